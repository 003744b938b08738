/*
 * Maps rows of the camiones.camiones_capacidadeshistorico table to Camiones_capacidadeshistorico
 * objects and back through JDBC prepared statements. Each public operation opens its own
 * connection from the injected Persistencia for the configured server name, binds parameters, runs
 * one statement and closes result set, statement and connection in a finally block. Most
 * operations reset lastQuery, then store the statement text with its values filled in, so
 * getLastQuery reports the latest statement; edit replaces it with a shorter UPDATE listing only
 * changed columns. SQL errors are logged and returned as -1 or null instead of being thrown, and
 * getMapFromRS builds joined results by handing the same row to the DAO of each following join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Camiones_capacidadeshistorico;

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
 * Holds no connection between calls, only the server name and the last query text; lastQuery is a
 * plain unsynchronized field, so if one instance serves concurrent calls, getLastQuery may report
 * another call's statement.
 */
public class Camiones_capacidadeshistoricoDao implements GenericDao<Camiones_capacidadeshistorico> {
    
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, taken from the injector binding
     * named Server13.
     */
    protected String server; 
    protected String lastQuery = "";
    
    /**
     * Base count statement with no WHERE, so getCount can append criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.camiones_capacidadeshistorico";
    
    /**
     * Base select with no WHERE; findBy appends criteria and FIND_BY_ID adds the id filter.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.camiones_capacidadeshistorico";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
    
    /**
     * Relies on the table's column order: null fills the first column (id), and the seven
     * placeholders are bound by create in the order idcapacidad, noeconomico, estatus, idoficina,
     * idpersonal, fecha, hora; generated keys are requested to read back the new id.
     */
    private static final String INSERT = "INSERT INTO camiones.camiones_capacidadeshistorico VALUES (null,?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.camiones_capacidadeshistorico WHERE id = ? ";
    
    /**
     * The seven SET placeholders are bound in the same order as INSERT, and id is the eighth
     * parameter for the WHERE.
     */
    private static final String UPDATE = "UPDATE camiones.camiones_capacidadeshistorico SET idcapacidad = ?, " +
"noeconomico = ?, " +
"estatus = ?, " +
"idoficina = ?, " +
"idpersonal = ?, " +
"fecha = ?, " +
"hora = ? " +
"WHERE id = ?";
	
    
    @Inject
    public Camiones_capacidadeshistoricoDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    
	
    @Override
    public long create(Camiones_capacidadeshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams params = new PreparedParams(ps);

            int i = 1;
            
            params.setLong(i++, o.getIdcapacidad());
            params.setString(i++, o.getNoeconomico());
            params.setInt(i++, o.getEstatus());
            params.setString(i++, o.getIdoficina());
            params.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date by keeping the millisecond value; a null
            // fecha is bound as null, and the same holds for hora as java.sql.Time.
            params.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
            params.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
            // Set before executing so that a failing statement is logged with its filled-in text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, params.getParamLIst());
            // Holds the affected row count until a generated key replaces it.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key =  rs.getLong(1);
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Camiones_capacidadeshistorico obj) {
        lastQuery = "";
        // find clears lastQuery and sets it to its SELECT; the UPDATE text below overwrites it.
        Camiones_capacidadeshistorico original = this.find(obj);
        if (original != null) {
			Camiones_capacidadeshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);	
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams params = new PreparedParams(ps);

                int i = 1;
                
                params.setLong(i++, o.getIdcapacidad());
                params.setString(i++, o.getNoeconomico());
                params.setInt(i++, o.getEstatus());
                params.setString(i++, o.getIdoficina());
                params.setInt(i++, o.getIdpersonal());
                params.setDate(i++, (o.getFecha()!=null)?new java.sql.Date(o.getFecha().getTime()):null);
                params.setTime(i++, (o.getHora()!=null)?new java.sql.Time(o.getHora().getTime()):null);
                // Id binds the WHERE, so only the row with obj's id changes; the id itself is
                // never updated here.
                params.setLong(i++, o.getId()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, params.getParamLIst());
                int key = ps.executeUpdate();
				// Replaces the full UPDATE text with one naming only differing columns; for
				// example, if only estatus changed from 1 to 2, lastQuery holds an UPDATE setting
				// just estatus to 2 for this id, and an empty string if nothing differs.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else return -1;
    }

