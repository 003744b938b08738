/*
 * Maps rows of the siat.ordenservicio2019 table to Ordenservicio2019 objects and back through
 * plain JDBC: insert, update, delete, lookup by idordenservicio, criteria searches, counts and
 * joined searches. Each database method opens its own connection from persistencia using the
 * server name, binds values by position, runs one statement and closes the result set, statement
 * and connection in finally. Before executing, most methods write a readable rendering of their
 * SQL with its values into lastQuery. The catch blocks log that text, and getLastQuery exposes it.
 * The statement-running methods log an SQLException and return -1 or null instead of throwing.
 * Joined searches chain through getMapFromRS, which hands the same result set to the DAO of each
 * following join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Ordenservicio2019;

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
 * Each instance carries the mutable lastQuery, so the text read from getLastQuery belongs to
 * whichever call on the same instance ran last.
 */
public class Ordenservicio2019Dao implements GenericDao<Ordenservicio2019>{
    
    //Atributos
    /**
     * Atributo de persistencia, necesario para realizar accesos a base de datos.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered statement of the latest call. Each statement method resets it to an empty
     * string first, so a call that fails before rendering logs an empty text.
     */
    protected String lastQuery = "";
    
    //Queries
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.ordenservicio2019";
    /**
     * Base SELECT for findBy(cb) and findAll; criteria text is appended to it, either after "
     * WHERE " or directly.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM siat.ordenservicio2019";
    private static final String FIND_BY_ID = "SELECT * FROM siat.ordenservicio2019 WHERE idordenservicio = ? ";
    /**
     * There is no column list, so the 31 placeholders fill columns in table order. create binds
     * them in the same order getEntityFromRS reads them, idordenservicio first, and any change in
     * table column order would shift every value.
     */
    private static final String INSERT = "INSERT INTO siat.ordenservicio2019 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.ordenservicio2019 WHERE idordenservicio = ? ";
    /**
     * Sets 30 columns and keeps idordenservicio as the 31st placeholder in the WHERE clause, so
     * edit never changes the key itself.
     */
    private static final String UPDATE = "UPDATE siat.ordenservicio2019 SET folio = ?, tipoorden = ?, unidad = ?, idtipounidad = ?, idoperador = ?, numeroserie = ?, modelo = ?, kilometraje = ?, dias = ?, clave_socio = ?, idpersonal = ?, idautorizo = ?, fecha = ?, hora = ?, estatus = ?, fechafin = ?, horafin = ?, observaciones = ?, costomo = ?, costoma = ?, ivama = ?, facturada = ?, folioorden = ?, accidentado = ?, cargoa = ?, idoficina = ?, idtaller = ?, aplicaservextra = ?, idremolqueactual = ?, idtractoactual = ? WHERE idordenservicio = ?";
    
