/*
 * Reads and writes rows of the cfdinomina.complementocp table, keyed by idper_fac together with
 * cons_ccp, and maps them to and from Complementocp objects. Every database method opens its own
 * connection from the injected Persistencia for the named server, binds parameters through
 * PreparedParams, and closes the statement, result set and connection in a finally block. Before
 * executing, each method stores a readable copy of its SQL with the values filled in as lastQuery,
 * and that text is also what gets logged when a SQLException is caught. Failures come back as
 * return values (-1 or null) rather than as thrown exceptions. The joined path passes each row
 * from one DAO to the next through getMapFromRS, collecting one model per alias into a ModelMap.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp;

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

public class ComplementocpDao implements GenericDao<Complementocp> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Replaced at the start of most calls, so it describes only the latest operation on this
     * instance; an edit that changes nothing leaves it empty.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses the INSERT IGNORE statement instead of the plain INSERT; the
     * constructor leaves it false and setIGNORE toggles it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp WHERE idper_fac = ? AND cons_ccp = ? ";
    /**
     * No column list is given, so the 18 placeholders must follow the table's own column order,
     * which create mirrors from idper_fac through horamod.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.complementocp VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.complementocp WHERE idper_fac = ? AND cons_ccp = ? ";
    /**
     * The key columns come last here, so edit binds the 16 data columns first and the two key
     * values at positions 17 and 18.
     */
    private static final String UPDATE = "UPDATE cfdinomina.complementocp SET idoficinaorigen = ?, idoficinadestino = ?, idoficinaccp = ?, idviaje = ?, idoficinaviaje = ?, version = ?, transinternac = ?, tipoestacion = ?, totaldistrec = ?, permsct = ?, numpermisosct = ?, nombreaseg = ?, numpolizaseguro = ?, numtotalmercancias = ?, fechamod = ?, horamod = ? WHERE idper_fac = ? AND cons_ccp = ?";

    @Inject
    public ComplementocpDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Complementocp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setString(i++, o.getIdoficinaccp());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getVersion());
            pp.setString(i++, o.getTransinternac());
            pp.setString(i++, o.getTipoestacion());
            pp.setDouble(i++, o.getTotaldistrec());
            pp.setString(i++, o.getPermsct());
            pp.setString(i++, o.getNumpermisosct());
            pp.setString(i++, o.getNombreaseg());
            pp.setString(i++, o.getNumpolizaseguro());
            pp.setInt(i++, o.getNumtotalmercancias());
            // Dates and times are rebuilt as java.sql types from their epoch milliseconds, and a
            // null value is bound as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The same choice of statement is repeated, so the logged text matches the statement
            // that actually runs.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key = (long) ps.executeUpdate();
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
    public int edit(Complementocp obj) {
        lastQuery = "";
        Complementocp original = find(obj);
        if (original != null) {
            Complementocp o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setString(i++, o.getIdoficinaccp());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getVersion());
                pp.setString(i++, o.getTransinternac());
                pp.setString(i++, o.getTipoestacion());
                pp.setDouble(i++, o.getTotaldistrec());
                pp.setString(i++, o.getPermsct());
                pp.setString(i++, o.getNumpermisosct());
                pp.setString(i++, o.getNombreaseg());
                pp.setString(i++, o.getNumpolizaseguro());
                pp.setInt(i++, o.getNumtotalmercancias());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getCons_ccp());
                // This full statement is what gets logged if executeUpdate throws.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a shorter statement naming
                // only the columns that differ from the stored row, or by an empty string when
                // none differ.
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
    public int remove(Complementocp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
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
    public Complementocp find(Complementocp o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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
                // The WHERE keyword is added only when there are values to bind; with no values,
                // the criteria text is appended as it is, directly after the base SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes it while
                // walking the join chain; the column index starts at 1.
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
    public List<Complementocp> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Complementocp o = null;
        List<Complementocp> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
    public List<Complementocp> findAll() {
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
    public Complementocp getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocp o = null;
        if (rs != null) {
            o = new Complementocp();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setCons_ccp(rs.getInt("cons_ccp"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setIdoficinaccp(rs.getString("idoficinaccp"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setVersion(rs.getString("version"));
            o.setTransinternac(rs.getString("transinternac"));
            o.setTipoestacion(rs.getString("tipoestacion"));
            o.setTotaldistrec(rs.getDouble("totaldistrec"));
            o.setPermsct(rs.getString("permsct"));
            o.setNumpermisosct(rs.getString("numpermisosct"));
            o.setNombreaseg(rs.getString("nombreaseg"));
            o.setNumpolizaseguro(rs.getString("numpolizaseguro"));
            o.setNumtotalmercancias(rs.getInt("numtotalmercancias"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Complementocp o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Complementocp();
            // Columns are read by alias-qualified labels such as alias.idper_fac, so the join's
            // SELECT must expose them under those names.
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // The index goes up once per column, 18 times in all, so a call entered with 1 passes
            // 19 to the next DAO; the reads here go by label, not by this counter.
            index++;
            o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
            index++;
            o.setIdoficinaorigen(rs.getString(alias + ".idoficinaorigen"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + ".idoficinadestino"));
            index++;
            o.setIdoficinaccp(rs.getString(alias + ".idoficinaccp"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setVersion(rs.getString(alias + ".version"));
            index++;
            o.setTransinternac(rs.getString(alias + ".transinternac"));
            index++;
            o.setTipoestacion(rs.getString(alias + ".tipoestacion"));
            index++;
            o.setTotaldistrec(rs.getDouble(alias + ".totaldistrec"));
            index++;
            o.setPermsct(rs.getString(alias + ".permsct"));
            index++;
            o.setNumpermisosct(rs.getString(alias + ".numpermisosct"));
            index++;
            o.setNombreaseg(rs.getString(alias + ".nombreaseg"));
            index++;
            o.setNumpolizaseguro(rs.getString(alias + ".numpolizaseguro"));
            index++;
            o.setNumtotalmercancias(rs.getInt(alias + ".numtotalmercancias"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so the whole row fails with a
                // RuntimeException, which the joined findBy catches and logs.
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last join in the chain: this starts the map that the outer levels fill.
                mc = new ModelMap(new HashMap<>());
            }
            // The same alias is the key under which callers find this model in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Produces a readable UPDATE statement that lists only the columns whose values differ between
     * before and after, with after's values filled in, for use as lastQuery. Strings are compared
     * with equals and numbers with !=. An empty string is returned when nothing differs.
     */
    private String getShortUpdate(Complementocp before, Complementocp after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.complementocp SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac())) {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getCons_ccp() != after.getCons_ccp()) {
            temp += "cons_ccp = ?, ";
            lista.add(after.getCons_ccp());
        }
        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp += "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }
        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }
        if (!before.getIdoficinaccp().equals(after.getIdoficinaccp())) {
            temp += "idoficinaccp = ?, ";
            lista.add(after.getIdoficinaccp());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getVersion().equals(after.getVersion())) {
            temp += "version = ?, ";
            lista.add(after.getVersion());
        }
        if (!before.getTransinternac().equals(after.getTransinternac())) {
            temp += "transinternac = ?, ";
            lista.add(after.getTransinternac());
        }
        if (!before.getTipoestacion().equals(after.getTipoestacion())) {
            temp += "tipoestacion = ?, ";
            lista.add(after.getTipoestacion());
        }
        if (before.getTotaldistrec() != after.getTotaldistrec()) {
            temp += "totaldistrec = ?, ";
            lista.add(after.getTotaldistrec());
        }
        if (!before.getPermsct().equals(after.getPermsct())) {
            temp += "permsct = ?, ";
            lista.add(after.getPermsct());
        }
        if (!before.getNumpermisosct().equals(after.getNumpermisosct())) {
            temp += "numpermisosct = ?, ";
            lista.add(after.getNumpermisosct());
        }
        if (!before.getNombreaseg().equals(after.getNombreaseg())) {
            temp += "nombreaseg = ?, ";
            lista.add(after.getNombreaseg());
        }
        if (!before.getNumpolizaseguro().equals(after.getNumpolizaseguro())) {
            temp += "numpolizaseguro = ?, ";
            lista.add(after.getNumpolizaseguro());
        }
        if (before.getNumtotalmercancias() != after.getNumtotalmercancias()) {
            temp += "numtotalmercancias = ?, ";
            lista.add(after.getNumtotalmercancias());
        }
        // Dates may be null on either side. The first branch covers a non-null before that differs
        // from after, and the second covers exactly one side being null. Example: before null and
        // after set fails the first test but passes the second, while both null passes neither.
        if ((before.getFechamod() != null) && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as for fechamod, applied to horamod.
        if ((before.getHoramod() != null) && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // At least one column changed, so the trailing comma and space are dropped and the key
        // condition is added, with after's key values as the last two parameters.
        if (!temp.equals("UPDATE cfdinomina.complementocp SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idper_fac = ? AND cons_ccp = ?";
            lista.add(after.getIdper_fac());
            lista.add(after.getCons_ccp());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Read by create both when it chooses the statement and when it logs it.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later create calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
