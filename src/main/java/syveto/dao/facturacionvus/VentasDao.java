/*
 * Reads and writes rows of the facturacionvus.ventas table as Ventas objects through JDBC,
 * implementing the GenericDao contract. Each public method opens its own connection from the
 * injected Persistencia for the injected server name. It binds parameters through PreparedParams
 * or setObject, runs one statement, and closes the result set, statement and connection in a
 * finally block. Most methods first clear the shared lastQuery field and then store a readable
 * form of the statement they run, which both the error log and getLastQuery expose. SQL errors in
 * the query methods are logged and turned into -1 or null instead of being thrown. edit calls find
 * first and, after updating, replaces lastQuery with a statement listing only the changed columns,
 * built by getShortUpdate.
 */
package syveto.dao.facturacionvus;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionvus.Ventas;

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

public class VentasDao implements GenericDao<Ventas> {

    /**
     * Source of JDBC connections; each method asks it for a new connection and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the Guice binding
     * named Server13.
     */
    protected String server;
    /**
     * Readable text of the last statement built by this instance; it starts empty and is reset at
     * the start of most calls. The next call on the same instance overwrites it, so read it right
     * after the call whose statement you want.
     */
    protected String lastQuery = "";
    /**
     * Default base query for getCount(cb); criteria from a CriteriaBuilder are appended after it,
     * which is why it carries no WHERE of its own.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionvus.ventas";
    /**
     * Base query for findBy(cb) and findAll; like GET_COUNT it ends before any WHERE so criteria
     * can be appended.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM facturacionvus.ventas";
    /**
     * Matches by the four-column key in the order idventa, idcliente, idunidad, idtipounidad;
     * DELETE and UPDATE use the same four columns in the same order, and the binding code depends
     * on that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM facturacionvus.ventas WHERE idventa = ? AND idcliente = ? AND idunidad = ? AND idtipounidad = ? ";
	/**
	 * Matches only by idunidad and idtipounidad, so several sales can qualify; findseminuevos maps
	 * only the first row returned.
	 */
	private static final String FIND_BY_ID_SEMINUEVOS = "SELECT * FROM facturacionvus.ventas WHERE idunidad = ? AND idtipounidad = ? ";
    /**
     * Has no column list, so the 48 placeholders take values in the table's own column order; the
     * bindings in create must keep that order and count, or values land in the wrong columns or
     * the insert fails.
     */
    private static final String INSERT = "INSERT INTO facturacionvus.ventas VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by the same four key columns as FIND_BY_ID; remove binds them in this order.
     */
    private static final String DELETE = "DELETE FROM facturacionvus.ventas WHERE idventa = ? AND idcliente = ? AND idunidad = ? AND idtipounidad = ? ";
    /**
     * Sets 44 non-key columns and then filters on the 4 key columns, 48 placeholders in all; edit
     * binds them in exactly this order, so a new column means changing this string and edit
     * together. The key columns themselves are never changed by this statement.
     */
    private static final String UPDATE = "UPDATE facturacionvus.ventas SET financiadopor = ?, valortotalventa = ?, aplicaiva = ?, importeivaventa = ?, nopagos = ?, valorfacturacion = ?, ivafacturacion = ?, totalfacturacion = ?, montointeres = ?, calculadosobre = ?, por_interes = ?, nextelfacturacion = ?, nombrecomprador = ?, domiciliocomprador = ?, coloniacomprador = ?, cpcomprador = ?, idciudadcomprador = ?, telcomprador = ?, nextelcomprador = ?, recomendadopor = ?, observaciones = ?, altapor = ?, fecha = ?, hora = ?, estatus = ?, montofinanciado = ?, idfactura = ?, diapago = ?, pagocubierto = ?, ctavirtual = ?, tipoventa = ?, inicialessocio = ?, pagos = ?, representantelegal = ?, enganche = ?, aplicarfactura = ?, autcartafactura = ?, idsociocarroceria = ?, fechapolizayfactura = ?, mesiniciopago = ?, mescontinuapago = ?, pagoshechos = ?, nombreunidad = ?, idmetodopago_sat = ? WHERE idventa = ? AND idcliente = ? AND idunidad = ? AND idtipounidad = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named Server13.
     */
    @Inject
    public VentasDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text recorded by the most recent call; after edit it is empty when no
     * column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o as a new row with every column, including the four key columns, taken from the
     * object. The returned value is the row count from executeUpdate, not a generated key; -1
     * means a SQLException that has already been logged with the statement text.
     */
    @Override
    public long create(Ventas o) {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        // connect runs outside the try, so whatever it throws is neither caught nor logged by this
        // method.
        Connection conn = persistencia.connect(server);
    	try {
                ps = conn.prepareStatement(INSERT);
                // PreparedParams wraps ps; the list returned by its getParamLIst feeds the
                // readable statement recorded below.
                PreparedParams pp = new PreparedParams(ps);
                 // i is the 1-based JDBC parameter index; each binding uses it and then advances
                 // it, so the order of the following lines is the column order of the table.
                 int i = 1;
                pp.setInt(i++, o.getIdventa());	
                pp.setInt(i++, o.getIdcliente());	
                pp.setInt(i++, o.getIdunidad());	
                pp.setInt(i++, o.getIdtipounidad());	
                pp.setInt(i++, o.getFinanciadopor());	
                pp.setDouble(i++, o.getValortotalventa());	
                pp.setInt(i++, o.getAplicaiva());	
                pp.setDouble(i++, o.getImporteivaventa());	
                pp.setInt(i++, o.getNopagos());	
                pp.setDouble(i++, o.getValorfacturacion());	
                pp.setDouble(i++, o.getIvafacturacion());	
                pp.setDouble(i++, o.getTotalfacturacion());	
                pp.setDouble(i++, o.getMontointeres());	
                pp.setString(i++, o.getCalculadosobre());
                pp.setDouble(i++, o.getPor_interes());	
                pp.setString(i++, o.getNextelfacturacion());
                pp.setString(i++, o.getNombrecomprador());
                pp.setString(i++, o.getDomiciliocomprador());
                pp.setString(i++, o.getColoniacomprador());
                pp.setString(i++, o.getCpcomprador());
                pp.setInt(i++, o.getIdciudadcomprador());	
                pp.setString(i++, o.getTelcomprador());
                pp.setString(i++, o.getNextelcomprador());
                pp.setString(i++, o.getRecomendadopor());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getAltapor());	
                // The model's date becomes a java.sql.Date through its millisecond value; a null
                // fecha binds null instead of failing on getTime.
                pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);	
                // Same conversion for the time of day into java.sql.Time, with null passed
                // through.
                pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);	
                pp.setInt(i++, o.getEstatus());	
                pp.setDouble(i++, o.getMontofinanciado());	
                pp.setInt(i++, o.getIdfactura());	
                pp.setInt(i++, o.getDiapago());
                pp.setInt(i++, o.getPagocubierto());
                pp.setInt(i++, o.getCtavirtual());
                pp.setInt(i++, o.getTipoventa());
                pp.setString(i++, o.getInicialessocio());
                pp.setString(i++, o.getPagos());
                pp.setString(i++, o.getRepresentantelegal());
                pp.setDouble(i++, o.getEnganche());
                pp.setInt(i++, o.getAplicarfactura());
                pp.setInt(i++, o.getAutcartafactura());
                pp.setInt(i++, o.getIdsociocarroceria());
                // Same null-guarded conversion for fechapolizayfactura as for fecha.
                pp.setDate(i++, o.getFechapolizayfactura()!= null?new Date(o.getFechapolizayfactura().getTime()):null);
                pp.setString(i++, o.getMesiniciopago());
                pp.setString(i++, o.getMescontinuapago());
                pp.setInt(i++, o.getPagoshechos());	
                pp.setString(i++, o.getNombreunidad());
                pp.setInt(i++, o.getIdmetodopago_sat());
        		// Recorded before execution so that the log in the catch block shows the statement
        		// that failed.
        		lastQuery = (DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst()));
                long key = ps.executeUpdate();
                return key;
            } catch (SQLException ex) {
            	// If prepareStatement itself failed, lastQuery is still empty at this point, so
            	// the log carries no statement text.
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
            // Runs on success and on any exception, closing the result set, statement and
            // connection opened by this call.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row with o's key from all of o's other fields. It returns -1 without touching
     * the table when find returns null, -1 on SQLException, and otherwise the row count. On
     * success lastQuery holds only the changed columns, as computed by getShortUpdate against the
     * row read before the update.
     */
    @Override
    public int edit(Ventas obj) {
        lastQuery = "";
        // Reading the current row first confirms that the key exists and keeps the old values for
        // getShortUpdate; find opens and closes its own connection, so the read and the update run
        // as separate statements.
        Ventas original = find(obj);
        if (original != null) {
            Ventas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Parameter order follows UPDATE: the 44 SET values first, then the four key
                // values.
                int i = 1;
                pp.setInt(i++, o.getFinanciadopor());	
                pp.setDouble(i++, o.getValortotalventa());	
                pp.setInt(i++, o.getAplicaiva());	
                pp.setDouble(i++, o.getImporteivaventa());	
                pp.setInt(i++, o.getNopagos());	
                pp.setDouble(i++, o.getValorfacturacion());	
                pp.setDouble(i++, o.getIvafacturacion());	
                pp.setDouble(i++, o.getTotalfacturacion());	
                pp.setDouble(i++, o.getMontointeres());	
                pp.setString(i++, o.getCalculadosobre());
                pp.setDouble(i++, o.getPor_interes());	
                pp.setString(i++, o.getNextelfacturacion());
                pp.setString(i++, o.getNombrecomprador());
                pp.setString(i++, o.getDomiciliocomprador());
                pp.setString(i++, o.getColoniacomprador());
                pp.setString(i++, o.getCpcomprador());
                pp.setInt(i++, o.getIdciudadcomprador());	
                pp.setString(i++, o.getTelcomprador());
                pp.setString(i++, o.getNextelcomprador());
                pp.setString(i++, o.getRecomendadopor());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getAltapor());	
                pp.setDate(i++, o.getFecha()!=null?new Date(o.getFecha().getTime()):null);	
                pp.setTime(i++, o.getHora()!=null?new Time(o.getHora().getTime()):null);	
                pp.setInt(i++, o.getEstatus());	
                pp.setDouble(i++, o.getMontofinanciado());	
                pp.setInt(i++, o.getIdfactura());	
                pp.setInt(i++, o.getDiapago());
                pp.setInt(i++, o.getPagocubierto());
                pp.setInt(i++, o.getCtavirtual());
                pp.setInt(i++, o.getTipoventa());
                pp.setString(i++, o.getInicialessocio());
                pp.setString(i++, o.getPagos());
                pp.setString(i++, o.getRepresentantelegal());
                pp.setDouble(i++, o.getEnganche());
                pp.setInt(i++, o.getAplicarfactura());
                pp.setInt(i++, o.getAutcartafactura());
                pp.setInt(i++, o.getIdsociocarroceria());
                pp.setDate(i++, o.getFechapolizayfactura()!= null?new Date(o.getFechapolizayfactura().getTime()):null);
                pp.setString(i++, o.getMesiniciopago());
                pp.setString(i++, o.getMescontinuapago());
                pp.setInt(i++, o.getPagoshechos());	
                pp.setString(i++, o.getNombreunidad());
                pp.setInt(i++, o.getIdmetodopago_sat());
                // The key values come last because they fill the WHERE placeholders after the 44
                // SET values.
                pp.setInt(i++, o.getIdventa());
                pp.setInt(i++, o.getIdcliente());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                // Holds the full statement so that a failure during executeUpdate is logged with
                // every value bound.
                lastQuery = (DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst()));
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // The full UPDATE text is replaced by the shorter diff form; if no field
                    // changed, getShortUpdate returns an empty string and lastQuery ends up empty
                    // even though the update ran.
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
            // Key not found (or find failed): nothing is executed and lastQuery stays as find left
            // it.
            return -1;
        }
    }

    /**
     * Deletes the row matching o's four key values and returns the number of rows deleted: 0 when
     * none matched, -1 on SQLException. Only the key getters of o are read.
     */
    @Override
    public int remove(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdventa());	
                 pp.setInt(i++, o.getIdcliente());	
                 pp.setInt(i++, o.getIdunidad());	
                 pp.setInt(i++, o.getIdtipounidad());	
                // Recorded before execution so the catch block can log the exact delete that
                // failed.
                lastQuery = (DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()));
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
     * Returns a new Ventas built from the row with o's key, or null when no row matches or on
     * SQLException; only o's four key getters are read.
     */
    @Override
    public Ventas find(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);   
    	try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdventa());	
                 pp.setInt(i++, o.getIdcliente());	
                 pp.setInt(i++, o.getIdunidad());	
                 pp.setInt(i++, o.getIdtipounidad());	
        		lastQuery = (DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()));
        		rs = ps.executeQuery();
        		// Only the first row is read; an empty result gives null rather than an empty
        		// object.
        		if (!rs.next()) {
                    return null;
                } else {
                    o = getEntityFromRS(rs);
                }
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
     * Like find, but matches by unit only, using idunidad and idtipounidad and ignoring idventa
     * and idcliente in o. When several sales exist for the same unit, the statement has no ORDER
     * BY, so which one is returned depends on the database.
     */
    public Ventas findseminuevos(Ventas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);   
    	try {
                ps = conn.prepareStatement(FIND_BY_ID_SEMINUEVOS);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                 pp.setInt(i++, o.getIdunidad());	
                 pp.setInt(i++, o.getIdtipounidad());	
        		lastQuery = (DBUtils.getQueryFromprepareStatement(FIND_BY_ID_SEMINUEVOS, pp.getParamLIst()));
        		rs = ps.executeQuery();
        		if (!rs.next()) {
                    return null;
                } else {
                    o = getEntityFromRS(rs);
                }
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
     * Runs the join query described by jb, optionally filtered by cb, and turns each row into a
     * ModelMap keyed by join aliases through getMapFromRS. A null jb returns an empty list before
     * lastQuery is reset; any exception, not only SQLException, is logged and gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
 if(jb == null)
        {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
	             // Three SQL shapes: jb alone, jb plus WHERE and criteria when there are bound
	             // values, and jb followed directly by the criteria text when there are none, in
	             // which case getPreparedCriteria must supply its own leading separator.
	             if(cb == null)
	            {
	                ps = conn.prepareStatement(jb.toString());
	            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
	                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
	            } else {
	                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
	            }
	            int i = 1;
	            if(cb != null)
	            {
	                if (cb.getValuesList() != null) {
	                    // Values are bound with setObject in list order, so they must match the
	                    // placeholders in getPreparedCriteria one to one.
	                    for (Object value : cb.getValuesList()) {
	                        ps.setObject(i++, value);
	                    }
	                    lastQuery = (DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()));
	                } else {
	                    lastQuery = jb.toString() + cb.getPreparedCriteria();
	                }
	            } else {
	                lastQuery = jb.toString();
	            }
	            rs = ps.executeQuery();
	            while (rs.next()) {
	            	// A fresh iterator is taken for each row because getMapFromRS consumes it
	            	// while walking the join chain; passing actual as null makes the first join in
	            	// jb supply this table's alias.
	            	mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
	                if(mm != null)
	                {
	                    list.add(mm);
	                }
	            }
	            return list;
        } catch (Exception ex) {
        	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    }

    /**
     * Uses the same three SQL shapes as the join variant, but on FIND_BY_BASE, and maps whole
     * Ventas rows by plain column names. A null cb selects every row, an empty result gives an
     * empty list, and a SQLException gives null.
     */
    @Override
    public List<Ventas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ventas o = null;
        List<Ventas> list = new ArrayList();
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try {
                if(cb == null)
                {
                    ps = conn.prepareStatement(FIND_BY_BASE);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null)
                {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = (DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()));
                    } else {
                        lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // getEntityFromRS returns null only for a null result set, so each fetched row
                    // adds one entry.
                    o = getEntityFromRS(rs);
                    if (o != null) {
                        list.add(o);
                    }
                }
                return list;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return null;
            } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Delegates with null criteria, so it runs FIND_BY_BASE unfiltered and also returns null when
     * the query fails.
     */
    @Override
    public List<Ventas> findAll() {
        return findBy(null);
    }

    /**
     * Counts with a caller-supplied base query that must return the count in its first column;
     * criteria are added exactly as in findBy. It returns 0 when the query yields no row and -1 on
     * SQLException, so callers must tell -1 apart from a real count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
    	try {
                if(cb == null)
                {
                    ps = conn.prepareStatement(query);
                } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null)
                {
                    if (cb.getValuesList() != null) {
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = (DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList()));
                    } else {
                        lastQuery = query + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = query;
                }
                rs = ps.executeQuery();
                if (rs.next()) {
                    // Reads the first column by position; by JDBC rules a SQL NULL there reads as
                    // 0.
                    rows = rs.getInt(1);
                }
                return rows;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts the sales rows matching cb with the GET_COUNT base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts every row of the table; for a table holding 120 sales it returns 120, or -1 if the
     * query fails.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp, so the result follows the
     * database server's clock. It neither resets nor sets lastQuery, and the log receives the
     * literal SQL. It returns null when no row comes back or on SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        String sql = "SELECT CURRENT_TIMESTAMP";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
    	try {
                ps = conn.prepareStatement(sql);
                rs = ps.executeQuery();
                if (!rs.next()) {
                    return null;
                }
                // The object returned is the Timestamp itself, typed as java.util.Date.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } catch (SQLException ex) {
            	LoggerUtils.printLog(getClass(), Level.SEVERE, ex, sql, Thread.currentThread().getStackTrace());
                return null;
            } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

/**
 * Maps the current row of rs into a new Ventas by unqualified column name, so the caller must
 * already have positioned rs with next(). JDBC returns 0 from getInt and getDouble for SQL NULL,
 * so numeric fields never stay unset, while string and date fields can be null. A null rs gives
 * null, and read errors propagate as SQLException to the caller's handler.
 */
