/*
 * Reads and writes rows of the talones.parametrosviajes_oficina table, whose rows are identified
 * by the pair idparametro and idoficina. Each data method opens its own connection through
 * Persistencia for the injected server name, prepares and binds a statement, and keeps a copy of
 * the SQL with its values in lastQuery. It closes the statement, result set and connection in
 * finally. SQL errors are logged and turned into -1 or null instead of being thrown. edit first
 * calls find to check that the row exists, then runs the update and replaces lastQuery with
 * getShortUpdate's list of changed columns. The join-aware findBy hands each row to getMapFromRS,
 * which recurses into other DAOs taken from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Parametrosviajes_oficina;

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

public class Parametrosviajes_oficinaDao implements GenericDao<Parametrosviajes_oficina>{
	
	protected Persistencia persistencia;;
	protected String server;
	/**
	 * Holds the SQL of the last call on this instance, with its values filled in, for logging and
	 * getLastQuery. It is reset to "" at the start of every data method except getCurrentDate, and
	 * calls sharing one instance overwrite each other's value.
	 */
	protected String lastQuery = "";
	
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.parametrosviajes_oficina";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.parametrosviajes_oficina";
	private static final String FIND_BY_ID = "SELECT * FROM talones.parametrosviajes_oficina WHERE idparametro = ? AND idoficina = ? ";
	/**
	 * Values are bound by position, so create must bind them in the table's column order:
	 * idparametro, idoficina, nombre, valor.
	 */
	private static final String INSERT = "INSERT INTO talones.parametrosviajes_oficina VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.parametrosviajes_oficina WHERE idparametro = ? AND idoficina = ? ";
	/**
	 * Only nombre and valor can change; the key columns appear only in WHERE, so edit cannot move
	 * a row to another key.
	 */
	private static final String UPDATE = "UPDATE talones.parametrosviajes_oficina SET nombre = ?, valor = ? WHERE idparametro = ? AND idoficina = ?";
	
	/**
	 * Guice supplies the Persistencia and the string bound under the name "Server23", which every
	 * method passes to persistencia.connect.
	 */
	@Inject
	public Parametrosviajes_oficinaDao(Persistencia persistencia, @Named("Server23") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Parametrosviajes_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getValor());
			
			// lastQuery is filled before execution so that a failing insert is logged together
			// with its rendered SQL.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	@Override
	public int edit(Parametrosviajes_oficina obj) {
		lastQuery = "";
		// The lookup uses only obj's two key values; a missing row makes edit return -1 without
		// opening a second connection.
		Parametrosviajes_oficina original = find(obj);
		//El objeto obj es el update, mientras que el original es el dato ya almacenado en la base
		if(original != null){
			Parametrosviajes_oficina o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				
				//El update 
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getValor());
				// The key values come last because they fill the two placeholders in UPDATE's
				// WHERE clause, after nombre and valor.
				pp.setInt(i++, o.getIdparametro());
				pp.setString(i++, o.getIdoficina());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				/*
				 * La consulta para el modelo de respuesta al update, 
				 * jala unicamente los datos que estan en los set's del update
				 * pero en update de aqui en el DAO ese query queda limpio para ejecutarse
				 */
				if(key >= 0){
					// Replaces the full UPDATE text with only the columns that differ from the
					// stored row, or "" when nothing differs. getShortUpdate calls equals on the
					// stored row's idoficina, nombre and valor, so a null in any of these throws a
					// NullPointerException out of edit.
					lastQuery = getShortUpdate(original, o);
				}
				
				return key;
			}catch(SQLException ex){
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

	@Override
	public int remove(Parametrosviajes_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Parametrosviajes_oficina find(Parametrosviajes_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setInt(i++, o.getIdparametro());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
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
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so alias resolution starts
				// again from the first join; rows that map to null are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Parametrosviajes_oficina> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Parametrosviajes_oficina o = null;
		List<Parametrosviajes_oficina> list = new ArrayList<Parametrosviajes_oficina>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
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
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Parametrosviajes_oficina> findAll() {
		return findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}			
			int i = 1;
			if(cb != null){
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
		}catch(SQLException ex){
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
		return getCount(cb, GET_COUNT);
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
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	
	@Override
	public Parametrosviajes_oficina getEntityFromRS(ResultSet rs) throws SQLException {
		Parametrosviajes_oficina o = null;
		if (rs != null) {
			o = new Parametrosviajes_oficina();
			o.setIdparametro(rs.getInt("idparametro"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNombre(rs.getString("nombre"));
			o.setValor(rs.getString("valor"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join,
			Join actual) throws SQLException, InstantiationException,
			IllegalAccessException {
		ModelMap mc = null;
		Parametrosviajes_oficina o = null;
		if (rs != null && join != null) {
			String alias = null;

			// A DAO called from an earlier level receives its Join as actual, because that level
			// has already taken it from the shared iterator.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Parametrosviajes_oficina();
			o.setIdparametro(rs.getInt(alias + "."
							+ "idparametro"));
			// index goes up by one per column read, four in all, and is passed on to the next DAO.
			// The columns themselves are read by name, not by index.
			index++;
			o.setIdoficina(rs.getString(alias + "."
							+ "idoficina"));
			index++;
			o.setNombre(rs.getString(alias + "."
							+ "nombre"));
			index++;
			o.setValor(rs.getString(alias + "."
							+ "valor"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() == null) {
					throw new RuntimeException(
							"Clase dao no puede ser nula al armar un join, verificar "
									+ "JoinBuilder.");
				}

				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// Models are added as the recursion returns, so the deepest join's model goes in first
			// and this level's model last.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Con la instancia del objeto obtiene solamente los parametros que se han 
	 * cambiado, genera el query para return y una lista con los parametros finales
	 * con los cuales se llena el query correspondiente.
	 * 
	 * @param before Instancia del objeto (del tipo <T>) antes de realizar el update.
	 * @param after Instancia del objeto (del tipo <T>) despues de realizar el update.
	 * 
	 * @return El query ya con los parametros y valores a actualizar.
	 */
	private String getShortUpdate(Parametrosviajes_oficina before, Parametrosviajes_oficina after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.parametrosviajes_oficina SET ";
		// edit looks the stored row up by after's own key, so the key columns normally match and
		// only nombre and valor add placeholders.
		if(before.getIdparametro() != after.getIdparametro()){
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getValor().equals(after.getValor())){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		
		// Text still equal to the bare prefix means no column changed. Otherwise the trailing ", "
		// is cut off. Example: nombre and valor changed gives "SET nombre = ?, valor = ? WHERE
		// idparametro = ? AND idoficina = ?" with lista [nombre, valor, idparametro, idoficina],
		// in placeholder order.
		if(!temp.equals("UPDATE talones.parametrosviajes_oficina SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idparametro = ? AND idoficina = ?";
			lista.add(after.getIdparametro());
			lista.add(after.getIdoficina());
			
			/*
			 * Se obtiene el query con los datos que se cambian en el update y 
			 * se regrese como respuesta contactando al metodo de DBUtils
			 * para que pegue los datos en el query (Esto unicamente es de vista y no sera usado
			 * en el PrepareStatement del update).
			 */
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			// An empty string tells edit that nothing changed; edit stores it as lastQuery.
			return "";
		}
	}

}
