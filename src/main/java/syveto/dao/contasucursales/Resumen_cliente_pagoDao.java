/*
 * Reads and writes rows of contasucursales.resumen_cliente_pago as Resumen_cliente_pago objects
 * over JDBC, always identifying a row by the composite key idcliente, idoficinacliente,
 * idlimite_credito. Each public operation opens its own connection from the injected Persistencia
 * for the configured server name, binds values through PreparedParams or setObject, and closes
 * result set, statement and connection in finally. Before executing, most operations store the SQL
 * with its values substituted in lastQuery, which is logged when an SQLException occurs; failures
 * are not rethrown but reported as -1 or null. The join variant of findBy chains getMapFromRS
 * through other DAOs obtained from the injector to build one ModelMap per row.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Resumen_cliente_pago;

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

public class Resumen_cliente_pagoDao
  implements GenericDao<Resumen_cliente_pago>
{
  protected Persistencia persistencia;
  /**
   * Server name handed to persistencia.connect on every call; it comes from the Guice binding
   * named "Server13".
   */
  protected String server;
  /**
   * Per-instance, so it reflects only the most recent call on this DAO; calls sharing one instance
   * overwrite each other's value.
   */
  protected String lastQuery = "";

  private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.resumen_cliente_pago";
  private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.resumen_cliente_pago";
  /**
   * Key columns in this order are the binding order used by find and remove: int, string, int.
   */
  private static final String FIND_BY_ID = "SELECT * FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ";

  /**
   * No column list is given, so the ten values in create are matched to the table's columns purely
   * by position.
   */
  private static final String INSERT = "INSERT INTO contasucursales.resumen_cliente_pago VALUES (?,?,?,?,?,?,?,?,?,?)";


  private static final String DELETE = "DELETE FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ";


  /**
   * The three key columns come after the seven data columns, which is why edit binds the key last
   * (parameters 8 to 10).
   */
  private static final String UPDATE = "UPDATE contasucursales.resumen_cliente_pago SET saldo_vencido = ?, fecha_pago = ?, saldo_acumulado = ?, idpersonal = ?, fechamod = ?, horamod = ?, idsemaforo = ? WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ?";

  /**
   * Built by Guice: the Persistencia instance and the string bound as "Server13" are injected.
   */
  @Inject
  public Resumen_cliente_pagoDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * After a successful edit this holds the changed-columns-only UPDATE, not the statement actually
   * executed.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the row count from executeUpdate, not a generated key, or -1 when the insert throws
   * SQLException.
   */
  @Override
  public long create(Resumen_cliente_pago o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("INSERT INTO contasucursales.resumen_cliente_pago VALUES (?,?,?,?,?,?,?,?,?,?)");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficinacliente());
      pp.setInt(i++, o.getIdlimite_credito());
      pp.setDouble(i++, o.getSaldo_vencido());
      // Converts the object's date to java.sql.Date by epoch milliseconds; a null date is bound as
      // SQL NULL.
      pp.setDate(i++, o.getFecha_pago() != null ? new Date(o.getFecha_pago().getTime()) : null);
      pp.setDouble(i++, o.getSaldo_acumulado());
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
      pp.setInt(i++, o.getIdsemaforo());

      // Recorded before executing so that the log written on failure shows the statement with its
      // values.
      this.lastQuery = DBUtils.getQueryFromprepareStatement("INSERT INTO contasucursales.resumen_cliente_pago VALUES (?,?,?,?,?,?,?,?,?,?)", pp.getParamLIst());
      long key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1L;
  }

  /**
   * Reads the stored row first through find (which also resets lastQuery); if no row matches obj's
   * key, nothing is updated and -1 is returned.
   */
  @Override
  public int edit(Resumen_cliente_pago obj)
  {
    this.lastQuery = "";
    Resumen_cliente_pago original = find(obj);
    if (original != null) {
      Resumen_cliente_pago o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = this.persistencia.connect(this.server);
      try
      {
        ps = conn.prepareStatement("UPDATE contasucursales.resumen_cliente_pago SET saldo_vencido = ?, fecha_pago = ?, saldo_acumulado = ?, idpersonal = ?, fechamod = ?, horamod = ?, idsemaforo = ? WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ?");
        PreparedParams pp = new PreparedParams(ps);
        int i = 1;
        pp.setDouble(i++, o.getSaldo_vencido());
        pp.setDate(i++, o.getFecha_pago() != null ? new Date(o.getFecha_pago().getTime()) : null);
        pp.setDouble(i++, o.getSaldo_acumulado());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdsemaforo());
        pp.setInt(i++, o.getIdcliente());
        pp.setString(i++, o.getIdoficinacliente());
        pp.setInt(i++, o.getIdlimite_credito());

        this.lastQuery = DBUtils.getQueryFromprepareStatement("UPDATE contasucursales.resumen_cliente_pago SET saldo_vencido = ?, fecha_pago = ?, saldo_acumulado = ?, idpersonal = ?, fechamod = ?, horamod = ?, idsemaforo = ? WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ?", pp.getParamLIst());
        int key = ps.executeUpdate();
        // executeUpdate never reports a negative count on success, so lastQuery is always replaced
        // here: by the diff against the stored row, or by "" when no column changed. Example: only
        // saldo_vencido moving from 100.0 to 80.0 yields an UPDATE that sets just saldo_vencido,
        // followed by the key condition.
        if (key >= 0) {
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
    return -1;
  }

  /**
   * Deletes by composite key only; returns 0 when no row matched and -1 on SQLException.
   */
  @Override
  public int remove(Resumen_cliente_pago o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("DELETE FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficinacliente());
      pp.setInt(i++, o.getIdlimite_credito());

      this.lastQuery = DBUtils.getQueryFromprepareStatement("DELETE FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ", pp.getParamLIst());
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

  /**
   * Only the three key getters of o are read; the result is a new object built from the first
   * matching row, or null when there is no match or on error.
   */
  @Override
  public Resumen_cliente_pago find(Resumen_cliente_pago o)
  {
    this.lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try {
      ps = conn.prepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ");
      PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      pp.setInt(i++, o.getIdcliente());
      pp.setString(i++, o.getIdoficinacliente());
      pp.setInt(i++, o.getIdlimite_credito());

      this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ? ", pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) return null;
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Returns an empty list for a null JoinBuilder, but null when anything throws, since it catches
   * Exception (the reflective calls in getMapFromRS can also fail).
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
	  if (jb == null) {
		  return new ArrayList();
	  }
	  this.lastQuery = "";
	  ModelMap mm = null;
	  List list = new ArrayList();
	  
	  PreparedStatement ps = null;
	  ResultSet rs = null;
	  Connection conn = this.persistencia.connect(this.server);
	  try {
		  if (cb == null) {
			  ps = conn.prepareStatement(jb.toString());
		  }
		  else {
			  // When cb has no bound values its criteria text is appended directly, so it must
			  // supply its own leading space or clause; with values, " WHERE " is inserted
			  // between.
			  if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty()))
				  ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			  else {
				  ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			  }
		  }

		  int i = 1;
		  if (cb != null) {
			  if (cb.getValuesList() != null) {
				  // Values are bound in list order from parameter 1, so they must follow the order
				  // of the ? marks in getPreparedCriteria.
				  for (Iterator<?> iterator = cb.getValuesList().iterator(); iterator.hasNext(); ) { Object value = iterator.next();
				  ps.setObject(i++, value);
				  }
				  this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
			  }
			  else {
				  this.lastQuery = (jb.toString() + cb.getPreparedCriteria());
			  }
		  } else {
			  this.lastQuery = jb.toString();
		  }

		  rs = ps.executeQuery();
		  while (rs.next()) {
			  // Each row gets a fresh iterator over the join list, so the first Join's alias
			  // always applies to this DAO's columns; reading starts at index 1.
			  mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
			  if (mm != null)
				  list.add(mm);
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
   * Same SQL assembly as the join variant, over the plain table select; returns null on
   * SQLException and skips rows for which getEntityFromRS gives null.
   */
  @Override
  public List<Resumen_cliente_pago> findBy(CriteriaBuilder cb)
  {
    this.lastQuery = "";
    Resumen_cliente_pago o = null;
    List<Resumen_cliente_pago> list = new ArrayList();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = this.persistencia.connect(this.server);
    try
    {
      if (cb == null) {
        ps = conn.prepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago");
      }
      else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago" + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago WHERE " + cb.getPreparedCriteria());
      }

      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext(); ) { Object value = iterator.next();
          ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contasucursales.resumen_cliente_pago WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = ("SELECT * FROM contasucursales.resumen_cliente_pago" + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = "SELECT * FROM contasucursales.resumen_cliente_pago";
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        o = getEntityFromRS(rs);
        if (o != null) list.add(o);
      }
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return list;
  }

  /**
   * A null criteria takes the branch that selects the whole table without WHERE.
   */
  @Override
  public List<Resumen_cliente_pago> findAll()
  {
    return findBy(null);
  }

  /**
   * query must put the count in its first column; the result is 0 when no row comes back and -1 on
   * SQLException.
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
      if (cb == null) {
        ps = conn.prepareStatement(query);
      } else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      }
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Iterator iterator = cb.getValuesList().iterator(); iterator.hasNext(); ) { Object value = iterator.next();
          ps.setObject(i++, value);
          }
          this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
        }
        else {
          this.lastQuery = (query + cb.getPreparedCriteria());
        }
      } else {
        this.lastQuery = query;
      }

      rs = ps.executeQuery();
      if (rs.next()) rows = rs.getInt(1);
      return rows;
    }
    catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
  }

  @Override
  public int getCount(CriteriaBuilder cb)
  {
    // Passes the plain COUNT(*) over this table as the base that criteria are appended to.
    return getCount(cb, "SELECT COUNT(*) FROM contasucursales.resumen_cliente_pago");
  }

  @Override
  public int getCount()
  {
    return getCount(null);
  }

  /**
   * Reads the time from the database server rather than the JVM clock; the value is a
   * java.sql.Timestamp, a java.util.Date subclass.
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
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Reads the current row by unqualified column name, so the caller must already have moved the
   * cursor with next(); per JDBC, SQL NULL in numeric columns arrives as 0.
   */
  @Override
  public Resumen_cliente_pago getEntityFromRS(ResultSet rs)
    throws SQLException
  {
    Resumen_cliente_pago o = null;
    if (rs != null) {
      o = new Resumen_cliente_pago();
      o.setIdcliente(rs.getInt("idcliente"));
      o.setIdoficinacliente(rs.getString("idoficinacliente"));
      o.setIdlimite_credito(rs.getInt("idlimite_credito"));
      o.setSaldo_vencido(rs.getDouble("saldo_vencido"));
      o.setFecha_pago(rs.getDate("fecha_pago"));
      o.setSaldo_acumulado(rs.getDouble("saldo_acumulado"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
      o.setIdsemaforo(rs.getInt("idsemaforo"));
      return o;
    }
    return null;
  }

  /**
   * Columns are read by label "alias.column". A previous DAO passes its already consumed Join as
   * actual; the first call passes null, so the alias is taken by consuming the next Join here.
   * index is advanced once per column (ten in all) and handed on to the next DAO.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
    throws SQLException, InstantiationException, IllegalAccessException
  {
    ModelMap mc = null;
    Resumen_cliente_pago o = null;
    // Without a result set or join iterator there is nothing to map, so null is returned.
    if ((rs == null) || (join == null)) return mc;
    String alias = null;
    if (actual != null) {
      alias = actual.getAlias();
    } else if (join.hasNext()) {
      Join j = join.next();
      alias = j.getAlias();
    }
    o = new Resumen_cliente_pago();
    o.setIdcliente(rs.getInt(alias + ".idcliente"));
    index++;
    o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
    index++;
    o.setIdlimite_credito(rs.getInt(alias + ".idlimite_credito"));
    index++;
    o.setSaldo_vencido(rs.getDouble(alias + ".saldo_vencido"));
    index++;
    o.setFecha_pago(rs.getDate(alias + ".fecha_pago"));
    index++;
    o.setSaldo_acumulado(rs.getDouble(alias + ".saldo_acumulado"));
    index++;
    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    index++;
    o.setFechamod(rs.getDate(alias + ".fechamod"));
    index++;
    o.setHoramod(rs.getTime(alias + ".horamod"));
    index++;
    o.setIdsemaforo(rs.getInt(alias + ".idsemaforo"));
    index++;

    // Delegate the remaining columns to the DAO of the next join
    if (join.hasNext()) {
      Join j = join.next();
      if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      // The DAO class named by the Join is instantiated through the injector and continues the
      // recursion on the same iterator. Example with joins A (this table) then B: this method
      // reads A's ten columns, moving index from 1 to 11, B's DAO receives 11 and creates the map,
      // adds B, and on return A is added.
      GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
      mc = dao.getMapFromRS(rs, index, join, j);
    } else {
      mc = new ModelMap(new HashMap());
    }
    // Added after the recursion returns, so the innermost DAO's model goes in first and every
    // level contributes one entry under its alias.
    mc.addModel(alias, o);

    return mc;
  }

  // Builds an UPDATE with only the columns that changed, for logging
  private String getShortUpdate(Resumen_cliente_pago before, Resumen_cliente_pago after)
    throws SQLException
  {
    // Collects the new values in the same order as the ? marks appended to temp, so DBUtils can
    // substitute them positionally.
    ArrayList<Object> lista = new ArrayList();
    String temp = "UPDATE contasucursales.resumen_cliente_pago SET ";
    if (before.getIdcliente() != after.getIdcliente()) {
      temp = temp + "idcliente = ?, ";
      lista.add(Integer.valueOf(after.getIdcliente()));
    }
    if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
      temp = temp + "idoficinacliente = ?, ";
      lista.add(after.getIdoficinacliente());
    }
    if (before.getIdlimite_credito() != after.getIdlimite_credito()) {
      temp = temp + "idlimite_credito = ?, ";
      lista.add(Integer.valueOf(after.getIdlimite_credito()));
    }
    if (before.getSaldo_vencido() != after.getSaldo_vencido()) {
      temp = temp + "saldo_vencido = ?, ";
      lista.add(Double.valueOf(after.getSaldo_vencido()));
    }
    // Nullable fields need two tests: this branch covers a non-null old value that differs
    // (including a new null); the next covers null to non-null. Example: old null, new set → first
    // test fails, references differ and old is null, so the column is listed; both null → skipped.
    if ((before.getFecha_pago() != null) && (!before.getFecha_pago().equals(after.getFecha_pago()))) {
      temp = temp + "fecha_pago = ?, ";
      lista.add(after.getFecha_pago());
    } else if ((before.getFecha_pago() != after.getFecha_pago()) && (
      (before.getFecha_pago() == null) || (after.getFecha_pago() == null))) {
      temp = temp + "fecha_pago = ?, ";
      lista.add(after.getFecha_pago());
    }

    if (before.getSaldo_acumulado() != after.getSaldo_acumulado()) {
      temp = temp + "saldo_acumulado = ?, ";
      lista.add(Double.valueOf(after.getSaldo_acumulado()));
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
      temp = temp + "idpersonal = ?, ";
      lista.add(Integer.valueOf(after.getIdpersonal()));
    }
    if ((before.getFechamod() != null) && (!before.getFechamod().equals(after.getFechamod()))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    } else if ((before.getFechamod() != after.getFechamod()) && (
      (before.getFechamod() == null) || (after.getFechamod() == null))) {
      temp = temp + "fechamod = ?, ";
      lista.add(after.getFechamod());
    }

    if ((before.getHoramod() != null) && (!before.getHoramod().equals(after.getHoramod()))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    } else if ((before.getHoramod() != after.getHoramod()) && (
      (before.getHoramod() == null) || (after.getHoramod() == null))) {
      temp = temp + "horamod = ?, ";
      lista.add(after.getHoramod());
    }

    if (before.getIdsemaforo() != after.getIdsemaforo()) {
      temp = temp + "idsemaforo = ?, ";
      lista.add(Integer.valueOf(after.getIdsemaforo()));
    }
    // No column differs, so an empty string is returned instead of an UPDATE without SET items.
    if (temp.equals("UPDATE contasucursales.resumen_cliente_pago SET ")) return "";
    // Drops the trailing ", " left by the last appended column.
    temp = temp.substring(0, temp.length() - 2);
    // The key values come from after; edit located the stored row with obj's key, so they identify
    // the same row.
    temp = temp + " WHERE idcliente = ? AND idoficinacliente = ? AND idlimite_credito = ?";
    lista.add(Integer.valueOf(after.getIdcliente()));
    lista.add(after.getIdoficinacliente());
    lista.add(Integer.valueOf(after.getIdlimite_credito()));
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }
}
