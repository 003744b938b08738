/*
 * Checks that pointing an ImpuestossalidaDao at a table by date picks the table of that date's
 * year. It does this even after this instance and another injector instance were set to other
 * years, and it proves the choice by creating, finding and removing one row there.
 */
package syveto.dao.siad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.sql.Date;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.siad.Impuestossalida;

public class ImpuestossalidaDaoTest {

	@Test
	void setTablaByDateWorksOnTheTableOfItsYear() {
		// another instance and an earlier call on this one name other years first
		TestServers.injector().getInstance(ImpuestossalidaDao.class).setTabla("1999");
		ImpuestossalidaDao dao = TestServers.injector().getInstance(ImpuestossalidaDao.class);
		dao.setTabla("1998");
		dao.setTabla(Date.valueOf("2021-07-15"));
		assertEquals("2021", dao.getTabla());
		Impuestossalida row = new Impuestossalida(9301, 1, 4);
		row.setTotal(116.0);
		// create reports the rows written, so 1 means the row landed in the 2021 table. The
		// finally block removes it even when an assertion fails, so the next run can create it
		// again.
		assertEquals(1, dao.create(row));
		try {
			Impuestossalida found = dao.find(new Impuestossalida(9301, 1, 4));
			assertNotNull(found);
			assertEquals(116.0, found.getTotal());
		} finally {
			assertEquals(1, dao.remove(row));
		}
	}
}
