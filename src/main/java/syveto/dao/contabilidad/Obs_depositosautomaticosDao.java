/*
 * Reads and writes rows of the contabilidad.obs_depositosautomaticos table through JDBC. Each
 * public operation opens its own connection from persistencia for the injected server name, runs
 * one statement, and closes the statement, result set and connection in a finally block. Rows
 * become entities through getEntityFromRS, or ModelMap instances through getMapFromRS, which hands
 * off to other DAOs along a join chain. The lastQuery field is shared by every call on the
 * instance: each operation resets it and then stores the SQL text with its parameters, and that
 * text is what gets logged on failure. Errors are not thrown to callers; they come back as -1 or
 * null.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Obs_depositosautomaticos;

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

public class Obs_depositosautomaticosDao implements GenericDao<Obs_depositosautomaticos>{

	protected Persistencia persistencia;
        /**
         * Injected under the name Server13 and passed to persistencia.connect on every call, so
         * all operations go to the same server.
         */
        protected String server;
        /**
         * Starts empty, so getLastQuery returns "" before any operation has run; each method
         * overwrites it.
         */
        protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.obs_depositosautomaticos";
/**
 * Prefix for both findBy variants, which append the criteria text to it.
 */
private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.obs_depositosautomaticos";
private static final String FIND_BY_ID = "SELECT * FROM contabilidad.obs_depositosautomaticos WHERE  ";
/**
 * There is no column list, so values fill the table's declared column order, which must match the
 * order of the five setter calls in create.
 */
private static final String INSERT = "INSERT INTO contabilidad.obs_depositosautomaticos VALUES (?,?,?,?,?)";
private static final String DELETE = "DELETE FROM contabilidad.obs_depositosautomaticos WHERE  ";
/**
 * The five placeholders are filled by edit in this SET order, and the WHERE clause is left as
 * written.
 */
