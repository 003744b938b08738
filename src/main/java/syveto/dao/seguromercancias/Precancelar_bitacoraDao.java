/*
 * Maps rows of the seguromercancias.precancelar_bitacora table to Precancelar_bitacora objects and
 * back over JDBC. Each public operation opens its own connection through persistencia for the
 * injected server, binds parameters, and closes the result set, statement and connection in a
 * finally block. SQL errors are logged and turned into sentinel returns (-1 or null) instead of
 * being thrown. lastQuery holds the rendered SQL of the most recent call for the log and for
 * getLastQuery. The JoinBuilder variant of findBy chains through other DAOs via getMapFromRS, so
 * one joined row becomes a ModelMap keyed by alias.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Precancelar_bitacora;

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

public class Precancelar_bitacoraDao implements GenericDao<Precancelar_bitacora>
{
    protected Persistencia persistencia;
    /**
     * Connection target name handed to persistencia.connect on every call; it is fixed at
     * construction from the binding named Server13.
     */
    protected String server;
    /**
     * Instance state shared by all methods: each query method resets it to empty and then fills it
     * with the SQL text with its values filled in, so it describes only the latest call on this
     * instance.
     */
    protected String lastQuery="";
    /**
     * When true, create issues INSERT IGNORE instead of a plain INSERT; the constructor starts it
     * as false.
     */
    protected boolean IGNORE=false;
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.precancelar_bitacora";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.precancelar_bitacora";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.precancelar_bitacora WHERE idprecancelar = ? ";
    /**
     * No column list is given, so the six placeholders must follow the table's column order:
     * idprecancelar, idbitacora_entrega, idmotivo, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.precancelar_bitacora VALUES (?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO seguromercancias.precancelar_bitacora VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.precancelar_bitacora WHERE idprecancelar = ? ";
    /**
     * The key column comes last here, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE seguromercancias.precancelar_bitacora SET idbitacora_entrega = ?, idmotivo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idprecancelar = ?";
    
    /**
     * Built by Guice injection.
     */
    @Inject
    public Precancelar_bitacoraDao(Persistencia persistencia,@Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server=server;
        this.IGNORE=false;
    }
    
     public String getLastQuery()
     {
         return lastQuery;
     }
    @Override
    public long create(Precancelar_bitacora o)
    {
        lastQuery = "";
        PreparedStatement ps;
        ResultSet rs;
        ps = null;
        rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The same IGNORE check is repeated below so that lastQuery renders the statement that
            // was actually prepared.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else
                ps = conn.prepareStatement(INSERT);
            
            PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
            pp.setInt(i++, o.getIdprecancelar());
            pp.setInt(i++, o.getIdbitacora_entrega());
            pp.setInt(i++, o.getIdmotivo());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through their millisecond value to java.sql.Date
            // and java.sql.Time; a null date or time is bound as SQL NULL.
            pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Precancelar_bitacora obj)
    {
        lastQuery = "";
        // The current row is loaded first so that the log can later show only the columns that
        // changed.
        Precancelar_bitacora original=find(obj);
        if(original!= null)
        {
            Precancelar_bitacora o=obj; 
            PreparedStatement ps;
            ResultSet rs;
            ps = null;
            rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                int i=1;
                pp.setInt(i++, o.getIdbitacora_entrega());
                pp.setInt(i++, o.getIdmotivo());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdprecancelar());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, the full statement in lastQuery is replaced by the
                // short form from getShortUpdate, which is empty when no column differed.
                if(key>=0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
	public int remove(Precancelar_bitacora o)
    {
        lastQuery = "";
        PreparedStatement ps;
        ResultSet rs;
        ps = null;
        rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i=1;
            pp.setInt(i++, o.getIdprecancelar());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
	public Precancelar_bitacora find(Precancelar_bitacora o)
    {
         lastQuery = "";
         PreparedStatement ps;
         ResultSet rs;
         ps = null;
         rs = null;
         Connection conn = persistencia.connect(server);
         try
         {
             ps = conn.prepareStatement(FIND_BY_ID);
             PreparedParams pp = new PreparedParams(ps);
             
             int i=1;
             pp.setInt(i++, o.getIdprecancelar());
             lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
             
             rs = ps.executeQuery();
             if(rs.next())
             {
                 o = getEntityFromRS(rs);
                 return o;
             }
         } catch (SQLException ex)
         {
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally
         {
            // Closing the statement before its result set follows the order used by the query
            // methods; both are closed before the connection.
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
         return null;
    }

    @Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
         if(jb==null)
         {
            return new ArrayList<>();
         }
         lastQuery = "";
         ModelMap mm = null;
         List<ModelMap> list = new ArrayList<>();
         PreparedStatement ps;
         ResultSet rs;
         ps = null;
         rs = null;
         Connection conn = persistencia.connect(server);
         try
         {
             // With no criteria the join text is run as is; with bound values the criteria follow
             // a WHERE; otherwise the criteria text is appended directly, with no WHERE added.
             if (cb == null)
             {
                 ps = conn.prepareStatement(jb.toString());
             }
             else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                 ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
             else
                 ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
             int i=1;
             if(cb!=null)
                 if(cb.getValuesList()!=null)
                 {
                    // Placeholders are bound from 1 in the order of the criteria's value list.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                 }
                 else
                     lastQuery = (jb.toString() + cb.getPreparedCriteria());
             else
                 lastQuery = (jb.toString());

             rs = ps.executeQuery();
             while(rs.next())
             {
                // Each row is read with a fresh iterator over the join list, so the alias chain
                // restarts at the first join for every row.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(), null);
                if(mm!=null)
                  list.add(mm);	
             }
             return list;
         } catch (Exception ex)
         {
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally
         {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
         return null;
    }

    @Override
    public List<Precancelar_bitacora> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Precancelar_bitacora o = null;
        List<Precancelar_bitacora> list = new ArrayList<>();
        PreparedStatement ps;
        ResultSet rs;
        ps = null;
        rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i=1;
            if(cb!=null)
                if(cb.getValuesList()!=null)
                {
                   for(Object value : cb.getValuesList())
                   {
                       ps.setObject(i++, value);
                   }
                   lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
            else
                lastQuery = (FIND_BY_BASE);
            
            rs = ps.executeQuery();
            while(rs.next())
            {
                // getEntityFromRS reads plain column labels, so the criteria must not rename or
                // drop the table's columns.
                o = getEntityFromRS(rs);
                if(o!=null)
                  list.add(o);	
            }
            return list;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
         return null;
    }

    @Override
	public List<Precancelar_bitacora> findAll()
    {
         // Delegates to findBy with null criteria, which runs the bare SELECT.
         return findBy(null);
    }

    @Override
	public int getCount(CriteriaBuilder cb,String query)
    {
         lastQuery = "";
         PreparedStatement ps;
         ResultSet rs;
         ps = null;
         rs = null;
         int rows=0;
         Connection conn = persistencia.connect(server);
         try
         {
             if (cb ==null)
             {
                 ps = conn.prepareStatement(query);
             }
             else if (cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
                 ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
             else
                 ps = conn.prepareStatement(query + cb.getPreparedCriteria());
             
            int i=1;
            if(cb!=null)
                if(cb.getValuesList()!=null)
                {
                   for(Object value : cb.getValuesList())
                   {
                       ps.setObject(i++, value);
                   }
                   lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                   lastQuery = query + cb.getPreparedCriteria();
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
             if(rs.next())
             {
                rows=rs.getInt(1);   
             }
             return rows;
         } catch (SQLException ex)
         {
             LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         } finally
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
        // Counts rows of this table that match the criteria.
        return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

    @Override
	public java.util.Date getCurrentDate()
    {
        PreparedStatement ps;
        ResultSet rs;
        ps = null;
        rs = null;
        java.util.Date o= null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
            {
                o=rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Precancelar_bitacora getEntityFromRS(ResultSet rs) throws SQLException
    {
        Precancelar_bitacora o=null;
        if(rs!=null)
        {
            o = new Precancelar_bitacora();
            o.setIdprecancelar(rs.getInt("idprecancelar"));
            o.setIdbitacora_entrega(rs.getInt("idbitacora_entrega"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc=null;
        Precancelar_bitacora o=null;
        
        if(rs!=null&&join!=null)
        {
         String alias=null;
         // A DAO further down the chain is given its Join as actual; the first DAO takes its Join
         // from the iterator instead.
         if(actual!=null)
         {
           alias=actual.getAlias();
         }
         else if (join.hasNext())
         {
             Join j=join.next();
             alias=j.getAlias();
         }
         o = new Precancelar_bitacora();
         o.setIdprecancelar(rs.getInt(alias+".idprecancelar"));
         // Columns are read by alias label, so index does not choose them; it only advances by
         // six, one per column, before being passed to the next DAO.
         index++;
         o.setIdbitacora_entrega(rs.getInt(alias+".idbitacora_entrega"));
         index++;
         o.setIdmotivo(rs.getInt(alias+".idmotivo"));
         index++;
         o.setIdpersonal(rs.getInt(alias+".idpersonal"));
         index++;
         o.setFechamod(rs.getDate(alias+".fechamod"));
         index++;
         o.setHoramod(rs.getTime(alias+".horamod"));
         index++;
         if(join.hasNext())
         {
             Join j=join.next();
             if(j.getDao()==null)
                 throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
             GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
             mc=dao.getMapFromRS(rs, index, join, j);
         }
         else
            mc=new ModelMap(new HashMap<>());
         
         // Models are added as the recursion unwinds, so the last join's model goes into the map
         // first and this DAO's model last.
         mc.addModel(alias, o);	
        }
        return mc;
    }

    private String getShortUpdate(Precancelar_bitacora before,Precancelar_bitacora after) throws SQLException
    {
        ArrayList<Object> lista= new ArrayList<>();
        String temp = "UPDATE seguromercancias.precancelar_bitacora SET ";
        if(before.getIdprecancelar()!= after.getIdprecancelar())
        {
            temp+="idprecancelar = ?, ";
            lista.add(after.getIdprecancelar());
        }
        if(before.getIdbitacora_entrega()!= after.getIdbitacora_entrega())
        {
            temp+="idbitacora_entrega = ?, ";
            lista.add(after.getIdbitacora_entrega());
        }
        if(before.getIdmotivo()!= after.getIdmotivo())
        {
            temp+="idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(before.getIdpersonal()!= after.getIdpersonal())
        {
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates compare with equals when before is non-null; the else branch catches the case
        // where exactly one side is null, since a reference inequality with one null side means
        // the values differ.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
        {
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
        {
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!temp.equals("UPDATE seguromercancias.precancelar_bitacora SET "))
        {
         // Drops the trailing comma and space left by the last SET entry before adding the key
         // condition.
         temp = temp.substring(0, temp.length()-2);
         temp+=" WHERE idprecancelar = ?";
         lista.add(after.getIdprecancelar());
         return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * @return the IGNORE
     */
    public boolean isIGNORE()
    {
        return IGNORE;
    }

    /**
     * @param IGNORE the IGNORE to set
     */
    public void setIGNORE(boolean IGNORE)
    {
        this.IGNORE = IGNORE;
    }
}
