/*
 * Reads and writes rows of the camiones.ciudad_recorrido table, whose two int columns are idciudad
 * (the lookup key) and idtipodestino. Each public method opens its own connection through
 * persistencia for the injected server name and prepares one statement. It records a printable
 * form of the SQL in lastQuery and closes the result set, statement and connection in a finally
 * block. SQL errors are logged and returned as -1 or null instead of being thrown. The join
 * variant of findBy builds one ModelMap per row by chaining getMapFromRS through the DAO of each
 * join in a JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudad_recorrido;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract, so other DAOs can call getMapFromRS on it while assembling a
 * joined row.
 */
public class Ciudad_recorridoDao implements GenericDao<Ciudad_recorrido> {

   protected Persistencia persistencia;
   /**
    * Name of the server passed to persistencia.connect on every call, injected under the name
    * Server13.
    */
   protected String server;
   /**
    * Holds the SQL of the most recent call; each call overwrites it, so getLastQuery only
    * describes the latest one, and getCurrentDate leaves it untouched.
    */
   protected String lastQuery = "";

   /**
    * Default base query for getCount(cb); any criteria are appended to it the same way as in
    * findBy.
    */
   private static final String GET_COUNT =
     "SELECT COUNT(*) FROM camiones.ciudad_recorrido";

   private static final String FIND_BY_BASE =
     "SELECT * FROM camiones.ciudad_recorrido";

   private static final String FIND_BY_ID =
     "SELECT * FROM camiones.ciudad_recorrido WHERE idciudad = ? ";

   /**
    * Values are positional, so the table's column order must be idciudad, then idtipodestino.
    */
   private static final String INSERT =
     "INSERT INTO camiones.ciudad_recorrido VALUES (?,?)";

   private static final String DELETE =
     "DELETE FROM camiones.ciudad_recorrido WHERE idciudad = ? ";

   /**
    * Only idtipodestino is written; idciudad is the row key and cannot be changed through edit.
    */
   private static final String UPDATE =
     "UPDATE camiones.ciudad_recorrido SET idtipodestino = ? "
    +"WHERE idciudad = ?";

