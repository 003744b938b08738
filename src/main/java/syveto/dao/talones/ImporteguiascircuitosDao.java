/*
 * Reads and writes rows of the talones.importeguiascircuitos table, keyed by no_guia, by mapping
 * each column to a field of Importeguiascircuitos through plain JDBC. Each method that touches the
 * database takes its own connection from persistencia for the injected server name and prepares
 * and binds a statement. It renders the SQL with its values into lastQuery, executes, and closes
 * everything in finally. On SQLException it logs lastQuery and returns -1 or null instead of
 * throwing. edit reads the stored row through find first, then swaps lastQuery for a statement
 * listing only changed columns; join queries go row by row through getMapFromRS, which hands off
 * to the DAO of each following join.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Importeguiascircuitos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ImporteguiascircuitosDao implements GenericDao<Importeguiascircuitos>
{
     /**
      * Source of connections; every call asks it for a fresh connection to the server below and
      * closes that connection itself before returning.
      */
     protected Persistencia persistencia;
     /**
      * Server name bound to "Server23" by the injector and passed to each connect call.
      */
     protected String server;
    /**
     * Rendered text of the latest statement, shared by all calls on this instance and overwritten
     * by each one; getCurrentDate leaves it as it was.
     */
    protected String lastQuery="";
    
    /**
     * Default base statement for getCount; a criteria text is appended to it as is, or after "
     * WHERE " when the criteria has bound values.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM talones.importeguiascircuitos";
    /**
     * Base select for findBy and findAll, with no WHERE of its own so criteria can be appended.
     */
    private static final String FIND_BY_BASE="SELECT * FROM talones.importeguiascircuitos";
    
    /**
     * Lookup by key only; find reads just the first row it returns.
     */
    private static final String FIND_BY_ID="SELECT * "
                                +"FROM talones.importeguiascircuitos "
                                +"WHERE no_guia = ? ";
    
    /**
     * Positional insert with no column list, so the 26 values bound in create must follow the
     * table's own column order: no_guia first, then the 25 totals and flags.
     */
    private static final String INSERT="INSERT INTO talones.importeguiascircuitos VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    /**
     * Deletes by key; remove reads nothing else from its argument.
     */
    private static final String DELETE="DELETE FROM talones.importeguiascircuitos "
                                    +"WHERE no_guia = ? ";
    
    /**
     * Sets the 25 non-key columns from the object and matches on no_guia, bound as the 26th
     * parameter; the key itself is never changed by this statement.
     */
    private static final String UPDATE="UPDATE talones.importeguiascircuitos SET "
                                +"totalflete = ?, totalseguro = ?, totalcapufe = ?, totalrecoleccion = ?, totalentrega = ?, totalmaniobras = ?, totalcdp = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretencion = ?, totalotrasLineas = ?, totaltotal = ?, totalvalordeclarado = ?, totalbultos = ?, totalpeso = ?, totaldetalones = ?, totaldetalonesocurre = ?, escompleto = ?, liquidable = ?, flete_operador = ? "
                                +"WHERE no_guia = ?";
    /**
     * Built by the injector, which supplies both the persistence source and the server name.
     */
    @Inject
    public ImporteguiascircuitosDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the changed-columns form from getShortUpdate, or "" when nothing
     * differed; after a failure it holds the statement that failed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Importeguiascircuitos o)
    {
        // Cleared first so a failure before any binding is logged with an empty query rather than
        // the previous call's text.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Taken before try so the finally block closes it whichever way the method leaves.
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameters start at 1; each bind post-increments, so the order of the lines
            // below is the placeholder order and must match the table columns.
            int i = 1;
                    pp.setString(i++,o.getNo_guia());
                    pp.setDouble(i++,o.getTotalflete());
                    pp.setDouble(i++,o.getTotalseguro());
                    pp.setDouble(i++,o.getTotalcapufe());
                    pp.setDouble(i++,o.getTotalrecoleccion());
                    pp.setDouble(i++,o.getTotalentrega());
                    pp.setDouble(i++,o.getTotalmaniobras());
                    pp.setDouble(i++,o.getTotalcdp());
                    pp.setDouble(i++,o.getTotalferry());
                    pp.setDouble(i++,o.getTotaldescuento());
                    pp.setDouble(i++,o.getTotalolrvc());
                    pp.setDouble(i++,o.getTotalotros());
                    pp.setDouble(i++,o.getTotalgps());
                    pp.setDouble(i++,o.getTotalsubtotal());
                    pp.setDouble(i++,o.getTotaliva());
                    pp.setDouble(i++,o.getTotalretencion());
                    pp.setDouble(i++,o.getTotalotrasLineas());
                    pp.setDouble(i++,o.getTotaltotal());
                    pp.setDouble(i++,o.getTotalvalordeclarado());
                    pp.setInt(i++,o.getTotalbultos());
                    pp.setDouble(i++,o.getTotalpeso());
                    pp.setInt(i++,o.getTotaldetalones());
                    pp.setInt(i++,o.getTotaldetalonesocurre());
                    pp.setInt(i++,o.getEscompleto());
                    pp.setInt(i++,o.getLiquidable());
                    pp.setDouble(i++,o.getFlete_operador());
            // Rendered before executing so the log in the catch block shows the exact statement
            // and values that failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // executeUpdate returns the count of affected rows, so a successful single insert
            // yields 1, not a generated key.
            long key=ps.executeUpdate();
            
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 tells a failed insert apart from any real row count.
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Importeguiascircuitos obj)
    {
        // Cleared here, but find below overwrites it with the lookup query before the update is
        // built.
        lastQuery="";
        // The stored row serves both as the existence check and as the before-image for
        // getShortUpdate; a missing row or a failed lookup both give null, so edit returns -1
        // without running the update.
        Importeguiascircuitos original=find(obj);
        if(original!=null)
        {
             // Same object as obj, not a copy.
             Importeguiascircuitos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding order follows UPDATE: the 25 SET values first, then no_guia last for the
                // WHERE clause.
                int i = 1;
                        pp.setDouble(i++,o.getTotalflete());
                        pp.setDouble(i++,o.getTotalseguro());
                        pp.setDouble(i++,o.getTotalcapufe());
                        pp.setDouble(i++,o.getTotalrecoleccion());
                        pp.setDouble(i++,o.getTotalentrega());
                        pp.setDouble(i++,o.getTotalmaniobras());
                        pp.setDouble(i++,o.getTotalcdp());
                        pp.setDouble(i++,o.getTotalferry());
                        pp.setDouble(i++,o.getTotaldescuento());
                        pp.setDouble(i++,o.getTotalolrvc());
                        pp.setDouble(i++,o.getTotalotros());
                        pp.setDouble(i++,o.getTotalgps());
                        pp.setDouble(i++,o.getTotalsubtotal());
                        pp.setDouble(i++,o.getTotaliva());
                        pp.setDouble(i++,o.getTotalretencion());
                        pp.setDouble(i++,o.getTotalotrasLineas());
                        pp.setDouble(i++,o.getTotaltotal());
                        pp.setDouble(i++,o.getTotalvalordeclarado());
                        pp.setInt(i++,o.getTotalbultos());
                        pp.setDouble(i++,o.getTotalpeso());
                        pp.setInt(i++,o.getTotaldetalones());
                        pp.setInt(i++,o.getTotaldetalonesocurre());
                        pp.setInt(i++,o.getEscompleto());
                        pp.setInt(i++,o.getLiquidable());
                        pp.setDouble(i++,o.getFlete_operador());
                        pp.setString(i++,o.getNo_guia());
                // Full update kept in lastQuery until execution succeeds, so a failure is logged
                // with every bound value.
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key=ps.executeUpdate();
                
                // A successful executeUpdate never returns a negative count, so after any
                // successful run, even one matching 0 rows, lastQuery is replaced by the
                // changed-columns text.
                if(key>=0)
                {
                    // If only totalflete moved from 100.0 to 120.0, lastQuery becomes the update
                    // of totalflete alone plus the key; if nothing differed it becomes "".
                    lastQuery=getShortUpdate(original, o);
                }
                // Number of rows updated, normally 1 since the row was just found by the same key.
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }
    
    @Override
    public int remove(Importeguiascircuitos o)
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    // Only the key is read from the argument; the other fields are ignored.
                    pp.setString(i++,o.getNo_guia());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            // Yields 0 when no row has that key, 1 when one was deleted, and -1 comes only from
            // the catch below.
            int key=ps.executeUpdate();
            
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Importeguiascircuitos find(Importeguiascircuitos o)
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only no_guia of the argument is used; the argument itself is not changed, since o is
            // reassigned below to a new object.
            pp.setString(i++,o.getNo_guia());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            
            rs = ps.executeQuery();
            
            // An empty result returns null, the same value a failed query returns; only the log
            // tells the two apart.
            if(!rs.next())
                return null;
            
            // Reads the current row, the one next() just moved to; any later rows are ignored.
            o = getEntityFromRS(rs);
            
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // With no JoinBuilder there is no select to run, so an empty list comes back without
        // touching the database or clearing lastQuery.
        if(jb==null)
            return new ArrayList<>();
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The select with its joins comes from jb.toString(); criteria text is appended after
            // " WHERE " only when it has bound values, otherwise appended directly with no
            // separator.
            if(cb==null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Criteria values are bound in list order starting at 1, matching the placeholders in
            // getPreparedCriteria.
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery=jb.toString();
            // Every placeholder must have been bound above or the driver throws at execution.
            rs = ps.executeQuery();
            
            // Each row gets a fresh iterator over the join list and starts at index 1, so every
            // row is read from the first join onward.
            while (rs.next())
            {
                mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                // getMapFromRS gives null only when its join iterator is null, in which case the
                // row is skipped.
                if(mm!=null)
                    list.add(mm);
            }
            
            return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Importeguiascircuitos> findBy(CriteriaBuilder cb)
    {
        lastQuery="";
        Importeguiascircuitos o = null;
        List<Importeguiascircuitos> list=new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // A null builder selects every row of the table.
            if(cb==null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                // Same rule as the join form: " WHERE " is added only when bound values exist,
                // otherwise the criteria text is appended right after the base select.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery=FIND_BY_BASE;
            rs = ps.executeQuery();
            
            // Builds one object per row; getEntityFromRS returns null only for a null ResultSet,
            // so in practice every row is added.
            while (rs.next())
            {
                o=getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Importeguiascircuitos> findAll()
    {
        // No criteria, so this runs the base select and returns every row, or null on error.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb==null)
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                // With values ["X"] and a criteria text such as "no_guia = ?", the prepared text
                // is the base count, then " WHERE ", then that criteria.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery=query + cb.getPreparedCriteria();
            }
            else
                lastQuery=query;
            rs = ps.executeQuery();
            
            // Reads the first column of the first row, which a COUNT(*) always provides; rows
            // stays 0 if there is no row.
            if(rs.next())
                rows= rs.getInt(1);
            
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
            // -1 signals an error, kept apart from a real count of 0.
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
    {
        // Counts rows of this table matching cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        // Counts every row of the table.
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // lastQuery is neither cleared nor set here, so the log below is given the literal
            // text instead.
            String query="SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            
            rs = ps.executeQuery();
            
            // Null when the server returns no row, the same value as on error.
            if(!rs.next())
                return null;
            
            Date o = rs.getTimestamp(1);
            
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Importeguiascircuitos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Importeguiascircuitos o = null;
        if(rs!=null)
        {
            o = new Importeguiascircuitos();
            // Column labels must match the table's names exactly or the driver throws
            // SQLException, which reaches the caller.
            o.setNo_guia(rs.getString("no_guia"));
            o.setTotalflete(rs.getDouble("totalflete"));
            o.setTotalseguro(rs.getDouble("totalseguro"));
            o.setTotalcapufe(rs.getDouble("totalcapufe"));
            o.setTotalrecoleccion(rs.getDouble("totalrecoleccion"));
            o.setTotalentrega(rs.getDouble("totalentrega"));
            o.setTotalmaniobras(rs.getDouble("totalmaniobras"));
            o.setTotalcdp(rs.getDouble("totalcdp"));
            o.setTotalferry(rs.getDouble("totalferry"));
            o.setTotaldescuento(rs.getDouble("totaldescuento"));
            o.setTotalolrvc(rs.getDouble("totalolrvc"));
            o.setTotalotros(rs.getDouble("totalotros"));
            o.setTotalgps(rs.getDouble("totalgps"));
            o.setTotalsubtotal(rs.getDouble("totalsubtotal"));
            o.setTotaliva(rs.getDouble("totaliva"));
            o.setTotalretencion(rs.getDouble("totalretencion"));
            o.setTotalotrasLineas(rs.getDouble("totalotrasLineas"));
            o.setTotaltotal(rs.getDouble("totaltotal"));
            o.setTotalvalordeclarado(rs.getDouble("totalvalordeclarado"));
            o.setTotalbultos(rs.getInt("totalbultos"));
            o.setTotalpeso(rs.getDouble("totalpeso"));
            o.setTotaldetalones(rs.getInt("totaldetalones"));
            o.setTotaldetalonesocurre(rs.getInt("totaldetalonesocurre"));
            o.setEscompleto(rs.getInt("escompleto"));
            o.setLiquidable(rs.getInt("liquidable"));
            o.setFlete_operador(rs.getDouble("flete_operador"));
            
            return o;
        }
        else
            return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Importeguiascircuitos o = null;
        if(rs!=null)
        {
            if(join!=null)
            {
                String alias=null;
                if(actual!=null)
                {
                    alias=actual.getAlias();
                }
                else
                {
                    if(join.hasNext())
                    {
                        Join j = join.next();
                        alias=j.getAlias();
                    }
                }
                
                o = new Importeguiascircuitos();
                // The result set must expose labels of the form alias.no_guia; the select built by
                // JoinBuilder has to name its columns that way.
                o.setNo_guia(rs.getString(alias+".no_guia"));index++;
                o.setTotalflete(rs.getDouble(alias+".totalflete"));index++;
                o.setTotalseguro(rs.getDouble(alias+".totalseguro"));index++;
                o.setTotalcapufe(rs.getDouble(alias+".totalcapufe"));index++;
                o.setTotalrecoleccion(rs.getDouble(alias+".totalrecoleccion"));index++;
                o.setTotalentrega(rs.getDouble(alias+".totalentrega"));index++;
                o.setTotalmaniobras(rs.getDouble(alias+".totalmaniobras"));index++;
                o.setTotalcdp(rs.getDouble(alias+".totalcdp"));index++;
                o.setTotalferry(rs.getDouble(alias+".totalferry"));index++;
                o.setTotaldescuento(rs.getDouble(alias+".totaldescuento"));index++;
                o.setTotalolrvc(rs.getDouble(alias+".totalolrvc"));index++;
                o.setTotalotros(rs.getDouble(alias+".totalotros"));index++;
                o.setTotalgps(rs.getDouble(alias+".totalgps"));index++;
                o.setTotalsubtotal(rs.getDouble(alias+".totalsubtotal"));index++;
                o.setTotaliva(rs.getDouble(alias+".totaliva"));index++;
                o.setTotalretencion(rs.getDouble(alias+".totalretencion"));index++;
                o.setTotalotrasLineas(rs.getDouble(alias+".totalotrasLineas"));index++;
                o.setTotaltotal(rs.getDouble(alias+".totaltotal"));index++;
                o.setTotalvalordeclarado(rs.getDouble(alias+".totalvalordeclarado"));index++;
                o.setTotalbultos(rs.getInt(alias+".totalbultos"));index++;
                o.setTotalpeso(rs.getDouble(alias+".totalpeso"));index++;
                o.setTotaldetalones(rs.getInt(alias+".totaldetalones"));index++;
                o.setTotaldetalonesocurre(rs.getInt(alias+".totaldetalonesocurre"));index++;
                o.setEscompleto(rs.getInt(alias+".escompleto"));index++;
                o.setLiquidable(rs.getInt(alias+".liquidable"));index++;
                o.setFlete_operador(rs.getDouble(alias+".flete_operador"));index++;
                
                // The same iterator is passed on, so each following join is used exactly once per
                // row, in list order.
                if (join.hasNext())
                {
                    Join j = join.next();
                    // A join without a DAO class cannot be mapped; the RuntimeException ends the
                    // whole findBy call, which logs it and returns null.
                    if(j.getDao()==null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    // The next join's DAO comes from the injector and maps its own columns,
                    // recursing down the rest of the chain. With joins [a, b], the root call reads
                    // a.*, moves index from 1 to 27, and asks b's DAO with index 27.
                    GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc=dao.getMapFromRS(rs, index, join, j);
                }
                else
                    mc=new ModelMap(new HashMap<>());
                
                // Added after the recursive call returns, so models go in from the last join back
                // to the first, each under its alias.
                mc.addModel(alias, o);
            }
        }
        return mc;
    }
    
    /**
     * Builds text for an update naming only the columns whose values differ between the stored row
     * and the new object; it is used only for lastQuery and never executed. Numbers are compared
     * with == on primitives, so any difference, however small, counts as a change.
     */
    private String getShortUpdate(Importeguiascircuitos before, Importeguiascircuitos after) throws SQLException
    {
        ArrayList<Object> lista=new ArrayList<>();
        
        String temp="UPDATE talones.importeguiascircuitos SET ";
        
        // The key is compared with equals; since edit found before by after's key, this normally
        // adds nothing.
        if(!before.getNo_guia().equals(after.getNo_guia())){temp+="no_guia = ?, ";lista.add(after.getNo_guia());}
        if (before.getTotalflete() != after.getTotalflete()) {
            temp += "totalflete = ?, ";
            lista.add(after.getTotalflete());
        }
        if (before.getTotalseguro() != after.getTotalseguro()) {
            temp += "totalseguro = ?, ";
            lista.add(after.getTotalseguro());
        }
        if (before.getTotalcapufe() != after.getTotalcapufe()) {
            temp += "totalcapufe = ?, ";
            lista.add(after.getTotalcapufe());
        }
        if (before.getTotalrecoleccion() != after.getTotalrecoleccion()) {
            temp += "totalrecoleccion = ?, ";
            lista.add(after.getTotalrecoleccion());
        }
        if (before.getTotalentrega() != after.getTotalentrega()) {
            temp += "totalentrega = ?, ";
            lista.add(after.getTotalentrega());
        }
        if (before.getTotalmaniobras() != after.getTotalmaniobras()) {
            temp += "totalmaniobras = ?, ";
            lista.add(after.getTotalmaniobras());
        }
        if (before.getTotalcdp() != after.getTotalcdp()) {
            temp += "totalcdp = ?, ";
            lista.add(after.getTotalcdp());
        }
        if (before.getTotalferry() != after.getTotalferry()) {
            temp += "totalferry = ?, ";
            lista.add(after.getTotalferry());
        }
        if (before.getTotaldescuento() != after.getTotaldescuento()) {
            temp += "totaldescuento = ?, ";
            lista.add(after.getTotaldescuento());
        }
        if (before.getTotalolrvc() != after.getTotalolrvc()) {
            temp += "totalolrvc = ?, ";
            lista.add(after.getTotalolrvc());
        }
        if (before.getTotalotros() != after.getTotalotros()) {
            temp += "totalotros = ?, ";
            lista.add(after.getTotalotros());
        }
        if (before.getTotalgps() != after.getTotalgps()) {
            temp += "totalgps = ?, ";
            lista.add(after.getTotalgps());
        }
        if (before.getTotalsubtotal() != after.getTotalsubtotal()) {
            temp += "totalsubtotal = ?, ";
            lista.add(after.getTotalsubtotal());
        }
        if (before.getTotaliva() != after.getTotaliva()) {
            temp += "totaliva = ?, ";
            lista.add(after.getTotaliva());
        }
        if (before.getTotalretencion() != after.getTotalretencion()) {
            temp += "totalretencion = ?, ";
            lista.add(after.getTotalretencion());
        }
        if (before.getTotalotrasLineas() != after.getTotalotrasLineas()) {
            temp += "totalotrasLineas = ?, ";
            lista.add(after.getTotalotrasLineas());
        }
        if (before.getTotaltotal() != after.getTotaltotal()) {
            temp += "totaltotal = ?, ";
            lista.add(after.getTotaltotal());
        }
        if (before.getTotalvalordeclarado() != after.getTotalvalordeclarado()) {
            temp += "totalvalordeclarado = ?, ";
            lista.add(after.getTotalvalordeclarado());
        }
        if (before.getTotalbultos() != after.getTotalbultos()) {
            temp += "totalbultos = ?, ";
            lista.add(after.getTotalbultos());
        }
        if (before.getTotalpeso() != after.getTotalpeso()) {
            temp += "totalpeso = ?, ";
            lista.add(after.getTotalpeso());
        }
        if (before.getTotaldetalones() != after.getTotaldetalones()) {
            temp += "totaldetalones = ?, ";
            lista.add(after.getTotaldetalones());
        }
        if (before.getTotaldetalonesocurre() != after.getTotaldetalonesocurre()) {
            temp += "totaldetalonesocurre = ?, ";
            lista.add(after.getTotaldetalonesocurre());
        }
        if (before.getEscompleto() != after.getEscompleto()) {
            temp += "escompleto = ?, ";
            lista.add(after.getEscompleto());
        }
        if (before.getLiquidable() != after.getLiquidable()) {
            temp += "liquidable = ?, ";
            lista.add(after.getLiquidable());
        }
        if (before.getFlete_operador() != after.getFlete_operador()) {
            temp += "flete_operador = ?, ";
            lista.add(after.getFlete_operador());
        }
        
        // If no column differed the text is still the bare prefix and "" comes back.
        if(!temp.equals("UPDATE talones.importeguiascircuitos SET "))
        {
            // Drops the trailing ", " left by the last added column.
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE no_guia = ?";
            // The key value goes last, matching the WHERE placeholder. If only totaliva and
            // liquidable changed, the text is the SET of those two plus the key, with values
            // [after totaliva, after liquidable, no_guia].
            lista.add(after.getNo_guia());
            
            // Fills the placeholders with the collected values, in the same order they were added.
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }
}
