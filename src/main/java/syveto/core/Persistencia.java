/*
 * Opens a JDBC connection for a named server; Guice binds PersistenciaLocal by default.
 */
package syveto.core;

import com.google.inject.ImplementedBy;

import java.sql.Connection;

@ImplementedBy(PersistenciaLocal.class)
public interface Persistencia {
	public Connection connect(String server);
}
