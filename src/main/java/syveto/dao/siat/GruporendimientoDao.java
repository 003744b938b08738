/*
 * Reads and writes rows of the siat.gruporendimiento table over JDBC, mapping each row to a
 * Gruporendimiento with seven columns. Each method that reaches the database opens its own
 * connection to the injected server through Persistencia, binds parameters in column order,
 * executes, and closes the result set, statement and connection in a finally block. The CRUD, find
 * and count methods store a readable form of their SQL in lastQuery, which is passed to the logger
 * on failure and can be read afterwards through getLastQuery. edit calls find first to load the
 * stored row, then swaps lastQuery for an UPDATE that lists only the changed columns. Joined
 * queries build one ModelMap per row by chaining getMapFromRS across the daos named in a
 * JoinBuilder.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Gruporendimiento;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class GruporendimientoDao implements GenericDao<Gruporendimiento> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset at the start of each CRUD, find and count call and overwritten as that call proceeds,
     * so it reflects only the latest such call on this instance; getCurrentDate leaves it
     * untouched.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.gruporendimiento";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.gruporendimiento";
    private static final String FIND_BY_ID = "SELECT * FROM siat.gruporendimiento WHERE idgruporendimiento = ? ";
    /**
     * The INSERT has no column list, so the seven values fill the table's columns in their defined
     * order, and create binds them in that order: id, nombregrupo, estatus, aplicaposicion,
     * altapor, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO siat.gruporendimiento VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.gruporendimiento WHERE idgruporendimiento = ? ";
    /**
     * The id is the seventh placeholder, which is why edit binds it last.
     */
    private static final String UPDATE = "UPDATE siat.gruporendimiento SET nombregrupo = ?, estatus = ?, aplicaposicion = ?, altapor = ?, fechamod = ?, horamod = ? WHERE idgruporendimiento = ?";

    @Inject
    public GruporendimientoDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Gruporendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgruporendimiento());
            pp.setString(i++, o.getNombregrupo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getAplicaposicion());
            pp.setInt(i++, o.getAltapor());
            // java.util.Date values are converted to java.sql.Date through their epoch
            // milliseconds, and null is passed through as null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // lastQuery is set before execution so that, if executeUpdate fails, the log shows the
            // statement together with its bound values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Gruporendimiento obj) {
        lastQuery = "";
        Gruporendimiento original = find(obj);
        if (original == null) {
            return -1;
        }
        Gruporendimiento o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombregrupo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getAplicaposicion());
            pp.setInt(i++, o.getAltapor());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdgruporendimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // JDBC gives a non-negative count for a completed update, so lastQuery is then
            // replaced by the short form. For example, if only estatus changed from 1 to 2 on id
            // 5, it becomes the UPDATE setting estatus to 2 where idgruporendimiento is 5. If
            // nothing changed, it becomes the empty string.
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
    }

    @Override
    public int remove(Gruporendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgruporendimiento());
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

    @Override
    public Gruporendimiento find(Gruporendimiento o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdgruporendimiento());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position from 1 in list order, so they must follow the
                    // order of the placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the first Join's alias
                // names this dao's columns. Column counting starts at 1.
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
    public List<Gruporendimiento> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Gruporendimiento o = null;
        List<Gruporendimiento> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
    public List<Gruporendimiento> findAll() {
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
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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

    @Override
    public Gruporendimiento getEntityFromRS(ResultSet rs) throws SQLException {
        Gruporendimiento o = null;
        if (rs != null) {
            o = new Gruporendimiento();
            o.setIdgruporendimiento(rs.getInt("idgruporendimiento"));
            o.setNombregrupo(rs.getString("nombregrupo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setAplicaposicion(rs.getInt("aplicaposicion"));
            o.setAltapor(rs.getInt("altapor"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Gruporendimiento o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Gruporendimiento();
            // Columns are read by alias-qualified labels, so the joined SELECT must make them
            // available under alias.column names.
            o.setIdgruporendimiento(rs.getInt(alias + ".idgruporendimiento"));
            // index counts the columns this dao consumes. It starts at 1 from findBy and reaches 8
            // after the seven reads, and that value is handed to the next dao.
            index++;
            o.setNombregrupo(rs.getString(alias + ".nombregrupo"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setAplicaposicion(rs.getInt(alias + ".aplicaposicion"));
            index++;
            o.setAltapor(rs.getInt(alias + ".altapor"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // Delegate the rest of the row to the next joined dao
            if (join.hasNext()) {
                // The next dao builds the ModelMap, or the last dao in the chain creates an empty
                // one. Each dao then adds its own model as the calls unwind, so the map ends up
                // holding one model per alias.
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join with no dao class stops the mapping of this row. findBy catches the
                    // exception, logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The dao is obtained from the Guice injector, so its own injected connection
                // settings apply.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the changed columns
    private String getShortUpdate(Gruporendimiento before, Gruporendimiento after) throws SQLException {
        // Compares the two objects field by field. For each difference it appends "column = ?, "
        // and adds the new value to lista in the same order, so the placeholders and values stay
        // aligned.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.gruporendimiento SET ";
        // When called from edit these ids are equal, because original was loaded by obj's id, so
        // this branch adds nothing there.
        if (before.getIdgruporendimiento() != after.getIdgruporendimiento()) {
            temp += "idgruporendimiento = ?, ";
            lista.add(after.getIdgruporendimiento());
        }
        if (!before.getNombregrupo().equals(after.getNombregrupo())) {
            temp += "nombregrupo = ?, ";
            lista.add(after.getNombregrupo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getAplicaposicion() != after.getAplicaposicion()) {
            temp += "aplicaposicion = ?, ";
            lista.add(after.getAplicaposicion());
        }
        if (before.getAltapor() != after.getAltapor()) {
            temp += "altapor = ?, ";
            lista.add(after.getAltapor());
        }
        // The date counts as changed if before is non-null and differs from after, or if exactly
        // one of the two is null. When both are null, nothing is added.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        // Applies the same null-aware comparison as fechamod, this time for the time column.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Removes the trailing ", " and appends the id condition. For example, if estatus and
        // altapor changed, the values are [estatus, altapor, id]. If no field changed, the empty
        // string is returned instead.
        if (!temp.equals("UPDATE siat.gruporendimiento SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idgruporendimiento = ?";
            lista.add(after.getIdgruporendimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
