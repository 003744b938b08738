/*
 * Reads and writes rows of clientes.relacion_clientes, where a row is identified by four key
 * columns: idcliente, idoficina, idclienterelacionado and idoficinarelacionado. Each data method
 * opens its own connection through persistencia for the injected server name and binds values by
 * position through PreparedParams. It stores a readable copy of the statement in lastQuery before
 * running it and closes everything in finally. SQL failures are logged together with lastQuery and
 * reported as -1 or null rather than thrown. edit first loads the stored row with find and, after
 * a successful update, replaces lastQuery with a statement listing only the changed columns. The
 * join variant of findBy builds each result row by chaining getMapFromRS through the DAO of every
 * join, so lastQuery always describes only the latest call on this instance.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Relacion_clientes;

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
import java.util.Map;
import java.util.logging.Level;

public class Relacion_clientesDao implements GenericDao<Relacion_clientes>{
	
	protected Persistencia persistencia;
	/**
	 * Connection name handed to persistencia.connect on every call; it comes from the binding
	 * named "Server13".
	 */
	protected String server;
	/**
	 * Statement text with its values filled in. Most operations reset it to "" first, so the log
	 * written in a catch shows only the current call's SQL.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.relacion_clientes";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.relacion_clientes";
	
	/**
	 * Binds the four key columns in this order; find and remove set their parameters in the same
	 * order.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.relacion_clientes WHERE idcliente = ? AND idoficina = ? AND idclienterelacionado = ? AND idoficinarelacionado = ? ";
	/**
	 * Positional insert with no column list, so the eight values in create must follow the table's
	 * own column order.
	 */
	private static final String INSERT = "INSERT INTO clientes.relacion_clientes VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.relacion_clientes WHERE idcliente = ? AND idoficina = ? AND idclienterelacionado = ? AND idoficinarelacionado = ? ";
	/**
	 * Only the four non-key columns are changed; the key values are bound after them as the WHERE
	 * filter.
	 */
	private static final String UPDATE = "UPDATE clientes.relacion_clientes SET identificador = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ? AND idclienterelacionado = ? AND idoficinarelacionado = ?";
	
	@Inject
	public Relacion_clientesDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	/**
	 * Obtener última query para base datos.
	 */
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	@Override
	public long create(Relacion_clientes o){
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdcliente() );
			pp.setString(i++,o.getIdoficina() );
			pp.setInt(i++,o.getIdclienterelacionado() );
			pp.setString(i++,o.getIdoficinarelacionado() );
			pp.setString(i++,o.getIdentificador() );
			pp.setInt(i++,o.getIdpersonal() );
			// java.util.Date values are converted to java.sql.Date through their millisecond time,
			// and a null date is bound as null.
			pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null );
			pp.setTime(i++,o.getHoramod() != null ?new java.sql.Time(o.getHoramod().getTime()) : null );
			// Set before execution so that the catch block can log the exact statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(), 
					Level.SEVERE, 
					ex,
					this.lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Relacion_clientes obj) {
		this.lastQuery = "";
		// Loads the stored row by obj's key; when no row exists, or the lookup fails, edit returns
		// -1 without issuing an UPDATE.
		Relacion_clientes original = this.find(obj);
		if (original != null) {
			Relacion_clientes o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setString(i++, o.getIdentificador());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdclienterelacionado());
				pp.setString(i++, o.getIdoficinarelacionado());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate never returns a negative count here, so on success lastQuery is
				// replaced by the shorter statement naming only the columns that changed, or ""
				// when nothing differed.
				if (key >= 0) {
					this.lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
		
	}
	
	@Override
	public int remove(Relacion_clientes o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdcliente() );		//primary
			pp.setString(i++,o.getIdoficina() );		//primary
			pp.setInt(i++,o.getIdclienterelacionado() );		//primary
			pp.setString(i++,o.getIdoficinarelacionado() );		//primary
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(), 
					Level.SEVERE, 
					ex,
					this.lastQuery, 
					Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Relacion_clientes find(Relacion_clientes o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++,o.getIdcliente() );		//primary
			pp.setString(i++,o.getIdoficina() );		//primary
			pp.setInt(i++,o.getIdclienterelacionado() );		//primary
			pp.setString(i++,o.getIdoficinarelacionado() );		//primary
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			// No matching row gives null; the finally block still closes the statement, result set
			// and connection.
			if( !rs.next() )return null;

			o = getEntityFromRS(rs);

		}catch(SQLException ex){
			LoggerUtils.printLog(
					this.getClass(), 
					Level.SEVERE, 
					ex,
					this.lastQuery, 
					Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null){
				ps = conn.prepareStatement(jb.toString() );
			}else{
				// WHERE is only inserted when there are values to bind; otherwise the criteria
				// text is appended directly after the join SQL.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
		    			ps.setObject(i++, value);
		    		}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a new iterator over the joins, so the first join supplies this
				// table's alias and the column walk starts at index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Relacion_clientes> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Relacion_clientes o = null;
		List<Relacion_clientes> list = new ArrayList<Relacion_clientes>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				// With no bound values the criteria text is appended with no WHERE, as in the join
				// variant.
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Relacion_clientes> findAll() {
		// Same as findBy with no criteria, so every row of the table is loaded.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			
            if (cb == null){
            	ps = conn.prepareStatement(query);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
            	ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );
            }else{
            	ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
        
            int i = 1;
            if(cb != null){
            	if(cb.getValuesList() != null){
            		for (Object value : cb.getValuesList()) {
		    			ps.setObject(i++, value);
		    		}
		    		this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}else{
            		this.lastQuery = query + cb.getPreparedCriteria();
            	}
            }else{
            	this.lastQuery = query;
            }
            rs = ps.executeQuery();

            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(
					this.getClass(), 
					Level.SEVERE, 
					ex,
					this.lastQuery, 
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the table's own COUNT(*) statement.
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
             ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
             rs = ps.executeQuery();
             if( !rs.next() )return null;
             java.util.Date o = rs.getTimestamp(1);
             return o;
        }catch(SQLException ex){
         	LoggerUtils.printLog(
        			this.getClass(), 
        			Level.SEVERE, 
        			ex, 
        			"SELECT CURRENT_TIMESTAMP", 
        			Thread.currentThread().getStackTrace());
         	return null;
        }finally{
             DBUtils.close(ps);
             DBUtils.close(rs);
             DBUtils.close(conn);
        } 
	}
	
	@Override
	public Relacion_clientes getEntityFromRS(ResultSet rs) throws SQLException {
		Relacion_clientes o = null;
		if (rs != null){
	      	o = new Relacion_clientes();
       
			o.setIdcliente( rs.getInt("idcliente") );
			o.setIdoficina( rs.getString("idoficina") );
			o.setIdclienterelacionado( rs.getInt("idclienterelacionado") );
			o.setIdoficinarelacionado( rs.getString("idoficinarelacionado") );
			o.setIdentificador( rs.getString("identificador") );
			o.setIdpersonal( rs.getInt("idpersonal") );
			o.setFechamod( rs.getDate("fechamod") );
			o.setHoramod( rs.getTime("horamod") );

	       return o;
		}
        return null;
    }
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Relacion_clientes o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Relacion_clientes();
	   
			// index is not used for reading here; it only advances once per column, so a call
			// starting at 1 passes 9 on to the next DAO after these eight columns.
			o.setIdcliente( rs.getInt(alias + ".idcliente") ); index++;	;
			o.setIdoficina( rs.getString(alias + ".idoficina") ); index++;	;
			o.setIdclienterelacionado( rs.getInt(alias + ".idclienterelacionado") ); index++;	;
			o.setIdoficinarelacionado( rs.getString(alias + ".idoficinarelacionado") ); index++;	;
			o.setIdentificador( rs.getString(alias + ".identificador") ); index++;	;
			o.setIdpersonal( rs.getInt(alias + ".idpersonal") ); index++;	;
			o.setFechamod( rs.getDate(alias + ".fechamod") ); index++;	;
			o.setHoramod( rs.getTime(alias + ".horamod") ); index++;	;
			
			// Each further join is handed to its own DAO instance, obtained from the Guice
			// injector. That DAO consumes the rest of the iterator recursively, and the last DAO
			// in the chain creates the empty ModelMap.
			if (join.hasNext()) {
				Join j = join.next();
				// A join without a DAO class stops the whole read with a RuntimeException, which
				// findBy catches, logs and answers with null.
				if (j.getDao() == null)
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({ "rawtypes" })
				GenericDao dao = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao()));
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				Map<String, Object> modelMap = new HashMap<>();
				mc = new ModelMap(modelMap);
			}

			// Models are added as the recursion returns, so the map ends up holding one entry per
			// alias.
			mc.addModel(alias, o);

		}
		return mc;
	}
	
	/**
	 * Builds a logging-only UPDATE text that sets just the columns whose values differ, taking new
	 * values from after and key values from after as well. Nothing is executed here.
	 */
	private String getShortUpdate(Relacion_clientes before, Relacion_clientes after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.relacion_clientes SET ";
 		if (before.getIdcliente() != after.getIdcliente()){
 			temp += "idcliente = ?, ";
 			lista.add(after.getIdcliente());
 		}
 		if (!before.getIdoficina().equals(after.getIdoficina())){
 			temp += "idoficina = ?, ";
 			lista.add(after.getIdoficina());
 		}
 		if (before.getIdclienterelacionado() != after.getIdclienterelacionado()){
 			temp += "idclienterelacionado = ?, ";
 			lista.add(after.getIdclienterelacionado());
 		}
 		if (!before.getIdoficinarelacionado().equals(after.getIdoficinarelacionado())){
 			temp += "idoficinarelacionado = ?, ";
 			lista.add(after.getIdoficinarelacionado());
 		}
 		if (!before.getIdentificador().equals(after.getIdentificador())){
 			temp += "identificador = ?, ";
 			lista.add(after.getIdentificador());
 		}
 		if (before.getIdpersonal() != after.getIdpersonal()){
 			temp += "idpersonal = ?, ";
 			lista.add(after.getIdpersonal());
 		}
 		// The first branch covers a non-null old date that differs, including a new null. The
 		// second covers an old null with a new date: before null and after set gives different
 		// references, so the column is listed, while both null compares equal and is skipped.
 		if (before.getFechamod() != null &&  !before.getFechamod().equals(after.getFechamod())){
 			temp += "fechamod = ?, ";
 			lista.add(after.getFechamod());
 		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){ 
 			temp += "fechamod = ?, ";
 			lista.add(after.getFechamod());
 		}
 		// Same two-branch null handling as fechamod, applied to the time column.
 		if (before.getHoramod() != null &&  !before.getHoramod().equals(after.getHoramod())){
 			temp += "horamod = ?, ";
 			lista.add(after.getHoramod());
 		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){ 
 			temp += "horamod = ?, ";
 			lista.add(after.getHoramod());
 		}
 		
 		// The text is unchanged from the prefix only if no column differed, and then "" is
 		// returned instead of an UPDATE with an empty SET list.
 		if(!temp.equals("UPDATE clientes.relacion_clientes SET ")){
 			// Drops the trailing ", " left by the last column, so "SET idpersonal = ?, " becomes
 			// "SET idpersonal = ?" before the WHERE is added.
 			temp = temp.substring(0, temp.length() - 2);
 			temp += " WHERE idcliente = ? AND idoficina = ? AND idclienterelacionado = ? AND idoficinarelacionado = ?";
 			lista.add(after.getIdcliente());
 			lista.add(after.getIdoficina());
 			lista.add(after.getIdclienterelacionado());
 			lista.add(after.getIdoficinarelacionado());
 		    return DBUtils.getQueryFromprepareStatement(temp, lista);
 		}else{
 			return "";
 		}
 	}
 	
}
