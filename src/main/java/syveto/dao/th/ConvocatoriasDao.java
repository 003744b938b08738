/*
 * A data-access object for the th.convocatorias table that maps each row to a Convocatorias object
 * and back over plain JDBC. Every public method asks persistencia for a connection to the
 * configured server, runs one prepared statement and closes the result set, statement and
 * connection in its finally block. Failures are not thrown: SQL errors are logged with the text in
 * lastQuery, and the method returns -1 or null instead. edit first calls find to load the stored
 * row, then runs the full UPDATE, then overwrites lastQuery with an UPDATE text listing only the
 * changed columns. Join queries build one ModelMap per row by passing a single Join iterator from
 * DAO to DAO through getMapFromRS, each one reading its own aliased columns.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Convocatorias;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Convocatorias; callers detect failure only through the
 * -1 or null return values, never through exceptions from SQL errors.
 */
public class ConvocatoriasDao implements GenericDao<Convocatorias> {

  /**
   * Source of connections; each method calls connect once and closes that connection in its own
   * finally block, so no connection is kept between calls.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to connect on every call, injected from the binding named "Server13"; it
   * does not change after construction.
   */
  protected String server;
  /**
   * SQL text of the most recent statement with its parameter values filled in, used in error logs
   * and exposed by getLastQuery; most methods reset it to "" on entry, but getCurrentDate leaves
   * it as it was.
   */
  protected String lastQuery = "";
  
