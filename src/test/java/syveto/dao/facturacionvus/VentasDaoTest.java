/*
 * Checks findseminuevos on VentasDao. Sale 9201 for client 17 must be found from an object holding
 * only 455 and 2, with its idventa, idcliente and buyer name, while 455 with 3 gives null. The
 * sale is removed in finally.
 */
package syveto.dao.facturacionvus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.facturacionvus.Ventas;

public class VentasDaoTest {

	@Test
	void findseminuevosFindsTheSaleOfTheUnit() {
		VentasDao dao = TestServers.injector().getInstance(VentasDao.class);
		Ventas venta = new Ventas(9201, 17, 455, 2);
		venta.setNombrecomprador("comprador");
		assertEquals(1, dao.create(venta));
		try {
			Ventas found = dao.findseminuevos(new Ventas(455, 2));
			assertNotNull(found);
			assertEquals(9201, found.getIdventa());
			assertEquals(17, found.getIdcliente());
			assertEquals("comprador", found.getNombrecomprador());
			assertNull(dao.findseminuevos(new Ventas(455, 3)));
		} finally {
			dao.remove(venta);
		}
	}
}
