/*
 * Reads and writes rows of personal.complementoaguinaldo, which are keyed by the pair idaguinaldo
 * and idpersonal. Each public method opens its own connection through Persistencia for the
 * injected server name and binds values to placeholders in order. It closes the result set,
 * statement and connection in a finally block. Most methods first reset lastQuery and then fill it
 * with a readable copy of the SQL with values inlined, which is used in error logs and returned by
 * getLastQuery. SQL errors are logged and turned into -1 or null instead of being thrown. The join
 * variant of findBy builds a ModelMap per row by chaining getMapFromRS through the DAO of each
 * join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Complementoaguinaldo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Instances keep state in lastQuery, so concurrent calls on one instance overwrite each other's
 * recorded query.
 */
public class ComplementoaguinaldoDao implements GenericDao<Complementoaguinaldo> {

    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call; it comes from the binding
     * named "Server13".
     */
    protected String server;
    /**
     * Holds the last SQL text with values filled in; edit may leave it as "" when no column
     * actually changed.
     */
    protected String lastQuery = "";

    @Inject
    public ComplementoaguinaldoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
            return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.complementoaguinaldo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.complementoaguinaldo";
    /**
     * Both key columns are needed to address a single row; find, remove and edit all bind
     * idaguinaldo first, then idpersonal.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.complementoaguinaldo WHERE idaguinaldo = ? AND idpersonal = ? ";
    /**
     * With no column list, the nine values bound in create must follow the table's own column
     * order: idaguinaldo, idpersonal, estatus, sueldo, dias, sueldocomplemento, compaguinaldo,
     * tipo, complemento.
     */
    private static final String INSERT = "INSERT INTO personal.complementoaguinaldo VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.complementoaguinaldo WHERE idaguinaldo = ? AND idpersonal = ? ";
    /**
     * Keys appear only in the WHERE clause, so edit can change the seven other fields but never
     * move a row to another key.
     */
    private static final String UPDATE = "UPDATE personal.complementoaguinaldo SET estatus = ?, sueldo = ?, dias = ?, sueldocomplemento = ?, compaguinaldo = ?, tipo = ?, complemento = ? WHERE idaguinaldo = ? AND idpersonal = ?";

