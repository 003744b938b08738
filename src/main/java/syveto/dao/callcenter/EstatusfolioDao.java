/*
 * Reads and writes rows of the callcenter.estatusfolio table through JDBC and maps them to
 * Estatusfolio objects or, for joined queries, to ModelMap entries. Each operation gets its own
 * connection from persistencia for the injected server name, binds parameters, and closes the
 * statement, result set and connection in a finally block. SQL errors are logged together with
 * lastQuery and returned as -1 or null instead of being thrown. edit loads the stored row through
 * find before updating, then rewrites lastQuery so it lists only the changed columns. Joined reads
 * pass through getMapFromRS, which hands later columns to the DAO of the next join.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Estatusfolio;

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

public class EstatusfolioDao implements GenericDao<Estatusfolio> {

    /**
     * Source of connections; every method asks it for a new connection per call and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, parameters included, used in error logs and
     * exposed by getLastQuery; it is shared by all methods and most of them reset it to empty at
     * entry.
     */
    protected String lastQuery = "";

    @Inject
    public EstatusfolioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Default count query for getCount; criteria text is appended to it as in the find methods.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.estatusfolio";

    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.estatusfolio";

    private static final String FIND_BY_ID = "SELECT * FROM callcenter.estatusfolio"
            + " WHERE idestatusfolio = ? ";

    /**
     * Positional insert with no column list, so the five placeholders must follow the table's
     * column order after the key; the leading null lets the database assign idestatusfolio.
     */
    private static final String INSERT = "INSERT INTO callcenter.estatusfolio"
            + " VALUES (null,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM callcenter.estatusfolio"
            + " WHERE idestatusfolio = ? ";

    /**
     * Six placeholders: the five data columns in order, then the key as the sixth.
     */
    private static final String UPDATE = "UPDATE callcenter.estatusfolio"
            + " SET"
            + " nombre = ?,"
            + " vigencia = ?,"
            + " idpersonal = ?,"
            + " fechamod = ?,"
            + " horamod = ?"
            + " WHERE idestatusfolio = ?";

    @Override
    public long create(Estatusfolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            // Binding order must match INSERT; fechamod and horamod become java.sql Date and Time,
            // and a null value is bound as null.
            int i = 1;
  /*1*/       pp.setString(i++,o.getNombre());/*2*/       pp.setInt(i++,o.getVigencia());/*3*/       pp.setInt(i++,o.getIdpersonal());/*4*/       pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected row count and is replaced by the generated key when the
            // driver returns one; for example an insert given id 42 returns 42, while one with no
            // returned keys returns 1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if (rs.next()) {
                key = rs.getLong(1);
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
    public int edit(Estatusfolio obj) {
        lastQuery = "";
        Estatusfolio original = find(obj);
        if (original != null) {
            Estatusfolio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);
                // Numbering starts at 1; after the five data values the id is bound sixth to fill
                // the WHERE placeholder.
                int i = 1;
   /*1*/                  pp.setString(i++,o.getNombre());      /*2*/                  pp.setInt(i++,o.getVigencia());      /*3*/                  pp.setInt(i++,o.getIdpersonal());      /*4*/                  pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);                   pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);                        pp.setInt(i++,o.getIdestatusfolio());                  lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update runs, lastQuery is replaced by getShortUpdate's statement
                // naming only the columns that differ from the loaded row, or by an empty string
                // when none differ.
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
    public int remove(Estatusfolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            /*1*/       pp.setInt(i++,o.getIdestatusfolio());            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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
    public Estatusfolio find(Estatusfolio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            /*1*/       pp.setInt(i++,o.getIdestatusfolio());            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }
            // The parameter is reassigned to a new object, so the caller's instance is left
            // unchanged.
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
            // Criteria with no bound values are appended directly after the join SQL, with no
            // WHERE, so they must carry their own leading text; with values, " WHERE " is
            // inserted, e.g. values [5] and criteria "idpersonal = ?" give "... WHERE idpersonal =
            // ?".
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            // Values are bound by position from 1 in list order, so the list must match the
            // placeholders in getPreparedCriteria.
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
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
                // Each row is read from column 1 with a fresh iterator over the join list, so
                // every row walks the joins from the first one.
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
    public List<Estatusfolio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusfolio o = null;
        List<Estatusfolio> list = new ArrayList<>();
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Estatusfolio> findAll() {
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Estatusfolio getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusfolio o = null;
        if (rs != null) {
            o = new Estatusfolio();
                     o.setIdestatusfolio(rs.getInt("idestatusfolio"));                    o.setNombre(rs.getString("nombre"));                    o.setVigencia(rs.getInt("vigencia"));                    o.setIdpersonal(rs.getInt("idpersonal"));                    o.setFechamod(rs.getDate("fechamod"));                    o.setHoramod(rs.getTime("horamod"));            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusfolio o = null;
        // A null result set or iterator yields null, which the callers skip.
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusfolio();
            o.setIdestatusfolio(rs.getInt(index++));                    o.setNombre(rs.getString(index++));                    o.setVigencia(rs.getInt(index++));                    o.setIdpersonal(rs.getInt(index++));                    o.setFechamod(rs.getDate(index++));                    o.setHoramod(rs.getTime(index++));         
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be resolved; the exception propagates to
                // findBy, which logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is obtained from the Guice injector by class, so each joined table needs
                // a DAO bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last entity in the chain creates the empty map, and each earlier DAO adds
                // its entity to it while the recursion unwinds.
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the loaded row with the new values field by field, appending "column = ?, " and the
     * new value for each difference, so that the statement and the value list stay in the same
     * order.
     */
    private String getShortUpdate(Estatusfolio before, Estatusfolio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.estatusfolio SET ";
                // For fechamod and horamod a non-null old value is compared with equals; when the
                // old value is null the field counts as changed only if exactly one of the two is
                // null.
                if (before.getIdestatusfolio() != after.getIdestatusfolio()) {                    temp += "idestatusfolio = ?, ";                    lista.add(after.getIdestatusfolio());                }                                if (!before.getNombre().equals(after.getNombre())) {                    temp += "nombre = ?, ";                    lista.add(after.getNombre());                }                                if (before.getVigencia() != after.getVigencia()) {                    temp += "vigencia = ?, ";                    lista.add(after.getVigencia());                }                                if (before.getIdpersonal() != after.getIdpersonal()) {                    temp += "idpersonal = ?, ";                    lista.add(after.getIdpersonal());                }                                                    if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {                temp += "fechamod = ?, ";                lista.add(after.getFechamod());            } else if (before.getFechamod() != after.getFechamod()                    && (before.getFechamod() == null || after.getFechamod() == null)) {                temp += "fechamod = ?, ";                lista.add(after.getFechamod());            }                                        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {                temp += "horamod = ?, ";                lista.add(after.getHoramod());            } else if (before.getHoramod() != after.getHoramod()                    && (before.getHoramod() == null || after.getHoramod() == null)) {                temp += "horamod = ?, ";                lista.add(after.getHoramod());            }; 
        // Unchanged text means no field differed, so the empty string is returned and edit leaves
        // lastQuery empty.
        if (!temp.equals("UPDATE callcenter.estatusfolio SET ")) {
            // Removes the trailing ", " before adding the key clause; for example, vigencia
            // changing from 1 to 0 alone gives "UPDATE callcenter.estatusfolio SET vigencia = ?
            // WHERE idestatusfolio = ?" rendered with 0 and the id.
            temp = temp.substring(0, temp.length() - 2);            temp += " WHERE idestatusfolio = ?";
            lista.add(after.getIdestatusfolio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
