/*
 * Reads and writes rows of talones.ajustes, identified by the pair cla_talon plus idoficina, over
 * plain JDBC. The methods that run SQL each get a fresh connection from persistencia for the
 * injected server name and close the statement, result set and connection in finally. All but
 * getCurrentDate also record the SQL with its values filled in into lastQuery. SQL failures are
 * logged with that text and returned as -1 or null rather than thrown. edit reads the stored row
 * through find first and, after updating, swaps lastQuery for an UPDATE naming only the changed
 * columns, built by getShortUpdate. getMapFromRS passes a shared join iterator down a chain of
 * DAOs from the injector so that one joined row becomes one ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ajustes;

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

public class AjustesDao implements GenericDao<Ajustes>{

    protected Persistencia persistencia;
    protected String server;
	/**
	 * Holds the statement of the most recent call on this instance. It is set before execution, so
	 * after a failure it shows the statement that failed. The field is shared by all calls on the
	 * instance, so concurrent use of one DAO overwrites it.
	 */
	protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ajustes";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.ajustes";
    private static final String FIND_BY_ID = "SELECT * FROM talones.ajustes WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * Has no column list, so the eight placeholders follow the table's column order; create binds
     * them as cla_talon, porcentaje, idoficina, idpersonal, fecha, hora, no_guia, camposajustados.
     */
    private static final String INSERT = "INSERT INTO talones.ajustes VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.ajustes WHERE cla_talon = ? AND idoficina = ? ";
    /**
     * The key columns come last, so edit binds the six data values first and then cla_talon and
     * idoficina.
     */
    private static final String UPDATE = "UPDATE talones.ajustes SET porcentaje = ?, idpersonal = ?, fecha = ?, " +
                                        "hora = ?, no_guia = ?, camposajustados = ? WHERE cla_talon = ? AND idoficina = ?";

    
    @Inject
    public AjustesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server    = server;
    }
	
 	public String getLastQuery(){
		return lastQuery;
	}


    @Override
    public long create(Ajustes o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps  = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getPorcentaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getCamposajustados());
			// The statement text is rendered before execution so the log in the catch can show the
			// exact values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ajustes obj) {
		lastQuery = "";
        Ajustes original = this.find(obj);
        if(original != null){
            Ajustes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps  = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getPorcentaje());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getCamposajustados());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
				// After the update, lastQuery holds only the changed columns. If nothing differed,
				// getShortUpdate returns an empty string, so lastQuery ends up empty.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Ajustes o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps  = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ajustes find(Ajustes o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps  = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs  = ps.executeQuery();
            if(!rs.next())
                return null;
            o = this.getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null)
            return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With criteria values, WHERE is inserted before the prepared criteria. Without
            // values, the criteria text is appended as is, so it must carry its own leading space
            // and keyword.
            if(cb == null)
                ps  = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps  = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps  = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                // Values are bound in list order from index 1, so their order must match the order
                // of the ? marks in the criteria.
                if(cb.getValuesList() != null){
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
            while(rs.next()){
                // Each row starts from a fresh iterator over the join list with actual null, so
                // this DAO takes the first join's alias for its own columns.
                mm  =   this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ajustes> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Ajustes o = null;
        List<Ajustes> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps  = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps  = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps  = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
				lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o  =   this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Ajustes> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null)
                ps  = conn.prepareStatement(query);
            else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps  = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps  = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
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
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps  = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs  = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ajustes getEntityFromRS(ResultSet rs) throws SQLException {
        Ajustes o = null;
        if(rs != null){
            o = new Ajustes();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setPorcentaje(rs.getDouble("porcentaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setCamposajustados(rs.getInt("camposajustados"));
            return o;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Ajustes o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ajustes();
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setPorcentaje(rs.getDouble(alias+".porcentaje"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias+".fecha"));
            index++;
            o.setHora(rs.getTime(alias+".hora"));
            index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;
            o.setCamposajustados(rs.getInt(alias+".camposajustados"));
            index++;
            // The last DAO in the chain creates the empty ModelMap. Each earlier DAO adds its
            // model on the way back, so every alias ends up in one map.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is created through the injector, so it must be
                // bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

	/**
	 * Compares the stored row with the new values field by field and renders an UPDATE with only
	 * the differing columns and the values filled in. cla_talon, idoficina and no_guia of before
	 * must be non-null, because equals is called on them. porcentaje is compared exactly with !=.
	 */
	private String getShortUpdate(Ajustes before, Ajustes after)  throws SQLException{
        ArrayList<Object> lista = new ArrayList();
		String temp = "UPDATE talones.ajustes SET ";
		if(!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getPorcentaje() != after.getPorcentaje()) {
			temp += "porcentaje = ?, ";
			lista.add(after.getPorcentaje());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that differs from the new one, including a new
		// null. The else-if covers a stored null replaced by a date. Two nulls add nothing.
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
        }
		if(before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
        }
		if(!before.getNo_guia().equals(after.getNo_guia())) {
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(before.getCamposajustados() != after.getCamposajustados()) {
			temp += "camposajustados = ?, ";
			lista.add(after.getCamposajustados());
		}
		// If only porcentaje changed, the text becomes UPDATE talones.ajustes SET porcentaje = ?
		// once the trailing comma and space are cut. The WHERE is then added, and lista holds the
		// new porcentaje, cla_talon and idoficina.
		if(!temp.equals("UPDATE talones.ajustes SET ")) {
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE cla_talon = ? AND idoficina = ?";
			// The key values come from after and are added last to match the two WHERE
			// placeholders.
			lista.add(after.getCla_talon());
			lista.add(after.getIdoficina());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
