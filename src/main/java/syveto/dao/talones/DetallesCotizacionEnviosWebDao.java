/*
 * Reads and writes rows of the talones.detallesCotizacionEnviosWeb table, mapping each row to a
 * DetallesCotizacionEnviosWeb with 28 columns keyed by shipmentsId. Each public database operation
 * opens its own connection through persistencia for the injected server name, binds parameters in
 * table order, records a readable form of the SQL in lastQuery, and closes result set, statement
 * and connection in a finally block. Failures are logged with that lastQuery text and turned into
 * sentinels (-1 or null) instead of exceptions. edit depends on find to load the stored row first,
 * and the join variant of findBy hands each row to getMapFromRS, which chains through the other
 * DAOs named by the JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.DetallesCotizacionEnviosWeb;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Instances carry mutable state (lastQuery and the IGNORE flag) that calls read or overwrite, so
 * the value seen after a call belongs to the most recent operation on the same instance.
 */
public class DetallesCotizacionEnviosWebDao implements GenericDao<DetallesCotizacionEnviosWeb> {

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect, supplied by the injector under the Server23
     * binding.
     */
    protected String server;
    /**
     * Readable SQL of the last statement built, with parameters filled in by DBUtils; reset to
     * empty at the start of each CRUD or query method and passed to the error log as context.
     */
    protected String lastQuery = "";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT; it starts false and stays as set
     * for all later create calls on this instance.
     */
    protected boolean IGNORE = false;

    /**
     * Default base for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.detallesCotizacionEnviosWeb";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.detallesCotizacionEnviosWeb";
    /**
     * Lookup by key used by find and therefore by edit; find reads only the first returned row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.detallesCotizacionEnviosWeb WHERE shipmentsId = ? ";
    /**
     * No column list is named, so values bind by table position: the first column gets null and
     * the 27 placeholders must match the order of the set calls in create.
     */
    private static final String INSERT = "INSERT INTO talones.detallesCotizacionEnviosWeb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Same positional layout as INSERT with only the verb changed, so the two must be edited
     * together.
     */
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.detallesCotizacionEnviosWeb VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.detallesCotizacionEnviosWeb WHERE shipmentsId = ? ";
    /**
     * 27 SET placeholders followed by the key in the WHERE clause, 28 bindings in all; edit binds
     * them in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.detallesCotizacionEnviosWeb SET shipmentNumber = ?, contents = ?, height = ?, large = ?, packingId = ?, pieces = ?, weight = ?, width = ?, flete = ?, seguro = ?, capufe = ?, recoleccion = ?, entrega = ?, maniobras = ?, cdp = ?, ferry = ?, cita = ?, otros = ?, subtotal = ?, iva = ?, retiva = ?, linea = ?, estatus = ?, auxSubtotal = ?, tipoFlete = ?, idautcomp = ?, total = ? WHERE shipmentsId = ?";

    

    /**
     * Guice calls this constructor, supplying the persistence helper and the server name bound as
     * Server23.
     */
    @Inject
    public DetallesCotizacionEnviosWebDao(Persistencia persistencia,
            @Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server = server;

        this.IGNORE = false;
    }

