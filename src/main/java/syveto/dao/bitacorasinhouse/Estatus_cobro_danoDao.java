/*
 * Reads and writes rows of the bitacorasinhouse.estatus_cobro_dano table, which has an integer id
 * and a status name. Each public operation opens its own connection through Persistencia for the
 * injected server name, prepares a statement, binds values through PreparedParams or setObject and
 * executes it. It then closes the result set, statement and connection in finally. Most operations
 * first store the SQL with its values filled in as lastQuery, for the log and for getLastQuery.
 * SQL errors are logged and come back as -1 or null rather than being thrown. edit calls find
 * before updating so it can log only the changed columns, and the join form of findBy hands each
 * row along a chain of DAOs that together build one ModelMap.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Estatus_cobro_dano;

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

public class Estatus_cobro_danoDao implements GenericDao<Estatus_cobro_dano> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call, with its values filled in. Most methods
     * reset it to empty on entry, but getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; only setIGNORE changes it after
     * construction.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM bitacorasinhouse.estatus_cobro_dano";
    private static final String FIND_BY_BASE =
            "SELECT * FROM bitacorasinhouse.estatus_cobro_dano";
    private static final String FIND_BY_ID =
            "SELECT * FROM bitacorasinhouse.estatus_cobro_dano WHERE id_estatus_cobrodano = ? ";
    /**
     * The null in the first position leaves the id for the database to generate, which create then
     * reads back as a generated key; the values are positional, so they rely on the column order
     * id, name.
     */
    private static final String INSERT =
            "INSERT INTO bitacorasinhouse.estatus_cobro_dano VALUES (null,?)";
    /**
     * With IGNORE the database skips a row it would otherwise reject instead of failing, so
     * executeUpdate returns 0, no key is generated and create returns 0.
     */
    private static final String INSERT_IGNORE =
            "INSERT IGNORE INTO bitacorasinhouse.estatus_cobro_dano VALUES (null,?)";
    private static final String DELETE =
            "DELETE FROM bitacorasinhouse.estatus_cobro_dano WHERE id_estatus_cobrodano = ? ";
    private static final String UPDATE =
            "UPDATE bitacorasinhouse.estatus_cobro_dano SET nombre_estatus = ? WHERE id_estatus_cobrodano = ?";

    @Inject
    public Estatus_cobro_danoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Estatus_cobro_dano o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_estatus());
            // The logged text must be built from the same statement chosen above and after
            // binding, so that it shows the inserted name.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the row count and is replaced only if a generated key comes back;
            // for example, an ignored duplicate gives 0 rows and no key, so 0 is returned.
            key = ps.executeUpdate();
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
    public int edit(Estatus_cobro_dano obj) {
        lastQuery = "";
        Estatus_cobro_dano original = find(obj);
        if (original != null) {
            Estatus_cobro_dano o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre_estatus());
                pp.setInt(i++, o.getId_estatus_cobrodano());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate yields a count of zero or more, so lastQuery is always replaced by
                // the short form, which is an empty string when the name did not change.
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

    @Override
    public int remove(Estatus_cobro_dano o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_cobrodano());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
    public Estatus_cobro_dano find(Estatus_cobro_dano o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_estatus_cobrodano());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders 1, 2, … of the prepared
                    // criteria, so the list order must match the placeholder order.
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
                // A fresh iterator over the join list is made for each row, so every row starts
                // again at the first join, whose alias belongs to this table; the index starts at
                // column 1.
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

    @Override
    public List<Estatus_cobro_dano> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatus_cobro_dano o = null;
        List<Estatus_cobro_dano> list = new ArrayList<Estatus_cobro_dano>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatus_cobro_dano> findAll() {
        // A null criteria selects every row with no WHERE; the result is null on error.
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Estatus_cobro_dano getEntityFromRS(ResultSet rs) throws SQLException {
        Estatus_cobro_dano o = null;

        if (rs != null) {
            o = new Estatus_cobro_dano();
            o.setId_estatus_cobrodano(rs.getInt("id_estatus_cobrodano"));
            o.setNombre_estatus(rs.getString("nombre_estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatus_cobro_dano o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatus_cobro_dano();
            o.setId_estatus_cobrodano(rs.getInt(alias + ".id_estatus_cobrodano"));
            index++;
            o.setNombre_estatus(rs.getString(alias + ".nombre_estatus"));
            index++;

            // Delegate the next join to its own DAO, which builds the map on the way back
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be continued, so mapping stops with an
                    // unchecked exception that the join form of findBy logs and turns into null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE containing only the columns that changed, for logging
    private String getShortUpdate(Estatus_cobro_dano before, Estatus_cobro_dano after) throws SQLException {
        // lista collects the values for each "?" in the order the columns are appended, with the
        // id for WHERE added last.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bitacorasinhouse.estatus_cobro_dano SET ";
        // edit loads before by the id of after, so in that path the ids match and only the name
        // can appear.
        if (before.getId_estatus_cobrodano() != after.getId_estatus_cobrodano()) {
            temp += "id_estatus_cobrodano = ?, ";
            lista.add(after.getId_estatus_cobrodano());
        }
        if (!before.getNombre_estatus().equals(after.getNombre_estatus())) {
            temp += "nombre_estatus = ?, ";
            lista.add(after.getNombre_estatus());
        }
        // An unchanged prefix means no column differed. Otherwise the trailing ", " is cut before
        // WHERE is added. For example, a name change from "A" to "B" on id 5 gives "UPDATE
        // bitacorasinhouse.estatus_cobro_dano SET nombre_estatus = ? WHERE id_estatus_cobrodano =
        // ?" with values ["B", 5].
        if (!temp.equals("UPDATE bitacorasinhouse.estatus_cobro_dano SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_estatus_cobrodano = ?";
            lista.add(after.getId_estatus_cobrodano());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance; the flag is instance state and is never
     * reset after a call.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
