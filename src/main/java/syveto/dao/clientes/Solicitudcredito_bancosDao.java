/*
 * Reads and writes rows of clientes.solicitudcredito_bancos through JDBC and maps each row to a
 * Solicitudcredito_bancos model with nine columns. Every public operation opens its own connection
 * from persistencia for the injected server name. Each one closes its result set, statement and
 * connection in a finally block, so no connection outlives a call. Before executing, most methods
 * render their SQL with its bound values into lastQuery, which the SQLException handler logs and
 * getLastQuery exposes afterwards. Failures come back as -1 or null rather than as exceptions. The
 * join variant of findBy hands each row to getMapFromRS, which passes the row along a chain of
 * DAOs, one per Join.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_bancos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Solicitudcredito_bancosDao implements GenericDao<Solicitudcredito_bancos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the latest call on this instance. It starts empty and is
     * overwritten by create, edit, remove, find, findBy and getCount, but not by getCurrentDate.
     */
    protected String lastQuery = "";

    // Configurar los Querys
    private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_bancos";
    /**
     * Base SELECT that findBy(CriteriaBuilder) extends with criteria; getEntityFromRS reads its
     * columns by their plain names.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_bancos";
    private final static String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_bancos WHERE idsolicitudcredito_bancos = ? ";
    /**
     * The leading null leaves the key column for the database to fill; the eight placeholders
     * follow the order in which create binds the fields.
     */
    private final static String INSERT = "INSERT INTO clientes.solicitudcredito_bancos VALUES (null,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM clientes.solicitudcredito_bancos WHERE idsolicitudcredito_bancos = ? ";
    /**
     * Sets all eight non-key columns; the ninth placeholder is the key, which edit binds last.
     */
    private final static String UPDATE = "UPDATE clientes.solicitudcredito_bancos SET idsolicitudcredito = ?, idbanco = ?, banco = ?, telefono = ?, sucursal = ?, cuenta = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_bancos = ?";

    /**
     * Guice injects both arguments; the named binding supplies the server key that every method
     * passes to persistencia.connect.
     */
    @Inject
    public Solicitudcredito_bancosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Solicitudcredito_bancos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new row's
            // id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getBanco());
            pp.setString(i++, o.getTelefono());
            pp.setInt(i++, o.getSucursal());
            pp.setString(i++, o.getCuenta());
            // The model's java.util.Date values are converted through getTime into java.sql.Date
            // and Time; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before executing so that a failing statement is logged with its actual
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count. If the driver returns a generated key it
            // replaces that count, for example 1 becomes 57 for a new id 57. Otherwise the count
            // itself is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure, since a generated id or a row count is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Solicitudcredito_bancos obj) {
        lastQuery = "";
        // Loads the stored row first, with its own connection, so the changes can be compared
        // afterwards. If no row has this id, nothing is updated and -1 is returned.
        Solicitudcredito_bancos original = find(obj);
        if (original != null) {

            Solicitudcredito_bancos o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsolicitudcredito());
                pp.setInt(i++, o.getIdbanco());
                pp.setString(i++, o.getBanco());
                pp.setString(i++, o.getTelefono());
                pp.setInt(i++, o.getSucursal());
                pp.setString(i++, o.getCuenta());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key comes from obj and selects the row; the other eight values overwrite it
                // in full.
                pp.setInt(i++, o.getIdsolicitudcredito_bancos());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate never returns a negative count, so on success lastQuery is
                // replaced with the shorter statement listing only the changed columns. That text
                // is empty when nothing differs.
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
        // Reached only when find found no row or failed.
        return -1;
    }

    @Override
    public int remove(Solicitudcredito_bancos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is read from the argument; the other fields are ignored.
            pp.setInt(i++, o.getIdsolicitudcredito_bancos());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, 0 when the id does not exist.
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
    public Solicitudcredito_bancos find(Solicitudcredito_bancos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The argument only supplies the key; the parameter is reassigned to a freshly built
            // entity below.
            pp.setInt(i++, o.getIdsolicitudcredito_bancos());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // A missing row and an SQLException both yield null, so callers cannot tell them
                // apart.
                return null;
            }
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
        // A null JoinBuilder gives an empty list without opening a connection.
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
                // " WHERE " is inserted only when there are values to bind. Otherwise the criteria
                // text is appended straight after the join SQL with no separator.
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
                        // Values are bound positionally from 1, in the order the CriteriaBuilder
                        // lists them.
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
                // A fresh iterator is taken for every row, because getMapFromRS consumes one Join
                // per DAO in the chain.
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
    public List<Solicitudcredito_bancos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudcredito_bancos o = null;
        List<Solicitudcredito_bancos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same rule as the join variant: " WHERE " only when values exist, otherwise the
                // criteria text is appended as-is to FIND_BY_BASE.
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
            // An empty list means no matches; null means the query failed.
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
    public List<Solicitudcredito_bancos> findAll() {
        // A null CriteriaBuilder selects every row of the table without a filter.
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
                // rows stays 0 when the query returns no row, while -1 below marks an
                // SQLException.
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
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb.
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
            // Asks the database for its clock, so the result follows the server's time and not the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            // The literal SQL is logged because this method does not set lastQuery.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public Solicitudcredito_bancos getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudcredito_bancos o = null;
        // Reads the row the cursor is already on; the caller must have called next(). Columns are
        // read by plain name, and a SQL NULL in an int column becomes 0 under JDBC getInt rules.
        if (rs != null) {
            o = new Solicitudcredito_bancos();
            o.setIdsolicitudcredito_bancos(rs.getInt("idsolicitudcredito_bancos"));
            o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setBanco(rs.getString("banco"));
            o.setTelefono(rs.getString("telefono"));
            o.setSucursal(rs.getInt("sucursal"));
            o.setCuenta(rs.getString("cuenta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudcredito_bancos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a previous DAO called this one. On the first call the first Join
            // is taken from the iterator to supply this table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudcredito_bancos();

            // Columns are read by the label alias.column, so the SELECT built by the JoinBuilder
            // must expose them under those names.
            o.setIdsolicitudcredito_bancos(rs.getInt(alias + ".idsolicitudcredito_bancos"));
            // index is not used for reading here; it only advances by one per column. From a start
            // of 1 it reaches 10 after these nine columns and is then passed to the next DAO.
            index++;
            o.setIdsolicitudcredito(rs.getInt(alias + ".idsolicitudcredito"));
            index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;
            o.setBanco(rs.getString(alias + ".banco"));
            index++;
            o.setTelefono(rs.getString(alias + ".telefono"));
            index++;
            o.setSucursal(rs.getInt(alias + ".sucursal"));
            index++;
            o.setCuenta(rs.getString(alias + ".cuenta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the chain with a RuntimeException; findBy
                // catches it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector using the class stored on the
                // Join, then given the same row, the advanced index and the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // No further joins: this DAO is last in the chain and starts an empty map for the
                // callers to fill.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that lists only the columns whose values differ between the stored and the
     * edited entity, with the values from after. It is used only to set lastQuery after a
     * successful edit.
     */
    private String getShortUpdate(Solicitudcredito_bancos before, Solicitudcredito_bancos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.solicitudcredito_bancos SET ";
        // int fields are compared with != and String fields with equals.
        if (before.getIdsolicitudcredito_bancos() != after.getIdsolicitudcredito_bancos()) {
            temp += "idsolicitudcredito_bancos = ?, ";
            lista.add(after.getIdsolicitudcredito_bancos());
        }
        if (before.getIdsolicitudcredito() != after.getIdsolicitudcredito()) {
            temp += "idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (!before.getBanco().equals(after.getBanco())) {
            temp += "banco = ?, ";
            lista.add(after.getBanco());
        }
        if (!before.getTelefono().equals(after.getTelefono())) {
            temp += "telefono = ?, ";
            lista.add(after.getTelefono());
        }
        if (before.getSucursal() != after.getSucursal()) {
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        if (!before.getCuenta().equals(after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        // The first branch catches a changed or cleared date when before has one. The else-if
        // catches a date newly set when before was null. When both are null, before != after is
        // false and the column is left out.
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
        // For example, if only banco changed, temp is "...SET banco = ?, ". Trimming two
        // characters drops the trailing comma and space, and the WHERE adds the key, so the list
        // holds the new banco followed by the id.
        if (!temp.equals("UPDATE clientes.solicitudcredito_bancos SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitudcredito_bancos = ?";
            lista.add(after.getIdsolicitudcredito_bancos());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No column differed, so there is no statement to render and an empty string is returned.
        return "";
    }

}
