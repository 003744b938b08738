/*
 * Reads and writes rows of the camiones.codigospostalesrango table through JDBC, identifying a row
 * by the three columns c_estado, c_mnpio and id_asenta_cpcons. Each public method opens its own
 * connection through persistencia for the injected server name, prepares a statement, binds values
 * in placeholder order and closes everything in finally. All methods except getCurrentDate store
 * the rendered SQL in lastQuery, and every method logs failures and turns them into -1 or null.
 * edit calls find first, then rewrites lastQuery into an UPDATE listing only the changed columns.
 * The join variant of findBy builds one ModelMap per row by chaining getMapFromRS through the DAO
 * of each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Codigospostalesrango;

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
 * Instances hold no connection between calls, but lastQuery is per-instance state that each call
 * overwrites, so its value belongs to whichever call ran last on this object.
 */
public class CodigospostalesrangoDao implements GenericDao<Codigospostalesrango> {

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed in that operation's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL with parameter values inlined, reset to an empty string at the start of each
     * operation and used as the log context when a statement fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.codigospostalesrango";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.codigospostalesrango";
    /**
     * The key columns appear in this order here, in DELETE and in the WHERE of UPDATE, and every
     * caller binds them as c_estado, c_mnpio, id_asenta_cpcons.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.codigospostalesrango WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ? ";
    /**
     * No column list is given, so the 18 bound values in create must follow the table's physical
     * column order, in which c_estado is 8th and c_mnpio and id_asenta_cpcons are 12th and 13th,
     * unlike the UPDATE order.
     */
    private static final String INSERT = "INSERT INTO camiones.codigospostalesrango VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.codigospostalesrango WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ? ";
    /**
     * Sets the 15 non-key columns and matches on the three key columns, so edit can never change a
     * row's key.
     */
    private static final String UPDATE = "UPDATE camiones.codigospostalesrango SET d_codigo = ?, d_asenta = ?, d_tipo_asenta = ?, d_mnpio = ?, d_estado = ?, d_ciudad = ?, d_CP = ?, c_oficina = ?, c_CP = ?, c_tipo_asenta = ?, d_zona = ?, altapor = ?, fecha = ?, hora = ?, idoficina = ? WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ?";
    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server13".
     */
    @Inject
    public CodigospostalesrangoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the reduced UPDATE text, or an empty string when no column changed;
     * after a failure it holds the statement that was attempted.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate widened to long, normally 1, rather than a
     * generated key; any SQLException is logged and the method returns -1.
     */
    @Override
    public long create(Codigospostalesrango o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The running index keeps placeholders in sequence, so adding or moving a field shifts
            // every binding after it.
            int i = 1;
            pp.setString(i++, o.getD_codigo());
            pp.setString(i++, o.getD_asenta());
            pp.setString(i++, o.getD_tipo_asenta());
            pp.setString(i++, o.getD_mnpio());
            pp.setString(i++, o.getD_estado());
            pp.setString(i++, o.getD_ciudad());
            pp.setString(i++, o.getD_CP());
            pp.setString(i++, o.getC_estado());
            pp.setString(i++, o.getC_oficina());
            pp.setString(i++, o.getC_CP());
            pp.setString(i++, o.getC_tipo_asenta());
            pp.setString(i++, o.getC_mnpio());
            pp.setString(i++, o.getId_asenta_cpcons());
            pp.setString(i++, o.getD_zona());
            pp.setInt(i++, o.getAltapor());
            // java.util.Date values are converted through their millisecond value to java.sql.Date
            // and Time; a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getIdoficina());
            // Rendered before execution so that the catch block logs the exact failing statement
            // with its values.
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
    public int edit(Codigospostalesrango obj) {
        int key;
        lastQuery = "";
        // find opens its own connection and resets lastQuery; because the key cannot change, the
        // row it loads is the one this update will overwrite.
        Codigospostalesrango original = find(obj);
        if (original != null) {
            Codigospostalesrango o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getD_codigo());
                pp.setString(i++, o.getD_asenta());
                pp.setString(i++, o.getD_tipo_asenta());
                pp.setString(i++, o.getD_mnpio());
                pp.setString(i++, o.getD_estado());
                pp.setString(i++, o.getD_ciudad());
                pp.setString(i++, o.getD_CP());
                pp.setString(i++, o.getC_oficina());
                pp.setString(i++, o.getC_CP());
                pp.setString(i++, o.getC_tipo_asenta());
                pp.setString(i++, o.getD_zona());
                pp.setInt(i++, o.getAltapor());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getIdoficina());
                // The key values are bound last to fill the three WHERE placeholders after the 15
                // SET values.
                pp.setString(i++, o.getC_estado());
                pp.setString(i++, o.getC_mnpio());
                pp.setString(i++, o.getId_asenta_cpcons());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count whenever it completes, so this
                // replaces the full statement with the diff built from the loaded row and the new
                // values.
                if (key >= 0) {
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
    public int remove(Codigospostalesrango o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getC_estado());
            pp.setString(i++, o.getC_mnpio());
            pp.setString(i++, o.getId_asenta_cpcons());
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
    public Codigospostalesrango find(Codigospostalesrango o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getC_estado());
            pp.setString(i++, o.getC_mnpio());
            pp.setString(i++, o.getId_asenta_cpcons());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigns the local parameter only; the caller's object is left as it was.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is only inserted when the criteria has values; with no values the criteria
                // text is appended raw, so it must carry its own leading keyword or be something
                // like an ORDER BY. For example, values [5] with criteria "a.x = ?" gives "<join
                // sql> WHERE a.x = ?".
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // setObject binds each value in list order, so the list must line up with
                        // the placeholders in getPreparedCriteria.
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
                // A fresh iterator per row lets the first join supply this table's alias; index
                // starts at 1 and is passed along to the next DAO in the chain.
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
    public List<Codigospostalesrango> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Codigospostalesrango o = null;
        List<Codigospostalesrango> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Codigospostalesrango> findAll() {
        // Null criteria means no filter, so this returns every row, or null if the query fails.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            } else {
                rows = 0;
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
        // Counts rows of this table using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Codigospostalesrango getEntityFromRS(ResultSet rs) throws SQLException {
        Codigospostalesrango o = null;
        if (rs != null) {
            o = new Codigospostalesrango();
            o.setD_codigo(rs.getString("d_codigo"));
            o.setD_asenta(rs.getString("d_asenta"));
            o.setD_tipo_asenta(rs.getString("d_tipo_asenta"));
            o.setD_mnpio(rs.getString("d_mnpio"));
            o.setD_estado(rs.getString("d_estado"));
            o.setD_ciudad(rs.getString("d_ciudad"));
            o.setD_CP(rs.getString("d_CP"));
            o.setC_estado(rs.getString("c_estado"));
            o.setC_oficina(rs.getString("c_oficina"));
            o.setC_CP(rs.getString("c_CP"));
            o.setC_tipo_asenta(rs.getString("c_tipo_asenta"));
            o.setC_mnpio(rs.getString("c_mnpio"));
            o.setId_asenta_cpcons(rs.getString("id_asenta_cpcons"));
            o.setD_zona(rs.getString("d_zona"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Codigospostalesrango o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            // Joined queries expose columns as alias.column, so every read below prefixes the
            // alias instead of using the bare names that getEntityFromRS uses.
            o = new Codigospostalesrango();
            o.setD_codigo(rs.getString(alias + ".d_codigo"));
            // index is advanced once per column, 18 in all, so the next DAO receives the position
            // after this table's columns even though values here are read by name.
            index++;
            o.setD_asenta(rs.getString(alias + ".d_asenta"));
            index++;
            o.setD_tipo_asenta(rs.getString(alias + ".d_tipo_asenta"));
            index++;
            o.setD_mnpio(rs.getString(alias + ".d_mnpio"));
            index++;
            o.setD_estado(rs.getString(alias + ".d_estado"));
            index++;
            o.setD_ciudad(rs.getString(alias + ".d_ciudad"));
            index++;
            o.setD_CP(rs.getString(alias + ".d_CP"));
            index++;
            o.setC_estado(rs.getString(alias + ".c_estado"));
            index++;
            o.setC_oficina(rs.getString(alias + ".c_oficina"));
            index++;
            o.setC_CP(rs.getString(alias + ".c_CP"));
            index++;
            o.setC_tipo_asenta(rs.getString(alias + ".c_tipo_asenta"));
            index++;
            o.setC_mnpio(rs.getString(alias + ".c_mnpio"));
            index++;
            o.setId_asenta_cpcons(rs.getString(alias + ".id_asenta_cpcons"));
            index++;
            o.setD_zona(rs.getString(alias + ".d_zona"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // Recursion: with joins [A, B], this DAO reads A's columns, takes B, lets B's DAO read
            // its columns and create the empty ModelMap at the end of the chain, then adds its own
            // model under A on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is resolved through the Guice injector, so
                    // it must be bound there and implement GenericDao.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // Inside the join variant of findBy this exception is caught, logged and
                    // turned into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds UPDATE text naming only the columns whose values differ between before and after,
     * with after's values inlined, for logging only; it returns an empty string when nothing
     * changed. The string fields of before are dereferenced with equals, so each must be non-null.
     */
    private String getShortUpdate(Codigospostalesrango before, Codigospostalesrango after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.codigospostalesrango SET ";
        if (!before.getD_codigo().equals(after.getD_codigo())) {
            temp += "d_codigo = ?, ";
            lista.add(after.getD_codigo());
        }
        if (!before.getD_asenta().equals(after.getD_asenta())) {
            temp += "d_asenta = ?, ";
            lista.add(after.getD_asenta());
        }
        if (!before.getD_tipo_asenta().equals(after.getD_tipo_asenta())) {
            temp += "d_tipo_asenta = ?, ";
            lista.add(after.getD_tipo_asenta());
        }
        if (!before.getD_mnpio().equals(after.getD_mnpio())) {
            temp += "d_mnpio = ?, ";
            lista.add(after.getD_mnpio());
        }
        if (!before.getD_estado().equals(after.getD_estado())) {
            temp += "d_estado = ?, ";
            lista.add(after.getD_estado());
        }
        if (!before.getD_ciudad().equals(after.getD_ciudad())) {
            temp += "d_ciudad = ?, ";
            lista.add(after.getD_ciudad());
        }
        if (!before.getD_CP().equals(after.getD_CP())) {
            temp += "d_CP = ?, ";
            lista.add(after.getD_CP());
        }
        if (!before.getC_estado().equals(after.getC_estado())) {
            temp += "c_estado = ?, ";
            lista.add(after.getC_estado());
        }
        if (!before.getC_oficina().equals(after.getC_oficina())) {
            temp += "c_oficina = ?, ";
            lista.add(after.getC_oficina());
        }
        if (!before.getC_CP().equals(after.getC_CP())) {
            temp += "c_CP = ?, ";
            lista.add(after.getC_CP());
        }
        if (!before.getC_tipo_asenta().equals(after.getC_tipo_asenta())) {
            temp += "c_tipo_asenta = ?, ";
            lista.add(after.getC_tipo_asenta());
        }
        if (!before.getC_mnpio().equals(after.getC_mnpio())) {
            temp += "c_mnpio = ?, ";
            lista.add(after.getC_mnpio());
        }
        if (!before.getId_asenta_cpcons().equals(after.getId_asenta_cpcons())) {
            temp += "id_asenta_cpcons = ?, ";
            lista.add(after.getId_asenta_cpcons());
        }
        if (!before.getD_zona().equals(after.getD_zona())) {
            temp += "d_zona = ?, ";
            lista.add(after.getD_zona());
        }
        // altapor is a primitive int, so it is compared with != instead of equals.
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // Covers three cases: before set and different is logged; before null with after set fails
        // the first test but differs by reference and is logged; both null is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // When at least one column was added, the trailing ", " is trimmed and the key WHERE
        // appended with after's key values. For example, if only d_zona changed to "Urbano", the
        // result is the SET d_zona clause plus the WHERE, with all four values rendered.
        if (!temp.equals("UPDATE camiones.codigospostalesrango SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ?";
            lista.add(after.getC_estado());
            lista.add(after.getC_mnpio());
            lista.add(after.getId_asenta_cpcons());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
