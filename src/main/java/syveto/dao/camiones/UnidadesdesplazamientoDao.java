/*
 * Maps rows of the camiones.unidadesdesplazamiento table to Unidadesdesplazamiento objects and
 * back, through plain JDBC prepared statements. Each public method opens its own connection with
 * persistencia.connect(server), binds parameters with PreparedParams or setObject, runs one
 * statement and closes everything in finally. Before each statement runs, its text with the bound
 * values filled in is stored in lastQuery, so the caller can read it back with getLastQuery and
 * the error log can include it. Failures are logged and turned into -1 or null rather than thrown.
 * getMapFromRS lets several DAOs fill one ModelMap from a single joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidadesdesplazamiento;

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
 * A row is identified by the composite key idrequerimiento, idposicionamiento and unidad;
 * FIND_BY_ID, DELETE and UPDATE all bind those three, in that order, as their last parameters.
 */
public class UnidadesdesplazamientoDao implements GenericDao<Unidadesdesplazamiento> {

	protected Persistencia persistencia;
	/**
	 * Name of the data source passed to persistencia.connect on every call; it is injected under
	 * the name "Server13".
	 */
	protected String server;
	/**
	 * Overwritten by every call on this instance, so it only describes the most recent statement.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidadesdesplazamiento";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidadesdesplazamiento";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.unidadesdesplazamiento WHERE " +
			 "idrequerimiento = ? AND "+ 
			 "idposicionamiento = ? AND "+ 
			 "unidad = ? ";
	/**
	 * The VALUES list has no column names, so the six bindings in create must follow the table's
	 * column order exactly.
	 */
	private static final String INSERT = "INSERT INTO camiones.unidadesdesplazamiento VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.unidadesdesplazamiento WHERE " +
			 "idrequerimiento = ? AND "+ 
			 "idposicionamiento = ? AND "+ 
			 "unidad = ? ";
	private static final String UPDATE = "UPDATE camiones.unidadesdesplazamiento SET "+
								 "idviaje = ?, "+ 
								 "idoficinaviaje = ?, "+ 
								 "idremolque = ? WHERE "+ 
								 "idrequerimiento = ? AND "+ 
								 "idposicionamiento = ? AND "+ 
								 "unidad = ?";

	@Inject
	public UnidadesdesplazamientoDao(Persistencia persistencia, @Named(value="Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Unidadesdesplazamiento o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
        	ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdrequerimiento());
			pp.setInt(i++, o.getIdposicionamiento());
			pp.setInt(i++, o.getUnidad());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getIdremolque());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            		return  -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

