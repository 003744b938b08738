/*
 * Reads and writes rows of personal.aguinaldoestibadores through the connection named by the
 * injected server key, turning each row into an Aguinaldoestibadores object or, for joined
 * queries, into a ModelMap keyed by alias. Each public operation opens its own connection from
 * Persistencia, runs one statement and closes the result set, statement and connection in a
 * finally block. SQL errors are logged together with the rendered statement and reported as -1 or
 * null instead of being thrown. The shared lastQuery field is cleared at the start of most calls
 * and then holds the text of the latest statement, so getLastQuery must be read right after the
 * call of interest. edit calls find first to load the stored row, and joined reads pass the cursor
 * along a chain of getMapFromRS calls on other DAOs taken from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Aguinaldoestibadores;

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

public class AguinaldoestibadoresDao implements GenericDao<Aguinaldoestibadores> {

    /**
     * Source of connections; each operation calls connect(server) itself and closes what it gets,
     * so no connection is held between calls.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Text of the last statement with parameters filled in by DBUtils; after an edit that succeeds
     * it holds the shorter changed-columns form, or an empty string when no field differed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.aguinaldoestibadores";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.aguinaldoestibadores";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idaguinaldoestibadores = ? ";
    /**
     * The first value is null so the database assigns the key; create binds the six placeholders
     * in this order, so they must line up with the table's columns after the key.
     */
    private static final String INSERT = "INSERT INTO personal.aguinaldoestibadores VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.aguinaldoestibadores WHERE idaguinaldoestibadores = ? ";
    /**
     * The key is the seventh placeholder, which is why edit binds it last.
     */
    private static final String UPDATE = "UPDATE personal.aguinaldoestibadores SET idoficina = ?, estatus = ?, fechapago = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idaguinaldoestibadores = ?";

    @Inject
    public AguinaldoestibadoresDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Aguinaldoestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            // java.util.Date values are converted through their epoch milliseconds, and a null
            // date is bound as SQL NULL rather than dereferenced.
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that a failing statement still appears in the log.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count; it is replaced only if the driver returns a
            // generated-key row, so without one the method returns the count rather than an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 cannot be a generated key, so callers can test for it.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Aguinaldoestibadores obj) {
        lastQuery = "";
        // Loads the stored row by key first; a missing row returns -1 before any UPDATE runs, and
        // the loaded copy is later compared with obj for the logged text. This call also
        // overwrites lastQuery.
        Aguinaldoestibadores original = find(obj);
        if (original == null) {
            return -1;
        }
        Aguinaldoestibadores o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getEstatus());
            pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // The key comes from obj, so the row that is updated is the one find just loaded.
            pp.setInt(i++, o.getIdaguinaldoestibadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate returns zero or more, so after every successful run lastQuery is
            // replaced by the diff; changing only estatus from 1 to 2 leaves an UPDATE that names
            // estatus and the key and nothing else.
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

    @Override
    public int remove(Aguinaldoestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldoestibadores());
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
    public Aguinaldoestibadores find(Aguinaldoestibadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaguinaldoestibadores());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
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
            // Three cases: no criteria runs the join as is; criteria with values insert " WHERE "
            // before the prepared criteria; criteria without values append the criteria text
            // directly, so that text must supply its own leading space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            // Values are bound from position 1 in list order, so cb's value list must follow the
            // order of the ? marks in getPreparedCriteria.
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
                // Each row starts the chain afresh with a new iterator over jb's joins and column
                // index 1; rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Aguinaldoestibadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Aguinaldoestibadores o = null;
        List<Aguinaldoestibadores> list = new ArrayList<>();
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Aguinaldoestibadores> findAll() {
        // A null CriteriaBuilder takes the first branch, so every row is returned with no WHERE
        // clause.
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        java.util.Date o = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Aguinaldoestibadores getEntityFromRS(ResultSet rs) throws SQLException {
        Aguinaldoestibadores o = null;
        if (rs != null) {
            o = new Aguinaldoestibadores();
            o.setIdaguinaldoestibadores(rs.getInt("idaguinaldoestibadores"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechapago(rs.getDate("fechapago"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Aguinaldoestibadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Aguinaldoestibadores();
            o.setIdaguinaldoestibadores(rs.getInt(alias + ".idaguinaldoestibadores"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechapago(rs.getDate(alias + ".fechapago"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join after the first must name the DAO class that the injector will build
                // to read its columns.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last link creates the map; each earlier link adds its model to it as
                // the calls return.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds the UPDATE text with only the columns that changed, used as the logged query
    private String getShortUpdate(Aguinaldoestibadores before, Aguinaldoestibadores after) throws SQLException {
        // Collects the after-values in the same order as the placeholders added to temp, with the
        // key appended last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.aguinaldoestibadores SET ";
        // The int fields are compared with != because they are primitives; the string field uses
        // Objects.equals, which treats two nulls as equal.
        if (before.getIdaguinaldoestibadores() != after.getIdaguinaldoestibadores()) {
            temp += "idaguinaldoestibadores = ?, ";
            lista.add(after.getIdaguinaldoestibadores());
        }
        if (!Objects.equals(before.getIdoficina(), after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // For the date and time fields, a non-null before value is compared with equals, which
        // also counts a change to null; when before is null, only a non-null after value counts as
        // a change.
        if (before.getFechapago() != null) {
            if (!before.getFechapago().equals(after.getFechapago())) {
                temp += "fechapago = ?, ";
                lista.add(after.getFechapago());
            }
        } else {
            if (before.getFechapago() != after.getFechapago()) {
                if (before.getFechapago() != null && after.getFechapago() == null) {
                    temp += "fechapago = ?, ";
                    lista.add(after.getFechapago());
                } else if (before.getFechapago() == null && after.getFechapago() != null) {
                    temp += "fechapago = ?, ";
                    lista.add(after.getFechapago());
                }
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod() != null) {
            if (!before.getFechamod().equals(after.getFechamod())) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        } else {
            if (before.getFechamod() != after.getFechamod()) {
                if (before.getFechamod() != null && after.getFechamod() == null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                } else if (before.getFechamod() == null && after.getFechamod() != null) {
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
            }
        }
        if (before.getHoramod() != null) {
            if (!before.getHoramod().equals(after.getHoramod())) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        } else {
            if (before.getHoramod() != after.getHoramod()) {
                if (before.getHoramod() != null && after.getHoramod() == null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                } else if (before.getHoramod() == null && after.getHoramod() != null) {
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
            }
        }
        // At least one column was added: the trailing ", " (two characters) is cut off, the key
        // condition is appended and DBUtils fills in the values from lista.
        if (!temp.equals("UPDATE personal.aguinaldoestibadores SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idaguinaldoestibadores = ?";
            lista.add(after.getIdaguinaldoestibadores());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No field differed, so edit leaves lastQuery as an empty string.
        return "";
    }
}
