/*
 * Stores and reads rows of the camiones.impresionesbitacoras table, keyed by the string nobitacora
 * and carrying an int tipobitacora and a long identrada. Each database method opens its own
 * connection through persistencia for the injected server, binds parameters, executes, and closes
 * everything in finally. Before executing, it records the statement with its values filled in as
 * lastQuery, so the log has it if the call fails. SQL errors are logged and returned as -1 or null
 * instead of being thrown. Join queries build one ModelMap per row by chaining getMapFromRS across
 * DAOs resolved from the injector.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Impresionesbitacoras;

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

/**
 * One instance keeps a single lastQuery for all its methods, so each call overwrites what the
 * previous call left there.
 */
public class ImpresionesbitacorasDao implements GenericDao<Impresionesbitacoras>{

    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every database call.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call; most methods reset it to empty first.
     */
    protected String lastQuery = "";

    // <editor-fold defaultstate="collapsed" desc="Querys">
    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM camiones.impresionesbitacoras";

    private static final String FIND_BY_BASE
            = "SELECT * FROM camiones.impresionesbitacoras";

    private static final String FIND_BY_ID = FIND_BY_BASE+" WHERE nobitacora = ? ";

    /**
     * Positional VALUES with no column list, so the table's column order must match the bind order
     * in create: nobitacora, tipobitacora, identrada.
     */
    private static final String INSERT
            = "INSERT INTO camiones.impresionesbitacoras VALUES (?,?,?)";

    private static final String DELETE
            = "DELETE FROM camiones.impresionesbitacoras WHERE nobitacora = ? ";

    /**
     * nobitacora is only the WHERE key here; this statement never changes it.
     */
    private static final String UPDATE
            = "UPDATE camiones.impresionesbitacoras "
            + "SET tipobitacora = ?, identrada = ? "
      + "WHERE nobitacora = ?";
    // </editor-fold>

    @Inject
    public ImpresionesbitacorasDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this is the short update from getShortUpdate, which is empty when no
     * column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Impresionesbitacoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNobitacora());
            pp.setInt(i++, o.getTipobitacora());
            pp.setLong(i++, o.getIdentrada());

            // Rendered before executing so the error log below can include the failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Impresionesbitacoras o) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT; the UPDATE below replaces it.
        Impresionesbitacoras original = find(o); //entidad original antes de modificarse

        if (original == null) {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // Bind order follows UPDATE: the two SET values first, then nobitacora for the WHERE
            // clause.
            pp.setInt(i++, o.getTipobitacora());
            pp.setLong(i++, o.getIdentrada());

            pp.setString(i++, o.getNobitacora());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();

            if (key < 0) {
                return key;
            }
            // Replaces the full statement with one naming only the changed columns. For example,
            // stored tipobitacora 1 and identrada 50, updated to 2 and 50, gives SET tipobitacora
            // alone.
            lastQuery = getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    @Override
    public int remove(Impresionesbitacoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getNobitacora());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Impresionesbitacoras find(Impresionesbitacoras o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNobitacora());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return null;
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
            // Three shapes. With no criteria, the join SQL runs as is. With bound values, the
            // criteria follow " WHERE ". Otherwise the criteria text is appended with no
            // separator, so it must bring its own leading space or keyword.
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
                    // Values bind in list order from index 1, so the placeholders in
                    // getPreparedCriteria must match them in count and order.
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
                // Each row starts at column 1 with a fresh iterator over the join list. The first
                // join consumed names the alias for this table's entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }

            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impresionesbitacoras> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Impresionesbitacoras o = null;
        List<Impresionesbitacoras> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Impresionesbitacoras> findAll() {
        // A null builder takes the first branch, selecting every row with no WHERE clause.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Impresionesbitacoras getEntityFromRS(ResultSet rs) throws SQLException {

        Impresionesbitacoras o = null;
        if (rs != null) {
            o = new Impresionesbitacoras();

            o.setNobitacora(rs.getString("nobitacora"));
            o.setTipobitacora(rs.getInt("tipobitacora"));
            o.setIdentrada(rs.getLong("identrada"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual) throws SQLException, InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Impresionesbitacoras o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Impresionesbitacoras();
            // index advances past the three columns, so the next DAO starts reading there. For
            // example, a root at columns 1 to 3 hands column 4 to the next join.
            o.setNobitacora(rs.getString(index++));
            o.setTipobitacora(rs.getInt(index++));
            o.setIdentrada(rs.getLong(index++));

            // Each nested call consumes one more join from the same iterator. The innermost call
            // creates the ModelMap, and each level adds its model as the recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The join's DAO class is instantiated through the injector, and the raw
                // GenericDao call continues the mapping chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // alias stays null if actual was null and the iterator was already empty.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the two entities field by field. It lists only the differing columns, binds their
     * new values from after, and keys the WHERE clause on after's nobitacora. For example, before
     * identrada 10 and after 12, with tipobitacora equal, gives SET identrada = ? with 12 and then
     * the key.
     */
    private String getShortUpdate(Impresionesbitacoras before, Impresionesbitacoras after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.impresionesbitacoras SET ";
        if (!(before.getNobitacora().equals(after.getNobitacora()))) {

            temp += "nobitacora = ?, ";
            lista.add(after.getNobitacora());
        }
        if (!(before.getTipobitacora() == after.getTipobitacora())) {

            temp += "tipobitacora = ?, ";
            lista.add(after.getTipobitacora());
        }
        if (!(before.getIdentrada() == after.getIdentrada())) {

            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        // The prefix still unchanged means no column differed, and the empty string is returned
        // instead.
        if (!(temp.equals("UPDATE camiones.impresionesbitacoras SET "))) {
            // quitar la última coma
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE nobitacora = ?";
            // The key is added last to match the placeholder in the WHERE clause appended just
            // above.
            lista.add(after.getNobitacora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";

    }

}
