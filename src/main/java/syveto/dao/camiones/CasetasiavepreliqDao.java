/*
 * Reads and writes rows of camiones.casetasiavepreliq, matching a single row on the four columns
 * clave, unidad, fecha and hora. Each database operation (create, edit, remove, find, both findBy
 * forms, getCount and getCurrentDate) opens its own connection through
 * persistencia.connect(server), binds parameters in column order, stores the rendered SQL in
 * lastQuery and closes everything in finally. SQL errors are logged and turned into -1 or null
 * rather than thrown. edit calls find first, then replaces lastQuery with an UPDATE listing only
 * the changed columns. The join form of findBy hands each row through getMapFromRS of several
 * DAOs, which share one iterator of Join entries.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Casetasiavepreliq;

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
import java.util.Objects;
import java.util.logging.Level;

/**
 * The generic DAO contract over Casetasiavepreliq; instances keep no state across calls apart from
 * lastQuery.
 */
public class CasetasiavepreliqDao implements GenericDao<Casetasiavepreliq> {
    
    /**
     * Connection source; every operation asks it for a fresh connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, filled by the injector from the binding named Server13.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation on this instance, with parameter values filled in
     * by DBUtils; most operations reset it to empty first, and getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";

    @Inject
    public CasetasiavepreliqDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit this is the short UPDATE built by getShortUpdate, or empty when no column
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Base count query; getCount appends criteria to it.
     */
    private static final String GET_COUNT = 
"SELECT COUNT(*) FROM camiones.casetasiavepreliq";
    
    private static final String FIND_BY_BASE = 
"SELECT * FROM camiones.casetasiavepreliq";
    
    
    /**
     * The four key columns are bound in the order clave, unidad, fecha, hora by find, remove and
     * the tail of UPDATE.
     */
    private static final String FIND_BY_ID = 
"SELECT * FROM camiones.casetasiavepreliq WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    
    /**
     * Values are given without a column list, so the thirteen placeholders must follow the table's
     * own column order, which create mirrors.
     */
    private static final String INSERT = 
"INSERT INTO camiones.casetasiavepreliq VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE = 
"DELETE FROM camiones.casetasiavepreliq WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ? ";
    
    /**
     * The nine non-key columns come first and the four key columns last; edit therefore can change
     * no key column, since those values only select the row.
     */
    private static final String UPDATE = 
"UPDATE camiones.casetasiavepreliq SET idpreliq = ?, idcaseta = ?, noeconomico = ?, fechamod = ?, horamod = ?, idper_autoriza = ?, autorizada = ?, justificacion = ?, autorizadasistema = ? WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";

