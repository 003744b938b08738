/*
 * Reads and writes rows of rutaslogisticas.salida_unidad_circuito, a table keyed by seven columns
 * (idruta, serie, idbitacora, fechaperiodo, idunidad, idtipounidad, fechasalida) with tipodeviaje
 * as its only other column. Every database method opens its own connection through persistencia
 * for the injected server name, binds parameters in placeholder order, records the filled-in SQL
 * text in lastQuery, executes, and closes the statement and connection in a finally block.
 * Failures are logged with that text and turned into -1 or null rather than thrown. The criteria
 * queries share one pattern: a base SQL string, an optional " WHERE " and the criteria's prepared
 * text, then its values bound in order. getMapFromRS chains across joined DAOs to build one
 * ModelMap per row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Salida_unidad_circuito;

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

public class Salida_unidad_circuitoDao implements GenericDao<Salida_unidad_circuito>{

    /**
     * Source of connections; each method asks it for a fresh one and closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance state overwritten by each call, so it only describes the most recent operation
     * on this object and is not isolated between concurrent callers.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.salida_unidad_circuito";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.salida_unidad_circuito";
    /**
     * Placeholder order here is the key order that find, remove and the WHERE part of UPDATE all
     * bind in.
     */
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.salida_unidad_circuito WHERE idruta = ? AND serie = ? AND idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? AND fechasalida = ? ";
    /**
     * No column list is given, so the eight values must follow the table's own column order, which
     * create binds in.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.salida_unidad_circuito VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.salida_unidad_circuito WHERE idruta = ? AND serie = ? AND idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? AND fechasalida = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.salida_unidad_circuito SET tipodeviaje = ? WHERE idruta = ? AND serie = ? AND idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? AND fechasalida = ?";
    
    /**
     * Guice supplies the Persistencia and the string bound to the name "Server23"; that string is
     * passed to persistencia.connect on every call.
     */
    @Inject
    public Salida_unidad_circuitoDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

	/**
	 * Inserts one row with all eight columns and returns the executeUpdate row count (for example
	 * 1), not a generated key; -1 means an SQLException was logged.
	 */
	@Override
	public long create(Salida_unidad_circuito o) {
    lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getIdbitacora());
			// java.util.Date is turned into java.sql.Date through its millisecond value; a null
			// date is bound as null.
			pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, o.getFechasalida() != null ? new java.sql.Date(o.getFechasalida().getTime()) : null);
			pp.setInt(i++, o.getTipodeviaje());
            // The SQL text is recorded before executing so the catch block can log the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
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
	 * Updates only tipodeviaje for the row whose seven key values match obj, because key columns
	 * appear only in the WHERE clause. Returns -1 without attempting the update when find gives no
	 * row.
	 */
	@Override
	public int edit(Salida_unidad_circuito obj) {	
    lastQuery = "";
    // find opens and closes its own connection and resets lastQuery before this method opens a
    // second connection for the UPDATE.
    Salida_unidad_circuito original = find(obj);
    if (original != null) {
      Salida_unidad_circuito o = obj;
      PreparedStatement ps = null;
      ResultSet rs = null;
      Connection conn = persistencia.connect(server);
      try {
        ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					// tipodeviaje fills the SET placeholder first; the seven key values follow for
					// the WHERE placeholders.
					pp.setInt(i++, o.getTipodeviaje());
					pp.setInt(i++, o.getIdruta());
					pp.setString(i++, o.getSerie());
					pp.setInt(i++, o.getIdbitacora());
					pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
					pp.setInt(i++, o.getIdunidad());
					pp.setInt(i++, o.getIdtipounidad());
					pp.setDate(i++, o.getFechasalida() != null ? new java.sql.Date(o.getFechasalida().getTime()) : null);
        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
        int key = ps.executeUpdate();
        // On success lastQuery is replaced by the shorter statement that lists only changed
        // columns, which is "" when nothing changed.
        if (key >= 0) {
          lastQuery = getShortUpdate(original, o);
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
    return -1;	
	}

	/**
	 * Deletes by the full seven-column key and returns the affected row count, 0 when no row
	 * matched or -1 after a logged SQLException.
	 */
	@Override
	public int remove(Salida_unidad_circuito o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
        ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getIdbitacora());
			pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, o.getFechasalida() != null ? new java.sql.Date(o.getFechasalida().getTime()) : null);
        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
	 * Looks up one row by the key values of o and returns a new object built from it. A null
	 * result covers both "no row" and a logged SQLException.
	 */
	@Override
	public Salida_unidad_circuito find(Salida_unidad_circuito o) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			pp.setInt(i++, o.getIdbitacora());
			pp.setDate(i++, o.getFechaperiodo() != null ? new java.sql.Date(o.getFechaperiodo().getTime()) : null);
			pp.setInt(i++, o.getIdunidad());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setDate(i++, o.getFechasalida() != null ? new java.sql.Date(o.getFechasalida().getTime()) : null);
      lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
      rs = ps.executeQuery();
      // Only the first row is read; the full key is expected to match at most one row.
      if (rs.next()) {
        o = getEntityFromRS(rs);
				return o;
      }
      return null;
    } catch (SQLException ex) {
      LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
      return null;
    } finally {
      DBUtils.close(ps); DBUtils.close(rs);
      DBUtils.close(conn);
    }
	}

	/**
	 * Runs the joined SELECT text produced by jb, optionally filtered by cb, and returns one
	 * ModelMap per row. A null jb yields an empty list and a failure yields null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    if(jb == null){
      return new ArrayList<>();
    }
    lastQuery = "";
    ModelMap mm = null;
    List<ModelMap> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is added only when there are values to bind; otherwise the criteria
				// text is appended directly after the base query.
				if(cb.getValuesList() != null && cb.getValuesList().isEmpty() == false){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}				
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// JDBC placeholders are 1-based, so binding starts at i = 1 and follows
						// the order of the values list.
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
      rs = ps.executeQuery();
      while (rs.next()) {
        // Each row starts at column index 1 with a fresh iterator over the join list, so the first
        // join's alias and DAO are used again for every row.
        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
	 * Same criteria pattern as the joined variant but on the plain table SELECT, mapping rows with
	 * getEntityFromRS; null on SQLException.
	 */
	@Override
	public List<Salida_unidad_circuito> findBy(CriteriaBuilder cb) {
    lastQuery = "";
    Salida_unidad_circuito o = null;
    List<Salida_unidad_circuito> list = new ArrayList<>();
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && cb.getValuesList().isEmpty() == false){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
				}				
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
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
	 * A null criteria selects the unfiltered base query, so every row of the table is returned.
	 */
	@Override
	public List<Salida_unidad_circuito> findAll() {
		return findBy(null);
	}


	/**
	 * query is the base SELECT, normally a COUNT, that criteria are appended to the same way
	 * findBy does. The first column of the first row is returned, 0 if no row comes back and -1 on
	 * error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
    lastQuery = "";
    PreparedStatement ps = null;
    ResultSet rs = null;
    int rows = 0;
    Connection conn = persistencia.connect(server);
    try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && cb.getValuesList().isEmpty() == false){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}				
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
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

	/**
	 * Counts table rows with GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * Goes through getCount(null, GET_COUNT), counting every row without a WHERE clause.
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}

  /**
   * Returns the database server's CURRENT_TIMESTAMP, so time comes from the database clock;
   * lastQuery is left untouched here.
   */
  @Override
  public java.util.Date getCurrentDate() {
    PreparedStatement ps = null;
    ResultSet rs = null;
    Connection conn = persistencia.connect(server);
    try {
      ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
      rs = ps.executeQuery();
      if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
        return o;
      }
      return null;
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
	 * Maps the current row using unqualified column names, which suits plain single-table results.
	 * Does not advance the cursor and returns null only for a null ResultSet.
	 */
	@Override
	public Salida_unidad_circuito getEntityFromRS(ResultSet rs) throws SQLException {
    Salida_unidad_circuito o = null;
    if (rs != null) {
      o  = new Salida_unidad_circuito();
        // For SQL NULL, JDBC getInt returns 0, so numeric columns cannot show a missing value.
        o.setIdruta(rs.getInt("idruta"));
				o.setSerie(rs.getString("serie"));
				o.setIdbitacora(rs.getInt("idbitacora"));
				o.setFechaperiodo(rs.getDate("fechaperiodo"));
				o.setIdunidad(rs.getInt("idunidad"));
				o.setIdtipounidad(rs.getInt("idtipounidad"));
				o.setFechasalida(rs.getDate("fechasalida"));
				o.setTipodeviaje(rs.getInt("tipodeviaje"));
      return o;
    }
    return null;
	}

	/**
	 * Reads this table's eight columns qualified by the join alias, then recurses into the DAO of
	 * the next join so one row becomes one ModelMap holding a model per alias. actual is null only
	 * on the first call, when the alias is taken from the iterator.
	 */
	@Override
  public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
    Salida_unidad_circuito o = null;
    if (rs != null && join != null) {
      String alias = null;
      // In a recursive call the caller has already taken this join from the iterator, so its alias
      // is used instead of advancing again.
      if (actual != null) {
        alias = actual.getAlias();
      } else {
        if (join.hasNext()) {
          Join j = join.next();
          alias = j.getAlias();
        }
      }			
			o  = new Salida_unidad_circuito();
			o.setIdruta(rs.getInt(alias + ".idruta"));
      // index counts the columns consumed, eight per table, and is passed on as the start for the
      // next DAO; this method reads by alias name and does not use it itself.
      index++;
			o.setSerie(rs.getString(alias + ".serie"));
      index++;
			o.setIdbitacora(rs.getInt(alias + ".idbitacora"));
      index++;
			o.setFechaperiodo(rs.getDate(alias + ".fechaperiodo"));
      index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
      index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
      index++;
			o.setFechasalida(rs.getDate(alias + ".fechasalida"));
      index++;
			o.setTipodeviaje(rs.getInt(alias + ".tipodeviaje"));
      index++;
      // Hand the remaining columns to the dao of the next join
      if (join.hasNext()) {
        Join j = join.next();
        if (j.getDao() == null) {
          throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        }
        // The next DAO class comes from the Join and is instantiated through the shared injector,
        // so it must be bound there.
        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
        mc = dao.getMapFromRS(rs, index, join, j);
      } else {

        // The deepest level creates the map, and each level above adds its own model after the
        // recursive call returns.
        mc = new ModelMap(new HashMap());
      }
      mc.addModel(alias, o);
    }
    return mc;
	}	
	
	// Builds the UPDATE text with only the changed columns, kept as lastQuery
	private String getShortUpdate(Salida_unidad_circuito before, Salida_unidad_circuito after)
      throws SQLException {
    ArrayList<Object> lista = new ArrayList<>();
    String temp = "UPDATE rutaslogisticas.salida_unidad_circuito SET ";
    if (before.getIdruta() != after.getIdruta()) {
      temp = temp + "idruta = ?, ";
			lista.add(after.getIdruta());
    }
    if (before.getSerie().equals(after.getSerie()) == false) {
      temp = temp + "serie = ?, ";
			lista.add(after.getSerie());
    }
    if (before.getIdbitacora() != after.getIdbitacora()) {
      temp = temp + "idbitacora = ?, ";
			lista.add(after.getIdbitacora());
    }
    // Date columns are compared null-safely. The first branch handles a non-null old value that
    // differs. The else-if catches exactly one side null, since two nulls are the same reference.
    if (before.getFechaperiodo() != null && before.getFechaperiodo().equals(after.getFechaperiodo()) == false) {
      temp = temp + "fechaperiodo = ?, ";
			lista.add(after.getFechaperiodo());
    } else if(before.getFechaperiodo() != after.getFechaperiodo() && (before.getFechaperiodo() == null || after.getFechaperiodo() == null)) {
			temp = temp + "fechaperiodo = ?, ";
			lista.add(after.getFechaperiodo());
		}
    if (before.getIdunidad() != after.getIdunidad()) {
      temp = temp + "idunidad = ?, ";
			lista.add(after.getIdunidad());
    }
    if (before.getIdtipounidad() != after.getIdtipounidad()) {
      temp = temp + "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
    }
    if (before.getFechasalida() != null && before.getFechasalida().equals(after.getFechasalida()) == false) {
      temp = temp + "fechasalida = ?, ";
			lista.add(after.getFechasalida());
    } else if(before.getFechasalida() != after.getFechasalida() && (before.getFechasalida() == null || after.getFechasalida() == null)) {
			temp = temp + "fechasalida = ?, ";
			lista.add(after.getFechasalida());
		}
    if (before.getTipodeviaje() != after.getTipodeviaje()) {
      temp = temp + "tipodeviaje = ?, ";
			lista.add(after.getTipodeviaje());
    }
    // Text longer than the bare prefix means at least one column changed.
    if (temp.equals("UPDATE rutaslogisticas.salida_unidad_circuito SET ") == false) {
      // Removes the trailing ", " left by the last appended assignment.
      temp = temp.substring(0, temp.length() - 2);
      temp = temp + " WHERE idruta = ? AND serie = ? AND idbitacora = ? AND fechaperiodo = ? AND idunidad = ? AND idtipounidad = ? AND fechasalida = ?";
			// WHERE values come from the new object, in the same seven-column key order as the SQL
			// text.
			lista.add(after.getIdruta());
			lista.add(after.getSerie());
			lista.add(after.getIdbitacora());
			lista.add(after.getFechaperiodo());
			lista.add(after.getIdunidad());
			lista.add(after.getIdtipounidad());
			lista.add(after.getFechasalida());
			return DBUtils.getQueryFromprepareStatement(temp, lista);  
    }
    // No changed columns produces an empty string, which edit stores as lastQuery.
    return "";
  }	
}
