/*
 * Reads and writes rows of talones.compraguiasprepagadas through JDBC, mapping each row to a
 * Compraguiasprepagadassucursal entity. Every public operation opens its own connection from
 * persistencia for the injected server name and binds parameters through PreparedParams or
 * setObject. Each closes its result set, statement and connection in a finally block. Before
 * executing, most methods store a rendered copy of their SQL with values in lastQuery, which goes
 * to the error log and which callers can read afterwards; edit then replaces it with a statement
 * listing only the changed columns. Failures are logged and returned as -1 or null rather than
 * thrown, and joined queries chain through getMapFromRS, which passes one shared result set on to
 * the DAO of each further join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Compraguiasprepagadassucursal;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract, so the join chain can call getMapFromRS on it through the
 * raw GenericDao type, the same way this class calls other DAOs.
 */
public class CompraguiasprepagadassucursalDao implements GenericDao<Compraguiasprepagadassucursal>{

    /**
     * Source of connections; each method asks it for a fresh one and closes that connection
     * itself, so no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Bound through the Server23 injection name and passed unchanged to every persistencia.connect
     * call in this class.
     */
    protected String server;
    /**
     * Rendered text of the latest statement with its values filled in, or empty. It is
     * per-instance state, so concurrent calls on one instance overwrite each other's value. Every
     * method except getCurrentDate clears it first, so a failure before binding leaves it empty.
     */
    protected String lastQuery = "";
    
    /**
     * Default base for getCount(cb); criteria text is appended to it under the same rules as for
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.compraguiasprepagadas";
    /**
     * Base for findBy(cb); criteria are appended directly after it, with or without a WHERE
     * depending on whether the criteria carries values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.compraguiasprepagadas";
    private static final String FIND_BY_ID = "SELECT * FROM talones.compraguiasprepagadas WHERE idcompra = ? ";
    /**
     * There is no column list, so the 27 placeholders match the table's columns in their declared
     * order. create must therefore bind values in exactly that order, and any change to the
     * table's column order or count changes what each value lands in.
     */
    private static final String INSERT = "INSERT INTO talones.compraguiasprepagadas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.compraguiasprepagadas WHERE idcompra = ? ";
    /**
     * 26 SET placeholders followed by the key placeholder; edit binds them in this order and adds
     * idcompra last.
     */
    private static final String UPDATE = "UPDATE talones.compraguiasprepagadas SET idcotizacion = ?, idcliente = ?, foliocompra = ?, folioguiaprepagada = ?, totalguias = ?, totalguiasutilizadas = ?, pesomercancia = ?, preciounitario = ?, importe = ?, idtransaccion = ?, numerotarjeta = ?, banco = ?, codigoautorizacion = ?, fechacompra = ?, horacompra = ?, idfactura = ?, fechafactura = ?, idpoliza = ?, estatus = ?, fechavigencia = ?, iva = ?, total = ?, tipotarjeta = ?, idrespuestasecure = ?, idrespuestapayworks = ?, retencioniva = ? WHERE idcompra = ?";
    
