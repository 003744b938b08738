/*
 * Exercises SalidasDao on the test server. Each test builds a Salidas with its SalidasMA attached
 * through salida, writes it with the DAO, checks both the main row and the monthly row, and
 * removes them in a finally block. findMA reads the monthly row directly through SalidasMADao
 * after pointing it at month table 0121, the table the Salidas rows name. Ids 9501 to 9505 keep
 * each test on rows of its own.
 */
package syveto.dao.siad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.model.siad.Salidas;
import syveto.model.siad.SalidasMA;

/** Salidas and its SalidasMA row in the monthly table the Salidas row names, written together. */
public class SalidasDaoTest {

	private final SalidasDao dao = TestServers.injector().getInstance(SalidasDao.class);
	private final SalidasMADao daoMA = TestServers.injector().getInstance(SalidasMADao.class);

	/**
	 * Every field derives from id, so for 9501 the folio is F9501 and the placas ABC9501, the
	 * values the tests read back.
	 */
	static Salidas salida(int id) {
		Salidas s = new Salidas(id);
		s.setFolio("F" + id);
		s.setTabla("0121");
		s.setImpresion(1);
		SalidasMA ma = new SalidasMA(id);
		ma.setFolio("F" + id);
		ma.setPlacas("ABC" + id);
		s.setObjSalidasMA(ma);
		return s;
	}

	SalidasMA findMA(int id) {
		// The table is set before every find so the lookup reads 0121 whatever the DAO was pointed
		// at before.
		daoMA.setTabla("0121");
		return daoMA.find(new SalidasMA(id));
	}

	@Test
	void createWritesTheRowAndItsMonthlyRow() {
		Salidas s = salida(9501);
		assertEquals(1, dao.create(s));
		try {
			assertEquals("F9501", dao.find(new Salidas(9501)).getFolio());
			assertEquals("ABC9501", findMA(9501).getPlacas());
		} finally {
			dao.remove(s);
		}
	}

	@Test
	void editWritesTheRowAndItsMonthlyRow() {
		Salidas s = salida(9502);
		dao.create(s);
		try {
			s.setImpresion(2);
			s.getObjSalidasMA().setPlacas("XYZ");
			assertEquals(1, dao.edit(s));
			// The UPDATE on siad.salidas sets only impresion, the one field changed on the Salidas
			// itself. The placas change is checked in the monthly table below.
			assertTrue(dao.getLastQuery().startsWith("UPDATE siad.salidas SET impresion = 2 WHERE"), dao.getLastQuery());
			assertEquals(2, dao.find(new Salidas(9502)).getImpresion());
			assertEquals("XYZ", findMA(9502).getPlacas());
		} finally {
			dao.remove(s);
		}
	}

	@Test
	void removeRemovesTheRowAndItsMonthlyRow() {
		Salidas s = salida(9503);
		dao.create(s);
		assertEquals(1, dao.remove(s));
		assertNull(dao.find(new Salidas(9503)));
		assertNull(findMA(9503));
	}

	@Test
	void getSalidasMADaoGivesTheDaoOfTheLastCall() {
		// Until a write has gone through, the DAO for the monthly rows is null.
		assertNull(dao.getSalidasMADao());
		Salidas s = salida(9504);
		dao.create(s);
		try {
			String last = dao.getSalidasMADao().getLastQuery();
			// After create, the monthly DAO's last statement is the INSERT into siad.salidas0121,
			// the month the Salidas names.
			assertTrue(last.startsWith("INSERT INTO siad.salidas0121 VALUES (9504,'F9504'"), last);
		} finally {
			dao.remove(s);
		}
	}

	/** The sweep cannot run this DAO (a Salidas needs its SalidasMA): the rest of its jobs. */
	@Test
	void findByJoinAndCountsSeeTheRow() {
		Salidas s = salida(9505);
		// The count is taken before create, so each later count must be exactly one more, whatever
		// rows the table already holds.
		int before = dao.getCount();
		dao.create(s);
		try {
			CriteriaBuilder cb = new CriteriaBuilder();
			cb.add("idsalida = ?", 9505);
			assertEquals("F9505", dao.findBy(cb).get(0).getFolio());
			assertEquals(before + 1, dao.findAll().size());
			assertEquals(before + 1, dao.getCount());
			assertEquals(1, dao.getCount(cb));
			// Even with its own COUNT statement, the criteria still narrow the count to idsalida
			// 9505, giving 1.
			assertEquals(1, dao.getCount(cb, "SELECT COUNT(*) FROM siad.salidas"));
			CriteriaBuilder joined = new CriteriaBuilder();
			joined.add("t.idsalida = ?", 9505);
			// The join names the table with alias t, and each ModelMap gives back the Salidas
			// under that same alias.
			List<ModelMap> rows = dao.findBy(joined, new JoinBuilder("siad.salidas t", SalidasDao.class));
			assertEquals("F9505", ((Salidas) rows.get(0).getModel("t")).getFolio());
			assertNotNull(dao.getCurrentDate());
		} finally {
			dao.remove(s);
		}
	}
}
