/*
 * Reads and writes rows of the talones.movedorviaje table, keyed by idviaje, idoficina and
 * idmovedor, through JDBC prepared statements. Every database method opens its own connection from
 * Persistencia for the injected server name, runs one statement and closes the statement, result
 * set and connection in finally. Most methods first store a rendered copy of their SQL with its
 * bound values in lastQuery, which the error log uses and callers can read afterwards. Rows become
 * Movedorviaje objects through getEntityFromRS. For joined queries they become ModelMap entries,
 * built by a chain of getMapFromRS calls across the DAOs named in a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Movedorviaje;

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

public class MovedorviajeDao implements GenericDao<Movedorviaje>{

    /**
     * Default base query for getCount(cb) and getCount(); criteria are appended to it with the
     * same WHERE rule as the find queries.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM talones.movedorviaje";
    
    private static final String FIND_BY_BASE="SELECT * FROM talones.movedorviaje";    
    /**
     * The three placeholders are bound as idviaje, idoficina, idmovedor; DELETE and the WHERE
     * clause of UPDATE use the same order.
     */
    private static final String FIND_BY_ID="SELECT * FROM talones.movedorviaje "+
            "WHERE idviaje = ? AND idoficina = ? AND idmovedor = ? ";    
    
    /**
     * Has no column list, so the six values bound in create must follow the table's column order:
     * idviaje, idoficina, idmovedor, estatus, fechamod, horamod.
     */
    private static final String INSERT="INSERT INTO talones.movedorviaje VALUES (?,?,?,?,?,?)";    
    private static final String DELETE="DELETE FROM talones.movedorviaje "+
            "WHERE idviaje = ? AND idoficina = ? AND idmovedor = ? ";    
    /**
     * Changes only estatus, fechamod and horamod; the three key columns only locate the row, so
     * edit cannot move a row to a new key.
     */
    private static final String UPDATE="UPDATE talones.movedorviaje "+
            "SET estatus = ?, fechamod = ?, horamod = ? WHERE "+
            "idviaje = ? AND idoficina = ? AND idmovedor = ?";
    
    /**
     * Supplies a fresh connection for the server name on each call; the DAO keeps no open
     * connection between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten at the start of most methods, so it must be read right after the call whose SQL
     * is wanted.
     */
    protected String lastQuery="";
    
    /**
     * Built by Guice; the server name comes from the string binding named "Server13".
     */
    @Inject
    public MovedorviajeDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia=persistencia;
        this.server=server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Movedorviaje o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++,o.getIdviaje());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdmovedor());
            pp.setInt(i++,o.getEstatus());
            // java.util.Date values are converted to java.sql.Date and java.sql.Time through their
            // millisecond value, and a null date or time is bound as SQL NULL.
            pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
            
            // Rendered before execution, so the log entry for a failed insert shows the exact
            // values that were sent.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key=ps.executeUpdate();
            
            return key;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Movedorviaje obj) {
        lastQuery="";
        // find resets lastQuery and leaves its SELECT there; the lines below replace it.
        Movedorviaje original=find(obj);
        if(original!=null){
            Movedorviaje o=obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, (o.getFechamod()!=null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod()!=null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setLong(i++, o.getIdviaje());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdmovedor());
                
                
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key=ps.executeUpdate();
                // After a successful update, lastQuery holds only the columns that differ from the
                // stored row, or an empty string when nothing changed.
                if(key>=0){
                    lastQuery= getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Movedorviaje o) {
        lastQuery="";
          PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdmovedor());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            return key;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Movedorviaje find(Movedorviaje o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setLong(i++, o.getIdviaje());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdmovedor());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the key is expected to identify at most one row.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);    
            return o;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null)
            return new ArrayList<>();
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
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is and must carry its own leading keyword and spacing.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally, in list order, to the placeholders of
                    // getPreparedCriteria.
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
                // A new iterator over the join list is passed for each row, so every row's mapping
                // starts again from the first join, whose alias this DAO's columns use.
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
    public List<Movedorviaje> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Movedorviaje o=null;
        List<Movedorviaje> list=new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i=1;
           if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
           } else
            lastQuery=FIND_BY_BASE;  
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
            
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Movedorviaje> findAll() {
        // A null criteria runs FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try{
             if (cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i=1;
           if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=query+cb.getPreparedCriteria();
           } else
            lastQuery=query;
            rs=ps.executeQuery();
            // Reads only column 1 of the first row, so the base query must put the count there.
            if (rs.next())
                rows=rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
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
        try{
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(!rs.next())
                return null;
            // A java.sql.Timestamp is a java.util.Date subclass, so the cast only widens the type.
            java.util.Date o=(java.util.Date)rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Movedorviaje getEntityFromRS(ResultSet rs) throws SQLException {
        Movedorviaje o=null;
        if(rs!=null){
            o=new Movedorviaje();
            o.setIdviaje(rs.getLong("idviaje"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdmovedor(rs.getInt("idmovedor"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
        }else return null;
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Movedorviaje o=null;
        if(rs!=null && join!=null){
            String alias=null;
            if(actual!=null)
                alias=actual.getAlias();
            else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }

            o=new Movedorviaje();
            o.setIdviaje(rs.getLong(alias+".idviaje"));
            // index advances by one per column read, six in all, and is passed on to the next DAO.
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdmovedor(rs.getInt(alias+".idmovedor"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
            index++;
            // A following join names the DAO class that owns its alias; that DAO comes from the
            // Guice injector and continues with the same iterator. The last DAO in the chain
            // creates the empty ModelMap that every earlier DAO then fills.
            if(join.hasNext()){
                Join j=join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc=dao.getMapFromRS(rs, index, join, j);
            }else
                mc=new ModelMap(new HashMap<String, Object>());
            // Models are added from the end of the chain backwards, each under its own alias, so
            // the returned map holds every joined model.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a readable UPDATE that lists only the fields that differ between the stored and the
     * edited row, for logging. Example: if estatus changes from 1 to 2 and nothing else differs,
     * the result is "UPDATE talones.movedorviaje SET estatus = ? WHERE idviaje = ? AND idoficina =
     * ? AND idmovedor = ?", rendered with the values 2 and the three keys.
     */
    private String getShortUpdate(Movedorviaje before, Movedorviaje after)throws SQLException{
        ArrayList lista=new ArrayList(); 
        String temp="UPDATE talones.movedorviaje SET ";
        if(before.getIdviaje()!=after.getIdviaje()){
            temp+="idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdmovedor()!=after.getIdmovedor()){
            temp+="idmovedor = ?, ";
            lista.add(after.getIdmovedor());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers an old null with a non-null new value. Two nulls add nothing.
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // If the prefix is unchanged, no field differs and an empty string is returned; otherwise
        // the trailing ", " is cut off before the WHERE clause is added.
        if(!temp.equals("UPDATE talones.movedorviaje SET ")){
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE idviaje = ? AND idoficina = ? AND idmovedor = ?";
            lista.add(after.getIdviaje());
            lista.add(after.getIdoficina());
            lista.add(after.getIdmovedor());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    
    }
    
}
