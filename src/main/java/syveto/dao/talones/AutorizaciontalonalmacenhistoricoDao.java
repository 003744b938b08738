/*
 * Reads and writes rows of the talones.autorizaciontalonalmacenhistorico table over JDBC. Each
 * public data method opens its own connection through persistencia.connect(server), prepares one
 * statement, and binds values either with PreparedParams or, for criteria queries, with setObject.
 * It keeps a rendered copy of the SQL in lastQuery and closes the result set, statement and
 * connection in finally. Caught errors are logged together with lastQuery and become -1 or null
 * instead of being thrown. Plain selects map rows with getEntityFromRS, while join queries go
 * through getMapFromRS, which hands the same result row on to the DAO of the next join. edit first
 * reads the stored row via find, and after updating it rewrites lastQuery to show only the columns
 * that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Autorizaciontalonalmacenhistorico;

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
 * Besides the two injected fields, the only mutable state is lastQuery, which almost every call
 * overwrites. getLastQuery therefore describes only the latest call made on this instance, and two
 * threads sharing one instance would overwrite each other's value.
 */
public class AutorizaciontalonalmacenhistoricoDao implements GenericDao<Autorizaciontalonalmacenhistorico>
{
    /**
     * Source of connections. Each method asks for a fresh connection and closes it itself in its
     * finally block, so no connection outlives a single call.
     */
    protected Persistencia persistencia;
    
    /**
     * Passed to persistencia.connect to choose the database. Its value is injected from the
     * binding named "Server23".
     */
    protected String server;
    
    /**
     * Holds the SQL of the latest statement with its parameter values rendered in, for logging and
     * for getLastQuery. It is assigned before execution so that a failing statement still gets
     * logged. getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    
    /**
     * Base statement for getCount(cb). Criteria are appended to it in the same way as for the
     * selects.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.autorizaciontalonalmacenhistorico";
    
    /**
     * Selects every column. getEntityFromRS reads columns by name, so the order of the table's
     * columns does not matter to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.autorizaciontalonalmacenhistorico";
    
    private static final String FIND_BY_ID = FIND_BY_BASE
            + " WHERE idautorizaciontalonalmacenhistorico = ? ";
    
    /**
     * Has no column list, so the eleven placeholders bind by the table's column position. create
     * must set them in that exact order, starting with the id.
     */
    private static final String INSERT = "INSERT INTO talones.autorizaciontalonalmacenhistorico VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            
    private static final String DELETE = "DELETE FROM talones.autorizaciontalonalmacenhistorico WHERE idautorizaciontalonalmacenhistorico = ? ";
    
    /**
     * Ten SET placeholders, followed by the id as the eleventh placeholder in the WHERE clause.
     * edit binds its values in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.autorizaciontalonalmacenhistorico SET idautorizaciontalonalmacen = ?, cla_talon = ?, idpersonal = ?, idbahia = ?, idbodeguero = ?, fechamod = ?, horamod = ?, idmotivoautorizacion = ?, concepto = ?, estatus = ? WHERE idautorizaciontalonalmacenhistorico = ?";
    

    /**
     * Built by Guice, which supplies the Persistencia and the server name bound under "Server23".
     */
    @Inject
    public AutorizaciontalonalmacenhistoricoDao(
        Persistencia persistencia, 
        @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }    

    /**
     * Returns the text left by the most recent call. After edit this is the shortened update from
     * getShortUpdate, which is "" when no column changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }


    /**
     * Inserts o together with its own id, so the caller must set that id. Returns the row count
     * from executeUpdate (1 for one inserted row), not a generated key, and returns -1 on
     * SQLException.
     */
    @Override
    public long create(Autorizaciontalonalmacenhistorico o)
    {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try
        {
            ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);            
            
            // JDBC parameter positions start at 1, and each i++ moves on to the next placeholder
            // in the order of INSERT.
            int i = 1;
            
            pp.setInt(i++, o.getIdautorizaciontalonalmacenhistorico());
            pp.setInt(i++, o.getIdautorizaciontalonalmacen());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdbahia());
            pp.setInt(i++, o.getIdbodeguero());
            // Converts the java.util.Date to a java.sql.Date by its epoch milliseconds. A null
            // date stays null and is handed to the setter as null; horamod is treated the same way
            // below.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdmotivoautorizacion());
            pp.setString(i++, o.getConcepto());
            pp.setInt(i++, o.getEstatus());
            
            

