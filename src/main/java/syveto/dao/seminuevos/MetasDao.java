/*
 * Maps rows of the seminuevos.metas table to Metas objects and back, using plain JDBC prepared
 * statements. Each public method opens its own connection through persistencia.connect(server),
 * fills parameters in the order the SQL constants declare, and closes the statement, result set
 * and connection in a finally block. Before running, each statement is rendered into the shared
 * lastQuery field, so getLastQuery reports the call made most recently. Rows are keyed by the pair
 * (idtipounidad, idzona). findBy with a JoinBuilder hands each row down a chain of DAOs resolved
 * from the injector, and each DAO adds its own entity to one ModelMap.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Metas;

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

public class MetasDao implements GenericDao<Metas> {

    /**
     * Supplies connections; it is paired with server on every call.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten by every CRUD, find and count method. On errors it is passed to the log, and
     * after an edit it holds the diff text built by getShortUpdate.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.metas";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.metas";
    /**
     * The two placeholders are the composite key, and they are filled in this order by find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.metas WHERE idtipounidad = ? AND idzona = ? ";
    /**
     * The six placeholders are positional with no column list, so the table's column order must be
     * idtipounidad, idzona, meta, idpersonal, fechamod, horamod, matching the order in create.
     */
    private static final String INSERT = "INSERT INTO seminuevos.metas VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.metas WHERE idtipounidad = ? AND idzona = ? ";
    /**
     * The four SET values come first and the key pair comes last, which is the order edit binds
     * them.
     */
    private static final String UPDATE = "UPDATE seminuevos.metas SET meta = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipounidad = ? AND idzona = ?";
  
    /**
     * Guice supplies the connection source and the server identifier bound under the given name.
     */
    @Inject
    public MetasDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    /**
     * Returns the executeUpdate row count, normally 1, and not a generated key; it returns -1 if
     * any SQLException occurs.
     */
    @Override
    public long create(Metas o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        long key;

        try {
            ps = conn.prepareStatement(INSERT);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtipounidad());

            pp.setInt(i++, o.getIdzona());

            pp.setInt(i++, o.getMeta());

            pp.setInt(i++, o.getIdpersonal());

            // The date and time fields are converted to java.sql types by copying epoch
            // milliseconds, and a null is passed through as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            // Captured before execution, so a failed insert still logs the exact statement.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Returns -1 without opening a connection when no row has the same key pair. Otherwise it
     * returns the updated-row count, or -1 on SQLException.
     */
    @Override
    public int edit(Metas obj) {
        this.lastQuery = "";

        Metas o;

        // The stored row is loaded first, both to check that it exists and to diff against it
        // afterwards.
        Metas original = this.find(obj);

        if (original != null) {
            o = obj;
        } else {
            return -1;
        }

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        int key;

        try {
            ps = conn.prepareStatement(UPDATE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getMeta());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdzona());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            key = ps.executeUpdate();

            // This holds for every count executeUpdate returns, so after a run that throws nothing
            // lastQuery holds only the changed columns, or "" when nothing changed.
            if (key >= 0) {
                this.lastQuery = getShortUpdate(original, o);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Deletes by key pair only; the other fields of o are ignored. Returns the deleted-row count,
     * which is 0 if nothing matched, or -1 on SQLException.
     */
    @Override
    public int remove(Metas o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        int key;

        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            pp.setInt(i++, o.getIdtipounidad());

            pp.setInt(i++, o.getIdzona());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Returns a new Metas built from the first matching row, and never the argument. It returns
     * null when no row matches or when an SQLException occurs.
     */
    @Override
    public Metas find(Metas o) {
        this.lastQuery = "";

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdzona());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            // Returning here still runs the finally block, so the connection is closed.
            if (!rs.next()) {
                return null;
            }

            o = getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Returns an empty list when jb is null. It returns null, not an empty list, if any exception
     * is thrown, including failures when a joined DAO is created.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }

        this.lastQuery = "";

        ModelMap mm;
        List<ModelMap> list;

        mm = null;
        list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);

        try {
            // The SQL takes one of three shapes. With no criteria it is the bare join. With bound
            // values, " WHERE " is inserted. With criteria but no values, the criteria text is
            // appended as it is, so it must carry its own leading keyword or space.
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
                    // Values are bound positionally starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for each row, so every row walks the join chain from
                // its first element.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    /**
     * Builds its SQL the same way as the join variant, but on SELECT * over this table, and maps
     * each row with getEntityFromRS. Returns null on SQLException.
     */
    @Override
    public List<Metas> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";

        Metas o;
        List<Metas> list;

        o = null;
        list = new ArrayList<>();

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
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());

            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return list;
    }

    @Override
    public List<Metas> findAll() {
        // A null builder selects FIND_BY_BASE with no filter, which returns every row.
        return findBy(null);
    }

    /**
     * The query text is used as the base, and the criteria are appended by the same three-way rule
     * as findBy. Returns the first column of the first row, 0 if there is no row, or -1 on
     * SQLException.
     */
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of seminuevos.metas that match cb. With a null cb, all rows are counted.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the result follows the server's clock rather
     * than the JVM's. The Timestamp is returned as a java.util.Date, or null when there is no row
     * or on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;

        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            }

            o = rs.getTimestamp(1);

        } catch (SQLException ex) {
            LoggerUtils.printLog(MetasDao.this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());

            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Reads the row the cursor is already on, so callers must call rs.next() first. Under JDBC, an
     * SQL NULL in an int column comes back as 0.
     */
    @Override
    public Metas getEntityFromRS(ResultSet rs) throws SQLException {
        Metas o;

        if (rs != null) {
            o = new Metas();

            o.setIdtipounidad(rs.getInt("idtipounidad"));

            o.setIdzona(rs.getInt("idzona"));

            o.setMeta(rs.getInt("meta"));

            o.setIdpersonal(rs.getInt("idpersonal"));

            o.setFechamod(rs.getDate("fechamod"));

            o.setHoramod(rs.getTime("horamod"));

        } else {
            return null;
        }

        return o;
    }

    /**
     * Reads this table's columns qualified by alias. The alias comes from actual when a previous
     * DAO passed it on, or else from the first Join the iterator yields.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Metas o = null;

        if (rs != null && join != null) {
            String alias=null;
            Join j;

            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    j = join.next();
                    alias = j.getAlias();
                }
            }

            // Note that alias stays null if actual is null and the iterator is empty, so the
            // column labels would start with "null.".
            o = new Metas();

            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            // index advances once per column, six in all, so the next DAO receives the position
            // just past these columns, e.g. 1 becomes 7.
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            o.setMeta(rs.getInt(alias + ".meta"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // If another join remains, its DAO class is fetched from the injector and called
            // recursively with that Join as actual. The last DAO in the chain creates the
            // ModelMap, and each caller adds its entity on the way back. For joins A, B and C, C's
            // entity is added first and A's last.
            if (join.hasNext()) {
                j = join.next();

                if (j.getDao() == null) {
                    // A Join without a DAO class cannot be resolved, so the chain stops with an
                    // unchecked exception, which findBy logs before returning null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }

            // The entity is stored under its alias, so callers look it up by the alias given in
            // JoinBuilder.
            mc.addModel(alias, o);
        } else {
            return null;
        }

        return mc;
    }
    /**
     * Crea el update colocando solo los datos modificados
     */
    private String getShortUpdate(Metas before, Metas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.metas SET ";

        // Each changed column appends "col = ?, " and its new value to lista. For example, meta
        // moving from 10 to 12 with nothing else changed gives "UPDATE seminuevos.metas SET meta =
        // ? WHERE idtipounidad = ? AND idzona = ?", with the values 12 and the key pair.
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdzona() != after.getIdzona()) {
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        if (before.getMeta() != after.getMeta()) {
            temp += "meta = ?, ";
            lista.add(after.getMeta());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches any change from a non-null date, including a change to null.
        // The else-if catches a change from null to a value, since both being null fails its first
        // test.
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

        // If the text is unchanged, no column differed. Otherwise the trailing ", " is cut off
        // (length minus 2) before the WHERE clause, which uses the key of after, is appended.
        if (!temp.equals("UPDATE seminuevos.metas SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipounidad = ? AND idzona = ?";
            lista.add(after.getIdtipounidad());
            lista.add(after.getIdzona());
            // The result is only rendered text for lastQuery and is never executed.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
