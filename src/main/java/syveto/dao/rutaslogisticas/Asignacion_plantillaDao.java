package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Asignacion_plantilla;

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
 * DAO for rutaslogisticas.asignacion_plantilla, whose rows are identified by
 * idplantilla_asignacion, nombreplantilla_asignacion and fecha_asignacion together. Every call
 * opens its own connection to server and closes it before returning. SQL errors are logged, not
 * thrown, and reported as -1 or null.
 */
public class Asignacion_plantillaDao implements GenericDao<Asignacion_plantilla>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement with its values filled in, used for logging; reset to "" at the
     * start of each call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.asignacion_plantilla";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.asignacion_plantilla";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.asignacion_plantilla WHERE idplantilla_asignacion = ? AND nombreplantilla_asignacion = ? AND fecha_asignacion = ? ";
    /**
     * Values are positional, so the binding order in create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.asignacion_plantilla VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.asignacion_plantilla WHERE idplantilla_asignacion = ? AND nombreplantilla_asignacion = ? AND fecha_asignacion = ? ";
    private static final String UPDATE = "UPDATE rutaslogisticas.asignacion_plantilla SET hora_asignacion = ?, agencia_asignacion = ? WHERE idplantilla_asignacion = ? AND nombreplantilla_asignacion = ? AND fecha_asignacion = ?";
    
    @Inject
    public Asignacion_plantillaDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
    /**
     * Inserta la entidad en la base de datos.
     * @param o La entidad a insertar.
     * @return long diferente con error es -1, el valor esperado es 1.
     */
    @Override
    public long create(Asignacion_plantilla o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdplantilla_asignacion());
            pp.setString(i++, o.getNombreplantilla_asignacion());
            pp.setDate(i++, o.getFecha_asignacion() != null?new Date(o.getFecha_asignacion().getTime()):null);
            pp.setTime(i++, o.getHora_asignacion() != null?new Time(o.getHora_asignacion().getTime()):null);
            pp.setString(i++, o.getAgencia_asignacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // This is the affected row count, not a generated key; a successful insert gives 1.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException; the connection has already been closed in
        // finally.
        return -1;
    }
    /**
     * Actualiza un objeto en la base de datos basado en su ID.
     * @param obj el obj a actualizar.
     * @return int diferente con error es -1, el valor esperado es 1.
     */
    @Override
    public int edit(Asignacion_plantilla obj)
    {
        lastQuery = "";
        // The current row is read first, by the same three-column key. If it is absent or the read
        // fails, nothing is updated and -1 is returned. The row found is kept to build the short
        // log text.
        Asignacion_plantilla original = find(obj);
        if (original != null)
        {
            Asignacion_plantilla o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order must match UPDATE: the two SET columns first, then the three key
                // columns. The key columns themselves are never updated.
                pp.setTime(i++, o.getHora_asignacion() != null?new Time(o.getHora_asignacion().getTime()):null);
                pp.setString(i++, o.getAgencia_asignacion());
                pp.setInt(i++, o.getIdplantilla_asignacion());
                pp.setString(i++, o.getNombreplantilla_asignacion());
                pp.setDate(i++, o.getFecha_asignacion() != null?new Date(o.getFecha_asignacion().getTime()):null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, so this also holds for 0 rows. lastQuery then
                // becomes the diff-only text, or "" when no column changed.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    /**
     * Elimina un objeto de la base de datos basado en su ID.
     * @param o el objeto a eliminar.
     * @return int diferente con error es -1, el valor esperado es 1.
     */
    @Override
    public int remove(Asignacion_plantilla o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdplantilla_asignacion());
            pp.setString(i++, o.getNombreplantilla_asignacion());
            pp.setDate(i++, o.getFecha_asignacion() != null?new Date(o.getFecha_asignacion().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    /**
     * Busca un objeto en la base de datos basado en su ID.
     * @param o El objeto con sus ids a asignar.
     * @return El objeto encontrado o null si no se encuentra.
     */
    @Override
    public Asignacion_plantilla find(Asignacion_plantilla o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdplantilla_asignacion());
            pp.setString(i++, o.getNombreplantilla_asignacion());
            pp.setDate(i++, o.getFecha_asignacion() != null?new Date(o.getFecha_asignacion().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is used. The result is a new entity built from the row,
            // not the argument.
            if(rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
            {
                return null;
            }
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Busca entidades en la base de datos basadas en criterios proporcionados y un join.
     * @param cb El criterio de búsqueda.
     * @param jb El joinBuilder que contiene los joins a realizar.
     * @return Una lista de modelMaps que cumplen con el criterio.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without joins there is no SELECT to run, so an empty list is returned without touching
        // the database.
        if (jb == null)
        {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // WHERE is added only when there are values to bind. Otherwise the criteria text is
            // appended directly with no separator, so it must carry its own leading keyword and
            // spacing.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound in list order to placeholders starting at 1.
                    for(Object value:cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row gets a fresh iterator and starts at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null means failure. A query with no rows gives an empty list.
        return null;
    }
    /**
     * Busca entidades en la base de datos basadas en criterios proporcionados.
     * @param cb El criterio de búsqueda.
     * @return Una lista de entidades que cumplen con el criterio.
     */
    @Override
    public List<Asignacion_plantilla> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Asignacion_plantilla o = null;
        List<Asignacion_plantilla> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // A null criteria selects every row; findAll relies on this.
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * recupera todos los elementos de la base de datos.
     * @return Una lista de todos los objetos disponibles en la base de datos.
     */
    @Override
    public List<Asignacion_plantilla> findAll()
    {
        return findBy(null);
    }
    /**
     * Obtiene la cantidad de elementos en la tabla.
     * @param cb El objeto que contiene los filtros y parámetros de búsqueda.
     * @param query La consulta SQL base para contar los elementos.
     * @return El número total de elementos en la tabla que coinciden con los criterios proporcionados.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // query must be a SELECT whose first column is the count. The result is 0 if no row comes
        // back and -1 on a SQL error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    /**
     * Devuelve el número total de registros en la tabla que cumplen con los criterios proporcionados.
     * @param cb Los criterios de búsqueda.
     * @return El número total de registros que cumplen con los criterios.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Example: getCount() ends here as SELECT COUNT(*) over the whole table.
        return getCount(cb,GET_COUNT);
    }
    /**
     * Devuelve el número total de registros en la tabla.
     * @return El número total de registros en la tabla.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    /**
     * Recupera la fecha y hora actuales desde el servidor de base de datos.
     * @return Un valor de fecha que representa la fecha y hora actuales.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                o = rs.getTimestamp(1);
                if (o != null)
                {
                    return o;
                }
            }
            else
            {
                return null;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    /**
     * Convierte un conjunto de resultados SQL a una entidad Asignacion_plantilla.
     * @param rs El conjunto de resultados a convertir.
     * @return La entidad Asignacion_plantilla generada.
     * @throws SQLException Si algo sale mal al acceder a la base de datos.
     */
    @Override
    public Asignacion_plantilla getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the current row by plain column names, so the caller must already have moved rs
        // onto a row. Per JDBC, a SQL NULL id is read as 0.
        Asignacion_plantilla o = null;
        if (rs != null)
        {
            o = new Asignacion_plantilla();
            o.setIdplantilla_asignacion(rs.getInt("idplantilla_asignacion"));
            o.setNombreplantilla_asignacion(rs.getString("nombreplantilla_asignacion"));
            o.setFecha_asignacion(rs.getDate("fecha_asignacion"));
            o.setHora_asignacion(rs.getTime("hora_asignacion"));
            o.setAgencia_asignacion(rs.getString("agencia_asignacion"));            
            return o;
        }
        return null;
    }
    /**
     * Convierte un conjunto de resultados SQL a un modelMap utilizando los joins proporcionados.
     * @param rs El ResultSet a convertir.
     * @param index El índice de la columna.
     * @param join Un Iterator que contiene los joins a realizar.
     * @param actual El join actual que describe la tabla a procesar.
     * @return Un modelMap generado a partir del resultSet.
     * @throws SQLException Si ocurre un error al acceder a la base de datos.
     * @throws InstantiationException Si no se puede instanciar una clase.
     * @throws IllegalAccessException Si no se tiene acceso a una clase o método.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        // Builds one ModelMap per row by walking the join chain. Each DAO in the chain reads its
        // own columns under its alias, then hands the same iterator to the next join's DAO. The
        // last DAO creates the map, and models are added as the calls return, so the map holds one
        // model per alias.
        ModelMap mc = null;
        Asignacion_plantilla o = null;
        if (rs != null && join != null)
        {
            String alias = null;

            // When called from the previous DAO, actual is that DAO's join. On the first call
            // actual is null, so the first join is taken from the iterator and describes this
            // table.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Asignacion_plantilla();
            // Columns are read by the label alias plus "." plus the column name, so the join query
            // must expose them under those labels. Index counts the columns read so far; it is not
            // used here to read.
            o.setIdplantilla_asignacion(rs.getInt(alias + ".idplantilla_asignacion"));
            index++;
            o.setNombreplantilla_asignacion(rs.getString(alias + ".nombreplantilla_asignacion"));
            index++;
            o.setFecha_asignacion(rs.getDate(alias + ".fecha_asignacion"));
            index++;
            o.setHora_asignacion(rs.getTime(alias + ".hora_asignacion"));
            index++;
            o.setAgencia_asignacion(rs.getString(alias + ".agencia_asignacion"));
            // Five columns were consumed, so a chain starting at index 1 reaches the next DAO with
            // index 6.
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    // A join without a DAO class cannot continue the chain, so the whole row
                    // fails.
                    throw new java.lang.RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the injector by the class stored in the join. It
                // continues on the same row and iterator, so each DAO consumes exactly one join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    /**
     * Genera una cadena de actualización corta basada en las diferencias entre dos objetos de Asignacion_plantilla.
     * @param before El objeto de Asignacion_plantilla antes de la actualización.
     * @param after El objeto de Asignacion_plantilla después de la actualización.
     * @return Una cadena de actualización generada a partir de las diferencias.
     * @throws SQLException Si ocurre un error al obtener la consulta desde prepareStatement.
     */
    private String getShortUpdate(Asignacion_plantilla before, Asignacion_plantilla after) throws SQLException
    {
        // Builds an UPDATE text with only the changed columns, for lastQuery only; it is never
        // executed. Example: if only agencia_asignacion differs, the result is SET
        // agencia_asignacion = ? followed by the three-column WHERE, rendered with four values.
        // Returns "" when nothing differs.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.asignacion_plantilla SET ";
        if(before.getIdplantilla_asignacion() != after.getIdplantilla_asignacion())
        {
            temp = temp + "idplantilla_asignacion = ?, ";
            lista.add(after.getIdplantilla_asignacion());
        }
        // equals is called on the stored value, so before must have a non-null
        // nombreplantilla_asignacion and agencia_asignacion.
        if(!before.getNombreplantilla_asignacion().equals(after.getNombreplantilla_asignacion()))
        {
            temp = temp + "nombreplantilla_asignacion = ?, ";
            lista.add(after.getNombreplantilla_asignacion());
        }
        // Null-aware comparison. The first branch covers a non-null before that differs, including
        // after being null. The second covers a null before with a non-null after. When both are
        // null, nothing changes.
        if(before.getFecha_asignacion() != null && !before.getFecha_asignacion().equals(after.getFecha_asignacion()))
        {
            temp = temp + "fecha_asignacion = ?, ";
            lista.add(after.getFecha_asignacion());
        }
        else if(before.getFecha_asignacion() != after.getFecha_asignacion() && (before.getFecha_asignacion() == null || after.getFecha_asignacion() == null))
        {
            temp = temp + "fecha_asignacion = ?, ";
            lista.add(after.getFecha_asignacion());        
        }
        if(before.getHora_asignacion() != null && !before.getHora_asignacion().equals(after.getHora_asignacion()))
        {
            temp = temp + "hora_asignacion = ?, ";
            lista.add(after.getHora_asignacion());
        }
        else if(before.getHora_asignacion() != after.getHora_asignacion() && (before.getHora_asignacion() == null || after.getHora_asignacion() == null))
        {
            temp = temp + "hora_asignacion = ?, ";
            lista.add(after.getHora_asignacion());        
        }
        if(!before.getAgencia_asignacion().equals(after.getAgencia_asignacion()))
        {
            temp = temp + "agencia_asignacion = ?, ";
            lista.add(after.getAgencia_asignacion());
        }
        if (!temp.equals("UPDATE rutaslogisticas.asignacion_plantilla SET "))
        {
            // Drops the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idplantilla_asignacion = ? AND nombreplantilla_asignacion = ? AND fecha_asignacion = ?";
            // Key values come from after, the same values the executed UPDATE used in its WHERE.
            lista.add(after.getIdplantilla_asignacion());
            lista.add(after.getNombreplantilla_asignacion());
            lista.add(after.getFecha_asignacion());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
