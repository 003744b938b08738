/*
 * Stores, reads, updates and deletes rows of the siat.unidadactividadhistorico table as
 * Unidadactividadhistorico objects over JDBC. Every method that runs SQL opens its own connection
 * through persistencia.connect(server), binds values through PreparedParams or setObject, and
 * closes the statement, result set and connection in a finally block. Rows are identified by six
 * key columns (idkilometraje, unidad, idtipounidad, fecha, hora, idactividad), which find, remove
 * and the update's WHERE clause bind in that same order. The shared lastQuery field holds the
 * rendered SQL of the latest call, for error logs and for getLastQuery. Failures are logged and
 * reported as -1 or null rather than thrown.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidadactividadhistorico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class UnidadactividadhistoricoDao implements GenericDao<Unidadactividadhistorico> {

	/**
	 * Supplies connections; each SQL method passes the injected server name to connect and gets a
	 * new connection.
	 */
	protected Persistencia persistencia;
        protected String server;
	/**
	 * Shared by all methods of one instance, so overlapping calls on the same instance overwrite
	 * each other's text.
	 */
	protected String lastQuery = "";
	// QUERYS
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.unidadactividadhistorico";
	/**
	 * Used as a prefix by findBy(cb), which appends criteria to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM siat.unidadactividadhistorico";
	private static final String FIND_BY_ID = "SELECT * FROM siat.unidadactividadhistorico WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ? ";
	/**
	 * Has no column list, so create must bind all ten values in the table's own column order:
	 * idkilometraje, unidad, idtipounidad, fecha, hora, idordenservicio, idactividad, color,
	 * kilometraje, idestatusactividad.
	 */
	private static final String INSERT = "INSERT INTO siat.unidadactividadhistorico VALUES (?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM siat.unidadactividadhistorico WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ? ";
	/**
	 * Only the four non-key columns are in SET; the six key columns sit in WHERE, so edit can
	 * never change a row's key.
	 */
	private static final String UPDATE = "UPDATE siat.unidadactividadhistorico SET idordenservicio = ?, color = ?, kilometraje = ?, idestatusactividad = ? WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ?";

	@Inject
	public UnidadactividadhistoricoDao(final Persistencia persistencia, @Named("Server205") final String server) {
		this.persistencia = persistencia;
                this.server = server;
	}

	/**
	 * Empty after a failure that happens before the SQL text is built, and after an edit that
	 * changed no column.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected-row count from executeUpdate (1 for a single inserted row), or -1 when
	 * the insert throws SQLException.
	 */
	@Override
	public long create(final Unidadactividadhistorico o) {
		lastQuery = "";
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		final ResultSet rs = null;
		try {
                        ps = conn.prepareStatement(INSERT);
                        final PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setLong(i++, o.getIdkilometraje());
                        pp.setInt(i++, o.getUnidad());
                        pp.setInt(i++, o.getIdtipounidad());
                        // A null fecha or hora is bound as SQL NULL; otherwise its millisecond
                        // value is wrapped in the java.sql type the driver expects.
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                        pp.setInt(i++, o.getIdordenservicio());
                        pp.setInt(i++, o.getIdactividad());
                        pp.setInt(i++, o.getColor());
                        pp.setDouble(i++, o.getKilometraje());
                        pp.setInt(i++, o.getIdestatusactividad());
			
                        // Set before execution so that the catch block logs the statement with its
                        // values filled in.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                        final long key = ps.executeUpdate();
                        return key;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the stored row first; the UPDATE runs only if that row exists. On success lastQuery
	 * shows only the changed columns. Returns the updated-row count, or -1 when no row matches the
	 * key or SQL fails.
	 */
	@Override
	public int edit(final Unidadactividadhistorico obj) {
		lastQuery = "";
		// find uses and closes its own connection, so the read and the later write are not in one
		// transaction.
		final Unidadactividadhistorico original = find(obj);
		if(original != null) {
                        final Unidadactividadhistorico o = obj;
			final Connection conn = persistencia.connect(server);
			PreparedStatement ps = null;
			final ResultSet rs = null;
			try {
                                ps = conn.prepareStatement(UPDATE);
                                final PreparedParams pp = new PreparedParams(ps);
                                int i = 1;
                                // Bind order follows the UPDATE text: four SET values, then the
                                // six key values.
                                pp.setInt(i++, o.getIdordenservicio());
                                pp.setInt(i++, o.getColor());
                                pp.setDouble(i++, o.getKilometraje());
                                pp.setInt(i++, o.getIdestatusactividad());
                                pp.setLong(i++, o.getIdkilometraje());
                                pp.setInt(i++, o.getUnidad());
                                pp.setInt(i++, o.getIdtipounidad());
                                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                                pp.setInt(i++, o.getIdactividad());
				
                                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                                final int key = ps.executeUpdate();
                                // executeUpdate never returns a negative count, so the diff text
                                // replaces lastQuery even when zero rows were updated.
                                if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
                                return key;
			}
			catch(final SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
						, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Returns the number of deleted rows: 0 when nothing matches the key, -1 on SQLException.
	 */
	@Override
	public int remove(final Unidadactividadhistorico o) {
		lastQuery = "";
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		final ResultSet rs = null;
		try {
                        ps = conn.prepareStatement(DELETE);
                        final PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setLong(i++, o.getIdkilometraje());
                        pp.setInt(i++, o.getUnidad());
                        pp.setInt(i++, o.getIdtipounidad());
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                        pp.setInt(i++, o.getIdactividad());
			
                        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                        final int key = ps.executeUpdate();
                        return key;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Only the key fields of the argument are read. The result is a new object built from the
	 * first matching row, or null when there is no match or SQL fails.
	 */
	@Override
	public Unidadactividadhistorico find(Unidadactividadhistorico o) {
		lastQuery = "";
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
                        ps = conn.prepareStatement(FIND_BY_ID);
                        final PreparedParams pp = new PreparedParams(ps);
                        int i = 1;
                        pp.setLong(i++, o.getIdkilometraje());
                        pp.setInt(i++, o.getUnidad());
                        pp.setInt(i++, o.getIdtipounidad());
                        // A null fecha or hora binds NULL, and in SQL "= NULL" is never true, so
                        // such a key finds no row.
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                        pp.setInt(i++, o.getIdactividad());
			
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                        rs = ps.executeQuery();
                        if(!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the join SQL that jb renders and returns one ModelMap per row. A null jb gives an empty
	 * list without touching the database; an SQL or mapping error gives null, so callers must tell
	 * null (failure) apart from an empty list.
	 */
	@Override
	public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		final List<ModelMap> list = new ArrayList<>();
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			// Criteria with bound values get " WHERE " inserted. Criteria whose value list is null
			// or empty are appended as they are, so their text must bring its own spacing and
			// keyword. Example: values [7] and criteria "unidad = ?" give "<join sql> WHERE unidad
			// = ?".
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Values are bound by position from 1, in list order, so they must match the
					// order of the "?" marks in getPreparedCriteria.
					for(final Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// A new iterator is taken for every row, so each row walks the join chain from its
				// first Join, starting at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
					list.add(mm);
				}
			}
			return list;
		}
		catch(final Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same criteria handling as the join variant, but on the base SELECT with getEntityFromRS. A
	 * null cb reads the whole table; SQLException gives null.
	 */
	@Override
	public List<Unidadactividadhistorico> findBy(final CriteriaBuilder cb) {
		lastQuery = "";
		Unidadactividadhistorico o = null;
		final List<Unidadactividadhistorico> list = new ArrayList<>();
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(final Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) {
					list.add(o);
				}
			}
			return list;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Unidadactividadhistorico> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base statement to which criteria are appended. Returns the first column of the
	 * first row, 0 when no row comes back, or -1 on SQLException. Example: getCount() passes null
	 * criteria with GET_COUNT, which counts the whole table.
	 */
	@Override
	public int getCount(final CriteriaBuilder cb, final String query) {
		lastQuery = "";
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(final Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			}
			else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery
					, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(final CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's. The returned value is a
	 * java.sql.Timestamp. lastQuery is left unchanged.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		final Connection conn = persistencia.connect(server);
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) {
				return null;
			}
			final java.util.Date o = rs.getTimestamp(1);
			return o;
		}
		catch(final SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP"
					, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the cursor is on, by column name, so the caller must already have called
	 * next(). Under JDBC, SQL NULL in the int, long and double columns comes back as 0.
	 */
	@Override
	public Unidadactividadhistorico getEntityFromRS(final ResultSet rs) throws SQLException {
		Unidadactividadhistorico o = null;
		if(rs != null) {
			o = new Unidadactividadhistorico();
			o.setIdkilometraje(rs.getLong("idkilometraje"));
			o.setUnidad(rs.getInt("unidad"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdordenservicio(rs.getInt("idordenservicio"));
			o.setIdactividad(rs.getInt("idactividad"));
			o.setColor(rs.getInt("color"));
			o.setKilometraje(rs.getDouble("kilometraje"));
			o.setIdestatusactividad(rs.getInt("idestatusactividad"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one level of a joined row and hands the rest of the chain to the next Join's DAO. The
	 * deepest level creates the ModelMap, and each level adds its own model under its alias as the
	 * calls return.
	 */
	@Override
	public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Unidadactividadhistorico o = null;
		if(rs != null && join != null) {
			String alias = null;
			// actual is set when another DAO called this one. At the start of the chain, the first
			// Join in the iterator is consumed as this table's own alias.
			if(actual != null) {
				alias = actual.getAlias();
			}
			else if(join.hasNext()) {
				final Join j = join.next();
				alias = j.getAlias();
			}
			o = new Unidadactividadhistorico();
			// Columns are read by the label "alias.column", e.g. "a.unidad" when the alias is "a".
			o.setIdkilometraje(rs.getLong(alias + "." + "idkilometraje"));
			// index is moved forward once per column (ten here) and passed on; the reads in this
			// method use labels, not index.
			++index;
			o.setUnidad(rs.getInt(alias + "." + "unidad"));
			++index;
			o.setIdtipounidad(rs.getInt(alias + "." + "idtipounidad"));
			++index;
			o.setFecha(rs.getDate(alias + "." + "fecha"));
			++index;
			o.setHora(rs.getTime(alias + "." + "hora"));
			++index;
			o.setIdordenservicio(rs.getInt(alias + "." + "idordenservicio"));
			++index;
			o.setIdactividad(rs.getInt(alias + "." + "idactividad"));
			++index;
			o.setColor(rs.getInt(alias + "." + "color"));
			++index;
			o.setKilometraje(rs.getDouble(alias + "." + "kilometraje"));
			++index;
			o.setIdestatusactividad(rs.getInt(alias + "." + "idestatusactividad"));
			++index;
			// All levels share the one iterator, so each recursive call consumes one Join, and the
			// recursion ends when the iterator is empty.
			if(join.hasNext()) {
				final Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO comes from the injector by the class that the Join names, so that
				// class must be bound in InjectorContainer.
				final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else {
				mc = new ModelMap(new HashMap<>() );
			}
			// Example: joins [a, b] mean this DAO reads alias a, b's DAO reads its columns and
			// creates the map with b, then this level adds its object under a.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds, for logging only, an UPDATE text that lists just the columns whose value changed,
	 * with after's values filled in. Returns "" when no column differs.
	 */
	private String getShortUpdate(final Unidadactividadhistorico before, final Unidadactividadhistorico after) throws SQLException {
		final ArrayList<Object> lista = new ArrayList<>();
		// Keeps "UPDATE siat.unidadactividadhistorico SET " including the space after SET; the +4
		// covers the three letters plus that space.
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
		if(before.getIdkilometraje() != after.getIdkilometraje()) {
			temp += "idkilometraje = ?, ";
			lista.add(after.getIdkilometraje());
		}
		if(before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		if(before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		// Dates are compared with equals when before has one. Otherwise a change is recorded only
		// when exactly one side is null, so two nulls count as unchanged.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getIdordenservicio() != after.getIdordenservicio()) {
			temp += "idordenservicio = ?, ";
			lista.add(after.getIdordenservicio());
		}
		if(before.getIdactividad() != after.getIdactividad()) {
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if(before.getColor() != after.getColor()) {
			temp += "color = ?, ";
			lista.add(after.getColor());
		}
		if(before.getKilometraje() != after.getKilometraje()) {
			temp += "kilometraje = ?, ";
			lista.add(after.getKilometraje());
		}
		if(before.getIdestatusactividad() != after.getIdestatusactividad()) {
			temp += "idestatusactividad = ?, ";
			lista.add(after.getIdestatusactividad());
		}
		// The text still equal to the bare prefix means no column differed.
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
			// Drops the ", " left after the last changed column. Example: only color changed from
			// 3 to 5 gives "... SET color = ? WHERE ..." with values [5, then the six key values].
			temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE idkilometraje = ? AND unidad = ? AND idtipounidad = ? AND fecha = ? AND hora = ? AND idactividad = ?";
			// The key values come from after; edit only reaches this point after find matched
			// them, so they match the stored row.
			lista.add(after.getIdkilometraje());
			lista.add(after.getUnidad());
			lista.add(after.getIdtipounidad());
			lista.add(after.getFecha());
			lista.add(after.getHora());
			lista.add(after.getIdactividad());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
