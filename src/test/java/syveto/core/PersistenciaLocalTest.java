/*
 * Checks that PersistenciaLocal.connect opens a working connection from the main test server
 * string. It must return null rather than throw when the password is wrong or the string has only
 * a host.
 */
package syveto.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import syveto.TestServers;

public class PersistenciaLocalTest {

	@Test
	void connectsWithHostUserAndPassword() throws Exception {
		// Both the connection and the result set are closed when the block ends, so the test
		// leaves no session open.
		try (Connection conn = new PersistenciaLocal().connect(TestServers.MAIN);
				ResultSet rs = conn.createStatement().executeQuery("SELECT 1")) {
			rs.next();
			assertEquals(1, rs.getInt(1));
		}
	}

	@Test
	void givesNullForAStringThatDoesNotConnect() {
		assertNull(new PersistenciaLocal().connect("127.0.0.1&root&not-the-password"));
		assertNull(new PersistenciaLocal().connect("127.0.0.1"));
	}
}
