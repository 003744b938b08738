package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Remolquerelacioninspecciontaller;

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

/**
 * DAO para la Entidad Remolquerelacioninspecciontaller
 */
public class RemolquerelacioninspecciontallerDao implements GenericDao<Remolquerelacioninspecciontaller> {
	/**
	 * Manejador de altas, bajas, cambios y consultas
	 */
	protected Persistencia persistencia;

	/**
	 * Atributo de tipo String que contiene el identificador del servidor al
	 * que se realizaran las peticiones.
	 */
	protected String server;

	/**
	 * Almacena la ultima consulta ejecutada.
	 */
	protected String lastQuery = "";

	/**
	 * lastQuery is an instance field reset at the start of each call, so concurrent calls on one
	 * instance overwrite each other's value.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Constante de String que almacena el query necesario para obtener el
     *  total de registros de la tabla que representa la entidad en la base de
     * datos, segun las restricciones especificadas por el CriteriaBuilder
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.remolquerelacioninspecciontaller";

    /**
     * Constante de String que almacena el query necesario para obtener
     * todos los registros de la tabla que representa la entidad en la base de
     * datos.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.remolquerelacioninspecciontaller";

    /**
     * Constante de String que almacena el query necesario para obtener un
     * registro de la tabla que representa la entidad en la base de datos, de
     * acuerdo al identificador especificado.
     *
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.remolquerelacioninspecciontaller "
    		+ "WHERE identrada = ? ";

    /**
     * Constante de String que almacena el query necesario para colocar un
     * registro con todos los valores especificados, dentro de la base de datos,
     * en la tabla que representa la entidad.
     *
     */
    private static final String INSERT =
    		"INSERT INTO siat.remolquerelacioninspecciontaller VALUES "
    		+ "(?,?,?,?,?,?)";

    /**
     * Constante de String que almacena el query necesario para eliminar
     * un registro de la base de datos, en la tabla que representa la entidad, de
     * acuerdo con llave primaria proporcionada.
     */
    private static final String DELETE =
    		"DELETE FROM siat.remolquerelacioninspecciontaller WHERE "
    		+ "identrada = ? ";

    /**
     * Constante de String que almacena el query necesario para actualizar
     * en la base de datos un registro de la tabla que representa la entidad, de
     * acuerdo con la llave primaria proporcionada.
     */
    private static final String UPDATE =
    		"UPDATE siat.remolquerelacioninspecciontaller SET "
    		+ "idunidad = ?, idtipounidad = ?, economicoremolque = ?, "
    		+ "fecha = ?, hora = ? WHERE identrada = ?";

