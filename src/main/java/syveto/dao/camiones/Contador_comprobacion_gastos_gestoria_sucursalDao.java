/*
 * Reads and writes rows of camiones.contador_comprobacion_gastos_gestoria_sucursal over JDBC and
 * maps each row to and from a Contador_comprobacion_gastos_gestoria_sucursal keyed by
 * idcontador_sucursal. Each operation opens its own connection through persistencia on the
 * injected server name and binds parameters through PreparedParams or setObject. It stores the
 * statement text in lastQuery before running it and closes its resources in finally. Failures are
 * logged with that text and reported as -1 or null rather than thrown. edit relies on find to load
 * the stored row and on getShortUpdate to rewrite lastQuery, while getMapFromRS chains into other
 * DAOs to build one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Contador_comprobacion_gastos_gestoria_sucursal;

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

public class Contador_comprobacion_gastos_gestoria_sucursalDao implements GenericDao<Contador_comprobacion_gastos_gestoria_sucursal> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect by every method; it is fixed at construction
     * by the injected value.
     */
    protected String server;
    /**
     * Shared by all methods and reset to "" at the start of most of them, so it only ever
     * describes the latest call made on this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.contador_comprobacion_gastos_gestoria_sucursal";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.contador_comprobacion_gastos_gestoria_sucursal";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idcontador_sucursal = ? ";
    /**
     * Values are bound by position, so the seven placeholders must follow the table's column
     * order, with idcontador_sucursal first.
     */
    private static final String INSERT = "INSERT INTO camiones.contador_comprobacion_gastos_gestoria_sucursal VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.contador_comprobacion_gastos_gestoria_sucursal WHERE idcontador_sucursal = ? ";
    /**
     * The key comes last, in the WHERE clause, which is why edit binds getIdcontador_sucursal as
     * the seventh parameter.
     */
    private static final String UPDATE = "UPDATE camiones.contador_comprobacion_gastos_gestoria_sucursal SET idcontador_gestoria = ?, idsucursal_gestoria = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idcontador_sucursal = ?";

    @Inject
    public Contador_comprobacion_gastos_gestoria_sucursalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, 1 for a normal insert, not a generated
     * key; returns -1 after logging any SQLException.
     */
    @Override
    public long create(Contador_comprobacion_gastos_gestoria_sucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The key is supplied by the caller rather than generated by the database; getMax
            // below computes the next free value.
            pp.setInt(i++, o.getIdcontador_sucursal());
            pp.setInt(i++, o.getIdcontador_gestoria());
            pp.setInt(i++, o.getIdsucursal_gestoria());
            pp.setInt(i++, o.getIdpersonalmod());
            // The date and time are copied into java.sql.Date and java.sql.Time from their
            // millisecond values; a null field is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // The rendered statement is stored before execution so that the log call in the catch
            // block shows the exact values that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 without issuing an UPDATE when no row has this key; otherwise returns the
     * affected row count, or -1 on SQLException.
     */
    @Override
    public int edit(Contador_comprobacion_gastos_gestoria_sucursal obj) {
        lastQuery = "";
        // The stored row is loaded first so it can be diffed against obj afterwards; find also
        // resets lastQuery, which is then overwritten below.
        Contador_comprobacion_gastos_gestoria_sucursal original = this.find(obj);
        if (original != null) {
            Contador_comprobacion_gastos_gestoria_sucursal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdcontador_gestoria());
                pp.setInt(i++, o.getIdsucursal_gestoria());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdcontador_sucursal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate is non-negative for a DML statement, so after a successful run
                // lastQuery becomes the changed-columns statement, or "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only the key of the argument is read; returns the number of rows deleted, 0 when none
     * matched, or -1 on SQLException.
     */
    @Override
    public int remove(Contador_comprobacion_gastos_gestoria_sucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontador_sucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only getIdcontador_sucursal of the argument is used; the result is a new instance built from
     * the row, or null when no row matches or the query fails.
     */
    @Override
    public Contador_comprobacion_gastos_gestoria_sucursal find(Contador_comprobacion_gastos_gestoria_sucursal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcontador_sucursal());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the joined SELECT text produced by jb and returns one ModelMap per row; a null jb
     * yields an empty list, while any failure yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs jb alone; criteria with bound values get " WHERE "
            // inserted; criteria without values are appended as is, so they must carry their own
            // leading clause text.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(
                        jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at 1, so cb's values must
                    // line up with the ? marks in getPreparedCriteria.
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
                // A fresh iterator is taken for each row, so every row walks the join chain from
                // the first Join again, starting at column index 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same three query shapes as the join variant, but over FIND_BY_BASE, mapping each row through
     * getEntityFromRS; returns null if the query fails.
     */
    @Override
    public List<Contador_comprobacion_gastos_gestoria_sucursal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Contador_comprobacion_gastos_gestoria_sucursal o = null;
        List<Contador_comprobacion_gastos_gestoria_sucursal> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null builder selects the unconditioned FIND_BY_BASE branch, so every row of the table is
     * returned.
     */
    @Override
    public List<Contador_comprobacion_gastos_gestoria_sucursal> findAll() {
        return this.findBy(null);
    }

    /**
     * query is the base counting statement and criteria are appended exactly as in findBy; returns
     * the first column of the first row, 0 if no row comes back, -1 on SQLException.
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
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of this table matching cb by passing GET_COUNT as the base statement.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Counts the whole table; a null builder leaves GET_COUNT unmodified.
     */
    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM's, returning the Timestamp as a
     * java.util.Date, or null on failure; lastQuery is left untouched.
     */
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Maps the current row by unqualified column names without moving the cursor, so the caller
     * must already have called next(); JDBC getInt turns SQL NULL into 0, while getDate and
     * getTime return null.
     */
    @Override
    public Contador_comprobacion_gastos_gestoria_sucursal getEntityFromRS(ResultSet rs) throws SQLException {
        Contador_comprobacion_gastos_gestoria_sucursal o = null;
        if (rs != null) {
            o = new Contador_comprobacion_gastos_gestoria_sucursal();
            o.setIdcontador_sucursal(rs.getInt("idcontador_sucursal"));
            o.setIdcontador_gestoria(rs.getInt("idcontador_gestoria"));
            o.setIdsucursal_gestoria(rs.getInt("idsucursal_gestoria"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));

            return o;
        }
        return null;
    }

    /**
     * Builds this table's model for the current row and recurses into the next Join's DAO, so the
     * innermost call creates the ModelMap and each level on the way back adds its model under its
     * own alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;

        Contador_comprobacion_gastos_gestoria_sucursal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the alias is taken from the first Join in the
            // iterator; recursive calls receive the Join already consumed by the caller.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Contador_comprobacion_gastos_gestoria_sucursal();
            o.setIdcontador_sucursal(rs.getInt(alias + "." + "idcontador_sucursal"));
            // Columns are read by alias-qualified name, so index only tracks position for the next
            // DAO: starting at 1 it leaves here as 8 after the seven columns.
            index++;
            o.setIdcontador_gestoria(rs.getInt(alias + "." + "idcontador_gestoria"));
            index++;
            o.setIdsucursal_gestoria(rs.getInt(alias + "." + "idsucursal_gestoria"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            // Consuming the next Join here and passing it as actual is what lets the next DAO skip
            // its own iterator read for the alias.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is resolved through the injector, so it must be
                // bindable there and implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Produces a statement listing only columns whose values differ between the two objects, with
     * values rendered inline, or "" when none differ; it is used only for lastQuery and never
     * executed.
     */
    private String getShortUpdate(Contador_comprobacion_gastos_gestoria_sucursal before, Contador_comprobacion_gastos_gestoria_sucursal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // Keeps everything up to and including "SET ", e.g. "UPDATE
        // camiones.contador_comprobacion_gastos_gestoria_sucursal SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + "SET ".length());
        if (before.getIdcontador_sucursal() != after.getIdcontador_sucursal()) {
            temp += "idcontador_sucursal = ?, ";
            lista.add(after.getIdcontador_sucursal());
        }
        if (before.getIdcontador_gestoria() != after.getIdcontador_gestoria()) {
            temp += "idcontador_gestoria = ?, ";
            lista.add(after.getIdcontador_gestoria());
        }
        if (before.getIdsucursal_gestoria() != after.getIdsucursal_gestoria()) {
            temp += "idsucursal_gestoria = ?, ";
            lista.add(after.getIdsucursal_gestoria());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Covers a non-null old value that differs from the new one, including a new null; the
        // else branch catches an old null replaced by a non-null value, and two nulls fall through
        // unchanged.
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
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If only estatus went from 1 to 0, temp ends in "estatus = ?, ", the trailing ", " is
        // trimmed, the WHERE clause is appended and the list becomes [0, key].
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + "SET ".length()))) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"));
            // The key is added last to fill the WHERE placeholder taken from UPDATE.
            lista.add(after.getIdcontador_sucursal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
    
    /**
     * Computes the next key as the current maximum plus one, so an empty table gives 1 and a
     * maximum of 41 gives 42.
     */
    public int getMax(){
        int idcontador_sucursal = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // The SQL IF replaces the NULL that MAX returns on an empty table with 0, so
            // idregistro is always a number.
            ps = conn.prepareStatement("select if(max(idcontador_sucursal) is null, 0, max(idcontador_sucursal)) idregistro from camiones.contador_comprobacion_gastos_gestoria_sucursal");
            rs = ps.executeQuery();
            while(rs.next()){
                idcontador_sucursal = rs.getInt("idregistro") + 1;
            }
        }catch(Exception e){
            // Any failure returns 0 instead of a key, a value that never comes out of a successful
            // run, so callers can tell the two apart.
            idcontador_sucursal = 0;
        }finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idcontador_sucursal;
    }
}
