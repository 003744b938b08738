/*
 * Reads and writes rows of rutaslogisticas.detalle_circuito, each identified by the pair idruta
 * plus serie, and maps them to Detalle_circuito objects or to ModelMap entries for joined queries.
 * Every database method opens its own connection through persistencia for the injected server
 * name, runs one prepared statement, and closes the result set, statement and connection in its
 * finally block. Most methods reset lastQuery on entry and then fill it with the statement text
 * and its bound values, so getLastQuery reports the most recent statement and the SQLException log
 * carries it. On a SQL error, methods return -1 or null instead of throwing. edit calls find
 * before updating, then swaps lastQuery for the shorter UPDATE built by getShortUpdate.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Detalle_circuito;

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
 * Detalle_circuitoDao.java
 * Clase para realizar Queries en la tabla detalle_circuito 
 * de la base de datos rutas logisticas.
 */
public class Detalle_circuitoDao  implements GenericDao<Detalle_circuito> {
	
	/**
	 * La persistencia de la cual se van a efectuar la conexion
	 * */
protected Persistencia persistencia;
	
	
	
	
	
	/**
	* El servidor al cual se realizara la conexion
	* */
protected String server;

	
	
	
	
	
	/**
	 * Creacion de este constructor para inyectar las entidades
	 * */
	@Inject
	public Detalle_circuitoDao(Persistencia persistencia, @Named("Server23") String server) {
		// The server name comes from the Guice binding named "Server23" and is passed to every
		// persistencia.connect call made by this dao.
		this.persistencia=persistencia;
		this.server=server;
	}
	
	
	
	/**
	 * Shared by every method of one instance, so two calls running at the same time on the same
	 * instance overwrite each other's text. It stays "" when a method fails before its parameters
	 * are bound, and getCurrentDate never changes it.
	 */
	protected String lastQuery = "";
	
	
	/**
	 * Devuelve la ultima consulta armada por este dao.
	 * */
	public String getLastQuery(){
		return lastQuery;
	}
	
	
	
	
	
	
	
	
	
	
	
	

	/**
	 * The default base query for getCount(cb). Criteria text is appended to it just as findBy
	 * appends criteria to FIND_BY_BASE.
	 */
	private static final String GET_COUNT="SELECT COUNT(*) FROM rutaslogisticas.detalle_circuito";
	
	/**
	 * Has no WHERE, so findBy either appends the criteria text directly or inserts " WHERE "
	 * before it, depending on whether values were supplied.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.detalle_circuito";
	
	private static final String FIND_BY_ID="SELECT * FROM rutaslogisticas.detalle_circuito WHERE idruta = ? AND serie = ? ";
	
	/**
	 * No column list is given, so the 19 placeholders follow the table's column order, and create
	 * binds them in exactly that order: idruta, serie, seven weekday ints, diasreparto, seven
	 * doubles, diasrecorrido, tipofichatecnica.
	 */
	private static final String INSERT="INSERT INTO rutaslogisticas.detalle_circuito VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private static final String DELETE="DELETE FROM rutaslogisticas.detalle_circuito WHERE idruta = ? AND serie = ? ";
	
