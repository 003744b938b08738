/*
 * Reads and writes rows of the contasucursales.credito_sucursal table as Credito_sucursal objects
 * over JDBC. Each operation gets a connection from Persistencia for the injected server name,
 * binds values through PreparedParams, and records the rendered SQL in lastQuery before running
 * it. It closes its resources in finally and turns a SQLException into a log entry plus a -1 or
 * null result. edit first reads the stored row through find, then rewrites lastQuery to list only
 * the changed columns. The join-aware findBy maps each row through a chain of DAOs, with each
 * DAO's getMapFromRS handing off to the next.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Credito_sucursal;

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

public class Credito_sucursalDao implements GenericDao<Credito_sucursal>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call on this instance. Every operation except
	 * getCurrentDate clears it first, so after a call it never shows an earlier call's statement.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.credito_sucursal";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.credito_sucursal";
	private static final String FIND_BY_ID = "SELECT * FROM contasucursales.credito_sucursal WHERE idrelacion = ? ";
	/**
	 * The leading null lets the database assign idrelacion. The nine placeholders follow the
	 * table's column order and must match the binding order in create.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.credito_sucursal VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.credito_sucursal WHERE idrelacion = ? ";
	/**
	 * idrelacion is bound last, as the tenth parameter, after the nine SET values.
	 */
	private static final String UPDATE = "UPDATE contasucursales.credito_sucursal SET Idcliente = ?, idoficina = ?, idoficinaadmon = ?, limitecredito = ?, clave = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrelacion = ?";

	@Inject
	public Credito_sucursalDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Credito_sucursal o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is taken outside the try but is still closed in the finally below,
		// together with the statement and result set.
		Connection conn = persistencia.connect(server);
		{
			try{
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getIdoficinaadmon());
				pp.setDouble(i++, o.getLimitecredito());
				pp.setString(i++, o.getClave());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				// The java.util.Date is converted to java.sql.Date through its epoch milliseconds,
				// and a null date is bound as null. The time on the next line works the same way.
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The SQL is rendered before execution so that the log entry in the catch block
				// shows the exact statement that failed.
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
				// key starts as the affected-row count and is replaced by the generated id when
				// the driver returns one. If one row is inserted with new id 57, the method
				// returns 57. If no key comes back, it returns 1.
				long key = ps.executeUpdate();
				rs = ps.getGeneratedKeys();
				if(rs.next()) key = rs.getLong(1);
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
	}

	@Override
	public int edit(Credito_sucursal obj){
		lastQuery = "";
		// The stored row is looked up by obj's idrelacion. If there is no such row, or the lookup
		// fails, edit returns -1 without running any UPDATE.
		Credito_sucursal original = find(obj);
		if(original != null){
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			Credito_sucursal o = obj;
			{
				try{
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setInt(i++, o.getIdcliente());
					pp.setString(i++, o.getIdoficina());
					pp.setString(i++, o.getIdoficinaadmon());
					pp.setDouble(i++, o.getLimitecredito());
					pp.setString(i++, o.getClave());
					pp.setInt(i++, o.getEstatus());
					pp.setInt(i++, o.getIdpersonal());
					pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
					pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
					pp.setInt(i++, o.getIdrelacion());
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					int key = ps.executeUpdate();
					// A successful executeUpdate never returns a negative count, so this always
					// replaces lastQuery with the diff-only form. If only estatus changed from 1
					// to 2, the form is built from "UPDATE ... SET estatus = ? WHERE idrelacion =
					// ?" with 2 and the id. If nothing changed, lastQuery becomes "".
					if(key >= 0){
						lastQuery = getShortUpdate(original, o);
					}
					// The result is the affected-row count. It is 0 if the row was deleted between
					// the find and this update.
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
		}
		return -1;
	}

	@Override
	public int remove(Credito_sucursal o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		{
			try{
				ps = conn.prepareStatement(DELETE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				// Only idrelacion identifies the row, so the other fields of o are ignored.
				pp.setInt(i++, o.getIdrelacion());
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
	}

	@Override
	public Credito_sucursal find(Credito_sucursal o){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		{
			try{
				ps = conn.prepareStatement(FIND_BY_ID);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdrelacion());
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
				rs = ps.executeQuery();
				// Only the first matching row is used. If no row matches, the result is null.
				if(!rs.next()) return null;
				// A new object is built from the row, and the caller's argument is left unchanged.
				o = getEntityFromRS(rs);
				return o;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return null;
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		// A null JoinBuilder returns an empty list before any connection is opened.
		if(jb == null) return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		{
			try{
				// There are three ways to build the SQL. A null cb runs the join query alone. A
				// non-empty values list adds " WHERE " before the criteria. Otherwise the criteria
				// text is appended as is, so it must bring its own leading space and keywords, for
				// example " ORDER BY x".
				if(cb == null) ps = conn.prepareStatement(jb.toString());
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				int i = 1;
				if(cb != null){
					if(cb.getValuesList() != null){
						for(Object value : cb.getValuesList()){
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
				else lastQuery = jb.toString();
				rs = ps.executeQuery();
				while(rs.next()){
					// Each row gets a fresh iterator over the join list, starting at column index
					// 1. The first join's alias names the columns this DAO reads.
					mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
					if(mm != null) list.add(mm);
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
	}

	@Override
	public List<Credito_sucursal> findBy(CriteriaBuilder cb){
		lastQuery = "";
		Credito_sucursal o = null;
		List<Credito_sucursal> list = new ArrayList<Credito_sucursal>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		{
			try{
				// The SQL is built the same three ways as in the join-aware findBy, with
				// FIND_BY_BASE as the prefix.
				if(cb == null) ps = conn.prepareStatement(FIND_BY_BASE);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				int i = 1;
				if(cb != null){
					if(cb.getValuesList() != null){
						for(Object value : cb.getValuesList()){
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
				else lastQuery = FIND_BY_BASE;
				rs = ps.executeQuery();
				while(rs.next()){
					o = getEntityFromRS(rs);
					if(o != null) list.add(o);
				}
				return list;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				// null means the query failed, while an empty list means no rows matched.
				return null;
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
	}

	@Override
	public List<Credito_sucursal> findAll(){
		// A null criteria selects every row of the table.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query){
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		{
			try{
				if(cb == null) ps = conn.prepareStatement(query);
				else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				int i = 1;
				if(cb != null){
					if(cb.getValuesList() != null){
						for(Object value : cb.getValuesList()){
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
					}
					else lastQuery = query + cb.getPreparedCriteria();
				}
				else lastQuery = query;
				rs = ps.executeQuery();
				// If the query returns no row, the count stays 0. On an error the method returns
				// -1.
				if(rs.next()) rows = rs.getInt(1);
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
	}
	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts rows with the plain COUNT(*) over the table, filtered by cb when given.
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
		{
			try{
				// Reads the database server's clock, not the JVM's.
				ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
				rs = ps.executeQuery();
				if(!rs.next()) return null;
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}catch(SQLException ex){
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
				return null;
			}finally{
				DBUtils.close(ps);
				DBUtils.close(rs);
				DBUtils.close(conn);
			}
		}
	}

	@Override
	public Credito_sucursal getEntityFromRS(ResultSet rs) throws SQLException{
		Credito_sucursal o = null;
		if(rs != null){
			o = new Credito_sucursal();
			o.setIdrelacion(rs.getInt("idrelacion"));
			o.setIdcliente(rs.getInt("Idcliente"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdoficinaadmon(rs.getString("idoficinaadmon"));
			o.setLimitecredito(rs.getDouble("limitecredito"));
			o.setClave(rs.getString("clave"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Credito_sucursal o = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null) alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Credito_sucursal();
			o.setIdrelacion(rs.getInt(alias + ".idrelacion"));
			index++;
			o.setIdcliente(rs.getInt(alias + ".Idcliente"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setIdoficinaadmon(rs.getString(alias + ".idoficinaadmon"));
			index++;
			o.setLimitecredito(rs.getDouble(alias + ".limitecredito"));
			index++;
			o.setClave(rs.getString(alias + ".clave"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name a DAO class, or mapping stops with this
				// exception.
				if(j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else mc = new ModelMap(new HashMap<String, Object>());
			// The model is added after the recursive call so that the map built further down the
			// chain already exists.
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement containing only the columns that changed
	private String getShortUpdate(Credito_sucursal before, Credito_sucursal after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE contasucursales.credito_sucursal SET ";
		// When called from edit, before was found by after's idrelacion, so this branch is not
		// taken there.
		if(before.getIdrelacion() != after.getIdrelacion()){
			temp = temp + "idrelacion = ?, ";
			lista.add(after.getIdrelacion());
		}
		if(before.getIdcliente() != after.getIdcliente()){
			temp = temp + "Idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp = temp + "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getIdoficinaadmon().equals(after.getIdoficinaadmon())){
			temp = temp + "idoficinaadmon = ?, ";
			lista.add(after.getIdoficinaadmon());
		}
		if(before.getLimitecredito() != after.getLimitecredito()){
			temp = temp + "limitecredito = ?, ";
			lista.add(after.getLimitecredito());
		}
		if(!before.getClave().equals(after.getClave())){
			temp = temp + "clave = ?, ";
			lista.add(after.getClave());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp = temp + "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch handles a non-null before value that differs. The second handles a
		// change from null to a value, since two nulls are equal by !=. If both are null, no
		// column is added. The time field below follows the same rule.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp = temp + "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp = temp + "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If no column was added, the result is "". Otherwise the trailing ", " (two characters)
		// is cut and the WHERE clause is added, using after's idrelacion as the last value.
		if(!temp.equals("UPDATE contasucursales.credito_sucursal SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE idrelacion = ?";
			lista.add(after.getIdrelacion());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
