/*
 * Maps rows of the bancos.solicituddeposito table to Solicituddeposito objects and back over plain
 * JDBC, implementing GenericDao for create, edit, remove, lookups, counts and join-aware reads.
 * Each public method opens its own connection from persistencia using the injected server key and
 * closes the result set, statement and connection in finally. Before executing, each method except
 * getCurrentDate records the SQL with parameters inlined in lastQuery, so failures are logged with
 * the statement text. edit depends on find to load the stored row and on getShortUpdate to rewrite
 * lastQuery as a diff of changed columns. Join reads chain getMapFromRS calls across DAOs resolved
 * from the injector.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Solicituddeposito;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Errors never propagate from the data methods: SQLException is logged and turned into -1 or null,
 * so callers must check return values rather than catch exceptions.
 */
public class SolicituddepositoDao implements GenericDao<Solicituddeposito>{

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed at the end of that same operation.
     */
    protected Persistencia persistencia;
    /**
     * Key handed to persistencia.connect on every call; injected from the binding named
     * "Server13".
     */
    protected String server;
    /**
     * Single instance field overwritten by every call, so its value reflects whichever operation
     * last wrote it on this instance.
     */
    protected String lastQuery="";

    /**
     * Default base query for getCount; a criteria clause may be appended to it.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM bancos.solicituddeposito";
    /**
     * Base SELECT for findBy(cb) and findAll; criteria are appended to this text.
     */
    private static final String FIND_BY_BASE =
            "SELECT * FROM bancos.solicituddeposito";
    /**
     * Lookup by primary key only; find binds idsolicitud as its one parameter.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM bancos.solicituddeposito WHERE idsolicitud = ? ";
    /**
     * The literal null leaves idsolicitud to the database, and the placeholders must match
     * one-to-one the 38 values bound in create, from idoficina through tipoCuenta in that order.
     */
    private static final String INSERT =
            "INSERT INTO bancos.solicituddeposito VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Removes at most the row with the given idsolicitud.
     */
    private static final String DELETE =
            "DELETE FROM bancos.solicituddeposito WHERE idsolicitud = ? ";
    /**
     * Rewrites all 38 non-key columns; the bind order in edit must follow this column list
     * exactly, with idsolicitud bound last at position 39.
     */
    private static final String UPDATE =
            "UPDATE bancos.solicituddeposito SET idoficina = ?, idsocio = ?, idpersonal = ?, idbanco = ?, referencia = ?, importe = ?, divisa = ?, fechadep = ?, status = ?, asignacion = ?, altapor = ?, fechaalta = ?, horaalta = ?, idcuenta = ?, idpoliza = ?, tipopol = ?, conceptomovpol = ?, refmovpol = ?, fechaaut = ?, horaaut = ?, tipo = ?, idoficinasolicitud = ?, idtipocomprobante = ?, idconceptoabono = ?, nosucursal = ?, observaciones = ?, idsolicitudsucursal = ?, idoficinaalta = ?, confirmacionmanual = ?, nocuenta = ?, idpersonalmodpoliza = ?, fechamodpoliza = ?, horamodpoliza = ?, idoperador = ?, id_identificadormovimiento = ?, centrocosto = ?, centrobeneficio = ?, tipoCuenta = ? WHERE idsolicitud = ?";

    /**
     * Guice constructor injection supplies both the persistence helper and the connection key.
     */
    @Inject
    public SolicituddepositoDao(Persistencia persistencia,
                           @Named("Server13") String server) {
        this.persistencia=persistencia;
        this.server=server;
    }

