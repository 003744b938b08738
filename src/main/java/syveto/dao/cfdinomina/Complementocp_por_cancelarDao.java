/*
 * Reads and writes rows of the cfdinomina.complementocp_por_cancelar table, where each row is
 * identified by the pair cla_talon and cons_ccp. Each public statement method opens its own
 * connection to the injected server, binds parameters in placeholder order, runs one statement and
 * closes everything in finally. Before running, the SQL text with its parameters filled in is
 * stored in lastQuery, which is logged on failure and can be read afterwards. Errors come back as
 * -1 or null rather than as exceptions. Joined queries chain through getMapFromRS across other
 * DAOs resolved from the injector.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Complementocp_por_cancelar;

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

public class Complementocp_por_cancelarDao implements GenericDao<Complementocp_por_cancelar>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to empty at the start of each statement method and then overwritten, so it only
     * reflects the latest call on this instance.
     */
    protected String lastQuery="";
    
    /**
     * When true, create uses INSERT IGNORE, so a duplicate key is skipped and gives an update
     * count of 0 instead of an SQLException.
     */
    protected boolean IGNORE=false;
    
    private static final String GET_COUNT="SELECT COUNT(*) FROM cfdinomina.complementocp_por_cancelar";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.complementocp_por_cancelar";
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.complementocp_por_cancelar WHERE cla_talon = ? AND cons_ccp = ? ";
	/**
	 * The VALUES form is positional, so the table's column order must be cla_talon, cons_ccp,
	 * descripcion, estatus, fecha, hora, matching the binding order in create.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.complementocp_por_cancelar VALUES (?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO cfdinomina.complementocp_por_cancelar VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.complementocp_por_cancelar WHERE cla_talon = ? AND cons_ccp = ? ";
	/**
	 * Only the four non-key columns are set, and the key sits in the WHERE clause, so edit can
	 * never move a row to a different key.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.complementocp_por_cancelar SET descripcion = ?, estatus = ?, fecha = ?, hora = ? WHERE cla_talon = ? AND cons_ccp = ?";
	
    @Inject
    public Complementocp_por_cancelarDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia=persistencia;
        this.server=server;
        this.IGNORE=false;
    }
    
    
    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Complementocp_por_cancelar o){
		lastQuery="";
		PreparedStatement ps = null;
		PreparedParams pp;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {					
            if(isIGNORE())
            ps = conn.prepareStatement(INSERT_IGNORE);
            else
            ps = conn.prepareStatement(INSERT);
			int i = 1;
			pp = new PreparedParams(ps);
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());
			pp.setString(i++,o.getDescripcion());
			pp.setInt(i++,o.getEstatus());
			// Converts through epoch milliseconds into java.sql.Date, and a null value is bound as
			// null. The same pattern is used for hora with java.sql.Time.
			pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
			pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
			
            if(isIGNORE())
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
            lastQuery=DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The result is the affected row count, not a generated key: 1 for a new row, or 0
			// when IGNORE skipped a duplicate.
			long key = ps.executeUpdate();
			
			return key;
		} 
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
    }

    @Override
    public int edit(Complementocp_por_cancelar obj){
		lastQuery="";
		// Loads the stored row first, both to confirm it exists and to diff against it later. If
		// no row is found, the method returns -1 without updating anything, and lastQuery still
		// holds the SELECT that find ran.
		Complementocp_por_cancelar original = find(obj);
		if(original!=null){				
			Complementocp_por_cancelar o = obj;		
			PreparedStatement ps = null;
			PreparedParams pp;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {				
				ps = conn.prepareStatement(UPDATE);
				int i=1;
				pp = new PreparedParams(ps);
				pp.setString(i++,o.getDescripcion());
				pp.setInt(i++,o.getEstatus());
				pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
				pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
				
                // The key is bound last because its placeholders are the 5th and 6th in UPDATE.
                pp.setString(i++,o.getCla_talon());
				pp.setInt(i++,o.getCons_ccp());
                lastQuery=DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				
                // After a successful run, lastQuery is swapped for a statement listing only the
                // changed columns. If nothing differed, lastQuery becomes an empty string.
                if(key>=0)
                lastQuery=getShortUpdate(original, o);
				
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
				return -1;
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
    public int remove(Complementocp_por_cancelar o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());
            lastQuery=DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();

			return key;
		} 
		catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
    
    @Override
    public Complementocp_por_cancelar find(Complementocp_por_cancelar o){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setString(i++,o.getCla_talon());
			pp.setInt(i++,o.getCons_ccp());
            lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			
			rs = ps.executeQuery();

			// Only the first matching row is mapped, and an absent key gives null. A SQL failure
			// also gives null.
			if (!rs.next())
				return null;
			
			o = getEntityFromRS(rs);
			return o;
		} 
        catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A missing join description returns an empty list before any connection is opened.
		if(jb==null) return new ArrayList<>();
		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn  = persistencia.connect(server);
		try {		
			// There are three SQL shapes. Without criteria the join SQL runs as is. When the
			// criteria carry no values, their text is appended with no WHERE inserted. When they
			// carry values, " WHERE " goes between the join SQL and the criteria.
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
            }
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
			else{
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
                    lastQuery=DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
                    lastQuery=jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery=jb.toString();
			rs = ps.executeQuery();
			
			while (rs.next()) {
				// Each row is mapped with a fresh iterator over the joins, so the first join's
				// alias always labels this table's columns.
				mm = getMapFromRS(rs, 1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			
			return list;
		}
        catch(Exception ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	@Override
    public List<Complementocp_por_cancelar> findBy(CriteriaBuilder cb){
		lastQuery="";
		Complementocp_por_cancelar o = null;
		List<Complementocp_por_cancelar> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);		
		try {		
			// The same three-way SQL building as the join variant, with SELECT * on this table as
			// the base.
			if(cb==null){
				ps = conn.prepareStatement(FIND_BY_BASE);
            }
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
			else{
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
                    lastQuery=DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
                    lastQuery=FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery=FIND_BY_BASE;
			rs = ps.executeQuery();
			
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			
			return list;
		} 
        catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

	@Override
	public List<Complementocp_por_cancelar> findAll() {
		// Null criteria means the plain SELECT * with no filter.
		return findBy(null);
	}

    @Override
    public int getCount(CriteriaBuilder cb, String query){
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {			
			if(cb==null){
				ps = conn.prepareStatement(query);
            }
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
			else{
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value:cb.getValuesList()){
						ps.setObject(i++, value);
					}
                    lastQuery=DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
                    lastQuery=query + cb.getPreparedCriteria();
			}
			else
				lastQuery=query;
			rs = ps.executeQuery();

			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} 
        catch (SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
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
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// Takes the time from the database rather than the JVM clock. lastQuery is not touched
			// here.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (!rs.next())
				return null;
			
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} 
        catch (SQLException ex){
            LoggerUtils.printLog(this.getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
    }

    @Override
    public Complementocp_por_cancelar getEntityFromRS(ResultSet rs) throws SQLException {
        Complementocp_por_cancelar o = null;
		
		if (rs != null) {
			o = new Complementocp_por_cancelar();
			o.setCla_talon(rs.getString("cla_talon"));
			o.setCons_ccp(rs.getInt("cons_ccp"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			
			return o;
		}
		return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Complementocp_por_cancelar o = null;
		if (rs != null && join!=null) {
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Complementocp_por_cancelar();
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			++index;
			o.setCons_ccp(rs.getInt(alias + ".cons_ccp"));
			++index;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			++index;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			++index;
			o.setFecha(rs.getDate(alias + ".fecha"));
			++index;
			o.setHora(rs.getTime(alias + ".hora"));
			++index;
			
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class aborts the whole row mapping. findBy catches this,
				// logs it and returns null.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else{
				// The last DAO in the chain creates the empty map that every earlier DAO fills as
				// the recursion unwinds.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);			
		}		
		return mc;
	}
	
    /**
     * Builds a log-only UPDATE naming just the columns that differ between the stored and the new
     * object, and never runs it. For example, if only estatus changes from 1 to 2, the result is
     * the SET estatus = ? statement with 2 and the key values filled in.
     */
    private String getShortUpdate(Complementocp_por_cancelar before,Complementocp_por_cancelar after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp="UPDATE cfdinomina.complementocp_por_cancelar SET ";
    	
		if(!before.getCla_talon().equals(after.getCla_talon())){
			temp+="cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		if(before.getCons_ccp()!=after.getCons_ccp()){
			temp+="cons_ccp = ?, ";
			lista.add(after.getCons_ccp());
		}
		if(!before.getDescripcion().equals(after.getDescripcion())){
			temp+="descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		if(before.getEstatus()!=after.getEstatus()){
			temp+="estatus = ?, ";
			lista.add(after.getEstatus());
		}
		// The first branch handles a non-null old date that differs, including a new null. The
		// else-if handles an old null with a new non-null value. When both are null, the column is
		// left out.
		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
			temp+="fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
			temp+="hora = ?, ";
			lista.add(after.getHora());
		}
		
		if(!temp.equals("UPDATE cfdinomina.complementocp_por_cancelar SET ")){
			// Strips the trailing ", " left by the last added column before appending the key
			// condition.
			temp=temp.substring(0, temp.length()-2);
			temp+=" WHERE cla_talon = ? AND cons_ccp = ?";
			lista.add(after.getCla_talon());
			lista.add(after.getCons_ccp());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

    /**
     * The flag belongs to each instance and starts false, so after setIGNORE(true) every later
     * create on this instance uses INSERT IGNORE.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
