/*
 * Exercises the monitoreo DAOs against the live database, with one nested class per DAO or model.
 * getMax is checked to answer one above the highest id. Gasto_siniestro_unidadDao's sum and report
 * calls are checked on rows built with the gasto helper. Tramite_realizadoDao.special_edit is
 * checked with and without an end date. Tickets_ciber's getters are checked to load related rows
 * by the ids set on it. Two DAOs are taken through every GenericDao call on one row. Each test
 * creates what it needs and removes it in a finally block.
 */
package syveto.dao.monitoreo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

import com.syveto.criteriaapi.core.CriteriaBuilder;

import syveto.TestServers;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.model.monitoreo.Avisos_cancelacion_asignacion;
import syveto.model.monitoreo.Demoras;
import syveto.model.monitoreo.Evidencias_siniestro_unidad;
import syveto.model.monitoreo.Gasto_siniestro_unidad;
import syveto.model.monitoreo.Siniestro_unidad;
import syveto.model.monitoreo.Tickets_ciber;
import syveto.model.monitoreo.Tipo_gasto_siniestro_unidad;
import syveto.model.monitoreo.Tiposolicitud;
import syveto.model.monitoreo.Tramite_realizado;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

/** The calls of monitoreo's DAOs beyond GenericDao, and the jobs of the DAOs the sweep cannot name. */
class MonitoreoDaosTest {

	static <T> T dao(Class<T> c) {
		return TestServers.injector().getInstance(c);
	}

	/**
	 * Parses a yyyy-MM-dd day at midnight in the default time zone. The checked ParseException is
	 * why callers declare throws Exception.
	 */
	static Date day(String text) throws Exception {
		return new SimpleDateFormat("yyyy-MM-dd").parse(text);
	}

