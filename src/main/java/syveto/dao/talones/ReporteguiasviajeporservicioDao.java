/*
 * Reads and writes rows of the talones.reporteguiasviajeporservicio table, where each row is
 * identified by the pair no_guia plus tiposervicio. Each public method opens its own connection
 * with persistencia.connect(server), runs one prepared statement, and closes the result set,
 * statement and connection in finally. Each method except getCurrentDate first clears the shared
 * lastQuery field and then stores the statement text with its values inlined, so getLastQuery
 * reports the most recent call. SQL failures are logged and returned as -1 or null rather than
 * thrown. edit calls find before updating, and getMapFromRS passes one result set row along a
 * chain of join DAOs to build a ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteguiasviajeporservicio;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for Reporteguiasviajeporservicio rows. Every statement targets the one connection
 * name held in server.
 */
public class ReporteguiasviajeporservicioDao implements GenericDao<Reporteguiasviajeporservicio>
{
    /**
     * Source of JDBC connections. Each method asks it for a new connection and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
	/**
	 * Connection name injected from the "Server23" binding and passed to every connect call.
	 */
	protected String server;
    /**
     * Text of the statement last prepared by this instance, with parameters inlined by DBUtils. It
     * is reset to "" at the start of each method except getCurrentDate, so it is empty when a call
     * fails before the statement is built.
     */
    protected String lastQuery = "";
    /**
     * Default count template for getCount(cb). Criteria are appended to it the same way findBy
     * appends them to FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteguiasviajeporservicio";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteguiasviajeporservicio";
    /**
     * The composite key is no_guia and tiposervicio, bound in that order by find and remove.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteguiasviajeporservicio WHERE no_guia = ? AND tiposervicio = ? ";
    /**
     * The VALUES list has no column names, so the binding order in create must follow the table's
     * physical column order: no_guia first, tiposervicio last, 35 values in all.
     */
    private static final String INSERT = "INSERT INTO talones.reporteguiasviajeporservicio VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteguiasviajeporservicio WHERE no_guia = ? AND tiposervicio = ? ";
    /**
     * Sets the 33 non-key columns in the order edit binds them, then the two key columns for the
     * WHERE clause, so positions 34 and 35 are no_guia and tiposervicio.
     */
    private static final String UPDATE = "UPDATE talones.reporteguiasviajeporservicio SET idviaje = ?, idoficinaviaje = ?, talones = ?, talonesentregados = ?, bultos = ?, noeconomico = ?, idoficina = ?, idoperador = ?, fecha = ?, idorigen = ?, iddestino = ?, flete = ?, fleteoperador = ?, tipoguia = ?, totalreal = ?, totalcalculado = ?, tipodestino = ?, seguro = ?, capufe = ?, recoleccion = ?, entrega = ?, maniobras = ?, cdp = ?, ferry = ?, descuento = ?, olrvc = ?, otros = ?, gps = ?, subtotal = ?, iva = ?, retenciones = ?, otraslineas = ?, afectaventa = ? WHERE no_guia = ? AND tiposervicio = ?";
	
    @Inject
    public ReporteguiasviajeporservicioDao(Persistencia persistencia, @Named("Server23") String server)
    {
        this.persistencia = persistencia;
		this.server = server;
    }
    
    /**
     * Call this right after another method on the same instance; the next call overwrites the
     * value.
     */
    public String getLastQuery()
    {
    	return this.lastQuery;
    }

