/*
 * Reads and writes rows of the personal.tarjetasbanamex table over JDBC. It covers insert, update,
 * delete, lookup by idtarjeta, criteria searches, counts and mapping rows into Tarjetasbanamex
 * objects or join-aware ModelMaps. Each public method gets its own connection from persistencia
 * for the injected server name, runs one statement and closes everything in finally. The lastQuery
 * field is shared: most methods reset it first, then fill it with the statement text and its
 * values so that a failure can be logged with it. Errors are logged and reported as -1 or null
 * rather than thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Tarjetasbanamex;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Clase que toma todos los datos de TarjetasbanamexDao y los almacena, además de hacer las comparaciones necasarias
 * para hacer un update.
 */


public class TarjetasbanamexDao implements GenericDao<Tarjetasbanamex> {
    
    /**
     * Source of connections; every database method calls connect(server) once and closes that
     * connection in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, supplied by injection under the name "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in, kept per instance; every method
     * except getCurrentDate and the null-JoinBuilder path of findBy overwrites it, so calls on one
     * shared instance replace each other's value.
     */
    protected String lastQuery = "";
    
    /**
     * Base statement for getCount(cb); criteria text is appended to it, with " WHERE " only when
     * the criteria carry values.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM personal.tarjetasbanamex";
    
    
    /**
     * Base statement for findBy(cb) and findAll; criteria are appended the same way as for the
     * count.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM personal.tarjetasbanamex";
    
    private final static String FIND_BY_ID = "SELECT * FROM personal.tarjetasbanamex WHERE idtarjeta = ? ";
    
    /**
     * The first value is null so the database assigns idtarjeta; the twelve placeholders are
     * positional with no column list, so the order bound in create must match the table's column
     * order.
     */
    private final static String INSERT = "INSERT INTO personal.tarjetasbanamex VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private final static String DELETE = "DELETE FROM personal.tarjetasbanamex WHERE idtarjeta = ? ";
    
    /**
     * Thirteen placeholders: the twelve data columns in the same order as INSERT, then idtarjeta
     * for the WHERE clause.
     */
    private final static String UPDATE = "UPDATE personal.tarjetasbanamex SET tarjeta = ?, idbanco = ?, idtipo = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, vecimiento = ?, idtipotarjeta = ?, numero_cuenta = ?, numeroempleado = ?, clabebancaria = ? WHERE idtarjeta = ?";
    
    
    /**
     * Built by the injector, which supplies both the persistence helper and the server name.
     */
    @Inject
    public TarjetasbanamexDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Empty right after a method resets it and before it builds a statement; after edit it holds
     * only the changed columns, or is empty when nothing changed.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * inserta una entidad a la tabla tarjetasbanamex.
     * @return llave primaria creada.
     */
    @Override
    public long create(Tarjetasbanamex o){
        // Cleared first so that a stale statement from an earlier call is never logged with this
        // call's failure.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys below can return the id the
            // database assigned.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters are 1-based; each setter moves i forward, so the order of the calls
            // below must match the INSERT placeholders.
            int i = 1;
            pp.setString(i++, o.getTarjeta());
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date or Time through their epoch
            // milliseconds; a null field is bound as null.
            pp.setDate(i++,o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++,o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);			
                        pp.setDate(i++,o.getVecimiento() != null?new java.sql.Date(o.getVecimiento().getTime()):null);
            pp.setInt(i++, o.getIdtipotarjeta());
            pp.setString(i++, o.getNumero_cuenta());
            pp.setString(i++, o.getNumeroempleado());
            pp.setString(i++, o.getClabebancaria());
            
            // Built before execution so the catch block can log the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key first holds the update count; if the driver returns no generated-key row, that
            // count (e.g. 1) is what gets returned instead of an id.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            // When a key row exists, its first column replaces the count, e.g. a new row with id
            // 57 makes create return 57.
            if(rs.next()){
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) {
            // Any SQL failure is logged with the statement text and reported to the caller as -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * actualiza el registro de la llave primaria con los valores de la entidad; lastQuery queda solo con los
     * campos que cambiaron.
     * @param obj
     * @return numero de registros actualizados, -1 si no existe o hay error.
     */
    @Override
    public int edit(Tarjetasbanamex obj){
        lastQuery = "";
        // Loads the stored row by obj's idtarjeta; it is needed as the "before" side of
        // getShortUpdate. It also overwrites lastQuery and uses its own connection, which is
        // closed before the update opens another.
        Tarjetasbanamex original = find(obj);
        
        // A missing row and a failed lookup both make find return null, so edit returns -1 without
        // running the UPDATE.
        if(original != null){
            Tarjetasbanamex o = obj;
        
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows the UPDATE placeholders: twelve data columns, then
                // idtarjeta last for the WHERE clause.
                int i = 1;
                pp.setString(i++, o.getTarjeta());
                pp.setInt(i++, o.getIdbanco());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++,o.getFecha() != null?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++,o.getHora() != null?new java.sql.Time(o.getHora().getTime()):null);
                pp.setDate(i++,o.getVecimiento() != null?new java.sql.Date(o.getVecimiento().getTime()):null);
                pp.setInt(i++, o.getIdtipotarjeta());
                pp.setString(i++, o.getNumero_cuenta());
                pp.setString(i++, o.getNumeroempleado());
                pp.setString(i++, o.getClabebancaria());
                pp.setInt(i++, o.getIdtarjeta());


                // The full statement is kept until execution succeeds, so a failure is logged with
                // every bound value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Number of rows the UPDATE matched; it is returned as is.
                int key = ps.executeUpdate();
                
                //se re acomoda log con la query final.
                if(key >= 0){
                    // After execution lastQuery is reduced to the changed columns only. For
                    // example, estatus going from 1 to 2 on id 7 gives text built from "SET
                    // estatus = ? WHERE idtarjeta = ?" with values [2, 7].
                    lastQuery = getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                // Also reached when getShortUpdate throws, since it declares SQLException; the
                // update has then already run, but -1 is returned.
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps); 
                DBUtils.close(conn);
            }

        }else{
            return -1;
        }
    }
    
