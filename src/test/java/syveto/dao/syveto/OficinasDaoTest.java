/*
 * Checks the exact SQL text getLastQuery reports for syveto.oficinas. The Rows helpers supply the
 * DAO and a row with its fields filled, and each test creates its own office (K1, K2) and removes
 * it in finally.
 */
package syveto.dao.syveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static syveto.dao.seminuevos.Rows.dao;
import static syveto.dao.seminuevos.Rows.filled;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.model.syveto.Oficinas;

/** The text that getLastQuery gives after edit, and after a findBy whose criteria carry no values. */
class OficinasDaoTest {

	@Test
	void editOfOneFieldNamesJustThatColumn() throws Exception {
		OficinasDao dao = dao(OficinasDao.class);
		Oficinas o = filled(Oficinas.class, 100);
		o.setIdoficina("K1");
		dao.create(o);
		try {
			Oficinas r = dao.find(o);
			r.setSufijo("Norte");
			assertEquals(1, dao.edit(r));
			// The row was read back before the change, so only sufijo differs, and the UPDATE
			// names that column alone, keyed by idoficina.
			assertEquals("UPDATE syveto.oficinas SET sufijo = 'Norte' WHERE idoficina = 'K1'", dao.getLastQuery());
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void findByWithCriteriaWithoutValuesKeepsTheStatementThatRan() throws Exception {
		OficinasDao dao = dao(OficinasDao.class);
		Oficinas o = filled(Oficinas.class, 100);
		o.setIdoficina("K2");
		dao.create(o);
		try {
			CriteriaBuilder cb = new CriteriaBuilder();
			// The criteria hold a whole WHERE clause with no bound value, and the logged statement
			// is that clause appended to the SELECT as it ran.
			cb.add(" WHERE idoficina IS NOT NULL");
			List<Oficinas> rows = dao.findBy(cb);
			assertEquals("SELECT * FROM syveto.oficinas WHERE idoficina IS NOT NULL", dao.getLastQuery());
			// The clause is expected to keep every row, so the list size equals the plain count.
			assertEquals(dao.getCount(), rows.size());
		} finally {
			dao.remove(o);
		}
	}
}
