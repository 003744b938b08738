/*
 * Opens a new MySQL JDBC connection on each connect call from a "host&user&password" string; the
 * caller owns the connection and closes it.
 */
package syveto.core;

import com.syveto.datautilsapi.log.LoggerUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;
import java.util.logging.Level;

/**
 * Se encarga de entregar las conexiones a MySQL desde una implementación de una clase local
 *
 *
 */
public class PersistenciaLocal implements Persistencia {
	/**
	 * Holds only the most recent connection, and every call replaces it.
	 */
	private Connection connection = null;

	/**
	 * server is "host&user&password"; every failure is logged and returns null.
	 */
	@Override
	public Connection connect(String server) {
		try {
			// A string with fewer than three parts throws ArrayIndexOutOfBoundsException here, and
			// the catch turns that into null.
			String parametros[] = server.split("&");
			// No schema follows the slash, so every SQL statement must qualify its tables, as
			// talones.nc... and bancos.tipocomprobante do.
			String host = "jdbc:mysql://" + parametros[0] + "/";
			Properties p = new Properties();
			p.put("user", parametros[1]);
			p.put("password", parametros[2]);
			// These are Connector/J options: values that do not fit are not raised as truncation
			// errors, and zero dates are read back as null.
			p.put("jdbcCompliantTruncation", "false");
			p.put("zeroDateTimeBehavior", "convertToNull");
			Class.forName("com.mysql.cj.jdbc.Driver").newInstance();
			connection = DriverManager.getConnection(host, p);
			return connection;
		} catch (Exception e) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, e, "Error al establecer la conexión a la BD MySQL",
					Thread.currentThread().getStackTrace());
			return null;
		}
	}

}
