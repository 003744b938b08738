/*
 * Reads and writes rows of the bitacorasinhouse.bitacora_viajes table through JDBC, copying its
 * columns to and from Bitacora_viajes objects in one fixed column order. Each public operation
 * opens its own connection from persistencia for the injected server name, prepares a statement,
 * stores a printable copy of the SQL with its values in lastQuery, runs it, and closes the result
 * set, statement and connection in a finally block. SQL failures are logged and returned as -1 or
 * null rather than thrown. edit first loads the stored row with find and, after updating, replaces
 * lastQuery with an UPDATE naming only the changed columns. Join queries build one ModelMap per
 * row by chaining getMapFromRS through the DAOs named in each Join.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Bitacora_viajes;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implementing GenericDao lets this class take part in join chains, where getMapFromRS is invoked
 * through that interface on DAOs fetched from the injector.
 */
public class Bitacora_viajesDao implements GenericDao<Bitacora_viajes>{

    /**
     * Source of connections; each method asks it for a fresh connection for server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the database server passed to persistencia.connect, injected under the name
     * Server23.
     */
    protected String server;
    /**
     * SQL of the most recent call on this instance with its values filled in, kept for logging and
     * for callers via getLastQuery; every method except getCurrentDate resets it to empty first,
     * so after a failure it holds whatever text was built before the error.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT; the flag stays set on this instance
     * until setIGNORE changes it.
     */
    protected boolean IGNORE=false;

    /**
     * Guice injects both arguments; IGNORE starts false, so a plain INSERT is the default.
     */
    @Inject
    public Bitacora_viajesDao( Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * After edit this is the reduced UPDATE from getShortUpdate, or an empty string when no column
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base query for getCount; criteria text is appended after it, so it carries no WHERE
     * of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) "
        + "FROM bitacorasinhouse.bitacora_viajes";

    /**
     * Base SELECT for findBy and findAll; a WHERE clause is appended only when the criteria
     * supplies values.
     */
    private static final String FIND_BY_BASE = "SELECT * "
            + "FROM bitacorasinhouse.bitacora_viajes";

    /**
     * Loads one row by primary key for find, which edit also uses to fetch the stored state.
     */
    private static final String FIND_BY_ID = "SELECT * "
            + "FROM bitacorasinhouse.bitacora_viajes WHERE id_viaje = ? ";

    /**
     * The VALUES list names no columns, so the placeholders follow the table's column order; the
     * leading null lets the database assign the first column, whose generated key create reads
     * back. The 37 bindings in create must stay in this order.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.bitacora_viajes "
            + "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Same as INSERT but with MySQL's IGNORE, which turns errors such as a duplicate key into
     * warnings and skips the row; chosen when isIGNORE is true.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.bitacora_viajes "
            + "VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Deletes by id_viaje only; remove binds nothing else from the object.
     */
    private static final String DELETE = "DELETE FROM bitacorasinhouse.bitacora_viajes WHERE "
            + "id_viaje = ? ";

