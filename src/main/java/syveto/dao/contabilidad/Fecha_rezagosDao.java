/*
 * Reads and writes rows of the contabilidad.fecha_rezagos table: single-row create, edit, remove
 * and lookup by id, criteria-filtered lists and counts, and mapping of joined rows into a
 * ModelMap. Each database method opens its own connection with persistencia.connect(server), runs
 * one prepared statement and closes the result set, statement and connection in a finally block.
 * The mutable lastQuery field is overwritten by most calls with the rendered SQL, so it reflects
 * only the latest call on this instance and is what gets logged on failure. SQL errors are logged
 * and turned into -1 or null rather than thrown. edit reads the current row through find before
 * updating, then uses getShortUpdate to rewrite lastQuery as an update of only the changed
 * columns.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Fecha_rezagos;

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

public class Fecha_rezagosDao implements GenericDao<Fecha_rezagos> {

    /**
     * Supplies a fresh connection for every call; server is the name handed to it, injected under
     * the "Server13" binding.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts empty, is reset to "" at the start of most methods and is set before execution, so a
     * failed statement still leaves its text here for the log.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.fecha_rezagos";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.fecha_rezagos";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.fecha_rezagos WHERE idFechaRezago = ? ";
    /**
     * The positional insert depends on the table's column order being id, fechaLimite,
     * talonesEncontrados, fechaEjecucion; the id slot is given null and its value is read back
     * through the generated keys.
     */
    private static final String INSERT = "INSERT INTO contabilidad.fecha_rezagos VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.fecha_rezagos WHERE idFechaRezago = ? ";
    private static final String UPDATE = "UPDATE contabilidad.fecha_rezagos SET fechaLimite = ?, talonesEncontrados = ?, fechaEjecucion = ? WHERE idFechaRezago = ?";

    @Inject
    public Fecha_rezagosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * getCurrentDate neither resets nor sets this value, so after it the text from the previous
     * call remains.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Fecha_rezagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Each java.util.Date is converted to java.sql.Date through its millisecond value, and
            // a null date is bound as SQL null.
            pp.setDate(i++, (o.getFechaLimite() != null) ? new java.sql.Date(o.getFechaLimite().getTime()) : null);
            pp.setInt(i++, o.getTalonesEncontrados());
            pp.setDate(i++, (o.getFechaEjecucion() != null) ? new java.sql.Date(o.getFechaEjecucion().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count and is replaced by the generated id if the
            // driver returns one. A one-row insert with no key row returns 1 instead of an id, and
            // an SQLException returns -1.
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

    @Override
    public int edit(Fecha_rezagos obj) {
        lastQuery = "";
        // find uses a separate connection and overwrites lastQuery. If no row has this id, or the
        // lookup fails, edit returns -1 without issuing the update.
        Fecha_rezagos original = find(obj);
        if (original != null) {
            Fecha_rezagos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, (o.getFechaLimite() != null) ? new java.sql.Date(o.getFechaLimite().getTime()) : null);
                pp.setInt(i++, o.getTalonesEncontrados());
                pp.setDate(i++, (o.getFechaEjecucion() != null) ? new java.sql.Date(o.getFechaEjecucion().getTime()) : null);
                // The id is bound last to match the WHERE placeholder, after the three SET values.
                pp.setInt(i++, o.getIdFechaRezago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On a non-negative row count, the logged text becomes only the changed columns.
                // It becomes "" when nothing differs from the row read beforehand.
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
        return -1;
    }

    /**
     * Only the id of o is used. The result is the number of rows deleted: 0 when no row matched,
     * -1 on an SQLException.
     */
    @Override
    public int remove(Fecha_rezagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdFechaRezago());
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
     * Only the id of o is read. The caller's object is not changed; a new entity built from the
     * first matching row is returned, or null if there is no row or on error.
     */
    @Override
    public Fecha_rezagos find(Fecha_rezagos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdFechaRezago());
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
        // A null JoinBuilder returns an empty list without opening a connection, because the
        // SELECT text itself comes from jb.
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
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended directly to the base SQL, so any leading keyword it needs must
                // come from the criteria itself.
                if (cb.getValuesList() != null
                        && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1..n, so their order must
                    // match the order of the "?" marks in getPreparedCriteria.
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
                // A new iterator over the join list is passed for every row, so each row is mapped
                // starting from the first join. The index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Fecha_rezagos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Fecha_rezagos o = null;
        List<Fecha_rezagos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null
                        && !cb.getValuesList().isEmpty()) {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Fecha_rezagos> findAll() {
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
                if (cb.getValuesList() != null
                        && !cb.getValuesList().isEmpty()) {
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
        // Counts use this table's COUNT(*) statement as the base.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria, every row of the table is counted.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Fecha_rezagos getEntityFromRS(ResultSet rs) throws SQLException {
        Fecha_rezagos o = null;
        if (rs != null) {
            o = new Fecha_rezagos();
            o.setIdFechaRezago(rs.getInt("idFechaRezago"));
            o.setFechaLimite(rs.getDate("fechaLimite"));
            o.setTalonesEncontrados(rs.getInt("talonesEncontrados"));
            o.setFechaEjecucion(rs.getDate("fechaEjecucion"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Fecha_rezagos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Fecha_rezagos();
            o.setIdFechaRezago(rs.getInt(alias + ".idFechaRezago"));
            index++;
            o.setFechaLimite(rs.getDate(alias + ".fechaLimite"));
            index++;
            o.setTalonesEncontrados(rs.getInt(alias + ".talonesEncontrados"));
            index++;
            o.setFechaEjecucion(rs.getDate(alias + ".fechaEjecucion"));
            index++;
            // Remaining joins are handled by recursion. The next join's DAO class is resolved
            // through the injector, and that DAO reads its own columns and returns the map; this
            // entity is then added under its alias. For joins A (this DAO) and B, B's DAO returns
            // a map holding B, and A is added to it afterwards.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a join has no DAO class to map its columns. The join-based
                    // findBy catches it, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, used as the logged query.
    private String getShortUpdate(Fecha_rezagos before, Fecha_rezagos after) throws SQLException {
        // lista collects the new values in the same order as the "?" marks appended to temp, so
        // the rendered text pairs each column with its value.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.fecha_rezagos SET ";
        // edit loads before by after's id, so there the ids match and this branch adds nothing.
        if (before.getIdFechaRezago() != after.getIdFechaRezago()) {
            temp += "idFechaRezago = ?, ";
            lista.add(after.getIdFechaRezago());
        }
        // Dates are compared with equals when before is non-null. The else branch catches the case
        // where before is null and after is not, since the references then differ. If both are
        // null they are the same reference and nothing is added.
        if (before.getFechaLimite() != null && !before.getFechaLimite().equals(after.getFechaLimite())) {
            temp += "fechaLimite = ?, ";
            lista.add(after.getFechaLimite());
        } else if (before.getFechaLimite() != after.getFechaLimite()) {
            if (before.getFechaLimite() == null || after.getFechaLimite() == null) {
                temp += "fechaLimite = ?, ";
                lista.add(after.getFechaLimite());
            }
        }
        // talonesEncontrados is compared with !=, as its value is written with setInt and read
        // with getInt.
        if (before.getTalonesEncontrados() != after.getTalonesEncontrados()) {
            temp += "talonesEncontrados = ?, ";
            lista.add(after.getTalonesEncontrados());
        }
        if (before.getFechaEjecucion() != null && !before.getFechaEjecucion().equals(after.getFechaEjecucion())) {
            temp += "fechaEjecucion = ?, ";
            lista.add(after.getFechaEjecucion());
        } else if (before.getFechaEjecucion() != after.getFechaEjecucion()) {
            if (before.getFechaEjecucion() == null || after.getFechaEjecucion() == null) {
                temp += "fechaEjecucion = ?, ";
                lista.add(after.getFechaEjecucion());
            }
        }
        // If any column was added, the trailing ", " (two characters) is cut and the id is
        // appended as the last value. For example, if only talonesEncontrados changed from 3 to 5,
        // the result is "SET talonesEncontrados = ? WHERE idFechaRezago = ?" rendered with values
        // 5 and the id.
        if (!temp.equals("UPDATE contabilidad.fecha_rezagos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idFechaRezago = ?";
            lista.add(after.getIdFechaRezago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
