/*
 * Reads and writes rows of the th.examoperpsicologico table, keyed by the pair idconvocatoria and
 * idcandidato and holding eleven integer columns. Each public operation opens its own connection
 * from persistencia for the injected server, runs one prepared statement, and closes the result
 * set, statement and connection in a finally block. Errors are logged rather than thrown, and
 * callers see them as a sentinel return: -1 for counts and updates, null for lookups. Every call
 * records the SQL it ran, with its values filled in, in lastQuery, which getLastQuery exposes
 * until the next call overwrites it. The two row mappers build entities, and getMapFromRS chains
 * across the DAOs of a join.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Examoperpsicologico;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ExamoperpsicologicoDao implements GenericDao<Examoperpsicologico> {

    /**
     * Connection source; each method asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect on every call; injected under the name
     * "Server13".
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters substituted, for logging; it is reset
     * to empty at the start of each operation, so it describes only the latest call on this
     * instance.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); criteria from a CriteriaBuilder are appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM th.examoperpsicologico";
    private static final String FIND_BY_BASE = "SELECT * FROM th.examoperpsicologico";
    /**
     * Both key columns are needed to identify one row; find and the UPDATE/DELETE statements bind
     * idconvocatoria first, then idcandidato.
     */
    private static final String FIND_BY_ID = "SELECT * FROM th.examoperpsicologico WHERE idconvocatoria = ? AND idcandidato = ? ";
    /**
     * Has no column list, so the thirteen values bound in create must follow the table's own
     * column order: the two keys, then the eleven scores.
     */
    private static final String INSERT = "INSERT INTO th.examoperpsicologico VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM th.examoperpsicologico WHERE idconvocatoria = ? AND idcandidato = ? ";
    /**
     * The eleven score columns come first and the two keys last, matching the binding order in
     * edit; getShortUpdate also takes its "UPDATE th.examoperpsicologico " prefix from this
     * string.
     */
    private static final String UPDATE = "UPDATE th.examoperpsicologico SET aptitud = ?, dominar = ?, comprender = ?, identificar = ?, atencion = ?, razonamiento = ?, emocional = ?, madurez = ?, seguridad = ?, independencia = ?, impulso = ? WHERE idconvocatoria = ? AND idcandidato = ?";

    @Inject
    public ExamoperpsicologicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the SQL recorded by the last operation, or an empty string if that operation failed
     * before building it or, after edit, if no column changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts one row and returns the affected-row count from executeUpdate (normally 1), or -1 if
     * a SQLException occurs.
     */
    @Override
    public long create(Examoperpsicologico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            // Parameter positions start at 1 in JDBC; the post-increment advances through all
            // thirteen placeholders in INSERT order.
            int i = 1;

            pp.setLong(i++, o.getIdconvocatoria());
            pp.setLong(i++, o.getIdcandidato());
            pp.setInt(i++, o.getAptitud());
            pp.setInt(i++, o.getDominar());
            pp.setInt(i++, o.getComprender());
            pp.setInt(i++, o.getIdentificar());
            pp.setInt(i++, o.getAtencion());
            pp.setInt(i++, o.getRazonamiento());
            pp.setInt(i++, o.getEmocional());
            pp.setInt(i++, o.getMadurez());
            pp.setInt(i++, o.getSeguridad());
            pp.setInt(i++, o.getIndependencia());
            pp.setInt(i++, o.getImpulso());

            // Built before execution so that the log entry in the catch block shows the statement
            // that failed.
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

    /**
     * Loads the stored row by the same key first; if no row exists (or the lookup fails) nothing
     * is updated and -1 is returned. Otherwise every score column is overwritten from obj, and
     * lastQuery is replaced by a diff that lists only the changed columns.
     */
    @Override
    public int edit(Examoperpsicologico obj) {
        lastQuery = "";
        Examoperpsicologico original = find(obj);
        if (original != null) {
            Examoperpsicologico o = obj; 
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getAptitud());
                pp.setInt(i++, o.getDominar());
                pp.setInt(i++, o.getComprender());
                pp.setInt(i++, o.getIdentificar());
                pp.setInt(i++, o.getAtencion());
                pp.setInt(i++, o.getRazonamiento());
                pp.setInt(i++, o.getEmocional());
                pp.setInt(i++, o.getMadurez());
                pp.setInt(i++, o.getSeguridad());
                pp.setInt(i++, o.getIndependencia());
                pp.setInt(i++, o.getImpulso());

                // The keys fill the last two placeholders, the WHERE clause, after the eleven SET
                // values.
                pp.setLong(i++, o.getIdconvocatoria());
                pp.setLong(i++, o.getIdcandidato());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // executeUpdate returns a count of zero or more, so the diff replaces the full
                // UPDATE text after any run that did not throw, even one that matched no rows.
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

    /**
     * Deletes by composite key and returns the number of rows removed: 0 if the key is absent, -1
     * on a SQLException.
     */
    @Override
    public int remove(Examoperpsicologico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setLong(i++, o.getIdconvocatoria());
            pp.setLong(i++, o.getIdcandidato());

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

    /**
     * Only the two key fields of the argument are read; the result is a new entity built from the
     * stored row, or null when no row matches or the query fails.
     */
    @Override
    public Examoperpsicologico find(Examoperpsicologico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setLong(i++, o.getIdconvocatoria());
            pp.setLong(i++, o.getIdcandidato());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // The cursor must be moved onto the first row before getEntityFromRS can read columns.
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

    /**
     * Runs the SELECT that jb renders, optionally filtered by cb, and maps each row into a
     * ModelMap that holds one model per join alias. A null jb yields an empty list without
     * touching the database, whereas a failure yields null, so callers can tell the two apart.
     */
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
            try {
                // When cb has bound values, its criteria are treated as a condition and prefixed
                // with WHERE; when it has none, the criteria text is appended as it is, with no
                // WHERE.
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
                        // Values are bound in list order to placeholders 1..n, so the order of the
                        // '?' marks in getPreparedCriteria must match getValuesList.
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
                    // A fresh iterator is taken for every row because getMapFromRS consumes it
                    // while walking the join chain; the index starts at 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same WHERE and criteria rules as the join variant, but over FIND_BY_BASE, with each row
     * mapped by unqualified column names into an entity; returns null on a SQLException.
     */
    @Override
    public List<Examoperpsicologico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Examoperpsicologico o = null;
        List<Examoperpsicologico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                return list;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects every row with no filter.
     */
    @Override
    public List<Examoperpsicologico> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query built from query plus cb's criteria, using the same WHERE rule as findBy,
     * and returns the integer in the first column of the first row. If no row comes back the
     * result is 0; on a SQLException it is -1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
                return rows;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    /**
     * Counts rows of this table that match cb.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its CURRENT_TIMESTAMP, so the time comes from the database server
     * rather than the JVM clock; the java.sql.Timestamp is returned as a Date, or null on failure.
     */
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
            Date o = rs.getTimestamp(1);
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

    /**
     * Reads the row the cursor is currently on, so the caller must have called next() first.
     * Columns are looked up by their bare names, which fits single-table selects such as
     * FIND_BY_BASE and FIND_BY_ID. A null result set gives null.
     */
    @Override
    public Examoperpsicologico getEntityFromRS(ResultSet rs) throws SQLException {
        Examoperpsicologico o = null;
        if (rs != null) {

            o = new Examoperpsicologico();

            o.setIdconvocatoria(rs.getLong("idconvocatoria"));
            o.setIdcandidato(rs.getLong("idcandidato"));
            o.setAptitud(rs.getInt("aptitud"));
            o.setDominar(rs.getInt("dominar"));
            o.setComprender(rs.getInt("comprender"));
            o.setIdentificar(rs.getInt("identificar"));
            o.setAtencion(rs.getInt("atencion"));
            o.setRazonamiento(rs.getInt("razonamiento"));
            o.setEmocional(rs.getInt("emocional"));
            o.setMadurez(rs.getInt("madurez"));
            o.setSeguridad(rs.getInt("seguridad"));
            o.setIndependencia(rs.getInt("independencia"));
            o.setImpulso(rs.getInt("impulso"));

            return o;
        }
        return null;
    }

    /**
     * One link in a recursive chain that maps one joined row. On the first call actual is null and
     * this DAO takes the first Join from the iterator for its alias; later links receive their
     * Join as actual. Columns are read as "alias.column". If the iterator still has joins, the
     * next Join's DAO is fetched from the injector and called with the same iterator, and this
     * model is then added to the map it returns. The last link creates the empty map, so models
     * are added from the deepest join back to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Examoperpsicologico o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Examoperpsicologico();

            o.setIdconvocatoria(rs.getLong(alias + ".idconvocatoria"));
            // index is not used for reading here; it is advanced once per column (13 in all) and
            // handed to the next DAO, so a first call with 1 passes 14 on.
            index++;
            o.setIdcandidato(rs.getLong(alias + ".idcandidato"));
            index++;
            o.setAptitud(rs.getInt(alias + ".aptitud"));
            index++;
            o.setDominar(rs.getInt(alias + ".dominar"));
            index++;
            o.setComprender(rs.getInt(alias + ".comprender"));
            index++;
            o.setIdentificar(rs.getInt(alias + ".identificar"));
            index++;
            o.setAtencion(rs.getInt(alias + ".atencion"));
            index++;
            o.setRazonamiento(rs.getInt(alias + ".razonamiento"));
            index++;
            o.setEmocional(rs.getInt(alias + ".emocional"));
            index++;
            o.setMadurez(rs.getInt(alias + ".madurez"));
            index++;
            o.setSeguridad(rs.getInt(alias + ".seguridad"));
            index++;
            o.setIndependencia(rs.getInt(alias + ".independencia"));
            index++;
            o.setImpulso(rs.getInt(alias + ".impulso"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class comes from the Join and is instantiated through the shared
                    // injector; it receives the iterator's current position, so each DAO handles
                    // exactly one Join.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // Runs after the recursive call returns, so if the next DAO returns null (for example
            // a null join argument) this line fails with a NullPointerException.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the columns whose values differ between the stored
     * row and the new one, used as the log text after edit. For example, aptitud 5→7 and madurez
     * 3→4 give "UPDATE th.examoperpsicologico SET aptitud = ?, madurez = ?" plus the key WHERE
     * clause, with the values [7, 4, idconvocatoria, idcandidato] substituted. If nothing differs
     * it returns an empty string.
     */
    private String getShortUpdate(Examoperpsicologico before, Examoperpsicologico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // The prefix comes from the UPDATE constant itself: the text before "SET", with "SET "
        // appended.
        String temp = UPDATE.substring(0, UPDATE.indexOf("SET")) + "SET ";

        // In edit, before was loaded using after's own keys, so the two key comparisons come out
        // equal on that path.
        if (before.getIdconvocatoria() != after.getIdconvocatoria()) {
            temp += "idconvocatoria = ?, ";
            lista.add(after.getIdconvocatoria());
        }

        if (before.getIdcandidato() != after.getIdcandidato()) {
            temp += "idcandidato = ?, ";
            lista.add(after.getIdcandidato());
        }

        if (before.getAptitud() != after.getAptitud()) {
            temp += "aptitud = ?, ";
            lista.add(after.getAptitud());
        }

        if (before.getDominar() != after.getDominar()) {
            temp += "dominar = ?, ";
            lista.add(after.getDominar());
        }

        if (before.getComprender() != after.getComprender()) {
            temp += "comprender = ?, ";
            lista.add(after.getComprender());
        }

        if (before.getIdentificar() != after.getIdentificar()) {
            temp += "identificar = ?, ";
            lista.add(after.getIdentificar());
        }

        if (before.getAtencion() != after.getAtencion()) {
            temp += "atencion = ?, ";
            lista.add(after.getAtencion());
        }

        if (before.getRazonamiento() != after.getRazonamiento()) {
            temp += "razonamiento = ?, ";
            lista.add(after.getRazonamiento());
        }

        if (before.getEmocional() != after.getEmocional()) {
            temp += "emocional = ?, ";
            lista.add(after.getEmocional());
        }

        if (before.getMadurez() != after.getMadurez()) {
            temp += "madurez = ?, ";
            lista.add(after.getMadurez());
        }

        if (before.getSeguridad() != after.getSeguridad()) {
            temp += "seguridad = ?, ";
            lista.add(after.getSeguridad());
        }

        if (before.getIndependencia() != after.getIndependencia()) {
            temp += "independencia = ?, ";
            lista.add(after.getIndependencia());
        }

        if (before.getImpulso() != after.getImpulso()) {
            temp += "impulso = ?, ";
            lista.add(after.getImpulso());
        }

        // The text grew past the prefix only if at least one column changed. The last two
        // characters are the trailing ", " left by the final appended column, so they are cut
        // before the WHERE clause is added.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET")) + "SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idconvocatoria = ? AND idcandidato = ?";
            // The key values are added last, matching the order of the two placeholders in the
            // WHERE clause.
            lista.add(after.getIdconvocatoria());
            lista.add(after.getIdcandidato());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }

        return "";
    }

}
