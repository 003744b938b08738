/*
 * Reads and writes rows of the clientes.parametros_cliente table, where each row is identified by
 * idcliente, idoficina and idparametro together. Every method that runs SQL opens its own
 * connection through persistencia.connect(server) and binds its values by position. Its finally
 * block closes the result set, the statement and the connection. Before executing, most of these
 * methods store a readable copy of the statement in lastQuery, and they pass that text to the log
 * when an SQLException occurs. Errors are returned as -1 or null rather than thrown. edit calls
 * find first, and after the update it rewrites lastQuery to list only the columns that changed.
 * Join queries go through getMapFromRS, which hands each row on to the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Parametros_cliente;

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

public class Parametros_clienteDao implements GenericDao<Parametros_cliente> {
	protected Persistencia persistencia;
	/**
	 * Injector binding name; it is passed to persistencia.connect on every database call.
	 */
	protected String server;
	/**
	 * Shared per instance and not synchronized. Most methods reset it to "" on entry, so a failure
	 * before the text is built logs an empty query.
	 */
	protected String lastQuery="";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.parametros_cliente";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.parametros_cliente";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.parametros_cliente WHERE idcliente = ? AND idoficina = ? AND idparametro = ? ";
	/**
	 * Relies on the table's column order: the seven placeholders are bound in create as idcliente,
	 * idoficina, idparametro, valor, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.parametros_cliente VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.parametros_cliente WHERE idcliente = ? AND idoficina = ? AND idparametro = ? ";
	/**
	 * Only the four non-key columns are written; the three key columns serve only to select the
	 * row.
	 */
	private static final String UPDATE = "UPDATE clientes.parametros_cliente SET valor = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcliente = ? AND idoficina = ? AND idparametro = ?";

	@Inject
	public Parametros_clienteDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	
	/**
	 * Returns the row count reported by executeUpdate, which is 1 when one row is inserted, or -1
	 * when an SQLException is caught.
	 */
	public long create(Parametros_cliente parametro) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;			 
			pp.setInt(i++, parametro.getIdcliente());
			pp.setString(i++, parametro.getIdoficina());
			pp.setInt(i++, parametro.getIdparametro());
			pp.setString(i++, parametro.getValor());
			pp.setInt(i++, parametro.getIdpersonal());
			// The java.util.Date is converted to java.sql.Date through its millisecond value; a
			// null date is passed on as null.
			pp.setDate(i++, parametro.getFechamod() != null ? new java.sql.Date(parametro.getFechamod().getTime()) : null);
			pp.setTime(i++, parametro.getHoramod() != null ? new java.sql.Time(parametro.getHoramod().getTime()) : null);

			// Built before execution so that the catch block logs the statement with its values
			// filled in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	
	/**
	 * Returns -1 both when no stored row matches the key and when the update fails. In the first
	 * case lastQuery still holds the SELECT text that find built.
	 */
	public int edit(Parametros_cliente obj) {
		lastQuery = "";
		// The stored row is read before updating so that getShortUpdate can compare the old and
		// new values.
		Parametros_cliente original = find(obj);
		if(original != null){
			Parametros_cliente parametro = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
						
				int i = 1;			
				// The binding order follows UPDATE: the four SET values take positions 1 to 4 and
				// the key columns take positions 5 to 7.
				pp.setString(i++, parametro.getValor());
				pp.setInt(i++, parametro.getIdpersonal());
				pp.setDate(i++, parametro.getFechamod() != null ? new java.sql.Date(parametro.getFechamod().getTime()) : null);
				pp.setTime(i++, parametro.getHoramod() != null ? new java.sql.Time(parametro.getHoramod().getTime()) : null);			
				pp.setInt(i++, parametro.getIdcliente());
				pp.setString(i++, parametro.getIdoficina());
				pp.setInt(i++, parametro.getIdparametro());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate does not return a negative count, so this runs after every update
				// that completes. If no field differs, lastQuery becomes "" even though the
				// statement ran.
				if(key>=0) {
					lastQuery = getShortUpdate(original, parametro);
				}
				return key;
			}
			catch(SQLException ex){
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Returns the number of rows deleted, which is 0 when the key matches nothing, or -1 on
	 * SQLException.
	 */
	public int remove(Parametros_cliente parametro) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, parametro.getIdcliente());
			pp.setString(i++, parametro.getIdoficina());
			pp.setInt(i++, parametro.getIdparametro());
					
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Only the three key fields of the argument are used. The result is a new object built from
	 * the first matching row, or null when there is no row or on SQLException.
	 */
	public Parametros_cliente find(Parametros_cliente parametro) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);	

			int i = 1;			 
			pp.setInt(i++, parametro.getIdcliente());
			pp.setString(i++, parametro.getIdoficina());
			pp.setInt(i++, parametro.getIdparametro());
	 		
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			if(!rs.next()) 
				return null;
			
			parametro = getEntityFromRS(rs);
			return parametro;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
	}
	
	/**
	 * A null JoinBuilder returns an empty list without connecting. The SELECT text comes from
	 * jb.toString(). " WHERE " is inserted only when cb has a non-empty values list; otherwise
	 * cb's criteria text is appended directly.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mapa = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
				
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) 
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			
			// Values are bound in list order, so the placeholders in getPreparedCriteria must
			// appear in that same order.
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();

			}
			else
				lastQuery = jb.toString();
			// Each row is mapped from column 1 with a fresh iterator over the join list, so the
			// first Join supplies this DAO's alias.
			rs = ps.executeQuery();
			while (rs.next()) {
				mapa = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mapa != null)
					list.add(mapa);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
	}

	/**
	 * Same criteria handling as the join version, but over FIND_BY_BASE, and each row becomes a
	 * Parametros_cliente. No matches give an empty list; an SQLException gives null.
	 */
	public List<Parametros_cliente> findBy(CriteriaBuilder cb) {
		lastQuery ="";
		Parametros_cliente parametro = null;
		List<Parametros_cliente> list = new ArrayList<Parametros_cliente>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "	+ cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				parametro = getEntityFromRS(rs);
				if(parametro != null)
					list.add(parametro);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
	}

	/**
	 * Passing a null criteria takes the plain FIND_BY_BASE path, so every row of the table is
	 * returned.
	 */
	public List<Parametros_cliente> findAll() {
		return findBy(null);
	}

	/**
	 * query is the base count statement, and criteria are appended to it as in findBy. Returns
	 * column 1 of the first row, 0 if there is no row, or -1 on SQLException.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		
		Connection conn = persistencia.connect(server);
		try{
			if (cb == null) 
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();


			}
			else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
	}
	
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb,GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Returns the database server's CURRENT_TIMESTAMP as a Timestamp, which is a java.util.Date.
	 * lastQuery is left untouched, and the fixed text is logged instead.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			
			rs = ps.executeQuery();
			
			if(!rs.next()) 
				return null;
			else{
				java.util.Date fecha = rs.getTimestamp(1);
				return fecha;
			}
		}catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close( ps);
			DBUtils.close( rs);
			DBUtils.close( conn);
		}
	}
	
	/**
	 * Reads the current row by column name, so the caller must already have called next(). getInt
	 * yields 0 for SQL NULL, so null numeric columns become 0.
	 */
	public Parametros_cliente getEntityFromRS(ResultSet rs) throws SQLException {
		Parametros_cliente parametro=null;
		if(rs != null){
			parametro = new Parametros_cliente();
			parametro.setIdcliente(rs.getInt("idcliente"));
			parametro.setIdoficina(rs.getString("idoficina"));
			parametro.setIdparametro(rs.getInt("idparametro"));
			parametro.setValor(rs.getString("valor"));
			parametro.setIdpersonal(rs.getInt("idpersonal"));
			parametro.setFechamod(rs.getDate("fechamod"));
			parametro.setHoramod(rs.getTime("horamod"));
			return parametro;
		}
		return null;
	}
	
	@SuppressWarnings({"rawtypes" })
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mapa = null;
		Parametros_cliente parametro = null;
		if(rs != null && join != null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			parametro = new Parametros_cliente();
			parametro.setIdcliente(rs.getInt(alias+".idcliente"));
			// index counts the seven columns consumed even though reads use names; starting from 1
			// it reaches 8 before being handed to the next DAO.
			index++;
			parametro.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			parametro.setIdparametro(rs.getInt(alias+".idparametro"));
			index++;
			parametro.setValor(rs.getString(alias+".valor"));
			index++;
			parametro.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			parametro.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			parametro.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			
			if(join.hasNext()){
				Join j = join.next();
				// A Join without a DAO class stops the whole row with a RuntimeException, which
				// findBy catches and turns into a null result.
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mapa = dao.getMapFromRS(rs, index, join, j);
			}else
				mapa = new ModelMap(new HashMap<String, Object>());

			mapa.addModel(alias, parametro);
		}	
		return mapa;
	}
	/**
	 * Builds, for logging, an UPDATE that lists only the fields whose values differ, taking new
	 * values and key from after. before's idoficina and valor are dereferenced, so they must be
	 * non-null. For example, if only valor changes, the result is SET valor = ? with after's
	 * valor, followed by the key clause.
	 */
	private String getShortUpdate(Parametros_cliente before, Parametros_cliente after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.parametros_cliente SET ";
		
		if(before.getIdcliente() != after.getIdcliente()){
			temp += "idcliente = ?, ";
			lista.add(after.getIdcliente());
		}
		
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		
		if(before.getIdparametro() != after.getIdparametro()){
			temp += "idparametro = ?, ";
			lista.add(after.getIdparametro());
		}
		
		if(!before.getValor().equals(after.getValor())){
			temp += "valor = ?, ";
			lista.add(after.getValor());
		}
		
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		// Handles nulls in two branches. The first branch covers a non-null before that differs
		// from after. The second covers exactly one side being null, for example a null before and
		// a set after. When both are null, nothing is added.
		if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod()== null || after.getFechamod()== null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!= null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod()== null || after.getHoramod()== null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// When at least one column was added, the trailing ", " (two characters) is cut and the
		// key clause is appended with after's key values. If nothing changed, the result is "".
		if(!temp.equals("UPDATE clientes.parametros_cliente SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idcliente = ? AND idoficina = ? AND idparametro = ?";
			lista.add(after.getIdcliente());
			lista.add(after.getIdoficina());
			lista.add(after.getIdparametro());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else
			return "";
	}
}
