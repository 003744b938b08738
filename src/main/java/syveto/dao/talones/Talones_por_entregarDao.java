/*
 * Reads and writes rows of the talones.talones_por_entregar table over plain JDBC, one entity per
 * row. Each public method opens its own connection from Persistencia for the injected server name,
 * prepares its SQL, binds parameters, stores a rendered copy of the statement in lastQuery and
 * closes everything in finally. SQL errors are logged and turned into -1 or null instead of being
 * thrown. lastQuery is instance state overwritten by nearly every call, so one instance used from
 * several threads mixes those values. edit calls find first and then replaces lastQuery with a
 * statement that lists only the changed columns, and the join variant of findBy builds each row
 * through a chain of DAOs via getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_por_entregar;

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

/**
 * Implements the GenericDao contract for Talones_por_entregar; apart from lastQuery it keeps no
 * state between calls.
 */
public class Talones_por_entregarDao implements GenericDao<Talones_por_entregar> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the last statement with its parameters substituted, for logging; getCurrentDate never
	 * changes it, and after a successful edit it may be "" when nothing differed.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_por_entregar";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_por_entregar";	
	private static final String FIND_BY_ID = "SELECT * FROM talones.talones_por_entregar WHERE cla_talon = ? ";
	/**
	 * Has no column list, so the 15 placeholders are bound by table column order, and create must
	 * set them in exactly that order.
	 */
	private static final String INSERT = "INSERT INTO talones.talones_por_entregar VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.talones_por_entregar WHERE cla_talon = ? ";
	/**
	 * Sets 14 columns and takes cla_talon as the 15th parameter in WHERE, so the key itself is
	 * never changed by edit.
	 */
	private static final String UPDATE = "UPDATE talones.talones_por_entregar SET serie = ?, idoficina = ?, idarea = ?, fecha = ?, hora = ?, remision = ?, mercancia = ?, bultos_doc = ?, bultos_rec = ?, observaciones = ?, idpersonal = ?, autorizo = ?, idestatus = ?, carro = ? WHERE cla_talon = ?";
	
	/**
	 * Guice supplies both arguments; server is the value bound under the name "Server23" and
	 * selects the database for every connection.
	 */
	@Inject 
	public Talones_por_entregarDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
		
    public String getLastQuery() {
        return lastQuery;
    }
 
	@Override
	public long create(Talones_por_entregar o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
					
		try {					
			ps = conn.prepareStatement(INSERT);					
			PreparedParams pp = new PreparedParams(ps);					
			// i advances once per bound value, so the setter order must match the table's column
			// order for INSERT.
			int i = 1;
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getSerie());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdarea());
			// Converts java.util.Date to java.sql.Date, or passes null when the entity has no
			// date; the time of day below is handled the same way with java.sql.Time.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
			pp.setString(i++, o.getRemision());
			pp.setString(i++, o.getMercancia());
			pp.setInt(i++, o.getBultos_doc());
			pp.setInt(i++, o.getBultos_rec());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getAutorizo());
			pp.setInt(i++, o.getIdestatus());
			pp.setString(i++, o.getCarro());					
			// Rendered before executing so that a failing executeUpdate is logged with the exact
			// values that were sent.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());				
			long key = ps.executeUpdate();
			
			return key;
			
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
					.currentThread().getStackTrace());
			return -1;
			
		} finally {
			DBUtils.close(rs);	
			DBUtils.close(ps);	
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Talones_por_entregar obj)
	{
		lastQuery = "";
		// find resets and overwrites lastQuery, so after this line it holds the SELECT until the
		// UPDATE is rendered.
		Talones_por_entregar original = find(obj);
        if (original != null) {
            Talones_por_entregar o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;				
				pp.setString(i++, o.getSerie());
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdarea());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setString(i++, o.getRemision());
				pp.setString(i++, o.getMercancia());
				pp.setInt(i++, o.getBultos_doc());
				pp.setInt(i++, o.getBultos_rec());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getAutorizo());
				pp.setInt(i++, o.getIdestatus());
				pp.setString(i++, o.getCarro());				
				// Bound last because it fills the WHERE placeholder, the 15th in UPDATE.
				pp.setString(i++, o.getCla_talon());
				 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery always
                // becomes the diff-only statement; for example, changing only bultos_rec from 3 to
                // 5 yields "UPDATE talones.talones_por_entregar SET bultos_rec = ? WHERE cla_talon
                // = ?" rendered with 5 and the key.
                if (key >= 0) {
                   lastQuery = getShortUpdate(original, obj);
                }

                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                        .currentThread().getStackTrace());

                return -1;

            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

        }
        return -1;
    }
    
	@Override
    public int remove(Talones_por_entregar o ){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

      
        try {
            ps = conn.prepareStatement(DELETE);
            
            PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;					
			pp.setString(i++, o.getCla_talon());					
			
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());

            return -1;

        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

	}
	
	@Override
	public Talones_por_entregar find(Talones_por_entregar o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;					
			pp.setString(i++, o.getCla_talon());					
			
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
			
			o = getEntityFromRS(rs);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());

            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
    	if (jb == null)
    		return new ArrayList<ModelMap>();
    	
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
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
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else 
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while (rs.next()) {
                 // Each row starts from column 1 with a fresh iterator over the join list and no
                 // current join, so getMapFromRS takes the first join's alias for this entity.
                 mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());

            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
	public List<Talones_por_entregar> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Talones_por_entregar o = null;
        List<Talones_por_entregar> list = new ArrayList<Talones_por_entregar>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) 
                        ps.setObject(i++, value);                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                
            } else 
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();

            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());

            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	@Override
    public List<Talones_por_entregar> findAll()
	{
        return findBy(null);
    }
	
	@Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread
                    .currentThread().getStackTrace());

            return -1;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

	@Override
	public int getCount(CriteriaBuilder cb)
	{
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount()
	{
		return getCount(null);
	}
	
	@Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            java.util.Date o = rs.getTimestamp(1);
            return o;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread
                    .currentThread().getStackTrace());

            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	@Override
	public Talones_por_entregar getEntityFromRS(ResultSet rs)
			throws SQLException {
		Talones_por_entregar o = null;
		  
		if (rs != null) {
			o = new Talones_por_entregar();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setSerie(rs.getString("serie"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdarea(rs.getInt("idarea"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setRemision(rs.getString("remision"));
			o.setMercancia(rs.getString("mercancia"));
			o.setBultos_doc(rs.getInt("bultos_doc"));
			o.setBultos_rec(rs.getInt("bultos_rec"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setAutorizo(rs.getInt("autorizo"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setCarro(rs.getString("carro"));
			return o;
		} 
		return null;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Talones_por_entregar o = null;
		if(rs !=null && join != null){
			
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();	
			else if(join.hasNext()){
				Join j = join.next(); 
				alias = j.getAlias();
			}
			o = new Talones_por_entregar();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			// Counts columns consumed, 15 per entity, so starting at 1 the next DAO receives 16;
			// this method itself reads by name, not by index.
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdarea(rs.getInt(alias + ".idarea"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setRemision(rs.getString(alias + ".remision"));
			index++;
			o.setMercancia(rs.getString(alias + ".mercancia"));
			index++;
			o.setBultos_doc(rs.getInt(alias + ".bultos_doc"));
			index++;
			o.setBultos_rec(rs.getInt(alias + ".bultos_rec"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setAutorizo(rs.getInt(alias + ".autorizo"));
			index++;
			o.setIdestatus(rs.getInt(alias + ".idestatus"));
			index++;
			o.setCarro(rs.getString(alias + ".carro"));
			index++;
			if (join.hasNext()) {
            	 Join j = join.next();
				// Every joined table must name its DAO class, since the next DAO is created from
				// it.
				if(j.getDao() == null)
    				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
    			@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
    			mc = dao.getMapFromRS(rs,  index, join, j);
    		}
    		else 
    			mc = new ModelMap(new HashMap<String, Object>());
            // The model is keyed by its alias; all levels write into the one ModelMap created at
            // the end of the chain.
            mc.addModel(alias, o);	  
		}
		return mc;
	}
	
	 /**
	  * Builds, for logging only, an UPDATE naming just the columns whose values differ between the
	  * stored row (before) and the caller's object (after). Strings are compared with equals on
	  * before's value, and ints with !=. The statement is rendered with its values and never
	  * executed.
	  */
	 private String getShortUpdate(Talones_por_entregar before, Talones_por_entregar after) throws SQLException
		{
	        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
	        String temp = "UPDATE talones.talones_por_entregar SET ";

			// before was loaded by after's key, so this column normally compares equal and is left
			// out.
			if(!before.getCla_talon().equals(after.getCla_talon())) {
	    		temp += "cla_talon = ?, ";
	    		lista.add(after.getCla_talon());
	    	}

			if(!before.getSerie().equals(after.getSerie())) {
	    		temp += "serie = ?, ";
	    		lista.add(after.getSerie());
	    	}

			if(!before.getIdoficina().equals(after.getIdoficina())) {
	    		temp += "idoficina = ?, ";
	    		lista.add(after.getIdoficina());
	    	}

			if(before.getIdarea() != after.getIdarea()) {
	    		temp += "idarea = ?, ";
	    		lista.add(after.getIdarea());
	    	}

			// First branch: before has a date that differs from after's, including after being
			// null. The else branch is reached when before is null or the two are equal. It adds
			// the column only when exactly one side is null; both null, or equal non-null dates,
			// add nothing.
			if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
	    		temp += "fecha = ?, ";
	    		lista.add(after.getFecha());
	    	}else if(before.getFecha() != after.getFecha())
	    	{
	    		if(before.getFecha() == null || after.getFecha() == null)
	    		{
	    			temp += "fecha = ?, ";
		    		lista.add(after.getFecha());
	    		}
	    	}

			// Same null-aware comparison as fecha, applied to the time of day.
			if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
	    		temp += "hora = ?, ";
	    		lista.add(after.getHora());
	    	}else if(before.getHora() != after.getHora())
	    	{
	    		if(before.getHora() == null || after.getHora() == null)
	    		{
	    			temp += "hora = ?, ";
		    		lista.add(after.getHora());
	    		}
	    	}

			if(!before.getRemision().equals(after.getRemision())) {
	    		temp += "remision = ?, ";
	    		lista.add(after.getRemision());
	    	}

			if(!before.getMercancia().equals(after.getMercancia())) {
	    		temp += "mercancia = ?, ";
	    		lista.add(after.getMercancia());
	    	}

			if(before.getBultos_doc() != after.getBultos_doc()) {
	    		temp += "bultos_doc = ?, ";
	    		lista.add(after.getBultos_doc());
	    	}

			if(before.getBultos_rec() != after.getBultos_rec()) {
	    		temp += "bultos_rec = ?, ";
	    		lista.add(after.getBultos_rec());
	    	}

			if(!before.getObservaciones().equals(after.getObservaciones())) {
	    		temp += "observaciones = ?, ";
	    		lista.add(after.getObservaciones());
	    	}

			if(before.getIdpersonal() != after.getIdpersonal()) {
	    		temp += "idpersonal = ?, ";
	    		lista.add(after.getIdpersonal());
	    	}

			if(before.getAutorizo() != after.getAutorizo()) {
	    		temp += "autorizo = ?, ";
	    		lista.add(after.getAutorizo());
	    	}

			if(before.getIdestatus() != after.getIdestatus()) {
	    		temp += "idestatus = ?, ";
	    		lista.add(after.getIdestatus());
	    	}

			if(!before.getCarro().equals(after.getCarro())) {
	    		temp += "carro = ?, ";
	    		lista.add(after.getCarro());
	    	}

	
			
			// If any column was added, strips the trailing ", " and appends the key as the last
			// parameter; for example, serie changing from "A" to "B" gives "UPDATE
			// talones.talones_por_entregar SET serie = ? WHERE cla_talon = ?" with ["B", key].
			if (!temp.equals("UPDATE talones.talones_por_entregar SET ")) {
				temp = temp.substring(0, temp.length() - 2);
				temp += " WHERE cla_talon = ?";
				lista.add(after.getCla_talon());
				return DBUtils.getQueryFromprepareStatement(temp, lista);
			}

	        // An empty string signals that no column changed.
	        return "";
	   }
}
