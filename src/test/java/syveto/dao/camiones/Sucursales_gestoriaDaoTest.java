/*
 * Checks the same rule for Sucursales_gestoriaDao. After a row is created with an id ten above
 * getMax, getMax must answer that id plus one. The created row is removed in finally.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Sucursales_gestoria;

public class Sucursales_gestoriaDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Sucursales_gestoriaDao dao = TestServers.injector().getInstance(Sucursales_gestoriaDao.class);
		int id = dao.getMax() + 10;
		Sucursales_gestoria o = new Sucursales_gestoria(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
