/*
 * Maps rows of the siat.carroceria table to Carroceria objects and back over JDBC, implementing
 * the GenericDao contract for insert, update, delete, lookup by id or criteria, counting and
 * joined reads. Each public data method opens its own connection from the injected Persistencia
 * for the configured server. It runs one prepared statement and closes the statement, result set
 * and connection in a finally block. The SQL with parameters filled in is kept in lastQuery, both
 * for callers and for the error log. Failures are logged and returned as -1 or null, not thrown.
 * Joined reads pass one row along a chain of DAOs, one per table in the join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Carroceria;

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

/**
 * Covers the raw GenericDao and raw HashMap used when chaining joined reads in getMapFromRS.
 */
@SuppressWarnings("unchecked")
public class CarroceriaDao implements GenericDao<Carroceria> {

    /**
     * Source of every connection; each method asks it for a fresh connection and closes it before
     * returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, injected under the name Server205.
     */
    protected String server;
    /**
     * Reset at the start of each data method and set to the filled-in SQL before execution, so
     * after a failure it holds the failing statement. It is one field per instance, so calls from
     * several threads on the same DAO overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Default query for getCount(cb); criteria are appended to it the same way as for finds.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.carroceria";
    /**
     * Has no WHERE clause of its own; findBy appends " WHERE " plus the criteria text when
     * criteria values are present.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.carroceria";
    private static final String FIND_BY_ID = "SELECT * FROM siat.carroceria WHERE idcarroceria = ? ";
    /**
     * Uses 35 positional placeholders and no column list, so create must bind values in the
     * table's own column order, starting with idcarroceria.
     */
    private static final String INSERT = "INSERT INTO siat.carroceria VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.carroceria WHERE idcarroceria = ? ";
    /**
     * Sets 34 columns and takes idcarroceria as the 35th parameter in the WHERE clause, so the key
     * itself is never changed by this statement.
     */
    private static final String UPDATE = "UPDATE siat.carroceria SET nserie = ?, idunidad = ?, idsocio = ?, idclasificacioncarroceria = ?, tipo_carroceria = ?, estatus = ?, idmarca = ?, modelo = ?, serie_prov = ?, idactividad = ?, idinterior = ?, idexterior = ?, idtoldo = ?, idmarco_trasero = ?, largo_e = ?, ancho_e = ?, alto_e = ?, largo_i = ?, ancho_i = ?, alto_i = ?, idpersonal = ?, fechamod = ?, horamod = ?, idtipounidad = ?, socio_prestamo = ?, noeconomico_unidad = ?, ubicacion = ?, coplargo_e = ?, copancho_e = ?, copalto_e = ?, coplargo_i = ?, copancho_i = ?, copalto_i = ?, observaciones = ? WHERE idcarroceria = ?";