            // Rendered before execution, so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(
                INSERT, 
                pp.getParamLIst()); 
            
            long key = ps.executeUpdate();
            
            return key;
        }
        
        catch(SQLException ex)
        {
            LoggerUtils.printLog(
                getClass(),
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
     * Returns -1 without running any update when find gives null, that is, when no row has o's id
     * or the lookup failed. Otherwise returns the updated row count, or -1 on SQLException.
     */
    @Override
    public int edit(Autorizaciontalonalmacenhistorico obj)
    {
        lastQuery = "";
        
        // The stored row is needed later by getShortUpdate to work out which columns changed.
        Autorizaciontalonalmacenhistorico original = find(obj);
        
        if(original != null)
        {   
            Autorizaciontalonalmacenhistorico o = obj;
            
            PreparedStatement ps = null;
            ResultSet rs = null;
            
            Connection conn = persistencia.connect(server);
            
            try
            {
                ps = conn.prepareStatement(UPDATE);
                
                PreparedParams pp = new PreparedParams(ps);            
            
                int i = 1;
                
                
                pp.setInt(i++, o.getIdautorizaciontalonalmacen());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdbahia());
                pp.setInt(i++, o.getIdbodeguero());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdmotivoautorizacion());
                pp.setString(i++, o.getConcepto());
                pp.setInt(i++, o.getEstatus());
                // The id goes last because it fills the WHERE placeholder, which is the eleventh
                // one in UPDATE.
                pp.setInt(i++, o.getIdautorizaciontalonalmacenhistorico());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(
                    UPDATE, 
                    pp.getParamLIst());
                
                int key = ps.executeUpdate();
                
                // After the update runs, the full UPDATE text is replaced by one listing only the
                // changed columns. For example, if only estatus went from 1 to 2, lastQuery
                // becomes an UPDATE that sets estatus alone, followed by the WHERE on the id.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                    
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(
                    getClass(),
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
     * Only o's id is used, and the other fields are ignored. Returns the number of rows deleted (0
     * when the id matches no row), or -1 on SQLException.
     */
    @Override
    public int remove(Autorizaciontalonalmacenhistorico o)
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
            
            pp.setInt(i++, o.getIdautorizaciontalonalmacenhistorico());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(
                DELETE, 
                pp.getParamLIst());
            
            int key = ps.executeUpdate();
            
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(
                getClass(),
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
     * Looks the row up by o's id alone and returns a new entity built from that row, not the
     * argument filled in. Returns null when no row matches or on SQLException.
     */
    @Override
    public Autorizaciontalonalmacenhistorico find(Autorizaciontalonalmacenhistorico o)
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
                    
            pp.setInt(i++, o.getIdautorizaciontalonalmacenhistorico());           
            
            lastQuery = DBUtils.getQueryFromprepareStatement(
                FIND_BY_ID, 
                pp.getParamLIst());

            rs = ps.executeQuery();
            
            // Only the first row of the result is mapped.
            if(rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
                return null;
        }
        catch(SQLException ex)
        {   
            LoggerUtils.printLog(
                getClass(),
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
        
        return o;
    }

    /**
     * Runs the SQL text of jb, optionally filtered by cb, and returns one ModelMap per row. A null
     * jb gives an empty list. Any Exception, including the RuntimeException from getMapFromRS, is
     * logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) 
    {
        if(jb == null)
            return new ArrayList();
        
        lastQuery = "";
        ModelMap mm = null;
        
        List<ModelMap> list = new ArrayList();
                    
                
        PreparedStatement ps = null;        
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try
        {
            // There are three ways the SQL is built. Without criteria the join SQL runs alone.
            // With bound values " WHERE " is put in front of the criteria, for example values [5]
            // and criteria "x = ?" give "<join> WHERE x = ?". Otherwise the criteria text is
            // appended exactly as it is, so it must carry its own leading space or keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            
            int i = 1;
    
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound in list order, so they must match the order of the ? marks
                    // in the criteria text.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
           
            while(rs.next())
            {
                // Each row starts from a fresh iterator over the joins, with index 1 and a null
                // actual, so getMapFromRS takes the first join's alias for this table.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);   

                if(mm != null)
                    list.add(mm);
            }
            
            return list;
        }
        
        catch(Exception ex)
        {
            LoggerUtils.printLog(
                getClass(),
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
     * Builds its SQL like the join version, but from FIND_BY_BASE, and maps each row with
     * getEntityFromRS. Returns null on SQLException and an empty list when nothing matches.
     */
    @Override
    public List<Autorizaciontalonalmacenhistorico> findBy(CriteriaBuilder cb) 
    {
        lastQuery = "";
        Autorizaciontalonalmacenhistorico o = null;
        
        List<Autorizaciontalonalmacenhistorico> list = new ArrayList();

        PreparedStatement ps = null;        
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i = 1;
    
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
           
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                
                if(o != null)
                    list.add(o);
            }
            
            return list;
        }
        
        catch(SQLException ex)
        {
            LoggerUtils.printLog(
                getClass(),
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
     * Passing null criteria runs FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Autorizaciontalonalmacenhistorico> findAll() 
    {
        return findBy(null);
    }

    /**
     * query is the base SELECT, and criteria are attached to it in the same three ways as in
     * findBy. Returns the first column of the first row, 0 when there are no rows, and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) 
    {
        lastQuery = "";
        
        PreparedStatement ps = null;        
        ResultSet rs = null;
        
        int rows = 0;
        
        Connection conn = persistencia.connect(server);
        
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())                
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            
            int i = 1;
    
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
           
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        }        
        catch(SQLException ex)
        {   
            LoggerUtils.printLog(
                getClass(),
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
     * Counts with the table's own COUNT(*) statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb,GET_COUNT);
    }

    /**
     * Null criteria counts every row in the table.
     */
    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Takes the time from the database server rather than from the JVM clock. The value is a
     * java.sql.Timestamp returned as a java.util.Date, and null means no row or an SQLException.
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
            
            if(rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);    
                
                return o;
            }
            else
                return null;            
        }        
        catch(SQLException ex)
        {           
            LoggerUtils.printLog(
                getClass(),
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
     * Maps the row the caller has already moved to with next(), reading columns by their plain
     * names. Under the JDBC getInt contract an SQL NULL in an integer column comes back as 0. A
     * null rs gives null.
     */
    @Override
    public Autorizaciontalonalmacenhistorico getEntityFromRS(ResultSet rs) throws SQLException
    {
        Autorizaciontalonalmacenhistorico o = null;
        
        if(rs != null)
        {
            o = new Autorizaciontalonalmacenhistorico();
            
            
            o.setIdautorizaciontalonalmacenhistorico(rs.getInt("idautorizaciontalonalmacenhistorico"));
            o.setIdautorizaciontalonalmacen(rs.getInt("idautorizaciontalonalmacen"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdbahia(rs.getInt("idbahia"));
            o.setIdbodeguero(rs.getInt("idbodeguero"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdmotivoautorizacion(rs.getInt("idmotivoautorizacion"));
            o.setConcepto(rs.getString("concepto"));
            o.setEstatus(rs.getInt("estatus"));
                                    
            return o;
        }
        
        return null;
    }
    
    /**
     * Maps one row of a join query into a chain of models. The alias comes from actual, or else
     * from the next join in the iterator. This table's columns are read as alias.column, and then
     * the next join's DAO is asked to continue with the same iterator. For example, with joins [h,
     * a] this method reads "h." columns, calls a's DAO with a as actual, and then adds its own
     * model under "h" to the map that call returns.
     */
    @Override
    public ModelMap getMapFromRS(
        ResultSet rs,
        int index,
        Iterator<Join> join,
        Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Autorizaciontalonalmacenhistorico o = null;
        

        if(rs != null && join != null )
        {
            String alias = null;
            
            // A caller further up the chain passes the join it already took from the iterator, so
            // it is not consumed twice.
            if(actual != null)
                alias = actual.
                    getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                        
                alias = j.getAlias();
            }
            
            o = new Autorizaciontalonalmacenhistorico();
            
            o.setIdautorizaciontalonalmacenhistorico(rs.getInt(alias+".idautorizaciontalonalmacenhistorico"));
            // index advances once for each of the eleven columns and is passed down the chain,
            // while the columns here are still read by name.
            index++;
            o.setIdautorizaciontalonalmacen(rs.getInt(alias+".idautorizaciontalonalmacen"));
            index++;
            o.setCla_talon(rs.getString(alias+".cla_talon"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setIdbahia(rs.getInt(alias+".idbahia"));
            index++;
            o.setIdbodeguero(rs.getInt(alias+".idbodeguero"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            o.setIdmotivoautorizacion(rs.getInt(alias+".idmotivoautorizacion"));
            index++;
            o.setConcepto(rs.getString(alias+".concepto"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            
            
           
            
            // Recursion ends at the last join, which creates the ModelMap that every earlier level
            // adds its model into.
            if(join.hasNext())
            {
                Join j = join.next();
                
                // A join with no DAO class cannot be mapped, so the whole row is aborted. Through
                // findBy(cb, jb) this ends with that method returning null.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
 
                // The DAO for the next join is fetched from the injector by its class, so it
                // receives its own injected connection settings.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
  
                mc = dao.getMapFromRS(rs, index, join,j);
            }
            else
            {
                mc = new ModelMap(new HashMap());
            }
            
            mc.addModel(alias, o);
        }
        
        return mc;
    }

    /**
     * Builds an UPDATE text that names only the fields where after differs from before, ending
     * with the id as the WHERE value, with the values rendered by DBUtils. Integers are compared
     * with !=, strings with equals, and dates with null-aware equals. Returns "" when nothing
     * differs.
     */
    private String getShortUpdate(
        Autorizaciontalonalmacenhistorico before,
        Autorizaciontalonalmacenhistorico after) throws SQLException
    {
        ArrayList lista = new ArrayList();
        
        String temp = "UPDATE talones.autorizaciontalonalmacenhistorico SET ";

        
        if(before.getIdautorizaciontalonalmacenhistorico() != after.getIdautorizaciontalonalmacenhistorico())
        {
            temp += "idautorizaciontalonalmacenhistorico = ?, ";
            lista.add(after.getIdautorizaciontalonalmacenhistorico());
        }
        
        
        if(before.getIdautorizaciontalonalmacen() != after.getIdautorizaciontalonalmacen())
        {
            temp += "idautorizaciontalonalmacen = ?, ";
            lista.add(after.getIdautorizaciontalonalmacen());
        }
        
        
        if(!before.getCla_talon().equals(after.getCla_talon()))
        {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        
        
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        
        
        if(before.getIdbahia() != after.getIdbahia())
        {
            temp += "idbahia = ?, ";
            lista.add(after.getIdbahia());
        }
        
        
        if(before.getIdbodeguero() != after.getIdbodeguero())
        {
            temp += "idbodeguero = ?, ";
            lista.add(after.getIdbodeguero());
        }
        
        
        // The first branch covers a non-null old value that differs from the new one, including a
        // new value of null. The else branch covers an old null with a new non-null value. Two
        // nulls count as unchanged. horamod below follows the same rule.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && 
                (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        
        
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && 
                (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        
        if(before.getIdmotivoautorizacion() != after.getIdmotivoautorizacion())
        {
            temp += "idmotivoautorizacion = ?, ";
            lista.add(after.getIdmotivoautorizacion());
        }
        
        
        if(!before.getConcepto().equals(after.getConcepto()))
        {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        
        
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        
        // If the text still equals the bare prefix, no column was added, which means the row is
        // unchanged.
        if(!temp.equals("UPDATE talones.autorizaciontalonalmacenhistorico SET "))
        {
            // Removes the trailing ", " left by the last column that was added. For example, "SET
            // estatus = ?, " becomes "SET estatus = ?".
            temp = temp.substring(0,temp.length()-2);
            
            temp += " WHERE idautorizaciontalonalmacenhistorico = ?";
            
            // The id is added last to match the WHERE placeholder that comes after all the SET
            // placeholders.
            lista.add(after.getIdautorizaciontalonalmacenhistorico());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
}
