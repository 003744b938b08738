/*
 * Reads and writes rows of the talones.motivo_decomiso table as Motivo_decomiso objects through
 * JDBC. Each public method opens its own connection with persistencia.connect(server), binds
 * values through PreparedParams, runs one statement and closes what it opened in a finally block.
 * The one piece of shared mutable state is lastQuery: most methods reset it and then fill it with
 * a readable rendering of the statement they ran, so getLastQuery reflects only the latest call on
 * the instance. SQL errors are logged together with lastQuery and returned as sentinel values (-1
 * or null) rather than thrown. getMapFromRS hands off to other DAOs to build one map per joined
 * row.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Motivo_decomiso;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Motivo_decomisoDao implements GenericDao<Motivo_decomiso> {
    
    protected Persistencia persistencia;
    protected String server;    
    /**
     * Holds the readable SQL of the latest call; after a successful edit it holds the shorter
     * UPDATE that getShortUpdate builds, or an empty string when no field differed.
     */
    protected String lastQuery = "";
    
    //querys
    private static final String GET_COUNT=
        "SELECT COUNT(*) FROM talones.motivo_decomiso";
    /**
     * Has no WHERE clause, so findBy can append criteria text directly to it.
     */
    private static final String FIND_BY_BASE=
        "SELECT * FROM talones.motivo_decomiso";
    private static final String FIND_BY_ID=
        "SELECT * FROM talones.motivo_decomiso "
                + "WHERE idmotivo = ? ";
    /**
     * The leading null leaves the first column to the database, and create reads that column back
     * as the generated key; the four placeholders must match the table's column order after it.
     */
    private static final String INSERT=
        "INSERT INTO talones.motivo_decomiso VALUES (null,?,?,?,?)";
    private static final String DELETE=
        "DELETE FROM talones.motivo_decomiso "
                + "WHERE idmotivo = ? ";
    /**
     * getShortUpdate reuses everything after "WHERE" in this text, so the clause has to keep a
     * single WHERE keyword.
     */
    private static final String UPDATE =
        "UPDATE talones.motivo_decomiso SET nombre = ?, tipo = ?, estatus = ?, fechamod = ? "
                + "WHERE idmotivo = ?";
    
    /**
     * Guice supplies the string bound under the name Server23, which every method passes to
     * persistencia.connect.
     */
    @Inject
    public Motivo_decomisoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){ return lastQuery; }
    
    @Override
    public long create(Motivo_decomiso o) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getEstatus());
                // A null fechamod is bound as SQL NULL; otherwise the Date becomes a Timestamp
                // with the same milliseconds.
                pp.setTimestamp(i++, 
                    o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null
                );
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // If the driver returns no generated key, the method returns the affected-row count
            // from executeUpdate, normally 1, instead of an id.
            long key = ps.executeUpdate();
            rs=ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after a logged SQLException.
        return -1L;
    }
    
    @Override
    public int edit(Motivo_decomiso obj) {
        lastQuery = "";
        // Loads the stored row first. If no row has this idmotivo, no UPDATE runs and -1 is
        // returned. The loaded copy serves as the "before" state for getShortUpdate. find also
        // clears lastQuery.
        Motivo_decomiso original = find(obj);
        if(original != null){
            Motivo_decomiso o = obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, 
                    o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null
                );
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a count of zero or more, so after any run that throws
                // nothing, the full UPDATE text is replaced by the changed-columns version.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    @Override
    public int remove(Motivo_decomiso o) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public Motivo_decomiso find(Motivo_decomiso o) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdmotivo());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(rs.next())
                o = getEntityFromRS(rs);
            else return null;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }
    
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without opening a connection.
        if(jb==null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        int i = 1;
        try {
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            }
            i = 1;
            if(cb != null)if(cb.getValuesList() != null){
                for (Object value : cb.getValuesList())
                 ps.setObject(i++, value);
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
            }else lastQuery = jb.toString()+cb.getPreparedCriteria();
            else lastQuery=jb.toString();
            rs=ps.executeQuery();
            while(rs.next()){
               // Each row starts at index 1 with a fresh iterator over the join list, so the first
               // join's alias always maps this table's columns.
               mm=getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
               if(mm!=null) list.add(mm);
            }   
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Motivo_decomiso> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Motivo_decomiso o = null;
        List<Motivo_decomiso> list = new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            }
            i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                     ps.setObject(i++, value);
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }else lastQuery=FIND_BY_BASE;
            rs=ps.executeQuery();
            while(rs.next()){
               o = getEntityFromRS(rs);
               if(o!=null) list.add(o);
           }
        } catch (SQLException ex) {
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
    public List<Motivo_decomiso> findAll() {
        return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if(cb==null) ps = conn.prepareStatement(query);
            else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            }
            i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList())
                     ps.setObject(i++, value);
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "
                        +cb.getPreparedCriteria(), cb.getValuesList());
                }
                else lastQuery=query+cb.getPreparedCriteria();
            }
            else lastQuery = query;
            rs=ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
        } catch (SQLException ex) {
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
    public int getCount(CriteriaBuilder cb) { return getCount(cb, GET_COUNT); }
    
    @Override
    public int getCount() { return getCount(null); }
    
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(rs.next())
                return rs.getTimestamp(1);
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public Motivo_decomiso getEntityFromRS(ResultSet rs) throws SQLException {
        Motivo_decomiso o = null;
        if(rs!=null){
            o = new Motivo_decomiso();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setNombre(rs.getString("nombre"));
            o.setTipo(rs.getInt("tipo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getTimestamp("fechamod"));
        }else return null;
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Motivo_decomiso o = null;
        if(rs==null || join==null) return null;
        String alias = null;
        if(actual!=null)
            alias = actual.getAlias();
        else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        o = new Motivo_decomiso();
            o.setIdmotivo(rs.getInt(alias+".idmotivo"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setTipo(rs.getInt(alias+".tipo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechamod(rs.getTimestamp(alias+".fechamod"));
            index++;
        if(join.hasNext()){
            Join j = join.next();
            // A join without a DAO class cannot be mapped, so the whole row fails instead of being
            // skipped.
            if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join,j);
        }else mc=new ModelMap(new HashMap<>());
        mc.addModel(alias, o);            
        return mc;    
    }
    
    /**
     * Compares before and after field by field and builds an UPDATE naming only the columns that
     * changed, rendered with values for logging. Example: names "A" to "B" with tipo unchanged
     * gives "UPDATE talones.motivo_decomiso SET nombre = ? WHERE idmotivo = ?" with "B" and the id
     * filled in.
     */
    private String getShortUpdate(Motivo_decomiso before, Motivo_decomiso after) throws SQLException{
        ArrayList<   Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.motivo_decomiso SET ";
        if(before.getIdmotivo() != after.getIdmotivo()){
            temp += "idmotivo = ?, ";
            lista.add(after.getIdmotivo());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getTipo() != after.getTipo()){
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // This branch covers a non-null old date that differs from the new one, including a new
        // value of null. The else branch adds the case where only the old date is null. When both
        // are null, nothing is listed.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()){
            if(before.getFechamod()==null || after.getFechamod()==null){
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        if(!temp.equals("UPDATE talones.motivo_decomiso SET ")){
            // Removes the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length()-2);
            // Splitting UPDATE on WHERE yields " idmotivo = ?", so the text ends with " WHERE
            // idmotivo = ?".
            temp += " WHERE" + UPDATE.split("WHERE")[1];
            // The id goes last to match the final placeholder, after the changed values in column
            // order.
            lista.add(after.getIdmotivo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // Returned when no field differs, which edit then stores as lastQuery.
        return "";
    }
}
