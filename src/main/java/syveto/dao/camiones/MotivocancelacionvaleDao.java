/*
 * Provides JDBC access to the camiones.motivocancelacionvale table: insert, update, delete, lookup
 * by idmotivo, filtered and joined queries, row counts and the database clock. Each method opens
 * its own connection from Persistencia for the injected server name, runs one prepared statement,
 * and closes the result set, statement and connection in its finally block. Most operations reset
 * lastQuery and then store the statement text with its values filled in, so getLastQuery reports
 * the latest statement on this instance. SQL errors are logged through LoggerUtils and returned as
 * -1 or null instead of being thrown. edit calls find first and diffs the stored row against the
 * new one with getShortUpdate, while the joined findBy chains getMapFromRS through the DAOs of
 * each join.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Motivocancelacionvale;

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
import java.util.logging.Level;

public class MotivocancelacionvaleDao implements GenericDao<Motivocancelacionvale> {

    /**
     * Supplies connections; every call passes server to connect and closes the connection before
     * returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance-wide and overwritten by every call that sets it; it stays empty if a call fails
     * before its statement text is built.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.motivocancelacionvale";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.motivocancelacionvale";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.motivocancelacionvale WHERE idmotivo = ? ";
    /**
     * The first column gets null so the database assigns the key; the seven placeholders must
     * match the bind order in create.
     */
    private static final String INSERT = "INSERT INTO camiones.motivocancelacionvale VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.motivocancelacionvale WHERE idmotivo = ? ";
    /**
     * idmotivo is the eighth placeholder, so edit binds it after the seven column values.
     */
    private static final String UPDATE = "UPDATE camiones.motivocancelacionvale SET nombre = ?, descripcion = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ?, bonificavale = ? WHERE idmotivo = ?";

    /**
     * Built by Guice; the server name comes from the binding named Server13.
     */
    @Inject
    public MotivocancelacionvaleDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the generated key, or -1 on SQLException; if the driver returns no key row, the row
     * count from executeUpdate (normally 1) is returned instead.
     */
    @Override
    public long create(Motivocancelacionvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed, or getGeneratedKeys below has nothing to read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setString(i++, o.getDescripcion());
                    pp.setInt(i++, o.getIdpersonal());
                    // Converts the model's java.util.Date values to java.sql.Date and
                    // java.sql.Time; a null value stays null.
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getBonificavale());

            // Set before executing so that a failure logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count and is replaced by the generated key when one
            // is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
     * Returns the number of rows updated, or -1 if find finds no row with obj's idmotivo or the
     * update throws SQLException; if no row is found, lastQuery keeps the lookup query that find
     * set.
     */
    @Override
    public int edit(Motivocancelacionvale obj) {
        lastQuery = "";
        // The stored row is loaded first, so getShortUpdate can compare it with obj after the
        // update.
        Motivocancelacionvale original = find(obj);
        if (original != null) {
            Motivocancelacionvale o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setString(i++, o.getNombre());
                    pp.setString(i++, o.getDescripcion());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getEstatus());
                    pp.setInt(i++, o.getBonificavale());

                    pp.setInt(i++, o.getIdmotivo());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more when it succeeds, so after any successful update
                // lastQuery is replaced by the changed-columns form, and it becomes empty if
                // nothing differed.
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
        return -1;
    }

    /**
     * Deletes by idmotivo only and returns the rows deleted: 0 when no row matches, -1 on
     * SQLException.
     */
    @Override
    public int remove(Motivocancelacionvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());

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
     * Only o's idmotivo is used; returns a new entity from the first matching row, or null when
     * there is no match or on SQLException.
     */
    @Override
    public Motivocancelacionvale find(Motivocancelacionvale o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdmotivo());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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
     * The JoinBuilder's text supplies the SELECT with its joins; a null jb returns an empty list
     * at once and leaves lastQuery untouched.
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
            // Criteria with a non-empty value list get a WHERE prefix; criteria whose value list
            // is null or empty are appended as-is. For example, values [5] give jb + " WHERE " +
            // criteria.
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
                        // Values are bound in list order to placeholders 1, 2, … of the prepared
                        // criteria.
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
                // A fresh iterator on each row restarts the join chain at the first join, with
                // column index 1.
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
     * Uses the same three-way criteria handling as the joined findBy, but on the plain table
     * query, and maps each row with getEntityFromRS; returns null on SQLException.
     */
    @Override
    public List<Motivocancelacionvale> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivocancelacionvale o = null;
        List<Motivocancelacionvale> list = new ArrayList<>();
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
     * Passing null runs the base SELECT with no criteria.
     */
    @Override
    public List<Motivocancelacionvale> findAll() {
        return findBy(null);
    }

    /**
     * query supplies the COUNT prefix that the criteria are appended to; returns column 1 of the
     * first row, 0 if there is no row, -1 on SQLException.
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
        // The cast selects the CriteriaBuilder overload, which then uses GET_COUNT.
        return getCount((CriteriaBuilder) null);
    }

    /**
     * Reads the database server's clock, not the JVM's, and returns the timestamp as a
     * java.util.Date; null when no row is returned or on error. lastQuery is not changed.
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
     * Reads the row the cursor is already on, so the caller must have called next; the columns are
     * read by their plain names. By JDBC rules getInt gives 0 for SQL NULL, so the numeric fields
     * never come back null.
     */
    @Override
    public Motivocancelacionvale getEntityFromRS(ResultSet rs) throws SQLException {
        Motivocancelacionvale o = null;
        if (rs != null) {
            o = new Motivocancelacionvale();
                    o.setIdmotivo(rs.getInt("idmotivo"));
                    o.setNombre(rs.getString("nombre"));
                    o.setDescripcion(rs.getString("descripcion"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
                    o.setEstatus(rs.getInt("estatus"));
                    o.setBonificavale(rs.getInt("bonificavale"));

            return o;
        }
        return null;
    }

    /**
     * Maps one joined row: alias comes from actual when another DAO in the chain called this one,
     * otherwise from the first join in the iterator. Columns are read by labels like
     * alias.idmotivo, so the join query must expose them under those labels.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivocancelacionvale o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Motivocancelacionvale();
            o.setIdmotivo(rs.getInt(alias + ".idmotivo"));
            // index is not used for reading; it advances once per column (eight in all) and is
            // passed to the next DAO, so a chain that starts at 1 hands 9 onward.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setBonificavale(rs.getInt(alias + ".bonificavale"));
            index++;

            // The next join's DAO builds the ModelMap first, and this model is added to it on the
            // way back; the last DAO in the chain creates an empty ModelMap.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO class comes from the Join and its instance from the Guice injector;
                    // it continues with the same iterator, so the joins are consumed in order.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops mapping; the joined findBy catches this and
                    // returns null.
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
     * Builds a log-only UPDATE that sets just the columns that differ, using after's values. For
     * example, with before nombre "A", after nombre "B" and everything else equal, it yields
     * UPDATE … SET nombre = 'B'-style text WHERE idmotivo = id. before's nombre and descripcion
     * must be non-null for the equals calls.
     */
    private String getShortUpdate(Motivocancelacionvale before, Motivocancelacionvale after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.motivocancelacionvale SET ";
        if (before.getIdmotivo() != after.getIdmotivo()) {
                    temp += "idmotivo = ?, ";
                    lista.add(after.getIdmotivo());
                }
                if (!before.getNombre().equals(after.getNombre())) {
                    temp += "nombre = ?, ";
                    lista.add(after.getNombre());
                }
                if (!before.getDescripcion().equals(after.getDescripcion())) {
                    temp += "descripcion = ?, ";
                    lista.add(after.getDescripcion());
                }
                if (before.getIdpersonal() != after.getIdpersonal()) {
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
                // The first branch covers a non-null before value that differs; the else branch
                // adds the column only when exactly one side is null. Two equal but separate
                // non-null dates are not included.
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
                if (before.getEstatus() != after.getEstatus()) {
                    temp += "estatus = ?, ";
                    lista.add(after.getEstatus());
                }
                if (before.getBonificavale() != after.getBonificavale()) {
                    temp += "bonificavale = ?, ";
                    lista.add(after.getBonificavale());
                }
        // An unchanged prefix means no column differed, so "" is returned; otherwise the trailing
        // ", " is cut off before the WHERE clause is added.
        if (!temp.equals("UPDATE camiones.motivocancelacionvale SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idmotivo = ?";
            // The WHERE value is after's idmotivo, bound last to match the final placeholder.
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
