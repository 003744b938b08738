/*
 * Checks EntradasDao on one Entradas row (930001, 3) whose EntradasMA row lives in month table
 * 0121. rows attaches the MA row to the Entradas before each test and calls cleanUp, so every test
 * starts with neither row stored. Only the main DAO creates, edits and removes; EntradasMADao just
 * reads the month table back.
 */
package syveto.dao.siat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.siat.Entradas;
import syveto.model.siat.EntradasMA;

/**
 * Entradas and its EntradasMA row in the month table that tabla names: create, edit and remove
 * write both.
 */
public class EntradasDaoTest {

	static final String MES = "0121";

	EntradasDao dao;
	EntradasMADao daoMA;
	Entradas row;
	EntradasMA rowMA;

	@BeforeEach
	void rows() {
		dao = TestServers.injector().getInstance(EntradasDao.class);
		daoMA = TestServers.injector().getInstance(EntradasMADao.class);
		daoMA.setTabla(MES);
		row = new Entradas(930001, 3);
		row.setClave("E-930001");
		row.setTabla(MES);
		rowMA = new EntradasMA(930001, 930002, 930003, 930004, 3);
		rowMA.setObservaciones("antes");
		rowMA.setCantidad(4.5);
		row.setObjEntradasMA(rowMA);
		// Removing first clears rows a failed run may have left, so the creates in the tests
		// return 1.
		cleanUp();
	}

	@AfterEach
	void cleanUp() {
		// One remove on the main DAO suffices because the Entradas carries its EntradasMA row,
		// which removeDeletesTheRowAndItsMARow shows goes with it.
		dao.remove(row);
	}

	@Test
	void createWritesTheRowAndItsMARow() {
		assertEquals(1, dao.create(row));
		assertNotNull(dao.getEntradasMADao());
		assertEquals("E-930001", dao.find(row).getClave());
		assertEquals("antes", daoMA.find(rowMA).getObservaciones());
	}

	@Test
	void editWritesTheRowAndItsMARow() {
		assertEquals(1, dao.create(row));
		Entradas changed = dao.find(row);
		changed.setClave("E-930009");
		EntradasMA changedMA = daoMA.find(rowMA);
		changedMA.setObservaciones("despues");
		changedMA.setCantidad(8.5);
		changed.setObjEntradasMA(changedMA);
		// changed carries the edited MA row, so this one edit is what must update both tables.
		assertEquals(1, dao.edit(changed));
		assertEquals("E-930009", dao.find(row).getClave());
		EntradasMA stored = daoMA.find(rowMA);
		assertEquals("despues", stored.getObservaciones());
		assertEquals(8.5, stored.getCantidad());
	}

	@Test
	void removeDeletesTheRowAndItsMARow() {
		assertEquals(1, dao.create(row));
		assertEquals(1, dao.remove(row));
		assertNull(dao.find(row));
		assertNull(daoMA.find(rowMA));
	}
}
