/*
 * Reads and writes rows of the documentos.solicitud table over JDBC for Solicitud objects. Each
 * database method opens its own connection from the injected Persistencia for the configured
 * server name, binds parameters through PreparedParams or setObject, and closes the result set,
 * statement and connection in a finally block. Before executing, most methods store a readable
 * form of the SQL in lastQuery, so the logger can show it on failure and callers can read it
 * afterwards; getCurrentDate is the one method that leaves it untouched. SQL errors are logged and
 * turned into -1 or null rather than thrown. The IGNORE flag only changes which INSERT statement
 * create uses.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Solicitud;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SolicitudDao implements GenericDao<Solicitud> 
{
	
	/**
	 * Source of connections; every method asks it for a new connection and closes that connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name handed to persistencia.connect on every call, injected under the name
	 * "Server13".
	 */
	protected String server;
	/**
	 * Readable SQL of the most recent call, with parameter values filled in; each query method
	 * resets it to an empty string before building its statement.
	 */
	protected String lastQuery="";
	
	/**
	 * When true, create issues INSERT IGNORE instead of a plain INSERT; no other method reads it.
	 */
	protected boolean IGNORE=false;	
	
	//Queries	
	static private final String GET_COUNT = "SELECT COUNT(*) FROM documentos.solicitud";
	/**
	 * Base for findBy(CriteriaBuilder); criteria text from the builder is appended to it.
	 */
	static private final String FIND_BY_BASE ="SELECT * FROM documentos.solicitud";
	static private final String FIND_BY_ID ="SELECT * FROM documentos.solicitud WHERE id_solicitud = ? ";
	/**
	 * The leading null fills the id column, and the nine placeholders follow the table's column
	 * order, so create must bind values in exactly this order.
	 */
	static private final String INSERT ="INSERT INTO documentos.solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
	static private final String INSERT_IGNORE ="INSERT IGNORE INTO documentos.solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
	static private final String DELETE="DELETE FROM documentos.solicitud WHERE id_solicitud = ? ";	
	/**
	 * Nine SET placeholders followed by the id in the WHERE clause, ten parameters in all.
	 */
	static private final String UPDATE ="UPDATE documentos.solicitud SET folio = ?, fecha_alta = ?, hora_alta = ?, fecha_mod = ?, hora_mod = ?, id_estatus_solicitud = ?, mensaje = ?, id_tipo_solicitud_proceso = ?, version_solicitud = ? WHERE id_solicitud = ?";

	@Inject
    public SolicitudDao(Persistencia persistencia,
     @Named("Server13") String server)
    {
        this.persistencia=persistencia;
        this.server=server;
		this.IGNORE=false;
	}
    
    /**
     * Returns the SQL text left by the last call, or an empty string if that call failed before
     * building it.
     */
    public String getLastQuery(){return lastQuery;}
    

	    /**
	     * Returns the generated id of the new row. If the driver reports no generated key, it
	     * returns the executeUpdate row count instead, and on SQLException it returns -1.
	     */
	    @Override
	    public long create(Solicitud o)
	    {
			lastQuery="";
			PreparedStatement ps=null;
			ResultSet rs=null;
		    Connection conn = this.persistencia.connect(this.server);  
		    try 
		    {
                // Both branches request generated keys, so the id is available whichever statement
                // is chosen.
                if(isIGNORE())
                    ps = conn.prepareStatement(SolicitudDao.INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
                else
                    ps = conn.prepareStatement(SolicitudDao.INSERT,Statement.RETURN_GENERATED_KEYS);
		        
				PreparedParams pp = new PreparedParams(ps);
				// Parameter index starts at 1 as JDBC requires, and i++ keeps the nine bindings
				// aligned with the nine placeholders.
				int i=1;

				pp.setString(i++,o.getFolio());
				// java.util.Date values are converted to java.sql.Date or Time through their
				// millisecond value, and a null field is bound as null.
				pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
				pp.setTime(i++, o.getHora_alta()!=null?new Time(o.getHora_alta().getTime()):null);
				pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
				pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
				pp.setInt(i++,o.getId_estatus_solicitud());
				pp.setString(i++,o.getMensaje());
				pp.setInt(i++,o.getId_tipo_solicitud_proceso());
				pp.setInt(i++,o.getVersion_solicitud());

                // The text is built before execution, so a failing executeUpdate still logs the
                // full statement with its values.
                if(isIGNORE())
                    lastQuery =DBUtils.getQueryFromprepareStatement(SolicitudDao.INSERT_IGNORE,pp.getParamLIst());
                else
                    lastQuery =DBUtils.getQueryFromprepareStatement(SolicitudDao.INSERT,pp.getParamLIst());

                // key first holds the affected row count and is replaced below only when the
                // driver returns a generated key.
                long key = ps.executeUpdate();

				rs = ps.getGeneratedKeys();
				if(rs.next())
				    key= rs.getLong(1);
		        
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
	     * Loads the current row by id first. It returns -1 when no row exists or an SQLException
	     * occurs; otherwise it returns the executeUpdate row count.
	     */
	    @Override
	    public int edit(Solicitud obj)
	    {
			lastQuery="";
	        // find opens and closes its own connection, so the existence check and the update run
	        // on separate connections. find also overwrites lastQuery with its SELECT.
	        Solicitud original = find(obj);
	    
	        if(original!=null)
	        {
	        	Solicitud o = obj;
	        	PreparedStatement ps=null;
				ResultSet rs=null;
			    Connection conn = this.persistencia.connect(this.server);  

			    try 
			    {	
			        ps = conn.prepareStatement(SolicitudDao.UPDATE);		        
					PreparedParams pp = new PreparedParams(ps);
					int i=1;
					pp.setString(i++,o.getFolio());
					pp.setDate(i++, o.getFecha_alta()!=null?new Date(o.getFecha_alta().getTime()):null);
					pp.setTime(i++, o.getHora_alta()!=null?new Time(o.getHora_alta().getTime()):null);
					pp.setDate(i++, o.getFecha_mod()!=null?new Date(o.getFecha_mod().getTime()):null);
					pp.setTime(i++, o.getHora_mod()!=null?new Time(o.getHora_mod().getTime()):null);
					pp.setInt(i++,o.getId_estatus_solicitud());
					pp.setString(i++,o.getMensaje());
					pp.setInt(i++,o.getId_tipo_solicitud_proceso());
					pp.setInt(i++,o.getVersion_solicitud());
					
					// Tenth parameter, the id used in the WHERE clause.
					pp.setInt(i++,o.getId_solicitud());
					lastQuery =DBUtils.getQueryFromprepareStatement(SolicitudDao.UPDATE,pp.getParamLIst());

					int key = ps.executeUpdate();
					// On success lastQuery is replaced by a shorter UPDATE that lists only the
					// columns that differ between the stored row and obj, or an empty string if
					// none differ.
					if(key>=0)
					    lastQuery = getShortUpdate(original,o);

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
	     * Deletes by id only; the other fields of o are ignored. It returns the number of rows
	     * deleted, 0 when the id does not exist, or -1 on SQLException.
	     */
	    @Override
	    public int remove(Solicitud o)
	    {
			lastQuery="";
			PreparedStatement ps=null;
			ResultSet rs=null;
		    Connection conn = this.persistencia.connect(this.server);  

		    try 
		    {
		        ps = conn.prepareStatement(SolicitudDao.DELETE);		        
				PreparedParams pp = new PreparedParams(ps);
				int i=1;

				pp.setInt(i++,o.getId_solicitud());

				lastQuery =DBUtils.getQueryFromprepareStatement(SolicitudDao.DELETE,pp.getParamLIst());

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
	     * Looks up by the id of o and returns a new Solicitud built from the row, not the argument
	     * itself. It returns null when no row matches or on SQLException.
	     */
	    @Override
	    public Solicitud find(Solicitud o)
	    {
			lastQuery="";
			PreparedStatement ps=null;
			ResultSet rs=null;
		    Connection conn = this.persistencia.connect(this.server);  
		    try 
		    {
		        ps = conn.prepareStatement(SolicitudDao.FIND_BY_ID);		        
				PreparedParams pp = new PreparedParams(ps);
				int i=1;

				pp.setInt(i++,o.getId_solicitud());

				lastQuery =DBUtils.getQueryFromprepareStatement(SolicitudDao.FIND_BY_ID,pp.getParamLIst());

		        rs = ps.executeQuery();
		        
		        if (!rs.next())
		            return null;
		        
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
	     * Runs the join SELECT produced by jb, optionally filtered by cb, and returns one ModelMap
	     * per row. A null jb gives an empty list, and any exception gives null.
	     */
	    @Override
	    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
	    {
	        if(jb==null)
	            return new ArrayList<ModelMap>();
	            
	        lastQuery="";
	        ModelMap mm=null;
	        List<ModelMap> list =  new ArrayList<>();        
			PreparedStatement ps=null;
			ResultSet rs=null;
		    Connection conn = this.persistencia.connect(this.server);  
		    try 
		    {
		        if(cb==null)
		        {
		            // jb.toString() supplies the whole SELECT with its joins.
		            ps = conn.prepareStatement(jb.toString());
		        }            
		        else
		        {
		            // " WHERE " is inserted only when there are values to bind; otherwise the
		            // criteria text is appended as is, so any keyword it needs must be part of
		            // that text.
		            if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
		                ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
		            else
		                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
		        }
		        
		        int i=1;
		        if(cb!=null)
		        {
		            if(cb.getValuesList()!=null)
		            {
		                // Values are bound in list order starting at index 1, matching the order
		                // of placeholders in getPreparedCriteria().
		                for (Object value:cb.getValuesList())
		                    ps.setObject(i++, value);
		        
		                lastQuery =
		                    DBUtils.getQueryFromprepareStatement
		                        (jb.toString() + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());

		            }
		            else
		                lastQuery =jb.toString() + cb.getPreparedCriteria();
		        }
		        else
		            lastQuery =jb.toString();
		        
		        rs = ps.executeQuery();
		        
		        while (rs.next())
		        {
		            // A fresh iterator over the join list is passed for each row, so the chain of
		            // DAOs restarts at the first join. Column index starts at 1.
		            mm = getMapFromRS(rs, 1,jb.getJoinList(). iterator(),null);
		            if(mm!=null)
		                list.add(mm);
		        }
		        
		        return list;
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
	    }


	    /**
	     * Same flow as the join version but over SELECT * on solicitud alone, mapping each row
	     * with getEntityFromRS. A null cb returns every row, and SQLException returns null.
	     */
	    @Override
	    public List<Solicitud> findBy(CriteriaBuilder cb)
	    {
	 	lastQuery="";                
	        Solicitud o=null;
		List<Solicitud> list =  new ArrayList<>();        
			PreparedStatement ps=null;
			ResultSet rs=null;
		    Connection conn = this.persistencia.connect(this.server);  

		    try 
		    {
		        if(cb==null)
		        {
		            ps = conn.prepareStatement(SolicitudDao.FIND_BY_BASE);
		        
		        }            
		        else
		        {
		            if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
		                ps = conn.prepareStatement(SolicitudDao.FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
		            else
		                ps = conn.prepareStatement(SolicitudDao.FIND_BY_BASE + cb.getPreparedCriteria());
		        }
		        
		        int i=1;
		        if(cb!=null)
		        {
		            if(cb.getValuesList()!=null)
		            {
		                for (Object value:cb.getValuesList())
		                    ps.setObject(i++, value);
		        
		                lastQuery =
		                    DBUtils.getQueryFromprepareStatement
		                        (SolicitudDao.FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());

		            }
		            else
		                lastQuery =SolicitudDao.FIND_BY_BASE + cb.getPreparedCriteria();
		        }
		        else
		            lastQuery =SolicitudDao.FIND_BY_BASE;

		        rs = ps.executeQuery();
		        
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
	     * Passing null skips all criteria, so the query is the bare SELECT *.
	     */
	    @Override
	    public List<Solicitud> findAll()
	    {
	        return findBy(null);
	    }  
    /**
     * Prefixes the criteria with the given query text and returns the integer in the first column
     * of the first row. It returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query)
    {
 	        lastQuery="";                

		PreparedStatement ps=null;
		ResultSet rs=null;
        Connection conn = this.persistencia.connect(this.server);  
        int rows=0;
        try 
        {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else
            {
                // As in findBy, the WHERE keyword is added only when values are present.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value:cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery =
                        DBUtils.getQueryFromprepareStatement
                            (query + " WHERE " +cb.getPreparedCriteria(),cb.getValuesList());

                }
                else
                    lastQuery =query + cb.getPreparedCriteria();
            }
            else
                lastQuery =query;
            
            rs = ps.executeQuery();
            if(rs.next())
                rows=rs.getInt(1);
            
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
    {
        // Counts solicitud rows using the COUNT(*) base query.
        return getCount(cb, SolicitudDao.GET_COUNT);
    }
    
    /**
     * A null builder counts the whole table.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }    

    /**
     * Reads the database server's CURRENT_TIMESTAMP instead of the local clock; returns null on
     * SQLException.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
		PreparedStatement ps=null;
		ResultSet rs=null;
	    Connection conn = this.persistencia.connect(this.server);  
	    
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
	     * Maps the row the cursor is on, using unqualified column names, so the caller must
	     * already have called rs.next(). A null rs gives null.
	     */
	    @Override
	    public Solicitud getEntityFromRS(ResultSet rs)throws SQLException
	    {
	        Solicitud o=null;
	        if(rs!=null)
	        {
	            o= new Solicitud();
	            o.setId_solicitud(rs.getInt("id_solicitud"));
				o.setFolio(rs.getString("folio"));
				o.setFecha_alta(rs.getDate("fecha_alta"));
				o.setHora_alta(rs.getTime("hora_alta"));
				o.setFecha_mod(rs.getDate("fecha_mod"));
				o.setHora_mod(rs.getTime("hora_mod"));
				o.setId_estatus_solicitud(rs.getInt("id_estatus_solicitud"));
				o.setMensaje(rs.getString("mensaje"));
				o.setId_tipo_solicitud_proceso(rs.getInt("id_tipo_solicitud_proceso"));
				o.setVersion_solicitud(rs.getInt("version_solicitud"));

	            return o;
	        }
	        return null;
	    }
	    
    /**
     * Builds one level of a joined row. It reads this table's columns under the alias of the
     * current join, then hands the same row and iterator to the DAO of the next join. The
     * innermost level creates the ModelMap, and each level adds its own model on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual)
	    throws SQLException, InstantiationException, IllegalAccessException
    {

        ModelMap mc = null;
        Solicitud o = null;
        
        if (rs == null || join==null)
            return null;
        
        String alias=null;
        // In a nested call the caller passes the join it already took from the iterator; at the
        // top level the first join is consumed here to get the alias.
        if(actual!=null)
            alias = actual.getAlias();
        else if(join.hasNext())
        {
            Join j = join.next();
            alias = j.getAlias();
        }
        
        o= new Solicitud();
        // Columns are read by alias-qualified label, for example "s.folio" when the alias is "s",
        // which keeps columns of different joined tables apart.
        o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
        // index advances once per column read, so a call that starts at 1 passes 11 to the next
        // DAO. Values are read by label, not by this index.
        index++;
		o.setFolio(rs.getString(alias + ".folio"));
        index++;
		o.setFecha_alta(rs.getDate(alias + ".fecha_alta"));
        index++;
		o.setHora_alta(rs.getTime(alias + ".hora_alta"));
        index++;
		o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
        index++;
		o.setHora_mod(rs.getTime(alias + ".hora_mod"));
        index++;
		o.setId_estatus_solicitud(rs.getInt(alias + ".id_estatus_solicitud"));
        index++;
		o.setMensaje(rs.getString(alias + ".mensaje"));
        index++;
		o.setId_tipo_solicitud_proceso(rs.getInt(alias + ".id_tipo_solicitud_proceso"));
        index++;
		o.setVersion_solicitud(rs.getInt(alias + ".version_solicitud"));
        index++;

        // Each level consumes one join, so the recursion depth equals the number of joins in the
        // list.
        if(join.hasNext())
        {
            Join j = join.next();
            if(j.getDao()==null)
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

            // The DAO class stored in the join is instantiated through the shared Guice injector,
            // so it gets the same constructor injection as this class.
            @SuppressWarnings("rawtypes")
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc=dao.getMapFromRS(rs,index,join,j);
        }
        else
            mc= new ModelMap(new HashMap<>());
         
        // Added after the deeper levels return, so the finished map holds one model per join
        // alias.
        mc.addModel(alias, o);
        
        return mc;
    } 
    
	    /**
	     * Builds a readable UPDATE containing only the fields that differ. For example, if only
	     * mensaje changed from "a" to "b" with id 7, the result is UPDATE documentos.solicitud SET
	     * mensaje = 'b' WHERE id_solicitud = 7, in whatever format DBUtils produces for the
	     * values.
	     */
	    private String getShortUpdate(Solicitud before,Solicitud after) throws SQLException
	    {
			ArrayList<Object> lista = new ArrayList<>();
	        //solo cambios
	        
			String temp ="UPDATE documentos.solicitud SET ";
	        
	        // Primitive ints are compared by value.
	        if(before.getId_solicitud()!=after.getId_solicitud())
	        {
					temp+="id_solicitud = ?, ";
							 lista.add(after.getId_solicitud());
	        }
	        // Null-safe comparison: a null before counts as changed only when after is not null.
	        if(before.getFolio()==null ? after.getFolio()!=null : !before.getFolio().equals(after.getFolio()))
	        {
					temp+="folio = ?, ";
							 lista.add(after.getFolio());
	        }
	        // When before is set, any unequal after value, including null, counts as a change. The
	        // else branch below covers before being null while after is set.
	        if(before.getFecha_alta()!=null && !before.getFecha_alta().equals(after.getFecha_alta()))
	        {
					temp+="fecha_alta = ?, ";
							 lista.add(after.getFecha_alta());
				}
				else if(before.getFecha_alta()!= after.getFecha_alta() && (before.getFecha_alta()==null || after.getFecha_alta()==null))
				  {
					temp+="fecha_alta = ?, ";
							 lista.add(after.getFecha_alta());
				  }
				if(before.getHora_alta()!=null && !before.getHora_alta().equals(after.getHora_alta()))
	        {
					temp+="hora_alta = ?, ";
							 lista.add(after.getHora_alta());
				}
				else if(before.getHora_alta()!= after.getHora_alta() && (before.getHora_alta()==null || after.getHora_alta()==null))
				  {
					temp+="hora_alta = ?, ";
							 lista.add(after.getHora_alta());
				  }
				if(before.getFecha_mod()!=null && !before.getFecha_mod().equals(after.getFecha_mod()))
	        {
					temp+="fecha_mod = ?, ";
							 lista.add(after.getFecha_mod());
				}
				else if(before.getFecha_mod()!= after.getFecha_mod() && (before.getFecha_mod()==null || after.getFecha_mod()==null))
				  {
					temp+="fecha_mod = ?, ";
							 lista.add(after.getFecha_mod());
				  }
				if(before.getHora_mod()!=null && !before.getHora_mod().equals(after.getHora_mod()))
	        {
					temp+="hora_mod = ?, ";
							 lista.add(after.getHora_mod());
				}
				else if(before.getHora_mod()!= after.getHora_mod() && (before.getHora_mod()==null || after.getHora_mod()==null))
				  {
					temp+="hora_mod = ?, ";
							 lista.add(after.getHora_mod());
				  }
				// The remaining int fields are compared by value and the mensaje string
				// null-safely, as above.
				if(before.getId_estatus_solicitud()!=after.getId_estatus_solicitud())
	        {
					temp+="id_estatus_solicitud = ?, ";
							 lista.add(after.getId_estatus_solicitud());
	        }
	        if(before.getMensaje()==null ? after.getMensaje()!=null : !before.getMensaje().equals(after.getMensaje()))
	        {
					temp+="mensaje = ?, ";
							 lista.add(after.getMensaje());
	        }
	        if(before.getId_tipo_solicitud_proceso()!=after.getId_tipo_solicitud_proceso())
	        {
					temp+="id_tipo_solicitud_proceso = ?, ";
							 lista.add(after.getId_tipo_solicitud_proceso());
	        }
	        if(before.getVersion_solicitud()!=after.getVersion_solicitud())
	        {
					temp+="version_solicitud = ?, ";
							 lista.add(after.getVersion_solicitud());
	        }

	        // If no field was appended, the text still equals the prefix and an empty string is
	        // returned.
	        if(!temp.equals("UPDATE documentos.solicitud SET "))
	        {
	            // Removes the trailing ", " left by the last SET clause before the WHERE is added.
	            temp= temp.substring(0,temp.length()-2);
				temp+= " WHERE id_solicitud = ?";
						 // Last bound value is the id for the WHERE placeholder, after all SET
						 // values.
						 lista.add(after.getId_solicitud());
						 
				return DBUtils.getQueryFromprepareStatement(temp,lista);
	        }
	        else 
	            return "";
	    }

	    
	    /**
	     * Read by create to decide between INSERT and INSERT IGNORE.
	     */
	    public boolean isIGNORE() {
	        return IGNORE;
	    }

	    /**
	     * The setting stays on this instance until it is changed again and affects every later
	     * create call.
	     */
	    public void setIGNORE(boolean IGNORE) {
	        this.IGNORE = IGNORE;
	    }
	}
