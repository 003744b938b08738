/*
 * Checks that LiquidacionesDao creates, edits and removes a Liquidaciones row together with the
 * LiquidaMA row attached to it. The LiquidaMA row goes into a table chosen by the parent's tabla
 * value. A separate LiquidaMADao, set to the same tabla, reads the attached row back
 * independently. Every test uses its own id, and the rows are removed in finally so later runs
 * start clean.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Liquidaciones;
import syveto.model.camiones.LiquidaMA;

/** Liquidaciones and its LiquidaMA row in the monthly table the Liquidaciones row names, written together. */
public class LiquidacionesDaoTest {

	private final LiquidacionesDao dao = TestServers.injector().getInstance(LiquidacionesDao.class);
	private final LiquidaMADao daoMA = TestServers.injector().getInstance(LiquidaMADao.class);

	/**
	 * The parent and its LiquidaMA share the id and unit 11, so each row can be checked by the
	 * same values.
	 */
	static Liquidaciones row(int id) {
		Liquidaciones o = new Liquidaciones(id, "0121");
		o.setTabla("0121");
		o.setUnidad(11);
		LiquidaMA ma = new LiquidaMA(id);
		ma.setUnidad(11);
		o.setObjLiquidaMA(ma);
		return o;
	}

	LiquidaMA findMA(int id) {
		// The table must be set before find, because daoMA reads from whichever tabla it was last
		// given.
		daoMA.setTabla("0121");
		return daoMA.find(new LiquidaMA(id));
	}

	@Test
	void createWritesTheRowAndItsMonthlyRow() {
		Liquidaciones o = row(9901);
		assertEquals(1, dao.create(o));
		try {
			assertEquals(11, dao.find(o).getUnidad());
			assertEquals(11, findMA(9901).getUnidad());
			// The last query of the DAO held by LiquidacionesDao shows the tabla value appended to
			// the name: liquida plus 0121 gives camiones.liquida0121.
			String last = dao.getLiquidaMADao().getLastQuery();
			assertTrue(last.startsWith("INSERT INTO camiones.liquida0121 VALUES"), last);
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void editWritesTheRowAndItsMonthlyRow() {
		Liquidaciones o = row(9902);
		dao.create(o);
		try {
			o.setUnidad(12);
			// Both units become 12, so one edit must update both rows, and each is read back
			// separately below.
			o.getObjLiquidaMA().setUnidad(12);
			assertEquals(1, dao.edit(o));
			assertEquals(12, dao.find(o).getUnidad());
			assertEquals(12, findMA(9902).getUnidad());
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void removeRemovesTheRowAndItsMonthlyRow() {
		Liquidaciones o = row(9903);
		dao.create(o);
		// remove must report 1, and both null finds confirm that the row is gone from each table.
		assertEquals(1, dao.remove(o));
		assertNull(dao.find(o));
		assertNull(findMA(9903));
	}
}
