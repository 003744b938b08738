/*
 * Maps rows of facturacionelectronica.archivo_certificacion to Archivo_certificacion objects and
 * back through plain JDBC. Each public method opens its own connection from Persistencia for the
 * injected server name, binds values through PreparedParams or setObject, and closes the result
 * set, statement and connection in its finally block. Before running, each statement is rendered
 * with its values into lastQuery, which is logged on SQLException and can be read through
 * getLastQuery. edit replaces that text with an UPDATE naming only the changed columns, built by
 * getShortUpdate. The join variant of findBy builds one ModelMap per row by chaining getMapFromRS
 * through the DAO of each join. Failures are logged and returned as -1 or null rather than thrown.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Archivo_certificacion;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * lastQuery is one shared field that almost every call resets and rewrites. Concurrent calls on
 * one instance therefore overwrite each other's recorded query.
 */
public class Archivo_certificacionDao implements GenericDao<Archivo_certificacion>
{
   protected Persistencia persistencia;
   /**
    * Name passed to Persistencia.connect on every call. It comes from the "Server13" binding, so
    * all methods of this DAO work against that one target.
    */
   protected String server;
   /**
    * Holds the rendered text of the last statement. It is set before execution so that the catch
    * blocks can log the statement that failed.
    */
   protected String lastQuery;
   private final static String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.archivo_certificacion";
   private final static String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.archivo_certificacion";
   private final static String FIND_BY_ID = "SELECT * FROM facturacionelectronica.archivo_certificacion WHERE id_archivo = ? ";
   /**
    * Positional VALUES, so the eleven placeholders must follow the table's column order after the
    * first column. create binds them in that same order. The first column gets null, and its value
    * is read back through getGeneratedKeys.
    */
   private final static String INSERT = "INSERT INTO facturacionelectronica.archivo_certificacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
   private final static String DELETE = "DELETE FROM facturacionelectronica.archivo_certificacion WHERE id_archivo = ? ";
   /**
    * Every column except id_archivo is overwritten, including fecha_alta and hora_alta. The
    * twelfth placeholder is the id in the WHERE clause.
    */
   private final static String UPDATE = "UPDATE facturacionelectronica.archivo_certificacion SET nombre = ?, ruta = ?, fecha_alta = ?, hora_alta = ?, fecha_mod = ?, hora_mod = ?, id_estatus_archivo = ?, mensaje = ?, idfacturaselectronicas = ?, peso_archivo = ?, id_extension_archivo = ? WHERE id_archivo = ?";

