/*
 * Maps rows of talones.detalleinventario to Detalleinventario objects over JDBC, with insert,
 * update, delete, lookup by id, criteria search, joined search and counts. Each public method that
 * runs SQL opens its own connection through Persistencia for the injected server name and closes
 * result set, statement and connection in a finally block. Before a statement runs, most methods
 * store its text with the parameters filled in as lastQuery, which the error log and getLastQuery
 * expose. Joined searches chain through getMapFromRS across the DAOs named in a JoinBuilder, and
 * edit uses find plus getShortUpdate to record only the changed columns. SQL failures are logged
 * and become -1 or null rather than being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalleinventario;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Raw types are used on purpose in several places (ArrayList, HashMap, the GenericDao fetched from
 * the injector), so the warning is silenced for the whole class.
 */
@SuppressWarnings("rawtypes")
public class DetalleinventarioDao implements GenericDao<Detalleinventario> {

    /**
     * Source of connections; connect is called with the server name at the start of every method
     * that queries, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    
    protected String server;
    
    /**
     * Mutable per-instance state overwritten by most calls, so two threads sharing one instance
     * can see each other's query text.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); getCount(cb, query) appends the criteria, with or without " WHERE ",
     * depending on whether the criteria carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detalleinventario";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.detalleinventario";
    
    /**
     * Only the primary key is bound here; find ignores every other field of the object it is
     * given.
     */
    private static final String FIND_BY_ID = 
        "SELECT * FROM talones.detalleinventario WHERE iddetalleinventario = ? ";

    /**
     * No column list is given, so the twelve placeholders must follow the table's column order;
     * the leading null stands for the generated key.
     */
    private static final String INSERT = 
        "INSERT INTO talones.detalleinventario " +
        "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = 
        "DELETE FROM talones.detalleinventario WHERE iddetalleinventario = ? ";

    /**
     * Thirteen placeholders: the twelve data columns in the same order as INSERT, then the key in
     * the WHERE clause, and edit binds them in exactly that order.
     */
    private static final String UPDATE = 
        "UPDATE talones.detalleinventario SET " +
        "idinventario = ?, cla_talon = ?, bultos = ?, " +
        "empaque = ?, que_contiene = ?, bultosauditados = ?, " +
        "bultoscapturados = ?, idpersonal = ?, fechamod = ?, " +
        "horamod = ?, observaciones = ?, idcategoria_detinventario = ? " +
        "WHERE iddetalleinventario = ?";

    // CONSTRUCTORES
    @Inject
    public DetalleinventarioDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    // DEVUELVE LA ULTIMA QUERY EJECUTADA
    public String getLastQuery() {
        // Reset to empty at the start of most calls; after a successful edit it holds the
        // diff-only UPDATE from getShortUpdate rather than the full statement.
        return this.lastQuery;
    }

    @Override
    public long create(Detalleinventario o) {
        // Cleared first so a failure before the query text is built does not log text left over
        // from an earlier call.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must match the INSERT placeholders one for one; adding a column means
            // adding a setter here at the right position.
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            pp.setInt(i++, o.getBultosauditados());
            pp.setInt(i++, o.getBultoscapturados());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are converted to java.sql.Date and Time for JDBC, and a null date
            // stays null instead of throwing.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdcategoria_detinventario());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count and is replaced by the generated id only if the
            // driver returns one, so with no generated key the caller gets the row count (normally
            // 1).
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, so -1 marks failure; a real generated id is never
        // negative in practice.
        return -1;
    }
    
