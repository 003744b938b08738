/*
 * Reads and writes rows of the clientes.casetasftoperativo table, identified by the three columns
 * idfichatecnica, idcaseta and tiposervicio. Each public operation opens its own connection
 * through persistencia for the injected server name, runs one prepared statement, and closes the
 * statement, result set and connection in a finally block. Most operations first store a rendered
 * copy of their SQL in lastQuery so the error log can show it. edit calls find first and, after
 * the update, replaces lastQuery with the diff built by getShortUpdate. The join form of findBy
 * hands each row down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Casetasftoperativo;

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

public class CasetasftoperativoDao implements GenericDao<Casetasftoperativo> {

    /**
     * Supplies connections. Every method asks it for a fresh one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name handed to persistencia.connect, injected under the name Server13.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the latest call on this instance. Every method except
     * getCurrentDate resets it to empty first. If preparing the statement fails, the log gets that
     * empty string instead of a query. Concurrent calls on one instance overwrite each other's
     * value.
     */
    protected String lastQuery = "";
    /**
     * Default base query for getCount(cb). getCount(cb, query) accepts any other base query that
     * returns the count in column 1.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.casetasftoperativo";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.casetasftoperativo";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.casetasftoperativo WHERE idfichatecnica = ? AND idcaseta = ? AND tiposervicio = ? ";
    /**
     * No column list, so the six values bind by the table's column order: idfichatecnica,
     * idcaseta, tiposervicio, fechamod, horamod, idpersonal, as create sets them.
     */
    private static final String INSERT = "INSERT INTO clientes.casetasftoperativo VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.casetasftoperativo WHERE idfichatecnica = ? AND idcaseta = ? AND tiposervicio = ? ";
    /**
     * Only fechamod, horamod and idpersonal change. The three key columns appear only in the WHERE
     * clause, so a changed key cannot be written through edit.
     */
    private static final String UPDATE = "UPDATE clientes.casetasftoperativo SET fechamod = ?, horamod = ?, idpersonal = ? WHERE idfichatecnica = ? AND idcaseta = ? AND tiposervicio = ?";

    @Inject
    public CasetasftoperativoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Casetasftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getTiposervicio());
            // A null date or time is bound as SQL NULL. Otherwise the java.util.Date is rebuilt as
            // a java.sql type from its millisecond value.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key. A successful
            // insert therefore returns 1, and -1 signals an SQLException.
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

    @Override
    public int edit(Casetasftoperativo obj) {
        lastQuery = "";
        // Loads the stored row by the same three keys, using a separate connection. If no row
        // matches, edit returns -1 without sending an UPDATE. find also rewrites lastQuery, which
        // is why it is reassigned below.
        final Casetasftoperativo original = find(obj);
        if (original == null) {
            return -1;
        }
        final Casetasftoperativo o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Binding order must follow the UPDATE placeholders: the three SET values first, then
            // the three key values of the WHERE clause.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getTiposervicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            final int key = ps.executeUpdate();
            // Row counts are never negative, so any executed update swaps lastQuery for the short
            // diff. If no column changed, getShortUpdate returns an empty string and lastQuery
            // ends up empty even though the UPDATE ran.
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

    @Override
    public int remove(Casetasftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getTiposervicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows. The count is 0 when no row has that key
            // combination.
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

    @Override
    public Casetasftoperativo find(Casetasftoperativo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfichatecnica());
            pp.setInt(i++, o.getIdcaseta());
            pp.setInt(i++, o.getTiposervicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
            if (rs.next()) {
                // Builds a new entity from the row. The argument object itself is not modified,
                // only the local reference is reassigned.
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A missing JoinBuilder yields an empty list without opening a connection.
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
            } else {
                // When criteria values exist, " WHERE " is inserted before the prepared criteria.
                // Otherwise the criteria text is appended directly to the base query, so it must
                // carry its own leading space and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, so their order must match the ? placeholders in
                    // getPreparedCriteria.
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
                // Each row starts a fresh iterator over the joins and column index 1. The first
                // join supplies this DAO's alias, and the remaining joins are consumed by the DAOs
                // further down the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null here means failure, while an empty list means no JoinBuilder or no matching
            // rows. Callers must check for both.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Casetasftoperativo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetasftoperativo o = null;
        // Every row is added, because getEntityFromRS returns null only for a null result set.
        List<Casetasftoperativo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            // Returns null on SQL failure, unlike the empty list returned when nothing matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Casetasftoperativo> findAll() {
        // With no criteria, findBy runs the bare FIND_BY_BASE query and returns every row of the
        // table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query yields no row. An SQLException returns -1 instead, so callers can
        // tell an empty count from an error.
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // The caller's query is prepared exactly as given. The WHERE rules match findBy,
                // for example GET_COUNT plus " WHERE " plus the criteria when values are present.
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
        // Counts over the whole table filtered by cb, using GET_COUNT as the base.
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
        try {
            // Asks the database server for its clock rather than the JVM's. The call does not
            // touch lastQuery, and on failure the log shows this literal statement.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Casetasftoperativo getEntityFromRS(ResultSet rs) throws SQLException {
        Casetasftoperativo o = null;
        if (rs != null) {
            o = new Casetasftoperativo();
            o.setIdfichatecnica(rs.getInt("idfichatecnica"));
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setTiposervicio(rs.getInt("tiposervicio"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Casetasftoperativo o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Casetasftoperativo();
            o.setIdfichatecnica(rs.getInt(alias + ".idfichatecnica"));
            // The index advances once per column read, six in total, although the columns are read
            // by label. For example, an index of 1 reaches 7 before it is passed to the next DAO.
            index++;
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            // The same iterator is passed down the chain, so each DAO consumes exactly one join.
            // The last DAO creates the empty ModelMap, and each model is added under its alias as
            // the recursion unwinds.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class cannot be resolved, so the chain aborts. findBy
                    // catches and logs this error and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by its class, so it gets its own
                // injected Persistencia and server name.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement with only the changed columns, used as the logged query.
    private String getShortUpdate(Casetasftoperativo before, Casetasftoperativo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.casetasftoperativo SET ";
        // The key and idpersonal fields are compared as ints with !=. When called from edit, the
        // three key checks never differ, because find loaded the original by those same keys.
        if (before.getIdfichatecnica() != after.getIdfichatecnica()) {
            temp += "idfichatecnica = ?, ";
            lista.add(after.getIdfichatecnica());
        }
        if (before.getIdcaseta() != after.getIdcaseta()) {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }
        if (before.getTiposervicio() != after.getTiposervicio()) {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        // Covers a non-null stored date that differs from the new value, including a new value of
        // null. The else branch covers a null stored date replaced by a non-null one. Two nulls
        // add nothing.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // The same null-aware comparison as for fechamod. For example, a horamod of null before
        // and 10:00 after fails the first test and passes the second, adding horamod = ?.
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // If no column was added, the text still equals the bare prefix and the method returns an
        // empty string.
        if (!temp.equals("UPDATE clientes.casetasftoperativo SET ")) {
            // Removes the trailing ", " left by the last SET entry. For example, "SET idpersonal =
            // ?, " becomes "SET idpersonal = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfichatecnica = ? AND idcaseta = ? AND tiposervicio = ?";
            // The key values come from the new object and are appended last, so they line up with
            // the WHERE placeholders after the changed values.
            lista.add(after.getIdfichatecnica());
            lista.add(after.getIdcaseta());
            lista.add(after.getTiposervicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
