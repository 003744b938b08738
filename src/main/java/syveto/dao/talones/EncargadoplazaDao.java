/*
 * Reads and writes rows of talones.encargadoplaza over JDBC, where a row is identified by the
 * three-column key idencargado, idplazadirectorio and idruta. Each public method opens its own
 * connection for the configured server and prepares one statement. It records the rendered SQL in
 * lastQuery and closes the result set, statement and connection in finally. A caught exception is
 * logged and reported as -1 or null instead of being thrown. edit loads the stored row through
 * find before updating, and findBy with a JoinBuilder hands each row to getMapFromRS, which chains
 * through the DAO of every later join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Encargadoplaza;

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

/**
 * DAO para la clase Encargadoplaza
 * <p>
 * Puede ser utilizado con o sin Guice</p>
 *
 */
public class EncargadoplazaDao implements GenericDao<Encargadoplaza> {

   /**
    * Objeto de persistencia
    */
   protected Persistencia persistencia;

   /**
    * Cadena que indica la instancia de la base de datos a la que se conectará.
    */
   protected String server;

   /**
    * Última consulta ejecutada
    */
    protected String lastQuery = "";

   /**
    * Regresa la última consulta realizada
    *
    * @return String consulta
    */
   public String getLastQuery() {
      // Every method except getCurrentDate resets this to empty before doing anything else, so it
      // only describes the most recent call made on this instance; getCurrentDate leaves it
      // unchanged.
      return lastQuery;
   }

   private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.encargadoplaza";
   private static final String FIND_BY_BASE = "SELECT * FROM talones.encargadoplaza";
   /**
    * The three key columns appear in this order in FIND_BY_ID, DELETE and the WHERE of UPDATE, and
    * each caller binds them in that order.
    */
   private static final String FIND_BY_ID = "SELECT * FROM talones.encargadoplaza WHERE idencargado = ? AND idplazadirectorio = ? AND idruta = ? ";
   /**
    * No column list is given, so the table's column order must match the seven values create
    * binds: idencargado, idplazadirectorio, idruta, fechamod, horamod, idpersonal, observaciones.
    */
   private static final String INSERT = "INSERT INTO talones.encargadoplaza VALUES (?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM talones.encargadoplaza WHERE idencargado = ? AND idplazadirectorio = ? AND idruta = ? ";
   /**
    * The key columns only appear in the WHERE clause, so this statement can never move a row to a
    * different key.
    */
   private static final String UPDATE = "UPDATE talones.encargadoplaza SET fechamod = ?, horamod = ?, idpersonal = ?, observaciones = ? WHERE idencargado = ? AND idplazadirectorio = ? AND idruta = ?";

    /**
     * Constructor de clase. Utiliza inyección de dependencias para obtener los
     * objetos
     *
     * @param persistencia Objeto de persistencia
     * @param server Recibe string que indica el servidor de base de datos al
     * que se tratará de acceder
     */
   @Inject
   public EncargadoplazaDao(Persistencia persistencia, @Named("Server23") String server) {
      super();
      // Guice supplies the connection name bound as "Server23", but the constructor can also be
      // called directly with any Persistencia and server name.
      this.persistencia = persistencia;
      this.server = server;
   }

   @Override
   public long create(Encargadoplaza o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdencargado());
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            // A null date or time is bound as SQL NULL; otherwise the value is rebuilt from its
            // epoch milliseconds as java.sql.Date or java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            // lastQuery is filled before execution so that the log written on failure shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // This is the update count from executeUpdate, for example 1 for one inserted row, not a
         // generated key.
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

   @Override
   public int edit(Encargadoplaza obj) {
      lastQuery = "";
      // find opens its own connection and overwrites lastQuery. It returns null both when no row
      // has this key and when the query fails, and either case gives -1 here without running the
      // update.
      Encargadoplaza original = find(obj);
      if (original != null) {
         Encargadoplaza o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order follows UPDATE: the four editable columns first, then the three key
            // values for the WHERE clause.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdencargado());
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Any update count, including 0, passes this test, so lastQuery is replaced after
            // every update that runs without error.
            if (key >= 0) {
               // The short form lists only the columns whose values changed. If nothing changed,
               // getShortUpdate returns "" and lastQuery ends up empty.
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
   public int remove(Encargadoplaza o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdencargado());
            pp.setInt(i++, o.getIdplazadirectorio());
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         // Returns the number of deleted rows, 0 when no row has the given key.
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

   @Override
   public Encargadoplaza find(Encargadoplaza o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getIdencargado());
         pp.setInt(i++, o.getIdplazadirectorio());
         pp.setInt(i++, o.getIdruta());
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         // With no matching row the method returns null, which is the same value it returns on an
         // SQL error.
         if (!rs.next()) {
            return null;
         } //no se encontró el registro
         o = getEntityFromRS(rs); // El objeto original se reemplaza por el obtenido de la BD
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
      // Without a JoinBuilder there is no SQL to run, so an empty list is returned and no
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
         // The JoinBuilder text supplies the SELECT. " WHERE " is added only when the criteria
         // carry values; otherwise the criteria text is appended as it stands.
         if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
         } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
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
            // Each row gets a fresh iterator and starts at index 1 with no current join, so
            // getMapFromRS takes its alias from the first join in the list.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
         }
         return list;
      } catch (Exception ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         // Any exception, including the RuntimeException raised when a join lacks a DAO class,
         // ends in null rather than an empty list.
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Encargadoplaza> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Encargadoplaza o = null;
      List<Encargadoplaza> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         if (cb == null) {
            // The same three-way choice as in the join variant, but built on a plain SELECT of
            // every column of the table.
            ps = conn.prepareStatement(FIND_BY_BASE);
         } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
         // The result is an empty list when no row matches and null only after an SQLException.
         return list;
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
   public List<Encargadoplaza> findAll() {
      // Passing null criteria runs FIND_BY_BASE with no WHERE clause.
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
         } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            // With no row returned the count stays 0; -1 is kept for failures.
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
      // Counts rows of talones.encargadoplaza that match the criteria, or all rows when cb is
      // null.
      return getCount(cb, GET_COUNT);
   }

