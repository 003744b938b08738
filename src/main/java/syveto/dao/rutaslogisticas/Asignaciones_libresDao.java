/*
 * Maps rows of the rutaslogisticas.asignaciones_libres table to Asignaciones_libres objects and
 * back through plain JDBC. Each public method opens its own connection from Persistencia for the
 * injected server name, binds parameters through PreparedParams in column order, and closes the
 * result set, statement and connection in a finally block. Before running, every statement's
 * rendered SQL is stored in lastQuery so that errors can log it and callers can read it. Errors
 * are logged, not thrown: write methods return -1 and read methods return null. Joined reads chain
 * getMapFromRS across several DAOs to fill one ModelMap per row.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignaciones_libres;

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
import java.util.Objects;
import java.util.logging.Level;

public class Asignaciones_libresDao implements GenericDao<Asignaciones_libres> {

/**
 * Source of connections, asked once per call with the server name below.
 */
protected Persistencia persistencia;
protected String server;
/**
 * Rendered SQL of the most recent statement. Each method resets it to an empty string first, and
 * because it is a single instance field, every call on a shared DAO overwrites it.
 */
protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT. No other method reads it.
	 */
	protected boolean IGNORE = false;

	
/**
 * Base count query used by getCount(cb). Criteria text is appended to it.
 */
private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignaciones_libres";
	
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignaciones_libres";
	
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignaciones_libres WHERE idAsignacionLibre = ? ";
	
	/**
	 * No column list is given, so the nine placeholders must follow the table's column order after
	 * the id. Passing null for the id leaves the value for the database to assign, and create
	 * reads it back as a generated key.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.asignaciones_libres VALUES (null,?,?,?,?,?,?,?,?,?)";
	
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.asignaciones_libres VALUES (null,?,?,?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM rutaslogisticas.asignaciones_libres WHERE idAsignacionLibre = ? ";
	
	/**
	 * Nine SET placeholders come first and the id comes last. edit binds them in exactly this
	 * order.
	 */
	private static final String UPDATE = "UPDATE rutaslogisticas.asignaciones_libres SET idAsignacion = ?, idOficinaOrigen = ?, idOficinaDestino = ?, idPersonal = ?, observaciones = ?, fechaAsignacion = ?, horaAsignacion = ?, fechaMod = ?, horaMod = ? WHERE idAsignacionLibre = ?";
	
	@Inject
	public Asignaciones_libresDao(Persistencia persistencia, @Named("Server23")String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}

public String getLastQuery(){
		return this.lastQuery;
}

/**
 * Returns the generated id of the new row, or -1 on SQLException. If the driver returns no key
 * row, the affected-row count from executeUpdate is returned instead, for example 0 when an
 * ignored insert adds nothing.
 */
