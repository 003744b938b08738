/*
 * Reads and writes rows of the seminuevos.clientes table through JDBC and maps each row to and
 * from a Clientes entity. Each public operation that touches the database opens its own connection
 * from the injected Persistencia for the configured server, and closes the statement, result set
 * and connection in its finally block. Before a statement runs, it is rendered with its parameter
 * values into lastQuery, so that a SQLException can be logged together with the exact query. The
 * CRUD and query methods log SQL failures instead of throwing them, and report them as -1 or null.
 * edit and editestatus load the stored row first, and afterwards replace lastQuery with a
 * statement that names only the changed columns, built by getShortUpdate; join queries become
 * ModelMap objects by chaining getMapFromRS across the DAO of each join.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Clientes;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * GenericDao implementation for Clientes. lastQuery is instance state that each operation
 * overwrites, so the text returned by getLastQuery belongs to the most recent call on this
 * instance.
 */
public class ClientesDao implements GenericDao<Clientes> {

  /**
   * Source of connections; connect(server) is called once per operation, and the connection is
   * closed again before the method returns.
   */
  protected Persistencia persistencia;
  /**
   * Server name passed to persistencia.connect, injected from the binding named "Server13".
   */
  protected String server;
  /**
   * Rendered SQL of the latest statement, used in error logs and exposed by getLastQuery; it
   * starts empty and is reset at the start of each CRUD and query call.
   */
  protected String lastQuery = "";

  /**
   * Count query for getCount(cb); criteria text is appended right after it, with " WHERE " added
   * only when the criteria carry values.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.clientes";
  private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.clientes";
  private static final String FIND_BY_ID = "SELECT * FROM seminuevos.clientes WHERE idcliente = ? ";
  /**
   * No column names are listed, so values bind by position in the table's column order; the first
   * column is sent as null, and create reads the new idcliente back through getGeneratedKeys.
   */
  private static final String INSERT = "INSERT INTO seminuevos.clientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM seminuevos.clientes WHERE idcliente = ? ";
  /**
   * Writes every listed column except idcliente, rfc, tipopersona and estatus; edit binds values
   * in exactly this order and binds idcliente last for the WHERE clause.
   */
  private static final String UPDATE = "UPDATE seminuevos.clientes SET razonsocial = ?, repnombre = ?, repapepaterno = ?, repapematerno = ?, nombre = ?, apepaterno = ?, apematerno = ?, telefono = ?, teladicional = ?, correo = ?, idestado = ?, idciudad = ?, iddelegacion = ?, colonia = ?, calle = ?, numexterior = ?, numinterior = ?, cp = ?, idestadofiscal = ?, idciudadfiscal = ?, iddelegacionfiscal = ?, coloniafiscal = ?, callefiscal = ?, numexteriorfiscal = ?, numinteriorfiscal = ?, cpfiscal = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ?";
  /**
   * Writes only estatus together with idpersonal, fechamod and horamod; editestatus binds the
   * values in this order.
   */
  private static final String UPDATESTATUS = "UPDATE seminuevos.clientes SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ?";