    /**
     * After edit this holds only the changed-columns form of the update, or an empty string if no
     * field differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(DetallesCotizacionEnviosWeb o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // The IGNORE flag picks the statement text; the same flag is checked again below so
            // lastQuery shows the statement actually sent.
            if (isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);

            // JDBC placeholders start at 1; the index advances after each bind and passes 27 with
            // the last one.
            int i = 1;

            pp.setInt(i++, o.getShipmentNumber());
            pp.setString(i++, o.getContents());
            pp.setDouble(i++, o.getHeight());
            pp.setDouble(i++, o.getLarge());
            pp.setInt(i++, o.getPackingId());
            pp.setInt(i++, o.getPieces());
            pp.setDouble(i++, o.getWeight());
            pp.setDouble(i++, o.getWidth());
            pp.setDouble(i++, o.getFlete());
            pp.setDouble(i++, o.getSeguro());
            pp.setDouble(i++, o.getCapufe());
            pp.setDouble(i++, o.getRecoleccion());
            pp.setDouble(i++, o.getEntrega());
            pp.setDouble(i++, o.getManiobras());
            pp.setDouble(i++, o.getCdp());
            pp.setDouble(i++, o.getFerry());
            pp.setDouble(i++, o.getCita());
            pp.setDouble(i++, o.getOtros());
            pp.setDouble(i++, o.getSubtotal());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getRetiva());
            pp.setDouble(i++, o.getLinea());
            pp.setDouble(i++, o.getEstatus());
            pp.setDouble(i++, o.getAuxSubtotal());
            pp.setInt(i++, o.getTipoFlete());
            pp.setInt(i++, o.getIdautcomp());
            pp.setDouble(i++, o.getTotal());

            if (isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            
            // The affected-row count is the fallback result when no generated key comes back; a
            // statement that writes no row and returns no key yields 0.
            long key = ps.executeUpdate();

            // Requesting RETURN_GENERATED_KEYS in prepareStatement is what makes this result set
            // available; its first column holds the new key.
            rs = ps.getGeneratedKeys();

            if (rs.next()) {//this returns false if the cursor is not before the first record or if there are no rows in the ResultSet.
                key = rs.getLong(1);
            }

            return key;

        } catch (SQLException ex) {
            
            // Logs the filled-in SQL and the current stack trace; the caller sees only -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }
    
    @Override
    public int edit(DetallesCotizacionEnviosWeb obj) {
        lastQuery = "";
        // Loading the stored row first lets a missing row end the call with -1 before any update,
        // and supplies the old values diffed against obj for lastQuery. find overwrites lastQuery,
        // so when the row is missing lastQuery holds the lookup query.
        DetallesCotizacionEnviosWeb original = this.find(obj);
        
        if (original != null){
        
            DetallesCotizacionEnviosWeb o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);

            try {

                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                // Bind order follows the SET list of UPDATE; the key goes last to fill the WHERE
                // placeholder.
                pp.setInt(i++, o.getShipmentNumber());
                pp.setString(i++, o.getContents());
                pp.setDouble(i++, o.getHeight());
                pp.setDouble(i++, o.getLarge());
                pp.setInt(i++, o.getPackingId());
                pp.setInt(i++, o.getPieces());
                pp.setDouble(i++, o.getWeight());
                pp.setDouble(i++, o.getWidth());
                pp.setDouble(i++, o.getFlete());
                pp.setDouble(i++, o.getSeguro());
                pp.setDouble(i++, o.getCapufe());
                pp.setDouble(i++, o.getRecoleccion());
                pp.setDouble(i++, o.getEntrega());
                pp.setDouble(i++, o.getManiobras());
                pp.setDouble(i++, o.getCdp());
                pp.setDouble(i++, o.getFerry());
                pp.setDouble(i++, o.getCita());
                pp.setDouble(i++, o.getOtros());
                pp.setDouble(i++, o.getSubtotal());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getRetiva());
                pp.setDouble(i++, o.getLinea());
                pp.setDouble(i++, o.getEstatus());
                pp.setDouble(i++, o.getAuxSubtotal());
                pp.setInt(i++, o.getTipoFlete());
                pp.setInt(i++, o.getIdautcomp());
                pp.setDouble(i++, o.getTotal());

                // 28th placeholder, the WHERE key; it is the same id find used, so the update
                // targets the row just loaded.
                pp.setInt(i++, o.getShipmentsId());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                
                // On success lastQuery is replaced by a shorter statement listing only columns
                // whose values differ from original; for instance an update that sets only weight
                // to 12.5 for shipmentsId 7, or an empty string when obj matches the stored row
                // field for field.
                if (key >= 0){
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
        }else{
            // No stored row: nothing is executed and no update connection is opened.
            return -1;
        }
    }
    
    @Override
    public int remove(DetallesCotizacionEnviosWeb o) {
        lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getShipmentsId());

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

    @Override
    public DetallesCotizacionEnviosWeb find(DetallesCotizacionEnviosWeb o) {
        lastQuery = "";
        
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getShipmentsId());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            // rs.next() moves the cursor onto the first row, where getEntityFromRS expects it.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        //jb debe traer join
        
        if (jb == null){
            return new ArrayList<>();
        }
        
        lastQuery = "";
        
        ModelMap mm = null;

        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {

            // Statement text rule shared by all query methods: no criteria means the base text
            // alone; criteria with values are prefixed by WHERE; criteria whose value list is null
            // or empty are appended as is, so their text must supply its own leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;

            // Values bind in list order, one per placeholder in getPreparedCriteria, starting at
            // index 1.
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // A fresh iterator is taken for each row because getMapFromRS consumes it while
                // walking the join chain; reusing one would leave later rows without aliases.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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
    
    @Override
    public List<DetallesCotizacionEnviosWeb> findBy(CriteriaBuilder cb) {
        lastQuery = "";

        DetallesCotizacionEnviosWeb o = null;

        List<DetallesCotizacionEnviosWeb> list = new ArrayList<>();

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

            while (rs.next()) {
                // getEntityFromRS returns null only for a null result set, so every row read here
                // is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;

        } catch (SQLException ex) {
            
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }
    
    @Override
    public List<DetallesCotizacionEnviosWeb> findAll() {
        return findBy(null);
    }
    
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

            // The guard keeps rows at 0 when the query returns no row at all.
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
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            Date o = rs.getTimestamp(1);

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

    @Override
    public DetallesCotizacionEnviosWeb getEntityFromRS(ResultSet rs) throws SQLException {

        DetallesCotizacionEnviosWeb o = null;

        if (rs != null) {

            o = new DetallesCotizacionEnviosWeb();

            o.setShipmentsId(rs.getInt("shipmentsId"));
            o.setShipmentNumber(rs.getInt("shipmentNumber"));
            o.setContents(rs.getString("contents"));
            o.setHeight(rs.getDouble("height"));
            o.setLarge(rs.getDouble("large"));
            o.setPackingId(rs.getInt("packingId"));
            o.setPieces(rs.getInt("pieces"));
            o.setWeight(rs.getDouble("weight"));
            o.setWidth(rs.getDouble("width"));
            o.setFlete(rs.getDouble("flete"));
            o.setSeguro(rs.getDouble("seguro"));
            o.setCapufe(rs.getDouble("capufe"));
            o.setRecoleccion(rs.getDouble("recoleccion"));
            o.setEntrega(rs.getDouble("entrega"));
            o.setManiobras(rs.getDouble("maniobras"));
            o.setCdp(rs.getDouble("cdp"));
            o.setFerry(rs.getDouble("ferry"));
            o.setCita(rs.getDouble("cita"));
            o.setOtros(rs.getDouble("otros"));
            o.setSubtotal(rs.getDouble("subtotal"));
            o.setIva(rs.getDouble("iva"));
            o.setRetiva(rs.getDouble("retiva"));
            o.setLinea(rs.getDouble("linea"));
            o.setEstatus(rs.getDouble("estatus"));
            o.setAuxSubtotal(rs.getDouble("auxSubtotal"));
            o.setTipoFlete(rs.getInt("tipoFlete"));
            o.setIdautcomp(rs.getInt("idautcomp"));
            o.setTotal(rs.getDouble("total"));

            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        
        ModelMap mc = null;
        DetallesCotizacionEnviosWeb o = null;

        if (rs != null && join != null) {

            String alias = null;

            // actual is null on the first call from findBy, so the alias comes from the first
            // join; on recursive calls the caller has already consumed the join and passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();

                    alias = j.getAlias();
                }
            }

            o = new DetallesCotizacionEnviosWeb();

            // index grows by one per column read, 28 in all, so a call that starts at 1 passes 29
            // to the next DAO; the reads here use alias-qualified names, not index.
            o.setShipmentsId(rs.getInt(alias + ".shipmentsId"));index++;
            o.setShipmentNumber(rs.getInt(alias + ".shipmentNumber"));index++;
            o.setContents(rs.getString(alias + ".contents"));index++;
            o.setHeight(rs.getDouble(alias + ".height"));index++;
            o.setLarge(rs.getDouble(alias + ".large"));index++;
            o.setPackingId(rs.getInt(alias + ".packingId"));index++;
            o.setPieces(rs.getInt(alias + ".pieces"));index++;
            o.setWeight(rs.getDouble(alias + ".weight"));index++;
            o.setWidth(rs.getDouble(alias + ".width"));index++;
            o.setFlete(rs.getDouble(alias + ".flete"));index++;
            o.setSeguro(rs.getDouble(alias + ".seguro"));index++;
            o.setCapufe(rs.getDouble(alias + ".capufe"));index++;
            o.setRecoleccion(rs.getDouble(alias + ".recoleccion"));index++;
            o.setEntrega(rs.getDouble(alias + ".entrega"));index++;
            o.setManiobras(rs.getDouble(alias + ".maniobras"));index++;
            o.setCdp(rs.getDouble(alias + ".cdp"));index++;
            o.setFerry(rs.getDouble(alias + ".ferry"));index++;
            o.setCita(rs.getDouble(alias + ".cita"));index++;
            o.setOtros(rs.getDouble(alias + ".otros"));index++;
            o.setSubtotal(rs.getDouble(alias + ".subtotal"));index++;
            o.setIva(rs.getDouble(alias + ".iva"));index++;
            o.setRetiva(rs.getDouble(alias + ".retiva"));index++;
            o.setLinea(rs.getDouble(alias + ".linea"));index++;
            o.setEstatus(rs.getDouble(alias + ".estatus"));index++;
            o.setAuxSubtotal(rs.getDouble(alias + ".auxSubtotal"));index++;
            o.setTipoFlete(rs.getInt(alias + ".tipoFlete"));index++;
            o.setIdautcomp(rs.getInt(alias + ".idautcomp"));index++;
            o.setTotal(rs.getDouble(alias + ".total"));index++;

            // With joins A (this table) then B: the first call takes A, reads the A columns and
            // advances to B; B's DAO reads the B columns, finds the iterator empty, creates the
            // map and adds B; control returns here and A is added, so the map holds both aliases.
            if (join.hasNext()) {
                Join j = join.next();

                // Each join after the first must name its DAO class, since that class is looked up
                // in the injector to read its columns; without it the whole row fails and findBy
                // returns null.
                if (j.getDao() == null){
                    throw new  RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Adding after the recursive call means deeper joins are put into the map before this
            // one.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Produces, for lastQuery only, an UPDATE that sets just the fields where after differs from
     * before, filled in with after's values by DBUtils; it is not executed. Numbers are compared
     * with != and contents with Objects.equals, so a null and a non-null contents count as
     * different.
     */
    private String getShortUpdate(DetallesCotizacionEnviosWeb before, DetallesCotizacionEnviosWeb after) throws SQLException{
       
         ArrayList<Object> lista = new ArrayList<>();
        
         String temp = "UPDATE talones.detallesCotizacionEnviosWeb SET ";
         
        if (before.getShipmentsId() != after.getShipmentsId()){
            temp += "shipmentsId = ?, ";
            lista.add(after.getShipmentsId());
        }
        if (before.getShipmentNumber()!= after.getShipmentNumber()){
            temp += "shipmentNumber = ?, ";
            lista.add(after.getShipmentNumber());
        }
        if (!Objects.equals(before.getContents(), after.getContents())){
            temp += "contents = ?, ";
            lista.add(after.getContents());
        }
        if (before.getHeight()!= after.getHeight()){
            temp += "height = ?, ";
            lista.add(after.getHeight());
        }
        if (before.getLarge()!= after.getLarge()){
            temp += "large = ?, ";
            lista.add(after.getLarge());
        }
        if (before.getPackingId()!= after.getPackingId()){
            temp += "packingId = ?, ";
            lista.add(after.getPackingId());
        }
        if (before.getPieces()!= after.getPieces()){
            temp += "pieces = ?, ";
            lista.add(after.getPieces());
        }
        if (before.getWeight()!= after.getWeight()){
            temp += "weight = ?, ";
            lista.add(after.getWeight());
        }
        if (before.getWidth()!= after.getWidth()){
            temp += "width = ?, ";
            lista.add(after.getWidth());
        }
        if (before.getFlete()!= after.getFlete()){
            temp += "flete = ?, ";
            lista.add(after.getFlete());
        }
        if (before.getSeguro()!= after.getSeguro()){
            temp += "seguro = ?, ";
            lista.add(after.getSeguro());
        }
        if (before.getCapufe()!= after.getCapufe()){
            temp += "capufe = ?, ";
            lista.add(after.getCapufe());
        }
        if (before.getRecoleccion()!= after.getRecoleccion()){
            temp += "recoleccion = ?, ";
            lista.add(after.getRecoleccion());
        }
        if (before.getEntrega()!= after.getEntrega()){
            temp += "entrega = ?, ";
            lista.add(after.getEntrega());
        }
        if (before.getManiobras()!= after.getManiobras()){
            temp += "maniobras = ?, ";
            lista.add(after.getManiobras());
        }
        if (before.getCdp()!= after.getCdp()){
            temp += "cdp = ?, ";
            lista.add(after.getCdp());
        }
        if (before.getFerry()!= after.getFerry()){
            temp += "ferry = ?, ";
            lista.add(after.getFerry());
        }
        if (before.getCita()!= after.getCita()){
            temp += "cita = ?, ";
            lista.add(after.getCita());
        }
        if (before.getOtros()!= after.getOtros()){
            temp += "otros = ?, ";
            lista.add(after.getOtros());
        }
        if (before.getSubtotal()!= after.getSubtotal()){
            temp += "subtotal = ?, ";
            lista.add(after.getSubtotal());
        }
        if (before.getIva()!= after.getIva()){
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if (before.getRetiva()!= after.getRetiva()){
            temp += "retiva = ?, ";
            lista.add(after.getRetiva());
        }
        if (before.getLinea()!= after.getLinea()){
            temp += "linea = ?, ";
            lista.add(after.getLinea());
        }
        if (before.getEstatus()!= after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getAuxSubtotal()!= after.getAuxSubtotal()){
            temp += "auxSubtotal = ?, ";
            lista.add(after.getAuxSubtotal());
        }
        if (before.getTipoFlete()!= after.getTipoFlete()){
            temp += "tipoFlete = ?, ";
            lista.add(after.getTipoFlete());
        }
        if (before.getIdautcomp()!= after.getIdautcomp()){
            temp += "idautcomp = ?, ";
            lista.add(after.getIdautcomp());
        }
        if (before.getTotal()!= after.getTotal()){
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }

        // Comparing against the bare prefix detects that no field changed, in which case an empty
        // string is returned.
        if (!temp.equals("UPDATE talones.detallesCotizacionEnviosWeb SET ")){
        
            // Every appended assignment ends in a comma and space, so the last two characters are
            // removed before the WHERE clause. Example: if only weight changed from 10.0 to 12.5
            // for shipmentsId 7, temp ends as the prefix plus weight = ? and WHERE shipmentsId =
            // ?, with lista holding 12.5 and 7.
            temp = temp.substring(0, temp.length() - 2);

            temp += " WHERE shipmentsId = ?";

            // The key is added last so its value lines up with the final placeholder in the WHERE
            // clause.
            lista.add(after.getShipmentsId());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        
        }else{
            
            return "";
        }
    }

    /**
     * Read by create twice in the same call; changing it between calls switches which insert
     * statement is used.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects only later calls to create; edit, remove and the queries do not consult it.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
