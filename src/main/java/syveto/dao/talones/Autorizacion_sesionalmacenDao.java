/*
 * Maps rows of talones.autorizacion_sesionalmacen, keyed by idautorizacion_sesion plus idoficina,
 * to Autorizacion_sesionalmacen objects and back over plain JDBC. Each public method opens its own
 * connection to the injected server through Persistencia, binds parameters, and closes the result
 * set, statement and connection in finally, so no transaction spans two calls. Filtered and joined
 * queries are built by joining strings from a CriteriaBuilder and JoinBuilder. Rows become
 * entities through getEntityFromRS, or, for joined queries, a ModelMap built by getMapFromRS
 * handing off to the DAO of each join. The query methods store a readable rendering of their
 * statement in lastQuery, which is also what gets logged when a SQLException is caught and turned
 * into -1 or null.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizacion_sesionalmacen;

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
import java.util.logging.Level;

public class Autorizacion_sesionalmacenDao implements GenericDao<Autorizacion_sesionalmacen> {

    /**
     * Source of connections: connect(server) is called once per method, and that connection is
     * closed again in the same method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected under the name Server23; every
     * statement of this DAO goes to that one server.
     */
    protected String server;
    /**
     * Readable text of the last statement built, with its parameters filled in by DBUtils. It is
     * reset to empty at the start of each query method and kept when a SQLException occurs, so the
     * log shows the failing statement. It is plain instance state, so calls running at the same
     * time on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Used by getCount(cb) and getCount(); it has no WHERE of its own, so getCount can append a
     * criteria clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizacion_sesionalmacen";
    /**
     * Base for findBy(cb) and findAll; like GET_COUNT it ends without a WHERE, so findBy can add
     * one.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizacion_sesionalmacen";
    private static final String FIND_BY_ID = "SELECT * FROM talones.autorizacion_sesionalmacen WHERE idautorizacion_sesion = ? AND idoficina = ? ";
    /**
     * Names no columns, so the 24 placeholders are matched by the table's column order; create
     * binds them in the same order in which getEntityFromRS reads the columns.
     */
    private static final String INSERT = "INSERT INTO talones.autorizacion_sesionalmacen VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.autorizacion_sesionalmacen WHERE idautorizacion_sesion = ? AND idoficina = ? ";
    /**
     * Has 22 SET placeholders followed by the two key placeholders, and edit binds the key last; a
     * new column must be added here and at the matching position in edit.
     */
    private static final String UPDATE = "UPDATE talones.autorizacion_sesionalmacen SET tipo_sesion = ?, tipo_solicitud = ?, noeconomico = ?, idviaje = ?, idoficinaviaje = ?, no_guia = ?, origen_guia = ?, destino_guia = ?, idoficina_guia = ?, idpersonal_solicitud = ?, fecha_solicitud = ?, hora_solicitud = ?, idpersonal_autorizo = ?, fecha_autorizacion = ?, hora_autorizacion = ?, idestatus = ?, idmotivoestatus = ?, observaciones = ?, ajuste_normal = ?, ajuste_quimico = ?, ajuste_ocurre = ?, idunidadbodeguero = ? WHERE idautorizacion_sesion = ? AND idoficina = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named Server23.
     */
    @Inject
    public Autorizacion_sesionalmacenDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row from all 24 fields of o and returns what executeUpdate reports, the number
     * of rows inserted (1 for this single-row INSERT). After a logged SQLException it returns -1.
     */
    @Override
    public long create(Autorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Obtained before the try block, so anything connect throws is not handled by the catch
        // below; after a statement error the finally block still closes it.
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Running placeholder index: each setter uses it and then advances it, so the order of
            // the calls below must be the column order of INSERT.
            int i = 1;
            pp.setLong(i++, o.getIdautorizacion_sesion());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getTipo_sesion());
            pp.setInt(i++, o.getTipo_solicitud());
            pp.setString(i++, o.getNoeconomico());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getOrigen_guia());
            pp.setInt(i++, o.getDestino_guia());
            pp.setString(i++, o.getIdoficina_guia());
            pp.setInt(i++, o.getIdpersonal_solicitud());
            // The model holds java.util.Date values, which are copied into java.sql.Date or
            // java.sql.Time by their epoch milliseconds; a null field is passed on as null.
            pp.setDate(i++, o.getFecha_solicitud() != null ? new java.sql.Date(o.getFecha_solicitud().getTime()) : null);
            pp.setTime(i++, o.getHora_solicitud() != null ? new java.sql.Time(o.getHora_solicitud().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_autorizo());
            pp.setDate(i++, o.getFecha_autorizacion() != null ? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
            pp.setTime(i++, o.getHora_autorizacion() != null ? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdmotivoestatus());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getAjuste_normal());
            pp.setDouble(i++, o.getAjuste_quimico());
            pp.setDouble(i++, o.getAjuste_ocurre());
            pp.setInt(i++, o.getIdunidadbodeguero());
            // Rendered before executing, so if executeUpdate throws, the catch block logs the
            // exact INSERT together with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // Runs on both the success path and the error path, after the return value has been
            // computed, so the connection is always handed back to DBUtils.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with obj's key only if find(obj) returns it. Returns the executeUpdate
     * count, or -1 when no row exists or a SQLException occurs. On success, lastQuery holds the
     * shorter statement from getShortUpdate listing only changed columns, or an empty string when
     * nothing differs, not the full UPDATE.
     */
    @Override
    public int edit(Autorizacion_sesionalmacen obj) {
        lastQuery = "";
        // Reads the current row over a separate connection first. That row is the before state
        // compared in getShortUpdate, and if it is missing the method ends with -1 without running
        // the UPDATE.
        Autorizacion_sesionalmacen original = find(obj);
        if (original != null) {
            Autorizacion_sesionalmacen o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo_sesion());
                pp.setInt(i++, o.getTipo_solicitud());
                pp.setString(i++, o.getNoeconomico());
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficinaviaje());
                pp.setString(i++, o.getNo_guia());
                pp.setInt(i++, o.getOrigen_guia());
                pp.setInt(i++, o.getDestino_guia());
                pp.setString(i++, o.getIdoficina_guia());
                pp.setInt(i++, o.getIdpersonal_solicitud());
                pp.setDate(i++, o.getFecha_solicitud() != null ? new java.sql.Date(o.getFecha_solicitud().getTime()) : null);
                pp.setTime(i++, o.getHora_solicitud() != null ? new java.sql.Time(o.getHora_solicitud().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_autorizo());
                pp.setDate(i++, o.getFecha_autorizacion() != null ? new java.sql.Date(o.getFecha_autorizacion().getTime()) : null);
                pp.setTime(i++, o.getHora_autorizacion() != null ? new java.sql.Time(o.getHora_autorizacion().getTime()) : null);
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdmotivoestatus());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getAjuste_normal());
                pp.setDouble(i++, o.getAjuste_quimico());
                pp.setDouble(i++, o.getAjuste_ocurre());
                pp.setInt(i++, o.getIdunidadbodeguero());
                // Key parameters come last, at positions 23 and 24, to match the WHERE clause of
                // UPDATE.
                pp.setLong(i++, o.getIdautorizacion_sesion());
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 when no row matched, for example if the row was deleted
                // between find and this UPDATE; this branch still replaces lastQuery in that case.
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
        // Reached only when find returned null: either no row has this key or the lookup failed.
        return -1;
    }

    /**
     * Deletes by the two key fields only, ignoring the other fields of o. Returns the number of
     * rows deleted, 0 if none matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Autorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdautorizacion_sesion());
            pp.setString(i++, o.getIdoficina());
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
     * Looks up the row with o's key and returns a new entity built from it. The caller's object is
     * not changed, because the parameter is only reassigned locally. Returns null both when no row
     * matches and when a SQLException occurs, so edit treats both cases as absent.
     */
    @Override
    public Autorizacion_sesionalmacen find(Autorizacion_sesionalmacen o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdautorizacion_sesion());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // FIND_BY_ID filters on the full two-column key, and only the first row of the result
            // is mapped.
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
     * Runs the select produced by jb.toString(), optionally restricted by cb, and returns one
     * ModelMap per row holding an entity for each join alias. A null jb returns an empty list
     * without connecting. Any exception, including the RuntimeException from getMapFromRS, is
     * logged and gives null.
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
            // Three cases: with no criteria the join query runs as is; a non-empty values list
            // adds " WHERE " before the prepared criteria; otherwise the criteria text is appended
            // directly with no WHERE. Example: criteria "idoficina = ?" with values ["X"] gives
            // "<join sql> WHERE idoficina = ?".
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
                    // Values are bound in list order to placeholders 1..n, so the ? marks in the
                    // criteria must appear in the same order as getValuesList.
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
                // A fresh iterator is taken for every row, so each row's mapping starts again at
                // the first join; 1 is passed as the column index of the row's first column.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Builds the query the same way as the join variant, but on FIND_BY_BASE, and maps each row by
     * unqualified column names. Returns all rows when cb is null, an empty list when nothing
     * matches, and null after a SQLException.
     */
    @Override
    public List<Autorizacion_sesionalmacen> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Autorizacion_sesionalmacen o = null;
        List<Autorizacion_sesionalmacen> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
     * Passes null criteria, so the statement is FIND_BY_BASE alone and every row of the table is
     * loaded into memory.
     */
    @Override
    public List<Autorizacion_sesionalmacen> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb appended in the same three ways as findBy, and returns the first column
     * of the first row as an int. The query must therefore put its count first. Returns 0 when the
     * result has no row and -1 after a logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
            // A plain COUNT(*) yields one row; the check covers a custom query passed in that
            // returns none, leaving rows at 0.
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
     * Counts the table's rows that match cb, without any join.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With cb null the statement is GET_COUNT alone, which gives the total number of rows.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the time comes from the database's clock
     * rather than the JVM's. lastQuery is left untouched and the fixed SQL text goes straight to
     * the logger. Returns null if there is no row or a SQLException occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
            // returned without conversion.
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
     * Builds an entity from the row the cursor is on, so the caller must already have called
     * rs.next(). Columns are read by unqualified name, which fits FIND_BY_BASE and FIND_BY_ID;
     * joined rows go through getMapFromRS instead. A null rs yields null. Per JDBC, SQL NULL reads
     * as 0 from getInt, getLong and getDouble, and as null from getString, getDate and getTime.
     */
    @Override
    public Autorizacion_sesionalmacen getEntityFromRS(ResultSet rs) throws SQLException {
        Autorizacion_sesionalmacen o = null;
        if (rs != null) {
            o = new Autorizacion_sesionalmacen();
            o.setIdautorizacion_sesion(rs.getLong("idautorizacion_sesion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setTipo_sesion(rs.getInt("tipo_sesion"));
            o.setTipo_solicitud(rs.getInt("tipo_solicitud"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setOrigen_guia(rs.getInt("origen_guia"));
            o.setDestino_guia(rs.getInt("destino_guia"));
            o.setIdoficina_guia(rs.getString("idoficina_guia"));
            o.setIdpersonal_solicitud(rs.getInt("idpersonal_solicitud"));
            // getDate and getTime return java.sql subclasses of java.util.Date, and getShortUpdate
            // compares these values with equals.
            o.setFecha_solicitud(rs.getDate("fecha_solicitud"));
            o.setHora_solicitud(rs.getTime("hora_solicitud"));
            o.setIdpersonal_autorizo(rs.getInt("idpersonal_autorizo"));
            o.setFecha_autorizacion(rs.getDate("fecha_autorizacion"));
            o.setHora_autorizacion(rs.getTime("hora_autorizacion"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdmotivoestatus(rs.getInt("idmotivoestatus"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setAjuste_normal(rs.getDouble("ajuste_normal"));
            o.setAjuste_quimico(rs.getDouble("ajuste_quimico"));
            o.setAjuste_ocurre(rs.getDouble("ajuste_ocurre"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            return o;
        }
        return null;
    }

    /**
     * Reads this entity's columns from a joined row, hands the same row and iterator to the DAO of
     * the next join, and adds its own entity to the ModelMap that comes back. The last join
     * creates the empty map, so entries are added from the last alias back to the first. Example
     * with joins a then b: this DAO reads a's columns and advances index from 1 to 25. b's DAO
     * reads b's columns, creates the map and adds b, and on return a is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacion_sesionalmacen o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO already took this join from the iterator and
            // passed it in; only a call with actual null takes the join from the iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacion_sesionalmacen();
            // Column labels are qualified by alias, so with alias s the label read is
            // s.idautorizacion_sesion; the join query must expose columns under exactly these
            // labels.
            o.setIdautorizacion_sesion(rs.getLong(alias + ".idautorizacion_sesion"));
            // index goes up once per field read, 24 in all. This method reads by label and does
            // not use index itself, only passes it on to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setTipo_sesion(rs.getInt(alias + ".tipo_sesion"));
            index++;
            o.setTipo_solicitud(rs.getInt(alias + ".tipo_solicitud"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setOrigen_guia(rs.getInt(alias + ".origen_guia"));
            index++;
            o.setDestino_guia(rs.getInt(alias + ".destino_guia"));
            index++;
            o.setIdoficina_guia(rs.getString(alias + ".idoficina_guia"));
            index++;
            o.setIdpersonal_solicitud(rs.getInt(alias + ".idpersonal_solicitud"));
            index++;
            o.setFecha_solicitud(rs.getDate(alias + ".fecha_solicitud"));
            index++;
            o.setHora_solicitud(rs.getTime(alias + ".hora_solicitud"));
            index++;
            o.setIdpersonal_autorizo(rs.getInt(alias + ".idpersonal_autorizo"));
            index++;
            o.setFecha_autorizacion(rs.getDate(alias + ".fecha_autorizacion"));
            index++;
            o.setHora_autorizacion(rs.getTime(alias + ".hora_autorizacion"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdmotivoestatus(rs.getInt(alias + ".idmotivoestatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setAjuste_normal(rs.getDouble(alias + ".ajuste_normal"));
            index++;
            o.setAjuste_quimico(rs.getDouble(alias + ".ajuste_quimico"));
            index++;
            o.setAjuste_ocurre(rs.getDouble(alias + ".ajuste_ocurre"));
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            // Each further join is mapped by its own DAO, created through the Guice injector from
            // the class that the Join names, with the same result set and iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped; this exception propagates to
                    // findBy, which catches Exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursion returns, so this entity sits under its alias in the same
            // map as the entities of the later joins.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE statement that is only returned as text, never executed. It lists just the
     * columns whose value differs between before and after, with after's values and key filled in
     * by DBUtils, and is empty when nothing differs. Example: if only idestatus changes from 1 to
     * 2, the result sets idestatus to 2 under the key condition.
     */
    private String getShortUpdate(Autorizacion_sesionalmacen before, Autorizacion_sesionalmacen after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.autorizacion_sesionalmacen SET ";
        if (before.getIdautorizacion_sesion() != after.getIdautorizacion_sesion()) {
            temp += "idautorizacion_sesion = ?, ";
            lista.add(after.getIdautorizacion_sesion());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getTipo_sesion() != after.getTipo_sesion()) {
            temp += "tipo_sesion = ?, ";
            lista.add(after.getTipo_sesion());
        }
        if (before.getTipo_solicitud() != after.getTipo_solicitud()) {
            temp += "tipo_solicitud = ?, ";
            lista.add(after.getTipo_solicitud());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getOrigen_guia() != after.getOrigen_guia()) {
            temp += "origen_guia = ?, ";
            lista.add(after.getOrigen_guia());
        }
        if (before.getDestino_guia() != after.getDestino_guia()) {
            temp += "destino_guia = ?, ";
            lista.add(after.getDestino_guia());
        }
        if (!before.getIdoficina_guia().equals(after.getIdoficina_guia())) {
            temp += "idoficina_guia = ?, ";
            lista.add(after.getIdoficina_guia());
        }
        if (before.getIdpersonal_solicitud() != after.getIdpersonal_solicitud()) {
            temp += "idpersonal_solicitud = ?, ";
            lista.add(after.getIdpersonal_solicitud());
        }
        // Dates and times may be null on either side, so a change is caught in two steps. The
        // first branch handles a non-null before that differs from after, including after being
        // null. The else branch handles a null before with a non-null after, because the
        // references differ and before is null. When both are null the references are equal and
        // nothing is added.
        if (before.getFecha_solicitud() != null && !before.getFecha_solicitud().equals(after.getFecha_solicitud())) {
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        } else if (before.getFecha_solicitud() != after.getFecha_solicitud() && (before.getFecha_solicitud() == null || after.getFecha_solicitud() == null)) {
            temp += "fecha_solicitud = ?, ";
            lista.add(after.getFecha_solicitud());
        }
        if (before.getHora_solicitud() != null && !before.getHora_solicitud().equals(after.getHora_solicitud())) {
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        } else if (before.getHora_solicitud() != after.getHora_solicitud() && (before.getHora_solicitud() == null || after.getHora_solicitud() == null)) {
            temp += "hora_solicitud = ?, ";
            lista.add(after.getHora_solicitud());
        }
        if (before.getIdpersonal_autorizo() != after.getIdpersonal_autorizo()) {
            temp += "idpersonal_autorizo = ?, ";
            lista.add(after.getIdpersonal_autorizo());
        }
        if (before.getFecha_autorizacion() != null && !before.getFecha_autorizacion().equals(after.getFecha_autorizacion())) {
            temp += "fecha_autorizacion = ?, ";
            lista.add(after.getFecha_autorizacion());
        } else if (before.getFecha_autorizacion() != after.getFecha_autorizacion() && (before.getFecha_autorizacion() == null || after.getFecha_autorizacion() == null)) {
            temp += "fecha_autorizacion = ?, ";
            lista.add(after.getFecha_autorizacion());
        }
        if (before.getHora_autorizacion() != null && !before.getHora_autorizacion().equals(after.getHora_autorizacion())) {
            temp += "hora_autorizacion = ?, ";
            lista.add(after.getHora_autorizacion());
        } else if (before.getHora_autorizacion() != after.getHora_autorizacion() && (before.getHora_autorizacion() == null || after.getHora_autorizacion() == null)) {
            temp += "hora_autorizacion = ?, ";
            lista.add(after.getHora_autorizacion());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getIdmotivoestatus() != after.getIdmotivoestatus()) {
            temp += "idmotivoestatus = ?, ";
            lista.add(after.getIdmotivoestatus());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Doubles are compared exactly with !=, so any difference in the stored value, however
        // small, puts the column in the statement.
        if (before.getAjuste_normal() != after.getAjuste_normal()) {
            temp += "ajuste_normal = ?, ";
            lista.add(after.getAjuste_normal());
        }
        if (before.getAjuste_quimico() != after.getAjuste_quimico()) {
            temp += "ajuste_quimico = ?, ";
            lista.add(after.getAjuste_quimico());
        }
        if (before.getAjuste_ocurre() != after.getAjuste_ocurre()) {
            temp += "ajuste_ocurre = ?, ";
            lista.add(after.getAjuste_ocurre());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        // If the text still equals the bare prefix, no column was appended. Otherwise the trailing
        // ", " of the last SET entry, two characters, is cut off before the key condition is
        // added. The two key values go last in the list to match its placeholders.
        if (!temp.equals("UPDATE talones.autorizacion_sesionalmacen SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacion_sesion = ? AND idoficina = ?";
            lista.add(after.getIdautorizacion_sesion());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
