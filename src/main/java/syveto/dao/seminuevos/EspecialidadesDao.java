/*
 * Reads and writes rows of the seminuevos.especialidades table over JDBC and maps each row to an
 * Especialidades model. Each method that queries the database opens its own connection from
 * persistencia for the injected server name, runs a prepared statement, and closes the result set,
 * statement and connection in a finally block. Most of these methods record a readable copy of the
 * statement, with its values, in lastQuery, and log that copy when a SQLException occurs. Failures
 * become sentinel results: -1 for writes and counts, null for lookups and lists. Join queries pass
 * each row down a chain of DAOs through getMapFromRS, which builds one ModelMap per row.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Especialidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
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

public class EspecialidadesDao implements GenericDao<Especialidades> {

    /**
     * Supplies a new connection for every database call; this class closes each connection itself
     * once the call ends.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; it comes from the binding named
     * Server13.
     */
    protected String server;
    /**
     * Per-instance state that each query method overwrites, usually clearing it first, so it only
     * describes the most recent call made on this instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.especialidades";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.especialidades";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.especialidades WHERE idespecialidad = ? ";
    /**
     * The values are bound by position with no column list, so the six placeholders must follow
     * the table's column order; null is sent for the first column.
     */
    private static final String INSERT = "INSERT INTO seminuevos.especialidades VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.especialidades WHERE idespecialidad = ? ";
    /**
     * Leaves fechacreacion out, so an edit keeps the stored creation date; the bindings in edit
     * must follow this placeholder order, with the id last.
     */
    private static final String UPDATE = "UPDATE seminuevos.especialidades SET idpersonal = ?, nombre = ?, estatus = ?, fechamod = ?, horamod = ? WHERE idespecialidad = ?";

    @Inject
    public EspecialidadesDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Retorna la ultima query ejecutada, para registar informacion que pueda ser de utilidad.
     * @return String con la query.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the row and returns its generated key. If the driver returns no key row, the result
     * is the affected-row count, and it is -1 after a SQLException.
     */
    @Override
    public long create(Especialidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            // A missing date is passed on as null, not converted, so the column is written as SQL
            // null.
            pp.setDate(i++, o.getFechacreacion() != null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // lastQuery is built before execution, so a failure log still shows the statement with
            // its values.
            lastQuery = DBUtils.getQueryFromprepareStatement((INSERT), pp.getParamLIst());

            // For example, a one-row insert makes executeUpdate return 1; if the generated-keys
            // cursor then holds 57, the method returns 57 instead of 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    /**
     * Returns the number of updated rows. It gives -1, without running the UPDATE, when find
     * cannot load a row with this id, and it also gives -1 after a SQLException.
     */
    @Override
    public int edit(Especialidades obj) {
        lastQuery = "";
        // Loads the stored row so that getShortUpdate can compare it with the new values; find
        // also resets lastQuery, which is set again below.
        Especialidades original = find(obj);
        if (original != null) {
            Especialidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdespecialidad());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // After a successful update, lastQuery is replaced by a statement that lists only
                // the changed columns; it becomes an empty string when nothing differs.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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

    /**
     * Deletes by idespecialidad alone, ignoring the other fields. It returns the affected-row
     * count, 0 when no row has that id, and -1 after a SQLException.
     */
    @Override
    public int remove(Especialidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdespecialidad());

            lastQuery = DBUtils.getQueryFromprepareStatement((DELETE), pp.getParamLIst());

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
     * Uses only the id of the argument and returns a new instance built from the row. It returns
     * null when no row matches or a SQLException occurs.
     */
    @Override
    public Especialidades find(Especialidades o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdespecialidad());

            lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_ID), pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
     * Runs the join's SELECT with optional criteria and returns one ModelMap per row, each holding
     * one model for every alias in the join chain.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder yields an empty list without opening a connection.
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
            // There are three cases: no criteria runs the join text alone; criteria with bound
            // values adds " WHERE " before the prepared criteria; criteria without values, such as
            // ordering text, are appended directly.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            // Values are bound in list order starting at parameter 1, so the list must match the
            // placeholder order in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row restarts at index 1 with a fresh iterator, so the chain of DAOs walks
                // the join list from its first entry for every row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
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
     * Works like the join variant but against FIND_BY_BASE, mapping each row with getEntityFromRS.
     * It returns an empty list when no row matches and null after a SQLException.
     */
    @Override
    public List<Especialidades> findBy(CriteriaBuilder cb) {        
        lastQuery = "";
        Especialidades o = null;
        List<Especialidades> list = new ArrayList<>();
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

                    lastQuery = DBUtils.getQueryFromprepareStatement((FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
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

    @Override
    public List<Especialidades> findAll() {
        // Null criteria select the whole table with no WHERE clause.
        return this.findBy(null);
    }

    /**
     * Counts rows with the given COUNT query, adding criteria with the same three-way rule as
     * findBy. It returns 0 when the result has no row and -1 after a SQLException.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement((query + " WHERE " + cb.getPreparedCriteria()), cb.getValuesList());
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
        // Counts rows of this table only, using GET_COUNT as the base query.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Asks the database for its own CURRENT_TIMESTAMP, so the value follows the server clock, not
     * the JVM clock. It returns null when no row comes back or a SQLException occurs.
     */
    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, since Timestamp extends it.
            o = rs.getTimestamp(1);
            return o;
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
    * Reads the cursor's current row by plain column names, so the caller must already have
    * advanced the cursor; a null cursor gives null.
    */
   @Override
    public Especialidades getEntityFromRS(ResultSet rs) throws SQLException {
        Especialidades o = null;
        if (rs != null) {
            o = new Especialidades();
            o.setIdespecialidad(rs.getInt("idespecialidad"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechacreacion(rs.getDate("fechacreacion"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Retorna un {@link ModelMap} con el modelo {@link Especialidades} basado en el registro actual
     * del {@link java.sql.ResultSet} asi como cualquier otro modelo referenciado por el mismo.
     * @param rs Cursor de la base de datos.
     * @param index entero con el cual empezara ha contar las columnas hasta obtener la correcta.
     * @param join Iterador con lad relaciones a obtener.
     * @param actual {@link Join} de donde se trabaja actualmente.
     * @return Mapa con los modelos requeridos.
     * @throws SQLException SQLException
     * @throws InstantiationException InstantiationException
     * @throws IllegalAccessException IllegalAccessException
     */
    @Override
    public  ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Especialidades o;
        // The models are built as a chain: each DAO reads its own aliased columns, hands the
        // shared iterator to the DAO of the next join, and adds its model to the map that comes
        // back.
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO in the chain already consumed this join from
            // the iterator; on the first call, the alias comes from the next join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Especialidades();
            o.setIdespecialidad(rs.getInt(alias + ".idespecialidad"));
            // index is raised once per column read, so it grows by seven. For example, an incoming
            // 1 reaches the next DAO as 8.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next Join names the DAO class that maps its columns; that DAO is fetched from
            // the injector and continues with the same cursor row.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, and each caller then adds its
                // own model as the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns that differ between the stored row and the
     * new values. For example, if only nombre changes from "A" to "B", the result is the UPDATE
     * ... SET nombre = ? WHERE idespecialidad = ? statement filled with "B" and the id.
     */
    private String getShortUpdate(Especialidades before, Especialidades after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.especialidades SET ";

        if (before.getIdespecialidad() != after.getIdespecialidad()) {
            temp += "idespecialidad = ?, ";
            lista.add(after.getIdespecialidad());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Dates are compared null-aware: the first branch covers a non-null old value that
        // differs, and the second covers a change from null to a value; two nulls count as
        // unchanged.
        if (before.getFechacreacion() != null && !before.getFechacreacion().equals(after.getFechacreacion())) {
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }else if(before.getFechacreacion() != after.getFechacreacion() && (before.getFechacreacion() == null || after.getFechacreacion() == null)){
            temp += "fechacreacion = ?, ";
            lista.add(after.getFechacreacion());
        }

        // nombre is compared by calling equals on the stored value, so that value must not be null
        // here.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // An unchanged prefix means no column differed, and the method returns an empty string;
        // otherwise the trailing ", " is cut off and the id is appended as the last parameter.
        if (!temp.equals("UPDATE seminuevos.especialidades SET ")) {
            temp = temp.substring(0, (temp.length() - 2));
            temp += " WHERE idespecialidad = ?";
            lista.add(after.getIdespecialidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
