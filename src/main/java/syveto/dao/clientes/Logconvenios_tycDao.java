/*
 * JDBC access to the clientes.logconvenios_tyc table: insert, update and delete by indice, single
 * lookups, criteria searches, row counts, and mapping joined rows into a ModelMap. Each public
 * method opens its own connection via Persistencia.connect(server) and closes the result set,
 * statement and connection in finally; on SQLException it logs and returns a sentinel (-1 or null)
 * instead of throwing. lastQuery is per-instance state reset at the start of most methods and
 * filled with the SQL text, parameters inlined, before execution, so the log and getLastQuery show
 * the statement that was attempted. edit calls find before updating and then replaces lastQuery
 * with a changed-columns-only UPDATE. getMapFromRS walks a join list, handing the shared iterator
 * to the next join's DAO.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Logconvenios_tyc;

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

public class Logconvenios_tycDao implements GenericDao<Logconvenios_tyc> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last built statement text; since every call on this instance writes it, a caller
     * reading getLastQuery must do so right after its own call and before any other call on this
     * instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.logconvenios_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.logconvenios_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.logconvenios_tyc WHERE indice = ? ";
    /**
     * The leading null fills indice so the database assigns it; the nine placeholders follow the
     * table's column order and must match the nine setters in create one for one.
     */
    private static final String INSERT = "INSERT INTO clientes.logconvenios_tyc VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.logconvenios_tyc WHERE indice = ? ";
    /**
     * Ten placeholders: nine column values in the same order as INSERT, then indice last for the
     * WHERE clause, matching the binding order in edit.
     */
    private static final String UPDATE = "UPDATE clientes.logconvenios_tyc SET oficinaenvia = ?, fecha = ?, hora = ?, instruccion = ?, oficinadestino = ?, identificador = ?, oficinareenvia = ?, estatus = ?, idtipoinstruccion = ? WHERE indice = ?";

    /**
     * The server name is injected by the "Server13" binding and passed to persistencia.connect on
     * every call, so each operation gets a fresh connection to that server.
     */
    @Inject
    public Logconvenios_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Logconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the indice assigned by the database be read back after
            // the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getOficinaenvia());
            // java.util.Date values become java.sql.Date/Time through their epoch milliseconds; a
            // null date or time is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getInstruccion());
            pp.setString(i++, o.getOficinadestino());
            pp.setString(i++, o.getIdentificador());
            pp.setString(i++, o.getOficinareenvia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdtipoinstruccion());
            // Built before execution so a failing insert is logged with its full parameterized
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count (1 for one inserted row); it is returned as is only
            // if the driver yields no generated-key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 can't collide with a real key, so callers test for it to detect failure.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Logconvenios_tyc obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery; a missing row and a failed lookup
        // both give null here, and edit then returns -1 without updating.
        Logconvenios_tyc original = find(obj);
        if (original != null) {
            Logconvenios_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getOficinaenvia());
                pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getInstruccion());
                pp.setString(i++, o.getOficinadestino());
                pp.setString(i++, o.getIdentificador());
                pp.setString(i++, o.getOficinareenvia());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdtipoinstruccion());
                // The row to update is chosen by obj's indice, so the updated row is the one find
                // loaded.
                pp.setLong(i++, o.getIndice());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful
                // update lastQuery is replaced by the diff text, which is empty when no column
                // changed.
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Logconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // 0 means no row had that indice; -1 means the delete failed.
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
    public Logconvenios_tyc find(Logconvenios_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // A new entity is built from the row, so the argument object is left unchanged;
                // null is returned when no row matches.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back without
        // opening a connection.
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
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly, so any keyword it needs must come from
                // getPreparedCriteria itself.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from position 1, so their order must match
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
                // Each row gets a fresh iterator and a null current join, so getMapFromRS takes
                // the first join's alias for this table and hands the rest of the chain to the
                // other DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
    public List<Logconvenios_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Logconvenios_tyc o = null;
        List<Logconvenios_tyc> list = new ArrayList<Logconvenios_tyc>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Logconvenios_tyc> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered, returning every row of the table.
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
        // Counts rows of this table matching the criteria, using the same WHERE assembly as
        // findBy.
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
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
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
    public Logconvenios_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Logconvenios_tyc o = null;
        if (rs != null) {
            o = new Logconvenios_tyc();
            o.setIndice(rs.getLong("indice"));
            o.setOficinaenvia(rs.getString("oficinaenvia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setOficinadestino(rs.getString("oficinadestino"));
            o.setIdentificador(rs.getString("identificador"));
            o.setOficinareenvia(rs.getString("oficinareenvia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdtipoinstruccion(rs.getInt("idtipoinstruccion"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Logconvenios_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // In a recursive call the caller has already taken this table's join and passes it as
            // actual; at the top level the alias comes from the next join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Logconvenios_tyc();
            // Columns are read by "alias.column" labels, so the join SELECT must expose them under
            // those labels.
            o.setIndice(rs.getLong(alias + ".indice"));
            // index counts the ten columns read here, for example 1 becomes 11, and is only handed
            // on to the next DAO.
            index++;
            o.setOficinaenvia(rs.getString(alias + ".oficinaenvia"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setInstruccion(rs.getString(alias + ".instruccion"));
            index++;
            o.setOficinadestino(rs.getString(alias + ".oficinadestino"));
            index++;
            o.setIdentificador(rs.getString(alias + ".identificador"));
            index++;
            o.setOficinareenvia(rs.getString(alias + ".oficinareenvia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdtipoinstruccion(rs.getInt(alias + ".idtipoinstruccion"));
            index++;
            // The same iterator is passed down, so joins are consumed in list order and each DAO
            // maps one join; the DAO class is resolved through the injector.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map; each level then adds its own model
                // on the way back, so the top-level map holds one model per join, keyed by alias.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE listing just the columns whose values differ, with after's values
     * as parameters; it is never executed. Example: indice 7 with only estatus changed from 1 to 2
     * gives "UPDATE clientes.logconvenios_tyc SET estatus = ? WHERE indice = ?" with 2 and 7
     * filled in.
     */
    private String getShortUpdate(Logconvenios_tyc before, Logconvenios_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.logconvenios_tyc SET ";
        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (!before.getOficinaenvia().equals(after.getOficinaenvia())) {
            temp += "oficinaenvia = ?, ";
            lista.add(after.getOficinaenvia());
        }
        // A non-null old date that differs, including a change to null, is caught here; the
        // else-if then catches only an old null becoming non-null, because two nulls compare equal
        // by reference.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getInstruccion().equals(after.getInstruccion())) {
            temp += "instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        if (!before.getOficinadestino().equals(after.getOficinadestino())) {
            temp += "oficinadestino = ?, ";
            lista.add(after.getOficinadestino());
        }
        if (!before.getIdentificador().equals(after.getIdentificador())) {
            temp += "identificador = ?, ";
            lista.add(after.getIdentificador());
        }
        if (!before.getOficinareenvia().equals(after.getOficinareenvia())) {
            temp += "oficinareenvia = ?, ";
            lista.add(after.getOficinareenvia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdtipoinstruccion() != after.getIdtipoinstruccion()) {
            temp += "idtipoinstruccion = ?, ";
            lista.add(after.getIdtipoinstruccion());
        }
        // When no column differs the prefix is unchanged and the method returns an empty string.
        if (!temp.equals("UPDATE clientes.logconvenios_tyc SET ")) {
            // Drops the trailing ", " (two characters) left by the last matched column before
            // appending the WHERE clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE indice = ?";
            // The WHERE parameter is after's indice, so if indice changed the text names the new
            // key rather than the old one.
            lista.add(after.getIndice());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