private static final String UPDATE = "UPDATE contabilidad.obs_depositosautomaticos SET no_guia = ?, observaciones = ?, tipo = ?, fecha = ?, hora = ? WHERE ";

	@Inject
	public Obs_depositosautomaticosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

        /**
         * After a successful edit this holds the shortened update built by getShortUpdate, or ""
         * when no column changed.
         */
        public String getLastQuery() {
            return lastQuery;
        }

	@Override
	public long create(Obs_depositosautomaticos o){
                lastQuery = "";
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
    		try {
    			ps = conn.prepareStatement(INSERT);
                        PreparedParams pp = new PreparedParams(ps);
                                int i = 1;
                                        pp.setString(i++, o.getNo_guia());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getTipo());
// java.util.Date values are rebuilt as java.sql.Date and java.sql.Time from their millisecond
// value, and null stays null, so the column receives NULL.
pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                        // Set before execution so that the logged text on failure is the statement
                        // that was attempted.
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
    			long key = ps.executeUpdate();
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
	public int edit(Obs_depositosautomaticos obj) {
                lastQuery = "";
                // find opens and closes its own connection, which is separate from the one this
                // method opens below.
                Obs_depositosautomaticos original = find(obj);
                if (original != null){
                    Obs_depositosautomaticos o = obj;
                    PreparedStatement ps = null;
                    ResultSet rs = null;
                    Connection conn = persistencia.connect(server);
                    try {
                        ps = conn.prepareStatement(UPDATE);
                        PreparedParams pp = new PreparedParams(ps);
				int i = 1;
                                                pp.setString(i++, o.getNo_guia());
pp.setString(i++, o.getObservaciones());
pp.setInt(i++, o.getTipo());
pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                        int key = ps.executeUpdate();
                        // Only a non-negative count causes lastQuery to be replaced with the
                        // shorter form; a SQLException leaves the full UPDATE text for the log.
                        if (key >= 0)
                            lastQuery = getShortUpdate(original, o);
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
	public int remove(Obs_depositosautomaticos o) {
                lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
				int i = 1;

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
	public Obs_depositosautomaticos find(Obs_depositosautomaticos o) {
                lastQuery = "";
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                                    int i = 1;

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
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
                if (jb == null)
                    return new ArrayList<>();
                lastQuery = "";
            ModelMap mm = null;
    		List<ModelMap> list = new ArrayList<>();
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
    		try {
    			// Three cases: with no criteria the join SQL runs alone, " WHERE " is inserted
    			// only when there are values to bind, and otherwise the criteria text is appended
    			// directly.
    			if (cb == null)
                            ps = conn.prepareStatement(jb.toString());
                        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                        int i = 1;
                        if (cb != null) {
                            if (cb.getValuesList() != null) {
                                // Values bind positionally starting at 1, so they must follow the
                                // order of the ? marks in getPreparedCriteria.
                                for (Object value : cb.getValuesList())
                                    ps.setObject(i++, value);
                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                            } else
                                lastQuery = jb.toString() + cb.getPreparedCriteria();
                        } else
                            lastQuery = jb.toString();
                        rs = ps.executeQuery();
                        while (rs.next()) {
                            // A fresh iterator and index 1 are used for each row, so every row
                            // walks the join chain from its first alias.
                            mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                            if (mm != null)
                                list.add(mm);
                        }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
    		} finally {
    			DBUtils.close(ps);
    			DBUtils.close(rs);
    			DBUtils.close(conn);
    		}
	}

	@Override
	public List<Obs_depositosautomaticos> findBy(CriteriaBuilder cb) {
                lastQuery = "";
                Obs_depositosautomaticos o = null;
    		List<Obs_depositosautomaticos> list = new ArrayList<>();
    		PreparedStatement ps = null;
    		ResultSet rs = null;
    		Connection conn = persistencia.connect(server);
    		try {
    			if (cb == null)
                            ps = conn.prepareStatement(FIND_BY_BASE);
                        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
    		} finally {
    			DBUtils.close(ps);
    			DBUtils.close(rs);
    			DBUtils.close(conn);
    		}
	}

	@Override
	public List<Obs_depositosautomaticos> findAll() {
		// A null CriteriaBuilder takes the first branch of findBy, so FIND_BY_BASE runs with no
		// filter.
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
    			if (cb == null)
                            ps = conn.prepareStatement(query);
                        else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                        else
                            ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                        int i = 1;
                        if (cb != null) {
                            if (cb.getValuesList() != null) {
                                for (Object value : cb.getValuesList())
                                    ps.setObject(i++, value);
                                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                            } else
                                lastQuery = query + cb.getPreparedCriteria();
                        } else
                            lastQuery = query;
                        rs = ps.executeQuery();
                        if (rs.next())
                            rows = rs.getInt(1);
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
    	try {
    		ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next())
				return null;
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

	@Override
	public Obs_depositosautomaticos getEntityFromRS(ResultSet rs) throws SQLException {
            Obs_depositosautomaticos o = null;
            if (rs != null) {
                o = new Obs_depositosautomaticos();
                    o.setNo_guia(rs.getString("no_guia"));
o.setObservaciones(rs.getString("observaciones"));
// By JDBC rules getInt returns 0 for SQL NULL, so a null tipo reads as 0.
o.setTipo(rs.getInt("tipo"));
o.setFecha(rs.getDate("fecha"));
o.setHora(rs.getTime("hora"));

                return o;
            }
            return null;
	}

        @Override
        public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
                ModelMap mc = null;
                Obs_depositosautomaticos o = null;
                if (rs != null && join != null) {
                    String alias=null;
                    // If actual is null and the iterator is empty, alias stays null and the
                    // lookups use the literal prefix "null.".
                    if (actual != null)
                        alias = actual.getAlias();
                    else if (join.hasNext()) {
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                    o = new Obs_depositosautomaticos();
                        // index advances by one per column read, five in all, and the advanced
                        // value is passed to the next DAO in the chain.
                        o.setNo_guia(rs.getString(alias + ".no_guia"));index++;
o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
o.setTipo(rs.getInt(alias + ".tipo"));index++;
o.setFecha(rs.getDate(alias + ".fecha"));index++;
o.setHora(rs.getTime(alias + ".hora"));index++;

                    if (join.hasNext()) {
                        Join j = join.next();
                        // Every join after the current one must name a DAO class, because that
                        // class is what the injector resolves to map the next alias.
                        if (j.getDao() == null)
                            throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                        GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join,j);
                    } else
                        mc = new ModelMap(new HashMap<String, Object>());
                    mc.addModel(alias, o);
                }
                return mc;
        }

        /**
         * Builds an UPDATE that names only the columns whose values differ between the stored row
         * and the new one. Each changed column adds "col = ?, " and its new value, so with fecha
         * and hora changed the text becomes "... SET fecha = ?, hora = ?, " and is then trimmed.
         */
        private String getShortUpdate(Obs_depositosautomaticos before, Obs_depositosautomaticos after) throws SQLException {
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE contabilidad.obs_depositosautomaticos SET ";
                    if (!before.getNo_guia().equals(after.getNo_guia())) {
                        temp += "no_guia = ?, ";
                        lista.add(after.getNo_guia());
                    }
if (!before.getObservaciones().equals(after.getObservaciones())) {
                        temp += "observaciones = ?, ";
                        lista.add(after.getObservaciones());
                    }
if (before.getTipo() != after.getTipo()) {
                        temp += "tipo = ?, ";
                        lista.add(after.getTipo());
                    }
// Covers a non-null stored date that differs from the new one, including a new value of null.
if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
                        temp += "fecha = ?, ";
                        lista.add(after.getFecha());
                    } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                        temp += "fecha = ?, ";
                        lista.add(after.getFecha());
                    }
if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
                        temp += "hora = ?, ";
                        lista.add(after.getHora());
                    } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                        temp += "hora = ?, ";
                        lista.add(after.getHora());
                    }

                    // Comparing with the bare prefix detects that no column changed, in which case
                    // "" is returned.
                    if (!temp.equals("UPDATE contabilidad.obs_depositosautomaticos SET ")) {
                        // Removes the trailing ", " left by the last column that was added.
                        temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE ";
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
                    }
                    return "";
                }
}
