/*
 * Reads and writes rows of the siat.activpaqservicio table, whose columns are id, idpaquete and
 * idactividad, and maps each row to an Activpaqservicio object over JDBC. Each public method gets
 * its own connection from persistencia for the injected server name, runs one prepared statement
 * and closes its statement, result set and connection in finally. SQL errors are logged and turned
 * into -1 or null instead of being thrown. lastQuery holds a readable text of the most recent
 * statement with its values filled in. The log uses it, and getLastQuery returns it. edit calls
 * find and then getShortUpdate, and the join form of findBy hands each row along a chain of
 * getMapFromRS calls across several DAOs.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Activpaqservicio;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class ActivpaqservicioDao implements GenericDao<Activpaqservicio> {
    //Comunes.
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, so all statements of one instance
     * go to the same database.
     */
    protected String server;
    /**
     * Most methods reset this to "" first and fill it before executing, so the catch block logs
     * the statement that failed. getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    
    //queries
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.activpaqservicio";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.activpaqservicio";
    private static final String FIND_BY_ID  = "SELECT * FROM siat.activpaqservicio WHERE id = ?"; 
    /**
     * No column list is given, so the three placeholders follow the table's own column order: id,
     * idpaquete, idactividad.
     */
    private static final String INSERT = "INSERT INTO siat.activpaqservicio VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM siat.activpaqservicio WHERE id = ?";
    /**
     * The id column is also rewritten, and the last placeholder is the id used to select the row.
     */
    private static final String UPDATE = "UPDATE siat.activpaqservicio SET id = ?, idpaquete = ?, idactividad = ? WHERE id = ?";
    
    /**
     * Guice builds the instance, supplying the persistence helper and the string bound under the
     * name Server205.
     */
    @Inject
    public ActivpaqservicioDao( Persistencia persistencia, @Named("Server205") String server) {
    	this.persistencia = persistencia;
    	this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Activpaqservicio o) {
        lastQuery = "";
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Bind order must match the INSERT column order, starting at placeholder 1.
            pp.setInt(i++, o.getId());
            pp.setInt(i++, o.getIdpaquete());
            pp.setInt(i++, o.getIdactividad());
                                            
            // Set before executeUpdate so a failing insert is logged with its values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst() );
            // executeUpdate returns the number of affected rows, for example 1 for one inserted
            // row. The result is not a generated key, and -1 from the catch means an SQL error.
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Closing all resources
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Activpaqservicio obj) {
        lastQuery = "";
        // The stored row is looked up by obj's id. If there is no such row, or the lookup fails,
        // the method returns -1 without running an update.
        Activpaqservicio original = find(obj);
        
        if (original != null){
            Activpaqservicio o = obj;
            
            PreparedStatement ps =  null ;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE );
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId());
                pp.setInt(i++, o.getIdpaquete());
                pp.setInt(i++, o.getIdactividad());
                // The WHERE value is the id read back from the stored row.
                pp.setInt(i++, original.getId());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst() );
                int key = ps.executeUpdate();
                
                // After the update, lastQuery is replaced by a shorter UPDATE naming only the
                // columns that changed. It becomes "" when nothing differed.
                if(key >=0) {            
                        lastQuery = getShortUpdate(original,o);
                    }
                return key;
            } catch (SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally{
                //Closing all resources
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    @Override
    public int remove(Activpaqservicio o) {
        lastQuery = "";
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE );
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used. The result is the number of deleted rows, so 0
            // means no row had that id.
            pp.setInt(i++, o.getId());
			
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst() );
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Closing all resources
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Activpaqservicio find(Activpaqservicio o) {
        lastQuery = "";
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read. On a hit, the method returns a new object built
            // from the row, not the argument.
            pp.setInt(i++, o.getId());
			
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst() );
            rs = ps.executeQuery();
            // Only the first row is used. A missing row and an SQL error both give null, so
            // callers cannot tell them apart.
            if(rs.next())
                o = getEntityFromRS(rs);
            else
                return null;
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Closing all resources
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is nothing to select from, so an empty list is returned
        // before any connection is opened.
        if(jb==null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new  ArrayList<>();
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // There are three cases. With no criteria, the join text is used alone. When values
            // are present, " WHERE " and the criteria are added. Otherwise the criteria text is
            // appended directly, so it must carry its own leading separator.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria() );
            else 	
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria() );
				
            int i = 1;
            if(cb !=null){
                if(cb.getValuesList()!=null){
                    // Values are bound in list order to placeholders 1, 2, 3 and so on, so the
                    // list must match the order of the "?" marks in the criteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                
                // A fresh iterator over the join list is made for each row, so the first join
                // again supplies this DAO's alias. The index starts at 1.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Closing all resources
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Activpaqservicio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Activpaqservicio o = null;
        List<Activpaqservicio> list = new  ArrayList<>();
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same three-way query building as the join form, but over FIND_BY_BASE. Each row goes
            // through getEntityFromRS.
            if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE );
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria() );
            else 	
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria() );
        			
            int i = 1;
            if(cb !=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            //Closing all resources
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Activpaqservicio> findAll() {
       // Passing null criteria selects every row of the table.
       return findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
            	ps = conn.prepareStatement(query+" WHERE " +cb.getPreparedCriteria() );
            else 	
                ps = conn.prepareStatement(query+cb.getPreparedCriteria() );
			
            int i = 1;
            if(cb !=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
                }
                else
                    lastQuery = query+cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            //Closing all resources
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of the table that match cb, through the general form using GET_COUNT.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

     @Override
    public Date getCurrentDate() {
        PreparedStatement ps =  null ;
        ResultSet rs = null;
        Date o = null;
        Connection conn = persistencia.connect(server);
    	try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
	        if(rs.next())
				o = rs.getTimestamp(1);
			else
				return null;
	        return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
            //Closing all resources
            DBUtils.close(ps);
			DBUtils.close(rs);
            DBUtils.close(conn);
		}
    }
    
    @Override
    public Activpaqservicio getEntityFromRS(ResultSet rs) throws SQLException{
        Activpaqservicio o = null;
        if(rs!=null){
            o = new Activpaqservicio();
            o.setId(rs.getInt("id"));
            o.setIdpaquete(rs.getInt("idpaquete"));
            o.setIdactividad(rs.getInt("idactividad"));
            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Activpaqservicio o = null;
        if(rs!=null && join !=null){
            String alias = null;
            if(actual !=null){
                alias = actual.getAlias();
            }
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Activpaqservicio();
            // Columns are looked up by the label alias plus column name, so the joined SELECT must
            // expose labels such as a.id. index is only counted up and passed on.
            o.setId(rs.getInt(alias+".id"));
            index++;
            o.setIdpaquete(rs.getInt(alias+".idpaquete"));
            index++;
            o.setIdactividad(rs.getInt(alias+".idactividad"));
            index++;
            // The shared iterator moves forward here, so each DAO in the chain sees only the joins
            // after its own.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){
                    // The next DAO class is resolved through the injector, so it must be bound
                    // there. The call passes j as actual, which keeps that DAO from taking another
                    // join for its alias.
                    GenericDao dao =  (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else 
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            else{
                // The last DAO in the chain creates the map, and each earlier call then adds its
                // own model under its alias on the way back.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
     // Builds an UPDATE text holding only the columns that changed, for logging.
     private String getShortUpdate(Activpaqservicio before,Activpaqservicio after) throws SQLException {         
        // New values are collected in the same order as the "?" marks added to temp, so they line
        // up with the placeholders in the text.
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE siat.activpaqservicio SET ";
        if(before.getId() !=after.getId()){
             temp += "id = ?, ";
             lista.add(after.getId());
        }

        if(before.getIdpaquete() !=after.getIdpaquete()){
             temp += "idpaquete = ?, ";
             lista.add(after.getIdpaquete());
        }

        if(before.getIdactividad() !=after.getIdactividad()){
             temp += "idactividad = ?, ";
             lista.add(after.getIdactividad());
        }


        // An unchanged prefix means no column differed, so an empty text is returned. Otherwise
        // the trailing ", " is cut off. If only idpaquete went from 3 to 5, the result is "UPDATE
        // siat.activpaqservicio SET idpaquete = ? WHERE id = ?" with values 5 and the id.
        if(!temp.equals("UPDATE siat.activpaqservicio SET ")) {
            temp = temp.substring(0,temp.length() -2);
            temp += " WHERE id = ?";
            // The WHERE id value is taken from the new object.
            lista.add(after.getId());

            // Returns only text for lastQuery. Nothing is executed here, even though the signature
            // allows SQLException.
            return DBUtils.getQueryFromprepareStatement(temp,lista );
        }
        else
            return "";	    	
    }
}