	/**
	 * Constructor del objeto Dao
	 * @param persistencia Objeto con las funciones basicas para ejecutar
	 * sentencias SQL.
	 * @param server identificador del servidor al que se realizaran las
	 * peticiones.
	 */
	@Inject
	public RemolquerelacioninspecciontallerDao(Persistencia persistencia,
			@Named("Server205") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Agrega un nuevo registro en la tabla de la entidad correspondiente.
	 * @param o : objeto que contiene la informacion a agregar en la tabla
	 * que representa la entidad.
	 * @return numero de registros insertados o -1 en caso de error
	 */
	@Override
	public long create(Remolquerelacioninspecciontaller o) {
		// DECLARACIONES
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		long key;
		// colocando un registro del objeto
		try {
			// COLOCANDO VALORES
			ps = conn.prepareStatement(INSERT);
			// Configurando parametros
			PreparedParams pp = new PreparedParams(ps);
			// INSERT has no column list, so the six values must follow the table's column order:
			// identrada, idunidad, idtipounidad, economicoremolque, fecha, hora.
			int i = 1;
			pp.setInt(i ++,o.getIdentrada());
			pp.setInt(i ++,o.getIdunidad());
			pp.setInt(i ++,o.getIdtipounidad());
			pp.setInt(i ++,o.getEconomicoremolque());
			// The java.util.Date is converted through its epoch milliseconds, and a null value is
			// sent as SQL NULL. The same applies to hora.
			pp.setDate(i ++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()):null);
			pp.setTime(i ++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// This holds the number of rows affected, not a generated key.
			key = ps.executeUpdate();
			// Returning inside try still runs finally, so the connection is closed before the
			// count reaches the caller.
			return key;
		} catch (SQLException ex) {
		LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	}finally{
		DBUtils.close(rs);
		DBUtils.close(ps);
		DBUtils.close(conn);
	}
	// REGRESANDO ERROR
	return -1;
}

	/**
	 *
	 * Actualiza el registro perteneciente a la tabla que representa la
	 * entidad en la base de datos, con los valores del objeto especificado.
	 * @param obj : objeto que contiene la informacion a actualizar en la
	 * tabla que representa la entidad.
	 * @return numero de registros actualizados o -1 si no se logro hacer el
	 * cambio
	 */
	@Override
	public int edit(Remolquerelacioninspecciontaller obj) {
		// obtiene informacion del entity sin actualizar
		lastQuery = "";
		// The row is read first, on its own connection, to confirm it exists and to keep the
		// previous values for getShortUpdate. If the row is missing, the UPDATE never runs and -1
		// is returned.
		Remolquerelacioninspecciontaller original = find(obj);
		// si se localizo el registro
		if (original != null) {
			Remolquerelacioninspecciontaller o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;
			// realiza la actualizacion del objeto
			Connection conn = persistencia.connect(server);
			try {
				// COLOCANDO VALORES
				ps = conn.prepareStatement(UPDATE);
				// Configurando parametros
				PreparedParams pp = new PreparedParams(ps);
				// The five SET values come first and identrada comes last, matching the
				// placeholders of UPDATE. This statement never changes identrada.
				int i = 1;
				pp.setInt(i ++,o.getIdunidad());
				pp.setInt(i ++,o.getIdtipounidad());
				pp.setInt(i ++,o.getEconomicoremolque());
				pp.setDate(i ++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()):null);
				pp.setTime(i ++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()):null);
				pp.setInt(i ++,o.getIdentrada());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// actualizando registro
				if (key >= 0) {
					// obteniendo las diferencias
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Elimina fisicamente el registro que se localiza con la llave primaria
	 * especificada de la entidad, y tomando como base la tabla relacionada
	 * en la base de datos
	 * @param o - entidad con los datos para eliminar el registro
	 * @return numero de registros eliminados o -1 en caso de error
	 */
	@Override
	public int remove(Remolquerelacioninspecciontaller o) {
		// DECLARACIONES
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key;
		// eliminando el registro del objeto
		try {
			// COLOCANDO VALORES
			ps = conn.prepareStatement(DELETE);

			// Configurando key
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i ++,o.getIdentrada());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 *
	 * Obtiene el registro de la base de datos de la tabla que representa la
	 * entidad, cuyo identificador es el especificado.
	 * @param o: objeto que contiene el identificador con el que se
	 * realizara la busqueda.
	 * @return Objeto con la informacion o null si no se localizo el registro
	 */
	@Override
	public Remolquerelacioninspecciontaller find(Remolquerelacioninspecciontaller o) {
		/** DECLARACIONES */
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/** COLOCANDO VALORES DE PARAMETROS Y CONSULTANDO */
			ps = conn.prepareStatement(FIND_BY_ID);
			// Configurando key
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only identrada is taken from the argument. The result is a new object built from the
			// row.
			pp.setInt(i ++, o.getIdentrada());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// obteniendo el objeto
				o = getEntityFromRS(rs);
			} else{
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// This is reached only after a logged SQLException, so null means an error as well as a
		// missing row.
		return null;
	}

	/**
	 * Obtiene de la tabla correspondiente los registros, junto con sus
	 * relaciones, que cumplan con el CriteriaBuilder especificado.
	 *
	 * @param cb : objeto con los criterios de ordenamiento y
	 * agrupamiento, asi como total de datos por pagina y total de
	 * paginas.
	 * @param jb : objeto con la consulta base y las relaciones a la
	 * entidad que se utilizan
	 * @return List : listado de ModelMap con los registros que coinciden con
	 * los criterios de busqueda especificados, lista vacia si jb es null o
	 * null en caso de error
	 */
	  @Override
	    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
	        // A null JoinBuilder gives an empty list, while a failed query gives null, so callers
	        // can tell the two cases apart.
	        if(jb == null){
	            return new ArrayList<ModelMap>();
	        }
	        lastQuery = "";
	        // declarando objetos
	        ModelMap mm = null;
	        List<ModelMap> list = new ArrayList<ModelMap>();
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        // obteniendo la conexion
	        Connection conn = persistencia.connect(server);
	        try {
	            // agregando a la descripcion las condiciones
	            // hechas en el CriteriaBuilder
	            if (cb == null) {
	                ps = conn.prepareStatement(jb.toString());
	            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
	                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	            } else {
	                // agregando los valores tal y como vienen
	                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	            }
	            int i = 1;
	            // agregando valores de criterios
	            if (cb != null) {
	                if (cb.getValuesList() != null) {
	                    // Values are bound in list order starting at 1, so they must follow the
	                    // order of the ? placeholders in getPreparedCriteria().
	                    for (Object value : cb.getValuesList()) {
	                        ps.setObject(i ++, value);
	                    }
	                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
	                }else{
	                    lastQuery = jb.toString() + cb.getPreparedCriteria();
	                }
	            }else{
	                lastQuery = jb.toString();
	            }
	            // ejecutando la consulta
	            rs = ps.executeQuery();
	            // obteniendo la lista de objetos
	            while (rs.next()) {
	                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	                if (mm != null) {
	                    list.add(mm);
	                }
	            }
	            return list;
	        } catch (Exception ex) {
	            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(ps);
	            DBUtils.close(rs);
	            DBUtils.close(conn);
	        }
	        return null;
	    }

	/**
	 *
	 * Obtiene todos los registros que cumplan con las condiciones especificadas
	 * en el objeto CriteriaBuilder.
	 * @param cb : objeto con los criterios de ordenamiento y agrupamiento, asi
	 * como total de datos por pagina y total de paginas.
	 * @return List : listado con los remolquerelacioninspecciontalleres que coinciden con los criterios de
	 * busqueda especificados o null en caso de error.
	 */
	@Override
	public List<Remolquerelacioninspecciontaller> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Remolquerelacioninspecciontaller o = null;
		List<Remolquerelacioninspecciontaller> list = new ArrayList<Remolquerelacioninspecciontaller>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// agregando a la descripcion las condiciones
            // hechas en el CriteriaBuilder
			if(cb == null) {
			    // With null criteria the whole table is read unfiltered.
			    ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
				     + cb.getPreparedCriteria());
			} else {
			     // agregando los valores tal y como vienen
			     ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
            // agregando valores de criterios
            if (cb != null) {
	            if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i ++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                             + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
			// ejecutando la consulta
			rs = ps.executeQuery();
			// obteniendo la lista de objetos
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Obtiene todos los registros de la tabla correspondiente al presente
	 * objeto DAO.
	 * @return List : listado con todos los remolquerelacioninspecciontalleres
	 * o null en caso de error
	 */
	@Override
	public List<Remolquerelacioninspecciontaller> findAll() {
		// findAll returns every row, or null if the query fails.
		return findBy(null);
	}

	/**
	 * Obtiene el total de remolquerelacioninspecciontalleres, de la base de
	 * datos y de la tabla correspondiente al presente objeto DAO, y que cumplan
	 * con las condiciones especificadas en el objeto CriteriaBuilder que
	 * recibe
	 *
	 * @param cb       objeto con los criterios de ordenamiento y
	 *                 agrupamiento, asi como total de datos por pagina y total de
	 *                  paginas.
     * @param query    consulta mediante la cual se ejecutara el calculo de
	 *                 registros existentes en la BD
	 * @return entero con el total de registros localizados o -1 en caso de
	 * algun error
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// DECLARACION DE OBJETOS
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
		Connection conn = persistencia.connect(server);
        try {
            // agregando a la descripcion las condiciones
            // hechas en el CriteriaBuilder
            if (cb == null) {
                // The query must return the count in its first column. getCount(cb) supplies
                // GET_COUNT for this.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                // agregando los valores tal y como vienen
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            // agregando valores de criterios
            if (cb != null) {
            	if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList()) {
	                    ps.setObject(i ++, value);
	                }
	                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
	                        + cb.getPreparedCriteria(), cb.getValuesList());
	            }else{
	                lastQuery = query + cb.getPreparedCriteria();
	            }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // With no row, rows stays at 0. Only an error returns -1.
            if ((rs.next())) {
    			rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
	        LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// This counts rows using GET_COUNT as the base query.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		// DECLARACIONES
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Preparando la consulta
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			// ejecutando la consulta
			rs = ps.executeQuery();
			// Obteniendo la fecha del servidor
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	  @Override
	    public Remolquerelacioninspecciontaller getEntityFromRS(ResultSet rs) throws SQLException {
	        // declarando objetos
	        Remolquerelacioninspecciontaller o = null;
	        if (rs != null) {
	            o = new Remolquerelacioninspecciontaller();
	            // This reads the row the caller has already moved to with next(). Following JDBC
	            // getInt, a SQL NULL integer is returned as 0.
	            o.setIdentrada(rs.getInt("identrada"));
				o.setIdunidad(rs.getInt("idunidad"));
				o.setIdtipounidad(rs.getInt("idtipounidad"));
				o.setEconomicoremolque(rs.getInt("economicoremolque"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
	        }else{
                return null;
            }
	        return o;
	    }


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		// DECLARANDO OBJETOS
		ModelMap mc = null;
		Remolquerelacioninspecciontaller o = null;
		// verficiando columna en el rs
		if (rs != null && join != null) {
			// obtenemos el primer join pendiente
			String alias = null;
			// When this DAO is called from another DAO, its Join arrives as actual. On the first
			// call actual is null, so the first Join is taken from the iterator and gives this
			// entity its alias.
			if (actual != null) {
				alias = actual.getAlias();
			}else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			// obteniendo el objeto
			o = new Remolquerelacioninspecciontaller();
			// Columns are read by alias-qualified label, so the query built by the JoinBuilder
			// must expose them under these names. Index only counts the six columns read here and
			// is handed on to the next DAO.
			o.setIdentrada(rs.getInt(alias + ".identrada"));
            index = index + 1;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index = index + 1;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index = index + 1;
			o.setEconomicoremolque(rs.getInt(alias + ".economicoremolque"));
            index = index + 1;
			o.setFecha(rs.getDate(alias + ".fecha"));
            index = index + 1;
			o.setHora(rs.getTime(alias + ".hora"));
            index = index + 1;
			// verificamos si hay algun elemento relacionado con join EXTERNO
			if (join.hasNext()) {
				Join j = join.next();
				// A Join with no DAO class cannot be mapped. The RuntimeException thrown here is
				// caught by findBy(cb, jb), which logs it and returns null.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// Each DAO in the chain takes one Join from the shared iterator and passes the
				// same iterator on, so joins are matched to DAOs in the order the JoinBuilder
				// lists them. The innermost DAO creates the ModelMap, and every level adds its own
				// model to it on the way back out.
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
     * Obtiene una cadena con el minimo query para realizar una actualizacion
     * del objeto que se le pasa con los datos actuales
     *
     * @param before: objeto con los datos antiguos del objeto a actualizar,
     * esto para verificar que datos son lo que se cambiaron
     * @param after: objeto con los nuevos cambios para generar el query
     * de actualizacion
     * @return cadena con el query de actualizacion
     */
    private String getShortUpdate(Remolquerelacioninspecciontaller before, Remolquerelacioninspecciontaller after) throws SQLException {
        // DECLARACION DE VARIABLES NECESARIAS
        ArrayList<Object> lista = new ArrayList<Object>();
        // Only fields that differ between before and after are listed. Each one adds its value to
        // lista in the same order as its placeholder.
        String temp = "UPDATE siat.remolquerelacioninspecciontaller SET ";
        // verificando los campos que contienen la informacion, para realizar los
        // cambios necesarios
        					if (before.getIdentrada() != after.getIdentrada()) {
                            temp += "identrada = ?, ";
                            lista.add(after.getIdentrada());
                        }
					if (before.getIdunidad() != after.getIdunidad()) {
                            temp += "idunidad = ?, ";
                            lista.add(after.getIdunidad());
                        }
					if (before.getIdtipounidad() != after.getIdtipounidad()) {
                            temp += "idtipounidad = ?, ";
                            lista.add(after.getIdtipounidad());
                        }
					if (before.getEconomicoremolque() != after.getEconomicoremolque()) {
                            temp += "economicoremolque = ?, ";
                            lista.add(after.getEconomicoremolque());
                        }
                
                // When before is non-null, equals decides, which also catches after being null.
                // The else branch catches before null with after non-null. If both are null,
                // nothing is added.
                if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			            temp += "fecha = ?, ";
			            lista.add(after.getFecha());
			        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			            temp += "fecha = ?, ";
			            lista.add(after.getFecha());
			        }
                
                // Same null handling as fecha.
                if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			            temp += "hora = ?, ";
			            lista.add(after.getHora());
			        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			            temp += "hora = ?, ";
			            lista.add(after.getHora());
			        }
                
        // si se encontraron campos que modificar
        if (!temp.equals("UPDATE siat.remolquerelacioninspecciontaller SET ")) {
            // This drops the trailing ", " left by the last assignment. For example, if only
            // idunidad changed from 3 to 5 with identrada 10, the text is "UPDATE
            // siat.remolquerelacioninspecciontaller SET idunidad = ? WHERE identrada = ?" with
            // values [5, 10].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE identrada = ?";
            lista.add(after.getIdentrada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no field differed.
        return "";
    }

}
