/*
 * Checks NotaConDao and PresupuestoprovhistoricoDao on the live database, using fixed keys.
 * NotaConDao must write, edit and remove a NotaCon together with its NotaConMA detail. It must
 * answer -1 without keeping the note when the detail cannot be inserted, and a found note must
 * return its detail. The second nested class walks one five-part key through every GenericDao
 * call: create, find, the counts, the criteria and join lookups, edit and remove. Tests clear
 * their key first and remove it in finally, so a failed run leaves nothing behind.
 */
package syveto.dao.contabilidad;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.sql.Time;
import java.util.List;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.model.contabilidad.NotaCon;
import syveto.model.contabilidad.NotaConMA;
import syveto.model.contabilidad.Presupuestoprovhistorico;

/** The NotaCon/NotaConMA pair, NotaCon loading through the injector, and the jobs of the DAO the sweep cannot read. */
class ContabilidadDaosTest {

	static <T> T dao(Class<T> c) {
		return TestServers.injector().getInstance(c);
	}

	@Nested
	class NotaConDaoTest {
		final NotaConDao dao = dao(NotaConDao.class);

		/**
		 * The detail takes status plus ten and idinforme 44, against the note's 33, so every
		 * assertion shows which table it read. nota(1) stores 1 and 11, and nota(5) stores 15 in
		 * the detail.
		 */
		NotaCon nota(int status) {
			NotaCon n = new NotaCon("p4nota");
			n.setTabla("0121");
			n.setStatus(status);
			n.setIdinforme(33);
			NotaConMA ma = new NotaConMA("p4nota");
			ma.setTabla("0121");
			ma.setStatus(status + 10);
			ma.setIdinforme(44);
			n.setObjNotaConMA(ma);
			return n;
		}

		/**
		 * Uses a new NotaConMADao per call, set to table 0121 before the find; the result is null
		 * once the detail is gone.
		 */
		NotaConMA detail() {
			NotaConMADao ma = dao(NotaConMADao.class);
			ma.setTabla("0121");
			return ma.find(new NotaConMA("p4nota"));
		}

		@Test
		void createEditRemoveWriteTheNoteAndItsNotaConMARow() {
			NotaCon n = nota(1);
			dao.remove(n);
			assertEquals(1, dao.create(n));
			try {
				assertNotNull(dao.getNotaConMADao());
				assertEquals(1, dao.find(new NotaCon("p4nota")).getStatus());
				assertEquals(11, detail().getStatus());
				assertEquals(44, detail().getIdinforme());
				// Editing with a new nota(2) moves the note to status 2 and the detail to 12.
				assertEquals(1, dao.edit(nota(2)));
				assertEquals(2, dao.find(new NotaCon("p4nota")).getStatus());
				assertEquals(12, detail().getStatus());
			} finally {
				assertEquals(1, dao.remove(n));
			}
			assertNull(dao.find(new NotaCon("p4nota")));
			assertNull(detail());
		}

		@Test
		void aNoteWhoseDetailCannotBeWrittenIsNotKept() {
			NotaCon n = nota(3);
			dao.remove(n);
			NotaConMADao ma = dao(NotaConMADao.class);
			ma.setTabla("0121");
			// Writing the detail first makes the note's own detail insert fail, so create gives -1
			// and no note is left.
			assertEquals(1, ma.create(n.getObjNotaConMA()));
			try {
				assertEquals(-1, dao.create(n));
				assertNull(dao.find(new NotaCon("p4nota")));
			} finally {
				ma.remove(n.getObjNotaConMA());
			}
		}

		@Test
		void notaConLoadsItsNotaConMAThroughTheInjector() {
			NotaCon n = nota(5);
			dao.remove(n);
			assertEquals(1, dao.create(n));
			try {
				NotaCon found = dao.find(new NotaCon("p4nota"));
				NotaConMA ma = found.getObjNotaConMA();
				assertNotNull(ma);
				assertEquals(15, ma.getStatus());
				// The second get returns the same object, so the detail is held on the note after
				// loading.
				assertSame(ma, found.getObjNotaConMA());
				assertEquals(44, found.getObjNotaConMA(true).getIdinforme());
			} finally {
				dao.remove(n);
			}
		}
	}

