/*
 * Reads and writes rows of the table remo.stock_celulares over JDBC, and maps result rows to
 * Stock_celulares objects or to join maps. Each public method opens its own connection through
 * persistencia using the injected server name and binds values through PreparedParams or
 * setObject. It stores the rendered SQL text in lastQuery before running, then closes its
 * resources in finally. A SQLException is logged with lastQuery and becomes -1 or null instead of
 * propagating. edit depends on find to read the current row first, and afterwards rewrites
 * lastQuery to show only the columns that changed. getMapFromRS walks a shared join iterator and
 * hands off to other DAOs to build one ModelMap per row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Stock_celulares;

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
 * DAO para el modelo Stock_celulares
 * En este archivo se crearon las peticiones para el manejo basico de la tabla Stock_celulares (GET, INSERT, UPDATE, DELETE, GET_COUNT).
 */
public class Stock_celularesDao implements GenericDao<Stock_celulares> {

   /**
    * Source of connections; connect(server) is called at the start of every query method, and each
    * method closes its own connection.
    */
   protected Persistencia persistencia;
   /**
    * Name passed to persistencia.connect on every call, fixed at construction by injection.
    */
   protected String server;

   /**
    * SQL text with parameter values inlined, kept for logging and for callers through
    * getLastQuery. Every method except getCurrentDate resets it to "". edit replaces it with a
    * diff-only statement after a successful update.
    */
   protected String lastQuery = "";

   /**
    * Default base statement for getCount(cb); criteria text is appended to it the same way findBy
    * does.
    */
   private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.stock_celulares";
  
   /**
    * Base SELECT used by findBy(cb); criteria are appended either after " WHERE " or directly,
    * depending on whether the criteria carry values.
    */
   private static final String FIND_BY_BASE = 
             "SELECT * FROM remo.stock_celulares";
   private static final String FIND_BY_ID = 
             "SELECT * FROM remo.stock_celulares WHERE idfolio = ? ";
   /**
    * Has no column list, so the ten placeholders follow the table's column order. create binds
    * idfolio through horamod in that same order.
    */
   private static final String INSERT =
              "INSERT INTO remo.stock_celulares VALUES (?,?,?,?,?,?,?,?,?,?)";
   private static final String DELETE = 
           "DELETE FROM remo.stock_celulares WHERE idfolio = ? ";
   /**
    * Nine SET placeholders followed by the idfolio key as the tenth, matching the bind order in
    * edit.
    */
   private static final String UPDATE =
           "UPDATE remo.stock_celulares SET imei = ?, serie = ?, modelo = ?, estatus_prestamo = ?, idpersonal_prestamos = ?, estatus = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idfolio = ?";

   @Inject
   public Stock_celularesDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery() {
       return lastQuery;
   }


