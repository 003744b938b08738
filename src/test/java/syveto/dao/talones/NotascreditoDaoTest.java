/*
 * Checks NotascreditoDao on notes TNC1 to TNC5, whose NcMA rows live in talones.nc0121. nota
 * attaches the NcMA row to the note, so create, edit and remove on the main DAO reach both tables.
 * findMA reads the month table directly through NcMADao to confirm each write. The last test shows
 * a loaded note keeping its NcMA object until asked to reload it.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.model.talones.NcMA;
import syveto.model.talones.Notascredito;

/** A note and its NcMA row in the monthly table the note names (talones.nc0121), written together. */
public class NotascreditoDaoTest {

	private final NotascreditoDao dao = TestServers.injector().getInstance(NotascreditoDao.class);
	private final NcMADao daoMA = TestServers.injector().getInstance(NcMADao.class);

	/**
	 * Values derive from id, so TNC1 gives serie STNC1, nomorigen ORIGEN TNC1 and a fixed
	 * importetotal of 116.5.
	 */
	static Notascredito nota(String id) {
		Notascredito n = new Notascredito(id);
		n.setTabla("0121");
		n.setSerie("S" + id);
		n.setStatus(1);
		NcMA ma = new NcMA(id);
		ma.setNomorigen("ORIGEN " + id);
		ma.setImportetotal(116.5);
		n.setObjNcMA(ma);
		return n;
	}

	NcMA findMA(String id) {
		// The table is set before every find so the lookup reads nc0121 whatever the DAO was
		// pointed at before.
		daoMA.setTabla("0121");
		return daoMA.find(new NcMA(id));
	}

	@Test
	void createWritesTheNoteAndItsNcMARow() {
		Notascredito n = nota("TNC1");
		assertEquals(1, dao.create(n));
		try {
			assertEquals("STNC1", dao.find(new Notascredito("TNC1")).getSerie());
			assertEquals("ORIGEN TNC1", findMA("TNC1").getNomorigen());
			assertEquals(116.5, findMA("TNC1").getImportetotal());
			// The first 26 characters are exactly "INSERT INTO " plus the table name, showing
			// create wrote the NcMA row to nc0121.
			assertEquals("INSERT INTO talones.nc0121", dao.getNcMADao().getLastQuery().substring(0, 26));
		} finally {
			dao.remove(n);
		}
	}

	@Test
	void editWritesTheNoteAndItsNcMARow() {
		Notascredito n = nota("TNC2");
		dao.create(n);
		try {
			n.setStatus(2);
			n.getObjNcMA().setNomorigen("OTRO");
			assertEquals(1, dao.edit(n));
			// Only status changed on the note itself, so the UPDATE names that column alone. The
			// nomorigen change reaches the month table, as the last check shows.
			assertEquals("UPDATE talones.notascredito SET status = 2 WHERE idnota = 'TNC2'", dao.getLastQuery());
			assertEquals(2, dao.find(new Notascredito("TNC2")).getStatus());
			assertEquals("OTRO", findMA("TNC2").getNomorigen());
		} finally {
			dao.remove(n);
		}
	}

	@Test
	void removeRemovesTheNoteAndItsNcMARow() {
		Notascredito n = nota("TNC3");
		dao.create(n);
		assertEquals(1, dao.remove(n));
		assertNull(dao.find(new Notascredito("TNC3")));
		assertNull(findMA("TNC3"));
	}

	/** The sweep cannot run this DAO (a note needs its NcMA row): the rest of its jobs. */
	@Test
	void findByJoinAndCountsSeeTheNote() {
		Notascredito n = nota("TNC4");
		// The count before create makes each later count exactly one more than whatever
		// talones.notascredito held.
		int before = dao.getCount();
		dao.create(n);
		try {
			CriteriaBuilder cb = new CriteriaBuilder();
			cb.add("idnota = ?", "TNC4");
			assertEquals("STNC4", dao.findBy(cb).get(0).getSerie());
			assertEquals(before + 1, dao.findAll().size());
			assertEquals(before + 1, dao.getCount());
			assertEquals(1, dao.getCount(cb));
			// Even with its own COUNT statement, the criteria still narrow the count to idnota
			// TNC4, giving 1.
			assertEquals(1, dao.getCount(cb, "SELECT COUNT(*) FROM talones.notascredito"));
			CriteriaBuilder joined = new CriteriaBuilder();
			joined.add("t.idnota = ?", "TNC4");
			// The join names the table with alias t, and each ModelMap gives back the note under
			// that alias.
			List<ModelMap> rows = dao.findBy(joined, new JoinBuilder("talones.notascredito t", NotascreditoDao.class));
			assertEquals("STNC4", ((Notascredito) rows.get(0).getModel("t")).getSerie());
			assertNotNull(dao.getCurrentDate());
		} finally {
			dao.remove(n);
		}
	}

	@Test
	void theNoteLoadsItsNcMARowFromItsMonthlyTable() {
		Notascredito n = nota("TNC5");
		dao.create(n);
		try {
			Notascredito found = dao.find(new Notascredito("TNC5"));
			assertEquals("ORIGEN TNC5", found.getObjNcMA().getNomorigen());
			// Saving a change through n leaves found untouched. getObjNcMA() keeps giving the
			// object it already loaded, while getObjNcMA(true) reads the month table again and
			// sees CAMBIADO.
			n.getObjNcMA().setNomorigen("CAMBIADO");
			dao.edit(n);
			assertEquals("ORIGEN TNC5", found.getObjNcMA().getNomorigen(), "kept until reloaded");
			assertEquals("CAMBIADO", found.getObjNcMA(true).getNomorigen());
		} finally {
			dao.remove(n);
		}
	}
}
