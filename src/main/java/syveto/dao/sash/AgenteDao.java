/*
 * Reads and writes rows of the sash.agente table for the Agente model through JDBC prepared
 * statements. Each public method opens its own connection from Persistencia for the injected
 * server name, binds parameters in column order, and closes its result set, statement and
 * connection in a finally block. Before running, each records the statement with its values filled
 * in into lastQuery, so a logged failure shows the exact SQL. Errors are logged and reported as -1
 * or null instead of being thrown. edit calls find first, and the join variant of findBy chains
 * getMapFromRS across DAOs obtained from the injector.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Agente;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AgenteDao implements GenericDao<Agente> {
    /**
     * Source of connections; each call asks it for a new connection to the server named in the
     * constructor.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared instance state: the readable SQL of the most recent call. Most methods reset it to ""
     * first; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    // Query basicos
    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.agente";
    /**
     * Base select; findBy appends criteria text to it, with or without " WHERE ".
     */
    private static final String FIND_BY_BASE = "SELECT * FROM sash.agente";
    private static final String FIND_BY_ID = "SELECT * FROM sash.agente WHERE idagente = ? ";
    /**
     * Has no column list, so it follows the table's column order: the leading null goes to the
     * first column and the ten placeholders take the values bound in create.
     */
    private static final String INSERT = "INSERT INTO sash.agente VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.agente WHERE idagente = ? ";
    /**
     * The eleventh placeholder is the idagente in the WHERE clause; getShortUpdate copies the text
     * after "WHERE" from this constant.
     */
    private static final String UPDATE = "UPDATE sash.agente SET idproveedor = ?, nombre = ?, puesto = ?, extension = ?, email = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, nextelper = ? WHERE idagente = ?";

    /**
     * Constructor de la clase con dependencias de persistencia y servidor.
     *
     * @param persistencia Maneja la conexion a la base de datos.
     * @param server Nombre del servidor.
     */
    @Inject
    public AgenteDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shortened statement built from the changed columns only, or ""
     * when nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Agente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id assigned by the database be read back after the
            // insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter keeps placeholder positions consecutive, so the setter order must match
            // the column order in INSERT.
            int i = 1;
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getPuesto());
            pp.setInt(i++, o.getExtension());
            pp.setString(i++, o.getEmail());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the model's java.util.Date to java.sql.Date. A null date is passed on as
            // null rather than converted.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getNextelper());
            // Built before execution so that the log in the catch block can show the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the update count. It is replaced by the generated id when the driver
            // returns one, so a new row with id 57 makes create return 57.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // After logging, control continues past the finally block to return -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Agente obj) {
        lastQuery = "";
        // Loads the stored row by obj's idagente. If none exists, edit returns -1 without opening
        // a second connection. find also overwrites lastQuery, which the update later replaces.
        Agente original = find(obj);
        if (original != null) {
            Agente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdproveedor());
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getPuesto());
                pp.setInt(i++, o.getExtension());
                pp.setString(i++, o.getEmail());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getNextelper());
                /* QUERY WHERE */
                pp.setInt(i++, o.getIdagente());
                // Full statement for the log, in case executeUpdate fails.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count, which is never negative, so a successful
                // update always swaps lastQuery for the diff from getShortUpdate. For example, if
                // only email changed, lastQuery becomes "UPDATE sash.agente SET email = ? WHERE
                // idagente = ?" with both values filled in.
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

    @Override
    public int remove(Agente o) {
        // Deletes by idagente alone and returns the number of rows removed: 0 when no row matched,
        // -1 on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdagente());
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

    @Override
    public Agente find(Agente o) {
        // Only the argument's idagente is read. The local variable is reassigned to a new Agente
        // built from the row, so the caller's object is left unchanged. The result is null when no
        // row matches or on error.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdagente());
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SELECT text, so an empty list is returned without
        // touching the database.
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
            // Three SQL shapes: no criteria at all; criteria with bound values, joined with "
            // WHERE "; criteria without values, appended directly, so any separator must come from
            // getPreparedCriteria itself.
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
                    // Values are bound in list order from position 1, so they must line up with
                    // the placeholders in getPreparedCriteria.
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
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias again applies to this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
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

    @Override
    public List<Agente> findBy(CriteriaBuilder cb) {
        // Same SQL selection as the join variant but over FIND_BY_BASE. Returns an empty list when
        // no rows match and null on SQLException.
        lastQuery = "";
        Agente o = null;
        List<Agente> list = new ArrayList<Agente>();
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

    @Override
    public List<Agente> findAll() {
        // A null CriteriaBuilder selects the plain FIND_BY_BASE query with no filter.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query can be any statement whose first column in its first row is the count. The result
        // is 0 when no row comes back and -1 on error; criteria are added the same way as in
        // findBy.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of sash.agente with the optional criteria appended to GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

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
            // Takes the time from the database server rather than the JVM clock. The Timestamp
            // returned is a java.util.Date subclass.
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

    @Override
    public Agente getEntityFromRS(ResultSet rs) throws SQLException {
        Agente o = null;
        if (rs != null) {
            o = new Agente();
            o.setIdagente(rs.getInt("idagente"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setNombre(rs.getString("nombre"));
            o.setPuesto(rs.getString("puesto"));
            o.setExtension(rs.getInt("extension"));
            o.setEmail(rs.getString("email"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setNextelper(rs.getString("nextelper"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Agente o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Agente();
            o.setIdagente(rs.getInt(alias + ".idagente"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setPuesto(rs.getString(alias + ".puesto"));
            index++;
            o.setExtension(rs.getInt(alias + ".extension"));
            index++;
            o.setEmail(rs.getString(alias + ".email"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setNextelper(rs.getString(alias + ".nextelper"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved through the injector, so the chain
                // stops with an exception, which findBy logs.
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
     * Builds an UPDATE that lists only the columns whose values differ between the stored row and
     * the edited object, adding each new value in placeholder order. Ints are compared with != and
     * strings by calling equals on the before value.
     */
    private String getShortUpdate(Agente before, Agente after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE sash.agente SET ";
        if (before.getIdagente() != after.getIdagente()) {
            temp += "idagente = ?, ";
            lista.add(after.getIdagente());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getPuesto().equals(after.getPuesto())) {
            temp += "puesto = ?, ";
            lista.add(after.getPuesto());
        }
        if (before.getExtension() != after.getExtension()) {
            temp += "extension = ?, ";
            lista.add(after.getExtension());
        }
        if (!before.getEmail().equals(after.getEmail())) {
            temp += "email = ?, ";
            lista.add(after.getEmail());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before date that differs, including an after value of
        // null. The else-if covers before null with after set. When both are null, the column is
        // not listed.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Same null handling as fechamod, applied to the time of modification.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!before.getNextelper().equals(after.getNextelper())) {
            temp += "nextelper = ?, ";
            lista.add(after.getNextelper());
        }
        // A statement longer than the bare prefix means at least one column changed. The trailing
        // ", " is cut off with length minus 2.
        if (!temp.equals("UPDATE sash.agente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            // indexOf("WHERE") + 6 skips "WHERE " and takes "idagente = ?" from UPDATE. So "SET
            // email = ?, " becomes "SET email = ? WHERE idagente = ?", with idagente bound last.
            temp += " WHERE " + UPDATE.substring(UPDATE.indexOf("WHERE") + 6, UPDATE.length());
            lista.add(after.getIdagente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
