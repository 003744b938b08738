/*
 * Builds one dynamic test per DAO class under target/classes, after reading every CREATE TABLE in
 * the schema files into a map from lowercase db.table to its column names. Each DAO's table comes
 * from the FROM of its static SQL strings, or else from the text its getCount leaves in
 * getLastQuery. Sweep first probes getEntityFromRS with a proxy ResultSet to learn which column
 * fills which model field. It then settles any #&tabla&# table and the key columns, and only after
 * that runs the jobs against the live database. Rows are compared column by column through
 * stored(), so a value reads the same whatever Java type carries it.
 */
package syveto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.syveto.criteriaapi.core.CriteriaBuilder;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.DynamicTest;
import org.junit.jupiter.api.TestFactory;

import syveto.core.GenericDao;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.PersistenciaLocal;

/**
 * Walks every DAO whose database has a schema file under src/main/resources/sql/ (sql/main/ for
 * the first MariaDB instance, sql/oficina/ and sql/server23/ for the servers on the second and
 * third), gets it from the
 * injector as a caller would, and runs each job of GenericDao on one row with a distinct value in
 * every field: create, find, edit and its short UPDATE text, findBy and findAll, joined findBy,
 * the three getCount forms, getCurrentDate and remove; setIGNORE and setTabla where the DAO has
 * them.
 */
public class DaoSweepTest {

	/**
	 * Both paths are relative, so the run must start in the project root after the main classes
	 * are built.
	 */
	private static final Path SQL = Paths.get("src/main/resources/sql");
	private static final Path CLASSES = Paths.get("target/classes");
	/**
	 * Group 1 is the database and group 2 the first table after FROM; # and & are allowed so that
	 * a name such as x#&tabla&# keeps its mark.
	 */
	private static final Pattern TABLE = Pattern.compile("(?i)\\bFROM\\s+(\\w+)\\.([\\w#&]+)");
	/**
	 * Takes the name of each "name = ?" pair; the Unicode flag lets \w match non-ASCII letters in
	 * column names.
	 */
	private static final Pattern COLUMN = Pattern.compile("(\\w+)\\s*=\\s*\\?", Pattern.UNICODE_CHARACTER_CLASS);
	private static final String MARK = "#&tabla&#";

	@TestFactory
	Stream<DynamicTest> everyDaoDoesEveryJob() throws IOException {
		// Keyed by folder name; a folder that does not exist maps to an empty table map.
		Map<String, Map<String, Set<String>>> tables = new HashMap<>();
		for (String folder : new String[] { "main", "oficina", "server23" }) {
			tables.put(folder, schemaTables(SQL.resolve(folder)));
		}
		List<Class<?>> daos = new ArrayList<>();
		try (Stream<Path> files = Files.walk(CLASSES.resolve("syveto"))) {
			for (Path f : files.sorted().collect(Collectors.toList())) {
				// Example: target/classes/syveto/dao/x/XDao.class becomes syveto.dao.x.XDao.class,
				// the pattern accepts it, and the last 6 characters (".class") are cut. Nested
				// classes contain $, which \w does not match, so they never qualify.
				String name = CLASSES.relativize(f).toString().replace('/', '.');
				if (name.matches("syveto\\.(server\\w+\\.)?dao\\.\\w+\\.\\w+Dao\\.class")) {
					daos.add(Class.forName(name.substring(0, name.length() - 6)));
				}
			}
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		List<DynamicTest> tests = new ArrayList<>();
		for (Class<?> dao : daos) {
			// -Dsweep.only=syveto.dao.bancos,syveto.dao.camiones.CamionesDao runs only those
			if (!GenericDao.class.isAssignableFrom(dao) || Modifier.isAbstract(dao.getModifiers())
					|| Arrays.stream(System.getProperty("sweep.only", "").split(",")).noneMatch(dao.getName()::startsWith)) {
				// With no sweep.only property the split gives one empty string, and every name
				// starts with it, so every concrete GenericDao is kept.
				continue;
			}
			// Static SQL is tried first, because counted must build the DAO and query the
			// database.
			String table = tableOf(dao) != null ? tableOf(dao) : counted(dao);
			Map<String, Set<String>> schema = tables.get(folder(dao));
			// Only the database needs a schema file: for talones.monedas, any schema table
			// starting with "talones." lets the DAO through. A DAO whose table cannot be read is
			// skipped.
			if (table == null || schema.keySet().stream().noneMatch(t -> t.startsWith(table.substring(0, table.indexOf('.') + 1)))) {
				continue;
			}
			// Sweep is built inside the test, so a failure while probing one DAO fails only that
			// DAO's test, and the rethrown error carries the DAO's name.
			tests.add(DynamicTest.dynamicTest(dao.getName(), () -> {
				try {
					new Sweep(dao, table, schema).run();
				} catch (AssertionError e) {
					throw new AssertionError(dao.getName() + ": " + e.getMessage(), e);
				}
			}));
		}
		// Fails the whole factory when nothing is left, for example when sweep.only names no DAO.
		assertTrue(!tests.isEmpty(), "no DAO of a database with a schema file");
		return tests.stream();
	}

	/** Each table of the schema files in a folder, with its columns. */
	static Map<String, Set<String>> schemaTables(Path folder) throws IOException {
		Map<String, Set<String>> tables = new HashMap<>();
		if (!Files.isDirectory(folder)) {
			return tables;
		}
		// Needs a database-qualified name. Group 3 is the body: the lazy match stops at the first
		// ")" that is followed only by table options and ";". So in "b DECIMAL(10,2))" the inner
		// ")" does not end it, because another ")" follows.
		Pattern create = Pattern.compile("(?is)CREATE TABLE (?:IF NOT EXISTS )?`?(\\w+)`?\\.`?(\\w+)`?\\s*\\((.*?)\\)[^;()]*;");
		try (Stream<Path> files = Files.list(folder)) {
			for (Path f : files.collect(Collectors.toList())) {
				Matcher m = create.matcher(new String(Files.readAllBytes(f), "UTF-8"));
				while (m.find()) {
					Set<String> columns = new HashSet<>();
					// split cuts only at commas outside parentheses and quotes, so DECIMAL(10,2)
					// stays one item.
					for (String item : Sweep.split(m.group(3))) {
						String name = item.trim().split("\\s+")[0].replace("`", "").toLowerCase();
						// Index definitions start with these words; matches requires the whole
						// word, so a column such as "keyed" is kept.
						if (!name.matches("primary|key|unique|index|constraint")) {
							columns.add(name);
						}
					}
					tables.put((m.group(1) + "." + m.group(2)).toLowerCase(), columns);
				}
			}
		}
		return tables;
	}

	/** The schema folder of the instance that serves the DAO's server. */
	static String folder(Class<?> dao) {
		// Only public constructors marked with Guice's @Inject are read. A @Named value listed in
		// ON_SECOND picks oficina, one equal to ON_THIRD picks server23, and anything else falls
		// to main.
		for (Constructor<?> c : dao.getConstructors()) {
			if (c.isAnnotationPresent(Inject.class)) {
				for (java.lang.annotation.Annotation[] as : c.getParameterAnnotations()) {
					for (java.lang.annotation.Annotation a : as) {
						if (a instanceof Named && Arrays.asList(TestServers.ON_SECOND).contains(((Named) a).value())) {
							return "oficina";
						}
						if (a instanceof Named && TestServers.ON_THIRD.equals(((Named) a).value())) {
							return "server23";
						}
					}
				}
			}
		}
		return "main";
	}

	/**
	 * Returns the value of a static String field that the DAO class itself declares; an inherited,
	 * non-static or non-String field, or no field at all, gives null.
	 */
	static String constant(Class<?> dao, String name) {
		try {
			Field f = dao.getDeclaredField(name);
			if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class) {
				f.setAccessible(true);
				return (String) f.get(null);
			}
		} catch (ReflectiveOperationException e) {
			// not declared by this DAO
		}
		return null;
	}

