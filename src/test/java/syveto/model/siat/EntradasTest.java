/*
 * Saves an Entradas with tabla 0121 and an attached EntradasMA, then reads the Entradas back by
 * key. It checks that getObjEntradasMA loads the stored detail with its observaciones through the
 * injector, removing the row in finally.
 */
package syveto.model.siat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.siat.EntradasDao;

public class EntradasTest {

	@Test
	void getObjEntradasMALoadsTheMonthlyRowThroughTheInjector() {
		EntradasDao dao = TestServers.injector().getInstance(EntradasDao.class);
		Entradas e = new Entradas(930101, 3);
		e.setTabla("0121");
		EntradasMA ma = new EntradasMA(930101, 930102, 930103, 930104, 3);
		ma.setObservaciones("cargada");
		e.setObjEntradasMA(ma);
		// The create result is not checked; a failed insert only shows up in the lookup below.
		dao.create(e);
		try {
			EntradasMA loaded = dao.find(new Entradas(930101, 3)).getObjEntradasMA();
			assertNotNull(loaded);
			assertEquals("cargada", loaded.getObservaciones());
		} finally {
			dao.remove(e);
		}
	}
}
