/*
 * Reads and writes rows of the bancos.conflictoshistorico table as Conflictoshistorico entities
 * over JDBC. Each public operation opens its own connection for the injected server name, binds
 * parameters through PreparedParams in column order, and keeps the rendered SQL in lastQuery. It
 * closes the result set, statement and connection in finally. SQL errors are logged together with
 * lastQuery and come back as -1 or null instead of being thrown. edit first loads the stored row
 * through find, so that after the update lastQuery can show only the columns that changed. The
 * join variant of findBy chains getMapFromRS through the DAO of each join to fill one ModelMap per
 * row.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Conflictoshistorico;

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
import java.util.logging.Level;

public class ConflictoshistoricoDao implements GenericDao<Conflictoshistorico> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * SQL of the latest operation with its parameters filled in, used in error logs and exposed by
	 * getLastQuery; most operations reset it to empty before building their statement.
	 */
	protected String lastQuery=""; 
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT; the constructor sets it to false and
	 * it stays set for later calls on this instance.
	 */
	protected boolean IGNORE = false;

	
    private static final String GET_COUNT 				= "SELECT COUNT(*) FROM bancos.conflictoshistorico";
	private static final String FIND_BY_BASE 			= "SELECT * FROM bancos.conflictoshistorico";
    private static final String FIND_BY_ID 				= "SELECT * FROM bancos.conflictoshistorico WHERE id = ? ";
    /**
     * The id column receives null and the nine placeholders follow the table's column order, which
     * create binds in exactly that order.
     */
    private static final String INSERT   				= "INSERT INTO bancos.conflictoshistorico VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE			= "INSERT IGNORE INTO bancos.conflictoshistorico VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE 					= "DELETE FROM bancos.conflictoshistorico WHERE id = ? ";
    /**
     * id is the tenth placeholder, so edit binds it last.
     */
    private static final String UPDATE 					= "UPDATE bancos.conflictoshistorico SET idsolicitudcargo = ?, idsolicitudabono = ?, ctacargo = ?, ctaabono = ?, importe = ?, idresolvio = ?, fecha = ?, hora = ?, idpoliza = ? WHERE id = ?";
	
    @Inject
    public ConflictoshistoricoDao(Persistencia persistencia, @Named("Server13")String server) {
    		this.persistencia=persistencia;
    		this.server=server;
    		IGNORE = false;
    }
	
	public String getLastQuery() {
		return lastQuery;
	}
    
	
	/**
	 * Crea un objeto Conflictoshistorico en la base de datos.
	 * 
	 * @param o - Objeto Conflictoshistorico
	 * @return long - Id del objeto Conflictoshistorico cuando una clave es generada, -1 cuando no regreso llave o en alguna excepcion ocurre.
	 */
	@Override
	public long create(Conflictoshistorico o) {
	    // Cleared first so a failure before rendering does not log the previous operation's SQL.
	    lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// RETURN_GENERATED_KEYS is requested in both branches so the new id can be read back
			// after executeUpdate.
			if( isIGNORE() ) ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong( i++, o.getIdsolicitudcargo() );
			pp.setLong( i++, o.getIdsolicitudabono() );
			pp.setString( i++, o.getCtacargo() );
			pp.setString( i++, o.getCtaabono() );
			pp.setDouble( i++, o.getImporte() );
			pp.setInt( i++, o.getIdresolvio() );
			// java.util.Date values are converted to java.sql.Date for binding; a null fecha is
			// bound as null rather than converted.
			pp.setDate( i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null );
			pp.setTime( i++, o.getHora()!=null?new Time(o.getHora().getTime()):null );
			pp.setLong( i++, o.getIdpoliza() );

			// Rendered from the same SQL text that was prepared, so the logged statement matches
			// the executed one.
			if( isIGNORE() ) lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
					
			// key starts as the affected-row count and keeps that value when getGeneratedKeys
			// yields no row; otherwise the first generated key replaces it.
			long key=ps.executeUpdate();
			rs=ps.getGeneratedKeys();
			//Obtiene la llave generada
			if(rs.next())
				key = rs.getLong(1);

			return key;
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			// Any SQLException, including one from the connection or key read, yields -1.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	
	/**
	 * Modifica un objeto Conflictoshistorico en la base de datos.
	 * 
	 * @param obj - Objeto Conflictoshistorico
	 * @return int - el numero de registros afectados, si ocurre alguna excepcion regresara -1.
	 */
	@Override
	public int edit(Conflictoshistorico obj){
		lastQuery = ""; 
		Conflictoshistorico o;
		// Loads the stored row by id; when none is found, or the lookup fails, edit returns -1
		// without running the UPDATE.
		Conflictoshistorico original = find(obj);
		if(original==null) return -1;
		// The caller's object is used as is; original is kept only for building the short query.
		o=obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;

		try {
			ps = conn.prepareStatement(UPDATE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setLong( i++, o.getIdsolicitudcargo() );
			pp.setLong( i++, o.getIdsolicitudabono() );
			pp.setString( i++, o.getCtacargo() );
			pp.setString( i++, o.getCtaabono() );
			pp.setDouble( i++, o.getImporte() );
			pp.setInt( i++, o.getIdresolvio() );
			pp.setDate( i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null );
			pp.setTime( i++, o.getHora()!=null?new Time(o.getHora().getTime()):null );
			pp.setLong( i++, o.getIdpoliza() );
			// The id goes into the WHERE placeholder, so the row's key itself is never changed by
			// this UPDATE.
			pp.setLong( i++, o.getId() );

			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			// executeUpdate returns a non-negative count on success, so lastQuery is replaced by
			// the changed-columns form. It becomes empty when no field differs from the stored
			// row.
			if((key = ps.executeUpdate())>=0) lastQuery = getShortUpdate(original, o);
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);		
		}
	}
	
	
	/**
	 * Elimina un objeto dado un id de Conflictoshistorico.
	 * 
	 * @param o - Objeto Conflictoshistorico con el id a eliminar
	 * @return int - el numero de registros eliminados, regresara -1 si ocurre una excepcion.
	 */
	@Override
	public int remove(Conflictoshistorico o) {
		lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only the id of the argument is used; a count of 0 means no row had that id.
			pp.setLong( i++, o.getId() );

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);		
		}
	}
	
	
	/**
	 * Busca un objeto Conflictoshistorico dado un id de Conflictoshistorico.
	 * 
	 * @param o - Objeto Conflictoshistorico
	 * @return Conflictoshistorico
	 */
	@Override
	public Conflictoshistorico find(Conflictoshistorico o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
	       
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setLong( i++, o.getId() );
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Both a missing row and a SQL error return null, so callers cannot tell them apart
			// from the result.
			if(!rs.next()) return null;
			
		    // A new entity is built from the row; the argument object is not modified.
		    o = getEntityFromRS(rs);
		    return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);		
		}
	}

	
	/**
	 * Busca la lista de objetos Conflictoshistorico que cumpla con los criterios que se le pasa.
	 * 
	 * @param cb - Criterios especificados.
	 * @param jb - Uniones entre las distintas tablas.
	 * @return List<ModelMap> - Lista de objetos ModelMap, un map por cada registro con sus valores,
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SQL to run, so an empty list is returned without
		// opening a connection.
		if(jb==null) return new ArrayList<>();
		lastQuery = ""; 
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<>(); 
		PreparedStatement ps = null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);

		try {
			// Three forms are built. With no criteria, the join SQL is used as is. Criteria with
			// values get " WHERE " before the prepared criteria. Criteria with a null or empty
			// values list have the criteria text appended directly with no WHERE.
			if(cb==null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement((jb.toString())+" WHERE "+cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement((jb.toString())+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null) {
				if(cb.getValuesList()!=null) {
					// Values are bound from index 1 in list order, which must match the order of
					// the placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( (jb.toString())+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else lastQuery = (jb.toString())+cb.getPreparedCriteria();
			}
			else lastQuery =jb.toString();
			rs=ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the joins starting at index 1, so this DAO
				// consumes the first join's alias and hands the rest to the joined DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null) list.add(mm);
			}
			
			return list;
		}
		catch(Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			// null signals an error, while a query that matches nothing returns an empty list.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}


	/**
	 * Encuentra la lista de objetos Conflictoshistorico que cumpla con los CriteriaBuilder que se le pasa.
	 * 
	 * @param cb - Parametros de filtro
	 * @return List<Conflictoshistorico> - Lista de todos los objetos Conflictoshistorico
	 */
	@Override
	public List<Conflictoshistorico> findBy(CriteriaBuilder cb){
		lastQuery = ""; 
		Conflictoshistorico o = null; 
		List<Conflictoshistorico> list = new ArrayList<>(); 
		PreparedStatement ps = null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(server);

		try {
			// Same three query forms as the join variant, built on the plain SELECT of this table.
			if(cb==null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null) {
				if(cb.getValuesList()!=null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}
			else lastQuery =FIND_BY_BASE;
			rs=ps.executeQuery();
			while(rs.next()) {
				// getEntityFromRS reads unqualified column names, which fits this single-table
				// SELECT *.
				o = getEntityFromRS(rs);
				if(o!=null) list.add(o);
			}
			return list;
		} 
		catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	/**
	 * Obtiene una lista de todos los registros Conflictoshistorico.
	 * 
	 * @return List<Conflictoshistorico> - Lista todos los objetos Conflictoshistorico
	 */	
	@Override
	public List<Conflictoshistorico> findAll() {
		// Null criteria make findBy run the bare SELECT over the whole table.
		return findBy(null);
	}

	
	/**
	 * Obtiene cantidad de registros que pasa los filtros de CriteriaBuilder.
	 * 
	 * @param cb - Filtros en query
	 * @return Cantidad de registros, -1 si hay excepcion
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
	    // query is the base SQL whose first result column must hold the count; criteria are
	    // appended the same way as in findBy.
	    lastQuery = ""; 
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null) {
				ps = conn.prepareStatement(query);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			}
			else {
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null) {
				if(cb.getValuesList()!=null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else lastQuery = query+cb.getPreparedCriteria();
			}
			else lastQuery =query;
			rs=ps.executeQuery();

			// A result with no row leaves rows at 0; -1 is reserved for SQL errors.
			if(rs.next()) rows = rs.getInt(1);
			
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table matching cb.
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		// Counts every row of the table.
		return getCount(null);
	}
	
	/**
	 * Devuelve la fecha del Current_Timestamp.
	 * 
	 * @return Date - Fecha del servidor
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
	    
		try {
			// Asks the database for its clock, so the result follows the server's time rather than
			// the JVM's.
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);

			rs=ps.executeQuery();

			if(!rs.next()) return null;
			
		    // getTimestamp returns a java.sql.Timestamp, which is a java.util.Date subclass and
		    // keeps the time of day.
		    java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			// The literal query is logged because this method does not set lastQuery.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	

	/**
	 * Devuelve un objeto Conflictoshistorico dado un ResultSet.
	 * 
	 * @param rs - ResultSet con el objeto Conflictoshistorico
	 * @return Conflictoshistorico
	 */
	@Override
	public Conflictoshistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Conflictoshistorico o = null;
		// A null ResultSet gives null. For SQL NULL values, the numeric getters return 0, while
		// getDate and getTime return null.
		if(rs!=null) {
			o = new Conflictoshistorico();
			o.setId(rs.getLong("id"));
			o.setIdsolicitudcargo(rs.getLong("idsolicitudcargo"));
			o.setIdsolicitudabono(rs.getLong("idsolicitudabono"));
			o.setCtacargo(rs.getString("ctacargo"));
			o.setCtaabono(rs.getString("ctaabono"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdresolvio(rs.getInt("idresolvio"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdpoliza(rs.getLong("idpoliza"));
			
			return o;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null; 
		Conflictoshistorico o = null; 

		if(rs!=null && join!=null) {
			String alias = null;
			// A caller DAO passes the join it already took from the iterator; the first call takes
			// it from the iterator itself.
			if(actual!=null) alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Conflictoshistorico();
			o.setId(rs.getLong(alias+".id"));
			// index advances once per column, ten in all, and is handed to the next DAO even
			// though columns here are read by name.
			index++;
			o.setIdsolicitudcargo(rs.getLong(alias+".idsolicitudcargo"));
			index++;
			o.setIdsolicitudabono(rs.getLong(alias+".idsolicitudabono"));
			index++;
			o.setCtacargo(rs.getString(alias+".ctacargo"));
			index++;
			o.setCtaabono(rs.getString(alias+".ctaabono"));
			index++;
			o.setImporte(rs.getDouble(alias+".importe"));
			index++;
			o.setIdresolvio(rs.getInt(alias+".idresolvio"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setIdpoliza(rs.getLong(alias+".idpoliza"));
			index++;
			
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The joined table's DAO class is resolved through the injector, so it must be
				// bound there.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else {
				// Only the last DAO in the chain creates the map; each earlier one adds its entity
				// as the recursion returns.
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the fields whose values differ between the stored and the
	 * new object. The result only feeds lastQuery and is never executed. If only importe changed
	 * from 10.0 to 12.5 for id 7, the text is "UPDATE ... SET importe = ? WHERE id = ?" rendered
	 * with [12.5, 7].
	 */
	private String getShortUpdate(Conflictoshistorico before, Conflictoshistorico after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp= "UPDATE bancos.conflictoshistorico SET ";
		
		if( before.getId() != after.getId() ) {
			temp = temp+"id = ?, ";
			lista.add(after.getId());
		}
		if( before.getIdsolicitudcargo() != after.getIdsolicitudcargo() ) {
			temp = temp+"idsolicitudcargo = ?, ";
			lista.add(after.getIdsolicitudcargo());
		}
		if( before.getIdsolicitudabono() != after.getIdsolicitudabono() ) {
			temp = temp+"idsolicitudabono = ?, ";
			lista.add(after.getIdsolicitudabono());
		}
		// String fields are compared with equals, so the stored value is dereferenced.
		if( !before.getCtacargo().equals(after.getCtacargo()) ) {
			temp = temp+"ctacargo = ?, ";
			lista.add(after.getCtacargo());
		}
		if( !before.getCtaabono().equals(after.getCtaabono()) ) {
			temp = temp+"ctaabono = ?, ";
			lista.add(after.getCtaabono());
		}
		if( before.getImporte() != after.getImporte() ) {
			temp = temp+"importe = ?, ";
			lista.add(after.getImporte());
		}
		if( before.getIdresolvio() != after.getIdresolvio() ) {
			temp = temp+"idresolvio = ?, ";
			lista.add(after.getIdresolvio());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The else branch covers a stored null with a non-null new date.
		if( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ) {
			temp = temp+"fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if( before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null) ) {
			temp = temp+"fecha = ?, ";
			lista.add(after.getFecha());
		}
		if( before.getHora() != null && !before.getHora().equals(after.getHora()) ) {
			temp = temp+"hora = ?, ";
			lista.add(after.getHora());
		}
		else if( before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null) ) {
			temp = temp+"hora = ?, ";
			lista.add(after.getHora());
		}
		if( before.getIdpoliza() != after.getIdpoliza() ) {
			temp = temp+"idpoliza = ?, ";
			lista.add(after.getIdpoliza());
		}
		// If no column was appended, an empty string is returned instead of an UPDATE with no SET
		// list.
		if(!temp.equals("UPDATE bancos.conflictoshistorico SET ")) {
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0,temp.length()-2);
			temp = temp+" WHERE id = ?";
			// id is added last to match the WHERE placeholder.
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		return "";
	}


	public boolean isIGNORE() {
		return IGNORE;
	}


	/**
	 * Changes the statement used by every later create call on this instance until it is set
	 * again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

	
	
}
