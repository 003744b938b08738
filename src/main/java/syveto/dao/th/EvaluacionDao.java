package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Evaluacion;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 *
 * DAO Class for th.evaluacion table. 
 *
 */
public class EvaluacionDao implements GenericDao<Evaluacion> {
	
/**
 *
 * Persistence instance.  
 *
 */
    protected Persistencia persistencia;
	
/**
 *
 * SQL Server instance.  
 *
 */
    protected String server;
	
/**
 *
 * Last query, useful for log purposes.  
 *
 */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.evaluacion";

    private static final String FIND_BY_BASE = "SELECT * FROM th.evaluacion";

    private static final String FIND_BY_ID = "SELECT * FROM th.evaluacion WHERE idevaluacion = ? AND idsolicitud = ? ";

    /**
     * Values are positional: null for the first column, then the ten parameters in the order
     * create sets them. The table's column order must match.
     */
    private static final String INSERT = "INSERT INTO th.evaluacion VALUES (null,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM th.evaluacion WHERE idevaluacion = ? AND idsolicitud = ? ";

    /**
     * The nine data columns are bound first and the two keys last, and edit sets them in exactly
     * this order.
     */
    private static final String UPDATE = "UPDATE th.evaluacion SET idpersonal = ?, fecha = ?, especificaciones = ?, tiempoconvenido = ?, cantidadconvenida = ?, atencion = ?, sugerencias = ?, quejas = ?, hora = ? WHERE idevaluacion = ? AND idsolicitud = ?";
	
/**
 *
 * Default constructor.
 *
 * @param persistencia persistence instance.
 * @param server SQL Server instance.
 *
 */
    @Inject
    public EvaluacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
	// Every method opens its own connection to this server and closes it in its finally block.
	this.server = server;
    }
	
/**
 *
 * Get last query.
 *
 * @return last query used.
 *
 */
    public String getLastQuery() {
        return lastQuery;
    }
	
