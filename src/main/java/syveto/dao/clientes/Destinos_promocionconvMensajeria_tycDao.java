/*
 * Reads and writes rows of the table clientes.destinos_promocionconvMensajeria_tyc, each
 * identified by four integer key columns (idconvenio, versionconv, idpromocion, idciudaddestino)
 * and carrying one data column, idzona. Each database method takes a fresh connection from
 * persistencia for the injected server, runs one prepared statement and closes everything in its
 * finally block. Most of those methods also reset and refill the shared lastQuery field with the
 * statement rendered with its values, for logging and for getLastQuery. SQL errors are logged and
 * turned into -1 or null instead of being thrown. getMapFromRS chains into other DAOs to split one
 * joined row into one model per join alias.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Destinos_promocionconvMensajeria_tyc;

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

public class Destinos_promocionconvMensajeria_tycDao implements GenericDao<Destinos_promocionconvMensajeria_tyc> {

    /**
     * Supplies a connection for the server name on each call; the DAO holds no open connection
     * between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by most calls on this instance, so concurrent calls on one DAO can read each
     * other's statement.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE; the constructor sets it false and it stays as set for
     * every later create.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.destinos_promocionconvMensajeria_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.destinos_promocionconvMensajeria_tyc";
    /**
     * Placeholders follow the four key columns in this order, which is the order find, remove and
     * edit bind them.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.destinos_promocionconvMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? ";
    /**
     * Positional values with no column list, so binding order in create must match the table's
     * column order: the four key columns, then idzona.
     */
    private static final String INSERT = "INSERT INTO clientes.destinos_promocionconvMensajeria_tyc VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.destinos_promocionconvMensajeria_tyc VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.destinos_promocionconvMensajeria_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ? ";
    /**
     * Only idzona is changed; the four key columns locate the row and are never updated by this
     * statement.
     */
    private static final String UPDATE = "UPDATE clientes.destinos_promocionconvMensajeria_tyc SET idzona = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ?";

    @Inject
    public Destinos_promocionconvMensajeria_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    /**
     * Returns the SQL of the latest call on this instance with values filled in, or an empty
     * string when that call built none.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Destinos_promocionconvMensajeria_tyc o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            // Tracks the bound values so getParamLIst can render the statement for lastQuery.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdconvenio());
            pp.setInt(i++, o.getVersionconv());
            pp.setInt(i++, o.getIdpromocion());
            pp.setInt(i++, o.getIdciudaddestino());
            pp.setInt(i++, o.getIdzona());

            // Rendered before executing so the log written in the catch block shows the statement
            // that failed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            long key = ps.executeUpdate();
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
    public int edit(Destinos_promocionconvMensajeria_tyc obj) {
        lastQuery = "";
        Destinos_promocionconvMensajeria_tyc original = find(obj);
        if (original != null) {
            Destinos_promocionconvMensajeria_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // idzona is bound first because it fills the SET placeholder; the four key values
                // then fill the WHERE placeholders in order.
                pp.setInt(i++, o.getIdzona());
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdciudaddestino());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // Replaces the full statement with one naming only changed columns. Because find
                // matched on the same key values, only idzona can differ: idzona 3 changed to 7
                // yields an UPDATE setting idzona = 7, while an unchanged idzona leaves lastQuery
                // empty.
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
    public int remove(Destinos_promocionconvMensajeria_tyc o) {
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
            pp.setInt(i++, o.getIdciudaddestino());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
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
    public Destinos_promocionconvMensajeria_tyc find(Destinos_promocionconvMensajeria_tyc o) {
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
            pp.setInt(i++, o.getIdciudaddestino());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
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
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs unchanged; " WHERE " is inserted only when the
            // criteria have values, otherwise the prepared criteria text is appended as it is and
            // must supply its own leading keyword or be empty.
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
                    for (Object value : cb.getValuesList()) {
                        // Values bind from index 1 in list order, so the values list must follow
                        // the placeholder order in the prepared criteria.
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
                // Each row starts mapping at column index 1 with a fresh iterator, so the first
                // Join in the list supplies the alias for this table's columns.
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
    public List<Destinos_promocionconvMensajeria_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinos_promocionconvMensajeria_tyc o = null;
        List<Destinos_promocionconvMensajeria_tyc> list = new ArrayList();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Destinos_promocionconvMensajeria_tyc> findAll() {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Reached only through the catch block, since the try block always returns.
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Destinos_promocionconvMensajeria_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        Destinos_promocionconvMensajeria_tyc o = null;
        if (rs != null) {
            o = new Destinos_promocionconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdciudaddestino(rs.getInt("idciudaddestino"));
            o.setIdzona(rs.getInt("idzona"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Destinos_promocionconvMensajeria_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Destinos_promocionconvMensajeria_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdciudaddestino(rs.getInt(alias + ".idciudaddestino"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            // Remaining joins are handled by instantiating the next Join's DAO through the
            // injector and letting it continue on the same row and iterator. The last DAO in the
            // chain creates the empty map and each DAO adds its model while returning. With
            // aliases d then z, the z DAO builds the map with z and this call adds d.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This RuntimeException ends up in the broad catch of findBy with a
                    // JoinBuilder, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Lists only the columns whose values differ, using the after values, and locates the row by
     * the after object's key values. With keys 10, 2, 5, 8 and idzona going from 3 to 7 it renders
     * an UPDATE setting idzona = 7 where the four keys equal 10, 2, 5 and 8.
     */
    private String getShortUpdate(Destinos_promocionconvMensajeria_tyc before, Destinos_promocionconvMensajeria_tyc after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE clientes.destinos_promocionconvMensajeria_tyc SET ";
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

        if (before.getIdciudaddestino() != after.getIdciudaddestino()) {
            temp += "idciudaddestino = ?, ";
            lista.add(after.getIdciudaddestino());
        }

        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }

        // The text still equals the bare prefix only when no column differed, and then the empty
        // string is returned.
        if (!temp.equals("UPDATE clientes.destinos_promocionconvMensajeria_tyc SET ")) {
            // Cuts the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idciudaddestino = ?";
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdciudaddestino());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Stays in effect for every later create on this instance until set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
