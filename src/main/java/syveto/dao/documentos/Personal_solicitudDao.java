/*
 * Maps rows of the documentos.personal_solicitud table to Personal_solicitud objects and back with
 * JDBC, giving insert, update, delete, lookup by id, filtered listing, counting and multi-table
 * join reads. Each public method opens its own connection from the injected Persistencia for the
 * configured server, runs one prepared statement and closes the result set, statement and
 * connection in a finally block. Before running, each method except getCurrentDate stores the
 * statement with its parameters filled in as lastQuery, and that text is what gets logged when an
 * SQLException is caught. Failures are reported through return values rather than exceptions: -1
 * for writes and counts, and null for lookups and lists. The IGNORE flag must be set before create
 * is called to switch the insert form.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Personal_solicitud;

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
 * Instance state (lastQuery and IGNORE) is shared by every call on the same object, so concurrent
 * callers would overwrite each other's lastQuery.
 */
public class Personal_solicitudDao implements GenericDao <Personal_solicitud> 
{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the most recent statement with its values filled in. Each data method resets it to
	 * an empty string before building its statement, so a value left over from an earlier call is
	 * never reported for a later one.
	 */
	protected String lastQuery = "";
        /**
         * Chooses between INSERT and INSERT_IGNORE in create; it has no effect on any other
         * method.
         */
        protected boolean IGNORE = false;
        
        private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.personal_solicitud";
        private static final String FIND_BY_BASE = "SELECT * FROM documentos.personal_solicitud";
        private static final String FIND_BY_ID = "SELECT * FROM documentos.personal_solicitud WHERE id_personal_solicitud = ? ";
        /**
         * Values are positional, so the table's column order must be the id first and then the
         * nine fields in the same order as the setters in create. The leading null leaves the id
         * to the database, which create then reads back as a generated key.
         */
        private static final String INSERT = "INSERT INTO documentos.personal_solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
        /**
         * Same nine placeholders as INSERT, using the INSERT IGNORE form, which asks the database
         * to skip rather than fail on rows it would reject.
         */
        private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.personal_solicitud VALUES (null,?,?,?,?,?,?,?,?,?)";
        private static final String DELETE = "DELETE FROM documentos.personal_solicitud WHERE id_personal_solicitud = ? ";
        /**
         * Nine SET placeholders followed by the id in the WHERE clause, which makes ten parameters
         * in all; edit binds them in exactly this order.
         */
        private static final String UPDATE = "UPDATE documentos.personal_solicitud SET id_correo_oficina_puesto_remitente = ?, id_correo_oficina_puesto_destinatario = ?, id_estatus_solicitud = ?, nivel_autorizacion = ?, permiso = ?, fecha_mod = ?, hora_mod = ?, id_solicitud = ?, estatus_ausencia = ? WHERE id_personal_solicitud = ?";
	
        /**
         * Guice supplies the Persistencia and the server name bound under the name "Server13".
         * That server name is passed to persistencia.connect on every call.
         */
        @Inject
	public Personal_solicitudDao(Persistencia persistencia, @Named("Server13")String server)
        {
		this.persistencia = persistencia;
		this.server = server;
                this.IGNORE = false;
        }
		
	public String getLastQuery()
        {
		return lastQuery;
	}
	
	/**
	 * Inserts one row and returns its new id. It returns -1 if the statement fails.
	 */
	@Override
        public long create (Personal_solicitud o)
        {	
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;		
		Connection conn = persistencia.connect(server);
                		
		try 
                {
                    // The statement text is picked from the IGNORE flag at call time. The same
                    // choice is repeated below so that lastQuery records the form that was
                    // actually run.
                    if (isIGNORE())
                        ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);                        
                    else                    
			ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);  
                        PreparedParams pp = new PreparedParams(ps);
                        // Parameter index i starts at 1 as JDBC requires and is post-incremented,
                        // so the nine setters must stay in the same order as the columns after the
                        // id.
                        int i = 1;
                        pp.setInt(i++, o.getId_correo_oficina_puesto_remitente());
                        pp.setInt(i++, o.getId_correo_oficina_puesto_destinatario());
                        pp.setInt(i++, o.getId_estatus_solicitud());
                        pp.setInt(i++, o.getNivel_autorizacion());
                        pp.setInt(i++, o.getPermiso());
                        // java.util.Date values are rewrapped as java.sql.Date and java.sql.Time
                        // through their millisecond value; a null date or time is bound as null.
                        pp.setDate(i++, (o.getFecha_mod()!=null) ? new Date(o.getFecha_mod().getTime()) : null);
                        pp.setTime(i++,(o.getHora_mod() != null) ? new Time(o.getHora_mod().getTime()) : null);
                        pp.setInt(i++, o.getId_solicitud());
                        pp.setInt(i++, o.getEstatus_ausencia());
                        
