/*
 * Reads and writes rows of the cfdinomina.cfdixmlcancelado table over JDBC. Each row is identified
 * by five key columns: idper_fac, idempresa, tabla, idtipo and idnomina_liq. Every public
 * operation opens its own connection from Persistencia for the injected server name, binds values
 * through PreparedParams or setObject, and closes the statement, result set and connection in a
 * finally block. SQL errors are logged through LoggerUtils and turned into a sentinel return value
 * of -1 or null rather than thrown. Before each query runs, the rendered SQL text is kept in
 * lastQuery so the caller can read the statement afterwards.
 */
package syveto.dao.cfdinomina;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.cfdinomina.Cfdixmlcancelado;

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

/**
 * Maps one row to a Cfdixmlcancelado entity, and can also place that entity into a ModelMap keyed
 * by a table alias for joined queries.
 */
public class CfdixmlcanceladoDao implements GenericDao<Cfdixmlcancelado>{
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the most recent operation on this instance; each call clears it first and
	 * overwrites it, so it only describes the latest call.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM cfdinomina.cfdixmlcancelado";
	private static final String FIND_BY_BASE = "SELECT * FROM cfdinomina.cfdixmlcancelado";
	/**
	 * The five placeholders are bound in the same key order wherever this WHERE clause appears:
	 * idper_fac, idempresa, tabla, idtipo, idnomina_liq.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM cfdinomina.cfdixmlcancelado WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
	/**
	 * The eight positional values have no column list, so create binds them in the table's column
	 * order, the five key columns first and then UUID, estatus and respuesta.
	 */
	private static final String INSERT = "INSERT INTO cfdinomina.cfdixmlcancelado VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM cfdinomina.cfdixmlcancelado WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ? ";
	/**
	 * Parameters 1 to 3 are the new values; parameters 4 to 8 are the key, so edit binds the SET
	 * values before the key.
	 */
	private static final String UPDATE = "UPDATE cfdinomina.cfdixmlcancelado SET UUID = ?, estatus = ?, respuesta = ? WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";

