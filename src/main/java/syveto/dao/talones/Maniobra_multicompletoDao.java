package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_multicompleto;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Data access for table talones.maniobra_multicompleto. Every method opens its own connection to
 * the server named at injection and closes it in finally, so no connection is held between calls.
 * lastQuery is instance state that each call resets and then fills with the SQL text it built, for
 * logging and for getLastQuery.
 */
public class Maniobra_multicompletoDao implements GenericDao<Maniobra_multicompleto>{

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery="";

    @Inject
    public Maniobra_multicompletoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server=server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    private final static String GET_COUNT= "SELECT COUNT(*) FROM talones.maniobra_multicompleto";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.maniobra_multicompleto";
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idmaniobra_multicompleto = ? ";
    /**
     * The first column is sent as null so the database generates the id. The 20 placeholders
     * follow the table's column order and must match the order of the setters in create.
     */
    private final static String INSERT = "INSERT INTO talones.maniobra_multicompleto VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM talones.maniobra_multicompleto WHERE idmaniobra_multicompleto = ? ";
    /**
     * There are 20 SET placeholders plus the id in WHERE, 21 in all. edit binds them in exactly
     * this order, so any column added here must be bound at the same position there.
     */
    private final static String UPDATE = "UPDATE talones.maniobra_multicompleto SET idmaniobras_especiales = ?, folio = ?, cla_talon = ?, idoficina = ?, no_guia = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmaniobra_multicompleto = ?";

