package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Demoras;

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
* Clase de Acceso a Datos Java para la tabla demoras
*/
public class DemorasDao implements GenericDao<Demoras> {
   /**
   * Objeto de persistencia.
   */
   protected Persistencia persistencia;
   
   protected String server;
   
   /**
    * Every public query method overwrites this field, so it only reflects the most recent call
    * made on this instance.
    */
   protected String lastQuery = "";

   /**
   * Constructor que inicializa el objeto de persistencia.
   * @param persistencia Objeto que especifica la automatizacion de la creacion de los statements de conexion.
   * @param server Nombre del servidor al que se conecta.
   */
   @Inject
   public DemorasDao(Persistencia persistencia, @Named("Server13") String server) {
      // Each method opens its own connection to this server and closes it in finally, so no
      // transaction spans two calls.
      this.persistencia = persistencia;
      this.server = server;
   }
   
   /**
    * Regresa la ultima query que se utilizo.
    * Esto es concatenado con parametros y listo para pasarlo a una consola.
    * @return regresa la ultima query ejecutada con parametros
    */
   public String getLastQuery() {
      return lastQuery;
   }

   /**
   * Inserta el objeto que resive como parametro dentro de la BD.
   * @param o Objeto que se insertara dentro de la BD.
   * @return Numero de registros insertados, -1 para error.
   */
   public long create(Demoras o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // No column list is given, so the six parameters below must follow the table's column
         // order exactly. Adding or reordering a column breaks this insert.
         final String INSERT = "INSERT INTO monitoreo.demoras VALUES (?,?,?,?,?,?)";
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getIddemora());
         pp.setString(i++, o.getNombre());
         pp.setInt(i++, o.getEstatus());
         pp.setInt(i++, o.getIdpersonal());
         // java.util.Date values are converted to their JDBC types here, and a null field is bound
         // as SQL NULL.
         pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

         // executeUpdate returns the count of inserted rows, not a generated key.
         long key = ps.executeUpdate();

