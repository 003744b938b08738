/*
 * Data access for the bitacorasinhouse.estatus_liquidacion table, which has an integer id and a
 * status name. Each public operation opens its own connection through persistencia for the
 * injected server name, runs one prepared statement and closes everything in a finally block, so
 * no transaction spans two calls. Before executing, each operation stores a readable form of its
 * SQL in lastQuery, which getLastQuery exposes and which error logs include. Errors are logged and
 * reported as -1 or null rather than thrown. edit calls find first and uses the stored row to
 * record only the changed columns, and getMapFromRS chains through other DAOs to build one map per
 * joined result row.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_liquidacion;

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

public class Estatus_liquidacionDao implements GenericDao<Estatus_liquidacion>{

    /**
     * Supplies connections; it is called once per operation with the server name below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten at the start of every operation, so it only describes the most recent call on
     * this instance.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; no other operation reads it.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.estatus_liquidacion";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.estatus_liquidacion";
	private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.estatus_liquidacion WHERE id_estatus_liquidacion = ? ";
    /**
     * The null in the first position leaves the id to the database, and the single placeholder is
     * the status name.
     */
    private static final String INSERT ="INSERT INTO bitacorasinhouse.estatus_liquidacion VALUES (null,?)";
    private static final String INSERT_IGNORE ="INSERT IGNORE INTO bitacorasinhouse.estatus_liquidacion VALUES (null,?)";
    private static final String DELETE ="DELETE FROM bitacorasinhouse.estatus_liquidacion WHERE id_estatus_liquidacion = ? ";
    private static final String UPDATE =
			"UPDATE bitacorasinhouse.estatus_liquidacion SET nombre_estatus = ? WHERE id_estatus_liquidacion = ?";

    @Inject
    public Estatus_liquidacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Estatus_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_estatus());
            // The readable SQL is built from the same statement text chosen above, so the log
            // matches what runs.
            if (this.isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Starts as the affected-row count. If the driver returns no generated key, that count
            // is returned instead, for example 0 when INSERT IGNORE skipped the row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Estatus_liquidacion obj) {
        lastQuery = "";
		// The lookup runs before the update so the stored values are available for getShortUpdate.
		// It also overwrites lastQuery, which is rebuilt below.
		Estatus_liquidacion original = find(obj);
        if (original != null) {
            Estatus_liquidacion o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre_estatus());
				// The id fills the WHERE placeholder, so the id itself is never changed by this
				// statement.
				pp.setInt(i++, o.getId_estatus_liquidacion());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                
                int key = ps.executeUpdate();
				if (key >= 0) {

					// Replaces the full statement with one that lists only changed columns. If
					// nothing differs, getShortUpdate returns "" and lastQuery ends up empty.
					lastQuery = getShortUpdate(original, o);

				}
                return key;

			} catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Estatus_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_liquidacion()); 

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatus_liquidacion find(Estatus_liquidacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_liquidacion()); 

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
			if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
			}
			return null;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The WHERE keyword is added only when the criteria carry bound values. Otherwise the
			// criteria text is appended as is, for example an ORDER BY clause.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				//WHERE CRITERIA
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Placeholders are bound in list order starting at 1, so the order of
					// getPreparedCriteria must match getValuesList.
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
				// A fresh iterator is passed for each row because getMapFromRS consumes joins from
				// it as it recurses.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;	
    }

    @Override
    public List<Estatus_liquidacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
		Estatus_liquidacion o = null;
		List<Estatus_liquidacion> list = new ArrayList<Estatus_liquidacion>();
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				//WHERE CRITERIA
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
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
    }

    @Override
    public List<Estatus_liquidacion> findAll() {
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
                //WHERE CRITERIA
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return rows;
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
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

    @Override
    public Estatus_liquidacion getEntityFromRS(ResultSet rs) throws SQLException{
        Estatus_liquidacion o = null;
		if (rs != null) {
			o = new Estatus_liquidacion();
			o.setId_estatus_liquidacion(rs.getInt("id_estatus_liquidacion"));
			o.setNombre_estatus(rs.getString("nombre_estatus"));
			
			return o;
		}
		return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
		Estatus_liquidacion o = null;
		if (rs != null && join != null) {			
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();				
				alias = j.getAlias();
			}			
			o = new Estatus_liquidacion();
			o.setId_estatus_liquidacion(rs.getInt(alias + ".id_estatus_liquidacion"));
			// index advances once per column read (two here) before it is handed to the next DAO,
			// although this class itself reads by label.
			index++;
			o.setNombre_estatus(rs.getString(alias + ".nombre_estatus"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// Aborts the whole row mapping because a join without a DAO class cannot be
					// resolved to a mapper.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);				
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
    }

    //UTILS MODULE	
	private String getShortUpdate(Estatus_liquidacion before, Estatus_liquidacion after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.estatus_liquidacion SET ";
		if(before.getId_estatus_liquidacion() != after.getId_estatus_liquidacion()){
			temp += "id_estatus_liquidacion = ?, ";
			lista.add(after.getId_estatus_liquidacion());
		}
		if(!before.getNombre_estatus().equals(after.getNombre_estatus())){
			temp += "nombre_estatus = ?, ";
			lista.add(after.getNombre_estatus());
		}
		// An unchanged prefix means no column differed, so "" is returned instead of an invalid
		// statement.
		if(temp.equals("UPDATE bitacorasinhouse.estatus_liquidacion SET "))return "";
		// Removes the trailing ", " left by the last SET entry.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE id_estatus_liquidacion = ?";
		lista.add(after.getId_estatus_liquidacion());
		return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
    
    //GETTERS Y SETTERS
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
