/*
 * Opens PostgreSQL connections either directly through DriverManager or from a JNDI DataSource,
 * chosen by tipo. Every failure is logged and becomes a null return, so callers must check for
 * null. The last connection, DataSource and naming context are kept in fields and overwritten on
 * each call.
 */
package syveto.core;

import com.syveto.datautilsapi.log.LoggerUtils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Se encarga de entregar las conexiones desde una implementación de una clase
 * local
 *
 *
 */
public class PersistenciaLocalPostgreSQL implements PersistenciaPSQL {
	private Connection connection = null;
	private DataSource ds;
	private Context iniCtx;

	@Override
	public Connection connect(String server, int tipo) {
		// tipo es 0 es NO JNDI y tipo diferente es JNDI
		if (tipo == 0) {
			try {
				// With tipo 0, server is "host&user&password"; fewer than three parts throws an
				// index exception, which is caught below and returned as null. The database name
				// is fixed in the URL.
				String parametros[] = server.split("&");
				String host = "jdbc:postgresql://" + parametros[0] + "/db_monitoreo";
				Properties p = new Properties();
				p.put("user", parametros[1]);
				p.put("password", parametros[2]);
				p.put("jdbcCompliantTruncation", "false");
				p.put("zeroDateTimeBehavior", "convertToNull");
				// Loads the driver class by name so DriverManager can find it.
				Class.forName("org.postgresql.Driver").newInstance();
				connection = DriverManager.getConnection(host, p);
				return connection;
			} catch (Exception e) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, e, "Error al establecer la conexión a la BD PostgreSQL",
						Thread.currentThread().getStackTrace());
				return null;
			}
		} else {
			try {
				iniCtx = new InitialContext();
				// If the name is not found as given, it is retried with the "java:" prefix; a
				// second failure is a NamingException that also yields null.
				try {
					ds = (DataSource) iniCtx.lookup(server);
				} catch (Exception ex) {
					server = "java:" + server;
					ds = (DataSource) iniCtx.lookup(server);
				}
				try {
					connection = ds.getConnection();
					return connection;
				} catch (SQLException e) {
					LoggerUtils.printLog(getClass(), Level.SEVERE, e, "No se pudo realizar la conexion.",
							Thread.currentThread().getStackTrace());
					return null;
				}
			} catch (NamingException e) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, e, "No se encontró el recurso JDNI con nombre " + server,
						Thread.currentThread().getStackTrace());
				return null;
			}
		}

	}

}
