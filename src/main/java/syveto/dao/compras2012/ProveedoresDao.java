/*
 * Reads and writes rows of the compras2012.proveedores table over JDBC and maps each row to a
 * Proveedores model under the GenericDao contract. Every public operation opens its own connection
 * from persistencia for the injected server, binds parameters in statement order, records the
 * rendered SQL in lastQuery, and closes its resources in finally. Failures are logged with that
 * SQL and reported as -1 or null rather than thrown, so callers must check return values.
 * getEntityFromRS maps a plain row by column name, while getMapFromRS maps aliased columns and
 * hands the same row on to the next join's DAO, so a JoinBuilder query yields one ModelMap per
 * row. edit runs find first and, after updating, replaces lastQuery with a statement that lists
 * only the changed columns.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Proveedores;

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
 * Built by Guice; keeps no cached rows, only the connection source, the server name and the text
 * of the last SQL run.
 */
public class ProveedoresDao implements GenericDao<Proveedores>{
    /**
     * Connection source; each method asks it for a new connection with connect(server) and closes
     * that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Identifier passed to persistencia.connect on every call, injected from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation. Every data method resets it to empty at the start
     * and fills it in before executing, so a logged error shows the statement involved. There is
     * one value for the whole instance, so concurrent calls on a shared DAO overwrite each other's
     * text.
     */
    protected String lastQuery = "";

