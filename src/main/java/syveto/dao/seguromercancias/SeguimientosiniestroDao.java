/*
 * Maps rows of the seguromercancias.seguimientosiniestro table to Seguimientosiniestro objects and
 * back, using JDBC prepared statements over a connection that Persistencia opens for the injected
 * server name. Each database operation opens its own connection and closes the result set,
 * statement and connection in a finally block. Each also records the SQL it ran in lastQuery, with
 * parameters filled in by DBUtils, so a caller can read it through getLastQuery after the call.
 * SQL errors are logged together with that query and reported as -1 or null instead of being
 * thrown. The join variant of findBy hands each row to getMapFromRS, which reads this table's ten
 * columns by position and passes the remaining columns on to the DAO of the next join in the
 * chain.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Seguimientosiniestro;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class SeguimientosiniestroDao implements GenericDao<Seguimientosiniestro> {

    /**
     * Source of connections; every operation asks it for a fresh connection to server and closes
     * that connection itself before returning.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected under the "Server13" binding and passed to persistencia on every
     * call.
     */
    protected String server;
    /**
     * Shared by all calls on this instance: each operation except getCurrentDate resets it to
     * empty first, so it only describes the most recent call.
     */
    protected String lastQuery = "";    
    private static final String GET_COUNT          = "SELECT COUNT(*) FROM seguromercancias.seguimientosiniestro";
    private static final String FIND_BY_BASE       = "SELECT * FROM seguromercancias.seguimientosiniestro";
    private static final String FIND_BY_ID         = "SELECT * FROM seguromercancias.seguimientosiniestro WHERE idseguimiento_siniestro = ? ";
    /**
     * The first column is given as null, and create reads the generated key back afterwards; the
     * nine placeholders follow the order create binds them in.
     */
    private static final String INSERT             = "INSERT INTO seguromercancias.seguimientosiniestro VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE             = "DELETE FROM seguromercancias.seguimientosiniestro WHERE idseguimiento_siniestro = ? ";
    /**
     * The nine data columns come first and the id is the tenth parameter, which is why edit binds
     * getIdseguimiento_siniestro last.
     */
    private static final String UPDATE             = "UPDATE seguromercancias.seguimientosiniestro SET folioregistrosiniestro = ?, inventario = ?, idsucinventario = ?, estatus = ?, idpersonal = ?, observaciones = ?, fechamod = ?, horamod = ?, observacionesinventario = ? WHERE idseguimiento_siniestro = ?";

    /**
     * Built by Guice, which supplies the Persistencia instance and the server name bound as
     * "Server13".
     */
    @Inject
    public SeguimientosiniestroDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the statement text left by the last operation, or an empty string if that operation
     * cleared it and set nothing.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long  create(Seguimientosiniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {            
            // RETURN_GENERATED_KEYS lets the id assigned by the database be read after the insert.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter must advance in the same order as the INSERT placeholders; reordering
            // these setters would shift values into the wrong columns.
            int i = 1;
            pp.setString(i++, o.getFolioregistrosiniestro());
            pp.setInt(i++, o.getInventario());
            pp.setString(i++, o.getIdsucinventario());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setString(i++, o.getObservaciones());
            // The model's date is copied into a java.sql.Date through its millisecond value, and a
            // null date is bound as null.
            pp.setDate(i++, o.getFechamod() != null ? new Date( o.getFechamod().getTime() ) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time( o.getHoramod().getTime() ) : null);
            pp.setString(i++, o.getObservacionesinventario());
            // Set before executing, so that when executeUpdate fails the catch block logs the
            // exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());            
            // key starts as the affected row count and is replaced by the generated id when the
            // driver returns one. For example, an insert that gets id 57 returns 57; without a
            // generated key row it returns 1.
            long key = ps.executeUpdate();            
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {  
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, so callers cannot tell a failed insert from a valid key by any
            // other means.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Seguimientosiniestro obj) {
        lastQuery = "";
        // Loads the stored row by obj's id before updating. If find returns null, whether because
        // no row exists or because find failed, no update is run and -1 is returned.
        Seguimientosiniestro original = find(obj);
        if (original != null) {
            Seguimientosiniestro o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {            
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getFolioregistrosiniestro());
                pp.setInt(i++, o.getInventario());
                pp.setString(i++, o.getIdsucinventario());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getObservaciones());
                pp.setDate(i++, o.getFechamod() != null ? new Date( o.getFechamod().getTime() ) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time( o.getHoramod().getTime() ) : null);
                pp.setString(i++, o.getObservacionesinventario());
                // The id fills the WHERE placeholder, the tenth and last one in UPDATE.
                pp.setInt(i++, o.getIdseguimiento_siniestro());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());  
                int key = ps.executeUpdate(); 
                // After a successful update, the full statement in lastQuery is replaced by one
                // naming only the columns that changed. For example, if only estatus goes from 1
                // to 2 on id 7, lastQuery becomes an UPDATE setting estatus to 2 where the id is
                // 7. If nothing changed, lastQuery becomes an empty string.
                if( key >= 0 ){ lastQuery = getShortUpdate(original, o); }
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
        // Reached when find gave null; it returns the same value as an SQL error.
        return -1;
    }    

    @Override
    public int remove(Seguimientosiniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdseguimiento_siniestro());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst()); 
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Seguimientosiniestro find(Seguimientosiniestro o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; 
            pp.setInt(i++, o.getIdseguimiento_siniestro());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst()); 
            rs = ps.executeQuery();
            // A missing row and an SQL error both yield null.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {           
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null join builder returns an empty list at once, without opening a connection or
        // touching lastQuery.
        if(jb == null ){return new ArrayList<>();}
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            // There are three shapes. With no criteria, jb's SQL runs as is. With criteria but no
            // values, the criteria text is appended directly, with no WHERE added. With values, "
            // WHERE " is inserted before the criteria text.
            if (cb == null) {
                // No hay critero
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Hay criterio pero no tiene valores a setear como prepared
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                // Hay criterio y tiene valores para el preaparedwStatement
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            if (cb != null) {
                // Values are bound with setObject in list order starting at 1, so their order must
                // match the placeholders in getPreparedCriteria.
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
                // Each row starts at column 1 with a fresh iterator over the join list. The first
                // join therefore supplies the alias of this table's entity, and each later join
                // reads the columns that follow. Rows that map to null are skipped.
                mm =  getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }    
    
    @Override
    public List<Seguimientosiniestro> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Seguimientosiniestro o = null;
        List<Seguimientosiniestro> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;            
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if (cb == null) {
                // No hay critero
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Hay criterio pero no tiene valores a setear como prepared
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                // Hay criterio y tiene valores para el preaparedwStatement
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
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
            return list;
        } catch (SQLException ex) {            
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            // Returns null on error, as distinct from the empty list returned when no row matches.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Seguimientosiniestro> findAll() {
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
            int i = 1;
            if (cb == null) {
                // No hay critero
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                // Hay criterio pero no tiene valores a setear como prepared
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                // Hay criterio y tiene valores para el preaparedwStatement
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb,GET_COUNT);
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
            if (!rs.next()) {
                return null;
            }
            // The Timestamp is returned as a java.util.Date, since Timestamp is a subclass of it.
            java.util.Date o = rs.getTimestamp(1);
                return o;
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
    public Seguimientosiniestro getEntityFromRS(ResultSet rs) throws SQLException {
        Seguimientosiniestro o = null;
        if(rs != null ){
            o = new Seguimientosiniestro();
            o.setIdseguimiento_siniestro(rs.getInt("idseguimiento_siniestro"));
            o.setFolioregistrosiniestro(rs.getString("folioregistrosiniestro"));
            o.setInventario(rs.getInt("inventario"));
            o.setIdsucinventario(rs.getString("idsucinventario"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setObservacionesinventario(rs.getString("observacionesinventario"));
        } 
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Seguimientosiniestro o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null ){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }            
            o = new Seguimientosiniestro();
            // The positional reads must match this table's column order in the SELECT; each read
            // advances index by one, ten in all.
            o.setIdseguimiento_siniestro(rs.getInt(index++));
            o.setFolioregistrosiniestro(rs.getString(index++));
            o.setInventario(rs.getInt(index++));
            o.setIdsucinventario(rs.getString(index++));
            o.setEstatus(rs.getInt(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            o.setObservacionesinventario(rs.getString(index++));
            // The join's DAO instance comes from the injector and shares the same result set,
            // index and iterator. The last DAO in the chain creates the ModelMap that the others
            // fill in on the way back.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index,join, j);
                }else{
                    // A join that names no DAO class stops the mapping; findBy catches this
                    // exception and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }   
            mc.addModel(alias, o); 
        } 
        return mc;
        
    }
        
    /**
     * Builds an UPDATE naming only the columns whose values differ between before and after, for
     * logging purposes. Numbers are compared with !=, strings with Objects.equals so that two
     * nulls count as equal, and dates and times through two branches that cover null.
     */
    private String getShortUpdate(Seguimientosiniestro before, Seguimientosiniestro after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.seguimientosiniestro SET ";
        // edit loads before using after's id, and the loaded row carries that same id, so this
        // branch normally adds nothing.
        if (before.getIdseguimiento_siniestro()!= after.getIdseguimiento_siniestro()) {
            temp += "idseguimiento_siniestro = ?, ";
            lista.add(after.getIdseguimiento_siniestro());
        }
        if (!Objects.equals(before.getFolioregistrosiniestro(), after.getFolioregistrosiniestro())) {
            temp += "folioregistrosiniestro = ?, ";
            lista.add(after.getFolioregistrosiniestro());
        }
        if (before.getInventario()!= after.getInventario()) {
            temp += "inventario = ?, ";
            lista.add(after.getInventario());
        }
        if (!Objects.equals(before.getIdsucinventario(), after.getIdsucinventario())) {
            temp += "idsucinventario = ?, ";
            lista.add(after.getIdsucinventario());
        }
        if (before.getEstatus()!= after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal()!= after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        // The first branch handles a non-null before value that differs, including an after value
        // of null. The second handles a null before value with a non-null after value. When both
        // are null, neither branch adds the column.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if (!Objects.equals(before.getObservacionesinventario(), after.getObservacionesinventario())) {
            temp += "observacionesinventario = ?, ";
            lista.add(after.getObservacionesinventario());
        }
        // The text still equals the bare prefix only when no column differed; in that case an
        // empty string is returned.
        if(!temp.equals("UPDATE seguromercancias.seguimientosiniestro SET ")){
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0,temp.length() -2);
            temp += " WHERE idseguimiento_siniestro = ?";
            // The id is appended last, to match the single placeholder in the WHERE clause.
            lista.add(after.getIdseguimiento_siniestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        return "";        
    }
}
