/*
 * Reads and writes rows of the camiones.semaforizacion_rolremolques table. Rows are identified by
 * the four columns idestadoremolque, estatusremolque, diasinicio and diasfin, bound in that order.
 * Every public database method opens its own connection with persistencia.connect(server), binds
 * values through PreparedParams and stores the rendered SQL in lastQuery before running it. It
 * closes the statement, result set and connection in finally. SQL errors are logged and not
 * thrown; callers get -1 or null instead. Joined reads chain through getMapFromRS, which hands the
 * same Join iterator from one DAO to the next.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Semaforizacion_rolremolques;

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
import java.util.Objects;
import java.util.logging.Level;

public class Semaforizacion_rolremolquesDao implements GenericDao<Semaforizacion_rolremolques> 
{

    /**
     * Source of connections; each call to connect here is paired with DBUtils.close in the same
     * method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the "Server13" binding and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * SQL text of the most recent statement with its parameter values filled in, overwritten by
     * most methods. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.semaforizacion_rolremolques";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.semaforizacion_rolremolques";
    
/**
 * Key lookup; find, remove and edit bind the four key columns in exactly this placeholder order.
 */
private static final String FIND_BY_ID = "SELECT * FROM camiones.semaforizacion_rolremolques WHERE idestadoremolque = ? AND estatusremolque = ? AND diasinicio = ? AND diasfin = ? ";

/**
 * Has no column list, so the eight placeholders follow the table's own column order. create binds
 * them as the four key columns, then semaforo, idpersonal, fechamod and horamod.
 */
private static final String INSERT = "INSERT INTO camiones.semaforizacion_rolremolques VALUES (?,?,?,?,?,?,?,?)";

private static final String DELETE = "DELETE FROM camiones.semaforizacion_rolremolques WHERE idestadoremolque = ? AND estatusremolque = ? AND diasinicio = ? AND diasfin = ? ";

/**
 * Only the four non-key columns are set. The key columns appear only in the WHERE clause, so edit
 * can never change a row's key.
 */
