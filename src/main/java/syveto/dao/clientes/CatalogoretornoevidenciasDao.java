/*
 * Reads and writes rows of clientes.catalogoretornoevidencias, keyed by the pair idoficina_origen
 * and idoficina_destino, through JDBC prepared statements. Each public method gets its own
 * connection from the injected Persistencia, binds the parameters positionally, runs one
 * statement, and closes the result set, statement and connection in finally. SQLExceptions are
 * logged and turned into a sentinel return (-1 or null), so callers see failures only through
 * return values. Before each statement, lastQuery is set to a readable rendering of the SQL and
 * its parameters, so both the log and getLastQuery can show it. getMapFromRS chains through the
 * DAOs named in a JoinBuilder, so each one maps its own aliased columns from a shared joined row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Catalogoretornoevidencias;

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

public class CatalogoretornoevidenciasDao implements GenericDao<Catalogoretornoevidencias>
{
        
    /**
     * Source of connections; every call to connect(server) opens a connection that the calling
     * method closes itself.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect on every call, so all statements in this DAO go to the
     * same configured server.
     */
    protected String server;
    /**
     * Overwritten at the start of most public methods and rendered before execution, so after a
     * failure it still holds the statement that failed.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.catalogoretornoevidencias";
    
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.catalogoretornoevidencias";
    
    private static final String FIND_BY_ID = "SELECT * FROM clientes.catalogoretornoevidencias WHERE idoficina_origen = ? AND idoficina_destino = ? ";
    
    /**
     * Has no column list, so the six placeholders bind by table column order; create sets them as
     * origen, destino, diasretorno, idpersonalmod, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO clientes.catalogoretornoevidencias VALUES (?,?,?,?,?,?)";
    
    private static final String DELETE = "DELETE FROM clientes.catalogoretornoevidencias WHERE idoficina_origen = ? AND idoficina_destino = ? ";
    
    /**
     * The key columns come last, so edit binds the four changed values first and the two ids at
     * positions 5 and 6.
     */
    private static final String UPDATE = "UPDATE clientes.catalogoretornoevidencias SET diasretorno = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idoficina_origen = ? AND idoficina_destino = ?";

    @Inject
    public CatalogoretornoevidenciasDao( Persistencia persistencia, @Named("Server13") String server ) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, not a generated key; -1 means the insert
     * threw an SQLException.
     */
    @Override
    public long create(Catalogoretornoevidencias o)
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
            pp.setString(i++, o.getIdoficina_origen());
            pp.setString(i++, o.getIdoficina_destino());
            pp.setInt(i++, o.getDiasretorno());
            pp.setInt(i++, o.getIdpersonalmod());
            // java.util.Date values are converted by their millisecond value into java.sql.Date
            // and Time; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before executeUpdate so the logged query is available if execution throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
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
     * Returns the executeUpdate row count, or -1 when the row does not exist or the update fails.
     */
    @Override
    public int edit(Catalogoretornoevidencias obj)
    {
        lastQuery = "";
        // The current row is loaded first, on its own connection, because it is needed both to
        // confirm the row exists and to build the changed-columns log line.
        Catalogoretornoevidencias original = find(obj);
        if( original != null )
        {
            Catalogoretornoevidencias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                try
                {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    // Order must match UPDATE: the SET values at positions 1 to 4, then the WHERE
                    // keys at 5 and 6.
                    pp.setInt(i++, o.getDiasretorno());
                    pp.setInt(i++, o.getIdpersonalmod());
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    pp.setString(i++, o.getIdoficina_origen());
                    pp.setString(i++, o.getIdoficina_destino());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // On success, lastQuery is replaced by the shorter form listing only changed
                    // columns; it becomes "" when nothing differs from the stored row.
                    if( key >= 0 )
                        lastQuery = getShortUpdate(original,o);
                    return key;
                }
                catch ( SQLException ex  )
                {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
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
     * Deletes by the composite key; returns 0 when no row matched and -1 when an SQLException is
     * thrown.
     */
    @Override
    public int remove(Catalogoretornoevidencias o)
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
            pp.setString(i++, o.getIdoficina_origen());
            pp.setString(i++, o.getIdoficina_destino());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch ( SQLException ex )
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
     * Only the two id fields of the argument are used; the result is a new entity built from the
     * row, or null when no row matches or the query fails.
     */
    @Override
    public Catalogoretornoevidencias find(Catalogoretornoevidencias o)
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
            pp.setString(i++, o.getIdoficina_origen());
            pp.setString(i++, o.getIdoficina_destino());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key pair selects at most one row when it is unique.
            if( rs.next() )
                o = getEntityFromRS(rs);
            else
                return null;
            return o;
        }
        catch ( SQLException ex )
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
     * Returns an empty list when jb is null, and null when any exception is thrown. Each row is
     * handed to the join chain starting with this DAO, and the per-alias models are collected into
     * one ModelMap.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if( jb == null )
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if( cb == null )
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // With values present, the criteria text is treated as a condition and prefixed by
                // " WHERE ". Otherwise it is appended as is, so in that case it must supply its
                // own leading space or clause.
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    // Values bind positionally starting at 1, in list order, matching the ? marks
                    // in getPreparedCriteria.
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while( rs.next() )
            {
                // A fresh iterator is taken for every row, because getMapFromRS consumes it while
                // walking the joins.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if( mm != null )
                     list.add(mm);
            }
            return list;
        }
        catch ( Exception ex )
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
     * Same criteria handling as the join variant, but over FIND_BY_BASE, mapping rows with
     * getEntityFromRS. An empty result gives an empty list; a failure gives null.
     */
    @Override
    public List<Catalogoretornoevidencias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Catalogoretornoevidencias o = null;
        List<Catalogoretornoevidencias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if( cb == null )
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            // Rows are mapped by unqualified column names, which works because FIND_BY_BASE
            // selects from this one table.
            while( rs.next() )
            {
                o = getEntityFromRS(rs);
                if( o != null )
                     list.add(o);
            }
            return list;
        }
        catch ( SQLException ex   )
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
     * A null criteria selects every row with plain FIND_BY_BASE.
     */
    @Override
    public List<Catalogoretornoevidencias> findAll()
    {
        return findBy(null);
    }

    /**
     * The caller-supplied query must return the count in its first column. Returns 0 when there is
     * no row and -1 on SQLException. The criteria are appended exactly as in findBy.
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
            if( cb == null )
            {
                ps = conn.prepareStatement(query);
            }
            else
            {
                if( cb.getValuesList() != null && !(cb.getValuesList().isEmpty()) )
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if( cb != null )
            {
                if( cb.getValuesList() != null )
                {
                    for( Object value : cb.getValuesList() )
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            // getInt on a NULL count yields 0, per JDBC.
            if ( rs.next() )
                rows = rs.getInt(1);
            return rows;
        }
        catch ( SQLException ex )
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

    /**
     * Counts over GET_COUNT, so the criteria must refer to columns of this table.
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
     * Asks the database, not the JVM, for the time; the returned value is the java.sql.Timestamp
     * from the driver, typed as java.util.Date.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // The log call below passes this literal because lastQuery is not updated by this
            // method.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if( rs.next() )
                o = rs.getTimestamp(1);
            else
                return null;
            return o;
        }
        catch ( SQLException ex )
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Maps the row the cursor is on now, so the caller must already have called next(). SQL NULL
     * in the int columns reads as 0, per JDBC getInt.
     */
    @Override
    public Catalogoretornoevidencias getEntityFromRS(ResultSet rs) throws SQLException
    {
        Catalogoretornoevidencias o;
        if( rs != null )
        {
            o = new Catalogoretornoevidencias();
            o.setIdoficina_origen(rs.getString("idoficina_origen"));
            o.setIdoficina_destino(rs.getString("idoficina_destino"));
            o.setDiasretorno(rs.getInt("diasretorno"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        else
            return null;
        return o;
    }

    /**
     * Recursive step of the join mapping. It reads this table's six columns by "alias.column"
     * labels, passes the next Join and the same iterator to that Join's DAO, and adds its own
     * model under its alias on the way back. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, final Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Catalogoretornoevidencias o = null;
        if( rs != null && join != null )
        {
            String alias = null;
            // The first call, with actual null, takes the alias from the iterator's first Join.
            // Later calls get their Join passed in, because the caller has already consumed it
            // from the iterator.
            if( actual != null )
                alias = actual.getAlias();
            else if ( join.hasNext() )
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogoretornoevidencias();
            o.setIdoficina_origen(rs.getString(alias + "." + "idoficina_origen"));
            // Columns are read by label, not by index; index only counts them so the next DAO
            // receives the position after this table's six columns (1 becomes 7).
            index++;
            o.setIdoficina_destino(rs.getString(alias + "." + "idoficina_destino"));
            index++;
            o.setDiasretorno(rs.getInt(alias + "." + "diasretorno"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            // Example with joins [a, b]: the call for a passes b to b's DAO. If that DAO follows
            // this pattern, it finds the iterator empty, creates the ModelMap and adds its model
            // under b; control then returns here, and a's model is added to the same map.
            if( join.hasNext() )
            {
                Join j = join.next();
                if( j.getDao() == null )
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class comes from the Join and is instantiated through the Guice
                // injector, so it needs to be bound there.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            // Runs after the recursion, so the map holds models of later joins first and this
            // alias last.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a loggable UPDATE that lists only the columns that changed
    private String getShortUpdate(Catalogoretornoevidencias before, Catalogoretornoevidencias after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.catalogoretornoevidencias SET ";
        // Calls equals on the stored values, so these two compares rely on the ids read back being
        // non-null.
        if( !before.getIdoficina_origen().equals(after.getIdoficina_origen()) )
        {
            temp += "idoficina_origen = ?, ";
            lista.add(after.getIdoficina_origen());
        }
        if( !before.getIdoficina_destino().equals(after.getIdoficina_destino()) )
        {
            temp += "idoficina_destino = ?, ";
            lista.add(after.getIdoficina_destino());
        }
        if( before.getDiasretorno() != after.getDiasretorno() )
        {
            temp += "diasretorno = ?, ";
            lista.add(after.getDiasretorno());
        }
        if( before.getIdpersonalmod() != after.getIdpersonalmod() )
        {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // A stored non-null date that differs, including an after-value of null, takes this
        // branch. The else branch catches only a null stored date with a set new one, because two
        // nulls are the same reference.
        if( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) )
        {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else
        {
            // Example: stored null, new value set: before != after is true and before == null, so
            // fechamod is listed with the new value.
            if( before.getFechamod() != after.getFechamod() && ( before.getFechamod() == null || after.getFechamod() == null ) )
            {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) )
        {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else
        {
            if( before.getHoramod() != after.getHoramod() && ( before.getHoramod() == null || after.getHoramod() == null ) )
            {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Comparing with the bare prefix detects whether any column was appended.
        if( !temp.equals("UPDATE clientes.catalogoretornoevidencias SET ") )
        {
            // Drops the trailing ", " left by the last appended column. Example: only diasretorno
            // changed from 5 to 7, giving "SET diasretorno = ?" with parameters [7, origen,
            // destino].
            temp = temp.substring(0, temp.length() - 2 );
            temp += " WHERE idoficina_origen = ? AND idoficina_destino = ?";
            lista.add(after.getIdoficina_origen());
            lista.add(after.getIdoficina_destino());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No differences give "", which edit stores as lastQuery.
        return "";
    }
}
