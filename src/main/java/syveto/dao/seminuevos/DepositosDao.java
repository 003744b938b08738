/*
 * Maps rows of the seminuevos.depositos table to Depositos objects and back over JDBC, as a
 * GenericDao. Each public query method opens its own connection from the injected Persistencia for
 * the injected server name, prepares a statement from an SQL constant or from criteria text, and
 * closes result set, statement and connection in a finally block. Logged exceptions become a -1 or
 * null result instead of propagating. lastQuery is mutable state shared by all calls on one
 * instance, so it reflects only the most recent call. Joined queries pass each row through
 * getMapFromRS, which hands the remaining joins on to the next DAO.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Depositos;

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

public class DepositosDao implements GenericDao<Depositos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the last statement this instance built, with parameter values filled in by
     * DBUtils; most methods reset it to empty first, so it stays empty if a call fails before
     * rendering.
     */
    protected String lastQuery="";
    public String getLastQuery(){return lastQuery;}

    /**
     * Default query for the criteria-only getCount overloads; getCount may append " WHERE " and
     * the criteria text directly after it.
     */
    private static final String GET_COUNT="SELECT COUNT(*) FROM seminuevos.depositos";   
    
    private static final String FIND_BY_BASE=
            "SELECT * FROM seminuevos.depositos";
    
    private static final String FIND_BY_ID=
            "SELECT * FROM seminuevos.depositos WHERE  ";
    
    /**
     * Positional insert with no column list, so the nine placeholders follow the table's column
     * order and create binds them in that same order.
     */
    private static final String INSERT=
            "INSERT INTO seminuevos.depositos VALUES (?,?,?,?,?,?,?,?,?)";
    
    private static final String DELETE=
            "DELETE FROM seminuevos.depositos WHERE  ";
    
    /**
     * Sets all nine columns from the passed object; getShortUpdate builds the changed-columns
     * text, but only for lastQuery.
     */
    private static final String UPDATE=
            "UPDATE seminuevos.depositos SET "+
            "idventa = ?, tipodeposito = ?, fechadeposito = ?, monto = ?, observaciones = ?, URLcomprobante = ?, idpersonal = ?, fechamod = ?, horamod = ? "+
            "WHERE ";
    
    /**
     * Guice supplies the Persistencia and the string bound under the name Server13, which every
     * method passes to persistencia.connect.
     */
    @Inject
    public DepositosDao(Persistencia persistencia,@Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    @Override
    public long create(Depositos o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC parameter indexes start at 1 and i is incremented after each bind, so the order
            // of these calls must match the column order of INSERT.
            int i=1;
           pp.setInt(i++,o.getIdventa());
	   pp.setInt(i++,o.getTipodeposito());
	   // Nullable java.util.Date values are converted to java.sql.Date through their epoch
	   // milliseconds; a null getter value is passed on as null.
	   pp.setDate(i++,o.getFechadeposito()!=null?new java.sql.Date(o.getFechadeposito().getTime()): null);
	   pp.setDouble(i++,o.getMonto());
	   pp.setString(i++,o.getObservaciones());
	   pp.setString(i++,o.getURLcomprobante());
	   pp.setInt(i++,o.getIdpersonal());
	   pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()): null);
	   pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()): null);
            // Rendered before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }
    @Override
    public int edit(Depositos obj){
        lastQuery="";
        Depositos original = find(obj);
        if(original!=null){
             Depositos o = obj;
             PreparedStatement ps = null;
             ResultSet rs = null;
             Connection conn = persistencia.connect(server);
             try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
               pp.setInt(i++,o.getIdventa());
	       pp.setInt(i++,o.getTipodeposito());
	       pp.setDate(i++,o.getFechadeposito()!=null?new java.sql.Date(o.getFechadeposito().getTime()): null);
	       pp.setDouble(i++,o.getMonto());
	       pp.setString(i++,o.getObservaciones());
	       pp.setString(i++,o.getURLcomprobante());
	       pp.setInt(i++,o.getIdpersonal());
	       pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()): null);
	       pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()): null);
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a shorter statement naming only columns that
                // differ between the stored and new object. Example: if only monto changes from
                // 100.0 to 150.0, it lists just monto with 150.0, and it is empty when nothing
                // differs.
                if(key>=0){
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    @Override
    public int remove(Depositos o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public Depositos find(Depositos obj){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            Depositos o = obj;
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // The WHERE keyword is added only when criteria values exist; otherwise the
                // criteria text is appended directly after the join query.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values bind from index 1 in list order, so they must match the placeholder
                    // order in getPreparedCriteria.
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()){
                // A fresh iterator over the join list is taken for each row, so every row walks
                // the join chain from its first entry, starting with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                if(mm!=null){
                    list.add(mm);
                }
            }
            return list;
        }catch (Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }
    
    @Override
    public List<Depositos> findBy(CriteriaBuilder cb){
        lastQuery="";
        Depositos o = null;
        List<Depositos> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
            }
            return list;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Depositos> findAll(){
        // Passing null runs FIND_BY_BASE with no criteria.
        return findBy(null);
    }

    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch (SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts through GET_COUNT with the given criteria.
        return getCount(cb, GET_COUNT);
    }    
    
    @Override
    public int getCount() {
        // Null criteria counts every row of the table.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Depositos getEntityFromRS(ResultSet rs) 
            throws SQLException {
        Depositos o = null;
        if(rs!=null){
        o = new Depositos();
           o.setIdventa(rs.getInt("idventa"));
        	o.setTipodeposito(rs.getInt("tipodeposito"));
        	o.setFechadeposito(rs.getDate("fechadeposito"));
        	o.setMonto(rs.getDouble("monto"));
        	o.setObservaciones(rs.getString("observaciones"));
        	o.setURLcomprobante(rs.getString("URLcomprobante"));
        	o.setIdpersonal(rs.getInt("idpersonal"));
        	o.setFechamod(rs.getDate("fechamod"));
        	o.setHoramod(rs.getTime("horamod"));
        return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc=null;
        Depositos o = null;
        if(rs!=null && join!=null){
            String alias = null;
            if(actual!=null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
        o = new Depositos();
        	o.setIdventa(rs.getInt(alias+".idventa"));
        	// index counts the nine columns read here and is passed to the next DAO; the reads
        	// themselves go by column name, not by this index.
        	index++;
        	o.setTipodeposito(rs.getInt(alias+".tipodeposito"));
        	index++;
        	o.setFechadeposito(rs.getDate(alias+".fechadeposito"));
        	index++;
        	o.setMonto(rs.getDouble(alias+".monto"));
        	index++;
        	o.setObservaciones(rs.getString(alias+".observaciones"));
        	index++;
        	o.setURLcomprobante(rs.getString(alias+".URLcomprobante"));
        	index++;
        	o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        	index++;
        	o.setFechamod(rs.getDate(alias+".fechamod"));
        	index++;
        	o.setHoramod(rs.getTime(alias+".horamod"));
        	index++;
        if(join.hasNext()){
            Join j = join.next();
            // A join without a DAO class cannot be continued, so a RuntimeException is thrown
            // instead of returning a partial map.
            if(j.getDao()==null){
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        }else{
            mc = new ModelMap(new HashMap<String,Object>());
        }
        mc.addModel(alias, o);
    }
    return mc;
    }
    
    /**
     * Builds text for logging only, listing each changed column with its new value. Primitive
     * fields compare with !=, strings with equals, and the nullable date and time fields count a
     * change to or from null as a change. Example: before monto 100.0 and after 150.0, all else
     * equal, gives SET monto = ? with 150.0 as the only value. Returns an empty string when
     * nothing changed.
     */
    private String getShortUpdate(Depositos before, Depositos after) 
            throws SQLException{
        //UPDATE table SET key1 = ?, key2 = ?... WHERE key3 = ?
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.depositos SET ";
        if(before.getIdventa()!=after.getIdventa()){
            temp+="idventa = ?, ";
            lista.add(after.getIdventa());
        }
	if(before.getTipodeposito()!=after.getTipodeposito()){
            temp+="tipodeposito = ?, ";
            lista.add(after.getTipodeposito());
        }
	// The first branch covers a non-null old value that differs; the else-if covers a null old
	// value with a non-null new one; two nulls match neither branch.
	if(before.getFechadeposito()!=null && !before.getFechadeposito().equals(after.getFechadeposito())){
            temp+="fechadeposito = ?, ";
            lista.add(after.getFechadeposito());
        }else if(before.getFechadeposito()!=after.getFechadeposito() && 
                (before.getFechadeposito()==null || after.getFechadeposito()==null)){
            temp+="fechadeposito = ?, ";
            lista.add(after.getFechadeposito());
        }
	if(before.getMonto()!=after.getMonto()){
            temp+="monto = ?, ";
            lista.add(after.getMonto());
        }
	if(!before.getObservaciones().equals(after.getObservaciones())){
            temp+="observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
	if(!before.getURLcomprobante().equals(after.getURLcomprobante())){
            temp+="URLcomprobante = ?, ";
            lista.add(after.getURLcomprobante());
        }
	if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
	if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod() && 
                (before.getFechamod()==null || after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
	if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod() && 
                (before.getHoramod()==null || after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(!temp.equals("UPDATE seminuevos.depositos SET ")){
            // Cuts the final comma and space left by the last appended column before WHERE is
            // added.
            temp = temp.substring(0, temp.length()-2);
            temp+=" WHERE ";
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
