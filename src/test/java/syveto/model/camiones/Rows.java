/*
 * Test helpers that write one related row, run a check while it exists, and remove it in a finally
 * block, so a failed check still leaves no row behind. The DAOs come from the injector, and the
 * personal and oficina helpers fill in the names that the model tests expect.
 */
package syveto.model.camiones;

import static org.junit.jupiter.api.Assertions.assertTrue;

import syveto.TestServers;
import syveto.core.GenericDao;
import syveto.dao.camiones.Catalogo_capacidadesDao;
import syveto.dao.personal.OficinasDao;
import syveto.dao.personal.PersonalDao;
import syveto.model.personal.Oficinas;
import syveto.model.personal.Personal;

/** Writes the related rows that the model tests load, and removes them after the check. */
final class Rows {

	private Rows() {
	}

	/**
	 * Resolves the DAO from the injector and delegates to the overload below.
	 */
	static <T> void with(Class<? extends GenericDao<T>> daoClass, T row, Runnable check) {
		with(TestServers.injector().getInstance(daoClass), row, check);
	}

	static <T> void with(GenericDao<T> dao, T row, Runnable check) {
		long key = dao.create(row);
		// A key of 0 or less means create failed, so the check never runs against a missing row.
		assertTrue(key > 0, "create returned " + key);
		try {
			check.run();
		} finally {
			dao.remove(row);
		}
	}

	static Personal personal(int idpersonal) {
		Personal p = new Personal("u" + idpersonal);
		p.setIdpersonal(idpersonal);
		p.setNombre("PERSONA " + idpersonal);
		return p;
	}

	static void withPersonal(int idpersonal, Runnable check) {
		with(PersonalDao.class, personal(idpersonal), check);
	}

	static void withOficina(String idoficina, Runnable check) {
		Oficinas o = new Oficinas(idoficina);
		o.setPlaza("PLAZA " + idoficina);
		with(OficinasDao.class, o, check);
	}

	/** Catalogo_capacidades takes the key its table generates. */
	static void withCapacidad(Catalogo_capacidades c, Runnable check) {
		Catalogo_capacidadesDao dao = TestServers.injector().getInstance(Catalogo_capacidadesDao.class);
		long key = dao.create(c);
		assertTrue(key > 0, "create returned " + key);
		// Writes the generated key back so both the check and remove see it.
		c.setIdcapacidad(key);
		try {
			check.run();
		} finally {
			dao.remove(c);
		}
	}
}
