/*
 * Checks that PreliquidacionesDao keeps a Preliquidaciones row and the PreliqMA row it carries in
 * step, so that create, edit and remove each reach both tables. The monthly row is read back
 * through a separate PreliqMADao, which findMA points at the same table suffix before every read.
 * Each test builds its pair with row, writes it and asserts through both DAOs. Where the row
 * exists, the test removes it in a finally block, so ids 9911 to 9913 are free on the next run.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Preliquidaciones;
import syveto.model.camiones.PreliqMA;

/** Preliquidaciones and its PreliqMA row in the monthly table the Preliquidaciones row names, written together. */
public class PreliquidacionesDaoTest {

	private final PreliquidacionesDao dao = TestServers.injector().getInstance(PreliquidacionesDao.class);
	private final PreliqMADao daoMA = TestServers.injector().getInstance(PreliqMADao.class);

	static Preliquidaciones row(int id) {
		Preliquidaciones o = new Preliquidaciones(id);
		o.setTabla("0121");
		o.setUnidad(11);
		PreliqMA ma = new PreliqMA(id);
		ma.setUnidad(11);
		o.setObjPreliqMA(ma);
		return o;
	}

	PreliqMA findMA(int id) {
		daoMA.setTabla("0121");
		return daoMA.find(new PreliqMA(id));
	}

	@Test
	void createWritesTheRowAndItsMonthlyRow() {
		Preliquidaciones o = row(9911);
		assertEquals(1, dao.create(o));
		try {
			assertEquals(11, dao.find(o).getUnidad());
			assertEquals(11, findMA(9911).getUnidad());
			// The nested DAO's last query shows where the detail insert went: the table is named
			// from tabla, so suffix 0121 gives camiones.preliq0121.
			String last = dao.getPreliqMADao().getLastQuery();
			assertTrue(last.startsWith("INSERT INTO camiones.preliq0121 VALUES"), last);
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void editWritesTheRowAndItsMonthlyRow() {
		Preliquidaciones o = row(9912);
		dao.create(o);
		try {
			o.setUnidad(12);
			o.getObjPreliqMA().setUnidad(12);
			assertEquals(1, dao.edit(o));
			assertEquals(12, dao.find(o).getUnidad());
			assertEquals(12, findMA(9912).getUnidad());
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void removeRemovesTheRowAndItsMonthlyRow() {
		Preliquidaciones o = row(9913);
		dao.create(o);
		assertEquals(1, dao.remove(o));
		assertNull(dao.find(o));
		assertNull(findMA(9913));
	}
}
