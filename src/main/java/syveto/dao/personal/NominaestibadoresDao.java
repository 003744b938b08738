package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Nominaestibadores;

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
import java.util.logging.Level;

/**
 *
 * Data access object para la tabla: Nominaestibadores
 */
public class NominaestibadoresDao implements GenericDao<Nominaestibadores>{

    /**
     * Holds the text of the last statement for logging and getLastQuery. Every method except
     * getCurrentDate resets it to "" on entry.
     */
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    // template query
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.nominaestibadores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.nominaestibadores";
    private static final String FIND_BY_ID = "SELECT * FROM personal.nominaestibadores WHERE idnominaestibadores = ? ";
    /**
     * The key column is given as null. The eight placeholders are filled positionally in create,
     * so the set calls must follow the table's column order after the key.
     */
    private static final String INSERT = "INSERT INTO personal.nominaestibadores VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.nominaestibadores WHERE idnominaestibadores = ? ";
    /**
     * The key is the ninth placeholder, so edit binds it last.
     */
    private static final String UPDATE =
"UPDATE personal.nominaestibadores SET idoficina = ?, estatus = ?, fechapago = ?, idpersonal = ?, "
+"fechamod = ?, horamod = ?, idnomina = ?, idprenomina = ? WHERE idnominaestibadores = ?";

    /**
     * Constructor de la clase.
     * @param persistencia Objeto de capa de persistencia.
     * @param server      Objeto de la conexion donde se aplicará el DAO.
     */
    @Inject
    public NominaestibadoresDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Obtiene la última consulta ejecutada
     * @return La última consulta realizada en texto plano.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Crea un nuevo registro en la BD.
     * @param o Un objeto de tipo Nominaestibadores con los datos de la nueva fila.     
     * @return La ID generada por la BD del nuevo registro, -1 si la transaccion fallo.
     */
    @Override
    public long create(Nominaestibadores o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{

            // RETURN_GENERATED_KEYS is required for getGeneratedKeys to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;

            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted through their milliseconds, and null is passed
            // through as SQL NULL. Horamod is converted the same way into java.sql.Time.
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIdnomina());
            pp.setInt(i++, o.getIdprenomina());

            // The text is built before execution so the log in the catch block shows the statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is overwritten with the generated id when
            // the driver returns one.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if(rs.next())
                key = rs.getLong(1);

            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            // Each call opens its own connection outside the try and closes it here, so no
            // connection outlives the call.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a SQLException.
        return -1;
    }

    /**
     * Actualiza los datos del registro en la BD si existe.
     * @param obj Un objeto de tipo Nominaestibadores
     * @return La cantidad de filas afectadas, -1 si la transaccion fallo.
     */
    @Override
    public int edit(Nominaestibadores obj) {

        lastQuery = "";

        // The stored row is loaded first so getShortUpdate can compare against it. If no row has
        // this key, nothing is updated and -1 is returned.
        Nominaestibadores original = find(obj);

        if(original != null){

            Nominaestibadores o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try{

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i=1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIdnomina());
                pp.setInt(i++, o.getIdprenomina());
                pp.setInt(i++, o.getIdnominaestibadores());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();


                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;
            }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing row and a failed statement.
        return -1;
    }

