/*
 * Stores, reads and counts rows of the personal.vales table, where each row written here is paired
 * with a ValesMA detail record saved through ValesMADao. Each method that touches the database
 * opens its own connection from Persistencia for the injected server name and closes it, with its
 * statement and result set, in a finally block. Before running, the method stores the SQL with its
 * parameters filled in as lastQuery, so failures are logged with the text. The write methods
 * change the header row first and then pass the detail to a ValesMADao taken from the injector,
 * keeping that DAO in daoMA. SQL errors are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Vales;
import syveto.model.personal.ValesMA;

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

public class ValesDao implements GenericDao<Vales>{
     protected Persistencia persistencia;
     protected String server;
     /**
      * Reset to "" at the start of most calls and overwritten with the executed SQL, so it only
      * describes the latest call on this instance; getCurrentDate leaves it untouched.
      */
     protected String lastQuery = "";
     /**
      * Null until the first create, edit or remove, and replaced by a fresh injector instance on
      * each of those calls.
      */
     protected ValesMADao daoMA;
     
/**
 * Base for getCount(cb); criteria text from a CriteriaBuilder is appended to it.
 */
private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vales";
private static final String FIND_BY_BASE = "SELECT * FROM personal.vales";
private static final String FIND_BY_ID = "SELECT * FROM personal.vales WHERE "
+ "idvale = ? AND anio = ? ";
/**
 * No column list is given, so the six values must follow the table's own column order: idvale,
 * anio, estado, idpersonal, tabla, idpoliza.
 */
private static final String INSERT = "INSERT INTO personal.vales VALUES "
+ "(?,?,?,?,?,?)";
private static final String DELETE = "DELETE FROM personal.vales WHERE "
+ "idvale = ? AND anio = ? ";
/**
 * idvale and anio form the key in the WHERE clause and are not themselves updated here.
 */