    @Override
    public int edit(Detalleinventario obj) {
        this.lastQuery = "";
        // Loads the current row first, on its own connection, both to confirm it exists and to
        // keep the old values for getShortUpdate; if the id is unknown nothing is updated and -1
        // is returned.
        Detalleinventario original = this.find(obj);
        if (original != null) {
            Detalleinventario o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdinventario());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getQue_contiene());
                pp.setInt(i++, o.getBultosauditados());
                pp.setInt(i++, o.getBultoscapturados());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdcategoria_detinventario());
                // The key goes last because it fills the WHERE placeholder.
                pp.setLong(i++, o.getIddetalleinventario());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative row count on success, so this branch
                // normally runs and swaps the full statement for a text that lists only the
                // changed columns, or "" when nothing changed.
                if (key >=0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Detalleinventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key of the passed object is used; the result is the number of deleted rows,
            // 0 when no row has that id.
            pp.setLong(i++, o.getIddetalleinventario());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Detalleinventario find(Detalleinventario o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key matters; the returned object is newly built from the row, and the
            // caller's object is not filled in.
            pp.setLong(i++, o.getIddetalleinventario());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database, while a failed
        // query yields null.
        if (jb == null) {
            return new ArrayList();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            // Three forms: no criteria runs the join text alone; criteria with values get " WHERE
            // "; criteria without values are appended as is, so their text must bring its own
            // leading space and keyword.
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
                    // Values are bound positionally, so their order must match the placeholders
                    // inside getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text is assembled separately from the executed one, so it adds "
                    // WHERE " whenever the values list is non-null.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the joins; index starts at 1 and actual is null so the first join
                // supplies the alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detalleinventario> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Detalleinventario o = null;
        List<Detalleinventario> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        
        try {
            // Same three-way choice as the joined findBy, with FIND_BY_BASE as the statement head.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by plain names, which works because FIND_BY_BASE selects from
                // this table alone.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detalleinventario> findAll() {
        // A null builder takes the no-criteria branch, so this returns every row, or null if the
        // query fails.
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no row, while -1 signals an SQL error.
        int rows = 0;
        Connection conn = persistencia.connect(this.server);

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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Example: a criteria with one value gives "SELECT COUNT(*) FROM talones.detalleinventario
        // WHERE " plus the prepared criteria, with that value bound to its placeholder.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detalleinventario getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleinventario o = null;
        if (rs != null) {
            o = new Detalleinventario();
            o.setIddetalleinventario(rs.getLong("iddetalleinventario"));
            o.setIdinventario(rs.getLong("idinventario"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setBultosauditados(rs.getInt("bultosauditados"));
            o.setBultoscapturados(rs.getInt("bultoscapturados"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdcategoria_detinventario(rs.getInt("idcategoria_detinventario"));
            return o;
        }
        return null;
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleinventario o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The alias comes from actual when a previous DAO already took this join from the
            // iterator; otherwise the first join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalleinventario();
            o.setIddetalleinventario(rs.getLong(alias + ".iddetalleinventario"));
            // index is not used to read columns, which go by alias name; it only counts the
            // thirteen columns read, so it leaves here 13 higher, for example 1 becomes 14, and
            // that value is passed on.
            index++;
            o.setIdinventario(rs.getLong(alias + ".idinventario"));
            index++;           
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;        
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;        
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;          
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            index++;  
            o.setBultosauditados(rs.getInt(alias + ".bultosauditados"));
            index++;      
            o.setBultoscapturados(rs.getInt(alias + ".bultoscapturados"));
            index++;     
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;      
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;     
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;     
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;   
            o.setIdcategoria_detinventario(rs.getInt(alias + ".idcategoria_detinventario"));
            index++;          
            if (join.hasNext()) {
                Join j = join.next();
                // necesita una clase DAO
                if (j.getDao() == null) {
                    // Each join after the first must name a DAO class, or the chain cannot
                    // continue and the whole search fails.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join comes from the shared Guice injector, and it receives
                // the same iterator, so it may advance it further for later joins.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call, so for joins [a, b] the map gets b's model first and
            // then this entity under alias a.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a text-only UPDATE naming just the columns whose values differ; it executes nothing
     * and is used only for lastQuery.
     */
    private String getShortUpdate(Detalleinventario before, Detalleinventario after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE talones.detalleinventario SET ";
        // Numeric fields are primitives compared with !=, while strings use Objects.equals so that
        // two nulls count as equal.
        if (before.getIddetalleinventario() != after.getIddetalleinventario()) {
            temp += "iddetalleinventario = ?, ";
            lista.add(after.getIddetalleinventario());
        }
        if (before.getIdinventario() != after.getIdinventario()) {
            temp += "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getBultos()!= after.getBultos()) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if (!Objects.equals(before.getEmpaque(), after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if (!Objects.equals(before.getQue_contiene(), after.getQue_contiene())) {
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if (before.getBultosauditados() != after.getBultosauditados()) {
            temp += "bultosauditados = ?, ";
            lista.add(after.getBultosauditados());
        }
        if (before.getBultoscapturados()!= after.getBultoscapturados()) {
            temp += "bultoscapturados = ?, ";
            lista.add(after.getBultoscapturados());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The two branches together mean "values differ, nulls included": the first covers a
        // non-null old date that differs (also when the new one is null), the second a null old
        // date with a non-null new one.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod()== null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdcategoria_detinventario()!= after.getIdcategoria_detinventario()) {
            temp += "idcategoria_detinventario = ?, ";
            lista.add(after.getIdcategoria_detinventario());
        }
        // Example: only bultos changed from 5 to 7, so temp is "UPDATE talones.detalleinventario
        // SET bultos = ?, "; the trailing ", " is cut, the key clause added, and the values are
        // [7, key].
        if (!temp.equals("UPDATE talones.detalleinventario SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddetalleinventario = ?";
            lista.add(after.getIddetalleinventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit stores it as lastQuery.
        return "";
    }
}
