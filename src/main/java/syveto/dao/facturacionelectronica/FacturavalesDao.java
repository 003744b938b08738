/*
 * Stores, reads, counts and changes rows of facturacionelectronica.facturavales as Facturavales
 * objects through JDBC. Each public method asks persistencia for a connection to the injected
 * server, runs one statement, and closes the result set, statement and connection in its finally
 * block. An SQLException is logged together with lastQuery and then turned into a return of -1 or
 * null rather than rethrown. lastQuery is rebuilt by most methods with the parameters filled in,
 * so getLastQuery after a call reports the statement that call ran. The join variant of findBy
 * hands each row to getMapFromRS, which chains through the DAOs named by the JoinBuilder to fill
 * one ModelMap per row.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Facturavales;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that getMapFromRS in other DAOs can obtain this class from the injector
 * through Join.getDao and pass it the same result set.
 */
public class FacturavalesDao implements GenericDao<Facturavales> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; it comes from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Shared by every call on the instance. A successful edit replaces it with the shorter
     * changed-columns UPDATE, or with "" when no column differs.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.facturavales";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.facturavales";
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.facturavales WHERE idfacturavales = ? ";
    /**
     * The first value is given as null and create reads the generated key back. The twelve
     * placeholders are filled by position, so the binding order in create must follow the table's
     * column order exactly.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.facturavales VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacionelectronica.facturavales WHERE idfacturavales = ? ";
    /**
     * Thirteen placeholders: the twelve data columns in this order, then the row id for the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.facturavales SET idfacturaselectronicas = ?, idVale = ?, preLiq = ?, anioPreLiq = ?, noLiq = ?, anioLiq = ?, fecha = ?, ajuste = ?, elegido = ?, litbaja = ?, litliq = ?, littot = ? WHERE idfacturavales = ?";

    /**
     * The connection source and the server name are supplied by Guice constructor injection.
     */
    @Inject
    public FacturavalesDao( Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Facturavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required; without it getGeneratedKeys below would not
            // report the key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter index, starting at 1 as in JDBC and advanced after each bind. Adding or
            // moving a bind shifts every later column.
            int i = 1;

            pp.setLong(i++, o.getIdfacturaselectronicas());

            pp.setString(i++, o.getIdVale());

            pp.setInt(i++, o.getPreLiq());

            pp.setInt(i++, o.getAnioPreLiq());

            pp.setInt(i++, o.getNoLiq());

            pp.setInt(i++, o.getAnioLiq());

            // Converts the java.util.Date to a Timestamp that keeps its milliseconds; a null date
            // is bound as null.
            pp.setTimestamp(i++, (o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null));

            pp.setFloat(i++, o.getAjuste());

            pp.setInt(i++, o.getElegido());

            pp.setDouble(i++, o.getLitbaja());

            pp.setDouble(i++, o.getLitliq());

            pp.setDouble(i++, o.getLittot());
            // Set before execution so that a failure log shows the statement with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Holds the affected-row count until a generated key is found.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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

    @Override
    public int edit(Facturavales obj) {
        lastQuery = "";
        // Loads the stored row first so the change can be diffed afterwards. This goes through
        // find, which calls persistencia.connect separately and also resets lastQuery.
        Facturavales original = find(obj);
        // With no stored row, no UPDATE is sent.
        if (original != null) {
            Facturavales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdfacturaselectronicas());
                pp.setString(i++, o.getIdVale());
                pp.setInt(i++, o.getPreLiq());
                pp.setInt(i++, o.getAnioPreLiq());
                pp.setInt(i++, o.getNoLiq());
                pp.setInt(i++, o.getAnioLiq());
                pp.setTimestamp(i++, (o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null));
                pp.setFloat(i++, o.getAjuste());
                pp.setInt(i++, o.getElegido());
                pp.setDouble(i++, o.getLitbaja());
                pp.setDouble(i++, o.getLitliq());
                pp.setDouble(i++, o.getLittot());
                // The id is bound last to match the WHERE placeholder, after the twelve SET
                // values.
                pp.setLong(i++, o.getIdfacturavales());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // JDBC reports a count of zero or more here, so this branch runs after any
                // successful execution, including one that matched zero rows.
                if (key >= 0) {
                    // For example, if only ajuste differs, the logged text becomes an UPDATE that
                    // sets ajuste alone, followed by the id condition.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Facturavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturavales());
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

    @Override
    public Facturavales find(Facturavales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdfacturavales());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The parameter is reassigned to the fresh entity; the caller's object is left
                // unchanged.
                o = getEntityFromRS(rs);
                return o;
            }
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
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when the criteria carries values to bind. Otherwise its
                // text is appended directly after the base SQL with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, so the list must match the order of the
                        // placeholders in getPreparedCriteria.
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
                // Each row gets a new iterator from the start of the join list and no current
                // join, so the first join's alias labels this DAO's columns. Later joins are
                // consumed by the DAOs further down the chain.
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
    public List<Facturavales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facturavales o = null;
        List<Facturavales> list = new ArrayList<Facturavales>();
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
    public List<Facturavales> findAll() {
        // A null criteria makes findBy run the base SELECT with no WHERE clause.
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
        // Counts this table's rows that match the criteria, or all rows when cb is null.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Facturavales getEntityFromRS(ResultSet rs) throws SQLException {
        Facturavales o = null;
        if (rs != null) {
            o = new Facturavales();
            o.setIdfacturavales(rs.getLong("idfacturavales"));

            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));

            o.setIdVale(rs.getString("idVale"));

            o.setPreLiq(rs.getInt("preLiq"));

            o.setAnioPreLiq(rs.getInt("anioPreLiq"));

            o.setNoLiq(rs.getInt("noLiq"));

            o.setAnioLiq(rs.getInt("anioLiq"));

            o.setFecha(rs.getTimestamp("fecha"));

            o.setAjuste(rs.getFloat("ajuste"));

            o.setElegido(rs.getInt("elegido"));

            o.setLitbaja(rs.getDouble("litbaja"));

            o.setLitliq(rs.getDouble("litliq"));

            o.setLittot(rs.getDouble("littot"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturavales o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the Join it already took from the iterator. The
            // first call in the chain passes null and takes the next join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Facturavales();
            o.setIdfacturavales(rs.getLong(alias + ".idfacturavales"));
            // Advanced once per column, thirteen in total, and handed to the next DAO. The columns
            // themselves are read by label, not by this index.
            index++;
            o.setIdfacturaselectronicas(rs.getLong(alias + ".idfacturaselectronicas"));
            index++;
            o.setIdVale(rs.getString(alias + ".idVale"));
            index++;
            o.setPreLiq(rs.getInt(alias + ".preLiq"));
            index++;
            o.setAnioPreLiq(rs.getInt(alias + ".anioPreLiq"));
            index++;
            o.setNoLiq(rs.getInt(alias + ".noLiq"));
            index++;
            o.setAnioLiq(rs.getInt(alias + ".anioLiq"));
            index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha"));
            index++;
            o.setAjuste(rs.getFloat(alias + ".ajuste"));
            index++;
            o.setElegido(rs.getInt(alias + ".elegido"));
            index++;
            o.setLitbaja(rs.getDouble(alias + ".litbaja"));
            index++;
            o.setLitliq(rs.getDouble(alias + ".litliq"));
            index++;
            o.setLittot(rs.getDouble(alias + ".littot"));
            index++;
            // The remaining joins are handled recursively. The last DAO in the chain creates the
            // ModelMap, and each level adds its model to it as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception is not an SQLException, so through findBy it reaches the
                    // catch of Exception, is logged, and causes findBy to return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class for the next join is resolved through the Guice injector, so it
                // must have a binding there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is stored under its join alias, which is the key callers use to fetch it
            // from the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE containing only the columns that changed, for logging.
    private String getShortUpdate(Facturavales before, Facturavales after) throws SQLException {
        // Collects the new value of each column that differs between the two objects. Primitive
        // fields are compared with != and idVale with Objects.equals, so two null strings count as
        // equal.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.facturavales SET ";
        if(before.getIdfacturavales() != after.getIdfacturavales()) {
            temp += "idfacturavales = ?, ";
            lista.add(after.getIdfacturavales());
        }
        if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()) {
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        if(!Objects.equals(before.getIdVale(), after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }
        if(before.getPreLiq() != after.getPreLiq()) {
            temp += "preLiq = ?, ";
            lista.add(after.getPreLiq());
        }
        if(before.getAnioPreLiq() != after.getAnioPreLiq()) {
            temp += "anioPreLiq = ?, ";
            lista.add(after.getAnioPreLiq());
        }
        if(before.getNoLiq() != after.getNoLiq()) {
            temp += "noLiq = ?, ";
            lista.add(after.getNoLiq());
        }
        if(before.getAnioLiq() != after.getAnioLiq()) {
            temp += "anioLiq = ?, ";
            lista.add(after.getAnioLiq());
        }
        // The first branch covers a stored date that differs from, or is missing in, the new
        // object. The second covers a null stored date with a non-null new one. When both dates
        // are null, nothing is added.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getAjuste() != after.getAjuste()) {
            temp += "ajuste = ?, ";
            lista.add(after.getAjuste());
        }
        if(before.getElegido() != after.getElegido()) {
            temp += "elegido = ?, ";
            lista.add(after.getElegido());
        }
        if(before.getLitbaja() != after.getLitbaja()) {
            temp += "litbaja = ?, ";
            lista.add(after.getLitbaja());
        }
        if(before.getLitliq() != after.getLitliq()) {
            temp += "litliq = ?, ";
            lista.add(after.getLitliq());
        }
        if(before.getLittot() != after.getLittot()) {
            temp += "littot = ?, ";
            lista.add(after.getLittot());
        }
        // Nothing differed: no UPDATE is built and "" is returned, which edit then keeps as
        // lastQuery.
        if(!temp.equals("UPDATE facturacionelectronica.facturavales SET ")) {
            // Removes the trailing ", " left by the last column added. For example "SET ajuste =
            // ?, " becomes "SET ajuste = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfacturavales = ?";
            // The id is added after all SET values so it fills the final WHERE placeholder.
            lista.add(after.getIdfacturavales());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
