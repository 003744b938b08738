/*
 * Reads and writes rows of the talones.ruta table over plain JDBC and maps them to and from Ruta
 * objects. Each public database method opens its own connection through persistencia using the
 * injected server name, binds parameters positionally, stores a rendered copy of the SQL in
 * lastQuery, executes, and closes everything in a finally block. SQL errors are logged together
 * with lastQuery and turned into -1 or null instead of being thrown. The join query hands each
 * result row down a chain of getMapFromRS calls, one DAO per join, which collects every model into
 * a single ModelMap keyed by alias. edit calls find first and, on success, rewrites lastQuery to
 * list only the columns that changed.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Ruta;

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

public class RutaDao implements GenericDao<Ruta> {

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call; the constructor receives it from the
     * binding named Server23.
     */
    protected String server;
    /**
     * Shared by every method on this instance, so each call overwrites it; after a call it holds
     * the SQL text with values filled in, which is also what the error log receives.
     */
    protected String lastQuery = "";
    /**
     * Default count statement used by getCount(cb) and getCount(); criteria from a CriteriaBuilder
     * are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.ruta";
    /**
     * Base select that findBy(cb) extends with either a WHERE clause or raw criteria text.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.ruta";
    private static final String FIND_BY_ID = "SELECT * FROM talones.ruta WHERE idruta = ? ";
    /**
     * Has no column list, so the nine placeholders follow the table's column order; create binds
     * them as idruta, nombre, idoficinaorigen, idoficinadestino, estatus, idtiporuta, idpersonal,
     * fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.ruta VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.ruta WHERE idruta = ? ";
    /**
     * idruta is the ninth and last placeholder, so edit binds it after the eight SET values.
     */
    private static final String UPDATE = "UPDATE talones.ruta SET nombre = ?, idoficinaorigen = ?, idoficinadestino = ?, estatus = ?, idtiporuta = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idruta = ?";

    @Inject
    public RutaDao(final Persistencia persistencia, @Named("Server23") final String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count from executeUpdate (not a generated key), so a normal insert yields 1,
     * while any SQLException yields -1.
     */
    @Override
    public long create(Ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdruta());
            pp.setString(i++, o.getNombre());
            pp.setString(i++, o.getIdoficinaorigen());
            pp.setString(i++, o.getIdoficinadestino());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdtiporuta());
            pp.setInt(i++, o.getIdpersonal());
            // fechamod and horamod are rebuilt as java.sql.Date and java.sql.Time from their epoch
            // milliseconds; a null value is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that a failed insert is logged with the values it tried
            // to write.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            final long key = ps.executeUpdate();
            return key;
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up the stored row first; when no row has this idruta, or the lookup fails, it returns
     * -1 and runs no UPDATE.
     */
    @Override
    public int edit(Ruta obj) {
        lastQuery = "";
        Ruta o;
        // find opens and closes its own connection and resets lastQuery, so the lookup and the
        // update run on two separate connections one after the other.
        final Ruta original = this.find(obj);

        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            final Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getIdoficinaorigen());
                pp.setString(i++, o.getIdoficinadestino());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdtiporuta());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdruta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                final int key = ps.executeUpdate();
                // executeUpdate reports a non-negative row count whenever it returns normally, so
                // lastQuery is replaced by the changed-columns form; it becomes "" when nothing
                // differs from the stored row.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }

                // 0 means the row vanished between the lookup and the update; 1 means it was
                // rewritten.
                return key;
            } catch (final SQLException ex) {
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
     * Only getIdruta() of the argument is used; returns the number of rows deleted, 0 when the id
     * does not exist, -1 on SQLException.
     */
    @Override
    public int remove(Ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            final int key = ps.executeUpdate();
            return key;
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only getIdruta() of the argument is read; the result is a new Ruta built from the first
     * matching row, or null both when no row matches and when the query fails.
     */
    @Override
    public Ruta find(Ruta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdruta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SQL produced by jb.toString() and turns each row into a ModelMap holding one model
     * per join alias; a null jb gives an empty list, while any exception gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        final List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values; otherwise the
            // criteria text is appended as-is. For example, values [5] with criteria "r.idruta =
            // ?" give "<join sql> WHERE r.idruta = ?".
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
                    // Values are bound in list order, so the list must match the order of the ?
                    // marks in getPreparedCriteria().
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
                // A fresh iterator is taken for each row and the index starts at 1, so the first
                // Join in the list always supplies the alias for this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (final Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same criteria handling as the join version, but on the single table, mapped with unqualified
     * column names through getEntityFromRS; null is returned only on SQLException.
     */
    @Override
    public List<Ruta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Ruta o;
        final List<Ruta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

            return list;
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Ruta> findAll() {
        // Null criteria select the whole table with no WHERE clause.
        return this.findBy(null);
    }

    /**
     * The caller supplies the counting statement, and criteria are appended by the same rule as
     * findBy; the first column of the first row is returned, 0 if there is no row and -1 on
     * SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, final String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;

        final Connection conn = persistencia.connect(server);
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
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    /**
     * Reads the clock of the database server rather than the JVM; the Timestamp is returned as a
     * java.util.Date, and lastQuery is left untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;

        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (final SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads whatever row the cursor is on, so the caller must already have called next(); per
     * JDBC, SQL NULL in the int columns comes back as 0.
     */
    @Override
    public Ruta getEntityFromRS(ResultSet rs) throws SQLException {
        Ruta o;
        if (rs != null) {
            o = new Ruta();
            o.setIdruta(rs.getInt("idruta"));
            o.setNombre(rs.getString("nombre"));
            o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
            o.setIdoficinadestino(rs.getString("idoficinadestino"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdtiporuta(rs.getInt("idtiporuta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * One link in a join chain: it reads this table's columns qualified by its alias, then lets
     * the next DAO in the iterator fill the rest of the row, and finally adds its own Ruta to the
     * map that chain returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, final Iterator<Join> join, final Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Ruta o;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO called in, actual carries this table's Join; when this is the head
            // of the chain, the alias comes from the first Join in the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Ruta();
            // Columns are looked up by "alias.column" labels, so the JoinBuilder SQL must expose
            // them under those labels; index is only counted, not used for reading.
            o.setIdruta(rs.getInt(alias + "." + "idruta"));
            index++;
            o.setNombre(rs.getString(alias + "." + "nombre"));
            index++;
            o.setIdoficinaorigen(rs.getString(alias + "." + "idoficinaorigen"));
            index++;
            o.setIdoficinadestino(rs.getString(alias + "." + "idoficinadestino"));
            index++;
            o.setEstatus(rs.getInt(alias + "." + "estatus"));
            index++;
            o.setIdtiporuta(rs.getInt(alias + "." + "idtiporuta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + "." + "fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + "." + "horamod"));
            // After the nine columns, index has grown by 9, so a chain started at 1 passes 10 to
            // the next DAO.
            index++;

            // The same iterator is shared down the chain, so each DAO consumes exactly one Join
            // and the joins are visited in list order.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This unchecked exception escapes getMapFromRS; inside findBy(cb, jb) it is
                    // caught by the catch of Exception, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is instantiated through the Guice injector, so
                // it must be resolvable there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and every DAO above it adds its model
                // on the way back up.
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ, using the new
     * values; for example, if only estatus changes from 1 to 2 on idruta 7, it renders "UPDATE
     * talones.ruta SET estatus = ? WHERE idruta = ?" with [2, 7].
     */
    private String getShortUpdate(Ruta before, Ruta after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.ruta SET ";

        // When called from edit the two ids always match, because the original row was fetched by
        // after's idruta, so this column never appears on that path.
        if (before.getIdruta() != after.getIdruta()) {
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }

        // The string fields are compared by calling equals on the stored value, so
        // before.getNombre(), getIdoficinaorigen() and getIdoficinadestino() must be non-null;
        // otherwise a NullPointerException leaves edit, which catches only SQLException.
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }

        if (!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())) {
            temp += "idoficinaorigen = ?, ";
            lista.add(after.getIdoficinaorigen());
        }

        if (!before.getIdoficinadestino().equals(after.getIdoficinadestino())) {
            temp += "idoficinadestino = ?, ";
            lista.add(after.getIdoficinadestino());
        }

        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        if (before.getIdtiporuta() != after.getIdtiporuta()) {
            temp += "idtiporuta = ?, ";
            lista.add(after.getIdtiporuta());
        }

        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // The first branch covers a non-null stored date that differs; the second covers a stored
        // null that became a value. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }

        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Text still equal to the prefix means no column changed, and "" is returned; otherwise
        // the trailing ", " (two characters) is cut off before the WHERE clause is appended.
        if (!temp.equals("UPDATE talones.ruta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idruta = ?";
            lista.add(after.getIdruta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
