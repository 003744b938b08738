/*
 * Reads and writes rows of the monitoreoseg.solicitudunidades table over JDBC and maps each row to
 * a Solicitudunidades object. Every public method asks persistencia for a new connection to the
 * injected server, runs one statement, and closes the result set, statement and connection in its
 * finally block. Most methods first reset the shared lastQuery field and then store the SQL with
 * its values filled in, so getLastQuery describes the most recent call on this instance. SQL
 * errors are logged with that text and turned into sentinel results such as -1 or null rather than
 * thrown. edit depends on find to load the stored row and on getShortUpdate to record only the
 * columns that changed.
 */
package syveto.dao.monitoreoseg;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreoseg.Solicitudunidades;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SolicitudunidadesDao implements GenericDao<Solicitudunidades> {

    /**
     * Supplies connections by server name; each method opens its own connection and closes it
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13"; it is passed to every connect call.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the latest statement. After a successful edit it holds the shorter
     * diff update instead, or "" when no column changed; getCurrentDate leaves it as it was.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM monitoreoseg.solicitudunidades";
    private static final String FIND_BY_BASE = "SELECT * FROM monitoreoseg.solicitudunidades";
    /**
     * Single placeholder for the primary key; find fills it with the entity's id.
     */
    private static final String FIND_BY_ID = "SELECT * FROM monitoreoseg.solicitudunidades WHERE id = ? ";
    /**
     * No column list, so the null (for id) and the ten placeholders must follow the table's column
     * order exactly, and create must set the parameters in that same order.
     */
    private static final String INSERT = "INSERT INTO monitoreoseg.solicitudunidades VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM monitoreoseg.solicitudunidades WHERE id = ? ";
    /**
     * Ten SET placeholders, then id as the eleventh parameter for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE monitoreoseg.solicitudunidades SET idsol = ?, unidad = ?, placas = ?, rem = ?, remplacas = ?, operador = ?, observaciones = ?, idlinea = ?, rem2 = ?, remplacas2 = ? WHERE id = ?";

    @Inject
    public SolicitudunidadesDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Solicitudunidades o) {
        
        //resetea lastQuery
        lastQuery = "";
        // -1 is the failure result; the catch block falls through to the final return -1.
        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the database-assigned id be read back after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The index increments after each set, so the order of these calls must match the
            // placeholder order in INSERT.
            int i = 1;
            pp.setLong(i++, o.getIdsol());
            pp.setString(i++, o.getUnidad());
            pp.setString(i++, o.getPlacas());
            pp.setString(i++, o.getRem());
            pp.setString(i++, o.getRemplacas());
            pp.setString(i++, o.getOperador());
            pp.setString(i++, o.getObservaciones());
            pp.setLong(i++, o.getIdlinea());
            pp.setString(i++, o.getRem2());
            pp.setString(i++, o.getRemplacas2());
            
            // Set before executing so a failing statement is logged with its real values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // key first holds the affected row count and is replaced only if the driver returns a
            // generated key; if no key row comes back, a one-row insert returns 1, not an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int edit(Solicitudunidades obj) {
        
        //resetea lastQuery
        lastQuery = "";
        // Loads the stored row by obj's id; when no row exists or the lookup fails, find returns
        // null and edit returns -1 without running the update. find also resets and overwrites
        // lastQuery.
        Solicitudunidades original = find(obj);
        if (original != null) {
            Solicitudunidades o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdsol());
                pp.setString(i++, o.getUnidad());
                pp.setString(i++, o.getPlacas());
                pp.setString(i++, o.getRem());
                pp.setString(i++, o.getRemplacas());
                pp.setString(i++, o.getOperador());
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++, o.getIdlinea());
                pp.setString(i++, o.getRem2());
                pp.setString(i++, o.getRemplacas2());
                // Eleventh parameter matches the WHERE id = ? of UPDATE.
                pp.setLong(i++, o.getId());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
                // executeUpdate returns a row count of zero or more, so every successful update
                // swaps lastQuery for the diff. For example, if only placas changed, lastQuery
                // becomes the rendered "UPDATE monitoreoseg.solicitudunidades SET placas = ? WHERE
                // id = ?".
                if(key >= 0) lastQuery = getShortUpdate(original, o);
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Solicitudunidades o) {
        
        //resetea lastQuery 
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read; the other fields are ignored.
            pp.setLong(i++, o.getId());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Returns the number of rows deleted, so 0 means no row had that id.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public Solicitudunidades find(Solicitudunidades o) {
        //resetea lastQuery
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getId());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            if (rs.next()) {
                // The argument is not filled in; o is reassigned to a new entity built from the
                // row.
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null covers both a missing row and an SQL error, so callers cannot tell the two
            // apart.
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT to run, so an empty list is returned and
        // lastQuery is left untouched.
        if (jb == null) {
            return new ArrayList<>();
        }
        //resetea lastQuery
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join SQL runs as is; with bound values " WHERE " is inserted
            // before the criteria; otherwise the criteria text is appended directly and must
            // supply its own leading space or keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order, so they must match the order of the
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
                // Each row gets a fresh iterator over the joins and starts at column index 1, so
                // getMapFromRS rebuilds the whole chain of models for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure, while an empty list means the query matched no rows.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Solicitudunidades> findBy(CriteriaBuilder cb) {
        //resetea lastQuery
        lastQuery = "";
        Solicitudunidades o = null;
        List<Solicitudunidades> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way SQL build as the join variant, but over FIND_BY_BASE and mapped with
            // getEntityFromRS.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Solicitudunidades> findAll() {
        // A null criteria selects every row of the table through FIND_BY_BASE.
        return findBy(null);
    }

    /**
     * query is used as the base SQL and criteria are appended exactly as in findBy; the first
     * column of the first row is read as the count.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        //resetea lastQuery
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
            } else{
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
                // rows stays 0 if the query returns no row; it becomes -1 on an SQL error.
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT, so the result is the number of table rows matching cb.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // With null criteria this counts every row in the table.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database for its clock rather than using the JVM time; returns null if the
            // query fails.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                // A Timestamp is a java.util.Date subclass, so it is returned without conversion.
                o = rs.getTimestamp(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Solicitudunidades getEntityFromRS(ResultSet rs) throws SQLException {
        Solicitudunidades o = null;
        if (rs != null) {
            o = new Solicitudunidades();
            o.setId(rs.getLong("id"));
            o.setIdsol(rs.getLong("idsol"));
            o.setUnidad(rs.getString("unidad"));
            o.setPlacas(rs.getString("placas"));
            o.setRem(rs.getString("rem"));
            o.setRemplacas(rs.getString("remplacas"));
            o.setOperador(rs.getString("operador"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdlinea(rs.getLong("idlinea"));
            o.setRem2(rs.getString("rem2"));
            o.setRemplacas2(rs.getString("remplacas2"));
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicitudunidades o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicitudunidades();
            o.setId(rs.getLong(alias + ".id"));
            index++;
            o.setIdsol(rs.getLong(alias + ".idsol"));
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setPlacas(rs.getString(alias + ".placas"));
            index++;
            o.setRem(rs.getString(alias + ".rem"));
            index++;
            o.setRemplacas(rs.getString(alias + ".remplacas"));
            index++;
            o.setOperador(rs.getString(alias + ".operador"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdlinea(rs.getLong(alias + ".idlinea"));
            index++;
            o.setRem2(rs.getString(alias + ".rem2"));
            index++;
            o.setRemplacas2(rs.getString(alias + ".remplacas2"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class stops the mapping; findBy catches this and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the injector, so every joined DAO
                // must be bound there.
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
     * Builds an UPDATE listing only the columns whose values differ between before and after, in
     * the same column order as UPDATE. String columns use Objects.equals so two nulls count as
     * equal; the other fields use !=.
     */
    private String getShortUpdate(Solicitudunidades before, Solicitudunidades after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE monitoreoseg.solicitudunidades SET ";
        if(before.getId() != after.getId()){
                        temp += "id = ?, ";
                        lista.add(after.getId());
                    }
                    if(before.getIdsol() != after.getIdsol()){
                        temp += "idsol = ?, ";
                        lista.add(after.getIdsol());
                    }
                    if(!Objects.equals(before.getUnidad(), after.getUnidad())){
                        temp += "unidad = ?, ";
                        lista.add(after.getUnidad());
                    }
                    if(!Objects.equals(before.getPlacas(), after.getPlacas())){
                        temp += "placas = ?, ";
                        lista.add(after.getPlacas());
                    }
                    if(!Objects.equals(before.getRem(), after.getRem())){
                        temp += "rem = ?, ";
                        lista.add(after.getRem());
                    }
                    if(!Objects.equals(before.getRemplacas(), after.getRemplacas())){
                        temp += "remplacas = ?, ";
                        lista.add(after.getRemplacas());
                    }
                    if(!Objects.equals(before.getOperador(), after.getOperador())){
                        temp += "operador = ?, ";
                        lista.add(after.getOperador());
                    }
                    if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
                        temp += "observaciones = ?, ";
                        lista.add(after.getObservaciones());
                    }
                    if(before.getIdlinea() != after.getIdlinea()){
                        temp += "idlinea = ?, ";
                        lista.add(after.getIdlinea());
                    }
                    if(!Objects.equals(before.getRem2(), after.getRem2())){
                        temp += "rem2 = ?, ";
                        lista.add(after.getRem2());
                    }
                    if(!Objects.equals(before.getRemplacas2(), after.getRemplacas2())){
                        temp += "remplacas2 = ?, ";
                        lista.add(after.getRemplacas2());
                    }
                    //Cortamos la cadena para quitar la ,
                    if(!temp.equals("UPDATE monitoreoseg.solicitudunidades SET ")){
                        temp = temp.substring(0, temp.length() - 2);
                        temp += " WHERE id = ?";
                        lista.add(after.getId());
                        return DBUtils.getQueryFromprepareStatement(temp, lista);
                    }
                    // No column differs, so edit records an empty lastQuery.
                    return "";
    }
}