    /**
     * Returns the SQL text most recently recorded; after a successful edit this is the short diff
     * form from getShortUpdate, or "" if nothing changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts the object as a new row and returns the generated key; returns -1 if the statement
     * fails.
     */
    @Override
    public long create(Solicituddeposito o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Connection is obtained outside the try, so it is opened before any statement work and
        // closed in finally whatever happens.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can deliver the new
            // idsolicitud.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getReferencia());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getDivisa());
            // java.util.Date values are converted to java.sql.Date through getTime(); a null date
            // is bound as null instead of failing on getTime().
            pp.setDate(i++, o.getFechadep()!=null ? new Date(o.getFechadep().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getAsignacion());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechaalta()!=null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta()!=null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getIdpoliza());
            pp.setInt(i++, o.getTipopol());
            pp.setString(i++, o.getConceptomovpol());
            pp.setString(i++, o.getRefmovpol());
            pp.setDate(i++, o.getFechaaut()!=null ? new Date(o.getFechaaut().getTime()) : null);
            pp.setTime(i++, o.getHoraaut()!=null ? new java.sql.Time(o.getHoraaut().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getIdoficinasolicitud());
            pp.setInt(i++, o.getIdtipocomprobante());
            pp.setInt(i++, o.getIdconceptoabono());
            pp.setString(i++, o.getNosucursal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdsolicitudsucursal());
            pp.setString(i++, o.getIdoficinaalta());
            pp.setInt(i++, o.getConfirmacionmanual());
            pp.setString(i++, o.getNocuenta());
            pp.setInt(i++, o.getIdpersonalmodpoliza());
            pp.setDate(i++, o.getFechamodpoliza()!=null ? new Date(o.getFechamodpoliza().getTime()) : null);
            pp.setTime(i++, o.getHoramodpoliza()!=null ? new java.sql.Time(o.getHoramodpoliza().getTime()) : null);
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getId_identificadormovimiento());
            pp.setString(i++, o.getCentrocosto());
            pp.setString(i++, o.getCentrobeneficio());
            pp.setInt(i++, o.getTipoCuenta());
            
            // Built before execution so that the logged text in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
    	    // key first holds the affected-row count; it keeps that value only if the driver
    	    // returns no generated key row.
    	    long key = ps.executeUpdate();
    	    rs = ps.getGeneratedKeys();
    	    if (rs.next()) {
    	      key = rs.getLong(1);
    	    }
    	    return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the stored row matching obj.getIdsolicitud() with every column of obj; returns the
     * row count, or -1 when no stored row is found or the update fails.
     */
    @Override
    public int edit(Solicituddeposito obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; its result is kept as
        // the before image for getShortUpdate.
        Solicituddeposito original = find(obj);
        if(original!=null){
            Solicituddeposito o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // The update is only attempted once find has returned a row, so a missing id never
                // reaches the database.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdsocio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbanco());
            pp.setString(i++, o.getReferencia());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getDivisa());
            pp.setDate(i++, o.getFechadep()!=null ? new Date(o.getFechadep().getTime()) : null);
            pp.setInt(i++, o.getStatus());
            pp.setInt(i++, o.getAsignacion());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechaalta()!=null ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta()!=null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getIdpoliza());
            pp.setInt(i++, o.getTipopol());
            pp.setString(i++, o.getConceptomovpol());
            pp.setString(i++, o.getRefmovpol());
            pp.setDate(i++, o.getFechaaut()!=null ? new Date(o.getFechaaut().getTime()) : null);
            pp.setTime(i++, o.getHoraaut()!=null ? new java.sql.Time(o.getHoraaut().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getIdoficinasolicitud());
            pp.setInt(i++, o.getIdtipocomprobante());
            pp.setInt(i++, o.getIdconceptoabono());
            pp.setString(i++, o.getNosucursal());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdsolicitudsucursal());
            pp.setString(i++, o.getIdoficinaalta());
            pp.setInt(i++, o.getConfirmacionmanual());
            pp.setString(i++, o.getNocuenta());
            pp.setInt(i++, o.getIdpersonalmodpoliza());
            pp.setDate(i++, o.getFechamodpoliza()!=null ? new Date(o.getFechamodpoliza().getTime()) : null);
            pp.setTime(i++, o.getHoramodpoliza()!=null ? new java.sql.Time(o.getHoramodpoliza().getTime()) : null);
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getId_identificadormovimiento());
            pp.setString(i++, o.getCentrocosto());
            pp.setString(i++, o.getCentrobeneficio());
            pp.setInt(i++, o.getTipoCuenta());

