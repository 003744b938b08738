/*
 * Reads and writes rows of the personal.agenciasporoficina table, where each row is identified by
 * the pair idoficina and idoficinaagencia. The public query methods open their own connection
 * through persistencia for the injected server name, bind values on a prepared statement, store a
 * rendered copy of the SQL in lastQuery, and close the statement, result set and connection in
 * finally. SQL errors are logged with lastQuery and returned as -1 or null instead of being
 * thrown. edit first reads the stored row through find and then updates it. findBy with a
 * JoinBuilder turns each row into a ModelMap by passing the result set along a chain of DAOs
 * through getMapFromRS.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Agenciasporoficina;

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

public class AgenciasporoficinaDao implements GenericDao<Agenciasporoficina>  {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Holds the SQL text of the last statement on this instance, with its values filled in, so it
   * can be logged or read back through getLastQuery; most methods reset it to "" first, but
   * getCurrentDate leaves it as it was.
   */
  protected String lastQuery = "";
  /**
   * Default query for getCount(cb); the criteria text is appended to it in the same way as for
   * FIND_BY_BASE.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.agenciasporoficina";
  /**
   * Has no WHERE clause, so the findBy methods append " WHERE " plus the criteria, or only the
   * criteria text, to it.
   */
  private static final String FIND_BY_BASE = "SELECT * FROM personal.agenciasporoficina";  

  private static final String FIND_BY_ID = "SELECT * FROM personal.agenciasporoficina WHERE idoficina = ? AND idoficinaagencia = ? ";
  /**
   * The values are positional with no column list, so the order in which create binds them must
   * match the table's column order.
   */
  private static final String INSERT = "INSERT INTO personal.agenciasporoficina VALUES (?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM personal.agenciasporoficina WHERE idoficina = ? AND idoficinaagencia = ? ";
  /**
   * Only the four non-key columns are set; the two key columns come last because they fill the
   * WHERE placeholders, which is the order edit binds them in.
   */
  private static final String UPDATE = "UPDATE personal.agenciasporoficina SET conalmacenvirtual = ?, trabajacomosucursal = ?, contavales = ?, km_cedis = ? WHERE idoficina = ? AND idoficinaagencia = ?";

  /**
   * Guice supplies the Persistencia and the string bound as "Server13", which is passed to every
   * persistencia.connect call in this class.
   */
  @Inject
  public  AgenciasporoficinaDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  @Override
  public long create(Agenciasporoficina o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getIdoficinaagencia());
      pp.setInt(i++, o.getConalmacenvirtual());
      pp.setInt(i++, o.getTrabajacomosucursal());
      pp.setInt(i++, o.getContavales());
      pp.setDouble(i++, o.getKm_cedis());
      // lastQuery is filled before execution so that the catch block can log the statement that
      // failed.
      lastQuery = DBUtils.getQueryFromprepareStatement(
        INSERT,pp.getParamLIst());
      // executeUpdate returns the number of affected rows, not a generated key, so a successful
      // insert normally gives 1 and a SQLException gives -1.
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
  public int edit(Agenciasporoficina obj) {
    lastQuery = "";
    //find the original model to compare differences
    Agenciasporoficina original = this.find(obj);
    if(original != null) {
      Agenciasporoficina o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getConalmacenvirtual());
        pp.setInt(i++, o.getTrabajacomosucursal());
        pp.setInt(i++, o.getContavales());
        pp.setDouble(i++, o.getKm_cedis());
        pp.setString(i++, o.getIdoficina());
        pp.setString(i++, o.getIdoficinaagencia());
        lastQuery = DBUtils.getQueryFromprepareStatement(
          UPDATE,pp.getParamLIst());
        int key = ps.executeUpdate();
        // A successful executeUpdate never returns a negative count, so after success lastQuery
        // always holds the diff from getShortUpdate; it is "" when no column changed, even though
        // the full UPDATE still ran.
        if (key >= 0) {
          //return only the differences in backlog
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
  public int remove(Agenciasporoficina o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getIdoficinaagencia());
      lastQuery = DBUtils.getQueryFromprepareStatement(
        DELETE,pp.getParamLIst());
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
  public Agenciasporoficina find(Agenciasporoficina o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setString(i++, o.getIdoficinaagencia());
      lastQuery = DBUtils.getQueryFromprepareStatement(
        FIND_BY_ID,pp.getParamLIst());
      rs = ps.executeQuery();
      // A missing row returns null, the same value returned on a SQLException, so callers cannot
      // tell the two cases apart from the result.
      if (!rs.next()) {
        return null;
      }
      // Only the local parameter is reassigned, so the caller's object keeps its old values and
      // the caller must use the returned entity.
      o = getEntityFromRS(rs);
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
    // A null JoinBuilder returns an empty list without going to the database, and lastQuery keeps
    // the value from the previous call.
    if(jb == null) {
      return new ArrayList<ModelMap>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        // WHERE is added only when the criteria has values to bind; otherwise the criteria text is
        // appended to the join SQL as it is, so any needed spacing or keyword must come from that
        // text.
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Placeholders are filled from index 1 in the order of the criteria's value list, so
          // that order must match the order of the ? marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(
          jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list and starts at index 1, so the first
        // join's alias is used for this table's columns and the later joins are handed on to their
        // own DAOs.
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
  public List<Agenciasporoficina> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Agenciasporoficina o = null;
    List<Agenciasporoficina> list = new ArrayList<Agenciasporoficina>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if(cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(
          FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Agenciasporoficina> findAll() {
    // With a null criteria this runs the plain FIND_BY_BASE select, which returns every row in the
    // table.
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
      if(cb == null) {
        ps = conn.prepareStatement(query);
      } else {
        if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
          lastQuery = DBUtils.getQueryFromprepareStatement(
          query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
  public Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    Date o = null;
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      o = rs.getTimestamp(1);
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
  public Agenciasporoficina getEntityFromRS(ResultSet rs) throws SQLException {
    Agenciasporoficina o = null;
    if (rs != null) {
      o = new Agenciasporoficina();
      o.setIdoficina(rs.getString("idoficina"));
	  o.setIdoficinaagencia(rs.getString("idoficinaagencia"));
	  o.setConalmacenvirtual(rs.getInt("conalmacenvirtual"));
	  o.setTrabajacomosucursal(rs.getInt("trabajacomosucursal"));
	  o.setContavales(rs.getInt("contavales"));
	  o.setKm_cedis(rs.getDouble("km_cedis"));
      return o;
    } else {
      return null;
    }
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    // create the model map
    ModelMap mc = null;
    //get the current entity object
    // and proccess the inner join objects
    Agenciasporoficina o = null;
    // A non-null actual means another DAO in a join chain called this method, so that join's alias
    // is used; otherwise the next join is taken from the iterator. If neither exists, alias stays
    // null and the column labels become "null.idoficina" and so on.
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }

      o = new Agenciasporoficina();
		o.setIdoficina(rs.getString(alias + ".idoficina"));
		// index is moved forward once for each of the six mapped columns, so a call that starts at
		// 1 passes 7 to the next DAO, although the columns themselves are read by alias-qualified
		// name.
		index++;
		o.setIdoficinaagencia(rs.getString(alias + ".idoficinaagencia"));
		index++;
		o.setConalmacenvirtual(rs.getInt(alias + ".conalmacenvirtual"));
		index++;
		o.setTrabajacomosucursal(rs.getInt(alias + ".trabajacomosucursal"));
		index++;
		o.setContavales(rs.getInt(alias + ".contavales"));
		index++;
		o.setKm_cedis(rs.getDouble(alias + ".km_cedis"));
		index++;

      // get the inner joins
      if (join.hasNext()) {
        Join j = join.next();
        GenericDao dao;
        if (j.getDao() != null) {
          dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        } else  {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap());
      }
      // The entity is stored under its join alias, so a caller reads a table's model from the map
      // by the alias it gave in the JoinBuilder.
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  /**
   * Builds a readable UPDATE that lists only the columns whose values differ between before and
   * after. For example, if only km_cedis changes from 10.0 to 12.5, the result is "UPDATE
   * personal.agenciasporoficina SET km_cedis = 12.5 WHERE idoficina = ... AND idoficinaagencia =
   * ...", with the key values taken from after.
   */
  private String getShortUpdate(Agenciasporoficina before, Agenciasporoficina after) throws SQLException {
    ArrayList lista  = new ArrayList();
    String temp = "UPDATE personal.agenciasporoficina SET ";
    if (!before.getIdoficina().equals(after.getIdoficina())) {
      temp += "idoficina = ?, ";
      lista.add(after.getIdoficina());
    }
    if (!before.getIdoficinaagencia().equals(after.getIdoficinaagencia())) {
      temp += "idoficinaagencia = ?, ";
      lista.add(after.getIdoficinaagencia());
    }
    if (!(before.getConalmacenvirtual()==after.getConalmacenvirtual())) {
      temp += "conalmacenvirtual = ?, ";
      lista.add(after.getConalmacenvirtual());
    }
    if (!(before.getTrabajacomosucursal()==after.getTrabajacomosucursal())) {
      temp += "trabajacomosucursal = ?, ";
      lista.add(after.getTrabajacomosucursal());
    }
    if (!(before.getContavales()==after.getContavales())) {
      temp += "contavales = ?, ";
      lista.add(after.getContavales());
    }
    if (!(before.getKm_cedis()==after.getKm_cedis())) {
      temp += "km_cedis = ?, ";
      lista.add(after.getKm_cedis());
    }
    // If the SET text is unchanged, no column differed and the method returns "" instead of a
    // statement.
    if (!temp.equals("UPDATE personal.agenciasporoficina SET ")) {
      // Removes the ", " left after the last assignment before the WHERE clause is appended.
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idoficina = ? AND idoficinaagencia = ?";
      lista.add(after.getIdoficina());
      lista.add(after.getIdoficinaagencia());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
