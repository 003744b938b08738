/*
 * Reads and writes rows of the contabilidad.valoresoficina table, identifying each row by the
 * four-column key idoficina, fecha, idtipoentvalores and idtipometodopago. Each public database
 * method opens its own connection through persistencia.connect(server), binds values in
 * placeholder order, renders the SQL with its bound values into lastQuery, and closes statement,
 * result set and connection in a finally block. The CRUD, count and date methods catch
 * SQLException, log it together with lastQuery, and return -1 or null instead of throwing. The
 * edit method calls find before updating, and the join variant of findBy walks a shared Join
 * iterator through getMapFromRS, handing the iterator to other DAOs taken from the injector.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Valoresoficina;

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

public class ValoresoficinaDao implements GenericDao<Valoresoficina> {

    /**
     * Source of connections; each method asks it for a fresh connection and closes that connection
     * when done.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected under the binding name Server13.
     */
    protected String server;
    /**
     * Instance state shared by every method: each CRUD, count and findBy call resets it and then
     * overwrites it, so it only describes the latest call, and concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.valoresoficina";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.valoresoficina";
    /**
     * The four placeholders are the composite key, bound in the order idoficina, fecha,
     * idtipoentvalores, idtipometodopago by find, remove and edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.valoresoficina WHERE idoficina = ? AND fecha = ? AND idtipoentvalores = ? AND idtipometodopago = ? ";
    /**
     * There is no column list, so the seven values bind by the table's column order, which create
     * follows: idoficina, fecha, idtipoentvalores, idtipometodopago, importe, estatus, horamod.
     */
    private static final String INSERT = "INSERT INTO contabilidad.valoresoficina VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.valoresoficina WHERE idoficina = ? AND fecha = ? AND idtipoentvalores = ? AND idtipometodopago = ? ";
    /**
     * Only importe, estatus and horamod are set; the key columns sit in the WHERE clause, so edit
     * cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE contabilidad.valoresoficina SET importe = ?, estatus = ?, horamod = ? WHERE idoficina = ? AND fecha = ? AND idtipoentvalores = ? AND idtipometodopago = ?";

    @Inject
    public ValoresoficinaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The returned value is executeUpdate's affected-row count (1 for a single inserted row), not
     * a generated key; it is -1 when the insert throws SQLException.
     */
    @Override
    public long create(Valoresoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            // A null fecha is bound as SQL NULL; otherwise the millisecond value is copied into a
            // java.sql.Date.
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdtipoentvalores());
            pp.setInt(i++, o.getIdtipometodopago());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getEstatus());
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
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

    /**
     * Returns the updated-row count, or -1 when no stored row matches the key or the update
     * throws.
     */
    @Override
    public int edit(Valoresoficina obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; its result is kept
        // only to compare old and new values after the update.
        Valoresoficina original = this.find(obj);
        if (original != null) {
            Valoresoficina o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getEstatus());
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdoficina());
                pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getIdtipoentvalores());
                pp.setInt(i++, o.getIdtipometodopago());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more on success, so this branch runs
                // after every update that does not throw, including one that matched no row.
                if (key >= 0) {
                    // Replaces the full rendered UPDATE with one that lists only the columns whose
                    // values changed; it is an empty string when nothing differs.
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

    /**
     * Deletes by the full composite key and returns the deleted-row count, 0 when nothing matched,
     * or -1 on SQLException.
     */
    @Override
    public int remove(Valoresoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdtipoentvalores());
            pp.setInt(i++, o.getIdtipometodopago());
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

    /**
     * Returns a new entity read from the first matching row rather than the argument, null when no
     * row matches, and null on SQLException too, so callers cannot tell a miss from a failure.
     */
    @Override
    public Valoresoficina find(Valoresoficina o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdtipoentvalores());
            pp.setInt(i++, o.getIdtipometodopago());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder yields an empty list without touching the database; a failure yields
     * null, so callers must handle both outcomes.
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
            // SQL is the join text plus the criteria text; " WHERE " is inserted only when the
            // criteria carry a non-empty value list, otherwise the criteria text is appended
            // as-is.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null) {
                if (cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                // Criteria values bind positionally from index 1 in list order, so the list must
                // match the order of placeholders in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so that each row walks the join chain
                // from its first Join again.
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

    /**
     * Same SQL composition as the join variant, but over a plain SELECT * and mapped by
     * unqualified column names; returns null on SQLException.
     */
    @Override
    public List<Valoresoficina> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Valoresoficina o = null;
        List<Valoresoficina> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null) {
                if (cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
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
    public List<Valoresoficina> findAll() {
        // With null criteria the plain SELECT runs unfiltered, returning every row.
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
            } else if (cb.getValuesList() != null) {
                if (cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null && cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
        // Uses the fixed COUNT(*) statement for this table, so cb only adds filtering.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Time comes from the database server's clock, not the JVM; this method never changes
     * lastQuery, so it keeps the text from the previous call.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Valoresoficina getEntityFromRS(ResultSet rs) throws SQLException {
        Valoresoficina o = null;
        if (rs != null) {
            o = new Valoresoficina();
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdtipoentvalores(rs.getInt("idtipoentvalores"));
            o.setIdtipometodopago(rs.getInt("idtipometodopago"));
            o.setImporte(rs.getDouble("importe"));
            o.setEstatus(rs.getInt("estatus"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Valoresoficina o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when a preceding DAO in the chain already consumed this Join from the
            // iterator; at the chain's start the first Join is taken here instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Valoresoficina();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index advances once per mapped column, seven in total, and is passed on to the next
            // DAO; the reads here go by label, not by this position.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdtipoentvalores(rs.getInt(alias + ".idtipoentvalores"));
            index++;
            o.setIdtipometodopago(rs.getInt(alias + ".idtipometodopago"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // For joins [v, o], the v entry is read here, o is taken from the iterator, and o's
            // DAO receives actual = o; the ModelMap it returns then gets v added under "v".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO instance is created by the injector from the class stored on the
                    // Join, so that class must be bound in InjectorContainer.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Reached by whichever DAO maps the last Join; it creates the map that every
                // earlier DAO in the chain then adds its entity to.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a SET clause only for columns whose values differ between the stored row and the new
     * object, rendered with the new values for logging; it is not executed.
     */
    private String getShortUpdate(Valoresoficina before, Valoresoficina after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE contabilidad.valoresoficina SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // Handles fecha when the stored value is non-null: any non-equal new value, including
        // null, counts as a change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getIdtipoentvalores() != after.getIdtipoentvalores()) {
            temp += "idtipoentvalores = ?, ";
            lista.add(after.getIdtipoentvalores());
        }
        if (before.getIdtipometodopago() != after.getIdtipometodopago()) {
            temp += "idtipometodopago = ?, ";
            lista.add(after.getIdtipometodopago());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Same null-aware comparison as fecha: a null-to-value or value-to-null change of horamod
        // is reported, and both null is not.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When at least one column differed, the trailing ", " is cut off. For example, with
        // importe changed from 100.0 to 150.0 and nothing else changed, the result is UPDATE
        // contabilidad.valoresoficina SET importe = ? WHERE idoficina = ? AND fecha = ? AND
        // idtipoentvalores = ? AND idtipometodopago = ?, rendered with 150.0 and the key values.
        if (!temp.equals("UPDATE contabilidad.valoresoficina SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND fecha = ? AND idtipoentvalores = ? AND idtipometodopago = ?";
            // The key values come from the new object; they match the stored row's key, since find
            // located that row with these same values.
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getIdtipoentvalores());
            lista.add(after.getIdtipometodopago());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
