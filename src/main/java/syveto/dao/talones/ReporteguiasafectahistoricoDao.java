/*
 * Reads and writes rows of the talones.reporteguiasafectahistorico table, whose key is the four
 * columns idreporte, idtipoguia, fechamod and horamod and whose one other column is idpersonal.
 * Each public method opens its own connection from the injected Persistencia for the named server,
 * binds values in the column order of its SQL constant, and closes statement, result set and
 * connection in a finally block. Every query method first clears lastQuery and then sets it to the
 * SQL text with its values filled in, so errors are logged with that text and callers can read the
 * most recent statement afterwards. Join reads are chained through getMapFromRS, which hands off
 * to the DAO of each further join. Failures are logged and turned into -1 or null rather than
 * thrown.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Reporteguiasafectahistorico;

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

public class ReporteguiasafectahistoricoDao implements GenericDao<Reporteguiasafectahistorico> {

    /**
     * Supplies a fresh connection for each call, keyed by the server name below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by all methods of one instance; each call overwrites it, so it only reflects the
     * latest statement run through this object.
     */
    protected String lastQuery = "";

    @Inject
    public ReporteguiasafectahistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.reporteguiasafectahistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.reporteguiasafectahistorico";
    private static final String FIND_BY_ID = "SELECT * FROM talones.reporteguiasafectahistorico WHERE idreporte = ? AND idtipoguia = ? AND fechamod = ? AND horamod = ? ";

    
    /**
     * Has no column list, so the five placeholders must follow the table's own column order, which
     * create matches: idreporte, idtipoguia, fechamod, horamod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO talones.reporteguiasafectahistorico VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.reporteguiasafectahistorico WHERE idreporte = ? AND idtipoguia = ? AND fechamod = ? AND horamod = ? ";
    /**
     * Only idpersonal can change here; the four key columns are used to locate the row, so a
     * changed key finds no row to update.
     */
    private static final String UPDATE = "UPDATE talones.reporteguiasafectahistorico SET idpersonal = ? WHERE idreporte = ? AND idtipoguia = ? AND fechamod = ? AND horamod = ?";

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected row count from executeUpdate, normally 1, not a generated key; returns
     * -1 after logging any SQLException.
     */
    @Override
    public long create(Reporteguiasafectahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            // java.util dates are wrapped as java.sql.Date and java.sql.Time so that only the date
            // part and the time part reach their columns; a null stays null.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
                    .getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
                    .getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // Rendered before execution so a failing insert is still logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Reporteguiasafectahistorico obj) {
        lastQuery = "";
        // The current row is loaded first, using its own connection, and kept as the before-image;
        // when no row matches the key the method returns -1 and sends no UPDATE.
        Reporteguiasafectahistorico original = find(obj); if(original != null){
        Reporteguiasafectahistorico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;

            // Bind order differs from create: the SET value comes first, then the four WHERE keys.
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
                    .getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
                    .getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            // Row count from the database, 0 when the key matched nothing between the find and
            // this update.
            int key = ps.executeUpdate();
            if(key >= 0){
                // Replaces the full statement text with one listing only the columns that differ
                // from the stored row; when nothing differs it becomes an empty string.
                lastQuery = getShortUpdate(original,o);
            }
            
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }}else{
            return -1;
        }
    }
    
    @Override
    public int remove(Reporteguiasafectahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
                    .getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
                    .getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Reporteguiasafectahistorico find(Reporteguiasafectahistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
        int i = 1;
            pp.setInt(i++, o.getIdreporte());
            pp.setInt(i++, o.getIdtipoguia());
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o
                    .getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o
                    .getHoramod().getTime()) : null);

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Only the first row is read; the four-column key is meant to select at most one.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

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

            // SQL assembly: with no criteria the join text runs as is; with bound values the
            // criteria follow " WHERE "; with no values the criteria text is appended directly, so
            // it must carry its own leading space and keyword.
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
                    // Values are bound positionally, in list order, to the placeholders produced
                    // by getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list, because getMapFromRS consumes
                // one join per DAO in the chain; starting at index 1 with no current join makes
                // the first join supply the alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reporteguiasafectahistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Reporteguiasafectahistorico o = null;
        List<Reporteguiasafectahistorico> list = new ArrayList<Reporteguiasafectahistorico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery =  FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery =  FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Reporteguiasafectahistorico> findAll() {
        // A null criteria builder selects every row with no WHERE clause.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
    
    PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

        try {

            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);

            rs = ps.executeQuery();
            if (rs.next()) {
                // The value is a java.sql.Timestamp, returned as its java.util.Date supertype.
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
    }
    
    @Override
    public Reporteguiasafectahistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Reporteguiasafectahistorico o = null;
        if (rs != null) {
            o = new Reporteguiasafectahistorico();
            o.setIdreporte(rs.getInt("idreporte"));
        o.setIdtipoguia(rs.getInt("idtipoguia"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Reporteguiasafectahistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from an earlier DAO in the chain receives its join as actual and must
            // not advance the iterator for its own alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Reporteguiasafectahistorico();
            o.setIdreporte(rs.getInt(alias + ".idreporte"));
        // Each column read moves index on by one, so five columns later the next DAO receives the
        // position after this table's columns.
        index++;
        o.setIdtipoguia(rs.getInt(alias + ".idtipoguia"));
        index++;
        o.setFechamod(rs.getDate(alias + ".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias + ".horamod"));
        index++;
        o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
        index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by the class stored in the join, and
                // the same iterator is passed on so each join is used once.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            // Models are added while the recursion unwinds, so the last join's model is added
            // first and the ModelMap is created only at the end of the chain.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the text of an UPDATE naming only the columns whose values differ between before and
     * after, rendered with after's values, for use as the logged statement. Example: before
     * idpersonal 7, after idpersonal 9 with equal keys gives "UPDATE ... SET idpersonal = ? WHERE
     * idreporte = ? ..." filled with 9 and after's four key values.
     */
    private String getShortUpdate(Reporteguiasafectahistorico before,Reporteguiasafectahistorico after) throws SQLException{
ArrayList<Object> lista = new ArrayList<Object>();
String temp = "UPDATE talones.reporteguiasafectahistorico SET ";        
if(before.getIdreporte()!= after.getIdreporte()){
temp += "idreporte = ?, ";
lista.add(after.getIdreporte());
}
if(before.getIdtipoguia()!= after.getIdtipoguia()){
temp += "idtipoguia = ?, ";
lista.add(after.getIdtipoguia());
}
// Dates and times are compared with equals when before has a value; the else branch catches the
// remaining case where exactly one side is null.
if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
}else if(before.getFechamod()!= after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null ) ){
temp += "fechamod = ?, ";
lista.add(after.getFechamod());
}
if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
temp += "horamod = ?, ";
lista.add(after.getHoramod());
}else if(before.getHoramod()!= after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null ) ){
temp += "horamod = ?, ";
lista.add(after.getHoramod());
}
if(before.getIdpersonal()!= after.getIdpersonal()){
temp += "idpersonal = ?, ";
lista.add(after.getIdpersonal());
}
    // Removes the trailing ", " left by the last changed column before adding the WHERE clause.
    if(!temp.equals("UPDATE talones.reporteguiasafectahistorico SET ")){
    temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idreporte = ? AND idtipoguia = ? AND fechamod = ? AND horamod = ?";
            
            
            // Key values come from after, matching the order of the four WHERE placeholders.
            lista.add(after.getIdreporte());
            lista.add(after.getIdtipoguia());
            lista.add(after.getFechamod());
            lista.add(after.getHoramod());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
    }else{
    // An empty string signals that no column changed.
    return "";
    }
    }
    }