	@Nested
	class Evidencias_siniestro_unidadDaoTest {
		@Test
		void getMaxIsOneAboveTheHighestId() {
			Evidencias_siniestro_unidadDao dao = dao(Evidencias_siniestro_unidadDao.class);
			// The id is forty above the current answer, so a getMax of 100 makes id 140 and must
			// then give 141.
			Evidencias_siniestro_unidad o = new Evidencias_siniestro_unidad(dao.getMax() + 40);
			assertEquals(1, dao.create(o));
			try {
				assertEquals(o.getIdevidencias_siniestro_unidad() + 1, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Tipo_gasto_siniestro_unidadDaoTest {
		@Test
		void getMaxIsOneAboveTheHighestId() {
			Tipo_gasto_siniestro_unidadDao dao = dao(Tipo_gasto_siniestro_unidadDao.class);
			Tipo_gasto_siniestro_unidad o = new Tipo_gasto_siniestro_unidad(dao.getMax() + 40);
			assertEquals(1, dao.create(o));
			try {
				assertEquals(o.getIdtipo_gasto_siniestro_unidad() + 1, dao.getMax());
			} finally {
				dao.remove(o);
			}
		}
	}

	@Nested
	class Gasto_siniestro_unidadDaoTest {
		final Gasto_siniestro_unidadDao dao = dao(Gasto_siniestro_unidadDao.class);

		/**
		 * Creates the expense at once and asserts that one row was written. fechamod fills both
		 * the date column and the time column.
		 */
		Gasto_siniestro_unidad gasto(int id, int siniestro, int tipo, double importe, int estatus, Date fechamod) {
			Gasto_siniestro_unidad g = new Gasto_siniestro_unidad(id);
			g.setIdsiniestro_unidad(siniestro);
			g.setIdtipo_gasto_siniestro_unidad(tipo);
			g.setGasto_generado(importe);
			g.setEstatus(estatus);
			g.setFechamod(fechamod);
			g.setHoramod(fechamod);
			assertEquals(1, dao.create(g));
			return g;
		}

		@Test
		void getMaxIsOneAboveTheHighestId() {
			Gasto_siniestro_unidad g = gasto(dao.getMax() + 40, 1, 1, 1.0, 1, new Date());
			try {
				assertEquals(g.getIdgasto_siniestro_unidad() + 1, dao.getMax());
			} finally {
				dao.remove(g);
			}
		}

		@Test
		void getGasto_generadoAddsTheActiveExpensesOfOneSiniestro() {
			// The two active expenses of siniestro 97001 add up to 10.5 + 2.25 = 12.75. The
			// estatus 0 expense and the one under 97002 must not count.
			int id = dao.getMax() + 40;
			Gasto_siniestro_unidad a = gasto(id, 97001, 1, 10.5, 1, new Date());
			Gasto_siniestro_unidad b = gasto(id + 1, 97001, 1, 2.25, 1, new Date());
			Gasto_siniestro_unidad off = gasto(id + 2, 97001, 1, 100, 0, new Date());
			Gasto_siniestro_unidad other = gasto(id + 3, 97002, 1, 1000, 1, new Date());
			try {
				assertEquals(12.75, dao.getGasto_generado(97001), 1e-9);
			} finally {
				for (Gasto_siniestro_unidad g : new Gasto_siniestro_unidad[] { a, b, off, other }) {
					dao.remove(g);
				}
			}
		}

		/** One siniestro of a unit with one typed expense, both removed after the call. */
		void withOneExpense(Date fechamod, Runnable check) throws Exception {
			Siniestro_unidadDao siniestros = dao(Siniestro_unidadDao.class);
			Tipo_gasto_siniestro_unidadDao tipos = dao(Tipo_gasto_siniestro_unidadDao.class);
			Siniestro_unidad s = new Siniestro_unidad(97101);
			s.setIdunidad(971);
			s.setIdtipounidad(2);
			s.setFolioregistro("F-97101");
			s.setFechahorasiniestro(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-03-04 05:06:07"));
			// The id is fixed at 97101, so any row left by an earlier run is removed first.
			siniestros.remove(s);
			assertEquals(1, siniestros.create(s));
			Tipo_gasto_siniestro_unidad t = new Tipo_gasto_siniestro_unidad(tipos.getMax() + 40);
			t.setNombre_gasto("grua");
			assertEquals(1, tipos.create(t));
			// An expense of 350.5 under the new type, at the fechamod given, for siniestro 97101
			// of unit 971.
			Gasto_siniestro_unidad g = gasto(dao.getMax() + 40, 97101, t.getIdtipo_gasto_siniestro_unidad(), 350.5, 1, fechamod);
			try {
				// check runs while the siniestro, the type and the expense all exist. Removal then
				// goes in reverse order of creation.
				check.run();
			} finally {
				dao.remove(g);
				tipos.remove(t);
				siniestros.remove(s);
			}
		}

		/**
		 * One report row joins the expense with its type name and the siniestro's folio. It splits
		 * fechahorasiniestro 2020-03-04 05:06:07 into a date and a time.
		 */
		void assertOneRow(Map respuesta) {
			assertNotNull(respuesta);
			List<Map> lista = (List<Map>) respuesta.get("lista");
			assertEquals(1, lista.size());
			assertEquals("grua", lista.get(0).get("nombre_gasto"));
			assertEquals(350.5, (Double) lista.get(0).get("gasto_generado"), 1e-9);
			assertEquals("F-97101", lista.get(0).get("foliosiniestro"));
			assertEquals("2020-03-04", lista.get(0).get("fechasiniestro").toString());
			assertEquals("05:06:07", lista.get(0).get("horasiniestro").toString());
		}

		@Test
		void regresa_lista_gastos_reporteFromTheLiquidationDate() throws Exception {
			Date yesterday = new Date(System.currentTimeMillis() - 86_400_000L);
			withOneExpense(yesterday, () -> {
				// Mode 1 takes a yyyy-MM-dd start with zeros for the range. Yesterday's expense is
				// listed from yesterday, and none is listed from 2999-01-01.
				assertOneRow(dao.Regresa_lista_gastos_reporte(971, 2, 0, 0, 1, new SimpleDateFormat("yyyy-MM-dd").format(yesterday)));
				assertEquals(0, ((List) dao.Regresa_lista_gastos_reporte(971, 2, 0, 0, 1, "2999-01-01").get("lista")).size());
			});
		}

		@Test
		void regresa_lista_gastos_reporteBetweenTwoDates() throws Exception {
			withOneExpense(day("2020-05-10"), () -> {
				try {
					// Mode 2 takes a millisecond range and a null string. May 1 to 31 holds the
					// expense of May 10, and June does not. The try block is needed because a
					// Runnable cannot throw the checked exception from day.
					assertOneRow(dao.Regresa_lista_gastos_reporte(971, 2, day("2020-05-01").getTime(), day("2020-05-31").getTime(), 2, null));
					assertEquals(0, ((List) dao.Regresa_lista_gastos_reporte(971, 2, day("2020-06-01").getTime(), day("2020-06-30").getTime(), 2, null).get("lista")).size());
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			});
		}
	}

	@Nested
	class Tramite_realizadoDaoTest {
		final Tramite_realizadoDao dao = dao(Tramite_realizadoDao.class);

		Tramite_realizado created() {
			Tramite_realizado o = new Tramite_realizado();
			o.setNoeconomico("N1");
			o.setTipoUnidad(1);
			o.setMatricula_unidad("M1");
			o.setCosto_tramite_realizado(10.5);
			o.setObservaciones_tramite_realizado("o1");
			o.setEstatus_tramite_realizado(1);
			o.setId_tramite(5);
			// Here create answers the generated key, which is stored back on the object so that
			// find, edit and remove can use it.
			o.setId_tramite_realizado((int) dao.create(o));
			assertTrue(o.getId_tramite_realizado() > 0);
			return o;
		}

		/**
		 * Changes every field that special_edit is checked for, and sets id_tramite to 6, which
		 * assertChanged expects to stay 5.
		 */
		void change(Tramite_realizado o, String termino) {
			o.setNoeconomico("N2");
			o.setTipoUnidad(2);
			o.setMatricula_unidad("M2");
			o.setCosto_tramite_realizado(20.25);
			o.setObservaciones_tramite_realizado("o2");
			o.setTermino_tramite_realizado(termino);
			o.setId_tramite(6);
		}

		void assertChanged(Tramite_realizado found) {
			assertEquals("N2", found.getNoeconomico());
			assertEquals(2, found.getTipoUnidad());
			assertEquals("M2", found.getMatricula_unidad());
			assertEquals(20.25, found.getCosto_tramite_realizado(), 1e-9);
			assertEquals("o2", found.getObservaciones_tramite_realizado());
			assertEquals(5, found.getId_tramite(), "special_edit leaves id_tramite");
		}

		@Test
		void special_editWithAnEndDateAlsoClosesTheProcedure() {
			Tramite_realizado o = created();
			try {
				// A non-empty end date is stored, and the status moves from 1 to 2.
				change(o, "2020-01-02");
				assertEquals(1, dao.special_edit(o));
				Tramite_realizado found = dao.find(o);
				assertChanged(found);
				assertEquals("2020-01-02", found.getTermino_tramite_realizado());
				assertEquals(2, found.getEstatus_tramite_realizado());
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void special_editWithoutAnEndDateKeepsTheStatus() {
			Tramite_realizado o = created();
			try {
				// An empty end date writes none, so the column stays null and the status stays 1.
				change(o, "");
				assertEquals(1, dao.special_edit(o));
				Tramite_realizado found = dao.find(o);
				assertChanged(found);
				assertNull(found.getTermino_tramite_realizado(), "no end date written");
				assertEquals(1, found.getEstatus_tramite_realizado());
			} finally {
				dao.remove(o);
			}
		}

		@Test
		void special_editOfAMissingRowFails() {
			// No row has id Integer.MAX_VALUE, so nothing is updated and the call answers -1.
			assertEquals(-1, dao.special_edit(new Tramite_realizado(Integer.MAX_VALUE)));
		}
	}

	@Nested
	class Tickets_ciberTest {
		@Test
		void loadsItsRequestTypePersonAndOffice() {
			TestServers.injector();
			TiposolicitudDao tipos = dao(TiposolicitudDao.class);
			PersonalDao personas = dao(PersonalDao.class);
			OficinasDao oficinas = dao(OficinasDao.class);
			Tiposolicitud t = new Tiposolicitud(97201);
			t.setNombre("impresora");
			Personal p = new Personal("u97201");
			p.setIdpersonal(97201);
			p.setNombre("Ana");
			Oficinas f = new Oficinas("O972");
			f.setPlaza("Centro");
			// The keys are fixed at 97201 and O972, so leftovers are removed first, and all three
			// rows are removed again in finally.
			tipos.remove(t);
			personas.remove(p);
			oficinas.remove(f);
			assertEquals(1, tipos.create(t));
			// Only a positive answer is required from these two creates.
			assertTrue(personas.create(p) > 0);
			assertTrue(oficinas.create(f) > 0);
			try {
				// The ticket is never saved; each getter loads its related row from the id set on
				// it.
				Tickets_ciber ticket = new Tickets_ciber(1);
				ticket.setIdtiposolicitud(97201);
				ticket.setIdpersonal(97201);
				ticket.setIdoficina("O972");
				assertEquals("impresora", ticket.getObjTiposolicitud().getNombre());
				assertEquals("Ana", ticket.getObjPersonal().getNombre());
				assertEquals("Centro", ticket.getObjOficina().getPlaza());
				// No type 97202 exists, and the true form answers null, so it looks up the new id
				// instead of returning the type loaded before.
				ticket.setIdtiposolicitud(97202);
				assertNull(ticket.getObjTiposolicitud(true));
			} finally {
				tipos.remove(t);
				personas.remove(p);
				oficinas.remove(f);
			}
		}
	}

	/** Its SQL lives inside its methods, where the sweep cannot read it: the jobs of GenericDao here. */
	@Nested
	class Avisos_cancelacion_asignacionDaoTest {
		@Test
		void everyJob() throws Exception {
			Avisos_cancelacion_asignacionDao dao = dao(Avisos_cancelacion_asignacionDao.class);
			// The count is taken before create. The key comes from the database, so no cleanup
			// remove is needed first.
			int before = dao.getCount();
			Avisos_cancelacion_asignacion o = new Avisos_cancelacion_asignacion();
			o.setClave("K1");
			o.setIdunidad(11);
			o.setConsecutivo(12L);
			o.setFechahorainicio(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2020-01-02 03:04:05"));
			o.setFecha_suceso(day("2020-02-03"));
			o.setIddestino("D1");
			o.setCircuito(13L);
			o.setIdtipoviaje(14);
			// create answers the generated key, which becomes idavisounidad for every later call.
			long key = dao.create(o);
			assertTrue(key > 0);
			o.setIdavisounidad((int) key);
			try {
				Avisos_cancelacion_asignacion found = dao.find(o);
				assertEquals("K1", found.getClave());
				assertEquals(12L, found.getConsecutivo());
				assertEquals("2020-01-02 03:04:05", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(found.getFechahorainicio()));
				assertEquals("D1", found.getIddestino());
				assertEquals(14, found.getIdtipoviaje());
				assertEquals(before + 1, dao.getCount());

				// With IGNORE set, creating the same object still gives a new positive key, so
				// that extra row is removed at once. IGNORE is turned off again straight after, so
				// later writes are plain inserts.
				dao.setIGNORE(true);
				long again = dao.create(o);
				dao.setIGNORE(false);
				assertTrue(again > 0);
				dao.remove(new Avisos_cancelacion_asignacion((int) again));

				o.setClave("K2");
				o.setIdtipoviaje(15);
				assertEquals(1, dao.edit(o));
				assertTrue(dao.getLastQuery().startsWith("UPDATE monitoreo.avisos_cancelacion_asignacion SET"), dao.getLastQuery());
				assertEquals("K2", dao.find(o).getClave());
				assertEquals(15, dao.find(o).getIdtipoviaje());

				CriteriaBuilder cb = new CriteriaBuilder();
				cb.add("idavisounidad = ?", o.getIdavisounidad());
				List<Avisos_cancelacion_asignacion> list = dao.findBy(cb);
				assertEquals(1, list.size());
				assertEquals("K2", list.get(0).getClave());
				assertEquals(before + 1, dao.findAll().size());
				assertEquals(1, dao.getCount(cb));
				assertEquals(1, dao.getCount(cb, "SELECT COUNT(*) FROM monitoreo.avisos_cancelacion_asignacion"));
				// A self join on idavisounidad, so t and u are the same row, both showing the
				// edit.
				JoinBuilder jb = new JoinBuilder("monitoreo.avisos_cancelacion_asignacion t", Avisos_cancelacion_asignacionDao.class);
				jb.join("monitoreo.avisos_cancelacion_asignacion u ON u.idavisounidad = t.idavisounidad", Avisos_cancelacion_asignacionDao.class);
				CriteriaBuilder byT = new CriteriaBuilder();
				byT.add("t.idavisounidad = ?", o.getIdavisounidad());
				List<ModelMap> joined = dao.findBy(byT, jb);
				assertEquals(1, joined.size());
				assertEquals("K2", ((Avisos_cancelacion_asignacion) joined.get(0).getModel("t")).getClave());
				assertEquals("K2", ((Avisos_cancelacion_asignacion) joined.get(0).getModel("u")).getClave());
				assertNotNull(dao.getCurrentDate());
			} finally {
				// Removal of the original object is asserted; afterwards find gives null and the
				// count is back to its starting value.
				assertEquals(1, dao.remove(o));
			}
			assertNull(dao.find(o));
			assertEquals(before, dao.getCount());
		}
	}

	/** Its SQL lives inside its methods, where the sweep cannot read it: the jobs of GenericDao here. */
	@Nested
	class DemorasDaoTest {
		@Test
		void everyJob() throws Exception {
			DemorasDao dao = dao(DemorasDao.class);
			// The id is fixed at 97301 and removed first, so the count taken next excludes it and
			// can rise by exactly one.
			Demoras o = new Demoras(97301);
			dao.remove(o);
			int before = dao.getCount();
			o.setNombre("lluvia");
			o.setEstatus(1);
			o.setIdpersonal(7);
			o.setFechamod(day("2020-01-02"));
			assertEquals(1, dao.create(o));
			try {
				Demoras found = dao.find(o);
				assertEquals("lluvia", found.getNombre());
				assertEquals(7, found.getIdpersonal());
				assertEquals("2020-01-02", new SimpleDateFormat("yyyy-MM-dd").format(found.getFechamod()));
				assertEquals(before + 1, dao.getCount());

				o.setNombre("trafico");
				o.setEstatus(2);
				// edit writes the new nombre and estatus; find and findBy then read trafico back.
				assertEquals(1, dao.edit(o));
				assertTrue(dao.getLastQuery().startsWith("UPDATE monitoreo.demoras SET"), dao.getLastQuery());
				assertEquals("trafico", dao.find(o).getNombre());
				assertEquals(2, dao.find(o).getEstatus());

				CriteriaBuilder cb = new CriteriaBuilder();
				cb.add("iddemora = ?", 97301);
				assertEquals(1, dao.findBy(cb).size());
				assertEquals("trafico", dao.findBy(cb).get(0).getNombre());
				assertEquals(before + 1, dao.findAll().size());
				assertEquals(1, dao.getCount(cb));
				assertEquals(1, dao.getCount(cb, "SELECT COUNT(*) FROM monitoreo.demoras"));
				// A self join on iddemora, so both models are the edited row.
				JoinBuilder jb = new JoinBuilder("monitoreo.demoras t", DemorasDao.class);
				jb.join("monitoreo.demoras u ON u.iddemora = t.iddemora", DemorasDao.class);
				CriteriaBuilder byT = new CriteriaBuilder();
				byT.add("t.iddemora = ?", 97301);
				List<ModelMap> joined = dao.findBy(byT, jb);
				assertEquals(1, joined.size());
				assertEquals("trafico", ((Demoras) joined.get(0).getModel("t")).getNombre());
				assertEquals("trafico", ((Demoras) joined.get(0).getModel("u")).getNombre());
				assertNotNull(dao.getCurrentDate());
			} finally {
				// remove is asserted in finally; afterwards find gives null and the count is back
				// where it started.
				assertEquals(1, dao.remove(o));
			}
			assertNull(dao.find(o));
			assertEquals(before, dao.getCount());
		}
	}
}
