/*
 * Reads and writes rows of the siat.semaforosiat table, mapping its five columns (idsemaforosiat,
 * estatus, idpersonal, fecha, hora) to and from Semaforosiat objects. The database methods open a
 * connection through persistencia for the injected server name, prepare a statement, store the
 * statement text with its values filled in as lastQuery, and close everything in a finally block.
 * A SQLException is logged together with lastQuery and reported as -1 or null instead of being
 * thrown. The join variant of findBy builds one ModelMap per row by passing a shared Join iterator
 * through the getMapFromRS of each DAO in the chain. edit reads the stored row first, so that
 * afterwards lastQuery shows only the columns that actually changed.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Semaforosiat;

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

public class SemaforosiatDao implements GenericDao< Semaforosiat > 
{
	/**
	 * Supplies a new connection on each call; every method that uses one closes it before
	 * returning.
	 */
	protected Persistencia persistencia;
        /**
         * Server name passed to persistencia.connect; bound by the injector under the name
         * "Server205".
         */
        protected String server;
        /**
         * One field per instance, so it holds the text of whichever call wrote it last; most
         * database methods reset it to empty first.
         */
        protected String lastQuery = "";
	
	/**
	 * Base for getCount(cb); criteria are appended to it, never bound into it.
	 */
	private static final String GET_COUNT
                   = "SELECT COUNT(*) FROM siat.semaforosiat";
			
	/**
	 * Base for findBy(cb) and, through it, findAll.
	 */
	private static final String FIND_BY_BASE 
                   = "SELECT * FROM siat.semaforosiat";
			
	private static final String FIND_BY_ID 
                   = "SELECT * FROM siat.semaforosiat WHERE idsemaforosiat = ? ";
			
	/**
	 * No column list is given, so the five values must follow the table's column order, which the
	 * setter order in create matches.
	 */
	private static final String INSERT 
                   = "INSERT INTO siat.semaforosiat VALUES (?,?,?,?,?)";
			
	private static final String DELETE 
                   = "DELETE FROM siat.semaforosiat WHERE idsemaforosiat = ? ";
			
	/**
	 * The key placeholder comes last, so edit must bind idsemaforosiat fifth.
	 */
	private static final String UPDATE 
                   = "UPDATE siat.semaforosiat SET estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idsemaforosiat = ?";
			
	/**
	 * Built by the injector, which supplies the persistence object and the named server string.
	 */
	@Inject
	public SemaforosiatDao(Persistencia persistencia ,@Named("Server205") String server) 
	{
		this.persistencia = persistencia;
                this.server = server;
	}
        
        /**
         * Gives callers the statement text recorded by the most recent operation, for logging or
         * auditing.
         */
        public String getLastQuery(){return this.lastQuery;}

        /**
         * Returns the row count from executeUpdate, which is 1 for a successful single-row insert,
         * and -1 when a SQLException occurs.
         */
        @Override
        public long create(Semaforosiat o) 
        {
            this.lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(INSERT);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdsemaforosiat());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                // A java.util.Date is turned into a java.sql.Date through its millisecond value; a
                // null date is passed on as null rather than converted.
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                // Recorded before execution so that, if the insert fails, the catch block logs the
                // exact statement that failed.
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                long key =  ps.executeUpdate();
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
		
	@Override
	public int edit(Semaforosiat obj) 
        {
            this.lastQuery = "";
            // Only the id of obj is used for the lookup; if no row exists, the method returns -1
            // without running the update, so -1 means either "not found" or "error".
            Semaforosiat original = this.find(obj);
            if(original != null)
            {
		Semaforosiat o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
                Connection conn = persistencia.connect(server);
		try 
                {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

                        pp.setInt(i++, o.getEstatus());
                        pp.setInt(i++, o.getIdpersonal());
                        pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                        pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                        // The key is bound last to fill the WHERE placeholder of UPDATE.
                        pp.setInt(i++, o.getIdsemaforosiat());
                        lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
                        // executeUpdate never returns a negative count, so after a successful run
                        // lastQuery is always replaced by the short form. For example, if only
                        // estatus went from 1 to 2, it lists just estatus; if nothing changed, it
                        // becomes an empty string.
                        if(key >= 0)
                            lastQuery = getShortUpdate(original, o);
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
	

	@Override
	public int remove(Semaforosiat o) 
	{
            this.lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdsemaforosiat());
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

	
	@Override
	public Semaforosiat find(Semaforosiat o) 
	{
            this.lastQuery = "";
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsemaforosiat());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                // The key is the only condition, so at most the first row is read.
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
	

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb ,JoinBuilder jb) 
	{
            if(jb == null)
            {
                return new ArrayList();
            }
            this.lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended directly after the base query.
                if(cb == null)
                    ps = conn.prepareStatement(jb.toString());
                else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()  + cb.getPreparedCriteria());
                int i = 1;
                if(cb != null)
                    if(cb.getValuesList() != null)
                    {
                        // Values are bound in list order starting at index 1, so they must match
                        // the order of the placeholders in getPreparedCriteria.
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = jb.toString()  + cb.getPreparedCriteria();
                else
                    lastQuery = jb.toString();
                rs = ps.executeQuery();
                while(rs.next()) 
                {
                    // A fresh iterator is made for every row, so each row starts again at the
                    // first join, whose alias belongs to this table's columns.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) 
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
	
	
	@Override
	public List<Semaforosiat> findBy(CriteriaBuilder cb) 
	{
            this.lastQuery = "";
            Semaforosiat o = null;
            List<Semaforosiat> list = new ArrayList<>();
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
                    ps = conn.prepareStatement(FIND_BY_BASE  + cb.getPreparedCriteria());
                int i = 1;
                if(cb != null)
                    if(cb.getValuesList() != null)
                    {
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                else
                    lastQuery = FIND_BY_BASE;

                rs = ps.executeQuery();
                while(rs.next()) 
                {
                    // getEntityFromRS reads by unqualified column names, so the criteria must not
                    // add joins that make these names ambiguous.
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
	public List<Semaforosiat> findAll() {
		// A null builder takes the plain FIND_BY_BASE branch.
		return findBy(null);
	}
	
	
	
	@Override
	public int getCount(CriteriaBuilder cb ,String query) {
            
            this.lastQuery = "";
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
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                
                int i = 1;
                if(cb != null)
                    if(cb.getValuesList() != null)
                    {
                        for(Object value: cb.getValuesList())
                            ps.setObject(i++, value);
                        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                        lastQuery = query + cb.getPreparedCriteria();
                else
                    lastQuery = query;
                    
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
	public int getCount(CriteriaBuilder cb) {
            // Counts over this table by supplying GET_COUNT as the base query.
            return getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
            return getCount(null);
	}
        
	@Override
	public java.util.Date getCurrentDate() {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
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
	
	@Override
	public Semaforosiat getEntityFromRS(ResultSet rs) throws SQLException 
	{
            Semaforosiat o = null;
            if (rs != null) 
            {
                o = new Semaforosiat();
                o.setIdsemaforosiat(rs.getInt("idsemaforosiat"));
                o.setEstatus(rs.getInt("estatus"));
                o.setIdpersonal(rs.getInt("idpersonal"));
                o.setFecha(rs.getDate("fecha"));
                o.setHora(rs.getTime("hora"));
                return o;
            }
            return null;
	}

        @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
	{
            ModelMap mc = null;
            Semaforosiat o = null;
            if (rs != null && join != null) 
            {
                String alias = null;
                if(actual != null)
                    alias = actual.getAlias();
                else if(join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
                
                o = new Semaforosiat();
                o.setIdsemaforosiat(rs.getInt(alias + ".idsemaforosiat"));
                // index is advanced once per column read and passed on to the next DAO, although
                // the columns here are read by name rather than by position.
                index++;
                o.setEstatus(rs.getInt(alias + ".estatus"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                index++;
                o.setFecha(rs.getDate(alias + ".fecha"));
                index++;
                o.setHora(rs.getTime(alias + ".hora"));
                index++;
                
                // The same iterator is passed down, so each DAO in the chain consumes exactly one
                // Join.
                if(join.hasNext())
                {
                    Join j = join.next();
                    if(j.getDao() == null)
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    // The DAO for the next join is looked up from the injector by the class the
                    // Join stores, so that class must be bound there.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else
                    mc = new ModelMap(new HashMap());
                mc.addModel(alias, o);
            }
            
            
            return mc;
	}



    private String getShortUpdate(Semaforosiat before, Semaforosiat after) throws SQLException
    {
         ArrayList< Object > lista = new ArrayList<>();
         String temp = "UPDATE siat.semaforosiat SET ";
         // The int fields are compared with !=; when before came from a lookup by after's key, the
         // key clause does not appear.
         if(before.getIdsemaforosiat() != after.getIdsemaforosiat())
         {
            temp += "idsemaforosiat = ?, ";
            lista.add(after.getIdsemaforosiat());
         }
         if(before.getEstatus() != after.getEstatus())
         {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
         }
         if(before.getIdpersonal() != after.getIdpersonal())
         {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
         }
         // When before has a date, it is compared with equals, which also catches a change to
         // null. The else branch covers before being null and after not. Both null adds nothing.
         if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
         {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
         }
         else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
         {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
         }
         if(before.getHora() != null && !before.getHora().equals(after.getHora()))
         {
            temp += "hora = ?, ";
            lista.add(after.getHora());
         }
         else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
         {
            temp += "hora = ?, ";
            lista.add(after.getHora());
         }

         // If no clause was added, the text still equals the bare prefix, and an empty string is
         // returned to show that nothing changed.
         if(!temp.equals("UPDATE siat.semaforosiat SET "))
         {
            // Removes the trailing ", " left by the last clause that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsemaforosiat = ?";
            // The WHERE value uses after's key, added last to match the order of the placeholders.
            lista.add(after.getIdsemaforosiat());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
         }
         return "";
     }
		
}
