/*
 * Inserts a row ten above the current getMax and expects getMax to return that id plus one
 * afterwards. For example, 3 gives a row at 13 and then 14. The finally block removes the row.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Coordinador_gestor;

public class Coordinador_gestorDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Coordinador_gestorDao dao = TestServers.injector().getInstance(Coordinador_gestorDao.class);
		int id = dao.getMax() + 10;
		Coordinador_gestor o = new Coordinador_gestor(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
