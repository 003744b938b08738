/*
 * Reads and writes rows of the seguromercancias.catalogocuentas table, keyed by idmotivocargo, as
 * Catalogocuentas objects or as ModelMap entries in a multi-table join. Each public method opens
 * its own connection from persistencia for the injected server name and prepares one statement. It
 * stores the SQL with parameters filled in into lastQuery before executing, and closes the result
 * set, statement and connection in finally. SQL failures are logged with lastQuery and reported as
 * -1 or null rather than thrown. In joins, getMapFromRS reads this table's aliased columns and
 * then hands the shared join iterator to the next join's DAO.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogocuentas;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CatalogocuentasDao implements GenericDao<Catalogocuentas>
{
    /**
     * Source of connections; every call asks it for a new connection to the server named below and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state overwritten by most calls, so getLastQuery reports the call that ran last on
     * this object; after a successful edit it holds only the changed columns, or "" if none
     * changed.
     */
    protected String lastQuery = "";
    
    //Queries de la clase
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogocuentas";
    /**
     * Prefix for findBy(CriteriaBuilder); criteria text is appended to it at run time.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogocuentas";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogocuentas WHERE idmotivocargo = ? ";
    /**
     * The first value is null so the database assigns the key; since no column list is given, the
     * eight placeholders must follow the table's column order, criterio through idpersonalmod.
     */
    private static final String INSERT= "INSERT INTO seguromercancias.catalogocuentas VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE= "DELETE FROM seguromercancias.catalogocuentas WHERE idmotivocargo = ? ";
    /**
     * Nine placeholders; the last one is the key in the WHERE clause, so the setters in edit must
     * bind it last.
     */
    private static final String UPDATE= "UPDATE seguromercancias.catalogocuentas SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idmotivocargo = ?";

    /**
     * Built by Guice, which supplies the server name bound under "Server13".
     */
    @Inject
    public CatalogocuentasDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Catalogocuentas o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try 
        {
            // RETURN_GENERATED_KEYS lets the id assigned to the null first column be read back
            // after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions advance with i, so the setter order must match the placeholder
            // order in INSERT.
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            // java.util.Date values are converted to java.sql.Date or java.sql.Time by their
            // millisecond value; a null field is bound as null.
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // Set before execution so that a failure log shows the exact statement that was
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogocuentasDao.INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated id when the
            // driver returns one; for example, an insert given id 42 returns 42, one with no key
            // row returns 1, and an SQLException returns -1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
            {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) 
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
    public int edit(Catalogocuentas obj)
    {
        lastQuery = "";
        // The current row is loaded first, through its own connection; if it is missing or the
        // lookup fails, edit returns -1 without updating.
        Catalogocuentas original = this.find(obj);
        if(original != null)
        {
            Catalogocuentas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try 
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCriterio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                // The key is bound last to fill the WHERE placeholder.
                pp.setInt(i++, o.getIdmotivocargo());
                lastQuery = DBUtils.getQueryFromprepareStatement(CatalogocuentasDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so a completed update always swaps
                // lastQuery for the shorter diff against the row read before the change.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) 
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
    public int remove(Catalogocuentas o)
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
            // Only the key is used; the object's other fields are ignored. The result is the
            // number of rows deleted, 0 when no row matches.
            pp.setInt(i++, o.getIdmotivocargo());
            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogocuentasDao.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) 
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
    public Catalogocuentas find(Catalogocuentas o)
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
            pp.setInt(i++, o.getIdmotivocargo());
            lastQuery = DBUtils.getQueryFromprepareStatement(CatalogocuentasDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and a failed query both yield null, so callers cannot tell them apart
            // from the return value.
            if (!rs.next())
            {
                return null;
            }
            // The parameter is replaced by a new object built from the row; the caller's object is
            // left unchanged.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) 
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // With no join definition there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if (jb == null)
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
            // Three forms of SQL: no criteria runs the join SQL alone; a non-empty value list adds
            // " WHERE " before the prepared criteria; otherwise the criteria text is appended as
            // is.
            if(cb == null)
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
            if(cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    // The logged text adds " WHERE " whenever the value list is non-null, even
                    // when it is empty.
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
            while (rs.next())
            {
                // Each row gets a fresh iterator over the join list, starting at index 1 with no
                // current join, so the first join supplies the alias of the first table read.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) 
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
    public List<Catalogocuentas> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Catalogocuentas o = null;
        List<Catalogocuentas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
            
        try 
        {
            // Same three-way SQL building as the join variant, with FIND_BY_BASE as the base.
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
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
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(CatalogocuentasDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = CatalogocuentasDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = CatalogocuentasDao.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Rows are read through unqualified column names, which works because this query
                // reads a single table.
                o = getEntityFromRS(rs);
                if (o != null)
                {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) 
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
    public List<Catalogocuentas> findAll()
    {
        // A null criteria builder selects every row with no filter.
        return findBy(null);
    }

    /**
     * query is the base SELECT, normally a COUNT; criteria are appended as in findBy. Returns 0
     * when no row comes back and -1 on SQLException.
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
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } 
            else 
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next())
            {
                // Only the first column of the first row is read, which is the count produced by
                // GET_COUNT.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) 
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
        // Counts matching rows of this table with the class's own COUNT query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // A null builder counts every row.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // Asks the database for its clock rather than using the JVM's time; lastQuery is not
            // changed by this call.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            // A java.sql.Timestamp is a java.util.Date, so it is returned as is; a SQL NULL gives
            // null.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) 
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
     * Maps the row the cursor already points at; the caller must have called next() first. A null
     * result set gives null.
     */
    @Override
    public Catalogocuentas getEntityFromRS(ResultSet rs) throws SQLException 
    {
        Catalogocuentas o = null;
        if (rs != null)
        {
            o = new Catalogocuentas();
            // getInt returns 0 for SQL NULL, so a null integer column comes back as 0 on the
            // entity.
            o.setIdmotivocargo(rs.getInt("idmotivocargo"));
            o.setCriterio(rs.getString("criterio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Catalogocuentas o = null;
        
        if (rs != null && join != null)
        {
            Join j;
            String alias = null;
            // A DAO further along the chain is given its own Join by the caller; the first one in
            // the chain takes the next Join from the iterator. If neither exists, alias stays null
            // and the column labels become "null.idmotivocargo" and so on.
            if (actual != null)
            {
                alias = actual.getAlias();
            } 
            else if (join.hasNext())
            {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogocuentas();
            o.setIdmotivocargo(rs.getInt(alias + ".idmotivocargo"));
            // index advances once per column read, so starting at 1 it ends at 10 and the next DAO
            // continues from there, although the columns themselves are read by label.
            index++;
            o.setCriterio(rs.getString(alias + ".criterio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            // If more joins remain, the DAO class named in the next Join is built through the
            // injector and fills the map; the end of the chain creates the empty map.
            if (join.hasNext())
            {
                j = join.next();
                if(j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the rest of the chain returns, so the map holds one entry
            // per alias from every DAO in the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that names only the columns whose values differ, binding the new
     * values; it is used only for lastQuery.
     */
    private String getShortUpdate(Catalogocuentas before, Catalogocuentas after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogocuentas SET ";
        
        if(before.getIdmotivocargo() != after.getIdmotivocargo())
        {
            temp += "idmotivocargo = ?, ";
            lista.add(after.getIdmotivocargo());
        }
        
        // criterio is compared by string content, unlike the int fields, which are compared with
        // !=.
        if(!before.getCriterio().equals(after.getCriterio()))
        {
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        
        if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        
        if(before.getIdpersonalalta() != after.getIdpersonalalta())
        {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        
        // The first branch covers a non-null old value that differs, including a new null; the
        // second covers an old null with a new non-null value. Both null leaves the column out,
        // because != is then false.
        if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta()))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null))
        {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        
        if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()))
        {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null))
        {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        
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
        
        if(before.getIdpersonalmod() != after.getIdpersonalmod())
        {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // If any column was added, the trailing ", " is removed and the key condition appended.
        // For example, if only estatus changes from 1 to 0, the result is "UPDATE
        // seguromercancias.catalogocuentas SET estatus = ? WHERE idmotivocargo = ?", rendered with
        // 0 and the id.
        if(!temp.equals("UPDATE seguromercancias.catalogocuentas SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivocargo = ?";
            lista.add(after.getIdmotivocargo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }
}
