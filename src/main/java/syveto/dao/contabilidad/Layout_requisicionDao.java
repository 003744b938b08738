/*
 * Reads and writes rows of the contabilidad.layout_requisicion table over JDBC, where a row is
 * identified by its fecha and secuencial pair. Each public method opens its own connection through
 * Persistencia using the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in finally. On SQLException the method logs and returns a
 * sentinel, -1 for counts and writes and null for lookups. Most methods first reset lastQuery and
 * then fill it with the statement text with its values substituted, so getLastQuery reports the
 * latest call. The join query builds one ModelMap per row by chaining getMapFromRS through the DAO
 * of each Join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Layout_requisicion;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Layout_requisicionDao implements GenericDao<Layout_requisicion> 
{

  /**
   * Source of connections; connect is called once per operation with the server name below, and
   * that connection is closed before the method returns.
   */
  protected Persistencia persistencia;
  protected String server;
  /**
   * Instance state overwritten by nearly every method, so it only describes the most recent call
   * on this object.
   */
  protected String lastQuery = "";

  /**
   * Base statement for getCount(cb); any criteria are appended to it by getCount(cb, query).
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.layout_requisicion";

  /**
   * Base SELECT for findBy(cb), which appends the criteria text to it.
   */
  private static final String
                 FIND_BY_BASE  = "SELECT * FROM contabilidad.layout_requisicion";
  /**
   * fecha and secuencial are bound in that order here, in DELETE and as the last two placeholders
   * of UPDATE.
   */
  private static final String FIND_BY_ID = "SELECT * FROM contabilidad.layout_requisicion WHERE fecha = ? AND secuencial = ? ";
  /**
   * No column list, so create must bind its six values in the table's column order, which it does
   * as fecha, secuencial, layout, foliorequisicion, idbanco, ccbanco.
   */
  private static final String INSERT = "INSERT INTO contabilidad.layout_requisicion VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM contabilidad.layout_requisicion WHERE fecha = ? AND secuencial = ? ";
  /**
   * The four SET columns come first and the key columns take placeholders 5 and 6, so the key
   * columns themselves are never changed by this statement.
   */
  private static final String UPDATE = "UPDATE contabilidad.layout_requisicion SET layout = ?, foliorequisicion = ?, idbanco = ?, ccbanco = ? WHERE fecha = ? AND secuencial = ?";

    /**
     * Guice supplies both arguments; the server name is the one bound under the name Server13.
     */
    @Inject
    public Layout_requisicionDao(Persistencia persistencia, @Named("Server13") String server) 
    {
         this.persistencia = persistencia;
         this.server = server;
    }

    public String getLastQuery() 
    {
        return lastQuery;
    } 

    /**
     * Returns the affected row count from executeUpdate, normally 1, or -1 after a logged
     * SQLException.
     */
    @Override
    public long create(Layout_requisicion o) 
    {
         lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);

         try 
         {
             ps = conn.prepareStatement(INSERT);
             PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // The java.util.Date is converted to java.sql.Date through its epoch milliseconds; a
            // null fecha is passed on as null.
            pp.setDate(i++,o.getFecha()!=null?(new java.sql.Date(o.getFecha().getTime())):null);
            pp.setInt(i++,o.getSecuencial());
            pp.setString(i++,o.getLayout());
            pp.setString(i++,o.getFoliorequisicion());
            pp.setInt(i++,o.getIdbanco());
            pp.setString(i++,o.getCcbanco());
            // Built before execution so that the log written on failure shows the statement that
            // was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without touching the database beyond the lookup when no row has the given key,
     * and -1 after a logged SQLException.
     */
    @Override
    public int edit(Layout_requisicion obj) 
    {
        lastQuery = "";
        // The stored row is fetched first so its values can be compared with obj afterwards; find
        // resets lastQuery itself, which the line below then overwrites.
        Layout_requisicion original = find(obj);
        if(original != null)
        {
            Layout_requisicion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getLayout());
                pp.setString(i++,o.getFoliorequisicion());
                pp.setInt(i++,o.getIdbanco());
                pp.setString(i++,o.getCcbanco());
                // Key values are bound after the four SET values to match the WHERE placeholders
                // of UPDATE.
                pp.setDate(i++,o.getFecha()!=null?(new java.sql.Date(o.getFecha().getTime())):null);
                pp.setInt(i++,o.getSecuencial());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful run
                // lastQuery is replaced by the shorter statement listing only changed columns, or
                // by an empty string when nothing changed.
                if(key >= 0)
                    lastQuery = getShortUpdate(original,o);
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Returns the deleted row count, 0 when no row matched the key, or -1 after a logged
     * SQLException.
     */
    @Override
    public int remove(Layout_requisicion o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++,o.getFecha()!=null?(new java.sql.Date(o.getFecha().getTime())):null);
            pp.setInt(i++,o.getSecuencial());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the key fields of the argument are used; the result is a new object built from the
     * first matching row, or null when none matches or the query fails.
     */
    @Override
    public Layout_requisicion find(Layout_requisicion o) 
    {
         lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try 
         {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++,o.getFecha()!=null?(new java.sql.Date(o.getFecha().getTime())):null);
            pp.setInt(i++,o.getSecuencial());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) 
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Returns an empty list without querying when jb is null, and null after any logged exception;
     * jb.toString() supplies the SELECT with its joins.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try 
        {
            // The WHERE keyword is added only when there are values to bind; with no values the
            // criteria text is appended as is and must begin with whatever keyword it needs.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Values are bound positionally from 1 in list order, so their order must match the
            // placeholders in the criteria text.
            int i = 1;
            if (cb != null) 
            {
                if (cb.getValuesList() != null) 
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            // A fresh join iterator is taken for every row, so alias assignment starts again at
            // the first Join each time.
            while(rs.next()) 
            {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Same statement assembly as the join variant but over FIND_BY_BASE; a null cb selects every
     * row, no match gives an empty list, and a SQLException gives null.
     */
    @Override
    public List<Layout_requisicion> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Layout_requisicion o = null;
        List<Layout_requisicion> list = new ArrayList<Layout_requisicion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList()!=null){              
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }        
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Layout_requisicion> findAll()
    {
       // Passing null selects the base query without any criteria.
       return findBy(null);
    }
    
    /**
     * Counts with the caller's base query plus optional criteria; returns the first column of the
     * first row, 0 if no row comes back, or -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
            {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null){              
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }        
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) 
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
       return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // A null builder counts every row of the table through GET_COUNT.
        return getCount(null);
    }
    
    /**
     * Asks the database for its own clock rather than the JVM's; this is the one method that
     * leaves lastQuery untouched, and it returns the Timestamp as a java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) 
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch(SQLException ex)
        {            
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row under the cursor by plain column names without moving it, so the caller must
     * already have called next; returns null only when rs is null.
     */
    @Override
    public Layout_requisicion getEntityFromRS(ResultSet rs) throws SQLException{
        Layout_requisicion o = null;
        if (rs != null) 
        {
            o = new Layout_requisicion();
            o.setFecha(rs.getDate("fecha"));
            o.setSecuencial(rs.getInt("secuencial"));
            o.setLayout(rs.getString("layout"));
            o.setFoliorequisicion(rs.getString("foliorequisicion"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setCcbanco(rs.getString("ccbanco"));
            return o;
        }
        return null;
    }

    /**
     * Reads this entity's columns using labels qualified by the alias, then passes the same
     * iterator to the next Join's DAO, so each DAO in the chain consumes one Join. The deepest
     * call creates the ModelMap and each level adds its model while returning. index advances by
     * six per entity but lookups go by label, so it is only passed on.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Layout_requisicion o = null;
        if(rs!=null&&join!=null)
        {               
            String alias = null;
            // actual is set when a previous DAO in the chain makes the call; at the top level the
            // first Join of the iterator supplies the alias, and with an empty iterator alias
            // stays null.
            if(actual != null)
            {
               alias = actual.getAlias();
            } else {
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Layout_requisicion();
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setSecuencial(rs.getInt(alias + ".secuencial"));
            index++;
            o.setLayout(rs.getString(alias + ".layout"));
            index++;
            o.setFoliorequisicion(rs.getString(alias + ".foliorequisicion"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setCcbanco(rs.getString(alias + ".ccbanco"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the Join is instantiated through the Guice injector and
                // continues the chain with the same result set row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the deeper levels return, under this level's own alias.
            mc.addModel(alias,o);           
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE text naming just the columns whose values differ between
     * the stored row and the submitted object; the statement actually executed is always the full
     * UPDATE.
     */
    private String getShortUpdate(Layout_requisicion before,Layout_requisicion after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.layout_requisicion SET ";
        // The two branches together cover every fecha change: the first when the stored date is
        // non-null and differs, including a null new date, the second when only the stored date is
        // null. Both null counts as unchanged.
        if(before.getFecha()!=null&&(!before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha()!=after.getFecha()&&(before.getFecha()==null||after.getFecha()==null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(!(before.getSecuencial() == after.getSecuencial()))
        {
            temp += "secuencial = ?, ";
            lista.add(after.getSecuencial());
        }
        // equals is called on the stored value, so this comparison requires the stored layout,
        // foliorequisicion and ccbanco to be non-null; a null new value against a stored one
        // counts as changed.
        if(!before.getLayout().equals(after.getLayout()))
        {
            temp += "layout = ?, ";
            lista.add(after.getLayout());
        }
        if(!before.getFoliorequisicion().equals(after.getFoliorequisicion()))
        {
            temp += "foliorequisicion = ?, ";
            lista.add(after.getFoliorequisicion());
        }
        if(!(before.getIdbanco() == after.getIdbanco()))
        {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if(!before.getCcbanco().equals(after.getCcbanco()))
        {
            temp += "ccbanco = ?, ";
            lista.add(after.getCcbanco());
        }
        
        // Any change leaves text after the prefix; two characters are cut to drop the trailing
        // comma and space, so "SET layout = ?, idbanco = ?, " becomes "SET layout = ?, idbanco =
        // ?".
        if(!temp.equals("UPDATE contabilidad.layout_requisicion SET "))
        {
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE fecha = ? AND secuencial = ?";
            // The key values come from the submitted object, which carries the same key that find
            // used to fetch the stored row.
            lista.add(after.getFecha());
            lista.add(after.getSecuencial());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else
        {
            return "";
        }
    }    
}
