/*
 * Reads and writes rows of the clientes.solicitudcredito_datoscliente table through plain JDBC,
 * converting each row to and from a Solicitudcredito_datoscliente entity. Every public method
 * opens its own connection from the injected Persistencia for the injected server name, runs one
 * statement, and closes the result set, statement and connection in its finally block, so no two
 * calls share a connection or transaction. Before running, each method stores the SQL text, with
 * its bound values filled in, in lastQuery. On an SQLException each method logs that text and
 * returns a sentinel (-1 for counts and keys, null for entities and lists) instead of throwing.
 * edit chains find, an UPDATE and getShortUpdate, and getMapFromRS hands the same row on to other
 * DAOs so that one joined row becomes a single ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Solicitudcredito_datoscliente;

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
 * Implements the generic DAO contract for this entity; callers reach it through GenericDao, and
 * getMapFromRS also looks up other DAOs of the same contract through the injector.
 */
public class Solicitudcredito_datosclienteDao implements GenericDao<Solicitudcredito_datoscliente>{
    /**
     * Source of connections; connect(server) is called once per public method, and the connection
     * it returns is closed in that method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server binding handed to persistencia.connect on every call; it is set once in
     * the constructor.
     */
    protected String server; 
    /**
     * Holds only the SQL of the most recent call on this instance, because each method resets it
     * to an empty string first; concurrent calls on one instance write to the same field.
     */
    protected String lastQuery = "";

    @Inject
    public Solicitudcredito_datosclienteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Read after a call to see what was run: the rendered statement, the short UPDATE after a
     * successful edit, or an empty string when edit found nothing changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Has no WHERE clause so that getCount can append criteria to it; getCount(CriteriaBuilder,
     * String) takes the base query as a parameter.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.solicitudcredito_datoscliente";
    /**
     * Left without a WHERE clause because findBy appends either " WHERE " plus the prepared
     * criteria or the criteria text alone.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.solicitudcredito_datoscliente";
    /**
     * The single placeholder is bound to the entity's idsolicitudcredito_datoscliente in both find
     * and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM clientes.solicitudcredito_datoscliente WHERE idsolicitudcredito_datoscliente = ? ";
    /**
     * Lists no columns, so the 41 placeholders must follow the table's column order exactly; the
     * leading null is the id column, which the database fills in and create reads back as a
     * generated key.
     */
    private static final String INSERT = "INSERT INTO clientes.solicitudcredito_datoscliente VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes at most the row whose id matches; the id is the only field of the entity that remove
     * reads.
     */
    private static final String DELETE = "DELETE FROM clientes.solicitudcredito_datoscliente WHERE idsolicitudcredito_datoscliente = ? ";
    /**
     * Has 41 SET placeholders plus the WHERE id, 42 in all; edit binds them in this exact order,
     * so a column added here must also be bound at the same position in edit.
     */
    private static final String UPDATE = "UPDATE clientes.solicitudcredito_datoscliente SET idsolicitudcredito = ?, conconvenio = ?, numero_convenio = ?, contrato_autorizado = ?, tipo_embarque = ?, conceptos_cobro = ?, otrosconceptos = ?, tipo_seguro = ?, externo = ?, poliza = ?, aseguradora = ?, fechavigencia_seguro = ?, giroempresa = ?, otros_giro = ?, envios = ?, venta_minima = ?, venta_maxima = ?, consumo = ?, fechainicial_periodo = ?, fechafinal_periodo = ?, sucursal_cliente = ?, domicilio = ?, ventapromedio_mensual = ?, diassugeridos = ?, tratamiento_danio = ?, tratamiento_faltante = ?, ruta_cartaconvenio = ?, ruta_soportevisita = ?, instalaciones = ?, otrasinstalaciones = ?, observaciones = ?, tipoinmueble = ?, equipo_oficina = ?, equipo_computo = ?, equipo_trabajo = ?, idpersonaladministrativo = ?, idpersonaloperativo = ?, comentarios_generales = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idsolicitudcredito_datoscliente = ?";
    
