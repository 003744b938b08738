/*
 * Reads and writes rows of siad.relacionprevalesalida followed by a per-instance table suffix,
 * where each row is identified by the pair idprevale and idvale. Every data method opens its own
 * connection for the injected server name and prepares a statement. It binds values in column
 * order and closes the result set, statement and connection in finally. SQL errors are logged and
 * reported as -1 or null instead of being thrown. Call setTabla before any statement that needs a
 * suffix. lastQuery keeps a readable copy of the last statement with its values filled in, and the
 * join overload of findBy builds one ModelMap per row through a chain of DAOs.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Relacionprevalesalida;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class RelacionprevalesalidaDao implements GenericDao<Relacionprevalesalida> {

    /**
     * Supplies a new connection for each call, and each method closes that connection before it
     * returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it is injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, used in error logs and exposed through
     * getLastQuery; each data method resets it to empty first, except getCurrentDate.
     */
    protected String lastQuery = "";
    /**
     * Stays null until setTabla runs; while it is null, sql() leaves the marker in the statement
     * text.
     */
    protected String tabla;
    /**
     * Each statement puts this instance's table suffix, set by setTabla, in place of the #&tabla&#
     * marker.
     */
    private static String GET_COUNT = "SELECT COUNT(*) FROM siad.relacionprevalesalida#&tabla&#";
    private static String FIND_BY_BASE = "SELECT * FROM siad.relacionprevalesalida#&tabla&#";
    private static String FIND_BY_ID = "SELECT * FROM siad.relacionprevalesalida#&tabla&# WHERE idprevale = ? AND idvale = ? ";
    /**
     * No column list is given, so the ten placeholders follow the table's column order: idprevale,
     * idvale, idsalida, idoficina, idoperador, idalmacen, fecha, hora, folio, tothem, which is the
     * order create binds them in.
     */
    private static String INSERT = "INSERT INTO siad.relacionprevalesalida#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static String DELETE = "DELETE FROM siad.relacionprevalesalida#&tabla&# WHERE idprevale = ? AND idvale = ? ";
    /**
     * Sets the eight non-key columns and then matches on the two keys, so this statement cannot
     * change idprevale or idvale.
     */
    private static String UPDATE = "UPDATE siad.relacionprevalesalida#&tabla&# SET idsalida = ?, idoficina = ?, idoperador = ?, idalmacen = ?, fecha = ?, hora = ?, folio = ?, tothem = ? WHERE idprevale = ? AND idvale = ?";

    /**
     * Guice injects both arguments; nothing here sets tabla, so the caller must set the suffix
     * afterwards.
     */
    @Inject
    public RelacionprevalesalidaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    // Sets the table suffix that each statement puts in place of the placeholder
    public void setTabla(String Anio) {
        this.tabla = Anio;
    }

    /**
     * Uses the calendar year of the date as the suffix, so a date in any year selects the table
     * named with that four-digit year.
     */
    public void setTabla(Date date) {
        setTabla(getTablaDate(date));
    }

    public String getTabla() {
        return tabla;
    }

    /** The statement with the suffix set by setTabla in place of the #&tabla&# marker. */
    private String sql(String template) {
        // Each call replaces every occurrence of the marker, so the same template gives a
        // different table after setTabla changes the suffix.
        return tabla == null ? template : template.replace("#&tabla&#", tabla);
    }

    /**
     * Calendar.getInstance uses the JVM default time zone, so for an instant close to New Year the
     * year, and therefore the table, depends on that zone.
     */
    private String getTablaDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        int year = cal.get(Calendar.YEAR);
        return String.valueOf(year);
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Relacionprevalesalida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1L;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(INSERT));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdprevale());
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdsalida());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdalmacen());
            // Dates and times are converted to their java.sql types, and a null field is bound as
            // SQL null through PreparedParams.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getFolio());
            pp.setString(i++, o.getTothem());
            // Built before the statement runs so that a failing insert is logged with its full
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(INSERT), pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Relacionprevalesalida obj) {
        lastQuery = "";
        int af = -1;
        Relacionprevalesalida original = find(obj);
        if (original != null) {
            Relacionprevalesalida o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(sql(UPDATE));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order follows the UPDATE template: eight SET values first, then the two
                // keys for the WHERE clause.
                pp.setInt(i++, o.getIdsalida());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdalmacen());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getFolio());
                pp.setString(i++, o.getTothem());
                pp.setString(i++, o.getIdprevale());
                pp.setString(i++, o.getIdvale());
                lastQuery = DBUtils.getQueryFromprepareStatement(sql(UPDATE), pp.getParamLIst());
                af = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by an update that lists only
                // the columns that differ from the stored row, or by an empty string when nothing
                // differs.
                if (af >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                af = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return af;
    }

    @Override
    public int remove(Relacionprevalesalida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(DELETE));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdprevale());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(DELETE), pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Relacionprevalesalida find(Relacionprevalesalida o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(sql(FIND_BY_ID));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdprevale());
            pp.setString(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(sql(FIND_BY_ID), pp.getParamLIst());
            rs = ps.executeQuery();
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
            // The WHERE keyword is added only when the criteria carries bound values. Otherwise
            // its text is appended as it is, for example criteria that contain only ordering.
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
                    // Values are bound by position starting at 1, so their order must match the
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
                // A new iterator is taken for each row, so every row walks the join list from the
                // first join again.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Relacionprevalesalida> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Relacionprevalesalida o = null;
        List<Relacionprevalesalida> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(sql(FIND_BY_BASE));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(sql(FIND_BY_BASE) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(sql(FIND_BY_BASE) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(sql(FIND_BY_BASE) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = sql(FIND_BY_BASE) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = sql(FIND_BY_BASE);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped by column name, so the column order of SELECT * does not
                // matter here.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Relacionprevalesalida> findAll() {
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in this instance's suffix table, optionally filtered by cb.
        return this.getCount(cb, sql(GET_COUNT));
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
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

    @Override
    public Relacionprevalesalida getEntityFromRS(ResultSet rs) throws SQLException {
        Relacionprevalesalida o = null;
        if (rs != null) {
            o = new Relacionprevalesalida();
            o.setIdprevale(rs.getString("idprevale"));
            o.setIdvale(rs.getString("idvale"));
            o.setIdsalida(rs.getInt("idsalida"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setFolio(rs.getInt("folio"));
            o.setTothem(rs.getString("tothem"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Relacionprevalesalida o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the first join is taken from the iterator. In
            // later calls the caller has already taken the join and passes it as actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Relacionprevalesalida();
            o.setIdprevale(rs.getString(alias + ".idprevale"));
            // index increases once per column read, ten per entity, and is passed on to the next
            // DAO; the values themselves are read by name, not by index.
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setIdsalida(rs.getInt(alias + ".idsalida"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setFolio(rs.getInt(alias + ".folio"));
            index++;
            o.setTothem(rs.getString(alias + ".tothem"));
            index++;
            // Only the innermost DAO in the chain creates the ModelMap, and each caller adds its
            // own model on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds the text of an update that lists only the columns whose values differ between before
     * and after, with the values filled in by DBUtils, for logging. For example, if only folio
     * changes from 5 to 6, the result sets folio alone and matches on the two keys.
     */
    private String getShortUpdate(Relacionprevalesalida before, Relacionprevalesalida after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siad.relacionprevalesalida" + tabla + " SET ";
        if (!before.getIdprevale().equals(after.getIdprevale())) {
            temp += "idprevale = ?, ";
            lista.add(after.getIdprevale());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getIdsalida() != after.getIdsalida()) {
            temp += "idsalida = ?, ";
            lista.add(after.getIdsalida());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        // Covers a non-null stored date that differs from the new one, including a new null. The
        // else branch covers a stored null replaced by a date. When both are null nothing is
        // added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Same three-way null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getFolio() != after.getFolio()) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        // Objects.equals compares tothem safely when either side is null.
        if (!java.util.Objects.equals(before.getTothem(), after.getTothem())) {
            temp += "tothem = ?, ";
            lista.add(after.getTothem());
        }
        // If the text still equals the bare prefix, no column changed and an empty string is
        // returned.
        if (!temp.equals("UPDATE siad.relacionprevalesalida" + tabla + " SET ")) {
            // Removes the trailing comma and space left by the last column that was appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprevale = ? AND idvale = ?";
            // The key values are added last so they line up with the two placeholders in the WHERE
            // clause.
            lista.add(after.getIdprevale());
            lista.add(after.getIdvale());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
