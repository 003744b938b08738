/*
 * Reads and writes rows of the estibadores.puestosestibadores table and maps each row to a
 * Puestosestibadores with six columns. Each database operation opens its own connection from
 * Persistencia for the injected server name, binds values positionally, and stores a readable
 * rendering of the SQL in lastQuery. Statement, result set and connection are closed in finally.
 * SQL failures are logged through LoggerUtils and returned as -1 or null rather than thrown.
 * Joined reads chain getMapFromRS through other DAOs resolved from the injector, each taking one
 * Join from a shared iterator. Most operations overwrite lastQuery, so one instance shared across
 * threads can record another call's query.
 */
package syveto.dao.estibadores;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.estibadores.Puestosestibadores;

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

public class PuestosestibadoresDao implements GenericDao<Puestosestibadores> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the latest operation with its parameter values filled in, for logs and
     * for getLastQuery. Most operations reset it to empty first, so a failure before rendering
     * leaves it empty instead of stale.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM estibadores.puestosestibadores";
    private static final String FIND_BY_BASE = "SELECT * FROM estibadores.puestosestibadores";
    private static final String FIND_BY_ID = "SELECT * FROM estibadores.puestosestibadores WHERE idpuestoestibador = ? ";
    /**
     * No column list is given, so the six placeholders follow the table's own column order, and
     * create must bind values in that same order.
     */
    private static final String INSERT = "INSERT INTO estibadores.puestosestibadores VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM estibadores.puestosestibadores WHERE idpuestoestibador = ? ";
    /**
     * idpuestoestibador is the sixth and last placeholder, so edit binds it after the five SET
     * values.
     */
    private static final String UPDATE = "UPDATE estibadores.puestosestibadores SET idpuesto = ?, estatus = ?, fecha = ?, hora = ?, idpersonal = ? WHERE idpuestoestibador = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which is
     * passed to connect() on every call.
     */
    @Inject
    public PuestosestibadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (normally 1), not a generated key, or -1
     * when an SQLException occurs.
     */
    @Override
    public long create(Puestosestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuestoestibador());
            pp.setInt(i++, o.getIdpuesto());
            pp.setInt(i++, o.getEstatus());
            // The date and time are rebuilt from epoch milliseconds as java.sql.Date and
            // java.sql.Time; a null value is bound as null.
            pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            // The query is rendered before execution so the log written on failure shows the
            // statement that was attempted.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    /**
     * Loads the stored row first through find, which opens and closes its own connection and
     * resets lastQuery. If no row matches, or find fails, it returns -1 without issuing the
     * UPDATE. Otherwise every column is written from obj, and the result is the affected-row
     * count.
     */
    @Override
    public int edit(Puestosestibadores obj) {
        lastQuery = "";
        Puestosestibadores original = find(obj);
        if (original != null) {
            Puestosestibadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getIdpuesto());
                    pp.setInt(i++, o.getEstatus());
                    pp.setDate(i++, (o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null));
                    pp.setTime(i++, (o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null));
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setInt(i++, o.getIdpuestoestibador());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    // The count can be 0 if the row was deleted between the find and this update.
                    int key = ps.executeUpdate();
                    if (key >= 0) {
                        // On success, lastQuery is replaced by a statement listing only the
                        // columns that differ. If nothing changed, it becomes an empty string.
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Only idpuestoestibador is used, and the other fields of o are ignored. Returns the number of
     * rows deleted (0 when none match) or -1 on an SQLException.
     */
    @Override
    public int remove(Puestosestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuestoestibador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Puestosestibadores find(Puestosestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpuestoestibador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * A null JoinBuilder returns an empty list before any connection is opened or lastQuery is
     * reset.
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
            // With criteria values, " WHERE " is inserted before the criteria text. Without
            // values, the criteria is appended directly, so any keyword or spacing it needs must
            // come from the criteria itself.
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
                    // Values bind in list order, starting at 1, and must match the placeholders in
                    // getPreparedCriteria.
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
                // Each row gets a fresh iterator from getJoinList and a null current join. The
                // first Join therefore supplies this DAO's alias, and the start index is 1.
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
    public List<Puestosestibadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Puestosestibadores o = null;
        List<Puestosestibadores> list = new ArrayList<>();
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

    @Override
    public List<Puestosestibadores> findAll() {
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
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Applies the criteria to the built-in COUNT(*) over this table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server, not the JVM clock, and returns the
     * java.sql.Timestamp as a java.util.Date. It leaves lastQuery untouched and logs the literal
     * SQL on failure.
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
            }
            return null;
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
    public Puestosestibadores getEntityFromRS(ResultSet rs) throws SQLException {
        Puestosestibadores o = null;
        if (rs != null) {
            o = new Puestosestibadores();
            o.setIdpuestoestibador(rs.getInt("idpuestoestibador"));
            o.setIdpuesto(rs.getInt("idpuesto"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Puestosestibadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this Join from the iterator. On
            // the first call the alias is taken here instead. If both are absent, alias stays null
            // and lookups use labels starting with null.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Puestosestibadores();
            o.setIdpuestoestibador(rs.getInt(alias + ".idpuestoestibador"));
            // index advances once per column read (six in all) and is passed to the next DAO, even
            // though the reads here go by label, not by position.
            index++;
            o.setIdpuesto(rs.getInt(alias + ".idpuesto"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class is resolved through the injector, so it must be bound there
                // and implement GenericDao.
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
     * Builds an UPDATE naming only the columns whose values differ, taking each new value from
     * after. The result is rendered to text for lastQuery and is never executed.
     */
    private String getShortUpdate(Puestosestibadores before, Puestosestibadores after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE estibadores.puestosestibadores SET ";
        // In edit, before was loaded by after's id, so this branch does not add idpuestoestibador
        // there.
        if (before.getIdpuestoestibador() != after.getIdpuestoestibador()) {
            temp += "idpuestoestibador = ?, ";
            lista.add(after.getIdpuestoestibador());
        }
        if (before.getIdpuesto() != after.getIdpuesto()) {
            temp += "idpuesto = ?, ";
            lista.add(after.getIdpuesto());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The else branch fires only when before is null and after is not. When both are
        // null, nothing is added.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Uses the same null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Still matching the bare prefix means no column differed, so an empty string is returned.
        if (!temp.equals("UPDATE estibadores.puestosestibadores SET ")) {
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpuestoestibador = ?";
            // The id goes last to match the final placeholder. For example, if only estatus
            // changed, the list holds the new estatus and then the id.
            lista.add(after.getIdpuestoestibador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