  /**
   * Guice constructor injection; no connection is opened here, only the collaborators are stored.
   */
  @Inject
  public ClientesDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  /**
   * After a successful edit or editestatus this holds the changed-columns statement from
   * getShortUpdate, or "" when no field differed.
   */
  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Inserts o as a new row and returns the generated idcliente; returns -1 after a logged
   * SQLException.
   */
  @Override
  public long create(Clientes o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
      PreparedParams pp = new PreparedParams(ps);

      // i advances after each bind, so the order of these calls decides which column each value
      // lands in; inserting or removing a call shifts every later column.
      int i = 1;
      pp.setString(i++, o.getRfc());
      pp.setString(i++, (o.getRazonsocial() == "" && o.getRazonsocial() == null) ? null : o.getRazonsocial());
      pp.setString(i++, (o.getRepnombre() == "" && o.getRepnombre() == null) ? null : o.getRepnombre());
      pp.setString(i++, (o.getRepapepaterno() == "" && o.getRepapepaterno() == null) ? null : o.getRepapepaterno());
      pp.setString(i++, (o.getRepapematerno() == "" && o.getRepapematerno() == null) ? null : o.getRepapematerno());
      pp.setString(i++, (o.getNombre() == "" && o.getNombre() == null) ? null : o.getNombre());
      pp.setString(i++, (o.getApepaterno() == "" && o.getApepaterno() == null) ? null : o.getApepaterno());
      pp.setString(i++, (o.getApematerno() == "" && o.getApematerno() == null) ? null : o.getApematerno());
      pp.setInt(i++, o.getTipopersona());
      pp.setString(i++, o.getTelefono());
      pp.setString(i++, (o.getTeladicional() == "" && o.getTeladicional() == null) ? null : o.getTeladicional());
      pp.setString(i++, o.getCorreo());
      pp.setString(i++, o.getIdestado());
      pp.setInt(i++, o.getIdciudad());
      // Zero is written as SQL NULL and any other value as its decimal string: iddelegacion 15
      // becomes "15", while 0 becomes NULL. The fiscal city, delegation, exterior number and
      // postal code below follow the same rule.
      pp.setString(i++, o.getIddelegacion() != 0 ? String.valueOf(o.getIddelegacion()) : null );
      pp.setString(i++, o.getColonia());
      pp.setString(i++, o.getCalle());
      pp.setLong(i++, o.getNumexterior());
      pp.setString(i++, (o.getNuminterior() == "" && o.getNuminterior() == null) ? null : o.getNuminterior());
      pp.setInt(i++, o.getCp());
      pp.setString(i++, (o.getIdestadofiscal() == "" && o.getIdestadofiscal() == null) ? null : o.getIdestadofiscal());
      pp.setString(i++, o.getIdciudadfiscal() != 0 ? String.valueOf(o.getIdciudadfiscal()) : null);
      pp.setString(i++, o.getIddelegacionfiscal() != 0 ? String.valueOf(o.getIddelegacionfiscal()) : null);
      pp.setString(i++, (o.getColoniafiscal() == "" && o.getColoniafiscal() == null) ? null : o.getColoniafiscal());
      pp.setString(i++, o.getCallefiscal()!= "" ? o.getCallefiscal() : null);
      pp.setString(i++, o.getNumexteriorfiscal() != 0 ? String.valueOf(o.getNumexteriorfiscal()) : null);
      pp.setString(i++, (o.getNuminteriorfiscal() == "" && o.getNuminteriorfiscal() == null) ? null : o.getNuminteriorfiscal());
      pp.setString(i++, o.getCpfiscal() != 0 ? String.valueOf(o.getCpfiscal()) : null);
      pp.setInt(i++, o.getEstatus());
      pp.setInt(i++, o.getIdpersonal());
      // java.util.Date is converted to java.sql.Date through its epoch milliseconds; a null date
      // stays null, and horamod is handled the same way as Time.
      pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
      pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

      // Rendered before execution so that the catch block can log the full statement if
      // executeUpdate fails.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
              pp.getParamLIst());

