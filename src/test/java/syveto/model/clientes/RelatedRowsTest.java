/*
 * Checks that the clientes models load their related clients, person, office and historico headers
 * by the key fields set on them. A @BeforeAll method writes one shared set of rows with fixed keys
 * and @AfterAll removes them, so every test reads the same rows and none writes its own. Client
 * lookups use an id together with an office, which is why every cliente key is paired with
 * OFICINA.
 */
package syveto.model.clientes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.clientes.CobrocitahistoricoDao;
import syveto.dao.clientes.CobroentespexcephistoricoDao;
import syveto.dao.clientes.CobroentesphistoricoDao;
import syveto.dao.personal.PersonalDao;
import syveto.dao.syveto.OficinasDao;
import syveto.model.personal.Personal;
import syveto.model.syveto.Oficinas;

/**
 * The clientes models that load their related rows through the injector: each getObj... finds the
 * row that this test wrote through its own DAO.
 */
public class RelatedRowsTest {

	/**
	 * Fixed keys shared by all rows; CLIENTE is the billed client and EXCEPCION the exception
	 * client.
	 */
	static final int CLIENTE = 930001;
	static final int EXCEPCION = 930002;
	static final String OFICINA = "P3T";
	static final int PERSONAL = 930003;

	static Clientes2009Dao clientes;
	static PersonalDao personal;
	static OficinasDao oficinas;
	static CobrocitahistoricoDao citas;
	static CobroentesphistoricoDao entregas;
	static CobroentespexcephistoricoDao excepciones;
	/**
	 * Generated ids of the three historico rows, filled in by rows() and read by the det tests and
	 * by removeRows.
	 */
	static long cita;
	static long entrega;
	static long excepcion;

	@BeforeAll
	static void rows() {
		clientes = TestServers.injector().getInstance(Clientes2009Dao.class);
		personal = TestServers.injector().getInstance(PersonalDao.class);
		oficinas = TestServers.injector().getInstance(OficinasDao.class);
		citas = TestServers.injector().getInstance(CobrocitahistoricoDao.class);
		entregas = TestServers.injector().getInstance(CobroentesphistoricoDao.class);
		excepciones = TestServers.injector().getInstance(CobroentespexcephistoricoDao.class);
		// Clears rows that an interrupted earlier run may have left; at this point the historico
		// ids are still 0, so only the fixed-key rows can match.
		removeRows();
		Clientes2009 c = new Clientes2009(CLIENTE, OFICINA);
		c.setRazonsocial("cliente de cobro");
		// These create calls return the count of written rows, hence 1, whereas the historico DAOs
		// below return a generated id.
		assertEquals(1, clientes.create(c));
		Clientes2009 e = new Clientes2009(EXCEPCION, OFICINA);
		e.setRazonsocial("cliente de excepcion");
		assertEquals(1, clientes.create(e));
		// The person is written with idusuario p3test, which is also the key that removeRows uses.
		Personal p = new Personal("p3test");
		p.setIdpersonal(PERSONAL);
		assertEquals(1, personal.create(p));
		Oficinas o = new Oficinas(OFICINA);
		o.setPlaza("plaza de prueba");
		assertEquals(1, oficinas.create(o));
		Cobrocitahistorico h = new Cobrocitahistorico();
		h.setIdclientecobro(CLIENTE);
		h.setIdoficinacobro(OFICINA);
		// Each historico row points to the client and office written above.
		cita = citas.create(h);
		Cobroentesphistorico eh = new Cobroentesphistorico();
		eh.setIdclientecobro(CLIENTE);
		eh.setIdoficinacobro(OFICINA);
		entrega = entregas.create(eh);
		Cobroentespexcephistorico xh = new Cobroentespexcephistorico();
		xh.setIdclienteexc(EXCEPCION);
		xh.setIdoficinaexc(OFICINA);
		excepcion = excepciones.create(xh);
		// The det tests rely on these ids being positive.
		assertTrue(cita > 0 && entrega > 0 && excepcion > 0, "historico rows");
	}

	@AfterAll
	static void removeRows() {
		// The person is removed by idusuario and the historico rows by their generated ids; when
		// rows() stops before setting an id, that id is still 0 and its remove has nothing to
		// match.
		clientes.remove(new Clientes2009(CLIENTE, OFICINA));
		clientes.remove(new Clientes2009(EXCEPCION, OFICINA));
		personal.remove(new Personal("p3test"));
		oficinas.remove(new Oficinas(OFICINA));
		citas.remove(new Cobrocitahistorico(cita));
		entregas.remove(historicoEntrega(entrega));
		excepciones.remove(historicoExcepcion(excepcion));
	}

	/**
	 * Builds a row with only idhistorico set, so it can be removed by id.
	 */
	static Cobroentesphistorico historicoEntrega(long id) {
		Cobroentesphistorico h = new Cobroentesphistorico();
		h.setIdhistorico(id);
		return h;
	}

