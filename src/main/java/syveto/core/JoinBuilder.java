/*
 * Builds a SELECT * query from a root table and a chain of join clauses, keeping each clause as a
 * Join with its alias and DAO class so a result row can be split per alias. The constructor seeds
 * the list with the root; each join variant appends a clause in call order, and toString joins the
 * fragments in that same order.
 */
package syveto.core;

import com.syveto.datautilsapi.log.LoggerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class JoinBuilder {

	private List<Join> joinList;

	public JoinBuilder(String rootTable, Class<? extends GenericDao> rootDao) {
		// The root must look like "db.tabla t": it must contain a space, and everything after the
		// first space becomes the alias, so "db.tabla t" gives "t".
		if (rootTable == null || rootTable.indexOf(" ") < 0) {
			throw new RuntimeException("Valor incorrecto de la tabla base. Ejemplo: \"db.tabla t\"");
		} else {
			joinList = new ArrayList<>();
			String alias = rootTable.substring(rootTable.indexOf(" ") + 1);
			joinList.add(new Join(alias, rootTable, rootDao));
		}
	}

	public List<Join> getJoinList() {
		return joinList;
	}

	public void join(String join, Class<? extends GenericDao> joinDao) {
		join("JOIN", join, joinDao);
	}

	public void ijoin(String join, Class<? extends GenericDao> joinDao) {
		join("INNER JOIN", join, joinDao);
	}

	public void ljoin(String join, Class<? extends GenericDao> joinDao) {
		join("LEFT JOIN", join, joinDao);
	}

	public void rjoin(String join, Class<? extends GenericDao> joinDao) {
		join("RIGHT JOIN", join, joinDao);
	}

	public void join(String tipo, String join, Class<? extends GenericDao> joinDao) {
		// Rejects text with no space after index 0, no second space or no " on ". For "db.tabla t
		// ON t.id = x.id" the alias is the word between the first two spaces, "t".
		if ((join == null || join.indexOf(" ") < 1) || (join.indexOf(" ", join.indexOf(" ") + 1) < 0)
				|| (!join.toLowerCase().contains(" on "))) {
			throw new RuntimeException("Valor incorrecto de la tabla base. \n\"" + join
					+ "\"" + "\n" + "Ejemplo correcto: \"db.tabla t ON t.id = x.id\"");
		} else {
			String query = tipo + " " + join;
			String alias = join.substring(join.indexOf(" ") + 1, join.indexOf(" ", join.indexOf(" ") + 1));
			joinList.add(new Join(alias, query, joinDao));
		}
	}

	@Override
	public String toString() {
		try {
			String cadena = "SELECT * FROM ";
			for (Join j : joinList) {
				cadena = cadena + j.getQuery() + " ";
			}
			return cadena;
		} catch (Exception e) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, e, null, Thread.currentThread().getStackTrace());
			return null;
		}
	}
}
