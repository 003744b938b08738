/*
 * Reads and writes rows of the contacastor.fechascortepolizas table, keyed by the integer column
 * tipo, under the GenericDao contract. Each method that runs a statement opens its own connection
 * from the injected Persistencia for the configured server. It runs one prepared statement, maps
 * rows with getEntityFromRS or getMapFromRS, and closes the result set, statement and connection
 * in a finally block. Caught failures are logged and turned into -1 or null rather than thrown.
 * Most operations also record their SQL, with the bound values filled in, in lastQuery, which
 * callers read afterwards through getLastQuery; edit replaces that text with a minimal update
 * built by getShortUpdate.
 */
package syveto.dao.contacastor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contacastor.Fechascortepolizas;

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
import java.util.logging.Level;

public class FechascortepolizasDao implements GenericDao<Fechascortepolizas>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in, passed to the error log and exposed by
     * getLastQuery. Each operation except getCurrentDate resets it to an empty string first, so
     * after a call it describes only that call. It is a plain per-instance field with no
     * synchronization, so concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT =
            "SELECT COUNT(*) FROM contacastor.fechascortepolizas" ;
    
    private final static String FIND_BY_BASE =
            "SELECT * FROM contacastor.fechascortepolizas" ;
    
    private final static String FIND_BY_ID =
            "SELECT * FROM contacastor.fechascortepolizas WHERE tipo = ? ";
            
    /**
     * Positional insert with no column list, so the four values bound in create must follow the
     * table's column order: tipo, descripcion, dia, status.
     */
    private final static String INSERT =
            "INSERT INTO contacastor.fechascortepolizas VALUES (?,?,?,?)";
	
    private final static String DELETE =
            "DELETE FROM contacastor.fechascortepolizas WHERE tipo = ? ";
	
    /**
     * tipo is bound last because it fills the WHERE placeholder; edit sets its parameters in
     * exactly this order.
     */
    private final static String UPDATE =
            "UPDATE contacastor.fechascortepolizas SET " +
            "descripcion = ?, " +
            "dia = ?, " +
            "status = ? " +
            "WHERE tipo = ?";
	
    /**
     * Guice supplies both arguments; server is the name handed to persistencia.connect by every
     * query method.
     */
    @Inject
    public FechascortepolizasDao(Persistencia persistencia,
        @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Fechascortepolizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getTipo());
            pp.setString(i++,o.getDescripcion());
            pp.setInt(i++,o.getDia());
            pp.setInt(i++,o.getStatus());
            
            // lastQuery is rendered before execution so that the log in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful single-row insert
            // returns 1, not a generated key; -1 signals a logged SQLException.
            java.lang.Long key = Long.valueOf(ps.executeUpdate());
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()) ;
            return -1 ;
        }
        finally
        {
            DBUtils.close(rs) ;
            DBUtils.close(ps) ;
            DBUtils.close(conn) ;
        }
        
    }

    @Override
    public int edit(Fechascortepolizas obj) {
        lastQuery = "";
        Fechascortepolizas o;
        // The current row is fetched first, on its own connection. This rejects a missing tipo, or
        // a failed lookup, with -1 and keeps the old values for getShortUpdate; the call also
        // resets lastQuery.
        Fechascortepolizas original = find(obj);
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setString(i++,o.getDescripcion());
            pp.setInt(i++,o.getDia());
            pp.setInt(i++,o.getStatus());
            pp.setInt(i++,o.getTipo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // On success the full UPDATE text is replaced by a diff of only the changed
                // columns. If dia goes from 5 to 10 and nothing else changes, lastQuery becomes
                // the UPDATE setting dia to 10 with the tipo in its WHERE; it becomes an empty
                // string when no column changed.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()) ;
            return -1 ;
        }
        finally
        {
            DBUtils.close(rs) ;
            DBUtils.close(ps) ;
            DBUtils.close(conn) ;
        }

    }

    @Override
    public int remove(Fechascortepolizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            // Only tipo is bound and the other fields of o are ignored; the returned row count is
            // 0 when no row has that tipo.
            pp.setInt(i++,o.getTipo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()) ;
            return -1 ;
        }
        finally
        {
            DBUtils.close(rs) ;
            DBUtils.close(ps) ;
            DBUtils.close(conn) ;
        }
    }

    @Override
    public Fechascortepolizas find(Fechascortepolizas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++,o.getTipo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped; null means either no row or a logged
            // SQLException, so callers cannot tell the two apart.
            if(!rs.next())
                return null ;
            
            // The parameter is reassigned to a new entity, so the caller's object is not modified.
            o = getEntityFromRS(rs) ;
            return o ;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace()) ;
            return null ;
        } finally {
            DBUtils.close(ps) ;
            DBUtils.close(rs) ;
            DBUtils.close(conn) ;
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder an empty list is returned, while a failure further down returns
        // null, so callers must handle both results.
        if(jb == null)
            return new ArrayList<ModelMap>() ;

        lastQuery = "";
        
        ModelMap mm = null ;

        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // prepared criteria text is appended directly to the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order to placeholders 1 to n, so they must
                        // match the order of the question marks in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row because getMapFromRS consumes it while
                // walking the joins; index starts at 1, the first column.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null) ;
                if (mm != null) {
                    list.add(mm) ;
                }
            }
            return list ;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null ;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Fechascortepolizas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fechascortepolizas o = null;
        List<Fechascortepolizas> list = new ArrayList<Fechascortepolizas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                // Same WHERE rule as the join variant: criteria with no values are appended
                // verbatim to the plain SELECT.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                + cb.getPreparedCriteria(), cb.getValuesList());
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
            return list ;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null ;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fechascortepolizas> findAll() {
        // A null criteria makes findBy run the bare SELECT, returning every row, or null on
        // failure.
        return findBy(null) ;
    }

    /**
     * query must be a SELECT whose first column is the count, and the criteria follow the same
     * WHERE rule as findBy. Returns 0 when the query yields no row and -1 after a logged
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query ;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts the table rows that match cb; getCount() passes null here and so gets the total.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null) ;
    }
    
    @Override
    public Date getCurrentDate()  {
        // Asks the database, not the JVM, for the time, returned as a Timestamp, which is a Date
        // subclass; lastQuery is left untouched and this literal query is logged on error.
        java.lang.String query = "SELECT CURRENT_TIMESTAMP";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public Fechascortepolizas getEntityFromRS(ResultSet rs) throws SQLException {
        Fechascortepolizas o = null;

        // Reads the row the cursor is already on, by unqualified column name, so the caller must
        // have called next(); the cursor is not moved. A NULL in tipo, dia or status reads as 0,
        // since getInt returns 0 for SQL NULL.
        if (rs != null) {
            o = new Fechascortepolizas();
            o.setTipo(rs.getInt("tipo"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setDia(rs.getInt("dia"));
            o.setStatus(rs.getInt("status"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null ;
        Fechascortepolizas o = null ;

        if(rs == null || join == null)
            return null ;

        // The alias for this table comes from actual when another DAO in the chain calls this
        // method, or from the first join in the iterator on the outermost call.
        java.lang.String alias = null;
        if(actual != null)
            alias = actual.getAlias();
        else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }

        o = new Fechascortepolizas();
        // Columns are read by alias-qualified labels such as alias.tipo, so the join SQL must
        // expose them under those names. index goes up once per column, four times in all, and is
        // handed to the next DAO.
        o.setTipo(rs.getInt(alias + ".tipo"));
        index++;
        o.setDescripcion(rs.getString(alias + ".descripcion"));
        index++;
        o.setDia(rs.getInt(alias + ".dia"));
        index++;
        o.setStatus(rs.getInt(alias + ".status"));
        index++;

        // Each further join is handled by the DAO class it names, fetched from the Guice injector,
        // which recurses with the same iterator. For joins a and b, this DAO reads alias a and
        // passes index 5 and join b on; the last DAO builds the empty ModelMap and each level adds
        // its own model as the calls return, so one map holds one model per alias.
        if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            mc = new ModelMap(new HashMap<String, Object>());
        }
        mc.addModel(alias,o);
        return mc;
    }

    /**
     * Builds an UPDATE with only the columns whose values differ between before and after, plus a
     * WHERE on after's tipo, rendered with its values through DBUtils. Within edit, tipo never
     * differs, because before was read by that same tipo.
     */
    private java.lang.String getShortUpdate(Fechascortepolizas before, Fechascortepolizas after) throws SQLException{
        ArrayList lista = new ArrayList();

        java.lang.String temp = "UPDATE contacastor.fechascortepolizas SET ";
        if(!(before.getTipo() == after.getTipo())){
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}
		if(!(before.getDescripcion().equals(after.getDescripcion()))){
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(!(before.getDia() == after.getDia())){
			temp += "dia = ?, ";
			lista.add(after.getDia());
		}
		if(!(before.getStatus() == after.getStatus())){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
        // An unchanged prefix means no column differed, so an empty string is returned instead of
        // an UPDATE with no columns.
        if(!temp.equals("UPDATE contacastor.fechascortepolizas SET ")){
            // Drops the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE tipo = ?";
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
