/*
 * Reads and writes rows of the cfdinomina.impuestos table as Impuestos objects through plain JDBC,
 * with each row identified by a six-column key (idper_fac, idempresa, tabla, idtipo, idnomina_liq,
 * idimpuesto). Each database method opens its own connection via persistencia.connect(server),
 * binds values through PreparedParams or setObject, and closes the result set, statement and
 * connection in finally. SQL errors are logged together with lastQuery and reported as -1 or null
 * instead of being thrown. Filtered reads append the text of a CriteriaBuilder, and the join
 * variant hands each row to getMapFromRS, which passes it on through the DAOs of the joined
 * tables.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Impuestos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ImpuestosDao implements GenericDao<Impuestos>
{
    /**
     * Source of connections; every database method asks it for a new connection and releases that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; Guice injects it under the name
     * "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its values inlined by DBUtils. It is set before
     * execution, so a failing statement is the one that gets logged, and callers can read it
     * through getLastQuery.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount; criteria text is appended to it, so it carries no WHERE of
     * its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.impuestos";
    
    /**
     * Base select for findBy(cb) and findAll; criteria are appended after it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.impuestos";
    
    /**
     * The six key columns, in the same order as in DELETE and in the WHERE of UPDATE; every method
     * binds the key values in this order.
     */
    private static final String FIND_BY_ID =
            "SELECT * FROM cfdinomina.impuestos WHERE idper_fac = ? " +
            "AND idempresa = ? " +
            "AND tabla = ? " +
            "AND idtipo = ? " +
            "AND idnomina_liq = ? " +
            "AND idimpuesto = ? ";
    
    /**
     * Ten placeholders and a literal null in the sixth position; because no column list is given,
     * values land by table column order, so create must bind exactly ten values in that order.
     */
    private static final String INSERT =
            "INSERT INTO cfdinomina.impuestos VALUES (?,?,?,?,?,null,?,?,?,?,?)";
    
    private static final String DELETE =
            "DELETE FROM cfdinomina.impuestos WHERE idper_fac = ? " +
            "AND idempresa = ? " +
            "AND tabla = ? " +
            "AND idtipo = ? " +
            "AND idnomina_liq = ? " +
            "AND idimpuesto = ? ";

    /**
     * Only the five non-key columns are set; the key columns appear only in the WHERE, so edit
     * cannot move a row to a different key.
     */
    private static final String UPDATE = "UPDATE cfdinomina.impuestos SET " +
            "tipoimpuesto = ?, " +
            "impuesto = ?, " +
            "tasa = ?, " +
            "importe = ?, " +
            "idtipofactor = ? " +
            "WHERE idper_fac = ? AND idempresa = ? AND tabla = ? "
             + "AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ?";
    
    @Inject
    public ImpuestosDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Returns the first generated key when the driver reports one; otherwise it returns the
     * affected-row count from executeUpdate, which is 1 for a single insert. It returns -1 on
     * SQLException.
     */
    @Override
    public long create(Impuestos o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            // Binding order follows the table's column order. idimpuesto is not bound here; its
            // slot takes the literal null written in INSERT.
            int i = 1;
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getTipoimpuesto());
            pp.setInt(i++, o.getImpuesto());
            pp.setDouble(i++, o.getTasa());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getIdtipofactor());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count and is overwritten only if a generated key
            // row exists.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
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
     * Looks up the stored row first. It returns -1 when find yields null, either because no row
     * matches or because the lookup failed, and also on SQLException. Otherwise it returns the
     * update count and leaves lastQuery holding only the columns that changed.
     */
    @Override
    public int edit(Impuestos obj)
    {
        lastQuery = "";
        Impuestos original = find(obj);
        if (original != null)
        {
            Impuestos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;

            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                
                // The first five values fill the SET list and the next six fill the key WHERE
                // clause, matching the placeholder order of UPDATE.
                int i = 1;
                pp.setInt(i++, o.getTipoimpuesto());
                pp.setInt(i++, o.getImpuesto());
                pp.setDouble(i++, o.getTasa());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getIdtipofactor());
                pp.setString(i++, o.getIdper_fac());
                pp.setInt(i++, o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++, o.getIdtipo());
                pp.setInt(i++, o.getIdnomina_liq());
                pp.setInt(i++, o.getIdimpuesto());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                key = ps.executeUpdate();
                // Replaces the full statement text with one that lists only the changed columns,
                // or with "" when nothing differed from the stored row.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                        .getStackTrace());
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
     * Deletes by the six key values and returns the number of rows removed: 0 when nothing matched
     * and -1 on SQLException.
     */
    @Override
    public int remove(Impuestos o)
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
            pp.setString(i++, o.getIdper_fac());
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdimpuesto());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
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
     * Binds the six key values from o and builds a new Impuestos from the first matching row. The
     * caller's object is not modified, because o is only reassigned locally. It returns null when
     * no row matches or on SQLException.
     */
    @Override
    public Impuestos find(Impuestos o)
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
            pp.setInt(i++, o.getIdempresa());
            pp.setString(i++, o.getTabla());
            pp.setInt(i++, o.getIdtipo());
            pp.setInt(i++, o.getIdnomina_liq());
            pp.setInt(i++, o.getIdimpuesto());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread()
                    .getStackTrace());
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
     * Runs jb.toString() as the base query, plus optional criteria, and returns one ModelMap per
     * row. A null jb gives an empty list without connecting; any exception gives null.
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
            // There are three cases. With no criteria, the join text runs alone. When criteria
            // have values, " WHERE " is inserted before the prepared criteria. When criteria have
            // no values, the criteria text is appended with nothing in between.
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

            // Values are bound in list order starting at 1, so they must match the order of the ?
            // marks in getPreparedCriteria.
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();

            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row starts with a new iterator from the beginning of the join list, index 1
                // and no current join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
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
     * Uses the same three-way query building as the join variant, with FIND_BY_BASE as the base.
     * It returns the matching rows, possibly none, or null on SQLException.
     */
    @Override
    public List<Impuestos> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Impuestos o = null;
        List<Impuestos> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;

            rs = ps.executeQuery();
            while (rs.next())
            {
                // getEntityFromRS returns null only for a null result set, so a non-null rs here
                // adds every row.
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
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
    
    /**
     * A null criteria selects the whole table with no filter.
     */
    @Override
    public List<Impuestos> findAll()
    {
        return findBy(null);
    }
    
    /**
     * Runs query, plus optional criteria, and returns the first column of the first row as an int.
     * It returns 0 when no row comes back and -1 on SQLException. For example, getCount() calls
     * getCount(null), which calls getCount(null, GET_COUNT) and counts every row.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + 
                            cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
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
     * Asks the database for its CURRENT_TIMESTAMP, so the time comes from the server clock rather
     * than the JVM. The Timestamp is returned as a Date, or null on no row or error. lastQuery is
     * left untouched.
     */
    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o;

        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                    Thread.currentThread().getStackTrace());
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
     * Reads the current row by plain column name, so the caller must already have moved rs onto a
     * row. It is used by find and findBy(cb), whose queries select this table's columns without an
     * alias.
     */
    @Override
    public Impuestos getEntityFromRS(ResultSet rs) throws SQLException
    {
        Impuestos o;
        
        if (rs != null)
        {
            o = new Impuestos();
            o.setIdper_fac(rs.getString("idper_fac"));
            o.setIdempresa(rs.getInt("idempresa"));
            o.setTabla(rs.getString("tabla"));
            o.setIdtipo(rs.getInt("idtipo"));
            o.setIdnomina_liq(rs.getInt("idnomina_liq"));
            o.setIdimpuesto(rs.getInt("idimpuesto"));
            o.setTipoimpuesto(rs.getInt("tipoimpuesto"));
            o.setImpuesto(rs.getInt("impuesto"));
            o.setTasa(rs.getDouble("tasa"));
            o.setImporte(rs.getDouble("importe"));
            o.setIdtipofactor(rs.getInt("idtipofactor"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one row of a join chain. The alias comes from actual when another DAO calls this
     * method, or from the first join when actual is null. Columns are read by the label
     * alias.column. index goes up once per column, eleven in all: a call with 1 passes 12 to the
     * next DAO. When joins remain, the next join's DAO is obtained from the injector and called
     * with the same iterator, and the map it returns is reused. Otherwise a new empty map is made.
     * This entity is added after that call returns, so the map fills from the last join back to
     * the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Impuestos o = null;
        Join j;

        if (rs != null && join != null)
        {
            GenericDao dao;
            String alias = null;

            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                j = join.next();
                alias = j.getAlias();
            }
            o = new Impuestos();
            o.setIdper_fac(rs.getString(alias+".idper_fac"));
            index++;
            o.setIdempresa(rs.getInt(alias+".idempresa"));
            index++;
            o.setTabla(rs.getString(alias+".tabla"));
            index++;
            o.setIdtipo(rs.getInt(alias+".idtipo"));
            index++;
            o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));
            index++;
            o.setIdimpuesto(rs.getInt(alias+".idimpuesto"));
            index++;
            o.setTipoimpuesto(rs.getInt(alias+".tipoimpuesto"));
            index++;
            o.setImpuesto(rs.getInt(alias+".impuesto"));
            index++;
            o.setTasa(rs.getDouble(alias+".tasa"));
            index++;
            o.setImporte(rs.getDouble(alias+".importe"));
            index++;
            o.setIdtipofactor(rs.getInt(alias+".idtipofactor"));
            index++;

            if (join.hasNext())
            {
                j = join.next();
                // Each join after the first must name a DAO class, because the rest of the row is
                // read by that DAO.
                if (j.getDao() != null)
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                else
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a statement text that lists only the fields whose values differ between before and
     * after, with values taken from after. Strings are compared with equals, numbers and doubles
     * with exact !=. For example, if only tasa changed from 0.16 to 0.08, the result is the
     * inlined form of "UPDATE cfdinomina.impuestos SET tasa = ? WHERE idper_fac = ? ..." with 0.08
     * followed by the six key values.
     */
    private String getShortUpdate(Impuestos before, Impuestos after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.impuestos SET ";
        if (!before.getIdper_fac().equals(after.getIdper_fac()))
        {
            temp += "idper_fac = ?, ";
            lista.add(after.getIdper_fac());
        }
        if (before.getIdempresa() != after.getIdempresa())
        {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (!before.getTabla().equals(after.getTabla()))
        {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if (before.getIdtipo() != after.getIdtipo())
        {
            temp += "idtipo = ?, ";
            lista.add(after.getIdtipo());
        }
        if (before.getIdnomina_liq() != after.getIdnomina_liq())
        {
            temp += "idnomina_liq = ?, ";
            lista.add(after.getIdnomina_liq());
        }
        if (before.getIdimpuesto() != after.getIdimpuesto())
        {
            temp += "idimpuesto = ?, ";
            lista.add(after.getIdimpuesto());
        }
        if (before.getTipoimpuesto() != after.getTipoimpuesto())
        {
            temp += "tipoimpuesto = ?, ";
            lista.add(after.getTipoimpuesto());
        }
        if (before.getImpuesto() != after.getImpuesto())
        {
            temp += "impuesto = ?, ";
            lista.add(after.getImpuesto());
        }
        if (before.getTasa() != after.getTasa())
        {
            temp += "tasa = ?, ";
            lista.add(after.getTasa());
        }
        if (before.getImporte() != after.getImporte())
        {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdtipofactor() != after.getIdtipofactor())
        {
            temp += "idtipofactor = ?, ";
            lista.add(after.getIdtipofactor());
        }
        
        // If temp still equals the bare prefix, no field changed and "" is returned.
        if (!temp.equals("UPDATE cfdinomina.impuestos SET "))
        {
            // Drops the trailing ", " left by the last SET entry added.
            temp = temp.substring(0, temp.length() - 2);
            temp+= " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? AND idimpuesto = ?";

            // The key values for the WHERE clause come from after, in the same order as the
            // placeholders just appended.
            lista.add(after.getIdper_fac());
            lista.add(after.getIdempresa());
            lista.add(after.getTabla());
            lista.add(after.getIdtipo());
            lista.add(after.getIdnomina_liq());
            lista.add(after.getIdimpuesto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