                        if (isIGNORE())
                             lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                        else
                            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());                      
			// key first holds the affected-row count and is replaced by the first generated key
			// when the driver returns one. For example, one inserted row with new id 57 gives 57.
			key = ps.executeUpdate();
                        rs = ps.getGeneratedKeys();
			if(rs.next())
                                key = rs.getLong(1);
			return key;
		} 
                catch(SQLException ex) 
                {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Updates every column of the row whose id matches obj and returns the affected-row count. It
	 * returns -1 when no such row exists or the update fails. It first loads the stored row
	 * through find, which opens and closes a separate connection.
	 */
	@Override
	public int edit(Personal_solicitud obj)
        {
		lastQuery = "";
		Personal_solicitud o;
		Personal_solicitud original = find(obj);
                if (original != null)
                {
			// The stored copy is kept apart from the new values so the two can be compared after
			// the update.
			o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;		
			Connection conn = persistencia.connect(server);

			try 
                        {
                            ps = conn.prepareStatement(Personal_solicitudDao.UPDATE);
                            PreparedParams pp = new PreparedParams(ps);
                            int i = 1;
                            pp.setInt(i++, o.getId_correo_oficina_puesto_remitente());
                            pp.setInt(i++, o.getId_correo_oficina_puesto_destinatario());
                            pp.setInt(i++, o.getId_estatus_solicitud());
                            pp.setInt(i++, o.getNivel_autorizacion());
                            pp.setInt(i++, o.getPermiso());
                            pp.setDate(i++, (o.getFecha_mod()!=null) ? new Date(o.getFecha_mod().getTime()) : null);
                            pp.setTime(i++,(o.getHora_mod() != null) ? new Time(o.getHora_mod().getTime()) : null);
                            pp.setInt(i++, o.getId_solicitud());
                            pp.setInt(i++, o.getEstatus_ausencia());
                            // The tenth parameter is the WHERE id, so the row to change is chosen
                            // by obj's id and the id itself is never rewritten.
                            pp.setInt(i++, o.getId_personal_solicitud());
                            lastQuery = DBUtils.getQueryFromprepareStatement(Personal_solicitudDao.UPDATE , pp.getParamLIst());
                            key = ps.executeUpdate();
                            // After a successful run, lastQuery is replaced by a shorter statement
                            // listing only the columns whose values changed. If nothing changed,
                            // getShortUpdate returns an empty string.
                            if (key >= 0)
                                lastQuery = getShortUpdate(original,o);					
			
                            return key;
                        } 
                        catch (SQLException ex) 
                        {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
                {
                    return -1;
                }
	}

	/**
	 * Deletes by id only; the other fields of o are ignored. The return value is the number of
	 * rows deleted, so 0 means no row had that id, and -1 means the statement failed.
	 */
	@Override
	public int remove(Personal_solicitud o)
        {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;		
		Connection conn = persistencia.connect(server);
                                                				
        	try 
                {
         	    ps = conn.prepareStatement(DELETE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getId_personal_solicitud());
                    lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                    key = ps.executeUpdate();                      
                    return key;
		} 
                catch(SQLException ex) 
                {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Looks up a row by the id in o and returns a new object read from that row; o itself is not
	 * changed. It returns null both when no row matches and when the query fails, so callers
	 * cannot tell the two apart.
	 */
	@Override
	public Personal_solicitud find(Personal_solicitud o)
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
                    pp.setInt(i++, o.getId_personal_solicitud());
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                   rs = ps.executeQuery();
                    if (rs.next())
                         o = this.getEntityFromRS(rs);
                    else
                        return null;
                    return o;
		} 
                catch(SQLException ex) 
                {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Runs the SELECT text produced by the JoinBuilder, optionally filtered, and turns each row
	 * into a ModelMap. It returns an empty list without touching the database when jb is null, and
	 * null on any exception.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
        {
                if (jb == null)
                    return new ArrayList<ModelMap>();
            
                lastQuery = "";
                ModelMap mm = null;
                List<ModelMap> list = new ArrayList<ModelMap>();		
                PreparedStatement ps = null;
                ResultSet rs = null;
		Connection conn = persistencia.connect(server);
                                				
		try 
                {
                    // A WHERE keyword is added only when the criteria carries bound values;
                    // otherwise the prepared criteria text is appended directly after the join
                    // text.
                    if (cb == null)
                            ps = conn.prepareStatement(jb.toString());

                    else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                            ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());                 
                    else
                            ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    
                    int i = 1;
                    if (cb != null)
                    {
                        if (cb.getValuesList() != null)
                        {
                            // Values are bound with setObject in list order starting at 1, so they
                            // must line up with the placeholders in getPreparedCriteria.
                            for (Object value : cb.getValuesList()) 
                            {
                                ps.setObject(i++, value);
                            }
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
                        // A fresh iterator over the join list is passed for every row, so each
                        // row's chain starts again at the first join. The first join's alias tells
                        // this class which column prefix to read.
                        mm = this.getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                        if (mm != null)
                            list.add(mm);
                      }
                      return list;
                } 
                catch(Exception ex) 
                {
			// Exception rather than SQLException is caught here because getMapFromRS can also
			// throw the reflection exceptions, and a RuntimeException when a join has no DAO
			// class.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Same filtering rules as the join variant but over a SELECT * on the single table, mapping
	 * each row with getEntityFromRS. A null criteria lists every row, and a failure returns null
	 * rather than an empty list.
	 */
	@Override
	public List <Personal_solicitud> findBy(CriteriaBuilder cb)
        {
		lastQuery = "";
		Personal_solicitud o = null;
		List <Personal_solicitud> list = new ArrayList <Personal_solicitud> ();		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
                		
                try 
        	{        
                    if (cb == null)
                        ps = conn.prepareStatement(FIND_BY_BASE);
    
                    else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                         ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());                 
                    else
                        ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                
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
                            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                        
                    }
                    else
                       lastQuery = FIND_BY_BASE;
                    
                    rs = ps.executeQuery();
                    while (rs.next())
                    {	
                        o = getEntityFromRS(rs); 
                        if(o != null)
			    list.add(o);
                    }
                    return list;
		}           
		catch(SQLException ex) 
                {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Delegates with null criteria, which makes findBy run FIND_BY_BASE unfiltered.
	 */
	@Override
	public List <Personal_solicitud> findAll()
	{
		return findBy(null);
	}
			
	/**
	 * Runs any count-style query with the same WHERE rules as findBy and returns the integer in
	 * the first column of the first row. It returns 0 if the query yields no row and -1 on
	 * failure.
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
				ps = conn.prepareStatement(query);
			
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());		
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());     //static query	
			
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
                                    lastQuery = query + cb.getPreparedCriteria();
                        }              
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			
			if (rs.next())
                        {
                            rows = rs.getInt(1);
                        }
			
			return rows;
			
		} catch (SQLException ex) 
                {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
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
	 * Counts rows of this table only, using GET_COUNT as the base query.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) 
	{
		return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() 
	{
		return getCount(null);	
	}			
			
	/**
	 * Asks the database for its current timestamp, so the result follows the database server's
	 * clock rather than the JVM's. It returns null if there is no row or the query fails, and it
	 * does not update lastQuery.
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
               if (rs.next())
                   return rs.getTimestamp(1);
               else
                   return null;
                    
           } 
           catch(SQLException ex) 
           {
               LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",  Thread.currentThread().getStackTrace());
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
	 * Reads columns by their plain names, so it suits single-table queries such as FIND_BY_ID and
	 * FIND_BY_BASE where names are not prefixed. It returns null only when rs is null and does not
	 * advance the cursor.
	 */
	@Override
	public Personal_solicitud getEntityFromRS (ResultSet rs) throws SQLException
        {
		Personal_solicitud o = null;
		
		if (rs != null)
                {
			o = new Personal_solicitud();
                        o.setId_personal_solicitud(rs.getInt("id_personal_solicitud"));
                        o.setId_correo_oficina_puesto_remitente(rs.getInt("id_correo_oficina_puesto_remitente"));
                        o.setId_correo_oficina_puesto_destinatario(rs.getInt("id_correo_oficina_puesto_destinatario"));
                        o.setId_estatus_solicitud(rs.getInt("id_estatus_solicitud"));
                        o.setNivel_autorizacion(rs.getInt("nivel_autorizacion"));
                        o.setPermiso(rs.getInt("permiso"));
                        o.setFecha_mod(rs.getDate("fecha_mod"));
                        o.setHora_mod(rs.getTime("hora_mod"));
                        o.setId_solicitud(rs.getInt("id_solicitud"));
                        o.setEstatus_ausencia(rs.getInt("estatus_ausencia"));
			return o;		
		}
		return null;				
	}
		
      /**
       * Reads this table's columns from a joined row, where they are named alias.column, and links
       * with the other joined tables' DAOs. The alias comes from actual when a caller in the chain
       * has already taken the Join, or else from the next element of the iterator.
       */
      @Override
      public  ModelMap getMapFromRS (ResultSet rs, int index, Iterator <Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
      {         
         ModelMap mc = null;
         Personal_solicitud o = null;     
	 if (rs != null && join != null)
         {
            String alias = null;
            if (actual != null)
               alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
                   
            o = new Personal_solicitud();
            // Columns are read by alias-qualified name, so the JoinBuilder must produce result
            // labels of the form alias.column for these reads to match.
            o.setId_personal_solicitud(rs.getInt(alias + ".id_personal_solicitud"));
            
            // index is advanced once per mapped column (ten in all) and is not used for reading
            // here; it is handed on to the next DAO. Starting from 1 it reaches 11, which is where
            // the next table's columns would begin.
            index++;            
            o.setId_correo_oficina_puesto_remitente(rs.getInt(alias + ".id_correo_oficina_puesto_remitente"));
            index++;            
            o.setId_correo_oficina_puesto_destinatario(rs.getInt(alias + ".id_correo_oficina_puesto_destinatario"));
            index++;            
            o.setId_estatus_solicitud(rs.getInt(alias + ".id_estatus_solicitud"));
            index++;            
            o.setNivel_autorizacion(rs.getInt(alias + ".nivel_autorizacion"));
            index++;            
            o.setPermiso(rs.getInt(alias + ".permiso"));
            index++;            
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;            
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;            
            o.setId_solicitud(rs.getInt(alias + ".id_solicitud"));
            index++;            
            o.setEstatus_ausencia(rs.getInt(alias + ".estatus_ausencia"));
            index++;
                       
            // Each remaining join is handled by its own DAO, fetched from the injector and called
            // with the same shared iterator, so the chain walks the join list one table at a time
            // on the same row.
            if(join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the Join and is instantiated through the injector, so
                // it must be bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                 mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            // The model is stored under its alias, so two joins that use the same alias in one
            // query would overwrite each other's entry.
            mc.addModel(alias,o);
         }        
        return mc;
      }
      
      /**
       * Builds the text of an UPDATE that sets only the fields that differ between the stored and
       * the new object, then fills in the values for the log. For example, if only permiso changed
       * from 3 to 5 on row 12, the result reads SET permiso = 5 WHERE id_personal_solicitud = 12.
       */
      private String getShortUpdate(Personal_solicitud before, Personal_solicitud after) throws SQLException
      {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE documentos.personal_solicitud SET ";
        
        if (before.getId_personal_solicitud() != after.getId_personal_solicitud())
        {
            temp += "id_personal_solicitud = ?, ";
            lista.add(after.getId_personal_solicitud());
        }
        if (before.getId_correo_oficina_puesto_remitente() != after.getId_correo_oficina_puesto_remitente())
        {
            temp += "id_correo_oficina_puesto_remitente = ?, ";
            lista.add(after.getId_correo_oficina_puesto_remitente());
        }
        if (before.getId_correo_oficina_puesto_destinatario() != after.getId_correo_oficina_puesto_destinatario())
        {
            temp += "id_correo_oficina_puesto_destinatario = ?, ";
            lista.add(after.getId_correo_oficina_puesto_destinatario());
        }
        if (before.getId_estatus_solicitud() != after.getId_estatus_solicitud())
        {
            temp += "id_estatus_solicitud = ?, ";
            lista.add(after.getId_estatus_solicitud());
        }
        if (before.getNivel_autorizacion() != after.getNivel_autorizacion())
        {
            temp += "nivel_autorizacion = ?, ";
            lista.add(after.getNivel_autorizacion());
        }
        if (before.getPermiso() != after.getPermiso())
        {
            temp += "permiso = ?, ";
            lista.add(after.getPermiso());
        }
        // Dates are compared with equals when the stored value is non-null. The else branch then
        // catches the remaining cases where exactly one side is null, so two nulls count as
        // unchanged.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null))
        {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        // Same null-aware comparison as for fecha_mod, applied to the time field.
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        else if (before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null))
        {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }
        if (before.getId_solicitud() != after.getId_solicitud())
        {
            temp += "id_solicitud = ?, ";
            lista.add(after.getId_solicitud());
        }
        if (before.getEstatus_ausencia() != after.getEstatus_ausencia())
        {
            temp += "estatus_ausencia = ?, ";
            lista.add(after.getEstatus_ausencia());
        }
        
        // If no column was added, the text still equals the bare prefix and an empty string is
        // returned. Otherwise the trailing comma and space are removed with substring(length - 2)
        // before the WHERE clause is added.
        if (!temp.equals("UPDATE documentos.personal_solicitud SET "))
        {
            temp = temp.substring(0, (temp.length()-2) );
            temp += " WHERE id_personal_solicitud = ?";
            // The id is added last because the WHERE placeholder comes after all the SET
            // placeholders in the text.
            lista.add(after.getId_personal_solicitud());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE()
    {
        return IGNORE;
    }

    /**
     * Affects only later calls to create on this instance, since the flag is read when each insert
     * is prepared.
     */
    public void setIGNORE(boolean IGNORE)
    {
        this.IGNORE = IGNORE;
    }
      
}
