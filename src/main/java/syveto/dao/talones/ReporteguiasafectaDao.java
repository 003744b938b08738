/*
 * Reads and writes rows of talones.reporteguiasafecta, whose rows are keyed by the pair idreporte
 * and idtipoguia, over JDBC connections that persistencia opens for the injected server name. Each
 * method that runs SQL opens its own connection, binds parameters in placeholder order and stores
 * the rendered statement in lastQuery. On SQLException it logs that text and returns -1 or null,
 * and it closes the statement, result set and connection in finally. The findBy and getCount
 * variants build their SQL from a base statement plus CriteriaBuilder text. The join variant hands
 * each row to a chain of getMapFromRS calls across DAOs taken from the injector. edit looks up the
 * stored row with find before updating, and on success replaces lastQuery with an UPDATE naming
 * only the changed columns.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteguiasafecta;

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
import java.util.List;
import java.util.logging.Level;

public class ReporteguiasafectaDao implements GenericDao<Reporteguiasafecta>{
	//Variable para indicar que instancia de persistencia se utilizara
	protected Persistencia persistencia;
	protected String server;
	//Variable for output some error information
	protected String lastQuery = "";

      
	//Declare all sentences
	private final static String GET_COUNT = 
			"SELECT " +
			"COUNT(*) " +
			"FROM talones.reporteguiasafecta";
    
	/**
	 * Has no WHERE clause, so findBy can append either " WHERE " plus criteria or raw criteria
	 * text.
	 */
	private final static String FIND_BY_BASE = 
			"SELECT " +
			"* " + 
			"FROM talones.reporteguiasafecta";
	
	/**
	 * Placeholder order is idreporte first, then idtipoguia; find, remove and UPDATE all bind the
	 * key in this order.
	 */
	private final static String FIND_BY_ID = 
			"SELECT " +
			"* " + 
			"FROM talones.reporteguiasafecta " +
			"WHERE idreporte = ? AND idtipoguia = ? ";
	
	/**
	 * Positional insert without a column list, so the table's column order must match the binding
	 * order in create: idreporte, idtipoguia, fechamod, horamod, idpersonal.
	 */
	private final static String INSERT = 
			"INSERT INTO talones.reporteguiasafecta VALUES (?,?,?,?,?)";
	
	private final static String DELETE = 
			"DELETE " + 
			"FROM talones.reporteguiasafecta " +
			"WHERE idreporte = ? AND idtipoguia = ? ";
	
	/**
	 * Only the three non-key columns are set, so edit cannot change idreporte or idtipoguia.
	 */
	private final static String UPDATE = 
			"UPDATE talones.reporteguiasafecta " +
			"SET fechamod = ?, horamod = ?, idpersonal = ? " +
			"WHERE idreporte = ? AND idtipoguia = ?";
    
    //Injectable constructor
    @Inject
    public ReporteguiasafectaDao(Persistencia persistencia, @Named("Server23") String server) {
    	this.persistencia = persistencia;
    	this.server = server;
    }
    
    /**
     * Returns the statement text recorded by the latest call on this instance; each call first
     * resets it to "", so it stays empty if that call failed before rendering.
     */
    public String getLastQuery(){
    	return lastQuery;
    }
 
    @Override
    public long create(Reporteguiasafecta o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	//Get prepareStatement, set the parameters and execute
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            // A null date binds SQL NULL; otherwise the millisecond value is wrapped as
            // java.sql.Date, and horamod below is wrapped the same way as java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so success gives
            // 1 and a failed insert gives -1 from the catch.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
    						Level.SEVERE,
    						ex,
    						lastQuery,
    						Thread.currentThread().getStackTrace());
            return -1;
        } finally {
        	//Close all to prevent memory leaks
        	DBUtils.close(rs);
        	DBUtils.close(ps);
        	DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reporteguiasafecta obj) {
    	lastQuery = "";
    	//Validate the elements exist before update
    	Reporteguiasafecta original = find(obj);
    	if(original != null){
    		Reporteguiasafecta o = obj;
            PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
            try {
            	//Get prepareStatement, set the parameters and execute
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                
                // Key values are bound after the three SET values to fill placeholders 4 and 5 of
                // UPDATE.
                pp.setInt(i++, o.getIdreporte());
                pp.setInt(i++, o.getIdtipoguia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // If the update succeeds, lastQuery is replaced by a reduced UPDATE built from
                // original and o. For example, if only idpersonal changed from 5 to 7, it names
                // only idpersonal; if nothing changed, it becomes "".
                int key = ps.executeUpdate();
                //Get the short update
                if(key >= 0)
                	lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(),
    							Level.SEVERE,
    							ex,
    							lastQuery,
    							Thread.currentThread().getStackTrace());
                return -1;
            } finally {
            	//Close all to prevent memory leaks
            	DBUtils.close(rs);
            	DBUtils.close(ps);
            	DBUtils.close(conn);
            }
    	}
        return -1;
    }
    
    @Override
    public int remove(Reporteguiasafecta o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	//Get prepareStatement, set the parameters and execute
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Row count of the delete; 0 when no row has this key, -1 on SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
    						Level.SEVERE,
    						ex,
    						lastQuery,
    						Thread.currentThread().getStackTrace());
            return -1;
        } finally {
        	//Close all to prevent memory leaks
        	DBUtils.close(rs);
        	DBUtils.close(ps);
        	DBUtils.close(conn);
        }
    }
    
    @Override
    public Reporteguiasafecta find(Reporteguiasafecta o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	//Get prepareStatement, set the parameters and execute
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            //Get the values if exist
            if (rs.next()) {
                // Only the first matching row is read; the result is a new object built from that
                // row, not the argument.
                o = getEntityFromRS(rs);
                return o;
            }
            // Not found returns null, just like the SQLException path below, so callers cannot
            // tell the two apart.
            return null;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
    						Level.SEVERE,
    						ex,
    						lastQuery,
    						Thread.currentThread().getStackTrace());
            return null;
        } finally {
        	//Close all to prevent memory leaks
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
    }

    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
    	// A null JoinBuilder returns an empty list without opening a connection.
    	if(jb == null)
    		return new ArrayList<ModelMap>();
    	lastQuery = "";
    	ModelMap mm = null;
    	List<ModelMap> list = new ArrayList<ModelMap>(); 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SQL as is; a non-empty values list inserts "
            // WHERE " before the prepared criteria; otherwise the criteria text is appended
            // directly, so it must bring its own leading space and keywords.
            if(cb == null)
            	ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
            	ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            //Fill the values if exist both criteria and values
            int i = 1;
            if(cb != null){
            	if(cb.getValuesList() != null){
            		for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
            		lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = jb.toString() + cb.getPreparedCriteria();
        	}
            else
            	lastQuery = jb.toString();
            rs = ps.executeQuery();
            //While have entities make list
            while (rs.next()) {
            	//Try to fill the generic class base of the join and put it into the list
            	mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
            	if(mm != null)
            		list.add(mm);
            }
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
        	// Catches any Exception, including the RuntimeException thrown by getMapFromRS when a
        	// Join has no DAO class, and returns null instead of a partial list.
        	return null;
        } finally{
        	//Close all to prevent memory leaks
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
        return list;   
    }
    
    @Override
    public List<Reporteguiasafecta> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
    	Reporteguiasafecta o = null;
    	List<Reporteguiasafecta> list = new ArrayList<Reporteguiasafecta>(); 
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way SQL choice as the join variant, with FIND_BY_BASE as the base.
            if(cb == null)
            	ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
            	ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            //Fill the values if exist both criteria and values
            int i = 1;
            if(cb != null){
            	if(cb.getValuesList() != null){
            		for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
            		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
        	}
            else
            	lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            //While have entities make list
            while (rs.next()) {
                // Columns are read by plain name, so only the unaliased SELECT * form fits here.
                o = getEntityFromRS(rs);
                if(	o != null)
                	list.add(o);
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
        	// Null signals a failed query; an empty list means the query ran but matched nothing.
        	return null;
        } finally{
        	//Close all to prevent memory leaks
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
        return list;
    }
    
	@Override
	public List<Reporteguiasafecta> findAll() {
		// Null criteria selects FIND_BY_BASE unchanged, returning every row.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
            	ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
            	ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            //Fill the values if exist both criteria and values
            int i = 1;
            if(cb != null){
            	if(cb.getValuesList() != null){
            		for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
            		lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            	}
            	else
            		lastQuery = query + cb.getPreparedCriteria();
        	}
            else
            	lastQuery = query;
            rs = ps.executeQuery();
            //Read the count from the first column
            if (rs.next()) {
                // rows stays 0 when the query yields no row.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
            // -1 on failure keeps errors distinct from a real count of 0.
            return -1;
        } finally{
        	//Close all to prevent memory leaks
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
        return rows;
	}
	
    @Override
	public int getCount(CriteriaBuilder cb) {
        // Counts rows of talones.reporteguiasafecta that match the criteria; with null criteria it
        // counts all rows.
        return getCount(cb, GET_COUNT);
    }
 
    @Override
    public int getCount() {
    	return getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try {
            // Asks the database for its timestamp, so the result follows the server's clock rather
            // than the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            //Get the values if exist
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so it is returned directly.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
        	LoggerUtils.printLog(getClass(),
							Level.SEVERE,
							ex,
							"SELECT CURRENT_TIMESTAMP",
							Thread.currentThread().getStackTrace());
            return null;
        } finally {
        	//Close all to prevent memory leaks
        	DBUtils.close(ps);
        	DBUtils.close(rs);
        	DBUtils.close(conn);
        }
	}

    @Override
    public Reporteguiasafecta getEntityFromRS(ResultSet rs) throws SQLException{
        Reporteguiasafecta o = null;
        // A null result set yields null. For SQL NULL in the int columns, getInt returns 0, while
        // dates and times come back null.
        if (rs != null) {
                    o = new Reporteguiasafecta();
                    o.setIdreporte(rs.getInt("idreporte"));
                    o.setIdtipoguia(rs.getInt("idtipoguia"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
        }
        else
        	return null;
        return o;
    }
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
																			InstantiationException,
																			IllegalAccessException{
		ModelMap mc = null;
		Reporteguiasafecta o = null;
		// The first DAO in a chain gets actual as null and takes its alias from the next Join;
		// later DAOs receive their Join from the caller. Columns are read as alias.column, such as
		// "a.idreporte".
		if(rs != null && join != null){			
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			//Get the values of the current class using its alias
			o = new Reporteguiasafecta();
			o.setIdreporte(rs.getInt(alias + ".idreporte"));
			// index grows by five, one per column of this table, and is passed on to the next DAO;
			// the reads here go by column label, not by index.
			index ++;
			o.setIdtipoguia(rs.getInt(alias + ".idtipoguia"));
			index ++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index ++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index ++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index ++;
			//Make recursive call to getMapFromRS and get the depth class
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO is taken from the Guice injector by class, so each joined table's DAO
				// must be bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}		
		return mc;
	}
	
	/**
	 * Builds an UPDATE naming only the columns whose values differ between before and after. Ints
	 * are compared with !=, and dates and times with equals, with extra handling for null.
	 */
	private String getShortUpdate(Reporteguiasafecta before, Reporteguiasafecta after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.reporteguiasafecta SET ";
		if(before.getIdreporte() != after.getIdreporte()){
			temp += "idreporte = ?, ";
			lista.add(after.getIdreporte());
		}
		if(before.getIdtipoguia() != after.getIdtipoguia()){
			temp += "idtipoguia = ?, ";
			lista.add(after.getIdtipoguia());
		}
		// The first branch covers a non-null before that is not equal to after, including after
		// being null. The else-if catches before null with after non-null. Both null counts as
		// unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// If the text still equals the bare prefix, nothing changed and "" is returned. Otherwise
		// the trailing ", " is cut by the substring, and the key taken from after is added as the
		// WHERE values. For example, "SET fechamod = ?, " becomes "SET fechamod = ? WHERE
		// idreporte = ? AND idtipoguia = ?" with three values.
		if(!temp.equals("UPDATE talones.reporteguiasafecta SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idreporte = ? AND idtipoguia = ?";
			lista.add(after.getIdreporte());
			lista.add(after.getIdtipoguia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
  
}
