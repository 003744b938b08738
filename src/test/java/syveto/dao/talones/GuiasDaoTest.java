/*
 * Checks GuiasDao on guias TGU1 to TGU6, each naming month table 0121. guia builds a bare guia in
 * memory. guiaConMA also writes its GuMA row directly into talones.gu0121 through GuMADao and
 * attaches it. remove needs that row attached, deletes both rows and refuses without it. A freshly
 * built guia reaches its stored GuMA and Importeguias rows on request.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.model.talones.GuMA;
import syveto.model.talones.Guias;
import syveto.model.talones.Importeguias;

/**
 * A guia and its GuMA row in the monthly table the guia names (talones.gu0121): create and edit
 * write the guia, remove takes both away, and the guia loads its GuMA and Importeguias rows.
 */
public class GuiasDaoTest {

	private final GuiasDao dao = TestServers.injector().getInstance(GuiasDao.class);
	private final GuMADao daoMA = TestServers.injector().getInstance(GuMADao.class);

	static Guias guia(String id) {
		Guias g = new Guias(id);
		g.setTabla("0121");
		g.setUnidad("U" + id);
		g.setStatus(1);
		return g;
	}

	/** The guia with its GuMA row written in talones.gu0121. */
	Guias guiaConMA(String id) {
		Guias g = guia(id);
		GuMA ma = new GuMA(id);
		ma.setPlacas("PL" + id);
		// The table is set before create so the GuMA row goes to gu0121, the month the guia names.
		daoMA.setTabla("0121");
		assertEquals(1, daoMA.create(ma));
		g.setObjGuMA(ma);
		return g;
	}

	GuMA findMA(String id) {
		daoMA.setTabla("0121");
		return daoMA.find(new GuMA(id));
	}

	@Test
	void createAndEditWriteTheGuia() {
		Guias g = guiaConMA("TGU1");
		assertEquals(1, dao.create(g));
		try {
			assertEquals("UTGU1", dao.find(new Guias("TGU1")).getUnidad());
			g.setStatus(2);
			assertEquals(1, dao.edit(g));
			// The UPDATE sets every column, including idliquidacion and anioliq at 0, not just the
			// changed status.
			assertEquals("UPDATE talones.guias SET tabla = '0121', unidad = 'UTGU1', status = 2, idliquidacion = 0, anioliq = 0 WHERE no_guia = 'TGU1'", dao.getLastQuery());
			assertEquals(2, dao.find(new Guias("TGU1")).getStatus());
		} finally {
			dao.remove(g);
		}
	}

	@Test
	void removeRemovesTheGuiaAndItsGuMARow() {
		Guias g = guiaConMA("TGU2");
		dao.create(g);
		assertEquals(1, dao.remove(g));
		assertNull(dao.find(new Guias("TGU2")));
		assertNull(findMA("TGU2"));
		// getGuMADao keeps the DAO that remove used, and its last statement shows the delete went
		// to the guia's month table.
		assertEquals("DELETE FROM talones.gu0121 WHERE no_guia = 'TGU2' ", dao.getGuMADao().getLastQuery());
	}

	@Test
	void removeRefusesAGuiaWithoutItsGuMARow() {
		Guias g = guia("TGU3");
		dao.create(g);
		try {
			// remove throws before deleting anything, as the next check finds the guia still
			// stored.
			assertThrows(IllegalStateException.class, () -> dao.remove(g));
			assertNotNull(dao.find(new Guias("TGU3")));
		} finally {
			// Attaching a GuMA object lets the cleanup remove go through, though no GuMA row was
			// ever written for TGU3.
			g.setObjGuMA(new GuMA("TGU3"));
			dao.remove(g);
		}
	}

	/** The sweep cannot run this DAO (remove needs the GuMA row): the rest of its jobs. */
	@Test
	void findByJoinAndCountsSeeTheGuia() {
		Guias g = guiaConMA("TGU4");
		// The count before create makes the later counts independent of rows already in
		// talones.guias.
		int before = dao.getCount();
		dao.create(g);
		try {
			CriteriaBuilder cb = new CriteriaBuilder();
			cb.add("no_guia = ?", "TGU4");
			assertEquals("UTGU4", dao.findBy(cb).get(0).getUnidad());
			assertEquals(before + 1, dao.findAll().size());
			assertEquals(before + 1, dao.getCount());
			assertEquals(1, dao.getCount(cb));
			assertEquals(1, dao.getCount(cb, "SELECT COUNT(*) FROM talones.guias"));
			CriteriaBuilder joined = new CriteriaBuilder();
			joined.add("t.no_guia = ?", "TGU4");
			List<ModelMap> rows = dao.findBy(joined, new JoinBuilder("talones.guias t", GuiasDao.class));
			assertEquals("UTGU4", ((Guias) rows.get(0).getModel("t")).getUnidad());
			assertNotNull(dao.getCurrentDate());
		} finally {
			dao.remove(g);
		}
	}

	@Test
	void theGuiaLoadsItsGuMARowFromItsMonthlyTable() {
		Guias g = guiaConMA("TGU5");
		try {
			// The guia is built anew and never created, yet getObjGuMA still returns the stored
			// placas, read from talones.gu0121 by no_guia.
			assertEquals("PLTGU5", guia("TGU5").getObjGuMA().getPlacas());
		} finally {
			dao.remove(g);
		}
	}

	@Test
	void theGuiaLoadsItsImporteguiasRow() {
		ImporteguiasDao importes = TestServers.injector().getInstance(ImporteguiasDao.class);
		Importeguias i = new Importeguias("TGU6");
		i.setTotalflete(250.5);
		importes.create(i);
		try {
			// No guia row exists for TGU6; getObjImporteguias finds the Importeguias row by the
			// guia's id alone.
			assertEquals(250.5, guia("TGU6").getObjImporteguias().getTotalflete());
		} finally {
			importes.remove(i);
		}
	}
}
