/*
 * Maps rows of the rutaslogisticas.incidencia_asignacion table to Incidencia_asignacion objects
 * and back through plain JDBC. It offers create, edit, remove, lookup by id, criteria queries,
 * counts and join reads. Each public operation opens its own connection from the injected
 * Persistencia on the configured server, runs one prepared statement, and closes the result set,
 * statement and connection in a finally block. Before running, each statement is rendered with its
 * parameters into lastQuery, which the catch blocks log and getLastQuery exposes. Join reads chain
 * through getMapFromRS of several DAOs that share one Join iterator. Edit reads the stored row
 * first so it can record only the changed columns.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Incidencia_asignacion;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * SQL errors are not thrown to callers: they are logged and turned into -1 or null, so callers
 * must check return values.
 */
public class Incidencia_asignacionDao implements GenericDao<Incidencia_asignacion> {

    /**
     * Source of connections; connect(server) is called once per operation, and that connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name injected under the name Server23 and passed unchanged to every
     * connect call.
     */
    protected String server;
    /**
     * Rendered SQL of the latest statement, reset to empty at the start of most operations; it is
     * instance state, so a DAO shared across threads keeps only whichever call wrote last.
     */
    protected String lastQuery = "";

    @Inject
    public Incidencia_asignacionDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the shortened update built by getShortUpdate, and it is
     * empty when edit found nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.incidencia_asignacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.incidencia_asignacion";
    private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.incidencia_asignacion WHERE id = ? ";
    /**
     * The leading null leaves the id to the database, and the eleven placeholders are filled by
     * position, so the binding order in create must match the table's physical column order.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.incidencia_asignacion VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.incidencia_asignacion WHERE id = ? ";
    /**
     * Sets the same eleven columns in the same order as INSERT, with the id bound last for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.incidencia_asignacion SET idoperador = ?, idunidad = ?, idtipounidad = ?, idmotivo = ?, comentarios = ?, idpersonal = ?, idoficina = ?, fecha_asignacion = ?, idtipoviaje = ?, fechamod = ?, horamod = ? WHERE id = ?";

    /**
     * Binds the eleven fields in column order, converting java.util dates to java.sql Date and
     * Time or passing null on. The result starts as the affected row count and is replaced by the
     * first generated key if the driver returns one: a row stored with generated id 57 yields 57,
     * and an SQLException yields -1.
     */
    @Override
    public long create(Incidencia_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        long key;
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdoperador());
            pp.setInt(i++, o.getIdunidad());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getComentarios());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdoficina());

            // getTime carries the millisecond value into java.sql.Date; a null field is passed on
            // as null rather than dereferenced.
            pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
            pp.setInt(i++, o.getIdtipoviaje());

            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            // horamod keeps only the time-of-day meaning by going through java.sql.Time.
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count stays the result if the generated-keys set comes back empty.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the stored row by obj's id first; if none exists it returns -1 without touching the
     * table. Otherwise it writes every column from obj, returns the row count, and replaces
     * lastQuery with a statement listing only the columns that differ from the stored row.
     */
    @Override
    public int edit(Incidencia_asignacion obj) {
        lastQuery = "";
        // find resets lastQuery and uses its own connection, so this read is finished and closed
        // before the update connection is opened.
        Incidencia_asignacion original = find(obj);
        int key;
        Incidencia_asignacion o;
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdmotivo());
                pp.setString(i++, o.getComentarios());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());

                pp.setDate(i++, o.getFecha_asignacion() != null ? new java.sql.Date(o.getFecha_asignacion().getTime()) : null);
                pp.setInt(i++, o.getIdtipoviaje());

                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                // The WHERE id comes from obj itself, the same id find used to locate the stored
                // row.
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // getShortUpdate returns an empty string when nothing differs, so lastQuery ends
                // up empty for a no-op edit.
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by the id of o alone; the other fields are ignored. Returns the affected row count,
     * so 0 means no row had that id and -1 means an SQLException.
     */
    @Override
    public int remove(Incidencia_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        int key;
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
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
     * Only the id of o is read; a new object built from the row is returned. Null comes back both
     * when no row matches and when the query fails, so callers cannot tell these apart.
     */
    @Override
    public Incidencia_asignacion find(Incidencia_asignacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
     * Runs the JoinBuilder's SQL, optionally filtered, and turns each row into a ModelMap holding
     * one model per join alias. A null JoinBuilder gives an empty list without any query, while
     * any failure gives null.
     */
    @Override
    public java.util.List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null)
            return new java.util.ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three SQL shapes: no criteria runs the join text as is; criteria with bound values
            // get " WHERE " plus the prepared criteria; criteria without values are appended with
            // no separator, so that text must supply its own leading keyword and space. For
            // example, criteria "idmotivo = ?" with values [4] becomes the join text plus " WHERE
            // idmotivo = ?" with 4 bound at position 1.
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
                    // Placeholders are bound by position from 1 in list order, so the values must
                    // follow the order of the ? marks in the criteria.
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
                // A fresh iterator per row restarts the chain at the first join, whose alias
                // belongs to this table; the chain recurses through the other DAOs and returns the
                // map built by the last one.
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
     * Same three query shapes as the join variant, but over the base SELECT *, with each row read
     * by getEntityFromRS; returns null on SQLException.
     */
    @Override
    public java.util.List<Incidencia_asignacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Incidencia_asignacion o = null;
        List<Incidencia_asignacion> list = new ArrayList();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null CriteriaBuilder makes findBy run the bare base query.
     */
    @Override
    public java.util.List<Incidencia_asignacion> findAll() {
        return findBy(null);
    }

    /**
     * Builds the caller-supplied query the same way as findBy, so that query must return the count
     * in its first column. Returns 0 if no row comes back and -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses the fixed COUNT(*) query of this table.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Unfiltered count of all rows.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the time comes from the database clock rather
     * than the JVM's. lastQuery is not touched, and errors log the literal query and return null.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by unqualified column names, so it fits result sets where those names
     * are unambiguous, such as the base SELECT *. A null ResultSet gives null, and since JDBC
     * getInt returns 0 for SQL NULL, null integer columns come back as 0.
     */
    @Override
    public Incidencia_asignacion getEntityFromRS(ResultSet rs) throws SQLException {
        Incidencia_asignacion o = null;
        if (rs != null) {
            o = new Incidencia_asignacion();
            o.setId(rs.getInt("id"));
            o.setIdoperador(rs.getInt("idoperador"));
            o.setIdunidad(rs.getInt("idunidad"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setComentarios(rs.getString("comentarios"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setFecha_asignacion(rs.getDate("fecha_asignacion"));
            o.setIdtipoviaje(rs.getInt("idtipoviaje"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Builds one model from columns prefixed by a join alias, hands the shared iterator to the DAO
     * of the next join, and adds its own model to the map that call returns. The alias comes from
     * actual when a previous DAO passed its join in; otherwise it comes from the next join taken
     * from the iterator.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Join j;
        Incidencia_asignacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Incidencia_asignacion();

            // Columns are looked up by the label alias.column, so the join SQL must expose them
            // under those labels.
            o.setId(rs.getInt(alias + ".id"));
            // index advances once per column read, twelve times in all, and is passed on, so a
            // chain starting at 1 hands 13 to the next DAO; this method itself reads by label, not
            // by index.
            index++;

            o.setIdoperador(rs.getInt(alias + ".idoperador"));
            index++;

            o.setIdunidad(rs.getInt(alias + ".idunidad"));
            index++;

            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;

            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            index++;

            o.setComentarios(rs.getString(alias + ".comentarios"));
            index++;

            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;

            o.setFecha_asignacion(rs.getDate(alias + ".fecha_asignacion"));
            index++;

            o.setIdtipoviaje(rs.getInt(alias + ".idtipoviaje"));
            index++;

            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;

            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // Each level consumes one join from the shared iterator, so joins must be listed in
            // the order the chain should visit them. The next join's DAO class is resolved through
            // the injector and called with that join as actual.
            if (join.hasNext()) {
                j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The end of the chain creates the map, and each level adds its model as the calls
                // return, so every alias in the chain lands in the same map.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the edited object, rendered with the new values. Integers compare with !=, and strings
     * with Objects.equals, so two nulls count as equal.
     */
    private String getShortUpdate(Incidencia_asignacion before, Incidencia_asignacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE rutaslogisticas.incidencia_asignacion SET ";
        // edit fetches before by after's id, so this branch does not fire from there.
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (before.getIdoperador() != after.getIdoperador()) {
            temp += "idoperador = ?, ";
            lista.add(after.getIdoperador());
        }
        if (before.getIdunidad() != after.getIdunidad()) {
            temp += "idunidad = ?, ";
            lista.add(after.getIdunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdmotivo() != after.getIdmotivo()) {
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if (!Objects.equals(before.getComentarios(), after.getComentarios())) {
            temp += "comentarios = ?, ";
            lista.add(after.getComentarios());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }

        // Date columns take two checks. The first catches a non-null old value that differs,
        // including a new null. The second catches a null old value with a non-null new one. For
        // example, an old null with a new value set passes only the second check, and both null
        // fails both, so the column is left out.
        if (before.getFecha_asignacion() != null && !before.getFecha_asignacion().equals(after.getFecha_asignacion())) {
            temp += "fecha_asignacion = ?, ";
            lista.add(after.getFecha_asignacion());
        } else {
            if (before.getFecha_asignacion() != after.getFecha_asignacion() && (before.getFecha_asignacion() == null || after.getFecha_asignacion() == null)) {
                temp += "fecha_asignacion = ?, ";
                lista.add(after.getFecha_asignacion());
            }
        }

        if (before.getIdtipoviaje() != after.getIdtipoviaje()) {
            temp += "idtipoviaje = ?, ";
            lista.add(after.getIdtipoviaje());
        }

        // Same null-aware comparison as fecha_asignacion, applied to the modification date.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }

        // Same null-aware comparison again, here on the java.sql.Time value.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        // drop the trailing ", " of the last assignment
        if (!temp.equals("UPDATE rutaslogisticas.incidencia_asignacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
        } else {
            // With no changed column only the header remains, so an empty string is returned
            // rather than an UPDATE with no SET list.
            return "";
        }
        // The key is bound last to match the final placeholder; with only idmotivo changed to 4 on
        // id 10, the result renders "SET idmotivo = ? WHERE id = ?" with the values [4, 10].
        temp += " WHERE id = ?";
        lista.add(after.getId());
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
