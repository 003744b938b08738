/*
 * Reads and writes rows of a siat.observacionesactividadorden table whose name ends in a suffix
 * set through setTabla, plus a join-aware query that maps result rows into ModelMap objects. Each
 * data method opens its own connection from persistencia for the configured server, replaces the
 * #&tabla&# placeholder with the suffix, binds values by position through PreparedParams or
 * setObject, and closes what it opened in a finally block. Before executing, the SQL with its
 * values filled in is stored in lastQuery, so logged failures show the statement that failed. SQL
 * errors are logged and returned as -1 or null instead of being thrown. setTabla must run before
 * any method that checks tabla, or a RuntimeException is thrown before any connection is opened.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.ObservacionesactividadordenMA;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Rows are identified by the pair idordenservicio and idactividad: find, remove and edit all bind
 * exactly these two values in their WHERE clauses.
 */
public class ObservacionesactividadordenMADao implements GenericDao<ObservacionesactividadordenMA> {

    /**
     * Supplies connections: each method calls connect(server) once per call and closes the
     * connection in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect; it is filled by the injector from the
     * binding named Server205.
     */
    protected String server;
    /**
     * Shared by every method and overwritten at the start of each call, so it only describes the
     * most recent operation on this instance.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla is called; the methods that check it throw instead of running
     * without a table suffix.
     */
    protected String tabla;

