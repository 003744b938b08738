/*
 * Checks that Liquidaciones loads its LiquidaMA row from the monthly table it names.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.camiones.LiquidaMADao;

public class LiquidacionesTest {

	@Test
	void getObjLiquidaMALoadsTheMonthlyRowOfItsTable() {
		LiquidaMADao dao = TestServers.injector().getInstance(LiquidaMADao.class);
		// The DAO and the model both use table 0121, so the model reads the table the row was
		// written to.
		dao.setTabla("0121");
		LiquidaMA ma = new LiquidaMA(9912);
		ma.setUnidad(9912);
		Liquidaciones o = new Liquidaciones(9912, "0121");
		o.setTabla("0121");
		Rows.with(dao, ma, () -> assertEquals(9912, o.getObjLiquidaMA().getUnidad()));
	}
}
