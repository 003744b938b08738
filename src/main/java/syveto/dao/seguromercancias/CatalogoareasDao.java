/*
 * Reads and writes rows of the seguromercancias.catalogoareas table as Catalogoareas objects:
 * insert, update, delete, lookup by idarea, criteria searches, counts, and mapping of joined
 * result sets into ModelMap entries. Each method that talks to the database opens its own
 * connection through persistencia using the injected server name, binds values through
 * PreparedParams or setObject, and closes the result set, statement and connection in finally. SQL
 * failures are logged together with the rendered statement and become -1 or null results instead
 * of exceptions. Every such call except getCurrentDate overwrites the shared lastQuery field, so
 * getLastQuery only reflects the most recent call. edit runs find first, so the text left behind
 * by an edit is the edit's own.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogoareas;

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
import java.util.logging.Level;

/**
 * Implements GenericDao so that another DAO taking part in a join can call getMapFromRS on an
 * instance of this class obtained from the injector.
 */
public class CatalogoareasDao implements GenericDao<Catalogoareas> {
 
    protected Persistencia persistencia;
    /**
     * Connection name passed to persistencia.connect on every call; it is injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * SQL text of the latest statement with its parameter values filled in, used for logging and
     * exposed through getLastQuery.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount(cb); criteria text is appended to it in the same way as for the
     * find queries.
     */
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogoareas";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogoareas";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idarea = ? ";
    /**
     * No column list is given, so the values must follow the table's column order: null goes to
     * the first column, and the eight placeholders take criterio through idpersonalmod in the
     * order create binds them.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogoareas VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogoareas WHERE idarea = ? ";
    /**
     * Sets every column except idarea; the ninth placeholder is the idarea that selects the row.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogoareas SET criterio = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idarea = ?";

    @Inject
    public CatalogoareasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Catalogoareas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter must advance in the same order as the INSERT placeholders; inserting a
            // call shifts every later value into the wrong column.
            int i = 1;
            pp.setString(i++, o.getCriterio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonalalta());
            // java.util.Date values become java.sql.Date or Time through their epoch milliseconds;
            // a null field is bound as SQL NULL.
            pp.setDate(i++,(o.getFechaalta() != null) ? new Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, (o.getHoraalta() != null) ? new Time(o.getHoraalta().getTime()) : null);
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            // Set before execution so the log in the catch block shows the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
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
    public int edit(Catalogoareas obj) {
        lastQuery = "";
        // find resets lastQuery to its own SELECT; the full UPDATE text replaces it below.
        Catalogoareas original = find(obj);
        if (original != null) {
            Catalogoareas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCriterio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonalalta());
                pp.setDate(i++,(o.getFechaalta() != null) ? new Date(o.getFechaalta().getTime()) : null);
                pp.setTime(i++, (o.getHoraalta() != null) ? new Time(o.getHoraalta().getTime()) : null);
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setInt(i++, o.getIdarea());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a row count of zero or more, so after every successful
                // update lastQuery is narrowed to the changed columns only, or to "" when no
                // column differed.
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
    public int remove(Catalogoareas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarea());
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
    public Catalogoareas find(Catalogoareas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdarea());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // The cursor has to be moved onto the row before getEntityFromRS can read columns.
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
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // prepared criteria text is appended directly, so it must carry its own leading
                // space and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position starting at 1, so their order must match the
                    // "?" marks in getPreparedCriteria().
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
                // A fresh iterator is created for every row, so each row walks the join list from
                // its first entry; the column index starts at 1.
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
    public List<Catalogoareas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogoareas o = null;
        List<Catalogoareas> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Catalogoareas> findAll() {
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
                if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty()) {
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
        // Counts rows of catalogoareas that match cb.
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
    public Catalogoareas getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogoareas o = null;
        if (rs != null) {
            o = new Catalogoareas();
            o.setIdarea(rs.getInt("idarea"));
            o.setCriterio(rs.getString("criterio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogoareas o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is null only for the first DAO in the chain, which takes its alias from the
            // first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Catalogoareas();
            o.setIdarea(rs.getInt(alias + ".idarea"));
            // index counts the nine columns read here and is passed on to the next DAO; the reads
            // themselves go by alias-qualified name, not by position.
            index++;
            o.setCriterio(rs.getString(alias + ".criterio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonalalta(rs.getInt(alias + ".idpersonalalta"));
            index++;
            o.setFechaalta(rs.getDate(alias + ".fechaalta"));
            index++;
            o.setHoraalta(rs.getTime(alias + ".horaalta"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be continued, so mapping stops with an
                // unchecked exception that findBy logs, after which it returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO class stored on the join is instantiated through the injector so that it
                // receives its own dependencies.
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
     * Builds an UPDATE naming only the columns whose value in after differs from before, with
     * values rendered in, for use as lastQuery. Integer fields are compared with !=, and criterio
     * with equals called on before's value.
     */
    private String getShortUpdate(Catalogoareas before, Catalogoareas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogoareas SET ";
        if (before.getIdarea() != after.getIdarea()) {
            temp += "idarea = ?, ";
            lista.add(after.getIdarea());
        }
        if (! before.getCriterio().equals( after.getCriterio())) {
            temp += "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp += "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        // The first branch covers a stored date that is set and differs, including a new null. The
        // else branch covers a stored null replaced by a value. When both are null the references
        // are equal and the column is skipped.
        if ( (before.getFechaalta() != null) && ! before.getFechaalta().equals( after.getFechaalta())) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp += "fechaalta = ?, ";
            lista.add(after.getFechaalta());           
        }
        if ( (before.getHoraalta() != null) && ! before.getHoraalta().equals( after.getHoraalta())) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp += "horaalta = ?, ";
            lista.add(after.getHoraalta());           
        }
        if ( (before.getFechamod() != null) && ! before.getFechamod().equals( after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());           
        }
        if ( (before.getHoramod() != null) && ! before.getHoramod().equals( after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());           
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // When nothing changed, temp still equals the bare prefix and "" is returned. Otherwise
        // the trailing ", " is cut and the key is appended. Example: only estatus goes from 1 to 2
        // on idarea 7, which gives "UPDATE seguromercancias.catalogoareas SET estatus = ? WHERE
        // idarea = ?" with values [2, 7].
        if (!temp.equals("UPDATE seguromercancias.catalogoareas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idarea = ?";
            lista.add(after.getIdarea());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
     
}
