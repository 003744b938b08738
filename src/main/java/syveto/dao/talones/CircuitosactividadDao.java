/*
 * Reads and writes rows of the talones.circuitosactividad table over plain JDBC and maps them to
 * Circuitosactividad objects or, for joined queries, to ModelMap entries. Each data method opens
 * its own connection through persistencia.connect(server), runs one statement and closes the
 * result set, statement and connection in its finally block. On SQLException the method logs the
 * error together with lastQuery and returns -1 or null. The edit method calls find first and then
 * getShortUpdate, and the joined findBy passes each row down a chain of DAOs obtained from the
 * injector through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Circuitosactividad;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CircuitosactividadDao implements GenericDao<Circuitosactividad> {
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the SQL text of the most recent call with its parameters filled in, for logging and
     * for callers of getLastQuery. Most methods reset it to "" on entry, so the value is shared
     * per instance and the last call to write it wins.
     */
    protected String lastQuery = "";
    
    //Consulta para contar registros
	private final static String GET_COUNT = "SELECT COUNT(*) FROM talones.circuitosactividad";
   
    //Consultas para obtener registros (todos y por llave primaria)
    private static final String FIND_BY_BASE = "SELECT * FROM talones.circuitosactividad"; 
    private static final String FIND_BY_ID = "SELECT * FROM talones.circuitosactividad WHERE idactividad = ? ";
    /**
     * The statement has no column list, so the five placeholders bind by the table's column order
     * after the key. The leading null leaves the key column for the database to fill, and create
     * reads that key back through the generated keys.
     */
    private static final String INSERT = "INSERT INTO talones.circuitosactividad VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.circuitosactividad WHERE idactividad = ? ";
    /**
     * The last placeholder is the key, so edit binds idactividad after the five data columns.
     */
    private static final String UPDATE = "UPDATE talones.circuitosactividad SET nombre = ?, prioridad = ?, estatus = ?, idpersonal = ?, fechamod = ? WHERE idactividad = ?";

    /**
     * Guice supplies the "Server23" string, which is passed to persistencia.connect to choose the
     * database.
     */
    @Inject
    public CircuitosactividadDao(Persistencia persistencia, @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Circuitosactividad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getPrioridad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL null instead of being converted.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            
            // lastQuery is filled before execution so that a failing insert is logged with its
            // full text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the update count, for example 1, and is replaced only if the
            // generated keys result has a row.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            
            return key;
        } catch (SQLException ex) { 
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs); 
            DBUtils.close(ps); 
            DBUtils.close(conn);
        }
        
        return -1;
    }
    
    @Override
    public int edit(Circuitosactividad obj){
        lastQuery = "";
        Circuitosactividad original = find(obj);
        
        if (original != null){
            Circuitosactividad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
            
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getPrioridad());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setLong(i++, o.getIdactividad());
            
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            
                int key = ps.executeUpdate();
                
                // A JDBC update count is never negative, so any update that does not throw
                // rewrites lastQuery, even when it matched 0 rows.
                if(key>=0){
                    lastQuery = getShortUpdate(original, o);
                }
                
                return key;
            } catch (SQLException ex) { 
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally{
                DBUtils.close(rs); 
                DBUtils.close(ps); 
                DBUtils.close(conn);
            }
        }
        
        return -1;
    }

    @Override
    public int remove(Circuitosactividad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setLong(i++, o.getIdactividad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) { 
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{
            DBUtils.close(rs); 
            DBUtils.close(ps); 
            DBUtils.close(conn);
        }
        
        return -1;
    }

	@Override
    public Circuitosactividad find(Circuitosactividad o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setLong(i++, o.getIdactividad());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
			rs = ps.executeQuery();
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{ 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
            // There are three shapes. Without criteria the join SQL runs as is. With a non-empty
            // values list, " WHERE " joins the SQL to the prepared criteria. Otherwise the
            // criteria text is appended directly, with no WHERE.
            if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+" WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString()+ cb.getPreparedCriteria());
			}
			
            int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values bind in list order starting at parameter 1, so they must match the
					// order of the placeholders in getPreparedCriteria.
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString()+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
            
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts at column index 1 with a fresh iterator over the join list, so
                // the first join supplies this table's alias and the chain restarts per row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null) list.add(mm);
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{ 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    @Override
    public List<Circuitosactividad> findBy(CriteriaBuilder cb){
        lastQuery = "";
        
        Circuitosactividad o = null;
        List<Circuitosactividad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try {
		   if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE+ cb.getPreparedCriteria());
			}
			
            int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+ cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{ 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return null;
    }
    
    @Override
	public List<Circuitosactividad> findAll() {
		return findBy(null);
	}
    
    @Override
	public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb==null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query+" WHERE "+ cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			
            int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}

            rs = ps.executeQuery();
            if (rs.next()){
                rows = rs.getInt(1);
            }
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally{ 
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
		// Counts rows of this table, narrowed by the criteria when cb is not null.
		return getCount(cb, GET_COUNT);
	}

    @Override
    public int getCount(){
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

            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }	
	
	@Override 
    public Circuitosactividad getEntityFromRS(ResultSet rs) throws SQLException{
        Circuitosactividad o = null;
        
        if (rs != null) {
            o = new Circuitosactividad();
            o.setIdactividad(rs.getLong("idactividad"));
            o.setNombre(rs.getString("nombre"));
            o.setPrioridad(rs.getInt("prioridad"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            return o;
        }
        
        return null;
    }
							
	@Override							
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Circuitosactividad o = null;
		
		if (rs != null && join != null) {							  
			String alias = null;
			
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
				 
			o = new Circuitosactividad();
            o.setIdactividad(rs.getLong(alias+".idactividad"));
            // index counts the columns consumed, so after the six fields a call that started at 1
            // passes 7 on. Reads here go by name, not by index.
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setPrioridad(rs.getInt(alias+".prioridad"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            index++;
									
			
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name a DAO class, because that DAO is what maps
				// its columns.
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				
				// The DAO is fetched from the Guice injector by class and then shares the same
				// result set and iterator, so it advances the same join sequence.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());			
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);
		}
		
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the columns whose values differ between the stored and the
	 * new object, with the values filled in for display. For example, if only prioridad changes
	 * from 1 to 3 on id 7, the text is the SET prioridad clause with WHERE idactividad, rendered
	 * with 3 and 7.
	 */
	private String getShortUpdate(Circuitosactividad before, Circuitosactividad after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.circuitosactividad SET ";
		
		if(before.getIdactividad() != after.getIdactividad()){
			temp += "idactividad = ?, ";
			lista.add(after.getIdactividad());
		}
		// equals is called on the stored nombre, so a null stored nombre throws
		// NullPointerException here. edit catches only SQLException, so that exception leaves
		// edit.
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getPrioridad() != after.getPrioridad()){
			temp += "prioridad = ?, ";
			lista.add(after.getPrioridad());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a stored date that is non-null and differs, including a new
		// null. The second branch covers a stored null with a new non-null date. When both are
		// null, no column is added.
		if((before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod()))){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		
		if(!temp.equals("UPDATE talones.circuitosactividad SET ")){
			// Removes the trailing ", " left by the last added column before the WHERE clause is
			// attached.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idactividad = ?";
			lista.add(after.getIdactividad());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// Returns "" when no column differs, which edit stores as lastQuery.
		return "";
    }
}
