/*
 * Reads and writes rows of the monitoreo.tickets table and maps them to Tickets objects or, for
 * joined queries, to ModelMap entries. Each public method opens its own connection from
 * persistencia for the injected server name, binds parameters through PreparedParams, stores a
 * readable copy of the SQL with its values in lastQuery, and closes the result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery and returned as -1 or null
 * instead of being thrown. edit first calls find to load the stored row, and after the update it
 * replaces lastQuery with a shorter statement from getShortUpdate. lastQuery is one instance field
 * that every call overwrites, so it only describes the most recent call on this instance.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Tickets;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

 public class TicketsDao implements GenericDao<Tickets> {
	 
  protected Persistencia persistencia;
  protected String server;
  /**
   * Text of the last statement, with values filled in, for logging and for getLastQuery; most
   * methods reset it to "" on entry, but getCurrentDate leaves it unchanged.
   */
  protected String lastQuery;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.tickets";
	private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.tickets";
	private static final String FIND_BY_ID = "SELECT * FROM monitoreo.tickets WHERE idticket = ? ";
	/**
	 * Sixteen placeholders and no column list, so create must bind values in the table's own
	 * column order, starting with idticket.
	 */
	private static final String INSERT = "INSERT INTO monitoreo.tickets VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM monitoreo.tickets WHERE idticket = ? ";
	/**
	 * Fifteen SET placeholders followed by idticket in the WHERE clause as the sixteenth; edit
	 * binds in exactly this order and puts the id last.
	 */
	private static final String UPDATE = "UPDATE monitoreo.tickets "
  + "SET folio = ?, idcliente = ?, idoficinacliente = ?, idtiposolicitud = ?, solicita = ?, "
  + "confirma = ?, observaciones = ?, fechahorainicio = ?, fechahorafin = ?, "
  + "idpersonal = ?, fechahoracaptura = ?, estatus = ?, idsucursal = ?, idseguimiento = ?, "
  + "idticket_ciber = ? WHERE idticket = ?";
	/**
	 * getShortUpdate uses this prefix and END_UPDATE to build a partial UPDATE that lists only the
	 * changed columns.
	 */
	private static final String UPDATE_BASE = "UPDATE monitoreo.tickets SET ";
	private static final String END_UPDATE = " WHERE idticket = ?";

	/**
	 * Guice supplies the constructor arguments; the string bound under the name "Server13" is
	 * passed to persistencia.connect on every call.
	 */
	@Inject
	public TicketsDao(
		Persistencia persistencia, 
		@Named("Server13")
		String server
	) {
		// Starting as "" means getLastQuery does not return null before the first call.
		this.lastQuery = "";
		this.persistencia = persistencia;
		this.server = server;
	}

  public String getLastQuery() {
    return this.lastQuery;
  }
	
	/**
	 * @param o El objeto que se desea agregar a la base de datos.
	 * @return El numero de tuplas insertadas, o -1 si ocurre un error.
	 */

  @Override
  public long create(Tickets o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
      PreparedParams pp = new PreparedParams(ps);
			// i advances after each bind, so the position of each setter call decides which
			// placeholder it fills.
			int i = 1;
			pp.setInt(i++, o.getIdticket());
			pp.setString(i++, o.getFolio());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			pp.setInt(i++, o.getIdtiposolicitud());
			pp.setString(i++, o.getSolicita());
			pp.setString(i++, o.getConfirma());
			pp.setString(i++, o.getObservaciones());
			// The Date is turned into a Timestamp with the same milliseconds; a null date is bound
			// as null.
			pp.setTimestamp(i++, (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));
			pp.setTimestamp(i++, (o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null));
			pp.setInt(i++, o.getIdpersonal());
			pp.setTimestamp(i++, (o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdsucursal());
			pp.setInt(i++, o.getIdseguimiento());
			pp.setInt(i++, o.getIdticket_ciber());
      // Built before execution, so the catch block logs the statement with its values; if
      // prepareStatement itself fails, the log shows "" instead.
      lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, for example 1 for one inserted ticket,
			// and not a generated key.
			long key = ps.executeUpdate();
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
	
	/**
	 * @param obj El objeto con los nuevos valores, este objeto debe ya haberse recuperado de la BD.
	 * @return -1 si ocurre un error, o el numero de tuplas actualizadas.
	 */

  @Override
  public int edit(Tickets obj) {
    this.lastQuery = "";
		// find looks the row up by obj's id and returns null when there is no row or a query
		// fails, so edit then returns -1 without running the UPDATE; the row it returns is the
		// "before" state used later.
		Tickets original = find(obj);
		if (original != null) {
			Tickets o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
        PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getFolio());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setInt(i++, o.getIdtiposolicitud());
				pp.setString(i++, o.getSolicita());
				pp.setString(i++, o.getConfirma());
				pp.setString(i++, o.getObservaciones());
				pp.setTimestamp(i++, (o.getFechahorainicio() != null ? new Timestamp(o.getFechahorainicio().getTime()) : null));
				pp.setTimestamp(i++, (o.getFechahorafin() != null ? new Timestamp(o.getFechahorafin().getTime()) : null));
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, (o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null));
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdsucursal());
				pp.setInt(i++, o.getIdseguimiento());
				pp.setInt(i++, o.getIdticket_ciber());
				// The id fills the WHERE placeholder. Because original was loaded by this same id,
				// the idticket comparison in getShortUpdate does not add a column here.
				pp.setInt(i++, o.getIdticket());
        this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so lastQuery is replaced after
				// every run that does not throw, even when 0 rows changed; if no field differs, it
				// becomes "".
				if (key >= 0) {
          this.lastQuery =  getShortUpdate(original, o);
        }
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
		// Reached when find returned null, which covers both a missing ticket and a failed lookup.
		return -1;
  }
	
	/**
	 * @param o El objeto que debe contener el ID, el cual se va a eliminar.
	 * @return El numero de tuplas afectadas.
	 */

  @Override
  public int remove(Tickets o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
      PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id is read from o; the other fields play no part, and an id with no
			// matching row gives 0.
			pp.setInt(i++, o.getIdticket());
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
	
	/**
	 * @param o El objeto que debe contener el ID para realizar la búsqueda.
	 * @return El objeto encontrado.
	 */

  @Override
  public Tickets find(Tickets o) {
		// The caller's object only supplies the id; o is reassigned to a new entity built from the
		// row, so the argument itself is not modified.
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
      PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdticket());
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
        // null stands for both "no such id" and a failed query, so callers cannot tell the two
        // cases apart.
        return null;
      }
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
  }

  @Override
  public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    // With no JoinBuilder, the method returns an empty list before opening any connection.
    if (jb == null) {
      return new ArrayList<>();
    }
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
      } else {
        // When values are present, " WHERE " is inserted before the prepared criteria; for
        // example, values [5] with criteria "idcliente = ?" give "<join sql> WHERE idcliente = ?".
        // With null or empty values, the criteria text is appended directly and must supply its
        // own spacing and keywords.
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
          ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
        } else {
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        }
      }
      int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
          // Values are bound in list order starting at position 1, so their order must match the
          // order of the ? marks in the criteria.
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
				// Each row starts with index 1 and a fresh iterator over the join list, so the
				// first join's alias names this table's columns and later joins are handed to
				// their own DAOs.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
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

	/**
	 * @param cb Debe indicar el criterio de busqueda.
	 * @return La lista de objetos encontrados.
	 */

  @Override
  public List<Tickets> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Tickets o = null;
		List<Tickets> list = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria, the plain SELECT * runs and returns every row.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
      } else {
        if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
  }
	
	/**
	 * @return La lista de todos los objetos, una lista vacía si no existen objetos, o null si ocurre un error.
	 */ 
	
  @Override
  public List<Tickets> findAll() {
    // Delegates with null criteria, so the query has no WHERE clause.
    return this.findBy(null);
  }

  @Override
  public int getCount(CriteriaBuilder cb, String query) {
    this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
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
    // Counts rows of monitoreo.tickets that match the criteria; -1 signals an SQL error.
    return this.getCount(cb, GET_COUNT);
  }

  @Override
  public int getCount() {
    return this.getCount(null);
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
			} else {
        return null;
      }
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
  }
	
	/**
	 * @param rs El ResultSet devuelto de la BD.
	 * @return La instancia relacionada al objeto creado a partir del ResultSet.
   * @throws java.sql.SQLException
	 */

  @Override
  public Tickets getEntityFromRS(ResultSet rs) throws SQLException {
    Tickets o = null;
    if (rs != null) {
      o = new Tickets();
			o.setIdticket(rs.getInt("idticket"));
			o.setFolio(rs.getString("folio"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
			o.setIdtiposolicitud(rs.getInt("idtiposolicitud"));
			o.setSolicita(rs.getString("solicita"));
			o.setConfirma(rs.getString("confirma"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFechahorainicio(rs.getTimestamp("fechahorainicio"));
			o.setFechahorafin(rs.getTimestamp("fechahorafin"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdsucursal(rs.getInt("idsucursal"));
			o.setIdseguimiento(rs.getInt("idseguimiento"));
			o.setIdticket_ciber(rs.getInt("idticket_ciber"));

			return o;
    } else {
      return null;
    }
  }

  @Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,  InstantiationException, IllegalAccessException {
    ModelMap mc = null;
    Tickets o = null;
    if (rs != null && join != null) {
      String alias = null;
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }
      o = new Tickets();
			o.setIdticket(rs.getInt(alias+".idticket"));
      // index counts the sixteen columns read, so a call that starts at 1 passes 17 to the next
      // DAO, although every read here uses column labels.
      index++; 
			o.setFolio(rs.getString(alias+".folio"));
      index++; 
			o.setIdcliente(rs.getInt(alias+".idcliente"));
      index++; 
			o.setIdoficinacliente(rs.getString(alias+".idoficinacliente"));
      index++; 
			o.setIdtiposolicitud(rs.getInt(alias+".idtiposolicitud"));
      index++; 
			o.setSolicita(rs.getString(alias+".solicita"));
      index++; 
			o.setConfirma(rs.getString(alias+".confirma"));
      index++; 
			o.setObservaciones(rs.getString(alias+".observaciones"));
      index++; 
			o.setFechahorainicio(rs.getTimestamp(alias+".fechahorainicio"));
      index++; 
			o.setFechahorafin(rs.getTimestamp(alias+".fechahorafin"));
      index++; 
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
      index++; 
			o.setFechahoracaptura(rs.getTimestamp(alias+".fechahoracaptura"));
      index++; 
			o.setEstatus(rs.getInt(alias+".estatus"));
      index++; 
			o.setIdsucursal(rs.getInt(alias+".idsucursal"));
      index++; 
			o.setIdseguimiento(rs.getInt(alias+".idseguimiento"));
      index++; 
			o.setIdticket_ciber(rs.getInt(alias+".idticket_ciber"));
      index++; 
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() != null) {
          // Every DAO in the chain advances the same iterator, so each join is consumed once per
          // row, in list order.
          GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
          mc = dao.getMapFromRS(rs, index, join, j);          
        } else {
          // A join entry without a DAO class stops mapping with this exception; in findBy(cb, jb)
          // it is caught, logged, and turned into a null result.
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
      } else {
        mc = new ModelMap(new HashMap<>());
      }
      mc.addModel(alias, o);
      return mc;
    } else {
      return null;
    }
  }
  
  /**
   * Builds the text of an UPDATE that holds only the columns whose values differ between before
   * and after; it is used only for lastQuery and is never executed. Numeric fields are compared
   * with != and strings with Objects.equals, which also treats two nulls as equal. For example,
   * folio "A"→"B" and estatus 1→2 give "UPDATE monitoreo.tickets SET folio = ?, estatus = ? WHERE
   * idticket = ?" with values [B, 2, id].
   */
  private String getShortUpdate(Tickets before, Tickets after) throws SQLException {
    ArrayList<Object> lista = new ArrayList();
    String temp = UPDATE_BASE;
    if (before.getIdticket() != after.getIdticket()) {
			temp += "idticket = ?, ";
			lista.add(after.getIdticket());
		}
    if (!Objects.equals(before.getFolio(), after.getFolio())) {
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
    if (before.getIdcliente() != after.getIdcliente()) {
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
    if (!Objects.equals(before.getIdoficinacliente(), after.getIdoficinacliente())) {
			temp += "idoficinacliente = ?, ";
			lista.add(after.getIdoficinacliente());
		}
    if (before.getIdtiposolicitud() != after.getIdtiposolicitud()) {
			temp += "idtiposolicitud = ?, ";
			lista.add(after.getIdtiposolicitud());
		}
    if (!Objects.equals(before.getSolicita(), after.getSolicita())) {
			temp += "solicita = ?, ";
			lista.add(after.getSolicita());
		}
    if (!Objects.equals(before.getConfirma(), after.getConfirma())) {
			temp += "confirma = ?, ";
			lista.add(after.getConfirma());
		}
    if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
    // Dates are compared in two steps: the first branch covers a non-null before that does not
    // equal after, including a null after; the else-if covers a null before with a non-null after.
    // Two nulls count as unchanged.
    if (before.getFechahorainicio() != null && !before.getFechahorainicio().equals(after.getFechahorainicio())) {
			temp += "fechahorainicio = ?, ";
			lista.add(after.getFechahorainicio());
    } else if (before.getFechahorainicio() != after.getFechahorainicio() && (before.getFechahorainicio() == null || after.getFechahorainicio() == null)) {
			temp += "fechahorainicio = ?, ";
			lista.add(after.getFechahorainicio());
    }
    if (before.getFechahorafin() != null && !before.getFechahorafin().equals(after.getFechahorafin())) {
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
    } else if (before.getFechahorafin() != after.getFechahorafin() && (before.getFechahorafin() == null || after.getFechahorafin() == null)) {
			temp += "fechahorafin = ?, ";
			lista.add(after.getFechahorafin());
    }
    if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
    if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
    } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
			temp += "fechahoracaptura = ?, ";
			lista.add(after.getFechahoracaptura());
    }
    if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
    if (before.getIdsucursal() != after.getIdsucursal()) {
			temp += "idsucursal = ?, ";
			lista.add(after.getIdsucursal());
		}
    if (before.getIdseguimiento() != after.getIdseguimiento()) {
			temp += "idseguimiento = ?, ";
			lista.add(after.getIdseguimiento());
		}
    if (before.getIdticket_ciber() != after.getIdticket_ciber()) {
			temp += "idticket_ciber = ?, ";
			lista.add(after.getIdticket_ciber());
		}
		// temp still equals UPDATE_BASE only when no column was added.
		if (!temp.equals(UPDATE_BASE)) {
			// Removes the trailing ", " that the last column appended, two characters in total.
			temp = temp.substring(0, temp.length() - 2);
      temp += END_UPDATE;
      // The id is added last to fill the WHERE placeholder of END_UPDATE, matching the order of
      // the ? marks.
      lista.add(after.getIdticket());
      return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
    return "";
	}
}
