/*
 * Reads and writes rows of the facturacion.facturas table over JDBC, where a row is identified by
 * the composite key idempresa, idfactura and tipo. Each method that runs SQL gets a connection
 * from Persistencia for the injected server name, binds values through PreparedParams, runs one
 * statement and closes the result set, statement and connection in finally. Every such call except
 * getCurrentDate resets lastQuery and then fills it with the rendered SQL, so callers read it
 * after the call; edit replaces it with an UPDATE that lists only the changed columns. The join
 * variant of findBy builds one ModelMap per row by chaining getMapFromRS through DAOs resolved
 * from the injector. SQL errors are logged and returned as -1 or null instead of thrown.
 */
package syveto.dao.facturacion;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacion.Facturas;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements GenericDao for the Facturas model; the column order used by create, edit and the row
 * mappers is the same in all of them and must stay in step with the table and the SQL constants.
 */
public class FacturasDao implements GenericDao<Facturas>
{

    /**
     * Source of connections; a new one is requested per operation and closed before the method
     * returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name handed to persistencia.connect on every call, injected under the "Server13"
     * name.
     */
    protected String server;

    /**
     * SQL text of the most recent operation with its values rendered in, kept for callers and for
     * the error log; it is "" when the last call built no statement or, after edit, when nothing
     * changed.
     */
    protected String lastQuery = "";

    public String getLastQuery()
    {
        return lastQuery;
    }

    /**
     * Base text for getCount(cb); criteria are appended to it the same way findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacion.facturas";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacion.facturas";
    /**
     * The three placeholders take idempresa, idfactura and tipo in that order, which find binds.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idempresa = ? AND idfactura = ? AND tipo = ? ";
    /**
     * No column list is given, so the values bind by position in the table's column order, and
     * create must set them in exactly that order.
     */
    private static final String INSERT = "INSERT INTO facturacion.facturas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacion.facturas WHERE idempresa = ? AND idfactura = ? AND tipo = ? ";
    /**
     * Sets the 25 non-key columns and matches on the key, so edit binds 28 values: the 25 fields
     * first, then idempresa, idfactura and tipo; getShortUpdate also cuts this string at " SET "
     * to reuse its prefix.
     */
    private static final String UPDATE = "UPDATE facturacion.facturas SET " + "idfolio = ?" + ", idoficina = ?" + ", serie = ?" + ", idcliente = ?" + ", fecha = ?" + ", subtotal = ?" + ", por_iva = ?" + ", iva = ?" + ", por_ieps = ?" + ", ieps = ?" + ", por_ret = ?" + ", retencion = ?" + ", por_isr = ?" + ", isr = ?" + ", por_desc = ?" + ", descuento = ?" + ", total = ?" + ", fechapago = ?" + ", idmoneda = ?" + ", abono = ?" + ", tipocambio = ?" + ", altapor = ?" + ", observaciones = ?" + ", estatus = ?" + ", cta_predial = ? WHERE idempresa = ? AND idfactura = ? AND tipo = ?";

