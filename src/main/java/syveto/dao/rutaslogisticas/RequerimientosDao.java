package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Requerimientos;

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
import java.util.logging.Level;

/**
 * Data access object for the rutaslogisticas.requerimientos table.
 * The members are protected so that extending classes can reuse
 * the persistence object and the server name.
 */
public class RequerimientosDao implements GenericDao<Requerimientos>{
	protected Persistencia persistencia;
	protected String server;
	protected String lastQuery = "";
	/**
	 * Instance state. Once set, every later create on this DAO uses INSERT IGNORE until it is
	 * reset.
	 */
	protected boolean  IGNORE = false;
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.requerimientos";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.requerimientos";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.requerimientos WHERE id_requerimiento = ? ";
	/**
	 * The leading null lets the database assign id_requerimiento. The 22 placeholders follow table
	 * column order and must match the order of the setters in create.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.requerimientos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.requerimientos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.requerimientos WHERE id_requerimiento = ? ";
	/**
	 * Same 22 columns in the same order as create, plus the id for the WHERE clause as the 23rd
	 * parameter.
	 */
	private static final String UPDATE = "UPDATE rutaslogisticas.requerimientos SET cliente = ?, tipo_unidad = ?, quimico = ?, pase_liquidar = ?, destino = ?, requisitos = ?, paqueteria = ?, flete_paqueteria = ?, flete = ?, fecha_sol = ?, hora_mod = ?, lugar_carga = ?, fecha_carga = ?, hora_carga = ?, observaciones = ?, estatus = ?, tiempo_total = ?, tiempo_total_cliesp = ?, id_oficina = ?, id_personal = ?, observaciones_tiempos = ?, fecha_mod = ? WHERE id_requerimiento = ?";
	
	/**
	 * Constructor class call by the Injector.
	 * 
	 *  @param 	persistencia: Object of type
	 *  		syveto.core.Persistencia used to open
	 *  		the connections.
	 *  @param	server : name of the server to connect to.
	 */
	@Inject
	public RequerimientosDao(
		Persistencia persistencia,
		@Named("Server23") String server
	) {
		this.persistencia = persistencia;
		this.server = server;
		// Every new DAO starts with plain INSERT.
		IGNORE		= false;
	}
	
