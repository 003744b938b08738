/*
 * JDBC data access for rows of camiones.faltanteoficinas, turning them into Faltanteoficinas
 * objects and back. Every method that runs SQL opens its own connection through persistencia for
 * the injected server name, runs one statement and closes the result set, statement and connection
 * in its finally block. lastQuery is shared mutable state: most SQL methods reset it, then fill it
 * with the rendered SQL so failures can be logged and callers can read it through getLastQuery.
 * Errors are logged and turned into -1 or null rather than thrown. The join variant of findBy
 * builds a ModelMap by chaining getMapFromRS calls across DAOs obtained from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Faltanteoficinas;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FaltanteoficinasDao implements GenericDao<Faltanteoficinas> {

    /**
     * Source of connections; each SQL method asks it for a fresh connection and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement, with parameters filled in; after a successful edit it
     * holds only the changed columns, and it is empty when nothing changed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.faltanteoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.faltanteoficinas";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.faltanteoficinas WHERE idfaltante = ? ";
    /**
     * No column list is given, so the eight placeholders must follow the table's column order
     * after the key; the leading null lets the database assign idfaltante.
     */
    private static final String INSERT = "INSERT INTO camiones.faltanteoficinas VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.faltanteoficinas WHERE idfaltante = ? ";
    /**
     * Placeholders are bound in this order by edit, with the id last for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE camiones.faltanteoficinas SET idunidad = ?, idoperador = ?, no_guia = ?, nodep = ?, idoficina = ?, "
        + "idpersonal = ?, fecha = ?, status = ? WHERE idfaltante = ?";

    /**
     * Built by Guice, with the server string taken from the binding named "Server13".
     */
    @Inject
    public FaltanteoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated idfaltante when the driver reports one, otherwise the update count (1
     * for a single inserted row), and -1 on SQLException. For example, an insert whose generated
     * key is 42 returns 42.
     */
    public long create(Faltanteoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getNodep());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            // A null fecha is bound as a SQL null instead of failing on getTime.
            pp.setTimestamp(i++, (o.getFecha() != null)? new Timestamp(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            // Rendered before execution so the log entry shows the statement even if executeUpdate
            // fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first through find, which opens its own connection, and returns -1
     * without updating when no row has this idfaltante. Otherwise it returns the number of rows
     * updated, or -1 on SQLException.
     */
    public int edit(Faltanteoficinas obj) {
        lastQuery = "";
        Faltanteoficinas original = find(obj);
        if(original != null) {
            Faltanteoficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getNodep());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, (o.getFecha() != null)? new Timestamp(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getStatus());
                pp.setLong(i++, o.getIdfaltante());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by a diff of the old and new values,
                // so lastQuery names only the columns that really changed.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex) {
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
     * Deletes by idfaltante alone; returns the number of rows removed (0 when the id is absent) or
     * -1 on SQLException.
     */
    public int remove(Faltanteoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfaltante());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the idfaltante of the argument is read; the result is a new object built from the row.
     * A null return means either no such row or a logged SQLException.
     */
    public Faltanteoficinas find(Faltanteoficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfaltante());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb gives an empty list without touching the database; any exception gives null.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                // A WHERE keyword is inserted only when cb has bound values; otherwise the
                // criteria text is appended as is.
                if(cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
            
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        // Values are bound positionally in list order, so they must match the
                        // placeholder order in getPreparedCriteria.
                        for(Object value : cb.getValuesList()) {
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
                while(rs.next()) {
                    // Each row starts a new iterator over the join list at index 1, so the first
                    // join's alias is read first for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null) {
                        list.add(mm);
                    }
                }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same statement building as the join variant but over the plain base SELECT. A null cb
     * returns every row; a SQLException returns null rather than an empty list.
     */
    public List<Faltanteoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Faltanteoficinas o = null;
        List<Faltanteoficinas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null) {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                    }
                }
            
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for(Object value : cb.getValuesList()) {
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
                while(rs.next()) {
                    o = getEntityFromRS(rs);
                    if(o != null) {
                        list.add(o);
                    }
                }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passes null criteria, so the query is the unfiltered base SELECT.
     */
    public List<Faltanteoficinas> findAll() {
        return findBy(null);
    }

    /**
     * Prefixes query to the criteria the same way findBy does and returns the integer in the first
     * column of the first row. It gives 0 when no row comes back and -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null) {
                    ps = conn.prepareStatement(query);
                } else {
                    if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                    }
                }   
                int i = 1;
                if(cb != null) {
                    if(cb.getValuesList() != null) {
                        for(Object value : cb.getValuesList()) {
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
                if(rs.next()) {
                    rows = rs.getInt(1);
                }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of the table matching cb.
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the local clock, or null on no
     * row or error. It leaves lastQuery untouched.
     */
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names; the caller must already have moved the
     * cursor onto a row. Under JDBC, numeric columns that are SQL NULL come back as 0.
     */
    public Faltanteoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Faltanteoficinas o = null;
        if(rs != null) {
            o = new Faltanteoficinas();
            o.setIdfaltante(rs.getLong("idfaltante"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setNodep(rs.getString("nodep"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setStatus(rs.getInt("status"));
            return o;
        }
        return null;
    }

    /**
     * One link in a join chain. The alias comes from actual, or from the first join in the
     * iterator when actual is null, and this table's columns are read as alias.column. If more
     * joins remain, the next join's DAO is fetched from the injector and called with the same row
     * and iterator; its returned map then gets this object added under alias. The last DAO in the
     * chain creates the empty map. For example, with aliases f then u, this call reads f columns
     * with index going from 1 to 10, the next DAO reads u and adds it, and then f is added.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Faltanteoficinas o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Faltanteoficinas();
            // index is advanced once per column but not used for reading here; it only passes a
            // running position on to the next DAO.
            o.setIdfaltante(rs.getLong(alias + ".idfaltante")); index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad")); index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador")); index++;
            o.setNo_guia(rs.getString(alias + ".no_guia")); index++;
            o.setNodep(rs.getString(alias + ".nodep")); index++;
            o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha")); index++;
            o.setStatus(rs.getInt(alias + ".status")); index++;
            if(join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name its DAO class, which is needed to read that
                // table's part of the row.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer
                    .getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
        
    }    
    
    /**
     * Builds an UPDATE listing only the columns whose values differ between before and after,
     * rendered with the new values, for lastQuery. Numbers are compared with != and strings with
     * equals. For example, if only status changed from 1 to 2, the result is the SET status clause
     * with 2 and the id filled in.
     */
    private String getShortUpdate(Faltanteoficinas before, Faltanteoficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.faltanteoficinas SET ";
        if(before.getIdfaltante() != after.getIdfaltante()) {
            temp += "idfaltante = ?, ";
            lista.add(after.getIdfaltante());
        }
        if(before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(!before.getNodep().equals(after.getNodep())) {
            temp += "nodep = ?, ";
            lista.add(after.getNodep());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers fecha differing while before has a date, including when after is null.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            // Covers the remaining case: before has no date but after does; two nulls add nothing.
            if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if(before.getStatus() != after.getStatus()) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        // When no column changed, the SET prefix is still bare and the method returns an empty
        // string.
        if(!temp.equals("UPDATE camiones.faltanteoficinas SET ")) {
            // Drops the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfaltante = ?";
            lista.add(after.getIdfaltante());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
