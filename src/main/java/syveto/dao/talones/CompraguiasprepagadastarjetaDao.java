/*
 * Stores, updates, deletes and reads rows of the talones.compraguiasprepagadastarjeta table
 * through plain JDBC, mapping each row to and from a Compraguiasprepagadastarjeta entity. Each
 * public operation opens its own connection from persistencia for the configured server, binds its
 * parameters in column order, runs one statement and closes the result set, statement and
 * connection in a finally block. Failures are logged with the rendered SQL and turned into -1 or
 * null rather than thrown. The rendered SQL of the latest operation is kept in lastQuery for
 * callers to read afterwards. getMapFromRS chains across other DAOs to build one ModelMap per
 * joined row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Compraguiasprepagadastarjeta;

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

/**
 * Dao para model compraguiasprepagadastarjeta
 *
 */
public class CompraguiasprepagadastarjetaDao implements GenericDao<Compraguiasprepagadastarjeta>{

    /**
     * Source of connections; connect(server) is called afresh by every operation, and each
     * connection is closed again in that operation's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Identifier handed to persistencia.connect, injected under the name Server23, so all
     * statements of this DAO go to that one target.
     */
    protected String server;

    /**
     * Instance state holding the SQL with its values filled in for the most recent operation; each
     * operation except getCurrentDate resets it to an empty string first, so after a failure
     * before binding it stays empty.
     */
    protected String lastQuery = "";

    /**
     * Base count query; the two-argument getCount appends criteria to it, with or without a WHERE
     * prefix.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.compraguiasprepagadastarjeta";
    /**
     * Unfiltered select; findBy(CriteriaBuilder) appends criteria to it, and findAll uses it as
     * is.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.compraguiasprepagadastarjeta";
    private static final String FIND_BY_ID = "SELECT * FROM talones.compraguiasprepagadastarjeta WHERE idcompra = ? ";
    /**
     * No column list is given, so the 22 placeholders must follow the table's own column order,
     * which is the order create binds them in, starting with idcompra.
     */
    private static final String INSERT = "INSERT INTO talones.compraguiasprepagadastarjeta VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.compraguiasprepagadastarjeta WHERE idcompra = ? ";
    /**
     * The 21 SET columns take parameters 1 to 21 and idcompra in the WHERE clause takes parameter
     * 22, so edit binds the key last.
     */
    private static final String UPDATE = "UPDATE talones.compraguiasprepagadastarjeta SET idcliente = ?, foliocompra = ?, totalguias = ?, pesomercancia = ?, importe = ?, retencioniva = ?, iva = ?, total = ?, idtransaccion = ?, banco = ?, codigoautorizacion = ?, tipotarjeta = ?, fechacompra = ?, horacompra = ?, estatustransaccion = ?, idpersonalautoriza = ?, fechaautoriza = ?, horaautoriza = ?, idpoliza = ?, tabla = ?, estatusconfirmacion = ? WHERE idcompra = ?";

