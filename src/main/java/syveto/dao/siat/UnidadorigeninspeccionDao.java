package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Unidadorigeninspeccion;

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
 * Data Access Object del objeto Unidadorigeninspeccion.
 * 
 */
public class UnidadorigeninspeccionDao implements GenericDao<Unidadorigeninspeccion>
{

    /**
     * lastQuery is a plain field that every call overwrites, so it reflects only the most recent
     * call made on this instance.
     */
    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";
    //define los querys utilizados
    private static final String GET_COUNT
      = "SELECT COUNT(*) "
      + "FROM siat.unidadorigeninspeccion";


    /**
     * There is no trailing space here, because callers add " WHERE " with its own leading space.
     */
    private static final String FIND_BY_BASE
      = "SELECT * "
      + "FROM siat.unidadorigeninspeccion";


    private static final String FIND_BY_ID
      = "SELECT * "
      + "FROM siat.unidadorigeninspeccion "
      + "WHERE idinspeccion = ? AND idllanta = ? AND fecha = ? AND hora = ? ";


    private static final String INSERT
      = "INSERT INTO siat.unidadorigeninspeccion "
      + "VALUES (?,?,?,?,?,?)";


    private static final String DELETE
      = "DELETE FROM siat.unidadorigeninspeccion "
      + "WHERE idinspeccion = ? AND idllanta = ? AND fecha = ? AND hora = ? ";


    private static final String UPDATE
      = "UPDATE siat.unidadorigeninspeccion SET "
      + "unidad = ?, tipounidad = ? "
      + "WHERE idinspeccion = ? AND idllanta = ? AND fecha = ? AND hora = ?";


