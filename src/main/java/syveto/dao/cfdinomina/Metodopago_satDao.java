/*
 * Reads and writes rows of cfdinomina.metodopago_sat over JDBC, taking a new connection from
 * persistencia for the injected server name on each call and closing it in a finally block.
 * Methods that run a statement bind parameters in positional order and store a readable copy of
 * it, built by DBUtils, in lastQuery so that getLastQuery and the error log can show what ran.
 * Failures are not thrown to callers: each SQLException is logged and turned into -1 for writes
 * and counts, or null for reads. edit first calls find to load the stored row, then runs the full
 * UPDATE, then replaces lastQuery with getShortUpdate's text, which names only the columns that
 * changed. Plain selects map rows through getEntityFromRS, while joined selects go through
 * getMapFromRS, which walks a JoinBuilder's join list and hands each further join to that join's
 * own DAO.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Metodopago_sat;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ArrayList;
import java.util.logging.Level;

/**
 * Data Access Object para acceso a datos de Metodopago_satDao
 */
public class Metodopago_satDao implements GenericDao<Metodopago_sat>{
    /**
     * Supplies a fresh Connection for every call through connect(server); each method closes it
     * before returning, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to connect on every call, bound by Guice from the value named Server13.
     */
    protected String server;

    /**
     * Readable form of the most recent statement with its values filled in. Methods that run a
     * statement clear it before building the new one and also pass it to the logger when that
     * statement fails.
     */
    protected String lastQuery="";


    //Creando mapeo de funciones SQL

    //Consulta para obtener el total de registros de metodopago_sat

    private static final String GET_COUNT =
    "SELECT COUNT(*) FROM cfdinomina.metodopago_sat";

    //Find by con múltiples parámetros

    private static final String FIND_BY_BASE =
    "SELECT * FROM cfdinomina.metodopago_sat";

    //Find con un parámetro

    private static final String FIND_BY_ID =
    "SELECT * FROM cfdinomina.metodopago_sat WHERE idmetodopago = ? ";

    /**
     * The leading null lets the database assign idmetodopago, and the nine placeholders follow the
     * table's column order without a column list. create binds its values in this same order, so
     * adding or reordering a column means changing both.
     */
    private static final String INSERT =
    "INSERT INTO cfdinomina.metodopago_sat VALUES (null,?,?,?,?,?,?,?,?,?)";

    private static final String DELETE =
    "DELETE FROM cfdinomina.metodopago_sat WHERE idmetodopago = ? ";

    /**
     * The key placeholder comes after the nine data columns, so edit binds it as parameter 10.
     */
    private static final String UPDATE =
    "UPDATE cfdinomina.metodopago_sat SET "+
        "metodopago = ?, "+
        "descripcion = ?, "+
        "fechaini_vigencia = ?, "+
        "fechafin_vigencia = ?, "+
        "version_reg = ?, "+
        "revision = ?, "+
        "idpersonal = ?, "+
        "fechamod = ?, "+
        "horamod = ? "+
    "WHERE idmetodopago = ?";