    /**
     * Placeholder order here must match the 37 bindings in edit, with id_viaje bound last as the
     * 38th value for the WHERE.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.bitacora_viajes SET "
            + "identificador = ?, id_esquema = ?, fecha_documentacion = ?, id_cliente_inhouse = ?, id_unidad = ?, id_remolque = ?, id_lugar_carga = ?, id_ciudad_origen = ?, id_cliente_destino = ?, id_ciudad_destino = ?, fecha_carga = ?, hora_carga = ?, fecha_descarga = ?, hora_descarga = ?, cla_talon = ?, no_guia = ?, suma_flete = ?, id_negociacion_casetas = ?, monto_casetas = ?, distancia_kilometros = ?, cla_talon_maniobras = ?, id_vale_maniobras = ?, id_estatus_viaje = ?, observaciones = ?, tiene_devoluciones = ?, observaciones_devoluciones = ?, ticket = ?, cajas_reportadas = ?, cajas_recibidas = ?, piezas_reportadas = ?, piezas_recibidas = ?, id_estatus_libinterno = ?, id_estatus_libexterno = ?, estatus_liquidacion = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ? "
            + "WHERE id_viaje = ?";

    /**
     * Inserts o and returns the generated key when the driver reports one, otherwise the affected
     * row count; on SQLException it logs and returns -1. o's own id_viaje is not sent.
     */
    @Override
    public long create(Bitacora_viajes o) {
        // Cleared first so a failure before the SQL is rendered leaves an empty string rather than
        // the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try {
                // Requesting generated keys is what lets getGeneratedKeys below return the id
                // assigned for the leading null.
                if(isIGNORE())
                    ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
                else
                    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
                
                // PreparedParams binds through ps and keeps the values so getParamLIst can render
                // lastQuery; i counts the 1-based placeholder positions.
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getIdentificador());
                pp.setInt(i++, o.getId_esquema());
                // fecha_documentacion is sent as a Timestamp, keeping date and time, while the
                // other date fields go as separate Date or Time values; a null field binds null.
                pp.setTimestamp(i++, o.getFecha_documentacion() != null ? new java.sql.Timestamp(o.getFecha_documentacion().getTime()) : null);
                pp.setInt(i++, o.getId_cliente_inhouse());
                pp.setInt(i++, o.getId_unidad());
                pp.setString(i++, o.getId_remolque());
                pp.setInt(i++, o.getId_lugar_carga());
                pp.setInt(i++, o.getId_ciudad_origen());
                pp.setInt(i++, o.getId_cliente_destino());
                pp.setInt(i++, o.getId_ciudad_destino());
                // Date and time of loading are separate columns, each converted from the
                // millisecond value of the java.util.Date.
                pp.setDate(i++, o.getFecha_carga() != null ? new java.sql.Date(o.getFecha_carga().getTime()) : null);
                pp.setTime(i++, o.getHora_carga() != null ? new java.sql.Time(o.getHora_carga().getTime()) : null);
                pp.setDate(i++, o.getFecha_descarga() != null ? new java.sql.Date(o.getFecha_descarga().getTime()) : null);
                pp.setTime(i++, o.getHora_descarga() != null ? new java.sql.Time(o.getHora_descarga().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                pp.setString(i++, o.getNo_guia());
                pp.setDouble(i++, o.getSuma_flete());
                pp.setInt(i++, o.getId_negociacion_casetas());
                pp.setDouble(i++, o.getMonto_casetas());
                pp.setDouble(i++, o.getDistancia_kilometros());
                pp.setString(i++, o.getCla_talon_maniobras());
                pp.setString(i++, o.getId_vale_maniobras());
                pp.setInt(i++, o.getId_estatus_viaje());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getTiene_devoluciones());
                pp.setString(i++, o.getObservaciones_devoluciones());
                pp.setInt(i++, o.getTicket());
                pp.setInt(i++, o.getCajas_reportadas());
                pp.setInt(i++, o.getCajas_recibidas());
                pp.setInt(i++, o.getPiezas_reportadas());
                pp.setInt(i++, o.getPiezas_recibidas());
                pp.setInt(i++, o.getId_estatus_libinterno());
                pp.setInt(i++, o.getId_estatus_libexterno());
                pp.setInt(i++, o.getEstatus_liquidacion());
                // fecha_mod and hora_mod are written from o as given; nothing here fills them with
                // the current time.
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getId_personal_mod());

                // lastQuery is rendered before execution so a failing insert still logs its full
                // SQL.
                if(isIGNORE())
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                else
                    lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
                 
