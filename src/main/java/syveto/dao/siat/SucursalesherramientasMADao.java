/*
 * Reads and writes rows of the siat.sucursalesherramientas table family, where setTabla picks the
 * suffix that replaces the #&tabla&# marker in every SQL template. Each operation takes its own
 * connection from persistencia for the injected server name and binds values through
 * PreparedParams. It stores the rendered SQL in lastQuery and closes the statement, result set and
 * connection in a finally block. SQL failures are logged and reported as -1 or null rather than
 * thrown. setTabla must be called before create, edit, remove, find, findBy(cb), findAll or
 * getCount; the join-based findBy and getCurrentDate do not read tabla. tabla and lastQuery are
 * instance fields shared by every call on the same object.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.SucursalesherramientasMA;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class SucursalesherramientasMADao implements GenericDao<SucursalesherramientasMA> {

    /**
     * Supplies a fresh connection for each call; each method closes that connection itself in its
     * finally block.
     */
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call, taken from the named binding
     * at construction.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in, for logging. It is reset to
     * "" at the start of each data call, and after a successful edit it holds only the
     * changed-columns form built by getShortUpdate.
     */
    protected String lastQuery = "";
    /**
     * Table suffix put in place of #&tabla&#; it stays null until setTabla is called, and every
     * method that checks it throws while it is null.
     */
    protected String tabla;

    @Inject
    public SucursalesherramientasMADao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Null or empty input is stored as the literal text "NULL", so after any call tabla is
     * non-null and the null checks pass; the statements then target
     * siat.sucursalesherramientasNULL. For example, setTabla("X") makes FIND_BY_BASE read from
     * siat.sucursalesherramientasX. The suffix is later used as a replaceFirst replacement string,
     * where '$' and '\' are treated as special characters.
     */
    public void setTabla(String tabla) {
        if (tabla != null && !tabla.equals("")) {
            this.tabla = tabla;
        } else {
            this.tabla = "NULL";
        }
    }

    // #&tabla&# se reemplaza por el sufijo de tabla indicado con setTabla()
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.sucursalesherramientas#&tabla&#";
    /**
     * Unfiltered select; findBy appends " WHERE " plus the criteria, or the criteria text alone,
     * after this.
     */
    private static final String FIND_BY_BASE = ""
            + "SELECT * "
            + "FROM siat.sucursalesherramientas#&tabla&#";
    /**
     * Rows are identified by the pair idsucursalherramienta and idticket; find, remove and edit
     * all bind that pair in this order.
     */
    private static final String FIND_BY_ID = ""
            + "SELECT * "
            + "FROM siat.sucursalesherramientas#&tabla&# "
            + "WHERE idsucursalherramienta = ? AND idticket = ? ";
    /**
     * VALUES has no column list and 18 placeholders, so create must bind the fields in the table's
     * column order, starting with the two key columns.
     */
    private static final String INSERT = ""
            + "INSERT INTO siat.sucursalesherramientas#&tabla&# "
            + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = ""
            + "DELETE "
            + "FROM siat.sucursalesherramientas#&tabla&# "
            + "WHERE idsucursalherramienta = ? AND idticket = ? ";
    /**
     * Sets the 16 non-key columns, then binds the key pair last in the WHERE clause; edit binds in
     * exactly this order, placeholders 17 and 18 being the key.
     */
    private static final String UPDATE = ""
            + "UPDATE siat.sucursalesherramientas#&tabla&# "
            + "SET idherramienta = ?, economico = ?, idoficinaalta = ?, "
            + "idpersonalalta = ?, descripcion = ?, talon = ?, "
            + "serviciorequerido = ?, estatussolicitud = ?, comentarios = ?, "
            + "fechaalta = ?, horaalta = ?, fechafin = ?, horafin = ?, "
            + "fechamod = ?, horamod = ?, estatusnotificacion = ? "
            + "WHERE idsucursalherramienta = ? AND idticket = ?";

    /**
     * Inserts one row and returns the count from executeUpdate (1 when one row is inserted), not a
     * generated key; it returns -1 when an SQLException is caught.
     */
    @Override
    public long create(SucursalesherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The marker is replaced on every call rather than once, because tabla can change
            // between calls on the same instance.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursalherramienta());
            pp.setString(i++, o.getIdticket());
            pp.setInt(i++, o.getIdherramienta());
            pp.setString(i++, o.getEconomico());
            pp.setString(i++, o.getIdoficinaalta());
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setString(i++, o.getDescripcion());
            pp.setString(i++, o.getTalon());
            pp.setInt(i++, o.getServiciorequerido());
            pp.setInt(i++, o.getEstatussolicitud());
            pp.setString(i++, o.getComentarios());
            // Each java.util.Date field is converted through its epoch milliseconds to
            // java.sql.Date or java.sql.Time; a null field is bound as null.
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
            pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatusnotificacion());
            // lastQuery is filled before executing, so the logger receives the failing statement's
            // text if executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row that matches obj's key. It first loads the stored row so it can log only the
     * changed columns. It returns the executeUpdate count, or -1 when the row is not found, when
     * find fails, or when an SQLException is caught.
     */
    @Override
    public int edit(SucursalesherramientasMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        SucursalesherramientasMA original;
        // find uses the same tabla and its own connection and also overwrites lastQuery; a null
        // result here covers both a missing row and a failed lookup.
        original = find(obj);
        if (original != null) {
            SucursalesherramientasMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdherramienta());
                pp.setString(i++, o.getEconomico());
                pp.setString(i++, o.getIdoficinaalta());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setString(i++, o.getDescripcion());
                pp.setString(i++, o.getTalon());
                pp.setInt(i++, o.getServiciorequerido());
                pp.setInt(i++, o.getEstatussolicitud());
                pp.setString(i++, o.getComentarios());
                pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, o.getFechafin() != null ? new java.sql.Date(o.getFechafin().getTime()) : null);
                pp.setTime(i++, o.getHorafin() != null ? new java.sql.Time(o.getHorafin().getTime()) : null);
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatusnotificacion());
                // The key fields go last because they fill the WHERE placeholders that follow the
                // 16 SET columns.
                pp.setInt(i++, o.getIdsucursalherramienta());
                pp.setString(i++, o.getIdticket());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by the diff form. For example, when only
                // comentarios changed it becomes an UPDATE that sets only comentarios for that
                // key; when nothing changed it becomes "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(
                        getClass(),
                        Level.SEVERE,
                        ex,
                        lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Deletes by key pair and returns the number of rows removed (0 when none matched), or -1 when
     * an SQLException is caught.
     */
    @Override
    public int remove(SucursalesherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursalherramienta());
            pp.setString(i++, o.getIdticket());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the key fields of o are read. The result is a new object built from the first matching
     * row, null when no row matches, and also null when an SQLException is caught.
     */
    @Override
    public SucursalesherramientasMA find(SucursalesherramientasMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsucursalherramienta());
            pp.setString(i++, o.getIdticket());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The parameter is replaced by the loaded entity, so the returned object is never
                // the caller's instance.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the SQL produced by jb.toString() and does not read tabla. A null jb gives an empty
     * list, and any exception gives null, so callers can tell "no rows" apart from a failure.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Criteria values are bound positionally from 1 in list order, so they must
                    // match the placeholder order of getPreparedCriteria.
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
                // A new iterator over the join list is passed for each row, so every row is mapped
                // from the first join again, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Selects whole rows of the current table, filtered by cb when it is given. It returns an
     * empty list when nothing matches and null after an SQLException.
     */
    @Override
    public List<SucursalesherramientasMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SucursalesherramientasMA o = null;
        List<SucursalesherramientasMA> list = new ArrayList<SucursalesherramientasMA>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                // Same rule as the join variant: " WHERE " is added only when cb has values to
                // bind.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped by column name into a new entity; getEntityFromRS returns
                // null only for a null result set, so every fetched row is added.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null skips both the WHERE clause and parameter binding, so every row of the current
     * suffix table is returned.
     */
    @Override
    public List<SucursalesherramientasMA> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query and returns the first column of the first row. The result is 0 when no
     * row comes back and -1 after an SQLException. If query lacks the #&tabla&# marker,
     * replaceFirst leaves it unchanged and it runs as given.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first column of the first row is read; any further rows are ignored.
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    lastQuery,
                    Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows of the current suffix table using GET_COUNT and the optional criteria.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * With no criteria the statement is the bare COUNT(*), giving the total row count of the
     * current table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its own clock, so the value follows the server's time rather than the
     * JVM's. It does not need tabla and does not touch lastQuery. The returned value is a
     * java.sql.Timestamp, or null on an empty result or an SQLException.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(
                    getClass(),
                    Level.SEVERE,
                    ex,
                    "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name; the caller must already have moved the cursor with
     * next(). Integer columns that are SQL NULL come back as 0 under JDBC getInt, and date and
     * time fields keep their java.sql types. A null result set gives null.
     */
    @Override
    public SucursalesherramientasMA getEntityFromRS(ResultSet rs) throws SQLException {
        SucursalesherramientasMA o;
        if (rs != null) {
            o = new SucursalesherramientasMA();
            o.setIdsucursalherramienta(rs.getInt("idsucursalherramienta"));
            o.setIdticket(rs.getString("idticket"));
            o.setIdherramienta(rs.getInt("idherramienta"));
            o.setEconomico(rs.getString("economico"));
            o.setIdoficinaalta(rs.getString("idoficinaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTalon(rs.getString("talon"));
            o.setServiciorequerido(rs.getInt("serviciorequerido"));
            o.setEstatussolicitud(rs.getInt("estatussolicitud"));
            o.setComentarios(rs.getString("comentarios"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechafin(rs.getDate("fechafin"));
            o.setHorafin(rs.getTime("horafin"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatusnotificacion(rs.getInt("estatusnotificacion"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Maps one row of a join query. This DAO's columns are read under an alias, then control is
     * handed to the DAO of the next join, which shares the same iterator. Recursion therefore
     * walks the join list in order, and each level adds its own model to one ModelMap.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SucursalesherramientasMA o;
        if (rs != null && join != null) {
            String alias = null;
            // A caller that has already taken this DAO's join from the iterator passes it in as
            // actual. On the first call actual is null and the first join is consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new SucursalesherramientasMA();
            // Columns are read by the label alias plus "." plus column name, so the join SQL must
            // expose its columns under exactly those labels.
            o.setIdsucursalherramienta(rs.getInt(alias + ".idsucursalherramienta"));
            // index moves past each of the 18 columns; entering at 1 it reaches 19, which is the
            // value passed to the next DAO in the chain.
            ++index;
            o.setIdticket(rs.getString(alias + ".idticket"));
            ++index;
            o.setIdherramienta(rs.getInt(alias + ".idherramienta"));
            ++index;
            o.setEconomico(rs.getString(alias + ".economico"));
            ++index;
            o.setIdoficinaalta(rs.getString(alias + ".idoficinaalta"));
            ++index;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            ++index;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            ++index;
            o.setTalon(rs.getString(alias + ".talon"));
            ++index;
            o.setServiciorequerido(rs.getInt(alias + ".serviciorequerido"));
            ++index;
            o.setEstatussolicitud(rs.getInt(alias + ".estatussolicitud"));
            ++index;
            o.setComentarios(rs.getString(alias + ".comentarios"));
            ++index;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            ++index;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            ++index;
            o.setFechafin(rs.getDate(alias + ".fechafin"));
            ++index;
            o.setHorafin(rs.getTime(alias + ".horafin"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            ++index;
            o.setEstatusnotificacion(rs.getInt(alias + ".estatusnotificacion"));
            ++index;
            // The next join names its DAO class, which the injector instantiates; a join without a
            // DAO class aborts the mapping with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                GenericDao dao;
                if (j.getDao() != null) {
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // Example with joins [a, b]: this call consumes a. It then takes b from the
                // iterator and calls b's DAO with actual set to b. That DAO finds no further join,
                // creates the map and adds b's model, and this level then adds its own model under
                // a.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map; every earlier level adds its
                // model to the map returned from deeper in the chain.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        } else {
            return null;
        }
        return mc;
    }

    // Arma un UPDATE solo con las columnas que cambiaron, para registrarlo en lastQuery
    private String getShortUpdate(SucursalesherramientasMA before, SucursalesherramientasMA after) throws SQLException {
        // Parameter values are collected in the same order their placeholders are appended, which
        // getQueryFromprepareStatement needs to fill the "?" marks correctly.
        ArrayList<Object> lista = new ArrayList();
        // The table name is concatenated directly here instead of going through the #&tabla&#
        // marker used by the constant templates.
        String temp = "UPDATE siat.sucursalesherramientas" + tabla + " SET ";
        // Numeric fields are compared with !=, and text fields with equals called on the stored
        // value.
        if (before.getIdsucursalherramienta() != after.getIdsucursalherramienta()) {
            temp += "idsucursalherramienta = ?, ";
            lista.add(after.getIdsucursalherramienta());
        }
        if (!before.getIdticket().equals(after.getIdticket())) {
            temp += "idticket = ?, ";
            lista.add(after.getIdticket());
        }
        if (before.getIdherramienta() != after.getIdherramienta()) {
            temp += "idherramienta = ?, ";
            lista.add(after.getIdherramienta());
        }
        if (!before.getEconomico().equals(after.getEconomico())) {
            temp += "economico = ?, ";
            lista.add(after.getEconomico());
        }
        if (!before.getIdoficinaalta().equals(after.getIdoficinaalta())) {
            temp += "idoficinaalta = ?, ";
            lista.add(after.getIdoficinaalta());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (!before.getTalon().equals(after.getTalon())) {
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }
        if (before.getServiciorequerido() != after.getServiciorequerido()) {
            temp += "serviciorequerido = ?, ";
            lista.add(after.getServiciorequerido());
        }
        if (before.getEstatussolicitud() != after.getEstatussolicitud()) {
            temp += "estatussolicitud = ?, ";
            lista.add(after.getEstatussolicitud());
        }
        if (!before.getComentarios().equals(after.getComentarios())) {
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
        // Dates use two checks. Equality is tested when the stored value is non-null; otherwise a
        // change is recorded when the references differ and one side is null. For example, stored
        // fechaalta null and new fechaalta set: the first test fails, the references differ and
        // the stored value is null, so fechaalta is included. Both null: the references are the
        // same and the field is skipped.
        if (before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else {
            if (before.getFechaalta() != after.getFechaalta()) {
                if (before.getFechaalta() == null || after.getFechaalta() == null) {
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
            }
        }
        if (before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else {
            if (before.getHoraalta() != after.getHoraalta()) {
                if (before.getHoraalta() == null || after.getHoraalta() == null) {
                    temp += "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }
            }
        }
        if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
            temp += "fechafin = ?, ";
            lista.add(after.getFechafin());
        } else {
            if (before.getFechafin() != after.getFechafin()) {
                if (before.getFechafin() == null || after.getFechafin() == null) {
                    temp += "fechafin = ?, ";
                    lista.add(after.getFechafin());
                }
            }
        }
        if (before.getHorafin() != null && !before.getHorafin().equals(after.getHorafin())) {
            temp += "horafin = ?, ";
            lista.add(after.getHorafin());
        } else {
            if (before.getHorafin() != after.getHorafin()) {
                if (before.getHorafin() == null || after.getHorafin() == null) {
                    temp += "horafin = ?, ";
                    lista.add(after.getHorafin());
                }
            }
        }
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() == null || after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() == null || after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        if (before.getEstatusnotificacion() != after.getEstatusnotificacion()) {
            temp += "estatusnotificacion = ?, ";
            lista.add(after.getEstatusnotificacion());
        }
        // The text still equal to the bare prefix means no column changed, and the method returns
        // "".
        if (!temp.equals("UPDATE siat.sucursalesherramientas" + tabla + " SET ")) {
            // Drops the trailing ", " (two characters) left by the last SET entry before the WHERE
            // clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsucursalherramienta = ? AND idticket = ?";
            // The key values come from the new object and are added last, matching the two WHERE
            // placeholders after the SET values.
            lista.add(after.getIdsucursalherramienta());
            lista.add(after.getIdticket());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