    /**
     * Guice builds the DAO through this constructor, supplying Persistencia and the named server
     * string.
     */
    @Inject
    public ObservacionesactividadordenMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changes-only UPDATE built by getShortUpdate, not the
     * statement that was executed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The suffix is concatenated into SQL and used as a replaceFirst replacement, so it must be a
     * plain word.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            // The \w+ pattern admits only letters, digits and underscores, which also keeps $ and
            // backslash out of the replacement text that replaceFirst would otherwise interpret;
            // for example "x_1" gives table siat.observacionesactividadordenx_1.
            if (!tabla.matches("\\w+")) {
                throw new IllegalArgumentException("Sufijo de tabla no valido: " + tabla);
            }
            this.tabla = tabla;
        } else {
            // Null or empty input is stored as the literal text NULL rather than null, so the
            // later tabla == null checks pass and queries target a table whose name ends in NULL.
            this.tabla = "NULL";
        }
    }

    /**
     * #&tabla&# is the placeholder every method swaps for the suffix with replaceFirst;
     * getCount(cb, query) expects callers' queries to carry it too.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.observacionesactividadorden#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.observacionesactividadorden#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.observacionesactividadorden#&tabla&# WHERE idordenservicio = ? AND idactividad = ? ";
    /**
     * The seven positional values carry no column list, so create must bind them in the table's
     * column order: the two key ids, idtipofolio, idcargo, observaciones, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO siat.observacionesactividadorden#&tabla&# VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.observacionesactividadorden#&tabla&# WHERE idordenservicio = ? AND idactividad = ? ";
    /**
     * The two key columns come last in the WHERE clause, so edit binds the five SET values first
     * and the keys as parameters six and seven.
     */
    private static final String UPDATE = "UPDATE siat.observacionesactividadorden#&tabla&# SET idtipofolio = ?, "
            + "idcargo = ?, observaciones = ?, fecha = ?, hora = ? "
            + "WHERE idordenservicio = ? AND idactividad = ?";
    @Override
    public long create(ObservacionesactividadordenMA o) {
        // The check sits outside the try block, so the exception reaches the caller instead of
        // being logged.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The placeholder is substituted again for lastQuery below, so the prepared text and
            // the logged text are built the same way.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdtipofolio());
            pp.setInt(i++, o.getIdcargo());
            pp.setString(i++, o.getObservaciones());
            // java.util date values are converted through their millisecond value into JDBC Date
            // and Time types; a null field is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // lastQuery is set before executing so that the log written in the catch block
            // contains the failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            // executeUpdate returns the number of rows inserted, so a successful single-row insert
            // yields 1 and a logged SQLException yields -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(ObservacionesactividadordenMA obj) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // find runs first and opens its own connection; if the row does not exist, or the lookup
        // failed and returned null, no UPDATE runs and -1 is returned.
        ObservacionesactividadordenMA original = find(obj);
        if (original != null) {
            ObservacionesactividadordenMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Parameter order follows the UPDATE text: the five SET columns, then
                // idordenservicio and idactividad for the WHERE clause.
                pp.setInt(i++, o.getIdtipofolio());
                pp.setInt(i++, o.getIdcargo());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdordenservicio());
                pp.setInt(i++, o.getIdactividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff between the stored row and the new
                // values, which is an empty string when nothing changed.
                if (key >= 0) {
                    // original was fetched with obj's own keys, so the two id comparisons in
                    // getShortUpdate match here and only non-key columns can appear in the diff.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    @Override
    public int remove(ObservacionesactividadordenMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Deletes by the composite key; the returned count is 0 when no row matches and -1
            // after a logged SQLException.
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public ObservacionesactividadordenMA find(ObservacionesactividadordenMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key fields of the argument are read; the other fields do not affect the
            // lookup.
            pp.setInt(i++, o.getIdordenservicio());
            pp.setInt(i++, o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the result is a new object built from that row, not the
            // argument, and null means either no match or a logged SQL error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without touching the database.
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SELECT with its joins comes from jb.toString(), so tabla is neither checked nor
            // substituted in this overload.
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
                    // Criteria values are bound in list order starting at parameter 1, matching
                    // the ? markers in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, starting at index 1 with no
                // current join, so getMapFromRS can walk the whole chain again for that row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ObservacionesactividadordenMA> findBy(CriteriaBuilder cb) {
        // The same SELECT construction as the join overload, but the base query is the suffix
        // table and rows are mapped by plain column names through getEntityFromRS.
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        ObservacionesactividadordenMA o = null;
        List<ObservacionesactividadordenMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " +
                        cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " +
                            cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla)
                            + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ObservacionesactividadordenMA> findAll() {
        // With no criteria the query is the bare SELECT, so every row of the suffix table is
        // returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // The count is read from the first column of the first row; with no row the result
            // stays 0, and a logged SQLException yields -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the suffix table's COUNT(*) query as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a subclass of java.util.Date, so it is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public ObservacionesactividadordenMA getEntityFromRS(ResultSet rs) throws SQLException {
        ObservacionesactividadordenMA o = null;
        if (rs != null) {
            o = new ObservacionesactividadordenMA();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdtipofolio(rs.getInt("idtipofolio"));
            o.setIdcargo(rs.getInt("idcargo"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        ObservacionesactividadordenMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called this one, actual carries this level's join; on the first
            // call the first join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new ObservacionesactividadordenMA();
            o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));
            // index counts the seven columns this model spans and is passed on to the next DAO,
            // although the columns here are read by label.
            index++;
            o.setIdactividad(rs.getInt(alias+".idactividad"));
            index++;
            o.setIdtipofolio(rs.getInt(alias+".idtipofolio"));
            index++;
            o.setIdcargo(rs.getInt(alias+".idcargo"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            // Example with joins a then b: this DAO takes a and reads a.* columns, next() yields
            // b, b's DAO is called with index 8 and alias b, finds the iterator empty, creates the
            // ModelMap and adds its model under b, then this level adds its own under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored in the Join is instantiated through the shared Guice
                // injector, so it must be bindable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier level adds its
                // model to as the recursion returns.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE containing only the columns that changed
    private String getShortUpdate(ObservacionesactividadordenMA before, ObservacionesactividadordenMA after) throws SQLException {
        // lista collects the values in the same order as the ? markers appended to temp, followed
        // by the two key values for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        // The suffix is concatenated directly because this text is only rendered for logging by
        // DBUtils and never executed.
        String temp = "UPDATE siat.observacionesactividadorden" + tabla + " SET ";
        if (before.getIdordenservicio() != after.getIdordenservicio()) {
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (before.getIdactividad() != after.getIdactividad()) {
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if (before.getIdtipofolio() != after.getIdtipofolio()) {
            temp += "idtipofolio = ?, ";
            lista.add(after.getIdtipofolio());
        }
        if (before.getIdcargo() != after.getIdcargo()) {
            temp += "idcargo = ?, ";
            lista.add(after.getIdcargo());
        }
        // A null-safe comparison: with before null, the column counts as changed only if after is
        // non-null.
        if (before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones())
                : after.getObservaciones() != null) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The first branch catches any change from a non-null date, including to null; the second
        // catches null to non-null. With before null and after set, the first test is false and
        // the second is true; with both null neither fires.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // The same two-branch null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Comparing against the bare prefix detects that no column was appended.
        if (!temp.equals("UPDATE siat.observacionesactividadorden" + tabla + " SET ")) {
            // Removes the trailing ", " left by the last SET entry; for example, when only
            // observaciones changed the result is SET observaciones = ? WHERE idordenservicio = ?
            // AND idactividad = ? with three values.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenservicio = ? AND idactividad = ?";
            lista.add(after.getIdordenservicio());
            lista.add(after.getIdactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // Nothing differs, so edit leaves lastQuery as an empty string.
            return "";
        }
    }

}
