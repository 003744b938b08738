package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Tipochecklist;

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
 * DAO for the table seminuevos.tipochecklist. Each method opens its own connection to the injected
 * server and closes it in finally. lastQuery keeps the text of the last statement run, with its
 * values written in, for logging.
 */
public class TipochecklistDao implements GenericDao<Tipochecklist>{
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.tipochecklist";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.tipochecklist";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.tipochecklist WHERE idtipochecklist = ? ";
    /**
     * The values are positional: the first column gets null for the generated id, then nombre,
     * fechamod and horamod. This order must match the table's column order.
     */
    private static final String INSERT = "INSERT INTO seminuevos.tipochecklist VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.tipochecklist WHERE idtipochecklist = ? ";
    private static final String UPDATE = "UPDATE seminuevos.tipochecklist SET nombre = ?, fechamod = ?, horamod = ? WHERE idtipochecklist = ?";

    /**DAO para las operaciones con la tabla tipochecklist, la conexión se
     * realiza siempre sobre el servidor inyectado como "Server13"
     * @param persistencia
     * @param server 
     */
    @Inject
    public TipochecklistDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**Inserta la información almacenada en el objeto tipochecklist enviado por
     * parametro en la base de datos
     * @param o Objeto con la información de tipochecklist
     * @return Long con el id autoincrementado generado, en caso de ser -1 hubo
     *  error de lo contrario se creó el registro
     */
    @Override
    public long create(Tipochecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before try and is always closed in finally.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            
            pp.setString(i++, o.getNombre());
            // A null date or time is stored as SQL NULL. Otherwise it is converted to
            // java.sql.Date or java.sql.Time.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);    
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                
            // If the driver returns no generated key, the row count from executeUpdate is returned
            // instead of an id.
            long key = ps.executeUpdate();            
            rs = ps.getGeneratedKeys();            
            if(rs.next())
                key = rs.getLong(1);
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
     
    /**Método para editar un objeto tipochecklist en base a su id
     * @param obj Representación del objeto a editar
     * @return -1 si no existe el registro o hubo error, en caso correcto
     * regresa el número de registros afectados
     */
    @Override
    public int edit(Tipochecklist obj) {
        lastQuery = "";
        // The row is read before the update to build the short update text. If no row has that id,
        // the update is never run and -1 is returned.
        Tipochecklist original = find(obj);
        if(original != null)
        {
            Tipochecklist o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getNombre());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdtipochecklist());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                // On success lastQuery holds only the columns that changed between the stored row
                // and obj. It is an empty string when nothing changed.
                int key = ps.executeUpdate();
                if(key >= 0)
                    lastQuery = getShortUpdate(original,o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    /**Elimina un registro en la base de datos de acuerdo a su id
     * @param o El objeto que contiene el idtipochecklist a eliminar
     * @return Regresa -1 en caso de error, de lo contrario regresa el número
     * de registros afectados
     */
    @Override
    public int remove(Tipochecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            
            pp.setInt(i++, o.getIdtipochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }       
    }

    /**Busca un tipochecklist en la base de datos en base a un parametro de id
     * y regresa un objeto con los datos de la base de datos o null si no
     * se encuentra el registro
     * @param o Objeto con el parametro de busqueda (id)
     * @return Objeto con todos los datos del registro,
     */
    @Override
    public Tipochecklist find(Tipochecklist o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipochecklist());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null is returned both when the id does not exist and when the query fails.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;       
    }
    
    /**Realiza una búsqueda a la base de datos de acuerdo a un CriteriaBuilder y
     * un JoinBuilder
     * @param cb CriteriaBuilder que contiene los parámetros de búsqueda
     * @param jb JoinBuilder que contiene la información de los joins necesarios
     * @return ArrayList de ModelMaps que contiene los modelos con los que se 
     * hará el JOIN determinado
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no query to run, so an empty list is returned and no
        // connection is opened.
        if(jb == null)
            return new ArrayList();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            {
                // " WHERE " is inserted only when there are values to bind. Criteria without
                // values are appended to the query as they are.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                // A fresh iterator is created for every row, so each row walks the join list from
                // its start, beginning at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means an error was logged. A query with no matching rows returns an empty list.
        return null;
    }
    
    /**Realiza una búsqueda a la base de datos de acuerdo a un CriteriaBuilder
     * @param cb CriteriaBuilder que contiene los parámetros de búsqueda
     * @return ArrayList de Tipochecklists que contiene los registros que coinciden con la búsqueda
     */
    @Override
    public List<Tipochecklist> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipochecklist o = null;
        List<Tipochecklist> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
                
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery =FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means an error was logged. A query with no matching rows returns an empty list.
        return null;
    }
    
    /**Éste método regresa todos los registros de la base de datos
     * <b>Utilizarlo con cuidado</b>
     * @return Un ArrayList con todos los registros encontrados
     */
    @Override
    public List<Tipochecklist> findAll() {
        // With no criteria the whole table is read, without WHERE or limit.
        return findBy(null);
    }
    
