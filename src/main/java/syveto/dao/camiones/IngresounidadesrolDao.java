package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ingresounidadesrol;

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
 * DAO for camiones.ingresounidadesrol, a table whose rows are identified by the three columns
 * idingresounidad, idrol and tabla together. Each method opens its own connection to the injected
 * server and closes it in finally. lastQuery is reset at the start of each query method and holds
 * the SQL with its values filled in, for logging.
 */
public class IngresounidadesrolDao implements GenericDao<Ingresounidadesrol> {
	/**
	 * Objeto que maneja la conexion a la base de datos.
	 */
	protected Persistencia persistencia;
	/**
	 * String del servidor donde se hara al consulta.
	 */
	protected String server;

	/**
	 * String que almacena el ultimo query que se ejecuto.
	 */
	protected String lastQuery = "";
	/**
	 * String con el conteo de la tabla. SELECT count(*) FROM camiones.ingresounidadesrol;
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ingresounidadesrol";
	/**
	 * Query base. SELECT * FROM camiones.ingresounidadesrol;
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ingresounidadesrol";
	/**
	 * Query select by id. SELECT * FROM camiones.ingresounidadesrol WHERE
			idingresounidad = ? AND idrol = ? AND tabla = ?
	 */
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ingresounidadesrol WHERE "
				+ "idingresounidad = ? AND idrol = ? AND tabla = ? ";
	/**
	 * script sql para hacer la insercion de un registro.
	 * INSERT INTO camiones.ingresounidadesrol VALUES (?,?,?)
	 */
	private static final String INSERT = "INSERT INTO camiones.ingresounidadesrol VALUES (?,?,?)";
	/**
	 * Script sql para eliminar un registro.
	 * DELETE FROM camiones.ingresounidadesrol WHERE 
			idingresounidad = ? AND idrol = ? AND tabla = ? 
	 */
	private static final String DELETE = "DELETE FROM camiones.ingresounidadesrol WHERE "
				+ "idingresounidad = ? AND idrol = ? AND tabla = ? ";
	/**
	 * Script sql para editar un registro (add pk).
	 * UPDATE camiones.ingresounidadesrol SET idingresounidad = idingresounidad WHERE
			idingresounidad = ? AND idrol = ? AND tabla = ?
	 */
	private static final String UPDATE = "UPDATE camiones.ingresounidadesrol SET idingresounidad = idingresounidad WHERE "
				+ "idingresounidad = ? AND idrol = ? AND tabla = ?";
	
