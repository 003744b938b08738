/*
 * Reads and writes rows of seminuevos.conceptoinspeccion over JDBC, each row keyed by the pair
 * idinspeccion and idconceptochecklist. Every public operation opens its own connection through
 * Persistencia for the injected server name, binds values by position, and closes the statement,
 * result set and connection in a finally block. Failures are logged and turned into -1 or null
 * return values rather than thrown. Each call resets lastQuery and then fills it with the SQL text
 * it ran, so getLastQuery is only meaningful right after the call whose SQL it should show.
 * getEntityFromRS maps one row to an entity, and getMapFromRS maps one joined row into a ModelMap
 * across several DAOs.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Conceptoinspeccion;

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

@SuppressWarnings("unchecked")
public class ConceptoinspeccionDao implements GenericDao<Conceptoinspeccion> {

    /**
     * Source of connections; connect is called once per operation with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound through the Named("Server13") injection and passed to every connect call.
     */
    protected String server;
    /**
     * Printable text of the most recent statement, shared by all methods of this instance, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.conceptoinspeccion";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.conceptoinspeccion";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.conceptoinspeccion WHERE idinspeccion = ? AND idconceptochecklist = ? ";
    /**
     * Positional insert, so the seven placeholders must follow the table's column order, which the
     * binding in create assumes is idinspeccion, idconceptochecklist, cumplenocumple, idsolicitud,
     * observaciones, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.conceptoinspeccion VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.conceptoinspeccion WHERE idinspeccion = ? AND idconceptochecklist = ? ";
    private static final String UPDATE = "UPDATE seminuevos.conceptoinspeccion SET cumplenocumple = ?, idsolicitud = ?, observaciones = ?, fechamod = ?, horamod = ? WHERE idinspeccion = ? AND idconceptochecklist = ?";

    /**
     * Built by Guice, which supplies the Persistencia binding and the string bound under the name
     * Server13.
     */
    @Inject
    public ConceptoinspeccionDao(Persistencia persistencia, @Named("Server13") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
    	return lastQuery;
    }

    /**
     * Returns the executeUpdate row count (1 when the row is inserted), not a generated key, or -1
     * when the insert throws SQLException.
     */
    public long create(Conceptoinspeccion o) {
    	
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;

            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdconceptochecklist());
            pp.setInt(i++, o.getCumplenocumple());
            // An idsolicitud of 0 is sent as SQL NULL; any other value is sent as its decimal
            // string, for example 45 becomes "45".
            pp.setString(i++, (o.getIdsolicitud() != 0 ? String.valueOf(o.getIdsolicitud()) : null ));
            pp.setString(i++, o.getObservaciones());
            // Converts java.util.Date values to java.sql.Date and java.sql.Time so the driver gets
            // the JDBC types; a null date or time stays NULL.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null ));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null ));

 			// Recorded before execution so the log call in the catch block can show the statement
 			// that failed.
 			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
           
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
     * Updates the non-key columns of the row named by the entity's two ids and returns the
     * affected row count, or -1 when the row does not exist or the update fails.
     */
    public int edit(Conceptoinspeccion obj) {

    	lastQuery = "";
        Conceptoinspeccion o;
        // Loads the stored row first: it both confirms the row exists and supplies the before
        // values that getShortUpdate compares against.
        Conceptoinspeccion original = find(obj);

        if (original != null) {
           	o = obj;
           
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;

                pp.setInt(i++, o.getCumplenocumple());
                // Unlike create, idsolicitud is bound here as an int, so 0 is written as 0 rather
                // than NULL.
                pp.setInt(i++, o.getIdsolicitud());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null ));
                pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null ));
                pp.setInt(i++, o.getIdinspeccion());
                pp.setInt(i++, o.getIdconceptochecklist());

    			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
    			
                int key = ps.executeUpdate();
                // After a successful update lastQuery is replaced by an UPDATE naming only the
                // changed columns, or by an empty string when nothing differed.
                if(key >= 0)
                	lastQuery = getShortUpdate(original, o);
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
        // Reached only when find returned null, either because no row matches the key or because
        // the lookup failed.
        return -1;
    }

    /**
     * Returns the number of rows deleted, 0 when the key matches nothing, or -1 on SQLException.
     */
    public int remove(Conceptoinspeccion o) {

    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;

            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdconceptochecklist());

			lastQuery = DBUtils.getQueryFromprepareStatement( DELETE, pp.getParamLIst());
            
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
     * Only the two key fields of the argument are read; the result is a new entity built from the
     * stored row.
     */
    public Conceptoinspeccion find(Conceptoinspeccion o) {

    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;

            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdconceptochecklist());

    		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // A missing row gives null, the same value as a failed query, so callers cannot tell
            // the two apart.
            if (!rs.next())
                return null;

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
     * Runs the join text produced by the JoinBuilder, optionally filtered, and turns each row into
     * a ModelMap keyed by join alias; returns an empty list when jb is null and null when any
     * exception occurs.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

    	if(jb == null)
    		return new ArrayList<ModelMap>();

  		lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
	
			// With values to bind, the criteria text follows " WHERE "; with no values, the
			// criteria text is appended to the base SQL exactly as returned.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
	            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
	            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
            int i = 1;

			// Values are bound in list order to placeholders 1, 2, 3 and so on, so the list order
			// must match the placeholder order in the criteria text.
			if(cb != null){
	            if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);

	                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());	                
	            } else
	                lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
        		lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {            	
            	// Each row starts at column index 1 with a fresh iterator over the join list, so
            	// the first join's alias is used for this table's columns.
            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                	list.add(mm);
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
     * Same filtering rules as the join variant, but against the plain table, returning entities;
     * null is returned on SQLException.
     */
    public List<Conceptoinspeccion> findBy(CriteriaBuilder cb) {

  		lastQuery = "";
        Conceptoinspeccion o = null;
        List<Conceptoinspeccion> list = new ArrayList<Conceptoinspeccion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
	            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
	            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
            int i = 1;
			if(cb != null){
	            if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);

	                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());	                
	            } else
	                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
        		lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next()) {            	
            	o = getEntityFromRS(rs);
                if(o != null)
                	list.add(o);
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
     * Passing null criteria selects every row with FIND_BY_BASE and no WHERE clause.
     */
    public List<Conceptoinspeccion> findAll() {

        return findBy(null);
    }

    /**
     * Runs a count query with optional criteria and returns the first column of the first row, 0
     * when no row comes back, or -1 on SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query){
    	
  		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
	            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
	            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
            int i = 1;

			if(cb != null){
	            if (cb.getValuesList() != null) {
	                for (Object value : cb.getValuesList())
	                    ps.setObject(i++, value);

	                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());	                
	            } else
	                lastQuery = query + cb.getPreparedCriteria();
			}else
        		lastQuery = query;

			rs = ps.executeQuery();
            if(rs.next())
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
	 * Counts rows of this table that match the criteria, using GET_COUNT as the base query.
	 */
	public int getCount( CriteriaBuilder cb ){

		return getCount(cb, GET_COUNT);
	}

	/**
	 * Null criteria counts the whole table.
	 */
	public int getCount(){

		return getCount(null);
	}

    /**
     * Asks the database server for its CURRENT_TIMESTAMP, so the result follows the database clock
     * rather than the JVM's; null when no row comes back or the query fails.
     */
    public java.util.Date getCurrentDate(){

    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;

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
     * Reads the columns by plain name from the row the cursor is on, so the caller must already
     * have called next; it returns null only for a null result set.
     */
    public Conceptoinspeccion getEntityFromRS(ResultSet rs) throws SQLException{

    	Conceptoinspeccion o = null;

    	if(rs != null){    		
    		o = new Conceptoinspeccion();
            // Datos de la clase
            o.setIdinspeccion(rs.getInt("idinspeccion"));
            o.setIdconceptochecklist(rs.getInt("idconceptochecklist"));
            o.setCumplenocumple(rs.getInt("cumplenocumple"));
            o.setIdsolicitud(rs.getInt("idsolicitud"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

    		return o;
		}

		return null;
	}

	/**
	 * Maps one row of a join into a ModelMap. This DAO reads its columns under its alias and then
	 * hands the same iterator to the DAO of the next join, which does the same in turn. The last
	 * DAO in the chain creates the empty map, and each level adds its entity to that map as the
	 * calls return.
	 */
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		
		ModelMap mc = null;
    	Conceptoinspeccion o = null;
    	
		if(rs != null && join != null){
			
			String alias = null;
			// A join passed in by the previous DAO supplies the alias; at the top of the chain the
			// alias comes from the first join taken from the iterator.
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
	        	Join j = join.next();
	        	alias = j.getAlias();
			}
        	
    		// Columns are read by alias-qualified name, for example "c.idinspeccion" when the
    		// alias is c.
    		o = new Conceptoinspeccion();
          
            // Datos de la clase
            o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
            // index only counts the seven columns this table occupies, so a call that starts at 1
            // passes 8 to the next DAO; the values here are still read by name.
            index++;
            o.setIdconceptochecklist(rs.getInt(alias + ".idconceptochecklist"));
            index++;
            o.setCumplenocumple(rs.getInt(alias + ".cumplenocumple"));
            index++;
            o.setIdsolicitud(rs.getInt(alias + ".idsolicitud"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
		  
			// Si hay siguiente join del mismo nivel
			if(join.hasNext()){
	        	Join j = join.next();
				// Each join must name a DAO class, because that class is what reads the next
				// alias's columns.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				// The next DAO comes from the injector, so it gets the same bindings and reads the
				// shared result set at the current cursor row.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String, Object>());

			// If the iterator is empty at the top of the chain, alias is null and this table's
			// entity is stored under a null key.
			mc.addModel(alias, o);
		}
		
		return mc;
	}
    
    /**
     * Builds the printable UPDATE that lists only the columns that differ between the stored row
     * and the new values, with their new values substituted.
     */
    private String getShortUpdate(Conceptoinspeccion before, Conceptoinspeccion after) throws SQLException{

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seminuevos.conceptoinspeccion SET ";

    	// Ints are compared with !=, so only a real change in value adds the column to the SET
    	// list.
    	if(before.getIdinspeccion() != after.getIdinspeccion()){

			temp += "idinspeccion = ?, ";
	        lista.add(after.getIdinspeccion());
    	}
    	if(before.getIdconceptochecklist() != after.getIdconceptochecklist()){

			temp += "idconceptochecklist = ?, ";
	        lista.add(after.getIdconceptochecklist());
    	}
    	if(before.getCumplenocumple() != after.getCumplenocumple()){

			temp += "cumplenocumple = ?, ";
	        lista.add(after.getCumplenocumple());
    	}
    	if(before.getIdsolicitud() != after.getIdsolicitud()){

			temp += "idsolicitud = ?, ";
	        lista.add(after.getIdsolicitud());
    	}
    	// A null-safe string comparison: null to "x", "x" to null and "x" to "y" all count as
    	// changes, while null to null does not.
    	if(before.getObservaciones() == null ? after.getObservaciones() != null : !before.getObservaciones().equals(after.getObservaciones())){

			temp += "observaciones = ?, ";
	        lista.add(after.getObservaciones());
    	}
    	// The first branch covers a non-null old date that differs from the new one, including a
    	// new null; the else branch covers an old null paired with a new non-null value.
    	if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){

			temp += "fechamod = ?, ";
	        lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){

			temp += "fechamod = ?, ";
	        lista.add(after.getFechamod());
		}
    	// Same two-branch null handling as fechamod, applied to the time column.
    	if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){

			temp += "horamod = ?, ";
	        lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){

			temp += "horamod = ?, ";
	        lista.add(after.getHoramod());
		}

		// When nothing changed, the text still ends at "SET ", and an empty string is returned
		// instead of an incomplete statement.
		if(temp.equals("UPDATE seminuevos.conceptoinspeccion SET " ))
    		return "";

    	// Remover ultimo espacio y coma
    	temp = temp.substring(0, temp.length()-2);
    	// Example: if only cumplenocumple goes from 0 to 1, the text becomes "UPDATE
    	// seminuevos.conceptoinspeccion SET cumplenocumple = ? WHERE idinspeccion = ? AND
    	// idconceptochecklist = ?" with values 1 and the two ids.
    	temp += " WHERE idinspeccion = ? AND idconceptochecklist = ?";
        // The key values are taken from after, which edit has already used as the WHERE key of the
        // executed update.
        lista.add(after.getIdinspeccion());
        lista.add(after.getIdconceptochecklist());

		return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
