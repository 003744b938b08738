/*
 * Reads and writes rows of the talones.pagoscajaocurre table, whose key is the pair
 * idpagocajaocurre plus idoficina, through plain JDBC. Each public method asks Persistencia for a
 * new connection to the injected server, prepares and binds a statement, and closes the statement,
 * result set and connection in its finally block. Except for getCurrentDate, every statement
 * method first clears lastQuery and then stores the SQL with its values filled in, so getLastQuery
 * and the SQLException logs show the most recent statement. edit calls find to load the stored row
 * before it updates. The join variant of findBy builds each result row by chaining getMapFromRS
 * across the DAOs named in the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagoscajaocurre;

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

public class PagoscajaocurreDao implements GenericDao<Pagoscajaocurre> {

  protected Persistencia persistencia = null;
  protected String server = null;
  /**
   * Shared by every call on this instance and overwritten by each one, so getLastQuery only
   * reflects the most recent call, and concurrent callers can see each other's text.
   */
  protected String lastQuery = "";
  /**
   * Default query for getCount(cb); criteria text is appended to it the same way it is for the
   * finder queries.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagoscajaocurre";
  private static final String FIND_BY_BASE = "SELECT * FROM talones.pagoscajaocurre";
	private static final String FIND_BY_ID = "SELECT * FROM talones.pagoscajaocurre WHERE idpagocajaocurre = ? AND idoficina = ? ";
	/**
	 * Placeholders are positional with no column list, so the thirteen bindings in create must
	 * follow the table's physical column order exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.pagoscajaocurre VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.pagoscajaocurre WHERE idpagocajaocurre = ? AND idoficina = ? ";
	/**
	 * The eleven data columns come first and the two key columns last, which is the order edit
	 * binds them in.
	 */
	private static final String UPDATE = "UPDATE talones.pagoscajaocurre SET nombrecliente = ?, apepaternocliente = ?, apematernocliente = ?, idtipoidentificacion = ?, numeroidentificacion = ?, estatus = ?, firmacliente = ?, idsesion = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idpagocajaocurre = ? AND idoficina = ?";

  @Inject
  public PagoscajaocurreDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  public String getLastQuery() {
    return lastQuery;
  }

  /**
   * Returns the row count from executeUpdate (1 when the row is inserted), not a generated key,
   * and returns -1 after logging any SQLException.
   */
  @Override
  public long create(Pagoscajaocurre o) {
		lastQuery = "";
		PreparedStatement ps = null;
  	ResultSet rs = null;
  	Connection conn = persistencia.connect(server);
  	try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpagocajaocurre());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNombrecliente());
			pp.setString(i++, o.getApepaternocliente());
			pp.setString(i++, o.getApematernocliente());
			pp.setInt(i++, o.getIdtipoidentificacion());
			pp.setString(i++, o.getNumeroidentificacion());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getFirmacliente());
			pp.setInt(i++, o.getIdsesion());
			pp.setInt(i++, o.getIdpersonal());
			// Converts java.util.Date values to the java.sql types. A null date or time is passed
			// on as null.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// Set before executing so that the log written in the catch block shows the statement
			// that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}	catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }	finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Returns -1 without running any UPDATE when find gets no row for the key or fails, so callers
   * cannot tell a missing row from a database error. find opens and closes its own connection
   * before this method opens a second one.
   */
  @Override
  public int edit(Pagoscajaocurre obj) {
    lastQuery = "";
		Pagoscajaocurre original = find(obj);
		if(original != null) {
			Pagoscajaocurre o = obj;
			PreparedStatement ps = null;
		  	ResultSet rs = null;
		  	Connection conn = persistencia.connect(server);
		  	try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setString(i++, o.getNombrecliente());
					pp.setString(i++, o.getApepaternocliente());
					pp.setString(i++, o.getApematernocliente());
					pp.setInt(i++, o.getIdtipoidentificacion());
					pp.setString(i++, o.getNumeroidentificacion());
					pp.setInt(i++, o.getEstatus());
					pp.setString(i++, o.getFirmacliente());
					pp.setInt(i++, o.getIdsesion());
					pp.setInt(i++, o.getIdpersonal());
					pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
					pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
					// Key values are bound last to match the WHERE clause that follows the SET
					// list.
					pp.setInt(i++, o.getIdpagocajaocurre());
					pp.setString(i++, o.getIdoficina());
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// Replaces the full statement text with one that lists only the columns whose
					// values differ from the row loaded by find.
					if(key >= 0) lastQuery = getShortUpdate(original, o);
					return key;
				}	catch (SQLException ex) {
		      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		      return -1;
		    }	finally {
		      DBUtils.close(rs);
		      DBUtils.close(ps);
		      DBUtils.close(conn);
		    }
		} else {
			return -1;
		}
  }

  /**
   * Returns the number of rows deleted: 0 when no row has this key, and -1 on SQLException. Only
   * the two key fields of o are read.
   */
  @Override
  public int remove(Pagoscajaocurre o) {
    lastQuery = "";
		PreparedStatement ps = null;
  	ResultSet rs = null;
  	Connection conn = persistencia.connect(server);
  	try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpagocajaocurre());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}	catch (SQLException ex) {
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return -1;
    }	finally {
      DBUtils.close(rs);
      DBUtils.close(ps);
      DBUtils.close(conn);
    }
  }

  /**
   * Only the key fields of o are bound. The argument is not filled in; the method returns a new
   * entity built from the first matching row, or null when there is no match or a SQLException
   * occurs.
   */
  @Override
  public Pagoscajaocurre find(Pagoscajaocurre o) {
		lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdpagocajaocurre());
			pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
      rs = ps.executeQuery();
      if (!rs.next()) {
        return null;
      }
			o = getEntityFromRS(rs);
      return o;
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
   * A null JoinBuilder gives an empty list and no query. Any exception, including the
   * RuntimeException thrown by getMapFromRS for a join without a DAO class, is logged and gives
   * null.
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
      // With a non-empty value list the criteria follow " WHERE ". Otherwise they are appended
      // with no separator, so any spacing or keyword has to come from the criteria text itself.
      if (cb == null) {
        ps = conn.prepareStatement(jb.toString());
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
      } else {
        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
      }
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order from index 1, so their order must match the
					// order of the placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()) {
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
        // Each row gets a fresh iterator and a null current join, so the first join in the list
        // supplies the alias for this table and the chain starts again at column index 1.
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

  /**
   * Builds the query on SELECT * in the same three ways as the join variant. It returns an empty
   * list when no row matches and null after a SQLException.
   */
  @Override
  public List<Pagoscajaocurre> findBy(CriteriaBuilder cb) {
		lastQuery = "";
    Pagoscajaocurre o = null;
    List<Pagoscajaocurre> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      if (cb == null) {
        ps = conn.prepareStatement(FIND_BY_BASE);
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
      } else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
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
  public List<Pagoscajaocurre> findAll() {
    // A null builder selects every row of the table with no WHERE clause.
    return findBy(null);
  }

  /**
   * The query must return its count in the first column. The result is that value from the first
   * row, 0 when no row comes back, and -1 on SQLException.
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
      } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
      } else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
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

  /**
   * Reads the database clock rather than the JVM clock. It does not change lastQuery, and the
   * value returned is the JDBC Timestamp, which is a subclass of java.util.Date.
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
      LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps);
      DBUtils.close(rs);
      DBUtils.close(conn);
    }
	}
  
  /**
   * Reads the current row by column name, so the caller must already have moved the cursor with
   * next(). Under JDBC, getInt returns 0 for SQL NULL, so null integer columns come back as 0.
   */
  @Override
  public Pagoscajaocurre getEntityFromRS(ResultSet rs) throws SQLException {
    Pagoscajaocurre o = null;
    if (rs != null) {
      o = new Pagoscajaocurre();
		o.setIdpagocajaocurre(rs.getInt("idpagocajaocurre"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setNombrecliente(rs.getString("nombrecliente"));
		o.setApepaternocliente(rs.getString("apepaternocliente"));
		o.setApematernocliente(rs.getString("apematernocliente"));
		o.setIdtipoidentificacion(rs.getInt("idtipoidentificacion"));
		o.setNumeroidentificacion(rs.getString("numeroidentificacion"));
		o.setEstatus(rs.getInt("estatus"));
		o.setFirmacliente(rs.getString("firmacliente"));
		o.setIdsesion(rs.getInt("idsesion"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
      return o;
    } else {
      return null;
    }
  }
  
	/**
	 * The alias comes from actual when the caller passes one; otherwise it is taken from the
	 * iterator. Columns are read as alias.column, and index only counts the thirteen columns so
	 * the next DAO gets the position after them. For example, a call with index 1 passes 14 on.
	 */
	@Override
	public 	ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Pagoscajaocurre o = null;
		if (rs != null && join != null) {
			String alias = null;
	    if (actual != null) {
	      alias = actual.getAlias();
	    } else if (join.hasNext()) {
	      Join j = join.next();
	      alias = j.getAlias();
	    }
	    o = new Pagoscajaocurre();
			o.setIdpagocajaocurre(rs.getInt(alias + ".idpagocajaocurre"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNombrecliente(rs.getString(alias + ".nombrecliente"));
			index++;
			o.setApepaternocliente(rs.getString(alias + ".apepaternocliente"));
			index++;
			o.setApematernocliente(rs.getString(alias + ".apematernocliente"));
			index++;
			o.setIdtipoidentificacion(rs.getInt(alias + ".idtipoidentificacion"));
			index++;
			o.setNumeroidentificacion(rs.getString(alias + ".numeroidentificacion"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFirmacliente(rs.getString(alias + ".firmacliente"));
			index++;
			o.setIdsesion(rs.getInt(alias + ".idsesion"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// Recursion runs to the end of the join list. The last DAO in the chain creates the
			// empty ModelMap, and each DAO on the way back adds its own model under its alias.
			// With joins A and B, B's model is added first and then A's.
			if (join.hasNext()) {
	      Join j = join.next();
	      if (j.getDao() == null) {
	        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
	      }
	      // The DAO for the next join is obtained from the Guice injector by its class, so that
	      // class must be bound in the injector.
	      GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
	      mc = dao.getMapFromRS(rs, index, join, j);
	    } else {
	      mc = new ModelMap(new HashMap<String, Object>());
	    }
			mc.addModel(alias, o);
		}
		return mc;
	}
  
	/**
	 * Builds text for logging only; it is never executed. Key columns are compared as well as data
	 * columns. For example, if only estatus changed from 1 to 2, the result is the statement "SET
	 * estatus = ? WHERE ..." rendered with 2 and the two key values.
	 */
	private String getShortUpdate(Pagoscajaocurre before, Pagoscajaocurre after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.pagoscajaocurre SET ";
		if (before.getIdpagocajaocurre() != after.getIdpagocajaocurre()) { temp = temp + "idpagocajaocurre = ?, "; lista.add(after.getIdpagocajaocurre()); }
		if (!before.getIdoficina().equals(after.getIdoficina())) { temp = temp + "idoficina = ?, "; lista.add(after.getIdoficina()); }
		if (!before.getNombrecliente().equals(after.getNombrecliente())) { temp = temp + "nombrecliente = ?, "; lista.add(after.getNombrecliente()); }
		if (!before.getApepaternocliente().equals(after.getApepaternocliente())) { temp = temp + "apepaternocliente = ?, "; lista.add(after.getApepaternocliente()); }
		if (!before.getApematernocliente().equals(after.getApematernocliente())) { temp = temp + "apematernocliente = ?, "; lista.add(after.getApematernocliente()); }
		if (before.getIdtipoidentificacion() != after.getIdtipoidentificacion()) { temp = temp + "idtipoidentificacion = ?, "; lista.add(after.getIdtipoidentificacion()); }
		if (!before.getNumeroidentificacion().equals(after.getNumeroidentificacion())) { temp = temp + "numeroidentificacion = ?, "; lista.add(after.getNumeroidentificacion()); }
		if (before.getEstatus() != after.getEstatus()) { temp = temp + "estatus = ?, "; lista.add(after.getEstatus()); }
		if (!before.getFirmacliente().equals(after.getFirmacliente())) { temp = temp + "firmacliente = ?, "; lista.add(after.getFirmacliente()); }
		if (before.getIdsesion() != after.getIdsesion()) { temp = temp + "idsesion = ?, "; lista.add(after.getIdsesion()); }
		if (before.getIdpersonal() != after.getIdpersonal()) { temp = temp + "idpersonal = ?, "; lista.add(after.getIdpersonal()); }
		// The first branch catches a non-null old value that differs, including a new null. The
		// second catches a null old value with a non-null new one. When both values are null the
		// column is not listed.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) { 
			temp = temp + "fechamod = ?, "; lista.add(after.getFechamod()); 
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp = temp + "fechamod = ?, "; lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) { 
			temp = temp + "horamod = ?, "; lista.add(after.getHoramod()); 
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp = temp + "horamod = ?, "; lista.add(after.getHoramod());
		}
		// Removes the trailing ", " and appends the key condition. When no column changed, the
		// result is an empty string, so edit leaves lastQuery empty after an update that changed
		// nothing.
		if (!temp.equals("UPDATE talones.pagoscajaocurre SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idpagocajaocurre = ? AND idoficina = ?";
			lista.add(after.getIdpagocajaocurre());
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
