/*
 * Reads and writes rows of the monitoreo.siniestro_unidad_historico table through JDBC, mapping
 * each row to a Siniestro_unidad_historico whose key is the triple idsiniestro_unidad, fechamod
 * and horamod. Every public operation takes its own connection from persistencia for the injected
 * server, binds values through PreparedParams or setObject, and closes result set, statement and
 * connection in its finally block. SQL failures are logged together with lastQuery and turned into
 * -1 or null instead of being thrown. lastQuery is the one piece of shared state: each call
 * overwrites it, and edit replaces it with an UPDATE listing only changed columns, built by
 * getShortUpdate from the row that find loaded beforehand.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Siniestro_unidad_historico;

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
 * Implements GenericDao, which is the type getMapFromRS casts injector-built DAOs to, so this
 * class can both start a join chain and be called as a later link of one.
 */
public class Siniestro_unidad_historicoDao implements GenericDao<Siniestro_unidad_historico>{

    /**
     * Supplies a fresh Connection per call through connect(server); no connection is kept open
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call; Guice fills it from the binding named
     * Server13 in the constructor.
     */
    protected String server;
    /**
     * Rendered SQL of the latest call on this instance, with parameters substituted by DBUtils.
     * Most methods reset it to empty first, so after a failure it holds whatever was built before
     * the exception. Every caller of the same instance overwrites it.
     */
    protected String lastQuery = "";
    
    /**
     * Base for getCount(cb); criteria text is appended right after it, so it carries no WHERE
     * clause of its own.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.siniestro_unidad_historico";
    /**
     * Base for findBy(cb) and findAll; as with GET_COUNT, any filter is appended after it.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.siniestro_unidad_historico";
    /**
     * The three placeholders are bound in find and remove as int, java.sql.Date and java.sql.Time,
     * in this order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM monitoreo.siniestro_unidad_historico WHERE idsiniestro_unidad = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Has no column list, so the 30 values in create must follow the table's column order; create
     * binds fechamod and horamod as the 27th and 28th values, between idoperador and
     * idresponsable_siniestro_unidad.
     */
    private final static String INSERT = "INSERT INTO monitoreo.siniestro_unidad_historico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM monitoreo.siniestro_unidad_historico WHERE idsiniestro_unidad = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Sets 27 non-key columns and matches on the key triple, so edit can never change
     * idsiniestro_unidad, fechamod or horamod; the binding order in edit must mirror this list, 30
     * placeholders in all.
     */
    private final static String UPDATE = "UPDATE monitoreo.siniestro_unidad_historico SET idunidad = ?, idtipounidad = ?, idviaje = ?, idoficinaviaje = ?, idsiniestro = ?, fechahorasiniestro = ?, fechahorareporte = ?, quien_reporta = ?, observaciones = ?, idpersonal = ?, idcausa_siniestro = ?, idciudad = ?, ubicacion = ?, dano_unidad = ?, idunidad_transbordo = ?, idtipounidad_transbordo = ?, estatus = ?, fechahoracierre_siniestro = ?, otro = ?, folioregistro = ?, observaciones_cierre = ?, idcliente = ?, idremolque = ?, noeconomico = ?, idoperador = ?, idresponsable_siniestro_unidad = ?, subgruposiniestro = ? WHERE idsiniestro_unidad = ? AND fechamod = ? AND horamod = ?";

