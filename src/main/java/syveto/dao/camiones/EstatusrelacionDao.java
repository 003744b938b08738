package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Estatusrelacion;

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
 * <p><b>Descripcion</b>: DAO (Data Access Object) para la entidad Estatusrelacion.<br>
 * Tabla: camiones.estatusrelacion.</p>
 */
@SuppressWarnings("Duplicates")
public class EstatusrelacionDao implements GenericDao<Estatusrelacion>
{
    protected Persistencia persistencia;
    protected String server;

    /**
     * This holds the text of the last statement, for logging and for callers. Each operation
     * resets it at the start, except getCurrentDate and findBy with a null join builder.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.estatusrelacion";
    
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.estatusrelacion";
    
    private static final String FIND_BY_ID = "SELECT * FROM camiones.estatusrelacion WHERE " +
            "numerorelacion = ? AND " +
            "idoficina = ? AND " +
            "idgasolinera = ? ";
    
    /**
     * The INSERT lists no columns, so its seven placeholders follow the table's own column order.
     * The binding order in create must stay numerorelacion, idestatus, fecha, hora, idpersonal,
     * idoficina, idgasolinera, or values land in the wrong columns.
     */
    private static final String INSERT = "INSERT INTO camiones.estatusrelacion VALUES (" +
            "?,?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM camiones.estatusrelacion WHERE " +
            "numerorelacion = ? AND " +
            "idoficina = ? AND " +
            "idgasolinera = ? ";
    
    /**
     * The three key columns appear only in the WHERE clause, so edit can never change
     * numerorelacion, idoficina or idgasolinera. It only rewrites the four columns in SET.
     */
    private static final String UPDATE = "UPDATE camiones.estatusrelacion SET " +
            "idestatus = ?, " +
            "fecha = ?, " +
            "hora = ?, " +
            "idpersonal = ? " +
            "WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ?";
    
