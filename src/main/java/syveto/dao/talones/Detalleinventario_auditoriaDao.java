/*
 * Reads and writes rows of talones.detalleinventario_auditoria as Detalleinventario_auditoria
 * objects, keyed by the pair idinventario and cla_talon. Each public method opens its own
 * connection through persistencia for the injected server name, binds values to a prepared
 * statement, writes the rendered SQL into lastQuery, and closes everything in a finally block. SQL
 * errors are logged and reported as -1 or null rather than thrown. edit calls find before
 * updating, then swaps lastQuery for a statement that names only the changed columns. The join
 * form of findBy passes one result set down a chain of DAOs resolved from the injector, and each
 * DAO adds its own model to a shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detalleinventario_auditoria;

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
 * Keeps no connection between calls; the only state is the server name and lastQuery, which every
 * method except getCurrentDate overwrites on each call.
 */
public class Detalleinventario_auditoriaDao implements GenericDao<Detalleinventario_auditoria>{

    /**
     * Guice supplies the Persistencia and the string bound under the name "Server23", which is
     * passed to every persistencia.connect call.
     */
    @Inject
    public Detalleinventario_auditoriaDao(Persistencia persistencia, @Named("Server23")String server) {
        this.persistencia = persistencia;
        
        this.server = server;
    }

    /**
     * Proveedor de conexiones a la BD
     */
    protected Persistencia persistencia;
    
    /**
     * Servidor de BD
     */
    protected String server ;
    
    /**
     * Variable que almacena la consulta ejecutada anteriormente. Es actualizada
     * despues de conectar con la BD.
     */
    protected String lastQuery = "";
    
    /**
     * Query para getCount
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.detalleinventario_auditoria";

    /**
     * Query para findBy
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.detalleinventario_auditoria";

    /**
     * Query para find
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.detalleinventario_auditoria WHERE idinventario = ? AND cla_talon = ? ";

    /**
     * Query para insert
     */
    private final static String INSERT = "INSERT INTO talones.detalleinventario_auditoria VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    /**
     * Query para delete
     */
    private final static String DELETE = "DELETE FROM talones.detalleinventario_auditoria WHERE idinventario = ? AND cla_talon = ? ";

    /**
     * Query para update
     */
    private final static String UPDATE = "UPDATE talones.detalleinventario_auditoria SET fechadoc = ?, tipopago = ?, remitente = ?, iddestino = ?, importetotal = ?, totalbultos = ?, contenido = ?, en_almacen = ?, en_ocurre = ?, en_sobrantedevolucion = ?, en_depuratalon = ?, en_otraslineas = ?, idarearesp_invauditoria = ?, estatus_aclaracion = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idinventario = ? AND cla_talon = ?";

