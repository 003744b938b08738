/*
 * Reads and writes rows of the talones.cfdi_talones table, each keyed by the five columns
 * idper_fac, idempresa, idnomina_liq, tabla and idtipo. The methods that query the database open a
 * connection through persistencia for the injected server name, bind values in a fixed positional
 * order, run the statement and close everything in a finally block. Each of them stores the SQL
 * with its values filled in into lastQuery before running it, so the text is available to the
 * error log and to getLastQuery. edit first calls find to load the stored row, then updates it and
 * replaces lastQuery with only the changed columns. Join queries hand the shared result row from
 * DAO to DAO through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Cfdi_talones;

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

public class Cfdi_talonesDao implements GenericDao<Cfdi_talones> {

  protected Persistencia persistencia;
  /**
   * Server name injected under the name "Server23"; each database method passes it to
   * persistencia.connect to get a fresh connection.
   */
  protected String server;
  /**
   * SQL text of the latest statement with its values filled in; one field shared by every call on
   * this instance, reset to "" at the start of most methods, so read it right after the call of
   * interest.
   */
  protected String lastQuery;
	
  @Inject
  public Cfdi_talonesDao(Persistencia persistencia, @Named("Server23") String server) {
    this.lastQuery = "";
    this.persistencia = persistencia;
    this.server = server;
  }
	
  public String getLastQuery() {
    return this.lastQuery;
  }

  private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.cfdi_talones";
	
  private final static String FIND_BY_BASE = "SELECT * FROM talones.cfdi_talones";
	
  /**
   * Key placeholders are bound in this exact order by find, and the same order is used in DELETE,
   * UPDATE and getShortUpdate.
   */
  private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
	
  /**
   * Fourteen unnamed positions, so create must bind the values in the table's physical column
   * order.
   */
  private final static String INSERT = "INSERT INTO talones.cfdi_talones VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
  private final static String DELETE = "DELETE FROM talones.cfdi_talones WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ? ";
	
  /**
   * Nine SET values come first, then the five key values, 14 binds in total; key columns
   * themselves cannot change through this statement.
   */
  private final static String UPDATE = "UPDATE talones.cfdi_talones SET documento_uuid = ?, moneda = ?, tipocambio = ?, metodopago = ?, folio = ?, serie = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";
	
  @Override
  public long create(Cfdi_talones o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    long key = -1;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      pp.setString(i++, o.getDocumento_uuid());
      pp.setString(i++, o.getMoneda());
      pp.setDouble(i++, o.getTipocambio());
      pp.setInt(i++, o.getMetodopago());
      pp.setString(i++, o.getFolio());
      pp.setString(i++, o.getSerie());
      // Copies the millisecond value into a java.sql.Date; a null date is bound as null.
      pp.setDate(i++, o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
      pp.setTime(i++, o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null);
      pp.setInt(i++, o.getIdpersonal());
			
      // Set before execution so that, if the insert fails, the log shows the exact statement.
      this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  @Override
  public int edit(Cfdi_talones obj) {
    this.lastQuery = "";

    // Loads the stored row by obj's key; this also overwrites lastQuery with the SELECT, and the
    // result becomes the "before" side of the change summary.
    Cfdi_talones original = find ( obj );
    if(original!=null)
    {
      Cfdi_talones o=obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(server);
      try {
        int key = -1;
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        // Binding order must mirror UPDATE: nine data columns, then the five key columns for the
        // WHERE clause.
        pp.setString(i++, o.getDocumento_uuid());
        pp.setString(i++, o.getMoneda());
        pp.setDouble(i++, o.getTipocambio());
        pp.setInt(i++, o.getMetodopago());
        pp.setString(i++, o.getFolio());
        pp.setString(i++, o.getSerie());
        pp.setDate(i++, o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null);
        pp.setTime(i++, o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setString(i++, o.getIdper_fac());
        pp.setInt(i++, o.getIdempresa());
        pp.setInt(i++, o.getIdnomina_liq());
        pp.setString(i++, o.getTabla());
        pp.setInt(i++, o.getIdtipo());
		
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
        key = ps.executeUpdate();
        // executeUpdate never returns a negative count, so every successful update replaces
        // lastQuery with the short form, which is "" when no column differed.
        if(key >= 0){
          this.lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(this.getClass(),
          Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
  public int remove(Cfdi_talones o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int key = -1;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
      key = ps.executeUpdate();
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      key = -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return key;
  }

  @Override
  public Cfdi_talones find(Cfdi_talones o) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setString(i++, o.getIdper_fac());
      pp.setInt(i++, o.getIdempresa());
      pp.setInt(i++, o.getIdnomina_liq());
      pp.setString(i++, o.getTabla());
      pp.setInt(i++, o.getIdtipo());
      this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
			
      if (!rs.next()) {
        // Returning inside try still runs the finally block, so the statement and connection are
        // closed.
        return null;
      }
      o = getEntityFromRS(rs);
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList();
    }
    this.lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<ModelMap>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      // With no criteria the join SQL runs alone; criteria without values are appended as they
      // are; criteria with values get " WHERE " inserted first.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
			
      if (cb != null) {
        if (cb.getValuesList() != null) {
          // Values are bound from position 1 in list order, so their order must match the ? marks
          // in getPreparedCriteria.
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
        // Each row starts at column 1 with a fresh iterator over the join list, so the first Join
        // names this table's alias.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
    } catch (Exception ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      list = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  @Override
  public List<Cfdi_talones> findBy(CriteriaBuilder cb) {
    this.lastQuery = "";
    Cfdi_talones o = null;
    List<Cfdi_talones> list = new ArrayList<Cfdi_talones>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
        if (o != null) {
          list.add(o);
        }
      }
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      list = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  @Override
  public List<Cfdi_talones> findAll() {
    return findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = this.persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      rows = -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return rows;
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
    java.util.Date o = null;
    Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
			
      if (!rs.next()) {
        return null;
      }
      o = rs.getTimestamp(1);
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(),
        Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      o = null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return o;
  }
	
  @Override
  public Cfdi_talones getEntityFromRS(ResultSet rs) throws SQLException {
    Cfdi_talones o = null;
    if (rs != null) {
      o = new Cfdi_talones();
      o.setIdper_fac(rs.getString("idper_fac"));
      o.setIdempresa(rs.getInt("idempresa"));
      o.setIdnomina_liq(rs.getInt("idnomina_liq"));
      o.setTabla(rs.getString("tabla"));
      o.setIdtipo(rs.getInt("idtipo"));
      o.setDocumento_uuid(rs.getString("documento_uuid"));
      o.setMoneda(rs.getString("moneda"));
      o.setTipocambio(rs.getDouble("tipocambio"));
      o.setMetodopago(rs.getInt("metodopago"));
      o.setFolio(rs.getString("folio"));
      o.setSerie(rs.getString("serie"));
      o.setFecha(rs.getDate("fecha"));
      o.setHora(rs.getTime("hora"));
      o.setIdpersonal(rs.getInt("idpersonal"));
			
    }
    return o;
		
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Cfdi_talones o = null;
    if ((rs != null) && (join != null)) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Cfdi_talones();
      o.setIdper_fac(rs.getString(index++));
      o.setIdempresa(rs.getInt(index++));
      o.setIdnomina_liq(rs.getInt(index++));
      o.setTabla(rs.getString(index++));
      o.setIdtipo(rs.getInt(index++));
      o.setDocumento_uuid(rs.getString(index++));
      o.setMoneda(rs.getString(index++));
      o.setTipocambio(rs.getDouble(index++));
      o.setMetodopago(rs.getInt(index++));
      o.setFolio(rs.getString(index++));
      o.setSerie(rs.getString(index++));
      o.setFecha(rs.getDate(index++));
      o.setHora(rs.getTime(index++));
      o.setIdpersonal(rs.getInt(index++));
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          // A Join without a DAO class stops the chain with this RuntimeException, which
          // findBy(cb, jb) logs and turns into a null list.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {
        mc = new ModelMap(new HashMap<String, Object>());
      }
      mc.addModel(alias, o);
    }
    return mc;
  }
  
  // Builds a readable UPDATE statement containing only the columns that changed
  private String getShortUpdate(Cfdi_talones before, Cfdi_talones after) throws SQLException{
    // Holds the values for the ? marks in the order the SET and WHERE parts are appended.
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE talones.cfdi_talones SET ";
    // Calls equals on the "before" value, so the string fields of before must be non-null. Because
    // edit loads before by after's own key, the five key checks usually find no difference.
    if(!before.getIdper_fac().equals(after.getIdper_fac())){
      temp += "idper_fac = ?, ";
      lista.add(after.getIdper_fac());
    }
    if(before.getIdempresa() != after.getIdempresa()){
      temp += "idempresa = ?, ";
      lista.add(after.getIdempresa());
    }
    if(before.getIdnomina_liq() != after.getIdnomina_liq()){
      temp += "idnomina_liq = ?, ";
      lista.add(after.getIdnomina_liq());
    }
    if(!before.getTabla().equals(after.getTabla())){
      temp += "tabla = ?, ";
      lista.add(after.getTabla());
    }
    if(before.getIdtipo() != after.getIdtipo()){
      temp += "idtipo = ?, ";
      lista.add(after.getIdtipo());
    }
    if(!before.getDocumento_uuid().equals(after.getDocumento_uuid())){
      temp += "documento_uuid = ?, ";
      lista.add(after.getDocumento_uuid());
    }
    if(!before.getMoneda().equals(after.getMoneda())){
      temp += "moneda = ?, ";
      lista.add(after.getMoneda());
    }
    // Exact double comparison, so any difference in the stored rate, however small, counts as a
    // change.
    if(before.getTipocambio() != after.getTipocambio()){
      temp += "tipocambio = ?, ";
      lista.add(after.getTipocambio());
    }
    if(before.getMetodopago() != after.getMetodopago()){
      temp += "metodopago = ?, ";
      lista.add(after.getMetodopago());
    }
    if(!before.getFolio().equals(after.getFolio())){
      temp += "folio = ?, ";
      lista.add(after.getFolio());
    }
    if(!before.getSerie().equals(after.getSerie())){
      temp += "serie = ?, ";
      lista.add(after.getSerie());
    }
    // The first branch covers a non-null old date that differs, including a new value of null. The
    // else branch catches a null old date with a new value set. When both are null, nothing is
    // written.
    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
      temp += "fecha = ?, ";
      lista.add(after.getFecha());
    }
    if(before.getHora() != null && !before.getHora().equals(after.getHora())){
      temp += "hora = ?, ";
      lista.add(after.getHora());
    } else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
      temp += "hora = ?, ";
      lista.add(after.getHora());
    }
    if(before.getIdpersonal() != after.getIdpersonal()){
      temp += "idpersonal = ?, ";
      lista.add(after.getIdpersonal());
    }
    // Something changed, so cut the trailing ", " and add the key filter. Example: if moneda and
    // folio changed, the text ends "moneda = ?, folio = ? WHERE ..." with seven values: two new
    // values plus after's five key values.
    if(!temp.equals("UPDATE talones.cfdi_talones SET ")){
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idper_fac = ? AND idempresa = ? AND idnomina_liq = ? AND tabla = ? AND idtipo = ?";
      lista.add(after.getIdper_fac());
      lista.add(after.getIdempresa());
      lista.add(after.getIdnomina_liq());
      lista.add(after.getTabla());
      lista.add(after.getIdtipo());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    // No column differed, so edit leaves lastQuery empty.
    return "";
  }
}
