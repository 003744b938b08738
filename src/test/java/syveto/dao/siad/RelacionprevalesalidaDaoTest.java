/*
 * Checks that setting a RelacionprevalesalidaDao's table from a date gives the table of that year.
 * It holds even after other years were set on this and another injector instance, and the check
 * creates, finds and removes a row keyed P9401/V1 there.
 */
package syveto.dao.siad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Date;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.siad.Relacionprevalesalida;

public class RelacionprevalesalidaDaoTest {

	@Test
	void setTablaByDateWorksOnTheTableOfItsYear() {
		// another instance and an earlier call on this one name other years first
		TestServers.injector().getInstance(RelacionprevalesalidaDao.class).setTabla("1999");
		RelacionprevalesalidaDao dao = TestServers.injector().getInstance(RelacionprevalesalidaDao.class);
		dao.setTabla("1998");
		dao.setTabla(Date.valueOf("2021-07-15"));
		assertEquals("2021", dao.getTabla());
		Relacionprevalesalida row = new Relacionprevalesalida("P9401", "V1");
		row.setIdsalida(77);
		assertEquals(1, dao.create(row));
		try {
			Relacionprevalesalida found = dao.find(new Relacionprevalesalida("P9401", "V1"));
			assertNotNull(found);
			// The idsalida set before create comes back on the row found, so the find read the
			// same 2021 table the create wrote to.
			assertEquals(77, found.getIdsalida());
		} finally {
			assertEquals(1, dao.remove(row));
		}
	}
}
