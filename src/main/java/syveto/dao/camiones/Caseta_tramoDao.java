/*
 * Maps rows of the camiones.caseta_tramo table to Caseta_tramo objects and back through plain
 * JDBC, identifying a row by the pair idcaseta and idtramo. Each public method opens its own
 * connection from the injected Persistencia for the configured server, binds its parameters in
 * order, runs one statement, and closes the result set, statement and connection in a finally
 * block. Most methods first store the statement, with its values merged in, in lastQuery. That
 * text is logged on SQLException and can be read afterwards through getLastQuery. Failures are not
 * rethrown but reported as -1 or null. getMapFromRS lets this DAO act as one link in a chain of
 * DAOs that fill a ModelMap from one joined query.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Caseta_tramo;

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
 * Implements GenericDao for Caseta_tramo, so the injector can resolve it by class and other DAOs
 * can call it while building joined results.
 */
public class Caseta_tramoDao implements GenericDao<Caseta_tramo> 
{
    //Conexion a la base de datos
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with values merged in; each query method resets it to
     * empty first, so it stays empty if preparing the statement fails.
     */
    protected String lastQuery = "";
    
    //Sentencias a la base de datos
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.caseta_tramo";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.caseta_tramo";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcaseta = ? AND idtramo = ? ";
    /**
     * Values are bound by position with no column list, so create must set them in the table's
     * column order.
     */
    private static final String INSERT = "INSERT INTO camiones.caseta_tramo VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.caseta_tramo WHERE idcaseta = ? AND idtramo = ? ";
    /**
     * Only the three non-key columns are updated, and the WHERE clause uses the object's own
     * idcaseta and idtramo, so edit cannot move a row to another key pair.
     */
    private static final String UPDATE = "UPDATE camiones.caseta_tramo SET fechamod = ?, horamod = ?, idpersonal = ? "
                                        +"WHERE idcaseta = ? AND idtramo = ?";
    