@Override
public long create(Asignaciones_libres o) {
	this.lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
	try {
		if(isIGNORE()){
			ps = conn.prepareStatement(this.INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
		}else{
			ps = conn.prepareStatement(this.INSERT, Statement.RETURN_GENERATED_KEYS);
		}
		PreparedParams pp = new PreparedParams(ps);
		int i = 1;
						
							// The i++ counter walks placeholders 1 to 9 in the same order as the
							// table columns, so the binding order here must match INSERT.
							pp.setInt(i++,o.getIdAsignacion());
											pp.setString(i++,o.getIdOficinaOrigen());
											pp.setString(i++,o.getIdOficinaDestino());
											pp.setInt(i++,o.getIdPersonal());
											pp.setString(i++,o.getObservaciones());
											// java.util.Date values are converted through their
											// millisecond time to java.sql.Date or Time. A null
											// field is bound as SQL NULL.
											pp.setDate(i++,
												o.getFechaAsignacion() != null
												? new Date(o.getFechaAsignacion().getTime())
												: null);
										pp.setTime(i++,
												o.getHoraAsignacion() != null
												? new Time(o.getHoraAsignacion().getTime())
												: null);
										pp.setDate(i++,
												o.getFechaMod() != null
												? new Date(o.getFechaMod().getTime())
												: null);
										pp.setDate(i++,
												o.getHoraMod() != null
												? new Date(o.getHoraMod().getTime())
												: null);
		// The SQL text is rendered before execution, so the failure log in the catch block shows
		// the statement that failed.
		if(isIGNORE()){
			this.lastQuery = DBUtils.getQueryFromprepareStatement(this.INSERT_IGNORE,pp.getParamLIst());
		}else{
			this.lastQuery = DBUtils.getQueryFromprepareStatement(this.INSERT,pp.getParamLIst());
		}

		
		// Holds the row count until a generated key replaces it.
		long key = ps.executeUpdate();
		rs = ps.getGeneratedKeys(); 
		if(rs.next()) { key = rs.getLong(1); } 
		return key;
		
} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
	}finally{
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	}
}


	/**
	 * Loads the stored row by id first, and returns -1 without touching the database further when
	 * no such row exists. On success it returns the affected-row count and replaces lastQuery with
	 * a shorter UPDATE that lists only the changed columns.
	 */
	@Override
	public int edit(Asignaciones_libres obj) {
		this.lastQuery = "";
		// find opens and closes its own connection and resets lastQuery, so the lookup finishes
		// before the update connection is opened.
		Asignaciones_libres original = find(obj);
		int key = -1;
		if (original!=null) {
			Asignaciones_libres o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(this.UPDATE);

				PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
				pp.setInt(i++,o.getIdAsignacion());
				pp.setString(i++,o.getIdOficinaOrigen());
				pp.setString(i++,o.getIdOficinaDestino());
				pp.setInt(i++,o.getIdPersonal());
				pp.setString(i++,o.getObservaciones());
			pp.setDate(i++, o.getFechaAsignacion() != null 
								? new Date(o.getFechaAsignacion().getTime()) 
								: null);
							pp.setTime(i++, o.getHoraAsignacion() != null 
								? new Time(o.getHoraAsignacion().getTime()) 
								: null);
							pp.setDate(i++, o.getFechaMod() != null 
								? new Date(o.getFechaMod().getTime()) 
								: null);
							pp.setDate(i++, o.getHoraMod() != null 
								? new Date(o.getHoraMod().getTime()) 
								: null);
								// The tenth parameter is the WHERE id. It must stay last to match
								// UPDATE.
								pp.setInt(i++,o.getIdAsignacionLibre());
	
			this.lastQuery = DBUtils.getQueryFromprepareStatement(this.UPDATE,pp.getParamLIst());
			key = ps.executeUpdate();
		// executeUpdate never returns a negative count, so any successful run swaps lastQuery for
		// the diff. That diff is an empty string when no field changed.
		if (key>=0) {
			this.lastQuery = getShortUpdate(original, o);
		}
			return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else {
			return -1;
		}
	}

	/**
	 * Deletes by idAsignacionLibre only and ignores the object's other fields. It returns the
	 * number of rows removed (0 when the id is absent), or -1 on error.
	 */
	@Override
	public int remove(Asignaciones_libres o) {
		this.lastQuery = "";
	PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
	int key= -1;
		
	try {
			ps = conn.prepareStatement(this.DELETE);
	
			PreparedParams pp = new PreparedParams(ps);
				int i = 1;
								pp.setInt(i++,o.getIdAsignacionLibre());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(this.DELETE,pp.getParamLIst());
			key = ps.executeUpdate();
				return key;
	} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
	return -1;
			}finally {
		DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
			}
	}

		/**
		 * Only the id of the argument is read. The result is a new object built from the row, and
		 * the caller's object is not changed. Both a missing row and an SQL error give null, so
		 * callers cannot tell them apart.
		 */
		@Override
	public Asignaciones_libres find(Asignaciones_libres o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
		ps = conn.prepareStatement(this.FIND_BY_ID);
			
		PreparedParams pp = new PreparedParams(ps);
			int i = 1;
						pp.setInt(i++, o.getIdAsignacionLibre());
					
		this.lastQuery = DBUtils.getQueryFromprepareStatement(this.FIND_BY_ID, pp.getParamLIst());
			
		rs = ps.executeQuery();
			if(!rs.next()) { return null; }
			o = getEntityFromRS(rs);
					return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
				
			}
		}
		
	/**
	 * Runs the join SQL built by JoinBuilder and turns each row into a ModelMap keyed by join
	 * alias. A null JoinBuilder gives an empty list, while an error gives null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
			this.lastQuery = "";
			ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
		try {
			// A null builder runs the join as is. When there are bound values, " WHERE " is
			// inserted before the criteria text. Otherwise the criteria text is appended directly,
			// so it must carry its own leading space or keyword.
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
						// Values are bound by position, so their order must match the placeholders
						// in getPreparedCriteria.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						this.lastQuery = DBUtils.getQueryFromprepareStatement(
								jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					} else {
						this.lastQuery = jb.toString() + cb.getPreparedCriteria();
					}
				} else {
			
				this.lastQuery = jb.toString();
				}
			rs = ps.executeQuery();
				while (rs.next()) {
					// Each row starts a fresh iterator over the join list at index 1, so every row
					// walks the whole join chain again.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if (mm != null) {
						list.add(mm);
				}
			}
				return list;
				
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
/**
 * Same WHERE rules as the join variant, applied to SELECT * on this table alone, with each row
 * mapped by getEntityFromRS.
 */
