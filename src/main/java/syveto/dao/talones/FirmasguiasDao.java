/*
 * Reads and writes rows of the talones.firmasguias table, where each row is identified by the four
 * key columns idviaje, idoficinaviaje, idoficina and consecutivo. Every query method opens its own
 * connection through persistencia for the injected server name, binds parameters by position, and
 * records the rendered SQL in lastQuery before executing. It then closes the statement, result set
 * and connection in a finally block. SQL failures are logged together with lastQuery and reported
 * as -1 or null rather than thrown. edit loads the stored row through find before updating it, and
 * getMapFromRS walks a join list so that one result-set row becomes a ModelMap holding a model per
 * alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Firmasguias;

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

public class FirmasguiasDao implements GenericDao<Firmasguias> {

    /**
     * Source of connections; each method calls connect on it and closes the returned connection
     * itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to every connect call, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, kept for logging and for getLastQuery.
     * Most methods reset it to empty first; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.firmasguias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.firmasguias";
    private static final String FIND_BY_ID = "SELECT * FROM talones.firmasguias "
            + "WHERE idviaje = ? AND idoficinaviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Uses no column list, so the six placeholders follow the table's column order, matching the
     * binding order in create.
     */
    private static final String INSERT = "INSERT INTO talones.firmasguias VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.firmasguias "
            + "WHERE idviaje = ? AND idoficinaviaje = ? AND idoficina = ? AND consecutivo = ? ";
    /**
     * Changes only the two non-key columns; the four key columns appear only in the WHERE clause,
     * so a row's identity cannot change through edit.
     */
    private static final String UPDATE = "UPDATE talones.firmasguias SET "
            + "firmaoperador = ?, "
            + "idpersonalsolicitafirma = ? "
            + "WHERE idviaje = ? AND idoficinaviaje = ? AND idoficina = ? AND consecutivo = ?";

    @Inject
    public FirmasguiasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the most recent method left here, which after edit may be the shortened
     * change statement or an empty string.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, which is 1 for one inserted row, or -1 after an
     * SQLException.
     */
    @Override
    public long create(Firmasguias o) {

        lastQuery = "";
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The i++ counter binds values in the same order as the placeholders; reordering these
            // lines shifts every later value.
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            pp.setString(i++, o.getFirmaoperador());
            pp.setInt(i++, o.getIdpersonalsolicitafirma());
            // Rendered before execution so that a failing insert is logged with its actual values.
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
     * Returns -1 without opening a second connection when find reports no stored row or fails.
     * Otherwise it returns the update's row count.
     */
    @Override
    public int edit(Firmasguias obj) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT; the UPDATE below replaces that text.
        Firmasguias original = find(obj);

        if (original != null) {

            Firmasguias o = obj;
            Connection conn;
            PreparedStatement ps = null;
            ResultSet rs = null;

            conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFirmaoperador());
                pp.setInt(i++, o.getIdpersonalsolicitafirma());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getConsecutivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate returns a count of zero or more, so this branch runs after every
                // update that does not throw, including one that matched no row.
                if (key >= 0) {
                    // Example: if only firmaoperador differs, lastQuery becomes the rendered
                    // "UPDATE talones.firmasguias SET firmaoperador = ? WHERE ..." with the new
                    // value. If nothing differs, it becomes an empty string.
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
        return -1;
    }

    /**
     * Deletes by the four key fields only; returns 0 when no row matches and -1 on SQLException.
     */
    @Override
    public int remove(Firmasguias o) {
        lastQuery = "";
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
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
     * Only the key fields of the argument are read. A new instance built from the row is returned,
     * and the argument itself is left unchanged.
     */
    @Override
    public Firmasguias find(Firmasguias o) {
        lastQuery = "";
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getConsecutivo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // A missing row and an SQL error both yield null, so callers cannot tell them apart.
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
     * Builds the SELECT from jb.toString() and maps each row through the join chain. A null jb
     * returns an empty list before lastQuery is reset.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // The row mapping below needs jb's join list, so no query is run without it.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);
        try {

            // With no criteria the join statement runs unfiltered. With bound values the criteria
            // follow " WHERE ". Otherwise the criteria text is appended directly, so it must carry
            // its own leading space and keyword.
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
                    // Values are bound in the list order, which must match the placeholder order
                    // in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, starting at index 1 with no current
                // join, so the first join in the list supplies the first alias.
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
     * Same WHERE-building rules as the join variant, but on the base SELECT *, with each row
     * mapped through getEntityFromRS.
     */
    @Override
    public List<Firmasguias> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Firmasguias o = null;
        List<Firmasguias> list = new ArrayList<>();
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null skips every criteria branch, so the unfiltered SELECT * runs.
     */
    @Override
    public List<Firmasguias> findAll() {
        return findBy(null);
    }

    /**
     * Returns the first column of the first row, 0 if the query yields no row, or -1 on
     * SQLException. The query argument is the base statement to which criteria are appended.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        conn = persistencia.connect(server);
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

            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts with the table's own COUNT(*) statement.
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
     * Asks the database server for its clock, so the value reflects the server's time rather than
     * the JVM's.
     */
    @Override
    public Date getCurrentDate() {

        Connection conn;
        PreparedStatement ps = null;
        ResultSet rs = null;

        conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            // A java.sql.Timestamp is a java.util.Date subclass, so it is returned directly.
            Date o = rs.getTimestamp(1);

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
     * Reads the current row by plain column names, so the caller must already have advanced rs
     * with next(). Returns null only when rs itself is null.
     */
    @Override
    public Firmasguias getEntityFromRS(ResultSet rs) throws SQLException {

        Firmasguias o = null;

        if (rs != null) {
            o = new Firmasguias();

            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setConsecutivo(rs.getInt("consecutivo"));
            o.setFirmaoperador(rs.getString("firmaoperador"));
            o.setIdpersonalsolicitafirma(rs.getInt("idpersonalsolicitafirma"));

            return o;
        }

        return null;
    }

    /**
     * The alias comes from actual when a previous DAO passed one on; otherwise it comes from the
     * next join in the iterator. Columns are read by "alias.column" labels, and index is not used
     * to read columns here.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Firmasguias o = null;

        if (rs != null && join != null) {

            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Firmasguias();

            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            // index advances once per column read, six in total, and is passed on to the next
            // join. Example: entering with 1 forwards 7.
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setConsecutivo(rs.getInt(alias + ".consecutivo"));
            index++;
            o.setFirmaoperador(rs.getString(alias + ".firmaoperador"));
            index++;
            o.setIdpersonalsolicitafirma(rs.getInt(alias + ".idpersonalsolicitafirma"));
            index++;

            // Any join left in the iterator is handled by its own DAO from the injector, which
            // receives the same iterator and result set. The chain recurses until the joins run
            // out, the deepest call creates the ModelMap, and each level adds its model as the
            // calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so the whole findBy call fails
                    // and logs.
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
     * Builds an UPDATE naming only the columns whose values differ between before and after,
     * rendered with the new values. Returns an empty string when all six fields match.
     */
    private String getShortUpdate(Firmasguias before, Firmasguias after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.firmasguias SET ";
        
        // Primitive fields are compared with != and string fields with equals, each match
        // appending "column = ?, " and its new value.
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getConsecutivo() != after.getConsecutivo()) {
            temp += "consecutivo = ?, ";
            lista.add(after.getConsecutivo());
        }
        if(!before.getFirmaoperador().equals(after.getFirmaoperador())) {
            temp += "firmaoperador = ?, ";
            lista.add(after.getFirmaoperador());
        }
        if (before.getIdpersonalsolicitafirma() != after.getIdpersonalsolicitafirma()) {
            temp += "idpersonalsolicitafirma = ?, ";
            lista.add(after.getIdpersonalsolicitafirma());
        }

        // Still equal to the prefix means no column differed. Otherwise the final ", " is cut off
        // by dropping two characters. Example: "SET consecutivo = ?, " becomes "SET consecutivo =
        // ?", followed by the WHERE clause.
        if (!temp.equals("UPDATE talones.firmasguias SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficinaviaje = ? AND idoficina = ? AND consecutivo = ?";
            // The key values come from after, appended after the SET values to match the
            // placeholder order of the WHERE clause.
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficinaviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getConsecutivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
