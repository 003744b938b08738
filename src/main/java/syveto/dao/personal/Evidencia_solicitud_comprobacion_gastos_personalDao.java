/*
 * Reads and writes rows of the personal.evidencia_solicitud_comprobacion_gastos_personal table
 * over JDBC and maps each row to an Evidencia_solicitud_comprobacion_gastos_personal object. Every
 * database method opens its own connection from Persistencia for the injected server name and
 * closes the statement, result set and connection in its finally block. The lastQuery field is the
 * only shared state: each operation records there the SQL it runs so that failures can be logged
 * with it. Joined queries are mapped by getMapFromRS, which hands the same result set along a
 * chain of DAOs listed in a JoinBuilder.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Evidencia_solicitud_comprobacion_gastos_personal;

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

public class Evidencia_solicitud_comprobacion_gastos_personalDao implements GenericDao<Evidencia_solicitud_comprobacion_gastos_personal>{
    
    /**
     * Supplies a new connection on each connect(server) call; no connection is kept between method
     * calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the most recent operation, reset to "" at the start of most methods and used as
     * the message when an SQLException is logged. Every call overwrites it, so getLastQuery must
     * be read right after the call of interest. getCurrentDate and getMax leave it untouched.
     */
    protected String lastQuery = "";

    @Inject
    public Evidencia_solicitud_comprobacion_gastos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.evidencia_solicitud_comprobacion_gastos_personal";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.evidencia_solicitud_comprobacion_gastos_personal";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idevidencia_solicitud_comprobacion = ? ";
    /**
     * Positional insert with no column list, so the six bound values must follow the table's
     * column order: id, idevidencias_siniestro_unidad, idsolicitud_comprobacion, idpersonalmod,
     * fechahoramod, estatus.
     */
    private static final String INSERT = "INSERT INTO personal.evidencia_solicitud_comprobacion_gastos_personal VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.evidencia_solicitud_comprobacion_gastos_personal WHERE idevidencia_solicitud_comprobacion = ? ";
    /**
     * The primary key is bound last, as the WHERE value, after the five SET values.
     */
    private static final String UPDATE = "UPDATE personal.evidencia_solicitud_comprobacion_gastos_personal SET idevidencias_siniestro_unidad = ?, "
        + "idsolicitud_comprobacion = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idevidencia_solicitud_comprobacion = ?";
    
    @Override
    public long create(Evidencia_solicitud_comprobacion_gastos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencia_solicitud_comprobacion());
            pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
            pp.setInt(i++, o.getIdsolicitud_comprobacion());
            pp.setInt(i++, o.getIdpersonalmod());
            // A null date is bound as SQL NULL; otherwise the java.util.Date is converted to a
            // Timestamp so that the time of day is kept.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // Recorded before execution so that the log carries the statement even when
            // executeUpdate throws.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Evidencia_solicitud_comprobacion_gastos_personal obj) {
        lastQuery = "";
        // The copy of the row before the change is kept so that getShortUpdate can later list only
        // the columns that differ.
        Evidencia_solicitud_comprobacion_gastos_personal original = find(obj);
        if (original != null) {
            Evidencia_solicitud_comprobacion_gastos_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdevidencias_siniestro_unidad());
                pp.setInt(i++, o.getIdsolicitud_comprobacion());
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdevidencia_solicitud_comprobacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative value, so lastQuery is always replaced
                // here by the short form. When nothing changed, that form is "", so lastQuery ends
                // up empty even though the full update ran.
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
        return -1;
    }

    @Override
    public int remove(Evidencia_solicitud_comprobacion_gastos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencia_solicitud_comprobacion());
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
    public Evidencia_solicitud_comprobacion_gastos_personal find(Evidencia_solicitud_comprobacion_gastos_personal o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdevidencia_solicitud_comprobacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
                // With no bound values, the criteria text is appended directly with no WHERE
                // keyword. It must therefore form valid SQL on its own after the base query.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()  + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in the order of cb.getValuesList(), starting at
                    // index 1. That order must match the order of the ? marks in
                    // getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            jb.toString()  + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for each row, so every row starts the join chain
                // again from the first Join.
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

    @Override
    public List<Evidencia_solicitud_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Evidencia_solicitud_comprobacion_gastos_personal o = null;
        List<Evidencia_solicitud_comprobacion_gastos_personal> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public List<Evidencia_solicitud_comprobacion_gastos_personal> findAll() {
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                            + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, by using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Evidencia_solicitud_comprobacion_gastos_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Evidencia_solicitud_comprobacion_gastos_personal o = null;
        if (rs != null) {
            o = new Evidencia_solicitud_comprobacion_gastos_personal();
            o.setIdevidencia_solicitud_comprobacion(rs.getInt("idevidencia_solicitud_comprobacion"));
            o.setIdevidencias_siniestro_unidad(rs.getInt("idevidencias_siniestro_unidad"));
            o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Evidencia_solicitud_comprobacion_gastos_personal o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null, so this DAO takes its alias from the first Join.
            // In later calls the previous DAO has already consumed the Join and passes it in as
            // actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Evidencia_solicitud_comprobacion_gastos_personal();
            // Columns are read by name as alias.column, so the result set must expose labels in
            // that form. index is only counted up by the six columns and handed on; it is not used
            // for reading.
            o.setIdevidencia_solicitud_comprobacion(rs.getInt(alias + ".idevidencia_solicitud_comprobacion"));
            index++;
            o.setIdevidencias_siniestro_unidad(rs.getInt(alias + ".idevidencias_siniestro_unidad"));
            index++;
            o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class named in the Join is created through the Guice injector, so any
                // DAO in the chain must be bindable there.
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
     * Builds an UPDATE listing only the columns whose values differ between before and after, and
     * returns it as text through DBUtils, or "" when nothing differs. For example, if only estatus
     * goes from 1 to 2 for id 7, it yields the statement "SET estatus = ? WHERE
     * idevidencia_solicitud_comprobacion = ?" with the values [2, 7]. When called from edit, the
     * id never differs, because original was looked up by that same id.
     */
    private String getShortUpdate(Evidencia_solicitud_comprobacion_gastos_personal before, Evidencia_solicitud_comprobacion_gastos_personal after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.evidencia_solicitud_comprobacion_gastos_personal SET ";
        if (before.getIdevidencia_solicitud_comprobacion() != after.getIdevidencia_solicitud_comprobacion()) {
            temp += "idevidencia_solicitud_comprobacion = ?, ";
            lista.add(after.getIdevidencia_solicitud_comprobacion());
        }
        if (before.getIdevidencias_siniestro_unidad() != after.getIdevidencias_siniestro_unidad()) {
            temp += "idevidencias_siniestro_unidad = ?, ";
            lista.add(after.getIdevidencias_siniestro_unidad());
        }
        if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
            temp += "idsolicitud_comprobacion = ?, ";
            lista.add(after.getIdsolicitud_comprobacion());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else branch then catches only the remaining case, a null old date with a
        // non-null new one. Two nulls match neither branch.
        if (before.getFechahoramod() != null
                && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod()
                && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Comparing against the bare prefix detects that no column was added. substring removes
        // the trailing ", " left by the last appended column.
        if (!temp.equals("UPDATE personal.evidencia_solicitud_comprobacion_gastos_personal SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idevidencia_solicitud_comprobacion = ?";
            lista.add(after.getIdevidencia_solicitud_comprobacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    /**
     * Returns one more than the largest id in the table. For example, if the largest id is 41 the
     * result is 42, and an empty table gives 1, since the query turns a null max into 0. Any
     * exception gives 0 instead of being logged.
     */
    public int getMax() {
        int idcoordinador_gestoria = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("select if(max(idevidencia_solicitud_comprobacion) is null, 0, max(idevidencia_solicitud_comprobacion)) idregistro from personal.evidencia_solicitud_comprobacion_gastos_personal");
            rs = ps.executeQuery();
            // The aggregate query returns exactly one row, so this loop runs once.
            while (rs.next()) {
                idcoordinador_gestoria = rs.getInt("idregistro") + 1;
            }
        } catch (Exception e) {
            idcoordinador_gestoria = 0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return idcoordinador_gestoria;
    }    
    
}
