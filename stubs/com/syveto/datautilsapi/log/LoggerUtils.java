package com.syveto.datautilsapi.log;

import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Stand-in for the maker's logging library, which no registry serves: logs through
 * java.util.logging under the caller's class name.
 */
public class LoggerUtils {

	public static void printLog(Class<?> clase, Level nivel, Throwable error, String mensaje,
			StackTraceElement[] pila) {
		Logger logger = Logger.getLogger(clase.getName());
		if (!logger.isLoggable(nivel)) {
			return;
		}
		LogRecord registro = new LogRecord(nivel, mensaje);
		registro.setLoggerName(logger.getName());
		registro.setThrown(error);
		// The caller's own frame: [0] is Thread.getStackTrace, [1] the method that logs.
		if (pila != null && pila.length > 1) {
			registro.setSourceClassName(pila[1].getClassName());
			registro.setSourceMethodName(pila[1].getMethodName());
		}
		logger.log(registro);
	}
}
