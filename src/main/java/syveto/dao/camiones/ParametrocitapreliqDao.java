/*
 * Maps rows of camiones.parametrocitapreliq to Parametrocitapreliq objects and back over JDBC,
 * using the connection that Persistencia gives for the injected server key. Each method that hits
 * the database opens its own connection. It binds parameters through PreparedParams or setObject,
 * runs one statement and closes the result set, statement and connection in finally. An
 * SQLException is logged and turned into -1 or null. A row is identified by the compound key
 * fechamod, horamod and idpersonal. The table-statement methods record a rendered copy of their
 * SQL in lastQuery, and getMapFromRS lets a join query chain several DAOs over one result set.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametrocitapreliq;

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

public class ParametrocitapreliqDao implements GenericDao<Parametrocitapreliq>
{
    /**
     * Source of connections; every database method asks it for a new one by server name and closes
     * that connection itself.
     */
    protected Persistencia persistencia;
    /**
     * Server key injected under the name Server13 and passed to persistencia.connect on each call.
     */
    protected String server;
    /**
     * Rendered text of the latest statement built by this instance, readable through getLastQuery;
     * it is also the message logged when a statement fails.
     */
    protected String lastQuery = ""; 
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametrocitapreliq";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametrocitapreliq";
    /**
     * The same three key columns are matched by find, remove and UPDATE.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE fechamod = ? AND horamod = ? AND idpersonal = ? ";
    /**
     * No column list is given, so the values are bound in the order maxcita, fechamod, horamod,
     * idpersonal and must line up with the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.parametrocitapreliq VALUES (?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.parametrocitapreliq WHERE fechamod = ? AND horamod = ? AND idpersonal = ? ";
    /**
     * Only maxcita is written; the key columns only select the row.
     */
    private static final String UPDATE = "UPDATE camiones.parametrocitapreliq SET maxcita = ? WHERE fechamod = ? AND horamod = ? AND idpersonal = ?";
    
    @Inject
    public ParametrocitapreliqDao(Persistencia persistencia, @Named("Server13") String server) 
    {
	this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, widened to long, or -1 after logging an
     * SQLException.
     */
    @Override
    public long create(Parametrocitapreliq o)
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
            pp.setInt(i++, o.getMaxcita());
            // A java.util.Date is converted through its millisecond value into java.sql.Date here
            // and java.sql.Time below; a null field is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is filled before execution, so a failing insert still logs the SQL with
            // its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            return ps.executeUpdate();
        }
        catch(SQLException ex)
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
     * Changes only maxcita of the row that matches obj's key. It first loads the stored row with
     * find. If no row exists or find fails, it returns -1 and runs no update. On success lastQuery
     * becomes the diff from getShortUpdate rather than the full statement.
     */
    @Override
    public int edit(Parametrocitapreliq obj)
    {
        lastQuery = "";
        Parametrocitapreliq original = find(obj);
        if(original != null)
        {
            Parametrocitapreliq o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The bind order follows UPDATE's placeholders: the new maxcita first, then the
                // key triple used in WHERE.
                pp.setInt(i++, o.getMaxcita());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // When executeUpdate reports a count of zero or more, the full statement text is
                // replaced; getShortUpdate yields an empty string when original and obj hold equal
                // values.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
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
     * Returns the number of deleted rows, 0 when no row has this key, or -1 on SQLException.
     */
    @Override
    public int remove(Parametrocitapreliq o)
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
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
     * Looks up a row by o's key triple and returns a new object built from the first match. It
     * returns null both when nothing matches and when the query fails.
     */
    @Override
    public Parametrocitapreliq find(Parametrocitapreliq o)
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
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            // Only the first row is read; any further rows with the same key are ignored.
            o = getEntityFromRS(rs);
            return o;
	}
        catch(SQLException ex)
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
     * Runs the select text produced by jb, optionally filtered by cb, and turns each row into a
     * ModelMap through the getMapFromRS chain. A null jb returns an empty list without connecting.
     * Any exception, including a join without a DAO class, makes it return null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
        {
           return new ArrayList<>();
        }
	lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    // Values are bound positionally from 1 in list order, so they must match the
                    // order of the ? marks in cb's criteria.
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                // A fresh iterator over jb's join list is taken for each row, so every row walks
                // the joins from the first one.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
	}
        catch(Exception ex)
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
        return list;
    }

    /**
     * Same flow as the join variant, but on FIND_BY_BASE and returning entities; a null cb selects
     * every row, and an SQLException returns null rather than an empty list.
     */
    @Override
    public List<Parametrocitapreliq> findBy(CriteriaBuilder cb)
    {
	lastQuery = "";
        Parametrocitapreliq o = null;
        List<Parametrocitapreliq> list = new ArrayList<>();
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
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
	}
        catch(SQLException ex)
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
        return list;
    }
    
    @Override
    public List<Parametrocitapreliq> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs query with cb's criteria and returns the int in the first column of the first row: 0
     * when the result has no row, -1 on SQLException. query must therefore produce a numeric first
     * column.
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
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next())
            {
                rows = rs.getInt(1);
            }
        }
        catch(SQLException ex)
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
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) 
    {
	// Counts the table's rows that match cb through GET_COUNT; a null cb counts every row.
	return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() 
    {
	return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp; returns null when no row comes
     * back or the query fails. This method does not touch lastQuery.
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
            if(!rs.next())
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
	}
        catch(SQLException ex)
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
     * Reads the row at the cursor's current position by plain column names; the caller must
     * already have moved the cursor with next. A SQL NULL in maxcita or idpersonal comes back as 0
     * from getInt. Returns null only for a null result set.
     */
    @Override
    public Parametrocitapreliq getEntityFromRS(ResultSet rs) throws SQLException
    {
	Parametrocitapreliq o = null;
        if(rs != null)
        {
            o = new Parametrocitapreliq();
			o.setMaxcita(rs.getInt("maxcita"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    /**
     * Builds one link of a join chain. It reads this table's four columns under the join alias,
     * then passes the same result set and iterator to the DAO of the next join. Its own object
     * goes into the ModelMap that comes back, and the last link creates an empty ModelMap, so
     * models are added from the end of the chain back to the start.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Parametrocitapreliq o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // On the first call actual is null, so the first join is taken from the iterator for
            // this table's alias; on recursive calls the caller has already taken it and passes it
            // as actual.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Parametrocitapreliq();
			o.setMaxcita(rs.getInt(alias + ".maxcita"));
			// index counts the columns used, four per entity, so a chain started at 1 hands 5 to
			// the next DAO; columns are read by name, so index is only passed along.
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is looked up in the injector by the class the join names, so each
                // join after the first must carry a DAO class.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
        
    /**
     * Builds a log string that holds only the columns whose values differ between before and
     * after, plus the key WHERE clause with after's key values. Example: maxcita going from 10 to
     * 12 with the same key gives "UPDATE camiones.parametrocitapreliq SET maxcita = ? WHERE
     * fechamod = ? AND horamod = ? AND idpersonal = ?", rendered with 12 and the three key values.
     */
    private String getShortUpdate(Parametrocitapreliq before, Parametrocitapreliq after) throws SQLException
    {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.parametrocitapreliq SET ";
        if(before.getMaxcita() != after.getMaxcita())
        {
            temp += "maxcita = ?, ";
            lista.add(after.getMaxcita());
        }
        // Null-aware comparison: this branch covers a non-null before that is not equal to after;
        // the else branch covers a null before with a non-null after; two nulls count as
        // unchanged.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null))
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // When no column differs, the text still equals the bare prefix, and "" is returned.
        if(!temp.equals("UPDATE camiones.parametrocitapreliq SET "))
        {
            // Drops the trailing ", " left by the last SET item.
            temp = temp.substring(0, temp.length() - 2);
		temp = temp + " WHERE fechamod = ? AND horamod = ? AND idpersonal = ?";
		lista.add(after.getFechamod());
		lista.add(after.getHoramod());
		lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
	
}
