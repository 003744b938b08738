/*
 * Checks that findByidfolio returns the claim stored under a folio, with its id and fields, and
 * null for an unknown folio.
 */
package syveto.dao.seguromercancias;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.seguromercancias.Reclamaciones;

class ReclamacionesDaoTest {

	@Test
	void findByidfolio() {
		ReclamacionesDao dao = TestServers.injector().getInstance(ReclamacionesDao.class);
		Reclamaciones o = new Reclamaciones();
		o.setIdfolio("FOL-97501");
		o.setCla_talon("T1");
		o.setMontoreclamado(120.5);
		// idreclamacion is generated by the database, so the key from create is copied into the
		// object before remove needs it.
		long key = dao.create(o);
		assertTrue(key > 0);
		o.setIdreclamacion((int) key);
		try {
			Reclamaciones found = dao.findByidfolio("FOL-97501");
			assertEquals(key, found.getIdreclamacion());
			assertEquals("T1", found.getCla_talon());
			assertEquals(120.5, found.getMontoreclamado(), 1e-9);
			assertNull(dao.findByidfolio("FOL-97502"));
		} finally {
			dao.remove(o);
		}
	}
}
