/*
 * Checks findBynombre against a row created with the name PAGO 9811. That name must bring back the
 * row's id and its referencia of 3, while an unused name gives null. The row is removed in finally
 * whatever the assertions do.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Tipopago;

public class TipopagoDaoTest {

	@Test
	void findBynombreFindsTheRowByItsName() {
		TipopagoDao dao = TestServers.injector().getInstance(TipopagoDao.class);
		Tipopago o = new Tipopago(9811);
		o.setNombre("PAGO 9811");
		o.setReferencia(3);
		assertEquals(1, dao.create(o));
		try {
			Tipopago found = dao.findBynombre("PAGO 9811");
			assertEquals(9811, found.getIdTipoPago());
			assertEquals(3, found.getReferencia());
			assertNull(dao.findBynombre("PAGO 9812"));
		} finally {
			dao.remove(o);
		}
	}
}
