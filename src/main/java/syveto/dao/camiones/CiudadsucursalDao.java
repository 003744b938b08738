package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudadsucursal;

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
 * Data access for camiones.ciudadsucursal, whose key is idoficina plus idciudad. Every method
 * opens its own connection to the injected server and closes it in finally. Errors are logged
 * rather than thrown and are reported through -1 or null.
 */
public class CiudadsucursalDao implements  GenericDao<Ciudadsucursal> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the last call on this instance, for logging; each public operation
     * resets it first.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudadsucursal";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudadsucursal";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudadsucursal WHERE idoficina = ? AND idciudad = ? ";
    private static final String INSERT = "INSERT INTO camiones.ciudadsucursal VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.ciudadsucursal WHERE idoficina = ? AND idciudad = ? ";
    private static final String UPDATE = "UPDATE camiones.ciudadsucursal SET fecha = ?, hora = ?, idpersonal = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND idciudad = ?";

    @Inject
    public CiudadsucursalDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Da acceso a la ultima sentencia de SQL preparada en la clase
     * @return ultima sentencia preparada en SQL
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserta en la base de datos la información del objeto ciudadsucursal.
     * @param o a insertar, no puede ser nulo
     * @return número de registros insertados.
     * Si el valor resultante es menor a 0, significa que hubo un error al completar el insert.
     */
    public long create(Ciudadsucursal o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT gives no column list, so the parameters must follow the table's column order
            // exactly: idoficina, idciudad, fecha, hora, idpersonal, estatus, fechamod, horamod.
            ps =  conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            // Converts java.util.Date values to their SQL types through epoch milliseconds; a null
            // field is stored as NULL.
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been logged.
        return -1;
    }

    /**
     * Modifica en la base de datos la información del objeto ciudadsucursal.
     * @param obj mediante el cual se actualizando el registro correspondiente, no puede ser nulo
     * @return número de registros actualizados, -1 si encontro algún error o si no encontro el registro
     */
    public int edit(Ciudadsucursal obj) {
        lastQuery = "";
        // The row is loaded first both to confirm it exists and to compare old and new values for
        // the logged query. -1 therefore covers both a missing row and a failed lookup. This
        // lookup replaces lastQuery.
        Ciudadsucursal original = find(obj);
        if(original==null)
            return -1;
        
        Ciudadsucursal o = obj;
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The six SET values come first and the two key values last, matching the placeholder
            // order in UPDATE. The key columns cannot be changed through this method.
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDate(i++, o.getFecha()!=null?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, o.getHora()!=null?new java.sql.Time(o.getHora().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            //where
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // After the update runs, lastQuery is replaced by the short form that lists only the
            // changed columns. It is "" when nothing differed.
            if(key>=0)
                lastQuery = getShortUpdate(original, o);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }


    /**
     * Elimina en la base de datos la información del objeto ciudadsucursal.
     * @param o a eliminar, no puede ser nulo
     * @return número de registros afectados <0 si ocurrió un error
     */
    public int remove(Ciudadsucursal o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =  conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The delete matches on both key columns; a row that is not found gives 0, not -1.
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);;
        }
        return -1;
    }

    /**
     * Metodo para obtener un objeto de ciudadsucursal desde la base de datos.
     * @param o mediante el cual se buscara el registro correspondiente, no puede ser nulo
     * @return objeto de tipo Ciudadsucursal, o nulo si no se encontro el registro
     */
    public Ciudadsucursal find(Ciudadsucursal o) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps =  conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is used; since the lookup is by the full key, at most one row is
            // expected. The result is a new object read from the row, not the argument.
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null here means an SQL error, which callers cannot tell apart from a missing row.
        return null;
    }

    /**
     * Metodo para obtener objectos derivados del objeto ciudadsucursal.
     * El objetivo de este método es obtener todos los objectos relacionados al objeto ciudadsucursal en un solo objecto.
     * @param cb objeto de tipo CriteriaBuilder para generar una lista de busqueda personalizada, puede ser nulo para obtener todos los registros
     * @param jb objeto de tipo JoinBuilder para generar una lista con todos los objectos relacionados, no puede ser nulo
     * @return lista de ModelMap (vacia si jb es nulo) o nulo si ocurrió un error
     */
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when the criteria have bound values. Otherwise the criteria text
            // is appended directly, so it must carry its own leading space and keyword.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            // Values are bound from position 1 in list order, so the criteria text must hold one
            // "?" for each value.
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row starts at index 1 with a fresh iterator, so every row walks the whole
                // join list from the first alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Metodo para obtener una lista de objetos de ciudadsucursal desde la base de datos.
     * @param cb objeto de tipo CriteriaBuilder para generar una lista de busqueda personalizada, puede ser nulo para obtener todos los registros
     * @return lista de ciudadsucursal o nulo si ocurrió un error
     */
    public List<Ciudadsucursal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ciudadsucursal o = null;
        List<Ciudadsucursal> list = new ArrayList<>();
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria rules as the join variant: WHERE only when there are bound values, and
            // parameters bound in list order.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Metodo para obtener todos los registros de ciudadsucursal de la base de datos.
     * @return lista de objetos de ciudadsucursal o nulo si ocurrió un error
     */
    public List<Ciudadsucursal> findAll() {
        // With null criteria every row of the table is read, with no filter and no limit.
        return findBy(null);
    }

    /**
     * Metodo para obtener el numero de registros de ciudadsucursal de la base de datos. Esta operacion consume recursos del servidor de MySQL.
     * @param cb objeto de tipo CriteriaBuilder para generar una lista de busqueda personalizada, puede ser nulo para obtener todos los registros
     * @param query comando de SQL preparado para contar registros, no puede ser nulo
     * @return numero de registros de ciudadsucursal, 0 si no encontro los registros o -1 si ocurrió un error
     */
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        java.sql.PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery =DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;
            rs = ps.executeQuery();
            // No row leaves the count at 0; -1 is returned only after an SQL error.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Metodo para obtener el numero de registros de ciudadsucursal de la base de datos. Esta operación consume recursos del servidor de MySQL.
     * @param cb objeto de tipo CriteriaBuilder para generar una lista de busqueda personalizada, puede ser nulo para obtener todos los registros
     * @return numero de registros de ciudadsucursal o 0 si no encontro los registros
     */
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Metodo para obtener el numero de registros de ciudadsucursal de la base de datos. Esta operación consume recursos del servidor de MySQL.
     * @return numero de registros de ciudadsucursal o 0 si no encontro los registros
     */
    public int getCount() {
        return getCount(null);
    }

    /**
     * Metodo para obtener la fecha de acceso al servidor de MySQL.
     * @return Fecha de acceso al servidor de MySQL o nulo si no se pudo obtener correctamente la fecha
     */
    public java.util.Date getCurrentDate() {
        java.sql.PreparedStatement ps = null;
        java.sql.ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Reads the database server's clock, not the local one; the Timestamp is returned as a
            // java.util.Date.
            ps =  conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else
                return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Metodo para traducir un objeto desde un ResultSet de MySQL.
     * @param rs resultado de la consulta a la base de datos
     * @return objeto de tipo Ciudadsucursal
     * @throws SQLException en caso de error al obtener los datos desde el ResultSet
     */
    public Ciudadsucursal getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads unqualified column names from the row the cursor is already on; the caller must
        // have called next(). A null ResultSet gives null.
        Ciudadsucursal o = null;
        if(rs!=null){
            o = new Ciudadsucursal();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            
            return o;
        }
        return null;
    }

    /**
     * Metodo para traducir un objeto en cascada de la base de datos MySQL.
     * @param rs resultado de la consulta a la base de datos
     * @param index a partir del cual se esta leyendo el ResultSet, este valor puede ser 0 o mayor
     * @param join lista con cada uno de los alias creados para crear un query con join, no puede ser nulo
     * @param actual join actual del cual se pretende obtener el objeto, puede ser convinado con index para diferenciar correctamente cada uno de los registros, puede ser nulo
     * @return ModelMap con todos los objectos solicitados desde la base de datos
     * @throws SQLException en caso de error al obtener los datos de la base de datos
     * @throws InstantiationException en caso de error al generar un objeto que implementa GenericDao
     * @throws IllegalAccessException en caso de error al acceder a un objeto o método al instanciar un objecto GenericDao
     */
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
        // Builds a ModelMap for one joined row. The alias comes from actual when it is given;
        // otherwise it comes from the first join in the iterator. Columns are read by
        // "alias.column" name, so the join query must expose them under that qualified label.
        ModelMap mc = null;
        Ciudadsucursal o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Ciudadsucursal();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index advances once for each of the eight columns read and is passed to the next
            // DAO. Example: starting at 1, the next DAO receives 9.
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            
            // Each remaining join is resolved by the DAO class it names, fetched from the
            // injector, and that DAO shares this iterator. This row's model is therefore added
            // after all later joins have filled the map, and a join without a DAO class stops the
            // whole read.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc= dao.getMapFromRS(rs,index,join,j);
            }else
                mc = new ModelMap(new HashMap<String, Object>());
            
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE naming only the columns whose value differs between before and
     * after; it is used only as the logged query and is never executed. Example: if only estatus
     * changes from 1 to 2, the result is the rendered form of "UPDATE camiones.ciudadsucursal SET
     * estatus = ? WHERE idoficina = ? AND idciudad = ?" with 2 and the two keys.
     * before.getIdoficina() must not be null.
     */
    private String getShortUpdate(Ciudadsucursal before, Ciudadsucursal after) throws java.sql.SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE camiones.ciudadsucursal SET ";
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdciudad()!=after.getIdciudad()){
            temp+="idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        // For nullable dates and times the first branch catches a non-null old value that differs,
        // including one set to null. The second catches a null old value that is now set. When
        // both are null, the references are equal and the column is left out.
        if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
            temp+="fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
            temp+="hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Drops the trailing ", " of the last column and adds the key filter from after. When no
        // column changed, the result is "".
        if(!temp.equals("UPDATE camiones.ciudadsucursal SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idoficina = ? AND idciudad = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getIdciudad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
