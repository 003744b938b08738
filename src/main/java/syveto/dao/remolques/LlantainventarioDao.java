package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Llantainventario;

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
 * Clase que representa un Data Access Object de la tabla {@code remolques.llantainventario}
 */
public class LlantainventarioDao implements GenericDao<Llantainventario> {

    protected Persistencia persistencia;
    
    protected String server;
    
    /**
     * The text of the most recent statement, with its values inlined. It is shared instance state,
     * so calls on the same DAO from several threads overwrite each other's value.
     */
    protected String lastQuery ="";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.llantainventario";

    private static final String FIND_BY_BASE = "SELECT * FROM remolques.llantainventario";

    /**
     * folio and numero together form the key used by find, edit and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.llantainventario WHERE folio = ? AND numero = ? ";

    private static final String INSERT = "INSERT INTO remolques.llantainventario VALUES (?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM remolques.llantainventario WHERE folio = ? AND numero = ? ";

    private static final String UPDATE = "UPDATE remolques.llantainventario SET idmarca = ?, serie = ?, idestado = ? "
            + "WHERE folio = ? AND numero = ?";
    
    /**
     * Constructor por default
     * @param persistencia Clase de persistencia.
     * @param server Clave del servidor indicado en el arreglo de servidores de la clase {@code Persistencia}
     */
    @Inject
    public LlantainventarioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    

