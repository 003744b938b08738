/*
 * Stores and reads quotation adaptation rows (one record per numcotizacion) in the
 * seminuevos.cotizacionadecuaciones table through plain JDBC. Every operation opens its own
 * connection via Persistencia for the injected server name, runs one prepared statement and closes
 * statement, result set and connection in a finally block. Before executing, each operation
 * renders the SQL with its bound values into lastQuery, so callers can read the most recent
 * statement after the call. Rows become entities through getEntityFromRS, or through getMapFromRS
 * when several DAOs share one joined result set. Failures are logged and reported as -1 or null
 * rather than thrown.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Cotizacionadecuaciones;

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
 * Generic DAO for Cotizacionadecuaciones keyed by the string numcotizacion; one instance keeps
 * only connection settings and the last rendered query between calls.
 */
public class CotizacionadecuacionesDao 
        implements GenericDao<Cotizacionadecuaciones> {
    /**
     * Source of connections; connect(server) is called once at the start of every database method.
     */
    protected Persistencia persistencia;
    /**
     * Connection target name, bound by Guice from the "Server13" named binding.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in; each operation resets it to
     * "" first, so after a failure it holds whatever was built before the error.
     */
    protected String lastQuery = "";

    @Inject
    public CotizacionadecuacionesDao( Persistencia persistencia, @Named("Server13") String server ) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }
    
    /**
     * Default base query for getCount(cb); criteria are appended to it the same way findBy appends
     * them to FIND_BY_BASE.
     */
    private static final String GET_COUNT =
            "SELECT COUNT(*) FROM seminuevos.cotizacionadecuaciones";
    private static final String FIND_BY_BASE = 
            "SELECT * FROM seminuevos.cotizacionadecuaciones";
    private static final String FIND_BY_ID = 
            "SELECT * FROM seminuevos.cotizacionadecuaciones WHERE numcotizacion = ? ";
    /**
     * Positional insert with no column list, so the nine parameters in create must follow the
     * table's own column order.
     */
    private static final String INSERT = 
            "INSERT INTO seminuevos.cotizacionadecuaciones VALUES (?,?,?,?,?,?,?,?,?)";    
    private static final String DELETE =
            "DELETE FROM seminuevos.cotizacionadecuaciones WHERE numcotizacion = ? ";
    private static final String UPDATE =
            "UPDATE seminuevos.cotizacionadecuaciones SET nombre = ?, costo = ?, incluyeiva = ?, ivadecuacion = ?, financiada = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE numcotizacion = ?";    
    
    @Override
    public long create(Cotizacionadecuaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{   
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumcotizacion());
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getIncluyeiva());
            // A zero IVA amount is written as SQL NULL and any other value as its decimal text;
            // getEntityFromRS reads NULL back as 0.0, so the pair round-trips.
            pp.setString(i++, o.getIvadecuacion()!=0?String.valueOf(o.getIvadecuacion()):null);
            pp.setInt(i++, o.getFinanciada());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are copied into java.sql.Date/Time by epoch millis; a null keeps the
            // column NULL.
            pp.setDate(i++, o.getFechamod()!=null? new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null? new Time(o.getHoramod().getTime()):null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,  pp.getParamLIst());
            long key = ps.executeUpdate();           
            return key;
        } catch( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Cotizacionadecuaciones obj) {
        lastQuery = "";
        //Si el original no existe no realiza ninguna accion
        Cotizacionadecuaciones original = find(obj);
        if (original == null)
            return -1;
        Cotizacionadecuaciones o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect( server );
        try {
            ps = conn.prepareStatement( UPDATE );
            PreparedParams pp = new PreparedParams( ps );
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++, o.getCosto());
            pp.setInt(i++, o.getIncluyeiva());
            pp.setDouble(i++, o.getIvadecuacion());
            pp.setInt(i++, o.getFinanciada());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null? new Time(o.getHoramod().getTime()) : null);
            // numcotizacion is bound last because it fills the WHERE placeholder; it selects the
            // row and is never changed by this statement.
            pp.setString(i++, o.getNumcotizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,  pp.getParamLIst());
            int key = ps.executeUpdate();
            if (key >= 0)
                lastQuery = getShortUpdate(original, o);
            return key;
        } catch( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int remove(Cotizacionadecuaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumcotizacion());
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
    public Cotizacionadecuaciones find(Cotizacionadecuaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNumcotizacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,  pp.getParamLIst());
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            o = getEntityFromRS(rs);
            return o;
        } catch( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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
                // A fresh iterator is taken for every row so the join chain restarts at its first
                // Join each time.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch(Exception ex) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }
    
    @Override
    public List<Cotizacionadecuaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cotizacionadecuaciones o = null;
        List<Cotizacionadecuaciones> list = new ArrayList<>();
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
        } catch(SQLException ex) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
            return null;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Cotizacionadecuaciones> findAll() {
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
        } catch(SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb ,GET_COUNT);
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
        String query = "SELECT CURRENT_TIMESTAMP";
        try{
            ps = conn.prepareStatement(query);
            
            rs = ps.executeQuery();
            if ( !rs.next() )
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch( SQLException ex ) {
            LoggerUtils.printLog( this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace() );
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public Cotizacionadecuaciones getEntityFromRS( ResultSet rs ) throws SQLException {
        Cotizacionadecuaciones o = null;
        if ( rs != null ) {        
        o = new Cotizacionadecuaciones();
            o.setNumcotizacion(rs.getString("numcotizacion"));
            o.setNombre(rs.getString("nombre"));
            o.setCosto(rs.getDouble("costo"));
            o.setIncluyeiva(rs.getInt("incluyeiva"));
            o.setIvadecuacion(rs.getDouble("ivadecuacion"));
            o.setFinanciada(rs.getInt("financiada"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }    
   
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual )
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Cotizacionadecuaciones o = null;
        if ( rs != null && join != null ) {            
            String alias = null;
            if (actual != null)
                alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Cotizacionadecuaciones();
            o.setNumcotizacion(rs.getString(alias + ".numcotizacion"));
            // index counts the nine columns consumed and is passed along, though the columns here
            // are read by label.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setCosto(rs.getDouble(alias + ".costo"));
            index++;
            o.setIncluyeiva(rs.getInt(alias + ".incluyeiva"));
            index++;
            o.setIvadecuacion(rs.getDouble(alias + ".ivadecuacion"));
            index++;
            o.setFinanciada(rs.getInt(alias + ".financiada"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;            
            
            if (join.hasNext()) {
                Join j = join.next();

                // Each later Join must name a DAO class so it can be resolved from the injector.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

                // The next DAO is resolved from the Guice injector and continues with the same
                // iterator, so it sees only the joins after this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else
                mc = new ModelMap(new HashMap<>());

            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE containing only the columns whose values changed, with the key as
     * the WHERE value, rendered by DBUtils for logging. For example, if only costo goes from 100.0
     * to 120.0, the result is the SET costo = ? WHERE numcotizacion = ? statement filled with
     * 120.0 and the key.
     */
    private String getShortUpdate(Cotizacionadecuaciones before, Cotizacionadecuaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.cotizacionadecuaciones SET ";
        if ( !before.getNumcotizacion().equals(after.getNumcotizacion()) ) {  
            temp += "numcotizacion = ?, ";
            lista.add(after.getNumcotizacion());
        }
        if ( !before.getNombre().equals(after.getNombre()) ) {  
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        // Numeric fields are compared exactly with != rather than within a tolerance.
        if ( before.getCosto() != after.getCosto() ) {  
            temp += "costo = ?, ";
            lista.add(after.getCosto());
        }
        if ( before.getIncluyeiva() != after.getIncluyeiva() ) {  
            temp += "incluyeiva = ?, ";
            lista.add(after.getIncluyeiva());
        }
        if ( before.getIvadecuacion() != after.getIvadecuacion() ) {  
            temp += "ivadecuacion = ?, ";
            lista.add(after.getIvadecuacion());
        }
        if ( before.getFinanciada() != after.getFinanciada() ) {  
            temp += "financiada = ?, ";
            lista.add(after.getFinanciada());
        }
        if ( before.getIdpersonal() != after.getIdpersonal() ) {  
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null old value that differs; the second catches a change
        // from null to a value. When both are null neither branch fires.
        if ( (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) ) {  
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if (before.getFechamod() != after.getFechamod() &&
                   (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if ( (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) ) {  
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if (before.getHoramod() != after.getHoramod() &&
                   (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // If no column was added, the text still equals the bare prefix and the method returns "".
        if (!temp.equals("UPDATE seminuevos.cotizacionadecuaciones SET ") ){
            temp = temp.substring(0, temp.length() - 2); //Borrar la coma y el espacio extra
            temp += " WHERE numcotizacion = ?";
            lista.add(after.getNumcotizacion());
        } else 
            return "";



        // Values in lista follow placeholder order, with the key last for the WHERE clause.
        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }

}
