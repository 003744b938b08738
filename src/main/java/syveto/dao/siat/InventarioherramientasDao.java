/*
 * Reads and writes rows of the siat.inventarioherramientas table over JDBC, mapping each row to an
 * Inventarioherramientas object with eleven fields. Every public method gets a connection from the
 * injected Persistencia for the configured server, prepares one statement and binds its
 * parameters. It closes the result set, statement and connection in a finally block. Most methods
 * first store a rendered copy of their statement in lastQuery, which getLastQuery exposes and
 * error logging receives. edit loads the stored row through find before updating, and the join
 * form of findBy chains getMapFromRS across the DAOs named in a JoinBuilder to build one ModelMap
 * per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inventarioherramientas;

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

public class InventarioherramientasDao implements GenericDao<Inventarioherramientas>{

    /**
     * Source of connections, asked once per method call with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect; Guice fills it with the string bound under the name
     * Server205.
     */
    protected String server;
    /**
     * Text of the last statement with parameter values filled in, kept per instance and
     * overwritten by each call. Every method except getCurrentDate resets it to empty before doing
     * any work.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inventarioherramientas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inventarioherramientas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idherramientainventario = ? ";
    /**
     * Eleven positional values with no column list, so the bind order in create must follow the
     * table's own column order.
     */
    private static final String INSERT = "INSERT INTO siat.inventarioherramientas VALUES (?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.inventarioherramientas WHERE idherramientainventario = ? ";
    /**
     * The ten SET columns come first and the key comes last, which is the order edit binds them
     * in.
     */
    private static final String UPDATE = "UPDATE siat.inventarioherramientas SET idoficina = ?, idtipoherramienta = ?, noserie = ?, idstatusherramienta = ?, comentarios = ?, fechaalta = ?, horaalta = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idherramientainventario = ?";

    
    @Inject
    public InventarioherramientasDao(Persistencia persistencia,
    @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the rendered statement of the most recent call. After a successful edit it holds the
     * changed-columns form, or an empty string when no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Inventarioherramientas o) {
        // Cleared first so that a failure before rendering leaves no text from an earlier call.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Each call gets its own connection and closes it in finally, so no connection outlives
        // the method.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // Parameter positions are 1-based, and i advances after each bind, so the eleventh
            // value lands on position 11.
            int i = 1;
            pp.setInt(i++, o.getIdherramientainventario());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdtipoherramienta());
            pp.setString(i++, o.getNoserie());
            pp.setInt(i++, o.getIdstatusherramienta());
            pp.setString(i++, o.getComentarios());
            // A java.util.Date is converted through its millisecond value, and a null field is
            // bound as SQL null rather than dereferenced.
            pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution, so the log entry on failure shows the values that were
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, so a successful single-row insert
            // yields 1 here, not a generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure; the exception is logged with the rendered statement and not
            // rethrown.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    } // insert

    @Override
    public int edit(Inventarioherramientas obj) {
        lastQuery = "";
        // Loads the row with the same idherramientainventario. This also resets lastQuery, and its
        // result is kept as the before image for getShortUpdate.
        Inventarioherramientas original = find(obj);
        // When no stored row matches, or the lookup fails, the method returns -1 below without
        // sending any UPDATE.
        if (original != null) // Si el objeto existe en la tabla
        {
            Inventarioherramientas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdtipoherramienta());
                pp.setString(i++, o.getNoserie());
                pp.setInt(i++, o.getIdstatusherramienta());
                pp.setString(i++, o.getComentarios());
                pp.setDate(i++, (o.getFechaalta() != null) ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last to fill the WHERE placeholder, which follows the ten SET
                // placeholders.
                pp.setInt(i++, o.getIdherramientainventario());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // The full rendered UPDATE is replaced by a form listing only the columns whose
                // values differ from the loaded row. For example, if only noserie changed,
                // lastQuery becomes an UPDATE setting noserie alone.
                if(key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } // if
        // Reached only when find returned null.
        return -1;
    } // edit

    @Override
    public int remove(Inventarioherramientas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the key is read from the argument; all other fields are ignored.
            pp.setInt(i++, o.getIdherramientainventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row had that key.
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
    } // remove

    @Override
    public Inventarioherramientas find(Inventarioherramientas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdherramientainventario());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; the key condition is expected to match at most one
                // row.
                o = getEntityFromRS(rs);
            } else {
                return null;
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
    } // find

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join there is no SQL to run, so an empty list is returned before any
        // connection is opened.
        if(jb == null)
            return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join SQL as it is; criteria with bound values get
            // a WHERE keyword inserted; criteria with no values are appended directly with no
            // WHERE added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, starting at position 1, so
                    // their order must match the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row walks the join list from
                // its first entry. Column reading starts at index 1.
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
    } // findBy

    @Override
    public List<Inventarioherramientas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inventarioherramientas o = null;
        List<Inventarioherramientas> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on failure, unlike the empty list returned when the query simply matches no
            // rows.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } // findBy

    @Override
    public List<Inventarioherramientas> findAll() {
        // A null builder takes the branch that runs the base SELECT unfiltered, returning every
        // row.
        return findBy(null);
    } // findAll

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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
            if (rs.next()) {
                // Only the first column of the first row is read; with no rows the count stays 0.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 distinguishes failure from an empty count of 0.
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } // getCount

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    } // getCount

    @Override
    public int getCount() {
        return getCount(null);
    }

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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    } // getCurrentDate

    @Override
    public Inventarioherramientas getEntityFromRS(ResultSet rs) throws SQLException {
        Inventarioherramientas o = null;
        if (rs != null) {
            o = new Inventarioherramientas();
            o.setIdherramientainventario(rs.getInt("idherramientainventario"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdtipoherramienta(rs.getInt("idtipoherramienta"));
            o.setNoserie(rs.getString("noserie"));
            o.setIdstatusherramienta(rs.getInt("idstatusherramienta"));
            o.setComentarios(rs.getString("comentarios"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    } // getEntityFromRS

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Inventarioherramientas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller already holding this DAO's Join passes it as actual; on the first call,
            // actual is null and the alias comes from the first join in the iterator.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Inventarioherramientas();
            o.setIdherramientainventario(rs.getInt(alias+".idherramientainventario"));
            // index advances once per column read here, 11 in all, so a call entered with 1 passes
            // 12 to the next DAO; this method itself looks columns up by label.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdtipoherramienta(rs.getInt(alias+".idtipoherramienta"));
            index++;
            o.setNoserie(rs.getString(alias+".noserie"));
            index++;
            o.setIdstatusherramienta(rs.getInt(alias+".idstatusherramienta"));
            index++;
            o.setComentarios(rs.getString(alias+".comentarios"));
            index++;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // The shared iterator moves forward inside each recursive call, so each Join is
            // consumed exactly once per row.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The next DAO is built by the Guice injector from the class named in the Join. It
                // then continues with the same result set, index and iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
                mc = new ModelMap(new HashMap());
            // Each model is stored under its join alias, so two joins with the same alias would
            // overwrite one another.
            mc.addModel(alias, o);
        } else
            return null;
        return mc;
    }
    
    /**
     * Builds a rendered UPDATE naming only the fields whose values differ between before and
     * after. It is used to set lastQuery after edit, not sent to the database.
     */
    private String getShortUpdate(Inventarioherramientas before, Inventarioherramientas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.inventarioherramientas SET ";
        // Primitive ints are compared with !=; strings use Objects.equals, so two nulls count as
        // equal.
        if (before.getIdherramientainventario() != after.getIdherramientainventario()) {
            temp += "idherramientainventario = ?, ";
            lista.add(after.getIdherramientainventario());
        }
        if (! Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdtipoherramienta() != after.getIdtipoherramienta()) {
            temp += "idtipoherramienta = ?, ";
            lista.add(after.getIdtipoherramienta());
        }
        if (! Objects.equals(before.getNoserie(), after.getNoserie())) {
            temp += "noserie = ?, ";
            lista.add(after.getNoserie());
        }
        if (before.getIdstatusherramienta() != after.getIdstatusherramienta()) {
            temp += "idstatusherramienta = ?, ";
            lista.add(after.getIdstatusherramienta());
        }
        if (! Objects.equals(before.getComentarios(), after.getComentarios())) {
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
        // The first test catches a change from a non-null value. The else branch catches a change
        // from null to a value: with before null and after set, the references differ and one is
        // null, so the column is listed. When both are null, neither branch matches.
        if((before.getFechaalta() != null && ! before.getFechaalta().equals(after.getFechaalta()))){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if ((before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta()))) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if((before.getFechamod() != null && ! before.getFechamod().equals(after.getFechamod()))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When at least one column changed, the trailing ", " is cut off by dropping two
        // characters, and the key is appended as the last parameter. For example, a change in
        // noserie alone yields SET noserie = ? WHERE idherramientainventario = ? with two values.
        if(! temp.equals("UPDATE siat.inventarioherramientas SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idherramientainventario = ?";
            lista.add(after.getIdherramientainventario());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        else
            return "";
    }
    
} // class
