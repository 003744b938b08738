/*
 * Reads and writes rows of syveto.parametros_sistemas, each holding an integer idparametro, an
 * integer idsistema and a string valor. The write methods bind entity fields into fixed
 * statements. The findBy and getCount variants append CriteriaBuilder text and bind its values in
 * order. Most calls record a readable form of their statement in lastQuery before running it, and
 * database failures are logged and returned as -1 or null rather than thrown. Join queries pass
 * one shared Join iterator through getMapFromRS of successive DAOs, so each DAO reads its own
 * aliased columns into a single ModelMap.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Parametros_sistemas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for syveto.parametros_sistemas, keyed by the pair idparametro + idsistema. Every call
 * opens its own connection from persistencia on the injected server and closes it before
 * returning. lastQuery is one shared field, so it reflects only the most recent call made on this
 * instance.
 */
public class Parametros_sistemasDao implements GenericDao<Parametros_sistemas>{

    /**
     * Source of connections; each query method asks it for a new connection on server.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty, so getLastQuery returns "" before any query runs. Each method resets it first
     * and sets it just before execution, so if preparing the statement fails it stays empty.
     */
    protected String lastQuery = "";
    
    /**
     * Base query for getCount(cb); criteria text is appended after it, and " WHERE " is added when
     * there are values, so it carries no WHERE of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.parametros_sistemas";  
    private static final String FIND_BY_BASE = "SELECT * FROM syveto.parametros_sistemas";    
    /**
     * Parameter 1 is idparametro and 2 is idsistema; find, and through it edit, bind them in that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM syveto.parametros_sistemas "
                                    + "WHERE idparametro = ? "
                                    + "AND idsistema = ? ";   
    /**
     * Values are positional, so the table's column order has to match the binding in create:
     * idparametro, idsistema, valor.
     */
    private static final String INSERT = "INSERT INTO syveto.parametros_sistemas VALUES "
                                    + "(?,?,?)";
    private static final String DELETE = "DELETE FROM syveto.parametros_sistemas "
                                    + "WHERE idparametro = ? "
                                    + "AND idsistema = ? ";
    
    
    /**
     * Only valor is changed; the two key columns locate the row and are bound after it.
     */
    private static final String UPDATE = "UPDATE syveto.parametros_sistemas "
                                    + "SET valor = ? "
                                    + "WHERE idparametro = ? "
                                    + "AND idsistema = ?";    
    
