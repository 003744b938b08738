/*
 * Maps rows of clientes.solicitudcredito_oficinadocucredito to Solicitudcredito_oficinadocucredito
 * objects and back over JDBC, using connections that the injected Persistencia opens for the
 * configured server name. Each public database call opens its own connection and binds parameters
 * through PreparedParams or setObject. It stores a readable copy of the SQL in lastQuery before
 * running it, then closes the result set, statement and connection in finally. SQL failures are
 * logged with lastQuery and returned as -1 or null. The join form of findBy chains getMapFromRS
 * across the DAOs named by a JoinBuilder, and each DAO adds its model to one ModelMap under its
 * alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_oficinadocucredito;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Solicitudcredito_oficinadocucreditoDao implements GenericDao<Solicitudcredito_oficinadocucredito> {

   /**
    * Source of connections: each method calls connect(server) once and closes that connection in
    * its own finally block.
    */
   protected Persistencia persistencia;
   
   /**
    * Name handed to Persistencia.connect, injected from the binding named "Server13".
    */
   protected String server;
   
   /**
    * Most recent SQL with its parameters inlined, used in log messages. Most methods reset it to
    * empty at the start, but getCurrentDate leaves it unchanged.
    */
   protected String lastQuery;
   
   private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_oficinadocucredito";
   
   private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_oficinadocucredito";
   
   private static final String FIND_BY_ID = 
      "SELECT * FROM clientes.solicitudcredito_oficinadocucredito WHERE idregistro_oficinadocumentacredito = ? ";
   
   /**
    * The first column receives null. The six placeholders follow the order in which create binds
    * them, from idsolicitud through horamod.
    */
   private static final String INSERT = "INSERT INTO clientes.solicitudcredito_oficinadocucredito VALUES (null,?,?,?,?,?,?)";
   
   private static final String DELETE = 
      "DELETE FROM clientes.solicitudcredito_oficinadocucredito WHERE idregistro_oficinadocumentacredito = ? ";
   
   /**
    * Six placeholders come in the same order as INSERT, then the key for the WHERE clause, so edit
    * must bind the key seventh.
    */
   private static final String UPDATE = 
      "UPDATE clientes.solicitudcredito_oficinadocucredito SET "+
      "idsolicitud = ?, "+
      "idoficinaadministradora = ?, "+
      "idoficinadocumenta = ?, "+
      "idpersonal = ?, "+
      "fechamod = ?, "+
      "horamod = ? "+
      "WHERE idregistro_oficinadocumentacredito = ?";

   /**
    * Guice supplies both arguments. lastQuery starts as an empty string, so getLastQuery never
    * returns null before the first call.
    */
   @Inject
   public Solicitudcredito_oficinadocucreditoDao(Persistencia persistencia, @Named("Server13") String server) {
      this.lastQuery = "";
      this.persistencia= persistencia;
      this.server = server;
   }

   public String getLastQuery() {
      return this.lastQuery;
   }
   
   @Override
   public long create(Solicitudcredito_oficinadocucredito o) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the id the
         // database assigned to the new row.
         ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++, o.getIdsolicitud());
         pp.setString(i++, o.getIdoficinaadministradora());
         pp.setString(i++, o.getIdoficinadocumenta());
         pp.setInt(i++, o.getIdpersonal());
         // The java.util.Date values are converted by their millisecond value, and a null field is
         // passed to PreparedParams as null.
         pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
         // Set before execution so that the catch block logs the exact statement that failed.
         this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // key first holds the affected row count (1 for this single-row insert). It is replaced
         // only if the driver returns a generated key, so with no key row the caller gets 1 rather
         // than an id.
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if (rs.next()) {
            key = rs.getLong(1);
         }
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         // -1 marks failure, apart from any id or count that is returned on success.
         return -1;
      } finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
      }
   }

   @Override
   public int edit(Solicitudcredito_oficinadocucredito obj) {
      this.lastQuery = "";
      // find opens and closes its own connection and overwrites lastQuery. When no row has this
      // key, the method returns -1 without running the update. The stored row is kept so
      // getShortUpdate can compare old and new values.
      Solicitudcredito_oficinadocucredito original = find(obj);
      if (original!=null) {
         Solicitudcredito_oficinadocucredito o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);
         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud());
            pp.setString(i++, o.getIdoficinaadministradora());
            pp.setString(i++, o.getIdoficinadocumenta());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key is bound last to match the WHERE placeholder.
            pp.setInt(i++, o.getIdregistro_oficinadocumentacredito());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a row count of zero or more, so this branch runs whenever no
            // exception occurs, even when 0 rows matched. lastQuery is then replaced by a
            // statement that lists only the changed columns, or by "" when no column differs.
            if (key>=0) {
               this.lastQuery = getShortUpdate(original, o);
            }
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
   public int remove(Solicitudcredito_oficinadocucredito o) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         // Only the key is read from o, and every other field is ignored. The row count is
         // returned, so 0 means no row had that id.
         pp.setInt(i++, o.getIdregistro_oficinadocumentacredito());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
      } catch(SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   @Override
   public Solicitudcredito_oficinadocucredito find(Solicitudcredito_oficinadocucredito o) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         // The lookup uses only o's key. Reassigning o below does not change the caller's object;
         // the row comes back as a new instance.
         pp.setInt(i++, o.getIdregistro_oficinadocumentacredito());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (rs.next()) {
            o = getEntityFromRS(rs);
            return o;
         } else {
            // null is returned both when no row matches and on an SQL error, so callers cannot
            // tell the two cases apart.
            return null;
         }
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // A null JoinBuilder gives an empty list without touching the database, because the SELECT
      // text comes entirely from jb.toString().
      if (jb ==null) {
         return new ArrayList<>();
      }
      this.lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if (cb==null) {
            ps = conn.prepareStatement(jb.toString());
         } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
             ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
         } else {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb!=null) {
            if (cb.getValuesList()!=null) {
               // Values are bound from index 1 in list order, matching the placeholders in
               // getPreparedCriteria.
               for(Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }

         } else {
            this.lastQuery = jb.toString();
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            // Each row gets a fresh iterator over the join list, so the chain restarts at the
            // first join. Column position 1 is where the first model starts.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm!=null) {
               list.add(mm);
            }
         }
         return list;
      } catch(Exception ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }
   @Override
   public List<Solicitudcredito_oficinadocucredito> findBy(CriteriaBuilder cb) {
      this.lastQuery = "";
      Solicitudcredito_oficinadocucredito o = null;
      List<Solicitudcredito_oficinadocucredito> list = new ArrayList<>();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if (cb==null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
         } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
         } else {
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb!=null) {
            if (cb.getValuesList()!=null) {
               for(Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }

         } else {
            this.lastQuery = FIND_BY_BASE;
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            o = getEntityFromRS(rs);
            if (o!=null) {
               list.add(o);
            }
         }
         return list;
      } catch(SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
          return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Solicitudcredito_oficinadocucredito> findAll() {
      // With no criteria the whole table is read.
      return findBy(null);
   }

   @Override
   public int getCount(CriteriaBuilder cb, String query) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = this.persistencia.connect(this.server);
      try {
         if (cb==null) {
            ps = conn.prepareStatement(query);
         } else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
         } else { 
            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb!=null) {
            if (cb.getValuesList()!=null) {
               for(Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               this.lastQuery = query + cb.getPreparedCriteria();
            }

         } else {
            this.lastQuery = query;
         }
         rs = ps.executeQuery();
         if (rs.next()) {
            rows = rs.getInt(1);
         }         
         return rows; 
      } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public int getCount(CriteriaBuilder cb) {
      // Counts rows of this table that match cb, using GET_COUNT as the base query.
      return getCount(cb, GET_COUNT);
   }

   @Override
   public int getCount() {
      // Counts every row of the table.
      return getCount(null);
   }
   
   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (rs.next()) {
            java.util.Date o = rs.getTimestamp(1);
            return o;
         }
         else
            return null;
      } catch(SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public Solicitudcredito_oficinadocucredito getEntityFromRS(ResultSet rs) throws SQLException {
      Solicitudcredito_oficinadocucredito o = null;
      if (rs!= null) {
         o = new Solicitudcredito_oficinadocucredito();
         o.setIdregistro_oficinadocumentacredito(rs.getInt("idregistro_oficinadocumentacredito"));
         o.setIdsolicitud(rs.getInt("idsolicitud"));
         o.setIdoficinaadministradora(rs.getString("idoficinaadministradora"));
         o.setIdoficinadocumenta(rs.getString("idoficinadocumenta"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
         return o;
      } else
         return null;
   }

   /**
    * Utilice este metodo cuando tiene un find tipo join, apartir el ResultSet genera un ModelMap.
    * Con el ModelMap puede cross referenciar los modelos generados. El index, se refiere al indice a donde inicia 
    * el objeto, es decir, si el objeto es consecutivo solamente coloque 1, pero si el modelo esta al final del ResultSet
    * coloque el index en donde inicia.
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      // In English: use this with a join query; it builds a ModelMap from the ResultSet so the
      // models can refer to one another. index is the column where this model starts: 1 when it
      // comes first, later when it sits further along the row.
      ModelMap mc = null;
      Solicitudcredito_oficinadocucredito o = null;
      if (rs != null && join!=null) {
         String alias = null;
         // A DAO reached through the chain is given its Join as actual and takes its alias from
         // it. At the head of the chain the alias comes from the first join in the iterator.
         if (actual!=null) {
            alias = actual.getAlias();
         } else if (join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Solicitudcredito_oficinadocucredito();
         // Columns are read by the label alias.column, so the join query must expose those labels.
         // index is advanced once per column only to tell the next DAO where its columns begin;
         // for example, a call with 1 passes 8 on.
         o.setIdregistro_oficinadocumentacredito(rs.getInt(alias + ".idregistro_oficinadocumentacredito" ));
         index++;
         o.setIdsolicitud(rs.getInt(alias + ".idsolicitud" ));
         index++;
         o.setIdoficinaadministradora(rs.getString(alias + ".idoficinaadministradora" ));
         index++;
         o.setIdoficinadocumenta(rs.getString(alias + ".idoficinadocumenta" ));
         index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal" ));
         index++;
         o.setFechamod(rs.getDate(alias + ".fechamod" ));
         index++;
         o.setHoramod(rs.getTime(alias + ".horamod" ));
         index++;
         // If more joins follow, the next DAO class is obtained from the Guice injector and reads
         // the same row with the same iterator. It returns the shared ModelMap, and this model is
         // added afterwards. The last DAO in the chain creates the map.
         if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao()!=null) {
               GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
            } else {
               // This unchecked exception reaches findBy's catch, which logs it and returns null.
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
         } else {
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }
   
   /**
    * Builds the text of an UPDATE that lists only the columns whose values changed, for lastQuery;
    * it is never executed. The office strings are compared by calling equals on before's values,
    * so those must be non-null.
    */
   private String getShortUpdate(Solicitudcredito_oficinadocucredito before, Solicitudcredito_oficinadocucredito after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE clientes.solicitudcredito_oficinadocucredito SET ";
      
      if (before.getIdregistro_oficinadocumentacredito() != after.getIdregistro_oficinadocumentacredito()) {
         temp = temp + "idregistro_oficinadocumentacredito = ?, ";
         lista.add(after.getIdregistro_oficinadocumentacredito());
      }
      
      if (before.getIdsolicitud() != after.getIdsolicitud()) {
         temp = temp + "idsolicitud = ?, ";
         lista.add(after.getIdsolicitud());
      }
      
      if (!before.getIdoficinaadministradora().equals(after.getIdoficinaadministradora())) {
         temp = temp + "idoficinaadministradora = ?, ";
         lista.add(after.getIdoficinaadministradora());
      }
      
      if (!before.getIdoficinadocumenta().equals(after.getIdoficinadocumenta())) {
         temp = temp + "idoficinadocumenta = ?, ";
         lista.add(after.getIdoficinadocumenta());
      }
      
      if (before.getIdpersonal() != after.getIdpersonal()) {
         temp = temp + "idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }
      
      // The first branch covers a non-null old date that differs from the new one, including a new
      // null. The second covers a null old date with a non-null new one. Both null counts as
      // unchanged.
      if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
         temp = temp + "fechamod = ?, ";
         lista.add(after.getFechamod());
      } else if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)) {
         temp = temp + "fechamod = ?, ";
         lista.add(after.getFechamod());
      }
      
      // Uses the same three cases as fechamod, applied to the time column.
      if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
         temp = temp + "horamod = ?, ";
         lista.add(after.getHoramod());
      } else if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)) {
         temp = temp + "horamod = ?, ";
         lista.add(after.getHoramod());
      }
      
      // Comparing against the bare prefix detects when nothing changed, and then "" is returned.
      // Otherwise the trailing ", " is cut off: "SET idpersonal = ?, " becomes "SET idpersonal =
      // ?". The key is appended last to fill the WHERE placeholder.
      if (!temp.equals("UPDATE clientes.solicitudcredito_oficinadocucredito SET ")) {
         temp = temp.substring(0, temp.length()-2);
         temp = temp + " WHERE idregistro_oficinadocumentacredito = ?";
         lista.add(after.getIdregistro_oficinadocumentacredito());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      } else return "";
   }
   
}
