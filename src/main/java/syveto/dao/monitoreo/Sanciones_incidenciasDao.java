/*
 * Maps rows of the monitoreo.sanciones_incidencias table to Sanciones_incidencias objects and
 * back, using prepared JDBC statements. Each method that runs SQL opens its own connection from
 * persistencia for the injected server name and closes the result set, statement and connection in
 * a finally block. The CRUD, count and query methods log an SQLException together with the last
 * statement text and return -1 or null instead of throwing. The shared lastQuery field holds the
 * parameter-filled text of the most recent statement, and after a successful edit it holds a
 * shorter UPDATE that lists only the changed columns. Join queries walk a JoinBuilder's join list:
 * each DAO reads its own aliased columns and then hands the same row to the DAO of the next join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Sanciones_incidencias;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Sanciones_incidenciasDao implements GenericDao<Sanciones_incidencias> {

    /**
     * Supplies a fresh Connection on every call through connect(server); nothing here keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Every method that builds a statement overwrites this field, so getLastQuery only reflects
     * the most recent call made on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public Sanciones_incidenciasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.sanciones_incidencias";
    
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.sanciones_incidencias";
    
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.sanciones_incidencias WHERE idsanciones_incidencias = ? ";
    
    /**
     * The six placeholders are positional with no column list, so the setter order in create must
     * match the table's column order exactly.
     */
    private static final String INSERT = "INSERT INTO monitoreo.sanciones_incidencias VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM monitoreo.sanciones_incidencias WHERE idsanciones_incidencias = ? ";
    
    /**
     * The key column is the sixth placeholder, so edit binds the id last, after the five SET
     * values.
     */
    private static final String UPDATE = "UPDATE monitoreo.sanciones_incidencias SET idsancion = ?, fechahoracaptura = ?, idpersonal = ?, consecutivo_sancion = ?, observaciones = ? WHERE idsanciones_incidencias = ?";

    @Override
    public long create(Sanciones_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdsanciones_incidencias());
            pp.setInt(i++, o.getIdsancion());
            // A null capture date is bound as a SQL NULL. Otherwise the java.util.Date is
            // converted to a Timestamp through its millisecond value, which keeps the time of day.
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getConsecutivo_sancion());
            pp.setString(i++, o.getObservaciones());
            // The rendered text is stored before execution, so the log written by the catch block
            // shows the statement that failed.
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
    public int edit(Sanciones_incidencias obj) {
        lastQuery = "";
        // find replaces lastQuery with its own SELECT; the UPDATE text below overwrites it again.
        Sanciones_incidencias original = find(obj);
        if (original == null) {
            return -1;
        }
        Sanciones_incidencias o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setInt(i++, o.getIdsancion());
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new java.sql.Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setLong(i++, o.getConsecutivo_sancion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdsanciones_incidencias());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so any update that does not throw
            // reaches this line. lastQuery then becomes the changed-columns UPDATE, or "" when no
            // field differs from the stored row.
            if (key >= 0) {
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

    @Override
    public int remove(Sanciones_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsanciones_incidencias());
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
    public Sanciones_incidencias find(Sanciones_incidencias o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsanciones_incidencias());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Criteria that carry bound values are joined with " WHERE ". Criteria with no values
            // are appended as they are, so their text must supply its own leading keyword or
            // spacing, for example an ORDER BY clause.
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
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so they must line up with the ? markers
                        // in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                   lastQuery = jb.toString() + cb.getPreparedCriteria(); 
            }
            else
               lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row because getMapFromRS consumes the
                // iterator as it walks from one joined DAO to the next.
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
    public List<Sanciones_incidencias> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sanciones_incidencias o = null;
        List<Sanciones_incidencias> list = new ArrayList<>();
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
                }
                else
                   lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
            }
            else
               lastQuery = FIND_BY_BASE; 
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
    public List<Sanciones_incidencias> findAll() {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                   lastQuery = query + cb.getPreparedCriteria(); 
            }
            else
               lastQuery = query; 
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
        // Counts over GET_COUNT, so the result is the number of matching rows in this table.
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

            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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
    public Sanciones_incidencias getEntityFromRS(ResultSet rs) throws SQLException {
        Sanciones_incidencias o = null;
        if (rs != null) {
            o = new Sanciones_incidencias();
            o.setIdsanciones_incidencias(rs.getInt("idsanciones_incidencias"));
            o.setIdsancion(rs.getInt("idsancion"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setConsecutivo_sancion(rs.getLong("consecutivo_sancion"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, 
            InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Sanciones_incidencias o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sanciones_incidencias();
            
            o.setIdsanciones_incidencias(rs.getInt(alias + ".idsanciones_incidencias"));
            // index moves past each of the six columns read. It is not used for reading here and
            // is only passed on to the next DAO.
            index++;
            o.setIdsancion(rs.getInt(alias + ".idsancion"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setConsecutivo_sancion(rs.getLong(alias + ".consecutivo_sancion"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            // Delegate the next joined table to its own dao
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class is resolved through the Guice injector, and that DAO recurses
                // with the same iterator. The last DAO in the chain creates the empty ModelMap,
                // and every DAO adds its entity to it on the way back.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stores this table's entity under its alias. With joins aliased "a" and "b", the
            // finished map holds both entities under "a" and "b".
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed
    private String getShortUpdate(Sanciones_incidencias before, Sanciones_incidencias after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.sanciones_incidencias SET ";
            // When called from edit, both objects carry the same id, because the before object was
            // found by the after object's id, so this branch does not fire on that path.
            if (before.getIdsanciones_incidencias() != after.getIdsanciones_incidencias()) {
                temp += "idsanciones_incidencias = ?, ";
                lista.add(after.getIdsanciones_incidencias());
            }
            if (before.getIdsancion() != after.getIdsancion()) {
                temp += "idsancion = ?, ";
                lista.add(after.getIdsancion());
            }
            // The two branches together cover every date change. The first catches a non-null old
            // date that differs from the new one, including a new null. The second catches a null
            // old date replaced by a non-null one.
            if (before.getFechahoracaptura() != null && !before.getFechahoracaptura().equals(after.getFechahoracaptura())) {
                temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
            } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
                temp += "fechahoracaptura = ?, ";
                lista.add(after.getFechahoracaptura());
            }
            if (before.getIdpersonal() != after.getIdpersonal()) {
                temp += "idpersonal = ?, ";
                lista.add(after.getIdpersonal());
            }
            if (before.getConsecutivo_sancion()!= after.getConsecutivo_sancion()) {
                temp += "consecutivo_sancion = ?, ";
                lista.add(after.getConsecutivo_sancion());
            }
            // Objects.equals treats two null observations as equal and compares text otherwise, so
            // no null check is needed.
            if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
                temp += "observaciones = ?, ";
                lista.add(after.getObservaciones());
            }
            // The SET text only grows when a column changed, so comparing it with the bare prefix
            // tells whether anything was added.
            if (!temp.equals("UPDATE monitoreo.sanciones_incidencias SET ")) {
                // Removes the trailing ", " left by the last column added, before the WHERE clause
                // is attached.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idsanciones_incidencias = ?";
                lista.add(after.getIdsanciones_incidencias());
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
    }

}
