/*
 * Data access for the talones.detalleautorizacionviajes table, whose rows are identified by the
 * composite key folioviaje, fecha and hora. Every public method opens its own connection through
 * Persistencia for the injected server name, binds values positionally through PreparedParams or
 * setObject, and releases the statement, result set and connection in finally. Before executing,
 * each operation (except getCurrentDate) stores the SQL with its values filled in in lastQuery,
 * which is what gets logged on failure. Errors are caught and turned into -1 or null rather than
 * thrown. edit calls find first, and getMapFromRS hands the same row on to the next join's dao so
 * several tables can be read from one joined query.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalleautorizacionviajes;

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

public class DetalleautorizacionviajesDao implements GenericDao<Detalleautorizacionviajes>
{
    /**
     * Source of connections; connect is called once per operation with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect, bound by Guice under the name Server23.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement. Every method except getCurrentDate resets it to
     * empty first, so after a call it holds that call's SQL, or stays empty if the call failed
     * before any SQL was built.
     */
    protected String lastQuery = "";
    /**
     * Base count query; getCount(cb) appends the criteria to it the same way findBy does.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.detalleautorizacionviajes";
    /**
     * Selects every column, so getEntityFromRS can read the results by column name.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.detalleautorizacionviajes";
    
    /**
     * The three key placeholders are bound in the order folioviaje, fecha, hora by find, remove
     * and edit. INSERT has no column list, so its twelve values must follow the table's column
     * order.
     */
    private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE folioviaje = ? AND fecha = ? AND hora = ? ",
    INSERT = "INSERT INTO talones.detalleautorizacionviajes VALUES (?,?,?,?,?,?,?,?,?,?,?,?)",
    DELETE = "DELETE FROM talones.detalleautorizacionviajes WHERE folioviaje = ? AND fecha = ? AND hora = ? ",
    UPDATE = "UPDATE talones.detalleautorizacionviajes SET idpersonalautoriza = ?, idunidad = ?, idtipounidad = ?, operador = ?, motivo = ?, idcausa = ?, observacion = ?, idpersonalsolicita = ?, idoficinasolicita = ? WHERE folioviaje = ? AND fecha = ? AND hora = ?";
    
    /**
     * Guice supplies both arguments. The server string is kept and passed to connect on each call
     * rather than opening a connection here.
     */
    @Inject
    public DetalleautorizacionviajesDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Gives callers the SQL text of the last operation, for example the changed-columns UPDATE
     * left behind by a successful edit.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate (1 for one inserted row), not a generated key, or
     * -1 on a SQLException.
     */
    @Override
    public long create(Detalleautorizacionviajes o)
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
            
            // Because INSERT lists no columns, the order of these twelve setters must match the
            // table's column order; moving one shifts every value after it into the wrong column.
            pp.setInt(i++, o.getIdpersonalautoriza());
            pp.setString(i++, o.getFolioviaje());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getOperador());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getIdcausa());
            pp.setString(i++, o.getObservacion());
            // The model's date and time are converted to java.sql.Date and java.sql.Time through
            // their millisecond value, and a null stays null so the column is set to NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalsolicita());
            pp.setString(i++, o.getIdoficinasolicita());
            
            // Built before execution so the log call in the catch block can show the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
    }
    
    /**
     * Loads the stored row first. If no row matches the key, or the lookup fails, it returns -1
     * without issuing any UPDATE.
     */
    @Override
    public int edit(Detalleautorizacionviajes obj)
    {
        lastQuery = "";
        // find resets lastQuery and uses its own connection, closed before the update's connection
        // is opened.
        Detalleautorizacionviajes original = find(obj);
        
        if(original != null)
        {
            Detalleautorizacionviajes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                
                // The nine SET values come first, in the same order as the UPDATE constant. The
                // key columns are bound last for the WHERE clause.
                pp.setInt(i++, o.getIdpersonalautoriza());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getOperador());
                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getIdcausa());
                pp.setString(i++, o.getObservacion());
                pp.setInt(i++, o.getIdpersonalsolicita());
                pp.setString(i++, o.getIdoficinasolicita());
                
                // These three values only select the row and are never changed. The row updated is
                // the one whose key matches obj, which is the same key find used.
                pp.setString(i++, o.getFolioviaje());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // On success lastQuery is replaced with a shorter UPDATE that lists only the
                // columns that differ from the stored row. It becomes an empty string when nothing
                // differs.
                if(key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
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
        }
        return -1;
    }
    
    /**
     * Deletes by the three key columns only, ignoring the model's other fields. Returns the number
     * of rows removed (0 if none matched) or -1 on error.
     */
    @Override
    public int remove(Detalleautorizacionviajes o)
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
            
            pp.setString(i++, o.getFolioviaje());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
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
    }
    
    /**
     * Looks up one row by its composite key and returns a new model built from that row, or null
     * if no row matches or a SQLException occurs. The argument is used only for its key values.
     */
    @Override
    public Detalleautorizacionviajes find(Detalleautorizacionviajes o)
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
            
            pp.setString(i++, o.getFolioviaje());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first row is read; the key is expected to match at most one row.
            if(rs.next()) o = getEntityFromRS(rs);
            else return null;
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs the SELECT produced by the JoinBuilder, optionally filtered, and returns one ModelMap
     * per result row with one model per join alias. Returns an empty list when jb is null, and
     * null on any exception.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if(jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            try
            {
                // The criteria are added the same way as in findBy(cb): nothing when cb is null, "
                // WHERE " plus criteria when there are bound values, and the criteria text
                // appended as is otherwise.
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
                        // Values are bound with setObject in list order starting at 1, so they
                        // must match the order of the ? marks in getPreparedCriteria.
                        for(Object value : cb.getValuesList())
                        {
                            ps.setObject(i++, value);
                        }
                        this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                }
                else this.lastQuery = jb.toString();
                rs = ps.executeQuery();
                while(rs.next())
                {
                    // A new iterator is taken for each row so the join chain is walked from its
                    // first entry every time. The column index starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null) list.add(mm);
                }
                return list;
            }
            catch(Exception ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns matching rows as models, an empty list when none match, or null on a SQLException.
     * Example: criteria "folioviaje = ?" with values ["A1"] gives SELECT * FROM
     * talones.detalleautorizacionviajes WHERE folioviaje = ? with "A1" bound at position 1.
     */
    @Override
    public List<Detalleautorizacionviajes> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Detalleautorizacionviajes o = null;
        List<Detalleautorizacionviajes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            try
            {
                // With cb null the base query runs unfiltered, which is how findAll returns every
                // row.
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
                else lastQuery = FIND_BY_BASE;
                rs = ps.executeQuery();
                while(rs.next())
                {
                    o = getEntityFromRS(rs);
                    if(o != null) list.add(o);
                }
                return list;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Delegates with null criteria, so the unfiltered FIND_BY_BASE query runs.
     */
    @Override
    public List<Detalleautorizacionviajes> findAll()
    {
        return findBy(null);
    }
    
    /**
     * Runs a count query given as text, filtered by cb in the same way as findBy. Returns the
     * first column of the first row, 0 if there is no row, or -1 on a SQLException.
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
                else lastQuery = query;
                rs = ps.executeQuery();
                // A COUNT(*) query returns a single row, so only the first column of the first row
                // is read.
                if(rs.next())
                    rows = rs.getInt(1);
                return rows;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts with the table's own COUNT(*) query. For example, getCount() comes here with cb null
     * and runs GET_COUNT unfiltered.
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
     * Asks the database for CURRENT_TIMESTAMP so the value comes from the database clock, not the
     * JVM's. The Timestamp is returned as java.util.Date, or null if there is no row or an error
     * occurs. lastQuery is left unchanged.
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
            java.util.Date o;
            if(rs.next()) o = rs.getTimestamp(1);
            else return null;
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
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
     * Reads the current row by column name, so the column order in the SELECT does not matter.
     * JDBC getInt gives 0 for a SQL NULL, so numeric NULLs arrive as 0. Returns null only when rs
     * is null.
     */
    @Override
    public Detalleautorizacionviajes getEntityFromRS(ResultSet rs) throws SQLException
    {
        Detalleautorizacionviajes o = null;
        if(rs != null)
        {
            o = new Detalleautorizacionviajes();
            o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
            o.setFolioviaje(rs.getString("folioviaje"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setOperador(rs.getInt("operador"));
            o.setMotivo(rs.getString("motivo"));
            o.setIdcausa(rs.getInt("idcausa"));
            o.setObservacion(rs.getString("observacion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonalsolicita(rs.getInt("idpersonalsolicita"));
            o.setIdoficinasolicita(rs.getString("idoficinasolicita"));
        }
        else return null;
        return o;
    }
    
    /**
     * Reads this table's twelve columns from the current row, using labels of the form
     * alias.column. It then recurses into the next join's dao, passing the advanced index and the
     * same iterator. The ModelMap is created by the last dao in the chain, and each caller adds
     * its own model on the way back, so the result holds every model from this join onward.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Detalleautorizacionviajes o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // When called from a previous dao, the alias comes from the join that dao consumed.
            // When called first, it comes from the next entry of the iterator.
            if(actual != null) alias = actual.getAlias();
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detalleautorizacionviajes();
            o.setIdpersonalautoriza(rs.getInt(alias + ".idpersonalautoriza"));
            // index counts the columns consumed. Starting from 1, after these twelve reads it is
            // 13, the position where the next join's columns are expected to begin.
            index++;
            o.setFolioviaje(rs.getString(alias + ".folioviaje"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setOperador(rs.getInt(alias + ".operador"));
            index++;
            o.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            o.setIdcausa(rs.getInt(alias + ".idcausa"));
            index++;
            o.setObservacion(rs.getString(alias + ".observacion"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonalsolicita(rs.getInt(alias + ".idpersonalsolicita"));
            index++;
            o.setIdoficinasolicita(rs.getString(alias + ".idoficinasolicita"));
            index++;
            // The next join's dao continues reading the same row and collects this model
            if(join.hasNext())
            {
                Join j = join.next();
                // Each join after the first must name its dao class, because that dao reads its
                // own columns. A missing class stops the whole row with a RuntimeException.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                @SuppressWarnings("rawtypes")
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap<>());
            // Models are keyed by alias, so two joins with the same alias would overwrite each
            // other in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed
    private String getShortUpdate(Detalleautorizacionviajes before, Detalleautorizacionviajes after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detalleautorizacionviajes SET ";
        
        // Primitive int fields are compared with !=. String fields use Objects.equals so that two
        // nulls count as equal.
        if(before.getIdpersonalautoriza() != after.getIdpersonalautoriza())
        {
            temp += "idpersonalautoriza = ?, ";
            lista.add(after.getIdpersonalautoriza());
        }
        if(!Objects.equals(before.getFolioviaje(), after.getFolioviaje()))
        {
            temp += "folioviaje = ?, ";
            lista.add(after.getFolioviaje());
        }
        if(before.getIdunidad() != after.getIdunidad())
        {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad())
        {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getOperador() != after.getOperador())
        {
            temp += "operador = ?, ";
            lista.add(after.getOperador());
        }
        if(!Objects.equals(before.getMotivo(), after.getMotivo()))
        {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if(before.getIdcausa() != after.getIdcausa())
        {
            temp += "idcausa = ?, ";
            lista.add(after.getIdcausa());
        }
        if(!Objects.equals(before.getObservacion(), after.getObservacion()))
        {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // The first branch covers a non-null stored date that differs. The second covers exactly
        // one side being null. When both are null, neither branch runs and no change is recorded.
        if((before.getFecha() != null && !before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if((before.getHora() != null && !before.getHora().equals(after.getHora())))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if(before.getIdpersonalsolicita() != after.getIdpersonalsolicita())
        {
            temp += "idpersonalsolicita = ?, ";
            lista.add(after.getIdpersonalsolicita());
        }
        if(!Objects.equals(before.getIdoficinasolicita(), after.getIdoficinasolicita()))
        {
            temp += "idoficinasolicita = ?, ";
            lista.add(after.getIdoficinasolicita());
        }
        
        // If any column was added, the trailing ", " is cut off and the key WHERE is appended.
        // Example: only motivo changed from "A" to "B" gives SET motivo = ? WHERE folioviaje = ?
        // AND fecha = ? AND hora = ?, with values ["B", folio, fecha, hora].
        if(!temp.equals("UPDATE talones.detalleautorizacionviajes SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp +=  " WHERE folioviaje = ? AND fecha = ? AND hora = ?";
            
            // The key values are taken from the new model and added after the changed values,
            // matching the order of the ? marks in the text.
            lista.add(after.getFolioviaje());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else return "";
    }
}
