/*
 * Reads and writes rows of the facturacionelectronica.pagos table over JDBC, using a connection
 * taken from Persistencia for the injected server name. Each public method opens its own
 * connection, prepares a statement, stores the statement text with its values filled in as
 * lastQuery, runs it, and closes the result set, statement and connection in finally. SQL errors
 * are logged with lastQuery and reported as -1 or null instead of being thrown. edit first loads
 * the stored row through find, then updates it, then replaces lastQuery with only the columns that
 * changed, built by getShortUpdate. The join variant of findBy maps each row into a ModelMap by
 * passing one shared join iterator through getMapFromRS on the DAO of each joined table.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Pagos;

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

public class PagosDao implements GenericDao<Pagos>{

    /**
     * Source of connections; every method asks it for a new connection per call and closes that
     * connection itself in finally.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, injected from the binding named Server13.
     */
    protected String server;
    /**
     * Statement text of the most recent call with its parameters filled in, read through
     * getLastQuery; most methods reset it to "" first, and concurrent calls on one instance
     * overwrite each other's value.
     */
    protected String lastQuery = "";

    /**
     * Base for both no-query getCount overloads; criteria are appended to it the same way as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.pagos";
    
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.pagos";
    
    /**
     * Single-row lookup by payment key, used by find and therefore also by edit before every
     * update.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.pagos WHERE idfacturaselectronicaspagos = ? ";
    //Propiedades para Insertar en la BD********************************************************************
    private static final String INSERT = "INSERT INTO facturacionelectronica.pagos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
   
    //Propiedades para Eliminar en la BD********************************************************************
    private static final String DELETE = "DELETE FROM facturacionelectronica.pagos WHERE idfacturaselectronicaspagos = ? ";

    //Propiedades para Actualizar en la BD********************************************************************
    private static final String UPDATE = "UPDATE facturacionelectronica.pagos SET idfacturaselectronicas = ?, fechapago = ?, formadepagop = ?, monedap = ?, monto = ?, serie = ?, folio = ?, monedadr = ?, metododepagodr = ?, numparcialidad = ?, impsaldoant = ?, imppagado = ?, impsaldoinsoluto = ? WHERE idfacturaselectronicaspagos = ?";
    
    @Inject
    public PagosDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
 
     public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 14 values by position in table column order, because INSERT names no columns.
     * Returns the affected-row count from executeUpdate (1 when one row is inserted), not a
     * generated key, or -1 after a logged SQLException.
     */
    public long create(Pagos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            //Insercion de valores**********************************************************************************
            pp.setString(i++, o.getIdfacturaselectronicaspagos());
            pp.setString(i++, o.getIdfacturaselectronicas());
            // setDate needs a java.sql.Date, so the same millisecond value is wrapped in one; a
            // null payment date is bound as SQL null.
            pp.setDate(i++, o.getFechapago()!= null ?new Date(o.getFechapago().getTime()):null);
            pp.setString(i++, o.getFormadepagop());
            pp.setString(i++, o.getMonedap());
            pp.setDouble(i++, o.getMonto());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getFolio());
            pp.setString(i++, o.getMonedadr());
            pp.setString(i++, o.getMetododepagodr());
            pp.setInt(i++, o.getNumparcialidad());
            pp.setDouble(i++, o.getImpsaldoant());
            pp.setDouble(i++, o.getImppagado());
            pp.setDouble(i++, o.getImpsaldoinsoluto());
            
            // Set before executing so that, if executeUpdate fails, the logged text is the exact
            // statement that was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }  finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated-row count, or -1 when find returns null (no row with that key, or a
     * failed lookup) or when the update throws.
     */
    public int edit(Pagos obj) {
        
        this.lastQuery = "";
        
        // find resets and sets lastQuery and uses its own connection, so the read and the update
        // run on separate connections with no transaction joining them.
        Pagos original = this.find(obj);
        if(original!=null){
            
             Pagos o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;        
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                //Propiedades para actualizar
                pp.setString(i++, o.getIdfacturaselectronicas());
                pp.setDate(i++, o.getFechapago()!= null ?new Date(o.getFechapago().getTime()):null);
                pp.setString(i++, o.getFormadepagop());
                pp.setString(i++, o.getMonedap());
                pp.setDouble(i++, o.getMonto());
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getFolio());
                pp.setString(i++, o.getMonedadr());
                pp.setString(i++, o.getMetododepagodr());
                pp.setInt(i++, o.getNumparcialidad());
                pp.setDouble(i++, o.getImpsaldoant());
                pp.setDouble(i++, o.getImppagado());
                pp.setDouble(i++, o.getImpsaldoinsoluto());
                
                //Llave principal
                pp.setString(i++, o.getIdfacturaselectronicaspagos());


                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = (ps.executeUpdate());

                // executeUpdate does not return a negative count, so this branch runs after any
                // successful call, even when 0 rows matched.
                if(key >= 0){
                   // Replaces the full statement with one listing only changed columns, or "" when
                   // no field differs from the stored row.
                   this.lastQuery = getShortUpdate(original, o);
                }

                return key;

            } catch (SQLException e) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        
        }else
            return -1;
        
    }

    /**
     * Deletes by key alone; other fields of the argument are ignored. Returns rows deleted (0 if
     * none matched) or -1 on error.
     */
    public int remove(Pagos o) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
       
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getIdfacturaselectronicaspagos());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            
            return key;
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key of the argument is used. Returns a new object filled from the row, or null both
     * when no row exists and when the query fails, so callers cannot tell these apart.
     */
    public Pagos find(Pagos o) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);    
            
            int i = 1;
            pp.setString(i++, o.getIdfacturaselectronicaspagos());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();            
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read, since the lookup is by key.
            o = getEntityFromRS(rs);
            
            return o;
            
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * Returns an empty list without touching the database when jb is null, and null after any
     * exception, including the RuntimeException thrown by getMapFromRS when a join has no DAO
     * class.
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        
        if(jb == null)return new ArrayList<>();
        
        this.lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        //abre la conexion con la bd
        Connection conn = persistencia.connect(server);
        
        //esta parte genera el pstmt en caso de que contenga criteria o join
        try {

            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
                
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // WHERE is added only when there are values to bind.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            } else {
                // With a null or empty values list the criteria text is appended with no separator
                // or WHERE, so it must carry its own leading space and keyword.
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            }

            // Values are bound in list order to the ? marks of getPreparedCriteria, starting at
            // parameter 1.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                
            } else
                this.lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row makes every row walk the join chain from the first
                // join, and the column index starts again at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            
        } catch(Exception e){
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            // null here signals failure, distinct from the empty list returned when nothing
            // matches.
            return null;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return list;
    }
    
    /**
     * Same query building as the join variant, but on FIND_BY_BASE with plain column names.
     * Example: values ["A1"] with criteria "idfacturaselectronicas = ?" runs SELECT * FROM
     * facturacionelectronica.pagos WHERE idfacturaselectronicas = ? with "A1" bound.
     */
    public List<Pagos> findBy(CriteriaBuilder cb) {
        
        this.lastQuery = "";
        
        Pagos o = null;
        List<Pagos> list = new ArrayList<>();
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
                    
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
               
            } else 
                this.lastQuery = FIND_BY_BASE;
            

            rs = ps.executeQuery();
            while (rs.next()) {
                
                o = getEntityFromRS(rs);
                if (o!= null) 
                    list.add(o);
                
            }
            
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    
    public List<Pagos> findAll() {
        
        // Null criteria select every row with no filter; the result is null if the query fails.
        return findBy(null);
        
    }

    
    /**
     * query must be a SELECT whose first column is the count; criteria are appended as in findBy.
     * Returns 0 when no row comes back and -1 after a logged SQLException.
     */
    public int getCount(CriteriaBuilder cb, String query) {
        
        this.lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(server);
        
        try {
           
            if (cb == null) {
                ps = conn.prepareStatement(query);
                
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) 
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
               
            else 
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    
                }else
                    this.lastQuery = query + cb.getPreparedCriteria();
                
            } else 
                this.lastQuery = query;
            
            
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
        
    }

    
    /**
     * Counts rows of facturacionelectronica.pagos matching cb, or all rows when cb is null.
     */
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the database clock instead of the JVM clock; lastQuery is left untouched, and null is
     * returned on failure or an empty result.
     */
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try {
            
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();            
            if(!rs.next())
                return null;
            
            // Timestamp extends java.util.Date, so the time of day is kept in the returned value.
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
            
        } catch (SQLException e) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, e, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }

    //Propiedades de creacion o instancia de objetos de tipo Pagos
    public Pagos getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the row the cursor is on by plain column labels, so the caller must already have
        // called next. A null ResultSet gives null, and getInt and getDouble give 0 for SQL NULL.
        Pagos o = null;
        if (rs != null) {
            o = new Pagos();
            //Basicas
            o.setIdfacturaselectronicaspagos(rs.getString("idfacturaselectronicaspagos"));
            o.setIdfacturaselectronicas(rs.getString("idfacturaselectronicas"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setFormadepagop(rs.getString("formadepagop"));
            o.setMonedap(rs.getString("monedap"));
            o.setMonto(rs.getDouble("monto"));
            o.setSerie(rs.getString("serie"));
            o.setFolio(rs.getString("folio"));
            o.setMonedadr(rs.getString("monedadr"));
            o.setMetododepagodr(rs.getString("metododepagodr"));
            o.setNumparcialidad(rs.getInt("numparcialidad"));
            o.setImpsaldoant(rs.getDouble("impsaldoant"));
            o.setImppagado(rs.getDouble("imppagado"));
            o.setImpsaldoinsoluto(rs.getDouble("impsaldoinsoluto"));
            
            return o;
        } else
            return null;
    }

    /**
     * Builds one Pagos from columns labelled alias.column, then hands the same result set and
     * iterator to the DAO of the next join, so each call level consumes one Join. When actual is
     * null, as on the first call from findBy, the alias comes from the next Join taken from the
     * iterator.
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        Pagos o = null;
        
        if (rs != null && join != null) {
            
            //Obtencion del alias de la tabla actual para usar como prefijo
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Pagos();

            //Propiedades del Modelo
            o.setIdfacturaselectronicaspagos(rs.getString(alias + "." + "idfacturaselectronicaspagos"));
            // index only counts columns consumed; values are read by label, not by index. Starting
            // at 1, it is 15 after the 14 reads and is passed on at that value.
            index++;
            o.setIdfacturaselectronicas(rs.getString(alias + "." + "idfacturaselectronicas"));
            index++;
            o.setFechapago(rs.getDate(alias + "." + "fechapago"));
            index++;
            o.setFormadepagop(rs.getString(alias + "." + "formadepagop"));
            index++;
            o.setMonedap(rs.getString(alias + "." + "monedap"));
            index++;
            o.setMonto(rs.getDouble(alias + "." + "monto"));
            index++;
            o.setSerie(rs.getString(alias + "." + "serie"));
            index++;
            o.setFolio(rs.getString(alias + "." + "folio"));
            index++;
            o.setMonedadr(rs.getString(alias + "." + "monedadr"));
            index++;
            o.setMetododepagodr(rs.getString(alias + "." + "metododepagodr"));
            index++;
            o.setNumparcialidad(rs.getInt(alias + "." + "numparcialidad"));
            index++;
            o.setImpsaldoant(rs.getDouble(alias + "." + "impsaldoant"));
            index++;
            o.setImppagado(rs.getDouble(alias + "." + "imppagado"));
            index++;
            o.setImpsaldoinsoluto(rs.getDouble(alias + "." + "impsaldoinsoluto"));
            index++;
           
            //Obtencion de todas las clases joins definidas
            if (join.hasNext()) {
                // Taking the next Join from the shared iterator moves the chain forward, so the
                // recursive call sees only the joins after it.
                Join j = join.next();
                
                if (j.getDao() == null)
                    throw new RuntimeException ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // The DAO class is resolved from the Guice injector, so each joined table's DAO
                // maps its own columns under its own alias.
                GenericDao dao = ((GenericDao) InjectorContainer.getInject().getInstance(j.getDao()));
                mc = dao.getMapFromRS(rs, index, join, j);
                
            } else
                mc = new ModelMap(new HashMap<>());
            
            // The model is stored under the alias its columns were read with, so callers retrieve
            // it by that alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Obtiene el lastQuery con la menor cantidad de información, solo con
     * los campos que cambiaron.
     *
     * @param before Objeto previo a la modificación.
     * @param after Objeto ya con modificaciones.
     *
     * @return El UPDATE mínimo de información en string.
     * @throws java.sql.SQLException
     */
    private String getShortUpdate(Pagos before, Pagos after) throws SQLException {
        
        // Collects the new values in the same order as the ? marks added to temp, so they line up
        // when rendered.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacionelectronica.pagos SET ";
        
        
        // Strings are compared with equals called on the stored values and numbers with !=, each
        // change adding one "column = ?, " part.
        if (!before.getIdfacturaselectronicaspagos().equals(after.getIdfacturaselectronicaspagos())) {
            temp += "idfacturaselectronicaspagos = ?, ";
            lista.add(after.getIdfacturaselectronicaspagos());
        }
        if (!before.getIdfacturaselectronicas().equals(after.getIdfacturaselectronicas())) {
            temp += "idfacturaselectronicas = ?, ";
            lista.add(after.getIdfacturaselectronicas());
        }
        // Covers a stored date that differs, including a cleared one. The else-if catches the
        // stored null becoming set: before null and after D gives before != after and before ==
        // null, so fechapago is added; both null adds nothing.
        if (before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        } else if (before.getFechapago() != after.getFechapago()
                && (before.getFechapago() == null || after.getFechapago() == null)) {

            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }
        if (!before.getFormadepagop().equals(after.getFormadepagop())) {
            temp += "formadepagop = ?, ";
            lista.add(after.getFormadepagop());
        }
        if (!before.getMonedap().equals(after.getMonedap())) {
            temp += "monedap = ?, ";
            lista.add(after.getMonedap());
        }
        // Exact double comparison: 100.0 against 100.0 adds nothing, while 100.0 against 100.5
        // adds monto = 100.5.
        if (before.getMonto()!= after.getMonto()) {
            temp += "monto = ?, ";
            lista.add(after.getMonto());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getMonedadr().equals(after.getMonedadr())) {
            temp += "monedadr = ?, ";
            lista.add(after.getMonedadr());
        }
        if (!before.getMetododepagodr().equals(after.getMetododepagodr())) {
            temp += "metododepagodr = ?, ";
            lista.add(after.getMetododepagodr());
        }
        if (before.getNumparcialidad() != after.getNumparcialidad()) {
            temp += "numparcialidad = ?, ";
            lista.add(after.getNumparcialidad());
        }
        if (before.getImpsaldoant()!= after.getImpsaldoant()) {
            temp += "impsaldoant = ?, ";
            lista.add(after.getImpsaldoant());
        }
        if (before.getImppagado()!= after.getImppagado()) {
            temp += "imppagado = ?, ";
            lista.add(after.getImppagado());
        }
        if (before.getImpsaldoinsoluto() != after.getImpsaldoinsoluto()) {
            temp += "impsaldoinsoluto = ?, ";
            lista.add(after.getImpsaldoinsoluto());
        }
        
        // If no column changed, temp still equals the prefix and "" is returned, which edit stores
        // as lastQuery.
        if (!temp.equals("UPDATE facturacionelectronica.pagos SET ")) {
            //elimina la coma y espacio finales.
            temp = temp.substring(0, temp.length() - 2);
            //agrega el where con el id respectivo.
            temp += " WHERE idfacturaselectronicaspagos = ?";
            // The key goes last to fill the WHERE placeholder, after all SET values.
            lista.add(after.getIdfacturaselectronicaspagos());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else
            return "";
        
    }
}
