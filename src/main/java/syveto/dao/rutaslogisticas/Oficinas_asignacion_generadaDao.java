package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Oficinas_asignacion_generada;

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

/**
 * Clase Dao que implementa la interface {@link syveto.core.GenericDao} que contiene los
 * métodos de acciones en BD generales presentes en la mayoría de los DAO de los modelos, y usando esta
 * surgen las querys especiales.
 *
 * @see syveto.core.GenericDao
 * @see com.syveto.criteriaapi.core.CriteriaBuilder
 * @see syveto.core.ModelMap
 * @see syveto.core.Join
 * @see syveto.core.JoinBuilder
 */
public class Oficinas_asignacion_generadaDao implements GenericDao<Oficinas_asignacion_generada>{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	
	//Querys
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.oficinas_asignacion_generada";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.oficinas_asignacion_generada";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.oficinas_asignacion_generada WHERE idoficina = ? AND fechamod = ? ";
	private static final String INSERT = "INSERT INTO rutaslogisticas.oficinas_asignacion_generada VALUES (?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.oficinas_asignacion_generada WHERE idoficina = ? AND fechamod = ? ";
	private static final String UPDATE = "UPDATE rutaslogisticas.oficinas_asignacion_generada SET horamod = ? WHERE idoficina = ? AND fechamod = ?";
	