	public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Crea un nuevo {@code Llantainventario}, apartir de la instancia recibida en el método
     * @param o El objeto {@code Llantainventario} a guardar
     * @return Retorna -1 si no pudo guardar el objeto en la base de datos, en caso contrario es exitoso 
     */
    @Override
    public long create(Llantainventario o) {
        // Each operation clears lastQuery on entry, so the value read through getLastQuery always
        // belongs to the most recent call on this instance.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection from persistencia for the configured server and
        // closes it in finally, so no connection is kept between calls.
        Connection conn = persistencia.connect(server);

        try {
            // INSERT names no columns, so the values must be bound in the table's column order:
            // folio, numero, idmarca, serie, idestado.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getNumero());
            pp.setInt(i++, o.getIdmarca());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdestado());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // This is the affected row count (1 for a single-row insert), not a generated key.
            long key = ps.executeUpdate();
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
     * Actualiza un {@code Llantainventario} en la base de datos, apartir de la instancia recibida en el método
     * @param o El objeto {@code Llantainventario} a actualizar
     * @return Retorna los registros actualizados, -1 en caso de error o si el registro no existe
     */
    @Override
    public int edit(Llantainventario o) {
        lastQuery = "";
        // The current row is loaded first. If it does not exist, -1 is returned without opening a
        // connection, and the loaded row becomes the "before" state for the short UPDATE text.
        Llantainventario original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                    // Parameters bind the SET values first and then the key, matching the
                    // placeholder order in UPDATE. folio and numero themselves are never changed
                    // by this statement.
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getIdmarca());
                    pp.setString(i++, o.getSerie());
                    pp.setInt(i++, o.getIdestado());
                    pp.setString(i++, o.getFolio());
                    pp.setInt(i++, o.getNumero());
                    // lastQuery is set before execution so that a failure logs the full statement
                    // with its values.
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if(key >= 0){
                    	// After execution, the full statement text is replaced by one that lists
                    	// only the changed columns.
                    	lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    /**
     * Elimina un {@code Llantainventario} de la base de datos, apartir de la instancia recibida en el método
     * @param o El objeto {@code Llantainventario} a eliminar
     * @return Retorna el número de registro eliminados, -1 en caso de lanzar una SQLException
     */
    @Override
    public int remove(Llantainventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getNumero());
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
     * Busca un {@code Llantainventario} por su id en la base de datos, apartir de la instancia recibida en el método
     * @param o El objeto {@code Llantainventario} a consultar (buscar por llave primaria)
     * @return Retorna el objeto consultado de la base de datos, si no existe o en caso de lanzar una SQLException
     * retorna {@code null}
     */
    @Override
    public Llantainventario find(Llantainventario o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getNumero());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs); 
                return o;
            }
            return null;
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
     * Busca {@code Llantainventario} en la base de datos segun un criterio de búsqueda y un JOIN
     * @param cb Un objeto que contiene el criterio de búsqueda, en caso de recibir {@code null} se consulta sin criterio
     * @param jb Un JoinBuilder que contiene los campos que se desean realizar el join, 
     * en caso de ser {@code null} se retorna una lista vacía. En caso de no querer realizar un join llamar al método
     * findBy(cb)
     * @return Retorna la lista de registros encontrados dentro de la base de datos, cada uno como un
     * ModelMap con los objetos agrupados por tablas; retorna {@code null} si ocurre algún error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without connecting. Errors, by contrast, return
        // null.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // The WHERE keyword is added only when there are bound values. Otherwise the
                // criteria text is appended directly, so it must begin with its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, in list order, so their order must match the
                    // placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else
            	lastQuery = jb.toString();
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
     * Busca {@code Llantainventario} en la base de datos segun un criterio de búsqueda, si el criterio es {@code null}
     * retorna todos los registros de este DAO
     * @param cb Un objeto que contiene el criterio de búsqueda, en caso de recibir {@code null} se buscan todos los registros
     * de la tabla, se puede ejecutar el método findAll() el cual por default envía un {@code null} en cb
     * @return Retorna la lista de registros encontrados dentro de la base de datos
     */
    @Override
    public List<Llantainventario> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Llantainventario o = null;
        List<Llantainventario> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same criteria rule as the join variant: WHERE is added only when the values list
                // is non-empty.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
            }else
            	lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            // A single row that fails to map aborts the whole call through the SQLException path,
            // which returns null, not a partial list.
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
     * Busca todos los registros dentro de la base de datos y los retorna como una lista de {@code List<Llantainventario>}
     * @return Retorna una lista con todos los registros de la tabla, retorna null si se lanza una SQLException
     */
    @Override
    public List<Llantainventario> findAll() {
        // Returns null, not an empty list, on a SQLException. An empty table yields an empty list.
        return findBy(null);
    }

    /**
      * Realiza una query COUNT a la base de datos, segun el criterio de busqueda, este criterio puede ser {@code null}
      * en caso de ser {@code null} ejecuta la query recibida sin condiciones.
      * Este criterio recibe solo condiciones WHERE
      * @param cb Un objeto que contiene el criterio de búsqueda, en caso de recibir {@code null} se retorna
      * el COUNT simple, se puede ejecutar el método getCount() el cual por default recibe un {@code null} en cb
      * retornando el COUNT simple a la query "SELECT COUNT(*) FROM remolques.llantainventario"
      * @param query Query a la cual se le anexara la cláusula WHERE segun el criterio de búsqueda
      * @return Retorna un number de tipo {@code int} con el total de registros obtenidos como COUNT
      * ó -1 si se lanza una SQLException
      */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row.
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                // query must be a statement whose first column is an integer count. With a
                // criteria, the WHERE text is appended to its end.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                }else
                	lastQuery = query + cb.getPreparedCriteria();
            }else 
            	lastQuery = query;

            rs = ps.executeQuery();

            if (rs.next()) {
                // getInt reads the first column, so the select list of query must start with the
                // count.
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
     * Realiza una query COUNT a la base de datos, segun el criterio de busqueda, este criterio puede ser {@code null}
     * en caso de ser {@code null} ejecuta un COUNT simple a la query "SELECT COUNT(*) FROM remolques.llantainventario".
     * Este criterio recibe solo condiciones WHERE
     *
     *
     * @param cb Un objeto que contiene el criterio de búsqueda, en caso de recibir {@code null} se retorna
     * el COUNT simple, se puede ejecutar el método getCount() el cual por default recibe un {@code null} en cb
     * @return Retorna un number de tipo {@code int} con el total de registros obtenidos como COUNT
     * ó -1 si se lanza una SQLException
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the base COUNT over the whole table, with the criteria appended.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Realiza un SELECT COUNT simple a la base de datos
     * @return Retorna un number de tipo {@code int} con el total de registros obtenidos como COUNT
     * ó -1 si se lanza una SQLException
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Ejecuta un "SELECT CURRENT_TIMESTAMP" y lo retorna como un tipo {@code Date}
     * @return Retorna la fecha con horas en la base de datos
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        // This method neither resets nor sets lastQuery. Only the literal query is logged on
        // failure.
        String query = "SELECT CURRENT_TIMESTAMP";
        
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is returned through its Date supertype, so it keeps the time of day.
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Genera un objeto {@code Llantainventario} a partir de un {@code ResultSet} en la posición deseada
     * @param rs El {@code ResultSet} a obtener el objeto {@code Llantainventario}
     * @return Retorna un objeto {@code Llantainventario} generado a partir de un {@code ResultSet}
     * @throws SQLException si el criterio de búsqueda no existe dentro del ResultSet
     */
    @Override
    public Llantainventario getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads unqualified column names, so it works on queries over this table alone. For join
        // results, use getMapFromRS.
        Llantainventario o = null;
        if (rs != null) {
            o = new Llantainventario();
            o.setFolio(rs.getString("folio"));	
            // JDBC getInt returns 0 for SQL NULL, so a null numero, idmarca or idestado arrives as
            // 0.
            o.setNumero(rs.getInt("numero"));	
            o.setIdmarca(rs.getInt("idmarca"));	
            o.setSerie(rs.getString("serie"));	
            o.setIdestado(rs.getInt("idestado"));	
            return o;
        }
        return null;

    }
    /**
     * Genera un objeto {@code ModelMap} a partir de un {@code ResultSet} por cada tabla relacionada
     * en la findBy(CriteriaBuilder cb, JoinBuilder jb)
     * @param rs El {@code ResultSet} a obtener el objeto {@code Llantainventario}
     * @param index Indice (contador que inicia en 1) que indica el número del campo en la query para obtener el dato
     * @param join Un objeto que contiene la configuración de JOIN
     * @param actual El JOIN actual del cual se toma el alias; si es {@code null} el alias se toma del siguiente JOIN del iterador
     * @return Retorna un {@code ModelMap} con todos los objetos obtenidos a partir de un {@code ResultSet} y el JOIN configurado en el método findBy(cb,jb)
     * @throws SQLException si se trata de acceder a una columna inexistente en rs o por problemas de conexión
     * @throws InstantiationException se lanza si la clase del DAO hijo es una interfáz
     * @throws IllegalAccessException se lanza si la clase del DAO hijo es inaccesible
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, 
    		Join actual) throws SQLException, InstantiationException, 
    		IllegalAccessException {
        ModelMap mc = null;
        Llantainventario o = null;
        if (rs == null || join == null) {
            return null;
        }
        // Each DAO in the chain takes exactly one Join from the shared iterator. The first call
        // (actual null) pulls its own Join here. Later calls receive theirs as actual, because the
        // previous DAO already pulled it.
        String alias = null;
        if(actual != null){
        	alias = actual.getAlias();
        }else{
        	if(join.hasNext()){
        		Join j = join.next();
        		alias = j.getAlias();
        	}
        } 
		// Columns are read by their alias-qualified label, not by position, so the join query must
		// expose labels such as alias.folio.
		o = new Llantainventario();
		o.setFolio(rs.getString(alias + "." + "folio"));
		// index moves forward one step per column read. Starting at 1, the next DAO receives 6.
		index++;
		o.setNumero(rs.getInt(alias + "." + "numero"));
		index++;
		o.setIdmarca(rs.getInt(alias + "." + "idmarca"));
		index++;
		o.setSerie(rs.getString(alias + "." + "serie"));
		index++;
		o.setIdestado(rs.getInt(alias + "." + "idestado"));
		index++;
        // Recursion ends when the iterator is exhausted. The last DAO creates the ModelMap, and
        // each caller adds its own model to it on the way back, keyed by its alias.
        if (join.hasNext()) {
        	Join j = join.next();
        	if(j.getDao()==null){
        		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
        	}
        	// The next DAO is obtained from the injector using the class set on the Join, so that
        	// class must be bound there.
        	GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
        	mc = dao.getMapFromRS(rs, index, join, j);
		} else {
			mc = new ModelMap(new HashMap<>());
		}	      
        mc.addModel(alias, o);
        return mc;
    } 
    
	/**
	 * Busca las diferencias entre los dos objetos {@code Llantainventario} y las transforma a una query UPDATE
	 * @param before Objeto de la base de datos con los datos actuales
	 * @param after Objeto a actualizar
	 * @return Update de los campos afectados entre los objetos
	 * @throws SQLException lanza si no puede realizar el PreparedStatement con la query y los datos (tamaño del dato no valido, etc)
	 */
	private String getShortUpdate(Llantainventario before, Llantainventario after) throws SQLException{
		// Builds an UPDATE that sets only the columns whose values differ between before and
		// after. The result is used only as the text kept in lastQuery; it is never executed. The
		// folio and serie of before are compared with equals, so both must be non-null.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE remolques.llantainventario SET ";
		if(!before.getFolio().equals(after.getFolio())){
			temp += "folio = ?, ";
			lista.add(after.getFolio());
		}
		if(before.getNumero()!=after.getNumero()){
			temp += "numero = ?, ";
			lista.add(after.getNumero());
		}
		if(before.getIdmarca()!=after.getIdmarca()){
			temp += "idmarca = ?, ";
			lista.add(after.getIdmarca());
		}
		if(!before.getSerie().equals(after.getSerie())){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if(before.getIdestado()!=after.getIdestado()){
			temp += "idestado = ?, ";
			lista.add(after.getIdestado());
		}
		if(!temp.equals("UPDATE remolques.llantainventario SET ")){
			// Drops the trailing ", " left by the last SET item. For example, "SET idmarca = ?,
			// serie = ?, " becomes "SET idmarca = ?, serie = ?".
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE folio = ? AND numero = ?";
			// Parameters follow placeholder order: the changed values in column order, then folio
			// and numero for the WHERE clause.
			lista.add(after.getFolio());
			lista.add(after.getNumero());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Returns an empty string when no column changed, so after such an edit lastQuery is
		// empty.
		return "";
	}
}
