/*
 * Reads and writes rows of the talones.autorizacion_ajuste table through JDBC prepared statements.
 * Rows are identified by seven key columns: idoficina, no_guia, cla_talon, folioviaje,
 * noeconomico, fechamod and horamod. Each database method opens its own connection from
 * persistencia for the injected server name and closes the result set, statement and connection in
 * a finally block. Most of them first store a readable copy of the SQL, with values filled in, in
 * lastQuery so that the error log can show it. SQL errors are logged and turned into -1 or null
 * instead of being thrown. edit depends on find, and getMapFromRS can hand off to other DAOs to
 * build joined results.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacion_ajuste;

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
 * lastQuery is instance state that every operation overwrites, so after a call it describes only
 * the most recent statement run through this object.
 */
public class Autorizacion_ajusteDao implements GenericDao<Autorizacion_ajuste> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Each operation resets this to an empty string first, so a failure that happens before the
     * SQL text is built logs an empty query rather than a stale one.
     */
    protected String lastQuery = "";

    /**
     * Base query for getCount(cb). The criteria text is appended to it, so it deliberately has no
     * WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacion_ajuste";
    /**
     * Has no WHERE clause so that findBy can append " WHERE " plus the criteria, or the raw
     * criteria text.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM talones.autorizacion_ajuste";
    /**
     * The seven key columns in the order that find, remove and edit bind them. Changing the order
     * here means changing every binding sequence as well.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacion_ajuste WHERE idoficina = ? AND no_guia = ? AND cla_talon = ? AND folioviaje = ? AND noeconomico = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Has no column list, so the twelve values bind by the table's own column order. create sets
     * them in the sequence idoficina, no_guia, cla_talon, folioviaje, noeconomico,
     * tipoautorizacion, ajusteencontrado, ajusteaplicado, idpersonal, fechamod, horamod,
     * observaciones.
     */
    private static final String INSERT = "INSERT INTO talones.autorizacion_ajuste VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizacion_ajuste WHERE idoficina = ? AND no_guia = ? AND cla_talon = ? AND folioviaje = ? AND noeconomico = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Only the five non-key columns are set. The key columns appear solely in the WHERE clause, so
     * edit cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE talones.autorizacion_ajuste SET tipoautorizacion = ?, ajusteencontrado = ?, ajusteaplicado = ?, idpersonal = ?, observaciones = ? WHERE idoficina = ? AND no_guia = ? AND cla_talon = ? AND folioviaje = ? AND noeconomico = ? AND fechamod = ? AND horamod = ?";

    /**
     * Guice supplies both values. The server name bound as "Server23" is passed to
     * persistencia.connect on every call, so all operations go to that one server.
     */
    @Inject
    public Autorizacion_ajusteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Autorizacion_ajuste o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances once per placeholder, so the order of the setter calls must
            // match the placeholder order in INSERT exactly.
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getFolioviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getTipoautorizacion());
            pp.setDouble(i++, o.getAjusteencontrado());
            pp.setDouble(i++, o.getAjusteaplicado());
            pp.setInt(i++, o.getIdpersonal());
            // Builds a java.sql.Date from the millisecond value of the model's date, because JDBC
            // needs the java.sql type. A null date is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            // The readable SQL is built before execution, so the catch block logs the exact
            // statement that failed.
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
    public int edit(Autorizacion_ajuste o) {
        lastQuery = "";
        Autorizacion_ajuste original = this.find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binds the five SET values first and then the seven key values, in the same order
                // as the placeholders in UPDATE.
                pp.setInt(i++, o.getTipoautorizacion());
                pp.setDouble(i++, o.getAjusteencontrado());
                pp.setDouble(i++, o.getAjusteaplicado());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getFolioviaje());
                pp.setString(i++, o.getNoeconomico());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more whenever it does not throw. That means lastQuery
                // is always replaced here by the shorter diff form, and it becomes "" when no
                // column changed.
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
        }
        return -1;
    }

    @Override
    public int remove(Autorizacion_ajuste o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getFolioviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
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
    public Autorizacion_ajuste find(Autorizacion_ajuste o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getFolioviaje());
            pp.setString(i++, o.getNoeconomico());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read, even if several rows share the key.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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
            return new ArrayList<ModelMap>();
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
                // " WHERE " is inserted only when the criteria have bound values. Otherwise the
                // criteria text is appended directly, so it has to carry its own leading space and
                // keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind positionally from 1 in list order, so the list order must match
                    // the order of the ? marks in getPreparedCriteria.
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
                // Each row starts again at index 1 with a fresh iterator over the joins and no
                // current join, so getMapFromRS takes the first join's alias for this table.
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
    public List<Autorizacion_ajuste> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacion_ajuste o = null;
        List<Autorizacion_ajuste> list = new ArrayList<>();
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
                o = this.getEntityFromRS(rs);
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
    public List<Autorizacion_ajuste> findAll() {
        return this.findBy(null);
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
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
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
    public Autorizacion_ajuste getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacion_ajuste o = null;
        if (rs != null) {
            o = new Autorizacion_ajuste();
                o.setIdoficina(rs.getString("idoficina"));
                o.setNo_guia(rs.getString("no_guia"));
                o.setCla_talon(rs.getString("cla_talon"));
                o.setFolioviaje(rs.getString("folioviaje"));
                o.setNoeconomico(rs.getString("noeconomico"));
                o.setTipoautorizacion(rs.getInt("tipoautorizacion"));
                o.setAjusteencontrado(rs.getDouble("ajusteencontrado"));
                o.setAjusteaplicado(rs.getDouble("ajusteaplicado"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFechamod(rs.getDate("fechamod"));
                o.setHoramod(rs.getTime("horamod"));
                o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacion_ajuste o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacion_ajuste();
                o.setIdoficina(rs.getString(alias + ".idoficina"));
                // index advances once per column, twelve in all. A call made with index 1
                // therefore hands 13 to the next DAO, even though columns here are read by label.
                ++index;

                o.setNo_guia(rs.getString(alias + ".no_guia"));
                ++index;

                o.setCla_talon(rs.getString(alias + ".cla_talon"));
                ++index;

                o.setFolioviaje(rs.getString(alias + ".folioviaje"));
                ++index;

                o.setNoeconomico(rs.getString(alias + ".noeconomico"));
                ++index;

                o.setTipoautorizacion(rs.getInt(alias + ".tipoautorizacion"));
                ++index;

                o.setAjusteencontrado(rs.getDouble(alias + ".ajusteencontrado"));
                ++index;

                o.setAjusteaplicado(rs.getDouble(alias + ".ajusteaplicado"));
                ++index;

                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                ++index;

                o.setFechamod(rs.getDate(alias + ".fechamod"));
                ++index;

                o.setHoramod(rs.getTime(alias + ".horamod"));
                ++index;

                o.setObservaciones(rs.getString(alias + ".observaciones"));
                ++index;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed, for lastQuery
    private String getShortUpdate(Autorizacion_ajuste before, Autorizacion_ajuste after) throws SQLException {
        // Collects values in placeholder order: first each changed column, then the seven key
        // values taken from the new object.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.autorizacion_ajuste SET ";
        // Strings are compared by calling equals on the stored value, so a null string column in
        // the stored row raises a NullPointerException. edit does not catch that, because it
        // catches only SQLException.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getFolioviaje().equals(after.getFolioviaje())) {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        // Primitive fields are compared with !=. The doubles are compared exactly, so any
        // difference in the last bit counts as a change.
        if (before.getTipoautorizacion() != after.getTipoautorizacion()) {
            temp += "tipoautorizacion = ?, ";
            lista.add(after.getTipoautorizacion());
        }
        if (before.getAjusteencontrado() != after.getAjusteencontrado()) {
            temp += "ajusteencontrado = ?, ";
            lista.add(after.getAjusteencontrado());
        }
        if (before.getAjusteaplicado() != after.getAjusteaplicado()) {
            temp += "ajusteaplicado = ?, ";
            lista.add(after.getAjusteaplicado());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
            // Null-aware comparison of the dates. The first branch covers a non-null stored date
            // that differs, including a new value of null. The second covers a null stored date
            // with a non-null new date. If both are null, nothing is added.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            // Same null-aware rule as fechamod, applied to the time column.
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // If nothing was added, the SET list is empty and "" is returned. Otherwise the trailing
        // ", " (two characters) is cut off. Example: if only observaciones changed, the result is
        // "... SET observaciones = ? WHERE ..." with eight values in total.
        if (!temp.equals("UPDATE talones.autorizacion_ajuste SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND no_guia = ? AND cla_talon = ? AND folioviaje = ? AND noeconomico = ? AND fechamod = ? AND horamod = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getNo_guia());
            lista.add(after.getCla_talon());
            lista.add(after.getFolioviaje());
            lista.add(after.getNoeconomico());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            // The values are filled into the text for display only. This statement is never
            // executed; it only becomes lastQuery.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
