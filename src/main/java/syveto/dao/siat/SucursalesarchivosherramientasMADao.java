/*
 * Reads and writes rows of a family of tables whose names are
 * "siat.sucursalesarchivosherramientas" followed by the suffix given to setTabla, so one instance
 * works on one table at a time. Each method opens its own connection to the injected server, puts
 * the suffix in place of the "#&tabla&#" marker and binds values through PreparedParams. It stores
 * the rendered SQL in lastQuery and closes the result set, statement and connection in a finally
 * block. Every method except findBy(cb, jb) and getCurrentDate requires setTabla first. SQL errors
 * are logged and turned into -1 or null. getMapFromRS links DAOs along a join chain to fill one
 * ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SucursalesarchivosherramientasMA;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Holds per-instance state (tabla, lastQuery), so an instance should not be shared by callers that
 * need different tables or that read lastQuery.
 */
public class SucursalesarchivosherramientasMADao implements GenericDao<SucursalesarchivosherramientasMA> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of most calls, then set to the rendered statement; after a
     * successful edit it holds only the changed columns, or "" if none changed.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla is called, and each table-bound method throws while it is null;
     * the value is appended directly after the base table name.
     */
    protected String tabla;
    /**
     * All these templates carry the "#&tabla&#" marker, which is swapped with replaceFirst; a '$'
     * or '\' in tabla would be read as a replacement escape by that regex call.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.sucursalesarchivosherramientas#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.sucursalesarchivosherramientas#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM siat.sucursalesarchivosherramientas#&tabla&# WHERE idarchivo = ? ";
    /**
     * The first column gets null, and create reads the generated key back instead; the three
     * placeholders follow idsucursalherramienta, urlarchivo, tipoarchivo order.
     */
    private static final String INSERT = "INSERT INTO siat.sucursalesarchivosherramientas#&tabla&# VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.sucursalesarchivosherramientas#&tabla&# WHERE idarchivo = ? ";
    /**
     * idarchivo is the fourth placeholder, so callers bind it last.
     */
    private static final String UPDATE = "UPDATE siat.sucursalesarchivosherramientas#&tabla&# SET idsucursalherramienta = ?, urlarchivo = ?, tipoarchivo = ? WHERE idarchivo = ?";

    /**
     * Guice supplies the Persistencia and the server name bound as "Server205", which every
     * persistencia.connect call uses.
     */
    @Inject
    public SucursalesarchivosherramientasMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty suffix becomes the literal "NULL", giving the table
     * siat.sucursalesarchivosherramientasNULL; either way tabla is non-null afterwards, so the
     * later checks pass.
     */
    public void setTabla(String tabla) {
        if (tabla == null || tabla.equals("")) {
            this.tabla = "NULL";
        } else {
            this.tabla = tabla;
        }

    }

    @Override
    public long create(SucursalesarchivosherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for the getGeneratedKeys call below to yield the new
            // id.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursalherramienta());
            pp.setString(i++, o.getUrlarchivo());
            pp.setInt(i++, o.getTipoarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                INSERT.replaceFirst("#&tabla&#", tabla),
                pp.getParamLIst());
            // key first holds the affected-row count (1 for one insert) and is replaced by the
            // generated id only if the driver returns one; with no key, create returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong((1));
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException, so -1 means the insert failed.
        return -1;
    }

    @Override
    public int edit(SucursalesarchivosherramientasMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        // find loads the stored row first (on its own connection); when no row matches obj's
        // idarchivo, no UPDATE runs and -1 is returned.
        SucursalesarchivosherramientasMA original = find(obj);
        if (original != null) {
            SucursalesarchivosherramientasMA o;
            o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#",
                    tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsucursalherramienta());
                pp.setString(i++, o.getUrlarchivo());
                pp.setInt(i++, o.getTipoarchivo());
                // The id goes last to match the WHERE placeholder; the three columns above are
                // always written, even unchanged ones.
                pp.setInt(i++, o.getIdarchivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(
                    UPDATE.replaceFirst("#&tabla&#", tabla),
                    pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a non-negative row count, so after a successful update
                // lastQuery is replaced by the diff-only statement built from the row read before
                // the update.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery, Thread.
                    currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(SucursalesarchivosherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idarchivo is used; the other fields of o are ignored.
            pp.setInt(i++, o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                DELETE.replaceFirst("#&tabla&#", tabla),
                pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
            // A failed delete returns -1, while 0 means no row had that id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public SucursalesarchivosherramientasMA find(SucursalesarchivosherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#",
                tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idarchivo of the argument is read; the argument is not modified and a new
            // object is returned.
            pp.setInt(i++, o.getIdarchivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(
                FIND_BY_ID.replaceFirst("#&tabla&#", tabla),
                pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value returned after a logged SQLException, so
            // callers cannot tell the two apart.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder gives an empty list without touching the database; tabla is not
        // checked here because the whole FROM part comes from jb.toString().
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
                // " WHERE " is inserted only when the criteria carry bound values; with no values
                // the criteria text is appended as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row gets a fresh iterator over the joins and starts at index 1, so the
                // first join's alias is used for this DAO's columns and later joins are handed to
                // their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<SucursalesarchivosherramientasMA> findBy(CriteriaBuilder cb) {
        // Same query assembly as the join version, but against the current table, and each row is
        // mapped by unqualified column names.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SucursalesarchivosherramientasMA o = null;
        List<SucursalesarchivosherramientasMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // A null cb selects every row of the current table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE.
                    replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);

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
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<SucursalesarchivosherramientasMA> findAll() {
        // Passes null criteria, so it returns every row of the current table, or null after an SQL
        // error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.
                    replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.
                        replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.
                        replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row; with no row the result stays 0, and -1 is
            // returned only after a logged SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the built-in COUNT(*) template; getCount() below counts the whole current
        // table.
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
            // The java.sql.Timestamp is returned as a java.util.Date.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                getClass(),
                Level.SEVERE,
                ex,
                "SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;

    }

    @Override
    public SucursalesarchivosherramientasMA getEntityFromRS(ResultSet rs) throws SQLException {
        SucursalesarchivosherramientasMA o = null;
        if (rs != null) {
            o = new SucursalesarchivosherramientasMA();
            o.setIdarchivo(rs.getInt("idarchivo"));
            o.setIdsucursalherramienta(rs.getInt("idsucursalherramienta"));
            o.setUrlarchivo(rs.getString("urlarchivo"));
            o.setTipoarchivo(rs.getInt("tipoarchivo"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        SucursalesarchivosherramientasMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When a previous DAO passes its Join as actual, that alias is used; otherwise the
            // first join is taken from the iterator, consuming it.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new SucursalesarchivosherramientasMA();
            // Columns are read by "alias.column" labels, so the joined query must expose them
            // under those names.
            o.setIdarchivo(rs.getInt(alias + ".idarchivo"));
            // index advances once per column read (four in all) and is passed on unchanged for the
            // next DAO; this method itself reads by label, not position.
            index++;
            o.setIdsucursalherramienta(rs.getInt(alias + ".idsucursalherramienta"));
            index++;
            o.setUrlarchivo(rs.getString(alias + ".urlarchivo"));
            index++;
            o.setTipoarchivo(rs.getInt(alias + ".tipoarchivo"));
            index++;

            // The chain ends when no joins are left: the last DAO creates the empty ModelMap, and
            // each DAO adds its own model as the calls return, e.g. joins [a, b] give a map with b
            // added first, then a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the Join is obtained from the shared Guice injector,
                    // so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    private String getShortUpdate(
        SucursalesarchivosherramientasMA before,
        SucursalesarchivosherramientasMA after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The table name is built by plain concatenation here, not through the marker.
        String temp = "UPDATE siat.sucursalesarchivosherramientas" + tabla +
            " SET ";
        if (before.getIdarchivo() != after.getIdarchivo()) {
            temp += "idarchivo = ?, ";
            lista.add(after.getIdarchivo());
        }
        if (before.getIdsucursalherramienta() != after.
            getIdsucursalherramienta()) {
            temp += "idsucursalherramienta = ?, ";
            lista.add(after.getIdsucursalherramienta());
        }
        // Objects.equals treats two null URLs as equal and does not throw when only one is null.
        if (!Objects.equals(before.getUrlarchivo(), after.getUrlarchivo())) {
            temp += "urlarchivo = ?, ";
            lista.add(after.getUrlarchivo());
        }
        if (before.getTipoarchivo() != after.getTipoarchivo()) {
            temp += "tipoarchivo = ?, ";
            lista.add(after.getTipoarchivo());
        }

        // If nothing was appended, no column changed and "" is returned, so lastQuery ends empty
        // after such an edit.
        if (!temp.equals("UPDATE siat.sucursalesarchivosherramientas" + tabla +
            " SET ")) {
            // Drops the trailing ", ". For example, with only tipoarchivo changed from 1 to 2, "…
            // SET tipoarchivo = ?, " becomes "… SET tipoarchivo = ? WHERE idarchivo = ?", with
            // values [2, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idarchivo = ?";
            lista.add(after.getIdarchivo());
            return DBUtils.
                getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
