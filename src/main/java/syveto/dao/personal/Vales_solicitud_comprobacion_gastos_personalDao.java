/*
 * Reads and writes rows of the personal.vales_solicitud_comprobacion_gastos_personal table over
 * plain JDBC, mapping each row to a Vales_solicitud_comprobacion_gastos_personal entity or, for
 * join queries, into a ModelMap keyed by alias. Each method that runs SQL borrows a connection
 * from persistencia for the injected server name, binds parameters positionally, executes, and
 * closes its statement, result set and connection in a finally block. Most methods first reset the
 * lastQuery field and then fill it with the rendered SQL before executing, so a logged failure
 * carries the query text. SQL errors are logged and turned into -1 or null instead of being
 * thrown. edit depends on find to load the stored row, and getMapFromRS hands a shared join
 * iterator on to other DAOs resolved from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Vales_solicitud_comprobacion_gastos_personal;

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

public class Vales_solicitud_comprobacion_gastos_personalDao implements GenericDao<Vales_solicitud_comprobacion_gastos_personal> {

    protected Persistencia persistencia;

    /**
     * Name passed to persistencia.connect on every call; injected under the qualifier shown on the
     * constructor.
     */
    protected String server;

    /**
     * SQL text, with parameters filled in, of the last call on this instance; getCurrentDate and
     * getMax leave it untouched.
     */
    protected String lastQuery = "";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.vales_solicitud_comprobacion_gastos_personal";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal";
    private static final String FIND_BY_ID = "SELECT * FROM personal.vales_solicitud_comprobacion_gastos_personal WHERE idvale_solicitud_comprobacion = ? ";
    /**
     * Values are bound by position in the order create sets them, so the table's column order must
     * match those eight setters.
     */
    private static final String INSERT = "INSERT INTO personal.vales_solicitud_comprobacion_gastos_personal VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.vales_solicitud_comprobacion_gastos_personal WHERE idvale_solicitud_comprobacion = ? ";
    /**
     * The key is the last placeholder, so edit binds it after the seven data fields.
     */
    private static final String UPDATE = "UPDATE personal.vales_solicitud_comprobacion_gastos_personal SET idsolicitud_comprobacion = ?, idvale = ?, vale = ?, importe = ?, idpersonalmod = ?, fechahoramod = ?, estatus = ? WHERE idvale_solicitud_comprobacion = ?";


    /**
     * Built by the Guice injector, which is also how getMapFromRS obtains the DAOs of other joined
     * tables.
     */
    @Inject
    public Vales_solicitud_comprobacion_gastos_personalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * The caller supplies the key in o; the value returned is the affected-row count from
     * executeUpdate, 1 on a normal insert, or -1 after a logged SQLException.
     */
    @Override
    public long create(Vales_solicitud_comprobacion_gastos_personal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
			pp.setInt(i++, o.getIdsolicitud_comprobacion());
			pp.setInt(i++, o.getIdvale());
			pp.setString(i++, o.getVale());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdpersonalmod());
			// A null date is bound as SQL NULL instead of failing on getTime.
			pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
			pp.setInt(i++, o.getEstatus());
            // Rendered before executing so the log entry in the catch block shows the statement
            // that failed.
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
     * Returns -1 both when no stored row matches obj's key and when find hit an error, since find
     * returns null in both cases; otherwise it returns the updated-row count.
     */
    @Override
    public int edit(Vales_solicitud_comprobacion_gastos_personal obj) {

        lastQuery = "";
        // Loads the current row so that getShortUpdate can later compare it against obj.
        Vales_solicitud_comprobacion_gastos_personal original = find(obj);
        if (original == null) {
            return -1;
        } else {
            Vales_solicitud_comprobacion_gastos_personal o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

				pp.setInt(i++, o.getIdsolicitud_comprobacion());
				pp.setInt(i++, o.getIdvale());
				pp.setString(i++, o.getVale());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any successful update
                // lastQuery holds only the changed columns, or "" when nothing differed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, obj);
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
    }

    /**
     * Deletes by key alone; other fields of o are ignored and 0 is returned when no row has that
     * key.
     */
    @Override
    public int remove(Vales_solicitud_comprobacion_gastos_personal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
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
     * Only the key of o is read; the result is a new entity built from the first matching row, or
     * null when there is none or the query fails.
     */
    @Override
    public Vales_solicitud_comprobacion_gastos_personal find(Vales_solicitud_comprobacion_gastos_personal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

			pp.setInt(i++, o.getIdvale_solicitud_comprobacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
                return o;
            }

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
     * Runs the join query that jb renders, optionally filtered by cb, and returns one ModelMap per
     * row; a null jb gives an empty list without opening a connection, while a failure gives null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when cb has bound values; otherwise the prepared
                // criteria text is appended directly with no separator.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order, matching the placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row, so each row walks the joins from the
                // first one and starts at column index 1.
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
     * Same criteria handling as the join variant, over a plain SELECT * of this table; no rows
     * give an empty list and an SQL error gives null.
     */
    @Override
    public List<Vales_solicitud_comprobacion_gastos_personal> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Vales_solicitud_comprobacion_gastos_personal o = null;
        List<Vales_solicitud_comprobacion_gastos_personal> list = new ArrayList<Vales_solicitud_comprobacion_gastos_personal>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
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
     * A null criteria makes findBy run the unfiltered base query.
     */
    @Override
    public List<Vales_solicitud_comprobacion_gastos_personal> findAll() {
        return findBy(null);
    }

    /**
     * query is the caller's base SQL, with criteria added the same way as in findBy; the count is
     * column 1 of the first row, 0 if the query returns no row, and -1 on error.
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
     * Asks the database for its own clock, so the value follows the server's time, not the JVM's;
     * the Timestamp is returned as a java.util.Date.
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
            } else {
                Date o = rs.getTimestamp(1);
                return o;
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
     * Reads the row the cursor is on, by unqualified column name, so the caller must have called
     * next first; per JDBC, SQL NULL numbers come back as 0 or 0.0.
     */
    @Override
    public Vales_solicitud_comprobacion_gastos_personal getEntityFromRS(ResultSet rs) throws SQLException {
        Vales_solicitud_comprobacion_gastos_personal o = null;
        if (rs != null) {
            o = new Vales_solicitud_comprobacion_gastos_personal();

			o.setIdvale_solicitud_comprobacion(rs.getInt("idvale_solicitud_comprobacion"));
			o.setIdsolicitud_comprobacion(rs.getInt("idsolicitud_comprobacion"));
			o.setIdvale(rs.getInt("idvale"));
			o.setVale(rs.getString("vale"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setEstatus(rs.getInt("estatus"));

            return o;
        } else {
            return null;
        }

    }
    
    /**
     * The alias comes from actual when a previous DAO passed this join in, otherwise from the
     * first join taken off the iterator; columns are then read as alias.column.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Vales_solicitud_comprobacion_gastos_personal o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Vales_solicitud_comprobacion_gastos_personal();

			o.setIdvale_solicitud_comprobacion(rs.getInt(alias + ".idvale_solicitud_comprobacion"));
			// index moves past this table's eight columns and is handed to the next DAO, e.g. 1
			// becomes 9; it is not used for reads here.
			index++;
			o.setIdsolicitud_comprobacion(rs.getInt(alias + ".idsolicitud_comprobacion"));
			index++;
			o.setIdvale(rs.getInt(alias + ".idvale"));
			index++;
			o.setVale(rs.getString(alias + ".vale"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + ".idpersonalmod"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;

            // The remaining joins are handled recursively: the next DAO receives the same
            // iterator, the last one creates the ModelMap, and each level adds its entity on the
            // way back. For joins [a, b], this DAO reads a, the DAO for b adds b first, then a is
            // added here.
            if (join.hasNext()) {
                Join j = join.next();

                // Obtengo la clase dao.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

                // Raw GenericDao, since the entity type of the joined DAO is only known at run
                // time from the Join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);

            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }

            mc.addModel(alias, o);
        }
        return mc;

    }

    /**
     * Builds an UPDATE text listing only the fields whose after value differs from before, for
     * logging in lastQuery; it is rendered by DBUtils and never executed.
     */
    private String getShortUpdate(Vales_solicitud_comprobacion_gastos_personal before, Vales_solicitud_comprobacion_gastos_personal after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE personal.vales_solicitud_comprobacion_gastos_personal SET ";
        if (before.getIdvale_solicitud_comprobacion() != after.getIdvale_solicitud_comprobacion()) {
            temp += "idvale_solicitud_comprobacion = ?, ";
            lista.add(after.getIdvale_solicitud_comprobacion());
        }
        if (before.getIdsolicitud_comprobacion() != after.getIdsolicitud_comprobacion()) {
            temp += "idsolicitud_comprobacion = ?, ";
            lista.add(after.getIdsolicitud_comprobacion());
        }
        if (before.getIdvale() != after.getIdvale()) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (!before.getVale().equals(after.getVale())) {
            temp += "vale = ?, ";
            lista.add(after.getVale());
        }
        // Exact double comparison, so any difference in importe counts as a change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp += "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // Covers a stored date that differs from the new one, including a new null; the next
        // branch covers a stored null replaced by a date. Both null counts as unchanged.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Comparing to the bare prefix detects that no field changed, in which case "" is
        // returned.
        if (!temp.equals("UPDATE personal.vales_solicitud_comprobacion_gastos_personal SET ")) {
            // Drops the trailing ", " left by the last appended assignment.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idvale_solicitud_comprobacion = ?";
            lista.add(after.getIdvale_solicitud_comprobacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    /**
     * Returns the highest stored key plus one, e.g. 41 when the largest is 40 and 1 for an empty
     * table, or 0 if the query throws.
     */
    public int getMax() {

        int idcoordinador_gestoria = 0;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection con = persistencia.connect(server);

        try {
            // The if() expression turns the null MAX of an empty table into 0 before one is added.
            ps = con.prepareStatement("select if(max(idvale_solicitud_comprobacion) is null, 0, max(idvale_solicitud_comprobacion)) idregistro from personal.vales_solicitud_comprobacion_gastos_personal");
            rs = ps.executeQuery();
            // The aggregate yields a single row, so the loop runs once.
            while (rs.next()) {
                idcoordinador_gestoria = rs.getInt("idregistro") + 1;
            }
        } catch (Exception e) {
            idcoordinador_gestoria = 0;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(con);
        }

        return idcoordinador_gestoria;
    }

}