    /**
     * Guice builds the DAO with the shared Persistencia and the named server; no connection is
     * opened here.
     */
    @Inject
    public FacturasDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Inserts every field of o as a new row and returns the row count from executeUpdate, normally
     * 1, not a generated key; any SQLException gives -1 after logging.
     */
    @Override
    public long create(Facturas o)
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
            pp.setInt(i++, o.getIdempresa() );
            pp.setInt(i++, o.getIdfactura() );
            pp.setInt(i++, o.getTipo() );
            pp.setInt(i++, o.getIdfolio() );
            pp.setString(i++, o.getIdoficina() );
            pp.setString(i++, o.getSerie() );
            pp.setInt(i++, o.getIdcliente() );
            // fecha keeps its time of day as a Timestamp, while fechapago below is cut to a
            // java.sql.Date; a null date binds as SQL NULL.
            pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null );
            pp.setDouble(i++, o.getSubtotal() );
            pp.setDouble(i++, o.getPor_iva() );
            pp.setDouble(i++, o.getIva() );
            pp.setDouble(i++, o.getPor_ieps() );
            pp.setDouble(i++, o.getIeps() );
            pp.setDouble(i++, o.getPor_ret() );
            pp.setDouble(i++, o.getRetencion() );
            pp.setDouble(i++, o.getPor_isr() );
            pp.setDouble(i++, o.getIsr() );
            pp.setDouble(i++, o.getPor_desc() );
            pp.setDouble(i++, o.getDescuento() );
            pp.setDouble(i++, o.getTotal() );
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null );
            pp.setInt(i++, o.getIdmoneda() );
            pp.setDouble(i++, o.getAbono() );
            pp.setDouble(i++, o.getTipocambio() );
            pp.setInt(i++, o.getAltapor() );
            pp.setString(i++, o.getObservaciones() );
            pp.setInt(i++, o.getEstatus() );
            pp.setString(i++, o.getCta_predial() );

            // The SQL is rendered before it runs so the catch block can log the exact statement
            // that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Overwrites all non-key columns of the row whose key matches obj and returns the updated row
     * count, or -1 when the row is not found or the update throws; because the key goes only into
     * WHERE, edit cannot change a key.
     */
    @Override
    public int edit(Facturas obj)
    {
        this.lastQuery = "";
        // Loads the stored row first (on its own connection) both to confirm it exists and to diff
        // against it; find also overwrites lastQuery, which is set again below.
        Facturas original = this.find(obj);

        if (original != null)
        {
            Facturas o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                pp.setInt(i++, o.getIdfolio() );
                pp.setString(i++, o.getIdoficina() );
                pp.setString(i++, o.getSerie() );
                pp.setInt(i++, o.getIdcliente() );
                pp.setTimestamp(i++, o.getFecha() != null ? new java.sql.Timestamp(o.getFecha().getTime()) : null );
                pp.setDouble(i++, o.getSubtotal() );
                pp.setDouble(i++, o.getPor_iva() );
                pp.setDouble(i++, o.getIva() );
                pp.setDouble(i++, o.getPor_ieps() );
                pp.setDouble(i++, o.getIeps() );
                pp.setDouble(i++, o.getPor_ret() );
                pp.setDouble(i++, o.getRetencion() );
                pp.setDouble(i++, o.getPor_isr() );
                pp.setDouble(i++, o.getIsr() );
                pp.setDouble(i++, o.getPor_desc() );
                pp.setDouble(i++, o.getDescuento() );
                pp.setDouble(i++, o.getTotal() );
                pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null );
                pp.setInt(i++, o.getIdmoneda() );
                pp.setDouble(i++, o.getAbono() );
                pp.setDouble(i++, o.getTipocambio() );
                pp.setInt(i++, o.getAltapor() );
                pp.setString(i++, o.getObservaciones() );
                pp.setInt(i++, o.getEstatus() );
                pp.setString(i++, o.getCta_predial() );
                // The key values come last to match the WHERE placeholders at the end of UPDATE.
                pp.setInt(i++, o.getIdempresa() );
                pp.setInt(i++, o.getIdfactura() );
                pp.setInt(i++, o.getTipo() );

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate reports a count of zero or more, so once the statement ran
                // lastQuery becomes the diff form; e.g. if only total went from 100.0 to 116.0, it
                // reads UPDATE facturacion.facturas SET total = 116.0 WHERE idempresa = ... , and
                // it is "" when no field differs.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);

                return key;
            } catch (SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the key taken from o and returns the deleted row count, 0 when nothing matches,
     * or -1 on SQLException; other fields of o are ignored.
     */
    @Override
    public int remove(Facturas o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdempresa() );
            pp.setInt(i++, o.getIdfactura() );
            pp.setInt(i++, o.getTipo() );

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only the key fields of o and returns a newly built Facturas from the first matching
     * row, leaving the argument untouched; null means either no match or a logged SQLException.
     */
    @Override
    public Facturas find(Facturas o)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdempresa() );
            pp.setInt(i++, o.getIdfactura() );
            pp.setInt(i++, o.getTipo() );

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next())
                return null;
            // rs.next() above has positioned the cursor, which getEntityFromRS needs because it
            // reads the current row.
            o = getEntityFromRS(rs);

            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row keyed by join alias; a null jb gives an empty list without connecting, while any
     * exception, including those from the join chain, gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        if (jb == null)
            return new ArrayList<>();

        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // With values present the criteria are joined by " WHERE "; with none,
            // getPreparedCriteria is appended as is, so in that case it must bring its own leading
            // space and keyword, such as an ORDER BY.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                {
                    // Values bind with setObject in list order starting at index 1, so their order
                    // must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            else
                this.lastQuery = jb.toString();
            
            rs = ps.executeQuery();

            while (rs.next())
            {
                // A fresh iterator is taken for each row so that the chain of DAOs starts again at
                // the first join every time.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }

            return list;
        } catch (Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE, mapping each row to a
     * Facturas; a null cb selects every row and an SQLException gives null rather than an empty
     * list.
     */
    @Override
    public List<Facturas> findBy(CriteriaBuilder cb)
    {
        this.lastQuery = "";
        Facturas o = null;
        List<Facturas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            else
                this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();

            while (rs.next())
            {
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }

            return list;

        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with no criteria, so the whole table is read into memory.
     */
    @Override
    public List<Facturas> findAll( ){
        return findBy(null);
    }

    /**
     * Counts rows using a caller-supplied base query plus the criteria, appended as in findBy;
     * returns the first column of the first row, 0 when the result is empty and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if (cb != null)
                if (cb.getValuesList() != null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            else
                this.lastQuery = query;

            rs = ps.executeQuery();

            // A COUNT query always yields one row; the check covers other base queries passed in
            // that return none.
            if (rs.next())
                rows = rs.getInt(1);

            return rows;

        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Applies the criteria to a COUNT(*) over the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Passes null criteria, so the count covers all rows.
     */
    @Override
    public int getCount( ){
        return getCount(null);
    }

    /**
     * Asks the database server for its own clock rather than the JVM's, so values match those the
     * database stamps; returns null on an empty result or SQLException and leaves lastQuery as it
     * was.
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
                return null;
            java.util.Date o = rs.getTimestamp(1);

            return o;
        } catch (SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row under the cursor to a new Facturas by column name, so it works whatever the
     * column order; the caller must already have called next(), and a null result set gives null.
     */
    @Override
    public Facturas getEntityFromRS(ResultSet rs) throws SQLException
    {
        Facturas o = null;
        if (rs != null)
        {
            o = new Facturas();
            o.setIdempresa(rs.getInt("idempresa"));
            o.setIdfactura(rs.getInt("idfactura"));
            o.setTipo(rs.getInt("tipo"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setSerie(rs.getString("serie"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setPor_iva(rs.getDouble("por_iva"));
            o.setIva(rs.getDouble("iva"));
            o.setPor_ieps(rs.getDouble("por_ieps"));
            o.setIeps(rs.getDouble("ieps"));
            o.setPor_ret(rs.getDouble("por_ret"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setPor_isr(rs.getDouble("por_isr"));
            o.setIsr(rs.getDouble("isr"));
            o.setPor_desc(rs.getDouble("por_desc"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setTotal(rs.getDouble("total"));
            // fechapago is read as a date, so any time part stored in the column is not carried
            // into the model.
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setAbono(rs.getDouble("abono"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            o.setAltapor(rs.getInt("altapor"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setEstatus(rs.getInt("estatus"));
            o.setCta_predial(rs.getString("cta_predial"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's entity from labels of the form alias.column, then hands the same result
     * set and iterator to the DAO of the next join, so each level of the chain adds its own model
     * to one shared ModelMap; returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Facturas o = null;

        if (rs != null && join != null)
        {
            String alias = null;
            // In a chain the caller passes the Join already taken for this table; at the top of
            // the chain the first Join is consumed from the iterator instead.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            // index moves past each of the 28 columns so the next DAO receives the position after
            // this table's columns; e.g. starting at 1, the next DAO gets 29; reads here are by
            // label, not by index.
            o = new Facturas();
            o.setIdempresa(rs.getInt((alias + ".idempresa")));
            index++;
            o.setIdfactura(rs.getInt((alias + ".idfactura")));
            index++;
            o.setTipo(rs.getInt((alias + ".tipo")));
            index++;
            o.setIdfolio(rs.getInt((alias + ".idfolio")));
            index++;
            o.setIdoficina(rs.getString((alias + ".idoficina")));
            index++;
            o.setSerie(rs.getString((alias + ".serie")));
            index++;
            o.setIdcliente(rs.getInt((alias + ".idcliente")));
            index++;
            o.setFecha(rs.getTimestamp((alias + ".fecha")));
            index++;
            o.setSubtotal(rs.getDouble((alias + ".subtotal")));
            index++;
            o.setPor_iva(rs.getDouble((alias + ".por_iva")));
            index++;
            o.setIva(rs.getDouble((alias + ".iva")));
            index++;
            o.setPor_ieps(rs.getDouble((alias + ".por_ieps")));
            index++;
            o.setIeps(rs.getDouble((alias + ".ieps")));
            index++;
            o.setPor_ret(rs.getDouble((alias + ".por_ret")));
            index++;
            o.setRetencion(rs.getDouble((alias + ".retencion")));
            index++;
            o.setPor_isr(rs.getDouble((alias + ".por_isr")));
            index++;
            o.setIsr(rs.getDouble((alias + ".isr")));
            index++;
            o.setPor_desc(rs.getDouble((alias + ".por_desc")));
            index++;
            o.setDescuento(rs.getDouble((alias + ".descuento")));
            index++;
            o.setTotal(rs.getDouble((alias + ".total")));
            index++;
            o.setFechapago(rs.getDate((alias + ".fechapago")));
            index++;
            o.setIdmoneda(rs.getInt((alias + ".idmoneda")));
            index++;
            o.setAbono(rs.getDouble((alias + ".abono")));
            index++;
            o.setTipocambio(rs.getDouble((alias + ".tipocambio")));
            index++;
            o.setAltapor(rs.getInt((alias + ".altapor")));
            index++;
            o.setObservaciones(rs.getString((alias + ".observaciones")));
            index++;
            o.setEstatus(rs.getInt((alias + ".estatus")));
            index++;
            o.setCta_predial(rs.getString((alias + ".cta_predial")));
            index++;

            // A further join means another table's columns follow: its DAO class is built through
            // the Guice injector and called recursively with the same iterator, so the last DAO in
            // the chain creates the map and each level adds its model on the way back.
            if (join.hasNext())
            {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so the chain is aborted with a
                // RuntimeException, which the join variant of findBy logs and turns into null.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else
            {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The entity is stored under its join alias, so two joins with the same alias would
            // overwrite each other in the map.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds, for the log only, an UPDATE that sets just the columns whose values differ between
     * before and after, followed by the key condition, with values rendered in; returns "" when
     * nothing differs.
     */
    private String getShortUpdate(Facturas before, Facturas after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps the text up to and including " SET ", i.e. "UPDATE facturacion.facturas SET ", as
        // the starting point.
        String temp = UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5);
        // The key fields are compared too, but edit looks up before by the key of after, so in
        // that path they are equal and never appear in the SET list.
        if (before.getIdempresa() != after.getIdempresa())
        {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa() );
        } if (before.getIdfactura() != after.getIdfactura())
        {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura() );
        } if (before.getTipo() != after.getTipo())
        {
            temp += "tipo = ?, ";
            lista.add(after.getTipo() );
        } if (before.getIdfolio() != after.getIdfolio())
        {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio() );
        } if (!Objects.equals(before.getIdoficina(), after.getIdoficina()))
        {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina() );
        } if (!Objects.equals(before.getSerie(), after.getSerie()))
        {
            temp += "serie = ?, ";
            lista.add(after.getSerie() );
        } if (before.getIdcliente() != after.getIdcliente())
        {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente() );
        } if ((before.getFecha() != null && !before.getFecha().equals(after.getFecha())))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha() );
        } else if((before.getFecha() != after.getFecha())&& (before.getFecha() == null || after.getFecha() == null))
        {
            temp += "fecha = ?, ";
            lista.add(after.getFecha() );
        } if (before.getSubtotal() != after.getSubtotal())
        {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal() );
        } if (before.getPor_iva() != after.getPor_iva())
        {
            temp += "por_iva = ?, ";
            lista.add(after.getPor_iva() );
        } if (before.getIva() != after.getIva())
        {
            temp += "iva = ?, ";
            lista.add(after.getIva() );
        } if (before.getPor_ieps() != after.getPor_ieps())
        {
            temp += "por_ieps = ?, ";
            lista.add(after.getPor_ieps() );
        } if (before.getIeps() != after.getIeps())
        {
            temp += "ieps = ?, ";
            lista.add(after.getIeps() );
        } if (before.getPor_ret() != after.getPor_ret())
        {
            temp += "por_ret = ?, ";
            lista.add(after.getPor_ret() );
        } if (before.getRetencion() != after.getRetencion())
        {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion() );
        } if (before.getPor_isr() != after.getPor_isr())
        {
            temp += "por_isr = ?, ";
            lista.add(after.getPor_isr() );
        } if (before.getIsr() != after.getIsr())
        {
            temp += "isr = ?, ";
            lista.add(after.getIsr() );
        } if (before.getPor_desc() != after.getPor_desc())
        {
            temp += "por_desc = ?, ";
            lista.add(after.getPor_desc() );
        } if (before.getDescuento() != after.getDescuento())
        {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento() );
        } if (before.getTotal() != after.getTotal())
        {
            temp += "total = ?, ";
            lista.add(after.getTotal() );
        } if ((before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())))
        {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago() );
        } else if((before.getFechapago() != after.getFechapago())&& (before.getFechapago() == null || after.getFechapago() == null))
        {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago() );
        } if (before.getIdmoneda() != after.getIdmoneda())
        {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda() );
        } if (before.getAbono() != after.getAbono())
        {
            temp += "abono = ?, ";
            lista.add(after.getAbono() );
        } if (before.getTipocambio() != after.getTipocambio())
        {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio() );
        } if (before.getAltapor() != after.getAltapor())
        {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor() );
        } if (!Objects.equals(before.getObservaciones(), after.getObservaciones()))
        {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones() );
        } if (before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus() );
        } if (!Objects.equals(before.getCta_predial(), after.getCta_predial()))
        {
            temp += "cta_predial = ?, ";
            lista.add(after.getCta_predial() );
        }

        // If temp still equals the bare prefix no column changed; otherwise the trailing ", " is
        // cut off and the key condition added, e.g. changing serie "A" to "B" and total 100.0 to
        // 116.0 gives SET serie = ?, total = ? WHERE ... with values B, 116.0 and the three key
        // values.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf(" SET ") + 5)))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idempresa = ? AND idfactura = ? AND tipo = ?";
            lista.add(after.getIdempresa() );
            lista.add(after.getIdfactura() );
            lista.add(after.getTipo() );

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