    /**
     * Guice supplies the Persistencia and the server name bound as "Server13"; every call uses
     * both to open a fresh connection.
     */
    @Inject
    public Caseta_tramoDao(Persistencia persistencia, @Named("Server13") String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() 
    {
        return lastQuery;
    }

    
    @Override
    public long create(Caseta_tramo o)
    {
        lastQuery = ""; //Resetear el query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {    
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtramo());
            // The model's java.util dates are wrapped as java.sql.Date and Time for JDBC, and a
            // null field is bound as null instead of being dereferenced.
            pp.setDate(i++, o.getFechamod() != null?(new Date(o.getFechamod().getTime())):null);
            pp.setTime(i++, o.getHoramod() != null?(new Time(o.getHoramod().getTime())):null);
            pp.setInt(i++, o.getIdpersonal());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful insert returns 1 and a SQLException leads to -1 at the end.
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Caseta_tramo obj)
    {
        lastQuery = ""; //Resetear el query
        // The current row is read first, so a missing row returns -1 without running UPDATE, and
        // its stored values can be compared with the new ones afterwards.
        Caseta_tramo original = find(obj);
        if(original != null)
        {
            Caseta_tramo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {    
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setDate(i++,  o.getFechamod() != null?(new Date(o.getFechamod().getTime())):null);
                pp.setTime(i++, o.getHoramod() != null?(new Time(o.getHoramod().getTime())):null);
                pp.setInt (i++, o.getIdpersonal());
            
                pp.setInt(i++, o.getIdcaseta()); //1st condtion
                pp.setInt(i++, o.getIdtramo()); //2nd condtion
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by a shorter UPDATE that lists only the
                // changed columns, or by an empty string if nothing changed. The original was
                // fetched with the same idcaseta and idtramo, so only fechamod, horamod or
                // idpersonal can appear there.
                if(key >= 0) //Si se actualizo correctamente
                    lastQuery = getShortUpdate(original, o);
                return key;
            } 
            catch (SQLException ex) 
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Caseta_tramo o)
    {
        lastQuery = ""; //Reset query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {    
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
           
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtramo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row matches the key pair.
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1; 
    }

    @Override
    public Caseta_tramo find(Caseta_tramo o) 
    {
        lastQuery = ""; //Reset query
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {                
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
           
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getIdtramo());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            // Only the first matching row is read; when no row matches, the method returns null.
            if (!rs.next()) //Movernos al primer elemento
                return null;
            o = getEntityFromRS(rs);
            
            return o;
        } catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {   
        // The JoinBuilder's toString supplies the SELECT and join text, so without one an empty
        // list is returned and lastQuery keeps its previous value.
        if(jb == null)
            return new ArrayList<>(); //is mandatory a join
        lastQuery = ""; //Reset query
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {                
            // Criteria without bound values are appended exactly as given, and criteria with
            // values are appended after " WHERE ".
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound with setObject in list order, one per placeholder, starting
                    // at index 1.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
               
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }   
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so getMapFromRS walks the whole join chain for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            
            return list;
        } 
        catch (Exception ex) 
        {
            // Exception is caught rather than only SQLException because getMapFromRS can also
            // throw InstantiationException, IllegalAccessException, or the RuntimeException for a
            // join without a dao. Any of these makes the method return null instead of a partial
            // list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Caseta_tramo> findBy(CriteriaBuilder cb) 
    {
        lastQuery = ""; //Reset query
        Caseta_tramo o = null;
        List<Caseta_tramo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {    
            // Same statement building as the join variant, but over FIND_BY_BASE. For example,
            // criteria "idtramo = ?" with values [4] prepares "SELECT * FROM camiones.caseta_tramo
            // WHERE idtramo = ?" and binds 4.
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }   
                 else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }

            // When no row matches, the result is an empty list; null is returned only after a
            // SQLException.
            return list;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null; 
    }

    @Override
    public List<Caseta_tramo> findAll() 
    {
        // Null criteria take the FIND_BY_BASE branch, which selects every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery = ""; //Reset query
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try 
        {    
            // query must be a SELECT whose first column is the count, and the criteria are
            // appended to it exactly as in findBy.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }   
                 else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            // If no row comes back, rows stays 0; -1 is returned only when the query fails.
            if (rs.next()) 
            {
                rows = rs.getInt(1);
            }
            
            return rows;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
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
        // The criteria are appended to GET_COUNT; getCount() passes null, which counts every row
        // in the table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {        
            // Reads the database server's clock rather than the JVM's. Returns null if no row
            // comes back or the query fails, and leaves lastQuery untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) 
                return null;
            java.util.Date o = rs.getTimestamp(1);

            return o;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Caseta_tramo getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Caseta_tramo o = null;

        if (rs != null) 
        {
            o = new Caseta_tramo();

            // Columns are read by label, so their order in the SELECT does not matter; for SQL
            // NULL, getInt gives 0 for the keys and idpersonal.
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setIdtramo(rs.getInt("idtramo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Caseta_tramo o = null;
        
        // One step of a recursive walk over the join list, sharing a single iterator across all
        // DAOs in the chain. The step reads this entity's columns from the current row, hands the
        // next join to its DAO, and adds its own model to the map that DAO returns.
        if(rs != null && join != null)
        {
            String alias = null;
            // A calling DAO passes the join it consumed as actual. At the top level actual is
            // null, so the first join is taken from the iterator and its alias is used.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) //Join que no depende de otro 
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Caseta_tramo();

            // Labels are qualified with the alias, for example "ct.idcaseta", so several joined
            // tables with the same column names can be told apart.
            o.setIdcaseta(rs.getInt(alias+".idcaseta"));
            // index counts the five columns this entity uses and is passed to the next DAO. For
            // example, it enters at 1 and leaves at 6. The values themselves are still read by
            // label.
            index ++;
            o.setIdtramo(rs.getInt(alias+".idtramo"));
            index ++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index ++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index ++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index ++;
            
            // For example, with joins [ct, c] the top-level call takes ct and reads its columns.
            // It then takes c, gets c's DAO, and calls it with index 6 and c as actual. That DAO
            // finds no further join, so it creates the empty ModelMap.
            if(join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's dao class is created through the Guice injector. That DAO
                // receives the same result set and iterator plus its own Join, so it can recurse
                // further down the list.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao()); //Se obtiene una instancia del dao
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            
            // The model is added only after the recursive call returns, so the last DAO in the
            // chain creates the map and each earlier DAO adds its model on the way back.
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }
    
    /**
     * Builds a readable UPDATE, used only as lastQuery text and never executed, that sets just the
     * columns whose values differ between before and after.
     */
    private String getShortUpdate(Caseta_tramo before, Caseta_tramo after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.caseta_tramo SET ";
        if(before.getIdcaseta() != after.getIdcaseta())
        {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        if(before.getIdtramo() != after.getIdtramo())
        {
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        // The first branch covers a non-null before that differs from after, including an after of
        // null. The else-if covers a null before with a non-null after. When both are null,
        // neither branch runs.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If at least one column was added, the trailing ", " is cut by dropping two characters,
        // and a WHERE on after's key pair is appended. For example, if only idpersonal changes
        // from 3 to 7, the text becomes "... SET idpersonal = ? WHERE idcaseta = ? AND idtramo =
        // ?" with values [7, idcaseta, idtramo] merged in.
        if(!temp.equals("UPDATE camiones.caseta_tramo SET "))
        {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcaseta = ? AND idtramo = ?";
            lista.add(after.getIdcaseta());
            lista.add(after.getIdtramo());

            temp = DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            temp = "";
        return temp;
    }
}
