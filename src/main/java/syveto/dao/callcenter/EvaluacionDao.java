/*
 * Data access for the callcenter.evaluacion table. It inserts, updates, deletes and looks up
 * Evaluacion rows through JDBC prepared statements, and maps result rows back into entities or,
 * for join queries, into a ModelMap keyed by alias. Each method that runs SQL takes a fresh
 * connection from persistencia for the injected server name, binds values in placeholder order,
 * and closes everything in finally. SQL errors are logged with the rendered statement kept in
 * lastQuery, then turned into -1 or null instead of being thrown. edit reads the stored row first,
 * then replaces lastQuery with an UPDATE that lists only the columns that changed.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Evaluacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class EvaluacionDao implements GenericDao<Evaluacion> {

    /**
     * Supplies connections by server name; no connection is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * SQL text of the latest call on this instance, with values filled in. Most methods reset it
     * to empty first, so read it right after the call it belongs to.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.evaluacion";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.evaluacion";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.evaluacion WHERE idevaluacion = ? ";
    /**
     * The first column gets null and the ten placeholders follow the table's column order, so the
     * bind order in create must match that order. The new key is read back through
     * getGeneratedKeys.
     */
    private static final String INSERT = "INSERT INTO callcenter.evaluacion VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.evaluacion WHERE idevaluacion = ? ";
    /**
     * Eleven placeholders: ten column values, then the id for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE callcenter.evaluacion SET idasesor = ?, periodoinicial = ?, periodofinal = ?, fechaevaluacion = ?, horaevaluacion = ?, promedio = ?, observaciones = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idevaluacion = ?";

    @Inject
    public EvaluacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Evaluacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdasesor());
            // Dates are copied by millisecond value into java.sql.Date, and time fields below into
            // java.sql.Time, as the JDBC setters need. A null field is bound as null instead of
            // causing a NullPointerException.
            pp.setDate(i++, (o.getPeriodoinicial() != null ? new java.sql.Date(o.getPeriodoinicial().getTime()) : null));
            pp.setDate(i++, (o.getPeriodofinal() != null ? new java.sql.Date(o.getPeriodofinal().getTime()) : null));
            pp.setDate(i++, (o.getFechaevaluacion() != null ? new java.sql.Date(o.getFechaevaluacion().getTime()) : null));
            pp.setTime(i++, (o.getHoraevaluacion() != null ? new java.sql.Time(o.getHoraevaluacion().getTime()) : null));
            pp.setDouble(i++, o.getPromedio());
            pp.setString(i++, o.getObservaciones());
            pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());

            // lastQuery is rendered before execution, so a failing insert is logged with its full
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the row count and is only replaced if a generated-key row exists.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1l;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Evaluacion obj) {
        lastQuery = "";
        // find overwrites lastQuery with its SELECT. That SELECT stays in lastQuery only when the
        // row is missing and -1 is returned.
        Evaluacion original = find(obj);
        if (original != null) {
            Evaluacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;

                pp.setInt(i++, o.getIdasesor());
                pp.setDate(i++, (o.getPeriodoinicial() != null ? new java.sql.Date(o.getPeriodoinicial().getTime()) : null));
                pp.setDate(i++, (o.getPeriodofinal() != null ? new java.sql.Date(o.getPeriodofinal().getTime()) : null));
                pp.setDate(i++, (o.getFechaevaluacion() != null ? new java.sql.Date(o.getFechaevaluacion().getTime()) : null));
                pp.setTime(i++, (o.getHoraevaluacion() != null ? new java.sql.Time(o.getHoraevaluacion().getTime()) : null));
                pp.setDouble(i++, o.getPromedio());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                // The id is bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdevaluacion());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so any update without an
                // exception reaches this branch. lastQuery then holds only the changed columns, or
                // "" when nothing differed.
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
        }
        return -1;
    }

    @Override
    public int remove(Evaluacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdevaluacion());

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
    public Evaluacion find(Evaluacion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdevaluacion());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // An empty result gives null. The finally block still closes resources.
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
                // " WHERE " is added only when there are values to bind. Otherwise the criteria
                // text is appended as is, so it must bring its own leading space. Example: values
                // [5] and criteria "a.idasesor = ?" gives jb + " WHERE a.idasesor = ?".
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind positionally from 1, so their order must match the ? marks
                        // in getPreparedCriteria.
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
                // Each row gets a fresh join iterator, so mapping always starts at the first join,
                // with column index 1 and no current join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Evaluacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Evaluacion o = null;

        List<Evaluacion> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Evaluacion> findAll() {
        // Delegates with null criteria, so the whole table is returned.
        return this.findBy(null);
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts over the whole table with GET_COUNT, filtered by cb when given.
        return this.getCount(cb, GET_COUNT);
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Evaluacion getEntityFromRS(ResultSet rs) throws SQLException {
        Evaluacion o = null;
        if (rs != null) {
            o = new Evaluacion();

            o.setIdevaluacion(rs.getInt("idevaluacion"));
            o.setIdasesor(rs.getInt("idasesor"));
            o.setPeriodoinicial(rs.getDate("periodoinicial"));
            o.setPeriodofinal(rs.getDate("periodofinal"));
            o.setFechaevaluacion(rs.getDate("fechaevaluacion"));
            o.setHoraevaluacion(rs.getTime("horaevaluacion"));
            o.setPromedio(rs.getDouble("promedio"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Evaluacion o = null;
        // A null rs or iterator gives null, and findBy then skips that row.
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means the calling DAO already took this join from the iterator. On
            // the first call actual is null, so the first join is consumed here.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Evaluacion();

            o.setIdevaluacion(rs.getInt(alias + ".idevaluacion"));
            // index advances once per column read, eleven times, though columns here are read by
            // name. Starting at 1, the next DAO receives 12.
            index++;
            o.setIdasesor(rs.getInt(alias + ".idasesor"));
            index++;
            o.setPeriodoinicial(rs.getDate(alias + ".periodoinicial"));
            index++;
            o.setPeriodofinal(rs.getDate(alias + ".periodofinal"));
            index++;
            o.setFechaevaluacion(rs.getDate(alias + ".fechaevaluacion"));
            index++;
            o.setHoraevaluacion(rs.getTime(alias + ".horaevaluacion"));
            index++;
            o.setPromedio(rs.getDouble(alias + ".promedio"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot continue the chain. The exception reaches
                // findBy's catch, which logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // Looks up the next join's DAO from the injector and passes it the same iterator
                // and join j, so later joins are consumed in order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last join in the chain creates the empty map. Each level then adds its model
                // while the recursion unwinds.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose values differ between the stored row and the
     * new object. It is rendered with values and kept in lastQuery, not executed. Returns "" when
     * no column differs.
     */
    private String getShortUpdate(Evaluacion before, Evaluacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.evaluacion SET ";

        if (before.getIdevaluacion() != after.getIdevaluacion()) {
            temp += "idevaluacion = ?, ";
            lista.add(after.getIdevaluacion());
        }
        if (before.getIdasesor() != after.getIdasesor()) {
            temp += "idasesor = ?, ";
            lista.add(after.getIdasesor());
        }
        // The first test covers a non-null before that differs, including an after of null. The
        // else-if catches a null before with a non-null after. Example: before null, after set →
        // second branch includes the column; both null → skipped.
        if (before.getPeriodoinicial() != null && !before.getPeriodoinicial().equals(after.getPeriodoinicial())) {
            temp += "periodoinicial = ?, ";
            lista.add(after.getPeriodoinicial());
        } else if (before.getPeriodoinicial() != after.getPeriodoinicial() && (before.getPeriodoinicial() == null || after.getPeriodoinicial() == null)) {
            temp += "periodoinicial = ?, ";
            lista.add(after.getPeriodoinicial());
        }
        if (before.getPeriodofinal() != null && !before.getPeriodofinal().equals(after.getPeriodofinal())) {
            temp += "periodofinal = ?, ";
            lista.add(after.getPeriodofinal());
        } else if (before.getPeriodofinal() != after.getPeriodofinal() && (before.getPeriodofinal() == null || after.getPeriodofinal() == null)) {
            temp += "periodofinal = ?, ";
            lista.add(after.getPeriodofinal());
        }
        if (before.getFechaevaluacion() != null && !before.getFechaevaluacion().equals(after.getFechaevaluacion())) {
            temp += "fechaevaluacion = ?, ";
            lista.add(after.getFechaevaluacion());
        } else if (before.getFechaevaluacion() != after.getFechaevaluacion() && (before.getFechaevaluacion() == null || after.getFechaevaluacion() == null)) {
            temp += "fechaevaluacion = ?, ";
            lista.add(after.getFechaevaluacion());
        }
        if (before.getHoraevaluacion() != null && !before.getHoraevaluacion().equals(after.getHoraevaluacion())) {
            temp += "horaevaluacion = ?, ";
            lista.add(after.getHoraevaluacion());
        } else if (before.getHoraevaluacion() != after.getHoraevaluacion() && (before.getHoraevaluacion() == null || after.getHoraevaluacion() == null)) {
            temp += "horaevaluacion = ?, ";
            lista.add(after.getHoraevaluacion());
        }
        // promedio is a primitive double, so it is compared by value with !=.
        if (before.getPromedio() != after.getPromedio()) {
            temp += "promedio = ?, ";
            lista.add(after.getPromedio());
        }
        // Objects.equals treats two nulls as equal and a single null as different.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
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
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Example: only promedio changed → "UPDATE callcenter.evaluacion SET promedio = ?, " loses
        // its trailing ", " through the substring. It then ends in " WHERE idevaluacion = ?", with
        // values [new promedio, id].
        if (!temp.equals("UPDATE callcenter.evaluacion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idevaluacion = ?";
            // The id is added last to fill the WHERE placeholder after the changed-column values.
            lista.add(after.getIdevaluacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
