/*
 * Reads and writes rows of the remo.datos_radio table, mapping each row to a Datos_radio whose
 * unidad column serves as the key. Every public database operation opens its own connection from
 * the injected Persistencia for the configured server, runs one prepared statement, and closes the
 * result set, statement and connection in a finally block. The CRUD, findBy and getCount methods
 * reset lastQuery and then fill it with the SQL text and its values, so getLastQuery can report it
 * afterwards; after a successful edit it holds a shorter UPDATE listing only the changed columns.
 * SQL failures in these operations are logged and returned as -1 or null instead of being thrown.
 * Join queries pass each result row along the chain of DAOs named by a JoinBuilder through
 * getMapFromRS.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Datos_radio;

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
import java.util.Objects;
import java.util.logging.Level;

public class Datos_radioDao  implements GenericDao<Datos_radio> {
    
	/**
	 * Supplies connections; each call asks it for a fresh one for server and closes it before
	 * returning.
	 */
	protected Persistencia persistencia;
    /**
     * Server name injected from the binding named "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Shared by the methods of this instance, so the value returned by getLastQuery belongs to the
     * latest call on this object.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.datos_radio";
    private static final String FIND_BY_BASE = "SELECT * FROM remo.datos_radio";
    private static final String FIND_BY_ID = "SELECT * FROM remo.datos_radio WHERE unidad = ? ";
    /**
     * No column list is given, so the twelve values bind in the table's own column order and
     * create must set them in that same sequence.
     */
    private static final String INSERT = "INSERT INTO remo.datos_radio VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.datos_radio WHERE unidad = ? ";
    /**
     * The key unidad is the twelfth placeholder, so edit binds it last after the eleven SET
     * values.
     */
    private static final String UPDATE = "UPDATE remo.datos_radio SET imei = ?, noserie = ?, sim = ?, id = ?, telefono = ?, fecha = ?, hora = ?, idmodelo = ?, fechacompra = ?, idmarca = ?, estatus = ? WHERE unidad = ?";
    
    @Inject
    public Datos_radioDao(Persistencia persistencia, @Named( "Server13" )String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Datos_radio o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
          ps = conn.prepareStatement(INSERT);
          PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt			(i++, o.getUnidad());
                pp.setString		(i++, o.getImei());
                pp.setString		(i++, o.getNoserie());
                pp.setString		(i++, o.getSim());
                pp.setString		(i++, o.getId());
                pp.setString		(i++, o.getTelefono());
                // Converts the java.util date values to JDBC Date and Time through their
                // millisecond value, and a null field is bound as null.
                pp.setDate			(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
                pp.setTime			(i++, (o.getHora() != null)?new Time(o.getHora().getTime()):null);
                pp.setInt			(i++, o.getIdmodelo());
                pp.setDate			(i++, (o.getFechacompra() != null)?new Date(o.getFechacompra().getTime()):null);
                pp.setInt			(i++, o.getIdmarca());
                pp.setInt			(i++, o.getEstatus());
          
          // lastQuery is filled before execution so the failure log below can include the
          // statement that failed.
          lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
          long key = ps.executeUpdate();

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

    @Override
    public int edit(Datos_radio obj) {
      lastQuery = "";
      Datos_radio original = this.find(obj);

      if (original != null) {
         Datos_radio o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString		(i++, o.getImei());
                pp.setString		(i++, o.getNoserie());
                pp.setString		(i++, o.getSim());
                pp.setString		(i++, o.getId());
                pp.setString		(i++, o.getTelefono());
                pp.setDate			(i++, (o.getFecha() != null)?new Date(o.getFecha().getTime()):null);
                pp.setTime			(i++, (o.getHora() != null)?new Time(o.getHora().getTime()):null);
                pp.setInt			(i++, o.getIdmodelo());
                pp.setDate			(i++, (o.getFechacompra() != null)?new Date(o.getFechacompra().getTime()):null);
                pp.setInt			(i++, o.getIdmarca());
                pp.setInt			(i++, o.getEstatus());
                pp.setInt			(i++, o.getUnidad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // A row count is never negative, so after any successful update lastQuery is replaced
            // by the short form. If no column differs, getShortUpdate gives "" and lastQuery ends
            // up empty.
            if (key >= 0) {
               lastQuery = getShortUpdate(original, o);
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

      return -1;
    }

    @Override
    public int remove(Datos_radio o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
          ps = conn.prepareStatement(DELETE);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
           pp.setInt			(i++, o.getUnidad());
          
          lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

    @Override
    public Datos_radio find(Datos_radio o) {
       lastQuery = "";
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
          ps = conn.prepareStatement(FIND_BY_ID);
          PreparedParams pp = new PreparedParams(ps);
          int i = 1;
          pp.setInt			(i++, o.getUnidad());
          
          lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
          rs = ps.executeQuery();
          if (!rs.next()) {
             return null;
          }

          // The result set cursor is already on the first row from next(), as getEntityFromRS
          // requires.
          o = this.getEntityFromRS(rs);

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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
       if (jb == null) {
          return new ArrayList<>();
       } else {
          lastQuery = "";
          ModelMap mm = null;
          List<ModelMap> list = new ArrayList<>();
          PreparedStatement ps = null;
          ResultSet rs = null;
          Connection conn = persistencia.connect(server);
          try {
             // " WHERE " is only inserted when there are values to bind. With an empty or null
             // value list the prepared criteria are appended as they stand, for example an
             // ordering clause or nothing.
             if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
             } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
             } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
             }

             // JDBC parameter positions start at 1, and values bind in list order, so they must
             // follow the order of the placeholders in getPreparedCriteria.
             int i = 1;
             if (cb != null) {
                if (cb.getValuesList() != null) {
                   for(Object value : cb.getValuesList()) {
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

             while(rs.next()) {
                // Each row restarts the chain at column index 1 with a fresh iterator over the
                // joins and no current Join. The first DAO therefore takes its alias from the
                // first join.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), (Join)null);
                if (mm != null) {
                   list.add(mm);
                }
             }

             return list;
          } catch (Exception ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
             return null;
          } finally {
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
          }
       }
    }

    @Override
    public List<Datos_radio> findBy(CriteriaBuilder cb) {
       lastQuery = "";
       Datos_radio o = null;
       List<Datos_radio> list = new ArrayList<>();
       PreparedStatement ps = null;
       ResultSet rs = null;
       Connection conn = persistencia.connect(server);
       try {
          if (cb == null) {
             ps = conn.prepareStatement(FIND_BY_BASE);
          } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
             ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
          } else {
             ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
          }

          int i = 1;
          if (cb != null) {
             if (cb.getValuesList() != null) {
                Iterator values = cb.getValuesList().iterator();

                while(values.hasNext()) {
                   Object value = values.next();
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
          while(rs.next()) {
             o = this.getEntityFromRS(rs);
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

    @Override
    public List<Datos_radio> findAll() {
       return this.findBy((CriteriaBuilder)null);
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
                Iterator values = cb.getValuesList().iterator();

                while(values.hasNext()) {
                   Object value = values.next();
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
          LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
          return -1;
       } finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
       }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
       return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
       return this.getCount((CriteriaBuilder)null);
    }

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
    
    @Override
    public Datos_radio getEntityFromRS(ResultSet rs) throws SQLException {
       Datos_radio o = null;

       if (rs != null) {
          o = new Datos_radio();
          o.setUnidad	( 	rs.getInt	 ("unidad") 	); 
          o.setImei	( 	rs.getString ("imei") 	); 
          o.setNoserie	( 	rs.getString ("noserie") 	); 
          o.setSim	( 	rs.getString ("sim") 	); 
          o.setId	( 	rs.getString ("id") 	); 
          o.setTelefono	( 	rs.getString ("telefono") 	); 
          o.setFecha	( 	rs.getDate	 ("fecha") 	); 
          o.setHora	( 	rs.getTime	 ("hora") 	); 
          o.setIdmodelo	( 	rs.getInt	 ("idmodelo") 	); 
          o.setFechacompra	( 	rs.getDate	 ("fechacompra") 	); 
          o.setIdmarca	( 	rs.getInt	 ("idmarca") 	); 
          o.setEstatus	( 	rs.getInt	 ("estatus") 	); 
                return o;
       }

       return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
       ModelMap mc = null;
       Datos_radio o = null;

       if (rs != null && join != null) {
          String alias = null;
          if (actual != null) {
             alias = actual.getAlias();
          } else if (join.hasNext()) {
             Join j = join.next();
             alias = j.getAlias();
          }

          o = new Datos_radio();
          // index is not used to read columns here. It only advances by one per column, twelve in
          // total, so an incoming 1 leaves as 13 for the next DAO.
          o.setUnidad	( 	rs.getInt	 (alias + ".unidad") 	); index++;
          o.setImei	( 	rs.getString (alias + ".imei") 	); index++;
          o.setNoserie	( 	rs.getString (alias + ".noserie") 	); index++;
          o.setSim	( 	rs.getString (alias + ".sim") 	); index++;
          o.setId	( 	rs.getString (alias + ".id") 	); index++;
          o.setTelefono	( 	rs.getString (alias + ".telefono") 	); index++;
          o.setFecha	( 	rs.getDate	 (alias + ".fecha") 	); index++;
          o.setHora	( 	rs.getTime	 (alias + ".hora") 	); index++;
          o.setIdmodelo	( 	rs.getInt	 (alias + ".idmodelo") 	); index++;
          o.setFechacompra	( 	rs.getDate	 (alias + ".fechacompra") 	); index++;
          o.setIdmarca	( 	rs.getInt	 (alias + ".idmarca") 	); index++;
          o.setEstatus	( 	rs.getInt	 (alias + ".estatus") 	); index++;
          
          // Delegate the remaining columns to the dao of the next join
          if (join.hasNext()) {
             Join j = join.next();
             if (j.getDao() == null) {
                // Thrown out of this method rather than logged. The join findBy catches it and
                // returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
             }

             // The DAO class named by the join is resolved through the Guice injector, so it must
             // be bound there.
             GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
             mc = dao.getMapFromRS(rs, index, join, j);
          } else {
             mc = new ModelMap(new HashMap<>());
          }

          mc.addModel(alias, o);
       }

       return mc;
    }
    
    // Builds a loggable UPDATE containing only the columns that changed
    private String getShortUpdate(Datos_radio before, Datos_radio after) throws SQLException {
       ArrayList<Object> lista = new ArrayList<>();
       String temp = "UPDATE remo.datos_radio SET ";

       // When called from edit, original was found by the new object's unidad, so the two values
       // are equal and this branch does not add a column.
       if (before.getUnidad() != after.getUnidad()) {
          temp = temp + "unidad = ?, ";
          lista.add(after.getUnidad());
       }

       if (!Objects.equals(before.getImei(), after.getImei())) {
          temp = temp + "imei = ?, ";
          lista.add(after.getImei());
       }

       if (!Objects.equals(before.getNoserie(), after.getNoserie())) {
          temp = temp + "noserie = ?, ";
          lista.add(after.getNoserie());
       }

       if (!Objects.equals(before.getSim(), after.getSim())) {
          temp = temp + "sim = ?, ";
          lista.add(after.getSim());
       }

       if (!Objects.equals(before.getId(), after.getId())) {
          temp = temp + "id = ?, ";
          lista.add(after.getId());
       }

       if (!Objects.equals(before.getTelefono(), after.getTelefono())) {
          temp = temp + "telefono = ?, ";
          lista.add(after.getTelefono());
       }

       // The first branch covers a non-null old value that differs, including a new null. The
       // second covers an old null with a new non-null value. When both are null, nothing is
       // added.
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

       if (before.getIdmodelo() != after.getIdmodelo()) {
          temp = temp + "idmodelo = ?, ";
          lista.add(after.getIdmodelo());
       }

       if (before.getFechacompra() != null && !before.getFechacompra().equals(after.getFechacompra())) {
          temp = temp + "fechacompra = ?, ";
          lista.add(after.getFechacompra());
       } else if (before.getFechacompra() != after.getFechacompra() && (before.getFechacompra() == null || after.getFechacompra() == null)) {
          temp = temp + "fechacompra = ?, ";
          lista.add(after.getFechacompra());
       }

       if (before.getIdmarca() != after.getIdmarca()) {
          temp = temp + "idmarca = ?, ";
          lista.add(after.getIdmarca());
       }

       if (before.getEstatus() != after.getEstatus()) {
          temp = temp + "estatus = ?, ";
          lista.add(after.getEstatus());
       }

       // Drops the trailing ", " and appends the key. For example, an imei change from "X" to "Y"
       // on unidad 5 gives "UPDATE remo.datos_radio SET imei = ? WHERE unidad = ?" with values Y
       // and 5 before DBUtils fills them in.
       if (!temp.equals("UPDATE remo.datos_radio SET ")) {
          temp = temp.substring(0, temp.length() - 2);
          temp = temp + " WHERE unidad = ?";
          lista.add(after.getUnidad());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
       } else {
          return "";
       }
    }
}
