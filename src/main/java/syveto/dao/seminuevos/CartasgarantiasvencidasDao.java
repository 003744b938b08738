/*
 * Reads and writes rows of the seminuevos.cartasgarantiasvencidas table over JDBC, mapping each
 * row to a Cartasgarantiasvencidas object keyed by idcarta. Every operation opens its own
 * connection from the injected Persistencia for the configured server, binds parameters through
 * PreparedParams or setObject, and closes result set, statement and connection in finally. Before
 * executing, each operation stores the rendered SQL in lastQuery, so it is there for the error log
 * and for callers of getLastQuery. Failures are logged rather than thrown; callers see -1 or null
 * instead. Criteria queries build SQL from a CriteriaBuilder, and join queries hand each row to
 * the DAOs of the joined types through getMapFromRS.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Cartasgarantiasvencidas;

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
import java.util.logging.Level;

/**
 * Stateful only through lastQuery, so concurrent calls on one instance overwrite each other's
 * recorded query.
 */
public class CartasgarantiasvencidasDao implements GenericDao<Cartasgarantiasvencidas>{
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to an empty string at the start of most operations, then set to the SQL with its
     * parameters filled in; after a successful edit it holds only the changed-column form built by
     * getShortUpdate.
     */
    protected String lastQuery = "";

    @Inject
    public CartasgarantiasvencidasDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.cartasgarantiasvencidas";

    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.cartasgarantiasvencidas";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.cartasgarantiasvencidas "
            + "WHERE idcarta = ? ";

    /**
     * The first column gets null and the five placeholders follow the bind order in create:
     * fechageneracion, URLcarta, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO seminuevos.cartasgarantiasvencidas VALUES (null,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seminuevos.cartasgarantiasvencidas "
            + "WHERE idcarta = ? ";

    /**
     * The sixth placeholder is idcarta, so edit must bind it after the five data columns.
     */
    private static final String UPDATE = "UPDATE seminuevos.cartasgarantiasvencidas SET "
            + "fechageneracion = ?, URLcarta = ?, idpersonal = ?, "
            + "fechamod = ?, horamod = ? "
            + "WHERE idcarta = ?";

    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count from
     * executeUpdate, and -1 if any SQLException occurs.
     */
    @Override
    public long create(Cartasgarantiasvencidas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // java.util.Date values are turned into java.sql.Date or Time by epoch milliseconds; a
            // null field is bound as null.
            pp.setDate(i++, o.getFechageneracion() != null ? new java.sql.Date(o.getFechageneracion().getTime()) : null);
            pp.setString(i++, o.getURLcarta());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Recorded before execution so the log call in the catch block can show the statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Cartasgarantiasvencidas obj) {
        lastQuery = "";
        Cartasgarantiasvencidas original = find(obj);
        if (original != null) {
            Cartasgarantiasvencidas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setDate(i++, o.getFechageneracion() != null ? new java.sql.Date(o.getFechageneracion().getTime()) : null);
                pp.setString(i++, o.getURLcarta());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                // idcarta fills the WHERE placeholder, so the id on obj decides which row is
                // overwritten.
                pp.setInt(i++, o.getIdcarta());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // On success lastQuery is replaced by an UPDATE listing only columns that differ
                // from the loaded row, or by an empty string when none differ.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Cartasgarantiasvencidas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcarta());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Cartasgarantiasvencidas find(Cartasgarantiasvencidas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdcarta());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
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
        ArrayList<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs as is; with bound values the criteria follow a
            // WHERE; with an empty value list the criteria text is appended directly, with no
            // WHERE added.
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
                // A fresh iterator per row lets every row start at the first join; index starts at
                // 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
        return null;
    }

    @Override
    public List<Cartasgarantiasvencidas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cartasgarantiasvencidas o = null;
        ArrayList<Cartasgarantiasvencidas> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cartasgarantiasvencidas> findAll() {
        // A null criteria selects every row with FIND_BY_BASE.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                            cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // The count is read from the first column of the first row; 0 if no row comes back, -1
            // on SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Cartasgarantiasvencidas getEntityFromRS(ResultSet rs) throws SQLException {
        Cartasgarantiasvencidas o = null;
        if (rs != null) {
            o = new Cartasgarantiasvencidas();

            // JDBC getInt gives 0 for SQL NULL, so null idcarta or idpersonal values arrive as 0.
            o.setIdcarta(rs.getInt("idcarta"));
            o.setFechageneracion(rs.getDate("fechageneracion"));
            o.setURLcarta(rs.getString("URLcarta"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cartasgarantiasvencidas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On the first call actual is null and the alias comes from the first join; on
            // recursive calls the caller has already taken the join and passes it in.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Cartasgarantiasvencidas();

            // Columns are read by alias-qualified labels, so the join SQL must expose them as, for
            // example, alias.idcarta.
            o.setIdcarta(rs.getInt(alias + ".idcarta"));
            // index grows by one per column, six here, so a call starting at 1 passes 7 to the
            // next DAO.
            index++;
            o.setFechageneracion(rs.getDate(alias + ".fechageneracion"));
            index++;
            o.setURLcarta(rs.getString(alias + ".URLcarta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // For joins [a, b], the call for a takes b from the shared iterator and asks b's DAO
            // to map its columns; b, finding no further join, creates the empty ModelMap, then a
            // adds its model under "a".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                     throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class is resolved through the Guice injector so it receives its own
                // injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, for logging.
    private String getShortUpdate(Cartasgarantiasvencidas before, Cartasgarantiasvencidas after)
            throws SQLException {
        // Collects the new values in column order; placeholders are filled in from this list by
        // DBUtils for the logged text.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.cartasgarantiasvencidas SET ";
        if (before.getIdcarta() != after.getIdcarta()) {
            temp += "idcarta = ?, ";
            lista.add(after.getIdcarta());
        }
        // The first branch covers before non-null and differing, including after being null; the
        // else-if covers before null with after non-null; both null is no change.
        if (before.getFechageneracion() != null && !before.getFechageneracion().equals(after.getFechageneracion())) {
            temp += "fechageneracion = ?, ";
            lista.add(after.getFechageneracion());
        } else if (before.getFechageneracion() != after.getFechageneracion() && (before.getFechageneracion() == null || after.getFechageneracion() == null)) {
            temp += "fechageneracion = ?, ";
            lista.add(after.getFechageneracion());
        }
        if (!before.getURLcarta().equals(after.getURLcarta())) {
            temp += "URLcarta = ?, ";
            lista.add(after.getURLcarta());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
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

        // Any change leaves a trailing ", " that is cut before adding the WHERE; for example, only
        // URLcarta changed gives "UPDATE seminuevos.cartasgarantiasvencidas SET URLcarta = ? WHERE
        // idcarta = ?" with [newUrl, id].
        if (!temp.equals("UPDATE seminuevos.cartasgarantiasvencidas SET ")) {
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcarta = ?";
            lista.add(after.getIdcarta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
