/*
 * Reads and writes rows of the sash.almacen table as Almacen objects over plain JDBC. Each public
 * data method opens its own connection from the injected Persistencia, using the injected server
 * name, runs one prepared statement and closes the result set, statement and connection in its
 * finally block. An SQL failure is logged and reported as -1 or null instead of being thrown. Most
 * methods first reset lastQuery and then set it to the rendered SQL with its values. For joined
 * queries, findBy(cb, jb) hands each row to getMapFromRS, which reads this table's columns and
 * then passes the row to the DAO of the next join, obtained from the injector.
 */
package syveto.dao.sash;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.sash.Almacen;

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

public class AlmacenDao implements GenericDao<Almacen>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the latest statement on this instance, so it reflects only the
	 * most recent call made through this object.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT =
	"SELECT COUNT(*) FROM sash.almacen";
	private static final String FIND_BY_BASE =
	"SELECT * FROM sash.almacen";
	private static final String FIND_BY_ID =
	"SELECT * FROM sash.almacen WHERE idalmacen = ? ";
	private static final String INSERT =
	"INSERT INTO sash.almacen VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE =
	"DELETE FROM sash.almacen WHERE idalmacen = ? ";
	private static final String UPDATE =
	"UPDATE sash.almacen SET nombre = ?, estatus = ?, tipoalmacen = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idalmacen = ?";
	
	@Inject
	public AlmacenDao(Persistencia persistencia, @Named("Server13")String server){
		this.persistencia = persistencia;
		this.server = server;
	}	
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override			
	public long create(Almacen o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {		
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);			
			int i = 1;		
			pp.setInt(i++,o.getIdalmacen());
			pp.setString(i++,o.getNombre());
			pp.setInt(i++,o.getEstatus());
			pp.setInt(i++,o.getTipoalmacen());
			pp.setInt(i++,o.getIdpersonal());
			// Date and time values are converted through epoch milliseconds into their java.sql
			// types; a null value is bound as null.
			pp.setDate(i++,(o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()) : null);			
			// lastQuery is set before execution so that the catch block logs the failing statement
			// together with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override			
	public int edit(Almacen obj){	
		lastQuery = "";
		Almacen original = find(obj);		
		if(original != null){		
			Almacen o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;		
			Connection conn = persistencia.connect(server);
			try {		
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);				
				int i = 1;			
				pp.setString(i++,o.getNombre());
				pp.setInt(i++,o.getEstatus());
				pp.setInt(i++,o.getTipoalmacen());
				pp.setInt(i++,o.getIdpersonal());
				pp.setDate(i++,(o.getFechamod() != null)? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++,(o.getHoramod() != null)? new java.sql.Time(o.getHoramod().getTime()) : null);				
				pp.setInt(i++,o.getIdalmacen());				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				int key = ps.executeUpdate();
				// After execution, lastQuery holds only the columns that changed. For example, if
				// only nombre differs it becomes "UPDATE sash.almacen SET nombre = ? WHERE
				// idalmacen = ?" rendered with values; if nothing changed it becomes "".
				if(key >= 0)lastQuery = getShortUpdate(original,o);				
				return key;
			} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	@Override	
	public int remove(Almacen o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);		
		try {		
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);			
			int i = 1;			
			pp.setInt(i++,o.getIdalmacen());		
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key =  ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override	
	public Almacen find(Almacen o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);
		try	{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);			
			int i = 1;			
			pp.setInt(i++,o.getIdalmacen());			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(!rs.next())return null;
			o = getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);			
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override	
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb){
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;		
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);	
		try {
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				// " WHERE " is inserted only when cb has bound values. Otherwise the criteria text
				// is appended as it is and must bring its own spacing and keyword. For example,
				// criteria "idalmacen = ?" with values [3] gives "... WHERE idalmacen = ?".
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;			
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound in list order to placeholders 1, 2, 3 and so on, so their
					// order must match the ? marks in the criteria text.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());				
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();				
		    rs = ps.executeQuery();
		    while(rs.next()){			
				// Every row starts at column index 1 with a fresh iterator over the join list, so
				// the whole join chain is walked again for each row.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null) list.add(mm);
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);			
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override	
	public List<Almacen> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Almacen o = null;		
		List<Almacen> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(server);	
		try {
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;			
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());				
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;				
		    rs = ps.executeQuery();
		    while(rs.next()){			
				o = getEntityFromRS(rs);
				if(o != null) list.add(o);
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);			
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override	
	public List<Almacen> findAll(){
		return findBy(null);
	}	

	@Override			
	public int getCount(CriteriaBuilder cb,String query){
		lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);		
		try {		
			if(cb == null)
				ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}			
			int i = 1;			
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());				
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;			
			rs = ps.executeQuery();
			if(rs.next()) rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		} finally {			
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return getCount(cb,GET_COUNT);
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
		try	{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next())return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override		
	public Almacen getEntityFromRS(ResultSet rs) throws SQLException{		
		Almacen o = null;
		if (rs != null){
			o = new Almacen();	
			o.setIdalmacen(rs.getInt("idalmacen"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setTipoalmacen(rs.getInt("tipoalmacen"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));	
			return o;
		}
		return null;
	}
	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException{		
		ModelMap mc = null;
		Almacen o = null;		
		if (rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Almacen();				
			o.setIdalmacen(rs.getInt(alias+".idalmacen"));
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setTipoalmacen(rs.getInt(alias+".tipoalmacen"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index, join,j);
			}else
				mc = new ModelMap(new HashMap<String,Object>());			
			mc.addModel(alias,o);
		}
		return mc;
	}	

	/**
	 * The result is an UPDATE that lists only the columns whose values differ between before and
	 * after. The nombre comparison calls equals on the stored value, so before's nombre must be
	 * non-null.
	 */
	private String getShortUpdate(Almacen before,Almacen after) throws SQLException {	
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE sash.almacen SET ";
		if(before.getIdalmacen() != after.getIdalmacen()){
			temp += "idalmacen = ?, ";
			lista.add(after.getIdalmacen());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getTipoalmacen() != after.getTipoalmacen()){
			temp += "tipoalmacen = ?, ";
			lista.add(after.getTipoalmacen());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null old value that differs from the new one, including a
		// new value of null. The else branch catches an old null paired with a new non-null value.
		// When both values are null, neither branch adds the column.
		if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if((before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If at least one column was added, the trailing ", " (two characters) is cut, the WHERE
		// clause uses after's idalmacen, and the text is rendered with its values. Otherwise "" is
		// returned.
		if(!temp.equals("UPDATE sash.almacen SET ")){		
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idalmacen = ?";
			lista.add(after.getIdalmacen());
			return DBUtils.getQueryFromprepareStatement(temp,lista);			
		}
		return "";		
	}
}
