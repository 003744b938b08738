/*
 * Gives tests DAOs from the shared injector and model objects whose fields each hold a different
 * value, so a test can tell exactly which columns an update wrote.
 */
package syveto.dao.seminuevos;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import syveto.TestServers;

/** Rows for the seminuevos, bitacorasinhouse and syveto tests: a model with a distinct value in every plain field. */
public final class Rows {

	private Rows() {
	}

	public static <T> T dao(Class<T> daoClass) {
		return TestServers.injector().getInstance(daoClass);
	}

	/** A model whose int, long, double, float, String and Date fields all hold values of their own. */
	public static <T> T filled(Class<T> model, int seed) throws Exception {
		// The model needs a no-argument constructor; field types not listed below keep their
		// defaults.
		T o = model.getDeclaredConstructor().newInstance();
		int n = 0;
		// Walks up through superclasses so inherited fields are filled too; n keeps counting
		// across classes, so no two fields share a value.
		for (Class<?> c = model; c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				Class<?> t = f.getType();
				// With seed 100 the first field gets 101 or v101 and the next 102; dates use n, so
				// the third field gets 2020-04-04, with month cycling to 12 and day to 28 so every
				// date is valid.
				int v = seed + ++n;
				if (t == int.class) f.setInt(o, v);
				else if (t == long.class) f.setLong(o, v);
				else if (t == double.class) f.setDouble(o, v + 0.5);
				else if (t == float.class) f.setFloat(o, v + 0.5f);
				else if (t == short.class) f.setShort(o, (short) v);
				else if (t == String.class) f.set(o, "v" + v);
				else if (t == BigDecimal.class) f.set(o, new BigDecimal(v + ".5"));
				else if (t == Date.class) f.set(o, day(2020, 1 + n % 12, 1 + n % 28));
			}
		}
		return o;
	}

	public static Date day(int year, int month, int day) {
		// clear drops the current time, leaving midnight in the default time zone; the month is
		// 1-based here and shifted for Calendar.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, day);
		return c.getTime();
	}

	/** The date as a DATE column keeps it. */
	public static String ymd(Date d) {
		// null stays null; comparing yyyy-MM-dd strings ignores any time part the driver returns.
		return d == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(d);
	}
}
