/*
 * Reads and writes rows of conta_taller.polizas over JDBC, and keeps each header row's PolizasMA
 * detail in step by handing it to a PolizasMADao taken from the injector once the header statement
 * has run. Each query method opens its own connection for the injected server name, binds values
 * through PreparedParams or setObject, and closes statement, result set and connection in finally.
 * Errors are logged with the rendered SQL held in lastQuery and returned as -1 or null instead of
 * thrown. The criteria queries append the CriteriaBuilder text to a base SELECT, and getMapFromRS
 * chains through the DAOs named by a JoinBuilder to build one ModelMap per row.
 */
package syveto.dao.conta_taller;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.conta_taller.Polizas;
import syveto.model.conta_taller.PolizasMA;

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
 * Clase DAO para Polizas
 */
public class PolizasDao implements GenericDao<Polizas> {
    
	/**
	 * Supplies a fresh connection on each call to connect(server); no connection is kept between
	 * calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name injected under "Server205" and passed to persistencia on every query.
	 */
	protected String server;
	/**
	 * Text of the last SQL built, with parameters filled in by DBUtils; each query method except
	 * getCurrentDate resets it, and it is what gets logged on failure.
	 */
	protected String lastQuery = "";
						
	/**
	 * Replaced with a new injector instance by each create, edit or remove call; it stays null
	 * until one of them has run.
	 */
	protected PolizasMADao daoMA;
		
	/**
	 * Constructor del DAO
	 * @param persistencia
	 * @param server
	 */
	@Inject
	public PolizasDao(Persistencia persistencia, @Named("Server205")String server) {
		this.persistencia = persistencia;
		this.server = server;				
	}

	
	/**
	 * @return the lastQuery
	 */
	public String getLastQuery() {
		return lastQuery;
	}	

	/**
	 * Gives the detail DAO used by the last create, edit or remove, or null if none of them has
	 * been called yet.
	 */
	public PolizasMADao getPolizasMADao(){
		return daoMA;
	}
	
	/**
	 * InsertO
	 * @param o
	 * @return long
	 */
	@Override
	public long create(Polizas o) {
		
		// Inserts the header, then creates its detail with the same tabla; the result is the
		// insert count, the detail DAO's result, or -1 on a SQL error.
		lastQuery = "";
		
		//Obtenemos los objetos embebidos
		PolizasMA objPolizasMA = o.getObjPolizasMA();

		
		// The detail object is required before any SQL runs, so a missing one fails fast with an
		// IllegalStateException.
		if(objPolizasMA==null){
			throw new IllegalStateException("Faltan objetos por inicilizarse");
		}		
								
		PreparedStatement ps = null;
		ResultSet rs = null;
		// VALUES is positional, so the six parameters below must follow the table's column order:
		// idpoliza, numpoliza, tabla, idtipopol, status, esautomatica.
		final String INSERT = "INSERT INTO conta_taller.polizas VALUES (?,?,?,?,?,?)";
		Connection conn = persistencia.connect(server);

		try {

		    ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setLong(i++, o.getNumpoliza());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipopol());
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getEsautomatica());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            // The detail is created only when the insert reported at least one row; a count of 0
            // is returned as is, without touching the detail.
            if(key>0){
					
				daoMA = InjectorContainer.getInject().getInstance(PolizasMADao.class);
				daoMA.setTabla( o.getTabla() );
				// From here key holds the detail DAO's result, not the header count.
				key = daoMA.create(objPolizasMA);
				// Without its detail the header row is deleted again.
				if (key < 0) {
					DBUtils.close(ps);
					ps = conn.prepareStatement("DELETE FROM conta_taller.polizas WHERE idpoliza = ? AND tabla = ?");
					ps.setInt(1, o.getIdpoliza());
					ps.setString(2, o.getTabla());
					ps.executeUpdate();
				}
					
			}
						        
           // On success the caller gets the detail DAO's result, for example 1 when both rows were
           // inserted.
           return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * UpdateO
	 * @param obj
	 * @return int
	 */
	@Override
	public int edit(Polizas obj) {

		lastQuery = "";
		
		//Obtenemos los objetos embebidos
		PolizasMA objPolizasMA = obj.getObjPolizasMA();
		
		if(objPolizasMA==null){
			throw new IllegalStateException("Faltan objetos por inicilizarse");
		}
		
				
		// Loads the stored row by idpoliza and tabla first; the copy is kept so that only the
		// changed columns go into lastQuery.
		Polizas original = find(obj);
		if(original!=null){
			Polizas o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			final String UPDATE = "UPDATE conta_taller.polizas SET numpoliza = ?, idtipopol = ?, status = ?, esautomatica = ? WHERE idpoliza = ? AND tabla = ?";
			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
	            pp.setLong(i++, o.getNumpoliza());
	            pp.setInt(i++, o.getIdtipopol());
	            pp.setInt(i++, o.getStatus());
	            pp.setInt(i++, o.getEsautomatica());
	            pp.setInt(i++, o.getIdpoliza());
	            pp.setString(i++, o.getTabla());
	           
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more, so the detail edit runs after any
				// update that did not throw, even one that matched no row.
				if(key>=0){
					// The full UPDATE text is replaced by a shorter one listing only the changed
					// columns, or by an empty string when nothing changed.
					lastQuery = getShortUpdate(original, o);
					
					daoMA = InjectorContainer.getInject().getInstance(PolizasMADao.class);
					daoMA.setTabla( o.getTabla() );
					key = daoMA.edit(objPolizasMA);
										
				}
							        
	            return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());

				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		// With no stored row nothing is updated and -1 is returned, the same value as a SQL error.
		return -1;
	}

