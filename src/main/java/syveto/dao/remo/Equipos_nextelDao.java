/*
 * Reads and writes rows of the remo.equipos_nextel table over JDBC and maps them to Equipos_nextel
 * objects or, for joined queries, into a ModelMap keyed by alias. Each database method asks
 * persistencia for a connection to the injected server name, binds values through PreparedParams
 * or setObject, and closes the result set, statement and connection in a finally block. An
 * SQLException is logged through LoggerUtils together with lastQuery and turned into -1 or null
 * instead of being thrown. Most operations first reset lastQuery and then store a readable copy of
 * the SQL with its values filled in, which getLastQuery exposes afterwards. Joined reads chain
 * getMapFromRS calls across the DAOs named in a JoinBuilder, with each DAO reading its own aliased
 * columns from the same row.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Equipos_nextel;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Equipos_nextelDao implements GenericDao<Equipos_nextel>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Readable SQL of the latest operation on this instance, shared across calls; getCurrentDate
     * leaves it untouched, and edit ends with the short changed-columns form rather than the full
     * UPDATE.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.equipos_nextel";
    private static final String FIND_BY_BASE = "SELECT * FROM remo.equipos_nextel";
    private static final String FIND_BY_ID  = "SELECT * FROM remo.equipos_nextel WHERE idequipo_nextel = ? ";
    /**
     * No column list is given, so the six values bound in create must match the table's column
     * order after the id; the leading null lets the database assign the id.
     */
    private static final String INSERT = "INSERT INTO remo.equipos_nextel VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remo.equipos_nextel WHERE idequipo_nextel = ? ";
    private static final String UPDATE = "UPDATE remo.equipos_nextel SET PTN = ?, unidad = ?, sim = ?, fecha = ?, estatus = ?, tipo = ? WHERE idequipo_nextel = ?";
    
    /**
     * Built by Guice; the named server string is what persistencia.connect receives on every call.
     */
    @Inject
    public Equipos_nextelDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Equipos_nextel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getPTN());
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getSim());
            // The java.util.Date is turned into a java.sql.Date with the same milliseconds; a
            // missing fecha is bound as SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
            pp.setString(i++, o.getEstatus());
            pp.setString(i++, o.getTipo());
            // Stored before execution so that a failing insert is logged with the exact values
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced by the generated id when the
            // driver returns one, so a row given id 42 yields 42; without generated keys the count
            // (1) comes back instead.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Equipos_nextel obj) {
        lastQuery = "";
        // The stored row is loaded first so the changes can be compared; when no row has this id,
        // or the lookup fails, the method returns -1 without running the UPDATE.
        Equipos_nextel original = find(obj);
        if (original != null){
            Equipos_nextel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getPTN());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getSim());
                pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
                pp.setString(i++, o.getEstatus());
                pp.setString(i++, o.getTipo());
                // The id is bound last because it fills the WHERE placeholder that follows the six
                // SET placeholders.
                pp.setInt(i++, o.getIdequipo_nextel());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns a count of zero or more, so after any success
                // lastQuery is replaced by the shorter statement listing only the changed columns,
                // or by an empty string when nothing differed.
                if (key >= 0)
                    lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex,  lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Equipos_nextel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdequipo_nextel());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Equipos_nextel find(Equipos_nextel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdequipo_nextel());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,  Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is inserted only when the criteria carry values; otherwise the criteria text
            // is appended right after the base query, so it must begin with its own separating
            // space or keyword.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()){
                // Each row starts a fresh iterator over the join list, index 1 and no current
                // join, so the first join's alias is used for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Equipos_nextel> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Equipos_nextel o = null;
        List<Equipos_nextel> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if (o != null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Equipos_nextel> findAll() {
        // A null criteria runs the plain SELECT * with no filter.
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
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null){
                if (cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally{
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

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next() )
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Equipos_nextel getEntityFromRS(ResultSet rs) throws SQLException {
        Equipos_nextel o = null;
        if (rs != null){
            o = new Equipos_nextel();
            o.setIdequipo_nextel(rs.getInt("idequipo_nextel"));
            o.setPTN(rs.getString("PTN"));
            o.setUnidad(rs.getInt("unidad"));
            o.setSim(rs.getString("sim"));
            o.setFecha(rs.getDate("fecha"));
            o.setEstatus(rs.getString("estatus"));
            o.setTipo(rs.getString("tipo"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Equipos_nextel o = null;
        if (rs != null && join != null){
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Equipos_nextel();
            o.setIdequipo_nextel(rs.getInt(alias + ".idequipo_nextel"));
            // index advances by seven, one per column read, and is handed on to the next DAO; this
            // method itself reads columns by name, not by position.
            index += 1;
            o.setPTN(rs.getString(alias + ".PTN"));
            index += 1;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index += 1;
            o.setSim(rs.getString(alias + ".sim"));
            index += 1;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index += 1;
            o.setEstatus(rs.getString(alias + ".estatus"));
            index += 1;
            o.setTipo(rs.getString(alias + ".tipo"));
            index += 1;
            if (join.hasNext()){
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // A raw GenericDao is used because the joined DAO's entity type is only known from
                // the Join at run time.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so models from later joins enter the map
            // before this one.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces the logged form of an edit with only the columns whose values changed; for example,
     * PTN changing from A to B with all else equal gives UPDATE remo.equipos_nextel SET PTN = ?
     * WHERE idequipo_nextel = ? filled with B and the id. equals is called on the stored PTN, sim,
     * estatus and tipo, so none of them may be null.
     */
    private String getShortUpdate(Equipos_nextel before, Equipos_nextel after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE remo.equipos_nextel SET ";
        if (before.getIdequipo_nextel() != after.getIdequipo_nextel()){
            temp += "idequipo_nextel = ?, ";
            lista.add(after.getIdequipo_nextel());
        }
        if (!before.getPTN().equals(after.getPTN())){
            temp += "PTN = ?, ";
            lista.add(after.getPTN());
        }
        if (before.getUnidad() != after.getUnidad()){
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if (!before.getSim().equals(after.getSim())){
            temp += "sim = ?, ";
            lista.add(after.getSim());
        }
        // The two fecha branches together flag a change when the stored date is set and differs,
        // including when the new date is null, or when only one of the two is null; two nulls
        // count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (!before.getEstatus().equals(after.getEstatus())){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (!before.getTipo().equals(after.getTipo())){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // If the text still equals the prefix, no column changed and an empty string is returned.
        if (!temp.equals("UPDATE remo.equipos_nextel SET ")){
            // Drops the trailing comma and space left by the last column, then appends the WHERE
            // clause whose id value is added last to match its placeholder.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idequipo_nextel = ?";
            lista.add(after.getIdequipo_nextel());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
