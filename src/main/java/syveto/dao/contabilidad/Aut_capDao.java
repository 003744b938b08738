/*
 * Reads and writes rows of the contabilidad.aut_cap table through plain JDBC statements, mapping
 * each row to an Aut_cap and back over its six columns autorizo, fecha, hora, saldo, balanza and
 * informe. Each method that runs a statement opens its own connection from persistencia for the
 * injected server name, and closes the statement, result set and connection in its finally block,
 * so no connection is held between calls. Before executing, most methods store a readable form of
 * their SQL in lastQuery, which is passed to the error log and can be read by callers afterwards.
 * Errors are logged and turned into -1 or null rather than thrown. edit runs find before it
 * updates, and getMapFromRS hands off to other DAOs to build one ModelMap per joined row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Aut_cap;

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
 * DAO para Aut_cap. Esta clase permite manejar de manera sencilla los
 * Aut_cap. Permite realizar acciones en la base de datos referente a la tabla
 * contabilidad.aut_cap.
 *
 * Clase para DAO de Aut_cap
 */
public class Aut_capDao implements GenericDao<Aut_cap> {

    /**
     * Controlador de persistencia para la comunicación con la BD.
     */
    protected Persistencia persistencia;
    
    /**
     * Nombre del servidor de la base de datos en el cual trabajar
     */
    protected String server;

    /**
     * Guarda una copia de la ultima consulta ejecutada, para propositos de
     * logs.
     */
    protected String lastQuery = "";

     /**
     * Constante para realizar un conteo de todas las tuplas de la tabla
     * contabilidad.aut_cap.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) "
            + "FROM contabilidad.aut_cap";
    
    /**
     * Constante para realizar una busqueda básica de todas las tuplas de la
     * tabla contabilidad.aut_cap
     */
    private static final String FIND_BY_BASE = "SELECT * "
            + "FROM contabilidad.aut_cap";
    
    /**
     * Constante para realizar una busqueda de una tupla por su llave primaria
     * en la tabla contabilidad.aut_cap
     */
    private static final String FIND_BY_ID = "SELECT * "
            + "FROM contabilidad.aut_cap "
            + "WHERE  ";
    
    /**
     * Constante para insertar un objeto completo en la tabla contabilidad.aut_cap
     */
    private static final String INSERT ="INSERT INTO contabilidad.aut_cap "
            + "VALUES (?,?,?,?,?,?)";
    
    /**
     * Constante para eliminar una tupla de la tabla contabilidad.aut_cap
     */
    private static final String DELETE = "DELETE FROM contabilidad.aut_cap "
            + "WHERE  ";
    
    /**
     * Constante para actualizar una tupla de la tabla contabilidad.aut_cap
     */
    private static final String UPDATE = "UPDATE contabilidad.aut_cap SET "
            + "autorizo = ?, "
            + "fecha = ?, "
            + "hora = ?, "
            + "saldo = ?, "
            + "balanza = ?, "
            + "informe = ? "
            + "WHERE ";

