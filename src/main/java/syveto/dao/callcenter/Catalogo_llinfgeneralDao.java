/*
 * Reads and writes rows of the callcenter.catalogo_llinfgeneral table over plain JDBC, mapping
 * each row to a Catalogo_llinfgeneral with nombre, estatus, idpersonal, fechamod and horamod. Each
 * query or write method opens its own connection from Persistencia for the injected server name,
 * prepares a statement and closes result set, statement and connection in finally. Before
 * executing, these methods store the parameter-filled SQL text in lastQuery, which is also the
 * text logged on a SQLException. Failures come back as return values: -1 from create, edit, remove
 * and getCount, null from find, both findBy methods and getCurrentDate. findBy with a JoinBuilder
 * chains getMapFromRS through the DAOs named by each join to build one ModelMap per row.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Catalogo_llinfgeneral;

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

public class Catalogo_llinfgeneralDao implements GenericDao<Catalogo_llinfgeneral> {

    /**
     * Supplies a fresh connection for the server name on every call; this DAO keeps no connection
     * between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound through the "Server13" named injection and passed to each connect call.
     */
    protected String server;
    /**
     * Holds the readable SQL of the most recent call on this instance; each call resets or
     * overwrites it, so concurrent callers sharing the instance see only the latest write.
     */
    protected String lastQuery = "";

    /**
     * getCount appends criteria to this text, so it must stay free of its own WHERE clause.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.catalogo_llinfgeneral";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.catalogo_llinfgeneral";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.catalogo_llinfgeneral WHERE idcatalogo_llinfgeneral = ? ";
    /**
     * No column list is given, so the five placeholders must follow the table's column order:
     * nombre, estatus, idpersonal, fechamod, horamod, with null in the first slot for the
     * database-assigned id.
     */
    private static final String INSERT = "INSERT INTO callcenter.catalogo_llinfgeneral VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.catalogo_llinfgeneral WHERE idcatalogo_llinfgeneral = ? ";
    /**
     * The id placeholder is last, so edit binds it after the five data columns.
     */
    private static final String UPDATE = "UPDATE callcenter.catalogo_llinfgeneral SET nombre = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcatalogo_llinfgeneral = ?";

    /**
     * Guice builds the DAO with the shared Persistencia and the server name bound under
     * "Server13".
     */
    @Inject
    public Catalogo_llinfgeneralDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Lets callers read or log the SQL of the last operation after it returns.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id of the new row, the update count when the driver returns no
     * generated key, or -1 on a SQLException.
     */
    @Override
    public long create(Catalogo_llinfgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below report the id the database
            // assigned.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date through its millisecond value and keeps
            // null as null, so an unset date is stored as SQL NULL.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the update count; for a single insert that is 1, and it is replaced by
            // the generated id when one is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Updates the row whose id matches obj and returns the update count, or -1 when no such row
     * exists or the update fails.
     */
    @Override
    public int edit(Catalogo_llinfgeneral obj) {
        lastQuery = "";
        // The stored row is loaded first both to reject ids with no row and to compare old and new
        // values afterwards; find opens and closes its own connection before this method opens
        // another.
        Catalogo_llinfgeneral original = find(obj);
        if (original != null) {
            Catalogo_llinfgeneral o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The id is bound last to fill the WHERE placeholder in UPDATE.
                pp.setInt(i++, o.getIdcatalogo_llinfgeneral());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full UPDATE text with one naming only the changed columns, or
                    // with "" when no value differs.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
     * Deletes by id alone; the other fields of o are ignored. Returns the number of rows deleted,
     * 0 when the id has no row, or -1 on error.
     */
    @Override
    public int remove(Catalogo_llinfgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_llinfgeneral());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Looks up a row by the id in o and returns a new entity built from it, not o itself; returns
     * null when no row matches or on error.
     */
    @Override
    public Catalogo_llinfgeneral find(Catalogo_llinfgeneral o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcatalogo_llinfgeneral());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = this.getEntityFromRS(rs);
            } else {
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join query built by jb, filtered by cb, and maps each row to a ModelMap keyed by
     * alias. A null jb gives an empty list, while any exception gives null.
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
            } else {
                // WHERE is added only when there are bound values; otherwise the criteria text is
                // appended as it stands.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order to the placeholders of getPreparedCriteria,
                        // starting at index 1.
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
                // Each row gets a fresh iterator from index 1, so the chain of DAOs starts again
                // at the first join for every row.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Selects entities from the table alone, with cb adding criteria; a null cb returns every row.
     * Returns null on a SQLException.
     */
    @Override
    public List<Catalogo_llinfgeneral> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_llinfgeneral o = null;
        List<Catalogo_llinfgeneral> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same rule as the join variant: WHERE only when cb has values to bind.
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
                o = this.getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Catalogo_llinfgeneral> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE unfiltered.
        return findBy(null);
    }

    /**
     * Runs query with the criteria of cb appended and returns the first column of the first row, 0
     * when no row comes back, or -1 on error; query must be a SELECT whose first column is the
     * count.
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
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table matching cb, using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts all rows, since a null cb adds no filter.
        return getCount(null);
    }

    /**
     * Takes the time from the database server rather than the JVM clock, returning null when no
     * row comes back or the query fails.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            java.util.Date o;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                return null;
            }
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

    /**
     * Reads columns by plain names, so it fits FIND_BY_ID and FIND_BY_BASE, not joined results
     * whose columns carry an alias prefix.
     */
    @Override
    public Catalogo_llinfgeneral getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogo_llinfgeneral o = null;
        if (rs != null) {
            o = new Catalogo_llinfgeneral();
            o.setIdcatalogo_llinfgeneral(rs.getInt("idcatalogo_llinfgeneral"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Fills one entity from the columns prefixed by its alias, then hands the same row and
     * iterator to the DAO of the next join. The innermost call creates the ModelMap, and each
     * level adds its entity under its alias as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogo_llinfgeneral o = null;
        if (rs != null && join != null) {
            String alias = null;
            // actual is the join chosen by the previous DAO in the chain; on the first call it is
            // null and the alias comes from the iterator's first join.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Catalogo_llinfgeneral();
            o.setIdcatalogo_llinfgeneral(rs.getInt(alias + ".idcatalogo_llinfgeneral"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            // index advances by one per column read, six in all, so starting at 1 the next DAO
            // receives 7.
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is taken from the Guice injector by the class set on the join, so
                // it gets the same constructor injection as this one.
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
     * Builds a readable UPDATE listing only the columns whose values differ between before and
     * after, for storing in lastQuery. For example, if only estatus changes from 1 to 2, it yields
     * the text for "... SET estatus = ? WHERE idcatalogo_llinfgeneral = ?" filled with 2 and the
     * id.
     */
    private String getShortUpdate(Catalogo_llinfgeneral before, Catalogo_llinfgeneral after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.catalogo_llinfgeneral SET ";
        if (before.getIdcatalogo_llinfgeneral() != after.getIdcatalogo_llinfgeneral()) {
            temp += "idcatalogo_llinfgeneral = ?, ";
            lista.add(after.getIdcatalogo_llinfgeneral());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers before non-null with a different or null after value; equals on a date never
        // returns true for a null argument, so a change to null also counts.
        if ((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // An unchanged prefix means no column differed, so no statement is built and edit stores
        // "" in lastQuery.
        if (temp.equals("UPDATE callcenter.catalogo_llinfgeneral SET ")) {
            return "";
        } else {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcatalogo_llinfgeneral = ?";
            lista.add(after.getIdcatalogo_llinfgeneral());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
    }

}
