/*
 * Reads and writes rows of the sash.refacciones table over JDBC. Supported operations are insert,
 * update, delete, lookup by id, criteria searches, counts, and mapping rows of multi-table joins
 * into a ModelMap. Each method that runs SQL opens its own connection from persistencia for the
 * injected server name and closes the result set, statement and connection in its finally block.
 * Most of these methods first reset lastQuery and then fill it with the statement text, with
 * parameters inlined, before executing. On SQLException that text is logged, and the method
 * returns -1 or null instead of throwing. edit depends on find to load the stored row, then
 * overwrites lastQuery with a statement that lists only the changed columns.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Refacciones;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Every SQL call writes the shared lastQuery field, so concurrent calls on one instance overwrite
 * each other's recorded query.
 */
public class RefaccionesDao implements GenericDao<Refacciones> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement text with parameter values substituted, and is the text
     * logged when a call fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM sash.refacciones";
    private static final String FIND_BY_BASE = "SELECT * FROM sash.refacciones";
    private static final String FIND_BY_ID = "SELECT * FROM sash.refacciones WHERE idrefacciones = ? ";
    /**
     * The statement has no column list, so the five placeholders must follow the table's own
     * column order after the key column, which gets null so the database can assign it.
     */
    private static final String INSERT = "INSERT INTO sash.refacciones VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM sash.refacciones WHERE idrefacciones = ? ";
    private static final String UPDATE = "UPDATE sash.refacciones SET idtipo_refaccion = ?, idmodelo = ?, serie = ?, idpersonal = ?, fechamod = ? WHERE idrefacciones = ?";

    @Inject
    public RefaccionesDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one; otherwise it falls back to the update
     * count from executeUpdate, and it returns -1 on SQLException.
     */
    @Override
    public long create(Refacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipo_refaccion());
            pp.setInt(i++, o.getIdmodelo());
            pp.setString(i++, o.getSerie());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is copied into a java.sql.Date through its millisecond value, and
            // a null fechamod is passed as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            // lastQuery is filled before executing so that the catch block logs the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row through find first; if no row has this id, or find fails, the method
     * returns -1 and runs no UPDATE.
     */
    @Override
    public int edit(Refacciones obj) {
        lastQuery = "";
        Refacciones original = find(obj);
        if (original != null) {
            Refacciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipo_refaccion());
                pp.setInt(i++, o.getIdmodelo());
                pp.setString(i++, o.getSerie());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                // The id is bound last because it fills the WHERE placeholder after the five SET
                // placeholders.
                pp.setInt(i++, o.getIdrefacciones());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate reports a count of zero or more, so after any successful run
                // lastQuery is replaced by the changed-columns text, even when zero rows matched.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by id only, since no other field of the argument is read, and returns the number of
     * rows deleted, or -1 on SQLException.
     */
    @Override
    public int remove(Refacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of the argument is used; the result is a new object built from the first
     * matching row, and null means either no row or an SQLException.
     */
    @Override
    public Refacciones find(Refacciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefacciones());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb and turns each row into a ModelMap via getMapFromRS. A
     * null jb yields an empty list without touching the database, and null is returned on any
     * exception, including the RuntimeException from a join without a dao class.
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
                    // Values are bound in list order from index 1, so their order must match the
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
                // A fresh iterator is taken for each row so the join chain always starts at its
                // first join, and index starts at 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Same three-way query building as the join variant, but on the plain SELECT of this table,
     * with each row mapped by getEntityFromRS.
     */
    @Override
    public List<Refacciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Refacciones o = null;
        List<Refacciones> list = new ArrayList<>();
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
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Refacciones> findAll() {
        // A null criteria takes the first branch of findBy, so every row of the table is returned.
        return findBy(null);
    }

    /**
     * Appends the criteria to the given base query and returns the integer in the first column of
     * the first row. The result is 0 when no row comes back and -1 on SQLException.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the table's COUNT(*) query as the base for the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for CURRENT_TIMESTAMP, so the value comes from the database server's
     * clock; lastQuery is neither reset nor set, and the literal SQL is logged on failure.
     */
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

    /**
     * Reads the current row by unqualified column names, so the caller must already have advanced
     * rs with next(); per JDBC, SQL NULL in an int column becomes 0.
     */
    @Override
    public Refacciones getEntityFromRS(ResultSet rs) throws SQLException {
        Refacciones o = null;
        if (rs != null) {
            o = new Refacciones();
            o.setIdrefacciones(rs.getInt("idrefacciones"));
            o.setIdtipo_refaccion(rs.getInt("idtipo_refaccion"));
            o.setIdmodelo(rs.getInt("idmodelo"));
            o.setSerie(rs.getString("serie"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        GenericDao dao;
        Refacciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first table in a chain has no actual Join and takes its alias from the iterator;
            // later tables receive the Join their caller already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Refacciones();
            // Columns are read by alias-qualified names such as "r.idrefacciones", while index
            // only moves forward by six per table and is passed on to the next dao.
            o.setIdrefacciones(rs.getInt(alias + ".idrefacciones"));
            index++;
            o.setIdtipo_refaccion(rs.getInt(alias + ".idtipo_refaccion"));
            index++;
            o.setIdmodelo(rs.getInt(alias + ".idmodelo"));
            index++;
            o.setSerie(rs.getString(alias + ".serie"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            // Example with joins [r, m]: this call uses alias r, takes m, gets m's dao from the
            // injector and calls it with index 7. That dao, at the end of the chain, creates the
            // empty ModelMap, and on return this call adds its Refacciones under "r".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join past the first must name a dao class, because its instance is looked
                    // up from the injector by that class.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds text for logging, never executed, of an UPDATE that sets only the columns whose
     * values differ, using the after values. It returns an empty string when nothing changed.
     * Example: idmodelo 3 to 5 with everything else equal gives "UPDATE sash.refacciones SET
     * idmodelo = ? WHERE idrefacciones = ?" filled with 5 and the id.
     */
    private String getShortUpdate(Refacciones before, Refacciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE sash.refacciones SET ";
        // edit loads before by the same id as after, so this column normally matches and is left
        // out.
        if (before.getIdrefacciones() != after.getIdrefacciones()) {
            temp += "idrefacciones = ?, ";
            lista.add(after.getIdrefacciones());
        }
        if (before.getIdtipo_refaccion() != after.getIdtipo_refaccion()) {
            temp += "idtipo_refaccion = ?, ";
            lista.add(after.getIdtipo_refaccion());
        }
        if (before.getIdmodelo() != after.getIdmodelo()) {
            temp += "idmodelo = ?, ";
            lista.add(after.getIdmodelo());
        }
        if (!before.getSerie().equals(after.getSerie())) {
            temp += "serie = ?, ";
            lista.add(after.getSerie());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old date that differs from the new one, including a
        // new null. The else branch catches a null old date replaced by a non-null one. When both
        // are null, neither branch adds the column.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // If any column was added, the trailing ", " is cut by removing two characters before the
        // WHERE clause is appended.
        if (!temp.equals("UPDATE sash.refacciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefacciones = ?";
            // The id is added last so it fills the WHERE placeholder after the SET values.
            lista.add(after.getIdrefacciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