	/** db.table as the DAO's base query names it, with the #&tabla&# mark where it has one. */
	static String tableOf(Class<?> dao) {
		List<String> texts = new ArrayList<>();
		// FIND_BY_BASE and GET_COUNT are tried first, then every declared field. constant turns
		// the non-static and non-String fields into null, which the loop skips, and the first FROM
		// found wins.
		texts.add(constant(dao, "FIND_BY_BASE"));
		texts.add(constant(dao, "GET_COUNT"));
		for (Field f : dao.getDeclaredFields()) {
			texts.add(constant(dao, f.getName()));
		}
		for (String text : texts) {
			Matcher m = text == null ? null : TABLE.matcher(text);
			if (m != null && m.find()) {
				return (m.group(1) + "." + m.group(2)).toLowerCase();
			}
		}
		return null;
	}

	/** The table of a DAO that builds its SQL in its methods: the one its getCount text names. */
	static String counted(Class<?> dao) {
		try {
			// Runs getCount on a live instance so the DAO builds its SQL, then reads getLastQuery
			// by reflection. Any reflective or runtime failure, including a missing getLastQuery,
			// gives null and the DAO is skipped.
			Object instance = TestServers.injector().getInstance(dao);
			((GenericDao<?>) instance).getCount();
			Matcher m = TABLE.matcher(String.valueOf(dao.getMethod("getLastQuery").invoke(instance)));
			return m.find() ? (m.group(1) + "." + m.group(2)).toLowerCase() : null;
		} catch (ReflectiveOperationException | RuntimeException e) {
			return null;
		}
	}

	/**
	 * Returns the names bound with "= ?", taken from the SET part (set true) or from after the
	 * last WHERE (set false). For "UPDATE d.t SET a = ?, b = ? WHERE id = ?" it gives [a, b] or
	 * [id]. Values written as literals are not listed, and the result is always a new mutable
	 * list, empty for null SQL.
	 */
	static List<String> columns(String sql, boolean set) {
		List<String> list = new ArrayList<>();
		if (sql == null) {
			return list;
		}
		String upper = sql.toUpperCase();
		int where = upper.lastIndexOf(" WHERE ");
		if (set && !upper.contains(" SET ")) {
			return list;
		}
		String part = set ? (where < 0 ? sql.substring(upper.indexOf(" SET ")) : sql.substring(upper.indexOf(" SET "), where))
				: (where < 0 ? "" : sql.substring(where));
		Matcher m = COLUMN.matcher(part);
		while (m.find()) {
			list.add(m.group(1).toLowerCase());
		}
		return list;
	}

