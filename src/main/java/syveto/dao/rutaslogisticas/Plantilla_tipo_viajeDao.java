/*
 * Maps rows of rutaslogisticas.plantilla_tipo_viaje to Plantilla_tipo_viaje objects and back with
 * JDBC prepared statements. Each public method opens its own connection to the injected server
 * name and closes the statement, result set and connection in a finally block. Before running,
 * each method except getCurrentDate clears lastQuery and then fills it with the rendered SQL,
 * which is passed to the logger. A caught exception is logged and turned into -1 or null instead
 * of being thrown. The join variant of findBy chains getMapFromRS through other DAOs taken from
 * the injector, so that one result row becomes one ModelMap keyed by alias.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Plantilla_tipo_viaje;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Plantilla_tipo_viajeDao implements GenericDao<Plantilla_tipo_viaje>{
	protected Persistencia persistencia;
	protected String server;	
	/**
	 * Holds the rendered SQL of the last call made on this instance. It is readable through
	 * getLastQuery, and a new call overwrites it.
	 */
	protected String lastQuery = "";
	// ----------------- Querys --------------------------	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.plantilla_tipo_viaje";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.plantilla_tipo_viaje";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
	/**
	 * The first column receives null, and the four parameters fill the next columns in table
	 * order. The binding order in create (nombre, id_personal, fecha_mod, fecha_borrado) must
	 * therefore match the table's column order.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.plantilla_tipo_viaje VALUES (null,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.plantilla_tipo_viaje WHERE id = ? ";
	private static final String UPDATE = "UPDATE rutaslogisticas.plantilla_tipo_viaje SET nombre = ?, id_personal = ?, fecha_mod = ?, fecha_borrado = ? WHERE id = ?";
	

	@Inject
    public Plantilla_tipo_viajeDao(Persistencia persis,@Named("Server23") String server) {
        this.persistencia=persis;
        this.server = server;
    }
	
	public String getLastQuery() {
		return lastQuery;
	}
	@Override
	public long create(Plantilla_tipo_viaje o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia .connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getId_personal());
            // The Date is wrapped in a Timestamp so the time of day is kept in the parameter, and
            // a null date binds SQL NULL.
            pp.setTimestamp(i++, o.getFecha_mod()!=null?new Timestamp(o.getFecha_mod().getTime()):null);
            pp.setTimestamp(i++, o.getFecha_borrado()!=null?new Timestamp(o.getFecha_borrado().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns a generated key, that
            // key replaces the count, so the caller normally gets the new id, and gets -1 after an
            // SQLException.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
	}

	@Override
	public int edit(Plantilla_tipo_viaje o) {
		lastQuery = "";

        // The current row is loaded first. It is the before-image for getShortUpdate, and an id
        // with no row returns -1 without running the UPDATE.
        Plantilla_tipo_viaje oFind = find(o);
        if(oFind !=null)
        {
			PreparedStatement ps = null;
	        ResultSet rs = null;
	        Connection conn = persistencia .connect(server);
	        try {
	            ps = conn.prepareStatement(UPDATE);
	            PreparedParams pp = new PreparedParams(ps);
	            int i = 1;
	            pp.setString(i++, o.getNombre());
	            pp.setInt(i++, o.getId_personal());
	            pp.setTimestamp(i++, o.getFecha_mod()!=null?new Timestamp(o.getFecha_mod().getTime()):null);
	            pp.setTimestamp(i++, o.getFecha_borrado()!=null?new Timestamp(o.getFecha_borrado().getTime()):null);
	            // The id is bound last to fill the WHERE id = ? placeholder that ends UPDATE.
	            pp.setInt(i++, o.getId());
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
	            int key = ps.executeUpdate();
	            // executeUpdate returns a row count of zero or more, so lastQuery is replaced by
	            // the shorter statement holding only the columns that differ between the stored
	            // row and o. That statement is "" when no column changed.
	            if(key>=0){
	                lastQuery = getShortUpdate(oFind,o);
	            }
	            return key;
	        } catch (SQLException ex) {
	            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
	        } finally {
	            DBUtils.close(rs);
	            DBUtils.close(ps);
	            DBUtils.close(conn);
	        } 
	        return -1;
        }
        else
        {
        	return -1;
        }
        
	}
	
	@Override
	public int remove(Plantilla_tipo_viaje o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia .connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of o is used. The result is the number of deleted rows, 0 when no row
            // has that id.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
	}
	
	@Override
	public Plantilla_tipo_viaje find(Plantilla_tipo_viaje o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia .connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only o.getId() is read. On a match the local o is reassigned to a newly built
            // object, so the caller's argument is left unchanged. No match gives null.
            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {		
		// A missing JoinBuilder returns an empty list before any connection is opened.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL forms are chosen. With no criteria the join query runs as is. With a
            // non-empty value list, " WHERE " plus the prepared criteria is added. Otherwise the
            // criteria text is appended with no separator between them.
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
                    // Values are bound by position from 1, in list order, matching the ?
                    // placeholders of getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the chain of getMapFromRS
                // calls starts again at the first join for every row. Rows that give a null map
                // are skipped.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
	}
	
	@Override
	public List<Plantilla_tipo_viaje> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Plantilla_tipo_viaje o = null;
        List<Plantilla_tipo_viaje> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia .connect(server);
        try {
            if (cb == null) {
                // With no criteria every row of the table is read. The same three-way choice of
                // SQL as the join variant follows.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // An empty list means no rows matched, while null after the catch means the query
            // failed.
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    	return null;

	}
	
	@Override
	public List<Plantilla_tipo_viaje> findAll() {
		// Passing null criteria selects every row with no filter.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia .connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery =query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery =query ;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
		
	@Override
	public int getCount(CriteriaBuilder cb) {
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
		Connection conn = persistencia .connect(server);
		try {
			// The time comes from the database clock, not the JVM, and lastQuery is left untouched
			// here.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Plantilla_tipo_viaje getEntityFromRS(ResultSet rs) throws SQLException{
		Plantilla_tipo_viaje o = null;
        if (rs != null) {
            o = new Plantilla_tipo_viaje();
            o.setId(rs.getInt("id"));
            o.setNombre(rs.getString("nombre"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setFecha_borrado(rs.getTimestamp("fecha_borrado"));
            return o;
        }
		return null;

	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Plantilla_tipo_viaje o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null){                
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
				alias = j.getAlias();
            }
			o = new Plantilla_tipo_viaje();
            // index grows by five, one per column read, and is passed on to the next DAO. This
            // method itself reads by label, not by index.
            o.setId(rs.getInt(alias+".id"));index++;
            o.setNombre(rs.getString(alias+".nombre"));index++;
            o.setId_personal(rs.getInt(alias+".id_personal"));index++;
            o.setFecha_mod(rs.getTimestamp(alias+".fecha_mod"));index++;
            o.setFecha_borrado(rs.getTimestamp(alias+".fecha_borrado"));index++;

            // If joins remain, the next one is consumed and its DAO continues the chain on the
            // same iterator. Only the last link creates the ModelMap, and each level adds its
            // model while returning. For joins [A, B], this reads A, B's DAO reads B, creates the
            // map and adds B, then A is added here.
            if(join.hasNext()){
				Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the Join and is resolved through the injector, so each
                // joined table must have a bound GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
      	  	return mc;
       	}
		return mc;

	}


	/**
	 * Builds a readable UPDATE holding only the columns whose values differ between before and
	 * after, with the values rendered in place. It is used only to record what edit changed.
	 */
	private String getShortUpdate(Plantilla_tipo_viaje before,Plantilla_tipo_viaje after) throws SQLException
	{
        ArrayList lista = new ArrayList();
		String temp = "UPDATE rutaslogisticas.plantilla_tipo_viaje SET ";
		// In edit both objects share the id used by find, so this branch adds nothing there.
		if(before.getId() != after.getId()){
		   temp += "id = ?, ";
		   lista.add(after.getId());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getId_personal() != after.getId_personal()){
		   temp += "id_personal = ?, ";
		   lista.add(after.getId_personal());
		}
		// Dates are compared with equals when the old value is set. The else branch covers a date
		// that goes from null to a value: the references differ and one side is null. Two nulls
		// are the same reference and are skipped.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if(before.getFecha_borrado() != null && !before.getFecha_borrado().equals(after.getFecha_borrado())){
			temp += "fecha_borrado = ?, ";
			lista.add(after.getFecha_borrado());
		}else if(before.getFecha_borrado() != after.getFecha_borrado() && (before.getFecha_borrado() == null || after.getFecha_borrado() == null)){
			temp += "fecha_borrado = ?, ";
			lista.add(after.getFecha_borrado());
		}

        // When nothing changed the prefix is intact and "" is returned. Otherwise the trailing ",
        // " is cut and the id clause added. For example, a changed nombre alone gives "UPDATE ...
        // SET nombre = ? WHERE id = ?", rendered with [nombre, id].
        if(!temp.equals("UPDATE rutaslogisticas.plantilla_tipo_viaje SET ")){
        	temp = temp.substring(0,temp.length()-2);
        	temp += " WHERE id = ?";
			lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
       	}
		return "";

	}
}