@Override
	public List<Asignaciones_libres> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
	Asignaciones_libres o = null;
		List<Asignaciones_libres> list = new ArrayList<Asignaciones_libres>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(this.FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(this.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(this.FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if (o!=null) {
					list.add(o);
				}
			}
				return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
   }
	 
	/**
	 * With a null builder the base SELECT runs with no WHERE, so every row in the table is
	 * returned.
	 */
	@Override
	public List<Asignaciones_libres> findAll() {
		return findBy(null);
	}


	/**
	 * query must return the count in its first column. The result is 0 when the query yields no
	 * row and -1 on error. Criteria are attached with the same WHERE rules as findBy.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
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
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}


	}
	
	/**
	 * For example, a builder with values ["X"] and criteria "idOficinaOrigen = ?" counts with
	 * GET_COUNT + " WHERE idOficinaOrigen = ?".
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {

		return getCount(cb, GET_COUNT);

	}
	@Override
	public int getCount() {

		return getCount(null);

	}
	

		/**
		 * Reads the database server's clock, not the JVM's. It returns null when no row comes back
		 * or on error.
		 */
		@Override
	public java.util.Date getCurrentDate() {
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);

		try {
				// The statement has no parameters, so lastQuery is left as it was, and the log
				// gets the literal text instead.
				ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
				rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
		java.util.Date o = rs.getTimestamp(1);

		return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
									Thread.currentThread().getStackTrace());
			return null;
			} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
 * Reads the current row by unqualified column names, so the caller must already have advanced rs
 * with next(). A null rs gives null.
 */
@Override
public Asignaciones_libres getEntityFromRS(ResultSet rs) throws SQLException {

Asignaciones_libres o = null;

if(rs!=null){

o = new Asignaciones_libres();

			o.setIdAsignacionLibre(rs.getInt("idAsignacionLibre"));
			o.setIdAsignacion(rs.getInt("idAsignacion"));
			o.setIdOficinaOrigen(rs.getString("idOficinaOrigen"));
			o.setIdOficinaDestino(rs.getString("idOficinaDestino"));
			o.setIdPersonal(rs.getInt("idPersonal"));
			o.setObservaciones(rs.getString("observaciones"));
				o.setFechaAsignacion(rs.getDate("fechaAsignacion"));
					
							o.setHoraAsignacion(rs.getTime("horaAsignacion"));
					
							o.setFechaMod(rs.getDate("fechaMod"));
					
							o.setHoraMod(rs.getDate("horaMod"));
					
}else{
return null;
}
return o;
}

/**
 * Builds one entity from columns qualified as "alias.column", then hands the same iterator to the
 * DAO of the next join. The last DAO in the chain creates the ModelMap, and on the way back each
 * DAO adds its entity under its alias. For joins [a, b], this DAO reads a, b's DAO reads b and
 * creates the map, and then this DAO adds its model under "a".
 */
@Override
public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

ModelMap mc = null;
Asignaciones_libres o = null;

if (rs != null && join != null) {
	String alias = null;
	// The first call in a chain has no current join and takes one from the iterator. Later calls
	// receive the join their caller already consumed.
	if (actual != null) {
		alias = actual.getAlias();
	} else {
		if (join.hasNext()) {
			Join j = join.next();
			alias = j.getAlias();
		}
	}
	o = new Asignaciones_libres();
	
	o.setIdAsignacionLibre(rs.getInt(alias + ".idAsignacionLibre"));
	// index ends up 10 higher, one step per column read, and is passed along to the next DAO.
	// Columns here are read by name, not by index.
	index++;
	o.setIdAsignacion(rs.getInt(alias + ".idAsignacion"));
	index++;
	o.setIdOficinaOrigen(rs.getString(alias + ".idOficinaOrigen"));
	index++;
	o.setIdOficinaDestino(rs.getString(alias + ".idOficinaDestino"));
	index++;
	o.setIdPersonal(rs.getInt(alias + ".idPersonal"));
	index++;
	o.setObservaciones(rs.getString(alias + ".observaciones"));
	index++;
	o.setFechaAsignacion(rs.getDate(alias + ".fechaAsignacion"));
	index++;
	o.setHoraAsignacion(rs.getTime(alias + ".horaAsignacion"));
	index++;
	o.setFechaMod(rs.getDate(alias + ".fechaMod"));
	index++;
	o.setHoraMod(rs.getDate(alias + ".horaMod"));
	index++;
	
	if (join.hasNext()) {
		Join j = join.next();
		// A join must name its DAO class, which the injector turns into an instance. Otherwise the
		// chain cannot continue, and a RuntimeException is thrown.
		if (j.getDao() == null) {
			throw new RuntimeException(
					"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
		}
		@SuppressWarnings("unchecked")
		GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
		// Recursion shares the same iterator, so each DAO in the chain consumes exactly one join.
		mc = dao.getMapFromRS(rs, index, join, j);
	}else{
		mc = new ModelMap(new HashMap<>());
	}
		mc.addModel(alias, o);
	}
	return mc;

}

