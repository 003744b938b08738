/*
 * Reads and writes rows of talones.impresiones_pdf, whose key is idviaje, idoficinaviaje and
 * cla_talon, over connections that Persistencia opens for the injected server name. Each method
 * that runs SQL opens its own connection and binds parameters by position through PreparedParams
 * or setObject. It stores the statement, with the values filled in, in lastQuery, then runs it and
 * closes everything in finally. The data methods log SQL failures along with lastQuery and return
 * -1 or null. getEntityFromRS and getMapFromRS turn result rows into Impresiones_pdf objects, and
 * getMapFromRS hands off to other DAOs to build joined ModelMaps.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Impresiones_pdf;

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
 * Dao genérico de la tabla Impresiones_pdf
 */
public class Impresiones_pdfDao implements GenericDao<Impresiones_pdf> {

	/**
	 * Source of connections; every operation asks it for a new one using server.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the latest statement with its values inlined, used in log messages and returned by
	 * getLastQuery. Most methods reset it to "" first, so a failure before the query is built logs
	 * an empty string.
	 */
	protected String lastQuery = "";
	/**
	 * Mutable per-instance flag read by create: when true, later inserts use INSERT IGNORE.
	 */
	protected boolean IGNORE = false;
    /**
     * Default base for getCount; criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.impresiones_pdf";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.impresiones_pdf";
    /**
     * Placeholders are bound in the order idviaje, idoficinaviaje, cla_talon; find binds them in
     * that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.impresiones_pdf WHERE " + 
			"idviaje = ? AND " +
			"idoficinaviaje = ? AND " +
			"cla_talon = ? ";
    /**
     * Positional insert with no column list, so the table's column order must match the binding
     * order in create: idviaje, idoficinaviaje, cla_talon, tabla.
     */
    private static final String INSERT = "INSERT INTO talones.impresiones_pdf VALUES (?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.impresiones_pdf VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.impresiones_pdf WHERE " + 
			"idviaje = ? AND " +
			"idoficinaviaje = ? AND " +
			"cla_talon = ? ";
	/**
	 * Only tabla is set; the three key columns are bound after it, in the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE talones.impresiones_pdf SET " +
			"tabla = ? " +
			"WHERE idviaje = ? AND idoficinaviaje = ? AND cla_talon = ?";
	
    /**
     * Constructor
     * @param persistencia Persistencia
     * @param server Nombre del servidor a usar
     */
    @Inject
    public Impresiones_pdfDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
		// Inserts start as plain INSERT until setIGNORE(true) is called.
		this.IGNORE = false;
    }
    
    /**
     * After a successful edit this holds getShortUpdate's text rather than the full UPDATE, and
     * that text is empty when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
            

    /**
     * Returns the row count from executeUpdate, not a generated key: 1 for a new row, and 0 when
     * INSERT IGNORE skips a duplicate. Returns -1 on SQLException.
     */
    @Override
    public long create(Impresiones_pdf o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			// The statement chosen here must match the string used for lastQuery below, so both
			// branches test isIGNORE().
			if (isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);      
			// The index advances once per column, so the setString calls must stay in table column
			// order.
			int i = 1;
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getTabla());
           			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Release happens in finally, on both the success and the failure path.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
       
    /**
     * Looks up the stored row first and returns -1 if it does not exist or if the update fails.
     * Otherwise it returns the row count. The key is taken from obj itself, so only tabla can
     * change. Example: stored (V1,O1,T1,"a") edited with tabla "b" returns 1, and lastQuery ends
     * up as the UPDATE setting tabla to b.
     */
    @Override
    public int edit(Impresiones_pdf obj) {  
		lastQuery = "";
		// find opens and closes its own connection and overwrites lastQuery, which is rebuilt
		// below.
		Impresiones_pdf original = find(obj);
		if (original != null){
			Impresiones_pdf o = obj;                  
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTabla());
				pp.setString(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getCla_talon());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());                    
				int key = ps.executeUpdate();
				// On success the full UPDATE text is replaced by one that lists only the changed
				// columns.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);       
				return key;
			} catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
		} else
			return -1;
    }
    
    /**
     * Deletes by the three key fields of o. It returns the number of rows deleted, 0 when nothing
     * matched, and -1 on SQLException.
     */
    @Override
    public int remove(Impresiones_pdf o) {        
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the key fields of o. It returns a new object built from the first
     * matching row, or null when nothing matches or an SQLException occurs.
     */
    @Override
    public Impresiones_pdf find(Impresiones_pdf o){
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getCla_talon());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) 
				return null; 
            // The parameter is rebound to a new object, so the caller's instance is not modified.
            o = getEntityFromRS(rs);
            return o; 
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * jb.toString() supplies the SELECT with its joins, and each row is mapped through
     * getMapFromRS. A null jb returns an empty list. Any exception, including the reflection ones
     * getMapFromRS declares, is logged and returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			// Three cases: no criteria runs the base text alone; criteria with values gets " WHERE
			// " before the prepared criteria; criteria without values appends its text as is, with
			// no WHERE.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					// Values are bound from position 1 in list order, matching the ? marks in
					// getPreparedCriteria.
					for(Iterator<Object> iterador = cb.getValuesList().iterator(); iterador.hasNext();) 
						ps.setObject(i++, iterador.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria(); 
			} else
				lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()){
                // A fresh iterator for every row, so each row walks the join chain from its first
                // entry. Index 1 is passed as the starting column counter.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
            }
            return list;
        } catch (Exception ex){ 
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Builds the query the same three ways on FIND_BY_BASE. It returns an empty list when no row
     * matches and null on SQLException.
     */
    @Override
    public List<Impresiones_pdf> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Impresiones_pdf o = null;        
        List<Impresiones_pdf> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());			
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Iterator<Object> iterador = cb.getValuesList().iterator(); iterador.hasNext();) 
						ps.setObject(i++, iterador.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
			} else
				lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs); 
				if (o != null)
					list.add(o);
            } 
            return list;
        } catch (SQLException ex) { 
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impresiones_pdf> findAll() {        
        // A null criteria takes the first branch of findBy, a plain SELECT * with no WHERE.
        return findBy(null);
    }
	
	 /**     
	 * Obtiene el número de registros de la tabla impresiones_pdf dada una condición o criterio
	 * @param cb Condición u criterio de la consulta
	 * @param query Consulta base
	 * @return Número de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		int rows = 0;
        Connection conn = persistencia.connect(server);
		try {
            // query is the caller's base statement; its first result column must hold the integer
            // count read below.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            // Parseo de los parametros
            int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Iterator<Object> iterador = cb.getValuesList().iterator(); iterador.hasNext();) 
						ps.setObject(i++, iterador.next());
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria(); 
			} else
				lastQuery = query;
            rs = ps.executeQuery();
			// With no result row the count stays 0, while errors return -1, so callers can tell an
			// empty result from a failure.
			if (rs.next())
				rows = rs.getInt(1);
            return rows;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
	 /**     
	 * Obtiene el número de registros de la tabla impresiones_pdf (Impresiones_pdf) dada una condición o criterio
	 * @param cb Condición u criterio de la consulta
	 * @return Número de registros
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
    }
	
	 /**     
	 * Obtiene el número de registros de la tabla impresiones_pdf (Impresiones_pdf) 
	 * @return Número de registros
	 */
	@Override
	public int getCount() {
		// A null criteria counts the whole table with GET_COUNT.
		return getCount(null);
    }
    	
	/**
	 * Reads the database server's CURRENT_TIMESTAMP rather than the JVM clock. It does not touch
	 * lastQuery and returns null if no row comes back or SQL fails.
	 */
	@Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) 
				return null; 
            Date o = rs.getTimestamp(1);
            return o; 
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
    /**
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(). It returns null only for a null ResultSet, and SQLException propagates.
     */
    @Override
    public Impresiones_pdf getEntityFromRS(ResultSet rs) throws SQLException {
        Impresiones_pdf o = null; 
        if (rs != null){
            o = new Impresiones_pdf();             
			o.setIdviaje(rs.getString("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setTabla(rs.getString("tabla"));
            return o;
        }
        return null;
    }

    /**
     * The alias comes from actual when a previous DAO in the chain passes it, or from the
     * iterator's next Join on the first call. Columns are read as alias.column, so the join query
     * must label them that way. index grows by four, one per column here, before being passed on.
     * Example with joins [ip, v]: this call consumes ip, index 1 becomes 5, then v's DAO gets
     * index 5 and actual v.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Impresiones_pdf o = null;        
        if (rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext())
                alias = join.next().getAlias();
            o = new Impresiones_pdf();   
			o.setIdviaje(rs.getString(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setTabla(rs.getString(alias + ".tabla"));
			index++;
            if (join.hasNext()){
                Join j = join.next();
                // Each Join after the first must name a DAO class, because that class is
                // instantiated through the injector to map its own columns.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator is shared with the next DAO, so each level consumes exactly
                // one Join.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());
            // The model is added after the recursive call returns, so the innermost DAO creates
            // the ModelMap and the outer levels add theirs on the way back.
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds an UPDATE text listing only the columns whose values differ, each as "col = ?, " with
	 * its new value queued in lista. The WHERE keys come from after. Example: tabla "a" to "b"
	 * with the keys equal gives SET tabla = ? WHERE ... with values b, idviaje, idoficinaviaje,
	 * cla_talon inlined by DBUtils.
	 */
	private String getShortUpdate(Impresiones_pdf before, Impresiones_pdf after) throws SQLException {	
		ArrayList<Object> lista = new ArrayList<>();	
		String temp = "UPDATE talones.impresiones_pdf SET ";		
		if (! before.getIdviaje().equals(after.getIdviaje())) {		
			temp += "idviaje = ?, ";		
			lista.add(after.getIdviaje());		
		}		
		if (! before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {		
			temp += "idoficinaviaje = ?, ";		
			lista.add(after.getIdoficinaviaje());		
		}		
		if (! before.getCla_talon().equals(after.getCla_talon())) {		
			temp += "cla_talon = ?, ";		
			lista.add(after.getCla_talon());		
		}		
		if (! before.getTabla().equals(after.getTabla())) {		
			temp += "tabla = ?, ";		
			lista.add(after.getTabla());		
		}		
		// If the text still equals the bare prefix, no column differed and "" is returned.
		if (! temp.equals("UPDATE talones.impresiones_pdf SET ")) {		
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);		
			temp += " WHERE idviaje = ? AND idoficinaviaje = ? AND cla_talon = ?";		
			lista.add(after.getIdviaje());		
			lista.add(after.getIdoficinaviaje());		
			lista.add(after.getCla_talon());		
			return DBUtils.getQueryFromprepareStatement(temp, lista);		
		} else		
			return "";		
	}		

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}	
	
}
