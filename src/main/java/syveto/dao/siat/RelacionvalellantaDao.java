/*
 * Maps rows of the siat.relacionvalellanta table to Relacionvalellanta objects and back over plain
 * JDBC, with each row identified by the pair idvale and idllanta. Every database operation opens
 * its own connection from the injected Persistencia for the configured server, binds parameters in
 * column order, runs one statement and closes everything in a finally block. Before a statement
 * runs, a rendered copy of it with its values is stored in lastQuery, which the catch blocks log
 * and callers read through getLastQuery. Errors are logged and turned into -1 or null instead of
 * being thrown. edit depends on find to read the stored row first, and getMapFromRS hands the same
 * row on to other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Relacionvalellanta;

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

/**
 * Holds per-call state in lastQuery, shared by every method of an instance, so its value reflects
 * only the most recent operation run on that instance.
 */
public class RelacionvalellantaDao implements GenericDao<Relacionvalellanta>
{

    /**
     * Supplies a new connection for each call; every method closes the connection it received
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect on every call, fixed at construction.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement, set before execution so a failing statement can still
     * be logged with its bound values.
     */
    protected String lastQuery;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.relacionvalellanta";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.relacionvalellanta";
    private static final String FIND_BY_ID = "SELECT * FROM siat.relacionvalellanta WHERE idvale = ? AND idllanta = ? ";
    /**
     * The 16 placeholders are positional, so the setter order in create must follow the table's
     * column order exactly.
     */
    private static final String INSERT = "INSERT INTO siat.relacionvalellanta VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.relacionvalellanta WHERE idvale = ? AND idllanta = ? ";
    /**
     * Sets the 14 non-key columns and binds the two key columns last; edit binds its parameters in
     * this same order.
     */
    private static final String UPDATE = "UPDATE siat.relacionvalellanta SET folio = ?, unidad = ?, idtipounidad = ?, idoperador = ?, idoficina = ?, importe = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, ordenservicio = ?, anio = ?, observaciones = ?, unidadr = ? WHERE idvale = ? AND idllanta = ?";


