/*
 * Reads and writes rows of clientes.ejecutivos_clientes over JDBC and maps each row to an
 * Ejecutivos_clientes identified by the triple idejecutivo, idcliente, idoficina. Every public
 * operation opens its own connection from Persistencia for the injected server name, binds
 * parameters in column order, and closes result set, statement and connection in finally. Before
 * executing, most operations store a readable form of their SQL in lastQuery for getLastQuery, and
 * edit swaps it for a changed-columns-only UPDATE built by getShortUpdate. Failures are logged and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Ejecutivos_clientes;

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

/**
 * Clase DAO para la clase Ejecutivos_clientes
 */
public class Ejecutivos_clientesDao implements GenericDao<Ejecutivos_clientes> {

    /**
     * Source of connections; every method calls connect(server) once and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent call's SQL text on this instance; each method except
     * getCurrentDate resets it to empty before doing anything else.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended after it, so it has no trailing clause of
     * its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.ejecutivos_clientes";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.ejecutivos_clientes";


    private static final String FIND_BY_ID = "SELECT * FROM clientes.ejecutivos_clientes WHERE idejecutivo = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * The first value is a literal null so the database fills the first column; the twelve
     * placeholders must follow the remaining columns in table order, which is the order create
     * binds them.
     */
    private static final String INSERT = "INSERT INTO clientes.ejecutivos_clientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.ejecutivos_clientes WHERE idejecutivo = ? AND idcliente = ? AND idoficina = ? ";
    /**
     * Ten SET placeholders come first and the three key placeholders last; edit binds in exactly
     * that order, so reordering either side misassigns columns.
     */
    private static final String UPDATE = "UPDATE clientes.ejecutivos_clientes SET nombre = ?, apepaterno = ?, apematerno = ?, usuario = ?, pass = ?, fechapassword = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idejecutivo = ? AND idcliente = ? AND idoficina = ?";

