/*
 * Reads and writes rows of siat.taller over JDBC for Taller objects. Each public method opens a
 * connection for the injected server, binds parameters, stores a readable form of the SQL in
 * lastQuery, runs the statement and closes the result set, statement and connection in finally. An
 * SQLException is logged together with lastQuery, and the method then returns -1 or null instead
 * of throwing. edit calls find before updating and afterwards replaces lastQuery with a shorter
 * update that lists only the changed columns. The join form of findBy passes a shared Join
 * iterator through getMapFromRS, which can hand each row on to other DAOs resolved through
 * InjectorContainer.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Taller;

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
 * Resposabilidad: implementación de unidad de acceso a datos para objetos de
 * tipo Taller. El código SQL está centralizado en este archivo.
 *
 */
public class TallerDao implements GenericDao<Taller> {

    //objeto de conexión
    protected Persistencia persistencia;
    //servidor
    protected String server;
    //la última query construida en este Dao se guarda en esta variable para
    //mantener su estado y después ser obtenida por la clase que lo requiera
    protected String lastQuery = "";
    //query de select para el contador con parametros
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.taller";
    //consultas en raiz
    private static final String FIND_BY_BASE = "SELECT * FROM siat.taller";
    //query de select por id 
    private static final String FIND_BY_ID = "SELECT * FROM siat.taller WHERE idtaller = ? ";
    //query de insert
    private static final String INSERT = "INSERT INTO siat.taller VALUES (?,?,?,?,?,?)";
    //query de delete
    private static final String DELETE = "DELETE FROM siat.taller WHERE idtaller = ? ";
    //query de update
    private static final String UPDATE = "UPDATE siat.taller SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idtaller = ?";

    /**
     * Constructor con parámetros
     * @param persistencia
     * @param server
     */
    @Inject
    public TallerDao(Persistencia persistencia, @Named("Server205") String server) {
        // The connection source and server name are kept here, and every method calls
        // persistencia.connect(server) again rather than holding one connection open.
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns whatever the most recent call on this instance stored: an empty string if that call
     * failed before building its SQL or if edit found no changed column. getCurrentDate leaves the
     * value from the previous call in place.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Taller o) {
        // Clearing first means a failure in connect or prepare cannot leave the previous call's
        // query behind for getLastQuery.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // INSERT has no column list, so the six values below are bound by position and must
            // follow the table's column order.
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtaller());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // The date and time are copied into java.sql types through their millisecond value; a
            // null field is bound as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            // lastQuery is built before execution so that a failing executeUpdate is logged with
            // the full statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            //comando de insert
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

    @Override
    public int edit(Taller obj) {
        lastQuery = "";
        // Loads the stored row by idtaller using its own connection, which is closed before the
        // update opens a second one. If there is no row, or the lookup fails, nothing is updated
        // and -1 is returned.
        Taller original = find(obj);
        if (original != null) {
            Taller o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                // idtaller is bound last because it fills the WHERE placeholder that follows the
                // five SET values.
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdtaller());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A normal executeUpdate return is never negative, so on success lastQuery always
                // becomes the changed-columns form. For example, if only nombre changed it reads
                // SET nombre = ... WHERE idtaller = ..., and if nothing changed it is empty.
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
    public int remove(Taller o) {
        // Only idtaller identifies the row; the other fields of the argument are ignored. The
        // result is 0 when no row matched, the deleted count otherwise, and -1 on an SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtaller());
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
    public Taller find(Taller o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtaller());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Returns a new Taller built from the first row rather than the argument. The result
            // is null when no row matches or the query fails.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder an empty list is returned before lastQuery is reset. Otherwise
        // jb.toString() supplies the base SELECT, joins included.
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
                // WHERE is inserted only when the criteria carry values. Otherwise
                // getPreparedCriteria is appended straight after the base query with no separator
                // added.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, one per placeholder, starting
                    // at 1.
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
                // Each row gets a fresh iterator over the join list with no current Join, so the
                // first join's alias applies to this DAO's columns. Rows that map to null are
                // skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Taller> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Taller o = null;
        List<Taller> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
    public List<Taller> findAll() {
        // Null criteria make findBy run the bare base select, so every row of the table is
        // returned.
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
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Pairs the criteria with the COUNT(*) base query for this table.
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
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    @Override
    public Taller getEntityFromRS(ResultSet rs) throws SQLException {
        Taller o;
        if (rs != null) {
            o = new Taller();
            o.setIdtaller(rs.getInt("idtaller"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Taller o = null;
        if (rs != null && join != null) {
            String alias = null;
            // An explicit Join from the caller wins. Otherwise the alias is taken by consuming the
            // next element of the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Taller();
            o.setIdtaller(rs.getInt(alias + ".idtaller"));
            // Columns are read by alias-qualified label, so index does not position these reads.
            // It is advanced six times only to tell the next DAO how many columns came before it.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named by the Join is resolved through the injector and given the
                // same ResultSet, the advanced index and the same iterator, so the chain continues
                // where this DAO stopped.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            return mc;
        }
        return null;
    }

    /**
     * Builds only a logging string and never executes it. It lists the columns whose values differ
     * between the stored row and the new object, using != on the int fields. Because edit finds
     * the original by the same idtaller, the idtaller branch adds nothing when called from there.
     */
    private String getShortUpdate(Taller before, Taller after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.taller SET ";
        if (before.getIdtaller() != (after.getIdtaller())) {
            temp += "idtaller = ?, ";
            lista.add(after.getIdtaller());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != (after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != (after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first test covers a stored date that differs from the new one, including a new null.
        // The else branch catches a stored null replaced by a value. Both null gives equal
        // references and is skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        // Uses the same two-step null handling as fecha, applied to the time column.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // When no column differs the result is empty. Otherwise the trailing comma and space are
        // trimmed and the WHERE id is appended. For example, estatus changing from 1 to 2 yields
        // SET estatus = ? WHERE idtaller = ? with values [2, id].
        if (!temp.equals("UPDATE siat.taller SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtaller = ?";
            lista.add(after.getIdtaller());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
