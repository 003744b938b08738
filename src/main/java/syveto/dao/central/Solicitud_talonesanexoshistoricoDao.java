/*
 * Reads and writes rows of talones.solicitud_talonesanexoshistorico. Each row is identified by
 * five key columns: office branch, annex request, modification date, modification time and
 * authorizing person. Every method gets its own connection from persistencia for the injected
 * server name and closes the statement, result set and connection in a finally block. Failures are
 * logged and returned as -1 or null instead of being thrown. Each call first clears lastQuery and
 * then stores the statement as text with its parameters, for logging and for getLastQuery. edit
 * reads the stored row through find before updating, and getMapFromRS passes each row along a
 * chain of DAOs, one for each join, to build a ModelMap.
 */
package syveto.dao.central;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.central.Solicitud_talonesanexoshistorico;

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

/**
 * Implements the generic DAO contract for the annex-request history entity. Callers must check the
 * sentinel return values, because no method lets an SQLException escape.
 */
public class Solicitud_talonesanexoshistoricoDao implements GenericDao<Solicitud_talonesanexoshistorico> {
    /**
     * Source of connections; connect(server) is called once in every method that touches the
     * database.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, so all methods of one instance use
     * the same database.
     */
    protected String server;
    /**
     * Rendered text of the last statement built by this instance. Every call that sets it
     * overwrites the previous call's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.solicitud_talonesanexoshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.solicitud_talonesanexoshistorico";
    /**
     * The five key placeholders are bound in this order by find and remove: branch, annex request,
     * date, time, authorizing person.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.solicitud_talonesanexoshistorico WHERE idoficina_sucursal = ? AND idsolicitud_talonanexo = ? AND fechamod = ? AND horamod = ? AND idpersonal_autoriza = ? ";

    /**
     * The twelve placeholders have no column list, so they follow the table's own column order,
     * and create binds them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO talones.solicitud_talonesanexoshistorico VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.solicitud_talonesanexoshistorico WHERE idoficina_sucursal = ? AND idsolicitud_talonanexo = ? AND fechamod = ? AND horamod = ? AND idpersonal_autoriza = ? ";

    /**
     * Sets the seven non-key columns and matches on the five key columns, so edit cannot change a
     * row's key through this statement.
     */
    private static final String UPDATE = "UPDATE talones.solicitud_talonesanexoshistorico SET unidad = ?, cla_talon = ?, flete = ?, estatus = ?, idpersonal = ?, idciudad = ?, idunidadbodeguero = ? WHERE idoficina_sucursal = ? AND idsolicitud_talonanexo = ? AND fechamod = ? AND horamod = ? AND idpersonal_autoriza = ?";

