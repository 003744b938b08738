/*
 * Maps rows of the remolques.historico_inventariounidad table to Historico_inventariounidad
 * objects and back, giving insert, update, delete, lookup by key, criteria searches, counts and
 * the database clock. Each public method opens its own connection from the injected Persistencia
 * for the configured server, runs one prepared statement and closes the statement, result set and
 * connection in a finally block. Before running a statement, each data method except
 * getCurrentDate records the statement text with its bound values in lastQuery, so the error log
 * and later getLastQuery calls can show it. On an SQLException, methods log it and return -1 for
 * counts, or null for entities and lists. For joins, getMapFromRS reads this table's columns by
 * alias and hands the same row to the next join's DAO, so one row can fill a ModelMap with several
 * models.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Historico_inventariounidad;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Historico_inventariounidadDao implements GenericDao<Historico_inventariounidad>{

    /**
     * Source of connections; each method asks it for a fresh connection to the server below and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name given to persistencia.connect on every call; Guice injects the value bound to
     * the name "Server13".
     */
    protected String server;
    /**
     * Shared by all methods. Each call resets it to an empty string and then stores the statement
     * with its values filled in, so after a call it holds the most recent SQL text, or after edit
     * the shorter changes-only form.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.historico_inventariounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.historico_inventariounidad";
    /**
     * The single placeholder takes the primary key; find and its callers rely on this matching
     * zero or one row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.historico_inventariounidad WHERE idhistorico_inventariounidad = ? ";
    /**
     * Positional VALUES list: the leading null leaves the key column to the database, and the
     * placeholders must follow the table's column order, which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO remolques.historico_inventariounidad VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.historico_inventariounidad WHERE idhistorico_inventariounidad = ? ";
    /**
     * Sets 22 columns by name and takes the key as the last, 23rd parameter; edit binds its values
     * in exactly this order.
     */
    private static final String UPDATE = "UPDATE remolques.historico_inventariounidad SET folio = ?, idoficina = ?, idunidad = ?, idtipounidad = ?, idtipoinventario = ?, idunidadenganche = ?, idtipounidadenganche = ?, idremolquedolly = ?, "
                                         + "idtipounidadremolquedolly = ?, tarjetacirculacion = ?, inventario = ?, observaciones = ?, firmaoperador = ?, firmausuario = ?, idoperador = ?, estatus = ?, idpersonal = ?, fechaelaboracion = ?, "
                                         + "horaelaboracion = ?, fechamod = ?, horamod = ?, ip = ? WHERE idhistorico_inventariounidad = ?";
    /**
     * Built by Guice, which supplies the Persistencia instance and the named server string.
     */
    @Inject
    public Historico_inventariounidadDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL text recorded by the most recent call on this instance; it is an empty
     * string if that call failed before binding or if edit found no changed columns.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns its generated key. If the driver returns no generated key, the
     * value returned is the affected-row count from executeUpdate instead, so a caller gets 1
     * rather than an id in that case. Returns -1 when the insert fails.
     */
    @Override
    public long create(Historico_inventariounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to yield the
            // auto-assigned id.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter starts at 1 because JDBC parameters are 1-based; each bind advances it,
            // so the order of these lines must match the INSERT column order.
            int i = 1;
            pp.setString(i++,o.getFolio());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getIdtipounidad());
            pp.setInt(i++,o.getIdtipoinventario());
            pp.setInt(i++,o.getIdunidadenganche());
            pp.setInt(i++,o.getIdtipounidadenganche());
            pp.setInt(i++,o.getIdremolquedolly());
            pp.setInt(i++,o.getIdtipounidadremolquedolly());
            pp.setString(i++,o.getTarjetacirculacion());
            pp.setLong(i++,o.getInventario());
            pp.setString(i++,o.getObservaciones());
            pp.setLong(i++,o.getFirmaoperador());
            pp.setLong(i++,o.getFirmausuario());
            pp.setInt(i++,o.getIdoperador());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // The four date and time fields are converted to java.sql.Date and java.sql.Time via
            // their epoch milliseconds; a null field is bound as null rather than failing.
            pp.setDate(i++,o.getFechaelaboracion()!= null ? new Date(o.getFechaelaboracion().getTime()) : null);
            pp.setTime(i++,o.getHoraelaboracion()!= null ? new Time(o.getHoraelaboracion().getTime()) : null);
            pp.setDate(i++,o.getFechamod()!= null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++,o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++,o.getIp());
            // Recorded before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            // First holds the row count; it is kept only if no generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates every column of the row whose key matches obj and returns the affected-row count, or
     * -1 if the row does not exist or the update fails. The current row is read first so the
     * change can be described afterwards.
     */
    @Override
    public int edit(Historico_inventariounidad obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery; it returns null both
        // for a missing row and for a database error, and either case skips the update.
        Historico_inventariounidad original = find(obj);
        if(original != null){
            Historico_inventariounidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Parameters follow the SET list of UPDATE, with the key bound last as the WHERE
                // value.
                int i = 1;
                pp.setString(i++,o.getFolio());
                pp.setString(i++,o.getIdoficina());
                pp.setInt(i++,o.getIdunidad());
                pp.setInt(i++,o.getIdtipounidad());
                pp.setInt(i++,o.getIdtipoinventario());
                pp.setInt(i++,o.getIdunidadenganche());
                pp.setInt(i++,o.getIdtipounidadenganche());
                pp.setInt(i++,o.getIdremolquedolly());
                pp.setInt(i++,o.getIdtipounidadremolquedolly());
                pp.setString(i++,o.getTarjetacirculacion());
                pp.setLong(i++,o.getInventario());
                pp.setString(i++,o.getObservaciones());
                pp.setLong(i++,o.getFirmaoperador());
                pp.setLong(i++,o.getFirmausuario());
                pp.setInt(i++,o.getIdoperador());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechaelaboracion()!= null ? new Date(o.getFechaelaboracion().getTime()) : null);
                pp.setTime(i++,o.getHoraelaboracion()!= null ? new Time(o.getHoraelaboracion().getTime()) : null);
                pp.setDate(i++,o.getFechamod()!= null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++,o.getHoramod()!= null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++,o.getIp());
                pp.setInt(i++,o.getIdhistorico_inventariounidad());
                // Holds the full statement in case executeUpdate throws and the catch logs it.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so this always runs on success:
                // lastQuery is replaced by a statement that lists only the columns that differ
                // from the stored row, or by an empty string when nothing changed.
                if(key >= 0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by primary key only; other fields of o are ignored. Returns the number of rows
     * removed, 0 when the key does not exist, or -1 on error.
     */
    @Override
    public int remove(Historico_inventariounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdhistorico_inventariounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the key carried in o and returns a new object built from it. The argument
     * is used only for its key and is not filled in. Returns null when no row matches or on an
     * SQLException.
     */
    @Override
    public Historico_inventariounidad find(Historico_inventariounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdhistorico_inventariounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }  else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SELECT built by jb, optionally filtered by cb, and returns one ModelMap per
     * row holding a model for each alias in the join. A null jb returns an empty list without
     * touching the database; any exception returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With bound values the criteria text gets a " WHERE " prefix; with a null or empty
            // value list it is appended as is, so such criteria must supply its own leading space
            // or keyword.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order, so their order must match the placeholders
                    // produced by getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator over the join list is passed for every row, because
                // getMapFromRS consumes it while walking through the joined DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm != null)
                    list.add(mm);
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same criteria handling as the join variant, but on the plain table SELECT, returning
     * entities. A null cb selects every row; an SQLException returns null rather than an empty
     * list.
     */
    @Override
    public List<Historico_inventariounidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historico_inventariounidad o = null;
        List<Historico_inventariounidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passes a null criteria, which selects the whole table with no WHERE clause.
     */
    @Override
    public List<Historico_inventariounidad> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query, optionally filtered by cb, and returns the first column of the first
     * row. It returns 0 if no row comes back and -1 on an SQLException. The query text is supplied
     * by the caller, so a custom count SELECT can be filtered with the same criteria rules as
     * findBy.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            // Same WHERE rule as findBy: the prefix is added only when there are values to bind.
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }                
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of this table that match cb, using the built-in COUNT query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Counts all rows, since a null criteria adds no filter.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the server's clock, not the
     * local JVM. Returns null if no row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Builds one entity from the current row of rs, reading columns by their plain names, so it
     * fits SELECT * results on this table but not aliased join results. It does not move the
     * cursor; callers call next first. A null rs gives null.
     */
    @Override
    public Historico_inventariounidad getEntityFromRS(ResultSet rs) throws SQLException {
        Historico_inventariounidad o = null;
        if(rs != null) {
        o = new Historico_inventariounidad();
        o.setIdhistorico_inventariounidad(rs.getInt("idhistorico_inventariounidad"));
        o.setFolio(rs.getString("folio"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setIdunidad(rs.getInt("idunidad"));
        o.setIdtipounidad(rs.getInt("idtipounidad"));
        o.setIdtipoinventario(rs.getInt("idtipoinventario"));
        o.setIdunidadenganche(rs.getInt("idunidadenganche"));
        o.setIdtipounidadenganche(rs.getInt("idtipounidadenganche"));
        o.setIdremolquedolly(rs.getInt("idremolquedolly"));
        o.setIdtipounidadremolquedolly(rs.getInt("idtipounidadremolquedolly"));
        o.setTarjetacirculacion(rs.getString("tarjetacirculacion"));
        // getInt and getLong return 0 for SQL NULL, so a null numeric column becomes 0 in the
        // entity; the date, time and string fields stay null.
        o.setInventario(rs.getLong("inventario"));
        o.setObservaciones(rs.getString("observaciones"));
        o.setFirmaoperador(rs.getLong("firmaoperador"));
        o.setFirmausuario(rs.getLong("firmausuario"));
        o.setIdoperador(rs.getInt("idoperador"));
        o.setEstatus(rs.getInt("estatus"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechaelaboracion(rs.getDate("fechaelaboracion"));
        o.setHoraelaboracion(rs.getTime("horaelaboracion"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        o.setIp(rs.getString("ip"));
        return o;
        }
        return null;
    }

    /**
     * Fills one model from a joined row and chains to the next join's DAO. The alias comes from
     * actual when this DAO was called by another DAO, or else from the next Join in the iterator
     * on the first call. Columns are read by the label alias.column. After this table's columns,
     * if more joins remain, the next Join's DAO class is fetched from the injector and called with
     * the same row and iterator. It returns a ModelMap holding this model under its alias, or null
     * if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historico_inventariounidad o = null;
        if(rs != null && join != null) {
            String alias = null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            // If the iterator is empty and actual is null, alias stays null and the labels read
            // become "null.column".
            o = new Historico_inventariounidad();
            o.setIdhistorico_inventariounidad(rs.getInt(alias + ".idhistorico_inventariounidad"));
            // index counts the columns consumed, one per field read; it is not used to read here.
            // Starting from 1, the 23 fields bring it to 24, which the next DAO receives as its
            // starting position.
            index++;
            o.setFolio(rs.getString(alias + ".folio"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdtipoinventario(rs.getInt(alias + ".idtipoinventario"));
            index++;
            o.setIdunidadenganche(rs.getInt(alias + ".idunidadenganche"));
            index++;
            o.setIdtipounidadenganche(rs.getInt(alias + ".idtipounidadenganche"));
            index++;
            o.setIdremolquedolly(rs.getInt(alias + ".idremolquedolly"));
            index++;
            o.setIdtipounidadremolquedolly(rs.getInt(alias + ".idtipounidadremolquedolly"));
            index++;
            o.setTarjetacirculacion(rs.getString(alias + ".tarjetacirculacion"));
            index++;
            o.setInventario(rs.getLong(alias + ".inventario"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFirmaoperador(rs.getLong(alias + ".firmaoperador"));
            index++;
            o.setFirmausuario(rs.getLong(alias + ".firmausuario"));
            index++;
            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechaelaboracion(rs.getDate(alias + ".fechaelaboracion"));
            index++;
            o.setHoraelaboracion(rs.getTime(alias + ".horaelaboracion"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIp(rs.getString(alias + ".ip"));
            index++;
            // This recursion walks the iterator to its end, so each Join is handled once in list
            // order and the last DAO creates the ModelMap that the earlier ones add to as the
            // calls unwind.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO is obtained by class from the injector, so each DAO class named in a
                // Join must be injectable.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call, so the models of later joins are already in the map
            // and this alias is added last.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE statement listing only the fields whose value in after differs from
     * before, with after's values filled in, for use as lastQuery. For example, if only folio
     * changed from "A" to "B" on row 7, the result is the statement for "SET folio = ? WHERE
     * idhistorico_inventariounidad = ?" with "B" and 7 bound. It returns an empty string when no
     * field differs.
     */
    private String getShortUpdate(Historico_inventariounidad before, Historico_inventariounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remolques.historico_inventariounidad SET ";
        // Primitive fields are compared with != and nullable strings with Objects.equals, so two
        // nulls count as equal.
        if(before.getIdhistorico_inventariounidad() != after.getIdhistorico_inventariounidad()){
            temp+= "idhistorico_inventariounidad = ?, ";
            lista.add(after.getIdhistorico_inventariounidad());
        }
        if(!Objects.equals(before.getFolio(), after.getFolio())){
            temp+= "folio = ?, ";
            lista.add(after.getFolio());
        }
        if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
            temp+= "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdunidad() != after.getIdunidad()){
            temp+= "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if(before.getIdtipounidad() != after.getIdtipounidad()){
            temp+= "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if(before.getIdtipoinventario() != after.getIdtipoinventario()){
            temp+= "idtipoinventario = ?, ";
            lista.add(after.getIdtipoinventario());
        }
        if(before.getIdunidadenganche() != after.getIdunidadenganche()){
            temp+= "idunidadenganche = ?, ";
            lista.add(after.getIdunidadenganche());
        }
        if(before.getIdtipounidadenganche() != after.getIdtipounidadenganche()){
            temp+= "idtipounidadenganche = ?, ";
            lista.add(after.getIdtipounidadenganche());
        }
        if(before.getIdremolquedolly() != after.getIdremolquedolly()){
            temp+= "idremolquedolly = ?, ";
            lista.add(after.getIdremolquedolly());
        }
        if(before.getIdtipounidadremolquedolly() != after.getIdtipounidadremolquedolly()){
            temp+= "idtipounidadremolquedolly = ?, ";
            lista.add(after.getIdtipounidadremolquedolly());
        }
        if(!Objects.equals(before.getTarjetacirculacion(), after.getTarjetacirculacion())){
            temp+= "tarjetacirculacion = ?, ";
            lista.add(after.getTarjetacirculacion());
        }
        if(before.getInventario() != after.getInventario()){
            temp+= "inventario = ?, ";
            lista.add(after.getInventario());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
            temp+= "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getFirmaoperador() != after.getFirmaoperador()){
            temp+= "firmaoperador = ?, ";
            lista.add(after.getFirmaoperador());
        }
        if(before.getFirmausuario() != after.getFirmausuario()){
            temp+= "firmausuario = ?, ";
            lista.add(after.getFirmausuario());
        }
        if(before.getIdoperador() != after.getIdoperador()){
            temp+= "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp+= "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+= "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before value that differs, including a null after
        // value; the else branch catches a null before with a non-null after. Both null counts as
        // unchanged.
        if(before.getFechaelaboracion()!= null && !before.getFechaelaboracion().equals(after.getFechaelaboracion())){
            temp+= "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        }else if(before.getFechaelaboracion() != after.getFechaelaboracion() && (before.getFechaelaboracion() == null || after.getFechaelaboracion() == null)){
            temp+= "fechaelaboracion = ?, ";
            lista.add(after.getFechaelaboracion());
        }
        if(before.getHoraelaboracion()!= null && !before.getHoraelaboracion().equals(after.getHoraelaboracion())){
            temp+= "horaelaboracion = ?, ";
            lista.add(after.getHoraelaboracion());
        }else if(before.getHoraelaboracion() != after.getHoraelaboracion() && (before.getHoraelaboracion() == null || after.getHoraelaboracion() == null)){
            temp+= "horaelaboracion = ?, ";
            lista.add(after.getHoraelaboracion());
        }
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp+= "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp+= "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!Objects.equals(before.getIp(), after.getIp())){
            temp+= "ip = ?, ";
            lista.add(after.getIp());
        }
        // Comparing with the bare prefix shows whether any column was added; if so, the trailing
        // ", " (two characters) is cut off before the WHERE clause and the key is added as the
        // last value.
        if(!temp.equals("UPDATE remolques.historico_inventariounidad SET ")){
            temp = temp.substring(0,temp.length() - 2);
            temp+= " WHERE idhistorico_inventariounidad = ?";
            lista.add(after.getIdhistorico_inventariounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
