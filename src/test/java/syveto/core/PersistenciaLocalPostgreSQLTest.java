/*
 * Checks both ways PersistenciaLocalPostgreSQL.connect opens a connection, by asking the server
 * which database the connection is using. The tipo 0 case uses an address string, and the other
 * cases use a JNDI name with and without its java: prefix. It also checks that a string that
 * cannot be resolved yields null rather than an exception.
 */
package syveto.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.jupiter.api.Test;

/**
 * Tipo 0 connects from "host&user&password"; any other tipo looks the DataSource up through
 * Simple-JNDI (src/test/resources/jndi.properties), bound under java:comp/env/jdbc/db_monitoreo.
 */
public class PersistenciaLocalPostgreSQLTest {

	/**
	 * Closes the connection it is handed, because try-with-resources on the existing variable
	 * closes it, so each caller passes in a fresh connection. It fails on null before using the
	 * connection and returns the first column of the single result row.
	 */
	static String database(Connection c) throws Exception {
		assertNotNull(c);
		try (c; Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT current_database()")) {
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	void tipoZeroConnectsToDbMonitoreoFromHostUserPassword() throws Exception {
		assertEquals("db_monitoreo", database(new PersistenciaLocalPostgreSQL().connect("127.0.0.1&root&null", 0)));
	}

	@Test
	void otherTipoConnectsThroughTheJavaPrefixedJndiName() throws Exception {
		assertEquals("db_monitoreo", database(new PersistenciaLocalPostgreSQL().connect("java:comp/env/jdbc/db_monitoreo", 1)));
	}

	@Test
	void otherTipoRetriesTheJndiNameWithTheJavaPrefix() throws Exception {
		assertEquals("db_monitoreo", database(new PersistenciaLocalPostgreSQL().connect("comp/env/jdbc/db_monitoreo", 1)));
	}

	@Test
	void tipoZeroGivesNullForAStringThatDoesNotResolve() {
		// The same host and user with port 1 is expected to fail, and connect must turn that
		// failure into null.
		assertNull(new PersistenciaLocalPostgreSQL().connect("127.0.0.1:1&root&null", 0));
	}

	@Test
	void otherTipoGivesNullForANameThatDoesNotResolve() {
		assertNull(new PersistenciaLocalPostgreSQL().connect("comp/env/jdbc/NoExiste", 1));
	}
}