    /**
     * Elimina el registro actual
     * @param o
     * @return numero de registros eliminados, -1 si hay error.
     */
    @Override
    public int remove(Tarjetasbanamex o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =  conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idtarjeta is read from the argument; every other field is ignored.
            pp.setInt(i++, o.getIdtarjeta());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Rows deleted: 0 when no row has that id, -1 only through the catch block.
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
     * enconstar un registro por su llave primaria.
     * @param o
     * @return
     */
    @Override
    public Tarjetasbanamex find(Tarjetasbanamex o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idtarjeta of the argument is used as the search key.
            pp.setInt(i++, o.getIdtarjeta());
            
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // No matching row returns null, the same value as an SQL error, so callers can tell
            // them apart only through the log.
            if(!rs.next()){
                return null;
            }
            
            // Maps just the first row into a new object; the caller's argument is not changed,
            // because only the local parameter variable is reassigned.
            o = getEntityFromRS(rs);
            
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
     * hace match con los datos de CriteriaBuilder y genera los mapas con los elementos necesario por medio de JoinBuilder.
     * @param cb
     * @param jb
     * @return
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        
        // With no JoinBuilder there is no SELECT text, so an empty list is returned without
        // touching the database or lastQuery.
        if(jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){
                // The JoinBuilder's string form is used as the whole SELECT, including its joined
                // tables and aliases.
                ps = conn.prepareStatement(jb.toString());
            }else{
                
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly and must supply its own leading spacing and keywords.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, starting at parameter 1, so they must match
                    // the order of the ? marks in the criteria.
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so getMapFromRS takes the first join's alias for this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if(mm != null){
                    list.add(mm);
                }
            }
            
            return list;
            
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * hace match con los datos cargados en CriteriaBuilder
     * @param cb
     * @return
     */
    @Override
    public List<Tarjetasbanamex> findBy(CriteriaBuilder cb){

        lastQuery = "";
        Tarjetasbanamex o = null;
        List<Tarjetasbanamex> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            
            // Same criteria rules as the join search: no criteria means a plain SELECT *, and "
            // WHERE " is added only when values are present.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i = 1;
            
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Rows are read by plain column names, which works because FIND_BY_BASE selects
                // from the one table without aliases.
                o = getEntityFromRS(rs);

                if(o != null){
                    list.add(o);
                }
            }

            return list;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            // Returns null on error, unlike the empty list returned when nothing matches.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * todos los registros de la tabla tarjetasbanamex
     * @return lista de objetos tarjetasbanamex
     */
    @Override
    public List<Tarjetasbanamex> findAll(){
        // A null criteria takes the unfiltered path in findBy, so every row of the table is
        // loaded.
        return findBy(null);
    }
    
    /**
     * @param query
     * @param cb
     * @return numero de registros existentes por CriteriaBuilder.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            
            if(cb == null){
                // query is the caller's base count statement; criteria are appended using the same
                // WHERE rule as the searches.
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
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            
            rs = ps.executeQuery();
            
            // Reads the first column of the first row; if no row comes back, rows stays 0.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            // -1 marks a failure, which sets it apart from a real count of 0.
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }
    
    /**
     * @return numero de registros existentes por CriteriaBuilder.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
         // Counts rows of tarjetasbanamex that match cb, using GET_COUNT as the base statement.
         return getCount(cb,GET_COUNT);
    }
    
    /**
     * @return numero de registros existentes en tarjetasbanamex.
     */
    @Override
    public int getCount(){
         // A null criteria makes the count cover the whole table.
         return getCount(null);
    }
    
    /**
     * @return objeto con fecha actual.
     */
    @Override
    public java.util.Date getCurrentDate(){
        // Asks the database, not the JVM, for its current timestamp; lastQuery is neither reset
        // nor set here, and the log uses the literal statement.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            
            if(!rs.next()){
                return null;
            }
            
            // The java.sql.Timestamp from the driver is returned typed as java.util.Date.
            java.util.Date o = rs.getTimestamp(1);
            
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Convierte el rs con la consulta a Tarjetasbanamex
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Tarjetasbanamex getEntityFromRS(ResultSet rs) throws SQLException{
        // Reads the current row by unqualified column names, so the caller must already have moved
        // the cursor with next(). Per JDBC, getInt gives 0 for SQL NULL, so null numeric columns
        // become 0.
        Tarjetasbanamex o = null;
        if(rs != null){
            o = new Tarjetasbanamex();
            o.setIdtarjeta(rs.getInt("idtarjeta"));
            o.setTarjeta(rs.getString("tarjeta"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setVecimiento(rs.getDate("vecimiento"));
            o.setIdtipotarjeta(rs.getInt("idtipotarjeta"));
            o.setNumero_cuenta(rs.getString("numero_cuenta"));
            o.setNumeroempleado(rs.getString("numeroempleado"));
            o.setClabebancaria(rs.getString("clabebancaria"));
            return o;
        }
        return null;
    }
    
    /**
     * 
     * @param rs
     * @param index
     * @param join 
     * @param actual
     * @return
     * @throws SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // Each DAO in a join chain reads its own columns by alias, then passes the same iterator
        // to the next join's DAO. The last DAO creates the ModelMap, and every caller adds its
        // model to it on the way back.
        ModelMap mc = null;
        Tarjetasbanamex o = null;
        if(rs != null && join != null){
            
            String alias = null;
            
            // actual is set when a previous DAO in the chain made this call; on the first call the
            // alias comes from the next join. If there is neither, alias stays null and the labels
            // read are "null.idtarjeta" and so on.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Tarjetasbanamex();
            // Columns are read by "alias.column" labels; index is moved past this table's 13
            // columns only so the next DAO gets it, e.g. a start of 1 reaches the next DAO as 14.
            o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));index++;
            o.setTarjeta(rs.getString(alias + ".tarjeta"));index++;
            o.setIdbanco(rs.getInt(alias + ".idbanco"));index++;
            o.setIdtipo(rs.getInt(alias + ".idtipo"));index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFecha(rs.getDate(alias + ".fecha"));index++;
            o.setHora(rs.getTime(alias + ".hora"));index++;
            o.setVecimiento(rs.getDate(alias + ".vecimiento"));index++;
            o.setIdtipotarjeta(rs.getInt(alias + ".idtipotarjeta"));index++;
            o.setNumero_cuenta(rs.getString(alias + ".numero_cuenta"));index++;
            o.setNumeroempleado(rs.getString(alias + ".numeroempleado"));index++;
            o.setClabebancaria(rs.getString(alias + ".clabebancaria"));index++;
            
            if(join.hasNext()){
                
                Join j = join.next();
                
                // A join without a DAO class cannot be mapped, so the whole search stops with a
                // RuntimeException, which findBy catches and logs.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                
                // The next table's DAO is obtained from the injector by its class, so it gets its
                // own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                // Recursion: the returned map already holds every model from the later joins.
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // Last table in the chain: starts the empty map that the earlier DAOs fill as the
                // calls return.
                mc = new ModelMap(new HashMap<>());
            }
            
            // Added after the recursive call, so later joins are stored first; each model is keyed
            // by its join alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Detecta los cambios entre los objeto para generar la consulta ejecutada al actualizar la entidad.
     * 
     * @param before
     * @param after
     * @return
     */
    private String getShortUpdate(Tarjetasbanamex before, Tarjetasbanamex after) throws SQLException{
        
        // Collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.tarjetasbanamex SET ";
        
        
         // Numeric fields are compared with !=; find loaded before by after's idtarjeta, so this
         // column normally matches.
         if( before.getIdtarjeta() != after.getIdtarjeta() ) {
            temp += "idtarjeta = ?, ";
            lista.add((Integer)after.getIdtarjeta());
        }
        // Objects.equals treats two nulls as equal and one null as a change.
        if(!Objects.equals(before.getTarjeta(), after.getTarjeta())) {
            temp += "tarjeta = ?, ";
            lista.add(after.getTarjeta());
        }
        if( before.getIdbanco() != after.getIdbanco() ) {
            temp += "idbanco = ?, ";
            lista.add((Integer)after.getIdbanco());
        }
        if( before.getIdtipo() != after.getIdtipo() ) {
            temp += "idtipo = ?, ";
            lista.add((Integer)after.getIdtipo());
        }
        if( before.getEstatus() != after.getEstatus() ) {
            temp += "estatus = ?, ";
            lista.add((Integer)after.getEstatus());
        }
        if( before.getIdpersonal() != after.getIdpersonal() ) {
            temp += "idpersonal = ?, ";
            lista.add((Integer)after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs, including a new null; the else
        // branch covers an old null with a new date. Two nulls fail both branches, so they count
        // as unchanged.
        if( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if( before.getHora() != null && !before.getHora().equals(after.getHora()) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if( before.getVecimiento() != null && !before.getVecimiento().equals(after.getVecimiento()) ) {
            temp += "vecimiento = ?, ";
            lista.add(after.getVecimiento());
        }else if(before.getVecimiento() != after.getVecimiento() && (before.getVecimiento() == null || after.getVecimiento() == null)) {
            temp += "vecimiento = ?, ";
            lista.add(after.getVecimiento());
        }
        if( before.getIdtipotarjeta() != after.getIdtipotarjeta() ) {
            temp += "idtipotarjeta = ?, ";
            lista.add((Integer)after.getIdtipotarjeta());
        }
        if(!Objects.equals(before.getNumero_cuenta(), after.getNumero_cuenta())) {
            temp += "numero_cuenta = ?, ";
            lista.add(after.getNumero_cuenta());
        }
        if(!Objects.equals(before.getNumeroempleado(), after.getNumeroempleado())) {
            temp += "numeroempleado = ?, ";
            lista.add(after.getNumeroempleado());
        }
        if(!Objects.equals(before.getClabebancaria(), after.getClabebancaria())) {
            temp += "clabebancaria = ?, ";
            lista.add(after.getClabebancaria());
        }
        // At least one column changed: the trailing ", " is cut off and the WHERE is added. For
        // example, changes to tarjeta and estatus give "SET tarjeta = ?, estatus = ? WHERE
        // idtarjeta = ?" with values [tarjeta, estatus, id].
        if(!temp.equals("UPDATE personal.tarjetasbanamex SET ")){
                    temp = temp.substring(0, temp.length()-2);
                    temp += " WHERE idtarjeta = ?";
                    lista.add(after.getIdtarjeta());
                    return DBUtils.getQueryFromprepareStatement(temp, lista);
                }
        // No column differs, so edit leaves lastQuery empty even though its UPDATE ran.
        return "";
    }
}