    @Override
    public int remove(Camiones_capacidadeshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams params = new PreparedParams(ps);
            
            int i = 1;
            
            params.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, params.getParamLIst());
            int key = ps.executeUpdate();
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
	
    @Override
    public Camiones_capacidadeshistorico find(Camiones_capacidadeshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams params = new PreparedParams(ps);
            
            int i = 1;
            
            params.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, params.getParamLIst());
            rs = ps.executeQuery();
            // The WHERE is on id, so only the first row is read.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // WHERE is inserted only when the criteria has values; otherwise the criteria text is
            // appended directly, so it has to carry its own leading space and keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            int i = 1;

            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator per row makes each row walk the joins from the first; the index
                // starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    public List<Camiones_capacidadeshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Camiones_capacidadeshistorico o = null; 
        List<Camiones_capacidadeshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);	
        try{
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            int i = 1;

            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery(); 

            // getEntityFromRS only returns null for a null result set, so each row read is added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{ 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Camiones_capacidadeshistorico> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE without any WHERE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);	
        try{
            if (cb == null)
                ps = conn.prepareStatement(query);
            else 
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+ " WHERE " +cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            int i = 1;

            if (cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery(); 

            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch (SQLException ex) {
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
        // Counts the rows of this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Null criteria counts the whole table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Camiones_capacidadeshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Camiones_capacidadeshistorico o = null;
        if (rs != null) {
            o = new Camiones_capacidadeshistorico();
			o.setId(rs.getLong("id"));
			o.setIdcapacidad(rs.getLong("idcapacidad"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;        
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
		Camiones_capacidadeshistorico o = null;
        if (rs != null && join != null){
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
			o = new Camiones_capacidadeshistorico();
			// index grows by 8 per entity and is passed on, though columns here are read by name;
			// with joins [h, c], this DAO reads h.* and calls the next DAO with index 9.
			o.setId(rs.getLong(alias+".id"));index++;
			o.setIdcapacidad(rs.getLong(alias+".idcapacidad"));index++;
			o.setNoeconomico(rs.getString(alias+".noeconomico"));index++;
			o.setEstatus(rs.getInt(alias+".estatus"));index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
			o.setFecha(rs.getDate(alias+".fecha"));index++;
			o.setHora(rs.getTime(alias+".hora"));index++;
            // The next join's DAO, obtained from the injector, continues the chain on the same row
            // and iterator; the last DAO creates the map, and each level adds its model under its
            // alias as the calls return, so the map holds one entry per join.
            if (join.hasNext()) {
                Join j = join.next();                
                // Thrown as a RuntimeException, which the join findBy catches, logs and turns into
                // a null result.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else  mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
        }
        return mc;
    } 
	
	/**
	 * Builds the UPDATE text for edit from only the fields that differ between before and after;
	 * numbers are compared with !=, Strings with equals, and values go into lista in the same
	 * order as their placeholders.
	 */
	private String getShortUpdate(Camiones_capacidadeshistorico before, Camiones_capacidadeshistorico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.camiones_capacidadeshistorico SET ";
        if(before.getId() != after.getId()){
			temp += "id = ?, ";
			lista.add(after.getId());
		}
        if(before.getIdcapacidad() != after.getIdcapacidad()){
			temp += "idcapacidad = ?, ";
			lista.add(after.getIdcapacidad());
		}
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
        if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
        if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
        if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
        // A date counts as changed when before is non-null and not equal to after, or when exactly
        // one side is null; for example before null and after set fails the first test, but passes
        // the second since the references differ and before is null, while both null are skipped.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else{
			if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else{
			if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}
        // Still equal to the prefix means no column differed, so an empty string is returned;
        // otherwise the trailing ", " is cut off with length minus 2 and the id of after is bound
        // as the last parameter.
        if(!temp.equals("UPDATE camiones.camiones_capacidadeshistorico SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id = ?";
			lista.add(after.getId());			
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }     
}
