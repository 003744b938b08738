/*
 * Reads and writes rows of a preliquidation table in the camiones schema whose full name is
 * "camiones.preliq" plus a suffix chosen through setTabla, put into each SQL template in place of
 * the #&tabla&# marker. Each data method opens its own connection from Persistencia for the
 * injected server name, binds parameters through PreparedParams, stores an inlined copy of the
 * statement in lastQuery, and closes the statement, result set and connection in a finally block.
 * The methods that check the suffix throw RuntimeException until setTabla has run. SQL errors are
 * logged with lastQuery and turned into -1 or null rather than thrown. The join variant of findBy
 * builds one ModelMap per row by passing the same ResultSet and join iterator along to the DAO of
 * each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.PreliqMA;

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

public class PreliqMADao
   implements GenericDao<PreliqMA> {

   /**
    * Source of connections; connect is called again by every data method, so no connection
    * outlives a single call.
    */
   protected Persistencia persistencia;
   /**
    * Server name passed to persistencia.connect on every call, fixed at construction.
    */
   protected String server;
   /**
    * Text of the last statement with its parameter values inlined, for logging and for callers
    * through getLastQuery. Each data method except getCurrentDate resets it to "" on entry. It is
    * set before execution so a failure log shows the statement that failed.
    */
   protected String lastQuery = "";
   /**
    * Table-name suffix appended to "camiones.preliq". It is null until setTabla runs, and the
    * guard clauses check exactly that null.
    */
   protected String tabla;
   /**
    * Every template carries the #&tabla&# marker, which the methods swap for the suffix with
    * replaceFirst. Only the first occurrence is replaced, and each template has one.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.preliq#&tabla&#";
   private static final String FIND_BY_BASE = "SELECT * FROM camiones.preliq#&tabla&#";
   private static final String FIND_BY_ID = "SELECT * FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ";
   /**
    * Seventeen placeholders with no column list, so values must follow the table's column order
    * exactly. create binds them in that order, with idpreliquidacion first.
    */
   private static final String INSERT = "INSERT INTO camiones.preliq#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   private static final String DELETE = "DELETE FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ";
   /**
    * Sixteen SET placeholders followed by the key as the seventeenth. The edit method binds them
    * in this same order and puts the id last.
    */
   private static final String UPDATE = "UPDATE camiones.preliq#&tabla&# SET unidad = ?, noremolque = ?, operador = ?, clave_socio = ?, fecha = ?, hora = ?, litros = ?, kilometros = ?, statustanques = ?, ciudadpuesta = ?, ciudadunidad = ?, status = ?, observaciones = ?, idpersonal = ?, fechafin = ?, horafin = ? WHERE idpreliquidacion = ?";

   /**
    * Built by Guice: Persistencia is injected by type and the server string by the name binding
    * shown.
    */
   @Inject
   public PreliqMADao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery() {
      return this.lastQuery;
   }

   /**
    * A null or empty argument does not clear the suffix; it stores the text "NULL", so the table
    * becomes camiones.preliqNULL. After any call the null guards in the other methods stop
    * throwing. For example, setTabla("X1") targets camiones.preliqX1.
    */
   public void setTabla(String tabla) {
      if (tabla != null && !tabla.equals("")) {
         this.tabla = tabla;
      } else {
         this.tabla = "NULL";
      }
   }

   /**
    * Inserts one row with every column, including idpreliquidacion, taken from the object, so the
    * caller supplies the key. Returns the affected-row count from executeUpdate, normally 1, or -1
    * when the insert raises SQLException.
    */
   @Override
   public long create(PreliqMA o) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
      } else {
         this.lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);

         try {
            // The marker is replaced here at call time, so a later setTabla changes the target
            // table of the next call without rebuilding anything.
            ps = conn.prepareStatement("INSERT INTO camiones.preliq#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)".replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getNoremolque());
            pp.setInt(i++, o.getOperador());
            pp.setInt(i++, o.getClave_socio());
            // java.util.Date values are converted to java.sql.Date and Time through getTime(). A
            // null field binds as null instead of failing on the conversion.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setDouble(i++, o.getLitros());
            pp.setDouble(i++, o.getKilometros());
            pp.setInt(i++, o.getStatustanques());
            pp.setInt(i++, o.getCiudadpuesta());
            pp.setInt(i++, o.getCiudadunidad());
            pp.setInt(i++, o.getStatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null);
            // lastQuery is filled after all parameters are bound and before execution, so the
            // catch block can log the exact text that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO camiones.preliq#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)".replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
         } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
   }

   /**
    * Loads the stored row through find first; find opens and closes its own connection and
    * overwrites lastQuery along the way. If no row has this id, the method returns -1 without
    * sending an UPDATE. Otherwise it writes all sixteen non-key columns and returns the
    * affected-row count, or -1 on SQLException.
    */
   @Override
   public int edit(PreliqMA obj) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
      } else {
         this.lastQuery = "";
         PreliqMA original = this.find(obj);
         if (original != null) {
            PreliqMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);

            try {
               try {
                  ps = conn.prepareStatement("UPDATE camiones.preliq#&tabla&# SET unidad = ?, noremolque = ?, operador = ?, clave_socio = ?, fecha = ?, hora = ?, litros = ?, kilometros = ?, statustanques = ?, ciudadpuesta = ?, ciudadunidad = ?, status = ?, observaciones = ?, idpersonal = ?, fechafin = ?, horafin = ? WHERE idpreliquidacion = ?".replaceFirst("#&tabla&#", this.tabla));
                  PreparedParams pp = new PreparedParams(ps);
                  int i = 1;
                  pp.setInt(i++, o.getUnidad());
                  pp.setInt(i++, o.getNoremolque());
                  pp.setInt(i++, o.getOperador());
                  pp.setInt(i++, o.getClave_socio());
                  pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                  pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                  pp.setDouble(i++, o.getLitros());
                  pp.setDouble(i++, o.getKilometros());
                  pp.setInt(i++, o.getStatustanques());
                  pp.setInt(i++, o.getCiudadpuesta());
                  pp.setInt(i++, o.getCiudadunidad());
                  pp.setInt(i++, o.getStatus());
                  pp.setString(i++, o.getObservaciones());
                  pp.setInt(i++, o.getIdpersonal());
                  pp.setDate(i++, o.getFechafin() != null ? new Date(o.getFechafin().getTime()) : null);
                  pp.setTime(i++, o.getHorafin() != null ? new Time(o.getHorafin().getTime()) : null);
                  // The id is bound last because it fills the WHERE placeholder after the sixteen
                  // SET columns.
                  pp.setInt(i++, o.getIdpreliquidacion());
                  this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE camiones.preliq#&tabla&# SET unidad = ?, noremolque = ?, operador = ?, clave_socio = ?, fecha = ?, hora = ?, litros = ?, kilometros = ?, statustanques = ?, ciudadpuesta = ?, ciudadunidad = ?, status = ?, observaciones = ?, idpersonal = ?, fechafin = ?, horafin = ? WHERE idpreliquidacion = ?".replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
                  int key = ps.executeUpdate();
                  if (key >= 0) {
                     // After a successful update, lastQuery is replaced by a shorter statement
                     // that lists only the columns whose values differ from the stored row. It
                     // becomes "" when nothing differs, even though the full UPDATE was still
                     // executed.
                     this.lastQuery = this.getShortUpdate(original, o);
                  }

                  return key;
               } catch(SQLException ex) {
                  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                  return -1;
               }
            } finally {
               DBUtils.close(rs);
               DBUtils.close(ps);
               DBUtils.close(conn);
            }
         }

         return -1;
      }
   }

   /**
    * Deletes by idpreliquidacion alone; no other field of the argument is read. Returns the
    * affected-row count (0 when no row matches), or -1 on SQLException.
    */
   @Override
   public int remove(PreliqMA o) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
      } else {
         this.lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);

         try {
            ps = conn.prepareStatement("DELETE FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ".replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ".replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
         } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
         } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
         }
      }
   }

   /**
    * Looks up a row by the argument's idpreliquidacion. It returns a newly built PreliqMA;
    * reassigning the parameter does not change the caller's object. Returns null both when no row
    * matches and when SQLException occurs, so callers such as edit cannot tell the two apart. Only
    * the first row is read.
    */
   @Override
   public PreliqMA find(PreliqMA o) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
      } else {
         this.lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);

         try {
            ps = conn.prepareStatement("SELECT * FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ".replaceFirst("#&tabla&#", this.tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpreliquidacion());
            this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.preliq#&tabla&# WHERE idpreliquidacion = ? ".replaceFirst("#&tabla&#", this.tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
               return null;
            }

            o = this.getEntityFromRS(rs);
            return o;
         } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
      }
   }

   /**
    * Unlike the other queries, the SQL text comes wholly from jb.toString(), so the tabla suffix
    * is neither used nor checked here. A null jb yields an empty list without touching the
    * database. Any exception, including reflective ones from getMapFromRS, is logged and yields
    * null.
    */
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      if (jb == null) {
         return new ArrayList<>();
      } else {
         this.lastQuery = "";
         ModelMap mm = null;
         List<ModelMap> list = new ArrayList<>();
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);

         try {
            try {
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
                     // Values are bound with setObject in list order starting at index 1, so their
                     // order must match the ? marks in getPreparedCriteria().
                     for (Object value : cb.getValuesList()) {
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
                  // Each row gets a fresh iterator over the join list, so the first join always
                  // describes this table again. The 1 is the starting column index handed down the
                  // chain.
                  mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                  if (mm != null) {
                     list.add(mm);
                  }
               }

               return list;
            } catch(Exception ex) {
               LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
               return null;
            }
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
      }
   }

   /**
    * Same three-way statement construction as the join variant, but against this DAO's own table,
    * with rows mapped through getEntityFromRS. Returns an empty list when nothing matches and null
    * on SQLException.
    */
   @Override
   public List<PreliqMA> findBy(CriteriaBuilder cb) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTabla()");
      } else {
         this.lastQuery = "";
         PreliqMA o = null;
         List<PreliqMA> list = new ArrayList<>();
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = this.persistencia.connect(this.server);

         try {
            try {
               if (cb == null) {
                  ps = conn.prepareStatement("SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla));
               } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                  ps = conn.prepareStatement("SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
               } else {
                  ps = conn.prepareStatement("SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
               }

               int i = 1;
               if (cb != null) {
                  if (cb.getValuesList() != null) {
                     for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                     }

                     this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                  } else {
                     this.lastQuery = "SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                  }
               } else {
                  this.lastQuery = "SELECT * FROM camiones.preliq#&tabla&#".replaceFirst("#&tabla&#", this.tabla);
               }

               rs = ps.executeQuery();
               while (rs.next()) {
                  o = this.getEntityFromRS(rs);
                  if (o != null) {
                     list.add(o);
                  }
               }

               return list;
            } catch(SQLException ex) {
               LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
               return null;
            }
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
      }
   }

   /**
    * A null criteria builder selects every row of the current table, with no WHERE clause.
    */
   @Override
   public List<PreliqMA> findAll() {
      return this.findBy(null);
   }

   /**
    * The query argument must contain the #&tabla&# marker to target the current table; otherwise
    * replaceFirst leaves it unchanged. Criteria are attached by the same WHERE-or-append rule as
    * findBy. Only column 1 of the first row is read: 0 when the query returns no row, -1 on
    * SQLException.
    */
   @Override
   public int getCount(CriteriaBuilder cb, String query) {
      if (this.tabla == null) {
         throw new RuntimeException("Debe especificar el mes y a\u00f1o de la consulta usando el metodo setTaba()");
      } else {
         this.lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         int rows = 0;
         Connection conn = this.persistencia.connect(this.server);

         try {
            try {
               if (cb == null) {
                  ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla));
               } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                  ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria());
               } else {
                  ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria());
               }

               int i = 1;
               if (cb != null) {
                  if (cb.getValuesList() != null) {
                     for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                     }

                     this.lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", this.tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                  } else {
                     this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla) + cb.getPreparedCriteria();
                  }
               } else {
                  this.lastQuery = query.replaceFirst("#&tabla&#", this.tabla);
               }

               rs = ps.executeQuery();
               if (rs.next()) {
                  rows = rs.getInt(1);
               }

               return rows;
            } catch(SQLException ex) {
               LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
               return -1;
            }
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
      }
   }

   @Override
   public int getCount(CriteriaBuilder cb) {
      // Uses the COUNT(*) template, so the result is the number of rows that match cb in the
      // current table.
      return this.getCount(cb, "SELECT COUNT(*) FROM camiones.preliq#&tabla&#");
   }

   @Override
   public int getCount() {
      return this.getCount(null);
   }

   /**
    * Takes the time from the database server's clock, not the JVM's, and does not need the tabla
    * suffix. The Timestamp is returned as a java.util.Date; the result is null when no row comes
    * back or SQLException occurs.
    */
   @Override
   public java.util.Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);

      try {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (!rs.next()) {
            return null;
         }

         java.util.Date o = rs.getTimestamp(1);
         return o;
      } catch(SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   /**
    * Maps the row the cursor currently points to, so the caller must have called rs.next() first.
    * Columns are read by plain name. Under JDBC rules, SQL NULL in an int or double column becomes
    * 0 or 0.0, while dates, times and text stay null.
    */
   @Override
   public PreliqMA getEntityFromRS(ResultSet rs) throws SQLException {
      PreliqMA result;
      if (rs != null) {
         PreliqMA o = new PreliqMA();
         o.setIdpreliquidacion(rs.getInt("idpreliquidacion"));
         o.setUnidad(rs.getInt("unidad"));
         o.setNoremolque(rs.getInt("noremolque"));
         o.setOperador(rs.getInt("operador"));
         o.setClave_socio(rs.getInt("clave_socio"));
         o.setFecha(rs.getDate("fecha"));
         o.setHora(rs.getTime("hora"));
         o.setLitros(rs.getDouble("litros"));
         o.setKilometros(rs.getDouble("kilometros"));
         o.setStatustanques(rs.getInt("statustanques"));
         o.setCiudadpuesta(rs.getInt("ciudadpuesta"));
         o.setCiudadunidad(rs.getInt("ciudadunidad"));
         o.setStatus(rs.getInt("status"));
         o.setObservaciones(rs.getString("observaciones"));
         o.setIdpersonal(rs.getInt("idpersonal"));
         o.setFechafin(rs.getDate("fechafin"));
         o.setHorafin(rs.getTime("horafin"));
         result = o;
      } else {
         result = null;
      }

      return result;
   }

   /**
    * Reads this table's columns under an alias. The alias comes from actual when a previous DAO
    * passed one; otherwise it is taken from the next join in the iterator, which happens on the
    * first call from findBy.
    */
   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
      ModelMap mc = null;
      PreliqMA o = null;
      String alias = null;
      if (rs != null && join != null) {
         if (actual != null) {
            alias = actual.getAlias();
         } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
         }

         o = new PreliqMA();
         // Columns are read by qualified name ("alias.column"), so the join query must expose them
         // under those labels. The index counter is not used for reading.
         o.setIdpreliquidacion(rs.getInt(alias + ".idpreliquidacion"));
         ++index;
         o.setUnidad(rs.getInt(alias + ".unidad"));
         ++index;
         o.setNoremolque(rs.getInt(alias + ".noremolque"));
         ++index;
         o.setOperador(rs.getInt(alias + ".operador"));
         ++index;
         o.setClave_socio(rs.getInt(alias + ".clave_socio"));
         ++index;
         o.setFecha(rs.getDate(alias + ".fecha"));
         ++index;
         o.setHora(rs.getTime(alias + ".hora"));
         ++index;
         o.setLitros(rs.getDouble(alias + ".litros"));
         ++index;
         o.setKilometros(rs.getDouble(alias + ".kilometros"));
         ++index;
         o.setStatustanques(rs.getInt(alias + ".statustanques"));
         ++index;
         o.setCiudadpuesta(rs.getInt(alias + ".ciudadpuesta"));
         ++index;
         o.setCiudadunidad(rs.getInt(alias + ".ciudadunidad"));
         ++index;
         o.setStatus(rs.getInt(alias + ".status"));
         ++index;
         o.setObservaciones(rs.getString(alias + ".observaciones"));
         ++index;
         o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
         ++index;
         o.setFechafin(rs.getDate(alias + ".fechafin"));
         ++index;
         o.setHorafin(rs.getTime(alias + ".horafin"));
         // Seventeen increments, one per column. Starting from 1, the index reaches 18 before it
         // is passed to the next DAO.
         index++;
         // When joins remain, the next join's DAO class is fetched from the Guice injector and
         // called with the same row, iterator and index, with that join as actual. The ModelMap it
         // returns receives this row's PreliqMA below.
         if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }

            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } else {
            // The last link in the chain creates the empty ModelMap. As the calls unwind, each
            // level adds its own model under its alias.
            mc = new ModelMap(new HashMap<>());
         }

         mc.addModel(alias, o);
      }

      return mc;
   }

   /**
    * Builds the text of an UPDATE that lists only the columns that differ between the stored row
    * and the new values. It is used only for lastQuery and is never executed. The table name is
    * concatenated directly instead of going through the marker.
    */
   private String getShortUpdate(PreliqMA before, PreliqMA after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<Object>();
      String temp = "UPDATE camiones.preliq" + this.tabla + " SET ";
      if (before.getIdpreliquidacion() != after.getIdpreliquidacion()) {
         temp = temp + "idpreliquidacion = ?, ";
         lista.add(after.getIdpreliquidacion());
      }

      if (before.getUnidad() != after.getUnidad()) {
         temp = temp + "unidad = ?, ";
         lista.add(after.getUnidad());
      }

      if (before.getNoremolque() != after.getNoremolque()) {
         temp = temp + "noremolque = ?, ";
         lista.add(after.getNoremolque());
      }

      if (before.getOperador() != after.getOperador()) {
         temp = temp + "operador = ?, ";
         lista.add(after.getOperador());
      }

      if (before.getClave_socio() != after.getClave_socio()) {
         temp = temp + "clave_socio = ?, ";
         lista.add(after.getClave_socio());
      }

      // The first branch catches a non-null old value that changed, including a change to null.
      // The second catches a null old value that became non-null. Two nulls, or equal values, add
      // nothing.
      if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
         temp = temp + "fecha = ?, ";
         lista.add(after.getFecha());
      } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
         temp = temp + "fecha = ?, ";
         lista.add(after.getFecha());
      }

      if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
         temp = temp + "hora = ?, ";
         lista.add(after.getHora());
      } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
         temp = temp + "hora = ?, ";
         lista.add(after.getHora());
      }

      // Doubles are compared with !=, so any difference in binary value counts as a change,
      // however small.
      if (before.getLitros() != after.getLitros()) {
         temp = temp + "litros = ?, ";
         lista.add(after.getLitros());
      }

      if (before.getKilometros() != after.getKilometros()) {
         temp = temp + "kilometros = ?, ";
         lista.add(after.getKilometros());
      }

      if (before.getStatustanques() != after.getStatustanques()) {
         temp = temp + "statustanques = ?, ";
         lista.add(after.getStatustanques());
      }

      if (before.getCiudadpuesta() != after.getCiudadpuesta()) {
         temp = temp + "ciudadpuesta = ?, ";
         lista.add(after.getCiudadpuesta());
      }

      if (before.getCiudadunidad() != after.getCiudadunidad()) {
         temp = temp + "ciudadunidad = ?, ";
         lista.add(after.getCiudadunidad());
      }

      if (before.getStatus() != after.getStatus()) {
         temp = temp + "status = ?, ";
         lista.add(after.getStatus());
      }

      // Null-safe text comparison: with a null old value, the column is listed only when the new
      // value is not null.
      if (before.getObservaciones() != null ? !before.getObservaciones().equals(after.getObservaciones()) : after.getObservaciones() != null) {
         temp = temp + "observaciones = ?, ";
         lista.add(after.getObservaciones());
      }

      if (before.getIdpersonal() != after.getIdpersonal()) {
         temp = temp + "idpersonal = ?, ";
         lista.add(after.getIdpersonal());
      }

      if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
         temp = temp + "fechafin = ?, ";
         lista.add(after.getFechafin());
      } else if (before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)) {
         temp = temp + "fechafin = ?, ";
         lista.add(after.getFechafin());
      }

      if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
         temp = temp + "horafin = ?, ";
         lista.add(after.getHorafin());
      } else if (before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)) {
         temp = temp + "horafin = ?, ";
         lista.add(after.getHorafin());
      }

      // Comparing against the bare prefix detects whether any column changed. If one did, the
      // trailing ", " is cut and the key is bound last. For example, if only litros changed from
      // 10.0 to 12.5, the text is "UPDATE camiones.preliqX1 SET litros = ? WHERE idpreliquidacion
      // = ?" with values [12.5, id], which DBUtils then inlines.
      if (!temp.equals("UPDATE camiones.preliq" + this.tabla + " SET ")) {
         temp = temp.substring(0, temp.length() - 2);
         temp = temp + " WHERE idpreliquidacion = ?";
         lista.add(after.getIdpreliquidacion());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      } else {
         return "";
      }
   }
}
