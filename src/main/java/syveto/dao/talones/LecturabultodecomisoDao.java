/*
 * Reads and writes rows of the talones.lecturabultodecomiso table over JDBC and maps each row to a
 * Lecturabultodecomiso, with cla_talon and etiqueta together acting as the row key. Each database
 * method opens its own connection from the injected Persistencia for the configured server name
 * and runs one prepared statement. It then closes the statement, result set and connection in a
 * finally block. SQL failures are logged together with the rendered statement and reported as -1
 * or null rather than thrown. The instance keeps the SQL text of its latest call in lastQuery, so
 * concurrent calls on one instance overwrite each other's value. getMapFromRS hands off to other
 * DAOs along a join chain to fill one ModelMap per row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Lecturabultodecomiso;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Generic DAO for the lecturabultodecomiso entity; no connection is held between calls, only the
 * settings needed to open one.
 */
public class LecturabultodecomisoDao implements GenericDao<Lecturabultodecomiso> {

    /**
     * Source of connections; connect is called once per operation with the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the binding named "Server13" and passed to every connect call.
     */
    protected String server;

    /**
     * Rendered SQL of the last statement, set before execution so a failure log shows it; most
     * methods reset it to empty first, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount; criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.lecturabultodecomiso";

    /**
     * Has no WHERE so that findBy can append one built from the criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM talones.lecturabultodecomiso";

    private static final String FIND_BY_ID = "SELECT * FROM talones.lecturabultodecomiso WHERE cla_talon = ? AND etiqueta = ? ";

    /**
     * No column list is given, so the seven placeholders bind in the table's own column order, and
     * create must set them in that same order.
     */
    private static final String INSERT = "INSERT INTO talones.lecturabultodecomiso VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM talones.lecturabultodecomiso WHERE cla_talon = ? AND etiqueta = ? ";

    /**
     * The two key columns come last, in the WHERE, so edit binds them at positions 6 and 7 after
     * the five changed columns.
     */
    private static final String UPDATE = "UPDATE talones.lecturabultodecomiso SET totaletiquetas = ?, escaneado = ?, fecha_escaneo = ?, tieneincidencia = ?, tipoincidencia = ? WHERE cla_talon = ? AND etiqueta = ?";

