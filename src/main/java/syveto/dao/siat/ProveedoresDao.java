/*
 * Maps rows of the siat.proveedores table to Proveedores objects and back, using plain JDBC
 * prepared statements on a connection that the injected Persistencia opens for one named server.
 * Each database method opens its own connection, binds parameters through PreparedParams, runs one
 * statement and closes the statement, result set and connection in a finally block. SQL errors
 * become a SEVERE log entry plus a sentinel result such as -1 or null. Plain selects are mapped by
 * getEntityFromRS, while join queries go through getMapFromRS, where each DAO in a join chain
 * reads its own columns and passes the row to the next DAO. Most calls reset lastQuery and then
 * fill it with a rendering of their statement, and edit replaces that text with an update listing
 * only the changed columns.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Proveedores;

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
 * Implements the GenericDao contract for Proveedores; an instance holds only the connection
 * source, the server name and the text of the last rendered query, never a cached row.
 */
public class ProveedoresDao implements GenericDao<Proveedores>{
    /**
     * Source of JDBC connections; connect is called with server at the start of every database
     * method, and that connection is closed again in the same method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call; it is fixed at construction from
     * the Guice binding named Server205.
     */
    protected String server;
    /**
     * Rendering of the most recent statement with its values filled in, passed to the SEVERE log
     * entries as context; it belongs to the instance, so after several calls on one DAO it shows
     * whichever call wrote it last.
     */
    protected String lastQuery = "";

    /**
     * Default counting query used by getCount(cb) and getCount(); getCount appends criteria text
     * after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.proveedores";
    /**
     * Base select for findBy(cb); a WHERE clause built from the criteria is appended only when the
     * criteria carry bound values.
     */
    private static final String FIND_BY_BASE =  "SELECT * FROM siat.proveedores";
    /**
     * Lookup by primary key, used by find and so also by edit to load the stored row before
     * updating.
     */
    private static final String FIND_BY_ID =    
        "SELECT * FROM siat.proveedores WHERE idproveedor = ? ";
    /**
     * Positional insert with no column list, so the values bound in create must follow the table's
     * column order exactly; create binds 41 values, idproveedor first and essocio last.
     */
    private static final String INSERT = 
        "INSERT INTO siat.proveedores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes at most the rows matching one key; remove binds only idproveedor.
     */
    private static final String DELETE = 
        "DELETE FROM siat.proveedores WHERE idproveedor = ? ";
    /**
     * Writes every column except the key; idproveedor is the final parameter, so edit binds 40
     * column values and then the id, 41 in all.
     */
    private static final String UPDATE =
        "UPDATE siat.proveedores SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel1 = ?, nextel = ?, estatus = ?, esnacional = ?, dependencia = ?, diascredito = ?, ultimacompra = ?, ultimopago = ?, limitecom = ?, limitecred = ?, cargos = ?, abonos = ?, e_mail = ?, web = ?, tipoprov = ?, porc_iva = ?, porc_retencion = ?, fechanacimiento = ?, curp = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta = ?, observaciones = ?, tipocambio = ?, controltipocambio = ?, idtipoproveedor = ?, essocio = ? WHERE idproveedor = ?";