    /**
     * Guice supplies both arguments; the string comes from the binding named Server13.
     */
    @Inject
    public Metodopago_satDao(Persistencia persistencia,@Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery(){
        return lastQuery;
    }
    
    
    /**
     * Binds the nine data columns, runs the insert and returns the generated idmetodopago when the
     * driver reports one. If no key comes back, the value returned is the update count instead.
     * Returns -1 after logging when the insert fails.
     */
    @Override
    public long create(Metodopago_sat o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // RETURN_GENERATED_KEYS is what makes getGeneratedKeys below return the new key.
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // JDBC positions start at 1, and i advances after each bind, so these calls must stay
            // in the column order of INSERT.
            int i = 1;
                pp.setString(i++,o.getMetodopago());
                pp.setString(i++,o.getDescripcion());
                // Dates are wrapped as java.sql.Date from their millisecond value, and a null date
                // is passed on as SQL NULL rather than dereferenced.
                pp.setDate(i++,o.getFechaini_vigencia()!=null?new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
                pp.setDate(i++,o.getFechafin_vigencia()!=null?new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
                pp.setString(i++,o.getVersion_reg());
                pp.setString(i++,o.getRevision());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
            
            // Built before executing so that the catch block can log the exact statement that
            // failed.
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // Holds the affected-row count until a generated key replaces it. Example: inserting
            // one row that receives id 42 leaves key at 1 after executeUpdate, and it becomes 42
            // after rs.next().
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();

            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }
        catch(SQLException ex){
            // Callers must check for -1 rather than catch an exception, because the error is only
            // logged here.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            // rs and ps are still null here when preparation failed before they were assigned.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Returns -1 without touching the table when find yields null, which happens when no row has
     * obj's id or the lookup itself failed. Otherwise it binds all nine columns plus the key, runs
     * the UPDATE and returns the affected-row count, or -1 after logging.
     */
    @Override
    public int edit(Metodopago_sat obj){
        lastQuery="";
        
        // find uses only obj's idmetodopago, so original holds the stored values before this
        // update; it is kept so getShortUpdate can compare the two.
        Metodopago_sat original = this.find(obj);
        
        if(original!=null){
            Metodopago_sat o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                    // Same binding order as create, since UPDATE's SET list follows the INSERT
                    // column order.
                    pp.setString(i++,o.getMetodopago());
                    pp.setString(i++,o.getDescripcion());
                    pp.setDate(i++,o.getFechaini_vigencia()!=null?new java.sql.Date(o.getFechaini_vigencia().getTime()):null);
                    pp.setDate(i++,o.getFechafin_vigencia()!=null?new java.sql.Date(o.getFechafin_vigencia().getTime()):null);
                    pp.setString(i++,o.getVersion_reg());
                    pp.setString(i++,o.getRevision());
                    pp.setInt(i++,o.getIdpersonal());
                    pp.setDate(i++,o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                    pp.setTime(i++,o.getHoramod()!=null?new java.sql.Time(o.getHoramod().getTime()):null);
                    
                    // Bound last to match the WHERE placeholder at position 10.
                    pp.setInt(i++,o.getIdmetodopago());
                
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();

                // On success lastQuery becomes the shorter statement listing only changed fields,
                // or an empty string if none differed. Example: if only descripcion changed, it
                // becomes an UPDATE setting descripcion, with the key in the WHERE clause.
                if(key>=0){
                    lastQuery=getShortUpdate(original,o);
                }
                return key;
            }
            catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else return -1;
    }

    /**
     * Deletes by idmetodopago alone and ignores o's other fields. Returns the number of rows
     * deleted, which is 0 when the id does not exist, or -1 after logging a failure.
     */
    @Override
    public int remove(Metodopago_sat o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdmetodopago());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key=ps.executeUpdate();

            return key;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns a new object built from the matching row, not the argument. Returns null when no row
     * matches or the query fails.
     */
    @Override
    public Metodopago_sat find(Metodopago_sat o){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++,o.getIdmetodopago());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();

            if(!rs.next()){//como es primary key no hay necesidad de un while
                return null;
            }
            o=getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the SELECT text produced by jb with cb's criteria appended and maps each row into a
     * ModelMap keyed by join alias. Returns an empty list when jb is null, and null when any
     * exception occurs, including the runtime exception raised for a join without a DAO.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
        // Returns before lastQuery is cleared, so a null jb leaves the previous text in place.
        if(jb==null)return new ArrayList<>();
        this.lastQuery="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // When cb has values to bind, the criteria text goes after WHERE; otherwise it is
            // appended directly. In that second case getPreparedCriteria must supply its own
            // keyword and spacing.
            if(cb==null){
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }

            int i=1;

            // Values are bound in list order from position 1, so their order must match the order
            // of the ? marks in getPreparedCriteria.
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria(),cb.getValuesList());
                }
                else this.lastQuery=jb.toString() + cb.getPreparedCriteria();
            }
            else this.lastQuery=jb.toString();
            
            

            rs = ps.executeQuery();

            while(rs.next()){
                // Each row gets a fresh iterator over the join list and no current join, so
                // getMapFromRS takes the first join's alias for this table's columns.
                mm=getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null) list.add(mm);
            }
            return list;
        }
        catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    


