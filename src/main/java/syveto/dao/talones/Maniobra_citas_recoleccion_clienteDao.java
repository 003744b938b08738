/*
 * Reads and writes rows of talones.maniobra_citas_recoleccion_cliente over JDBC, each call opening
 * its own connection through persistencia for the injected server name and closing statement,
 * result set and connection in finally. Most methods first reset lastQuery, bind values through
 * PreparedParams, store a rendered copy of the SQL in lastQuery, and report failures by logging
 * and returning -1 or null instead of throwing. Plain selects map rows with getEntityFromRS, while
 * join selects go through getMapFromRS, which hands the same row on to other DAOs taken from the
 * injector. edit reads the stored row with find before updating, then swaps lastQuery for a
 * statement listing only the changed columns, built by getShortUpdate.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_citas_recoleccion_cliente;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Maniobra_citas_recoleccion_clienteDao implements GenericDao<Maniobra_citas_recoleccion_cliente>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the last statement a method of this instance prepared. Each call overwrites it, so
	 * it only describes the call just made; getCurrentDate leaves it as it was.
	 */
	protected String lastQuery = "";
	
	/**
	 * The server name comes from the binding named "Server23" and is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public Maniobra_citas_recoleccion_clienteDao(Persistencia persistencia,@Named("Server23")String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}
	
	/**
	 * getCount appends the caller's criteria to this prefix, adding " WHERE " only when the
	 * criteria carry bound values.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*)" +
											" FROM talones.maniobra_citas_recoleccion_cliente";
														
	/**
	 * Left without a WHERE clause so findBy can append criteria text or " WHERE " plus criteria.
	 */
	private static final String FIND_BY_BASE = "SELECT *" +
											   " FROM talones.maniobra_citas_recoleccion_cliente";
	
	private static final String FIND_BY_ID = "SELECT *" +
	   " FROM talones.maniobra_citas_recoleccion_cliente" +
	   " WHERE idmaniobra_citas_recoleccion = ? ";
	
	/**
	 * No column list is given, so the values are positional: the leading null takes the key column
	 * and each placeholder must match, in order, a setter call in create.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobra_citas_recoleccion_cliente" +
			" VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	
	private static final String DELETE = "DELETE FROM talones.maniobra_citas_recoleccion_cliente" +
		   	" WHERE idmaniobra_citas_recoleccion = ? ";
	
	/**
	 * Its 25 SET placeholders are bound first and the id last; getShortUpdate also cuts this text
	 * at " WHERE " and " SET " to get the bare "UPDATE ... SET " prefix.
	 */
	private static final String UPDATE = "UPDATE talones.maniobra_citas_recoleccion_cliente" +
			" SET idmaniobras_especiales = ?, folio = ?, cla_talon = ?, idoficina = ?, no_guia = ?, tipo_citrec = ?, hechapor = ?, realizadaen = ?, metodo_pago = ?, estatus = ?," +
			" estatus_sustitucion = ?, idvale = ?, importe_maniobra = ?, idviaje = ?, idoficinaviaje = ?, noeconomico = ?, idoperador = ?, cla_talon_traslado = ?, no_guia_traslado = ?," +
			" noeconomico_traslado = ?, idoperador_traslado = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ?" +
	   		" WHERE idmaniobra_citas_recoleccion = ?";

	@Override
	public long create(Maniobra_citas_recoleccion_cliente o) {
		lastQuery = "";
		long key=-1;
		PreparedStatement ps= null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getTipo_citrec());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getRealizadaen());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_sustitucion());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getImporte_maniobra());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setString(i++, o.getCla_talon_traslado());
			pp.setString(i++, o.getNo_guia_traslado());
			pp.setString(i++, o.getNoeconomico_traslado());
			pp.setInt(i++, o.getIdoperador_traslado());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonal());
			// java.util dates are rewrapped as java.sql.Date and java.sql.Time from their
			// millisecond value; a null field is bound as null.
			pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
			// lastQuery is filled before execution so a failing statement is still the one that
			// gets logged.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key briefly holds the row count (1 for a single insert); if getGeneratedKeys yields
			// a row, the new id replaces it.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key=rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}	
	}

	@Override
	public int edit(Maniobra_citas_recoleccion_cliente obj) {
		lastQuery = "";
		// The stored copy becomes the "before" side passed to getShortUpdate once the update
		// succeeds.
		Maniobra_citas_recoleccion_cliente original = this.find(obj);
		if(original!=null){
			Maniobra_citas_recoleccion_cliente o = obj;
			int key=-1;
			PreparedStatement ps= null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(this.server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setString(i++, o.getFolio());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getTipo_citrec());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getRealizadaen());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_sustitucion());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getImporte_maniobra());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setString(i++, o.getCla_talon_traslado());
				pp.setString(i++, o.getNo_guia_traslado());
				pp.setString(i++, o.getNoeconomico_traslado());
				pp.setInt(i++, o.getIdoperador_traslado());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod()!=null?new Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
				// The id is bound last because it fills the WHERE placeholder that follows the 25
				// SET columns.
				pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
				key = ps.executeUpdate();
				if(key>=0){ //Ver que se actualizo
					// After success, lastQuery holds only the changed columns, or is empty when no
					// column differed, rather than the full UPDATE.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
	public int remove(Maniobra_citas_recoleccion_cliente o) {
		lastQuery = "";
		int key=-1;
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return -1;
		}
		finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

	}

	@Override
	public Maniobra_citas_recoleccion_cliente find(
			Maniobra_citas_recoleccion_cliente o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
			pp.setLong(i++, o.getIdmaniobra_citas_recoleccion());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next())
				o = this.getEntityFromRS(rs);
			else
				return null;			
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Null criteria run the join text as is; criteria with no values are appended
			// directly; criteria with values are joined with " WHERE ".
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order starting at index 1, so their order must
					// match the placeholders in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = jb.toString()+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()){
				// Each row gets a fresh iterator over the joins, so the chain always starts from
				// the first join, and index starts at 1.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Maniobra_citas_recoleccion_cliente> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Maniobra_citas_recoleccion_cliente o = null;
		List<Maniobra_citas_recoleccion_cliente> list = new ArrayList<Maniobra_citas_recoleccion_cliente>();
		PreparedStatement ps= null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
				}
			}
			else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()){
				o = this.getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
			return null;
		}
		finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}

	@Override
	public List<Maniobra_citas_recoleccion_cliente> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps= null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(this.server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()==null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+" WHERE " +cb.getPreparedCriteria());
			int i=1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE " +cb.getPreparedCriteria(),cb.getValuesList());
				}
				else{
					lastQuery = query+cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()){
				rows=rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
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
		return getCount(null,GET_COUNT);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps= null;
		ResultSet rs = null;		
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = (java.util.Date) rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Maniobra_citas_recoleccion_cliente getEntityFromRS(ResultSet rs) throws SQLException{
		Maniobra_citas_recoleccion_cliente o = null;	
		if (rs != null) {
			o =  new Maniobra_citas_recoleccion_cliente();
			o.setIdmaniobra_citas_recoleccion(rs.getLong("idmaniobra_citas_recoleccion"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setFolio(rs.getString("folio"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setTipo_citrec(rs.getInt("tipo_citrec"));
			o.setHechapor(rs.getInt("hechapor"));
			o.setRealizadaen(rs.getInt("realizadaen"));
			o.setMetodo_pago(rs.getInt("metodo_pago"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
			o.setIdvale(rs.getString("idvale"));
			o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setCla_talon_traslado(rs.getString("cla_talon_traslado"));
			o.setNo_guia_traslado(rs.getString("no_guia_traslado"));
			o.setNoeconomico_traslado(rs.getString("noeconomico_traslado"));
			o.setIdoperador_traslado(rs.getInt("idoperador_traslado"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobra_citas_recoleccion_cliente o = null;
		if(rs==null || join==null)
			return mc;
		String alias = null;
		// When another DAO called in, actual carries this table's alias; at the head of the chain
		// the alias comes from the first join in the iterator.
		if(actual!=null){
			alias = actual.getAlias();
		}else if(join.hasNext()){
			Join j = join.next();
			alias = j.getAlias();
		}
		o = new Maniobra_citas_recoleccion_cliente();
		// Every column is read through an "alias.column" label. index rises by one per column (25
		// here) and is handed to the next DAO.
		o.setIdmaniobra_citas_recoleccion(rs.getLong(alias+".idmaniobra_citas_recoleccion"));index++;
		o.setIdmaniobras_especiales(rs.getLong(alias+".idmaniobras_especiales"));index++;
		o.setFolio(rs.getString(alias+".folio"));index++;
		o.setCla_talon(rs.getString(alias+".cla_talon"));index++;
		o.setIdoficina(rs.getString(alias+".idoficina"));index++;
		o.setNo_guia(rs.getString(alias+".no_guia"));index++;
		o.setTipo_citrec(rs.getInt(alias+".tipo_citrec"));index++;
		o.setHechapor(rs.getInt(alias+".hechapor"));index++;
		o.setRealizadaen(rs.getInt(alias+".realizadaen"));index++;
		o.setMetodo_pago(rs.getInt(alias+".metodo_pago"));index++;
		o.setEstatus(rs.getInt(alias+".estatus"));index++;
		o.setEstatus_sustitucion(rs.getInt(alias+".estatus_sustitucion"));index++;
		o.setIdvale(rs.getString(alias+".idvale"));index++;
		o.setImporte_maniobra(rs.getDouble(alias+".importe_maniobra"));index++;
		o.setIdviaje(rs.getLong(alias+".idviaje"));index++;
		o.setIdoficinaviaje(rs.getString(alias+".idoficinaviaje"));index++;
		o.setNoeconomico(rs.getString(alias+".noeconomico"));index++;
		o.setIdoperador(rs.getInt(alias+".idoperador"));index++;
		o.setCla_talon_traslado(rs.getString(alias+".cla_talon_traslado"));index++;
		o.setNo_guia_traslado(rs.getString(alias+".no_guia_traslado"));index++;
		o.setNoeconomico_traslado(rs.getString(alias+".noeconomico_traslado"));index++;
		o.setIdoperador_traslado(rs.getInt(alias+".idoperador_traslado"));index++;
		o.setObservaciones(rs.getString(alias+".observaciones"));index++;
		o.setIdpersonal(rs.getInt(alias+".idpersonal"));index++;
		o.setFechamod(rs.getDate(alias+".fechamod"));index++;
		o.setHoramod(rs.getTime(alias+".horamod"));index++;
		if(join.hasNext()){
			Join j = join.next();
			if(j.getDao()==null)
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			// The next DAO is resolved by class from the Guice injector and gets the same result
			// set, shared iterator, advanced index and its own Join.
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		}else{
			// The last DAO in the chain creates the empty map that the earlier DAOs add their
			// entities to as the recursion unwinds.
			mc = new ModelMap(new HashMap<>());
		}
		mc.addModel(alias, o);
		return mc;
	}
	
	/**
	 * Renders an UPDATE holding only the columns whose values differ between before and after,
	 * using the new values, or returns "" when nothing differs.
	 */
	private String getShortUpdate( Maniobra_citas_recoleccion_cliente before , Maniobra_citas_recoleccion_cliente after) throws SQLException{
    	ArrayList<Object> lista = new ArrayList<Object>();
		// Cutting first at " WHERE " and then at " SET " plus 5, the length of " SET ", leaves
		// "UPDATE talones.maniobra_citas_recoleccion_cliente SET ".
		String temp = UPDATE.substring(0, UPDATE.indexOf(" WHERE "));
		temp = temp.substring(0,temp.indexOf(" SET ")+5);	
		// Numeric columns compare with !=, string columns with equals on the stored value; each
		// change appends "column = ?, " and adds the new value to lista in the same order.
		if(before.getIdmaniobra_citas_recoleccion()!=after.getIdmaniobra_citas_recoleccion()){        			
			temp += "idmaniobra_citas_recoleccion = ?, ";     		
			lista.add(after.getIdmaniobra_citas_recoleccion());
		}
		if(before.getIdmaniobras_especiales()!=after.getIdmaniobras_especiales()){        			
			temp += "idmaniobras_especiales = ?, ";     		
			lista.add(after.getIdmaniobras_especiales());
		}
		if(!before.getFolio().equals(after.getFolio())){        			
			temp += "folio = ?, ";     		
			lista.add(after.getFolio());
		}
		if(!before.getCla_talon().equals(after.getCla_talon())){        			
			temp += "cla_talon = ?, ";     		
			lista.add(after.getCla_talon());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){        			
			temp += "idoficina = ?, ";     		
			lista.add(after.getIdoficina());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){        			
			temp += "no_guia = ?, ";     		
			lista.add(after.getNo_guia());
		}
		if(before.getTipo_citrec()!=after.getTipo_citrec()){        			
			temp += "tipo_citrec = ?, ";     		
			lista.add(after.getTipo_citrec());
		}
		if(before.getHechapor()!=after.getHechapor()){        			
			temp += "hechapor = ?, ";     		
			lista.add(after.getHechapor());
		}
		if(before.getRealizadaen()!=after.getRealizadaen()){        			
			temp += "realizadaen = ?, ";     		
			lista.add(after.getRealizadaen());
		}
		if(before.getMetodo_pago()!=after.getMetodo_pago()){        			
			temp += "metodo_pago = ?, ";     		
			lista.add(after.getMetodo_pago());
		}
		if(before.getEstatus()!=after.getEstatus()){        			
			temp += "estatus = ?, ";     		
			lista.add(after.getEstatus());
		}
		if(before.getEstatus_sustitucion()!=after.getEstatus_sustitucion()){        			
			temp += "estatus_sustitucion = ?, ";     		
			lista.add(after.getEstatus_sustitucion());
		}
		if(!before.getIdvale().equals(after.getIdvale())){        			
			temp += "idvale = ?, ";     		
			lista.add(after.getIdvale());
		}
		if(before.getImporte_maniobra()!=after.getImporte_maniobra()){        			
			temp += "importe_maniobra = ?, ";     		
			lista.add(after.getImporte_maniobra());
		}
		if(before.getIdviaje()!=after.getIdviaje()){        			
			temp += "idviaje = ?, ";     		
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){        			
			temp += "idoficinaviaje = ?, ";     		
			lista.add(after.getIdoficinaviaje());
		}
		if(!before.getNoeconomico().equals(after.getNoeconomico())){        			
			temp += "noeconomico = ?, ";     		
			lista.add(after.getNoeconomico());
		}
		if(before.getIdoperador()!=after.getIdoperador()){        			
			temp += "idoperador = ?, ";     		
			lista.add(after.getIdoperador());
		}
		if(!before.getCla_talon_traslado().equals(after.getCla_talon_traslado())){        			
			temp += "cla_talon_traslado = ?, ";     		
			lista.add(after.getCla_talon_traslado());
		}
		if(!before.getNo_guia_traslado().equals(after.getNo_guia_traslado())){        			
			temp += "no_guia_traslado = ?, ";     		
			lista.add(after.getNo_guia_traslado());
		}
		if(!before.getNoeconomico_traslado().equals(after.getNoeconomico_traslado())){        			
			temp += "noeconomico_traslado = ?, ";     		
			lista.add(after.getNoeconomico_traslado());
		}
		if(before.getIdoperador_traslado()!=after.getIdoperador_traslado()){        			
			temp += "idoperador_traslado = ?, ";     		
			lista.add(after.getIdoperador_traslado());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){        			
			temp += "observaciones = ?, ";     		
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonal()!=after.getIdpersonal()){        			
			temp += "idpersonal = ?, ";     		
			lista.add(after.getIdpersonal());
		}
		// Dates are handled in two branches: the first catches a changed non-null stored value,
		// the second catches a change where exactly one side is null. For example, a stored null
		// and a new date have different references and a null side, so fechamod is listed, while
		// two nulls are the same reference and are skipped.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){        			
			temp += "fechamod = ?, ";     		
			lista.add(after.getFechamod());
		}
    	else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
    		temp += "fechamod = ?, ";    		
    		lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){        			
			temp += "horamod = ?, ";     		
			lista.add(after.getHoramod());
		}
    	else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
    		temp += "horamod = ?, ";    		
    		lista.add(after.getHoramod());
		}
		// temp still equals the bare prefix when no column was added. Otherwise the trailing ", "
		// is cut, and the WHERE clause and id are added.
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf(" WHERE "))
				.substring(0,UPDATE.substring(0, UPDATE.indexOf(" WHERE "))
						.indexOf(" SET ")+5))){
			temp=temp.substring(0, temp.length()-2);
			temp += " WHERE idmaniobra_citas_recoleccion = ?";
			lista.add(after.getIdmaniobra_citas_recoleccion());
			// Example: if only estatus went from 1 to 2, this renders "UPDATE
			// talones.maniobra_citas_recoleccion_cliente SET estatus = ? WHERE
			// idmaniobra_citas_recoleccion = ?" with values [2, id].
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}        		
		return "";
    }
}
