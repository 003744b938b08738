/*
 * Reads and writes rows of the contabilidad.presupuesto table, mapping each row to a Presupuesto
 * and back. Each operation opens its own connection from the injected Persistencia for the named
 * server. It binds values by position, through PreparedParams or setObject, and closes the result
 * set, statement and connection in a finally block. SQL failures are logged with the statement
 * text and turned into a sentinel return (-1 or null) rather than thrown. The lastQuery field is
 * written by every operation except getCurrentDate; edit replaces it with a compact UPDATE naming
 * only changed columns. findBy with a JoinBuilder chains getMapFromRS across the DAO of each join
 * to assemble one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Presupuesto;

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
import java.util.logging.Level;

/**
 * Implementacion de Dao siguiendo el estandar
 */
public class PresupuestoDao implements GenericDao<Presupuesto> {

   /**
    * Instancia de la persistencia
    */
   protected Persistencia persistencia;
   /**
    * Connection name passed to persistencia.connect on every call; it is injected from the binding
    * named Server13, so all operations of one instance reach the same database.
    */
   protected String server;
   /**
    * Rendered SQL of the most recent statement, reset to empty at the start of each operation; it
    * is instance state, so when several callers share one instance it reflects whichever call
    * wrote last.
    */
   protected String lastQuery = "";
   /**
    * Query que obtiene el numero de total de filas
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.presupuesto";

   /**
    * Unfiltered select used by findBy(CriteriaBuilder) and so by findAll; criteria text is
    * appended to it directly, so it must end where a WHERE clause can follow.
    */
   private static final String FIND_BY_BASE="SELECT * FROM contabilidad.presupuesto";
   /**
    * Query que hace una busqueda de Presupuesto por su llave primaria
    */
   private static final String FIND_BY_ID = "SELECT * FROM contabilidad.presupuesto WHERE idpresupuesto = ? ";
   /**
    * Query que hace la insercion de Presupuesto
    */
   private static final String INSERT = "INSERT INTO contabilidad.presupuesto VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   /**
    * Query que hace la eliminacion de Presupuesto
    */
   private static final String DELETE = "DELETE FROM contabilidad.presupuesto WHERE idpresupuesto = ? ";
   /**
    * Query que hace la modificacion de Presupuesto
    */
   private static final String UPDATE = "UPDATE contabilidad.presupuesto SET proyecto = ?, idoficina = ?, status = ?, observacion = ?, idpersonal = ?, fechamod = ?, horamod = ?, idcancelo = ?, idtermino = ?, importepesos = ?, importedolar = ?, fechainicio = ?, fechafin = ? WHERE idpresupuesto = ?";

   /**
    * Constructor de PresupuestoDao
    *
    * @param persistencia Injectado por el contenedor
    */
   @Inject
   public PresupuestoDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

   /**
    * Empty if the latest call failed before its query was rendered, or if an edit found no column
    * that differed from the stored row.
    */
   public String getLastQuery() {
      return lastQuery;
   }