    /**
     * Returns the affected-row count from executeUpdate rather than a generated key, or -1 if the
     * insert raises SQLException.
     */
    @Override
    public long create(Complementoaguinaldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldo());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getSueldo());
            pp.setDouble(i++, o.getDias());
            pp.setDouble(i++, o.getSueldocomplemento());
            pp.setDouble(i++, o.getCompaguinaldo());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getComplemento());
            // Set before execution so that a failure logs the statement with the actual values.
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

    /**
     * Reads the stored row first; if find returns null (no row, or a read error), no UPDATE is
     * issued and -1 is returned.
     */
    @Override
    public int edit(Complementoaguinaldo obj) {
        lastQuery = "";
        // find resets and overwrites lastQuery with its SELECT; the UPDATE text below replaces it
        // afterwards.
        Complementoaguinaldo original = find(obj);
        if (original != null) {
            Complementoaguinaldo o = obj;
    PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getEstatus());
            pp.setDouble(i++, o.getSueldo());
            pp.setDouble(i++, o.getDias());
            pp.setDouble(i++, o.getSueldocomplemento());
            pp.setDouble(i++, o.getCompaguinaldo());
            pp.setInt(i++, o.getTipo());
            pp.setDouble(i++, o.getComplemento());
            pp.setInt(i++, o.getIdaguinaldo());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
           int key = ps.executeUpdate();
            // On success lastQuery is narrowed to only the changed columns, e.g. if only sueldo
            // went from 1000 to 1200, it becomes an UPDATE setting just sueldo with both keys in
            // the WHERE.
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
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Only the two key fields of the argument are used; returns 0 when no row matches and -1 on
     * SQLException.
     */
    @Override
    public int remove(Complementoaguinaldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldo());
            pp.setInt(i++, o.getIdpersonal());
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
     * Uses only the key fields of the probe object and returns a new entity built from the row,
     * not the argument; null when nothing matches or on error.
     */
    @Override
    public Complementoaguinaldo find(Complementoaguinaldo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldo());
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read.
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null JoinBuilder returns an empty list without opening a connection; a failure returns
     * null, so callers must tell null apart from an empty result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null ) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL as is; a non-empty value list adds "
            // WHERE "; otherwise the criteria text is appended directly, so it must carry its own
            // leading separator.
            if (cb == null) {
              ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
              ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
              ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values bind to the ? placeholders in list order starting at 1, so the criteria text
            // and value list must agree in count and order.
            int i = 1;
            if (cb != null) {
            if (cb.getValuesList() != null) {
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
                // Every row gets a fresh join iterator and starts at column index 1, so each row
                // walks the whole join chain from the first table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three-way query building as the join variant, over a plain SELECT * of this table; null
     * signals an error, an empty list signals no match.
     */
    @Override
    public List<Complementoaguinaldo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Complementoaguinaldo o = null;
        List<Complementoaguinaldo> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Null criteria selects the plain base query, so every row of the table is loaded.
     */
    @Override
    public List<Complementoaguinaldo> findAll() {
        return findBy(null);
    }

    /**
     * The given query is a prefix that criteria are appended to the same way as in findBy; returns
     * the first column of the first row, 0 if no row comes back, -1 on SQLException.
     */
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

    /**
     * Counts with COUNT(*) over this table, filtered by the criteria when given.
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
     * The time comes from the database server's clock rather than the JVM's; the returned object
     * is a java.sql.Timestamp, and null is returned on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * The caller must already have positioned rs with next(); columns are read by unqualified
     * name, and SQL NULLs in numeric columns come back as 0 through getInt and getDouble.
     */
    @Override
    public Complementoaguinaldo getEntityFromRS(ResultSet rs) throws SQLException {
        Complementoaguinaldo o = null;
        if (rs != null) {
            o = new Complementoaguinaldo();
            o.setIdaguinaldo(rs.getInt("idaguinaldo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setSueldo(rs.getDouble("sueldo"));
            o.setDias(rs.getDouble("dias"));
            o.setSueldocomplemento(rs.getDouble("sueldocomplemento"));
            o.setCompaguinaldo(rs.getDouble("compaguinaldo"));
            o.setTipo(rs.getInt("tipo"));
            o.setComplemento(rs.getDouble("complemento"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns through labels of the form alias.column. When actual is null this
     * is the first table in the chain, so the alias is taken from the next Join in the iterator;
     * otherwise the caller has already consumed actual and its alias is used.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Complementoaguinaldo o = null;
        if (rs != null && join != null) {
            // If actual is null and the iterator is empty, no alias is found, so the iterator must
            // supply at least the first join.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Complementoaguinaldo();
            o.setIdaguinaldo(rs.getInt(alias + ".idaguinaldo"));
            // index counts the columns consumed and advances by nine here, e.g. 1 becomes 10
            // before being handed to the next dao; the reads themselves use labels, not index.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setSueldo(rs.getDouble(alias + ".sueldo"));
            index++;
            o.setDias(rs.getDouble(alias + ".dias"));
            index++;
            o.setSueldocomplemento(rs.getDouble(alias + ".sueldocomplemento"));
            index++;
            o.setCompaguinaldo(rs.getDouble(alias + ".compaguinaldo"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setComplemento(rs.getDouble(alias + ".complemento"));
            index++;
            // Delegate the next joined table to its own dao, which builds the map
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a dao class aborts the whole row mapping, and the exception ends
                // up in findBy's catch, which returns null.
                if (j.getDao() == null ) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao is created by the Guice injector from the class stored in the join,
                // and it keeps consuming the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last table in the chain creates the map; each dao then adds its own
                // model while returning, so models are added from the last join back to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

// Builds a loggable UPDATE listing only the columns that changed
private String getShortUpdate(Complementoaguinaldo before, Complementoaguinaldo after) throws SQLException {
        // Collects values in the same order as the placeholders appended to temp, with the two key
        // values added last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.complementoaguinaldo SET ";
        // When called from edit, before was fetched using after's keys, so these two key checks
        // find no difference there.
        if ( before.getIdaguinaldo() != after.getIdaguinaldo() ) {
           temp += "idaguinaldo = ?, ";
           lista.add(after.getIdaguinaldo());
        }
        if ( before.getIdpersonal() != after.getIdpersonal() ) {
           temp += "idpersonal = ?, ";
           lista.add(after.getIdpersonal());
        }
        if ( before.getEstatus() != after.getEstatus() ) {
           temp += "estatus = ?, ";
           lista.add(after.getEstatus());
        }
        // Doubles are compared with !=, so any bit-level difference counts as a change, e.g.
        // 0.1+0.2 against 0.3.
        if ( before.getSueldo() != after.getSueldo() ) {
           temp += "sueldo = ?, ";
           lista.add(after.getSueldo());
        }
        if ( before.getDias() != after.getDias() ) {
           temp += "dias = ?, ";
           lista.add(after.getDias());
        }
        if ( before.getSueldocomplemento() != after.getSueldocomplemento() ) {
           temp += "sueldocomplemento = ?, ";
           lista.add(after.getSueldocomplemento());
        }
        if ( before.getCompaguinaldo() != after.getCompaguinaldo() ) {
           temp += "compaguinaldo = ?, ";
           lista.add(after.getCompaguinaldo());
        }
        if ( before.getTipo() != after.getTipo() ) {
           temp += "tipo = ?, ";
           lista.add(after.getTipo());
        }
        if ( before.getComplemento() != after.getComplemento() ) {
           temp += "complemento = ?, ";
           lista.add(after.getComplemento());
        }

        // If no field differed, temp still equals the bare prefix and no statement is built.
        if ( !temp.equals("UPDATE personal.complementoaguinaldo SET ") ) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idaguinaldo = ? AND idpersonal = ?";
            lista.add(after.getIdaguinaldo());lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means nothing changed; edit stores it as lastQuery as is.
        return "";
    }
}