	@Inject
	public CfdixmlcanceladoDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Cfdixmlcancelado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened before the try block, and the finally block closes it on both
		// success and failure.
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++,o.getIdper_fac());
				pp.setInt(i++,o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++,o.getIdtipo());
				pp.setInt(i++,o.getIdnomina_liq());
				pp.setString(i++,o.getUUID());
				pp.setInt(i++,o.getEstatus());
				pp.setString(i++,o.getRespuesta());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// executeUpdate returns the count of inserted rows, not a generated key, so a
			// successful insert returns 1 here.
			long key = ps.executeUpdate();
			
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public int edit(Cfdixmlcancelado obj) {
		lastQuery = "";
		// Looks up the stored row by obj's key first, which also resets lastQuery; if no row
		// matches, nothing is updated and -1 is returned.
		Cfdixmlcancelado original = find(obj);

		if(original != null){
			Cfdixmlcancelado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++,o.getUUID());
				pp.setInt(i++,o.getEstatus());
				pp.setString(i++,o.getRespuesta());
				pp.setString(i++,o.getIdper_fac());
				pp.setInt(i++,o.getIdempresa());
				pp.setString(i++, o.getTabla());
				pp.setInt(i++,o.getIdtipo());
				pp.setInt(i++,o.getIdnomina_liq());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key =  ps.executeUpdate();
				// On success lastQuery is replaced by a statement that lists only the changed
				// columns, which is an empty string when obj equals the stored row.
				if(key>=0)
					lastQuery = getShortUpdate(original,o);

				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove(Cfdixmlcancelado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++,o.getIdper_fac());
			pp.setInt(i++,o.getIdempresa());
			pp.setString(i++, o.getTabla());
			pp.setInt(i++,o.getIdtipo());
			pp.setInt(i++,o.getIdnomina_liq());
		
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}
	
	@Override
	public Cfdixmlcancelado find(Cfdixmlcancelado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++,o.getIdper_fac());
                pp.setInt(i++,o.getIdempresa());
                pp.setString(i++, o.getTabla());
                pp.setInt(i++,o.getIdtipo());
                pp.setInt(i++,o.getIdnomina_liq());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();

            if(!rs.next()) return null;

            o = getEntityFromRS(rs);
            return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null join builder yields an empty list, because the SELECT text and the aliases both
		// come from it.
		if(jb == null) return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			try{
				// With no criteria the join SQL runs as is; with an empty or null value list the
				// criteria text is appended directly without " WHERE "; otherwise " WHERE " is put
				// between them.
				if(cb == null)
					ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			
	            int i = 1;
			
	            if(cb != null)
	            	if(cb.getValuesList() != null){
	            		// Values are bound by position in list order, so the criteria's
	            		// placeholders must appear in the same order as getValuesList.
	            		for (Object value : cb.getValuesList()) 
	            			ps.setObject(i++, value);
	            		
	            		lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            	}
	            	else
	            		lastQuery = jb.toString()+cb.getPreparedCriteria();
	            else
	            	lastQuery = jb.toString();
			
	         	rs = ps.executeQuery();	
					         			
				while(rs.next()){
					// A fresh iterator over the joins is passed for each row, so the chain of DAOs
					// restarts at the first join for every row.
					mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
					if(mm != null) list.add(mm);
				}
				
				return list;
			}
			catch(Exception ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			}
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}	
	
	@Override
	public List<Cfdixmlcancelado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cfdixmlcancelado o = null;
		List<Cfdixmlcancelado> list = new ArrayList<Cfdixmlcancelado>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			try{
				if(cb == null)
					ps = conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			
	            int i = 1;
			
	            if(cb != null)
	            	if(cb.getValuesList() != null){
	            		for (Object value : cb.getValuesList()) 
	            			ps.setObject(i++, value);
	            		
	            		lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            	}
	            	else
	            		lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
	            else
	            	lastQuery = FIND_BY_BASE;
			
	         	rs = ps.executeQuery();	
					         			
				while(rs.next()){
					o = getEntityFromRS(rs);
					if(o != null) list.add(o);
				}
				
				return list;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			}
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Cfdixmlcancelado> findAll() {
		// A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;		
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			try{
				
				if(cb == null)
						ps = conn.prepareStatement(query);
				else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
						ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				else 
						ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			
				
	            int i = 1;
			
	            if(cb != null)
	            	if(cb.getValuesList() != null){
	            		for (Object value : cb.getValuesList()) 
	            			ps.setObject(i++, value);
	            		
	            		lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
	            	}
	            	else
	            		lastQuery = query+cb.getPreparedCriteria();
	            else
	            	lastQuery = query;
	            
	         	rs = ps.executeQuery();	
	         	
	         	if(rs.next()) 
	         		rows = rs.getInt(1);
	         	
	         	return rows;
				
			}
			catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,lastQuery,Thread.currentThread().getStackTrace());
			}
		}
		finally{	
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();	
									         			
			if(!rs.next()) return null;
			
			Date o = rs.getTimestamp(1);
			
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Cfdixmlcancelado getEntityFromRS(ResultSet rs) throws SQLException {
		Cfdixmlcancelado o = null;
		if(rs != null){
			o = new Cfdixmlcancelado();						
			o.setIdper_fac(rs.getString("idper_fac"));							
			o.setIdempresa(rs.getInt("idempresa"));							
			o.setTabla(rs.getString("tabla"));						
			o.setIdtipo(rs.getInt("idtipo"));							
			o.setIdnomina_liq(rs.getInt("idnomina_liq"));							
			o.setUUID(rs.getString("UUID"));							
			o.setEstatus(rs.getInt("estatus"));							
			o.setRespuesta(rs.getString("respuesta"));						
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException,InstantiationException, IllegalAccessException {			
		ModelMap mc = null;
		//Entidad principal
		Cfdixmlcancelado o = null;
		
		if(rs != null && join != null){
			String alias = null;
			
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
			}

			o = new Cfdixmlcancelado();				
			// index goes up once per column read, eight in all, and its new value is handed to the
			// next DAO in the chain; the reads themselves use names, not index.
			o.setIdper_fac(rs.getString(alias+".idper_fac"));index++;							
			o.setIdempresa(rs.getInt(alias+".idempresa"));index++;							
			o.setTabla(rs.getString(alias+".tabla"));index++;							
			o.setIdtipo(rs.getInt(alias+".idtipo"));index++;							
			o.setIdnomina_liq(rs.getInt(alias+".idnomina_liq"));index++;							
			o.setUUID(rs.getString(alias+".UUID"));index++;							
			o.setEstatus(rs.getInt(alias+".estatus"));index++;							
			o.setRespuesta(rs.getString(alias+".respuesta"));index++;			

			// Each DAO in the chain takes one join from the shared iterator. With joins [a, b],
			// this DAO reads alias a, takes b, and calls b's DAO, which finds the iterator empty
			// and returns a new map; the call returns, and the entity is then added to that map
			// under a.
			if(join.hasNext()){
				//existe otro(s) elemento(s)
				Join j = join.next();				
				
				if(j.getDao() == null) 
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");

				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());				
				
				//Si no hay relaciones dentro del dao recibe un objeto con una lista vacia
				mc = dao.getMapFromRS(rs,index,join,j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
		
			//set main object to map
			mc.addModel(alias,o);
						
			return mc;			
		}
		return null;
	}
	
	@SuppressWarnings("unchecked")
	private String getShortUpdate(Cfdixmlcancelado before,Cfdixmlcancelado after) throws SQLException{
		
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE cfdinomina.cfdixmlcancelado SET ";

		if(!before.getIdper_fac().equals(after.getIdper_fac())){
			temp = temp + "idper_fac = ?, ";
			lista.add(after.getIdper_fac());
		}
		if(before.getIdempresa() != after.getIdempresa()){
			temp = temp + "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if(!before.getTabla().equals(after.getTabla())){
			temp = temp + "tabla = ?, ";
			lista.add(after.getTabla());
		}
		if(before.getIdtipo() != after.getIdtipo()){
			temp = temp + "idtipo = ?, ";
			lista.add(after.getIdtipo());
		}
		if(before.getIdnomina_liq() != after.getIdnomina_liq()){
			temp = temp + "idnomina_liq = ?, ";
			lista.add(after.getIdnomina_liq());
		}
		if(!before.getUUID().equals(after.getUUID())){
			temp = temp + "UUID = ?, ";
			lista.add(after.getUUID());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getRespuesta().equals(after.getRespuesta())){
			temp = temp + "respuesta = ?, ";
			lista.add(after.getRespuesta());
		}
		// If no column was added, temp still equals the prefix and an empty string is returned;
		// otherwise the substring drops the trailing ", " before the WHERE clause is appended.
		if(!temp.equals("UPDATE cfdinomina.cfdixmlcancelado SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE idper_fac = ? AND idempresa = ? AND tabla = ? AND idtipo = ? AND idnomina_liq = ?";
			// The key values come from after, in the same order as the WHERE placeholders, and
			// they follow the SET values in the list.
			lista.add(after.getIdper_fac());
			lista.add(after.getIdempresa());
			lista.add(after.getTabla());
			lista.add(after.getIdtipo());
			lista.add(after.getIdnomina_liq());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";		
	}
}
