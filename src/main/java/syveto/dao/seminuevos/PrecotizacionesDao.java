/*
 * Provides JDBC create, read, update, delete and count operations for the
 * seminuevos.precotizaciones table, and maps its rows to Precotizaciones objects or, for join
 * queries, to ModelMap entries. Each public operation opens its own connection to the injected
 * server, binds parameters in a fixed order, and closes the statement, result set and connection
 * in a finally block. Errors are logged together with the rendered SQL, and the caller gets a
 * sentinel instead: -1 for counts and updates, null for lookups and lists. The lastQuery field is
 * shared by every method on the instance and holds only the text of the most recent statement.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Precotizaciones;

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

public class PrecotizacionesDao  implements GenericDao<Precotizaciones>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL of the latest call with its parameter values filled in, for logging and
     * getLastQuery. Most operations reset it to empty first, so after a failure it shows the
     * statement that failed. It is a plain instance field with no synchronization, so concurrent
     * calls on one instance overwrite each other's text.
     */
    protected String lastQuery = "";
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.precotizaciones";
    private final static String FIND_BY_BASE = "SELECT * FROM seminuevos.precotizaciones";
    private final static String FIND_BY_ID = "SELECT * FROM seminuevos.precotizaciones WHERE numprecotizacion = ? ";
    /**
     * The eight placeholders are positional with no column list, so create must bind them in the
     * table's own column order.
     */
    private final static String INSERT = "INSERT INTO seminuevos.precotizaciones VALUES (?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seminuevos.precotizaciones WHERE numprecotizacion = ? ";
    /**
     * Only these four columns change through edit; the parameter order is estatus, idpersonal,
     * fechamod, horamod, then the key numprecotizacion.
     */
    private final static String UPDATE = "UPDATE seminuevos.precotizaciones SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE numprecotizacion = ?";
    
    @Inject
    public PrecotizacionesDao(Persistencia pPersistencia, @Named("Server13") String pServer) {
        this.persistencia = pPersistencia;
        this.server = pServer;
    }   
    
    @Override
    public long create(Precotizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            pp.setInt(i++, o.getIdcliente());
            // A null date is bound as SQL NULL. Otherwise it is copied to java.sql.Date using the
            // same millisecond value. The two following fields get the same treatment as Date and
            // Time.
            pp.setDate(i++, o.getFechacreacion()!= null ? new java.sql.Date(o.getFechacreacion().getTime()) : null);
            pp.setString(i++, o.getURLprecotizacion());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key  = ps.executeUpdate();
            return key;            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int edit(Precotizaciones o) {
        lastQuery = "";
        Precotizaciones orig = find(o);
        if (orig != null) {
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {                
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setString(i++, o.getNumprecotizacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key  = ps.executeUpdate();
                // After the UPDATE succeeds, lastQuery is replaced by a statement that lists only
                // the fields that differ from the loaded original. If nothing differs, lastQuery
                // becomes empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(orig, o);
                } 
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
    public int remove(Precotizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key  = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Precotizaciones find(Precotizaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumprecotizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();     
            // The cursor must be advanced by next() before getEntityFromRS can read column values.
            if (rs.next())
                    return getEntityFromRS(rs);
            else
                    return null;                
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        if (jb == null)
            return new ArrayList<>();
        
        lastQuery = "";
        ModelMap mm  = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is added only when the criteria carry at least one bound value. With no
            // values, the prepared criteria text is appended directly after the base query.
            if (cb == null)
                ps = conn.prepareStatement(jb.toString());
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are bound in the order of getValuesList, starting at index 1,
                    // so that order must match the order of the ? markers in getPreparedCriteria.
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list, because getMapFromRS consumes
                // the iterator as it walks through the joined DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Precotizaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Precotizaciones o  = null;
        List<Precotizaciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Precotizaciones> findAll() {
        // A null criteria means no WHERE clause, so every row of the table is returned.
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
                ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i = 1;
            if (cb != null)	{
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList())
                        ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +cb.getPreparedCriteria(), cb.getValuesList());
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
        // Counts rows of precotizaciones that match cb, using COUNT(*) as the base query.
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
            else
                return null;       
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Precotizaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Precotizaciones o = null;
        if (rs != null) {
            o = new Precotizaciones();
            o.setNumprecotizacion(rs.getString("numprecotizacion"));
            o.setIdcliente(rs.getInt("idcliente"));
            o.setFechacreacion(rs.getDate("fechacreacion"));
            o.setURLprecotizacion(rs.getString("URLprecotizacion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        else return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc  = null;
        Precotizaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Precotizaciones();
            o.setNumprecotizacion(rs.getString(alias + ".numprecotizacion"));
            // Eight columns are read here, so an entry index of 1 leaves here as 9, and that value
            // is handed to the next DAO.
            index++;
            o.setIdcliente(rs.getInt(alias + ".idcliente"));
            index++;
            o.setFechacreacion(rs.getDate(alias + ".fechacreacion"));
            index++;
            o.setURLprecotizacion(rs.getString(alias + ".URLprecotizacion"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            // When more joins remain, the DAO class of the next join is resolved through the
            // injector, and the same iterator is passed on. The last DAO in the chain creates the
            // ModelMap, and each DAO adds its model on the way back. For example, with joins p and
            // c, c's DAO builds the map, then this object is stored under "p".
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);           
            }
            else
                mc = new ModelMap(new HashMap<>());
            // The model is stored under its alias, so two joins that share an alias would
            // overwrite each other in the map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Compares the original o with the new n and renders an UPDATE that names only the changed
     * columns. Its parameters are filled in for logging, and the statement is never executed.
     * numprecotizacion and URLprecotizacion of the original must not be null, because equals is
     * called on them.
     */
    private String getShortUpdate(Precotizaciones o, Precotizaciones n) throws SQLException {
        ArrayList <Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.precotizaciones SET ";
        if (!o.getNumprecotizacion().equals(n.getNumprecotizacion())) {
            temp += "numprecotizacion = ?, ";
            lista.add(n.getNumprecotizacion());
        }
        // Primitive int fields are compared with !=, while the reference fields use equals.
        if (o.getIdcliente() != n.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(n.getIdcliente());
        }
        // Nullable values are handled in two steps. The first branch catches a non-null original
        // that differs from the new value. The else branch catches a change from null to a value.
        // When both sides are null, the field is treated as unchanged.
        if (o.getFechacreacion() != null && !o.getFechacreacion().equals(n.getFechacreacion())) {
            temp += "fechacreacion = ?, ";
            lista.add(n.getFechacreacion());
        }
        else if (o.getFechacreacion() != n.getFechacreacion() && (o.getFechacreacion() == null || n.getFechacreacion() == null)) {
            temp += "fechacreacion = ?, ";
            lista.add(n.getFechacreacion());
        }
        if (!o.getURLprecotizacion().equals(n.getURLprecotizacion())) {
            temp += "URLprecotizacion = ?, ";
            lista.add(n.getURLprecotizacion());
        }
        if (o.getEstatus() != n.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(n.getEstatus());
        }
        if (o.getIdpersonal() != n.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(n.getIdpersonal());
        }
        if (o.getFechamod() != null && !o.getFechamod().equals(n.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(n.getFechamod());
        }
        else if (o.getFechamod() != n.getFechamod() && (o.getFechamod() == null || n.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(n.getFechamod());
        }
        if (o.getHoramod() != null && !o.getHoramod().equals(n.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(n.getHoramod());
        }
        else if (o.getHoramod() != n.getHoramod() && (o.getHoramod() == null || n.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(n.getHoramod());
        }
        // If the text still equals the bare prefix, nothing changed and an empty string is
        // returned. Otherwise the trailing ", " is cut off, two characters. For example, when only
        // estatus changes from 1 to 3, the SQL becomes "UPDATE seminuevos.precotizaciones SET
        // estatus = ? WHERE numprecotizacion = ?", with the values [3, key].
        if (!temp.equals("UPDATE seminuevos.precotizaciones SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE numprecotizacion = ?";
            // The key value is added last so that it fills the final placeholder, the one in the
            // WHERE clause.
            lista.add(n.getNumprecotizacion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
