/*
 * Maps rows of the table contasucursales.saldomes to Saldomes objects and back over plain JDBC,
 * using the pair idcuenta and fecha as the row key. Every method that runs SQL itself opens a
 * connection with persistencia.connect(server), binds values in placeholder order, and closes its
 * result set, statement and connection in a finally block. Most of them store the SQL text with
 * its values in lastQuery before running it, so a failure can be logged with that text. SQL errors
 * are logged through LoggerUtils and turned into -1 or null instead of being thrown. edit calls
 * find first, and the join variant of findBy hands each row down a chain of DAOs taken from the
 * injector through getMapFromRS.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Saldomes;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 *
 * Clase de acceso a datos para la entidad 'contasucursales.saldomes'.
 * 
 */
public class SaldomesDao implements GenericDao<Saldomes>{

    /**
     * Gives out connections by server id; every method that runs SQL asks it for a new connection
     * and closes that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Node id passed to persistencia.connect on every call; it is injected under the name shown in
     * the constructor and never changes afterwards.
     */
    protected String server;
    /**
     * Holds the SQL text of the latest call on this instance only, so if several threads share one
     * instance they overwrite each other's value.
     */
    protected String lastQuery = "";

    /** Consulta general para obtener el número de registros de la entidad. **/
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.saldomes";

    /** Consulta general para buscar registros de la entidad. **/
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.saldomes";

    /** Consulta para buscar un registro por su llave primaria. **/
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.saldomes WHERE idcuenta = ? AND fecha = ? ";

    /** Consulta para insertar un registro. **/
    private static final String INSERT = "INSERT INTO contasucursales.saldomes VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /** Consulta para eliminar un registro. **/
    private static final String DELETE = "DELETE FROM contasucursales.saldomes WHERE idcuenta = ? AND fecha = ? ";

    /** Consulta para modificar un registro. **/
    private static final String UPDATE = "UPDATE contasucursales.saldomes "+
                                         "SET idcliente = ?, idoficinacliente = ?, idoficina = ?, nombre = ?, "+
                                         "mesuno = ?, mesdos = ?, mestres = ?, mescuatro = ?, mescinco = ?, "+
                                         "abonos = ?, total = ?, idpersonal = ?, fechamod = ?, horamod = ? "+
                                         "WHERE idcuenta = ? AND fecha = ?";

    /**
     * Constructor de clase.
     * 
     * @param persistencia Clase con configuración de conexiones a BD.
     * @param server Id del servidor (nodo) del servicio web. Indica con que nodo se hará la conexión.
     */
    @Inject
    public SaldomesDao(final Persistencia persistencia,
                       @Named("Server13") final String server){
        // Both values are kept for the lifetime of the DAO; nothing here opens a connection yet.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtener la consulta utilizada en la clase.
     * 
     * @return Query utilizado en la clase.
     */
    public String getLastQuery(){
        // Returns the value left by the last call, for example "" after an edit in which no column
        // differed from the stored row.
        return this.lastQuery;
    }

    /**
     * Crear un nuevo registro en base de datos.
     * 
     * @param o Objeto de tipo 'Saldomes' con datos.
     * @return Número de filas afectadas.
     */
    @Override
    public long create(final Saldomes o) {

        // Cleared first so that a failure before the statement text is built leaves "" instead of
        // the previous call's SQL.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is taken outside the try block, but the finally block still closes it on
        // both the success path and the error path.
        java.sql.Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // INSERT names no columns, so the 16 values must be bound in the table's own column
            // order, from idcuenta at 1 to horamod at 16.
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getIdoficina());
            // fecha is part of the key; a java.util.Date is turned into a java.sql.Date through
            // its millisecond value, and null is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getMesuno());
            pp.setDouble(i++, o.getMesdos());
            pp.setDouble(i++, o.getMestres());
            pp.setDouble(i++, o.getMescuatro());
            pp.setDouble(i++, o.getMescinco());
            pp.setDouble(i++, o.getAbonos());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod keeps only the time part, through java.sql.Time; a null value is passed
            // through unchanged.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);


            // The text is recorded before execution, so the catch block can log the exact
            // statement with its values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of rows affected (1 for one inserted row), widened
            // to long for the return type.
            key = ps.executeUpdate();

            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(
                                    getClass(),
                                    Level.SEVERE,
                                    ex,
                                    this.lastQuery,
                                    Thread.currentThread().getStackTrace()
                                );
            // -1 tells the caller that the insert failed, which is distinct from a count of 0
            // rows.
            return -1;
        }finally{
            // The finally block runs even after the return in the try block, so all three
            // resources are released on every path.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Modificar un registro en la base de datos.
     * 
     * @param obj Objeto de tipo 'Saldomes' con datos.
     * @return Número de filas afectadas.
     */
    @Override
    public int edit(final Saldomes obj) {

        this.lastQuery = "";
        Saldomes original;
        Saldomes o ;
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;

        // find resets lastQuery and uses its own connection; it returns null both when no row has
        // this key and when its query fails, and in either case edit skips the update.
        original = find(obj);

        if(original != null){
            // o is the same object as obj; the UPDATE writes obj's values over the stored row.
            o = obj;
            java.sql.Connection conn = persistencia.connect(server);

            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // The binding order follows UPDATE: the 14 SET columns from idcliente to horamod,
                // then idcuenta and fecha for the WHERE clause, so the key columns themselves are
                // never rewritten here.
                int i = 1;                 
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getMesuno());
            pp.setDouble(i++, o.getMesdos());
            pp.setDouble(i++, o.getMestres());
            pp.setDouble(i++, o.getMescuatro());
            pp.setDouble(i++, o.getMescinco());
            pp.setDouble(i++, o.getAbonos());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIdcuenta());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);


