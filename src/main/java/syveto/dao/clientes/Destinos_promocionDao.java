/*
 * Provides database access for rows of clientes.destinos_promocion, a table keyed by the pair
 * idpromocion and idciudaddestino. Each public method opens its own connection through
 * persistencia for the injected server name, binds parameters in key order, and closes the
 * statement, result set and connection in a finally block. Before executing, each method except
 * getCurrentDate records the readable SQL in lastQuery, so the caller can read it back with
 * getLastQuery after the call and the error log can show it. Failures are logged and turned into
 * -1 or null rather than thrown, except for the join path's missing-DAO check.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocion;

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

public class Destinos_promocionDao implements GenericDao<Destinos_promocion> {

    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, so all methods of one instance
     * share the same target.
     */
    protected String server;
    
	//ULTIMO QUERY EJECUTADO
    protected String lastQuery = "";

    //QUERYS BASICOS ESTANDAR
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocion";
    /**
     * Every method that binds keys sets idpromocion first and idciudaddestino second, matching the
     * placeholder order here.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocion WHERE idpromocion = ? AND idciudaddestino = ? ";
    /**
     * With no column list, the two values go into the table's columns in their declared order.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocion VALUES (?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinos_promocion WHERE idpromocion = ? AND idciudaddestino = ? ";
    /**
     * Matches one row by its full key and assigns idpromocion to itself, so the stored values stay
     * the same.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocion SET idpromocion = idpromocion WHERE idpromocion = ? AND idciudaddestino = ?";

    //CONSTRUCTOR DE CLASES
    @Inject
    public Destinos_promocionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    //REGRESA EL ULTIMO QUERY EJECUTADO POR ESTA CLASE
    public String getLastQuery() {
        return lastQuery;
    }	

    //METODO INSERT

	public long create(Destinos_promocion o) {		
		// Cleared first so that a failure before the bind step leaves an empty string rather than
		// the previous call's SQL.
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            {
						int i = 1;
						pp.setInt(i++, o.getIdpromocion());
						pp.setInt(i++, o.getIdciudaddestino());

			        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			// The value is the row count reported by the driver (1 for one inserted row), not a
			// generated key; -1 signals a logged SQLException.
			long key = ps.executeUpdate();	
			return key;	
		}
		catch (SQLException ex) {  			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
		}
	}
	
	//METODO UPDATE
	

	public int edit(Destinos_promocion obj) {
		lastQuery = "";
        // Loads the stored row first; when no row has these keys, the method returns -1 without
        // touching the table.
        Destinos_promocion original = find(obj);
        if (original != null) {
            Destinos_promocion o = obj;
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
            {
						int i = 1;
						pp.setInt(i++, o.getIdpromocion());
						pp.setInt(i++, o.getIdciudaddestino());
			        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			}			
			int key = ps.executeUpdate();
            // executeUpdate never reports a negative count, so on success lastQuery is always
            // replaced by the changed-columns form. Because original was found by the same keys as
            // obj, both fields match here and getShortUpdate returns an empty string.
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);
            return key;
		}
		catch (SQLException ex) { 			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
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
	
	//METODO DELETE	

	public int remove(Destinos_promocion o) {		
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
            {
						int i = 1;
						pp.setInt(i++, o.getIdpromocion());
						pp.setInt(i++, o.getIdciudaddestino());
					
			        lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			}			
			// Returns the number of deleted rows: 0 when no row has this key pair, 1 when it
			// existed.
			int key = ps.executeUpdate();
			return key;			
		}
		catch (SQLException ex) { 			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
		}
	}
	
	//METODO FIND
	

	public Destinos_promocion find(Destinos_promocion o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
            {
						int i = 1;
						pp.setInt(i++, o.getIdpromocion());
						pp.setInt(i++, o.getIdciudaddestino());
							
			        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			}
			rs = ps.executeQuery();	
			// Zero rows gives null, the same value returned on an SQLException, so callers cannot
			// tell the two cases apart.
			if ( !rs.next() )
				return null;
            // The passed object is only used for its keys; a new instance built from the row is
            // returned.
            o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex) {  			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}
	
	//METODO FINDBY CON JOIN	

	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // opening a connection.
        if ( jb == null )
            return new ArrayList<ModelMap>();
		lastQuery = "";
        ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			try {
				// A null or empty value list means the criteria text is appended directly with no
				// WHERE between; otherwise " WHERE " joins the join query and the criteria.
				if ( cb == null )
					ps = conn.prepareStatement(jb.toString());
				else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				int i = 1;
				if ( cb != null )
					if ( cb.getValuesList() != null )
					{
						// Values are bound by position from 1, so their order must match the
						// placeholders in the criteria text.
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = jb.toString() + cb.getPreparedCriteria();
				else
						lastQuery = jb.toString();
                rs = ps.executeQuery();	
                while (rs.next())
                {
                    // A fresh iterator over the join list is passed for each row, so every row
                    // starts again at the first join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if ( mm != null )
                        list.add(mm);
                }
			}
			catch (Exception ex) { 	

				// Catches Exception, not just SQLException, so the RuntimeException thrown for a
				// join without a DAO class also ends here as a logged null result.
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
				return null;
			}
			return list;
		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}	
	
	//METODO FINDBY	

	public List<Destinos_promocion> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Destinos_promocion o = null;
		List<Destinos_promocion> list = new ArrayList<Destinos_promocion>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			try {
				// Same three-way choice as the join version: no criteria, criteria text with no
				// bound values, or WHERE plus bound values.
				if ( cb == null )
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				int i = 1;
				if ( cb != null )
					if ( cb.getValuesList() != null )
					{
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				else
					lastQuery = FIND_BY_BASE;
                rs = ps.executeQuery();	
                while (rs.next())
                {
                    o = getEntityFromRS(rs);
                    if ( o != null )
                        list.add(o);
                }
			}
			catch (SQLException ex) {  		

				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
				// Returns null on failure, while a query that matches nothing returns an empty
				// list.
				return null;   			
			}
			return list;
		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}
	
	//METODO FINDALL	

	public List<Destinos_promocion> findAll() {
		// A null criteria selects the whole table through FIND_BY_BASE.
		return findBy(null);		
	}
	
	//METODO GETCOUNT PARAMETRIZADO	

	public int getCount(CriteriaBuilder cb, String query) {
		// The query text is the caller's SELECT, and criteria are appended to it the same way as
		// in findBy.
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
		try {
			try {
				if ( cb == null )
					ps = conn.prepareStatement(query);
				else if ( cb.getValuesList() == null || cb.getValuesList().isEmpty() )
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				int i = 1;
				if ( cb != null )
					if ( cb.getValuesList() != null )
					{
						for (Object value : cb.getValuesList())
							ps.setObject(i++, value);
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else
						lastQuery = query + cb.getPreparedCriteria();
				else
					lastQuery = query;
				rs = ps.executeQuery();		
				// The first column of the first row is the count; with no row, 0 is returned, and
				// -1 means a logged SQLException.
				if ( rs.next() )
					rows = rs.getInt(1);	
				return rows;
			}
			catch (SQLException ex) {  		

				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				
				return -1;   			
			}
		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}	
	
	//METODO GETCOUNT	

	public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) statement as the base query.
        return getCount(cb, GET_COUNT);
	}	
	
	//METODO GETCOUNT	

	public int getCount() {
        return getCount(null);
	}	
	
	//METODO GETCURRENTDATE

	public Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			// Reads the time from the database server, not the local clock; this method neither
			// clears nor sets lastQuery.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();	
			if ( !rs.next() )
				return null;
            Date o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex) {  			
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}
	
	//METODO QUE REGRESA UN OBJETO DE UN RESULTSET	

	public Destinos_promocion getEntityFromRS(ResultSet rs) throws SQLException {
        Destinos_promocion o = null;
        // Reads only the current row, so the caller must have moved the cursor with next() first;
        // a null result set yields null.
        if ( rs != null )
        {
            o = new Destinos_promocion();
                            	o.setIdpromocion(rs.getInt("idpromocion"));
								o.setIdciudaddestino(rs.getInt("idciudaddestino"));
								            return o;
        }
        return null;
    }
	
	//METODO QUE REGRESA UN MAP DE UN RESULTSET Y DE UN ITERATOR DE JOINS	

    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
        ModelMap mc = null;
        Destinos_promocion o = null;
        // Walks the join iterator alongside the result set: each DAO reads its own aliased
        // columns, then hands the same iterator to the DAO of the next join.
        if ( rs != null && join != null ) 
        {
            String alias = null;
            // A caller further up the chain passes the join it already took from the iterator;
            // only the first call takes its join here.
            if ( actual != null )
                alias = actual.getAlias();
            else if ( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Destinos_promocion();
                            	// Columns are read by label alias plus column name, and index
                            	// moves past the two columns of this table.
                            	o.setIdpromocion(rs.getInt(alias + ".idpromocion")); index++;
								o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino")); index++;
								            // For joins [a, b], the first call takes a and reads
								            // a.*. It then takes b and calls b's DAO with
								            // actual=b, which reads b.*, finds the iterator empty
								            // and creates the map. Each level adds its model on
								            // the way back, b first, then a.
								            if ( join.hasNext() )
            {
                Join j = join.next();
                if ( j.getDao() != null )
                {
                    // Each joined table's DAO instance comes from the injector, using the class
                    // stored in the Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            // The model is stored under its alias, so two joins using the same alias would leave
            // only one entry.
            mc.addModel(alias, o);
        }
        return mc;
    }
	/**
	 * Builds a readable UPDATE holding only the columns whose values differ between before and
	 * after, for use as lastQuery after an edit.
	 */
	private String getShortUpdate(Destinos_promocion before, Destinos_promocion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.destinos_promocion SET ";
		// The getters are compared with !=, which compares values here because the setters are
		// filled from getInt.
		if ( before.getIdpromocion() != after.getIdpromocion() )
        {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }
		if ( before.getIdciudaddestino() != after.getIdciudaddestino() )
        {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }
        // The string still equals the base prefix only when no column differed, and then an empty
        // string is returned.
        if ( !temp.equals("UPDATE clientes.destinos_promocion SET ") )
        {
            // Removes the trailing ", " left by the last added column. For example, before (5,7)
            // and after (5,9) give "SET idciudaddestino = ? WHERE idpromocion = ? AND
            // idciudaddestino = ?" with values 9, 5, 9.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpromocion = ? AND idciudaddestino = ?";
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
