/*
 * Checks that Impresionbitacora_tipoviajeDao, taken from the shared test injector, stores a row
 * under key (880021, 3) and finds it again. The key is removed before and after, so no row
 * outlives the test.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.talones.Impresionbitacora_tipoviaje;

public class Impresionbitacora_tipoviajeDaoTest {

	private final Impresionbitacora_tipoviajeDao dao = TestServers.injector().getInstance(Impresionbitacora_tipoviajeDao.class);

	@Test
	void createStoresTheRowUnderItsImpresion() {
		Impresionbitacora_tipoviaje o = new Impresionbitacora_tipoviaje(880021, 3);
		dao.remove(o);
		assertTrue(dao.create(o) > 0);
		try {
			assertNotNull(dao.find(new Impresionbitacora_tipoviaje(880021, 3)));
		} finally {
			dao.remove(o);
		}
	}
}
