/*
 * Checks that Addendaclientes loads its person and client; the seminuevos Rows helpers supply the
 * DAOs and build the rows, and finally blocks remove them.
 */
package syveto.model.syveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static syveto.dao.seminuevos.Rows.dao;
import static syveto.dao.seminuevos.Rows.filled;

import org.junit.jupiter.api.Test;

import syveto.dao.clientes.Clientes2009Dao;
import syveto.dao.personal.PersonalDao;
import syveto.model.clientes.Clientes2009;
import syveto.model.personal.Personal;

/** Addendaclientes loads its Personal and Clientes2009 rows through the injector. */
class AddendaclientesTest {

	@Test
	void getObjPersonalLoadsThePersonAndReloadsOnRequest() throws Exception {
		PersonalDao dao = dao(PersonalDao.class);
		// The test relies on the two seeds giving different idpersonal and idusuario values.
		Personal a = filled(Personal.class, 700);
		Personal b = filled(Personal.class, 800);
		dao.create(a);
		dao.create(b);
		try {
			Addendaclientes o = new Addendaclientes(1, 2, "x");
			o.setIdpersonal(a.getIdpersonal());
			Personal loaded = o.getObjPersonal();
			assertEquals(a.getIdusuario(), loaded.getIdusuario());
			// Changing idpersonal does not drop the loaded person: the plain call returns the same
			// object, and only getObjPersonal(true) loads b.
			o.setIdpersonal(b.getIdpersonal());
			assertSame(loaded, o.getObjPersonal());
			assertEquals(b.getIdusuario(), o.getObjPersonal(true).getIdusuario());
		} finally {
			dao.remove(a);
			dao.remove(b);
		}
	}

	@Test
	void getObjClientes2009LoadsTheClient() throws Exception {
		Clientes2009Dao dao = dao(Clientes2009Dao.class);
		Clientes2009 c = filled(Clientes2009.class, 700);
		dao.create(c);
		try {
			// The second and third arguments are the client's id and office, the key that
			// getObjClientes2009 looks up.
			Addendaclientes o = new Addendaclientes(1, c.getIdcliente(), c.getIdoficina());
			Clientes2009 loaded = o.getObjClientes2009();
			assertEquals(c.getIdcliente(), loaded.getIdcliente());
			assertEquals(c.getIdoficina(), loaded.getIdoficina());
			assertEquals(c.getNombre(), loaded.getNombre());
		} finally {
			dao.remove(c);
		}
	}
}
