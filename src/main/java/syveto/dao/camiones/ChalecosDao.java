/*
 * Reads and writes rows of the camiones.chalecos table, which are keyed by idpersonal, and maps
 * them to Chalecos objects. Each public database method opens its own connection with
 * persistencia.connect(server), binds values through PreparedParams or setObject, and closes the
 * statement, result set and connection in finally. On SQLException the method logs it and returns
 * -1 or null instead of throwing. Most of these methods store a readable form of the last SQL in
 * lastQuery, and edit replaces it with a diff of only the columns that changed. Join queries pass
 * through getMapFromRS, which hands the same ResultSet and join iterator from one dao to the next.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Chalecos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ChalecosDao implements GenericDao<Chalecos> {

    protected Persistencia persistencia;

    protected String server;
    /**
     * Every CRUD and query method resets this to "" first, so a failure before the text is built
     * leaves "" rather than the previous call's SQL; getCurrentDate never touches it.
     */
    protected String lastQuery = "";

    /**
     * Default base query for getCount(cb); criteria text is appended after it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.chalecos";

    /**
     * Has no WHERE so criteria can be appended; the query methods add " WHERE " only when the
     * criteria carries a non-empty value list.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.chalecos";

    private static final String FIND_BY_ID = "SELECT * FROM camiones.chalecos WHERE idpersonal = ? ";

    /**
     * The four placeholders are positional and are bound in the order idpersonal, idvale, fecha,
     * hora, so they rely on the table's column order.
     */
    private static final String INSERT = "INSERT INTO camiones.chalecos VALUES (?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.chalecos WHERE idpersonal = ? ";

    /**
     * idpersonal is the fourth placeholder and sits in the WHERE clause. getShortUpdate cuts this
     * string at "SET " and "WHERE", so both keywords must stay.
     */
    private static final String UPDATE = "UPDATE camiones.chalecos SET idvale = ?, fecha = ?, hora = ? WHERE idpersonal = ?";

    /**
     * Guice injects the connection source; the value bound under the name "Server13" is what every
     * connect call receives.
     */
    @Inject
    public ChalecosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After a successful edit this is the reduced UPDATE from getShortUpdate, or "" if no column
     * differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Chalecos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getIdvale());
            // Keeps the milliseconds of the java.util.Date as a java.sql.Date; a null date stays
            // null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);

            // Built before executing so the log in the catch block can show the SQL that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the affected row count, not a generated key, so a normal
            // insert yields 1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, as distinct from a count of 0.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Chalecos obj) {
        lastQuery = "";
        // Loads the stored row by idpersonal, both to reject a missing row and to diff against
        // later; this call also overwrites lastQuery.
        Chalecos original = find(obj);
        if (original == null) {
            // Returned both when no row matches and when find itself failed.
            return -1;
        }
        Chalecos o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdvale());
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            // idpersonal is bound only in the WHERE clause, so edit cannot change a row's key.
            pp.setInt(i++, o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // A normal executeUpdate count is never negative, so after any successful update
            // lastQuery becomes the short diff form.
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

    @Override
    public int remove(Chalecos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idpersonal is used to pick the row; the other fields of o are ignored, and 0 is
            // returned when nothing matched.
            pp.setInt(i++, o.getIdpersonal());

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

    @Override
    public Chalecos find(Chalecos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is mapped.
            if (rs.next()) {
                // A new object is built from the row, so the argument passed in is not filled in.
                o = getEntityFromRS(rs);
            } else {
                // null means no row here, but the catch block also returns null on error.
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

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // With no join description there is nothing to map, so an empty list is returned without
        // touching the database or lastQuery.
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

            // When the criteria has no values, its text is appended as it is, so any WHERE it
            // needs must come from the criteria itself. For criteria "a = ?" with values [5], the
            // SQL becomes jb + " WHERE a = ?" and 5 is bound at index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }

            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, matching the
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
                // Each row gets a fresh iterator and starts at index 1, so this dao always reads
                // the first join's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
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
    public List<Chalecos> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Chalecos o = null;
        List<Chalecos> list = new ArrayList<>();
        PreparedStatement ps = null;

        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {

            // The same prefix-plus-criteria assembly as the join variant, but over FIND_BY_BASE.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
                // Rows are read by column name through getEntityFromRS.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, as opposed to an empty list when no rows match.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public List<Chalecos> findAll() {
        // A null criteria selects the whole table.
        return findBy(null);
    }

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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
        // Counts the whole table, or only the rows the criteria selects.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock, so the result is the server's time, not the JVM's.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // Timestamp extends java.util.Date, so it is returned without conversion.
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

    @Override
    public Chalecos getEntityFromRS(ResultSet rs) throws SQLException {
        Chalecos o = null;
        // Columns are read by label, so their position in the select list does not matter; a null
        // ResultSet gives null.
        if (rs != null) {
            o = new Chalecos();

            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdvale(rs.getString("idvale"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,
    InstantiationException, IllegalAccessException {
        // A non-null actual means the previous dao already took this join from the iterator and
        // passed it on; otherwise this dao takes the next join itself. Columns are read by the
        // label alias.column.
        ModelMap mc = null;
        Chalecos o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();

            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Chalecos();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            // index counts the four columns consumed and is passed to the next dao. The reads
            // themselves use labels, so starting from 1, the next dao receives 5.
            index++;
            o.setIdvale(rs.getString(alias + ".idvale"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;

            // If another join follows, its dao continues the chain on the same row and iterator.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                @SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());

                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last dao in the chain creates the map, and each level adds its model on the
                // way back. For joins A (chalecos) then B, B's model is added first, then this one
                // under alias A.
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ, bound with the after
     * values, for use as lastQuery.
     */
    private String getShortUpdate(Chalecos before, Chalecos after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = UPDATE;

        // Keeps "UPDATE camiones.chalecos " so the SET list can be rebuilt column by column.
        temp = temp.substring(0, temp.indexOf("SET "));

        temp += "SET ";

        // In edit, before was loaded with the same idpersonal, so this column normally does not
        // appear.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        if (!before.getIdvale().equals(after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }

        // The first branch covers a non-null before that differs, including an after of null. The
        // else-if covers a null before with a non-null after. Two nulls count as no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha()) {
            if (before.getFecha() == null || after.getFecha() == null) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }

        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        // If no column was added, temp is still the bare "... SET " prefix and the method returns
        // "".
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET ")) + "SET ")) {
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            // Reuses "WHERE idpersonal = ?" from UPDATE.
            temp += " " + UPDATE.substring(UPDATE.indexOf("WHERE"), UPDATE.length());
            // Supplies the value for the WHERE placeholder. If only idvale changed, the text is
            // "UPDATE camiones.chalecos SET idvale = ? WHERE idpersonal = ?" with [new idvale,
            // id].
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";

    }
}
