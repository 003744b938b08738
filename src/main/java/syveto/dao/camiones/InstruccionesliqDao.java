/*
 * Data access for rows of camiones.instruccionesliq, each holding a timestamp, an integer
 * liquidation id and an instruction text, mapped to and from Instruccionesliq objects. Every
 * public method opens its own connection to the injected server through Persistencia, runs one
 * prepared statement and closes the result set, statement and connection in finally. An
 * SQLException is logged with the statement text and turned into a sentinel return (-1 or null)
 * instead of being thrown. Criteria and join queries are assembled from CriteriaBuilder and
 * JoinBuilder text. Join rows are split into a ModelMap by chaining getMapFromRS calls across the
 * DAOs named in each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Instruccionesliq;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class InstruccionesliqDao implements GenericDao<Instruccionesliq> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the statement most recently run by this instance, with its parameters filled in for
     * logging; every method resets it first, so it reflects whichever call ran last on the shared
     * instance.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.instruccionesliq";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.instruccionesliq";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id = ? ";
    /**
     * Values are bound by position, so the table's column order must be the id followed by fecha,
     * idliquidacion and instruccion; the null goes into the first column, and create reads the
     * generated key back.
     */
    private static final String INSERT = "INSERT INTO camiones.instruccionesliq VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.instruccionesliq WHERE id = ? ";
    private static final String UPDATE = "UPDATE camiones.instruccionesliq SET fecha = ?, idliquidacion = ?, instruccion = ? WHERE id = ?";

    /**
     * The server name comes from the "Server13" binding and is passed to persistencia.connect on
     * every call.
     */
    @Inject
    public InstruccionesliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id, or -1 if any step throws SQLException; the object passed in is not
     * given its new id.
     */
    @Override
    public long create(Instruccionesliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // A missing date is sent as SQL NULL instead of failing on getTime.
            pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null );
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getInstruccion());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count, normally 1, and stays that value only if the
            // driver returns no generated key row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Loads the stored row by the same id before writing; if none is found (or the lookup fails)
     * no UPDATE is run and -1 is returned.
     */
    @Override
    public int edit(Instruccionesliq obj) {
        lastQuery = "";
        Instruccionesliq original = find(obj);
        if (original != null) {
            Instruccionesliq o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setTimestamp(i++, o.getFecha() != null ? new Timestamp(o.getFecha().getTime()) : null );
                pp.setInt(i++, o.getIdliquidacion());
                pp.setString(i++, o.getInstruccion());
                pp.setLong(i++, o.getId());
                // All four parameters are bound in the order of the UPDATE placeholders, with the
                // id last for the WHERE clause.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so once the update has run
                // lastQuery is replaced by the changed-columns form from getShortUpdate, which is
                // an empty string when nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id alone; returns the number of rows removed (0 when the id does not exist) or -1
     * on SQLException.
     */
    @Override
    public int remove(Instruccionesliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the id of the argument is used; the argument itself is left unchanged and a new object
     * built from the row is returned, or null when no row matches or the query fails.
     */
    @Override
    public Instruccionesliq find(Instruccionesliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Returns an empty list without connecting when no JoinBuilder is given, and null on any
     * exception, including one from mapping a join.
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
                    // Values bind from index 1 in list order, so their order must match the ?
                    // placeholders in the criteria text.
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
                // Each row gets a fresh iterator over the joins, so the chained getMapFromRS calls
                // consume the joins from the first one again for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same statement assembly as the join variant, applied to a plain SELECT * of this table;
     * returns null instead of a list when an SQLException occurs.
     */
    @Override
    public List<Instruccionesliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Instruccionesliq o = null;
        List<Instruccionesliq> list = new ArrayList<>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * A null criteria selects every row with no WHERE clause.
     */
    @Override
    public List<Instruccionesliq> findAll() {
        return findBy(null);
    }

    /**
     * query must be a statement whose first column is the count; criteria are attached the same
     * way as in findBy. Returns that count, 0 if no row comes back, or -1 on SQLException.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
     * Reads the clock of the database server rather than the JVM; returns null on failure.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, ("SELECT CURRENT_TIMESTAMP"), Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on, by column name, without advancing it; callers must
     * call rs.next() first.
     */
    @Override
    public Instruccionesliq getEntityFromRS(ResultSet rs) throws SQLException {
        Instruccionesliq o = null;
        if (rs != null) {
            o = new Instruccionesliq();
            o.setId(rs.getLong("id"));
            o.setFecha(rs.getTimestamp("fecha"));
            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setInstruccion(rs.getString("instruccion"));
            return o;
        }
        return null;
    }

    /**
     * Recursive step of join mapping: this DAO reads its four columns under its alias, then hands
     * the same result set and iterator to the DAO of the next join. The innermost call creates the
     * ModelMap, and each level adds its own model under its alias while returning. For joins [a:
     * this table, b: another], this call reads a.id to a.instruccion, resolves b's DAO, which
     * reads b.* and creates the map with b; this level then adds a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Instruccionesliq o = null;
        if (rs != null && join != null) {
            String alias = null;
            // At the top level no Join is passed in, so the first join in the iterator supplies
            // this table's alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Instruccionesliq();
            // Columns are looked up by the label alias.column, so the join SQL must expose its
            // columns under those labels.
            o.setId(rs.getLong(alias + ".id")); index++;
            o.setFecha(rs.getTimestamp(alias + ".fecha")); index++;
            o.setIdliquidacion(rs.getInt(alias + ".idliquidacion")); index++;
            o.setInstruccion(rs.getString(alias + ".instruccion")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is created by the Guice injector from the class named in the
                    // join, so it must be bound there.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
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
     * Builds a logging version of the UPDATE that lists only the columns whose values differ, with
     * the new values filled in; it is not executed.
     */
    private String getShortUpdate(Instruccionesliq before, Instruccionesliq after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.instruccionesliq SET ";
        // The original row was looked up by the same id, so this branch adds a column only if the
        // stored id differs from the one given.
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a stored null replaced by a date. With both null, neither branch
        // adds anything.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp += "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // Compared against the stored text with equals, so an unchanged value adds no column.
        if (!before.getInstruccion().equals(after.getInstruccion())) {
            temp += "instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        // Drops the trailing ", " and appends the key; for example, with only idliquidacion
        // changed from 5 to 7 the text becomes "UPDATE camiones.instruccionesliq SET idliquidacion
        // = ? WHERE id = ?" with values [7, id].
        if (!temp.equals("UPDATE camiones.instruccionesliq SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ?";
            lista.add(after.getId());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
