/*
 * Checks that the talones models load their related rows by the key fields set on them. Each test
 * writes the rows it needs through write, which first removes any leftover row with the same key,
 * requires create to return 1 and queues the removal. The @AfterEach method runs the queued
 * removals in reverse order. The TrMA test handles its own row because its DAO must first be
 * pointed at a monthly table.
 */
package syveto.model.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;


import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.core.GenericDao;
import syveto.dao.camiones.CamionesDao;
import syveto.dao.camiones.CiudadesDao;
import syveto.dao.camiones.OperadoresDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.dao.talones.Clase_autorizacionDao;
import syveto.dao.talones.ImporteguiascircuitosDao;
import syveto.dao.talones.MotivosmodificaviajeDao;
import syveto.dao.talones.TipoguiaDao;
import syveto.dao.talones.TrMADao;
import syveto.model.camiones.Camiones;
import syveto.model.camiones.Ciudades;
import syveto.model.camiones.Operadores;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

/**
 * The talones models that load their related rows through the injector: each getObj* finds the
 * row that its key field names. (Guias and Notascredito: GuiasDaoTest and NotascreditoDaoTest.)
 */
public class RelatedRowsTest {

	/**
	 * Room for eight removals per test; a ninth write would overflow the array.
	 */
	private final Runnable[] cleanup = new Runnable[8];
	/**
	 * Number of queued removals, reset to 0 by removeRows.
	 */
	private int cleanups;

	/** Writes the row through its DAO and removes it after the test. */
	<T> void write(Class<? extends GenericDao<T>> daoClass, T row) {
		GenericDao<T> dao = TestServers.injector().getInstance(daoClass);
		// Removing first clears any row left by an interrupted run, so create starts from a free
		// key.
		dao.remove(row);
		assertEquals(1, dao.create(row), "create " + row.getClass().getSimpleName());
		// The removal captures this DAO instance and this row, so it later deletes the same row.
		cleanup[cleanups++] = () -> dao.remove(row);
	}

	@AfterEach
	void removeRows() {
		while (cleanups > 0) {
			// The pre-decrement runs the last queued removal first and leaves cleanups at 0 when
			// done.
			cleanup[--cleanups].run();
		}
	}

	/**
	 * Writes a person named "NOMBRE " followed by the id, queues its removal and returns it.
	 */
	Personal personal(int idpersonal) {
		Personal p = new Personal("TU" + idpersonal);
		p.setIdpersonal(idpersonal);
		p.setNombre("NOMBRE " + idpersonal);
		write(PersonalDao.class, p);
		return p;
	}

	@Test
	void talonesLoadsItsTrMARowFromItsMonthlyTable() {
		TrMA tr = new TrMA("TTR1");
		tr.setNomorigen("ORIGEN TTR1");
		TrMADao dao = TestServers.injector().getInstance(TrMADao.class);
		// getObjTrMA reads the table named by the Talones, so the DAO writes to the same table
		// 0121 that is set below.
		dao.setTabla("0121");
		dao.remove(tr);
		assertEquals(1, dao.create(tr));
		try {
			// The first argument matches the TrMA key TTR1.
			Talones t = new Talones("TTR1", "A");
			t.setTabla("0121");
			assertEquals("ORIGEN TTR1", t.getObjTrMA().getNomorigen());
		} finally {
			dao.remove(tr);
		}
	}

	@Test
	void autorizacionesLoadsItsPersonal() {
		personal(990101);
		Autorizaciones a = new Autorizaciones();
		a.setIdpersonal(990101);
		assertEquals("NOMBRE 990101", a.getObjPersonal().getNombre());
	}

	@Test
	void autorizacionesLoadsItsClase_autorizacion() {
		Clase_autorizacion c = new Clase_autorizacion(990102);
		c.setClase_aut("CLASE 990102");
		write(Clase_autorizacionDao.class, c);
		Autorizaciones a = new Autorizaciones();
		a.setIdclase_aut(990102);
		assertEquals("CLASE 990102", a.getObjClase_autorizacion().getClase_aut());
	}

	@Test
	void autorizacionesviajeLoadsItsPersonal() {
		personal(990103);
		Autorizacionesviaje a = new Autorizacionesviaje(1);
		a.setIdpersonal(990103);
		assertEquals("NOMBRE 990103", a.getObjPersonal().getNombre());
	}