    /**
     * Crea un nuevo objeto.
     * @param persistencia Un objeto de tipo Persistencia.
     * @param server Servidor a utilizar.
     */
    @Inject
    public UnidadorigeninspeccionDao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.persistencia = persistencia;
        // Every method opens a new connection to this server through persistencia and closes it in
        // finally.
        this.server = server;
    }


    /**
     * @return The SQL query used in the last transaction by this dao.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }


    /**
     * Crea un nuevo registro en base de datos.
     * @param o Objeto a crear.
     * @return key Numero de filas afectadas en la BD si todo salio bien, caso contrario -1.
     */
    @Override
    public long create(Unidadorigeninspeccion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);//Conexi&oacute;n con el server requerido
        try
        {
            ps = conn.prepareStatement(INSERT);//se alista el preparestatement
            int i = 1;//se asocian los par&aacute;metros a la instrucci&oacute;n
            PreparedParams pp = new PreparedParams(ps);//se crea el objetoq ue almacena los valores de los parÃ¡metros
            // The INSERT has no column list, so this binding order has to match the column order
            // of siat.unidadorigeninspeccion.
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            // Converts java.util.Date to java.sql.Date through its milliseconds, and a null date
            // stays null. hora is converted to java.sql.Time in the same way.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);//se obtiene el date del util.Date
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);//se obtiene el time del util.Date
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());//se genera el query que se ejecutar&aacute;
            // Returns the number of affected rows. -1 is returned only when an SQLException is
            // caught.
            long key = ps.executeUpdate();//se ejecuta
            return key;//Si todo sale bien se retorna el numero de filas afectadas en la BD.
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        { //cierre de recursos.
            // Closing happens in finally, so resources are released on both the success and the
            // error paths.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Modifica los valores de un objeto en la base de datos.
     * @param obj Objeto a modificar.
     * @return key Numero de filas afectadas en la BD si todo salio bien, caso contrario -1.
     */
    @Override
    public int edit(Unidadorigeninspeccion obj)
    {
        lastQuery = "";
        // Loads the stored row by its four key columns first. If no row matches, the method
        // returns -1 without running the UPDATE. The loaded row is used to build the shorter
        // lastQuery text.
        Unidadorigeninspeccion original = find(obj);
        if (original == null)
        {
            return -1;
        }
        Unidadorigeninspeccion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            // Binds by position. The SET columns (unidad, tipounidad) come first, followed by the
            // four key columns in the same order as the WHERE clause.
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            // executeUpdate returns a count of zero or more, so whenever the statement runs
            // without an exception, lastQuery is replaced by the text that lists only the changed
            // columns. That text is empty if nothing differed.
            int key = ps.executeUpdate();
            if (key >= 0)
            {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Elimina un registro en la base de datos.
     * @param o Objeto a eliminar.
     * @return key Numero de filas afectadas en la BD si todo salio bien, caso contrario -1.
     */
    @Override
    public int remove(Unidadorigeninspeccion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            /**
             * Todos los atributos que conforman las Primary Keys deben de insertarse en PreparedParams.
             */
            PreparedParams pp = new PreparedParams(ps);
            // Only the four key columns are bound, matching the DELETE's WHERE clause.
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }


    /**
     * Busca un registro en la base de datos por el id de un objeto.
     * @param o Objeto con el id buscado.
     * @return Objeto (si el resultado no es Ãºnico sÃ³lo retorna el primer resultado) no nulo si hay datos coincidentes, caso contrario null (sin resultados).
     */
    @Override
    public Unidadorigeninspeccion find(Unidadorigeninspeccion o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            /**
             * Todos los atributos que conforman las Primary Keys deben de insertarse en PreparedParams.
             */
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            // A null fecha or hora is bound as SQL NULL, and "= NULL" is never true in SQL, so
            // such a key matches no row and find returns null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first matching row is mapped. Any further rows are ignored.
            if (!rs.next())
            {
                return null;
            }
            else
            {
                // Reassigns the local parameter only, so the caller's object is left unchanged.
                o = getEntityFromRS(rs);
                return o;
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Busca mÃºltiples registros en la base de datos por el UnidadorigeninspeccionCriteria especificado.
     * @param cb Lista de criterios a usar en la consulta.
     * @param jb Lista de joins a realizar. Si es nulo regresar&aacute; una lista vac&iacute;a de resultados.
     * @return Lista con todos los registros coincidentes con los parï¿½metros UnidadorigeninspeccionCriteria, caso contrario null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null JoinBuilder returns an empty list, not null. This method returns null only when
        // an exception is caught.
        if (jb == null)
        {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // " WHERE " is added only when the criteria carry values. Otherwise the criteria
                // text is appended as it is, so it must bring its own spacing and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound in list order, so the placeholders in
                        // getPreparedCriteria must follow the same order.
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    /**
     * Busca mÃºltiples registros en la base de datos por el UnidadorigeninspeccionCriteria especificado.
     * @param cb Lista de criterios a usar en la consulta.
     * @return Lista con todos los registros coincidentes con los parï¿½metros UnidadorigeninspeccionCriteria, caso contrario null.
     */
    @Override
    public List<Unidadorigeninspeccion> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Unidadorigeninspeccion o = null;
        List<Unidadorigeninspeccion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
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
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }


    /**
     * Obtiene todos los registros.
     * @return Lista con todos los registros.
     */
    @Override
    public List<Unidadorigeninspeccion> findAll()
    {
        // A null criteria runs FIND_BY_BASE without a filter.
        return findBy(null);
    }


    /**
     * Obtiene la cantidad de registros dependiendo del UnidadorigeninspeccionCriteria y del query
     * especificado.
     * @param cb Lista de criterios a usar en la consulta.
     * @param query Query bï¿½sico a usar.
     * @return Cantidad de registros si todo sale bien, caso contrario -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        // query must be a SELECT whose first column is the count, for example GET_COUNT.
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
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

            // rows stays 0 when the query returns no row.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }


    /**
     * Obtiene la cantidad de registros dependiendo del UnidadorigeninspeccionCriteria especificado.
     * @param cb Lista de criterios a usar en la consulta.
     * @return Cantidad de registros si todo sale bien, caso contrario -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts over siat.unidadorigeninspeccion, filtered by cb when it is given.
        return getCount(cb, GET_COUNT);
    }


    /**
     * Obtiene la cantidad de registros en la base de datos.
     * @return Cantidad de registros si todo sale bien, caso contrario -1.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }


    /**
     * Obtiene la fecha del servidor.
     * @return Fecha y hora del servidor.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            else
            {
                // Timestamp extends java.util.Date, so it is returned as it is, keeping its time
                // of day.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        }
        catch (SQLException ex)
        {
            // This method never sets lastQuery, so the fixed statement text is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Obtiene un objeto a partir de un ResultSet.
     * @param rs Registro a usar.
     * @return Objeto si el ResultSet no es nulo, caso contrario null.
     * @throws SQLException  Captura cualquier excepcion SQL.
     */
    @Override
    public Unidadorigeninspeccion getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Reads the row the cursor is already on and never advances it, so the caller must have
        // called next(). By JDBC rules, getInt returns 0 for SQL NULL.
        Unidadorigeninspeccion o = null;
        if (rs != null)
        {
            o = new Unidadorigeninspeccion();
            o.setIdinspeccion(rs.getInt("idinspeccion"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }


    /**
     * Maps one row across a chain of joins by recursion, with every dao in the chain sharing the
     * same iterator. On the first call, actual is null and this dao consumes the next Join to get
     * its own alias. On later calls, the caller has already consumed the Join and passes it as
     * actual. The innermost dao creates the ModelMap, and each level adds its own model under its
     * alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {

        ModelMap mc = null;
        Unidadorigeninspeccion o = null;
        // A null ResultSet or iterator yields null, and findBy(cb, jb) drops null maps instead of
        // adding them.
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read by alias-qualified label, so the table must be selected under that
            // alias. index only counts the six columns read here. Starting from 1, it reaches 7
            // before it is handed to the next dao.
            o = new Unidadorigeninspeccion();
            o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next dao is taken from the injector by the class set on the Join, so it uses
                // its own bindings. It reads further columns from the same current row.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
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
     * Obtiene una cadena SQL del comando UPDATE dependiendo de los cambios hechos en un objeto (i.e.
     * solo la informacion modificada). Adicionalmente asigna los valores al PreparedParams.
     * @param before Objeto original.
     * @param after Objeto con los nuevos cambios.
     * @return Cadena SQL del comando UPDATE.
     * @throws SQLException Captura cualquier excepcion SQL.
     */
    private String getShortUpdate(Unidadorigeninspeccion before, Unidadorigeninspeccion after) throws SQLException
    {
        // Builds the text for lastQuery only and never executes it. Only columns whose values
        // differ between before and after are listed, and the WHERE uses the key values from
        // after. It returns an empty string when nothing changed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.unidadorigeninspeccion SET ";
        if (before.getIdinspeccion() != after.getIdinspeccion())
        {
            temp += "idinspeccion = ?, ";
            lista.add(after.getIdinspeccion());
        }
        if (before.getIdllanta() != after.getIdllanta())
        {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getUnidad() != after.getUnidad())
        {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getTipounidad() != after.getTipounidad())
        {
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        // Null-safe date comparison. This branch covers a non-null before that differs, including
        // an after that is null. The else branch covers a null before with a non-null after. Two
        // nulls are the same reference, so they are skipped.
        if (before.getFecha() != null && (!before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else
        {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && (!before.getHora().equals(after.getHora())))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else
        {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
            {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        // The text still equals the bare prefix only when no column differed.
        if (!temp.equals("UPDATE siat.unidadorigeninspeccion SET "))
        {
            // Removes the trailing ", " left by the last SET column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinspeccion = ? AND idllanta = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdinspeccion());
            lista.add(after.getIdllanta());
            lista.add(after.getFecha());
            lista.add(after.getHora());
        }
        else
        {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }


}
