/*
 * Reads and writes rows of the seminuevos.precotizacionadecuaciones table, whose rows are keyed by
 * numprecotizacion, numunidad and numadecuacion, and maps each row to a Precotizacionadecuaciones
 * model. Each database operation opens its own connection from the injected Persistencia for the
 * injected server name, runs one prepared statement, then closes statement, result set and
 * connection in a finally block. Before executing, operations store the SQL with its parameters
 * filled in lastQuery, which is handed to the logger on failure; edit overwrites it afterwards
 * with a statement naming only the changed columns. The create, edit, remove, find, search and
 * count methods log a caught exception and return -1 or null instead of throwing it. Join searches
 * pass each result row along a chain of DAOs, each of which fills one aliased model into a shared
 * ModelMap.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Precotizacionadecuaciones;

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
 * Stateless apart from lastQuery, which every operation resets and rewrites, so its value always
 * reflects the most recent call on this instance.
 */
public class PrecotizacionadecuacionesDao implements GenericDao<Precotizacionadecuaciones>
{
    protected Persistencia persistencia;
    protected String server;

    /**
     * Guice supplies both arguments; the string comes from the binding named Server13 and is the
     * key passed to persistencia.connect on every call.
     */
    @Inject
    public PrecotizacionadecuacionesDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Holds the SQL text with values substituted by DBUtils, not the placeholder form, so it can
     * be logged or compared in tests.
     */
    protected String lastQuery = ""; //Cueri generado para pruebas y log
    public String getLastQuery(){ return lastQuery; }

    private static final String GET_COUNT        = "SELECT COUNT(*) FROM seminuevos.precotizacionadecuaciones";
    private static final String FIND_BY_BASE     = "SELECT * FROM seminuevos.precotizacionadecuaciones"; //Inicio para el cuery dinamico 
    /**
     * The three key columns identify one row; find, remove and the WHERE clause of UPDATE all bind
     * them in this same order.
     */
    private static final String FIND_BY_ID       = "SELECT * FROM seminuevos.precotizacionadecuaciones WHERE numprecotizacion = ? AND numunidad = ? AND numadecuacion = ? ";
    /**
     * Positional insert, so the eleven placeholders must match the table's column order exactly,
     * which is the order create binds them in.
     */
    private static final String INSERT           = "INSERT INTO seminuevos.precotizacionadecuaciones VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE           = "DELETE FROM seminuevos.precotizacionadecuaciones WHERE numprecotizacion = ? AND numunidad = ? AND numadecuacion = ? ";
    /**
     * Only the audit columns are written; the key columns in the WHERE clause select the row and
     * the remaining columns are left untouched.
     */
    private static final String UPDATE           = "UPDATE seminuevos.precotizacionadecuaciones SET "
        +"idpersonal = ?, fechamod = ?, horamod = ? "
        +"WHERE numprecotizacion = ? AND numunidad = ? AND numadecuacion = ?";

