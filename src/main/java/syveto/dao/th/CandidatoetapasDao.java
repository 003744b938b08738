/*
 * Data access for th.candidatoetapas, where each row is identified by the triple idcandidato,
 * idconvocatoria and etapa. Each public method takes a new connection from persistencia for the
 * injected server name and closes it in finally. Before running, each method also saves the
 * statement text with its values filled in to lastQuery, for error logs and for callers.
 * Single-row reads map rows with getEntityFromRS, and join queries chain getMapFromRS through the
 * DAO of every join in turn. edit reads the stored row first so that lastQuery can list only the
 * columns that changed.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Candidatoetapas;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CandidatoetapasDao implements GenericDao<Candidatoetapas> {

	/**
	 * Source of connections, looked up by the server name on each call.
	 */
	protected Persistencia persistencia;
	protected String server;
        /**
         * Holds the text of the most recent statement with its values filled in. Most methods
         * reset it on entry, so it only describes the latest call; getCurrentDate never touches
         * it.
         */
        protected String lastQuery = "";
	// -------------------------------------------------------------------------
	// QUERYS BASE
	// -------------------------------------------------------------------------
	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.candidatoetapas";
	private static final String FIND_BY_BASE = "SELECT * FROM th.candidatoetapas";
	private static final String FIND_BY_ID = "SELECT * FROM th.candidatoetapas WHERE idcandidato = ? AND idconvocatoria = ? AND etapa = ? ";
	/**
	 * The six values have no column list, so they are bound in table column order: idcandidato,
	 * idconvocatoria, etapa, comentario, fecha, apto.
	 */
	private static final String INSERT = "INSERT INTO th.candidatoetapas VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM th.candidatoetapas WHERE idcandidato = ? AND idconvocatoria = ? AND etapa = ? ";
	/**
	 * The three SET values come before the three key values, and edit binds them in that order.
	 */
	private static final String UPDATE = "UPDATE th.candidatoetapas SET comentario = ?, fecha = ?, apto = ? WHERE idcandidato = ? AND idconvocatoria = ? AND etapa = ?";

	@Inject
	public CandidatoetapasDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

        public String getLastQuery(){
            return lastQuery;
        }

	@Override
	public long create(Candidatoetapas o) {
            // The result is the affected-row count from executeUpdate, normally 1, or -1 when an
            // SQLException is logged.
            lastQuery = "";
            PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
                        PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdcandidato());
			pp.setLong(i++, o.getIdconvocatoria());
			pp.setInt(i++, o.getEtapa());
			pp.setString(i++, o.getComentario());
                        // Converts to java.sql.Date with the same millisecond value; a null fecha
                        // is bound as null.
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getApto());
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
	public int edit(Candidatoetapas obj) {
            lastQuery = "";
            // If no stored row has this key, the method returns -1 without updating, and lastQuery
            // keeps the SELECT text that find built.
            Candidatoetapas original = find(obj);                    
            if(original != null){
                Candidatoetapas o = obj;
		PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getComentario());
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getApto());
			pp.setLong(i++, o.getIdcandidato());
			pp.setLong(i++, o.getIdconvocatoria());
			pp.setInt(i++, o.getEtapa());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
                        // On success the full UPDATE text is replaced by getShortUpdate's text,
                        // which lists only the changed columns, or is empty if none changed.
                        if (key >= 0){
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
	public int remove(Candidatoetapas o) {
            lastQuery = "";            
            PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
                        PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the three key fields are read, so the other fields of o do not affect which row
			// is deleted.
			pp.setLong(i++, o.getIdcandidato());
			pp.setLong(i++, o.getIdconvocatoria());
			pp.setInt(i++, o.getEtapa());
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
	public Candidatoetapas find(Candidatoetapas o) {
            // Returns null both when no row matches and when an SQLException occurs, so callers
            // cannot tell the two apart.
            lastQuery = "";
            PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			  int i = 1;
                    pp.setLong(i++, o.getIdcandidato());
                    pp.setLong(i++, o.getIdconvocatoria());
                    pp.setInt(i++, o.getEtapa());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first row is read, since the key triple picks out at most one row.
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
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
		// A null JoinBuilder returns an empty list without touching lastQuery. An exception while
		// building or mapping, including a join with no DAO class, returns null.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps=null;
                ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is added only when there are values to bind. Otherwise the criteria
				// text is appended as is, so it must carry its own leading space and keyword.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position from index 1, so they must follow the order of
					// the placeholders in getPreparedCriteria.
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
				// Each row starts a fresh iterator, so the chain of joins is walked from its first
				// join for every row.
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
	public List<Candidatoetapas> findBy(CriteriaBuilder cb) {
            lastQuery = "";
            Candidatoetapas o;
		List<Candidatoetapas> list = new ArrayList<>();
		PreparedStatement ps=null;
                ResultSet rs=null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Uses the same WHERE rule as the join overload, but on the plain SELECT of this
				// table.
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
			// Only SQLException is caught here. Any other exception reaches the caller, and the
			// finally block still closes the resources.
			return null;
		} finally {
                    DBUtils.close(ps);
                    DBUtils.close(rs);
                    DBUtils.close(conn);
		}

	}

	@Override
	public List<Candidatoetapas> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
            lastQuery = "";
            PreparedStatement ps=null;
                ResultSet rs=null;
                int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				// Criteria are attached with the same WHERE-or-append rule as findBy.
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

	/**
	 * Reads the time from the database server, not from the JVM clock. The returned Timestamp is a
	 * subclass of java.util.Date.
	 */
	@Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs = null;
        final String GET_DATE = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps =  conn.prepareStatement(GET_DATE);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        	return null;
        }catch(SQLException ex){
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_DATE, Thread.currentThread().getStackTrace());
             return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }	

	@Override
	public Candidatoetapas getEntityFromRS(ResultSet rs) throws SQLException {
		Candidatoetapas o = null;
		if (rs != null) {
			o = new Candidatoetapas();
			o.setIdcandidato(rs.getLong("idcandidato"));
			o.setIdconvocatoria(rs.getLong("idconvocatoria"));
			o.setEtapa(rs.getInt("etapa"));
			o.setComentario(rs.getString("comentario"));
			o.setFecha(rs.getDate("fecha"));
			o.setApto(rs.getInt("apto"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Candidatoetapas o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Candidatoetapas();
			o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
			// index moves past the six columns read here, and the new value is passed to the next
			// DAO in the chain. For example, a call with index 1 hands on 7.
			index++;
			o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
			index++;
			o.setEtapa(rs.getInt(alias + ".etapa"));
			index++;
			o.setComentario(rs.getString(alias + ".comentario"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setApto(rs.getInt(alias + ".apto"));
			index++;
			// Recursion runs through each remaining join. The last DAO creates the ModelMap, and
			// every level adds its own model under its alias as the calls return.
			if (join.hasNext()) {
                            Join j = join.next();
                            if (j.getDao() == null) {
                                // Reaching this from findBy makes that method log the error and
                                // return null.
                                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                            } else {
                                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                                mc = dao.getMapFromRS(rs, index, join, j);
                            }
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
        
  /**
   * Builds an UPDATE text that only names the columns that differ between the stored row and the
   * edited one, with values from after. Because edit loads before by the same key, the three key
   * checks normally find no change.
   */
  private String getShortUpdate(Candidatoetapas before, Candidatoetapas after) throws SQLException{
                    ArrayList<Object> lista = new ArrayList<>();
                    String temp = "UPDATE th.candidatoetapas SET ";
                                        if (before.getIdcandidato() != after.getIdcandidato()){
                                            temp += "idcandidato = ?, ";
                                            lista.add(after.getIdcandidato());
                                        }
                                        if (before.getIdconvocatoria() != after.getIdconvocatoria()){
                                            temp += "idconvocatoria = ?, ";
                                            lista.add(after.getIdconvocatoria());
                                        }
                                        if (before.getEtapa() != after.getEtapa()){
                                            temp += "etapa = ?, ";
                                            lista.add(after.getEtapa());
                                        }
                                        // Compares in a null-aware way: null against a non-null
                                        // string counts as a change, and two nulls do not.
                                        if (before.getComentario() == null ? after.getComentario() != null : !before.getComentario().equals(after.getComentario())){
                                            temp += "comentario = ?, ";
                                            lista.add(after.getComentario());
                                        }
                                                // Between the two branches, fecha is listed whenever
                                                // the dates differ. The first branch covers a
                                                // non-null before, including a null after. The
                                                // second covers a null before with a non-null after.
                                                if (before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
                                                    temp += "fecha = ?, ";
                                                    lista.add(after.getFecha());
                                                } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
                                                    temp += "fecha = ?, ";
                                                    lista.add(after.getFecha());
                                                }                                        if (before.getApto() != after.getApto()){
                                            temp += "apto = ?, ";
                                            lista.add(after.getApto());
                                        }
                                        
                    // The trailing ", " is cut off before the WHERE clause is added. For example,
                    // if comentario and apto changed, the text ends "comentario = ?, apto = ?
                    // WHERE idcandidato = ? AND idconvocatoria = ? AND etapa = ?", and the values
                    // are the new comentario, the new apto, then the three key values.
                    if (!temp.equals("UPDATE th.candidatoetapas SET ")) {
                        temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE idcandidato = ? AND idconvocatoria = ? AND etapa = ?";
                        lista.add(after.getIdcandidato());
                        lista.add(after.getIdconvocatoria());
                        lista.add(after.getEtapa());                        
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
                    } else {
                        return "";
                    }
  }

}
