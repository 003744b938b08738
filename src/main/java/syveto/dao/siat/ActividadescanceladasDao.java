package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadescanceladas;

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
* Clase encargada del manejo de persistencias a la base de datos.
*/
public class ActividadescanceladasDao implements GenericDao<Actividadescanceladas> {


	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadescanceladas";
	private static final String FIND_BY_BASE = 
		"SELECT * FROM siat.actividadescanceladas";
	private static final String FIND_BY_ID = 
		"SELECT * FROM siat.actividadescanceladas WHERE idactividad = ? AND idordenservicio = ? ";
	private static final String INSERT = 
		"INSERT INTO siat.actividadescanceladas VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = 
		"DELETE FROM siat.actividadescanceladas WHERE idactividad = ? AND idordenservicio = ? ";
	private static final String UPDATE = 
		"UPDATE siat.actividadescanceladas SET " +
		"idmotivo = ?, idestatus = ?, observaciones = ?, idpersonal = ?, " +
		"fechamod = ?, horamod = ? WHERE idactividad = ? AND idordenservicio = ?";

/**
* Constructor con el cual se inictancia la clase.
* @param persistencia La persistencia a la base de datos.
* @param server El server de coneccion.
*/
	@Inject
	public ActividadescanceladasDao(Persistencia persistencia, @Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
/**
* Obtiene el ultimo query que se ejecuto.
* @return El ultimo query ejecutado.
*/
	public String getLastQuery() {
		return lastQuery;
	}

/**
* Crea un registro en la DB a partir de un Actividadescanceladas.
* @param o El objecto Actividadescanceladas que se va a persistir
*/
	@Override
	public long create(Actividadescanceladas o) {
		// lastQuery holds only the most recent statement run through this instance, and each
		// method clears it first.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {		
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdactividad());
			pp.setInt(i++, o.getIdordenservicio());
			pp.setInt(i++, o.getIdmotivo());
			pp.setInt(i++, o.getIdestatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// java.util dates are converted to java.sql types for binding, and a null date or time
			// is bound as SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows inserted, not a generated key, so a
			// successful insert gives 1 and an SQLException gives -1.
			long key = ps.executeUpdate();

			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// Each resource is closed in the finally block, so the connection opened per call is
			// released on every path. rs is never assigned in this method.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


/**
* Edita un registro filtrado por Actividadescanceladas.
* @param obj El objecto Actividadescanceladas a donde se actualizaran los datos restantes
*/
	@Override
	public int edit(Actividadescanceladas obj) {
		lastQuery = "";
		// The row must already exist: edit returns -1 without updating when find gives null, which
		// happens both when no row matches the key and when the lookup fails. find also resets
		// lastQuery, which is why it is set again below.
		Actividadescanceladas original = find(obj); 
		if(original != null) {
			Actividadescanceladas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {		
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdmotivo());
				pp.setInt(i++, o.getIdestatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod()!=null ? new Time(o.getHoramod().getTime()) : null);
				// The key columns go last because UPDATE puts them in the WHERE clause, after the
				// six SET placeholders.
				pp.setInt(i++, o.getIdactividad());
				pp.setInt(i++, o.getIdordenservicio());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is swapped for the shorter statement naming
				// only the changed columns. It becomes an empty string when no column differs from
				// the stored row.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch(SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else
			return -1;
	}


/**
* Elimina un registro de la DB filtrado por Actividadescanceladas.
* @param o El objecto Actividadescanceladas que se va a eliminar
*/
	@Override
	public int remove(Actividadescanceladas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {		
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdactividad());
			pp.setInt(i++, o.getIdordenservicio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}


/**
* Encuentra un registro en la DB filtrado por Actividadescanceladas.
* @param o El objecto Actividadescanceladas donde identifica que registro va a buscar
*/
	@Override
	public Actividadescanceladas find(Actividadescanceladas o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdactividad());
			pp.setInt(i++, o.getIdordenservicio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first matching row is used. null is returned both when nothing matches and
			// on an SQLException.
			if(!rs.next()) return null;
			o = getEntityFromRS(rs);
	 
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


/**
* Encuentra un o varios registros en la DB a partir de un CriteriaBuilder y su JoinBuilder.
* @param cb El CriteriaBuilder, si este criteria builder es null, va a traer todos los registros generados por el JoinBuilder.
* @param jb El JoinBuilder para @joins.
* @return La lista de ModelMap de los registros filtrados.
*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list, while any exception below gives null, so callers
		// can tell the two apart.
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// " WHERE " is inserted only when the criteria carry values. Otherwise the criteria
			// text is appended directly to the base query with no separator.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				 else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;

			if(cb != null)
				if(cb.getValuesList() != null) {
					// Values are bound in list order starting at index 1, so they must match the
					// order of the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();
			rs = ps.executeQuery();

			while(rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null) 
					list.add(mm);
			}
			return list;
		} catch(Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* Encuentra uno o varios registros en la DB filtrado por un CriteriaBuilder.
* @param cb El CriteriaBuilder, si este criteria builder es null, va a traer todos los registros de la tabla.
* @return La lista de Actividadescanceladas de los registros filtrados.
*/
	@Override
	public List<Actividadescanceladas> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Actividadescanceladas o = null;
		List<Actividadescanceladas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// FIND_BY_BASE has no WHERE of its own, so the criteria decide the whole filter. A
			// null CriteriaBuilder returns every row.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				 else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null) 
					list.add(o);
			}
			// An empty list means no match. null means the query failed.
			return list;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* Realiza un findAll filtrado sobre la tabla de actividadescanceladas.
* @return La lista de Actividadescanceladas a buscar
*/
	@Override
	public List<Actividadescanceladas> findAll() {
		return findBy(null);
	}

/**
* Obtiene el Select Count en base a un criteria y un query base.
* @param cb El CriteraBuilder para filtrar los registros.
* @param query El query base para realizar el COUNT(*)
* @return El conteo de Registros obtenidos en el query
*/
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			// query must be a complete SELECT COUNT(*) without a WHERE clause, since the criteria
			// are appended to it the same way as in findBy.
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				 else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb != null) 
				if(cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			else
				lastQuery = query;

			rs = ps.executeQuery();

			// If no row comes back, the count stays 0. An SQLException gives -1.
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}

/**
* Obtiene el Select Count en base a un criteria especificado.
* @param cb El CriteriaBuilder para filtrar los registros
* @return El conteo de Registros obtenidos en el CriteriadBuilder
*/
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

/**
* Realiza el Select Count de la tabla.
* @return El conteo de los registros de la tabla
*/
	@Override
	public int getCount() {
		return getCount(null);
	}

/**
* Es utilizado para obtener la fecha y hora actual del servidor de base de datos.
* @return La fecha actual de la DB.
*/
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		// The timestamp comes from the database server's clock, not the JVM's.
		String sql = "SELECT CURRENT_TIMESTAMP";
		
		try {
			ps = conn.prepareStatement(sql);
			rs = ps.executeQuery();
			if(!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

/**
* Permite crear un Actividadescanceladas a partir de un ResultSet.
* @param rs El ResultSet del cual obtendremos el objeto
* @return Un objeto tipo Actividadescanceladas poblado con la informacion del ResultSet.
*/
	@Override
	public Actividadescanceladas getEntityFromRS(ResultSet rs) throws SQLException {
		Actividadescanceladas o = null;
		if(rs != null) {
			o = new Actividadescanceladas();
			o.setIdactividad(rs.getInt("idactividad"));
			o.setIdordenservicio(rs.getInt("idordenservicio"));
			o.setIdmotivo(rs.getInt("idmotivo"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else
			return null;
	}

/**
* Permite crear un ModelMap con Actividadescanceladas y demas clases mapeadas con joins a partir de un ResultSet.
* @param rs El ResultSet del cual obtendremos el objeto
* @param index El indice que vamos a obtener el array de objetos.
* @param join La lista de objetos join que vamos a obtener del ResultSet
* @param actual El Join actual que vamos a iterar
* @return Un objeto tipo ModelMap poblado con la informacion del ResultSet.
*/
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Actividadescanceladas o = null;
		// When actual is null, the alias comes from the first join in the iterator. The iterator
		// should therefore hold at least one join, or the column labels start with "null.".
		if(rs != null && join != null) {
			String alias = null;
			
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Actividadescanceladas();
			// Columns are read by alias-qualified label, so the joined query must expose them
			// under these names.
			o.setIdactividad(rs.getInt(alias+".idactividad"));
			// index moves by one per column read, eight in all. Starting from 1 in findBy, the
			// next dao receives 9.
			index++;
			o.setIdordenservicio(rs.getInt(alias+".idordenservicio"));
			index++;
			o.setIdmotivo(rs.getInt(alias+".idmotivo"));
			index++;
			o.setIdestatus(rs.getInt(alias+".idestatus"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
			// Each remaining join is handed to its own dao, which recurses and returns the shared
			// map. The last one in the chain creates the map. This model is added under its alias
			// after the deeper joins have filled theirs.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());

			mc.addModel(alias, o);
		}
		return mc;
	}

/**
* Metodo que arma el UPDATE solamente con las columnas que deberán de actualizarse
* @param before El objeto antes de ser persistido.
* @param after El objeto despues de ser persistido.
* @return La sentencia del UPDATE preparada
*/
	private String getShortUpdate(Actividadescanceladas before, Actividadescanceladas after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siat.actividadescanceladas SET ";
		// When called from edit, before was read with the same idactividad and idordenservicio as
		// after. So these two key branches do not add columns on that path.
		if(before.getIdactividad() != after.getIdactividad()) {
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		if(before.getIdordenservicio() != after.getIdordenservicio()) {
			temp += "idordenservicio = ?, ";
			lista.add(after.getIdordenservicio());
		}
		if(before.getIdmotivo() != after.getIdmotivo()) {
			temp += "idmotivo = ?, ";
			lista.add(after.getIdmotivo());
		}
		if(before.getIdestatus() != after.getIdestatus()) {
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null old date that differs, including a new null. The
		// second covers an old null replaced by a value. Two nulls add nothing.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// The statement still equals the bare prefix only when no column was appended, and then an
		// empty string is returned.
		if(!temp.equals("UPDATE siat.actividadescanceladas SET ")) {
			// This drops the trailing ", " from the last SET entry. For example, "SET idmotivo =
			// ?, " becomes "SET idmotivo = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idactividad = ? AND idordenservicio = ?";
			lista.add(after.getIdactividad());
			lista.add(after.getIdordenservicio());
			// The result is only text with the values filled in, for lastQuery. It is never
			// executed here.
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

}
