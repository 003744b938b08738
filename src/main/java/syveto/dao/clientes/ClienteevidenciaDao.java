/*
 * Reads and writes rows of the clientes.clienteevidencia table over JDBC, keyed by the pair
 * idcliente and idoficina. Each method that runs SQL gets its own connection from persistencia for
 * the configured server name and binds values through PreparedParams. It stores a readable copy of
 * the statement in lastQuery and closes the statement, result set and connection in finally. SQL
 * errors are logged and reported as -1 or null instead of being thrown. edit reads the stored row
 * first and then replaces lastQuery with a shorter statement naming only the columns that changed.
 * The join form of findBy builds a ModelMap per row by chaining through the DAOs named in a
 * JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Clienteevidencia;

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

public class ClienteevidenciaDao implements GenericDao<Clienteevidencia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, written by most calls and never
     * cleared between them; calls on one instance share it, so it reflects whichever call set it
     * last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.clienteevidencia";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.clienteevidencia";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.clienteevidencia WHERE idcliente = ? AND idoficina = ? ";
    /**
     * Has no column list, so the six placeholders follow the table's column order: idcliente,
     * idoficina, evidencias, idpersonal, fechamod, horamod, which is the order create binds them
     * in.
     */
    private static final String INSERT = "INSERT INTO clientes.clienteevidencia VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.clienteevidencia WHERE idcliente = ? AND idoficina = ? ";
    /**
     * Only the four non-key columns can be changed; the key in WHERE selects the row.
     */
    private static final String UPDATE = "UPDATE clientes.clienteevidencia SET evidencias = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ?";

    /**
     * Guice supplies the server name bound as "Server13", which is the name passed to
     * persistencia.connect on every query.
     */
    @Inject
    public ClienteevidenciaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, which is 1 for a successful single-row
     * insert, not a generated key; returns -1 when an SQLException is caught.
     */
    @Override
    public long create(Clienteevidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
             PreparedParams pp = new PreparedParams(ps);
             int i = 1;
             pp.setInt(i++, o.getIdcliente());
             pp.setString(i++, o.getIdoficina());
             pp.setInt(i++, o.getEvidencias());
             pp.setInt(i++, o.getIdpersonal());
             // java.util.Date values are turned into java.sql.Date and Time through their epoch
             // milliseconds, and a null is passed on as it is.
             pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
             pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Set before executing so that the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without opening a second connection when no row has this key, because find
     * returned null either for a missing row or for an error.
     */
    @Override
    public int edit(Clienteevidencia obj) {
        lastQuery = "";
        Clienteevidencia original = find(obj);
        if (original != null) {
            final Clienteevidencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The order must match UPDATE: the four SET columns first, then idcliente and
                // idoficina for the WHERE clause.
                pp.setInt(i++, o.getEvidencias());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A count of 0 is possible if the row disappeared after find. In either case
                // lastQuery is replaced by the changed-columns form. For example, if only
                // evidencias went from 3 to 5, it becomes the SET evidencias clause with 5 and the
                // key values filled in, and it becomes "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Returns the number of deleted rows, so 0 when the key matches nothing, and -1 on error.
     */
    @Override
    public int remove(Clienteevidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new entity built from the first matching row. The caller's object only supplies
     * the key and is not modified. Null means either no row or an SQL error.
     */
    @Override
    public Clienteevidencia find(Clienteevidencia o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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

    /**
     * A null JoinBuilder yields an empty list without connecting. The null returned from the catch
     * block means an error, which callers can tell apart from an empty result.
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
            // Three cases: no criteria runs the join SQL alone; criteria with a null or empty
            // value list is appended directly with no WHERE and no separator added; otherwise "
            // WHERE " is inserted before the criteria text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound 1-based in list order, so the placeholders in
                    // getPreparedCriteria must appear in the same order as getValuesList.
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
                // Each row gets a fresh iterator over the join list because getMapFromRS consumes
                // one join per DAO in the chain. The column index starts at 1.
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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clienteevidencia> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clienteevidencia o = null;
        List<Clienteevidencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Clienteevidencia> findAll() {
        // A null CriteriaBuilder selects every row with no filter.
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        String query = "SELECT CURRENT_TIMESTAMP";
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Clienteevidencia getEntityFromRS(ResultSet rs) throws SQLException {
        Clienteevidencia o = null;
        if (rs != null) {
            o = new Clienteevidencia();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEvidencias(rs.getInt("evidencias"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clienteevidencia o = null;
        if (rs == null || join == null) {
            return mc;
        }
        String alias = null;
        if (actual != null) {
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
        }

        // Columns are read by alias-qualified labels such as alias.idcliente, so the join SQL must
        // expose its columns under those labels.
        o = new Clienteevidencia();
        o.setIdcliente(rs.getInt(alias + ".idcliente"));
        // index counts the six columns this table contributes, but reads here go by label, so the
        // value only matters to the next DAO it is passed to.
        index++;
        o.setIdoficina(rs.getString(alias + ".idoficina"));
        index++;
        o.setEvidencias(rs.getInt(alias + ".evidencias"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;

        // The next join names the DAO class for the following table, obtained from the Guice
        // injector. That DAO reads its own columns and, sharing this iterator, continues the
        // chain. The last DAO creates the map, and each level adds its entity on the way back. For
        // joins [c, p], this DAO reads alias c, p's DAO creates the map holding p, and c is then
        // added here.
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
        return mc;
    }

    /**
     * Builds the logged form of an update that lists only the columns whose values differ between
     * the stored row and the new object, with the new values.
     */
    private String getShortUpdate(Clienteevidencia before, Clienteevidencia after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE clientes.clienteevidencia SET ";
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEvidencias() != after.getEvidencias()) {
            temp += "evidencias = ?, ";
            lista.add(after.getEvidencias());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // second covers an old null replaced by a non-null value. When both are null, nothing is
        // added.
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
        // If any column was added, the trailing ", " (two characters) is cut before the key
        // condition is appended. When nothing changed, the empty string tells edit there was no
        // difference to record.
        if (!temp.equals("UPDATE clientes.clienteevidencia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
}
