/*
 * Connection contract with a mode flag; Guice binds PersistenciaLocalPostgreSQL by default.
 */
package syveto.core;

import com.google.inject.ImplementedBy;

import java.sql.Connection;

@ImplementedBy(PersistenciaLocalPostgreSQL.class)
public interface PersistenciaPSQL {
	public Connection connect(String server, int tipo);
}
