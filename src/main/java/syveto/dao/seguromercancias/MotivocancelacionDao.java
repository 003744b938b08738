/*
 * Reads and writes rows of the seguromercancias.motivocancelacion table as Motivocancelacion
 * objects over plain JDBC. Each querying method gets a fresh connection from persistencia for the
 * configured server, binds parameters, and closes the result set, statement and connection in its
 * finally block. The lastQuery field is instance state shared by these methods: most reset it,
 * then set it to the rendered SQL before running it, so the catch block can log the failing
 * statement. Errors are logged and returned as -1 or null rather than thrown. The join variant of
 * findBy builds one ModelMap per row by chaining getMapFromRS calls across the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Motivocancelacion;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class MotivocancelacionDao implements GenericDao<Motivocancelacion>{
    /**
     * Supplies a new Connection on each connect call; every method closes the one it gets.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect to choose the database connection.
     */
    protected String server;
    /**
     * Text of the most recent statement with its parameters filled in. It is a plain field, so
     * concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";
    
    private final static String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.motivocancelacion";
    private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.motivocancelacion";
    private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.motivocancelacion WHERE idmotivocancelacion = ? ";
    /**
     * The first column is given null and the key is read back through getGeneratedKeys. The five
     * placeholders are bound in create in the order nombre, descripcion, estatus, idpersonal,
     * fechahora, so they must follow the table's column order.
     */
    private final static String INSERT = "INSERT INTO seguromercancias.motivocancelacion VALUES (null,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM seguromercancias.motivocancelacion WHERE idmotivocancelacion = ? ";
    /**
     * The id is the sixth placeholder, so edit must bind it after the five data columns.
     */
    private final static String UPDATE = "UPDATE seguromercancias.motivocancelacion SET nombre = ?, descripcion = ?, estatus = ?, idpersonal = ?, fechahora = ? WHERE idmotivocancelacion = ?";
  
    @Inject
    public MotivocancelacionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Motivocancelacion o) {
        lastQuery = ""; 
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setString(i++,o.getNombre());
            pp.setString(i++,o.getDescripcion());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
            // A null fechahora is bound as SQL NULL; a non-null Date is converted to a Timestamp
            // through its millisecond value.
            pp.setTimestamp(i++,(o.getFechahora()!=null)?new Timestamp(o.getFechahora().getTime()):null);
            // Rendered before execution so the catch block logs the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);                
            }
            return key;         
        } catch (SQLException ex) {    
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Motivocancelacion obj) {
        lastQuery = "";
        // find overwrites lastQuery with its own SELECT; the lines below replace it again.
        Motivocancelacion original = find(obj);
        if (original != null) {
            final Motivocancelacion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            final Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i =1;
                pp.setString(i++,o.getNombre());
                pp.setString(i++,o.getDescripcion());
                pp.setInt(i++,o.getEstatus());
                pp.setInt(i++,o.getIdpersonal());
                pp.setTimestamp(i++,(o.getFechahora()!=null)?new Timestamp(o.getFechahora().getTime()):null);
                // Bound last to match the WHERE placeholder of UPDATE.
                pp.setInt(i++,o.getIdmotivocancelacion());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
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
    public int remove(Motivocancelacion o) {
        lastQuery = "";//limpia la variable
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++,o.getIdmotivocancelacion());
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
    public Motivocancelacion find(Motivocancelacion o) {
        lastQuery = "";//limpia la variable
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i =1;
            pp.setInt(i++,o.getIdmotivocancelacion());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is inserted only when there are values to bind; with no values the
                // criteria text is appended directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator for each row restarts the alias walk at the first join.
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
    public List<Motivocancelacion> findBy(CriteriaBuilder cb) {
        lastQuery = "";//limpia la variable
        
        Motivocancelacion o = null;
        List<Motivocancelacion> list = new ArrayList<>();        
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }            
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    // Parameters are bound in the order of cb.getValuesList(), starting at 1, so
                    // that order must match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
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
    public List<Motivocancelacion> findAll() {
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";//limpia la variable
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        final Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!= null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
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
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
         return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        final String GET_CURRENT_DATE = "SELECT CURRENT_TIMESTAMP";
        PreparedStatement ps = null;
        ResultSet rs = null;
        final Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(GET_CURRENT_DATE);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {    
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, GET_CURRENT_DATE, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Motivocancelacion getEntityFromRS(ResultSet rs) throws SQLException {
        Motivocancelacion o = null;
        if (rs != null) { 
            o = new Motivocancelacion();
            o.setIdmotivocancelacion(rs.getInt("idmotivocancelacion"));
            o.setNombre(rs.getString("nombre"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechahora(rs.getTimestamp("fechahora"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivocancelacion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }         
            o = new Motivocancelacion();
            // index grows by one per column read and is passed on to the next DAO; it is not used
            // for reading here.
            o.setIdmotivocancelacion(rs.getInt(alias+".idmotivocancelacion"));index++;
            o.setNombre(rs.getString(alias+".nombre"));index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
            o.setFechahora(rs.getTimestamp(alias+".fechahora"));index++;
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    // A join without a DAO class cannot be read into a model, so the chain stops
                    // here.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }
    
    /**
     * Builds an UPDATE that lists only the columns whose values differ, set to after's values,
     * with after's id in the WHERE. ints are compared with !=, and Strings with Objects.equals so
     * that nulls are handled. If nothing differs it returns "". If only nombre changed from "A" to
     * "B" for id 7, the template is "... SET nombre = ? WHERE idmotivocancelacion = ?", rendered
     * with B and 7.
     */
    private String getShortUpdate(Motivocancelacion before, Motivocancelacion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seguromercancias.motivocancelacion SET ";
        if(before.getIdmotivocancelacion() != after.getIdmotivocancelacion()){
            temp+="idmotivocancelacion = ?, ";
            lista.add(after.getIdmotivocancelacion());
        }
        if(!Objects.equals(before.getNombre(), after.getNombre())){
            temp+="nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(!Objects.equals(before.getDescripcion(), after.getDescripcion())){
            temp+="descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Covers a non-null old date that differs from the new one. The else branch covers the
        // case where exactly one date is null. With a null before and a set after, the first test
        // fails and the second matches. With both null, before != after is false and the column is
        // skipped.
        if (before.getFechahora() != null && !before.getFechahora().equals(after.getFechahora())) {
            temp+="fechahora = ?, ";
            lista.add(after.getFechahora());
        } else if( before.getFechahora() != after.getFechahora() && (before.getFechahora() == null || after.getFechahora() == null)){
            temp+="fechahora = ?, ";
            lista.add(after.getFechahora());
        }
        // The template still equal to its prefix means no column differed.
        if (!temp.equals("UPDATE seguromercancias.motivocancelacion SET ")) {
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE idmotivocancelacion = ?";
            lista.add(after.getIdmotivocancelacion());            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