    //Constructores
    /**
     * Contructor Guice, para inyeccion de dependecia - obtiene la instancia de
     * {@link syveto.core.Persistencia}
     *@param persistencia a utilizar para la persistencia hacia la BD.
     */
    @Inject
    public Ordenservicio2019Dao(Persistencia persistencia, @Named("Server205")String server) {
        // Only stores the two values; no connection is opened until a method runs.
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Para desarrolladores. Obtiene el ultimo query que se ocupo en la clase
     * funciona para ver los querys formados a la ejecucion
     * @return regresa un String con el query
     */
    public String getLastQuery(){
        // Returns the text rendered by the latest call, for inspection while developing; all
        // callers of this instance share it.
        return this.lastQuery;
    }

    //Metodos
    @Override
    public long create(Ordenservicio2019 o){
        // Reset first so a failure before the query is rendered does not log the previous call's
        // statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A fresh connection for this call alone; finally closes it along with the statement.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after each bind, so the order of the calls below alone decides which
            // placeholder each value fills.
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getTipoorden());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getNumeroserie());
            pp.setInt(i++, o.getModelo());
            pp.setDouble(i++, o.getKilometraje());
            pp.setInt(i++, o.getDias());
            pp.setInt(i++, o.getClave_socio());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdautorizo());
            // Date and time fields are converted to java.sql types through their millisecond
            // value. A null model value is passed on as null instead of being dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setString(i++, o.getObservaciones());
            pp.setDouble(i++, o.getCostomo());
            pp.setDouble(i++, o.getCostoma());
            pp.setDouble(i++, o.getIvama());
            pp.setInt(i++, o.getFacturada());
            pp.setString(i++, o.getFolioorden());
            pp.setInt(i++, o.getAccidentado());
            pp.setString(i++, o.getCargoa());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdtaller());
            pp.setInt(i++, o.getAplicaservextra());
            pp.setInt(i++, o.getIdremolqueactual());
            pp.setInt(i++, o.getIdtractoactual());

            // Rendered before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the count of affected rows, so a successful single-row insert
            // yields 1 here, not a generated key.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            // The logger receives the rendered query and the current stack, so the log shows which
            // statement failed and from where.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells the caller the insert failed; the exception itself is only logged.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Loads the stored row with find first and returns -1 without touching the table when no row
     * has this idordenservicio. Otherwise it overwrites every column from obj. It then replaces
     * lastQuery with a statement listing only the columns that differ from the stored row, so the
     * logged text shows the actual change.
     */
    @Override
    public int edit(Ordenservicio2019 obj){
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, all before this method
        // opens the connection used for the update.
        Ordenservicio2019 original = find(obj);
        if(original!=null) {
            Ordenservicio2019 o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolio());
                pp.setInt(i++, o.getTipoorden());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setString(i++, o.getNumeroserie());
                pp.setInt(i++, o.getModelo());
                pp.setDouble(i++, o.getKilometraje());
                pp.setInt(i++, o.getDias());
                pp.setInt(i++, o.getClave_socio());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdautorizo());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setString(i++, o.getObservaciones());
                pp.setDouble(i++, o.getCostomo());
                pp.setDouble(i++, o.getCostoma());
                pp.setDouble(i++, o.getIvama());
                pp.setInt(i++, o.getFacturada());
                pp.setString(i++, o.getFolioorden());
                pp.setInt(i++, o.getAccidentado());
                pp.setString(i++, o.getCargoa());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdtaller());
                pp.setInt(i++, o.getAplicaservextra());
                pp.setInt(i++, o.getIdremolqueactual());
                pp.setInt(i++, o.getIdtractoactual());
                // The key goes last because it fills the WHERE placeholder after the 30 SET
                // values.
                pp.setInt(i++, o.getIdordenservicio());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count that is never negative, so this branch runs
                // after every completed update, including one that matched 0 rows.
                if(key >= 0) {
                    // If getShortUpdate finds no differing column, lastQuery becomes an empty
                    // string even though the full UPDATE ran.
                    lastQuery = this.getShortUpdate(original, o); 
                }
                return key;
            }catch(SQLException ex){
                // Exceptions from getShortUpdate also land here, after the update has already
                // executed.
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }
    /**
     * Deletes by idordenservicio alone and ignores the other fields of o. Returns the number of
     * rows deleted: 0 when no row had that id, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Ordenservicio2019 o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the id of o and returns a new object built from the row, not the argument. null
     * means either no matching row or a logged SQLException, and callers such as edit cannot tell
     * the two apart.
     */
    @Override
    public Ordenservicio2019 find(Ordenservicio2019 o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdordenservicio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is mapped; next must move the cursor onto it before
            // getEntityFromRS reads it.
            if (rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT built by the JoinBuilder, optionally filtered by the criteria, and turns
     * each row into a ModelMap holding one model per join alias. A null JoinBuilder yields an
     * empty list without opening a connection. Any failure, including exceptions thrown while
     * mapping, yields null, so callers must handle both cases.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null){
            return new ArrayList<ModelMap>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria with bound values get " WHERE " inserted before them. Criteria without
                // values are appended to the base SQL as they are, with no WHERE keyword added.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so they must follow the order
                    // of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // lastQuery is rendered separately from the prepared SQL and inserts " WHERE "
                    // whenever the values list is not null.
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator starting at the first join, whose alias this DAO
                // uses for its own columns. Index 1 is the starting column position handed down
                // the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same criteria handling as the join variant, but against FIND_BY_BASE and mapping rows by
     * unqualified column labels. A null cb selects every row; an SQLException yields null rather
     * than an empty list.
     */
    @Override
    public List<Ordenservicio2019> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Ordenservicio2019 o = null;
        List<Ordenservicio2019> list = new ArrayList<Ordenservicio2019>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so every fetched row is
                // added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Passing null takes the no-criteria branch of findBy and selects the whole table; the result
     * is null on failure.
     */
    @Override
    public List<Ordenservicio2019> findAll(){
        return findBy(null);
    }
    
    /**
     * Permite obtener el conteo de registros obtenidos por un CriteriaBuilder.
     * @param cb - a realizar el conteo.
     * @param query - query predefinido para realizar el conteo.
     * @return entero con el conteo sin limites aplicados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query must be a complete SELECT whose first column is the count; criteria are attached
        // to it the same way findBy does.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+ " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // If no row comes back the result stays 0, while -1 marks a logged failure, so the two
            // values mean different things to the caller.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    /**
     * Permite obtener el conteo de registros obtenidos por un CriteriaBuilder.
     * @param cb - a realizar el conteo.
     * @return entero con el conteo sin limites aplicados.
     */
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Uses GET_COUNT as the base over the whole table, filtered by cb when one is given.
        return getCount(cb, GET_COUNT);
    }
    
    /**
     * Permite obtener el conteo base todos los registros.
     * @return entero con el conteo sin limites aplicados.
     */
    
    @Override
    public int getCount(){
        // Null criteria leave GET_COUNT unfiltered.
        return getCount(null);
    }
    
    /**
     * Obtiene la fecha actual del servidor de la base de datos. La fecha la
     * obtiene con formato java.util.Date compatible con java.sql.ResultSet
     * y java.sql.PreparedStatement
     * @return Regresa la fecha en formato java.util.Date
     */
    @Override
    public java.util.Date getCurrentDate() {
        // Reads the clock of the database server, not of this JVM. lastQuery is left untouched,
        // and the literal SQL is logged on failure instead.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // getTimestamp returns a java.sql.Timestamp, a subclass of java.util.Date, so no
                // conversion is needed.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row the cursor is on, using unqualified column labels, and never calls next, so
     * callers must position the cursor first. JDBC returns 0 from getInt and getDouble for SQL
     * NULL, so a null numeric column and a stored zero look the same in the model.
     */
    @Override
    public Ordenservicio2019 getEntityFromRS(ResultSet rs) throws SQLException{
        Ordenservicio2019 o = null;
        if(rs != null){
            o = new Ordenservicio2019();
            o.setIdordenservicio(rs.getInt("idordenservicio"));
            o.setFolio(rs.getString("folio"));
            o.setTipoorden(rs.getInt("tipoorden"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setNumeroserie(rs.getString("numeroserie"));
            o.setModelo(rs.getInt("modelo"));
            o.setKilometraje(rs.getDouble("kilometraje"));
            o.setDias(rs.getInt("dias"));
            o.setClave_socio(rs.getInt("clave_socio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setCostomo(rs.getDouble("costomo"));
            o.setCostoma(rs.getDouble("costoma"));
            o.setIvama(rs.getDouble("ivama"));
            o.setFacturada(rs.getInt("facturada"));
            o.setFolioorden(rs.getString("folioorden"));
            o.setAccidentado(rs.getInt("accidentado"));
            o.setCargoa(rs.getString("cargoa"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdtaller(rs.getInt("idtaller"));
            o.setAplicaservextra(rs.getInt("aplicaservextra"));
            o.setIdremolqueactual(rs.getInt("idremolqueactual"));
            o.setIdtractoactual(rs.getInt("idtractoactual"));
        return o;
        }else{
            return null;
        }
    }

    /**
     * Builds the model for one join step and recurses into the DAO of the next join over the same
     * row. The alias comes from actual when a caller passes the current join, or else from the
     * next item of the iterator. Columns are read by the label alias.column, so the query must
     * expose them that way. Returns null when rs or join is null. When the iterator runs out, an
     * empty ModelMap is created, and each level adds its model under its alias while returning.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Ordenservicio2019 o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null){
                alias = actual.getAlias();
            }else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Ordenservicio2019();
            o.setIdordenservicio(rs.getInt(alias + ".idordenservicio"));
            // index counts the 31 columns read, but they are fetched by label, so index only
            // matters as the position passed to the next DAO; 1 on entry becomes 32.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setTipoorden(rs.getInt(alias + ".tipoorden"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setNumeroserie(rs.getString(alias + ".numeroserie"));
            index++;
            o.setModelo(rs.getInt(alias + ".modelo"));
            index++;
            o.setKilometraje(rs.getDouble(alias + ".kilometraje"));
            index++;
            o.setDias(rs.getInt(alias + ".dias"));
            index++;
            o.setClave_socio(rs.getInt(alias + ".clave_socio"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdautorizo(rs.getInt(alias + ".idautorizo"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            index++;
            o.setHorafin(rs.getTime(alias + ".horafin"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setCostomo(rs.getDouble(alias + ".costomo"));
            index++;
            o.setCostoma(rs.getDouble(alias + ".costoma"));
            index++;
            o.setIvama(rs.getDouble(alias + ".ivama"));
            index++;
            o.setFacturada(rs.getInt(alias + ".facturada"));
            index++;
            o.setFolioorden(rs.getString(alias + ".folioorden"));
            index++;
            o.setAccidentado(rs.getInt(alias + ".accidentado"));
            index++;
            o.setCargoa(rs.getString(alias + ".cargoa"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdtaller(rs.getInt(alias + ".idtaller"));
            index++;
            o.setAplicaservextra(rs.getInt(alias + ".aplicaservextra"));
            index++;
            o.setIdremolqueactual(rs.getInt(alias + ".idremolqueactual"));
            index++;
            o.setIdtractoactual(rs.getInt(alias + ".idtractoactual"));
            index++;
            // Taking the next join here moves the shared iterator forward, so each DAO in the
            // chain sees only the joins after its own.
            if (join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the join is resolved from the Guice injector, so it must
                // be bound there. The raw GenericDao type lets the DAO of any entity continue the
                // chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so for joins os then t the map gets t first
            // and then os.
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Builds the text of an UPDATE limited to the columns whose values differ between before and
     * after, rendered with their values; in this class it is only stored in lastQuery. Ints and
     * doubles are compared with !=, strings with equals on the before value, and dates and times
     * with a null-aware check. Example: if only folio and estatus changed, it renders SET folio =
     * ?, estatus = ? WHERE idordenservicio = ? with the new folio, the new estatus and the id.
     */
    private String getShortUpdate(Ordenservicio2019 before, Ordenservicio2019 after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp;
        temp = "UPDATE siat.ordenservicio2019 SET ";
        // Does not fire when called from edit, because find fetched before by the id of after.
        if (before.getIdordenservicio() != after.getIdordenservicio()){
            temp += "idordenservicio = ?, ";
            lista.add(after.getIdordenservicio());
        }
        if (!before.getFolio().equals(after.getFolio())){
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getTipoorden() != after.getTipoorden()){
            temp += "tipoorden = ?, ";
            lista.add(after.getTipoorden());
        }
        if (before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()){
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador() != after.getIdoperador()){
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!before.getNumeroserie().equals(after.getNumeroserie())){
            temp += "numeroserie = ?, ";
            lista.add(after.getNumeroserie());
        }
        if (before.getModelo() != after.getModelo()){
            temp += "modelo = ?, ";
            lista.add(after.getModelo());
        }
        if (before.getKilometraje() != after.getKilometraje()){
            temp += "kilometraje = ?, ";
            lista.add(after.getKilometraje());
        }
        if (before.getDias() != after.getDias()){
            temp += "dias = ?, ";
            lista.add(after.getDias());
        }
        if (before.getClave_socio() != after.getClave_socio()){
            temp += "clave_socio = ?, ";
            lista.add(after.getClave_socio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdautorizo() != after.getIdautorizo()){
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        // First branch: before is set and differs, including when after is null. Second branch:
        // before is null and after is not. Two nulls or two equal dates skip the column.
        if(before.getFecha()!= null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha()== null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora()!= null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora()== null || after.getHora() == null)){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getFechafin()!= null && !before.getFechafin().equals(after.getFechafin())){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }else if (before.getFechafin() != after.getFechafin() && (before.getFechafin()== null || after.getFechafin() == null)){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if(before.getHorafin()!= null && !before.getHorafin().equals(after.getHorafin())){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }else if (before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())){
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getCostomo() != after.getCostomo()){
            temp += "costomo = ?, ";
            lista.add(after.getCostomo());
        }
        if (before.getCostoma() != after.getCostoma()){
            temp += "costoma = ?, ";
            lista.add(after.getCostoma());
        }
        if (before.getIvama() != after.getIvama()){
            temp += "ivama = ?, ";
            lista.add(after.getIvama());
        }
        if (before.getFacturada() != after.getFacturada()){
            temp += "facturada = ?, ";
            lista.add(after.getFacturada());
        }
        if (!before.getFolioorden().equals(after.getFolioorden())){
            temp += "folioorden = ?, ";
            lista.add(after.getFolioorden());
        }
        if (before.getAccidentado() != after.getAccidentado()){
            temp += "accidentado = ?, ";
            lista.add(after.getAccidentado());
        }
        if (!before.getCargoa().equals(after.getCargoa())){
            temp += "cargoa = ?, ";
            lista.add(after.getCargoa());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdtaller() != after.getIdtaller()){
            temp += "idtaller = ?, ";
            lista.add(after.getIdtaller());
        }
        if (before.getAplicaservextra() != after.getAplicaservextra()){
            temp += "aplicaservextra = ?, ";
            lista.add(after.getAplicaservextra());
        }
        if (before.getIdremolqueactual() != after.getIdremolqueactual()){
            temp += "idremolqueactual = ?, ";
            lista.add(after.getIdremolqueactual());
        }
        if (before.getIdtractoactual() != after.getIdtractoactual()){
            temp += "idtractoactual = ?, ";
            lista.add(after.getIdtractoactual());
        }
        // An unchanged prefix means no column differed, so an empty string is returned instead of
        // an UPDATE with an empty SET list.
        if (!temp.equals("UPDATE siat.ordenservicio2019 SET ")){
            // Drops the trailing comma and space left by the last appended column.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idordenservicio = ?";
            // The id is added last so it fills the WHERE placeholder after the changed values.
            lista.add(after.getIdordenservicio());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
