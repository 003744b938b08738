/*
 * Reads and writes rows of the talones.ajusteporguias table, keyed by cla_talon, through plain
 * JDBC. Each public method opens its own connection with persistencia.connect(server), binds
 * parameters through a prepared statement, executes it and closes everything in finally. Before
 * running, each stores the SQL with its values filled in into lastQuery, and any SQLException is
 * logged with that text. The exception is then swallowed, and the caller gets -1 or null instead.
 * lastQuery is one field shared by every call on the instance, so it only describes the most
 * recent call. findBy with a JoinBuilder maps joined rows by chaining to other DAOs through
 * getMapFromRS.
 */
package syveto.serveroficina.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.serveroficina.model.talones.Ajusteporguias;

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

public class AjusteporguiasDao implements GenericDao<Ajusteporguias>
{
	/**
	 * Source of connections; every method asks it for a fresh one using the server name below and
	 * closes it before returning.
	 */
	protected Persistencia persistencia;
    protected String server;
    
    /**
     * Rendered SQL of the latest call, reset to empty at the start of most methods; edit replaces
     * it with a shorter statement that lists only the changed columns.
     */
    protected String lastQuery="";
    
    /**
     * Default counting query used by getCount(cb); criteria are appended to it the same way as for
     * the finder queries.
     */
    private static final String GET_COUNT =
		"SELECT COUNT(*) FROM talones.ajusteporguias";
    private static final String FIND_BY_BASE =
		"SELECT * FROM talones.ajusteporguias";
    private static final String FIND_BY_ID =
        "SELECT * FROM talones.ajusteporguias WHERE cla_talon = ? ";
    /**
     * Values are positional, so the table's column order must match the binding order in create:
     * no_guia, cla_talon, ajusteprevio, importeajustado.
     */
    private static final String INSERT =
        "INSERT INTO talones.ajusteporguias VALUES (?,?,?,?)";
    private static final String DELETE =
        "DELETE FROM talones.ajusteporguias WHERE cla_talon = ? ";
    /**
     * cla_talon is only the row selector here, so edit can never change a row's key.
     */
    private static final String UPDATE =
        "UPDATE talones.ajusteporguias SET no_guia = ?, ajusteprevio = ?, importeajustado = ? WHERE cla_talon = ?";
    
