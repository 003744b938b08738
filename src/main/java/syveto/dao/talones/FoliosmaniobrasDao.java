/*
 * Reads and writes rows of talones.foliosmaniobras over JDBC, each row identified by the pair
 * idoficina and tipomaniobra. Each public operation opens its own connection from the injected
 * Persistencia for the named server. It binds parameters through PreparedParams or setObject and
 * closes the statement, result set and connection in a finally block. Every operation resets
 * lastQuery and then stores the rendered SQL, so getLastQuery and the error log report the
 * statement that ran. SQL errors are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Foliosmaniobras;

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
 * Implements GenericDao so that other DAOs can reach it through the injector when they assemble
 * join results in getMapFromRS.
 */
public class FoliosmaniobrasDao implements GenericDao<Foliosmaniobras> {

  protected Persistencia persistencia;
  protected String server;
  /**
   * Shared across calls on the same instance, so its value belongs to whichever operation last
   * ran.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT =
    "SELECT COUNT(*) FROM talones.foliosmaniobras";

  private static final String FIND_BY_BASE =
    "SELECT * FROM talones.foliosmaniobras";

  private static final String FIND_BY_ID =
      "SELECT * FROM talones.foliosmaniobras WHERE "
    + "idoficina = ? AND "
    + "tipomaniobra = ? ";

  /**
   * The four placeholders are bound in the order idoficina, tipomaniobra, consecutivo, anio, so
   * the table's column order must match that sequence.
   */
  private static final String INSERT =
      "INSERT INTO talones.foliosmaniobras VALUES "
    + "(?,?,?,?)";

  private static final String DELETE =
      "DELETE FROM talones.foliosmaniobras WHERE "
    + "idoficina = ? AND "
    + "tipomaniobra = ? ";

  /**
   * Only consecutivo and anio are written, and the key pair selects the row, so the key of a
   * record can't be changed through edit.
   */
  private static final String UPDATE =
      "UPDATE talones.foliosmaniobras SET "
    + "consecutivo = ?, "
    + "anio = ? "
    + "WHERE idoficina = ? AND "
    + "tipomaniobra = ?";

  /**
   * The server name is injected under the binding "Server23" and is passed to persistencia.connect
   * on every call.
   */
  @Inject
  public FoliosmaniobrasDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the affected-row count from executeUpdate, not a generated key, so a successful insert
   * gives 1. An SQLException gives -1.
   */
  @Override
  public long create(Foliosmaniobras o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getTipomaniobra());
      pp.setInt(i++, o.getConsecutivo());
      pp.setInt(i++, o.getAnio());

      // lastQuery is filled before executing so that a failing insert is logged with its bound
      // values.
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

  /**
   * Loads the current row first through find, which uses its own connection. If nothing matches
   * the key, it returns -1 without sending the update.
   */
  @Override
  public int edit(Foliosmaniobras obj) {
    lastQuery = "";

    Foliosmaniobras original = find(obj);

    if(original != null){
      Foliosmaniobras o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        pp.setInt(i++, o.getConsecutivo());
        pp.setInt(i++, o.getAnio());
        pp.setString(i++, o.getIdoficina());
        pp.setInt(i++, o.getTipomaniobra());

        // On success this full statement is replaced by getShortUpdate's version. For example, if
        // consecutivo goes from 7 to 8 and nothing else changes, lastQuery becomes the update
        // setting only consecutivo to 8, keyed by idoficina and tipomaniobra.
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        if(key >= 0)
          lastQuery = getShortUpdate(original, o);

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
    return -1;
  }

  @Override
  public int remove(Foliosmaniobras o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getTipomaniobra());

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
  public Foliosmaniobras find(Foliosmaniobras o) {
    lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setString(i++, o.getIdoficina());
      pp.setInt(i++, o.getTipomaniobra());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);

        return o;
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * A null JoinBuilder yields an empty list before any connection is opened. Its toString supplies
   * the SELECT and FROM text with the joins.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<ModelMap>();
    }

    lastQuery = "";

    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      // WHERE is prepended only when the criteria carry values. With no values, the criteria text
      // is appended as is, with no WHERE added.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }else{
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound positionally from 1 in list order, so they must follow the order of
          // the placeholders in getPreparedCriteria.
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
        // Each row gets a fresh iterator over the join list, because getMapFromRS consumes it as
        // it walks the chain of DAOs.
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
  public List<Foliosmaniobras> findBy(CriteriaBuilder cb) {
    lastQuery = "";

    Foliosmaniobras o = null;
    List<Foliosmaniobras> list = new ArrayList<Foliosmaniobras>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      }else{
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
  public List<Foliosmaniobras> findAll() {
    // With null criteria, the base select runs without any WHERE, so every row of the table is
    // returned.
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
      }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
          ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }else{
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

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);

				return o;
			}
			return null;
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
  public Foliosmaniobras getEntityFromRS(ResultSet rs) throws SQLException {
    Foliosmaniobras o = null;
    if (rs != null) {
                        o = new Foliosmaniobras();
			o.setIdoficina(rs.getString("idoficina"));
			o.setTipomaniobra(rs.getInt("tipomaniobra"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setAnio(rs.getInt("anio"));

      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
    ModelMap mc = null;
    Foliosmaniobras o = null;
    if(rs != null && join != null){
      String alias = null;
      // A non-null actual means a previous DAO in the chain already consumed this join from the
      // iterator. Otherwise this is the head of the chain, and the first join supplies the alias.
      if(actual != null){
        alias = actual.getAlias();
      }else if(join.hasNext()){
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Foliosmaniobras();
			o.setIdoficina(rs.getString(alias + ".idoficina"));
      // index grows by one per column read, four in total, and is passed on to the next DAO.
      // Lookups here still go by label, not by position.
      index++;
			o.setTipomaniobra(rs.getInt(alias + ".tipomaniobra"));
      index++;
			o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
      index++;
			o.setAnio(rs.getInt(alias + ".anio"));
      index++;

      // The last DAO in the chain creates the ModelMap, and each caller adds its model on the way
      // back. With joins A then B, B's DAO creates the map and adds B, then this method adds A.
      if(join.hasNext()){
        Join j = join.next();
        if(j.getDao()!= null){
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
        }else{
          // A join without a DAO class stops the whole read. findBy catches this and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      }else{
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds a readable update listing only the columns whose values differ between before and
   * after. It returns an empty string when nothing changed.
   */
  private String getShortUpdate(Foliosmaniobras before, Foliosmaniobras after)throws SQLException{
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp =  "UPDATE talones.foliosmaniobras SET ";
            if(!before.getIdoficina().equals(after.getIdoficina())){
              temp += "idoficina = ?, ";
              lista.add(after.getIdoficina());
            }if(before.getTipomaniobra() != after.getTipomaniobra()){
              temp += "tipomaniobra = ?, ";
              lista.add(after.getTipomaniobra());
            }if(before.getConsecutivo() != after.getConsecutivo()){
              temp += "consecutivo = ?, ";
              lista.add(after.getConsecutivo());
            }if(before.getAnio() != after.getAnio()){
              temp += "anio = ?, ";
              lista.add(after.getAnio());
            }if(!temp.equals("UPDATE talones.foliosmaniobras SET ")){
                // Drops the trailing comma and space left by the last SET clause.
                temp = temp.substring(0, temp.length() - 2);
              // The key values in the WHERE clause come from after, which matches the row edit
              // updated because find looked it up by the same key.
              temp += " WHERE idoficina = ? AND tipomaniobra = ?";
              lista.add(after.getIdoficina());
              lista.add(after.getTipomaniobra());
              return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
    return "";
  }
}