    /**
     * Returns the affected row count from executeUpdate (normally 1), not a generated key, or -1
     * after logging an SQLException.
     */
    @Override
    public long create(Precotizacionadecuaciones o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn      = persistencia.connect(server);
        try
        {
            ps =  conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getNumprecotizacion()); // numprecotizacion
            pp.setInt(i++, o.getNumunidad()); // numunidad
            pp.setInt(i++, o.getNumadecuacion()); // numadecuacion
            pp.setString(i++, o.getNombre()); // nombre
            pp.setDouble(i++, o.getCosto()); // costo
            pp.setInt(i++, o.getIncluyeiva()); // incluyeiva
            // A zero ivadecuacion is stored as SQL NULL and any other value as its string form,
            // for example 16.0 becomes "16.0"; reading back a NULL through getDouble yields 0
            // again.
            pp.setString(i++, (o.getIvadecuacion() != 0 ? String.valueOf(o.getIvadecuacion()) : null)); // ivadecuacion
            pp.setInt(i++, o.getFinanciada()); // financiada
            pp.setInt(i++, o.getIdpersonal()); // idpersonal
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value, and a null model field is bound as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null)); // fechamod
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null)); // horamod
            lastQuery   = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Returns -1 both when no row has the given key and when the update fails, so callers cannot
     * tell these cases apart from the result alone.
     */
    @Override
    public int edit(Precotizacionadecuaciones obj)
    {
        lastQuery = "";
        // The lookup runs on its own connection before the update and supplies the before image
        // that getShortUpdate compares against.
        Precotizacionadecuaciones original = find(obj);
        if ( original != null )
        {
            Precotizacionadecuaciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn      =  persistencia.connect(server);
            try
            {
                ps =  conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getIdpersonal()); // idpersonal
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null)); // fechamod
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null)); // horamod
                pp.setString(i++, o.getNumprecotizacion()); // numprecotizacion
                pp.setInt(i++, o.getNumunidad()); // numunidad
                pp.setInt(i++, o.getNumadecuacion()); // numadecuacion
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff statement, which is an empty string
                // when the stored row already matched every field of obj.
                if ( key >= 0 )
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (java.sql.SQLException ex)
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
        return -1;
    }

    /**
     * Deletes by the full three-column key; a key with no matching row returns 0 rather than -1.
     */
    @Override
    public int remove(Precotizacionadecuaciones o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn      = persistencia.connect(server);
        try
        {
            ps =  conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getNumprecotizacion()); // numprecotizacion
            pp.setInt(i++, o.getNumunidad()); // numunidad
            pp.setInt(i++, o.getNumadecuacion()); // numadecuacion
            lastQuery   = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * The argument supplies only the key; the returned object is a new instance built from the
     * row, and null means either no row or a logged SQLException.
     */
    @Override
    public Precotizacionadecuaciones find(Precotizacionadecuaciones o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn      = persistencia.connect(server);
        try
        {
            ps =  conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++, o.getNumprecotizacion()); // numprecotizacion
            pp.setInt(i++, o.getNumunidad()); // numunidad
            pp.setInt(i++, o.getNumadecuacion()); // numadecuacion
            lastQuery   = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) return null;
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
     * A null JoinBuilder yields an empty list without touching the database, while a query failure
     * yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder joins)
    {
        if(joins == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm   =  null;   //Mapa usado para combinar multiples modelos.
        List<ModelMap> list          =  new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs         =  null;
        Connection conn      = persistencia.connect(server);
        try
        {
            // The JoinBuilder's string supplies the whole SELECT with joins; criteria text is
            // appended after " WHERE " only when the builder has values to bind.
            if(cb == null) ps = conn.prepareStatement( joins.toString() );
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement( joins.toString() + " WHERE " + cb.getPreparedCriteria() );
            }else{  
                // Without bound values the criteria text is appended directly, so it must carry
                // its own leading space and keyword, such as an ORDER BY clause.
                ps = conn.prepareStatement( joins.toString() + cb.getPreparedCriteria() );
            }

            int i=1;
            if( cb != null )
                if( cb.getValuesList() != null )
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound by position in list order, so getPreparedCriteria must
                        // emit its placeholders in that same order.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(joins.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = joins.toString() + cb.getPreparedCriteria();
            else
                lastQuery = joins.toString();

            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts a fresh iterator over the join list, so the chain of DAOs is
                // walked from the first join for every row.
                mm = getMapFromRS(rs, 1, joins.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
        }
        catch(Exception ex)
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

    @Override
    public List<Precotizacionadecuaciones> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Precotizacionadecuaciones o  =  null;
        List<Precotizacionadecuaciones> list =  new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs         =  null;
        Connection conn      = persistencia.connect(server);
        try
        {
            // Same three-way choice as the join search, but against this table alone, and each row
            // is mapped by plain column names.
            if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{  
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i=1;
            if( cb != null )
                if( cb.getValuesList() != null )
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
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
     * A null builder selects the unfiltered base query, so this returns every row, or null if the
     * query fails.
     */
    @Override
    public List<Precotizacionadecuaciones> findAll()
    { return findBy(null); }

    /**
     * The query argument is the base SELECT COUNT text and must return the count in its first
     * column; no row gives 0 and a failure gives -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs         =  null;
        int rows    = 0;
        Connection conn      = persistencia.connect(server);
        try
        {
            if(cb == null) ps  = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{  
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            

            int i=1;
            if( cb != null )
                if( cb.getValuesList() != null )
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;

            rs = ps.executeQuery();
            if (rs.next())
            {  rows = rs.getInt(1);  }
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

    @Override
    public int getCount(CriteriaBuilder cb)
    {  return getCount(cb, GET_COUNT); }
    @Override
    public int getCount()
    {  return getCount(null); }

    /**
     * Asks the database for its clock instead of the JVM's; the Timestamp returned is itself a
     * java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs         = null;
        Connection conn      = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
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
     * Reads columns by unqualified name; JDBC returns 0 for NULL numeric columns, so a NULL
     * ivadecuacion becomes 0.0 here.
     */
    @Override
    public Precotizacionadecuaciones getEntityFromRS(ResultSet rs) throws SQLException
    {
        Precotizacionadecuaciones o = null;
        if (rs != null)
        {
            o = new Precotizacionadecuaciones();
            o.setNumprecotizacion(rs.getString("numprecotizacion")); // numprecotizacion
            o.setNumunidad(rs.getInt("numunidad")); // numunidad
            o.setNumadecuacion(rs.getInt("numadecuacion")); // numadecuacion
            o.setNombre(rs.getString("nombre")); // nombre
            o.setCosto(rs.getDouble("costo")); // costo
            o.setIncluyeiva(rs.getInt("incluyeiva")); // incluyeiva
            o.setIvadecuacion(rs.getDouble("ivadecuacion")); // ivadecuacion
            o.setFinanciada(rs.getInt("financiada")); // financiada
            o.setIdpersonal(rs.getInt("idpersonal")); // idpersonal
            o.setFechamod(rs.getDate("fechamod")); // fechamod
            o.setHoramod(rs.getTime("horamod")); // horamod
        }
        else return null;
        return o;
    }

    /**
     * Recursive step of a join search: this DAO reads its own aliased columns, asks the next
     * join's DAO to read the rest, then adds its model to the map that comes back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Precotizacionadecuaciones o = null;
        String alias = null;
        if(rs != null && join != null)
        {
            // The first call passes actual as null, so the alias is taken from the first join in
            // the iterator; later calls receive the join already consumed by the caller.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Precotizacionadecuaciones();
            o.setNumprecotizacion(rs.getString(alias+".numprecotizacion")); // numprecotizacion
            o.setNumunidad(rs.getInt(alias+".numunidad")); // numunidad
            o.setNumadecuacion(rs.getInt(alias+".numadecuacion")); // numadecuacion
            o.setNombre(rs.getString(alias+".nombre")); // nombre
            o.setCosto(rs.getDouble(alias+".costo")); // costo
            o.setIncluyeiva(rs.getInt(alias+".incluyeiva")); // incluyeiva
            o.setIvadecuacion(rs.getDouble(alias+".ivadecuacion")); // ivadecuacion
            o.setFinanciada(rs.getInt(alias+".financiada")); // financiada
            o.setIdpersonal(rs.getInt(alias+".idpersonal")); // idpersonal
            o.setFechamod(rs.getDate(alias+".fechamod")); // fechamod
            o.setHoramod(rs.getTime(alias+".horamod")); // horamod
            // Columns are read by alias-qualified name, so the index is only advanced by this
            // table's eleven columns and passed along to the next DAO.
            index += 11; // columnas leidas de esta tabla
        
            if(join.hasNext())
            {

                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class is resolved through the Guice injector, so it must be bindable
                // there and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        else return null;

        return mc;
    }

    /**
     * Builds a statement listing only the columns whose values differ, with after's values bound,
     * for logging rather than execution; numprecotizacion and nombre in before must be non-null
     * because they are compared with equals.
     */
    private String getShortUpdate(Precotizacionadecuaciones before, Precotizacionadecuaciones after) throws SQLException
    {
        ArrayList lista = new ArrayList(); String temp = "UPDATE seminuevos.precotizacionadecuaciones SET ";
        if( !before.getNumprecotizacion().equals(after.getNumprecotizacion()) ){ temp += "numprecotizacion = ?, "; lista.add(after.getNumprecotizacion()); }
        if( before.getNumunidad() != after.getNumunidad() ){ temp += "numunidad = ?, "; lista.add( after.getNumunidad()); }
        if( before.getNumadecuacion() != after.getNumadecuacion() ){ temp += "numadecuacion = ?, "; lista.add( after.getNumadecuacion()); }
        if( !before.getNombre().equals(after.getNombre()) ){ temp += "nombre = ?, "; lista.add(after.getNombre()); }
        if( before.getCosto() != after.getCosto() ){ temp += "costo = ?, "; lista.add( after.getCosto()); }
        if( before.getIncluyeiva() != after.getIncluyeiva() ){ temp += "incluyeiva = ?, "; lista.add( after.getIncluyeiva()); }
        if( before.getIvadecuacion() != after.getIvadecuacion() ){ temp += "ivadecuacion = ?, "; lista.add( after.getIvadecuacion()); }
        if( before.getFinanciada() != after.getFinanciada() ){ temp += "financiada = ?, "; lista.add( after.getFinanciada()); }
        if( before.getIdpersonal() != after.getIdpersonal() ){ temp += "idpersonal = ?, "; lista.add( after.getIdpersonal()); }
        // The first branch handles a non-null before value that differs; the second covers before
        // null and after non-null, for example null then a date adds fechamod, while both null
        // adds nothing.
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ){ temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        else if( before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) { temp += "fechamod = ?, "; lista.add(after.getFechamod()); }
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ){ temp += "horamod = ?, "; lista.add(after.getHoramod()); }
        else if( before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) { temp += "horamod = ?, "; lista.add(after.getHoramod()); }
            
        // When no column changed the prefix is unchanged and an empty string is returned.
        if(!temp.equals("UPDATE seminuevos.precotizacionadecuaciones SET " ))
        {
            // Drops the trailing ", " left by the last SET entry, for example "nombre = ?, "
            // becomes "nombre = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE numprecotizacion = ? AND numunidad = ? AND numadecuacion = ?";
            // The key values are taken from after and appended last so they fill the three WHERE
            // placeholders that follow the SET values.
            lista.add(after.getNumprecotizacion());
            lista.add(after.getNumunidad());
            lista.add(after.getNumadecuacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }
}