	/** One column that getEntityFromRS reads: its label, the getter it uses and the field it fills. */
	static final class Column {
		/**
		 * Holds the lowercase label as passed to the ResultSet getter; the order of reads decides
		 * each column's place in Sweep.columns.
		 */
		String label;
		String getter;
		/**
		 * The value the proxy answered with. field stays null when no model field ends up holding
		 * it, and such a column is never filled or compared.
		 */
		Object sample;
		Field field;
	}

	/** The whole run on one DAO. */
	static final class Sweep {
		final Class<?> daoClass;
		final GenericDao<Object> dao;
		final Class<?> model;
		/**
		 * Not final, because the constructor replaces a #&tabla&# mark with the chosen suffix.
		 */
		String table;
		/**
		 * Keyed by lowercase label in the order getEntityFromRS reads them; fill numbers the
		 * columns by this order.
		 */
		final Map<String, Column> columns = new LinkedHashMap<>();
		/**
		 * A subset of columns, in the order FIND_BY_ID, DELETE or find's WHERE names them; empty
		 * means no key was found.
		 */
		final List<Column> keys = new ArrayList<>();

		@SuppressWarnings("unchecked")
		Sweep(Class<?> daoClass, String table, Map<String, Set<String>> schema) throws Exception {
			this.daoClass = daoClass;
			this.dao = (GenericDao<Object>) TestServers.injector().getInstance(daoClass);
			this.model = modelOf(daoClass);
			this.table = table;
			// Must come first, because both the table choice below and the key lookup read the
			// columns map.
			recordColumns();
			if (table.contains(MARK)) {
				// The text around the mark is quoted literally, so only the part in its place may
				// vary.
				Pattern p = Pattern.compile(Pattern.quote(table.substring(0, table.indexOf(MARK))) + "(\\w+?)"
						+ Pattern.quote(table.substring(table.indexOf(MARK) + MARK.length())));
				String suffix = null;
				int fit = 0;
				for (String t : schema.keySet()) {
					Matcher m = p.matcher(t);
					// the month's table holds every column the DAO reads (nomina0121, not nominas),
					// and where two months' tables differ, the one that holds just those
					int f = !m.matches() ? 0 : schema.get(t).equals(columns.keySet()) ? 2 : schema.get(t).containsAll(columns.keySet()) ? 1 : 0;
					if (f > fit) {
						fit = f;
						suffix = m.group(1);
					}
				}
				assertNotNull(suffix, "the schema holds no table for " + table);
				// setTabla receives only the suffix, for example 0121 for nomina0121. The mark in
				// table is then replaced so that SQL built here names the real table.
				daoClass.getMethod("setTabla", String.class).invoke(dao, suffix);
				this.table = table.replace(MARK, suffix);
			}
			List<String> keyColumns = columns(constant(daoClass, "FIND_BY_ID"), false);
			if (keyColumns.isEmpty()) {
				keyColumns = columns(constant(daoClass, "DELETE"), false);
			}
			if (constant(daoClass, "FIND_BY_ID") == null && constant(daoClass, "DELETE") == null) {
				// the DAO builds its SQL in its methods: the key is what find's WHERE names
				dao.find(fill(0, null));
				String find = String.valueOf(lastQuery());
				// Such a DAO writes its values into the text, so a key is each name followed by =
				// and then a quote or a digit; with no WHERE, the whole text is scanned.
				Matcher m = Pattern.compile("(\\w+)\\s*=\\s*('|-?[0-9])").matcher(find.substring(Math.max(find.toUpperCase().indexOf(" WHERE "), 0)));
				while (m.find()) {
					keyColumns.add(m.group(1).toLowerCase());
				}
			}
			for (String k : keyColumns) {
				Column c = columns.get(k);
				// Key values are read from and written to model fields, so every key must be a
				// column that getEntityFromRS fills.
				assertNotNull(c, "key column " + k + " is not read by getEntityFromRS");
				keys.add(c);
			}
		}

		/**
		 * Looks for GenericDao<X> among the interfaces each class in the superclass chain names
		 * directly, and returns X. A DAO that gets GenericDao only through another interface is
		 * not found.
		 */
		public static Class<?> modelOf(Class<?> dao) {
			for (Class<?> c = dao; c != null; c = c.getSuperclass()) {
				for (Type t : c.getGenericInterfaces()) {
					if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == GenericDao.class) {
						return (Class<?>) ((ParameterizedType) t).getActualTypeArguments()[0];
					}
				}
			}
			throw new IllegalStateException("no model for " + dao);
		}

