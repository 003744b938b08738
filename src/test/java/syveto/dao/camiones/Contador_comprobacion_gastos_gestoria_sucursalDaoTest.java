/*
 * Inserts a row ten ids above the current maximum and expects getMax to return that id plus one
 * afterwards. For example, if getMax gives 5, the row gets 15 and getMax must then give 16. The
 * row is removed in finally, so the table's maximum returns to what it was.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Contador_comprobacion_gastos_gestoria_sucursal;

public class Contador_comprobacion_gastos_gestoria_sucursalDaoTest {

	@Test
	void getMaxGivesTheHighestIdPlusOne() {
		Contador_comprobacion_gastos_gestoria_sucursalDao dao = TestServers.injector().getInstance(Contador_comprobacion_gastos_gestoria_sucursalDao.class);
		int id = dao.getMax() + 10;
		Contador_comprobacion_gastos_gestoria_sucursal o = new Contador_comprobacion_gastos_gestoria_sucursal(id);
		assertTrue(dao.create(o) > 0);
		try {
			assertEquals(id + 1, dao.getMax());
		} finally {
			dao.remove(o);
		}
	}
}
