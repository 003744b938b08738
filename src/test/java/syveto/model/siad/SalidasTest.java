/*
 * Checks that a Salidas written with its SalidasMA attached reads that monthly row back when it is
 * found again.
 */
package syveto.model.siad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.siad.SalidasDao;

public class SalidasTest {

	@Test
	void getObjSalidasMALoadsTheMonthlyRowThroughTheInjector() {
		SalidasDao dao = TestServers.injector().getInstance(SalidasDao.class);
		Salidas s = new Salidas(9601);
		s.setTabla("0121");
		SalidasMA ma = new SalidasMA(9601);
		ma.setPlacas("PL9601");
		s.setObjSalidasMA(ma);
		dao.create(s);
		try {
			// The lookup starts from a new Salidas holding only the key, so the SalidasMA returned
			// is the stored one and not the object attached above.
			SalidasMA loaded = dao.find(new Salidas(9601)).getObjSalidasMA();
			assertNotNull(loaded);
			assertEquals("PL9601", loaded.getPlacas());
		} finally {
			dao.remove(s);
		}
	}
}
