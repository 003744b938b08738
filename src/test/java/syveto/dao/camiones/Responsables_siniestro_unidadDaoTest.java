/*
 * Checks that getMax answers one above the highest stored id. A row is created ten above the
 * current answer, so a getMax of 500 makes id 510, and getMax must then give 511. The row is
 * removed in finally whatever the assertion does.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Responsables_siniestro_unidad;

public class Responsables_siniestro_unidadDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Responsables_siniestro_unidadDao dao = TestServers.injector().getInstance(Responsables_siniestro_unidadDao.class);
		int id = dao.getMax() + 10;
		Responsables_siniestro_unidad o = new Responsables_siniestro_unidad(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
