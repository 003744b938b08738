/*
 * Reads and writes rows of the ventascallcenter.ventacallcenter table as Ventacallcenter objects.
 * Each database method opens its own connection through Persistencia for the injected server name,
 * runs one prepared statement, and closes the result set, statement and connection in finally. SQL
 * errors are logged together with the rendered query and reported through sentinel returns, -1 or
 * null, instead of being thrown. lastQuery is instance state that most methods reset and then fill
 * with the SQL they ran, so a DAO shared across threads can report another call's query. The join
 * variant of findBy chains getMapFromRS through other DAOs obtained from the injector.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Ventacallcenter;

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
import java.util.Objects;
import java.util.logging.Level;

public class VentacallcenterDao implements GenericDao<Ventacallcenter> {

    /**
     * Source of connections; every call opens a new one with connect(server) and closes it itself,
     * so no connection outlives a method.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to connect on every call, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Rendered SQL, with values inlined, of the latest statement this instance prepared;
     * getCurrentDate does not reset or set it.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria text is appended to it as in the findBy methods.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.ventacallcenter";
    private static final String FIND_BY_BASE = "SELECT * FROM ventascallcenter.ventacallcenter";
    private static final String FIND_BY_ID = "SELECT * FROM ventascallcenter.ventacallcenter WHERE idfolio = ? ";
    /**
     * The leading null fills the first column, and the twelve placeholders depend on the table's
     * column order matching the binding order in create.
     */
    private static final String INSERT = "INSERT INTO ventascallcenter.ventacallcenter VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM ventascallcenter.ventacallcenter WHERE idfolio = ? ";
    /**
     * Thirteen placeholders: twelve columns in the same order create binds them, then idfolio for
     * the WHERE, which edit binds last.
     */
    private static final String UPDATE = "UPDATE ventascallcenter.ventacallcenter SET foliopreventa = ?, idejecutivo = ?, tiposervicio = ?, cla_talon = ?, idcliente = ?, fechamod = ?, horamod = ?, foliocotizacion = ?, idoficina = ?, condicionpago = ?, metodopago = ?, tiposeguro = ? WHERE idfolio = ?";

    @Inject
    public VentacallcenterDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the generated key, the update count when the driver returns no
     * key, or -1 when an SQLException is logged.
     */
    @Override
    public long create(Ventacallcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getFoliopreventa());
            pp.setInt(i++, o.getIdejecutivo());
            pp.setInt(i++, o.getTiposervicio());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdcliente());
            // Converting through getTime accepts any java.util.Date and passes a null date through
            // as a SQL null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getFoliocotizacion());
            pp.setInt(i++, o.getIdoficina());
            pp.setInt(i++, o.getCondicionpago());
            pp.setInt(i++, o.getMetodopago());
            pp.setInt(i++, o.getTiposeguro());
            // Rendered before execution so that a failing insert is logged with the exact values
            // bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the update count (1 for a one-row insert) until a generated key replaces it;
            // with no key row, that count is returned.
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

    /**
     * Loads the stored row first with find, which also resets lastQuery; if no row exists or find
     * fails, the method returns -1 without issuing the UPDATE. Otherwise it returns the rows
     * affected, or -1 on an SQLException.
     */
    @Override
    public int edit(Ventacallcenter obj) {
        lastQuery = "";
        Ventacallcenter original = this.find(obj);

        if (original != null) {
            Ventacallcenter o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getFoliopreventa());
                pp.setInt(i++, o.getIdejecutivo());
                pp.setInt(i++, o.getTiposervicio());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdcliente());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getFoliocotizacion());
                pp.setInt(i++, o.getIdoficina());
                pp.setInt(i++, o.getCondicionpago());
                pp.setInt(i++, o.getMetodopago());
                pp.setInt(i++, o.getTiposeguro());
                // idfolio goes last to match the WHERE placeholder, so the row is located by the
                // key of obj and every other column is overwritten.
                pp.setInt(i++, o.getIdfolio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate reports zero or more rows here, so after any completed update
                // lastQuery becomes the diff-only statement, which is "" when no field changed.
                if (key >= 0) {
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
    public int remove(Ventacallcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfolio());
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
    public Ventacallcenter find(Ventacallcenter o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdfolio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * Returns an empty list at once when jb is null, before lastQuery is reset, so lastQuery then
     * keeps the previous call's text. Catching Exception instead of SQLException also turns
     * injector, reflection and join-configuration failures into a null result.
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

            // Three shapes: no criteria gives the bare join query; a non-empty value list adds "
            // WHERE " plus the criteria; otherwise the criteria text is appended with no
            // separator, so it must bring its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            //Se completan los parámetros ? en el query
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must follow the order of
                    // the ? marks in getPreparedCriteria.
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
                // A fresh iterator for each row makes every row walk the join chain from the first
                // Join, with the column index starting at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            // Callers get an empty list for no matching rows or a null jb, and null when an
            // exception was logged.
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
    public List<Ventacallcenter> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ventacallcenter o = null;
        List<Ventacallcenter> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            //Se completan los parámetros ? en el query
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
    public List<Ventacallcenter> findAll() {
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
            } else if (cb != null && cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            //Se completan los parámetros ? en el query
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
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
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
    public Ventacallcenter getEntityFromRS(ResultSet rs) throws SQLException {
        Ventacallcenter o = null;
        if (rs != null) {
            o = new Ventacallcenter();
            
            o.setIdfolio(rs.getInt("idfolio"));
            o.setFoliopreventa(rs.getString("foliopreventa"));
            o.setIdejecutivo(rs.getInt("idejecutivo"));
            o.setTiposervicio(rs.getInt("tiposervicio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFoliocotizacion(rs.getString("foliocotizacion"));
            o.setIdoficina(rs.getInt("idoficina"));
            o.setCondicionpago(rs.getInt("condicionpago"));
            o.setMetodopago(rs.getInt("metodopago"));
            o.setTiposeguro(rs.getInt("tiposeguro"));
            
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Ventacallcenter o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ventacallcenter();
            
            o.setIdfolio(rs.getInt(alias + ".idfolio"));
            // index advances once per column, thirteen in all, and the total is passed to the next
            // DAO in the chain.
            index++;
            o.setFoliopreventa(rs.getString(alias + ".foliopreventa"));
            index++;
            o.setIdejecutivo(rs.getInt(alias + ".idejecutivo"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setFoliocotizacion(rs.getString(alias + ".foliocotizacion"));
            index++;
            o.setIdoficina(rs.getInt(alias + ".idoficina"));
            index++;
            o.setCondicionpago(rs.getInt(alias + ".condicionpago"));
            index++;
            o.setMetodopago(rs.getInt(alias + ".metodopago"));
            index++;
            o.setTiposeguro(rs.getInt(alias + ".tiposeguro"));
            index++;
            
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the mapping with a RuntimeException, which the
                // join findBy catches and turns into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Each DAO in the chain is resolved from the injector per row, so it is configured
                // with its own Persistencia and server.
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
     * Renders an UPDATE naming only the columns whose values differ between before and after, for
     * logging. Example: idfolio 7 and metodopago changed from 2 to 3 gives "UPDATE
     * ventascallcenter.ventacallcenter SET metodopago = ? WHERE idfolio = ?" rendered with values
     * [3, 7].
     */
    private String getShortUpdate(Ventacallcenter before, Ventacallcenter after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE ventascallcenter.ventacallcenter SET ";

        // edit loads before by after's idfolio, so after a successful find the two keys match and
        // this branch adds nothing.
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }

        if (!Objects.equals(before.getFoliopreventa(), after.getFoliopreventa())) {
            temp += "foliopreventa = ?, ";
            lista.add(after.getFoliopreventa());
        }

        if (before.getIdejecutivo() != after.getIdejecutivo()) {
            temp += "idejecutivo = ?, ";
            lista.add(after.getIdejecutivo());
        }

        if (before.getTiposervicio() != after.getTiposervicio()) {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }

        if (!Objects.equals(before.getCla_talon(), after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        // The first branch covers a non-null stored value that differs, including a null new one;
        // the else-if covers a null stored value with a non-null new one; two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        // Same null-aware comparison as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if (!Objects.equals(before.getFoliocotizacion(), after.getFoliocotizacion())) {
            temp += "foliocotizacion = ?, ";
            lista.add(after.getFoliocotizacion());
        }

        if (before.getIdoficina() != after.getIdoficina()) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        if (before.getCondicionpago() != after.getCondicionpago()) {
            temp += "condicionpago = ?, ";
            lista.add(after.getCondicionpago());
        }

        if (before.getMetodopago() != after.getMetodopago()) {
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }

        if (before.getTiposeguro() != after.getTiposeguro()) {
            temp += "tiposeguro = ?, ";
            lista.add(after.getTiposeguro());
        }

        // Still equal to the bare prefix means no column differed, so no WHERE is added.
        if (!temp.equals("UPDATE ventascallcenter.ventacallcenter SET ")) {
            // drop the trailing ", "
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfolio = ?";
            // Appended after every SET value to match the final ? in the WHERE clause.
            lista.add(after.getIdfolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        // An unchanged row yields "", and edit stores that as lastQuery.
        return "";
    }
}
