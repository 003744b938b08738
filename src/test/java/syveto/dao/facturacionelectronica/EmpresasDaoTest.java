/*
 * Captures what EmpresasDao logs when a second create of the same key fails, and checks that the
 * message leaves out the password value set on the row.
 */
package syveto.dao.facturacionelectronica;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.facturacionelectronica.Empresas;

/** A failed create or edit is logged without the PAC password. */
public class EmpresasDaoTest {

	@Test
	void aFailedCreateLogsNoPassword() {
		EmpresasDao dao = TestServers.injector().getInstance(EmpresasDao.class);
		Empresas row = new Empresas(9702);
		row.setPasspac("p4-pac-secret");
		List<String> logged = new ArrayList<>();
		Handler handler = new Handler() {
			public void publish(LogRecord r) {
				logged.add(r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger logger = Logger.getLogger(EmpresasDao.class.getName());
		// Clearing id 9702 first means the first create must succeed and the second must collide,
		// answering -1.
		dao.remove(row);
		assertEquals(1, dao.create(row));
		// The handler is attached only after the good create, so the failure's message is the one
		// record expected. It comes off again before cleanup, leaving the shared logger as it was.
		logger.addHandler(handler);
		try {
			assertEquals(-1, dao.create(row));
			assertEquals(1, logged.size());
			assertFalse(logged.get(0).contains("p4-pac-secret"), logged.get(0));
		} finally {
			logger.removeHandler(handler);
			dao.remove(row);
		}
	}
}
