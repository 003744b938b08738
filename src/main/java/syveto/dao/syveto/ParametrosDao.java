/*
 * Reads and writes rows of the syveto.parametros table over JDBC for Parametros objects. Each
 * method that runs SQL opens its own connection with persistencia.connect(server), binds values in
 * placeholder order, and stores the rendered SQL in lastQuery before running it. It closes the
 * result set, statement and connection in a finally block. Failures are logged through LoggerUtils
 * and reported as -1 or null instead of being thrown. The join variant of findBy builds one
 * ModelMap per row by chaining getMapFromRS across the DAOs named in a JoinBuilder; edit first
 * loads the stored row with find so it can log only the columns that changed.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Parametros;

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

public class ParametrosDao implements GenericDao<Parametros> {
    protected Persistencia persistencia;
    /**
     * Name of the data source passed to every persistencia.connect call; it is injected under the
     * name Server13.
     */
    protected String server;
    /**
     * Text of the last statement this instance ran, with its values filled in; most methods reset
     * it to "" on entry, so getLastQuery is only meaningful right after a call, and calls on one
     * instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = 
        "SELECT COUNT(*) FROM syveto.parametros"; 
    private static final String FIND_BY_BASE = 
        "SELECT * FROM syveto.parametros";
    private static final String FIND_BY_ID = 
        "SELECT * FROM syveto.parametros WHERE idparametro = ? ";
     private static final String INSERT = 
        "INSERT INTO syveto.parametros VALUES (?,?,?,?)";
     private static final String DELETE = 
        "DELETE FROM syveto.parametros WHERE idparametro = ? ";
     private static final String UPDATE = 
         "UPDATE syveto.parametros SET idprograma = ?, nombre = ?, valor = ? WHERE idparametro = ?";
    
    @Inject
    public ParametrosDao(Persistencia persistencia,@Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }
   
    @Override
    public long create(Parametros o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);     
        int i = 1;
      pp.setInt(i++, o.getIdparametro());
      pp.setInt(i++, o.getIdprograma());
      pp.setString(i++, o.getNombre());
      pp.setString(i++, o.getValor());
      // Rendered before execution so that the log written on failure shows the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      // executeUpdate returns the affected-row count, not a generated key, so a successful single
      // insert returns 1 and a SQL error returns -1.
      long key = ps.executeUpdate();
      return key;
    }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
      return -1L;
    }
    finally{
      DBUtils.close(rs);   
      DBUtils.close(ps);       
      DBUtils.close(conn);
    }
  }

  @Override
    public int edit(Parametros obj) {
        lastQuery = "";
        // Loads the stored row by idparametro so its values can be compared afterwards; if no row
        // exists the method returns -1 without running the UPDATE. find also overwrites lastQuery,
        // which is set again below.
        Parametros original = this.find(obj);
        if (original != null) {
           Parametros o = obj;
           PreparedStatement ps = null;
           ResultSet rs = null;
           Connection conn = persistencia.connect(server);
           try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
      pp.setInt(i++, o.getIdprograma());
      pp.setString(i++, o.getNombre());
      pp.setString(i++, o.getValor());
      pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a row count, which is never negative, so on success lastQuery
            // is always replaced by the shorter diff text. That text is "" when the new values
            // equal the stored ones, even though the UPDATE still ran.
            if (key >= 0) {
               lastQuery = getShortUpdate(original, o);
            }
            return key;
          } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Parametros o) {
        lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
           ps = conn.prepareStatement(DELETE);
           PreparedParams pp = new PreparedParams(ps);
           int i = 1;
      pp.setInt(i++, o.getIdparametro());
           lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
           // Returns the number of rows deleted, so 0 means no row had that idparametro.
           int key = ps.executeUpdate();
           return key;
         } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
           return -1;
         } finally {
           DBUtils.close(rs);
           DBUtils.close(ps);
           DBUtils.close(conn);
         }
    }

  @Override
    public Parametros find(Parametros o) {
        lastQuery = "";
         PreparedStatement ps = null;
         ResultSet rs = null;
         Connection conn = persistencia.connect(server);
         try {
           ps = conn.prepareStatement(FIND_BY_ID);
           PreparedParams pp = new PreparedParams(ps);
           int i = 1;
      pp.setInt(i++, o.getIdparametro());
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
           rs = ps.executeQuery();
           if (rs.next()) {
            // Only the first matching row is mapped; the method returns a new object and does not
            // fill in the one passed in.
            o = this.getEntityFromRS(rs);
          } else {
            o = null;
          }
           return o;
         } catch (SQLException ex) {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
      return null;
         } finally {
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn);
         }
    }

  @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
     // A null join builder returns an empty list without opening a connection.
     if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // WHERE is added only when there are bound values; otherwise the criteria text
                    // is appended as is, so it must then supply its own leading keyword or be
                    // empty.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                // Criteria values are bound in list order starting at placeholder 1, so their
                // order must match the ? marks in getPreparedCriteria.
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value_ : cb.getValuesList()) {
                            ps.setObject(i++, value_);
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
                    // Each row gets a fresh iterator over the join list and starts at index 1; the
                    // first join's alias names this table's columns in the result set.
                    mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                 LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
              return null;
        
      }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Parametros> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros o = null;
        List<Parametros> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                        for (Object value_ : cb.getValuesList()) {
                            ps.setObject(i++, value_);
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
                    o = this.getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
                 LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Parametros> findAll() {
       // A null criteria runs the bare SELECT * with no WHERE, so every row of the table is
       // returned.
       return this.findBy(null);
    }

  @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
                        for (Object value_ : cb.getValuesList()) {
                            ps.setObject(i++, value_);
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
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of syveto.parametros that match the criteria; a null criteria counts the
        // whole table.
        return getCount(cb, GET_COUNT);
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
            // Asks the database for its clock rather than using the JVM time. This method neither
            // resets nor sets lastQuery.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;

        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Parametros getEntityFromRS(ResultSet rs) throws SQLException {
       Parametros o = null;
        if (rs != null) {
            o = new Parametros();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setIdprograma(rs.getInt("idprograma"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros o = null;
        if (rs != null && join != null) {
            String alias_ = null;
            if (actual != null) {
                alias_ = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias_ = j.getAlias();
            }
            o = new Parametros();           
            o.setIdparametro(rs.getInt(alias_+".idparametro"));
          index++;
            o.setIdprograma(rs.getInt(alias_+".idprograma"));
          index++;
            o.setNombre(rs.getString(alias_+".nombre"));
          index++;
            o.setValor(rs.getString(alias_+".valor"));
          index++;
            // Each later join's DAO is fetched from the injector and called with the same
            // iterator, so the chain runs in join order. The last DAO creates the ModelMap, and
            // each level adds its model while returning. For joins [p, x], this DAO reads the p
            // columns and x's DAO creates the map and adds x. Then p is added here, giving two
            // entries.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs,index, join, j);
                } else {
                    // Thrown when a join has no DAO class; findBy(cb, jb) catches it and returns
                    // null for the whole query.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                }

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias_, o);
        }
        return mc;
    }

  /**
   * Builds a log text of the UPDATE with only the columns that differ. For example, if only valor
   * changed, the result is "UPDATE syveto.parametros SET valor = ? WHERE idparametro = ?" with
   * values [new valor, idparametro]. It returns "" when nothing differs.
   */
  private String getShortUpdate(Parametros before, Parametros after) throws SQLException {
      ArrayList<Object> lista = new ArrayList<>();
      String temp = "UPDATE syveto.parametros SET ";
        // The ids and idprograma are compared as primitives; nombre and valor are compared with
        // equals on the stored object's values.
        if(before.getIdparametro() != after.getIdparametro())
        {
          temp += "idparametro = ?, ";
          lista.add(after.getIdparametro());
        } 
        if(before.getIdprograma() != after.getIdprograma())
        {
          temp += "idprograma = ?, ";
          lista.add(after.getIdprograma());
        } 
        if(!before.getNombre().equals(after.getNombre()))
        {
          temp += "nombre = ?, ";
          lista.add(after.getNombre());
        } 
        if(!before.getValor().equals(after.getValor()))
        {
          temp += "valor = ?, ";
          lista.add(after.getValor());
        } 
        // If the text still equals the bare prefix, no column differed, and the method returns "".
        if(!temp.equals("UPDATE syveto.parametros SET "))
        {
          // Drops the trailing ", " left by the last added column before the WHERE clause is
          // appended, whose idparametro value goes last in the value list.
          temp = temp.substring(0, temp.length() -2);
          temp += " WHERE idparametro = ?";
          lista.add(after.getIdparametro());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
     
}