	/**
	 * Returns the SQL last statement.
	 * The method getLastQuery is provided
	 * for fast testing and debugging. 
	 * 
	 * @return last query execute in the Dao.
	 */
	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * Inserts the given instance in the database.
	 * 
	 * @param	o : instance to be inserted.
	 * @return	generated key (or affected rows) to indicate success
	 * 			or minor than zero to indicate failure.
	 */
	@Override
	public long create(Requerimientos o) {
    	lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each method opens and closes its own connection. No transaction spans calls, so the find
        // and the UPDATE inside edit run on separate connections.
        Connection conn = persistencia.connect(server);
        try{
        	// The statement chosen here must also be the one given to getQueryFromprepareStatement
        	// below, so the logged text matches what ran.
        	if (isIGNORE())
        		ps = conn.prepareStatement(INSERT_IGNORE, java.sql.Statement.RETURN_GENERATED_KEYS);
        	else ps = conn.prepareStatement(INSERT,java.sql.Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getCliente());
            pp.setInt(i++,o.getTipo_unidad());
            pp.setInt(i++,o.getQuimico());
            pp.setInt(i++,o.getPase_liquidar());
            pp.setString(i++,o.getDestino());
            pp.setString(i++,o.getRequisitos());
            pp.setInt(i++,o.getPaqueteria());
            pp.setInt(i++,o.getFlete_paqueteria());
            pp.setLong(i++,o.getFlete());
            // java.util.Date values are converted to the matching java.sql type. A null stays null
            // so the column is written as SQL NULL.
            pp.setDate(i++, o.getFecha_sol()!=null?new java.sql.Date(o.getFecha_sol().getTime()):null);
            pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
            pp.setString(i++,o.getLugar_carga());
            pp.setDate(i++, o.getFecha_carga()!=null?new java.sql.Date(o.getFecha_carga().getTime()):null);
            pp.setTime(i++, o.getHora_carga()!=null?new java.sql.Time(o.getHora_carga().getTime()):null);
            pp.setString(i++,o.getObservaciones());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getTiempo_total());
            pp.setInt(i++,o.getTiempo_total_cliesp());
            pp.setString(i++,o.getId_oficina());
            pp.setInt(i++,o.getId_personal());
            pp.setString(i++,o.getObservaciones_tiempos());
            pp.setTimestamp(i++, o.getFecha_mod()!=null?new java.sql.Timestamp(o.getFecha_mod().getTime()):null);
            if (isIGNORE())
            	lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated key, that
            // count is what the caller gets instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            	key = rs.getLong(1);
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
	 * Updates the information of the given instance,
	 * identified by its PK (id_requerimiento).
	 * The last query keeps only the fields that changed
	 * compared with the database record.
	 * 
	 * @param	obj : instance to be updated.
	 * @return	number greater than or equal to zero to indicate success
	 * 			or minor than zero to indicate failure.
	 */
	@Override
    public int edit(Requerimientos obj){
    	lastQuery = ""; 	
    	// The stored record is needed to compute the short update. If no row has this id, -1 is
    	// returned and no UPDATE is run.
    	Requerimientos original = find(obj);
    	if (original != null){
    		Requerimientos o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try{
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setInt(i++,o.getCliente());
	            pp.setInt(i++,o.getTipo_unidad());
	            pp.setInt(i++,o.getQuimico());
	            pp.setInt(i++,o.getPase_liquidar());
	            pp.setString(i++,o.getDestino());
	            pp.setString(i++,o.getRequisitos());
	            pp.setInt(i++,o.getPaqueteria());
	            pp.setInt(i++,o.getFlete_paqueteria());
	            pp.setLong(i++,o.getFlete());
	            pp.setDate(i++, o.getFecha_sol()!=null?new java.sql.Date(o.getFecha_sol().getTime()):null);
	            pp.setTime(i++, o.getHora_mod()!=null?new java.sql.Time(o.getHora_mod().getTime()):null);
	            pp.setString(i++,o.getLugar_carga());
	            pp.setDate(i++, o.getFecha_carga()!=null?new java.sql.Date(o.getFecha_carga().getTime()):null);
	            pp.setTime(i++, o.getHora_carga()!=null?new java.sql.Time(o.getHora_carga().getTime()):null);
	            pp.setString(i++,o.getObservaciones());
	            pp.setInt(i++,o.getEstatus());
	            pp.setInt(i++,o.getTiempo_total());
	            pp.setInt(i++,o.getTiempo_total_cliesp());
	            pp.setString(i++,o.getId_oficina());
	            pp.setInt(i++,o.getId_personal());
	            pp.setString(i++,o.getObservaciones_tiempos());
	            pp.setTimestamp(i++, o.getFecha_mod()!=null?new java.sql.Timestamp(o.getFecha_mod().getTime()):null);
	            pp.setInt(i++,o.getId_requerimiento());
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            // lastQuery holds the full statement up to this point, so a failure logs
	            // everything that was sent.
	            int key = ps.executeUpdate();
	            if (key>-1){
	            	// On success the full statement is replaced by the short one, which is empty
	            	// when no column changed.
	            	lastQuery = getShortUpdate(original, o);
	            }
	            return key;
	        } catch (SQLException ex) {
	            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
	            return -1;
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        }
    	} return -1;
    }

	/**
	 * Removes the database information indentified with the 
	 * given instance.
	 * 
	 * @param	o : instance whose information will be remove.
	 * @return	number greater than or equal to zero to indicate success
	 * 			or minor than zero to indicate failure.
	 */
	@Override
    public int remove(Requerimientos o){
    	lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_requerimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // The count of deleted rows is returned: 0 when no row has this id, 1 when it is
            // removed.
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
	 * Returns the instance indentified with the given
	 * instance.
	 * 
	 * @param	o : instance whose information will be searched.
	 * @return	Object of instance with the information retrieve
	 * 			from the database or null if not found.
	 */
	@Override
    public Requerimientos find(Requerimientos o) {
    	lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_requerimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No row for the id gives null. A SQLException also gives null, so callers cannot tell
            // the two apart.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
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
	 * Makes a SQL SELECT statement from the given join builder modified by
	 * the provide criteria arguments. Looks for the database the SQL statement
	 * passes to return the list of object of the class which call this method.
	 * 
	 * @param 	cb : CriteriaBuilder (Criteria API) filter values. Can be null.
	 * @param	jb		:	Join list to make search recursive.
	 * @return 	MapModel list, a list of maps, where every map has all the Object models added,
	 * 			for every Object in the DB it searchs there recursively until are all added to
	 * 			the map.
	 */
	@Override
	public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing join builder yields an empty list without touching the database.
		if (jb==null) return new ArrayList<>(); 
    	lastQuery=""; 
    	ModelMap mm 					= null;
        java.util.List<ModelMap> list 	= new java.util.ArrayList<>();
		PreparedStatement ps = null;
 	   	ResultSet rs = null;
 	   	Connection conn = persistencia.connect(server);
		try{
			if (cb==null) 
				ps = conn.prepareStatement(jb.toString());
			else
				if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i = 1;
			if (cb!=null)
				if (cb.getValuesList()!=null){
					// Values are bound in list order, so they must follow the order of the ? marks
					// in the prepared criteria.
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++,value);
	            	lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = jb.toString() + cb.getPreparedCriteria();
			else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
			mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm!=null) 
                    list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// Failure returns null, while no matching rows returns an empty list. Callers need to
			// tell the two apart.
			return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }	
	}

	/**
	 * Makes a SQL SELECT statement from the given instance modified by
	 * the provide criteria arguments. Looks for the database the SQL statement
	 * passes to return the list of object of the class which call this method.
	 * 
	 * @param 	cb : CriteriaBuilder (Criteria API) filter values. Can be null.
	 * @return 	java.util.List of instances from the search query.
	 */
	@Override
    public java.util.List<Requerimientos> findBy(CriteriaBuilder cb) {
    	lastQuery=""; 
        Requerimientos o = null;
        java.util.List<Requerimientos> list = new java.util.ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb==null)
            	ps = conn.prepareStatement(FIND_BY_BASE);
            else 
            	if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb!=null)
            	if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++,value);
	            	lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
            while(rs.next()){
            	o = getEntityFromRS(rs);
                if (o!=null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null means the query failed. An empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	/**
	 * Makes a SQL SELECT statement from this DAO and table to return
	 * every database record mapped to instance list.
	 * 
	 * @return 	java.util.List of instances from the search query.
	 */
	@Override
    public java.util.List<Requerimientos> findAll() {
    	// A null criteria selects every row with FIND_BY_BASE.
    	return this.findBy(null);
    }

	/**
	 * Makes a SQL SELECT COUNT(*) statement from the given query modified by
	 * the provide criteria arguments. Looks for the database modified the SQL statement
	 * passed by base to return a count of the query.
	 * 
	 * @param 	cb : CriteriaBuilder (Criteria API) filter values. Can be null.
	 * @param	query : base count query.
	 * @return 	integer with the count.
	 */
	@Override
    public int getCount(CriteriaBuilder cb, String query) {
    	lastQuery=""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
        	if (cb==null)
            	ps = conn.prepareStatement(query);
            else 
            	if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb!=null)
            	if (cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) 
						ps.setObject(i++,value);
	            	lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else lastQuery = query + cb.getPreparedCriteria();
			else lastQuery = query;
            rs = ps.executeQuery();
            // A result with no row leaves the count at 0. A database error returns -1 instead.
            if (rs.next())
				rows = rs.getInt(1);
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
	 * Makes a SQL SELECT COUNT(*) statement from the given instance modified by
	 * the provide criteria arguments. Looks for the database the SQL statement
	 * passes to return a count of the query.
	 * 
	 * @param 	cb : CriteriaBuilder (Criteria API) filter values. Can be null.
	 * @return 	integer with the count.
	 */
	@Override
    public int getCount(CriteriaBuilder cb) {
    	return getCount(cb, GET_COUNT);
    }

	/**
	 * Makes a SQL SELECT COUNT(*) statement from the given instance
	 * to retrieve the count of records in this DAO.
	 * 
	 * @return 	integer with the count.
	 */
	@Override
    public int getCount() {
    	return this.getCount(null);
    }

	/**
	 * Returns the current date from the Database (SQL server).
	 * 
	 * @return	Date from the database.
	 */
	@Override
	public java.util.Date getCurrentDate(){ 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database server, not the JVM clock, so timestamps agree
            // across clients.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            	java.util.Date o = rs.getTimestamp(1);
            return o;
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
	 * Transform the result set SQL obtanied from the
	 * query into the object.
	 * 
	 * @return	Requerimientos instance or null if the result set is null
	 */
	@Override
    public Requerimientos getEntityFromRS(ResultSet rs) throws SQLException {
        Requerimientos o = null;
        if (rs!=null){
            o = new Requerimientos();
            // Columns are read by name, so the column order of SELECT * does not matter. A SQL
            // NULL in a numeric column is read as 0, per JDBC.
            o.setId_requerimiento(rs.getInt("id_requerimiento"));
            o.setCliente(rs.getInt("cliente"));
            o.setTipo_unidad(rs.getInt("tipo_unidad"));
            o.setQuimico(rs.getInt("quimico"));
            o.setPase_liquidar(rs.getInt("pase_liquidar"));
            o.setDestino(rs.getString("destino"));
            o.setRequisitos(rs.getString("requisitos"));
            o.setPaqueteria(rs.getInt("paqueteria"));
            o.setFlete_paqueteria(rs.getInt("flete_paqueteria"));
            o.setFlete(rs.getLong("flete"));
            o.setFecha_sol(rs.getDate("fecha_sol"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setLugar_carga(rs.getString("lugar_carga"));
            o.setFecha_carga(rs.getDate("fecha_carga"));
            o.setHora_carga(rs.getTime("hora_carga"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTiempo_total(rs.getInt("tiempo_total"));
            o.setTiempo_total_cliesp(rs.getInt("tiempo_total_cliesp"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setObservaciones_tiempos(rs.getString("observaciones_tiempos"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            return o;
        } else return null;
    }
    
	/**
	 * Transform the result set SQL obtanied from the
	 * query into the instances of the object and subclases objects
	 * mapped to ModelMap.
	 * 
	 * @param 	rs		:	Java ResultSet with all the data for the before queries executed.
	 * @param 	index	:	Current index for the ResultSet column to read.
	 * @param	join	:	Join list to set the object modeal before added
	 * 						to the model for this object and all his subjectes.
	 * @param	actual	:	Join to setup the Object of the Generic dao.
	 * @return	ModelMap with all the objects added
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
	throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Requerimientos o			= null;
		if (rs!=null && join!=null) {
			String alias	= null;
			// When this DAO is reached through a join, its Join comes in as actual. On the first
			// call actual is null, and the alias is taken from the first Join in the iterator.
			if (actual!=null)
				alias       = actual.getAlias();
			else if (join.hasNext()){
				Join j  = join.next();
				alias   = j.getAlias();
			}
            o = new Requerimientos();
            o.setId_requerimiento(rs.getInt(alias+".id_requerimiento"));
			// Columns are read by their alias-qualified label, so index is only counted, not used
			// to read. It grows by 23, one per field. From findBy it starts at 1, so 24 is handed
			// to the next DAO.
			index++;
            o.setCliente(rs.getInt(alias+".cliente"));
			index++;
            o.setTipo_unidad(rs.getInt(alias+".tipo_unidad"));
			index++;
            o.setQuimico(rs.getInt(alias+".quimico"));
			index++;
            o.setPase_liquidar(rs.getInt(alias+".pase_liquidar"));
			index++;
            o.setDestino(rs.getString(alias+".destino"));
			index++;
            o.setRequisitos(rs.getString(alias+".requisitos"));
			index++;
            o.setPaqueteria(rs.getInt(alias+".paqueteria"));
			index++;
            o.setFlete_paqueteria(rs.getInt(alias+".flete_paqueteria"));
			index++;
            o.setFlete(rs.getLong(alias+".flete"));
			index++;
            o.setFecha_sol(rs.getDate(alias+".fecha_sol"));
			index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
			index++;
            o.setLugar_carga(rs.getString(alias+".lugar_carga"));
			index++;
            o.setFecha_carga(rs.getDate(alias+".fecha_carga"));
			index++;
            o.setHora_carga(rs.getTime(alias+".hora_carga"));
			index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
            o.setTiempo_total(rs.getInt(alias+".tiempo_total"));
			index++;
            o.setTiempo_total_cliesp(rs.getInt(alias+".tiempo_total_cliesp"));
			index++;
            o.setId_oficina(rs.getString(alias+".id_oficina"));
			index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));
			index++;
            o.setObservaciones_tiempos(rs.getString(alias+".observaciones_tiempos"));
			index++;
            o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));
			index++;
			if (join.hasNext()){
				Join j		= join.next();
				// A join without a DAO class cannot be mapped, so the whole findBy fails rather
				// than returning rows with a missing model.
				if (j.getDao()==null)
					 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				// Each DAO in the chain takes the next Join from the shared iterator and receives
				// the column index reached so far. The last DAO builds the ModelMap, and every
				// level adds its own model as the recursion unwinds, so the map holds one entry
				// per alias.
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap<String, Object>());			
			mc.addModel(alias, o);
        } 
		return mc;
	}

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored
     * record and the edited one. It is used only for lastQuery and is never executed. It returns
     * an empty string when nothing differs.
     */
    private String getShortUpdate(Requerimientos before, Requerimientos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.requerimientos SET ";
        if (before.getId_requerimiento()!=after.getId_requerimiento()){
            temp += "id_requerimiento = ?, "; lista.add(after.getId_requerimiento());
        }
        if (before.getCliente()!=after.getCliente()){
            temp += "cliente = ?, "; lista.add(after.getCliente());
        }
        if (before.getTipo_unidad()!=after.getTipo_unidad()){
            temp += "tipo_unidad = ?, "; lista.add(after.getTipo_unidad());
        }
        if (before.getQuimico()!=after.getQuimico()){
            temp += "quimico = ?, "; lista.add(after.getQuimico());
        }
        if (before.getPase_liquidar()!=after.getPase_liquidar()){
            temp += "pase_liquidar = ?, "; lista.add(after.getPase_liquidar());
        }
        if (!before.getDestino().equals(after.getDestino())){
            temp += "destino = ?, "; lista.add(after.getDestino());
        }
        if (!before.getRequisitos().equals(after.getRequisitos())){
            temp += "requisitos = ?, "; lista.add(after.getRequisitos());
        }
        if (before.getPaqueteria()!=after.getPaqueteria()){
            temp += "paqueteria = ?, "; lista.add(after.getPaqueteria());
        }
        if (before.getFlete_paqueteria()!=after.getFlete_paqueteria()){
            temp += "flete_paqueteria = ?, "; lista.add(after.getFlete_paqueteria());
        }
        if (before.getFlete()!=after.getFlete()){
            temp += "flete = ?, "; lista.add(after.getFlete());
        }
        // Before non-null and different, including after being null, is handled here. The else
        // branch covers before null and after non-null. When both are null, no column is added.
        if (before.getFecha_sol()!=null && !before.getFecha_sol().equals(after.getFecha_sol())){
            temp += "fecha_sol = ?, "; lista.add(after.getFecha_sol());
        } else if (before.getFecha_sol()!=after.getFecha_sol() && 
                (before.getFecha_sol()==null || after.getFecha_sol()==null)  ){
            temp += "fecha_sol = ?, "; lista.add(after.getFecha_sol());
        }
        if (before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, "; lista.add(after.getHora_mod());
        } else if (before.getHora_mod()!=after.getHora_mod() && 
                (before.getHora_mod()==null || after.getHora_mod()==null)  ){
            temp += "hora_mod = ?, "; lista.add(after.getHora_mod());
        }
        if (!before.getLugar_carga().equals(after.getLugar_carga())){
            temp += "lugar_carga = ?, "; lista.add(after.getLugar_carga());
        }
        if (before.getFecha_carga()!=null && !before.getFecha_carga().equals(after.getFecha_carga())){
            temp += "fecha_carga = ?, "; lista.add(after.getFecha_carga());
        } else if (before.getFecha_carga()!=after.getFecha_carga() && 
                (before.getFecha_carga()==null || after.getFecha_carga()==null)  ){
            temp += "fecha_carga = ?, "; lista.add(after.getFecha_carga());
        }
        if (before.getHora_carga()!=null && !before.getHora_carga().equals(after.getHora_carga())){
            temp += "hora_carga = ?, "; lista.add(after.getHora_carga());
        } else if (before.getHora_carga()!=after.getHora_carga() && 
                (before.getHora_carga()==null || after.getHora_carga()==null)  ){
            temp += "hora_carga = ?, "; lista.add(after.getHora_carga());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, "; lista.add(after.getObservaciones());
        }
        if (before.getEstatus()!=after.getEstatus()){
            temp += "estatus = ?, "; lista.add(after.getEstatus());
        }
        if (before.getTiempo_total()!=after.getTiempo_total()){
            temp += "tiempo_total = ?, "; lista.add(after.getTiempo_total());
        }
        if (before.getTiempo_total_cliesp()!=after.getTiempo_total_cliesp()){
            temp += "tiempo_total_cliesp = ?, "; lista.add(after.getTiempo_total_cliesp());
        }
        if (!before.getId_oficina().equals(after.getId_oficina())){
            temp += "id_oficina = ?, "; lista.add(after.getId_oficina());
        }
        if (before.getId_personal()!=after.getId_personal()){
            temp += "id_personal = ?, "; lista.add(after.getId_personal());
        }
        if (!before.getObservaciones_tiempos().equals(after.getObservaciones_tiempos())){
            temp += "observaciones_tiempos = ?, "; lista.add(after.getObservaciones_tiempos());
        }
        if (before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, "; lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod()!=after.getFecha_mod() && 
                (before.getFecha_mod()==null || after.getFecha_mod()==null)  ){
            temp += "fecha_mod = ?, "; lista.add(after.getFecha_mod());
        }
        // Drops the trailing ", " from the last column. For example "SET cliente = ?, " becomes
        // "SET cliente = ?". The id is then added last to match the WHERE placeholder.
        if (!temp.equals("UPDATE rutaslogisticas.requerimientos SET ")){ 
            temp = temp.substring(0,temp.length()-2);
             temp+=" WHERE id_requerimiento = ?";
            lista.add(after.getId_requerimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } return "";
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