                // The full statement is recorded first so that a SQLException logs the statement
                // that was actually run.
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();

                // On success the full text is replaced by a shorter UPDATE that lists only the
                // columns that differ between the stored row and obj; if only total went from
                // 100.0 to 150.0, it sets total alone.
                if(key >= 0) this.lastQuery = getShortUpdate(original, o);

                // The result is the row count; 0 is possible if the row disappeared between find
                // and the update.
                return key;

            }catch(SQLException ex){
                LoggerUtils.printLog(
                                        getClass(),
                                        Level.SEVERE,
                                        ex,
                                        this.lastQuery,
                                        Thread.currentThread().getStackTrace()
                                    );
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }

        }

        // Reached only when find returned null, so the caller gets the same -1 as for a SQL error.
        return -1;
    }

    /**
     * Eliminar un registro en base a su llave primaria.
     * 
     * @param o Objeto de tipo 'Saldomes' con datos.
     * @return Número de filas afectadas.
     */
    @Override
    public int remove(final Saldomes o) {

        // Reset so a failure before the statement is built logs no stale text.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        java.sql.Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            // Only the key fields of o are read: idcuenta goes to the first placeholder and fecha
            // to the second.
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // 0 means that no row had this key; -1 from the catch block means the DELETE itself
            // failed.
            key = ps.executeUpdate();

            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(
                                    getClass(),
                                    Level.SEVERE,
                                    ex,
                                    this.lastQuery,
                                    Thread.currentThread().getStackTrace()
                                );
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar un registro en base a su llave primaria.
     * 
     * @param o Objeto de tipo 'Saldomes' con datos.
     * @return Objeto de tipo 'Saldomes' con datos.
     */
    @Override
    public Saldomes find(final Saldomes o) {

        // find shares lastQuery with its caller, so after edit calls it the value is replaced
        // again.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdcuenta());
            // fecha is converted exactly as in create, so a key is matched only by the date that
            // create stored.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);


            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // No matching row gives null, the same result as a SQL error, so callers cannot tell
            // the two cases apart from the return value alone.
            if(!rs.next()) return null;

            // Only the current row is mapped; the WHERE clause covers both key columns.
            return getEntityFromRS(rs);

        }catch(SQLException ex){
            LoggerUtils.printLog(
                                    getClass(),
                                    Level.SEVERE,
                                    ex,
                                    this.lastQuery,
                                    Thread.currentThread().getStackTrace()
                                );
            return null;
        }finally{
            // The statement is closed before the result set, and the connection last.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Buscar registros relacionados a otras entidades. Se debe pasar parámetros,
     * join y criterios.
     * 
     * @param cb Criterios para consultas. Restricciones, límites, ordenamiento.
     * @param jb Entidades relacionadas.
     * @return Listado de registros.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<ModelMap> findBy(final CriteriaBuilder cb, final JoinBuilder jb){

        // A null join list returns an empty list without connecting, and lastQuery keeps the value
        // from the previous call because the reset comes after this check.
        if(jb == null) return new ArrayList<>();

        this.lastQuery = "";
        ModelMap mm;
        List<ModelMap> list;
        PreparedStatement ps = null;
        ResultSet rs = null;
        mm = null;
        list = new ArrayList<>();
        java.sql.Connection conn = persistencia.connect(server);

        try{

            // With no criteria the join SQL runs as it is; with bound values the criteria follow "
            // WHERE "; otherwise the criteria text is appended directly, for example a fragment
            // that only orders or limits.
            if(cb == null) ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                 else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            // Values are bound with setObject from index 1 in list order, so their order must
            // match the order of '?' in getPreparedCriteria.
            int i = 1;
            if(cb != null){

                if(cb.getValuesList() != null){

                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                
            }else this.lastQuery = jb.toString();

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row is mapped from column index 1 with a fresh iterator over the join list;
                // the first Join entry supplies this entity's alias, and later entries go to the
                // other DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                // Null maps are skipped, so the list can hold fewer entries than there were rows.
                if(mm != null) list.add(mm);
            }

            return list;

        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null signals a failure, while a query that succeeds with no rows returns an empty
            // list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Buscar registros. Se debe pasar parámetros y criterios.
     * 
     * @param cb Criterios para consultas. Restricciones, límites, ordenamiento.
     * @return Listado de registros.
     */
    @Override
    @SuppressWarnings("unchecked")
    public List<Saldomes> findBy(final CriteriaBuilder cb){

        // Same scheme as the join variant, but it runs on the plain SELECT * base and maps rows
        // with getEntityFromRS.
        this.lastQuery = "";
        Saldomes o;
        List<Saldomes> list;
        PreparedStatement ps = null;
        ResultSet rs = null;
        o = null;
        list = new ArrayList<>();
        java.sql.Connection conn = persistencia.connect(server);

        try{

            // For example, values [5] with criteria "idcliente = ?" give "SELECT * FROM
            // contasucursales.saldomes WHERE idcliente = ?".
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                 else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null){

                if(cb.getValuesList() != null){

                    // Binding follows list order, so each value fills the '?' at the same position
                    // in the criteria.
                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                
            }else this.lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row becomes a new Saldomes read by unqualified column names, which SELECT *
                // on this single table provides.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }

            return list;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null on error, in contrast to an empty list when nothing matched.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Buscar todos los registros.
     * 
     * @return Listado de registros.
     */
    @Override
    public List<Saldomes> findAll() {
        // Passing null skips all criteria, so the whole table is read; the result is null if the
        // query fails.
        return findBy(null);
    }


    /**
     * Obtener el número de registros de la entidad con condiciones dadas.
     * 
     * @param cb Criterios para ejecución.
     * @return Número de registros afectados.
     * @param query Consulta para obtener el número de registros de la entidad.
     */
    @Override
    public int getCount(final CriteriaBuilder cb, final String query) {

        // query is the caller's counting SELECT, and criteria are appended to it with the same
        // WHERE rules that findBy uses.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 if the query returns no row, so 0 can mean either no matches or no result row.
        int rows = 0;
        java.sql.Connection conn = persistencia.connect(server);


        try{

            if(cb == null) ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                 else ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb != null){

                if(cb.getValuesList() != null){

                    for(Object value:cb.getValuesList()) ps.setObject(i++, value);
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

                }else this.lastQuery = query + cb.getPreparedCriteria();
                
            }else this.lastQuery = query;

            rs = ps.executeQuery();
            // Only the first column of the first row is read, which is where COUNT(*) puts its
            // value.
            if(rs.next()) rows = rs.getInt(1);

            return rows;

        }catch(SQLException ex){
            LoggerUtils.printLog(
                                    getClass(),
                                    Level.SEVERE,
                                    ex,
                                    this.lastQuery,
                                    Thread.currentThread().getStackTrace()
            );
            // -1 marks a failure, since a real count is never negative.
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    /**
     * Obtener el número de registros de la entidad con condiciones dadas.
     * 
     * @param cb Criterios para ejecución.
     * @return Número de registros afectados.
     */
    @Override
    public int getCount(final CriteriaBuilder cb) {
        // Uses the fixed COUNT(*) over this table as the base query.
        return this.getCount(cb, GET_COUNT);
    }


    /**
     * Obtener el número de registros de la entidad.
     * 
     * @return Número de registros de la entidad.
     */
    @Override
    public int getCount() {
        // With no criteria the count covers every row of the table.
        return getCount(null);
    }

    /**
     * Obtener la fecha actual del servidor de BD.
     * 
     * @return Fecha actual del servidor de BD.
     */
    @Override
    public java.util.Date getCurrentDate(){

        // The database is asked for its own timestamp, so the value follows the database server's
        // clock rather than the JVM's clock.
        final String query = "SELECT CURRENT_TIMESTAMP";

        PreparedStatement ps = null;
        ResultSet rs = null;
        java.sql.Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            // Returns null if the query yields no row.
            if(!rs.next()) return null;

            // A java.sql.Timestamp is a java.util.Date, so it is returned as it is, without any
            // conversion.
            java.util.Date o = rs.getTimestamp(1);

            return o;

        }catch(SQLException ex){
            // lastQuery is not touched by this method, so the fixed query text is logged directly.
            LoggerUtils.printLog(
                                    getClass(),
                                    Level.SEVERE,
                                    ex,
                                    query,
                                    Thread.currentThread().getStackTrace()
                                );
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Obtener datos del registro como objeto en base a su registro en
     * la base de datos.
     * 
     * @param rs Result set con datos.
     * @return Registro con datos.
     * @throws SQLException Excepción indicando que ocurrio un error con la consulta.
     */
    @Override
    public Saldomes getEntityFromRS(final ResultSet rs) throws SQLException{

        // The caller must already have moved the cursor onto a row with next(); this method never
        // advances it.
        Saldomes o = null;

        // A null result set gives null instead of an exception.
        if(rs != null){

            o = new Saldomes();

            // Columns are read by unqualified name; by JDBC rules, a SQL NULL comes back as 0 from
            // getInt and 0.0 from getDouble, and as null from getString, getDate and getTime.
            o.setIdcuenta(rs.getString("idcuenta"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha(rs.getDate("fecha"));
            o.setNombre(rs.getString("nombre"));
            o.setMesuno(rs.getDouble("mesuno"));
            o.setMesdos(rs.getDouble("mesdos"));
            o.setMestres(rs.getDouble("mestres"));
            o.setMescuatro(rs.getDouble("mescuatro"));
            o.setMescinco(rs.getDouble("mescinco"));
            o.setAbonos(rs.getDouble("abonos"));
            o.setTotal(rs.getDouble("total"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));


            return o;
        }

        return null;
    }

    /**
     * Obtener datos del registro y relación como mapa en base a su registro en
     * la base de datos.
     * 
     * @param rs Result set con datos.
     * @param index Indice de columna en la base de datos.
     * @param join Iterador con datos de tablas a relacionar.
     * @param actual Entidad actual en la iteración.
     * @return Mapa con entidad mapeada.
     * @throws SQLException Excepción indicando que ocurrio un error con la consulta.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(final ResultSet rs, final int index, final Iterator<Join> join, final Join actual )
            throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        Saldomes o = null;
        // Counts the columns used so far: it starts at index and rises by 16 for this entity, so a
        // call with index 1 passes 17 on to the next DAO.
        int tempIndex = index;

        if(rs != null && join != null){

            // When another DAO calls this method, actual already holds this entity's Join; on the
            // first call the alias comes from the next iterator entry instead.
            String alias = null;
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Saldomes();
            // Every column is read by the label alias + "." + name, so the join SQL must expose
            // labels in exactly that form.
            o.setIdcuenta(rs.getString(alias + ".idcuenta"));
            // tempIndex is not used for reading here; it only advances so the next DAO in the
            // chain receives the correct starting position.
            tempIndex++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            tempIndex++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            tempIndex++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            tempIndex++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            tempIndex++;
            o.setNombre(rs.getString(alias + ".nombre"));
            tempIndex++;
            o.setMesuno(rs.getDouble(alias + ".mesuno"));
            tempIndex++;
            o.setMesdos(rs.getDouble(alias + ".mesdos"));
            tempIndex++;
            o.setMestres(rs.getDouble(alias + ".mestres"));
            tempIndex++;
            o.setMescuatro(rs.getDouble(alias + ".mescuatro"));
            tempIndex++;
            o.setMescinco(rs.getDouble(alias + ".mescinco"));
            tempIndex++;
            o.setAbonos(rs.getDouble(alias + ".abonos"));
            tempIndex++;
            o.setTotal(rs.getDouble(alias + ".total"));
            tempIndex++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            tempIndex++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            tempIndex++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            tempIndex++;

            // The iterator is shared down the chain, so each DAO consumes one Join; the last one
            // creates the ModelMap and each level adds its own entity on the way back.
            if(join.hasNext()){

                Join j = join.next();

                // A Join with no DAO class stops the mapping with an unchecked exception, which
                // the join variant of findBy catches and logs.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar " +
                                "JoinBuilder.");

                // The DAO comes from the injector by class, cast to the raw GenericDao, which is
                // why unchecked warnings are suppressed.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, tempIndex, join, j);

            }else mc = new ModelMap(new HashMap());

            // This entity is stored in the map under its alias next to the entities added by the
            // deeper calls.
            mc.addModel(alias, o);
            return mc;
        }

        // A null result set or a null iterator gives null, which findBy skips.
        return null;
    }

    /**
     * Obtener el query relacionado a la actualización de registros. El query contiene los valores
     * modificados.
     * 
     * @param before Objeto de tipo 'Saldomes' con datos antes de actualizar.
     * @param after Objeto de tipo 'Saldomes' con datos después de actualizar.
     * @return Query relacionado a la actualización de registros.
     * @throws SQLException Excepción indicando error en la aplicación.
     */
    private String getShortUpdate(final Saldomes before, final Saldomes after) throws SQLException{

        ArrayList<Object> lista = new ArrayList();
        // Each column that differs adds "column = ?, " to this prefix and its new value to lista
        // in the same order, so placeholders and values stay aligned.
        String temp = "UPDATE contasucursales.saldomes SET ";

        // String columns are compared with equals on the stored value, and int and double columns
        // with !=.
        if(!before.getIdcuenta().equals(after.getIdcuenta())){
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }

        if(before.getIdcliente() !=  after.getIdcliente()){
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }

        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }

        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null with a new date, while two nulls add nothing.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(
                    before.getFecha() != after.getFecha() &&
                    (before.getFecha() == null || after.getFecha() == null)
                )
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if(before.getMesuno() != after.getMesuno()){
            temp += "mesuno = ?, ";
            lista.add(after.getMesuno());
        }

        if(before.getMesdos() != after.getMesdos()){
            temp += "mesdos = ?, ";
            lista.add(after.getMesdos());
        }

        if(before.getMestres() != after.getMestres()){
            temp += "mestres = ?, ";
            lista.add(after.getMestres());
        }

        if(before.getMescuatro() != after.getMescuatro()){
            temp += "mescuatro = ?, ";
            lista.add(after.getMescuatro());
        }

        if(before.getMescinco() != after.getMescinco()){
            temp += "mescinco = ?, ";
            lista.add(after.getMescinco());
        }

        if(before.getAbonos() != after.getAbonos()){
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }

        if(before.getTotal() != after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }

        if(before.getIdpersonal() !=  after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // fechamod uses the same two-branch test as fecha.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(
                    before.getFechamod() != after.getFechamod() &&
                    (before.getFechamod() == null || after.getFechamod() == null)
                )
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // horamod uses the same null handling as the two dates.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(
                    before.getHoramod() != after.getHoramod() &&
                    (before.getHoramod() == null || after.getHoramod() == null)
                )
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }


        // If the prefix is unchanged, no column differed, and an empty string is returned.
        if(!temp.equals("UPDATE contasucursales.saldomes SET ")){

            // Cuts the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            // The key values come from after; in edit, before was read with after's own key, so
            // both objects share it.
            temp += " WHERE idcuenta = ? AND fecha = ?";
            lista.add(after.getIdcuenta());
            lista.add(after.getFecha());

            // The placeholders are filled with the values from lista to give readable SQL text;
            // nothing is executed here.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else return "";
    }

}
