/*
 * Checks that getMax gives the highest id plus one. It inserts a row ten above the current value,
 * so 20 becomes a row at 30 and getMax must then give 31. The row is removed in finally.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Coordinadores_gestoria;

public class Coordinadores_gestoriaDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Coordinadores_gestoriaDao dao = TestServers.injector().getInstance(Coordinadores_gestoriaDao.class);
		int id = dao.getMax() + 10;
		Coordinadores_gestoria o = new Coordinadores_gestoria(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
