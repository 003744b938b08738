/*
 * Reads and writes rows of the personal.adeudossolicitudprestamo table, whose rows are identified
 * by the three columns idsolicitudprestamo, idtipoadeudo and esaval, with importeadeudo as the
 * only other column. Each database method opens its own connection from persistencia for the
 * configured server, binds parameters in statement order, records the SQL with values filled in as
 * lastQuery, and closes the result set, statement and connection in finally. Failures are logged
 * and reported as -1 or null rather than thrown. edit calls find first and then swaps lastQuery
 * for a text listing only the changed columns, and the join variant of findBy chains getMapFromRS
 * through the DAOs named by each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Adeudossolicitudprestamo;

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
 * One instance keeps a single lastQuery field that each call overwrites, so it only reflects the
 * most recent operation run on this instance.
 */
public class AdeudossolicitudprestamoDao implements GenericDao<Adeudossolicitudprestamo> {

    /**
     * Source of connections; connect is called with the server name at the start of each database
     * method.
     */
    protected Persistencia persistencia;
    /**
     * SQL text of the last statement with its values inlined, kept for logging and for callers;
     * most methods reset it to "" first, but getCurrentDate never sets it.
     */
    protected String lastQuery;
    /**
     * Server name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public AdeudossolicitudprestamoDao(Persistencia persistencia, @Named("Server13") String server) {
        lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the affected row count from executeUpdate (1 for one inserted row), not a generated
     * key, or -1 if an SQLException is caught.
     */
    @Override
    public long create(Adeudossolicitudprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Binding order must match the table's column order, because INSERT lists no column
            // names.
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudprestamo());
            pp.setInt(i++, o.getIdtipoadeudo());
            pp.setDouble(i++, o.getImporteadeudo());
            pp.setInt(i++, o.getEsaval());

            // Set before execution so that the catch block can log the exact statement that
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
     * Looks up the stored row by the key fields of o first; when no row matches, or find fails, it
     * returns -1 without issuing the UPDATE.
     */
    @Override
    public int edit(Adeudossolicitudprestamo o) {
        lastQuery = "";
        Adeudossolicitudprestamo original = find(o);

        if (original != null) {
            Adeudossolicitudprestamo obj = o;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The amount fills the SET placeholder, and the three key values that follow fill
                // the WHERE placeholders in the order UPDATE lists them.
                pp.setDouble(i++, obj.getImporteadeudo());

                pp.setInt(i++, obj.getIdsolicitudprestamo());

                pp.setInt(i++, obj.getIdtipoadeudo());

                pp.setInt(i++, obj.getEsaval());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update lastQuery holds the diff text instead of the full
                // statement; since find matched the same key values, only importeadeudo can
                // differ, e.g. 100.0 to 150.5 gives an update of importeadeudo alone, and an
                // unchanged amount gives "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
                }
                return key;

            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when the row was not found or an SQLException was caught and logged.
        return -1;
    }

