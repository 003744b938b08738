/*
 * Reads and writes rows of the monitoreo.recepcionoperadores table through plain JDBC. Each
 * Recepcionoperadores field is bound by position when writing and read back by column name when
 * reading. Each method that runs SQL opens its own connection from the injected Persistencia for
 * the configured server and closes the result set, statement and connection in finally. Most of
 * them reset lastQuery and then fill it with a rendered copy of their SQL. SQL failures are logged
 * with that text and reported as -1 or null instead of being thrown. Edits load the stored row
 * first, so a statement listing only the changed columns can be recorded afterwards. Joined
 * queries build one map of models per row by passing the result set along a chain of DAOs.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Recepcionoperadores;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery is the only field that changes after construction, and every SQL method except
 * getCurrentDate overwrites it. Calls made on one shared instance from several threads therefore
 * all write the same field.
 */
public class RecepcionoperadoresDao implements GenericDao<Recepcionoperadores> {

    /**
     * Supplies connections. connect is called with server at the start of each SQL method, and
     * that connection is closed in the same method's finally block.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect on every call, injected under the name given on the
     * constructor parameter.
     */
    protected String server;
    /**
     * SQL text with its parameter values filled in by DBUtils.getQueryFromprepareStatement. It is
     * used as the log message on failure and is exposed through getLastQuery. It is reset to ""
     * before each statement is prepared, so a failure during prepareStatement is logged with an
     * empty query.
     */
    protected String lastQuery="";
    //culnerable a cambios: necesario tener el mismo orden en ambos queries
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.recepcionoperadores";
    /**
     * findBy appends criteria to this base, and getCount appends the same criteria to GET_COUNT.
     * Both statements apply the same filter only while the two bases select from the same table.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.recepcionoperadores";
    /**
     * Single-row lookup on the idrecepcion column. find binds only that id and ignores every other
     * field of its argument.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.recepcionoperadores WHERE idrecepcion = ? ";
    /**
     * The first column receives null while create requests generated keys, so the new row's key
     * comes from the database. The remaining placeholders are positional, so the bind order in
     * create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO monitoreo.recepcionoperadores VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Removes by idrecepcion alone. remove binds nothing else from its argument.
     */
    private static final String DELETE = "DELETE FROM monitoreo.recepcionoperadores WHERE idrecepcion = ? ";
    /**
     * Rewrites all 38 non-key columns whether or not they changed, followed by the idrecepcion in
     * WHERE. edit therefore binds 39 values in exactly this order.
     */
    private static final String UPDATE = "UPDATE monitoreo.recepcionoperadores" + 
                                                                " SET pendientesancionar = ?, obpsancionar = ?, liquidar = ?, obliquidar = ?, licencia = ?, oblicencia = ?, tarjetabanco = ?, obtarjetabanco = ?, rcontrol = ?, obrcontrol = ?, rfisiomecanica = ?, obrfisiomecanica = ?, antidoping = ?, obantidoping = ?, iddestino = ?, tipodestino = ?, estatusunidad = ?, idcliente = ?, idoficinacliente = ?, cita = ?, funcionagps = ?, obdestino = ?, obestatus = ?, obcliente = ?, obcita = ?, obgps = ?, uniforme = ?, obuniforme = ?, vlicencia = ?, vtarjeta = ?, resultadoantidoping = ?, idpersonal = ?, fechamod = ?, horamod = ?, idoperador = ?, unidad = ?, tipounidad = ?, noeconomico = ? WHERE idrecepcion = ?";

