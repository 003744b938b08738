/*
 * Maps rows of the remo.entrega_talones table to Entrega_talones objects and back through plain
 * JDBC, following the GenericDao contract. Each public operation opens its own connection from the
 * injected Persistencia for the configured server name, binds values through PreparedParams, runs
 * one statement, and closes the result set, statement and connection in a finally block. Most
 * operations first clear lastQuery and then record the SQL text with its values filled in, so
 * getLastQuery can be read right after a call; a successful edit replaces that text with a
 * change-only UPDATE built by getShortUpdate. SQL failures are logged with that text and returned
 * as -1 or null instead of being thrown. Join queries hand each row through getMapFromRS of every
 * DAO named in the JoinBuilder.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Entrega_talones;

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

public class Entrega_talonesDao implements GenericDao<Entrega_talones>{

    /**
     * Connection source; connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * SQL of the last operation with its parameters substituted, or the change-only UPDATE after a
     * successful edit. getCurrentDate does not touch it, and findBy with a null JoinBuilder
     * returns before resetting it.
     */
    protected String lastQuery = "";
    
    /**
     * Base count statement; getCount may append criteria text to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.entrega_talones";
    /**
     * Base select; findBy appends criteria with " WHERE " when values are bound, or appends them
     * directly otherwise.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remo.entrega_talones";
    private static final String FIND_BY_ID = "SELECT * FROM remo.entrega_talones WHERE identrega_talones = ? ";
    private static final String FIND_BY_talon = "SELECT * FROM remo.entrega_talones WHERE talon = ? ";
    /**
     * No column names are listed, so the ten values must follow the table's own column order;
     * create binds them as identrega_talones, talon, the two date/time pairs, recibe, idtipo_pago,
     * bultos and observaciones.
     */
    private static final String INSERT = "INSERT INTO remo.entrega_talones VALUES (?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.entrega_talones WHERE identrega_talones = ? ";
    /**
     * The identifier is the tenth placeholder, so edit binds it after the nine SET values.
     */
    private static final String UPDATE = "UPDATE remo.entrega_talones SET talon = ?, fecha_entrega = ?, hora_entrega = ?, fecha_registro = ?, hora_registro = ?, recibe = ?, idtipo_pago = ?, bultos = ?, observaciones = ? WHERE identrega_talones = ?";
    
    @Inject
    public Entrega_talonesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene el ultimo query ejecutado
     * @return ultimo query ejecutado
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Crea un nuevo registro en la base de datos
     * @param o Objeto Java con el registro a crear
     * @return Número de registros insertados, -1 si es un error
     */
    @Override
    public long create(Entrega_talones o) {
        // Cleared first so a failure before the statement text is built leaves no text from an
        // earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            // The counter i gives the placeholder positions 1 to 10. The identifier is taken from
            // the caller's object, so the caller supplies the key.
            pp.setInt(i++, o.getIdentrega_talones());
            pp.setString(i++, o.getTalon());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // epoch milliseconds. A null field is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFecha_entrega() != null ? new java.sql.Date(o.getFecha_entrega().getTime()) : null);
            pp.setTime(i++, o.getHora_entrega() != null ? new java.sql.Time(o.getHora_entrega().getTime()) : null);
            pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
            pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
            pp.setString(i++, o.getRecibe());
            pp.setInt(i++, o.getIdtipo_pago());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getObservaciones());
            // Built before execution so the catch block can log the statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count (1 for this single-row insert), not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // The error is logged with the attempted SQL and the current stack, and the caller
            // only sees -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Actualiza un registro de la base de datos
     * @param obj Objeto Java con el registro a actualizar
     * @return Número de registros actualizados, -1 si no encuentra el registro en la BD o si es un error
     */
    @Override
    public int edit(Entrega_talones obj) {
        lastQuery = "";
        // Loads the stored row by identifier. That call also rewrites lastQuery, which is
        // overwritten below. If no row is found or the lookup fails, no UPDATE runs and -1 is
        // returned.
        Entrega_talones original = find(obj);
        if(original!=null){
            Entrega_talones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getTalon());
                pp.setDate(i++, o.getFecha_entrega() != null ? new java.sql.Date(o.getFecha_entrega().getTime()) : null);
                pp.setTime(i++, o.getHora_entrega() != null ? new java.sql.Time(o.getHora_entrega().getTime()) : null);
                pp.setDate(i++, o.getFecha_registro() != null ? new java.sql.Date(o.getFecha_registro().getTime()) : null);
                pp.setTime(i++, o.getHora_registro() != null ? new java.sql.Time(o.getHora_registro().getTime()) : null);
                pp.setString(i++, o.getRecibe());
                pp.setInt(i++, o.getIdtipo_pago());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getObservaciones());
                // Bound last to match the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdentrega_talones());
                // The full UPDATE text is kept so a failure is logged with every value.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery holds only the columns that differ between the stored row
                // and obj. Example: if only bultos went from 3 to 5, it holds an UPDATE that sets
                // just bultos. It holds "" when nothing differs. getShortUpdate declares
                // SQLException, which the same catch handles.
                if(key>=0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached when find returned null, so a missing row and a failed lookup give the same
        // result.
        return -1;
    }

    /**
     * Elimina un registro en la base de datos
     * @param o Objeto Java con el registro a eliminar
     * @return Número de registros eliminados, -1 si es un error
     */
    @Override
    public int remove(Entrega_talones o) {
        // Only the identifier of o is used; the other fields are ignored. A row count of 0 means
        // no row had that id.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdentrega_talones());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Looks up a row by talon and returns the first row the result set yields. Because there is no
     * ORDER BY, the row picked among duplicate talon values is up to the database. Returns null
     * when nothing matches and also on error.
     */
    public Entrega_talones findBytalon(String talon) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_talon);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, talon);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_talon, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                Entrega_talones o = getEntityFromRS(rs);
                return o;
            }
            else return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una consulta usando en la base de datos una consulta por llave primaria
     * @param o Entity con la llave primaria
     * @return Objeto que contiene la información
     */
    @Override
    public Entrega_talones find(Entrega_talones o) {
        // Only the identifier is read from the argument. Returns null both when the id is absent
        // and on an SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdentrega_talones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                // Reassigns the local parameter; the caller's object is left unchanged and a new
                // instance is returned.
                o = getEntityFromRS(rs);
                return o;
            }
            else return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una consulta con join's en la base de datos
     * @param cb parámetro de consulta
     * @param jb join's a realizar
     * @return Lista con las entidades consultadas
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // lastQuery keeps its earlier value.
        if(jb==null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The JoinBuilder's text supplies the whole SELECT with its joins; criteria can only
            // be appended after it.
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else{
                // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
                // criteria text is glued on directly with nothing in between.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order from position 1, so their order must match
                    // the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts from a fresh iterator over the join list and index 1. The first
                // Join supplies this DAO's alias, and the later joins are delegated along the
                // chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una consulta en la base de datos usando el CriteriaBuilder como parámetro
     * @param cb parámetro de consulta
     * @return Lista de objetos de la entidad
     */
    @Override
    public List<Entrega_talones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Entrega_talones o = null;
        List<Entrega_talones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Null criteria select the whole table.
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else lastQuery = FIND_BY_BASE;
            // Rows are mapped by column name through getEntityFromRS, so the order of the SELECT *
            // columns does not matter here.
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Null signals an error; a query that matches nothing returns an empty list.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Realiza una consulta en la base de datos para obtener todos los registros
     * @return Lista de objetos con todos los registros
     */
    @Override
    public List<Entrega_talones> findAll() {
        // Null criteria make findBy run the bare SELECT * with no WHERE.
        return findBy(null);
    }

    /**
     * Método que ejecuta consulta para obtener el total de registros
     * @param cb parámetro para consulta condicionada, si es null se obtendrá el total de la tabla
     * @param query Query a ejecutar
     * @return Total de registros, si es error regresa un -1
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // The caller's query is the base text; criteria are appended by the same rules as in
            // findBy.
            if(cb==null) ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = query + cb.getPreparedCriteria();
            }
            else lastQuery = query;
            rs = ps.executeQuery();
            // The count is read from the first column. rows stays 0 if no row comes back, so -1
            // only ever means an exception.
            if(rs.next()) rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método que obtiene el total de registros,
     * @param cb parámetro para consulta condicionada, si es null se obtendrá el total de la tabla
     * @return Total de registros, si es error regresa un -1
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement; for example, null criteria count every
        // row.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Método que obtiene el total de registros
     * @return Total de registros de la tabla, si es error regresa un -1
     */
    @Override
    public int getCount() {
        // Total of the whole table, with no criteria.
        return getCount(null);
    }

    /**
     * Consulta en la base de datos la fecha actual
     * @return La fecha actual, null en caso de error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Uses the database clock, so the value reflects the server's time rather than the
            // JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                // The java.sql.Timestamp is returned as the java.util.Date it extends.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            else return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Método usado para obtener una Entidad a partir de un ResulSet
     * @param rs Resultset Origen
     * @return Objeto de la entidad
     * @throws SQLException SQLException
     */
    @Override
    public Entrega_talones getEntityFromRS(ResultSet rs) throws SQLException{
        // Reads the row the cursor is on, so the caller must already have called next(). Per JDBC,
        // getInt returns 0 for SQL NULL, so null integer columns come back as 0.
        Entrega_talones o = null;
        if(rs!=null){
            o = new Entrega_talones();
            o.setIdentrega_talones(rs.getInt("identrega_talones"));
            o.setTalon(rs.getString("talon"));
            o.setFecha_entrega(rs.getDate("fecha_entrega"));
            o.setHora_entrega(rs.getTime("hora_entrega"));
            o.setFecha_registro(rs.getDate("fecha_registro"));
            o.setHora_registro(rs.getTime("hora_registro"));
            o.setRecibe(rs.getString("recibe"));
            o.setIdtipo_pago(rs.getInt("idtipo_pago"));
            o.setBultos(rs.getInt("bultos"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        else return null;
    }
    
    /**
     * Método usado para obtener una Entidad a partir de un ResulSet con nombres de columnas de las tablas con join's realizados
     * @param rs Resultset Origen
     * @param index índice para las columnas realizadas por el join
     * @param join Iterador con los objetos join a realizar
     * @param actual Objeto join de la entidad
     * @return Mapa con las entidades del join
     * @throws SQLException SQLException  
     * @throws java.lang.InstantiationException InstantiationException
     * @throws java.lang.IllegalAccessException IllegalAccessException
    */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Entrega_talones o = null;
        if(rs!=null && join!=null){
            String alias = null;
            // When another DAO calls in, actual already holds this entity's Join. On the first
            // call actual is null, and the next Join is taken from the shared iterator for this
            // entity.
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Entrega_talones();
            // Columns are read by the label "alias.column". index is advanced once per column, ten
            // in all, and handed on. Example: entering with 1 passes 11 to the next DAO, even
            // though the reads here go by name.
            o.setIdentrega_talones(rs.getInt(alias + ".identrega_talones"));index++;
            o.setTalon(rs.getString(alias + ".talon"));index++;
            o.setFecha_entrega(rs.getDate(alias + ".fecha_entrega"));index++;
            o.setHora_entrega(rs.getTime(alias + ".hora_entrega"));index++;
            o.setFecha_registro(rs.getDate(alias + ".fecha_registro"));index++;
            o.setHora_registro(rs.getTime(alias + ".hora_registro"));index++;
            o.setRecibe(rs.getString(alias + ".recibe"));index++;
            o.setIdtipo_pago(rs.getInt(alias + ".idtipo_pago"));index++;
            o.setBultos(rs.getInt(alias + ".bultos"));index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));index++;
            // The next Join's DAO class is created through the Guice injector. That DAO gets the
            // same row, the advanced index, the same iterator and its Join, so each DAO consumes
            // one join. The chain ends at the last join, which creates the empty ModelMap.
            if(join.hasNext()){
                Join j = join.next();
                // A Join without a DAO class stops the whole row with an unchecked exception,
                // which findBy catches as Exception.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap<>());
            // This entity is added after the deeper DAOs return, under its own alias, so the map
            // holds one model per join alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Arma un UPDATE solo con las columnas que cambiaron, vacío si no hay cambios
     */
    private String getShortUpdate(Entrega_talones before, Entrega_talones after) throws SQLException{
        // Holds the new values in the same order as the ? markers appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.entrega_talones SET ";
        if(before.getIdentrega_talones() != after.getIdentrega_talones()){
            temp += "identrega_talones = ?, ";
            lista.add(after.getIdentrega_talones());
        }
        // Objects.equals treats two nulls as unchanged and null against a value as changed.
        if(!Objects.equals(before.getTalon(), after.getTalon())){
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        // Dates and times use two branches. The first handles a non-null old value that differs,
        // including a new null. The second catches an old null with a new non-null value. Example:
        // old null, new date: the first is skipped, the second sees the references differ and old
        // is null, so the column is added. Both null: nothing is added.
        if(before.getFecha_entrega() != null && !before.getFecha_entrega().equals(after.getFecha_entrega())){
            temp += "fecha_entrega = ?, ";
            lista.add(after.getFecha_entrega());
        }
        else if(before.getFecha_entrega() != after.getFecha_entrega() && (before.getFecha_entrega() == null || after.getFecha_entrega() == null)){
            temp += "fecha_entrega = ?, ";
            lista.add(after.getFecha_entrega());
        }
        if(before.getHora_entrega() != null && !before.getHora_entrega().equals(after.getHora_entrega())){
            temp += "hora_entrega = ?, ";
            lista.add(after.getHora_entrega());
        }
        else if(before.getHora_entrega() != after.getHora_entrega() && (before.getHora_entrega() == null || after.getHora_entrega() == null)){
            temp += "hora_entrega = ?, ";
            lista.add(after.getHora_entrega());
        }
        if(before.getFecha_registro() != null && !before.getFecha_registro().equals(after.getFecha_registro())){
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }
        else if(before.getFecha_registro() != after.getFecha_registro() && (before.getFecha_registro() == null || after.getFecha_registro() == null)){
            temp += "fecha_registro = ?, ";
            lista.add(after.getFecha_registro());
        }
        if(before.getHora_registro() != null && !before.getHora_registro().equals(after.getHora_registro())){
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        }
        else if(before.getHora_registro() != after.getHora_registro() && (before.getHora_registro() == null || after.getHora_registro() == null)){
            temp += "hora_registro = ?, ";
            lista.add(after.getHora_registro());
        }
        if(!Objects.equals(before.getRecibe(), after.getRecibe())){
            temp += "recibe = ?, ";
            lista.add(after.getRecibe());
        }
        // These integer columns are compared with != before being added.
        if(before.getIdtipo_pago() != after.getIdtipo_pago()){
            temp += "idtipo_pago = ?, ";
            lista.add(after.getIdtipo_pago());
        }
        if(before.getBultos() != after.getBultos()){
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // Any change leaves temp longer than the bare prefix.
        if(!temp.equals("UPDATE remo.entrega_talones SET ")){
            // Drops the trailing ", " of the last column; for example "SET bultos = ?, " becomes
            // "SET bultos = ?".
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE identrega_talones = ?";
            // The identifier comes last to fill the WHERE placeholder.
            lista.add(after.getIdentrega_talones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }
}
