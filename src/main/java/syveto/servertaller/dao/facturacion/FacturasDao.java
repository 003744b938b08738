/*
 * Maps rows of the facturacion.facturas table to Facturas objects and back through plain JDBC,
 * behind the GenericDao interface. The methods that run statements each open their own connection
 * from persistencia for the injected server name, bind values through PreparedParams or setObject,
 * and close statement, result set and connection in finally. Each operation first clears lastQuery
 * and then fills it with the rendered SQL, which the SQLException handlers pass to LoggerUtils;
 * edit replaces it with a statement naming only the changed columns. Lookups by column name go
 * through getEntityFromRS, while join queries go through getMapFromRS, which reads columns by
 * position and chains into other DAOs. Failures come back as return values: -1 for writes and
 * counts, null for lookups and lists.
 */
package syveto.servertaller.dao.facturacion;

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
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FacturasDao implements GenericDao<Facturas> {

    /**
     * Source of connections; each statement-running method asks it for a new one keyed by server
     * and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected by Guice under the ServerTaller binding and passed to every
     * persistencia.connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement with its values filled in; cleared at the start
     * of each operation and shared by all calls on this instance, so it only reflects the latest
     * one.
     */
    protected String lastQuery = "";

    @Inject
    public FacturasDao(Persistencia persistencia, @Named("ServerTaller") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the changed-columns UPDATE from getShortUpdate rather than the full
     * one, and it is empty when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * Base for the no-query getCount overloads; criteria text from a CriteriaBuilder is appended
     * to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacion.facturas";
    private static final String FIND_BY_BASE = "SELECT * FROM facturacion.facturas";
    private static final String FIND_BY_ID = "SELECT * FROM facturacion.facturas WHERE idempresa = ? AND idfactura = ? AND tipo = ? ";
    /**
     * No column list is given, so the 28 placeholders are filled in the table's own column order;
     * create binds them in exactly that order, and adding or moving a table column means changing
     * both.
     */
    private static final String INSERT = "INSERT INTO facturacion.facturas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM facturacion.facturas WHERE idempresa = ? AND idfactura = ? AND tipo = ? ";
    /**
     * Sets the 25 non-key columns and matches the row by the three-part key idempresa, idfactura,
     * tipo, which edit binds last as parameters 26 to 28.
     */
    private static final String UPDATE = "UPDATE facturacion.facturas SET idfolio = ?, idoficina = ?, serie = ?, idcliente = ?, fecha = ?, subtotal = ?, por_iva = ?, iva = ?, por_ieps = ?, ieps = ?, por_ret = ?, retencion = ?, por_isr = ?, isr = ?, por_desc = ?, descuento = ?, total = ?, fechapago = ?, idmoneda = ?, abono = ?, tipocambio = ?, altapor = ?, observaciones = ?, estatus = ?, cta_predial = ? WHERE idempresa = ? AND idfactura = ? AND tipo = ?";

    /**
     * Inserts one row from all 28 fields and returns the executeUpdate row count (1 for a single
     * inserted row), not a generated key; on SQLException it logs with lastQuery and returns -1.
     */
    @Override
    public long create(Facturas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdfactura());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdcliente());
            // fecha is bound as a TIMESTAMP so the time of day is kept; a null date becomes SQL
            // NULL instead of failing on getTime.
            pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getPor_iva());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getPor_ieps());
            pp.setDouble(i++, o.getIeps());
            pp.setDouble(i++, o.getPor_ret());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getPor_isr());
            pp.setDouble(i++, o.getIsr());
            pp.setDouble(i++, o.getPor_desc());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getTotal());
            // fechapago is bound as a SQL DATE, unlike fecha; null again passes through as SQL
            // NULL.
            pp.setDate(i++, (o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null));
            pp.setInt(i++, o.getIdmoneda());
            pp.setDouble(i++, o.getAbono());
            pp.setDouble(i++, o.getTipocambio());
            pp.setInt(i++, o.getAltapor());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getCta_predial());
            // Rendered before execution so the log in the catch block shows the failing statement
            // with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with the same three-part key only if find returns it, returning the
     * affected-row count, or -1 when the row is absent, find fails or the UPDATE throws. The row
     * read by find is kept as the before-image for getShortUpdate.
     */
    @Override
    public int edit(Facturas obj) {
        lastQuery = "";
        // find runs on its own connection and resets lastQuery; null here covers both a missing
        // row and a lookup error, and in both cases no UPDATE is sent.
        Facturas original = this.find(obj);
        if (original != null) {
            Facturas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getIdoficina());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdcliente());
                pp.setTimestamp(i++, (o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null));
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getPor_iva());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getPor_ieps());
                pp.setDouble(i++, o.getIeps());
                pp.setDouble(i++, o.getPor_ret());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getPor_isr());
                pp.setDouble(i++, o.getIsr());
                pp.setDouble(i++, o.getPor_desc());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getTotal());
                pp.setDate(i++, (o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null));
                pp.setInt(i++, o.getIdmoneda());
                pp.setDouble(i++, o.getAbono());
                pp.setDouble(i++, o.getTipocambio());
                pp.setInt(i++, o.getAltapor());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getCta_predial());
                // Key values go last to match the WHERE placeholders that follow the 25 SET
                // columns.
                pp.setInt(i++, o.getIdempresa());
                pp.setInt(i++, o.getIdfactura());
                pp.setInt(i++, o.getTipo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a completed update the logged statement is swapped for one listing only
                // the columns that differ from the before-image; if none differ, lastQuery ends up
                // empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                        lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null.
        return -1;
    }

    /**
     * Deletes by the three-part key alone; other fields of o are not read. Returns rows deleted (0
     * when no such row) or -1 after a logged SQLException.
     */
    @Override
    public int remove(Facturas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdfactura());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up one row by idempresa, idfactura and tipo and returns a new Facturas built from it;
     * the argument object itself is not filled in. Returns null both when no row matches and after
     * a logged SQLException, so callers cannot tell the two apart.
     */
    @Override
    public Facturas find(Facturas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdempresa());
            pp.setInt(i++, o.getIdfactura());
            pp.setInt(i++, o.getTipo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; any further matches are not looked at.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the joined SELECT text produced by jb, optionally filtered by cb, and returns one
     * ModelMap per row holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without touching the database or clearing
        // lastQuery.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text alone; criteria with no values is
            // appended as written, so its text must bring its own leading space and keyword, for
            // example an ORDER BY; criteria with values gets " WHERE " inserted before it.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order from index 1, so their order must match the ?
                    // marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator so the chain of getMapFromRS calls walks the
                // joins from the first one, starting at column 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same three query shapes as the join variant but against FIND_BY_BASE, mapping each row by
     * column name into a Facturas. Returns an empty list when nothing matches and null after a
     * logged SQLException.
     */
    @Override
    public List<Facturas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Facturas o = null;
        List<Facturas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes null criteria, so every row of the table is read.
     */
    @Override
    public List<Facturas> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query with the same criteria handling as findBy and returns
     * the first column of the first row. Returns 0 if the query yields no row and -1 after a
     * logged SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of facturacion.facturas that match cb; a null cb counts the whole table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the current time from the database server rather than the JVM, so it agrees with
     * timestamps the database itself produces. lastQuery is left unchanged here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
                    "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies the current row into a new Facturas by column name, so the query may return columns
     * in any order, but the caller must already have moved the cursor with next(). Through JDBC
     * getInt and getDouble, SQL NULL in numeric columns comes back as 0, while strings and dates
     * stay null. A null result set yields null.
     */
    @Override
    public Facturas getEntityFromRS(ResultSet rs) throws SQLException {
        Facturas o = null;
        if (rs != null) {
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
     * Reads this table's 28 columns by position from index, then hands the next join to its own
     * DAO at index + 28, so a joined SELECT must list each table's columns in join order and in
     * the same order as here. The last DAO in the chain creates the ModelMap and each level adds
     * its model under its alias while returning; in a two-table join the root reads columns 1 to
     * 28 and the second DAO starts at column 29.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
            InstantiationException,
            IllegalAccessException {
        ModelMap mc = null;
        Facturas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when called from another DAO in the chain; at the root it is null and
            // the alias comes from consuming the first join of the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Facturas();
            o.setIdempresa(rs.getInt(index++));
            o.setIdfactura(rs.getInt(index++));
            o.setTipo(rs.getInt(index++));
            o.setIdfolio(rs.getInt(index++));
            o.setIdoficina(rs.getString(index++));
            o.setSerie(rs.getString(index++));
            o.setIdcliente(rs.getInt(index++));
            o.setFecha(rs.getTimestamp(index++));
            o.setSubtotal(rs.getDouble(index++));
            o.setPor_iva(rs.getDouble(index++));
            o.setIva(rs.getDouble(index++));
            o.setPor_ieps(rs.getDouble(index++));
            o.setIeps(rs.getDouble(index++));
            o.setPor_ret(rs.getDouble(index++));
            o.setRetencion(rs.getDouble(index++));
            o.setPor_isr(rs.getDouble(index++));
            o.setIsr(rs.getDouble(index++));
            o.setPor_desc(rs.getDouble(index++));
            o.setDescuento(rs.getDouble(index++));
            o.setTotal(rs.getDouble(index++));
            o.setFechapago(rs.getDate(index++));
            o.setIdmoneda(rs.getInt(index++));
            o.setAbono(rs.getDouble(index++));
            o.setTipocambio(rs.getDouble(index++));
            o.setAltapor(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setCta_predial(rs.getString(index++));
            // The same iterator is passed along, so each DAO consumes only the joins after its
            // own.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class named by the join is instantiated through the shared Guice
                    // injector.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Last table in the chain: starts the map that earlier levels add to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE text with only the changed columns, for lastQuery.
    private String getShortUpdate(Facturas before, Facturas after) throws SQLException {
        // Each differing field appends "column = ?, " to temp and its new value to lista in the
        // same order, so placeholders and values stay aligned.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE facturacion.facturas SET ";
        // From edit the before-image was found by these same key values, so these three key checks
        // add nothing on that path.
        if (before.getIdempresa() != after.getIdempresa()) {
            temp += "idempresa = ?, ";
            lista.add(after.getIdempresa());
        }
        if (before.getIdfactura() != after.getIdfactura()) {
            temp += "idfactura = ?, ";
            lista.add(after.getIdfactura());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        // Together the two branches catch every fecha change: the first when the old value exists
        // and differs from the new one (including a new null), the second when the old value is
        // null and the new one is not; both null adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Doubles are compared with !=, so any difference at all, such as 116.0 against
        // 116.00000001, counts as a change.
        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getPor_iva() != after.getPor_iva()) {
            temp += "por_iva = ?, ";
            lista.add(after.getPor_iva());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getPor_ieps() != after.getPor_ieps()) {
            temp += "por_ieps = ?, ";
            lista.add(after.getPor_ieps());
        }
        if (before.getIeps() != after.getIeps()) {
            temp += "ieps = ?, ";
            lista.add(after.getIeps());
        }
        if (before.getPor_ret() != after.getPor_ret()) {
            temp += "por_ret = ?, ";
            lista.add(after.getPor_ret());
        }
        if (before.getRetencion() != after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if (before.getPor_isr() != after.getPor_isr()) {
            temp += "por_isr = ?, ";
            lista.add(after.getPor_isr());
        }
        if (before.getIsr() != after.getIsr()) {
            temp += "isr = ?, ";
            lista.add(after.getIsr());
        }
        if (before.getPor_desc() != after.getPor_desc()) {
            temp += "por_desc = ?, ";
            lista.add(after.getPor_desc());
        }
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        // Same two-branch null handling as fecha, applied to fechapago.
        if (before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        } else if (before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)) {
            temp += "fechapago = ?, ";
            lista.add(after.getFechapago());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (before.getAbono() != after.getAbono()) {
            temp += "abono = ?, ";
            lista.add(after.getAbono());
        }
        if (before.getTipocambio() != after.getTipocambio()) {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        if (!before.getObservaciones().equals(after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getCta_predial().equals(after.getCta_predial())) {
            temp += "cta_predial = ?, ";
            lista.add(after.getCta_predial());
        }
        // If anything changed, the trailing ", " is cut and the key clause appended; for example,
        // if only total went from 100.0 to 116.0, the result renders "UPDATE facturacion.facturas
        // SET total = ? WHERE idempresa = ? AND idfactura = ? AND tipo = ?" with values 116.0 and
        // the three keys. With no change an empty string is returned.
        if (!temp.equals("UPDATE facturacion.facturas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idempresa = ? AND idfactura = ? AND tipo = ?";
            lista.add(after.getIdempresa());
            lista.add(after.getIdfactura());
            lista.add(after.getTipo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
