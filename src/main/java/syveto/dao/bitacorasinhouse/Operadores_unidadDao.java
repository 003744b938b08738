/*
 * Data access for the bitacorasinhouse.operadores_unidad table: each query method opens its own
 * JDBC connection through Persistencia for the injected server name, binds values with prepared
 * statements, and closes the result set, statement and connection in a finally block. Before
 * executing, each method stores the SQL with its values filled in as text in lastQuery, and the
 * SQLException handlers log that text. Failures come back as -1 or null rather than as exceptions.
 * The IGNORE flag decides whether create runs a plain INSERT or an INSERT IGNORE. getMapFromRS
 * builds joined results by passing a shared Join iterator along a chain of DAOs taken from the
 * injector.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Operadores_unidad;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Rows map to Operadores_unidad through four int columns, with id_operador_unidad as the key that
 * every lookup, update and delete matches on.
 */
public class Operadores_unidadDao implements GenericDao<Operadores_unidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Every call that resets it overwrites the previous text, so read getLastQuery right after the
     * call you want to inspect.
     */
    protected String lastQuery = "";
    /**
     * Only create reads this flag, so changing it never affects updates, deletes or queries.
     */
    protected boolean IGNORE = false;
    private final static String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.operadores_unidad";
    private final static String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.operadores_unidad";
    private final static String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.operadores_unidad WHERE id_operador_unidad = ? ";
    /**
     * The positional VALUES list depends on the table's column order: the key comes first and is
     * sent as null, followed by the three ids in the same order that create binds them.
     */
    private final static String INSERT = "INSERT INTO bitacorasinhouse.operadores_unidad VALUES (null,?,?,?)";
    private final static String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.operadores_unidad VALUES (null,?,?,?)";
    private final static String DELETE = "DELETE FROM bitacorasinhouse.operadores_unidad WHERE id_operador_unidad = ? ";
    /**
     * The three SET values are bound first and the key last, which is the order edit must follow.
     */
    private final static String UPDATE = "UPDATE bitacorasinhouse.operadores_unidad SET id_bitacora_operadores = ?, id_unidad = ?, id_personal_operador = ? WHERE id_operador_unidad = ?";

    @Inject
    public Operadores_unidadDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Every new instance therefore starts out using plain INSERT.
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Operadores_unidad o) {
        // lastQuery is cleared first, so a failure raised before the statement text is built logs
        // an empty query.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(Operadores_unidadDao.INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(Operadores_unidadDao.INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            // i tracks the 1-based JDBC parameter position, and the setInt calls must follow the
            // order of the ? marks in INSERT.
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getId_bitacora_operadores());
            pp.setInt(i++, o.getId_unidad());
            pp.setInt(i++, o.getId_personal_operador());
            // The flag is checked a second time so that the logged text matches the statement that
            // was actually prepared.
            if (isIGNORE()) {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.INSERT_IGNORE, pp.getParamLIst());
            } else {
                this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.INSERT, pp.getParamLIst());
            }
            // key starts as the affected-row count and is replaced by the generated key when the
            // driver returns one. For example, a new row that gets id 57 gives a count of 1, then
            // 57 from getGeneratedKeys, and 57 is returned. When no key row comes back, the count
            // itself is returned, which can be 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 is never a valid count or key, so callers can tell a failure apart from a result.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Operadores_unidad o) {
        this.lastQuery = "";
        // find loads the stored row by the key of o. If the row is missing or the lookup fails, -1
        // is returned and no UPDATE runs. find also resets lastQuery.
        Operadores_unidad original = find(o);
        if (original != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(Operadores_unidadDao.UPDATE);
                int i = 1;
                PreparedParams pp = new PreparedParams(ps);
                pp.setInt(i++, o.getId_bitacora_operadores());
                pp.setInt(i++, o.getId_unidad());
                pp.setInt(i++, o.getId_personal_operador());
                // The key is bound last because it fills the WHERE placeholder.
                pp.setInt(i++, o.getId_operador_unidad());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful run
                // lastQuery becomes the changed-columns form from getShortUpdate, or empty when no
                // column changed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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

    @Override
    public int remove(Operadores_unidad o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(Operadores_unidadDao.DELETE);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            // Only the key of o is used, and the other fields are ignored.
            pp.setInt(i++, o.getId_operador_unidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.DELETE, pp.getParamLIst());
            // Returns 1 when a row was deleted and 0 when no row had that key.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Operadores_unidad find(Operadores_unidad o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(Operadores_unidadDao.FIND_BY_ID);
            int i = 1;
            PreparedParams pp = new PreparedParams(ps);
            pp.setInt(i++, o.getId_operador_unidad());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Reassigning o only changes the local reference, so the object the caller passed in
            // keeps its values. The caller receives a new object.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list without touching the database.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            // Three SQL forms are possible. With no criteria the join SQL runs unchanged. With
            // criteria but no values, the criteria text is appended as is, with no WHERE added.
            // With values, " WHERE " is inserted between the two. For example, criteria "id_unidad
            // = ?" with values [5] becomes "... WHERE id_unidad = ?" with 5 bound at position 1.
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
                // Each row gets a new iterator over the join list because getMapFromRS consumes
                // joins as it walks down the chain. The column index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Operadores_unidad> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Operadores_unidad o = null;
        List<Operadores_unidad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(Operadores_unidadDao.FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Operadores_unidadDao.FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Operadores_unidadDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(Operadores_unidadDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = Operadores_unidadDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = Operadores_unidadDao.FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // null means the query failed, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Operadores_unidad> findAll() {
        // Passing null criteria selects every row with the bare FIND_BY_BASE.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, Operadores_unidadDao.GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock rather than the JVM's, so the time reflects the server's
     * clock and time zone. Returns null when no row or an error comes back.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A java.sql.Timestamp is a subclass of Date, so it is returned directly.
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Operadores_unidad getEntityFromRS(ResultSet rs) throws SQLException {
        Operadores_unidad o = null;
        if (rs != null) {
            o = new Operadores_unidad();
            o.setId_operador_unidad(rs.getInt("id_operador_unidad"));
            o.setId_bitacora_operadores(rs.getInt("id_bitacora_operadores"));
            o.setId_unidad(rs.getInt("id_unidad"));
            o.setId_personal_operador(rs.getInt("id_personal_operador"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Operadores_unidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When another DAO delegates to this one, actual is the join it already took from the
            // iterator. On the first call, the alias comes from the next join instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Operadores_unidad();
            o.setId_operador_unidad(rs.getInt(alias + ".id_operador_unidad"));
            // index grows by four, one per column read, and is passed on to the next DAO. The
            // reads here use column labels, not index.
            index++;
            o.setId_bitacora_operadores(rs.getInt(alias + ".id_bitacora_operadores"));
            index++;
            o.setId_unidad(rs.getInt(alias + ".id_unidad"));
            index++;
            o.setId_personal_operador(rs.getInt(alias + ".id_personal_operador"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Every join that follows another must name a DAO class so the injector can build
                // it.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao gd = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = gd.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the four columns and adds a "column = ?, " entry for each value that differs. It
     * then trims the trailing ", " and appends a WHERE on the after key. For example, id 10 with
     * the unit changed from 3 to 7 gives "... SET id_unidad = ? WHERE id_operador_unidad = ?" with
     * the values [7, 10].
     */
    private String getShortUpdate(Operadores_unidad before, Operadores_unidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.operadores_unidad SET ";
        if (before.getId_operador_unidad() != after.getId_operador_unidad()) {
            temp += "id_operador_unidad = ?, ";
            lista.add(after.getId_operador_unidad());
        }
        if (before.getId_bitacora_operadores() != after.getId_bitacora_operadores()) {
            temp += "id_bitacora_operadores = ?, ";
            lista.add(after.getId_bitacora_operadores());
        }
        if (before.getId_unidad() != after.getId_unidad()) {
            temp += "id_unidad = ?, ";
            lista.add(after.getId_unidad());
        }
        if (before.getId_personal_operador() != after.getId_personal_operador()) {
            temp += "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }
        // If the text is unchanged, no column differed, so an empty string is returned instead of
        // an UPDATE with nothing after SET.
        if (!temp.equals("UPDATE bitacorasinhouse.operadores_unidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_operador_unidad = ?";
            lista.add(after.getId_operador_unidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The new value applies to later create calls on this instance only.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
