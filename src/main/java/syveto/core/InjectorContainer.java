/*
 * Holds one process-wide Guice Injector: the first getInstance call stores its argument, and later
 * calls return the same container and ignore theirs. getInject reads the stored injector and
 * returns null before that first call.
 */
package syveto.core;

import com.google.inject.Injector;

public class InjectorContainer {
	private static Injector inject;
	private static InjectorContainer instance;

	private InjectorContainer(Injector inject) {
		InjectorContainer.inject = inject;
	}

	public static InjectorContainer getInstance(Injector inject) {

		if (instance == null) {
			synchronized (InjectorContainer.class) {
				if (instance == null) {
					instance = new InjectorContainer(inject);
				}
			}
			return instance;
		}
		return instance;
	}

	public static Injector getInject() {
		return inject;
	}


}