    /**
     * Inserts the entity and returns its new id, or the update count if the driver returns no
     * generated key, or -1 on an SQLException.
     */
    @Override
    public long create(Solicitudcredito_datoscliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so that getGeneratedKeys below can return the id the
            // database assigned to the null first column.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances after every bind, so the order of the setter calls has to match
            // the column order of the table; 41 binds take i from 1 to 42.
            int i = 1;
            pp.setInt(i++, o.getIdsolicitudcredito());
            pp.setInt(i++, o.getConconvenio());
            pp.setString(i++, o.getNumero_convenio());
            pp.setInt(i++, o.getContrato_autorizado());
            pp.setInt(i++, o.getTipo_embarque());
            pp.setInt(i++, o.getConceptos_cobro());
            pp.setString(i++, o.getOtrosconceptos());
            pp.setInt(i++, o.getTipo_seguro());
            pp.setInt(i++, o.getExterno());
            pp.setString(i++, o.getPoliza());
            pp.setString(i++, o.getAseguradora());
            // java.util.Date values are wrapped as java.sql.Date through their millisecond value,
            // and a null date is bound as null instead of being dereferenced.
            pp.setDate(i++, (o.getFechavigencia_seguro() != null)?new java.sql.Date(o.getFechavigencia_seguro().getTime()):null);
            pp.setInt(i++, o.getGiroempresa());
            pp.setString(i++, o.getOtros_giro());
            pp.setInt(i++, o.getEnvios());
            pp.setString(i++, o.getVenta_minima());
            pp.setString(i++, o.getVenta_maxima());
            pp.setInt(i++, o.getConsumo());
            pp.setString(i++, o.getFechainicial_periodo());
            pp.setString(i++, o.getFechafinal_periodo());
            pp.setInt(i++, o.getSucursal_cliente());
            pp.setString(i++, o.getDomicilio());
            pp.setString(i++, o.getVentapromedio_mensual());
            pp.setInt(i++, o.getDiassugeridos());
            pp.setString(i++, o.getTratamiento_danio());
            pp.setString(i++, o.getTratamiento_faltante());
            pp.setString(i++, o.getRuta_cartaconvenio());
            pp.setString(i++, o.getRuta_soportevisita());
            pp.setInt(i++, o.getInstalaciones());
            pp.setString(i++, o.getOtrasinstalaciones());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTipoinmueble());
            pp.setString(i++, o.getEquipo_oficina());
            pp.setString(i++, o.getEquipo_computo());
            pp.setString(i++, o.getEquipo_trabajo());
            pp.setInt(i++, o.getIdpersonaladministrativo());
            pp.setInt(i++, o.getIdpersonaloperativo());
            pp.setString(i++, o.getComentarios_generales());
            pp.setInt(i++, o.getIdpersonalmod());
            pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
            // horamod is bound as a java.sql.Time built from the same millisecond value, with null
            // passed through unchanged.
            pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);
            // The rendered text is saved before executing so that the catch block can log the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count (normally 1); it is replaced below only when the
            // driver returns a generated key.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            // For example, if the database assigns id 57, the first column of the generated-key
            // row is 57 and that value is returned instead of the count of 1.
            if (rs.next())key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 keeps failure apart from any real id, which the database assigns as a positive
            // value.
            return -1l;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Updates the row matching obj's id, returning the affected-row count, or -1 when no such row
     * exists or the statement fails.
     */
    @Override
    public int edit(Solicitudcredito_datoscliente obj) {
        lastQuery = "";
        // Loading the stored row first serves two purposes: a missing row (or a failed lookup,
        // which also yields null) stops the update, and the loaded copy is what getShortUpdate
        // compares against. This uses a separate connection from the UPDATE.
        Solicitudcredito_datoscliente original = find(obj);
        if(original != null) {
            Solicitudcredito_datoscliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // Unlike create, this needs no generated keys; the row is identified by the id
                // bound last.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The 41 column values are bound in the same order as the SET list of UPDATE,
                // starting at placeholder 1.
                pp.setInt(i++, o.getIdsolicitudcredito());
                pp.setInt(i++, o.getConconvenio());
                pp.setString(i++, o.getNumero_convenio());
                pp.setInt(i++, o.getContrato_autorizado());
                pp.setInt(i++, o.getTipo_embarque());
                pp.setInt(i++, o.getConceptos_cobro());
                pp.setString(i++, o.getOtrosconceptos());
                pp.setInt(i++, o.getTipo_seguro());
                pp.setInt(i++, o.getExterno());
                pp.setString(i++, o.getPoliza());
                pp.setString(i++, o.getAseguradora());
                pp.setDate(i++, (o.getFechavigencia_seguro() != null)?new java.sql.Date(o.getFechavigencia_seguro().getTime()):null);
                pp.setInt(i++, o.getGiroempresa());
                pp.setString(i++, o.getOtros_giro());
                pp.setInt(i++, o.getEnvios());
                pp.setString(i++, o.getVenta_minima());
                pp.setString(i++, o.getVenta_maxima());
                pp.setInt(i++, o.getConsumo());
                pp.setString(i++, o.getFechainicial_periodo());
                pp.setString(i++, o.getFechafinal_periodo());
                pp.setInt(i++, o.getSucursal_cliente());
                pp.setString(i++, o.getDomicilio());
                pp.setString(i++, o.getVentapromedio_mensual());
                pp.setInt(i++, o.getDiassugeridos());
                pp.setString(i++, o.getTratamiento_danio());
                pp.setString(i++, o.getTratamiento_faltante());
                pp.setString(i++, o.getRuta_cartaconvenio());
                pp.setString(i++, o.getRuta_soportevisita());
                pp.setInt(i++, o.getInstalaciones());
                pp.setString(i++, o.getOtrasinstalaciones());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getTipoinmueble());
                pp.setString(i++, o.getEquipo_oficina());
                pp.setString(i++, o.getEquipo_computo());
                pp.setString(i++, o.getEquipo_trabajo());
                pp.setInt(i++, o.getIdpersonaladministrativo());
                pp.setInt(i++, o.getIdpersonaloperativo());
                pp.setString(i++, o.getComentarios_generales());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, (o.getFechamod() != null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new java.sql.Time(o.getHoramod().getTime()):null);
                // The 42nd placeholder is the WHERE id, so it must be bound after all the column
                // values.
                pp.setInt(i++, o.getIdsolicitudcredito_datoscliente());
                // This full statement is what the catch block logs if executeUpdate fails; on
                // success it is overwritten just below.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement listing only the changed
                // columns, which is an empty string when obj matches the stored row in every
                // column.
                if(key >= 0)lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else return -1;
    }
    
    /**
     * Deletes by id only and returns the count from executeUpdate, which is 0 when no row had that
     * id, or -1 on an SQLException.
     */
    @Override
    public int remove(Solicitudcredito_datoscliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; all its other fields are ignored.
            pp.setInt(i++, o.getIdsolicitudcredito_datoscliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads a fresh entity by the argument's id, or returns null when the id has no row or the
     * query fails, so callers cannot tell those two cases apart.
     */
    @Override
    public Solicitudcredito_datoscliente find(Solicitudcredito_datoscliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The argument is used only for its id; the returned object is a new instance built
            // from the row, not the argument itself.
            pp.setInt(i++, o.getIdsolicitudcredito_datoscliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The id is the key, so at most the first row is read and any further rows are left
            // alone.
            if (rs.next()) o = getEntityFromRS(rs);
            else return null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Runs a joined query built by jb and returns one ModelMap per row holding an entity for every
     * join alias; it returns an empty list when jb is null and null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returning early here, before any connection is opened, means a null JoinBuilder costs no
        // database round trip.
        if(jb == null)return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // jb's text is used as the whole SELECT; criteria, when present, are appended to it.
            if(cb == null)ps =  conn.prepareStatement(jb.toString() );
            else{
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, so it must carry its own leading space and keyword if it
                // has any.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())ps =  conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                 else ps =  conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
            }
            // Criteria values are bound positionally from 1 in the order that getValuesList
            // returns them, matching the placeholders in the prepared criteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }else lastQuery = jb.toString();
            // Binding has to finish before this line; the loop above is the only place where
            // parameters are set.
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list and
                // no current join, so the first join supplies the alias and the rest are handled
                // by the chained DAOs.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            // Catching Exception instead of SQLException also covers the instantiation and access
            // errors getMapFromRS declares, and the RuntimeException it throws when a join has no
            // DAO class.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same query building as the joined findBy, but against FIND_BY_BASE, mapping each row
     * straight to an entity; returns an empty list when no rows match and null on an SQLException.
     */
    @Override
    public List<Solicitudcredito_datoscliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicitudcredito_datoscliente o = null;
        List<Solicitudcredito_datoscliente> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // With no criteria the whole table is read; findAll relies on this path.
            if(cb == null)ps =  conn.prepareStatement(FIND_BY_BASE);
            else{
                // The WHERE keyword is added only when there are values to bind; with an empty or
                // null values list the criteria string is appended directly to the base query.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())ps =  conn.prepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria());
                 else ps =  conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // setObject leaves the SQL type to the driver, so each value must already be
                    // of a Java type the driver can map.
                    for(Object value : cb.getValuesList())ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
            }else lastQuery = FIND_BY_BASE;
            // All rows are read in one pass and the list is returned after the loop, so large
            // tables are loaded fully into memory.
            rs = ps.executeQuery();

            while(rs.next()) {
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row becomes an entity.
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Passing null takes the no-criteria branch of findBy, which runs FIND_BY_BASE unchanged.
     */
    @Override
    public List<Solicitudcredito_datoscliente> findAll() {
        return findBy(null);
    }
    
    /**
     * Counts rows using the caller's base query plus optional criteria, returning the first column
     * of the first row, 0 when there is no row, or -1 on failure.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The query is used verbatim when there are no criteria, so it must already be a
            // complete statement whose first column is the count.
            if(cb == null)ps =  conn.prepareStatement(query);
            else{
                // Same WHERE rule as findBy: the keyword is added only when the values list is
                // non-empty.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())ps =  conn.prepareStatement(query +" WHERE " + cb.getPreparedCriteria());
                 else ps =  conn.prepareStatement(query+ cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Parameters are bound in the order of the values list, starting at 1.
                    for(Object value : cb.getValuesList())ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else lastQuery = query+ cb.getPreparedCriteria();
            }else lastQuery = query;
            rs = ps.executeQuery();
            // rows stays 0 if the query returns no row at all, which is different from the -1
            // returned on an SQLException.
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of this table that match cb by passing GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }
    
    /**
     * With null criteria, getCount(cb, query) runs GET_COUNT as is and counts every row in the
     * table.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**
     * Returns the database server's current timestamp, or null if no row comes back or the query
     * fails; it neither reads nor changes lastQuery.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asking the database rather than the JVM clock gives the server's notion of now.
            ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            // The Timestamp from getTimestamp is a subclass of java.util.Date, so it is returned
            // without conversion.
            if (rs.next()) o = rs.getTimestamp(1);
            else return null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE,  ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Builds an entity from the row the cursor is on; the caller must already have moved the
     * cursor with next(), and a null result set gives null.
     */
    @Override
    public Solicitudcredito_datoscliente getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudcredito_datoscliente o = null;
        // Columns are read by label, so their order in the SELECT does not matter, but every label
        // below must be present in the result.
        if(rs != null){
            o = new Solicitudcredito_datoscliente();
            // By JDBC rules getInt returns 0 for an SQL NULL, so a NULL integer column becomes 0
            // in the entity.
            o.setIdsolicitudcredito_datoscliente(rs.getInt("idsolicitudcredito_datoscliente"));
            o.setIdsolicitudcredito(rs.getInt("idsolicitudcredito"));
            o.setConconvenio(rs.getInt("conconvenio"));
            o.setNumero_convenio(rs.getString("numero_convenio"));
            o.setContrato_autorizado(rs.getInt("contrato_autorizado"));
            o.setTipo_embarque(rs.getInt("tipo_embarque"));
            o.setConceptos_cobro(rs.getInt("conceptos_cobro"));
            o.setOtrosconceptos(rs.getString("otrosconceptos"));
            o.setTipo_seguro(rs.getInt("tipo_seguro"));
            o.setExterno(rs.getInt("externo"));
            o.setPoliza(rs.getString("poliza"));
            o.setAseguradora(rs.getString("aseguradora"));
            // getDate and getTime return java.sql subclasses of java.util.Date, and they return
            // null for SQL NULL, which the entity's date setters receive as is.
            o.setFechavigencia_seguro(rs.getDate("fechavigencia_seguro"));
            o.setGiroempresa(rs.getInt("giroempresa"));
            o.setOtros_giro(rs.getString("otros_giro"));
            o.setEnvios(rs.getInt("envios"));
            o.setVenta_minima(rs.getString("venta_minima"));
            o.setVenta_maxima(rs.getString("venta_maxima"));
            o.setConsumo(rs.getInt("consumo"));
            o.setFechainicial_periodo(rs.getString("fechainicial_periodo"));
            o.setFechafinal_periodo(rs.getString("fechafinal_periodo"));
            o.setSucursal_cliente(rs.getInt("sucursal_cliente"));
            o.setDomicilio(rs.getString("domicilio"));
            o.setVentapromedio_mensual(rs.getString("ventapromedio_mensual"));
            o.setDiassugeridos(rs.getInt("diassugeridos"));
            o.setTratamiento_danio(rs.getString("tratamiento_danio"));
            o.setTratamiento_faltante(rs.getString("tratamiento_faltante"));
            o.setRuta_cartaconvenio(rs.getString("ruta_cartaconvenio"));
            o.setRuta_soportevisita(rs.getString("ruta_soportevisita"));
            o.setInstalaciones(rs.getInt("instalaciones"));
            o.setOtrasinstalaciones(rs.getString("otrasinstalaciones"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTipoinmueble(rs.getInt("tipoinmueble"));
            o.setEquipo_oficina(rs.getString("equipo_oficina"));
            o.setEquipo_computo(rs.getString("equipo_computo"));
            o.setEquipo_trabajo(rs.getString("equipo_trabajo"));
            o.setIdpersonaladministrativo(rs.getInt("idpersonaladministrativo"));
            o.setIdpersonaloperativo(rs.getInt("idpersonaloperativo"));
            o.setComentarios_generales(rs.getString("comentarios_generales"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }else return null;
    }

    /**
     * Reads this entity from a joined row using alias-qualified column labels, then hands the same
     * row and join iterator to the DAO of the next join, so one row yields one ModelMap holding an
     * entity per alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Solicitudcredito_datoscliente o = null;
        // With a null result set or iterator nothing is read and null is returned, which findBy
        // skips.
        if(rs != null && join != null){
            String alias = null;
            // When called from another DAO in the chain, actual is that DAO's join; only the first
            // call in a chain, with actual null, takes its alias from the iterator.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                // Consuming the join here moves the shared iterator forward, so the next call to
                // next() further down returns the join after this one.
                Join j = join.next();
                alias = j.getAlias();
            }
            // Every label below is prefixed with the alias, for example "a.poliza" when the alias
            // is "a", so the joined SELECT must expose columns under those labels.
            o = new Solicitudcredito_datoscliente();
            o.setIdsolicitudcredito_datoscliente(rs.getInt(alias +".idsolicitudcredito_datoscliente"));
            // index counts the columns this entity takes from the row: 42 increments in all, so a
            // chain that starts with index 1 passes 43 to the next DAO. It is not used for reading
            // here, since columns are read by label.
            index++;
            
            o.setIdsolicitudcredito(rs.getInt(alias +".idsolicitudcredito"));
            index++;
            
            o.setConconvenio(rs.getInt(alias +".conconvenio"));
            index++;
            
            o.setNumero_convenio(rs.getString(alias +".numero_convenio"));
            index++;
            
            o.setContrato_autorizado(rs.getInt(alias +".contrato_autorizado"));
            index++;
            
            o.setTipo_embarque(rs.getInt(alias +".tipo_embarque"));
            index++;
            
            o.setConceptos_cobro(rs.getInt(alias +".conceptos_cobro"));
            index++;
            
            o.setOtrosconceptos(rs.getString(alias +".otrosconceptos"));
            index++;
            
            o.setTipo_seguro(rs.getInt(alias +".tipo_seguro"));
            index++;
            
            o.setExterno(rs.getInt(alias +".externo"));
            index++;
            
            o.setPoliza(rs.getString(alias +".poliza"));
            index++;
            
            o.setAseguradora(rs.getString(alias +".aseguradora"));
            index++;
            
            o.setFechavigencia_seguro(rs.getDate(alias +".fechavigencia_seguro"));
            index++;
            
            o.setGiroempresa(rs.getInt(alias +".giroempresa"));
            index++;
            
            o.setOtros_giro(rs.getString(alias +".otros_giro"));
            index++;
            
            o.setEnvios(rs.getInt(alias +".envios"));
            index++;
            
            o.setVenta_minima(rs.getString(alias +".venta_minima"));
            index++;
            
            o.setVenta_maxima(rs.getString(alias +".venta_maxima"));
            index++;
            
            o.setConsumo(rs.getInt(alias +".consumo"));
            index++;
            
            o.setFechainicial_periodo(rs.getString(alias +".fechainicial_periodo"));
            index++;
            
            o.setFechafinal_periodo(rs.getString(alias +".fechafinal_periodo"));
            index++;
            
            o.setSucursal_cliente(rs.getInt(alias +".sucursal_cliente"));
            index++;
            
            o.setDomicilio(rs.getString(alias +".domicilio"));
            index++;
            
            o.setVentapromedio_mensual(rs.getString(alias +".ventapromedio_mensual"));
            index++;
            
            o.setDiassugeridos(rs.getInt(alias +".diassugeridos"));
            index++;
            
            o.setTratamiento_danio(rs.getString(alias +".tratamiento_danio"));
            index++;
            
            o.setTratamiento_faltante(rs.getString(alias +".tratamiento_faltante"));
            index++;
            
            o.setRuta_cartaconvenio(rs.getString(alias +".ruta_cartaconvenio"));
            index++;
            
            o.setRuta_soportevisita(rs.getString(alias +".ruta_soportevisita"));
            index++;
            
            o.setInstalaciones(rs.getInt(alias +".instalaciones"));
            index++;
            
            o.setOtrasinstalaciones(rs.getString(alias +".otrasinstalaciones"));
            index++;
            
            o.setObservaciones(rs.getString(alias +".observaciones"));
            index++;
            
            o.setTipoinmueble(rs.getInt(alias +".tipoinmueble"));
            index++;
            
            o.setEquipo_oficina(rs.getString(alias +".equipo_oficina"));
            index++;
            
            o.setEquipo_computo(rs.getString(alias +".equipo_computo"));
            index++;
            
            o.setEquipo_trabajo(rs.getString(alias +".equipo_trabajo"));
            index++;
            
            o.setIdpersonaladministrativo(rs.getInt(alias +".idpersonaladministrativo"));
            index++;
            
            o.setIdpersonaloperativo(rs.getInt(alias +".idpersonaloperativo"));
            index++;
            
            o.setComentarios_generales(rs.getString(alias +".comentarios_generales"));
            index++;
            
            o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));
            index++;
            
            o.setFechamod(rs.getDate(alias +".fechamod"));
            index++;
            
            o.setHoramod(rs.getTime(alias +".horamod"));
            index++;
            
            // While joins remain, the next join's DAO builds the map and this entity is added to
            // it afterwards, so the last join in the chain creates the ModelMap and each earlier
            // one adds its entity on the way back.
            if(join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved, so the whole row fails; findBy
                // catches this and returns null for the call.
                if(j.getDao() == null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is obtained from the Guice injector by class, so it must be bound there
                // and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The same iterator is passed on, so the callee continues from the join after j,
                // and j itself is passed as actual so that the callee uses its alias.
                mc = dao.getMapFromRS(rs,index,join,j);
            }else mc = new ModelMap(new HashMap<>());
            // The entity is stored under its alias; two joins sharing an alias would put two
            // entities under one key in the same map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE statement containing only the columns that changed, for logging
    private String getShortUpdate(Solicitudcredito_datoscliente before, Solicitudcredito_datoscliente after) throws SQLException{
        // lista collects the new values in the same order as the placeholders added to temp, and
        // the id is appended last for the WHERE clause.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.solicitudcredito_datoscliente SET ";
        // Integer columns are compared with != as primitives, so any change in value, including to
        // or from 0, adds the column.
        if(before.getIdsolicitudcredito_datoscliente() != after.getIdsolicitudcredito_datoscliente()){
            temp = temp + "idsolicitudcredito_datoscliente = ?, ";
            lista.add(after.getIdsolicitudcredito_datoscliente());
        }
        if(before.getIdsolicitudcredito() != after.getIdsolicitudcredito()){
            temp = temp + "idsolicitudcredito = ?, ";
            lista.add(after.getIdsolicitudcredito());
        }
        if(before.getConconvenio() != after.getConconvenio()){
            temp = temp + "conconvenio = ?, ";
            lista.add(after.getConconvenio());
        }
        // String columns are compared with equals called on the stored value; the value from after
        // is the one written into the log.
        if(!before.getNumero_convenio().equals(after.getNumero_convenio())){
            temp = temp + "numero_convenio = ?, ";
            lista.add(after.getNumero_convenio());
        }
        if(before.getContrato_autorizado() != after.getContrato_autorizado()){
            temp = temp + "contrato_autorizado = ?, ";
            lista.add(after.getContrato_autorizado());
        }
        if(before.getTipo_embarque() != after.getTipo_embarque()){
            temp = temp + "tipo_embarque = ?, ";
            lista.add(after.getTipo_embarque());
        }
        if(before.getConceptos_cobro() != after.getConceptos_cobro()){
            temp = temp + "conceptos_cobro = ?, ";
            lista.add(after.getConceptos_cobro());
        }
        if(!before.getOtrosconceptos().equals(after.getOtrosconceptos())){
            temp = temp + "otrosconceptos = ?, ";
            lista.add(after.getOtrosconceptos());
        }
        if(before.getTipo_seguro() != after.getTipo_seguro()){
            temp = temp + "tipo_seguro = ?, ";
            lista.add(after.getTipo_seguro());
        }
        if(before.getExterno() != after.getExterno()){
            temp = temp + "externo = ?, ";
            lista.add(after.getExterno());
        }
        if(!before.getPoliza().equals(after.getPoliza())){
            temp = temp + "poliza = ?, ";
            lista.add(after.getPoliza());
        }
        if(!before.getAseguradora().equals(after.getAseguradora())){
            temp = temp + "aseguradora = ?, ";
            lista.add(after.getAseguradora());
        }
        // Dates need two branches: this one catches a stored non-null value that differs from
        // after, including when after is null.
        if(before.getFechavigencia_seguro() != null && !before.getFechavigencia_seguro().equals(after.getFechavigencia_seguro())){
            temp = temp + "fechavigencia_seguro = ?, ";
            lista.add(after.getFechavigencia_seguro());
        }else if(before.getFechavigencia_seguro() != after.getFechavigencia_seguro() && (before.getFechavigencia_seguro() == null || after.getFechavigencia_seguro() == null)){
            temp = temp + "fechavigencia_seguro = ?, ";
            lista.add(after.getFechavigencia_seguro());
        }
        if(before.getGiroempresa() != after.getGiroempresa()){
            temp = temp + "giroempresa = ?, ";
            lista.add(after.getGiroempresa());
        }
        if(!before.getOtros_giro().equals(after.getOtros_giro())){
            temp = temp + "otros_giro = ?, ";
            lista.add(after.getOtros_giro());
        }
        if(before.getEnvios() != after.getEnvios()){
            temp = temp + "envios = ?, ";
            lista.add(after.getEnvios());
        }
        if(!before.getVenta_minima().equals(after.getVenta_minima())){
            temp = temp + "venta_minima = ?, ";
            lista.add(after.getVenta_minima());
        }
        if(!before.getVenta_maxima().equals(after.getVenta_maxima())){
            temp = temp + "venta_maxima = ?, ";
            lista.add(after.getVenta_maxima());
        }
        if(before.getConsumo() != after.getConsumo()){
            temp = temp + "consumo = ?, ";
            lista.add(after.getConsumo());
        }
        if(!before.getFechainicial_periodo().equals(after.getFechainicial_periodo())){
            temp = temp + "fechainicial_periodo = ?, ";
            lista.add(after.getFechainicial_periodo());
        }
        if(!before.getFechafinal_periodo().equals(after.getFechafinal_periodo())){
            temp = temp + "fechafinal_periodo = ?, ";
            lista.add(after.getFechafinal_periodo());
        }
        if(before.getSucursal_cliente() != after.getSucursal_cliente()){
            temp = temp + "sucursal_cliente = ?, ";
            lista.add(after.getSucursal_cliente());
        }
        if(!before.getDomicilio().equals(after.getDomicilio())){
            temp = temp + "domicilio = ?, ";
            lista.add(after.getDomicilio());
        }
        if(!before.getVentapromedio_mensual().equals(after.getVentapromedio_mensual())){
            temp = temp + "ventapromedio_mensual = ?, ";
            lista.add(after.getVentapromedio_mensual());
        }
        if(before.getDiassugeridos() != after.getDiassugeridos()){
            temp = temp + "diassugeridos = ?, ";
            lista.add(after.getDiassugeridos());
        }
        if(!before.getTratamiento_danio().equals(after.getTratamiento_danio())){
            temp = temp + "tratamiento_danio = ?, ";
            lista.add(after.getTratamiento_danio());
        }
        if(!before.getTratamiento_faltante().equals(after.getTratamiento_faltante())){
            temp = temp + "tratamiento_faltante = ?, ";
            lista.add(after.getTratamiento_faltante());
        }
        if(!before.getRuta_cartaconvenio().equals(after.getRuta_cartaconvenio())){
            temp = temp + "ruta_cartaconvenio = ?, ";
            lista.add(after.getRuta_cartaconvenio());
        }
        if(!before.getRuta_soportevisita().equals(after.getRuta_soportevisita())){
            temp = temp + "ruta_soportevisita = ?, ";
            lista.add(after.getRuta_soportevisita());
        }
        if(before.getInstalaciones() != after.getInstalaciones()){
            temp = temp + "instalaciones = ?, ";
            lista.add(after.getInstalaciones());
        }
        if(!before.getOtrasinstalaciones().equals(after.getOtrasinstalaciones())){
            temp = temp + "otrasinstalaciones = ?, ";
            lista.add(after.getOtrasinstalaciones());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getTipoinmueble() != after.getTipoinmueble()){
            temp = temp + "tipoinmueble = ?, ";
            lista.add(after.getTipoinmueble());
        }
        if(!before.getEquipo_oficina().equals(after.getEquipo_oficina())){
            temp = temp + "equipo_oficina = ?, ";
            lista.add(after.getEquipo_oficina());
        }
        if(!before.getEquipo_computo().equals(after.getEquipo_computo())){
            temp = temp + "equipo_computo = ?, ";
            lista.add(after.getEquipo_computo());
        }
        if(!before.getEquipo_trabajo().equals(after.getEquipo_trabajo())){
            temp = temp + "equipo_trabajo = ?, ";
            lista.add(after.getEquipo_trabajo());
        }
        if(before.getIdpersonaladministrativo() != after.getIdpersonaladministrativo()){
            temp = temp + "idpersonaladministrativo = ?, ";
            lista.add(after.getIdpersonaladministrativo());
        }
        if(before.getIdpersonaloperativo() != after.getIdpersonaloperativo()){
            temp = temp + "idpersonaloperativo = ?, ";
            lista.add(after.getIdpersonaloperativo());
        }
        if(!before.getComentarios_generales().equals(after.getComentarios_generales())){
            temp = temp + "comentarios_generales = ?, ";
            lista.add(after.getComentarios_generales());
        }
        if(before.getIdpersonalmod() != after.getIdpersonalmod()){
            temp = temp + "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // fechamod follows the same null-aware rule as the other dates; for example, stored null
        // and new non-null skips the first branch and matches the second, while both null matches
        // neither branch.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, and an empty string is returned, which
        // edit then stores as lastQuery.
        if(!temp.equals("UPDATE clientes.solicitudcredito_datoscliente SET ")){
            // Dropping the last two characters removes the trailing ", " left by the last column
            // added; for example "SET poliza = ?, " becomes "SET poliza = ?".
            temp = temp.substring(0,temp.length()-2);
            // For example, if only poliza and fechamod changed, temp is now "UPDATE
            // clientes.solicitudcredito_datoscliente SET poliza = ?, fechamod = ? WHERE
            // idsolicitudcredito_datoscliente = ?".
            temp = temp + " WHERE idsolicitudcredito_datoscliente = ?";
            // The id from after is added last so that it fills the WHERE placeholder; in the
            // example, lista becomes the new poliza, the new fechamod, then the id.
            lista.add(after.getIdsolicitudcredito_datoscliente());
            // DBUtils fills the placeholders with the values in lista to produce readable text;
            // nothing is executed here.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }
}