    /**
     * Guice supplies both arguments; server is the value bound under the name "Server13" and
     * selects which database persistencia connects to.
     */
    @Inject
    public Ejecutivos_clientesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Ejecutivos_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return anything.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
              pp.setInt(i++, o.getIdcliente());
              pp.setString(i++, o.getIdoficina());
              pp.setString(i++, o.getNombre());
              pp.setString(i++, o.getApepaterno());
              pp.setString(i++, o.getApematerno());
              pp.setString(i++, o.getUsuario());
              pp.setString(i++, o.getPass());
                // The java.util.Date is copied into a java.sql.Date through its epoch
                // milliseconds; a null date is handed on as null.
                pp.setDate(i++, o.getFechapassword() != null ? new Date(o.getFechapassword().getTime())  : null);
              pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime())  : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
              pp.setInt(i++, o.getEstatus());
              // Built before execution, so getLastQuery shows the attempted insert even when
              // executeUpdate throws.
              lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
              // key first holds the affected row count, 1 for this single-row insert, and is
              // replaced by the first generated-key column if a key row comes back, e.g. 1 becomes
              // 57.
              long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Ejecutivos_clientes obj) {
        lastQuery = "";
        // The stored row is kept as the "before" side for getShortUpdate; find overwrites
        // lastQuery, which is why it is reset again by the bind step below.
        Ejecutivos_clientes original = find(obj);
        if (original != null) {
            Ejecutivos_clientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
              pp.setString(i++, o.getNombre());
              pp.setString(i++, o.getApepaterno());
              pp.setString(i++, o.getApematerno());
              pp.setString(i++, o.getUsuario());
              pp.setString(i++, o.getPass());
                pp.setDate(i++, o.getFechapassword() != null ? new Date(o.getFechapassword().getTime())  : null);
              pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime())  : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
              pp.setInt(i++, o.getEstatus());
              pp.setLong(i++, o.getIdejecutivo());
              pp.setInt(i++, o.getIdcliente());
              pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the matched row count, so 0 means the row vanished between
                // find and update.
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with the diff text; if only nombre changed,
                    // lastQuery becomes an UPDATE setting just nombre, and if nothing changed it
                    // becomes empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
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
    public int remove(Ejecutivos_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdejecutivo());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // lastQuery already holds the statement with its bound values at this point, so the
            // log shows the exact key that failed.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Ejecutivos_clientes find(Ejecutivos_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdejecutivo());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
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
                // " WHERE " is inserted only when the criteria carry values; otherwise
                // getPreparedCriteria is appended directly and must bring its own leading space or
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order to placeholders 1..n, so the criteria text must
                // list its placeholders in the same order.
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
                // Each row gets a fresh iterator from getJoinList and starts at column 1; this DAO
                // takes the first join for its own alias and passes the rest down the chain.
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
    public List<Ejecutivos_clientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ejecutivos_clientes o = null;
        List<Ejecutivos_clientes> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ejecutivos_clientes> findAll() {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) base, so cb narrows the count to the same rows
        // findBy(cb) would return.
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
    public Ejecutivos_clientes getEntityFromRS(ResultSet rs) throws SQLException {
        Ejecutivos_clientes o = null;
        if (rs != null) {
            o = new Ejecutivos_clientes();
              o.setIdejecutivo(rs.getLong("idejecutivo"));
              o.setIdcliente(rs.getInt("idcliente"));
              o.setIdoficina(rs.getString("idoficina"));
              o.setNombre(rs.getString("nombre"));
              o.setApepaterno(rs.getString("apepaterno"));
              o.setApematerno(rs.getString("apematerno"));
              o.setUsuario(rs.getString("usuario"));
              o.setPass(rs.getString("pass"));
              o.setFechapassword(rs.getDate("fechapassword"));
              o.setIdpersonal(rs.getInt("idpersonal"));
              o.setFechamod(rs.getDate("fechamod"));
              o.setHoramod(rs.getTime("horamod"));
              o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ejecutivos_clientes o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ejecutivos_clientes();
              o.setIdejecutivo(rs.getLong(alias + ".idejecutivo"));
              index++;
              o.setIdcliente(rs.getInt(alias + ".idcliente"));
              index++;
              o.setIdoficina(rs.getString(alias + ".idoficina"));
              index++;
              o.setNombre(rs.getString(alias + ".nombre"));
              index++;
              o.setApepaterno(rs.getString(alias + ".apepaterno"));
              index++;
              o.setApematerno(rs.getString(alias + ".apematerno"));
              index++;
              o.setUsuario(rs.getString(alias + ".usuario"));
              index++;
              o.setPass(rs.getString(alias + ".pass"));
              index++;
              o.setFechapassword(rs.getDate(alias + ".fechapassword"));
              index++;
              o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
              index++;
              o.setFechamod(rs.getDate(alias + ".fechamod"));
              index++;
              o.setHoramod(rs.getTime(alias + ".horamod"));
              index++;
              o.setEstatus(rs.getInt(alias + ".estatus"));
              index++;
            // El siguiente join lo arma su propio DAO
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the chain stops with a
                // RuntimeException that findBy turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by its class so it gets its own
                // injected dependencies; it shares this ResultSet and iterator, whose position
                // records how far the chain has progressed.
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
     * Builds the text of an UPDATE that sets only the columns whose values differ, using after's
     * values. It is never executed; edit uses it only for lastQuery. String fields are compared
     * with equals on before's value, so before must have non-null strings.
     */
    private String getShortUpdate(Ejecutivos_clientes before, Ejecutivos_clientes after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE clientes.ejecutivos_clientes SET ";
        if (before.getIdejecutivo() != after.getIdejecutivo()) {
            temp += "idejecutivo = ?, ";
            lista.add(after.getIdejecutivo());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())) {
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())) {
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getUsuario().equals(after.getUsuario())) {
            temp += "usuario = ?, ";
            lista.add(after.getUsuario());
        }
        if (!before.getPass().equals(after.getPass())) {
            temp += "pass = ?, ";
            lista.add(after.getPass());
        }
        // Nullable dates take two branches: the first catches a non-null before that differs,
        // including a null after; the second catches a null before with a non-null after. Both
        // null adds nothing, e.g. null to 2-Mar is caught by the second branch.
        if (before.getFechapassword() != null && !before.getFechapassword().equals(after.getFechapassword())) {
            temp += "fechapassword = ?, ";
            lista.add(after.getFechapassword());
        } else if (before.getFechapassword() != after.getFechapassword() && (before.getFechapassword() == null || after.getFechapassword() == null)) {
            temp += "fechapassword = ?, ";
            lista.add(after.getFechapassword());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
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
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Equality with the bare prefix means no column differed, so "" is returned; otherwise
        // substring drops the trailing ", " left by the last SET entry.
        if (!temp.equals("UPDATE clientes.ejecutivos_clientes SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idejecutivo = ? AND idcliente = ? AND idoficina = ?";
            // Key values are taken from after and appended last so they line up with the three
            // WHERE placeholders.
            lista.add(after.getIdejecutivo());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
