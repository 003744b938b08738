/*
 * Reads and writes rows of talones.lecturaentregamercancia, keyed by the pair cla_talon and
 * etiqueta, on the database named by the injected server string. Each public method opens its own
 * connection from Persistencia, binds parameters through PreparedParams and closes the statement,
 * result set and connection in finally. Before running SQL, most methods store a rendered copy of
 * the statement in lastQuery, which getLastQuery exposes and error logging reuses. edit calls find
 * for a before-image and then getShortUpdate. The join variant of findBy passes successive joins
 * down a chain of DAOs' getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturaentregamercancia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class LecturaentregamercanciaDao implements GenericDao<Lecturaentregamercancia>{
    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with parameters filled in by DBUtils. Most methods reset it
     * to "" first, so it reflects only the most recent call; getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    
    private static final String GET_COUNT   = "SELECT COUNT(*) FROM talones.lecturaentregamercancia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturaentregamercancia";
    /**
     * The two placeholders are cla_talon then etiqueta; DELETE and the last two placeholders of
     * UPDATE use the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturaentregamercancia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * With no column list, the eight placeholders bind by the table's column order, so create must
     * bind cla_talon, etiqueta, idusuario, totaletiquetas, escaneado, fecha_escaneo,
     * tieneincidencia, tipoincidencia in exactly the table's order.
     */
    private static final String INSERT = "INSERT INTO talones.lecturaentregamercancia VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.lecturaentregamercancia WHERE cla_talon = ? AND etiqueta = ? ";
    /**
     * Only the six non-key columns are set; the key columns are bound last, at positions 7 and 8.
     */
    private static final String UPDATE = "UPDATE talones.lecturaentregamercancia SET idusuario = ?, totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ? WHERE cla_talon = ? AND etiqueta = ?";

    @Inject
    public LecturaentregamercanciaDao(Persistencia persistencia, @Named("Server13") String server) {
        // Every method reuses this Persistencia and passes server to connect, so all statements go
        // to the database injected under "Server13".
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
	@Override
    public long create(Lecturaentregamercancia o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            pp.setInt(i++, o.getIdusuario());
            pp.setInt(i++, o.getTotaletiquetas());
            pp.setInt(i++, o.getEscaneado());
            // The java.util.Date is turned into a Timestamp through its epoch milliseconds so the
            // time of day is kept; a null date is bound as null.
            pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
            pp.setInt(i++, o.getTieneincidencia());
            pp.setInt(i++, o.getTipoincidencia());
            
            // Set before execution so that, if executeUpdate fails, the log shows the statement
            // that was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        	return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }
    
    @Override
    public int edit(Lecturaentregamercancia obj) {    
        lastQuery = "";
        // find runs on its own connection, overwrites lastQuery with its SELECT and supplies the
        // stored values that getShortUpdate compares against.
        Lecturaentregamercancia original = find(obj);
        if (original != null) {
        	Lecturaentregamercancia o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setInt(i++, o.getIdusuario());
	            pp.setInt(i++, o.getTotaletiquetas());
	            pp.setInt(i++, o.getEscaneado());
	            pp.setTimestamp(i++, o.getFecha_escaneo() != null ? new Timestamp(o.getFecha_escaneo().getTime()) : null);
	            pp.setInt(i++, o.getTieneincidencia());
	            pp.setInt(i++, o.getTipoincidencia());
	            pp.setString(i++, o.getCla_talon());
	            pp.setInt(i++, o.getEtiqueta());
	            
	            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
	            
	            int key = ps.executeUpdate();
	            // JDBC row counts are never negative, so after any successful update, even one
	            // touching 0 rows, lastQuery is replaced by the changed-columns-only UPDATE, or ""
	            // when no field differs.
	            if (key >= 0){
	                this.lastQuery = getShortUpdate(original, o);
	            }
	            return key;
	        } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        } 
        }else{
        	return -1;
        }
    }
    
	@Override
    public int remove(Lecturaentregamercancia o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        	return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }

	@Override
    public Lecturaentregamercancia find(Lecturaentregamercancia o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEtiqueta());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
    
            if (rs.next()) {
                // Reassigns only the local reference; the returned object is a fresh entity.
                o = getEntityFromRS(rs);
            } else 
                return null;            
            return o;
        } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        	return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is inserted only when the criteria carry values; otherwise getPreparedCriteria
            // is appended directly to the SELECT, so it needs its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
	@Override
    public List<Lecturaentregamercancia> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Lecturaentregamercancia o = null;
        List<Lecturaentregamercancia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;

            if(cb != null){                                                                  
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();                    
            }else                
                this.lastQuery = FIND_BY_BASE;                    
            
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        	list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
        return list;
    }
    
	@Override
	public List<Lecturaentregamercancia> findAll(){
        // A null builder makes findBy run FIND_BY_BASE with no criteria.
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
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            
            rs = ps.executeQuery();
            if(rs.next())
            	rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with GET_COUNT, so criteria filter COUNT(*) over the whole table.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	@Override
	public Date getCurrentDate() {
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
        	ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(rs.next()){
            	Date o = rs.getTimestamp(1);
            	return o;
            }else{
            	return null;
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        	return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        } 
	}
    
	@Override
    public Lecturaentregamercancia getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturaentregamercancia o = null;
        if(rs != null){        	
        	o = new Lecturaentregamercancia();
        	o.setCla_talon(rs.getString("cla_talon"));
        	o.setEtiqueta(rs.getInt("etiqueta"));
        	o.setIdusuario(rs.getInt("idusuario"));
        	o.setTotaletiquetas(rs.getInt("totaletiquetas"));
        	o.setEscaneado(rs.getInt("escaneado"));
        	o.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
        	o.setTieneincidencia(rs.getInt("tieneincidencia"));
        	o.setTipoincidencia(rs.getInt("tipoincidencia"));
        	return o;
        }        
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lecturaentregamercancia o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the Join that the previous DAO in the chain pulled from the shared
            // iterator for this DAO.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
			o = new Lecturaentregamercancia();
			o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
			index++;
			o.setEtiqueta(rs.getInt(alias + "." + "etiqueta"));
			index++;
			o.setIdusuario(rs.getInt(alias + "." + "idusuario"));
			index++;
			o.setTotaletiquetas(rs.getInt(alias + "." + "totaletiquetas"));
			index++;
			o.setEscaneado(rs.getInt(alias + "." + "escaneado"));
			index++;
			o.setFecha_escaneo(rs.getTimestamp(alias + "." + "fecha_escaneo"));
			index++;
			o.setTieneincidencia(rs.getInt(alias + "." + "tieneincidencia"));
			index++;
			o.setTipoincidencia(rs.getInt(alias + "." + "tipoincidencia"));
			index++;
            
            // Further joins are handled recursively on the same row. The last DAO in the chain
            // creates the ModelMap, and each DAO adds its entity under its alias on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                
                // A join without a DAO class cannot be mapped, so this aborts the whole findBy,
                // which then returns null.
                if (j.getDao() == null)
                	throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class is resolved through the Guice injector, so it gets its own
                // injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);                
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Lecturaentregamercancia before, Lecturaentregamercancia after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE talones.lecturaentregamercancia SET ";
        
        if(!before.getCla_talon().equals(after.getCla_talon())){
        	temp += "cla_talon = ?, ";
        	lista.add(after.getCla_talon());
        }
        if(before.getEtiqueta() != after.getEtiqueta()){
        	temp += "etiqueta = ?, ";
        	lista.add(after.getEtiqueta());
        }
        if(before.getIdusuario() != after.getIdusuario()){
        	temp += "idusuario = ?, ";
        	lista.add(after.getIdusuario());
        }
        if(before.getTotaletiquetas() != after.getTotaletiquetas()){
        	temp += "totaletiquetas = ?, ";
        	lista.add(after.getTotaletiquetas());
        }
        if(before.getEscaneado() != after.getEscaneado()){
        	temp += "escaneado = ?, ";
        	lista.add(after.getEscaneado());
        }
        // Covers both null cases. When before is non-null, equals decides. When exactly one side
        // is null, the second clause is true. Both null means no change, and a date going from
        // null to set is included.
        if ((before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) || (before.getFecha_escaneo() != after.getFecha_escaneo() && (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null))) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        }
        if(before.getTieneincidencia() != after.getTieneincidencia()){
        	temp += "tieneincidencia = ?, ";
        	lista.add(after.getTieneincidencia());
        }
        if(before.getTipoincidencia() != after.getTipoincidencia()){
        	temp += "tipoincidencia = ?, ";
        	lista.add(after.getTipoincidencia());
        }
                
        // Matching the bare prefix means no column changed. Otherwise the trailing ", " is cut and
        // the key is appended. For example, if only escaneado went from 0 to 1, the text "SET
        // escaneado = ?, " becomes "SET escaneado = ? WHERE cla_talon = ? AND etiqueta = ?" with
        // values [1, cla_talon, etiqueta].
        if (!temp.equals("UPDATE talones.lecturaentregamercancia SET ")){
        	temp = temp.substring(0, temp.length()-2);
        	temp += " WHERE cla_talon = ? AND etiqueta = ?";
        	lista.add(after.getCla_talon());
        	lista.add(after.getEtiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }        
    }    
}