    //Query para obtención de registros de la tabla
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.proveedores";
    /**
     * Base SELECT for findBy; criteria are appended to it as text, with WHERE inserted only when
     * the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.proveedores";
    /**
     * Single-row lookup by primary key, used by find and, through find, by edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM compras2012.proveedores WHERE idproveedor = ? ";
    /**
     * Has no column list, so its 40 placeholders bind in the table's column order; create fills
     * them from idproveedor through idtipoproveedor, and that order must match the table.
     */
    private static final String INSERT = "INSERT INTO compras2012.proveedores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by primary key only; remove ignores every other field of the object it is given.
     */
    private static final String DELETE = "DELETE FROM compras2012.proveedores WHERE idproveedor = ? ";
    /**
     * Sets 39 columns and keys on idproveedor last, so edit binds the id as parameter 40;
     * getShortUpdate reuses its text up to and including SET.
     */
    private static final String UPDATE = "UPDATE compras2012.proveedores SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel1 = ?, nextel = ?, estatus = ?, esnacional = ?, dependencia = ?, diascredito = ?, ultimacompra = ?, ultimopago = ?, limitecom = ?, limitecred = ?, cargos = ?, abonos = ?, e_mail = ?, web = ?, tipoprov = ?, porc_iva = ?, porc_retencion = ?, fechanacimiento = ?, curp = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta = ?, observaciones = ?, tipocambio = ?, controltipocambio = ?, idtipoproveedor = ? WHERE idproveedor = ?";
    /**
     * Both dependencies come from the injector; nothing connects until a method runs.
     */
    @Inject
    public ProveedoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds only the changed-column statement, or an empty string when nothing
     * differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o as a new row including its own idproveedor, so the caller supplies the key.
     * Returns what executeUpdate reports, the affected row count (1 for one inserted row), not a
     * generated key; returns -1 on SQLException.
     */
    @Override
    public long create(Proveedores o){ 
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);     
        try {
            ps = conn.prepareStatement(ProveedoresDao.INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after each bind, so positions follow statement order; adding a bind in
            // the middle shifts every later position by one.
            int i=1;
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getRfc());
            pp.setString(i++, o.getRazonsocial());
            pp.setString(i++, o.getApepaterno());
            pp.setString(i++, o.getApematerno());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setString(i++, o.getCp());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTel1());
            pp.setString(i++, o.getNextel());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getEsnacional());
            pp.setInt(i++, o.getDependencia());
            pp.setInt(i++, o.getDiascredito());
            // Nullable dates are converted from java.util.Date to java.sql.Date through their
            // epoch milliseconds; a null model value is passed on as null.
            pp.setDate(i++, (o.getUltimacompra()!=null ? new java.sql.Date(o.getUltimacompra().getTime()) : null));
            pp.setDate(i++, (o.getUltimopago()!=null ? new java.sql.Date(o.getUltimopago().getTime()) : null));
            pp.setDouble(i++, o.getLimitecom());
            pp.setDouble(i++, o.getLimitecred());
            pp.setDouble(i++, o.getCargos());
            pp.setDouble(i++, o.getAbonos());
            pp.setString(i++, o.getE_mail());
            pp.setString(i++, o.getWeb());
            pp.setInt(i++, o.getTipoprov());
            pp.setDouble(i++, o.getPorc_iva());
            pp.setDouble(i++, o.getPorc_retencion());
            pp.setDate(i++, (o.getFechanacimiento()!=null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null));
            pp.setString(i++, o.getCurp());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null));
            // hora is bound as java.sql.Time rather than a date, built the same way from its
            // milliseconds.
            pp.setTime(i++, (o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getCuenta());
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getTipocambio());
            pp.setInt(i++, o.getControltipocambio());
            pp.setInt(i++, o.getIdtipoproveedor());
            // Rendered before executing so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(ProveedoresDao.INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            // If prepareStatement itself failed, lastQuery is still empty at this point and the
            // log carries no SQL.
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    } 
    
    /**
     * Updates every non-key column of the row whose idproveedor matches obj. It first loads the
     * current row with find; when none is found, or find fails, it returns -1 without issuing the
     * update. Otherwise it returns the executeUpdate row count, or -1 on SQLException.
     */
    @Override
    public int edit(Proveedores obj){ 
        lastQuery="";
        // find resets lastQuery and opens its own connection, so this lookup and the update below
        // run on two separate connections with no transaction joining them.
        Proveedores original=find(obj);
        if(original!=null){
            Proveedores o=obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);     
            try {
                ps = conn.prepareStatement(ProveedoresDao.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getRfc());
                pp.setString(i++, o.getRazonsocial());
                pp.setString(i++, o.getApepaterno());
                pp.setString(i++, o.getApematerno());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getDelegacion());
                pp.setString(i++, o.getCp());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getTel1());
                pp.setString(i++, o.getNextel());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEsnacional());
                pp.setInt(i++, o.getDependencia());
                pp.setInt(i++, o.getDiascredito());
                pp.setDate(i++, (o.getUltimacompra()!=null ? new java.sql.Date(o.getUltimacompra().getTime()) : null));
                pp.setDate(i++, (o.getUltimopago()!=null ? new java.sql.Date(o.getUltimopago().getTime()) : null));
                pp.setDouble(i++, o.getLimitecom());
                pp.setDouble(i++, o.getLimitecred());
                pp.setDouble(i++, o.getCargos());
                pp.setDouble(i++, o.getAbonos());
                pp.setString(i++, o.getE_mail());
                pp.setString(i++, o.getWeb());
                pp.setInt(i++, o.getTipoprov());
                pp.setDouble(i++, o.getPorc_iva());
                pp.setDouble(i++, o.getPorc_retencion());
                pp.setDate(i++, (o.getFechanacimiento()!=null ? new java.sql.Date(o.getFechanacimiento().getTime()) : null));
                pp.setString(i++, o.getCurp());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha()!=null ? new java.sql.Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora()!=null ? new java.sql.Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getCuenta());
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getTipocambio());
                pp.setInt(i++, o.getControltipocambio());
                pp.setInt(i++, o.getIdtipoproveedor());
                //Llaves primarias
                pp.setInt(i++, o.getIdproveedor());
                lastQuery = DBUtils.getQueryFromprepareStatement(ProveedoresDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement naming only changed columns;
                // changing just tel1 gives SET tel1 = ? WHERE idproveedor = ? rendered with those
                // two values, and with no change it becomes an empty string.
                if(key>=0){
                lastQuery= getShortUpdate(original,o);
                }
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else{
            return -1;
        }
    } 
    
    /**
     * Deletes by idproveedor alone and returns the number of rows removed (0 when no row has that
     * id), or -1 on SQLException.
     */
    @Override
    public int remove(Proveedores o){ 
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);     
        try {
            ps = conn.prepareStatement(ProveedoresDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdproveedor());
            lastQuery = DBUtils.getQueryFromprepareStatement(ProveedoresDao.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    } 
    
    /**
     * Looks up by o's idproveedor only and returns a new Proveedores built from the first row,
     * leaving the argument object unchanged. Returns null both when no row matches and when the
     * query fails, so callers cannot tell the two cases apart.
     */
    @Override
    public Proveedores find(Proveedores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);     
        try {
            ps = conn.prepareStatement(ProveedoresDao.FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdproveedor());
            lastQuery = DBUtils.getQueryFromprepareStatement(ProveedoresDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }   
    }
    
    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding one model per join alias. A null jb gives an empty list without querying; any
     * exception, including one raised while building a map, is logged and gives null.
     */
    @Override 
    public List <ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){ 
        if(jb==null){
            return new ArrayList();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);    
        try {
            // Three shapes: no criteria runs jb's SQL as is; criteria with bound values get WHERE
            // inserted before them; criteria without values are appended directly, so any keyword
            // or leading space must come from the criteria string itself.
            if (cb==null){
                ps = conn.prepareStatement(jb.toString()); 
            } else if((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty())){
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    // Values bind to placeholders 1..n in list order, which must match the order
                    // of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());      
                }else {
                     lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery=jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){  
                // A fresh iterator is taken for each row, so every row walks the join list from
                // its first entry; index 1 is the first result-set column.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
                if (mm!=null){
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }   
    }
    
    /**
     * Same statement building as the join variant but against FIND_BY_BASE, mapping each row with
     * getEntityFromRS; returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Proveedores> findBy(CriteriaBuilder cb){ 
        lastQuery="";
        Proveedores o=null;
        List<Proveedores> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);    
        try {
            if (cb==null){
                ps = conn.prepareStatement(ProveedoresDao.FIND_BY_BASE); 
            } else if((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty())){
                ps = conn.prepareStatement(ProveedoresDao.FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(ProveedoresDao.FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(ProveedoresDao.FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());      
                } else {
                    lastQuery=ProveedoresDao.FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else{
                lastQuery=ProveedoresDao.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){  
                o = getEntityFromRS(rs); 
                 if (o!=null){
                     list.add(o);
                 }
            }
            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }   
    }
    
    /**
     * Null criteria selects every row through FIND_BY_BASE.
     */
    @Override
    public List<Proveedores> findAll() {
        return this.findBy(null);
    }
    
    /**
     * Counts with any caller-supplied query whose first column of the first row is an integer;
     * criteria attach the same way as in findBy. Returns 0 when the query yields no row and -1 on
     * SQLException, so an error can be told apart from an empty table.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);     
        try {
              if (cb==null){
                ps = conn.prepareStatement(query); 
              } else if((cb.getValuesList()!=null) && (!cb.getValuesList().isEmpty())){
                ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
              }else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
              }
              int i=1;
              if(cb!=null){
                if (cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " + cb.getPreparedCriteria(),cb.getValuesList());      
                }else {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            } else{
                lastQuery=query;
            }
            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }   
    }

    /**
     * Counts against GET_COUNT, so cb filters the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb,ProveedoresDao.GET_COUNT);
    }

    /**
     * Equivalent to getCount(null, GET_COUNT), the total number of rows.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }
    
    /**
     * Asks the database rather than the JVM for the current timestamp, so the result follows the
     * database server's clock; the java.sql.Timestamp returned is a java.util.Date subclass.
     * lastQuery is neither reset nor set here, and errors log the literal query.
     */
    @Override
    public java.util.Date getCurrentDate(){
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);     
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery(); 
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE,ex,query,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }        
    }
    
    /**
     * Maps the row the cursor is on, by unqualified column name; it does not call next, so the
     * caller must already have advanced rs. A null rs gives null. JDBC getInt and getDouble return
     * 0 for SQL NULL, so a null numeric column and a zero read the same.
     */
    @Override
    public Proveedores getEntityFromRS(ResultSet rs) throws SQLException{
        Proveedores o=null;
        if(rs!=null){
                    o = new Proveedores();
                            o.setIdproveedor(rs.getInt("idproveedor"));
                            o.setRfc(rs.getString("rfc"));
                            o.setRazonsocial(rs.getString("razonsocial"));
                            o.setApepaterno(rs.getString("apepaterno"));
                            o.setApematerno(rs.getString("apematerno"));
                            o.setNombre(rs.getString("nombre"));
                            o.setCalle(rs.getString("calle"));
                            o.setNoexterior(rs.getString("noexterior"));
                            o.setNointerior(rs.getString("nointerior"));
                            o.setColonia(rs.getString("colonia"));
                            o.setDelegacion(rs.getString("delegacion"));
                            o.setCp(rs.getString("cp"));
                            o.setIdciudad(rs.getInt("idciudad"));
                            o.setTel1(rs.getString("tel1"));
                            o.setNextel(rs.getString("nextel"));
                            o.setEstatus(rs.getInt("estatus"));
                            o.setEsnacional(rs.getInt("esnacional"));
                            o.setDependencia(rs.getInt("dependencia"));
                            o.setDiascredito(rs.getInt("diascredito"));
                            o.setUltimacompra(rs.getDate("ultimacompra"));
                            o.setUltimopago(rs.getDate("ultimopago"));
                            o.setLimitecom(rs.getDouble("limitecom"));
                            o.setLimitecred(rs.getDouble("limitecred"));
                            o.setCargos(rs.getDouble("cargos"));
                            o.setAbonos(rs.getDouble("abonos"));
                            o.setE_mail(rs.getString("e_mail"));
                            o.setWeb(rs.getString("web"));
                            o.setTipoprov(rs.getInt("tipoprov"));
                            o.setPorc_iva(rs.getDouble("porc_iva"));
                            o.setPorc_retencion(rs.getDouble("porc_retencion"));
                            o.setFechanacimiento(rs.getDate("fechanacimiento"));
                            o.setCurp(rs.getString("curp"));
                            o.setIdpersonal(rs.getInt("idpersonal"));
                            o.setFecha(rs.getDate("fecha"));
                            o.setHora(rs.getTime("hora"));
                            o.setCuenta(rs.getString("cuenta"));
                            o.setObservaciones(rs.getString("observaciones"));
                            o.setTipocambio(rs.getDouble("tipocambio"));
                            o.setControltipocambio(rs.getInt("controltipocambio"));
                            o.setIdtipoproveedor(rs.getInt("idtipoproveedor"));
        }
        return o;
    }
    
    /**
     * One link of a recursive chain over the join list. The alias comes from actual when a
     * previous DAO called in, or from the next join when this DAO starts the chain. After reading
     * its own columns it has the next join's DAO, obtained from the injector, map the same row,
     * then adds its model to the map that comes back; the last DAO in the chain creates the empty
     * ModelMap. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc=null;
        Proveedores o = null;
        if((rs!=null)&&(join!=null)){ 
                     String alias=null;
                     if (actual!=null){
                        alias=actual.getAlias();
                     } else if (join.hasNext()){
                         Join j = join.next();
                         alias=j.getAlias();
                     }
            o = new Proveedores(); 
                 // Columns are read by alias-qualified labels such as alias.rfc, so the result set
                 // must carry labels in that form.
                 o.setIdproveedor(rs.getInt(alias+".idproveedor"));
                index++; o.setRfc(rs.getString(alias+".rfc"));
                index++; o.setRazonsocial(rs.getString(alias+".razonsocial"));
                index++; o.setApepaterno(rs.getString(alias+".apepaterno"));
                index++; o.setApematerno(rs.getString(alias+".apematerno"));
                index++; o.setNombre(rs.getString(alias+".nombre"));
                index++; o.setCalle(rs.getString(alias+".calle"));
                index++; o.setNoexterior(rs.getString(alias+".noexterior"));
                index++; o.setNointerior(rs.getString(alias+".nointerior"));
                index++; o.setColonia(rs.getString(alias+".colonia"));
                index++; o.setDelegacion(rs.getString(alias+".delegacion"));
                index++; o.setCp(rs.getString(alias+".cp"));
                index++; o.setIdciudad(rs.getInt(alias+".idciudad"));
                index++; o.setTel1(rs.getString(alias+".tel1"));
                index++; o.setNextel(rs.getString(alias+".nextel"));
                index++; o.setEstatus(rs.getInt(alias+".estatus"));
                index++; o.setEsnacional(rs.getInt(alias+".esnacional"));
                index++; o.setDependencia(rs.getInt(alias+".dependencia"));
                index++; o.setDiascredito(rs.getInt(alias+".diascredito"));
                index++; o.setUltimacompra(rs.getDate(alias+".ultimacompra"));
                index++; o.setUltimopago(rs.getDate(alias+".ultimopago"));
                index++; o.setLimitecom(rs.getDouble(alias+".limitecom"));
                index++; o.setLimitecred(rs.getDouble(alias+".limitecred"));
                index++; o.setCargos(rs.getDouble(alias+".cargos"));
                index++; o.setAbonos(rs.getDouble(alias+".abonos"));
                index++; o.setE_mail(rs.getString(alias+".e_mail"));
                index++; o.setWeb(rs.getString(alias+".web"));
                index++; o.setTipoprov(rs.getInt(alias+".tipoprov"));
                index++; o.setPorc_iva(rs.getDouble(alias+".porc_iva"));
                index++; o.setPorc_retencion(rs.getDouble(alias+".porc_retencion"));
                index++; o.setFechanacimiento(rs.getDate(alias+".fechanacimiento"));
                index++; o.setCurp(rs.getString(alias+".curp"));
                index++; o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++; o.setFecha(rs.getDate(alias+".fecha"));
                index++; o.setHora(rs.getTime(alias+".hora"));
                index++; o.setCuenta(rs.getString(alias+".cuenta"));
                index++; o.setObservaciones(rs.getString(alias+".observaciones"));
                index++; o.setTipocambio(rs.getDouble(alias+".tipocambio"));
                index++; o.setControltipocambio(rs.getInt(alias+".controltipocambio"));
                index++; o.setIdtipoproveedor(rs.getInt(alias+".idtipoproveedor"));
                // index only counts here and is never used to read: it rises once per column, 40
                // in all, so a chain started at 1 passes 41 to the next DAO.
                index++; 
            // j is passed on as actual, so the receiving DAO can take its alias from it instead of
            // advancing the shared iterator a second time.
            if ((join.hasNext())){
                Join j = join.next();
                if(j.getDao()==null){
                    // A join without a DAO class cannot be mapped, so the whole row is aborted;
                    // the join variant of findBy catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Raw GenericDao because the joined entity type is known only at run time.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs, index, join, j);
            } else{
               mc = new ModelMap(new HashMap()); 
            }
            // Added after the recursive call returns, so the innermost join's model goes into the
            // map first and this one last, keyed by its alias.
            mc.addModel(alias, o);            
        }
        return mc;
    }
    			
    /**
     * Renders an UPDATE holding only the columns whose values differ between before and after,
     * bound with after's values, for use as edit's log text; returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Proveedores before, Proveedores after) throws SQLException{ 
        ArrayList lista = new ArrayList();
        // The prefix ends just after SET and its space: indexOf finds SET and +4 keeps its three
        // letters plus the space, giving UPDATE compras2012.proveedores SET followed by a space.
        String temp = ProveedoresDao.UPDATE.substring(0,ProveedoresDao.UPDATE.indexOf("SET")+4);
        // In edit, before was loaded by after's own id, so this branch does not fire there.
        if (before.getIdproveedor()!=after.getIdproveedor()){
             temp+= "idproveedor = ?, ";
             lista.add(after.getIdproveedor());
        }
        // String columns compare with equals called on before's value; numeric columns compare
        // with !=, so a double counts as changed on any difference, however small.
        if (!before.getRfc().equals(after.getRfc())){
             temp+= "rfc = ?, ";
             lista.add(after.getRfc());
        }
        if (!before.getRazonsocial().equals(after.getRazonsocial())){
             temp+= "razonsocial = ?, ";
             lista.add(after.getRazonsocial());
        }
        if (!before.getApepaterno().equals(after.getApepaterno())){
             temp+= "apepaterno = ?, ";
             lista.add(after.getApepaterno());
        }
        if (!before.getApematerno().equals(after.getApematerno())){
             temp+= "apematerno = ?, ";
             lista.add(after.getApematerno());
        }
        if (!before.getNombre().equals(after.getNombre())){
             temp+= "nombre = ?, ";
             lista.add(after.getNombre());
        }
        if (!before.getCalle().equals(after.getCalle())){
             temp+= "calle = ?, ";
             lista.add(after.getCalle());
        }
        if (!before.getNoexterior().equals(after.getNoexterior())){
             temp+= "noexterior = ?, ";
             lista.add(after.getNoexterior());
        }
        if (!before.getNointerior().equals(after.getNointerior())){
             temp+= "nointerior = ?, ";
             lista.add(after.getNointerior());
        }
        if (!before.getColonia().equals(after.getColonia())){
             temp+= "colonia = ?, ";
             lista.add(after.getColonia());
        }
        if (!before.getDelegacion().equals(after.getDelegacion())){
             temp+= "delegacion = ?, ";
             lista.add(after.getDelegacion());
        }
        if (!before.getCp().equals(after.getCp())){
             temp+= "cp = ?, ";
             lista.add(after.getCp());
        }
        if (before.getIdciudad()!=after.getIdciudad()){
             temp+= "idciudad = ?, ";
             lista.add(after.getIdciudad());
        }
        if (!before.getTel1().equals(after.getTel1())){
             temp+= "tel1 = ?, ";
             lista.add(after.getTel1());
        }
        if (!before.getNextel().equals(after.getNextel())){
             temp+= "nextel = ?, ";
             lista.add(after.getNextel());
        }
        if (before.getEstatus()!=after.getEstatus()){
             temp+= "estatus = ?, ";
             lista.add(after.getEstatus());
        }
        if (before.getEsnacional()!=after.getEsnacional()){
             temp+= "esnacional = ?, ";
             lista.add(after.getEsnacional());
        }
        if (before.getDependencia()!=after.getDependencia()){
             temp+= "dependencia = ?, ";
             lista.add(after.getDependencia());
        }
        if (before.getDiascredito()!=after.getDiascredito()){
             temp+= "diascredito = ?, ";
             lista.add(after.getDiascredito());
        }
        // Nullable dates: when either side is null they differ only if the other is not, so
        // null-to-date and date-to-null both count as changes while null-to-null does not; two
        // non-null dates use equals.
        if ((before.getUltimacompra()==null)||(after.getUltimacompra()==null)){
            if((before.getUltimacompra()!=after.getUltimacompra())){
                temp+= "ultimacompra = ?, ";
                lista.add(after.getUltimacompra());
            }
        } else if (!before.getUltimacompra().equals(after.getUltimacompra())){
                 temp+= "ultimacompra = ?, ";
                 lista.add(after.getUltimacompra());
        }
        if ((before.getUltimopago()==null)||(after.getUltimopago()==null)){
            if((before.getUltimopago()!=after.getUltimopago())){
                temp+= "ultimopago = ?, ";
                lista.add(after.getUltimopago());
            }
        } else if (!before.getUltimopago().equals(after.getUltimopago())){
                 temp+= "ultimopago = ?, ";
                 lista.add(after.getUltimopago());
        }
        if (before.getLimitecom()!=after.getLimitecom()){
             temp+= "limitecom = ?, ";
             lista.add(after.getLimitecom());
        }
        if (before.getLimitecred()!=after.getLimitecred()){
             temp+= "limitecred = ?, ";
             lista.add(after.getLimitecred());
        }
        if (before.getCargos()!=after.getCargos()){
             temp+= "cargos = ?, ";
             lista.add(after.getCargos());
        }
        if (before.getAbonos()!=after.getAbonos()){
             temp+= "abonos = ?, ";
             lista.add(after.getAbonos());
        }
        if (!before.getE_mail().equals(after.getE_mail())){
             temp+= "e_mail = ?, ";
             lista.add(after.getE_mail());
        }
        if (!before.getWeb().equals(after.getWeb())){
             temp+= "web = ?, ";
             lista.add(after.getWeb());
        }
        if (before.getTipoprov()!=after.getTipoprov()){
             temp+= "tipoprov = ?, ";
             lista.add(after.getTipoprov());
        }
        if (before.getPorc_iva()!=after.getPorc_iva()){
             temp+= "porc_iva = ?, ";
             lista.add(after.getPorc_iva());
        }
        if (before.getPorc_retencion()!=after.getPorc_retencion()){
             temp+= "porc_retencion = ?, ";
             lista.add(after.getPorc_retencion());
        }
        if ((before.getFechanacimiento()==null)||(after.getFechanacimiento()==null)){
            if((before.getFechanacimiento()!=after.getFechanacimiento())){
                temp+= "fechanacimiento = ?, ";
                lista.add(after.getFechanacimiento());
            }
        } else if (!before.getFechanacimiento().equals(after.getFechanacimiento())){
                 temp+= "fechanacimiento = ?, ";
                 lista.add(after.getFechanacimiento());
        }
        if (!before.getCurp().equals(after.getCurp())){
             temp+= "curp = ?, ";
             lista.add(after.getCurp());
        }
        if (before.getIdpersonal()!=after.getIdpersonal()){
             temp+= "idpersonal = ?, ";
             lista.add(after.getIdpersonal());
        }
        if ((before.getFecha()==null)||(after.getFecha()==null)){
            if((before.getFecha()!=after.getFecha())){
                temp+= "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else if (!before.getFecha().equals(after.getFecha())){
                 temp+= "fecha = ?, ";
                 lista.add(after.getFecha());
        }
        if ((before.getHora()==null)||(after.getHora()==null)){
            if((before.getHora()!=after.getHora())){
                temp+= "hora = ?, ";
                lista.add(after.getHora());
            }
        } else if (!before.getHora().equals(after.getHora())){
                 temp+= "hora = ?, ";
                 lista.add(after.getHora());
        }
        if (!before.getCuenta().equals(after.getCuenta())){
             temp+= "cuenta = ?, ";
             lista.add(after.getCuenta());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())){
             temp+= "observaciones = ?, ";
             lista.add(after.getObservaciones());
        }
        if (before.getTipocambio()!=after.getTipocambio()){
             temp+= "tipocambio = ?, ";
             lista.add(after.getTipocambio());
        }
        if (before.getControltipocambio()!=after.getControltipocambio()){
             temp+= "controltipocambio = ?, ";
             lista.add(after.getControltipocambio());
        }
        if (before.getIdtipoproveedor()!=after.getIdtipoproveedor()){
             temp+= "idtipoproveedor = ?, ";
             lista.add(after.getIdtipoproveedor());
        }
        // Comparing with the bare prefix shows whether any column was added; if so the trailing
        // comma and space (2 characters) are cut and the key condition appended. Example: only rfc
        // and cp changed gives SET rfc = ?, cp = ? WHERE idproveedor = ? with parameters rfc, cp
        // and the id.
        if (!temp.equals(ProveedoresDao.UPDATE.substring(0,ProveedoresDao.UPDATE.indexOf("SET")+4))){
             temp = temp.substring(0, temp.length()-2);
             temp+= " WHERE idproveedor = ?";
             lista.add(after.getIdproveedor());
             return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Empty string signals that no column changed; edit stores it as lastQuery.
        return "";
    }
}
