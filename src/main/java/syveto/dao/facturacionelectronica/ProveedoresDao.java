/*
 * Reads and writes rows of facturacionelectronica.proveedores through plain JDBC. Each call takes
 * a new connection from the injected Persistencia for the configured server, binds entity fields
 * by position into fixed SQL text, runs it, and closes statement, result set and connection in
 * finally. Every public data method first resets lastQuery and then records the SQL with its
 * values inlined, so getLastQuery reflects only the latest call on this instance. getEntityFromRS
 * maps a plain row, while getMapFromRS maps an aliased join row and passes the rest of the join
 * chain to the next DAO. Failures are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Proveedores;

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

public class ProveedoresDao implements GenericDao<Proveedores>{
	
	/**
	 * Source of connections; every method calls connect(server) exactly once and closes that
	 * connection itself in its finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected under the "Server13" binding and passed to every connect call.
	 */
	protected String server;
	/**
	 * SQL of the latest call with values inlined by DBUtils; methods reset it to "" first, so if
	 * the statement cannot be prepared it stays empty.
	 */
	protected String lastQuery = "";
	/**
	 * Base of getCount(cb); criteria text from the CriteriaBuilder is appended to it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.proveedores";
	/**
	 * Has no WHERE so findBy can append " WHERE " plus criteria, or the criteria text alone.
	 */
	private final static String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.proveedores";
	private final static String FIND_BY_ID = "SELECT * FROM facturacionelectronica.proveedores WHERE idproveedor = ? ";
	/**
	 * No column list and 47 placeholders, so the bind order in create must follow the table's
	 * column order exactly; a new column needs both a placeholder here and a bind at the matching
	 * position.
	 */
	private final static String INSERT = "INSERT INTO facturacionelectronica.proveedores VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE  = "DELETE FROM facturacionelectronica.proveedores WHERE idproveedor = ? ";
	/**
	 * 46 SET columns plus the key in WHERE make 47 binds; idproveedor is not in SET, so edit can
	 * never change a row's key.
	 */
	private final static String UPDATE  = "UPDATE facturacionelectronica.proveedores SET rfc = ?, razonsocial = ?, apepaterno = ?, apematerno = ?, nombre = ?, calle = ?, noexterior = ?, nointerior = ?, colonia = ?, delegacion = ?, cp = ?, idciudad = ?, tel1 = ?, nextel = ?, estatus = ?, esnacional = ?, dependencia = ?, diascredito = ?, ultimacompra = ?, ultimopago = ?, limitecom = ?, limitecred = ?, cargos = ?, abonos = ?, e_mail = ?, web = ?, tipoprov = ?, porc_iva = ?, porc_retencion = ?, fechanacimiento = ?, curp = ?, idpersonal = ?, fecha = ?, hora = ?, cuenta = ?, observaciones = ?, tipocambio = ?, controltipocambio = ?, idtipoproveedor = ?, tipofactura = ?, login = ?, password = ?, fechapassvig = ?, logeado = ?, aprovadoportal = ?, datomaestro = ? WHERE idproveedor = ?";
	
	@Inject
	public ProveedoresDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the row count from executeUpdate, which is 1 for this single-row INSERT, not a
	 * generated key; -1 means an SQLException was caught and logged.
	 */
	@Override
	public long create(Proveedores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameter indexes start at 1, and each i++ moves to the next placeholder, so
			// the order of these calls is the column order.
			int i = 1;
			pp.setInt(i++, o.getIdproveedor());
			pp.setString(i++, o.getRfc());
			pp.setString(i++, o.getRazonsocial());
			pp.setString(i++, o.getApepaterno());
			pp.setString(i++, o.getApematerno());
			pp.setString(i++, o.getNombre());
			pp.setString(i++, o.getCalle());
			pp.setString(i++, o.getNoexterior());
			pp.setString(i++, o.getNointerior());
			pp.setString(i++, o.getColonia());
			pp.setString(i++, o.getDelegacion());
			pp.setString(i++, o.getCp());
			pp.setInt(i++, o.getIdciudad());
			pp.setString(i++, o.getTel1());
			pp.setString(i++, o.getNextel());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEsnacional());
			pp.setInt(i++, o.getDependencia());
			pp.setInt(i++, o.getDiascredito());
			// java.util.Date values are rebuilt as java.sql.Date from their milliseconds; a null
			// date is passed on as null instead of being converted.
			pp.setDate(i++,o.getUltimacompra()!=null?new Date(o.getUltimacompra().getTime()):null);
			pp.setDate(i++,o.getUltimopago()!=null?new Date(o.getUltimopago().getTime()):null);
			pp.setDouble(i++, o.getLimitecom());
			pp.setDouble(i++, o.getLimitecred());
			pp.setDouble(i++, o.getCargos());
			pp.setDouble(i++, o.getAbonos());
			pp.setString(i++, o.getE_mail());
			pp.setString(i++, o.getWeb());
			pp.setInt(i++, o.getTipoprov());
			pp.setDouble(i++, o.getPorc_iva());
			pp.setDouble(i++, o.getPorc_retencion());
			pp.setDate(i++,o.getFechanacimiento()!=null?new Date(o.getFechanacimiento().getTime()):null);
			pp.setString(i++, o.getCurp());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
			// hora is bound as java.sql.Time, with the same null pass-through as the date columns.
			pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
			pp.setString(i++, o.getCuenta());
			pp.setString(i++, o.getObservaciones());
			pp.setDouble(i++, o.getTipocambio());
			pp.setInt(i++, o.getControltipocambio());
			pp.setInt(i++, o.getIdtipoproveedor());
			pp.setInt(i++, o.getTipofactura());
			pp.setString(i++, o.getLogin());
			pp.setString(i++, o.getPassword());
			pp.setDate(i++,o.getFechapassvig()!=null?new Date(o.getFechapassvig().getTime()):null);
			pp.setInt(i++, o.getLogeado());
			pp.setInt(i++, o.getAprovadoportal());
			pp.setInt(i++, o.getDatomaestro());

			// Built from the values PreparedParams recorded, so every bind must go through pp for
			// this text to match what is executed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			// Log the statement without parameter values so the password is not written to the log
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, INSERT, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after the catch, because the try block always returns.
		return -1;
	}
	@Override
	public int edit(Proveedores obj) {
		lastQuery = "";
		// Kept as the before-image that getShortUpdate compares against the new values.
		Proveedores original = find(obj);
		if(original!=null)
		{
			Proveedores o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getRfc());
				pp.setString(i++, o.getRazonsocial());
				pp.setString(i++, o.getApepaterno());
				pp.setString(i++, o.getApematerno());
				pp.setString(i++, o.getNombre());
				pp.setString(i++, o.getCalle());
				pp.setString(i++, o.getNoexterior());
				pp.setString(i++, o.getNointerior());
				pp.setString(i++, o.getColonia());
				pp.setString(i++, o.getDelegacion());
				pp.setString(i++, o.getCp());
				pp.setInt(i++, o.getIdciudad());
				pp.setString(i++, o.getTel1());
				pp.setString(i++, o.getNextel());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEsnacional());
				pp.setInt(i++, o.getDependencia());
				pp.setInt(i++, o.getDiascredito());
				pp.setDate(i++,o.getUltimacompra()!=null?new Date(o.getUltimacompra().getTime()):null);
				pp.setDate(i++,o.getUltimopago()!=null?new Date(o.getUltimopago().getTime()):null);
				pp.setDouble(i++, o.getLimitecom());
				pp.setDouble(i++, o.getLimitecred());
				pp.setDouble(i++, o.getCargos());
				pp.setDouble(i++, o.getAbonos());
				pp.setString(i++, o.getE_mail());
				pp.setString(i++, o.getWeb());
				pp.setInt(i++, o.getTipoprov());
				pp.setDouble(i++, o.getPorc_iva());
				pp.setDouble(i++, o.getPorc_retencion());
				pp.setDate(i++,o.getFechanacimiento()!=null?new Date(o.getFechanacimiento().getTime()):null);
				pp.setString(i++, o.getCurp());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++,o.getFecha()!=null?new Date(o.getFecha().getTime()):null);
				pp.setTime(i++,o.getHora()!=null?new Time(o.getHora().getTime()):null);
				pp.setString(i++, o.getCuenta());
				pp.setString(i++, o.getObservaciones());
				pp.setDouble(i++, o.getTipocambio());
				pp.setInt(i++, o.getControltipocambio());
				pp.setInt(i++, o.getIdtipoproveedor());
				pp.setInt(i++, o.getTipofactura());
				pp.setString(i++, o.getLogin());
				pp.setString(i++, o.getPassword());
				pp.setDate(i++,o.getFechapassvig()!=null?new Date(o.getFechapassvig().getTime()):null);
				pp.setInt(i++, o.getLogeado());
				pp.setInt(i++, o.getAprovadoportal());
				pp.setInt(i++, o.getDatomaestro());
				// The 47th and last bind fills the WHERE key.
				pp.setInt(i++, o.getIdproveedor());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate gives a count of zero or more, so on any run without an exception
				// the full statement in lastQuery is replaced by the shorter changed-columns form.
				// If nothing differs, that form is "". For example, if only nombre changed on id
				// 5, lastQuery ends up as an UPDATE that sets just nombre, with WHERE idproveedor
				// = 5.
				if(key>=0)
					lastQuery = getShortUpdate(original, o);
				return key;
			}
			catch(SQLException ex){
				// Log the statement without parameter values so the password is not written to the log
				LoggerUtils.printLog(getClass(),Level.SEVERE,ex, UPDATE, Thread.currentThread().getStackTrace());
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}
	
	@Override
	public int remove(Proveedores o) {
		// Only the idproveedor of the argument is used; it returns the deleted row count, 0 if no
		// row had that id, or -1 on error.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproveedor());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		}
		catch(SQLException ex){
			// lastQuery here already holds the DELETE with the id inlined, because it was set
			// before execution.
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}

	@Override
	public Proveedores find(Proveedores o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdproveedor());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first row is read; any further rows with the same id are ignored.
			if(rs.next())
				o = getEntityFromRS(rs);
			else
				o = null;
			return o;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
		
	}
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<ModelMap>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// " WHERE " is added only when the criteria have values; otherwise the criteria text
			// is appended as is, so it must carry its own leading space and keyword.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) {
						// setObject leaves type mapping to the driver; values are bound in list
						// order, which must match the order of ? in getPreparedCriteria.
						ps.setObject(i++, value);
					    }
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while(rs.next())
			{
				// Every row starts at index 1 with a fresh iterator over the join list, so the
				// first Join gives this DAO's alias and each later Join is consumed by its own
				// DAO.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		}
		catch(Exception ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	@Override
	public List<Proveedores> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Proveedores o = null;
		List<Proveedores> list = new ArrayList<Proveedores>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					    }
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while(rs.next())
			{
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}
	
	@Override
	public List<Proveedores> findAll() {
		// A null builder selects FIND_BY_BASE with no filter, so every row of the table is loaded.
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
			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					    }
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
				{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}
			else
			{
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);
			return rows;
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return -1;
	}
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with GET_COUNT as the base, using the same WHERE rules as findBy.
		return getCount(cb, GET_COUNT);
	}
	@Override
	public int getCount() {
		// A null builder counts every row.
		return getCount(null);
	}
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		}
		catch(SQLException ex){
			LoggerUtils.printLog(getClass(),Level.SEVERE,ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}
	@Override
	public Proveedores getEntityFromRS(ResultSet rs) throws SQLException  {
		Proveedores o = null;
		if(rs!=null){
			o = new Proveedores();
			o.setIdproveedor(rs.getInt("idproveedor"));
			o.setRfc(rs.getString("rfc"));
			o.setRazonsocial(rs.getString("razonsocial"));
			o.setApepaterno(rs.getString("apepaterno"));
			o.setApematerno(rs.getString("apematerno"));
			o.setNombre(rs.getString("nombre"));
			o.setCalle(rs.getString("calle"));
			o.setNoexterior(rs.getString("noexterior"));
			o.setNointerior(rs.getString("nointerior"));
			o.setColonia(rs.getString("colonia"));
			o.setDelegacion(rs.getString("delegacion"));
			o.setCp(rs.getString("cp"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setTel1(rs.getString("tel1"));
			o.setNextel(rs.getString("nextel"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEsnacional(rs.getInt("esnacional"));
			o.setDependencia(rs.getInt("dependencia"));
			o.setDiascredito(rs.getInt("diascredito"));
			// getDate returns a java.sql.Date, which is set directly as the model's date.
			o.setUltimacompra(rs.getDate("ultimacompra"));
			o.setUltimopago(rs.getDate("ultimopago"));
			o.setLimitecom(rs.getDouble("limitecom"));
			o.setLimitecred(rs.getDouble("limitecred"));
			o.setCargos(rs.getDouble("cargos"));
			o.setAbonos(rs.getDouble("abonos"));
			o.setE_mail(rs.getString("e_mail"));
			o.setWeb(rs.getString("web"));
			o.setTipoprov(rs.getInt("tipoprov"));
			o.setPorc_iva(rs.getDouble("porc_iva"));
			o.setPorc_retencion(rs.getDouble("porc_retencion"));
			o.setFechanacimiento(rs.getDate("fechanacimiento"));
			o.setCurp(rs.getString("curp"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setCuenta(rs.getString("cuenta"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setTipocambio(rs.getDouble("tipocambio"));
			o.setControltipocambio(rs.getInt("controltipocambio"));
			o.setIdtipoproveedor(rs.getInt("idtipoproveedor"));
			o.setTipofactura(rs.getInt("tipofactura"));
			o.setLogin(rs.getString("login"));
			o.setPassword(rs.getString("password"));
			o.setFechapassvig(rs.getDate("fechapassvig"));
			o.setLogeado(rs.getInt("logeado"));
			o.setAprovadoportal(rs.getInt("aprovadoportal"));
			o.setDatomaestro(rs.getInt("datomaestro"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Proveedores o = null;
		if(rs!=null&&join!=null){
			String alias = null;
			if(actual!=null)
			{
				alias = actual.getAlias();
			}
			else
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Proveedores();
			o.setIdproveedor(rs.getInt(alias+".idproveedor"));
			// index counts the columns this entity uses: it starts at the value passed in, rises
			// by 47, and the next DAO receives it, although the columns here are read by label,
			// not by position.
			index++;
			o.setRfc(rs.getString(alias+".rfc"));
			index++;
			o.setRazonsocial(rs.getString(alias+".razonsocial"));
			index++;
			o.setApepaterno(rs.getString(alias+".apepaterno"));
			index++;
			o.setApematerno(rs.getString(alias+".apematerno"));
			index++;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;
			o.setCalle(rs.getString(alias+".calle"));
			index++;
			o.setNoexterior(rs.getString(alias+".noexterior"));
			index++;
			o.setNointerior(rs.getString(alias+".nointerior"));
			index++;
			o.setColonia(rs.getString(alias+".colonia"));
			index++;
			o.setDelegacion(rs.getString(alias+".delegacion"));
			index++;
			o.setCp(rs.getString(alias+".cp"));
			index++;
			o.setIdciudad(rs.getInt(alias+".idciudad"));
			index++;
			o.setTel1(rs.getString(alias+".tel1"));
			index++;
			o.setNextel(rs.getString(alias+".nextel"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setEsnacional(rs.getInt(alias+".esnacional"));
			index++;
			o.setDependencia(rs.getInt(alias+".dependencia"));
			index++;
			o.setDiascredito(rs.getInt(alias+".diascredito"));
			index++;
			o.setUltimacompra(rs.getDate(alias+".ultimacompra"));
			index++;
			o.setUltimopago(rs.getDate(alias+".ultimopago"));
			index++;
			o.setLimitecom(rs.getDouble(alias+".limitecom"));
			index++;
			o.setLimitecred(rs.getDouble(alias+".limitecred"));
			index++;
			o.setCargos(rs.getDouble(alias+".cargos"));
			index++;
			o.setAbonos(rs.getDouble(alias+".abonos"));
			index++;
			o.setE_mail(rs.getString(alias+".e_mail"));
			index++;
			o.setWeb(rs.getString(alias+".web"));
			index++;
			o.setTipoprov(rs.getInt(alias+".tipoprov"));
			index++;
			o.setPorc_iva(rs.getDouble(alias+".porc_iva"));
			index++;
			o.setPorc_retencion(rs.getDouble(alias+".porc_retencion"));
			index++;
			o.setFechanacimiento(rs.getDate(alias+".fechanacimiento"));
			index++;
			o.setCurp(rs.getString(alias+".curp"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias+".fecha"));
			index++;
			o.setHora(rs.getTime(alias+".hora"));
			index++;
			o.setCuenta(rs.getString(alias+".cuenta"));
			index++;
			o.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			o.setTipocambio(rs.getDouble(alias+".tipocambio"));
			index++;
			o.setControltipocambio(rs.getInt(alias+".controltipocambio"));
			index++;
			o.setIdtipoproveedor(rs.getInt(alias+".idtipoproveedor"));
			index++;
			o.setTipofactura(rs.getInt(alias+".tipofactura"));
			index++;
			o.setLogin(rs.getString(alias+".login"));
			index++;
			o.setPassword(rs.getString(alias+".password"));
			index++;
			o.setFechapassvig(rs.getDate(alias+".fechapassvig"));
			index++;
			o.setLogeado(rs.getInt(alias+".logeado"));
			index++;
			o.setAprovadoportal(rs.getInt(alias+".aprovadoportal"));
			index++;
			o.setDatomaestro(rs.getInt(alias+".datomaestro"));
			index++;

			// With joins [p, c], this DAO reads p.* and takes c, then c's DAO reads c.* with
			// actual set to c, finds no further Join and creates the map. Each DAO adds its own
			// model while the calls unwind, so c's model is added before p's.
			if(join.hasNext()) {
				Join j = join.next();
				// The DAO class is resolved through the injector, so a Join without one cannot be
				// mapped and the whole findBy call fails into its catch.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				
				@SuppressWarnings("rawtypes")
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<Class<?>, Object>());
			// Added under this DAO's alias into the map returned from deeper in the chain, or into
			// a new empty one at the end of the chain.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds an UPDATE with only the changed columns, used as the recorded query after an edit
	private String getShortUpdate(Proveedores before, Proveedores after) throws SQLException{
		// Holds the new values in the same order as the placeholders appended to temp, so position
		// n in the list fills the nth ?.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE facturacionelectronica.proveedores SET ";
		// Inside edit both objects share this id, because original was loaded by it, so this
		// column is never listed on that path.
		if(before.getIdproveedor()!=after.getIdproveedor())
		{
		temp += "idproveedor = ?, ";
		lista.add(after.getIdproveedor());
		}
		if(!before.getRfc().equals(after.getRfc()))
		{
			temp += "rfc = ?, ";
			lista.add(after.getRfc());
		}
		if(!before.getRazonsocial().equals(after.getRazonsocial()))
		{
			temp += "razonsocial = ?, ";
			lista.add(after.getRazonsocial());
		}
		if(!before.getApepaterno().equals(after.getApepaterno()))
		{
			temp += "apepaterno = ?, ";
			lista.add(after.getApepaterno());
		}
		if(!before.getApematerno().equals(after.getApematerno()))
		{
			temp += "apematerno = ?, ";
			lista.add(after.getApematerno());
		}
		if(!before.getNombre().equals(after.getNombre()))
		{
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(!before.getCalle().equals(after.getCalle()))
		{
			temp += "calle = ?, ";
			lista.add(after.getCalle());
		}
		if(!before.getNoexterior().equals(after.getNoexterior()))
		{
			temp += "noexterior = ?, ";
			lista.add(after.getNoexterior());
		}
		if(!before.getNointerior().equals(after.getNointerior()))
		{
			temp += "nointerior = ?, ";
			lista.add(after.getNointerior());
		}
		if(!before.getColonia().equals(after.getColonia()))
		{
			temp += "colonia = ?, ";
			lista.add(after.getColonia());
		}
		if(!before.getDelegacion().equals(after.getDelegacion()))
		{
			temp += "delegacion = ?, ";
			lista.add(after.getDelegacion());
		}
		if(!before.getCp().equals(after.getCp()))
		{
			temp += "cp = ?, ";
			lista.add(after.getCp());
		}
		if(before.getIdciudad()!=after.getIdciudad())
		{
		temp += "idciudad = ?, ";
		lista.add(after.getIdciudad());
		}
		if(!before.getTel1().equals(after.getTel1()))
		{
			temp += "tel1 = ?, ";
			lista.add(after.getTel1());
		}
		if(!before.getNextel().equals(after.getNextel()))
		{
			temp += "nextel = ?, ";
			lista.add(after.getNextel());
		}
		if(before.getEstatus()!=after.getEstatus())
		{
		temp += "estatus = ?, ";
		lista.add(after.getEstatus());
		}
		if(before.getEsnacional()!=after.getEsnacional())
		{
		temp += "esnacional = ?, ";
		lista.add(after.getEsnacional());
		}
		if(before.getDependencia()!=after.getDependencia())
		{
		temp += "dependencia = ?, ";
		lista.add(after.getDependencia());
		}
		if(before.getDiascredito()!=after.getDiascredito())
		{
		temp += "diascredito = ?, ";
		lista.add(after.getDiascredito());
		}
		// Null-aware date check: the first branch covers before set and different, including after
		// null; the else branch covers before null and after set. For example, before null and
		// after set fails the first test, the references differ and before is null, so the column
		// is listed. Both null gives equal references and is skipped.
		if(before.getUltimacompra()!=null&&!before.getUltimacompra().equals(after.getUltimacompra()))
		{
		temp += "ultimacompra = ?, ";
		lista.add(after.getUltimacompra());
		}
		else if(before.getUltimacompra()!=after.getUltimacompra())
			if(before.getUltimacompra()==null||after.getUltimacompra()==null)
			{
				temp += "ultimacompra = ?, ";
				lista.add(after.getUltimacompra());
			}
		if(before.getUltimopago()!=null&&!before.getUltimopago().equals(after.getUltimopago()))
		{
		temp += "ultimopago = ?, ";
		lista.add(after.getUltimopago());
		}
		else if(before.getUltimopago()!=after.getUltimopago())
			if(before.getUltimopago()==null||after.getUltimopago()==null)
			{
				temp += "ultimopago = ?, ";
				lista.add(after.getUltimopago());
			}
		// Doubles are compared with exact !=, so any difference at all, even the smallest rounding
		// difference, counts as a change.
		if(before.getLimitecom()!=after.getLimitecom())
		{
		temp += "limitecom = ?, ";
		lista.add(after.getLimitecom());
		}
		if(before.getLimitecred()!=after.getLimitecred())
		{
		temp += "limitecred = ?, ";
		lista.add(after.getLimitecred());
		}
		if(before.getCargos()!=after.getCargos())
		{
		temp += "cargos = ?, ";
		lista.add(after.getCargos());
		}
		if(before.getAbonos()!=after.getAbonos())
		{
		temp += "abonos = ?, ";
		lista.add(after.getAbonos());
		}
		if(!before.getE_mail().equals(after.getE_mail()))
		{
			temp += "e_mail = ?, ";
			lista.add(after.getE_mail());
		}
		if(!before.getWeb().equals(after.getWeb()))
		{
			temp += "web = ?, ";
			lista.add(after.getWeb());
		}
		if(before.getTipoprov()!=after.getTipoprov())
		{
		temp += "tipoprov = ?, ";
		lista.add(after.getTipoprov());
		}
		if(before.getPorc_iva()!=after.getPorc_iva())
		{
		temp += "porc_iva = ?, ";
		lista.add(after.getPorc_iva());
		}
		if(before.getPorc_retencion()!=after.getPorc_retencion())
		{
		temp += "porc_retencion = ?, ";
		lista.add(after.getPorc_retencion());
		}
		if(before.getFechanacimiento()!=null&&!before.getFechanacimiento().equals(after.getFechanacimiento()))
		{
		temp += "fechanacimiento = ?, ";
		lista.add(after.getFechanacimiento());
		}
		else if(before.getFechanacimiento()!=after.getFechanacimiento())
			if(before.getFechanacimiento()==null||after.getFechanacimiento()==null)
			{
				temp += "fechanacimiento = ?, ";
				lista.add(after.getFechanacimiento());
			}
		if(!before.getCurp().equals(after.getCurp()))
		{
			temp += "curp = ?, ";
			lista.add(after.getCurp());
		}
		if(before.getIdpersonal()!=after.getIdpersonal())
		{
		temp += "idpersonal = ?, ";
		lista.add(after.getIdpersonal());
		}
		if(before.getFecha()!=null&&!before.getFecha().equals(after.getFecha()))
		{
		temp += "fecha = ?, ";
		lista.add(after.getFecha());
		}
		else if(before.getFecha()!=after.getFecha())
			if(before.getFecha()==null||after.getFecha()==null)
			{
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		if(before.getHora()!=null&&!before.getHora().equals(after.getHora()))
		{
		temp += "hora = ?, ";
		lista.add(after.getHora());
		}
		else if(before.getHora()!=after.getHora())
			if(before.getHora()==null||after.getHora()==null)
			{
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		if(!before.getCuenta().equals(after.getCuenta()))
		{
			temp += "cuenta = ?, ";
			lista.add(after.getCuenta());
		}
		if(!before.getObservaciones().equals(after.getObservaciones()))
		{
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getTipocambio()!=after.getTipocambio())
		{
		temp += "tipocambio = ?, ";
		lista.add(after.getTipocambio());
		}
		if(before.getControltipocambio()!=after.getControltipocambio())
		{
		temp += "controltipocambio = ?, ";
		lista.add(after.getControltipocambio());
		}
		if(before.getIdtipoproveedor()!=after.getIdtipoproveedor())
		{
		temp += "idtipoproveedor = ?, ";
		lista.add(after.getIdtipoproveedor());
		}
		if(before.getTipofactura()!=after.getTipofactura())
		{
		temp += "tipofactura = ?, ";
		lista.add(after.getTipofactura());
		}
		if(!before.getLogin().equals(after.getLogin()))
		{
			temp += "login = ?, ";
			lista.add(after.getLogin());
		}
		// The same equals-on-before check as the other string columns.
		if(!before.getPassword().equals(after.getPassword()))
		{
			temp += "password = ?, ";
			lista.add(after.getPassword());
		}
		if(before.getFechapassvig()!=null&&!before.getFechapassvig().equals(after.getFechapassvig()))
		{
		temp += "fechapassvig = ?, ";
		lista.add(after.getFechapassvig());
		}
		else if(before.getFechapassvig()!=after.getFechapassvig())
			if(before.getFechapassvig()==null||after.getFechapassvig()==null)
			{
				temp += "fechapassvig = ?, ";
				lista.add(after.getFechapassvig());
			}
		if(before.getLogeado()!=after.getLogeado())
		{
		temp += "logeado = ?, ";
		lista.add(after.getLogeado());
		}
		if(before.getAprovadoportal()!=after.getAprovadoportal())
		{
		temp += "aprovadoportal = ?, ";
		lista.add(after.getAprovadoportal());
		}
		if(before.getDatomaestro()!=after.getDatomaestro())
		{
		temp += "datomaestro = ?, ";
		lista.add(after.getDatomaestro());
		}

		// If temp still equals the bare prefix, no column differed and "" is returned. Otherwise
		// the trailing ", " (two characters) is cut off, the key condition is appended, and the id
		// is added last to match the final ?. For example, with nombre and cp changed, the list
		// becomes [nombre, cp, id] for "SET nombre = ?, cp = ? WHERE idproveedor = ?".
		if(!temp.equals("UPDATE facturacionelectronica.proveedores SET "))
		{
			temp = temp.substring(0, temp.length()-2);
			temp+=" WHERE idproveedor = ?";
			lista.add(after.getIdproveedor());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}	
}