	/**
	 * Guice supplies the server name bound as "ServerOficina", which selects the database for
	 * every connection this DAO opens.
	 */
	@Inject
	public AjusteporguiasDao(Persistencia persistencia, @Named("ServerOficina") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, normally 1, rather than a generated key,
     * or -1 if the insert throws.
     */
    @Override
    public long create(Ajusteporguias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getAjusteprevio());
            pp.setDouble(i++, o.getImporteajustado());
            
            // Set before executing so the logged text in the catch block shows the failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Returns -1 both when no row has the object's cla_talon and when the update fails; otherwise
     * it returns the updated-row count.
     */
    @Override
    public int edit(Ajusteporguias obj)
    {
        lastQuery = "";
        // find uses and closes its own connection before this method opens a second one, so the
        // lookup and the update are separate round trips.
        Ajusteporguias o, original = find(obj);
        if (original != null)
        {
            o = obj;
        }
        else
        {
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setDouble(i++, o.getAjusteprevio());
            pp.setDouble(i++, o.getImporteajustado());
            pp.setString(i++, o.getCla_talon());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0)
            {
                // Replaces the full UPDATE text with one naming only the changed fields; for
                // example, if only ajusteprevio moved from 10.0 to 12.5, it lists just
                // ajusteprevio = 12.5 and the cla_talon condition. If nothing differed, the result
                // is the empty string.
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by cla_talon alone, ignoring the other fields, and returns the deleted-row count: 0
     * when nothing matched and -1 on error.
     */
    @Override
    public int remove(Ajusteporguias o)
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
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Looks up by cla_talon only and returns a new object built from the row, not the argument.
     * The result is null both when no row exists and when the query fails.
     */
    @Override
    public Ajusteporguias find(Ajusteporguias o)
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
            pp.setString(i++, o.getCla_talon());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
            }
            else
            {
                return null;
            }
            return o;
        }
        catch (SQLException ex)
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

	/**
	 * Without a JoinBuilder there is no SQL to run, so it returns an empty list at once rather
	 * than null.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
	{
		if(jb==null) return new ArrayList<>();
                
                lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try
		{
			// The WHERE keyword is added only when there are bound values. With a null or empty
			// value list, the criteria text is appended as-is, so it must bring its own leading
			// space and clause, such as an ORDER BY.
			if(cb == null)
			{
				ps = conn.prepareStatement(jb.toString());
			}
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
			{
				ps = conn.prepareStatement(""+jb.toString()+" WHERE "+cb.getPreparedCriteria());
			}
			else
			{
				ps = conn.prepareStatement(""+jb.toString()+cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null)
			{
		        if(cb.getValuesList() != null)
		        {
					// Values bind in list order to the ? markers of getPreparedCriteria, starting
					// at index 1.
					for(Object value: cb.getValuesList())
					{
						ps.setObject(i++, value);
					}
		            lastQuery = DBUtils.getQueryFromprepareStatement(""+jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		        }
		        else
                        {
		            lastQuery = jb.toString()+cb.getPreparedCriteria();
                        }
			}
			else
			{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next())
			{
				// Each row restarts the join iterator from the first join, so every row is mapped
				// through the whole chain of DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
				{
					list.add(mm);
				}
			}
			return list;

		}
		catch (Exception ex)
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

    /**
     * Builds the query the same way as the join variant but starts from FIND_BY_BASE. Rows are
     * mapped by getEntityFromRS with unqualified column names, and the result is null on error.
     */
    @Override
    public List<Ajusteporguias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Ajusteporguias o = null;
        List<Ajusteporguias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(""+FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(""+FIND_BY_BASE+cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null)
            {
		if(cb.getValuesList() != null)
                {
                    for(Object value: cb.getValuesList())
                    {
			ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(""+FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		}
                else
                {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;

        }
        catch (SQLException ex)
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
    public List<Ajusteporguias> findAll()
    {
        // A null criteria runs the bare SELECT over the whole table.
        return findBy(null);
    }

    /**
     * query must return the count in its first column. The result is 0 when the query yields no
     * row and -1 on error.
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
            if(cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(""+query+" WHERE "+cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(""+query+cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null)
            {
		if(cb.getValuesList() != null)
                {
                    for(Object value: cb. getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(""+query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		}
                else
                {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
			
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	    return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
	    return getCount(null);
    }
	
    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value follows the server's clock, not the
     * JVM's.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        String query = "SELECT CURRENT_TIMESTAMP";
        try
        {
            ps = conn.prepareStatement(query);
            
            rs = ps.executeQuery();
            if (rs.next())
            {
                Date o = rs.getTimestamp(1);
                return o;
            }
            else
            {
                return null;
            }
            
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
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
     * Reads the current row only; the caller must already have advanced the cursor with next().
     */
    @Override
    public Ajusteporguias getEntityFromRS(ResultSet rs) throws SQLException
    {
        Ajusteporguias o = null;
        if (null != rs)
        {
            o = new Ajusteporguias();
            o.setNo_guia(rs.getString("no_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setAjusteprevio(rs.getDouble("ajusteprevio"));
            o.setImporteajustado(rs.getDouble("importeajustado"));
            return o;
        }
        return null;
    }

    /**
     * alias comes from actual when a previous DAO in the chain passes its join, and otherwise from
     * the next join in the iterator. Columns are read by the label alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException, IllegalAccessException
    {
		ModelMap mc = null;
        Ajusteporguias o = null;
		if (rs != null && join != null)
		{
			String alias = null;
			if(actual != null)
			{
				alias = actual.getAlias();
			}
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Ajusteporguias();
			// index grows by one per column read, four in all, and is handed to the next DAO in
			// the chain.
			o.setNo_guia(rs.getString(alias+".no_guia")); index++;
			o.setCla_talon(rs.getString(alias+".cla_talon")); index++;
			o.setAjusteprevio(rs.getDouble(alias+".ajusteprevio")); index++;
			o.setImporteajustado(rs.getDouble(alias+".importeajustado")); index++;
			// With joins [a, b], this DAO reads the a.* columns, then resolves b's DAO class
			// through the injector and calls it with actual = b. That DAO reads b.*, finds no
			// further join, creates the ModelMap and adds b. Control then returns here and a is
			// added, so the map ends with one entry per alias.
			if(join.hasNext())
			{
				Join j = join.next();
				if(j.getDao() == null)
				{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
								
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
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
         * Compares before and after field by field, so the String fields of before must be
         * non-null for equals to be called. Doubles are compared with !=.
         */
        private String getShortUpdate(Ajusteporguias before, Ajusteporguias after) throws SQLException
        {
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE talones.ajusteporguias SET ";

            if (!before.getNo_guia().equals(after.getNo_guia()))
            {
                temp += "no_guia = ?, ";
                lista.add(after.getNo_guia());
            }

            if (!before.getCla_talon().equals(after.getCla_talon()))
            {
                temp += "cla_talon = ?, ";
                lista.add(after.getCla_talon());
            }

            if(before.getAjusteprevio() !=(after.getAjusteprevio()))
            {
                temp += "ajusteprevio = ?, ";
                lista.add(after.getAjusteprevio());
            }

            if(before.getImporteajustado() !=(after.getImporteajustado()))
            {
                temp += "importeajustado = ?, ";
                lista.add(after.getImporteajustado());
            }

            if (!temp.equals("UPDATE talones.ajusteporguias SET "))
            {
                // Drops the trailing ", " left by the last SET item before the WHERE condition is
                // appended.
                temp = temp.substring(0, temp.length() - 2);

                temp += " WHERE cla_talon = ?";
                lista.add(after.getCla_talon());

                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }
            return "";
        }
}
