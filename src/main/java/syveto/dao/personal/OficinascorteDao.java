/*
 * Reads and writes rows of the personal.oficinascorte table through JDBC prepared statements, with
 * each row identified by the triple idoficina, idciudad and tipo. Each method that runs SQL gets
 * its own connection from the injected Persistencia for the configured server, binds its values,
 * runs one statement and closes everything in finally. SQL failures are logged with the rendered
 * query and returned as -1 or null instead of being thrown. Most operations first clear lastQuery
 * and then fill it with the rendered SQL, and edit replaces that text with an UPDATE built from
 * only the changed columns. Join results are mapped recursively: getMapFromRS fills one entity for
 * its alias and hands the rest of the join chain to the next DAO.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Oficinascorte;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class OficinascorteDao implements GenericDao<Oficinascorte>
{

    /**
     * Supplies connections. connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect, injected under the "Server13" binding.
     */
    protected String server;
    /**
     * SQL text of the latest operation with its parameters filled in. It is used in error logs and
     * exposed through getLastQuery, and one instance shares it across all calls.
     */
    protected String lastQuery = "";

    @Inject
    public OficinascorteDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the changed-columns UPDATE from getShortUpdate, which is
     * empty when no column changed.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    private static final String GET_COUNT = 
          "SELECT COUNT(*) FROM personal.oficinascorte";
    private static final String FIND_BY_BASE = 
          "SELECT * FROM personal.oficinascorte";
    private static final String FIND_BY_ID = 
          "SELECT * FROM personal.oficinascorte WHERE idoficina = ? AND idciudad = ? AND tipo = ? ";
    /**
     * The insert has no column list, so the six values bound in create must follow the table's own
     * column order.
     */
    private static final String INSERT = 
          "INSERT INTO personal.oficinascorte VALUES (?,?,?,?,?,?)";
    private static final String DELETE = 
          "DELETE FROM personal.oficinascorte WHERE idoficina = ? AND idciudad = ? AND tipo = ? ";
    /**
     * The key columns appear only in the WHERE clause, so this statement never changes a row's
     * key.
     */
    private static final String UPDATE = 
          "UPDATE personal.oficinascorte SET horacorte = ?, idpersonal = ?, fechamod = ? WHERE idoficina = ? AND idciudad = ? AND tipo = ?";

    /**
     * Returns the row count from executeUpdate, not a generated key, or -1 after an SQLException.
     */
    @Override
    public long create(Oficinascorte o)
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
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            // java.util.Date values are converted to java.sql.Time or Timestamp through their
            // epoch milliseconds. A null getter result is passed on as null instead of being
            // dereferenced.
            pp.setTime(i++,o.getHoracorte() != null ? new Time(o.getHoracorte().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++,o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            pp.setInt(i++, o.getTipo());
            // Rendered before execution, so a failed insert is logged with the actual values it
            // tried to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Reads the stored row first. If no row matches the key, or the lookup fails, it returns -1
     * without issuing the UPDATE. find uses its own connection, so the read and the write are
     * separate and not joined in one transaction.
     */
    @Override
    public int edit(Oficinascorte obj)
    {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT, and it is rebuilt below.
        Oficinascorte original = find(obj);
        if (original != null)
        {
            Oficinascorte o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setTime(i++,o.getHoracorte() != null ? new Time(o.getHoracorte().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++,o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
                // The key values come from obj, which is the same key find just matched, so the
                // row updated is the one read above.
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdciudad());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement in lastQuery is replaced by a diff against the row
                // read before the write. For example, if only idpersonal went from 5 to 7, it
                // becomes an UPDATE that sets only idpersonal to 7 for that key.
                if (key >= 0) lastQuery = getShortUpdate(original, o);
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
        {
            return -1;
        }
    }

    /**
     * Returns the number of deleted rows: 0 when no row has this key, -1 on SQLException.
     */
    @Override
    public int remove(Oficinascorte o)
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
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getTipo());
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
     * Uses only the three key fields of o. The parameter is reassigned to a newly built entity, so
     * the caller's object is left untouched. It returns null both when no row matches and on
     * SQLException.
     */
    @Override
    public Oficinascorte find(Oficinascorte o)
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
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, since the full key is matched.
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return o;
            }
            else
            {
                return null;
            }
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
     * The SQL is jb's text, optionally followed by criteria from cb. A null jb gives an empty list
     * without connecting. Any exception, including the RuntimeException from getMapFromRS, is
     * logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // WHERE is inserted only when there are values to bind. Otherwise the criteria
                // text is appended directly, so it must supply its own spacing and keywords.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    for(Object value : cb.getValuesList())
                    {
                        // Values are bound by position in list order, starting at 1, so the list
                        // must match the placeholder order in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            while (rs.next())
            {
                // Each row gets a fresh iterator over the join list. Its first Join supplies this
                // DAO's alias, and later joins are passed down the chain. The column index starts
                // at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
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
     * Builds its SQL the same way as the join variant, but on SELECT * of this table, and maps
     * rows by plain column names. A null cb selects every row.
     */
    @Override
    public List<Oficinascorte> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Oficinascorte o = null;
        List<Oficinascorte> list = new ArrayList<Oficinascorte>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            // Rows that getEntityFromRS maps to null are skipped, so the list may be shorter than
            // the result set.
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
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
     * Null criteria run the unfiltered SELECT. On SQLException this returns null, not an empty
     * list.
     */
    @Override
    public List<Oficinascorte> findAll()
    {
        return findBy(null);
    }

    /**
     * query is any SELECT whose first column of the first row is read as an int. If no row comes
     * back the count stays 0. SQLException gives -1.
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
                // With no criteria the caller's query runs exactly as given.
                ps = conn.prepareStatement(query);
            }
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    /**
     * Counts the rows of this table that match cb, using the fixed COUNT(*) statement as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
            return getCount(cb, GET_COUNT );
    }

    /**
     * Counts every row of the table.
     */
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Reads the database server's current time, not the local JVM clock. The java.sql.Timestamp is
     * returned as a Date, or null on error. lastQuery is left unchanged here.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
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
     * Reads the current row by unqualified column names, so the caller must already have
     * positioned rs with next(). A null rs gives null. getInt yields 0 for SQL NULL in the int
     * columns.
     */
    @Override
    public Oficinascorte getEntityFromRS(ResultSet rs) throws SQLException
    {
        Oficinascorte o = null;
        if (rs != null)
        {
            o = new Oficinascorte();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setHoracorte(rs.getTime("horacorte"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        else
        {
            return null;
        }
    }  
    
    /**
     * Takes the alias from actual when called by a previous DAO in the chain, and otherwise from
     * the iterator's next Join. It reads columns labelled alias.column, so the join SQL must
     * expose those labels. If joins remain, it builds the next Join's DAO through the injector and
     * recurses with that Join as actual. For example, with joins [a, b] this reads a.*, b's DAO
     * reads b.* and creates the empty map, adds b, and then this level adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Oficinascorte o = null;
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
            o = new Oficinascorte();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            // index moves forward once per column read, six in all, and the total is passed to the
            // next DAO. Lookups here go by label, not by this position.
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setHoracorte(rs.getTime(alias + ".horacorte"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // A Join with no DAO class cannot be mapped. It is raised as an unchecked
                    // exception, which the join findBy catches and turns into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");                
                }
                // Uses the raw GenericDao type because the joined entity's type is not known here.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j); 
            }
            else
            {
                // The last join in the chain creates the map, and each level adds its own model as
                // the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);        
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ, or returns "" if none
     * do. It is only rendered for lastQuery and never executed.
     */
    private String getShortUpdate(Oficinascorte before, Oficinascorte after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE personal.oficinascorte SET ";
        // before.getIdoficina() must be non-null here. Because edit found before using after's
        // key, the key columns normally compare equal, so only horacorte, idpersonal and fechamod
        // show up.
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdciudad() != after.getIdciudad())
        {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        // These two branches compare null-safely. The first handles a non-null old value. The
        // second catches exactly one side being null: old null and new 18:00 is included, while
        // both null counts as the same reference and is skipped.
        if ((before.getHoracorte() !=  null) && (!before.getHoracorte().equals(after.getHoracorte())))
        {
            temp += "horacorte = ?, ";
            lista.add(after.getHoracorte()); 
        } 
        else if((before.getHoracorte() != after.getHoracorte()) && (before.getHoracorte() == null || after.getHoracorte() == null))
        {
            temp += "horacorte = ?, ";
            lista.add(after.getHoracorte());
        }
        if (before.getIdpersonal() != after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if ((before.getFechamod()!=  null) && (!before.getFechamod().equals(after.getFechamod())))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod()); 
        } 
        else if((before.getFechamod() != after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null))
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getTipo() != after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (!temp.equals("UPDATE personal.oficinascorte SET "))
        {
            // Removes the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND idciudad = ? AND tipo = ?";
            // The key values are added last so they line up with the WHERE placeholders that
            // follow the SET values.
            lista.add(after.getIdoficina());
            lista.add(after.getIdciudad());
            lista.add(after.getTipo());
        }
        else
        {
            return "";
        }
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }   
    
    
}