	/**
	 * DeleteO
	 * @param o
	 * @return int
	 */
	@Override
	public int remove(Polizas o) {
		
		// Deletes the header by idpoliza and tabla, then deletes the detail through PolizasMADao;
		// the returned value is the detail DAO's result.
		lastQuery = "";
		
		//Obtenemos los objetos embebidos
		PolizasMA objPolizasMA = o.getObjPolizasMA();
		
		if(objPolizasMA==null){
			throw new IllegalStateException("Faltan objetos por inicilizarse");
		}
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		final String DELETE = "DELETE FROM conta_taller.polizas WHERE idpoliza = ? AND tabla = ? ";
		Connection conn = persistencia.connect(server);

		try {

		    ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());
          

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // As in edit, this holds for any delete that did not throw, so the detail removal runs
            // even when no header row matched.
            if(key>=0){
				
			
				daoMA = InjectorContainer.getInject().getInstance(PolizasMADao.class);
				daoMA.setTabla( o.getTabla() );
				key = daoMA.remove(objPolizasMA);
				
			}
						        
           return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * FindO
	 * @param o
	 * @return Polizas
	 */
	@Override
	public Polizas find(Polizas o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		final String FIND_BY_ID = "SELECT * FROM conta_taller.polizas WHERE idpoliza = ? AND tabla = ? ";
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setInt(i++, o.getIdpoliza());
            pp.setString(i++, o.getTabla());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// An empty result and a SQL error both give null, so callers cannot tell them apart.
			if (!rs.next())
				return null;

			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);		
			DBUtils.close(conn);
		}
	}

	/**
	 * FindBy con joins
	 * @param cb
	 * @param jb
	 * @return List&lt;ModelMap&gt;
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		// Without a JoinBuilder there is no SELECT text, so an empty list is returned before any
		// connection is opened.
		if(jb==null) return new ArrayList<>();
		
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
				// When the criteria has no bound values its text is appended as is and must carry
				// its own leading clause; otherwise " WHERE " is placed before it.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						 ps.setObject(i++, value);
					}	
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
	
						
			rs = ps.executeQuery();
			while (rs.next()) {				
				// Each row starts at column index 1 with a fresh iterator over the joins, so every
				// row walks the whole join chain again.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			// Any exception, including the reflection errors getMapFromRS may throw, ends in a
			// logged error and null rather than a partial list.
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);	
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * FindBy
	 * @param cb
	 * @return List&lt;Polizas&gt;
	 */
	@Override
	public List<Polizas> findBy(CriteriaBuilder cb) {
		
		lastQuery = "";
		Polizas o = null;
		List<Polizas> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		final String FIND_ALL = "SELECT * FROM conta_taller.polizas";
		Connection conn = persistencia.connect(server);

		try {

			// A null CriteriaBuilder selects every row; no rows give an empty list and a SQL error
			// gives null.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_ALL);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_ALL + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_ALL + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						 ps.setObject(i++, value);
					}	
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_ALL + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_ALL + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_ALL;
			}
	
						
			rs = ps.executeQuery();
			while (rs.next()) {				
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);	
			DBUtils.close(conn);
		}
	}
	

	/**
	 * FindAll
	 * @return List&lt;Polizas&gt;
	 */
	@Override
	public List<Polizas> findAll() {
		
		// Same as findBy with no criteria, so every row of the table is loaded.
		return findBy(null);
		
	}
	
	
	/**
	 * GetCount
	 * @param cb
	 * @param query
	 * @return int
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
	
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try {

			if (cb == null) {
				// The caller's query must return the count in its first column; criteria are
				// appended to it by the same rule that findBy uses.
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						 ps.setObject(i++, value);
					}	
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
					}
			}else{
				lastQuery = query;
			}
	
						
			rs = ps.executeQuery();
			// Only the first row is read; with no row the result stays 0, while a SQL error
			// returns -1.
			if (rs.next()) {	
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());

			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);	
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * GetCount con un CriteriaBuilder
	 * @param cb
	 * @return int
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {		
		
		// Counts the rows of conta_taller.polizas that match the criteria, or all rows when cb is
		// null.
		return getCount(cb,"SELECT COUNT(*) FROM conta_taller.polizas");
				
	}
	
	
	/**
	 * GetCount
	 * @return int
	 */
	@Override
	public int getCount() {
			
		return getCount(null);
	}
	
	
	/**
	 * Obtiene la fecha y hora actual del servidor
	 * @return Date
	 */
	@Override
	public Date getCurrentDate() {
									
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The time comes from the database server, not the JVM clock; lastQuery is not touched
		// here, and on error the fixed SQL is logged and null returned.
		final String FIND_BY_ID = "SELECT CURRENT_TIMESTAMP";
		Connection conn = persistencia.connect(server);

		try {

			ps = conn.prepareStatement(FIND_BY_ID);			
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, FIND_BY_ID,
					Thread.currentThread().getStackTrace());

			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);		
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * Arma un objeto Polizas a partir del renglon actual del ResultSet
	 * @param rs
	 * @throws SQLException
	 * @return Polizas
	 */	
	@Override
	public Polizas getEntityFromRS(ResultSet rs) throws SQLException {
		
		// Reads the current row by column name without moving the cursor, so the caller must
		// already have called next(); a null ResultSet gives null.
		Polizas o=null;
		if (rs != null) {
			o = new Polizas();
			o.setIdpoliza(rs.getInt("idpoliza"));
            o.setNumpoliza(rs.getLong("numpoliza"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipopol(rs.getInt("idtipopol"));
            o.setStatus(rs.getInt("status"));
            o.setEsautomatica(rs.getInt("esautomatica"));
			return o;
		} else {
			return null;
		}
	}
	
	
	
	/**
	 * Builds this table's entity from the row using alias-qualified column names, then hands the
	 * same ResultSet and iterator to the DAO of the next join, which adds its entity to the map;
	 * the deepest call creates the map and each level adds its own model on the way back. It
	 * returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
				
		ModelMap mc=null;
		Join j;
		GenericDao dao;
		Polizas o = null;
		
		if (rs != null && join!=null) {
				
			String alias = null;
			// A Join given by the caller supplies the alias; at the start of the chain the alias
			// comes from the iterator's first Join instead.
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				j = join.next();
				alias = j.getAlias();
			}
			
			o = new Polizas();
			o.setIdpoliza(rs.getInt(alias + ".idpoliza"));
			// index is not used for reading here; it is only advanced by one per column, so
			// starting at 1 the next DAO receives 7.
			index++;
            o.setNumpoliza(rs.getLong(alias + ".numpoliza"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setIdtipopol(rs.getInt(alias + ".idtipopol"));
            index++;
            o.setStatus(rs.getInt(alias + ".status"));
            index++;
            o.setEsautomatica(rs.getInt(alias + ".esautomatica"));
            index++;
            
            // El siguiente join arma su parte del mapa y devuelve el ModelMap acumulado
            if(join.hasNext()){
            	// The iterator is shared, so the next DAO picks up the following joins from this
            	// same position.
            	j = join.next();
            	if(j.getDao()==null) 
            		throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            	dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());            	
            	
            	mc = dao.getMapFromRS(rs, index, join, j);            	            	
            }else{
            	// This is the last join, so the map is created here, empty, for every level to
            	// fill on the way back.
            	mc = new ModelMap(new HashMap<>());
            }
            
            // The entity is added after the nested call returns, so entities from later joins are
            // already in the map.
            mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	
	/* Metodos privados */	
	/**
	 * GetShortUpdate
	 * @param before
	 * @param after
	 * @return String
	 */
	private String getShortUpdate(Polizas before, Polizas after) throws SQLException {
		// Builds an UPDATE that names only the columns whose values differ between the stored and
		// new objects, rendered with DBUtils for logging only; it is never executed.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE conta_taller.polizas SET ";
		if( before.getIdpoliza() != after.getIdpoliza() ) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if( before.getNumpoliza() != after.getNumpoliza() ) {
            temp += "numpoliza = ?, ";
            lista.add(after.getNumpoliza());
        }
        // The stored object's tabla must be non-null, or equals throws a NullPointerException.
        if( !before.getTabla().equals(after.getTabla()) ) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if( before.getIdtipopol() != after.getIdtipopol() ) {
            temp += "idtipopol = ?, ";
            lista.add(after.getIdtipopol());
        }
        if( before.getStatus() != after.getStatus() ) {
            temp += "status = ?, ";
            lista.add(after.getStatus());
        }
        if( before.getEsautomatica() != after.getEsautomatica() ) {
            temp += "esautomatica = ?, ";
            lista.add(after.getEsautomatica());
        }
		// The text differs from the bare prefix only when at least one column changed; for
		// example, with only status changed from 1 to 2, "status = ?, " loses its trailing ", "
		// and the result is SET status = ? WHERE idpoliza = ? AND tabla = ?, bound to 2, the id
		// and the tabla.
		if( !temp.equals("UPDATE conta_taller.polizas SET ") ) {
			temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idpoliza = ? AND tabla = ?";
            lista.add(after.getIdpoliza());
			lista.add(after.getTabla());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// No column changed, so there is nothing to log and an empty string is returned.
		return "";
	}
}
