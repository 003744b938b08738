/*
 * Reads and writes rows of camiones.unidades_dedicadas, keyed by idunidad, through JDBC prepared
 * statements. Each data method opens its own connection with persistencia.connect(server), runs
 * one statement, and closes the result set, statement and connection in its finally block. Nearly
 * every method first resets the shared lastQuery field and then stores the SQL with its values
 * filled in, so the text can be logged on failure or read afterwards with getLastQuery. Errors are
 * logged and returned as -1 or null rather than thrown. The join variant of findBy and
 * getMapFromRS pass one Join iterator from DAO to DAO to build a ModelMap for multi-table queries.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_dedicadas;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * lastQuery and IGNORE are instance fields shared by every call on one instance, so getLastQuery
 * reports whichever call ran last and the IGNORE choice carries over to later inserts.
 */
public class Unidades_dedicadasDao implements GenericDao<Unidades_dedicadas> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text with parameters substituted, as built by
     * DBUtils.getQueryFromprepareStatement. It is empty right after a reset, and edit may leave it
     * empty when no column changed.
     */
    protected String lastQuery = "";
    
    /**
     * Makes create use INSERT IGNORE instead of INSERT. It starts false, and only setIGNORE
     * changes it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades_dedicadas";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidades_dedicadas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idunidad = ? ";
    
    /**
     * Lists no columns, so the eight values fill the table's columns in their declared order. The
     * binding order in create (idunidad, tipounidad, noeconomico, STATUS, idpersonal, fechamod,
     * horamod, dia_asignacion) must match that order.
     */
    private static final String INSERT = "INSERT INTO camiones.unidades_dedicadas VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.unidades_dedicadas VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.unidades_dedicadas WHERE idunidad = ? ";
    /**
     * Binds the seven SET values first and idunidad last for the WHERE. getShortUpdate reuses the
     * text up to and including SET as its own prefix.
     */
    private static final String UPDATE = "UPDATE camiones.unidades_dedicadas SET tipounidad = ?, noeconomico = ?, STATUS = ?, idpersonal = ?, fechamod = ?, horamod = ?, dia_asignacion = ? WHERE idunidad = ?";

	/**
	 * Guice supplies both arguments. The value named Server13 is the server key passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Unidades_dedicadasDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

    public String getLastQuery() {
		return lastQuery;
	}

    /**
     * Returns the affected-row count from executeUpdate, not a generated key, and -1 on
     * SQLException. With INSERT IGNORE a row skipped as a duplicate yields 0 instead of an error.
     */
    @Override
    public long create(Unidades_dedicadas o) {
		lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {

            if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
				ps = conn.prepareStatement(INSERT);
			
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
                
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getSTATUS());
                pp.setInt(i++, o.getIdpersonal());
                
                // Dates are rebuilt from their millisecond value, so any java.util.Date works. A
                // null field stays null rather than failing in getTime.
                pp.setDate(i++, (o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                
                
                pp.setTime(i++, (o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                
                pp.setInt(i++, o.getDia_asignacion());
                
            // Rendered after all binds so the text contains the values, and before execution so
            // the catch block logs the statement that failed.
            if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();			
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Loads the stored row first with find, which uses only obj's idunidad. When nothing is found,
     * or the lookup fails, it returns -1 without running the UPDATE. find also overwrites
     * lastQuery, which the UPDATE text then replaces.
     */
    @Override
    public int edit(Unidades_dedicadas obj) {
		lastQuery = "";
        
        Unidades_dedicadas original = find(obj);
        
        if(original != null){
            
            Unidades_dedicadas o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;    
                
                
                pp.setInt(i++, o.getTipounidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getSTATUS());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getDia_asignacion());
                
                // Bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdunidad());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so any update that does not throw
                // replaces lastQuery. The new text lists only the columns that differ from the row
                // read before, or is empty if none differ.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }  finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
            return -1;
    }

    /**
     * Deletes by idunidad alone; the other fields of o are ignored. It returns the rows deleted: 0
     * when no row matched, -1 on error.
     */
    @Override
    public int remove(Unidades_dedicadas o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;    
            
                
                pp.setInt(i++, o.getIdunidad());
                
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only o.getIdunidad is read. A new entity is built from the first row, and the caller's
     * object is left unchanged. The method returns null both when no row exists and on
     * SQLException, so callers cannot tell those cases apart.
     */
    @Override
    public Unidades_dedicadas find(Unidades_dedicadas o) {
		lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;    
            
                
                pp.setInt(i++, o.getIdunidad());
                
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
			if (rs.next()) {
				o = getEntityFromRS(rs);
			}
			else{
				return null;	
			}

            return o;

        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder returns an empty list without touching the database. The base SQL comes
     * from jb.toString(), and cb decides the tail. With no cb, the base runs alone. With a
     * non-empty values list, " WHERE " plus the criteria is added. Otherwise the criteria are
     * appended with no separator, so that text must carry its own leading space and keyword.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1; 
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order starting at index 1, matching the placeholders in
                    // getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            // Each row gets a fresh iterator over the join list and a null actual Join. That way
            // the first Join supplies this DAO's alias, and every later DAO sees the same order.
            while ((rs != null) && (rs.next()) ) {
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            
            return list;
        } 
        catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    

    /**
     * Uses the same three-way query building as the join variant, over SELECT * of this table. It
     * returns an empty list when no rows match and null on SQLException.
     */
    @Override
    public List<Unidades_dedicadas> findBy(CriteriaBuilder cb){
		lastQuery = "";
        Unidades_dedicadas o = null;
        List<Unidades_dedicadas> list = new ArrayList<>();
        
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
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while ((rs != null) && (rs.next()) ) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            
            return list;
        } 
        catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Unidades_dedicadas> findAll(){
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is an integer count; criteria are appended exactly
     * as in findBy. It returns 0 when the result has no row and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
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

            int i = 1;    
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } 
        catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
    
    /**
     * Counts rows of this table matching cb through the shared getCount logic.
     */
    @Override
	public int getCount(CriteriaBuilder cb) {

		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {

		return getCount(null);
	}

    /**
     * Takes the time from the database server's CURRENT_TIMESTAMP instead of the JVM clock. It
     * returns null if no row comes back or on error. Unlike the other queries it leaves lastQuery
     * untouched and logs the literal SQL instead.
     */
    @Override
    public java.util.Date getCurrentDate(){
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
                       
        try {
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            java.util.Date o = rs.getTimestamp(1);
            
            return o;

        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{            
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row the cursor is already on, by column name, so the caller must have called
     * next() first. Per JDBC, getInt turns SQL NULL into 0, while the date and time fields stay
     * null. A null ResultSet yields null.
     */
    @Override
    public Unidades_dedicadas getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_dedicadas o = null;
        
        if(rs != null){
            
            o = new Unidades_dedicadas();
            
        
        o.setIdunidad(rs.getInt("idunidad"));
        o.setTipounidad(rs.getInt("tipounidad"));
        o.setNoeconomico(rs.getString("noeconomico"));
        o.setSTATUS(rs.getInt("STATUS"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        o.setDia_asignacion(rs.getInt("dia_asignacion"));

            return o;
        }
        else
            return null;
    }

    /**
     * Fills one entity from columns labelled alias.column, using actual's alias or, when actual is
     * null, the next Join from the iterator. If Joins remain, the next one's DAO is built through
     * the injector and called recursively with the same iterator, so each Join is consumed once
     * and in order. The last DAO creates the ModelMap, and each caller adds its model under its
     * alias on the way back. Example: joins [u, p] mean this DAO reads u.* and consumes p, p's DAO
     * reads p.* and creates the map, then u is added here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Unidades_dedicadas o = null;
        
        if((rs != null) && (join != null)){
                        
            String alias = null;
            
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Unidades_dedicadas();
            
            // index rises by one per column and is handed to the next DAO, though columns here are
            // read by label, not by index.
            o.setIdunidad(rs.getInt(alias + ".idunidad")); index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad")); index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico")); index++;
            o.setSTATUS(rs.getInt(alias + ".STATUS")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechamod(rs.getDate(alias + ".fechamod")); index++;
            o.setHoramod(rs.getTime(alias + ".horamod")); index++;
            o.setDia_asignacion(rs.getInt(alias + ".dia_asignacion")); index++;
            


            if(join.hasNext()){
                Join j = join.next();

                // A Join without a DAO class stops the chain. findBy(cb, jb) catches this and
                // returns null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc =  dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }
    
    // Builds an UPDATE with only the columns that changed, used as the logged query
    private String getShortUpdate(Unidades_dedicadas before, Unidades_dedicadas after) throws SQLException {
        
        ArrayList<Object> lista = new ArrayList<>();
        
        String temp = UPDATE;
        // Keeps the UPDATE text through SET plus one space, giving the prefix that each changed
        // column is appended to.
        temp = temp.substring(0, temp.indexOf("SET") + 3) + " ";
        
        // edit loads before by after's idunidad, so on that path these are equal and idunidad
        // never appears in the SET list.
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
if(before.getTipounidad() != after.getTipounidad()){
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
// Objects.equals treats two null strings as equal and does not throw when only one side is null.
if(!Objects.equals(before.getNoeconomico(), after.getNoeconomico())){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
if(before.getSTATUS() != after.getSTATUS()){
            temp += "STATUS = ?, ";
            lista.add(after.getSTATUS());
        }
if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
// The first branch handles before being set and differing, including after being null. The else
// branch catches before null and after set. When both are null nothing is added.
if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
// Follows the same null-aware comparison as fechamod.
if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
if(before.getDia_asignacion() != after.getDia_asignacion()){
            temp += "dia_asignacion = ?, ";
            lista.add(after.getDia_asignacion());
        }
        
        // Runs only if at least one column was added. The trailing ", " (two characters) is cut,
        // the WHERE is added, and idunidad is bound last. Example: only STATUS changes from 1 to 2
        // for idunidad 7, so temp becomes "...SET STATUS = ? WHERE idunidad = ?" with values [2,
        // 7].
        if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idunidad = ?";
            lista.add(after.getIdunidad());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * The value persists for every later create on this instance until it is set again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
    
}
