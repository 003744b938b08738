/*
 * Checks that Depositos loads its DepMA row from the monthly table it names.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.camiones.DepMADao;

public class DepositosTest {

	@Test
	void getObjDepMALoadsTheMonthlyRowOfItsTable() {
		DepMADao dao = TestServers.injector().getInstance(DepMADao.class);
		// The DAO and the model both use table 0121, so the row is written where getObjDepMA
		// looks.
		dao.setTabla("0121");
		DepMA ma = new DepMA("D9911");
		ma.setUnidad("U9911");
		Depositos o = new Depositos("D9911");
		o.setTabla("0121");
		Rows.with(dao, ma, () -> assertEquals("U9911", o.getObjDepMA().getUnidad()));
	}
}