   /**
    * Built by Guice, which supplies the Persistencia and the connection name bound as "Server13".
    */
   @Inject
   public Archivo_certificacionDao(final Persistencia persistencia, @Named("Server13") final String server)
   {
      this.lastQuery = "";
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery()
   {
      return this.lastQuery;
   }

   /**
    * Returns the generated id when the driver returns a key row. Otherwise it returns the
    * executeUpdate row count, for example 1, and it returns -1 on SQLException. The id_archivo
    * already set on o is not used.
    */
   @Override
   public long create(final Archivo_certificacion o)
   {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         ps = conn.prepareStatement(Archivo_certificacionDao.INSERT,
               Statement.RETURN_GENERATED_KEYS);
         final PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setString(i++, o.getNombre());
         pp.setString(i++, o.getRuta());
         // Each java.util.Date is converted to java.sql.Date or Time through its millisecond
         // value, and null is passed through as SQL NULL. The edit method converts values the same
         // way.
         pp.setDate(i++, o.getFecha_alta() != null ? new Date(o.getFecha_alta().getTime()) : null);
         pp.setTime(i++, o.getHora_alta() != null ? new Time(o.getHora_alta().getTime()) : null);
         pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
         pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
         pp.setInt(i++, o.getId_estatus_archivo());
         pp.setString(i++, o.getMensaje());
         pp.setInt(i++, o.getIdfacturaselectronicas());
         pp.setLong(i++, o.getPeso_archivo());
         pp.setInt(i++, o.getId_extension_archivo());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(Archivo_certificacionDao.INSERT, pp.getParamLIst());
         // key first holds the affected-row count. It is replaced only when getGeneratedKeys
         // yields a row, so a successful insert always returns a positive value.
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if(rs.next())
         {
            key = rs.getLong(1);
         }
         return key;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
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
    * Reads the stored row first. If find returns null, because no row has that id or the select
    * failed, edit returns -1 and sends no UPDATE. Otherwise it returns the row count, or -1 on
    * SQLException.
    */
   @Override
   public int edit(final Archivo_certificacion obj)
   {
      this.lastQuery = "";
      // find matches only on obj.getId_archivo(), so the id must already identify the row being
      // changed.
      final Archivo_certificacion original = this.find(obj);
      if(original != null)
      {
         final Archivo_certificacion o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         final Connection conn = this.persistencia.connect(this.server);
         try
         {
            ps = conn.prepareStatement(Archivo_certificacionDao.UPDATE);
            final PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getRuta());
            pp.setDate(i++, o.getFecha_alta() != null ? new Date(o.getFecha_alta().getTime()) : null);
            pp.setTime(i++, o.getHora_alta() != null ? new Time(o.getHora_alta().getTime()) : null);
            pp.setDate(i++, o.getFecha_mod() != null ? new Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getId_estatus_archivo());
            pp.setString(i++, o.getMensaje());
            pp.setInt(i++, o.getIdfacturaselectronicas());
            pp.setLong(i++, o.getPeso_archivo());
            pp.setInt(i++, o.getId_extension_archivo());
            pp.setInt(i++, o.getId_archivo());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(Archivo_certificacionDao.UPDATE,
                  pp.getParamLIst());
            final int key = ps.executeUpdate();
            if(key >= 0)
            {
               // lastQuery is replaced by a statement that covers only the changed columns. For
               // example, if only mensaje differs from the stored row, the text holds SET mensaje
               // plus WHERE id_archivo. If nothing differs, it becomes "".
               this.lastQuery = this.getShortUpdate(original, o);
            }
            return key;
         }
         catch(final SQLException ex)
         {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
                  Thread.currentThread().getStackTrace());
            return -1;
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

   /**
    * Deletes by id_archivo alone and ignores every other field. It returns the number of rows
    * deleted, 0 when the id is absent, and -1 on SQLException.
    */
   @Override
   public int remove(final Archivo_certificacion o)
   {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         ps = conn.prepareStatement(Archivo_certificacionDao.DELETE);
         final PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getId_archivo());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(Archivo_certificacionDao.DELETE,
               pp.getParamLIst());
         final int key = ps.executeUpdate();
         return key;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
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
    * Only getId_archivo() of the argument is read. The result is a new object built from the row,
    * not the argument filled in. null means either no matching row or a failed select, so callers
    * cannot tell the two apart.
    */
   @Override
   public Archivo_certificacion find(Archivo_certificacion o)
   {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         ps = conn.prepareStatement(Archivo_certificacionDao.FIND_BY_ID);
         final PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getId_archivo());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(Archivo_certificacionDao.FIND_BY_ID,
               pp.getParamLIst());
         rs = ps.executeQuery();
         if(!rs.next())
         {
            return null;
         }
         // Reassigning the parameter changes only the local reference. The caller's object stays
         // as it was.
         o = this.getEntityFromRS(rs);
         return o;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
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
    * Runs a select whose base text comes from jb.toString() and returns one ModelMap per row. A
    * null jb gives an empty list without opening a connection. Any exception, including the
    * RuntimeException from getMapFromRS, gives null, which differs from an empty result.
    */
   @Override
   public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb)
   {
      if(jb == null)
      {
         return new ArrayList<>();
      }
      this.lastQuery = "";
      ModelMap mm = null;
      final List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         // Three shapes are possible. A null cb runs the base text alone. Values present means
         // criteria are appended after " WHERE ". A null or empty values list means the criteria
         // text is appended as is, so it must bring its own leading space or keyword.
         if(cb == null)
         {
            ps = conn.prepareStatement(jb.toString());
         }
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
         {
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
         }
         else
         {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
         }
         int i = 1;
         if(cb != null)
         {
            if(cb.getValuesList() != null)
            {
               // Values are bound in list order to placeholders 1..n. They must match the order of
               // the ? marks inside getPreparedCriteria().
               for(final Object value : cb.getValuesList())
               {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(
                     jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
         }
         else
         {
            this.lastQuery = jb.toString();
         }
         rs = ps.executeQuery();
         while(rs.next())
         {
            // A new iterator is taken for each row, so the first join always supplies this table's
            // alias. Index 1 is the starting column position passed down the chain.
            mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if(mm != null)
            {
               list.add(mm);
            }
         }
         return list;
      }
      catch(final Exception ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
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
    * Same three query shapes as the join variant, but over FIND_BY_BASE, with each row mapped by
    * getEntityFromRS. Null means an SQLException occurred, and an empty list means no rows
    * matched.
    */
   @Override
   public List<Archivo_certificacion> findBy(final CriteriaBuilder cb)
   {
      this.lastQuery = "";
      Archivo_certificacion o = null;
      final List<Archivo_certificacion> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         // Example: criteria "id_estatus_archivo = ?" with values [2] gives FIND_BY_BASE + " WHERE
         // id_estatus_archivo = ?" with 2 bound at position 1.
         if(cb == null)
         {
            ps = conn.prepareStatement(Archivo_certificacionDao.FIND_BY_BASE);
         }
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
         {
            ps = conn.prepareStatement(Archivo_certificacionDao.FIND_BY_BASE + " WHERE "
                  + cb.getPreparedCriteria());
         }
         else
         {
            ps = conn.prepareStatement(Archivo_certificacionDao.FIND_BY_BASE
                  + cb.getPreparedCriteria());
         }
         int i = 1;
         if(cb != null)
         {
            if(cb.getValuesList() != null)
            {
               for(final Object value : cb.getValuesList())
               {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(Archivo_certificacionDao.FIND_BY_BASE
                     + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               this.lastQuery = Archivo_certificacionDao.FIND_BY_BASE + cb.getPreparedCriteria();
            }
         }
         else
         {
            this.lastQuery = Archivo_certificacionDao.FIND_BY_BASE;
         }
         rs = ps.executeQuery();
         while(rs.next())
         {
            o = this.getEntityFromRS(rs);
            if(o != null)
            {
               list.add(o);
            }
         }
         return list;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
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
    * A null criteria selects every row with the bare FIND_BY_BASE statement.
    */
   @Override
   public List<Archivo_certificacion> findAll()
   {
      return this.findBy(null);
   }

   /**
    * query is the base statement and criteria are appended to it as in findBy. The first column of
    * the first row is returned. The result is 0 if the query yields no row, and -1 on
    * SQLException, so callers must test for -1 before using the count.
    */
   @Override
   public int getCount(final CriteriaBuilder cb, final String query)
   {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         if(cb == null)
         {
            ps = conn.prepareStatement(query);
         }
         else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
         {
            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
         }
         else
         {
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
         }
         int i = 1;
         if(cb != null)
         {
            if(cb.getValuesList() != null)
            {
               for(final Object value : cb.getValuesList())
               {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(
                     query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else
            {
               this.lastQuery = query + cb.getPreparedCriteria();
            }
         }
         else
         {
            this.lastQuery = query;
         }
         rs = ps.executeQuery();
         if(rs.next())
         {
            rows = rs.getInt(1);
         }
         return rows;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
               Thread.currentThread().getStackTrace());
         return -1; // error
      }
      finally
      {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Counts over this table, narrowed by cb when cb is given.
    */
   @Override
   public int getCount(final CriteriaBuilder cb)
   {
      return this.getCount(cb, Archivo_certificacionDao.GET_COUNT);
   }

   /**
    * With null criteria the count runs GET_COUNT unchanged, counting all rows.
    */
   @Override
   public int getCount()
   {
      return this.getCount(null);
   }

   /**
    * Asks the database for CURRENT_TIMESTAMP, so the value follows the database clock rather than
    * the JVM's. The Timestamp is returned as java.util.Date, or null on failure. lastQuery is left
    * untouched; the log gets the literal statement instead.
    */
   @Override
   public java.util.Date getCurrentDate()
   {
      PreparedStatement ps = null;
      ResultSet rs = null;
      final Connection conn = this.persistencia.connect(this.server);
      try
      {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if(!rs.next())
         {
            return null;
         }
         final java.util.Date o = rs.getTimestamp(1);
         return o;
      }
      catch(final SQLException ex)
      {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
               Thread.currentThread().getStackTrace());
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
    * Reads the row the cursor is already on, by plain column name. The caller must have called
    * rs.next() first. Numeric columns that are SQL NULL come back as 0 from getInt or getLong. A
    * null rs yields null.
    */
   @Override
   public Archivo_certificacion getEntityFromRS(final ResultSet rs) throws SQLException
   {
      Archivo_certificacion o = null;
      if(rs != null)
      {
         o = new Archivo_certificacion();
         o.setId_archivo(rs.getInt("id_archivo"));
         o.setNombre(rs.getString("nombre"));
         o.setRuta(rs.getString("ruta"));
         o.setFecha_alta(rs.getDate("fecha_alta"));
         o.setHora_alta(rs.getTime("hora_alta"));
         o.setFecha_mod(rs.getDate("fecha_mod"));
         o.setHora_mod(rs.getTime("hora_mod"));
         o.setId_estatus_archivo(rs.getInt("id_estatus_archivo"));
         o.setMensaje(rs.getString("mensaje"));
         o.setIdfacturaselectronicas(rs.getInt("idfacturaselectronicas"));
         o.setPeso_archivo(rs.getLong("peso_archivo"));
         o.setId_extension_archivo(rs.getInt("id_extension_archivo"));
         return o;
      }
      return null;
   }

   /**
    * Reads this table's columns under a join alias and continues the chain. actual is given when
    * another DAO passes control here. Otherwise the next join is taken from the shared iterator.
    * Columns are read by labels of the form alias.column, so the select built by JoinBuilder must
    * expose them that way.
    */
   @SuppressWarnings(
   {
         "rawtypes", "unchecked"
   })
   @Override
   public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join,
         final Join actual) throws SQLException, InstantiationException, IllegalAccessException
   {
      ModelMap mc = null;
      Archivo_certificacion o = null;
      if(rs != null && join != null)
      {
         String alias = null;
         if(actual != null)
         {
            alias = actual.getAlias();
         }
         else if(join.hasNext())
         {
            final Join j = join.next();
            alias = j.getAlias();
         }
         o = new Archivo_certificacion();
         o.setId_archivo(rs.getInt(alias + ".id_archivo"));
         // index is advanced once per column read, twelve in all, and handed to the next DAO. The
         // reads in this method use labels, not index.
         index++;
         o.setNombre(rs.getString(alias + ".nombre"));
         index++;
         o.setRuta(rs.getString(alias + ".ruta"));
         index++;
         o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
         index++;
         o.setHora_alta(rs.getTime(alias + ".hora_alta"));
         index++;
         o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
         index++;
         o.setHora_mod(rs.getTime(alias + ".hora_mod"));
         index++;
         o.setId_estatus_archivo(rs.getInt(alias + ".id_estatus_archivo"));
         index++;
         o.setMensaje(rs.getString(alias + ".mensaje"));
         index++;
         o.setIdfacturaselectronicas(rs.getInt(alias + ".idfacturaselectronicas"));
         index++;
         o.setPeso_archivo(rs.getLong(alias + ".peso_archivo"));
         index++;
         o.setId_extension_archivo(rs.getInt(alias + ".id_extension_archivo"));
         index++;
         // When joins remain, the next join's DAO is fetched from the injector. It reads its own
         // columns with the same iterator and join, then returns the map. This DAO then adds its
         // own model. Example: with joins a and b, the DAO for b builds the map and adds b, and on
         // return this method adds a.
         if(join.hasNext())
         {
            final Join j = join.next();
            if(j.getDao() == null)
            {
               // A join without a DAO class cannot continue the chain. This exception reaches
               // findBy's catch, which logs it and returns null.
               throw new RuntimeException(
                     "Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }
         else
         {
            // The last DAO in the chain creates the empty map that the earlier DAOs fill as the
            // calls return.
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }

   /**
    * Builds only the text of an UPDATE covering the fields that differ between before and after,
    * with after's values bound. It is used for lastQuery and is never executed. Example: nombre
    * "a" changed to "b" and nothing else gives SET nombre = ? WHERE id_archivo = ?, rendered with
    * ["b", id]. It returns "" when nothing differs.
    */
   private String getShortUpdate(Archivo_certificacion before, Archivo_certificacion after) throws SQLException
   {
      final ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE facturacionelectronica.archivo_certificacion SET ";

      if(before.getId_archivo() != after.getId_archivo())
      {
         temp += "id_archivo = ?, ";
         lista.add(after.getId_archivo());
      }

      if(!Objects.equals(before.getNombre(), after.getNombre()))
      {
         temp += "nombre = ?, ";
         lista.add(after.getNombre());
      }

      if(!Objects.equals(before.getRuta(), after.getRuta()))
      {
         temp += "ruta = ?, ";
         lista.add(after.getRuta());
      }

      // The first branch covers a non-null before that differs from after, including when after is
      // null. The second covers before null with after non-null. Both null counts as unchanged.
      // Date.equals compares millisecond values, so a date read back at midnight differs from an
      // after carrying a time of day.
      if(before.getFecha_alta() != null && !before.getFecha_alta().equals(after.getFecha_alta()))
      {
         temp += "fecha_alta = ?, ";
         lista.add(after.getFecha_alta());
      }
      else if(before.getFecha_alta() != after.getFecha_alta()
            && (before.getFecha_alta() == null || after.getFecha_alta() == null))
      {
         temp += "fecha_alta = ?, ";
         lista.add(after.getFecha_alta());
      }

      if(before.getHora_alta() != null && !before.getHora_alta().equals(after.getHora_alta()))
      {
         temp += "hora_alta = ?, ";
         lista.add(after.getHora_alta());
      }
      else if(before.getHora_alta() != after.getHora_alta()
            && (before.getHora_alta() == null || after.getHora_alta() == null))
      {
         temp += "hora_alta = ?, ";
         lista.add(after.getHora_alta());
      }

      if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
      {
         temp += "fecha_mod = ?, ";
         lista.add(after.getFecha_mod());
      }
      else if(before.getFecha_mod() != after.getFecha_mod()
            && (before.getFecha_mod() == null || after.getFecha_mod() == null))
      {
         temp += "fecha_mod = ?, ";
         lista.add(after.getFecha_mod());
      }

      if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
      {
         temp += "hora_mod = ?, ";
         lista.add(after.getHora_mod());
      }
      else if(before.getHora_mod() != after.getHora_mod()
            && (before.getHora_mod() == null || after.getHora_mod() == null))
      {
         temp += "hora_mod = ?, ";
         lista.add(after.getHora_mod());
      }

      if(before.getId_estatus_archivo() != after.getId_estatus_archivo())
      {
         temp += "id_estatus_archivo = ?, ";
         lista.add(after.getId_estatus_archivo());
      }

      if(!Objects.equals(before.getMensaje(), after.getMensaje()))
      {
         temp += "mensaje = ?, ";
         lista.add(after.getMensaje());
      }

      if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas())
      {
         temp += "idfacturaselectronicas = ?, ";
         lista.add(after.getIdfacturaselectronicas());
      }

      if(before.getPeso_archivo() != after.getPeso_archivo())
      {
         temp += "peso_archivo = ?, ";
         lista.add(after.getPeso_archivo());
      }

      if(before.getId_extension_archivo() != after.getId_extension_archivo())
      {
         temp += "id_extension_archivo = ?, ";
         lista.add(after.getId_extension_archivo());
      }

      // The text still equal to the bare prefix means no column was added, so no WHERE clause is
      // built.
      if(!temp.equals("UPDATE facturacionelectronica.archivo_certificacion SET "))
      {
         // Drops the trailing ", " left by the last column. The id is added last to match the
         // final placeholder.
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE id_archivo = ?";
         lista.add(after.getId_archivo());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";
   }
}
