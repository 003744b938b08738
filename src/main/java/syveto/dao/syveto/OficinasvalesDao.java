/*
 * Reads and writes rows of the syveto.oficinasvales table through plain JDBC. Each call opens one
 * connection from the injected Persistencia for the configured server, and the finally block
 * closes the statement, result set and connection. Writes and counts report failure as -1 and
 * reads report it as null, after logging the SQL exception with the last rendered query. Each
 * public method except getCurrentDate stores a readable version of its SQL in lastQuery, so that
 * field reflects only the most recent call on this instance. getEntityFromRS maps single-table
 * rows, and getMapFromRS chains through other DAOs to assemble joined rows into a ModelMap.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Oficinasvales;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * DAO for syveto.oficinasvales keyed by idoficina. Errors are logged and reported as -1 or null
 * instead of being thrown.
 */
public class OficinasvalesDao implements GenericDao<Oficinasvales> {

   protected Persistencia persistencia;
   protected String server;
   /**
    * Most public methods reset this to empty first and fill it once parameters are bound;
    * getCurrentDate never touches it.
    */
   protected String lastQuery = "";
   private final static String GET_COUNT = "SELECT COUNT(*) FROM syveto.oficinasvales";
   private final static String FIND_BY_BASE = "SELECT * FROM syveto.oficinasvales";
   private final static String FIND_BY_ID = "SELECT * FROM syveto.oficinasvales WHERE idoficina = ? ";
   /**
    * Positional insert with no column list, so create binds the six values in the order idoficina,
    * nuevovales, reparto, fechareparto, fechaviaje, sinpad and relies on that matching the table's
    * column order.
    */
   private final static String INSERT = "INSERT INTO syveto.oficinasvales VALUES (?,?,?,?,?,?)";
   private final static String DELETE = "DELETE FROM syveto.oficinasvales WHERE idoficina = ? ";
   /**
    * The key column is the last placeholder, so edit binds idoficina after the five updated
    * columns.
    */
   private final static String UPDATE = "UPDATE syveto.oficinasvales SET nuevovales = ?, reparto = ?, fechareparto = ?, fechaviaje = ?, sinpad = ? WHERE idoficina = ?";

   /**
    * The server name comes from the binding named Server13 and is passed to Persistencia.connect
    * on every call.
    */
   @Inject
   public OficinasvalesDao(Persistencia persistencia, @Named("Server13") String server) {
      this.persistencia = persistencia;
      this.server = server;
   }

   public String getLastQuery() {
      return lastQuery;
   }

