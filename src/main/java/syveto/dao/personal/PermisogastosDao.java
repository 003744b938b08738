/*
 * Maps rows of the personal.permisogastos table, keyed by idpersonal and idgasto with four integer
 * flags (capturar, imprimir, cancelar, levantar), to Permisogastos objects and back. Each public
 * operation opens its own connection through Persistencia for the injected server name, binds
 * values with PreparedParams or setObject, runs one statement and closes everything in finally.
 * Each CRUD and findBy/getCount call first clears lastQuery and then stores the SQL text with its
 * values, so callers read getLastQuery right after a call. Joined queries are turned into
 * ModelMaps by getMapFromRS, which hands the same ResultSet to the DAO of each later join in turn.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Permisogastos;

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

public class PermisogastosDao implements GenericDao<Permisogastos> {

    /**
     * Source of connections; every operation asks it for a fresh connection by the server name and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;

    /**
     * Name passed to persistencia.connect on every call, injected from the binding named
     * "Server13".
     */
    protected String server;

    /**
     * Holds only the text of the most recent operation on this instance; each operation except
     * getCurrentDate resets it to "" first, so after a failure before binding it stays empty.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.permisogastos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.permisogastos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.permisogastos WHERE idpersonal = ? AND idgasto = ? ";
    /**
     * Positional insert: the six placeholders follow the table's column order, which create binds
     * as idpersonal, idgasto, capturar, imprimir, cancelar, levantar.
     */
    private static final String INSERT = "INSERT INTO personal.permisogastos VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.permisogastos WHERE idpersonal = ? AND idgasto = ? ";
    /**
     * UPDATE1 and UPDATE2 are the head and tail that getShortUpdate wraps around the list of
     * changed columns.
     */
    private static final String UPDATE1 = "UPDATE personal.permisogastos SET ";
    private static final String UPDATE2 = " WHERE idpersonal = ? AND idgasto = ?";
    private static final String UPDATE = "UPDATE personal.permisogastos SET capturar = ?, imprimir = ?, cancelar = ?, levantar = ? WHERE idpersonal = ? AND idgasto = ?";

    @Inject
    public PermisogastosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Permisogastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdgasto());
            pp.setInt(i++, o.getCapturar());
            pp.setInt(i++, o.getImprimir());
            pp.setInt(i++, o.getCancelar());
            pp.setInt(i++, o.getLevantar());
            // Recorded before execution so that a failing insert is logged with its full values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Permisogastos obj) {
        lastQuery = "";
        // Reads the stored row first: a missing row ends the method without any update, and the
        // old values are needed afterwards to build the short log text.
        Permisogastos original = find(obj);
        if (original != null) {
            Permisogastos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order must follow UPDATE: the four flags first, then idpersonal and
                // idgasto for the WHERE clause.
                pp.setInt(i++, o.getCapturar());
                pp.setInt(i++, o.getImprimir());
                pp.setInt(i++, o.getCancelar());
                pp.setInt(i++, o.getLevantar());
                pp.setString(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdgasto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After a successful update lastQuery is replaced by a statement naming only
                    // the changed columns, or "" when no value differed from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Permisogastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdgasto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Permisogastos find(Permisogastos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdgasto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry values; with no values the
                // prepared criteria text is appended as is, so it must bring its own spacing and
                // keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are numbered from 1 in the order of the criteria's value list,
                    // which must match the order of "?" in getPreparedCriteria.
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
                // A fresh iterator per row is required because getMapFromRS consumes it: the first
                // join supplies this DAO's alias and each later join hands the row to that join's
                // DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Permisogastos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Permisogastos o = null;
        List<Permisogastos> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Permisogastos> findAll() {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of personal.permisogastos that match the criteria.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Permisogastos getEntityFromRS(ResultSet rs) throws SQLException {
        Permisogastos o = null;
        if (rs != null) {
            o = new Permisogastos();
            o.setIdpersonal(rs.getString("idpersonal"));
            o.setIdgasto(rs.getInt("idgasto"));
            o.setCapturar(rs.getInt("capturar"));
            o.setImprimir(rs.getInt("imprimir"));
            o.setCancelar(rs.getInt("cancelar"));
            o.setLevantar(rs.getInt("levantar"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Permisogastos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Permisogastos();
            // Columns are read by alias-qualified names such as "a.idgasto" for alias "a", so the
            // join SQL must expose them under those labels; if no alias was found the prefix is
            // the text "null".
            o.setIdpersonal(rs.getString(alias + "." + "idpersonal"));
            // index rises by one per column read, six in all, and is passed on to the next DAO;
            // the reads here use names, not index.
            index++;
            o.setIdgasto(rs.getInt(alias + "." + "idgasto"));
            index++;
            o.setCapturar(rs.getInt(alias + "." + "capturar"));
            index++;
            o.setImprimir(rs.getInt(alias + "." + "imprimir"));
            index++;
            o.setCancelar(rs.getInt(alias + "." + "cancelar"));
            index++;
            o.setLevantar(rs.getInt(alias + "." + "levantar"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the Guice injector by the class stored in the join,
                // and it receives the same iterator, so it continues from the following join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a loggable UPDATE that lists only the columns that changed.
    private String getShortUpdate(Permisogastos before, Permisogastos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = UPDATE1;
        if (!before.getIdpersonal().equals(after.getIdpersonal())) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdgasto() != after.getIdgasto()) {
            temp = temp + "idgasto = ?, ";
            lista.add(after.getIdgasto());
        }
        if (before.getCapturar() != after.getCapturar()) {
            temp = temp + "capturar = ?, ";
            lista.add(after.getCapturar());
        }
        if (before.getImprimir() != after.getImprimir()) {
            temp = temp + "imprimir = ?, ";
            lista.add(after.getImprimir());
        }
        if (before.getCancelar() != after.getCancelar()) {
            temp = temp + "cancelar = ?, ";
            lista.add(after.getCancelar());
        }
        if (before.getLevantar() != after.getLevantar()) {
            temp = temp + "levantar = ?, ";
            lista.add(after.getLevantar());
        }
        if (!temp.equals(UPDATE1)) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + UPDATE2;
            // The key values are added last because UPDATE2's two placeholders follow all the SET
            // placeholders.
            lista.add(after.getIdpersonal());
            lista.add(after.getIdgasto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