/**
 *
 * Creates a Evaluacion record using the object attributes as values, using a prepared statement.  
 *
 * @param o Evaluacion object
 * @return if successfully performed, returns the generated key or the number of inserted rows if the key is not 
 * present. On failure, returns -1. This counts with a 
 * prepared statement to eliminate sql injection.
 *
 */
    @Override
    public long create(Evaluacion o) { 
		// Cleared first so a failure before the query is built logs an empty string instead of the
		// previous operation's query.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// getGeneratedKeys below returns the key the database assigns for the null first column.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			/* Evaluacion params */
			pp.setLong(i++, o.getIdsolicitud());
			pp.setInt(i++, o.getIdpersonal());
			// The model's date is converted to java.sql.Date for JDBC, and a null date is bound as
			// null.
			pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
			pp.setInt(i++, o.getEspecificaciones());
			pp.setInt(i++, o.getTiempoconvenido());
			pp.setInt(i++, o.getCantidadconvenida());
			pp.setInt(i++, o.getAtencion());
			pp.setString(i++, o.getSugerencias());
			pp.setString(i++, o.getQuejas());
			// The time of day is bound as java.sql.Time, and null stays null.
			pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the row count, which is returned only when the driver reports no
			// generated key. For one inserted row with a generated key of 57 this returns 57;
			// without a key it returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

/**
 *
 * Edits a Evaluacion record using the object attributes as values, using the object's key as 
 * criteria, using a prepared statement. Doesn't save at the database if the original record 
 * doesn't exist.
 *
 * @param o Evaluacion object
 * @return number of updated records, or -1 on failure. This counts with a 
 * prepared statement to eliminate sql injection.
 *
 */
    @Override
    public int edit(Evaluacion o) {
        lastQuery = "";
		// The current row is read first so a missing record returns -1 without running the UPDATE.
		// The same row lets the log list only the columns that changed.
		Evaluacion original = this.find(o);
		if (original != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				/* Evaluacion params */
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
				pp.setInt(i++, o.getEspecificaciones());
				pp.setInt(i++, o.getTiempoconvenido());
				pp.setInt(i++, o.getCantidadconvenida());
				pp.setInt(i++, o.getAtencion());
				pp.setString(i++, o.getSugerencias());
				pp.setString(i++, o.getQuejas());
				pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
				/* Keys */
				pp.setLong(i++, o.getIdevaluacion());
				pp.setLong(i++, o.getIdsolicitud());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full UPDATE in lastQuery is replaced by a shorter one holding
				// only the changed columns. It is an empty string when nothing changed.
				if (key >= 0) {
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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

/**
 *
 * Deletes the row on the table Evaluacion with the key of the Evaluacion object, using a prepared statement.
 *
 * @param o Evaluacion object
 * @return number of deleted records, or -1 on failure. This counts with a 
 * prepared statement to eliminate sql injection.
 *
 */
    @Override
    public int remove(Evaluacion o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			/* Keys */
			pp.setLong(i++, o.getIdevaluacion());
			pp.setLong(i++, o.getIdsolicitud());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

/**
 *
 * Fills the object attributes using the primary key values provided, using a prepared statement.
 *
 * @param o object containing the primary keys.
 * @return returns object with the same keys filled with all table's fields. Returns null if 
 * no row matches that condition. This counts with a prepared statement to eliminate sql injection.
 *
 */
    @Override
    public Evaluacion find(Evaluacion o) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			/* Keys */
			pp.setLong(i++, o.getIdevaluacion());
			pp.setLong(i++, o.getIdsolicitud());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// The result is a new object built from the row. The argument is not filled in, so
				// callers must use the return value.
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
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
 *
 * Searches every record that matches the conditions provided and builds a ModelMap for each one, using a prepared statement.
 *
 * @param cb CriteriaBuilder with the conditions that must match in order to return a object.
 * @param jb (JoinBuilder) Could be null; defines the relations to construct ModelMaps
 * @return returns a List of ModelMap, empty list or null. This counts with a prepared statement 
 * to eliminate sql injection. Returns an empty list if jb is null.
 *
 */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned and no
        // connection is opened.
        if (jb == null) {
			return new ArrayList<>();
		}
		
		lastQuery = "";
		ModelMap mm;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when there are values to bind. With a null or empty values
				// list, the criteria text is appended directly after the base query with no
				// separator.
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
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
 *
 * Fills every object that matches the conditions provided, using a prepared statement.
 *
 * @param cb CriteriaBuilder with the conditions that must match in order to return a object.
 * @return returns a List of Evaluacion, empty list or null. This counts with a prepared statement 
 * to eliminate sql injection.
 *
 */
    @Override
    public List<Evaluacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
		Evaluacion o = null;
		List<Evaluacion> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

/**
 *
 * Searches every record of the table Evaluacion, using a prepared statement.
 *
 * @return returns the rows of the table Evaluacion. On failure, returns null. This counts with 
 * a prepared statement to eliminate sql injection.
 *
 */
    @Override
    public List<Evaluacion> findAll() {
        // No criteria, so every row is read. Null means failure, not an empty table.
        return findBy(null);
    }

/**
 *
 * Counts the number of records that matches the conditions provided using the query, using a prepared statement.
 *
 * @param cb CriteriaBuilder with the conditions that must match.
 * @param query custom query.
 * @return number of rows that matches the specified conditions, or -1 on failure. This counts 
 * with a prepared statement to eliminate sql injection. On failure, returns -1.
 *
 */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Stays 0 if the count query returns no row.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				// With no criteria the given query runs unchanged, so it must be a complete
				// statement.
				ps = conn.prepareStatement(query);
			} else {
				if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty())) {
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

/**
 *
 * Counts the number of records that matches the conditions provided. 
 *
 * @param cb CriteriaBuilder with the conditions that must match.
 * @return number of rows that matches the specified conditions. On failure, returns -1.
 *
 */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // The criteria are appended to the plain COUNT(*) query, so the count follows the same
        // WHERE rules as findBy.
        return getCount(cb, GET_COUNT);
    }

/**
 *
 * Counts the number of records on the table Evaluacion.
 *
 * @return number of records on the table Evaluacion. On failure, returns -1.
 *
 */
    @Override
    public int getCount() {
        return getCount(null);
    }

/**
 *
 * Gets the complete current date with time from the SQL Server.
 *
 * @return the complete current date with time from the SQL Server.
 *
 */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			String query;
			query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				// Timestamp extends java.util.Date, so it is returned as is and keeps the server's
				// time of day.
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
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
 *
 * Gets a Evaluacion object from a ResultSet. This method uses the column names as values
 * to fill the object. It is not needed to consume the ResultSet instance.
 *
 * @param rs ResultSet with all columns needed to fill out the object.
 * @return returns object with the fields filled with the values indicated by the ResultSet.
 *
 */
    @Override
    public Evaluacion getEntityFromRS(ResultSet rs) throws SQLException {
        Evaluacion o = null;
		
		// A null ResultSet yields null rather than an exception.
		if (rs != null) {
			o = new Evaluacion();
			// Columns are read by plain name, so the result set must carry these names without a
			// table alias. getMapFromRS reads the aliased form instead.
			o.setIdevaluacion(rs.getLong("idevaluacion"));
			o.setIdsolicitud(rs.getLong("idsolicitud"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setEspecificaciones(rs.getInt("especificaciones"));
			o.setTiempoconvenido(rs.getInt("tiempoconvenido"));
			o.setCantidadconvenida(rs.getInt("cantidadconvenida"));
			o.setAtencion(rs.getInt("atencion"));
			o.setSugerencias(rs.getString("sugerencias"));
			o.setQuejas(rs.getString("quejas"));
			o.setHora(rs.getTime("hora"));
			
			return o;
		} else {
			return null;
		}		
    }

/**
 *
 * Gets a ModelMap object from a ResultSet. This method uses the column names as values
 * to fill the ModelMap object; this method uses dot to determinate one class from another, e.g Evaluacion.idevaluacion
 * It is not needed to consume the ResultSet instance.
 *
 * @param rs ResultSet with all columns needed to fill out the ModelMap object.
 * @param index currently index of the ResultSet.
 * @param join Iterator of Join, to construct the ModelMap.
 * @param actual JoinBuilder actual relationship.
 * @return returns ModelMap object with the fields filled with the values indicated by the ResultSet.
 * null if rs or join are null.
 *
 */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;;
		Evaluacion o = null;
		
		if ((rs != null) && (join != null)) {
			String alias = null;
			// A non-null actual means a previous DAO already took this table's Join from the
			// iterator. Otherwise the first Join is this table's and is consumed here.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Evaluacion();
			o.setIdevaluacion(rs.getLong(alias + ".idevaluacion"));
			// The index counts the eleven columns this table contributes and is passed on to the
			// next DAO. When findBy starts at 1, the next DAO receives 12. Values here are still
			// read by label, not by position.
			index++;
			o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setEspecificaciones(rs.getInt(alias + ".especificaciones"));
			index++;
			o.setTiempoconvenido(rs.getInt(alias + ".tiempoconvenido"));
			index++;
			o.setCantidadconvenida(rs.getInt(alias + ".cantidadconvenida"));
			index++;
			o.setAtencion(rs.getInt(alias + ".atencion"));
			index++;
			o.setSugerencias(rs.getString(alias + ".sugerencias"));
			index++;
			o.setQuejas(rs.getString(alias + ".quejas"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			
			// Each join in the chain is handled by its own DAO. The next one fills its model and
			// returns the ModelMap, and this model is added after that call returns, so the map is
			// created by the last DAO in the chain and filled on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// findBy catches this exception and returns null for the whole query.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}		
		
		return mc;
    }
	
	/**
	 * Builds an UPDATE query, for logging, that contains only the columns that changed.
	 */
	private String getShortUpdate(Evaluacion before, Evaluacion after) throws SQLException{
			ArrayList<Object> lista = new ArrayList<>();
			String temp = "UPDATE th.evaluacion SET ";
			// In edit, the original was found by these same keys, so these two checks never add a
			// column there.
			if(before.getIdevaluacion() != after.getIdevaluacion()){
				temp +=  "idevaluacion = ?, ";
				lista.add(after.getIdevaluacion());
			}
			if(before.getIdsolicitud() != after.getIdsolicitud()){
				temp +=  "idsolicitud = ?, ";
				lista.add(after.getIdsolicitud());
			}
			if(before.getIdpersonal() != after.getIdpersonal()){
				temp +=  "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
			}
			// The two branches together cover every change: a non-null date that differs or became
			// null, and a null date that became set. When both are null, nothing is added.
			if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
				temp +=  "fecha = ?, ";
				lista.add(after.getFecha());
			} else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
				temp +=  "fecha = ?, ";
				lista.add(after.getFecha());
			}
			if(before.getEspecificaciones() != after.getEspecificaciones()){
				temp +=  "especificaciones = ?, ";
				lista.add(after.getEspecificaciones());
			}
			if(before.getTiempoconvenido() != after.getTiempoconvenido()){
				temp +=  "tiempoconvenido = ?, ";
				lista.add(after.getTiempoconvenido());
			}
			if(before.getCantidadconvenida() != after.getCantidadconvenida()){
				temp +=  "cantidadconvenida = ?, ";
				lista.add(after.getCantidadconvenida());
			}
			if(before.getAtencion() != after.getAtencion()){
				temp +=  "atencion = ?, ";
				lista.add(after.getAtencion());
			}
			// Objects.equals treats two nulls as equal and a null against a value as a change.
			if(!Objects.equals(before.getSugerencias(), after.getSugerencias())){
				temp +=  "sugerencias = ?, ";
				lista.add(after.getSugerencias());
			}
			if(!Objects.equals(before.getQuejas(), after.getQuejas())){
				temp +=  "quejas = ?, ";
				lista.add(after.getQuejas());
			}
			// Same null handling as for fecha.
			if(before.getHora() != null && !before.getHora().equals(after.getHora())){
				temp +=  "hora = ?, ";
				lista.add(after.getHora());
			} else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
				temp +=  "hora = ?, ";
				lista.add(after.getHora());
			}
			
			// When at least one column changed, the trailing ", " (two characters) is cut and the
			// key condition is appended with the keys of after. With no change the result is an
			// empty string.
			if(!temp.equals("UPDATE th.evaluacion SET ")){
				temp = temp.substring(0, temp.length() - 2);
				temp +=  " WHERE idevaluacion = ? AND idsolicitud = ?";
				lista.add(after.getIdevaluacion());
				lista.add(after.getIdsolicitud());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			} else {
				return "";
			}
	}
}