    /**
     * Inicializa el DAO.
     *
     * @param persistencia Persistencia es el controlador de base de datos.
     */
    @Inject
    public Aut_capDao(Persistencia persistencia, @Named("Server13")String server) {
        // Only the server name is kept, not a connection; every query method passes it to
        // persistencia.connect and gets a fresh connection.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * create, edit, remove, find, both findBy overloads and getCount reset this text to empty when
     * they start, so it shows only the SQL of the latest such call; getCurrentDate leaves it
     * unchanged.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * The INSERT names no columns, so the six values are bound in the table's column order. The
     * row count reported by executeUpdate is returned, or -1 after a logged SQLException.
     */
    @Override
    public long create(Aut_cap o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getAutorizo());
            // A null fecha or hora is bound as SQL NULL; otherwise its millisecond value is copied
            // into the java.sql.Date or Time type that the setter takes.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setDouble(i++, o.getSaldo());
            pp.setDouble(i++, o.getBalanza());
            pp.setInt(i++, o.getInforme());
            // Built before executing, so that if executeUpdate fails the logged text already shows
            // the bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Updates only when find returns a stored row for obj; otherwise -1 is returned and no update
     * connection is opened.
     */
    @Override
    public int edit(Aut_cap obj) {
        lastQuery = "";
        // find replaces lastQuery and uses its own connection, which it closes before the update
        // connection below is opened.
        var original = find(obj);
        if (original != null) {
            Aut_cap o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getAutorizo());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setDouble(i++, o.getSaldo());
                pp.setDouble(i++, o.getBalanza());
                pp.setInt(i++, o.getInforme());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // Any non-negative count, including 0, replaces the full UPDATE text with the
                // shorter one from getShortUpdate, which is empty if no column differs from the
                // stored row.
                int key = ps.executeUpdate();
                if (key >= 0) {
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
        } else {
            return -1;
        }
    }

    /**
     * Runs the DELETE with no parameters bound and returns the affected row count, or -1 after
     * logging an SQLException.
     */
    @Override
    public int remove(Aut_cap o) {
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the first returned row is mapped, into a new object from getEntityFromRS; the parameter
     * is reassigned, so the caller's object is not filled in.
     */
    @Override
    public Aut_cap find(Aut_cap o) {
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
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Null here and null after an SQLException look the same to callers such as edit.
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
    }

    /**
     * Builds the SQL from jb.toString() plus cb's criteria and turns each row into one ModelMap; a
     * null jb returns an empty list without connecting. It catches any Exception, so failures
     * inside getMapFromRS, including a missing DAO class on a Join, also end in null.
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
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria with no values are appended directly with no WHERE, so their text must
                // supply its own keyword or be empty; with values, " WHERE " is inserted before
                // them.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the ? placeholders in the criteria text.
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
                // A new iterator over jb's join list is made for each row, so every row starts
                // again from the first Join; actual is null, so getMapFromRS takes its alias from
                // that first Join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            // An empty list means no rows matched; null is returned only after an error.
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
     * Same flow as the join variant but over FIND_BY_BASE, mapping rows with getEntityFromRS; a
     * null cb selects every row, which is how findAll works.
     */
    @Override
    public List<Aut_cap> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Aut_cap o = null;
        List<Aut_cap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Example: values [5] with criteria "autorizo = ?" prepare "SELECT * FROM
                // contabilidad.aut_cap WHERE autorizo = ?" with 5 bound at index 1.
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
            // Empty list when no rows match, null only after a logged SQLException.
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
     * Null criteria give a SELECT with no WHERE clause and no parameters.
     */
    @Override
    public List<Aut_cap> findAll() {
        return findBy(null);
    }

    /**
     * query must be a counting statement; cb's criteria are appended the same way as in findBy,
     * and the first column of the first row is read as the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Stays 0 when the statement returns no row, so -1 from the catch block is the only error
        // signal.
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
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

    /**
     * Counts with GET_COUNT; a null cb counts the whole table.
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
     * Reads the timestamp from the database server instead of the JVM clock, so the time follows
     * the server; null on an empty result or error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
            // lastQuery is not used here, so the literal SQL is logged instead.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the current row by unqualified column names and does not move the cursor, so callers
     * call rs.next() first. getInt and getDouble return 0 for SQL NULL, so a null saldo reads as
     * 0.0; a null rs gives null.
     */
    @Override
    public Aut_cap getEntityFromRS(ResultSet rs) throws SQLException {
        Aut_cap o = null;
        if (rs != null) {
            o = new Aut_cap();
            o.setAutorizo(rs.getInt("autorizo"));
            // java.sql.Date and java.sql.Time extend java.util.Date, so these casts only widen the
            // type.
            o.setFecha((java.util.Date) rs.getDate("fecha"));
            o.setHora((java.util.Date) rs.getTime("hora"));
            o.setSaldo(rs.getDouble("saldo"));
            o.setBalanza(rs.getDouble("balanza"));
            o.setInforme(rs.getInt("informe"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this entity's columns qualified by a join alias, for example "a.saldo" for alias "a".
     * If the iterator has another Join, the DAO class it names is fetched from the injector and
     * called with the same row, iterator and that Join, and this entity is added to the map it
     * returns. The last DAO in the chain creates the empty ModelMap; with rs or join null, null is
     * returned.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aut_cap o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A Join passed in by the previous DAO takes priority; at the start of the chain
            // actual is null, and the first Join is taken from the iterator for its alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Aut_cap();
            o.setAutorizo(rs.getInt(alias + ".autorizo"));
            // index goes up by one per column read, so the next DAO receives the starting index
            // plus six.
            index++;
            o.setFecha((java.util.Date) rs.getDate(alias + ".fecha"));
            index++;
            o.setHora((java.util.Date) rs.getTime(alias + ".hora"));
            index++;
            o.setSaldo(rs.getDouble(alias + ".saldo"));
            index++;
            o.setBalanza(rs.getDouble(alias + ".balanza"));
            index++;
            o.setInforme(rs.getInt(alias + ".informe"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO for the next Join comes from the injector with its own dependencies;
                    // a Join without a DAO class raises a RuntimeException, which findBy turns
                    // into null.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Reached when no Join is left: this DAO is the last in the chain and starts the
                // map that the earlier levels add to as the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the rest of the chain has returned, keyed by this level's alias.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE for lastQuery that lists only the columns whose values differ
     * between before and after, using after's values. Primitive fields are compared with !=
     * (doubles exactly, so 10.0 against 10.000001 counts as a change), and an empty string means
     * nothing differs.
     */
    private String getShortUpdate(Aut_cap before, Aut_cap after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.aut_cap SET ";
        if (before.getAutorizo() != after.getAutorizo()) {
            temp += "autorizo = ?, ";
            lista.add(after.getAutorizo());
        }
        // The first test covers a non-null old value that differs from the new one, including a
        // new null. The else branch catches the remaining case of a null old value with a non-null
        // new one. Example: before fecha null and after fecha set fails the first test, then
        // passes the second. When both are null the references are the same and the column is
        // skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null) ) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null) ) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getSaldo() != after.getSaldo()) {
            temp += "saldo = ?, ";
            lista.add(after.getSaldo());
        }
        if (before.getBalanza() != after.getBalanza()) {
            temp += "balanza = ?, ";
            lista.add(after.getBalanza());
        }
        if (before.getInforme() != after.getInforme()) {
            temp += "informe = ?, ";
            lista.add(after.getInforme());
        }

        // The text still equals the bare prefix only when no column was added.
        if (!temp.equals("UPDATE contabilidad.aut_cap SET ")) {
            // Drops the ", " left after the last column, so "SET saldo = ?, " becomes "SET saldo =
            // ?", before " WHERE " is appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
