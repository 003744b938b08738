/*
 * Checks findseminuevos on PagosDao. A payment is stored under 9101, 3 and a date and time. An
 * object carrying only 9101 must find it with its idpago and totalpago, while 9102 finds nothing.
 * The payment is removed in finally.
 */
package syveto.dao.facturacionvus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Date;
import java.sql.Time;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.facturacionvus.Pagos;

public class PagosDaoTest {

	@Test
	void findseminuevosFindsThePaymentOfTheSale() {
		PagosDao dao = TestServers.injector().getInstance(PagosDao.class);
		Pagos pago = new Pagos(9101, 3, Date.valueOf("2021-03-04"), Time.valueOf("10:20:30"));
		pago.setTotalpago(1500.5);
		assertEquals(1, dao.create(pago));
		try {
			Pagos found = dao.findseminuevos(new Pagos(9101));
			assertNotNull(found);
			assertEquals(3, found.getIdpago());
			assertEquals(1500.5, found.getTotalpago());
			assertNull(dao.findseminuevos(new Pagos(9102)));
		} finally {
			dao.remove(pago);
		}
	}
}
