/*
 * Reads and writes rows of the table rutaslogisticas.motivos_cambio_programacion over plain JDBC.
 * Each public operation opens its own connection through Persistencia for the injected server
 * name, runs one prepared statement and closes the result set, statement and connection in
 * finally. The lastQuery field is shared by every call on an instance: most operations clear it
 * first, then set it to the rendered SQL with its parameters, so it reflects only the latest call
 * and is also what gets logged on an SQLException. Errors are logged and reported as -1 or null
 * instead of being thrown. edit runs find before its update, and findBy with a JoinBuilder maps
 * each row by chaining getMapFromRS through the DAOs of the join list.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Motivos_cambio_programacion;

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

public class Motivos_cambio_programacionDao implements GenericDao<Motivos_cambio_programacion> {

    
    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered text of the last statement run, with its parameter values filled in; it is set
     * before execution so a failure log shows the statement that failed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.motivos_cambio_programacion";
    private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.motivos_cambio_programacion";
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idmotivo = ? ";
    /**
     * The six placeholders are filled positionally in create as idmotivo, motivo, estatus,
     * idpersonal, fechamod, horamod, so this relies on the table's column order matching that
     * sequence.
     */
    private static final String INSERT = "INSERT INTO rutaslogisticas.motivos_cambio_programacion VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM rutaslogisticas.motivos_cambio_programacion WHERE idmotivo = ? ";
    /**
     * idmotivo is only the key in the WHERE clause and is bound last; it is never changed by this
     * statement.
     */
    private static final String UPDATE = "UPDATE rutaslogisticas.motivos_cambio_programacion SET motivo = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idmotivo = ?";

    
  
    
    
    /**
     * Guice supplies both arguments; server is the value bound under the name "Server23" and is
     * passed to persistencia.connect on every operation.
     */
    @Inject
    public Motivos_cambio_programacionDao(Persistencia persistencia,@Named("Server23")String server) {
        this.persistencia = persistencia;
        this.server=server;
    }

    
    
  
    
    public String getLastQuery() {
		  return lastQuery;
	  }

    
    /**
     * Returns the row count reported by executeUpdate (1 for a normal insert), or -1 if an
     * SQLException was logged.
     */
    @Override
    public long create(Motivos_cambio_programacion o){
        lastQuery = ""; //inicializando
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdmotivo());
            pp.setString(i++, o.getMotivo());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date to java.sql.Date for binding; a null date is bound as
            // SQL NULL instead of being dereferenced.
            pp.setDate(i++, (o.getFechamod()!= null)? new java.sql.Date(o.getFechamod().getTime()): null);
            pp.setTime(i++, (o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()): null);
            
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
	} catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
      
	} finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
 
	}
	return -1;
    }

    
    /**
     * Loads the current row first; if no row has obj's idmotivo, or the lookup failed, nothing is
     * updated and -1 is returned. find clears lastQuery and closes its own connection before this
     * method opens a second one.
     */
    @Override
    public int edit(Motivos_cambio_programacion obj){
      lastQuery = ""; //inicializando
        Motivos_cambio_programacion original=find(obj);
        if(original!=null){
           Motivos_cambio_programacion o=obj;
           PreparedStatement ps=null;
            ResultSet rs=null;
            Connection conn=persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++, o.getMotivo());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod()!= null)? new java.sql.Date(o.getFechamod().getTime()): null);
                pp.setTime(i++, (o.getHoramod()!= null)? new java.sql.Time(o.getHoramod().getTime()): null);
                pp.setInt(i++, o.getIdmotivo());
                
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // executeUpdate never returns a negative count, so after a successful update
                // lastQuery is replaced by a statement that lists only the changed columns, or by
                // "" when no column differs.
                if(key>=0)
                   lastQuery= getShortUpdate(original,o);  
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }

        return -1;
    }

    
    /**
     * Deletes by idmotivo only; every other field of o is ignored. Returns the number of rows
     * deleted, which is 0 when the key does not exist.
     */
    @Override
    public int remove(Motivos_cambio_programacion o){
        lastQuery = ""; //inicializando
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdmotivo());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
      
	} finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
 
	}
	return -1;
        
    }

    
    
    /**
     * Looks up the row by o's idmotivo and returns a new entity built from it; o itself is not
     * filled in. Returns null when no row matches or when an error occurs.
     */
    @Override
    public Motivos_cambio_programacion find(Motivos_cambio_programacion o) {
        lastQuery = ""; //inicializando
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdmotivo());
            
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()) return null;
            
            o= getEntityFromRS(rs);
            return o;
            
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
            
        }
        return null;
    }
  
    /**
     * Builds the SELECT from jb.toString() and returns one ModelMap per row holding an entity for
     * each join alias. A null jb gives an empty list, while a failure gives null. The catch is
     * broader than SQLException because getMapFromRS can also throw reflection exceptions.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
      if(jb==null) return new  ArrayList<ModelMap>();
      lastQuery = ""; //inicializando
      ModelMap mm = null;
      List<ModelMap> list = new ArrayList<ModelMap>();   
	  PreparedStatement ps=null;
	  ResultSet rs=null;
	  Connection conn=persistencia.connect(server);
      try {
        // A non-empty value list means the criteria are conditions that need " WHERE ". Otherwise
        // the criteria text is appended directly, for example an ordering clause or an empty
        // string.
        if (cb==null) 
          ps= conn.prepareStatement(jb.toString());
		else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
          ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
        else
          ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
        
        int i=1;
        if (cb!=null) {
		 // Values are bound in list order to placeholders 1..n, so the order of getValuesList must
		 // match the order of the "?" marks in getPreparedCriteria.
		 if(cb.getValuesList()!=null){
			 for(Object value: cb.getValuesList()){
                ps.setObject(i++, value);
			 }
			 lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
		 } else {
                     lastQuery = jb.toString()+ cb.getPreparedCriteria();
		 }
		} else {
                  lastQuery = jb.toString();
		 }
			rs = ps.executeQuery();
        
        while (rs.next()) {
              // Passes a new iterator on each row so that mapping always starts again from the
              // first join, with column index 1.
              mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
			  if(mm!=null)
			  list.add(mm);
        }
        return list;
	} catch (Exception ex) {
		LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
      } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
      }
	  return null;
    }
    
    
    /**
     * Same criteria handling as the join variant but on a plain SELECT of this table. A null cb
     * returns every row, and an SQLException gives null instead of an empty list.
     */
    @Override
    public List<Motivos_cambio_programacion> findBy(CriteriaBuilder cb) {
     
        lastQuery = ""; //inicializando
        Motivos_cambio_programacion o=null;
        List<Motivos_cambio_programacion> list = new ArrayList<Motivos_cambio_programacion>();   
        PreparedStatement ps=null;
        ResultSet rs=null;
        Connection conn=persistencia.connect(server);
        try {
            if (cb==null) 
                    ps= conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
            else
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i=1;
			if (cb!=null) {
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			
            while (rs.next()) {
                o = getEntityFromRS(rs);
				if(o!=null)
				   list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return null;
    }

    
    
    
    
    /**
     * A null criteria selects the whole table.
     */
    @Override
    public List<Motivos_cambio_programacion> findAll(){
        return  findBy(null);
    }
    
    
    /**
     * query is the base SELECT COUNT statement, and criteria are appended by the same rules as
     * findBy. Returns the first column of the first row, 0 if no row comes back, or -1 on an
     * SQLException.
     */
    @Override
    public  int getCount(CriteriaBuilder cb, String query){
        lastQuery = ""; //inicializando
        PreparedStatement ps=null;
        ResultSet rs=null;
        int rows=0;       
        Connection conn=persistencia.connect(server);
        try {
            if (cb==null) 
                ps= conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i=1;
            if (cb!=null) {
                if(cb.getValuesList()!=null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery=DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                  lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
              lastQuery = query;
            }
          rs = ps.executeQuery();
              
            if (rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
        } finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
        }
        return -1;
    }
    
    @Override
    public  int getCount(CriteriaBuilder cb){
      return getCount(cb, GET_COUNT);
    }
    
    @Override
    public  int getCount(){
        return getCount(null);
    }
    
        
    /**
     * The timestamp comes from the database server's clock, not the JVM's. This method leaves
     * lastQuery unchanged.
     */
    @Override
    //Metodo para obtener la hora actual de la base de datos
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;                     
        Connection conn=persistencia.connect(server);        
        try {        
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()) return null;
                java.util.Date o= rs.getTimestamp(1);
                return o;
        } catch (SQLException ex) {
         LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }        
   
    /**
     * Reads the row the cursor is already on, so the caller must have called rs.next(). Columns
     * are read by unqualified name, and getInt turns an SQL NULL into 0.
     */
    @Override
    public Motivos_cambio_programacion getEntityFromRS(ResultSet rs) throws SQLException {
        Motivos_cambio_programacion o=null;
        if(rs!=null){
            o= new Motivos_cambio_programacion();
            o.setIdmotivo(rs.getInt("idmotivo"));
            o.setMotivo(rs.getString("motivo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
  	    return o;
       }
      return null;
    }  
    
    /**
     * Columns are read by alias-qualified names such as "m.idmotivo". The alias comes from actual
     * when a previous DAO passed it on, otherwise from the first join in the iterator. index
     * advances by six per entity but is only handed to the next DAO. Example: with joins [m, p],
     * this reads m's columns, asks the injector for p's DAO, which, being last, creates the
     * ModelMap and adds p; on return this adds m.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
       ModelMap mc=null;
       Motivos_cambio_programacion o=null;
       
       
	   
       if(rs!=null && join!=null){ 
           String alias=null;
           if(actual!=null){
              alias=actual.getAlias();
           }
           else if(join.hasNext()){
              Join j = join.next();
              alias=j.getAlias();
           }
           o= new Motivos_cambio_programacion();
           o.setIdmotivo(rs.getInt(alias+ ".idmotivo"));
       index++;
       o.setMotivo(rs.getString(alias+ ".motivo"));
       index++;
       o.setEstatus(rs.getInt(alias+ ".estatus"));
       index++;
       o.setIdpersonal(rs.getInt(alias+ ".idpersonal"));
       index++;
       o.setFechamod(rs.getDate(alias+ ".fechamod"));
       index++;
       o.setHoramod(rs.getTime(alias+ ".horamod"));
       index++;
		 
       if(join.hasNext()) {
           Join j = join.next();
           // Each join after the first must name a DAO class so the chain can continue; without
           // one the mapping stops with a RuntimeException.
           if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
           GenericDao dao= (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
           mc= dao.getMapFromRS(rs,index, join,j);
       }
       else {
           mc = new ModelMap(new HashMap<String, Object>());
       }
       mc.addModel(alias, o);
      }
      return mc;
    }
    /**
     * Builds an UPDATE listing only the columns whose value in after differs from before, using
     * after's values. Example: if only estatus changes from 1 to 2, the result is the table's
     * UPDATE with "estatus = ? WHERE idmotivo = ?" rendered with the values 2 and the id. Returns
     * "" when nothing differs.
     */
    @SuppressWarnings("null")
    private String getShortUpdate(Motivos_cambio_programacion before,Motivos_cambio_programacion after) throws SQLException {
	ArrayList<Object> lista= new ArrayList<Object>();  	
	String temp= "UPDATE rutaslogisticas.motivos_cambio_programacion SET ";
		//enteros
		if(before.getIdmotivo()!=after.getIdmotivo()){ temp+= "idmotivo = ?, "; 
                              // When called from edit, both objects carry the same idmotivo
                              // because find matched on it, so this branch does not fire there.
                              lista.add(after.getIdmotivo()); 
		}
		//string
		if(!before.getMotivo().equals(after.getMotivo())){ temp+= "motivo = ?, "; 
                              lista.add(after.getMotivo()); 
		}
		//enteros
		if(before.getEstatus()!=after.getEstatus()){ temp+= "estatus = ?, "; 
                              lista.add(after.getEstatus()); 
		}
		//enteros
		if(before.getIdpersonal()!=after.getIdpersonal()){ temp+= "idpersonal = ?, "; 
                              lista.add(after.getIdpersonal()); 
		}
		//fecha
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
                    temp+= "fechamod = ?, "; lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
                    temp+= "fechamod = ?, "; lista.add(after.getFechamod());
		}
		//hora
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
                    temp+= "horamod = ?, "; lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
                    temp+= "horamod = ?, "; lista.add(after.getHoramod());
		}
		
		if(!temp.equals("UPDATE rutaslogisticas.motivos_cambio_programacion SET ")){
			// Removes the trailing ", " left by the last appended column.
			temp=temp.substring(0,temp.length()-2);
			temp += " WHERE idmotivo = ?";
			// The key is bound after all SET values, matching the placeholder order in temp.
			lista.add(after.getIdmotivo());
			return  DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
    }
}
