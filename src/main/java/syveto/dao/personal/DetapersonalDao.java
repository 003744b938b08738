/*
 * Reads and writes rows of the personal.detapersonal table over plain JDBC. Each public method
 * opens its own connection from the injected Persistencia for the configured server and closes it
 * in a finally block. SQL errors are logged rather than thrown, and the method then returns a
 * sentinel: -1 for writes and counts, null for lookups and lists. Before executing, each query
 * method records the SQL with its parameters filled in as lastQuery, so the error log and callers
 * can see the statement. getMapFromRS chains through the join list, handing each joined table's
 * columns to that table's own DAO taken from the injector.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Detapersonal;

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
import java.util.Objects;
import java.util.logging.Level;

public class DetapersonalDao implements GenericDao<Detapersonal> {

    /**
     * Supplies a new connection on every call; nothing keeps a connection between methods.
     */
    protected Persistencia persistencia;
    /**
     * Server key passed to persistencia.connect, injected under the name "Server13".
     */
    protected String server;
    /**
     * Instance state shared by all methods: each CRUD and query method resets it to "" on entry.
     * Interleaved calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    /**
     * Base text for getCount(cb); criteria are appended exactly as findBy appends them to
     * FIND_BY_BASE.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.detapersonal";
    /**
     * Has no WHERE, so findBy can append either raw criteria text or " WHERE " plus the criteria.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM personal.detapersonal";
    private static final String FIND_BY_ID = "SELECT * FROM personal.detapersonal WHERE idpersonal = ? ";
    /**
     * Positional insert with 13 placeholders, filled in create in table column order from
     * idpersonal to fechabaja. A column added to the table must be added here and in create in the
     * same position.
     */
    private static final String INSERT = "INSERT INTO personal.detapersonal VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.detapersonal WHERE idpersonal = ? ";
    /**
     * Sets the 12 non-key columns and ends with the key. edit binds values in this same order,
     * with idpersonal last for the WHERE.
     */
    private static final String UPDATE = "UPDATE personal.detapersonal SET idregistropatronal = ?, claveregimencontratacion = ?, idmetodopago = ?, idtipojornada = ?, sueldo_det = ?, sueldo_indet = ?, benef_croc = ?, parentesco = ?, pensionalimenticia = ?, noplaza = ?, cd_edo = ?, fechabaja = ? WHERE idpersonal = ?";

    @Inject
    public DetapersonalDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this holds the shorter diff-only UPDATE, or "" when no field changed.
     * getCurrentDate leaves it untouched.
     */
    public String getLastQuery() {

        return lastQuery;
    }

    @Override
    public long create(Detapersonal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdregistropatronal());
            pp.setInt(i++, o.getClaveregimencontratacion());
            pp.setInt(i++, o.getIdmetodopago());
            pp.setInt(i++, o.getIdtipojornada());
            pp.setDouble(i++, o.getSueldo_det());
            pp.setDouble(i++, o.getSueldo_indet());
            pp.setString(i++, o.getBenef_croc());
            pp.setString(i++, o.getParentesco());
            pp.setInt(i++, o.getPensionalimenticia());
            pp.setInt(i++, o.getNoplaza());
            pp.setString(i++, o.getCd_edo());
            // A null fechabaja is passed as null. Otherwise the java.util.Date is converted to
            // java.sql.Date through its millisecond value, which drops the time of day at the
            // database.
            pp.setDate(i++, o.getFechabaja() != null ? new java.sql.Date(o.getFechabaja().getTime()) : null);
            // Set before executing, so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1L;
    }

    @Override
    public int edit(Detapersonal obj) {

        lastQuery = "";
        Detapersonal o;
        // find opens and closes its own connection and resets lastQuery, so the UPDATE text set
        // below replaces what find left.
        Detapersonal original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdregistropatronal());
                pp.setInt(i++, o.getClaveregimencontratacion());
                pp.setInt(i++, o.getIdmetodopago());
                pp.setInt(i++, o.getIdtipojornada());
                pp.setDouble(i++, o.getSueldo_det());
                pp.setDouble(i++, o.getSueldo_indet());
                pp.setString(i++, o.getBenef_croc());
                pp.setString(i++, o.getParentesco());
                pp.setInt(i++, o.getPensionalimenticia());
                pp.setInt(i++, o.getNoplaza());
                pp.setString(i++, o.getCd_edo());
                pp.setDate(i++, o.getFechabaja() != null ? new java.sql.Date(o.getFechabaja().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any successful run
                // lastQuery becomes the diff-only statement. For example, with no changed field it
                // is "".
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Detapersonal o) {

        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdpersonal());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Detapersonal find(Detapersonal o) {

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
            if (!rs.next()) {
                return null;
            }
            // Reassigns the local parameter only, so the caller's object keeps its old field
            // values.
            o = getEntityFromRS(rs);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no builder gives the join text alone. A builder without values has its
            // criteria appended directly, so that text must carry its own leading space and
            // keyword. A builder with values gets " WHERE " inserted. For example, values [5] with
            // criteria "a.idpersonal = ?" produce jb + " WHERE a.idpersonal = ?" with 5 bound at
            // index 1.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            }
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at parameter 1, so they must follow
                    // the order of the ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is made for every row, so each row is mapped from the first
                // join again. Column reading begins with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        }
        catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detapersonal> findBy(CriteriaBuilder cb) {

        lastQuery = "";
        Detapersonal o;
        List<Detapersonal> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else {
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
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Detapersonal> findAll() {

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
            }
            else if ((cb.getValuesList() == null) || (cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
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
        
        java.util.Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = rs.getTimestamp(1);
            return o;
        }
        catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Detapersonal getEntityFromRS(ResultSet rs) throws SQLException {
        
        Detapersonal o = null;
        if (rs != null) {
            o = new Detapersonal();
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdregistropatronal(rs.getInt("idregistropatronal"));
            o.setClaveregimencontratacion(rs.getInt("claveregimencontratacion"));
            o.setIdmetodopago(rs.getInt("idmetodopago"));
            o.setIdtipojornada(rs.getInt("idtipojornada"));
            o.setSueldo_det(rs.getDouble("sueldo_det"));
            o.setSueldo_indet(rs.getDouble("sueldo_indet"));
            o.setBenef_croc(rs.getString("benef_croc"));
            o.setParentesco(rs.getString("parentesco"));
            o.setPensionalimenticia(rs.getInt("pensionalimenticia"));
            o.setNoplaza(rs.getInt("noplaza"));
            o.setCd_edo(rs.getString("cd_edo"));
            // getDate yields a java.sql.Date or null, stored as is.
            o.setFechabaja(rs.getDate("fechabaja"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;
        Detapersonal o = null;
        if ((rs != null) && (join != null)) {
            Join j;
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                j = join.next();
                alias = j.getAlias();
            }
            // index advances by one per column read, so the next join starts after these
            o = new Detapersonal();
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setIdregistropatronal(rs.getInt(alias + ".idregistropatronal"));
            index++;
            o.setClaveregimencontratacion(rs.getInt(alias + ".claveregimencontratacion"));
            index++;
            o.setIdmetodopago(rs.getInt(alias + ".idmetodopago"));
            index++;
            o.setIdtipojornada(rs.getInt(alias + ".idtipojornada"));
            index++;
            o.setSueldo_det(rs.getDouble(alias + ".sueldo_det"));
            index++;
            o.setSueldo_indet(rs.getDouble(alias + ".sueldo_indet"));
            index++;
            o.setBenef_croc(rs.getString(alias + ".benef_croc"));
            index++;
            o.setParentesco(rs.getString(alias + ".parentesco"));
            index++;
            o.setPensionalimenticia(rs.getInt(alias + ".pensionalimenticia"));
            index++;
            o.setNoplaza(rs.getInt(alias + ".noplaza"));
            index++;
            o.setCd_edo(rs.getString(alias + ".cd_edo"));
            index++;
            o.setFechabaja(rs.getDate(alias + ".fechabaja"));
            index++;
            if (join.hasNext()) {
                j = join.next();
                // Every join after the first must name its DAO class. The exception rises to
                // findBy, which logs it and returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                else {
                    // The DAO's entity type is not known here, so a raw GenericDao taken from the
                    // injector continues the chain.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }
            else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Added after the recursive call returns, so the innermost join's model enters the map
            // first and this alias last.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds, for the log only, an UPDATE listing just the columns whose value differs between the
     * stored row and the new object, with values inlined. It is never executed. For example, if
     * only noplaza changes from 10 to 12, the result is the text of "UPDATE personal.detapersonal
     * SET noplaza = ? WHERE idpersonal = ?" with 12 and the id filled in. Returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Detapersonal before, Detapersonal after) throws SQLException {
       
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE personal.detapersonal SET ";
        // In edit, before was loaded by after's idpersonal, so this branch adds nothing there.
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdregistropatronal()!= after.getIdregistropatronal()) {
            temp += "idregistropatronal = ?, ";
            lista.add(after.getIdregistropatronal());
        }
        if (before.getClaveregimencontratacion()!= after.getClaveregimencontratacion()) {
            temp += "claveregimencontratacion = ?, ";
            lista.add(after.getClaveregimencontratacion());
        }
        if (before.getIdmetodopago()!= after.getIdmetodopago()) {
            temp += "idmetodopago = ?, ";
            lista.add(after.getIdmetodopago());
        }
        if (before.getIdtipojornada()!= after.getIdtipojornada()) {
            temp += "idtipojornada = ?, ";
            lista.add(after.getIdtipojornada());
        }
        // Doubles are compared exactly with !=, so any difference in the stored value, however
        // small, lists the column.
        if (before.getSueldo_det()!= after.getSueldo_det()) {
            temp += "sueldo_det = ?, ";
            lista.add(after.getSueldo_det());
        }
        if (before.getSueldo_indet()!= after.getSueldo_indet()) {
            temp += "sueldo_indet = ?, ";
            lista.add(after.getSueldo_indet());
        }
        // Objects.equals treats two nulls as equal and is null-safe on either side.
        if (!Objects.equals(before.getBenef_croc(), after.getBenef_croc())) {
            temp += "benef_croc = ?, ";
            lista.add(after.getBenef_croc());
        }
        if (!Objects.equals(before.getParentesco(), after.getParentesco())) {
            temp += "parentesco = ?, ";
            lista.add(after.getParentesco());
        }
        if (before.getPensionalimenticia()!= after.getPensionalimenticia()) {
            temp += "pensionalimenticia = ?, ";
            lista.add(after.getPensionalimenticia());
        }
        if (before.getNoplaza()!= after.getNoplaza()) {
            temp += "noplaza = ?, ";
            lista.add(after.getNoplaza());
        }
        if (!Objects.equals(before.getCd_edo(), after.getCd_edo())) {
            temp += "cd_edo = ?, ";
            lista.add(after.getCd_edo());
        }
        // The first branch covers a set old date that differs, including a new null. The second
        // covers an old null with a new date. Two nulls add nothing.
        if ((before.getFechabaja() != null) && !before.getFechabaja().equals(after.getFechabaja())) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        else if ((before.getFechabaja() != after.getFechabaja()) && ((before.getFechabaja() == null) || (after.getFechabaja() == null))) {
            temp += "fechabaja = ?, ";
            lista.add(after.getFechabaja());
        }
        // Compares with the starting text to tell whether any column was appended.
        if (!temp.equals("UPDATE personal.detapersonal SET ")) {
            // Drops the trailing ", " left by the last appended column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpersonal = ?";
            // The key is added last to fill the WHERE placeholder after all SET values.
            lista.add(after.getIdpersonal());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
