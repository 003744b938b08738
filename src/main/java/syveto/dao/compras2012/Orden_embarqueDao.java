package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Orden_embarque;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Data access for compras2012.orden_embarque. Each public call opens its own connection from
 * persistencia for the injected server key and closes it in finally, so no connection is shared
 * between calls.
 */
public class Orden_embarqueDao implements GenericDao<Orden_embarque>
{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement this instance prepared, with the bound values filled in. It is
     * written to the log on failure. Each call resets it, so it only reflects the most recent call
     * on this instance.
     */
    protected String lastQuery = "";
    //sentencias sql
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.orden_embarque";
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.orden_embarque";
    private static final String FIND_BY_ID = "SELECT * FROM compras2012.orden_embarque WHERE idordenembarque = ? ";
    /**
     * Positional insert with no column list, so the order of the three markers must match the
     * table's column order. The first column is passed as null so the database generates the id.
     */
    private static final String INSERT = "INSERT INTO compras2012.orden_embarque VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM compras2012.orden_embarque WHERE idordenembarque = ? ";
    private static final String UPDATE = "UPDATE compras2012.orden_embarque SET idtarifaproveedorid = ?, talon = ?, idordenembarqueestatus = ? "
            + "WHERE idordenembarque = ?";

    /**
     * Inyección del objeto Persistencia.
     *
     * @param persistencia Objeto Persistencia configurado desde el módulo de
     * Dependencias.
     * @param server Clave que hace referencia al servidor.
     */
    @Inject
    public Orden_embarqueDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Crea un registro a partir del objeto.
     *
     * @param o Objeto que contiene los datos del registro a crear.
     * @return Entero que indica el id del registro creado. Devuelve -1 si
     * ocurre un error.
     */
    @Override
    public long create(Orden_embarque o)
    {
        
        // Initially holds the executeUpdate row count. It is replaced by the generated key when
        // the driver returns one, so a driver that returns no keys yields 1 instead of the new id.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The bind order here must match the INSERT markers: tariff id, talon, status.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtarifaproveedorid());
            pp.setString(i++, o.getTalon());
            pp.setInt(i++, o.getIdordenembarqueestatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Edita un registro a partir del objeto.
     *
     * @param obj Objeto que contiene los datos del registro a editar.
     * @return Entero que indica la cantidad del registros editados (0 o 1).
     * Devuelve -1 si ocurre un error.
     */
    @Override
    public int edit(Orden_embarque obj)
    {
        lastQuery = "";
        // Loads the stored row first, both to confirm it exists and to build the short update text
        // afterwards. A missing row returns -1, the same value as a SQL error.
        Orden_embarque original = find(obj);
        if (original != null)
        {
            Orden_embarque o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtarifaproveedorid());
                pp.setString(i++, o.getTalon());
                pp.setInt(i++, o.getIdordenembarqueestatus());
                // The id is bound last because it fills the WHERE marker, after the three SET
                // markers.
                pp.setInt(i++, o.getIdordenembarque());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                if (key >= 0)
                {
                    // After the update runs, lastQuery is replaced with a statement listing only
                    // the columns that differ from the stored row. It is "" when nothing changed.
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(
                        this.getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
                return -1;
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
     * Borra un registro a partir del objeto.
     *
     * @param o Objeto que contiene los datos del registro a borrar.
     * @return Entero que indica la cantidad del registros borrados (0 o 1).
     * Devuelve -1 si ocurre un error.
     */
    @Override
    public int remove(Orden_embarque o)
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
            // Only the id of the argument is used. Other fields are ignored.
            pp.setInt(i++, o.getIdordenembarque());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Consulta un registro a partir de un objeto.
     *
     * @param o Objeto con información que permitirá consultar el objeto
     * original.
     * @return Objeto que representa la consulta. Devuelve null si el objeto no
     * fue encontrado o si ocurrió un error.
     */
    @Override
    public Orden_embarque find(Orden_embarque o)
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
            // Only the id is used as the key. A new object is built from the row, and the caller's
            // object is left unchanged.
            pp.setInt(i++, o.getIdordenembarque());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Consulta una lista de registros que aplican a partir del criterio y el
     * join deseado.
     *
     * @param cb Criterio para la consulta.
     * @param jb JoinBuilder para el join deseado.
     * @return Lista de objetos que representan los datos consultados. ArrayList
     * vacio si no se encontraron registros, null si ocurrió un error. Estos
     * datos serán devueltos como un HashMap, donde cada dato está relacionado
     * con el alias de su tabla.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // A null join builder returns an empty list rather than null, so callers cannot tell it
        // apart from a query with no matches.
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
            
            // " WHERE " is added only when the criteria have bound values. Otherwise the criteria
            // text is appended as-is, so it must carry its own leading space and keyword (for
            // example an ORDER BY).
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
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
                // Each row is mapped by walking a fresh iterator over the join list, starting at
                // column index 1.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Consulta una lista de registros que aplican a partir de un criterio
     * deseado.
     *
     * @param cb CriteriaBuilder para filtrar.
     * @return Lista de objetos que representan los datos consultados. ArrayList
     * vacio si no se encontraron registros, null si ocurrió un error.
     */
    @Override
    public List<Orden_embarque> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Orden_embarque o = null;
        List<Orden_embarque> list = new ArrayList<>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            
            if (cb == null)
            {
                // With no criteria, every row of the table is returned.
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Devuelve la lista completa de registros.
     *
     * @return Lista de objetos que representan los datos consultados. ArrayList
     * vacio si no se encontraron registros, null si ocurrió un error.
     */
    @Override
    public List<Orden_embarque> findAll()
    {
        return findBy(null);
    }

    /**
     * Devuelve la cantidad de registros en base a un criterio y un query
     * deseado.
     *
     * @param cb CriteriaBuilder para filtrar.
     * @param query Query que hace la consulta, replace de la constante
     * GET_COUNT.
     * @return Entero que representa la cantidad de registros consultados. -1 si
     * ocurrió un error.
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
            
            if (cb == null)
            {
                // The query parameter replaces GET_COUNT entirely, so it must be a SELECT whose
                // first column is the count. The WHERE logic is the same as in findBy.
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            // If the query returns no row, the result is 0, not -1.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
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
     * Devuelve la cantidad de registros en base a un criterio deseado.
     *
     * @param cb CriteriaBuilder para filtrar.
     * @return Entero que representa la cantidad de registros consultados. -1 si
     * ocurrió un error.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Devuelve la cantidad total de registros.
     *
     * @return Entero que representa la cantidad de registros consultados. -1 si
     * ocurrió un error.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    /**
     * Devuelve la fecha actual de la base de datos.
     *
     * @return Fecha que representa la fecha actual de la base de datos y/o
     * servidor. Devuelve null si ocurrió un error.
     */
    @Override
    public Date getCurrentDate()
    {
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Uses the database clock, not the JVM's, so the value reflects the server's time and
            // time zone.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next())
            {
                Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
            
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(
                    this.getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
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
     * Devuelve un objeto en base a un ResultSet en la posición actual.
     *
     * @param rs ResultSet con el resultado de la consulta.
     * @return Objeto con el resultado en la posición actual del ResultSet.
     * @throws SQLException
     */
    @Override
    public Orden_embarque getEntityFromRS(ResultSet rs) throws SQLException
    {
        // Columns are read by unqualified name, so the result set must contain these four names
        // without table aliases.
        Orden_embarque o = null;
        if (rs != null)
        {
            o = new Orden_embarque();
            o.setIdordenembarque(rs.getInt("idordenembarque"));
            o.setIdtarifaproveedorid(rs.getInt("idtarifaproveedorid"));
            o.setTalon(rs.getString("talon"));
            o.setIdordenembarqueestatus(rs.getInt("idordenembarqueestatus"));
            return o;
        }
        else
        {
            return null;
        }
        
    }

    /**
     * Devuelve un HashMap con los objetos consultados, obtiene un objeto con el
     * ResultSet y devuelve con el antecesor, así de manera recursiva.
     *
     * @param rs ResultSet con el resultado de la consulta.
     * @param index Para uso interno, solo se debe pasar 1.
     * @param join Criterio de join deseado para obtener información.
     * @param actual Join actual que se está procesando, usa el join como filtro
     * para buscar el objeto desde el ResultSet. Solo se incluirá la primera vez
     * si se quiere que el objeto sea el primer elemento del HashMap.
     * @return HashMap con los datos del resultado en la posición actual del
     * ResultSet.
     * @throws SQLException
     * @throws InstantiationException Se arroja una excepción en caso de que el
     * join apunte a una clase de un Dao no configurado.
     * @throws IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        
        ModelMap mc = null;
        Orden_embarque o;
        // This method is recursive. Each level reads its own entity using its join alias, then
        // hands the same iterator to the dao of the next join. The last level creates the
        // ModelMap, and each level adds its model on the way back, so the innermost join is added
        // first.
        if (rs != null && join != null)
        {
            String alias = null;
            // On the first call actual is null and the alias comes from the first join in the
            // iterator. Deeper calls receive the join already taken by the caller.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Orden_embarque();
            // Columns are read as "alias.column", so the SELECT must expose them under those
            // labels.
            o.setIdordenembarque(rs.getInt(alias + ".idordenembarque"));
            // index advances once per column read, four in all. Starting from 1, the next dao
            // receives 5.
            index++;
            o.setIdtarifaproveedorid(rs.getInt(alias + ".idtarifaproveedorid"));
            index++;
            o.setTalon(rs.getString(alias + ".talon"));
            index++;
            o.setIdordenembarqueestatus(rs.getInt(alias + ".idordenembarqueestatus"));
            index++;
            if (join.hasNext())
            {
                Join j = join.next();
                // Every join after the first must name a dao class. Otherwise the chain cannot
                // continue and a RuntimeException is thrown.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                else
                {
                    // The dao is resolved through the injector so that it gets its own
                    // Persistencia and server key.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }
            else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
        
    }

    /**
     * Devuelve un UPDATE WHERE id con todos los campos que fueron modificados.
     *
     * @param before Objeto del que se obtiene el id de identificado para la
     * condición WHERE.
     * @param after Objeto que se compara con los valores de before y de los
     * cuales se obtiene el valor para los campos.
     * @throws SQLException
     */
    private String getShortUpdate(Orden_embarque before, Orden_embarque after) throws SQLException
    {
        
        ArrayList<Object> lista = new ArrayList<>();
        // Builds a readable UPDATE containing only the changed columns, used as the logged text.
        // For example, if only talon changed, the result is "UPDATE compras2012.orden_embarque SET
        // talon = ? WHERE idordenembarque = ?" filled with the new talon and the id.
        String temp = "UPDATE compras2012.orden_embarque SET ";
        if (before.getIdordenembarque() != after.getIdordenembarque())
        {
            temp += "idordenembarque = ?, ";
            lista.add(after.getIdordenembarque());
        }
        if (before.getIdtarifaproveedorid() != after.getIdtarifaproveedorid())
        {
            temp += "idtarifaproveedorid = ?, ";
            lista.add(after.getIdtarifaproveedorid());
        }
        // Objects.equals is used so that a null talon on either side compares without throwing.
        if (!Objects.equals(before.getTalon(), after.getTalon()))
        {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        if (before.getIdordenembarqueestatus() != after.getIdordenembarqueestatus())
        {
            temp += "idordenembarqueestatus = ?, ";
            lista.add(after.getIdordenembarqueestatus());
        }
        
        // If the text is still the bare prefix, nothing changed and "" is returned.
        if (!temp.equals("UPDATE compras2012.orden_embarque SET "))
        {
            // Drops the trailing ", " left by the last SET clause.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idordenembarque = ?";
            // The WHERE value is taken from after, matching the id that edit binds to its own
            // WHERE marker.
            lista.add(after.getIdordenembarque());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
