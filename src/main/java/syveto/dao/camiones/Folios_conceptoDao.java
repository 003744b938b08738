/*
 * Reads and writes rows of camiones.folios_concepto, whose three columns are idconcepto, nombre
 * and estatus, over plain JDBC. Each method that runs a statement opens its own connection from
 * the injected Persistencia, binds parameters, executes, and closes everything in its finally
 * block. A SQLException is logged along with lastQuery and turned into a sentinel result: -1 for
 * writes and counts, null for lookups and lists. The joined findBy hands each row to getMapFromRS,
 * which passes the rest of the row to the next DAO in the join chain. That DAO is obtained from
 * the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Folios_concepto;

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

public class Folios_conceptoDao implements GenericDao<Folios_concepto> {

    /**
     * Called once per operation, and that same method closes the connection in its finally block,
     * so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent statement on this instance, meant for logs and callers. Most
     * methods reset it to empty on entry, but getCurrentDate leaves it alone.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.folios_concepto";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.folios_concepto";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idconcepto = ? ";
    /**
     * Lists no column names, so it depends on the table's column order matching the binding order
     * in create: idconcepto, nombre, estatus.
     */
    private static final String INSERT = "INSERT INTO camiones.folios_concepto VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.folios_concepto WHERE idconcepto = ? ";
    /**
     * idconcepto appears only in the WHERE clause, so edit cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.folios_concepto SET nombre = ?, estatus = ? WHERE idconcepto = ?";

    @Inject
    public Folios_conceptoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The value returned comes from executeUpdate, so it is the affected-row count, not a
     * generated key. The result is -1 only after a logged SQLException.
     */
    @Override
    public long create(Folios_concepto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            // Rendered before execution so that a failing insert is logged with its actual values.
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

    /**
     * Updates only when find locates a stored row with the same idconcepto. Otherwise it returns
     * -1 without issuing the UPDATE, and it also returns -1 if the lookup itself failed.
     */
    @Override
    public int edit(Folios_concepto obj) {
        lastQuery = "";
        Folios_concepto original = find(obj);
        if (original != null) {
            Folios_concepto o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getIdconcepto());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // Replaces the full UPDATE text with one that lists only the columns that
                        // differ from the stored row. When nothing changed, lastQuery ends up
                        // empty even though the UPDATE ran.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idconcepto alone; the other fields of the argument are ignored. The result is 0
     * when no row has that id.
     */
    @Override
    public int remove(Folios_concepto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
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

    /**
     * The argument only supplies the id. The result is a new entity built from the row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Folios_concepto find(Folios_concepto o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconcepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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

    /**
     * Without a JoinBuilder it returns an empty list and never connects. On failure it returns
     * null, so callers must tell null apart from an empty result.
     */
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
                // WHERE is added only when there are values to bind. Otherwise whatever
                // getPreparedCriteria returns is appended directly, so that fragment must carry
                // its own leading space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at index 1, so the value list
                    // must line up with the "?" marks in the prepared criteria.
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
                // Each row gets a fresh iterator over the join list and starts at column 1, so the
                // chain is walked again from its root for every row.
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
    public List<Folios_concepto> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Folios_concepto o = null;
        List<Folios_concepto> list = new ArrayList<Folios_concepto>();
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
    public List<Folios_concepto> findAll() {
        // A null CriteriaBuilder selects the whole table with no filter.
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
        // Counts this table's rows, optionally filtered through the same WHERE logic as findBy.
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
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Folios_concepto getEntityFromRS(ResultSet rs) throws SQLException {
        Folios_concepto o = null;
        if (rs != null) {
            o = new Folios_concepto();
            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Folios_concepto o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from further up the chain receives its Join as actual. The root call
            // instead takes the first Join from the iterator to get its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Folios_concepto();
            o.setIdconcepto(rs.getInt(index++));
            o.setNombre(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            // The iterator is shared along the whole chain, so each DAO consumes exactly one Join.
            // Only the last DAO creates the ModelMap, and each DAO adds its model under its alias
            // as the recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved through the Guice injector from the Join's DAO class,
                // so that class must be injectable.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the same statement as UPDATE but with only the changed columns in SET, rendered with
     * their values. For example, stored estatus 1 changed to 2 with nombre unchanged gives "UPDATE
     * camiones.folios_concepto SET estatus = ? WHERE idconcepto = ?", with 2 and the id bound.
     */
    private String getShortUpdate(Folios_concepto before, Folios_concepto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.folios_concepto SET ";
        if (before.getIdconcepto() != after.getIdconcepto()) {
            temp = temp + "idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp = temp + "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The text still equals the bare prefix only when no field differed, and then the result
        // is an empty string.
        if (!temp.equals("UPDATE camiones.folios_concepto SET ")) {
            // Drops the trailing ", " left by the last SET entry appended.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idconcepto = ?";
            lista.add(after.getIdconcepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
