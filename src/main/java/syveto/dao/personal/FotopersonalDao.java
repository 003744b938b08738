/*
 * Moves Fotopersonal objects to and from the personal.fotopersonal table through JDBC, with
 * insert, update, delete, lookup by idpersonal, criteria searches, counts and the database clock.
 * Each public operation opens its own connection from persistencia for the injected server name,
 * binds parameters through PreparedParams, and closes result set, statement and connection in a
 * finally block. Most operations first clear lastQuery and then store the SQL text with its values
 * filled in, which getLastQuery returns and which is logged when an SQLException occurs. Database
 * errors in these operations are logged and turned into -1 or null instead of being thrown.
 * getEntityFromRS and getMapFromRS build objects from the current row, the latter passing a row
 * along a chain of Joins to other DAOs.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Fotopersonal;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Every call on one instance overwrites the same lastQuery field, so getLastQuery reflects only
 * the most recent call.
 */
public class FotopersonalDao
        implements GenericDao<Fotopersonal> {

    /**
     * Supplies a new connection for each operation; every method closes the connection it opened.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * SQL of the latest operation with values filled in, cleared at the start of every operation
     * except getCurrentDate.
     */
    protected String lastQuery = "";
    /**
     * Base for getCount; text from a CriteriaBuilder may be appended to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.fotopersonal";
    private final static String FIND_BY_BASE = "SELECT * FROM personal.fotopersonal";
    /**
     * Used by find and, through find, by edit to load the stored row.
     */
    private final static String FIND_BY_ID = FIND_BY_BASE
            + " WHERE idpersonal = ? ";
    /**
     * Positional insert with no column list, so the five values must follow the table's column
     * order: idpersonal, fotofrente, fotoperfil, fechafotofre, fechafotoper.
     */
    private final static String INSERT = "INSERT INTO personal.fotopersonal VALUES (?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM personal.fotopersonal WHERE idpersonal = ? ";
    private final static String UPDATE = "UPDATE personal.fotopersonal SET fotofrente = ?, fotoperfil = ?, fechafotofre = ?, fechafotoper = ? WHERE idpersonal = ?";

    /**
     * Injection supplies both dependencies; no connection is opened until an operation runs.
     */
    @Inject
    public FotopersonalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;

    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (1 when the row is inserted), not a
     * generated key, or -1 after logging an SQLException.
     */
    @Override
    public long create(Fotopersonal o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        // Opened before the try block, so the finally block runs only if connect has returned.
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setBlob(i++, o.getFotofrente());
            pp.setString(i++, o.getFotoperfil());

            // A java.util.Date is rebuilt as java.sql.Date from its millisecond value; a missing
            // date is passed on as null.
            pp.setDate(i++, o.getFechafotofre() != null ? new java.sql.Date(o.getFechafotofre().getTime()) : null);
            pp.setDate(i++, o.getFechafotoper() != null ? new java.sql.Date(o.getFechafotoper().getTime()) : null);

            // Recorded before execution so that the catch block logs the statement that failed.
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
     * Loads the stored row first through find, which opens its own connection and resets
     * lastQuery. If no row exists or the lookup fails, it returns -1 and sends no UPDATE.
     * Otherwise it writes all four non-key columns for obj's idpersonal.
     */
    @Override
    public int edit(Fotopersonal obj) {

        lastQuery = "";
        Fotopersonal original = find(obj);
        if (original == null) {
            return -1;
        }
        Fotopersonal o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setBlob(i++, o.getFotofrente());
            pp.setString(i++, o.getFotoperfil());

            pp.setDate(i++, o.getFechafotofre() != null ? new java.sql.Date(o.getFechafotofre().getTime()) : null);
            pp.setDate(i++, o.getFechafotoper() != null ? new java.sql.Date(o.getFechafotoper().getTime()) : null);

            // The key is bound last because its placeholder follows the four SET columns in
            // UPDATE.
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate gives zero or more for a finished update, so this replaces lastQuery
            // with the shorter form listing only changed columns. It becomes empty when nothing
            // differs from the row loaded earlier.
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
    }

    /**
     * Deletes by idpersonal alone and ignores the other fields of o. Returns the number of rows
     * deleted, 0 if none matched, or -1 on SQLException.
     */
    @Override
    public int remove(Fotopersonal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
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
     * Reads only o.getIdpersonal(). Returns a new object built from the first matching row, or
     * null when nothing matches or the query fails.
     */
    @Override
    public Fotopersonal find(Fotopersonal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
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

    /**
     * Runs the SELECT text from jb with optional criteria and turns each row into a ModelMap keyed
     * by join alias. A null jb returns an empty list without touching the database; an exception
     * of any kind is logged and gives null.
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

            // There are three query shapes. With no criteria, jb runs alone. Criteria without
            // values are appended directly, so that text must carry its own keyword. Criteria with
            // values get " WHERE " inserted: criteria "idpersonal = ?" with values [7] gives jb +
            // " WHERE idpersonal = ?" with 7 bound at index 1.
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

                    // Values are bound from index 1 in list order, which must match the order of
                    // the ? marks in the criteria.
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

                // Each row gets a new iterator, so mapping starts again from the first Join. Index
                // 1 is the first column position handed down the chain.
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

    /**
     * Uses the same three criteria shapes as the join version, but over FIND_BY_BASE, mapping rows
     * with getEntityFromRS. Returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Fotopersonal> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Fotopersonal o = null;
        List<Fotopersonal> list = new ArrayList<>();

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
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Fotopersonal> findAll() {
        // A null builder leaves FIND_BY_BASE unchanged, so every row is returned.
        return findBy(null);
    }

    /**
     * Runs any counting query with the same criteria handling and returns the first column of the
     * first row as an int. Returns 0 when there is no row and -1 on SQLException. query must be a
     * full SELECT whose first column is numeric.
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
        // Null criteria leaves GET_COUNT unchanged, so every row in the table is counted.
        return getCount((CriteriaBuilder) null);
    }

    /**
     * Takes the time from the database's CURRENT_TIMESTAMP and returns it as a Timestamp, or null
     * on failure. It neither clears nor sets lastQuery.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so the caller must have moved rs onto a
     * row. A null rs gives null; a SQL NULL idpersonal reads as 0 through getInt.
     */
    @Override
    public Fotopersonal getEntityFromRS(ResultSet rs) throws SQLException {

        Fotopersonal o = null;
        if (rs != null) {
            o = new Fotopersonal();

            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFotofrente(rs.getBlob("fotofrente"));
            o.setFotoperfil(rs.getString("fotoperfil"));

            o.setFechafotofre(rs.getDate("fechafotofre"));

            o.setFechafotoper(rs.getDate("fechafotoper"));

            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns from a joined row by names qualified with an alias, such as alias
     * + ".idpersonal". The rest of the row goes to the DAO of the next Join, and this object is
     * added under its alias to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Fotopersonal o = null;

        if (rs != null && join != null) {

            // actual is the Join that the previous DAO in the chain already took for this table.
            // On the first call actual is null, so the alias comes from the iterator's first Join.
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Fotopersonal();

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index grows by one for each of the five columns, so a call starting at 1 passes 6
            // on, although the columns here are read by name.
            index++;
            o.setFotofrente(rs.getBlob(alias + ".fotofrente"));
            index++;
            o.setFotoperfil(rs.getString(alias + ".fotoperfil"));
            index++;
            o.setFechafotofre(rs.getDate(alias + ".fechafotofre"));
            index++;
            o.setFechafotoper(rs.getDate(alias + ".fechafotoper"));
            index++;

            // The injector creates the next Join's DAO class, which continues with the same
            // iterator, so each Join is used once. The last DAO in the chain creates the empty
            // ModelMap, and earlier DAOs add to it as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // This unchecked exception ends the mapping; findBy catches it, logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the nested call returns, so the map already holds the models of the
            // later joins.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE text holding only the columns that changed, for logging.
    private String getShortUpdate(Fotopersonal before, Fotopersonal after) throws SQLException {
        // Values are collected in the same order as the ? marks added to temp, which
        // getQueryFromprepareStatement relies on.
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE personal.fotopersonal SET ";
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getFotofrente(), after.getFotofrente())) {
            temp += "fotofrente = ?, ";
            lista.add(after.getFotofrente());
        }
        if (!Objects.equals(before.getFotoperfil(), after.getFotoperfil())) {
            temp += "fotoperfil = ?, ";
            lista.add(after.getFotoperfil());
        }
        // Dates are compared with nulls in mind. If either side is null, the column is listed
        // unless both are null (the == test); otherwise equals decides. Before null and after set
        // means listed; both null means skipped.
        if (before.getFechafotofre() == null || after.getFechafotofre() == null) {

            if (before.getFechafotofre() != after.getFechafotofre()) {
                temp += "fechafotofre = ?, ";
                lista.add(after.getFechafotofre());
            }

        } else if (!before.getFechafotofre().equals(after.getFechafotofre())) {
            temp += "fechafotofre = ?, ";
            lista.add(after.getFechafotofre());
        }
        if (before.getFechafotoper() == null || after.getFechafotoper() == null) {

            if (before.getFechafotoper() != after.getFechafotoper()) {
                temp += "fechafotoper = ?, ";
                lista.add(after.getFechafotoper());
            }

        } else if (!before.getFechafotoper().equals(after.getFechafotoper())) {
            temp += "fechafotoper = ?, ";
            lista.add(after.getFechafotoper());
        }

        // If any column was added, the trailing ", " is cut and the key condition appended. For
        // example, "SET fotoperfil = ?, " becomes "SET fotoperfil = ? WHERE idpersonal = ?" with
        // values [new fotoperfil, idpersonal]. With no changes the result is an empty string.
        if (!temp.equals("UPDATE personal.fotopersonal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