    /**
     * Guice constructor injection; the server string comes from the binding named Server205, so
     * injected instances talk to the server bound under that name.
     */
    @Inject
    public ProveedoresDao(Persistencia persistencia, @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns what the latest call recorded: empty if it failed before rendering, and after edit
     * either the reduced update text or an empty string when no field differed.
     */
    public String getLastQuery(){ return lastQuery; }

    /**
     * Binds the entity's fields in table-column order and runs the insert. The result is the row
     * count from executeUpdate (1 for one inserted row) rather than a generated key, and -1 after
     * an SQLException.
     */
    @Override
    public long create(Proveedores proveedor) {
        // Cleared first so that a failure before rendering does not leave text from an earlier
        // call in the log.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call gets its own connection from persistencia; nothing is shared between calls
        // apart from lastQuery.
        Connection conn = persistencia.connect(server);
        try{
            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i is the 1-based JDBC parameter index; each post-increment moves to the next
            // placeholder, so adding or removing one setter shifts every later value by one
            // column.
            int i = 1;
            // The key is taken from the caller's object and bound first; this insert does not
            // generate it.
            pp.setInt(i++, proveedor.getIdproveedor());
            pp.setString(i++, proveedor.getRfc());
            pp.setString(i++, proveedor.getRazonsocial());
            pp.setString(i++, proveedor.getApepaterno());
            pp.setString(i++, proveedor.getApematerno());
            pp.setString(i++, proveedor.getNombre());
            pp.setString(i++, proveedor.getCalle());
            pp.setString(i++, proveedor.getNoexterior());
            pp.setString(i++, proveedor.getNointerior());
            pp.setString(i++, proveedor.getColonia());
            pp.setString(i++, proveedor.getDelegacion());
            pp.setString(i++, proveedor.getCp());
            pp.setInt(i++, proveedor.getIdciudad());
            pp.setString(i++, proveedor.getTel1());
            pp.setString(i++, proveedor.getNextel());
            pp.setInt(i++, proveedor.getEstatus());
            pp.setInt(i++, proveedor.getEsnacional());
            pp.setInt(i++, proveedor.getDependencia());
            pp.setInt(i++, proveedor.getDiascredito());
            // Nullable dates are converted from java.util.Date to java.sql.Date through their
            // epoch milliseconds; a null date is bound as SQL null instead of failing on getTime.
            pp.setDate(i++, (proveedor.getUltimacompra() != null)? new java.sql.Date(proveedor.getUltimacompra().getTime()) : null);
            pp.setDate(i++, (proveedor.getUltimopago() != null)? new java.sql.Date(proveedor.getUltimopago().getTime()) : null);
            pp.setDouble(i++, proveedor.getLimitecom());
            pp.setDouble(i++, proveedor.getLimitecred());
            pp.setDouble(i++, proveedor.getCargos());
            pp.setDouble(i++, proveedor.getAbonos());
            pp.setString(i++, proveedor.getE_mail());
            pp.setString(i++, proveedor.getWeb());
            pp.setInt(i++, proveedor.getTipoprov());
            pp.setDouble(i++, proveedor.getPorc_iva());
            pp.setDouble(i++, proveedor.getPorc_retencion());
            pp.setDate(i++, (proveedor.getFechanacimiento() != null)? new java.sql.Date(proveedor.getFechanacimiento().getTime()) : null);
            pp.setString(i++, proveedor.getCurp());
            pp.setInt(i++, proveedor.getIdpersonal());
            pp.setDate(i++, (proveedor.getFecha() != null)? new java.sql.Date(proveedor.getFecha().getTime()) : null);
            // hora is bound as java.sql.Time built from the same millisecond value, and a null
            // hora is bound as null.
            pp.setTime(i++, (proveedor.getHora() != null)? new java.sql.Time(proveedor.getHora().getTime()) : null);
            pp.setString(i++, proveedor.getCuenta());
            pp.setString(i++, proveedor.getObservaciones());
            pp.setDouble(i++, proveedor.getTipocambio());
            pp.setInt(i++, proveedor.getControltipocambio());
            pp.setInt(i++, proveedor.getIdtipoproveedor());
            pp.setInt(i++, proveedor.getEssocio());

            // Rendered before executing so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, which becomes the return value.
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            // Logged at SEVERE with the rendered query and the current stack; the caller only sees
            // -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the stored row that has the key of obj. It first loads the stored version through
     * find, which opens its own connection and resets lastQuery. It returns -1 without updating
     * when no row has that key or the lookup failed, and otherwise returns the executeUpdate
     * count.
     */
    @Override
    public int edit(Proveedores obj) {
        lastQuery = "";
        
        // Loaded before the update so that getShortUpdate can later compare the old values with
        // the submitted ones.
        Proveedores original = find(obj);
        if (original != null){
            Proveedores proveedor = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, proveedor.getRfc());
                pp.setString(i++, proveedor.getRazonsocial());
                pp.setString(i++, proveedor.getApepaterno());
                pp.setString(i++, proveedor.getApematerno());
                pp.setString(i++, proveedor.getNombre());
                pp.setString(i++, proveedor.getCalle());
                pp.setString(i++, proveedor.getNoexterior());
                pp.setString(i++, proveedor.getNointerior());
                pp.setString(i++, proveedor.getColonia());
                pp.setString(i++, proveedor.getDelegacion());
                pp.setString(i++, proveedor.getCp());
                pp.setInt(i++, proveedor.getIdciudad());
                pp.setString(i++, proveedor.getTel1());
                pp.setString(i++, proveedor.getNextel());
                pp.setInt(i++, proveedor.getEstatus());
                pp.setInt(i++, proveedor.getEsnacional());
                pp.setInt(i++, proveedor.getDependencia());
                pp.setInt(i++, proveedor.getDiascredito());
                pp.setDate(i++, (proveedor.getUltimacompra() != null)? new java.sql.Date(proveedor.getUltimacompra().getTime()) : null);
                pp.setDate(i++, (proveedor.getUltimopago() != null)? new java.sql.Date(proveedor.getUltimopago().getTime()) : null);
                pp.setDouble(i++, proveedor.getLimitecom());
                pp.setDouble(i++, proveedor.getLimitecred());
                pp.setDouble(i++, proveedor.getCargos());
                pp.setDouble(i++, proveedor.getAbonos());
                pp.setString(i++, proveedor.getE_mail());
                pp.setString(i++, proveedor.getWeb());
                pp.setInt(i++, proveedor.getTipoprov());
                pp.setDouble(i++, proveedor.getPorc_iva());
                pp.setDouble(i++, proveedor.getPorc_retencion());
                pp.setDate(i++, (proveedor.getFechanacimiento() != null)? new java.sql.Date(proveedor.getFechanacimiento().getTime()) : null);
                pp.setString(i++, proveedor.getCurp());
                pp.setInt(i++, proveedor.getIdpersonal());
                pp.setDate(i++, (proveedor.getFecha() != null)? new java.sql.Date(proveedor.getFecha().getTime()) : null);
                pp.setTime(i++, (proveedor.getHora() != null)? new java.sql.Time(proveedor.getHora().getTime()) : null);
                pp.setString(i++, proveedor.getCuenta());
                pp.setString(i++, proveedor.getObservaciones());
                pp.setDouble(i++, proveedor.getTipocambio());
                pp.setInt(i++, proveedor.getControltipocambio());
                pp.setInt(i++, proveedor.getIdtipoproveedor());
                pp.setInt(i++, proveedor.getEssocio());
                // The key goes last to match the placeholder in the WHERE clause at the end of
                // UPDATE.
                pp.setInt(i++, proveedor.getIdproveedor());
    
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
    
                // executeUpdate reports zero or more rows, so any completed update swaps the full
                // rendering for the reduced one, even when 0 rows matched.
                if (key >= 0){
                    // Example: if only rfc and cp differ, lastQuery becomes the rendering of
                    // UPDATE siat.proveedores SET rfc = ?, cp = ? WHERE idproveedor = ? filled
                    // with the new rfc, the new cp and the id.
                    lastQuery = getShortUpdate(original, proveedor);
                }
                return key;
            } catch(SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            // A missing row, or a find that failed and returned null, is reported with the same -1
            // as an SQL error.
            return -1;
        }
    }

    /**
     * Deletes by idproveedor only, ignoring every other field of proveedor. It returns the deleted
     * row count, so 0 means no row had that key, and -1 after an SQLException.
     */
    @Override
    public int remove(Proveedores proveedor){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, proveedor.getIdproveedor());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the row whose key equals the probe's idproveedor and returns a new entity built
     * from it, or null. Only the local parameter variable is reassigned, so the caller's object
     * keeps its fields.
     */
    @Override
    public Proveedores find(Proveedores proveedor) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, proveedor.getIdproveedor());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same result as an SQL error, so callers cannot tell
            // the two apart from the return value.
            if(!rs.next())
                return null;
            proveedor = getEntityFromRS(rs);
            return proveedor;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs a join query whose SELECT and FROM text comes from jb.toString() and turns each row
     * into a ModelMap holding one model per join alias. A null jb returns an empty list without
     * opening a connection. Any Exception is logged and turned into null, including one thrown by
     * another DAO in the join chain.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // There are three shapes. Without criteria the join text runs alone. Criteria with
            // bound values get WHERE before getPreparedCriteria. Criteria without values have
            // their text appended directly, so that text must bring its own leading keyword and
            // spacing.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order to placeholders 1..n, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }

                    // lastQuery is only a rendering for logs and getLastQuery; the statement
                    // prepared above is what actually runs.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator for every row restarts the join chain at its first Join, and
                // index 1 is the first column; getMapFromRS consumes the iterator while passing
                // the row along the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Handles criteria the same way as the join variant but against FIND_BY_BASE, and maps each
     * row by column name with getEntityFromRS. A null cb returns every row, and an SQLException
     * returns null rather than an empty list.
     */
    @Override
    public List<Proveedores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Proveedores proveedor = null;
        List<Proveedores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // Example: criteria with values [5] and prepared text estatus = ? give SELECT * FROM
            // siat.proveedores WHERE estatus = ? with 5 bound at index 1.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                proveedor = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null result set, so every row read here
                // ends up in the list.
                if (proveedor != null) {
                    list.add(proveedor);
                }
            }
            return list;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE without any filter, returning every row or
     * null on error.
     */
    @Override
    public List<Proveedores> findAll(){ 
        return findBy(null); 
    }