	/**
	 * Sets the 17 non-key columns. The key pair fills positions 18 and 19, so edit must bind
	 * idruta and serie last.
	 */
	private static final String UPDATE="UPDATE rutaslogisticas.detalle_circuito SET "
		+"lunes = ?, "
		+"martes = ?, "
		+"miercoles = ?, "
		+"jueves = ?, "
		+"viernes = ?, "
		+"sabado = ?, "
		+"domingo = ?, "
		+"diasreparto = ?, "
		+"kmrecorrido = ?, "
		+"kmreparto = ?, "
		+"kmtotal = ?, "
		+"promedioflete = ?, "
		+"promediounidad = ?, "
		+"promediofleteporunidad = ?, "
		+"rendimiento = ?, "
		+"diasrecorrido = ?, "
		+"tipofichatecnica = ? "
		+"WHERE idruta = ? AND serie = ?";
	
	

	
	
	
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#create(java.lang.Object)
	 */
	@Override
	public long create(Detalle_circuito o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			ps=conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// The i++ counter ties each value to its placeholder by call order, so moving any
			// setter shifts every later value into the wrong column.
			int i=1;
			pp.setInt(i++,o.getIdruta());
			pp.setString(i++,o.getSerie());
			pp.setInt(i++,o.getLunes());
			pp.setInt(i++,o.getMartes());
			pp.setInt(i++,o.getMiercoles());
			pp.setInt(i++,o.getJueves());
			pp.setInt(i++,o.getViernes());
			pp.setInt(i++,o.getSabado());
			pp.setInt(i++,o.getDomingo());
			pp.setInt(i++,o.getDiasreparto());
			pp.setDouble(i++,o.getKmrecorrido());
			pp.setDouble(i++,o.getKmreparto());
			pp.setDouble(i++,o.getKmtotal());
			pp.setDouble(i++,o.getPromedioflete());
			pp.setDouble(i++,o.getPromediounidad());
			pp.setDouble(i++,o.getPromediofleteporunidad());
			pp.setDouble(i++,o.getRendimiento());
			pp.setInt(i++,o.getDiasrecorrido());
			pp.setInt(i++,o.getTipofichatecnica());
			// The text is rendered before execution so that, if executeUpdate throws, the log
			// records the exact insert that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert returns 1 and a SQLException returns -1.
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#edit(java.lang.Object)
	 */
	@Override
	public int edit(Detalle_circuito obj){
		lastQuery = "";
		// The current row is loaded first so getShortUpdate has something to compare against. If
		// find returns null, because no row matches or the lookup failed, no UPDATE runs and -1 is
		// returned. That is the same value as a SQL error.
		Detalle_circuito original = find(obj);
		if(original != null){
			Detalle_circuito o = obj;
			PreparedStatement ps=null;
			ResultSet rs=null;
			Connection conn=persistencia.connect(server);
			try{
				ps=conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++,o.getLunes());
				pp.setInt(i++,o.getMartes());
				pp.setInt(i++,o.getMiercoles());
				pp.setInt(i++,o.getJueves());
				pp.setInt(i++,o.getViernes());
				pp.setInt(i++,o.getSabado());
				pp.setInt(i++,o.getDomingo());
				pp.setInt(i++,o.getDiasreparto());
				pp.setDouble(i++,o.getKmrecorrido());
				pp.setDouble(i++,o.getKmreparto());
				pp.setDouble(i++,o.getKmtotal());
				pp.setDouble(i++,o.getPromedioflete());
				pp.setDouble(i++,o.getPromediounidad());
				pp.setDouble(i++,o.getPromediofleteporunidad());
				pp.setDouble(i++,o.getRendimiento());
				pp.setInt(i++,o.getDiasrecorrido());
				pp.setInt(i++,o.getTipofichatecnica());
				// The key values come from obj, so the update always targets the same row that
				// find just loaded.
				pp.setInt(i++,o.getIdruta());
				pp.setString(i++,o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// Any non-negative count replaces the full UPDATE text with the change-only
				// version. If no column differs, lastQuery becomes "", even though the UPDATE
				// still ran and may report one row.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#remove(java.lang.Object)
	 */
	@Override
	public int remove(Detalle_circuito o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			ps=conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getIdruta());
			pp.setString(i++,o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of deleted rows: 0 when no row has that idruta and serie, 1 for a
			// normal match.
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#find(java.lang.Object)
	 */
	@Override
	public Detalle_circuito find(Detalle_circuito o){
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			ps=conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,o.getIdruta());
			pp.setString(i++,o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
		    	// Only the first matching row is read. The result is a new object built from the
		    	// row, not the argument that was passed in.
		    	rs=ps.executeQuery();
		    	if(!rs.next()){
		    		return null;
		    	}else{
		    		o=getEntityFromRS(rs);
		    		return o;
		    	}
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());			
			// null is returned both when the key is absent and when the query fails, so a caller
			// cannot tell these cases apart by the result.
			return null;
			
		}finally{
		    	DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	


	/**
	 * {@inheritDoc}
	 * */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without opening a connection. A SQL or mapping
		// failure further down returns null instead.
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list=new ArrayList<ModelMap>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			// With no criteria, the join SQL runs alone. When the criteria carry a null or empty
			// value list, their text is appended with no WHERE. Only when values exist is " WHERE
			// " inserted.
			if(cb==null){
				ps=conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			}else{
				ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			int i=1;
			// The last else pairs with this cb != null test, not the inner one. A null cb
			// therefore logs the plain join SQL, while a non-null value list is bound in order
			// with setObject starting at position 1.
			if(cb!=null)
			if(cb.getValuesList()==null){
				lastQuery = jb.toString()+cb.getPreparedCriteria();
			}else{
				for(Object value : cb.getValuesList()){
					ps.setObject(i++,value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery = jb.toString();
			}
			rs=ps.executeQuery();
			while(rs.next()){
				// Each row starts a fresh iterator over the join list at index 1, so the first
				// join supplies this table's alias and each later join is handed to its own dao.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());			
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#findBy(com.syveto.criteriaapi.core.CriteriaBuilder)
	 */
	@Override
	public List<Detalle_circuito> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Detalle_circuito o = null;
		List<Detalle_circuito> list=new ArrayList<Detalle_circuito>();
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			
			// The same three-way composition as the join variant. For example, criteria text
			// "idruta = ?" with values [5] prepares "SELECT * FROM
			// rutaslogisticas.detalle_circuito WHERE idruta = ?" and binds 5 at position 1.
			if(cb==null){
				ps=conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}else{
				ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null)
			if(cb.getValuesList()==null){
				lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else{
				for(Object value : cb.getValuesList()){
					ps.setObject(i++,value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs=ps.executeQuery();
			// Returns an empty list when nothing matches and null on SQLException, so callers need
			// to check for null before iterating.
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#findAll()
	 */
	@Override
	public List<Detalle_circuito> findAll(){
		// A null criteria builder sends FIND_BY_BASE unchanged, which returns every row in the
		// table.
		return findBy(null);
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getCount(com.syveto.criteriaapi.core.CriteriaBuilder, java.lang.String)
	 */
	@Override
	public int getCount(CriteriaBuilder cb,String query){
		// query is the caller's base SELECT, and criteria are appended as in findBy. The result is
		// column 1 of the first row: 0 if the query returns no row, -1 on SQLException.
		lastQuery = "";
		PreparedStatement ps=null;
		ResultSet rs=null;
		int rows=0;
		Connection conn=persistencia.connect(server);
		try{
			if(cb==null){
				ps=conn.prepareStatement(query);
			}else if(cb.getValuesList()==null||cb.getValuesList().isEmpty()){
				ps=conn.prepareStatement(query+cb.getPreparedCriteria());
			}else{
				ps=conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			int i=1;
			if(cb!=null)
			if(cb.getValuesList()==null){
				lastQuery = query+cb.getPreparedCriteria();
			}else{
				for(Object value : cb.getValuesList()){
					ps.setObject(i++,value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
			}else{
				lastQuery = query;
			}
			rs=ps.executeQuery();
			if(rs.next()){
				rows=rs.getInt(1);
			}
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	
	
	/**
	 * Counts rows in detalle_circuito that match cb, using GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}
	
	
	/**
	 * Counts every row, because a null criteria builder leaves GET_COUNT without a WHERE clause.
	 */
	@Override
	public int getCount(){
		return getCount(null);
	}
	
	
	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getCurrentDate()
	 */
	@Override
	public Date getCurrentDate(){
		// Reads the clock of the database server, not of the JVM. The result is a
		// java.sql.Timestamp returned as a Date. lastQuery is not touched; the log receives this
		// literal SQL instead.
		String sql_getCurrent = "SELECT CURRENT_TIMESTAMP";	
		PreparedStatement ps=null;
		ResultSet rs=null;
		Connection conn=persistencia.connect(server);
		try{
			ps=conn.prepareStatement(sql_getCurrent);
			rs=ps.executeQuery();
			if(!rs.next()){
				return null;
			}else{
				Date o = rs.getTimestamp(1);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(),
					Level.SEVERE,
					ex,
					sql_getCurrent,
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	

	/* (non-Javadoc)
	 * @see syveto.core.GenericDao#getEntityFromRS(java.sql.ResultSet)
	 */
	@Override
	public Detalle_circuito getEntityFromRS(ResultSet rs) throws SQLException{
		// Reads the row the cursor currently points to, so the caller must already have called
		// next(). Columns are read by their plain names, which is why this mapper only suits
		// single-table queries. By the JDBC rules, SQL NULL in a numeric column comes back as 0.
		Detalle_circuito o = null;
		if(rs!=null){
			o=new Detalle_circuito();
			o.setIdruta(rs.getInt("idruta"));
			o.setSerie(rs.getString("serie"));
			o.setLunes(rs.getInt("lunes"));
			o.setMartes(rs.getInt("martes"));
			o.setMiercoles(rs.getInt("miercoles"));
			o.setJueves(rs.getInt("jueves"));
			o.setViernes(rs.getInt("viernes"));
			o.setSabado(rs.getInt("sabado"));
			o.setDomingo(rs.getInt("domingo"));
			o.setDiasreparto(rs.getInt("diasreparto"));
			o.setKmrecorrido(rs.getDouble("kmrecorrido"));
			o.setKmreparto(rs.getDouble("kmreparto"));
			o.setKmtotal(rs.getDouble("kmtotal"));
			o.setPromedioflete(rs.getDouble("promedioflete"));
			o.setPromediounidad(rs.getDouble("promediounidad"));
			o.setPromediofleteporunidad(rs.getDouble("promediofleteporunidad"));
			o.setRendimiento(rs.getDouble("rendimiento"));
			o.setDiasrecorrido(rs.getInt("diasrecorrido"));
			o.setTipofichatecnica(rs.getInt("tipofichatecnica"));
			return o;
		}
		return null;
	}
	
	
	

	/**
	 * {@inheritDoc}
	 * */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Detalle_circuito o = null;
		if(rs!=null && join!=null){
			String alias=null;
			// A non-null actual means a previous dao in the chain already took this table's Join
			// from the iterator. At the top-level call, actual is null, so the first Join is taken
			// here.
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o=new Detalle_circuito();
			o.setIdruta(rs.getInt(alias+".idruta"));
			// index counts the 19 columns this entity occupies and is passed on to the next dao.
			// For example, a top-level call starting at 1 hands 20 to the next dao. Values here
			// are still read by alias-qualified label, not by position.
			index++;
			o.setSerie(rs.getString(alias+".serie"));
			index++;
			o.setLunes(rs.getInt(alias+".lunes"));
			index++;
			o.setMartes(rs.getInt(alias+".martes"));
			index++;
			o.setMiercoles(rs.getInt(alias+".miercoles"));
			index++;
			o.setJueves(rs.getInt(alias+".jueves"));
			index++;
			o.setViernes(rs.getInt(alias+".viernes"));
			index++;
			o.setSabado(rs.getInt(alias+".sabado"));
			index++;
			o.setDomingo(rs.getInt(alias+".domingo"));
			index++;
			o.setDiasreparto(rs.getInt(alias+".diasreparto"));
			index++;
			o.setKmrecorrido(rs.getDouble(alias+".kmrecorrido"));
			index++;
			o.setKmreparto(rs.getDouble(alias+".kmreparto"));
			index++;
			o.setKmtotal(rs.getDouble(alias+".kmtotal"));
			index++;
			o.setPromedioflete(rs.getDouble(alias+".promedioflete"));
			index++;
			o.setPromediounidad(rs.getDouble(alias+".promediounidad"));
			index++;
			o.setPromediofleteporunidad(rs.getDouble(alias+".promediofleteporunidad"));
			index++;
			o.setRendimiento(rs.getDouble(alias+".rendimiento"));
			index++;
			o.setDiasrecorrido(rs.getInt(alias+".diasrecorrido"));
			index++;
			o.setTipofichatecnica(rs.getInt(alias+".tipofichatecnica"));
			index++;
			// The next Join's dao is fetched from the Guice injector and given the same iterator,
			// so each dao in the chain consumes exactly one Join. The last dao creates the
			// ModelMap, and each dao adds its model under its own alias as the calls return.
			if(join.hasNext()){
				Join j = join.next();
				// A Join without a dao class stops the mapping with a RuntimeException, which
				// findBy(cb, jb) logs before returning null.
				if(j.getDao()==null){
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);	
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	
	
	/**
	 * Compares the stored row with the edited object field by field, in column order. For each
	 * difference it adds "column = ?, " to the text and the new value to the list. Doubles are
	 * compared with !=, so any difference in value counts as a change.
	 */
	private String getShortUpdate(Detalle_circuito before, Detalle_circuito after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE rutaslogisticas.detalle_circuito SET ";

		
		if(before.getIdruta() != after.getIdruta()){
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}

		
		if(!before.getSerie().equals(after.getSerie())){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}

		
		if(before.getLunes() != after.getLunes()){
			temp += "lunes = ?, ";
			lista.add(after.getLunes());
		}

		
		if(before.getMartes() != after.getMartes()){
			temp += "martes = ?, ";
			lista.add(after.getMartes());
		}

		
		if(before.getMiercoles() != after.getMiercoles()){
			temp += "miercoles = ?, ";
			lista.add(after.getMiercoles());
		}

		
		if(before.getJueves() != after.getJueves()){
			temp += "jueves = ?, ";
			lista.add(after.getJueves());
		}

		
		if(before.getViernes() != after.getViernes()){
			temp += "viernes = ?, ";
			lista.add(after.getViernes());
		}

		
		if(before.getSabado() != after.getSabado()){
			temp += "sabado = ?, ";
			lista.add(after.getSabado());
		}

		
		if(before.getDomingo() != after.getDomingo()){
			temp += "domingo = ?, ";
			lista.add(after.getDomingo());
		}

		
		if(before.getDiasreparto() != after.getDiasreparto()){
			temp += "diasreparto = ?, ";
			lista.add(after.getDiasreparto());
		}

		
		if(before.getKmrecorrido() != after.getKmrecorrido()){
			temp += "kmrecorrido = ?, ";
			lista.add(after.getKmrecorrido());
		}

		
		if(before.getKmreparto() != after.getKmreparto()){
			temp += "kmreparto = ?, ";
			lista.add(after.getKmreparto());
		}

		
		if(before.getKmtotal() != after.getKmtotal()){
			temp += "kmtotal = ?, ";
			lista.add(after.getKmtotal());
		}

		
		if(before.getPromedioflete() != after.getPromedioflete()){
			temp += "promedioflete = ?, ";
			lista.add(after.getPromedioflete());
		}

		
		if(before.getPromediounidad() != after.getPromediounidad()){
			temp += "promediounidad = ?, ";
			lista.add(after.getPromediounidad());
		}

		
		if(before.getPromediofleteporunidad() != after.getPromediofleteporunidad()){
			temp += "promediofleteporunidad = ?, ";
			lista.add(after.getPromediofleteporunidad());
		}

		
		if(before.getRendimiento() != after.getRendimiento()){
			temp += "rendimiento = ?, ";
			lista.add(after.getRendimiento());
		}

		
		if(before.getDiasrecorrido() != after.getDiasrecorrido()){
			temp += "diasrecorrido = ?, ";
			lista.add(after.getDiasrecorrido());
		}

		
		if(before.getTipofichatecnica() != after.getTipofichatecnica()){
			temp += "tipofichatecnica = ?, ";
			lista.add(after.getTipofichatecnica());
		}

		
		
		// If no field differed, the text still equals the prefix and "" is returned. Otherwise the
		// final ", " is cut off and the key WHERE is added. Example: lunes 0→1 and kmtotal
		// 10.0→12.5 give "UPDATE rutaslogisticas.detalle_circuito SET lunes = ?, kmtotal = ? WHERE
		// idruta = ? AND serie = ?", rendered with 1, 12.5 and the key of the edited object.
		if(!temp.equals("UPDATE rutaslogisticas.detalle_circuito SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idruta = ? AND serie = ?";
			lista.add(after.getIdruta());
			lista.add(after.getSerie());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}	
		
		return "";
	}
}