@Override
    public Ventas getEntityFromRS(ResultSet rs) throws SQLException {
        Ventas o = null;

        if (rs != null) {
                o = new Ventas();
                
        		o.setIdventa(rs.getInt("idventa"));	
        		o.setIdcliente(rs.getInt("idcliente"));	
        		o.setIdunidad(rs.getInt("idunidad"));	
        		o.setIdtipounidad(rs.getInt("idtipounidad"));	
        		o.setFinanciadopor(rs.getInt("financiadopor"));	
        		o.setValortotalventa(rs.getDouble("valortotalventa"));	
        		o.setAplicaiva(rs.getInt("aplicaiva"));	
        		o.setImporteivaventa(rs.getDouble("importeivaventa"));	
        		o.setNopagos(rs.getInt("nopagos"));	
        		o.setValorfacturacion(rs.getDouble("valorfacturacion"));	
        		o.setIvafacturacion(rs.getDouble("ivafacturacion"));	
        		o.setTotalfacturacion(rs.getDouble("totalfacturacion"));	
        		o.setMontointeres(rs.getDouble("montointeres"));	
        		o.setCalculadosobre(rs.getString("calculadosobre"));
        		o.setPor_interes(rs.getDouble("por_interes"));	
        		o.setNextelfacturacion(rs.getString("nextelfacturacion"));
        		o.setNombrecomprador(rs.getString("nombrecomprador"));
        		o.setDomiciliocomprador(rs.getString("domiciliocomprador"));
        		o.setColoniacomprador(rs.getString("coloniacomprador"));
        		o.setCpcomprador(rs.getString("cpcomprador"));
        		o.setIdciudadcomprador(rs.getInt("idciudadcomprador"));	
        		o.setTelcomprador(rs.getString("telcomprador"));
        		o.setNextelcomprador(rs.getString("nextelcomprador"));
        		o.setRecomendadopor(rs.getString("recomendadopor"));
        		o.setObservaciones(rs.getString("observaciones"));
        		o.setAltapor(rs.getInt("altapor"));	
        		// fecha and hora arrive as java.sql.Date and java.sql.Time and go to the setters
        		// as they are; create and edit convert them back through getTime.
        		o.setFecha(rs.getDate("fecha"));	
        		o.setHora(rs.getTime("hora"));	
        		o.setEstatus(rs.getInt("estatus"));	
        		o.setMontofinanciado(rs.getDouble("montofinanciado"));	
        		o.setIdfactura(rs.getInt("idfactura"));
        		o.setDiapago(rs.getInt("diapago"));
        		o.setPagocubierto(rs.getInt("pagocubierto"));
        		o.setCtavirtual(rs.getInt("ctavirtual"));
        		o.setTipoventa(rs.getInt("tipoventa"));
        		o.setInicialessocio(rs.getString("inicialessocio"));
        		o.setPagos(rs.getString("pagos"));
        		o.setRepresentantelegal(rs.getString("representantelegal"));
        		o.setEnganche(rs.getDouble("enganche"));
        		o.setAplicarfactura(rs.getInt("aplicarfactura"));
        		o.setAutcartafactura(rs.getInt("autcartafactura"));
        		o.setIdsociocarroceria(rs.getInt("idsociocarroceria"));	
        		o.setFechapolizayfactura(rs.getDate("fechapolizayfactura"));	
        		o.setMesiniciopago(rs.getString("mesiniciopago"));
        		o.setMescontinuapago(rs.getString("mescontinuapago"));
        		o.setPagoshechos(rs.getInt("pagoshechos"));
        		o.setNombreunidad(rs.getString("nombreunidad"));
        		o.setIdmetodopago_sat(rs.getInt("idmetodopago_sat"));	
            
        } else {
            return null;
        }
        return o;
    }

    /**
     * Builds one row of a join result as a chain. This DAO reads its Ventas columns qualified by
     * its alias, then hands the same row to the DAO of the next join, which does the same, until
     * the iterator runs out. The last DAO creates an empty ModelMap and each level adds its model
     * on the way back. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
        ModelMap mc = null;
        Ventas o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            // actual is the join that picked this DAO at the previous level; at the first level it
            // is null, so the alias comes from the next join in the iterator instead.
            if(actual != null)
            {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Ventas();
            
            // Columns are read by alias-qualified name, such as alias + ".idventa", so the join
            // SQL must expose them under those labels; index is only counted here, never used to
            // read.
            o.setIdventa(rs.getInt(alias + ".idventa"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setFinanciadopor(rs.getInt(alias + ".financiadopor"));
            index++;
            o.setValortotalventa(rs.getDouble(alias + ".valortotalventa"));
            index++;
            o.setAplicaiva(rs.getInt(alias + ".aplicaiva"));
            index++;
            o.setImporteivaventa(rs.getDouble(alias + ".importeivaventa"));
            index++;
            o.setNopagos(rs.getInt(alias + ".nopagos"));
            index++;
            o.setValorfacturacion(rs.getDouble(alias + ".valorfacturacion"));
            index++;
            o.setIvafacturacion(rs.getDouble(alias + ".ivafacturacion"));
            index++;
            o.setTotalfacturacion(rs.getDouble(alias + ".totalfacturacion"));
            index++;
            o.setMontointeres(rs.getDouble(alias + ".montointeres"));
            index++;
            o.setCalculadosobre(rs.getString(alias + ".calculadosobre"));
            index++;
            o.setPor_interes(rs.getDouble(alias + ".por_interes"));
            index++;
            o.setNextelfacturacion(rs.getString(alias + ".nextelfacturacion"));
            index++;
            o.setNombrecomprador(rs.getString(alias + ".nombrecomprador"));
            index++;
            o.setDomiciliocomprador(rs.getString(alias + ".domiciliocomprador"));
            index++;
            o.setColoniacomprador(rs.getString(alias + ".coloniacomprador"));
            index++;
            o.setCpcomprador(rs.getString(alias + ".cpcomprador"));
            index++;
            o.setIdciudadcomprador(rs.getInt(alias + ".idciudadcomprador"));
            index++;
            o.setTelcomprador(rs.getString(alias + ".telcomprador"));
            index++;
            o.setNextelcomprador(rs.getString(alias + ".nextelcomprador"));
            index++;
            o.setRecomendadopor(rs.getString(alias + ".recomendadopor"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setMontofinanciado(rs.getDouble(alias + ".montofinanciado"));
            index++;
            o.setIdfactura(rs.getInt(alias + ".idfactura"));
            index++;
            o.setDiapago(rs.getInt(alias + ".diapago"));
            index++;
            o.setPagocubierto(rs.getInt(alias + ".pagocubierto"));
            index++;
            o.setCtavirtual(rs.getInt(alias + ".ctavirtual"));
            index++;
            o.setTipoventa(rs.getInt(alias + ".tipoventa"));
            index++;
            o.setInicialessocio(rs.getString(alias + ".inicialessocio"));
            index++;
            o.setPagos(rs.getString(alias + ".pagos"));
            index++;
            o.setRepresentantelegal(rs.getString(alias + ".representantelegal"));
            index++;
            o.setEnganche(rs.getDouble(alias + ".enganche"));
            index++;
            o.setAplicarfactura(rs.getInt(alias + ".aplicarfactura"));
            index++;
            o.setAutcartafactura(rs.getInt(alias + ".autcartafactura"));
            index++;
            o.setIdsociocarroceria(rs.getInt(alias + ".idsociocarroceria"));
            index++;
            o.setFechapolizayfactura(rs.getDate(alias + ".fechapolizayfactura"));
            index++;
            o.setMesiniciopago(rs.getString(alias + ".mesiniciopago"));
            index++;
            o.setMescontinuapago(rs.getString(alias + ".mescontinuapago"));
            index++;
            o.setPagoshechos(rs.getInt(alias + ".pagoshechos"));
            index++;
            o.setNombreunidad(rs.getString(alias + ".nombreunidad"));
            index++;
            o.setIdmetodopago_sat(rs.getInt(alias + ".idmetodopago_sat"));
            // After its 48 increments index has moved past this table's columns: a call starting
            // at 1 passes 49 to the next DAO.
            index++;
            // Advancing the shared iterator here ends the recursion once all joins are used, and
            // it passes the consumed join to the next DAO as its actual join.
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() != null)
                {
                	// The next DAO is obtained from the Guice injector by the class stored in the
                	// join, so it gets its own injected connection settings.
                	GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);    
                } else {
                    // A join without a DAO class cannot be mapped, so the whole row fails; in
                    // findBy(cb, jb) this exception is caught and the call returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // End of the chain: the deepest DAO creates the map that every earlier level
                // fills.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Adding after the recursive call means entries go in from the last join back to the
            // first.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE listing only the columns whose value differs between the stored row
     * and the new object, with the new values filled in by DBUtils.getQueryFromprepareStatement;
     * nothing is executed here. If only nopagos changed from 12 to 24, the result is the text of
     * SET nopagos = 24 plus the WHERE on the four key values. Returns an empty string when nothing
     * differs.
     */
    private String getShortUpdate(Ventas before, Ventas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE facturacionvus.ventas SET ";
        
        // Key columns are compared too, but edit read before by after's key, so these four checks
        // find no difference when the stored key matched exactly.
        if(before.getIdventa() != after.getIdventa())
        {
            temp += ("idventa = ?, ");
            lista.add(after.getIdventa());
        }
        
        if(before.getIdcliente() != after.getIdcliente())
        {
            temp += ("idcliente = ?, ");
            lista.add(after.getIdcliente());
        }
        
        if(before.getIdunidad() != after.getIdunidad())
        {
            temp += ("idunidad = ?, ");
            lista.add(after.getIdunidad());
        }
        
        if(before.getIdtipounidad() != after.getIdtipounidad())
        {
            temp += ("idtipounidad = ?, ");
            lista.add(after.getIdtipounidad());
        }
        
        if(before.getFinanciadopor() != after.getFinanciadopor())
        {
            temp += ("financiadopor = ?, ");
            lista.add(after.getFinanciadopor());
        }
        
        if(before.getValortotalventa() != after.getValortotalventa())
        {
            temp += ("valortotalventa = ?, ");
            lista.add(after.getValortotalventa());
        }
        
        if(before.getAplicaiva() != after.getAplicaiva())
        {
            temp += ("aplicaiva = ?, ");
            lista.add(after.getAplicaiva());
        }
        
        if(before.getImporteivaventa() != after.getImporteivaventa())
        {
            temp += ("importeivaventa = ?, ");
            lista.add(after.getImporteivaventa());
        }
        
        if(before.getNopagos() != after.getNopagos())
        {
            temp += ("nopagos = ?, ");
            lista.add(after.getNopagos());
        }
        
        if(before.getValorfacturacion() != after.getValorfacturacion())
        {
            temp += ("valorfacturacion = ?, ");
            lista.add(after.getValorfacturacion());
        }
        
        if(before.getIvafacturacion() != after.getIvafacturacion())
        {
            temp += ("ivafacturacion = ?, ");
            lista.add(after.getIvafacturacion());
        }
        
        if(before.getTotalfacturacion() != after.getTotalfacturacion())
        {
            temp += ("totalfacturacion = ?, ");
            lista.add(after.getTotalfacturacion());
        }
        
        if(before.getMontointeres() != after.getMontointeres())
        {
            temp += ("montointeres = ?, ");
            lista.add(after.getMontointeres());
        }
        
        if(!before.getCalculadosobre().equals(after.getCalculadosobre()))
        {
            temp += ("calculadosobre = ?, ");
            lista.add(after.getCalculadosobre());
        }
        
        if(before.getPor_interes() != after.getPor_interes())
        {
            temp += ("por_interes = ?, ");
            lista.add(after.getPor_interes());
        }
        
        if(!before.getNextelfacturacion().equals(after.getNextelfacturacion()))
        {
            temp += ("nextelfacturacion = ?, ");
            lista.add(after.getNextelfacturacion());
        }
        
        if(!before.getNombrecomprador().equals(after.getNombrecomprador()))
        {
            temp += ("nombrecomprador = ?, ");
            lista.add(after.getNombrecomprador());
        }
        
        if(!before.getDomiciliocomprador().equals(after.getDomiciliocomprador()))
        {
            temp += ("domiciliocomprador = ?, ");
            lista.add(after.getDomiciliocomprador());
        }
        
        if(!before.getColoniacomprador().equals(after.getColoniacomprador()))
        {
            temp += ("coloniacomprador = ?, ");
            lista.add(after.getColoniacomprador());
        }
        
        if(!before.getCpcomprador().equals(after.getCpcomprador()))
        {
            temp += ("cpcomprador = ?, ");
            lista.add(after.getCpcomprador());
        }
        
        if(before.getIdciudadcomprador() != after.getIdciudadcomprador())
        {
            temp += ("idciudadcomprador = ?, ");
            lista.add(after.getIdciudadcomprador());
        }
        
        if(!before.getTelcomprador().equals(after.getTelcomprador()))
        {
            temp += ("telcomprador = ?, ");
            lista.add(after.getTelcomprador());
        }
        
        if(!before.getNextelcomprador().equals(after.getNextelcomprador()))
        {
            temp += ("nextelcomprador = ?, ");
            lista.add(after.getNextelcomprador());
        }
        
        if(!before.getRecomendadopor().equals(after.getRecomendadopor()))
        {
            temp += ("recomendadopor = ?, ");
            lista.add(after.getRecomendadopor());
        }
        
        if(!before.getObservaciones().equals(after.getObservaciones()))
        {
            temp += ("observaciones = ?, ");
            lista.add(after.getObservaciones());
        }
        
        if(before.getAltapor() != after.getAltapor())
        {
            temp += ("altapor = ?, ");
            lista.add(after.getAltapor());
        }
        
        // Dates need two branches. The first catches a non-null old value that differs from the
        // new one, including a new null. The second catches an old null replaced by a non-null
        // value. When both are null, no column is added.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha()))
        {
            temp += ("fecha = ?, ");
            lista.add(after.getFecha());
        } else if(before.getFecha() != after.getFecha() && ( before.getFecha() == null || after.getFecha() == null ) ) {
            temp += ("fecha = ?, ");
            lista.add(after.getFecha());
        }                            
        
        // Same two-branch comparison for the time of day.
        if(before.getHora() != null && !before.getHora().equals(after.getHora()))
        {
            temp += ("hora = ?, ");
            lista.add(after.getHora());
        } else if(before.getHora() != after.getHora() && ( before.getHora() == null || after.getHora() == null ) ) {
            temp += ("hora = ?, ");
            lista.add(after.getHora());
        }                            
        
        if(before.getEstatus() != after.getEstatus())
        {
            temp += ("estatus = ?, ");
            lista.add(after.getEstatus());
        }
        
        if(before.getMontofinanciado() != after.getMontofinanciado())
        {
            temp += ("montofinanciado = ?, ");
            lista.add(after.getMontofinanciado());
        }
        
        if(before.getIdfactura() != after.getIdfactura())
        {
            temp += ("idfactura = ?, ");
            lista.add(after.getIdfactura());
        }
        
        if(before.getDiapago() != after.getDiapago())
        {
            temp += ("diapago = ?, ");
            lista.add(after.getDiapago());
        }
        
        if(before.getPagocubierto() != after.getPagocubierto())
        {
            temp += ("pagocubierto = ?, ");
            lista.add(after.getPagocubierto());
        }
        
        if(before.getCtavirtual() != after.getCtavirtual())
        {
            temp += ("ctavirtual = ?, ");
            lista.add(after.getCtavirtual());
        }
        
        if(before.getTipoventa() != after.getTipoventa())
        {
            temp += ("tipoventa = ?, ");
            lista.add(after.getTipoventa());
        }
        
        if(!before.getInicialessocio().equals(after.getInicialessocio()))
        {
            temp += ("inicialessocio = ?, ");
            lista.add(after.getInicialessocio());
        }
        
        if(!before.getPagos().equals(after.getPagos()))
        {
            temp += ("pagos = ?, ");
            lista.add(after.getPagos());
        }
        
        if(!before.getRepresentantelegal().equals(after.getRepresentantelegal()))
        {
            temp += ("representantelegal = ?, ");
            lista.add(after.getRepresentantelegal());
        }
        
        if(before.getEnganche() != after.getEnganche())
        {
            temp += ("enganche = ?, ");
            lista.add(after.getEnganche());
        }
        
        if(before.getAplicarfactura() != after.getAplicarfactura())
        {
            temp += ("aplicarfactura = ?, ");
            lista.add(after.getAplicarfactura());
        }
        
        if(before.getAutcartafactura() != after.getAutcartafactura())
        {
            temp += ("autcartafactura = ?, ");
            lista.add(after.getAutcartafactura());
        }
        
        if(before.getIdsociocarroceria() != after.getIdsociocarroceria())
        {
            temp += ("idsociocarroceria = ?, ");
            lista.add(after.getIdsociocarroceria());
        }
        
        // Same two-branch comparison as fecha, applied to fechapolizayfactura.
        if(before.getFechapolizayfactura() != null && !before.getFechapolizayfactura().equals(after.getFechapolizayfactura()))
        {
            temp += ("fechapolizayfactura = ?, ");
            lista.add(after.getFechapolizayfactura());
        } else if(before.getFechapolizayfactura() != after.getFechapolizayfactura() && ( before.getFechapolizayfactura() == null || after.getFechapolizayfactura() == null ) ) {
            temp += ("fechapolizayfactura = ?, ");
            lista.add(after.getFechapolizayfactura());
        }                            
        
        if(!before.getMesiniciopago().equals(after.getMesiniciopago()))
        {
            temp += ("mesiniciopago = ?, ");
            lista.add(after.getMesiniciopago());
        }
        
        if(!before.getMescontinuapago().equals(after.getMescontinuapago()))
        {
            temp += ("mescontinuapago = ?, ");
            lista.add(after.getMescontinuapago());
        }
        
        if(before.getPagoshechos() != after.getPagoshechos())
        {
            temp += ("pagoshechos = ?, ");
            lista.add(after.getPagoshechos());
        }
        
        if(!before.getNombreunidad().equals(after.getNombreunidad()))
        {
            temp += ("nombreunidad = ?, ");
            lista.add(after.getNombreunidad());
        }
        
        if(before.getIdmetodopago_sat() != after.getIdmetodopago_sat())
        {
            temp += ("idmetodopago_sat = ?, ");
            lista.add(after.getIdmetodopago_sat());
        }
        
        // An unchanged SET prefix means no column was added; otherwise the last two characters,
        // the trailing comma and space, are cut before the WHERE clause is appended.
        if(!temp.equals("UPDATE facturacionvus.ventas SET "))
        {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idventa = ? AND idcliente = ? AND idunidad = ? AND idtipounidad = ?";
            // The key values are appended after the changed values so they fill the four WHERE
            // placeholders in order.
            lista.add(after.getIdventa());
            lista.add(after.getIdcliente());
            lista.add(after.getIdunidad());
            lista.add(after.getIdtipounidad());
        } else {
            return "";
        } 
        // lista holds the new values in the same order as the placeholders in temp, which is what
        // lets the helper fill each placeholder with its own value.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
