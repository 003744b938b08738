/*
 * Exercises the lookups and token calls of the remo DAOs beyond the generic create, find and
 * remove. The talon tests insert one row with a fixed id, find it by talon, and check that an
 * unknown talon gives null. The token tests mix DAO calls that need a caller's connection from
 * getConnectionPersistent, which each test closes with try-with-resources, and calls that take
 * none. Tokens with estatustoken 1 are the active ones; the tests add status 0 tokens to show
 * which calls skip them, and remove every token they made in finally.
 */
package syveto.dao.remo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.Date;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.model.remo.Entrega_talones;
import syveto.model.remo.Historico_entrega_talones;
import syveto.model.remo.Token;

/** The calls of remo's DAOs beyond GenericDao. */
class RemoDaosTest {

	/**
	 * Every DAO comes from the shared injector that TestServers configures.
	 */
	static <T> T dao(Class<T> c) {
		return TestServers.injector().getInstance(c);
	}

	@Nested
	class Entrega_talonesDaoTest {
		@Test
		void findBytalon() {
			Entrega_talonesDao dao = dao(Entrega_talonesDao.class);
			Entrega_talones o = new Entrega_talones(97601);
			o.setTalon("TAL-97601");
			o.setRecibe("Luis");
			// Removing first clears a leftover row, so create can report exactly 1.
			dao.remove(o);
			assertEquals(1, dao.create(o));
			try {
				// The lookup must return the row's id and recibe, not just any row.
				Entrega_talones found = dao.findBytalon("TAL-97601");
				assertEquals(97601, found.getIdentrega_talones());
				assertEquals("Luis", found.getRecibe());
				assertNull(dao.findBytalon("TAL-97602"));
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Historico_entrega_talonesDaoTest {
		@Test
		void findBytalon() {
			Historico_entrega_talonesDao dao = dao(Historico_entrega_talonesDao.class);
			Historico_entrega_talones o = new Historico_entrega_talones(97611);
			o.setTalon("TAL-97611");
			o.setRecibe("Eva");
			dao.remove(o);
			assertEquals(1, dao.create(o));
			try {
				Historico_entrega_talones found = dao.findBytalon("TAL-97611");
				assertEquals(97611, found.getIdentrega_talones());
				assertEquals("Eva", found.getRecibe());
				assertNull(dao.findBytalon("TAL-97612"));
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class TokenDaoTest {
		final TokenDao dao = dao(TokenDao.class);

		@Test
		void getConnectionPersistentGivesAnOpenConnection() throws Exception {
			// isValid(2) waits at most two seconds for the driver to confirm the connection works;
			// leaving the block closes it.
			try (Connection conn = dao.getConnectionPersistent()) {
				assertNotNull(conn);
				assertTrue(conn.isValid(2));
			}
		}

		@Test
		void regTokenStoresAnActiveTokenThatFindByTokenReads() throws Exception {
			try (Connection conn = dao.getConnectionPersistent()) {
				// RegToken writes through the passed connection and reports success as true; the
				// row is then read back by findByToken, which needs no connection.
				assertTrue(dao.RegToken("TK-97701", "SERIE-1", Date.valueOf("2020-01-02"), conn));
			}
			Token found = dao.findByToken("TK-97701");
			try {
				assertEquals("SERIE-1", found.getDispositivonumeroserie());
				// The creation date round-trips unchanged, fechauso stays unset, and estatustoken
				// is 1, so a newly registered token is active.
				assertEquals("2020-01-02", found.getFechacreacion().toString());
				assertNull(found.getFechauso());
				assertEquals(1, found.getEstatustoken());
				assertNull(dao.findByToken("TK-97702"));
			} finally {
				dao.remove(found);
			}
		}

		@Test
		void validateTokenKnowsStoredNumbers() throws Exception {
			// A status 0 token goes in through the generic create; the generated key is copied
			// back so remove can find the row.
			Token t = new Token();
			t.setNumerotoken("TK-97711");
			t.setEstatustoken(0);
			t.setIdtoken((int) dao.create(t));
			try (Connection conn = dao.getConnectionPersistent()) {
				// ValidateToken accepts the stored number although its status is 0, and rejects a
				// number that is not stored.
				assertTrue(dao.ValidateToken("TK-97711", conn));
				assertFalse(dao.ValidateToken("TK-97712", conn));
			} finally {
				dao.remove(t);
			}
		}

		@Test
		void getRandTokenPicksAnActiveOne() throws Exception {
			Token used = new Token();
			used.setNumerotoken("TK-97721");
			used.setEstatustoken(0);
			used.setIdtoken((int) dao.create(used));
			try (Connection conn = dao.getConnectionPersistent()) {
				// Relies on no other active token being in the table: with only the status 0 token
				// present, GetRandToken gives null.
				assertNull(dao.GetRandToken(conn), "no active token");
				assertTrue(dao.RegToken("TK-97722", "SERIE-2", Date.valueOf("2020-01-02"), conn));
				// Once a single active token exists, every pick must return it, so five calls
				// check the inactive row is never chosen.
				for (int i = 0; i < 5; i++) {
					assertEquals("TK-97722", dao.GetRandToken(conn));
				}
			} finally {
				dao.remove(used);
				// The active token is found by number for cleanup and skipped if RegToken failed
				// before storing it.
				Token active = dao.findByToken("TK-97722");
				if (active != null) {
					dao.remove(active);
				}
			}
		}
			/** findBy and findAll list active tokens only, as FIND_BY_BASE filters them; criteria narrow that list. */
		@Test
		void findByListsActiveTokensOnly() throws Exception {
			Token used = new Token();
			used.setNumerotoken("TK-97731");
			used.setEstatustoken(0);
			used.setIdtoken((int) dao.create(used));
			try (Connection conn = dao.getConnectionPersistent()) {
				assertTrue(dao.RegToken("TK-97732", "SERIE-3", Date.valueOf("2020-01-02"), conn));
			}
			Token active = dao.findByToken("TK-97732");
			try {
				CriteriaBuilder cb = new CriteriaBuilder();
				// A criterion narrows the active list to one number.
				cb.add("numero_token = ?", "TK-97732");
				assertEquals(1, dao.findBy(cb).size());
				assertEquals("SERIE-3", dao.findBy(cb).get(0).getDispositivonumeroserie());
				CriteriaBuilder inactive = new CriteriaBuilder();
				inactive.add("numero_token = ?", "TK-97731");
				// Criteria cannot bring back an inactive token: naming TK-97731 still gives an
				// empty list.
				assertEquals(0, dao.findBy(inactive).size());
				// findAll sees one token, again assuming the table holds no other active ones.
				assertEquals(1, dao.findAll().size());
			} finally {
				dao.remove(used);
				dao.remove(active);
			}
		}
	}
}