         return key;
      } catch (SQLException ex) {
         // On failure the error is logged together with the query text built so far, and the
         // method falls through to return -1.
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
      return -1L;
   }

   /**
   * Modifica los campos en la BD correspondientes al objecto entregado como parametro.
   * @param obj Objeto que se cambiara.
   * @return Numero de registros modificados, -1 para error.
   */
   public int edit(Demoras obj) {
      lastQuery = "";
      // The row must already exist: when find returns null, nothing is updated and -1 is returned.
      // find also resets lastQuery and uses its own connection.
      Demoras original = find(obj);
      if (original != null) {
         Demoras o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
            final String UPDATE = "UPDATE monitoreo.demoras SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE iddemora = ?";
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // iddemora is bound only in the WHERE clause, so edit can never change a row's key.
            pp.setInt(i++, o.getIddemora());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            if (key >= 0) {
               // After the update runs, lastQuery is replaced with an UPDATE that lists only the
               // columns differing from the row read by find. If no column differs, it holds no
               // query text.
               lastQuery = getShortUpdate(original, o);
            }
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
      return -1;
   }

   /**
   * Elimina el objeto especificado como parametro.
   * @param o Objeto a eliminar.
   * @return Numero de registros eliminados, -1 para error.
   */
   public int remove(Demoras o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         final String DELETE = "DELETE FROM monitoreo.demoras WHERE iddemora = ? ";
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getIddemora());

         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

         int key = ps.executeUpdate();

         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
      return -1;
   }

   /**
   * Busca el objeto indicado dentro de la BD.
   * @param o El objecto a buscar.
   * @return el objecto seleccionado, null si no existe o en caso de error.
   */
   public Demoras find(Demoras o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         final String FIND_BY_ID = "SELECT * FROM monitoreo.demoras WHERE iddemora = ? ";
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getIddemora());

         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

         rs = ps.executeQuery();
         if (rs.next()) {
            // The result is a new object built from the first matching row. Only the iddemora of
            // the argument is used.
            o = getEntityFromRS(rs);

            return o;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return null;
   }

   /**
   * Busca los objetos de acuerdo a los criterios y joins especificados.
   * @param cb CriteriaBuilder que especifica los criterios que se utilizaran para buscar.
   * @param jb JoinBuilder que especifica los joins para buscar.
   * @return Lista de ModelMap con el objeto que se busca y sus joins.
   */
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // Without a JoinBuilder there is no SELECT to run, so an empty list is returned and no
      // connection is opened.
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
            // With no criteria, the join query runs exactly as the JoinBuilder renders it.
            ps = conn.prepareStatement(jb.toString());
         } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
            // When there are no values to bind, the criteria text is appended with no WHERE added.
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  // Values are bound in list order starting at 1, matching the order of the ?
                  // markers in getPreparedCriteria.
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = jb.toString();
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
         }
         return list;
      } catch (Exception ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      // null signals an error, while a query with no matches returns an empty list, so callers
      // must check for both.
      return null;
   }

   /**
   * Busca una lista de objetos de acuerdo al criterio indicado.
   * @param cb Objeto que contiene el criterio de la busqueda anidado a su objeto.
   * @return Lista de objetos resultado de la busqueda.
   */
   public List<Demoras> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Demoras o = null;
      List<Demoras> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if (cb == null) {
            ps = conn.prepareStatement("SELECT * FROM monitoreo.demoras");
         } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement("SELECT * FROM monitoreo.demoras" + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement("SELECT * FROM monitoreo.demoras WHERE " + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM monitoreo.demoras WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = "SELECT * FROM monitoreo.demoras" + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = "SELECT * FROM monitoreo.demoras";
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
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }

      return null;
   }

   /**
   * Regresa todos los registros de la tabla.
   * @return Listado de objetos recuperados.
   */
   public List<Demoras> findAll() {
      // The cast selects the single-argument overload, which returns every row when the criteria
      // are null.
      return findBy((CriteriaBuilder) null);
   }

   /**
   * Devuelve el numero de registros que se encuentra en la tabla.
   * @param cb Objeto de criteria builder que contiene los campos del where.
   * @param query Query default en el caso de no especificar ningun parametro.
   * @return Entero que especifica el numero de registros.
   */
   public int getCount(CriteriaBuilder cb, String query) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
         if (cb == null) {
            // The query must return the count in its first column. If no row comes back the result
            // is 0, and an SQLException gives -1.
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
            } else {
               lastQuery = query + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = query;
         }
         rs = ps.executeQuery();
         if (rs.next()) {
            rows = rs.getInt(1);
         }
         return rows;
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return -1;
   }

   /**
   * Devuelve el numero de registros que se encuentra en la tabla.
   * @param cb Objeto de criteria builder que contiene los campos del where.
   * @return Entero que especifica el numero de registros.
   */
   public int getCount(CriteriaBuilder cb) {
      return getCount(cb, "SELECT COUNT(*) FROM monitoreo.demoras");
   }

   /**
   * Devuelve el numero de registros que se encuentra en la tabla.
   * @return Entero que especifica el numero de registros.
   */
   public int getCount() {
      return getCount(null);
   }

   /**
   * Devuelve la fecha actual.
   * @return Fecha tipo Date.
   */
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // This reads the database server's clock, not the JVM's, and it does not update
         // lastQuery.
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (rs.next()) {
            java.util.Date o = (java.util.Date) rs.getTimestamp(1);
            return o;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                 Thread.currentThread().getStackTrace());
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
      return null;
   }

   /**
   * Obtiene el objeto desde el ResultSet especificado.
   * @param rs Especifica el ResultSet del cual sacar el objeto.
   * @return Objeto rellenado con la informacion contenida en el ResultSet.
   */
   public Demoras getEntityFromRS(ResultSet rs) throws SQLException {
      Demoras o = null;
      if (rs != null) {
         o = new Demoras();
         // This reads the row the ResultSet is currently on, so the caller must already have
         // called next(). Per JDBC, an SQL NULL in an int column comes back as 0.
         o.setIddemora(rs.getInt("iddemora"));
         o.setNombre(rs.getString("nombre"));
         o.setEstatus(rs.getInt("estatus"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));

         return o;
      }
      return null;
   }
   
      /**
    * Devuelve un ModelMap del ResultSet que este en la posicion indicada, obtiene la informacion del resultset. Utilizado para los joins.
    * @param rs El resultset a retirar los datos.
    * @param index Indice del resultset para buscar el elemento.
    * @param join iterador de los joins por hacer.
    * @param actual Elemento del join que se debe de usar para el objeto actual.
    * @return ModelMap con el objeto guardado bajo el alias del join.
    * @throws SQLException
    * @throws InstantiationException
    * @throws IllegalAccessException 
    */
   public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException{
      ModelMap mc = null;
      Demoras o = null;
      if(rs != null && join != null){
         String alias = null;
         // When called as a nested join, the caller has already taken this entity's Join from the
         // iterator and passes it as actual. Only the first level pulls its own Join from the
         // iterator.
         if(actual != null){
            alias = actual.getAlias();
         }else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Demoras();
         o.setIddemora(rs.getInt(alias+".iddemora"));
         // index advances once per column read, six in all, so the next DAO receives the position
         // just past this entity. The values themselves are read by alias-qualified column name,
         // not by index.
         index++;
         o.setNombre(rs.getString(alias+".nombre"));
         index++;
         o.setEstatus(rs.getInt(alias+".estatus"));
         index++;
         o.setIdpersonal(rs.getInt(alias+".idpersonal"));
         index++;
         o.setFechamod(rs.getDate(alias+".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias+".horamod"));
         index++;
         if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null){
               // Every join after the first needs a DAO class to build its entity, so a
               // JoinBuilder without one stops the whole findBy.
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            // The next join's DAO reads the following entity from the same row and consumes the
            // rest of the iterator, so the chain recurses once per join. The last level creates
            // the ModelMap, and each level adds its own model as the recursion unwinds.
            mc = dao.getMapFromRS(rs, index, join, j);
         }else{
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }
 
    /**
    * Arma la query de UPDATE solo con los campos que cambiaron, con parametros ya concatenados.
    */
    private String getShortUpdate(Demoras before, Demoras after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.demoras SET ";

        // The original was found by this same id, so this branch only adds iddemora when the two
        // objects carry different keys.
        if(before.getIddemora() != after.getIddemora()){
            temp += "iddemora = ?, ";
            lista.add(after.getIddemora());
        }
        // A null nombre is treated as different from any non-null value.
        if(before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs. The else branch catches
        // the case where exactly one side is null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!temp.equals("UPDATE monitoreo.demoras SET ")){
            // This strips the trailing ", " left by the last SET entry. For example, if only
            // nombre and estatus changed, the result is "UPDATE monitoreo.demoras SET nombre = ?,
            // estatus = ? WHERE iddemora = ?" with the values filled in.
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE iddemora = ?";
            lista.add(after.getIddemora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
