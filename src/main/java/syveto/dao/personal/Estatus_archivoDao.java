package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Estatus_archivo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every method opens its own connection with persistencia.connect(server) and closes it in
 * finally. lastQuery keeps the last statement with its values rendered, for logging.
 */
public class Estatus_archivoDao implements GenericDao<Estatus_archivo>{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.estatus_archivo";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.estatus_archivo";
	private static final String FIND_BY_ID = "SELECT * FROM personal.estatus_archivo WHERE id_estatus_archivo = ? ";
	private static final String INSERT = "INSERT INTO personal.estatus_archivo VALUES (null,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.estatus_archivo VALUES (null,?,?)";
	private static final String DELETE = "DELETE FROM personal.estatus_archivo WHERE id_estatus_archivo = ? ";
	private static final String UPDATE = "UPDATE personal.estatus_archivo SET nombre = ?, estatus = ? WHERE id_estatus_archivo = ?";
	
	/**
     * Matodo para inicializar la persistencia y el servidor, al estar anotado con el inject
     * podemos agregar otro constructor o parametro de la forma
     *      @Inject public Shema(entidades...) 
     * para poder inicializar un atributo desde Shema
     * 
     * @param persistencia conexion para ala base de datos. Se requiere anotar ala clase de complemento Persistencia
     * 			como
     * 				@Named("Other_Server") for implement.
     * @param server servidor al que se desea conectar. Se requiere anotar ala clase de complemento String server como
     * 			@Named("Other_Server") for implement.
     */
	@Inject
	public Estatus_archivoDao(Persistencia persistencia, @Named("Server13")String server){
		this.persistencia=persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	/**
	 * @return query ejecutado por ultima vez
	 */
	public String  getLastQuery()
	{
		return lastQuery;
	}

	
	/**
	 * @param o En este caso es de la Clase del modelo Estatus_archivo
	 * para insertar un nuevo mapeo para una tabla en la base de datos
	 * 
	 * Si el registro SI se inserta, regresa su clave generada
	 * Si el registro NO se inserta, regresa su valor -1
	 */
	@Override
	public long create(Estatus_archivo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (isIGNORE())
			{
				// RETURN_GENERATED_KEYS is a static constant of Statement, so reading it through
				// the still-null ps does not dereference ps.
				ps=conn.prepareStatement(INSERT_IGNORE, ps.RETURN_GENERATED_KEYS);
			}
			else
			{
				ps=conn.prepareStatement(INSERT, ps.RETURN_GENERATED_KEYS);
			}
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstatus());


			if (isIGNORE())
			{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}
			else
			{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}

			// key starts as the affected-row count and is replaced by the generated id only when a
			// key row comes back. Otherwise the count is returned, for example 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 means an SQL error, which is different from the 0 that can come back when no row
			// is inserted.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * @param obj En este caso es de la Clase del modelo Estatus_archivo
	 * para actualizar un mapeo en una tabla en la base de datos
	 */
	@Override
	public int edit(Estatus_archivo obj) {
		lastQuery="";
		// The current row is loaded first so the statement kept in lastQuery can list only the
		// changed columns. A missing id returns -1 without running the UPDATE.
		Estatus_archivo original = find(obj);
		if(original!=null){
			Estatus_archivo o=obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps=conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstatus());

				pp.setInt(i++, o.getId_estatus_archivo());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key =  ps.executeUpdate();
				if (key >= 0)
				{
					// After the update runs, the full statement in lastQuery is replaced by the
					// shorter changed-columns form, which is "" when nothing differed.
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
	 * @param o En este caso es de la Clase del modelo Estatus_archivo
	 * para eliminar un mapeo en una tabla en la base de datos
	 */
	@Override
	public int remove(Estatus_archivo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps=conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_estatus_archivo());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
	 * @param o En este caso es de la Clase del modelo Estatus_archivo.
	 * para obtener un objeto por su id
	 */
	@Override
	public Estatus_archivo find(Estatus_archivo o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			ps=conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_estatus_archivo());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs=ps.executeQuery();
			// Both a missing row and an SQL error return null, so the two cannot be told apart by
			// the result.
			if(!rs.next())
				return null;
			o=getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * @param cb objeto de criterios generales tipo CriteriaBuilder
	 * @param jb lista de relaciones que se desea obtener
	 * 
	 * para obtener una lista del objeto Estatus_archivo que cumpla con los
	 * criterios y relaciones pasados por parametros
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder gives an empty list. A database error gives null, so callers must
		// handle both.
		if (jb == null)
		{
			return new ArrayList<>();
		}
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
	
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else
			{
				// WHERE is added only when there are bound values. Otherwise the criteria text is
				// appended as is and must supply any keyword it needs.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
				else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						// Values are bound in list order starting at 1, so they must match the
						// order of the ? marks in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else
			{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				// A fresh iterator is taken for every row, so mapping always restarts at the first
				// join.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * @param cb objeto de criterios generales tipo CriteriaBuilder
	 * 
	 * para obtener una lista del objeto Estatus_archivo que cumpla con los
	 * criterios pasados por parametros
	 */
	@Override
	public List<Estatus_archivo> findBy(CriteriaBuilder cb) {
		lastQuery="";
		Estatus_archivo o = null;
		List<Estatus_archivo> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null)
			{
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
				else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else
			{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * para obtener una lista con todos los objetos de Estatus_archivo 
	 */
	@Override
	public List<Estatus_archivo> findAll() {
		return findBy(null);
	}
	
	/**
	 * @param cb objeto de criterios generales tipo CriteriaBuilder
	 * @param Se le manda un query personalizado para obtener el numero de filas 
	 * 		con el query del padre, es decir con tablas relacionadas.
	 * 
	 * para obtener la cantidad de registros que hay en la tabla
	 * del objeto Estatus_archivo que cumplan con los criterios
	 * pasados por parametros y con el query especificado por parametro
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null)
			{
				ps = conn.prepareStatement(query);
			}
			else
			{
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
			int i = 1;
			if (cb != null)
			{
				if (cb.getValuesList() != null)
				{
					for (Object value : cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else
			{
				lastQuery = query;
			}
			
			rs=ps.executeQuery();
			// Returns 0 if the count query yields no row and -1 on error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
	    } catch ( SQLException ex ) {
	    	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	    	return -1;
	    } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * @param cb objeto de criterios generales tipo CriteriaBuilder
	 * 
	 * para obtener la cantidad de registros que hay en la tabla
	 * del objeto Estatus_archivo que cumplan con los criterios
	 * pasados por parametros
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// query must be a SELECT COUNT-style statement whose first column holds the number,
		// because only getInt(1) is read.
		return getCount(cb, "SELECT COUNT(*) FROM personal.estatus_archivo");
	}

	/**
	 * Para obtener la cantidad de registros en total en la tabla
	 * del objeto Estatus_archivo
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Para obtener la fecha actual del servidor MySQL
	 */
	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// The timestamp comes from the database server's clock, not the JVM's.
			ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs=ps.executeQuery();
			if(!rs.next()) {
				return null;
			}
			java.util.Date o=rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * @param rs objeto resultset de donde se optendra el valor de las claves
	 * 
	 * para obtener el valor de las columnas en un result set para ser mapeado en un objeto Estatus_archivo
	 * 
	 * regresa un objeto Estatus_archivo con los valores optenidos en el resultset
	 */
	@Override
	public Estatus_archivo getEntityFromRS(ResultSet rs) throws SQLException {
		Estatus_archivo o=null;
		if(rs!=null){
			o= new Estatus_archivo();
			// Columns are read by plain name, for single-table results such as FIND_BY_ID and
			// FIND_BY_BASE.
			o.setId_estatus_archivo(rs.getInt("id_estatus_archivo"));

			o.setNombre(rs.getString("nombre"));

			o.setEstatus(rs.getInt("estatus"));

			return o;
		}
		return null;
	}

	/**
	 * @param rs objeto resultset de donde se optendra el valor de las claves
	 * @param index iniciar la lectura desde la columna con ese indice
	 * @param join lista con las relaciones a leer
	 * @param actual relacion actual a leer en el modelo
	 * 
	 * para obtener todos los valores de los objetos
	 * relacionados en una consulta SQL junto con
	 * los valores del objeto principal para ser
	 * mapeados en un objeto ModelMap
	 * 
	 * regresa un objeto ModelMap con los objetos
	 * que indica la relacion pasada por parametro
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Estatus_archivo o = null;
		if (rs != null && join != null)
		{
			String alias=null;
			// On the first call, actual is null and this table takes its alias from the first join
			// in the iterator. Later calls receive their own Join from the previous DAO.
			if (actual != null)
			{
				alias = actual.getAlias();
			}
			else
			{
				if (join.hasNext())
				{
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Estatus_archivo();

			// Columns are read by the label "alias.column", not by index, so the joined SELECT
			// must expose them under the alias from the Join.
			o.setId_estatus_archivo(rs.getInt(alias + ".id_estatus_archivo"));
			// index is advanced once per column of this table, three in all, so the next DAO
			// starts after them.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

			// The next join is handed to its own DAO, which consumes the rest of the iterator.
			// Only the last DAO in the chain creates the ModelMap, and each level then adds its
			// model on the way back.
			if (join.hasNext())
			{
				@SuppressWarnings("rawtypes")
				Join j = join.next();
				if (j.getDao()==null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// The iterator is shared, so each DAO advances the same cursor through the join
				// list.
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
			{
				mc = new ModelMap(new HashMap<>());
			}
			// The model is stored under its alias, so two joins with the same alias would collide
			// in the map.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the columns whose values differ between before and
	 * after, with the values filled in; it returns "" when nothing changed. For example, before
	 * (id 7, "Activo", 1) and after (id 7, "Activo", 2) give "UPDATE personal.estatus_archivo SET
	 * estatus = 2 WHERE id_estatus_archivo = 7" in the DBUtils rendering.
	 */
	private String getShortUpdate(Estatus_archivo before, Estatus_archivo after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.estatus_archivo SET ";
		if (before.getId_estatus_archivo() != after.getId_estatus_archivo())
		{
			temp += "id_estatus_archivo = ?, ";
			lista.add(after.getId_estatus_archivo());
		}
		// before's nombre must not be null, because equals is called on it.
		if (!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if (before.getEstatus() != after.getEstatus())
		{
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!temp.equals("UPDATE personal.estatus_archivo SET "))
		{
			// Drops the trailing ", " left by the last column added.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE id_estatus_archivo = ?";
			lista.add(after.getId_estatus_archivo());

			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		return "";
	}

	/**
	 * @return if is IGNORE
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * @param IGNORE insert ignore statemen
	 */
	public void setIGNORE(boolean IGNORE) {
		// The flag stays set for every later create on this instance until it is reset.
		this.IGNORE = IGNORE;
	}
}
