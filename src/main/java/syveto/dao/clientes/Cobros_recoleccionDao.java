/*
 * Reads and writes rows of the clientes.cobros_recoleccion table, each identified by the composite
 * key idoficina, idcliente and idoficinacliente. Every method that touches the database opens its
 * own connection through persistencia for the injected server name, binds values through
 * PreparedParams, and closes the statement, result set and connection in a finally block. SQL
 * failures are logged through LoggerUtils and reported to the caller as -1 or null instead of
 * being thrown. The instance field lastQuery is overwritten by most calls with a readable form of
 * the statement just run, so getLastQuery only describes the latest call on this instance. Join
 * queries build a ModelMap by chaining getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobros_recoleccion;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Stateless apart from lastQuery, which each query method resets to an empty string before
 * building its statement.
 */
public class Cobros_recoleccionDao implements GenericDao<Cobros_recoleccion> {

    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server13 and passed to persistencia.connect on every
     * database call.
     */
    protected String server;
    /**
     * Holds the last statement with its parameter values filled in by DBUtils, so a failure log or
     * a caller can show exactly what ran.
     */
    protected String lastQuery;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobros_recoleccion";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.cobros_recoleccion";
    /**
     * The three key placeholders are bound in the order idoficina, idcliente, idoficinacliente,
     * the same order used by DELETE and by the WHERE part of UPDATE.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.cobros_recoleccion WHERE idoficina = ?"
        		+ " AND idcliente = ?"
        		+ " AND idoficinacliente = ? ";
    /**
     * No column list is given, so create must bind the seven values in the table's own column
     * order: idoficina, idcliente, idoficinacliente, importe, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.cobros_recoleccion VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.cobros_recoleccion WHERE idoficina = ?"
        		+ " AND idcliente = ?"
        		+ " AND idoficinacliente = ? ";
    /**
     * Only the four non-key columns are set; the key columns appear only in the WHERE clause, so
     * edit cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE clientes.cobros_recoleccion "
        		+ "SET importe = ?,"
        		+ " idpersonal = ?,"
        		+ " fechamod = ?,"
        		+ " horamod = ? "
        		+ "WHERE idoficina = ?"
        		+ " AND idcliente = ?"
        		+ " AND idoficinacliente = ?";

    @Inject
    public Cobros_recoleccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cobros_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so the finally block releases it on both the
        // success and the SQLException path.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // idoficina
            pp.setString(i++, o.getIdoficina());
            // idcliente
            pp.setInt(i++, o.getIdcliente());
            // idoficinacliente
            pp.setString(i++, o.getIdoficinacliente());
            // importe
            pp.setDouble(i++, o.getImporte());
            // idpersonal
            pp.setInt(i++, o.getIdpersonal());
            // fechamod
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is filled before execution so that the catch block logs the failing
            // statement together with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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
    public int edit(Cobros_recoleccion obj) {
        lastQuery = "";
        // The stored row is loaded first; when no row has this key, or the lookup fails, -1 is
        // returned and no UPDATE is sent. The loaded row is also kept as the before image for
        // getShortUpdate.
        Cobros_recoleccion original = this.find(obj);
        if (original != null) {
            Cobros_recoleccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // importe
                pp.setDouble(i++, o.getImporte());
                // idpersonal
                pp.setInt(i++, o.getIdpersonal());
                // fechamod
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                // horamod
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // idoficina
                pp.setString(i++, o.getIdoficina());
                // idcliente
                pp.setInt(i++, o.getIdcliente());
                // idoficinacliente
                pp.setString(i++, o.getIdoficinacliente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement naming only the columns
                // that changed. For example, if only importe went from 100.0 to 150.0, it reads as
                // an UPDATE setting importe alone, followed by the key WHERE clause. If nothing
                // differs, lastQuery becomes an empty string.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(Cobros_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // idoficina
            pp.setString(i++, o.getIdoficina());
            // idcliente
            pp.setInt(i++, o.getIdcliente());
            // idoficinacliente
            pp.setString(i++, o.getIdoficinacliente());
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
    public Cobros_recoleccion find(Cobros_recoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // idoficina
            pp.setString(i++, o.getIdoficina());
            // idcliente
            pp.setInt(i++, o.getIdcliente());
            // idoficinacliente
            pp.setString(i++, o.getIdoficinacliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
        if (jb == null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly after the join SQL with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                // Values are bound positionally from 1 in list order, so they must match the order
                // of the placeholders in getPreparedCriteria.
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts again at column index 1 with a fresh iterator over the join list
                // and no current join, so the first join supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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
    public List<Cobros_recoleccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cobros_recoleccion o = null;
        List<Cobros_recoleccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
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
    public List<Cobros_recoleccion> findAll() {
        // Delegates with null criteria, so every row of the table is returned.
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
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
        // Counts with the table's COUNT(*) statement as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With no criteria the count covers the whole table.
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
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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
    public Cobros_recoleccion getEntityFromRS(ResultSet rs) throws SQLException {
        Cobros_recoleccion o = null;
        if (rs != null) {
            o = new Cobros_recoleccion();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
        throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cobros_recoleccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                 Join j = join.next();
                 alias = j.getAlias();
            }
            o = new Cobros_recoleccion();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each join after the first must name a DAO class, because that class is what the
                // injector resolves to continue the chain.
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the stored row with the new values and builds a statement only for the fields that
     * differ. Strings are compared with equals on the before value, and numbers with != (importe
     * as a double, so 100.0 and 100.00 count as equal). For the date and time fields, the first
     * branch covers a non-null before value that differs from the after value, and the else-if
     * covers exactly one side being null; when both are null, nothing is added.
     */
    private String getShortUpdate(Cobros_recoleccion before, Cobros_recoleccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.cobros_recoleccion SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                    && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                    && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Any change leaves a trailing comma and space, which are cut off by dropping the last two
        // characters before the key clause is added. The key values are taken from the after
        // object and filled in by DBUtils in the same order as the placeholders.
        if (!temp.equals("UPDATE clientes.cobros_recoleccion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND idcliente = ? AND idoficinacliente = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficinacliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
    }
}