	/**
	 * Constructor con inyección de dependencias para la clase {@link syveto.core.Persistencia} 
	 * y el nombre del servidor.
	 * 
	 * @param persistencia atributo injectado con @inject
	 * @param server atributo injectado con @Named()
	 */
	@Inject
	public Oficinas_asignacion_generadaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	/**
	 * Método create de la clase (Oficinas_asignacion_generadaDao). Realiza una inserción en la base de datos 
	 * con los datos de su parámetro.
	 * 
	 * @param o Object de tipo modelo (Oficinas_asignacion_generada).
	 * @return key (long) número de filas afectadas, o -1 en caso de error.
	 * @see PreparedStatement#executeUpdate()
	 */
	@Override
	public long create(Oficinas_asignacion_generada o) {
		// lastQuery is per instance and is reset at the start of each call, so it only reflects
		// the most recent call on this DAO.
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		// Every method opens its own connection and closes it, together with the statement and
		// result set, in finally.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// INSERT has no column list, so these bindings must stay in the table's column order:
			// idoficina, fechamod, horamod.
			pp.setString(i++, o.getIdoficina());
			// Null dates and times are passed through as null; otherwise the value is converted to
			// java.sql.Date or java.sql.Time from its millisecond value.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// Returns the number of rows inserted, not a generated key.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 signals a failed insert; zero or more is the affected row count.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Método edit de la clase (Oficinas_asignacion_generadaDao). Realiza una actualización en la base de datos
	 * con los datos de su parametro Object (Oficinas_asignacion_generada) modificado, y lo compara contra el objeto
	 * original para generar la query de update.
	 * 
	 * @param obj Objeto de tipo modelo (Oficinas_asignacion_generada).
	 * @return key (int) número de filas afectadas, o -1 si no existe el registro o hay error.
	 * @see {@link #find(Oficinas_asignacion_generada)} {@link PreparedStatement} {@link #getShortUpdate(Oficinas_asignacion_generada, Oficinas_asignacion_generada)}
	 */
	@Override
	public int edit(Oficinas_asignacion_generada obj) {
		lastQuery = "";
		
		// The row must already exist under the key carried by obj; otherwise no connection is
		// opened and -1 is returned.
		Oficinas_asignacion_generada original = find(obj);
		if(original != null){
			Oficinas_asignacion_generada o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				// Binding order follows the UPDATE placeholders: horamod first, then the key pair
				// idoficina and fechamod. Only horamod is written, so changing idoficina or
				// fechamod on obj selects a different row instead of renaming one.
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setString(i++, o.getIdoficina());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				if(key >= 0){
					// After a successful update, lastQuery holds a reduced statement listing only
					// the columns that differ from the stored row, or "" when nothing changed. It
					// is a log text, not the statement that ran.
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	/**
	 * Método remove de la clase (Oficinas_asignacion_generadaDao). Realiza una eliminación en la base de datos
	 * con la propiedad del objeto dato su parámetro. 
	 * 
	 * @param o Objeto de tipo modelo (Oficinas_asignacion_generada).
	 * @return key (int) número de filas afectadas, o -1 en caso de error.
	 * @see PreparedStatement#executeUpdate()
	 */
	@Override
	public int remove(Oficinas_asignacion_generada o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Método find de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * con los datos de su parámetro.
	 * 
	 * @param o Objeto de tipo modelo (Oficinas_asignacion_generada).
	 * @return o (Oficinas_asignacion_generada) con los datos encontrados, o null.
	 * @see {@link PreparedStatement} {@link ResultSet#next()}
	 */
	@Override
	public Oficinas_asignacion_generada find(Oficinas_asignacion_generada o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			// Only the first matching row is used.
			if (!rs.next())
				return null;
			// The returned object is a new instance built from the row, not the argument.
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
	 * Método findBy de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * con los Criterios dados en su parámetro.
	 * 
	 * @param cb tipo CriteriaBuilder.
	 * @param jb tipo JoinBuilder.
	 * @return list (List<{@link syveto.core.ModelMap}) de las entidades con los datos vinculados a jb.
	 * @see PreparedStatement#setObject(int, Object) ResultSet#next()
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder returns an empty list without touching the database. Errors return
		// null, so callers must handle both cases.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			} else{
				// With a non-empty values list the criteria text is preceded by " WHERE ".
				// Otherwise it is appended as is, directly after the base query.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order starting at index 1, so they must match the
					// order of the "?" in the criteria text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else{
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			}else{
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Método findBy de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * con los Criterios dados en su parámetro.
	 * 
	 * @param cb Objeto de tipo (com.syveto.criteriaapi.core.CriteriaBuilder).
	 * @return list (List<{@link Oficinas_asignacion_generada}) con las entidades encontradas.
	 * @see {@link PreparedStatement} {@link ResultSet#next()}
	 */
	@Override
	public List<Oficinas_asignacion_generada> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Oficinas_asignacion_generada o = null;
		List<Oficinas_asignacion_generada> list = new ArrayList<Oficinas_asignacion_generada>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				// Same criteria rule as the join variant: " WHERE " is added only when the values
				// list is non-empty.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}
			
			// An empty list means no rows matched; null means the query failed.
			return list;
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
	 * Metodo que devuelve todas las entidades.
	 * 
	 * @return list (List<{@link Oficinas_asignacion_generada}) con las entidades encontradas.
	 * @see #findBy(CriteriaBuilder)
	 */
	@Override
	public List<Oficinas_asignacion_generada> findAll() {
		// Passing null runs FIND_BY_BASE with no criteria, returning every row of the table.
		return findBy(null);
	}
	
	/**
	 * Método getCount de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * que regresa la cantidad de elementos de la tabla Oficinas_asignacion_generada.
	 * 
	 * @param cb Tipo CriteriaBuilder
	 * @param query tipo String con query predeterminado.
	 * @return rows (int) número de filas (elementos), o -1 en caso de error.
	 * @see {@link #getCount(CriteriaBuilder)} {@link PreparedStatement} {@link ResultSet}
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query must return the count in its first column. Criteria are appended exactly as in
		// findBy.
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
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
			
			// Returns 0 when the query yields no row and -1 on SQLException.
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	/**
	 * Método getCount de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * que regresa la cantidad de elementos de la tabla Oficinas_asignacion_generada.
	 * 
	 * @param cb Tipo CriteriaBuilder
	 * @return rows (int) número de filas (elementos).
	 * @see {@link #getCount(CriteriaBuilder, String)}
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}
	
	/**
	 * Método getCount de la clase (Oficinas_asignacion_generadaDao). Realiza una consulta en la base de datos
	 * que regresa la cantidad de elementos de la tabla Oficinas_asignacion_generada.
	 * 
	 * @return rows (int) número de filas (elementos).
	 * @see #getCount(CriteriaBuilder)
	 */
	@Override
	public int getCount(){
		return this.getCount(null);
	}
	
	/**
	 * Método utilizado para obtener la fecha de la base de datos en forma {@link java.util.Date}.
	 * 
	 * @return o Objeto tipo {@link java.util.Date} con la fecha del servidor.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		java.util.Date o = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The time comes from the database server, not the local clock. This method leaves
			// lastQuery unchanged.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			
			if (!rs.next())
				return null;
			o = rs.getTimestamp(1);
			
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	/**
	 * Método getEntityFromRS de la clase (Oficinas_asignacion_generadaDao). Construye un objeto tipo 
	 * Oficinas_asignacion_generada a partir de la fila actual del ResultSet.
	 * 
	 * @param rs Result Set de la query.
	 * @return o. (Oficinas_asignacion_generada) entidad de tipo modelo especificado, o null si rs es null.
	 * @throws SQLException (ResultSet.getString())
	 * @see #getMapFromRS(ResultSet, int, Iterator, Join)
	 * @see java.sql.ResultSet
	 */
	@Override
	public Oficinas_asignacion_generada getEntityFromRS(ResultSet rs) throws SQLException {
		Oficinas_asignacion_generada o = null;
		if (rs != null) {
			o = new Oficinas_asignacion_generada();
			
			// Reads by column name from the row the cursor is on, so the caller must have called
			// next() first.
			o.setIdoficina(rs.getString("idoficina"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			
			return o;
		}
		return null;
	}
	
	/**
	 * Método getMapFromRs de la clase (Oficinas_asignacion_generadaDao). Devuelve el objeto tipo ModelMap 
	 * para los JoinBuilder, delegando en el dao del siguiente join cuando existe.
	 * 
	 * @param rs Result Set de la query.
	 * @param index (int) número del elemento al cual se refiere este map.
	 * @param join Lista iterable de tipo Join
	 * @param actual (Join) join actual, o null para tomar el primero del iterador.
	 * @return mc (syveto.core.ModelMap) con los datos asociados.
	 * @throws SQLException (ResultSet.getString())
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 * @see #getEntityFromRS(ResultSet) ResultSet.getString("entity.field")
	 * @see syveto.core.InjectorContainer#getInject()
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Oficinas_asignacion_generada o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()) {
				Join j = join.next();			
				alias = j.getAlias();
			}
			o = new Oficinas_asignacion_generada();
			// Columns are read by "alias.column" label, so the join query must expose them under
			// that alias. index is not used for reading; it only advances.
			o.setIdoficina(rs.getString(alias+".idoficina"));
			// index moves one step per column read. With three columns, an index of 1 on entry is
			// passed on as 4.
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
			// The iterator is shared along the chain. Each DAO takes the next Join and recurses,
			// and the innermost call creates the ModelMap. Each level then adds its own model
			// under its alias on the way back.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Método auxiliar para hacer una comparación entre el objeto modificado y su original, para determinar 
	 * qué valores fueron modificados e ir armando la parte "SET" de la query reducida.
	 * 
	 * @param before Object Original.
	 * @param after Object modificado.
	 * @return temp. (String) con la query armada reducida y parametrizada, o "" si no hubo cambios.
	 * @throws SQLException.
	 */
	private String getShortUpdate(Oficinas_asignacion_generada before, Oficinas_asignacion_generada after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE rutaslogisticas.oficinas_asignacion_generada SET ";
		// Each column is compared separately. The first branch handles a non-null stored value.
		// The else-if catches a change between null and non-null, so before null with after set is
		// included, and both null is skipped.
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(!temp.equals("UPDATE rutaslogisticas.oficinas_asignacion_generada SET ")){
			// Drops the trailing ", " left by the last SET item before the WHERE is appended.
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE idoficina = ? AND fechamod = ?";
			// The key values come from after, in the same order as the WHERE placeholders.
			lista.add(after.getIdoficina());
			lista.add(after.getFechamod());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