    /**
     * <p><b>Motivo: </b>Constructor global.</p>
     *
     * @param persistencia Objeto de conexion a base de datos.
     * @param server Configuracion de servidor a utilizar.
     */
    @Inject
    public EstatusrelacionDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * <p><b>Motivo: </b>Método para guardar un nuevo registro.</p> 
     *
     * @param o Objeto que contiene la informacion del registro a crear 
     * @return Numero de registros insertados, -1 si ocurrio un error
     */
    @Override
    public long create(Estatusrelacion o)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call opens its own connection to the configured server and closes it in finally,
        // whether the call succeeds or fails.
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getNumerorelacion());
            pp.setInt(i++, o.getIdestatus());
            // A java.util.Date is converted through its millisecond value, and a null date is
            // passed on as null rather than dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // The value is the affected row count, not a generated key.
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            // lastQuery is still empty if the failure happened before the statement text was
            // built, for example in prepareStatement.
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
     * <p><b>Motivo: </b>Método para editar un registro existente.</p> 
     *
     * @param obj Objeto que contiene la informacion del registro a editar.
     * @return Si el registro se actualizo regresa el numero de registros afectados, 
     *         si no se encontro el registro o ocurrio un error regresa -1.
     */
    @Override
    public int edit(Estatusrelacion obj)
    {
        lastQuery = "";

        // The stored row is loaded first. If it is missing or the lookup fails, no UPDATE is sent
        // and -1 is returned, with lastQuery left holding the SELECT. The loaded row is also the
        // "before" side of getShortUpdate.
        Estatusrelacion original = find(obj);
        
        if (original != null)
        {
            Estatusrelacion o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i = 1;

                pp.setInt(i++, o.getIdestatus());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());

                // The key values are bound after the four SET values because the placeholders are
                // numbered 5 to 7 in the WHERE clause.
                pp.setInt(i++, o.getNumerorelacion());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdgasolinera());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // executeUpdate returns a count of zero or more, so after a successful update
                // lastQuery is replaced by the shorter statement that lists only the changed
                // columns. When nothing differs, that statement is an empty string.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);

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
        else
            return -1;
    }

    /**
     * <p><b>Motivo: </b>Método para remover un registro existente.</p> 
     *
     * @param o Objeto que contiene la llave primaria del registro a eliminar.
     * @return Si el registro a sido eliminado regresa el numero de registros afectados,
     * si el registro no se encuentro regresa 0, si ocurrio un error regresa -1.
     */
    @Override
    public int remove(Estatusrelacion o)
    {
        // If no row matches the key, executeUpdate returns 0. Only a SQLException gives -1.
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());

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
     * <p><b>Motivo: </b>Método para buscar un registro por su identificador, 
     * los indices son nombrados de acuerdo a los campos de la entidad a instanciar.</p> 
     *
     * @param o Objeto que contiene el identificador del registro a buscar.
     * @return Si el registro existe regresa un objeto con el registro encontrado,
     *         si ocurrio un error o el registro no existe regresa null.
     */
    @Override
    public Estatusrelacion find(Estatusrelacion o)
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

            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdgasolinera());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // Only the first row is used, and the three key columns select at most one row.
            if (!rs.next())
                return null;
            
            // A new object is built from the row, and the argument passed in is not modified.
            o = getEntityFromRS(rs);

            return o;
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
     * <p><b>Motivo: </b>Método para buscar un listado de registros por medio de un criteria o vacio,
     * tambien acepta las relaciones entre las tablas con un join builder. Si se desean todos
     * los registros el criteria puede venir como null.</p> 
     *
     * @param cb Objeto conteniendo las restricciones al momento de realizar la consulta.
     * Puede ser null.
     * @param jb Objeto conteniendo las relaciones que posee la tabla con otras tablas.
     * @return Si no hubo resultados regresa una lista vacia, si ocurrio un error regresa null,
     * y regresa el listado de registros encontrados.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null join builder returns an empty list without opening a connection, and lastQuery is
        // left unchanged.
        if (jb == null) return new ArrayList<>();

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // There are three forms. A null criteria runs the bare join. A non-empty values list
            // gets " WHERE " placed before the criteria. Any other criteria text is appended as
            // is, so it must bring its own leading space and keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            
            while (rs.next())
            {
                // The join list iterator is fetched fresh for every row, so each row's mapping
                // starts again from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null)
                    list.add(mm);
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
     * <p><b>Motivo: </b>Método para buscar un listado de registros por medio de un criteria o vacio.
     * Si se desean todos los registros el criteria puede venir como null.</p> 
     *
     * @param cb Objeto conteniendo las restricciones al momento de realizar la consulta.
     * Puede ser null.
     * @return Si no hubo resultados regresa una lista vacia, si ocurrio un error regresa null
     * y regresa el listado de registros encontrados.
     */
    @Override
    public List<Estatusrelacion> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";

        Estatusrelacion o = null;
        List<Estatusrelacion> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        
        try
        {
            // This uses the same three statement forms as the join variant, but over SELECT * of
            // this table only.
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
     * <p><b>Motivo: </b>Método para buscar todos los registros de una tabla.</p> 
     *
     * @return Si no hubo resultados regresa una lista vacia, si ocurrio un error regresa null
     * y regresa el listado de registros encontrados.
     */
    @Override
    public List<Estatusrelacion> findAll()
    {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * <p><b>Motivo: </b>Método para contar los registros de una tabla segun el CriteriaBuilder, si se desea contar
     * todos los registros el criteria puede venir como null.</p> 
     * 
     * @param cb Objeto conteniendo las restricciones al momento de realizar la consulta.
     * Puede ser null.
     * @param query Consulta de conteo base, p. ej. "SELECT COUNT(*) FROM tabla".
     * @return Cantidad de registros encontrados, si no hubo resultados regresa 0 y si ocurrio un error regresa -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        Connection conn = persistencia.connect(server);
        
        try
        {
            // The query argument is used as given, so its text must accept " WHERE ..." or the
            // criteria text appended directly after it.
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;

            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;

            rs = ps.executeQuery();
            
            // A result with no rows leaves the count at 0.
            if (rs.next())
                rows = rs.getInt(1);

            return rows;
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
    }

    /**
     * <p><b>Motivo: </b>Método para contar los registros de una tabla segun el CriteriaBuilder, si se desea contar
     * todos los registros el criteria puede venir como null.</p>  
     * 
     * @param cb Objeto conteniendo las restricciones al momento de realizar la consulta.
     * Puede ser null.
     * @return Cantidad de registros encontrados, si no hubo resultados regresa 0 y si ocurrio un error regresa -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * <p><b>Motivo: </b>Método para contar todos los registros de una tabla.</p> 
     *
     * @return Cantidad de registros encontrados, si no hubo resultados regresa 0 y si ocurrio un error regresa -1.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * This returns the database server's clock, not the local one, and does not touch lastQuery.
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
                return null;
             
            java.util.Date o = rs.getTimestamp(1);

            return o;
        }
        catch (SQLException ex)
        {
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
     * <p><b>Motivo: </b>Método para instanciar una entidad en base a un ResultSet. 
     * Generalmente los <i>indices</i> son nombrados de acuerdo a los campos a recuperar de la entidad a instanciar.</p> 
     *
     * @param rs ResultSet ya posicionado en el registro con los datos para instanciar la entidad.
     * @return El objeto cargado con los valores correspondientes al registro, si rs es null regresa null.
     */
    @Override
    public Estatusrelacion getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Columns are read by name, so the order of SELECT * does not matter. rs must already be
        // positioned on a row.
        Estatusrelacion o = null;
        
        if (rs != null)
        {
            o = new Estatusrelacion();
        
            o.setNumerorelacion(rs.getInt("numerorelacion"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdgasolinera(rs.getInt("idgasolinera"));
        }

        return o;
    }

    /**
     * <p><b>Motivo: </b>Método para instanciar una entidad anidada en base a un ResultSet y para la 
     * construcción de ModelMap, este método toma la entidad Join (Tabla) y se compara con la propiedad
     * alias para realizar el mapeo que identifica a la entidad en base al alias.</p> 
     *
     * @param rs ResultSet actual.
     * @param index Numero inicial de indice para extraer columna.
     * @param join Objeto Join donde se inicia el mapeo y continuar el mapeo de las demas tablas que 
     * se relacionan con la actual.
     * @param actual Objeto Join actual a mapear, regularmente se usa desde otro metodo getMapFromRS de 
     * otra tabla para la construccion del ModelMap completo.
     * @return Si el parametro join o rs vienen nulo regresa null, si la operacion es correcta
     * se devuelve la entidad completa en un ModelMap segun el join.
     * @throws InstantiationException Si ocurre un error al instanciar la entidad.
     * @throws IllegalAccessException Si ocurre un error al instanciar la entidad.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Estatusrelacion o = null;

        if (rs != null && join != null)
        {
            String alias = null;
            
            // actual is set when another DAO's getMapFromRS calls this one. When it is null, this
            // table is the first in the chain and takes the first join for its alias.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
        
            o = new Estatusrelacion();

            // Columns are read by the label "alias.column", so the join's SQL must expose them
            // under exactly these names.
            o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));
            // index counts the columns this entity takes up. Starting at 1, seven increments pass
            // 8 to the next DAO in the join chain. Any column added here needs another increment.
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
            index++;

            // The same iterator goes to the next table's DAO, so each DAO consumes one join and
            // hands on the rest. The map is created by the last DAO, and each earlier one adds its
            // entity on the way back.
            if (join.hasNext())
            {
                Join j = join.next();
                
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The DAO for the next table is obtained from the injector by the class named in
                // the join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());

            // The entity is stored under its alias, which is how callers find it in the map.
            mc.addModel(alias, o);
        }

        return mc;
    }
    
     /**
     * <p><b>Motivo: </b>Método para obtener una lista con los nuevos valores de edicion en base a un antiguo objeto
     * y un objeto editado.</p> 
     * 
     * @param before Objeto con los datos antes de editar.
     * @param after  Objeto editado.
     * @return String con los nuevos datos de formato "UPDATE tabla SET col1 = val2 WHERE col = ?".
     * @throws SQLException Si ocurre un error.
     */
    private String getShortUpdate(Estatusrelacion before, Estatusrelacion after) throws SQLException
    {
        // These values line up one to one with the "?" markers added to temp, in the order the
        // columns are checked.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.estatusrelacion SET ";

        if (before.getNumerorelacion() != after.getNumerorelacion())
        {
            temp += "numerorelacion = ?, ";
            lista.add(after.getNumerorelacion());  
        }

        if (before.getIdestatus() != after.getIdestatus())
        {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());  
        }

        // The first branch covers a stored date that differs from the new one, including a new
        // value of null. The second covers a stored null that now has a value. When both are null,
        // neither branch adds the column.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());  
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());  
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());  
        }
        else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());  
        }

        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());  
        }

        // The stored idoficina cannot be null here. It was found with "idoficina = ?", and that
        // comparison never matches NULL.
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());  
        }

        if (before.getIdgasolinera() != after.getIdgasolinera())
        {
            temp += "idgasolinera = ?, ";
            lista.add(after.getIdgasolinera());  
        }

        // If the SET text is still unchanged, no column differs and an empty string is returned.
        if (!temp.equals("UPDATE camiones.estatusrelacion SET "))
        {
            // This drops the trailing ", " left by the last column added. For example, "...SET
            // idestatus = ?, " becomes "...SET idestatus = ?".
            temp = temp.substring(0, temp.length()-2); //XXX: Ultimo ","
            temp += " WHERE numerorelacion = ? AND idoficina = ? AND idgasolinera = ?";

            // The WHERE values come from the edited object, in the same order as the key
            // placeholders.
            lista.add(after.getNumerorelacion());
            lista.add(after.getIdoficina());
            lista.add(after.getIdgasolinera());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
