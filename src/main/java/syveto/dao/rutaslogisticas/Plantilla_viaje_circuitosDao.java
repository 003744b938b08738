/*
 * Maps rows of rutaslogisticas.plantilla_viaje_circuitos, identified by the pair
 * id_plantilla_viaje and id_circuito, to Plantilla_viaje_circuitos objects and back over JDBC.
 * Each query or update opens its own connection from the injected Persistencia for the configured
 * server, binds values through PreparedParams, runs one statement and closes the result set,
 * statement and connection in finally. Most operations first reset lastQuery and then fill it with
 * the SQL text with values substituted, so getLastQuery reports the statement of the latest call
 * on this instance. SQL errors are logged and returned as -1 or null instead of being thrown. edit
 * relies on find to load the stored row first, and joined reads chain getMapFromRS through the DAO
 * classes named in a JoinBuilder.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_viaje_circuitos;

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

public class Plantilla_viaje_circuitosDao implements GenericDao<Plantilla_viaje_circuitos>
{
    /**
     * Supplies connections. server names which one to open and is injected under the name
     * "Server23".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the latest operation, with values filled in. Operations reset it
     * to "" on entry, so an error raised before binding is logged with empty text.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_viaje_circuitos";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_viaje_circuitos";
    /**
     * Both FIND_BY_ID and DELETE match on the two-column key, always bound in the order
     * id_plantilla_viaje, then id_circuito.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.plantilla_viaje_circuitos WHERE id_plantilla_viaje = ? AND id_circuito = ?";
    /**
     * No column list is given, so the six placeholders follow the table's own column order. create
     * binds them as id_plantilla_viaje, id_circuito, orden, id_personal, fecha_mod, fecha_borrado,
     * and that order must match the table.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.plantilla_viaje_circuitos VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.plantilla_viaje_circuitos WHERE id_plantilla_viaje = ? AND id_circuito = ?";
    /**
     * Sets all six columns, key columns included, and then matches the stored key pair through the
     * last two placeholders.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.plantilla_viaje_circuitos SET id_plantilla_viaje = ?, id_circuito = ?, orden = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ? WHERE id_plantilla_viaje = ? AND id_circuito = ?";

    @Inject
    public Plantilla_viaje_circuitosDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return this.lastQuery;
    }

    @Override
    public long create(Plantilla_viaje_circuitos o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null; 
        // The connection is opened before the try, so a failure inside connect is not caught or
        // logged here.
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_plantilla_viaje());
            pp.setInt(i++, o.getId_circuito());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getId_personal());
            // Dates become Timestamps with the same millisecond value. A null date stays null so
            // the column is written as SQL NULL.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null );
            pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null );
             // lastQuery is built before execution, so a failing insert is logged with the exact
             // statement that was attempted.
             lastQuery = DBUtils.getQueryFromprepareStatement(Plantilla_viaje_circuitosDao.INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, not a generated key, so a successful
            // insert returns 1. The catch returns -1.
            long key = ps.executeUpdate();
            return key;
        }   
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Plantilla_viaje_circuitos obj)
    {
        lastQuery = "";
        
        // find looks the row up by obj's own key pair, so original always carries the same keys as
        // obj. If no such row exists, edit returns -1 without opening a second connection.
        Plantilla_viaje_circuitos original = find(obj);
        if (original == null)
            return -1;
        
        Plantilla_viaje_circuitos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_plantilla_viaje());
            pp.setInt(i++, o.getId_circuito());
            pp.setInt(i++, o.getOrden());
            pp.setInt(i++, o.getId_personal());
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null );
            pp.setTimestamp(i++, o.getFecha_borrado() != null ? new Timestamp(o.getFecha_borrado().getTime()) : null );
            // The WHERE placeholders take the keys read back from the database, which locates the
            // row being rewritten.
            pp.setInt(i++, original.getId_plantilla_viaje());
            pp.setInt(i++, original.getId_circuito());
             lastQuery = DBUtils.getQueryFromprepareStatement(Plantilla_viaje_circuitosDao.UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Any non-negative count, including 0, replaces the full statement in lastQuery with
            // the shorter one from getShortUpdate. That one lists only the changed columns, or is
            // "" if none changed.
            if(key >= 0){
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }   
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Plantilla_viaje_circuitos o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key pair is bound. The result is the number of rows deleted: 0 when nothing
            // matched, -1 on an SQL error.
            pp.setInt(i++, o.getId_plantilla_viaje());
            pp.setInt(i++, o.getId_circuito());
             lastQuery = DBUtils.getQueryFromprepareStatement(Plantilla_viaje_circuitosDao.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }   
        catch (SQLException ex)
        {
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Plantilla_viaje_circuitos find(Plantilla_viaje_circuitos o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_plantilla_viaje());
            pp.setInt(i++, o.getId_circuito());
             lastQuery = DBUtils.getQueryFromprepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read. A missing row and an SQL error both give null, so
            // callers cannot tell them apart from the result.
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }   
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder gives an empty list straight away, without opening a connection.
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(this.server);
        try
        {
            // The SQL takes one of three forms. With no criteria it is the join text alone. With
            // bound values it is join text + " WHERE " + criteria. Otherwise the criteria text is
            // appended as is, so it must bring its own spacing and keywords.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound in list order from index 1 with setObject, leaving the SQL
                    // type to the driver. They must match the placeholders of getPreparedCriteria
                    // one for one.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

               }
                else
                    lastQuery =  jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row gets a fresh iterator over the joins, so the chain restarts at the
                // first join with column index 1. For example, two joins give one ModelMap per row
                // holding two models keyed by their aliases.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,this.lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
     
    @Override
    public List<Plantilla_viaje_circuitos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        
        Plantilla_viaje_circuitos o = null;
        List<Plantilla_viaje_circuitos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null; 
        Connection conn = persistencia.connect(this.server);
        try
        {
            // Same three SQL forms as the joined findBy, built on FIND_BY_BASE. For example,
            // criteria "orden = ?" with values [2] becomes the base select + " WHERE orden = ?"
            // with 2 bound.
            if (cb == null)
                ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_BASE+ cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(Plantilla_viaje_circuitosDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

               }
                else
                    lastQuery = Plantilla_viaje_circuitosDao.FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = Plantilla_viaje_circuitosDao.FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Plantilla_viaje_circuitos> findAll()
    {
        // Null criteria selects FIND_BY_BASE alone, which returns every row of the table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null; 
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try
        {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            // The first column of the first row is the count. If no row comes back, the result
            // stays 0. An SQL error returns -1, so a negative result always means failure.
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts over the table named in GET_COUNT, filtered by cb when it is not null.
        return getCount(cb, Plantilla_viaje_circuitosDao.GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate()
    {
          PreparedStatement ps = null;
          ResultSet rs = null; 
          Connection conn = persistencia.connect(this.server);
          try
          {
             ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
             rs = ps.executeQuery();
             if (!rs.next())
                 return null;
             Date o = rs.getTimestamp(1);
             return o;
          }
          catch (SQLException ex)
          {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
             return null;
         }
         finally
         {
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);            
         }
    }
    
    @Override
    public Plantilla_viaje_circuitos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Plantilla_viaje_circuitos o = null;
        if (rs != null)
        {
            o = new Plantilla_viaje_circuitos();
            o.setId_plantilla_viaje(rs.getInt("id_plantilla_viaje"));
            o.setId_circuito(rs.getInt("id_circuito"));
            o.setOrden(rs.getInt("orden"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
        }
        else
            return null;
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException { ModelMap mc = null;
        Plantilla_viaje_circuitos o = null;
        // A null ResultSet or iterator yields null, which the joined findBy skips instead of
        // adding to its list.
        if (rs != null && join != null)
        {
            String alias = null;
            // A preceding DAO in the chain passes its Join as actual, so its alias is used. At the
            // head of the chain the first Join is taken from the iterator instead.
            if (actual != null)
                alias = actual.getAlias();
            else
            {
                if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }           
            o = new Plantilla_viaje_circuitos();
            // Columns are read by labels qualified with the alias, such as "alias.orden". The
            // select from jb must expose them under those labels.
            o.setId_plantilla_viaje(rs.getInt(alias+".id_plantilla_viaje"));        
            // index advances once per column, six in total, and is handed to the next DAO in the
            // chain.
            index++;
            o.setId_circuito(rs.getInt(alias+".id_circuito"));        
            index++;
            o.setOrden(rs.getInt(alias+".orden"));        
            index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));        
            index++;
            o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));        
            index++;
            o.setFecha_borrado(rs.getTimestamp(alias+".fecha_borrado"));        
            index++;

            // If more joins remain, the next Join's DAO class is obtained from the injector and
            // called with the same iterator, so the recursion consumes the joins in order. The map
            // returned by that DAO receives this model.
            if (join.hasNext())
            {
               Join j = join.next();
               if (j.getDao() == null)
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

               mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
               mc = new ModelMap(new HashMap<String, Object>());
            mc.addModel(alias, o);
        }
        else
           return null;
        return mc;
    }
    
     /**
      * Rebuilds the UPDATE text with only the columns that differ, for logging. For example, if
      * only orden goes from 2 to 3, this gives "... SET orden = ? WHERE id_plantilla_viaje = ? AND
      * id_circuito = ?" with the value list [3, id_plantilla_viaje, id_circuito].
      * If nothing changed it returns "".
      */
     private String getShortUpdate(Plantilla_viaje_circuitos before, Plantilla_viaje_circuitos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.plantilla_viaje_circuitos SET ";

        // Key and integer columns are compared as primitives with !=. after's new value is queued
        // in the same order as its "col = ?" fragment, so placeholders and values stay aligned.
        if (before.getId_plantilla_viaje() != after.getId_plantilla_viaje())
        {
            temp += "id_plantilla_viaje = ?, ";
            lista.add(after.getId_plantilla_viaje());
        }
        if (before.getId_circuito() != after.getId_circuito())
        {
            temp += "id_circuito = ?, ";
            lista.add(after.getId_circuito());
        }
        if (before.getOrden() != after.getOrden())
        {
            temp += "orden = ?, ";
            lista.add(after.getOrden());
        }
        if (before.getId_personal() != after.getId_personal())
        {
            temp += "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // Null-aware date check: the first branch covers a non-null old date that differs,
        // including a new null. The second covers a null old date with a non-null new one. For
        // example, null then a date gives "fecha_mod = ?", and null then null adds nothing.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
              temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado()))
        {
            temp += "fecha_borrado = ?, ";
            lista.add(after.getFecha_borrado());
        }
        else if (before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null))
        {
              temp += "fecha_borrado = ?, ";
            lista.add(after.getFecha_borrado());
        }
        // Finding the bare prefix unchanged is how the method detects that no column differed.
        if (!temp.equals("UPDATE rutaslogisticas.plantilla_viaje_circuitos SET "))
        {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_plantilla_viaje = ? AND id_circuito = ?";
            lista.add(after.getId_plantilla_viaje());
            lista.add(after.getId_circuito());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }
    
}
