/*
 * Reads and writes rows of contasucursales.catalogo_divisiones, keyed by the pair
 * idoficina_division plus idoficina, through JDBC prepared statements with positional parameters.
 * Each database operation opens its own connection from the injected Persistencia for the injected
 * server name and closes statement, result set and connection in finally. Most operations also
 * store the rendered SQL in lastQuery before executing, so a logged failure shows the query that
 * failed. Caught failures come back as -1 or null instead of being thrown. Criteria queries append
 * CriteriaBuilder text to a base statement, and join queries build each row's ModelMap by chaining
 * getMapFromRS through the DAO of every Join.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Catalogo_divisiones;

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

/**
 * lastQuery is an instance field overwritten at the start of every recording call, so it only
 * reflects the most recent operation on this instance.
 */
public class Catalogo_divisionesDao implements GenericDao<Catalogo_divisiones>{
    /**
     * Source of connections; every operation calls connect with server and owns the connection it
     * gets until its finally block closes it.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation, so if preparing the statement fails before the
     * query is rendered, the log receives an empty query.
     */
    protected String lastQuery="";
    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.catalogo_divisiones";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.catalogo_divisiones";
    /**
     * Placeholders are bound division first, then office, in find; remove uses the same order for
     * DELETE.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE " + "idoficina_division = ? AND idoficina = ? ";
    /**
     * No column list is given, so the five values bind to the table's columns in declaration
     * order, matching the order create uses.
     */
    private static final String INSERT = "INSERT INTO contasucursales.catalogo_divisiones VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.catalogo_divisiones WHERE idoficina_division = ? AND idoficina = ? ";
    /**
     * Only the three non-key columns are set; the key pair sits in the WHERE clause, so edit can
     * never move a row to another key.
     */
    private static final String UPDATE = "UPDATE contasucursales.catalogo_divisiones SET idpersonal = ?, fechamod = ?, " +
                 "horamod = ? WHERE idoficina_division = ? AND idoficina = ?";
    
