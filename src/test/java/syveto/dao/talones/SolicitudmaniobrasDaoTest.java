/*
 * Checks that createQuery returns the INSERT text for a Solicitudmaniobras row without writing it,
 * and that create then runs exactly that text.
 */
package syveto.dao.talones;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.talones.Solicitudmaniobras;

public class SolicitudmaniobrasDaoTest {

	private final SolicitudmaniobrasDao dao = TestServers.injector().getInstance(SolicitudmaniobrasDao.class);

	/** createQuery gives, without running it, the INSERT text that create runs for the same row. */
	@Test
	void createQueryGivesTheInsertThatCreateRuns() {
		Solicitudmaniobras s = new Solicitudmaniobras();
		s.setFolio("F990501");
		s.setIdoficina("9905");
		s.setIdviaje(990501L);
		s.setTotal(75.5);
		s.setEstatus(1);
		int before = dao.getCount();
		String text = dao.createQuery(s);
		// Fields left unset appear with their default values.
		assertEquals("INSERT INTO talones.solicitudmaniobras VALUES (null,'F990501','9905',0,0,990501,'','','',0,0,75.5,'',1,NULL,NULL,0)", text);
		assertEquals(before, dao.getCount(), "createQuery writes nothing");
		// create returns the new row's id, which the finally block uses to remove the row even
		// when the comparison fails.
		long id = dao.create(s);
		try {
			assertEquals(text, dao.getLastQuery());
		} finally {
			dao.remove(new Solicitudmaniobras(id));
		}
	}
}
