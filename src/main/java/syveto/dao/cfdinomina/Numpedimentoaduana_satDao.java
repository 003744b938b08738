/*
 * Reads and writes rows of the cfdinomina.numpedimentoaduana_sat table over JDBC for the
 * GenericDao contract. Each database method opens its own connection with
 * persistencia.connect(server), prepares a statement, records a readable copy of the SQL in
 * lastQuery, runs it and closes its statement, result set and connection in a finally block. A
 * failure is logged along with lastQuery, and the method returns a sentinel (-1 or null) instead
 * of throwing. edit first calls find to load the stored row, then uses getShortUpdate to log only
 * the columns that changed. The join form of findBy turns each row into a ModelMap through
 * getMapFromRS, which walks a Join iterator and hands off to other DAOs taken from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Numpedimentoaduana_sat;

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
 * All state is set once by the constructor except lastQuery, which each database call overwrites,
 * so on a shared instance it shows whichever call ran last.
 */
public class Numpedimentoaduana_satDao implements GenericDao<Numpedimentoaduana_sat> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement with its parameters filled in, for getLastQuery and for the log on
     * failure; most methods reset it to the empty string first, so a failure before it is set logs
     * an empty query.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.numpedimentoaduana_sat";
    private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.numpedimentoaduana_sat";
    private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.numpedimentoaduana_sat WHERE idnumpedimentoaduana = ? ";
    /**
     * The leading null leaves the key column to the database; the eleven placeholders are
     * positional, so the binding order in create must follow the table's column order.
     */
    private static final String INSERT = "INSERT INTO cfdinomina.numpedimentoaduana_sat VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM cfdinomina.numpedimentoaduana_sat WHERE idnumpedimentoaduana = ? ";
    /**
     * The twelfth placeholder is the row id in the WHERE clause, which is why edit binds the id
     * last.
     */
    private static final String UPDATE = "UPDATE cfdinomina.numpedimentoaduana_sat SET idaduana = ?, idpatenteaduanal = ?, ejercicio = ?, cantidad = ?, fechaini_vigencia = ?, fechafin_vigencia = ?, version_reg = ?, revision = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idnumpedimentoaduana = ?";

    /**
     * Built by Guice; the server string bound under the name Server13 is passed to every connect
     * call, so it selects the database this DAO talks to.
     */
    @Inject
    public Numpedimentoaduana_satDao(Persistencia persistencia, 
         @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Numpedimentoaduana_sat o) {
        // Reset before connecting so a log from this call never shows the previous call's query.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the key the
            // database assigned to the new row.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdaduana());
            pp.setInt(i++, o.getIdpatenteaduanal());
            pp.setInt(i++, o.getEjercicio());
            pp.setString(i++, o.getCantidad());
            // Each java.util.Date is turned into a java.sql.Date through its millisecond value; a
            // null date binds SQL NULL instead of failing on getTime.
            pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
            pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
            pp.setString(i++, o.getVersion_reg());
            pp.setString(i++, o.getRevision());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Built before execution so that if executeUpdate throws, the log shows the exact
            // statement and values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count; it is replaced by the generated id when the
            // driver returns one, so with no keys returned the method yields the count (1 for a
            // single insert), and -1 only after an SQLException.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Numpedimentoaduana_sat obj) {
        this.lastQuery = "";
        // Loads the stored row with the same id; if none exists, or the lookup fails, edit returns
        // -1 without running the UPDATE. The loaded copy is also the "before" side for
        // getShortUpdate.
        Numpedimentoaduana_sat original = find(obj);
        if (original != null) {
            Numpedimentoaduana_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdaduana());
                pp.setInt(i++, o.getIdpatenteaduanal());
                pp.setInt(i++, o.getEjercicio());
                pp.setString(i++, o.getCantidad());
                pp.setDate(i++, o.getFechaini_vigencia() != null ? new java.sql.Date(o.getFechaini_vigencia().getTime()) : null);
                pp.setDate(i++, o.getFechafin_vigencia() != null ? new java.sql.Date(o.getFechafin_vigencia().getTime()) : null);
                pp.setString(i++, o.getVersion_reg());
                pp.setString(i++, o.getRevision());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Bound last because the id fills the WHERE placeholder that ends UPDATE.
                pp.setInt(i++, o.getIdnumpedimentoaduana());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so after any successful run
                // lastQuery is replaced by the changed-columns statement, which is the empty
                // string when nothing differed; a count of 0 means no row matched the id.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Numpedimentoaduana_sat o) {
        // Only the id of the argument is used; every other field is ignored.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnumpedimentoaduana());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // The number of deleted rows: 0 when no row has this id, -1 after an SQLException.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Numpedimentoaduana_sat find(Numpedimentoaduana_sat o) {
        // Only the id of the argument is read; the result is a new entity built from the row, not
        // the argument filled in.
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdnumpedimentoaduana());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            // Both "no such row" and a failed query end in null, so callers cannot tell them
            // apart.
            return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list at once, while a failure during the query yields
        // null.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Three SQL forms: no criteria runs the join as is; criteria with values is appended
            // after " WHERE "; criteria without values is appended directly, so it must bring its
            // own leading space or keyword. For example, values [5] with criteria "a.idaduana = ?"
            // give the join text + " WHERE a.idaduana = ?".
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
                    // Values bind in list order starting at 1, so their order must follow the
                    // placeholders in getPreparedCriteria.
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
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
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first Join's alias always names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Numpedimentoaduana_sat> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Numpedimentoaduana_sat o = null;
        List<Numpedimentoaduana_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        try {
            // Same three SQL forms as the join findBy, but over FIND_BY_BASE; an empty result is
            // an empty list, a failure is null.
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
                    for (Object ob : cb.getValuesList()) {
                        ps.setObject(i++, ob);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Numpedimentoaduana_sat> findAll() {
        // A null criteria builder makes findBy run FIND_BY_BASE with no WHERE clause, so the whole
        // table is read.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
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
                    for (Object o : cb.getValuesList()) {
                        ps.setObject(i++, o);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * The time comes from the database's clock, not the JVM's; the Timestamp is returned typed as
     * java.util.Date. This method leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Numpedimentoaduana_sat getEntityFromRS(ResultSet rs) throws SQLException {
        Numpedimentoaduana_sat o = null;
        if (rs != null) {
            o = new Numpedimentoaduana_sat();
            o.setIdnumpedimentoaduana(rs.getInt("idnumpedimentoaduana"));
            o.setIdaduana(rs.getInt("idaduana"));
            o.setIdpatenteaduanal(rs.getInt("idpatenteaduanal"));
            o.setEjercicio(rs.getInt("ejercicio"));
            o.setCantidad(rs.getString("cantidad"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Numpedimentoaduana_sat o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Numpedimentoaduana_sat();
            o.setIdnumpedimentoaduana(rs.getInt(alias + ".idnumpedimentoaduana"));
            index++;
            o.setIdaduana(rs.getInt(alias + ".idaduana"));
            index++;
            o.setIdpatenteaduanal(rs.getInt(alias + ".idpatenteaduanal"));
            index++;
            o.setEjercicio(rs.getInt(alias + ".ejercicio"));
            index++;
            o.setCantidad(rs.getString(alias + ".cantidad"));
            index++;
            o.setFechaini_vigencia(rs.getDate(alias + ".fechaini_vigencia"));
            index++;
            o.setFechafin_vigencia(rs.getDate(alias + ".fechafin_vigencia"));
            index++;
            o.setVersion_reg(rs.getString(alias + ".version_reg"));
            index++;
            o.setRevision(rs.getString(alias + ".revision"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The iterator is shared down the chain, so each DAO consumes the next Join and calls
            // that Join's DAO with it as actual. With joins [a, b], this DAO reads alias a, takes
            // b and calls b's DAO; that one finds no more joins, creates the empty map and adds
            // its model under b, and back here this model is added under a.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // This exception is not caught here; in the join findBy it is logged and the
                    // whole call returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // A new DAO instance is taken from the Guice injector for each join on every row;
                // the raw GenericDao type lets any model type be chained.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement holding only the columns that changed, used as the logged query
    private String getShortUpdate(Numpedimentoaduana_sat before, Numpedimentoaduana_sat after) throws SQLException{
        // lista collects the new values in the same order as the "?" marks appended to temp, so
        // the final fill-in lines up.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE cfdinomina.numpedimentoaduana_sat SET ";
        // edit loads before using after's id, so on that path the ids match and the id column
        // never appears in SET.
        if (before.getIdnumpedimentoaduana()!= after.getIdnumpedimentoaduana()){
            temp += "idnumpedimentoaduana = ?, ";
            lista.add(after.getIdnumpedimentoaduana());
        }
        if (before.getIdaduana()!= after.getIdaduana()){
            temp += "idaduana = ?, ";
            lista.add(after.getIdaduana());
        }
        if (before.getIdpatenteaduanal()!= after.getIdpatenteaduanal()){
            temp += "idpatenteaduanal = ?, ";
            lista.add(after.getIdpatenteaduanal());
        }
        if (before.getEjercicio()!= after.getEjercicio()){
            temp += "ejercicio = ?, ";
            lista.add(after.getEjercicio());
        }
        // Strings are compared with equals called on the stored value, unlike the int columns
        // above, which are compared with !=.
        if (!before.getCantidad().equals(after.getCantidad())){
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        // The first test catches a stored date that differs from the new one, including a new
        // null. The else branch catches a stored null with a new non-null value: the references
        // differ and one side is null. When both are null the references are equal, so the column
        // is skipped.
        if (before.getFechaini_vigencia()!=null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())){
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }else{
            if ((before.getFechaini_vigencia()!= after.getFechaini_vigencia()) && (before.getFechaini_vigencia()== null || after.getFechaini_vigencia()== null)){
                temp += "fechaini_vigencia = ?, ";
                lista.add(after.getFechaini_vigencia());
            }
        }
        if (before.getFechafin_vigencia()!=null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())){
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }else{
            if ((before.getFechafin_vigencia()!= after.getFechafin_vigencia()) && (before.getFechafin_vigencia()== null || after.getFechafin_vigencia()== null)){
                temp += "fechafin_vigencia = ?, ";
                lista.add(after.getFechafin_vigencia());
            }
        }
        if (!before.getVersion_reg().equals(after.getVersion_reg())){
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
        if (!before.getRevision().equals(after.getRevision())){
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else{
            if ((before.getFechamod()!= after.getFechamod()) && (before.getFechamod()== null || after.getFechamod()== null)){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if (before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else{
            if ((before.getHoramod()!= after.getHoramod()) && (before.getHoramod()== null || after.getHoramod()== null)){
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        // Runs only when some column was added. The last two characters drop the trailing ", " and
        // the id fills the WHERE. For example, if only idaduana changed from 3 to 7, the result is
        // "...SET idaduana = ? WHERE idnumpedimentoaduana = ?" with values [7, id].
        if (!temp.equals("UPDATE cfdinomina.numpedimentoaduana_sat SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idnumpedimentoaduana = ?";
            lista.add(after.getIdnumpedimentoaduana());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No column differs, so there is nothing to log and edit's lastQuery ends up as the
            // empty string.
            return "";
        }
    }

}
