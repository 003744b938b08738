/*
 * Maps rows of the contabilidad.leesaldo table to Leesaldo objects and back over plain JDBC,
 * implementing the GenericDao contract for insert, update, delete, lookup, filtered listing,
 * counting and joined reads. Each public operation opens its own connection from the injected
 * Persistencia for the configured server and prepares a statement. It records the rendered SQL in
 * lastQuery and closes statement, result set and connection in finally. Errors are logged together
 * with that query and returned to the caller as -1 or null rather than thrown. Filtered reads
 * append the CriteriaBuilder's prepared criteria to a base query and bind its values by position,
 * while joined reads pass each row along a chain of DAOs through getMapFromRS, one DAO per Join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Leesaldo;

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
 * Besides the injected collaborators, the only state is lastQuery, which nearly every operation
 * overwrites, so getLastQuery reports whatever the most recent call on this instance left there.
 */
public class LeesaldoDao implements GenericDao<Leesaldo> {

    /**
     * Objeto que maneja la persistencia en base de datos.
     */
    protected Persistencia persistencia;
    /**
     * Dirección o ip del servidor al que se conecta el servicio.
     */
    protected String server;
    /**
     * Última query ejecutada.
     */
    protected String lastQuery = "";

    /**
     * Base texts; at call time the listing and count variants get the criteria appended, with or
     * without " WHERE ".
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.leesaldo";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.leesaldo";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.leesaldo WHERE  ";
    /**
     * INSERT names no columns, so its nine placeholders follow the table's own column order and
     * create must bind in exactly that order: idcuenta, talon, fecha, importe, saldo, abonos,
     * informe, fecha_inf, hora_inf.
     */
    private static final String INSERT = "INSERT INTO contabilidad.leesaldo VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.leesaldo WHERE  ";
    /**
     * Lists the same nine columns in the same order as INSERT, which lets edit reuse the binding
     * sequence of create unchanged.
     */
    private static final String UPDATE = "UPDATE contabilidad.leesaldo SET idcuenta = ?, talon = ?, fecha = ?, importe = ?, saldo = ?, abonos = ?, informe = ?, fecha_inf = ?, hora_inf = ? WHERE ";

