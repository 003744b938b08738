/*
 * Runs PersistenciaWeb against a DataSource looked up by name. One test drives a full create, find
 * and remove cycle of MenuitemDao over it. Another opens a connection with the java:-prefixed
 * name, and a third expects null for a name that is not bound.
 */
package syveto.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import syveto.dao.menuitem.MenuitemDao;
import syveto.model.menuitem.Menuitem;

/**
 * PersistenciaWeb through Simple-JNDI (src/test/resources/jndi.properties), which binds the
 * DataSource of the local MariaDB under java:comp/env/jdbc/Server13 as a container would.
 */
public class PersistenciaWebTest {

	@Test
	void aDaoDoesItsJobsThroughTheDataSourceName() {
		// without "java:" the first lookup fails and PersistenciaWeb retries with it
		MenuitemDao dao = new MenuitemDao(new PersistenciaWeb(), "comp/env/jdbc/Server13");
		Menuitem m = new Menuitem();
		m.setTitulo("por JNDI");
		m.setPosicion(3);
		// create returns the generated key as a long. It is narrowed to int and stored on the
		// object so that find and remove locate the same row.
		m.setIdmenuitem((int) dao.create(m));
		assertTrue(m.getIdmenuitem() > 0);
		Menuitem found = dao.find(m);
		assertNotNull(found);
		assertEquals("por JNDI", found.getTitulo());
		assertEquals(3, found.getPosicion());
		// remove must report one affected row, and the null from the next find confirms the row is
		// gone, leaving the table as it was.
		assertEquals(1, dao.remove(m));
		assertNull(dao.find(m));
	}

	@Test
	void connectsWithTheJavaPrefixedName() throws Exception {
		try (Connection c = new PersistenciaWeb().connect("java:comp/env/jdbc/Server13")) {
			assertNotNull(c);
			// isValid with a five-second timeout proves the connection is usable, not merely
			// non-null.
			assertTrue(c.isValid(5));
		}
	}

	@Test
	void givesNullForANameThatDoesNotResolve() {
		assertNull(new PersistenciaWeb().connect("comp/env/jdbc/NoExiste"));
	}
}