    /**
     * Crea un nuevo registro.
     * @param o Un objeto de tipo "Maniobra_multicompleto". Todos sus campos, salvo el identificador, serán insertados en la query.
     * @return <ul><li>Si existe algún error, se devolverá -1.</li>
     *         <li>Si falla el insert, se devolverá un cero.</li>
     *         <li>De otro modo, devolverá el identificador (id) generado por la base de datos.</li></ul>
     */
    @Override
    public long create(Maniobra_multicompleto o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            ps=conn.prepareStatement(Maniobra_multicompletoDao.INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp=new PreparedParams(ps);
            // Parameter positions follow the INSERT column order, skipping the id column.
            int i=1;
            pp.setLong(i++,o.getIdmaniobras_especiales());

            pp.setString(i++,o.getFolio());

            pp.setString(i++,o.getCla_talon());

            pp.setString(i++,o.getIdoficina());

            pp.setString(i++,o.getNo_guia());

            pp.setInt(i++,o.getHechapor());

            pp.setInt(i++,o.getRealizadaen());

            pp.setInt(i++,o.getMetodo_pago());

            pp.setInt(i++,o.getEstatus());

            pp.setInt(i++,o.getEstatus_sustitucion());

            pp.setString(i++,o.getIdvale());

            pp.setDouble(i++,o.getImporte_maniobra());

            pp.setLong(i++,o.getIdviaje());

            pp.setString(i++,o.getIdoficinaviaje());

            pp.setString(i++,o.getNoeconomico());

            pp.setInt(i++,o.getIdoperador());

            pp.setString(i++,o.getObservaciones());

            pp.setInt(i++,o.getIdpersonal());

            // The java.sql types are built from the millisecond value of the model's dates. A null
            // date is bound as null.
            pp.setDate(i++,(o.getFechamod()==null)?null:new Date(o.getFechamod().getTime()));

            pp.setTime(i++,(o.getHoramod()==null)?null:new Time(o.getHoramod().getTime()));

            lastQuery=DBUtils.getQueryFromprepareStatement(Maniobra_multicompletoDao.INSERT, pp.getParamLIst());
            // key starts as the affected row count. It is replaced only when the driver returns a
            // generated-key row, so without one the count itself is returned.
            long key= ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Actualiza <strong>todos</strong> los campos de un registro.
     * @param obj Objeto de tipo "Maniobra_multicompleto" con los valores que se insertaran en la query.
     * @return <ul><li>Si ocurre algún error, retornará un valor menor a cero.</li>
     *         <li>Si falla la actualización (update), se devolverá un cero.</li>
     *         <li>De otro modo, devolverá el número de los registros actualizados.</li></ul>
     */
    @Override
    public int edit(Maniobra_multicompleto obj){
        lastQuery="";
        // The stored row is read first, over a separate connection, so the changed columns can be
        // worked out afterwards. If no row has this id, -1 is returned and no UPDATE is run.
        Maniobra_multicompleto original = find(obj);
        if (original == null) {
            return -1;
        }
        Maniobra_multicompleto o=obj;
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            ps=conn.prepareStatement(Maniobra_multicompletoDao.UPDATE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++,o.getIdmaniobras_especiales());

            pp.setString(i++,o.getFolio());

            pp.setString(i++,o.getCla_talon());

            pp.setString(i++,o.getIdoficina());

            pp.setString(i++,o.getNo_guia());

            pp.setInt(i++,o.getHechapor());

            pp.setInt(i++,o.getRealizadaen());

            pp.setInt(i++,o.getMetodo_pago());

            pp.setInt(i++,o.getEstatus());

            pp.setInt(i++,o.getEstatus_sustitucion());

            pp.setString(i++,o.getIdvale());

            pp.setDouble(i++,o.getImporte_maniobra());

            pp.setLong(i++,o.getIdviaje());

            pp.setString(i++,o.getIdoficinaviaje());

            pp.setString(i++,o.getNoeconomico());

            pp.setInt(i++,o.getIdoperador());

            pp.setString(i++,o.getObservaciones());

            pp.setInt(i++,o.getIdpersonal());

            pp.setDate(i++,(o.getFechamod()==null)?null:new Date(o.getFechamod().getTime()));

            pp.setTime(i++,(o.getHoramod()==null)?null:new Time(o.getHoramod().getTime()));

            // The id goes last because it fills the WHERE placeholder.
            pp.setLong(i++,o.getIdmaniobra_multicompleto());

            lastQuery=DBUtils.getQueryFromprepareStatement(Maniobra_multicompletoDao.UPDATE, pp.getParamLIst());
            int key= ps.executeUpdate();
            // After the UPDATE runs, lastQuery is replaced by the short statement holding only the
            // changed columns. It is an empty string when nothing differed.
            if (key >= 0) {
                lastQuery=getShortUpdate(original, o);
            }
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Elimina un registro.
     * @param o Un objeto de tipo "Maniobra_multicompleto" con al menos el/los valor/es necesarios para eliminar el registro.
     * @return <ul><li>Si existe algún error, devolverá un valor menor a cero.</li>
     *         <li>Si falla la eliminación (delete), se devolverá un cero.</li>
     *         <li>De otro modo, devolverá el número de los registros borrados.</li></ul>
     */
    @Override
    public int remove(Maniobra_multicompleto o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            ps=conn.prepareStatement(Maniobra_multicompletoDao.DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            // Only the id is used. Deleting a missing id returns 0.
            pp.setLong(i++,o.getIdmaniobra_multicompleto());

            lastQuery=DBUtils.getQueryFromprepareStatement(Maniobra_multicompletoDao.DELETE, pp.getParamLIst());
            int key= ps.executeUpdate();
            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca un registro en particular.
     * @param o Un objeto de tipo "Maniobra_multicompleto" con al menos el/los valor/es necesarios para encontrar el registro.
     * @return <ul><li>Si no se encuentra el registro, se devolverá "null".</li>
     *         <li>Si existe algún error, se devolverá "null".</li>
     *         <li>De otro modo, devolverá el objeto de tipo "Maniobra_multicompleto".</li></ul>
     */
    @Override
    public Maniobra_multicompleto find(Maniobra_multicompleto o){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            ps=conn.prepareStatement(Maniobra_multicompletoDao.FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            // Only the id is used to search. The argument is not filled in; a new object is
            // returned.
            pp.setLong(i++,o.getIdmaniobra_multicompleto());

            lastQuery=DBUtils.getQueryFromprepareStatement(Maniobra_multicompletoDao.FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            
            // Returns null when the id has no row. Only the first row is read.
            if(!rs.next())
                return null;
            
            o=getEntityFromRS(rs);
            
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Busca uno o múltiples registros.
     * @param cb Criterios para encontrar los registros, ordenar y limitar resultados. Puede ser "null".
     * @return <ul><li>Si existe algún error, se retornará "null".</li>
     *         <li>Si no se encuentra ningún registro (elemento), se devolverá una lista vacía (vacío).</li>
     *         <li>De otro modo, se devolverá una lista con el(los) objeto(s) encontrado(s).</li></ul>
     */
    @Override
    public List<Maniobra_multicompleto> findBy(CriteriaBuilder cb){
        lastQuery="";
        Maniobra_multicompleto o=null;
        List<Maniobra_multicompleto> list=new ArrayList<>();

        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            if (cb == null) {
                ps=conn.prepareStatement(Maniobra_multicompletoDao.FIND_BY_BASE);
            }
            else {
                // WHERE is prefixed only when there are bound values. Otherwise the criteria text
                // is appended as it comes, e.g. ordering or a limit alone.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(Maniobra_multicompletoDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps=conn.prepareStatement(Maniobra_multicompletoDao.FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in getPreparedCriteria.
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // Builds the text for logging only. The executed statement is the one prepared
                    // above.
                    lastQuery=DBUtils.getQueryFromprepareStatement(Maniobra_multicompletoDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery=Maniobra_multicompletoDao.FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=Maniobra_multicompletoDao.FIND_BY_BASE;
            }
            
            rs=ps.executeQuery();
            
            while(rs.next()){
                o = getEntityFromRS(rs);
                // getEntityFromRS returns null only for a null result set, so in practice every
                // row is added.
                if (o != null) {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Busca uno o múltiples registros con o sin relaciones a otras tablas.
     * @param cb Criterios para encontrar los registros, ordenar y limitar resultados. Puede ser "null".
     * @param jb Construye el "Join" de la query. No puede ser "null".
     * @return <ul><li>Si el parámetro "jb" es "null", se devolverá una lista vacía.</li>
     *         <li>Si existe algún error, se retornará "null".</li>
     *         <li>Si no se encuentra ningún registro (elemento), se devolverá una lista vacía (vacío).</li>
     *         <li>De otro modo, se devolverá una lista con el(los) objeto(s) encontrado(s).</li></ul>
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join builder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list=new ArrayList<>();
        
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            if (cb == null) {
                // The join builder's text is used as the full SELECT. Criteria are appended to it
                // the same way as in findBy(cb).
                ps=conn.prepareStatement(jb.toString());
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=jb.toString();
            }
            
            rs=ps.executeQuery();
            
            while (rs.next()) {
                // A fresh iterator is taken for every row, so each row's chain starts again at the
                // first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    /**
     * Busca todos los registros de esta tabla.
     * @return <ul><li>Si existe algún error, se retornará "null".</li>
     *         <li>Si no se encuentra ningún registro (elemento), se devolverá una lista vacía (vacío).</li>
     *         <li>De otro modo, se devolverá una lista con el(los) objeto(s) encontrado(s).</li></ul>
     */
    @Override
    public List<Maniobra_multicompleto> findAll(){
        // A null CriteriaBuilder means the plain SELECT * with no WHERE.
        return findBy(null);
    }
    
    /**
     * Obtiene el número de registros que coincida con la condición dada. Esta puede ser "null".
     * @param cb Criterios para encontrar los registros, ordenar y limitar resultados. Puede ser "null".
     * @param query Se construye la query con esta variable. No puede ser "null".
     * @return <ul><li>Si existe algún error, se devolverá un valor menor a cero.</li>
     *         <li>De otro modo, se devolverá el número de registros encontrados.</li></ul>
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        // query must be a SELECT whose first column is the count. If it returns no row, 0 is
        // returned.
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        
        try{
            if (cb == null) {
                ps=conn.prepareStatement(query);
            }
            else {
                // WHERE is added under the same rule as in findBy: only when there are bound
                // values.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(query+ " WHERE "+cb.getPreparedCriteria());
                }
                else {
                    ps=conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value: cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery=query+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery=query;
            }
            
            rs=ps.executeQuery();
            
            if (rs.next()) {
                rows=rs.getInt(1);
            }
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    /**
     * Obtiene el número de registros que coincida con la condición dada.
     * @param cb Criterios para encontrar los registros, ordenar y limitar resultados. Puede ser "null".
     * @return <ul><li>Si existe algún error, se devolverá un valor menor a cero.</li>
     *         <li>De otro modo, se devolverá el número de registros encontrados.</li></ul>
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, Maniobra_multicompletoDao.GET_COUNT);
    }
    
    /**
     * Obtiene el número total de registros de la tabla.
     * @return <ul><li>Si existe algún error, se devolverá un valor menor a cero.</li>
     *         <li>De otro modo, se devolverá el número de registros encontrados.</li></ul>
     */
    @Override
    public int getCount(){
        // A null CriteriaBuilder counts every row in the table.
        return getCount(null);
    }
    
    /**
     * Obtiene la fecha actual del servidor.
     * @return <ul><li>Si ocurre algun error, se devolverá un valor "null".</li>
     *         <li>De otro modo, se devolverá un objeto de tipo "java.util.Date".</li></ul>
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        
        try{
            // Uses the database server's clock, not the JVM's.
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            
            if(!rs.next())
                return null;
            
            java.util.Date o=rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene un objeto de tipo "Maniobra_multicompleto" desde una solicitud en la base de datos.
     * @param rs Contiene el resultado de la solicitud.
     * @return El objeto leído de la fila actual, o "null" si "rs" es "null".
     * @throws SQLException 
     */
    @Override
    public Maniobra_multicompleto getEntityFromRS(ResultSet rs) throws SQLException{
        // Columns are read by name, so the column order of SELECT * does not matter. Following
        // JDBC, SQL NULL in a numeric column is read as 0, and in a date or time column as null.
        Maniobra_multicompleto o=null;
        if (rs!=null){
            o = new Maniobra_multicompleto();
            o.setIdmaniobra_multicompleto(rs.getLong("idmaniobra_multicompleto"));
            o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
            o.setFolio(rs.getString("folio"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setHechapor(rs.getInt("hechapor"));
            o.setRealizadaen(rs.getInt("realizadaen"));
            o.setMetodo_pago(rs.getInt("metodo_pago"));
            o.setEstatus(rs.getInt("estatus"));
            o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
            o.setIdvale(rs.getString("idvale"));
            o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
	return null;
    }
    
    /**
     * Obtiene un objeto de tipo "ModelMap" desde una solicitud en la base de datos.
     * @param rs Contiene el resultado de la solicitud.
     * @param index Contiene el número de la columna actual donde se obtendrán los datos.
     * @param join Contiene los Join añadidos en la query.
     * @param actual Si es "null", se obtendrá desde el primer item en el parámetro "join", de otro modo se omitirá.
     * @return El mapa con este modelo y los de los Join siguientes, o "null" si "rs" o "join" son "null".
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        // Builds this model from the current row and then hands the rest of the row to the DAO of
        // the next join, recursively. The last model in the chain creates the map, and each level
        // adds its own model to it on the way back.
        ModelMap mc=null;
        Maniobra_multicompleto o=null;
        // With a null result set or null iterator nothing is read and null is returned.
        if (rs != null && join!=null) {
            String alias=null;
            // On the first call actual is null and this table's alias is taken from the next join
            // in the iterator. Recursive calls pass the join they already took, so the iterator is
            // never advanced twice for one table.
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Maniobra_multicompleto();
            
            // Columns are read by the label "alias.column", so the join query must expose them
            // under those labels.
            o.setIdmaniobra_multicompleto(rs.getLong(alias+".idmaniobra_multicompleto"));
            // index moves one step per column read, 21 steps in all. Starting at 1, the next DAO
            // receives 22, the first column past this table's block.
            index++;

            o.setIdmaniobras_especiales(rs.getLong(alias+".idmaniobras_especiales"));
            index++;

            o.setFolio(rs.getString(alias+".folio"));
            index++;

            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;

            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;

            o.setNo_guia(rs.getString(alias+".no_guia"));
            index++;

            o.setHechapor(rs.getInt(alias+".hechapor"));
            index++;

            o.setRealizadaen(rs.getInt(alias+".realizadaen"));
            index++;

            o.setMetodo_pago(rs.getInt(alias+".metodo_pago"));
            index++;

            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;

            o.setEstatus_sustitucion(rs.getInt(alias+".estatus_sustitucion"));
            index++;

            o.setIdvale(rs.getString(alias+".idvale"));
            index++;

            o.setImporte_maniobra(rs.getDouble(alias+".importe_maniobra"));
            index++;

            o.setIdviaje(rs.getLong(alias+".idviaje"));
            index++;

            o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));
            index++;

            o.setNoeconomico(rs.getString(alias+".noeconomico"));
            index++;

            o.setIdoperador(rs.getInt(alias+".idoperador"));
            index++;

            o.setObservaciones(rs.getString(alias+".observaciones"));
            index++;

            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;

            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name its DAO class, which is needed to build the
                // next DAO through the injector.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            }
            else {
                // Only the last model in the chain reaches this branch, so the map is created
                // exactly once per row.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        
	return mc;
    }
    
    /**
     * Obtiene una query para actualizar los campos específicos dado dos objetos de tipo "Maniobra_multicompleto".
     * @param before Objeto con los campos antes de la actualización.
     * @param after Objeto con los campos después de la actualización.
     * @return Una query necesaria para actualizar(modificar) los campos específicamente de un registro dado dos objetos de tipo "Maniobra_multicompleto".
     * @throws SQLException 
     */
    private String getShortUpdate(Maniobra_multicompleto before, Maniobra_multicompleto after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.maniobra_multicompleto SET ";
        // Builds a log-only UPDATE listing only the columns whose values differ, with the values
        // written into the text. It is never executed here. Primitives are compared with !=, and
        // strings are compared with equals called on the before value, so before's string fields
        // must be non-null.
        if (before.getIdmaniobra_multicompleto()!=after.getIdmaniobra_multicompleto()) {
            temp+="idmaniobra_multicompleto = ?, ";
            lista.add(after.getIdmaniobra_multicompleto());
        }
        if (before.getIdmaniobras_especiales()!=after.getIdmaniobras_especiales()) {
            temp+="idmaniobras_especiales = ?, ";
            lista.add(after.getIdmaniobras_especiales());
        }
        if (!before.getFolio().equals(after.getFolio())) {
            temp+="folio = ?, ";
            lista.add(after.getFolio());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp+="cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp+="no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (before.getHechapor()!=after.getHechapor()) {
            temp+="hechapor = ?, ";
            lista.add(after.getHechapor());
        }
        if (before.getRealizadaen()!=after.getRealizadaen()) {
            temp+="realizadaen = ?, ";
            lista.add(after.getRealizadaen());
        }
        if (before.getMetodo_pago()!=after.getMetodo_pago()) {
            temp+="metodo_pago = ?, ";
            lista.add(after.getMetodo_pago());
        }
        if (before.getEstatus()!=after.getEstatus()) {
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getEstatus_sustitucion()!=after.getEstatus_sustitucion()) {
            temp+="estatus_sustitucion = ?, ";
            lista.add(after.getEstatus_sustitucion());
        }
        if (!before.getIdvale().equals(after.getIdvale())) {
            temp+="idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getImporte_maniobra()!=after.getImporte_maniobra()) {
            temp+="importe_maniobra = ?, ";
            lista.add(after.getImporte_maniobra());
        }
        if (before.getIdviaje()!=after.getIdviaje()) {
            temp+="idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
            temp+="idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdoperador()!=after.getIdoperador()) {
            temp+="idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal()!=after.getIdpersonal()) {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Two null dates count as unchanged. This branch covers a non-null before value that
        // differs from after; the next branch covers exactly one of the two being null.
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod: equal or both-null values are left out.
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the text is still just the prefix, no column differed and an empty string is
        // returned.
        if (!temp.equals("UPDATE talones.maniobra_multicompleto SET ")) {
            // Drops the trailing ", " left by the last column added, e.g. "SET folio = ?, "
            // becomes "SET folio = ?".
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idmaniobra_multicompleto = ?";
            // The id is added last to match the WHERE placeholder that follows the SET list.
            lista.add(after.getIdmaniobra_multicompleto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else {
            return "";
        }
    }
    
}
