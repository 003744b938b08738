/*
 * Reads and writes rows of talones.reporteviajesdeldia through JDBC, mapping each row to a
 * Reporteviajesdeldia with twelve fields keyed by idviaje plus idoficinaviaje. Every public
 * operation opens its own connection from persistencia for the injected server name and closes
 * statement, result set and connection in finally, so no transaction spans two calls. Parameters
 * are bound through PreparedParams for fixed statements, or from CriteriaBuilder values for
 * filtered ones. Each operation overwrites the shared lastQuery field with a rendered copy of the
 * SQL it ran, which the error log and getLastQuery report. Rows are mapped by getEntityFromRS for
 * plain queries and by getMapFromRS for joined queries, which chains to the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteviajesdeldia;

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

/**
 * Implements GenericDao so the join code can obtain this DAO from the injector and call
 * getMapFromRS on it like any other DAO in a chain.
 */
public class ReporteviajesdeldiaDao implements GenericDao<Reporteviajesdeldia> {


    /**
    *	Clase DAO para gestionar la entidad Reporteviajesdeldia
    */	
    

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call to choose the database; injected under the
     * qualifier shown on the constructor.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance, with parameter values filled in;
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";  
    
    /**
     * Base count query; getCount(cb) appends the criteria to it, with or without a WHERE keyword.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteviajesdeldia";
    /**
     * Base select; findBy(cb) appends criteria, and with a null cb it runs alone and returns the
     * whole table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteviajesdeldia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteviajesdeldia WHERE idviaje = ? AND idoficinaviaje = ? ";
    /**
     * No column list, so the twelve placeholders bind in the table's column order; create must set
     * them in that same order.
     */
    private static final String INSERT = "INSERT INTO talones.reporteviajesdeldia VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteviajesdeldia WHERE idviaje = ? AND idoficinaviaje = ? ";
    /**
     * Ten SET placeholders come first and the two key placeholders last; edit binds in exactly
     * this order.
     */
    private static final String UPDATE = "UPDATE talones.reporteviajesdeldia SET fecha = ?, idreporte = ?, hora = ?, noeconomico = ?, origen = ?, destino = ?, tipoorigen = ?, tipodestino = ?, idcatalogoviajes = ?, puntosviaje = ? WHERE idviaje = ? AND idoficinaviaje = ?" ;


