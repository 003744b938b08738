/*
 * Data access for the camiones.unidades_urea table, whose rows are keyed by the pair unidad and
 * noeconomico. It maps each row to and from a Unidades_urea model with JDBC prepared statements.
 * Every public operation opens its own connection from Persistencia for the injected server name
 * and closes it before returning. Each one also records the statement text, with its parameters
 * filled in, in lastQuery for logging. Errors are logged and reported as -1 or null instead of
 * being thrown. getMapFromRS lets DAOs of several tables chain together to read one row of a join
 * into a ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_urea;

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

public class Unidades_ureaDao implements GenericDao<Unidades_urea> {
    /**
     * Hands out a new connection for the server name on each call; this class never keeps a
     * connection between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Every call overwrites this field, so it holds only the most recent statement made by this
     * instance. The exception handlers log it.
     */
    protected String lastQuery="";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT, so a row that clashes with an
     * existing key is skipped rather than raising an error.
     */
    protected boolean IGNORE=false;
    
    //Magic Values
    private static final String GET_COUNT=
            "SELECT COUNT(*) FROM camiones.unidades_urea";
    private static final String FIND_BY_BASE=
            "SELECT * FROM camiones.unidades_urea";
    private static final String FIND_BY_ID=
            FIND_BY_BASE +" WHERE unidad = ? AND noeconomico = ? ";
    /**
     * No column list is given, so the eight placeholders must follow the table's column order:
     * unidad, noeconomico, capacidad_tanque, credito, estatus, fechamod, horamod, creditoex.
     */
    private static final String INSERT=
            "INSERT INTO camiones.unidades_urea VALUES (?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE=
            "INSERT IGNORE INTO camiones.unidades_urea VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE=
            "DELETE FROM camiones.unidades_urea WHERE unidad = ? AND noeconomico = ? ";
    /**
     * The six non-key columns come first and the two key columns last, so edit must bind its
     * values in this order.
     */
    private static final String UPDATE=
            "UPDATE camiones.unidades_urea SET capacidad_tanque = ?, credito = ?, estatus = ?, fechamod = ?, horamod = ?, creditoex = ? WHERE unidad = ? AND noeconomico = ?";
    
    @Inject
    public Unidades_ureaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server=server;
        IGNORE=false;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate, not a generated key. That is 1 for a
     * normal insert, may be 0 under INSERT IGNORE when the key already exists, and is -1 on
     * SQLException.
     */
    @Override
    public long create(Unidades_urea o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(isIGNORE())
                ps=conn.prepareStatement(INSERT_IGNORE);
            else
                ps=conn.prepareStatement(INSERT);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomico());
            pp.setDouble(i++, o.getCapacidad_tanque());
            pp.setDouble(i++, o.getCredito());
            pp.setInt(i++, o.getEstatus());
            // java.util dates are converted to java.sql Date and Time here, and a null value is
            // passed through as a null parameter.
            pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
            pp.setDouble(i++, o.getCreditoex());
            // The IGNORE flag is checked a second time so that the logged text matches the
            // statement that was actually prepared.
            if(isIGNORE())
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
            else
                lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the database when no row exists for obj's keys. Otherwise it
     * returns the update count, or -1 on error.
     */
    @Override
    public int edit(Unidades_urea obj) {
        lastQuery="";
        
        // This lookup overwrites lastQuery with the SELECT text and uses a connection of its own.
        // The row it returns is the baseline that getShortUpdate compares against.
        Unidades_urea original=find(obj);
        if(original!=null){
            Unidades_urea o=obj;
            PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            
            try {
                ps=conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                
                int i=1;
                pp.setDouble(i++, o.getCapacidad_tanque());
                pp.setDouble(i++, o.getCredito());
                pp.setInt(i++, o.getEstatus());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setDouble(i++, o.getCreditoex());
                pp.setInt(i++, o.getUnidad());
                pp.setString(i++, o.getNoeconomico());
            
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                // executeUpdate reports a count of zero or more, so this branch replaces the full
                // UPDATE text with the shorter form built by getShortUpdate. That shorter form
                // lists only the changed columns and is an empty string when nothing differs.
                int key=ps.executeUpdate();
                if(key>=0){
                    lastQuery=getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);

            }
        }
        return -1;
    }

    /**
     * Deletes by key only, so only unidad and noeconomico are read from o. Returns the number of
     * rows removed, 0 when none matched, or -1 on error.
     */
    @Override
    public int remove(Unidades_urea o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(DELETE);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomico());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key=ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns null both when no row matches and when an SQLException occurs, so callers cannot
     * tell the two cases apart. The argument is used only for its two key values.
     */
    @Override
    public Unidades_urea find(Unidades_urea o) {
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp=new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getUnidad());
            pp.setString(i++, o.getNoeconomico());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs=ps.executeQuery();
            if(!rs.next())
                return null;
            o=getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);

        }
    }

    /**
     * Returns an empty list when jb is null, and returns null when any exception occurs.
     * jb.toString() supplies the SELECT and join text, and cb supplies the filter.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
        
        if(jb==null)
            return new ArrayList<>();
        
        lastQuery="";
        ModelMap mm=null;
        List<ModelMap> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            
            // When there is no cb, the join text runs unchanged. When cb has no bound values, its
            // criteria are appended verbatim, so they must carry their own clause keyword. Only
            // when values exist is " WHERE " inserted.
            if(cb==null)
                ps=conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            else 
                ps=conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values are bound by position in list order. The criteria text must therefore
                    // contain exactly as many ? placeholders as the list has entries.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=jb.toString()+cb.getPreparedCriteria();
            }else{
                lastQuery=jb.toString();
            }
            
            rs=ps.executeQuery();
            while(rs.next()){
                // A new iterator is created for each row, so every row starts again at the first
                // join, which must be the join for this table.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm==null)
                    continue;
                list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Follows the same three-way query building as the join variant, using FIND_BY_BASE as the
     * prefix. Returns null on SQLException rather than an empty list.
     */
    @Override
    public List<Unidades_urea> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Unidades_urea o=null;
        List<Unidades_urea> list=new ArrayList<>();
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            else 
                ps=conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=FIND_BY_BASE+cb.getPreparedCriteria();
            }else{
                lastQuery=FIND_BY_BASE;
            }
            rs=ps.executeQuery();
            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o==null)
                    continue;
                list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidades_urea> findAll() {
        // A null criteria selects the plain FIND_BY_BASE query, so every row of the table is
        // returned.
        return findBy(null);
    }
    
    /**
     * query must be a statement whose first column is a count, such as GET_COUNT. cb is attached
     * to it in the same way as in findBy. Returns 0 if no row comes back and -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb,String query){
        lastQuery="";
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;
        Connection conn=persistencia.connect(server);
        try {
            if(cb==null)
                ps=conn.prepareStatement(query);
            else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
                ps=conn.prepareStatement(query+cb.getPreparedCriteria());
            else 
                ps=conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
            int i=1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+ cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery=query+cb.getPreparedCriteria();
            }else{
                lastQuery=query;
            }
            rs=ps.executeQuery();
            if(rs.next()){
                rows=rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    
    /**
     * Reads the clock of the database server rather than the JVM's, and leaves lastQuery
     * unchanged.
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs=ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o=rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column name and does not advance the cursor. By the JDBC rules, a
     * SQL NULL in an int or double column is read as 0. A null rs yields null.
     */
    @Override
    public Unidades_urea getEntityFromRS(ResultSet rs) throws SQLException{
        Unidades_urea o=null;
        if(rs!=null){
            o=new Unidades_urea();
            o.setUnidad(rs.getInt("unidad"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setCapacidad_tanque(rs.getDouble("capacidad_tanque"));
            o.setCredito(rs.getDouble("credito"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setCreditoex(rs.getDouble("creditoex"));
            return o;
        }
        return null;
    }

    /**
     * Builds one model per join level and recurses through the DAOs in the join list. For example,
     * with joins a (this table) and b (another DAO), a call with actual null takes a, reads the
     * a.* columns, and then takes b. It asks the injector for b's DAO and calls it with index 9
     * and b. That DAO reads b.*, finds the iterator empty, creates the ModelMap and adds its model
     * under b. Control then returns here, and this level adds its own model under a.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException,IllegalAccessException {
        ModelMap mc=null;
        Unidades_urea o=null;
        if(rs!=null&&join!=null){
            String alias=null;
            // A caller further up the chain passes the Join it has already consumed as actual;
            // only the first call reads this table's Join from the iterator.
            if(actual!=null){
                alias=actual.getAlias();
            }else if(join.hasNext()){
                Join j=join.next();
                alias=j.getAlias();
            }
            
            o=new Unidades_urea();
            // Columns are looked up by alias-qualified name, so the select list must expose names
            // such as a.unidad. index only counts the eight columns read here and is passed on to
            // the next DAO.
            o.setUnidad(rs.getInt(alias+".unidad"));index++;
            o.setNoeconomico(rs.getString(alias+".noeconomico"));index++;
            o.setCapacidad_tanque(rs.getDouble(alias+".capacidad_tanque"));index++;
            o.setCredito(rs.getDouble(alias+".credito"));index++;
            o.setEstatus(rs.getInt(alias+".estatus"));index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));index++;
            o.setHoramod(rs.getTime(alias+".horamod"));index++;
            o.setCreditoex(rs.getDouble(alias+".creditoex"));index++;

            if(join.hasNext()){
                Join j=join.next();
                // Every Join after the first must name a DAO class, because the chain cannot
                // continue without one.
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao=(GenericDao)(InjectorContainer.getInject().getInstance(j.getDao()));
                mc=dao.getMapFromRS(rs,index,join,j);
            }else{
                mc=new ModelMap(new HashMap<>());
            }
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE that lists only the fields that differ between before and after.
     * For example, if only credito changes from 10.0 to 12.5, the result is the statement setting
     * credito = 12.5 with a WHERE clause on after's unidad and noeconomico. before's noeconomico
     * must be non-null because equals is called on it.
     */
    private String getShortUpdate(Unidades_urea before,Unidades_urea after) throws SQLException{
        ArrayList<Object> lista=new ArrayList<>();
        String temp="UPDATE camiones.unidades_urea SET ";
        if(before.getUnidad()!= after.getUnidad()){
            temp+="unidad = ?, ";
            lista.add(after.getUnidad());
        }
        if(!before.getNoeconomico().equals(after.getNoeconomico())){
            temp+="noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        // Doubles are compared with !=, so any change in the stored value counts as a difference.
        if(before.getCapacidad_tanque()!= after.getCapacidad_tanque()){
            temp+="capacidad_tanque = ?, ";
            lista.add(after.getCapacidad_tanque());
        }
        if(before.getCredito()!= after.getCredito()){
            temp+="credito = ?, ";
            lista.add(after.getCredito());
        }
        if(before.getEstatus()!= after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The first test covers a non-null before that differs from after. The else-if covers a
        // null before with a non-null after. When both are null, neither branch fires.
        if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getCreditoex()!= after.getCreditoex()){
            temp+="creditoex = ?, ";
            lista.add(after.getCreditoex());
        }
         // If no column was added, temp still equals the prefix, and an empty string is returned
         // instead of an UPDATE with no assignments.
         if(!temp.equals("UPDATE camiones.unidades_urea SET ")){
            // Drops the trailing ", " that every appended assignment ends with.
            temp=temp.substring(0, temp.length()-2);
            temp+=" WHERE unidad = ? AND noeconomico = ?";
            lista.add(after.getUnidad());
            lista.add(after.getNoeconomico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * The flag stays set for all later create calls on this instance until it is reset.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
