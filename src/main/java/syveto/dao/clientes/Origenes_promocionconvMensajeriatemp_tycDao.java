/*
 * Maps rows of the clientes.origenes_promocionconvMensajeriatemp_tyc table to
 * Origenes_promocionconvMensajeriatemp_tyc objects and back through plain JDBC. Each operation
 * obtains its own connection from Persistencia for the injected server name, binds values through
 * PreparedParams, runs one statement and closes the statement, result set and connection in
 * finally. A row is identified by five key columns (idconvenio, versionconv, idpromocion,
 * idciudadorigen, idpersonalmod), and updates change only idzona, fecha and hora. Each data method
 * stores the SQL it ran, with its values filled in, in lastQuery for callers to read through
 * getLastQuery, and logs SQL errors, returning -1 or null instead of throwing.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_promocionconvMensajeriatemp_tyc;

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
 * Each instance is bound to one server name and keeps two pieces of mutable state, lastQuery and
 * IGNORE, that every call reads or overwrites, so one instance serves one sequence of calls at a
 * time if getLastQuery must match the caller's own statement.
 */
public class Origenes_promocionconvMensajeriatemp_tycDao implements GenericDao<Origenes_promocionconvMensajeriatemp_tyc>{    
    protected Persistencia persistencia; 
    /**
     * Passed unchanged to persistencia.connect on every call, so all operations of this instance
     * go to the same named server.
     */
    protected  String server; 
    /**
     * Rewritten by every data method; it starts at "" at the top of a call so that a failure
     * before binding logs an empty query.
     */
    protected  String lastQuery = ""; 
    /**
     * Only create reads this flag, to choose between INSERT and INSERT_IGNORE.
     */
    protected  boolean IGNORE = false;
    /**
     * Base statement for getCount(cb) and getCount(); criteria are appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_promocionconvMensajeriatemp_tyc";
    /**
     * Base statement for findBy(cb) and findAll; a WHERE clause or raw criteria are appended to
     * it.
     */
    private static final String FIND_BY_BASE ="SELECT * FROM clientes.origenes_promocionconvMensajeriatemp_tyc";
    /**
     * The five key columns bound in this order by find: idconvenio, versionconv, idpromocion,
     * idciudadorigen, idpersonalmod.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.origenes_promocionconvMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ? ";
    /**
     * No column list is given, so the eight values must follow the table's own column order, which
     * create binds as idconvenio, versionconv, idpromocion, idciudadorigen, idzona, idpersonalmod,
     * fecha, hora.
     */
    private static final String INSERT = "INSERT INTO clientes.origenes_promocionconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    /**
     * INSERT IGNORE is MySQL syntax that turns duplicate-key errors into warnings, so a duplicate
     * row yields an update count of 0 rather than the -1 of a logged SQLException.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.origenes_promocionconvMensajeriatemp_tyc VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.origenes_promocionconvMensajeriatemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ? ";
    /**
     * The three data columns come first and the five key columns last, which is the binding order
     * edit must follow.
     */
    private static final String UPDATE = "UPDATE clientes.origenes_promocionconvMensajeriatemp_tyc SET idzona = ?, fecha = ?, hora = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ?";

    /**
     * Constructor default de clase Origenes_promocionconvMensajeriatemp_tycDao
     * @param persistencia
     * @param server 
     */
    @Inject
    public Origenes_promocionconvMensajeriatemp_tycDao(Persistencia persistencia, @Named("Server13") String server){
        // Guice supplies both values; server comes from the binding named Server13.
        this.persistencia = persistencia;
        this.server = server;
        // Inserts start in plain mode; a caller must call setIGNORE(true) before create to skip
        // duplicates.
        this.IGNORE = false;
    }

