/*
 * Reads and writes rows of the personal.solicitudes_comprobacion_gastos_personal table as
 * Solicitudes_comprobacion_gastos_personal objects over JDBC. Every operation asks persistencia
 * for its own connection to the injected server, runs one prepared statement, and closes the
 * statement, result set and connection in a finally block. The lastQuery field is state shared by
 * most methods: each resets it and then stores the SQL it ran, with parameters inlined, so the
 * text can be logged and read back. Failures are logged through LoggerUtils and turned into -1, 0
 * or null rather than thrown. edit calls find before it writes, and getMapFromRS hands off to
 * other DAOs to assemble joined rows.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudes_comprobacion_gastos_personal;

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
 * Implements GenericDao for this one entity type, so other DAOs can resolve it through the
 * injector and call it while building joined rows.
 */
public class Solicitudes_comprobacion_gastos_personalDao implements GenericDao<Solicitudes_comprobacion_gastos_personal> {

    /**
     * Supplies a fresh connection for every call; nothing keeps a connection between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name injected under "Server13" and passed to persistencia.connect on every call.
     */
    protected String server;
    /**
     * A single field shared by all calls on the instance, so it holds whatever the latest writer
     * stored; it starts empty, and getCurrentDate and getMax never change it.
     */
    protected String lastQuery = "";

