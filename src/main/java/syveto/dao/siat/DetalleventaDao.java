/*
 * Data access for rows of siat.detalleventa, each identified by the three-column key
 * iddetalleventa, idventa and idllanta, with costo as the only other column. Every public method
 * opens its own connection from persistencia for the injected server, binds parameters through
 * PreparedParams or setObject, and closes the statement, result set and connection in finally, so
 * calls share no open JDBC resources. Before executing, each method (except getCurrentDate)
 * records the statement text with its values filled in into lastQuery, which the logger uses on
 * SQLException and callers can read afterwards. Join queries rebuild one ModelMap per row by
 * chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Detalleventa;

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

public class DetalleventaDao implements GenericDao<Detalleventa> {

    /**
     * Supplies connections by server name; each operation asks it for a fresh connection and
     * closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name taken from the "Server205" named binding and passed to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement with parameters filled in; each public method except
     * getCurrentDate clears it first, so it describes only the latest call on this instance.
     */
    protected String lastQuery = "";
    //SQL
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.detalleventa";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.detalleventa";
    private static final String FIND_BY_ID = "SELECT * FROM siat.detalleventa WHERE iddetalleventa = ? AND idventa = ? AND idllanta = ? ";
    /**
     * Positional VALUES with no column list, so the table's column order must be iddetalleventa,
     * idventa, idllanta, costo, the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO siat.detalleventa VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.detalleventa WHERE iddetalleventa = ? AND idventa = ? AND idllanta = ? ";
    /**
     * Only costo is written; the three key columns select the row and are never changed by edit.
     */
    private static final String UPDATE = "UPDATE siat.detalleventa SET costo = ? WHERE iddetalleventa = ? AND idventa = ? AND idllanta = ?";

    @Inject
    public DetalleventaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Detalleventa o) {
        // Returns the affected row count from executeUpdate rather than a generated key, or -1
        // when the SQL fails.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIddetalleventa());
                pp.setInt(i++, o.getIdventa());
                pp.setInt(i++, o.getIdllanta());
                pp.setDouble(i++, o.getCosto());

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

    @Override
    public int edit(Detalleventa obj) {
        lastQuery = "";

        // Looks the row up first by obj's three key values; if none matches, nothing is executed
        // and -1 is returned. find uses and closes its own connection and overwrites lastQuery,
        // which is why lastQuery is rebuilt below.
        Detalleventa original = find(obj);
        if (original != null) {
            Detalleventa o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getCosto());

                pp.setInt(i++, o.getIddetalleventa());
                pp.setInt(i++, o.getIdventa());
                pp.setInt(i++, o.getIdllanta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a row count, so after a successful run lastQuery is
                // replaced by the shorter form listing only changed columns, which is empty text
                // when costo did not change.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
        return -1;
    }

    @Override
    public int remove(Detalleventa o) {
        // Deletes by the full composite key and returns the number of rows removed (0 if none
        // matched) or -1 on SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleventa());
            pp.setInt(i++, o.getIdventa());
            pp.setInt(i++, o.getIdllanta());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Detalleventa find(Detalleventa o) {
        // Returns a new Detalleventa built from the first matching row, null when no row matches,
        // and null as well when the query fails, so callers cannot tell those cases apart without
        // lastQuery or the log.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleventa());
            pp.setInt(i++, o.getIdventa());
            pp.setInt(i++, o.getIdllanta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }

            // The parameter is reassigned to the loaded entity, so the caller's object is not
            // modified.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned before any
        // connection is opened.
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

            // The SQL begins with the text produced by jb; when cb has values its prepared
            // criteria follow a WHERE, otherwise the criteria text is appended as it stands, for
            // example an ORDER BY clause.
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
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row walks the joins from the
                // first one again; rows that map to null are dropped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including reflection failures from building joined models, yields
            // null rather than a partial list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Detalleventa> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalleventa o = null;
        List<Detalleventa> list = new ArrayList<>();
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
        // Reached only after an SQLException, so null means failure while an empty list means no
        // matching rows.
        return null;
    }

    @Override
    public List<Detalleventa> findAll() {
        // A null criteria selects the whole table without a WHERE clause.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detalleventa getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleventa o = null;
        if (rs != null) {
            o = new Detalleventa();
            o.setIddetalleventa(rs.getInt("iddetalleventa"));
            o.setIdventa(rs.getInt("idventa"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setCosto(rs.getDouble("costo"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleventa o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Detalleventa();
            o.setIddetalleventa(rs.getInt(alias + ".iddetalleventa"));
            index++;

            o.setIdventa(rs.getInt(alias + ".idventa"));
            index++;

            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setCosto(rs.getDouble(alias + ".costo"));
            index++;

            // If more joins remain, the next Join's DAO class is resolved through the injector and
            // called recursively with the same iterator, so the innermost DAO creates the ModelMap
            // and each caller adds its own model to it on the way back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be resolved, so mapping stops with an
                    // unchecked exception that the join findBy catches and turns into a null
                    // result.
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
        return mc;
    }

    /**
     * Builds a loggable UPDATE naming only the columns whose values differ, with parameters filled
     * in. For example, costo changing from 10.0 to 12.5 gives "UPDATE siat.detalleventa SET costo
     * = ? WHERE iddetalleventa = ? AND idventa = ? AND idllanta = ?" with values 12.5 and the
     * three keys. Because edit loads before using after's keys, only costo can differ there.
     */
    private String getShortUpdate(Detalleventa before, Detalleventa after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.detalleventa SET ";
        if (before.getIddetalleventa() != after.getIddetalleventa()) {
            temp += "iddetalleventa = ?, ";
            lista.add(after.getIddetalleventa());
        }
        if (before.getIdventa() != after.getIdventa()) {
            temp += "idventa = ?, ";
            lista.add(after.getIdventa());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getCosto() != after.getCosto()) {
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }        if (!temp.equals("UPDATE siat.detalleventa SET ")) {
            // Each added column ends in ", ", so the last two characters are cut before the WHERE
            // clause is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddetalleventa = ? AND idventa = ? AND idllanta = ?";
            lista.add(after.getIddetalleventa());
            lista.add(after.getIdventa());
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differing column means nothing to report, so empty text is returned.
        return "";
    }

}