    /**
     * Built by Guice, which supplies the persistence layer and the string bound under the name
     * Server13.
     */
    @Inject
    public Catalogo_divisionesDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server = server;
    }
    
    /**
     * Regresa el ultimo Query ejecutado por las Operaciones realizadas.
     * @return String ultimo Query
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    @Override
    public long create(Catalogo_divisiones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            int i = 1;
            PreparedParams pp=new PreparedParams(ps);
            pp.setString(i++,o.getIdoficina_division());
            pp.setString(i++,o.getIdoficina());
            pp.setInt(i++,o.getIdpersonal());
            // The millisecond value of fechamod is copied into a java.sql.Date; a null field is
            // bound as a null parameter rather than failing.
            pp.setDate(i++,o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++,o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null);
            
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            // executeUpdate returns the affected row count, not a generated key, so a successful
            // insert yields 1 and an SQLException yields -1.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    
    /**
     * Actualiza los datos de el objeto que se envia como parametro desde una nueva instancia
     * @param obj objeto que se modificara
     * @return 0 si no se modifico algun registro - 1 si se modifico con exito - -1 si hubo una excepcion
     */
    @Override
    public int edit(Catalogo_divisiones obj){
        lastQuery = "";
        // find uses its own connection and rewrites lastQuery; when no row matches the key, edit
        // skips the update and returns -1, the same value as an SQL error.
        Catalogo_divisiones original = this.find(obj);
        if( original != null ){
            Catalogo_divisiones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp=new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++,o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null);
                
                // WHERE
                pp.setString(i++,o.getIdoficina_division());
                // Key values come from obj, which is the same key find just matched, so the update
                // targets exactly the row loaded as original.
                pp.setString(i++,o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                
                int key = ps.executeUpdate();
				// executeUpdate never returns a negative count, so whenever it completes,
				// lastQuery is replaced by the diff-only statement from getShortUpdate, or by ""
				// if no column changed.
				if(key >= 0 ){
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
    public int remove(Catalogo_divisiones o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            int i = 1;
            PreparedParams pp=new PreparedParams(ps);
            pp.setString(i++,o.getIdoficina_division());
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            // Returns 0 when no row has that key pair, 1 when the row was deleted, -1 on
            // SQLException.
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Catalogo_divisiones find( Catalogo_divisiones o ){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            int i = 1;
            PreparedParams pp=new PreparedParams(ps);
            pp.setString(i++,o.getIdoficina_division());
            pp.setString(i++,o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // A missing row and an SQLException both yield null, so callers cannot tell them apart
            // from the return value.
            if(!rs.next())
                return null;
            // o is rebound to a freshly built entity; the caller's object passed in is left
            // unchanged.
            o = this.getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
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
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // no connection is opened.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else{
                // WHERE is added only when there are bound values; otherwise the criteria text is
                // appended directly and must carry its own leading space.
                if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()) {
                // Each row gets a fresh iterator over the join list, starting index 1 and no
                // current join, so the first getMapFromRS call takes the first Join's alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals a failure, unlike the empty list returned when no row matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogo_divisiones> findBy( CriteriaBuilder cb){
        lastQuery = "";
        Catalogo_divisiones o = null;
        List<Catalogo_divisiones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                // Same WHERE rule as the join variant: with values the criteria follow " WHERE ",
                // otherwise they are appended to FIND_BY_BASE as given.
                if(cb.getValuesList() != null && ! cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogo_divisiones> findAll(){
        // A null CriteriaBuilder makes findBy run FIND_BY_BASE unfiltered, returning every row.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table matching cb; a null cb counts all rows.
        return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Catalogo_divisiones getEntityFromRS(ResultSet rs) throws SQLException{
        Catalogo_divisiones o = null;
        if(rs==null)
            return null;
        o = new Catalogo_divisiones();
        
        o.setIdoficina_division(rs.getString("idoficina_division"));
        o.setIdoficina(rs.getString("idoficina"));
        o.setIdpersonal(rs.getInt("idpersonal"));
        o.setFechamod(rs.getDate("fechamod"));
        o.setHoramod(rs.getTime("horamod"));
        
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Catalogo_divisiones o = null;
        if(rs==null || join == null)
            return null;
        String alias = null;
        // actual is set when a previous DAO in the chain already consumed this Join; on the first
        // call the alias comes from the iterator instead.
        if(actual != null){
            alias = actual.getAlias();
        }else if(join.hasNext()){
            Join j = join.next();
            alias = j.getAlias();
        }
        
        o = new Catalogo_divisiones();
        
        // Columns are read by the label alias.column, so the join SELECT must expose them under
        // those aliased names.
        o.setIdoficina_division(rs.getString(alias+".idoficina_division"));
        // index grows by one per column read, from 1 to 6 on a first call, and is handed to the
        // next DAO; reading here is by label, not by index.
        index++;
        o.setIdoficina(rs.getString(alias+".idoficina"));
        index++;
        o.setIdpersonal(rs.getInt(alias+".idpersonal"));
        index++;
        o.setFechamod(rs.getDate(alias+".fechamod"));
        index++;
        o.setHoramod(rs.getTime(alias+".horamod"));
        index++;
        
        
        
        
        // If another Join remains, its DAO reads its own columns from the same row and returns the
        // map; the recursion ends at the last Join.
        if(join.hasNext()){
            Join j = join.next();
            if(j.getDao() == null){
                // A Join without a DAO class cannot be resolved, so the whole findBy call fails
                // and returns null.
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The DAO instance is obtained from the Guice injector using the class stored in the
            // Join.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc = dao.getMapFromRS(rs, index, join, j);
        } else {
            // The last entity in the chain creates the empty map that every earlier call then
            // fills.
            mc = new ModelMap(new HashMap<String, Object>());
        }
        // Added after the deeper calls return, so all aliases of one row end up in the same
        // ModelMap.
        mc.addModel(alias, o);
        
        return mc;
    }
    
    /**
     * Regresa el string Update, con todos los argumentos cambiados, si no hubo cambios regresa vacio.
     * @param before objeto antes de hacer el Update.
     * @param after objeto despues de hacer el Update.
     * @return String que muestra los argumentos cambiados.
     */
    private String getShortUpdate(Catalogo_divisiones before, Catalogo_divisiones after) throws SQLException{
        // For example, if only idpersonal went from 5 to 7, the result renders "UPDATE
        // contasucursales.catalogo_divisiones SET idpersonal = ? WHERE idoficina_division = ? AND
        // idoficina = ?" with values 7, division, office.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contasucursales.catalogo_divisiones SET ";
        
        if(! before.getIdoficina_division().equals(after.getIdoficina_division())){
            temp += "idoficina_division = ?, ";
            lista.add(after.getIdoficina_division());
        }
        if(! before.getIdoficina().equals(after.getIdoficina())){
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs; the second covers old null
        // with a new value, since the two fields then differ by reference and one is null.
        if(before.getFechamod() != null && ! before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && ! before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        
        // When no column changed, temp is still the bare prefix and "" is returned instead of a
        // statement.
        if(! temp.equals("UPDATE contasucursales.catalogo_divisiones SET ")){
            // Drops the trailing ", " left by the last SET fragment before appending the WHERE
            // clause.
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idoficina_division = ? AND idoficina = ?";
            // WHERE
                    lista.add(after.getIdoficina_division());
        lista.add(after.getIdoficina());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
    
};
