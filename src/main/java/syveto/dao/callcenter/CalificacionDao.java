/*
 * Reads and writes rows of the callcenter.calificacion table and turns them into Calificacion
 * objects, either one table alone or as one link in a chain of joined tables. Each public database
 * method opens its own connection from the Persistencia for the injected server name, runs one
 * prepared statement, and closes result set, statement and connection in its finally block. Before
 * running the statement most methods store the SQL with its parameters filled in into lastQuery,
 * which getLastQuery returns; after an update, edit replaces that text with a shorter update
 * listing only the changed columns. Caught database errors are logged, not rethrown, and the
 * method then returns -1 or null. lastQuery is a plain instance field, so it describes whichever
 * call on this instance ran last.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Calificacion;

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
import java.util.logging.Level;

public class CalificacionDao implements GenericDao<Calificacion>
{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call; it is reset to empty at the start of each call except
     * getCurrentDate, and stays empty if that call fails before the SQL text is built.
     */
    protected String lastQuery = "";
    private final static String GET_COUNT = "SELECT COUNT(*) FROM callcenter.calificacion";
    private final static String FIND_BY_BASE = "SELECT * FROM callcenter.calificacion";
    private final static String FIND_BY_ID = FIND_BY_BASE+" WHERE idcalificacion = ? ";
    /**
     * The null first value leaves idcalificacion to the database; the three placeholders take
     * idevaluacion, idcatalogo_evaluacion and calificacion, in that order.
     */
    private final static String INSERT=	"INSERT INTO callcenter.calificacion VALUES (null,?,?,?)";
    private final static String DELETE = "DELETE FROM callcenter.calificacion WHERE idcalificacion = ? ";
    
    private final static String UPDATE=	"UPDATE callcenter.calificacion SET idevaluacion = ?, idcatalogo_evaluacion = ?, "
                                                            +"calificacion = ? "
                                                            +"WHERE idcalificacion = ?";
    
    /**
     * The string bound under the name "Server13" is what persistencia.connect receives, so it
     * chooses which database every method here talks to.
     */
    @Inject
    public CalificacionDao(Persistencia persistencia,@Named("Server13") String server)
    {
        this.persistencia=persistencia;
        this.server=server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
    
    @Override
    public long create(Calificacion o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs = null;
        // The connection is obtained before the try, so an exception thrown by connect is not
        // caught or logged here.
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Placeholders are numbered from 1, and the order of the set calls must match the
            // column order in INSERT.
            int i =1;
            pp.setInt(i++, o.getIdevaluacion());
pp.setInt(i++, o.getIdcatalogo_evaluacion());
pp.setDouble(i++, o.getCalificacion());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the row count from executeUpdate and is replaced by the generated id
            // when the driver returns one; for example, one row inserted with new id 57 returns
            // 57, while no generated key returns the count 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);           
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException was logged, so -1 marks a failed insert.
        return -1;
    }

    @Override
    public int edit(Calificacion obj) 
    {
        lastQuery="";
        // The current row is loaded first by the same id; if it does not exist no update runs and
        // -1 is returned, otherwise the loaded copy is kept to compute which columns changed.
        Calificacion original = find(obj);
        if (original != null)
        {
            Calificacion o = obj;
            PreparedStatement ps=null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;
                pp.setInt(i++, o.getIdevaluacion());
pp.setInt(i++, o.getIdcatalogo_evaluacion());
pp.setDouble(i++, o.getCalificacion());
// The id is bound last because it fills the WHERE placeholder that follows the three SET
// placeholders.
pp.setInt(i++,o.getIdcalificacion());

                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();             
                // executeUpdate never returns a negative count, so this replacement runs after
                // every update that did not throw, even one that changed 0 rows; when no field
                // differs getShortUpdate returns an empty string and lastQuery ends up empty.
                if(key >= 0)
                    lastQuery = getShortUpdate(original,o);
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Calificacion o) 
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            // Only the id of the given object is used; the returned count is 0 when no row had
            // that id.
            pp.setInt(i++, o.getIdcalificacion());
    
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Calificacion find(Calificacion o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++, o.getIdcalificacion());
    
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row gives null, the same value returned after a logged error, so callers
            // cannot tell the two apart.
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

   
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
    {
        // A null join builder yields an empty list without opening a connection.
        if (jb == null)
            return new ArrayList();
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The text of jb.toString() is the base query; with a non-empty values list the
            // criteria follow " WHERE ", otherwise they are appended directly, so criteria without
            // values must carry their own leading space and keyword.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());            
            int i =1;
            if(cb!=null)
                if(cb.getValuesList() != null)
                {
                    // Values are bound in list order starting at 1, so they must follow the
                    // placeholder order inside getPreparedCriteria.
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            else
                lastQuery = jb.toString();                      
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row starts a fresh iterator over the join list at column index 1, so the
                // first join supplies this table's alias and later joins are handed to their own
                // DAOs.
                mm =  getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm!= null)
                    list.add(mm);
             }
            return list;
        }
        catch(Exception ex)
        {
            // The catch here takes any Exception because getMapFromRS can also throw reflection
            // exceptions and a RuntimeException for a join without a DAO class.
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
   
    @Override
    public List<Calificacion> findBy(CriteriaBuilder cb)
    {
        lastQuery="";
        Calificacion o = null;
        List<Calificacion> list = new ArrayList();
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Same query-building rules as the join variant, with FIND_BY_BASE as the base and
            // plain column names read by getEntityFromRS.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            
            int i =1;
            if(cb!=null)
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            else
                lastQuery = FIND_BY_BASE;                      
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                o =  getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
             }
            return list;
        }
        catch(SQLException ex)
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
    
    @Override
    public List<Calificacion> findAll()
    {     
        // Null criteria select every row of the table with no WHERE clause.
        return findBy(null);
    }
  
    @Override
    public int getCount(CriteriaBuilder cb,String query)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            // The caller supplies the base count statement; criteria are appended with the same
            // WHERE rules as the find methods.
            if(cb==null)
                ps = conn.prepareStatement(query);
            else
            if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());            
            int i =1;
            if(cb!=null)
                if(cb.getValuesList() != null)
                {
                    for(Object value:cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            // The count is the first column of the first row, 0 if no row comes back and -1 after
            // a logged error.
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts rows of callcenter.calificacion matching the criteria, or all rows when cb is
        // null.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps=null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The timestamp comes from the database server, not from the JVM clock.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Calificacion getEntityFromRS(ResultSet rs) throws SQLException
    {
        Calificacion o = null;
        // The caller must already have moved rs onto a row; columns are read by their plain names,
        // so this works for FIND_BY_BASE results but not for aliased join columns.
        if(rs!=null )
        {
            o=new Calificacion();
            
            o.setIdcalificacion(rs.getInt("idcalificacion"));
o.setIdevaluacion(rs.getInt("idevaluacion"));
o.setIdcatalogo_evaluacion(rs.getInt("idcatalogo_evaluacion"));
o.setCalificacion(rs.getDouble("calificacion"));

        }
        else
            return null;
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc =null;
        String alias;
        Calificacion o = null;
        if (rs!= null && join!= null)
        {
            alias=null; 
            // When called from a previous DAO in the chain, actual is that DAO's join and gives
            // the alias; at the start of the chain the alias comes from the next join in the
            // iterator.
            if(actual!= null)
                alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Calificacion();
            
            // Columns are read by "alias.column" names, so the join query must expose them under
            // that form.
            o.setIdcalificacion(rs.getInt(alias+".idcalificacion"));
            // index counts the four columns this table occupies, so the next DAO receives the
            // position where its own columns start; for example a chain started at 1 passes 5
            // onward.
            index ++;
            o.setIdevaluacion(rs.getInt(alias+".idevaluacion"));
            index ++;
            o.setIdcatalogo_evaluacion(rs.getInt(alias+".idcatalogo_evaluacion"));
            index ++;
            o.setCalificacion(rs.getDouble(alias+".calificacion"));
            index ++;

            // A further join makes the injector build that join's DAO, which continues the same
            // iterator and creates the map; this object is added only after that call returns, so
            // models enter the map from the last join back to the first.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index,join,j);
            }
            else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Regresa una query con los campos que si cambiaron
     */
    private String getShortUpdate(Calificacion before,Calificacion after) throws SQLException
    {
        // Each field is compared with !=, exact for the ints and the double; for example before
        // calificacion 8.0 and after 9.5 with all else equal, the result is "UPDATE
        // callcenter.calificacion SET calificacion = ? WHERE idcalificacion = ?" filled with 9.5
        // and the id.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE callcenter.calificacion SET ";
        // When called from edit the original was loaded by the same id, so the ids match there and
        // this clause is not produced by that caller.
        if(before.getIdcalificacion()!= after.getIdcalificacion())
        {
            temp +="idcalificacion = ?, ";
            lista.add(after.getIdcalificacion());
        }
if(before.getIdevaluacion()!= after.getIdevaluacion())
        {
            temp +="idevaluacion = ?, ";
            lista.add(after.getIdevaluacion());
        }
if(before.getIdcatalogo_evaluacion()!= after.getIdcatalogo_evaluacion())
        {
            temp +="idcatalogo_evaluacion = ?, ";
            lista.add(after.getIdcatalogo_evaluacion());
        }
if(before.getCalificacion()!= after.getCalificacion())
        {
            temp +="calificacion = ?, ";
            lista.add(after.getCalificacion());
        }
        // If no clause was appended the text is unchanged and an empty string is returned.
        if(!temp.equals("UPDATE callcenter.calificacion SET "))
        {
            // Cuts the trailing ", " left by the last appended clause.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idcalificacion = ?";
            // The id is added last so it lines up with the WHERE placeholder, after all SET
            // values.
            lista.add(after.getIdcalificacion());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
