/*
 * Checks special_edit of RemolquesagenciasDao, which rewrites a row under a new idremolque given
 * the old one. The first test moves a row from 97401 to 97402 and checks that the old key is gone
 * and that the new row has the new sucursal, agencia and estatus yet keeps the original
 * fechacaptura. The second test shows that a missing source row gives -1.
 */
package syveto.dao.remolques;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.text.SimpleDateFormat;

import org.junit.jupiter.api.Test;

import syveto.TestServers;
import syveto.model.remolques.Remolquesagencias;

class RemolquesagenciasDaoTest {

	final RemolquesagenciasDao dao = TestServers.injector().getInstance(RemolquesagenciasDao.class);

	@Test
	void special_editMovesTheRowToItsNewTrailer() throws Exception {
		Remolquesagencias o = new Remolquesagencias(97401);
		o.setIdsucursal("S1");
		o.setIdagencia("A1");
		o.setFechacaptura(new SimpleDateFormat("yyyy-MM-dd").parse("2020-01-02"));
		// Both keys are cleared first, since a leftover at either one would break the create or
		// the move.
		dao.remove(o);
		dao.remove(new Remolquesagencias(97402));
		assertEquals(1, dao.create(o));
		try {
			o.setIdremolque(97402);
			o.setIdsucursal("S2");
			o.setIdagencia("A2");
			o.setEstatus(3);
			// The second argument is the old key; the object already carries the new idremolque.
			assertEquals(1, dao.special_edit(o, 97401));
			assertNull(dao.find(new Remolquesagencias(97401)));
			Remolquesagencias found = dao.find(new Remolquesagencias(97402));
			assertEquals("S2", found.getIdsucursal());
			assertEquals("A2", found.getIdagencia());
			assertEquals(3, found.getEstatus());
			assertEquals("2020-01-02", found.getFechacaptura().toString(), "fechacaptura is kept");
		} finally {
			dao.remove(new Remolquesagencias(97401));
			dao.remove(new Remolquesagencias(97402));
		}
	}

	@Test
	void special_editOfAMissingRowFails() {
		// Neither key exists, so special_edit reports -1 instead of an update count.
		assertEquals(-1, dao.special_edit(new Remolquesagencias(97403), 97404));
	}
}
