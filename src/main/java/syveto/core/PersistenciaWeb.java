/*
 * Fetches a connection from a DataSource looked up by JNDI name, logging failures and returning
 * null instead of throwing.
 */
package syveto.core;

import com.syveto.datautilsapi.log.LoggerUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * The fields keep only the last lookup and connection, overwritten on each call.
 */
public class PersistenciaWeb implements Persistencia {
	private Connection connection = null;
	private DataSource ds;
	private Context iniCtx;

	@Override
	public Connection connect(String server) {
		try {
			iniCtx = new InitialContext();
			// Any first lookup failure retries with "java:" prepended; if that also fails, the
			// outer NamingException handler logs the prefixed name.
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