    /**
     * Guice supplies both arguments, and the server string comes from the binding named
     * "Server23".
     */
    @Inject
    public Solicitud_talonesanexoshistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text left by the most recent call on this instance, or an empty string if that
     * call failed before rendering it.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from the entity's twelve values and returns the affected row count from
     * executeUpdate, which is 1 for this single-row insert. Returns -1 when any SQLException
     * occurs, including one from prepareStatement.
     */
    @Override
    public long create(Solicitud_talonesanexoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdsolicitud_talonanexo());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getFlete());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod and horamod are stored as separate date and time columns, so each
            // java.util.Date is converted through its millisecond value, and a null stays null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getIdpersonal_autoriza());
            pp.setInt(i++, o.getIdunidadbodeguero());

            // The text is rendered before execution, so the catch block can log the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1; //NOI18N
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose key matches obj. find runs first, and when no row matches it returns
     * null and edit returns -1 without sending an UPDATE. find also resets lastQuery to its own
     * SELECT, which is replaced below.
     */
    @Override
    public int edit(Solicitud_talonesanexoshistorico obj) {
        lastQuery = "";

        Solicitud_talonesanexoshistorico original = find(obj);
        if (original != null) {
            Solicitud_talonesanexoshistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                // The seven SET values come first, followed by the five key values, matching the
                // placeholder order of UPDATE.
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getFlete());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getIdunidadbodeguero());
                pp.setString(i++, o.getIdoficina_sucursal());
                pp.setInt(i++, o.getIdsolicitud_talonanexo());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_autoriza());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On any non-negative count, lastQuery is replaced by an UPDATE that lists only
                // the changed columns. For example, if only flete went from "A" to "B", it becomes
                // "UPDATE ... SET flete = ? WHERE ..." rendered with "B" and the key values. When
                // nothing differs, getShortUpdate returns "" and lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1; //NOI18N
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the five key values and returns the affected row count: 0 when no row matches, -1
     * on an SQLException.
     */
    @Override
    public int remove(Solicitud_talonesanexoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdsolicitud_talonanexo());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_autoriza());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1; //NOI18N
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by the argument's five key values. Returns a newly built entity read from
     * the first matching row, not the argument itself. Returns null both when no row matches and
     * on an SQLException.
     */
    @Override
    public Solicitud_talonesanexoshistorico find(Solicitud_talonesanexoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setString(i++, o.getIdoficina_sucursal());
            pp.setInt(i++, o.getIdsolicitud_talonanexo());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_autoriza());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs a joined query whose SELECT ... FROM text comes from jb.toString() and returns one
     * ModelMap per row. A null jb returns an empty list without connecting. Exception is caught
     * rather than only SQLException, because building the maps can also fail with reflection
     * errors or the RuntimeException raised for a join without a DAO, and any failure returns
     * null.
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
            } else {
                // When the criteria carry values, " WHERE " is inserted before the prepared
                // criteria. Otherwise the criteria text is appended as it is, with no separator
                // added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at 1, so they must
                    // line up with the placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is created for each row, so the first join's
                // alias always applies to this DAO. Reading starts at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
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
     * Same query composition as the joined findBy, but built around FIND_BY_BASE, and each row
     * becomes an entity read by plain column names. A null cb selects every row, and an
     * SQLException returns null rather than an empty list.
     */
    @Override
    public List<Solicitud_talonesanexoshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitud_talonesanexoshistorico o = null;
        List<Solicitud_talonesanexoshistorico> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, so no WHERE is added.
     */
    @Override
    public List<Solicitud_talonesanexoshistorico> findAll() {
        return findBy(null);
    }

    /**
     * Runs query, with the criteria composed as in findBy, and returns the integer in the first
     * column of the first row. query must therefore produce the count in column 1. Returns 0 when
     * no row comes back and -1 on an SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts this table's rows using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb,GET_COUNT);
    }

    /**
     * Null criteria count the whole table.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's clock
     * and not the JVM's. Does not touch lastQuery, and returns null on failure or when no row
     * comes back.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()){
                // A java.sql.Timestamp is a java.util.Date, so the value is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Builds an entity from the current row using unqualified column names, so the caller must
     * already have moved rs onto a row with next(). A null rs gives null. Under JDBC, getInt
     * returns 0 for an SQL NULL and getString returns null.
     */
    @Override
    public Solicitud_talonesanexoshistorico getEntityFromRS(ResultSet rs) throws SQLException {
        
        Solicitud_talonesanexoshistorico o = null;
        if (rs != null) {
            o = new Solicitud_talonesanexoshistorico();
            o.setIdoficina_sucursal(rs.getString("idoficina_sucursal"));
            o.setIdsolicitud_talonanexo(rs.getInt("idsolicitud_talonanexo"));
            o.setUnidad(rs.getString("unidad"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFlete(rs.getString("flete"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setIdpersonal_autoriza(rs.getInt("idpersonal_autoriza"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
        } else {
            return null;
        }

        return o;
    }

    /**
     * Reads this table's columns from the current row using labels of the form alias.column, then
     * continues the join chain. actual is non-null when another DAO in the chain calls in. On the
     * first call it is null, and the alias is taken from the next join in the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitud_talonesanexoshistorico o = null;
        if (rs == null || join == null) {
            return null;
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

        o = new Solicitud_talonesanexoshistorico();

        o.setIdoficina_sucursal(rs.getString(alias + "." + "idoficina_sucursal"));
        // index is advanced once for each of the twelve columns and passed on, so a chain entered
        // at 1 hands 13 to the next DAO. The values here are still read by label, not by index.
        index++;
        o.setIdsolicitud_talonanexo(rs.getInt(alias + "." + "idsolicitud_talonanexo"));
        index++;
        o.setUnidad(rs.getString(alias + "." + "unidad"));
        index++;
        o.setCla_talon(rs.getString(alias + "." + "cla_talon"));
        index++;
        o.setFlete(rs.getString(alias + "." + "flete"));
        index++;
        o.setEstatus(rs.getInt(alias + "." + "estatus"));
        index++;
        o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias + "." + "fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + "." + "horamod"));
        index++;
        o.setIdciudad(rs.getInt(alias + "." + "idciudad"));
        index++;
        o.setIdpersonal_autoriza(rs.getInt(alias + "." + "idpersonal_autoriza"));
        index++;
        o.setIdunidadbodeguero(rs.getInt(alias + "." + "idunidadbodeguero"));
        index++;
        // The iterator is shared along the chain, so each DAO consumes the next join in list
        // order. For joins [h, s], this DAO reads the h.* columns, the DAO for s reads s.* and
        // creates the map, and this DAO then adds its entity under "h".
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() != null) {
                // Resolves the next join's DAO class through the Guice injector, so that DAO gets
                // its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
        } else {
            // The last DAO in the chain creates the empty map that the earlier DAOs fill on the
            // way back.
            mc = new ModelMap(new HashMap<String, Object>());
        }
        mc.addModel(alias, o);
        return mc;
    }
    
    /**
     * Renders an UPDATE that lists only the columns whose values differ between before and after,
     * using after's values. It is only turned into text, and edit stores that text in lastQuery.
     * Strings are compared with equals and ints with !=. before's string values are dereferenced
     * directly.
     */
    private String getShortUpdate(Solicitud_talonesanexoshistorico before, Solicitud_talonesanexoshistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.solicitud_talonesanexoshistorico SET ";

        if (!before.getIdoficina_sucursal().equals(after.getIdoficina_sucursal())) {
            temp += "idoficina_sucursal = ?, ";
            lista.add(after.getIdoficina_sucursal());
        }
        if (before.getIdsolicitud_talonanexo() != after.getIdsolicitud_talonanexo()) {
            temp += "idsolicitud_talonanexo = ?, ";
            lista.add(after.getIdsolicitud_talonanexo());
        }
        if (!before.getUnidad().equals(after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getFlete().equals(after.getFlete())) {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates and times are compared with equals when before's value is non-null. Otherwise the
        // column is included only when exactly one side is null. For example, a null before value
        // and a set after value adds "fechamod = ?" with after's value, while two nulls add
        // nothing.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getIdpersonal_autoriza() != after.getIdpersonal_autoriza()) {
            temp += "idpersonal_autoriza = ?, ";
            lista.add(after.getIdpersonal_autoriza());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        // If no column was appended, returns an empty string. Otherwise it drops the trailing ",
        // ", so "SET flete = ?, " becomes "SET flete = ?".
        if (!temp.equals("UPDATE talones.solicitud_talonesanexoshistorico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            return "";
        }
        // The key placeholders follow the changed values, so the list holds the changed values
        // first and then after's five key values, in the same order as the WHERE clause.
        temp +=" WHERE idoficina_sucursal = ? AND idsolicitud_talonanexo = ? AND fechamod = ? AND horamod = ? AND idpersonal_autoriza = ?";
        lista.add(after.getIdoficina_sucursal());
        lista.add(after.getIdsolicitud_talonanexo());
        lista.add(after.getFechamod());
        lista.add(after.getHoramod());
        lista.add(after.getIdpersonal_autoriza());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