   /**
    * Returns the affected row count from executeUpdate, not a generated key, so one inserted row
    * gives 1. Returns -1 after a logged SQLException.
    */
   @Override
   public long create(Stock_celulares o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++,o.getIdfolio());
         pp.setString(i++,o.getImei());
         pp.setString(i++,o.getSerie());
         pp.setString(i++,o.getModelo());
         pp.setInt(i++,o.getEstatus_prestamo());
         pp.setInt(i++,o.getIdpersonal_prestamos());
         pp.setInt(i++,o.getEstatus());
         pp.setInt(i++,o.getIdpersonalmod());
         // Date and time are converted through their millisecond value from getTime(); a null
         // value is bound as null instead of being dereferenced.
         pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
         pp.setTime(i++,o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
         
         // Rendered before executing so that the catch block logs the exact statement that failed.
         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
         
         long key = ps.executeUpdate();

         return key;
       } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
      } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
      }

      return -1;
   }

   /**
    * Returns -1 without writing when find yields no row or fails, so only existing idfolio values
    * are updated. Otherwise it returns the executeUpdate row count.
    */
   @Override
   public int edit(Stock_celulares obj) {
     lastQuery ="";
     // find opens and closes its own connection and resets lastQuery. The row is read before the
     // UPDATE runs so getShortUpdate can compare old and new values.
     Stock_celulares original = find(obj);

     if (original != null)
     {
       Stock_celulares o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getImei());
            pp.setString(i++,o.getSerie());
            pp.setString(i++,o.getModelo());
            pp.setInt(i++,o.getEstatus_prestamo());
            pp.setInt(i++,o.getIdpersonal_prestamos());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setDate(i++,o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key is bound last because it fills the WHERE placeholder after the nine SET
            // values.
            pp.setInt(i++,o.getIdfolio());
              
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
            int key = ps.executeUpdate();
            // Example: if only estatus changed from 1 to 2, lastQuery becomes the statement
            // setting estatus to 2 for that idfolio, rather than the full nine-column UPDATE.
            if(key>= 0)
                lastQuery = getShortUpdate(original,o);

            return key;
        } catch (SQLException ex) {
           LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
     }

      return -1;
   }

   /**
    * Deletes by idfolio only; the other fields of o are ignored. Returns the number of rows
    * removed, which is 0 when the key does not exist, or -1 on error.
    */
   @Override
   public int remove(Stock_celulares o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++,o.getIdfolio());

         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

         int key = ps.executeUpdate();

         return key;
      } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
      }
      return -1;
   }

   /**
    * Only o.getIdfolio() is used. The result is a new object built from the first row; the
    * argument itself is not filled in. Returns null both when no row matches and when the query
    * fails.
    */
   @Override
   public Stock_celulares find(Stock_celulares o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setInt(i++,o.getIdfolio());
         
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

         rs = ps.executeQuery();

         if (!rs.next()) {
            return null;
         }
         o = getEntityFromRS(rs);
         return o;
      } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
       } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
      }
      return null;
   }

    /**
     * A null JoinBuilder returns an empty list before any connection is opened. The SELECT text
     * comes from jb.toString(), and each row becomes one ModelMap keyed by join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
       if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // " WHERE " is inserted only when cb has a non-empty values list. Otherwise the
            // prepared criteria text is appended as is, and with a null cb the join SELECT runs
            // unfiltered.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1, in list order, so they must line up
                    // with the placeholders in cb.getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, so the first join supplies
                // the alias for this DAO's columns, and the mapping restarts at column index 1.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
          LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

   /**
    * Same criteria handling as the join variant, applied to FIND_BY_BASE. Returns an empty list
    * when no rows match and null when the query fails.
    */
   @Override
   public List<Stock_celulares> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Stock_celulares o = null;
      List<Stock_celulares> list = new ArrayList<>();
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
         if(cb!=null){
            if (cb.getValuesList() != null){
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
              }else{
               lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
               }
            }else{
             lastQuery = FIND_BY_BASE;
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
             LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
         } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }

      return null;
   }

   /**
    * A null criteria takes the first branch of findBy, so this runs the plain SELECT over the
    * whole table.
    */
   @Override
   public List<Stock_celulares> findAll() {
      return findBy(null);
   }

   /**
    * query is the caller's base SELECT, usually a COUNT. The result is the integer in column 1 of
    * the first row, 0 when no row is returned, and -1 on a SQLException.
    */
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
         if(cb!=null){
            if (cb.getValuesList() != null){
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
                }
               lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());               
               }else{
               lastQuery = query+cb.getPreparedCriteria();               
               }            
            }else{
            lastQuery = query;
          }
         
         rs = ps.executeQuery();
         if (rs.next()) {
            rows = rs.getInt(1);
         }

         return rows;
       } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
       } finally {    
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
      }
      return -1;
    }

   /**
    * Counts rows of remo.stock_celulares matching cb, or all rows when cb is null.
    */
   @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
   
    /**
     * Takes the time from the database server's clock rather than the JVM's. The
     * java.sql.Timestamp returned is a java.util.Date. It logs QUERY directly because lastQuery is
     * not set here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs =null;
        Connection conn = persistencia.connect(server);
        String QUERY = "SELECT CURRENT_TIMESTAMP" ;
        try {
            ps = conn.prepareStatement(QUERY);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, QUERY, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }
    
    /**
     * Reads the current row by column label, so the caller must already have advanced rs with
     * next(). A null rs gives null.
     */
    @Override
    public Stock_celulares getEntityFromRS(ResultSet rs) throws SQLException {
        Stock_celulares o = null;
        if (rs != null) {
           o = new Stock_celulares();
           o.setIdfolio(rs.getInt("idfolio"));
           o.setImei(rs.getString("imei"));
           o.setSerie(rs.getString("serie"));
           o.setModelo(rs.getString("modelo"));
           o.setEstatus_prestamo(rs.getInt("estatus_prestamo"));
           o.setIdpersonal_prestamos(rs.getInt("idpersonal_prestamos"));
           o.setEstatus(rs.getInt("estatus"));
           o.setIdpersonalmod(rs.getInt("idpersonalmod"));
           o.setFechamod(rs.getDate("fechamod"));
           o.setHoramod(rs.getTime("horamod"));
           
            return o;
        }
        return null;
    }

    /**
     * Column labels are prefixed with an alias. When actual is null (the first DAO in the chain),
     * the alias comes from the next element of the shared join iterator; when a previous DAO calls
     * in, it comes from actual. index grows by one for each of the ten columns and is passed on to
     * the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Stock_celulares o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
           o = new Stock_celulares();
           o.setIdfolio(rs.getInt(alias +".idfolio"));
            index++;
           o.setImei(rs.getString(alias +".imei"));
            index++;
           o.setSerie(rs.getString(alias +".serie"));
            index++;
           o.setModelo(rs.getString(alias +".modelo"));
            index++;
           o.setEstatus_prestamo(rs.getInt(alias +".estatus_prestamo"));
            index++;
           o.setIdpersonal_prestamos(rs.getInt(alias +".idpersonal_prestamos"));
            index++;
           o.setEstatus(rs.getInt(alias +".estatus"));
            index++;
           o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));
            index++;
           o.setFechamod(rs.getDate(alias +".fechamod"));
            index++;
           o.setHoramod(rs.getTime(alias +".horamod"));
            index++;

            // Recursion: the next join's DAO class is fetched from the injector and continues on
            // the same iterator. The last DAO in the chain creates the ModelMap, and each level
            // adds its own model on the way back. Example: joins [a, b] give one map holding a
            // Stock_celulares under a and b's model under b.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join after the first must name its DAO class; otherwise mapping stops with
                    // this exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                 }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                     mc = dao.getMapFromRS(rs, index, join, j);
               } else {
                    mc = new ModelMap(new HashMap<>());
                 }
              mc.addModel(alias, o);
           }
        return mc;
     }
    
    /**
     * Builds a log-only UPDATE listing just the columns whose values differ, filled with the after
     * values and followed by the idfolio key. Strings are compared with equals and ints with !=.
     * Returns "" when nothing differs.
     */
    private String getShortUpdate(Stock_celulares before, Stock_celulares after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.stock_celulares SET ";
       // In edit, before was found by after's idfolio, so this column normally matches and is left
       // out.
       if(before.getIdfolio() != after.getIdfolio())
       {
         temp+="idfolio = ?, ";
         lista.add(after.getIdfolio());
        }
       if(!before.getImei().equals(after.getImei()))
       {
         temp+="imei = ?, ";
         lista.add(after.getImei());
        }
       if(!before.getSerie().equals(after.getSerie()))
       {
         temp+="serie = ?, ";
         lista.add(after.getSerie());
        }
       if(!before.getModelo().equals(after.getModelo()))
       {
         temp+="modelo = ?, ";
         lista.add(after.getModelo());
        }
       if(before.getEstatus_prestamo() != after.getEstatus_prestamo())
       {
         temp+="estatus_prestamo = ?, ";
         lista.add(after.getEstatus_prestamo());
        }
       if(before.getIdpersonal_prestamos() != after.getIdpersonal_prestamos())
       {
         temp+="idpersonal_prestamos = ?, ";
         lista.add(after.getIdpersonal_prestamos());
        }
       if(before.getEstatus() != after.getEstatus())
       {
         temp+="estatus = ?, ";
         lista.add(after.getEstatus());
        }
       if(before.getIdpersonalmod() != after.getIdpersonalmod())
       {
         temp+="idpersonalmod = ?, ";
         lista.add(after.getIdpersonalmod());
        }
       // The two branches together cover every change of a nullable date: unequal non-null values,
       // or exactly one of the two being null. Both null counts as unchanged.
       if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
       {
         temp+="fechamod = ?, ";
         lista.add(after.getFechamod());
        }
       else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
       {
         temp+="fechamod = ?, ";
         lista.add(after.getFechamod());
        }
       if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
       {
         temp+="horamod = ?, ";
         lista.add(after.getHoramod());
        }
       else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
       {
         temp+="horamod = ?, ";
         lista.add(after.getHoramod());
        }

        // Still being equal to the starting prefix means no column was added. The substring then
        // drops the trailing ", " left by the last SET clause.
        if (!temp.equals("UPDATE remo.stock_celulares SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfolio = ?";
            // The key value is appended last so it fills the WHERE placeholder when the statement
            // is rendered.
            lista.add(after.getIdfolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
       return "";
    }
}
