/*
 * JDBC data access for the personal.solicitudprestamoarchivos table: insert, full-row update,
 * delete, lookup by iddocumento, criteria and join queries, counts, and mapping of result rows to
 * entities or ModelMaps. Each method that queries or changes the table opens its own connection
 * from Persistencia for the injected server name, binds parameters through a prepared statement,
 * stores a readable copy of the SQL in lastQuery, and closes everything in finally. SQL failures
 * are logged with that text and reported as -1 or null, not thrown. edit depends on find, and
 * getMapFromRS can hand a row on to other DAOs along a shared join iterator.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Solicitudprestamoarchivos;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudprestamoarchivosDao implements GenericDao<Solicitudprestamoarchivos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the latest statement, with its parameters filled in by DBUtils, used as the
     * log message on failure and exposed by getLastQuery. Most methods reset it to "" first, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.solicitudprestamoarchivos";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.solicitudprestamoarchivos";
    private static final String FIND_BY_ID = "SELECT * FROM personal.solicitudprestamoarchivos WHERE iddocumento = ? ";
    /**
     * The first value is null, so the database assigns iddocumento. Without a column list, the
     * five placeholders bind in the table's column order, so the setter order in create and this
     * statement must stay aligned.
     */
    private static final String INSERT = "INSERT INTO personal.solicitudprestamoarchivos VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.solicitudprestamoarchivos WHERE iddocumento = ? ";
    private static final String UPDATE = "UPDATE personal.solicitudprestamoarchivos SET url = ?, idpersonaldocto = ?, idpersonalalta = ?, fecha = ?, hora = ? WHERE iddocumento = ?";

    /**
     * Guice supplies the connection source and the server name bound as "Server13"; each database
     * method passes that name to persistencia.connect.
     */
    @Inject
    public SolicitudprestamoarchivosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated iddocumento. If the driver returns no generated key, it returns the
     * affected row count from executeUpdate instead, and -1 after an SQLException.
     */
    @Override
    public long create(Solicitudprestamoarchivos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getUrl());
            pp.setInt(i++, o.getIdpersonaldocto());
            pp.setInt(i++, o.getIdpersonalalta());
            // A null fecha or hora is bound as SQL NULL; otherwise the value is rebuilt as the
            // JDBC date or time type from its milliseconds.
            pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            // lastQuery is filled before execution so a failing insert is logged with the
            // statement that caused it.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row through find first. A missing row, or a failed lookup, returns -1 and
     * nothing is updated. Otherwise every column is overwritten from obj, and the result is the
     * affected row count.
     */
    @Override
    public int edit(Solicitudprestamoarchivos obj) {
        this.lastQuery = "";
        Solicitudprestamoarchivos original = this.find(obj);
        if (original != null) {
            Solicitudprestamoarchivos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getUrl());
                pp.setInt(i++, o.getIdpersonaldocto());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                // The sixth placeholder is the WHERE key, so the row is chosen by obj's
                // iddocumento.
                pp.setInt(i++, o.getIddocumento());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update, lastQuery holds only the columns that changed. For
                    // example, if only url differs, it becomes an UPDATE that sets url alone,
                    // keyed by iddocumento; if nothing differs, it is "".
                    this.lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Solicitudprestamoarchivos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Solicitudprestamoarchivos find(Solicitudprestamoarchivos o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
                return o;
            }

            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join text alone; criteria with values gets "
            // WHERE " plus the prepared criteria; criteria with a null or empty value list is
            // appended as-is, so that criteria text must carry its own leading clause.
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
                    // Values bind in list order from index 1, matching the placeholders in
                    // getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list, so this DAO takes the first
                // join and the rest are passed down the chain; the column index starts at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Solicitudprestamoarchivos> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Solicitudprestamoarchivos o = null;
        List<Solicitudprestamoarchivos> list = new ArrayList<>();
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
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Solicitudprestamoarchivos> findAll() {
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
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

            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Solicitudprestamoarchivos getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudprestamoarchivos o = null;
        if (rs != null) {
            o = new Solicitudprestamoarchivos();
            o.setIddocumento(rs.getInt("iddocumento"));
            o.setUrl(rs.getString("url"));
            o.setIdpersonaldocto(rs.getInt("idpersonaldocto"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudprestamoarchivos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudprestamoarchivos();
            o.setIddocumento(rs.getInt(alias + "." + "iddocumento"));
            // index advances once per column (six in all) and is passed to the next DAO. Starting
            // at 1, the next DAO receives 7.
            index++;
            o.setUrl(rs.getString(alias + "." + "url"));
            index++;
            o.setIdpersonaldocto(rs.getInt(alias + "." + "idpersonaldocto"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + "." + "idpersonalalta"));
            index++;
            o.setFecha(rs.getDate(alias + "." + "fecha"));
            index++;
            o.setHora(rs.getTime(alias + "." + "hora"));
            index++;
            // Mapping recurses. If a join remains, its DAO class is obtained from the injector and
            // maps the rest of the row with the same iterator; the deepest DAO creates the empty
            // ModelMap, and each level adds its own model on the way back. With joins [a, b], this
            // adds a after b's DAO returns.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class cannot be mapped, so the whole row fails; findBy
                    // with a JoinBuilder logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only the columns whose values differ between the stored row
     * and the new object, with values inlined by DBUtils. Because before was loaded by after's
     * iddocumento, the first check normally finds them equal.
     */
    private String getShortUpdate(Solicitudprestamoarchivos before, Solicitudprestamoarchivos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.solicitudprestamoarchivos SET ";
        if (before.getIddocumento() != after.getIddocumento()) {
            temp += "iddocumento = ?, ";
            lista.add(after.getIddocumento());
        }
        if (!Objects.equals(before.getUrl(), after.getUrl())) {
            temp += "url = ?, ";
            lista.add(after.getUrl());
        }
        if (before.getIdpersonaldocto() != after.getIdpersonaldocto()) {
            temp += "idpersonaldocto = ?, ";
            lista.add(after.getIdpersonaldocto());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a non-null before value that differs, including a null after
        // value; the second covers a null before with a non-null after. When both are null,
        // nothing is added. Example: before.fecha null and after.fecha set takes the second
        // branch.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // If no column was appended, the text still equals the bare prefix, and "" signals no
        // change.
        if (!temp.equals("UPDATE personal.solicitudprestamoarchivos SET ")) {
            // Drops the trailing ", " (two characters) left by the last appended column before the
            // WHERE key is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE iddocumento = ?";
            lista.add(after.getIddocumento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