    /**
     * Guice supplies both arguments; no connection is opened here, only inside each operation.
     */
    @Inject
    public CompraguiasprepagadassucursalDao(Persistencia persistencia,@Named("Server23")String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the text left by the latest call on this instance. After a successful edit this is
     * the reduced statement from getShortUpdate, or an empty string when no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts o as a new row, including its own idcompra, so the caller must supply the key. The
     * result is the row count from executeUpdate (1 for the single inserted row), not a generated
     * key; -1 means a SQLException was logged.
     */
    @Override
    public long create(Compraguiasprepagadassucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Opened before the try; the finally below closes it on every exit path, including the
        // error return.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
                            // i runs from 1 to 27; each set call uses it and then advances it, so
                            // adding or removing a line shifts every later parameter.
                            int i = 1;
                            pp.setInt(i++,o.getIdcompra());
                            pp.setInt(i++,o.getIdcotizacion());
                            pp.setInt(i++,o.getIdcliente());
                            pp.setString(i++,o.getFoliocompra());
                            pp.setString(i++,o.getFolioguiaprepagada());
                            pp.setInt(i++,o.getTotalguias());
                            pp.setInt(i++,o.getTotalguiasutilizadas());
                            pp.setDouble(i++,o.getPesomercancia());
                            pp.setDouble(i++,o.getPreciounitario());
                            pp.setDouble(i++,o.getImporte());
                            pp.setString(i++,o.getIdtransaccion());
                            pp.setString(i++,o.getNumerotarjeta());
                            pp.setString(i++,o.getBanco());
                            pp.setString(i++,o.getCodigoautorizacion());
                            // Each java.util.Date from the entity is rebuilt as a java.sql.Date
                            // from its millisecond value, keeping the instant but giving JDBC the
                            // SQL type; a null date is passed on as null.
                            pp.setDate(i++,o.getFechacompra()!=null?new java.sql.Date(o.getFechacompra().getTime()):null);
                            // Same conversion for the time-of-day column, using java.sql.Time.
                            pp.setTime(i++,o.getHoracompra()!=null?new java.sql.Time(o.getHoracompra().getTime()):null);
                            pp.setInt(i++,o.getIdfactura());
                            pp.setDate(i++,o.getFechafactura()!=null?new java.sql.Date(o.getFechafactura().getTime()):null);
                            pp.setInt(i++,o.getIdpoliza());
                            pp.setInt(i++,o.getEstatus());
                            pp.setDate(i++,o.getFechavigencia()!=null?new java.sql.Date(o.getFechavigencia().getTime()):null);
                            pp.setDouble(i++,o.getIva());
                            pp.setDouble(i++,o.getTotal());
                            pp.setInt(i++,o.getTipotarjeta());
                            pp.setInt(i++,o.getIdrespuestasecure());
                            pp.setInt(i++,o.getIdrespuestapayworks());
                            pp.setDouble(i++,o.getRetencioniva());
            // Rendered before executing, so the log written in the catch shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            // The log receives the rendered statement and the current stack; the exception is then
            // swallowed and callers only see -1.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Overwrites every non-key column of the row whose idcompra matches obj. It first loads the
     * current row with find, on a separate connection, so the change set can be computed after the
     * update. When no row matches, nothing is executed and -1 is returned.
     */
    @Override
    public int edit(Compraguiasprepagadassucursal obj) {
        lastQuery = "";
        // find resets lastQuery and leaves its own SELECT there; edit overwrites it below.
        Compraguiasprepagadassucursal original = find(obj);
        if(original!=null){
            Compraguiasprepagadassucursal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                            int i = 1;
                            pp.setInt(i++,o.getIdcotizacion());
                            pp.setInt(i++,o.getIdcliente());
                            pp.setString(i++,o.getFoliocompra());
                            pp.setString(i++,o.getFolioguiaprepagada());
                            pp.setInt(i++,o.getTotalguias());
                            pp.setInt(i++,o.getTotalguiasutilizadas());
                            pp.setDouble(i++,o.getPesomercancia());
                            pp.setDouble(i++,o.getPreciounitario());
                            pp.setDouble(i++,o.getImporte());
                            pp.setString(i++,o.getIdtransaccion());
                            pp.setString(i++,o.getNumerotarjeta());
                            pp.setString(i++,o.getBanco());
                            pp.setString(i++,o.getCodigoautorizacion());
                            pp.setDate(i++,o.getFechacompra()!=null?new java.sql.Date(o.getFechacompra().getTime()):null);
                            pp.setTime(i++,o.getHoracompra()!=null?new java.sql.Time(o.getHoracompra().getTime()):null);
                            pp.setInt(i++,o.getIdfactura());
                            pp.setDate(i++,o.getFechafactura()!=null?new java.sql.Date(o.getFechafactura().getTime()):null);
                            pp.setInt(i++,o.getIdpoliza());
                            pp.setInt(i++,o.getEstatus());
                            pp.setDate(i++,o.getFechavigencia()!=null?new java.sql.Date(o.getFechavigencia().getTime()):null);
                            pp.setDouble(i++,o.getIva());
                            pp.setDouble(i++,o.getTotal());
                            pp.setInt(i++,o.getTipotarjeta());
                            pp.setInt(i++,o.getIdrespuestasecure());
                            pp.setInt(i++,o.getIdrespuestapayworks());
                            pp.setDouble(i++,o.getRetencioniva());
                // The key goes last, matching the WHERE placeholder that follows the 26 SET
                // columns.
                pp.setInt(i++,o.getIdcompra());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate returns the affected row count: 1 when the row is updated, 0 if
                // the row disappeared between find and this update.
                int key = ps.executeUpdate();
                if(key>=0){
                    // On success lastQuery becomes a statement with only the changed columns. For
                    // example, changing only estatus from 1 to 2 leaves an UPDATE that sets just
                    // estatus, filled in by DBUtils, while an edit that changes nothing leaves an
                    // empty string.
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idcompra only; all other fields of o are ignored. Returns the deleted row count,
     * so 0 means no such row and -1 a logged SQLException.
     */
    @Override
    public int remove(Compraguiasprepagadassucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by o's idcompra and returns a new entity built from it, not o itself. The
     * result is null both when no row matches and on a logged SQLException, so callers cannot tell
     * those two cases apart from the return value alone.
     */
    @Override
    public Compraguiasprepagadassucursal find(Compraguiasprepagadassucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; any further rows are ignored.
            if(!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally narrowed by cb, and turns each row into a
     * ModelMap holding one entity per join alias. A null jb returns an empty list without touching
     * the database. Any exception, including those raised inside the join chain, is logged and
     * yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            try{
                // Three shapes: with no criteria, jb runs alone; criteria without values is
                // appended as is, so it must carry its own keywords; criteria with values is
                // joined with WHERE and its placeholders are bound in list order.
                if(cb==null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        // setObject lets the driver choose the SQL type from each value's Java
                        // class; the number of placeholders in the criteria must equal the size of
                        // the list.
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                // Each row starts a fresh walk of the join list with index 1 and no current join,
                // so the first join's alias is used for this DAO's own entity.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm!=null){
                        list.add(mm);
                    }
                }
                return list;
                
            } catch (Exception ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Applies the same criteria rules as the join variant, but over FIND_BY_BASE, and maps rows by
     * plain column names with getEntityFromRS. A null cb selects every row; a logged SQLException
     * returns null rather than a partial list.
     */
    @Override
    public List<Compraguiasprepagadassucursal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Compraguiasprepagadassucursal o = null;
        List<Compraguiasprepagadassucursal> list = new ArrayList<Compraguiasprepagadassucursal>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            try{
                if(cb==null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                o = getEntityFromRS(rs);
                    // getEntityFromRS returns null only for a null result set, so in this loop
                    // every row becomes a list entry.
                    if(o!=null){
                        list.add(o);
                    }
                }
                return list;
                
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    /**
     * Delegates with null criteria, so it runs FIND_BY_BASE unfiltered and returns every row, or
     * null on error.
     */
    @Override
    public List<Compraguiasprepagadassucursal> findAll() {
        return findBy(null);
    }

    /**
     * Counts rows using a caller-supplied base query, appending cb under the same three rules as
     * findBy. It reads the first column of the first row. It returns 0 when no row comes back and
     * -1 after a logged SQLException, so callers should check for -1 before treating the result as
     * a size.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            try{
                if(cb==null){
                    ps = conn.prepareStatement(query);
                }else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                
                int i = 1;
                if(cb!=null){
                    if(cb.getValuesList()!=null){
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }else{
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                // A plain COUNT(*) yields one row, but a custom query may return none, in which
                // case rows stays 0.
                if(rs.next()){
                    rows = rs.getInt(1);
                }
                return rows;
                
            } catch (SQLException ex) {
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
     * Uses GET_COUNT as the base, so the criteria apply to talones.compraguiasprepagadas.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows: with null criteria, GET_COUNT runs with no WHERE clause.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database clock, not
     * this JVM. Returns the java.sql.Timestamp as a java.util.Date, or null on failure. lastQuery
     * is neither cleared nor set here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    
    /**
     * Maps the row the cursor currently points at, so the caller must have advanced it with next()
     * beforehand. Columns are read by unqualified name, so their order in the result does not
     * matter. JDBC getters turn SQL NULL into 0 for the numeric fields and null for strings and
     * dates.
     */
    @Override
    public Compraguiasprepagadassucursal getEntityFromRS(ResultSet rs) throws SQLException {
        Compraguiasprepagadassucursal o = null;
        if(rs!=null){
            o = new Compraguiasprepagadassucursal();
            o.setIdcompra(rs.getInt("idcompra"));
            o.setIdcotizacion(rs.getInt("idcotizacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFoliocompra(rs.getString("foliocompra"));
            o.setFolioguiaprepagada(rs.getString("folioguiaprepagada"));
            o.setTotalguias(rs.getInt("totalguias"));
            o.setTotalguiasutilizadas(rs.getInt("totalguiasutilizadas"));
            o.setPesomercancia(rs.getDouble("pesomercancia"));
            o.setPreciounitario(rs.getDouble("preciounitario"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdtransaccion(rs.getString("idtransaccion"));
            o.setNumerotarjeta(rs.getString("numerotarjeta"));
            o.setBanco(rs.getString("banco"));
            o.setCodigoautorizacion(rs.getString("codigoautorizacion"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setHoracompra(rs.getTime("horacompra"));
            o.setIdfactura(rs.getInt("idfactura"));
            o.setFechafactura(rs.getDate("fechafactura"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechavigencia(rs.getDate("fechavigencia"));
            o.setIva(rs.getDouble("iva"));
            o.setTotal(rs.getDouble("total"));
            o.setTipotarjeta(rs.getInt("tipotarjeta"));
            o.setIdrespuestasecure(rs.getInt("idrespuestasecure"));
            o.setIdrespuestapayworks(rs.getInt("idrespuestapayworks"));
            o.setRetencioniva(rs.getDouble("retencioniva"));
            return o;
        } else {
            return null;
        }
    }
    
     /**
      * Builds one link of a join chain from a single row. It takes the alias of actual, or of the
      * next join when actual is null, and reads the 27 columns as alias.column. If joins remain,
      * it gets that join's DAO from the injector and recurses with the same iterator; the
      * innermost call creates the ModelMap and each level adds its entity on the way back.
      * Example: with joins aliased a and b and index 1, this DAO reads a.* and passes index 28 on
      * to b's DAO.
      */
     @Override
     public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Compraguiasprepagadassucursal o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Compraguiasprepagadassucursal();
            // index counts the 27 columns this entity consumes and is handed to the next DAO; the
            // reads themselves go by alias-qualified name, not by this index.
            o.setIdcompra(rs.getInt(alias + ".idcompra"));                                      index++;
            o.setIdcotizacion(rs.getInt(alias + ".idcotizacion"));                              index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));                                    index++;
            o.setFoliocompra(rs.getString(alias + ".foliocompra"));                          index++;
            o.setFolioguiaprepagada(rs.getString(alias + ".folioguiaprepagada"));            index++;
            o.setTotalguias(rs.getInt(alias + ".totalguias"));                                  index++;
            o.setTotalguiasutilizadas(rs.getInt(alias + ".totalguiasutilizadas"));              index++;
            o.setPesomercancia(rs.getDouble(alias + ".pesomercancia"));                      index++;
            o.setPreciounitario(rs.getDouble(alias + ".preciounitario"));                    index++;
            o.setImporte(rs.getDouble(alias + ".importe"));                                  index++;
            o.setIdtransaccion(rs.getString(alias + ".idtransaccion"));                      index++;
            o.setNumerotarjeta(rs.getString(alias + ".numerotarjeta"));                      index++;
            o.setBanco(rs.getString(alias + ".banco"));                                      index++;
            o.setCodigoautorizacion(rs.getString(alias + ".codigoautorizacion"));            index++;
            o.setFechacompra((java.util.Date) rs.getDate(alias + ".fechacompra"));                    index++;
            o.setHoracompra(rs.getTime(alias + ".horacompra"));                                index++;
            o.setIdfactura(rs.getInt(alias + ".idfactura"));                                    index++;
            o.setFechafactura((java.util.Date) rs.getDate(alias + ".fechafactura"));                  index++;
            o.setIdpoliza(rs.getInt(alias + ".idpoliza"));                                      index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));                                        index++;
            o.setFechavigencia((java.util.Date) rs.getDate(alias + ".fechavigencia"));                index++;
            o.setIva(rs.getDouble(alias + ".iva"));                                          index++;
            o.setTotal(rs.getDouble(alias + ".total"));                                      index++;
            o.setTipotarjeta(rs.getInt(alias + ".tipotarjeta"));                                index++;
            o.setIdrespuestasecure(rs.getInt(alias + ".idrespuestasecure"));                    index++;
            o.setIdrespuestapayworks(rs.getInt(alias + ".idrespuestapayworks"));                index++;
            o.setRetencioniva(rs.getDouble(alias + ".retencioniva"));                        index++;
            
            // The iterator is shared across the recursion, so each level consumes one join and the
            // next DAO continues where this one stopped.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This RuntimeException propagates up to findBy's catch, which logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // Uses the raw GenericDao type because the joined entity's class is known only
                    // at run time, through j.getDao().
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                // Last join reached: an empty map is created here and filled by each caller as the
                // recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursion returns, so entities from deeper joins are already in the
            // map.
            mc.addModel(alias, o);
        }
        return mc;
    }
     
     // Builds an UPDATE statement holding only the columns that differ between both records
     private String getShortUpdate(Compraguiasprepagadassucursal before, Compraguiasprepagadassucursal after) throws SQLException{
            // lista collects values in the same order the placeholders are appended, with the key
            // last, so DBUtils can fill them by position. The result is used only as text for
            // lastQuery; nothing here is executed.
            ArrayList<Object> lista = new ArrayList<Object>();
            String temp = "UPDATE talones.compraguiasprepagadas SET ";
                                        // When called from edit, both records carry the same id,
                                        // because the original was loaded by that id, so this
                                        // column is not listed.
                                        if(before.getIdcompra()!=after.getIdcompra()){
                                            temp += "idcompra = ?, ";
                                            lista.add(after.getIdcompra());
                                        }
                                        if(before.getIdcotizacion()!=after.getIdcotizacion()){
                                            temp += "idcotizacion = ?, ";
                                            lista.add(after.getIdcotizacion());
                                        }
                                        if(before.getIdcliente()!=after.getIdcliente()){
                                            temp += "idcliente = ?, ";
                                            lista.add(after.getIdcliente());
                                        }
                                        // Strings are compared with Objects.equals, so a null on
                                        // either side counts as a change without throwing.
                                        if(!Objects.equals(before.getFoliocompra(), after.getFoliocompra())){
                                            temp += "foliocompra = ?, ";
                                            lista.add(after.getFoliocompra());
                                        }
                                        if(!Objects.equals(before.getFolioguiaprepagada(), after.getFolioguiaprepagada())){
                                            temp += "folioguiaprepagada = ?, ";
                                            lista.add(after.getFolioguiaprepagada());
                                        }
                                        if(before.getTotalguias()!=after.getTotalguias()){
                                            temp += "totalguias = ?, ";
                                            lista.add(after.getTotalguias());
                                        }
                                        if(before.getTotalguiasutilizadas()!=after.getTotalguiasutilizadas()){
                                            temp += "totalguiasutilizadas = ?, ";
                                            lista.add(after.getTotalguiasutilizadas());
                                        }
                                        // Doubles are compared exactly with !=, so any difference,
                                        // however small, lists the column.
                                        if(before.getPesomercancia()!=after.getPesomercancia()){
                                            temp += "pesomercancia = ?, ";
                                            lista.add(after.getPesomercancia());
                                        }
                                        if(before.getPreciounitario()!=after.getPreciounitario()){
                                            temp += "preciounitario = ?, ";
                                            lista.add(after.getPreciounitario());
                                        }
                                        if(before.getImporte()!=after.getImporte()){
                                            temp += "importe = ?, ";
                                            lista.add(after.getImporte());
                                        }
                                        if(!Objects.equals(before.getIdtransaccion(), after.getIdtransaccion())){
                                            temp += "idtransaccion = ?, ";
                                            lista.add(after.getIdtransaccion());
                                        }
                                        if(!Objects.equals(before.getNumerotarjeta(), after.getNumerotarjeta())){
                                            temp += "numerotarjeta = ?, ";
                                            lista.add(after.getNumerotarjeta());
                                        }
                                        if(!Objects.equals(before.getBanco(), after.getBanco())){
                                            temp += "banco = ?, ";
                                            lista.add(after.getBanco());
                                        }
                                        if(!Objects.equals(before.getCodigoautorizacion(), after.getCodigoautorizacion())){
                                            temp += "codigoautorizacion = ?, ";
                                            lista.add(after.getCodigoautorizacion());
                                        }
                                    // Dates use two branches. The first fires when the old value
                                    // exists and differs, including when the new value is null.
                                    // The else-if catches a null old value replaced by a date. Two
                                    // nulls, or equal dates, add nothing.
                                    if(before.getFechacompra()!=null && !before.getFechacompra().equals(after.getFechacompra())){
                                            temp += "fechacompra = ?, ";
                                            lista.add(after.getFechacompra());
                                        }else if(before.getFechacompra()!=after.getFechacompra() && (before.getFechacompra()==null || after.getFechacompra()==null)){
                                            temp += "fechacompra = ?, ";
                                            lista.add(after.getFechacompra());
                                        }
                                    if(before.getHoracompra()!=null && !before.getHoracompra().equals(after.getHoracompra())){
                                            temp += "horacompra = ?, ";
                                            lista.add(after.getHoracompra());
                                        }else if(before.getHoracompra()!=after.getHoracompra() && (before.getHoracompra()==null || after.getHoracompra()==null)){
                                            temp += "horacompra = ?, ";
                                            lista.add(after.getHoracompra());
                                        }
                                        if(before.getIdfactura()!=after.getIdfactura()){
                                            temp += "idfactura = ?, ";
                                            lista.add(after.getIdfactura());
                                        }
                                    if(before.getFechafactura()!=null && !before.getFechafactura().equals(after.getFechafactura())){
                                            temp += "fechafactura = ?, ";
                                            lista.add(after.getFechafactura());
                                        }else if(before.getFechafactura()!=after.getFechafactura() && (before.getFechafactura()==null || after.getFechafactura()==null)){
                                            temp += "fechafactura = ?, ";
                                            lista.add(after.getFechafactura());
                                        }
                                        if(before.getIdpoliza()!=after.getIdpoliza()){
                                            temp += "idpoliza = ?, ";
                                            lista.add(after.getIdpoliza());
                                        }
                                        if(before.getEstatus()!=after.getEstatus()){
                                            temp += "estatus = ?, ";
                                            lista.add(after.getEstatus());
                                        }
                                    if(before.getFechavigencia()!=null && !before.getFechavigencia().equals(after.getFechavigencia())){
                                            temp += "fechavigencia = ?, ";
                                            lista.add(after.getFechavigencia());
                                        }else if(before.getFechavigencia()!=after.getFechavigencia() && (before.getFechavigencia()==null || after.getFechavigencia()==null)){
                                            temp += "fechavigencia = ?, ";
                                            lista.add(after.getFechavigencia());
                                        }
                                        if(before.getIva()!=after.getIva()){
                                            temp += "iva = ?, ";
                                            lista.add(after.getIva());
                                        }
                                        if(before.getTotal()!=after.getTotal()){
                                            temp += "total = ?, ";
                                            lista.add(after.getTotal());
                                        }
                                        if(before.getTipotarjeta()!=after.getTipotarjeta()){
                                            temp += "tipotarjeta = ?, ";
                                            lista.add(after.getTipotarjeta());
                                        }
                                        if(before.getIdrespuestasecure()!=after.getIdrespuestasecure()){
                                            temp += "idrespuestasecure = ?, ";
                                            lista.add(after.getIdrespuestasecure());
                                        }
                                        if(before.getIdrespuestapayworks()!=after.getIdrespuestapayworks()){
                                            temp += "idrespuestapayworks = ?, ";
                                            lista.add(after.getIdrespuestapayworks());
                                        }
                                        if(before.getRetencioniva()!=after.getRetencioniva()){
                                            temp += "retencioniva = ?, ";
                                            lista.add(after.getRetencioniva());
                                        }
                            // If any column was listed, temp has grown past the bare prefix. For
                            // example, if only importe changed from 100.0 to 120.0, temp ends with
                            // "importe = ?, ". The trailing ", " is cut, " WHERE idcompra = ?" is
                            // appended, and lista becomes [120.0, idcompra].
                            if(!temp.equals("UPDATE talones.compraguiasprepagadas SET ")){
                                temp = temp.substring(0, temp.length()-2);
                                temp += " WHERE idcompra = ?";
                                lista.add(after.getIdcompra());
                                return DBUtils.getQueryFromprepareStatement(temp, lista);
                            }
        
            // No differences were found, so an empty string is returned, which edit stores in
            // lastQuery.
            return "";
        }
}