// Builds an UPDATE holding only the columns that changed, used as the logged query
private String getShortUpdate(Asignaciones_libres before, Asignaciones_libres after) throws SQLException {
	// Integer fields compare with !=, strings with Objects.equals, and dates with equals plus a
	// separate null check. Matching values are collected in lista in the order of the SET clauses,
	// and the WHERE id is added last.
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE rutaslogisticas.asignaciones_libres SET ";
	if(before.getIdAsignacionLibre() != after.getIdAsignacionLibre()){
	temp += "idAsignacionLibre = ?, ";
	lista.add(after.getIdAsignacionLibre());
	}
	if(before.getIdAsignacion() != after.getIdAsignacion()){
	temp += "idAsignacion = ?, ";
	lista.add(after.getIdAsignacion());
	}
	if(!Objects.equals(before.getIdOficinaOrigen(), after.getIdOficinaOrigen())){
	temp += "idOficinaOrigen = ?, ";
	lista.add(after.getIdOficinaOrigen());
	}
	if(!Objects.equals(before.getIdOficinaDestino(), after.getIdOficinaDestino())){
	temp += "idOficinaDestino = ?, ";
	lista.add(after.getIdOficinaDestino());
	}
	if(before.getIdPersonal() != after.getIdPersonal()){
	temp += "idPersonal = ?, ";
	lista.add(after.getIdPersonal());
	}
	if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
	temp += "observaciones = ?, ";
	lista.add(after.getObservaciones());
	}
		if(before.getFechaAsignacion() != null && !before.getFechaAsignacion().equals(after.getFechaAsignacion())){
			temp += "fechaAsignacion = ?, ";
			lista.add(after.getFechaAsignacion());
		}else if(before.getFechaAsignacion() != after.getFechaAsignacion() &&
			(before.getFechaAsignacion() == null || after.getFechaAsignacion() == null)){
			temp += "fechaAsignacion = ?, ";
		lista.add(after.getFechaAsignacion());
		}
					if(before.getHoraAsignacion() != null && !before.getHoraAsignacion().equals(after.getHoraAsignacion())){
			temp += "horaAsignacion = ?, ";
			lista.add(after.getHoraAsignacion());
		}else if(before.getHoraAsignacion() != after.getHoraAsignacion() &&
			(before.getHoraAsignacion() == null || after.getHoraAsignacion() == null)){
			temp += "horaAsignacion = ?, ";
		lista.add(after.getHoraAsignacion());
		}
					if(before.getFechaMod() != null && !before.getFechaMod().equals(after.getFechaMod())){
			temp += "fechaMod = ?, ";
			lista.add(after.getFechaMod());
		}else if(before.getFechaMod() != after.getFechaMod() &&
			(before.getFechaMod() == null || after.getFechaMod() == null)){
			temp += "fechaMod = ?, ";
		lista.add(after.getFechaMod());
		}
					if(before.getHoraMod() != null && !before.getHoraMod().equals(after.getHoraMod())){
			temp += "horaMod = ?, ";
			lista.add(after.getHoraMod());
		}else if(before.getHoraMod() != after.getHoraMod() &&
			(before.getHoraMod() == null || after.getHoraMod() == null)){
			temp += "horaMod = ?, ";
		lista.add(after.getHoraMod());
		}
				// Any SET clause added leaves a trailing ", ", which the substring removes. For
				// example, changing only observaciones to "b" gives "... SET observaciones = ?
				// WHERE idAsignacionLibre = ?" with values ["b", id].
				if(!temp.equals("UPDATE rutaslogisticas.asignaciones_libres SET ")){
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idAsignacionLibre = ?";
		lista.add(after.getIdAsignacionLibre());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	// Reached only when no field differs.
	return "";

}
public boolean isIGNORE() {
		return IGNORE;
	}
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
	
}
