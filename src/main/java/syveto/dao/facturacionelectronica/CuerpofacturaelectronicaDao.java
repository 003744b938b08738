/*
 * Reads and writes rows of facturacionelectronica.cuerpofacturaelectronica, mapping each row to a
 * Cuerpofacturaelectronica keyed by idfacturaselectronicas. The database methods get a connection
 * from persistencia for the injected server name and run one prepared statement. They close their
 * resources in finally, and they log failures and return -1 or null instead of throwing. Calls
 * that set lastQuery clear it first and then fill it with the statement text and its parameters
 * inlined, so getLastQuery reflects only the latest such call on the instance. Join queries walk a
 * JoinBuilder's chain, passing one ResultSet from DAO to DAO through getMapFromRS so each adds its
 * model to a shared ModelMap. edit first loads the stored row so it can record only the changed
 * columns.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Cuerpofacturaelectronica;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CuerpofacturaelectronicaDao implements GenericDao<Cuerpofacturaelectronica>{
    /**
     * Source of connections: each operation calls connect(server) once and closes that connection
     * in its own finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the binding named "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with parameters filled in, used in error logs and returned
     * by getLastQuery; because operations clear it first, a failure while preparing the statement
     * logs an empty query.
     */
    protected String lastQuery="";
    
     //<editor-fold defaultstate="collapsed" desc="QUERYS">
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.cuerpofacturaelectronica"; 
    
    /**
     * Base query for findBy(cb) and so for findAll; criteria text is appended to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.cuerpofacturaelectronica"; 
    
    /**
     * The single placeholder is the primary key; used by find and therefore by edit.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.cuerpofacturaelectronica WHERE idfacturaselectronicas = ? ";
    
    /**
     * No column list is given, so the twelve placeholders follow the table's column order and the
     * bind order in create must match it.
     */
    private static final String INSERT = "INSERT INTO facturacionelectronica.cuerpofacturaelectronica VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"; 
    
    /**
     * Deletes by primary key only; the other fields of the passed object play no part.
     */
    private static final String DELETE = "DELETE FROM facturacionelectronica.cuerpofacturaelectronica WHERE idfacturaselectronicas = ? ";
    
    /**
     * The key is the twelfth and last placeholder, so edit binds it after the eleven data columns;
     * this statement never changes the key itself.
     */
    private static final String UPDATE = "UPDATE facturacionelectronica.cuerpofacturaelectronica SET subtotal = ?, total = ?, tasa = ?, importe_iva = ?, descuento = ?, moneda = ?, tipocambio = ?, importe_ieps = ?, fechafactura = ?, litros = ?, tar = ? WHERE idfacturaselectronicas = ?";
    //</editor-fold>
    
    /**
     * Crea una nueva instancia del Dao
     * @param persistencia
     * @param server
     */
    @Inject
    public CuerpofacturaelectronicaDao(Persistencia persistencia, 
        @Named("Server13") String server) {
       this.persistencia = persistencia;
       this.server = server;
    }
    
    /**
     * Regresa la ultima consulta ejecutada.
     * @return 
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Insertar un nuevo registro
     *
     * @param o
     * @return
     */
    @Override
    public long create(Cuerpofacturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The index advances with each bind, so the order of the pp.set calls below must
            // mirror INSERT's column order.
            int i = 1;
            pp.setLong(i++, o.getIdfacturaselectronicas());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getTotal());
            pp.setDouble(i++, o.getTasa());
            pp.setDouble(i++, o.getImporte_iva());
            pp.setDouble(i++, o.getDescuento());
            pp.setString(i++, o.getMoneda());
            pp.setDouble(i++, o.getTipocambio());
            pp.setDouble(i++, o.getImporte_ieps());
            // fechafactura is converted to java.sql.Date from its millisecond value; a null date
            // is passed to pp.setDate as null.
            pp.setDate(i++, o.getFechafactura()!=null?new java.sql.Date(o.getFechafactura().getTime()):null);
            pp.setDouble(i++, o.getLitros());
            pp.setInt(i++, o.getTar());
            // The readable query is built before execution so the log has it if executeUpdate
            // fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected-row count rather than a generated key, so a
            // successful single-row insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failure from any row count, which is never negative.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualizar un registro
     *
     * @param obj
     * @return
     */
    @Override
    public int edit(Cuerpofacturaelectronica obj) {
        lastQuery = "";
        // Loading the stored row first does two jobs: a missing id ends with -1 before any UPDATE
        // runs, and the stored values let getShortUpdate log only changed columns. find opens and
        // closes its own connection before this method opens another.
        Cuerpofacturaelectronica original = this.find(obj);
        if (original != null) {
            Cuerpofacturaelectronica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getTotal());
                pp.setDouble(i++, o.getTasa());
                pp.setDouble(i++, o.getImporte_iva());
                pp.setDouble(i++, o.getDescuento());
                pp.setString(i++, o.getMoneda());
                pp.setDouble(i++, o.getTipocambio());
                pp.setDouble(i++, o.getImporte_ieps());
                pp.setDate(i++, o.getFechafactura()!=null?new java.sql.Date(o.getFechafactura().getTime()):null);
                pp.setDouble(i++, o.getLitros());
                pp.setInt(i++, o.getTar());
                // Bound last to fill the WHERE placeholder.
                pp.setLong(i++, o.getIdfacturaselectronicas());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after success lastQuery is
                // replaced by the diff form; changing only total from 100.0 to 110.0 logs an
                // UPDATE setting just total plus the key condition, and no differences leave an
                // empty string.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Reached when find returns null, which covers both a missing row and a failed lookup.
            return -1;
        }
    }

    /**
     * Remover un registro
     *
     * @param o
     * @return
     */
    @Override
    public int remove(Cuerpofacturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is read from o; a key with no matching row gives 0 affected rows, not
            // -1.
            pp.setLong(i++, o.getIdfacturaselectronicas());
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
     * Buscar un registro por id
     *
     * @param o
     * @return
     */
    @Override
    public Cuerpofacturaelectronica find(Cuerpofacturaelectronica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The probe object's id is the only value used for the lookup.
            pp.setLong(i++, o.getIdfacturaselectronicas());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // o is replaced by a fresh object built from the row, so the caller's argument is
                // not modified.
                o = this.getEntityFromRS(rs);
            } else {
                // No row and an SQL error both give null, so the return value alone cannot tell
                // them apart.
                return null;
            }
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
     * REtorna una lista de ModelMap a partir del join de lsa tablas y el criteria indicado.
     * @param cb. Objeto CriteriaBuilder con el criterio de busqueda. Puede ser null
     * @param jb
     * @return 
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a join description there is nothing to select, so an empty list is returned
        // before any connection is opened or lastQuery is touched.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The JoinBuilder's text is the base SELECT; a non-empty values list means the
            // criteria holds placeholders and is joined with " WHERE ", otherwise the criteria
            // text is appended with no separator.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            // Values are bound in list order starting at 1, so their order must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {                
                // Each row starts a fresh pass with a new iterator and column index 1; the first
                // Join gives this DAO's alias and later Joins hand the row on to their own DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);                    
                }
            }                            
        } catch (Exception ex) {
            // The catch takes any exception, including the RuntimeException for a Join without a
            // DAO class and instantiation errors from getMapFromRS, and turns the result into null
            // rather than a partial list.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Buscar un registro por CriteriaBuilder
     *
     * @param cb
     * @return
     */
    @Override
    public List<Cuerpofacturaelectronica> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cuerpofacturaelectronica o = null;
        List<Cuerpofacturaelectronica> list = new ArrayList<Cuerpofacturaelectronica>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Null criteria selects every row of the table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same composition rule as the join variant: WHERE is added only when there are
                // values to bind.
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
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {                
                // getEntityFromRS returns a new object for any non-null ResultSet, so each row
                // read here is added.
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);                    
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failure gives null, while a query matching nothing gives an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Buscar todos los registros
     *
     * @return
     */
    @Override
    public List<Cuerpofacturaelectronica> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE unchanged.
        return this.findBy(null);
    }

    /**
     * Obtener el conteo por un criteria
     *
     * @param cb
     * @param query
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the base COUNT statement, and criteria are appended to it by the same rules as
        // findBy.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
            if (rs.next()) {
                // Only the first column of the first row is read; with no row the count stays 0.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks a failure, distinct from a real count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Obtiene el conteo por un CriteriaBuilder.
     * @param cb
     * @return 
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Supplies the table's COUNT(*) base so callers only give criteria.
        return this.getCount(cb, GET_COUNT);
    }
    
    /**
     * Obtener el conteo de todos los registros
     *
     * @return
     */
    @Override
    public int getCount() {
        // Null criteria counts every row.
        return this.getCount(null);
    }
    
    /**
     * Obtiene la fecha actual del servidor.
     * @return 
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The time comes from the database rather than the local clock; the Timestamp returned
            // is a java.util.Date subclass, so time of day is kept. This method leaves lastQuery
            // as it was.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            // The fixed SQL text is logged directly because lastQuery is not set in this method.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
   
    /**
     * Obtiene el objeto luego de recorrer un ResultSet al ejecutar un Query.
     *
     * @param rs
     * @return
     * @throws SQLException 
     */
    @Override
    public Cuerpofacturaelectronica getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on without moving it, so callers must call rs.next() first;
        // under JDBC, getDouble and getInt return 0 for SQL NULL.
        Cuerpofacturaelectronica o = null;
        if (rs != null) {
            o = new Cuerpofacturaelectronica();
            o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setTotal(rs.getDouble("total"));
            o.setTasa(rs.getDouble("tasa"));
            o.setImporte_iva(rs.getDouble("importe_iva"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setMoneda(rs.getString("moneda"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            o.setImporte_ieps(rs.getDouble("importe_ieps"));
            // A NULL fechafactura column leaves the date null.
            o.setFechafactura(rs.getDate("fechafactura"));
            o.setLitros(rs.getDouble("litros"));
            o.setTar(rs.getInt("tar"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Busca un objeto utilizando el resultset y el iterate de join
     *
     * @param rs
     * @param join
     * @param index
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cuerpofacturaelectronica o = null;
        if(rs != null && join != null){
            String alias = null;
            // On the first call actual is null, so this DAO takes the next Join from the iterator
            // for its own alias; on recursive calls the caller has already consumed that Join and
            // passes it as actual.
            if(actual != null)
                alias = actual.getAlias();
            else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Cuerpofacturaelectronica();
            // Columns are read by the label alias.column, so the join SELECT must expose them
            // under those labels; index is advanced per column but not used for reading here.
            o.setIdfacturaselectronicas(rs.getLong(alias + "." + "idfacturaselectronicas"));
            index++;
            o.setSubtotal(rs.getDouble(alias + "." + "subtotal"));
            index++;
            o.setTotal(rs.getDouble(alias + "." + "total"));
            index++;
            o.setTasa(rs.getDouble(alias + "." + "tasa"));
            index++;
            o.setImporte_iva(rs.getDouble(alias + "." + "importe_iva"));
            index++;
            o.setDescuento(rs.getDouble(alias + "." + "descuento"));
            index++;
            o.setMoneda(rs.getString(alias + "." + "moneda"));
            index++;
            o.setTipocambio(rs.getDouble(alias + "." + "tipocambio"));
            index++;
            o.setImporte_ieps(rs.getDouble(alias + "." + "importe_ieps"));
            index++;
            o.setFechafactura(rs.getDate(alias + "." + "fechafactura"));
            index++;
            o.setLitros(rs.getDouble(alias + "." + "litros"));
            index++;
            o.setTar(rs.getInt(alias + "." + "tar"));
            // After twelve columns index has grown by 12, so a pass that starts at 1 hands 13 to
            // the next DAO.
            index++;
            // Another Join means another table in the row: the next DAO is fetched from the
            // injector by the Join's DAO class and recurses with the same ResultSet and iterator,
            // returning the map this level then adds to.
            if(join.hasNext()){
                Join j = join.next();                          
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());                
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // The last DAO in the chain creates the ModelMap, and each level adds its model
                // under its alias as the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        
        // Null only when rs or join is null.
        return mc;
    }
    
    /**
    * Obtiene una versión corta del query.
    * @param before objeto antes del update
    * @param after objeto después del update
    * @return 
    */
    private String getShortUpdate(Cuerpofacturaelectronica before, Cuerpofacturaelectronica after) throws SQLException{
        // Builds an UPDATE naming only the columns whose values differ between the stored and the
        // new object; edit uses it as the logged form of its statement.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE facturacionelectronica.cuerpofacturaelectronica SET ";
        // Each check appends "column = ?, " and the new value together, keeping placeholders and
        // values in the same order.
        if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()){
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        if(before.getSubtotal() != after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(before.getTasa() != after.getTasa()){
            temp += "tasa = ?, ";
            lista.add(after.getTasa());
        }
        if(before.getImporte_iva() != after.getImporte_iva()){
            temp += "importe_iva = ?, ";
            lista.add(after.getImporte_iva());
        }
        if(before.getDescuento() != after.getDescuento()){
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if(!before.getMoneda().equals(after.getMoneda())){
            temp += "moneda = ?, ";
            lista.add(after.getMoneda());
        }
        if(before.getTipocambio() != after.getTipocambio()){
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if(before.getImporte_ieps() != after.getImporte_ieps()){
            temp += "importe_ieps = ?, ";
            lista.add(after.getImporte_ieps());
        }
        // The two branches cover date changes: the first a stored date that differs from the new
        // one, including a new null, and the second a stored null replaced by a date; both null
        // adds nothing.
        if(before.getFechafactura() != null && !before.getFechafactura().equals(after.getFechafactura())){
            temp += "fechafactura = ?, ";
            lista.add(after.getFechafactura());
        }
        else if (before.getFechafactura() != after.getFechafactura() && (before.getFechafactura() == null || after.getFechafactura() == null)){
            temp += "fechafactura = ?, ";
            lista.add(after.getFechafactura());
        }
        if(before.getLitros() != after.getLitros()){
            temp += "litros = ?, ";
            lista.add(after.getLitros());
        }
        if(before.getTar() != after.getTar()){
            temp += "tar = ?, ";
            lista.add(after.getTar());
        }
        // If any column was added, the trailing ", " is cut and the key condition appended with
        // its value last; for total changed to 110.0 on id 5 the values are [110.0, 5].
        if(!temp.equals("UPDATE facturacionelectronica.cuerpofacturaelectronica SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idfacturaselectronicas = ?";
            lista.add(after.getIdfacturaselectronicas());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    } 
}
