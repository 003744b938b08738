/*
 * Persists and reads rows of talones.viajes_pendientereporte, keyed by the pair idviaje and
 * idoficina_viaje, through plain JDBC on the connection that Persistencia opens for the injected
 * server name. Every public operation opens its own connection, runs one statement and closes the
 * statement, result set and connection in a finally block. SQLExceptions are logged and never
 * rethrown; callers see -1 or null instead. Each operation also resets the shared lastQuery field
 * and fills it with the rendered SQL, so getLastQuery reports the statement of the most recent
 * call. edit chains find, an UPDATE and getShortUpdate, and getMapFromRS walks a join list across
 * other DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Viajes_pendientereporte;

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

public class Viajes_pendientereporteDao implements GenericDao<Viajes_pendientereporte>{

    /**
     * Source of connections, asked once per operation with the server name below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the latest call, with parameter values filled in, also passed to the logger
     * when a statement fails; every operation except getCurrentDate and getEntityFromRS overwrites
     * it.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.viajes_pendientereporte";
    private final static String FIND_BY_BASE = "SELECT * FROM talones.viajes_pendientereporte";
    private final static String FIND_BY_ID = "SELECT * FROM talones.viajes_pendientereporte WHERE idviaje = ? AND idoficina_viaje = ? ";
    /**
     * No column list is given, so the nine values set in create must follow the table's own column
     * order.
     */
    private static final String INSERT = "INSERT INTO talones.viajes_pendientereporte VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.viajes_pendientereporte WHERE idviaje = ? AND idoficina_viaje = ? ";
    /**
     * The key columns sit last, so edit binds the seven data fields first and the two key values
     * at positions 8 and 9.
     */
    private static final String UPDATE = "UPDATE talones.viajes_pendientereporte SET idruta = ?, serie = ?, estatus = ?, fechamod = ?, horamod = ?, fechaproceso = ?, horaproceso = ? "
        + "WHERE idviaje = ? AND idoficina_viaje = ?";

    /**
     * Guice supplies both values; the server name selects which database Persistencia connects to.
     */
    @Inject
    public Viajes_pendientereporteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Returns the row count from executeUpdate, not a generated key, or -1 when the insert throws.
     */
    @Override
    public long create(Viajes_pendientereporte o) {
        lastQuery = "";
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina_viaje());
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are narrowed to java.sql.Date or Time through their
            // millisecond value; a null field is bound as null rather than converted.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setDate(i++, o.getFechaproceso() != null ? new Date(o.getFechaproceso().getTime()) : null);
            pp.setTime(i++, o.getHoraproceso() != null ? new Time(o.getHoraproceso().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Setting lastQuery before execution means a failing insert is logged with its full
            // SQL.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Returns -1 without touching the table when find reports no row for the key, so only existing
     * rows are updated.
     */
    @Override
    public int edit(Viajes_pendientereporte obj) {
        lastQuery = "";
        // The stored row is kept as the before image for getShortUpdate; find opens and closes its
        // own connection first.
        Viajes_pendientereporte original = find(obj);
        if (original != null) {
            Viajes_pendientereporte o = obj;
            int key = -1;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdruta());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setDate(i++, o.getFechaproceso() != null ? new Date(o.getFechaproceso().getTime()) : null);
                pp.setTime(i++, o.getHoraproceso() != null ? new Time(o.getHoraproceso().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina_viaje());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is always replaced by the shorter form listing only changed columns,
                // or by an empty string when none changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        return -1;
    }

    /**
     * Returns the number of rows deleted, so 0 means no row matched the key, and -1 on
     * SQLException.
     */
    @Override
    public int remove(Viajes_pendientereporte o) {
        lastQuery = "";
        int key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;


            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina_viaje());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * The argument only supplies the key; a fresh object built from the row is returned, and null
     * means either no row or a logged SQLException.
     */
    @Override
    public Viajes_pendientereporte find(Viajes_pendientereporte o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;


            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina_viaje());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // At most one row is read, since the key pair identifies a single record.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Returns an empty list when no join description is given but null when anything throws, so
     * callers must tell the two apart.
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
            // Without criteria the SQL from the JoinBuilder runs unchanged; with criteria that
            // carry values, " WHERE " joins the prepared criteria, otherwise the criteria text is
            // appended as is.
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
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, so their count and order must match the ? markers
                    // in getPreparedCriteria.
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
                // Each row starts a fresh pass over the join list at column index 1, with no
                // current join, so the first Join supplies this table's alias.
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

    /**
     * Same statement building as the join variant but on the plain SELECT *, mapping rows by
     * unqualified column names; null is returned on SQLException.
     */
    @Override
    public List<Viajes_pendientereporte> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viajes_pendientereporte o = null;
        List<Viajes_pendientereporte> list = new ArrayList<Viajes_pendientereporte>();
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

    /**
     * A null criteria builder makes findBy run the bare SELECT * over the whole table.
     */
    @Override
    public List<Viajes_pendientereporte> findAll() {
        return findBy(null);
    }

    /**
     * The query must yield the count in column 1 of the first row; criteria are attached the same
     * way as in findBy. Returns 0 when no row comes back and -1 on SQLException.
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
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    /**
     * Reads the database clock, not the JVM clock, and returns null on failure or an empty result;
     * lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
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
     * Columns are read by bare name, which fits the SELECT * queries; joined result sets go
     * through getMapFromRS instead. Per JDBC, SQL NULL in idviaje, idruta or estatus reads as 0.
     */
    @Override
    public Viajes_pendientereporte getEntityFromRS(ResultSet rs) throws SQLException {
        Viajes_pendientereporte o = null;
        if (rs != null) {
            o = new Viajes_pendientereporte();


            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina_viaje(rs.getString("idoficina_viaje"));
            o.setIdruta(rs.getInt("idruta"));
            o.setSerie(rs.getString("serie"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setFechaproceso(rs.getDate("fechaproceso"));
            o.setHoraproceso(rs.getTime("horaproceso"));

            return o;
        }
        return null;
    }

    /**
     * Builds one ModelMap per row by recursion over the join iterator: this DAO reads its nine
     * columns under its alias, then hands the same result set and iterator to the DAO of the next
     * Join. The last DAO in the chain creates the map, and each caller adds its own model on the
     * way back, keyed by alias.
     */
    @SuppressWarnings(value = "unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Viajes_pendientereporte o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes the Join it already consumed as actual; the first call
            // takes the alias from the iterator itself. If the iterator is empty the alias stays
            // null and the column labels start with "null.".
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Viajes_pendientereporte();
            // Columns are looked up by label alias.column, so the join SQL must expose them under
            // that qualified label.
            o.setIdviaje(rs.getLong(alias + ".idviaje"));
    // index advances once per column read, nine in all; starting from 1 the next DAO receives 10,
    // though this class reads by label and not by position.
    index++;
            o.setIdoficina_viaje(rs.getString(alias + ".idoficina_viaje"));
    index++;
            o.setIdruta(rs.getInt(alias + ".idruta"));
    index++;
            o.setSerie(rs.getString(alias + ".serie"));
    index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
    index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
    index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
    index++;
            o.setFechaproceso(rs.getDate(alias + ".fechaproceso"));
    index++;
            o.setHoraproceso(rs.getTime(alias + ".horaproceso"));
    index++;

            // Example with two joins: the first Join gives this DAO its alias, the second is taken
            // here, its DAO class is resolved through the injector, and that DAO is called with
            // index 10 and that Join as actual.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                // No further joins, so this is the end of the chain and the map that every earlier
                // DAO adds into is created here.
                mc = new ModelMap(new HashMap<String,Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Rebuilds an UPDATE naming only the columns whose values differ between the stored row and
     * the edited object, with the new values bound, for use as lastQuery. Example: if only estatus
     * goes from 1 to 2, the result renders "UPDATE talones.viajes_pendientereporte SET estatus = ?
     * WHERE idviaje = ? AND idoficina_viaje = ?" with 2 and the key values.
     */
    private String getShortUpdate(Viajes_pendientereporte before, Viajes_pendientereporte after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        // Keeps the statement text up to and including SET plus one space, used both as the
        // starting text and as the marker for no change below.
        String temp = UPDATE.substring(0, UPDATE.lastIndexOf("SET") + 3) + " ";
            // The key columns are compared too, though the UPDATE constant never sets them,
            // because the edited object may carry different key values.
            if (before.getIdviaje() != after.getIdviaje()) {
                temp += "idviaje = ?, ";
                lista.add(after.getIdviaje());
            }
            // String fields are compared with equals on the before value.
            if (!before.getIdoficina_viaje().equals(after.getIdoficina_viaje())) {
                temp += "idoficina_viaje = ?, ";
                lista.add(after.getIdoficina_viaje());
            }
            if (before.getIdruta() != after.getIdruta()) {
                temp += "idruta = ?, ";
                lista.add(after.getIdruta());
            }
            if (!before.getSerie().equals(after.getSerie())) {
                temp += "serie = ?, ";
                lista.add(after.getSerie());
            }
            if (before.getEstatus() != after.getEstatus()) {
                temp += "estatus = ?, ";
                lista.add(after.getEstatus());
            }
            // Dates are compared by value; the else branch covers a change between null and
            // non-null, while two nulls match by reference and add nothing.
            if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
            if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
            if (before.getFechaproceso() != null && !before.getFechaproceso().equals(after.getFechaproceso())) {
                temp += "fechaproceso = ?, ";
                lista.add(after.getFechaproceso());
            } else if (before.getFechaproceso() != after.getFechaproceso() && (before.getFechaproceso() == null || after.getFechaproceso() == null)) {
                temp += "fechaproceso = ?, ";
                lista.add(after.getFechaproceso());
            }
            if (before.getHoraproceso() != null && !before.getHoraproceso().equals(after.getHoraproceso())) {
                temp += "horaproceso = ?, ";
                lista.add(after.getHoraproceso());
            } else if (before.getHoraproceso() != after.getHoraproceso() && (before.getHoraproceso() == null || after.getHoraproceso() == null)) {
                temp += "horaproceso = ?, ";
                lista.add(after.getHoraproceso());
            }
        // Text still equal to the starting prefix means no field changed, so an empty string is
        // returned.
        if (!temp.equals(UPDATE.substring(0, UPDATE.lastIndexOf("SET") + 3) + " ")){
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idviaje = ? AND idoficina_viaje = ?";
            // The WHERE values come from the edited object and are added after the SET values,
            // matching the order of the ? markers.
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina_viaje());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }        
    }

    
}
