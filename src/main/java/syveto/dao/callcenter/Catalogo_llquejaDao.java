/*
 * Reads and writes rows of the callcenter.catalogo_llqueja table through JDBC, mapping each row to
 * and from a Catalogo_llqueja. Each database method opens its own connection from persistencia for
 * the configured server name, binds parameters through PreparedParams, and closes the result set,
 * statement and connection in a finally block. Failures are logged along with the rendered SQL and
 * reported as -1 or null rather than thrown. Every method except getCurrentDate overwrites the
 * shared lastQuery field. edit calls find before updating, then uses getShortUpdate to record only
 * the columns that changed.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_llqueja;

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

public class Catalogo_llquejaDao implements GenericDao<Catalogo_llqueja> {

	/**
	 * Instancia a clase que posee todos los métodos de conexion, cierre y obtención de datos
	 */
	protected Persistencia persistencia;
	
	/**
	 * Nombre del servidor al cual debe conectarse
	 */
	protected String server;

	/**
	 * Almacena el última query asignada a un prepareStatement, esta puede no ser la última query
	 * ejecutada si este objeto se utiliza de forma paralela
	 */
	protected String lastQuery = "";

	/**
	 * Base text for getCount(cb); any criteria is appended after it the same way as in findBy.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_llqueja";

	/**
	 * Base query for findBy(cb) and findAll; criteria text is appended to it.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_llqueja";
	
	private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_llqueja WHERE idcatalogo_llqueja = ? ";
	
	/**
	 * The first column gets null, and the generated key is read back in create. The six
	 * placeholders are bound in table column order: nombre, estatus, solicitarciudad, idpersonal,
	 * fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO callcenter.catalogo_llqueja VALUES (null,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM callcenter.catalogo_llqueja WHERE idcatalogo_llqueja = ? ";

	/**
	 * getShortUpdate reuses the prefix of this text up to and including "SET ". The id is the
	 * seventh and last placeholder.
	 */
	private static final String UPDATE = "UPDATE callcenter.catalogo_llqueja SET nombre = ?, estatus = ?, solicitarciudad = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_llqueja = ?";
	
	/**
	 * Constructor de la clase, cuando es instanciada utiliza guice que toma los valores de las variables persistencia y servidor
	 * persistencia es la instancia a la clase persistencia para poder realizar las transacciones a la base de datos
	 * servidor es el nombre de la base de datos con la cual debe conectarse para realizar las consultas
	 *
	 * @param persistenciaParam contiene la instancia de la persistencia
	 * @param serverParam contiene el nombre del servidor
	 */
	@Inject
	public Catalogo_llquejaDao(Persistencia persistenciaParam, @Named("Server13") String serverParam) {
		this.persistencia = persistenciaParam;
		this.server = serverParam;
	}
	  
	/**
	 * Holds the SQL rendered with its values from the most recent call that set it. After a
	 * successful edit it holds only the changed-columns form, or "" when nothing differed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Catalogo_llqueja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// RETURN_GENERATED_KEYS lets the key assigned to the new row be read back below.
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getSolicitarciudad());
			pp.setInt(i++, o.getIdpersonal());
			// The model's java.util.Date values are converted to java.sql.Date and Time, and a
			// null value is bound as null.
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime())
					: null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime())
					: null));
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count. If the driver returns a generated key, that
			// key replaces it; otherwise the count, for example 1, is returned.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 tells the caller the insert failed; the exception is only logged.
			return -1;
		} finally {
			 DBUtils.close(rs);
			 DBUtils.close(ps);
			 DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Catalogo_llqueja obj) {
		lastQuery = "";
		// The current row is loaded first and later compared with obj. If find returns null
		// because no row has that id or the lookup failed, edit returns -1 without running the
		// UPDATE.
		Catalogo_llqueja original = find(obj);
		if (original != null) {
			Catalogo_llqueja o = obj; 
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getSolicitarciudad());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime())
					: null));
				pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime())
					: null));
				// The id fills the WHERE placeholder, so it must be bound after the six SET
				// values.
				pp.setInt(i++, o.getIdcatalogo_llqueja());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so on success lastQuery is
				// replaced by the diff-only statement.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Catalogo_llqueja o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of o is used. The return value is the number of rows deleted, which is 0
			// when no row matched.
			pp.setInt(i++, o.getIdcatalogo_llqueja());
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

	@Override
	public Catalogo_llqueja find(Catalogo_llqueja o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps =  conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is read. On a match, a new entity built from the row is
			// returned instead of the argument.
			pp.setInt(i++, o.getIdcatalogo_llqueja());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}else{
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder yields an empty list without touching the database, whereas an error
		// yields null.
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
			// There are three forms. With no criteria, the join SQL is used alone. With criteria
			// that has values, " WHERE " is inserted before the prepared criteria. With criteria
			// that has no values, the criteria text is appended as is, so it must supply its own
			// leading text.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty()){
				ps =  conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else {
				ps =  conn.prepareStatement(jb.toString()
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
				// Each row is mapped from column index 1 with a fresh iterator over the joins.
				// Rows that map to null are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) {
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

	@Override
	public List<Catalogo_llqueja> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Catalogo_llqueja o = null;
		List<Catalogo_llqueja> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty()){
				ps =  conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else {
				ps =  conn.prepareStatement(FIND_BY_BASE
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
				if(o != null) {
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
	public List<Catalogo_llqueja> findAll(){
	    // With no criteria, findBy runs FIND_BY_BASE unchanged.
	    return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps =  conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps =  conn.prepareStatement(query
						+ cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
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

	@Override
	public int getCount(CriteriaBuilder cb){
	    return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
	    // Counts every row of the table.
	    return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}else{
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

	@Override
	public Catalogo_llqueja getEntityFromRS(ResultSet rs) throws SQLException{
		Catalogo_llqueja o = null;
		if(rs != null){
			o = new Catalogo_llqueja();
			o.setIdcatalogo_llqueja(rs.getInt("idcatalogo_llqueja"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setSolicitarciudad(rs.getInt("solicitarciudad"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}else{
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogo_llqueja o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogo_llqueja();
			o.setIdcatalogo_llqueja(rs.getInt(alias + ".idcatalogo_llqueja"));
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setSolicitarciudad(rs.getInt(alias + ".solicitarciudad"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;

			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a DAO class cannot be mapped, so mapping stops with an
					// unchecked exception.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String,Object>());
			}

			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds the UPDATE listing only the columns whose values differ between before and after,
	 * with after's values. For example, if only nombre changed, the result is the rendered "UPDATE
	 * callcenter.catalogo_llqueja SET nombre = ? WHERE idcatalogo_llqueja = ?". If nothing
	 * differs, it returns "".
	 */
	private String getShortUpdate(Catalogo_llqueja before, Catalogo_llqueja after) throws SQLException {


		ArrayList<Object> lista = new ArrayList<>();
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);

		if(before.getIdcatalogo_llqueja() != after.getIdcatalogo_llqueja()) {
			temp += "idcatalogo_llqueja = ?, ";
			lista.add(after.getIdcatalogo_llqueja());
		}
		// Strings are compared by value with equals, called on before's nombre.
		if(!before.getNombre().equals(after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getSolicitarciudad() != after.getSolicitarciudad()) {
			temp += "solicitarciudad = ?, ";
			lista.add(after.getSolicitarciudad());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs. The second covers a null old
		// date with a non-null new one. When both are null, nothing is added.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		// Same null-aware comparison as fechamod, applied to horamod.
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// Text beyond the bare "SET " prefix means at least one column changed.
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))) {
			// Removes the trailing ", " left by the last column added.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcatalogo_llqueja = ?";
			lista.add(after.getIdcatalogo_llqueja());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
