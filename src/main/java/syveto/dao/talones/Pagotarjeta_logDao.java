/*
 * Reads and writes rows of the talones.pagotarjeta_log table through JDBC, and rebuilds
 * Pagotarjeta_log objects or joined ModelMap results from query rows. Every method that runs SQL
 * opens its own connection from persistencia for the configured server, binds parameters in column
 * order, and stores the rendered SQL in lastQuery before executing. Each of these methods closes
 * its statement, result set and connection in finally. A caught exception is logged together with
 * lastQuery, and the method then returns -1 or null instead of throwing. edit calls find first and
 * then replaces lastQuery with a statement that lists only the changed columns, while getMapFromRS
 * hands the rest of a join chain to the DAO of the next table.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Pagotarjeta_log;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Pagotarjeta_logDao implements GenericDao<Pagotarjeta_log> {

    /**
     * Supplies a new Connection on each connect(server) call; every SQL-running method closes the
     * connection it obtained in its own finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest statement with parameters rendered in, for getLastQuery and for
     * error logs. Most methods reset it to "" first, and getCurrentDate never changes it.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT. It is instance state, so it stays
     * set for every later create on this object until setIGNORE changes it.
     */
    protected boolean IGNORE = false;

    /**
     * The criteria methods build on these base statements by appending either " WHERE " plus the
     * prepared criteria or the bare criteria text.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.pagotarjeta_log";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.pagotarjeta_log";

    private static final String FIND_BY_ID = "SELECT * FROM talones.pagotarjeta_log " + "WHERE id_pagotarjeta_log = ? ";
    /**
     * The positional VALUES list sends null for the first column so the database can generate the
     * id. The eight parameters that follow must match the table's remaining column order exactly.
     */
    private static final String INSERT = "INSERT INTO talones.pagotarjeta_log " + "VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.pagotarjeta_log " + "VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.pagotarjeta_log "+ "WHERE id_pagotarjeta_log = ? ";
    /**
     * Binds the eight data columns in this order and takes the row id as the ninth, last
     * parameter.
     */
    private static final String UPDATE = "UPDATE talones.pagotarjeta_log "+
        "SET id_pagotarjeta = ?, monto = ?, comision = ?, idpersonal = ?, idoficina = ?, rescampos = ?, version = ?, ipUsuario = ? "+
        "WHERE id_pagotarjeta_log = ?";
    /**
     * Guice injects the persistence helper and the server name bound as "Server13". That name is
     * later passed to every connect call.
     */
    @Inject
    public Pagotarjeta_logDao(Persistencia p, @Named("Server13") String aserver) {
        this.persistencia = p;
        this.server = aserver;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id when the driver reports one. Otherwise it returns the executeUpdate
     * count, for example 1 for one inserted row. It returns -1 after an SQLException.
     */
    @Override
    public long create(Pagotarjeta_log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_pagotarjeta());
            pp.setDouble(i++, o.getMonto());
            pp.setDouble(i++, o.getComision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getRescampos());
            pp.setString(i++, o.getVersion());
            pp.setString(i++, o.getIpUsuario());

            // lastQuery is filled before execution, so a failing insert is logged together with
            // its full SQL.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            // key first holds the affected-row count and is overwritten only when a generated-key
            // row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns the number of rows updated. It returns -1 when no row has this id or when an
     * SQLException occurs.
     */
    @Override
    public int edit(Pagotarjeta_log obj) {
        lastQuery = "";
        // The lookup fetches the stored values for the diff below and overwrites lastQuery. A null
        // result skips the update entirely.
        Pagotarjeta_log original = find(obj);
        if (original != null) {
            Pagotarjeta_log o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_pagotarjeta());
                pp.setDouble(i++, o.getMonto());
                pp.setDouble(i++, o.getComision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getRescampos());
                pp.setString(i++, o.getVersion());
                pp.setString(i++, o.getIpUsuario());
                // The id is bound last because it fills the WHERE placeholder after the eight SET
                // placeholders.
                pp.setInt(i++, o.getId_pagotarjeta_log());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with the diff-only form. If no field differs
                    // from the stored row, lastQuery becomes "".
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone and returns the number of rows removed, which is 0 when the id is
     * absent. It returns -1 on an SQLException.
     */
    @Override
    public int remove(Pagotarjeta_log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_pagotarjeta_log());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Uses only the id of the argument. It returns a new object filled from the row, or null when
     * no row matches or the query fails.
     */
    @Override
    public Pagotarjeta_log find(Pagotarjeta_log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_pagotarjeta_log());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * The JoinBuilder's text provides the SELECT and join clauses, so a null builder yields an
     * empty list without touching the database. Exception is caught as a whole because
     * getMapFromRS can also throw instantiation and access errors.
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
                    // Values are bound in list order, which must match the order of the
                    // placeholders in getPreparedCriteria.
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
                // Each row starts a fresh join iterator at index 1 with no current join. The first
                // join therefore supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same criteria rules as the join variant against SELECT * on this table. It returns
     * an empty list when nothing matches and null after an SQLException.
     */
    @Override
    public List<Pagotarjeta_log> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagotarjeta_log o = null;
        List<Pagotarjeta_log> list = new ArrayList<>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * With a null criteria the statement is the plain base SELECT, so every row is loaded.
     */
    @Override
    public List<Pagotarjeta_log> findAll() {
        return findBy(null);
    }

    /**
     * Runs the given COUNT query with the optional criteria appended and returns the first column
     * of the first row. It returns 0 if no row comes back and -1 on an SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts with the fixed COUNT(*) statement for this table.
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
     * Asks the database server for its clock rather than the JVM, and returns a java.sql.Timestamp
     * as a Date. It returns null on failure.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * the cursor with next(). Following JDBC, SQL NULL becomes 0 for the int and double fields and
     * null for the strings.
     */
    @Override
    public Pagotarjeta_log getEntityFromRS(ResultSet rs) throws SQLException {
        Pagotarjeta_log o = null;
        if (rs != null) {
            o = new Pagotarjeta_log();
            o.setId_pagotarjeta_log(rs.getInt("id_pagotarjeta_log"));
            o.setId_pagotarjeta(rs.getInt("id_pagotarjeta"));
            o.setMonto(rs.getDouble("monto"));
            o.setComision(rs.getDouble("comision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setRescampos(rs.getString("rescampos"));
            o.setVersion(rs.getString("version"));
            o.setIpUsuario(rs.getString("ipUsuario"));
            return o;
        }
        return null;
    }

    /**
     * Builds one layer of a join result. This table's columns are read as alias.column, using
     * either the join passed in by a preceding DAO or the next one taken from the iterator. Any
     * remaining join is passed to the DAO that handles it, and the map that DAO returns receives
     * this object under its alias. For joins [p, t], this DAO consumes p and hands t to t's DAO.
     * t's DAO finds no more joins, creates the map, and adds t. Back here, p is added, giving a
     * map with both models.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagotarjeta_log o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagotarjeta_log();
            o.setId_pagotarjeta_log(rs.getInt(alias + ".id_pagotarjeta_log"));
            // index counts the nine columns read, but lookups here go by name. The counter is only
            // passed on to the next DAO in the chain.
            index++;
            o.setId_pagotarjeta(rs.getInt(alias + ".id_pagotarjeta"));
            index++;
            o.setMonto(rs.getDouble(alias + ".monto"));
            index++;
            o.setComision(rs.getDouble(alias + ".comision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setRescampos(rs.getString(alias + ".rescampos"));
            index++;
            o.setVersion(rs.getString(alias + ".version"));
            index++;
            o.setIpUsuario(rs.getString(alias + ".ipUsuario"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // The next DAO is obtained from the injector by its class, so a join without one
                // cannot be read and aborts the row.
                if (j.getDao() == null) {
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
     * Produces the UPDATE text that logs only changed columns, using the new values. Numbers are
     * compared with != and strings with equals. For example, if only monto changes from 100.0 to
     * 120.0, the result is the rendered form of "UPDATE talones.pagotarjeta_log SET monto = ?
     * WHERE id_pagotarjeta_log = ?" with 120.0 and the id.
     */
    private String getShortUpdate(Pagotarjeta_log before, Pagotarjeta_log after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.pagotarjeta_log SET ";
        if (before.getId_pagotarjeta_log()!= after.getId_pagotarjeta_log()){
            temp += "id_pagotarjeta_log = ?, ";
            lista.add(after.getId_pagotarjeta_log());
        }
        if (before.getId_pagotarjeta()!= after.getId_pagotarjeta()){
            temp += "id_pagotarjeta = ?, ";
            lista.add(after.getId_pagotarjeta());
        }
        if (before.getMonto()!= after.getMonto()){
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (before.getComision()!= after.getComision()){
            temp += "comision = ?, ";
            lista.add(after.getComision());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getRescampos().equals(after.getRescampos())){
            temp += "rescampos = ?, ";
            lista.add(after.getRescampos());
        }
        if (!before.getVersion().equals(after.getVersion())){
            temp += "version = ?, ";
            lista.add(after.getVersion());
        }
        if (!before.getIpUsuario().equals(after.getIpUsuario())){
            temp += "ipUsuario = ?, ";
            lista.add(after.getIpUsuario());
        }
        // An unchanged prefix means no column differed, and the method then returns "".
        if (!temp.equals("UPDATE talones.pagotarjeta_log SET ")){
            // Removes the trailing ", " left by the last SET entry before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE id_pagotarjeta_log = ?";
            lista.add(after.getId_pagotarjeta_log());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
            return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Takes effect on the next create call made through this same instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
