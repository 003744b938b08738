/*
 * Reads and writes rows of the clientes.parametros_clientehistorico table over JDBC, keyed by
 * idhistorico, and can also map joined rows into a ModelMap. Every public method that touches the
 * database gets its own connection from persistencia.connect(server), binds values in placeholder
 * order and closes the result set, statement and connection in finally. Failures are logged with
 * the rendered SQL in lastQuery and reported as -1 or null instead of being thrown. edit calls
 * find first to load the stored row, and after the update it stores only a diff of changed columns
 * in lastQuery. Join queries pass one result set and one join iterator through a chain of DAO
 * instances taken from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Parametros_clientehistorico;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Parametros_clientehistoricoDao implements GenericDao<Parametros_clientehistorico> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Connection target given to persistencia.connect, injected from the "Server13" named binding.
     */
    protected String server;
    /**
     * SQL text of the latest statement with its values filled in, read through getLastQuery and
     * passed to the error log; most methods reset it to empty first, but getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.parametros_clientehistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.parametros_clientehistorico";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idhistorico = ? ";
    /**
     * No column list, so the values are matched to the table's column order; the null fills the
     * first column and the seven placeholders take idcliente, idoficina, idparametro, valor,
     * idpersonal, fechamod and horamod in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO clientes.parametros_clientehistorico VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.parametros_clientehistorico WHERE idhistorico = ? ";
    /**
     * Eight placeholders: the seven data columns in the INSERT order, then idhistorico for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.parametros_clientehistorico SET idcliente = ?, idoficina = ?, idparametro = ?, valor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idhistorico = ?";

    /**
     * Guice builds this DAO with the shared Persistencia and the server name bound as "Server13".
     */
    @Inject
    public Parametros_clientehistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated key if the driver reports one; if not, it returns
     * the executeUpdate count, normally 1, and on SQLException it returns -1. The idhistorico of o
     * is ignored.
     */
    @Override
    public long create(Parametros_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // IDCLIENTE
            pp.setInt(i++, o.getIdcliente());
            // IDOFICINA
            pp.setString(i++, o.getIdoficina());
            // IDPARAMETRO
            pp.setInt(i++, o.getIdparametro());
            // VALOR
            pp.setString(i++, o.getValor());
            // IDPERSONAL
            pp.setInt(i++, o.getIdpersonal());
            // FECHAMOD
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            // HORAMOD
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that the catch block can log the exact statement and
            // values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced only when getGeneratedKeys
            // yields a row.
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

    /**
     * Updates the row with obj's idhistorico and returns the affected row count, or -1 if that row
     * does not exist or an SQLException occurs. The existence check runs on its own connection
     * through find before this method opens a second one.
     */
    @Override
    public int edit(Parametros_clientehistorico obj) {
        lastQuery = "";
        // find also gives the stored values that getShortUpdate later compares with obj.
        Parametros_clientehistorico original = find(obj);
        if (original != null) {
            Parametros_clientehistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // IDCLIENTE
                pp.setInt(i++, o.getIdcliente());
                // IDOFICINA
                pp.setString(i++, o.getIdoficina());
                // IDPARAMETRO
                pp.setInt(i++, o.getIdparametro());
                // VALOR
                pp.setString(i++, o.getValor());
                // IDPERSONAL
                pp.setInt(i++, o.getIdpersonal());
                // FECHAMOD
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                // HORAMOD
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                // Bound last because the WHERE placeholder comes after the seven SET placeholders.
                pp.setLong(i++, o.getIdhistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any successful run
                // lastQuery is replaced by the diff of changed columns, which is empty when
                // nothing differed.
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
     * Deletes by idhistorico alone and returns the affected row count: 0 when no row matched, -1
     * on SQLException.
     */
    @Override
    public int remove(Parametros_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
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
     * Only o's idhistorico is read; the result is a new object built from the stored row, or null
     * when no row matches or the query fails.
     */
    @Override
    public Parametros_clientehistorico find(Parametros_clientehistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning the parameter does not change the caller's object; the found row reaches
            // the caller only through the return value.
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
     * Runs the JoinBuilder's SELECT, adds the criteria if given, and turns each row into a
     * ModelMap through getMapFromRS. A null jb returns an empty list without touching the database
     * or lastQuery, while any exception returns null.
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
                // " WHERE " is added only when the criteria carries values; otherwise its prepared
                // text is appended directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so the list must follow the
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list and a null current join, so
                // this DAO takes the first join's alias and each later join is handled by its own
                // DAO.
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
     * Same criteria composition as the join version, applied to SELECT * on this table. A null cb
     * returns every row, and an SQLException returns null rather than an empty list.
     */
    @Override
    public List<Parametros_clientehistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Parametros_clientehistorico o = null;
        List<Parametros_clientehistorico> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run the bare SELECT, so every row of the table is loaded.
     */
    @Override
    public List<Parametros_clientehistorico> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement whose first column of its first row is returned as an int.
     * Criteria are appended with the same WHERE rule as findBy; the result is 0 if no row comes
     * back and -1 on SQLException.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts over this table using GET_COUNT as the base query.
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
     * Takes the time from the database rather than the JVM clock and returns the JDBC Timestamp as
     * a java.util.Date; it returns null when no row comes back or the query fails.
     */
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have moved rs
     * onto a row. A null rs gives null, and SQL NULL in the int columns becomes 0 through getInt.
     */
    @Override
    public Parametros_clientehistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Parametros_clientehistorico o = null;
        if (rs != null) {
            o = new Parametros_clientehistorico();
            o.setIdhistorico(rs.getLong("idhistorico"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdparametro(rs.getInt("idparametro"));
            o.setValor(rs.getString("valor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from columns qualified by the join alias, then passes the same
     * rs, index and iterator to the next join's DAO. The last DAO in the chain creates the
     * ModelMap, and each level adds its model as the calls return. Example: with joins [a, b],
     * this call takes alias a, the DAO for b reads the b.* columns, finds no further join, creates
     * the map and adds b, and this level then adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametros_clientehistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A given current join means an earlier DAO already took it from the iterator; with
            // none, this call is the head of the chain and takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Parametros_clientehistorico();
            // IDHISTORICO
            o.setIdhistorico(rs.getLong(alias + ".idhistorico"));
            // Columns are read by name, but index still advances once per column, so a start of 1
            // reaches 9 before it is handed to the next DAO.
            index++;
            // IDCLIENTE
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            // IDOFICINA
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // IDPARAMETRO
            o.setIdparametro(rs.getInt(alias + ".idparametro"));
            index++;
            // VALOR
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            // IDPERSONAL
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // FECHAMOD
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            // HORAMOD
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // The next join must name a DAO class, because the chain cannot go on without one.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("rawtypes")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Reached at the end of the chain; the map created here is returned back through
                // every earlier DAO.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces the UPDATE text for logging only, listing just the columns that differ between the
     * stored row and the new values, plus the idhistorico WHERE clause, and returns "" when
     * nothing differs. Example: if only valor changes from "A" to "B", the rendered text is SET
     * valor = B WHERE idhistorico = id.
     */
    private String getShortUpdate(Parametros_clientehistorico before, Parametros_clientehistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.parametros_clientehistorico SET ";
        // IDHISTORICO
        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        // IDCLIENTE
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // IDOFICINA
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // IDPARAMETRO
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        // VALOR
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        // IDPERSONAL
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // FECHAMOD
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // HORAMOD
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the text still equals the bare prefix, no column changed.
        if (!temp.equals("UPDATE clientes.parametros_clientehistorico SET ")) {
            // Removes the trailing ", " left by the last SET entry before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE " + "idhistorico" + " = ?";
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