   /**
    * Crea la entidad Presupuesto en la base de datos
    *
    * @param o Presupuesto a ser creado
    * @return Llave generada, o cantidad de filas afectadas si no se genero llave
    */
   @Override
   public long create(Presupuesto o) {
      // Cleared first so that a failure while preparing or binding logs an empty string rather
      // than the previous call's query.
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // RETURN_GENERATED_KEYS asks the driver to expose the id the database assigns, since the
         // INSERT passes null for the first column.
         ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
         PreparedParams pp = new PreparedParams(ps);
         // Parameters bind in the order of the INSERT's thirteen placeholders, which must match
         // the table's column order after idpresupuesto; moving one setter shifts each later value
         // into the wrong column.
         int i = 1;
         pp.setString(i++, o.getProyecto());
         pp.setString(i++, o.getIdoficina());
         pp.setInt(i++, o.getStatus());
         pp.setString(i++, o.getObservacion());
         pp.setInt(i++, o.getIdpersonal());
         // java.util.Date values are converted to java.sql.Date through their millisecond time; a
         // null property is bound as SQL NULL.
         pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
         pp.setInt(i++, o.getIdcancelo());
         pp.setInt(i++, o.getIdtermino());
         pp.setDouble(i++, o.getImportepesos());
         pp.setDouble(i++, o.getImportedolar());
         pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
         pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
         // Rendered after binding so the logged text carries the actual values.
         this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
         // Starts as the affected-row count and is replaced by the generated key when one comes
         // back; a one-row insert given id 57 returns 57, and returns 1 if the driver exposes no
         // key.
         long key = ps.executeUpdate();
         rs = ps.getGeneratedKeys();
         if (rs.next()) {
            key = rs.getLong(1);
         }
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         // -1 marks failure, distinct from any generated key or row count.
         return -1L;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Modifica la entidad en la base de datos.
    *
    * @param o es el objeto que trae el query
    * @return Cantidad de filas afectadas por la operacion
    */
   @Override
   public int edit(Presupuesto o) {
      this.lastQuery = "";
      // The stored row is loaded first, over its own connection, both to refuse a missing row and
      // to keep the before-image for getShortUpdate; this call also overwrites lastQuery.
      Presupuesto original = find(o);
      if (original == null) {
         // -1 here means no row has that id, the same value returned on a SQL error.
         return -1;
      }
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(UPDATE);
         PreparedParams pp = new PreparedParams(ps);
         // Same thirteen values as create in the same order, followed by the id as the fourteenth
         // parameter for the WHERE clause.
         int i = 1;
         pp.setString(i++, o.getProyecto());
         pp.setString(i++, o.getIdoficina());
         pp.setInt(i++, o.getStatus());
         pp.setString(i++, o.getObservacion());
         pp.setInt(i++, o.getIdpersonal());
         pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
         pp.setInt(i++, o.getIdcancelo());
         pp.setInt(i++, o.getIdtermino());
         pp.setDouble(i++, o.getImportepesos());
         pp.setDouble(i++, o.getImportedolar());
         pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
         pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
         pp.setLong(i++, o.getIdpresupuesto());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
         int key = ps.executeUpdate();
         // After a successful statement lastQuery is replaced by the compact form listing only
         // changed columns; it becomes empty when nothing differs from the stored row.
         if (key >= 0) {
            this.lastQuery = getShortUpdate(original, o);
         }
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Elimina la entidad de la base de datos
    *
    * @param o Presupuesto a ser eliminado
    * @return Cantidad de filas afectadas por la operacion
    */
   @Override
   public int remove(Presupuesto o) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         // Only the id is bound; the other properties of the argument play no part in the delete.
         pp.setLong(i++, o.getIdpresupuesto());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
         // Number of rows deleted: 1 when the id existed, 0 when it did not.
         int key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(rs);
         DBUtils.close(ps);
         DBUtils.close(conn);
      }
   }

