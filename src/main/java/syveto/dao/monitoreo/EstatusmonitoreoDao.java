/*
 * Reads and writes rows of the monitoreo.estatusmonitoreo table as Estatusmonitoreo objects, and
 * supplies this table's part of multi-table join results. Every database operation gets a fresh
 * connection from persistencia.connect(server) and closes the result set, statement and connection
 * in its finally block. Operations reset the shared lastQuery field and then fill it with the SQL
 * and its bound values, so SQL errors are logged with the statement that failed. Errors are not
 * thrown: they are logged and reported as -1 or null. edit reads the stored row through find
 * before updating, and getMapFromRS chains through other DAOs to build one ModelMap per joined
 * row.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Estatusmonitoreo;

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

/**
 * One instance keeps lastQuery between calls, so getLastQuery reflects whichever operation on this
 * instance ran last.
 */
public class EstatusmonitoreoDao implements GenericDao<Estatusmonitoreo> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Starts as "" and is set back to "" at the start of most operations, so it stays "" if a call
     * fails before its parameters are rendered; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM monitoreo.estatusmonitoreo";

    private final static String FIND_BY_BASE = "SELECT * FROM monitoreo.estatusmonitoreo";

    private final static String FIND_BY_ID = "SELECT * FROM monitoreo.estatusmonitoreo WHERE idestatusmonitoreo = ? ";

    /**
     * The placeholders are positional and fill the table's columns in declared order, so create
     * must bind id, estatus, clasificacion, idpersonal, fechahoracaptura, tiempo_maximo,
     * cronometrado in exactly that sequence.
     */
    private final static String INSERT = "INSERT INTO monitoreo.estatusmonitoreo VALUES (?,?,?,?,?,?,?)";

    private final static String DELETE = "DELETE FROM monitoreo.estatusmonitoreo WHERE idestatusmonitoreo = ? ";

    /**
     * Six SET placeholders come first and the id is the seventh, which is why edit binds the id
     * last.
     */
    private final static String UPDATE = "UPDATE monitoreo.estatusmonitoreo SET estatus = ?, clasificacion = ?, idpersonal = ?, fechahoracaptura = ?, tiempo_maximo = ?, cronometrado = ? WHERE idestatusmonitoreo = ?";


    /**
     * Guice supplies the connection source and the server name that every connect call passes on.
     */
    @Inject
    public EstatusmonitoreoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    /**
     * After a successful edit this holds the shortened UPDATE from getShortUpdate rather than the
     * full statement.
     */
    public String getLastQuery() {
        return lastQuery;
    }



    /**
     * The caller supplies the primary key in the object. The return value is the affected row
     * count from executeUpdate, normally 1, not a generated key; it is -1 on SQLException.
     */
    @Override
    public long create(Estatusmonitoreo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusmonitoreo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getClasificacion());
            pp.setInt(i++, o.getIdpersonal());
            // A null capture date is bound as SQL NULL; otherwise the Date's milliseconds are
            // copied into a Timestamp so the time of day is kept.
            pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
            pp.setInt(i++, o.getTiempo_maximo());
            pp.setInt(i++, o.getCronometrado());
            // Rendered before execution so the log entry in the catch block carries the statement
            // and its values.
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

    /**
     * Returns -1 without updating when find returns null, whether because no row has this id or
     * because the lookup failed. find uses its own connection, so an edit opens two connections in
     * turn.
     */
    @Override
    public int edit(Estatusmonitoreo obj) {
        lastQuery = "";
        Estatusmonitoreo original = find(obj);
        if (original != null) {
            Estatusmonitoreo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getClasificacion());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++, o.getFechahoracaptura() != null ? new Timestamp(o.getFechahoracaptura().getTime()) : null);
                pp.setInt(i++, o.getTiempo_maximo());
                pp.setInt(i++, o.getCronometrado());
                // The id fills the WHERE placeholder; because find looked the row up by this same
                // id, original and obj always share it.
                pp.setInt(i++, o.getIdestatusmonitoreo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement with one that lists only the columns whose
                    // values differ from the stored row, or "" when none differ.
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
        } else {
            return -1;
        }
    }

    /**
     * Only the id is used; the result is the number of rows deleted, 0 when no row matched, or -1
     * on SQLException.
     */
    @Override
    public int remove(Estatusmonitoreo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusmonitoreo());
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

    /**
     * Looks up by id alone and returns a new object built from the row, not the argument. It
     * returns null both when no row matches and on SQLException.
     */
    @Override
    public Estatusmonitoreo find(Estatusmonitoreo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestatusmonitoreo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                // Only the first row is read; the id is expected to match at most one row.
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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

    /**
     * A null JoinBuilder gives an empty list without touching the database. An SQL or join error
     * gives null instead, so callers must treat null and empty as different outcomes.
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
            // With a null criteria object the join SQL runs as is. With bound values, " WHERE " is
            // inserted before the criteria text. With no values, the criteria text is appended
            // directly, so it must bring its own leading keywords or spacing.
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
                    // Values are bound with setObject in list order, so they must line up with the
                    // placeholders in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, so the alias walk restarts at
                // the first join, with the column index starting at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Estatusmonitoreo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estatusmonitoreo o = null;
        List<Estatusmonitoreo> list = new ArrayList<>();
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
    public List<Estatusmonitoreo> findAll() {
        // Passing null criteria selects every row of the table with no WHERE clause.
        return findBy(null);
    }

    /**
     * The query's first column must hold the count. With no result row the count is 0, and on
     * SQLException it is -1, so -1 marks failure.
     */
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
        // Counts rows of this table only, with the criteria appended as in findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }


    /**
     * Asks the database for its clock, so the value follows the server's time rather than the
     * JVM's. The Timestamp is returned typed as Date, and the result is null when no row comes
     * back or on error.
     */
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
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    /**
     * Reads the row the cursor is on, so the caller must already have called next. Columns are
     * read by their plain names, and an SQL NULL in an integer column comes back as 0 through
     * getInt.
     */
    @Override
    public Estatusmonitoreo getEntityFromRS(ResultSet rs) throws SQLException {
        Estatusmonitoreo o = null;
        if (rs != null) {
            o = new Estatusmonitoreo();
            o.setIdestatusmonitoreo(rs.getInt("idestatusmonitoreo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setClasificacion(rs.getInt("clasificacion"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahoracaptura(rs.getTimestamp("fechahoracaptura"));
            o.setTiempo_maximo(rs.getInt("tiempo_maximo"));
            o.setCronometrado(rs.getInt("cronometrado"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads this table's columns from labels of the form alias.column, then passes the same row to
     * the DAO of the next join. The last DAO in the chain creates the ModelMap, and each DAO adds
     * its object on the way back, so the map holds one model per join, keyed by alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estatusmonitoreo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a preceding DAO already took this join from the iterator;
            // otherwise this DAO is first in the chain and takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estatusmonitoreo();
            o.setIdestatusmonitoreo(rs.getInt(alias + ".idestatusmonitoreo"));
            // index only counts the columns consumed, seven here, and is handed to the next DAO.
            // Starting from 1 it reaches 8, but the reads themselves go by name, not by position.
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setClasificacion(rs.getInt(alias + ".clasificacion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechahoracaptura(rs.getTimestamp(alias + ".fechahoracaptura"));
            index++;
            o.setTiempo_maximo(rs.getInt(alias + ".tiempo_maximo"));
            index++;
            o.setCronometrado(rs.getInt(alias + ".cronometrado"));
            index++;

            // Example: joins a (this table) and b. This DAO reads a.*, calls b's DAO with index 8,
            // b's DAO finds the iterator empty, creates the map and adds b, then this DAO adds a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO comes from the injector by class, so every DAO named in a join
                    // must be something the injector can build.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class cannot be mapped; findBy catches this and returns
                    // null for the whole query.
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
     * Each column whose value differs adds "col = ?, " to the SQL and its new value to lista in
     * the same order, so the rendered values line up with their placeholders.
     */
    private String getShortUpdate(Estatusmonitoreo before, Estatusmonitoreo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreo.estatusmonitoreo SET ";
        if (before.getIdestatusmonitoreo() != after.getIdestatusmonitoreo()) {
            temp += "idestatusmonitoreo = ?, ";
            lista.add(after.getIdestatusmonitoreo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getClasificacion() != after.getClasificacion()) {
            temp += "clasificacion = ?, ";
            lista.add(after.getClasificacion());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs from the new one, including a
        // new null. The else-if covers an old null replaced by a date. When both dates are null,
        // neither branch fires.
        if (!(before.getFechahoracaptura() == null || before.getFechahoracaptura().equals(after.getFechahoracaptura()))) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        } else if (before.getFechahoracaptura() != after.getFechahoracaptura() && (before.getFechahoracaptura() == null || after.getFechahoracaptura() == null)) {
            temp += "fechahoracaptura = ?, ";
            lista.add(after.getFechahoracaptura());
        }
        if (before.getTiempo_maximo() != after.getTiempo_maximo()) {
            temp += "tiempo_maximo = ?, ";
            lista.add(after.getTiempo_maximo());
        }
        if (before.getCronometrado() != after.getCronometrado()) {
            temp += "cronometrado = ?, ";
            lista.add(after.getCronometrado());
        }
        // If no branch added a column, temp still equals the bare prefix, and "" is returned
        // instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE monitoreo.estatusmonitoreo SET ")) {
            // Cuts the trailing ", " left by the last column; for example "SET estatus = ?, "
            // becomes "SET estatus = ?", and the WHERE clause is then added with the id as the
            // final value.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idestatusmonitoreo = ?";
            lista.add(after.getIdestatusmonitoreo());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