    /**
     * Binds all 35 columns and returns the executeUpdate row count widened to long (1 when one row
     * is inserted), not a generated key. It returns -1 on SQLException after logging the statement
     * text.
     */
    @Override
    public long create(Reporteguiasviajeporservicio o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getTalones());
            pp.setInt(i++, o.getTalonesentregados());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            // A null fecha is bound as SQL NULL; otherwise the java.util.Date is rebuilt as
            // java.sql.Date from the same millisecond value.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdorigen());
            pp.setString(i++, o.getIddestino());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteoperador());
            pp.setInt(i++, o.getTipoguia());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotalcalculado());
            pp.setInt(i++, o.getTipodestino());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOlrvc());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getGps());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetenciones());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setInt(i++, o.getAfectaventa());
            pp.setInt(i++, o.getTiposervicio());
            // lastQuery is filled before execution so that the catch block logs the exact
            // statement and values that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first and returns -1 when find yields null, either because no row has
     * this key or because the lookup failed. It then writes every non-key column from obj and
     * returns the affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Reporteguiasviajeporservicio obj)
    {
        this.lastQuery = "";
        // The row read here is the before image that getShortUpdate compares against obj after the
        // update succeeds.
        Reporteguiasviajeporservicio original = find(obj);
        
        if (original == null)
        {
            return -1;
        }
        Reporteguiasviajeporservicio o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficinaviaje());
            pp.setInt(i++, o.getTalones());
            pp.setInt(i++, o.getTalonesentregados());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getNoeconomico());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdoperador());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getIdorigen());
            pp.setString(i++, o.getIddestino());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getFleteoperador());
            pp.setInt(i++, o.getTipoguia());
            pp.setDouble(i++, o.getTotalreal());
            pp.setDouble(i++, o.getTotalcalculado());
            pp.setInt(i++, o.getTipodestino());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getOlrvc());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getGps());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetenciones());
            pp.setDouble(i++, o.getOtraslineas());
            pp.setInt(i++, o.getAfectaventa());
            // The key values come last to fill the WHERE placeholders that follow the 33 SET
            // columns.
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTiposervicio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so any run that does not throw
            // replaces lastQuery with the diff. A count of 0 happens if the row vanished after
            // find; it still gets the diff.
            if(key >= 0)
            {
                // lastQuery ends up holding only the changed columns, or "" when obj matches the
                // stored row in every field.
                this.lastQuery = getShortUpdate(original, o);       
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
     * Deletes by the key fields of o only; all other fields are ignored. It returns the number of
     * rows deleted (0 when no row matches) or -1 on SQLException.
     */
    @Override
    public int remove(Reporteguiasviajeporservicio o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTiposervicio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
     * Uses only no_guia and tiposervicio from o and returns a new entity built from the row, not
     * the argument. null covers both "not found" and "query failed", so callers cannot tell them
     * apart.
     */
    @Override
    public Reporteguiasviajeporservicio find(Reporteguiasviajeporservicio o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            i = 1;
            pp.setString(i++, o.getNo_guia());
            pp.setInt(i++, o.getTiposervicio());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // With a unique key at most one row can match, so only the first row is read.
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
     * Runs a joined select whose base text comes from jb.toString(), filtered by cb. Each row is
     * turned into a ModelMap holding one model per join alias. A null jb yields an empty list,
     * while any failure during the query yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
        {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            // Three shapes: no criteria; bound values present, so the prepared criteria go after "
            // WHERE "; or criteria with no values, appended to the join text as is with no
            // separator.
            if (cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
            {
                // Example: with values [5] and prepared criteria "idviaje = ?", the statement
                // becomes "<join select> WHERE idviaje = ?" and 5 is bound at position 1.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null)
            {
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        // Values are bound positionally with setObject, in list order, so the list
                        // must follow the order of the ? marks in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over jb's join list, so
                // the first join supplies this table's alias and later joins are read by their own
                // DAOs.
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
     * Same criteria handling as the joined findBy, but over the plain FIND_BY_BASE select. Each
     * row is mapped with getEntityFromRS by unqualified column names. It returns null on
     * SQLException and an empty list when no rows match.
     */
    @Override
    public List<Reporteguiasviajeporservicio> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Reporteguiasviajeporservicio o = null;
        List<Reporteguiasviajeporservicio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                // A null cb selects the whole table, which is what findAll relies on.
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
            i = 1;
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
     * Returns every row, or null if the query fails.
     */
    @Override
    public List<Reporteguiasviajeporservicio> findAll()
    {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied count query with the same three-way criteria handling as findBy. It
     * returns the first column of the first row, 0 when the query returns no row, and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i, rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if (cb == null)
            {
                ps = conn.prepareStatement(query);
            }
            else if ((cb.getValuesList() != null) && (!cb.getValuesList().isEmpty()))
            {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;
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
            if (rs.next())
            {
                // COUNT(*) always yields exactly one row, so with the default template this reads
                // the total.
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
     * Example: a cb with values [3] and criteria "tipoguia = ?" runs "SELECT COUNT(*) FROM
     * talones.reporteguiasviajeporservicio WHERE tipoguia = ?".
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
	 * Reads the database server's clock rather than the JVM's, returning the java.sql.Timestamp as
	 * a java.util.Date. It returns null on failure and leaves lastQuery untouched, logging the
	 * literal statement instead.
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
     * Copies the current row into a new entity by unqualified column name, so the select must
     * expose every listed column under its plain name. The caller must already have positioned rs
     * with next(). It returns null only when rs is null.
     */
    @Override
    public Reporteguiasviajeporservicio getEntityFromRS(ResultSet rs) throws SQLException
    {
        Reporteguiasviajeporservicio o = null;
        if(rs != null)
        {
            o = new Reporteguiasviajeporservicio();
            o.setNo_guia(rs.getString("no_guia"));
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
            // getInt and getDouble return 0 for SQL NULL, so null numeric columns reach the entity
            // as 0.
            o.setTalones(rs.getInt("talones"));
            o.setTalonesentregados(rs.getInt("talonesentregados"));
            o.setBultos(rs.getInt("bultos"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdoperador(rs.getInt("idoperador"));
            // getDate returns null for a NULL column, which is why getShortUpdate checks fecha for
            // null before comparing.
            o.setFecha(rs.getDate("fecha"));
            o.setIdorigen(rs.getString("idorigen"));
            o.setIddestino(rs.getString("iddestino"));
            o.setFlete(rs.getDouble("flete"));
            o.setFleteoperador(rs.getDouble("fleteoperador"));
            o.setTipoguia(rs.getInt("tipoguia"));
            o.setTotalreal(rs.getDouble("totalreal"));
            o.setTotalcalculado(rs.getDouble("totalcalculado"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFerry(rs.getDouble("ferry"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setOlrvc(rs.getDouble("olrvc"));
            o.setOtros(rs.getDouble("otros"));
            o.setGps(rs.getDouble("gps"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetenciones(rs.getDouble("retenciones"));
            o.setOtraslineas(rs.getDouble("otraslineas"));
            o.setAfectaventa(rs.getInt("afectaventa"));
            o.setTiposervicio(rs.getInt("tiposervicio"));

            return o;
        }
        return null;
    }

    /**
     * Fills one entity from columns labelled "alias.column", then either hands the same row to the
     * next join's DAO or starts the map. It adds its own model under its alias on the way back, so
     * the map is filled from the last join back toward the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Reporteguiasviajeporservicio o = null;
        if ((rs != null) && (join != null))
        {
            String alias = null;
            // actual is non-null when a previous DAO in the chain already took this join from the
            // iterator. Only the first DAO pulls its own join here.
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Reporteguiasviajeporservicio();
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            // index is not used to read columns (they are read by label). It is advanced once per
            // column, 35 in all, and passed on; called with 1, it hands 36 to the next DAO.
            index++;
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
            index++;
            o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
            index++;
            o.setTalones(rs.getInt(alias + ".talones"));
            index++;
            o.setTalonesentregados(rs.getInt(alias + ".talonesentregados"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setIdorigen(rs.getString(alias + ".idorigen"));
            index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));
            index++;
            o.setFlete(rs.getDouble(alias + ".flete"));
            index++;
            o.setFleteoperador(rs.getDouble(alias + ".fleteoperador"));
            index++;
            o.setTipoguia(rs.getInt(alias + ".tipoguia"));
            index++;
            o.setTotalreal(rs.getDouble(alias + ".totalreal"));
            index++;
            o.setTotalcalculado(rs.getDouble(alias + ".totalcalculado"));
            index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));
            index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));
            index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));
            index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));
            index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));
            index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));
            index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));
            index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setOlrvc(rs.getDouble(alias + ".olrvc"));
            index++;
            o.setOtros(rs.getDouble(alias + ".otros"));
            index++;
            o.setGps(rs.getDouble(alias + ".gps"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetenciones(rs.getDouble(alias + ".retenciones"));
            index++;
            o.setOtraslineas(rs.getDouble(alias + ".otraslineas"));
            index++;
            o.setAfectaventa(rs.getInt(alias + ".afectaventa"));
            index++;
            o.setTiposervicio(rs.getInt(alias + ".tiposervicio"));
            index++;
            
            // The iterator is shared across the chain, so each DAO consumes exactly one join and
            // joins are visited in list order.
            if (join.hasNext())
            {
                Join j = join.next();
                if (j.getDao() == null)
                {
                    // A join whose DAO class is missing aborts the whole row, and findBy turns
                    // that into a null result.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by class, so it gets the same
                // constructor injection as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last DAO in the chain creates the map, and each earlier DAO adds its model
                // to it after the recursive call returns.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose value differs between before and after, and
     * renders it with values inlined for lastQuery; it does not execute anything. Strings are
     * compared with equals on before's value and primitives with !=. The WHERE clause uses after's
     * key. Example: if only flete changed from 100.0 to 120.0, the result is "UPDATE
     * talones.reporteguiasviajeporservicio SET flete = 120.0 WHERE no_guia = ... AND tiposervicio
     * = ...", as rendered by DBUtils.
     */
    private String getShortUpdate(Reporteguiasviajeporservicio before, Reporteguiasviajeporservicio after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.reporteguiasviajeporservicio SET ";
        if(!before.getNo_guia().equals(after.getNo_guia()))
        {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if(before.getIdviaje() != after.getIdviaje())
        {
            temp += "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje()))
        {
            temp += "idoficinaviaje = ?, ";
            lista.add(after.getIdoficinaviaje());
        }
        if(before.getTalones() != after.getTalones())
        {
            temp += "talones = ?, ";
            lista.add(after.getTalones());
        }
        if(before.getTalonesentregados() != after.getTalonesentregados())
        {
            temp += "talonesentregados = ?, ";
            lista.add(after.getTalonesentregados());
        }
        if(before.getBultos() != after.getBultos())
        {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico()))
        {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if(!before.getIdoficina().equals(after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdoperador() != after.getIdoperador())
        {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        // This branch covers a non-null before date that differs from after, including when after
        // is null.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if(!before.getIdorigen().equals(after.getIdorigen()))
        {
            temp += "idorigen = ?, ";
            lista.add(after.getIdorigen());
        }
        if(!before.getIddestino().equals(after.getIddestino()))
        {
            temp += "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if(before.getFlete() != after.getFlete())
        {
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if(before.getFleteoperador() != after.getFleteoperador())
        {
            temp += "fleteoperador = ?, ";
            lista.add(after.getFleteoperador());
        }
        if(before.getTipoguia() != after.getTipoguia())
        {
            temp += "tipoguia = ?, ";
            lista.add(after.getTipoguia());
        }
        if(before.getTotalreal() != after.getTotalreal())
        {
            temp += "totalreal = ?, ";
            lista.add(after.getTotalreal());
        }
        if(before.getTotalcalculado() != after.getTotalcalculado())
        {
            temp += "totalcalculado = ?, ";
            lista.add(after.getTotalcalculado());
        }
        if(before.getTipodestino() != after.getTipodestino())
        {
            temp += "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if(before.getSeguro() != after.getSeguro())
        {
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if(before.getCapufe() != after.getCapufe())
        {
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if(before.getRecoleccion() != after.getRecoleccion())
        {
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if(before.getEntrega() != after.getEntrega())
        {
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if(before.getManiobras() != after.getManiobras())
        {
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if(before.getCdp() != after.getCdp())
        {
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if(before.getFerry() != after.getFerry())
        {
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if(before.getDescuento() != after.getDescuento())
        {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if(before.getOlrvc() != after.getOlrvc())
        {
            temp += "olrvc = ?, ";
            lista.add(after.getOlrvc());
        }
        if(before.getOtros() != after.getOtros())
        {
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if(before.getGps() != after.getGps())
        {
            temp += "gps = ?, ";
            lista.add(after.getGps());
        }
        if(before.getSubtotal() != after.getSubtotal())
        {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if(before.getIva() != after.getIva())
        {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getRetenciones() != after.getRetenciones())
        {
            temp += "retenciones = ?, ";
            lista.add(after.getRetenciones());
        }
        if(before.getOtraslineas() != after.getOtraslineas())
        {
            temp += "otraslineas = ?, ";
            lista.add(after.getOtraslineas());
        }
        if(before.getAfectaventa() != after.getAfectaventa())
        {
            temp += "afectaventa = ?, ";
            lista.add(after.getAfectaventa());
        }
        if(before.getTiposervicio() != after.getTiposervicio())
        {
            temp += "tiposervicio = ?, ";
            lista.add(after.getTiposervicio());
        }
        // An unchanged prefix means no column differed, and the method returns "" instead of a
        // statement with an empty SET list.
        if(!temp.equals("UPDATE talones.reporteguiasviajeporservicio SET "))
        {
            // Drops the trailing ", " left by the last appended column before the WHERE clause is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE no_guia = ? AND tiposervicio = ?";
            // The key values are appended after the changed values so they fill the two WHERE
            // placeholders last.
            lista.add(after.getNo_guia());
            lista.add(after.getTiposervicio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
