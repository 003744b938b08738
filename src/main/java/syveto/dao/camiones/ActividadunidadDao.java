package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Actividadunidad;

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
 * Clase para persistencia de la entidad Actividadunidad
 */
public class ActividadunidadDao implements GenericDao<Actividadunidad>{

    protected Persistencia persistencia;
    
    protected String server;
    
    /**
     * Each operation resets this field. It holds the executed query with its parameters inlined
     * for logging.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.actividadunidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.actividadunidad";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.actividadunidad WHERE "
    + "idingresounidad = ? AND "
    + "idactividad = ? ";
    /**
     * This has no column list, so the six values must follow the table's column order:
     * idingresounidad, idactividad, fechainicio, horainicio, fechafin, horafin.
     */
    private static final String INSERT = "INSERT INTO camiones.actividadunidad VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.actividadunidad WHERE "
    + "idingresounidad = ? AND "
    + "idactividad = ? ";
    /**
     * The four data columns come first and the two key columns last. edit binds its parameters in
     * this same order.
     */
    private static final String UPDATE = "UPDATE camiones.actividadunidad SET fechainicio = ?, horainicio = ?, fechafin = ?, horafin = ? WHERE idingresounidad = ? AND idactividad = ?";
    
    /** Constructor de la clase con soporte para inyeccion de dependencias
     * @param persistencia <tt>Persistencia</tt> Ayuda para conexion a la BD
     * @param server <tt>String</tt> Nombre del servidor a conectarse
     */
    @Inject
    public ActividadunidadDao(Persistencia persistencia, @Named("Server13") String server) {
        // The server name chooses which connection Persistencia opens. It is injected under the
        // name "Server13".
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /** Obtiene la ultima consulta ejecutada
     * @return <tt>String</tt> Query ejecutado
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /** Inserta un nuevo registro de tipo Actividadunidad a la BD
     * @param o <tt>Actividadunidad</tt> Objeto con datos para crear el nuevo registro
     * @return Numero de filas afectadas o -1 si ocurre un error
     */
    @Override
    public long create(Actividadunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdingresounidad());
            pp.setInt(i++,o.getIdactividad());
            // Nullable dates are converted to the JDBC types while keeping the epoch milliseconds.
            // A null value is passed on as null.
            pp.setDate(i++,o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
            pp.setTime(i++,o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
            pp.setDate(i++,o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++,o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // This is the affected row count from executeUpdate, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            // Everything is closed in finally, so the connection is released even when an
            // exception occurs. rs is never assigned here, so it stays null.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /** Actualiza un registro tipo Actividadunidad a la bd con los mismos id que el obtjeto mandado
     * @param obj <tt>Actividadunidad</tt> Objeto con datos para el update
     * @return Numero de filas afectadas (0 o 1) o -1 si ocurre un error
     */
    @Override
    public int edit(Actividadunidad obj) {
        lastQuery = "";
        // The current row is loaded first so the change summary can be built. If the row is
        // missing or the lookup fails, -1 is returned without running the UPDATE, so -1 also
        // covers "not found".
        Actividadunidad original = find(obj);
        if(original != null)
        {
            Actividadunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++,o.getFechainicio() != null ? new java.sql.Date(o.getFechainicio().getTime()) : null);
                pp.setTime(i++,o.getHorainicio() != null ? new java.sql.Time(o.getHorainicio().getTime()) : null);
                pp.setDate(i++,o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++,o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setLong(i++,o.getIdingresounidad());
                pp.setInt(i++,o.getIdactividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery holds only the columns that changed. It is
                // empty when no column differs.
                if(key >= 0)
                    lastQuery = getShortUpdate(original,o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /** Elimina un registro del tipo Actividadunidad en la bd con los mismos id que el obtjeto mandado
     * @param o <tt>Actividadunidad</tt> Objeto con datos para el delete
     * @return Numero de filas afectadas (0 o 1) o -1 si ocurre un error
     */
    @Override
    public int remove(Actividadunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdingresounidad());
            pp.setInt(i++,o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /** Busca un registro Actividadunidad en bd con los mismos id que el objeto enviado
     * @param o <tt>Actividadunidad</tt> Objeto con datos para el find
     * @return Objeto de tipo Actividadunidad con datos de la bd o null si no existe u ocurre un error
     */
    @Override
    public Actividadunidad find(Actividadunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++,o.getIdingresounidad());
            pp.setInt(i++,o.getIdactividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used because the id pair is the lookup key. A new object is
            // returned, and the caller's argument is not changed.
            if (rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Hace una consulta a bd con los joins y el criteria especificados
     * @param cb <tt>CriteriaBuilder</tt> Objeto Criteria con datos para where de la consulta
     * @param jb <tt>JoinBuilder</tt> Joins a armar en la consulta
     * @return Lista de mapas con los modelos de cada fila, vacia si no hay joins o null si ocurre un error
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        // A null JoinBuilder returns an empty list without opening a connection.
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The SQL can take three shapes. With no criteria, the base query runs alone. When the
            // criteria has values, " WHERE " is inserted. When its value list is empty or null,
            // the criteria text is appended as is, so it must bring its own spacing and keywords.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb == null)
                lastQuery = jb.toString();
            else if(cb.getValuesList() != null){
                // Criteria values are bound in list order to the placeholders in
                // getPreparedCriteria.
                for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else lastQuery = jb.toString() + cb.getPreparedCriteria();
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                // Each row gets a fresh iterator over the joins, and reading starts at column
                // index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Hace una consulta a bd a partir del criteria especificado
     * @param cb <tt>CriteriaBuilder</tt> Objeto Criteria con datos para where de la consulta
     * @return Lista de registros Actividadunidad con filtro de parametros del criteria especificado
     */
    @Override
    public List<Actividadunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Actividadunidad o = null;
        List<Actividadunidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb == null)
                lastQuery = FIND_BY_BASE;
            else if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            
            rs = ps.executeQuery();
            
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Obtiene todos los registros Actividadunidad de la bd sin filtro
     * @return Lista de registros Actividadunidad
     */
    @Override
    public List<Actividadunidad> findAll() {
        // A null criteria selects the whole table with no filter.
        return findBy(null);
    }
    
    /** Obtiene el numero de elementos de la consulta ejecutada
     * @param cb <tt>CriteriaBuilder</tt> Objeto Criteria con datos para where de la consulta
     * @param query <tt>String</tt> String con consulta a ejecutar incluyendo select y where
     * @return Entero con el numero de elementos de la consulta a ejecutar o -1 si ocurre un error
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb == null)
                lastQuery = query;
            else if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
            }
            else lastQuery = query + cb.getPreparedCriteria();
            rs = ps.executeQuery();
            // The result is 0 when the query returns no row and -1 on error.
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /** Obtiene el numero de elementos de la consulta ejecutada
     * @param cb <tt>CriteriaBuilder</tt> Objeto Criteria con datos para where de la consulta
     * @return Entero con el numero de elementos de la consulta a ejecutar o -1 si ocurre un error
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // With a null criteria, this counts every row in the table.
        return getCount(cb,GET_COUNT);
    }

    /** Obtiene el numero de elementos de la tabla actividadunidad
     * @return Entero con el numero de elementos de la tabla o -1 si ocurre un error
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if (rs.next()) {
                        java.util.Date o = rs.getTimestamp(1);
                        return o;
                }
                else
                        return null;
        } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
                return null;
        } finally{
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
    }

    /**Obtiene el objeto Actividadunidad del resulset especificado
     * @param rs <tt>ResultSet</tt> ResulSet que contiene los datos
     * @return Objeto castado con datos del ResultSet
     * @throws <tt>SQLException</tt> Excepcion de obtencion de datos del ResultSet
     */
    @Override
    public Actividadunidad getEntityFromRS(ResultSet rs) throws SQLException 
    {
        // Columns are read by their plain names. A SQL NULL date or time yields null, while the
        // numeric ids yield 0.
        Actividadunidad o = null;
        if (rs != null) {
            o = new Actividadunidad();
            o.setIdingresounidad(rs.getLong("idingresounidad"));
            o.setIdactividad(rs.getInt("idactividad"));
            o.setFechainicio(rs.getDate("fechainicio"));
            o.setHorainicio(rs.getTime("horainicio"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Actividadunidad o = null;
        if (rs != null && join != null) 
        {
            String alias = null;
            // When a previous DAO calls this method, actual is the join it already took from the
            // iterator. When findBy calls it first, the first join in the iterator supplies this
            // table's alias. If neither gives an alias, it stays null and the column labels become
            // "null.idingresounidad".
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias= j.getAlias();
            }
            o = new Actividadunidad();
            // Columns are read by alias-qualified label, so the result set must expose labels in
            // the form alias.column.
            o.setIdingresounidad(rs.getLong(alias + ".idingresounidad"));index++;
            o.setIdactividad(rs.getInt(alias + ".idactividad"));index++;
            o.setFechainicio(rs.getDate(alias + ".fechainicio"));index++;
            o.setHorainicio(rs.getTime(alias + ".horainicio"));index++;
            o.setFechafin(rs.getDate(alias + ".fechafin"));index++;
            o.setHorafin(rs.getTime(alias + ".horafin"));index++;
            
            // Delega el siguiente join a su dao, que arma el mapa con el resto de modelos
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next join's DAO continues reading the same row. The shared iterator makes
                // each DAO take exactly one join, and index has moved past this table's six
                // columns. The map is created by the last DAO in the chain, and each DAO adds its
                // own model as the recursion unwinds.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Genera un query de actualizacion resumido comparando los objetos antes y despues de modificarse
     * @param before <tt>Actividadunidad</tt> Objeto original a actualizarse
     * @param after <tt>Actividadunidad</tt> Objeto con datos despues del update
     * @return query resumido con los parametros actualizables y su valor
     * @throws <tt>SQLException</tt> Excepcion de obtencion de datos del ResultSet
     */
    private String getShortUpdate(Actividadunidad before, Actividadunidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.actividadunidad SET ";
        // before was loaded with after's ids, so these two key checks normally add nothing.
        if(before.getIdingresounidad() != after.getIdingresounidad()){
            temp += "idingresounidad = ?, ";
            lista.add(after.getIdingresounidad());
        }
        if(before.getIdactividad() != after.getIdactividad()){
            temp += "idactividad = ?, ";
            lista.add(after.getIdactividad());
        }
        // This branch handles a non-null old value that differs, including a new value of null.
        // The else-if handles an old null with a new non-null value. When both are null, nothing
        // is reported.
        if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){
            temp += "fechainicio = ?, ";
            lista.add(after.getFechainicio());
        }
        if(before.getHorainicio() != null && !before.getHorainicio().equals(after.getHorainicio())){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        else if(before.getHorainicio() != after.getHorainicio() && (before.getHorainicio() == null || after.getHorainicio() == null)){
            temp += "horainicio = ?, ";
            lista.add(after.getHorainicio());
        }
        if(before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        else if(before.getFechafin() != after.getFechafin() && (before.getFechafin() == null || after.getFechafin() == null)){
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        }
        if(before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
        else if(before.getHorafin() != after.getHorafin() && (before.getHorafin() == null || after.getHorafin() == null)){
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        }
                
        // If the text still equals the bare prefix, no column changed, and the method returns "".
        if(!temp.equals("UPDATE camiones.actividadunidad SET ")){
            // Drops the trailing ", ". For example, "SET horafin = ?, " becomes "SET horafin = ?".
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idingresounidad = ? AND idactividad = ?";
            // The key values go last to match the order of the WHERE placeholders.
            lista.add(after.getIdingresounidad());
            lista.add(after.getIdactividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
    }
    
}