	@Test
	void autorizacionesviajeLoadsItsMotivosmodificaviaje() {
		Motivosmodificaviaje m = new Motivosmodificaviaje(990104);
		m.setNombre("MOTIVO 990104");
		write(MotivosmodificaviajeDao.class, m);
		Autorizacionesviaje a = new Autorizacionesviaje(1);
		a.setIdmotivo(990104);
		assertEquals("MOTIVO 990104", a.getObjMotivosmodificaviaje().getNombre());
	}

	@Test
	void autorizamodificarviajeLoadsItsPersonal() {
		personal(990105);
		Autorizamodificarviaje a = new Autorizamodificarviaje(1);
		a.setIdpersonal(990105);
		assertEquals("NOMBRE 990105", a.getObjPersonal().getNombre());
	}

	@Test
	void clase_autorizacionLoadsItsPersonal() {
		personal(990106);
		Clase_autorizacion c = new Clase_autorizacion(1);
		c.setIdpersonal(990106);
		assertEquals("NOMBRE 990106", c.getObjPersonal().getNombre());
	}

	@Test
	void motivosmodificaviajeLoadsItsPersonal() {
		personal(990107);
		Motivosmodificaviaje m = new Motivosmodificaviaje(1);
		m.setIdpersonal(990107);
		assertEquals("NOMBRE 990107", m.getObjPersonal().getNombre());
	}

	/**
	 * GuMA shares its key with the Importeguiascircuitos row, so TGM1 names both.
	 */
	@Test
	void guMALoadsItsImporteguiascircuitos() {
		Importeguiascircuitos i = new Importeguiascircuitos("TGM1");
		i.setTotalflete(310.5);
		write(ImporteguiascircuitosDao.class, i);
		assertEquals(310.5, new GuMA("TGM1").getObjImporteguiascircuitos().getTotalflete());
	}

	@Test
	void guMALoadsItsImporteguias() {
		Importeguias i = new Importeguias("TGM2");
		i.setTotalflete(320.5);
		write(syveto.dao.talones.ImporteguiasDao.class, i);
		assertEquals(320.5, new GuMA("TGM2").getObjImporteguias().getTotalflete());
	}

	/**
	 * The guide type is looked up by moneda, so moneda carries the Tipoguia key 990108.
	 */
	@Test
	void guMALoadsItsTipoguiaByMoneda() {
		Tipoguia t = new Tipoguia(990108);
		t.setNombre("TIPO 990108");
		write(TipoguiaDao.class, t);
		GuMA g = new GuMA("TGM3");
		g.setMoneda(990108);
		assertEquals("TIPO 990108", g.getObjTipoGuia().getNombre());
	}

	@Test
	void guMALoadsItsOficina() {
		Oficinas o = new Oficinas("TO1");
		o.setPlaza("PLAZA TO1");
		write(OficinasDao.class, o);
		GuMA g = new GuMA("TGM4");
		g.setIdoficina("TO1");
		assertEquals("PLAZA TO1", g.getObjOficinas().getPlaza());
	}

	@Test
	void guMALoadsItsCamion() {
		Camiones c = new Camiones(990109);
		c.setPlacas("PLACAS990109");
		write(CamionesDao.class, c);
		GuMA g = new GuMA("TGM5");
		// unidad is a string here, while the Camiones key was written as the number 990109.
		g.setUnidad("990109");
		assertEquals("PLACAS990109", g.getObjCamiones().getPlacas());
	}

	@Test
	void guMALoadsItsOperador() {
		Operadores o = new Operadores(990110);
		o.setNombre("OPERADOR 990110");
		write(OperadoresDao.class, o);
		GuMA g = new GuMA("TGM6");
		g.setIdoperador(990110);
		assertEquals("OPERADOR 990110", g.getObjOperadores().getNombre());
	}

	/**
	 * Origin and destination are both Ciudades rows, found by origen and destino; this test queues
	 * two removals.
	 */
	@Test
	void guMALoadsItsOrigenAndDestino() {
		Ciudades origen = new Ciudades(990111);
		origen.setNombre("ORIGEN");
		write(CiudadesDao.class, origen);
		Ciudades destino = new Ciudades(990112);
		destino.setNombre("DESTINO");
		write(CiudadesDao.class, destino);
		GuMA g = new GuMA("TGM7");
		g.setOrigen(990111);
		g.setDestino(990112);
		assertEquals("ORIGEN", g.getObjOrigen().getNombre());
		assertEquals("DESTINO", g.getObjDestino().getNombre());
	}
}