    /**
     * Guice builds this DAO; getMapFromRS relies on the same injector to build the DAOs of joined
     * tables.
     */
    @Inject
    public Siniestro_unidad_historicoDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL the previous call on this instance left behind; after a successful edit this
     * is the diff-only UPDATE, or an empty string when no field differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate widened to long,
     * normally 1, not a generated key. On SQLException it logs and returns -1.
     */
    @Override
    public long create(Siniestro_unidad_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Taken before the try, so the finally block closes it on every path out of the try; only
        // exceptions from the statement work reach this method's catch.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances once per bound value, so the position of each setter line equals its
            // column position in INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            // java.util.Date values are converted to JDBC types through getTime(); a null date is
            // passed on as null rather than converted.
            pp.setTimestamp(i++, (o.getFechahorasiniestro() != null) ? new Timestamp(o.getFechahorasiniestro().getTime()) : null );
            pp.setTimestamp(i++, (o.getFechahorareporte() != null) ? new Timestamp(o.getFechahorareporte().getTime()) : null );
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
            pp.setTimestamp(i++, (o.getFechahoracierre_siniestro() != null) ? new Timestamp(o.getFechahoracierre_siniestro().getTime()) : null );
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            // fechamod and horamod go in as a separate Date and Time, the same types find and
            // remove bind for the key columns.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null );
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setInt(i++, o.getSubgruposiniestro());
            // Rendered before executing so the log call in the catch block has the full statement
            // if executeUpdate fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the row identified by obj's key triple. The UPDATE writes every non-key column from
     * obj; the row loaded by find is used only to decide whether the row exists and to compute the
     * diff for lastQuery. Returns the matched-row count or -1.
     */
    @Override
    public int edit(Siniestro_unidad_historico obj) {
        lastQuery = "";
        // find runs on its own connection and itself resets lastQuery; a miss returns -1 before
        // any connection for the update is opened, leaving the lookup SQL in lastQuery.
        Siniestro_unidad_historico original = find(obj);
        if (original == null){
            return -1;
        }
        Siniestro_unidad_historico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getIdsiniestro());
            pp.setTimestamp(i++, (o.getFechahorasiniestro() != null) ? new Timestamp(o.getFechahorasiniestro().getTime()) : null );
            pp.setTimestamp(i++, (o.getFechahorareporte() != null) ? new Timestamp(o.getFechahorareporte().getTime()) : null );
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
            pp.setTimestamp(i++, (o.getFechahoracierre_siniestro() != null) ? new Timestamp(o.getFechahoracierre_siniestro().getTime()) : null );
            pp.setString(i++, o.getOtro());
            pp.setString(i++, o.getFolioregistro());
            pp.setString(i++, o.getObservaciones_cierre());
            pp.setInt(i++, o.getIdcliente());
            pp.setInt(i++, o.getIdremolque());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdresponsable_siniestro_unidad());
            pp.setInt(i++, o.getSubgruposiniestro());
            // The last three values fill the WHERE placeholders, so they must come after the 27
            // SET values.
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null );
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0){
                // Replaces the full rendered UPDATE with one listing only the fields that differ
                // from the loaded row; if getShortUpdate finds no difference, lastQuery ends up
                // empty.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Deletes by key triple only; the other fields of o are ignored. Returns the deleted-row
     * count, 0 when no row matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Siniestro_unidad_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null );
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by the key triple taken from o and returns a new entity built from it, or
     * null when no row matches or on SQLException; o itself is not filled in. Only the first row
     * of the result is read.
     */
    @Override
    public Siniestro_unidad_historico find(Siniestro_unidad_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null );
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null );
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returning inside try still runs finally, so the statement, result set and connection
            // are closed on this early exit too.
            if(!rs.next())return null;
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL produced by jb.toString(), optionally filtered by cb, and turns each row
     * into a ModelMap holding one model per join. A null jb yields an empty list without touching
     * the database, while a failure yields null, so callers must tell the two apart.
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
            // When cb carries values, its prepared criteria become a WHERE clause; with no values
            // the criteria text is appended directly after the join SQL with no separator added,
            // so it must bring its own leading space and keywords.
            if (cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    // Values are bound positionally in list order, starting at 1, so they must
                    // line up with the ? markers in getPreparedCriteria().
                    for (Object o : cb.getValuesList()){
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, starting at column index 1
                // with no current join, so getMapFromRS takes the first join as this table's
                // alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),
                                 Level.SEVERE,
                                 ex,
                                 lastQuery,
                                 Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same SQL assembly as the join variant, but on FIND_BY_BASE and mapping each row with
     * getEntityFromRS by unqualified column names. A null cb selects the whole table; errors yield
     * null rather than an empty list.
     */
    @Override
    public List<Siniestro_unidad_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Siniestro_unidad_historico o = null;
        List<Siniestro_unidad_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object obj : cb.getValuesList()){
                        ps.setObject(i++, obj);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Delegates with a null criteria, so it returns every row of the table in one list, or null on
     * failure.
     */
    @Override
    public List<Siniestro_unidad_historico> findAll() {
        return findBy(null);
    }

    /**
     * query must be a SELECT whose first column is the count; criteria are attached exactly as in
     * findBy. Returns 0 when the result has no row and -1 after a logged SQLException, so a
     * failure stays distinguishable from an empty table.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object o : cb.getValuesList()){
                        ps.setObject(i++, o);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                // Only the first column of the first row is read; for GET_COUNT that is the
                // COUNT(*) value.
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb; a null cb counts them all.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock
     * rather than the JVM's. It leaves lastQuery untouched; the log call receives the literal SQL
     * instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())return null;
            // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
            // returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(),
                                    Level.SEVERE,
                                    ex,
                                    "SELECT CURRENT_TIMESTAMP",
                                    Thread.currentThread().getStackTrace()
            );
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by plain column names, so the result set must come from a query on this
     * table without column aliasing. It never calls next(); the caller positions the cursor.
     * Integer columns that are SQL NULL come back as 0 through getInt, and a null rs returns null.
     */
    @Override
    public Siniestro_unidad_historico getEntityFromRS(ResultSet rs) throws SQLException{
        Siniestro_unidad_historico o = null;
        if(rs != null){
            o = new Siniestro_unidad_historico();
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
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdremolque(rs.getInt("idremolque"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdresponsable_siniestro_unidad(rs.getInt("idresponsable_siniestro_unidad"));
            o.setSubgruposiniestro(rs.getInt("subgruposiniestro"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain: it reads this table's 30 columns prefixed with the join
     * alias, then hands the same result set and iterator to the DAO of the next join and adds its
     * own model to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Siniestro_unidad_historico o = null;
        if(rs != null && join != null){
            String alias = null;
            // On a recursive call the join picked by the previous DAO arrives as actual; only the
            // first link pulls its join from the iterator itself.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Siniestro_unidad_historico();
            // Columns are looked up by alias-qualified label, so the join SQL must expose names
            // such as alias.idunidad; index plays no part in reading here.
            o.setIdsiniestro_unidad(rs.getInt(alias+".idsiniestro_unidad"));
            // index is only counted, once per column read, so the next DAO receives the position
            // after this table's columns: entering with 1, it reaches 31 before the recursive
            // call.
            index++;
            o.setIdunidad(rs.getInt(alias+".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias+".idtipounidad"));
            index++;
            o.setIdviaje(rs.getInt(alias+".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
            index++;
            o.setIdsiniestro(rs.getInt(alias+".idsiniestro"));
            index++;
            o.setFechahorasiniestro(rs.getTimestamp(alias+".fechahorasiniestro"));
            index++;
            o.setFechahorareporte(rs.getTimestamp(alias+".fechahorareporte"));
            index++;
            o.setQuien_reporta(rs.getInt(alias+".quien_reporta"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdcausa_siniestro(rs.getInt(alias+".idcausa_siniestro"));
            index++;
            o.setIdciudad(rs.getInt(alias+".idciudad"));
            index++;
            o.setUbicacion(rs.getString(alias+".ubicacion"));
            index++;
            o.setDano_unidad(rs.getString(alias+".dano_unidad"));
            index++;
            o.setIdunidad_transbordo(rs.getInt(alias+".idunidad_transbordo"));
            index++;
            o.setIdtipounidad_transbordo(rs.getInt(alias+".idtipounidad_transbordo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechahoracierre_siniestro(rs.getTimestamp(alias+".fechahoracierre_siniestro"));
            index++;
            o.setOtro(rs.getString(alias+".otro"));
            index++;
            o.setFolioregistro(rs.getString(alias+".folioregistro"));
            index++;
            o.setObservaciones_cierre(rs.getString(alias+".observaciones_cierre"));
            index++;
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            index++;
            o.setIdremolque(rs.getInt(alias+".idremolque"));
            index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdresponsable_siniestro_unidad(rs.getInt(alias+".idresponsable_siniestro_unidad"));
            index++;
            o.setSubgruposiniestro(rs.getInt(alias+".subgruposiniestro"));
            index++;
            // The iterator is shared along the chain, so each DAO consumes one join and the last
            // one in the list creates the empty ModelMap that the whole chain fills on the way
            // back.
            if(join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null){
                    // A join without a DAO class stops the mapping of the whole row; findBy(cb,
                    // jb) catches this, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained by class through the injector and called through the
                // raw GenericDao type, so any DAO the injector can build can continue the chain.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so models enter the map from the last join
            // back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values differ between the row
     * loaded before the edit and the object written; it serves lastQuery and is never executed.
     * ints are compared with !=, Strings with equals on the before value, dates with a null-aware
     * pair of tests. For example, if only estatus went from 1 to 2, the result is the SET of
     * estatus = 2 followed by the key condition.
     */
    private String getShortUpdate (Siniestro_unidad_historico before, Siniestro_unidad_historico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.siniestro_unidad_historico SET ";
        if(before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()){
            temp += "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getIdviaje() != after.getIdviaje()){
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if(before.getIdsiniestro() != after.getIdsiniestro()){
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        // The first branch fires when before is set and differs from after, including after being
        // null; the else-if catches before null with after set. Both null, or equal values, add
        // nothing.
        if(before.getFechahorasiniestro() != null &&  !before.getFechahorasiniestro().equals(after.getFechahorasiniestro())){
            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        }else if(before.getFechahorasiniestro() != after.getFechahorasiniestro() && (before.getFechahorasiniestro() == null || after.getFechahorasiniestro() == null)){
            temp += "fechahorasiniestro = ?, ";
            lista.add(after.getFechahorasiniestro());
        }
        if(before.getFechahorareporte() != null &&  !before.getFechahorareporte().equals(after.getFechahorareporte())){
            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        }else if(before.getFechahorareporte() != after.getFechahorareporte() && (before.getFechahorareporte() == null || after.getFechahorareporte() == null)){
            temp += "fechahorareporte = ?, ";
            lista.add(after.getFechahorareporte());
        }
        if(before.getQuien_reporta() != after.getQuien_reporta()){
            temp += "quien_reporta = ?, ";
            lista.add(after.getQuien_reporta());
        }
        if(!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdcausa_siniestro() != after.getIdcausa_siniestro()){
            temp += "idcausa_siniestro = ?, ";
            lista.add(after.getIdcausa_siniestro());
        }
        if(before.getIdciudad() != after.getIdciudad()){
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if(!before.getUbicacion().equals(after.getUbicacion())){
            temp += "ubicacion = ?, ";
            lista.add(after.getUbicacion());
        }
        if(!before.getDano_unidad().equals(after.getDano_unidad())){
            temp += "dano_unidad = ?, ";
            lista.add(after.getDano_unidad());
        }
        if(before.getIdunidad_transbordo() != after.getIdunidad_transbordo()){
            temp += "idunidad_transbordo = ?, ";
            lista.add(after.getIdunidad_transbordo());
        }
        if(before.getIdtipounidad_transbordo() != after.getIdtipounidad_transbordo()){
            temp += "idtipounidad_transbordo = ?, ";
            lista.add(after.getIdtipounidad_transbordo());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getFechahoracierre_siniestro() != null &&  !before.getFechahoracierre_siniestro().equals(after.getFechahoracierre_siniestro())){
            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        }else if(before.getFechahoracierre_siniestro() != after.getFechahoracierre_siniestro() && (before.getFechahoracierre_siniestro() == null || after.getFechahoracierre_siniestro() == null)){
            temp += "fechahoracierre_siniestro = ?, ";
            lista.add(after.getFechahoracierre_siniestro());
        }
        if(!before.getOtro().equals(after.getOtro())){
            temp += "otro = ?, ";
            lista.add(after.getOtro());
        }
        if(!before.getFolioregistro().equals(after.getFolioregistro())){
            temp += "folioregistro = ?, ";
            lista.add(after.getFolioregistro());
        }
        if(!before.getObservaciones_cierre().equals(after.getObservaciones_cierre())){
            temp += "observaciones_cierre = ?, ";
            lista.add(after.getObservaciones_cierre());
        }
        if(before.getIdcliente() != after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(before.getIdremolque() != after.getIdremolque()){
            temp += "idremolque = ?, ";
            lista.add(after.getIdremolque());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getFechamod() != null &&  !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null &&  !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdresponsable_siniestro_unidad() != after.getIdresponsable_siniestro_unidad()){
            temp += "idresponsable_siniestro_unidad = ?, ";
            lista.add(after.getIdresponsable_siniestro_unidad());
        }
        if(before.getSubgruposiniestro() != after.getSubgruposiniestro()){
            temp += "subgruposiniestro = ?, ";
            lista.add(after.getSubgruposiniestro());
        }

        // Comparing against the bare prefix tells whether any column was added; if so the trailing
        // comma and space are cut by dropping two characters and the key condition is appended.
        if(!temp.equals("UPDATE monitoreo.siniestro_unidad_historico SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro_unidad = ? AND fechamod = ? AND horamod = ?";
            // Key values come from after, in the order of the WHERE placeholders:
            // idsiniestro_unidad, fechamod, horamod.
            lista.add(after.getIdsiniestro_unidad());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty when no column differs, which is then what edit leaves in lastQuery.
        return "";
    }

}
