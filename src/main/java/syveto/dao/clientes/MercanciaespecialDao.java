/*
 * Reads and writes rows of the clientes.mercanciaespecial table through JDBC prepared statements,
 * with each method opening its own connection from persistencia for the injected server name and
 * closing it in a finally block. Most methods first clear lastQuery and then store the statement
 * text with its parameters filled in, so getLastQuery and the error log can show it. SQL failures
 * are caught, logged and returned as -1 or null instead of being thrown. edit calls find to load
 * the stored row before updating, then uses getShortUpdate to record only the changed columns.
 * getMapFromRS chains into other DAOs taken from the injector to build joined results.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Mercanciaespecial;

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

public class MercanciaespecialDao implements GenericDao<Mercanciaespecial>
{
   
   /**
    * Source of connections; every call opens a fresh one with connect(server) and closes it before
    * returning.
    */
   protected Persistencia persistencia;
   /**
    * Connection name passed to persistencia.connect, injected from the "Server13" binding.
    */
   protected String server;
   
   /**
    * Instance state overwritten by each call, so its value belongs to whichever call ran last on
    * this object; failed statements are logged with it.
    */
   protected String lastQuery = "";   

   /**
    * Default base query for getCount(cb); criteria are appended to it the same way as in the
    * findBy methods.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.mercanciaespecial";
   
   private static final String FIND_BY_BASE = "SELECT * FROM clientes.mercanciaespecial";
   
   private static final String FIND_BY_ID = "SELECT * FROM clientes.mercanciaespecial WHERE idmercancia = ? ";
   
   /**
    * No column list is given, so the five values must be bound in the table's column order:
    * idmercancia, nombre, idpersonal, fechamod, horamod.
    */
   private static final String INSERT = "INSERT INTO clientes.mercanciaespecial VALUES (?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM clientes.mercanciaespecial WHERE idmercancia = ? ";
   
   /**
    * The key is the fifth placeholder, so edit binds the four data fields first and idmercancia
    * last.
    */
   private static final String UPDATE = "UPDATE clientes.mercanciaespecial SET nombre = ?, idpersonal = ?, "
                                                              + "fechamod = ?, horamod = ? "
                                                              + "WHERE idmercancia = ?";

   
   /**
    * Inyeccion de dependencias con Persistencia,
    * Constructor inyectado de Guice
    * @param persistencia objeto para iniciar conexión
    * @param server 
    */
   @Inject
   public MercanciaespecialDao(Persistencia persistencia, 
                               @Named("Server13") String server )
   {
      this.persistencia = persistencia;
      this.server = server;
   }
   
   /**
    * Obtener el último query ejecutado
    * @return, queryString
    */
   public String getLastQuery()
   {
      return lastQuery;
   }
   
   /**
    * Insertar una mercancía especial en la tabla mercanciaespecial
    * @param o, objeto a insertar
    * @return número de filas insertadas, -1 si hubo un error
    */
   @Override
   public long create(Mercanciaespecial o)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      
      try
      {
         ps = conn.prepareStatement(INSERT );

         //Configurar parametros
         PreparedParams pp = new PreparedParams(ps);
         // Parameter positions are 1-based and advance with each bind, so the order of the calls
         // below must match INSERT.
         int i = 1;
         pp.setInt( i++, o.getIdmercancia());
         pp.setString( i++, o.getNombre());
         pp.setInt( i++, o.getIdpersonal());
         // Converts the java.util.Date to java.sql.Date keeping its milliseconds; a null field is
         // passed through as null instead of being dereferenced.
         pp.setDate( i++, (o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null));
         pp.setTime( i++, (o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null));
         // lastQuery is filled before executing, so if executeUpdate throws, the catch block logs
         // the exact statement that failed.
         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // executeUpdate returns the affected row count (1 for one inserted row), not a generated
         // key.
         long key = ps.executeUpdate();
         
         return key;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         // -1 separates a failure from any row count, which is never negative.
         return -1;
      }
      finally
      {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Editar una mercancía especial en la tabla mercanciaespecial, el campo id o llave primaria nunca debe editarse
    * @param obj, objeto a actualizar sin cambiar el id y los campos únicos 
    * @return -1 si hubo error, 0 si no se modifico, >= 1 si hubo exito
    */
   @Override
   public int edit(Mercanciaespecial obj)
   {
      lastQuery = "";
      // The stored row is loaded by id first; a missing row and a failed lookup both give null, so
      // edit returns -1 without running UPDATE, and the stored copy is later compared field by
      // field.
      Mercanciaespecial original = find(obj);
      if (original != null)
      {
         Mercanciaespecial o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         
         try
         {
            ps = conn.prepareStatement(UPDATE );

            //Configurar parametros
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt( i++, o.getIdpersonal());
            pp.setDate( i++, (o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null));
            // Same null-tolerant conversion as in create for the two modification fields.
            pp.setTime( i++, (o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null));
            //Parametros identificadores
            pp.setInt( i++, o.getIdmercancia());
            //Escribir query 
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Row count: 1 when the id matched, 0 if the row was deleted between find and this
            // update.
            int key = ps.executeUpdate();
            
            // executeUpdate does not return a negative count, so after a successful update
            // lastQuery is replaced by the diff-only statement; when no field changed it becomes
            // an empty string even though a row was updated.
            if (key >= 0)  lastQuery = getShortUpdate(original, o);
            return key;
         }
         catch (SQLException ex)
         {
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         }
         finally
         {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
      else
      {
         // No stored row for this id, reported the same way as an SQL error.
         return -1;
      }
   }

   /**
    * Deletes by idmercancia alone, ignoring every other field of o; returns the row count, 0 when
    * no row has that id and -1 on SQL error.
    */
   @Override
   public int remove(Mercanciaespecial o)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      
      try
      {
         ps = conn.prepareStatement(DELETE );

         //Configurar parametros
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++ , o.getIdmercancia());
         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();
         
         return key;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      }
      finally
      {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }


   /**
    * Only the id of the argument is read; the result is a new object built from the first matching
    * row, or null when no row matches or the query fails, so callers cannot tell those two cases
    * apart.
    */
   @Override
   public Mercanciaespecial find(Mercanciaespecial o)
   {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try
      {
         ps = conn.prepareStatement(FIND_BY_ID );
         //Configurar parametros
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++ , o.getIdmercancia());
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (!rs.next()) return null;
         
         o = getEntityFromRS(rs);
         return o;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Returns an empty list when jb is null and null when any exception is raised, including the
    * RuntimeException and reflection exceptions from getMapFromRS.
    */
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
   {
      if (jb == null) return new ArrayList<>();
      lastQuery = "";
      
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      
      try
      {
         // With bound values the criteria text follows " WHERE "; with no values it is appended to
         // the join SQL as is, without that keyword.
         if (cb == null)
            ps = conn.prepareStatement(jb.toString() );
         else
         {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria()  );
            else
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() );
         }
         int i = 1;
         if (cb != null)
         {
            if (cb.getValuesList() != null)
            {
               // Values are bound in list order starting at position 1, so they must match the
               // placeholder order in getPreparedCriteria.
               for (Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString() + " WHERE "+cb.getPreparedCriteria()),
                                                                 cb.getValuesList());
            }
            else lastQuery = (jb.toString() + cb.getPreparedCriteria());
         }
         else lastQuery = jb.toString();
         
         rs = ps.executeQuery();
         
         //Obtener todos los resultados
         while (rs.next())
         {
            // Each row gets a fresh iterator over the join list, so mapping restarts at the first
            // join; index 1 means no columns consumed yet.
            mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) list.add(mm);
         }
         return list;
      }
      catch (Exception ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);

      }
   }
   
   /**
    * Same SQL assembly as the join overload, using FIND_BY_BASE; a null cb selects every row, and
    * an SQL error returns null rather than a partial list.
    */
   @Override
   public List<Mercanciaespecial> findBy(CriteriaBuilder cb)
   {
      lastQuery = "";
      Mercanciaespecial o = null;
      List<Mercanciaespecial> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      
      try
      {
         if (cb == null)
            ps = conn.prepareStatement(FIND_BY_BASE );
         else
         {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria()  );
            else
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() );
         }
         int i = 1;
         if (cb != null)
         {
            if (cb.getValuesList() != null)
            {
               for (Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria()),
                                                                 cb.getValuesList());
            }
            else lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
         }
         else lastQuery = FIND_BY_BASE;
         
         rs = ps.executeQuery();
         
         while (rs.next())
         {
            o = getEntityFromRS(rs);
            if (o != null) list.add(o);
         }
         return list;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
   public List<Mercanciaespecial> findAll( )
   {
      // A null criteria builder makes findBy run FIND_BY_BASE with no filter.
      return findBy(null);
   }
   
   /**
    * query is the base statement to which criteria are appended; the result is the first column of
    * the first row, 0 if no row comes back, -1 on SQL error.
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
         if (cb == null)
            ps = conn.prepareStatement(query);
         else
         {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(query + " WHERE "+cb.getPreparedCriteria());
            else
               ps = conn.prepareStatement(query + cb.getPreparedCriteria() );
         }
         int i = 1;
         if (cb != null)
         {
            if (cb.getValuesList() != null)
            {
               for (Object value : cb.getValuesList())
                  ps.setObject(i++, value);
               lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE "+cb.getPreparedCriteria()),
                                                                 cb.getValuesList());
            }
            else lastQuery = (query + cb.getPreparedCriteria());
         }
         else lastQuery = query;
         
         rs = ps.executeQuery();
         
         if (rs.next()) rows = rs.getInt(1);
         return rows;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
      // Counts rows of this table, filtered by cb when it is not null.
      return getCount(cb, GET_COUNT);
   }
   
   @Override
   public int getCount()
   {
      // Unfiltered count of the whole table.
      return getCount(null);
   }
   
   /**
    * The time comes from the database server's clock, not the JVM's; this method leaves lastQuery
    * untouched and returns null on failure.
    */
   @Override
   public java.util.Date getCurrentDate()
   {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try
      {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP" );
         rs = ps.executeQuery();
         if (!rs.next()) return null;
         
         // Timestamp extends java.util.Date, so the value is returned without conversion.
         java.util.Date o = rs.getTimestamp(1);
         return o;
      }
      catch (SQLException ex)
      {
         LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP"   , Thread.currentThread().getStackTrace());
         return null;
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
         
      }
   }
   
   /**
    * Obtiene un objeto de tipo Mercanciaespecial con la información que contenga en ese momento el ResultSet
    * @param rs
    * @return
    * @throws SQLException 
    */
   @Override
   public Mercanciaespecial getEntityFromRS (ResultSet rs) throws SQLException
   {
      Mercanciaespecial o = null;
      
      if (rs != null)
      {
         o = new Mercanciaespecial();
         // Columns are read by plain name from the row the cursor currently points at, so the
         // caller must already have called next().
         o.setIdmercancia(rs.getInt("idmercancia"));
         o.setNombre(rs.getString("nombre"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
      }
      else return null;
      
      return o;
   }

   /**
    * Builds this entity from columns prefixed by the join alias, then hands the same iterator to
    * the DAO of the next join, so each DAO consumes one join. The last DAO in the chain creates
    * the ModelMap and each level adds its model on the way back. For joins [A, B], this reads
    * "A.*", takes B, calls B's DAO with actual=B, which finds no more joins, creates the map and
    * adds B; back here A is added.
    */
   @Override
   public ModelMap getMapFromRS (ResultSet rs, int index, Iterator<Join> join, Join actual)
                                                       throws SQLException, InstantiationException, IllegalAccessException
   {
      ModelMap mc = null;
      Mercanciaespecial o = null;
      
      if (rs != null && join != null)
      {
         String alias = null;
         // In a nested call actual is the join the caller already took from the iterator; at the
         // top level the first join is taken here.
         if (actual != null) alias = actual.getAlias();
         else if (join.hasNext()) 
         {
            Join j = join.next();
            alias = j.getAlias();
         }
         
         o = new Mercanciaespecial();
         // Columns are looked up by label, not position; index only counts the five columns read
         // so the next DAO receives the running total, 1 + 5 = 6 at the top level.
         o.setIdmercancia(rs.getInt(alias + ".idmercancia"));      index++;
         o.setNombre(rs.getString(alias + ".nombre"));      index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));      index++;
         o.setFechamod(rs.getDate(alias + ".fechamod"));      index++;
         o.setHoramod(rs.getTime(alias + ".horamod"));      index++;
         
         if (join.hasNext()) 
         {
            Join j = join.next();
            // A join with no DAO class cannot be mapped, so this stops the whole row with a
            // RuntimeException.
            if (j.getDao() == null) 
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            // The injector supplies the DAO for the joined table from the class stored in the
            // join.
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }
         else mc = new ModelMap(new HashMap<>());
         // The model is added after the nested call returns, so deeper joins are added to the map
         // before this one.
         mc.addModel(alias, o);
      }
      
      return mc;
   }
  
   /**
    * Builds an UPDATE naming only the columns whose values differ between the stored and the new
    * object, with values filled in; returns "" when nothing differs, found by comparing with the
    * untouched prefix.
    */
   private String getShortUpdate(Mercanciaespecial before, Mercanciaespecial after) throws SQLException
   {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE clientes.mercanciaespecial SET ";
       
      if (before.getIdmercancia() != after.getIdmercancia() ){  temp +="idmercancia = ?, ";lista.add(after.getIdmercancia() );   }
      // Assumes the stored nombre is not null, since equals is called on it.
      if (!before.getNombre().equals(after.getNombre()) ){   temp +="nombre = ?, ";lista.add(after.getNombre());    }
      if (before.getIdpersonal() != after.getIdpersonal() ){  temp +="idpersonal = ?, ";lista.add(after.getIdpersonal() );    }
      // A non-null stored date is compared with equals; the else branch catches a change between
      // null and a value, and two nulls count as no change. For example, null before and a date
      // after adds "fechamod = ?".
      if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){temp +="fechamod = ?, ";lista.add(after.getFechamod() ); }
      else if (before.getFechamod() != after.getFechamod() &&
              (before.getFechamod() == null || after.getFechamod() == null)){temp +="fechamod = ?, ";lista.add(after.getFechamod() ); }
      if (before.getHoramod() != null &&!before.getHoramod().equals(after.getHoramod())){      temp +="horamod = ?, ";lista.add(after.getHoramod());   }
      else if (before.getHoramod() != after.getHoramod() &&
              (before.getHoramod() == null || after.getHoramod() == null)){      temp +="horamod = ?, ";lista.add(after.getHoramod());   }
         
      if (! temp.equals("UPDATE clientes.mercanciaespecial SET ")){
      // Drops the trailing ", " left by the last changed column.
      temp = temp.substring(0,(temp.length()-2));
      temp+= " WHERE idmercancia = ?";
      // The id is appended last because it fills the WHERE placeholder.
      lista.add(after.getIdmercancia() );} else return "";

      return  DBUtils.getQueryFromprepareStatement(temp,lista);
   }
    
}
