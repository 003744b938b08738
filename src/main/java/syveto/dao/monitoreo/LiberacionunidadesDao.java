/*
 * Reads and writes rows of the monitoreo.liberacionunidades table as Liberacionunidades objects.
 * Each database method opens its own connection through the injected Persistencia for the
 * configured server name, runs one prepared statement, and closes the result set, statement and
 * connection in finally. SQL failures are logged with the last rendered query and become -1 or
 * null rather than exceptions. Most methods first reset lastQuery and then store the statement
 * with its parameters filled in, so getLastQuery reflects the latest call on this shared instance.
 * edit calls find first and, on success, replaces lastQuery with a changed-columns-only statement
 * from getShortUpdate.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Liberacionunidades;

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

public class LiberacionunidadesDao
    implements GenericDao<Liberacionunidades>
{
  protected Persistencia persistencia;
  protected String server;
  /**
   * Rendered SQL of the most recent statement, kept for logging and for callers through
   * getLastQuery; an empty string means nothing was recorded.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.liberacionunidades";

  private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.liberacionunidades";

  private static final String FIND_BY_ID = "SELECT * FROM monitoreo.liberacionunidades WHERE idliberacion = ? ";

  private static final String INSERT = "INSERT INTO monitoreo.liberacionunidades VALUES (null,?,?,?,?,?,?,?,?,?)";

  private static final String DELETE = "DELETE FROM monitoreo.liberacionunidades WHERE idliberacion = ? ";

  /**
   * idliberacion is the tenth and last placeholder, so edit binds it after the nine column values.
   */
  private static final String UPDATE = "UPDATE monitoreo.liberacionunidades SET idunidad = ?, noeconomico = ?, idtipounidad = ?, idoperador = ?, estatus = ?, idviaje = ?, idoficinaviaje = ?, fecha = ?, hora = ? WHERE idliberacion = ?";

  @Inject
  public LiberacionunidadesDao(Persistencia persistencia, @Named("Server13") String server)
  {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return this.lastQuery;
  }

  public long create(Liberacionunidades o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The INSERT has no column list, so the nine setters below must follow the table's column
      // order after idliberacion. The leading null lets the database assign the id.
      ps = conn.prepareStatement("INSERT INTO monitoreo.liberacionunidades VALUES (null,?,?,?,?,?,?,?,?,?)", PreparedStatement.RETURN_GENERATED_KEYS);

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;

      pp.setString(i++, o.getIdunidad());

      pp.setString(i++, o.getNoeconomico());

      pp.setInt(i++, o.getIdtipounidad());

      pp.setInt(i++, o.getIdoperador());

      pp.setInt(i++, o.getEstatus());

      pp.setInt(i++, o.getIdviaje());

      pp.setInt(i++, o.getIdoficinaviaje());

      // java.util.Date values are turned into java.sql.Date and java.sql.Time through getTime; a
      // null fecha or hora is bound as SQL null.
      pp.setDate(i++, o
        .getFecha() != null ? new Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o
        .getHora() != null ? new Time(o.getHora().getTime()) : null);
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO monitoreo.liberacionunidades VALUES (null,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
      // executeUpdate gives the affected row count, which is replaced by the generated id when the
      // driver returns one, so without generated keys the caller receives the count (1) instead of
      // an id.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key; } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    // Reached only after an SQLException has been logged.
    return -1L;
  }

  public int edit(Liberacionunidades obj)
  {
    this.lastQuery = "";
    // Reloads the stored row by idliberacion; when it is missing or find fails, edit returns -1
    // without running the update, so both cases look the same to the caller.
    Liberacionunidades original = find(obj);
    if (original != null) {
      Liberacionunidades o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement("UPDATE monitoreo.liberacionunidades SET idunidad = ?, noeconomico = ?, idtipounidad = ?, idoperador = ?, estatus = ?, idviaje = ?, idoficinaviaje = ?, fecha = ?, hora = ? WHERE idliberacion = ?");

        PreparedParams pp = new PreparedParams(ps);

        int i = 1;

        pp.setString(i++, o.getIdunidad());

        pp.setString(i++, o.getNoeconomico());

        pp.setInt(i++, o.getIdtipounidad());

        pp.setInt(i++, o.getIdoperador());

        pp.setInt(i++, o.getEstatus());

        pp.setInt(i++, o.getIdviaje());

        pp.setInt(i++, o.getIdoficinaviaje());

        pp.setDate(i++, o
          .getFecha() != null ? new Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o
          .getHora() != null ? new Time(o.getHora().getTime()) : null);

        // The id goes into the WHERE placeholder, so the update changes only the row whose
        // idliberacion matches obj.
        pp.setInt(i++, o.getIdliberacion());
        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE monitoreo.liberacionunidades SET idunidad = ?, noeconomico = ?, idtipounidad = ?, idoperador = ?, estatus = ?, idviaje = ?, idoficinaviaje = ?, fecha = ?, hora = ? WHERE idliberacion = ?", pp.getParamLIst());

        int key = ps.executeUpdate();
        // executeUpdate does not return a negative count, so any successful update, even one
        // matching zero rows, replaces lastQuery with the short diff, which is "" when no field
        // changed.
        if (key >= 0)
          this.lastQuery = getShortUpdate(original, o);
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      }
      finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
      return -1;
    }
    return -1;
  }

  public int remove(Liberacionunidades o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM monitoreo.liberacionunidades WHERE idliberacion = ? ");

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;

      pp.setInt(i++, o.getIdliberacion());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM monitoreo.liberacionunidades WHERE idliberacion = ? ", pp.getParamLIst());

      // Returns the number of deleted rows: 0 when no row has that id, -1 only after an
      // SQLException.
      int key = ps.executeUpdate();
      return key; } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Only idliberacion is read from the argument; the result is a new object built from the first
   * matching row, or null when there is no row or the query fails.
   */
  public Liberacionunidades find(Liberacionunidades o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM monitoreo.liberacionunidades WHERE idliberacion = ? ");

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;

      pp.setInt(i++, o.getIdliberacion());
      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM monitoreo.liberacionunidades WHERE idliberacion = ? ", pp.getParamLIst());

      rs = ps.executeQuery();
      if (!rs.next()) return null;
      // Reassigns the local reference only, so the caller's object keeps its old field values.
      o = getEntityFromRS(rs);
      return o; } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // A null JoinBuilder returns an empty list without opening a connection, while an SQL or
    // mapping failure below returns null.
    if (jb == null) return new ArrayList();

    this.lastQuery = "";
    ModelMap mm = null;
    List list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // With bound values the criteria text follows " WHERE "; with a null or empty value list it
      // is appended directly to the join query, so it must begin with whatever separator it needs.
      if (cb == null)
        ps = conn.prepareStatement(jb.toString());
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          // Values bind from index 1 in list order, so their order must match the placeholders in
          // getPreparedCriteria.
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value); }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator over the join list is made for every row so the mapping chain starts
        // again at the first join.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      // Exception is caught because getMapFromRS can also throw InstantiationException,
      // IllegalAccessException or the RuntimeException for a join without a DAO class.
      return list; } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

      return null;
    }
    finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  /**
   * Builds the query from the same three criteria cases as the join variant and maps each row with
   * getEntityFromRS; returns a possibly empty list, or null after an SQLException.
   */
  public List<Liberacionunidades> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Liberacionunidades o = null;
    List list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null)
        ps = conn.prepareStatement("SELECT * FROM monitoreo.liberacionunidades");
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement("SELECT * FROM monitoreo.liberacionunidades WHERE " + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement("SELECT * FROM monitoreo.liberacionunidades" + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value); }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM monitoreo.liberacionunidades WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = ("SELECT * FROM monitoreo.liberacionunidades" + cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = "SELECT * FROM monitoreo.liberacionunidades";
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o); 
      }
      return list; } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Passing null criteria runs the plain SELECT over the whole table.
   */
  public List<Liberacionunidades> findAll()
  {
    return findBy(null);
  }

  /**
   * query must be a full counting statement whose first column holds the count; criteria are
   * attached the same way as in findBy. Returns 0 when no row comes back and -1 after an
   * SQLException.
   */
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
      else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      else {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null)
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value); }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      else {
        this.lastQuery = query;
      }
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

  public int getCount(CriteriaBuilder cb)
  {
    // Example: getCount() calls getCount(null), which reaches here and runs the COUNT(*) statement
    // without any WHERE text.
    return getCount(cb, "SELECT COUNT(*) FROM monitoreo.liberacionunidades");
  }

  public int getCount()
  {
    return getCount(null);
  }

  /**
   * Reads the clock of the database server rather than the JVM's, and does not touch lastQuery.
   * The Timestamp is returned as a java.util.Date.
   */
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) return null;
      java.util.Date o = rs.getTimestamp(1);
      return o; } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    }finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Reads the row the cursor is currently on, by column name, so the caller must have called next
   * first. Per JDBC, SQL null in an int column comes back as 0. Returns null only when rs itself
   * is null.
   */
  public Liberacionunidades getEntityFromRS(ResultSet rs) throws SQLException
  {
    Liberacionunidades o = null;
    if (rs != null) {
      o = new Liberacionunidades();

      o.setIdliberacion(rs.getInt("idliberacion"));

      o.setIdunidad(rs.getString("idunidad"));

      o.setNoeconomico(rs.getString("noeconomico"));

      o.setIdtipounidad(rs.getInt("idtipounidad"));

      o.setIdoperador(rs.getInt("idoperador"));

      o.setEstatus(rs.getInt("estatus"));

      o.setIdviaje(rs.getInt("idviaje"));

      o.setIdoficinaviaje(rs.getInt("idoficinaviaje"));

      o.setFecha(rs.getDate("fecha"));

      o.setHora(rs.getTime("hora"));
      return o;
    }
    return null;
  }

  /**
   * Maps one row of a join query: this DAO reads its columns under its alias, hands the shared
   * iterator to the DAO of the next join, and adds its own model to the map that comes back.
   */
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Liberacionunidades o = null;

    if ((rs == null) || (join == null)) return null;

    String alias = null;
    // On the first call actual is null and the first join from the iterator supplies the alias;
    // when called from another DAO, actual is the join it already took. With an empty iterator
    // alias stays null and the column labels start with "null.".
    if (actual != null) {
      alias = actual.getAlias();
    } else if (join.hasNext()) {
      Join j = join.next();
      alias = j.getAlias();
    }

    o = new Liberacionunidades();

    o.setIdliberacion(rs.getInt(alias + "." + "idliberacion"));
    // Columns are read by label, so index only counts them: entering with 1 it leaves as 11 and is
    // passed on to the next DAO.
    index++;

    o.setIdunidad(rs.getString(alias + "." + "idunidad"));
    index++;

    o.setNoeconomico(rs.getString(alias + "." + "noeconomico"));
    index++;

    o.setIdtipounidad(rs.getInt(alias + "." + "idtipounidad"));
    index++;

    o.setIdoperador(rs.getInt(alias + "." + "idoperador"));
    index++;

    o.setEstatus(rs.getInt(alias + "." + "estatus"));
    index++;

    o.setIdviaje(rs.getInt(alias + "." + "idviaje"));
    index++;

    o.setIdoficinaviaje(rs.getInt(alias + "." + "idoficinaviaje"));
    index++;

    o.setFecha(rs.getDate(alias + "." + "fecha"));
    index++;

    o.setHora(rs.getTime(alias + "." + "hora"));
    index++;
    if (join.hasNext()) {
      Join j = join.next();

      // This RuntimeException is caught by findBy, which logs it and returns null.
      if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      // The next DAO is created through the Guice injector from the class on the join and gets the
      // same result set, the advanced index, the shared iterator and its own join for the alias.
      GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

      mc = dao.getMapFromRS(rs, index, join, j);
    } else {
      // The last join in the chain creates the map, and each earlier level adds its model under
      // its alias as the calls return.
      mc = new ModelMap(new HashMap());
    }
    mc.addModel(alias, o);
    return mc;
  }

  /**
   * Builds, for lastQuery only, an UPDATE listing just the fields that differ between the stored
   * row and the new values; the statement is never executed.
   */
  private String getShortUpdate(Liberacionunidades before, Liberacionunidades after) throws SQLException {
    ArrayList lista = new ArrayList();
    String temp = "UPDATE monitoreo.liberacionunidades SET ";

    if (before.getIdliberacion() != after.getIdliberacion()) {
      temp = temp + "idliberacion = ?, ";
      lista.add(Integer.valueOf(after.getIdliberacion()));
    }

    // equals is called on the stored value, so a null stored idunidad, or noeconomico below,
    // throws NullPointerException, which edit's SQLException handler does not catch.
    if (!before.getIdunidad().equals(after.getIdunidad())) {
      temp = temp + "idunidad = ?, ";
      lista.add(after.getIdunidad());
    }

    if (!before.getNoeconomico().equals(after.getNoeconomico())) {
      temp = temp + "noeconomico = ?, ";
      lista.add(after.getNoeconomico());
    }

    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp = temp + "idtipounidad = ?, ";
      lista.add(Integer.valueOf(after.getIdtipounidad()));
    }

    if (before.getIdoperador() != after.getIdoperador()) {
      temp = temp + "idoperador = ?, ";
      lista.add(Integer.valueOf(after.getIdoperador()));
    }

    if (before.getEstatus() != after.getEstatus()) {
      temp = temp + "estatus = ?, ";
      lista.add(Integer.valueOf(after.getEstatus()));
    }

    if (before.getIdviaje() != after.getIdviaje()) {
      temp = temp + "idviaje = ?, ";
      lista.add(Integer.valueOf(after.getIdviaje()));
    }

    if (before.getIdoficinaviaje() != after.getIdoficinaviaje()) {
      temp = temp + "idoficinaviaje = ?, ";
      lista.add(Integer.valueOf(after.getIdoficinaviaje()));
    }
    // The first test covers a non-null stored date that differs, including a new null; the second
    // covers a null stored date with a non-null new one. When both are null neither branch adds
    // anything.
    if ((before.getFecha() != null) && (!before.getFecha().equals(after.getFecha()))) {
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    else if ((before.getFecha() != after.getFecha()) && ((before.getFecha() == null) || (after.getFecha() == null))) {
      temp = temp + "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if ((before.getHora() != null) && (!before.getHora().equals(after.getHora()))) {
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }
    else if ((before.getHora() != after.getHora()) && ((before.getHora() == null) || (after.getHora() == null))) {
      temp = temp + "hora = ?, ";
      lista.add(after.getHora());
    }
    // With no differences the method returns "". Otherwise the trailing ", " is cut and the id is
    // added as the last value. Example: only estatus changes from 1 to 2, giving "UPDATE
    // monitoreo.liberacionunidades SET estatus = ? WHERE idliberacion = ?" rendered with 2 and the
    // id.
    if ((temp.equals("UPDATE monitoreo.liberacionunidades SET ")) == false) {
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idliberacion = ?";

      lista.add(Integer.valueOf(after.getIdliberacion()));
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
