/*
 * Reads and writes rows of clientes.enviologconvenios_tyc_historicoindice, where each row is
 * identified by idoficina. Each public method opens its own connection to the injected server
 * through persistencia and runs one prepared statement. It closes the result set, statement and
 * connection in finally. Errors are logged and returned as -1 or null instead of being thrown.
 * lastQuery keeps a readable copy of the most recent statement for logging and for getLastQuery.
 * Join queries are read by getMapFromRS, which passes the row and the join iterator from one DAO
 * to the next, so each DAO adds its own entity to a single ModelMap.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Enviologconvenios_tyc_historicoindice;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class Enviologconvenios_tyc_historicoindiceDao implements GenericDao<Enviologconvenios_tyc_historicoindice>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Each operation except getCurrentDate resets this field to "" at the start and then
	 * overwrites it, so it only reflects the latest call made on this instance.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.enviologconvenios_tyc_historicoindice";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.enviologconvenios_tyc_historicoindice";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.enviologconvenios_tyc_historicoindice WHERE idoficina = ? ";
	/**
	 * There is no column list, so values bind by table column position; create binds them in the
	 * order indice, idoficina, ip, fecha, hora, and that order has to match the table.
	 */
	private static final String INSERT = "INSERT INTO clientes.enviologconvenios_tyc_historicoindice VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.enviologconvenios_tyc_historicoindice WHERE idoficina = ? ";
	/**
	 * idoficina is the fifth and last parameter, so edit binds it after the four SET values.
	 */
	private static final String UPDATE = "UPDATE clientes.enviologconvenios_tyc_historicoindice SET indice = ?, ip = ?, fecha = ?, hora = ? WHERE idoficina = ?";
	
	@Inject
	public Enviologconvenios_tyc_historicoindiceDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}
	
	@Override
	public long create(Enviologconvenios_tyc_historicoindice o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
			pp.setLong(i++, o.getIndice());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getIp());
			// Dates are rebuilt as java.sql.Date from their epoch milliseconds; a null fecha or
			// hora binds SQL NULL.
			pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()) : null );
			pp.setDate(i++, o.getHora() != null? new Date(o.getHora().getTime()) : null );
			
			// lastQuery is set before execution so that a failed insert logs the exact statement
			// and values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Enviologconvenios_tyc_historicoindice obj){
		lastQuery = "";
		Enviologconvenios_tyc_historicoindice original = this.find(obj);
		if(original != null){
			Enviologconvenios_tyc_historicoindice o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

                pp.setLong(i++, o.getIndice());
                pp.setString(i++, o.getIp());
                pp.setDate(i++, o.getFecha() != null? new Date(o.getFecha().getTime()) : null );
                pp.setDate(i++, o.getHora() != null? new Date(o.getHora().getTime()) : null );
               pp.setString(i++, o.getIdoficina());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// After the update runs, the full UPDATE text is replaced by one that lists only
				// the changed columns, which is "" when nothing differed from the stored row.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				
				return key;
			}catch(SQLException ex){
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Enviologconvenios_tyc_historicoindice o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			
                            pp.setString(i++, o.getIdoficina());
				
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			
			return key;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Enviologconvenios_tyc_historicoindice find(Enviologconvenios_tyc_historicoindice o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;	
			
                            pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			if(!rs.next())
				return null;
			
			// Reassigning the parameter leaves the caller's object unchanged.
			o = getEntityFromRS(rs);
			
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// " WHERE " is added only when there are bound values; otherwise the criteria text is
			// appended as-is. Example: values [5] and criteria "a.indice = ?" give "<join sql>
			// WHERE a.indice = ?".
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else 	
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			int i = 1;
			
			if(cb != null)
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
						cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			else 
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				// Each row gets a fresh iterator over the join list, so the chain always starts
				// again at the first join's alias.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);				
				if(mm != null)
					list.add(mm);
			}
			
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Enviologconvenios_tyc_historicoindice> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Enviologconvenios_tyc_historicoindice o = null;
		List<Enviologconvenios_tyc_historicoindice> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else 	
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			
			if(cb != null )
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), 
						cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else 
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				o = getEntityFromRS(rs);				
				if(o != null)
					list.add(o);
			}
			
			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Enviologconvenios_tyc_historicoindice> findAll(){
		return this.findBy(null);
	}
	
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else 	
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if(cb != null )
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else 
					lastQuery = query + cb.getPreparedCriteria();
			else 
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);	
			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb){
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount(){
		return this.getCount(null);
	}
	
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		String tempQuery = "SELECT CURRENT_TIMESTAMP";
		try{
			ps = conn.prepareStatement(tempQuery);
			rs = ps.executeQuery();
			if(!rs.next())
				return null;
			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, tempQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Enviologconvenios_tyc_historicoindice getEntityFromRS(ResultSet rs) throws SQLException{
		Enviologconvenios_tyc_historicoindice o = null;
		
		if(rs != null){
			o = new Enviologconvenios_tyc_historicoindice();
			
			o.setIndice(rs.getLong("indice"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIp(rs.getString("ip"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getDate("hora"));

			return o;
		}
		return null;
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		String alias = null;
		Enviologconvenios_tyc_historicoindice o = null;
		
		if(rs != null && join != null){
			
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Enviologconvenios_tyc_historicoindice();
			
		                o.setIndice(rs.getLong(alias + ".indice"));
				{
					// index counts the columns this entity uses and is not used for reads here; it
					// is passed to the next DAO, so a call with index 1 hands on 6.
					index++;
                                                        o.setIdoficina(rs.getString(alias + ".idoficina"));
				}
				{
					index++;
                                                        o.setIp(rs.getString(alias + ".ip"));
				}
				{
					index++;
                                                        o.setFecha(rs.getDate(alias + ".fecha"));
				}
				{
					index++;
                                                        o.setHora(rs.getDate(alias + ".hora"));
				}
				index++;
			
			// Any remaining join is read by its own DAO, taken from the Guice injector with the
			// class the join names. That DAO builds the ModelMap, and this entity is added to it
			// under its alias afterward. The last DAO in the chain creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null )
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)(InjectorContainer.getInject().getInstance(j.getDao()));
				mc = dao.getMapFromRS(rs, index, join, j);
			}else mc = new ModelMap(new HashMap());
			
			mc.addModel(alias, o);
		}
		return mc;	
	}
	
	/**
	 * Builds a readable UPDATE that contains only the columns whose values differ between the
	 * stored row and the new one, keyed by the new object's idoficina.
	 */
	private String getShortUpdate(Enviologconvenios_tyc_historicoindice before,
		Enviologconvenios_tyc_historicoindice after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.enviologconvenios_tyc_historicoindice SET ";
					if(before.getIndice() != after.getIndice()){
					temp += "indice = ?, ";
					lista.add(after.getIndice());
}
					if(!before.getIdoficina().equals(after.getIdoficina())){
					temp += "idoficina = ?, ";
					lista.add(after.getIdoficina());
}
					if(!Objects.equals(before.getIp(), after.getIp())){
					temp += "ip = ?, ";
					lista.add(after.getIp());
}
				// The first branch covers a non-null old date that differs from the new one. The
				// else branch covers the case where exactly one side is null. Example: null before
				// and a value after skips the first branch, then passes the second because the
				// references differ and one is null; null on both sides is skipped.
				if(before.getFecha() != null &&  !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(!(before.getFecha() == after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}	
				if(before.getHora() != null &&  !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(!(before.getHora() == after.getHora()) && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}	
			
		// If the text still equals the bare prefix, no column changed. Otherwise the trailing ", "
		// is cut by removing the last two characters before the WHERE is added.
		if(!temp.equals("UPDATE clientes.enviologconvenios_tyc_historicoindice SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idoficina = ?";
			lista.add(after.getIdoficina());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
