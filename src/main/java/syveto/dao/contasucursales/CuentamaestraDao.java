/*
 * Reads and writes rows of the contasucursales.cuentamaestra table over JDBC. Each operation opens
 * its own connection through persistencia for the injected server name, binds values positionally
 * through PreparedParams or setObject, and closes the result set, statement and connection in
 * finally. Every operation except getCurrentDate first resets lastQuery and then stores the
 * rendered SQL there, for getLastQuery and for the log on failure. Errors are logged and turned
 * into -1 or null rather than thrown. edit loads the stored row through find before updating it,
 * and the join variant of findBy hands each row down a chain of DAOs through getMapFromRS to build
 * one ModelMap.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Cuentamaestra;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds no per-call state except lastQuery, so one instance can be reused across calls, each of
 * which gets a fresh connection.
 */
public class CuentamaestraDao implements GenericDao<Cuentamaestra> {

    /**
     * Source of connections; connect is called once per operation with server, and the connection
     * is closed again before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call on this instance, with parameters filled in; it is
     * overwritten on every call except getCurrentDate.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.cuentamaestra";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.cuentamaestra";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.cuentamaestra WHERE idcuentamaestra = ? ";
    /**
     * The leading null fills the key column so the database assigns the id; the five placeholders
     * are bound in table column order: nombre, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO contasucursales.cuentamaestra VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.cuentamaestra WHERE idcuentamaestra = ? ";
    /**
     * The id is the sixth and last placeholder, so edit must bind it after the five data columns.
     */
    private static final String UPDATE = "UPDATE contasucursales.cuentamaestra SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcuentamaestra = ?";


    /**
     * Guice supplies the persistence layer and the string bound under the name "Server13", which
     * is later passed to persistencia.connect.
     */
    @Inject
    public CuentamaestraDao(Persistencia persistencia, @Named("Server13") String server)  {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds only the changed columns from getShortUpdate, or an empty
     * string when nothing differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the update count, and -1 on
     * SQLException.
     */
    @Override
    public long create(Cuentamaestra o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null date or time on the model is bound as SQL NULL; otherwise it is converted to
            // java.sql.Date or java.sql.Time for the date and time columns.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count and is replaced only if getGeneratedKeys
            // yields a row; an insert of one row with id 42 returns 42.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()) {
                key = rs.getLong(1);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 both when no row has obj's id and on SQLException; otherwise it returns the
     * update count.
     */
    @Override
    public int edit(Cuentamaestra obj) {
        lastQuery = "";
        // The stored row is read first so that, after the update, getShortUpdate can compare old
        // values with new ones; this costs a second connection and query.
        Cuentamaestra original = find(obj);
        if (original != null) {
            Cuentamaestra o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcuentamaestra());
                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // Any non-negative count, including 0, replaces the full UPDATE text in lastQuery
                // with the diff-only statement.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Only the id is read from o; a missing row yields 0, not -1.
     */
    @Override
    public int remove(Cuentamaestra o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuentamaestra());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Only o's id is used; the result is a new object built from the row, or null when no row
     * matches or the query fails.
     */
    @Override
    public Cuentamaestra find(Cuentamaestra o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcuentamaestra());
            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }
    
    /**
     * A null JoinBuilder short-circuits to an empty list before a connection is opened, while a
     * SQL or mapping failure returns null.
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
        Connection conn = persistencia.connect(this.server);
        try {
            // " WHERE " is inserted only when criteria values exist; with an empty or null values
            // list the criteria text is appended as is.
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
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator over the join list is taken for each row, so the first Join's
                // alias always applies to this DAO's columns and later joins map the following
                // tables.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Same clause building as the join variant, but over FIND_BY_BASE, with each row mapped
     * through getEntityFromRS by unaliased column names.
     */
    @Override
    public java.util.List<Cuentamaestra> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuentamaestra o = null;
        List<Cuentamaestra> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * A null criteria selects every row with FIND_BY_BASE; failures give null, not an empty list.
     */
    @Override
    public java.util.List<Cuentamaestra> findAll() {
        return findBy(null);
    }

    /**
     * query is used as the base statement and the criteria are appended under the same WHERE rule
     * as findBy; the first column of the first row is the result, 0 when there is no row and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Counts with the fixed COUNT(*) statement on the cuentamaestra table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The timestamp comes from the database server's clock, not the JVM's; lastQuery is left
     * untouched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, so the caller must have called next first; null is returned
     * only for a null result set.
     */
    @Override
    public Cuentamaestra getEntityFromRS(java.sql.ResultSet rs) throws java.sql.SQLException {
        Cuentamaestra o = null;
        if (rs != null) {
            o = new Cuentamaestra();
            o.setIdcuentamaestra(rs.getInt("idcuentamaestra"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Returns null when rs or join is null. Otherwise it builds this entity from columns named
     * alias.column and, if more joins follow, delegates to the next DAO, which returns the map
     * this model is added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cuentamaestra o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means this DAO was reached through a chain and takes that Join's
            // alias; at the head of the chain the alias comes from the iterator's first element.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cuentamaestra();
            o.setIdcuentamaestra(rs.getInt(alias + ".idcuentamaestra"));
            // index rises once per mapped column, six in all, so it reaches the next DAO advanced
            // past this table's columns, though the columns here are read by name.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Shares the same iterator, so each DAO in the chain consumes one Join; the last one
            // creates the empty ModelMap and every caller adds its own model to it on the way
            // back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is resolved through the injector, so it must
                // have a binding there.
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
     * Builds an UPDATE naming only the columns whose value differs, with after's values, then
     * renders it with values filled in. Example: if only nombre changed from "A" to "B", the
     * result is the SET nombre clause followed by WHERE idcuentamaestra with "B" and the id filled
     * in.
     */
    private String getShortUpdate(Cuentamaestra before, Cuentamaestra after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.cuentamaestra SET ";
        // Because edit loaded before by after's id, the two ids normally match and this clause is
        // not added.
        if (before.getIdcuentamaestra() != after.getIdcuentamaestra()) {
            temp += "idcuentamaestra = ?, ";
            lista.add(after.getIdcuentamaestra());
        }
        // before's nombre must be non-null, since equals is called on it; a null raises
        // NullPointerException, which edit's SQLException handler does not catch.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one; the else-if
        // covers a null old date with a non-null new one, because reference inequality with one
        // side null means the values differ; two nulls add nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as for fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut, the WHERE
        // clause is appended, and the id is added last to match its placeholder.
        if (!temp.equals("UPDATE contasucursales.cuentamaestra SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcuentamaestra = ?";
            lista.add(after.getIdcuentamaestra());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, so edit leaves lastQuery empty even though the
        // UPDATE ran.
        return "";
    }

}
