/*
 * Reads and writes rows of camiones.codigospostalessubzona over JDBC; a row is keyed by the pair
 * codigopostal and idsubzona. Each public method gets its own connection from Persistencia for the
 * injected server name, binds parameters in placeholder order, and closes result set, statement
 * and connection in finally. All methods share the mutable lastQuery field, which holds the
 * rendered SQL of the latest call; edit replaces it with a diff built by getShortUpdate. SQL
 * errors are logged and returned as -1 or null, not thrown. The join variant of findBy builds one
 * ModelMap per row through getMapFromRS, which hands the remaining columns to other DAOs taken
 * from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Codigospostalessubzona;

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
 * Instances are built by Guice through the injected constructor; because lastQuery is an instance
 * field, concurrent calls on one instance overwrite each other's logged query.
 */
public class CodigospostalessubzonaDao implements GenericDao<Codigospostalessubzona> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected under the name
     * "Server13".
     */
    protected String server;

    /**
     * Holds the rendered SQL of the latest call for getLastQuery and error logging; getCurrentDate
     * never updates it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.codigospostalessubzona";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.codigospostalessubzona";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.codigospostalessubzona WHERE codigopostal = ? AND idsubzona = ? ";

    /**
     * No column list, so the seven placeholders bind positionally, and create must bind them in
     * the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.codigospostalessubzona VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.codigospostalessubzona WHERE codigopostal = ? AND idsubzona = ? ";

    /**
     * The key columns appear only in the WHERE clause, so edit can never change codigopostal or
     * idsubzona.
     */
    private static final String UPDATE = "UPDATE camiones.codigospostalessubzona SET observaciones = ?, idciudad = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE codigopostal = ? AND idsubzona = ?";

    @Inject
    public CodigospostalessubzonaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Codigospostalessubzona o) {

        // Cleared first so an exception raised before the query is rendered logs an empty query
        // instead of a previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        int i;
        
        try {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
// Binding order is codigopostal, idsubzona, observaciones, idciudad, idpersonal, fechamod,
// horamod; the dates become java.sql.Date and Time through getTime(), and nulls are bound as null.
pp.setString(i++, o.getCodigopostal());pp.setInt(i++, o.getIdsubzona());pp.setString(i++, o.getObservaciones());pp.setInt(i++, o.getIdciudad());pp.setString(i++, o.getIdpersonal());pp.setDate(i++, o.getFechamod()!= null ? new Date(o.getFechamod().getTime()) : null);pp.setTime(i++, o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);
            
            // Rendered before execution so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // executeUpdate gives the count of inserted rows, not a generated key, so success
            // returns 1 and an SQLException returns -1.
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int edit(Codigospostalessubzona obj) {

        lastQuery = "";
        // Loads the stored row by obj's key; it serves both as an existence check and as the
        // "before" state for the logged diff.
        Codigospostalessubzona original = find(obj);

        if (original != null) {

            Codigospostalessubzona o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int i;
            
            try {
            ps = conn.prepareStatement(UPDATE);
                  
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
// The five SET values come first and the two key values last, matching the placeholder order of
// UPDATE.
pp.setString(i++, o.getObservaciones());pp.setInt(i++, o.getIdciudad());pp.setString(i++, o.getIdpersonal());pp.setDate(i++, o.getFechamod()!= null ? new Date(o.getFechamod().getTime()) : null);pp.setTime(i++, o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);pp.setString(i++, o.getCodigopostal());pp.setInt(i++, o.getIdsubzona());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // After the update runs, lastQuery is replaced by a statement listing only the
                // changed columns; if nothing changed it becomes an empty string.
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

        // Reached when find returned null, either because no row has that key or because find hit
        // an SQLException.
        return -1;

    }

    @Override
    public int remove(Codigospostalessubzona o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        int i;
        
        try {
            
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
// Only the two key fields are read from o; the other fields have no effect on which row is
// deleted.
pp.setString(i++, o.getCodigopostal());pp.setInt(i++, o.getIdsubzona());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, so 0 means no row had that key.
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
     * Looks a row up by the key fields of o and returns a new entity built from it; null means
     * either no such row or an SQLException.
     */
    @Override
    public Codigospostalessubzona find(Codigospostalessubzona o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int i;
        
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
pp.setString(i++, o.getCodigopostal());pp.setInt(i++, o.getIdsubzona());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                // The parameter is reassigned, so the caller's object is left unchanged and a
                // fresh instance is returned.
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // With no JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            // A null cb runs the join SQL unfiltered; criteria with bound values are joined with "
            // WHERE "; criteria without values are appended as-is and must supply their own
            // leading separator.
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
                    // Values are bound in list order, so they must follow the order of the ?
                    // markers in getPreparedCriteria().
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
                // Each row starts a fresh iterator and column index 1, so the first join always
                // describes this DAO's alias and the rest are consumed down the chain.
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
     * Same criteria handling as the join variant, but over FIND_BY_BASE, and each row becomes an
     * entity through getEntityFromRS.
     */
    @Override
    public List<Codigospostalessubzona> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Codigospostalessubzona o = null;
        List<Codigospostalessubzona> list = new ArrayList();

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

        // Only reached after an SQLException, so callers can tell a failure (null) from no matches
        // (empty list).
        return null;

    }

    @Override
    public List<Codigospostalessubzona> findAll() {

        // A null criteria makes findBy run FIND_BY_BASE with no filter.
        return findBy(null);

    }

    /**
     * query must be a SELECT whose first column is an integer count; criteria are appended to it
     * as in findBy. The result is 0 when no row comes back and -1 on SQLException.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts all rows of the table that match cb.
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
            // Reads the database server's clock rather than the JVM's, so timestamps agree with
            // the database.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }

        } catch (SQLException ex) {
            // The fixed query text is logged here because this method never sets lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;

    }

    /**
     * Maps the current row by column name without moving the cursor, so the caller must have
     * called next(). SQL NULL in idsubzona or idciudad reads as 0 through getInt.
     */
    @Override
    public Codigospostalessubzona getEntityFromRS(ResultSet rs) throws SQLException {

        Codigospostalessubzona o;

        if (rs != null) {

            o = new Codigospostalessubzona();
o.setCodigopostal(rs.getString("codigopostal"));o.setIdsubzona(rs.getInt("idsubzona"));o.setObservaciones(rs.getString("observaciones"));o.setIdciudad(rs.getInt("idciudad"));o.setIdpersonal(rs.getString("idpersonal"));o.setFechamod(rs.getDate("fechamod"));o.setHoramod(rs.getTime("horamod"));
            return o;

        }

        return null;

    }

    /**
     * Example: join list [c for this DAO, s for another DAO], called with actual null. This DAO
     * takes alias c, reads c.codigopostal through c.horamod while index goes from 1 to 8, takes
     * join s, and calls that DAO with index 8 and join s. Once that call returns, the model is
     * added under c.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Codigospostalessubzona o = null;

        if (rs != null && join != null) {

            String alias = null;
            // actual is set when a preceding DAO in the chain passes its next join; otherwise this
            // is the head of the chain and takes the first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Codigospostalessubzona();
// Columns are read by alias-qualified name; index is not used for reading and is only advanced by
// seven so the next DAO gets a position after these columns.
o.setCodigopostal(rs.getString(alias + ".codigopostal"));index++;o.setIdsubzona(rs.getInt(alias + ".idsubzona"));index++;o.setObservaciones(rs.getString(alias + ".observaciones"));index++;o.setIdciudad(rs.getInt(alias + ".idciudad"));index++;o.setIdpersonal(rs.getString(alias + ".idpersonal"));index++;o.setFechamod(rs.getDate(alias + ".fechamod"));index++;o.setHoramod(rs.getTime(alias + ".horamod"));index++;
            if (join.hasNext()) {

                Join j = join.next();

                // Every join after the first must name a DAO class, since it is instantiated to
                // read its own columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // Resolved through the Guice injector, so the next DAO gets its own injected
                // Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                // The end of the chain creates the map that every DAO in the chain then fills as
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }

            // The model is added only after the recursive call returns, so the map holds one model
            // per alias in the join list.
            mc.addModel(alias, o);

        }

        return mc;

    }

    /**
     * Builds a log-only UPDATE with only the columns whose values differ, using after's values.
     * Example: if only observaciones goes from "a" to "b", the result renders "UPDATE
     * camiones.codigospostalessubzona SET observaciones = ? WHERE codigopostal = ? AND idsubzona =
     * ?" with "b" and the key. The codigopostal, observaciones and idpersonal fields of before
     * must be non-null because equals is called on them.
     */
    private String getShortUpdate(Codigospostalessubzona before, Codigospostalessubzona after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.codigospostalessubzona SET ";

        if (!before.getCodigopostal().equals(after.getCodigopostal())) {
            temp += "codigopostal = ?, ";
            lista.add(after.getCodigopostal());
        }
        if (before.getIdsubzona() != after.getIdsubzona()) {
            temp += "idsubzona = ?, ";
            lista.add(after.getIdsubzona());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getIdpersonal().equals(after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs from after, including a
        // null after; the else branch covers before null with after non-null. When both are null,
        // nothing is added.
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

        if (!temp.equals("UPDATE camiones.codigospostalessubzona SET ")) {

            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            
            temp += " WHERE codigopostal = ? AND idsubzona = ?";
           
            // The WHERE uses after's key, which equals before's because edit looks the row up by
            // that key and its UPDATE cannot change it.
            lista.add(after.getCodigopostal());
            lista.add(after.getIdsubzona());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An empty string signals that no column changed.
        return "";
    }

}