    @Override
    public long create(Casetasiavepreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Holds the insert count from executeUpdate, normally 1, not a generated key.
        long key;
        int i = 1;
        // Opened before try, so a failure inside connect is not caught here.
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            pp.setString(i++,o.getClave());
            pp.setInt(i++,o.getUnidad());
            // A java.util.Date becomes a java.sql.Date with the same milliseconds; null passes
            // through as SQL NULL.
            pp.setDate(i++,(o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++,(o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            pp.setInt(i++,o.getIdpreliq());
            pp.setInt(i++,o.getIdcaseta());
            pp.setString(i++,o.getNoeconomico());
            pp.setDate(i++,(o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++,(o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
            pp.setInt(i++,o.getIdper_autoriza());
            pp.setInt(i++,o.getAutorizada());
            pp.setString(i++,o.getJustificacion());
            pp.setInt(i++,o.getAutorizadasistema());
            
            // Set before execution so the log in the catch block shows the exact failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 is the failure signal; finally still closes the statement and connection.
            return -1L;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(Casetasiavepreliq obj) {
        lastQuery = "";
        // Loads the stored row using obj's key; this also resets lastQuery. With no matching row,
        // edit returns -1 without issuing an UPDATE.
        Casetasiavepreliq original = find(obj);
        if (original != null) {
            // The caller's object is used as is; its key fields select the row and its other
            // fields become the new values.
            Casetasiavepreliq o = obj;  
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            int i = 1;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                pp.setInt(i++,o.getIdpreliq());
                pp.setInt(i++,o.getIdcaseta());
                pp.setString(i++,o.getNoeconomico());
                pp.setDate(i++,(o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++,(o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++,o.getIdper_autoriza());
                pp.setInt(i++,o.getAutorizada());
                pp.setString(i++,o.getJustificacion());
                pp.setInt(i++,o.getAutorizadasistema());
                // Key parameters follow the nine SET values, matching the placeholder order in
                // UPDATE.
                pp.setString(i++,o.getClave());
                pp.setInt(i++,o.getUnidad());
                pp.setDate(i++,(o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++,(o.getHora() != null ? new Time(o.getHora().getTime()) : null));

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so on success lastQuery always
                // becomes the change-only form, even when zero rows matched.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                // On failure lastQuery keeps the full UPDATE text for diagnosis.
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }
        // Reached only when find returned null, either because no row had that key or because
        // find's query failed.
        return -1;
    }

    @Override
    public int remove(Casetasiavepreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            pp.setString(i++,o.getClave());
            pp.setInt(i++,o.getUnidad());
            pp.setDate(i++,(o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++,(o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Returns the number of rows deleted; 0 means no row matched the key.
            key = ps.executeUpdate();
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Casetasiavepreliq find(Casetasiavepreliq o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            pp.setString(i++,o.getClave());
            pp.setInt(i++,o.getUnidad());
            pp.setDate(i++,(o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++,(o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // Only the first matching row is read; any further rows are ignored.
            if (rs.next()) {
                
                // The argument is replaced by a new entity built from the row, so the caller's
                // object is not filled in.
                o = getEntityFromRS(rs);

                return o;
            }
        }catch(SQLException ex){
            // After logging, execution falls through to return null, so an SQL error and a missing
            // row look the same to the caller.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no SQL to run, so an empty list is returned rather than
        // null.
        if (jb == null)
            return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            // Three shapes: no criteria runs the join SQL alone; criteria without values are
            // appended directly with no WHERE, so that text must bring its own leading keyword;
            // criteria with values are joined with " WHERE ".
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria()); 
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from index 1 in list order, so they must match the order of
                    // placeholders in getPreparedCriteria.
                    for (Object obj: cb.getValuesList())
                        ps.setObject(i++, obj);                

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row so each row's chain starts again at the
                // first Join; column index counting starts at 1.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
                if (mm !=null)
                    list.add(mm);
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Casetasiavepreliq> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Casetasiavepreliq o = null;
        List<Casetasiavepreliq> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria()); 
            
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj: cb.getValuesList())
                        ps.setObject(i++, obj);                

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o !=null)
                    list.add(o);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals failure; a query that matches nothing gives an empty list instead.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Casetasiavepreliq> findAll() {
        // With no criteria, the plain SELECT * over the whole table runs.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        int i = 1;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else if (cb.getValuesList() == null || cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria()); 
                        
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object obj: cb.getValuesList())
                        ps.setObject(i++, obj);                

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            
            rs = ps.executeQuery();
            // Reads the first column of the first row; if no row comes back the result stays 0,
            // and on error it is -1.
            if (rs.next()) 
                rows = rs.getInt(1);
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Example: criteria "unidad = ?" with one value run as SELECT COUNT(*) FROM
        // camiones.casetasiavepreliq WHERE unidad = ?.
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
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                
                return o;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Casetasiavepreliq getEntityFromRS(ResultSet rs) throws SQLException {
        Casetasiavepreliq o = null;
        if (rs != null) {
            o = new Casetasiavepreliq();

            o.setClave(rs.getString("clave"));
            o.setUnidad(rs.getInt("unidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdpreliq(rs.getInt("idpreliq"));
            o.setIdcaseta(rs.getInt("idcaseta"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdper_autoriza(rs.getInt("idper_autoriza"));
            o.setAutorizada(rs.getInt("autorizada"));
            o.setJustificacion(rs.getString("justificacion"));
            o.setAutorizadasistema(rs.getInt("autorizadasistema"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Casetasiavepreliq o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means a previous DAO already took this table's Join from the
            // iterator; otherwise this is the first table and its Join is taken here.
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Casetasiavepreliq();
            o.setClave(rs.getString(alias + ".clave"));
            // index moves past each of the thirteen columns although reads go by label; example:
            // entering with 1 passes 14 to the next DAO.
            index++;
            o.setUnidad(rs.getInt(alias + ".unidad"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdpreliq(rs.getInt(alias + ".idpreliq"));
            index++;
            o.setIdcaseta(rs.getInt(alias + ".idcaseta"));
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdper_autoriza(rs.getInt(alias + ".idper_autoriza"));
            index++;
            o.setAutorizada(rs.getInt(alias + ".autorizada"));
            index++;
            o.setJustificacion(rs.getString(alias + ".justificacion"));
            index++;
            o.setAutorizadasistema(rs.getInt(alias + ".autorizadasistema"));
            index++;
            
            // With more joins left, the next Join's DAO class is resolved through the injector and
            // called recursively with the same iterator, so each DAO in the chain consumes exactly
            // one Join.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // Raw GenericDao because the joined entity type is known only at run time.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE text naming only the columns whose values differ between the stored row and
     * the edited object, used only as the lastQuery record, never executed.
     */
    private String getShortUpdate(Casetasiavepreliq before, Casetasiavepreliq after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE camiones.casetasiavepreliq SET ";
                
        if (!before.getClave().equals(after.getClave())) {
            temp += "clave = ?, ";
            lista.add(after.getClave());
        }        
        
        if (before.getUnidad() != after.getUnidad()) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }        
        
        // Date and time columns use two branches: the first catches a non-null old value that
        // differs, including a new null; the second catches a null old value against a non-null
        // new one. Example: old null, new set passes the second test; both null are the same
        // reference and are skipped.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }        
        
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }        
        
        if (before.getIdpreliq() != after.getIdpreliq()) {
            temp += "idpreliq = ?, ";
            lista.add(after.getIdpreliq());
        }        
        
        if (before.getIdcaseta() != after.getIdcaseta()) {
            temp += "idcaseta = ?, ";
            lista.add(after.getIdcaseta());
        }        
        
        // Objects.equals treats two nulls as equal and avoids calling equals on null.
        if (!Objects.equals(before.getNoeconomico(), after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }        
        
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }        
        
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }        
        
        if (before.getIdper_autoriza() != after.getIdper_autoriza()) {
            temp += "idper_autoriza = ?, ";
            lista.add(after.getIdper_autoriza());
        }        
        
        if (before.getAutorizada() != after.getAutorizada()) {
            temp += "autorizada = ?, ";
            lista.add(after.getAutorizada());
        }        
        
        if (!Objects.equals(before.getJustificacion(), after.getJustificacion())) {
            temp += "justificacion = ?, ";
            lista.add(after.getJustificacion());
        }        
        
        if (before.getAutorizadasistema() != after.getAutorizadasistema()) {
            temp += "autorizadasistema = ?, ";
            lista.add(after.getAutorizadasistema());
        }        
        
        // Text still equal to the opening prefix means no column changed, and an empty string is
        // returned.
        if (!temp.equals("UPDATE camiones.casetasiavepreliq SET ")) {
            // Drops the trailing comma and space left by the last column added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE clave = ? AND unidad = ? AND fecha = ? AND hora = ?";
            // The WHERE values come from the edited object's key, in the same order as the
            // placeholders.
            lista.add(after.getClave());
            lista.add(after.getUnidad());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
