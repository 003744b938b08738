/*
 * Reads and writes rows of a seguromercancias.siniestrosunidades table whose name ends in a
 * caller-supplied suffix, and maps each row to a SiniestrosunidadesMA. Callers must call setTabla
 * before any method that uses the suffix, because the suffix replaces the #&tabla&# marker in the
 * SQL constants. Each operation gets a connection to the injected server through Persistencia and
 * binds parameters through PreparedParams or setObject. It keeps a rendered copy of its SQL in
 * lastQuery and closes its resources in finally, and an SQL error is logged and returned as -1 or
 * null. edit reads the stored row with find first, and after the full UPDATE it replaces lastQuery
 * with a shorter statement that lists only the changed columns, while getMapFromRS serves
 * JoinBuilder queries by chaining to the DAO of each further join.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.SiniestrosunidadesMA;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Dao para la clase SiniestrosunidadesMA.
 */
public class SiniestrosunidadesMADao implements GenericDao<SiniestrosunidadesMA> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name of the connection target passed to persistencia.connect, injected under the name
     * Server13.
     */
    protected String server;
    /**
     * Variable para almacenar la ultima consulta disparada
     */
    protected String lastQuery = "";
    /**
     * Variable que almacena el nombre de la tabla, el cual se agrega al nombre
     * original de la misma
     */
    protected String tabla;

    /**
     * Called by Guice; tabla stays null until setTabla is called, so the methods that check tabla
     * throw until then.
     */
    @Inject
    public SiniestrosunidadesMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Metodo que regresa la ultima consulta que se ejecuto en una instancia de
     * tipo Dao.
     *
     * @return Retorna la ultima consulta ejecutada.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Stores the suffix appended to "siniestrosunidades" in every SQL constant. Null or empty
     * input becomes the literal text NULL, so after any call tabla is non-null, and setTabla("")
     * makes the queries target seguromercancias.siniestrosunidadesNULL.
     */
    public void setTabla(String tabla) {
        if(tabla == null || tabla.equals("")){
            this.tabla = "NULL";
        }else{
            this.tabla = tabla;
        }
    }

    /**
     * Binds all forty columns in the table's physical order, because INSERT has no column list, so
     * a new field must be bound here in the matching position. Returns the executeUpdate row count
     * (1 for a single inserted row), not a generated key, or -1 after logging an SQLException.
     */
    @Override
    public long create(SiniestrosunidadesMA o) {
        // tabla is null only if setTabla was never called; every method that uses the #&tabla&#
        // marker runs this check first.
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The #&tabla&# marker appears once in each constant, so replaceFirst is enough to
            // produce the real table name.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The running index i must step in exactly the order of the table's columns; swapping
            // two lines of compatible type puts values in the wrong columns rather than failing.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            // java.util.Date values are wrapped as Timestamp to keep the time of day; null passes
            // through as null.
            pp.setTimestamp(i++, o.getFechahorasiniestro() != null ? new Timestamp(o.getFechahorasiniestro().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorareporte() != null ? new Timestamp(o.getFechahorareporte().getTime()) : null);
            pp.setInt(i++, o.getQuien_reporta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcausa_siniestro());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getUbicacion());
            pp.setString(i++, o.getDano_unidad());
            pp.setInt(i++, o.getIdunidad_transbordo());
            pp.setInt(i++, o.getIdtipounidad_transbordo());
            pp.setInt(i++, o.getEstatus());
            pp.setTimestamp(i++, o.getFechahoracierre_siniestro() != null ? new Timestamp(o.getFechahoracierre_siniestro().getTime()) : null);
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setDouble(i++, o.getImporte_grat());
            pp.setInt(i++, o.getIdcliente());
            pp.setDouble(i++, o.getGratificaciontotal());
            pp.setDouble(i++, o.getRecuperado());
            pp.setDouble(i++, o.getPorrecuperar());
            pp.setInt(i++, o.getEntrevista());
            // Date columns get java.sql.Date and horamod gets java.sql.Time, which matches what
            // getEntityFromRS reads back.
            pp.setDate(i++, o.getFechaentrevista() != null ? new Date(o.getFechaentrevista().getTime()) : null);
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            pp.setString(i++, o.getValeretencion());
            pp.setInt(i++, o.getDictamenanalisis());
            pp.setDouble(i++, o.getMonto());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // lastQuery is set before execution so that the SQLException log below carries the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The logged SQL is whatever lastQuery held when the exception was thrown, so it is
            // empty if preparing or binding failed.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and returns -1 without a second query when it is absent or the
     * lookup failed. Otherwise it binds the 39 non-key columns in SET order and the key last for
     * the WHERE clause, and returns the updated-row count.
     */
    @Override
    public int edit(SiniestrosunidadesMA obj) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        SiniestrosunidadesMA o;
        // find runs and closes its own connection before this method opens one, and it resets
        // lastQuery, which is why lastQuery is set again below.
        SiniestrosunidadesMA original = this.find(obj);
        if (original != null) {
            o = obj;
        } else {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order here follows the SET list of UPDATE, starting with idunidad, not the
            // table order used by create.
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            pp.setTimestamp(i++, o.getFechahorasiniestro() != null ? new Timestamp(o.getFechahorasiniestro().getTime()) : null);
            pp.setTimestamp(i++, o.getFechahorareporte() != null ? new Timestamp(o.getFechahorareporte().getTime()) : null);
            pp.setInt(i++, o.getQuien_reporta());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdcausa_siniestro());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getUbicacion());
            pp.setString(i++, o.getDano_unidad());
            pp.setInt(i++, o.getIdunidad_transbordo());
            pp.setInt(i++, o.getIdtipounidad_transbordo());
            pp.setInt(i++, o.getEstatus());
            pp.setTimestamp(i++, o.getFechahoracierre_siniestro() != null ? new Timestamp(o.getFechahoracierre_siniestro().getTime()) : null);
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setDouble(i++, o.getImporte_grat());
            pp.setInt(i++, o.getIdcliente());
            pp.setDouble(i++, o.getGratificaciontotal());
            pp.setDouble(i++, o.getRecuperado());
            pp.setDouble(i++, o.getPorrecuperar());
            pp.setInt(i++, o.getEntrevista());
            pp.setDate(i++, o.getFechaentrevista() != null ? new Date(o.getFechaentrevista().getTime()) : null);
            pp.setDate(i++, o.getFechasolicitud() != null ? new Date(o.getFechasolicitud().getTime()) : null);
            pp.setString(i++, o.getValeretencion());
            pp.setInt(i++, o.getDictamenanalisis());
            pp.setDouble(i++, o.getMonto());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // The key goes last because it fills the WHERE idsiniestro_unidad = ? placeholder
            // after the 39 SET placeholders.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns a count of zero or more on success, so lastQuery is replaced
            // here by the diff-only statement from getShortUpdate, or by an empty string when no
            // column differs from the stored row.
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

    /**
     * Deletes by primary key only and ignores the other fields of o. Returns the number of rows
     * deleted (0 when no row matches) or -1 after an SQLException.
     */
    @Override
    public int remove(SiniestrosunidadesMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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
     * Looks up the row by idsiniestro_unidad only and returns a new object built from it, or null
     * when no row matches or the query fails; the argument itself is not filled in.
     */
    @Override
    public SiniestrosunidadesMA find(SiniestrosunidadesMA o) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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
     * Runs a join query whose SELECT and FROM text come entirely from jb.toString(), so it does
     * not need tabla. Each row becomes a ModelMap that holds one model per join alias. A null jb
     * gives an empty list, and any exception, including those thrown while building the chain in
     * getMapFromRS, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria, the join text runs unfiltered.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carries bound values; otherwise the
                // criteria text is appended as is, so it must bring its own leading space or
                // keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            // lastQuery is built only after binding, so a failure while preparing or binding is
            // logged with the empty string set above.
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at 1, so their order
                    // must match the ? marks in getPreparedCriteria().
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
                // A fresh iterator is taken for each row so that every row walks the join list
                // from its first entry, and index starts at 1.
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
     * Applies the same WHERE handling as the join variant, but to SELECT * from the suffixed
     * table, mapping each row with getEntityFromRS. A null cb selects every row. Returns null, not
     * an empty list, after an SQLException.
     */
    @Override
    public List<SiniestrosunidadesMA> findBy(CriteriaBuilder cb) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SiniestrosunidadesMA o = null;
        List<SiniestrosunidadesMA> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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
     * Delegates with null criteria, so it needs tabla set and returns every row of the suffixed
     * table.
     */
    @Override
    public List<SiniestrosunidadesMA> findAll() {
    	return this.findBy(null);
    }

    /**
     * query may contain the #&tabla&# marker, which is replaced with the suffix; text without the
     * marker is used unchanged. Returns the integer in the first column of the first row, 0 if no
     * row comes back, or -1 after an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if(tabla == null){
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            // A COUNT(*) query yields one row, so this check matters only for custom queries that
            // may return none.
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
     * Counts the rows of the suffixed table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
    	return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the suffixed table.
     */
    @Override
    public int getCount() {
    	return this.getCount(null);
    }

    /**
     * Reads the database server's CURRENT_TIMESTAMP rather than the local clock and does not need
     * tabla. Returns null on failure and leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Timestamp extends java.util.Date, so it is returned without conversion.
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
     * Maps the current row by unqualified column name, so it works for any SELECT that returns
     * these column names. Per JDBC, SQL NULL reads as 0 through getInt and getDouble and as null
     * for strings and dates. It does not advance the cursor, so callers call next() first.
     */
    @Override
    public SiniestrosunidadesMA getEntityFromRS(ResultSet rs) throws SQLException {
        SiniestrosunidadesMA o = null;
        if(rs != null){
            o = new SiniestrosunidadesMA();
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setIdsiniestro(rs.getInt("idsiniestro"));
            o.setFechahorasiniestro(rs.getTimestamp("fechahorasiniestro"));
            o.setFechahorareporte(rs.getTimestamp("fechahorareporte"));
            o.setQuien_reporta(rs.getInt("quien_reporta"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdcausa_siniestro(rs.getInt("idcausa_siniestro"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setUbicacion(rs.getString("ubicacion"));
            o.setDano_unidad(rs.getString("dano_unidad"));
            o.setIdunidad_transbordo(rs.getInt("idunidad_transbordo"));
            o.setIdtipounidad_transbordo(rs.getInt("idtipounidad_transbordo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoracierre_siniestro(rs.getTimestamp("fechahoracierre_siniestro"));
            o.setOtro(rs.getString("otro"));
            o.setFolioregistro(rs.getString("folioregistro"));
            o.setObservaciones_cierre(rs.getString("observaciones_cierre"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdresponsable_siniestro_unidad(rs.getInt("idresponsable_siniestro_unidad"));
            o.setImporte_grat(rs.getDouble("importe_grat"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setGratificaciontotal(rs.getDouble("gratificaciontotal"));
            o.setRecuperado(rs.getDouble("recuperado"));
            o.setPorrecuperar(rs.getDouble("porrecuperar"));
            o.setEntrevista(rs.getInt("entrevista"));
            o.setFechaentrevista(rs.getDate("fechaentrevista"));
            o.setFechasolicitud(rs.getDate("fechasolicitud"));
            o.setValeretencion(rs.getString("valeretencion"));
            o.setDictamenanalisis(rs.getInt("dictamenanalisis"));
            o.setMonto(rs.getDouble("monto"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    /**
     * Builds this DAO's model from a join row and chains to the DAO of the next join. index
     * advances once per column, so a call that starts at 1 reaches 41 after these 40 columns and
     * passes that value on. The innermost call creates the ModelMap, and each caller adds its own
     * model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SiniestrosunidadesMA o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first call of a chain passes actual as null and takes the first Join from the
            // iterator itself; later calls receive the Join their caller already took.
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new SiniestrosunidadesMA();
            // Column labels are qualified with the alias, so the join query must expose them as
            // alias.column for these lookups to work.
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setIdsiniestro(rs.getInt(alias + ".idsiniestro"));
            index++;
            o.setFechahorasiniestro(rs.getTimestamp(alias + ".fechahorasiniestro"));
            index++;
            o.setFechahorareporte(rs.getTimestamp(alias + ".fechahorareporte"));
            index++;
            o.setQuien_reporta(rs.getInt(alias + ".quien_reporta"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdcausa_siniestro(rs.getInt(alias + ".idcausa_siniestro"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setUbicacion(rs.getString(alias + ".ubicacion"));
            index++;
            o.setDano_unidad(rs.getString(alias + ".dano_unidad"));
            index++;
            o.setIdunidad_transbordo(rs.getInt(alias + ".idunidad_transbordo"));
            index++;
            o.setIdtipounidad_transbordo(rs.getInt(alias + ".idtipounidad_transbordo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechahoracierre_siniestro(rs.getTimestamp(alias + ".fechahoracierre_siniestro"));
            index++;
            o.setOtro(rs.getString(alias + ".otro"));
            index++;
            o.setFolioregistro(rs.getString(alias + ".folioregistro"));
            index++;
            o.setObservaciones_cierre(rs.getString(alias + ".observaciones_cierre"));
            index++;
            o.setIdremolque(rs.getInt(alias + ".idremolque"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setIdresponsable_siniestro_unidad(rs.getInt(alias + ".idresponsable_siniestro_unidad"));
            index++;
            o.setImporte_grat(rs.getDouble(alias + ".importe_grat"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setGratificaciontotal(rs.getDouble(alias + ".gratificaciontotal"));
            index++;
            o.setRecuperado(rs.getDouble(alias + ".recuperado"));
            index++;
            o.setPorrecuperar(rs.getDouble(alias + ".porrecuperar"));
            index++;
            o.setEntrevista(rs.getInt(alias + ".entrevista"));
            index++;
            o.setFechaentrevista(rs.getDate(alias + ".fechaentrevista"));
            index++;
            o.setFechasolicitud(rs.getDate(alias + ".fechasolicitud"));
            index++;
            o.setValeretencion(rs.getString(alias + ".valeretencion"));
            index++;
            o.setDictamenanalisis(rs.getInt(alias + ".dictamenanalisis"));
            index++;
            o.setMonto(rs.getDouble(alias + ".monto"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            // Each further join is resolved through the injector using the DAO class stored on the
            // Join. A null class stops the build with a RuntimeException, which findBy catches and
            // logs.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and entries are added from the last
                // join back to the first as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Stores this DAO's model under the same alias it used to read its columns.
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Each constant carries the #&tabla&# marker right after "siniestrosunidades", and every use
     * replaces it with tabla before preparing the statement.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.siniestrosunidades#&tabla&#";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.siniestrosunidades#&tabla&#";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.siniestrosunidades#&tabla&# WHERE idsiniestro_unidad = ? ";
    /**
     * No column list is given, so the placeholders follow the table's column order as bound in
     * create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.siniestrosunidades#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.siniestrosunidades#&tabla&# WHERE idsiniestro_unidad = ? ";
    /**
     * SET lists every column except idsiniestro_unidad, which serves only as the WHERE key, so
     * edit cannot change the key through this statement.
     */
    private static final String UPDATE = "UPDATE seguromercancias.siniestrosunidades#&tabla&# SET idunidad = ?, idtipounidad = ?, idviaje = ?, idoficinaviaje = ?, idsiniestro = ?, fechahorasiniestro = ?, fechahorareporte = ?, quien_reporta = ?, observaciones = ?, idpersonal = ?, idcausa_siniestro = ?, idciudad = ?, ubicacion = ?, dano_unidad = ?, idunidad_transbordo = ?, idtipounidad_transbordo = ?, estatus = ?, fechahoracierre_siniestro = ?, otro = ?, folioregistro = ?, observaciones_cierre = ?, idremolque = ?, noeconomico = ?, idoperador = ?, idresponsable_siniestro_unidad = ?, importe_grat = ?, idcliente = ?, gratificaciontotal = ?, recuperado = ?, porrecuperar = ?, entrevista = ?, fechaentrevista = ?, fechasolicitud = ?, valeretencion = ?, dictamenanalisis = ?, monto = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idsiniestro_unidad = ?";

    /**
     * Builds a statement that lists only the columns whose values differ between the stored row
     * and the edited object, and returns it as text for lastQuery without executing it. Ints and
     * doubles compare with !=, strings with equals on the before value, and dates with a
     * null-aware pair of checks. Example: if only estatus changes from 1 to 2 for id 7, the SQL
     * becomes "... SET estatus = ? WHERE idsiniestro_unidad = ?" with values [2, 7].
     */
    private String getShortUpdate(SiniestrosunidadesMA before, SiniestrosunidadesMA after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seguromercancias.siniestrosunidades"+tabla+" SET ";
        // When called from edit, the original was found by this same key, so this branch does not
        // add the key there.
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (before.getIdsiniestro() != after.getIdsiniestro()) {
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        // The first test catches a changed or cleared value when before is non-null, and the
        // else-if catches before null with after set. Example: if before is null and after is set,
        // the first test is skipped, before != after holds and before is null, so the column is
        // listed. If both are null, the references are equal and nothing is listed.
        if (before.getFechahorasiniestro() != null && !before.getFechahorasiniestro().equals(after.getFechahorasiniestro())) {
            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        } else if (before.getFechahorasiniestro() != after.getFechahorasiniestro() && ((before.getFechahorasiniestro() == null) || (after.getFechahorasiniestro() == null))) {
            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        }
        if (before.getFechahorareporte() != null && !before.getFechahorareporte().equals(after.getFechahorareporte())) {
            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        } else if (before.getFechahorareporte() != after.getFechahorareporte() && ((before.getFechahorareporte() == null) || (after.getFechahorareporte() == null))) {
            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        }
        if (before.getQuien_reporta() != after.getQuien_reporta()) {
            temp += "quien_reporta = ?, ";
            lista.add(after.getQuien_reporta());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdcausa_siniestro() != after.getIdcausa_siniestro()) {
            temp += "idcausa_siniestro = ?, ";
            lista.add(after.getIdcausa_siniestro());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getUbicacion().equals(after.getUbicacion())) {
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if (!before.getDano_unidad().equals(after.getDano_unidad())) {
            temp += "dano_unidad = ?, ";
            lista.add(after.getDano_unidad());
        }
        if (before.getIdunidad_transbordo() != after.getIdunidad_transbordo()) {
            temp += "idunidad_transbordo = ?, ";
            lista.add(after.getIdunidad_transbordo());
        }
        if (before.getIdtipounidad_transbordo() != after.getIdtipounidad_transbordo()) {
            temp += "idtipounidad_transbordo = ?, ";
            lista.add(after.getIdtipounidad_transbordo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getFechahoracierre_siniestro() != null && !before.getFechahoracierre_siniestro().equals(after.getFechahoracierre_siniestro())) {
            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        } else if (before.getFechahoracierre_siniestro() != after.getFechahoracierre_siniestro() && ((before.getFechahoracierre_siniestro() == null) || (after.getFechahoracierre_siniestro() == null))) {
            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        }
        if (!before.getOtro().equals(after.getOtro())) {
            temp += "otro = ?, ";
            lista.add(after.getOtro());
        }
        if (!before.getFolioregistro().equals(after.getFolioregistro())) {
            temp += "folioregistro = ?, ";
            lista.add(after.getFolioregistro());
        }
        if (!before.getObservaciones_cierre().equals(after.getObservaciones_cierre())) {
            temp += "observaciones_cierre = ?, ";
            lista.add(after.getObservaciones_cierre());
        }
        if (before.getIdremolque() != after.getIdremolque()) {
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdresponsable_siniestro_unidad() != after.getIdresponsable_siniestro_unidad()) {
            temp += "idresponsable_siniestro_unidad = ?, ";
            lista.add(after.getIdresponsable_siniestro_unidad());
        }
        // Doubles compare exactly with !=, so any difference between the stored and edited amounts
        // lists the column.
        if (before.getImporte_grat() != after.getImporte_grat()) {
            temp += "importe_grat = ?, ";
            lista.add(after.getImporte_grat());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (before.getGratificaciontotal() != after.getGratificaciontotal()) {
            temp += "gratificaciontotal = ?, ";
            lista.add(after.getGratificaciontotal());
        }
        if (before.getRecuperado() != after.getRecuperado()) {
            temp += "recuperado = ?, ";
            lista.add(after.getRecuperado());
        }
        if (before.getPorrecuperar() != after.getPorrecuperar()) {
            temp += "porrecuperar = ?, ";
            lista.add(after.getPorrecuperar());
        }
        if (before.getEntrevista() != after.getEntrevista()) {
            temp += "entrevista = ?, ";
            lista.add(after.getEntrevista());
        }
        if (before.getFechaentrevista() != null && !before.getFechaentrevista().equals(after.getFechaentrevista())) {
            temp += "fechaentrevista = ?, ";
            lista.add(after.getFechaentrevista());
        } else if (before.getFechaentrevista() != after.getFechaentrevista() && ((before.getFechaentrevista() == null) || (after.getFechaentrevista() == null))) {
            temp += "fechaentrevista = ?, ";
            lista.add(after.getFechaentrevista());
        }
        if (before.getFechasolicitud() != null && !before.getFechasolicitud().equals(after.getFechasolicitud())) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        } else if (before.getFechasolicitud() != after.getFechasolicitud() && ((before.getFechasolicitud() == null) || (after.getFechasolicitud() == null))) {
            temp += "fechasolicitud = ?, ";
            lista.add(after.getFechasolicitud());
        }
        if (!before.getValeretencion().equals(after.getValeretencion())) {
            temp += "valeretencion = ?, ";
            lista.add(after.getValeretencion());
        }
        if (before.getDictamenanalisis() != after.getDictamenanalisis()) {
            temp += "dictamenanalisis = ?, ";
            lista.add(after.getDictamenanalisis());
        }
        if (before.getMonto() != after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && ((before.getFechamod() == null) || (after.getFechamod() == null))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && ((before.getHoramod() == null) || (after.getHoramod() == null))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }

        // If nothing was appended, the text still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing ", " (two characters) is cut before the WHERE clause,
        // and the key is added as the last value.
        if (!temp.equals("UPDATE seguromercancias.siniestrosunidades"+tabla+" SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ?";
            lista.add(after.getIdsiniestro_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
