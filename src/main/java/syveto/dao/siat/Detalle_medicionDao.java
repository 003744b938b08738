/*
 * Maps rows of table siat.detalle_medicion, keyed by three integer ids, to Detalle_medicion
 * objects through JDBC. Each method that runs a statement opens its own connection from
 * persistencia for the injected server name, binds parameters, runs one statement and closes
 * everything in finally, so no connection outlives a call. SQL errors are logged together with the
 * text held in lastQuery and turned into -1 or null results rather than thrown. Query methods take
 * a CriteriaBuilder whose prepared text and value list are appended to a base SELECT or COUNT. The
 * join variant builds ModelMaps by chaining getMapFromRS across DAOs resolved from the injector,
 * and edit reads the stored row with find before updating.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Detalle_medicion;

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

public class Detalle_medicionDao implements GenericDao<Detalle_medicion> {

    /**
     * Source of connections: connect(server) is called once per operation and the result is closed
     * in that operation's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Each call overwrites this field, so it only reflects the latest call on this instance; it
     * feeds the log on failure and getLastQuery.
     */
    protected String lastQuery = "";

    /**
     * Guice supplies both values; server is the string handed to persistencia.connect by every
     * database method.
     */
    @Inject
    public Detalle_medicionDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this holds the diff statement from getShortUpdate, or "" when no
     * column differed.
     */
    public String getLastQuery() {
        return this.lastQuery;
    }
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.detalle_medicion";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.detalle_medicion";
    /**
     * All keyed statements bind in the order idinspeccion, idllanta, idmedicion, and every
     * method's setInt calls follow that order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.detalle_medicion WHERE idinspeccion = ? AND idllanta = ? AND idmedicion = ? ";
    /**
     * With no column list, the three values land in the table's column order, which the setInt
     * calls must match.
     */
    private static final String INSERT = "INSERT INTO siat.detalle_medicion VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.detalle_medicion WHERE idinspeccion = ? AND idllanta = ? AND idmedicion = ? ";
    /**
     * The SET clause assigns idinspeccion to itself, so only the three WHERE placeholders are
     * bound.
     */
    private static final String UPDATE = "UPDATE siat.detalle_medicion SET idinspeccion = idinspeccion WHERE idinspeccion = ? AND idllanta = ? AND idmedicion = ?";

    /**
     * Returns the count from executeUpdate, 1 for a single-row insert, not a generated key; a
     * SQLException such as a duplicate key is logged and gives -1.
     */
    @Override
    public long create(Detalle_medicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // connect runs before the try, so the finally block only covers work from statement
        // preparation onward.
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdmedicion());
            // Built before execution so that a failing insert is logged with its actual values.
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
     * Looks up the stored row by the same three ids first and returns -1 if it is absent; find
     * opens and closes its own connection before this method opens a second one.
     */
    @Override
    public int edit(Detalle_medicion obj) {
        lastQuery = "";
        Detalle_medicion original = find(obj);
        if (original == null) {
            return -1;
        }
        Detalle_medicion o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdmedicion());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so after any successful run lastQuery
            // is replaced by the diff query, which is "" when original and o carry the same ids.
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

    /**
     * Deletes the row matching all three ids and returns the row count, 0 when nothing matched, or
     * -1 on SQLException.
     */
    @Override
    public int remove(Detalle_medicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdmedicion());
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
     * Only the key getters of o are read; the result is a new object built from the first row, and
     * null means either no match or an error.
     */
    @Override
    public Detalle_medicion find(Detalle_medicion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdinspeccion());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getIdmedicion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // getEntityFromRS reads unqualified column names, which match the SELECT * result.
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

    /**
     * Returns an empty list for a null jb without touching the database, and null on any
     * Exception, since getMapFromRS can also throw reflective exceptions.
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
            // Three SQL shapes: no criteria gives the join SQL alone; criteria without values
            // appends the criteria text directly with no WHERE; criteria with values inserts "
            // WHERE ". Example: values [5] with criteria "idllanta = ?" gives jb.toString() + "
            // WHERE idllanta = ?" with 5 bound at index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound 1-based in list order, so the criteria text must
                    // place its ? marks in that same order.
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
                // A fresh iterator per row makes every row walk the join chain from its first
                // join.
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

    /**
     * Same three SQL shapes against FIND_BY_BASE, each row mapped by getEntityFromRS; gives an
     * empty list when no row matches and null on SQLException.
     */
    @Override

    public List<Detalle_medicion> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Detalle_medicion o = null;
        List<Detalle_medicion> list = new ArrayList<>();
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

    /**
     * A null builder selects the plain SELECT * with no criteria.
     */
    @Override
    public List<Detalle_medicion> findAll() {
        return findBy(null);
    }

    /**
     * The first column of the first row is read as the count, so query must return it there;
     * criteria attach as in findBy. Gives 0 when no row comes back and -1 on SQLException.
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

    /**
     * Reads the database server's clock rather than the JVM's, returning the Timestamp as a Date,
     * or null on failure.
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the row rs currently points at, so the caller must already have called next(); getInt
     * yields 0 for SQL NULL.
     */
    @Override
    public Detalle_medicion getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_medicion o = null;
        if (rs != null) {
            o = new Detalle_medicion();
            o.setIdinspeccion(rs.getInt("idinspeccion"));

            o.setIdllanta(rs.getInt("idllanta"));

            o.setIdmedicion(rs.getInt("idmedicion"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_medicion o = null;
        if (rs == null || join == null) {
            return null;
        }

        String alias = null;
        if (actual != null) {
            // A call from another DAO passes its join as actual, which supplies the alias; the
            // first call takes the alias from the iterator's first element.
            alias = actual.getAlias();
        } else {
            if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
        }

        o = new Detalle_medicion();
        // Columns are read by the label alias.column, so the join SQL must expose columns under
        // exactly those labels.
        o.setIdinspeccion(rs.getInt(alias + ".idinspeccion"));
        // index advances once per column read, three in all; it is passed down the chain but not
        // used for reading here.
        index++;
        o.setIdllanta(rs.getInt(alias + ".idllanta"));
        index++;
        o.setIdmedicion(rs.getInt(alias + ".idmedicion"));
        index++;

        // The next join's DAO is taken from the injector and continues on the same iterator, so
        // each join is consumed once per row.
        if (join.hasNext()) {
            Join j = join.next();
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // Only the last link creates the map; each level adds its model while returning.
            // Example: joins a then b give a map holding b's model and then a's, keyed "b" and
            // "a".
            mc = new ModelMap(new HashMap());
        }
        mc.addModel(alias, o);

        return mc;
    }

    /*
     * Se genera un query personalizado que refleja exactamente
     * que cambios se aplicaron en el update
     */
    private String getShortUpdate(Detalle_medicion before, Detalle_medicion after) throws SQLException {
        // Builds an UPDATE that lists only the columns whose values differ, set to the after
        // values, and keys its WHERE on the after ids. Example: before (1,2,3), after (1,2,4)
        // gives "SET idmedicion = ? WHERE idinspeccion = ? AND idllanta = ? AND idmedicion = ?"
        // with [4,1,2,4] written in by DBUtils.
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.detalle_medicion SET ";

        if (before.getIdinspeccion() != after.getIdinspeccion()) {
            temp += "idinspeccion = ?, ";
            lista.add(after.getIdinspeccion());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getIdmedicion() != after.getIdmedicion()) {
            temp += "idmedicion = ?, ";
            lista.add(after.getIdmedicion());
        }

        // Still equal to the bare prefix means nothing changed, so "" is returned; otherwise
        // substring drops the trailing ", " before the WHERE is added.
        if (!temp.equals("UPDATE siat.detalle_medicion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idinspeccion = ? AND idllanta = ? AND idmedicion = ?";
            lista.add(after.getIdinspeccion());
            lista.add(after.getIdllanta());
            lista.add(after.getIdmedicion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

}
