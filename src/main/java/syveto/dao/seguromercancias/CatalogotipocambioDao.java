/*
 * Reads and writes rows of the seguromercancias.catalogotipocambio table through JDBC: insert,
 * update, delete, lookup by id, criteria-filtered lists and counts, joined multi-table reads and
 * the database clock. Each data method opens its own connection from persistencia for the injected
 * server name, runs one prepared statement and closes the result set, statement and connection in
 * finally. Most methods first clear lastQuery, then set it to the rendered SQL before executing,
 * so a failure log carries the statement text. SQL errors are logged and then reported as -1 or
 * null rather than thrown. Joined reads pass each row along a chain of DAOs through getMapFromRS.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogotipocambio;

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

public class CatalogotipocambioDao implements GenericDao<Catalogotipocambio> {

    /**
     * Source of connections; every operation calls connect(server) itself and closes what it gets,
     * so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name injected under "Server13" and passed to every connect call.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, shared by all methods of this instance, so it
     * reflects whichever call wrote it last.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.catalogotipocambio";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogotipocambio";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idtipocambio = ? ";
    /**
     * The first value is null so the database supplies the key. The seven placeholders follow the
     * table's column order and match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.catalogotipocambio VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.catalogotipocambio WHERE idtipocambio = ? ";
    /**
     * idtipocambio is the eighth placeholder, after the seven data columns, which is why edit
     * binds it last.
     */
    private static final String UPDATE = "UPDATE seguromercancias.catalogotipocambio SET criterio = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE idtipocambio = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the server name bound as "Server13".
     */
    @Inject
    public CatalogotipocambioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Binds the seven data fields in INSERT order. java.util date and time values become
     * java.sql.Date and Time, and a null field is bound as null.
     */
    @Override
    public long create(Catalogotipocambio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is needed so getGeneratedKeys can return the new idtipocambio.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setDouble(i++, o.getCriterio());
            pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
            pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalalta());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonalmod());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count. It is replaced by the generated key when the
            // driver returns one, so an insert that creates id 57 returns 57, not 1. If no key
            // comes back, the row count is returned; on SQLException the result is -1.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Catalogotipocambio obj) {
        lastQuery = "";
        // Loads the stored row by the object's id through find, which also resets lastQuery and
        // uses its own connection. If no row has that id, no UPDATE runs and the result is -1.
        Catalogotipocambio original = find(obj);
        if (original != null) {
                Catalogotipocambio o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try {
                    // Writes all seven data columns, whether or not they changed, for the row with
                    // this idtipocambio.
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setDouble(i++, o.getCriterio());
                    pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
                    pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
                    pp.setInt(i++, o.getIdpersonalalta());
                    pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdpersonalmod());
                    pp.setInt(i++, o.getIdtipocambio());
                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // After a successful update, lastQuery is replaced by a compact statement that
                    // lists only the columns whose values differ from the loaded row, or "" when
                    // none differ.
                    if (key >= 0) {
                        lastQuery = getShortUpdate(original, o);
                    }
                    // Returns the number of rows updated; -1 on SQLException.
                    return key;
                } catch (SQLException ex) {
                    LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                }
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Catalogotipocambio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Catalogotipocambio find(Catalogotipocambio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdtipocambio());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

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
            // Three cases: no criteria gives no filter. A non-empty value list gives " WHERE "
            // plus the prepared criteria. Otherwise the criteria text is appended directly, so it
            // must carry its own leading space and keywords.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb !=null){
                if(cb.getValuesList() !=null){
                    // Values are bound in list order to placeholders 1..n, so the list order must
                    // match the placeholder order in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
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
                    // Each row starts a fresh iterator over the join list with column counter 1,
                    // so the first join supplies the alias for this table's columns.
                    mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                    if (mm != null) {
                        list.add(mm);
                    }
                }
                return list;
            } catch (Exception ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
        }

    @Override
    public List<Catalogotipocambio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogotipocambio o = null;
        List<Catalogotipocambio> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb !=null){
                if(cb.getValuesList() !=null){
                    for(Object value : cb.getValuesList()){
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
            } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
            }
            return null;
        }

    @Override
    public List<Catalogotipocambio> findAll() {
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
            } else if (cb.getValuesList() !=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i=1;
            if(cb !=null){
                if(cb.getValuesList() !=null){
                    for(Object value : cb.getValuesList()){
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
            // Reads the count from the first column of the first row. The result is 0 if no row
            // comes back and -1 on SQLException.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            }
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
    public Catalogotipocambio getEntityFromRS(ResultSet rs) throws SQLException {
        Catalogotipocambio o = null;
        if (rs != null) {
            o = new Catalogotipocambio();
            o.setIdtipocambio(rs.getInt("idtipocambio"));
            o.setCriterio(rs.getDouble("criterio"));
            o.setFechaalta(rs.getDate("fechaalta"));
            o.setHoraalta(rs.getTime("horaalta"));
            o.setIdpersonalalta(rs.getInt("idpersonalalta"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonalmod(rs.getInt("idpersonalmod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs,int i, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Catalogotipocambio o  = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            } else {                
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o  = new Catalogotipocambio();
            o.setIdtipocambio(rs.getInt(alias +".idtipocambio"));
            i++;
            o.setCriterio(rs.getDouble(alias +".criterio"));
            i++;
            o.setFechaalta(rs.getDate(alias +".fechaalta"));
            i++;
            o.setHoraalta(rs.getTime(alias +".horaalta"));
            i++;
            o.setIdpersonalalta(rs.getInt(alias +".idpersonalalta"));
            i++;
            o.setFechamod(rs.getDate(alias +".fechamod"));
            i++;
            o.setHoramod(rs.getTime(alias +".horamod"));
            i++;
            o.setIdpersonalmod(rs.getInt(alias +".idpersonalmod"));
            i++;
            // The same iterator is shared down the chain, so joins are used strictly in
            // JoinBuilder order. Each DAO consumes one join and hands the next one to that join's
            // DAO.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join comes from the Guice injector by class, and the call
                // recurses. The innermost DAO creates the ModelMap, and each level adds its own
                // model as the calls return.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, i, join,j);
            } else{
                mc = new ModelMap(new HashMap<>());
            }
            // The model is stored under its join alias, so two joins with the same alias would
            // collide in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging only, an UPDATE that names just the columns that differ between the
     * loaded row and the edited object, with the values filled in. For example, if only criterio
     * changes from 1.5 to 2.0, it yields "... SET criterio = ? WHERE idtipocambio = ?" rendered
     * with 2.0 and the id.
     */
    private String getShortUpdate(Catalogotipocambio before,
            Catalogotipocambio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.catalogotipocambio SET ";
        // Normally equal, since before was loaded by after's id; primitive columns are compared
        // with !=.
        if (before.getIdtipocambio() != after.getIdtipocambio()) {
            temp = temp + "idtipocambio = ?, ";
            lista.add(after.getIdtipocambio());
        }
        if (before.getCriterio() != after.getCriterio()) {
            temp = temp + "criterio = ?, ";
            lista.add(after.getCriterio());
        }
        // The first branch covers a non-null old value that differs from the new one, including a
        // new null. The else-if covers the only remaining change: an old null replaced by a
        // non-null value.
        if (before.getFechaalta() != null
                && !before.getFechaalta().equals(after.getFechaalta())) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        } else if (before.getFechaalta() != after.getFechaalta()
                && (before.getFechaalta() == null || after.getFechaalta() == null)) {
            temp = temp + "fechaalta = ?, ";
            lista.add(after.getFechaalta());
        }
        if (before.getHoraalta() != null
                && !before.getHoraalta().equals(after.getHoraalta())) {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        } else if (before.getHoraalta() != after.getHoraalta()
                && (before.getHoraalta() == null || after.getHoraalta() == null)) {
            temp = temp + "horaalta = ?, ";
            lista.add(after.getHoraalta());
        }
        if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
            temp = temp + "idpersonalalta = ?, ";
            lista.add(after.getIdpersonalalta());
        }
        if (before.getFechamod() != null
                && !before.getFechamod().equals(after.getFechamod())) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null
                && !before.getHoramod().equals(after.getHoramod())) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
            temp = temp + "idpersonalmod = ?, ";
            lista.add(after.getIdpersonalmod());
        }
        // The text still equals the bare prefix only when no column differed, and then the result
        // is "". Otherwise substring drops the trailing ", " left by the last column added.
        if (!temp.equals("UPDATE seguromercancias.catalogotipocambio SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idtipocambio = ?";
            // The id is appended last to match the WHERE placeholder that follows the SET list.
            lista.add(after.getIdtipocambio());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
