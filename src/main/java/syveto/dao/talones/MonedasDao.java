/*
 * Maps the talones.monedas table to Monedas objects through plain JDBC. Each database operation
 * opens its own connection from the injected Persistencia for the configured server, prepares one
 * statement and closes the result set, statement and connection in a finally block. The query
 * methods clear lastQuery and then fill it with a readable rendering of the SQL they run, which is
 * also what gets logged on failure. Rows are read by getEntityFromRS for single-table queries and
 * by getMapFromRS for join queries, where each DAO in a join chain fills its own alias and hands
 * off to the next. The database operations log SQL errors and return -1 or null instead of
 * throwing.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Monedas;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class MonedasDao implements GenericDao<Monedas> {

    protected Persistencia persistencia;
    protected String server;

    /**
     * Holds the rendered SQL of the most recent operation on this instance; each call overwrites
     * it, and it stays empty if the call fails before the statement is rendered.
     */
    protected String lastQuery = "";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The server name comes from the Guice binding named "Server23" and is passed to
     * Persistencia.connect on every call.
     */
    @Inject
    public MonedasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.monedas";

    private static final String FIND_BY_BASE = "SELECT * FROM talones.monedas";

    private static final String FIND_BY_ID = "SELECT * FROM talones.monedas WHERE idmoneda = ?";

    /**
     * Values are bound by position, so the binding order in create must match the table's column
     * order: idmoneda, nombre, fecha, valor.
     */
    private static final String INSERT = "INSERT INTO talones.monedas VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.monedas WHERE idmoneda = ?";

    /**
     * The fifth parameter is the id of the stored row, which lets an edit change idmoneda itself.
     */
    private static final String UPDATE = "UPDATE talones.monedas SET idmoneda = ?, nombre = ?, fecha = ?, valor = ? WHERE idmoneda = ?";

    /**
     * Returns the affected-row count from executeUpdate, which is normally 1 for an insert, or -1
     * when an SQLException is logged.
     */
    @Override
    public long create(Monedas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setDouble(i++, o.getIdmoneda());

            pp.setString(i++, o.getNombre());

            // A null fecha is bound as SQL NULL; otherwise the java.util.Date is rewrapped as
            // java.sql.Date using the same millisecond value.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);

            pp.setDouble(i++, o.getValor());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }

    }

    /**
     * Looks up the stored row first so it can use the old id in the WHERE clause and diff old
     * against new. It returns -1 without touching the database if no row matches obj's idmoneda.
     * Otherwise it returns the affected-row count, or -1 on error.
     */
    @Override
    public int edit(Monedas obj) {
        lastQuery = "";
        // find resets lastQuery and opens and closes its own connection before this method opens a
        // second one.
        Monedas original = this.find(obj);

        if (original != null) {
            Monedas o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setDouble(i++, o.getIdmoneda());
                pp.setString(i++, o.getNombre());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setDouble(i++, o.getValor());
                pp.setDouble(i++, original.getIdmoneda());

                lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success lastQuery is replaced by a shorter UPDATE that lists only the changed
                // columns. It is an empty string when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                

                return key;
            } catch (SQLException ex) {
                com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                com.syveto.datautilsapi.db.DBUtils.close(rs);
                com.syveto.datautilsapi.db.DBUtils.close(ps);
                com.syveto.datautilsapi.db.DBUtils.close(conn);
            }
        } else {
            return -1;
        }
    }

    /**
     * Deletes by idmoneda only, so the other fields of o are ignored. Returns the affected-row
     * count, 0 when nothing matched, or -1 on error.
     */
    @Override
    public int remove(Monedas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setDouble(i++, o.getIdmoneda());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();

            return key;

        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Returns a new Monedas built from the first matching row, not the argument. Returns null when
     * no row matches or when an SQLException is logged.
     */
    @Override
    public Monedas find(Monedas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setDouble(i++, o.getIdmoneda());

            lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }

            return o;
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query built by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb gives an empty list. Any exception, including the RuntimeException from
     * getMapFromRS, is logged and gives null.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();

        lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else // verifica si la condicion arma una consulta en su valor world, entonces no se debe poner el where.
            {
                // With no bound values, the criteria text is appended as is, so it must carry its
                // own leading space or keyword; with values, " WHERE " is inserted before it.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    // The logged text always includes " WHERE " when the values list is non-null,
                    // so it can differ from the prepared SQL when that list is empty.
                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row starts a fresh iterator over the join list, so the chain walk begins
                // again at the first join with column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);

                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join variant but against SELECT * on the single table. Returns
     * the list, which is empty when no rows match, or null on SQLException.
     */
    @Override
    public java.util.List<Monedas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Monedas o = null;
        List<Monedas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else // verifica si la condicion arma una consulta en su valor world, entonces no se debe poner el where.
            {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public java.util.List<Monedas> findAll() {
        // A null criteria selects the bare base query, so every row is returned.
        return this.findBy(null);
    }

    /**
     * Wraps the given query with the same criteria rules as findBy and reads column 1 of the first
     * row. It returns 0 when the result has no row and -1 on SQLException.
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
            } else // verifica si la condicion arma una consulta en su valor world, entonces no se debe poner el where.
            {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, a criteria with one value becomes "SELECT COUNT(*) FROM talones.monedas
        // WHERE " followed by its prepared criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database rather than the JVM for the time, so callers get the server's clock. The
     * Timestamp is returned as a java.util.Date. lastQuery is left unchanged here.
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            com.syveto.datautilsapi.log.LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            com.syveto.datautilsapi.db.DBUtils.close(ps);
            com.syveto.datautilsapi.db.DBUtils.close(rs);
            com.syveto.datautilsapi.db.DBUtils.close(conn);
        }
    }

    /**
     * Reads columns by their unqualified names, so it suits only queries where those names are
     * unambiguous. A null result set yields null.
     */
    @Override
    public Monedas getEntityFromRS(ResultSet rs) throws SQLException {
        Monedas o = null;
        if (rs != null) {
            o = new Monedas();
            o.setIdmoneda(rs.getDouble("idmoneda"));
            o.setNombre(rs.getString("nombre"));
            o.setFecha(rs.getDate("fecha"));
            o.setValor(rs.getDouble("valor"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one row of a join. The first call takes its alias from the iterator, and later calls
     * receive their Join as actual. This DAO reads its four columns by labels such as "m.idmoneda"
     * and advances index by four. If another Join follows, that Join's DAO class is resolved
     * through the injector and continues the chain recursively. The last DAO creates the ModelMap,
     * and each level adds its model under its alias while the calls return. It returns null if rs
     * or join is null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Monedas o = null;

        if (rs != null && (join != null)) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Monedas();

            // For example, with join aliases m then t, this call reads m.* and moves index from 1
            // to 5, then hands index 5 and Join t to t's DAO.
            o.setIdmoneda(rs.getDouble(alias + ".idmoneda"));
            index++;

            o.setNombre(rs.getString(alias + ".nombre"));
            index++;

            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;

            o.setValor(rs.getDouble(alias + ".valor"));
            index++;

            // The shared iterator is what moves the chain forward, so each DAO consumes exactly
            // one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Renders an UPDATE naming only the columns whose values differ, for readable logging. For
     * example, if nombre changes from A to B and nothing else changes, the result is the rendered
     * "UPDATE talones.monedas SET nombre = ? WHERE idmoneda = ?" with B and the new id filled in.
     */
    private String getShortUpdate(Monedas before, Monedas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.monedas SET ";

        // The idmoneda and valor doubles are compared exactly with !=, so any bit-level difference
        // counts as a change.
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }

        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        // Together with the else branch, this covers every case where fecha changed: a non-null
        // old value that is not equal to the new one, or a null old value with a non-null new one.
        // When both are null, nothing is added.
        if (before.getFecha() != null && (!before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        
        if (before.getValor()!= after.getValor()) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }

        // Appends the WHERE clause only when at least one column was added; the substring removes
        // the trailing ", " left by the last column.
        if (!temp.equals("UPDATE talones.monedas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmoneda = ?";
            // The WHERE clause uses the new id, which differs from the id the statement actually
            // used when idmoneda was changed.
            lista.add(after.getIdmoneda());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }
}
