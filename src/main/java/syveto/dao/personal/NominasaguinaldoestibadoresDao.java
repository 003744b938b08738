/*
 * Reads and writes rows of the personal.nominasaguinaldoestibadores table, keyed by the pair
 * idaguinaldoestibadores (int) and idnomina (string), through plain JDBC. Each public method opens
 * its own connection from persistencia for the injected server name, binds the key in that order,
 * and closes its resources in a finally block. SQL failures are logged with lastQuery and returned
 * as -1 or null instead of being thrown. lastQuery is the shared state: each CRUD, find and count
 * method resets it and then stores the SQL text with its parameters filled in, for getLastQuery to
 * read. The join variant of findBy builds ModelMap rows by chaining getMapFromRS through the DAO
 * of each join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Nominasaguinaldoestibadores;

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

/* Clase Data Access Object para la tabla nominasaguinaldoestibadores
 */
 public class NominasaguinaldoestibadoresDao implements GenericDao<Nominasaguinaldoestibadores> {

	
	
	/**
	 * Supplies a new connection per call from server; this class closes every connection it gets.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Overwritten by each call on this instance, so its value only describes the most recent
	 * operation run on it.
	 */
	protected String lastQuery="";
	
	/**
	 * Default base text for getCount; criteria are appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.nominasaguinaldoestibadores";
	private static final String FIND_BY_BASE = 
			"SELECT * FROM personal.nominasaguinaldoestibadores";

	/**
	 * Parameters are bound as int then string, the same key order used by INSERT, DELETE and
	 * UPDATE.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM personal.nominasaguinaldoestibadores"
        		+ " WHERE idaguinaldoestibadores = ? AND idnomina = ? ";
	/**
	 * Has no column list, so the two values must follow the table's column order; create binds
	 * idaguinaldoestibadores first, then idnomina.
	 */
	private static final String INSERT = "INSERT INTO personal.nominasaguinaldoestibadores VALUES (?,?)";
	private static final String DELETE = "DELETE FROM personal.nominasaguinaldoestibadores WHERE idaguinaldoestibadores = ? AND idnomina = ? ";
	/**
	 * Takes only the two key values as parameters, which edit binds in the same order as
	 * FIND_BY_ID.
	 */
	private static final String UPDATE = "UPDATE personal.nominasaguinaldoestibadores"                
                +" SET idaguinaldoestibadores = idaguinaldoestibadores "
                +" WHERE idaguinaldoestibadores = ? AND idnomina = ?";

	/**
	 * Guice supplies the server name through the binding named "Server13".
	 */
	@Inject
	public NominasaguinaldoestibadoresDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public long create(Nominasaguinaldoestibadores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdaguinaldoestibadores());
			pp.setString(i++, o.getIdnomina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			// executeUpdate returns the number of affected rows, so a normal insert yields 1,
			// while -1 signals an SQLException.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int edit(Nominasaguinaldoestibadores obj) {
		
		lastQuery = "";
		// The stored row is looked up by the same keys first. If none exists, -1 is returned with
		// no further database work and lastQuery still holds the FIND_BY_ID text set by find.
		Nominasaguinaldoestibadores original = this.find(obj);
		if(original!=null)
		{
    		Nominasaguinaldoestibadores o = obj;
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
    		try {
        		ps = conn.prepareStatement(UPDATE);
        		PreparedParams pp = new PreparedParams(ps);
        
        		int i = 1;
        		pp.setInt(i++, o.getIdaguinaldoestibadores());
        		pp.setString(i++, o.getIdnomina());
        		
    			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
    			int key = ps.executeUpdate();
    	      	// On success lastQuery is replaced by the column-difference text from
    	      	// getShortUpdate, which is "" when no column differs.
    	      	if(key>=0)
    	      	{
    	      		lastQuery = getShortUpdate(original,o);
    	      	}
        		return key;
        	} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
    		} finally {
        		DBUtils.close(rs);
        		DBUtils.close(ps);
        		DBUtils.close(conn);
        	}
		}
		else
		{
			return -1;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int remove(Nominasaguinaldoestibadores o) {
		
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdaguinaldoestibadores());
			pp.setString(i++, o.getIdnomina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			// Returns the number of deleted rows, so 0 means no row matched the key pair.
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Nominasaguinaldoestibadores find(Nominasaguinaldoestibadores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, o.getIdaguinaldoestibadores());
			pp.setString(i++, o.getIdnomina());
			
			lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			// null is returned both when no row matches and when an SQL error occurs.
			if (!rs.next()) {
				return null;
			}
			// Builds a new object from the row; reassigning the parameter leaves the caller's
			// object unchanged.
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}



	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// A null join builder yields an empty list rather than null.
		if(jb == null)
		{
			return new ArrayList<ModelMap>();
		}
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		int i = 1;
		try {
			// The base SQL is jb.toString(). " WHERE " is inserted only when the criteria carry
			// values; otherwise the criteria text is appended as it is.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound positionally in list order starting at 1, so they must
					// match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

				} else {
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
                    // Each row starts a fresh iterator over the join list with index 1 and no
                    // current join, so the first join's alias names this table's entity.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
    				if (mm !=null)
    				{
    					list.add(mm);
    				}
            }
			return list;
		} 
		catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Nominasaguinaldoestibadores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Nominasaguinaldoestibadores o = null;
		List<Nominasaguinaldoestibadores> list = new ArrayList<Nominasaguinaldoestibadores>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		int i = 1;
		try {
			if (cb == null) {
				// Assembles the query the same way as the join variant, but on FIND_BY_BASE.
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

				} else {
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
                    // getEntityFromRS never returns null for an open result set, so every row is
                    // added.
                    o = getEntityFromRS(rs);
    				if (o !=null)
    				{
    					list.add(o);
    				}
            }
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Nominasaguinaldoestibadores> findAll() {
		// Null criteria lead to an unfiltered SELECT of the whole table.
		return findBy(null);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery ="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		int i = 1;
		try {
			// query is the base statement, usually GET_COUNT, with the criteria added as in
			// findBy.
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+ " WHERE "+ cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
				}
			}
			i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());

				} else {
					lastQuery = query+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// The count comes from the first column of the first row; 0 is returned if no row
			// comes back, and -1 on an SQL error.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The value comes from the database clock. This method does not touch lastQuery, and
			// it logs errors with the literal statement.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Nominasaguinaldoestibadores getEntityFromRS(ResultSet rs) throws SQLException {
		Nominasaguinaldoestibadores o = null;
		// Reads the current row by column name without moving the cursor, so the caller must
		// already have called next.
		if (rs != null) {
			o = new Nominasaguinaldoestibadores();
			o.setIdaguinaldoestibadores(rs.getInt("idaguinaldoestibadores"));
			o.setIdnomina(rs.getString("idnomina"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index ,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		@SuppressWarnings("rawtypes")
		GenericDao dao = null;
		Nominasaguinaldoestibadores o = null;
		// Joined result sets use alias-qualified column labels. The alias comes from the current
		// join when one is passed in; otherwise it is taken from the next element of the iterator.
		if (rs != null && join != null) {
			String alias =null;
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias=j.getAlias();
			}
			o = new Nominasaguinaldoestibadores();
			o.setIdaguinaldoestibadores(rs.getInt(alias+".idaguinaldoestibadores"));
			// index moves forward by one per column read, two in all, before being passed to the
			// next DAO; columns here are read by name, not by index.
			index++;
			o.setIdnomina(rs.getString(alias+".idnomina"));
			index++;
			// Example with joins [A, B]: the first call takes A's alias and reads A's columns. It
			// then takes B, gets B's DAO from the injector and recurses with B as the current
			// join. B's call finds no more joins, creates the ModelMap and adds its entity, and
			// A's entity is added when the recursion unwinds.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				//Se obtiene el dao para el join en la tabla actual
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			}
			else{//No hay mas join
				// Only the last join in the chain creates the map; every earlier level adds its
				// model to that same instance.
				mc =  new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Builds loggable UPDATE text naming only the columns that differ. Example: before (5,"A") and
	 * after (5,"B") give "SET idnomina = ?, ". The trailing ", " is cut off and the WHERE clause
	 * is appended with the after values, so the parameters are ["B", 5, "B"].
	 */
	private String getShortUpdate(Nominasaguinaldoestibadores before, Nominasaguinaldoestibadores after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.nominasaguinaldoestibadores SET ";
        if(before.getIdaguinaldoestibadores() != after.getIdaguinaldoestibadores())
    	{
    		temp+="idaguinaldoestibadores = ?, ";
    		lista.add(after.getIdaguinaldoestibadores());
    	}
        // before.getIdnomina() must be non-null, or this comparison throws NullPointerException.
        if(!before.getIdnomina().equals(after.getIdnomina()))
    	{
    		temp+="idnomina = ?, ";
    		lista.add(after.getIdnomina());
    	}
		// If no column was appended the text still equals the prefix, and "" is returned.
		if(!temp.equals("UPDATE personal.nominasaguinaldoestibadores SET "))
		{
			temp = temp.substring(0,temp.length()-2);
			temp+=" WHERE idaguinaldoestibadores = ? AND idnomina = ?";
			lista.add(after.getIdaguinaldoestibadores());
			lista.add(after.getIdnomina());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}
		else
		{
			return "";
		}
	}
}
