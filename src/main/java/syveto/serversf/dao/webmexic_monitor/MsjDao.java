/*
 * Provides create, read, update, delete, criteria search, count and join mapping for the
 * webmexic_monitor.msj table. Each call opens its own connection through Persistencia for the
 * injected server name and closes it in finally. Every data method first clears lastQuery and then
 * stores the SQL with its parameters filled in, so getLastQuery reports the most recent statement
 * and the error log can print it. SQLException is logged and turned into -1 or null instead of
 * being thrown. edit relies on find to load the stored row and then, on success, swaps lastQuery
 * for a statement listing only the changed columns.
 */
package syveto.serversf.dao.webmexic_monitor;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serversf.model.webmexic_monitor.Msj;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MsjDao implements GenericDao<Msj> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method and overwritten on each call, so it only ever describes the latest
     * statement run through this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM webmexic_monitor.msj";
    private static final String FIND_BY_BASE = "SELECT * FROM webmexic_monitor.msj";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
    /**
     * No column list is given, so values bind to the table's column order; the leading null leaves
     * id to the database and the 14 placeholders must stay in the same order as the bindings in
     * create.
     */
    private static final String INSERT = "INSERT INTO webmexic_monitor.msj VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM webmexic_monitor.msj WHERE id = ? ";
    /**
     * Fifteen placeholders: the 14 data columns in the same order as INSERT, then the id for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE webmexic_monitor.msj SET id_traq = ?, mensaje = ?, fecha = ?, emisor = ?, grupo_user = ?, estatus = ?, fecha_leido = ?, latitud = ?, longitud = ?, posicion = ?, upsmart = ?, ucprov = ?, upprov = ?, msg_id = ? WHERE id = ?";

    /**
     * Built by Guice; the server name is the one bound as ServerSF and is passed to
     * Persistencia.connect on every call.
     */
    @Inject
    public MsjDao( Persistencia persistencia, @Named("ServerSF") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one, otherwise the update count, and -1 on
     * SQLException.
     */
    @Override
    public long create(Msj o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getId_traq());
            pp.setString(i++, o.getMensaje());
            pp.setString(i++, o.getFecha());
            pp.setString(i++, o.getEmisor());
            pp.setString(i++, o.getGrupo_user());
            pp.setString(i++, o.getEstatus());
            pp.setString(i++, o.getFecha_leido());
            pp.setDouble(i++, o.getLatitud());
            pp.setDouble(i++, o.getLongitud());
            pp.setString(i++, o.getPosicion());
            pp.setString(i++, o.getUpsmart());
            pp.setString(i++, o.getUcprov());
            pp.setString(i++, o.getUpprov());
            pp.setInt(i++, o.getMsg_id());
            
            // Set before executing so that a failure logs the filled-in INSERT rather than an
            // empty string.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count (1 for a single insert) and only becomes the
            // id if the key result set has a row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Loads the stored row by id first; if none exists it returns -1 without opening a connection
     * for the update.
     */
    @Override
    public int edit(Msj obj) {
        lastQuery = "";
        // find also resets lastQuery, and its result is later compared field by field against obj
        // to build the logged statement.
        Msj original = find(obj);
        if (original != null) {
            Msj o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getId_traq());
                pp.setString(i++, o.getMensaje());
                pp.setString(i++, o.getFecha());
                pp.setString(i++, o.getEmisor());
                pp.setString(i++, o.getGrupo_user());
                pp.setString(i++, o.getEstatus());
                pp.setString(i++, o.getFecha_leido());
                pp.setDouble(i++, o.getLatitud());
                pp.setDouble(i++, o.getLongitud());
                pp.setString(i++, o.getPosicion());
                pp.setString(i++, o.getUpsmart());
                pp.setString(i++, o.getUcprov());
                pp.setString(i++, o.getUpprov());
                pp.setInt(i++, o.getMsg_id());
                // The id goes last because it fills the WHERE id = ? placeholder after the 14 SET
                // values.
                pp.setLong(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch covers every run
                // that did not throw, including one that matched no rows.
                if (key >= 0) {
                    // Replaces the full UPDATE text with a diff-only statement, which is an empty
                    // string when no column changed.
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

    /**
     * Deletes by id only; returns the number of rows deleted, 0 when no row has that id, and -1 on
     * SQLException.
     */
    @Override
    public int remove(Msj o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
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

    /**
     * Only the id of the argument is used; the result is a new Msj built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Msj find(Msj o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reassigning the parameter changes only the local reference; the caller's object
                // is left as it was.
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

    /**
     * Runs a caller-built join SELECT and returns one ModelMap per row; a null JoinBuilder returns
     * an empty list without connecting, and any failure returns null.
     */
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
                // WHERE is added only when there are bound values; for example jb text "SELECT ...
                // FROM a JOIN b" with criteria "a.id = ?" and values [5] becomes "SELECT ... FROM
                // a JOIN b WHERE a.id = ?", while criteria with no values are appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at index 1, so the list must match the
                    // placeholder order of getPreparedCriteria.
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
                // A new iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain; reading starts at column 1.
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

    /**
     * Same statement composition as the join variant but over SELECT * on msj, mapping each row by
     * column name; null criteria selects the whole table.
     */
    @Override
    public List<Msj> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Msj o = null;
        List<Msj> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Msj> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT to which the criteria are appended in the same way as findBy;
     * returns the first column of the first row, 0 if there is no row, and -1 on SQLException.
     */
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts msj rows matching the criteria, using the table's COUNT(*) query as base.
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
     * Reads the database server's clock rather than the JVM's; lastQuery is left untouched, and
     * null is returned on failure or if no row comes back.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            Date o;
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned directly.
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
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

    /**
     * Maps the current row by column name, so the caller must already have moved the cursor with
     * next(); a null ResultSet yields null.
     */
    @Override
    public Msj getEntityFromRS(ResultSet rs) throws SQLException {
        Msj o = null;
        if (rs != null) {
            o = new Msj();
            o.setId(rs.getLong("id"));
            o.setId_traq(rs.getString("id_traq"));
            o.setMensaje(rs.getString("mensaje"));
            o.setFecha(rs.getString("fecha"));
            o.setEmisor(rs.getString("emisor"));
            o.setGrupo_user(rs.getString("grupo_user"));
            o.setEstatus(rs.getString("estatus"));
            o.setFecha_leido(rs.getString("fecha_leido"));
            o.setLatitud(rs.getDouble("latitud"));
            o.setLongitud(rs.getDouble("longitud"));
            o.setPosicion(rs.getString("posicion"));
            o.setUpsmart(rs.getString("upsmart"));
            o.setUcprov(rs.getString("ucprov"));
            o.setUpprov(rs.getString("upprov"));
            o.setMsg_id(rs.getInt("msg_id"));
        }
        return o;
    }

    /**
     * Reads this table's columns by position starting at index, then hands the remaining columns
     * to the next join's DAO; returns null when rs or join is null, and findBy skips such rows.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, final int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Msj o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call the alias comes from the Join that selected this DAO; on the
            // first call it is taken from the first element of the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Msj();
            // Exactly 15 columns are read in table order, so the join SELECT must list msj's
            // columns in that order; with index 1 this reads columns 1 to 15 and the next DAO
            // starts at 16.
            int llocal = index;
            o.setId(rs.getLong(llocal++));
            o.setId_traq(rs.getString(llocal++));
            o.setMensaje(rs.getString(llocal++));
            o.setFecha(rs.getString(llocal++));
            o.setEmisor(rs.getString(llocal++));
            o.setGrupo_user(rs.getString(llocal++));
            o.setEstatus(rs.getString(llocal++));
            o.setFecha_leido(rs.getString(llocal++));
            o.setLatitud(rs.getDouble(llocal++));
            o.setLongitud(rs.getDouble(llocal++));
            o.setPosicion(rs.getString(llocal++));
            o.setUpsmart(rs.getString(llocal++));
            o.setUcprov(rs.getString(llocal++));
            o.setUpprov(rs.getString(llocal++));
            o.setMsg_id(rs.getInt(llocal++));

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO class is resolved from the Guice injector and continues reading
                    // from llocal with the same iterator.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, llocal, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last entity in the chain creates the map; each earlier level adds its
                // own model after the recursive call returns.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a loggable UPDATE naming only the columns whose values differ, with the new values
     * from after, for use as lastQuery after a successful edit.
     */
    private String getShortUpdate(Msj before, Msj after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE webmexic_monitor.msj SET ";
        // edit loads before by after's id, so in that path the ids are equal and this column is
        // not listed.
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }        
        // These comparisons call equals on the stored row's values, so its string fields are
        // expected to be non-null here.
        if (!before.getId_traq().equals(after.getId_traq())) {
            temp += "id_traq = ?, ";
            lista.add(after.getId_traq());
        }
        if (!before.getMensaje().equals(after.getMensaje())) {
            temp += "mensaje = ?, ";
            lista.add(after.getMensaje());
        }
        if (!before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getEmisor().equals(after.getEmisor())) {
            temp += "emisor = ?, ";
            lista.add(after.getEmisor());
        }
        if (!before.getGrupo_user().equals(after.getGrupo_user())) {
            temp += "grupo_user = ?, ";
            lista.add(after.getGrupo_user());
        }
        if (!before.getEstatus().equals(after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getFecha_leido().equals(after.getFecha_leido())) {
            temp += "fecha_leido = ?, ";
            lista.add(after.getFecha_leido());
        }
        // Doubles are compared exactly, so any difference in the stored value counts as a change.
        if (before.getLatitud() != after.getLatitud()) {
            temp += "latitud = ?, ";
            lista.add(after.getLatitud());
        }
        if (before.getLongitud() != after.getLongitud()) {
            temp += "longitud = ?, ";
            lista.add(after.getLongitud());
        }
        if (!before.getPosicion().equals(after.getPosicion())) {
            temp += "posicion = ?, ";
            lista.add(after.getPosicion());
        }
        if (!before.getUpsmart().equals(after.getUpsmart())) {
            temp += "upsmart = ?, ";
            lista.add(after.getUpsmart());
        }
        if (!before.getUcprov().equals(after.getUcprov())) {
            temp += "ucprov = ?, ";
            lista.add(after.getUcprov());
        }
        if (!before.getUpprov().equals(after.getUpprov())) {
            temp += "upprov = ?, ";
            lista.add(after.getUpprov());
        }
        if (before.getMsg_id() != after.getMsg_id()) {
            temp += "msg_id = ?, ";
            lista.add(after.getMsg_id());
        }
        // If nothing was appended the statement is still the bare prefix and an empty string is
        // returned.
        if (!temp.equals("UPDATE webmexic_monitor.msj SET ")) {
            // Removes the trailing ", " left by the last column; for example "SET mensaje = ?, "
            // becomes "SET mensaje = ?" followed by " WHERE id = ?", with parameters [new mensaje,
            // id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
