/*
 * Reads and writes rows of the clientes.cobroentesp table, each keyed by a client id plus an
 * office code and holding an amount, a staff id and a modification time. Each public database
 * method opens its own connection through Persistencia for the injected server name, binds values
 * by position, runs one statement and closes the statement, result set and connection in finally.
 * Before running, methods store a rendered copy of the SQL in lastQuery so the catch block can log
 * it and callers can read it through getLastQuery. The query and update methods catch SQL
 * failures, log them and return -1 or null. getMapFromRS lets this class take part in multi-table
 * joins built by JoinBuilder by chaining to other GenericDao instances obtained from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentesp;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CobroentespDao implements GenericDao<Cobroentesp>{
    protected Persistencia persistencia;
    /**
     * server is the name passed to Persistencia.connect on every call. lastQuery holds the
     * rendered text of the most recent statement built by this instance and is overwritten by
     * every method except getCurrentDate, so read it right after the call of interest.
     */
    protected String server,lastQuery;
    
    /**
     * Guice supplies the server name bound as "Server13". lastQuery starts empty so getLastQuery
     * does not return null before the first call.
     */
    @Inject
    public CobroentespDao(Persistencia persistencia, @Named("Server13") String server){
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * GET_COUNT is the default base for getCount. The find, update and delete statements identify
     * a row by the pair idclientecobro plus idoficinacobro.
     */
    private static final String GET_COUNT= "SELECT COUNT(*) FROM clientes.cobroentesp";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.cobroentesp";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.cobroentesp WHERE idclientecobro = ? AND idoficinacobro = ? ";
    /**
     * The insert has no column list, so the five binds in create must follow the table's column
     * order: client id, office code, amount, staff id, modification time.
     */
    private static final String INSERT = "INSERT INTO clientes.cobroentesp VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.cobroentesp WHERE idclientecobro = ? AND idoficinacobro = ? ";
    /**
     * Only the three non-key columns are set, and the key pair comes last, matching the bind order
     * in edit.
     */
    private static final String UPDATE = "UPDATE clientes.cobroentesp SET importe = ?, idpersonal = ?, fechamod = ? WHERE idclientecobro = ? AND idoficinacobro = ?";
    
    public String getLastQuery() {
	return lastQuery;
    }
    
    
    /**
     * Binds all five fields and returns the row count from executeUpdate (1 for a single inserted
     * row), not a generated key. On SQLException it logs lastQuery and returns -1.
     */
    @Override
    public long create(Cobroentesp o) {
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL NULL. Otherwise the Date is converted to a Timestamp
            // that keeps its milliseconds.
            pp.setTimestamp(i++,(o.getFechamod() != null)? new Timestamp(o.getFechamod().getTime()) : null);
            // The statement is rendered before it runs so that the catch block can log the one
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
	    
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the stored row first. If find returns null, either because no row matches or because
     * the query failed, nothing is updated and -1 comes back.
     */
    @Override
    public int edit(Cobroentesp obj){
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one for the
        // update.
        Cobroentesp original = find(obj);
        if(original != null) {
            Cobroentesp o = obj;
            PreparedStatement ps= null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++,(o.getFechamod() != null)? new Timestamp(o.getFechamod().getTime()) : null);
                pp.setInt(i++, o.getIdclientecobro());
                pp.setString(i++, o.getIdoficinacobro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // After the update, lastQuery is replaced by getShortUpdate's text. That text
                // lists only the columns whose values differ from the stored row, or is empty when
                // nothing changed.
                int key = ps.executeUpdate();
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
     * Deletes by the key pair and returns the number of rows removed: 0 when no row matched and -1
     * on SQLException.
     */
    @Override
    public int remove(Cobroentesp o) {
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
	    
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns a new entity read from the first matching row, or null when no row matches or the
     * query fails. The argument only supplies the key values.
     */
    @Override
    public Cobroentesp find(Cobroentesp o) {
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientecobro());
            pp.setString(i++, o.getIdoficinacobro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs the select text produced by the JoinBuilder, optionally filtered by the criteria, and
     * maps each row to a ModelMap through getMapFromRS. A null JoinBuilder yields an empty list
     * without touching the database. Any exception, including those thrown by getMapFromRS, is
     * logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) { return new ArrayList<>(); }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // When the criteria has no values, its prepared text is appended as is, with no
                // WHERE keyword. When it has values, " WHERE " is inserted before it.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "  + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so the criteria text
                    // must contain exactly as many placeholders as there are values.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "  + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, so the chain of DAOs starts
                // again from the first join alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Handles criteria the same way as the join variant, but against FIND_BY_BASE, and maps rows
     * with getEntityFromRS. Only SQLException is caught; it is logged and null is returned.
     */
    @Override
    public List<Cobroentesp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cobroentesp o = null;
        List<Cobroentesp> list = new ArrayList<>();
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "  + cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null criteria leaves FIND_BY_BASE unfiltered, so every row of the table is returned.
     */
    @Override
    public List<Cobroentesp> findAll() {
        return findBy(null);
    }
    
    /**
     * Uses joinQuery as the base statement and returns the integer in the first column of the
     * first row. The result is 0 when the query returns no rows and -1 on SQLException. Example:
     * getCount(cb) with criteria "importe > ?" and value 100 runs "SELECT COUNT(*) FROM
     * clientes.cobroentesp WHERE importe > ?" with 100 bound.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String joinQuery) {
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null) {
                ps = conn.prepareStatement(joinQuery);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(joinQuery  + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(joinQuery + " WHERE "  + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(joinQuery + " WHERE "  + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = joinQuery + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = joinQuery;
            }
            rs = ps.executeQuery();
            
            if(rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
    
    /**
     * Counts every row, since a null criteria leaves GET_COUNT unmodified.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Asks the database for its own current timestamp, so the result follows the database server's
     * clock rather than the JVM's. lastQuery is left untouched, and the literal query is logged on
     * failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps= null;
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads columns by their plain names, which suits SELECT * over this table alone. Returns null
     * only for a null ResultSet.
     */
    @Override
    public Cobroentesp getEntityFromRS(ResultSet rs) throws SQLException{
        Cobroentesp o = null;
        if(rs != null) {
            o = new Cobroentesp();
            o.setIdclientecobro(rs.getInt("idclientecobro"));
            o.setIdoficinacobro(rs.getString("idoficinacobro"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            return o;
        }
        return null;
    }
    
    /**
     * Acts as one link in a chain that maps a joined row. It reads this table's columns qualified
     * by its alias, then, if joins remain, asks the next join's DAO to do the same and adds its
     * own model to the ModelMap that comes back. Example with joins aliased c then p: the first
     * call (actual null) takes c and reads c.idclientecobro and the rest. It then takes p and
     * calls p's DAO with actual set to p. That DAO finds no more joins, creates the map and adds
     * p, and finally this call adds c.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cobroentesp o = null;
        if(rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO has already taken this Join from the iterator.
            // Otherwise this DAO takes the next one itself.
            if(actual != null) {
                alias = actual.getAlias();
            }else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cobroentesp();
            // index goes up by one per column read, five in all, and is handed on to the next DAO.
            // The reads themselves use column labels, not index.
            o.setIdclientecobro(rs.getInt(alias+"."+"idclientecobro"));index++;
            o.setIdoficinacobro(rs.getString(alias+"."+"idoficinacobro"));index++;
            o.setImporte(rs.getDouble(alias+"."+"importe"));index++;
            o.setIdpersonal(rs.getInt(alias+"."+"idpersonal"));index++;
            o.setFechamod(rs.getTimestamp(alias+"."+"fechamod"));index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so mapping stops with an
                    // unchecked exception, which findBy catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the map, and earlier links add their models
                // to it as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the logged text of an update limited to the changed columns by comparing the stored
     * row with the new values field by field. Example: a stored importe of 10.0 and a new one of
     * 12.5, with all other fields equal, gives "UPDATE clientes.cobroentesp SET importe = ? WHERE
     * idclientecobro = ? AND idoficinacobro = ?" rendered with 12.5 and the key values. With no
     * differences it returns "".
     */
    private String getShortUpdate(Cobroentesp before, Cobroentesp after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.cobroentesp SET ";
        if( before.getIdclientecobro() != after.getIdclientecobro() ) { temp += "idclientecobro = ?, "; lista.add(after.getIdclientecobro()); }
        if( !before.getIdoficinacobro().equals( after.getIdoficinacobro() ) ) { temp += "idoficinacobro = ?, "; lista.add(after.getIdoficinacobro()); }
        if( before.getImporte() != after.getImporte() ) { temp += "importe = ?, "; lista.add(after.getImporte()); }
        if( before.getIdpersonal() != after.getIdpersonal() ) { temp += "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
        // The first branch covers a stored date that differs from the new one, including a new
        // null. The second branch covers a null stored date with a non-null new one. Two nulls add
        // nothing.
        if( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod() ) ) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        if(!temp.equals("UPDATE clientes.cobroentesp SET ")) {
            // Drops the trailing ", " left by the last appended column before the key filter is
            // added.
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idclientecobro = ? AND idoficinacobro = ?";
            lista.add(after.getIdclientecobro());
            lista.add(after.getIdoficinacobro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