			// The key goes last because it fills the WHERE placeholder at position 39, after the
			// 38 SET values.
			pp.setLong(i++, o.getIdsolicitud());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff built from the stored row and obj;
                // for example, if only status changed, it becomes an UPDATE setting just status.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                     Thread.currentThread().getStackTrace());
            }finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;

        }
        // Reached when find returned null, meaning no row with that id or a failed lookup.
        return -1;
    }

    /**
     * Deletes by idsolicitud and returns the number of rows removed: 0 when the id does not exist,
     * -1 on error.
     */
    @Override
    public int remove(Solicituddeposito o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
			// Only the id of the argument is read; all other fields are ignored.
			pp.setLong(i++, o.getIdsolicitud() );

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            
            // executeUpdate returns the affected-row count, which is passed back unchanged as the
            // result.
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the row whose idsolicitud equals o.getIdsolicitud() and returns a new object built
     * from it; returns null when no row matches or the query fails.
     */
    @Override
    public Solicituddeposito find(Solicituddeposito o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
			// Only the id is bound; the other fields of the argument do not affect the lookup.
			pp.setLong(i++, o.getIdsolicitud() );

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // The argument reference is replaced by a fresh object, so the caller's instance
                // is not filled in.
                o = getEntityFromRS(rs);
                return o;
            }else {
                return null;
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SELECT produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding each joined entity under its alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        // Without a JoinBuilder there is no query text, so an empty list is returned and no
        // connection is opened.
        if(jb==null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three query shapes: the join text alone; join text plus " WHERE " plus criteria when
            // there are bound values; or join text with the criteria appended directly.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
              ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }else{
              // With no values the criteria string is appended with no separator, so any text it
              // returns must carry its own leading space.
              ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object valor : cb.getValuesList()) {
                        ps.setObject(i++, valor);
                    }
                    // The logged form always inserts " WHERE " when the values list is non-null,
                    // and the values are bound in list order starting at 1.
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                }else
                    lastQuery = jb.toString() +
                                cb.getPreparedCriteria();
            } else {
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1, so the
                // chain of DAOs restarts at the first Join for every row.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Exception is caught rather than SQLException because getMapFromRS can also throw
            // reflection exceptions and a RuntimeException for a Join with no DAO class.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            // null here, unlike the empty list for a missing JoinBuilder, tells the caller the
            // query failed.
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    /**
     * Returns every row of the table matching cb as Solicituddeposito objects; a null cb reads all
     * rows, and a failed query yields null rather than an empty list.
     */
    @Override
    public List<Solicituddeposito> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Solicituddeposito o = null;
        List<Solicituddeposito> list = new ArrayList<Solicituddeposito>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // For example, values [5] with criteria "idsocio = ?" prepare "SELECT * FROM
            // bancos.solicituddeposito WHERE idsocio = ?" and bind 5 at position 1.
            if(cb==null)
              ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
              ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            else
              ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());

            int i = 1;
            if (cb != null) {
                // Values are bound with setObject in list order, so their order must match the
                // placeholders in getPreparedCriteria().
                if (cb.getValuesList() != null) {
                    for (Object valor : cb.getValuesList()) {
                        ps.setObject(i++, valor);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE +
                                cb.getPreparedCriteria();
            } else {
                lastQuery=FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with null criteria, which runs FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Solicituddeposito> findAll() {
        return findBy(null);
    }

    /**
     * Runs query with cb applied the same way as findBy and returns the integer in the first
     * column of the first row.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the query returns no rows.
        int rows=0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
              ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
              ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            else
              ps = conn.prepareStatement(query+cb.getPreparedCriteria());

            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object valor : cb.getValuesList()) {
                        ps.setObject(i++, valor);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),
                                                                    cb.getValuesList());
                }else
                    lastQuery = query +
                                cb.getPreparedCriteria();
            } else {
                lastQuery=query;
            }
            rs = ps.executeQuery();
            // Only the first column of the first row is read, so query must put the count there.
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                                 Thread.currentThread().getStackTrace());
            // -1 distinguishes a failed query from a genuine count of zero.
            return -1;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of the table that match cb using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp instead of the JVM clock, or null on
     * failure; unlike the other methods it leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The query is fixed, so no parameters are bound and the literal text is what gets
            // logged on error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else {
                return null;
            }
        }catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
            Thread.currentThread().getStackTrace());
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds one object from the row the cursor is on; callers must have advanced rs with next()
     * first.
     */
    @Override
    public Solicituddeposito getEntityFromRS(ResultSet rs) throws SQLException{
        Solicituddeposito o = null;
        // A null result set yields null instead of an exception.
        if(rs!=null){
            o = new Solicituddeposito();
			// Columns are read by plain name, so this only fits queries without table aliases; per
			// JDBC, SQL NULL reads as 0 for numeric getters and null for getString, getDate and
			// getTime.
			o.setIdsolicitud(rs.getLong("idsolicitud") );
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdsocio(rs.getInt("idsocio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setReferencia(rs.getString("referencia"));
            o.setImporte(rs.getDouble("importe"));
            o.setDivisa(rs.getInt("divisa"));
            o.setFechadep(rs.getDate("fechadep"));
            o.setStatus(rs.getInt("status"));
            o.setAsignacion(rs.getInt("asignacion"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setTipopol(rs.getInt("tipopol"));
            o.setConceptomovpol(rs.getString("conceptomovpol"));
            o.setRefmovpol(rs.getString("refmovpol"));
            o.setFechaaut(rs.getDate("fechaaut"));
            o.setHoraaut(rs.getTime("horaaut"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdoficinasolicitud(rs.getString("idoficinasolicitud"));
            o.setIdtipocomprobante(rs.getInt("idtipocomprobante"));
            o.setIdconceptoabono(rs.getInt("idconceptoabono"));
            o.setNosucursal(rs.getString("nosucursal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdsolicitudsucursal(rs.getInt("idsolicitudsucursal"));
            o.setIdoficinaalta(rs.getString("idoficinaalta"));
            o.setConfirmacionmanual(rs.getInt("confirmacionmanual"));
            o.setNocuenta(rs.getString("nocuenta"));
            o.setIdpersonalmodpoliza(rs.getInt("idpersonalmodpoliza"));
            o.setFechamodpoliza(rs.getDate("fechamodpoliza"));
            o.setHoramodpoliza(rs.getTime("horamodpoliza"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setId_identificadormovimiento(rs.getInt("id_identificadormovimiento"));
            o.setCentrocosto(rs.getString("centrocosto"));
            o.setCentrobeneficio(rs.getString("centrobeneficio"));
            o.setTipoCuenta(rs.getInt("tipoCuenta"));
             
            return o;
        }else{
            return null;
        }
    }

    /**
     * Reads this table's columns for one row under a join alias, then hands the same iterator to
     * the next Join's DAO, so a row turns into one ModelMap holding every joined entity.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException{
        ModelMap mc = null;
        Solicituddeposito o = null;

        // With a null result set or iterator nothing is read and null is returned, which findBy
        // skips.
        if(rs!=null && join!=null){
            String alias = null;
            // When called from another DAO, actual is the Join already taken from the iterator; at
            // the start of the chain the first Join is taken here to supply the alias.
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias=j.getAlias();
            }
            // Columns are read as alias.column, so the SQL from JoinBuilder must expose names in
            // that form.
            o = new Solicituddeposito();
            o.setIdsolicitud(rs.getLong(alias+".idsolicitud"));
            // index is not used for reading; it only counts columns. Called with 1, it reaches 40
            // after these 39 reads and is passed that way to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdsocio(rs.getInt(alias+".idsocio"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdbanco(rs.getInt(alias+".idbanco"));
            index++;
            o.setReferencia(rs.getString(alias+".referencia"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setDivisa(rs.getInt(alias+".divisa"));
            index++;
            o.setFechadep(rs.getDate(alias+".fechadep"));
            index++;
            o.setStatus(rs.getInt(alias+".status"));
            index++;
            o.setAsignacion(rs.getInt(alias+".asignacion"));
            index++;
            o.setAltapor(rs.getInt(alias+".altapor"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdcuenta(rs.getString(alias+".idcuenta"));
            index++;
            o.setIdpoliza(rs.getInt(alias+".idpoliza"));
            index++;
            o.setTipopol(rs.getInt(alias+".tipopol"));
            index++;
            o.setConceptomovpol(rs.getString(alias+".conceptomovpol"));
            index++;
            o.setRefmovpol(rs.getString(alias+".refmovpol"));
            index++;
            o.setFechaaut(rs.getDate(alias+".fechaaut"));
            index++;
            o.setHoraaut(rs.getTime(alias+".horaaut"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setIdoficinasolicitud(rs.getString(alias+".idoficinasolicitud"));
            index++;
            o.setIdtipocomprobante(rs.getInt(alias+".idtipocomprobante"));
            index++;
            o.setIdconceptoabono(rs.getInt(alias+".idconceptoabono"));
            index++;
            o.setNosucursal(rs.getString(alias+".nosucursal"));
            index++;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;
            o.setIdsolicitudsucursal(rs.getInt(alias+".idsolicitudsucursal"));
            index++;
            o.setIdoficinaalta(rs.getString(alias+".idoficinaalta"));
            index++;
            o.setConfirmacionmanual(rs.getInt(alias+".confirmacionmanual"));
            index++;
            o.setNocuenta(rs.getString(alias+".nocuenta"));
            index++;
            o.setIdpersonalmodpoliza(rs.getInt(alias+".idpersonalmodpoliza"));
            index++;
            o.setFechamodpoliza(rs.getDate(alias+".fechamodpoliza"));
            index++;
            o.setHoramodpoliza(rs.getTime(alias+".horamodpoliza"));
            index++;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;
            o.setId_identificadormovimiento(rs.getInt(alias+".id_identificadormovimiento"));
            index++;
            o.setCentrocosto(rs.getString(alias+".centrocosto"));
            index++;
            o.setCentrobeneficio(rs.getString(alias+".centrobeneficio"));
            index++;
            o.setTipoCuenta(rs.getInt(alias+".tipoCuenta"));
            index++;
            // Recursion ends at the last Join: that call creates the ModelMap, and each earlier
            // call adds its own entity into it on the way back.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null){
                        // A Join must name its DAO class so it can be resolved here; the message
                        // tells the developer to check the JoinBuilder.
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO instance for the next Join is obtained from the Guice injector by class,
                // so each joined table's DAO must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // The entity is stored under its alias, so two Joins sharing an alias would overwrite
            // each other in the map.
            mc.addModel(alias,o);


        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns that differ between the stored row and the
     * incoming object, with values inlined, for use as lastQuery; it is never executed.
     */
    private String getShortUpdate(Solicituddeposito before,Solicituddeposito after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp="UPDATE bancos.solicituddeposito SET ";

		// Numeric columns compare with !=, string columns with equals on the stored value, and
		// dates and times through two null-aware branches.
		if(before.getIdsolicitud()!= after.getIdsolicitud() ){
            temp+="idsolicitud = ?, ";
            lista.add(after.getIdsolicitud() );
        }
        if(  !(before.getIdoficina().equals(after.getIdoficina())) ){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdsocio()!= after.getIdsocio() ){
            temp+="idsocio = ?, ";
            lista.add(after.getIdsocio());
        }
        if(before.getIdpersonal()!= after.getIdpersonal() ){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getIdbanco()!= after.getIdbanco() ){
            temp+="idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if(  !(before.getReferencia().equals(after.getReferencia())) ){
            temp+="referencia = ?, ";
            lista.add(after.getReferencia());
        }
        // importe is a double, so the comparison is exact: 10.0 against 10.000001 counts as a
        // change.
        if(before.getImporte()!= after.getImporte() ){
            temp+="importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getDivisa()!= after.getDivisa() ){
            temp+="divisa = ?, ";
            lista.add(after.getDivisa());
        }
        // First branch: the stored date is set and differs from the new one, which includes the
        // new one being null.
        if(before.getFechadep()!=null && !before.getFechadep().equals(after.getFechadep())){
            temp+="fechadep = ?, ";
            lista.add(after.getFechadep());
        }else if(before.getFechadep()!=after.getFechadep() && (before.getFechadep()==null || after.getFechadep()==null)){
            temp+="fechadep = ?, ";
            lista.add(after.getFechadep());
        }
        if(before.getStatus()!= after.getStatus() ){
            temp+="status = ?, ";
            lista.add(after.getStatus());
        }
        if(before.getAsignacion()!= after.getAsignacion() ){
            temp+="asignacion = ?, ";
            lista.add(after.getAsignacion());
        }
        if(before.getAltapor()!= after.getAltapor() ){
            temp+="altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
            temp+="fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())){
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)){
            temp+="horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if(  !(before.getIdcuenta().equals(after.getIdcuenta())) ){
            temp+="idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        if(before.getIdpoliza()!= after.getIdpoliza() ){
            temp+="idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if(before.getTipopol()!= after.getTipopol() ){
            temp+="tipopol = ?, ";
            lista.add(after.getTipopol());
        }
        if(  !(before.getConceptomovpol().equals(after.getConceptomovpol())) ){
            temp+="conceptomovpol = ?, ";
            lista.add(after.getConceptomovpol());
        }
        if(  !(before.getRefmovpol().equals(after.getRefmovpol())) ){
            temp+="refmovpol = ?, ";
            lista.add(after.getRefmovpol());
        }
        if(before.getFechaaut()!=null && !before.getFechaaut().equals(after.getFechaaut())){
            temp+="fechaaut = ?, ";
            lista.add(after.getFechaaut());
        }else if(before.getFechaaut()!=after.getFechaaut() && (before.getFechaaut()==null || after.getFechaaut()==null)){
            temp+="fechaaut = ?, ";
            lista.add(after.getFechaaut());
        }
        if(before.getHoraaut()!=null && !before.getHoraaut().equals(after.getHoraaut())){
            temp+="horaaut = ?, ";
            lista.add(after.getHoraaut());
        }else if(before.getHoraaut()!=after.getHoraaut() && (before.getHoraaut()==null || after.getHoraaut()==null)){
            temp+="horaaut = ?, ";
            lista.add(after.getHoraaut());
        }
        if(before.getTipo()!= after.getTipo() ){
            temp+="tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(  !(before.getIdoficinasolicitud().equals(after.getIdoficinasolicitud())) ){
            temp+="idoficinasolicitud = ?, ";
            lista.add(after.getIdoficinasolicitud());
        }
        if(before.getIdtipocomprobante()!= after.getIdtipocomprobante() ){
            temp+="idtipocomprobante = ?, ";
            lista.add(after.getIdtipocomprobante());
        }
        if(before.getIdconceptoabono()!= after.getIdconceptoabono() ){
            temp+="idconceptoabono = ?, ";
            lista.add(after.getIdconceptoabono());
        }
        if(  !(before.getNosucursal().equals(after.getNosucursal())) ){
            temp+="nosucursal = ?, ";
            lista.add(after.getNosucursal());
        }
        if(  !(before.getObservaciones().equals(after.getObservaciones())) ){
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdsolicitudsucursal()!= after.getIdsolicitudsucursal() ){
            temp+="idsolicitudsucursal = ?, ";
            lista.add(after.getIdsolicitudsucursal());
        }
        if(  !(before.getIdoficinaalta().equals(after.getIdoficinaalta())) ){
            temp+="idoficinaalta = ?, ";
            lista.add(after.getIdoficinaalta());
        }
        if(before.getConfirmacionmanual()!= after.getConfirmacionmanual() ){
            temp+="confirmacionmanual = ?, ";
            lista.add(after.getConfirmacionmanual());
        }
        if(  !(before.getNocuenta().equals(after.getNocuenta())) ){
            temp+="nocuenta = ?, ";
            lista.add(after.getNocuenta());
        }
        if(before.getIdpersonalmodpoliza()!= after.getIdpersonalmodpoliza() ){
            temp+="idpersonalmodpoliza = ?, ";
            lista.add(after.getIdpersonalmodpoliza());
        }
        if(before.getFechamodpoliza()!=null && !before.getFechamodpoliza().equals(after.getFechamodpoliza())){
            temp+="fechamodpoliza = ?, ";
            lista.add(after.getFechamodpoliza());
        }else if(before.getFechamodpoliza()!=after.getFechamodpoliza() && (before.getFechamodpoliza()==null || after.getFechamodpoliza()==null)){
            temp+="fechamodpoliza = ?, ";
            lista.add(after.getFechamodpoliza());
        }
        if(before.getHoramodpoliza()!=null && !before.getHoramodpoliza().equals(after.getHoramodpoliza())){
            temp+="horamodpoliza = ?, ";
            lista.add(after.getHoramodpoliza());
        }else if(before.getHoramodpoliza()!=after.getHoramodpoliza() && (before.getHoramodpoliza()==null || after.getHoramodpoliza()==null)){
            temp+="horamodpoliza = ?, ";
            lista.add(after.getHoramodpoliza());
        }
        if(before.getIdoperador()!= after.getIdoperador() ){
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getId_identificadormovimiento()!= after.getId_identificadormovimiento() ){
            temp+="id_identificadormovimiento = ?, ";
            lista.add(after.getId_identificadormovimiento());
        }
        if(  !(before.getCentrocosto().equals(after.getCentrocosto())) ){
            temp+="centrocosto = ?, ";
            lista.add(after.getCentrocosto());
        }
        if(  !(before.getCentrobeneficio().equals(after.getCentrobeneficio())) ){
            temp+="centrobeneficio = ?, ";
            lista.add(after.getCentrobeneficio());
        }
        if( before.getTipoCuenta() != after.getTipoCuenta() ){
            temp+="tipoCuenta = ?, ";
            lista.add(after.getTipoCuenta());
        }

        // Comparing against the bare prefix tells whether any column was added; if none were, the
        // method returns "".
        if(!temp.equals("UPDATE bancos.solicituddeposito SET ")){
            // Removes the trailing ", " after the last column. Example: with only status changed
            // to 2 and id 7, the result is "... SET status = ? WHERE idsolicitud = ?" with values
            // [2, 7] inlined.
            temp = temp.substring(0,temp.length()-2);
            temp+=" WHERE idsolicitud = ?";
			lista.add(after.getIdsolicitud() );
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }else{
            // No differences means edit leaves lastQuery empty even though the full UPDATE ran.
            return "";
        }
    }

}