    /**
     * Applies the same criteria handling as the join variant to FIND_BY_BASE and maps rows with
     * getEntityFromRS. A null cb selects every row. Returns an empty list when nothing matches and
     * null on failure.
     */
    @Override
    public List<Metodopago_sat> findBy(CriteriaBuilder cb){
        lastQuery="";
        Metodopago_sat o = null;
        List<Metodopago_sat> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            
            int i=1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else lastQuery=FIND_BY_BASE;

            rs = ps.executeQuery();

            while(rs.next()){
                o=getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Null criteria skips both the WHERE clause and the binding, so this reads the whole table.
     */
    @Override
    public List<Metodopago_sat> findAll(){
        return this.findBy(null);
    }

    /**
     * Runs query, whose first column must hold the count, with criteria attached the same way as
     * in findBy. Returns 0 when no row comes back and -1 on failure. Example: if
     * getPreparedCriteria has one ? and the values list holds one value, the statement is query
     * plus WHERE and that text, with the value bound at position 1.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows=0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(query);
            }
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else{
                ps = conn.prepareStatement(query+ cb.getPreparedCriteria());
            }

            int i=1;
            if(cb!=null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery=query + cb.getPreparedCriteria();
            }
            else lastQuery=query;

            rs = ps.executeQuery();

            if(rs.next()){
                rows=rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    
    /**
     * Counts the rows of metodopago_sat that match cb, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }

    /**
     * With null criteria there is no WHERE clause, so this counts every row in the table.
     */
    @Override
    public int getCount(){
        return this.getCount(null);
    }

	/**
	 * Takes the time from the database server's clock rather than the JVM's, and leaves lastQuery
	 * as it was. Returns null when no row comes back or the query fails.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next()){
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}
	
    /**
     * Reads the current row by plain column name, so it fits the single-table selects; the caller
     * must already have moved rs onto a row with next(). A SQL NULL in an int column comes back
     * from getInt as 0. Returns null only when rs is null.
     */
    @Override
    public Metodopago_sat getEntityFromRS(ResultSet rs) throws SQLException{
        Metodopago_sat o = null;
        if(rs!=null){
            o=new Metodopago_sat();
            o.setIdmetodopago(rs.getInt("idmetodopago"));
            o.setMetodopago(rs.getString("metodopago"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setFechaini_vigencia(rs.getDate("fechaini_vigencia"));
            o.setFechafin_vigencia(rs.getDate("fechafin_vigencia"));
            o.setVersion_reg(rs.getString("version_reg"));
            o.setRevision(rs.getString("revision"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        else return null;
    }
    
    /**
     * Builds one Metodopago_sat from alias-qualified columns. If joins remain, it asks the next
     * join's DAO, obtained from the Guice injector, to continue; the last DAO in the chain creates
     * the ModelMap and each DAO adds its own model on the way back. actual is the join this DAO
     * handles; when it is null, as on findBy's first call, the alias is taken from the iterator.
     * The iterator is shared across the recursion, so every call consumes joins in order.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Metodopago_sat o = null;
        
        if(rs!=null&&join!=null){
            String alias=null;
            if(actual!=null){
                alias=actual.getAlias();
            }
            else if(join.hasNext()){
                Join j=join.next();   
                alias=j.getAlias();
            }
            
            o=new Metodopago_sat();
            // Columns are looked up by the label alias + "." + column, for example m.idmetodopago
            // for alias m, so the joined SELECT must expose labels in that form.
            o.setIdmetodopago(rs.getInt(alias+".idmetodopago"));
                // index counts the ten columns read and is passed on to the next DAO, though this
                // method reads by label rather than position. Example: starting at 1, index is 11
                // after horamod.
                index++;
            o.setMetodopago(rs.getString(alias+".metodopago"));
                index++;
            o.setDescripcion(rs.getString(alias+".descripcion"));
                index++;
            o.setFechaini_vigencia(rs.getDate(alias+".fechaini_vigencia"));
                index++;
            o.setFechafin_vigencia(rs.getDate(alias+".fechafin_vigencia"));
                index++;
            o.setVersion_reg(rs.getString(alias+".version_reg"));
                index++;
            o.setRevision(rs.getString(alias+".revision"));
                index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
                index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
                index++;
            o.setHoramod(rs.getTime(alias+".horamod"));
                index++;
            if(join.hasNext()){
                Join j=join.next();
                // A join with no DAO class cannot be mapped; the resulting runtime exception
                // reaches findBy's catch, which returns null.
                if(j.getDao()!=null){
                    GenericDao dao=(GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc= dao.getMapFromRS(rs, index, join,j);
                }
                else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            else{
                mc = new ModelMap(new HashMap<String,Object>());
            }
            // Added after the recursive call returns, so the models of later joins are already in
            // mc when this one goes in.
            mc.addModel(alias, o);
        }
        return mc;
        
    }

    
    /**
    * Devuelve la sentencia UPDATE solo con los campos y valores de un registro que fueron modificados.
    * @param before Objeto sin los cambios de campos hechos para comparar
    * @param after Objeto que se quiere editar. Le tienen que estar agregados los valores editados
    * @return String con los campos editados, o cadena vacía si no hubo cambios. Ej. UPDATE persona SET nombre = 'Pedro', edad = '60' WHERE id = '1234'
    */
    private String getShortUpdate(Metodopago_sat before,Metodopago_sat after)throws SQLException{
        
        // Holds the new values in the same order their placeholders are appended to temp, ending
        // with the key for the WHERE clause.
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
        
        // This prefix is compared again at the end to tell whether any column was added.
        String temp="UPDATE cfdinomina.metodopago_sat SET ";
        
        if(before.getIdmetodopago()!=after.getIdmetodopago()){
            temp += "idmetodopago = ?, ";
            lista.add(after.getIdmetodopago());
        }
                
        if(!before.getMetodopago().equals(after.getMetodopago())){
            temp += "metodopago = ?, ";
            lista.add(after.getMetodopago());
        }
                
        if(!before.getDescripcion().equals(after.getDescripcion())){
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
                
        // Nullable dates use two tests. The first catches a non-null old value that differs from
        // the new one, including a new null. The second catches a null old value paired with a
        // non-null new one. Example: with before null and after set, the first test fails on the
        // null, and the second sees different references with one of them null and adds the
        // column.
        if(before.getFechaini_vigencia()!=null && !before.getFechaini_vigencia().equals(after.getFechaini_vigencia())){
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
        else if(before.getFechaini_vigencia()!=after.getFechaini_vigencia()&&(before.getFechaini_vigencia()==null||after.getFechaini_vigencia()==null)){
            temp += "fechaini_vigencia = ?, ";
            lista.add(after.getFechaini_vigencia());
        }
                
        if(before.getFechafin_vigencia()!=null && !before.getFechafin_vigencia().equals(after.getFechafin_vigencia())){
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
        else if(before.getFechafin_vigencia()!=after.getFechafin_vigencia()&&(before.getFechafin_vigencia()==null||after.getFechafin_vigencia()==null)){
            temp += "fechafin_vigencia = ?, ";
            lista.add(after.getFechafin_vigencia());
        }
                
        if(!before.getVersion_reg().equals(after.getVersion_reg())){
            temp += "version_reg = ?, ";
            lista.add(after.getVersion_reg());
        }
                
        if(!before.getRevision().equals(after.getRevision())){
            temp += "revision = ?, ";
            lista.add(after.getRevision());
        }
                
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
                
        if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
                
        if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
            
        // When something changed, the trailing comma and space are cut off (length minus 2) and
        // the key becomes the WHERE parameter. Example: "revision = ?, " becomes "revision = ?"
        // before " WHERE idmetodopago = ?".
        if(!temp.equals("UPDATE cfdinomina.metodopago_sat SET ")){
            temp=temp.substring(0,temp.length()-2);
            temp+=" WHERE idmetodopago = ?";
            lista.add(after.getIdmetodopago());
        }
        else return "";
        
        // Returns display text with the values substituted in; in edit it is stored only as
        // lastQuery and is never executed.
        return DBUtils.getQueryFromprepareStatement(temp,lista);
    }

}
