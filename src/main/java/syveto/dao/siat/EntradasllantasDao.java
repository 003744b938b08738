/*
 * Reads and writes rows of the siat.entradasllantas table, where a row is identified by the pair
 * identrada and tipo_entrada. Each method that runs SQL opens its own connection from persistencia
 * for the injected server name and binds parameters through PreparedParams. It stores a rendered
 * copy of the statement in lastQuery, returns a sentinel (-1 or null) after logging any
 * SQLException, and closes its resources in finally. The join variant of findBy builds ModelMap
 * rows by chaining getMapFromRS across the DAOs named in a JoinBuilder. edit reads the stored row
 * first, so that lastQuery can end up holding an UPDATE that lists only the columns that changed.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Entradasllantas;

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
import java.util.Objects;
import java.util.logging.Level;

public class EntradasllantasDao implements GenericDao<Entradasllantas> {

    /**
     * Supplies a new connection for each database call; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name "Server205".
     */
    protected String server;
    /**
     * SQL text of the most recent statement, with the bound values filled in by DBUtils; most
     * operations reset it to "" first. It is one field per instance, so it holds the text of
     * whichever call wrote it last.
     */
    protected String lastQuery = "";

    /**
     * getCount(CriteriaBuilder) uses this as its base query, and criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.entradasllantas";

    //Querys iniciales
    private static final String FIND_BY_BASE = "SELECT * FROM siat.entradasllantas";

    /**
     * The two placeholders are bound in order: identrada, then tipo_entrada.
     */
    private static final String FIND_BY_ID = 
            "SELECT * FROM siat.entradasllantas WHERE identrada = ? AND tipo_entrada = ? ";

    /**
     * The seven placeholders follow the table's column order with no column list; create binds
     * identrada, tipo_entrada, entregadopor, idpersonal, idsalida, fechamod and horamod in that
     * order.
     */
    private static final String INSERT = 
            "INSERT INTO siat.entradasllantas VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = 
            "DELETE FROM siat.entradasllantas WHERE identrada = ? AND tipo_entrada = ? ";

    /**
     * The key columns sit at the end of the WHERE clause, so edit binds the five data columns
     * first and the two key values last.
     */
    private static final String UPDATE = 
            "UPDATE siat.entradasllantas SET entregadopor = ?, idpersonal = ?, idsalida = ?, "
            + "fechamod = ?, horamod = ? WHERE identrada = ? AND tipo_entrada = ?";

    @Inject
    public EntradasllantasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement recorded by the last operation, or "" if that operation reset it and
     * failed before recording anything.
     */
    public String getLastQuery() {
         return lastQuery;
    }

    /**
     * Returns the number of inserted rows from executeUpdate, not a generated key, and returns -1
     * if the insert throws SQLException.
     */
    @Override
    public long create(Entradasllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getTipo_entrada());
            pp.setString(i++, o.getEntregadopor());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdsalida());
            // Turns the java.util.Date into a java.sql.Date with the same epoch milliseconds; a
            // null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The rendered query is recorded before execution, so the log written on failure shows
            // the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated row count, or -1 when no row matches obj's key pair or when a SQL error
     * occurs.
     */
    @Override
    public int edit(Entradasllantas obj) {
        lastQuery = "";
        // The stored row is needed both to confirm that the row exists and to compare against the
        // new values in getShortUpdate.
        Entradasllantas original = this.find(obj);
        if (original != null) {
            Entradasllantas o = obj; 
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getEntregadopor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdsalida());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdentrada());
                pp.setInt(i++, o.getTipo_entrada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, the full UPDATE text in lastQuery is replaced by one listing only
                // the changed columns. If nothing differs, lastQuery becomes "".
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return (key);
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                        Thread.currentThread().getStackTrace());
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
     * Deletes by key pair and returns the affected row count: 0 if nothing matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Entradasllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getTipo_entrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return (key);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only identrada and tipo_entrada of the argument are read. The result is a fresh object built
     * from the row, or null when no row matches or the query fails.
     */
    @Override
    public Entradasllantas find(Entradasllantas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getTipo_entrada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to the new object, so the caller's instance is left
            // unchanged.
            o = getEntityFromRS(rs);
            return (o);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder gives an empty list without touching the database. Any exception,
     * including those raised while mapping joins, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is inserted only when criteria values exist. Otherwise the criteria text is
            // appended as it is, for example an ORDER BY clause or an empty string.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                            + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts mapping at index 1 with no current join, and gets a fresh
                // iterator so that every row walks the whole join chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query assembly as the join variant but against FIND_BY_BASE. Each row becomes an
     * Entradasllantas; the result is null on SQLException.
     */
    @Override
    public List<Entradasllantas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Entradasllantas o = null;
        List<Entradasllantas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                        + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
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
            return (list);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Entradasllantas> findAll() {
        // A null criteria selects every row through the plain FIND_BY_BASE query.
        return findBy(null);
    }

    /**
     * Counts with the caller's query plus optional criteria. It returns the first column of the
     * first row, 0 if the result has no row, and -1 on SQLException.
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
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                        + " WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+ cb.getPreparedCriteria();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows in siat.entradasllantas that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database rather than the JVM for the current time. Unlike the other calls it does
     * not reset lastQuery, and it returns null on error or if the result is empty.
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
            return (o);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT "
                    + "CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by bare column names. Under standard JDBC, SQL NULL in an int column
     * becomes 0, and null dates stay null.
     */
    @Override
    public Entradasllantas getEntityFromRS(ResultSet rs) throws SQLException {
        Entradasllantas o;
        if (rs != null) {
            o = new Entradasllantas();
            o.setIdentrada(rs.getInt("identrada"));
            o.setTipo_entrada(rs.getInt("tipo_entrada"));
            o.setEntregadopor(rs.getString("entregadopor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdsalida(rs.getInt("idsalida"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * When actual is null, the alias comes from the next join in the iterator; otherwise it comes
     * from actual. Columns are read as alias-prefixed labels. If joins remain, the DAO of the next
     * join is fetched from the injector and called recursively. That call returns the ModelMap,
     * and this model is added to it under its alias; the last join creates the empty map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws InstantiationException, SQLException, IllegalAccessException {
        ModelMap mc = null;
        Entradasllantas o;
        if (rs != null && join != null) {
            String alias = null;
            // With a null actual and an empty iterator, alias stays null, and the labels become
            // "null.identrada" and so on.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Entradasllantas();
            o.setIdentrada(rs.getInt(alias + ".identrada"));
            // index is not used for reading here. It advances once for each of the seven columns,
            // so starting at 1 it reaches 8 before it is handed to the next DAO.
            index++;
            o.setTipo_entrada(rs.getInt(alias + ".tipo_entrada"));
            index++;
            o.setEntregadopor(rs.getString(alias + ".entregadopor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdsalida(rs.getInt(alias + ".idsalida"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            GenericDao dao;
            // Example with joins [a, b]: the first call takes a and reads a.* columns. It then
            // takes b and calls b's DAO with actual b, which finds the iterator empty, creates the
            // map and adds b. Control returns here and a is added to that same map.
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be mapped, so mapping stops with a
                // RuntimeException that findBy catches and turns into null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al "
                            + "armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE naming only the fields that differ between before and after, with
     * the values taken from after. Example: if only idsalida changes from 3 to 5, the result is
     * "UPDATE siat.entradasllantas SET idsalida = ? WHERE identrada = ? AND tipo_entrada = ?" with
     * the values [5, identrada, tipo_entrada] rendered in.
     */
    private String getShortUpdate(Entradasllantas before, Entradasllantas after) 
            throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.entradasllantas SET "; 
        // Because edit fetches before with after's own key pair, the two key comparisons normally
        // find no difference.
        if (before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        if (before.getTipo_entrada() != after.getTipo_entrada()) {
            temp += "tipo_entrada = ?, ";
            lista.add(after.getTipo_entrada());
        }
        if (!Objects.equals(before.getEntregadopor(), after.getEntregadopor())) {
            temp += "entregadopor = ?, ";
            lista.add(after.getEntregadopor());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdsalida() != after.getIdsalida()) {
            temp += "idsalida = ?, ";
            lista.add(after.getIdsalida());
        }
        // The first branch covers a non-null before that differs, including a null after. The else
        // branch then catches a null before with a non-null after, so any change involving null is
        // still listed.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && 
                (before.getFechamod() == null || after.getFechamod() == null )){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && 
                (before.getHoramod() == null || after.getHoramod() == null )){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Text unchanged means no field differed, and the method returns "". Otherwise the
        // trailing ", " (two characters) is cut before the key clause is appended.
        if (!temp.equals("UPDATE siat.entradasllantas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE identrada = ? AND tipo_entrada = ?";
            lista.add(after.getIdentrada());
            lista.add(after.getTipo_entrada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