	@Override
	public int edit(Unidadesdesplazamiento obj){
		lastQuery = "";
		// Loads the current row first, so a missing key returns -1 without touching the database,
		// and the old values are kept for getShortUpdate.
		Unidadesdesplazamiento original = find(obj);
		if(original != null){
			Unidadesdesplazamiento o = obj;
	        PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
        try{
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			// The three SET values come first and the key columns last, matching the placeholder
			// order in UPDATE.
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getIdremolque());
			pp.setInt(i++, o.getIdrequerimiento());
			pp.setInt(i++, o.getIdposicionamiento());
			pp.setInt(i++, o.getUnidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// After the statement runs, the full UPDATE text is replaced by the shorter one
			// listing only the changed columns. If nothing changed, that text is the empty string.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		}else{
			return -1;
		}
	}

	@Override
	public int remove(Unidadesdesplazamiento o){
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdrequerimiento());
			pp.setInt(i++, o.getIdposicionamiento());
			pp.setInt(i++, o.getUnidad());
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
	public Unidadesdesplazamiento find(Unidadesdesplazamiento o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setInt(i++, o.getIdrequerimiento());
			pp.setInt(i++, o.getIdposicionamiento());
			pp.setInt(i++, o.getUnidad());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}else{
				return null;
			}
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
	public List<ModelMap> findBy( CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder gives an empty list, while a query error gives null, so callers see
		// the two cases differently.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try{
            // Three shapes of query: no criteria runs the bare join; a non-empty values list adds
            // " WHERE " before the prepared criteria; otherwise the criteria text is appended as
            // is, with no WHERE added.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from index 1, so they must follow the order
                    // of the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
			while(rs.next()){
				// A fresh iterator is passed for each row because getMapFromRS consumes it while
				// walking the join chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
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
	public List<Unidadesdesplazamiento> findBy( CriteriaBuilder cb){
		lastQuery = "";
		Unidadesdesplazamiento o = null;
		List<Unidadesdesplazamiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try{
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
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
	public List<Unidadesdesplazamiento> findAll(){
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
		try{
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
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
	public int getCount(CriteriaBuilder cb){
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount(){
		return getCount(null);
	}

	@Override
	public Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}else{
				return null;
			}
			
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
	public Unidadesdesplazamiento getEntityFromRS(ResultSet rs) throws SQLException{
		Unidadesdesplazamiento o = null;
        	if(rs != null){
			o = new Unidadesdesplazamiento();
			o.setIdrequerimiento(rs.getInt("idrequerimiento"));
			o.setIdposicionamiento(rs.getInt("idposicionamiento"));
			o.setUnidad(rs.getInt("unidad"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setIdremolque(rs.getInt("idremolque"));
			return o;
		}else{
			return null;
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap ch = null;
		Unidadesdesplazamiento o = null;
		if(rs != null && join != null){
			String alias = null;
			// On the first call actual is null, so the first Join gives this table's alias. In
			// nested calls the caller has already taken the Join and passes it as actual.
			if(actual != null){
				alias = actual.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Unidadesdesplazamiento();
			o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));
			// Columns are read by name, so index only records how many columns this level covers.
			// Starting at 1, it reaches 7 before being handed to the next DAO.
			index++;
			o.setIdposicionamiento(rs.getInt(alias + ".idposicionamiento"));
			index++;
			o.setUnidad(rs.getInt(alias + ".unidad"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setIdremolque(rs.getInt(alias + ".idremolque"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next level's DAO is taken from the Guice injector by the class stored in the
				// Join, and the recursion continues with the same row and iterator.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				ch = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the map. Each level then adds its own model on
				// the way back, so every alias ends up in one ModelMap.
				ch = new ModelMap(new HashMap<>());
			}
			ch.addModel(alias, o);
		}
		return ch;
	}

	// Builds the logged UPDATE statement containing only the columns that changed
	private String getShortUpdate(Unidadesdesplazamiento before, Unidadesdesplazamiento after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.unidadesdesplazamiento SET ";
        if(before.getIdrequerimiento() != after.getIdrequerimiento()){
        	temp += "idrequerimiento = ?, ";
        	lista.add(after.getIdrequerimiento());
        }
        if(before.getIdposicionamiento() != after.getIdposicionamiento()){
        	temp += "idposicionamiento = ?, ";
        	lista.add(after.getIdposicionamiento());
        }
        if(before.getUnidad() != after.getUnidad()){
        	temp += "unidad = ?, ";
        	lista.add(after.getUnidad());
        }
        if(before.getIdviaje() != after.getIdviaje()){
        	temp += "idviaje = ?, ";
        	lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
        	temp += "idoficinaviaje = ?, ";
        	lista.add(after.getIdoficinaviaje());
        }
        if(before.getIdremolque() != after.getIdremolque()){
        	temp += "idremolque = ?, ";
        	lista.add(after.getIdremolque());
        }
        // If the text still equals the bare prefix, no column changed and an empty string is
        // returned. Otherwise the trailing ", " is cut off with substring(length - 2).
        if(!temp.equals("UPDATE camiones.unidadesdesplazamiento SET ")){
	        temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE " +
						 "idrequerimiento = ? AND "+
						 "idposicionamiento = ? AND "+
						 "unidad = ?";
			// The key values are added after the SET values, matching the order of the
			// placeholders in the WHERE clause.
			lista.add(after.getIdrequerimiento());
			lista.add(after.getIdposicionamiento());
			lista.add(after.getUnidad());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
	}
	}
