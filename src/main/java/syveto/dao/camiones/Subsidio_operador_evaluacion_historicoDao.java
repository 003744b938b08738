/*
 * Reads and writes rows of camiones.subsidio_operador_evaluacion_historico over JDBC, mapping each
 * row to a Subsidio_operador_evaluacion_historico. The methods that touch the database follow the
 * same pattern: take a new connection from persistencia for server, bind values through
 * PreparedParams, record the rendered SQL in lastQuery, execute, and close everything in finally.
 * SQL errors are logged together with lastQuery and reported as -1 or null instead of being
 * thrown. edit relies on find to load the stored row first, then uses getShortUpdate to rewrite
 * lastQuery with only the changed columns. The join variant of findBy chains getMapFromRS across
 * DAOs taken from the injector, one DAO per join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Subsidio_operador_evaluacion_historico;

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
import java.util.Objects;
import java.util.logging.Level;

public class Subsidio_operador_evaluacion_historicoDao
        implements GenericDao<Subsidio_operador_evaluacion_historico> {

    /**
     * Only source of connections; every query or update asks it for a fresh connection to server
     * and closes that connection when done.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected from the "Server13" binding.
     */
    protected String server;
    /**
     * Per-instance text of the latest statement with values inlined, so concurrent calls on one
     * instance overwrite each other's value; getCurrentDate leaves it untouched.
     */
    protected String lastQuery="";

    /**
     * Default query for getCount(cb); any criteria text is appended to it in the same way as in
     * findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.subsidio_operador_evaluacion_historico";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.subsidio_operador_evaluacion_historico";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.subsidio_operador_evaluacion_historico WHERE idsubcidio_operador_evaluacion = ? ";

    /**
     * Positional insert with seven values in table column order; create binds them in exactly this
     * order, so the two must change together.
     */
    private static final String INSERT = "INSERT INTO camiones.subsidio_operador_evaluacion_historico VALUES (?,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.subsidio_operador_evaluacion_historico WHERE idsubcidio_operador_evaluacion = ? ";

    /**
     * The key is the last placeholder; getShortUpdate reuses everything from " WHERE " onward, so
     * that clause must keep this form.
     */
    private static final String UPDATE = "UPDATE camiones.subsidio_operador_evaluacion_historico SET idliquidacion = ?, idparametro = ?, evaluacion_parametro = ?, idpersonal_modifica = ?, fechamodifica = ?, motivomodifica = ? WHERE idsubcidio_operador_evaluacion = ?";

    @Inject
    public Subsidio_operador_evaluacion_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds the SQL from the most recent operation on this instance, or "" after a successful edit
     * that changed nothing.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Subsidio_operador_evaluacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubcidio_operador_evaluacion());
            pp.setInt(i++, o.getIdliquidacion());
            pp.setInt(i++, o.getIdparametro());
            pp.setInt(i++, o.getEvaluacion_parametro());
            pp.setInt(i++, o.getIdpersonal_modifica());
            // Converts the Date to a Timestamp with the same milliseconds so the time of day is
            // kept; a null date is passed on as null.
            pp.setTimestamp(i++, o.getFechamodifica() != null ? new Timestamp(o.getFechamodifica().getTime()) : null);
            pp.setString(i++, o.getMotivomodifica());
            // Rendered before execution so that a failure is logged with the exact statement that
            // failed.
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

    @Override
    public int edit(Subsidio_operador_evaluacion_historico obj) {
        lastQuery = "";
        Subsidio_operador_evaluacion_historico original = find(obj);
        if (original != null) {
            Subsidio_operador_evaluacion_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdliquidacion());
                pp.setInt(i++, o.getIdparametro());
                pp.setInt(i++, o.getEvaluacion_parametro());
                pp.setInt(i++, o.getIdpersonal_modifica());
                pp.setTimestamp(i++, o.getFechamodifica() != null ? new Timestamp(o.getFechamodifica().getTime()) : null);
                pp.setString(i++, o.getMotivomodifica());
                // The id is bound last to fill the WHERE placeholder, matching the order in
                // UPDATE.
                pp.setInt(i++, o.getIdsubcidio_operador_evaluacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful run
                // lastQuery is replaced by the reduced statement. For example, if only
                // motivomodifica changed, it becomes the UPDATE with just motivomodifica in SET
                // and the id in WHERE; if nothing differed, it becomes "".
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
    public int remove(Subsidio_operador_evaluacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubcidio_operador_evaluacion());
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
    public Subsidio_operador_evaluacion_historico find(Subsidio_operador_evaluacion_historico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsubcidio_operador_evaluacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
        if(jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry bound values. Otherwise the
            // criteria text is appended as it is, so it must supply any leading space or keyword
            // itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so their order must match the
                    // placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a new iterator over the join list, so mapping always starts at the
                // first join, whose alias is used for this table's columns.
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
    public List<Subsidio_operador_evaluacion_historico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Subsidio_operador_evaluacion_historico o = null;
        List<Subsidio_operador_evaluacion_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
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
    public List<Subsidio_operador_evaluacion_historico> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb,String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()) {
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
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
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
    public Subsidio_operador_evaluacion_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Subsidio_operador_evaluacion_historico o = null;
        if (rs != null) {
            o = new Subsidio_operador_evaluacion_historico();
            o.setIdsubcidio_operador_evaluacion(rs.getInt("idsubcidio_operador_evaluacion"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setIdparametro(rs.getInt("idparametro"));
            o.setEvaluacion_parametro(rs.getInt("evaluacion_parametro"));
            o.setIdpersonal_modifica(rs.getInt("idpersonal_modifica"));
            o.setFechamodifica(rs.getTimestamp("fechamodifica"));
            o.setMotivomodifica(rs.getString("motivomodifica"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Subsidio_operador_evaluacion_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Subsidio_operador_evaluacion_historico();
            o.setIdsubcidio_operador_evaluacion(rs.getInt(alias+".idsubcidio_operador_evaluacion"));
            index++;
            o.setIdliquidacion(rs.getInt(alias+".idliquidacion"));
            index++;
            o.setIdparametro(rs.getInt(alias+".idparametro"));
            index++;
            o.setEvaluacion_parametro(rs.getInt(alias+".evaluacion_parametro"));
            index++;
            o.setIdpersonal_modifica(rs.getInt(alias+".idpersonal_modifica"));
            index++;
            o.setFechamodifica(rs.getTimestamp(alias+".fechamodifica"));
            index++;
            o.setMotivomodifica(rs.getString(alias+".motivomodifica"));
            index++;
            // Recursion goes tail first. With joins [a for this table, b], this call takes a, the
            // DAO for b receives actual=b with nothing left to read, creates the empty map and
            // adds its model under b, and then this call adds its own model under a.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored in the join is resolved through the Guice injector, so
                // every joined DAO must be injectable.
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
     * Builds log text, not a statement that is executed. It lists only columns whose after value
     * differs from before, and returns "" when none differ.
     */
    private String getShortUpdate(Subsidio_operador_evaluacion_historico before, Subsidio_operador_evaluacion_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.subsidio_operador_evaluacion_historico SET ";
        if (before.getIdsubcidio_operador_evaluacion() != after.getIdsubcidio_operador_evaluacion()) {
            temp += "idsubcidio_operador_evaluacion = ?, ";
            lista.add(after.getIdsubcidio_operador_evaluacion());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        if (before.getIdparametro() != after.getIdparametro()) {
            temp += "idparametro = ?, ";
            lista.add(after.getIdparametro());
        }
        if (before.getEvaluacion_parametro() != after.getEvaluacion_parametro()) {
            temp += "evaluacion_parametro = ?, ";
            lista.add(after.getEvaluacion_parametro());
        }
        if (before.getIdpersonal_modifica() != after.getIdpersonal_modifica()) {
            temp += "idpersonal_modifica = ?, ";
            lista.add(after.getIdpersonal_modifica());
        }
        // Together with the else-if below, this covers every way the date can change. If before is
        // non-null and unequal, the column is listed. If before is null and after is not, the
        // references differ and one of them is null, so it is also listed. If both are null, the
        // column is skipped.
        if (before.getFechamodifica() != null && !before.getFechamodifica().equals(after.getFechamodifica())) {
            temp += "fechamodifica = ?, ";
            lista.add(after.getFechamodifica());
        } else if (before.getFechamodifica() != after.getFechamodifica()) {
            if (before.getFechamodifica() == null || after.getFechamodifica() == null) {
                temp += "fechamodifica = ?, ";
                lista.add(after.getFechamodifica());
            }
        }
        if (!Objects.equals(before.getMotivomodifica(), after.getMotivomodifica())) {
            temp += "motivomodifica = ?, ";
            lista.add(after.getMotivomodifica());
        }
        if (!temp.equals("UPDATE camiones.subsidio_operador_evaluacion_historico SET ")) {
            // Removes the trailing ", " left by the last listed column.
            temp = temp.substring(0, temp.length() - 2);
            // Appends the WHERE clause from UPDATE and adds the id as its value. For example,
            // changing idparametro from 3 to 4 gives "UPDATE ... SET idparametro = ? WHERE
            // idsubcidio_operador_evaluacion = ?" rendered with 4 and the id.
            temp += UPDATE.substring(UPDATE.indexOf(" WHERE "));
            lista.add(after.getIdsubcidio_operador_evaluacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
