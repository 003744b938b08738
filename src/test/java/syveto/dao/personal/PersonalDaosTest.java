/*
 * Runs the personal DAOs against the database wired by the TestServers injector, with one nested
 * class per DAO. Each test writes its own rows using ids or keys around 880000 or a p4 prefix. It
 * runs its checks inside try and deletes those rows in finally, so a failed assertion still cleans
 * up. Several tests remove their key before creating it, clearing a row left by an interrupted
 * run. Two tests check that model objects fetch related rows lazily through the injector and keep
 * them until a reload is asked for.
 */
package syveto.dao.personal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.personal.Consecutivocitibank;
import syveto.model.personal.Cuerpo_antidoping;
import syveto.model.personal.Cuerpo_solicitud_comprobacion_gastos_personal;
import syveto.model.personal.Evidencia_solicitud_comprobacion_gastos_personal;
import syveto.model.personal.Importe_fijo_solicitud_comprobacion_gastos_personal;
import syveto.model.personal.Parametros_oficina;
import syveto.model.personal.Personal;
import syveto.model.personal.Solicitudes_comprobacion_gastos_personal;
import syveto.model.personal.Uscastores;
import syveto.model.personal.Vales;
import syveto.model.personal.ValesMA;
import syveto.model.personal.Vales_solicitud_comprobacion_gastos_personal;

/** The calls of the personal DAOs beyond GenericDao, and the models that load rows through the injector. */
class PersonalDaosTest {

	/**
	 * Resolves a DAO through the shared injector, so each test gets it with its bindings in place
	 * instead of building it by hand.
	 */
	static <T> T dao(Class<T> c) {
		return TestServers.injector().getInstance(c);
	}

	@Nested
	class Cuerpo_solicitud_comprobacion_gastos_personalDaoTest {
		/**
		 * JUnit makes a fresh instance of the nested class for each test method by default, so
		 * this lookup runs once per test.
		 */
		final Cuerpo_solicitud_comprobacion_gastos_personalDao dao = dao(Cuerpo_solicitud_comprobacion_gastos_personalDao.class);

		/**
		 * Builds an unsaved detail row for the given id and request, with a cost coordinate and
		 * amount, and stamps its modification time with the current moment.
		 */
		Cuerpo_solicitud_comprobacion_gastos_personal row(int id, int solicitud, String coordenada, double importe) {
			Cuerpo_solicitud_comprobacion_gastos_personal o = new Cuerpo_solicitud_comprobacion_gastos_personal(id);
			o.setIdsolicitud_comprobacion(solicitud);
			o.setCoordenada_tipo_gasto(coordenada);
			o.setImporte_gasto(importe);
			o.setFechahoramod(new Date());
			return o;
		}

