/*
 * Maps rows of the talones.reporteviajesdias table, keyed by the pair fecha and idreporte, to
 * Reporteviajesdias objects and back through plain JDBC. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server. It binds parameters through
 * PreparedParams or setObject, and closes statement, result set and connection in a finally block.
 * Reads pass through getEntityFromRS for plain table queries and through getMapFromRS for join
 * queries, where decoding recurses into the DAO of each following join. Most operations record the
 * rendered SQL in lastQuery, log it on failure and report errors as -1 or null instead of
 * throwing.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteviajesdias;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for Reporteviajesdias; an instance keeps no connection
 * between calls, only the server name and the text of the last statement.
 */
public class ReporteviajesdiasDao implements GenericDao<Reporteviajesdias>
{
    /**
     * Source of JDBC connections; connect(server) is called once per operation, and DBUtils closes
     * that connection in the method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the name Server23 and passed unchanged to every connect call, so
     * one instance always works against a single server.
     */
    protected String server;
    /**
     * Rendered text of the latest statement with its values filled in. Each SQL-running method
     * except getCurrentDate resets it to an empty string first, so a failure before binding is
     * logged with an empty query.
     */
    protected String lastQuery = "";
    /**
     * Counting statement used by the one-argument getCount; criteria text is appended directly
     * after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteviajesdias";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteviajesdias";
    /**
     * Reads one row by the composite key, fecha first and idreporte second; find and remove bind
     * the two values in this same order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteviajesdias WHERE fecha = ? AND idreporte = ? ";
    /**
     * There is no column list, so the 34 placeholders follow the table's own column order, and
     * create must bind its values in exactly that order, starting with the two key columns.
     */
    private static final String INSERT = "INSERT INTO talones.reporteviajesdias VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteviajesdias WHERE fecha = ? AND idreporte = ? ";
    /**
     * Sets the 32 non-key columns and matches on the key, so edit never changes fecha or
     * idreporte; the two key values are bound last, at positions 33 and 34.
     */
    private static final String UPDATE = "UPDATE talones.reporteviajesdias SET numerocircuito = ?, serie = ?, horariosalida = ?, toalrecoleccion = ?, totalmaniobras = ?, totalcdp = ?, totalflete = ?, totalreal = ?, totaldocumentado = ?, observaciones = ?, talonesdistribucion = ?, totalseguro = ?, totalcapufe = ?, totalentrega = ?, totalferry = ?, totaldescuento = ?, totalolrvc = ?, totalimporteotros = ?, totalgps = ?, totalsubtotal = ?, totaliva = ?, totalretenciones = ?, totalotraslineas = ?, totalocurre = ?, promedioventa = ?, totalotrosorigen = ?, totalotrosdestino = ?, totalguiasrecoleccion = ?, totalconexion = ?, talonesocurre = ?, talonesconexion = ?, totaldistribucion = ? WHERE fecha = ? AND idreporte = ?";