    /**
    * Constructor de clase
    *
    * @param persistencia
    */
    @Inject
    public CompraguiasprepagadastarjetaDao (Persistencia persistencia, @Named("Server23") String server) {
        // Both values come from the injector and are kept for the life of the DAO; neither is
        // checked for null here.
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery () {
        return lastQuery;
    }

    /**
     * Inserts the whole entity, idcompra included, and returns the affected row count from
     * executeUpdate, normally 1, or -1 when a SQLException is logged. Date and time fields are
     * copied into java.sql.Date and java.sql.Time through their millisecond value, so a null field
     * is bound as SQL null. lastQuery is set before execution, so a failed insert still logs the
     * rendered statement.
     */
    @Override
    public long create (Compraguiasprepagadastarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The counter starts at 1 because JDBC parameters are 1-based; each bind advances it
            // by one, ending at 23 after the 22nd column.
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getFoliocompra());
            pp.setInt(i++, o.getTotalguias());
            pp.setDouble(i++, o.getPesomercancia());
            pp.setDouble(i++, o.getImporte());
            pp.setDouble(i++, o.getRetencioniva());
            pp.setDouble(i++, o.getIva());
            pp.setDouble(i++, o.getTotal());
            pp.setString(i++, o.getIdtransaccion());
            pp.setString(i++, o.getBanco());
            pp.setString(i++, o.getCodigoautorizacion());
            pp.setInt(i++, o.getTipotarjeta());
            pp.setDate(i++, o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
            pp.setTime(i++, o.getHoracompra() != null ? new Time(o.getHoracompra().getTime()) : null);
            pp.setInt(i++, o.getEstatustransaccion());
            pp.setInt(i++, o.getIdpersonalautoriza());
            pp.setDate(i++, o.getFechaautoriza() != null ? new Date(o.getFechaautoriza().getTime()) : null);
            pp.setTime(i++, o.getHoraautoriza() != null ? new Time(o.getHoraautoriza().getTime()) : null);
            pp.setInt(i++, o.getIdpoliza());
            pp.setInt(i++, o.getTabla());
            pp.setInt(i++, o.getEstatusconfirmacion());
            // Rendered from the same parameter list PreparedParams collected, so the logged text
            // matches the values actually bound.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by idcompra first and returns -1 without touching the database further
     * when none is found. Otherwise every non-key column is overwritten from obj, and the result
     * is the affected row count or -1 on SQLException. On success lastQuery is replaced by a
     * statement that lists only the columns that differ from the stored row, so it records the
     * real change rather than the full update.
     */
    @Override
    public int edit (Compraguiasprepagadastarjeta obj) {
        lastQuery = "";
        // find also resets and sets lastQuery, which is why lastQuery is overwritten again below
        // once the update is prepared.
        Compraguiasprepagadastarjeta original = find(obj);
        if (original != null) {
            Compraguiasprepagadastarjeta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getFoliocompra());
                pp.setInt(i++, o.getTotalguias());
                pp.setDouble(i++, o.getPesomercancia());
                pp.setDouble(i++, o.getImporte());
                pp.setDouble(i++, o.getRetencioniva());
                pp.setDouble(i++, o.getIva());
                pp.setDouble(i++, o.getTotal());
                pp.setString(i++, o.getIdtransaccion());
                pp.setString(i++, o.getBanco());
                pp.setString(i++, o.getCodigoautorizacion());
                pp.setInt(i++, o.getTipotarjeta());
                pp.setDate(i++, o.getFechacompra() != null ? new Date(o.getFechacompra().getTime()) : null);
                pp.setTime(i++, o.getHoracompra() != null ? new Time(o.getHoracompra().getTime()) : null);
                pp.setInt(i++, o.getEstatustransaccion());
                pp.setInt(i++, o.getIdpersonalautoriza());
                pp.setDate(i++, o.getFechaautoriza() != null ? new Date(o.getFechaautoriza().getTime()) : null);
                pp.setTime(i++, o.getHoraautoriza() != null ? new Time(o.getHoraautoriza().getTime()) : null);
                pp.setInt(i++, o.getIdpoliza());
                pp.setInt(i++, o.getTabla());
                pp.setInt(i++, o.getEstatusconfirmacion());
                // idcompra is bound last because it fills the WHERE placeholder at position 22; it
                // is the only field not written to the row.
                pp.setInt(i++, o.getIdcompra());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if(key>=0) {
                    // When no column differs from the loaded row, getShortUpdate returns an empty
                    // string, so lastQuery ends up empty even though the update ran.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idcompra alone; other fields of the argument are ignored. Returns the row count,
     * so 0 means no row had that key, and -1 signals a logged SQLException.
     */
    @Override
    public int remove (Compraguiasprepagadastarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks a row up by the idcompra of the argument and returns a newly built entity from the
     * first matching row, or null when there is no match or a SQLException is logged. The argument
     * itself is not modified; only the local reference is reassigned.
     */
    @Override
    public Compraguiasprepagadastarjeta find (Compraguiasprepagadastarjeta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcompra());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the
     * CriteriaBuilder, and turns each row into a ModelMap through getMapFromRS. A null JoinBuilder
     * gives an empty list without opening a connection. Any exception, including the
     * RuntimeException raised for a join without a DAO class, is logged and yields null, so
     * callers must tell null from an empty list.
     */
    @Override
    public List<ModelMap> findBy (CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no criteria values the criteria text is appended as it stands; with values
                // a WHERE is inserted before it, so a values-bearing criteria must not carry its
                // own WHERE.
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator over the join list is taken for every row, because getMapFromRS
                // consumes it while walking the chain of joined DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());;
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but over FIND_BY_BASE, mapping each row with
     * getEntityFromRS into entities. Returns an empty list when nothing matches and null when a
     * SQLException is logged.
     */
    @Override
    public List<Compraguiasprepagadastarjeta> findBy (CriteriaBuilder cb) {
        lastQuery = "";
        Compraguiasprepagadastarjeta o = null;
        List<Compraguiasprepagadastarjeta> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());;
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Passing null skips all criteria handling, so the unfiltered FIND_BY_BASE query runs and
     * every row is returned.
     */
    @Override
    public List<Compraguiasprepagadastarjeta> findAll () {
        return findBy(null);
    }

    /**
     * Runs query, optionally followed by criteria built the same way as in findBy, and reads the
     * first column of the first row as the count. Returns 0 if the query yields no row and -1 on
     * SQLException. A null cb with a null query fails inside prepareStatement.
     */
    @Override
    public int getCount (CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(query);
            }
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE "
                        + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "
                            + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // A COUNT query always yields one row; the check only protects against a query passed
            // in that returns none.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of the table matching the criteria by reusing GET_COUNT as the base query.
     */
    @Override
    public int getCount (CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the current timestamp from the database, so the value follows the server's clock
     * rather than the JVM's. Returns null on error or if no row comes back. It does not touch
     * lastQuery and logs the fixed query text instead.
     */
    @Override
    public java.util.Date getCurrentDate () {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        } catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Copies the current row into a new entity by plain column names, so it only works for result
     * sets whose columns carry these names without an alias prefix. Date and time columns that are
     * SQL null stay null, while numeric columns that are SQL null come back as 0 through getInt
     * and getDouble. A null result set yields null.
     */
    @Override
    public Compraguiasprepagadastarjeta getEntityFromRS (ResultSet rs) throws SQLException {
        Compraguiasprepagadastarjeta o = null;
        if (rs != null) {
            o = new Compraguiasprepagadastarjeta();
            o.setIdcompra(rs.getInt("idcompra"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFoliocompra(rs.getString("foliocompra"));
            o.setTotalguias(rs.getInt("totalguias"));
            o.setPesomercancia(rs.getDouble("pesomercancia"));
            o.setImporte(rs.getDouble("importe"));
            o.setRetencioniva(rs.getDouble("retencioniva"));
            o.setIva(rs.getDouble("iva"));
            o.setTotal(rs.getDouble("total"));
            o.setIdtransaccion(rs.getString("idtransaccion"));
            o.setBanco(rs.getString("banco"));
            o.setCodigoautorizacion(rs.getString("codigoautorizacion"));
            o.setTipotarjeta(rs.getInt("tipotarjeta"));
            o.setFechacompra(rs.getDate("fechacompra"));
            o.setHoracompra(rs.getTime("horacompra"));
            o.setEstatustransaccion(rs.getInt("estatustransaccion"));
            o.setIdpersonalautoriza(rs.getInt("idpersonalautoriza"));
            o.setFechaautoriza(rs.getDate("fechaautoriza"));
            o.setHoraautoriza(rs.getTime("horaautoriza"));
            o.setIdpoliza(rs.getInt("idpoliza"));
            o.setTabla(rs.getInt("tabla"));
            o.setEstatusconfirmacion(rs.getInt("estatusconfirmacion"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds a ModelMap for one row of a joined query, walking the join iterator recursively
     * across DAOs. On the first call actual is null, so the next Join is taken from the iterator
     * for this table's alias; columns are then read by alias-prefixed labels such as
     * alias.idcompra. If more joins remain, the next DAO, obtained from the injector, builds the
     * map for its part first, and this entity is then added under its alias. The result is one map
     * holding one model per join entry, or null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Compraguiasprepagadastarjeta o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Compraguiasprepagadastarjeta();
            o.setIdcompra(rs.getInt(alias + "." + "idcompra"));
            // index advances once per column, 22 in all, so a call entered with index 1 hands 23
            // to the next DAO; the reads here use labels, not index.
            index++;
            o.setIdcliente(rs.getInt(alias + "." + "idcliente"));
            index++;
            o.setFoliocompra(rs.getString(alias + "." + "foliocompra"));
            index++;
            o.setTotalguias(rs.getInt(alias + "." + "totalguias"));
            index++;
            o.setPesomercancia(rs.getDouble(alias + "." + "pesomercancia"));
            index++;
            o.setImporte(rs.getDouble(alias + "." + "importe"));
            index++;
            o.setRetencioniva(rs.getDouble(alias + "." + "retencioniva"));
            index++;
            o.setIva(rs.getDouble(alias + "." + "iva"));
            index++;
            o.setTotal(rs.getDouble(alias + "." + "total"));
            index++;
            o.setIdtransaccion(rs.getString(alias + "." + "idtransaccion"));
            index++;
            o.setBanco(rs.getString(alias + "." + "banco"));
            index++;
            o.setCodigoautorizacion(rs.getString(alias + "." + "codigoautorizacion"));
            index++;
            o.setTipotarjeta(rs.getInt(alias + "." + "tipotarjeta"));
            index++;
            o.setFechacompra(rs.getDate(alias + "." + "fechacompra"));
            index++;
            o.setHoracompra(rs.getTime(alias + "." + "horacompra"));
            index++;
            o.setEstatustransaccion(rs.getInt(alias + "." + "estatustransaccion"));
            index++;
            o.setIdpersonalautoriza(rs.getInt(alias + "." + "idpersonalautoriza"));
            index++;
            o.setFechaautoriza(rs.getDate(alias + "." + "fechaautoriza"));
            index++;
            o.setHoraautoriza(rs.getTime(alias + "." + "horaautoriza"));
            index++;
            o.setIdpoliza(rs.getInt(alias + "." + "idpoliza"));
            index++;
            o.setTabla(rs.getInt(alias + "." + "tabla"));
            index++;
            o.setEstatusconfirmacion(rs.getInt(alias + "." + "estatusconfirmacion"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    // Each Join after the first must name a DAO class, since that class is
                    // instantiated to map its own columns; without it the whole findBy call fails
                    // and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the shared map, and each caller on the way
                // back adds its own model to it.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that lists only the columns whose value changed from before to after and
     * renders it with values filled in, for logging in lastQuery; it is never executed. Primitive
     * fields are compared with !=, strings with Objects.equals, so two nulls count as equal. If
     * nothing changed, an empty string is returned. For example, if only importe moves from 100.0
     * to 120.0, the result is the statement SET importe = ? WHERE idcompra = ? with 120.0 and the
     * key filled in.
     */
    private String getShortUpdate (Compraguiasprepagadastarjeta before, Compraguiasprepagadastarjeta after)
        throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.compraguiasprepagadastarjeta SET ";
        // In edit, before is loaded by after's idcompra, so this branch only triggers when the
        // loaded key differs from the one given.
        if(before.getIdcompra() != after.getIdcompra()) {
            temp += "idcompra = ?, ";
            lista.add(after.getIdcompra());
        }
        if(before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!Objects.equals(before.getFoliocompra(), after.getFoliocompra())) {
            temp += "foliocompra = ?, ";
            lista.add(after.getFoliocompra());
        }
        if(before.getTotalguias() != after.getTotalguias()) {
            temp += "totalguias = ?, ";
            lista.add(after.getTotalguias());
        }
        if(before.getPesomercancia() != after.getPesomercancia()) {
            temp += "pesomercancia = ?, ";
            lista.add(after.getPesomercancia());
        }
        if(before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if(before.getRetencioniva() != after.getRetencioniva()) {
            temp += "retencioniva = ?, ";
            lista.add(after.getRetencioniva());
        }
        if(before.getIva() != after.getIva()) {
            temp += "iva = ?, ";
            lista.add(after.getIva());
        }
        if(before.getTotal() != after.getTotal()) {
            temp += "total = ?, ";
            lista.add(after.getTotal());
        }
        if(!Objects.equals(before.getIdtransaccion(), after.getIdtransaccion())) {
            temp += "idtransaccion = ?, ";
            lista.add(after.getIdtransaccion());
        }
        if(!Objects.equals(before.getBanco(), after.getBanco())) {
            temp += "banco = ?, ";
            lista.add(after.getBanco());
        }
        if(!Objects.equals(before.getCodigoautorizacion(), after.getCodigoautorizacion())) {
            temp += "codigoautorizacion = ?, ";
            lista.add(after.getCodigoautorizacion());
        }
        if(before.getTipotarjeta() != after.getTipotarjeta()) {
            temp += "tipotarjeta = ?, ";
            lista.add(after.getTipotarjeta());
        }
        // The two branches together cover every change of a nullable date: the first catches a
        // non-null before that differs from after, including after being null, and the second
        // catches null before with non-null after; both null counts as unchanged.
        if((before.getFechacompra() != null) && !(before.getFechacompra().equals(after.getFechacompra()))) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        } else if((before.getFechacompra() != after.getFechacompra()) && ((before.getFechacompra() == null) || (after.getFechacompra() == null))) {
            temp += "fechacompra = ?, ";
            lista.add(after.getFechacompra());
        }
        if((before.getHoracompra() != null) && !(before.getHoracompra().equals(after.getHoracompra()))) {
            temp += "horacompra = ?, ";
            lista.add(after.getHoracompra());
        } else if((before.getHoracompra() != after.getHoracompra()) && ((before.getHoracompra() == null) || (after.getHoracompra() == null))) {
            temp += "horacompra = ?, ";
            lista.add(after.getHoracompra());
        }
        if(before.getEstatustransaccion() != after.getEstatustransaccion()) {
            temp += "estatustransaccion = ?, ";
            lista.add(after.getEstatustransaccion());
        }
        if(before.getIdpersonalautoriza() != after.getIdpersonalautoriza()) {
            temp += "idpersonalautoriza = ?, ";
            lista.add(after.getIdpersonalautoriza());
        }
        if((before.getFechaautoriza() != null) && !(before.getFechaautoriza().equals(after.getFechaautoriza()))) {
            temp += "fechaautoriza = ?, ";
            lista.add(after.getFechaautoriza());
        } else if((before.getFechaautoriza() != after.getFechaautoriza()) && ((before.getFechaautoriza() == null) || (after.getFechaautoriza() == null))) {
            temp += "fechaautoriza = ?, ";
            lista.add(after.getFechaautoriza());
        }
        if((before.getHoraautoriza() != null) && !(before.getHoraautoriza().equals(after.getHoraautoriza()))) {
            temp += "horaautoriza = ?, ";
            lista.add(after.getHoraautoriza());
        } else if((before.getHoraautoriza() != after.getHoraautoriza()) && ((before.getHoraautoriza() == null) || (after.getHoraautoriza() == null))) {
            temp += "horaautoriza = ?, ";
            lista.add(after.getHoraautoriza());
        }
        if(before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if(before.getTabla() != after.getTabla()) {
            temp += "tabla = ?, ";
            lista.add(after.getTabla());
        }
        if(before.getEstatusconfirmacion() != after.getEstatusconfirmacion()) {
            temp += "estatusconfirmacion = ?, ";
            lista.add(after.getEstatusconfirmacion());
        }
        // Comparing with the bare prefix detects that no column was appended; otherwise the
        // trailing comma and space are cut off, the key condition is added and the idcompra value
        // goes last in the list to match its placeholder.
        if(!(temp.equals("UPDATE talones.compraguiasprepagadastarjeta SET "))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcompra = ?";
            lista.add(after.getIdcompra());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
