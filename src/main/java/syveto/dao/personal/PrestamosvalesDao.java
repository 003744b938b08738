/*
 * Reads and writes rows of the personal.prestamosvales table, identified by the pair idvale and
 * idprestamo, through JDBC connections that the injected Persistencia opens for one named server.
 * Each database operation opens its own connection, binds parameters through PreparedParams, runs
 * one statement and closes the result set, statement and connection in a finally block. Failures
 * are logged and turned into a sentinel value, -1 or null. Most operations clear lastQuery and
 * then store the rendered SQL there, so getLastQuery describes the latest call on this instance.
 * getEntityFromRS maps single-table rows, while getMapFromRS walks a join chain and hands the rest
 * of each row to other DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Prestamosvales;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class PrestamosvalesDao implements GenericDao<Prestamosvales> {

    /**
     * Connection source, and the server name passed to persistencia.connect on every call; the
     * constructor sets both once.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest statement with its parameters filled in, used in error logs and
     * returned by getLastQuery; each call overwrites it rather than appending, so the DAO shares
     * it across all calls.
     */
    protected String lastQuery = "";
    /**
     * Base counting statement; getCount appends the criteria to it, so it must stay free of a
     * WHERE clause.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.prestamosvales";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.prestamosvales";
    private final static String FIND_BY_ID = "SELECT * FROM personal.prestamosvales WHERE idvale = ? AND idprestamo = ? ";
    /**
     * No column list is given, so the nine placeholders are matched to the table's columns by
     * position, and create must bind values in that column order.
     */
    private final static String INSERT = "INSERT INTO personal.prestamosvales VALUES (?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM personal.prestamosvales WHERE idvale = ? AND idprestamo = ? ";
    /**
     * Sets only the seven non-key columns; the two keys fill the last two placeholders and are
     * never changed by this statement.
     */
    private final static String UPDATE = "UPDATE personal.prestamosvales SET tipovale = ?, anio = ?, idpersonal = ?, idpersonalcaptura = ?, fecha = ?, hora = ?, idsancion = ? WHERE idvale = ? AND idprestamo = ?";

    /**
     * Guice supplies both arguments, with the server string bound under the name "Server13".
     */
    @Inject
    public PrestamosvalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Prestamosvales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Binding order idvale, tipovale, anio, idprestamo, idpersonal, idpersonalcaptura,
            // fecha, hora, idsancion must follow the table's column order because INSERT names no
            // columns.
            int i = 1;
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getTipovale());
            pp.setInt(i++, o.getAnio());
            pp.setInt(i++, o.getIdprestamo());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdpersonalcaptura());
            // A null fecha is bound as SQL NULL; a non-null one is copied into java.sql.Date
            // through its millisecond value from getTime.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdsancion());
            // Recorded before execution, so the log written by the catch block shows the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Prestamosvales obj) {
        lastQuery = "";
        Prestamosvales original = find(obj);
        if (original != null) {
            Prestamosvales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getTipovale());
                pp.setInt(i++, o.getAnio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdpersonalcaptura());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdsancion());
                // Keys go last to fill the WHERE placeholders 8 and 9 of UPDATE.
                pp.setString(i++, o.getIdvale());
                pp.setInt(i++, o.getIdprestamo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the text from
                // getShortUpdate, which lists only the changed columns. It becomes "" when no
                // field differs from the stored row.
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
    public int remove(Prestamosvales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdprestamo());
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
    public Prestamosvales find(Prestamosvales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            pp.setInt(i++, o.getIdprestamo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // next() must place the cursor on the first row before getEntityFromRS can read its
            // columns.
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
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Composition follows three cases. With a null cb the base runs as is. With non-empty
            // values, " WHERE " is placed between the base and the criteria. Otherwise the
            // criteria text is appended directly, so it must carry its own leading space or
            // clause. For example, criteria "x = ?" with one value becomes base + " WHERE x = ?".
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
                    // Values are bound from index 1 in list order, so the list order must match
                    // the placeholder order in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row's mapping restarts at the
                // first join; the start index is 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Prestamosvales> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Prestamosvales o = null;
        List<Prestamosvales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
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
    public List<Prestamosvales> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
        Connection conn = this.persistencia.connect(this.server);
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
    public Prestamosvales getEntityFromRS(ResultSet rs) throws SQLException {
        Prestamosvales o = null;
        if (rs != null) {
            o = new Prestamosvales();
            o.setIdvale(rs.getString("idvale"));
            o.setTipovale(rs.getInt("tipovale"));
            o.setAnio(rs.getInt("anio"));
            o.setIdprestamo(rs.getInt("idprestamo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdsancion(rs.getInt("idsancion"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Prestamosvales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Prestamosvales();
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setTipovale(rs.getInt(alias + ".tipovale"));
            index++;
            o.setAnio(rs.getInt(alias + ".anio"));
            index++;
            o.setIdprestamo(rs.getInt(alias + ".idprestamo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdsancion(rs.getInt(alias + ".idsancion"));
            index++;
            // When joins remain, the next join's DAO is built through the Guice injector and
            // called with the same iterator, so each DAO consumes one join. The last DAO in the
            // chain creates the empty ModelMap, and each level adds its model as the calls return.
            // For example, with joins [p, s], this DAO reads p, the next reads s and creates the
            // map, then s and p are added in that order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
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
     * Builds the text of an UPDATE that lists only the columns whose values differ between before
     * and after; it is used only for lastQuery and never executed. For example, if only tipovale
     * changes from 1 to 2, the text is "UPDATE personal.prestamosvales SET tipovale = ? WHERE
     * idvale = ? AND idprestamo = ?" filled with 2 and the keys.
     */
    private String getShortUpdate(Prestamosvales before, Prestamosvales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.prestamosvales SET ";

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getTipovale() != after.getTipovale()) {
            temp += "tipovale = ?, ";
            lista.add(after.getTipovale());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getIdprestamo() != after.getIdprestamo()) {
            temp += "idprestamo = ?, ";
            lista.add(after.getIdprestamo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdpersonalcaptura() != after.getIdpersonalcaptura()) {
            temp += "idpersonalcaptura = ?, ";
            lista.add(after.getIdpersonalcaptura());
        }
        // This is a null-aware comparison. The first branch catches a non-null before that
        // differs, including an after of null. The second branch catches a null before with a
        // non-null after. When both are null or both are equal, no clause is added. hora below
        // uses the same rule.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getIdsancion() != after.getIdsancion()) {
            temp += "idsancion = ?, ";
            lista.add(after.getIdsancion());
        }
        // If any column was added, the trailing ", " (two characters) is cut and a WHERE using
        // after's keys is appended, with the keys bound last. Otherwise "" signals that nothing
        // changed.
        if (!temp.equals("UPDATE personal.prestamosvales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ? AND idprestamo = ?";
            lista.add(after.getIdvale());
            lista.add(after.getIdprestamo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
