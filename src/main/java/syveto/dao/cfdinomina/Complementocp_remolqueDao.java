/*
 * Reads and writes rows of the cfdinomina.complementocp_remolque table, keyed by idper_fac,
 * through plain JDBC for the GenericDao contract. Each public operation asks persistencia for its
 * own connection to server, runs one prepared statement and closes the result set, statement and
 * connection in its finally block. Most operations first reset lastQuery and then store a rendered
 * copy of the SQL with its bound values, which goes into the error log and can be read back with
 * getLastQuery. SQLExceptions are logged and not rethrown, so callers see -1 or null instead. The
 * IGNORE flag only changes which INSERT text create uses.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_remolque;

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

public class Complementocp_remolqueDao implements GenericDao<Complementocp_remolque>
{    

    /**
     * Supplies a new connection on every call; server picks which one and is injected from the
     * binding named "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    
    /**
     * Describes only the latest call on this instance, because each operation overwrites it.
     */
    protected String lastQuery = "";
    /**
     * Starts false and is read twice in create, so the statement it prepares and the text it logs
     * always agree.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.complementocp_remolque";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_remolque";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_remolque WHERE idper_fac = ? ";
    /**
     * No column list is given, so the five values must be bound in the table's own column order:
     * idper_fac, cons_ccp, subtiporem, descripcion, placa.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.complementocp_remolque VALUES (?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_remolque VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.complementocp_remolque WHERE idper_fac = ? ";
    /**
     * The four SET values are bound first and the key last, the order that edit follows.
     */
    private static final String UPDATE = "UPDATE cfdinomina.complementocp_remolque SET cons_ccp = ?, subtiporem = ?, descripcion = ?, placa = ? WHERE idper_fac = ?";

    @Inject
    public Complementocp_remolqueDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;        
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Complementocp_remolque o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);                
            }else
            {
                ps = conn.prepareStatement(INSERT);
            }

            PreparedParams pp = new PreparedParams(ps);
            // The parameter index rises with each set call, so reordering these lines would put
            // values into the wrong columns.
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getCons_ccp());
            pp.setString(i++, o.getSubtiporem());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getPlaca());

            // The logged text is rendered from the same SQL that was prepared above, so the log
            // shows exactly what ran.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());                
            }else
            {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }

            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }        
    }

    @Override
    public int edit(Complementocp_remolque o)
    {
        lastQuery = "";
        Complementocp_remolque original = find(o);
        if (original != null)
        {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binds cons_ccp, subtiporem, descripcion and placa for the SET clause, then
                // idper_fac for the WHERE clause.
                pp.setInt(i++, o.getCons_ccp());
                pp.setString(i++, o.getSubtiporem());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getPlaca());

                pp.setString(i++, o.getIdper_fac());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // After the update, lastQuery is replaced with a statement naming only the changed
                // columns. For example, if only placa went from "ABC" to "XYZ", it becomes "UPDATE
                // ... SET placa = ? WHERE idper_fac = ?" rendered with "XYZ" and the key. When
                // nothing changed, it becomes "".
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            }catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else
        {
            return -1;
        }
    }

    @Override
    public int remove(Complementocp_remolque o)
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
            pp.setString(i++, o.getIdper_fac());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Complementocp_remolque find(Complementocp_remolque o)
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
            pp.setString(i++, o.getIdper_fac());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                // The parameter is reassigned to the freshly read entity, so the caller's object
                // is left unchanged.
                o = getEntityFromRS(rs);
                return o;
            }else
            {
                return null;
            }
        }catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                // " WHERE " is added only when cb has bound values; otherwise the criteria text is
                // appended directly and must supply its own spacing and keywords.
                ps = conn.prepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria());
            }else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Criteria values fill the placeholders from index 1 in list order, so their
                    // order must match the prepared criteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }    
            }else
            {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {

                // A fresh iterator is taken for each row, so every row walks the full join list
                // starting at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Complementocp_remolque> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Complementocp_remolque o = null;
        List<Complementocp_remolque> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria());
            }else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }    
            }else
            {
                lastQuery = FIND_BY_BASE;
            }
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
        }catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Complementocp_remolque> findAll()
    {        
        // A null criteria builder means no filter, so every row of the table is returned.
        return findBy(null);
    }
    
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
            }else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
            }else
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }    
            }else
            {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        // Counts over this table by passing GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);        
    }

    @Override
    public int getCount()
    {
        return getCount(null);
    }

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
            }else
            {
                return null;
            }
        }catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Complementocp_remolque getEntityFromRS(ResultSet rs) throws SQLException
    {
        Complementocp_remolque o = null;
        if (rs != null)
        {
            o = new Complementocp_remolque();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setCons_ccp(rs.getInt("cons_ccp"));
            o.setSubtiporem(rs.getString("subtiporem"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setPlaca(rs.getString("placa"));

            return o;
        }else
        {
            return null;
        }
    }	

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Complementocp_remolque o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
            {
                alias = actual.getAlias();
            }else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Complementocp_remolque();
            o.setIdper_fac(rs.getString(alias + ".idper_fac"));
            // index moves past this table's five columns and is passed on to the next dao, though
            // the reads here go by alias-qualified labels rather than by position.
            index++;
            o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
            index++;
            o.setSubtiporem(rs.getString(alias + ".subtiporem"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setPlaca(rs.getString(alias + ".placa"));
            index++;
            

            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() != null)
                {
                    // The next dao is resolved by its class through the shared injector, and it
                    // reads from the same ResultSet, iterator and current row.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else
                {
                    // A join with no dao class stops the whole mapping, since the chain cannot
                    // continue without one.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else
            {
                // Only the last level in the chain creates the map, and the earlier levels add to
                // it on the way back.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    private String getShortUpdate(Complementocp_remolque before, Complementocp_remolque after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.complementocp_remolque SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac()))
        {
            temp = temp + "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getCons_ccp() != after.getCons_ccp())
        {
            temp = temp + "cons_ccp = ?, ";
            lista.add(after.getCons_ccp());
        }
        if (!before.getSubtiporem().equals(after.getSubtiporem()))
        {
            temp = temp + "subtiporem = ?, ";
            lista.add(after.getSubtiporem());
        }
        if (!before.getDescripcion().equals(after.getDescripcion()))
        {
            temp = temp + "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!before.getPlaca().equals(after.getPlaca()))
        {
            temp = temp + "placa = ?, ";
            lista.add(after.getPlaca());
        }
        
        // When the SET part is still empty no field changed, so it returns "" instead of a
        // statement.
        if (!temp.equals("UPDATE cfdinomina.complementocp_remolque SET "))
        {
            // Drops the trailing ", " left by the last appended column; for example "SET placa =
            // ?, " becomes "SET placa = ?".
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idper_fac = ?";
            lista.add(after.getIdper_fac());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
        {
            return "";
        }        
    }
    
    public boolean isIGNORE()
    {
        return IGNORE;
    }
    
    public void setIGNORE(boolean IGNORE)
    {
        this.IGNORE = IGNORE;
    }	
}
