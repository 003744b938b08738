/*
 * Reads and writes rows of the clientes.origenes_promocionconv_tyc table, which is keyed by
 * idconvenio, versionconv and idpromocion and also holds idciudadorigen and idzona. Each public
 * method gets its own connection from persistencia for the injected server name, binds values
 * through a prepared statement, and closes the statement, result set and connection in a finally
 * block. Before running, each method except getCurrentDate stores the SQL text with its values
 * filled in as lastQuery. On SQLException the error and that text are logged, and the method
 * returns -1 or null. edit calls find to load the stored row, and findBy with a JoinBuilder builds
 * one ModelMap per row by chaining getMapFromRS across DAOs taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Origenes_promocionconv_tyc;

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

public class Origenes_promocionconv_tycDao implements GenericDao<Origenes_promocionconv_tyc> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text of the most recent call on this instance. Each method resets
     * it to "" on entry, and after a successful edit it holds the short diff UPDATE instead of the
     * full statement.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.origenes_promocionconv_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.origenes_promocionconv_tyc";
    /**
     * FIND_BY_ID, DELETE and the WHERE clause of UPDATE take the three key columns in the order
     * idconvenio, versionconv, idpromocion, and the binding code in each method follows that
     * order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.origenes_promocionconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
    /**
     * With no column list, the five values fill the table's columns by position, so create binds
     * them in the same order that getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO clientes.origenes_promocionconv_tyc VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.origenes_promocionconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? ";
    /**
     * Only the two non-key columns are changed, because the key columns appear only in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE clientes.origenes_promocionconv_tyc SET idciudadorigen = ?, idzona = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";

    /**
     * Guice builds this DAO, and server is the string bound under the name Server13. Every method
     * passes it to persistencia.connect.
     */
    @Inject
    public Origenes_promocionconv_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Origenes_promocionconv_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudadorigen());
            pp.setInt(i++, o.getIdzona());
            // lastQuery is set before the statement runs, so the log written in the catch block
            // shows the statement that failed, with its values.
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
    public int edit(Origenes_promocionconv_tyc obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the later update run on two
        // separate connections. find also overwrites lastQuery, which is why lastQuery is set
        // again below.
        Origenes_promocionconv_tyc original = find(obj);
        if (original != null) {
            Origenes_promocionconv_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The two SET values bind first, at positions 1 and 2, and the three key values
                // follow at positions 3 to 5, matching the placeholder order in UPDATE.
                pp.setInt(i++, o.getIdciudadorigen()); 
                pp.setInt(i++, o.getIdzona()); 
                pp.setInt(i++, o.getIdconvenio()); 
                pp.setInt(i++, o.getVersionconv()); 
                pp.setInt(i++, o.getIdpromocion()); 
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs for every
                // completed update. If nothing differs from the stored row, getShortUpdate returns
                // "" and lastQuery ends up empty.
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
    public int remove(Origenes_promocionconv_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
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
    public Origenes_promocionconv_tyc find(Origenes_promocionconv_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
            return new ArrayList<ModelMap>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind at positions 1 to n in list order, so the placeholders in
                    // getPreparedCriteria must appear in the same order.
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
                // Each row gets a fresh iterator over the join list. The first Join then supplies
                // this table's alias, and any later joins are handed to their own DAOs for the
                // same row. Rows that yield a null map are skipped.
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
    public List<Origenes_promocionconv_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Origenes_promocionconv_tyc o = null;
        List<Origenes_promocionconv_tyc> list = new ArrayList();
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
    public List<Origenes_promocionconv_tyc> findAll() {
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
            return null;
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
    public Origenes_promocionconv_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Origenes_promocionconv_tyc o = null;
        if (rs != null) {
            o = new Origenes_promocionconv_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudadorigen(rs.getInt("idciudadorigen"));
            o.setIdzona(rs.getInt("idzona"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Origenes_promocionconv_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Origenes_promocionconv_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdciudadorigen(rs.getInt(alias + ".idciudadorigen"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Building a join needs a DAO class on each Join, because it is the type
                    // requested from the injector in the next step.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and each earlier link adds its own
                // model after the recursive call returns.
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    // Builds a readable UPDATE holding only the columns that changed, or "" if none did
    private String getShortUpdate(Origenes_promocionconv_tyc before, Origenes_promocionconv_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.origenes_promocionconv_tyc SET ";

        // Only the key fields of before and after are compared here. Because edit loads before by
        // after's key, the key values are expected to match, so in practice only idciudadorigen or
        // idzona usually appear in the diff.
        if (before.getIdconvenio() != after.getIdconvenio()) {
            temp += "idconvenio = ?, ";
            lista.add(after.getIdconvenio());
        }

        if (before.getVersionconv() != after.getVersionconv()) {
            temp += "versionconv = ?, ";
            lista.add(after.getVersionconv());
        }

        if (before.getIdpromocion() != after.getIdpromocion()) {
            temp += "idpromocion = ?, ";
            lista.add(after.getIdpromocion());
        }

        if (before.getIdciudadorigen() != after.getIdciudadorigen()) {
            temp += "idciudadorigen = ?, ";
            lista.add(after.getIdciudadorigen());
        }

        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }

        // If temp still equals the bare prefix, no column changed and "" is returned.
        if (!temp.equals("UPDATE clientes.origenes_promocionconv_tyc SET ")) {
            // Drops the trailing ", " left by the last SET item. For example, "SET idzona = ?, "
            // becomes "SET idzona = ?".
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ?";

            // The key values are added after the SET values so the list matches the placeholder
            // order. For idzona changing from 3 to 5, the list is [5, idconvenio, versionconv,
            // idpromocion], and DBUtils fills them into the text.
            lista.add(after.getIdconvenio()); 
            lista.add(after.getVersionconv()); 
            lista.add(after.getIdpromocion()); 

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }

}
