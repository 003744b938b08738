/*
 * Checks that with IGNORE set, create issues INSERT IGNORE INTO envia_syveto.vw_users, and that
 * the row can then be counted by id_account 9701.
 */
package syveto.dao.envia_syveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.PersistenciaLocal;
import syveto.model.envia_syveto.Vw_users;

/** The sweep does not try IGNORE here: the table has no key, so no row is a duplicate. */
public class Vw_usersDaoTest {

	@Test
	void setIGNORECreatesWithInsertIgnore() throws Exception {
		Vw_usersDao dao = TestServers.injector().getInstance(Vw_usersDao.class);
		Vw_users row = new Vw_users();
		row.setId_account(9701);
		// setIGNORE is set on this injected instance before create. The last query then begins
		// with the IGNORE form followed by the row's first value.
		dao.setIGNORE(true);
		try {
			assertEquals(1, dao.create(row));
			assertTrue(dao.getLastQuery().startsWith("INSERT IGNORE INTO envia_syveto.vw_users VALUES (9701,"), dao.getLastQuery());
			CriteriaBuilder cb = new CriteriaBuilder();
			cb.add("id_account = ?", 9701);
			assertEquals(1, dao.getCount(cb));
		} finally {
			// the DAO removes no row of a table without a key
			try (Connection conn = new PersistenciaLocal().connect(TestServers.MAIN)) {
				// Cleanup goes straight to the main test server over its own connection, which the
				// try-with-resources closes.
				conn.createStatement().executeUpdate("DELETE FROM envia_syveto.vw_users WHERE id_account = 9701");
			}
		}
	}
}