    /**Obtiene el count resultante de una consulta con el query enviado como 
         * parámetro
         * @param cb	CriteriaBuilder con los parametros de búsqueda
         * @param query	Query para realizar el count, la cláusula WHERE se agrega
         * a partir del CriteriaBuilder
         * @return		El valor del count, en caso de no encontrar resultados regresa 0
         * y -1 en caso de error
         */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A query that returns no row yields 0. -1 is returned only after a logged SQLException.
        int rows = 0;
        Connection conn =  persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria()); 
            }
                
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++,value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;       
    }
    
    /**Obtiene el count resultante de una consulta de acuerdo al CriteriaBuilder
         * @param cb	CriteriaBuilder con los parametros de búsqueda
         * @return		El valor del count, en caso de no encontrar resultados regresa 0
         */
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Like the three-argument form, this also returns -1 on error.
        return getCount(cb, GET_COUNT);
    }
    
    /**Obtiene el count de todos los registros de la tabla
         * @return		El valor del count
         * en caso de no encontrar resultados regresa 0
         */
    @Override
    public int getCount(){
        return getCount(null);
    }
    
    /**Obtiene la fecha actual del sistema
     * @return El timestamp con la fecha y hora actual del sistema
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null; 
        ResultSet rs = null;
        Connection conn =  persistencia.connect(server);
        
        java.util.Date o = null;
        try{
            // The timestamp comes from the database server's clock, not from the JVM's. null means
            // no row or a logged error.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }
            o = rs.getTimestamp(1);            
            return o;
            
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    /**Obtiene el modelo a partir de un ResultSet
     * @param rs ResultSet que contiene la información buscada a partir de un 
     * select *
     * @return El objeto solicitado desde el ResultSet
     */
    @Override
    public Tipochecklist getEntityFromRS(ResultSet rs) throws SQLException
    {
        Tipochecklist o = null;
        // A null ResultSet gives null. Any other ResultSet must be positioned on a row with the
        // four table columns.
        if(rs != null)
        {
            o = new Tipochecklist();
            o.setIdtipochecklist(rs.getInt("idtipochecklist"));
            o.setNombre(rs.getString("nombre"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    
    /**Obtiene un objeto ModelMap desde un ResultSet de acuerdo al join provisto
     * y si existe un índice para iniciar el mapeo
     * @param rs ResultSet que contiene la información buscada a partir de un 
     * select *
     * @param index Inidice para iniciar el mapeo
     * @param join Represensación del join en donde cada elemento del join es
     * un modelo mapeado a un alias
     * @param actual Join que contiene el alias actual
     * @return ModelMap con el mapeo de modelos de acuerdo al join recibido
     * @throws SQLException en caso de no encontrar una columna
     * @throws InstantiationException si hay un error con la creación de una instancia del dao con el inyector de google
     * @throws IllegalAccessException si hay un acceso ilegal a la instancia del dao con el inyector de google
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Tipochecklist o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // A given Join means an earlier DAO already consumed it from the iterator. Otherwise
            // this DAO is first and takes its alias from the next join.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
                
            }
            o = new Tipochecklist();
                
            // Columns are read by "alias.column" name, not by position. The index only counts the
            // four columns of this model so the next DAO gets the following offset: starting at 1
            // it reaches 5.
            o.setIdtipochecklist(rs.getInt(alias + ".idtipochecklist"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Each remaining join is handled by its own DAO, taken from the injector, which reads
            // its columns from the same row and continues with the next join. Recursion ends at
            // the last join, where an empty ModelMap is created. A join without a DAO class stops
            // the mapping with a RuntimeException.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap());

            }
            // This model is added only after the deeper DAOs return, so the map is filled from the
            // last join back to the first. Every alias ends up in the same ModelMap.
            mc.addModel(alias,o);
        }

        return mc;
    }
    
    /**Genera un Update con sólo los campos que fueron diferentes en el objeto
     * 'after' con respecto al objeto 'before'
     * @param before El objeto antes de actualizar el registro en la base de datos
     * @param after El objeto después de actualizar el registro en la base de datos
     * @return El preparedquery con el update que se realizó
     * @throws SQLException en caso de no encontrar una columna 
     */
    private String getShortUpdate(Tipochecklist before, Tipochecklist after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE seminuevos.tipochecklist SET ";
        
        if(before.getIdtipochecklist() != after.getIdtipochecklist())
        {
            temp += "idtipochecklist = ?, ";
            lista.add(after.getIdtipochecklist());
        }
            
        // The comparisons treat null safely. A change from null to a value, or from a value to
        // null, counts as a difference.
        if(before.getNombre() != null ? !before.getNombre().equals(after.getNombre()) : after.getNombre() != null)
        {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
            
        // This branch covers a non-null before that differs from after. The next branch covers
        // before being null while after is not. Two nulls add nothing.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
            
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
            
        // The SET list is unchanged only when no field differed.
        if(!temp.equals("UPDATE seminuevos.tipochecklist SET "))
        {
            // This removes the trailing ", " of the last assignment. With only nombre changed the
            // result is "UPDATE seminuevos.tipochecklist SET nombre = ? WHERE idtipochecklist = ?"
            // with values [nombre, id].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipochecklist = ?";
            lista.add(after.getIdtipochecklist());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
