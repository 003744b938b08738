package syveto.dao.siad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.siad.Salidas;
import syveto.model.siad.SalidasMA;

/** Salidas and its SalidasMA row in the monthly table the Salidas row names, written together. */
public class SalidasDaoTest {

	private final SalidasDao dao = TestServers.injector().getInstance(SalidasDao.class);
	private final SalidasMADao daoMA = TestServers.injector().getInstance(SalidasMADao.class);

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
		assertNull(dao.getSalidasMADao());
		Salidas s = salida(9504);
		dao.create(s);
		try {
			String last = dao.getSalidasMADao().getLastQuery();
			assertTrue(last.startsWith("INSERT INTO siad.salidas0121 VALUES (9504,'F9504'"), last);
		} finally {
			dao.remove(s);
		}
	}
}
