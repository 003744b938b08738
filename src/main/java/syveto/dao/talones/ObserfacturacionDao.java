/*
 * Data access for rows of talones.obserfacturacion, mapping each row to an Obserfacturacion with
 * an integer id, observation text, type, status, staff id, and separate modification date and
 * time. Every public method opens its own connection through the injected Persistencia for the
 * injected server name, runs one prepared statement, and closes statement, result set and
 * connection in a finally block. Each call first clears lastQuery and then fills it with the SQL
 * text built from the statement and its bound values, so the caller can read the statement of the
 * most recent call. Failures are logged with that text and reported as -1 or null instead of being
 * thrown. The join overload of findBy hands one shared result row along a chain of DAOs, each
 * adding its own model to a ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Obserfacturacion;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ObserfacturacionDao implements GenericDao<Obserfacturacion>{

    /**
     * Supplies connections on demand; each method connects per call and closes the connection
     * itself, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the statement from the most recent call on this instance; shared mutable state, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT
                = "SELECT COUNT(*) FROM talones.obserfacturacion";
    /**
     * Base SELECT reused by the criteria queries, which append either " WHERE " plus criteria or
     * the criteria text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.obserfacturacion";
    private static final String FIND_BY_ID
                = FIND_BY_BASE + " WHERE idobserfacturacion = ? ";

    /**
     * Seven placeholders filled by create in table column order, starting with the id, so the
     * caller supplies the key rather than the database generating it.
     */
    private static final String INSERT
                = "INSERT INTO talones.obserfacturacion VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE
                = "DELETE FROM talones.obserfacturacion WHERE idobserfacturacion = ? ";
    /**
     * The id is the last placeholder because it feeds the WHERE clause; edit binds the six SET
     * values first and the id seventh.
     */
    private static final String UPDATE
                = "UPDATE talones.obserfacturacion SET observaciones = ?, tipoobservacion = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idobserfacturacion = ?";


    /**
     * The server name is injected under the name "Server23" and passed to persistencia.connect on
     * every call.
     */
    @Inject
    public ObserfacturacionDao(Persistencia persistencia,
                @Named("Server23") String server) {
            this.persistencia = persistencia;
            this.server = server;

        }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Obserfacturacion o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is opened before the try, so a failure in connect itself is not caught by
        // the SQLException handler below.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are JDBC 1-based and advance with i++, so the setter order here
            // must match the column order of INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdobserfacturacion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipoobservacion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date/Time through their millisecond
            // value; a null date or time is bound as null.
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // PreparedParams collects the bound values, which are combined with the SQL to fill
            // lastQuery before execution so the log message carries it if the insert fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The value returned is the affected-row count from executeUpdate, typically 1 for a
            // single-row insert, not a generated key.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any SQLException yields -1, which callers must distinguish from a count of 0 or
            // more.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;	
    }

    @Override
    public int edit(Obserfacturacion obj) {
    	
        this.lastQuery ="";
        // Loads the stored row first; it serves both as an existence check and as the "before"
        // image for getShortUpdate. A null from find, whether the row is absent or the lookup
        // failed, makes edit return -1 without updating.
        Obserfacturacion original = find(obj);
        if (original == null) {
                return -1;
        }
        Obserfacturacion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipoobservacion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++,o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The id binds the WHERE placeholder, so it selects the row and is never changed by
            // this statement.
            pp.setInt(i++, o.getIdobserfacturacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
            if(key >= 0){
                // After a successful update, lastQuery is replaced by a statement listing only the
                // columns that differ between the stored row and obj, or by an empty string when
                // none differ.
                lastQuery = getShortUpdate(original, o);
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int remove(Obserfacturacion o) {
        // Deletes by id only; other fields of o are ignored, and the returned row count is 0 when
        // no row has that id.
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobserfacturacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Obserfacturacion find(Obserfacturacion o) {
        this.lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdobserfacturacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned on an SQLException, so callers
            // cannot tell "not found" from "failed".
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a fresh entity built from the row, so the caller's
            // object is not modified.
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // without connecting.
        if (jb == null) {
    		return new ArrayList<>();
		}	
        this.lastQuery = "";
        ModelMap mm = null;
        List <ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when criteria carry bound values; with an empty or
				// null values list the criteria text is appended directly with no separator, for
				// example "SELECT ... FROM x a" plus an ORDER BY clause. For example, criteria
				// "a.estatus = ?" with values [1] become jb text + " WHERE a.estatus = ?".
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
            int i = 1;
        	if (cb != null) {
                if (cb.getValuesList() != null) {
					// Values are bound positionally in list order, so they must line up with the ?
					// markers in getPreparedCriteria.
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
                // Each row starts a new iterator over the join list at index 1, so every row walks
                // the whole join chain from its first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch(Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Unlike the entity overload, this catches Exception, which also covers the reflection
            // and RuntimeException errors raised by getMapFromRS, and returns null rather than a
            // partial list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;    
	}

    @Override
    public List<Obserfacturacion> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Obserfacturacion o = null;
        List <Obserfacturacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join overload: with cb null the whole table is read;
                // findAll relies on that.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Obserfacturacion> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT, normally a COUNT; the same criteria rules as findBy apply. Only
     * the first column of the first row is read, 0 when the query returns no row, and -1 on
     * failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                    ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                        ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                                    + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    /**
     * Counts with the table's COUNT(*) statement, with or without criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
         return getCount(null);
    }

    /**
     * Asks the database server, not the JVM, for the current time; lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date and keeps sub-millisecond precision in
            // its nanos field.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by unqualified name from the current row; the caller must already have
     * positioned rs with next(). A null rs gives null.
     */
    @Override
    public Obserfacturacion getEntityFromRS(ResultSet rs)
                throws SQLException {
        Obserfacturacion o = null;
        if (rs != null) {
            o = new Obserfacturacion();
            o.setIdobserfacturacion(rs.getInt("idobserfacturacion"));
        o.setObservaciones(rs.getString("observaciones"));
        o.setTipoobservacion(rs.getInt("tipoobservacion"));
        o.setEstatus(rs.getInt("estatus"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row along a chain of joins, all sharing the same row and iterator.
     * With joins [A, B] and actual null, this DAO takes A, reads its columns as "A.column", then
     * takes B and calls B's DAO with actual=B; that DAO finds no further join, creates the map,
     * adds its model under B and returns, and this DAO then adds its model under A.
     */
    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
					throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Obserfacturacion o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A non-null actual means the previous DAO has already consumed this join from the
			// iterator, so it must not be advanced again here.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				 Join j = join.next();
				 alias = j.getAlias();
			}
            o = new Obserfacturacion();
            o.setIdobserfacturacion(rs.getInt(alias + ".idobserfacturacion"));
			// index counts the seven columns read here and is passed on, so a call starting at 1
			// hands 8 to the next DAO, although the reads themselves use alias-qualified labels
			// rather than positions.
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setTipoobservacion(rs.getInt(alias + ".tipoobservacion"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
            // cargar relaciones
            if (join.hasNext()) {
				// Consuming the next join here is what moves the shared iterator forward, so each
				// DAO in the chain sees the rest of the list.
				Join j = join.next();
				if (j.getDao() == null) {
					throw(new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."));
				}
				// The DAO class named by the join is obtained from the injection container and
				// continues the chain on the same row.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last link in the chain creates the map; the earlier links add their models
				// to it as the calls return.
				mc = new ModelMap(new HashMap<>());
			}
            // Models are keyed by alias, so two joins with the same alias would overwrite each
            // other in the map.
            mc.addModel(alias, o);
        }
		return mc;
	}

    // //////////////////////////////////////////////////////////////////////////
    // //////////////////////////////// Utilerias ///////////////////////////////
    // //////////////////////////////////////////////////////////////////////////
    private String getShortUpdate(Obserfacturacion before, Obserfacturacion after) throws SQLException{
        // Builds a readable UPDATE that names only changed columns, used only for lastQuery and
        // never executed. For example, estatus 1 to 2 on id 7 gives "UPDATE
        // talones.obserfacturacion SET estatus = ? WHERE idobserfacturacion = ?" rendered with [2,
        // 7].
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.obserfacturacion SET ";
        if (before.getIdobserfacturacion() != after.getIdobserfacturacion()) {
            temp += "idobserfacturacion = ?, ";
            lista.add(after.getIdobserfacturacion());

        } 
        // Compared with equals on the stored text, so the value read back from the database must
        // be non-null here.
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());

        } 
        if (before.getTipoobservacion() != after.getTipoobservacion()) {
            temp += "tipoobservacion = ?, ";
            lista.add(after.getTipoobservacion());

        } 
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());

        } 
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());

        } 
        // Three cases: before non-null and not equal to after marks a change; the same reference,
        // including both null, is skipped by the empty branch; otherwise one side is null and the
        // other is not, which is also a change.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
		}else if(before.getFechamod() == after.getFechamod()){
		}else if( before.getFechamod() == null || after.getFechamod() == null){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
		} 
        // Same three-way null handling as fechamod, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
		}else if(before.getHoramod() == after.getHoramod()){
		}else if( before.getHoramod() == null || after.getHoramod() == null){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
		} 
        

        // Unchanged text means no column differed; nothing is built and an empty string is
        // returned instead.
        if (!temp.equals("UPDATE talones.obserfacturacion SET ")) {
            // Drops the trailing ", " left by the last column added before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idobserfacturacion = ?";
            // The id is added last so it matches the final placeholder in the WHERE clause.
            lista.add(after.getIdobserfacturacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";

    }

}
