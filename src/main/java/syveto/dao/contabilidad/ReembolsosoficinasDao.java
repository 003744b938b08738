/*
 * Reads and writes rows of the contabilidad.reembolsosoficinas table, each identified by the
 * composite key idoficina, fecha and idmotivo and carrying importe and idpersonal. Each database
 * method opens its own connection from Persistencia for the injected server name, binds
 * parameters, executes, and closes result set, statement and connection in a finally block. Most
 * methods first reset lastQuery and then store the SQL with its values filled in, so getLastQuery
 * reflects the latest call on this instance. After an update, edit replaces that text with a
 * statement naming only the changed columns. SQL failures are logged and returned as -1 or null
 * instead of being thrown.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Reembolsosoficinas;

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

public class ReembolsosoficinasDao implements GenericDao<Reembolsosoficinas> {
    /**
     * Source of connections; every method calls connect on it and closes the connection itself
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Text of the statement from the most recent call, with parameters filled in; concurrent calls
     * on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount(cb); its first column is the count that getCount reads.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.reembolsosoficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.reembolsosoficinas";
    /**
     * Parameter order idoficina, fecha, idmotivo matches the binding order used in find and
     * remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.reembolsosoficinas WHERE idoficina = ? AND fecha = ? AND idmotivo = ? ";
    /**
     * Gives no column list, so the five values must follow the table's column order as bound in
     * create: idoficina, fecha, idmotivo, importe, idpersonal.
     */
    private static final String INSERT = "INSERT INTO contabilidad.reembolsosoficinas " +
            "VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.reembolsosoficinas WHERE idoficina = ? AND fecha = ? AND idmotivo = ? ";
    /**
     * Only importe and idpersonal are set, so edit can never move a row to another key.
     */
    private static final String UPDATE = "UPDATE contabilidad.reembolsosoficinas " +
            "SET importe = ?, idpersonal = ? " +
            "WHERE idoficina = ? AND fecha = ? AND idmotivo = ?";

    @Inject
    public ReembolsosoficinasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate (1 for one inserted row), not a generated
     * key, and -1 when an SQLException is caught.
     */
    @Override
    public long create(Reembolsosoficinas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdoficina());
            // Only the instant of the java.util.Date is kept in the java.sql.Date; a null fecha is
            // bound as SQL null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdmotivo());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());

            // Set before executing so the log written in the catch block shows the statement that
            // failed.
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
     * Loads the stored row with find using obj's key; if none exists it returns -1 without issuing
     * the UPDATE. The find call also overwrites lastQuery before it is reset here.
     */
    @Override
    public int edit(Reembolsosoficinas obj) {
        lastQuery = "";

        Reembolsosoficinas original = this.find(obj);

        if (original == null) {
            return -1;
        }

        Reembolsosoficinas o = obj;

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdpersonal());

            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdmotivo());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();

            // executeUpdate never returns a negative count, so after any successful execute
            // lastQuery holds the change-only statement from getShortUpdate, or an empty string
            // when no field differs.
            if (key >= 0) {
                lastQuery = this.getShortUpdate(original, o);
            }

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only after an SQLException has been logged.
        return -1;
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when the key is
     * absent and -1 on an SQLException.
     */
    @Override
    public int remove(Reembolsosoficinas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdmotivo());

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
     * Only the key fields of o are used; the result is a new entity built from the first matching
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Reembolsosoficinas find(Reembolsosoficinas o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setString(i++, o.getIdoficina());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdmotivo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * The JoinBuilder's text supplies the whole SELECT with its joins, so a null jb yields an
     * empty list without opening a connection, while a failure later yields null.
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
            // Three cases: no criteria sends the join SQL alone; criteria with no values appends
            // getPreparedCriteria directly, so that text must carry its own leading space or
            // clause; criteria with values inserts " WHERE ". Example: "SELECT ... FROM a" with
            // criteria "a.x = ?" and values [5] becomes "SELECT ... FROM a WHERE a.x = ?" with 5
            // bound at position 1.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so their order must
                    // match the placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else lastQuery = jb.toString();

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator is taken for each row so the first join's alias always maps to
                // this DAO's columns; rows that produce no map are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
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
     * Same three-way criteria rule as the join variant, applied to the plain table SELECT; returns
     * entities, or null on an SQLException.
     */
    @Override
    public List<Reembolsosoficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        Reembolsosoficinas o = null;
        List<Reembolsosoficinas> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(this.server);

        try {
            if (cb == null)
                ps = conn.prepareStatement("SELECT * FROM contabilidad.reembolsosoficinas");
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement("SELECT * FROM contabilidad.reembolsosoficinas" + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement("SELECT * FROM contabilidad.reembolsosoficinas WHERE " + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement("SELECT * FROM contabilidad.reembolsosoficinas WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = "SELECT * FROM contabilidad.reembolsosoficinas" + cb.getPreparedCriteria();
            } else lastQuery = "SELECT * FROM contabilidad.reembolsosoficinas";

            rs = ps.executeQuery();

            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) list.add(o);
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

    /**
     * Passing null criteria selects every row of the table.
     */
    @Override
    public List<Reembolsosoficinas> findAll() {
        return findBy(null);
    }

    /**
     * The query must put the count in its first column; criteria are appended with the same
     * three-way rule as findBy. Returns 0 when no row comes back and -1 on an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        int rows = 0;

        Connection conn = persistencia.connect(this.server);

        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else lastQuery = query + cb.getPreparedCriteria();
            } else lastQuery = query;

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

    /**
     * Counts every row of the table, since null criteria sends GET_COUNT unchanged.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the time from the database server's clock rather than the JVM's and returns the
     * Timestamp as a java.util.Date, or null on failure. lastQuery is left untouched.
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
     * Reads the row under the cursor by unqualified column names, so the caller must already have
     * called next(). Per JDBC, a SQL null in an int or double column reads as 0.
     */
    @Override
    public Reembolsosoficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Reembolsosoficinas o = null;

        if (rs != null) {
            o = new Reembolsosoficinas();

            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return null;
    }

    /**
     * Reads columns qualified as alias.column. The alias comes from actual when a previous DAO in
     * the chain passed its join, otherwise from the first join taken from the iterator. A null rs
     * or iterator returns null, which findBy skips.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Reembolsosoficinas o = null;

        if (rs != null && join != null) {
            String alias = null;

            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Reembolsosoficinas();

            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // Each read advances index by one, and the total is handed to the next DAO in the
            // chain, though columns here are read by name.
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            // When joins remain, the next join's DAO is obtained from the injector and called with
            // the same row, index, iterator and join. The map it returns gets this model added, so
            // maps are built from the last join back to the first. Example: joins [r, o] fill o's
            // model first in a new map, then r's model is added.
            if (join.hasNext()) {
                Join j = join.next();

                // A join without a DAO class cannot be read, so this stops the whole row with a
                // RuntimeException.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else mc = new ModelMap(new HashMap<>());

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a description of edit's change for lastQuery only; it is never executed. It lists
     * each column whose value differs, using after's values and after's key in the WHERE clause.
     * Example: importe 100.0 to 120.5 with all else equal gives "UPDATE ... SET importe = ? WHERE
     * ..." rendered with 120.5 and the key values.
     */
    private String getShortUpdate(Reembolsosoficinas before, Reembolsosoficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE contabilidad.reembolsosoficinas SET ";

        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // Covers every null case: a changed date, a date set to null and a null set to a date all
        // count as changes, while two nulls do not.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }

        // Doubles are compared exactly, so any difference at all in importe is reported.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The text still equals the prefix only when no column changed, in which case an empty
        // string is returned.
        if (!temp.equals("UPDATE contabilidad.reembolsosoficinas SET ")) {
            // Drops the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE idoficina = ? AND fecha = ? AND idmotivo = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getFecha());
            lista.add(after.getIdmotivo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
