/*
 * Maps rows of the clientes.promocion_tarifaunicaconv_tyc table to Promocion_tarifaunicaconv_tyc
 * objects and back through JDBC, with rows identified by the four columns idconvenio, versionconv,
 * idpromocion and idcampo. Each public method opens its own connection from Persistencia using the
 * injected server name, binds parameters through PreparedParams, and closes the statement, result
 * set and connection in a finally block. Before executing, most methods render the statement with
 * its values into lastQuery so that a failure log, or a caller afterwards, can see the SQL that
 * ran. Failures are logged and reported as -1 or null instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocion_tarifaunicaconv_tyc;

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

public class Promocion_tarifaunicaconv_tycDao implements GenericDao<Promocion_tarifaunicaconv_tyc> {
    
    protected Persistencia persistencia;
    /**
     * Name of the target database, passed to persistencia.connect on every call; injection fills
     * it from the binding named "Server13".
     */
    protected String server;
    /**
     * Rendered text of the latest statement built by this instance; every method except
     * getCurrentDate resets it to "" first and then overwrites it, so it describes only the most
     * recent call.
     */
    protected String lastQuery = "";

    @Inject
    public Promocion_tarifaunicaconv_tycDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocion_tarifaunicaconv_tyc";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.promocion_tarifaunicaconv_tyc";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.promocion_tarifaunicaconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";
    private static final String INSERT = "INSERT INTO clientes.promocion_tarifaunicaconv_tyc VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.promocion_tarifaunicaconv_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ? ";
    private static final String UPDATE = "UPDATE clientes.promocion_tarifaunicaconv_tyc SET tarifa = ?, multiplicapor = ? WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
    
    @Override
    public long  create(Promocion_tarifaunicaconv_tyc o) {
        // Column values are bound in table order because INSERT lists no column names: the four
        // key columns, then tarifa and multiplicapor.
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
            pp.setInt(i++, o.getIdcampo());
            pp.setDouble(i++, o.getTarifa());
            pp.setInt(i++, o.getMultiplicapor());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of rows inserted, not a generated value; that count
            // is what the caller gets, and -1 means an SQLException was logged.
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
    public int edit(Promocion_tarifaunicaconv_tyc obj) {
        lastQuery = "";
        // The current row is loaded first, for two reasons: a missing row returns -1 without any
        // update, and its values are needed later to build the shortened statement.
        Promocion_tarifaunicaconv_tyc original = find(obj);
        if (original != null) {
            Promocion_tarifaunicaconv_tyc o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // UPDATE puts the two changeable values first and the four key values after them
                // in its WHERE clause, so the binding order here differs from create and remove.
                pp.setDouble(i++, o.getTarifa());
                pp.setInt(i++, o.getMultiplicapor());
                pp.setInt(i++, o.getIdconvenio());
                pp.setInt(i++, o.getVersionconv());
                pp.setInt(i++, o.getIdpromocion());
                pp.setInt(i++, o.getIdcampo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery is always replaced by getShortUpdate's text. That text lists only the
                // columns that changed, and it is "" when nothing changed.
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
            return -1;
        }
    }
    
    @Override
    public int remove(Promocion_tarifaunicaconv_tyc o) {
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
            pp.setInt(i++, o.getIdcampo());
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
    public Promocion_tarifaunicaconv_tyc find(Promocion_tarifaunicaconv_tyc o) {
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
            pp.setInt(i++, o.getIdcampo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The key is expected to match at most one row; only the first row is read.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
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
        // With no JoinBuilder there is no query text to run, so an empty list is returned without
        // opening a connection.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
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
                // A fresh iterator over the join list is passed for each row, so every row walks
                // the joins again from the first one.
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
    public List<Promocion_tarifaunicaconv_tyc> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Promocion_tarifaunicaconv_tyc o = null;
        List<Promocion_tarifaunicaconv_tyc> list = new ArrayList<>();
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
                    // Placeholders are filled in the order of getValuesList, starting at index 1,
                    // so that order must match the order of "?" in getPreparedCriteria.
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
    public List<Promocion_tarifaunicaconv_tyc> findAll() {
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
    
    /**
     * Implementacion de interfaz GenericDao
     */
    @Override
    public Promocion_tarifaunicaconv_tyc getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column name, so the caller must already have positioned the
        // cursor with next(). Null is returned only when rs itself is null.
        Promocion_tarifaunicaconv_tyc o = null;
        if (rs != null) {
            o = new Promocion_tarifaunicaconv_tyc();
            o.setIdconvenio(rs.getInt("idconvenio"));
            o.setVersionconv(rs.getInt("versionconv"));
            o.setIdpromocion(rs.getInt("idpromocion"));
            o.setIdcampo(rs.getInt("idcampo"));
            o.setTarifa(rs.getDouble("tarifa"));
            o.setMultiplicapor(rs.getInt("multiplicapor"));
            return o;
        } else {
            return null;
        }
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Promocion_tarifaunicaconv_tyc o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this DAO was reached through a join chain and its alias is
            // already known. Otherwise this call is the first and takes the next Join from the
            // iterator. If neither applies, alias stays null and the column names start with
            // "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Promocion_tarifaunicaconv_tyc();
            o.setIdconvenio(rs.getInt(alias + ".idconvenio"));
            // index is not used for reading here, since columns are read by qualified name. Its
            // only role is to move past this table's six columns before it goes to the next DAO,
            // so a call starting at 1 passes on 7.
            index++;
            o.setVersionconv(rs.getInt(alias + ".versionconv"));
            index++;
            o.setIdpromocion(rs.getInt(alias + ".idpromocion"));
            index++;
            o.setIdcampo(rs.getInt(alias + ".idcampo"));
            index++;
            o.setTarifa(rs.getDouble(alias + ".tarifa"));
            index++;
            o.setMultiplicapor(rs.getInt(alias + ".multiplicapor"));
            index++;
            // Example: joins [p, c]. The first call takes p and reads "p.idconvenio" and the other
            // columns. It then takes c, gets c's DAO from the injector and calls that DAO with
            // actual = c. That DAO finds the iterator empty, creates the map and adds c, and on
            // return p is added.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO is built through the Guice injector so that it receives its own
                    // Persistencia and server.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Renders an UPDATE that lists only the columns whose values differ between the stored row and
     * the new object. The result goes to lastQuery as a compact record of the change.
     */
    private String getShortUpdate(Promocion_tarifaunicaconv_tyc before, Promocion_tarifaunicaconv_tyc after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.promocion_tarifaunicaconv_tyc SET ";
        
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
        if (before.getIdcampo() != after.getIdcampo()) {
            temp += "idcampo = ?, ";
            lista.add(after.getIdcampo());
        }
        // tarifa is a double compared with !=, so any exact difference counts as a change.
        // Example: 10.0 before and 12.5 after, with multiplicapor the same, gives "SET tarifa = ?
        // WHERE idconvenio = ? ..." bound with 12.5 followed by the four key values.
        if (before.getTarifa() != after.getTarifa()) {
            temp += "tarifa = ?, ";
            lista.add(after.getTarifa());
        }
        if (before.getMultiplicapor() != after.getMultiplicapor()) {
            temp += "multiplicapor = ?, ";
            lista.add(after.getMultiplicapor());
        }
        // If the text still equals the bare prefix, no column changed and "" is returned.
        // Otherwise the last ", " is removed with substring(length - 2) before the WHERE clause is
        // added.
        if (!temp.equals("UPDATE clientes.promocion_tarifaunicaconv_tyc SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idcampo = ?";
            // The key values come from the new object and are added after the SET values, matching
            // the placeholder order in the rendered text.
            lista.add(after.getIdconvenio());
            lista.add(after.getVersionconv());
            lista.add(after.getIdpromocion());
            lista.add(after.getIdcampo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    
}
