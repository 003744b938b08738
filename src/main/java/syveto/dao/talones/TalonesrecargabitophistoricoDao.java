/*
 * JDBC data access for the table talones.talonesrecargabitophistorico, whose rows are identified
 * by the three columns consecutivo, idbitacoraoperativa and numerocircuito together. Each public
 * method opens its own connection through persistencia for the injected server name, binds the
 * values, records the SQL text in lastQuery and closes the statement, result set and connection in
 * finally. SQL errors are logged and turned into -1 or null instead of being thrown. edit calls
 * find before updating and then swaps lastQuery for a statement listing only the changed columns.
 * The join query walks each row through getMapFromRS, which hands the rest of the row to the DAOs
 * named by the remaining joins.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesrecargabitophistorico;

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

public class TalonesrecargabitophistoricoDao implements GenericDao<Talonesrecargabitophistorico> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameters filled in, for logging and for callers
     * via getLastQuery; every method except getCurrentDate clears it first, so concurrent calls on
     * one instance overwrite each other's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talonesrecargabitophistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talonesrecargabitophistorico";
    /**
     * Key parameters are bound in this order: consecutivo, idbitacoraoperativa, numerocircuito;
     * find and remove bind them in the same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.talonesrecargabitophistorico WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ? ";
    /**
     * No column list is given, so the eight values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = "INSERT INTO talones.talonesrecargabitophistorico VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talonesrecargabitophistorico WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ? ";
    /**
     * Only the five non-key columns are set; the three key values are bound after them, as
     * parameters six to eight.
     */
    private static final String UPDATE = "UPDATE talones.talonesrecargabitophistorico SET tipo = ?, valor = ?, talones = ?, fechamod = ?, horamod = ? WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ?";

    @Inject
    public TalonesrecargabitophistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Talonesrecargabitophistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getValor());
            pp.setInt(i++, o.getTalones());
            // The java.util.Date is rebuilt as java.sql.Date from its millisecond value, and a
            // null date is bound as null; horamod is converted to java.sql.Time the same way.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is filled before executing, so a failed insert is logged together with its
            // values.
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
    public int edit(Talonesrecargabitophistorico obj) {
        lastQuery = "";
        Talonesrecargabitophistorico original = find(obj);
        if (original != null) {
            Talonesrecargabitophistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getValor());
                pp.setInt(i++, o.getTalones());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getConsecutivo());
                pp.setInt(i++, o.getIdbitacoraoperativa());
                pp.setInt(i++, o.getNumerocircuito());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any completed update
                // lastQuery holds the changed-columns statement, and it becomes "" when no column
                // differed from the stored row.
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
    public int remove(Talonesrecargabitophistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());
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
    public Talonesrecargabitophistorico find(Talonesrecargabitophistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getConsecutivo());
            pp.setInt(i++, o.getIdbitacoraoperativa());
            pp.setInt(i++, o.getNumerocircuito());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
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
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = ("");
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally in list order, so the placeholders in
                    // getPreparedCriteria must appear in the same order.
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
                // Each row starts at index 1 with a fresh iterator over the join list; the first
                // join supplies the alias for this table's columns and the remaining joins pass
                // the row on to their DAOs.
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
    public List<Talonesrecargabitophistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talonesrecargabitophistorico o = null;
        List<Talonesrecargabitophistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
    public List<Talonesrecargabitophistorico> findAll() {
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        String getCurrentTimestamp = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(getCurrentTimestamp);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                // The value comes back as a java.sql.Timestamp, returned through its
                // java.util.Date supertype.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, getCurrentTimestamp, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Talonesrecargabitophistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Talonesrecargabitophistorico o = null;
        if (rs != null) {
            o = new Talonesrecargabitophistorico();
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setIdbitacoraoperativa(rs.getInt("idbitacoraoperativa"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setTipo(rs.getInt("tipo"));
            o.setValor(rs.getString("valor"));
            o.setTalones(rs.getInt("talones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talonesrecargabitophistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talonesrecargabitophistorico();

            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setIdbitacoraoperativa(rs.getInt(alias + ".idbitacoraoperativa"));
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setValor(rs.getString(alias + ".valor"));
            index++;
            o.setTalones(rs.getInt(alias + ".talones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // When more joins remain, the next DAO class is resolved through the injector and
            // continues with the same iterator and index. The ModelMap is created at the end of
            // the chain, and each DAO adds its model under its alias on the way back, so one map
            // holds every joined entity of the row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE listing just the columns that differ between the stored
     * row and the new values; it is never executed. Example: tipo 1 to 2 and talones 5 to 7 yields
     * "SET tipo = ?, talones = ?, ", trimmed of its last two characters, then the key WHERE, with
     * values [2, 7, consecutivo, idbitacoraoperativa, numerocircuito].
     */
    private String getShortUpdate(Talonesrecargabitophistorico before, Talonesrecargabitophistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String UPDATE = "UPDATE talones.talonesrecargabitophistorico SET ";
        String temp = UPDATE;
        // edit found before by the key of after, so the three key comparisons only differ if the
        // stored values do not equal the searched ones.
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if (before.getIdbitacoraoperativa() != after.getIdbitacoraoperativa()) {
            temp += "idbitacoraoperativa = ?, ";
            lista.add(after.getIdbitacoraoperativa());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito()) {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Null-safe comparison: two nulls count as unchanged, while a null on either side with
        // text on the other counts as a change.
        if (before.getValor() == null ? after.getValor() != null : !before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (before.getTalones() != after.getTalones()) {
            temp += "talones = ?, ";
            lista.add(after.getTalones());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second catches a null old date with a non-null new one. Two nulls are the same reference
        // and add nothing.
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

        // If nothing was added after SET, "" is returned, which is the value edit then leaves in
        // lastQuery.
        if (!temp.equals(UPDATE)) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE consecutivo = ? AND idbitacoraoperativa = ? AND numerocircuito = ?";
            lista.add(after.getConsecutivo());
            lista.add(after.getIdbitacoraoperativa());
            lista.add(after.getNumerocircuito());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
