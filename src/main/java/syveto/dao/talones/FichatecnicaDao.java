/*
 * Maps rows of the talones.fichatecnica table, keyed by idruta plus serie, to Fichatecnica objects
 * and back through plain JDBC. Each public operation opens its own connection from the injected
 * Persistencia for the injected server name, binds values through PreparedParams in the exact
 * order of its SQL constant, and closes result set, statement and connection in a finally block.
 * The lastQuery field is shared state: every operation except getCurrentDate resets it and fills
 * it with the rendered SQL, so callers can read it through getLastQuery and failures are logged
 * with it. SQL errors are logged and turned into -1 or null instead of being thrown. edit calls
 * find first, and getMapFromRS hands off to other DAOs so that one result row can fill several
 * joined models.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Fichatecnica;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class FichatecnicaDao implements GenericDao<Fichatecnica> {

	/**
	 * Source of connections; every operation asks it for a new connection to the server below and
	 * closes that connection itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name passed to persistencia.connect; the constructor takes it from the Guice binding
	 * named "Server23".
	 */
	protected String server;
	/**
	 * Rendered SQL of the most recent operation, kept after the call returns; a new call
	 * overwrites it, so read it before making another call on the same instance.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create uses INSERT IGNORE instead of INSERT; the constructor sets it to false.
	 */
	protected boolean IGNORE = false;

	/**
	 * Guice supplies both arguments; the string is whatever value is bound under the name
	 * "Server23".
	 */
	@Inject
	public FichatecnicaDao(
		Persistencia persistencia,
		@Named("Server23") String server) {
			this.persistencia = persistencia;
			this.server = server;
			this.IGNORE = false;
	}

	/**
	 * Returns the SQL text of the last operation; after a successful edit this is the shortened
	 * statement from getShortUpdate, which is empty if no column changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	/**
	 * Used as a prefix: getCount appends either " WHERE " plus the criteria or the criteria text
	 * alone.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.fichatecnica";
	/**
	 * Base query for findBy(CriteriaBuilder); findAll runs it with no filter.
	 */
	private static final String FIND_BY_BASE = "SELECT * FROM talones.fichatecnica";
	private static final String FIND_BY_ID = "SELECT * FROM talones.fichatecnica WHERE idruta = ? AND serie = ? ";
	/**
	 * No column list, so the values must be bound in the table's physical column order; create
	 * binds 28 values, with serie in position 22 after talonesoptimos.
	 */
	private static final String INSERT = "INSERT INTO talones.fichatecnica VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.fichatecnica VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.fichatecnica WHERE idruta = ? AND serie = ? ";
	/**
	 * Binds the 26 SET columns first and then the two key columns, idruta and serie, in the WHERE
	 * clause, so edit binds in that order.
	 */
	private static final String UPDATE = "UPDATE talones.fichatecnica SET numerocircuito = ?, idtipocircuito = ?, idtipoficha = ?, idresponsable = ?, version = ?, fechainicio = ?, fechahoramod = ?, tipounidad = ?, idoficina = ?, fleteoptimo = ?, esquemadepago = ?, observaciones = ?, observacionestiempos = ?, observacionesajustes = ?, observacioneshistorico = ?, publicado = ?, observacioneszonificacion = ?, fletemaximo = ?, fleteminimo = ?, talonesoptimos = ?, ferry = ?, generaviaticos = ?, generacasetas = ?, generadiesel = ?, idcatalogo_viajes = ?, tipomercancia = ? WHERE idruta = ? AND serie = ?";

	@Override
	public long create(Fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is opened before the try, so the finally block closes it even when
		// preparing the statement fails.
		Connection conn = persistencia.connect(server);
		try {
			if(this.isIGNORE()){
				ps = conn.prepareStatement(INSERT_IGNORE);
			}else{
				ps = conn.prepareStatement(INSERT);
			}
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setInt(i++, o.getNumerocircuito());
			pp.setInt(i++, o.getIdtipocircuito());
			pp.setInt(i++, o.getIdtipoficha());
			pp.setInt(i++, o.getIdresponsable());
			pp.setInt(i++, o.getVersion());
			// java.util dates are converted to java.sql.Date and Timestamp by their millisecond
			// value; a null stays null instead of causing an exception.
			pp.setDate(i++, (o.getFechainicio() == null) ? null : new Date(o.getFechainicio().getTime()));
			pp.setTimestamp(i++, (o.getFechahoramod() == null) ? null : new Timestamp(o.getFechahoramod().getTime()));
			pp.setInt(i++, o.getTipounidad());
			pp.setString(i++, o.getIdoficina());
			pp.setDouble(i++, o.getFleteoptimo());
			pp.setInt(i++, o.getEsquemadepago());
			pp.setString(i++, o.getObservaciones());
			pp.setString(i++, o.getObservacionestiempos());
			pp.setString(i++, o.getObservacionesajustes());
			pp.setString(i++, o.getObservacioneshistorico());
			pp.setInt(i++, o.getPublicado());
			pp.setString(i++, o.getObservacioneszonificacion());
			pp.setDouble(i++, o.getFletemaximo());
			pp.setDouble(i++, o.getFleteminimo());
			pp.setInt(i++, o.getTalonesoptimos());
		// serie is bound here, between talonesoptimos and ferry, because the INSERT follows column
		// order; moving this line would shift every later value.
		pp.setString(i++, o.getSerie());
			pp.setDouble(i++, o.getFerry());
			pp.setInt(i++, o.getGeneraviaticos());
			pp.setInt(i++, o.getGeneracasetas());
			pp.setInt(i++, o.getGeneradiesel());
			pp.setInt(i++, o.getIdcatalogo_viajes());
			pp.setInt(i++, o.getTipomercancia());
			// lastQuery is rendered from the same flag and parameter list before execution, so a
			// failure log shows the statement that was attempted.
			if(this.isIGNORE()){
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}else{
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Fichatecnica obj) {
		lastQuery = "";
		// find resets lastQuery and returns a new object read from the table, so original keeps
		// the stored values for the later comparison.
		Fichatecnica original = find(obj);
		if(original != null){
			Fichatecnica o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getNumerocircuito());
				pp.setInt(i++, o.getIdtipocircuito());
				pp.setInt(i++, o.getIdtipoficha());
				pp.setInt(i++, o.getIdresponsable());
				pp.setInt(i++, o.getVersion());
				pp.setDate(i++, (o.getFechainicio() == null) ? null : new Date(o.getFechainicio().getTime()));
				pp.setTimestamp(i++, (o.getFechahoramod() == null) ? null : new Timestamp(o.getFechahoramod().getTime()));
				pp.setInt(i++, o.getTipounidad());
				pp.setString(i++, o.getIdoficina());
				pp.setDouble(i++, o.getFleteoptimo());
				pp.setInt(i++, o.getEsquemadepago());
				pp.setString(i++, o.getObservaciones());
				pp.setString(i++, o.getObservacionestiempos());
				pp.setString(i++, o.getObservacionesajustes());
				pp.setString(i++, o.getObservacioneshistorico());
				pp.setInt(i++, o.getPublicado());
				pp.setString(i++, o.getObservacioneszonificacion());
				pp.setDouble(i++, o.getFletemaximo());
				pp.setDouble(i++, o.getFleteminimo());
				pp.setInt(i++, o.getTalonesoptimos());
				pp.setDouble(i++, o.getFerry());
				pp.setInt(i++, o.getGeneraviaticos());
				pp.setInt(i++, o.getGeneracasetas());
				pp.setInt(i++, o.getGeneradiesel());
				pp.setInt(i++, o.getIdcatalogo_viajes());
				pp.setInt(i++, o.getTipomercancia());
				// The key goes last because the UPDATE has its WHERE placeholders after all 26 SET
				// placeholders.
				pp.setInt(i++, o.getIdruta());
				pp.setString(i++, o.getSerie());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if(key >= 0){
					// Replaces the full statement with one that lists only changed columns; a
					// SQLException thrown by getShortUpdate is caught below and turns the result
					// into -1.
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
			pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fichatecnica find(Fichatecnica o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdruta());
		pp.setString(i++, o.getSerie());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three shapes of SQL: join text only when cb is null; join text plus " WHERE " plus
			// criteria when cb has values; otherwise the criteria text is appended directly with
			// no WHERE keyword added.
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
					// Values are bound in list order from position 1, so for the list [5, "A"] the
					// first placeholder in the criteria gets 5 and the second gets "A".
					for (Object value : cb.getValuesList()) {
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
			while (rs.next()) {
				// Each row gets a new iterator over the join list and a starting column index of
				// 1, because getMapFromRS uses up the iterator as it moves from one joined DAO to
				// the next.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
			
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Fichatecnica> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Fichatecnica o = null;
		List<Fichatecnica> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
			ps = conn.prepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE +  cb.getPreparedCriteria());
			}
			
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE +  " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
				lastQuery = FIND_BY_BASE +  cb.getPreparedCriteria();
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

	}

	@Override
	public List<Fichatecnica> findAll() {
		// Passing null makes findBy run FIND_BY_BASE with no filter and no bound values.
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
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of talones.fichatecnica that match cb, or every row when cb is null.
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
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			java.util.Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Fichatecnica getEntityFromRS(ResultSet rs) throws SQLException {
		Fichatecnica o = null;
		if (rs != null) {
			o = new Fichatecnica();
			o.setIdruta(rs.getInt("idruta"));
			o.setNumerocircuito(rs.getInt("numerocircuito"));
			o.setIdtipocircuito(rs.getInt("idtipocircuito"));
			o.setIdtipoficha(rs.getInt("idtipoficha"));
			o.setIdresponsable(rs.getInt("idresponsable"));
			o.setVersion(rs.getInt("version"));
			o.setFechainicio(rs.getDate("fechainicio"));
			o.setFechahoramod(rs.getTimestamp("fechahoramod"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setFleteoptimo(rs.getDouble("fleteoptimo"));
			o.setEsquemadepago(rs.getInt("esquemadepago"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setObservacionestiempos(rs.getString("observacionestiempos"));
			o.setObservacionesajustes(rs.getString("observacionesajustes"));
			o.setObservacioneshistorico(rs.getString("observacioneshistorico"));
			o.setPublicado(rs.getInt("publicado"));
			o.setObservacioneszonificacion(rs.getString("observacioneszonificacion"));
			o.setFletemaximo(rs.getDouble("fletemaximo"));
			o.setFleteminimo(rs.getDouble("fleteminimo"));
			o.setTalonesoptimos(rs.getInt("talonesoptimos"));
			o.setSerie(rs.getString("serie"));
			o.setFerry(rs.getDouble("ferry"));
			o.setGeneraviaticos(rs.getInt("generaviaticos"));
			o.setGeneracasetas(rs.getInt("generacasetas"));
			o.setGeneradiesel(rs.getInt("generadiesel"));
			o.setIdcatalogo_viajes(rs.getInt("idcatalogo_viajes"));
			o.setTipomercancia(rs.getInt("tipomercancia"));
		}else{
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		GenericDao dao = null;
		ModelMap mc = null;
		Fichatecnica o = null;
		if(rs != null && join != null){
			String alias = null;
			// A DAO reached through recursion gets its own Join as actual; the first call passes
			// null and takes the first join from the iterator instead.
			if(actual != null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Fichatecnica();
			o.setIdruta(rs.getInt(alias + ".idruta"));
			// index rises once per column read, so starting at 1 it reaches 29 after the 28
			// columns and is passed on as the next DAO's starting position.
			index++;
			o.setNumerocircuito(rs.getInt(alias + ".numerocircuito"));
			index++;
			o.setIdtipocircuito(rs.getInt(alias + ".idtipocircuito"));
			index++;
			o.setIdtipoficha(rs.getInt(alias + ".idtipoficha"));
			index++;
			o.setIdresponsable(rs.getInt(alias + ".idresponsable"));
			index++;
			o.setVersion(rs.getInt(alias + ".version"));
			index++;
			o.setFechainicio(rs.getDate(alias + ".fechainicio"));
			index++;
			o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setFleteoptimo(rs.getDouble(alias + ".fleteoptimo"));
			index++;
			o.setEsquemadepago(rs.getInt(alias + ".esquemadepago"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setObservacionestiempos(rs.getString(alias + ".observacionestiempos"));
			index++;
			o.setObservacionesajustes(rs.getString(alias + ".observacionesajustes"));
			index++;
			o.setObservacioneshistorico(rs.getString(alias + ".observacioneshistorico"));
			index++;
			o.setPublicado(rs.getInt(alias + ".publicado"));
			index++;
			o.setObservacioneszonificacion(rs.getString(alias + ".observacioneszonificacion"));
			index++;
			o.setFletemaximo(rs.getDouble(alias + ".fletemaximo"));
			index++;
			o.setFleteminimo(rs.getDouble(alias + ".fleteminimo"));
			index++;
			o.setTalonesoptimos(rs.getInt(alias + ".talonesoptimos"));
			index++;
			o.setSerie(rs.getString(alias + ".serie"));
			index++;
			o.setFerry(rs.getDouble(alias + ".ferry"));
			index++;
			o.setGeneraviaticos(rs.getInt(alias + ".generaviaticos"));
			index++;
			o.setGeneracasetas(rs.getInt(alias + ".generacasetas"));
			index++;
			o.setGeneradiesel(rs.getInt(alias + ".generadiesel"));
			index++;
			o.setIdcatalogo_viajes(rs.getInt(alias + ".idcatalogo_viajes"));
			index++;
			o.setTipomercancia(rs.getInt(alias + ".tipomercancia"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO class comes from the Join and is created through the Guice
				// injector, so every DAO class used in a JoinBuilder must be available from
				// InjectorContainer.
				dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				// Only the last DAO in the chain creates the map; the map returned by a deeper
				// level is reused so that every alias ends up in one ModelMap.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE that lists only columns whose values differ between before and
	 * after, for lastQuery; it is rendered only and never executed, and it returns "" when nothing
	 * differs.
	 */
	private String getShortUpdate(Fichatecnica before, Fichatecnica after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		// Keeps the text up to and including "SET " (indexOf plus the three letters plus the
		// space), giving "UPDATE talones.fichatecnica SET " as the base that changed columns are
		// appended to.
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 4);
		// Numeric fields are compared with !=, so doubles must match exactly; for example a change
		// of version from 3 to 4 adds "version = ?, " and the value 4.
		if(before.getIdruta() != after.getIdruta()){
			temp += "idruta = ?, ";
			lista.add(after.getIdruta());
		}
		if(before.getNumerocircuito() != after.getNumerocircuito()){
			temp += "numerocircuito = ?, ";
			lista.add(after.getNumerocircuito());
		}
		if(before.getIdtipocircuito() != after.getIdtipocircuito()){
			temp += "idtipocircuito = ?, ";
			lista.add(after.getIdtipocircuito());
		}
		if(before.getIdtipoficha() != after.getIdtipoficha()){
			temp += "idtipoficha = ?, ";
			lista.add(after.getIdtipoficha());
		}
		if(before.getIdresponsable() != after.getIdresponsable()){
			temp += "idresponsable = ?, ";
			lista.add(after.getIdresponsable());
		}
		if(before.getVersion() != after.getVersion()){
			temp += "version = ?, ";
			lista.add(after.getVersion());
		}
		// First branch: the stored date is non-null and not equal to the new one. The else-if
		// branch covers exactly one side being null, such as before null and after set; both null
		// counts as no change.
		if(before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())){
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		}else if(before.getFechainicio() != after.getFechainicio() && (before.getFechainicio() == null || after.getFechainicio() == null)){
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		}
		if(before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())){
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}else if(before.getFechahoramod() != after.getFechahoramod() && (before.getFechahoramod() == null || after.getFechahoramod() == null)){
			temp += "fechahoramod = ?, ";
			lista.add(after.getFechahoramod());
		}
		if(before.getTipounidad() != after.getTipounidad()){
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		// Strings are compared by calling equals on the stored value from before.
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getFleteoptimo() != after.getFleteoptimo()){
			temp += "fleteoptimo = ?, ";
			lista.add(after.getFleteoptimo());
		}
		if(before.getEsquemadepago() != after.getEsquemadepago()){
			temp += "esquemadepago = ?, ";
			lista.add(after.getEsquemadepago());
		}
		if(!before.getObservaciones().equals(after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(!before.getObservacionestiempos().equals(after.getObservacionestiempos())){
			temp += "observacionestiempos = ?, ";
			lista.add(after.getObservacionestiempos());
		}
		if(!before.getObservacionesajustes().equals(after.getObservacionesajustes())){
			temp += "observacionesajustes = ?, ";
			lista.add(after.getObservacionesajustes());
		}
		if(!before.getObservacioneshistorico().equals(after.getObservacioneshistorico())){
			temp += "observacioneshistorico = ?, ";
			lista.add(after.getObservacioneshistorico());
		}
		if(before.getPublicado() != after.getPublicado()){
			temp += "publicado = ?, ";
			lista.add(after.getPublicado());
		}
		if(!before.getObservacioneszonificacion().equals(after.getObservacioneszonificacion())){
			temp += "observacioneszonificacion = ?, ";
			lista.add(after.getObservacioneszonificacion());
		}
		if(before.getFletemaximo() != after.getFletemaximo()){
			temp += "fletemaximo = ?, ";
			lista.add(after.getFletemaximo());
		}
		if(before.getFleteminimo() != after.getFleteminimo()){
			temp += "fleteminimo = ?, ";
			lista.add(after.getFleteminimo());
		}
		if(before.getTalonesoptimos() != after.getTalonesoptimos()){
			temp += "talonesoptimos = ?, ";
			lista.add(after.getTalonesoptimos());
		}
		if(!before.getSerie().equals(after.getSerie())){
			temp += "serie = ?, ";
			lista.add(after.getSerie());
		}
		if(before.getFerry() != after.getFerry()){
			temp += "ferry = ?, ";
			lista.add(after.getFerry());
		}
		if(before.getGeneraviaticos() != after.getGeneraviaticos()){
			temp += "generaviaticos = ?, ";
			lista.add(after.getGeneraviaticos());
		}
		if(before.getGeneracasetas() != after.getGeneracasetas()){
			temp += "generacasetas = ?, ";
			lista.add(after.getGeneracasetas());
		}
		if(before.getGeneradiesel() != after.getGeneradiesel()){
			temp += "generadiesel = ?, ";
			lista.add(after.getGeneradiesel());
		}
		if(before.getIdcatalogo_viajes() != after.getIdcatalogo_viajes()){
			temp += "idcatalogo_viajes = ?, ";
			lista.add(after.getIdcatalogo_viajes());
		}
		if(before.getTipomercancia() != after.getTipomercancia()){
			temp += "tipomercancia = ?, ";
			lista.add(after.getTipomercancia());
		}
		// Compares with the bare "SET " prefix to tell whether any column was added; if so the
		// trailing ", " is cut off and the WHERE clause is added with after's key, for example
		// giving "... SET version = ? WHERE idruta = ? AND serie = ?" with values [4, idruta,
		// serie].
		if(!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 4))){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idruta = ? AND serie = ?";
			lista.add(after.getIdruta());
		lista.add(after.getSerie());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	/**
	 * Read twice in create, once to choose the statement and once to render lastQuery, so the two
	 * always match within a call unless the flag changes in between.
	 */
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Changes the insert mode for every later create call on this instance until it is set again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}

}