  /**
   * Built by Guice, which supplies the shared persistence object and the named server string.
   */
  @Inject
  public ConvocatoriasDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }
  
  /**
   * After a successful edit this holds the short diff UPDATE, or "" when no field differed, not
   * the statement that actually ran.
   */
  public String getLastQuery() {
    return this.lastQuery;
  }

  @Override
  public long create(Convocatorias o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can read the new id.
      ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);
      // INSERT names no columns, so these 32 bindings must follow the table's column order after
      // its first column; adding or reordering a column means changing this sequence and the
      // INSERT text together.
      int i = 1;
      pp.setLong(i++, o.getIdsolicitud());
      pp.setString(i++, o.getFolio());
      // A java.util.Date becomes a java.sql.Date so only the date part is bound; a null field
      // stays null and is handed to PreparedParams as null.
      pp.setDate(i++, o.getFechasolicitud() != null ? new java.sql.Date(o.getFechasolicitud().getTime()) : null);
      pp.setDate(i++, o.getFechaingreso() != null ? new java.sql.Date(o.getFechaingreso().getTime()) : null);
      pp.setInt(i++, o.getDias());
      pp.setInt(i++, o.getPagocada());
      pp.setDouble(i++, o.getSueldomesuno());
      pp.setDouble(i++, o.getSueldomesdos());
      pp.setString(i++, o.getPersonacontratada());
      pp.setString(i++, o.getPerfil());
      pp.setInt(i++, o.getCambiotemporal());
      pp.setInt(i++, o.getCambiopermanente());
      pp.setString(i++, o.getJustificacambio());
      pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
      // Time-of-day fields are bound as java.sql.Time, built from the same epoch milliseconds.
      pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
      pp.setString(i++, o.getEncabezado());
      pp.setString(i++, o.getFamiliacompetencias());
      pp.setString(i++, o.getFirmas());
      pp.setString(i++, o.getSolicita());
      pp.setString(i++, o.getVobo());
      pp.setString(i++, o.getAutoriza());
      pp.setInt(i++, o.getEstatus());
      pp.setDate(i++, o.getFechatermino() != null ? new java.sql.Date(o.getFechatermino().getTime()) : null);
      pp.setTime(i++, o.getHoratermino() != null ? new java.sql.Time(o.getHoratermino().getTime()) : null);
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getEntrevistador());
      pp.setString(i++, o.getCandidatoprobable());
      pp.setInt(i++, o.getIdeformato());
      pp.setInt(i++, o.getCambioperfil());
      pp.setDate(i++, o.getFcompromisotermino() != null ? new java.sql.Date(o.getFcompromisotermino().getTime()) : null);
      // Built before executing, so the log in the catch block shows the failing statement with its
      // values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      
      // key starts as the row count from executeUpdate, for example 1; if the generated-keys set
      // has a row, say with 57, the method returns 57 instead.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      // The exception is logged with lastQuery and swallowed; -1 is the only failure signal for
      // the caller.
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public int edit(Convocatorias obj) {
    this.lastQuery = "";
    // find uses and closes its own connection and overwrites lastQuery, so original is a snapshot
    // of the row taken before this update runs.
    Convocatorias original = this.find(obj);
    if (original != null) {
      Convocatorias o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setLong(i++, o.getIdsolicitud());
        pp.setString(i++, o.getFolio());
        pp.setDate(i++, o.getFechasolicitud() != null ? new java.sql.Date(o.getFechasolicitud().getTime()) : null);
        pp.setDate(i++, o.getFechaingreso() != null ? new java.sql.Date(o.getFechaingreso().getTime()) : null);
        pp.setInt(i++, o.getDias());
        pp.setInt(i++, o.getPagocada());
        pp.setDouble(i++, o.getSueldomesuno());
        pp.setDouble(i++, o.getSueldomesdos());
        pp.setString(i++, o.getPersonacontratada());
        pp.setString(i++, o.getPerfil());
        pp.setInt(i++, o.getCambiotemporal());
        pp.setInt(i++, o.getCambiopermanente());
        pp.setString(i++, o.getJustificacambio());
        pp.setDate(i++, o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
        pp.setTime(i++, o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
        pp.setString(i++, o.getEncabezado());
        pp.setString(i++, o.getFamiliacompetencias());
        pp.setString(i++, o.getFirmas());
        pp.setString(i++, o.getSolicita());
        pp.setString(i++, o.getVobo());
        pp.setString(i++, o.getAutoriza());
        pp.setInt(i++, o.getEstatus());
        pp.setDate(i++, o.getFechatermino() != null ? new java.sql.Date(o.getFechatermino().getTime()) : null);
        pp.setTime(i++, o.getHoratermino() != null ? new java.sql.Time(o.getHoratermino().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getEntrevistador());
        pp.setString(i++, o.getCandidatoprobable());
        pp.setInt(i++, o.getIdeformato());
        pp.setInt(i++, o.getCambioperfil());
        pp.setDate(i++, o.getFcompromisotermino() != null ? new java.sql.Date(o.getFcompromisotermino().getTime()) : null);
        // The id is bound last, as the 33rd parameter, to match the trailing WHERE idconvocatoria
        // = ? in UPDATE.
        pp.setLong(i++, o.getIdconvocatoria());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate returns a count of zero or more, so after any successful update lastQuery
        // becomes the diff text; getShortUpdate calls equals on the original's string fields, so
        // those must be non-null in the stored row.
        if (key >= 0) this.lastQuery = getShortUpdate(original, o);
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Convocatorias o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdconvocatoria());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  @Override
  public Convocatorias find(Convocatorias o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setLong(i++, o.getIdconvocatoria());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (rs.next()) {
        o = getEntityFromRS(rs);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) return new ArrayList<>();
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      // The SQL text is chosen in three ways: no criteria runs jb as is; a non-empty values list
      // adds " WHERE " before the criteria; otherwise the criteria text is appended directly with
      // no separator.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
      // Values are bound in list order from index 1, so the list must line up with the ? marks in
      // getPreparedCriteria; for example values [5] with criteria "estatus = ?" binds 5 at index
      // 1.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = jb.toString();
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row gets a fresh iterator over the join list and a null current join, so the first
        // join supplies the alias and the chain starts at column index 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) list.add(mm);
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }



  @Override
  public List<Convocatorias> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Convocatorias o = null;
    List<Convocatorias> list = new ArrayList<Convocatorias>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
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
          this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = FIND_BY_BASE;
      }
      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o);
      }
      return list;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public List<Convocatorias> findAll() {
    // Passing null criteria runs FIND_BY_BASE with no WHERE, returning every row of the table.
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
      } else if (cb.getValuesList() != null && (!cb.getValuesList().isEmpty())) {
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
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          this.lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        this.lastQuery = query;
      }
      rs = ps.executeQuery();
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb) {
    // Counts with GET_COUNT plus the criteria, composed the same way as in findBy.
    return getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    // Null criteria counts every row in the table.
    return getCount(null);
  }
  
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      String query = "SELECT CURRENT_TIMESTAMP";
      ps = conn.prepareStatement(query);
      rs = ps.executeQuery();
      if (rs.next()) {
        java.util.Date o = rs.getTimestamp(1);
        return o;
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  @Override
  public Convocatorias getEntityFromRS(ResultSet rs) throws SQLException {
    Convocatorias o = null;
    if (rs != null) {
      o = new Convocatorias();
      o.setIdconvocatoria(rs.getLong("idconvocatoria"));
      o.setIdsolicitud(rs.getLong("idsolicitud"));
      o.setFolio(rs.getString("folio"));
      o.setFechasolicitud(rs.getDate("fechasolicitud"));
      o.setFechaingreso(rs.getDate("fechaingreso"));
      o.setDias(rs.getInt("dias"));
      o.setPagocada(rs.getInt("pagocada"));
      o.setSueldomesuno(rs.getDouble("sueldomesuno"));
      o.setSueldomesdos(rs.getDouble("sueldomesdos"));
      o.setPersonacontratada(rs.getString("personacontratada"));
      o.setPerfil(rs.getString("perfil"));
      o.setCambiotemporal(rs.getInt("cambiotemporal"));
      o.setCambiopermanente(rs.getInt("cambiopermanente"));
      o.setJustificacambio(rs.getString("justificacambio"));
      o.setFechainicio(rs.getDate("fechainicio"));
      o.setHorainicio(rs.getTime("horainicio"));
      o.setEncabezado(rs.getString("encabezado"));
      o.setFamiliacompetencias(rs.getString("familiacompetencias"));
      o.setFirmas(rs.getString("firmas"));
      o.setSolicita(rs.getString("solicita"));
      o.setVobo(rs.getString("vobo"));
      o.setAutoriza(rs.getString("autoriza"));
      o.setEstatus(rs.getInt("estatus"));
      o.setFechatermino(rs.getDate("fechatermino"));
      o.setHoratermino(rs.getTime("horatermino"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setEntrevistador(rs.getInt("entrevistador"));
      o.setCandidatoprobable(rs.getString("candidatoprobable"));
      o.setIdeformato(rs.getInt("ideformato"));
      o.setCambioperfil(rs.getInt("cambioperfil"));
      o.setFcompromisotermino(rs.getDate("fcompromisotermino"));
      
      return o;
    }
    return null;
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Convocatorias o = null;
    if (rs != null && join != null) {
      String alias = null;
      // When called from an earlier DAO, actual carries this table's join; when called first, the
      // next element of the iterator does, and with no element alias stays null and labels start
      // with "null.".
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Convocatorias();
      // Columns are read by alias-qualified label such as c.folio, so the query must expose that
      // label; index only counts the 33 columns read, going from 1 to 34 on the first link, and is
      // passed on to the next DAO.
      o.setIdconvocatoria(rs.getLong(alias+".idconvocatoria"));
      index++;
      o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
      index++;
      o.setFolio(rs.getString(alias+".folio"));
      index++;
      o.setFechasolicitud(rs.getDate(alias+".fechasolicitud"));
      index++;
      o.setFechaingreso(rs.getDate(alias+".fechaingreso"));
      index++;
      o.setDias(rs.getInt(alias+".dias"));
      index++;
      o.setPagocada(rs.getInt(alias+".pagocada"));
      index++;
      o.setSueldomesuno(rs.getDouble(alias+".sueldomesuno"));
      index++;
      o.setSueldomesdos(rs.getDouble(alias+".sueldomesdos"));
      index++;
      o.setPersonacontratada(rs.getString(alias+".personacontratada"));
      index++;
      o.setPerfil(rs.getString(alias+".perfil"));
      index++;
      o.setCambiotemporal(rs.getInt(alias+".cambiotemporal"));
      index++;
      o.setCambiopermanente(rs.getInt(alias+".cambiopermanente"));
      index++;
      o.setJustificacambio(rs.getString(alias+".justificacambio"));
      index++;
      o.setFechainicio(rs.getDate(alias+".fechainicio"));
      index++;
      o.setHorainicio(rs.getTime(alias+".horainicio"));
      index++;
      o.setEncabezado(rs.getString(alias+".encabezado"));
      index++;
      o.setFamiliacompetencias(rs.getString(alias+".familiacompetencias"));
      index++;
      o.setFirmas(rs.getString(alias+".firmas"));
      index++;
      o.setSolicita(rs.getString(alias+".solicita"));
      index++;
      o.setVobo(rs.getString(alias+".vobo"));
      index++;
      o.setAutoriza(rs.getString(alias+".autoriza"));
      index++;
      o.setEstatus(rs.getInt(alias+".estatus"));
      index++;
      o.setFechatermino(rs.getDate(alias+".fechatermino"));
      index++;
      o.setHoratermino(rs.getTime(alias+".horatermino"));
      index++;
      o.setIdpersonal(rs.getInt(alias+".idpersonal"));
      index++;
      o.setFechamod(rs.getDate(alias+".fechamod"));
      index++;
      o.setHoramod(rs.getTime(alias+".horamod"));
      index++;
      o.setEntrevistador(rs.getInt(alias+".entrevistador"));
      index++;
      o.setCandidatoprobable(rs.getString(alias+".candidatoprobable"));
      index++;
      o.setIdeformato(rs.getInt(alias+".ideformato"));
      index++;
      o.setCambioperfil(rs.getInt(alias+".cambioperfil"));
      index++;
      o.setFcompromisotermino(rs.getDate(alias+".fcompromisotermino"));
      index++;
      
      // The iterator is shared, so the next DAO sees only the joins after this one; for joins c
      // then s, this reads c's columns, s's DAO builds the map and adds its model under "s", then
      // this method adds its own under "c".
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          @SuppressWarnings("rawtypes")
          GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          // A join with no DAO class stops the whole row; the exception reaches findBy's catch,
          // which logs it and returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        // Only the last join in the chain creates the map, with a HashMap backing it.
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Builds, for logging only, an UPDATE text listing just the columns whose values differ, using
   * after's values; nothing here is executed, and "" means no difference was found.
   */
  private String getShortUpdate(Convocatorias before, Convocatorias after) throws SQLException {
    ArrayList<Object> lista = new ArrayList<Object>();
    String temp = "UPDATE th.convocatorias SET ";
    // Primitive numbers are compared with !=; strings use before.equals, so before's strings must
    // be non-null while after's may be null.
    if (before.getIdconvocatoria()!= after.getIdconvocatoria()) {
      temp += "idconvocatoria = ?, ";
      lista.add(after.getIdconvocatoria());
    }  
    if (before.getIdsolicitud()!= after.getIdsolicitud()) {
      temp += "idsolicitud = ?, ";
      lista.add(after.getIdsolicitud());
    }  
    if (!before.getFolio().equals(after.getFolio())) {
      temp += "folio = ?, ";
      lista.add(after.getFolio());
    }  
    // Dates take two steps: non-null before compares with equals; otherwise the column is added
    // only when exactly one side is null, so before null and after set is added, and both null is
    // skipped.
    if ((before.getFechasolicitud() != null) && (!before.getFechasolicitud().equals(after.getFechasolicitud()))) {
    	temp += "fechasolicitud = ?, ";
    	lista.add(after.getFechasolicitud());
    } else {
    	if (before.getFechasolicitud()!=after.getFechasolicitud() && (before.getFechasolicitud()==null||after.getFechasolicitud()==null)) {
    		temp += "fechasolicitud = ?, ";
    		lista.add(after.getFechasolicitud());
    	}
    }
    if ((before.getFechaingreso() != null) && (!before.getFechaingreso().equals(after.getFechaingreso()))) {
    	temp += "fechaingreso = ?, ";
    	lista.add(after.getFechaingreso());
    } else {
    	if (before.getFechaingreso()!=after.getFechaingreso() && (before.getFechaingreso()==null||after.getFechaingreso()==null)) {
    		temp += "fechaingreso = ?, ";
    		lista.add(after.getFechaingreso());
    	}
    }
    if (before.getDias()!= after.getDias()) {
      temp += "dias = ?, ";
      lista.add(after.getDias());
    }  
    if (before.getPagocada()!= after.getPagocada()) {
      temp += "pagocada = ?, ";
      lista.add(after.getPagocada());
    }  
    // Salaries are doubles compared exactly, so any tiny difference counts as a change.
    if (before.getSueldomesuno()!= after.getSueldomesuno()) {
      temp += "sueldomesuno = ?, ";
      lista.add(after.getSueldomesuno());
    }  
    if (before.getSueldomesdos()!= after.getSueldomesdos()) {
      temp += "sueldomesdos = ?, ";
      lista.add(after.getSueldomesdos());
    }  
    if (!before.getPersonacontratada().equals(after.getPersonacontratada())) {
      temp += "personacontratada = ?, ";
      lista.add(after.getPersonacontratada());
    }  
    if (!before.getPerfil().equals(after.getPerfil())) {
      temp += "perfil = ?, ";
      lista.add(after.getPerfil());
    }  
    if (before.getCambiotemporal()!= after.getCambiotemporal()) {
      temp += "cambiotemporal = ?, ";
      lista.add(after.getCambiotemporal());
    }  
    if (before.getCambiopermanente()!= after.getCambiopermanente()) {
      temp += "cambiopermanente = ?, ";
      lista.add(after.getCambiopermanente());
    }  
    if (!before.getJustificacambio().equals(after.getJustificacambio())) {
      temp += "justificacambio = ?, ";
      lista.add(after.getJustificacambio());
    }  
    if ((before.getFechainicio() != null) && (!before.getFechainicio().equals(after.getFechainicio()))) {
    	temp += "fechainicio = ?, ";
    	lista.add(after.getFechainicio());
    } else {
    	if (before.getFechainicio()!=after.getFechainicio() && (before.getFechainicio()==null||after.getFechainicio()==null)) {
    		temp += "fechainicio = ?, ";
    		lista.add(after.getFechainicio());
    	}
    }
    if ((before.getHorainicio() != null) && (!before.getHorainicio().equals(after.getHorainicio()))) {
    	temp += "horainicio = ?, ";
    	lista.add(after.getHorainicio());
    } else {
    	if (before.getHorainicio()!=after.getHorainicio() && (before.getHorainicio()==null||after.getHorainicio()==null)) {
    		temp += "horainicio = ?, ";
    		lista.add(after.getHorainicio());
    	}
    }
    if (!before.getEncabezado().equals(after.getEncabezado())) {
      temp += "encabezado = ?, ";
      lista.add(after.getEncabezado());
    }  
    if (!before.getFamiliacompetencias().equals(after.getFamiliacompetencias())) {
      temp += "familiacompetencias = ?, ";
      lista.add(after.getFamiliacompetencias());
    }  
    if (!before.getFirmas().equals(after.getFirmas())) {
      temp += "firmas = ?, ";
      lista.add(after.getFirmas());
    }  
    if (!before.getSolicita().equals(after.getSolicita())) {
      temp += "solicita = ?, ";
      lista.add(after.getSolicita());
    }  
    if (!before.getVobo().equals(after.getVobo())) {
      temp += "vobo = ?, ";
      lista.add(after.getVobo());
    }  
    if (!before.getAutoriza().equals(after.getAutoriza())) {
      temp += "autoriza = ?, ";
      lista.add(after.getAutoriza());
    }  
    if (before.getEstatus()!= after.getEstatus()) {
      temp += "estatus = ?, ";
      lista.add(after.getEstatus());
    }  
    if ((before.getFechatermino() != null) && (!before.getFechatermino().equals(after.getFechatermino()))) {
    	temp += "fechatermino = ?, ";
    	lista.add(after.getFechatermino());
    } else {
    	if (before.getFechatermino()!=after.getFechatermino() && (before.getFechatermino()==null||after.getFechatermino()==null)) {
    		temp += "fechatermino = ?, ";
    		lista.add(after.getFechatermino());
    	}
    }
    if ((before.getHoratermino() != null) && (!before.getHoratermino().equals(after.getHoratermino()))) {
    	temp += "horatermino = ?, ";
    	lista.add(after.getHoratermino());
    } else {
    	if (before.getHoratermino()!=after.getHoratermino() && (before.getHoratermino()==null||after.getHoratermino()==null)) {
    		temp += "horatermino = ?, ";
    		lista.add(after.getHoratermino());
    	}
    }
    if (before.getIdpersonal()!= after.getIdpersonal()) {
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }  
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
    	temp += "fechamod = ?, ";
    	lista.add(after.getFechamod());
    } else {
    	if (before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null||after.getFechamod()==null)) {
    		temp += "fechamod = ?, ";
    		lista.add(after.getFechamod());
    	}
    }
    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
    	temp += "horamod = ?, ";
    	lista.add(after.getHoramod());
    } else {
    	if (before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null||after.getHoramod()==null)) {
    		temp += "horamod = ?, ";
    		lista.add(after.getHoramod());
    	}
    }
    if (before.getEntrevistador()!= after.getEntrevistador()) {
      temp += "entrevistador = ?, ";
      lista.add(after.getEntrevistador());
    }  
    if (!before.getCandidatoprobable().equals(after.getCandidatoprobable())) {
      temp += "candidatoprobable = ?, ";
      lista.add(after.getCandidatoprobable());
    }  
    if (before.getIdeformato()!= after.getIdeformato()) {
      temp += "ideformato = ?, ";
      lista.add(after.getIdeformato());
    }  
    if (before.getCambioperfil()!= after.getCambioperfil()) {
      temp += "cambioperfil = ?, ";
      lista.add(after.getCambioperfil());
    }  
    if ((before.getFcompromisotermino() != null) && (!before.getFcompromisotermino().equals(after.getFcompromisotermino()))) {
    	temp += "fcompromisotermino = ?, ";
    	lista.add(after.getFcompromisotermino());
    } else {
    	if (before.getFcompromisotermino()!=after.getFcompromisotermino() && (before.getFcompromisotermino()==null||after.getFcompromisotermino()==null)) {
    		temp += "fcompromisotermino = ?, ";
    		lista.add(after.getFcompromisotermino());
    	}
    }
     
    // Example: only estatus changed from 1 to 2, so temp is "UPDATE th.convocatorias SET estatus =
    // ?, ", the trailing ", " is cut, the WHERE is added and the values become [2, id].
    if (!temp.equals("UPDATE th.convocatorias SET ")) {
      // Se borra la ultima coma para agregar el where
      temp = temp.substring(0,temp.length()-2); 
      temp += " WHERE idconvocatoria = ?";
      lista.add(after.getIdconvocatoria());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    } else {
      return "";
    }
  }
  
  /**
   * Base query for getCount(cb); criteria are appended after it.
   */
  private static final String GET_COUNT="SELECT COUNT(*) FROM th.convocatorias";

  /**
   * Base query for findBy(cb) and findAll, returning every column so getEntityFromRS can read each
   * by name.
   */
  private static final String FIND_BY_BASE="SELECT * FROM th.convocatorias";

  private static final String FIND_BY_ID="SELECT * FROM th.convocatorias WHERE idconvocatoria = ? ";

  /**
   * No column list, so the values follow the table's physical order; the leading null fills the
   * first column, and the generated key is then read back in create.
   */
  private static final String INSERT="INSERT INTO th.convocatorias VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

  private static final String DELETE="DELETE FROM th.convocatorias WHERE idconvocatoria = ? ";

  /**
   * idconvocatoria appears only in the WHERE clause, so edit can never change a row's id; the
   * order of columns here must match the bindings in edit.
   */
  private static final String UPDATE="UPDATE th.convocatorias SET idsolicitud = ?, folio = ?, fechasolicitud = ?, fechaingreso = ?, dias = ?, pagocada = ?, sueldomesuno = ?, sueldomesdos = ?, personacontratada = ?, perfil = ?, cambiotemporal = ?, cambiopermanente = ?, justificacambio = ?, fechainicio = ?, horainicio = ?, encabezado = ?, familiacompetencias = ?, firmas = ?, solicita = ?, vobo = ?, autoriza = ?, estatus = ?, fechatermino = ?, horatermino = ?, idpersonal = ?, fechamod = ?, horamod = ?, entrevistador = ?, candidatoprobable = ?, ideformato = ?, cambioperfil = ?, fcompromisotermino = ? WHERE idconvocatoria = ?";
}
