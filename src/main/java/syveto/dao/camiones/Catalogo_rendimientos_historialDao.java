/*
 * Reads and writes rows of the camiones.catalogo_rendimientos_historial table over JDBC, one fresh
 * connection from Persistencia per call, always closed in a finally block. Each operation binds
 * parameters through PreparedParams or setObject, renders the bound SQL into lastQuery before
 * running it so that the SQLException log shows the failing statement, and turns errors into -1 or
 * null instead of throwing. edit calls find first and, after a successful update, replaces
 * lastQuery with an UPDATE listing only the changed columns. Join queries build a ModelMap by
 * passing one Join iterator through getMapFromRS of each joined table's DAO in turn.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Catalogo_rendimientos_historial;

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

public class Catalogo_rendimientos_historialDao implements GenericDao<Catalogo_rendimientos_historial>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the latest call on this instance; most operations reset it to ""
	 * first, but getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; the flag stays set for every later
	 * create until setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	
	/**
	 * Guice supplies the server name bound as "Server13"; every method passes it to
	 * persistencia.connect to pick the database.
	 */
	@Inject
	public Catalogo_rendimientos_historialDao(Persistencia persistencia,@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
	
	public String getLastQuery(){
		return this.lastQuery;
	}
	
	private final static String GET_COUNT = 
			"SELECT COUNT(*) FROM camiones.catalogo_rendimientos_historial";
	
	private final static String FIND_BY_BASE = 
			"SELECT * FROM camiones.catalogo_rendimientos_historial";
	
	private final static String FIND_BY_ID = 
			"SELECT * FROM camiones.catalogo_rendimientos_historial WHERE idrendimiento = ? ";
	
	/**
	 * The leading null fills the first column so the database generates the key that create reads
	 * back; the eight placeholders must follow the table's column order, matching the order of the
	 * set calls in create.
	 */
	private final static String INSERT = 
			"INSERT INTO camiones.catalogo_rendimientos_historial VALUES (null,?,?,?,?,?,?,?,?)";
	
	/**
	 * MySQL's INSERT IGNORE skips a row that would break a unique key instead of failing, so such
	 * a call inserts nothing.
	 */
	private final static String INSERT_IGNORE = 
			"INSERT IGNORE INTO camiones.catalogo_rendimientos_historial VALUES (null,?,?,?,?,?,?,?,?)";
	
	private final static String DELETE = 
			"DELETE FROM camiones.catalogo_rendimientos_historial WHERE idrendimiento = ? ";
	
	/**
	 * Every non-key column is overwritten; the ninth placeholder is the id in the WHERE clause.
	 */
	private final static String UPDATE = 
			"UPDATE camiones.catalogo_rendimientos_historial SET tipounidad = ?, tipo_viaje = ?, rendimiento_old = ?, rendimiento_new = ?, estatus = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idrendimiento = ?";
	
	@Override
	public long create(Catalogo_rendimientos_historial o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			if(this.isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE,Statement.RETURN_GENERATED_KEYS);
			}else
				ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getTipounidad());
			pp.setInt(i++, o.getTipo_viaje());
			pp.setDouble(i++, o.getRendimiento_old());
			pp.setDouble(i++, o.getRendimiento_new());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalmod());
			// java.util.Date values are converted to java.sql.Date and java.sql.Time through their
			// millisecond value; a null field is bound as null.
			pp.setDate(i++, (o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null));
			pp.setTime(i++, (o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null));
			if(this.isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected-row count and is replaced only if the driver returns a
			// generated key, so an insert that yields no key returns that count, such as 0.
			long key = ps.executeUpdate();
			rs= ps.getGeneratedKeys();
			if(rs.next())
				key = rs.getLong(1);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Catalogo_rendimientos_historial obj) {
		this.lastQuery = "";
		Catalogo_rendimientos_historial original = find(obj);
		if(original!=null){
			Catalogo_rendimientos_historial o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTipounidad());
				pp.setInt(i++, o.getTipo_viaje());
				pp.setDouble(i++, o.getRendimiento_old());
				pp.setDouble(i++, o.getRendimiento_new());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, (o.getFechamod()!=null? new java.sql.Date(o.getFechamod().getTime()):null));
				pp.setTime(i++, (o.getHoramod()!=null? new java.sql.Time(o.getHoramod().getTime()):null));
				pp.setInt(i++, o.getIdrendimiento());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is swapped for the shorter diff-only statement; it becomes
				// "" when no column differs from the stored row.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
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
	public int remove(Catalogo_rendimientos_historial o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdrendimiento());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Catalogo_rendimientos_historial find(Catalogo_rendimientos_historial o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdrendimiento());
			lastQuery= DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			}else
				o = null;
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<>();
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			// WHERE is added only when the criteria carry bound values; otherwise
			// getPreparedCriteria is appended directly and must supply its own leading space and
			// keyword.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound by position starting at 1, in the order of getValuesList,
					// which must match the ? markers in getPreparedCriteria.
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = jb.toString()+cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while(rs.next()){
				// A new iterator is taken for each row so every row starts at the first join;
				// index starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
			}	
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogo_rendimientos_historial> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Catalogo_rendimientos_historial o=null;
		List<Catalogo_rendimientos_historial> list = new ArrayList<Catalogo_rendimientos_historial>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o!=null)
					list.add(o);
			}	
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogo_rendimientos_historial> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0 ;
		Connection conn = this.persistencia.connect(server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query+cb.getPreparedCriteria());
			int i= 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
				}else
					lastQuery = query+cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();
			if(rs.next()){
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Catalogo_rendimientos_historial getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogo_rendimientos_historial o = null;
		if(rs!=null){
			o = new Catalogo_rendimientos_historial();
			o.setIdrendimiento(rs.getInt("idrendimiento"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setTipo_viaje(rs.getInt("tipo_viaje"));
			o.setRendimiento_old(rs.getDouble("rendimiento_old"));
			o.setRendimiento_new(rs.getDouble("rendimiento_new"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}else
			return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogo_rendimientos_historial o = null;
		if(rs!=null && join!=null){
			String alias = null;
			// actual is non-null when another DAO passes the Join it took from the iterator; when
			// this table heads the chain, its Join is taken from the iterator here.
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogo_rendimientos_historial();
			// index rises by nine, one per column, and is passed on to the next DAO; it is not
			// used to read columns here.
			o.setIdrendimiento(rs.getInt(alias+".idrendimiento"));index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));index++;
			o.setTipo_viaje(rs.getInt(alias+".tipo_viaje"));index++;
			o.setRendimiento_old(rs.getDouble(alias+".rendimiento_old"));index++;
			o.setRendimiento_new(rs.getDouble(alias+".rendimiento_new"));index++;
			o.setEstatus(rs.getInt(alias+".estatus"));index++;
			o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));index++;
			o.setHoramod(rs.getTime(alias+".horamod"));index++;
			// With joins a then b, this DAO reads a's columns, takes b from the shared iterator
			// and hands it to b's DAO, which reads b's columns, finds no further join, creates the
			// ModelMap and adds b; back here a is added, so the map holds one model per alias.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings("rawtypes")
				GenericDao dao = InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		// Returns null when rs or join is null.
		return mc;
	}
	
	/**
	 * Compares the stored row with the edited object and renders an UPDATE for only the differing
	 * columns; e.g. if only estatus changed from 1 to 2, the result sets estatus to 2 WHERE
	 * idrendimiento equals the edited id.
	 */
	private String getShortUpdate(Catalogo_rendimientos_historial before,Catalogo_rendimientos_historial after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.catalogo_rendimientos_historial SET ";
		if(before.getIdrendimiento()!=after.getIdrendimiento()){
			temp += "idrendimiento = ?, ";
			lista.add(after.getIdrendimiento());
		}
		if(before.getTipounidad()!=after.getTipounidad()){
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if(before.getTipo_viaje()!=after.getTipo_viaje()){
			temp += "tipo_viaje = ?, ";
			lista.add(after.getTipo_viaje());
		}
		// The doubles are compared with != on their exact values, so any difference in the stored
		// value, however small, counts as a change.
		if(before.getRendimiento_old()!=after.getRendimiento_old()){
			temp += "rendimiento_old = ?, ";
			lista.add(after.getRendimiento_old());
		}
		if(before.getRendimiento_new()!=after.getRendimiento_new()){
			temp += "rendimiento_new = ?, ";
			lista.add(after.getRendimiento_new());
		}
		if(before.getEstatus()!=after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonalmod()!=after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		// The first branch handles a non-null stored date that differs; the else branch covers a
		// null stored date with a non-null new one, and two nulls add nothing.
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Any changed column leaves a trailing ", ", which substring removes before the WHERE
		// clause is added; with no change the method returns "".
		if(!temp.equals("UPDATE camiones.catalogo_rendimientos_historial SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idrendimiento = ?";
			lista.add(after.getIdrendimiento());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else
			return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Changes the statement used by every later create on this instance.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