private static final String UPDATE = "UPDATE camiones.semaforizacion_rolremolques SET semaforo = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestadoremolque = ? AND estatusremolque = ? AND diasinicio = ? AND diasfin = ?";


    @Inject
    public Semaforizacion_rolremolquesDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate, widened to long, not a generated key. This is 1
     * when the insert succeeds and -1 when an SQLException occurs.
     */
    @Override
    public long create(Semaforizacion_rolremolques o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key = -1;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setInt(i++, o.getEstatusremolque());
            pp.setInt(i++, o.getDiasinicio());
            pp.setInt(i++, o.getDiasfin());
            pp.setString(i++, o.getSemaforo());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date through its epoch millis. A null value is
            // bound as null.
            pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            // The text is rendered and stored before executeUpdate runs, so a failing insert is
            // logged with its full statement.
            query = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            lastQuery = query;
            key= (long) ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns the updated row count, or -1 when the key is not found or SQL fails.
     */
    @Override
    public int edit(Semaforizacion_rolremolques obj)
    {
        lastQuery = "";
        // Reads the current row by obj's key to get the "before" values for getShortUpdate. If no
        // row matches, edit returns -1 and issues no UPDATE. find also resets lastQuery on the
        // way.
        Semaforizacion_rolremolques original = find(obj);
        if(original == null)
            return -1;
        Semaforizacion_rolremolques o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++,o.getSemaforo());
            pp.setInt(i++,o.getIdpersonal());
            pp.setDate(i++,(o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null));
            pp.setTime(i++,(o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null));
            // The key values go after the four SET values, matching the placeholder order of
            // UPDATE.
            pp.setInt(i++,o.getIdestadoremolque());
            pp.setInt(i++,o.getEstatusremolque());
            pp.setInt(i++,o.getDiasinicio());
            pp.setInt(i++,o.getDiasfin());
            query = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            lastQuery = query;
            key = ps.executeUpdate();
            // After any successful executeUpdate the count is at least 0. lastQuery is then
            // replaced by the shorter statement listing only changed columns, which is "" when
            // nothing differed.
            if(key >= 0)
                lastQuery = getShortUpdate(original, o);
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }
    
    /**
     * Deletes by the four key columns. It returns 0 when no row matched and -1 on an SQLException.
     */
    @Override
    public int remove(Semaforizacion_rolremolques o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key = -1;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setInt(i++, o.getEstatusremolque());
            pp.setInt(i++, o.getDiasinicio());
            pp.setInt(i++, o.getDiasfin());
            query = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            lastQuery = query;
            key = ps.executeUpdate();
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns a new entity built from the first matching row; obj itself is not modified. It
     * returns null both when nothing matches and on an SQLException, so the two cases differ only
     * in the log.
     */
    @Override
    public Semaforizacion_rolremolques find(Semaforizacion_rolremolques o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestadoremolque());
            pp.setInt(i++, o.getEstatusremolque());
            pp.setInt(i++, o.getDiasinicio());
            pp.setInt(i++, o.getDiasfin());
            query = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                o = null;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    /**
     * A null JoinBuilder yields an empty list with no query run. A null criteria runs the join SQL
     * unchanged.
     */
    @Override
    public List <ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
            return new ArrayList();
        lastQuery = "";
        ModelMap mm = null; 
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else
            {
                // " WHERE " is inserted only when the criteria carries bound values. Otherwise the
                // criteria text is appended directly with no separator.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                // Criteria values are bound positionally from 1, in list order, to the
                // placeholders in getPreparedCriteria.
                if(cb.getValuesList() != null)
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                if(cb.getValuesList() != null)
                    query = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    query = jb.toString() + cb.getPreparedCriteria();
            }
            else
                query = jb.toString();
            lastQuery = query;
            rs = ps.executeQuery();
            while(rs.next())
            {
                // Each row restarts at column index 1 with a fresh iterator over the join list.
                // The first join's alias therefore always names this table.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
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
     * Filters FIND_BY_BASE with the same WHERE rules as the join variant. It returns an empty list
     * when no row matches and null on an SQLException.
     */
    @Override
    public List<Semaforizacion_rolremolques> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Semaforizacion_rolremolques o = null;
        List<Semaforizacion_rolremolques> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        String query = "";
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;        
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                if(cb.getValuesList() != null)
                    query = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    query = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                query = FIND_BY_BASE;
            lastQuery = query;
            rs = ps.executeQuery();
            while(rs.next())
            {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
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
    public List<Semaforizacion_rolremolques> findAll()
    {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row is the count. Criteria are
     * appended with the same WHERE rules as findBy. The result is 0 if no row comes back and -1 on
     * an SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        String q = "";
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                    for(Object value: cb.getValuesList())
                        ps.setObject(i++, value);
                if(cb.getValuesList() != null)
                    q = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                else
                    q = query + cb.getPreparedCriteria();
            }
            else
                q = query;
            lastQuery = q;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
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
        // Counts rows of this table only, using GET_COUNT as the base statement.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Takes the time from the database server's clock through CURRENT_TIMESTAMP. It returns the
     * java.sql.Timestamp as a java.util.Date, or null on no row or error.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next())
                o = rs.getTimestamp(1);
            else
                o = null;
        }
        catch(SQLException ex)
        {
            // Logs the literal SQL because this method never sets lastQuery.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads unqualified column names, so it fits single-table result sets. Under JDBC a SQL NULL
     * in an int column becomes 0, and a SQL NULL in fechamod or horamod becomes null.
     */
    @Override
    public Semaforizacion_rolremolques getEntityFromRS(ResultSet rs) throws SQLException
    {
        Semaforizacion_rolremolques o = null;
        if(rs != null)
        {
            o = new Semaforizacion_rolremolques();
            o.setIdestadoremolque(rs.getInt("idestadoremolque"));
            o.setEstatusremolque(rs.getInt("estatusremolque"));
            o.setDiasinicio(rs.getInt("diasinicio"));
            o.setDiasfin(rs.getInt("diasfin"));
            o.setSemaforo(rs.getString("semaforo"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }

    /**
     * actual is non-null when another DAO calls in for a later join, and then it supplies the
     * alias. On the first call the alias comes from consuming the iterator's first Join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Semaforizacion_rolremolques o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else
            {
                if(join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Semaforizacion_rolremolques();
            // Columns are read by the label "alias.column". index is only advanced here, not used
            // for reading. Each of the eight reads adds one, so a call made with index 1 passes 9
            // on.
            o.setIdestadoremolque(rs.getInt(alias + ".idestadoremolque"));
            index++;
            o.setEstatusremolque(rs.getInt(alias + ".estatusremolque"));
            index++;
            o.setDiasinicio(rs.getInt(alias + ".diasinicio"));
            index++;
            o.setDiasfin(rs.getInt(alias + ".diasfin"));
            index++;
            o.setSemaforo(rs.getString(alias + ".semaforo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Remaining joins are mapped by the dao configured for each one
            if(join.hasNext())
            {
                // The next Join's DAO class is looked up through the injector and given the same
                // iterator. Joins are therefore mapped in list order, one recursion level per
                // join.
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds an UPDATE listing only the columns that changed, used as lastQuery after edit
    private String getShortUpdate(Semaforizacion_rolremolques before, Semaforizacion_rolremolques after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.semaforizacion_rolremolques SET ";
        if (before.getIdestadoremolque() != after.getIdestadoremolque()) {
            temp += "idestadoremolque = ?, ";
            lista.add(after.getIdestadoremolque());
        }
        if (before.getEstatusremolque() != after.getEstatusremolque()) {
            temp += "estatusremolque = ?, ";
            lista.add(after.getEstatusremolque());
        }
        if (before.getDiasinicio() != after.getDiasinicio()) {
            temp += "diasinicio = ?, ";
            lista.add(after.getDiasinicio());
        }
        if (before.getDiasfin() != after.getDiasfin()) {
            temp += "diasfin = ?, ";
            lista.add(after.getDiasfin());
        }
        // Objects.equals treats two nulls as equal and does not throw when either side is null.
        if (!Objects.equals(before.getSemaforo(), after.getSemaforo())) {
            temp += "semaforo = ?, ";
            lista.add(after.getSemaforo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Catches a non-null before value that differs from after, including a null after value.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no column was appended, temp still equals the bare prefix and the method returns "".
        if (!temp.equals("UPDATE camiones.semaforizacion_rolremolques SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestadoremolque = ? AND estatusremolque = ? AND diasinicio = ? AND diasfin = ?";
            lista.add(after.getIdestadoremolque());
            lista.add(after.getEstatusremolque());
            lista.add(after.getDiasinicio());
            lista.add(after.getDiasfin());
            // The list holds the changed values first and then the four key values, matching the
            // placeholder order of temp.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
