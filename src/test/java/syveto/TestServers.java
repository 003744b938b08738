/*
 * Builds one Guice injector per JVM and registers it with InjectorContainer. The injector binds
 * each named server to one of three connection strings, and the DAO tests get their DAO instances
 * from it. Each string can be overridden by a system property. Otherwise it defaults to a host,
 * with an optional port, followed by user and password, all joined by '&'. Tests call injector()
 * before getInstance, so the injector is registered before any DAO is built from it.
 */
package syveto;

import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.name.Names;

import syveto.core.InjectorContainer;

/**
 * The caller's part, as a program that uses the library does it: one injector that binds every
 * named server to a connection string, handed to InjectorContainer (which keeps only the first).
 * The strings point at the servers that scripts/setup-databases.sh starts on this machine.
 */
public final class TestServers {

	/**
	 * The three defaults differ only in the port: MAIN names none, SECOND uses 3307 and THIRD uses
	 * 3308.
	 */
	public static final String MAIN = System.getProperty("mirorex.server", "127.0.0.1&root&null");
	public static final String SECOND = System.getProperty("mirorex.server2", "127.0.0.1:3307&root&null");
	public static final String THIRD = System.getProperty("mirorex.server3", "127.0.0.1:3308&root&null");
	/** The servers whose tables clash with the first instance's live on the second one. */
	public static final String[] ON_SECOND = { "ServerOficina", "ServerSF", "ServerTaller" };
	/** Server23's tables clash with both: it has the third one. */
	public static final String ON_THIRD = "Server23";
	/**
	 * Every name in this array, in ON_SECOND and in ON_THIRD gets exactly one binding. A name
	 * listed twice would make Guice reject the module when the injector is created.
	 */
	private static final String[] ON_MAIN = { "Server13", "Server205", "Other_Server", "ServerQm" };

	private static Injector injector;

	private TestServers() {
	}

	/**
	 * This is synchronized so that test classes running at the same time still build and register
	 * only one injector. The first call creates it and later calls return the cached one.
	 */
	public static synchronized Injector injector() {
		if (injector == null) {
			injector = Guice.createInjector(binder -> {
				for (String name : ON_MAIN) {
					binder.bind(String.class).annotatedWith(Names.named(name)).toInstance(MAIN);
				}
				for (String name : ON_SECOND) {
					binder.bind(String.class).annotatedWith(Names.named(name)).toInstance(SECOND);
				}
				binder.bind(String.class).annotatedWith(Names.named(ON_THIRD)).toInstance(THIRD);
			});
			// This runs inside the null check, so only the injector built here is ever passed to
			// InjectorContainer.
			InjectorContainer.getInstance(injector);
		}
		return injector;
	}
}
