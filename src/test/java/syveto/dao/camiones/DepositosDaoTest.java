/*
 * Checks that DepositosDao creates, edits and removes a Depositos row together with the DepMA row
 * attached to it. The DepMA row lands in a table chosen by the parent's tabla value. A separate
 * DepMADao, pointed at the same tabla, reads the attached row back on its own to confirm each
 * write. Each test uses its own id so the tests do not collide, and rows are removed in finally.
 */
package syveto.dao.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.camiones.Depositos;
import syveto.model.camiones.DepMA;

/** Depositos and its DepMA row in the monthly table the Depositos row names, written together. */
public class DepositosDaoTest {

	private final DepositosDao dao = TestServers.injector().getInstance(DepositosDao.class);
	private final DepMADao daoMA = TestServers.injector().getInstance(DepMADao.class);

	/**
	 * The parent and its attached DepMA share the id and the unit, so both rows can be found and
	 * compared by the same values.
	 */
	static Depositos row(String id) {
		Depositos o = new Depositos(id);
		o.setTabla("0121");
		o.setUnidad("U1");
		DepMA ma = new DepMA(id);
		ma.setUnidad("U1");
		o.setObjDepMA(ma);
		return o;
	}

	DepMA findMA(String id) {
		// setTabla must come before find, because the table daoMA reads depends on it.
		daoMA.setTabla("0121");
		return daoMA.find(new DepMA(id));
	}

	@Test
	void createWritesTheRowAndItsMonthlyRow() {
		Depositos o = row("D9901");
		assertEquals(1, dao.create(o));
		try {
			assertEquals("U1", dao.find(o).getUnidad());
			assertEquals("U1", findMA("D9901").getUnidad());
			// getLastQuery on the DAO that Depositos holds shows that the tabla value was appended
			// to the table name: dep plus 0121 gives camiones.dep0121.
			String last = dao.getDepMADao().getLastQuery();
			assertTrue(last.startsWith("INSERT INTO camiones.dep0121 VALUES"), last);
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void editWritesTheRowAndItsMonthlyRow() {
		Depositos o = row("D9902");
		dao.create(o);
		try {
			o.setUnidad("U2");
			// Both objects are changed, so a single edit must update both tables, and each read
			// below checks one of them.
			o.getObjDepMA().setUnidad("U2");
			assertEquals(1, dao.edit(o));
			assertEquals("U2", dao.find(o).getUnidad());
			assertEquals("U2", findMA("D9902").getUnidad());
		} finally {
			dao.remove(o);
		}
	}

	@Test
	void removeRemovesTheRowAndItsMonthlyRow() {
		Depositos o = row("D9903");
		dao.create(o);
		// remove must report 1, and both finds returning null confirm that each table lost its
		// row.
		assertEquals(1, dao.remove(o));
		assertNull(dao.find(o));
		assertNull(findMA("D9903"));
	}
}
