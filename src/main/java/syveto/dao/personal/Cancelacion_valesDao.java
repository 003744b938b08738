/*
 * Data-access object for the personal.cancelacion_vales table, keyed by idvale, that maps rows to
 * Cancelacion_vales entities over plain JDBC. Every operation opens its own connection through
 * persistencia.connect(server), binds parameters with PreparedParams or setObject, and closes the
 * statement, result set and connection in a finally block. Failures are logged with LoggerUtils
 * and reported as -1 or null instead of being thrown. Each call first resets lastQuery and then
 * stores a readable copy of the SQL it ran, so getLastQuery must be read right after the call of
 * interest. getMapFromRS chains to other DAOs to build joined results.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cancelacion_vales;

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
 * Instances are not independent per call: lastQuery and IGNORE are shared fields, so concurrent
 * use of one instance mixes up the recorded query.
 */
public class Cancelacion_valesDao implements GenericDao<Cancelacion_vales> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the most recent call with parameters filled in, or the shortened
     * change-only UPDATE after edit, or an empty string when edit found nothing to change.
     */
    protected String lastQuery = "";
    // Si es verdadero, create usa INSERT IGNORE
    protected boolean IGNORE = false;

    /**
     * The injected server name is passed unchanged to every persistencia.connect call.
     */
    @Inject
    public Cancelacion_valesDao(Persistencia persistencia, @Named("Server13") final String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cancelacion_vales";

    private static final String FIND_BY_BASE = "SELECT * FROM personal.cancelacion_vales";

    private static final String FIND_BY_ID = "SELECT * FROM personal.cancelacion_vales WHERE idvale = ? ";

    /**
     * The INSERT has no column list, so the five placeholders must follow the table's column
     * order: idvale, idpersonal, tabla, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO personal.cancelacion_vales VALUES (?,?,?,?,?)";

    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.cancelacion_vales VALUES (?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM personal.cancelacion_vales WHERE idvale = ? ";

    /**
     * idvale is bound last because it is the WHERE key; edit sets its parameters in this same
     * order.
     */
    private static final String UPDATE = "UPDATE personal.cancelacion_vales SET idpersonal = ?, tabla = ?, fechamod = ?, horamod = ? WHERE idvale = ?";

    /**
     * Inserts one row and returns the JDBC update count (rows affected), not a generated key;
     * returns -1 after logging any SQLException.
     */
    @Override
    public long create(Cancelacion_vales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE);
            } else {
                ps = conn.prepareStatement(INSERT);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getTabla());
            // java.util.Date values are copied into java.sql.Date and java.sql.Time through
            // getTime(); a null field is bound as SQL NULL rather than causing a
            // NullPointerException.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            // The query text is built after binding so it reflects the same statement and values
            // that executeUpdate runs.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // With IGNORE set, a row skipped as a duplicate by INSERT IGNORE yields a count of 0
            // instead of an exception.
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
     * Updates every non-key column of the row with the same idvale; returns -1 both when no row
     * with that idvale exists and when the UPDATE fails.
     */
    @Override
    public int edit(Cancelacion_vales obj) {
        lastQuery = "";
        // The stored row is read first so that a missing row aborts before any UPDATE and so the
        // before/after pair can be compared for the log text.
        Cancelacion_vales original = find(obj);
        if (original != null) {
            Cancelacion_vales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                try {
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getTabla());
                    pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);

                    pp.setInt(i++, o.getIdvale());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // executeUpdate returns a count of 0 or more on success, so after any
                    // successful update lastQuery is replaced by the diff-only statement; for
                    // example, changing only tabla records just "tabla = ?" with the new value and
                    // the idvale.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                    return -1;
                }
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idvale only; the other fields of o are ignored. Returns the number of rows
     * deleted, 0 when none matched, or -1 on error.
     */
    @Override
    public int remove(Cancelacion_vales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());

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
     * Looks up the row whose idvale equals o's and returns a new entity built from it; o itself is
     * not filled in. Returns null both when no row matches and on SQL error.
     */
    @Override
    public Cancelacion_vales find(Cancelacion_vales o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdvale());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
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

    /**
     * Runs the join SELECT produced by jb.toString(), optionally filtered by cb, and returns one
     * ModelMap per row with an entity for each join alias. A null jb gives an empty list; an error
     * gives null.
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
            // When cb has bound values the criteria text is appended after " WHERE "; when its
            // value list is null or empty the criteria text is appended as is, so it must then
            // carry its own leading keyword or spacing.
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
                // A fresh iterator over the join list is passed for every row, so each row starts
                // the alias chain from the first join.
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
     * Same criteria handling as the join variant but against SELECT * on this table alone, mapping
     * each row with getEntityFromRS; returns null on SQL error.
     */
    @Override
    public List<Cancelacion_vales> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cancelacion_vales o = null;
        List<Cancelacion_vales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(Cancelacion_valesDao.FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(Cancelacion_valesDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(Cancelacion_valesDao.FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Cancelacion_valesDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = Cancelacion_valesDao.FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = Cancelacion_valesDao.FIND_BY_BASE;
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
     * A null criteria selects every row of the table with no WHERE clause.
     */
    @Override
    public List<Cancelacion_vales> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied counting query with the same WHERE rules as findBy and returns the
     * first column of the first row. Returns 0 if the query yields no row and -1 on error.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Counts rows of personal.cancelacion_vales that match cb; a null cb counts the whole table.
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
     * Reads CURRENT_TIMESTAMP from the database server, so the result follows the server clock
     * rather than the JVM clock; null on error.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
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

    /**
     * Maps the current row by unqualified column names, so the caller must have already moved the
     * cursor with next(); a null result set yields null.
     */
    @Override
    public Cancelacion_vales getEntityFromRS(ResultSet rs) throws SQLException {
        Cancelacion_vales o = null;
        if (rs != null) {
            o = new Cancelacion_vales();
            o.setIdvale(rs.getInt("idvale"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setTabla(rs.getString("tabla"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        } else {
            return null;
        }
        return o;
    }

    /**
     * Recursive step of join mapping: reads this table's columns under one alias, hands the rest
     * of the row to the next join's DAO, and adds its entity to the map that DAO returns. The last
     * DAO in the chain creates the empty ModelMap, so entities are added from the last join back
     * to the first.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cancelacion_vales o = null;
        String alias;
        if (rs != null && join != null) {
            alias = null;
            // On the first call actual is null and the alias is taken from the iterator; in
            // chained calls the previous DAO has already consumed that Join and passes it as
            // actual.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Cancelacion_vales();
            o.setIdvale(rs.getInt(alias + ".idvale"));
            // index advances once per column read, so from a start of 1 it reaches 6 after the
            // five columns; it is only passed on to the next DAO in the chain.
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setTabla(rs.getString(alias + ".tabla"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // The next Join's DAO class is resolved through the injector, and that DAO continues
            // with the same iterator, so the chain ends when the iterator runs out.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the DAO for the final join reaches this branch, so exactly one ModelMap is
                // created per row.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o); // Despacha la entidad al mapa. 
        }
        return mc;
    }
    
    /**
     * Builds a log-only UPDATE listing just the columns that differ between the stored row and the
     * new values, with the values filled in; it is never executed. Returns an empty string when no
     * column changed.
     */
    private String getShortUpdate(Cancelacion_vales before, Cancelacion_vales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.cancelacion_vales SET ";
        if(before.getIdvale() != after.getIdvale()){
            temp = temp +  "idvale" + " = ?, ";
            lista.add(after.getIdvale());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp +  "idpersonal" + " = ?, ";
            lista.add(after.getIdpersonal());
        }
        if(!before.getTabla().equals(after.getTabla())){
            temp = temp +  "tabla" + " = ?, ";
            lista.add(after.getTabla());
        }
        // A date counts as changed when the old value is non-null and not equal to the new one, or
        // when exactly one of the two is null; both null means unchanged.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp +  "fechamod" + " = ?, ";
            lista.add(after.getFechamod());
        }else{ if(before.getFechamod()!= after.getFechamod()){
            if(before.getFechamod() == null || after.getFechamod() == null ){
                temp = temp +  "fechamod" + " = ?, ";
                lista.add(after.getFechamod());
            }
        }}
        if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp +  "horamod" + " = ?, ";
            lista.add(after.getHoramod());
        }else{ if(before.getHoramod()!= after.getHoramod()){
            if(before.getHoramod() == null || after.getHoramod() == null ){
                temp = temp +  "horamod" + " = ?, ";
                lista.add(after.getHoramod());
            }
        }}
        
        // Each added column ends with ", ", so the last two characters are dropped before the
        // WHERE; for example "SET tabla = ?, " becomes "SET tabla = ? WHERE idvale = ?" with
        // values [new tabla, idvale].
        if(!temp.equals( "UPDATE personal.cancelacion_vales SET " ) ){
            temp = temp.substring(0, temp.length() - 2);
            temp =temp+ " WHERE idvale = ?";
            lista.add(after.getIdvale());
        } else {
            return "";
        }
       return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Switches create between INSERT and INSERT IGNORE for every later call on this instance until
     * it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
