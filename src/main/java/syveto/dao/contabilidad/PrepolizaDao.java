/*
 * Reads and writes rows of the contabilidad.prepoliza table over JDBC, turning each row into a
 * Prepoliza or, in join queries, into one entry of a ModelMap. Each public method that queries
 * asks persistencia for a connection to the injected server name and closes the statement, result
 * set and connection in its finally block, so no JDBC resource outlives a call. Most methods first
 * reset the shared lastQuery field and then fill it with the rendered SQL, which the catch blocks
 * log and callers can read through getLastQuery. Failures are not rethrown: write and count
 * methods report -1 and lookups report null.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Prepoliza;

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

/**
 * One instance keeps lastQuery across calls, so concurrent calls on the same instance overwrite
 * each other's recorded query.
 */
public class PrepolizaDao implements GenericDao<Prepoliza> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent call, with its values filled in; edit replaces it with
     * a statement listing only the changed columns, and it stays empty when a call fails before
     * the text is built.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.prepoliza";
    /**
     * Used as a prefix; the finder methods append the criteria text from a CriteriaBuilder to it.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.prepoliza";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.prepoliza WHERE idprepoliza = ? ";
    /**
     * Positional insert with no column list, so the nine values bound in create must follow the
     * table's column order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.prepoliza VALUES (?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.prepoliza WHERE idprepoliza = ? ";
    /**
     * The key goes last so that its parameter, bound ninth in edit, feeds the WHERE clause.
     */
    private static final String UPDATE = "UPDATE contabilidad.prepoliza SET concepto = ?, idtiporequisicion = ?, "
        + "sucursal = ?, idproveedor = ?, idpersonal = ?, fechamod = ?, horamod = ?, iddepto = ? WHERE idprepoliza = ?";

    /**
     * Guice supplies both arguments; server is the name handed to persistencia.connect on every
     * call.
     */
    @Inject
    public PrepolizaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts the object and returns the row count reported by executeUpdate (1 for a single
     * inserted row), or -1 after logging an SQLException.
     */
    @Override
    public long create(Prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdprepoliza());
            pp.setString(i++, o.getConcepto());
            pp.setInt(i++, o.getIdtiporequisicion());
            pp.setString(i++, o.getSucursal());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getIdpersonal());
            // A java.util.Date is converted to java.sql.Date by its millisecond value; a null date
            // is passed through as null instead of being dereferenced.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getIddepto());
            // The query text is recorded before execution so that the catch block can log exactly
            // what was attempted.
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
     * Updates every non-key column of the row whose idprepoliza matches obj, and returns the
     * affected row count, or -1 when the row does not exist or the update fails.
     */
    @Override
    public int edit(Prepoliza obj) {
        lastQuery = "";
        // The stored row is read first, on its own connection, both to confirm it exists and to
        // compare old and new values for lastQuery afterwards.
        Prepoliza original = find(obj);
        if (original != null) {
            Prepoliza o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            PreparedParams pp;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getConcepto());
                pp.setInt(i++, o.getIdtiporequisicion());
                pp.setString(i++, o.getSucursal());
                pp.setInt(i++, o.getIdproveedor());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getIddepto());
                pp.setLong(i++, o.getIdprepoliza());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement in lastQuery is swapped for one naming only the
                // changed columns; when nothing changed it becomes an empty string.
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
        // Reached only when find returned null, so no update is attempted and lastQuery is left as
        // find set it.
        return -1;
    }

    /**
     * Deletes the row by idprepoliza alone and returns the deleted row count, 0 when no row
     * matched, or -1 on error.
     */
    @Override
    public int remove(Prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdprepoliza());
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
     * Looks a row up by the idprepoliza of the argument and returns a new Prepoliza built from the
     * database, not the argument itself.
     */
    @Override
    public Prepoliza find(Prepoliza o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdprepoliza());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; since the lookup is by key, at most one is expected.
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
     * Runs the join query built by jb, optionally filtered by cb, and maps each row into a
     * ModelMap holding one model per join alias.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list at once without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            // The statement text depends on cb: no criteria uses the join query alone, a non-empty
            // value list adds " WHERE " before the criteria, and otherwise the criteria text is
            // appended as it stands.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()
                    + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()
                    + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in the criteria text.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString()
                        + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is passed for every row so that each row walks the whole join
                // chain from the first join.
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
     * Same statement-building rules as the join variant, but on the plain table query, with each
     * row mapped by getEntityFromRS.
     */
    @Override
    public List<Prepoliza> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Prepoliza o = null;
        List<Prepoliza> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE
                    + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE
                    + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE
                        + cb.getPreparedCriteria();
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
     * A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter, so every row is
     * returned.
     */
    @Override
    public List<Prepoliza> findAll() {
        return findBy(null);
    }

    /**
     * Runs a count query, with criteria appended as in findBy, and returns the first column of the
     * first row; 0 if no row comes back, -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query
                    + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query
                    + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query
                        + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query
                        + cb.getPreparedCriteria();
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

    /**
     * Counts table rows matching cb by passing GET_COUNT as the base query.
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
     * Returns the database server's current timestamp rather than the JVM clock, or null on error;
     * lastQuery is not touched here.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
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
     * Maps the row under the cursor using unqualified column names, so the caller must already
     * have moved the cursor with next(); a null result set gives null.
     */
    @Override
    public Prepoliza getEntityFromRS(ResultSet rs) throws SQLException {
        Prepoliza o = null;
        if (rs != null) {
            o = new Prepoliza();
            o.setIdprepoliza(rs.getLong("idprepoliza"));
            o.setConcepto(rs.getString("concepto"));
            o.setIdtiporequisicion(rs.getInt("idtiporequisicion"));
            o.setSucursal(rs.getString("sucursal"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIddepto(rs.getString("iddepto"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Maps this table's columns from the current row using the alias of the current join, then
     * hands the rest of the row to the dao of the next join in the chain.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Prepoliza o = null;
        if (rs != null && join != null) {

            String alias = null;

            // When called from another dao, actual carries the join for this table; when called
            // first, the alias comes from the next join on the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Prepoliza();
            o.setIdprepoliza(rs.getLong(alias + ".idprepoliza"));
            // Index advances once per column read, nine in total, so a call starting at 1 passes
            // 10 to the next dao; the reads themselves go by alias-qualified name.
            index++;
            o.setConcepto(rs.getString(alias + ".concepto"));
            index++;
            o.setIdtiporequisicion(rs.getInt(alias + ".idtiporequisicion"));
            index++;
            o.setSucursal(rs.getString(alias + ".sucursal"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIddepto(rs.getString(alias + ".iddepto"));
            index++;
            // The next join's dao is resolved through the injector and continues with the same
            // iterator, so the chain proceeds until the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last dao in the chain creates the map; every earlier level adds its own
                // model after the call returns, so models are added from the last join back to the
                // first.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the fields whose values differ between before and after, and
     * renders it with the new values for logging; returns an empty string when no field differs.
     */
    private String getShortUpdate(Prepoliza before, Prepoliza after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.prepoliza SET ";
        if (before.getIdprepoliza() != after.getIdprepoliza()) {
            temp += "idprepoliza = ?, ";
            lista.add(after.getIdprepoliza());
        }
        if (!before.getConcepto().equals(after.getConcepto())) {
            temp += "concepto = ?, ";
            lista.add(after.getConcepto());
        }
        if (before.getIdtiporequisicion() != after.getIdtiporequisicion()) {
            temp += "idtiporequisicion = ?, ";
            lista.add(after.getIdtiporequisicion());
        }
        if (!before.getSucursal().equals(after.getSucursal())) {
            temp += "sucursal = ?, ";
            lista.add(after.getSucursal());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A date is reported as changed when before is non-null and not equal to after, or when
        // exactly one side is null; two non-null equal values held in different objects count as
        // unchanged.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()) {
            if (before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()) {
            if (before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (!before.getIddepto().equals(after.getIddepto())) {
            temp += "iddepto = ?, ";
            lista.add(after.getIddepto());
        }
        // Any changed column leaves temp longer than its prefix; the trailing ", " is then cut off
        // before the WHERE clause and the key value is added last to match its placeholder.
        if (!temp.equals("UPDATE contabilidad.prepoliza SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idprepoliza = ?";
            lista.add(after.getIdprepoliza());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
