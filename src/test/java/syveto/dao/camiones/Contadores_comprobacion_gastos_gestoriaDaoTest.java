/*
 * Checks getMax by inserting a row ten above its current value and expecting that id plus one
 * afterwards. For example, 7 becomes a row at 17, and getMax must then give 18. The row is removed
 * in finally.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Contadores_comprobacion_gastos_gestoria;

public class Contadores_comprobacion_gastos_gestoriaDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Contadores_comprobacion_gastos_gestoriaDao dao = TestServers.injector().getInstance(Contadores_comprobacion_gastos_gestoriaDao.class);
		int id = dao.getMax() + 10;
		Contadores_comprobacion_gastos_gestoria o = new Contadores_comprobacion_gastos_gestoria(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
