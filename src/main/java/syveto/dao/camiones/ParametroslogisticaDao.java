/*
 * Reads and writes rows of the camiones.parametroslogistica table over JDBC, mapping each row to a
 * Parametroslogistica with seven columns. Each operation gets its own connection from the injected
 * Persistencia for the configured server, binds parameters through PreparedParams, and closes the
 * result set, statement and connection in a finally block. SQL failures are logged with the
 * rendered query and returned as -1 or null instead of being thrown. The lastQuery field is shared
 * by every call on the instance and holds the rendered SQL of the latest operation. edit reads the
 * stored row through find before updating, and getMapFromRS chains through other DAOs to build one
 * ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Parametroslogistica;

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

public class ParametroslogisticaDao implements GenericDao<Parametroslogistica> {

    /**
     * Supplies a new connection on every call, and each method closes that connection before it
     * returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to connect on every call, injected under the Guice name shown on the
     * constructor.
     */
    protected String server;
    /**
     * SQL text of the latest call, with parameter values rendered in by DBUtils. The CRUD, find
     * and count methods reset it to "" first, while getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    @Inject
    public ParametroslogisticaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Meaningful only right after a call on this instance. After a successful edit it holds the
     * short update built by getShortUpdate, not the full UPDATE.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.parametroslogistica";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.parametroslogistica";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.parametroslogistica WHERE idparametro = ? ";
    /**
     * Uses positional VALUES, so the table's column order must match the bind order in create:
     * idparametro, nombre, valor, descripcion, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO camiones.parametroslogistica VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.parametroslogistica WHERE idparametro = ? ";
    /**
     * Has six SET placeholders and then the key as placeholder 7, and edit binds them in that same
     * order.
     */
    private static final String UPDATE = "UPDATE camiones.parametroslogistica SET nombre = ?, valor = ?, descripcion = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idparametro = ?";

    @Override
    public long create(Parametroslogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is taken before the try, so the finally block only closes resources
        // obtained after this point.
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // i is post-incremented on each bind, so positions 1 to 7 follow the line order, and
            // adding a bind in the middle shifts every later position.
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getValor());
            pp.setString(i++, o.getDescripcion());
            // Converts java.util.Date to java.sql.Date through its milliseconds, and passes a null
            // date on to PreparedParams as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution, so the SEVERE log on failure shows the values that were
            // attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //Execute Update
            long key = ps.executeUpdate();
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

    @Override
    public int edit(Parametroslogistica obj) {
        lastQuery = "";
        // find opens and closes its own connection, so the read and the update are separate
        // statements with no shared transaction. A missing row and a lookup error both yield null,
        // and edit then returns -1 without writing.
        Parametroslogistica original = find(obj);
        if (original != null) {
            Parametroslogistica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getValor());
                pp.setString(i++, o.getDescripcion());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                /*------------------ Where ------------------------*/
                pp.setInt(i++, o.getIdparametro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any completed update passes this check, even one that matches 0 rows. lastQuery
                // then shows only the changed columns: if only valor changed from "5" to "8", it
                // lists just valor = ? with the key, and if nothing changed it becomes "".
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
            // Returns the same -1 as an SQL failure, so callers cannot tell a missing row from an
            // error.
            return -1;
        }

    }

    @Override
    public int remove(Parametroslogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, which is 0 when no row has this idparametro.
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

    @Override
    public Parametroslogistica find(Parametroslogistica o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idparametro is read from the argument, and every other field of o is ignored.
            pp.setInt(i++, o.getIdparametro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // Maps only the first matching row into a new object, which replaces the reference
                // to the argument.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without touching the database, unlike a null
        // criteria, which runs the bare join.
        if (jb == null) {
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // With no criteria the join text runs as is. With values, " WHERE " joins the
            // criteria, and otherwise the criteria text is appended directly with no WHERE.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order to placeholders 1 to n, so their count must equal
                    // the number of ? in getPreparedCriteria.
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
            // Each row starts mapping at index 1 with a fresh iterator, because getMapFromRS
            // consumes the iterator as it walks the join chain.
            rs = ps.executeQuery();
            while (rs.next()) {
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

    @Override
    public List<Parametroslogistica> findBy(CriteriaBuilder cb
    ) {
        lastQuery = "";
        Parametroslogistica o = null;
        List<Parametroslogistica> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
                // getEntityFromRS reads the columns by unqualified name, so the SELECT * base
                // query supplies all seven of them.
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

    @Override
    public List<Parametroslogistica> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter and returns every row, or null on an
        // SQL error.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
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
                // Only the first column of the first row is read, which is the COUNT(*) value.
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

    @Override
    public int getCount(CriteriaBuilder cb
    ) {
        // Counts over the fixed table query, and a null cb counts every row.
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
        Connection conn = this.persistencia.connect(server);
        try {
            // Asks the database for its clock, so timestamps come from the server rather than the
            // JVM.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            //Obtenemos la fecha del servidor
            if (rs.next()) {
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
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

    @Override
    public Parametroslogistica getEntityFromRS(ResultSet rs) throws SQLException {
        Parametroslogistica o = null;
        if (rs != null) {
            o = new Parametroslogistica();
            o.setIdparametro(rs.getInt("idparametro"));
            o.setNombre(rs.getString("nombre"));
            o.setValor(rs.getString("valor"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Parametroslogistica o = null;
        if (rs != null) {
            if (join != null) {
                String alias = null;
                // A caller further along the chain passes the Join it just consumed, so this DAO
                // uses that alias instead of taking another one from the iterator.
                if (actual != null) {
                    alias = actual.getAlias();
                } else {
                    if (join.hasNext()) {
                        Join j = join.next(); // Se leen datos para el objeto principal 
                        alias = j.getAlias();
                    }
                }
                o = new Parametroslogistica();

                // The labels take the form alias.column, so the joined SELECT must expose its
                // columns under those labels.
                o.setIdparametro(rs.getInt(alias + ".idparametro"));
                index++;
                o.setNombre(rs.getString(alias + ".nombre"));
                index++;
                o.setValor(rs.getString(alias + ".valor"));
                index++;
                o.setDescripcion(rs.getString(alias + ".descripcion"));
                index++;
                o.setFechamod(rs.getDate(alias + ".fechamod"));
                index++;
                o.setHoramod(rs.getTime(alias + ".horamod"));
                index++;
                o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
                // After seven increments, index points at the next entity's first column and is
                // handed on to the next DAO.
                index++;

                if (join.hasNext()) {
                    Join j = join.next();
                    // A Join without a DAO class aborts the whole row. findBy with a JoinBuilder
                    // catches the error and returns null.
                    if (j.getDao() == null) {
                        throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                    } else {
                        // The injector builds the DAO class named by the join, and that DAO reads
                        // its own alias's columns and continues the chain recursively.
                        GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }
                } else {
                    // The last entity in the chain creates the map, and every earlier DAO adds its
                    // model after its recursive call returns.
                    mc = new ModelMap(new HashMap<>());
                }
                mc.addModel(alias, o);
                return mc;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Builds an UPDATE for the lastQuery log only, never executed, listing just the columns whose
     * values differ between the stored row and the edited object. For example, nombre "A" to "B"
     * and idpersonal 4 to 7 gives "SET nombre = ?, idpersonal = ? WHERE idparametro = ?" with
     * values B, 7 and the key.
     */
    private String getShortUpdate(Parametroslogistica before, Parametroslogistica after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.parametroslogistica SET ";
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (!before.getValor().equals(after.getValor())) {
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        // When the stored date is set, equals compares it with the new value and treats a null new
        // value as a change. Otherwise the else branch lists the column only if exactly one side
        // is null, so two nulls count as unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Uses the same null handling as fechamod, applied to the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        /*------------- Valores Llave -------------------------*/
        if (!temp.equals("UPDATE camiones.parametroslogistica SET ")) {
            // Strips the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idparametro = ?";
            lista.add(after.getIdparametro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