    /**
     * Built by Guice; the server name is chosen by the named binding rather than by the caller.
     */
    @Inject
    public LecturabultodecomisoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Lecturabultodecomiso entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getCla_talon());
            pp.setInt(i++, entity.getEtiqueta());
            pp.setInt(i++, entity.getTotaletiquetas());
            pp.setInt(i++, entity.getEscaneado());
            // A null date is bound as SQL NULL; otherwise the milliseconds become a Timestamp,
            // which keeps the time of day that a java.sql.Date would drop.
            pp.setTimestamp(i++, entity.getFecha_escaneo() != null ? new java.sql.Timestamp(entity.getFecha_escaneo().getTime()) : null);
            pp.setInt(i++, entity.getTieneincidencia());
            pp.setInt(i++, entity.getTipoincidencia());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, despite the
            // variable name.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Lecturabultodecomiso obj) {
        this.lastQuery = "";
        // Loads the stored row by obj's key on a separate connection; if no row matches or the
        // lookup fails, returns -1 without running the UPDATE.
        Lecturabultodecomiso original = this.find(obj);
        if (original != null) {
            Lecturabultodecomiso entity = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, entity.getTotaletiquetas());
                    pp.setInt(i++, entity.getEscaneado());
                    pp.setTimestamp(i++, entity.getFecha_escaneo() != null ? new java.sql.Timestamp(entity.getFecha_escaneo().getTime()) : null);
                    pp.setInt(i++, entity.getTieneincidencia());
                    pp.setInt(i++, entity.getTipoincidencia());
                    pp.setString(i++, entity.getCla_talon());
                    pp.setInt(i++, entity.getEtiqueta());
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // A JDBC row count is zero or more, so after a successful execute lastQuery is
                    // replaced by the shorter changed-columns form. For example, if only escaneado
                    // went from 0 to 1, it reads as an UPDATE setting escaneado alone; if nothing
                    // changed it becomes empty.
                    if (key >= 0) {
                        this.lastQuery = getShortUpdate(original, entity);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Lecturabultodecomiso entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getCla_talon());
            pp.setInt(i++, entity.getEtiqueta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Lecturabultodecomiso find(Lecturabultodecomiso entity) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, entity.getCla_talon());
            pp.setInt(i++, entity.getEtiqueta());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                entity = getEntityFromRS(rs);
                return entity;
            }
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended exactly as the builder renders it.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from position 1 in list order, which must match the order of the
                    // ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so each row starts again at the first
                // join, whose alias names this table's columns; column numbering starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error, in contrast to the empty list returned when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabultodecomiso> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Lecturabultodecomiso entity = null;
        List<Lecturabultodecomiso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS returns null only for a null ResultSet, so every row read here
                // is added.
                entity = getEntityFromRS(rs);
                if (entity != null) {
                    list.add(entity);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Lecturabultodecomiso> findAll() {
        // A null criteria runs FIND_BY_BASE unchanged, returning the whole table.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row of the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date currentDate = rs.getTimestamp(1);
                return currentDate;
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
    public Lecturabultodecomiso getEntityFromRS(ResultSet rs) throws SQLException {
        Lecturabultodecomiso entity = null;
        if (rs != null) {
            entity = new Lecturabultodecomiso();
            entity.setCla_talon(rs.getString("cla_talon"));
            entity.setEtiqueta(rs.getInt("etiqueta"));
            entity.setTotaletiquetas(rs.getInt("totaletiquetas"));
            entity.setEscaneado(rs.getInt("escaneado"));
            entity.setFecha_escaneo(rs.getTimestamp("fecha_escaneo"));
            entity.setTieneincidencia(rs.getInt("tieneincidencia"));
            entity.setTipoincidencia(rs.getInt("tipoincidencia"));
        } else {
            return null;
        }
        return entity;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Lecturabultodecomiso entity = null;
        // If the ResultSet or the iterator is null, the method returns null, and findBy skips that
        // row.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join nextJoin = join.next();
                alias = nextJoin.getAlias();
            }
            entity = new Lecturabultodecomiso();
            entity.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            entity.setEtiqueta(rs.getInt(alias + ".etiqueta"));
            index++;
            entity.setTotaletiquetas(rs.getInt(alias + ".totaletiquetas"));
            index++;
            entity.setEscaneado(rs.getInt(alias + ".escaneado"));
            index++;
            entity.setFecha_escaneo(rs.getTimestamp(alias + ".fecha_escaneo"));
            index++;
            entity.setTieneincidencia(rs.getInt(alias + ".tieneincidencia"));
            index++;
            entity.setTipoincidencia(rs.getInt(alias + ".tipoincidencia"));
            index++;
            if (join.hasNext()) {
                Join nextJoin = join.next();
                if (nextJoin.getDao() != null) {
                    GenericDao joinDao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
                    modelMap = joinDao.getMapFromRS(rs, index, join, nextJoin);
                } else {
                    // A join without a dao class cannot be followed, so the whole findBy call
                    // fails and is logged.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                modelMap = new ModelMap(new HashMap<>());
            }
            modelMap.addModel(alias, entity);
        }
        return modelMap;
    }

    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate(Lecturabultodecomiso before, Lecturabultodecomiso after) throws SQLException {
        // Holds the new values in the same order as the ? marks being appended to temp.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.lecturabultodecomiso SET ";
        // before comes from the database and after from the caller. Because edit loaded before
        // using after's key, these two key comparisons normally detect no change.
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getEtiqueta() != after.getEtiqueta()) {
            temp += "etiqueta = ?, ";
            lista.add(after.getEtiqueta());
        }
        if (before.getTotaletiquetas() != after.getTotaletiquetas()) {
            temp += "totaletiquetas = ?, ";
            lista.add(after.getTotaletiquetas());
        }
        if (before.getEscaneado() != after.getEscaneado()) {
            temp += "escaneado = ?, ";
            lista.add(after.getEscaneado());
        }
        // Null-aware comparison. If before has a date, equals handles a null after. The else
        // branch covers a null before with a non-null after, while two different but equal dates
        // add nothing. For example, before null and after set includes the column, and both null
        // skips it.
        if (before.getFecha_escaneo() != null && !before.getFecha_escaneo().equals(after.getFecha_escaneo())) {
            temp += "fecha_escaneo = ?, ";
            lista.add(after.getFecha_escaneo());
        } else if (before.getFecha_escaneo() != after.getFecha_escaneo()) {
            if (before.getFecha_escaneo() == null || after.getFecha_escaneo() == null) {
                temp += "fecha_escaneo = ?, ";
                lista.add(after.getFecha_escaneo());
            }
        }
        if (before.getTieneincidencia() != after.getTieneincidencia()) {
            temp += "tieneincidencia = ?, ";
            lista.add(after.getTieneincidencia());
        }
        if (before.getTipoincidencia() != after.getTipoincidencia()) {
            temp += "tipoincidencia = ?, ";
            lista.add(after.getTipoincidencia());
        }
        // At least one column changed: the trailing ", " (two characters) is cut, and the WHERE is
        // rebuilt from after's key values. If nothing changed, the method returns an empty string.
        if (!temp.equals("UPDATE talones.lecturabultodecomiso SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND etiqueta = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getEtiqueta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
