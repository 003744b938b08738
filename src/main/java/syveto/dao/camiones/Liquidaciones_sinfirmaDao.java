/*
 * Maps rows of camiones.liquidaciones_sinfirma to Liquidaciones_sinfirma objects and back over
 * JDBC, giving insert, update, delete, lookup by id, criteria searches, counts, and multi-table
 * join results. Every data method opens its own connection through persistencia for the injected
 * server name and closes it, along with its statement and result set, in a finally block. Each
 * call also records the SQL it built, with values filled in, in lastQuery, which is shared across
 * calls and logged when a SQLException occurs. Join searches pass one iterator of Join entries
 * down a chain of DAOs, and each DAO adds its own entity to a single ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Liquidaciones_sinfirma;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Liquidaciones_sinfirmaDao implements GenericDao<Liquidaciones_sinfirma> {

    /**
     * Source of a fresh Connection for each call; it is never held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Readable text of the most recent statement this instance built. Every data method overwrites
     * it, so it only describes the latest call on this object.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT.
     */
    protected boolean IGNORE = false;

    //Query's
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.liquidaciones_sinfirma";
    /**
     * Base for criteria searches. findBy appends either " WHERE " plus the criteria, or the
     * criteria text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.liquidaciones_sinfirma";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.liquidaciones_sinfirma WHERE id_liqsinfirma = ? ";
    /**
     * The first value is null, which leaves the id to the database. The ten placeholders are
     * positional, so the order in which create binds them must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.liquidaciones_sinfirma VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    /**
     * In MySQL, INSERT IGNORE skips rows that would raise errors such as duplicate keys, instead
     * of failing the statement.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.liquidaciones_sinfirma VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.liquidaciones_sinfirma WHERE id_liqsinfirma = ? ";
    /**
     * Ten SET placeholders followed by the id in the eleventh; edit binds them in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE camiones.liquidaciones_sinfirma SET idoperador = ?, id_liquidacion = ?, noeconomico = ?, tabla = ?, fecha_registro = ?, hora_registro = ?, fecha_mod = ?, hora_mod = ?, estatus = ?, estatus_unidad = ? WHERE id_liqsinfirma = ?";

    @Inject
    public Liquidaciones_sinfirmaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Liquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The IGNORE flag is read twice, once to prepare the statement and once to build
            // lastQuery, so changing it between calls switches both together.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getId_liquidacion());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getTabla());
            // A java.util.Date is converted to java.sql.Date or Time by its epoch millis, and a
            // null field is bound as SQL NULL.
            pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
            pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEstatus_unidad());
            // lastQuery is built before execution, so the catch block can log the exact statement
            // that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // executeUpdate gives the row count, normally 1. For example, if the generated key is
            // 57, the count of 1 is replaced by 57 and 57 is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Liquidaciones_sinfirma obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // find resets lastQuery and opens and closes its own connection before this method opens
        // its own.
        Liquidaciones_sinfirma original = find(obj);
        if (original == null) {
            return -1;
        }
        Liquidaciones_sinfirma o = obj;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getId_liquidacion());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getTabla());
            pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
            pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEstatus_unidad());
            // The id is bound last to fill the WHERE placeholder; every other column is rewritten
            // with the object's values, even if they are unchanged.
            pp.setInt(i++, o.getId_liqsinfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0) {
                // After the update runs, the full statement in lastQuery is replaced by a shorter
                // one naming only the changed columns. It becomes "" when nothing differs.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int remove(Liquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liqsinfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Liquidaciones_sinfirma find(Liquidaciones_sinfirma o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_liqsinfirma());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended as it is, so it must carry its own leading space or keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject from index 1 in list order, which must match
                    // the order of the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row's chain of DAOs starts
                // again at the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Liquidaciones_sinfirma> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Liquidaciones_sinfirma o = null;
        List<Liquidaciones_sinfirma> list = new ArrayList<Liquidaciones_sinfirma>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Liquidaciones_sinfirma> findAll() {
        // With a null criteria, findBy runs FIND_BY_BASE with no filter, so every row is returned.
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
                // Only the first column of the first row is read, which is the COUNT(*) value.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Passes a null criteria, which counts every row through GET_COUNT.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * **************************************************************
     * Populate objects or beans with jdbc data.
     *****************************************************************
     */
    @Override
    public Liquidaciones_sinfirma getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unqualified column name, so the result set must hold this
        // table's columns without aliases. In JDBC, getInt returns 0 for SQL NULL, so a null
        // number and 0 look the same on the object.
        Liquidaciones_sinfirma o = null;
        if (rs != null) {
            o = new Liquidaciones_sinfirma();
            o.setId_liqsinfirma(rs.getInt("id_liqsinfirma"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setId_liquidacion(rs.getInt("id_liquidacion"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setTabla(rs.getString("tabla"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEstatus_unidad(rs.getInt("estatus_unidad"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Liquidaciones_sinfirma o = null;
        // A null result set or iterator returns null, and findBy then skips that row.
        if (rs != null && join != null) {
            String alias = null;
            Join j = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Liquidaciones_sinfirma();
            o.setId_liqsinfirma(rs.getInt(alias + ".id_liqsinfirma"));
            // index moves forward by one per column read, eleven in all, and the new position is
            // handed to the next DAO in the chain.
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setId_liquidacion(rs.getInt(alias + ".id_liquidacion"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));
            index++;
            o.setHora_registro(rs.getTime(alias + ".hora_registro"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setEstatus_unidad(rs.getInt(alias + ".estatus_unidad"));
            index++;
            // If more joins remain, the next Join's DAO class is fetched from the injector and
            // called recursively with the same iterator. That DAO returns the ModelMap this entity
            // is added to, so the last link creates the map and each earlier link adds its model
            // as the calls return.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain starts with an empty map.
                mc = new ModelMap(new HashMap());
            }
            // The entity is stored under its alias. For example, a two-join chain with aliases a
            // and b yields one map holding both a and b.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ between before and after. For
     * example, if only estatus changed from 1 to 2, it produces "UPDATE ... SET estatus = ? WHERE
     * id_liqsinfirma = ?" with values [2, id], filled in by DBUtils. It returns "" when no column
     * differs.
     */
    private String getShortUpdate(Liquidaciones_sinfirma before, Liquidaciones_sinfirma after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.liquidaciones_sinfirma SET ";

        if (before.getId_liqsinfirma() != after.getId_liqsinfirma()) {
            temp = temp + "id_liqsinfirma = ?, ";
            lista.add(after.getId_liqsinfirma());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getId_liquidacion() != after.getId_liquidacion()) {
            temp = temp + "id_liquidacion = ?, ";
            lista.add(after.getId_liquidacion());
        }
        // noeconomico and tabla are compared with equals on the before value, so before must hold
        // non-null strings here.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp = temp + "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp = temp + "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // Date and time fields are treated as changed when before is non-null and not equal to
        // after, including when after is null. The else branch covers before being null while
        // after is not. When both are null, they are the same reference and the column is skipped.
        if (before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())) {
            temp = temp + "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        } else {
            if (before.getFecha_registro() != after.getFecha_registro()) {
                if (before.getFecha_registro() == null || after.getFecha_registro() == null) {
                    temp = temp + "fecha_registro = ?, ";
                    lista.add(after.getFecha_registro());
                }
            }
        }
        if (before.getHora_registro() != null && !before.getHora_registro().equals(after.getHora_registro())) {
            temp = temp + "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        } else {
            if (before.getHora_registro() != after.getHora_registro()) {
                if (before.getHora_registro() == null || after.getHora_registro() == null) {
                    temp = temp + "hora_registro = ?, ";
                    lista.add(after.getHora_registro());
                }
            }
        }
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else {
            if (before.getFecha_mod() != after.getFecha_mod()) {
                if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
                    temp = temp + "fecha_mod = ?, ";
                    lista.add(after.getFecha_mod());
                }
            }
        }
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp = temp + "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        } else {
            if (before.getHora_mod() != after.getHora_mod()) {
                if (before.getHora_mod() == null || after.getHora_mod() == null) {
                    temp = temp + "hora_mod = ?, ";
                    lista.add(after.getHora_mod());
                }
            }
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEstatus_unidad() != after.getEstatus_unidad()) {
            temp = temp + "estatus_unidad = ?, ";
            lista.add(after.getEstatus_unidad());
        }
        // When anything was added, the trailing ", " is cut off (the last two characters) before
        // the WHERE clause is appended. The id is added last to fill that clause's placeholder.
        if (!temp.equals("UPDATE camiones.liquidaciones_sinfirma SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_liqsinfirma = ?";
            lista.add(after.getId_liqsinfirma());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to the next create on this instance and stays in effect until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