                // executeUpdate gives the row count, e.g. 1, which stays the result only if no
                // generated key row comes back; with a generated id of 57 the method returns 57.
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if (rs.next()){
                    key = rs.getLong(1);
                }
                return key;
            }catch(SQLException ex){
                // Errors are logged with the rendered SQL and mapped to -1, which callers must
                // check since nothing is thrown.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose id_viaje matches obj with all 37 columns from obj and returns the
     * affected row count; returns -1 when find yields null, meaning no stored row or a failed
     * lookup, and -1 on SQLException.
     */
    @Override
    public int edit(Bitacora_viajes obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT; the object it returns is the before state
        // that getShortUpdate compares against.
        Bitacora_viajes original = find(obj);
        if (original != null) {
                Bitacora_viajes o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;

                    pp.setString(i++, o.getIdentificador());
                    pp.setInt(i++, o.getId_esquema());
                    pp.setTimestamp(i++, o.getFecha_documentacion() != null ? new java.sql.Timestamp(o.getFecha_documentacion().getTime()) : null);
                    pp.setInt(i++, o.getId_cliente_inhouse());
                    pp.setInt(i++, o.getId_unidad());
                    pp.setString(i++, o.getId_remolque());
                    pp.setInt(i++, o.getId_lugar_carga());
                    pp.setInt(i++, o.getId_ciudad_origen());
                    pp.setInt(i++, o.getId_cliente_destino());
                    pp.setInt(i++, o.getId_ciudad_destino());
                    pp.setDate(i++, o.getFecha_carga() != null ? new java.sql.Date(o.getFecha_carga().getTime()) : null);
                    pp.setTime(i++, o.getHora_carga() != null ? new java.sql.Time(o.getHora_carga().getTime()) : null);
                    pp.setDate(i++, o.getFecha_descarga() != null ? new java.sql.Date(o.getFecha_descarga().getTime()) : null);
                    pp.setTime(i++, o.getHora_descarga() != null ? new java.sql.Time(o.getHora_descarga().getTime()) : null);
                    pp.setString(i++, o.getCla_talon());
                    pp.setString(i++, o.getNo_guia());
                    pp.setDouble(i++, o.getSuma_flete());
                    pp.setInt(i++, o.getId_negociacion_casetas());
                    pp.setDouble(i++, o.getMonto_casetas());
                    pp.setDouble(i++, o.getDistancia_kilometros());
                    pp.setString(i++, o.getCla_talon_maniobras());
                    pp.setString(i++, o.getId_vale_maniobras());
                    pp.setInt(i++, o.getId_estatus_viaje());
                    pp.setString(i++, o.getObservaciones());
                    pp.setInt(i++, o.getTiene_devoluciones());
                    pp.setString(i++, o.getObservaciones_devoluciones());
                    pp.setInt(i++, o.getTicket());
                    pp.setInt(i++, o.getCajas_reportadas());
                    pp.setInt(i++, o.getCajas_recibidas());
                    pp.setInt(i++, o.getPiezas_reportadas());
                    pp.setInt(i++, o.getPiezas_recibidas());
                    pp.setInt(i++, o.getId_estatus_libinterno());
                    pp.setInt(i++, o.getId_estatus_libexterno());
                    pp.setInt(i++, o.getEstatus_liquidacion());
                    pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                    pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                    pp.setInt(i++, o.getId_personal_mod());

                    // The primary key fills the WHERE placeholder, after all 37 SET values.
                    pp.setInt(i++, o.getId_viaje());
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    
                    // A successful executeUpdate returns 0 or more, so on success lastQuery is
                    // swapped for the shorter UPDATE listing only changed columns; a count of 0
                    // means no row matched at update time.
                    int key = ps.executeUpdate();
                    if(key>=0)
                        lastQuery=getShortUpdate(original,o);
                    
                    return key;
                }catch(SQLException ex){
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }finally{
                    DBUtils.close(rs);
                    DBUtils.close(ps);
                    DBUtils.close(conn);
                }
            }else{
                // No stored row was found, so no UPDATE is attempted and no second connection is
                // opened.
                return -1;
            }
    }

    /**
     * Deletes the row with o's id_viaje and returns the number of rows deleted, 0 when none
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Bitacora_viajes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row with o's id_viaje and returns a new Bitacora_viajes built from it, not the
     * argument; returns null both when no row exists and when the query fails, so the log is the
     * only way to tell those apart.
     */
    @Override
    public Bitacora_viajes find(Bitacora_viajes o) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId_viaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // id_viaje is the key used by FIND_BY_ID, so only the first row is read.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn); 
        }
    }

    /**
     * Runs the SELECT produced by jb.toString() with optional criteria and returns one ModelMap
     * per row, keyed by join alias. A null jb yields an empty list without opening a connection,
     * while any failure yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)return new ArrayList();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            try {
                
                // WHERE is inserted only when the criteria has values; otherwise the criteria text
                // is appended as is, directly after the join SQL.
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }

                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order to the placeholders of
                        // getPreparedCriteria, starting at position 1.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                        
                    } else lastQuery = jb.toString() + cb.getPreparedCriteria();
                } else lastQuery = jb.toString();

                
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list, so every row walks the
                    // whole chain from the first join; index starts at 1 and actual is null, so
                    // getMapFromRS takes its alias from the first Join.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            }catch(Exception ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn); 
        }   
    }

    /**
     * Same criteria handling as the join variant but against FIND_BY_BASE, mapping each row by
     * plain column name through getEntityFromRS. A null cb selects every row; a failed query
     * returns null, not an empty list.
     */
    @Override
    public List<Bitacora_viajes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Bitacora_viajes o = null;
        List<Bitacora_viajes> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try{
            try {
                
                // Without criteria the plain SELECT runs, which is how findAll returns every row.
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
                        
                    } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                } else lastQuery = FIND_BY_BASE;

                
                rs = ps.executeQuery();
                while (rs.next()) {
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn); 
        }   
    }

    /**
     * All rows, through findBy with no criteria.
     */
    @Override
    public List<Bitacora_viajes> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query, optionally followed by criteria built the same way as
     * in findBy, and returns the first column of the first row. No rows gives 0 and an
     * SQLException gives -1; query must select the count as its first column.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows = 0;
        Connection conn=persistencia.connect(server);
        try{
            try {
                
                // Example: with cb holding one value, the statement becomes query + " WHERE " +
                // the prepared criteria, and that value fills placeholder 1.
                if(cb==null){
                    ps = conn.prepareStatement(query);
                }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }

                int i = 1;

                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    } else lastQuery = query + cb.getPreparedCriteria();
                } else lastQuery = query;
                
                rs = ps.executeQuery();
                if (rs.next()) {
                    rows = rs.getInt(1);
                }
                return rows;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn); 
        }
    }

    /**
     * Counts rows of bitacora_viajes matching cb, or all rows when cb is null.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Total row count of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp rather than the JVM clock, as a
     * java.sql.Timestamp typed as java.util.Date; null when no row comes back or the query fails.
     * It leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn=persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {return null;}
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
           DBUtils.close(ps);
           DBUtils.close(rs);
           DBUtils.close(conn); 
        }
    }
    
    /**
     * Builds a Bitacora_viajes from the row rs currently points at, reading each column by its
     * plain name, so the caller must have called next() first and the query must not rename
     * columns. Returns null only when rs is null; SQL errors propagate to the caller.
     */
    @Override
    public Bitacora_viajes getEntityFromRS(ResultSet rs) throws SQLException {
            Bitacora_viajes o = null;
            if (rs != null) {
                o = new Bitacora_viajes();

            o.setId_viaje(rs.getInt("id_viaje"));
            o.setIdentificador(rs.getString("identificador"));
            o.setId_esquema(rs.getInt("id_esquema"));
            // The column types read here match how create and edit bind them: a timestamp for
            // fecha_documentacion, separate date and time for carga, descarga and mod.
            o.setFecha_documentacion(rs.getTimestamp("fecha_documentacion"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setId_remolque(rs.getString("id_remolque"));
            o.setId_lugar_carga(rs.getInt("id_lugar_carga"));
            o.setId_ciudad_origen(rs.getInt("id_ciudad_origen"));
            o.setId_cliente_destino(rs.getInt("id_cliente_destino"));
            o.setId_ciudad_destino(rs.getInt("id_ciudad_destino"));
            o.setFecha_carga(rs.getDate("fecha_carga"));
            o.setHora_carga(rs.getTime("hora_carga"));
            o.setFecha_descarga(rs.getDate("fecha_descarga"));
            o.setHora_descarga(rs.getTime("hora_descarga"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setSuma_flete(rs.getDouble("suma_flete"));
            o.setId_negociacion_casetas(rs.getInt("id_negociacion_casetas"));
            o.setMonto_casetas(rs.getDouble("monto_casetas"));
            o.setDistancia_kilometros(rs.getDouble("distancia_kilometros"));
            o.setCla_talon_maniobras(rs.getString("cla_talon_maniobras"));
            o.setId_vale_maniobras(rs.getString("id_vale_maniobras"));
            o.setId_estatus_viaje(rs.getInt("id_estatus_viaje"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTiene_devoluciones(rs.getInt("tiene_devoluciones"));
            o.setObservaciones_devoluciones(rs.getString("observaciones_devoluciones"));
            o.setTicket(rs.getInt("ticket"));
            o.setCajas_reportadas(rs.getInt("cajas_reportadas"));
            o.setCajas_recibidas(rs.getInt("cajas_recibidas"));
            o.setPiezas_reportadas(rs.getInt("piezas_reportadas"));
            o.setPiezas_recibidas(rs.getInt("piezas_recibidas"));
            o.setId_estatus_libinterno(rs.getInt("id_estatus_libinterno"));
            o.setId_estatus_libexterno(rs.getInt("id_estatus_libexterno"));
            o.setEstatus_liquidacion(rs.getInt("estatus_liquidacion"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            
                return o;
            }else{
                return null;
            }
            
    }
    
    /**
     * Maps this table's part of a joined row into a ModelMap and hands the rest of the row to the
     * next DAO in the join chain. Each DAO in the chain takes one Join from the shared iterator,
     * so Joins are consumed in list order. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
            ModelMap mc = null;
            Bitacora_viajes o = null;
 
            if (rs != null && join!=null) {
                String alias=null;
                // actual is set when a previous DAO already took this Join from the iterator;
                // otherwise this is the first mapper and takes the first Join itself.
                if(actual!=null){
                    alias = actual.getAlias();
                }else{
                    if(join.hasNext()){
                        Join j = join.next();
                        alias = j.getAlias();
                    }
                }
                 o = new Bitacora_viajes();

            // Columns are read by the label alias + "." + column, so the joined SELECT must expose
            // this table's columns under that alias; index is advanced once per column, 38 times,
            // e.g. from 1 to 39, and passed on to the next DAO.
            o.setId_viaje(rs.getInt(alias+".id_viaje"));index++;
            o.setIdentificador(rs.getString(alias+".identificador"));index++;
            o.setId_esquema(rs.getInt(alias+".id_esquema"));index++;
            o.setFecha_documentacion(rs.getTimestamp(alias+".fecha_documentacion"));index++;
            o.setId_cliente_inhouse(rs.getInt(alias+".id_cliente_inhouse"));index++;
            o.setId_unidad(rs.getInt(alias+".id_unidad"));index++;
            o.setId_remolque(rs.getString(alias+".id_remolque"));index++;
            o.setId_lugar_carga(rs.getInt(alias+".id_lugar_carga"));index++;
            o.setId_ciudad_origen(rs.getInt(alias+".id_ciudad_origen"));index++;
            o.setId_cliente_destino(rs.getInt(alias+".id_cliente_destino"));index++;
            o.setId_ciudad_destino(rs.getInt(alias+".id_ciudad_destino"));index++;
            o.setFecha_carga(rs.getDate(alias+".fecha_carga"));index++;
            o.setHora_carga(rs.getTime(alias+".hora_carga"));index++;
            o.setFecha_descarga(rs.getDate(alias+".fecha_descarga"));index++;
            o.setHora_descarga(rs.getTime(alias+".hora_descarga"));index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));index++;
            o.setNo_guia(rs.getString(alias+".no_guia"));index++;
            o.setSuma_flete(rs.getDouble(alias+".suma_flete"));index++;
            o.setId_negociacion_casetas(rs.getInt(alias+".id_negociacion_casetas"));index++;
            o.setMonto_casetas(rs.getDouble(alias+".monto_casetas"));index++;
            o.setDistancia_kilometros(rs.getDouble(alias+".distancia_kilometros"));index++;
            o.setCla_talon_maniobras(rs.getString(alias+".cla_talon_maniobras"));index++;
            o.setId_vale_maniobras(rs.getString(alias+".id_vale_maniobras"));index++;
            o.setId_estatus_viaje(rs.getInt(alias+".id_estatus_viaje"));index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));index++;
            o.setTiene_devoluciones(rs.getInt(alias+".tiene_devoluciones"));index++;
            o.setObservaciones_devoluciones(rs.getString(alias+".observaciones_devoluciones"));index++;
            o.setTicket(rs.getInt(alias+".ticket"));index++;
            o.setCajas_reportadas(rs.getInt(alias+".cajas_reportadas"));index++;
            o.setCajas_recibidas(rs.getInt(alias+".cajas_recibidas"));index++;
            o.setPiezas_reportadas(rs.getInt(alias+".piezas_reportadas"));index++;
            o.setPiezas_recibidas(rs.getInt(alias+".piezas_recibidas"));index++;
            o.setId_estatus_libinterno(rs.getInt(alias+".id_estatus_libinterno"));index++;
            o.setId_estatus_libexterno(rs.getInt(alias+".id_estatus_libexterno"));index++;
            o.setEstatus_liquidacion(rs.getInt(alias+".estatus_liquidacion"));index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));index++;
            o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));index++;
            
 
                // A further Join means another table follows: its DAO class is resolved through
                // the Guice injector and that DAO maps its columns, recursing until the iterator
                // is empty.
                if(join.hasNext()){
                    Join j = join.next();
                    
                    if(j.getDao()==null){
                        // A Join without a DAO class cannot be mapped, so building the row map
                        // stops here with an unchecked exception.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    }else{
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs,index, join, j);
                    }
                }else{
                    // The last DAO in the chain creates the map; each DAO then adds its model on
                    // the way back, so the innermost alias is added first.
                    mc = new ModelMap(new HashMap<>());
                }
                
                 // The model is stored under the alias read above, letting callers fetch each
                 // table's object from the same ModelMap.
                 mc.addModel(alias, o);
            }
            return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the columns where after differs from before, using
     * after's values, followed by WHERE id_viaje. Returns an empty string when nothing differs.
     * The text only goes to lastQuery and is not executed.
     */
    private String getShortUpdate(Bitacora_viajes before, Bitacora_viajes after) throws SQLException{
            ArrayList<Object> lista = new ArrayList();
            String temp = "UPDATE bitacorasinhouse.bitacora_viajes SET ";
 
            // ints and doubles compare by value with !=, strings with equals called on before's
            // value.
            if(before.getId_viaje()!= after.getId_viaje())          {temp += "id_viaje = ?, ";          lista.add(after.getId_viaje());}
            if(!before.getIdentificador().equals(after.getIdentificador())) {temp += "identificador = ?, ";      lista.add(after.getIdentificador());}
            if(before.getId_esquema()!= after.getId_esquema())      {temp += "id_esquema = ?, ";      lista.add(after.getId_esquema());}
            // Dates need two tests: the first catches a non-null before that differs from after,
            // including after null; the else branch catches before null with after set. Both null
            // passes neither test, so no clause is added.
            if(before.getFecha_documentacion()!=null && !before.getFecha_documentacion().equals(after.getFecha_documentacion())){temp += "fecha_documentacion = ?, "; lista.add(after.getFecha_documentacion());}else if(before.getFecha_documentacion()!= after.getFecha_documentacion() && (before.getFecha_documentacion()==null||after.getFecha_documentacion()==null)) {temp += "fecha_documentacion = ?, "; lista.add(after.getFecha_documentacion());}
            if(before.getId_cliente_inhouse()!= after.getId_cliente_inhouse()){temp += "id_cliente_inhouse = ?, "; lista.add(after.getId_cliente_inhouse());}
            if(before.getId_unidad()!= after.getId_unidad())        {temp += "id_unidad = ?, ";        lista.add(after.getId_unidad());}
            if(!before.getId_remolque().equals(after.getId_remolque()))  {temp += "id_remolque = ?, ";      lista.add(after.getId_remolque());}
            if(before.getId_lugar_carga()!= after.getId_lugar_carga())    {temp += "id_lugar_carga = ?, ";    lista.add(after.getId_lugar_carga());}
            if(before.getId_ciudad_origen()!= after.getId_ciudad_origen()) {temp += "id_ciudad_origen = ?, "; lista.add(after.getId_ciudad_origen());}
            if(before.getId_cliente_destino()!= after.getId_cliente_destino()) {temp += "id_cliente_destino = ?, "; lista.add(after.getId_cliente_destino());}
            if(before.getId_ciudad_destino()!= after.getId_ciudad_destino()) {temp += "id_ciudad_destino = ?, "; lista.add(after.getId_ciudad_destino());}
            if(before.getFecha_carga()!=null&&!before.getFecha_carga().equals(after.getFecha_carga())){temp += "fecha_carga = ?, ";   lista.add(after.getFecha_carga());}else if(before.getFecha_carga()!= after.getFecha_carga() && (before.getFecha_carga()==null||after.getFecha_carga()==null)) {temp += "fecha_carga = ?, ";lista.add(after.getFecha_carga());}
            if(before.getHora_carga()!=null&&!before.getHora_carga().equals(after.getHora_carga())){temp += "hora_carga = ?, ";     lista.add(after.getHora_carga());} else if(before.getHora_carga()!= after.getHora_carga() && (before.getHora_carga()==null||after.getHora_carga()==null)){temp += "hora_carga = ?, ";     lista.add(after.getHora_carga());}
            if(before.getFecha_descarga()!=null&&!before.getFecha_descarga().equals(after.getFecha_descarga())) {temp += "fecha_descarga = ?, ";      lista.add(after.getFecha_descarga());}else if(before.getFecha_descarga()!= after.getFecha_descarga() && (before.getFecha_descarga()==null||after.getFecha_descarga()==null))  {temp += "fecha_descarga = ?, ";      lista.add(after.getFecha_descarga());}
            if(before.getHora_descarga()!=null&& !before.getHora_descarga().equals(after.getHora_descarga())) {temp += "hora_descarga = ?, ";      lista.add(after.getHora_descarga());}else if(before.getHora_descarga()!= after.getHora_descarga() && (before.getHora_descarga()==null||after.getHora_descarga()==null))        {temp += "hora_descarga = ?, ";      lista.add(after.getHora_descarga());}
            if(!before.getCla_talon().equals(after.getCla_talon())) {temp += "cla_talon = ?, ";            lista.add(after.getCla_talon());}
            if(!before.getNo_guia().equals(after.getNo_guia()))   {temp += "no_guia = ?, ";    lista.add(after.getNo_guia());}
            // Doubles compare exactly, so 10.0 and 10.000000001 count as a change.
            if(before.getSuma_flete()!= after.getSuma_flete())    {temp += "suma_flete = ?, ";  lista.add(after.getSuma_flete());}
            if(before.getId_negociacion_casetas()!= after.getId_negociacion_casetas()) {temp += "id_negociacion_casetas = ?, "; lista.add(after.getId_negociacion_casetas());}
            if(before.getMonto_casetas()!= after.getMonto_casetas())  {temp += "monto_casetas = ?, ";       lista.add(after.getMonto_casetas());}
            if(before.getDistancia_kilometros()!= after.getDistancia_kilometros()) {temp += "distancia_kilometros = ?, ";  lista.add(after.getDistancia_kilometros());}
            if(!before.getCla_talon_maniobras().equals(after.getCla_talon_maniobras())) {temp += "cla_talon_maniobras = ?, ";  lista.add(after.getCla_talon_maniobras());}
            if(!before.getId_vale_maniobras().equals(after.getId_vale_maniobras()))  {temp += "id_vale_maniobras = ?, ";       lista.add(after.getId_vale_maniobras());}
            if(before.getId_estatus_viaje()!= after.getId_estatus_viaje()) {temp += "id_estatus_viaje = ?, ";    lista.add(after.getId_estatus_viaje());}
            if(!before.getObservaciones().equals(after.getObservaciones()))   {temp += "observaciones = ?, ";           lista.add(after.getObservaciones());}
            if(before.getTiene_devoluciones()!= after.getTiene_devoluciones()) {temp += "tiene_devoluciones = ?, ";      lista.add(after.getTiene_devoluciones());}
            if(!before.getObservaciones_devoluciones().equals(after.getObservaciones_devoluciones())){temp += "observaciones_devoluciones = ?, "; lista.add(after.getObservaciones_devoluciones());}
            if(before.getTicket()!= after.getTicket())            {temp += "ticket = ?, ";                     lista.add(after.getTicket());}
            if(before.getCajas_reportadas()!= after.getCajas_reportadas()) {temp += "cajas_reportadas = ?, ";  lista.add(after.getCajas_reportadas());}
            if(before.getCajas_recibidas()!= after.getCajas_recibidas())  {temp += "cajas_recibidas = ?, ";     lista.add(after.getCajas_recibidas());}
            if(before.getPiezas_reportadas()!= after.getPiezas_reportadas()) {temp += "piezas_reportadas = ?, "; lista.add(after.getPiezas_reportadas());}
            if(before.getPiezas_recibidas()!= after.getPiezas_recibidas()) {temp += "piezas_recibidas = ?, ";   lista.add(after.getPiezas_recibidas());}
            if(before.getId_estatus_libinterno()!= after.getId_estatus_libinterno()) {temp += "id_estatus_libinterno = ?, "; lista.add(after.getId_estatus_libinterno());}
            if(before.getId_estatus_libexterno()!= after.getId_estatus_libexterno()) {temp += "id_estatus_libexterno = ?, "; lista.add(after.getId_estatus_libexterno());}
            if(before.getEstatus_liquidacion()!= after.getEstatus_liquidacion()) {temp += "estatus_liquidacion = ?, ";   lista.add(after.getEstatus_liquidacion());}
            if(before.getFecha_mod()!=null&&!before.getFecha_mod().equals(after.getFecha_mod())) {temp += "fecha_mod = ?, ";           lista.add(after.getFecha_mod());}else if(before.getFecha_mod()!= after.getFecha_mod() && (before.getFecha_mod()==null||after.getFecha_mod()==null))    {temp += "fecha_mod = ?, ";           lista.add(after.getFecha_mod());}
            if(before.getHora_mod()!=null&& !before.getHora_mod().equals(after.getHora_mod())) {temp += "hora_mod = ?, ";           lista.add(after.getHora_mod());}else if(before.getHora_mod()!= after.getHora_mod() && (before.getHora_mod()==null||after.getHora_mod()==null))          {temp += "hora_mod = ?, ";           lista.add(after.getHora_mod());}
            if(before.getId_personal_mod()!= after.getId_personal_mod()) {temp += "id_personal_mod = ?, ";     lista.add(after.getId_personal_mod());}
 
             // An unchanged SET prefix means no column differed, so edit records an empty
             // lastQuery.
             if(temp.equals("UPDATE bitacorasinhouse.bitacora_viajes SET "))
                 return "";
             
             // Drops the trailing comma and space of the last clause. Example: if only ticket
             // changed from 3 to 5, the result is UPDATE ... SET ticket = ? WHERE id_viaje = ?
             // rendered with the values 5 and the id.
             temp = temp.substring(0, temp.length()-2);
             temp +=" WHERE id_viaje = ?";
            lista.add(after.getId_viaje());
             
            return DBUtils.getQueryFromprepareStatement(temp, lista);
            	
    }

    /**
     * Read by create to pick INSERT or INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Applies to every later create on this instance, not just the next one.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
    
    
}