    /**
     * Runs a counting query supplied by the caller, with optional criteria, and returns the
     * integer in the first column of the first row. It returns 0 when the query yields no row and
     * -1 on an SQL error. The query text is concatenated into the SQL as given, while criteria
     * values are bound as parameters.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
    
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // Only the first row is read; a COUNT(*) query without grouping returns exactly one.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts proveedores rows matching the criteria using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row, since null criteria leaves GET_COUNT unfiltered.
     */
    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp so callers get the server's clock rather than
     * the JVM's. It returns null when no row comes back or on an SQL error. It neither resets nor
     * sets lastQuery and logs the fixed query text instead.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            
            // Timestamp extends java.util.Date, so the value is returned without conversion and
            // keeps its sub-millisecond part in the Timestamp object.
            java.util.Date currentDate = rs.getTimestamp(1);
            return currentDate;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Reads the current row of rs by unqualified column name into a new Proveedores; the caller
     * must already have moved rs onto a row with next(). JDBC primitive getters return 0 for SQL
     * NULL, so numeric nulls become 0 while strings, dates and times stay null. It returns null
     * only when rs is null.
     */
    @Override
    public Proveedores getEntityFromRS(ResultSet rs) throws SQLException{
        Proveedores proveedor = null;
        if(rs != null) {
            proveedor = new Proveedores();
            proveedor.setIdproveedor(rs.getInt("idproveedor"));
            proveedor.setRfc(rs.getString("rfc"));
            proveedor.setRazonsocial(rs.getString("razonsocial"));
            proveedor.setApepaterno(rs.getString("apepaterno"));
            proveedor.setApematerno(rs.getString("apematerno"));
            proveedor.setNombre(rs.getString("nombre"));
            proveedor.setCalle(rs.getString("calle"));
            proveedor.setNoexterior(rs.getString("noexterior"));
            proveedor.setNointerior(rs.getString("nointerior"));
            proveedor.setColonia(rs.getString("colonia"));
            proveedor.setDelegacion(rs.getString("delegacion"));
            proveedor.setCp(rs.getString("cp"));
            proveedor.setIdciudad(rs.getInt("idciudad"));
            proveedor.setTel1(rs.getString("tel1"));
            proveedor.setNextel(rs.getString("nextel"));
            proveedor.setEstatus(rs.getInt("estatus"));
            proveedor.setEsnacional(rs.getInt("esnacional"));
            proveedor.setDependencia(rs.getInt("dependencia"));
            proveedor.setDiascredito(rs.getInt("diascredito"));
            proveedor.setUltimacompra(rs.getDate("ultimacompra"));
            proveedor.setUltimopago(rs.getDate("ultimopago"));
            proveedor.setLimitecom(rs.getDouble("limitecom"));
            proveedor.setLimitecred(rs.getDouble("limitecred"));
            proveedor.setCargos(rs.getDouble("cargos"));
            proveedor.setAbonos(rs.getDouble("abonos"));
            proveedor.setE_mail(rs.getString("e_mail"));
            proveedor.setWeb(rs.getString("web"));
            proveedor.setTipoprov(rs.getInt("tipoprov"));
            proveedor.setPorc_iva(rs.getDouble("porc_iva"));
            proveedor.setPorc_retencion(rs.getDouble("porc_retencion"));
            proveedor.setFechanacimiento(rs.getDate("fechanacimiento"));
            proveedor.setCurp(rs.getString("curp"));
            proveedor.setIdpersonal(rs.getInt("idpersonal"));
            proveedor.setFecha(rs.getDate("fecha"));
            proveedor.setHora(rs.getTime("hora"));
            proveedor.setCuenta(rs.getString("cuenta"));
            proveedor.setObservaciones(rs.getString("observaciones"));
            proveedor.setTipocambio(rs.getDouble("tipocambio"));
            proveedor.setControltipocambio(rs.getInt("controltipocambio"));
            proveedor.setIdtipoproveedor(rs.getInt("idtipoproveedor"));
            proveedor.setEssocio(rs.getInt("essocio"));
        } else {
            return null;
        }
        return proveedor;
    }