    /**
     * Borra la información del registro.
     * @param o Un objeto de tipo Nominaestibadores
     * @return La cantidad de filas afectadas, -1 si la transaccion fallo.
     */
    @Override
    public int remove(Nominaestibadores o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;
            pp.setInt(i++, o.getIdnominaestibadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene los datos del objeto a partir de la clave primaria.
     * @param o un objeto de tipo Nominaestibadores con la clave primaria cargada.
     * @return El encapsulador (Nominaestibadores) cargado, null si no encontró un registro.
     */
    @Override
    public Nominaestibadores find(Nominaestibadores o) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try{

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i=1;
            pp.setInt(i++, o.getIdnominaestibadores());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // A missing row and a failed query both return null.
            if(!rs.next())
                return null;

            o = getEntityFromRS(rs);

            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
    }
    return null;
    }

    /**
     * Obtiene una lista de objetos Nominaestibadores coincidentes con el query total
     * contenido en el CriteriaBuilder y los Joins contenidos en el JoinBuilder.
     * @param cb Objeto de tipo CriteriaBuilder con los parametros del query.
     * @param jb Objeto de tipo JoinBuilder con las tablas detalle a relacionar.
     * @return Una lista de ModelMap con las instancias coincidentes con el query.
     * Lista vacía si no hubo coincidencias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<ModelMap>();

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try{

            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is inserted only when there are bound values. Otherwise the criteria text
                // is appended directly to the base text, which ends without a space, so that text
                // must supply its own leading space.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of the placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while(rs.next()){
                // Each row gets a fresh iterator from the JoinBuilder, because the recursion
                // consumes it.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
        }catch(Exception ex){
            // This catches Exception rather than SQLException because getMapFromRS can also throw
            // reflection and runtime exceptions. Failure returns null, while no matches returns an
            // empty list.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    /**
     * Obtiene una lista de objetos Nominaestibadores coincidentes con el query total
     * contenido en el CriteriaBuilder.
     * @param cb Objeto de tipo CriteriaBuilder con los parametros del query.
     * @return Una lista de Nominaestibadores con las instancias coincidentes con el query.
     * Lista vacía si no hubo coincidencias.
     */
    @Override
    public List<Nominaestibadores> findBy(CriteriaBuilder cb) {

        lastQuery = "";

        Nominaestibadores o = null;
        List<Nominaestibadores> list = new ArrayList<Nominaestibadores>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);

        try{

            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Failure returns null, while no matches returns an empty list.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Obtiene todos los resultados posibles de la consulta.
     * @return Una lista de Nominaestibadores con todos los resultados de la BD.
     */
    @Override
    public List<Nominaestibadores> findAll() {
        // With null criteria the whole table is returned.
        return findBy(null);
    }

    /**
     * Obtiene la cantidad del resultado de conteo para el query total
     * contenido en el CriteriaBuilder y el template query.
     * @param cb Objeto de tipo CriteriaBuilder con los parametros del query.
     * @param query Query de tipo SELECT con el template de una consulta completa.
     * @return Cantidad de registros obtenidos de la consulta, -1 si fallo la transacción.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(server);

        try{

            // query must be a complete SELECT without its own WHERE, because criteria are appended
            // to it the same way as in findBy.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }

            int i=1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            // If the count query yields no row, 0 is returned.
            if(rs.next())
                rows = rs.getInt(1);

            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene la cantidad del resultado de conteo para el query total
     * contenido en el CriteriaBuilder.
     * @param cb Objeto de tipo CriteriaBuilder con los parametros del query.
     * @return Cantidad de registros obtenidos de la consulta, -1 si fallo la transacción.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene la cantidad de resgistros que devuelve la consulta base.
     * @return Cantidad de registros obtenidos de la consulta, -1 si fallo la transacción.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Obtiene la fecha y hora del motor de base de datos.
     * @return La fecha del sistema del motor de BD.
     */
    @Override
    public java.util.Date getCurrentDate() {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        
        Connection conn = persistencia.connect(server);

        try{

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            
            rs = ps.executeQuery();

            if(!rs.next()) return null;
            
            // A Timestamp keeps both date and time and is itself a java.util.Date.
            o = rs.getTimestamp(1);
        
            return o;
        }catch(SQLException ex){
            // This method does not touch lastQuery, so the literal statement is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{

            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**
     * Obtiene datos del objeto a partir del resultado de una operación en la BD.
     * @param rs El objeto resultado obtenido por una operación de la BD.
     * @return Un objeto de tipo Nominaestibadores con los datos obtenidos del motor de la BD,
     * null si la operación no devolvió datos.
     * @throws SQLException Caso que falle la obtención de datos.
     */
    @Override
    public Nominaestibadores getEntityFromRS(ResultSet rs) throws SQLException{

        Nominaestibadores o = null;

        // Reads the current row by column name, so the caller must already have positioned it with
        // next().
        if(rs != null){

            o = new Nominaestibadores();
            o.setIdnominaestibadores(rs.getInt("idnominaestibadores"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdnomina(rs.getString("idnomina"));
            o.setIdprenomina(rs.getInt("idprenomina"));

            return o;
        }
        return null;
    }

    /**
     * Recursive Method!!<br>
     * Obtiene datos del objeto a partir del resultado de una operación en la BD.
     * @param rs El objeto resultado obtenido por una operación de la BD.
     * @param index el número de columna inicial del resultset.
     * @param join iterador con la clases dao hijas.
     * @param actual el objeto actual análogo al iterador join.
     * @return Un objeto de tipo ModelMap con los datos de todo el árbol de daos hijos.
     * @throws SQLException Caso que falle la obtención de datos.
     */
    @SuppressWarnings("unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{

        ModelMap mc = null;
        Nominaestibadores o = null;

        if(rs != null && join != null){

            String alias = null;

            // On the first call actual is null, so this table's alias comes from the first Join
            // taken from the iterator. Recursive calls receive the Join that the caller already
            // took.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Nominaestibadores();

            // Columns are read by alias-qualified name, so index is only counted here. With 9
            // columns, a starting index of 1 is passed on as 10.
            o.setIdnominaestibadores(rs.getInt(alias+".idnominaestibadores"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechapago(rs.getDate(alias+".fechapago"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdnomina(rs.getString(alias+".idnomina"));
            index++;
            o.setIdprenomina(rs.getInt(alias+".idprenomina"));
            index++;

            // The same iterator is shared down the recursion, so each level consumes one Join. The
            // last level creates the empty ModelMap, and each level adds its model on the way
            // back, deepest first.
            if(join.hasNext()){
                Join j = join.next();

                if(j.getDao() != null){
                    // The DAO for the next join is taken from the injector by its class. It must
                    // also implement getMapFromRS to continue the chain.
                    GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // Every Join after the first must carry a DAO class, otherwise the whole row
                    // fails.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Genera el query de update a partir de compara los objetos before y after.
     * @param before objeto actual.
     * @param after objeto con los datos a persistir.
     * @return query de update.
     * @throws SQLException si fallo la generación del query.
     */
    private String getShortUpdate(Nominaestibadores before, Nominaestibadores after) throws SQLException{

        // Builds a statement with only the columns whose values differ between before and after.
        // The values are added to lista in the same order as their placeholders, and the key is
        // added last for the WHERE.
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();

        String temp =  "UPDATE personal.nominaestibadores SET ";

        // When called from edit, before was loaded by after's own key, so this branch does not
        // fire there.
        if(before.getIdnominaestibadores() != after.getIdnominaestibadores()){
            temp += "idnominaestibadores = ?, ";
            lista.add(after.getIdnominaestibadores());
        }if(!before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }if(before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())){
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }else if(before.getFechapago() != after.getFechapago() &&
                (before.getFechapago() == null || after.getFechapago() == null)){
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() &&
                (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() &&
                (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }if(!before.getIdnomina().equals(after.getIdnomina())){
            temp += "idnomina = ?, ";
            lista.add(after.getIdnomina());
        }if(before.getIdprenomina() != after.getIdprenomina()){
            temp += "idprenomina = ?, ";
            lista.add(after.getIdprenomina());
        }if(!temp.equals("UPDATE personal.nominaestibadores SET ")){
            // Drops the trailing ", " (two characters), for example "SET estatus = ?, " becomes
            // "SET estatus = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idnominaestibadores = ?";
            lista.add(after.getIdnominaestibadores());
        }else return "";

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
