/*
 * Checks that Folios loads its office row through the injector, writing the office first and
 * removing it in a finally block.
 */
package syveto.model.facturacionelectronica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.personal.OficinasDao;
import syveto.model.personal.Oficinas;

public class FoliosTest {

	@Test
	void getObjOficinaLoadsTheOfficeThroughTheInjector() {
		OficinasDao oficinas = TestServers.injector().getInstance(OficinasDao.class);
		Oficinas oficina = new Oficinas("F97");
		oficina.setPlaza("plaza F97");
		assertEquals(1, oficinas.create(oficina));
		try {
			// The second constructor argument is the office key F97 that getObjOficina looks up.
			Oficinas loaded = new Folios(1, "F97", 1, 1, "A").getObjOficina();
			assertNotNull(loaded);
			assertEquals("plaza F97", loaded.getPlaza());
		} finally {
			oficinas.remove(oficina);
		}
	}
}
