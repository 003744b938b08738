/*
 * Reads and writes rows of the talones.bodeguerobahia table, where each row is keyed by the pair
 * idbodeguero and idbahia. Every method opens its own connection with
 * persistencia.connect(server), binds values in placeholder order, and closes the statement,
 * result set and connection in a finally block. SQL errors are logged with the rendered statement
 * and become -1 or null instead of propagating. The lastQuery field is shared by all calls and
 * overwritten by each one, so callers read getLastQuery right after the call they care about.
 * Joined reads pass one row through a chain of getMapFromRS calls, one per join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Bodeguerobahia;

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
 * Row mapping is fixed to the five columns idbodeguero, idbahia, idpersonal, fechamod and horamod,
 * both here and in getEntityFromRS and getMapFromRS.
 */
public class BodeguerobahiaDao implements GenericDao<Bodeguerobahia>{

	protected Persistencia persistencia;
	/**
	 * Name of the connection target handed to persistencia.connect on every call.
	 */
	protected String server;
	/**
	 * Rendered SQL of the latest statement, with parameters filled in; getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery = "";
	
	@Inject
	public BodeguerobahiaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
		
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.bodeguerobahia";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.bodeguerobahia";
	private static final String FIND_BY_ID = "SELECT * FROM talones.bodeguerobahia WHERE idbodeguero = ? AND idbahia = ? ";
	/**
	 * The five placeholders follow table column order, so create must bind idbodeguero, idbahia,
	 * idpersonal, fechamod, horamod in that sequence.
	 */
	private static final String INSERT = "INSERT INTO talones.bodeguerobahia VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.bodeguerobahia WHERE idbodeguero = ? AND idbahia = ? ";
	/**
	 * Only the non-key columns are set; the key pair in the WHERE clause is bound last.
	 */
	private static final String UPDATE = "UPDATE talones.bodeguerobahia SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idbodeguero = ? AND idbahia = ?";

	@Override
	public long create(Bodeguerobahia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbodeguero());	
			pp.setInt(i++, o.getIdbahia());	
			pp.setInt(i++, o.getIdpersonal());	
			// Converts the model's java.util.Date to java.sql.Date for binding; a null date binds
			// SQL NULL.
			pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();    
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Bodeguerobahia obj) {
		lastQuery = "";
		Bodeguerobahia original = find(obj);
		Bodeguerobahia o = obj;
		if(original != null){
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());	
				pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);

				// Placeholders 4 and 5 are the WHERE key pair, matching the UPDATE text.
				pp.setInt(i++, o.getIdbodeguero());	
				pp.setInt(i++, o.getIdbahia());	
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// On success lastQuery is replaced by a statement listing only changed
					// columns; if original idpersonal was 7 and obj has 9 with equal dates, it
					// shows just idpersonal being set to 9.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Bodeguerobahia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbodeguero());	
			pp.setInt(i++, o.getIdbahia());	
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();    
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Bodeguerobahia find(Bodeguerobahia o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdbodeguero());
            pp.setInt(i++, o.getIdbahia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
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
	                // Values are bound in list order, so their order must match the placeholders
	                // in getPreparedCriteria.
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
                // A fresh iterator per row makes the first join supply this DAO's alias; index
                // starts at 1 each row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
	
	@Override
	public List<Bodeguerobahia> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Bodeguerobahia o = null;
		List<Bodeguerobahia> list = new ArrayList<Bodeguerobahia>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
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
			return list;
		} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Bodeguerobahia> findAll() {
		// A null criteria selects the whole table with no WHERE clause.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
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
	        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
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
	public Bodeguerobahia getEntityFromRS(ResultSet rs) throws SQLException{
		Bodeguerobahia o = null;
		if (rs != null) {
			o = new Bodeguerobahia();
			o.setIdbodeguero(rs.getInt("idbodeguero"));	
			o.setIdbahia(rs.getInt("idbahia"));	
			o.setIdpersonal(rs.getInt("idpersonal"));	
			o.setFechamod(rs.getDate("fechamod"));	
			o.setHoramod(rs.getTime("horamod"));	

			return o;
		}
		return null;
	}
	
	@Override
   public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
       ModelMap mc = null;
       Bodeguerobahia o = null;
       if (rs != null && join != null) {
		   String alias = null;
		   Join j;
           if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				j = join.next();
				alias = j.getAlias();
			}
			o = new Bodeguerobahia();	
			o.setIdbodeguero(rs.getInt(alias + ".idbodeguero"));		
			++index;
			o.setIdbahia(rs.getInt(alias + ".idbahia"));		
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));		
			++index;
			o.setFechamod(rs.getDate(alias + ".fechamod"));		
			++index;
			o.setHoramod(rs.getTime(alias + ".horamod"));		
			++index;
			if (join.hasNext()) {
				j = join.next();
				// Every further join must name its DAO class, which is fetched from the injector
				// to map its own columns.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last DAO in the chain creates the map; each level adds its model as the
				// calls return.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
       }
       return mc;
   }
	
	/**
	 * Builds a statement with only the columns whose values differ between before and after, used
	 * just for logging in lastQuery.
	 */
	private String getShortUpdate(Bodeguerobahia before, Bodeguerobahia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.bodeguerobahia SET ";
		if (before.getIdbodeguero() != after.getIdbodeguero()) {
			temp += "idbodeguero = ?, ";
			lista.add(after.getIdbodeguero());
		}
		if (before.getIdbahia() != after.getIdbahia()) {
			temp += "idbahia = ?, ";
			lista.add(after.getIdbahia());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// Dates compare by equals when before is non-null; when before is null, the else branch
		// adds the column only if after is non-null, so two nulls count as unchanged.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod()) {
			if (before.getFechamod() == null || after.getFechamod() == null) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod()) {
			if (before.getHoramod() == null || after.getHoramod() == null) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
        // If no column changed, the result is an empty string.
        if (!temp.equals("UPDATE talones.bodeguerobahia SET ")) {
            // Drops the trailing comma and space left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbodeguero = ? AND idbahia = ?";
			// The WHERE values are taken from after's key pair.
			lista.add(after.getIdbodeguero());	
lista.add(after.getIdbahia());	
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
	
}
