/*
 * Maps rows of the talones.complementocontenido table to Complementocontenido objects and back,
 * using JDBC prepared statements. Each public operation opens its own connection through
 * Persistencia for the injected server name, binds parameters through PreparedParams, and records
 * a rendered copy of the SQL in lastQuery. It then closes the result set, statement and connection
 * in a finally block. Rows are addressed by a five-column key: cla_talon, cantidad,
 * claveunidadpeso, claveprodservcp and cvematerialpeligroso. Errors are logged with lastQuery and
 * reported through sentinel returns (-1 or null) rather than exceptions, and joined queries chain
 * through getMapFromRS across other GenericDao instances to build one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Complementocontenido;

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

/**
 * DAO clase para acceder a la tabla complementocontenido
 * 
 */
public class ComplementocontenidoDao implements GenericDao<Complementocontenido> {

    /**
     * Source of connections; connect(server) is called once per operation, and that operation's
     * finally block closes the connection.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, bound by Guice from the value named "Server13".
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation. It is cleared at the start of each operation,
     * written into error logs and returned by getLastQuery; it is instance state, so concurrent
     * calls on one DAO overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; it is read through isIGNORE and
     * changed with setIGNORE.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.complementocontenido";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.complementocontenido";
    /**
     * The WHERE clause lists the five key columns in the same order that find, remove and edit
     * bind them.
     */
    private static final String FIND_BY_ID = "SELECT * FROM talones.complementocontenido WHERE cla_talon = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? ";
    /**
     * Fourteen positional placeholders with no column list, so create must bind its values in the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.complementocontenido VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.complementocontenido VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.complementocontenido WHERE cla_talon = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ? ";
    /**
     * The nine non-key columns are set first and the five key columns follow in the WHERE clause,
     * matching the bind order in edit; this statement never changes the key columns themselves.
     */
    private static final String UPDATE = "UPDATE talones.complementocontenido SET descripcion_unidad = ?, descripcion_claveprod = ?, peso = ?, materialpeligroso = ?, tipoembalaje = ?, descripcion_embalaje = ?, valormercancia = ?, fechamod = ?, horamod = ? WHERE cla_talon = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ?";

