/*
 * Gives create, read, update, delete and count access to the camiones.precio_diesel_b table over
 * JDBC, mapping each row to a Precio_diesel_b and back. Each operation opens its own connection
 * from persistencia for the configured server, binds values through PreparedParams or setObject,
 * and closes the statement, result set and connection in a finally block. Every operation except
 * getCurrentDate records the SQL it ran, with values filled in, in lastQuery, which callers read
 * afterwards through getLastQuery. The IGNORE flag switches create between a plain insert and an
 * INSERT IGNORE. getMapFromRS lets this DAO take part in a chain of joined DAOs that fills one
 * ModelMap per result row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Precio_diesel_b;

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

/**
 * Clase de acceso a datos para la entidad Precio_diesel_b Esta clase cuenta con
 * el Dao para el acceso a datos de un Precio_diesel_b. Las operaciones
 * soportadas son: create, edit, remove, find & findBy().
 */
public class Precio_diesel_bDao implements GenericDao<Precio_diesel_b> {

/**
 * Source of connections; each operation asks it for a connection to server and closes that
 * connection before returning.
 */
protected Persistencia persistencia;
protected String server;
/**
 * Holds the text of the most recent statement. Most operations clear it on entry, so after a call
 * that failed before building a query it stays empty.
 */
protected String lastQuery = "";
/**
 * When true, create sends INSERT_IGNORE instead of INSERT. Other operations do not read it.
 */
protected boolean IGNORE = false;

/**
 * Consultas SQL de la tabla.
 */
private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.precio_diesel_b";
/**
 * Also used as the prefix that findBy(CriteriaBuilder) extends with a WHERE clause or other
 * criteria text.
 */
private static final String FIND_BY_BASE = "SELECT * FROM camiones.precio_diesel_b";
private static final String FIND_BY_ID = "SELECT * FROM camiones.precio_diesel_b WHERE idprecio_diesel_b = ? ";
/**
 * Positional insert with twelve placeholders and no column list, so the bind order in create must
 * match the table's column order exactly, starting with the id.
 */
private static final String INSERT = "INSERT INTO camiones.precio_diesel_b VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.precio_diesel_b VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM camiones.precio_diesel_b WHERE idprecio_diesel_b = ? ";
/**
 * The id is the twelfth placeholder, in the WHERE clause, so edit binds it last.
 */
private static final String UPDATE = "UPDATE camiones.precio_diesel_b SET precio_referencia = ?, precio_actual = ?, rendimiento_trailer = ?, rendimiento_torton = ?, factor_trailer = ?, factor_torton = ?, porc_cpac = ?, fecha_aplicacion = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idprecio_diesel_b = ?";

/**
 * Crea una instancia del dao y establece el servidor MySQL al que debe
 * conectarse.
 *
 * @param persistencia
 * @param server Servidor al cual hay que conectarse y utilizar
 */
@Inject
public Precio_diesel_bDao(Persistencia persistencia, @Named("Server13") String server) {
  this.persistencia = persistencia;
  this.server = server;
  // An instance therefore starts in plain-insert mode until setIGNORE(true) is called.
  IGNORE = false;
}

/**
 * Regresa la última consulta SQL utilizada por el Dao.
 *
 * @return Última consulta SQL utilizada
 */
public String getLastQuery() {
  return lastQuery;
}

/**
 * {@inheritDoc }
 */
@Override
public long create(final Precio_diesel_b o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = this.persistencia.connect(server);
  try {
    // The flag is checked twice, here and when building lastQuery, so changing it between those
    // points would make the logged text differ from the statement sent.
    if (isIGNORE()) {
      ps = conn.prepareStatement(INSERT_IGNORE);
    } else {
      ps = conn.prepareStatement(INSERT);
    }
    final PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    
    // The caller supplies the id; the insert does not leave it to the database.
    pp.setInt(i++, o.getIdprecio_diesel_b());
    pp.setDouble(i++, o.getPrecio_referencia());
    pp.setDouble(i++, o.getPrecio_actual());
    pp.setDouble(i++, o.getRendimiento_trailer());
    pp.setDouble(i++, o.getRendimiento_torton());
    pp.setDouble(i++, o.getFactor_trailer());
    pp.setDouble(i++, o.getFactor_torton());
    pp.setDouble(i++, o.getPorc_cpac());
    // java.util dates are converted to java.sql types by millisecond value, and a null date or
    // time is bound as null.
    pp.setDate(i++, (o.getFecha_aplicacion() != null ? new java.sql.Date(o.getFecha_aplicacion().getTime()) : null));
    pp.setInt(i++, o.getIdpersonal());
    pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
    pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
    if (isIGNORE()) {
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
    } else {
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
    }
    // executeUpdate returns the number of affected rows, not a generated key. Under INSERT IGNORE
    // a row that the database skips yields 0.
    final long key = ps.executeUpdate();
    return key;
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    // -1 marks a SQL failure, which callers can tell apart from a count of 0.
    return -1;
  } finally {
    // rs is never assigned in create. Closing it alongside ps and conn keeps the same cleanup
    // pattern as the query methods.
    DBUtils.close(rs);
    DBUtils.close(ps);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 */
@Override
public int edit(final Precio_diesel_b obj) {
  lastQuery = "";
  // The current row is read first. If no row has this id, the method returns -1 without running
  // any UPDATE, and lastQuery holds the FIND_BY_ID text.
  final Precio_diesel_b original = this.find(obj);
  if (original != null) {
    final Precio_diesel_b o = obj;
    PreparedStatement ps = null;
    ResultSet rs = null;
    final Connection conn = this.persistencia.connect(server);
    try {
      ps = conn.prepareStatement(UPDATE);
      final PreparedParams pp = new PreparedParams(ps);
      int i = 1;
      
      // Values are bound in the SET order of UPDATE: the eleven non-key columns first.
      pp.setDouble(i++, o.getPrecio_referencia());
      pp.setDouble(i++, o.getPrecio_actual());
      pp.setDouble(i++, o.getRendimiento_trailer());
      pp.setDouble(i++, o.getRendimiento_torton());
      pp.setDouble(i++, o.getFactor_trailer());
      pp.setDouble(i++, o.getFactor_torton());
      pp.setDouble(i++, o.getPorc_cpac());
      pp.setDate(i++, (o.getFecha_aplicacion() != null ? new java.sql.Date(o.getFecha_aplicacion().getTime()) : null));
      pp.setInt(i++, o.getIdpersonal());
      pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
      pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
      pp.setInt(i++, o.getIdprecio_diesel_b());
      lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
      final int key = ps.executeUpdate();
      // executeUpdate never returns a negative count, so after a successful update lastQuery is
      // always replaced by the short form holding only the changed columns. If nothing changed,
      // that form is an empty string.
      if (key >= 0) {
        lastQuery = getShortUpdate(original, o);
      }
      return key;
    } catch (final SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }
  // Reached only when find returned null, either because the row is missing or because the lookup
  // failed.
  return -1;
}

/**
 * {@inheritDoc }
 */
@Override
public int remove(final Precio_diesel_b o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = this.persistencia.connect(server);
  try {
    ps = conn.prepareStatement(DELETE);
    final PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    
    pp.setInt(i++, o.getIdprecio_diesel_b());
    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
    // Returns the number of rows deleted: 0 when the id does not exist, -1 on SQL failure.
    final int key = ps.executeUpdate();
    return key;
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    return -1;
  } finally {
    DBUtils.close(rs);
    DBUtils.close(ps);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 */
@Override
public Precio_diesel_b find(Precio_diesel_b o) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = this.persistencia.connect(server);
  try {
    ps = conn.prepareStatement(FIND_BY_ID);
    final PreparedParams pp = new PreparedParams(ps);
    int i = 1;
    
    // Only the id of the argument is used as the lookup key.
    pp.setInt(i++, o.getIdprecio_diesel_b());
    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
    rs = ps.executeQuery();
    if (rs.next()) {
      // A new instance is built from the row. The caller's object is not changed; only the
      // returned object has the stored values.
      o = getEntityFromRS(rs);
    } else {
      return null;
    }
    return o;
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    return null;
  } finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 *
 * @param cb
 * @param jb
 * @return
 */
@Override
public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb) {
  // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned without
  // opening a connection.
  if (jb == null) {
    return new ArrayList<>();
  }
  lastQuery = "";
  ModelMap mm = null;
  final List<ModelMap> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = persistencia.connect(server);
  try {
    // There are three cases. With no criteria, the join SQL runs as is. With bind values, " WHERE
    // " and the criteria are appended. With an empty value list, the criteria text is appended
    // directly, with no WHERE added.
    if (cb == null) {
      ps = conn.prepareStatement(jb.toString());
    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
      ps = conn.prepareStatement((jb.toString()) + " WHERE " + cb.getPreparedCriteria());
    } else {
      ps = conn.prepareStatement((jb.toString()) + cb.getPreparedCriteria());
    }
    int i = 1;
    if (cb != null) {
      if (cb.getValuesList() != null) {
        // Placeholders are filled in the order of the value list, starting at index 1.
        for (final Object value : cb.getValuesList()) {
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement((jb.toString()) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
      } else {
        lastQuery = (jb.toString()) + cb.getPreparedCriteria();
      }
    } else {
      lastQuery = jb.toString();
    }
    rs = ps.executeQuery();
    while (rs.next()) {
      // A fresh iterator over the join list is used for each row, because the chain in
      // getMapFromRS consumes one Join per DAO. Column reading starts at index 1.
      mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
      if (mm != null) {
        list.add(mm);
      }
    }
    return list;
  } catch (final Exception ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    // On failure the result is null, while a query with no matching rows gives an empty list.
    // Callers must check for both.
    return null;
  } finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 */
@Override
public List<Precio_diesel_b> findBy(final CriteriaBuilder cb) {
  lastQuery = "";
  Precio_diesel_b o = null;
  final List<Precio_diesel_b> list = new ArrayList<>();
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = this.persistencia.connect(server);
  try {
    // Uses the same three-way choice as the join variant, but the query always starts from
    // FIND_BY_BASE.
    if (cb == null) {
      ps = conn.prepareStatement(FIND_BY_BASE);
    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
      ps = conn.prepareStatement((FIND_BY_BASE) + " WHERE " + cb.getPreparedCriteria());
    } else {
      ps = conn.prepareStatement((FIND_BY_BASE) + cb.getPreparedCriteria());
    }
    int i = 1;
    if (cb != null) {
      if (cb.getValuesList() != null) {
        for (final Object value : cb.getValuesList()) {
          ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
      } else {
        lastQuery = (FIND_BY_BASE) + cb.getPreparedCriteria();
      }
    } else {
      lastQuery = FIND_BY_BASE;
    }
    rs = ps.executeQuery();
    while (rs.next()) {
      // getEntityFromRS returns non-null for a non-null result set, so every row read becomes one
      // entity in the list.
      o = getEntityFromRS(rs);
      if (o != null) {
        list.add(o);
      }
    }
    return list;
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    return null;
  } finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 *
 * @return
 */
@Override
public List<Precio_diesel_b> findAll() {
  // A null CriteriaBuilder selects the unfiltered base query, so all rows are returned.
  return findBy(null);
}

/**
 * {@inheritDoc }
 *
 * @param cb
 * @param query
 * @return
 */
@Override
public int getCount(final CriteriaBuilder cb, final String query) {
  lastQuery = "";
  PreparedStatement ps = null;
  ResultSet rs = null;
  int rows = 0;
  final Connection conn = this.persistencia.connect(server);
  try {
    if (cb == null) {
      // query is used as given and must return the count in its first column. The criteria are
      // appended in the same three ways as in findBy.
      ps = conn.prepareStatement(query);
    } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
      ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
    } else {
      ps = conn.prepareStatement(query + cb.getPreparedCriteria());
    }
    int i = 1;
    if (cb != null) {
      if (cb.getValuesList() != null) {
        for (final Object value : cb.getValuesList()) {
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
    // rows stays 0 if the query returns no row, and -1 is returned only on SQL failure.
    if (rs.next()) {
      rows = rs.getInt(1);
    }
    return rows;
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    return -1;
  } finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc }
 *
 * @param cb
 * @return
 */
@Override
public int getCount(final CriteriaBuilder cb) {
  // Uses the table's COUNT(*) as the base query.
  return getCount(cb, GET_COUNT);
}

/**
 * {@inheritDoc }
 *
 * @return
 */
@Override
public int getCount() {
  return getCount(null);
}

/**
 * {@inheritDoc}
 *
 * @return
 */
@Override
public java.util.Date getCurrentDate() {
  PreparedStatement ps = null;
  ResultSet rs = null;
  final Connection conn = this.persistencia.connect(server);
  try {
    // The time is read from the database server's clock, not the JVM's, and is returned as a
    // java.sql.Timestamp.
    ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
    rs = ps.executeQuery();
    if (rs.next()) {
      final java.util.Date o = rs.getTimestamp(1);
      return o;
    } else {
      return null;
    }
  } catch (final SQLException ex) {
    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    return null;
  } finally {
    DBUtils.close(ps);
    DBUtils.close(rs);
    DBUtils.close(conn);
  }
}

/**
 * {@inheritDoc} Mapea un objeto Precio_diesel_b con su ResultSet
 *
 * @param rs
 * @return
 * @throws SQLException
 */
@Override
public Precio_diesel_b getEntityFromRS(final ResultSet rs) throws SQLException {
  // Reads the row the cursor is on now by plain column name and never advances the cursor. It
  // returns null only when rs is null.
  Precio_diesel_b o = null;
  if (rs != null) {
    o = new Precio_diesel_b();
    
    o.setIdprecio_diesel_b(rs.getInt("idprecio_diesel_b"));
    o.setPrecio_referencia(rs.getDouble("precio_referencia"));
    o.setPrecio_actual(rs.getDouble("precio_actual"));
    o.setRendimiento_trailer(rs.getDouble("rendimiento_trailer"));
    o.setRendimiento_torton(rs.getDouble("rendimiento_torton"));
    o.setFactor_trailer(rs.getDouble("factor_trailer"));
    o.setFactor_torton(rs.getDouble("factor_torton"));
    o.setPorc_cpac(rs.getDouble("porc_cpac"));
    o.setFecha_aplicacion(rs.getDate("fecha_aplicacion"));
    o.setIdpersonal(rs.getInt("idpersonal"));
    o.setFecha(rs.getDate("fecha"));
    o.setHora(rs.getTime("hora"));
    return o;
  }
  return null;
}

/**
 * Builds one entity from the current row using column labels of the form alias.column, then hands
 * the shared join iterator to the DAO of the next Join, which repeats the process. The last DAO in
 * the chain creates the ModelMap, and each DAO adds its own entity under its alias as the calls
 * return. With joins A and B, for example, A reads "A.*", B reads "B.*" and creates the map, then
 * B and A are added in that order.
 */
@Override
public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
  ModelMap mc = null;
  Precio_diesel_b o = null;
  if (rs != null && join != null) {
    String alias = null;
    // When called from another DAO, that caller has already taken this DAO's Join from the
    // iterator and passes it as actual. Only the first DAO in the chain takes its own Join here.
    if (actual != null) {
      alias = actual.getAlias();
    } else if (join.hasNext()) {
      final Join j = join.next();
      alias = j.getAlias();
    }
    o = new Precio_diesel_b();
    
    o.setIdprecio_diesel_b(rs.getInt(alias + ".idprecio_diesel_b"));
    
    // index is advanced once per column read, twelve times in all, and is passed to the next DAO
    // as its starting position. Columns here are still looked up by label, not by index.
    index++;
    o.setPrecio_referencia(rs.getDouble(alias + ".precio_referencia"));
    
    index++;
    o.setPrecio_actual(rs.getDouble(alias + ".precio_actual"));
    
    index++;
    o.setRendimiento_trailer(rs.getDouble(alias + ".rendimiento_trailer"));
    
    index++;
    o.setRendimiento_torton(rs.getDouble(alias + ".rendimiento_torton"));
    
    index++;
    o.setFactor_trailer(rs.getDouble(alias + ".factor_trailer"));
    
    index++;
    o.setFactor_torton(rs.getDouble(alias + ".factor_torton"));
    
    index++;
    o.setPorc_cpac(rs.getDouble(alias + ".porc_cpac"));
    
    index++;
    o.setFecha_aplicacion(rs.getDate(alias + ".fecha_aplicacion"));
    
    index++;
    o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
    
    index++;
    o.setFecha(rs.getDate(alias + ".fecha"));
    
    index++;
    o.setHora(rs.getTime(alias + ".hora"));
    
    index++;
    // The next Join in the list names the DAO class that maps the next alias. Its absence ends the
    // chain.
    if (join.hasNext()) {
      final Join j = join.next();
      if (j.getDao() == null) {
        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
      }
      // The DAO is obtained from the Guice injector, so it gets its own injected Persistencia and
      // server.
      final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
      mc = dao.getMapFromRS(rs, index, join, j);
    } else {
      mc = new ModelMap(new HashMap<>());
    }
    // Runs after the nested call returns, so the map already holds the entities of every later
    // join.
    mc.addModel(alias, o);
  }
  return mc;
}

/**
 *
 * @param before
 * @param after
 * @return
 * @throws SQLException
 */
private String getShortUpdate(final Precio_diesel_b before, final Precio_diesel_b after) throws SQLException {
  // Builds a readable UPDATE that names only the columns whose values differ between the stored
  // row and the edited object. edit uses it only to replace lastQuery; the statement is never run.
  final ArrayList<Object> lista = new ArrayList<>();
  String temp = "UPDATE camiones.precio_diesel_b SET ";
  if (before.getIdprecio_diesel_b() != after.getIdprecio_diesel_b()) {
    temp += "idprecio_diesel_b = ?, ";
    lista.add(after.getIdprecio_diesel_b());
  }
  // Numeric columns are compared with !=, so any change in a double's value counts. For example,
  // precio_actual going from 20.5 to 21.0 adds "precio_actual = ?, " with 21.0 as its value.
  if (before.getPrecio_referencia() != after.getPrecio_referencia()) {
    temp += "precio_referencia = ?, ";
    lista.add(after.getPrecio_referencia());
  }
  if (before.getPrecio_actual() != after.getPrecio_actual()) {
    temp += "precio_actual = ?, ";
    lista.add(after.getPrecio_actual());
  }
  if (before.getRendimiento_trailer() != after.getRendimiento_trailer()) {
    temp += "rendimiento_trailer = ?, ";
    lista.add(after.getRendimiento_trailer());
  }
  if (before.getRendimiento_torton() != after.getRendimiento_torton()) {
    temp += "rendimiento_torton = ?, ";
    lista.add(after.getRendimiento_torton());
  }
  if (before.getFactor_trailer() != after.getFactor_trailer()) {
    temp += "factor_trailer = ?, ";
    lista.add(after.getFactor_trailer());
  }
  if (before.getFactor_torton() != after.getFactor_torton()) {
    temp += "factor_torton = ?, ";
    lista.add(after.getFactor_torton());
  }
  if (before.getPorc_cpac() != after.getPorc_cpac()) {
    temp += "porc_cpac = ?, ";
    lista.add(after.getPorc_cpac());
  }
  // The first branch catches a non-null old date that differs from the new one, including a new
  // null. The second catches a null old date with a non-null new one. When both are null, neither
  // branch fires.
  if (before.getFecha_aplicacion() != null && !before.getFecha_aplicacion().equals(after.getFecha_aplicacion())) {
    temp += "fecha_aplicacion = ?, ";
    lista.add(after.getFecha_aplicacion());
  } else if (before.getFecha_aplicacion() != after.getFecha_aplicacion() && (before.getFecha_aplicacion() == null || after.getFecha_aplicacion() == null)) {
    temp += "fecha_aplicacion = ?, ";
    lista.add(after.getFecha_aplicacion());
  }
  if (before.getIdpersonal() != after.getIdpersonal()) {
    temp += "idpersonal = ?, ";
    lista.add(after.getIdpersonal());
  }
  if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
    temp += "fecha = ?, ";
    lista.add(after.getFecha());
  } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
    temp += "fecha = ?, ";
    lista.add(after.getFecha());
  }
  if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
    temp += "hora = ?, ";
    lista.add(after.getHora());
  } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
    temp += "hora = ?, ";
    lista.add(after.getHora());
  }
  // If any column was added, the trailing ", " is cut off and the id is added as the last value.
  // In the precio_actual example, the result is "UPDATE camiones.precio_diesel_b SET precio_actual
  // = ? WHERE idprecio_diesel_b = ?" with the values 21.0 and the id filled in.
  if (!temp.equals("UPDATE camiones.precio_diesel_b SET ")) {
    temp = temp.substring(0, temp.length() - 2);
    temp += " WHERE idprecio_diesel_b = ?";
    lista.add(after.getIdprecio_diesel_b());
    return DBUtils.getQueryFromprepareStatement(temp, lista);
  }
  // No differing columns gives an empty string, which edit then leaves in lastQuery.
  return "";
}

public boolean isIGNORE() {
  return IGNORE;
}

/**
 * Affects every later create call on this instance until the flag is changed again.
 */
public void setIGNORE(boolean IGNORE) {
  this.IGNORE = IGNORE;
}

}
