/*
 * Checks that replace inserts a new row and returns its generated key. The key is then stored on
 * the object, so find can read the row back and remove can delete it in the finally block.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Catalogo_rendimientos;

public class Catalogo_rendimientosDaoTest {

	@Test
	void replaceWritesTheRowUnderTheKeyItGenerates() {
		Catalogo_rendimientosDao dao = TestServers.injector().getInstance(Catalogo_rendimientosDao.class);
		Catalogo_rendimientos o = new Catalogo_rendimientos();
		o.setTipounidad(9801);
		o.setTipo_viaje(2);
		o.setRendimiento(2.75);
		long key = dao.replace(o);
		assertTrue(key > 0, "replace returned " + key);
		// The key is narrowed to int to fit the model's id field before find uses it.
		o.setIdrendimiento((int) key);
		try {
			Catalogo_rendimientos found = dao.find(o);
			assertEquals(9801, found.getTipounidad());
			assertEquals(2.75, found.getRendimiento());
		} finally {
			dao.remove(o);
		}
	}
}
