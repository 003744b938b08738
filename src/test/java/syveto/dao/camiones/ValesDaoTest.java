/*
 * Checks that ValesDao writes, edits and removes a Vales row together with the ValesMA row it
 * carries. The monthly row is read back through a ValesMADao set to the same table suffix. Ids are
 * strings here, and V9901 to V9903 are removed after each test so reruns start clean.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Vales;
import syveto.model.camiones.ValesMA;

/** Vales and its ValesMA row in the monthly table the Vales row names, written together. */
public class ValesDaoTest {

	private final ValesDao dao = TestServers.injector().getInstance(ValesDao.class);
	private final ValesMADao daoMA = TestServers.injector().getInstance(ValesMADao.class);

	/**
	 * The Vales row and its ValesMA share the id and both start with unit 11. The edit test
	 * changes both to 12, so the write to each table is seen on its own.
	 */
	static Vales row(String id) {
		Vales o = new Vales(id);
		o.setTabla("0121");
		o.setUnidad(11);
		ValesMA ma = new ValesMA(id);
		ma.setUnidad(11);
		o.setObjValesMA(ma);
		return o;
	}

	ValesMA findMA(String id) {
		daoMA.setTabla("0121");
		return daoMA.find(new ValesMA(id));
	}

	@Test
	void createWritesTheRowAndItsMonthlyRow() {
		Vales o = row("V9901");
		assertEquals(1, dao.create(o));
		try {
			assertEquals(11, dao.find(o).getUnidad());
			assertEquals(11, findMA("V9901").getUnidad());
			// The suffix 0121 from setTabla gives camiones.vales0121 in the detail insert.
			String last = dao.getValesMADao().getLastQuery();
			assertTrue(last.startsWith("INSERT INTO camiones.vales0121 VALUES"), last);
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void editWritesTheRowAndItsMonthlyRow() {
		Vales o = row("V9902");
		dao.create(o);
		try {
			o.setUnidad(12);
			o.getObjValesMA().setUnidad(12);
			assertEquals(1, dao.edit(o));
			assertEquals(12, dao.find(o).getUnidad());
			assertEquals(12, findMA("V9902").getUnidad());
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void removeRemovesTheRowAndItsMonthlyRow() {
		Vales o = row("V9903");
		dao.create(o);
		assertEquals(1, dao.remove(o));
		assertNull(dao.find(o));
		assertNull(findMA("V9903"));
	}
}
