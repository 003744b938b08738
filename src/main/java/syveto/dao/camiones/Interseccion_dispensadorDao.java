/*
 * Reads and writes rows of camiones.interseccion_dispensador over JDBC, each row holding an
 * interseccion id and three integer references: origin office, gas station and diesel office.
 * Every database method opens its own connection through persistencia.connect(server), binds
 * parameters, stores a readable copy of the SQL in lastQuery before executing, and closes result
 * set, statement and connection in finally. SQL failures are logged together with lastQuery and
 * reported as -1 or null instead of being thrown. The IGNORE flag decides which insert statement
 * create uses. getMapFromRS cooperates with the DAOs of other joined tables to fill one ModelMap
 * per result row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Interseccion_dispensador;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Interseccion_dispensadorDao implements GenericDao<Interseccion_dispensador> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the most recent call on this instance; each database method except
     * getCurrentDate resets it, so concurrent calls on one shared instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the setting stays in force for every
     * later create on this instance until changed.
     */
    protected boolean IGNORE = false;

    @Inject
    public Interseccion_dispensadorDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Read right after a call to see what was executed; after a successful edit it holds the short
     * changed-columns form instead.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.interseccion_dispensador";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.interseccion_dispensador";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.interseccion_dispensador WHERE idinterseccion = ? ";
    /**
     * Values are positional, so the table's column order must be id, idoficinaorigen,
     * idgasolinera, idoficinadiselera; the id slot is passed as null and create reads the
     * generated key back.
     */
    private static final String INSERT = "INSERT INTO camiones.interseccion_dispensador VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.interseccion_dispensador VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.interseccion_dispensador WHERE idinterseccion = ? ";
    /**
     * The id parameter comes last, after the three SET values, which is the order edit binds them
     * in.
     */
    private static final String UPDATE = "UPDATE camiones.interseccion_dispensador SET idoficinaorigen = ?, idgasolinera = ?, idoficinadiselera = ? WHERE idinterseccion = ?";

    @Override
    public long create(Interseccion_dispensador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Both statements request generated keys so the new id can be returned.
            if(isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);  
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoficinaorigen());
            pp.setInt(i++, o.getIdgasolinera());
            pp.setInt(i++, o.getIdoficinadiselera());
            // lastQuery is filled before executeUpdate so the catch block can log the statement
            // that failed.
            if(isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());                 
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());                 
            }
            // key first holds the affected-row count; it is replaced only when the driver returns
            // a generated key, so an insert that adds no row and yields no key returns 0, while a
            // SQL error returns -1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Interseccion_dispensador obj) {
        lastQuery = "";
        // find opens a separate connection and resets lastQuery; a missing row makes edit return
        // -1 without issuing the UPDATE.
        Interseccion_dispensador original = find(obj);
        if (original != null) {
            Interseccion_dispensador o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdoficinaorigen());
                pp.setInt(i++, o.getIdgasolinera());
                pp.setInt(i++, o.getIdoficinadiselera());
                // Only the id selects the row, so the id itself can never be changed through edit.
                pp.setInt(i++, o.getIdinterseccion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                 
                int key = ps.executeUpdate();
                if(key >= 0){
                   // The row found by find has the same id as obj, so the short form lists only
                   // the three data columns that differ, or is the empty string when none do.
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
    public int remove(Interseccion_dispensador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinterseccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());                 
            int key = ps.executeUpdate();
            // Returns the number of deleted rows, so 0 means no row had that id.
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
    public Interseccion_dispensador find(Interseccion_dispensador o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; a new object built from the row is returned,
            // not the argument.
            pp.setInt(i++, o.getIdinterseccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());                 
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // null means no row matched; a SQL error also returns null, so the two cases look
                // the same to callers.
                o = null;
            }
            return o;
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
        // touching the database.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join SELECT alone; criteria without bound
            // values is appended as-is with no WHERE; criteria with values is placed after " WHERE
            // ".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so they must match
                    // the order of the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }            
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator and actual = null for each row make getMapFromRS start again
                // from the first join's alias.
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
    public List<Interseccion_dispensador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Interseccion_dispensador o = null;
        List<Interseccion_dispensador> list = new ArrayList<Interseccion_dispensador>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three SQL shapes as the join version, built on FIND_BY_BASE.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                                        
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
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
            // null on error, unlike the empty list returned when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Interseccion_dispensador> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }                                        
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }            
            rs = ps.executeQuery();
            // Returns 0 when the query yields no row and -1 on a SQL error.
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database, not the JVM, for the time, so the value follows the server's
            // clock; lastQuery is left unchanged.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
            return o;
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
    public Interseccion_dispensador getEntityFromRS(ResultSet rs) throws SQLException {
        Interseccion_dispensador o = null;
        if (rs != null) {
            o = new Interseccion_dispensador();
            o.setIdinterseccion(rs.getInt("idinterseccion"));
            o.setIdoficinaorigen(rs.getInt("idoficinaorigen"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));
            o.setIdoficinadiselera(rs.getInt("idoficinadiselera"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Interseccion_dispensador o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // actual is set only when another DAO called this one and has already consumed
                // this table's Join from the iterator.
                if(actual != null) {
                    alias = actual.getAlias();                
                }
                else if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                o = new Interseccion_dispensador();            
                // Columns are read as alias.column, so the join SELECT must expose labels in that
                // form.
                o.setIdinterseccion(rs.getInt(alias + "." + "idinterseccion"));
                // index counts the four columns read and is passed on, but columns here are read
                // by label, not by position.
                index++;
                o.setIdoficinaorigen(rs.getInt(alias + "." + "idoficinaorigen"));
                index++;
                o.setIdgasolinera(rs.getInt(alias + "." + "idgasolinera"));
                index++;
                o.setIdoficinadiselera(rs.getInt(alias + "." + "idoficinadiselera"));
                index++;
                // The next joined table's DAO builds the rest of the map, then this model is added
                if (join.hasNext()) {
                    Join j = join.next();
                    // A Join without a DAO class cannot continue the chain, so mapping stops with
                    // an exception that findBy catches.
                    if(j.getDao() == null){
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }else{
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }
                } else {
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
            }
        }
        return mc;
    } 
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Interseccion_dispensador before, Interseccion_dispensador after) throws SQLException{
        // lista collects the bound values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.interseccion_dispensador SET ";
        // Each differing column adds "col = ?, " and its new value; ints are compared with !=
        // since all four fields are compared as primitives.
        if(before.getIdinterseccion() != after.getIdinterseccion()){
            temp = temp + "idinterseccion = ?, ";
            lista.add(after.getIdinterseccion());
        }
        if(before.getIdoficinaorigen()!= after.getIdoficinaorigen()){
            temp = temp + "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if(before.getIdgasolinera()!= after.getIdgasolinera()){
            temp = temp + "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());
        }
        if(before.getIdoficinadiselera()!= after.getIdoficinadiselera()){
            temp = temp + "idoficinadiselera = ?, ";
            lista.add(after.getIdoficinadiselera());
        }        
        // An unchanged prefix means no column differed; otherwise the final ", " is cut and the id
        // is appended as the last parameter. Example: id 7 with idgasolinera changed from 3 to 5
        // gives "UPDATE camiones.interseccion_dispensador SET idgasolinera = ? WHERE
        // idinterseccion = ?" with values [5, 7].
        if(!temp.equals("UPDATE camiones.interseccion_dispensador SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idinterseccion = ?";
            lista.add(after.getIdinterseccion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }   
        else{
            // The empty string tells edit's callers, through lastQuery, that the update changed
            // nothing.
            return "";
        }
    }
    
    
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only create; the other statements do not read this flag.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
