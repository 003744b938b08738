/*
 * Runs PolizasDao through its whole life on one fixed key, idpoliza 880001 in table 0121. Create,
 * find, edit, the counts, the criteria and join lookups, and remove are each checked on both the
 * polizas row and its PolizasMA detail. A second test shows that create answers -1 and keeps no
 * polizas row when the detail insert cannot be made. A third shows that a found Polizas hands back
 * its detail and keeps it. Every test removes the key first, so an earlier failed run cannot break
 * it.
 */
package syveto.dao.conta_taller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.model.conta_taller.Polizas;
import syveto.model.conta_taller.PolizasMA;

/**
 * PolizasDao writes a polizas row and its PolizasMA row together; its SQL lives in local
 * constants, which the sweep does not see, so its other jobs are here too. Polizas loads its
 * PolizasMA through the injector.
 */
class ContaTallerDaosTest {

	final PolizasDao dao = TestServers.injector().getInstance(PolizasDao.class);

	/**
	 * status also goes into the detail's concepto, so concepto 1 versus concepto 2 shows which
	 * write reached PolizasMA.
	 */
	Polizas poliza(int status) {
		Polizas p = new Polizas(880001, "0121");
		p.setNumpoliza(4455L);
		p.setIdtipopol(3);
		p.setStatus(status);
		PolizasMA ma = new PolizasMA(880001);
		ma.setNumpoliza(4455L);
		ma.setConcepto("concepto " + status);
		ma.setReferencia("p4ref");
		p.setObjPolizasMA(ma);
		return p;
	}

	PolizasMA detail() {
		PolizasMADao ma = TestServers.injector().getInstance(PolizasMADao.class);
		ma.setTabla("0121");
		return ma.find(new PolizasMA(880001));
	}

	/**
	 * alias is empty for plain queries and t. for the join, so the same key filter fits both.
	 */
	CriteriaBuilder byKey(String alias) {
		return new CriteriaBuilder().add(alias + "idpoliza = ?", 880001).add("AND").add(alias + "tabla = ?", "0121");
	}

	@Test
	void createEditRemoveWriteThePolizaAndItsPolizasMARow() {
		Polizas p = poliza(1);
		dao.remove(p);
		// The count is taken after the cleanup remove, so it can rise by exactly one.
		int before = dao.getCount();
		assertEquals(1, dao.create(p));
		try {
			assertNotNull(dao.getPolizasMADao());
			assertEquals(3, dao.find(new Polizas(880001, "0121")).getIdtipopol());
			assertEquals("concepto 1", detail().getConcepto());
			// A fresh object with status 2 is enough, because edit updates by key; the last query
			// is that UPDATE.
			assertEquals(1, dao.edit(poliza(2)));
			assertTrue(dao.getLastQuery().startsWith("UPDATE conta_taller.polizas SET status = 2"), dao.getLastQuery());
			assertEquals(2, dao.find(new Polizas(880001, "0121")).getStatus());
			assertEquals("concepto 2", detail().getConcepto());

			assertEquals(before + 1, dao.getCount());
			assertEquals(1, dao.getCount(byKey("")));
			assertEquals(1, dao.getCount(byKey(""), "SELECT COUNT(*) FROM conta_taller.polizas"));
			List<Polizas> list = dao.findBy(byKey(""));
			assertEquals(1, list.size());
			assertEquals(4455L, list.get(0).getNumpoliza());
			assertEquals(before + 1, dao.findAll().size());
			// A self join on the key, so each result holds the same row twice, as models t and u.
			JoinBuilder jb = new JoinBuilder("conta_taller.polizas t", PolizasDao.class);
			jb.join("conta_taller.polizas u ON u.idpoliza = t.idpoliza AND u.tabla = t.tabla", PolizasDao.class);
			List<ModelMap> joined = dao.findBy(byKey("t."), jb);
			assertEquals(1, joined.size());
			assertEquals(2, ((Polizas) joined.get(0).getModel("t")).getStatus());
			assertEquals("0121", ((Polizas) joined.get(0).getModel("u")).getTabla());
			assertNotNull(dao.getCurrentDate());
		} finally {
			assertEquals(1, dao.remove(p));
		}
		assertNull(dao.find(new Polizas(880001, "0121")));
		assertNull(detail());
		assertEquals(before, dao.getCount());
	}

	@Test
	void aPolizaWhosePolizasMARowCannotBeWrittenIsNotKept() {
		Polizas p = poliza(3);
		dao.remove(p);
		PolizasMADao ma = TestServers.injector().getInstance(PolizasMADao.class);
		ma.setTabla("0121");
		// The detail row exists before create, so the detail insert collides. create must then
		// answer -1, and no polizas row may remain.
		assertEquals(1, ma.create(p.getObjPolizasMA()));
		try {
			assertEquals(-1, dao.create(p));
			assertNull(dao.find(new Polizas(880001, "0121")));
		} finally {
			ma.remove(p.getObjPolizasMA());
		}
	}

	@Test
	void polizasLoadsItsPolizasMAThroughTheInjector() {
		Polizas p = poliza(4);
		dao.remove(p);
		assertEquals(1, dao.create(p));
		try {
			Polizas found = dao.find(new Polizas(880001, "0121"));
			PolizasMA ma = found.getObjPolizasMA();
			assertNotNull(ma);
			assertEquals("concepto 4", ma.getConcepto());
			// A second get hands back the same instance, so the detail stays on the object after
			// the first load.
			assertSame(ma, found.getObjPolizasMA());
			assertEquals("p4ref", found.getObjPolizasMA(true).getReferencia());
		} finally {
			dao.remove(p);
		}
	}
}
