/*
 * Moves rows of the rutaslogisticas.bitacora_generada table to and from Bitacora_generada objects
 * through JDBC. Each call opens one connection from the injected Persistencia for the injected
 * server name and closes it in its finally block. find, edit and remove all pick out a row by the
 * same seven-column composite key, bound in the same order. Each operation resets lastQuery and
 * then stores the SQL with its values filled in, which the catch blocks log and callers can read
 * back. SQL errors are logged, not thrown, and the caller gets -1 or null. The join variant of
 * findBy passes each joined table to the DAO that its Join names.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Bitacora_generada;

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

public class Bitacora_generadaDao implements GenericDao<Bitacora_generada> {

  /**
   * Gives out connections; each method asks it for one connection with connect(server) and closes
   * it before returning.
   */
  protected Persistencia persistencia;

  /**
   * Server name passed to every connect call, taken from the binding named "Server23".
   */
  protected String server;

  /**
   * One field for the whole instance, so it holds the text from whichever call last set it; it
   * stays empty when a call fails before its SQL text is built.
   */
  protected String lastQuery = "";
  /**
   * The methods below write these SQL strings out again inline instead of using the constants, so
   * a change here must be copied to the matching method as well.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.bitacora_generada";
  private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.bitacora_generada";
  /**
   * Seven placeholders in the key order that find and remove bind: idbitacora_generada,
   * idbitacora, idrutalogistica, fechainicio, idunidad, idtipounidad, fechaperiodo.
   */
  private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ";
  /**
   * Twelve positions in all: the database fills the first, and create binds the other eleven.
   */
  private static final String INSERT = "INSERT INTO rutaslogisticas.bitacora_generada VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ";
  /**
   * Placeholders 1–5 are the editable columns and 6–12 are the composite key, so key columns can
   * be matched on but never changed through this statement.
   */
  private static final String UPDATE = "UPDATE rutaslogisticas.bitacora_generada SET noeconomico = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ?";

  @Inject
  public Bitacora_generadaDao(Persistencia persistencia, @Named("Server23") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Returns the SQL text recorded by the latest call, or an empty string if that call failed
   * before recording it.
   */
  public String getLastQuery() {
    return this.lastQuery;
  }

  @Override
  public long create(Bitacora_generada o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    // The connection is opened outside the try block, so the finally block can always close it,
    // even when prepareStatement fails.
    Connection conn = this.persistencia.connect(this.server);
    try {
      // There is no column list, so the leading null and
      // the eleven placeholders must follow the table's physical column order; the null lets the
      // database assign idbitacora_generada.
      ps = conn.prepareStatement("INSERT INTO rutaslogisticas.bitacora_generada VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);
      // i starts at 1 because JDBC parameters are 1-based. The order must follow the column order
      // after the id: idbitacora, idrutalogistica, fechainicio, idunidad, idtipounidad,
      // noeconomico, fechaperiodo, idpersonal, fechamod, horamod, estatus.
      int i = 1;
      pp.setInt(i++, o.getIdbitacora());
      pp.setInt(i++, o.getIdrutalogistica());
      // The java.util.Date is turned into a java.sql.Date through its epoch milliseconds; a null
      // field is passed on as null.
      pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
      pp.setInt(i++, o.getIdunidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setString(i++, o.getNoeconomico());
      pp.setDate(i++, (o.getFechaperiodo() != null) ? new Date(o.getFechaperiodo().getTime()) : null);
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
      // horamod is bound as a java.sql.Time built from the same epoch milliseconds.
      pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getEstatus());

      // lastQuery is set before the statement runs, so a failing execute logs the exact statement
      // that was tried.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO rutaslogisticas.bitacora_generada VALUES (null,?,?,?,?,?,?,?,?,?,?,?)", pp
          .getParamLIst());
      // executeUpdate gives the affected-row count; it is kept only as a fallback in case the
      // generated key below is missing.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next())
      {
        key = rs.getLong(1);
      }

      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Only reached after the catch block has logged an SQLException.
    return -1L;
  }

  @Override
  public int edit(Bitacora_generada obj) {
    this.lastQuery = "";
    // find opens and closes its own connection and overwrites lastQuery before this method opens
    // its connection.
    Bitacora_generada original = find(obj);
    if (original != null)
    {
      Bitacora_generada o = obj;

      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement("UPDATE rutaslogisticas.bitacora_generada SET noeconomico = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ?");

        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // SET values, placeholders 1–5, in the order of the UPDATE text: noeconomico, idpersonal,
        // fechamod, horamod, estatus.
        pp.setString(i++, o.getNoeconomico());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getEstatus());

        // Key values for placeholders 6–12 come from obj, which is the same key that find used to
        // load original.
        pp.setInt(i++, o.getIdbitacora_generada());
        pp.setInt(i++, o.getIdbitacora());
        pp.setInt(i++, o.getIdrutalogistica());
        pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
        pp.setInt(i++, o.getIdunidad());
        pp.setInt(i++, o.getIdtipounidad());
        pp.setDate(i++, (o.getFechaperiodo() != null) ? new Date(o.getFechaperiodo().getTime()) : null);

        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE rutaslogisticas.bitacora_generada SET noeconomico = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ?", pp
            .getParamLIst());
        int key = ps.executeUpdate();

        // After a successful update, lastQuery is replaced by the shorter changed-columns text,
        // which is empty when no field differs from the stored row.
        if (key >= 0)
        {
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    // Reached when no row matched the key or when an SQLException was logged.
    return -1;
  }

  @Override
  public int remove(Bitacora_generada o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdbitacora_generada());
      pp.setInt(i++, o.getIdbitacora());
      pp.setInt(i++, o.getIdrutalogistica());
      pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
      pp.setInt(i++, o.getIdunidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setDate(i++, (o.getFechaperiodo() != null) ? new Date(o.getFechaperiodo().getTime()) : null);

      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ", pp
          .getParamLIst());

      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public Bitacora_generada find(Bitacora_generada o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdbitacora_generada());
      pp.setInt(i++, o.getIdbitacora());
      pp.setInt(i++, o.getIdrutalogistica());
      pp.setDate(i++, (o.getFechainicio() != null) ? new Date(o.getFechainicio().getTime()) : null);
      pp.setInt(i++, o.getIdunidad());
      pp.setInt(i++, o.getIdtipounidad());
      pp.setDate(i++, (o.getFechaperiodo() != null) ? new Date(o.getFechaperiodo().getTime()) : null);

      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ? ", pp
          .getParamLIst());
      rs = ps.executeQuery();

      // Only the first row is read; any further matches are ignored.
      if (rs.next()) {
        o = getEntityFromRS(rs);

        return o;
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // A null cb runs the join text as it is. When the value list is non-empty, " WHERE " is
      // placed before the criteria. Otherwise the criteria text is appended directly, so it must
      // bring its own leading space and keywords.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;

      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Criteria values are bound by position in list order, starting at 1, so they must line
          // up with the ? marks in getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb
              .getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }

      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();

      while (rs.next()) {
        // A new iterator is made for each row, so getMapFromRS starts again from the first join
        // alias on every row; index 1 is the first column position.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null)
        {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Bitacora_generada> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Bitacora_generada o = null;
    List<Bitacora_generada> list = new ArrayList<>();

    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada");
      }
      else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada" + cb.getPreparedCriteria());
        }
      }
      int i = 1;

      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM rutaslogisticas.bitacora_generada WHERE " + cb.getPreparedCriteria(), cb
              .getValuesList());
        } else {
          this.lastQuery = "SELECT * FROM rutaslogisticas.bitacora_generada" + cb.getPreparedCriteria();
        }

      } else {
        this.lastQuery = "SELECT * FROM rutaslogisticas.bitacora_generada";
      }
      rs = ps.executeQuery();

      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null)
        {
          list.add(o);
        }
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public List<Bitacora_generada> findAll() {
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";

    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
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
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next())
      {
        rows = rs.getInt(1);
      }

      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts with COUNT(*) over the whole table, narrowed by cb when one is given.
    return getCount(cb, "SELECT COUNT(*) FROM rutaslogisticas.bitacora_generada");
  }

  @Override
  public int getCount() {
    return getCount(null);
  }

  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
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
  public Bitacora_generada getEntityFromRS(ResultSet rs) throws SQLException {
    Bitacora_generada o = null;
    if (rs != null) {
      o = new Bitacora_generada();
      o.setIdbitacora_generada(rs.getInt("idbitacora_generada"));
      o.setIdbitacora(rs.getInt("idbitacora"));
      o.setIdrutalogistica(rs.getInt("idrutalogistica"));
      o.setFechainicio(rs.getDate("fechainicio"));
      o.setIdunidad(rs.getInt("idunidad"));
      o.setIdtipounidad(rs.getInt("idtipounidad"));
      o.setNoeconomico(rs.getString("noeconomico"));
      o.setFechaperiodo(rs.getDate("fechaperiodo"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setEstatus(rs.getInt("estatus"));
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;

    Bitacora_generada o = null;
    if (rs != null && join != null) {

      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Bitacora_generada();
      o.setIdbitacora_generada(rs.getInt(alias + ".idbitacora_generada"));
      // index goes up once per column read, twelve times in all; starting from 1 it reaches 13,
      // and that value is passed to the next DAO.
      index++;
      o.setIdbitacora(rs.getInt(alias + ".idbitacora"));
      index++;
      o.setIdrutalogistica(rs.getInt(alias + ".idrutalogistica"));
      index++;
      o.setFechainicio(rs.getDate(alias + ".fechainicio"));
      index++;
      o.setIdunidad(rs.getInt(alias + ".idunidad"));
      index++;
      o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
      index++;
      o.setNoeconomico(rs.getString(alias + ".noeconomico"));
      index++;
      o.setFechaperiodo(rs.getDate(alias + ".fechaperiodo"));
      index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));
      index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));
      index++;
      // Delegate the next joined table to its own DAO, which adds its model to the map
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO is obtained from the injector by the class the Join names. That DAO
        // consumes further joins from the same iterator, and the last one in the chain creates the
        // ModelMap.
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<>());
      }

      // As the recursion returns, each level adds its model under its alias, so the model for the
      // last join is stored first.
      mc.addModel(alias, o);
    }

    return mc;
  }

  // Builds a readable UPDATE containing only the columns that changed, for logging
  private String getShortUpdate(Bitacora_generada before, Bitacora_generada after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE rutaslogisticas.bitacora_generada SET ";
    // Primitive int fields are compared by value. Each differing column adds "col = ?, " and the
    // new value from after.
    if (before.getIdbitacora_generada() != after.getIdbitacora_generada()) {
      temp = temp + "idbitacora_generada = ?, ";
      lista.add(Integer.valueOf(after.getIdbitacora_generada()));
    }
    if (before.getIdbitacora() != after.getIdbitacora()) {
      temp = temp + "idbitacora = ?, ";
      lista.add(Integer.valueOf(after.getIdbitacora()));
    }
    if (before.getIdrutalogistica() != after.getIdrutalogistica()) {
      temp = temp + "idrutalogistica = ?, ";
      lista.add(Integer.valueOf(after.getIdrutalogistica()));
    }
    // The first branch covers a non-null before that differs from after, including a null after.
    // The else-if covers a null before with a non-null after. For example, before null and after
    // set: the first test is false, the second is true, and fechainicio is added.
    if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
      temp = temp + "fechainicio = ?, ";
      lista.add(after.getFechainicio());
    } else if (before.getFechainicio() != after.getFechainicio() && (before
      .getFechainicio() == null || after.getFechainicio() == null)) {
      temp = temp + "fechainicio = ?, ";
      lista.add(after.getFechainicio());
    }
    if (before.getIdunidad() != after.getIdunidad()) {
      temp = temp + "idunidad = ?, ";
      lista.add(Integer.valueOf(after.getIdunidad()));
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp = temp + "idtipounidad = ?, ";
      lista.add(Integer.valueOf(after.getIdtipounidad()));
    }
    // Objects.equals treats two nulls as equal, so only a real change in noeconomico is listed.
    if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
      temp = temp + "noeconomico = ?, ";
      lista.add(after.getNoeconomico());
    }
    if (before.getFechaperiodo() != null && !before.getFechaperiodo().equals(after.getFechaperiodo())) {
      temp = temp + "fechaperiodo = ?, ";
      lista.add(after.getFechaperiodo());
    } else if (before.getFechaperiodo() != after.getFechaperiodo() && (before
      .getFechaperiodo() == null || after.getFechaperiodo() == null)) {
      temp = temp + "fechaperiodo = ?, ";
      lista.add(after.getFechaperiodo());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if (before.getFechamod() != after.getFechamod() && (before
      .getFechamod() == null || after.getFechamod() == null)) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }
    if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if (before.getHoramod() != after.getHoramod() && (before
      .getHoramod() == null || after.getHoramod() == null)) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }
    if (before.getEstatus() != after.getEstatus()) {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }
    // If any column was added, the trailing ", " (two characters) is removed and the key WHERE
    // clause is appended. For example, estatus going from 1 to 2 gives "SET estatus = ? WHERE …"
    // with the values [2, then the seven key values].
    if (!temp.equals("UPDATE rutaslogisticas.bitacora_generada SET ")) {
      temp = temp.substring(0, temp.length() - 2);

      temp = temp + " WHERE idbitacora_generada = ? AND idbitacora = ? AND idrutalogistica = ? AND fechainicio = ? AND idunidad = ? AND idtipounidad = ? AND fechaperiodo = ?";
      // WHERE values are taken from after in the same seven-column key order as the UPDATE
      // statement.
      lista.add(Integer.valueOf(after.getIdbitacora_generada()));
      lista.add(Integer.valueOf(after.getIdbitacora()));
      lista.add(Integer.valueOf(after.getIdrutalogistica()));
      lista.add(after.getFechainicio());
      lista.add(Integer.valueOf(after.getIdunidad()));
      lista.add(Integer.valueOf(after.getIdtipounidad()));
      lista.add(after.getFechaperiodo());

      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // An empty string means no column differed between before and after.
    return "";
  }
}
