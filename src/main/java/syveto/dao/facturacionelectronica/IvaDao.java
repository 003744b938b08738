/*
 * Maps rows of the facturacionelectronica.iva table (idiva, valor, estatus) to Iva objects and
 * back. Each public method opens its own connection through persistencia on the injected server
 * name, builds a prepared statement, stores a readable form of the SQL in lastQuery, and closes
 * the statement, result set and connection in finally. Errors are logged and reported as -1 or
 * null instead of being thrown. The criteria-based finders and getCount build their SQL the same
 * way, appending the CriteriaBuilder text to a base statement. lastQuery is instance state
 * overwritten by every call, so getLastQuery reflects only the latest operation on this instance.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Iva;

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
 * Dao para el objeto de tipo @see Iva 
 * 
 *
 */
public class IvaDao implements GenericDao<Iva> {
	
        protected Persistencia persistencia;
        /**
         * Connection name handed to persistencia.connect on every call; the Named binding in the
         * constructor decides which one.
         */
        protected String server;
	/**
	 * SQL text with parameters filled in by DBUtils, used for logging and getLastQuery; most
	 * operations reset it to empty at their start.
	 */
	protected String lastQuery ="";
	
	
	/**Cadena para realizar un count
        */
        private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.iva";
	
	/**Cadena para realizar un select
        */
        private static final String FIND_BY_BASE ="SELECT * FROM facturacionelectronica.iva";
	
	/**Cadena para realizar un select usando llave
        */
        private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idiva = ? ";
	
	/**Cadena para realizar un Insert
        */
        private static final String INSERT = "INSERT INTO facturacionelectronica.iva VALUES (?,?,?)";
	
	/**Cadena para realizar un Delete
        */
        private static final String DELETE = "DELETE FROM facturacionelectronica.iva WHERE idiva = ? ";