	/**
	 * Constructor de la clase. Recibe la clase encargada de manejar la
	 * persistencia y el nombre del servidor de la conexion.
	 * @param persistencia
	 * @param server
	 */
	@Inject
	 public IngresounidadesrolDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Obtiene el ultimo query que se queria ejecuto.
	 * @return
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the executeUpdate row count, not a generated key: 1 when a row is inserted, -1 on
	 * SQLException.
	 */
	@Override
	public long create(Ingresounidadesrol o) {
		lastQuery = "";
		//declaracion de PreparedSatatement y ResultSet
		PreparedStatement ps = null;

		ResultSet rs = null;
		//Obtencion de conexion a la base de datos
		Connection conn = persistencia.connect(server);	
		try{
			//Preparar el script a ejecutar
			ps = conn.prepareStatement(INSERT);
			//Pasar el script al objeto auxiliar
			PreparedParams pp = new PreparedParams(ps);
			// INSERT has no column list, so the binding order must match the table's column order:
			// idingresounidad, idrol, tabla.
			int i = 1;
			//Set del pk
			pp.setLong(i++, o.getIdingresounidad());
			//Inicializacion de los datos a insertar
			pp.setInt(i++, o.getIdrol());
			pp.setString(i++, o.getTabla());
			//Ejecutando script
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			//Obteniedo respuesta de la ejecucion
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			//Cerrar recursos
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns -1 without touching the database when find returns no row for the given keys.
	 */
	@Override
	public int edit(Ingresounidadesrol obj) {
		lastQuery = "";
		Ingresounidadesrol original = find(obj);
		//Verificar que el obj a editar si exista
		if(original != null){
			Ingresounidadesrol o = obj;
			//Declaracion de PreparedStatement y ResultSet
			PreparedStatement ps = null;
			ResultSet rs = null;
			//Obteniendo conexion a la base de datos
			Connection conn = persistencia.connect(server);
			try{
				//Preparar el script a ejecutar
				ps = conn.prepareStatement(UPDATE);
				//Pasar el script al objeto auxiliar
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				//Inicializar los campos con sus datos del obj que recibimos
				pp.setLong(i++, o.getIdingresounidad());
				pp.setInt(i++, o.getIdrol());
				pp.setString(i++, o.getTabla());

				//Ejecutando script
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so after a successful execute
				// lastQuery is always replaced by the short form built from the fields that
				// differ.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(
					getClass(), Level.SEVERE,
					ex, lastQuery,
					Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				//Cerrar recursos
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Returns the number of deleted rows: 0 when no row matches all three keys, -1 on
	 * SQLException.
	 */
	@Override
	public int remove(Ingresounidadesrol o) {
		lastQuery = "";
		//declaracion de PreparedSatatement y ResultSet
		PreparedStatement ps = null;

		ResultSet rs = null;
		//Obtencion de conexion a la base de datos
		Connection conn = persistencia.connect(server);
		
		try{
			//Preparando script a ejecutar
			ps = conn.prepareStatement(DELETE);
			//Pasando script a obj auxiliar
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //Inicializar los valores del obj que se recibio para realizar el delete
      		pp.setLong(i++, o.getIdingresounidad());
      		pp.setInt(i++, o.getIdrol());
      		pp.setString(i++, o.getTabla());

      		//Ejectando query
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
          	//Verificando que si se haya borrado el registro.
          	int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			//Cerrando recursos
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns a new object built from the first matching row, or null both when nothing matches
	 * and on SQLException.
	 */
	@Override
	public Ingresounidadesrol find(Ingresounidadesrol o) {
		lastQuery = "";
		//declaracion de PreparedSatatement y ResultSet
		PreparedStatement ps = null;

		ResultSet rs = null;
		//Obtencion de conexion a la base de datos
		Connection conn = persistencia.connect(server);
		try{
			//Preparar el script a ejecutar
			ps = conn.prepareStatement(FIND_BY_ID);
			//Pasar el script al objeto auxiliar
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			//Inicializacion de los datos en el prepareStatement con el obj que se recibio
			pp.setLong(i++, o.getIdingresounidad());
			pp.setInt(i++, o.getIdrol());
			pp.setString(i++, o.getTabla());

			//Ejecutando script
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			//Obteniendo resultado de la ejecucion del select
			rs = ps.executeQuery();
			//Obteniendo el primer objeto del resultado
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			//Cerrar recursos
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Returns an empty list when jb is null, and null on any exception. That includes the
	 * RuntimeException thrown by getMapFromRS when a join has no DAO class.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			//Verificar si se usara criteria o se hara el query tal cual todo
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// " WHERE " is added only when the criteria has values. Otherwise the criteria
				// text is appended as is, so it must supply its own spacing and keywords.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}
			}
			//Si el criteria llega nulo o con valores nulos, se supone que la funcion quiere hacer el query sin WHERE
			int i = 1;
			// Values are bound in list order from index 1, so they must match the order of the ?
			// placeholders in getPreparedCriteria.
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row starts at column index 1 with a fresh iterator, so the first join's
				// alias is taken again for every row.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			//Cerrar recursos
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Same WHERE rules as the join variant, but over FIND_BY_BASE. Null on SQLException, an empty
	 * list when no rows match.
	 */
	@Override
	public List<Ingresounidadesrol> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Ingresounidadesrol o = null;
		List<Ingresounidadesrol> list = new ArrayList<Ingresounidadesrol>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			//Verificar si se usara criteria o se hara el query tal cual todo
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
				}				
			}
			//Si el criteria llega nulo o con valores nulos, se supone que la funcion quiere hacer el query sin WHERE
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			//Cerrar recursos
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria makes findBy run FIND_BY_BASE with no WHERE.
	 */
	@Override
	public List<Ingresounidadesrol> findAll() {
		return findBy(null);
	}
	
	/**
	 * query is used as raw SQL and should select a single count column. Returns 0 when the result
	 * has no row, -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			//Verificar si se usara criteria o se hara el query tal cual todo
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query+ " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
				}
				
			}
			//Si el criteria llega nulo o con valores nulos, se supone que la funcion quiere hacer el query sin WHERE
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query+ cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = query;
			}
			//Ejecutar el script
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			//Cerrar recursos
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
	 * The time comes from the database server's clock, not the JVM's.
	 */
	@Override
	public Date getCurrentDate() {
	    PreparedStatement ps = null;
	    ResultSet rs = null;
	    Connection conn = persistencia.connect(server);
	    try{
	       //Preparar el script a ejecutar
	       ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
	      
	       //Obteniendo resultado de la ejecucion del select
	       rs = ps.executeQuery();
	       //Obteniendo el primer objeto del resultado
	       if(rs.next()){
	           Date o = rs.getTimestamp(1);
	          return o;
	       }
	       return null;
	    }catch(SQLException ex){
	       LoggerUtils.printLog(
	               getClass(),
	               Level.SEVERE,
	               ex,
	               "SELECT CURRENT_TIMESTAMP",
	               Thread.currentThread().getStackTrace());
	       return null;
	    }finally{
	       //Cerrar recursos
	       DBUtils.close(ps);
	       DBUtils.close(rs);
	       DBUtils.close(conn);
	    }
	}

	/**
	 * Reads the current row by column name and does not move the cursor. A null rs gives null.
	 */
	@Override
	public Ingresounidadesrol getEntityFromRS(ResultSet rs) throws SQLException {
		Ingresounidadesrol o = null;
		//Instanciando obj y poniendo sus valores de acuerdo al registro actual del ResultSet
		if(rs != null){
			o = new Ingresounidadesrol();
			//Set de los campos
			o.setIdingresounidad(rs.getLong("idingresounidad"));
			o.setIdrol(rs.getInt("idrol"));
			o.setTabla(rs.getString("tabla"));
			return o;
		}
		return null;
	}
	
	/**
	 * Builds one ModelMap per row by recursing along the join list. Each DAO reads its own columns
	 * under the label "alias.column", hands the iterator to the next join's DAO, and adds its
	 * model to the map on the way back.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws 
	SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ingresounidadesrol o = null;
		//Instanciando obj y poniendo sus valores de acuerdo al registro actual del ResultSet
		if(rs != null && join != null){
			String alias = null;
			// On the first call actual is null, so the first join in the iterator supplies this
			// table's alias. Later calls get their join from the caller.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j  = join.next();
					alias = j.getAlias();
				}
			}
			o = new Ingresounidadesrol();
			//Set de los campos
			o.setIdingresounidad(rs.getLong(alias+"."+"idingresounidad"));
			// index advances once per column read. Starting at 1, it is 4 when passed to the next
			// DAO.
			index++;
			o.setIdrol(rs.getInt(alias+"."+"idrol"));
			index++;
			o.setTabla(rs.getString(alias+"."+"tabla"));
			index++;
			// The next join's DAO class is resolved through the injector. Its getMapFromRS
			// consumes the rest of the iterator.
			if(join.hasNext()){
				Join j  = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String, Object> ());
			}
			// The map is created by the last DAO in the chain, so models are added in reverse join
			// order.
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a logging string only; it is never executed. It lists only fields whose values
	 * differ, and returns "" when none differ.
	 */
	private String getShortUpdate(Ingresounidadesrol before, Ingresounidadesrol after)throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.ingresounidadesrol SET ";
		//Recorrer cada atributo, y verificar si hubo algun campo modificado
		
		if(before.getIdingresounidad() != after.getIdingresounidad()){
			temp += "idingresounidad = ?, ";
			lista.add(after.getIdingresounidad());
		}
		
		if(before.getIdrol() != after.getIdrol()){
			temp += "idrol = ?, ";
			lista.add(after.getIdrol());
		}
		
		if(!before.getTabla().equals(after.getTabla()))
			{
			temp += "tabla = ?, ";
			lista.add(after.getTabla());
		}
		
		//Si hubo cambios, preparar el query con los campos modificados y regresar el query a la funcion que lo solicita
		if(!temp.equals("UPDATE camiones.ingresounidadesrol SET ")){
			// Drops the trailing ", " left by the last field. "SET idrol = ?, " becomes "SET idrol
			// = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idingresounidad = ? AND idrol = ? AND tabla = ?";
    		// The WHERE values come from the edited object, appended after the SET values to match
    		// the placeholder order.
    		lista.add(after.getIdingresounidad());
			lista.add(after.getIdrol());
			lista.add(after.getTabla());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		//De lo contrario regresar una string vacio
   		return "";
	}
}
