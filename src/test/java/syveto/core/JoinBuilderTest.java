/*
 * Checks that JoinBuilder validates the table expressions it is given. The root table must carry
 * an alias, and each left join must carry both an alias and an ON clause. Any rejected input
 * throws a RuntimeException with an explanatory message. The last test checks the SELECT text
 * built from a root and one join, and that getJoinList holds one entry per table in the order
 * added, root first.
 */
package syveto.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import syveto.dao.bancos.BancosDao;
import syveto.dao.bancos.CuentasDao;

public class JoinBuilderTest {

	@Test
	void refusesARootTableWithoutAlias() {
		RuntimeException e = assertThrows(RuntimeException.class, () -> new JoinBuilder("bancos.bancos", BancosDao.class));
		assertTrue(e.getMessage().startsWith("Valor incorrecto de la tabla base"));
		assertThrows(RuntimeException.class, () -> new JoinBuilder(null, BancosDao.class));
	}

	@Test
	void refusesAJoinWithoutAliasOrOnClause() {
		JoinBuilder jb = new JoinBuilder("bancos.bancos b", BancosDao.class);
		// A null, a bare table, an alias without ON, and USING in place of ON must all be rejected
		// with the same hint.
		for (String bad : new String[] { null, "bancos.cuentas", "bancos.cuentas c", "bancos.cuentas c USING (idbanco)" }) {
			RuntimeException e = assertThrows(RuntimeException.class, () -> jb.ljoin(bad, CuentasDao.class), bad);
			assertTrue(e.getMessage().contains("Ejemplo correcto: \"db.tabla t ON t.id = x.id\""), e.getMessage());
		}
		// A size of 1 means none of the rejected joins was appended, so a failed ljoin leaves the
		// builder unchanged.
		assertEquals(1, jb.getJoinList().size());
	}

	@Test
	void buildsTheSelectWithEachAliasInOrder() {
		JoinBuilder jb = new JoinBuilder("bancos.bancos b", BancosDao.class);
		jb.ljoin("bancos.cuentas c ON c.idbanco = b.idbanco", CuentasDao.class);
		// The expected text ends with a space after the ON clause, and the comparison is exact.
		assertEquals("SELECT * FROM bancos.bancos b LEFT JOIN bancos.cuentas c ON c.idbanco = b.idbanco ", jb.toString());
		assertEquals("b", jb.getJoinList().get(0).getAlias());
		assertEquals("c", jb.getJoinList().get(1).getAlias());
	}
}
