/*
 * Moves rows of the personal.antidoping table to Antidoping objects and back through plain JDBC.
 * Each public method gets its own connection from the injected Persistencia, using the injected
 * server name, and closes it in a finally block. Writes bind the fourteen data columns in one
 * fixed order, which the INSERT and UPDATE statements share; on update the id is added last. Reads
 * rebuild entities by column name, or, for joins, fill a ModelMap by handing the same row from DAO
 * to DAO along the join list. Most methods store their rendered SQL in lastQuery, which the log
 * uses on failure. Errors are not thrown: SQL failures come back as -1 or null.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Antidoping;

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
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao so that another DAO in a join chain can pass this one the same ResultSet
 * through getMapFromRS.
 */
public class AntidopingDao implements GenericDao<Antidoping>
{
    /**
     * Connection source. connect is called once per operation, and that connection is closed when
     * the operation ends.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, bound by Guice through the Named("Server13") annotation
     * on the constructor.
     */
    protected String server;
    /**
     * SQL text of the most recent operation with parameters filled in. Each call resets it to an
     * empty string first. It is a plain instance field, so calls on one shared instance overwrite
     * each other's value.
     */
    protected String lastQuery = "";

    @Inject
    public AntidopingDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After a successful edit this holds the short diff UPDATE from getShortUpdate, or an empty
     * string when no field changed, rather than the full UPDATE that was run.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Inserts a new row and returns the key read back through getGeneratedKeys. If the driver
     * yields no key it returns the executeUpdate count, and on SQLException it returns -1.
     */
    @Override
    public long create(Antidoping o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Binding order must match the table's column order, because INSERT has no column
            // list: these fourteen values fill the placeholders after the leading null.
            int i =1;
            pp.setInt(i++, o.getIdpersonal_1());
            pp.setInt(i++, o.getEdad());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdpersonal_2());
            // Nullable java.util.Date values are converted to java.sql.Date or java.sql.Time. A
            // null value is passed on to PreparedParams as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setDate(i++, o.getFecha_elaboracion() != null ? new java.sql.Date(o.getFecha_elaboracion().getTime()) : null);
            pp.setDate(i++, o.getFecha_prox_antidoping() != null ? new java.sql.Date(o.getFecha_prox_antidoping().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal_doctor());
            pp.setInt(i++, o.getEstatus_impresion());
            pp.setInt(i++, o.getEstatus_antidoping());
            pp.setInt(i++, o.getPuesto());
            pp.setString(i++, o.getObservaciones());

            // Rendered before execution, so a failing statement is logged with its actual values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the row count, which is 1 for this single-row insert, and is replaced by
            // the generated key when the driver returns one.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            {
                key = rs.getLong(1);
            }
            return key;
        }
        catch (SQLException ex)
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
     * Overwrites all fourteen data columns of the row whose idantidoping matches obj. It loads the
     * stored row first, so a missing row gives -1 without running an UPDATE. Otherwise it returns
     * the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Antidoping obj)
    {
        lastQuery = "";
        // find opens and closes its own connection before this method opens a second one. It also
        // resets lastQuery, which is set again below.
        Antidoping original = find(obj);
        if (original != null)
        {
            Antidoping o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;

                // Same fourteen values in the same order as create, matching the SET list of
                // UPDATE.
                pp.setInt(i++, o.getIdpersonal_1());
                pp.setInt(i++, o.getEdad());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdpersonal_2());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setDate(i++, o.getFecha_elaboracion() != null ? new java.sql.Date(o.getFecha_elaboracion().getTime()) : null);
                pp.setDate(i++, o.getFecha_prox_antidoping() != null ? new java.sql.Date(o.getFecha_prox_antidoping().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal_doctor());
                pp.setInt(i++, o.getEstatus_impresion());
                pp.setInt(i++, o.getEstatus_antidoping());
                pp.setInt(i++, o.getPuesto());
                pp.setString(i++, o.getObservaciones());
                // The id goes fifteenth because it fills the WHERE placeholder at the end of
                // UPDATE.
                pp.setInt(i++, o.getIdantidoping());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // Once the statement has run, the logged text is replaced by a diff of the stored
                // row against the new values.
                if (key >= 0)
                {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex)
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
        else
        {
            return -1;
        }
    }

    /**
     * Deletes by idantidoping only; all other fields of o are ignored. Returns the number of rows
     * deleted (0 when no row has that id), or -1 on SQLException.
     */
    @Override
    public int remove(Antidoping o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;

            pp.setInt(i++, o.getIdantidoping());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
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
     * Looks up the row by o's idantidoping, ignoring its other fields, and returns a new entity
     * built from that row. Returns null when no row matches or on SQLException. The argument
     * object is left untouched; only the local variable is reassigned.
     */
    @Override
    public Antidoping find(Antidoping o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp= new PreparedParams(ps);
            int i =1;

            pp.setInt(i++, o.getIdantidoping());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next())
            {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex)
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
     * Runs the SELECT text that jb renders, filtered by cb if one is given, and turns each row
     * into a ModelMap keyed by join alias. A null jb gives an empty list. Any exception, including
     * a failure to build a joined DAO, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Sin join no hay consulta que armar
        if (jb == null)
        {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        // Inicializacion de variables
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // Seleccionando el query correcto en caso de ser nulo el criteria
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                // When cb has values, its prepared criteria goes after " WHERE ". When it has
                // none, the criteria text is appended as it is, so that text must supply its own
                // spacing and clause keywords.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
 
            // Payload con los parametros
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound in list order, so the placeholders in
                        // getPreparedCriteria must appear in the same order.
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

            // Ejecucion del query
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Each row gets a fresh iterator over the join list, starting at column index 1.
                // The first join's alias is therefore the one used for this DAO's own columns.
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
     * Same query assembly as the join variant, but based on FIND_BY_BASE, with each row mapped to
     * an Antidoping by bare column name. Returns null on SQLException and an empty list when no
     * row matches.
     */
    @Override
    public List<Antidoping> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        
        // Inicializacion de variables
        Antidoping o = null;
        List<Antidoping> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try
        {
            // Seleccionando el query correcto en caso de ser nulo el criteria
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
 
            // Payload con los parametros
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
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

            // Ejecucion del query
            rs = ps.executeQuery();
            while (rs.next())
            {
                // Columns are read by unqualified name, so this mapping fits the SELECT * result
                // of this table, not a joined result.
                o = getEntityFromRS(rs);
                if(o != null)
                {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex)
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
     * A null criteria makes findBy run FIND_BY_BASE with nothing appended, so every row of the
     * table is returned.
     */
    @Override
    public List<Antidoping> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs query, which must return a number in the first column of its first row, with the same
     * criteria handling as findBy. Returns 0 if no row comes back and -1 on SQLException.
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
            
            return rows;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Counts rows of personal.antidoping that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb)
    {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        return this.getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's. lastQuery is left unchanged, so a
     * failure is logged with the literal SQL text.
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
     * Maps the current row by column name; the caller must already have moved rs forward with
     * next. A null rs gives null. Under JDBC, getInt returns 0 for SQL NULL, so NULL integer
     * columns come back as 0.
     */
    @Override
    public Antidoping getEntityFromRS(ResultSet rs) throws SQLException
    {
        Antidoping o = null;
        if (rs != null)
        {
            o = new Antidoping();

            o.setIdantidoping(rs.getInt("idantidoping"));

            o.setIdpersonal_1(rs.getInt("idpersonal_1"));

            o.setEdad(rs.getInt("edad"));

            o.setUnidad(rs.getInt("unidad"));

            o.setNoeconomico(rs.getString("noeconomico"));

            o.setIdpersonal_2(rs.getInt("idpersonal_2"));

            o.setFecha(rs.getDate("fecha"));

            o.setHora(rs.getTime("hora"));

            o.setFecha_elaboracion(rs.getDate("fecha_elaboracion"));

            o.setFecha_prox_antidoping(rs.getDate("fecha_prox_antidoping"));

            o.setIdpersonal_doctor(rs.getInt("idpersonal_doctor"));

            o.setEstatus_impresion(rs.getInt("estatus_impresion"));

            o.setEstatus_antidoping(rs.getInt("estatus_antidoping"));

            o.setPuesto(rs.getInt("puesto"));

            o.setObservaciones(rs.getString("observaciones"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from alias-qualified column labels, then lets the next join's DAO
     * handle the same row. The last DAO in the chain creates the ModelMap, and each DAO adds its
     * model as the calls return. Example with joins [a: this DAO, b: another]: actual is null, so
     * a is taken; fifteen reads move index from 1 to 16; b's DAO is called with index 16, finds no
     * further join, creates the map and adds b; then a is added here. Returns null if rs or join
     * is null.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Antidoping o = null;

        if (rs != null && join != null)
        {
            String alias = null;

            // When a previous DAO in the chain calls this method, actual is the join it already
            // took from the iterator, so the iterator must not be advanced again here.
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Antidoping();

            o.setIdantidoping(rs.getInt(alias + ".idantidoping"));
            // index counts the fifteen columns used and is passed to the next DAO; the reads here
            // use labels, not index.
            index++;

            o.setIdpersonal_1(rs.getInt(alias + ".idpersonal_1"));
            index++;

            o.setEdad(rs.getInt(alias + ".edad"));
            index++;

            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;

            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;

            o.setIdpersonal_2(rs.getInt(alias + ".idpersonal_2"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            o.setFecha_elaboracion(rs.getDate(alias + ".fecha_elaboracion"));
            index++;

            o.setFecha_prox_antidoping(rs.getDate(alias + ".fecha_prox_antidoping"));
            index++;

            o.setIdpersonal_doctor(rs.getInt(alias + ".idpersonal_doctor"));
            index++;

            o.setEstatus_impresion(rs.getInt(alias + ".estatus_impresion"));
            index++;

            o.setEstatus_antidoping(rs.getInt(alias + ".estatus_antidoping"));
            index++;

            o.setPuesto(rs.getInt(alias + ".puesto"));
            index++;

            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;

            if (join.hasNext())
            {
                Join j = join.next();
                // The join must name a DAO class for Guice to build. Without one, the chain stops
                // with a RuntimeException, which findBy catches and logs before returning null.
                if (j.getDao() == null)
                {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The shared injector from InjectorContainer supplies the DAO for the joined
                // table.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                Map<String, Object> m = new HashMap<>();
                mc = new ModelMap(m);
            }
            // Added after the recursive call returns, so entities go into the map from the last
            // join back to the first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for logging only, an UPDATE listing just the columns whose values differ between
     * before and after, with the values filled in by DBUtils. Returns an empty string when nothing
     * differs. Example: if only edad changed from 30 to 31, temp becomes "UPDATE
     * personal.antidoping SET edad = ?, ", the trailing ", " is cut, " WHERE idantidoping = ?" is
     * added, and lista is [31, id].
     */
    private String getShortUpdate(Antidoping before, Antidoping after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = UPDATE_BASE;

        if(before.getIdantidoping() != after.getIdantidoping())
        {
            temp += UPDATE_IDANTIDOPING;
            lista.add(after.getIdantidoping());
        }

        if(before.getIdpersonal_1() != after.getIdpersonal_1())
        {
            temp += UPDATE_IDPERSONAL_1;
            lista.add(after.getIdpersonal_1());
        }

        if(before.getEdad() != after.getEdad())
        {
            temp += UPDATE_EDAD;
            lista.add(after.getEdad());
        }

        if(before.getUnidad() != after.getUnidad())
        {
            temp += UPDATE_UNIDAD;
            lista.add(after.getUnidad());
        }

        // Objects.equals treats two nulls as equal and a null against a value as a change.
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico()))
        {
            temp += UPDATE_NOECONOMICO;
            lista.add(after.getNoeconomico());
        }

        if(before.getIdpersonal_2() != after.getIdpersonal_2())
        {
            temp += UPDATE_IDPERSONAL_2;
            lista.add(after.getIdpersonal_2());
        }

        // Two checks per date or time field. The first uses equals when before is non-null, so it
        // also catches a value changing to null. The second catches null changing to a value. Two
        // nulls match neither branch, so the field is left out.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += UPDATE_FECHA;
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += UPDATE_FECHA;
            lista.add(after.getFecha());
        }

        if (before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += UPDATE_HORA;
            lista.add(after.getHora());
        }
        else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))
        {
            temp += UPDATE_HORA;
            lista.add(after.getHora());
        }

        if (before.getFecha_elaboracion() != null && !before.getFecha_elaboracion().equals(after.getFecha_elaboracion()))
        {
            temp += UPDATE_FECHA_ELABORACION;
            lista.add(after.getFecha_elaboracion());
        }
        else if (before.getFecha_elaboracion() != after.getFecha_elaboracion() && (before.getFecha_elaboracion() == null || after.getFecha_elaboracion() == null))
        {
            temp += UPDATE_FECHA_ELABORACION;
            lista.add(after.getFecha_elaboracion());
        }

        if (before.getFecha_prox_antidoping() != null && !before.getFecha_prox_antidoping().equals(after.getFecha_prox_antidoping()))
        {
            temp += UPDATE_FECHA_PROX_ANTIDOPING;
            lista.add(after.getFecha_prox_antidoping());
        }
        else if (before.getFecha_prox_antidoping() != after.getFecha_prox_antidoping() && (before.getFecha_prox_antidoping() == null || after.getFecha_prox_antidoping() == null))
        {
            temp += UPDATE_FECHA_PROX_ANTIDOPING;
            lista.add(after.getFecha_prox_antidoping());
        }

        if(before.getIdpersonal_doctor() != after.getIdpersonal_doctor())
        {
            temp += UPDATE_IDPERSONAL_DOCTOR;
            lista.add(after.getIdpersonal_doctor());
        }

        if(before.getEstatus_impresion() != after.getEstatus_impresion())
        {
            temp += UPDATE_ESTATUS_IMPRESION;
            lista.add(after.getEstatus_impresion());
        }

        if(before.getEstatus_antidoping() != after.getEstatus_antidoping())
        {
            temp += UPDATE_ESTATUS_ANTIDOPING;
            lista.add(after.getEstatus_antidoping());
        }

        if(before.getPuesto() != after.getPuesto())
        {
            temp += UPDATE_PUESTO;
            lista.add(after.getPuesto());
        }

        if (!Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp += UPDATE_OBSERVACIONES;
            lista.add(after.getObservaciones());
        }

        // Any added assignment makes temp differ from UPDATE_BASE. The substring drops the last
        // fragment's trailing ", ", and the id is appended last to fill UPDATE_WHERE's
        // placeholder.
        if(!temp.equals(UPDATE_BASE))
        {
            temp = temp.substring(0,temp.length()-2);
            temp+= UPDATE_WHERE;
            lista.add(after.getIdantidoping());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }

    /**
     * Criteria are appended right after the table name, so a WHERE clause applies directly to this
     * count.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.antidoping";

    /**
     * Base for findBy and FIND_BY_ID. getEntityFromRS relies on * returning every named column.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.antidoping";

    private static final String FIND_BY_ID =  FIND_BY_BASE + " WHERE idantidoping = ? ";

    /**
     * No column list: the leading null fills the first column, and the fourteen placeholders take
     * values in the order create binds them.
     */
    private static final String INSERT = "INSERT INTO personal.antidoping VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM personal.antidoping WHERE idantidoping = ? ";

    /**
     * Fifteen placeholders: the fourteen data columns in create's order, then the id for WHERE.
     * This statement is the one executed; the fragments below only build the logged diff.
     */
    private static final String UPDATE = "UPDATE personal.antidoping SET idpersonal_1 = ?, edad = ?, unidad = ?, noeconomico = ?, "
                                        + "idpersonal_2 = ?, fecha = ?, hora = ?, fecha_elaboracion = ?, fecha_prox_antidoping = ?, "
                                        + "idpersonal_doctor = ?, estatus_impresion = ?, estatus_antidoping = ?, puesto = ?, "
                                        + "observaciones = ? WHERE idantidoping = ?";

    /**
     * Prefix for getShortUpdate. Each fragment below ends in ", ", which is trimmed before
     * UPDATE_WHERE is added.
     */
    private static final String UPDATE_BASE = "UPDATE personal.antidoping SET ";

    private static final String UPDATE_WHERE = " WHERE idantidoping = ?";

    /**
     * Added to the diff only when the two compared objects carry different ids.
     */
    private static final String UPDATE_IDANTIDOPING = "idantidoping = ?, ";

    private static final String UPDATE_IDPERSONAL_1 = "idpersonal_1 = ?, ";

    private static final String UPDATE_EDAD = "edad = ?, ";

    private static final String UPDATE_UNIDAD = "unidad = ?, ";

    private static final String UPDATE_NOECONOMICO = "noeconomico = ?, ";

    private static final String UPDATE_IDPERSONAL_2 = "idpersonal_2 = ?, ";

    private static final String UPDATE_FECHA = "fecha = ?, ";

    private static final String UPDATE_HORA = "hora = ?, ";

    private static final String UPDATE_FECHA_ELABORACION = "fecha_elaboracion = ?, ";

    private static final String UPDATE_FECHA_PROX_ANTIDOPING = "fecha_prox_antidoping = ?, ";

    private static final String UPDATE_IDPERSONAL_DOCTOR = "idpersonal_doctor = ?, ";

    private static final String UPDATE_ESTATUS_IMPRESION = "estatus_impresion = ?, ";

    private static final String UPDATE_ESTATUS_ANTIDOPING = "estatus_antidoping = ?, ";

    private static final String UPDATE_PUESTO = "puesto = ?, ";

    private static final String UPDATE_OBSERVACIONES = "observaciones = ?, ";

}
