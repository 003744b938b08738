/*
 * Maps rows of the camiones.tipounidad table to Tipounidad objects and back through JDBC. Each
 * database method opens its own connection from Persistencia for the injected server name and
 * closes it in a finally block. Create, edit, remove and find work on one row keyed by
 * idtipounidad. The findBy variants and getCount append criteria from a CriteriaBuilder to a base
 * query, and the join form of findBy chains getMapFromRS through other DAOs. Most calls reset
 * lastQuery and then fill it with the statement and its parameters, and SQL errors are logged with
 * that text and returned as -1 or null rather than thrown.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Tipounidad;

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
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Implements the generic DAO contract for Tipounidad, so callers and other DAOs in a join chain
 * can reach it through GenericDao.
 */
public class TipounidadDao implements GenericDao<Tipounidad> {

    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to Persistencia.connect on every call, so
     * all statements from this instance go to the same database.
     */
    protected String server;
    /**
     * Shared instance state: each method overwrites it, so its value only describes the most
     * recent call on this instance, and concurrent callers on one instance see each other's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.tipounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.tipounidad";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.tipounidad WHERE idtipounidad = ? ";
    /**
     * The leading null leaves idtipounidad to the database, and the seven placeholders follow the
     * order of the setter calls in create; adding a column means changing both together.
     */
    private static final String INSERT = "INSERT INTO camiones.tipounidad VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.tipounidad WHERE idtipounidad = ? ";
    /**
     * Eight placeholders, the last being the key in the WHERE clause; edit binds them in exactly
     * this order.
     */
    private static final String UPDATE = "UPDATE camiones.tipounidad SET nombre = ?, equivalenciareparto = ?, idpersonal = ?, fechamod = ?, horamod = ?, rendimiento = ?, rendimientomensual = ? WHERE idtipounidad = ?";

    @Inject
    public TipounidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEquivalenciareparto());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setDouble(i++, o.getRendimiento());
            pp.setDouble(i++, o.getRendimientomensual());
            // Recorded before execution so that, if executeUpdate fails, the logged text shows
            // what was sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; for example, an insert of one row that gets id 42 returns 42,
            // while with no key row it returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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

    @Override
    public int edit(Tipounidad obj) {
        lastQuery = "";
        // Loads the stored row first, both to reject edits of unknown ids and to give
        // getShortUpdate a before image to compare with.
        Tipounidad original = find(obj);
        if (original != null) {
            Tipounidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEquivalenciareparto());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechamod() != null ? new Timestamp(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setDouble(i++, o.getRendimiento());
                pp.setDouble(i++, o.getRendimientomensual());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After success lastQuery is narrowed to only the changed columns, so it becomes
                // the empty string when nothing differed from the stored row.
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
        } else {
            return -1;
        }
    }

    @Override
    public int remove(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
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
    public Tipounidad find(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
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
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned
        // before any connection is opened.
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is inserted only when the criteria have bound values; with none,
                // getPreparedCriteria is appended to the base text as it is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the placeholder order
                    // inside getPreparedCriteria.
                    for (Object k : cb.getValuesList()) {
                        ps.setObject(i++, k);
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
                // A fresh iterator per row lets getMapFromRS walk the whole join chain from its
                // first alias each time.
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
    public List<Tipounidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipounidad o = null;
        List<Tipounidad> list = new ArrayList<>();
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
                    for (Object k : cb.getValuesList()) {
                        ps.setObject(i++, k);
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
    public List<Tipounidad> findAll() {
        // The cast picks the single-argument overload, which with null criteria runs FIND_BY_BASE
        // unfiltered.
        return findBy((CriteriaBuilder) null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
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
                    for (Object k : cb.getValuesList()) {
                        ps.setObject(i++, k);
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
        // Counts rows of this table only, via GET_COUNT.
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
        Date o = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
            return o;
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
    public Tipounidad getEntityFromRS(ResultSet rs) throws SQLException {
        Tipounidad o = null;
        if (rs != null) {
            o = new Tipounidad();
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNombre(rs.getString("nombre"));
            o.setEquivalenciareparto(rs.getInt("equivalenciareparto"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getTimestamp("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setRendimiento(rs.getDouble("rendimiento"));
            o.setRendimientomensual(rs.getDouble("rendimientomensual"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipounidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is set when another DAO called this one for its join; otherwise this is the
            // first link and its alias is taken from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipounidad();
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            // index advances once per column read, eight in all, so a chain that starts at 1
            // passes 9 to the next DAO, even though columns here are read by name.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEquivalenciareparto(rs.getInt(alias + ".equivalenciareparto"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getTimestamp(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setRendimiento(rs.getDouble(alias + ".rendimiento"));
            index++;
            o.setRendimientomensual(rs.getDouble(alias + ".rendimientomensual"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is obtained from the injector by the class stored in the Join
                    // and receives the iterator already past its own entry.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject()
                            .getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last link in the chain creates the empty map that every earlier link then
                // fills on return.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a logging form of the UPDATE that lists only columns whose values differ between the
     * stored and the new object, with the new values inlined.
     */
    private String getShortUpdate(Tipounidad before, Tipounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.tipounidad SET ";
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEquivalenciareparto() != after.getEquivalenciareparto()) {
            temp += "equivalenciareparto = ?, ";
            lista.add(after.getEquivalenciareparto());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates are compared with equals when the stored value is present; the else branch covers
        // a null on either side, so a change from or to null is also listed.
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
        if (before.getRendimiento() != after.getRendimiento()) {
            temp += "rendimiento = ?, ";
            lista.add(after.getRendimiento());
        }
        if (before.getRendimientomensual() != after.getRendimientomensual()) {
            temp += "rendimientomensual = ?, ";
            lista.add(after.getRendimientomensual());
        }

        // If any column was added, the trailing ", " is cut and the key condition is appended; for
        // example, when only nombre changed the result is the update of nombre with the new name
        // and the id bound to the WHERE clause.
        if (!temp.equals("UPDATE camiones.tipounidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipounidad = ?";
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
