/*
 * Checks that findByreferencia returns the purchase with the given referencia and gives null for a
 * referencia no row has. The check runs around purchase 990401, created for the test.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.talones.Compraguiasprepagadastransferencias;

public class CompraguiasprepagadastransferenciasDaoTest {

	private final CompraguiasprepagadastransferenciasDao dao = TestServers.injector().getInstance(CompraguiasprepagadastransferenciasDao.class);

	@Test
	void findByreferenciaFindsThePurchaseOfThatReference() {
		Compraguiasprepagadastransferencias c = new Compraguiasprepagadastransferencias(990401);
		c.setReferencia("REF990401");
		c.setTotal(580.5);
		// Removing before creating clears a row an interrupted run left, so create returns 1.
		dao.remove(c);
		assertEquals(1, dao.create(c));
		try {
			Compraguiasprepagadastransferencias found = dao.findByreferencia("REF990401");
			assertEquals(990401, found.getIdcompra());
			assertEquals(580.5, found.getTotal());
			assertNull(dao.findByreferencia("REF-NINGUNA"));
		} finally {
			dao.remove(c);
		}
	}
}