		@Test
		void getMaxGivesTheNextId() {
			int next = dao.getMax();
			// getMax is expected to give the highest stored id plus one. Inserting at next + 4,
			// above a gap, shows it follows the largest id and not a row count: if next is 10, the
			// row gets id 14 and getMax must then give 15.
			Cuerpo_solicitud_comprobacion_gastos_personal o = row(next + 4, 1, "x", 1);
			assertTrue(dao.create(o) > 0);
			try {
				assertEquals(next + 5, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void getGastoTotalSolicitudSumsAllButTheAdvance() {
			int next = dao.getMax();
			// Ids start at next so they miss stored rows. Three rows belong to request 880001, one
			// of them carrying the _anticipo coordinate, and one row belongs to 880002.
			Cuerpo_solicitud_comprobacion_gastos_personal[] rows = { row(next, 880001, "a1", 10.5),
					row(next + 1, 880001, "b2", 2.25), row(next + 2, 880001, "_anticipo", 100),
					row(next + 3, 880002, "a1", 7) };
			for (Cuerpo_solicitud_comprobacion_gastos_personal o : rows) {
				assertTrue(dao.create(o) > 0);
			}
			try {
				// Only the two ordinary rows of 880001 count: 10.5 + 2.25 = 12.75, leaving out the
				// 100 of _anticipo and the 7 of the other request. The tolerance absorbs
				// floating-point rounding. A request with no rows must give 0.
				assertEquals(12.75, dao.getGastoTotalSolicitud(880001), 0.0001);
				assertEquals(0, dao.getGastoTotalSolicitud(880003), 0.0001);
			} finally {
				for (Cuerpo_solicitud_comprobacion_gastos_personal o : rows) {
					dao.remove(o);
				}
			}
		}
	}

	@Nested
	class Evidencia_solicitud_comprobacion_gastos_personalDaoTest {
		@Test
		void getMaxGivesTheNextId() {
			Evidencia_solicitud_comprobacion_gastos_personalDao dao = dao(Evidencia_solicitud_comprobacion_gastos_personalDao.class);
			int next = dao.getMax();
			// Same getMax check with a gap of two: id next + 2 must make getMax return next + 3.
			Evidencia_solicitud_comprobacion_gastos_personal o = new Evidencia_solicitud_comprobacion_gastos_personal(next + 2);
			o.setFechahoramod(new Date());
			assertTrue(dao.create(o) > 0);
			try {
				assertEquals(next + 3, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Importe_fijo_solicitud_comprobacion_gastos_personalDaoTest {
		@Test
		void getMaxGivesTheNextId() {
			Importe_fijo_solicitud_comprobacion_gastos_personalDao dao = dao(Importe_fijo_solicitud_comprobacion_gastos_personalDao.class);
			int next = dao.getMax();
			// As above, inserting next + 2 must move getMax to next + 3.
			Importe_fijo_solicitud_comprobacion_gastos_personal o = new Importe_fijo_solicitud_comprobacion_gastos_personal(next + 2);
			o.setFechahoramod(new Date());
			assertTrue(dao.create(o) > 0);
			try {
				assertEquals(next + 3, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Solicitudes_comprobacion_gastos_personalDaoTest {
		@Test
		void getMaxGivesTheNextId() {
			Solicitudes_comprobacion_gastos_personalDao dao = dao(Solicitudes_comprobacion_gastos_personalDao.class);
			int next = dao.getMax();
			// As above, inserting next + 2 must move getMax to next + 3.
			Solicitudes_comprobacion_gastos_personal o = new Solicitudes_comprobacion_gastos_personal(next + 2);
			o.setFechahoramod(new Date());
			assertTrue(dao.create(o) > 0);
			try {
				assertEquals(next + 3, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Vales_solicitud_comprobacion_gastos_personalDaoTest {
		@Test
		void getMaxGivesTheNextId() {
			Vales_solicitud_comprobacion_gastos_personalDao dao = dao(Vales_solicitud_comprobacion_gastos_personalDao.class);
			int next = dao.getMax();
			// As above, inserting next + 2 must move getMax to next + 3.
			Vales_solicitud_comprobacion_gastos_personal o = new Vales_solicitud_comprobacion_gastos_personal(next + 2);
			o.setFechahoramod(new Date());
			assertTrue(dao.create(o) > 0);
			try {
				assertEquals(next + 3, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Cuerpo_antidopingDaoTest {
		@Test
		void createStoresTheRowUnderItsAntidoping() {
			Cuerpo_antidopingDao dao = dao(Cuerpo_antidopingDao.class);
			Cuerpo_antidoping o = new Cuerpo_antidoping(880011, 4);
			o.setResultado("negativo");
			// Deletes any row left under key (880011, 4) by an earlier run, so create does not
			// meet an existing key.
			dao.remove(o);
			assertTrue(dao.create(o) > 0);
			try {
				// Looks up by a new object that carries only the composite key, so resultado has
				// to come from the lookup.
				assertEquals("negativo", dao.find(new Cuerpo_antidoping(880011, 4)).getResultado());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class ConsecutivocitibankDaoTest {
		@Test
		void findByprefijoFindsTheRowOfThePrefix() {
			ConsecutivocitibankDao dao = dao(ConsecutivocitibankDao.class);
			// cuenta is the value passed to the constructor. findByprefijo must find the row by
			// prefijo alone and report that cuenta and its consecutivo.
			Consecutivocitibank o = new Consecutivocitibank("p4cuenta");
			o.setPrefijo("p4pre");
			o.setConsecutivo(17);
			o.setFecha(new Date());
			dao.remove(o);
			assertTrue(dao.create(o) > 0);
			try {
				Consecutivocitibank found = dao.findByprefijo("p4pre");
				assertNotNull(found);
				assertEquals("p4cuenta", found.getCuenta());
				assertEquals(17, found.getConsecutivo());
				// An unknown prefix is expected to give null rather than throw.
				assertNull(dao.findByprefijo("p4otro"));
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Parametros_oficinaDaoTest {
		@Test
		void replaceInsertsThenOverwrites() {
			Parametros_oficinaDao dao = dao(Parametros_oficinaDao.class);
			Parametros_oficina o = new Parametros_oficina(880001, "p4of");
			// Removing the key first makes the first replace a fresh insert and keeps the row out
			// of the count taken next.
			dao.remove(o);
			int before = dao.getCount();
			o.setValor("uno");
			try {
				// replace is expected to report 1 when it inserts and 2 when it overwrites the
				// row, while the row count grows by only one across both calls.
				assertEquals(1, dao.replace(o));
				assertEquals("uno", dao.find(new Parametros_oficina(880001, "p4of")).getValor());
				o.setValor("dos");
				assertEquals(2, dao.replace(o));
				assertEquals("dos", dao.find(new Parametros_oficina(880001, "p4of")).getValor());
				assertEquals(before + 1, dao.getCount());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class PersonalDaoTest {
		final PersonalDao dao = dao(PersonalDao.class);

		/**
		 * Creates person 880001 under user p4usuario after clearing any leftover with that key;
		 * the caller removes it in finally.
		 */
		Personal row() {
			Personal o = new Personal("p4usuario");
			o.setIdpersonal(880001);
			o.setNombre("Nombre p4");
			dao.remove(o);
			assertTrue(dao.create(o) > 0);
			return o;
		}

		@Test
		void findByidpersonalFindsTheRowOfThatPerson() {
			Personal o = row();
			try {
				Personal found = dao.findByidpersonal(880001);
				assertNotNull(found);
				assertEquals("p4usuario", found.getIdusuario());
				assertEquals("Nombre p4", found.getNombre());
				assertNull(dao.findByidpersonal(880002));
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void uscastoresLoadsItsPersonalThroughTheInjector() {
			Personal o = row();
			try {
				// Uscastores gets only an idpersonal and no DAO, so looking up its Personal has to
				// go through the injector.
				Uscastores u = new Uscastores(880001);
				Personal p = u.getObjPersonal();
				assertNotNull(p);
				assertEquals("p4usuario", p.getIdusuario());
				// A second call without reload returns the very same object, showing the first
				// result is kept.
				assertSame(p, u.getObjPersonal());
				u.setIdpersonal(880002);
				// Passing true makes it look up again, which finds nothing for 880002 and yields
				// null, so a reload replaces the kept value.
				assertNull(u.getObjPersonal(true));
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class ValesDaoTest {
		final ValesDao dao = dao(ValesDao.class);

		/**
		 * Builds vale 880001 of 2021 with tabla 0121 and a ValesMA detail holding the given
		 * amount. Every test here uses these same keys, so each removes them first.
		 */
		Vales vale(int importe) {
			Vales v = new Vales(880001, 2021);
			v.setTabla("0121");
			v.setEstado(1);
			v.setIdpersonal(55);
			ValesMA ma = new ValesMA(880001, 2021);
			ma.setIdoficina("p4of");
			ma.setImporte(importe);
			ma.setObservaciones("obs " + importe);
			ma.setFecha(new Date());
			v.setObjValesMA(ma);
			return v;
		}

		/**
		 * Reads the detail straight through ValesMADao, set to the same tabla before find, so the
		 * checks see what ValesDao stored rather than the attached object.
		 */
		ValesMA detail() {
			ValesMADao ma = dao(ValesMADao.class);
			ma.setTabla("0121");
			return ma.find(new ValesMA(880001, 2021));
		}

		@Test
		void createEditRemoveWriteTheValeAndItsValesMARow() {
			Vales v = vale(100);
			dao.remove(v);
			// create is expected to return 1 even though it writes both the vale and its ValesMA
			// detail.
			assertEquals(1, dao.create(v));
			try {
				assertNotNull(dao.getValesMADao());
				assertEquals(55, dao.find(new Vales(880001, 2021)).getIdpersonal());
				assertEquals(100, detail().getImporte(), 0.001);
				assertEquals("p4of", detail().getIdoficina());

				Vales changed = vale(250);
				changed.setEstado(2);
				// edit also rewrites the detail: estado 2 and the new amount 250 with its
				// observations must both be read back.
				assertEquals(1, dao.edit(changed));
				assertEquals(2, dao.find(new Vales(880001, 2021)).getEstado());
				assertEquals(250, detail().getImporte(), 0.001);
				assertEquals("obs 250", detail().getObservaciones());
			} finally {
				// Removal sits in finally and must report 1; the checks after it confirm the vale
				// and its detail are both gone.
				assertEquals(1, dao.remove(v));
			}
			assertNull(dao.find(new Vales(880001, 2021)));
			assertNull(detail());
		}

		@Test
		void valesLoadsItsValesMAThroughTheInjector() {
			Vales v = vale(75);
			dao.remove(v);
			assertEquals(1, dao.create(v));
			try {
				Vales found = dao.find(new Vales(880001, 2021));
				// The vale comes fresh from find, so getObjValesMA has to load the detail. A
				// second call returns the same instance, and true forces a reload of the same row.
				ValesMA ma = found.getObjValesMA();
				assertNotNull(ma);
				assertEquals(75, ma.getImporte(), 0.001);
				assertSame(ma, found.getObjValesMA());
				assertEquals("p4of", found.getObjValesMA(true).getIdoficina());
			} finally {
				dao.remove(v);
			}
		}
	}
}