    /**
     * Guice supplies the persistence helper and the named server string. No connection is opened
     * here; each method connects on demand.
     */
    @Inject
    public RecepcionoperadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL recorded by the most recent call on this instance. After edit this is the
     * change-only statement from getShortUpdate, or "" when nothing differed.
     */
    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Inserts o and returns the key read from getGeneratedKeys. If the driver returns no key row,
     * the executeUpdate row count (for example 1) is returned instead. Returns -1 on SQLException.
     * The idrecepcion of o is neither bound nor set from the generated key.
     */
    @Override
    public long create(Recepcionoperadores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // i advances once per bound value, so each setter's position comes from its place in
            // this sequence. Adding or removing a line shifts every later parameter out of line
            // with the table columns.
            int i = 1;
            pp.setInt(i++, o.getPendientesancionar());
            pp.setString(i++, o.getObpsancionar());
            pp.setInt(i++, o.getLiquidar());
            pp.setString(i++, o.getObliquidar());
            pp.setInt(i++, o.getLicencia());
            pp.setString(i++, o.getOblicencia());
            pp.setInt(i++, o.getTarjetabanco());
            pp.setString(i++, o.getObtarjetabanco());
            pp.setInt(i++, o.getRcontrol());
            pp.setString(i++, o.getObrcontrol());
            pp.setInt(i++, o.getRfisiomecanica());
            pp.setString(i++, o.getObrfisiomecanica());
            pp.setInt(i++, o.getAntidoping());
            pp.setString(i++, o.getObantidoping());
            pp.setString(i++, o.getIddestino());
            pp.setInt(i++, o.getTipodestino());
            pp.setInt(i++, o.getEstatusunidad());
            pp.setInt(i++, o.getIdcliente());
            pp.setString(i++, o.getIdoficinacliente());
            // Nullable date fields are converted to the matching java.sql type through getTime(),
            // and a null field is bound as null instead of being dereferenced. cita is bound as a
            // Timestamp; vlicencia, vtarjeta and fechamod below are bound as java.sql.Date, and
            // horamod as java.sql.Time.
            pp.setTimestamp(i++, (o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null));
            pp.setInt(i++, o.getFuncionagps());
            pp.setString(i++, o.getObdestino());
            pp.setString(i++, o.getObestatus());
            pp.setString(i++, o.getObcliente());
            pp.setString(i++, o.getObcita());
            pp.setString(i++, o.getObgps());
            pp.setInt(i++, o.getUniforme());
            pp.setString(i++, o.getObuniforme());
            pp.setDate(i++, (o.getVlicencia() != null ? new java.sql.Date(o.getVlicencia().getTime()) : null));
            pp.setDate(i++, (o.getVtarjeta() != null ? new java.sql.Date(o.getVtarjeta().getTime()) : null));
            pp.setInt(i++, o.getResultadoantidoping());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getUnidad());
            pp.setInt(i++, o.getTipounidad());
            pp.setString(i++, o.getNoeconomico());
            // Rendered before execution, so a failure inside executeUpdate is logged with the
            // complete statement and its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated key only if
            // a key row is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // If prepareStatement itself failed, lastQuery is still "" here because rendering had
            // not happened yet.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Rewrites every column of the row whose idrecepcion matches obj and returns the executeUpdate
     * count. Returns -1 when no stored row is found, when the lookup fails, or on SQLException.
     * The stored row is loaded first so that, after the update, lastQuery can hold a statement
     * listing only the changed columns.
     */
    @Override
    public int edit(Recepcionoperadores obj) {
        lastQuery="";
        // find opens and closes its own connection and resets lastQuery before the update's
        // connection is opened. A null here covers both a missing row and a lookup error, and
        // either one skips the update and returns -1.
        Recepcionoperadores original = find(obj);
        if(original!=null){
            Recepcionoperadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getPendientesancionar());
                pp.setString(i++, o.getObpsancionar());
                pp.setInt(i++, o.getLiquidar());
                pp.setString(i++, o.getObliquidar());
                pp.setInt(i++, o.getLicencia());
                pp.setString(i++, o.getOblicencia());
                pp.setInt(i++, o.getTarjetabanco());
                pp.setString(i++, o.getObtarjetabanco());
                pp.setInt(i++, o.getRcontrol());
                pp.setString(i++, o.getObrcontrol());
                pp.setInt(i++, o.getRfisiomecanica());
                pp.setString(i++, o.getObrfisiomecanica());
                pp.setInt(i++, o.getAntidoping());
                pp.setString(i++, o.getObantidoping());
                pp.setString(i++, o.getIddestino());
                pp.setInt(i++, o.getTipodestino());
                pp.setInt(i++, o.getEstatusunidad());
                pp.setInt(i++, o.getIdcliente());
                pp.setString(i++, o.getIdoficinacliente());
                pp.setTimestamp(i++, (o.getCita() != null ? new Timestamp(o.getCita().getTime()) : null));
                pp.setInt(i++, o.getFuncionagps());
                pp.setString(i++, o.getObdestino());
                pp.setString(i++, o.getObestatus());
                pp.setString(i++, o.getObcliente());
                pp.setString(i++, o.getObcita());
                pp.setString(i++, o.getObgps());
                pp.setInt(i++, o.getUniforme());
                pp.setString(i++, o.getObuniforme());
                pp.setDate(i++, (o.getVlicencia() != null ? new java.sql.Date(o.getVlicencia().getTime()) : null));
                pp.setDate(i++, (o.getVtarjeta() != null ? new java.sql.Date(o.getVtarjeta().getTime()) : null));
                pp.setInt(i++, o.getResultadoantidoping());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setString(i++, o.getNoeconomico());
                //where
                pp.setInt(i++, o.getIdrecepcion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // For an UPDATE, executeUpdate yields a row count of zero or more, and then the
                // full statement in lastQuery is replaced by the diff against original.
                // getShortUpdate declares SQLException; if it throws, the catch below logs with
                // the full statement still in lastQuery.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the idrecepcion of o; all other fields are ignored. Returns the number of rows
     * deleted, 0 when no row has that id, and -1 on SQLException.
     */
    @Override
    public int remove(Recepcionoperadores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the idrecepcion of o and returns a new object built from that row, not the
     * argument. Returns null both when no row matches and on SQLException, so callers cannot tell
     * the two cases apart.
     */
    @Override
    public Recepcionoperadores find(Recepcionoperadores o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrecepcion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the local parameter is reassigned; the caller's object keeps its original
                // values.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT produced by jb.toString(), filtered by cb when given, and turns each row
     * into a ModelMap holding one model per join alias. A null jb returns an empty list without
     * connecting. Rows whose map comes back null are skipped.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise
                // getPreparedCriteria is appended as is. For example, values ["A"] with criteria
                // "x = ?" produce the join SELECT followed by " WHERE x = ?".
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            // Values are bound in list order, so the first value fills the first ? of the criteria
            // text, the second the second, and so on.
            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator and index 1 are passed for every row, so each row walks the
                // join list from its first entry. The first join's alias labels the columns read
                // by this DAO.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Uses the same criteria rule as the join variant, applied to FIND_BY_BASE, and maps each row
     * with getEntityFromRS. Returns an empty list when nothing matches and null on SQLException,
     * so only null signals failure.
     */
    @Override
    public List<Recepcionoperadores> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Recepcionoperadores o = null;
        List<Recepcionoperadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria make findBy run FIND_BY_BASE unchanged, which returns every row of the table.
     */
    @Override
    public List<Recepcionoperadores> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria of cb to the given query under the same WHERE rule as findBy and
     * returns the first column of the first row as an int. Returns 0 when the query yields no row
     * and -1 on SQLException. The query's first column must hold the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                // With no criteria the caller's query runs exactly as given, with nothing
                // appended.
                ps = conn.prepareStatement(query);
            } else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if(cb.getValuesList()!=null){
                    for (Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; any further rows the query returns are ignored.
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
     * Applies the filter in cb to COUNT(*) over the same table that FIND_BY_BASE reads.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows: getCount(null) calls getCount(null, GET_COUNT), which runs the bare
     * COUNT(*).
     */
    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Reads CURRENT_TIMESTAMP from the database, so the value follows the database server's clock
     * rather than the JVM's. Returns null when no row comes back or on SQLException. lastQuery is
     * not touched; the fixed query text is passed straight to the logger.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as its superclass java.util.Date, without conversion, so
            // its nanosecond part stays with the object.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row using unqualified column names, which fits SELECT * on this table;
     * getMapFromRS handles alias-qualified labels. The caller must already have moved rs onto a
     * row. Integer columns that are SQL NULL come back as 0 from getInt, while string and date
     * columns come back as null. Returns null only for a null result set.
     */
    @Override
    public Recepcionoperadores getEntityFromRS(ResultSet rs) throws SQLException {
        Recepcionoperadores o = null;
        if (rs != null) {
            o = new Recepcionoperadores();
            o.setIdrecepcion(rs.getInt("idrecepcion"));
            o.setPendientesancionar(rs.getInt("pendientesancionar"));
            o.setObpsancionar(rs.getString("obpsancionar"));
            o.setLiquidar(rs.getInt("liquidar"));
            o.setObliquidar(rs.getString("obliquidar"));
            o.setLicencia(rs.getInt("licencia"));
            o.setOblicencia(rs.getString("oblicencia"));
            o.setTarjetabanco(rs.getInt("tarjetabanco"));
            o.setObtarjetabanco(rs.getString("obtarjetabanco"));
            o.setRcontrol(rs.getInt("rcontrol"));
            o.setObrcontrol(rs.getString("obrcontrol"));
            o.setRfisiomecanica(rs.getInt("rfisiomecanica"));
            o.setObrfisiomecanica(rs.getString("obrfisiomecanica"));
            o.setAntidoping(rs.getInt("antidoping"));
            o.setObantidoping(rs.getString("obantidoping"));
            o.setIddestino(rs.getString("iddestino"));
            o.setTipodestino(rs.getInt("tipodestino"));
            o.setEstatusunidad(rs.getInt("estatusunidad"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setIdoficinacliente(rs.getString("idoficinacliente"));
            o.setCita(rs.getTimestamp("cita"));
            o.setFuncionagps(rs.getInt("funcionagps"));
            o.setObdestino(rs.getString("obdestino"));
            o.setObestatus(rs.getString("obestatus"));
            o.setObcliente(rs.getString("obcliente"));
            o.setObcita(rs.getString("obcita"));
            o.setObgps(rs.getString("obgps"));
            o.setUniforme(rs.getInt("uniforme"));
            o.setObuniforme(rs.getString("obuniforme"));
            o.setVlicencia(rs.getDate("vlicencia"));
            o.setVtarjeta(rs.getDate("vtarjeta"));
            o.setResultadoantidoping(rs.getInt("resultadoantidoping"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setUnidad(rs.getInt("unidad"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            
            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row for a chain of joins by recursion. Each DAO reads its own
     * columns under its alias, hands the same row and iterator to the next join's DAO, and adds
     * its model to the map that call returns. The last DAO in the chain creates the map, so models
     * are added from the last join back to the first. Returns null when rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Recepcionoperadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when an earlier DAO in the chain has already taken this join from the
            // iterator. On the first call actual is null and the first join is taken here. If
            // neither source gives an alias, labels become "null." followed by the column name.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Recepcionoperadores();
            // Columns are read by alias-qualified label: alias r reads "r.idrecepcion",
            // "r.pendientesancionar", and so on. The join SELECT must expose its columns under
            // labels of that form.
            o.setIdrecepcion(rs.getInt(alias + ".idrecepcion"));
            // index counts the columns consumed. The 39 reads move it from a starting value of 1
            // to 40, and that value is passed to the next DAO; the reads here use labels, not
            // index.
            index++;
            o.setPendientesancionar(rs.getInt(alias + ".pendientesancionar"));
            index++;
            o.setObpsancionar(rs.getString(alias + ".obpsancionar"));
            index++;
            o.setLiquidar(rs.getInt(alias + ".liquidar"));
            index++;
            o.setObliquidar(rs.getString(alias + ".obliquidar"));
            index++;
            o.setLicencia(rs.getInt(alias + ".licencia"));
            index++;
            o.setOblicencia(rs.getString(alias + ".oblicencia"));
            index++;
            o.setTarjetabanco(rs.getInt(alias + ".tarjetabanco"));
            index++;
            o.setObtarjetabanco(rs.getString(alias + ".obtarjetabanco"));
            index++;
            o.setRcontrol(rs.getInt(alias + ".rcontrol"));
            index++;
            o.setObrcontrol(rs.getString(alias + ".obrcontrol"));
            index++;
            o.setRfisiomecanica(rs.getInt(alias + ".rfisiomecanica"));
            index++;
            o.setObrfisiomecanica(rs.getString(alias + ".obrfisiomecanica"));
            index++;
            o.setAntidoping(rs.getInt(alias + ".antidoping"));
            index++;
            o.setObantidoping(rs.getString(alias + ".obantidoping"));
            index++;
            o.setIddestino(rs.getString(alias + ".iddestino"));
            index++;
            o.setTipodestino(rs.getInt(alias + ".tipodestino"));
            index++;
            o.setEstatusunidad(rs.getInt(alias + ".estatusunidad"));
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente"));
            index++;
            o.setCita(rs.getTimestamp(alias + ".cita"));
            index++;
            o.setFuncionagps(rs.getInt(alias + ".funcionagps"));
            index++;
            o.setObdestino(rs.getString(alias + ".obdestino"));
            index++;
            o.setObestatus(rs.getString(alias + ".obestatus"));
            index++;
            o.setObcliente(rs.getString(alias + ".obcliente"));
            index++;
            o.setObcita(rs.getString(alias + ".obcita"));
            index++;
            o.setObgps(rs.getString(alias + ".obgps"));
            index++;
            o.setUniforme(rs.getInt(alias + ".uniforme"));
            index++;
            o.setObuniforme(rs.getString(alias + ".obuniforme"));
            index++;
            o.setVlicencia(rs.getDate(alias + ".vlicencia"));
            index++;
            o.setVtarjeta(rs.getDate(alias + ".vtarjeta"));
            index++;
            o.setResultadoantidoping(rs.getInt(alias + ".resultadoantidoping"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            //ya se ingresaron datos de este objeto
            if (join.hasNext()) {
                // Taking the next join from the shared iterator advances the chain. The next DAO
                // receives it as actual, so it does not take another join for itself.
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored on the join is resolved through the injector, so it
                // receives its own constructor dependencies. The raw GenericDao type lets a DAO
                // for any model continue the chain.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain reaches this branch and creates the map around an
                // empty HashMap.
                mc = new ModelMap(new HashMap<>());
            }
            // For joins [r, d] where d is last, this call reads r and passes d to d's DAO. That
            // DAO creates the map and adds its model under d, and this call then adds its model
            // under r.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE listing only the columns whose value differs between before and after, each
     * bound to after's value, and renders it with DBUtils for logging; it is never executed.
     * Returns "" when nothing differs. Ints are compared with !=, strings through before's equals,
     * and the four date fields with a two-step null-aware test.
     */
    private String getShortUpdate(Recepcionoperadores before, Recepcionoperadores after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.recepcionoperadores SET "; 
        // In edit, before is loaded by after's idrecepcion, so this column does not differ on that
        // path.
        if(before.getIdrecepcion()!=after.getIdrecepcion()){
            temp = temp + "idrecepcion = ?, ";
            lista.add(after.getIdrecepcion());
        }
        if(before.getPendientesancionar()!=after.getPendientesancionar()){
            temp = temp + "pendientesancionar = ?, ";
            lista.add(after.getPendientesancionar());
        }
        // A null in after counts as a change whenever before holds text, because equals(null) is
        // false.
        if(!before.getObpsancionar().equals(after.getObpsancionar())){
            temp = temp + "obpsancionar = ?, ";
            lista.add(after.getObpsancionar());
        }
        if(before.getLiquidar()!=after.getLiquidar()){
            temp = temp + "liquidar = ?, ";
            lista.add(after.getLiquidar());
        }
        if(!before.getObliquidar().equals(after.getObliquidar())){
            temp = temp + "obliquidar = ?, ";
            lista.add(after.getObliquidar());
        }
        if(before.getLicencia()!=after.getLicencia()){
            temp = temp + "licencia = ?, ";
            lista.add(after.getLicencia());
        }
        if(!before.getOblicencia().equals(after.getOblicencia())){
            temp = temp + "oblicencia = ?, ";
            lista.add(after.getOblicencia());
        }
        if(before.getTarjetabanco()!=after.getTarjetabanco()){
            temp = temp + "tarjetabanco = ?, ";
            lista.add(after.getTarjetabanco());
        }
        if(!before.getObtarjetabanco().equals(after.getObtarjetabanco())){
            temp = temp + "obtarjetabanco = ?, ";
            lista.add(after.getObtarjetabanco());
        }
        if(before.getRcontrol()!=after.getRcontrol()){
            temp = temp + "rcontrol = ?, ";
            lista.add(after.getRcontrol());
        }
        if(!before.getObrcontrol().equals(after.getObrcontrol())){
            temp = temp + "obrcontrol = ?, ";
            lista.add(after.getObrcontrol());
        }
        if(before.getRfisiomecanica()!=after.getRfisiomecanica()){
            temp = temp + "rfisiomecanica = ?, ";
            lista.add(after.getRfisiomecanica());
        }
        if(!before.getObrfisiomecanica().equals(after.getObrfisiomecanica())){
            temp = temp + "obrfisiomecanica = ?, ";
            lista.add(after.getObrfisiomecanica());
        }
        if(before.getAntidoping()!=after.getAntidoping()){
            temp = temp + "antidoping = ?, ";
            lista.add(after.getAntidoping());
        }
        if(!before.getObantidoping().equals(after.getObantidoping())){
            temp = temp + "obantidoping = ?, ";
            lista.add(after.getObantidoping());
        }
        if(!before.getIddestino().equals(after.getIddestino())){
            temp = temp + "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        if(before.getTipodestino()!=after.getTipodestino()){
            temp = temp + "tipodestino = ?, ";
            lista.add(after.getTipodestino());
        }
        if(before.getEstatusunidad()!=after.getEstatusunidad()){
            temp = temp + "estatusunidad = ?, ";
            lista.add(after.getEstatusunidad());
        }
        if(before.getIdcliente()!=after.getIdcliente()){
            temp = temp + "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if(!before.getIdoficinacliente().equals(after.getIdoficinacliente())){
            temp = temp + "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
        // The first test catches a non-null before that differs from after, including after being
        // null. The second catches before null with after set. For example, before null and after
        // set skips the first test; the references differ and before is null, so cita is listed.
        // When both are null the references are equal and nothing is added.
        if(before.getCita()!=null && !before.getCita().equals(after.getCita())){
            temp = temp + "cita = ?, ";
            lista.add(after.getCita());
        } else if(before.getCita()!=after.getCita() && (before.getCita()==null || after.getCita()==null)){
            temp = temp + "cita = ?, ";
            lista.add(after.getCita());
        }
        if(before.getFuncionagps()!=after.getFuncionagps()){
            temp = temp + "funcionagps = ?, ";
            lista.add(after.getFuncionagps());
        }
        if(!before.getObdestino().equals(after.getObdestino())){
            temp = temp + "obdestino = ?, ";
            lista.add(after.getObdestino());
        }
        if(!before.getObestatus().equals(after.getObestatus())){
            temp = temp + "obestatus = ?, ";
            lista.add(after.getObestatus());
        }
        if(!before.getObcliente().equals(after.getObcliente())){
            temp = temp + "obcliente = ?, ";
            lista.add(after.getObcliente());
        }
        if(!before.getObcita().equals(after.getObcita())){
            temp = temp + "obcita = ?, ";
            lista.add(after.getObcita());
        }
        if(!before.getObgps().equals(after.getObgps())){
            temp = temp + "obgps = ?, ";
            lista.add(after.getObgps());
        }
        if(before.getUniforme()!=after.getUniforme()){
            temp = temp + "uniforme = ?, ";
            lista.add(after.getUniforme());
        }
        if(!before.getObuniforme().equals(after.getObuniforme())){
            temp = temp + "obuniforme = ?, ";
            lista.add(after.getObuniforme());
        }
        // Same two-step test as cita, applied to vlicencia; vtarjeta, fechamod and horamod below
        // repeat it.
        if(before.getVlicencia()!=null && !before.getVlicencia().equals(after.getVlicencia())){
            temp = temp + "vlicencia = ?, ";
            lista.add(after.getVlicencia());
        } else if(before.getVlicencia()!=after.getVlicencia() && (before.getVlicencia()==null || after.getVlicencia()==null)){
            temp = temp + "vlicencia = ?, ";
            lista.add(after.getVlicencia());
        }
        if(before.getVtarjeta()!=null && !before.getVtarjeta().equals(after.getVtarjeta())){
            temp = temp + "vtarjeta = ?, ";
            lista.add(after.getVtarjeta());
        } else if(before.getVtarjeta()!=after.getVtarjeta() && (before.getVtarjeta()==null || after.getVtarjeta()==null)){
            temp = temp + "vtarjeta = ?, ";
            lista.add(after.getVtarjeta());
        }
        if(before.getResultadoantidoping()!=after.getResultadoantidoping()){
            temp = temp + "resultadoantidoping = ?, ";
            lista.add(after.getResultadoantidoping());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdoperador()!=after.getIdoperador()){
            temp = temp + "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getUnidad()!=after.getUnidad()){
            temp = temp + "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(before.getTipounidad()!=after.getTipounidad()){
            temp = temp + "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp = temp + "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        
        // Comparing with the untouched prefix shows whether any column was added. If one was, the
        // trailing ", " is cut and the id is appended. For example, only liquidar changing from 0
        // to 1 on id 7 gives "SET liquidar = ? WHERE idrecepcion = ?" rendered with the values [1,
        // 7].
        if(!temp.equals("UPDATE monitoreo.recepcionoperadores SET ")){
            temp = temp.substring(0,temp.length()-2);
            temp = temp + " WHERE idrecepcion = ?";
            lista.add(after.getIdrecepcion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