    /**
     * Guice injects the server name under the given binding name, and it is stored unchanged for
     * every connect call.
     */
    @Inject
    public Parametros_sistemasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }   

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, or -1 when
     * SQLException is caught. Example: one successful insert returns 1.
     */
    @Override
    public long create(Parametros_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
                        
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getIdsistema());
            pp.setString(i++, o.getValor());
            
            // The readable statement is recorded before execution so the log call in the catch
            // block can show which statement failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Looks the row up first with find, which opens its own connection and overwrites lastQuery.
     * If no row matches, or find caught an error and returned null, nothing is updated and -1 is
     * returned.
     */
    @Override
    public int edit(Parametros_sistemas obj) {
        lastQuery = "";
        Parametros_sistemas original = find(obj);
        if (original != null) {
            Parametros_sistemas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    
                    PreparedParams pp = new PreparedParams(ps); 
                    int i = 1;
                    // Order follows UPDATE: valor first, then the two keys.
                    pp.setString(i++, o.getValor());
                    pp.setInt(i++, o.getIdparametro());
                    pp.setInt(i++, o.getIdsistema());
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // After the update, lastQuery is replaced by a statement listing only changed
                    // columns. Example: original valor "A" and new "B" give the SET valor form. If
                    // valor is unchanged, lastQuery becomes the empty string.
                    if(key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the key pair only; the valor of o is ignored. Returns the number of rows deleted,
     * 0 when none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Parametros_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getIdsistema());
            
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
     * Only the two key fields of o are read. The result is a new object built from the row, or
     * null when no row matches or SQLException is caught.
     */
    @Override
    public Parametros_sistemas find(Parametros_sistemas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps); 
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getIdsistema());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
           
            // Only the first matching row is read.
            if (!rs.next()) {
                return null;
            }
            
            o = getEntityFromRS(rs);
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

    /**
     * A null JoinBuilder yields an empty list without touching the database. Any exception during
     * the query yields null, so callers have to handle both.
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
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it has to supply any leading space or keyword
                // itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()));
                } else {
                    ps = conn.prepareStatement((jb.toString() + cb.getPreparedCriteria()));
                }
            }

            // Placeholders are numbered from 1 in the order of getValuesList, so the criteria text
            // has to list its ? marks in that same order.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets each row walk the join chain from its first Join.
                // Because actual is null, getMapFromRS takes the first alias from the iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
        
    }
    
    

    /**
     * Same SQL assembly as the join variant, but on FIND_BY_BASE, and each row is mapped by plain
     * column names. A null cb selects every row; null is returned on SQLException.
     */
    @Override
    public List<Parametros_sistemas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros_sistemas o = null;
        List<Parametros_sistemas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {                
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * All rows, via the null-criteria path of findBy; a database failure gives null rather than an
     * empty list.
     */
    @Override
    public List<Parametros_sistemas> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with optional criteria and returns the integer in the first column of the first
     * row. It returns 0 if the result has no rows, or -1 on SQLException. Example: getCount() ends
     * here with query GET_COUNT and cb null.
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
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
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
     * Asks the database, not the JVM, for the current timestamp; the returned Timestamp is a Date
     * subclass. lastQuery is not changed here, and null is returned on failure or on an empty
     * result.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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

    /**
     * Reads the row the ResultSet is currently on, using unqualified column names, so the caller
     * must already have called next.
     */
    @Override
    public Parametros_sistemas getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros_sistemas o = null;
        if (rs != null) {
            o = new Parametros_sistemas();
            
            o.setIdparametro(rs.getInt("idparametro"));
            o.setIdsistema(rs.getInt("idsistema"));
            o.setValor(rs.getString("valor"));
            
            return o;
        } else {
            return null;
        }        
    }
    
    /**
     * Builds one ModelMap per row by chaining DAOs. The alias comes from actual, or from the next
     * Join when actual is null, and this entity's columns are read as alias.column. If joins
     * remain, the next Join's DAO is obtained from the injector and called with the same iterator,
     * so it consumes the following Join. The map it returns then receives this entity under alias.
     * Example: joins p then s give a map holding the s model and then the p model.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros_sistemas o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();            
            alias = j.getAlias();
        }
        o = new Parametros_sistemas();
        
        o.setIdparametro(rs.getInt(alias + ".idparametro"));
        // index counts the columns consumed and is passed along the chain, although the columns
        // here are read by name.
        index++;
        o.setIdsistema(rs.getInt(alias + ".idsistema"));
        index++;
        o.setValor(rs.getString(alias + ".valor"));
        index++;

        if (join.hasNext()) {            
            Join j = join.next();
            // Every Join after the first needs a DAO class so the injector can create the reader
            // for its columns.
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // The last link in the chain creates the map that earlier DAOs add their models to as
            // the recursion unwinds.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        
        return mc;
    }
    
    /**
     * Builds a readable UPDATE naming only the fields that differ between before and after, with
     * the keys of after in the WHERE clause. It returns an empty string when nothing changed. The
     * ids are compared as ints with !=, and valor with Objects.equals so that two null values
     * count as equal.
     */
    private String getShortUpdate(Parametros_sistemas before, Parametros_sistemas after) throws SQLException {                
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.parametros_sistemas SET ";
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (before.getIdsistema() != after.getIdsistema()) {
            temp += "idsistema = ?, ";
            lista.add(after.getIdsistema());
        }
        if (!Objects.equals(before.getValor(), after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }        
        if (!temp.equals("UPDATE syveto.parametros_sistemas SET ")) {            
            // Drops the trailing ", " left by the last SET entry before the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idparametro = ? AND idsistema = ?";
            lista.add(after.getIdparametro());
            lista.add(after.getIdsistema());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
