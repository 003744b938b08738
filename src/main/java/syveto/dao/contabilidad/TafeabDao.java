/*
 * JDBC access to the contabilidad.tafeab table, whose rows are identified by five columns
 * (cla_talon, idoficina, fecha, hora, tipo) and carry one more value, tabla. Each method that runs
 * SQL opens its own connection through persistencia.connect(server), prepares one statement, and
 * closes the statement, result set and connection in finally. Failures are logged and turned into
 * -1 or null instead of being thrown. Most methods record the statement with its bound values in
 * the shared lastQuery field, so it describes the last call made on this instance. edit calls find
 * before it updates, and findBy with a JoinBuilder passes each row through a chain of getMapFromRS
 * calls on the DAOs named by the joins.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Tafeab;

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

public class TafeabDao implements GenericDao<Tafeab> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of create, edit, remove, find, both findBy forms and
     * getCount(cb, query), then filled before the statement runs so a failure log carries the SQL;
     * getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    @Inject
    public TafeabDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.tafeab";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.tafeab";
    /**
     * The parameter order here (cla_talon, idoficina, fecha, hora, tipo) is the order in which
     * find and remove bind values, so the two must change together.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.tafeab WHERE cla_talon = ? AND idoficina = ? AND fecha = ? AND hora = ? AND tipo = ? ";
    /**
     * With no column list, the six values bind in the table's own column order, which the binding
     * in create assumes is cla_talon, idoficina, fecha, hora, tipo, tabla.
     */
    private static final String INSERT = "INSERT INTO contabilidad.tafeab VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.tafeab WHERE cla_talon = ? AND idoficina = ? AND fecha = ? AND hora = ? AND tipo = ? ";
    /**
     * tabla is parameter 1 and the five key columns follow, matching the binding order in edit.
     */
    private static final String UPDATE = "UPDATE contabilidad.tafeab SET tabla = ? WHERE cla_talon = ? AND idoficina = ? AND fecha = ? AND hora = ? AND tipo = ?";

    @Override
    public long create(Tafeab o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            // The java.util.Date is rebuilt as java.sql.Date from its epoch milliseconds, and a
            // null date is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getTipo());
            pp.setString(i++, o.getTabla());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the affected row count, not a generated key, so a successful
            // single insert returns 1 and any SQLException returns -1.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Tafeab obj) {
        lastQuery = "";
        int key;
        // The current row is fetched by obj's key columns first; if no row matches or the lookup
        // fails, the method returns -1 without opening a second connection.
        Tafeab original = find(obj);
        if (original != null) {
            Tafeab o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getTabla());
                pp.setLong(i++, o.getCla_talon());
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by the shorter statement
                // listing only the columns that differ from the row read by find, or by an empty
                // string when none differ.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            key = -1;
        }

        return key;
    }

    @Override
    public int remove(Tafeab o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, so a key that matches nothing gives 0, while -1
            // means the statement failed.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Tafeab find(Tafeab o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getCla_talon());
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped, and o is replaced by a new entity, so the
            // caller's argument object is never filled in.
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                // null is returned both when no row matches and when an SQLException occurs, so
                // callers can tell the two apart only through the log.
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list at once, with no connection opened and lastQuery
        // left unchanged.
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: the join text alone when cb is null, join text plus " WHERE " plus
            // the criteria when there are values to bind, or the criteria appended with no
            // separator when the value list is null or empty.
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
                    // Placeholders are bound from index 1 in the order of cb's value list, so that
                    // list has to follow the placeholder order in the prepared criteria.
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
                // A fresh iterator over the join list is passed for every row, so each row is
                // mapped again from the first join, starting at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tafeab> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tafeab o;
        List<Tafeab> list = new ArrayList<Tafeab>();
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tafeab> findAll() {
        // A null criteria builder selects every row of the table with no WHERE clause.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Combines COUNT(*) over the table with the optional criteria, so getCount() with no
        // arguments counts every row.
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
        java.util.Date o;
        // The time is read from the database server's clock, not the JVM's; the Timestamp returned
        // is a java.util.Date subclass, and null is returned if the query fails.
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Tafeab getEntityFromRS(ResultSet rs) throws SQLException {
        Tafeab o = null;
        if (rs != null) {
            o = new Tafeab();
            o.setCla_talon(rs.getLong("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipo(rs.getString("tipo"));
            o.setTabla(rs.getString("tabla"));
        } else {
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tafeab o = null;
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        // An actual join is passed when another DAO in the chain calls this method; otherwise this
        // is the first link and it takes the first join from the iterator to get its alias.
        if (actual != null) {
            alias = actual.getAlias();
        } else if (join.hasNext()) {
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Tafeab();
        // Columns are read by alias-qualified labels such as "a.cla_talon", so the join SQL must
        // expose them under those labels.
        o.setCla_talon(rs.getLong(alias + ".cla_talon"));
        // index goes up once per column read, six in all, so the next DAO in the chain receives
        // the position after this table's columns; for example, a first link called with 1 passes
        // 7 on.
        index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
        o.setFecha(rs.getDate(alias + ".fecha"));
        index++;
        o.setHora(rs.getTime(alias + ".hora"));
        index++;
        o.setTipo(rs.getString(alias + ".tipo"));
        index++;
        o.setTabla(rs.getString(alias + ".tabla"));
        index++;

        // With joins [a: this DAO, b: another], this call reads the row under "a", takes join b,
        // asks the injector for b's DAO and lets it build the map, then adds its own entity under
        // "a"; only the last link in the chain creates the empty ModelMap.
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
        return mc;
    }

    /**
     * Builds the text of an UPDATE naming only the columns whose values differ between before and
     * after, for logging in lastQuery; it is not executed. idoficina, tipo and tabla of before are
     * compared with equals, so they must not be null here.
     */
    private String getShortUpdate(Tafeab before, Tafeab after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contabilidad.tafeab SET ";
        if (before.getCla_talon() != after.getCla_talon()) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null; the else-if covers an old null with a new non-null date, and two nulls add
        // nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getTipo().equals(after.getTipo())) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!before.getTabla().equals(after.getTabla())) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        // When at least one column was added, the trailing ", " is cut off and the WHERE clause is
        // filled with after's key values; for example, if only tabla changed, the result is "SET
        // tabla = ?" with six values bound in total.
        if (!temp.equals("UPDATE contabilidad.tafeab SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idoficina = ? AND fecha = ? AND hora = ? AND tipo = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
