/*
 * Reads and writes rows of the clientes.solicitudcredito_documentos table over JDBC and maps them
 * to Solicitudcredito_documentos entities or, for joined queries, to ModelMap instances keyed by
 * alias. Each public operation opens its own connection from persistencia for the configured
 * server, binds parameters through PreparedParams, and closes the result set, statement and
 * connection in a finally block. SQLExceptions are logged with the rendered SQL and become a
 * sentinel result: -1 for writes and counts, null for lookups and lists. The shared lastQuery
 * field is overwritten by every call except getCurrentDate, so concurrent use of one instance
 * mixes up what getLastQuery reports.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_documentos;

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

public class Solicitudcredito_documentosDao
  implements GenericDao<Solicitudcredito_documentos>
{
  protected Persistencia persistencia;
  /**
   * Name passed to persistencia.connect on every call; it is injected from the binding named
   * "Server13".
   */
  protected String server;
  /**
   * Starts empty and is reset at the start of most operations, then set to the SQL with its values
   * filled in, so the logged text matches the statement that failed.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_documentos";

  private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_documentos";

  private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ";

  private static final String INSERT = "INSERT INTO clientes.solicitudcredito_documentos VALUES (null,?,?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ";

  private static final String UPDATE = "UPDATE clientes.solicitudcredito_documentos SET idsolicitudcredito = ?, tipodocumento = ?, iddocumento = ?, nombredocumento = ?, ruta = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_documentos = ?";

  /**
   * Built by Guice; the server name comes from the binding named "Server13".
   */
  @Inject
  public Solicitudcredito_documentosDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * Returns whatever the last operation recorded; after edit this is the reduced update from
   * getShortUpdate, or "" when no column changed.
   */
  public String getLastQuery()
  {
    return this.lastQuery;
  }
  /**
   * Returns the database-generated id of the new row, or -1 if a SQLException is thrown.
   */
  @Override
  public long create(Solicitudcredito_documentos o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The leading null lets the database assign the
      // id, so the seven placeholders must follow the remaining table columns in order:
      // idsolicitudcredito, tipodocumento, iddocumento, nombredocumento, ruta, fechamod, horamod.
      ps = conn.prepareStatement("INSERT INTO clientes.solicitudcredito_documentos VALUES (null,?,?,?,?,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitudcredito());
      pp.setInt(i++, o.getTipodocumento());
      pp.setInt(i++, o.getIddocumento());
      pp.setString(i++, o.getNombredocumento());
      pp.setString(i++, o.getRuta());
      // The java.util.Date is copied into a java.sql.Date through its epoch milliseconds, so the
      // driver binds a SQL DATE; a null date is bound as null.
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO clientes.solicitudcredito_documentos VALUES (null,?,?,?,?,?,?,?)", pp.getParamLIst());
      // key first holds the affected-row count; if the driver returns no generated-key row, that
      // count (for example 1) is returned instead of an id.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1L;
  }

  /**
   * Loads the stored row by id first; if none exists the update is not attempted and -1 is
   * returned, otherwise every column is overwritten from obj and the affected-row count is
   * returned.
   */
  @Override
  public int edit(Solicitudcredito_documentos obj)
  {
    this.lastQuery = "";
    // find replaces lastQuery with its own SELECT, which is why the UPDATE text is recorded again
    // further down.
    Solicitudcredito_documentos original = find(obj);
    if (original != null) {
      Solicitudcredito_documentos o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement("UPDATE clientes.solicitudcredito_documentos SET idsolicitudcredito = ?, tipodocumento = ?, iddocumento = ?, nombredocumento = ?, ruta = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_documentos = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setInt(i++, o.getIdsolicitudcredito());
        pp.setInt(i++, o.getTipodocumento());
        pp.setInt(i++, o.getIddocumento());
        pp.setString(i++, o.getNombredocumento());
        pp.setString(i++, o.getRuta());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        // The id goes last because its placeholder is in the WHERE clause after the seven SET
        // placeholders.
        pp.setInt(i++, o.getIdsolicitudcredito_documentos());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE clientes.solicitudcredito_documentos SET idsolicitudcredito = ?, tipodocumento = ?, iddocumento = ?, nombredocumento = ?, ruta = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_documentos = ?", pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so this replaces the full UPDATE text with
        // the changed-columns summary, including when the row vanished after find and 0 rows were
        // updated.
        if (key >= 0)
          this.lastQuery = getShortUpdate(original, o);
        return key;
      }
      catch (SQLException ex)
      {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }
  /**
   * Deletes by id alone; returns the affected-row count, 0 when no row has that id, or -1 on a
   * SQLException.
   */
  @Override
  public int remove(Solicitudcredito_documentos o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitudcredito_documentos());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ", pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }finally
    {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Only the id of o is read; the result is a new entity built from the row, or null when no row
   * matches or the query fails.
   */
  @Override
  public Solicitudcredito_documentos find(Solicitudcredito_documentos o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdsolicitudcredito_documentos());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.solicitudcredito_documentos WHERE idsolicitudcredito_documentos = ? ", pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) return null;
      o = getEntityFromRS(rs);
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  /**
   * Runs the JoinBuilder's SELECT with optional criteria and turns each row into a ModelMap
   * holding one entity per join; a null jb gives an empty list, and any exception gives null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
  {
    if (jb == null) {
      return new ArrayList<>();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // With no values the criteria text is appended straight after the join SQL with no " WHERE
      // ", so it must bring its own leading space and keyword; with values it is treated as a
      // WHERE condition.
      if (cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound in list order, so the nth value fills the nth placeholder in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      }
      else
        this.lastQuery = jb.toString();
      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator is taken for every row so the alias chain starts again at the first
        // join; index 1 is the first column position handed down the chain.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) list.add(mm);
      }
    }
    catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * Same three-way choice of SQL as the join variant, over the plain table SELECT; returns an
   * empty list when nothing matches and null on a SQLException.
   */
  @Override
  public List<Solicitudcredito_documentos> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Solicitudcredito_documentos o = null;
    List list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)
        ps = conn.prepareStatement("SELECT * FROM clientes.solicitudcredito_documentos");
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement("SELECT * FROM clientes.solicitudcredito_documentos" + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement("SELECT * FROM clientes.solicitudcredito_documentos WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM clientes.solicitudcredito_documentos WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = ("SELECT * FROM clientes.solicitudcredito_documentos" + cb.getPreparedCriteria());
        }
      }
      else this.lastQuery = "SELECT * FROM clientes.solicitudcredito_documentos";
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o);
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * A null CriteriaBuilder makes findBy run the unfiltered SELECT.
   */
  @Override
  public List<Solicitudcredito_documentos> findAll()
  {
    return findBy(null);
  }

  /**
   * query is the base COUNT statement; the first column of the first row is returned, 0 if no row
   * comes back, and -1 on a SQLException.
   */
  @Override
  public int getCount(CriteriaBuilder cb, String query)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)
        ps = conn.prepareStatement(query);
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else
        {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      }
      else this.lastQuery = query;
      rs = ps.executeQuery();
      if (rs.next())
        rows = rs.getInt(1);
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Counts over this table, filtered by cb when it is given.
   */
  @Override
  public int getCount(CriteriaBuilder cb)
  {
    return getCount(cb, "SELECT COUNT(*) FROM clientes.solicitudcredito_documentos");
  }

  @Override
  public int getCount()
  {
    return getCount(null);
  }

  /**
   * Asks the database for its current timestamp, so the value follows the database clock rather
   * than the JVM's; this call does not touch lastQuery.
   */
  @Override
  public java.util.Date getCurrentDate()
  {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) return null;
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Reads the row at the cursor by column name, so the caller must already have moved the cursor
   * with next(); a null ResultSet gives null.
   */
  @Override
  public Solicitudcredito_documentos getEntityFromRS(ResultSet rs) throws SQLException
  {
    Solicitudcredito_documentos o = null;
    if (rs != null) {
      o = new Solicitudcredito_documentos();
      o.setIdsolicitudcredito_documentos(rs.getInt("idsolicitudcredito_documentos"));
      o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
      o.setTipodocumento(rs.getInt("tipodocumento"));
      o.setIddocumento(rs.getInt("iddocumento"));
      o.setNombredocumento(rs.getString("nombredocumento"));
      o.setRuta(rs.getString("ruta"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
    }
    else {
      return null;
    }
    return o;
  }

  /**
   * Builds this table's entity from a joined row and, when joins remain, hands the same row to the
   * next DAO in the chain, which returns the ModelMap this level then adds its entity to.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
          throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Solicitudcredito_documentos o = null;
    // With a null ResultSet or iterator nothing is built and null is returned, which findBy skips.
    if ((rs != null) && (join != null)) {
      String alias = null;
      // When called from another DAO, actual already holds this level's join; at the top of the
      // chain the first join is taken from the iterator instead.
      if (actual != null)
        alias = actual.getAlias();
      else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Solicitudcredito_documentos();
      // Columns are looked up by the label alias.column, for example "d.ruta" for alias "d"; a
      // null alias becomes the text "null" through String.valueOf.
      o.setIdsolicitudcredito_documentos(rs.getInt(new StringBuilder(String.valueOf(alias)).append(".").append("idsolicitudcredito_documentos").toString()));
      // index advances by one per column, eight in all, so a call starting at 1 passes 9 to the
      // next DAO; the reads here go by label, not by index.
      index++;
      o.setIdsolicitudcredito(rs.getInt(new StringBuilder(String.valueOf(alias)).append(".").append("idsolicitudcredito").toString()));
      index++;
      o.setTipodocumento(rs.getInt(new StringBuilder(String.valueOf(alias)).append(".").append("tipodocumento").toString()));
      index++;
      o.setIddocumento(rs.getInt(new StringBuilder(String.valueOf(alias)).append(".").append("iddocumento").toString()));
      index++;
      o.setNombredocumento(rs.getString(new StringBuilder(String.valueOf(alias)).append(".").append("nombredocumento").toString()));
      index++;
      o.setRuta(rs.getString(new StringBuilder(String.valueOf(alias)).append(".").append("ruta").toString()));
      index++;
      o.setFechamod(rs.getDate(new StringBuilder(String.valueOf(alias)).append(".").append("fechamod").toString()));
      index++;
      o.setHoramod(rs.getTime(new StringBuilder(String.valueOf(alias)).append(".").append("horamod").toString()));
      index++;
      if (join.hasNext()) {
        Join j = join.next();
        // The next join must name its DAO class, since the instance is obtained from the injector
        // by that class.
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        // The recursion consumes further joins from the same iterator; the deepest level creates
        // the empty ModelMap and each level adds its entity while unwinding.
        mc = dao.getMapFromRS(rs, index, join, j);
      }
      else {
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  /**
   * Renders an UPDATE that lists only the columns whose values differ between the stored row and
   * the edited entity; edit uses it only as the lastQuery text, and it is never executed.
   */
  private String getShortUpdate(Solicitudcredito_documentos before, Solicitudcredito_documentos after) throws SQLException {
    ArrayList lista = new ArrayList();
    String temp = "UPDATE clientes.solicitudcredito_documentos SET ";
    // When called from edit, the stored row was fetched by after's id, so this check does not add
    // the id column there.
    if (before.getIdsolicitudcredito_documentos() != after.getIdsolicitudcredito_documentos()) {
      temp = new StringBuilder(String.valueOf(temp)).append("idsolicitudcredito_documentos = ?, ").toString();
      lista.add(Integer.valueOf(after.getIdsolicitudcredito_documentos()));
    }
    if (before.getIdsolicitudcredito() != after.getIdsolicitudcredito()) {
      temp = new StringBuilder(String.valueOf(temp)).append("idsolicitudcredito = ?, ").toString();
      lista.add(Integer.valueOf(after.getIdsolicitudcredito()));
    }
    if (before.getTipodocumento() != after.getTipodocumento()) {
      temp = new StringBuilder(String.valueOf(temp)).append("tipodocumento = ?, ").toString();
      lista.add(Integer.valueOf(after.getTipodocumento()));
    }
    if (before.getIddocumento() != after.getIddocumento()) {
      temp = new StringBuilder(String.valueOf(temp)).append("iddocumento = ?, ").toString();
      lista.add(Integer.valueOf(after.getIddocumento()));
    }
    // Null-aware string comparison: a column counts as changed when exactly one side is null or
    // the texts differ.
    if (before.getNombredocumento() == null ? after.getNombredocumento() != null : !before.getNombredocumento().equals(after.getNombredocumento())) {
      temp = new StringBuilder(String.valueOf(temp)).append("nombredocumento = ?, ").toString();
      lista.add(after.getNombredocumento());
    }
    if (before.getRuta() == null ? after.getRuta() != null : !before.getRuta().equals(after.getRuta())) {
      temp = new StringBuilder(String.valueOf(temp)).append("ruta = ?, ").toString();
      lista.add(after.getRuta());
    }
    // The first branch covers a non-null stored date that differs from the new one, including a
    // new null; the else branch covers a null stored date replaced by a value, and two nulls add
    // nothing.
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
      temp = new StringBuilder(String.valueOf(temp)).append("fechamod = ?, ").toString();
      lista.add(after.getFechamod());
    }
    else if ((before.getFechamod() != after.getFechamod()) && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
      temp = new StringBuilder(String.valueOf(temp)).append("fechamod = ?, ").toString();
      lista.add(after.getFechamod());
    }
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
      temp = new StringBuilder(String.valueOf(temp)).append("horamod = ?, ").toString();
      lista.add(after.getHoramod());
    }
    else if ((before.getHoramod() != after.getHoramod()) && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
      temp = new StringBuilder(String.valueOf(temp)).append("horamod = ?, ").toString();
      lista.add(after.getHoramod());
    }
    // No differing columns leaves the prefix untouched, and "" is returned so lastQuery is empty.
    if (temp.equals("UPDATE clientes.solicitudcredito_documentos SET ")) return "";
    // Drops the trailing ", " from the last SET item; with only ruta changed the result is "UPDATE
    // clientes.solicitudcredito_documentos SET ruta = ? WHERE idsolicitudcredito_documentos = ?"
    // with values [new ruta, id].
    temp = temp.substring(0, temp.length() - 2);
    temp = new StringBuilder(String.valueOf(temp)).append(" WHERE ").append("idsolicitudcredito_documentos").append(" = ?").toString();
    lista.add(Integer.valueOf(after.getIdsolicitudcredito_documentos()));
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }
}