   /**
    * Built by Guice, which supplies the persistence layer and the server name.
    */
   @Inject
   public Ciudad_recorridoDao(Persistencia persistencia,
      @Named("Server13") String server)  {
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery() {
     return lastQuery;
   }

   /**
    * Inserts both fields of o and returns the affected row count from executeUpdate, normally 1,
    * or -1 if the insert throws.
    */
   public long create(Ciudad_recorrido o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setInt(i++, o.getIdciudad());
         pp.setInt(i++, o.getIdtipodestino());

         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
            pp.getParamLIst());
         // executeUpdate yields a row count, not a generated key.
         long key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return -1;
      } finally {
   		DBUtils.close(rs);
   		DBUtils.close(ps);
   		DBUtils.close(conn);
	  }
   }

   /**
    * Looks the row up first; if find returns null (no row or an error), it returns -1 without
    * issuing the UPDATE.
    */
   public int edit(Ciudad_recorrido obj) {
      lastQuery = "";
      // find resets lastQuery, so the UPDATE text below replaces the lookup query.
      Ciudad_recorrido original = find(obj);
      if(original != null) {
         Ciudad_recorrido o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try  {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdtipodestino());

            pp.setInt(i++, o.getIdciudad());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
               pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so every UPDATE that does not throw
            // replaces lastQuery with the short form. That text is empty when idtipodestino is
            // unchanged.
            if(key >= 0) {
               lastQuery = getShortUpdate(original, o);
            }
            return key;
         } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
               Thread.currentThread().getStackTrace());
            return -1;
         } finally {
   			DBUtils.close(rs);
      		DBUtils.close(ps);
   			DBUtils.close(conn);
		  }
      }
      return -1;
   }

   /**
    * Deletes by o's idciudad only and returns the number of rows removed, so 0 means no row
    * matched.
    */
   public int remove(Ciudad_recorrido o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setInt(i++, o.getIdciudad());

         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
            pp.getParamLIst());
         int key = ps.executeUpdate();
         return key;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return -1;
      } finally {
   		DBUtils.close(rs);
   		DBUtils.close(ps);
   		DBUtils.close(conn);
	  }
   }

   /**
    * Only o's idciudad is read; a new entity is built from the first matching row. null means
    * either no row or an SQL error.
    */
   public Ciudad_recorrido find(Ciudad_recorrido o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setInt(i++, o.getIdciudad());

         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
            pp.getParamLIst());
         rs = ps.executeQuery();
         if (rs.next() == false) {
            return null;
         }
         o = getEntityFromRS(rs);
         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return null;
      } finally {
   		DBUtils.close(ps);
   		DBUtils.close(rs);
   		DBUtils.close(conn);
	  }
   }

   /**
    * The SELECT comes from jb.toString(), so this DAO's table is not fixed in the SQL. A null jb
    * gives an empty list, while any failure gives null.
    */
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
      if (jb == null) {
         return new ArrayList();
      }
      lastQuery = "";
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         if (cb == null) {
            ps = conn.prepareStatement(jb.toString());
         } else {
            // WHERE is added only when there are values to bind; otherwise the criteria text is
            // appended as-is and must carry its own keywords and spacing.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(jb.toString() + " WHERE " +
                  cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               // Values bind in list order from index 1, so their count must match the
               // placeholders in the prepared criteria.
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() +
                  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else {
               lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
         } else {
            lastQuery = jb.toString();
         }
         rs = ps.executeQuery();
         while (rs.next()) {
            // Each row starts with a fresh iterator over the joins and index 1, so the first
            // join's alias names this table's columns.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
         }
         return list;
      } catch (Exception ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return null;
      } finally {
   		DBUtils.close(ps);
   		DBUtils.close(rs);
   		DBUtils.close(conn);
	  }
   }

   /**
    * Same WHERE rule as the join variant, but the base is the whole table and rows map through
    * plain column names.
    */
   public List<Ciudad_recorrido> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Ciudad_recorrido o = null;
      List<Ciudad_recorrido> list = new ArrayList();
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         if (cb == null) {
            ps = conn.prepareStatement(FIND_BY_BASE);
         } else {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                  cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +
                  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
         return list;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return null;
      } finally {
   		DBUtils.close(ps);
   		DBUtils.close(rs);
   		DBUtils.close(conn);
	  }
   }

   /**
    * Passing null skips all criteria and returns every row, or null on an error.
    */
   public List<Ciudad_recorrido> findAll() {
      return findBy(null);
   }

   /**
    * query is the caller's base, such as GET_COUNT. The result is the first column of the first
    * row, 0 if no row came back, and -1 on an error.
    */
   public int getCount(CriteriaBuilder cb, String query) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      int rows = 0;
      Connection conn = persistencia.connect(server);
      try  {
         if (cb == null) {
            ps = conn.prepareStatement(query);
         } else {
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(query + " WHERE " + 
                  cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
         }
         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               for (Object value : cb.getValuesList()) {
                  ps.setObject(i++, value);
               }
               lastQuery = DBUtils.getQueryFromprepareStatement(query +
                  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
            Thread.currentThread().getStackTrace());
         return -1;
      } finally {
   		DBUtils.close(ps);
   		DBUtils.close(rs);
   		DBUtils.close(conn);
	  }
   }

   public int getCount(CriteriaBuilder cb) {
      return getCount(cb, GET_COUNT);
   }

   public int getCount() {
      return getCount(null);
   }

   /**
    * Returns the database server's clock rather than the JVM's, or null if the query returns
    * nothing or fails.
    */
   public Date getCurrentDate() {
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try  {
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
         rs = ps.executeQuery();
         if (rs.next() == false) {
            return null;
         }
         Date o = rs.getTimestamp(1);
         return o;
      } catch (SQLException ex) {
         LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
            "SELECT CURRENT_TIMESTAMP",
            Thread.currentThread().getStackTrace());
         return null;
      } finally {
   		DBUtils.close(ps);
   		DBUtils.close(rs);
   		DBUtils.close(conn);
	  }
   }

   /**
    * Reads the row the cursor already points to, so the caller must have called rs.next(). JDBC
    * getInt turns SQL NULL into 0.
    */
   public Ciudad_recorrido getEntityFromRS(ResultSet rs) throws SQLException  {
      Ciudad_recorrido o = null;
      if (rs != null) {
         o = new Ciudad_recorrido();
         
         o.setIdciudad(rs.getInt("idciudad"));

         o.setIdtipodestino(rs.getInt("idtipodestino"));

         return o;
      }
      return null;
   }

   /**
    * Reads this table's columns as alias.column and hands the rest of the row to the next join's
    * DAO. The alias comes from actual when a previous DAO made the call, otherwise from the next
    * join in the iterator. For joins [c, t], this reads c.idciudad and c.idtipodestino, moves
    * index from 1 to 3 and calls t's DAO with index 3. That DAO builds the map, and "c" is added
    * to it on return.
    */
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
      Join actual) throws SQLException, InstantiationException,
      IllegalAccessException {
      ModelMap mc = null;
      Ciudad_recorrido o = null;
      if (rs != null && join != null) {
         String alias = null;
         if (actual != null) {
             alias = actual.getAlias();
         }
         else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
         }
         o = new Ciudad_recorrido();
         
         o.setIdciudad(rs.getInt(alias+".idciudad"));
         // index advances once per column read, so the next DAO learns where its columns start,
         // even though values are read by label here.
         index++;
         o.setIdtipodestino(rs.getInt(alias+".idtipodestino"));
         index++;
         // Only the last DAO in the chain creates the ModelMap; every earlier level adds its
         // entity to it while the recursion unwinds.
         if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next join's DAO is obtained from the Guice injector by class and receives that
            // join as actual, so it does not advance the iterator to find its own alias.
            GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         }
         else {
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }
      return mc;
   }

   // Builds a loggable UPDATE containing only the columns that changed
   private String getShortUpdate(Ciudad_recorrido before, Ciudad_recorrido after)
      throws SQLException {
      ArrayList lista = new ArrayList();
      String temp = "UPDATE camiones.ciudad_recorrido SET ";
      // Compared field by field against the row read before the update; each changed field adds
      // one SET clause and one bound value.
      if (before.getIdciudad() != after.getIdciudad()) {
         temp += "idciudad = ?, ";
         lista.add(after.getIdciudad());
      }
      if (before.getIdtipodestino() != after.getIdtipodestino()) {
         temp += "idtipodestino = ?, ";
         lista.add(after.getIdtipodestino());
      }
      // An unchanged prefix means no field differed, and an empty string is returned. Otherwise
      // the trailing ", " is cut and the key is bound last. For example, if idtipodestino changes
      // from 3 to 5 for idciudad 7, temp ends in "idtipodestino = ? WHERE idciudad = ?" and lista
      // is [5, 7].
      if (!temp.equals("UPDATE camiones.ciudad_recorrido SET ")) {
         temp = temp.substring(0, temp.length() - 2);
         temp += " WHERE idciudad = ?";
         lista.add(after.getIdciudad());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
      } else {
         return "";
      }
   }
} // End class
