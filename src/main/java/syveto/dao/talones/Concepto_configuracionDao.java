/*
 * Reads and writes rows of the talones.concepto_configuracion table, keyed by idconcepto, through
 * plain JDBC. Each data method opens its own connection with persistencia.connect(server),
 * prepares and runs one statement, and closes the result set, statement and connection in finally.
 * Before running, each method stores the SQL with its values filled in as lastQuery, which error
 * logs use. Failures are logged and returned as -1 or null. The edit method calls find first, then
 * rewrites lastQuery to list only changed columns. Join queries go through getMapFromRS, which
 * hands the rest of the join chain to other DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Concepto_configuracion;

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

public class Concepto_configuracionDao implements GenericDao<Concepto_configuracion>
{
    /**
     * Source of connections: every method asks it for one by server name and closes what it gets
     * in its finally block.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * SQL of the most recent statement with its values filled in. It is shared mutable state, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery="";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT. It is changed only through
     * setIGNORE.
     */
    protected boolean IGNORE=false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.concepto_configuracion";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.concepto_configuracion";
    private static final String FIND_BY_ID = "SELECT * FROM talones.concepto_configuracion WHERE idconcepto = ? ";
    /**
     * The positional VALUES list relies on the table's column order matching the bind order in
     * create: idconcepto, ajusta, fechamod, horamod, estatus.
     */
    private static final String INSERT = "INSERT INTO talones.concepto_configuracion VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.concepto_configuracion VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.concepto_configuracion WHERE idconcepto = ? ";
    /**
     * The four data columns come first and the key comes last; edit binds values in exactly this
     * order.
     */
    private static final String UPDATE = "UPDATE talones.concepto_configuracion SET ajusta = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idconcepto = ?";

    @Inject
    public Concepto_configuracionDao(Persistencia persistencia, @Named("Server23") String server) 
    {
        this.persistencia = persistencia;
        this.server=server;
	this.IGNORE=false;
    }

    /**
     * After a successful edit this holds the short form from getShortUpdate, or an empty string if
     * no column changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Concepto_configuracion o)
    {
        // Cleared first so that a failure before binding logs an empty query rather than one left
        // over from an earlier call.
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained before the try block, so the catch and finally blocks below
        // do not cover a failure here.
        Connection conn = persistencia.connect(server);
        try 
        {
            if(isIGNORE())
		ps = conn.prepareStatement(INSERT_IGNORE);
	    else
	    	ps = conn.prepareStatement(INSERT);
            // The values bound through pp are returned later by getParamLIst and used to render
            // lastQuery.
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
    
            pp.setInt(i++,o.getIdconcepto());
            pp.setInt(i++,o.getAjusta());
            // java.util values are turned into java.sql.Date and Time by their epoch milliseconds.
            // A null value is passed through as null.
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getEstatus());

	    if(isIGNORE())
		lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
	    else
		lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key. With INSERT
            // IGNORE a duplicate idconcepto can give 0.
            long key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 separates a failed statement from an insert that affected 0 rows.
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
    public int edit(Concepto_configuracion obj)
    {
        lastQuery="";
	// Loads the stored row by idconcepto, on a separate connection. If no row exists, no update is
	// attempted and -1 is returned.
	Concepto_configuracion original = find(obj);
	if(original!=null)
	{
	    Concepto_configuracion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(UPDATE);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            
            pp.setInt(i++,o.getAjusta());
            pp.setDate(i++,o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdconcepto());
            lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // JDBC row counts are never negative, so this runs after every successful update. It
            // replaces the full UPDATE text with a version naming only the changed columns.
            if(key>=0)
            {
                // Example: stored ajusta 0 and estatus 1, new ajusta 1 and estatus 1. Only "ajusta
                // = ?" is kept, bound to 1, followed by the WHERE idconcepto condition.
                lastQuery=getShortUpdate(original,o);
            }
         return key;
        } 
        catch (SQLException ex){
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

    @Override
    public int remove(Concepto_configuracion obj)
    {
        lastQuery="";
        Concepto_configuracion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(DELETE);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            
            // Only idconcepto is read from obj; the other fields do not affect what gets deleted.
            pp.setInt(i++,o.getIdconcepto());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, which is 0 when no row has that key.
            int key = ps.executeUpdate();
            return key;
        } 
        catch (SQLException ex){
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
    public Concepto_configuracion find(Concepto_configuracion obj)
    {
        lastQuery="";
        Concepto_configuracion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            ps = conn.prepareStatement(FIND_BY_ID);            
            PreparedParams pp = new PreparedParams(ps);            
            int i = 1;
            
            pp.setInt(i++,o.getIdconcepto());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns null when no row matches. An SQLException also returns null, so callers
            // cannot tell the two apart.
            if (!rs.next()) return null;
            // Builds a new object from the row; the argument is not modified.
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
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb)
    {
        // Without a JoinBuilder there is no query text to run, so an empty list is returned
        // without touching the database.
        if(jb==null)
            return new ArrayList<ModelMap>();
        List<ModelMap> list = null;
        lastQuery="";
        ModelMap mm = null;
        list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            // WHERE is added only when the criteria carry values. Otherwise the criteria text is
            // appended as it is, so it must start its own clause or be empty.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order from index 1, matching the placeholders
                        // in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
            }            
            else
                lastQuery=jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // Each row gets a fresh iterator over the join list and a start index of 1.
                // getMapFromRS takes the first join for this table and passes the rest on.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) 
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

@Override
    public List<Concepto_configuracion> findBy(CriteriaBuilder cb)
    {
        lastQuery="";
        Concepto_configuracion o = null;
        List<Concepto_configuracion> list = new ArrayList<Concepto_configuracion>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            // Same criteria handling as the join variant, but against the fixed SELECT * base
            // query.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
            }            
            else
                lastQuery=FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()) 
            {
                // getEntityFromRS returns non-null whenever rs is non-null, so every row read is
                // added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on failure and an empty list when no rows match.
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
    public List<Concepto_configuracion> findAll()
    {
        // Null criteria make findBy run the unfiltered base query.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try 
        {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else 
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery=query + cb.getPreparedCriteria();
            }
            else
                lastQuery=query;
            rs = ps.executeQuery();

            // Reads the first column of the first row; if the query returns no row, the count
            // stays 0.
            if (rs.next())
                    rows = rs.getInt(1);
        } 
        catch (SQLException ex) 
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 on error, which is distinct from a valid count of 0.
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
        java.util.Date o = null;    
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try 
        {
            // Reads the time from the database server, not the JVM clock. lastQuery is not reset
            // or set here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");            
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            // Timestamp extends java.util.Date, so it is returned as it is.
            o = rs.getTimestamp(1);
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
    public Concepto_configuracion getEntityFromRS(ResultSet rs) throws SQLException
    {
        Concepto_configuracion o = null;
        // Reads the current row by unqualified column names, so the caller must already have moved
        // rs with next(). A null rs returns null.
        if(rs!=null){
            o=new Concepto_configuracion();
            o.setIdconcepto(rs.getInt("idconcepto"));
            o.setAjusta(rs.getInt("ajusta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Fills this table's model from alias-qualified columns, then either recurses into the
        // next join's DAO or starts an empty map at the end of the chain.
        ModelMap mc = null;
        Concepto_configuracion o = null;
        if(rs!=null && join!=null)
        {
            String alias = null;
            // In a chain, actual is the join already taken for this table. At the head of the
            // chain the alias comes from the first join. If neither is present, alias stays null
            // and the labels read become "null.idconcepto" and so on.
            if(actual!=null)
                alias = actual.getAlias();
            else
                if(join.hasNext())
                {
                    Join j = join.next();
                    alias= j.getAlias();
                }
            o=new Concepto_configuracion();
            o.setIdconcepto(rs.getInt(alias + ".idconcepto"));
            // index counts the columns this table uses and is passed on, although the reads
            // themselves use labels. Starting at 1, the next DAO receives 6.
            index++;
            o.setAjusta(rs.getInt(alias + ".ajusta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            
            if(join.hasNext())
            {
                // Takes the next join from the shared iterator, so each DAO further down sees only
                // the joins still left.
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named by the join is built by the Guice injector, and its
                // getMapFromRS adds that table's model to the map.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<String, Object>());
            // The model is added after the recursive call returns, so the map is built from the
            // end of the chain back. Each alias key holds one model.
            mc.addModel(alias, o);
        }
        return mc;
        
    }

    /**
     * Builds the text of an UPDATE listing only the columns whose values differ between the stored
     * and new objects. It is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Concepto_configuracion before, Concepto_configuracion after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.concepto_configuracion SET ";
        
        // In edit, the original is looked up by the new object's idconcepto, so on that path this
        // branch does not fire.
        if(before.getIdconcepto()!=after.getIdconcepto())
        {
            temp +="idconcepto = ?, ";
            lista.add(after.getIdconcepto());
        }

        if(before.getAjusta()!=after.getAjusta())
        {
            temp +="ajusta = ?, ";
            lista.add(after.getAjusta());
        }

        // The first branch catches a changed non-null stored date. The second catches a change
        // from null to a value. Example: stored null, new date set: the first test fails, the
        // second adds fechamod. When both are null, neither branch runs.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))
        {
            temp +="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else
            if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null))
            {
                temp +="fechamod = ?, ";
                lista.add(after.getFechamod());
            }

        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod()))
        {
            temp +="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else
            if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null))
            {
                temp +="horamod = ?, ";
                lista.add(after.getHoramod());
            }

        if(before.getEstatus()!=after.getEstatus())
        {
            temp +="estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If the text still equals the bare prefix, nothing changed and an empty string is
        // returned.
        if(!temp.equals("UPDATE talones.concepto_configuracion SET "))
        {
            // Drops the trailing ", " from the last column before adding the key condition, whose
            // value goes last in lista.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconcepto = ?";
            lista.add(after.getIdconcepto());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        else
            return "";
    }

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only create calls made after this on the same instance.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