    /**
     * Guice supplies the server name through the binding named Server205; lastQuery starts empty
     * so getLastQuery never returns null before the first call.
     */
    @Inject
    public RelacionvalellantaDao(Persistencia persistencia, @Named("Server205") String server)
    {
        this.lastQuery = "";
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the shortened update listing only changed columns, or an
     * empty string when nothing changed.
     */
    public String getLastQuery()
    {
        return this.lastQuery;
    }

    /**
     * Returns the row count reported by executeUpdate, normally 1, rather than a generated key;
     * returns -1 when the insert raises SQLException.
     */
    @Override
    public long create(Relacionvalellanta o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i advances after every bind, so the 7th value bound is idllanta, matching its
            // position among the table's columns.
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdllanta());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date keeping its milliseconds; a null date
            // is bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null );
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null );
            pp.setInt(i++, o.getOrdenservicio());
            pp.setString(i++, o.getAnio());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getUnidadr());
            // Rendering happens before execution so the catch block can log the exact statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(this.INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Returns the updated row count, or -1 when no row exists for the keys or the update raises
     * SQLException; the stored row is read first so the logged query can show only what changed.
     */
    @Override
    public int edit(Relacionvalellanta obj)
    {
        this.lastQuery = "";
        // find reads only the idvale and idllanta of obj, and it resets lastQuery, which the lines
        // below overwrite.
        Relacionvalellanta original = this.find(obj);
        if (original != null)
        {
            Relacionvalellanta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                // Binds the 14 SET values first and the two key columns last, matching the
                // placeholder order of UPDATE.
                PreparedParams pp = new PreparedParams(ps);int i = 1;
            pp.setString(i++, o.getFolio());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador());
            pp.setString(i++, o.getIdoficina());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null );
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null );
            pp.setInt(i++, o.getOrdenservicio());
            pp.setString(i++, o.getAnio());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getUnidadr());
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getIdllanta());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(this.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so after any completed update,
                // including one that matched 0 rows because the row vanished after find, lastQuery
                // is replaced by the diff between the stored row and obj.
                if (key >= 0)
                {
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached both when find returned null and after an SQLException was logged.
        return -1;
    }

    /**
     * Deletes by the composite key and returns the number of rows removed, 0 when none matched, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Relacionvalellanta o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdvale());
                pp.setInt(i++, o.getIdllanta());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Only the two key fields of o are read; the result is a new object built from the row, and o
     * itself is not changed.
     */
    @Override
    public Relacionvalellanta find(Relacionvalellanta o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getIdllanta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row gives null, the same value returned after an SQLException.
            if (!rs.next())
            {
                return null;
            }
            o = this.getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Runs the join query text from jb, optionally narrowed by cb, and maps each row into a
     * ModelMap holding one model per join alias; a null jb yields an empty list without touching
     * the database.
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
            // A null cb runs the join text unchanged; a non-empty values list adds " WHERE "
            // before the criteria; otherwise the criteria text is appended directly, so it must
            // bring its own keyword and spacing.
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
            // Placeholders are bound in the iteration order of the values list, so criteria text
            // and values must follow the same order.
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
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
            else
            {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row restarts at index 1 with a fresh iterator over the join list, so the
                // first join's alias names this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Same clause assembly as the join variant but over FIND_BY_BASE; a null cb selects every row,
     * no rows give an empty list and SQLException gives null.
     */
    @Override
    public List<Relacionvalellanta> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Relacionvalellanta o = null;
        List<Relacionvalellanta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // Example: values [7] with criteria "idvale = ?" runs "SELECT * FROM
            // siat.relacionvalellanta WHERE idvale = ?" with 7 bound to the only placeholder.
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            }
            else
            {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next())
            {
                o = this.getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Passing null makes findBy run FIND_BY_BASE with no clause.
     */
    @Override
    public List<Relacionvalellanta> findAll()
    {
        return this.findBy(null);
    }

    /**
     * query must return the count in its first column; the WHERE assembly matches findBy, the
     * result is 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }

            }
            else
            {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            // Reads only the first row, so a query grouped into several rows yields the count of
            // the first group alone.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
     * Counts the rows of this table matching cb through GET_COUNT.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return this.getCount(cb, this.GET_COUNT);
    }

    /**
     * A null builder counts the whole table.
     */
    @Override
    public int getCount()
    {
        return this.getCount(null);
    }

    /**
     * Returns the database server's clock as a Timestamp, a subclass of java.util.Date, or null
     * when no row comes back or an SQLException occurs.
     */
    @Override
    public java.util.Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try
        {
            // This is the only method that leaves lastQuery untouched; its log call passes the
            // literal query instead.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex)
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
     * Reads the current row by unqualified column names, so the caller must already have moved rs
     * onto a row with next(); a null rs gives null.
     */
    @Override
    public Relacionvalellanta getEntityFromRS(ResultSet rs) throws SQLException
    {
        Relacionvalellanta o = null;
        if (rs != null)
        {
            o = new Relacionvalellanta();
            // getInt and getDouble return 0 for SQL NULL, so a null column and a stored zero look
            // the same on the model.
            o.setIdvale(rs.getInt("idvale"));
            o.setFolio(rs.getString("folio"));
            o.setUnidad(rs.getInt("unidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setImporte(rs.getDouble("importe"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setOrdenservicio(rs.getInt("ordenservicio"));
            o.setAnio(rs.getString("anio"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setUnidadr(rs.getInt("unidadr"));

            return o;
        }
        return null;
    }

    /**
     * Maps the current row for this table under a join alias, then hands the same row, iterator
     * and advanced index to the DAO of the next join, so that one ModelMap collects a model for
     * every alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Relacionvalellanta o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            // When another DAO called in, actual already carries this table's join; otherwise the
            // next join is taken from the iterator, which moves it forward for every DAO after
            // this one.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Relacionvalellanta();
            // Columns are read by alias-qualified labels, so the join query must expose names such
            // as alias.idvale.
            o.setIdvale(rs.getInt( alias + ".idvale"));
            // index is not used for any read here; it counts the 16 columns and is passed on, so a
            // call starting at 1 hands 17 to the next DAO.
            index++;
            o.setFolio(rs.getString( alias + ".folio"));
            index++;
            o.setUnidad(rs.getInt( alias + ".unidad"));
            index++;
            o.setIdtipounidad(rs.getInt( alias + ".idtipounidad"));
            index++;
            o.setIdoperador(rs.getInt( alias + ".idoperador"));
            index++;
            o.setIdoficina(rs.getString( alias + ".idoficina"));
            index++;
            o.setIdllanta(rs.getInt( alias + ".idllanta"));
            index++;
            o.setImporte(rs.getDouble( alias + ".importe"));
            index++;
            o.setEstatus(rs.getInt( alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt( alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate( alias + ".fecha"));
            index++;
            o.setHora(rs.getTime( alias + ".hora"));
            index++;
            o.setOrdenservicio(rs.getInt( alias + ".ordenservicio"));
            index++;
            o.setAnio(rs.getString( alias + ".anio"));
            index++;
            o.setObservaciones(rs.getString( alias + ".observaciones"));
            index++;
            o.setUnidadr(rs.getInt( alias + ".unidadr"));
            index++;
            // Example: with joins [a, b], the top call takes a from the iterator and reads a.*,
            // then b's DAO receives b as actual with the iterator now empty, so it creates the map
            // and the chain unwinds.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // Thrown when the JoinBuilder left a join without a DAO class, which would
                    // leave the injector nothing to build.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is built through the Guice injector, so it receives
                // its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so the single map built by the
            // last DAO collects every alias on the way back.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE statement for logging that lists only the columns whose values differ,
     * bound to the values of after and rendered through DBUtils.
     */
    private String getShortUpdate(Relacionvalellanta before, Relacionvalellanta after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.relacionvalellanta SET ";
        // Integer fields are compared with !=, and importe, a double, is also compared exactly, so
        // any difference at all lists the column.
        if (before.getIdvale()!= after.getIdvale())
        {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        // equals is called on the before value, so before's folio, idoficina, anio and
        // observaciones must be non-null when this method runs.
        if (!before.getFolio().equals(after.getFolio()))
        {
            temp += "folio = ?, ";
            lista.add(after.getFolio());
        }
        if (before.getUnidad()!= after.getUnidad())
        {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (before.getIdtipounidad()!= after.getIdtipounidad())
        {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador()!= after.getIdoperador())
        {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdllanta()!= after.getIdllanta())
        {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getImporte()!= after.getImporte())
        {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getEstatus()!= after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!= after.getIdpersonal())
        {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs, including a null after; the
        // second covers a null before with a non-null after; when both are null the column is left
        // out.
        if (before.getFecha()!=null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && ( before.getFecha()==null || after.getFecha()==null ))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same two-branch null handling as fecha, applied to hora.
        if (before.getHora()!=null && !before.getHora().equals(after.getHora()))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        else if (before.getHora() != after.getHora() && ( before.getHora()==null || after.getHora()==null ))
        {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getOrdenservicio()!= after.getOrdenservicio())
        {
            temp += "ordenservicio = ?, ";
            lista.add(after.getOrdenservicio());
        }
        if (!before.getAnio().equals(after.getAnio()))
        {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (!before.getObservaciones().equals(after.getObservaciones()))
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getUnidadr()!= after.getUnidadr())
        {
            temp += "unidadr = ?, ";
            lista.add(after.getUnidadr());
        }
        // Example: if only estatus changed from 1 to 2, the trailing ", " is cut and the result is
        // "UPDATE siat.relacionvalellanta SET estatus = ? WHERE idvale = ? AND idllanta = ?" bound
        // to [2, idvale, idllanta].
        if(!temp.equals("UPDATE siat.relacionvalellanta SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale = ? AND idllanta = ?";
            // The key values come from after, in the same order as the WHERE placeholders.
            lista.add(after.getIdvale());
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means no column changed, and edit then leaves lastQuery empty.
        return "";
    }

}
