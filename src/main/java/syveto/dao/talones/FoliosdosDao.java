/*
 * Maps rows of the talones.foliosdos table to Foliosdos objects and back, using tipofolio as the
 * key for find, edit and remove. Each public database method opens its own connection from
 * persistencia for the injected server, binds parameters in order from index 1, runs one
 * statement, and closes the result set, statement and connection in a finally block. Before
 * running the statement it stores the rendered SQL in lastQuery, which the catch blocks log and
 * callers can read afterwards. Query and update methods log failures and return -1 or null rather
 * than throwing. The filtered searches append CriteriaBuilder text to a base query, and
 * getMapFromRS chains through other DAOs to map joined rows.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Foliosdos;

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
 *DAO de la tabla foliosdos
 */
public class FoliosdosDao implements GenericDao<Foliosdos>{

   /**
    * Source of connections; every method asks it for a new connection to server and closes that
    * connection before returning.
    */
   protected Persistencia persistencia;
   /**
    * Name handed to persistencia.connect, injected under the name Server13.
    */
   protected String server;
   /**
    * Rendered text of the latest statement with its values filled in; the CRUD and search methods
    * reset it first and overwrite it, so it describes only the last call made on this instance.
    */
   protected String lastQuery = "";

   private static final String GET_COUNT="SELECT COUNT(*) FROM talones.foliosdos";
   private static final String FIND_BY_BASE = "SELECT * FROM talones.foliosdos";
   private static final String FIND_BY_ID = "SELECT * FROM talones.foliosdos WHERE tipofolio = ? ";
   /**
    * There is no column list, so the four placeholders follow the table's column order; create
    * binds tipofolio, idfolio, clavefolio and descripcion in that order.
    */
   private static final String INSERT = "INSERT INTO talones.foliosdos VALUES (?,?,?,?)";
   private static final String DELETE = "DELETE FROM talones.foliosdos WHERE tipofolio = ? ";
   /**
    * tipofolio is the key and is bound fourth, after the three updated columns.
    */
   private static final String UPDATE = "UPDATE talones.foliosdos SET idfolio = ?, clavefolio = ?, descripcion = ? WHERE tipofolio = ?";

   @Inject
   public FoliosdosDao(Persistencia persistencia, @Named("Server13") String server){
       this.persistencia = persistencia;
       this.server = server;
   }

   public String getLastQuery(){return lastQuery;}

   @Override
   public long create (Foliosdos o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt( i++, o.getTipofolio());
            pp.setInt( i++, o.getIdfolio());
            pp.setString( i++, o.getClavefolio());
            pp.setString( i++, o.getDescripcion());
            // Rendered before execution so that the log in the catch block shows the failing
            // statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
   public int edit(Foliosdos obj){
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; the UPDATE rendering below replaces it.
        Foliosdos original = find(obj);
        if (original != null) {
            Foliosdos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getClavefolio());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipofolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery keeps only the changed columns. For
                // example, if idfolio went from 3 to 5 and nothing else changed, it becomes UPDATE
                // talones.foliosdos SET idfolio = ? WHERE tipofolio = ?, rendered with 5 and the
                // key. It is an empty string when no column differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                            Thread.currentThread().getStackTrace());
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
   public int remove(Foliosdos o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt( i++, o.getTipofolio());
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
   public Foliosdos find(Foliosdos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt( i++, o.getTipofolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a join description there is nothing to select, so an empty list is returned
        // before any connection is opened.
        if (jb == null){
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
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly after the base query.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so they must follow the order
                    // of the ? markers in getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the chain of joined DAOs, starting with actual as null.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
   public List<Foliosdos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Foliosdos o = null;
        List<Foliosdos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
       
   }

   @Override
   public List<Foliosdos> findAll (){
     // A null builder selects the whole table through FIND_BY_BASE.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
   public int getCount(CriteriaBuilder cb){
       // Counts the rows of this table that match cb; a null cb counts all of them.
       return getCount(cb,GET_COUNT);
   }

    @Override
    public int getCount() {
   	return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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
   public Foliosdos getEntityFromRS(ResultSet rs) throws SQLException{
      Foliosdos o = null;
      if (rs != null) {
         o = new Foliosdos();
         o.setTipofolio(rs.getInt("tipofolio"));
         o.setIdfolio(rs.getInt("idfolio"));
         o.setClavefolio(rs.getString("clavefolio"));
         o.setDescripcion(rs.getString("descripcion"));
      } else {
         return null;
      }
      return o;
   }

   @Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Foliosdos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Foliosdos();
                // Columns are read by the label alias.column, so alias f gives f.tipofolio. index
                // is only advanced past these four columns, for example from 1 to 5, and is then
                // passed to the next DAO.
                o.setTipofolio(rs.getInt(alias+".tipofolio"));
                index++;
                o.setIdfolio(rs.getInt(alias+".idfolio"));
                index++;
                o.setClavefolio(rs.getString(alias+".clavefolio"));
                index++;
                o.setDescripcion(rs.getString(alias+".descripcion"));
                index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector using the class stored in the
                // join, and it receives the same iterator and the advanced index.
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
    * Builds a readable UPDATE that lists only the columns whose values differ between before and
    * after, using after's values. The result is only stored in lastQuery and is not executed.
    */
   private String getShortUpdate(Foliosdos before, Foliosdos after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE talones.foliosdos SET ";
         if (before.getTipofolio() != after.getTipofolio()) {
            temp = temp+"tipofolio = ?, ";
            lista.add(after.getTipofolio());
         }
         if (before.getIdfolio() != after.getIdfolio()) {
            temp = temp+"idfolio = ?, ";
            lista.add(after.getIdfolio());
         }
         if (!before.getClavefolio().equals(after.getClavefolio())) {
            temp = temp+"clavefolio = ?, ";
            lista.add(after.getClavefolio());
         }
         if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp = temp+"descripcion = ?, ";
            lista.add(after.getDescripcion());
         }
      // An unchanged prefix means no column differed, so an empty string is returned; otherwise
      // the trailing comma and space are cut off before the key condition is added.
      if(!temp.equals("UPDATE talones.foliosdos SET ")){
        temp=temp.substring(0, temp.length()-2);
        temp=temp+" WHERE tipofolio = ?";
         // The key value is added last to match the WHERE placeholder.
         lista.add(after.getTipofolio());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
      }else{
        return "";
      }
   }
}