    @Inject
    public ReporteviajesdiasDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the most recent operation on this instance; read it right after
     * the call of interest, since the next call replaces it.
     */
    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Reporteviajesdias o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect runs before the try block, so anything it throws escapes this method instead of
        // producing -1.
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Positions are counted with i++, so each setter fills the next placeholder; inserting
            // or removing a setter shifts every later value onto the wrong column.
            int i = 1;
            // When fecha is null, null is handed to PreparedParams. Otherwise the java.util.Date
            // is copied into a java.sql.Date from its millisecond value.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getNumerocircuito());
            pp.setString(i++, o.getSerie());
            pp.setString(i++, o.getHorariosalida());
            pp.setDouble(i++, o.getToalrecoleccion());
            pp.setDouble(i++, o.getTotalmaniobras());
            pp.setDouble(i++, o.getTotalcdp());
            pp.setDouble(i++, o.getTotalflete());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotaldocumentado());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getTalonesdistribucion());
            pp.setDouble(i++, o.getTotalseguro());
            pp.setDouble(i++, o.getTotalcapufe());
            pp.setDouble(i++, o.getTotalentrega());
            pp.setDouble(i++, o.getTotalferry());
            pp.setDouble(i++, o.getTotaldescuento());
            pp.setDouble(i++, o.getTotalolrvc());
            pp.setDouble(i++, o.getTotalimporteotros());
            pp.setDouble(i++, o.getTotalgps());
            pp.setDouble(i++, o.getTotalsubtotal());
            pp.setDouble(i++, o.getTotaliva());
            pp.setDouble(i++, o.getTotalretenciones());
            pp.setDouble(i++, o.getTotalotraslineas());
            pp.setDouble(i++, o.getTotalocurre());
            pp.setDouble(i++, o.getPromedioventa());
            pp.setDouble(i++, o.getTotalotrosorigen());
            pp.setDouble(i++, o.getTotalotrosdestino());
            pp.setDouble(i++, o.getTotalguiasrecoleccion());
            pp.setDouble(i++, o.getTotalconexion());
            pp.setInt(i++, o.getTalonesocurre());
            pp.setInt(i++, o.getTalonesconexion());
            pp.setDouble(i++, o.getTotaldistribucion());
            // The text is rendered before execution so that a failing executeUpdate is logged with
            // the exact values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reporteviajesdias obj)
    {
        lastQuery = "";
        // original holds the stored state before the change; getShortUpdate compares it with obj
        // afterwards so the log shows only the columns that differ.
        Reporteviajesdias original = find(obj);
        if (original != null)
        {
            Reporteviajesdias o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getNumerocircuito());
                pp.setString(i++, o.getSerie());
                pp.setString(i++, o.getHorariosalida());
                pp.setDouble(i++, o.getToalrecoleccion());
                pp.setDouble(i++, o.getTotalmaniobras());
                pp.setDouble(i++, o.getTotalcdp());
                pp.setDouble(i++, o.getTotalflete());
                pp.setDouble(i++, o.getTotalreal());
                pp.setDouble(i++, o.getTotaldocumentado());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getTalonesdistribucion());
                pp.setDouble(i++, o.getTotalseguro());
                pp.setDouble(i++, o.getTotalcapufe());
                pp.setDouble(i++, o.getTotalentrega());
                pp.setDouble(i++, o.getTotalferry());
                pp.setDouble(i++, o.getTotaldescuento());
                pp.setDouble(i++, o.getTotalolrvc());
                pp.setDouble(i++, o.getTotalimporteotros());
                pp.setDouble(i++, o.getTotalgps());
                pp.setDouble(i++, o.getTotalsubtotal());
                pp.setDouble(i++, o.getTotaliva());
                pp.setDouble(i++, o.getTotalretenciones());
                pp.setDouble(i++, o.getTotalotraslineas());
                pp.setDouble(i++, o.getTotalocurre());
                pp.setDouble(i++, o.getPromedioventa());
                pp.setDouble(i++, o.getTotalotrosorigen());
                pp.setDouble(i++, o.getTotalotrosdestino());
                pp.setDouble(i++, o.getTotalguiasrecoleccion());
                pp.setDouble(i++, o.getTotalconexion());
                pp.setInt(i++, o.getTalonesocurre());
                pp.setInt(i++, o.getTalonesconexion());
                pp.setDouble(i++, o.getTotaldistribucion());
                // The key values go last because UPDATE places its WHERE markers after the 32 SET
                // markers.
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setInt(i++, o.getIdreporte());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // key is the number of matched rows; executeUpdate reports zero or more, so the
                // check below passes on every run that did not throw.
                int key = ps.executeUpdate();
                // se genera el query simplificado
                if (key >= 0)
                {
                    // lastQuery is replaced by the reduced statement; if no column differs it
                    // becomes an empty string, although the full UPDATE was still executed.
                    lastQuery = getShortUpdate(original, o);
                }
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
        return -1;
    }

    @Override
    public int remove(Reporteviajesdias o)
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
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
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

    @Override
    public Reporteviajesdias find(Reporteviajesdias o)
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
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setInt(i++, o.getIdreporte());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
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
            // Without criteria, the join text is run as it stands and nothing is bound.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else
            {
                // WHERE is inserted only when there are values to bind; with no values, the
                // criteria text is appended directly, so it must then start with its own keyword
                // and spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    // Values are bound with setObject in list order from position 1, so the list
                    // must line up one for one with the markers in getPreparedCriteria; the driver
                    // picks each SQL type from the Java value.
                    for (Object value : cb.getValuesList())
                    {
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
            rs = ps.executeQuery();
            while (rs.next())
            {

                // A fresh iterator over the join list is passed for every row, so each row is
                // decoded from the first join onward. With actual null, that first join supplies
                // the root alias.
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
            // Catching Exception is needed because getMapFromRS also declares reflection
            // exceptions. It also absorbs the RuntimeException raised for a join without a DAO
            // class, so any of these failures returns null.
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
    public List<Reporteviajesdias> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Reporteviajesdias o = null;
        List<Reporteviajesdias> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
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
            rs = ps.executeQuery();
            while (rs.next())
            {
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added to the list.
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

    @Override
    public List<Reporteviajesdias> findAll()
    {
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
            }
            else
            {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                {
                    // For example, with criteria text idreporte = ? and the single value 7, the
                    // statement becomes SELECT COUNT(*) FROM talones.reporteviajesdias WHERE
                    // idreporte = ?, and 7 is bound at position 1.
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                else
                {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object obj : cb.getValuesList())
                    {
                        ps.setObject(i++, obj);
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
            // Only the first column of the first row is read; further rows or columns are ignored.
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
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
            if (rs.next())
            {
                java.util.Date o = rs.getTimestamp(1);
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

    @Override
    public Reporteviajesdias getEntityFromRS(ResultSet rs) throws SQLException
    {
        Reporteviajesdias o = null;
        if (rs != null)
        {
            o = new Reporteviajesdias();
            o.setFecha(rs.getDate("fecha"));
            o.setIdreporte(rs.getInt("idreporte"));
            o.setNumerocircuito(rs.getInt("numerocircuito"));
            o.setSerie(rs.getString("serie"));
            o.setHorariosalida(rs.getString("horariosalida"));
            o.setToalrecoleccion(rs.getDouble("toalrecoleccion"));
            o.setTotalmaniobras(rs.getDouble("totalmaniobras"));
            o.setTotalcdp(rs.getDouble("totalcdp"));
            o.setTotalflete(rs.getDouble("totalflete"));
            o.setTotalreal(rs.getDouble("totalreal"));
            o.setTotaldocumentado(rs.getDouble("totaldocumentado"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setTalonesdistribucion(rs.getInt("talonesdistribucion"));
            o.setTotalseguro(rs.getDouble("totalseguro"));
            o.setTotalcapufe(rs.getDouble("totalcapufe"));
            o.setTotalentrega(rs.getDouble("totalentrega"));
            o.setTotalferry(rs.getDouble("totalferry"));
            o.setTotaldescuento(rs.getDouble("totaldescuento"));
            o.setTotalolrvc(rs.getDouble("totalolrvc"));
            o.setTotalimporteotros(rs.getDouble("totalimporteotros"));
            o.setTotalgps(rs.getDouble("totalgps"));
            o.setTotalsubtotal(rs.getDouble("totalsubtotal"));
            o.setTotaliva(rs.getDouble("totaliva"));
            o.setTotalretenciones(rs.getDouble("totalretenciones"));
            o.setTotalotraslineas(rs.getDouble("totalotraslineas"));
            o.setTotalocurre(rs.getDouble("totalocurre"));
            o.setPromedioventa(rs.getDouble("promedioventa"));
            o.setTotalotrosorigen(rs.getDouble("totalotrosorigen"));
            o.setTotalotrosdestino(rs.getDouble("totalotrosdestino"));
            o.setTotalguiasrecoleccion(rs.getDouble("totalguiasrecoleccion"));
            o.setTotalconexion(rs.getDouble("totalconexion"));
            o.setTalonesocurre(rs.getInt("talonesocurre"));
            o.setTalonesconexion(rs.getInt("talonesconexion"));
            o.setTotaldistribucion(rs.getDouble("totaldistribucion"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Reporteviajesdias o = null;
        if (rs != null && join != null)
        {
            String alias = null;
            if (actual != null)
            {
                alias = actual.getAlias();
            }
            else
            {
                if (join.hasNext())
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Reporteviajesdias();
            o.setFecha(rs.getDate(alias + ".fecha"));
            // index is advanced once per column, 34 times in all, and handed to the next DAO, so a
            // start of 1 reaches the next DAO as 35. The reads here go by label, not by index.
            index++;
            o.setIdreporte(rs.getInt(alias + ".idreporte"));
            index++;
            o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setHorariosalida(rs.getString(alias + ".horariosalida"));
            index++;
            o.setToalrecoleccion(rs.getDouble(alias + ".toalrecoleccion"));
            index++;
            o.setTotalmaniobras(rs.getDouble(alias + ".totalmaniobras"));
            index++;
            o.setTotalcdp(rs.getDouble(alias + ".totalcdp"));
            index++;
            o.setTotalflete(rs.getDouble(alias + ".totalflete"));
            index++;
            o.setTotalreal(rs.getDouble(alias + ".totalreal"));
            index++;
            o.setTotaldocumentado(rs.getDouble(alias + ".totaldocumentado"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setTalonesdistribucion(rs.getInt(alias + ".talonesdistribucion"));
            index++;
            o.setTotalseguro(rs.getDouble(alias + ".totalseguro"));
            index++;
            o.setTotalcapufe(rs.getDouble(alias + ".totalcapufe"));
            index++;
            o.setTotalentrega(rs.getDouble(alias + ".totalentrega"));
            index++;
            o.setTotalferry(rs.getDouble(alias + ".totalferry"));
            index++;
            o.setTotaldescuento(rs.getDouble(alias + ".totaldescuento"));
            index++;
            o.setTotalolrvc(rs.getDouble(alias + ".totalolrvc"));
            index++;
            o.setTotalimporteotros(rs.getDouble(alias + ".totalimporteotros"));
            index++;
            o.setTotalgps(rs.getDouble(alias + ".totalgps"));
            index++;
            o.setTotalsubtotal(rs.getDouble(alias + ".totalsubtotal"));
            index++;
            o.setTotaliva(rs.getDouble(alias + ".totaliva"));
            index++;
            o.setTotalretenciones(rs.getDouble(alias + ".totalretenciones"));
            index++;
            o.setTotalotraslineas(rs.getDouble(alias + ".totalotraslineas"));
            index++;
            o.setTotalocurre(rs.getDouble(alias + ".totalocurre"));
            index++;
            o.setPromedioventa(rs.getDouble(alias + ".promedioventa"));
            index++;
            o.setTotalotrosorigen(rs.getDouble(alias + ".totalotrosorigen"));
            index++;
            o.setTotalotrosdestino(rs.getDouble(alias + ".totalotrosdestino"));
            index++;
            o.setTotalguiasrecoleccion(rs.getDouble(alias + ".totalguiasrecoleccion"));
            index++;
            o.setTotalconexion(rs.getDouble(alias + ".totalconexion"));
            index++;
            o.setTalonesocurre(rs.getInt(alias + ".talonesocurre"));
            index++;
            o.setTalonesconexion(rs.getInt(alias + ".talonesconexion"));
            index++;
            o.setTotaldistribucion(rs.getDouble(alias + ".totaldistribucion"));
            index++;
            // When another join follows, the injector instantiates its DAO class, which is called
            // with the same iterator and that join as actual. That DAO returns the map for the
            // rest of the chain, and this model is then added to it.
            if (join.hasNext())
            {
                Join j = join.next();
                // A join without a DAO class stops decoding with a RuntimeException, which findBy
                // catches and turns into a null result.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last DAO in the chain creates the map, so models are added from the last
                // join back to the first, each under its own alias.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Reporteviajesdias before, Reporteviajesdias after) throws SQLException
    {
        // Builds, for logging only, an UPDATE listing just the columns whose values differ between
        // before and after, each set to the value in after, and renders it with DBUtils; nothing
        // is executed here. It returns an empty string when no column differs.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.reporteviajesdias SET ";
        // When before has a fecha, it is compared with Date.equals, which also counts a null after
        // as a change. The else branch covers before being null while after is not. When both are
        // null the references are equal, so nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else
        {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
            {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Primitive fields are compared with !=, so doubles must differ exactly; for example,
        // 100.0 against 100.00000001 counts as a change.
        if (before.getIdreporte() != after.getIdreporte())
        {
            temp += "idreporte = ?, ";
            lista.add(after.getIdreporte());
        }
        if (before.getNumerocircuito() != after.getNumerocircuito())
        {
            temp += "numerocircuito = ?, ";
            lista.add(after.getNumerocircuito());
        }
        // Strings use Objects.equals, so two nulls count as equal, and null against any text
        // counts as a change.
        if (!Objects.equals(before.getSerie(), after.getSerie()))
        {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (!Objects.equals(before.getHorariosalida(), after.getHorariosalida()))
        {
            temp += "horariosalida = ?, ";
            lista.add(after.getHorariosalida());
        }
        if (before.getToalrecoleccion() != after.getToalrecoleccion())
        {
            temp += "toalrecoleccion = ?, ";
            lista.add(after.getToalrecoleccion());
        }
        if (before.getTotalmaniobras() != after.getTotalmaniobras())
        {
            temp += "totalmaniobras = ?, ";
            lista.add(after.getTotalmaniobras());
        }
        if (before.getTotalcdp() != after.getTotalcdp())
        {
            temp += "totalcdp = ?, ";
            lista.add(after.getTotalcdp());
        }
        if (before.getTotalflete() != after.getTotalflete())
        {
            temp += "totalflete = ?, ";
            lista.add(after.getTotalflete());
        }
        if (before.getTotalreal() != after.getTotalreal())
        {
            temp += "totalreal = ?, ";
            lista.add(after.getTotalreal());
        }
        if (before.getTotaldocumentado() != after.getTotaldocumentado())
        {
            temp += "totaldocumentado = ?, ";
            lista.add(after.getTotaldocumentado());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getTalonesdistribucion() != after.getTalonesdistribucion())
        {
            temp += "talonesdistribucion = ?, ";
            lista.add(after.getTalonesdistribucion());
        }
        if (before.getTotalseguro() != after.getTotalseguro())
        {
            temp += "totalseguro = ?, ";
            lista.add(after.getTotalseguro());
        }
        if (before.getTotalcapufe() != after.getTotalcapufe())
        {
            temp += "totalcapufe = ?, ";
            lista.add(after.getTotalcapufe());
        }
        if (before.getTotalentrega() != after.getTotalentrega())
        {
            temp += "totalentrega = ?, ";
            lista.add(after.getTotalentrega());
        }
        if (before.getTotalferry() != after.getTotalferry())
        {
            temp += "totalferry = ?, ";
            lista.add(after.getTotalferry());
        }
        if (before.getTotaldescuento() != after.getTotaldescuento())
        {
            temp += "totaldescuento = ?, ";
            lista.add(after.getTotaldescuento());
        }
        if (before.getTotalolrvc() != after.getTotalolrvc())
        {
            temp += "totalolrvc = ?, ";
            lista.add(after.getTotalolrvc());
        }
        if (before.getTotalimporteotros() != after.getTotalimporteotros())
        {
            temp += "totalimporteotros = ?, ";
            lista.add(after.getTotalimporteotros());
        }
        if (before.getTotalgps() != after.getTotalgps())
        {
            temp += "totalgps = ?, ";
            lista.add(after.getTotalgps());
        }
        if (before.getTotalsubtotal() != after.getTotalsubtotal())
        {
            temp += "totalsubtotal = ?, ";
            lista.add(after.getTotalsubtotal());
        }
        if (before.getTotaliva() != after.getTotaliva())
        {
            temp += "totaliva = ?, ";
            lista.add(after.getTotaliva());
        }
        if (before.getTotalretenciones() != after.getTotalretenciones())
        {
            temp += "totalretenciones = ?, ";
            lista.add(after.getTotalretenciones());
        }
        if (before.getTotalotraslineas() != after.getTotalotraslineas())
        {
            temp += "totalotraslineas = ?, ";
            lista.add(after.getTotalotraslineas());
        }
        if (before.getTotalocurre() != after.getTotalocurre())
        {
            temp += "totalocurre = ?, ";
            lista.add(after.getTotalocurre());
        }
        if (before.getPromedioventa() != after.getPromedioventa())
        {
            temp += "promedioventa = ?, ";
            lista.add(after.getPromedioventa());
        }
        if (before.getTotalotrosorigen() != after.getTotalotrosorigen())
        {
            temp += "totalotrosorigen = ?, ";
            lista.add(after.getTotalotrosorigen());
        }
        if (before.getTotalotrosdestino() != after.getTotalotrosdestino())
        {
            temp += "totalotrosdestino = ?, ";
            lista.add(after.getTotalotrosdestino());
        }
        if (before.getTotalguiasrecoleccion() != after.getTotalguiasrecoleccion())
        {
            temp += "totalguiasrecoleccion = ?, ";
            lista.add(after.getTotalguiasrecoleccion());
        }
        if (before.getTotalconexion() != after.getTotalconexion())
        {
            temp += "totalconexion = ?, ";
            lista.add(after.getTotalconexion());
        }
        if (before.getTalonesocurre() != after.getTalonesocurre())
        {
            temp += "talonesocurre = ?, ";
            lista.add(after.getTalonesocurre());
        }
        if (before.getTalonesconexion() != after.getTalonesconexion())
        {
            temp += "talonesconexion = ?, ";
            lista.add(after.getTalonesconexion());
        }
        if (before.getTotaldistribucion() != after.getTotaldistribucion())
        {
            temp += "totaldistribucion = ?, ";
            lista.add(after.getTotaldistribucion());
        }
        // Any change makes temp longer than the bare prefix; the trailing comma and space of the
        // last assignment are then cut before the WHERE clause is appended.
        if (!temp.equals("UPDATE talones.reporteviajesdias SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            // For example, if only totalflete went from 100.0 to 120.0, the text becomes UPDATE
            // talones.reporteviajesdias SET totalflete = ? WHERE fecha = ? AND idreporte = ?,
            // rendered with 120.0 and the key values of after.
            temp += " WHERE fecha = ? AND idreporte = ?";
            // The key values come from after, the same object whose key edit bound into the real
            // UPDATE, so both statements name the same row.
            lista.add(after.getFecha());
            lista.add(after.getIdreporte());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
        {
            return "";
        }
    }
 
}