private static final String UPDATE = "UPDATE personal.vales SET estado = ?, "
+ "idpersonal = ?, tabla = ?, idpoliza = ? WHERE "
+ "idvale = ? AND anio = ?";
     
    @Inject
    public ValesDao(Persistencia persistencia,@Named("Server13") String server) {
       this.persistencia = persistencia;
       this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the detail DAO used by the most recent create, edit or remove, or null if none has
     * run yet.
     */
    public ValesMADao getValesMADao(){
        return daoMA;
    }
        
    @Override
    public long create(Vales obj) {lastQuery = "";
		ValesMA objValesMA = obj.getObjValesMA();
		if (objValesMA == null)
			throw new IllegalStateException("Faltan objetos por inicilizarse");
        final String insert = INSERT;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(insert);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, obj.getIdvale());
			pp.setInt(i++, obj.getAnio());
			pp.setInt(i++, obj.getEstado());
			pp.setInt(i++, obj.getIdpersonal());
			pp.setString(i++, obj.getTabla());
			pp.setInt(i++, obj.getIdpoliza());
			// Set before execution so that a failing insert is logged with its full text.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			// The detail is only written when the header row was actually inserted.
			if (key > 0) {
                daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
                // The detail DAO is given the same tabla as the header before it writes.
                daoMA.setTabla(obj.getTabla());
                key = daoMA.create(objValesMA);
                // Without its detail the header row is deleted again.
                if (key < 0) {
                    // The insert statement is closed before the variable is reused, because the
                    // finally block only closes whatever ps holds last; the delete is also routed
                    // through the catch if it fails, giving -1.
                    DBUtils.close(ps);
                    ps = conn.prepareStatement(DELETE);
                    ps.setInt(1, obj.getIdvale());
                    ps.setInt(2, obj.getAnio());
                    ps.executeUpdate();
                }
			}
			// After a rollback delete this is still the detail DAO's negative result, so callers
			// see the failure.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}}
		
    @Override
    public int edit(Vales obj) {lastQuery = "";
		ValesMA objValesMA = obj.getObjValesMA();
		if (objValesMA == null)
			throw new IllegalStateException("Faltan objetos por inicilizarse");
		Vales original = this.find(obj);
		if (original != null) {
			Vales o = obj;
			final String update = UPDATE;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(update);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getEstado());
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++, o.getIdpoliza());
				pp.setInt(i++, o.getIdvale());
				pp.setInt(i++, o.getAnio());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
						pp.getParamLIst());
				int key = ps.executeUpdate();
				// JDBC row counts for DML are never negative, so the detail edit follows any
				// update that does not throw, even one that matched zero rows.
				if (key >= 0) {
					// Replaces the full statement with one listing only changed columns. For
					// example, if only estado goes from 1 to 2, the text is UPDATE personal.vales
					// SET estado = ? WHERE idvale = ? AND anio = ? with 2, idvale and anio filled
					// in; it is "" when nothing differs.
					lastQuery = getShortUpdate(original, o);
					daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
					daoMA.setTabla(o.getTabla());
					key = daoMA.edit(objValesMA);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}
		
    @Override
    public int remove(Vales obj) {lastQuery = "";
		ValesMA objValesMA = obj.getObjValesMA();
		if (objValesMA == null) 
			throw new IllegalStateException("Faltan objetos por inicilizarse");
        final String delete = DELETE;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(delete);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, obj.getIdvale());
			pp.setInt(i++, obj.getAnio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key= ps.executeUpdate();
			if (key >= 0) {
                daoMA = InjectorContainer.getInject().getInstance(ValesMADao.class);
                daoMA.setTabla(obj.getTabla());
                key = daoMA.remove(objValesMA);
            }
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}}
		
    @Override
    public Vales find(Vales obj) {lastQuery = "";
        final String find = FIND_BY_ID;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(find);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, obj.getIdvale());
			pp.setInt(i++, obj.getAnio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {obj = getEntityFromRS(rs);
			} else {return null;}
			return obj;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
  
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder joins) {
		if (joins == null)
            return new ArrayList<>();
        lastQuery = "";
		ModelMap obj = null;
        List<ModelMap> list = new ArrayList<>();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			// With no bound values the criteria text is appended as is, with no WHERE keyword;
			// only when values exist is " WHERE " inserted before it.
			if (cb == null)
				ps = conn.prepareStatement(joins.toString());
			else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(joins.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(joins.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order starting at parameter 1, so they must match
					// the order of placeholders in the criteria text.
					for (Object value : cb.getValuesList()) {
					   ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(joins.toString() + " WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = joins.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = joins.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator is passed for every row so each row walks the join chain from
				// its first entry, starting at column index 1.
				obj = getMapFromRS(rs, 1, joins.getJoinList().iterator() , null);
				if (obj != null) {
					list.add(obj);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
    
    @Override
    public List<Vales> findBy(CriteriaBuilder cb) {lastQuery = "";
		Vales obj = null;
        List<Vales> list = new ArrayList<>();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() == null	|| cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
					   ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "	+ cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				obj = getEntityFromRS(rs);
				if (obj != null) {
					list.add(obj);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }
    
    @Override
    public List<Vales> findAll() {return findBy(null);}

    @Override
    public int getCount(CriteriaBuilder cb, String query) {lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());            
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
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date obj = rs.getTimestamp(1);
                return obj;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
    public Vales getEntityFromRS(ResultSet rs) throws SQLException {
        Vales obj = null;
        if (rs != null) {
            obj = new Vales();
            obj.setIdvale(rs.getInt("idvale"));
            obj.setAnio(rs.getInt("anio"));
            obj.setEstado(rs.getInt("estado"));
            obj.setIdpersonal(rs.getInt("idpersonal"));
            obj.setTabla(rs.getString("tabla"));
            obj.setIdpoliza(rs.getInt("idpoliza"));
            return obj;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Vales obj = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual !=null)
               alias = actual.getAlias();
            else if(join.hasNext()){
               Join j = join.next();
               alias = j.getAlias();
            }
            obj = new Vales();
            obj.setIdvale(rs.getInt(alias + ".idvale"));
            // index is advanced once per column read, so starting at 1 the next DAO receives 7,
            // even though columns here are read by name.
            ++index;
            obj.setAnio(rs.getInt(alias + ".anio"));
            ++index;
            obj.setEstado(rs.getInt(alias + ".estado"));
            ++index;
            obj.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            obj.setTabla(rs.getString(alias + ".tabla"));
            ++index;
            obj.setIdpoliza(rs.getInt(alias + ".idpoliza"));
            ++index;
            if(join.hasNext()){
               Join j = join.next();
               // A join without a DAO class cannot be continued, so building the row fails with a
               // RuntimeException.
               if(j.getDao() == null)
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
               GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
               mc = dao.getMapFromRS(rs, index, join, j);
            }else{
               mc = new ModelMap(new HashMap<>()); 
            }
            mc.addModel(alias, obj);
        }
        return mc;
    }
    
    /**
     * Lists only the columns whose values differ between the stored row and the new one, binding
     * the new values, for logging as the last query.
     */
    private String getShortUpdate(Vales obj, Vales obj2) throws SQLException {
        ArrayList lista= new ArrayList();
        String temp = "UPDATE personal.vales SET ";
        if(obj.getIdvale() != obj2.getIdvale()){
            temp+="idvale = ?, ";
            lista.add(obj2.getIdvale());        }
        if(obj.getAnio() != obj2.getAnio()){
            temp+="anio = ?, ";
            lista.add(obj2.getAnio());        }
        if(obj.getEstado() != obj2.getEstado()){
            temp+="estado = ?, ";
            lista.add(obj2.getEstado());        }
        if(obj.getIdpersonal() != obj2.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(obj2.getIdpersonal());        }
        if(!obj.getTabla().equals(obj2.getTabla())){
            temp+="tabla = ?, ";
            lista.add(obj2.getTabla());        }
        if(obj.getIdpoliza() != obj2.getIdpoliza()){
            temp+="idpoliza = ?, ";
            lista.add(obj2.getIdpoliza());        }
        // When at least one column changed, the trailing ", " is cut off before the WHERE clause
        // is added; otherwise "" is returned.
        if (!temp.equals("UPDATE personal.vales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ? AND anio = ?";
            lista.add(obj2.getIdvale());
            lista.add(obj2.getAnio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    
}
