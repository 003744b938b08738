/*
 * Checks ActividadordenDao against one Actividadorden (930001) and its ActividadordenMA row in
 * month table 0121. rows builds both before each test, clears what an earlier run left, and
 * creates them through their own DAOs. cleanUp runs again after each test: it attaches the MA row
 * and removes the pair. The tests edit, remove and reload through the main DAO and read the MA row
 * back directly through ActividadordenMADao.
 */
package syveto.dao.siat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.siat.Actividadorden;
import syveto.model.siat.ActividadordenMA;

/**
 * Actividadorden and its ActividadordenMA row in the month table that tabla names: edit and remove
 * write both, and the model loads its MA row through the injector.
 */
public class ActividadordenDaoTest {

	static final String MES = "0121";

	ActividadordenDao dao;
	ActividadordenMADao daoMA;
	Actividadorden row;
	ActividadordenMA rowMA;

	@BeforeEach
	void rows() {
		dao = TestServers.injector().getInstance(ActividadordenDao.class);
		daoMA = TestServers.injector().getInstance(ActividadordenMADao.class);
		daoMA.setTabla(MES);
		row = new Actividadorden(930001);
		row.setFolio("F-930001");
		row.setTabla(MES);
		row.setIdorden(930002);
		row.setIdactividad(930003);
		rowMA = new ActividadordenMA(930002, 930003, "F-930001");
		rowMA.setObservaciones("antes");
		rowMA.setCostototal(10.5);
		// Running the after-test removal first means rows left by an interrupted run can't make
		// the two creates below return anything but 1.
		cleanUp();
		assertEquals(1, dao.create(row));
		assertEquals(1, daoMA.create(rowMA));
	}

	@AfterEach
	void cleanUp() {
		row.setObjActividadordenMA(rowMA);
		dao.remove(row);
		// Removing the MA row on its own as well leaves nothing behind whether or not the main
		// remove already took it.
		daoMA.remove(rowMA);
	}

	@Test
	void editWritesTheRowAndItsMARow() {
		Actividadorden changed = dao.find(row);
		changed.setFolio("F-930009");
		ActividadordenMA changedMA = daoMA.find(rowMA);
		changedMA.setObservaciones("despues");
		changedMA.setCostototal(20.5);
		changed.setObjActividadordenMA(changedMA);
		// changed carries the edited MA row, so one edit writes folio to the main table and
		// observaciones and costototal to the month table.
		assertEquals(1, dao.edit(changed));
		assertNotNull(dao.getActividadordenMADao());
		assertEquals("F-930009", dao.find(row).getFolio());
		ActividadordenMA stored = daoMA.find(rowMA);
		assertEquals("despues", stored.getObservaciones());
		assertEquals(20.5, stored.getCostototal());
	}

	@Test
	void removeDeletesTheRowAndItsMARow() {
		row.setObjActividadordenMA(rowMA);
		assertEquals(1, dao.remove(row));
		assertNull(dao.find(row));
		assertNull(daoMA.find(rowMA));
		assertNotNull(dao.getActividadordenMADao());
	}

	@Test
	void modelLoadsItsMARowFromItsMonthTable() {
		Actividadorden found = dao.find(row);
		ActividadordenMA ma = found.getObjActividadordenMA();
		assertNotNull(ma, "no MA row loaded");
		assertEquals("antes", ma.getObservaciones());
		assertEquals(10.5, ma.getCostototal());
	}
}
