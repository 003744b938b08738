/*
 * Reads and writes rows of the siat.lotes table, each identified by the four key columns idlote,
 * idrefaccion, fecha and hora, and maps them to Lotes objects. Every public method opens its own
 * connection through persistencia for the injected server name, binds parameters by position,
 * stores a readable copy of the SQL in lastQuery, and closes the result set, statement and
 * connection in finally. SQL errors are logged and become -1 or null rather than being thrown.
 * lastQuery is shared instance state that each call overwrites, so getLastQuery reports only the
 * most recent statement. Join queries pass one ResultSet row along a chain of DAOs through
 * getMapFromRS, each adding its own entity to a shared ModelMap.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Lotes;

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

public class LotesDao implements GenericDao<Lotes> {

    /**
     * Source of connections; connect(server) is called once per method call and the connection is
     * closed before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, fixed for the life of the DAO.
     */
    protected String server;
    /**
     * Readable text of the last statement built, cleared at the start of most methods;
     * getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both arguments; the string is taken from the binding named in the annotation.
     */
    @Inject
    public LotesDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    /**
     * INSERT lists no columns, so its eleven placeholders follow the table's own column order, and
     * create must bind values in that same order. The WHERE clause of FIND_BY_ID, DELETE and
     * UPDATE always uses the four key columns in the order idlote, idrefaccion, fecha, hora.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.lotes",
            FIND_BY_BASE = "SELECT * FROM siat.lotes", FIND_BY_ID = "SELECT * FROM siat.lotes WHERE idlote = ? AND idrefaccion = ? AND fecha = ? AND hora = ? ",
            INSERT = "INSERT INTO siat.lotes VALUES (?,?,?,?,?,?,?,?,?,?,?)",
            DELETE = "DELETE FROM siat.lotes WHERE idlote = ? AND idrefaccion = ? AND fecha = ? AND hora = ? ",
            UPDATE = "UPDATE siat.lotes SET idproveedor = ?, idalmacen = ?, cantentrada = ?, cantsalida = ?, precioentrada = ?, idmoneda = ?, esnueva = ? WHERE idlote = ? AND idrefaccion = ? AND fecha = ? AND hora = ?";

    /**
     * Binds all eleven fields and runs INSERT. The returned value is the affected row count from
     * executeUpdate, so a successful insert gives 1, not a generated key; an SQLException gives
     * -1.
     */
    @Override
    public long create(Lotes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdlote());
            pp.setInt(i++, o.getIdrefaccion());
            // fecha and hora are converted to java.sql.Date and java.sql.Time through their epoch
            // milliseconds; a null field is passed on as null.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getCantentrada());
            pp.setDouble(i++, o.getCantsalida());
            pp.setDouble(i++, o.getPrecioentrada());
            pp.setInt(i++, o.getIdmoneda());
            pp.setInt(i++, o.getEsnueva());
            // Built before execution so the catch block can log the statement together with its
            // bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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

    /**
     * Looks up the stored row first and returns -1 without updating when no row matches the key.
     * On success it returns the updated row count and sets lastQuery to a statement listing only
     * the columns that changed.
     */
    @Override
    public int edit(Lotes obj) {
        lastQuery = "";
        // find clears lastQuery and sets it to its SELECT, and it also opens and closes a separate
        // connection of its own.
        Lotes original = find(obj), o;
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Order matches UPDATE: the seven SET columns first, then the four key columns for
                // the WHERE clause.
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdalmacen());
                pp.setDouble(i++, o.getCantentrada());
                pp.setDouble(i++, o.getCantsalida());
                pp.setDouble(i++, o.getPrecioentrada());
                pp.setInt(i++, o.getIdmoneda());
                pp.setInt(i++, o.getEsnueva());
                pp.setInt(i++, o.getIdlote());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Any successful count, 0 included, passes this test. For example, if only
                // cantsalida went from 5.0 to 3.0, lastQuery becomes the UPDATE setting just
                // cantsalida; if no field differs, lastQuery becomes "".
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

    /**
     * Deletes by the four key columns and returns the number of rows removed, which is 0 when
     * nothing matches, or -1 on an SQLException.
     */
    @Override
    public int remove(Lotes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdlote());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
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

    /**
     * Returns only the first matching row. Both "no row" and an SQLException give null, so a
     * caller cannot tell the two apart.
     */
    @Override
    public Lotes find(Lotes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdlote());
            pp.setInt(i++, o.getIdrefaccion());
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned, so the caller's object is not modified; a new Lotes
            // built from the row is returned.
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
     * Runs the join SQL produced by jb, with optional criteria, and maps each row into a ModelMap.
     * A null jb returns an empty list without connecting. On any exception it returns null, which
     * differs from the empty list returned when no rows match.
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
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended to the base SQL as it stands.
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in the order of the values list, starting at position
                    // 1.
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
                // Each row gets a fresh iterator over the join list, with starting index 1 and no
                // current join, so the first join's alias applies to this DAO's columns.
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

    /**
     * Same query-building rules as the join variant, but over FIND_BY_BASE. Each row is mapped
     * with getEntityFromRS; an SQLException returns null instead of a list.
     */
    @Override
    public List<Lotes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Lotes o = null;
        List<Lotes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
     * A null criteria runs the plain SELECT over the whole table.
     */
    @Override
    public List<Lotes> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column of the first row holds the count. The method
     * returns 0 when no row comes back and -1 on an SQLException.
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
            } else {
                if ((cb.getValuesList() != null && !cb.getValuesList().isEmpty())) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts rows of siat.lotes that match the criteria.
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
     * Reads the current timestamp from the database server rather than from the JVM clock. It
     * returns null when there is no row or on an SQLException.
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor currently points at by column label, so the caller must already
     * have called next(). A null ResultSet gives null.
     */
    @Override
    public Lotes getEntityFromRS(ResultSet rs) throws SQLException {
        Lotes o = null;
        if (rs != null) {
            o = new Lotes();
            o.setIdlote(rs.getInt("idlote"));
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setCantentrada(rs.getDouble("cantentrada"));
            o.setCantsalida(rs.getDouble("cantsalida"));
            o.setPrecioentrada(rs.getDouble("precioentrada"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setEsnueva(rs.getInt("esnueva"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Each DAO in a join chain fills one entity from the same row, then hands the row to the next
     * join's DAO, which returns the ModelMap this entity is added to.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Lotes o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual join is the one the previous DAO already took from the iterator;
            // otherwise this DAO takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Lotes();
            // Columns are looked up by the alias-qualified label, such as alias + ".idlote"; index
            // is not used for lookups.
            o.setIdlote(rs.getInt(alias + ".idlote"));
            index++;
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            o.setCantentrada(rs.getDouble(alias + ".cantentrada"));
            index++;
            o.setCantsalida(rs.getDouble(alias + ".cantsalida"));
            index++;
            o.setPrecioentrada(rs.getDouble(alias + ".precioentrada"));
            index++;
            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;
            o.setEsnueva(rs.getInt(alias + ".esnueva"));
            // After eleven increments, a call that starts with index 1 hands 12 to the next DAO.
            index++;
            // The join after this one decides which DAO maps the next part of the row. Its DAO
            // class is looked up through the Guice injector, and a missing class stops the whole
            // mapping with a RuntimeException.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last DAO in the chain creates the map, so models are added from the
                // deepest join back to the first.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE that names only the fields that differ between before and after, with
     * values filled in by DBUtils. It is used only to set lastQuery after edit and is never
     * executed.
     */
    private String getShortUpdate(Lotes before, Lotes after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.lotes SET ";
        // Primitive fields are compared with !=, so a double counts as changed only when the two
        // values are not exactly equal.
        if (before.getIdlote() != after.getIdlote()) {
            temp += "idlote = ?, ";
            lista.add(after.getIdlote());
        }
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        // When before is non-null, equals decides. When before is null, the column is included
        // only if after is non-null: a null before with a set after is included, while null on
        // both sides is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        if (before.getCantentrada() != after.getCantentrada()) {
            temp += "cantentrada = ?, ";
            lista.add(after.getCantentrada());
        }
        if (before.getCantsalida() != after.getCantsalida()) {
            temp += "cantsalida = ?, ";
            lista.add(after.getCantsalida());
        }
        if (before.getPrecioentrada() != after.getPrecioentrada()) {
            temp += "precioentrada = ?, ";
            lista.add(after.getPrecioentrada());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (before.getEsnueva() != after.getEsnueva()) {
            temp += "esnueva = ?, ";
            lista.add(after.getEsnueva());
        }
        // The text still equals the prefix only when no field changed, and in that case "" is
        // returned.
        if (!temp.equals("UPDATE siat.lotes SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            // The key values bound into the WHERE clause come from after, in the same order the
            // UPDATE constant uses.
            temp += " WHERE idlote = ? AND idrefaccion = ? AND fecha = ? AND hora = ?";
            lista.add(after.getIdlote());
            lista.add(after.getIdrefaccion());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