	/** Its SQL lives in local constants, which the sweep does not see: the jobs of GenericDao here. */
	@Nested
	class PresupuestoprovhistoricoDaoTest {
		final PresupuestoprovhistoricoDao dao = dao(PresupuestoprovhistoricoDao.class);

		/**
		 * The key is id 880001, depto p4depto, proveedor 77, a date and a time. Only descripcion
		 * varies, so row(null) serves as a lookup key and row("dos") as an edit.
		 */
		Presupuestoprovhistorico row(String descripcion) {
			Presupuestoprovhistorico o = new Presupuestoprovhistorico(880001L, "p4depto", 77, Date.valueOf("2021-01-15"),
					Time.valueOf("10:20:30"));
			o.setImportepesos(100.5);
			o.setImportedolar(5.25);
			o.setDescripcion(descripcion);
			return o;
		}

		/**
		 * fecha and hora are compared as text in the forms yyyy-MM-dd and HH:mm:ss. alias is
		 * empty, or t. for the join.
		 */
		CriteriaBuilder byKey(String alias) {
			return new CriteriaBuilder().add(alias + "idpresupuesto = ?", 880001L).add("AND").add(alias + "iddepto = ?", "p4depto")
					.add("AND").add(alias + "idproveedor = ?", 77).add("AND").add(alias + "fecha = ?", "2021-01-15")
					.add("AND").add(alias + "hora = ?", "10:20:30");
		}

		@Test
		void everyJobOfGenericDao() {
			Presupuestoprovhistorico o = row("uno");
			dao.remove(o);
			int before = dao.getCount();
			assertEquals(1, dao.create(o));
			try {
				Presupuestoprovhistorico found = dao.find(row(null));
				assertEquals("uno", found.getDescripcion());
				assertEquals(100.5, found.getImportepesos(), 0.001);
				assertEquals(before + 1, dao.getCount());
				assertEquals(1, dao.getCount(byKey("")));
				assertEquals(1, dao.getCount(byKey(""), "SELECT COUNT(*) FROM contabilidad.presupuestoprovhistorico"));
				List<Presupuestoprovhistorico> list = dao.findBy(byKey(""));
				assertEquals(1, list.size());
				assertEquals(5.25, list.get(0).getImportedolar(), 0.001);
				assertEquals(before + 1, dao.findAll().size());
				JoinBuilder jb = new JoinBuilder("contabilidad.presupuestoprovhistorico t", PresupuestoprovhistoricoDao.class);
				// A self join on all five key columns, so t and u are the same stored row.
				jb.join("contabilidad.presupuestoprovhistorico u ON u.idpresupuesto = t.idpresupuesto AND u.iddepto = t.iddepto"
						+ " AND u.idproveedor = t.idproveedor AND u.fecha = t.fecha AND u.hora = t.hora", PresupuestoprovhistoricoDao.class);
				List<ModelMap> joined = dao.findBy(byKey("t."), jb);
				assertEquals(1, joined.size());
				assertEquals("uno", ((Presupuestoprovhistorico) joined.get(0).getModel("u")).getDescripcion());
				assertEquals(Time.valueOf("10:20:30"), ((Presupuestoprovhistorico) joined.get(0).getModel("t")).getHora());

				assertEquals(1, dao.edit(row("dos")));
				// edit rewrites the row by key, and the statement's SET starts with descripcion
				// 'dos'.
				assertTrue(dao.getLastQuery().startsWith("UPDATE contabilidad.presupuestoprovhistorico SET descripcion = 'dos'"),
						dao.getLastQuery());
				assertEquals("dos", dao.find(row(null)).getDescripcion());
				assertNotNull(dao.getCurrentDate());
			} finally {
				// Removing the original object, which still holds uno, succeeds, so remove only
				// needs the key to match.
				assertEquals(1, dao.remove(o));
			}
			assertNull(dao.find(o));
			assertEquals(before, dao.getCount());
		}
	}
}