    /**
     * Deletes by the full three-column key and returns the number of rows removed, 0 when nothing
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Adeudossolicitudprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudprestamo());
            pp.setInt(i++, o.getIdtipoadeudo());
            pp.setInt(i++, o.getEsaval());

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
     * Only the three key fields of o are read; the result is a new object built from the first
     * matching row, or null when no row matches or the query fails.
     */
    @Override
    public Adeudossolicitudprestamo find(Adeudossolicitudprestamo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            int idsolicitudprestamo = o.getIdsolicitudprestamo();
            pp.setInt(i++, idsolicitudprestamo);
            int idtipoadeudo = o.getIdtipoadeudo();
            pp.setInt(i++, idtipoadeudo);
            int esaval = o.getEsaval();
            pp.setInt(i++, esaval);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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
     * jb.toString() supplies the SELECT with its joins; with no JoinBuilder nothing is queried and
     * an empty list is returned.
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
            // A null cb runs the joined select unfiltered; a non-empty value list means the
            // criteria is a condition and needs " WHERE "; otherwise the criteria text is appended
            // as it stands.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Placeholders are numbered from 1 in the same order as cb's value list.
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
                // A fresh iterator and index 1 are passed for every row, with no current Join, so
                // mapping starts again at the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, but over the plain table select, and each row
     * becomes an entity through getEntityFromRS.
     */
    @Override
    public List<Adeudossolicitudprestamo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Adeudossolicitudprestamo o = null;
        List<Adeudossolicitudprestamo> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Adeudossolicitudprestamo> findAll() {
        // A null criteria selects every row of the table unfiltered.
        return findBy(null);
    }

    /**
     * query must return the count in its first column; the same criteria handling as findBy is
     * applied, no row yields 0, and an SQLException yields -1.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The timestamp comes from the database server rather than the local clock; the returned
     * Timestamp is a Date subclass, and null means the query failed or returned no row.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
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
     * Reads the row the cursor is already on, so the caller must have called next(); columns are
     * read by unqualified name, and a null result set gives null.
     */
    @Override
    public Adeudossolicitudprestamo getEntityFromRS(ResultSet rs) throws SQLException {
        Adeudossolicitudprestamo o = null;
        if (rs != null) {
            o = new Adeudossolicitudprestamo();

            o.setIdsolicitudprestamo(rs.getInt("idsolicitudprestamo"));
            o.setIdtipoadeudo(rs.getInt("idtipoadeudo"));
            o.setImporteadeudo(rs.getDouble("importeadeudo"));
            o.setEsaval(rs.getInt("esaval"));
            return o;
        }
        return null;
    }

    /**
     * The alias comes from actual when a previous DAO in the chain passed its Join, otherwise from
     * the next Join in the iterator; columns are then read by alias-qualified label.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Adeudossolicitudprestamo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Adeudossolicitudprestamo();
            o.setIdsolicitudprestamo(rs.getInt(alias + ".idsolicitudprestamo"));
            // index moves one step per column read, four in all, and is handed to the next DAO in
            // the chain, though this class reads by label, not position.
            index++;
            o.setIdtipoadeudo(rs.getInt(alias + ".idtipoadeudo"));
            index++;
            o.setImporteadeudo(rs.getDouble(alias + ".importeadeudo"));
            index++;
            o.setEsaval(rs.getInt(alias + ".esaval"));
            index++;

            // When more joins remain, the next Join's DAO class is resolved through the injector
            // and continues on the same row and iterator; the last DAO in the chain creates the
            // empty map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown on a misconfigured JoinBuilder; in findBy it is caught, logged, and
                    // turned into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            // Models are added as the recursion unwinds, e.g. joins a then b: the b DAO creates
            // the map and adds b, then this method adds its own model under a.
            mc.addModel(alias, o);
        }
        return mc;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.adeudossolicitudprestamo";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.adeudossolicitudprestamo";
    private static final String FIND_BY_ID = "SELECT * FROM personal.adeudossolicitudprestamo WHERE idsolicitudprestamo = ? AND idtipoadeudo = ? AND esaval = ? ";
    /**
     * No column list, so values go in the table's column order; create binds idsolicitudprestamo,
     * idtipoadeudo, importeadeudo, esaval.
     */
    private static final String INSERT = "INSERT INTO personal.adeudossolicitudprestamo VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.adeudossolicitudprestamo WHERE idsolicitudprestamo = ? AND idtipoadeudo = ? AND esaval = ? ";
    /**
     * Only the amount is ever changed; the three key columns serve only to select the row.
     */
    private static final String UPDATE = "UPDATE personal.adeudossolicitudprestamo SET importeadeudo = ? WHERE idsolicitudprestamo = ? AND idtipoadeudo = ? AND esaval = ?";

    /**
     * Builds the readable text of an update that sets only the columns whose values differ, using
     * the new values, and returns "" when nothing differs; doubles are compared with !=, so any
     * difference in the amount counts.
     */
    private String getShortUpdate(Adeudossolicitudprestamo before, Adeudossolicitudprestamo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.adeudossolicitudprestamo SET ";

        if (before.getIdsolicitudprestamo() != after.getIdsolicitudprestamo()) {
            temp += "idsolicitudprestamo = ?, ";
            lista.add(after.getIdsolicitudprestamo());
        }

        if (before.getIdtipoadeudo() != after.getIdtipoadeudo()) {
            temp += "idtipoadeudo = ?, ";
            lista.add(after.getIdtipoadeudo());
        }

        if (before.getImporteadeudo() != after.getImporteadeudo()) {
            temp += "importeadeudo = ?, ";
            lista.add(after.getImporteadeudo());
        }

        if (before.getEsaval() != after.getEsaval()) {
            temp += "esaval = ?, ";
            lista.add(after.getEsaval());
        }

        // The text still equals the bare prefix exactly when no column differed.
        if (!temp.equals("UPDATE personal.adeudossolicitudprestamo SET ")) {
            temp = temp.substring(0, temp.length() - 2);//Elimina coma y espacio
            // The WHERE values are taken from after, in the same key order as the other
            // statements.
            temp += " WHERE idsolicitudprestamo = ? AND idtipoadeudo = ? AND esaval = ?";
            lista.add(after.getIdsolicitudprestamo());
            lista.add(after.getIdtipoadeudo());
            lista.add(after.getEsaval());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