    /**
     * Gives the SQL of the latest call on this instance, with values filled in by DBUtils; it is
     * empty if that call failed before the statement was rendered, and getShortUpdate's result
     * after a successful edit.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Inserts one row and returns the count from executeUpdate, normally 1, or -1 when a
     * SQLException is caught.
     */
    @Override
    public long create(Detalleinventario_auditoria o) {
        lastQuery = "";
        PreparedStatement ps = null;;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Positions are counted with i++, so adding, removing or moving a setter shifts every
            // later placeholder; the 20 binds must follow the column order of the table, because
            // INSERT has no column list.
            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());
            // The java.util.Date from the model is wrapped as java.sql.Date through its
            // millisecond value, and a null date is passed on to PreparedParams as null; fechamod
            // and horamod below follow the same pattern.
            pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
            pp.setInt(i++, o.getTipopago());
            pp.setString(i++, o.getRemitente());
            pp.setInt(i++, o.getIddestino());
            pp.setDouble(i++, o.getImportetotal());
            pp.setInt(i++, o.getTotalbultos());
            pp.setString(i++, o.getContenido());
            pp.setInt(i++, o.getEn_almacen());
            pp.setInt(i++, o.getEn_ocurre());
            pp.setInt(i++, o.getEn_sobrantedevolucion());
            pp.setInt(i++, o.getEn_depuratalon());
            pp.setInt(i++, o.getEn_otraslineas());
            pp.setInt(i++, o.getIdarearesp_invauditoria());
            pp.setInt(i++, o.getEstatus_aclaracion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // The SQL is rendered before execution, so a failure in executeUpdate is logged
            // together with the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            // rs is never assigned in this method; it is closed only to keep the same cleanup
            // shape as the query methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates all 18 non-key columns of the row matched by o's key and returns the affected count,
     * or -1 if no row exists, find failed, or the update threw.
     */
    @Override
    public int edit(Detalleinventario_auditoria o) {
        lastQuery = "";
        // find opens and closes its own connection and resets lastQuery, so the update below uses
        // a second connection; the row read here becomes the "before" side for getShortUpdate.
        Detalleinventario_auditoria original = find(o);
        if(original != null){
            PreparedStatement ps = null;;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                // The 18 SET values come first, in the order of the UPDATE string, and the two key
                // values follow for the WHERE clause, so the key is never changed by this
                // statement.
                int i = 1;
                pp.setDate(i++, o.getFechadoc() != null ? new Date(o.getFechadoc().getTime()) : null);
                pp.setInt(i++, o.getTipopago());
                pp.setString(i++, o.getRemitente());
                pp.setInt(i++, o.getIddestino());
                pp.setDouble(i++, o.getImportetotal());
                pp.setInt(i++, o.getTotalbultos());
                pp.setString(i++, o.getContenido());
                pp.setInt(i++, o.getEn_almacen());
                pp.setInt(i++, o.getEn_ocurre());
                pp.setInt(i++, o.getEn_sobrantedevolucion());
                pp.setInt(i++, o.getEn_depuratalon());
                pp.setInt(i++, o.getEn_otraslineas());
                pp.setInt(i++, o.getIdarearesp_invauditoria());
                pp.setInt(i++, o.getEstatus_aclaracion());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdinventario());
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so this branch runs even when no
                // row changed between find and the update, and lastQuery becomes the short form.
                if(key >= 0) {
                    // If the model matches the stored row field by field, getShortUpdate returns
                    // "" and lastQuery is left empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by composite key and returns the number of rows removed: 0 if nothing matched, -1 on
     * SQLException.
     */
    @Override
    public int remove(Detalleinventario_auditoria o) {
        lastQuery = "";
        PreparedStatement ps = null;;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the idinventario and cla_talon of o are read; the result is a new object built from the
     * first matching row, or null when there is none or the query fails.
     */
    @Override
    public Detalleinventario_auditoria find(Detalleinventario_auditoria o) {
        lastQuery = "";
        PreparedStatement ps = null;;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdinventario());
            pp.setString(i++, o.getCla_talon());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Any rows after the first are ignored.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the join SQL from jb and turns each row into a ModelMap. A null jb yields an empty list
     * without connecting, while a failure yields null, so callers can tell the two apart.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three cases: with no cb the join SQL runs as is; with bound values " WHERE
            // " goes between the join SQL and the criteria; otherwise the criteria text is
            // appended directly, so it must then carry its own spacing and keywords.
            if(cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order from position 1 with setObject, so the list
                    // must follow the order of the ? marks in getPreparedCriteria. For example,
                    // the list [7, "A1"] binds 7 to position 1 and "A1" to position 2.
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            } else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so the chain in getMapFromRS restarts from the first join on every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Uses the same three-way WHERE handling as the join form, on a plain SELECT * of this table,
     * and maps each row with getEntityFromRS; returns null on SQLException and an empty list when
     * nothing matches.
     */
    @Override
    public List<Detalleinventario_auditoria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Detalleinventario_auditoria o = null;
        List<Detalleinventario_auditoria> list = new ArrayList<>();
        PreparedStatement ps = null;;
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
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            } else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()) {
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }

            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Passing a null cb selects every row of the table with no WHERE clause.
     */
    @Override
    public List<Detalleinventario_auditoria> findAll() {
        return findBy(null);
    }

    /**
     * query is a SQL prefix supplied by the caller, and the criteria are attached to it the same
     * way as in findBy. Returns the integer in the first column of the first row, 0 if no row
     * comes back, or -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
                    for(Object value :  cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else
                    lastQuery = query + cb.getPreparedCriteria();
            } else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, using GET_COUNT as the prefix.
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
     * Reads CURRENT_TIMESTAMP from the database server, so the time follows the database clock
     * rather than the JVM's; the Timestamp is returned as a java.util.Date. lastQuery is not
     * touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the row the cursor is on by column name, so the caller must already have called next.
     * For SQL NULL, the JDBC primitive getters give 0 and getDouble gives 0.0. A null rs returns
     * null.
     */
    @Override
    public Detalleinventario_auditoria getEntityFromRS(ResultSet rs) throws SQLException {
        Detalleinventario_auditoria o = null;
        if(rs != null) {
            o = new Detalleinventario_auditoria();
            o.setIdinventario(rs.getLong("idinventario"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setFechadoc(rs.getDate("fechadoc"));
            o.setTipopago(rs.getInt("tipopago"));
            o.setRemitente(rs.getString("remitente"));
            o.setIddestino(rs.getInt("iddestino"));
            o.setImportetotal(rs.getDouble("importetotal"));
            o.setTotalbultos(rs.getInt("totalbultos"));
            o.setContenido(rs.getString("contenido"));
            o.setEn_almacen(rs.getInt("en_almacen"));
            o.setEn_ocurre(rs.getInt("en_ocurre"));
            o.setEn_sobrantedevolucion(rs.getInt("en_sobrantedevolucion"));
            o.setEn_depuratalon(rs.getInt("en_depuratalon"));
            o.setEn_otraslineas(rs.getInt("en_otraslineas"));
            o.setIdarearesp_invauditoria(rs.getInt("idarearesp_invauditoria"));
            o.setEstatus_aclaracion(rs.getInt("estatus_aclaracion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalleinventario_auditoria o = null;
        if(rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO in the chain has already taken this DAO's
            // Join from the iterator; on the first call this DAO takes the first Join itself.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()) {
                Join j  = join.next();
                alias = j.getAlias();
            }
            o = new Detalleinventario_auditoria();
            // Columns are read by the label alias + "." + column, so the join SQL must expose
            // labels the result set resolves in that form, for example "d.idinventario" for alias
            // d.
            o.setIdinventario(rs.getLong(alias + ".idinventario"));
            // index is advanced once for each of the 20 columns, so a chain started at 1 hands
            // index 21 to the next DAO; this method reads by label, not by index.
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setFechadoc(rs.getDate(alias + ".fechadoc"));
            index++;
            o.setTipopago(rs.getInt(alias + ".tipopago"));
            index++;
            o.setRemitente(rs.getString(alias + ".remitente"));
            index++;
            o.setIddestino(rs.getInt(alias + ".iddestino"));
            index++;
            o.setImportetotal(rs.getDouble(alias + ".importetotal"));
            index++;
            o.setTotalbultos(rs.getInt(alias + ".totalbultos"));
            index++;
            o.setContenido(rs.getString(alias + ".contenido"));
            index++;
            o.setEn_almacen(rs.getInt(alias + ".en_almacen"));
            index++;
            o.setEn_ocurre(rs.getInt(alias + ".en_ocurre"));
            index++;
            o.setEn_sobrantedevolucion(rs.getInt(alias + ".en_sobrantedevolucion"));
            index++;
            o.setEn_depuratalon(rs.getInt(alias + ".en_depuratalon"));
            index++;
            o.setEn_otraslineas(rs.getInt(alias + ".en_otraslineas"));
            index++;
            o.setIdarearesp_invauditoria(rs.getInt(alias + ".idarearesp_invauditoria"));
            index++;
            o.setEstatus_aclaracion(rs.getInt(alias + ".estatus_aclaracion"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The shared iterator gives each DAO in the chain one Join. For example, with joins [d
            // → this DAO, t → another DAO], the first call takes d, reads the d.* columns, then
            // takes t and calls the other DAO with actual = t.
            if(join.hasNext()) {
                Join j  = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO class named in the Join is created through the injector, so it must be
                // bound there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<String,Object>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds the UPDATE text for logging, listing only the columns whose values differ between
     * before and after, with the values filled in by DBUtils; returns "" when nothing differs.
     */
    private String getShortUpdate(Detalleinventario_auditoria before, Detalleinventario_auditoria after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.detalleinventario_auditoria SET ";
        // Primitive fields are compared with !=; remitente, contenido and observaciones use
        // Objects.equals so null on either side is handled; cla_talon is compared with equals on
        // the before value.
        if(before.getIdinventario() != after.getIdinventario()) {
            temp = temp + "idinventario = ?, ";
            lista.add(after.getIdinventario());
        }
        if(!before.getCla_talon().equals(after.getCla_talon())) {
            temp = temp + "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        // The date and time fields need two branches: the first catches a non-null before that
        // differs from after, and the else-if catches a null before with a non-null after. For
        // example, null to a date is written, while null to null is skipped because before ==
        // after.
        if(before.getFechadoc() != null && !before.getFechadoc().equals(after.getFechadoc())) {
            temp = temp + "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        } else if (before.getFechadoc() != after.getFechadoc() && (before.getFechadoc() == null || after.getFechadoc() == null)) {
            temp = temp + "fechadoc = ?, ";
            lista.add(after.getFechadoc());
        }
        if(before.getTipopago() != after.getTipopago()) {
            temp = temp + "tipopago = ?, ";
            lista.add(after.getTipopago());
        }
        if(!Objects.equals(before.getRemitente(), after.getRemitente())) {
            temp = temp + "remitente = ?, ";
            lista.add(after.getRemitente());
        }
        if(before.getIddestino() != after.getIddestino()) {
            temp = temp + "iddestino = ?, ";
            lista.add(after.getIddestino());
        }
        // The double is compared with !=, so 0.0 against -0.0 counts as equal and is not written.
        if(before.getImportetotal() != after.getImportetotal()) {
            temp = temp + "importetotal = ?, ";
            lista.add(after.getImportetotal());
        }
        if(before.getTotalbultos() != after.getTotalbultos()) {
            temp = temp + "totalbultos = ?, ";
            lista.add(after.getTotalbultos());
        }
        if(!Objects.equals(before.getContenido(), after.getContenido())) {
            temp = temp + "contenido = ?, ";
            lista.add(after.getContenido());
        }
        if(before.getEn_almacen() != after.getEn_almacen()) {
            temp = temp + "en_almacen = ?, ";
            lista.add(after.getEn_almacen());
        }
        if(before.getEn_ocurre() != after.getEn_ocurre()) {
            temp = temp + "en_ocurre = ?, ";
            lista.add(after.getEn_ocurre());
        }
        if(before.getEn_sobrantedevolucion() != after.getEn_sobrantedevolucion()) {
            temp = temp + "en_sobrantedevolucion = ?, ";
            lista.add(after.getEn_sobrantedevolucion());
        }
        if(before.getEn_depuratalon() != after.getEn_depuratalon()) {
            temp = temp + "en_depuratalon = ?, ";
            lista.add(after.getEn_depuratalon());
        }
        if(before.getEn_otraslineas() != after.getEn_otraslineas()) {
            temp = temp + "en_otraslineas = ?, ";
            lista.add(after.getEn_otraslineas());
        }
        if(before.getIdarearesp_invauditoria() != after.getIdarearesp_invauditoria()) {
            temp = temp + "idarearesp_invauditoria = ?, ";
            lista.add(after.getIdarearesp_invauditoria());
        }
        if(before.getEstatus_aclaracion() != after.getEstatus_aclaracion()) {
            temp = temp + "estatus_aclaracion = ?, ";
            lista.add(after.getEstatus_aclaracion());
        }
        if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if(before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If no SET clause was added, temp still equals the bare prefix and "" is returned with no
        // WHERE clause.
        if(!temp.equals("UPDATE talones.detalleinventario_auditoria SET ")) {
            // This removes the trailing ", " left by the last SET clause. For example, if only
            // tipopago changed from 1 to 2, the result is "... SET tipopago = ? WHERE idinventario
            // = ? AND cla_talon = ?" with values [2, id, cla].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinventario = ? AND cla_talon = ?";
            // The key values are added after all SET values so the list order matches the ? marks,
            // and they are taken from after, the model just written.
            lista.add(after.getIdinventario());
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    
    }
}
