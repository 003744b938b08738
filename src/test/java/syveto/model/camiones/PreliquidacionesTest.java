/*
 * Checks that Preliquidaciones loads its PreliqMA row from the monthly table it names.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.camiones.PreliqMADao;

public class PreliquidacionesTest {

	@Test
	void getObjPreliqMALoadsTheMonthlyRowOfItsTable() {
		PreliqMADao dao = TestServers.injector().getInstance(PreliqMADao.class);
		// Setting table 0121 here and on the model makes the write and the lookup use the same
		// table.
		dao.setTabla("0121");
		PreliqMA ma = new PreliqMA(9913);
		ma.setUnidad(9913);
		Preliquidaciones o = new Preliquidaciones(9913);
		o.setTabla("0121");
		Rows.with(dao, ma, () -> assertEquals(9913, o.getObjPreliqMA().getUnidad()));
	}
}
