/*
 * Reads and writes rows of the camiones.entradas_remolques table, keyed by idunidad and carrying
 * idoficina, fechamod and horamod. Each public operation opens its own connection through
 * persistencia for the injected server name, prepares a statement, and closes the statement,
 * result set and connection in finally. SQL failures are logged and turned into -1 or null instead
 * of being thrown. The rendered SQL of the most recent call is kept in lastQuery, which every call
 * on the instance shares and overwrites. Joined queries build each row's ModelMap by chaining
 * getMapFromRS through the DAOs named in the JoinBuilder.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Entradas_remolques;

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

public class Entradas_remolquesDao implements GenericDao<Entradas_remolques> {

    /**
     * Source of connections; every method asks it for a fresh one and never keeps a connection
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect, injected from the "Server13" named binding.
     */
    protected String server;
    /**
     * Most calls reset it to empty first and then fill it with the SQL text and its bound values,
     * so it is only meaningful right after the call of interest; getCurrentDate leaves it as it
     * was.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.entradas_remolques";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.entradas_remolques";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.entradas_remolques WHERE idunidad = ? ";
    /**
     * No column list is given, so the four positional parameters bound in create (idunidad,
     * idoficina, fechamod, horamod) must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.entradas_remolques VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.entradas_remolques WHERE idunidad = ? ";
    /**
     * idunidad is only the WHERE key here and is bound last, so this statement never changes a
     * row's id.
     */
    private static final String UPDATE = "UPDATE camiones.entradas_remolques SET idoficina = ?, fechamod = ?, horamod = ? WHERE idunidad = ?";

    @Inject
    public Entradas_remolquesDao(Persistencia persistencia,
            @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(final Entradas_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The i++ sequence binds parameters 1 to 4 in the same order as the INSERT
            // placeholders.
            pp.setInt(i++, o.getIdunidad());
            pp.setString(i++, o.getIdoficina());
            // java.util.Date values are copied into java.sql.Date through their milliseconds; a
            // null fechamod is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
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
    public int edit(final Entradas_remolques obj) {
        lastQuery = "";
        // Loads the stored row first, on its own connection. When no row has this idunidad, -1 is
        // returned and no UPDATE runs.
        Entradas_remolques original = find(obj);
        if (original != null) {
            Entradas_remolques o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdunidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the shorter form from getShortUpdate, which
                // lists only the changed columns. If nothing changed, that form is empty, so
                // lastQuery ends up as "".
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
        } else {
            // A missing row gives the same -1 as an SQL error.
            return -1;
        }
    }

    @Override
    public int remove(final Entradas_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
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
    public Entradas_remolques find(final Entradas_remolques o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                Entradas_remolques o1 = getEntityFromRS(rs);
                return o1;
            } else {
                return null;
            }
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
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases. With no criteria the join query runs as is. With bound values, " WHERE
            // " is inserted before the criteria. With no values, the criteria text is appended
            // directly, so it has to carry its own leading keyword and spacing.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            // Values are bound 1-based in list order, matching the ? marks in getPreparedCriteria.
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with a fresh iterator over the join list, index 1 and no current
                // join, so the first join's alias is used to read this table's columns.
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
    public List<Entradas_remolques> findBy(final CriteriaBuilder cb) {
        lastQuery = "";
        Entradas_remolques o;
        List<Entradas_remolques> list = new ArrayList<Entradas_remolques>();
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
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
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
    public List<Entradas_remolques> findAll() {
        // Null criteria select every row through FIND_BY_BASE unchanged.
        return findBy(null);
    }

    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {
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
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            } else if (cb != null) {
                lastQuery = query + cb.getPreparedCriteria();
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(final CriteriaBuilder cb) {
        // Counts rows of this table only.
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
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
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
    public Entradas_remolques getEntityFromRS(final ResultSet rs) throws SQLException {
        Entradas_remolques o;
        if (rs != null) {
            o = new Entradas_remolques();
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(final ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Entradas_remolques o;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO's chain, the join that was just consumed names this
            // table's alias. Otherwise the first join in the iterator does.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Entradas_remolques();
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            // index counts the columns consumed and is passed on to the next DAO, though reads
            // here go by column label.
            ++index;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is resolved from the Guice injector using the class stored on
                    // the Join, and it keeps consuming the same iterator.
                    final GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class stops the mapping. Inside findBy(cb, jb) this
                    // ends up caught, and null is returned.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map. Every DAO above it adds its own
                // model as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that lists just the columns whose values differ between
     * the stored row and the new object, rendered with the new values. For example, idoficina "A"
     * to "B" with equal dates gives the UPDATE with SET idoficina = ? WHERE idunidad = ? filled
     * with "B" and the id.
     */
    private String getShortUpdate(Entradas_remolques before, Entradas_remolques after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.entradas_remolques SET ";
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        // A null-safe comparison. Two nulls count as unchanged, and a null on one side only counts
        // as changed.
        if (before.getIdoficina() != null ? !before.getIdoficina().equals(after.getIdoficina()) : after.getIdoficina() != null) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch catches a non-null old date that differs from the new one. The else-if
        // catches a null old date with a non-null new one. Two nulls are the same reference and
        // are skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column was added the prefix is unchanged, and "" is returned so that edit's
        // lastQuery shows nothing was changed.
        if (!temp.equals("UPDATE camiones.entradas_remolques SET ")) {
            // Drops the trailing ", " left by the last SET clause before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idunidad = ?";
            lista.add(after.getIdunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