	static Cobroentespexcephistorico historicoExcepcion(long id) {
		Cobroentespexcephistorico h = new Cobroentespexcephistorico();
		h.setIdhistorico(id);
		return h;
	}

	/**
	 * Asserts that a loaded client has the given id and the shared office.
	 */
	static void isCliente(int id, Clientes2009 c) {
		assertNotNull(c, "no cliente loaded");
		assertEquals(id, c.getIdcliente());
		assertEquals(OFICINA, c.getIdoficina());
	}

	/**
	 * Asserts that the loaded person is the one rows() wrote, by both idpersonal and idusuario.
	 */
	static void isPersonal(Personal p) {
		assertNotNull(p, "no personal loaded");
		assertEquals(PERSONAL, p.getIdpersonal());
		assertEquals("p3test", p.getIdusuario());
	}

	/**
	 * getObjOficina(false) loads the office on first use.
	 */
	@Test
	void clientes2009LoadsItsOficina() {
		Clientes2009 c = new Clientes2009(CLIENTE, OFICINA);
		assertEquals("plaza de prueba", c.getObjOficina(false).getPlaza());
	}

	/**
	 * After idoficina changes, false keeps returning the first office, while true reloads by P3X,
	 * for which no row exists, and so gives null.
	 */
	@Test
	void clientes2009ReloadsItsOficinaOnRequest() {
		Clientes2009 c = new Clientes2009(CLIENTE, OFICINA);
		assertNotNull(c.getObjOficina(false));
		c.setIdoficina("P3X");
		assertEquals(OFICINA, c.getObjOficina(false).getIdoficina());
		assertEquals(null, c.getObjOficina(true));
	}

	/**
	 * Cobrocita finds its client by idclientecobro together with idoficinacobro, and its person by
	 * idpersonal.
	 */
	@Test
	void cobrocitaLoadsClienteAndPersonal() {
		Cobrocita o = new Cobrocita();
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	@Test
	void cobrocitahistoricoLoadsClienteAndPersonal() {
		Cobrocitahistorico o = new Cobrocitahistorico();
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	@Test
	void cobroentespLoadsClienteAndPersonal() {
		Cobroentesp o = new Cobroentesp();
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	@Test
	void cobroentesphistoricoLoadsClienteAndPersonal() {
		Cobroentesphistorico o = new Cobroentesphistorico();
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	/**
	 * The exception client and the billed client are resolved separately, each by its own id and
	 * office pair.
	 */
	@Test
	void cobroentespexcepLoadsBothClientesAndPersonal() {
		Cobroentespexcep o = new Cobroentespexcep();
		o.setIdclienteexc(EXCEPCION);
		o.setIdoficinaexc(OFICINA);
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(EXCEPCION, o.getObjClienteExc());
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	@Test
	void cobroentespexcephistoricoLoadsBothClientesAndPersonal() {
		Cobroentespexcephistorico o = new Cobroentespexcephistorico();
		o.setIdclienteexc(EXCEPCION);
		o.setIdoficinaexc(OFICINA);
		o.setIdclientecobro(CLIENTE);
		o.setIdoficinacobro(OFICINA);
		o.setIdpersonal(PERSONAL);
		isCliente(EXCEPCION, o.getObjClienteExc());
		isCliente(CLIENTE, o.getObjClienteCobro());
		isPersonal(o.getObjPersonal());
	}

	/**
	 * The det model loads its historico header by idhistorico; the header's idclientecobro shows
	 * that it is the row rows() wrote.
	 */
	@Test
	void cobrocitadethistoricoLoadsItsHistorico() {
		Cobrocitadethistorico o = new Cobrocitadethistorico();
		o.setIdhistorico(cita);
		Cobrocitahistorico h = o.getObjCobroCitaHistorico();
		assertNotNull(h);
		assertEquals(cita, h.getIdhistorico());
		assertEquals(CLIENTE, h.getIdclientecobro());
	}

	@Test
	void cobroentespdethistoricoLoadsItsHistorico() {
		Cobroentespdethistorico o = new Cobroentespdethistorico();
		o.setIdhistorico(entrega);
		Cobroentesphistorico h = o.getObjCobroEntEspHistorico();
		assertNotNull(h);
		assertEquals(entrega, h.getIdhistorico());
		assertEquals(CLIENTE, h.getIdclientecobro());
	}

	/**
	 * Here the header is checked by idclienteexc, since this historico was written for the
	 * exception client.
	 */
	@Test
	void cobroentespexcepdethistoricoLoadsItsHistorico() {
		Cobroentespexcepdethistorico o = new Cobroentespexcepdethistorico();
		o.setIdhistorico(excepcion);
		Cobroentespexcephistorico h = o.getObjCobroEntEspExcepHistorico();
		assertNotNull(h);
		assertEquals(excepcion, h.getIdhistorico());
		assertEquals(EXCEPCION, h.getIdclienteexc());
	}
}
