/*
 * Reads and writes rows of a poliza table in the contacastor schema, whose name is "polizas"
 * followed by a suffix set through setTabla, and maps each row to a PolizasMA. Every SQL template
 * carries the marker #&tabla&#, which each method swaps for the current suffix before preparing
 * the statement, so setTabla must be called before create, edit, remove, find, findBy(cb) or
 * getCount, which throw otherwise. Each call opens its own connection through Persistencia for the
 * injected server name and closes it in finally. The text of the last statement, with its
 * parameters filled in, is kept in lastQuery for logging and for callers; edit replaces it with a
 * shorter UPDATE naming only the changed columns. For join queries, getMapFromRS passes one
 * ResultSet along a chain of DAOs so each reads its own aliased columns into a shared ModelMap.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.PolizasMA;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PolizasMADao implements GenericDao<PolizasMA> {

    /**
     * Supplies connections; connect(server) is called once per public method, and that connection
     * is closed in the same method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name bound to Server13 by the injector; it is the only argument given to
     * persistencia.connect.
     */
    protected String server;
    /**
     * Holds the statement most recently run or attempted, with parameter values substituted. Most
     * methods reset it to empty first, so a failure before the statement is built logs an empty
     * string. It is shared by all calls on this instance, as is tabla.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to contacastor.polizas to choose the table; null until setTabla is called
     * and never null afterwards.
     */
    protected String  tabla;

    /**
     * The marker in each template is replaced with String.replaceFirst, so a suffix holding $ or \
     * is read as a regex replacement string rather than literally.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contacastor.polizas#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM contacastor.polizas#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM contacastor.polizas#&tabla&# WHERE idpoliza = ? ";
    /**
     * The VALUES list has no column names: the leading null fills the first column and the 17
     * placeholders must follow the table's own column order, matching the 17 set calls in create.
     */
    private static final String INSERT = "INSERT INTO contacastor.polizas#&tabla&# VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contacastor.polizas#&tabla&# WHERE idpoliza = ? ";
    /**
     * Sets the same 17 columns in the same order as INSERT, with idpoliza as the 18th parameter in
     * the WHERE clause.
     */
    private static final String UPDATE = "UPDATE contacastor.polizas#&tabla&# SET numpoliza = ?, idtipopol = ?, concepto = ?, fechapol = ?, fechaalta = ?, altapor = ?, elaboradopor = ?, autoriza = ?, horaalta = ?, depto = ?, oficinaenvia = ?, status = ?, referencia = ?, auditada = ?, auditadapor = ?, fechaauditada = ?, idbanco = ? WHERE idpoliza = ?";

    @Inject
    public PolizasMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * A null or empty argument stores the text NULL, so the table becomes contacastor.polizasNULL
     * and the null checks in the other methods no longer fire.
     */
    public void setTabla(String  tabla){
        if (tabla != null && !tabla.equals(""))
            this.tabla = tabla ;
        else
            this.tabla = "NULL";
    }

    /**
     * Inserts o and returns its generated idpoliza. If the driver returns no generated key, the
     * affected-row count from executeUpdate is returned instead, and -1 on SQLException. For
     * example, one inserted row first gives key 1, which is then replaced by a generated id such
     * as 42.
     */
    @Override
    public long create(PolizasMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
        // Parameter positions run from 1 to 17 in INSERT column order; adding or moving a column
        // means changing both the template and this sequence.
        int i = 1; 
                pp.setLong(i++, o.getNumpoliza()); 
                pp.setInt(i++, o.getIdtipopol()); 
                pp.setString(i++, o.getConcepto()); 
                // java.util.Date values are rewrapped as java.sql.Date or Time from their
                // millisecond value; a null value is passed to PreparedParams unchanged.
                pp.setDate(i++, o.getFechapol() != null ? new java.sql.Date(o.getFechapol().getTime()) : null); 
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null); 
                pp.setInt(i++, o.getAltapor()); 
                pp.setInt(i++, o.getElaboradopor()); 
                pp.setInt(i++, o.getAutoriza()); 
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null); 
                pp.setString(i++, o.getDepto()); 
                pp.setString(i++, o.getOficinaenvia()); 
                pp.setInt(i++, o.getStatus()); 
                pp.setString(i++, o.getReferencia()); 
                pp.setInt(i++, o.getAuditada()); 
                pp.setInt(i++, o.getAuditadapor()); 
                pp.setDate(i++, o.getFechaauditada() != null ? new java.sql.Date(o.getFechaauditada().getTime()) : null); 
                pp.setInt(i++, o.getIdbanco()); 
            // The logged text is built from the same template and the parameter list collected by
            // PreparedParams before execution, so a failing insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Result set, statement and connection are closed in this order on every path,
            // including the early return.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with obj's idpoliza to obj's values. It first loads the stored row with
     * find; if none exists, or find fails, it returns -1 without issuing the update. Otherwise it
     * returns the row count and leaves in lastQuery the UPDATE built by getShortUpdate from the
     * stored and new values.
     */
    @Override
    public int edit(PolizasMA obj) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; this happens before
        // the update's connection is opened.
        PolizasMA original = find(obj);
        if (original!=null)
        {
            PolizasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setLong(i++, o.getNumpoliza()); 
                pp.setInt(i++, o.getIdtipopol()); 
                pp.setString(i++, o.getConcepto()); 
                pp.setDate(i++, o.getFechapol() != null ? new java.sql.Date(o.getFechapol().getTime()) : null); 
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null); 
                pp.setInt(i++, o.getAltapor()); 
                pp.setInt(i++, o.getElaboradopor()); 
                pp.setInt(i++, o.getAutoriza()); 
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null); 
                pp.setString(i++, o.getDepto()); 
                pp.setString(i++, o.getOficinaenvia()); 
                pp.setInt(i++, o.getStatus()); 
                pp.setString(i++, o.getReferencia()); 
                pp.setInt(i++, o.getAuditada()); 
                pp.setInt(i++, o.getAuditadapor()); 
                pp.setDate(i++, o.getFechaauditada() != null ? new java.sql.Date(o.getFechaauditada().getTime()) : null); 
                pp.setInt(i++, o.getIdbanco()); 
                // idpoliza is bound last because it fills the WHERE placeholder after the 17 SET
                // columns.
                pp.setInt(i++, o.getIdpoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full-statement text with one naming only the columns that
                    // differ from the stored row, or with an empty string if nothing differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

    /**
     * Deletes by idpoliza only; the other fields of o are ignored. Returns the deleted-row count,
     * 0 when no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(PolizasMA o) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setInt(i++, o.getIdpoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up by o's idpoliza and returns a new PolizasMA built from the first matching row; the
     * argument itself is not filled in. Returns null both when no row matches and on SQLException,
     * so callers cannot tell the two apart.
     */
    @Override
    public PolizasMA find(PolizasMA o) {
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
            pp.setInt(i++, o.getIdpoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap through getMapFromRS. It does not use tabla, so it works before setTabla. A null jb
     * gives an empty list, while any exception, not only SQLException, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text as is; criteria with bound values get a
            // WHERE prefix; criteria with a null or empty value list are appended directly, so
            // their text must bring its own keyword and leading space.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must line up with the ?
                    // marks in getPreparedCriteria.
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
                // A fresh iterator is taken for each row so the DAO chain starts again from the
                // first join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Uses the same three query shapes as the join variant but over the single table, returning
     * PolizasMA objects. A null cb returns every row, and a SQLException returns null rather than
     * a partial list.
     */
    @Override
    public List<PolizasMA> findBy(CriteriaBuilder cb) {
        if (tabla == null)
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        lastQuery = "";
        PolizasMA o = null;
        List<PolizasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Delegates with null criteria, so it also needs setTabla and returns null on SQL failure.
     */
    @Override
    public List<PolizasMA> findAll() {
        return findBy(null);
    }
    
    /**
     * Runs a counting query template with the same criteria handling as findBy; the marker in
     * query is replaced by the suffix like the built-in templates. Returns the first column of the
     * first row, 0 when there is no row, or -1 on SQLException.
     */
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
            } else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()) {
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
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs); 
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its current timestamp, so the time comes from the server clock rather
     * than the JVM. It does not need setTabla, leaves lastQuery unchanged and returns null on
     * failure.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Reads the current row by plain column name without moving the cursor, so callers must have
     * called next first. The null check only guards a null ResultSet.
     */
    @Override
    public PolizasMA getEntityFromRS(ResultSet rs) throws SQLException {
        PolizasMA o = null;
        if (rs != null) {
            o = new PolizasMA();
            // getInt and getLong return 0 for SQL NULL, so a null numeric column and a stored 0
            // give the same value here.
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setNumpoliza(rs.getLong("numpoliza"));
            o.setIdtipopol(rs.getInt("idtipopol"));
            o.setConcepto(rs.getString("concepto"));
            o.setFechapol(rs.getDate("fechapol"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setAltapor(rs.getInt("altapor"));
            o.setElaboradopor(rs.getInt("elaboradopor"));
            o.setAutoriza(rs.getInt("autoriza"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setDepto(rs.getString("depto"));
            o.setOficinaenvia(rs.getString("oficinaenvia"));
            o.setStatus(rs.getInt("status"));
            o.setReferencia(rs.getString("referencia"));
            o.setAuditada(rs.getInt("auditada"));
            o.setAuditadapor(rs.getInt("auditadapor"));
            o.setFechaauditada(rs.getDate("fechaauditada"));
            o.setIdbanco(rs.getInt("idbanco"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one link of a join chain: reads this table's columns under its alias, then hands the
     * same row to the DAO of the next Join, which does the same; the last link creates the
     * ModelMap and each link adds its model on the way back. For joins p then b: this DAO takes p,
     * reads p.idpoliza to p.idbanco, moves index from 1 to 19, and calls b's DAO with actual b,
     * which finds no further join, creates the map and adds b; this DAO then adds p.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        PolizasMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO in the chain has already taken this Join from the
            // iterator; only the first call takes its Join here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new PolizasMA();
            // Columns are looked up by alias-qualified name; index is counted up once per column,
            // 18 in all, only to pass a position on to the next DAO.
            o.setIdpoliza(rs.getInt(alias + ".idpoliza")); index++; 
            o.setNumpoliza(rs.getLong(alias + ".numpoliza")); index++; 
            o.setIdtipopol(rs.getInt(alias + ".idtipopol")); index++; 
            o.setConcepto(rs.getString(alias + ".concepto")); index++; 
            o.setFechapol(rs.getDate(alias + ".fechapol")); index++; 
            o.setFechaalta(rs.getDate(alias + ".fechaalta")); index++; 
            o.setAltapor(rs.getInt(alias + ".altapor")); index++; 
            o.setElaboradopor(rs.getInt(alias + ".elaboradopor")); index++; 
            o.setAutoriza(rs.getInt(alias + ".autoriza")); index++; 
            o.setHoraalta(rs.getTime(alias + ".horaalta")); index++; 
            o.setDepto(rs.getString(alias + ".depto")); index++; 
            o.setOficinaenvia(rs.getString(alias + ".oficinaenvia")); index++; 
            o.setStatus(rs.getInt(alias + ".status")); index++; 
            o.setReferencia(rs.getString(alias + ".referencia")); index++; 
            o.setAuditada(rs.getInt(alias + ".auditada")); index++; 
            o.setAuditadapor(rs.getInt(alias + ".auditadapor")); index++; 
            o.setFechaauditada(rs.getDate(alias + ".fechaauditada")); index++; 
            o.setIdbanco(rs.getInt(alias + ".idbanco")); index++; 

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by class and receives the same
                // iterator, so each link advances it by one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging form of the UPDATE listing only fields whose values differ between before
     * and after, with after's values substituted and after's idpoliza as the WHERE value. Example:
     * if only status changes from 1 to 2 for idpoliza 7, the result is the text of UPDATE
     * contacastor.polizas plus suffix SET status = ? WHERE idpoliza = ? filled with 2 and 7.
     * Returns an empty string when no field differs.
     */
    private String getShortUpdate(PolizasMA before, PolizasMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Unlike the constant templates, the suffix is concatenated directly here, so no marker
        // replacement takes place.
        String temp = "UPDATE contacastor.polizas" + tabla + " SET ";
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, "; 
            lista.add(after.getIdpoliza());
        } 
        if (before.getNumpoliza() != after.getNumpoliza()) {
            temp += "numpoliza = ?, "; 
            lista.add(after.getNumpoliza());
        } 
        if (before.getIdtipopol() != after.getIdtipopol()) {
            temp += "idtipopol = ?, "; 
            lista.add(after.getIdtipopol());
        } 
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, "; 
            lista.add(after.getConcepto());
        } 
        // Nullable date fields use two tests: the first catches a non-null before that differs
        // from after, including after null; the second catches before null with after non-null.
        // Both null, or equal, adds nothing.
        if (before.getFechapol()!= null && !before.getFechapol().equals(after.getFechapol())) {
            temp += "fechapol = ?, "; 
            lista.add(after.getFechapol());
        } else if (before.getFechapol()!= after.getFechapol() && (before.getFechapol() == null || after.getFechapol() == null)) {
            temp += "fechapol = ?, "; 
            lista.add(after.getFechapol());
        } 
        if (before.getFechaalta()!= null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, "; 
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta()!= after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, "; 
            lista.add(after.getFechaalta());
        } 
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, "; 
            lista.add(after.getAltapor());
        } 
        if (before.getElaboradopor() != after.getElaboradopor()) {
            temp += "elaboradopor = ?, "; 
            lista.add(after.getElaboradopor());
        } 
        if (before.getAutoriza() != after.getAutoriza()) {
            temp += "autoriza = ?, "; 
            lista.add(after.getAutoriza());
        } 
        if (before.getHoraalta()!= null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, "; 
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta()!= after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, "; 
            lista.add(after.getHoraalta());
        } 
        if (!before.getDepto().equals(after.getDepto())) {
            temp += "depto = ?, "; 
            lista.add(after.getDepto());
        } 
        if (!before.getOficinaenvia().equals(after.getOficinaenvia())) {
            temp += "oficinaenvia = ?, "; 
            lista.add(after.getOficinaenvia());
        } 
        if (before.getStatus() != after.getStatus()) {
            temp += "status = ?, "; 
            lista.add(after.getStatus());
        } 
        if (!before.getReferencia().equals(after.getReferencia())) {
            temp += "referencia = ?, "; 
            lista.add(after.getReferencia());
        } 
        if (before.getAuditada() != after.getAuditada()) {
            temp += "auditada = ?, "; 
            lista.add(after.getAuditada());
        } 
        if (before.getAuditadapor() != after.getAuditadapor()) {
            temp += "auditadapor = ?, "; 
            lista.add(after.getAuditadapor());
        } 
        if (before.getFechaauditada()!= null && !before.getFechaauditada().equals(after.getFechaauditada())) {
            temp += "fechaauditada = ?, "; 
            lista.add(after.getFechaauditada());
        } else if (before.getFechaauditada()!= after.getFechaauditada() && (before.getFechaauditada() == null || after.getFechaauditada() == null)) {
            temp += "fechaauditada = ?, "; 
            lista.add(after.getFechaauditada());
        } 
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, "; 
            lista.add(after.getIdbanco());
        } 
        // Comparing with the bare prefix tells whether any column was added; the two characters
        // cut off are the trailing comma and space of the last column.
        if (!temp.equals("UPDATE contacastor.polizas" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpoliza = ?";
            lista.add(after.getIdpoliza());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