    /**
     * Built by Guice; the Named binding decides which server string every connection uses.
     */
    @Inject
    public CarroceriaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * @return the last query
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 35 fields in column order, including the caller's idcarroceria, so the key comes
     * from the object and not from the database. Returns the affected row count from executeUpdate
     * (1 for one inserted row), or -1 when an SQLException is logged.
     */
    @Override
    public long create(Carroceria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The bind order from here on must stay in step with the table's column order, because
            // INSERT names no columns.
            pp.setInt(i++, o.getIdcarroceria());
            pp.setString(i++, o.getNserie());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdclasificacioncarroceria());
            pp.setString(i++, o.getTipo_carroceria());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdmarca());
            pp.setString(i++, o.getModelo());
            pp.setString(i++, o.getSerie_prov());
            pp.setInt(i++, o.getIdactividad());
            pp.setInt(i++, o.getIdinterior());
            pp.setInt(i++, o.getIdexterior());
            pp.setInt(i++, o.getIdtoldo());
            pp.setInt(i++, o.getIdmarco_trasero());
            pp.setString(i++, o.getLargo_e());
            pp.setString(i++, o.getAncho_e());
            pp.setString(i++, o.getAlto_e());
            pp.setString(i++, o.getLargo_i());
            pp.setString(i++, o.getAncho_i());
            pp.setString(i++, o.getAlto_i());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through epoch milliseconds; a null date is
            // passed on as null rather than dereferenced.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // Same conversion for the time column, keeping only what java.sql.Time carries from
            // the epoch milliseconds.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getSocio_prestamo());
            pp.setInt(i++, o.getNoeconomico_unidad());
            pp.setString(i++, o.getUbicacion());
            pp.setString(i++, o.getCoplargo_e());
            pp.setString(i++, o.getCopancho_e());
            pp.setString(i++, o.getCopalto_e());
            pp.setString(i++, o.getCoplargo_i());
            pp.setString(i++, o.getCopancho_i());
            pp.setString(i++, o.getCopalto_i());
            pp.setString(i++, o.getObservaciones());
            // Recorded before execution so that the log call in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Despite its name, this holds the number of rows affected, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failure from a successful call that affected zero rows.
            return (long) -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the stored row first; if find returns null (no row or a lookup error), no update runs
     * and -1 is returned. After a successful update, lastQuery names only the columns that
     * changed.
     */
    @Override
    public int edit(Carroceria obj) {
        lastQuery = "";
        // find uses and closes its own connection before this method opens another, and it resets
        // lastQuery along the way.
        Carroceria original = find(obj);
        if(original != null){
            Carroceria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Bind order must follow the SET list of UPDATE exactly; idcarroceria is bound
                // last, at position 35, for the WHERE clause.
                pp.setString(i++, o.getNserie());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdsocio());
                pp.setInt(i++, o.getIdclasificacioncarroceria());
                pp.setString(i++, o.getTipo_carroceria());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdmarca());
                pp.setString(i++, o.getModelo());
                pp.setString(i++, o.getSerie_prov());
                pp.setInt(i++, o.getIdactividad());
                pp.setInt(i++, o.getIdinterior());
                pp.setInt(i++, o.getIdexterior());
                pp.setInt(i++, o.getIdtoldo());
                pp.setInt(i++, o.getIdmarco_trasero());
                pp.setString(i++, o.getLargo_e());
                pp.setString(i++, o.getAncho_e());
                pp.setString(i++, o.getAlto_e());
                pp.setString(i++, o.getLargo_i());
                pp.setString(i++, o.getAncho_i());
                pp.setString(i++, o.getAlto_i());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getSocio_prestamo());
                pp.setInt(i++, o.getNoeconomico_unidad());
                pp.setString(i++, o.getUbicacion());
                pp.setString(i++, o.getCoplargo_e());
                pp.setString(i++, o.getCopancho_e());
                pp.setString(i++, o.getCopalto_e());
                pp.setString(i++, o.getCoplargo_i());
                pp.setString(i++, o.getCopancho_i());
                pp.setString(i++, o.getCopalto_i());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdcarroceria());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more rows, so after any successful execution the
                // full statement in lastQuery is replaced by the shorter diff. The diff is empty
                // when no field differs.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the row count, normally 1 since the row was just found by the same id.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when the stored row was not found, and it uses the same -1 as an SQL error.
        return -1;
    }

    /**
     * Deletes by idcarroceria alone, ignoring every other field of o. Returns rows deleted, 0 when
     * no row had that id, or -1 on an SQLException.
     */
    @Override
    public int remove(Carroceria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcarroceria());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of o and returns a new object built from the stored row, not the argument.
     * Null means either no such row or a logged SQLException; callers cannot tell these cases
     * apart.
     */
    @Override
    public Carroceria find(Carroceria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcarroceria());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further rows with the same id are ignored.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without touching the database. Otherwise the SQL is
     * jb.toString() plus optional criteria, and each row becomes one ModelMap holding one model
     * per join alias. On any exception this returns null, not an empty list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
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
                // With no bound values, the criteria text is appended directly with no " WHERE ",
                // so it must carry its own leading keywords if any are needed.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so their count and order
                    // must match the placeholders in getPreparedCriteria.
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
                // first. Passing null as the current join makes the first DAO take its alias from
                // that iterator.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds its SQL like the joined findBy but over FIND_BY_BASE, and a null builder reads every
     * row. For example, criteria "idsocio = ?" with values [5] become SELECT * FROM
     * siat.carroceria WHERE idsocio = ? with 5 bound at position 1. Returns null on an
     * SQLException.
     */
    @Override
    public List<Carroceria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Carroceria o = null;
        List<Carroceria> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // getEntityFromRS reads by unqualified column names, which works here because
                // FIND_BY_BASE selects the table's own columns.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null criteria runs FIND_BY_BASE unchanged, so every row is loaded into memory.
     */
    @Override
    public List<Carroceria> findAll() {
        return findBy(null);
    }

    /**
     * The query must return the count in the first column of its first row; criteria are appended
     * as in findBy. Returns 0 when no row comes back and -1 on an SQLException.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
                // Only column 1 of the first row is read; any other rows or columns are ignored.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of siat.carroceria that match the criteria, or every row when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row by passing null criteria to the default count query.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads the time from the database server rather than from the JVM clock. This method does not
     * reset or set lastQuery. It returns null when no row comes back or on an SQLException.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A java.sql.Timestamp is a java.util.Date, so it is returned without conversion.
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

    /**
     * Maps the row the cursor is on now, so the caller must have advanced it with next(). Columns
     * are read by unqualified name. By JDBC rules getInt yields 0 for SQL NULL, so null integer
     * columns become 0 while null strings, dates and times stay null.
     */
    @Override
    public Carroceria getEntityFromRS(ResultSet rs) throws SQLException {
        Carroceria o = null;
        if (rs != null) {
            o = new Carroceria();
            o.setIdcarroceria(rs.getInt("idcarroceria"));
            o.setNserie(rs.getString("nserie"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setIdclasificacioncarroceria(rs.getInt("idclasificacioncarroceria"));
            o.setTipo_carroceria(rs.getString("tipo_carroceria"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdmarca(rs.getInt("idmarca"));
            o.setModelo(rs.getString("modelo"));
            o.setSerie_prov(rs.getString("serie_prov"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setIdinterior(rs.getInt("idinterior"));
            o.setIdexterior(rs.getInt("idexterior"));
            o.setIdtoldo(rs.getInt("idtoldo"));
            o.setIdmarco_trasero(rs.getInt("idmarco_trasero"));
            o.setLargo_e(rs.getString("largo_e"));
            o.setAncho_e(rs.getString("ancho_e"));
            o.setAlto_e(rs.getString("alto_e"));
            o.setLargo_i(rs.getString("largo_i"));
            o.setAncho_i(rs.getString("ancho_i"));
            o.setAlto_i(rs.getString("alto_i"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setSocio_prestamo(rs.getInt("socio_prestamo"));
            o.setNoeconomico_unidad(rs.getInt("noeconomico_unidad"));
            o.setUbicacion(rs.getString("ubicacion"));
            o.setCoplargo_e(rs.getString("coplargo_e"));
            o.setCopancho_e(rs.getString("copancho_e"));
            o.setCopalto_e(rs.getString("copalto_e"));
            o.setCoplargo_i(rs.getString("coplargo_i"));
            o.setCopancho_i(rs.getString("copancho_i"));
            o.setCopalto_i(rs.getString("copalto_i"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }

    /**
     * Maps this table's columns from a joined row, then hands the same row and the same iterator
     * to the DAO of the next join. The ModelMap comes back from the last DAO in the chain, and
     * each DAO adds its own model to it under its alias on the way out. Every join therefore ends
     * up in one map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Carroceria o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called by another DAO, actual is already the join for this table. On the first
            // call it is null, and the alias comes from the first join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Carroceria();
            // Columns are read by alias-qualified label, so the joined SQL must expose them under
            // names such as alias.idcarroceria. If the iterator was empty, alias stays null and
            // the labels begin with null.
            o.setIdcarroceria(rs.getInt(alias + ".idcarroceria"));
            // index only counts the columns consumed and is not used to read them. After 35
            // increments, a start of 1 becomes 36 when passed to the next DAO.
            index++;
            o.setNserie(rs.getString(alias + ".nserie"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdsocio(rs.getInt(alias + ".idsocio"));
            index++;
            o.setIdclasificacioncarroceria(rs.getInt(alias + ".idclasificacioncarroceria"));
            index++;
            o.setTipo_carroceria(rs.getString(alias + ".tipo_carroceria"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdmarca(rs.getInt(alias + ".idmarca"));
            index++;
            o.setModelo(rs.getString(alias + ".modelo"));
            index++;
            o.setSerie_prov(rs.getString(alias + ".serie_prov"));
            index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));
            index++;
            o.setIdinterior(rs.getInt(alias + ".idinterior"));
            index++;
            o.setIdexterior(rs.getInt(alias + ".idexterior"));
            index++;
            o.setIdtoldo(rs.getInt(alias + ".idtoldo"));
            index++;
            o.setIdmarco_trasero(rs.getInt(alias + ".idmarco_trasero"));
            index++;
            o.setLargo_e(rs.getString(alias + ".largo_e"));
            index++;
            o.setAncho_e(rs.getString(alias + ".ancho_e"));
            index++;
            o.setAlto_e(rs.getString(alias + ".alto_e"));
            index++;
            o.setLargo_i(rs.getString(alias + ".largo_i"));
            index++;
            o.setAncho_i(rs.getString(alias + ".ancho_i"));
            index++;
            o.setAlto_i(rs.getString(alias + ".alto_i"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setSocio_prestamo(rs.getInt(alias + ".socio_prestamo"));
            index++;
            o.setNoeconomico_unidad(rs.getInt(alias + ".noeconomico_unidad"));
            index++;
            o.setUbicacion(rs.getString(alias + ".ubicacion"));
            index++;
            o.setCoplargo_e(rs.getString(alias + ".coplargo_e"));
            index++;
            o.setCopancho_e(rs.getString(alias + ".copancho_e"));
            index++;
            o.setCopalto_e(rs.getString(alias + ".copalto_e"));
            index++;
            o.setCoplargo_i(rs.getString(alias + ".coplargo_i"));
            index++;
            o.setCopancho_i(rs.getString(alias + ".copancho_i"));
            index++;
            o.setCopalto_i(rs.getString(alias + ".copalto_i"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            // Any join still left in the iterator belongs to another table, so building the map is
            // delegated to that table's DAO.
            if (join.hasNext()) {
                Join j = join.next();
                // The error message says, in Spanish, that the DAO class cannot be null when
                // assembling a join and asks to check the JoinBuilder. In findBy this exception
                // becomes a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next table is resolved through the Guice injector from the class
                // the join names.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the map that every earlier DAO adds to.
                mc = new ModelMap(new HashMap());
            }
            // Added after the recursive call returns, so the deepest join's model is stored first
            // and this one after it.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE naming only the fields that differ, for lastQuery only; it is
     * never executed. Ints are compared with !=, strings with equals called on the before value,
     * and the date and time with explicit null handling. The new value is collected for each
     * changed column.
     */
    private String getShortUpdate(Carroceria before, Carroceria after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.carroceria SET ";
        // edit found before by the id of after, so this normally matches; it is listed only if the
        // ids differ.
        if(before.getIdcarroceria() != after.getIdcarroceria()){
            temp += "idcarroceria = ?, ";
            lista.add(after.getIdcarroceria());
        }
        if(!before.getNserie().equals(after.getNserie())){
            temp += "nserie = ?, ";
            lista.add(after.getNserie());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdsocio() != after.getIdsocio()){
            temp += "idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if(before.getIdclasificacioncarroceria() != after.getIdclasificacioncarroceria()){
            temp += "idclasificacioncarroceria = ?, ";
            lista.add(after.getIdclasificacioncarroceria());
        }
        if(!before.getTipo_carroceria().equals(after.getTipo_carroceria())){
            temp += "tipo_carroceria = ?, ";
            lista.add(after.getTipo_carroceria());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdmarca() != after.getIdmarca()){
            temp += "idmarca = ?, ";
            lista.add(after.getIdmarca());
        }
        if(!before.getModelo().equals(after.getModelo())){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if(!before.getSerie_prov().equals(after.getSerie_prov())){
            temp += "serie_prov = ?, ";
            lista.add(after.getSerie_prov());
        }
        if(before.getIdactividad() != after.getIdactividad()){
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        if(before.getIdinterior() != after.getIdinterior()){
            temp += "idinterior = ?, ";
            lista.add(after.getIdinterior());
        }
        if(before.getIdexterior() != after.getIdexterior()){
            temp += "idexterior = ?, ";
            lista.add(after.getIdexterior());
        }
        if(before.getIdtoldo() != after.getIdtoldo()){
            temp += "idtoldo = ?, ";
            lista.add(after.getIdtoldo());
        }
        if(before.getIdmarco_trasero() != after.getIdmarco_trasero()){
            temp += "idmarco_trasero = ?, ";
            lista.add(after.getIdmarco_trasero());
        }
        if(!before.getLargo_e().equals(after.getLargo_e())){
            temp += "largo_e = ?, ";
            lista.add(after.getLargo_e());
        }
        if(!before.getAncho_e().equals(after.getAncho_e())){
            temp += "ancho_e = ?, ";
            lista.add(after.getAncho_e());
        }
        if(!before.getAlto_e().equals(after.getAlto_e())){
            temp += "alto_e = ?, ";
            lista.add(after.getAlto_e());
        }
        if(!before.getLargo_i().equals(after.getLargo_i())){
            temp += "largo_i = ?, ";
            lista.add(after.getLargo_i());
        }
        if(!before.getAncho_i().equals(after.getAncho_i())){
            temp += "ancho_i = ?, ";
            lista.add(after.getAncho_i());
        }
        if(!before.getAlto_i().equals(after.getAlto_i())){
            temp += "alto_i = ?, ";
            lista.add(after.getAlto_i());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch handles a non-null old date that differs from the new one, including a
        // new null. The else-if handles only an old null with a new value. For example, null then
        // a date is listed, while null then null is skipped because the two references are equal.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null-aware comparison as for fechamod, applied to the time column.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getSocio_prestamo() != after.getSocio_prestamo()){
            temp += "socio_prestamo = ?, ";
            lista.add(after.getSocio_prestamo());
        }
        if(before.getNoeconomico_unidad() != after.getNoeconomico_unidad()){
            temp += "noeconomico_unidad = ?, ";
            lista.add(after.getNoeconomico_unidad());
        }
        if(!before.getUbicacion().equals(after.getUbicacion())){
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if(!before.getCoplargo_e().equals(after.getCoplargo_e())){
            temp += "coplargo_e = ?, ";
            lista.add(after.getCoplargo_e());
        }
        if(!before.getCopancho_e().equals(after.getCopancho_e())){
            temp += "copancho_e = ?, ";
            lista.add(after.getCopancho_e());
        }
        if(!before.getCopalto_e().equals(after.getCopalto_e())){
            temp += "copalto_e = ?, ";
            lista.add(after.getCopalto_e());
        }
        if(!before.getCoplargo_i().equals(after.getCoplargo_i())){
            temp += "coplargo_i = ?, ";
            lista.add(after.getCoplargo_i());
        }
        if(!before.getCopancho_i().equals(after.getCopancho_i())){
            temp += "copancho_i = ?, ";
            lista.add(after.getCopancho_i());
        }
        if(!before.getCopalto_i().equals(after.getCopalto_i())){
            temp += "copalto_i = ?, ";
            lista.add(after.getCopalto_i());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Unchanged text means no field differed, and "" is returned. Otherwise the trailing ", "
        // (two characters) is cut and the id is added last to match the WHERE placeholder. For
        // example, a change of modelo from X to Y on id 12 gives modelo = ? WHERE idcarroceria = ?
        // with values Y and 12.
        if (!temp.equals("UPDATE siat.carroceria SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcarroceria = ?";
            lista.add(after.getIdcarroceria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
