/*
 * Data access for the talones.circuitoscriticos table, keyed by numerocircuito, with insert,
 * update, delete, lookup, filtered search and count operations over plain JDBC. Every public
 * method opens its own connection through persistencia.connect(server), binds parameters, runs one
 * statement and closes result set, statement and connection in finally. SQL errors are logged with
 * the rendered statement and turned into -1 or null instead of being thrown. The lastQuery field
 * is shared by all methods and holds the SQL text of the latest call, with values filled in, so
 * callers can read it right after a call. Join queries chain through getMapFromRS across other
 * DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitoscriticos;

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

public class CircuitoscriticosDao implements GenericDao<Circuitoscriticos> {
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most methods, then set to the rendered statement before
     * execution, so after a failure it still shows what was attempted.
     */
    protected String lastQuery = "";
   
    /**
     * Base statements; FIND_BY_BASE and GET_COUNT get criteria appended at run time, while the
     * others use fixed positional parameters.
     */
    private static final String GET_COUNT       = "SELECT COUNT(*) FROM talones.circuitoscriticos";
	private static final String FIND_BY_BASE       = "SELECT * FROM talones.circuitoscriticos";
	private static final String FIND_BY_ID       = "SELECT * FROM talones.circuitoscriticos WHERE numerocircuito = ? ";
	/**
	 * No column list is given, so the five values must be bound in the table's physical column
	 * order: numerocircuito, estatus, fechamod, horamod, idpersonal.
	 */
	private static final String INSERT      = "INSERT INTO talones.circuitoscriticos VALUES (?,?,?,?,?)";
	private static final String DELETE      = "DELETE FROM talones.circuitoscriticos WHERE numerocircuito = ? ";
	/**
	 * The key goes last here, so edit binds the four SET values first and numerocircuito fifth.
	 */
	private static final String UPDATE      = "UPDATE talones.circuitoscriticos SET estatus = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE numerocircuito = ?";

    /**
     * Guice supplies the persistence helper and the server name bound as "Server23", which every
     * method passes to connect.
     */
    @Inject
    public CircuitoscriticosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Circuitoscriticos o) {
        lastQuery   = "";
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp   = new PreparedParams(ps);
            int i   = 1;
			pp.setInt(i++, o.getNumerocircuito());
			pp.setInt(i++, o.getEstatus());
			// The java.util.Date from the entity is converted through its epoch milliseconds into
			// a java.sql.Date; a null date stays null so the column is written as NULL.
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
			pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution so the log entry in the catch block shows the exact values
            // that failed.
            lastQuery   = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Circuitoscriticos obj) {
        lastQuery   = "";
        // find resets lastQuery itself, so the value left behind by edit is always the one written
        // below.
        Circuitoscriticos original = this.find(obj);
        if(original != null){
            Circuitoscriticos o = obj;
            PreparedStatement ps    = null;
            ResultSet rs    = null;
            Connection conn    = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp   = new PreparedParams(ps);
                int i   = 1;
				pp.setInt(i++, o.getEstatus());
				pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getNumerocircuito());
                lastQuery   = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only the changed columns,
                // or by "" when nothing differed from the stored row.
                if(key >= 0){
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else return -1;
    }

    @Override
    public int remove(Circuitoscriticos o) {
        lastQuery   = "";
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp   = new PreparedParams(ps);
            int i   = 1;
			pp.setInt(i++, o.getNumerocircuito());
            lastQuery   = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();  
            return key;
        }catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitoscriticos find(Circuitoscriticos o) {
        lastQuery   = "";
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp   = new PreparedParams(ps);
            int i   = 1;
			pp.setInt(i++, o.getNumerocircuito());
            lastQuery   =  DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            o = this.getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb==null)return new ArrayList<ModelMap>();
        lastQuery   = "";
        ModelMap mm = null;
        List<ModelMap> list   = new ArrayList<ModelMap>();
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when there are values to bind; with none, the
                // prepared criteria text is appended directly, so it must carry its own leading
                // space or clause.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i   = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, matching the
                    // placeholders of getPreparedCriteria from left to right.
                    for(Object value :cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery   = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else lastQuery   = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator from the join list, so mapping always starts
                // again at the first join with column index 1.
                mm  = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)list.add(mm);
            }
            return list;
        }catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitoscriticos> findBy(CriteriaBuilder cb) {
        lastQuery   = "";
        Circuitoscriticos o    = null;
        List<Circuitoscriticos> list   = new ArrayList<Circuitoscriticos>();
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i   = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value :cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery   = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else lastQuery   = FIND_BY_BASE + cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o  = this.getEntityFromRS(rs);
                if(o != null)list.add(o);
            }
            return list;
        }catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Circuitoscriticos> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery   = "";
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        int rows    = 0;
        Connection conn    = persistencia.connect(server);
        try {
            if(cb == null) ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i   = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value :cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery   = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else lastQuery   = query + cb.getPreparedCriteria();
            }else lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows  = rs.getInt(1);
            return rows;   
        }catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps    = null;
        ResultSet rs    = null;
        Connection conn    = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Circuitoscriticos getEntityFromRS(ResultSet rs) throws SQLException {
        Circuitoscriticos o    = null;
        if(rs != null){
            o  = new Circuitoscriticos();
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
        }else return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Circuitoscriticos o    = null;
        if(rs != null &&  join != null){
            String alias    = null;
            if(actual != null)
                alias   = actual.getAlias();
            else if(join.hasNext()){
                    Join j  = join.next();
                    alias   = j.getAlias();
                }
            o  = new Circuitoscriticos();
			o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
            if(join.hasNext()){
                    Join j  = join.next();
                    // A join without a DAO class cannot be resolved through the injector, so
                    // mapping stops with an unchecked exception rather than returning a partial
                    // map.
                    if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    GenericDao dao  = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);
            }else mc  = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
   
    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored and
     * edited entity. For example, if estatus goes from 1 to 2 and nothing else changes, the result
     * is the rendered form of "UPDATE talones.circuitoscriticos SET estatus = ? WHERE
     * numerocircuito = ?" with values 2 and the key.
     */
    private String getShortUpdate(Circuitoscriticos before, Circuitoscriticos after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.circuitoscriticos SET ";
		
		if(before.getNumerocircuito() != after.getNumerocircuito()){
            temp+="numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
		if(before.getEstatus() != after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
		// equals handles the case where before is non-null, including after being null; the else
		// branch covers before being null while after is not.
		if(before.getFechamod() != null && !(before.getFechamod().equals(after.getFechamod()))){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else {
        	if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
        		temp+="fechamod = ?, ";
        		lista.add(after.getFechamod());
        	}
        }
		if(before.getHoramod() != null && !(before.getHoramod().equals(after.getHoramod()))){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else {
        	if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
        		temp+="horamod = ?, ";
        		lista.add(after.getHoramod());
        	}
        }
		if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!temp.equals("UPDATE talones.circuitoscriticos SET ")){
            // Cuts the trailing ", " left by the last column added before the WHERE clause is
            // attached.
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE numerocircuito = ?";
            lista.add(after.getNumerocircuito());
            temp    = DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else temp   = "";
        return temp;
    }
	
}
