/*
 * Reads and writes rows of the talones.clientesportalguiasprepagadas table over JDBC and maps each
 * row to a Clientesportalguiasprepagadas object or, for joined queries, to a ModelMap. Each public
 * method opens its own connection from Persistencia using the injected server name, runs one
 * statement, and closes the result set, statement and connection in a finally block. SQL failures
 * are logged and returned as -1 or null instead of being thrown. Most methods first clear
 * lastQuery and then store a rendered copy of the SQL they ran, so getLastQuery should be read
 * right after the call of interest. Joined reads chain getMapFromRS across several DAOs to build
 * one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Clientesportalguiasprepagadas;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements GenericDao for this table, treating the pair idcliente and email as the row key in
 * find, edit and remove.
 */
public class ClientesportalguiasprepagadasDao implements GenericDao<Clientesportalguiasprepagadas> {

    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call, so every method talks to the same configured
     * database.
     */
    protected String server;
    /**
     * Holds the rendered text of the last statement built by this instance; it is overwritten by
     * each call, and edit replaces it with a statement that lists only the changed columns.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments; the server string comes from the binding named "Server23".
     */
    @Inject
    public ClientesportalguiasprepagadasDao(
            Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.clientesportalguiasprepagadas";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.clientesportalguiasprepagadas";
    /**
     * Both the lookup and DELETE bind idcliente as an int first and email as a string second,
     * matching the order of the two conditions.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.clientesportalguiasprepagadas WHERE idcliente = ? AND email = ? ";
    /**
     * No column list is given, so the values follow the table's column order; the literal null
     * fills idcliente and the placeholders take email through tipopersona in the order that create
     * binds them.
     */
    private static final String INSERT = "INSERT INTO talones.clientesportalguiasprepagadas "
            + "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.clientesportalguiasprepagadas WHERE idcliente = ? AND email = ? ";
    /**
     * Nineteen SET columns come first and the two key columns last; edit binds in exactly this
     * order, so reordering the columns means reordering the binds.
     */
    private static final String UPDATE = "UPDATE talones.clientesportalguiasprepagadas SET "
            + "nousuario = ?, password = ?, rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, "
            + "colonia = ?, cp = ?, idciudad = ?, estatus = ?, telefono = ?, metodopago = ?, nocuentapago = ?, fechanacimiento = ?, tipopersona = ? WHERE idcliente = ? AND email = ?";

    /**
     * Inserts the object's fields and returns the key the database generated for idcliente; any
     * idcliente already set on the object is ignored, and the result is -1 when an SQLException
     * occurs.
     */
    @Override
    public long create(Clientesportalguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try, so only failures from preparing, binding or
        // executing are turned into -1 here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC placeholder positions start at 1, and each bind advances i so the order of the
            // calls must match the VALUES placeholders.
            int i = 1;
            /*idcliente=NULL*/
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getNousuario());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getMetodopago());
            pp.setString(i++, o.getNocuentapago());
            // The java.util.Date field is converted to java.sql.Date for setDate, and a missing
            // birth date is passed through as null.
            pp.setDate(i++, (o.getFechanacimiento() != null) ? new Date(o.getFechanacimiento().getTime()) : null);
            pp.setInt(i++, o.getTipopersona());
            // Rendered before execution, so lastQuery still holds the statement when executeUpdate
            // fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, normally 1; it is replaced only when the
            // driver returns a generated-key row, so with no such row the method returns the count
            // instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and updates only if it exists; a missing row or a failed lookup
     * returns -1 without running UPDATE.
     */
    @Override
    public int edit(Clientesportalguiasprepagadas obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery, so the read and the update are
        // separate round trips with no shared transaction.
        Clientesportalguiasprepagadas original = find(obj);
        if (original != null) {
            Clientesportalguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNousuario());
                pp.setString(i++, o.getPassword());
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getRazonsocial());
                pp.setString(i++, o.getApepaterno());
                pp.setString(i++, o.getApematerno());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getCp());
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getTelefono());
                pp.setString(i++, o.getMetodopago());
                pp.setString(i++, o.getNocuentapago());
                pp.setDate(i++, (o.getFechanacimiento() != null) ? new Date(o.getFechanacimiento().getTime()) : null);
                pp.setInt(i++, o.getTipopersona());
                // The key values are bound last because they fill the WHERE clause at the end of
                // UPDATE; the key itself is never changed by this statement.
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getEmail());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any successful run
                // lastQuery becomes the shorter diff statement, or an empty string when no field
                // differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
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
     * Deletes the row matching the object's idcliente and email and returns the number of rows
     * removed, 0 when none match, or -1 on an SQLException.
     */
    @Override
    public int remove(Clientesportalguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getEmail());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // lastQuery holds the rendered DELETE when execution failed, or an empty string when
            // the failure came before it was set.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by idcliente and email taken from the argument; only the first matching row
     * is read, and its values are returned in a new object.
     */
    @Override
    public Clientesportalguiasprepagadas find(Clientesportalguiasprepagadas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getEmail());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A key with no matching row yields null, which is the same result as a failed query,
            // so callers such as edit treat both as absent.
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

    /**
     * Runs the select text produced by the JoinBuilder, optionally filtered by the criteria, and
     * returns one ModelMap per result row; a null JoinBuilder gives an empty list while an SQL or
     * mapping error gives null.
     */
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria text follows an inserted WHERE; without them it
                // is appended as is, so such criteria text must bring its own leading space and
                // keywords.
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order with setObject, so the list
                    // order must match the placeholders in the criteria text.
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
                // A fresh iterator is taken for every row so that the first join supplies this
                // table's alias and the later joins are consumed by the chained DAOs.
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

    /**
     * Same criteria handling as the joined version, but on the plain table select, with each row
     * mapped by getEntityFromRS.
     */
    @Override
    public List<Clientesportalguiasprepagadas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientesportalguiasprepagadas o = null;
        List<Clientesportalguiasprepagadas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria selects every row of the table without a WHERE clause.
     */
    @Override
    public List<Clientesportalguiasprepagadas> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query and reads the first column of the first row; for example
     * GET_COUNT with one bound value becomes the COUNT query followed by WHERE and the criteria
     * text. With no row the result is 0, and on error it is -1.
     */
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
                if ((cb.getValuesList() != null) && !cb.getValuesList().isEmpty()) {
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

    /**
     * Counts rows of this table only, using the default COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock, not the JVM's, and returns the Timestamp as
     * a java.util.Date; it leaves lastQuery untouched and returns null on error or when no row
     * comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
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

    /**
     * Reads the row the cursor is currently on by unqualified column names, so the caller must
     * have called next() first; SQL NULL in the int columns is read as 0 by getInt.
     */
    @Override
    public Clientesportalguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {
        Clientesportalguiasprepagadas o = null;
        if (rs != null) {
            o = new Clientesportalguiasprepagadas();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setEmail(rs.getString("email"));
            o.setNousuario(rs.getString("nousuario"));
            o.setPassword(rs.getString("password"));
            o.setRfc(rs.getString("rfc"));
            o.setRazonsocial(rs.getString("razonsocial"));
            o.setApepaterno(rs.getString("apepaterno"));
            o.setApematerno(rs.getString("apematerno"));
            o.setNombre(rs.getString("nombre"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setCp(rs.getString("cp"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTelefono(rs.getString("telefono"));
            o.setMetodopago(rs.getString("metodopago"));
            o.setNocuentapago(rs.getString("nocuentapago"));
            o.setFechanacimiento(rs.getDate("fechanacimiento"));
            o.setTipopersona(rs.getInt("tipopersona"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's object from columns qualified by alias, for example alias c reads
     * c.idcliente, then hands the same iterator to the next join's DAO so every table in the row
     * is mapped by its own DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientesportalguiasprepagadas o = null;
        if ((rs != null) && (join != null)) {
            String alias = null;
            // When called from a previous DAO in the chain, actual already carries this table's
            // join; otherwise this is the first table and its join is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Clientesportalguiasprepagadas();
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            // index is advanced once for each of the 21 columns read, so a call that starts at 1
            // passes 22 to the next DAO.
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setNousuario(rs.getString(alias + ".nousuario"));
            index++;
            o.setPassword(rs.getString(alias + ".password"));
            index++;
            o.setRfc(rs.getString(alias + ".rfc"));
            index++;
            o.setRazonsocial(rs.getString(alias + ".razonsocial"));
            index++;
            o.setApepaterno(rs.getString(alias + ".apepaterno"));
            index++;
            o.setApematerno(rs.getString(alias + ".apematerno"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCalle(rs.getString(alias + ".calle"));
            index++;
            o.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            o.setColonia(rs.getString(alias + ".colonia"));
            index++;
            o.setCp(rs.getString(alias + ".cp"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setMetodopago(rs.getString(alias + ".metodopago"));
            index++;
            o.setNocuentapago(rs.getString(alias + ".nocuentapago"));
            index++;
            o.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
            index++;
            o.setTipopersona(rs.getInt(alias + ".tipopersona"));
            index++;
            // If joins remain, the next DAO is created and recursion continues; the last DAO in
            // the chain creates the empty map and each level adds its model on the way back,
            // leaving one entry per alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class stops mapping for the whole query; findBy catches
                    // this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is instantiated through the Guice injector, so
                // it receives the same kind of injected dependencies as this one.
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
     * Builds, for lastQuery only and never executed, an UPDATE naming just the fields that differ
     * between the stored row and the edited object, with values rendered inline. Ints are compared
     * with != and strings with equals. For example, if only telefono changed, the result renders
     * UPDATE ... SET telefono = ? WHERE idcliente = ? AND email = ? with three values.
     */
    private String getShortUpdate(Clientesportalguiasprepagadas before, Clientesportalguiasprepagadas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.clientesportalguiasprepagadas SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getEmail().equals(after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if (!before.getNousuario().equals(after.getNousuario())) {
            temp += "nousuario = ?, ";
            lista.add(after.getNousuario());
        }
        if (!before.getPassword().equals(after.getPassword())) {
            temp += "password = ?, ";
            lista.add(after.getPassword());
        }
        if (!before.getRfc().equals(after.getRfc())) {
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())) {
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())) {
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())) {
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())) {
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())) {
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getCp().equals(after.getCp())) {
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (!before.getMetodopago().equals(after.getMetodopago())) {
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
        if (!before.getNocuentapago().equals(after.getNocuentapago())) {
            temp += "nocuentapago = ?, ";
            lista.add(after.getNocuentapago());
        }
        // The birth date needs two checks: the first catches a non-null stored date that differs
        // from the new one, including a new null; the else branch catches a null stored date
        // replaced by a real one, while two nulls count as unchanged.
        if ((before.getFechanacimiento() != null) && !before.getFechanacimiento().equals(after.getFechanacimiento())) {
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        } else {
            if ((before.getFechanacimiento() != after.getFechanacimiento()) && ((before.getFechanacimiento() == null) || (after.getFechanacimiento() == null))) {
                temp += "fechanacimiento = ?, ";
                lista.add(after.getFechanacimiento());
            }
        }
        if (before.getTipopersona() != after.getTipopersona()) {
            temp += "tipopersona = ?, ";
            lista.add(after.getTipopersona());
        }
        // Still equal to the bare prefix means no field differed, and the method returns an empty
        // string.
        if (!temp.equals("UPDATE talones.clientesportalguiasprepagadas SET ")) {
            // Removes the trailing comma and space left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND email = ?";
            // The key values come from the edited object and are appended after the changed values
            // so they fill the two WHERE placeholders in order.
            lista.add(after.getIdcliente());
            lista.add(after.getEmail());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
