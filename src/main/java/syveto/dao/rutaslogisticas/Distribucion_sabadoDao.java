/*
 * Maps rows of the rutaslogisticas.distribucion_sabado table to Distribucion_sabado objects and
 * back, with plain JDBC over a connection that Persistencia opens for the injected server name.
 * Every public operation opens its own connection, builds a PreparedStatement, records the
 * rendered SQL in lastQuery and closes everything in finally. Errors are logged and reported as -1
 * or null, never thrown. Joined reads pass a shared Join iterator from DAO to DAO through
 * getMapFromRS to fill a ModelMap. edit calls find first and then logs only the columns that
 * changed.
 */
package syveto.dao.rutaslogisticas;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.rutaslogisticas.Distribucion_sabado;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Distribucion_sabadoDao implements GenericDao<Distribucion_sabado>{
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Reset at the start of most operations and then overwritten with the SQL text, so after a
	 * call it holds the last statement built, for logging and getLastQuery.
	 */
	protected String lastQuery="";
	/**
	 * When true, create uses INSERT IGNORE; set it through setIGNORE before calling create,
	 * because the flag persists across calls on this instance.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM rutaslogisticas.distribucion_sabado";
	private static final String FIND_BY_BASE = "SELECT * FROM rutaslogisticas.distribucion_sabado";
	private static final String FIND_BY_ID = "SELECT * FROM rutaslogisticas.distribucion_sabado WHERE id_carga = ? ";
	/**
	 * Values are positional, so the nine placeholders must follow the table's column order after
	 * the first column, which is passed as null.
	 */
	private static final String INSERT = "INSERT INTO rutaslogisticas.distribucion_sabado VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO rutaslogisticas.distribucion_sabado VALUES (null,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM rutaslogisticas.distribucion_sabado WHERE id_carga = ? ";
	private static final String UPDATE = "UPDATE rutaslogisticas.distribucion_sabado "
						+"SET tipo_unidad = ?, quimico = ?, hora_salida = ?, orden = ?, estatus = ?, observaciones = ?, motivos = ?, id_personal = ?, id_oficina = ? "
						+"WHERE id_carga = ?";

	@Inject
	public Distribucion_sabadoDao(Persistencia persistencia, @Named("Server23") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	@Override
	public long create(Distribucion_sabado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
			}else{
				ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			}
			PreparedParams pp = new PreparedParams(ps);
				int i=1;
				pp.setInt(i++, o.getTipo_unidad());
				pp.setInt(i++, o.getQuimico());
				// java.util.Date is converted to java.sql.Time by its millisecond value, so only
				// the time of day goes to the column; a null hour is bound as SQL NULL.
				pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null );
				pp.setInt(i++, o.getOrden());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getMotivos());
				pp.setInt(i++, o.getId_personal());
				pp.setString(i++, o.getId_oficina());
			if(isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			}
			// executeUpdate gives the affected row count, which is returned unchanged if the
			// driver reports no generated key. For example, 1 row inserted with generated id 57
			// returns 57, and with no key it returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		// Reached only after a logged SQLException; a successful insert returns inside the try.
		return -1;
	}

	@Override
	public int edit(Distribucion_sabado obj) {
		lastQuery = "";
		// Loads the stored row by id_carga first, both to reject unknown ids with -1 and to keep
		// the old values for getShortUpdate. find opens and closes its own connection before this
		// method opens the next one.
		Distribucion_sabado original = find(obj);
		if(original !=null){
			Distribucion_sabado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
	
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTipo_unidad());
				pp.setInt(i++, o.getQuimico());
				pp.setTime(i++, o.getHora_salida() != null ? new Time(o.getHora_salida().getTime()) : null);
				pp.setInt(i++, o.getOrden());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getMotivos());
				pp.setInt(i++, o.getId_personal());
				pp.setString(i++, o.getId_oficina());
				// id_carga fills the tenth placeholder, the WHERE clause, so the key itself is
				// never changed by this statement.
				pp.setInt(i++, o.getId_carga());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
	
				int key = ps.executeUpdate();
				// A row count is never negative, so on success lastQuery is always replaced by the
				// shorter log of changed columns, or by "" when nothing differed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return -1;
		}else{
			return -1;
		}
	}

	@Override
	public int remove(Distribucion_sabado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Rows are matched by id_carga alone; the result is the number deleted, 0 when no row
			// had that id, and -1 after an SQLException.
			pp.setInt(i++, o.getId_carga());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Distribucion_sabado find(Distribucion_sabado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only getId_carga is read from the argument; the parameter is then reused for the
			// result, a new object from the first row or null when none matched.
			pp.setInt(i++, o.getId_carga());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder yields an empty list without touching the database, while an error
		// during the query returns null.
		if ( jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				// A non-empty value list makes the criteria a WHERE condition. Otherwise the
				// criteria text is appended straight after the base SELECT, for clauses such as
				// ORDER BY that carry no parameters.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());	
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}				
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() !=null){
					// Values are bound in list order starting at 1, so they must match the order
					// of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() ,cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {

				// Each row starts a fresh iterator over the join list, so the first Join's alias
				// is always read by this DAO and later joins are handed down the chain.
				mm= getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<Distribucion_sabado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Distribucion_sabado o = null;
		List<Distribucion_sabado> list = new ArrayList<Distribucion_sabado>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null){
				// With no criteria every row of the table is returned; findAll relies on this.
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());	
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}				
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() !=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() ,cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// null here means an SQLException was logged, which callers can tell apart from an empty
		// list of no matches.
		return null;
	}

	@Override
	public List<Distribucion_sabado> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows=0;
		Connection conn = persistencia.connect(server);

		try {
			if(cb==null){
				// query must select the count in its first column; criteria are appended using the
				// same WHERE rule as findBy.
				ps = conn.prepareStatement(query);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());	
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}				
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList() !=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria() ,cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}				
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			// An empty result leaves rows at 0, while -1 signals a logged SQLException.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
		} finally {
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
		try {
			// Asks the database server for its time, so the value follows the server's clock and
			// time zone rather than the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			Date o;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				o = null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Distribucion_sabado getEntityFromRS(ResultSet rs) throws SQLException {
		Distribucion_sabado o = null;
		if (rs != null) {
			o = new Distribucion_sabado();
			o.setId_carga(rs.getInt("id_carga"));
			o.setTipo_unidad(rs.getInt("tipo_unidad"));
			o.setQuimico(rs.getInt("quimico"));
			o.setHora_salida(rs.getTime("hora_salida"));
			o.setOrden(rs.getInt("orden"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setMotivos(rs.getInt("motivos"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setId_oficina(rs.getString("id_oficina"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Distribucion_sabado o = null;
		if (rs != null && join != null) {
			String alias = null;
			// A caller further up the chain passes the Join it just took; only the first DAO in
			// the chain takes its alias from the iterator. Columns are read by alias.column
			// labels, so the joined SELECT must expose them under those names.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Distribucion_sabado();
			// index grows by one per column read, ten in all, and goes to the next DAO as the
			// position where the following entity's columns begin; this method reads by label, not
			// by index.
			o.setId_carga(rs.getInt(alias+".id_carga")); index++;
			o.setTipo_unidad(rs.getInt(alias+".tipo_unidad")); index++;
			o.setQuimico(rs.getInt(alias+".quimico")); index++;
			o.setHora_salida(rs.getTime(alias+".hora_salida")); index++;
			o.setOrden(rs.getInt(alias+".orden")); index++;
			o.setEstatus(rs.getInt(alias+".estatus")); index++;
			o.setObservaciones(rs.getString(alias+".observaciones")); index++;
			o.setMotivos(rs.getInt(alias+".motivos")); index++;
			o.setId_personal(rs.getInt(alias+".id_personal")); index++;
			o.setId_oficina(rs.getString(alias+".id_oficina")); index++;

			// Delegate the remaining joined columns to the next join's DAO
			if (join.hasNext()) {
				// Taking the next Join here advances the shared iterator, so each DAO in the chain
				// consumes exactly one join. For joins [d, p], this DAO reads d, takes p and lets
				// p's DAO build the map.
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// The last DAO in the chain creates the map; then each level, on the way back,
				// adds its own model under its alias.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE containing only the columns that changed, for logging
	private String getShortUpdate(Distribucion_sabado before, Distribucion_sabado after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE rutaslogisticas.distribucion_sabado SET ";

		// Fields are compared one by one; each difference adds "column = ?, " and the new value in
		// the same order. For example, estatus 1 changed to 2, with all else equal, gives UPDATE
		// ... SET estatus = ? WHERE id_carga = ? with values 2 and the id.
		if (before.getId_carga() != after.getId_carga()) {
			temp = temp + "id_carga = ?, ";
			lista.add(after.getId_carga());
		}
		if (before.getTipo_unidad() != after.getTipo_unidad()) {
			temp = temp + "tipo_unidad = ?, ";
			lista.add(after.getTipo_unidad());
		}
		if (before.getQuimico() != after.getQuimico()) {
			temp = temp + "quimico = ?, ";
			lista.add(after.getQuimico());
		}

		// Times are compared with equals when the old value exists; otherwise the column counts as
		// changed only if exactly one of the two is null.
		if(before.getHora_salida() != null  && !before.getHora_salida().equals( after.getHora_salida() ) ){
			temp = temp + "hora_salida = ?, ";
			lista.add(after.getHora_salida());
		}else if(before.getHora_salida() != after.getHora_salida() && ( before.getHora_salida() == null || after.getHora_salida() == null )){
			temp = temp + "hora_salida = ?, ";
			lista.add(after.getHora_salida());
		}

		if (before.getOrden() != after.getOrden()) {
			temp = temp + "orden = ?, ";
			lista.add(after.getOrden());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp = temp + "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (!before.getObservaciones().equals( after.getObservaciones()) ) {
			temp = temp + "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if (before.getMotivos() != after.getMotivos()) {
			temp = temp + "motivos = ?, ";
			lista.add(after.getMotivos());
		}
		if (before.getId_personal() != after.getId_personal()) {
			temp = temp + "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		if (!before.getId_oficina().equals( after.getId_oficina()) ) {
			temp = temp + "id_oficina = ?, ";
			lista.add(after.getId_oficina());
		}

		// If no column differed, the text still equals the bare prefix and "" is returned.
		// Otherwise the trailing ", " is cut by removing two characters before the WHERE is added.
		if(!temp.equals("UPDATE rutaslogisticas.distribucion_sabado SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp = temp + " WHERE id_carga = ?";
			lista.add(after.getId_carga());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