    /**
     * Guice builds the DAO; IGNORE starts false, so a plain INSERT is the default.
     */
    @Inject
    public ComplementocontenidoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Complementocontenido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The statement text is chosen by the IGNORE flag here and again when rendering
            // lastQuery, so the flag should not change between the two reads.
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1; each i++ moves to the next placeholder in INSERT
            // column order, ending at 14.
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getCantidad());
            pp.setString(i++, o.getClaveunidadpeso());
            pp.setString(i++, o.getDescripcion_unidad());
            pp.setString(i++, o.getClaveprodservcp());
            pp.setString(i++, o.getDescripcion_claveprod());
            pp.setDouble(i++, o.getPeso());
            pp.setString(i++, o.getMaterialpeligroso());
            pp.setString(i++, o.getCvematerialpeligroso());
            pp.setString(i++, o.getTipoembalaje());
            pp.setString(i++, o.getDescripcion_embalaje());
            pp.setDouble(i++, o.getValormercancia());
            // The java.util.Date values are converted through their millisecond time to
            // java.sql.Date and java.sql.Time; a null value is passed on as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // The returned value is the affected-row count from executeUpdate, not a generated
            // key.
            Long key = (long) ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Any SQLException is logged with the rendered statement and turned into -1, so
            // callers must check the return value.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Complementocontenido obj) {
        lastQuery = "";
        // The stored row is loaded first by the same five key values; if none matches, edit
        // returns -1 without running the UPDATE.
        Complementocontenido original = find(obj);
        if(original != null){
            Complementocontenido o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Binding follows the UPDATE text: nine SET values, then the five key values for
                // the WHERE clause.
                int i = 1;
                pp.setString(i++, o.getDescripcion_unidad());
                pp.setString(i++, o.getDescripcion_claveprod());
                pp.setDouble(i++, o.getPeso());
                pp.setString(i++, o.getMaterialpeligroso());
                pp.setString(i++, o.getTipoembalaje());
                pp.setString(i++, o.getDescripcion_embalaje());
                pp.setDouble(i++, o.getValormercancia());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getCla_talon());
                pp.setDouble(i++, o.getCantidad());
                pp.setString(i++, o.getClaveunidadpeso());
                pp.setString(i++, o.getClaveprodservcp());
                pp.setString(i++, o.getCvematerialpeligroso());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by a statement listing only the
                // columns that differ between the stored row and obj, or by an empty string when
                // nothing differs.
                if(key >= 0){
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
        }
        return -1;
    }

    @Override
    public int remove(Complementocontenido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Only rows matching all five key columns are deleted; the returned count is 0 when no
            // row matched.
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getCantidad());
            pp.setString(i++, o.getClaveunidadpeso());
            pp.setString(i++, o.getClaveprodservcp());
            pp.setString(i++, o.getCvematerialpeligroso());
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
    public Complementocontenido find(Complementocontenido o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setDouble(i++, o.getCantidad());
            pp.setString(i++, o.getClaveunidadpeso());
            pp.setString(i++, o.getClaveprodservcp());
            pp.setString(i++, o.getCvematerialpeligroso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row gives null, and so does an SQLException, so null alone does not tell
            // the two cases apart.
            if (!rs.next()) {
                return null;
            }
            // Only the first matching row is mapped; any further rows with the same key are
            // ignored.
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

    /**
     * Runs the SELECT text produced by the JoinBuilder, optionally filtered by the criteria, and
     * maps each row to a ModelMap holding one model per joined alias. A null JoinBuilder yields an
     * empty list without touching the database, and any exception, including those raised while
     * chaining DAOs, yields null.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap o = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three statement shapes. Without criteria the join text runs as is.
            // Criteria with bound values get " WHERE " before the prepared criteria. Criteria
            // without values are appended directly, so their text must carry its own leading
            // keyword and spacing.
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
                    // Values are bound with setObject in list order, so the order of getValuesList
                    // must match the placeholders in getPreparedCriteria.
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
                // A fresh iterator over the join list is taken for every row, starting at index 1
                // with no current join, so getMapFromRS begins from the first join each time.
                o = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (o != null) {
                    list.add(o);
                }

            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Builds the statement the same way as the join variant but on FIND_BY_BASE, mapping rows with
     * getEntityFromRS. For example, criteria "cla_talon = ?" with one value becomes "SELECT * FROM
     * talones.complementocontenido WHERE cla_talon = ?". Null criteria selects every row; the
     * result is an empty list when nothing matches and null on SQLException.
     */
    @Override
    public java.util.List<Complementocontenido> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Complementocontenido o = null;
        List<Complementocontenido> list = new ArrayList<Complementocontenido>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Passing null criteria runs FIND_BY_BASE unfiltered.
     */
    @Override
    public java.util.List<Complementocontenido> findAll() {
        return findBy(null);
    }

    /**
     * Runs a counting query, filtered the same way as findBy, and returns the integer in the first
     * column of the first row. The query argument must be a complete SELECT whose first column is
     * the count. rows stays 0 if no row comes back, and -1 signals an SQLException.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts with GET_COUNT; for example, criteria "peso > ?" with value 10 runs "SELECT COUNT(*)
     * FROM talones.complementocontenido WHERE peso > ?".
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
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database server's clock
     * rather than the JVM's. The result is null when no row comes back or on SQLException.
     * lastQuery is left untouched here, and the logged text is the literal statement.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Maps the row the cursor is on, reading each column by name, so the caller must already have
     * called rs.next(). Numeric columns use getDouble, which under JDBC returns 0 for SQL NULL; a
     * null result set gives null.
     */
    @Override
    public Complementocontenido getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocontenido o = null;
        if (rs != null) {
            o = new Complementocontenido();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setClaveunidadpeso(rs.getString("claveunidadpeso"));
            o.setDescripcion_unidad(rs.getString("descripcion_unidad"));
            o.setClaveprodservcp(rs.getString("claveprodservcp"));
            o.setDescripcion_claveprod(rs.getString("descripcion_claveprod"));
            o.setPeso(rs.getDouble("peso"));
            o.setMaterialpeligroso(rs.getString("materialpeligroso"));
            o.setCvematerialpeligroso(rs.getString("cvematerialpeligroso"));
            o.setTipoembalaje(rs.getString("tipoembalaje"));
            o.setDescripcion_embalaje(rs.getString("descripcion_embalaje"));
            o.setValormercancia(rs.getDouble("valormercancia"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Builds the ModelMap for one row of a joined query. The alias comes from actual when a
     * previous DAO passed one in, otherwise from the first join in the iterator, and this table's
     * columns are read by labels of the form alias.column. If joins remain, the next Join's DAO
     * class is obtained from the Guice injector and called recursively with the same iterator, so
     * each DAO consumes one join. The last DAO starts an empty ModelMap, and each level adds its
     * model under its alias as the calls return. Returns null if rs or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Complementocontenido o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Complementocontenido();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // index counts the columns this table consumes, 14 in all, and the advanced value is
            // handed to the next DAO in the chain; starting at 1, it reaches 15.
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setClaveunidadpeso(rs.getString(alias + ".claveunidadpeso"));
            index++;
            o.setDescripcion_unidad(rs.getString(alias + ".descripcion_unidad"));
            index++;
            o.setClaveprodservcp(rs.getString(alias + ".claveprodservcp"));
            index++;
            o.setDescripcion_claveprod(rs.getString(alias + ".descripcion_claveprod"));
            index++;
            o.setPeso(rs.getDouble(alias + ".peso"));
            index++;
            o.setMaterialpeligroso(rs.getString(alias + ".materialpeligroso"));
            index++;
            o.setCvematerialpeligroso(rs.getString(alias + ".cvematerialpeligroso"));
            index++;
            o.setTipoembalaje(rs.getString(alias + ".tipoembalaje"));
            index++;
            o.setDescripcion_embalaje(rs.getString(alias + ".descripcion_embalaje"));
            index++;
            o.setValormercancia(rs.getDouble(alias + ".valormercancia"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot continue the chain, so the whole row fails and
                // findBy returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // The model is added after the recursive call returns, so every level in the chain
            // contributes to the same map that reaches findBy.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Renders, for logging only, an UPDATE listing just the columns whose values differ between
     * before and after; it executes nothing. Strings are compared with equals on before's value,
     * doubles with !=, and dates with a null-aware check. For example, if only peso changes from
     * 10.0 to 12.5, the result is "SET peso = ? WHERE" the five key columns, rendered with 12.5
     * followed by after's five key values.
     */
    private String getShortUpdate(Complementocontenido before, Complementocontenido after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.complementocontenido SET ";

        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }

        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }

        if (!before.getClaveunidadpeso().equals(after.getClaveunidadpeso())) {
            temp += "claveunidadpeso = ?, ";
            lista.add(after.getClaveunidadpeso());
        }

        if (!before.getDescripcion_unidad().equals(after.getDescripcion_unidad())) {
            temp += "descripcion_unidad = ?, ";
            lista.add(after.getDescripcion_unidad());
        }

        if (!before.getClaveprodservcp().equals(after.getClaveprodservcp())) {
            temp += "claveprodservcp = ?, ";
            lista.add(after.getClaveprodservcp());
        }

        if (!before.getDescripcion_claveprod().equals(after.getDescripcion_claveprod())) {
            temp += "descripcion_claveprod = ?, ";
            lista.add(after.getDescripcion_claveprod());
        }

        if (before.getPeso() != after.getPeso()) {
            temp += "peso = ?, ";
            lista.add(after.getPeso());
        }

        if (!before.getMaterialpeligroso().equals(after.getMaterialpeligroso())) {
            temp += "materialpeligroso = ?, ";
            lista.add(after.getMaterialpeligroso());
        }

        if (!before.getCvematerialpeligroso().equals(after.getCvematerialpeligroso())) {
            temp += "cvematerialpeligroso = ?, ";
            lista.add(after.getCvematerialpeligroso());
        }

        if (!before.getTipoembalaje().equals(after.getTipoembalaje())) {
            temp += "tipoembalaje = ?, ";
            lista.add(after.getTipoembalaje());
        }

        if (!before.getDescripcion_embalaje().equals(after.getDescripcion_embalaje())) {
            temp += "descripcion_embalaje = ?, ";
            lista.add(after.getDescripcion_embalaje());
        }

        if (before.getValormercancia() != after.getValormercancia()) {
            temp += "valormercancia = ?, ";
            lista.add(after.getValormercancia());
        }

        // The two branches together cover every date change. The first catches a non-null before
        // that differs from after, including a null after; the second catches a null before with a
        // non-null after. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        // Same two-branch null-aware check as for fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Comparing with the bare prefix detects that no column changed; in that case an empty
        // string is returned.
        if (!temp.equals("UPDATE talones.complementocontenido SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE cla_talon = ? AND cantidad = ? AND claveunidadpeso = ? AND claveprodservcp = ? AND cvematerialpeligroso = ?";
            // Key values are taken from after and appended after the SET values, matching the
            // placeholder order of the WHERE clause.
            lista.add(after.getCla_talon());
            lista.add(after.getCantidad());
            lista.add(after.getClaveunidadpeso());
            lista.add(after.getClaveprodservcp());
            lista.add(after.getCvematerialpeligroso());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag affects only later calls to create, and it is shared by every caller of this
     * instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