    /**
     * Guice supplies both the persistence helper and the named server string.
     */
    @Inject
    public ReporteviajesdeldiaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    /**
     * Returns the text recorded by the last call on this instance, which may be empty if that call
     * reset it and failed before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }


    /**
     * Inserts one row and returns the count reported by executeUpdate, 1 for a single inserted
     * row, not a generated key; any SQLException is logged with lastQuery and yields -1.
     */
    @Override
    public long create(Reporteviajesdeldia o) {
        lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(INSERT);
	    PreparedParams pp = new PreparedParams(ps);
            int i = 1;   
            pp.setLong(i++,o.getIdviaje()); 
            pp.setString(i++, o.getIdoficinaviaje()); 
            // A null fecha is bound as SQL NULL; otherwise the milliseconds of the java.util.Date
            // become a java.sql.Date.
            pp.setDate(i++, (o.getFecha()!= null)? new java.sql.Date(o.getFecha().getTime()):null); 
            pp.setInt(i++, o.getIdreporte()); 
            pp.setString(i++, o.getHora()); 
            pp.setString(i++, o.getNoeconomico()); 
            pp.setString(i++, o.getOrigen()); 
            pp.setString(i++, o.getDestino()); 
            pp.setInt(i++, o.getTipoorigen()); 
            pp.setInt(i++, o.getTipodestino()); 
            pp.setInt(i++, o.getIdcatalogoviajes()); 
            pp.setString(i++, o.getPuntosviaje()); 
            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst() );
	    long key = ps.executeUpdate();
            return key;
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace()); 
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}
	return -1;      
    }


    /**
     * Loads the stored row first; if find returns null, because no row matched or an error
     * occurred, nothing is updated and -1 comes back. Otherwise it binds all ten columns, runs
     * UPDATE and returns its row count.
     */
    @Override
    public int edit(Reporteviajesdeldia obj) {
	lastQuery = ""; 
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Reporteviajesdeldia original = find(obj);
        if(original != null){
            Reporteviajesdeldia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFecha()!= null)? new java.sql.Date(o.getFecha().getTime()):null);
                pp.setInt(i++, o.getIdreporte());
                pp.setString(i++, o.getHora());
                pp.setString(i++, o.getNoeconomico());
                pp.setString(i++, o.getOrigen());
                pp.setString(i++, o.getDestino());
                pp.setInt(i++, o.getTipoorigen());
                pp.setInt(i++, o.getTipodestino());
                pp.setInt(i++, o.getIdcatalogoviajes());
                pp.setString(i++, o.getPuntosviaje());  
                // Key values fill WHERE placeholders eleven and twelve, after the ten SET values.
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
		lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst() );
                int key = ps.executeUpdate();
                if(key>=0){
                    // Replaces the full UPDATE text with one listing only the columns that differ
                    // between the stored row and obj; if none differ, lastQuery ends up empty.
                    lastQuery = getShortUpdate(original, o); 
                }
                return key;               
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace()); 
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }


    /**
     * Deletes by the two-part key and returns the deleted row count: 0 when no row matches, -1 on
     * SQLException.
     */
    @Override
    public int remove(Reporteviajesdeldia o) {
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
	    ps = conn.prepareStatement(DELETE);
	    PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst() );
            int key = ps.executeUpdate();
            return key;
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());             
	} finally {
	    DBUtils.close(rs);
	    DBUtils.close(ps);
	    DBUtils.close(conn);
	}    	
        return -1;
    }


    /**
     * Looks up by idviaje and idoficinaviaje taken from o, ignoring its other fields, and returns
     * a new entity built from the first row; null when no row matches or an SQLException occurs.
     */
    @Override
    public Reporteviajesdeldia find(Reporteviajesdeldia o) {
        lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst() );
	    rs = ps.executeQuery();
	    if(!rs.next()){
        	return null;  	
            }
            // The parameter is reassigned locally, so the caller's object keeps its old field
            // values.
            o = getEntityFromRS(rs);
            return o;    			
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace()); 
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return null;
    }


    /**
     * Runs the SQL text of the JoinBuilder, optionally filtered by cb, and returns one ModelMap
     * per row holding an entity per joined alias. A null jb yields an empty list. Any exception
     * yields null, including the RuntimeException from getMapFromRS for a join without a DAO
     * class.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) { 
        if(jb == null){
            return new ArrayList<>();
        }
	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {            
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is inserted only when there are bound values; with none,
                // getPreparedCriteria is appended as is, so criteria without parameters must
                // supply any keyword they need.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                } 
            }            
            int i = 1;
            if(cb != null){                
                if(cb.getValuesList() != null){
                    // Values bind positionally from 1 in list order, which must match the order of
                    // the ? marks in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);  
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery(); 
            while(rs.next()){
                // A fresh iterator for each row restarts the chain at the first join, and index 1
                // points at the first column.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
	} catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace()); 
            return null; 
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }


    @Override
    public List<Reporteviajesdeldia> findBy(CriteriaBuilder cb) { 
	lastQuery = "";
        Reporteviajesdeldia o = null;
        List<Reporteviajesdeldia> list = new ArrayList<>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try {            
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                } 
            }            
            int i = 1;
            if(cb != null){                
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);  
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery(); 
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace()); 
            return null; 
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return list;
    }


    @Override
    public List<Reporteviajesdeldia> findAll() {
	// Passing null criteria selects the whole table.
	return findBy(null);
    }


    /**
     * Combines query with the criteria the same way findBy does and returns the integer in the
     * first column of the first row. The result is 0 if there is no row and -1 on SQLException, so
     * query must be a statement whose first column is the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) { 
	lastQuery = "";
	PreparedStatement ps = null;
	ResultSet rs = null;
        int rows = 0;
	Connection conn = persistencia.connect(server);
	try {            
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                } 
            }            
            int i = 1;
            if(cb != null){                
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);  
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }                
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();        
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace()); 
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}
	return -1;
    }      


    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb.
        return getCount(cb,GET_COUNT);
    }


    @Override
    public int getCount() {
        // Counts every row: null criteria reach the two-argument form with GET_COUNT alone.
        return getCount(null);
    }


    /**
     * Asks the database, not the JVM, for CURRENT_TIMESTAMP and returns the Timestamp typed as
     * java.util.Date; null when there is no row or on error.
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
            java.util.Date o =  rs.getTimestamp(1);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace()); 
	} finally {
	    DBUtils.close(ps);
	    DBUtils.close(rs);
	    DBUtils.close(conn);
	}	
	return null;       
    }


    /**
     * Copies the current row into a new entity by unqualified column names, so the caller must
     * already have advanced rs with next(). The int and long getters return 0 for SQL NULL, so a
     * null idreporte or tipoorigen reads as 0. A null rs gives null.
     */
    @Override
    public Reporteviajesdeldia getEntityFromRS(ResultSet rs) throws SQLException {
        Reporteviajesdeldia o = null;
	if (rs != null) {
            o = new Reporteviajesdeldia();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdreporte(rs.getInt("idreporte"));
            o.setHora(rs.getString("hora"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setOrigen(rs.getString("origen"));
            o.setDestino(rs.getString("destino"));
            o.setTipoorigen(rs.getInt("tipoorigen"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setIdcatalogoviajes(rs.getInt("idcatalogoviajes"));
            o.setPuntosviaje(rs.getString("puntosviaje"));                                
            return o;
        }
        return null;
    }


    /**
     * Builds one joined row. It reads this table's columns under an alias, then hands the same row
     * and iterator to the DAO of the next Join, so each DAO in the chain consumes one Join. The
     * last DAO creates the ModelMap, and each caller adds its entity under its alias as the calls
     * return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;          
        Reporteviajesdeldia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one for its Join; at the head of the
            // chain the alias comes from the first Join in the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Reporteviajesdeldia();
            o.setIdviaje(rs.getLong(alias+ ".idviaje"));
            // index counts the twelve columns read, so starting at 1 it reaches 13 before being
            // passed on; the columns themselves are read by alias-qualified label, not by this
            // position.
            ++index; 
            o.setIdoficinaviaje(rs.getString(alias+ ".idoficinaviaje"));
            ++index; 
            o.setFecha(rs.getDate(alias+ ".fecha"));
            ++index; 
            o.setIdreporte(rs.getInt(alias+ ".idreporte"));
            ++index; 
            o.setHora(rs.getString(alias+ ".hora"));
            ++index; 
            o.setNoeconomico(rs.getString(alias+ ".noeconomico"));
            ++index; 
            o.setOrigen(rs.getString(alias+ ".origen"));
            ++index; 
            o.setDestino(rs.getString(alias+ ".destino"));
            ++index; 
            o.setTipoorigen(rs.getInt(alias+ ".tipoorigen"));
            ++index; 
            o.setTipodestino(rs.getInt(alias+ ".tipodestino"));
            ++index; 
            o.setIdcatalogoviajes(rs.getInt(alias+ ".idcatalogoviajes"));
            ++index; 
            o.setPuntosviaje(rs.getString(alias+ ".puntosviaje"));            
            ++index;            
                        
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");	
                // The next DAO comes from the injector by the class stored in the Join, so that
                // class must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
                
            }else{
                // Only the DAO for the final Join creates the map; models are then added as the
                // recursion unwinds, last join first.
                mc = new ModelMap(new HashMap<>()); 
            } 
            mc.addModel(alias, o); 
        }
        return mc; 
    } 
    
    
    /**
     * Builds a rendered UPDATE that lists only the fields whose values differ between before and
     * after, with the key of after in the WHERE clause. Returns an empty string when no field
     * differs. Strings are compared with equals, numbers with != and dates with equals plus null
     * checks.
     */
    private String getShortUpdate(Reporteviajesdeldia before, Reporteviajesdeldia after) throws SQLException {
	ArrayList<Object> lista = new ArrayList<>();
	String temp = "UPDATE talones.reporteviajesdeldia SET ";
	if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
	}
	if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
	}
        // Two branches cover dates: the first catches a non-null stored date that changed or was
        // cleared, and the second a stored null replaced by a date. For example, before null and
        // after set falls through to the second branch and adds fecha = ?.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
	if (before.getIdreporte() != after.getIdreporte()) {
            temp += "idreporte = ?, ";
            lista.add(after.getIdreporte());
	}
	if (!before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
	}
	if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
	}
	if (!before.getOrigen().equals(after.getOrigen())) {
            temp += "origen = ?, ";
            lista.add(after.getOrigen());
	}
	if (!before.getDestino().equals(after.getDestino())) {
            temp += "destino = ?, ";
            lista.add(after.getDestino());
	}
	if (before.getTipoorigen() != after.getTipoorigen()) {
            temp += "tipoorigen = ?, ";
            lista.add(after.getTipoorigen());
	}
	if (before.getTipodestino() != after.getTipodestino()) {
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
	}
	if (before.getIdcatalogoviajes() != after.getIdcatalogoviajes()) {
            temp += "idcatalogoviajes = ?, ";
            lista.add(after.getIdcatalogoviajes());
	}
	if (!before.getPuntosviaje().equals(after.getPuntosviaje())) {
            temp += "puntosviaje = ?, ";
            lista.add(after.getPuntosviaje());
	}
	// An unchanged template means no column differed. Otherwise substring drops the trailing ", ",
	// so "SET hora = ?, " becomes "SET hora = ?" before the WHERE clause and the two key values
	// are added.
	if (!temp.equals("UPDATE talones.reporteviajesdeldia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficinaviaje = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficinaviaje());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
	}
	return "";
    }    

}