   @Override
   public long create(Oficinasvales o) {

      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
         ps = conn.prepareStatement(INSERT);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         pp.setString(i++, o.getIdoficina());
		 pp.setInt(i++, o.getNuevovales());
		 pp.setInt(i++, o.getReparto());
		 // A java.util.Date is converted to java.sql.Date through its millisecond time; a null
		 // date is bound as null.
		 pp.setDate(i++, (o.getFechareparto() != null ? new Date(o.getFechareparto().getTime()) : null));
		 pp.setDate(i++, (o.getFechaviaje() != null ? new Date(o.getFechaviaje().getTime()) : null));
		 pp.setInt(i++, o.getSinpad());
		 
         lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

         // executeUpdate returns the affected row count, not a generated key, so a successful
         // insert normally yields 1.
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
   public int edit(Oficinasvales obj) {

      lastQuery = "";
      // find runs first on its own connection and resets lastQuery. A missing row makes edit
      // return -1 without issuing the UPDATE. The fetched row is kept so it can be diffed against
      // obj afterwards.
      Oficinasvales original = find(obj);

      if (original != null) {

         Oficinasvales o = obj;
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);

         try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

             pp.setInt(i++, o.getNuevovales());
		 pp.setInt(i++, o.getReparto());
		 pp.setDate(i++, (o.getFechareparto() != null ? new Date(o.getFechareparto().getTime()) : null));
		 pp.setDate(i++, (o.getFechaviaje() != null ? new Date(o.getFechaviaje().getTime()) : null));
		 pp.setInt(i++, o.getSinpad());
             pp.setString(i++, o.getIdoficina());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            if (key >= 0) {
               // On success lastQuery is replaced by the diff-only statement from getShortUpdate,
               // which is an empty string when no column changed.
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
   public int remove(Oficinasvales o) {

      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
         ps = conn.prepareStatement(DELETE);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         // Only idoficina of the argument is used; the result is the deleted row count, 0 when no
         // row has that id.
         pp.setString(i++, o.getIdoficina());
         lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
   public Oficinasvales find(Oficinasvales o) {
      lastQuery = "";
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
         ps = conn.prepareStatement(FIND_BY_ID);
         PreparedParams pp = new PreparedParams(ps);
         int i = 1;
         
         pp.setString(i++, o.getIdoficina());
 
         lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

         rs = ps.executeQuery();

         if (rs.next()) {
            // Returns a freshly mapped entity instead of the argument; only idoficina of the
            // argument was used, and only the first matching row is read.
            o = getEntityFromRS(rs);
         } else {
            return null;
         }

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
      // Without a JoinBuilder there is no select text or alias list to map, so an empty list is
      // returned before any connection is opened.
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
            ps = conn.prepareStatement(jb.toString());
         } else {
            // WHERE is inserted only when the criteria carry at least one bound value; otherwise
            // the criteria text is appended directly after the join text.
            if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
         }

         int i = 1;
         if (cb != null) {
            if (cb.getValuesList() != null) {
               // Values are bound in list order to the placeholders produced by
               // getPreparedCriteria, starting at parameter index 1.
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
            // Each row gets a fresh iterator over the join list, so getMapFromRS walks the joins
            // from the first one, with 1 as the starting column index.
            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            if (mm != null) {
               list.add(mm);
            }
         }

         return list;

      } catch (Exception ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         return null;
      } finally {
         DBUtils.close(ps);
         DBUtils.close(rs);
         DBUtils.close(conn);
      }
   }

   @Override
   public List<Oficinasvales> findBy(CriteriaBuilder cb) {
      lastQuery = "";
      Oficinasvales o = null;
      List<Oficinasvales> list = new ArrayList<>();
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
         // Each row is mapped by getEntityFromRS; a failure anywhere returns null rather than a
         // partial list.
         rs = ps.executeQuery();
         while (rs.next()) {
            o = getEntityFromRS(rs);
            if (o != null) {
               list.add(o);
            }
         }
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
   public List<Oficinasvales> findAll() {
      // A null criteria makes findBy run FIND_BY_BASE alone, selecting every row.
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
            // query is the base statement, such as GET_COUNT, and criteria are appended under the
            // same WHERE rule as findBy.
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
            // The count is the first column of the first row; with no row the result stays 0,
            // while -1 marks a failure.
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
         // The timestamp comes from the database server, not the JVM clock, and is returned as a
         // java.sql.Timestamp typed as java.util.Date.
         ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

         rs = ps.executeQuery();

         if (rs.next()) {

            java.util.Date o = rs.getTimestamp(1);
            return o;
         } else {
            return null;
         }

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
   public Oficinasvales getEntityFromRS(java.sql.ResultSet rs) throws SQLException {
      Oficinasvales o = null;
      // A null result set gives null instead of an exception.
      if (rs != null) {
         o = new Oficinasvales();
     
             // Columns are read by unqualified name from the current row, so the caller must
             // already have called next; JDBC getInt yields 0 for a SQL NULL.
             o.setIdoficina(rs.getString("idoficina"));
			 o.setNuevovales(rs.getInt("nuevovales"));
			 o.setReparto(rs.getInt("reparto"));
			 o.setFechareparto(rs.getDate("fechareparto"));
			 o.setFechaviaje(rs.getDate("fechaviaje"));
			 o.setSinpad(rs.getInt("sinpad"));
         return o;
      }
      return null;
   }

   @Override
   public ModelMap getMapFromRS(java.sql.ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

      ModelMap mc = null;
      Oficinasvales o = null;

      if (rs != null && join != null) {

         String alias = null;

         // The alias comes from actual when a previous DAO in the chain passed its Join in.
         // Otherwise this DAO starts the chain and consumes the next entry of the shared iterator.
         if (actual != null) {
            alias = actual.getAlias();
         } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
         }

         o = new Oficinasvales();
      
          o.setIdoficina(rs.getString(alias + ".idoficina"));
		 // index is advanced once per mapped column, six in all, so a call with index 1 hands 7 to
		 // the next DAO; the reads themselves use alias-qualified names rather than the index.
		 index++;
		 o.setNuevovales(rs.getInt(alias + ".nuevovales"));
		 index++;
		 o.setReparto(rs.getInt(alias + ".reparto"));
		 index++;
		 o.setFechareparto(rs.getDate(alias + ".fechareparto"));
		 index++;
		 o.setFechaviaje(rs.getDate(alias + ".fechaviaje"));
		 index++;
		 o.setSinpad(rs.getInt(alias + ".sinpad"));
		 index++;

         // The iterator is shared across the chain, so each join is consumed once and in order.
         // The next DAO class is resolved through the injector and maps its own columns
         // recursively.
         if (join.hasNext()) {
            Join j = join.next();

            if (j.getDao() == null) {
               throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }


            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
         } else {
            // The last link creates the ModelMap. Each level then adds its entity under its alias
            // as the recursion unwinds, so the map ends with one entry per join.
            mc = new ModelMap(new HashMap<>());
         }
         mc.addModel(alias, o);
      }

      return mc;

   }

   /**
    * Builds an UPDATE naming only the columns whose values differ between the stored and the new
    * entity, with values rendered inline by DBUtils for logging. Example: nuevovales changing from
    * 5 to 7 with all else equal gives SET nuevovales = ? WHERE idoficina = ?, rendered with 7 and
    * the id.
    */
   private String getShortUpdate(Oficinasvales before, Oficinasvales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.oficinasvales SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
		 if (before.getNuevovales() != after.getNuevovales()) {
            temp += "nuevovales = ?, ";
            lista.add(after.getNuevovales());
        }
		 if (before.getReparto() != after.getReparto()) {
            temp += "reparto = ?, ";
            lista.add(after.getReparto());
        }
		 // The first branch catches a non-null old date that differs, including a new null. The
		 // second catches a null old date paired with a non-null new one. Two nulls add nothing.
		 if (before.getFechareparto()  != null && !(before.getFechareparto().equals(after.getFechareparto()))) {
            temp += "fechareparto = ?, ";
            lista.add(after.getFechareparto());
        }else if (before.getFechareparto()  != after.getFechareparto() && (before.getFechareparto()  == null || after.getFechareparto()  == null)){
	        temp += "fechareparto = ?, ";
            lista.add(after.getFechareparto());
        
        }
		 if (before.getFechaviaje()  != null && !(before.getFechaviaje().equals(after.getFechaviaje()))) {
            temp += "fechaviaje = ?, ";
            lista.add(after.getFechaviaje());
        }else if (before.getFechaviaje()  != after.getFechaviaje() && (before.getFechaviaje()  == null || after.getFechaviaje()  == null)){
	        temp += "fechaviaje = ?, ";
            lista.add(after.getFechaviaje());
        
        }
		 if (before.getSinpad() != after.getSinpad()) {
            temp += "sinpad = ?, ";
            lista.add(after.getSinpad());
        }
		 
        // An unchanged prefix means no column differed, so an empty string is returned. Otherwise
        // the trailing comma and space are cut by dropping two characters, and the id is appended
        // as the final value.
        if (!temp.equals("UPDATE syveto.oficinasvales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ?";
            lista.add(after.getIdoficina());
        } else {
            return "";
        }

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
