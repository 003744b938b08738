/*
 * Reads and writes rows of the camiones.observacionesfichaoperador table over JDBC: it inserts,
 * updates, deletes, looks rows up by idregistro, runs criteria and join queries, counts rows and
 * reads the database clock. Each public method opens its own connection from persistencia for the
 * injected server name and closes its statement, result set and connection in a finally block.
 * Most methods first reset the shared lastQuery and then fill it with the statement text and bound
 * values, so a failure log or a later getLastQuery call shows what ran. SQL errors are logged and
 * turned into -1 or null return values rather than thrown, except in the two row-mapping methods,
 * which pass exceptions to their callers.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Observacionesfichaoperador;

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

public class ObservacionesfichaoperadorDao implements GenericDao<Observacionesfichaoperador> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its parameters filled in; after a successful edit it
	 * holds only the changed columns, or "" when nothing differed, and it is shared by every call
	 * on this instance.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.observacionesfichaoperador";	
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.observacionesfichaoperador";	
					
	private static final String FIND_BY_ID = "SELECT * FROM camiones.observacionesfichaoperador WHERE idregistro = ? ";	
	/**
	 * The leading null lets the database assign idregistro; the six placeholders follow the
	 * table's column order, so the binding order in create must match that order. DELETE is
	 * declared on this same line.
	 */
	private static final String INSERT = "INSERT INTO camiones.observacionesfichaoperador VALUES (null,?,?,?,?,?,?)";		final private static String DELETE = "DELETE FROM camiones.observacionesfichaoperador WHERE idregistro = ? "; 
	/**
	 * idregistro is the seventh placeholder, so edit binds it last, after the six data columns.
	 */
	final private static String UPDATE= "UPDATE camiones.observacionesfichaoperador SET idoperador = ?, idestatus = ?, idpersonal = ?, observaciones = ?, fecha = ?, hora = ? WHERE idregistro = ?";	

	@Inject
	public ObservacionesfichaoperadorDao(Persistencia persistencia, @Named("Server13") String server)
	{
      this.persistencia = persistencia;
      this.server = server; 
	}
		
	public String getLastQuery() {
		return lastQuery;
	}	

	@Override
	public long create(Observacionesfichaoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);	
			PreparedParams pp = new PreparedParams(ps);
			//id,idoperador,idestatus,idpersonal,observaciones,fecha,hora
			int i = 1;			
			pp.setInt(i++,o.getIdoperador());	//idoperador
			pp.setInt(i++,o.getIdestatus());	//idestatus
			pp.setInt(i++,o.getIdpersonal());	//idpersonal
			pp.setString(i++,o.getObservaciones());	//observaciones
			// fecha and hora are rebuilt as JDBC types from their epoch milliseconds; a null value
			// is passed through so the column is stored as NULL.
			pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);	//fecha
			pp.setTime(i++,o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);	//hora
			// Filled in before execution so the error log in the catch block shows the failing
			// statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key starts as the update count (1 for one inserted row) and is only replaced when
			// the driver returns a generated key.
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

	@Override
	public int edit(Observacionesfichaoperador obj) {
		lastQuery = "";
		Observacionesfichaoperador original = find(obj);
		if (original != null)
		{
			Observacionesfichaoperador o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				//id,idoperador,idestatus,idpersonal,observaciones,fecha,hora
				int i = 1;			
				pp.setInt(i++,o.getIdoperador());	//idoperador
				pp.setInt(i++,o.getIdestatus());	//idestatus
				pp.setInt(i++,o.getIdpersonal());	//idpersonal
				pp.setString(i++,o.getObservaciones());	//observaciones
				pp.setDate(i++,o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);	//fecha
				pp.setTime(i++,o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);	//hora
				// Bound last to fill the WHERE idregistro placeholder.
				pp.setInt(i++, o.getIdregistro());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success the full UPDATE text is replaced by a diff of the stored and new
				// values, e.g. only observaciones changed gives an UPDATE setting just
				// observaciones; a zero-row update takes this path too.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);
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
		return -1;			
	}

	@Override
	public int remove(Observacionesfichaoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdregistro());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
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
	
	@Override
	public Observacionesfichaoperador find(Observacionesfichaoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdregistro());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else
				return null;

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
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if (jb == null) return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb != null && cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						// Values are bound positionally from 1 in the order the CriteriaBuilder
						// lists them, which must match the placeholder order in its prepared
						// criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is taken for every row because getMapFromRS consumes it while
				// walking the joins; the column index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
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
	
	
	
	@Override
	public List<Observacionesfichaoperador> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Observacionesfichaoperador o = null;
		List<Observacionesfichaoperador> list = new ArrayList<Observacionesfichaoperador>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb != null && cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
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
	public List<Observacionesfichaoperador> findAll() {
		// A null criteria makes findBy run the base SELECT with no WHERE clause.
		return findBy(null);
	}
	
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
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb != null && cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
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
		// Counts with the table's COUNT(*) query, narrowed by cb when given.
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
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	@Override	 
	public Observacionesfichaoperador getEntityFromRS(ResultSet rs) throws SQLException {
		Observacionesfichaoperador o = null;
		if (rs != null) {
			o = new Observacionesfichaoperador();
			o.setIdregistro(rs.getInt("idregistro"));	
			o.setIdoperador(rs.getInt("idoperador"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
		} else
			return null;
		return o;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Observacionesfichaoperador o = null;
		// Without a result set or join iterator there is nothing to map, so null is returned.
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}	
			}
			o = new Observacionesfichaoperador();	
			o.setIdregistro(rs.getInt(alias+".idregistro")); index++;	
			o.setIdoperador(rs.getInt(alias+".idoperador")); index++;
			o.setIdestatus(rs.getInt(alias+".idestatus")); index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
			o.setObservaciones(rs.getString(alias+".observaciones")); index++;
			o.setFecha(rs.getDate(alias+".fecha")); index++;
			o.setHora(rs.getTime(alias+".hora")); index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO for the next join is resolved from the injector by its class and given
				// the same iterator, so it continues the chain where this call stopped.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}	
			else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		} else
			return null;
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE naming only the columns whose values differ between the stored row
	 * and the new object; it is used for lastQuery and never executed.
	 */
	private String getShortUpdate(Observacionesfichaoperador before, Observacionesfichaoperador after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp="UPDATE camiones.observacionesfichaoperador SET ";
		if(before.getIdregistro() != after.getIdregistro()) {
			temp += "idregistro = ?, ";
			lista.add(after.getIdregistro());
		}		
		if(before.getIdoperador() != after.getIdoperador()) {
			temp += "idoperador = ?, ";
			lista.add(after.getIdoperador());
		}		
		if(before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}		
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}		
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}		
		// The first branch catches a non-null stored date that differs, including a new null; the
		// else-if catches a null stored date replaced by a value. Both null means no change.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}		
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}		
		// Removes the trailing ", " (two characters), then adds the WHERE clause with idregistro
		// as the last value; with no differing column the result is "".
		if (!temp.equals("UPDATE camiones.observacionesfichaoperador SET ")) {
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idregistro = ?";
			lista.add(after.getIdregistro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}	
}
