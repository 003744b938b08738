/*
 * Reads and writes rows of monitoreo.evidencias_siniestro_unidad through JDBC prepared statements,
 * one connection per call. Each method gets its connection from persistencia for the injected
 * server name and closes the statement, result set and connection in its finally block. Before
 * running, each method except getCurrentDate and getMax stores the statement with its bound values
 * in lastQuery, and that text goes into the log on failure. SQL errors are logged and come back as
 * -1 or null rather than as exceptions. findBy with a JoinBuilder builds one ModelMap per row by
 * chaining getMapFromRS through the DAOs named in each join.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Evidencias_siniestro_unidad;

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

public class Evidencias_siniestro_unidadDao implements GenericDao<Evidencias_siniestro_unidad> {

    /**
     * Source of connections; every method calls connect(server) itself instead of keeping a
     * connection open between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the rendered SQL of the latest call on this instance, so calls on one instance share
     * and overwrite it; getLastQuery reads it after a call returns.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.evidencias_siniestro_unidad";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreo.evidencias_siniestro_unidad";
    private static final String FIND_BY_ID = "SELECT * FROM monitoreo.evidencias_siniestro_unidad WHERE idevidencias_siniestro_unidad = ? ";
    /**
     * Placeholders are positional with no column list, so create must bind all eight values in the
     * table's own column order, id first.
     */
    private static final String INSERT = "INSERT INTO monitoreo.evidencias_siniestro_unidad VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreo.evidencias_siniestro_unidad WHERE idevidencias_siniestro_unidad = ? ";
    /**
     * The id is the eighth placeholder, in the WHERE clause, so edit binds it last after the seven
     * data columns.
     */
    private static final String UPDATE = "UPDATE monitoreo.evidencias_siniestro_unidad SET idsiniestro_unidad = ?, direccion_evidencia = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ?, tipo_evidencia = ? WHERE idevidencias_siniestro_unidad = ?";

    /**
     * Guice supplies both arguments; the string is whatever the injector binds to the name
     * "Server13" and is passed to connect on each call.
     */
    @Inject
    public Evidencias_siniestro_unidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field, including the id, so the caller must already have chosen one (getMax
     * gives the next free value). Returns the affected-row count from executeUpdate, normally 1,
     * not a generated key; -1 after an SQLException.
     */
    @Override
    public long create(Evidencias_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
            pp.setInt(i++, o.getIdsiniestro_unidad());
            pp.setString(i++, o.getDireccion_evidencia());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is turned into a java.sql.Date or Time through its epoch
            // milliseconds; a null field is bound as null instead of causing a
            // NullPointerException.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo_evidencia());
            // Rendered before execution so that, if executeUpdate throws, the log call in the
            // catch block shows the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Loads the current row by id first; when no row is found or the lookup fails, it returns -1
     * without running the UPDATE. It then writes all seven data columns and returns the row count,
     * or -1 on error.
     */
    @Override
    public int edit(Evidencias_siniestro_unidad obj) {
        lastQuery = "";
        // find resets lastQuery and then sets it to the SELECT, so when edit returns early
        // lastQuery still shows that lookup.
        Evidencias_siniestro_unidad original = find(obj);
        if (original != null) {
            Evidencias_siniestro_unidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdsiniestro_unidad());
                pp.setString(i++, o.getDireccion_evidencia());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getTipo_evidencia());
                pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count on success, so after any successful run the
                // full UPDATE text is replaced by the diff from getShortUpdate, which is "" when
                // no column changed.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
        }
        return -1;
    }

    @Override
    public int remove(Evidencias_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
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
    public Evidencias_siniestro_unidad find(Evidencias_siniestro_unidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        } else {
            lastQuery = "";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<ModelMap>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                if (cb == null) {
                    ps = conn.prepareStatement(jb.toString());
                } else {
                    // " WHERE " is put in front only when there are values to bind; otherwise the
                    // criteria text is appended as it is, for clauses that take no parameters.
                    if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                    } else {
                        ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                    }
                }
                int i = 1;
                if (cb != null) {
                    if (cb.getValuesList() != null) {
                        // Values are bound in list order with setObject, so their order must match
                        // the order of the placeholders in getPreparedCriteria().
                        for (Object value : cb.getValuesList()) {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
                    } else {
                        lastQuery = jb.toString() + cb.getPreparedCriteria();
                    }
                } else {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) {
                    // Each row gets a fresh iterator over the join list and starts at index 1, so
                    // the first join's alias decides which columns are read for this table.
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
    }

    @Override
    public List<Evidencias_siniestro_unidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Evidencias_siniestro_unidad o = null;
        List<Evidencias_siniestro_unidad> list = new ArrayList<Evidencias_siniestro_unidad>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
    public List<Evidencias_siniestro_unidad> findAll() {
        // A null builder takes the branch that runs FIND_BY_BASE without a WHERE clause, returning
        // every row.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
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
        // getCount() → getCount(null) → getCount(null, GET_COUNT), which counts the whole table.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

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

    @Override
    public Evidencias_siniestro_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Evidencias_siniestro_unidad o = null;
        if (rs != null) {
            o = new Evidencias_siniestro_unidad();
            o.setIdevidencias_siniestro_unidad(rs.getInt("idevidencias_siniestro_unidad"));
            o.setIdsiniestro_unidad(rs.getInt("idsiniestro_unidad"));
            o.setDireccion_evidencia(rs.getString("direccion_evidencia"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo_evidencia(rs.getInt("tipo_evidencia"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Evidencias_siniestro_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When the previous DAO in the chain passes its join in as actual, that alias is used.
            // Only the first call, where actual is null, takes its alias from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Evidencias_siniestro_unidad();
            // Columns are read by the label alias.column, e.g. with alias "e" it reads
            // "e.idsiniestro_unidad", so the join query must expose its columns under those
            // qualified labels.
            o.setIdevidencias_siniestro_unidad(rs.getInt(alias + ".idevidencias_siniestro_unidad"));
            index++;
            o.setIdsiniestro_unidad(rs.getInt(alias + ".idsiniestro_unidad"));
            index++;
            o.setDireccion_evidencia(rs.getString(alias + ".direccion_evidencia"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipo_evidencia(rs.getInt(alias + ".tipo_evidencia"));
            // index rises by one for each of the eight columns, so a call starting at 1 passes 9
            // to the next DAO; this method reads by label, not by that index.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class cannot be mapped, so building the whole row fails
                    // with an unchecked exception, which the join findBy catches and turns into
                    // null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    // The DAO class named by the join is instantiated through the shared injector,
                    // so each table's DAO maps its own columns.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    private String getShortUpdate(Evidencias_siniestro_unidad before, Evidencias_siniestro_unidad after) throws SQLException {
        // Builds a text for logging only, never executed, that lists just the columns whose values
        // differ between before and after. Numbers are compared with != and the string with a
        // null-safe equals. Example: id 7 with estatus changed from 1 to 2 gives "UPDATE
        // monitoreo.evidencias_siniestro_unidad SET estatus = ? WHERE
        // idevidencias_siniestro_unidad = ?", rendered with 2 and 7.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.evidencias_siniestro_unidad SET ";
        if (before.getIdevidencias_siniestro_unidad() != after.getIdevidencias_siniestro_unidad()) {
            temp = temp + "idevidencias_siniestro_unidad = ?, ";
            lista.add(after.getIdevidencias_siniestro_unidad());
        }
        if (before.getIdsiniestro_unidad() != after.getIdsiniestro_unidad()) {
            temp = temp + "idsiniestro_unidad = ?, ";
            lista.add(after.getIdsiniestro_unidad());
        }
        if (before.getDireccion_evidencia() == null ? after.getDireccion_evidencia() != null
                : !before.getDireccion_evidencia().equals(after.getDireccion_evidencia())) {
            temp = temp + "direccion_evidencia = ?, ";
            lista.add(after.getDireccion_evidencia());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers an old null becoming non-null. Two nulls match neither branch.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipo_evidencia() != after.getTipo_evidencia()) {
            temp = temp + "tipo_evidencia = ?, ";
            lista.add(after.getTipo_evidencia());
        }
        // If the text still equals the prefix, no column differed and "" is returned.
        if (!temp.equals("UPDATE monitoreo.evidencias_siniestro_unidad SET ")) {
            // Removes the trailing ", " left by the last column appended, two characters, before
            // the WHERE clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idevidencias_siniestro_unidad = ?";
            lista.add(after.getIdevidencias_siniestro_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }

    }
    
    // ************************************METODOS ADICIONALES************************************************
    public int getMax() {
        // Returns the highest id plus one, so the result is 1 when the table is empty because the
        // null max is read as 0. Any exception gives 0. lastQuery is not changed here.
        int idregistro = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("select if(max(idevidencias_siniestro_unidad) is null, 0, max(idevidencias_siniestro_unidad)) idregistro from monitoreo.evidencias_siniestro_unidad");
            rs = ps.executeQuery();
            while (rs.next()) {
                // The aggregate yields a single row, so the loop runs once and stores max + 1,
                // e.g. a max of 41 gives 42.
                idregistro = rs.getInt("idregistro") + 1;
            }
        } catch (Exception e) {
            idregistro = 0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idregistro;
    }
}
