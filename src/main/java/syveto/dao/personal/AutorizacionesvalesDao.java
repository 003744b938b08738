/*
 * Reads and writes rows of the personal.autorizacionesvales table as Autorizacionesvales objects
 * over plain JDBC. Each database method gets its own connection from Persistencia for the injected
 * server name, binds values by position, and closes the result set, statement and connection in
 * finally. Before running, the statement text with its values inlined is stored in lastQuery,
 * which the logger receives when a call fails. A SQLException is logged and turned into -1 or null
 * rather than rethrown. The join-aware findBy fills a ModelMap per row by chaining getMapFromRS
 * through the DAO named by each Join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Autorizacionesvales;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class AutorizacionesvalesDao implements GenericDao<Autorizacionesvales> {

    /**
     * Source of connections; each operation calls connect with server, the value injected under
     * the name "Server13".
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Per-instance and reset to empty at the start of most operations, so calls sharing one
     * instance overwrite each other's text.
     */
    protected String lastQuery="";

    @Inject
    public AutorizacionesvalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    /**
     * After a failed call this still holds the statement that was being run, the same text passed
     * to the logger.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.autorizacionesvales";
    private static final String FIND_BY_BASE = "SELECT * FROM personal.autorizacionesvales";
    private static final String FIND_BY_ID = "SELECT * FROM personal.autorizacionesvales WHERE idautorizacion = ? ";
    /**
     * The first column gets null and the eight placeholders follow the table's column order
     * positionally: idvale, tipovale, anio, idpersonal, idautorizo, fecha, hora, observaciones.
     */
    private static final String INSERT = "INSERT INTO personal.autorizacionesvales VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM personal.autorizacionesvales WHERE idautorizacion = ? ";
    private static final String UPDATE = "UPDATE personal.autorizacionesvales SET idvale = ?, tipovale = ?, anio = ?, idpersonal = ?, idautorizo = ?, fecha = ?, hora = ?, observaciones = ? WHERE idautorizacion = ?";

    @Override
    public long create(Autorizacionesvales o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to return the new row's
            // key.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps); 
            
            // JDBC placeholders are numbered from 1, and the setter order here must match the
            // column order in INSERT.
            int i = 1;
            pp.setString(i++,o.getIdvale()); 
            pp.setInt(i++,o.getTipovale()); 
            pp.setInt(i++,o.getAnio()); 
            pp.setInt(i++,o.getIdpersonal()); 
            pp.setInt(i++,o.getIdautorizo()); 
            // Converts through epoch milliseconds; a null date or time is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
            pp.setString(i++,o.getObservaciones()); 
            // Built before executeUpdate so a failure is logged with the exact statement and
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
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

    @Override
    public int edit(Autorizacionesvales obj) {
        lastQuery="";
        // find opens and closes its own connection, so the read and the update are separate steps
        // on separate connections.
        Autorizacionesvales original = find(obj);
        if(original!=null){
            Autorizacionesvales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);                
                int i = 1;
                pp.setString(i++,o.getIdvale()); 
                pp.setInt(i++,o.getTipovale()); 
                pp.setInt(i++,o.getAnio()); 
                pp.setInt(i++,o.getIdpersonal()); 
                pp.setInt(i++,o.getIdautorizo()); 
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
                pp.setString(i++,o.getObservaciones()); 
                // The ninth placeholder is the WHERE key, taken from the same object whose fields
                // are written.
                pp.setInt(i++,o.getIdautorizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // Successful updates return zero or more, so lastQuery is replaced by the
                // changed-columns form; when no field differs it becomes an empty string.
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

    @Override
    public int remove(Autorizacionesvales o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps); 
            
            int i = 1;
            pp.setInt(i++,o.getIdautorizacion()); 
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
    public Autorizacionesvales find(Autorizacionesvales o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps); 
            
            int i = 1;
            pp.setInt(i++,o.getIdautorizacion()); 
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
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
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<ModelMap>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With bound values the criteria follow " WHERE "; with a null or empty values
                // list the criteria text is appended as is, so it must carry its own leading space
                // and keyword.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                // Values are bound in list order to placeholders starting at 1, so the list must
                // match the order of ? in the prepared criteria.
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join's alias labels this DAO's columns and later joins are handled by
                // their own DAOs.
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

    @Override
    public List<Autorizacionesvales> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Autorizacionesvales o = null;
        List<Autorizacionesvales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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

    @Override
    public List<Autorizacionesvales> findAll() {
        // A null criteria skips every clause, so every row of the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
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
        // Counts over the whole table, narrowed by cb when given.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        String query = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {                
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Autorizacionesvales getEntityFromRS(ResultSet rs) throws SQLException {
            Autorizacionesvales o = null;
        if (rs != null) {
            o = new Autorizacionesvales();
            o.setIdautorizacion(rs.getInt("idautorizacion"));
            o.setIdvale(rs.getString("idvale"));
            o.setTipovale(rs.getInt("tipovale"));
            o.setAnio(rs.getInt("anio"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setIdautorizo(rs.getInt("idautorizo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setObservaciones(rs.getString("observaciones"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Autorizacionesvales o = null;
        if (rs != null && join != null) {
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Autorizacionesvales();
            // Columns are read by labels of the form alias.column, so the select built by
            // JoinBuilder must expose them under those labels.
            o.setIdautorizacion(rs.getInt(alias +".idautorizacion"));
            // index grows once per column, nine in all, so a call starting at 1 passes 10 to the
            // next DAO; the reads here use labels, not index.
            index++;
            o.setIdvale(rs.getString(alias +".idvale"));
            index++;
            o.setTipovale(rs.getInt(alias +".tipovale"));
            index++;
            o.setAnio(rs.getInt(alias +".anio"));
            index++;
            o.setIdpersonal(rs.getInt(alias +".idpersonal"));
            index++;
            o.setIdautorizo(rs.getInt(alias +".idautorizo"));
            index++;
            o.setFecha(rs.getDate(alias +".fecha"));
            index++;
            o.setHora(rs.getTime(alias +".hora"));
            index++;
            o.setObservaciones(rs.getString(alias +".observaciones"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so building the row stops with a
                // RuntimeException.
                if(j.getDao()==null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO is created through the injector from the class the Join names, so it
                // gets its own injected dependencies.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }            
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    
    /**
     * Builds an UPDATE listing only the columns whose values differ, with after's values, keyed on
     * after's idautorizacion; it is used only as lastQuery text and never executed, and returns ""
     * when nothing differs.
     */
    private String getShortUpdate(Autorizacionesvales before, Autorizacionesvales after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.autorizacionesvales SET ";
        // In edit, before is loaded by after's own id, so this column normally matches and is left
        // out.
        if (before.getIdautorizacion() != after.getIdautorizacion()) {
            temp += "idautorizacion = ?, ";
            lista.add(after.getIdautorizacion());
        }
        // Objects.equals treats two nulls as equal and a single null as a change.
        if (!Objects.equals(before.getIdvale(), after.getIdvale())) {
            temp += "idvale = ?, ";
            lista.add(after.getIdvale());
        }
        if (before.getTipovale() != after.getTipovale()) {
            temp += "tipovale = ?, ";
            lista.add(after.getTipovale());
        }
        if (before.getAnio() != after.getAnio()) {
            temp += "anio = ?, ";
            lista.add(after.getAnio());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdautorizo() != after.getIdautorizo()) {
            temp += "idautorizo = ?, ";
            lista.add(after.getIdautorizo());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // else-if covers a null old date with a non-null new one; both null is no change.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same null handling as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // An unchanged prefix means no column differed; otherwise the trailing ", " is cut, e.g.
        // "SET anio = ?, " becomes "SET anio = ?", and the id is added as the last value for the
        // WHERE placeholder.
        if (!temp.equals("UPDATE personal.autorizacionesvales SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idautorizacion = ?";
            lista.add(after.getIdautorizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }    

}
