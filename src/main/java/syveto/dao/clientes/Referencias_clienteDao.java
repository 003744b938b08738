/*
 * Reads and writes rows of the clientes.referencias_cliente table as Referencias_cliente objects
 * through JDBC. Each public query method opens its own connection from persistencia for the
 * configured server and closes the result set, statement and connection in its finally block.
 * create, edit and remove bind the object's fields by position into fixed SQL, while find and the
 * findBy variants run selects and map rows through getEntityFromRS or, for joins, through a
 * getMapFromRS chain across DAOs. Every method except getCurrentDate clears lastQuery and then
 * stores the statement text with its values filled in, which is what gets logged when an
 * SQLException is caught and turned into -1 or null.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Referencias_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Referencias_clienteDao implements GenericDao<Referencias_cliente>{
    protected Persistencia persistencia;
    /**
     * Passed to persistencia.connect on every call to choose the database connection; injected
     * from the binding named Server13.
     */
    protected String server;

    /**
     * Text of the statement most recently built on this instance, with values filled in. It is one
     * field for all callers of the instance, so after a call it holds whatever the last call
     * wrote. edit replaces it with a shorter UPDATE that lists only the changed columns.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.referencias_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.referencias_cliente";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.referencias_cliente WHERE idcliente = ? AND idoficina = ? AND idreferencia_cliente = ? ";
    /**
     * No column list is given, so the 18 placeholders map to the table's columns in their declared
     * order, and create must bind fields in exactly that order.
     */
    private static final String INSERT = "INSERT INTO clientes.referencias_cliente VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.referencias_cliente WHERE idcliente = ? AND idoficina = ? AND idreferencia_cliente = ? ";
    /**
     * 15 SET placeholders come first and the 3 key placeholders last, and edit binds in that
     * order. Its first 40 characters, "UPDATE clientes.referencias_cliente SET ", are the prefix
     * getShortUpdate builds on.
     */
    private static final String UPDATE = "UPDATE clientes.referencias_cliente SET tipo = ?, nombre = ?, puesto = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, idciudad = ?, telefono = ?, email = ?, radio = ?, fechahoram = ?, estatus = ?, idpersonal = ? WHERE idcliente = ? AND idoficina = ? AND idreferencia_cliente = ?";

    /**
     * Built by Guice: persistencia supplies connections and server names which database they come
     * from.
     */
    @Inject
    public Referencias_clienteDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read or log the statement the last call built, for example the short UPDATE
     * that edit leaves behind.
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Inserts o as a new row and returns the affected-row count from executeUpdate, which is 1 for
     * this single-row insert, not a generated key. Returns -1 after logging an SQLException.
     */
    @Override
    public long create(Referencias_cliente o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdreferencia_cliente());
            pp.setInt(i++, o.getTipo());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getPuesto());
            pp.setString(i++, o.getCalle());
            pp.setString(i++, o.getNoexterior());
            pp.setString(i++, o.getNointerior());
            pp.setString(i++, o.getColonia());
            pp.setString(i++, o.getDelegacion());
            pp.setInt(i++, o.getIdciudad());
            pp.setString(i++, o.getTelefono());
            pp.setString(i++, o.getEmail());
            pp.setString(i++, o.getRadio());
            // The entity holds a java.util.Date, so it is converted through its millisecond value;
            // a null date is bound as SQL NULL.
            pp.setTimestamp(i++, o.getFechahoram() != null ? new Timestamp(o.getFechahoram().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Built before execution so the log call in the catch block can show the statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates every non-key column of the row whose three key fields match obj. Returns the row
     * count from executeUpdate, or -1 when no such row exists or an SQLException is logged.
     */
    @Override
    public int edit(Referencias_cliente obj){
        this.lastQuery = "";
        Referencias_cliente o;
        // Runs first so that a missing row gives -1 without sending an UPDATE, and so the stored
        // row can be compared with obj afterwards. find also overwrites lastQuery with its SELECT.
        Referencias_cliente original = this.find(obj);
        if(original != null){
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getTipo());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getPuesto());
                pp.setString(i++, o.getCalle());
                pp.setString(i++, o.getNoexterior());
                pp.setString(i++, o.getNointerior());
                pp.setString(i++, o.getColonia());
                pp.setString(i++, o.getDelegacion());
                pp.setInt(i++, o.getIdciudad());
                pp.setString(i++, o.getTelefono());
                pp.setString(i++, o.getEmail());
                pp.setString(i++, o.getRadio());
                pp.setTimestamp(i++, o.getFechahoram() != null ? new Timestamp(o.getFechahoram().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdreferencia_cliente());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by the UPDATE with only the columns
                // that differ from original. If nothing differs, it becomes an empty string.
                if(key >= 0){
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the three key fields and returns the number of rows removed: 0 when no row
     * matches, -1 after a logged SQLException.
     */
    @Override
    public int remove(Referencias_cliente o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());			
            pp.setString(i++, o.getIdoficina());			
            pp.setInt(i++, o.getIdreferencia_cliente());			
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the key fields of o are read. Returns a new object built from the first matching row,
     * or null when there is no match or an SQLException is logged.
     */
    @Override
    public Referencias_cliente find(Referencias_cliente o){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcliente());			
            pp.setString(i++, o.getIdoficina());			
            pp.setInt(i++, o.getIdreferencia_cliente());			
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the select text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding a model for each join alias. Returns an empty list when jb is null and null when
     * any exception is logged.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Returns before opening a connection, so a missing JoinBuilder costs no database access.
        if(jb == null){
            return new ArrayList();
        }
        this.lastQuery = "";
        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when the criteria carry values; otherwise
                // getPreparedCriteria's text is appended as it is.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so the list must follow the
                    // order of the ? marks in the criteria text.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is made for each row because getMapFromRS consumes it while
                // walking the joins. This DAO reads the first join's alias, and the later joins go
                // to their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same WHERE and binding rules as the join variant, applied to a plain SELECT * on this table.
     * Each row becomes a Referencias_cliente, and null is returned after a logged SQLException.
     */
    @Override
    public List<Referencias_cliente> findBy(CriteriaBuilder cb){
        this.lastQuery = "";
        Referencias_cliente o = null;
        List<Referencias_cliente> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects the whole table without a filter.
     */
    @Override
    public List<Referencias_cliente> findAll(){
        return findBy(null);
    }

    /**
     * query must return a count in its first column; the criteria are appended with the same WHERE
     * rule as findBy. Returns 0 when no row comes back and -1 after a logged SQLException. For
     * example, getCount(cb) passes GET_COUNT here.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server, not the JVM.
     * Returns null on failure and leaves lastQuery untouched.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is on by plain column names, so the caller must already have called
     * rs.next(). Integer columns that are SQL NULL come back as 0 through getInt.
     */
    @Override
    public Referencias_cliente getEntityFromRS(ResultSet rs) throws SQLException{
        Referencias_cliente o = null;
        if(rs != null){
            o = new Referencias_cliente();
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdreferencia_cliente(rs.getInt("idreferencia_cliente"));
            o.setTipo(rs.getInt("tipo"));
            o.setNombre(rs.getString("nombre"));
            o.setPuesto(rs.getString("puesto"));
            o.setCalle(rs.getString("calle"));
            o.setNoexterior(rs.getString("noexterior"));
            o.setNointerior(rs.getString("nointerior"));
            o.setColonia(rs.getString("colonia"));
            o.setDelegacion(rs.getString("delegacion"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setTelefono(rs.getString("telefono"));
            o.setEmail(rs.getString("email"));
            o.setRadio(rs.getString("radio"));
            o.setFechahoram(rs.getTimestamp("fechahoram"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;    
    }

    /**
     * Reads this table's columns from the current row using labels prefixed by a join alias, then
     * hands the same row and iterator to the DAO of the next join. The ModelMap is created at the
     * end of the chain and each level adds its model on the way back, so the deepest join is added
     * first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Referencias_cliente o = null;
        if(rs != null && join != null){
            String alias = null;

            // actual is the Join a previous DAO already took from the iterator for this table;
            // with no caller, the first join is taken here instead.
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            // Columns are read by "alias.column" labels, so the join's select text must expose
            // them under those names.
            o = new Referencias_cliente();
            o.setIdcliente(rs.getInt(alias+".idcliente"));
            // index counts the 18 columns read here. For example, a call with index 1 passes 19 to
            // the next DAO, although the reads in this method use labels, not positions.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdreferencia_cliente(rs.getInt(alias+".idreferencia_cliente"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setPuesto(rs.getString(alias+".puesto"));
            index++;
            o.setCalle(rs.getString(alias+".calle"));
            index++;
            o.setNoexterior(rs.getString(alias+".noexterior"));
            index++;
            o.setNointerior(rs.getString(alias+".nointerior"));
            index++;
            o.setColonia(rs.getString(alias+".colonia"));
            index++;
            o.setDelegacion(rs.getString(alias+".delegacion"));
            index++;
            o.setIdciudad(rs.getInt(alias+".idciudad"));
            index++;
            o.setTelefono(rs.getString(alias+".telefono"));
            index++;
            o.setEmail(rs.getString(alias+".email"));
            index++;
            o.setRadio(rs.getString(alias+".radio"));
            index++;
            o.setFechahoram(rs.getTimestamp(alias+".fechahoram"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;

            // Each Join names a DAO class, which is resolved through the injector and continues
            // the chain with the shared iterator. A Join with no DAO class stops the whole mapping
            // with a RuntimeException.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the empty map that every earlier level then
                // fills.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-friendly UPDATE containing only the columns whose values differ between before
     * and after, with the values bound in, or returns "" when none differ. String fields are
     * compared with equals on the before side.
     */
    private String getShortUpdate(Referencias_cliente before, Referencias_cliente after) throws SQLException {
        ArrayList lista = new ArrayList<>();
        // The fixed 40-character prefix "UPDATE clientes.referencias_cliente SET ", reused so each
        // changed column can be appended as "name = ?, ".
        String temp = UPDATE.substring(0, 40);
        if(before.getIdcliente() != after.getIdcliente()){
           temp += "idcliente = ?, ";
           lista.add(after.getIdcliente());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
           temp += "idoficina = ?, ";
           lista.add(after.getIdoficina());
        }
        if(before.getIdreferencia_cliente() != after.getIdreferencia_cliente()){
           temp += "idreferencia_cliente = ?, ";
           lista.add(after.getIdreferencia_cliente());
        }
        if(before.getTipo() != after.getTipo()){
           temp += "tipo = ?, ";
           lista.add(after.getTipo());
        }
        if(!before.getNombre().equals(after.getNombre())){
           temp += "nombre = ?, ";
           lista.add(after.getNombre());
        }
        if(!before.getPuesto().equals(after.getPuesto())){
           temp += "puesto = ?, ";
           lista.add(after.getPuesto());
        }
        if(!before.getCalle().equals(after.getCalle())){
           temp += "calle = ?, ";
           lista.add(after.getCalle());
        }
        if(!before.getNoexterior().equals(after.getNoexterior())){
           temp += "noexterior = ?, ";
           lista.add(after.getNoexterior());
        }
        if(!before.getNointerior().equals(after.getNointerior())){
           temp += "nointerior = ?, ";
           lista.add(after.getNointerior());
        }
        if(!before.getColonia().equals(after.getColonia())){
           temp += "colonia = ?, ";
           lista.add(after.getColonia());
        }
        if(!before.getDelegacion().equals(after.getDelegacion())){
           temp += "delegacion = ?, ";
           lista.add(after.getDelegacion());
        }
        if(before.getIdciudad() != after.getIdciudad()){
           temp += "idciudad = ?, ";
           lista.add(after.getIdciudad());
        }
        if(!before.getTelefono().equals(after.getTelefono())){
           temp += "telefono = ?, ";
           lista.add(after.getTelefono());
        }
        if(!before.getEmail().equals(after.getEmail())){
           temp += "email = ?, ";
           lista.add(after.getEmail());
        }
        if(!before.getRadio().equals(after.getRadio())){
           temp += "radio = ?, ";
           lista.add(after.getRadio());
        }
        // Dates need two branches because one side may be null. If before is set and differs from
        // after, the first branch applies; if before is null and after is set, the second branch
        // catches it; if both are null, neither branch adds the column.
        if(before.getFechahoram() != null && !before.getFechahoram().equals(after.getFechahoram())){
           temp += "fechahoram = ?, ";
           lista.add(after.getFechahoram());
        }else if(before.getFechahoram() != after.getFechahoram() && (before.getFechahoram() == null || after.getFechahoram() == null)){
           temp += "fechahoram = ?, ";
           lista.add(after.getFechahoram());
        }
        if(before.getEstatus() != after.getEstatus()){
           temp += "estatus = ?, ";
           lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
           temp += "idpersonal = ?, ";
           lista.add(after.getIdpersonal());
        }
        // Comparing with the bare prefix tells whether any column was added. For example, if only
        // nombre changed, the result is the prefix plus "nombre = ?" plus the key WHERE clause,
        // with values [nombre, idcliente, idoficina, idreferencia_cliente].
        if(!temp.equals(UPDATE.substring(0, 40))){
            // Removes the trailing ", " left by the last appended column before the WHERE clause
            // is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcliente = ? AND idoficina = ? AND idreferencia_cliente = ?";
            lista.add(after.getIdcliente());
            lista.add(after.getIdoficina());
            lista.add(after.getIdreferencia_cliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
