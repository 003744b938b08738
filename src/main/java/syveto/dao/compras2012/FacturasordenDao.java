/*
 * Maps rows of the compras2012.facturasorden table to Facturasorden objects and back over JDBC,
 * giving insert, update, delete, lookup by id, criteria searches, joined searches and counts. Each
 * public operation opens its own connection from the injected Persistencia for the injected server
 * name, prepares one statement, and closes the connection, statement and result set in a finally
 * block. Most operations first clear lastQuery and then store the SQL with its values filled in,
 * so the SEVERE log on failure and callers of getLastQuery can see what ran. Failures are not
 * thrown: counts and updates return -1 and lookups return null. Joined searches chain through the
 * getMapFromRS of other DAOs, each consuming one Join from a shared iterator.
 */
package syveto.dao.compras2012;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.compras2012.Facturasorden;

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

public class FacturasordenDao implements GenericDao<Facturasorden> {

    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect on every call; the injector supplies it from the
     * binding named Server13.
     */
    protected String server;
    /**
     * Overwritten by every operation except getCurrentDate, so it only ever reflects the most
     * recent call on this instance; after a successful edit it holds the shortened update, or an
     * empty string if nothing changed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM compras2012.facturasorden";
    private static final String FIND_BY_BASE = "SELECT * FROM compras2012.facturasorden";
    private static final String FIND_BY_ID = "SELECT * FROM compras2012.facturasorden WHERE idfacturaorden = ? ";
    /**
     * No column list is given, so the 22 placeholders must follow the table's physical column
     * order, and create binds them in exactly that order, starting with idfacturaorden.
     */
    private static final String INSERT = "INSERT INTO compras2012.facturasorden VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM compras2012.facturasorden WHERE idfacturaorden = ? ";
    /**
     * Twenty-one SET placeholders followed by the WHERE id; edit binds idfacturaorden last to
     * match, so that column is never changed by this statement.
     */
    private static final String UPDATE = "UPDATE compras2012.facturasorden SET idordencompra = ?, factura = ?, subtotal = ?, descuento = ?, iva = ?, retencion = ?, total = ?, idproveedor = ?, observaciones = ?, idestatus = ?, idpersonal = ?, fecha = ?, hora = ?, esfactura = ?, fechavencimiento = ?, contrarecibo = ?, repuestocon = ?, sepagara = ?, idmonedafactura = ?, idmonedacontrarecibo = ?, tipocambio = ? WHERE idfacturaorden = ?";