   @Override
   public int getCount() {
      return getCount(null);
   }

   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // The time comes from the database server's clock, not from the JVM.
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         } //no se encontró el registro
         // A java.sql.Timestamp is a java.util.Date, so it is returned as is.
         java.util.Date o = rs.getTimestamp(1);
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
   public Encargadoplaza getEntityFromRS(ResultSet rs) throws SQLException {
      Encargadoplaza o = null;
      if (rs != null) {
         o = new Encargadoplaza();
         o.setIdencargado(rs.getInt("idencargado"));
         o.setIdplazadirectorio(rs.getInt("idplazadirectorio"));
         o.setIdruta(rs.getInt("idruta"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setObservaciones(rs.getString("observaciones"));
         return o;
      } else {
         return null;
      }
   }
   
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      Encargadoplaza o = null;
      if (rs != null && join != null) {
         String alias = null;
         // In a recursive call the caller passes the join it already took, and its alias is used.
         // On the first call the alias comes from the next join in the iterator.
         if (actual != null) {
            alias = actual.getAlias();
         } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Encargadoplaza();
         // Columns are read by the label alias.column; with alias "e" this reads "e.idencargado".
         o.setIdencargado(rs.getInt(alias + ".idencargado"));
         // index is only advanced here, once per column, so a call starting at 1 hands 8 to the
         // next DAO.
         index++;
         o.setIdplazadirectorio(rs.getInt(alias + ".idplazadirectorio"));
         index++;
         o.setIdruta(rs.getInt(alias + ".idruta"));
         index++;
         o.setFechamod(rs.getDate(alias + ".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias + ".horamod"));
         index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         index++;
         o.setObservaciones(rs.getString(alias + ".observaciones"));
         index++;
         if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next join's DAO class is resolved through the injector and continues with the
            // same ResultSet, index and iterator.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } else {
            // The last DAO in the chain creates the map. On the way back up each level adds its
            // own model, so the map holds one entry per alias.
            mc = new ModelMap(new HashMap<>()); //Mapa vacío: no quedan más joins
         }
         mc.addModel(alias, o);
      }
      return mc;
   }
   
   /**
    * Compares the stored row with the edited one, field by field, and renders an UPDATE that sets
    * only the columns whose values differ, with their new values. Integers are compared with !=
    * and dates, times and strings with equals.
    */
   private String getShortUpdate(Encargadoplaza before, Encargadoplaza after) throws SQLException{
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE talones.encargadoplaza SET ";
      if(before.getIdencargado() != after.getIdencargado()){
         temp+="idencargado = ?, ";
         lista.add(after.getIdencargado());
      }
      if(before.getIdplazadirectorio() != after.getIdplazadirectorio()){
         temp+="idplazadirectorio = ?, ";
         lista.add(after.getIdplazadirectorio());
      }
      if(before.getIdruta() != after.getIdruta()){
         temp+="idruta = ?, ";
         lista.add(after.getIdruta());
      }
      // This branch handles a non-null old date that differs from the new one, including a new
      // null. The else-if covers an old null replaced by a value.
      if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
         temp+="fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
         temp+="fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
         temp+="horamod = ?, ";
         lista.add(after.getHoramod());
      }
      else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
         temp+="horamod = ?, ";
         lista.add(after.getHoramod());
      }
      if(before.getIdpersonal() != after.getIdpersonal()){
         temp+="idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }
      // Null on both sides counts as unchanged; a null on only one side counts as a change.
      if(before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null){
         temp+="observaciones = ?, ";
         lista.add(after.getObservaciones());
      }
      // When no column differs, "" is returned instead of an UPDATE with an empty SET list.
      if(!temp.equals("UPDATE talones.encargadoplaza SET ")){
         // Removes the trailing ", " left by the last column added.
         temp = temp.substring(0,temp.length()-2);
         temp+=" WHERE idencargado = ? AND idplazadirectorio = ? AND idruta = ?";
         // The key comes from after. In edit the stored row was found by this same key, so the
         // three key comparisons above never add a column there.
         lista.add(after.getIdencargado());
         lista.add(after.getIdplazadirectorio());
         lista.add(after.getIdruta());
         return DBUtils.getQueryFromprepareStatement(temp,lista);
      }
      return "";
   }
}