   /**
    * Es una busqueda por la llave primaria
    *
    * @param o Presupuesto a ser buscado
    * @return La entidad de Presupuesto si la encontro,
    * caso contrario es nulo.
    */
   @Override
   public Presupuesto find(Presupuesto o) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         // Only the id of the argument is read; its other properties are ignored.
         pp.setLong(i++, o.getIdpresupuesto());
         this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
         rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         }
         // The argument object is not modified; a new Presupuesto built from the first matching
         // row is returned.
         o = getEntityFromRS(rs);
         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Busca Presupuesto por cualquiera de sus atributos
    *
    * @param cb Criterios de busqueda
    * @return Listado con los resultados de la busqueda
    */
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      // Without a join description there is no select list to run, so an empty list is returned
      // and lastQuery is left as it was.
      if (jb == null) {
         return new ArrayList<>();
      }
      this.lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // The JoinBuilder text supplies the SELECT and FROM parts. With no criteria it runs as
         // is; with criteria but no bound values the criteria text is appended with no WHERE
         // added; otherwise " WHERE " joins the two.
         if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
         } else if (cb.getValuesList() == null
                 || cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               // Values bind in list order to the placeholders of getPreparedCriteria, starting at
               // 1.
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(
                       jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                       cb.getValuesList()
               );
            } else {
               this.lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
         } else {
            this.lastQuery = jb.toString();
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            // Each row gets a fresh iterator over the join list and starts at column index 1, so
            // the chain of DAOs is walked from the first join again for every row.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
         }
         return list;
      } catch (Exception ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         // null separates a failure from an empty result, which comes back as an empty list.
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Busca Presupuesto por cualquiera de sus atributos
    * sin los joins
    *
    * @param cb Criterios de busqueda
    * @return Listado con los resultados de la busqueda
    */
   @Override
   public List<Presupuesto> findBy(CriteriaBuilder cb) {
      this.lastQuery = "";
      Presupuesto o = null;
      List<Presupuesto> list = new ArrayList();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         // Same three shapes as the join variant, but over FIND_BY_BASE: no criteria lists every
         // row, criteria without values are appended directly, and criteria with values follow "
         // WHERE ".
         if (cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
         } else if (cb.getValuesList() == null
                 || cb.getValuesList().isEmpty()) {
            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
         } else {
            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               this.lastQuery = DBUtils.getQueryFromprepareStatement(
                       FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                       cb.getValuesList()
               );
            } else {
               this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
         } else {
            this.lastQuery = FIND_BY_BASE;
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            // Rows map by plain column name, which matches the unqualified columns of the base
            // select.
            o = getEntityFromRS(rs);
            if (o != null) {
               list.add(o);
            }
         }
         return list;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Devuelve todos los registros
    *
    * @return Lista de todos los presupuesto en la base de datos
    */
   @Override
   public List<Presupuesto> findAll() {
      // Passing null selects every row with no filter; the result is null rather than an empty
      // list if the query fails.
      return findBy(null);
   }

   /**
    * Numero de registros de la busqueda
    *
    * @param cb Criterios de busqueda
    * @param query Query a ejecutar con el cb
    * @return Cantidad de registros
    */
   @Override
   public int getCount(CriteriaBuilder cb, String query) {
      this.lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try {
         if (cb == null) {
            // The caller's query must produce the count in its first column; criteria attach to it
            // with the same three cases as findBy.
            ps = conn.prepareStatement(query);
         } else if (cb.getValuesList() == null
                 || cb.getValuesList().isEmpty()) {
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
               this.lastQuery = DBUtils.getQueryFromprepareStatement(
                       query + " WHERE " + cb.getPreparedCriteria(),
                       cb.getValuesList()
               );
            } else {
               this.lastQuery = query + cb.getPreparedCriteria();
            }
         } else {
            this.lastQuery = query;
         }
         rs = ps.executeQuery();
         // A query that returns no row leaves the count at 0; -1 is kept for SQL errors.
         if (rs.next()) {
            rows = rs.getInt(1);
         }
         return rows;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return -1;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Numero de registros de la busqueda
    *
    * @param cb Criterios de busqueda
    * @return Cantidad de registros
    */
   @Override
   public int getCount(CriteriaBuilder cb) {
      // Uses COUNT(*) over the whole table as the base; for example, criteria "status = ?" with
      // value 2 counts the rows whose status is 2.
      return this.getCount(cb, GET_COUNT);
   }

   /**
    * Numero de registros en la base de datos
    *
    * @return Cantidad de registros
    */
   @Override
   public int getCount() {
      // getCount(null) resolves to the one-argument overload, which counts every row of the table.
      return getCount(null);
   }

   /**
    * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database clock rather
    * than the JVM's; the Timestamp is returned as a java.util.Date, null on error, and lastQuery
    * is not touched.
    */
   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         }
         java.util.Date o = rs.getTimestamp(1);
         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Metodo que convierte el cursor de la tabla de Presupuesto
    * en una Presupuesto
    *
    * @param rs El cursor con los resultados de la consulta
    * @return Presupuesto si el cursor posee un dato, caso
    * contratio nullo
    * @throws SQLException
    */
   @Override
   public Presupuesto getEntityFromRS(ResultSet rs) throws SQLException {
      Presupuesto o = null;
      // Reads the current row by column name without advancing the cursor, so callers must call
      // next first; a null cursor gives null, and under JDBC's primitive getters a SQL NULL in an
      // int or double column comes back as 0.
      if (rs != null) {
         o = new Presupuesto();
         o.setIdpresupuesto(rs.getLong("idpresupuesto"));
         o.setProyecto(rs.getString("proyecto"));
         o.setIdoficina(rs.getString("idoficina"));
         o.setStatus(rs.getInt("status"));
         o.setObservacion(rs.getString("observacion"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechamod(rs.getDate("fechamod"));
         o.setHoramod(rs.getTime("horamod"));
         o.setIdcancelo(rs.getInt("idcancelo"));
         o.setIdtermino(rs.getInt("idtermino"));
         o.setImportepesos(rs.getDouble("importepesos"));
         o.setImportedolar(rs.getDouble("importedolar"));
         o.setFechainicio(rs.getDate("fechainicio"));
         o.setFechafin(rs.getDate("fechafin"));
         return o;
      }
      return null;
   }

   /**
    * Builds one ModelMap per row by recursion along the join list. The first call, with actual
    * null, takes the alias from the first join, and each later call receives its Join as actual.
    * This level reads its Presupuesto from alias-qualified labels, then gets the next join's DAO
    * from the injector and calls it with the same iterator. The innermost call creates the map,
    * and each level adds its model under its alias as the calls return.
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      Presupuesto o = null;
      if (rs != null && join != null) {
         String alias = null;
         if (actual != null) {
            alias = actual.getAlias();
         } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Presupuesto();
         // Labels such as alias plus ".idpresupuesto" require the select list to expose each
         // column under an alias-qualified name.
         o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
         // index counts the fourteen columns of this entity and is handed to the next DAO,
         // although reads here go by label; starting at 1, the next DAO receives 15.
         index++;
         o.setProyecto(rs.getString(alias + ".proyecto"));
         index++;
         o.setIdoficina(rs.getString(alias + ".idoficina"));
         index++;
         o.setStatus(rs.getInt(alias + ".status"));
         index++;
         o.setObservacion(rs.getString(alias + ".observacion"));
         index++;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         index++;
         o.setFechamod(rs.getDate(alias + ".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias + ".horamod"));
         index++;
         o.setIdcancelo(rs.getInt(alias + ".idcancelo"));
         index++;
         o.setIdtermino(rs.getInt(alias + ".idtermino"));
         index++;
         o.setImportepesos(rs.getDouble(alias + ".importepesos"));
         index++;
         o.setImportedolar(rs.getDouble(alias + ".importedolar"));
         index++;
         o.setFechainicio(rs.getDate(alias + ".fechainicio"));
         index++;
         o.setFechafin(rs.getDate(alias + ".fechafin"));
         index++;
         if (join.hasNext()) {
            Join j = join.next();
            // A join without a DAO class cannot be mapped, so mapping stops with a
            // RuntimeException, which findBy catches and turns into null.
            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next DAO is built by the Guice injector, so it gets its own injected persistence
            // and server.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } else {
            // The last join of the chain creates the map that every level then fills.
            mc = new ModelMap(new HashMap());
         }
         // Added after the recursive call returns, so the innermost join's model enters the map
         // first.
         mc.addModel(alias, o);
      }
      return mc;
   }

   /**
    * Renders, for the log only, an UPDATE naming just the columns whose values differ between the
    * stored row and the edited object; nothing is executed here. Each differing column appends
    * "col = ?, " and its new value in order, the id is added last for the WHERE, and an unchanged
    * object yields an empty string. If only status changed from 1 to 3, the text becomes "UPDATE
    * contabilidad.presupuesto SET status = ? WHERE idpresupuesto = ?" with the values 3 and the
    * id.
    */
   private String getShortUpdate(Presupuesto before, Presupuesto after) throws SQLException {
      ArrayList lista = new ArrayList();
      String temp = "UPDATE contabilidad.presupuesto SET ";
      if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
         temp += "idpresupuesto = ?, ";
         lista.add(after.getIdpresupuesto());
      }
      if (!before.getProyecto().equals(after.getProyecto())) {
         temp += "proyecto = ?, ";
         lista.add(after.getProyecto());
      }
      if (!before.getIdoficina().equals(after.getIdoficina())) {
         temp += "idoficina = ?, ";
         lista.add(after.getIdoficina());
      }
      if (before.getStatus() != after.getStatus()) {
         temp += "status = ?, ";
         lista.add(after.getStatus());
      }
      if (!before.getObservacion().equals(after.getObservacion())) {
         temp += "observacion = ?, ";
         lista.add(after.getObservacion());
      }
      if (before.getIdpersonal() != after.getIdpersonal()) {
         temp += "idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }
      // Nullable dates take two branches: the first catches a stored value that differs from the
      // new one, including a new null; the else branch catches a stored null replaced by a value.
      // Equal dates, or both null, add nothing.
      if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
         temp += "fechamod = ?, ";
         lista.add(after.getFechamod());
      } else if (before.getFechamod() != after.getFechamod()) {
         if (before.getFechamod() == null || after.getFechamod() == null) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
         }
      }
      if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
         temp += "horamod = ?, ";
         lista.add(after.getHoramod());
      } else if (before.getHoramod() != after.getHoramod()) {
         if (before.getHoramod() == null || after.getHoramod() == null) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
         }
      }
      if (before.getIdcancelo() != after.getIdcancelo()) {
         temp += "idcancelo = ?, ";
         lista.add(after.getIdcancelo());
      }
      if (before.getIdtermino() != after.getIdtermino()) {
         temp += "idtermino = ?, ";
         lista.add(after.getIdtermino());
      }
      // Amounts are compared with exact double inequality, so any difference in the stored binary
      // value counts as a change.
      if (before.getImportepesos() != after.getImportepesos()) {
         temp += "importepesos = ?, ";
         lista.add(after.getImportepesos());
      }
      if (before.getImportedolar() != after.getImportedolar()) {
         temp += "importedolar = ?, ";
         lista.add(after.getImportedolar());
      }
      if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
         temp += "fechainicio = ?, ";
         lista.add(after.getFechainicio());
      } else if (before.getFechainicio() != after.getFechainicio()) {
         if (before.getFechainicio() == null || after.getFechainicio() == null) {
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
         }
      }
      if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
         temp += "fechafin = ?, ";
         lista.add(after.getFechafin());
      } else if (before.getFechafin() != after.getFechafin()) {
         if (before.getFechafin() == null || after.getFechafin() == null) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
         }
      }
      // Comparing with the bare prefix tells whether any column was added; if so, the trailing ",
      // " is cut by dropping the last two characters before the WHERE clause is appended.
      if (!temp.equals("UPDATE contabilidad.presupuesto SET ")) {
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE idpresupuesto = ?";
         lista.add(after.getIdpresupuesto());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      }
      return "";
   }
}
