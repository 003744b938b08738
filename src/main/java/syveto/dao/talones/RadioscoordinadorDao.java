/*
 * Reads and writes rows of the talones.radioscoordinador table, each row keyed by the pair
 * idcoordinador and idradio and mapped to a Radioscoordinador. The methods that run SQL open a
 * connection from persistencia for the injected server name, bind values by position, and close
 * the result set, statement and connection in a finally block, so nothing is held between calls.
 * Most operations first store a rendered copy of their statement in lastQuery, which the error log
 * and getLastQuery both read. Joined queries walk a JoinBuilder's join list, and each joined
 * table's DAO adds its own entity to one shared ModelMap through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Radioscoordinador;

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
import java.util.Objects;
import java.util.logging.Level;

public class RadioscoordinadorDao implements GenericDao<Radioscoordinador>
{
    /**
     * Source of connections: connect(server) is called once per operation, and that connection is
     * closed in the same operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to choose the database, injected under the name
     * Server23.
     */
    protected String server;
    /**
     * Text of the latest statement with its bound values rendered in, reset to empty at the start
     * of most operations, passed to the error log and returned by getLastQuery.
     */
    protected String lastQuery;
    
    /**
     * Base count query; getCount(cb) attaches the criteria to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.radioscoordinador";
    /**
     * Base select; findBy(cb) attaches criteria to it and findAll runs it bare.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.radioscoordinador";
    private static final String FIND_BY_ID = "SELECT * FROM talones.radioscoordinador WHERE idcoordinador = ? AND idradio = ? ";
    /**
     * With no column list, the seven values must be bound in the table's own column order, as
     * create does: idcoordinador, idradio, radio, observaciones, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO talones.radioscoordinador VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.radioscoordinador WHERE idcoordinador = ? AND idradio = ? ";
    /**
     * The five SET values come first and the two key values last; edit binds them in exactly this
     * order, so adding a column means changing both places.
     */
    private static final String UPDATE = "UPDATE talones.radioscoordinador SET radio = ?, observaciones = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idcoordinador = ? AND idradio = ?";
   
    
    @Inject
    public RadioscoordinadorDao (Persistencia persistencia, @Named("Server23") String server)
    {
        // Starting empty means getLastQuery returns an empty string until some operation runs.
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the shortened UPDATE that lists only the changed columns, or an empty
     * string when nothing changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Inserts the entity as one row and returns the row count from executeUpdate, which is 1 for a
     * single-row insert and is not a generated key; it returns -1 when the insert throws
     * SQLException.
     */
    @Override
   public long create(Radioscoordinador entity) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(INSERT);
            Radioscoordinador o = entity;
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
           
            pp.setInt(i++, o.getIdcoordinador());
            pp.setInt(i++, o.getIdradio());
            pp.setString(i++, o.getRadio());
            pp.setString(i++, o.getObservaciones());
            // A null fechamod is passed as null instead of being dereferenced; otherwise its
            // milliseconds are rewrapped as java.sql.Date, and the next line does the same for
            // horamod with java.sql.Time.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            
            // Rendered before executing, so the catch block's log shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = (long) ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            // The exception is only logged; callers learn of the failure through the -1 return
            // alone.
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
     * Loads the stored row through find and returns -1 without updating when no row has this key
     * pair. Otherwise it runs the full UPDATE and returns the affected row count, or -1 on
     * SQLException. The key columns appear only in the WHERE clause, so edit cannot change a row's
     * key.
     */
    @Override
    public int edit(Radioscoordinador entity) 
    {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Radioscoordinador original = find(entity);
        
        if (original != null)
        {
            Radioscoordinador o = entity;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
               ps = conn.prepareStatement(UPDATE);
               PreparedParams pp = new PreparedParams(ps);
               int i = 1;

               pp.setString(i++, o.getRadio());
               pp.setString(i++, o.getObservaciones());
               pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
               pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
               pp.setInt(i++, o.getIdpersonal());
           
            
               pp.setInt(i++, o.getIdcoordinador());
               pp.setInt(i++, o.getIdradio());
     
               // The full statement is recorded first so that a failure logs what was actually
               // sent.
               lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
               int key = ps.executeUpdate();
               //Reemplazar el update con el minimo de datos posibles en el query
               if(key >= 0)
               {
                   // lastQuery is replaced with a statement naming only the columns whose values
                   // differ from original. For example, if only radio changed, it becomes SET
                   // radio = ? WHERE idcoordinador = ? AND idradio = ?. The key fields always
                   // match here, because original was found with this entity's keys.
                   lastQuery = getShortUpdate(original,o);
               }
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
        return -1;
     
    }

    /**
     * Deletes by the key pair and returns the number of rows removed, which is 0 when no row
     * matches, or -1 on SQLException.
     */
    @Override
    public int remove(Radioscoordinador entity)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);
            Radioscoordinador o = entity;
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            
            pp.setInt(i++, o.getIdcoordinador());
            pp.setInt(i++, o.getIdradio());
         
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
     * Uses only the key pair from o and ignores its other fields. It returns a new entity built
     * from the first matching row, or null when no row matches or a SQLException occurs; the
     * caller's object is not modified.
     */
    @Override
    public Radioscoordinador find(Radioscoordinador o)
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
                        
            
                                                           
            pp.setInt(i++, o.getIdcoordinador());
            pp.setInt(i++, o.getIdradio());
  
           lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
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
     * Runs the join text from jb, optionally filtered by cb, and turns each row into a ModelMap
     * holding one entity per joined table, keyed by alias. It returns an empty list when jb is
     * null and null on any exception, so callers must check for null to tell failure from no rows.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
         if (jb == null)
             return new ArrayList<>();
         
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {    
            // There are three query shapes. With no criteria, jb's text runs bare. When criteria
            // have values, " WHERE " plus the prepared criteria is appended. When the value list
            // is null or empty, getPreparedCriteria is appended directly with no WHERE keyword
            // added.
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
                    // Values are bound in list order starting at parameter 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) 
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            }
            else
            {
                lastQuery = (jb.toString());
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row gets a fresh iterator, so the join chain restarts at the first join
                // with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        }
        catch (Exception ex)
        {
            // The catch takes Exception rather than only SQLException, because getMapFromRS also
            // throws InstantiationException, IllegalAccessException and a RuntimeException for a
            // join that has no DAO.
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
     * Uses the same three criteria shapes and binding as the join version, but on FIND_BY_BASE,
     * mapping each row to an entity. It returns an empty list when nothing matches and null on
     * SQLException.
     */
    @Override
    public List<Radioscoordinador> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Radioscoordinador o = null;
        List<Radioscoordinador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {    
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            else
            {
                lastQuery = (FIND_BY_BASE);
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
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

    @Override
    public List<Radioscoordinador> findAll() 
    {
        // Null criteria select the bare FIND_BY_BASE branch, so every row is returned unfiltered.
        return findBy(null);
    }

    /**
     * Attaches criteria to query in the same three ways as findBy and returns the integer in the
     * first column of the first row. It returns 0 when the result has no row and -1 on
     * SQLException, so query must produce a count-like first column.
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
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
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
                    lastQuery = (query + cb.getPreparedCriteria());
                }
            }
            else
            {
                lastQuery = (query);
            }
            rs = ps.executeQuery();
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
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts the rows of talones.radioscoordinador that match cb, or all rows when cb is null.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() 
    {
        return getCount(null);
    }

    /**
     * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock
     * rather than the JVM's. It returns null when no row comes back or on SQLException, leaves
     * lastQuery untouched and logs the literal query.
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
            return null;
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
     * Reads the row rs already points at, so the caller must have called next first. Columns are
     * read by unqualified name, not position; under JDBC an SQL NULL in an integer column comes
     * back as 0. A null rs yields null.
     */
    @Override
    public Radioscoordinador getEntityFromRS(ResultSet rs) throws SQLException
   {
        Radioscoordinador o = null;
        if (rs != null)
        {
            o = new Radioscoordinador();
            
            o.setIdcoordinador(rs.getInt("idcoordinador"));
            o.setIdradio(rs.getInt("idradio"));
            o.setRadio(rs.getString("radio"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;   
    }

    /**
     * Handles one step of a recursive walk over the joins. The alias comes from actual when the
     * previous DAO already took this join from the iterator, or else from the next join, as on the
     * first call. After reading alias.column values, it passes the same rs and iterator to the
     * next join's DAO and adds its own entity to the map that DAO returns. The last DAO in the
     * chain creates the empty ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Radioscoordinador o = null;
        if (rs != null && join != null) 
        {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Radioscoordinador();
            
            o.setIdcoordinador(rs.getInt(alias + ".idcoordinador"));
            // index advances once per column, seven times in all, so a call with index 1 passes 8
            // to the next DAO; the reads here use names, not index.
            index++;
            o.setIdradio(rs.getInt(alias + ".idradio"));
            index++;
            o.setRadio(rs.getString(alias + ".radio"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
           
            if (join.hasNext()){
                Join j = join.next();
                // A join without a DAO class aborts the whole row with a RuntimeException, which
                // findBy(cb, jb) catches and turns into a null result.
                if (j.getDao() == null)
                    throw new RuntimeException ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is created by the injector, so each joined
                // table's DAO must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join,j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            // Each entity is added after the deeper DAOs return, so the map holds every joined
            // entity under its own alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    	/**
    	 * Builds an UPDATE listing only the fields where after differs from before, rendered with
    	 * values through DBUtils, and returns an empty string when nothing differs. It is never
    	 * executed; edit uses it only as the text kept in lastQuery. Integer fields are compared
    	 * with != and strings with Objects.equals, so two nulls count as equal.
    	 */
    	private String getShortUpdate (Radioscoordinador before, Radioscoordinador after) throws SQLException
	{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.radioscoordinador SET ";
	
		if (before.getIdcoordinador() != after.getIdcoordinador())
		 {
		      temp += "idcoordinador = ?, ";
	              lista.add(after.getIdcoordinador());
	         }
	
		if (before.getIdradio() != after.getIdradio())
		 {
		      temp += "idradio = ?, ";
	              lista.add(after.getIdradio());
	         }
	
	
		if (!Objects.equals(before.getRadio(), after.getRadio()))
		 {
		      temp += "radio = ?, ";
	              lista.add(after.getRadio());
	         }
	
		if (!Objects.equals(before.getObservaciones(), after.getObservaciones()))
		 {
		      temp += "observaciones = ?, ";
	              lista.add(after.getObservaciones());
	         }
	
		// The first branch catches any change away from a non-null date, including to null. The
		// else branch then only catches null to non-null, because when both are null the
		// references are equal. horamod below follows the same pattern.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
		 {
		      temp += "fechamod = ?, ";
	              lista.add(after.getFechamod());
	         }
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
					temp += "fechamod = ?, ";
			      lista.add(after.getFechamod());
		}
	
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
		 {
		      temp += "horamod = ?, ";
	              lista.add(after.getHoramod());
	         }
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
					temp += "horamod = ?, ";
			      lista.add(after.getHoramod());
		}
	
		if (before.getIdpersonal() != after.getIdpersonal())
		 {
		      temp += "idpersonal = ?, ";
	              lista.add(after.getIdpersonal());
	         }
	
                // Comparing against the bare prefix detects that no column was added; otherwise
                // the trailing two-character ", " is cut before the WHERE. For example, if radio
                // and idpersonal both changed, the result is SET radio = ?, idpersonal = ? WHERE
                // idcoordinador = ? AND idradio = ?, with four values in that order.
                if(!temp.equals("UPDATE talones.radioscoordinador SET ")){
                     temp = temp.substring(0, temp.length() - 2);
		     temp += " WHERE idcoordinador = ? AND idradio = ?";
		     lista.add(after.getIdcoordinador());
		     lista.add(after.getIdradio());
                     return DBUtils.getQueryFromprepareStatement(temp, lista);
                 }
		return "";
	}
}