		/**
		 * Calls getEntityFromRS on a ResultSet that answers each column with its own sample value,
		 * then finds in the model the field that received each sample.
		 */
		void recordColumns() throws Exception {
			List<Column> read = new ArrayList<>();
			ResultSet rs = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
					(proxy, method, args) -> {
						String name = method.getName();
						// Every getXxx called with a column label counts as one read; reads by
						// index fall through to the default answer.
						if (name.startsWith("get") && args != null && args.length >= 1 && args[0] instanceof String) {
							Column c = new Column();
							c.label = ((String) args[0]).toLowerCase();
							c.getter = name;
							// n is this read's place, so every sample differs: a getInt that is
							// the third read answers 7003.
							c.sample = sample(name, read.size() + 1);
							read.add(c);
							return c.sample;
						}
						Class<?> r = method.getReturnType();
						// Other methods answer false, 0 or null, so wasNull reports false and next
						// ends any loop at once.
						return r == boolean.class ? false : r == int.class ? 0 : r == long.class ? 0L : null;
					});
			Object o = dao.getEntityFromRS(rs);
			for (Column c : read) {
				for (Field f : fields(model)) {
					f.setAccessible(true);
					Object v = f.get(o);
					// A field takes the column whose sample it holds after the call. Booleans all
					// sample true, so they are matched by a field name equal to the label,
					// ignoring case. A later matching field replaces an earlier one.
					if (v != null && c.sample != null && same(c.sample, v)
							|| c.getter.equals("getBoolean") && f.getName().equalsIgnoreCase(c.label)) {
						c.field = f;
					}
				}
				// A label read twice keeps only its last read.
				columns.put(c.label, c);
			}
		}

		/**
		 * Numbers start above 7000 so that no sample equals a small default. A date moves 400 days
		 * per n (n = 1 is 400 days after the epoch), a time moves 61 seconds, and a timestamp
		 * moves both. Getters not listed, such as getObject, answer null and bind no field.
		 */
		public static Object sample(String getter, int n) {
			switch (getter) {
			case "getInt": return 7000 + n;
			case "getLong": return 7000L + n;
			case "getDouble": return 7000.25 + n;
			case "getFloat": return 7000.25f + n;
			case "getShort": return (short) (7000 + n);
			case "getString": return "s" + n;
			case "getBigDecimal": return new BigDecimal(7000 + n + ".25");
			case "getDate": return new java.sql.Date(((long) n) * 86_400_000L * 400);
			case "getTime": return new Time(((long) n) * 61_000L);
			case "getTimestamp": return new Timestamp(((long) n) * 86_400_000L * 400 + n * 61_000L);
			case "getBoolean": return true;
			default: return null;
			}
		}

		/**
		 * Dates compare by milliseconds, so java.sql and java.util types agree. Numbers compare by
		 * the BigDecimal value of their text, so int 7001 equals long 7001 and float 7001.25
		 * equals double 7001.25.
		 */
		static boolean same(Object sample, Object v) {
			if (sample instanceof java.util.Date && v instanceof java.util.Date) {
				return ((java.util.Date) sample).getTime() == ((java.util.Date) v).getTime();
			}
			if (sample instanceof Number && v instanceof Number) {
				return new BigDecimal(sample.toString()).compareTo(new BigDecimal(v.toString())) == 0;
			}
			return String.valueOf(sample).equals(String.valueOf(v));
		}

		/**
		 * Collects the instance fields of the class and all its superclasses, the class's own
		 * fields first.
		 */
		static List<Field> fields(Class<?> c) {
			List<Field> list = new ArrayList<>();
			for (; c != null && c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					if (!Modifier.isStatic(f.getModifiers())) {
						list.add(f);
					}
				}
			}
			return list;
		}

		/** A value of the field's type that differs from every other field's (but for booleans). */
		static Object value(Field f, int j, int edit) throws Exception {
			Class<?> t = f.getType();
			// Example: j = 3 gives 103, 103.5 and "c3" on create, and 603, 603.5 and "e3" when
			// edit is 500. An edit of 500 adds 5 to the boolean and char terms, so it flips every
			// boolean.
			int n = 100 + j + edit;
			if (t == int.class || t == Integer.class) return n;
			if (t == long.class || t == Long.class) return (long) n;
			if (t == double.class || t == Double.class) return n + 0.5;
			if (t == float.class || t == Float.class) return n + 0.5f;
			if (t == short.class || t == Short.class) return (short) n;
			if (t == byte.class || t == Byte.class) return (byte) (j + edit / 10);
			if (t == boolean.class || t == Boolean.class) return (j + edit / 100) % 2 == 0;
			if (t == char.class || t == Character.class) return (char) ('A' + (j + edit / 100) % 26);
			if (t == String.class) return (edit == 0 ? "c" : "e") + j;
			if (t == BigDecimal.class) return new BigDecimal(n + ".5");
			// The year is 2010 on create and 2015 on an edit of 500, with month, day and time
			// taken from j. The type's own long constructor builds the value, so java.util.Date,
			// java.sql.Date, Time and Timestamp all work; any other type gives null and fill
			// leaves that field alone.
			if (java.util.Date.class.isAssignableFrom(t)) {
				long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(
						String.format("20%02d-%02d-%02d %02d:%02d:%02d", 10 + edit / 100, 1 + j % 12, 1 + j % 28,
								1 + j % 23, j % 60, (j + 7) % 60)).getTime();
				return t.getConstructor(long.class).newInstance(millis);
			}
			return null;
		}

		/** The value as the column keeps it, by the getter that reads it back. */
		static Object stored(Column c, Object v) {
			if (!(v instanceof java.util.Date)) {
				// Numbers other than BigDecimal become BigDecimal through their text, so int 103
				// and long 103 compare equal.
				return v instanceof Number && !(v instanceof BigDecimal) ? new BigDecimal(v.toString()) : v;
			}
			// A date is compared only to the precision its getter reads: with getDate, 2010-04-04
			// 04:03:10 and midnight of the same day both give 2010-04-04.
			String pattern = c.getter.equals("getDate") ? "yyyy-MM-dd" : c.getter.equals("getTime") ? "HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
			return new SimpleDateFormat(pattern).format((java.util.Date) v);
		}

		Object fill(int edit, Object o) throws Exception {
			if (o == null) {
				o = model.getDeclaredConstructor().newInstance();
			}
			// a base query that lists only some rows (WHERE estatus = 1) sees only rows that hold its values
			Map<String, String> fixed = new HashMap<>();
			// Without FIND_BY_BASE this is the text "null", which has no WHERE, so nothing is
			// pinned.
			String base = String.valueOf(constant(daoClass, "FIND_BY_BASE"));
			// Each "name = number" after the base's WHERE pins that column; for example, estatus =
			// 1 makes every filled row hold estatus 1.
			Matcher literal = Pattern.compile("(\\w+)\\s*=\\s*(-?[0-9]+)\\b").matcher(base.substring(Math.max(base.toUpperCase().indexOf(" WHERE "), 0)));
			while (base.toUpperCase().contains(" WHERE ") && literal.find()) {
				fixed.put(literal.group(1).toLowerCase(), literal.group(2));
			}
			int j = 0;
			for (Column c : columns.values()) {
				j++;
				// Only int fields take the pinned number; all other fields get generated values.
				if (c.field != null && fixed.containsKey(c.label) && c.field.getType() == int.class) {
					c.field.set(o, Integer.valueOf(fixed.get(c.label)));
				} else if (c.field != null && (edit == 0 || !keys.contains(c))) {
					Object v = value(c.field, j, edit);
					if (v != null) {
						c.field.set(o, v);
					}
				}
			}
			return o;
		}

		void assertRow(Object expected, Object actual, String job) throws Exception {
			// Each bound column is compared through stored, so differences in numeric type or date
			// precision do not count.
			assertNotNull(actual, job + " found nothing");
			for (Column c : columns.values()) {
				if (c.field != null) {
					assertEquals(stored(c, c.field.get(expected)), stored(c, c.field.get(actual)),
							job + ": column " + c.label + " (field " + c.field.getName() + ")");
				}
			}
		}

		/**
		 * Columns that the statement just run gives a server value (CURRENT_DATE, NOW(), ...)
		 * instead of a bound one: the row read back keeps the server's value for them.
		 */
		Set<String> serverSet(String sql) {
			Set<String> set = new HashSet<>();
			for (Map.Entry<String, String> e : values(sql).entrySet()) {
				// Any value that is not ?, a quoted literal, a number, true or false is taken as
				// set by the server. In "INSERT INTO d.t (a, b) VALUES (?, NOW())" only b counts.
				if (!e.getValue().matches("(?is)\\?|'.*'|-?[0-9.]+(E-?[0-9]+)?|true|false")) {
					set.add(e.getKey());
				}
			}
			return set;
		}

		/** Each column that an INSERT or UPDATE text writes, with the value text it gives it. */
		Map<String, String> values(String sql) {
			Map<String, String> map = new LinkedHashMap<>();
			if (sql == null) {
				return map;
			}
			// Group 1 is the SET list, which the lazy match ends at the first WHERE.
			Matcher update = Pattern.compile("(?is)^\\s*UPDATE\\s.*?\\sSET\\s(.*?)(\\sWHERE\\s.*)?$").matcher(sql);
			// Group 2 is the optional column list, and group 3 holds every value up to the last
			// ")".
			Matcher insert = Pattern.compile("(?is)^\\s*INSERT\\s.*?INTO\\s+\\S+?\\s*(\\((.*?)\\))?\\s*VALUES\\s*\\((.*)\\)\\s*$").matcher(sql);
			List<String> names = new ArrayList<>();
			List<String> values = new ArrayList<>();
			if (update.matches()) {
				for (String item : split(update.group(1))) {
					// For "a = ?" this gives name a and value ?; an item with no = gets an empty
					// name.
					names.add(item.substring(0, Math.max(item.indexOf('='), 0)).trim());
					values.add(item.substring(item.indexOf('=') + 1).trim());
				}
			} else if (insert.matches()) {
				values = split(insert.group(3));
				if (insert.group(2) != null) {
					for (String n : split(insert.group(2))) {
						names.add(n.trim());
					}
				} else {
					// With no column list, the values are assumed to follow getEntityFromRS's read
					// order.
					names.addAll(columns.keySet());
				}
			}
			for (int i = 0; i < values.size() && i < names.size(); i++) {
				map.put(names.get(i).replace("`", "").toLowerCase(), values.get(i));
			}
			return map;
		}

		/**
		 * Example: "a, f(b, c), 'x,y'" gives a, f(b, c) and 'x,y'. A quote after a backslash does
		 * not toggle quoting, and the result always holds at least one item (empty for empty
		 * input).
		 */
		static List<String> split(String list) {
			List<String> items = new ArrayList<>();
			int depth = 0;
			boolean quoted = false;
			StringBuilder item = new StringBuilder();
			for (int i = 0; i < list.length(); i++) {
				char c = list.charAt(i);
				if (c == '\'' && (i == 0 || list.charAt(i - 1) != '\\')) {
					quoted = !quoted;
				} else if (!quoted && c == '(') {
					depth++;
				} else if (!quoted && c == ')') {
					depth--;
				} else if (!quoted && depth == 0 && c == ',') {
					items.add(item.toString().trim());
					item.setLength(0);
					continue;
				}
				item.append(c);
			}
			items.add(item.toString().trim());
			return items;
		}

		/** The expected row takes the server's value of the columns that the server sets. */
		void adopt(Object expected, Object found, Set<String> set) throws Exception {
			for (String name : set) {
				Column c = columns.get(name);
				// With nothing found, the expected value stays as it is and assertRow reports the
				// missing row.
				if (c != null && c.field != null && found != null) {
					c.field.set(expected, c.field.get(found));
				}
			}
		}

		String lastQuery() throws Exception {
			Method last = method("getLastQuery");
			// Returns null when the DAO has no public getLastQuery.
			return last == null ? null : String.valueOf(last.invoke(dao));
		}

		/** The key columns, or every column where the DAO names no key. */
		List<Column> key() {
			// Without keys, every bound column becomes part of the criteria, so byKey matches rows
			// that are equal in all of them.
			return keys.isEmpty() ? columns.values().stream().filter(c -> c.field != null).collect(Collectors.toList()) : keys;
		}

		CriteriaBuilder byKey(Object o, String alias) throws Exception {
			CriteriaBuilder cb = new CriteriaBuilder();
			for (Column k : key()) {
				// getValuesList is null until the first add, which tells whether an AND is needed.
				if (cb.getValuesList() != null) {
					cb.add("AND");
				}
				Object v = k.field.get(o);
				// Dates are passed as text at their column's precision; other values are passed as
				// they are.
				cb.add(alias + k.label + " = ?", v instanceof java.util.Date ? stored(k, v) : v);
			}
			return cb;
		}

		Method method(String name, Class<?>... types) {
			try {
				return daoClass.getMethod(name, types);
			} catch (NoSuchMethodException e) {
				return null;
			}
		}

		void run() throws Exception {
			// fill is deterministic, so this row is the same on every run of the DAO.
			Object row = fill(0, null);
			try {
				// Removes any copy left by an earlier run that stopped before its own remove.
				dao.remove(row);
			} catch (IllegalStateException e) {
				// a pair DAO refuses a row without its linked ...MA row: a test of its package runs every job with both
				String name = daoClass.getName().replace('.', '/');
				Path tests = Paths.get("target/test-classes", name.substring(0, name.lastIndexOf('/')));
				try (Stream<Path> files = Files.list(tests)) {
					assertTrue(files.anyMatch(f -> {
						try {
							// A test in the DAO's package counts when its class file holds the
							// DAO's slash-separated name followed by ';'. ISO-8859-1 maps every
							// byte to one char, so binary content reads without error.
							return new String(Files.readAllBytes(f), "ISO-8859-1").contains(name + ";");
						} catch (IOException io) {
							return false;
						}
					}), "no test of " + tests + " runs this pair DAO: " + e.getMessage());
				}
				// The pair DAO is left to that test.
				return;
			}
			// Counted before create, for the +1 checks that follow.
			int before = dao.getCount();
			assertTrue(before >= 0, "getCount failed");
			int listed = dao.findAll().size();
			// create may return a generated key or a row count, and both must be above 0.
			long key = dao.create(row);
			assertTrue(key > 0, "create returned " + key);
			String insert = lastQuery();
			Set<String> serverSet = serverSet(insert);
			// a generated key: the only key column, or the key column the INSERT gives NULL
			Column gen = keys.size() == 1 ? keys.get(0) : null;
			for (Column k : keys) {
				gen = "NULL".equalsIgnoreCase(values(insert).get(k.label)) ? k : gen;
			}
			boolean generated = false;
			// When find misses the row as filled, the table chose its own key; a String key is
			// never taken as generated.
			if (dao.find(row) == null && gen != null && gen.field.getType() != String.class) {
				// the caller takes the key that create returns
				Class<?> t = gen.field.getType();
				// int and Integer fields take the key narrowed to int; other fields take it as a
				// long.
				gen.field.set(row, t == int.class || t == Integer.class ? (Object) (int) key : (Object) key);
				generated = true;
				if (dao.find(row) == null) {
					// create returned the row count: the caller finds the new row by what it wrote
					CriteriaBuilder cb = new CriteriaBuilder();
					for (Column c : columns.values()) {
						if (c.field != null && c != gen && !serverSet.contains(c.label)) {
							Object v = c.field.get(row);
							cb.add((cb.getValuesList() == null ? "" : "AND ") + c.label + " = ?", v instanceof java.util.Date ? stored(c, v) : v);
						}
					}
					List<Object> rows = dao.findBy(cb);
					// The last row found is taken as the newest.
					gen.field.set(row, gen.field.get(rows.get(rows.size() - 1)));
				}
			}
			if (keys.isEmpty()) {
				assertTrue(!tableKeyed(), "the table has a key, but find, edit and remove name no key column");
				runWithoutKey(row, before, listed);
				return;
			}
			// adopt must come before assertRow, or columns the server set would not match.
			adopt(row, dao.find(row), serverSet);
			assertRow(row, dao.find(row), "find after create");
			assertEquals(before + 1, dao.getCount(), "getCount() after create");
			assertEquals(1, dao.getCount(byKey(row, "")), "getCount(criteria)");
			// The third form takes its own SELECT text, which names the resolved table.
			assertEquals(1, dao.getCount(byKey(row, ""), "SELECT COUNT(*) FROM " + table), "getCount(criteria, query)");

			Method ignore = method("setIGNORE", boolean.class);
			if (ignore != null) {
				// setIGNORE is turned off again before any assertion, so later jobs run without
				// it.
				ignore.invoke(dao, true);
				long again = dao.create(row);
				ignore.invoke(dao, false);
				if (generated) {
					// the table keys the row by the number it generates, so a second one is no duplicate
					Object copy = clone(row);
					gen.field.set(copy, gen.field.getType() == int.class ? (Object) (int) again : (Object) again);
					// remove returning 1 shows the second row was stored under its new key, and
					// removing it restores the count.
					assertEquals(1, dao.remove(copy), "create with IGNORE failed");
				} else {
					// With a fixed key the duplicate is ignored, so create may report 0 rows.
					assertTrue(again >= 0, "create with IGNORE failed");
				}
				assertEquals(before + 1, dao.getCount(), "create with IGNORE added the same row again");
			}

			List<Object> found = dao.findBy(byKey(row, ""));
			assertNotNull(found, "findBy failed");
			assertEquals(1, found.size(), "findBy by key");
			assertRow(row, found.get(0), "findBy");
			List<Object> all = dao.findAll();
			assertNotNull(all, "findAll failed");
			assertEquals(listed + 1, all.size(), "findAll");

			// A self-join: the table appears as t and again as u, matched on every key column (u.a
			// = t.a AND u.b = t.b), with each alias read by this DAO, so the one row comes back
			// under both aliases.
			JoinBuilder jb = new JoinBuilder(table + " t", daoClass.asSubclass(GenericDao.class));
			StringBuilder on = new StringBuilder();
			for (Column k : key()) {
				on.append(on.length() == 0 ? "" : " AND ").append("u.").append(k.label).append(" = t.").append(k.label);
			}
			jb.join(table + " u ON " + on, daoClass.asSubclass(GenericDao.class));
			List<ModelMap> joined = dao.findBy(byKey(row, "t."), jb);
			assertNotNull(joined, "joined findBy failed");
			assertEquals(1, joined.size(), "joined findBy by key");
			assertRow(row, joined.get(0).getModel("t"), "joined findBy, alias t");
			assertRow(row, joined.get(0).getModel("u"), "joined findBy, alias u");

			// a row that is all key has nothing to change (edit finds it and changes nothing); a DAO
			// whose UPDATE sets no column is not edited
			// what the DAO's UPDATE sets (or UPDATE1, UPDATE2, ... where edit picks one of several)
			String update = null;
			List<String> set = new ArrayList<>();
			for (Field f : daoClass.getDeclaredFields()) {
				// When an UPDATE constant exists, only it is read; otherwise every UPDATE1,
				// UPDATE2, ... is. set gathers all their SET columns, and update keeps the last
				// text seen.
				String text = f.getName().matches(constant(daoClass, "UPDATE") != null ? "UPDATE" : "UPDATE\\d+") ? constant(daoClass, f.getName()) : null;
				if (text != null) {
					update = text;
					set.addAll(columns(text, true));
				}
			}
			// Edit runs when some bound column is not a key, and the DAO either builds its own
			// UPDATE or has an UPDATE that sets a column.
			if (columns.values().stream().anyMatch(c -> c.field != null && !keys.contains(c)) && (update == null || !set.isEmpty())) {
				// The NULLs are stored first, so edit must write over them.
				storeNulls(row);
				// Filling with 500 changes every bound non-key column of a copy, while the key
				// stays.
				Object changed = fill(500, clone(row));
				for (Column c : columns.values()) {
					if (update != null && c.field != null && !set.contains(c.label) && !keys.contains(c)) {
						// A column the UPDATE does not set keeps its stored value, so the expected
						// row matches what edit leaves.
						c.field.set(changed, c.field.get(row));
					}
				}
				assertEquals(1, dao.edit(changed), "edit of a row stored with NULL columns");
				String text = lastQuery();
				if (text != null) {
					assertTrue(text.toUpperCase().startsWith("UPDATE " + table.toUpperCase() + " SET"), "getLastQuery after edit: " + text);
				}
				// Uses serverSet of the UPDATE constant; a null constant gives an empty set.
				adopt(changed, dao.find(row), serverSet(update));
				assertRow(changed, dao.find(row), "find after edit");
			} else if (columns.values().stream().noneMatch(c -> c.field != null && !keys.contains(c))) {
				// Even with nothing to change, edit must report one row.
				assertEquals(1, dao.edit(clone(row)), "edit of a row that is all key");
			}

			assertNotNull(dao.getCurrentDate(), "getCurrentDate");
			assertEquals(1, dao.remove(row), "remove");
			assertNull(dao.find(row), "find after remove");
			assertEquals(before, dao.getCount(), "getCount() after remove");
		}

		/**
		 * Stores NULL in each column of the row that holds an object, is no key and may be NULL,
		 * as a row written by another program may have them, so that edit meets them.
		 */
		void storeNulls(Object row) throws Exception {
			try (Connection conn = connect()) {
				// information_schema lists the nullable columns of the resolved table, with
				// database and table name split at the first dot.
				PreparedStatement ps = conn.prepareStatement("SELECT column_name FROM information_schema.columns WHERE table_schema = ? AND table_name = ? AND is_nullable = 'YES'");
				ps.setString(1, table.substring(0, table.indexOf('.')));
				ps.setString(2, table.substring(table.indexOf('.') + 1));
				Set<String> nullable = new HashSet<>();
				for (ResultSet rs = ps.executeQuery(); rs.next();) {
					nullable.add(rs.getString(1).toLowerCase());
				}
				CriteriaBuilder cb = byKey(row, "");
				StringBuilder sql = new StringBuilder();
				for (Column c : columns.values()) {
					// Primitive fields cannot hold null, so only object fields of nullable non-key
					// columns are cleared.
					if (c.field != null && !c.field.getType().isPrimitive() && !keys.contains(c) && nullable.contains(c.label)) {
						// Builds text such as "UPDATE d.t SET `a` = NULL, `b` = NULL". The row's
						// field is cleared too, so the row still matches the database.
						sql.append(sql.length() == 0 ? "UPDATE " + table + " SET " : ", ").append("`").append(c.label).append("` = NULL");
						c.field.set(row, null);
					}
				}
				if (sql.length() > 0) {
					// The WHERE comes from byKey, with its values bound in order.
					ps = conn.prepareStatement(sql + " WHERE " + cb.getPreparedCriteria());
					for (int i = 0; i < cb.getValuesList().size(); i++) {
						ps.setObject(i + 1, cb.getValuesList().get(i));
					}
					assertEquals(1, ps.executeUpdate(), sql.toString());
				}
			}
		}

		/**
		 * A DAO whose key WHERE names no column (its table has no key) cannot find, edit or
		 * remove one row: it writes, lists, joins and counts, and its row stays.
		 */
		void runWithoutKey(Object row, int before, int listed) throws Exception {
			assertNull(dao.find(row), "find without a key");
			// A DAO without a key must answer find with null and edit with -1.
			assertEquals(-1, dao.edit(row), "edit without a key");
			assertEquals(before + 1, dao.getCount(), "getCount() after create");
			// Criteria on every bound column may also match equal rows left by earlier runs, so
			// the last row found is the one checked.
			List<Object> found = dao.findBy(byKey(row, ""));
			assertNotNull(found, "findBy failed");
			assertTrue(found.size() >= 1, "findBy by every column");
			assertRow(row, found.get(found.size() - 1), "findBy");
			assertEquals(listed + 1, dao.findAll().size(), "findAll");
			// Both the criteria count and the join must agree with the number of rows findBy
			// found.
			assertEquals(found.size(), dao.getCount(byKey(row, ""), "SELECT COUNT(*) FROM " + table), "getCount(criteria, query)");
			JoinBuilder jb = new JoinBuilder(table + " t", daoClass.asSubclass(GenericDao.class));
			List<ModelMap> joined = dao.findBy(byKey(row, "t."), jb);
			assertEquals(found.size(), joined.size(), "joined findBy");
			assertRow(row, joined.get(0).getModel("t"), "joined findBy, alias t");
			assertNotNull(dao.getCurrentDate(), "getCurrentDate");
		}

		/** A connection to the instance that serves the DAO's server. */
		Connection connect() {
			String folder = folder(daoClass);
			// Maps the folder from folder() to its server, by the same rule used to choose the
			// schema.
			return new PersistenciaLocal().connect(folder.equals("main") ? TestServers.MAIN : folder.equals("oficina") ? TestServers.SECOND : TestServers.THIRD);
		}

		/** Whether the schema gives the table a primary key. */
		boolean tableKeyed() throws Exception {
			try (Connection conn = connect()) {
				PreparedStatement ps = conn.prepareStatement("SELECT COUNT(*) FROM information_schema.table_constraints WHERE table_schema = ? AND table_name = ? AND constraint_type = 'PRIMARY KEY'");
				ps.setString(1, table.substring(0, table.indexOf('.')));
				ps.setString(2, table.substring(table.indexOf('.') + 1));
				ResultSet rs = ps.executeQuery();
				return rs.next() && rs.getInt(1) > 0;
			}
		}

		/**
		 * A shallow copy: every field, superclass fields included, gets the same reference, so
		 * objects such as a Date are shared between the two.
		 */
		Object clone(Object o) throws Exception {
			Object copy = model.getDeclaredConstructor().newInstance();
			for (Field f : fields(model)) {
				f.setAccessible(true);
				f.set(copy, f.get(o));
			}
			return copy;
		}
	}
}