    /**
     * Guice constructor injection; the DAO holds no connection itself, only what it needs to open
     * one per call.
     */
    @Inject
    public FacturasordenDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds all 22 fields of the object, including its own idfacturaorden, and returns the number
     * of rows the INSERT affected, or -1 if an SQLException is caught and logged.
     */
    @Override
    public long create(Facturasorden o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened outside the try, so the finally block closes it even when
        // prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            pp.setInt(i++, o.getIdordencompra());
            pp.setString(i++, o.getFactura());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getDescuento());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetencion());
            pp.setDouble(i++, o.getTotal());
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdestatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time through their
            // millisecond value; a null field is bound as null rather than dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getEsfactura());
            pp.setDate(i++, o.getFechavencimiento() != null ? new Date(o.getFechavencimiento().getTime()) : null);
            pp.setInt(i++, o.getContrarecibo());
            pp.setInt(i++, o.getRepuestocon());
            pp.setInt(i++, o.getSepagara());
            pp.setInt(i++, o.getIdmonedafactura());
            pp.setInt(i++, o.getIdmonedacontrarecibo());
            pp.setDouble(i++, o.getTipocambio());
            // Built before execution so that the logged statement in the catch block already shows
            // the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, so a successful single-row insert
            // yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first, then writes every column from obj over it by idfacturaorden.
     * Returns the affected row count, or -1 when no row with that id exists or an SQLException is
     * caught.
     */
    @Override
    public int edit(Facturasorden obj) {
    	lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so this lookup completes
        // before the update connection is opened.
        Facturasorden original = find(obj);
        if (original != null) {
            Facturasorden o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdordencompra());
                pp.setString(i++, o.getFactura());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getDescuento());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetencion());
                pp.setDouble(i++, o.getTotal());
                pp.setInt(i++, o.getIdproveedor());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdestatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getEsfactura());
                pp.setDate(i++, o.getFechavencimiento() != null ? new Date(o.getFechavencimiento().getTime()) : null);
                pp.setInt(i++, o.getContrarecibo());
                pp.setInt(i++, o.getRepuestocon());
                pp.setInt(i++, o.getSepagara());
                pp.setInt(i++, o.getIdmonedafactura());
                pp.setInt(i++, o.getIdmonedacontrarecibo());
                pp.setDouble(i++, o.getTipocambio());
                pp.setInt(i++, o.getIdfacturaorden());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // With any non-negative row count, the full logged statement is replaced by one
                // that names only the columns that differ between the stored row and obj, which
                // becomes an empty string when nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // No stored row matched, so nothing is executed and lastQuery stays empty.
            return -1;
        }
    }

    /**
     * Only the id of the object is used; returns the number of rows deleted, 0 if none matched, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Facturasorden o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a single row by the id of the given object and returns a new Facturasorden built
     * from it; the argument itself is not filled in. Returns null both when no row matches and
     * when an SQLException is caught.
     */
    @Override
    public Facturasorden find(Facturasorden o) {
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdfacturaorden());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; idfacturaorden is looked up with equality so at most one
            // match is expected.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the criteria, and
     * turns each row into a ModelMap holding one model per join alias. A null JoinBuilder yields
     * an empty list without connecting; any exception yields null, so callers must tell null
     * (error) from empty (no rows).
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria text is treated as a condition and prefixed with
                // WHERE; with no values it is appended as is, so the criteria text must then carry
                // its own leading keyword or spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so each row walks the join list from its
                // first entry; column numbering starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            // Exception rather than SQLException is caught here because building the map can also
            // throw the RuntimeException, InstantiationException and IllegalAccessException raised
            // along the join chain.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same WHERE handling as the joined search, but over the single table with FIND_BY_BASE,
     * returning entities. A null CriteriaBuilder selects every row; an SQLException yields null
     * rather than an empty list.
     */
    @Override
    public List<Facturasorden> findBy(CriteriaBuilder cb) {
    	lastQuery = "";
        Facturasorden o = null;
        List<Facturasorden> list = new ArrayList<Facturasorden>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            // Every row becomes its own new object; getEntityFromRS returns null only for a null
            // result set, so in practice each row is added.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Delegates with no criteria, so the whole table is loaded in one query.
     */
    @Override
    public List<Facturasorden> findAll() {
        return findBy(null);
    }

    /**
     * Runs the caller's query, normally a SELECT COUNT, with the same WHERE rules as findBy, and
     * returns the integer in the first column of the first row. For example, criteria with values
     * [5] and text idestatus = ? run GET_COUNT plus WHERE idestatus = ? with 5 bound.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // An empty result leaves rows at 0, so 0 means either no matches or no row returned,
            // while -1 means the query failed.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the fixed COUNT(*) statement for this table as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's CURRENT_TIMESTAMP as a java.util.Date, or null on no row or
     * SQLException; lastQuery is left untouched and the fixed SQL text is logged instead.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name, so the caller must already have moved the cursor with
     * next(). Numeric columns holding SQL NULL come back as 0 under the JDBC getters, not null.
     */
    @Override
    public Facturasorden getEntityFromRS(ResultSet rs) throws SQLException {
        Facturasorden o = null;
        if (rs != null) {
            o = new Facturasorden();
            o.setIdfacturaorden(rs.getInt("idfacturaorden"));
            o.setIdordencompra(rs.getInt("idordencompra"));
            o.setFactura(rs.getString("factura"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setDescuento(rs.getDouble("descuento"));
            o.setIva(rs.getDouble("iva"));
            o.setRetencion(rs.getDouble("retencion"));
            o.setTotal(rs.getDouble("total"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdestatus(rs.getInt("idestatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setEsfactura(rs.getInt("esfactura"));
            o.setFechavencimiento(rs.getDate("fechavencimiento"));
            o.setContrarecibo(rs.getInt("contrarecibo"));
            o.setRepuestocon(rs.getInt("repuestocon"));
            o.setSepagara(rs.getInt("sepagara"));
            o.setIdmonedafactura(rs.getInt("idmonedafactura"));
            o.setIdmonedacontrarecibo(rs.getInt("idmonedacontrarecibo"));
            o.setTipocambio(rs.getDouble("tipocambio"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds this table's model from the current row using columns qualified by the join alias,
     * then hands the same iterator to the DAO of the next Join. The last DAO in the chain creates
     * the ModelMap, and on the way back each level adds its own model under its alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Facturasorden o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO in the chain, that DAO has already taken this Join from
            // the iterator and passes it as actual; only the first call takes its alias from the
            // iterator itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Facturasorden();
            // Columns are read by alias-qualified name, so the SELECT from the JoinBuilder must
            // expose labels such as f.idfacturaorden for alias f; if no alias was found the name
            // becomes null.idfacturaorden.
            o.setIdfacturaorden(rs.getInt(alias + ".idfacturaorden"));
            // index is advanced once per column read, 22 in all, so a call starting at 1 passes 23
            // on to the next DAO; the reads themselves use names, not this index.
            index++;
            o.setIdordencompra(rs.getInt(alias + ".idordencompra"));
            index++;
            o.setFactura(rs.getString(alias + ".factura"));
            index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));
            index++;
            o.setDescuento(rs.getDouble(alias + ".descuento"));
            index++;
            o.setIva(rs.getDouble(alias + ".iva"));
            index++;
            o.setRetencion(rs.getDouble(alias + ".retencion"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdestatus(rs.getInt(alias + ".idestatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEsfactura(rs.getInt(alias + ".esfactura"));
            index++;
            o.setFechavencimiento(rs.getDate(alias + ".fechavencimiento"));
            index++;
            o.setContrarecibo(rs.getInt(alias + ".contrarecibo"));
            index++;
            o.setRepuestocon(rs.getInt(alias + ".repuestocon"));
            index++;
            o.setSepagara(rs.getInt(alias + ".sepagara"));
            index++;
            o.setIdmonedafactura(rs.getInt(alias + ".idmonedafactura"));
            index++;
            o.setIdmonedacontrarecibo(rs.getInt(alias + ".idmonedacontrarecibo"));
            index++;
            o.setTipocambio(rs.getDouble(alias + ".tipocambio"));
            index++;
            // Example with joins [a, b]: the first call takes a, reads a's columns, then takes b
            // here and calls b's DAO with actual b; that call finds the iterator empty, creates
            // the map, adds b's model, and returns to this level, which adds a's model.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO for the next join is obtained from the Guice injector by the class
                    // stored in the Join, so that class must be bound in the container.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class cannot be mapped; the exception propagates up to
                    // findBy, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the join chain: this level owns the new map that every earlier level adds
                // its model to.
                mc = new ModelMap(new HashMap());
            }
            // Added after the deeper levels return, so models are added from the last join back to
            // the first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE with only the columns that changed, for logging.
    private String getShortUpdate(Facturasorden before, Facturasorden after) throws SQLException {
        // Values are collected in the same order as the placeholders appended to temp, so they
        // bind correctly when the text is expanded; numeric fields are compared with != and
        // strings with Objects.equals so null strings are handled.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE compras2012.facturasorden SET ";
        if (before.getIdfacturaorden() != after.getIdfacturaorden()) {
            temp += "idfacturaorden = ?, ";
            lista.add(after.getIdfacturaorden());
        }
        if (before.getIdordencompra() != after.getIdordencompra()) {
            temp += "idordencompra = ?, ";
            lista.add(after.getIdordencompra());
        }
        if (!Objects.equals(before.getFactura(), after.getFactura())) {
            temp += "factura = ?, ";
            lista.add(after.getFactura());
        }
        if (before.getSubtotal() != after.getSubtotal()) {
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getDescuento() != after.getDescuento()) {
            temp += "descuento = ?, ";
            lista.add(after.getDescuento());
        }
        if (before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetencion() != after.getRetencion()) {
            temp += "retencion = ?, ";
            lista.add(after.getRetencion());
        }
        if (before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdestatus() != after.getIdestatus()) {
            temp += "idestatus = ?, ";
            lista.add(after.getIdestatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are listed when they differ: with a non-null stored value any inequality counts;
        // with a null or equal stored value the column is listed only when exactly one side is
        // null. For example, stored null and new value set gives fecha = ?, and both null gives
        // nothing.
        if (before.getFecha() == null || before.getFecha().equals(after.getFecha())) {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        } else {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() == null || before.getHora().equals(after.getHora())) {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        } else {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getEsfactura() != after.getEsfactura()) {
            temp += "esfactura = ?, ";
            lista.add(after.getEsfactura());
        }
        if (before.getFechavencimiento() == null || before.getFechavencimiento().equals(after.getFechavencimiento())) {
            if (before.getFechavencimiento() != after.getFechavencimiento() && (before.getFechavencimiento() == null || after.getFechavencimiento() == null)) {
                temp += "fechavencimiento = ?, ";
                lista.add(after.getFechavencimiento());
            }
        } else {
            temp += "fechavencimiento = ?, ";
            lista.add(after.getFechavencimiento());
        }
        if (before.getContrarecibo() != after.getContrarecibo()) {
            temp += "contrarecibo = ?, ";
            lista.add(after.getContrarecibo());
        }
        if (before.getRepuestocon() != after.getRepuestocon()) {
            temp += "repuestocon = ?, ";
            lista.add(after.getRepuestocon());
        }
        if (before.getSepagara() != after.getSepagara()) {
            temp += "sepagara = ?, ";
            lista.add(after.getSepagara());
        }
        if (before.getIdmonedafactura() != after.getIdmonedafactura()) {
            temp += "idmonedafactura = ?, ";
            lista.add(after.getIdmonedafactura());
        }
        if (before.getIdmonedacontrarecibo() != after.getIdmonedacontrarecibo()) {
            temp += "idmonedacontrarecibo = ?, ";
            lista.add(after.getIdmonedacontrarecibo());
        }
        if (before.getTipocambio() != after.getTipocambio()) {
            temp += "tipocambio = ?, ";
            lista.add(after.getTipocambio());
        }
        // If any column was appended, the trailing comma and space are cut off and the WHERE id of
        // the new object is bound last; for example, a changed total only gives UPDATE
        // compras2012.facturasorden SET total = ? WHERE idfacturaorden = ? with both values filled
        // in.
        if (!temp.equals("UPDATE compras2012.facturasorden SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idfacturaorden = ?";
            lista.add(after.getIdfacturaorden());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