    /**
     * Guice supplies both arguments; the server string is the one bound under the name "Server13"
     * and is handed to persistencia.connect on every call.
     */
    @Inject
    public LeesaldoDao(Persistencia persistencia, @Named(value = "Server13") String server) {

        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Regresa la última query ejecutada.
     *
     * @return Última query ejecutada.
     */
    public String getLastQuery() {

        return lastQuery;
    }

    /**
     * Inserta <i>Leesaldo</i> en BD
     *
     * @param o
     * @return Cantidad de filas insertadas. -1 si hay errores.
     */
    @Override
    public long create(Leesaldo o) {

        // Reset first so that a failure before the query is rendered doesn't log the previous
        // call's SQL.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter positions are 1-based; i++ advances after each bind, so i ends at 10
            // once all nine columns are set.
            int i = 1;
            
            pp.setString(i++, o.getIdcuenta());                                         // idcuenta
            pp.setLong(i++, o.getTalon());                                              // talon
            // The entity's dates become java.sql.Date through their millisecond value; a null date
            // binds as SQL null instead of failing on getTime.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);                                    // fecha
            pp.setDouble(i++, o.getImporte());                                          // importe
            pp.setDouble(i++, o.getSaldo());                                            // saldo
            pp.setDouble(i++, o.getAbonos());                                           // abonos
            pp.setInt(i++, o.getInforme());                                             // informe
            pp.setDate(i++, o.getFecha_inf() != null ? new Date(o.getFecha_inf().getTime()) : null);                      // fecha_inf
            pp.setTime(i++, o.getHora_inf() != null ? new Time(o.getHora_inf().getTime()) : null);                      // hora_inf

            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            // Any SQLException stops here; the caller learns of it only through the -1 result.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Modifica <i>Leesaldo</i> en BD y deja en la última query solo los campos
     * modificados.
     *
     * @param obj
     * @return Cantidad de filas modificadas. -1 si hay errores o no se
     * encuentra la entidad.
     */
    @Override
    public int edit(Leesaldo obj) {

        lastQuery = "";
        // The stored row is read first, both to decide whether to update at all and to diff it
        // against the new values afterwards; when find returns null the update is skipped and -1
        // is returned.
        Leesaldo original = this.find(obj);

        if (original != null) {
            Leesaldo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setString(i++, o.getIdcuenta());                                         // idcuenta
                pp.setLong(i++, o.getTalon());                                              // talon
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);                                    // fecha
                pp.setDouble(i++, o.getImporte());                                          // importe
                pp.setDouble(i++, o.getSaldo());                                            // saldo
                pp.setDouble(i++, o.getAbonos());                                           // abonos
                pp.setInt(i++, o.getInforme());                                             // informe
                pp.setDate(i++, o.getFecha_inf() != null ? new Date(o.getFecha_inf().getTime()) : null);                      // fecha_inf
                pp.setTime(i++, o.getHora_inf() != null ? new Time(o.getHora_inf().getTime()) : null);                      // hora_inf

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // On success the full UPDATE text in lastQuery is replaced by the diff from
                // getShortUpdate, which is an empty string when no field changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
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
     * Elimina <i>Leesaldo</i> de BD.
     *
     * @param o
     * @return Cantidad de filas eliminadas. -1 si hay errores.
     */
    @Override
    public int remove(Leesaldo o) {

        // Results follow the same convention as create: the affected row count on success, -1
        // after a logged SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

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
     * Obtiene <i>Leesaldo</i> de BD con parámetros suministrados en el objeto.
     *
     * @param o
     * @return <i>Leesaldo</i> obtenido.
     */
    @Override
    public Leesaldo find(Leesaldo o) {

        // Only the first row is read; no rows and a logged SQLException both yield null, so
        // callers such as edit can't tell the two apart.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a fresh entity built from the row; the object passed
            // in is left unchanged.
            o = getEntityFromRS(rs);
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
     * Obtiene lista de <i>Leesaldo</i> de BD de acuerdo a los parámetros del
     * objeto CriteriaBuilder y las uniones del JoinBuilder.
     *
     * @param cb / filtros
     * @param jb / uniones
     * @return Listado de mapas de modelos obtenido.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT to run, so an empty list returns without
        // touching the database; a failure later on returns null instead.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            // Three query shapes: no builder runs the join text as is; a builder with a null or
            // empty value list has its criteria appended directly, with no WHERE added; otherwise
            // " WHERE " goes between the join text and the criteria.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so the placeholders in getPreparedCriteria
                    // must appear in that same order.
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
                // Each row gets a fresh iterator over the joins and restarts at column index 1, so
                // every row is decoded through the whole join chain; a null map is skipped.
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
     * Obtiene lista de <i>Leesaldo</i> de BD de acuerdo a los parámetros del
     * objeto CriteriaBuilder.
     *
     * @param cb
     * @return Listado de <i>Leesaldo</i> obtenido.
     */
    @Override
    public List<Leesaldo> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Leesaldo o = null;
        List<Leesaldo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            // Builds the query in the same three ways as the joined variant, with FIND_BY_BASE as
            // the base; a null builder reads the whole table, which is how findAll works.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // An error yields null, while a query with no matching rows yields an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Obtiene listado de todos los objetos <i>Leesaldo</i> en BD.
     *
     * @return Listado de <i>Leesaldo</i> obtenido.
     */
    @Override
    public List<Leesaldo> findAll() {

        // Null criteria select every row of the table through findBy.
        return this.findBy(null);
    }

    /**
     * Obtiene cantidad total de coincidencias del objeto criteria con la query.
     * Todos los parámetros del objeto CriteriaBuilder son tomados en cuenta
     * para determinar el criterio de búsqueda.
     *
     * @param cb
     * @param query
     * @return Cantidad de coincidencias
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {

        // The query argument must be a SELECT whose first column holds the count; criteria are
        // attached exactly as in findBy. No result row gives 0 and an error gives -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

            // Only column 1 of the first row is read; any further rows are ignored.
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
     * Obtiene cantidad total de coincidencias del objeto criteria con
     * <i>Leesaldo</i> en BD. Todos los parámetros del objeto CriteriaBuilder
     * son tomados en cuenta para determinar el criterio de búsqueda.
     *
     * @param cb
     * @return int Cantidad de coincidencias.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {

        // Counts with the table's own COUNT(*) query as the base for the criteria.
        return this.getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene cantidad total de <i>Leesaldo</i> en BD.
     *
     * @return int Cantidad de coincidencias.
     */
    @Override
    public int getCount() {

        // Null criteria make getCount run GET_COUNT unchanged, counting every row.
        return this.getCount(null);
    }

    /**
     * Obtiene la fecha y hora actual del servidor de base de datos.
     *
     * @return java.util.Date con la fecha y hora actuales.
     */
    @Override
    public java.util.Date getCurrentDate() {

        // Asks the database for CURRENT_TIMESTAMP, so the time comes from the database server's
        // clock rather than the JVM's; lastQuery is not touched.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date subclass, so it is returned as is, fractional
            // seconds included.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Convierte un objeto ResultSet al objeto <i>Leesaldo</i>.
     *
     * @param rs
     * @return Datos de <i>Leesaldo</i>.
     * @throws SQLException
     */
    @Override
    public Leesaldo getEntityFromRS(ResultSet rs) throws SQLException {

        // Reads the row the cursor is already on, by unqualified column names, so the select must
        // expose this table's columns without an alias; under JDBC, SQL NULL reads back as 0 from
        // the numeric getters and as null from the date and time getters.
        Leesaldo o = null;

        if (rs != null) {
            o = new Leesaldo();

            o.setIdcuenta(rs.getString("idcuenta"));
            o.setTalon(rs.getLong("talon"));
            o.setFecha(rs.getDate("fecha"));
            o.setImporte(rs.getDouble("importe"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setAbonos(rs.getDouble("abonos"));
            o.setInforme(rs.getInt("informe"));
            o.setFecha_inf(rs.getDate("fecha_inf"));
            o.setHora_inf(rs.getTime("hora_inf"));

            return o;
        }

        return null;
    }

    /**
     * Decodes this table's part of a joined row and passes the rest on: the alias comes from
     * actual when another DAO calls in, otherwise from the first Join taken off the shared
     * iterator. Columns are read by labels such as alias.saldo, and index grows once per column,
     * nine in all, so a call starting at 1 passes 10 onward. If a Join remains, its DAO comes from
     * the injector and is called with the same iterator; the last link creates the ModelMap, and
     * each level adds its model under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Leesaldo o = null;

        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Leesaldo();

            o.setIdcuenta(rs.getString(alias + ".idcuenta"));                       // idcuenta
            index++;
            o.setTalon(rs.getLong(alias + ".talon"));                               // talon
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));                               // fecha
            index++;
            o.setImporte(rs.getDouble(alias + ".importe"));                         // importe
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));                             // saldo
            index++;
            o.setAbonos(rs.getDouble(alias + ".abonos"));                           // abonos
            index++;
            o.setInforme(rs.getInt(alias + ".informe"));                            // informe
            index++;
            o.setFecha_inf(rs.getDate(alias + ".fecha_inf"));                       // fecha_inf
            index++;
            o.setHora_inf(rs.getTime(alias + ".hora_inf"));                         // hora_inf
            index++;

            if (join.hasNext()) {
                Join j = join.next();

                if (j.getDao() == null) {
                    // A Join without a DAO class can't be decoded, so the whole read fails here;
                    // findBy logs this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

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
     * Builds, for logging, an UPDATE naming only the columns whose values differ between the
     * stored row and the edited one, rendered by DBUtils with the new values and ending with the
     * WHERE keyword; an empty string means nothing differed.
     */
    private String getShortUpdate(Leesaldo before, Leesaldo after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.leesaldo SET ";

        if (!before.getIdcuenta().equals(after.getIdcuenta())) {                                   // idcuenta
            temp += "idcuenta = ?, ";
            lista.add(after.getIdcuenta());
        }
        // Primitive fields are compared directly with !=; only idcuenta and the three date and
        // time fields need equals.
        if (before.getTalon() != after.getTalon()) {                                             // talon
            temp += "talon = ?, ";
            lista.add(after.getTalon());
        }

        // Nullable dates take two branches: the first catches a non-null old value that differs
        // from the new one, including a new null; the second catches a null old value with a
        // non-null new one. Two nulls match neither branch, so no change is recorded.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {                                                   // fecha
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {                    // fecha
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        if (before.getImporte() != after.getImporte()) {                                         // importe
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getSaldo() != after.getSaldo()) {                                            // saldo
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getAbonos() != after.getAbonos()) {                                           // abonos
            temp += "abonos = ?, ";
            lista.add(after.getAbonos());
        }

        if (before.getInforme() != after.getInforme()) {                                            // informe
            temp += "informe = ?, ";
            lista.add(after.getInforme());
        }

        if (before.getFecha_inf() != null && !before.getFecha_inf().equals(after.getFecha_inf())) {                                               // fecha_inf
            temp += "fecha_inf = ?, ";
            lista.add(after.getFecha_inf());
        } else if (before.getFecha_inf() != after.getFecha_inf() && (before.getFecha_inf() == null || after.getFecha_inf() == null)) {                // fecha_inf
            temp += "fecha_inf = ?, ";
            lista.add(after.getFecha_inf());
        }

        if (before.getHora_inf() != null && !before.getHora_inf().equals(after.getHora_inf())) {                                                   // hora_inf
            temp += "hora_inf = ?, ";
            lista.add(after.getHora_inf());
        } else if (before.getHora_inf() != after.getHora_inf() && (before.getHora_inf() == null || after.getHora_inf() == null)) {                    // hora_inf
            temp += "hora_inf = ?, ";
            lista.add(after.getHora_inf());
        }

        // Example: if only saldo changed, temp is "UPDATE contabilidad.leesaldo SET saldo = ?, ";
        // dropping two characters removes the trailing comma and space, then " WHERE " is added,
        // and lista holds just the new saldo.
        if (!temp.equals("UPDATE contabilidad.leesaldo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // The text still equals the bare prefix, meaning no column differed, so no statement is
        // produced.
        return "";
    }

}
