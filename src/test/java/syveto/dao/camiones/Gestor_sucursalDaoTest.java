/*
 * Checks against the test database that getMax reports one more than the highest stored id, by
 * inserting a row above every existing id and removing it afterwards.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Gestor_sucursal;

public class Gestor_sucursalDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Gestor_sucursalDao dao = TestServers.injector().getInstance(Gestor_sucursalDao.class);
		// Adding 10 puts the new id above all stored ids, so getMax 5 gives id 15 and expects 16.
		int id = dao.getMax() + 10;
		Gestor_sucursal o = new Gestor_sucursal(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
