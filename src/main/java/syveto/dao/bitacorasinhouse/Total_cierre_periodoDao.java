/*
 * Reads and writes rows of bitacorasinhouse.total_cierre_periodo over plain JDBC, mapping each row
 * to a Total_cierre_periodo. Every database method opens its own connection through
 * persistencia.connect(server), binds parameters through PreparedParams or setObject, and stores
 * the rendered SQL in lastQuery before running it. It closes the result set, statement and
 * connection in a finally block. SQL errors are logged and turned into -1 or null instead of being
 * thrown. The join variant of findBy chains calls to getMapFromRS across the DAOs named in a
 * JoinBuilder, and each DAO adds its own model to one shared ModelMap.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Total_cierre_periodo;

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

public class Total_cierre_periodoDao implements GenericDao<Total_cierre_periodo> {
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Each method except getCurrentDate resets this to "" on entry, so it only ever describes the
	 * latest call on this instance.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; the flag stays set for every later
	 * create on this instance until setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.total_cierre_periodo";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.total_cierre_periodo";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_cierre_periodo = ? ";
	/**
	 * The leading null leaves the id column to the database. The ten placeholders follow the
	 * table's column order after the id, and create binds them in that same order.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.total_cierre_periodo VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.total_cierre_periodo VALUES (null,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.total_cierre_periodo WHERE id_cierre_periodo = ? ";
	/**
	 * The eleven placeholders are the ten data columns followed by the id used in the WHERE
	 * clause; edit binds them in exactly this order.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.total_cierre_periodo SET id_periodo_operadores = ?, id_personal_operador = ?, horas_semanales = ?, monto_horaextra = ?, total_horas_trabajadas = ?, horas_extra = ?, objetivo_viajes = ?, total_viajes_realizados = ?, total_pago = ?, fecha_cierre = ? WHERE id_cierre_periodo = ?";
	
	
	

	@Inject
	public Total_cierre_periodoDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	/** Devuelve la ultima consulta ejecutada, este metodo nunca devuelve null.
	 * @return the lastQuery
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Total_cierre_periodo o){ 
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			else
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_periodo_operadores());
			pp.setInt(i++, o.getId_personal_operador());
			pp.setDouble(i++, o.getHoras_semanales());
			pp.setDouble(i++, o.getMonto_horaextra());
			pp.setDouble(i++, o.getTotal_horas_trabajadas());
			pp.setDouble(i++, o.getHoras_extra());
			pp.setInt(i++, o.getObjetivo_viajes());
			pp.setInt(i++, o.getTotal_viajes_realizados());
			pp.setDouble(i++, o.getTotal_pago());
			// A null closing date is bound as SQL NULL; otherwise the java.util.Date is wrapped as
			// java.sql.Date from its millisecond value.
			pp.setDate(i++, ((o.getFecha_cierre() != null) ? new java.sql.Date(o.getFecha_cierre().getTime()) : null));
			// The query text is rendered before execution, so the catch block can log the
			// statement that failed.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The affected-row count is kept as a fallback. For example, an INSERT IGNORE that
			// skips a duplicate affects 0 rows and returns no generated key, so create returns 0.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			// Normally this is the generated id; -1 means an SQLException was caught.
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Total_cierre_periodo obj)  {
		lastQuery = "";
		// The current row is loaded first, both to reject a missing id with -1 without issuing an
		// UPDATE and to diff old against new values afterwards.
		Total_cierre_periodo original = find(obj);
		if(original==null)
			return -1;
		Total_cierre_periodo o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getId_periodo_operadores());
			pp.setInt(i++, o.getId_personal_operador());
			pp.setDouble(i++, o.getHoras_semanales());
			pp.setDouble(i++, o.getMonto_horaextra());
			pp.setDouble(i++, o.getTotal_horas_trabajadas());
			pp.setDouble(i++, o.getHoras_extra());
			pp.setInt(i++, o.getObjetivo_viajes());
			pp.setInt(i++, o.getTotal_viajes_realizados());
			pp.setDouble(i++, o.getTotal_pago());
			pp.setDate(i++, ((o.getFecha_cierre() != null) ? new java.sql.Date(o.getFecha_cierre().getTime()) : null));
			// The id is bound last because it fills the WHERE placeholder.
			pp.setInt(i++, o.getId_cierre_periodo());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// This holds whenever executeUpdate returns normally. The full UPDATE text is then
			// replaced by a statement listing only the changed columns, or by "" when no value
			// differs.
			if(key>=0)
				lastQuery = getShortUpdate(original, o);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int remove(Total_cierre_periodo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// Only the id is used; the other fields of o are ignored. The method returns the
			// number of deleted rows, which is 0 when the id does not exist.
			pp.setInt(i++, o.getId_cierre_periodo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Total_cierre_periodo find(Total_cierre_periodo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// The lookup is by id alone; the other fields of the argument play no part.
			pp.setInt(i++, o.getId_cierre_periodo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first row is mapped, and a fresh object is returned instead of filling
				// the argument.
				o = getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database. A null cb is
		// different: it runs the join text with no filter.
		if(jb==null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else
			{
				// " WHERE " is inserted only when there are values to bind. Otherwise the criteria
				// text is appended directly, so it must carry its own leading separator.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					// Values are bound to placeholders 1..n in list order, so the list order must
					// match the order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a new chain at index 1 with a fresh iterator over the joins, so
				// this DAO takes the first join's alias for its columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null); 
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Total_cierre_periodo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Total_cierre_periodo o = null;
		List<Total_cierre_periodo> list = new ArrayList<Total_cierre_periodo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Total_cierre_periodo> findAll() {
		// Passing null skips the criteria branch entirely and runs the bare SELECT *.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(query);
			else
			{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query +" WHERE "+cb.getPreparedCriteria());
				else 
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb!=null)
			{
				if(cb.getValuesList()!=null)
				{
					for (Object value : cb.getValuesList()) 
					{
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query +" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;
			
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
		// This delegates to getCount(null), which runs GET_COUNT with no filter.
		return getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try{
			// The time comes from the database server, not the JVM clock, and is returned as a
			// Timestamp typed as java.util.Date.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Total_cierre_periodo getEntityFromRS(ResultSet rs) throws SQLException {
		Total_cierre_periodo o = null;
		if(rs != null)
		{
			o = new Total_cierre_periodo();
				o.setId_cierre_periodo(rs.getInt("id_cierre_periodo"));
				o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
				o.setId_personal_operador(rs.getInt("id_personal_operador"));
				o.setHoras_semanales(rs.getDouble("horas_semanales"));
				o.setMonto_horaextra(rs.getDouble("monto_horaextra"));
				o.setTotal_horas_trabajadas(rs.getDouble("total_horas_trabajadas"));
				o.setHoras_extra(rs.getDouble("horas_extra"));
				o.setObjetivo_viajes(rs.getInt("objetivo_viajes"));
				o.setTotal_viajes_realizados(rs.getInt("total_viajes_realizados"));
				o.setTotal_pago(rs.getDouble("total_pago"));
				o.setFecha_cierre(rs.getDate("fecha_cierre"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Total_cierre_periodo o = null;
		if(rs != null && join!=null)
		{
			String alias = null;
			// actual is non-null when another DAO in the chain has already taken this Join from
			// the iterator; at the head of the chain the alias comes from the iterator's first
			// element.
			if(actual != null){
				alias = actual.getAlias();
			}
			else
			{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Total_cierre_periodo();
				o.setId_cierre_periodo(rs.getInt(alias+".id_cierre_periodo"));
				index++;
				o.setId_periodo_operadores(rs.getInt(alias+".id_periodo_operadores"));
				index++;
				o.setId_personal_operador(rs.getInt(alias+".id_personal_operador"));
				index++;
				o.setHoras_semanales(rs.getDouble(alias+".horas_semanales"));
				index++;
				o.setMonto_horaextra(rs.getDouble(alias+".monto_horaextra"));
				index++;
				o.setTotal_horas_trabajadas(rs.getDouble(alias+".total_horas_trabajadas"));
				index++;
				o.setHoras_extra(rs.getDouble(alias+".horas_extra"));
				index++;
				o.setObjetivo_viajes(rs.getInt(alias+".objetivo_viajes"));
				index++;
				o.setTotal_viajes_realizados(rs.getInt(alias+".total_viajes_realizados"));
				index++;
				o.setTotal_pago(rs.getDouble(alias+".total_pago"));
				index++;
				o.setFecha_cierre(rs.getDate(alias+".fecha_cierre"));
				index++;
			// All DAOs share one iterator, so each Join is consumed once. The last DAO in the
			// chain creates the map, and each level adds its model on the way back. With joins [t,
			// p], the p DAO returns a map holding "p", and this level then adds "t".
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named by the Join is resolved through the injector, so it must be
				// bound there.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a rendered UPDATE that lists only columns whose values differ. For example, if only
	 * total_pago changes from 100.0 to 120.5 on id 7, the SET list holds total_pago alone,
	 * rendered with the values [120.5, 7].
	 */
	private String getShortUpdate(Total_cierre_periodo before,	Total_cierre_periodo after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.total_cierre_periodo SET ";
			// Primitive fields are compared with !=. Because edit loads before by after's id, the
			// id branch does not fire when called from there.
			if(before.getId_cierre_periodo() != after.getId_cierre_periodo()) 
			{
				temp += "id_cierre_periodo = ?, ";
				lista.add(after.getId_cierre_periodo());
			}	
			if(before.getId_periodo_operadores() != after.getId_periodo_operadores()) 
			{
				temp += "id_periodo_operadores = ?, ";
				lista.add(after.getId_periodo_operadores());
			}	
			if(before.getId_personal_operador() != after.getId_personal_operador()) 
			{
				temp += "id_personal_operador = ?, ";
				lista.add(after.getId_personal_operador());
			}	
			if(before.getHoras_semanales() != after.getHoras_semanales()) 
			{
				temp += "horas_semanales = ?, ";
				lista.add(after.getHoras_semanales());
			}	
			if(before.getMonto_horaextra() != after.getMonto_horaextra()) 
			{
				temp += "monto_horaextra = ?, ";
				lista.add(after.getMonto_horaextra());
			}	
			if(before.getTotal_horas_trabajadas() != after.getTotal_horas_trabajadas()) 
			{
				temp += "total_horas_trabajadas = ?, ";
				lista.add(after.getTotal_horas_trabajadas());
			}	
			if(before.getHoras_extra() != after.getHoras_extra()) 
			{
				temp += "horas_extra = ?, ";
				lista.add(after.getHoras_extra());
			}	
			if(before.getObjetivo_viajes() != after.getObjetivo_viajes()) 
			{
				temp += "objetivo_viajes = ?, ";
				lista.add(after.getObjetivo_viajes());
			}	
			if(before.getTotal_viajes_realizados() != after.getTotal_viajes_realizados()) 
			{
				temp += "total_viajes_realizados = ?, ";
				lista.add(after.getTotal_viajes_realizados());
			}	
			if(before.getTotal_pago() != after.getTotal_pago()) 
			{
				temp += "total_pago = ?, ";
				lista.add(after.getTotal_pago());
			}	
			// This branch covers a non-null old date that differs from the new one, including a
			// new null. The else branch catches an old null with a new non-null value; two nulls
			// count as unchanged.
			if((before.getFecha_cierre() != null) && (!before.getFecha_cierre().equals(after.getFecha_cierre())))
			{
				temp += "fecha_cierre = ?, ";
				lista.add(after.getFecha_cierre());
			}	
			else
				if(((before.getFecha_cierre() != after.getFecha_cierre()) && ((before.getFecha_cierre() == null) || (after.getFecha_cierre() == null))) )
				{
					temp += "fecha_cierre = ?, ";
					lista.add(after.getFecha_cierre());
				}
		// If no column was appended, the method returns "" instead of an UPDATE with an empty SET
		// list.
		if(!temp.equals("UPDATE bitacorasinhouse.total_cierre_periodo SET ")){
			// Removes the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id_cierre_periodo = ?";
			lista.add(after.getId_cierre_periodo());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	/**
	 * create reads this twice, once to choose the statement and once to render lastQuery, so both
	 * always use the same variant within a call.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}

}