    /**
     * Default count query; getCount(cb) appends the criteria after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudes_comprobacion_gastos_personal";
    /**
     * Base SELECT that findBy(cb) extends with criteria; it also serves as the unfiltered query
     * for findAll.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudes_comprobacion_gastos_personal";
    private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudes_comprobacion_gastos_personal WHERE idsolicitud_comprobacion = ? ";
    /**
     * Has no column list, so the 18 placeholders follow the table's column order, and create must
     * bind the fields in exactly that order.
     */
    private static final String INSERT = "INSERT INTO personal.solicitudes_comprobacion_gastos_personal VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.solicitudes_comprobacion_gastos_personal WHERE idsolicitud_comprobacion = ? ";
    /**
     * Has 17 SET placeholders followed by the id in WHERE as the 18th, so edit binds the id last.
     */
    private static final String UPDATE = "UPDATE personal.solicitudes_comprobacion_gastos_personal SET folio_solicitud = ?, idpersonal = ?, fechareg = ?, horareg = ?, estatus_solicitud = ?, motivo_viaje = ?, lugares_visitados = ?, fecha_salida = ?, hora_salida = ?, fecha_regreso = ?, hora_regreso = ?, cliente_empresa_visitada = ?, observaciones_solicitud = ?, idpersonalmod = ?, fechahoramod = ?, estatusmod = ?, tipo_documento = ? WHERE idsolicitud_comprobacion = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the server name bound as "Server13".
     */
    @Inject
    public Solicitudes_comprobacion_gastos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the text of the last recorded statement with values inlined; after an edit that did
     * not throw it is the shortened diff UPDATE, which is empty when no field changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Solicitudes_comprobacion_gastos_personal o) {
        // Cleared first so that a failure before the query is rendered logs an empty string
        // instead of the previous call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key = -1;
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions start at 1; i++ advances one position per bound field.
            int i = 1;
            //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
            pp.setInt(i++,o.getIdsolicitud_comprobacion());
            pp.setString(i++,o.getFolio_solicitud());
            pp.setInt(i++,o.getIdpersonal());
            // java.util date values are rewrapped as java.sql.Date/Time/Timestamp from their
            // millisecond value, and a null field is bound as null.
            pp.setDate(i++, o.getFechareg()!=null?new Date(o.getFechareg().getTime()):null);
            pp.setTime(i++, o.getHorareg()!=null?new Time(o.getHorareg().getTime()):null);
            pp.setInt(i++,o.getEstatus_solicitud());
            pp.setString(i++,o.getMotivo_viaje());
            pp.setString(i++,o.getLugares_visitados());
            pp.setDate(i++, o.getFecha_salida()!=null?new Date(o.getFecha_salida().getTime()):null);
            pp.setTime(i++, o.getHora_salida()!=null?new Time(o.getHora_salida().getTime()):null);
            pp.setDate(i++, o.getFecha_regreso()!=null?new Date(o.getFecha_regreso().getTime()):null);
            pp.setTime(i++, o.getHora_regreso()!=null?new Time(o.getHora_regreso().getTime()):null);
            pp.setString(i++,o.getCliente_empresa_visitada());
            pp.setString(i++,o.getObservaciones_solicitud());
            pp.setInt(i++,o.getIdpersonalmod());
            pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
            pp.setInt(i++,o.getEstatusmod());
            pp.setInt(i++,o.getTipo_documento());
            // Rendered before execution so that the log in the catch block shows the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            // The exception is logged and swallowed, so key keeps -1 and becomes the return value.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // Runs on every path, including the exception path, so the connection is released
            // whatever happens.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Solicitudes_comprobacion_gastos_personal obj) {
        lastQuery = "";
        // find resets lastQuery and stores its own SELECT in it; the UPDATE rendering below then
        // overwrites it.
        Solicitudes_comprobacion_gastos_personal original = find(obj);
        if (original != null) {
            Solicitudes_comprobacion_gastos_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            int key = -1;
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
                pp.setString(i++,o.getFolio_solicitud());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++, o.getFechareg()!=null?new Date(o.getFechareg().getTime()):null);
                pp.setTime(i++, o.getHorareg()!=null?new Time(o.getHorareg().getTime()):null);
                pp.setInt(i++,o.getEstatus_solicitud());
                pp.setString(i++,o.getMotivo_viaje());
                pp.setString(i++,o.getLugares_visitados());
                pp.setDate(i++, o.getFecha_salida()!=null?new Date(o.getFecha_salida().getTime()):null);
                pp.setTime(i++, o.getHora_salida()!=null?new Time(o.getHora_salida().getTime()):null);
                pp.setDate(i++, o.getFecha_regreso()!=null?new Date(o.getFecha_regreso().getTime()):null);
                pp.setTime(i++, o.getHora_regreso()!=null?new Time(o.getHora_regreso().getTime()):null);
                pp.setString(i++,o.getCliente_empresa_visitada());
                pp.setString(i++,o.getObservaciones_solicitud());
                pp.setInt(i++,o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod()!=null?new Timestamp(o.getFechahoramod().getTime()):null);
                pp.setInt(i++,o.getEstatusmod());
                pp.setInt(i++,o.getTipo_documento());
                // The id goes last because it fills the WHERE placeholder that follows the 17 SET
                // columns.
                pp.setInt(i++,o.getIdsolicitud_comprobacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after any update that did not
                // throw, lastQuery is replaced by the diff of changed columns between the stored
                // row and obj.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // Returning from inside catch still runs the finally block, so resources are
                // closed.
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    @Override
    public int remove(Solicitudes_comprobacion_gastos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key = -1;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
            pp.setInt(i++,o.getIdsolicitud_comprobacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Solicitudes_comprobacion_gastos_personal find(Solicitudes_comprobacion_gastos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
            pp.setInt(i++,o.getIdsolicitud_comprobacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // An empty result returns null right away, and finally still closes the statement,
            // result set and connection.
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local reference only, so the caller's object is left unchanged.
            o = getEntityFromRS(rs);
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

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
            // Three shapes: with no criteria the bare join SQL is used; with a non-empty values
            // list " WHERE " plus the prepared criteria is added; otherwise the prepared criteria
            // is added with no separator, so it must carry its own leading text. Example: values
            // [5] with criteria "x = ?" gives "<join sql> WHERE x = ?".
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
                    // Values are bound in list order with setObject, so their order must match the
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
                // Each row gets a fresh iterator over the joins. With index 1 and a null actual,
                // this DAO is the head of the chain and takes its alias from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // Returning inside try still runs finally; the null below is reached only after a
            // logged exception.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Solicitudes_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudes_comprobacion_gastos_personal o = null;
        List<Solicitudes_comprobacion_gastos_personal> list = new ArrayList<>();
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
                // getEntityFromRS returns null only for a null result set, so every fetched row
                // ends up in the list.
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
        return null;
    }

    @Override
    public List<Solicitudes_comprobacion_gastos_personal> findAll() {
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
            // COUNT(*) yields a single row, so only the first one is read.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o = null;
            if (!rs.next()) {
                return null;
            }
            // java.sql.Timestamp extends java.util.Date, so the value is returned without
            // conversion.
            o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Solicitudes_comprobacion_gastos_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudes_comprobacion_gastos_personal o = null;
        if (rs == null) {
            return null;
        }
        //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
        o = new Solicitudes_comprobacion_gastos_personal();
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

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudes_comprobacion_gastos_personal o = null;
        if (rs == null || join == null) {
            return null;
        }
        String alias = null;
        // A non-null actual is the Join that selected this DAO further up the chain; at the head
        // of the chain the first join from the iterator supplies the alias.
        if (actual != null) {
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();

            }
        }
        o = new Solicitudes_comprobacion_gastos_personal();
        //idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento
        o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
        // index counts the columns this entity uses: it starts at 1 and is 19 after the 18 fields.
        // Columns are read by label here, so index only matters to the next DAO it is passed to.
        index++;
        o.setFolio_solicitud(rs.getString(alias + ".folio_solicitud"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
        o.setFechareg(rs.getDate(alias + ".fechareg"));
        index++;
        o.setHorareg(rs.getTime(alias + ".horareg"));
        index++;
        o.setEstatus_solicitud(rs.getInt(alias + ".estatus_solicitud"));
        index++;
        o.setMotivo_viaje(rs.getString(alias + ".motivo_viaje"));
        index++;
        o.setLugares_visitados(rs.getString(alias + ".lugares_visitados"));
        index++;
        o.setFecha_salida(rs.getDate(alias + ".fecha_salida"));
        index++;
        o.setHora_salida(rs.getTime(alias + ".hora_salida"));
        index++;
        o.setFecha_regreso(rs.getDate(alias + ".fecha_regreso"));
        index++;
        o.setHora_regreso(rs.getTime(alias + ".hora_regreso"));
        index++;
        o.setCliente_empresa_visitada(rs.getString(alias + ".cliente_empresa_visitada"));
        index++;
        o.setObservaciones_solicitud(rs.getString(alias + ".observaciones_solicitud"));
        index++;
        o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
        index++;
        o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
        index++;
        o.setEstatusmod(rs.getInt(alias + ".estatusmod"));
        index++;
        o.setTipo_documento(rs.getInt(alias + ".tipo_documento"));
        index++;
        // The iterator is shared along the chain, so the join order in the JoinBuilder decides
        // which DAO handles each part of the row.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                // findBy(cb, jb) catches this exception, logs it and returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next DAO is resolved from the Guice injector by the class the Join names, and is
            // called through the raw GenericDao type.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // Only the last DAO in the chain creates the map; each earlier DAO adds its entity to
            // this same instance as the calls unwind.
            mc = new ModelMap(new HashMap<>());
        }
        mc.addModel(alias, o);
        return mc;
    }

    /**
     * Builds, without running it, an UPDATE that lists only the columns whose values differ, with
     * values inlined; edit uses it for lastQuery. Example: id 7 with estatus_solicitud going from
     * 1 to 2 gives "UPDATE ... SET estatus_solicitud = 2 WHERE idsolicitud_comprobacion = 7" in
     * DBUtils' rendering, and no difference gives "".
     */
    private String getShortUpdate(Solicitudes_comprobacion_gastos_personal before, Solicitudes_comprobacion_gastos_personal after) throws SQLException {
        /* idsolicitud_comprobacion, folio_solicitud, idpersonal, fechareg, horareg, estatus_solicitud, motivo_viaje, lugares_visitados, fecha_salida, hora_salida, fecha_regreso, hora_regreso, cliente_empresa_visitada, observaciones_solicitud, idpersonalmod, fechahoramod, estatusmod, tipo_documento */
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.solicitudes_comprobacion_gastos_personal SET ";
        // In edit, before was looked up by after's id, so the two ids are equal and this clause is
        // not added there.
        if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
            temp += "idsolicitud_comprobacion = ?, ";
            lista.add(after.getIdsolicitud_comprobacion());
        }
        // equals is called on the stored value, so the string fields of the row returned by find
        // are expected to be non-null.
        if (!before.getFolio_solicitud().equals(after.getFolio_solicitud())) {
            temp += "folio_solicitud = ?, ";
            lista.add(after.getFolio_solicitud());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers a null old value with a non-null new one. When both are null, nothing is
        // added.
        if (before.getFechareg() != null && !before.getFechareg().equals(after.getFechareg())) {
            temp += "fechareg = ?, ";
            lista.add(after.getFechareg());
        } else if (before.getFechareg() != after.getFechareg() && (before.getFechareg() == null || after.getFechareg() == null)) {
            temp += "fechareg = ?, ";
            lista.add(after.getFechareg());
        }
        if (before.getHorareg() != null && !before.getHorareg().equals(after.getHorareg())) {
            temp += "horareg = ?, ";
            lista.add(after.getHorareg());
        } else if (before.getHorareg() != after.getHorareg() && (before.getHorareg() == null || after.getHorareg() == null)) {
            temp += "horareg = ?, ";
            lista.add(after.getHorareg());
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
        } else if (before.getFecha_salida() != after.getFecha_salida() && (before.getFecha_salida() == null || after.getFecha_salida() == null)) {
            temp += "fecha_salida = ?, ";
            lista.add(after.getFecha_salida());
        }
        if (before.getHora_salida() != null && !before.getHora_salida().equals(after.getHora_salida())) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        } else if (before.getHora_salida() != after.getHora_salida() && (before.getHora_salida() == null || after.getHora_salida() == null)) {
            temp += "hora_salida = ?, ";
            lista.add(after.getHora_salida());
        }
        if (before.getFecha_regreso() != null && !before.getFecha_regreso().equals(after.getFecha_regreso())) {
            temp += "fecha_regreso = ?, ";
            lista.add(after.getFecha_regreso());
        } else if (before.getFecha_regreso() != after.getFecha_regreso() && (before.getFecha_regreso() == null || after.getFecha_regreso() == null)) {
            temp += "fecha_regreso = ?, ";
            lista.add(after.getFecha_regreso());
        }
        if (before.getHora_regreso() != null && !before.getHora_regreso().equals(after.getHora_regreso())) {
            temp += "hora_regreso = ?, ";
            lista.add(after.getHora_regreso());
        } else if (before.getHora_regreso() != after.getHora_regreso() && (before.getHora_regreso() == null || after.getHora_regreso() == null)) {
            temp += "hora_regreso = ?, ";
            lista.add(after.getHora_regreso());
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
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getEstatusmod() != after.getEstatusmod()) {
            temp += "estatusmod = ?, ";
            lista.add(after.getEstatusmod());
        }
        if (before.getTipo_documento() != after.getTipo_documento()) {
            temp += "tipo_documento = ?, ";
            lista.add(after.getTipo_documento());
        }
        // When nothing was appended after the fixed prefix, the method returns "" instead of a
        // statement.
        if (!temp.equals("UPDATE personal.solicitudes_comprobacion_gastos_personal SET ")) {
            // Removes the trailing ", " left by the last SET clause before the WHERE is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsolicitud_comprobacion = ?";
            // The id is the final parameter so that it fills the WHERE placeholder after all
            // changed values.
            lista.add(after.getIdsolicitud_comprobacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
    /**
     * Returns the next candidate id as the highest stored id plus 1; for example, a maximum of 41
     * gives 42. The if() expression turns the null max of an empty table into 0, so an empty table
     * gives 1. It only reads, and it does not touch lastQuery.
     */
    public int getMax() {
        int idcoordinador_gestoria = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("select if(max(idsolicitud_comprobacion) is null, 0, max(idsolicitud_comprobacion)) idregistro from personal.solicitudes_comprobacion_gastos_personal");
            rs = ps.executeQuery();
            // The aggregate yields a single row, so the loop body runs once.
            while (rs.next()) {
                idcoordinador_gestoria = rs.getInt("idregistro") + 1;
            }
        } catch (Exception e) {
            // Any failure yields 0, which callers can tell apart from success because a successful
            // read is always at least 1.
            idcoordinador_gestoria = 0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idcoordinador_gestoria;
    }

}