    /**
     * Maps one link of a join chain: it reads this table's columns qualified by the current alias,
     * hands the same row to the DAO of the next Join, and adds its own entity to the ModelMap that
     * comes back. The last DAO in the chain creates the empty map, so the map is filled from the
     * end of the chain backwards. It returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Proveedores proveedor = null;

        if(rs != null && join != null){
            String alias = null;
            // actual is set when an earlier DAO already took this Join from the iterator to find
            // this DAO; only the first link of a chain pulls its own Join here.
            if(actual != null){
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            proveedor = new Proveedores();
            
            // Columns are looked up by alias-qualified label, for example p.idproveedor for alias
            // p, so the join SQL must expose its columns under labels of that form.
            proveedor.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            // index counts the columns this DAO consumes and is not used for the lookups here; it
            // is passed on, so a chain starting at 1 hands 42 to the next DAO after these 41
            // columns.
            index++;
            proveedor.setRfc(rs.getString(alias + ".rfc"));
            index++;
            proveedor.setRazonsocial(rs.getString(alias + ".razonsocial"));
            index++;
            proveedor.setApepaterno(rs.getString(alias + ".apepaterno"));
            index++;
            proveedor.setApematerno(rs.getString(alias + ".apematerno"));
            index++;
            proveedor.setNombre(rs.getString(alias + ".nombre"));
            index++;
            proveedor.setCalle(rs.getString(alias + ".calle"));
            index++;
            proveedor.setNoexterior(rs.getString(alias + ".noexterior"));
            index++;
            proveedor.setNointerior(rs.getString(alias + ".nointerior"));
            index++;
            proveedor.setColonia(rs.getString(alias + ".colonia"));
            index++;
            proveedor.setDelegacion(rs.getString(alias + ".delegacion"));
            index++;
            proveedor.setCp(rs.getString(alias + ".cp"));
            index++;
            proveedor.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            proveedor.setTel1(rs.getString(alias + ".tel1"));
            index++;
            proveedor.setNextel(rs.getString(alias + ".nextel"));
            index++;
            proveedor.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            proveedor.setEsnacional(rs.getInt(alias + ".esnacional"));
            index++;
            proveedor.setDependencia(rs.getInt(alias + ".dependencia"));
            index++;
            proveedor.setDiascredito(rs.getInt(alias + ".diascredito"));
            index++;
            proveedor.setUltimacompra(rs.getDate(alias + ".ultimacompra"));
            index++;
            proveedor.setUltimopago(rs.getDate(alias + ".ultimopago"));
            index++;
            proveedor.setLimitecom(rs.getDouble(alias + ".limitecom"));
            index++;
            proveedor.setLimitecred(rs.getDouble(alias + ".limitecred"));
            index++;
            proveedor.setCargos(rs.getDouble(alias + ".cargos"));
            index++;
            proveedor.setAbonos(rs.getDouble(alias + ".abonos"));
            index++;
            proveedor.setE_mail(rs.getString(alias + ".e_mail"));
            index++;
            proveedor.setWeb(rs.getString(alias + ".web"));
            index++;
            proveedor.setTipoprov(rs.getInt(alias + ".tipoprov"));
            index++;
            proveedor.setPorc_iva(rs.getDouble(alias + ".porc_iva"));
            index++;
            proveedor.setPorc_retencion(rs.getDouble(alias + ".porc_retencion"));
            index++;
            proveedor.setFechanacimiento(rs.getDate(alias + ".fechanacimiento"));
            index++;
            proveedor.setCurp(rs.getString(alias + ".curp"));
            index++;
            proveedor.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            proveedor.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            proveedor.setHora(rs.getTime(alias + ".hora"));
            index++;
            proveedor.setCuenta(rs.getString(alias + ".cuenta"));
            index++;
            proveedor.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            proveedor.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            proveedor.setControltipocambio(rs.getInt(alias + ".controltipocambio"));
            index++;
            proveedor.setIdtipoproveedor(rs.getInt(alias + ".idtipoproveedor"));
            index++;
            proveedor.setEssocio(rs.getInt(alias + ".essocio"));
            index++;
            
    
            // The next Join names the DAO class for its table; that DAO comes from the Guice
            // injector and is called with the same row, the advanced index, the shared iterator
            // and the Join it now handles.
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class aborts the whole row's mapping with a
                // RuntimeException, which findBy catches and turns into a null result.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // End of the chain: this is the map to which every earlier link adds its model as
                // the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }

            // Added after the recursive call returns, so models from later links are already in
            // the map when this alias is stored.
            mc.addModel(alias,proveedor);
        }
        return mc;
    }

    /**
     * Builds the text of an update that sets only the columns whose values differ between before
     * (stored) and after (submitted), each taking after's value, and renders it with its
     * parameters through DBUtils. It returns an empty string when nothing differs. The text is
     * only used for lastQuery and is never executed here.
     */
    private String getShortUpdate(Proveedores before, Proveedores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.proveedores SET ";
        // Primitive int and double fields are compared by value with !=, while strings are
        // compared with equals called on before's value.
        if (before.getIdproveedor() != after.getIdproveedor()){
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (!before.getRfc().equals(after.getRfc())){
            temp += "rfc = ?, ";
            lista.add(after.getRfc());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())){
            temp += "razonsocial = ?, ";
            lista.add(after.getRazonsocial());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())){
            temp += "apepaterno = ?, ";
            lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())){
            temp += "apematerno = ?, ";
            lista.add(after.getApematerno());
        }
        if (!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())){
            temp += "calle = ?, ";
            lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())){
            temp += "noexterior = ?, ";
            lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())){
            temp += "nointerior = ?, ";
            lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())){
            temp += "colonia = ?, ";
            lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())){
            temp += "delegacion = ?, ";
            lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())){
            temp += "cp = ?, ";
            lista.add(after.getCp());
        }
        if (before.getIdciudad() != after.getIdciudad()){
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (!before.getTel1().equals(after.getTel1())){
            temp += "tel1 = ?, ";
            lista.add(after.getTel1());
        }
        if (!before.getNextel().equals(after.getNextel())){
            temp += "nextel = ?, ";
            lista.add(after.getNextel());
        }
        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEsnacional() != after.getEsnacional()){
            temp += "esnacional = ?, ";
            lista.add(after.getEsnacional());
        }
        if (before.getDependencia() != after.getDependencia()){
            temp += "dependencia = ?, ";
            lista.add(after.getDependencia());
        }
        if (before.getDiascredito() != after.getDiascredito()){
            temp += "diascredito = ?, ";
            lista.add(after.getDiascredito());
        }
        // Nullable dates use two branches. The first catches before set and different from after,
        // including after null. The second catches before null with after set, because the
        // references differ and one of them is null. When both are null, nothing is added.
        if (before.getUltimacompra() != null && !before.getUltimacompra().equals(after.getUltimacompra())){
            temp += "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        }else if (before.getUltimacompra() != after.getUltimacompra() && (before.getUltimacompra() == null || after.getUltimacompra() == null)){
            temp += "ultimacompra = ?, ";
            lista.add(after.getUltimacompra());
        }
        if (before.getUltimopago() != null && !before.getUltimopago().equals(after.getUltimopago())){
            temp += "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        }else if (before.getUltimopago() != after.getUltimopago() && (before.getUltimopago() == null || after.getUltimopago() == null)){
            temp += "ultimopago = ?, ";
            lista.add(after.getUltimopago());
        }
        if (before.getLimitecom() != after.getLimitecom()){
            temp += "limitecom = ?, ";
            lista.add(after.getLimitecom());
        }
        if (before.getLimitecred() != after.getLimitecred()){
            temp += "limitecred = ?, ";
            lista.add(after.getLimitecred());
        }
        if (before.getCargos() != after.getCargos()){
            temp += "cargos = ?, ";
            lista.add(after.getCargos());
        }
        if (before.getAbonos() != after.getAbonos()){
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }
        if (!before.getE_mail().equals(after.getE_mail())){
            temp += "e_mail = ?, ";
            lista.add(after.getE_mail());
        }
        if (!before.getWeb().equals(after.getWeb())){
            temp += "web = ?, ";
            lista.add(after.getWeb());
        }
        if (before.getTipoprov() != after.getTipoprov()){
            temp += "tipoprov = ?, ";
            lista.add(after.getTipoprov());
        }
        if (before.getPorc_iva() != after.getPorc_iva()){
            temp += "porc_iva = ?, ";
            lista.add(after.getPorc_iva());
        }
        if (before.getPorc_retencion() != after.getPorc_retencion()){
            temp += "porc_retencion = ?, ";
            lista.add(after.getPorc_retencion());
        }
        if (before.getFechanacimiento() != null && !before.getFechanacimiento().equals(after.getFechanacimiento())){
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }else if (before.getFechanacimiento() != after.getFechanacimiento() && (before.getFechanacimiento() == null || after.getFechanacimiento() == null)){
            temp += "fechanacimiento = ?, ";
            lista.add(after.getFechanacimiento());
        }
        if (!before.getCurp().equals(after.getCurp())){
            temp += "curp = ?, ";
            lista.add(after.getCurp());
        }
        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // fecha follows the same two-branch rule, so a date going from set to null or from null to
        // set is listed.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // hora uses the same rule on its Time values, comparing with equals when before is set.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getCuenta().equals(after.getCuenta())){
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getTipocambio() != after.getTipocambio()){
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if (before.getControltipocambio() != after.getControltipocambio()){
            temp += "controltipocambio = ?, ";
            lista.add(after.getControltipocambio());
        }
        if (before.getIdtipoproveedor() != after.getIdtipoproveedor()){
            temp += "idtipoproveedor = ?, ";
            lista.add(after.getIdtipoproveedor());
        }
        if (before.getEssocio() != after.getEssocio()){
            temp += "essocio = ?, ";
            lista.add(after.getEssocio());
        }
        // The SET list is non-empty only if some column differed; the substring removes the
        // trailing comma and space left by the last column.
        if (!temp.equals("UPDATE siat.proveedores SET ")){
            temp = temp.substring(0,  temp.length() - 2);
            temp += " WHERE idproveedor = ?";
            // Example: UPDATE siat.proveedores SET cp = ?,  with its trailing space becomes ...
            // SET cp = ? WHERE idproveedor = ?, with the key appended as the last value after the
            // new cp.
            lista.add(after.getIdproveedor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No difference yields an empty string, which edit then stores as lastQuery.
        return "";
    }
}