	/**Cadena para realizar un Update
        */
        private static final String UPDATE = "UPDATE facturacionelectronica.iva SET valor = ?, estatus = ? WHERE idiva = ?";
	
	
	/**Constructor de la clase
        */
        @Inject
	public IvaDao(Persistencia persistencia, @Named("Server13") String server){
		// Both values come from the injector, so this DAO is meant to be obtained through Guice
		// rather than built by hand.
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
        
	/**Agrega a la BD el objeto de tipo @see Iva
        */
        @Override
	public long create(Iva o){
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{  
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Positions 1, 2, 3 follow INSERT's unnamed column list, so this order must match the
			// table's column order.
			pp.setInt(i++, o.getIdiva());
			pp.setInt(i++, o.getValor());
			pp.setInt(i++, o.getEstatus());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate returns the affected row count, so a successful insert yields 1 rather
			// than a generated key; -1 means an SQLException was caught.
			long key =  ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**Actualiza a la BD el objeto de tipo @see Iva
        */
        
	@Override
	public int edit(Iva obj){
		lastQuery = "";
		// Loads the stored row first; if no row has this idiva, or the lookup fails, edit returns
		// -1 without running the UPDATE. The loaded copy later serves as the before image for
		// getShortUpdate.
		Iva original = find(obj);
		if(original != null){
			Iva o = obj;
			PreparedStatement ps= null;
			ResultSet rs =null;
			Connection conn = persistencia.connect(this.server);
			try{  
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getValor());
				pp.setInt(i++, o.getEstatus());
				// idiva goes last because it binds the WHERE placeholder after valor and estatus.
				pp.setInt(i++, o.getIdiva());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int  key =  ps.executeUpdate();
				if(key >= 0){
					// lastQuery is replaced by a statement naming only the changed columns.
					// Example: stored valor 16, new valor 8, same estatus gives "UPDATE ... SET
					// valor = 8 WHERE idiva = id". If nothing changed, it becomes an empty string.
					lastQuery = this.getShortUpdate(original, o);
				}
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	/**Elimina de la BD el objeto de tipo @see Iva
        */
        @Override
	public int remove(Iva o){
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdiva());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			// Returns the number of rows deleted, 0 when no row has that idiva.
			int key =  ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**Busca en la BD el objeto de tipo @see Iva
        */
        @Override
	public Iva find(Iva o){
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdiva());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row and a caught SQLException both give null, so callers cannot tell them
			// apart from the result alone.
			if (!rs.next()) return null;

			// Only the first matching row is mapped.
			o = getEntityFromRS(rs);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**Busca en la BD  obteniendo una lista paginada con los campos asignados, utilizando el modelBuilder y joinbuilder para el armado de la query
         */
        @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){		
		// The JoinBuilder supplies the whole SELECT with its joins, so without one there is
		// nothing to run and an empty list is returned.
		if(jb==null)return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm=null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// With no bound values the criteria text is appended directly; with values it is
				// placed after WHERE.
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());			
				}else{
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());			
				}
			}


			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
					// Values bind from position 1 in list order, so the list must follow the order
					// of the placeholders in the criteria text.
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator per row makes the recursive mapping start from the first join
				// each time, with column index 1.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**Busca en la BD  obteniendo una lista paginada con los campos asignados, utilizando el modelBuilder para el armado de la query
         */
        @Override
	public List<Iva> findBy(CriteriaBuilder cb){
		// Same criteria handling as the join version, but over FIND_BY_BASE, mapping each row
		// straight to an Iva.
		lastQuery = "";
		Iva o=null;
		List<Iva> list = new ArrayList<Iva>();
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());			
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());			
				}
			}


			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**Obtiene la lista de todos los objetos de tipo @see Iva
        */
        @Override
	public List<Iva> findAll(){
		// A null criteria makes findBy run FIND_BY_BASE with no filter.
		return findBy(null);
	}


	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs =null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());			
				}else{
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());			
				}
			}


			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) 
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);

			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());	
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**Obtiene la cantidad de registros de objetos de tipo @see Iva
        */
        @Override
	public int getCount(CriteriaBuilder cb){
		// Counts over the iva table with the given filter.
		return getCount(cb, GET_COUNT);
	}
	
	/**Obtiene la cantidad de registros de objetos de tipo @see Iva, sin agregar la clausula WHERE
        */
        @Override
	public int getCount(){
		return getCount(null);
	}
	
	/**Obtiene la fecha actual del sistema
        */
        @Override
	public Date getCurrentDate(){
		// The time comes from the database server's CURRENT_TIMESTAMP, not the local clock; this
		// method leaves lastQuery untouched.
		PreparedStatement ps= null;
		ResultSet rs =null;
		Connection conn = persistencia.connect(this.server);
		try{
			String lastQuery1 = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(lastQuery1);
			rs = ps.executeQuery();
			if (!rs.next()) return null;

			Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());	
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**Obtiene un Objeto de tipo @see Iva obteniendolo de un cursor de BD
        */
        @Override
	public Iva getEntityFromRS(ResultSet rs) throws SQLException{
		// Reads columns by name from the current row, so the caller must already have moved the
		// cursor with next(); a null result set gives null.
		Iva o=null;
		if(rs!=null){
			o= new Iva();
			o.setIdiva(rs.getInt("idiva"));
			o.setValor(rs.getInt("valor"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}
		return null;
	}
		
	/**Obtiene un Objeto de tipo @see ModelMap obteniendolo de un cursor de BD
        */
        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc=null;
		Iva o=null;
		
		// Maps one entity per join and recurses along the same iterator. Example with joins A
		// (alias "i") and B (alias "x"): the first call takes A, reads i.idiva, i.valor,
		// i.estatus, then hands B to B's DAO, which reads its x.* columns. The last DAO in the
		// chain creates the empty ModelMap.
		if(rs!=null && join!=null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Iva();
			o.setIdiva(rs.getInt(alias + ".idiva"));
			// index advances once per column read, three for Iva, and is passed to the next DAO;
			// the reads here use alias labels, not positions.
			index++;
			o.setValor(rs.getInt(alias + ".valor"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			
			
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 

				// The next DAO comes from the injector using the class stored on the Join, and it
				// consumes the same iterator, so each join is visited once.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<String,Object>());
			}
			
			// Models are added while the recursion unwinds, so the single ModelMap from the
			// innermost call ends up holding every alias.
			mc.addModel(alias,o);
			
			return mc;
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the fields that differ between the stored and new
	 * objects, for lastQuery.
	 */
	private String getShortUpdate(Iva before, Iva after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE facturacionelectronica.iva SET ";
		if(before.getIdiva() != after.getIdiva()){
			temp += "idiva = ?, ";
			lista.add(after.getIdiva());
		}

		if(before.getValor() != after.getValor()){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}

		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		// No difference found, so the SET clause is empty and an empty string is returned.
		if(temp.equals("UPDATE facturacionelectronica.iva SET ")){
			return "";
		}
		// Removes the trailing ", " left by the last appended column before adding the WHERE
		// clause.
		temp  = temp.substring(0, temp.length()-2);
		temp += " WHERE idiva = ?";
		lista.add(after.getIdiva());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
}
