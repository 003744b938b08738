package com.syveto.datautilsapi.db;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Stand-in for the maker's data utilities library, which no registry serves: closes JDBC
 * resources and writes a prepared statement's SQL with its values filled in.
 */
public class DBUtils {

	private static final DBUtils INSTANCE = new DBUtils();

	/**
	 * Closes each resource that is not null, ignoring errors, and returns an instance so that
	 * calls can be chained: close(rs).close(ps).close(conn).
	 */
	public static DBUtils close(Object... recursos) {
		if (recursos != null) {
			for (Object recurso : recursos) {
				if (recurso instanceof AutoCloseable) {
					try {
						((AutoCloseable) recurso).close();
					} catch (Exception e) {
						// nothing more can be done with a resource that fails to close
					}
				}
			}
		}
		return INSTANCE;
	}

	/**
	 * The SQL text with each ? replaced by its value as SQL text: NULL, a number or boolean as it
	 * is, a date as JDBC writes it, anything else quoted with its quotes and backslashes escaped.
	 */
	public static String getQueryFromprepareStatement(String sql, List<?> valores) {
		if (sql == null) {
			return null;
		}
		StringBuilder query = new StringBuilder();
		int valor = 0;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '?' && valores != null && valor < valores.size()) {
				query.append(toSql(valores.get(valor++)));
			} else {
				query.append(c);
			}
		}
		return query.toString();
	}

	private static String toSql(Object valor) {
		if (valor == null) {
			return "NULL";
		}
		if (valor instanceof Number || valor instanceof Boolean) {
			return valor.toString();
		}
		if (valor.getClass() == java.util.Date.class) {
			valor = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format((java.util.Date) valor);
		}
		return "'" + valor.toString().replace("\\", "\\\\").replace("'", "''") + "'";
	}
}