    /**
     * Holds the statement of the most recent call on this instance; after a successful edit it is
     * the shorter diff-based UPDATE, and it may be "" when nothing changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    
    /**
     * Returns the row count from executeUpdate, normally 1, despite the local name key; it returns
     * -1 when the insert throws SQLException.
     */
    @Override
    @SuppressWarnings("UseOfObsoleteCollectionType")
    public long create(Origenes_promocionconvMensajeriatemp_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
	ResultSet rs = null;
        // The connection is taken before the try, so a failure inside connect is not caught here
        // and the finally block never runs for it.
        Connection conn = this.persistencia.connect(this.server);
        try{
            // The flag is read twice, here and again when lastQuery is recorded, so the logged
            // text and the executed statement agree only if IGNORE is not changed in between.
            if(this.isIGNORE()) 
                ps = conn.prepareStatement(this.INSERT_IGNORE);
            else
                ps = conn.prepareStatement(this.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdzona());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null fecha or hora binds SQL NULL; otherwise only the millisecond value is carried
            // into the java.sql type.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime())  : null);
            if(this.isIGNORE()) 
                this.lastQuery = this.INSERT_IGNORE; 
            else 
                this.lastQuery = this.INSERT; 
            // The query is recorded before execution so that the log call in the catch block shows
            // the exact values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(this.lastQuery, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates idzona, fecha and hora of the row whose key matches obj, and returns the update
     * count, or -1 when no such row exists or the update fails.
     */
    @Override
    @SuppressWarnings("UseOfObsoleteCollectionType")
    public int edit(Origenes_promocionconvMensajeriatemp_tyc obj) {
        this.lastQuery = "";
        //se arma el objeto original
        Origenes_promocionconvMensajeriatemp_tyc original = this.find(obj);
        // With no stored row the method returns -1 and leaves lastQuery as the SELECT that find
        // ran.
        if (original != null) {
            Origenes_promocionconvMensajeriatemp_tyc o = obj;
	    PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(this.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdzona());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime())  : null);
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudadorigen());
                pp.setInt(i++, o.getIdpersonalmod());
                this.lastQuery = this.UPDATE; 
                this.lastQuery = DBUtils.getQueryFromprepareStatement(this.lastQuery, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After success lastQuery is replaced by an UPDATE listing only the changed
                // columns; for example, with stored idzona 3 and new idzona 5 and equal dates it
                // names only idzona, and with nothing changed it becomes "".
                if(key >= 0) //significa que no hubo error..
                   this.lastQuery = this.getShortUpdate(original, o);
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
     * Deletes by the five key columns and returns the number of rows removed, 0 when no row
     * matches, or -1 when an SQLException occurs.
     */
    @Override
    public int remove(Origenes_promocionconvMensajeriatemp_tyc o) {
        this.lastQuery = "";
	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(this.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdpersonalmod());
            this.lastQuery = this.DELETE; 
            this.lastQuery = DBUtils.getQueryFromprepareStatement(this.lastQuery, pp.getParamLIst());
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
     * Looks a row up by the key fields of o and returns a new object built from it, or null when
     * no row matches or the query fails; the non-key fields of the argument are ignored.
     */
    @Override
    public Origenes_promocionconvMensajeriatemp_tyc find(Origenes_promocionconvMensajeriatemp_tyc o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(this.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdpersonalmod());
            this.lastQuery = this.FIND_BY_ID; 
            this.lastQuery = DBUtils.getQueryFromprepareStatement(this.lastQuery, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key selects at most one row, so only the first is read.
            if (!rs.next()) { 
                return null;
            }
            o = this.getEntityFromRS(rs);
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
     * Runs the SELECT that the JoinBuilder renders, with optional criteria, and turns each row
     * into a ModelMap holding one model per join alias.
     */
    @Override
    @SuppressWarnings("UseOfObsoleteCollectionType")
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no statement to run, so an empty list is returned without
        // touching the database or lastQuery.
        if(jb == null)
            return new ArrayList();
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else { 
                // " WHERE " is added only when the criteria carry bound values; otherwise
                // getPreparedCriteria is appended as is, so it can hold a clause such as ORDER BY
                // that needs no WHERE.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row restarts from a fresh iterator over the join list, because getMapFromRS
                // consumes one Join per participating DAO.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
                if(mm != null) {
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
        // Null, not an empty list, signals a failure, so callers must tell it apart from a query
        // that matched no rows.
        return null;
    }

    /**
     * Same criteria handling as the join variant, but the single table is read and each row
     * becomes one entity.
     */
    @Override
    @SuppressWarnings("UseOfObsoleteCollectionType")
    public List<Origenes_promocionconvMensajeriatemp_tyc> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Origenes_promocionconvMensajeriatemp_tyc o = null;
        List<Origenes_promocionconvMensajeriatemp_tyc> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null) {
                ps = conn.prepareStatement(this.FIND_BY_BASE);
            } else { 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = this.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = this.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs); 
                if(o != null) {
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

    @Override
    public List<Origenes_promocionconvMensajeriatemp_tyc> findAll() {
        // A null CriteriaBuilder selects every row with FIND_BY_BASE.
        return this.findBy(null);
    }

    /**
     * Runs query with the same criteria rules as findBy and returns the integer in the first
     * column of the first row, 0 when there is no row, or -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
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
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
                // With COUNT(*) there is always exactly one row, so this reads the total.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only; callers that need a join count pass their own query to
        // getCount(cb, query).
        return this.getCount(cb, Origenes_promocionconvMensajeriatemp_tycDao.GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock, or null when the
     * query fails or returns no row; lastQuery is left unchanged.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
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

    /**
     * Reads the current row by plain column name, so the result set must contain all eight columns
     * under those names; the cursor must already be on a row.
     */
    @Override
    public Origenes_promocionconvMensajeriatemp_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Origenes_promocionconvMensajeriatemp_tyc o = null;
	if (rs != null) {
            o = new Origenes_promocionconvMensajeriatemp_tyc();
            // getInt yields 0 for an SQL NULL, so a null integer column cannot be told apart from
            // 0 here.
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdzona(rs.getInt("idzona"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's model from columns prefixed with a join alias, then hands the same row
     * to the DAO of the next Join; the last DAO in the chain creates the ModelMap and each level
     * adds its model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Origenes_promocionconvMensajeriatemp_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO the current Join is passed in; the first call in a
            // chain takes its alias from the iterator instead.
            if(actual != null) {
                alias = actual.getAlias();
            } else {
                if(join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();  
                }
            }
            o = new Origenes_promocionconvMensajeriatemp_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index is advanced once per column so the next DAO receives the position after these
            // eight columns, although columns here are read by alias and name, not by index.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // Example with joins a and b: this DAO reads a.* columns, takes Join b, gets b's DAO
            // from the injector and lets it read b.*; b finds no further join, creates the map and
            // adds b, and this level then adds a.
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is resolved through the Guice injector each time, so it receives its own
                // injected Persistencia and server name.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that names only the fields that differ between before and after,
     * filled with the new values, or returns "" when nothing differs; it is used for lastQuery
     * only and never executed.
     */
    private String getShortUpdate(Origenes_promocionconvMensajeriatemp_tyc before, Origenes_promocionconvMensajeriatemp_tyc after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.origenes_promocionconvMensajeriatemp_tyc SET ";
        // Integer key fields are compared too, but edit fetches before by after's key, so in that
        // path only idzona, fecha and hora can differ.
        if(before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }
        if(before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }
        if(before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
        if(before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }
        if(before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Two branches cover all null cases: the first fires when before is set and differs,
        // including after being null; the second fires when before is null and after is not. Both
        // null adds nothing.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Comparing with the bare prefix detects that no column was added, and then the trailing
        // ", " is cut off before the key condition is appended.
        if(!temp.equals("UPDATE clientes.origenes_promocionconvMensajeriatemp_tyc SET ")) {
            temp = temp.substring(0, temp.length() -2);
            // The key values come from after and are appended after the SET values, matching the
            // order of the ? marks.
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudadorigen = ? AND idpersonalmod = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudadorigen());
            lista.add(after.getIdpersonalmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return this.IGNORE;
    }

    /**
     * Stays in effect for every later create on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
