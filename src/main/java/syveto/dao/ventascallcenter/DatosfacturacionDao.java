/*
 * Data access for rows of the ventascallcenter.datosfacturacion table, which hold Datosfacturacion
 * records. The class covers insert, update, delete, lookup by id, criteria-based search, counts
 * and the database clock. Each public method opens its own connection from persistencia using the
 * injected server key and closes the result set, statement and connection in its finally block, so
 * no connection or transaction spans two calls. The SQL text of the latest call, with parameters
 * filled in, is kept in lastQuery, which the error log uses. getEntityFromRS and getMapFromRS are
 * the two ways a result row becomes a model, one for plain queries and one for aliased join
 * queries.
 */
package syveto.dao.ventascallcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.ventascallcenter.Datosfacturacion;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class DatosfacturacionDao implements GenericDao<Datosfacturacion>{
    
    /**
     * Source of connections; every method asks it for a fresh one, passing server.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect on every call; it is fixed at construction.
     */
    protected String server;
    /**
     * Shared by every call on this instance, so it holds only the most recent statement text. Each
     * method except getCurrentDate resets it before building its query, and the catch blocks log
     * it. It is empty when a failure happens before any text is built.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT;
    private static final String FIND_BY_BASE;
    private static final String FIND_BY_ID;
    private static final String INSERT;
    private static final String DELETE;
    private static final String UPDATE;

    static {
        GET_COUNT = "SELECT COUNT(*) FROM ventascallcenter.datosfacturacion";
        FIND_BY_BASE = "SELECT * FROM ventascallcenter.datosfacturacion";
        FIND_BY_ID = FIND_BY_BASE+" WHERE iddatosfacturacion = ? ";
        // There is no column list, so values bind by table column position. The leading null fills
        // the id column, and the 29 placeholders must match create's setter order exactly. A
        // column added, removed or moved in the table shifts every value after it.
        INSERT = "INSERT INTO ventascallcenter.datosfacturacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        DELETE = "DELETE FROM ventascallcenter.datosfacturacion WHERE iddatosfacturacion = ? ";
        // Has 29 SET placeholders plus the WHERE id, so edit binds 30 values, with the id last.
        UPDATE = "UPDATE ventascallcenter.datosfacturacion SET idfolio = ?, razonsocialremitente = ?, nombrecompletoremitente = ?, rfcremitente = ?, calleremitente = ?, numextremitente = ?, coloniaremitente = ?, ciudadremitente = ?, numintremitente = ?, delegacionremitente = ?, estadoremitente = ?, CPremitente = ?, telefonoremitente = ?, razonsocialdestinatario = ?, nombrecompletodestinatario = ?, rfcdestinatario = ?, calledestinatario = ?, numextdestinatario = ?, coloniadestinatario = ?, ciudaddestinatario = ?, numintdestinatario = ?, delegaciondestinatario = ?, estadodestinatario = ?, CPdestinatario = ?, telefonodestinatario = ?, idclienteremitente = ?, idoficinaremitente = ?, idclientedestinatario = ?, idoficinadestinatario = ? WHERE iddatosfacturacion = ?";
    }
    
    /**
     * Guice injects both arguments; the Named qualifier chooses which String binding becomes the
     * server key.
     */
    @Inject
    public DatosfacturacionDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Shows the SQL of the last call on this instance. After a successful edit it holds the
     * shortened update from getShortUpdate rather than the full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Binds all 29 fields in INSERT column order starting at parameter 1. It returns the generated
     * key when the driver supplies one, and -1 on SQLException.
     */
    @Override
    public long create(Datosfacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIdfolio());
            pp.setString(i++, o.getRazonsocialremitente());
            pp.setString(i++, o.getNombrecompletoremitente());
            pp.setString(i++, o.getRfcremitente());
            pp.setString(i++, o.getCalleremitente());
            pp.setString(i++, o.getNumextremitente());
            pp.setString(i++, o.getColoniaremitente());
            pp.setString(i++, o.getCiudadremitente());
            pp.setString(i++, o.getNumintremitente());
            pp.setString(i++, o.getDelegacionremitente());
            pp.setString(i++, o.getEstadoremitente());
            pp.setInt(i++, o.getCPremitente());
            pp.setString(i++, o.getTelefonoremitente());
            pp.setString(i++, o.getRazonsocialdestinatario());
            pp.setString(i++, o.getNombrecompletodestinatario());
            pp.setString(i++, o.getRfcdestinatario());
            pp.setString(i++, o.getCalledestinatario());
            pp.setString(i++, o.getNumextdestinatario());
            pp.setString(i++, o.getColoniadestinatario());
            pp.setString(i++, o.getCiudaddestinatario());
            pp.setString(i++, o.getNumintdestinatario());
            pp.setString(i++, o.getDelegaciondestinatario());
            pp.setString(i++, o.getEstadodestinatario());
            pp.setInt(i++, o.getCPdestinatario());
            pp.setString(i++, o.getTelefonodestinatario());
            pp.setInt(i++, o.getIdclienteremitente());
            pp.setString(i++, o.getIdoficinaremitente());
            pp.setInt(i++, o.getIdclientedestinatario());
            pp.setString(i++, o.getIdoficinadestinatario());
            // Filled in before executing so that a failing insert still logs the full statement
            // text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count, and it stays that count only if no generated
            // key comes back. With a new id of 57 it becomes 57 below.
            long key =  ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong (1);
            }
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int edit(Datosfacturacion obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        // This read uses its own connection, opened and closed before the update opens another. It
        // guards against updating a missing row and keeps the old values for the diff in
        // getShortUpdate.
        Datosfacturacion original = find(obj);
        if (original != null) {
            Datosfacturacion o = obj;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getIdfolio());
                pp.setString(i++, o.getRazonsocialremitente());
                pp.setString(i++, o.getNombrecompletoremitente());
                pp.setString(i++, o.getRfcremitente());
                pp.setString(i++, o.getCalleremitente());
                pp.setString(i++, o.getNumextremitente());
                pp.setString(i++, o.getColoniaremitente());
                pp.setString(i++, o.getCiudadremitente());
                pp.setString(i++, o.getNumintremitente());
                pp.setString(i++, o.getDelegacionremitente());
                pp.setString(i++, o.getEstadoremitente());
                pp.setInt(i++, o.getCPremitente());
                pp.setString(i++, o.getTelefonoremitente());
                pp.setString(i++, o.getRazonsocialdestinatario());
                pp.setString(i++, o.getNombrecompletodestinatario());
                pp.setString(i++, o.getRfcdestinatario());
                pp.setString(i++, o.getCalledestinatario());
                pp.setString(i++, o.getNumextdestinatario());
                pp.setString(i++, o.getColoniadestinatario());
                pp.setString(i++, o.getCiudaddestinatario());
                pp.setString(i++, o.getNumintdestinatario());
                pp.setString(i++, o.getDelegaciondestinatario());
                pp.setString(i++, o.getEstadodestinatario());
                pp.setInt(i++, o.getCPdestinatario());
                pp.setString(i++, o.getTelefonodestinatario());
                pp.setInt(i++, o.getIdclienteremitente());
                pp.setString(i++, o.getIdoficinaremitente());
                pp.setInt(i++, o.getIdclientedestinatario());
                pp.setString(i++, o.getIdoficinadestinatario());
                // The id goes last because it fills the WHERE placeholder that follows the 29 SET
                // columns.
                pp.setInt(i++, o.getIddatosfacturacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so every successful update
                // replaces the full UPDATE text. The replacement lists only the columns that
                // changed. If nothing changed, lastQuery becomes an empty string.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return -1;
        }
        return -1;
    }
    
    @Override
    public int remove(Datosfacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIddatosfacturacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Datosfacturacion find(Datosfacturacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getIddatosfacturacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The loop body returns right away, so it acts as a single if; any rows after the
            // first are never read.
            while (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else {
                // " WHERE " is put in only when there are values to bind. Without values, the
                // criteria text is appended as it stands and must carry its own leading separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at 1. They must line up with the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // This text is only for logging; ps, built above, is what actually runs.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts with index 1, a fresh iterator over the join list and no current
                // join. That lets getMapFromRS take the first join as this table's alias and walk
                // the rest.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Datosfacturacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Datosfacturacion o = null;
        List<Datosfacturacion> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Datosfacturacion> findAll() {
        // The null criteria takes the cb == null branch, so this is an unfiltered SELECT * over
        // the whole table.
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0, i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else {
                // Same join rule as findBy: " WHERE " only with values to bind, otherwise the
                // criteria text must supply its own separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
                }
                else {
                    ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts against this table using the fixed COUNT(*) text.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() {
        // Counts every row, since a null cb adds no criteria.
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
            // Returns on the first row; the loop never runs a second time.
            while (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Datosfacturacion getEntityFromRS(ResultSet rs) throws SQLException {
        Datosfacturacion o = null;
        if (rs != null) {
            o = new Datosfacturacion();
            o.setIddatosfacturacion(rs.getInt("iddatosfacturacion"));
            o.setIdfolio(rs.getInt("idfolio"));
            o.setRazonsocialremitente(rs.getString("razonsocialremitente"));
            o.setNombrecompletoremitente(rs.getString("nombrecompletoremitente"));
            o.setRfcremitente(rs.getString("rfcremitente"));
            o.setCalleremitente(rs.getString("calleremitente"));
            o.setNumextremitente(rs.getString("numextremitente"));
            o.setColoniaremitente(rs.getString("coloniaremitente"));
            o.setCiudadremitente(rs.getString("ciudadremitente"));
            o.setNumintremitente(rs.getString("numintremitente"));
            o.setDelegacionremitente(rs.getString("delegacionremitente"));
            o.setEstadoremitente(rs.getString("estadoremitente"));
            o.setCPremitente(rs.getInt("CPremitente"));
            o.setTelefonoremitente(rs.getString("telefonoremitente"));
            o.setRazonsocialdestinatario(rs.getString("razonsocialdestinatario"));
            o.setNombrecompletodestinatario(rs.getString("nombrecompletodestinatario"));
            o.setRfcdestinatario(rs.getString("rfcdestinatario"));
            o.setCalledestinatario(rs.getString("calledestinatario"));
            o.setNumextdestinatario(rs.getString("numextdestinatario"));
            o.setColoniadestinatario(rs.getString("coloniadestinatario"));
            o.setCiudaddestinatario(rs.getString("ciudaddestinatario"));
            o.setNumintdestinatario(rs.getString("numintdestinatario"));
            o.setDelegaciondestinatario(rs.getString("delegaciondestinatario"));
            o.setEstadodestinatario(rs.getString("estadodestinatario"));
            o.setCPdestinatario(rs.getInt("CPdestinatario"));
            o.setTelefonodestinatario(rs.getString("telefonodestinatario"));
            o.setIdclienteremitente(rs.getInt("idclienteremitente"));
            o.setIdoficinaremitente(rs.getString("idoficinaremitente"));
            o.setIdclientedestinatario(rs.getInt("idclientedestinatario"));
            o.setIdoficinadestinatario(rs.getString("idoficinadestinatario"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Datosfacturacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            // With actual null (the first call from findBy) this DAO takes the first join from the
            // iterator as its own. Otherwise it uses the join the calling DAO already took for it.
            if (actual != null) {alias = actual.getAlias();}
            else {if (join.hasNext()) {Join j = join.next(); alias = j.getAlias();}}
            o = new Datosfacturacion();
            // Each read adds 1 to index. Called with index 1, this DAO hands index 31 to the next
            // DAO after its 30 columns.
            o.setIddatosfacturacion(rs.getInt(alias+".iddatosfacturacion")); index++;
            o.setIdfolio(rs.getInt(alias+".idfolio")); index++;
            o.setRazonsocialremitente(rs.getString(alias+".razonsocialremitente")); index++;
            o.setNombrecompletoremitente(rs.getString(alias+".nombrecompletoremitente")); index++;
            o.setRfcremitente(rs.getString(alias+".rfcremitente")); index++;
            o.setCalleremitente(rs.getString(alias+".calleremitente")); index++;
            o.setNumextremitente(rs.getString(alias+".numextremitente")); index++;
            o.setColoniaremitente(rs.getString(alias+".coloniaremitente")); index++;
            o.setCiudadremitente(rs.getString(alias+".ciudadremitente")); index++;
            o.setNumintremitente(rs.getString(alias+".numintremitente")); index++;
            o.setDelegacionremitente(rs.getString(alias+".delegacionremitente")); index++;
            o.setEstadoremitente(rs.getString(alias+".estadoremitente")); index++;
            o.setCPremitente(rs.getInt(alias+".CPremitente")); index++;
            o.setTelefonoremitente(rs.getString(alias+".telefonoremitente")); index++;
            o.setRazonsocialdestinatario(rs.getString(alias+".razonsocialdestinatario")); index++;
            o.setNombrecompletodestinatario(rs.getString(alias+".nombrecompletodestinatario")); index++;
            o.setRfcdestinatario(rs.getString(alias+".rfcdestinatario")); index++;
            o.setCalledestinatario(rs.getString(alias+".calledestinatario")); index++;
            o.setNumextdestinatario(rs.getString(alias+".numextdestinatario")); index++;
            o.setColoniadestinatario(rs.getString(alias+".coloniadestinatario")); index++;
            o.setCiudaddestinatario(rs.getString(alias+".ciudaddestinatario")); index++;
            o.setNumintdestinatario(rs.getString(alias+".numintdestinatario")); index++;
            o.setDelegaciondestinatario(rs.getString(alias+".delegaciondestinatario")); index++;
            o.setEstadodestinatario(rs.getString(alias+".estadodestinatario")); index++;
            o.setCPdestinatario(rs.getInt(alias+".CPdestinatario")); index++;
            o.setTelefonodestinatario(rs.getString(alias+".telefonodestinatario")); index++;
            o.setIdclienteremitente(rs.getInt(alias+".idclienteremitente")); index++;
            o.setIdoficinaremitente(rs.getString(alias+".idoficinaremitente")); index++;
            o.setIdclientedestinatario(rs.getInt(alias+".idclientedestinatario")); index++;
            o.setIdoficinadestinatario(rs.getString(alias+".idoficinadestinatario")); index++;
            
            // Example with joins [a, b]: this DAO consumed a above and now takes b. It asks the
            // injector for b's DAO class and recurses with index 31. b's DAO finds no further
            // join, makes the map and adds its model. Then this DAO adds its model under a.
            if (join.hasNext()) {
                Join j = join.next();
                Object obj = j.getDao();
                if (obj == null) {
                    // The DAO class is required because the injector builds the next DAO from it.
                    // The exception ends findBy for the whole query, and findBy then returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance((Class<?>) obj);
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else {
                // End of the join chain; this DAO starts the map that every earlier DAO adds its
                // model to on the way back.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a logging UPDATE that lists only the columns whose values differ between before and
     * after, with the new values filled in through DBUtils. Ints are compared with != and Strings
     * with equals. It returns an empty string when no column differs.
     */
    private String getShortUpdate(Datosfacturacion before, Datosfacturacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // This prefix also acts as the marker for "no changes" in the final check, so both copies
        // must stay identical.
        String temp = "UPDATE ventascallcenter.datosfacturacion SET ";
        // before was loaded by after's id in edit, so this column normally matches and is left
        // out.
        if (before.getIddatosfacturacion() != after.getIddatosfacturacion()) {
            temp += "iddatosfacturacion = ?, ";
            lista.add(after.getIddatosfacturacion());
        }
        if (before.getIdfolio() != after.getIdfolio()) {
            temp += "idfolio = ?, ";
            lista.add(after.getIdfolio());
        }
        if (!before.getRazonsocialremitente().equals(after.getRazonsocialremitente())) {
            temp += "razonsocialremitente = ?, ";
            lista.add(after.getRazonsocialremitente());
        }
        if (!before.getNombrecompletoremitente().equals(after.getNombrecompletoremitente())) {
            temp += "nombrecompletoremitente = ?, ";
            lista.add(after.getNombrecompletoremitente());
        }
        if (!before.getRfcremitente().equals(after.getRfcremitente())) {
            temp += "rfcremitente = ?, ";
            lista.add(after.getRfcremitente());
        }
        if (!before.getCalleremitente().equals(after.getCalleremitente())) {
            temp += "calleremitente = ?, ";
            lista.add(after.getCalleremitente());
        }
        if (!before.getNumextremitente().equals(after.getNumextremitente())) {
            temp += "numextremitente = ?, ";
            lista.add(after.getNumextremitente());
        }
        if (!before.getColoniaremitente().equals(after.getColoniaremitente())) {
            temp += "coloniaremitente = ?, ";
            lista.add(after.getColoniaremitente());
        }
        if (!before.getCiudadremitente().equals(after.getCiudadremitente())) {
            temp += "ciudadremitente = ?, ";
            lista.add(after.getCiudadremitente());
        }
        if (!before.getNumintremitente().equals(after.getNumintremitente())) {
            temp += "numintremitente = ?, ";
            lista.add(after.getNumintremitente());
        }
        if (!before.getDelegacionremitente().equals(after.getDelegacionremitente())) {
            temp += "delegacionremitente = ?, ";
            lista.add(after.getDelegacionremitente());
        }
        if (!before.getEstadoremitente().equals(after.getEstadoremitente())) {
            temp += "estadoremitente = ?, ";
            lista.add(after.getEstadoremitente());
        }
        if (before.getCPremitente() != after.getCPremitente()) {
            temp += "CPremitente = ?, ";
            lista.add(after.getCPremitente());
        }
        if (!before.getTelefonoremitente().equals(after.getTelefonoremitente())) {
            temp += "telefonoremitente = ?, ";
            lista.add(after.getTelefonoremitente());
        }
        if (!before.getRazonsocialdestinatario().equals(after.getRazonsocialdestinatario())) {
            temp += "razonsocialdestinatario = ?, ";
            lista.add(after.getRazonsocialdestinatario());
        }
        if (!before.getNombrecompletodestinatario().equals(after.getNombrecompletodestinatario())) {
            temp += "nombrecompletodestinatario = ?, ";
            lista.add(after.getNombrecompletodestinatario());
        }
        if (!before.getRfcdestinatario().equals(after.getRfcdestinatario())) {
            temp += "rfcdestinatario = ?, ";
            lista.add(after.getRfcdestinatario());
        }
        if (!before.getCalledestinatario().equals(after.getCalledestinatario())) {
            temp += "calledestinatario = ?, ";
            lista.add(after.getCalledestinatario());
        }
        if (!before.getNumextdestinatario().equals(after.getNumextdestinatario())) {
            temp += "numextdestinatario = ?, ";
            lista.add(after.getNumextdestinatario());
        }
        if (!before.getColoniadestinatario().equals(after.getColoniadestinatario())) {
            temp += "coloniadestinatario = ?, ";
            lista.add(after.getColoniadestinatario());
        }
        if (!before.getCiudaddestinatario().equals(after.getCiudaddestinatario())) {
            temp += "ciudaddestinatario = ?, ";
            lista.add(after.getCiudaddestinatario());
        }
        if (!before.getNumintdestinatario().equals(after.getNumintdestinatario())) {
            temp += "numintdestinatario = ?, ";
            lista.add(after.getNumintdestinatario());
        }
        if (!before.getDelegaciondestinatario().equals(after.getDelegaciondestinatario())) {
            temp += "delegaciondestinatario = ?, ";
            lista.add(after.getDelegaciondestinatario());
        }
        if (!before.getEstadodestinatario().equals(after.getEstadodestinatario())) {
            temp += "estadodestinatario = ?, ";
            lista.add(after.getEstadodestinatario());
        }
        if (before.getCPdestinatario() != after.getCPdestinatario()) {
            temp += "CPdestinatario = ?, ";
            lista.add(after.getCPdestinatario());
        }
        if (!before.getTelefonodestinatario().equals(after.getTelefonodestinatario())) {
            temp += "telefonodestinatario = ?, ";
            lista.add(after.getTelefonodestinatario());
        }
        if (before.getIdclienteremitente() != after.getIdclienteremitente()) {
            temp += "idclienteremitente = ?, ";
            lista.add(after.getIdclienteremitente());
        }
        if (!before.getIdoficinaremitente().equals(after.getIdoficinaremitente())) {
            temp += "idoficinaremitente = ?, ";
            lista.add(after.getIdoficinaremitente());
        }
        if (before.getIdclientedestinatario() != after.getIdclientedestinatario()) {
            temp += "idclientedestinatario = ?, ";
            lista.add(after.getIdclientedestinatario());
        }
        if (!before.getIdoficinadestinatario().equals(after.getIdoficinadestinatario())) {
            temp += "idoficinadestinatario = ?, ";
            lista.add(after.getIdoficinadestinatario());
        }
        // Example: if only telefonoremitente changed, temp is the prefix plus "telefonoremitente =
        // ?, ". Cutting the last two characters drops the trailing ", ". The WHERE is then added
        // and the list becomes [newPhone, id].
        if (!temp.equals("UPDATE ventascallcenter.datosfacturacion SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE iddatosfacturacion = ?";
            // Added last so the id matches the trailing WHERE placeholder after all the SET
            // values.
            lista.add(after.getIddatosfacturacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
