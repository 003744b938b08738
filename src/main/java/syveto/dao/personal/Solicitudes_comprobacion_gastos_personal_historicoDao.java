/*
 * Reads and writes rows of the personal.solicitudes_comprobacion_gastos_personal_historico table
 * over JDBC and maps each row to and from a Solicitudes_comprobacion_gastos_personal_historico
 * object. Each data method opens its own connection through the injected Persistencia for the
 * configured server, binds values in the order of the SQL constants, and closes everything in a
 * finally block. find, edit and remove address a row by a five-column composite key. The data
 * methods record the executed statement with its values in lastQuery, and database failures are
 * logged and returned as -1 or null. Joined queries pass each result row along a chain of DAOs
 * taken from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudes_comprobacion_gastos_personal_historico;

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

public class Solicitudes_comprobacion_gastos_personal_historicoDao implements GenericDao<Solicitudes_comprobacion_gastos_personal_historico> {

    // <editor-fold defaultstate="collapsed" desc="Private attributes">
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call; it comes from the named
     * binding in the constructor.
     */
    protected String server;
    /**
     * A single instance field that each data method overwrites, so it only describes the latest
     * call made on this instance; it holds the statement text with the bound values filled in by
     * DBUtils.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); getCount appends the criteria text to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudes_comprobacion_gastos_personal_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudes_comprobacion_gastos_personal_historico";
    /**
     * The composite key is idsolicitud_comprobacion, estatus_solicitud, idpersonalmod,
     * fechahoramod and estatusmod. DELETE and UPDATE use the same five columns in the same order,
     * and find, remove and edit bind them in that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudes_comprobacion_gastos_personal_historico WHERE idsolicitud_comprobacion = ? AND estatus_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatusmod = ? ";
    /**
     * The INSERT has no column list, so its 18 placeholders map to the table's own column order;
     * create must bind values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO personal.solicitudes_comprobacion_gastos_personal_historico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.solicitudes_comprobacion_gastos_personal_historico WHERE idsolicitud_comprobacion = ? AND estatus_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatusmod = ? ";
    /**
     * Sets the 13 non-key columns and takes the 5 key values last, which makes 18 placeholders.
     * Because the key columns only appear in the WHERE clause, edit can never change them.
     */
    private static final String UPDATE = "UPDATE personal.solicitudes_comprobacion_gastos_personal_historico SET "
            + "folio_solicitud = ?, "
            + "idpersonal = ?, "
            + "fechareg = ?, "
            + "horareg = ?, "
            + "motivo_viaje = ?, "
            + "lugares_visitados = ?, "
            + "fecha_salida = ?, "
            + "hora_salida = ?, "
            + "fecha_regreso = ?, "
            + "hora_regreso = ?, "
            + "cliente_empresa_visitada = ?, "
            + "observaciones_solicitud = ?, "
            + "tipo_documento = ? "
            + "WHERE idsolicitud_comprobacion = ? AND estatus_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatusmod = ?";
    // </editor-fold>   

    @Inject
    public Solicitudes_comprobacion_gastos_personal_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        // Only stores the injected values; no connection is opened until a data method runs.
        this.persistencia = persistencia;
        this.server = server;
    }

    // <editor-fold defaultstate="collapsed" desc="Public methods">
    public String getLastQuery() {
        // After a successful edit this holds the changed-columns statement built by
        // getShortUpdate, which is empty when nothing differed; after other calls it holds the
        // full statement.
        return lastQuery;
    }
    
    @Override
    public long create(Solicitudes_comprobacion_gastos_personal_historico o) {
        // Cleared first so that a failure before any value is bound is logged with an empty query
        // instead of a stale one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            // PreparedParams records each value as it is bound, and that list is what lets the
            // readable query be rebuilt at the getQueryFromprepareStatement call.
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Index i starts at 1 because JDBC parameters are 1-based. Each i++ moves to the next
            // placeholder, so reordering these lines shifts every value into a different column.
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setString(i++, o.getFolio_solicitud());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are converted to java.sql types through their epoch milliseconds,
            // and a null field is bound as SQL NULL.
            pp.setDate(i++, o.getFechareg() != null ? new Date(o.getFechareg().getTime()) : null);
            pp.setTime(i++, o.getHorareg() != null ? new Time(o.getHorareg().getTime()) : null);
            pp.setInt(i++, o.getEstatus_solicitud());
            pp.setString(i++, o.getMotivo_viaje());
            pp.setString(i++, o.getLugares_visitados());
            pp.setDate(i++, o.getFecha_salida() != null ? new Date(o.getFecha_salida().getTime()) : null);
            pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
            pp.setDate(i++, o.getFecha_regreso() != null ? new Date(o.getFecha_regreso().getTime()) : null);
            pp.setTime(i++, o.getHora_regreso() != null ? new Time(o.getHora_regreso().getTime()) : null);
            pp.setString(i++, o.getCliente_empresa_visitada());
            pp.setString(i++, o.getObservaciones_solicitud());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatusmod());
            pp.setInt(i++, o.getTipo_documento());
            // The query is built before execution, so a failing insert is logged together with the
            // values it tried to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of inserted rows, which is 1 for this single-row
            // INSERT; no generated key is read.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a caught SQLException; -1 tells callers the insert failed.
        return -1;
    }    
    
    @Override
    public int edit(Solicitudes_comprobacion_gastos_personal_historico obj) {
        lastQuery = "";
        // The stored row is loaded first and later used as the "before" side of the diff. If no
        // row matches the key, no UPDATE is sent and -1 is returned, and lastQuery keeps the
        // SELECT that find recorded.
        Solicitudes_comprobacion_gastos_personal_historico original = find(obj);
        if (original != null) {
            Solicitudes_comprobacion_gastos_personal_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            // This is a new connection, because find already closed its own.
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The 13 SET values are bound first and the 5 key values last, matching the
                // placeholder order of UPDATE.
                pp.setString(i++, o.getFolio_solicitud());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechareg() != null ? new Date(o.getFechareg().getTime()) : null);
                pp.setTime(i++, o.getHorareg() != null ? new Time(o.getHorareg().getTime()) : null);
                pp.setString(i++, o.getMotivo_viaje());
                pp.setString(i++, o.getLugares_visitados());
                pp.setDate(i++, o.getFecha_salida() != null ? new Date(o.getFecha_salida().getTime()) : null);
                pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
                pp.setDate(i++, o.getFecha_regreso() != null ? new Date(o.getFecha_regreso().getTime()) : null);
                pp.setTime(i++, o.getHora_regreso() != null ? new Time(o.getHora_regreso().getTime()) : null);
                pp.setString(i++, o.getCliente_empresa_visitada());
                pp.setString(i++, o.getObservaciones_solicitud());
                pp.setInt(i++, o.getTipo_documento());
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getEstatus_solicitud());                
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatusmod());
                // The full UPDATE is recorded before it runs, so a failing update is logged with
                // all of its values.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so this branch runs whenever
                // no exception was thrown. It replaces the full statement with one naming only the
                // changed columns. For example, if only motivo_viaje differs, lastQuery becomes an
                // UPDATE setting just motivo_viaje, with the five key conditions.
                if(key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the number of rows updated, which is 0 if the row disappeared between
                // find and this UPDATE.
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
    
    @Override
    public int remove(Solicitudes_comprobacion_gastos_personal_historico o) {
        // Deletes by the five key values only; the other fields of the argument are ignored. It
        // returns the rows deleted, 0 when nothing matched, and -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setInt(i++, o.getEstatus_solicitud());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatusmod());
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
    
    @Override
    public Solicitudes_comprobacion_gastos_personal_historico find(Solicitudes_comprobacion_gastos_personal_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setInt(i++, o.getEstatus_solicitud());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null fechahoramod is bound as NULL, and an SQL comparison with NULL never matches,
            // so such a key finds no row.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatusmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, because the composite key is expected to select at most
            // one.
            if (!rs.next()) {
                return null;
            }
            // The argument is not modified; a new object built from the row is returned in its
            // place.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means either no match or an SQLException, and the log is the only way to tell the
        // two apart.
        return null;
    }    
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without connecting and without clearing
        // lastQuery.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // jb.toString() supplies the SELECT with its joins, and the criteria is appended
                // to it.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // WHERE is inserted only when the criteria has values. Otherwise
                // getPreparedCriteria is appended directly, so any keyword it needs must come from
                // the criteria text itself.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            //<editor-fold defaultstate="collapsed" desc="Values"  
            int i = 1;
            if (cb != null) {
                //<editor-fold defaultstate="collapsed" desc="Values edition"  
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, which must match the ? placeholders in
                        // getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
                //</editor-fold> 
            } else {
                lastQuery = jb.toString();
            }
            //</editor-fold> 
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1. The
                // first join's alias selects this table's columns, and later joins are mapped by
                // their own DAOs, so each list entry is a ModelMap keyed by alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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
        // null signals a failure, while a query with no matching rows returns an empty list.
        return null;
    }    
    
    @Override
    public List<Solicitudes_comprobacion_gastos_personal_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudes_comprobacion_gastos_personal_historico o = null;
        List<Solicitudes_comprobacion_gastos_personal_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria this is a plain SELECT * over the whole table.
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            //<editor-fold defaultstate="collapsed" desc="Values"  
            int i = 1;
            if (cb != null) {
                //<editor-fold defaultstate="collapsed" desc="Values edition"  
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Binds each criteria value to the next placeholder, starting at 1, in the
                        // same order as getPreparedCriteria emits them.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
                //</editor-fold> 
            } else {
                lastQuery = FIND_BY_BASE;
            }
            //</editor-fold> 
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns an object for every non-null ResultSet, so every row
                // read here ends up in the list.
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
        // null on SQLException, as distinct from an empty list when no rows matched.
        return null;
    }    
    
    @Override
    public List<Solicitudes_comprobacion_gastos_personal_historico> findAll() {
        // null criteria makes findBy run FIND_BY_BASE with no WHERE, returning every row, or null
        // if the query fails.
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
                // query is the caller's base SELECT, normally GET_COUNT, and criteria is appended
                // to it in the same way as in findBy.
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            //<editor-fold defaultstate="collapsed" desc="Values"  
            int i = 1;
            if (cb != null) {
                //<editor-fold defaultstate="collapsed" desc="Values edition"  
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
                //</editor-fold> 
            } else {
                lastQuery = query;
            }
            //</editor-fold> 
            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads the first column of the first row; if the query returns no row, the count
                // stays 0.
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
        // -1 marks a failed count, which keeps it separate from a true count of 0.
        return -1;
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts only the rows of this table that match cb, using the COUNT(*) base.
        return getCount(cb, GET_COUNT);
    }    
    
    @Override
    public int getCount() {
        // null criteria counts every row of the table.
        return getCount(null);
    }    
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server for its clock rather than the JVM's. It does not touch
            // lastQuery, and on failure it logs this fixed SQL text.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;        
            // Timestamp is a subclass of java.util.Date, so it is returned as is, with its
            // sub-millisecond part kept.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
      
    @Override
    public Solicitudes_comprobacion_gastos_personal_historico getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by column label, so the caller must already have moved the cursor
        // with next().
        Solicitudes_comprobacion_gastos_personal_historico o = null;
        if (rs != null) {
            o = new Solicitudes_comprobacion_gastos_personal_historico();
            // getInt returns 0 for SQL NULL, so a null integer column becomes 0; the getDate,
            // getTime and getTimestamp calls keep NULL as null.
            o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
            o.setFolio_solicitud(rs.getString("folio_solicitud"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechareg(rs.getDate("fechareg"));
            o.setHorareg(rs.getTime("horareg"));
            o.setEstatus_solicitud(rs.getInt("estatus_solicitud"));
            o.setMotivo_viaje(rs.getString("motivo_viaje"));
            o.setLugares_visitados(rs.getString("lugares_visitados"));
            o.setFecha_salida(rs.getDate("fecha_salida"));
            o.setHora_salida(rs.getTime("hora_salida"));
            o.setFecha_regreso(rs.getDate("fecha_regreso"));
            o.setHora_regreso(rs.getTime("hora_regreso"));
            o.setCliente_empresa_visitada(rs.getString("cliente_empresa_visitada"));
            o.setObservaciones_solicitud(rs.getString("observaciones_solicitud"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatusmod(rs.getInt("estatusmod"));
            o.setTipo_documento(rs.getInt("tipo_documento"));            
            return o;
        }
        // Returns null only when rs itself is null.
        return null;
    }     
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudes_comprobacion_gastos_personal_historico o = null;
        if (rs != null && join!= null) {
            String alias = null;
            // In a recursive call, actual is the join the previous DAO already took from the
            // shared iterator. At the top level, the first join is taken from the iterator here.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Solicitudes_comprobacion_gastos_personal_historico();
            // Columns are read by "alias.column" labels, so the SELECT built by JoinBuilder must
            // expose those labels for each joined table.
            o.setIdsolicitud_comprobacion(rs.getInt(alias +".idsolicitud_comprobacion"));
            // index counts the 18 columns this table uses. It is not used for reading here but is
            // passed to the next DAO, so a chain that starts at 1 hands over 19.
            ++index;
            o.setFolio_solicitud(rs.getString(alias +".folio_solicitud"));
            ++index;
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            ++index;
            o.setFechareg(rs.getDate(alias +".fechareg"));
            ++index;
            o.setHorareg(rs.getTime(alias +".horareg"));
            ++index;
            o.setEstatus_solicitud(rs.getInt(alias +".estatus_solicitud"));
            ++index;
            o.setMotivo_viaje(rs.getString(alias +".motivo_viaje"));
            ++index;
            o.setLugares_visitados(rs.getString(alias +".lugares_visitados"));
            ++index;
            o.setFecha_salida(rs.getDate(alias +".fecha_salida"));
            ++index;
            o.setHora_salida(rs.getTime(alias +".hora_salida"));
            ++index;
            o.setFecha_regreso(rs.getDate(alias +".fecha_regreso"));
            ++index;
            o.setHora_regreso(rs.getTime(alias +".hora_regreso"));
            ++index;
            o.setCliente_empresa_visitada(rs.getString(alias +".cliente_empresa_visitada"));
            ++index;
            o.setObservaciones_solicitud(rs.getString(alias +".observaciones_solicitud"));
            ++index;
            o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));
            ++index;
            o.setFechahoramod(rs.getTimestamp(alias +".fechahoramod"));
            ++index;
            o.setEstatusmod(rs.getInt(alias +".estatusmod"));
            ++index;
            o.setTipo_documento(rs.getInt(alias +".tipo_documento"));
            ++index; 
            // The next join is handled by the DAO class named in that join, created by the
            // injector. It continues the same iterator and returns the map into which this model
            // is then added.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A join with no DAO class stops the whole row mapping, and findBy(cb, jb)
                    // catches and logs the resulting exception.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // The last DAO in the chain creates the map. On the way back each level adds its
                // own model, so the map ends with one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    // </editor-fold>   
    
    // <editor-fold defaultstate="collapsed" desc="Private methods">
    private String getShortUpdate(Solicitudes_comprobacion_gastos_personal_historico before, Solicitudes_comprobacion_gastos_personal_historico after) throws SQLException {
        // Builds a readable UPDATE that lists only the columns where after differs from before. It
        // is used only for lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.solicitudes_comprobacion_gastos_personal_historico SET ";
        // int fields are compared by value with !=.
        if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
            temp += "idsolicitud_comprobacion = ?, ";
            lista.add(after.getIdsolicitud_comprobacion());
        }
        // String fields are compared with equals called on the stored value.
        if (!before.getFolio_solicitud().equals(after.getFolio_solicitud())) {
            temp += "folio_solicitud = ?, ";
            lista.add(after.getFolio_solicitud());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before value that differs from after, including a
        // null after. The else-if catches a null before with a non-null after, because the
        // references differ and one side is null. When both are null they are skipped, and equal
        // non-null values fail the inner check.
        if (before.getFechareg() != null && !before.getFechareg().equals(after.getFechareg())) {
            temp += "fechareg = ?, ";
            lista.add(after.getFechareg());
        } else if (before.getFechareg() != after.getFechareg()) {
            if (before.getFechareg() == null || after.getFechareg() == null) {
                temp += "fechareg = ?, ";
                lista.add(after.getFechareg());
            }
        }
        if (before.getHorareg() != null && !before.getHorareg().equals(after.getHorareg())) {
            temp += "horareg = ?, ";
            lista.add(after.getHorareg());
        } else if (before.getHorareg() != after.getHorareg()) {
            if (before.getHorareg() == null || after.getHorareg() == null) {
                temp += "horareg = ?, ";
                lista.add(after.getHorareg());
            }
        }
        if (before.getEstatus_solicitud() != after.getEstatus_solicitud()) {
            temp += "estatus_solicitud = ?, ";
            lista.add(after.getEstatus_solicitud());
        }
        if (!before.getMotivo_viaje().equals(after.getMotivo_viaje())) {
            temp += "motivo_viaje = ?, ";
            lista.add(after.getMotivo_viaje());
        }
        if (!before.getLugares_visitados().equals(after.getLugares_visitados())) {
            temp += "lugares_visitados = ?, ";
            lista.add(after.getLugares_visitados());
        }
        if (before.getFecha_salida() != null && !before.getFecha_salida().equals(after.getFecha_salida())) {
            temp += "fecha_salida = ?, ";
            lista.add(after.getFecha_salida());
        } else if (before.getFecha_salida() != after.getFecha_salida()) {
            if (before.getFecha_salida() == null || after.getFecha_salida() == null) {
                temp += "fecha_salida = ?, ";
                lista.add(after.getFecha_salida());
            }
        }
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if (before.getHora_salida() != after.getHora_salida()) {
            if (before.getHora_salida() == null || after.getHora_salida() == null) {
                temp += "hora_salida = ?, ";
                lista.add(after.getHora_salida());
            }
        }
        if (before.getFecha_regreso() != null && !before.getFecha_regreso().equals(after.getFecha_regreso())) {
            temp += "fecha_regreso = ?, ";
            lista.add(after.getFecha_regreso());
        } else if (before.getFecha_regreso() != after.getFecha_regreso()) {
            if (before.getFecha_regreso() == null || after.getFecha_regreso() == null) {
                temp += "fecha_regreso = ?, ";
                lista.add(after.getFecha_regreso());
            }
        }
        if (before.getHora_regreso() != null && !before.getHora_regreso().equals(after.getHora_regreso())) {
            temp += "hora_regreso = ?, ";
            lista.add(after.getHora_regreso());
        } else if (before.getHora_regreso() != after.getHora_regreso()) {
            if (before.getHora_regreso() == null || after.getHora_regreso() == null) {
                temp += "hora_regreso = ?, ";
                lista.add(after.getHora_regreso());
            }
        }
        if (!before.getCliente_empresa_visitada().equals(after.getCliente_empresa_visitada())) {
            temp += "cliente_empresa_visitada = ?, ";
            lista.add(after.getCliente_empresa_visitada());
        }
        if (!before.getObservaciones_solicitud().equals(after.getObservaciones_solicitud())) {
            temp += "observaciones_solicitud = ?, ";
            lista.add(after.getObservaciones_solicitud());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()) {
            if (before.getFechahoramod() == null || after.getFechahoramod() == null) {
                temp += "fechahoramod = ?, ";
                lista.add(after.getFechahoramod());
            }
        }
        if (before.getEstatusmod() != after.getEstatusmod()) {
            temp += "estatusmod = ?, ";
            lista.add(after.getEstatusmod());
        }
        if (before.getTipo_documento() != after.getTipo_documento()) {
            temp += "tipo_documento = ?, ";
            lista.add(after.getTipo_documento());
        }
        if (!temp.equals("UPDATE personal.solicitudes_comprobacion_gastos_personal_historico SET ")) {
            // Checking against the bare prefix detects whether no column changed. The last two
            // characters ", " are then dropped, so "SET motivo_viaje = ?, " becomes "SET
            // motivo_viaje = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud_comprobacion = ? AND estatus_solicitud = ? AND idpersonalmod = ? AND fechahoramod = ? AND estatusmod = ?";
            // Key values are appended after the SET values to follow the placeholder order.
            // after's key is used, since edit located the row with those same values.
            lista.add(after.getIdsolicitud_comprobacion());
            lista.add(after.getEstatus_solicitud());
            lista.add(after.getIdpersonalmod());
            lista.add(after.getFechahoramod());
            lista.add(after.getEstatusmod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means nothing changed, so a no-op edit leaves getLastQuery empty.
        return "";
    }
    // </editor-fold>   
}
