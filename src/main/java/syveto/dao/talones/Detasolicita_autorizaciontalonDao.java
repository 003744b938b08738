/*
 * Maps rows of talones.detasolicita_autorizaciontalon to Detasolicita_autorizaciontalon objects
 * through JDBC prepared statements, covering insert, update, delete, lookup by the three-column
 * key, filtered lists, counts and the database's current time. Each method opens its own
 * connection from persistencia for the injected server name and closes the statement, result set
 * and connection in its finally block. Most methods first reset lastQuery and then fill it with
 * the text of the statement they run, so getLastQuery reports the latest one. SQL failures are
 * logged and reported as -1 or null. edit calls find before updating, and getMapFromRS passes
 * joined columns on to other DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Detasolicita_autorizaciontalon;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Detasolicita_autorizaciontalonDao implements GenericDao<Detasolicita_autorizaciontalon> {

    /**
     * Supplies connections: every operation calls connect(server) once and closes that connection
     * before it returns.
     */
    protected Persistencia persistencia;

    /**
     * Bound to the "Server23" name at injection and passed to every connect call, so all
     * operations on one instance use the same server.
     */
    protected String server;

    /**
     * Holds the text of the most recent statement for logging and for getLastQuery. It is instance
     * state, so when one instance serves several callers it reflects whichever call wrote to it
     * last.
     */
    protected String lastQuery = "";

    /**
     * Inyeccion de la clase de persistencia e indicacion del servidor a utilizar para todas las operaciones.
     */
    @Inject
    public Detasolicita_autorizaciontalonDao(Persistencia persistencia,
            @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this is the short form from getShortUpdate, or an empty string when
     * no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default base statement for getCount(cb). Criteria text is appended to it.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.detasolicita_autorizaciontalon";

    /**
     * Has no WHERE clause, so findBy and findAll can append criteria or use it unfiltered.
     */
    private final static String FIND_BY_BASE = "SELECT * FROM talones.detasolicita_autorizaciontalon";

    /**
     * The key is the three columns iddetaautorizacion, idautorizacion and idoficina. find, remove
     * and UPDATE all bind them in this order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM talones.detasolicita_autorizaciontalon "
            + "WHERE iddetaautorizacion = ? AND idautorizacion = ? AND idoficina = ? ";

    /**
     * Gives no column list, so the six values bound in create must follow the table's column
     * order: the three key columns, then cla_talon, estatus and seguimiento.
     */
    private final static String INSERT = "INSERT INTO talones.detasolicita_autorizaciontalon VALUES (?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM talones.detasolicita_autorizaciontalon WHERE iddetaautorizacion = ? AND idautorizacion = ? AND idoficina = ? ";

    /**
     * Only the three non-key columns are set, while the key columns select the row. As a result
     * edit can never change a row's key.
     */
    private final static String UPDATE = "UPDATE talones.detasolicita_autorizaciontalon SET cla_talon = ?, estatus = ?, "
            + "seguimiento = ? "
            + "WHERE iddetaautorizacion = ? AND idautorizacion = ? AND idoficina = ?";

    /**
     * Inserta un registro en la base de datos a formato de la entidad usando prepared statement
     * @param o El objeto a formato de la entidad
     * @return Numero de registros insertados, -1 si fallo
     */
    @Override
    public long create(Detasolicita_autorizaciontalon o
    ) {
        // Clearing lastQuery first means a failure in prepareStatement is logged with an empty
        // query rather than with a previous call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The position counter keeps each bound value matched to its placeholder. Adding or
            // reordering a setter call must follow the column order in INSERT.
            int i = 1;
            pp.setLong(i++, o.getIddetaautorizacion());
            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getSeguimiento());
            // lastQuery is built before execution so the log entry in the catch block shows the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, here 1 for one inserted row, not a
            // generated key.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only when an SQLException was caught above.
        return -1;
    }

    /**
     * Modifica un registro existente de la base de datos a formato de la entidad usando prepared statement
     * @param obj El objeto a formato de la entidad
     * @return Numero de registros afectados, -1 si fallo
     */
    @Override
    public int edit(Detasolicita_autorizaciontalon obj
    ) {
        lastQuery = "";
        // Reads the stored row through obj's key. A missing row, or a failed read (find returns
        // null in both cases), ends edit with -1 before any UPDATE runs. find also overwrites
        // lastQuery.
        Detasolicita_autorizaciontalon original = find(obj);
        if (original == null) {
            return -1;
        }
        Detasolicita_autorizaciontalon o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            // The bind order follows the placeholders in UPDATE: the three SET values come first,
            // then the three key values for the WHERE clause.
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getSeguimiento());
            pp.setLong(i++, o.getIddetaautorizacion());
            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns zero or more, so lastQuery is replaced after every completed
            // update. For example, if only estatus went from 1 to 2, the new text sets only
            // estatus, plus the key condition. If nothing differed, it is empty.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Elimina un registro de la base de datos usando el id, usando prepared statement
     * @param o El objeto a formato de la entidad
     * @return Numero de registros afectados, -1 si fallo
     */
    @Override
    public int remove(Detasolicita_autorizaciontalon o
    ) {
        // Deletes by key only, and the non-key fields of o are ignored. A key with no matching row
        // returns 0, not -1.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetaautorizacion());
            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Realiza una búsqueda de un registro de la base de datos usando el id
     * @param o El objeto a formato de la entidad con el id del registro a buscar
     * @return El objeto con el registo si se encontro, null si no se encontró
     */
    @Override
    public Detasolicita_autorizaciontalon find(Detasolicita_autorizaciontalon o
    ) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIddetaautorizacion());
            pp.setLong(i++, o.getIdautorizacion());
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read. If there is no row, null is returned.
            if (!rs.next()) {
                return null;
            }
            // A new object is built from the row and returned. The argument the caller passed is
            // not modified, because only the local reference is reassigned.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // Also returned after a caught SQLException, so callers see the same null for "not found"
        // and for a failed query.
        return null;
    }

    /**
     * Realiza una busqueda en la base de datos usando un filtro PreparedCriteria y entidades foraneas con JoinBuilder
     * @param cb objeto para configurar fitro PreparedCriteria a las consultas de select
     * @param jb adjunta las entidades con llaves foraneas para el regreso del objeto
     * @return La lista de los registros que cumplan las condiciones incluyendo las llaves foraneas
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb
    ) {
        // A null JoinBuilder returns an empty list without touching the database or lastQuery.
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
            int i;
            // There are three shapes of SQL. With no criteria, the join SQL runs as is. With a
            // non-empty values list, " WHERE " and the criteria are appended. With a null or empty
            // list, the criteria text is appended directly, with no WHERE added.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so the order of the
                    // list must match the placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list. The
                // first Join therefore supplies this table's alias, and the resulting ModelMap
                // holds one model per join alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Realiza una busqueda en la base de datos usando un filtro prepared criteria
     * @param cb objeto para configurar fitro prepared criteria a las consultas de select
     * @return La lista de los registros que cumplan las condiciones
     */
    @Override
    public List<Detasolicita_autorizaciontalon> findBy(CriteriaBuilder cb
    ) {
        // Uses the same three-way construction as the join variant, but over FIND_BY_BASE, with
        // rows mapped by getEntityFromRS. It returns an empty list when nothing matches and null
        // after an SQLException.
        lastQuery = "";
        Detasolicita_autorizaciontalon o = null;
        List<Detasolicita_autorizaciontalon> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            i = 1;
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
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detasolicita_autorizaciontalon> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter, returning every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i;
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            i = 1;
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
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table, narrowed by cb when it is non-null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // A null criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        // Takes the time from the database server rather than from the JVM clock. This method does
        // not reset or set lastQuery, and its log entry uses the fixed SQL text.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getTimestamp returns java.sql.Timestamp, a subclass of java.util.Date, so it is
            // returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex
        ) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Detasolicita_autorizaciontalon getEntityFromRS(ResultSet rs
    ) throws SQLException {
        Detasolicita_autorizaciontalon o = null;
        // Columns are read by name from the row the cursor is on, and the cursor is not moved, so
        // the caller must call next() first. A null rs yields null.
        if (rs != null) {
            o = new Detasolicita_autorizaciontalon();
            o.setIddetaautorizacion(rs.getLong("iddetaautorizacion"));
            o.setIdautorizacion(rs.getLong("idautorizacion"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setEstatus(rs.getInt("estatus"));
            o.setSeguimiento(rs.getInt("seguimiento"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual
    ) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detasolicita_autorizaciontalon o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Detasolicita_autorizaciontalon();
            o.setIddetaautorizacion(rs.getLong(alias + ".iddetaautorizacion"));
            // Columns are read by label, not by index. index is still advanced once per column,
            // six in total, so the next DAO receives the position after this table's columns.
            index++;
            o.setIdautorizacion(rs.getLong(alias + ".idautorizacion"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setSeguimiento(rs.getInt(alias + ".seguimiento"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the whole row with this RuntimeException, which
                // findBy catches, logs and turns into a null result.
                if (j.getDao() == null) {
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
     * Produces a readable UPDATE naming only the columns whose values differ between before and
     * after, for use as lastQuery after edit. String fields are compared with equals on before's
     * value, and the others are compared with !=. The key values in the WHERE clause come from
     * after. Since edit loaded before through after's key, both objects carry the same key.
     */
    private String getShortUpdate(Detasolicita_autorizaciontalon before, Detasolicita_autorizaciontalon after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.detasolicita_autorizaciontalon SET ";
        if (before.getIddetaautorizacion() != after.getIddetaautorizacion()) {
            temp += "iddetaautorizacion = ?, ";
            lista.add(after.getIddetaautorizacion());
        }
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getSeguimiento() != after.getSeguimiento()) {
            temp += "seguimiento = ?, ";
            lista.add(after.getSeguimiento());
        }
        // If the text still equals the bare prefix, no column differed, and the empty string tells
        // edit's caller that nothing changed.
        if (temp.equals("UPDATE talones.detasolicita_autorizaciontalon SET ")) {
            return "";
        }
        // Removes the trailing ", " left by the last appended column. For example, "SET estatus =
        // ?, " becomes "SET estatus = ?".
        temp = temp.substring(0, temp.length() - 2);
        temp += " WHERE iddetaautorizacion = ? AND idautorizacion = ? AND idoficina = ?";
        lista.add(after.getIddetaautorizacion());
        lista.add(after.getIdautorizacion());
        lista.add(after.getIdoficina());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