      // The affected-row count is kept as a fallback: if the driver returns generated key 57,
      // create returns 57, and if it returns no key row, create returns the count, normally 1.
      long key = ps.executeUpdate();
      rs = ps.getGeneratedKeys();
      if (rs.next()) {
        key = rs.getLong(1);
      }
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
              lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Updates the row with obj's idcliente, but only if find locates it. Returns the affected-row
   * count, or -1 when the row is missing or a SQLException was logged.
   */
  @Override
  public int edit(Clientes obj) {
    lastQuery = "";
    // find runs on its own connection before the update, so original holds the values as they were
    // before the change, which getShortUpdate needs for its comparison; find also resets
    // lastQuery.
    Clientes original = find(obj);
    if (original != null) {
      Clientes o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);

        // Bind order must match the column list of UPDATE, ending with idcliente for the WHERE
        // clause; rfc, tipopersona and estatus of obj are not written.
        int i = 1;
        pp.setString(i++, (o.getRazonsocial() == "" && o.getRazonsocial() == null) ? null : o.getRazonsocial());
        pp.setString(i++, (o.getRepnombre() == "" && o.getRepnombre() == null) ? null : o.getRepnombre());
        pp.setString(i++, (o.getRepapepaterno() == "" && o.getRepapepaterno() == null) ? null : o.getRepapepaterno());
        pp.setString(i++, (o.getRepapematerno() == "" && o.getRepapematerno() == null) ? null : o.getRepapematerno());
        pp.setString(i++, (o.getNombre() == "" && o.getNombre() == null) ? null : o.getNombre());
        pp.setString(i++, (o.getApepaterno() == "" && o.getApepaterno() == null) ? null : o.getApepaterno());
        pp.setString(i++, (o.getApematerno() == "" && o.getApematerno() == null) ? null : o.getApematerno());
        pp.setString(i++, o.getTelefono());
        pp.setString(i++, (o.getTeladicional() == "" && o.getTeladicional() == null) ? null : o.getTeladicional());
        pp.setString(i++, o.getCorreo());
        pp.setString(i++, o.getIdestado());
        pp.setInt(i++, o.getIdciudad());
        // Bound as a plain int, so a zero iddelegacion is stored as 0 here.
        pp.setInt(i++, o.getIddelegacion());
        pp.setString(i++, o.getColonia());
        pp.setString(i++, o.getCalle());
        pp.setLong(i++, o.getNumexterior());
        pp.setString(i++, (o.getNuminterior() == "" && o.getNuminterior() == null) ? null : o.getNuminterior());
        pp.setInt(i++, o.getCp());
        pp.setString(i++, (o.getIdestadofiscal() == "" && o.getIdestadofiscal() == null) ? null : o.getIdestadofiscal());
        pp.setString(i++, o.getIdciudadfiscal() != 0 ? String.valueOf(o.getIdciudadfiscal()) : null);
        pp.setString(i++, o.getIddelegacionfiscal() != 0 ? String.valueOf(o.getIddelegacionfiscal()) : null);
        pp.setString(i++, (o.getColoniafiscal() == "" && o.getColoniafiscal() == null) ? null : o.getColoniafiscal());
        pp.setString(i++, o.getCallefiscal()!= "" ? o.getCallefiscal() : null);
        pp.setString(i++, o.getNumexteriorfiscal() != 0 ? String.valueOf(o.getNumexteriorfiscal()) : null);
        pp.setString(i++, (o.getNuminteriorfiscal() == "" && o.getNuminteriorfiscal() == null) ? null : o.getNuminteriorfiscal());
        pp.setString(i++, o.getCpfiscal() != 0 ? String.valueOf(o.getCpfiscal()) : null);
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdcliente());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                pp.getParamLIst());

        int key = ps.executeUpdate();
        // executeUpdate reports a row count of 0 or more, so after any successful run lastQuery is
        // replaced by the shorter statement naming only the columns that differ from original.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }
  
  /**
   * Same flow as edit but runs UPDATESTATUS, changing estatus and the idpersonal, fechamod and
   * horamod columns; returns -1 when no row has obj's idcliente or on a logged SQLException.
   */
  public int editestatus(Clientes obj) {
    lastQuery = "";
    Clientes original = find(obj);
    if (original != null) {
      Clientes o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);

      try {
        ps = conn.prepareStatement(UPDATESTATUS);
        PreparedParams pp = new PreparedParams(ps);

        int i = 1;
        // Order follows UPDATESTATUS: estatus, idpersonal, fechamod, horamod, then idcliente for
        // the WHERE clause.
        pp.setInt(i++, o.getEstatus());
        pp.setInt(i++, o.getIdpersonal());
        pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
        pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
        pp.setInt(i++, o.getIdcliente());

        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATESTATUS,
                pp.getParamLIst());

        int key = ps.executeUpdate();
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
        }
        return key;
      } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
                lastQuery, Thread.currentThread().getStackTrace());
      } finally {
        DBUtils.close(rs);
        DBUtils.close(ps);
        DBUtils.close(conn);
      }
    }
    return -1;
  }

  /**
   * Deletes by idcliente alone, ignoring every other field of o; returns the affected-row count,
   * which is 0 when no row matched, or -1 on a logged SQLException.
   */
  @Override
  public int remove(Clientes o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      ps = conn.prepareStatement(DELETE);

      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdcliente());

      lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

      int key = ps.executeUpdate();
      return key;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
              lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Only o's idcliente is read. A new entity is built from the stored row, and the caller's object
   * is left untouched because only the local parameter is reassigned.
   */
  @Override
  public Clientes find(Clientes o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);

      int i = 1;
      pp.setInt(i++, o.getIdcliente());

      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

      rs = ps.executeQuery();
      // No matching id gives null, and so does a logged SQLException below; the two cases are told
      // apart only through the log.
      if (!rs.next()) {
        return null;
      }
      o = getEntityFromRS(rs);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Runs the join query described by jb, optionally filtered by cb, and returns one ModelMap per
   * row. A null jb gives an empty list without touching the database, and a failure gives null.
   */
  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if (jb == null) {
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

    try {
      // Three SQL shapes are built: with no cb, the join text alone; with cb but no values, the
      // criteria text appended directly with no WHERE; with values, " WHERE " plus the criteria.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      }

      // Values bind from position 1 in list order, so the placeholders in the criteria text must
      // appear in the same order as getValuesList.
      int i = 1;
      if (cb != null) {
        if (cb.getValuesList() != null) {
          for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
          }
          lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                  + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = jb.toString() + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = jb.toString();
      }

      rs = ps.executeQuery();
      while (rs.next()) {
        // A fresh iterator over the join list is made for each row, because getMapFromRS consumes
        // one join per table; column counting starts at 1.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
        if (mm != null) {
          list.add(mm);
        }
      }
      return list;
    } catch (Exception ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Selects whole clientes rows matching cb. Returns an empty list when nothing matches, or null
   * after a logged SQLException.
   */
  @Override
  public List<Clientes> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Clientes o = null;
    List<Clientes> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);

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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
              lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Passing null makes findBy run FIND_BY_BASE unfiltered, returning every row.
   */
  @Override
  public List<Clientes> findAll() {
    return findBy(null);
  }

  /**
   * query must be a SELECT whose first column is the count; cb is appended with the same three-way
   * rule as findBy. Returns 0 when no row comes back, or -1 on a logged SQLException.
   */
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
          lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                  + cb.getPreparedCriteria(), cb.getValuesList());
        } else {
          lastQuery = query + cb.getPreparedCriteria();
        }
      } else {
        lastQuery = query;
      }

      rs = ps.executeQuery();
      // Only column 1 of the first row is read; any further rows are ignored.
      if (rs.next()) {
        rows = rs.getInt(1);
      }
      return rows;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
              lastQuery, Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return -1;
  }

  /**
   * Counts clientes rows matching cb by using GET_COUNT as the base query.
   */
  @Override
  public int getCount(CriteriaBuilder cb) {
    return getCount(cb, GET_COUNT);
  }

  /**
   * With no criteria, this counts every row in the table.
   */
  @Override
  public int getCount() {
    return getCount(null);
  }

  /**
   * Takes the time from the database server's clock rather than the JVM's. The result is the
   * java.sql.Timestamp typed as java.util.Date, or null on an empty result or error; lastQuery is
   * not changed, and the log uses the literal query.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;

    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
      java.util.Date o = rs.getTimestamp(1);
      return o;
    } catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex,
              "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
    return null;
  }

  /**
   * Maps the row at the current cursor position by unqualified column labels, so the caller must
   * already have called rs.next(). Returns null only when rs is null.
   */
  @Override
  public Clientes getEntityFromRS(ResultSet rs) throws SQLException {
    Clientes o = null;
    if (rs != null) {
      o = new Clientes();
      // JDBC getInt and getLong return 0 for SQL NULL, so a NULL iddelegacion or fiscal numeric
      // column reads back as 0, the same value that create turns into NULL.
      o.setIdcliente(rs.getInt("idcliente"));
      o.setRfc(rs.getString("rfc"));
      o.setRazonsocial(rs.getString("razonsocial"));
      o.setRepnombre(rs.getString("repnombre"));
      o.setRepapepaterno(rs.getString("repapepaterno"));
      o.setRepapematerno(rs.getString("repapematerno"));
      o.setNombre(rs.getString("nombre"));
      o.setApepaterno(rs.getString("apepaterno"));
      o.setApematerno(rs.getString("apematerno"));
      o.setTipopersona(rs.getInt("tipopersona"));
      o.setTelefono(rs.getString("telefono"));
      o.setTeladicional(rs.getString("teladicional"));
      o.setCorreo(rs.getString("correo"));
      o.setIdestado(rs.getString("idestado"));
      o.setIdciudad(rs.getInt("idciudad"));
      o.setIddelegacion(rs.getInt("iddelegacion"));
      o.setColonia(rs.getString("colonia"));
      o.setCalle(rs.getString("calle"));
      o.setNumexterior(rs.getLong("numexterior"));
      o.setNuminterior(rs.getString("numinterior"));
      o.setCp(rs.getInt("cp"));
      o.setIdestadofiscal(rs.getString("idestadofiscal"));
      o.setIdciudadfiscal(rs.getInt("idciudadfiscal"));
      o.setIddelegacionfiscal(rs.getInt("iddelegacionfiscal"));
      o.setColoniafiscal(rs.getString("coloniafiscal"));
      o.setCallefiscal(rs.getString("callefiscal"));
      o.setNumexteriorfiscal(rs.getLong("numexteriorfiscal"));
      o.setNuminteriorfiscal(rs.getString("numinteriorfiscal"));
      o.setCpfiscal(rs.getInt("cpfiscal"));
      o.setEstatus(rs.getInt("estatus"));
      o.setIdpersonal(rs.getInt("idpersonal"));
      o.setFechamod(rs.getDate("fechamod"));
      o.setHoramod(rs.getTime("horamod"));
 
      return o;
    }
    return null;
  }

  /**
   * Builds the ModelMap for one row of a join query by reading this table's columns and then
   * handing the same row and iterator to the DAO of the next join. The deepest call creates the
   * map, and each level adds its entity on the way back.
   */
  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws
          SQLException, InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Clientes o = null;
    if (rs != null && join != null) {
      // An explicit actual join supplies the alias when this DAO was reached through the chain;
      // for the first table, the alias comes from consuming the next join of the iterator.
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else if (join.hasNext()) {
        Join j = join.next();
        alias = j.getAlias();
      }
      o = new Clientes();
      // Columns are read by "alias.column" labels. index grows once per column, 33 in all, so a
      // chain started at 1 passes 34 to the next DAO, although the reads here rely on labels, not
      // on index.
      o.setIdcliente(rs.getInt(alias + ".idcliente"));index++;
      o.setRfc(rs.getString(alias + ".rfc"));index++;
      o.setRazonsocial(rs.getString(alias + ".razonsocial"));index++;
      o.setRepnombre(rs.getString(alias + ".repnombre"));index++;
      o.setRepapepaterno(rs.getString(alias + ".repapepaterno"));index++;
      o.setRepapematerno(rs.getString(alias + ".repapematerno"));index++;
      o.setNombre(rs.getString(alias + ".nombre"));index++;
      o.setApepaterno(rs.getString(alias + ".apepaterno"));index++;
      o.setApematerno(rs.getString(alias + ".apematerno"));index++;
      o.setTipopersona(rs.getInt(alias + ".tipopersona"));index++;
      o.setTelefono(rs.getString(alias + ".telefono"));index++;
      o.setTeladicional(rs.getString(alias + ".teladicional"));index++;
      o.setCorreo(rs.getString(alias + ".correo"));index++;
      o.setIdestado(rs.getString(alias + ".idestado"));index++;
      o.setIdciudad(rs.getInt(alias + ".idciudad"));index++;
      o.setIddelegacion(rs.getInt(alias + ".iddelegacion"));index++;
      o.setColonia(rs.getString(alias + ".colonia"));index++;
      o.setCalle(rs.getString(alias + ".calle"));index++;
      o.setNumexterior(rs.getLong(alias + ".numexterior"));index++;
      o.setNuminterior(rs.getString(alias + ".numinterior"));index++;
      o.setCp(rs.getInt(alias + ".cp"));index++;
      o.setIdestadofiscal(rs.getString(alias + ".idestadofiscal"));index++;
      o.setIdciudadfiscal(rs.getInt(alias + ".idciudadfiscal"));index++;
      o.setIddelegacionfiscal(rs.getInt(alias + ".iddelegacionfiscal"));index++;
      o.setColoniafiscal(rs.getString(alias + ".coloniafiscal"));index++;
      o.setCallefiscal(rs.getString(alias + ".callefiscal"));index++;
      o.setNumexteriorfiscal(rs.getLong(alias + ".numexteriorfiscal"));index++;
      o.setNuminteriorfiscal(rs.getString(alias + ".numinteriorfiscal"));index++;
      o.setCpfiscal(rs.getInt(alias + ".cpfiscal"));index++;
      o.setEstatus(rs.getInt(alias + ".estatus"));index++;
      o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
      o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
      o.setHoramod(rs.getTime(alias + ".horamod"));index++;

      // Each join consumes one iterator element, so the iterator's position records how far along
      // the chain the mapping has reached; the next DAO is obtained from the Guice injector by its
      // class.
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);
        } else {
          // A join with no DAO class aborts mapping of the whole row; findBy catches this and
          // returns null.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap());
      }
      // Example with joins c and v: this DAO reads the c columns, v's DAO creates the map and adds
      // v, and then this level adds the Clientes entity under "c".
      mc.addModel(alias, o);
    }
    return mc;
  }

  /**
   * Renders an UPDATE naming only the columns where after differs from before, taking the values
   * from after. Returns "" when nothing differs; edit and editestatus use it only to fill
   * lastQuery.
   */
  private String getShortUpdate(Clientes before, Clientes after) throws SQLException {
    ArrayList lista = new ArrayList();
    String temp = "UPDATE seminuevos.clientes SET ";

      // Each block appends "column = ?, " and adds its value to lista in the same step, which
      // keeps the placeholders and the values aligned by position.
      if (before.getIdcliente() != after.getIdcliente()) {
        temp += "idcliente = ?, ";
        lista.add(after.getIdcliente());
      }

    if (!before.getRfc().equals(after.getRfc())) {
      temp += "rfc = ?, ";
      lista.add(after.getRfc());
    }

    if (!before.getRazonsocial().equals(after.getRazonsocial())) {
      temp += "razonsocial = ?, ";
      lista.add(after.getRazonsocial());
    }

    if (!before.getNombre().equals(after.getNombre())) {
      temp += "nombre = ?, ";
      lista.add(after.getNombre());
    }

    if (!before.getApepaterno().equals(after.getApepaterno())) {
      temp += "apepaterno = ?, ";
      lista.add(after.getApepaterno());
    }

    if (!before.getApematerno().equals(after.getApematerno())) {
      temp += "apematerno = ?, ";
      lista.add(after.getApematerno());
    }

      if (before.getTipopersona() != after.getTipopersona()) {
        temp += "tipopersona = ?, ";
        lista.add(after.getTipopersona());
      }

    if (!before.getTelefono().equals(after.getTelefono())) {
      temp += "telefono = ?, ";
      lista.add(after.getTelefono());
    }

    if (!before.getTeladicional().equals(after.getTeladicional())) {
      temp += "teladicional = ?, ";
      lista.add(after.getTeladicional());
    }

    if (!before.getCorreo().equals(after.getCorreo())) {
      temp += "correo = ?, ";
      lista.add(after.getCorreo());
    }

      // Objects.equals allows null on either side; the same comparison is used for numinterior,
      // idestadofiscal and numinteriorfiscal.
      if (!java.util.Objects.equals(before.getIdestado(), after.getIdestado())) {
        temp += "idestado = ?, ";
        lista.add(after.getIdestado());
      }

      if (before.getIdciudad() != after.getIdciudad()) {
        temp += "idciudad = ?, ";
        lista.add(after.getIdciudad());
      }

      if (before.getIddelegacion() != after.getIddelegacion()) {
        temp += "iddelegacion = ?, ";
        lista.add(after.getIddelegacion());
      }

    if (!before.getColonia().equals(after.getColonia())) {
      temp += "colonia = ?, ";
      lista.add(after.getColonia());
    }

    if (!before.getCalle().equals(after.getCalle())) {
      temp += "calle = ?, ";
      lista.add(after.getCalle());
    }

      if (before.getNumexterior() != after.getNumexterior()) {
        temp += "numexterior = ?, ";
        lista.add(after.getNumexterior());
      }

    if (!java.util.Objects.equals(before.getNuminterior(), after.getNuminterior())) {
      temp += "numinterior = ?, ";
      lista.add(after.getNuminterior());
    }

      if (before.getCp() != after.getCp()) {
        temp += "cp = ?, ";
        lista.add(after.getCp());
      }

      if (!java.util.Objects.equals(before.getIdestadofiscal(), after.getIdestadofiscal())) {
        temp += "idestadofiscal = ?, ";
        lista.add(after.getIdestadofiscal());
      }

      if (before.getIdciudadfiscal() != after.getIdciudadfiscal()) {
        temp += "idciudadfiscal = ?, ";
        lista.add(after.getIdciudadfiscal());
      }

      if (before.getIddelegacionfiscal() != after.getIddelegacionfiscal()) {
        temp += "iddelegacionfiscal = ?, ";
        lista.add(after.getIddelegacionfiscal());
      }

    if (!before.getColoniafiscal().equals(after.getColoniafiscal())) {
      temp += "coloniafiscal = ?, ";
      lista.add(after.getColoniafiscal());
    }

    if (!before.getCallefiscal().equals(after.getCallefiscal())) {
      temp += "callefiscal = ?, ";
      lista.add(after.getCallefiscal());
    }

      if (before.getNumexteriorfiscal() != after.getNumexteriorfiscal()) {
        temp += "numexteriorfiscal = ?, ";
        lista.add(after.getNumexteriorfiscal());
      }

    if (!java.util.Objects.equals(before.getNuminteriorfiscal(), after.getNuminteriorfiscal())) {
      temp += "numinteriorfiscal = ?, ";
      lista.add(after.getNuminteriorfiscal());
    }

      if (before.getCpfiscal() != after.getCpfiscal()) {
        temp += "cpfiscal = ?, ";
        lista.add(after.getCpfiscal());
      }

      if (before.getEstatus() != after.getEstatus()) {
        temp += "estatus = ?, ";
        lista.add(after.getEstatus());
      }

      if (before.getIdpersonal() != after.getIdpersonal()) {
        temp += "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
      }

      // The first branch covers a stored date that differs from the new one. The second covers
      // exactly one side being null, since the references differ and one is null, so a change from
      // null to a date is recorded; both null adds nothing.
      if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      } else if (before.getFechamod() != after.getFechamod() && 
              (before.getFechamod() == null || after.getFechamod() == null)) {
        temp += "fechamod = ?, ";
        lista.add(after.getFechamod());
      }

      // Same two-branch comparison as fechamod, applied to the Time values of horamod.
      if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      } else if (before.getHoramod() != after.getHoramod() 
              && (before.getHoramod() == null || after.getHoramod() == null)) {
        temp += "horamod = ?, ";
        lista.add(after.getHoramod());
      }

    // An unchanged prefix means no column differed. Otherwise the trailing ", " (two characters)
    // is cut and the WHERE clause is added, with after's idcliente last in lista.
    if (!temp.equals("UPDATE seminuevos.clientes SET ")) {
      temp = temp.substring(0, temp.length() - 2);
      temp += " WHERE idcliente = ?";
        lista.add(after.getIdcliente());
      // Example: if only telefono differs, the template is "UPDATE seminuevos.clientes SET
      // telefono = ? WHERE idcliente = ?" with lista [new telefono, idcliente], and DBUtils fills
      // in both values.
      return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    return "";
  }
}
