/*
 * Reads and writes rows of the contabilidad.configuracion_cuentas table over JDBC and maps each
 * row to a Configuracion_cuentas with the same nine columns. Each database method opens its own
 * connection from Persistencia for the injected server name, runs one prepared statement, and
 * closes result set, statement and connection in a finally block. Most methods reset lastQuery and
 * then record the SQL with its values, which getLastQuery exposes and the logger receives when a
 * SQLException is caught; those failures end in -1 or null rather than an exception. edit calls
 * find before updating, and findBy with a JoinBuilder passes each row down a chain of DAOs through
 * getMapFromRS to build one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Configuracion_cuentas;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Configuracion_cuentasDao implements GenericDao<Configuracion_cuentas> {

    /**
     * Source of a new connection on every call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by each operation, so it only describes the most recent statement run through
     * this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.configuracion_cuentas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.configuracion_cuentas";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.configuracion_cuentas WHERE idconfiguracion_cuentas = ? ";
    /**
     * The first column gets null and is read back as a generated key in create; the eight
     * placeholders follow the table's column order and are bound in that same order.
     */
    private static final String INSERT ="INSERT INTO contabilidad.configuracion_cuentas VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.configuracion_cuentas WHERE idconfiguracion_cuentas = ? ";
    /**
     * Nine placeholders: the eight data columns in order, then the key for the WHERE clause, which
     * edit binds last.
     */
    private static final String UPDATE = "UPDATE contabilidad.configuracion_cuentas SET idcuenta_mayor = ?, idcuenta_detalle = ?, idcuenta_equivalente = ?, centrocosto = ?, centrobeneficio = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idconfiguracion_cuentas = ?";


    /**
     * Built by Guice; the server string comes from the binding named "Server13" and is passed
     * unchanged to every connect call.
     */
    @Inject
    public Configuracion_cuentasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the key read from getGeneratedKeys when the driver supplies one; if not, key keeps
     * the count from executeUpdate. Returns -1 on SQLException.
     */
    @Override
    public long create(Configuracion_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setString(i++,o.getIdcuenta_mayor());
			pp.setString(i++,o.getIdcuenta_detalle());
			pp.setString(i++,o.getIdcuenta_equivalente());
			pp.setInt(i++,o.getCentrocosto());
			pp.setInt(i++,o.getCentrobeneficio());
			// A null date is bound as SQL null; otherwise its millisecond value becomes a
			// java.sql.Date, and the time column below is handled the same way.
			pp.setDate(i++,((o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++,((o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null));
			pp.setInt(i++,o.getIdpersonal());
            // Set before execution so that, if the insert fails, the logged text shows the
            // statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row by id first; if find returns null, nothing is written and -1 is
     * returned. Otherwise all eight data columns are overwritten from obj and the update count is
     * returned.
     */
    @Override
    public int edit(Configuracion_cuentas obj) {
        lastQuery = "";
        // find resets lastQuery itself, so the text set below replaces whatever it recorded.
        Configuracion_cuentas original = find(obj);
        if (original != null) {
            Configuracion_cuentas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				pp.setString(i++,o.getIdcuenta_mayor());
				pp.setString(i++,o.getIdcuenta_detalle());
				pp.setString(i++,o.getIdcuenta_equivalente());
				pp.setInt(i++,o.getCentrocosto());
				pp.setInt(i++,o.getCentrobeneficio());
				pp.setDate(i++,((o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null));
				pp.setTime(i++,((o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null));
				pp.setInt(i++,o.getIdpersonal());
				// The key is bound last because UPDATE places it in the WHERE clause after the
				// eight SET columns.
				pp.setLong(i++,o.getIdconfiguracion_cuentas());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced with a statement that lists only the
                    // columns that differ between the stored and new values. For example, if only
                    // centrocosto went from 10 to 20, it names centrocosto with 20 and the WHERE
                    // on the id. If nothing changed, lastQuery ends up empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone; the other fields of o are ignored. Returns the number of rows deleted,
     * so 0 means no row had that id.
     */
    @Override
    public int remove(Configuracion_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setLong(i++,o.getIdconfiguracion_cuentas());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by the id of o and returns a new entity built from it, or null when no row
     * matches or a SQLException occurs. Only the local variable o is reassigned; the caller's
     * object is not filled in.
     */
    @Override
    public Configuracion_cuentas find(Configuracion_cuentas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
			pp.setLong(i++,o.getIdconfiguracion_cuentas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * With no JoinBuilder an empty list is returned and no connection is opened. The base SQL is
     * jb.toString(). When the criteria carry values, " WHERE " and the prepared criteria are
     * appended; otherwise the criteria text is appended as is, with no WHERE. Because this catch
     * takes any Exception, it also logs a join-chain failure from getMapFromRS and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, starting at parameter 1, so they must match
                    // the order of the placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain. The first join's alias applies to this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same criteria rules as the join version, with FIND_BY_BASE as the base. A null
     * builder selects every row. Returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Configuracion_cuentas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Configuracion_cuentas o = null;
        List<Configuracion_cuentas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Delegates with a null builder, so no WHERE clause is added.
     */
    @Override
    public List<Configuracion_cuentas> findAll() {
        return findBy(null);
    }

    /**
     * Takes query as a base counting statement and appends criteria by the same rules as findBy.
     * Returns the first column of the first row, 0 if the query yields no row, or -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table through GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts the whole table, since a null builder adds no criteria.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database clock instead of the JVM's. rs.getTimestamp returns a
     * java.sql.Timestamp, a subclass of java.util.Date, and null is returned when no row comes
     * back or on SQLException. lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {

                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by column name without moving the cursor, so callers must call
     * rs.next() first. For a SQL NULL in the id, centrocosto, centrobeneficio or idpersonal
     * column, JDBC's getLong and getInt give 0. A null rs gives null.
     */
    @Override
    public Configuracion_cuentas getEntityFromRS(ResultSet rs) throws SQLException {
        Configuracion_cuentas o;
        if (rs != null) {
            o = new Configuracion_cuentas();
            o.setIdconfiguracion_cuentas(rs.getLong("idconfiguracion_cuentas"));
            o.setIdcuenta_mayor(rs.getString("idcuenta_mayor"));
            o.setIdcuenta_detalle(rs.getString("idcuenta_detalle"));
            o.setIdcuenta_equivalente(rs.getString("idcuenta_equivalente"));
            o.setCentrocosto(rs.getInt("centrocosto"));
            o.setCentrobeneficio(rs.getInt("centrobeneficio"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Takes the alias from actual when it is given, or else from the next join on the iterator,
     * and reads this table's columns as alias.column. index goes up once per column, nine in all;
     * starting at 1 it reaches 10 before being passed on. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Configuracion_cuentas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // If the iterator was already empty and actual is null, alias stays null and the
            // column labels start with "null.".
            o = new Configuracion_cuentas();
            o.setIdconfiguracion_cuentas(rs.getLong(alias + ".idconfiguracion_cuentas"));
            index++;
            o.setIdcuenta_mayor(rs.getString(alias + ".idcuenta_mayor"));
            index++;
            o.setIdcuenta_detalle(rs.getString(alias + ".idcuenta_detalle"));
            index++;
            o.setIdcuenta_equivalente(rs.getString(alias + ".idcuenta_equivalente"));
            index++;
            o.setCentrocosto(rs.getInt(alias + ".centrocosto"));
            index++;
            o.setCentrobeneficio(rs.getInt(alias + ".centrobeneficio"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // When more joins remain, the next join's DAO is fetched from the injector and called
            // with that join as actual. That DAO builds the ModelMap further down the chain, and
            // each level adds its own entity under its alias on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class cannot continue the chain, so a RuntimeException is
                    // thrown.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain starts the empty map that the earlier levels fill on
                // return.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a SET clause naming only the columns whose after value differs from before. Strings
     * are compared with equals, numbers with !=, and the date and time columns with null-aware
     * checks. Each changed value goes into lista in clause order, and DBUtils substitutes them
     * into the text.
     */
    private String getShortUpdate(Configuracion_cuentas before, Configuracion_cuentas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.configuracion_cuentas SET ";
		if (before.getIdconfiguracion_cuentas() != after.getIdconfiguracion_cuentas()) {
            temp += "idconfiguracion_cuentas = ?, ";
            lista.add(after.getIdconfiguracion_cuentas());
        }
		if (!before.getIdcuenta_mayor().equals(after.getIdcuenta_mayor())) {
            temp += "idcuenta_mayor = ?, ";
            lista.add(after.getIdcuenta_mayor());
        }
		if (!before.getIdcuenta_detalle().equals(after.getIdcuenta_detalle())) {
            temp += "idcuenta_detalle = ?, ";
            lista.add(after.getIdcuenta_detalle());
        }
		if (!before.getIdcuenta_equivalente().equals(after.getIdcuenta_equivalente())) {
            temp += "idcuenta_equivalente = ?, ";
            lista.add(after.getIdcuenta_equivalente());
        }
		if (before.getCentrocosto() != after.getCentrocosto()) {
            temp += "centrocosto = ?, ";
            lista.add(after.getCentrocosto());
        }
		if (before.getCentrobeneficio() != after.getCentrobeneficio()) {
            temp += "centrobeneficio = ?, ";
            lista.add(after.getCentrobeneficio());
        }
		// The first test covers a stored date that differs from the new one, including a new null.
		// The else-if covers a null stored date and a non-null new one. Both null compare as the
		// same reference, so nothing is added in that case.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
		// The same two-step null-aware comparison as fechamod, applied to the time column.
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
		if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
		// An unchanged prefix means no column differed, and the method returns an empty string.
		// Otherwise the trailing ", " is cut off by removing its two characters, and the id is
		// added as the last value to match the WHERE placeholder.
		if (!temp.equals("UPDATE contabilidad.configuracion_cuentas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idconfiguracion_cuentas = ?";
            lista.add(after.getIdconfiguracion_cuentas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
