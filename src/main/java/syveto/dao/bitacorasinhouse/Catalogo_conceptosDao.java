package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Catalogo_conceptos;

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

public class Catalogo_conceptosDao implements GenericDao<Catalogo_conceptos>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent statement run on this instance and is overwritten by each call.
     */
    protected String lastQuery="";
    /**
     * This flag applies only to create and is kept per instance, so every caller sharing this dao
     * sees the same setting.
     */
    protected boolean IGNORE=false;    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.catalogo_conceptos";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.catalogo_conceptos";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.catalogo_conceptos WHERE id_catalogo_concepto = ? ";
    /**
     * Values are positional. The first column gets null so the database assigns the key, and
     * nombre_concepto fills the second.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.catalogo_conceptos VALUES (null,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.catalogo_conceptos VALUES (null,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.catalogo_conceptos WHERE id_catalogo_concepto = ? ";
    private static final String UPDATE = "UPDATE bitacorasinhouse.catalogo_conceptos SET nombre_concepto = ? WHERE id_catalogo_concepto = ?";
    
    @Inject
    public Catalogo_conceptosDao(Persistencia persistencia,@Named("Server23")String server) {
        this.persistencia=persistencia;
        this.server = server;                
        this.IGNORE = false;        
    }
    /**
     * @return the lastQuery
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * @param o Object to insert in data base.
     * @return if the value is > 0, this value will be the primary key inserted.<br>
     * if the value is -1, will be an error and you should watch log file.
     */
    @Override
    public long create(Catalogo_conceptos o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        
        // obtenemos la conexion del pool
        Connection conn = persistencia.connect(server);
        // Each call gets its own connection from the server named at injection and closes it in
        // finally, on both success and failure.
        try
        {
            if(this.isIGNORE() == true){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }
            else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            
            //asignamos los valores
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            
            pp.setString(i++, o.getNombre_concepto());
            
            if(this.isIGNORE() == true){
                // lastQuery is set before execution so the log on failure shows the statement with
                // its values.
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            }
            else {
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            }
            // executeUpdate gives the affected row count, and that count is returned unless a
            // generated key row comes back. An INSERT IGNORE that skips a duplicate therefore
            // returns 0 rather than -1, and callers must not treat 0 as a key.
            long key=ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
              key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex)
        {            
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }
        finally
        {
            // retornamos la conexion
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }    
        return -1;
    }
    
    /**
     * @param o Object to update in data base
     * @return -1 if it's a error or the register do not exist.<br>
     * The Number of register affected in Data base.
     */
    @Override
    public int edit(Catalogo_conceptos obj) 
    {
        lastQuery="";
        // obtenemos una copia original
        Catalogo_conceptos original= this.find(obj);
        // An id that does not exist returns -1 without running the UPDATE. The lookup also resets
        // lastQuery.
        if(original != null)
        {       
            Catalogo_conceptos o= obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            // obtenemos la conexion del pool
            Connection conn = persistencia.connect(server);
            try
            {
                
                ps = conn.prepareStatement(UPDATE);

                //asignamos los valores
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getNombre_concepto());
                pp.setInt(i++,o.getId_catalogo_concepto());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

                int key=ps.executeUpdate();
                
                // debemos obtener la cadena con la diferencia de
                // los objetos antes y despues del update.
                if(key >= 0)
                    lastQuery=getShortUpdate(original,o);
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * @param o Object with the PK to remove in data base
     * @return -1 if error or not exist the object, other was the value was removed in data base.
     */
    @Override
    public int remove(Catalogo_conceptos o)
    {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        // obtenemos la conexion del pool
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            //asignamos los valores
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getId_catalogo_concepto());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());            
            // Returns the number of rows deleted, which is 0 when the id is absent.
            int key=ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * @param o Object with the PK
     * @return null if the object do not exist or the object itself.
     */
    @Override
    public Catalogo_conceptos find(Catalogo_conceptos o) //PK unica
    {
        lastQuery="";
        // obtenemos la conexion del pool
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            
            //asignamos los valores
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++,o.getId_catalogo_concepto());
           
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());   
            rs=ps.executeQuery();
            if(rs.next())
            {
                // A new entity built from the row is returned, not the argument. Null means either
                // not found or an error.
                o=getEntityFromRS(rs);
                return o;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * Use a JoinBuilder to build a query with multiple joins
     * @param cb A CriteriaBuilder object or null if not needed
     * @param jb A JoinBuilder object, cannot be null
     * @return 
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) 
    {        
        // A missing JoinBuilder gives an empty list without touching the database. A failure after
        // connecting gives null.
        if(jb == null)
            return new ArrayList<>();
        
        lastQuery="";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        
        // obtenemos la conexion del pool
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {                
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());                
            }
            else
            {                
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // generamos el prepare statement
                    for(Object value:cb.getValuesList())
			ps.setObject(i++,value);   
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    // generamos un prepstatement equivalente
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else
            {
                // generamos un prepstatement equivalente
                lastQuery = jb.toString();
            }
            rs=ps.executeQuery();
            while(rs.next())
            {
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * @param cb CriteriaBuilder to generate search restrictions UPPERCASE and lowercase does not have differencies.
     * @return EmptyList if the value not exist.
     */
    @Override
    public List<Catalogo_conceptos> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Catalogo_conceptos o=null;
        List<Catalogo_conceptos> list =new ArrayList<>();
        
        // obtenemos la conexion del pool
        PreparedStatement ps = null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {                
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {               
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // generamos el prepare statement
                    for(Object value:cb.getValuesList())
			ps.setObject(i++,value);   
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    // generamos un prepstatement equivalente
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                // generamos un prepstatement equivalente
                lastQuery = FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while(rs.next())
            {
                o=getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * @return EmptyList if the value not exist.
     */
    @Override
    public List<Catalogo_conceptos> findAll() 
    {
        // Null criteria select the whole table, and an error gives null rather than an empty list.
        return this.findBy(null);                
    }

    /**
     * @return -1 if there are a error <br>
     * number of rows obtained from execution
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query) 
    {
        lastQuery="";
        // obtenemos la conexion del pool
        PreparedStatement ps = null;
        ResultSet rs=null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // generamos el prepare statement
                    for(Object value:cb.getValuesList())
			ps.setObject(i++,value);   
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                {
                    // generamos un prepstatement equivalente
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else
            {
                // generamos un prepstatement equivalente
                lastQuery = query;
            }
            rs=ps.executeQuery();
            if(rs.next())
            {
                // Column 1 is read as the count, so the query passed in must select the count
                // first. If no row comes back, the result is 0.
                rows=rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
     * @param cb CriteriaBuilder to generate search restrictions UPPERCASE and lowercase does not have differencies.
     * @return -1 if there are a error.
     */
    @Override
    public int getCount(CriteriaBuilder cb) 
    {
        return getCount(cb,GET_COUNT);
    }

    /**
     * @return -1 if there are a error.
     */
    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * @return null if there are a error.
     */
    @Override
    public Date getCurrentDate() 
    {
        // obtenemos la conexion del pool
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The time comes from the database server's clock, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(rs.next())
            {
                java.util.Date o=rs.getTimestamp(1);
                return o;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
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
     * @param rs ResultSet execution on FIND_BY BASE query (select * from *table*)
     * @return
     * @throws SQLException
     */
    @Override
    public Catalogo_conceptos getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Catalogo_conceptos o=null;
        if(rs != null)
        {
            o = new Catalogo_conceptos();            
            // getInt gives 0 for a SQL NULL. The ResultSet must already be positioned on a row.
            o.setId_catalogo_concepto(rs.getInt("id_catalogo_concepto"));                        
            o.setNombre_concepto(rs.getString("nombre_concepto"));
            
            return o;
        }
        return null;
    }

    /**
     * @param rs
     * @param index
     * @param join
     * @param actual
     * @return
     * @throws SQLException
     * @throws InstantiationException
     * @throws IllegalAccessException 
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Catalogo_conceptos o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                // On the first call no Join is passed, so this entity's alias comes from the head
                // of the shared iterator. Nested calls pass their Join as actual and skip this
                // step.
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_conceptos();
            // Obtenemos los campos de la entidad actual
            o.setId_catalogo_concepto(rs.getInt(alias+".id_catalogo_concepto"));
            // The index moves forward by the two columns this entity reads, so the next dao in the
            // chain receives the position after them.
            index++;
            o.setNombre_concepto(rs.getString(alias+".nombre_concepto"));
            index++;
            
            // obtenemos los joins dependientes del objeto actual
            if(join.hasNext())
            {
                Join j = join.next();
                
                // si no hay clase dao se lanza una excepcion
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                // The iterator is shared down the chain, so each level consumes exactly one Join.
                // The innermost dao creates the map, and each level adds its model to it on the
                // way back.
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Compares the stored row with the edited object to build a text version of the update for
     * lastQuery. It is never executed.
     */
    private String getShortUpdate(Catalogo_conceptos before,Catalogo_conceptos after) throws SQLException
    {
       ArrayList<Object> lista = new ArrayList<>();
       String temp="UPDATE bitacorasinhouse.catalogo_conceptos SET ";       
       
       if(before.getId_catalogo_concepto() != after.getId_catalogo_concepto())
       {
           temp+="id_catalogo_concepto = ?, ";
           lista.add(after.getId_catalogo_concepto());
       }
       if(!before.getNombre_concepto().equals(after.getNombre_concepto()))
       {
           temp+="nombre_concepto = ?, ";
           lista.add(after.getNombre_concepto());
       } 
       // solo que se haya actualizado algo
       if(!temp.equals("UPDATE bitacorasinhouse.catalogo_conceptos SET "))
       {
           // Each changed field adds "col = ?, ", so the last two characters drop the trailing
           // comma and space. For example, "SET nombre_concepto = ?, " becomes "SET
           // nombre_concepto = ?".
           temp=temp.substring(0,temp.length()-2);                
           //agregamos la clausula where
           temp+=" WHERE id_catalogo_concepto = ?";
           // Parameters are collected in placeholder order, so the id for the WHERE clause must be
           // added last.
           lista.add(after.getId_catalogo_concepto());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
       return "";
    }
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
