/*
 * Maps rows of the seguromercancias.catalogomotivos table to Catalogomotivos objects, providing
 * insert, update, delete, lookup by idmotivo, criteria-filtered and joined queries, counts and the
 * database clock. Every operation opens its own connection from persistencia for the injected
 * server name, binds values by position, and closes result set, statement and connection in
 * finally. Most operations first clear lastQuery, then store the SQL rendered with its bound
 * values, which goes to the logger on an SQLException and can be read through getLastQuery. SQL
 * failures are logged and reported through the return value, -1 or null, instead of being
 * rethrown.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogomotivos;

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

public class CatalogomotivosDao implements GenericDao<Catalogomotivos> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, rendered with its values; every call
     * overwrites it, so read it right after the call you care about.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogomotivos";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogomotivos";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogomotivos WHERE idmotivo = ? ";
    /**
     * The first column is filled with null and the six placeholders follow in the order create
     * binds them: nombre, tipomotivo, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogomotivos VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogomotivos WHERE idmotivo = ? ";
    /**
     * Seven placeholders: the six editable columns in the same order as INSERT, then idmotivo for
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogomotivos SET nombre = ?, tipomotivo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";
    

    @Inject
    public CatalogomotivosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the last call, or an empty string when the last call cleared it
     * and recorded nothing, as edit does when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the entity and returns its generated idmotivo, or -1 if the statement fails.
     */
    @Override
    public long create(Catalogomotivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getTipomotivo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values become java.sql.Date and java.sql.Time through their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, not a key; it is returned only when the
            // driver yields no generated-key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                return rs.getLong(1);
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
    }

    /**
     * Updates the row whose idmotivo matches obj and returns the affected row count, or -1 if no
     * such row exists or the update fails.
     */
    @Override
    public int edit(Catalogomotivos obj) {
        lastQuery = "";
        // Reads the stored row first; the returned copy holds the database values that
        // getShortUpdate compares against.
        Catalogomotivos original = find(obj);
        if (original != null) {
            Catalogomotivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipomotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement listing only the changed
                // columns, so it becomes empty when obj matched the stored row exactly.
                if (key >= 0) {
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
        }
        return -1;
    }

    /**
     * Deletes by idmotivo alone and returns the number of rows removed, so 0 means no row had that
     * id; -1 signals an SQL failure.
     */
    @Override
    public int remove(Catalogomotivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    /**
     * Looks up the row with o's idmotivo and returns a new entity built from it, or null when
     * there is no match or the query fails; o itself is not modified.
     */
    @Override
    public Catalogomotivos find(Catalogomotivos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }

            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding each joined entity under its alias; an empty list when jb is null, null on any
     * exception.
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
            } else {
                // With no values the criteria text is appended directly, so it must carry any
                // keyword it needs; with values, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            // Values are bound to placeholders 1, 2, 3 and so on in list order, so the list must
            // follow the placeholder order in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row starts at column 1 with a fresh iterator over the joins, so every row
                // walks the whole join chain again.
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

    /**
     * Selects catalogomotivos rows, filtered by cb when given, using the same WHERE rules as the
     * join variant; returns null if the query fails.
     */
    @Override
    public List<Catalogomotivos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogomotivos o = null;
        List<Catalogomotivos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run the bare SELECT, returning every row.
     */
    @Override
    public List<Catalogomotivos> findAll() {
        return findBy(null);
    }

    /**
     * Runs query as a count, with cb appended the same way as in findBy, and returns the first
     * column of the first row; 0 if no row comes back, -1 on failure.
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
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query  + " WHERE " +  cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query  + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts catalogomotivos rows matching cb using the table's COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows of the table, without any filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the database server clock, not
     * the JVM's; null on failure or no row, and lastQuery is left untouched.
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
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have positioned rs with
     * next(); SQL NULL in an integer column becomes 0, as JDBC getInt returns.
     */
    @Override
    public Catalogomotivos getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogomotivos o = null;
        if (rs != null) {
            o = new Catalogomotivos();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNombre(rs.getString("nombre"));
            o.setTipomotivo(rs.getInt("tipomotivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds this entity from seven consecutive columns starting at index and hands the remaining
     * columns to the next join's DAO. For example, the root call with index 1 reads columns 1 to 7
     * and the next DAO starts at 8; the last DAO in the chain creates the ModelMap, and each level
     * adds its entity on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogomotivos o = null;
        if (rs != null && join != null) {
            String alias = null;
            GenericDao dao;
            // A nested call passes its own Join as actual; the root call passes null and takes the
            // first join from the iterator as its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogomotivos();
            // Reads by position, so the columns must appear in table order: idmotivo, nombre,
            // tipomotivo, estatus, idpersonal, fechamod, horamod.
            o.setIdmotivo(rs.getInt(index++));
            o.setNombre(rs.getString(index++));
            o.setTipomotivo(rs.getInt(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector by the class held in the join and receives
                // the shared iterator, so each level consumes exactly one join.
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // End of the chain: the map is created here and filled by each caller as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }
    

    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * rendered with the new values, for use as lastQuery.
     */
    private String getShortUpdate(Catalogomotivos before, Catalogomotivos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps the text up to and including SET plus one space, giving "UPDATE
        // seguromercancias.catalogomotivos SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3).trim() + " ";
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getTipomotivo() != after.getTipomotivo()) {
            temp += "tipomotivo = ?, ";
            lista.add(after.getTipomotivo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates and times are compared in two steps: the first branch covers a non-null old value
        // that differs from the new one, including a new null; the second covers a null old value
        // with a non-null new one; both null counts as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // Only when at least one column was added does the prefix differ. Example: only estatus
        // changed from 1 to 2 gives "... SET estatus = ?, ", trimmed to "... SET estatus = ? WHERE
        // idmotivo = ?" with values 2 and the id.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3).trim()+  " ")) {
            // Drops the trailing comma and space left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ?";
            lista.add(after.getIdmotivo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // No column differed, so no statement is produced.
        return "";
    }
}
