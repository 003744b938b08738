/*
 * Reads and writes rows of a per-period table named personal.autorizalayout plus a suffix, mapping
 * each row to an AutorizalayoutMA with 19 fields. Callers must call setTabla first, because the
 * single-table methods throw while the suffix is unset and splice it into every SQL template in
 * place of the #&tabla&# marker. Each database method opens its own connection from persistencia
 * for the injected server, binds values by position, records the bound statement text in lastQuery
 * for logging, and closes everything in finally. Database errors are logged and returned as -1 or
 * null instead of being thrown. getMapFromRS chains through the DAOs named by a JoinBuilder to
 * fill one ModelMap per joined row.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.AutorizalayoutMA;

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

public class AutorizalayoutMADao implements GenericDao<AutorizalayoutMA> {
	/**
	 * Source of connections; each database method asks it for a fresh one through connect(server)
	 * and closes that one in its own finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call, injected under the name Server13.
	 */
	protected String server;
	/**
	 * Text of the most recent statement with its parameters inlined, passed to every log call and
	 * returned by getLastQuery. Methods reset it to empty at the start, so a failure before it is
	 * built logs an empty query; after a successful edit it holds only the changed columns.
	 */
	protected String lastQuery = "";
	/**
	 * Suffix spliced into the table name through the #&tabla&# marker. It stays null until
	 * setTabla runs, and the single-table methods throw a RuntimeException while it is null.
	 */
	protected String tabla;

	/**
	 * Default query for getCount; its one result column is read as the row count once the marker
	 * is replaced.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.autorizalayout#&tabla&#";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.autorizalayout#&tabla&#";
	private static final String FIND_BY_ID = "SELECT * FROM personal.autorizalayout#&tabla&# WHERE idautorizalayout = ? ";
	/**
	 * Nineteen positional values; create binds exactly this many in one fixed order, with
	 * idautorizalayout seventeenth, between fechatransaccion and tipolayout.
	 */
	private static final String INSERT = "INSERT INTO personal.autorizalayout#&tabla&# VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM personal.autorizalayout#&tabla&# WHERE idautorizalayout = ? ";
	/**
	 * Eighteen SET columns and then the key in the WHERE clause, so edit binds idautorizalayout
	 * last, unlike create.
	 */
	private static final String UPDATE = "UPDATE personal.autorizalayout#&tabla&# SET idprenomina = ?, fechapago = ?, idautorizarh = ?, fechaautorizarh = ?, horaautorizarh = ?, idautorizatesoreria = ?, fechaautorizatesoreria = ?, horaautorizatesoreria = ?, idpersonal = ?, fecha = ?, hora = ?, secuencialdia = ?, layout = ?, archivogenerado = ?, estatus = ?, fechatransaccion = ?, tipolayout = ?, idautoriza = ? WHERE idautorizalayout = ?";

	/**
	 * Guice supplies both arguments; the DAO still needs setTabla before any single-table query
	 * can run.
	 */
	@Inject
	public AutorizalayoutMADao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Null or empty input stores the literal text NULL, so the null checks elsewhere pass and
	 * statements target personal.autorizalayoutNULL. Because replaceFirst treats $ and backslash
	 * in its replacement specially, the suffix must not contain them.
	 */
	public void setTabla(String tabla){
		if(tabla != null && !tabla.equals(""))
			this.tabla = tabla;
		else
			this.tabla = "NULL";

	}

	/* Insertar elemento */
	@Override
	public long create(AutorizalayoutMA o) {
		// The guard runs before any connection is opened, so a call without setTabla throws
		// instead of returning -1.
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Binding order must match the INSERT column list; dates and times are rebuilt from
			// their getTime milliseconds as java.sql types, and a null field is bound as null.
			pp.setInt(i++, o.getIdprenomina()); 
			pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null); 
			pp.setInt(i++, o.getIdautorizarh()); 
			pp.setDate(i++, o.getFechaautorizarh() != null ? new java.sql.Date(o.getFechaautorizarh().getTime()) : null); 
			pp.setTime(i++, o.getHoraautorizarh() != null ? new java.sql.Time(o.getHoraautorizarh().getTime()) : null); 
			pp.setInt(i++, o.getIdautorizatesoreria()); 
			pp.setDate(i++, o.getFechaautorizatesoreria() != null ? new java.sql.Date(o.getFechaautorizatesoreria().getTime()) : null); 
			pp.setTime(i++, o.getHoraautorizatesoreria() != null ? new java.sql.Time(o.getHoraautorizatesoreria().getTime()) : null); 
			pp.setInt(i++, o.getIdpersonal()); 
			pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
			pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
			pp.setInt(i++, o.getSecuencialdia()); 
			pp.setString(i++, o.getLayout()); 
			pp.setInt(i++, o.getArchivogenerado()); 
			pp.setInt(i++, o.getEstatus()); 
			pp.setDate(i++, o.getFechatransaccion() != null ? new java.sql.Date(o.getFechatransaccion().getTime()) : null); 
			pp.setInt(i++, o.getIdautorizalayout()); 
			pp.setInt(i++, o.getTipolayout()); 
			pp.setInt(i++, o.getIdautoriza()); 

			// Built before execution so the log call in catch can show the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			// executeUpdate gives the number of inserted rows, not a generated key, so a normal
			// insert returns 1 and an SQLException returns -1.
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

	/* Actualizar */
	@Override
	public int edit(AutorizalayoutMA obj) {
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		// Loads the stored row by id first; it proves the row exists and supplies the old values
		// for getShortUpdate. A missing row, or a lookup error that find turns into null, returns
		// -1 without opening a second connection.
		AutorizalayoutMA original = find(obj);
		if(original != null){
			AutorizalayoutMA o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdprenomina()); 
				pp.setDate(i++, o.getFechapago() != null ? new java.sql.Date(o.getFechapago().getTime()) : null); 
				pp.setInt(i++, o.getIdautorizarh()); 
				pp.setDate(i++, o.getFechaautorizarh() != null ? new java.sql.Date(o.getFechaautorizarh().getTime()) : null); 
				pp.setTime(i++, o.getHoraautorizarh() != null ? new java.sql.Time(o.getHoraautorizarh().getTime()) : null); 
				pp.setInt(i++, o.getIdautorizatesoreria()); 
				pp.setDate(i++, o.getFechaautorizatesoreria() != null ? new java.sql.Date(o.getFechaautorizatesoreria().getTime()) : null); 
				pp.setTime(i++, o.getHoraautorizatesoreria() != null ? new java.sql.Time(o.getHoraautorizatesoreria().getTime()) : null); 
				pp.setInt(i++, o.getIdpersonal()); 
				pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null); 
				pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null); 
				pp.setInt(i++, o.getSecuencialdia()); 
				pp.setString(i++, o.getLayout()); 
				pp.setInt(i++, o.getArchivogenerado()); 
				pp.setInt(i++, o.getEstatus()); 
				pp.setDate(i++, o.getFechatransaccion() != null ? new java.sql.Date(o.getFechatransaccion().getTime()) : null); 
				// tipolayout and idautoriza come before the key here because the key fills the
				// WHERE placeholder, the last one.
				pp.setInt(i++, o.getTipolayout()); 
				pp.setInt(i++, o.getIdautoriza()); 
				pp.setInt(i++, o.getIdautorizalayout()); 

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success lastQuery is replaced by a statement listing only changed columns, or
				// by an empty string when nothing differs, for example when obj matches the stored
				// row field for field.
				if(key >= 0) {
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
		// Reached only when find returned null.
		return -1;
	}

	/* Eliminar */
	@Override
	public int remove(AutorizalayoutMA o) {
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the key is bound; the deleted row count is returned, so 0 means no row had that
			// id.
			pp.setInt(i++, o.getIdautorizalayout()); 

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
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

	/* Consultar por id */
	@Override
	public AutorizalayoutMA find(AutorizalayoutMA o) {
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdautorizalayout()); 

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());
			rs = ps.executeQuery();
			// No match yields null, the same value returned on an SQL error, so the result alone
			// does not tell the two apart.
			if (!rs.next()) {
				return null;
			}
			// Only the first row is mapped, even if more rows share the id.
			o = getEntityFromRS(rs);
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


	/* Consultar por criteria con JOIN */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A missing JoinBuilder returns an empty list; tabla is not checked because jb.toString()
		// supplies the whole query text.
		if(jb == null) return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Criteria with a non-empty value list are joined with WHERE; criteria with no values
			// are appended directly, with no separator added.
			if(cb == null){				
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i = 1;

			// Values are bound in list order, so their count and order must match the ? marks in
			// getPreparedCriteria.
			if(cb != null){
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the join list, so the chain starts again at
				// the first join with column index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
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

	/* Consultar por criteria */
	@Override
	public List<AutorizalayoutMA> findBy(CriteriaBuilder cb) {
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
		lastQuery = "";
		AutorizalayoutMA o = null;
		List<AutorizalayoutMA> list = new ArrayList<AutorizalayoutMA>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same WHERE rule as the join variant, applied to FIND_BY_BASE; null comes back only
			// on an SQL error, an empty list when nothing matches.
			if(cb == null){				
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			}
			int i = 1;

			if(cb != null){
				if(cb.getValuesList() != null) {
					for(Object value: cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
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

	/* Obtener todos */
	@Override
	public List<AutorizalayoutMA> findAll() {
		// A null criteria selects every row of the current table.
		return findBy(null);
	}

	/* Obtener cantidad de elementos con Query personalizada */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		if(tabla == null) throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// rows starts at 0, so a query yielding no row returns 0; an SQL error returns -1. query
		// must carry the #&tabla&# marker for the suffix to apply, and a null query raises a
		// NullPointerException at replaceFirst that is not caught here.
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){				
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
			}
			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value: cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query.replaceFirst("#&tabla&#", tabla);
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				// Only the first column of the first row is read, which is what COUNT(*) returns.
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

	/* Obtener cantidad de elementos por criteria */		
	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of the current table that match the criteria.
		return getCount(cb, GET_COUNT);
	}

	/* Obtener cantidad de elementos */
	@Override
	public int getCount() {
		// Counts every row of the current table.
		return getCount(null);
	}

	/* Obtener fecha del servidor */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Needs no table, so it works before setTabla; it returns the database server's
			// timestamp rather than the JVM clock, or null on error.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			java.util.Date o = rs.getTimestamp(1);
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

	/**
	 * Reads columns by plain name from the current row, so the caller must already have moved the
	 * cursor with next. A null ResultSet yields null, and an SQL NULL in an int column reads as 0,
	 * as JDBC getInt does.
	 */
	@Override
	public AutorizalayoutMA getEntityFromRS(ResultSet rs) throws SQLException {
		AutorizalayoutMA o = null;
		if (rs != null) {
			o = new AutorizalayoutMA();
			o.setIdprenomina(rs.getInt("idprenomina"));
			o.setFechapago(rs.getDate("fechapago"));
			o.setIdautorizarh(rs.getInt("idautorizarh"));
			o.setFechaautorizarh(rs.getDate("fechaautorizarh"));
			o.setHoraautorizarh(rs.getTime("horaautorizarh"));
			o.setIdautorizatesoreria(rs.getInt("idautorizatesoreria"));
			o.setFechaautorizatesoreria(rs.getDate("fechaautorizatesoreria"));
			o.setHoraautorizatesoreria(rs.getTime("horaautorizatesoreria"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setSecuencialdia(rs.getInt("secuencialdia"));
			o.setLayout(rs.getString("layout"));
			o.setArchivogenerado(rs.getInt("archivogenerado"));
			o.setEstatus(rs.getInt("estatus"));
			o.setFechatransaccion(rs.getDate("fechatransaccion"));
			o.setIdautorizalayout(rs.getInt("idautorizalayout"));
			o.setTipolayout(rs.getInt("tipolayout"));
			o.setIdautoriza(rs.getInt("idautoriza"));
			return o;
		}
		return null;
	}

	/**
	 * Builds one joined row recursively: this DAO reads its columns qualified by its alias, hands
	 * the same ResultSet, the advanced index and the iterator to the DAO of the next join, then
	 * adds its model to the map that call returns. The last DAO in the chain creates the map, so
	 * models are added from the last join back to the first.
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null; 
		AutorizalayoutMA o = null; 
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null and this DAO takes the first Join from the iterator
			// for its alias; later calls receive their Join from the caller. If the iterator is
			// empty, alias stays null and the labels read become null.idprenomina and so on.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new AutorizalayoutMA();
			o.setIdprenomina(rs.getInt(alias + ".idprenomina"));
			// index moves forward once per column read here, 19 times in total. For example, a
			// call made with index 1 hands 20 to the next join's DAO.
			index++;
			o.setFechapago(rs.getDate(alias + ".fechapago"));
			index++;
			o.setIdautorizarh(rs.getInt(alias + ".idautorizarh"));
			index++;
			o.setFechaautorizarh(rs.getDate(alias + ".fechaautorizarh"));
			index++;
			o.setHoraautorizarh(rs.getTime(alias + ".horaautorizarh"));
			index++;
			o.setIdautorizatesoreria(rs.getInt(alias + ".idautorizatesoreria"));
			index++;
			o.setFechaautorizatesoreria(rs.getDate(alias + ".fechaautorizatesoreria"));
			index++;
			o.setHoraautorizatesoreria(rs.getTime(alias + ".horaautorizatesoreria"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setSecuencialdia(rs.getInt(alias + ".secuencialdia"));
			index++;
			o.setLayout(rs.getString(alias + ".layout"));
			index++;
			o.setArchivogenerado(rs.getInt(alias + ".archivogenerado"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setFechatransaccion(rs.getDate(alias + ".fechatransaccion"));
			index++;
			o.setIdautorizalayout(rs.getInt(alias + ".idautorizalayout"));
			index++;
			o.setTipolayout(rs.getInt(alias + ".tipolayout"));
			index++;
			o.setIdautoriza(rs.getInt(alias + ".idautoriza"));
			index++;
			// Each DAO takes the next Join from the shared iterator, so joins must be listed in
			// the order their DAOs should run; a Join without a DAO class aborts the whole row.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() != null) {
					// The DAO is fetched from the injector by its class, so each DAO named in the
					// chain has to be obtainable there.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");	
				}
			} else {
				// End of the chain: the empty map made here is returned up through every earlier
				// call.
				mc = new ModelMap(new HashMap<String, AutorizalayoutMA>());
			}
			// Each model is stored under its alias.
			mc.addModel(alias, o);
		}
		return mc;
	}
	/**
	 * Builds an UPDATE naming only the columns whose value differs between the stored row and the
	 * new object, bound with the new values, and returns it as text for lastQuery; nothing is
	 * executed here.
	 */
	private String getShortUpdate(AutorizalayoutMA before, AutorizalayoutMA after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE personal.autorizalayout#&tabla&# SET ".replace("#&tabla&#", tabla);
		if(before.getIdprenomina() != after.getIdprenomina()){
			temp += "idprenomina = ?, ";
			lista.add(after.getIdprenomina());
		}
		// Dates and times compare with equals when before is non-null; the else branch catches a
		// change to or from null. Example: before null and after a date differ by reference with
		// one side null, so the column is included; both null is skipped.
		if(before.getFechapago() != null && !before.getFechapago().equals(after.getFechapago())){
			temp += "fechapago = ?, ";
			lista.add(after.getFechapago());
		}else if(before.getFechapago() != after.getFechapago() && (before.getFechapago() == null || after.getFechapago() == null)){
			temp += "fechapago = ?, ";
			lista.add(after.getFechapago());
		}
		if(before.getIdautorizarh() != after.getIdautorizarh()){
			temp += "idautorizarh = ?, ";
			lista.add(after.getIdautorizarh());
		}
		if(before.getFechaautorizarh() != null && !before.getFechaautorizarh().equals(after.getFechaautorizarh())){
			temp += "fechaautorizarh = ?, ";
			lista.add(after.getFechaautorizarh());
		}else if(before.getFechaautorizarh() != after.getFechaautorizarh() && (before.getFechaautorizarh() == null || after.getFechaautorizarh() == null)){
			temp += "fechaautorizarh = ?, ";
			lista.add(after.getFechaautorizarh());
		}
		if(before.getHoraautorizarh() != null && !before.getHoraautorizarh().equals(after.getHoraautorizarh())){
			temp += "horaautorizarh = ?, ";
			lista.add(after.getHoraautorizarh());
		}else if(before.getHoraautorizarh() != after.getHoraautorizarh() && (before.getHoraautorizarh() == null || after.getHoraautorizarh() == null)){
			temp += "horaautorizarh = ?, ";
			lista.add(after.getHoraautorizarh());
		}
		if(before.getIdautorizatesoreria() != after.getIdautorizatesoreria()){
			temp += "idautorizatesoreria = ?, ";
			lista.add(after.getIdautorizatesoreria());
		}
		if(before.getFechaautorizatesoreria() != null && !before.getFechaautorizatesoreria().equals(after.getFechaautorizatesoreria())){
			temp += "fechaautorizatesoreria = ?, ";
			lista.add(after.getFechaautorizatesoreria());
		}else if(before.getFechaautorizatesoreria() != after.getFechaautorizatesoreria() && (before.getFechaautorizatesoreria() == null || after.getFechaautorizatesoreria() == null)){
			temp += "fechaautorizatesoreria = ?, ";
			lista.add(after.getFechaautorizatesoreria());
		}
		if(before.getHoraautorizatesoreria() != null && !before.getHoraautorizatesoreria().equals(after.getHoraautorizatesoreria())){
			temp += "horaautorizatesoreria = ?, ";
			lista.add(after.getHoraautorizatesoreria());
		}else if(before.getHoraautorizatesoreria() != after.getHoraautorizatesoreria() && (before.getHoraautorizatesoreria() == null || after.getHoraautorizatesoreria() == null)){
			temp += "horaautorizatesoreria = ?, ";
			lista.add(after.getHoraautorizatesoreria());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if(before.getHora() != null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		if(before.getSecuencialdia() != after.getSecuencialdia()){
			temp += "secuencialdia = ?, ";
			lista.add(after.getSecuencialdia());
		}
		// Null-safe string comparison: null to null counts as unchanged, while null to text or
		// text to different text counts as a change.
		if(before.getLayout() == null ? after.getLayout() != null : !before.getLayout().equals(after.getLayout())){
			temp += "layout = ?, ";
			lista.add(after.getLayout());
		}
		if(before.getArchivogenerado() != after.getArchivogenerado()){
			temp += "archivogenerado = ?, ";
			lista.add(after.getArchivogenerado());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getFechatransaccion() != null && !before.getFechatransaccion().equals(after.getFechatransaccion())){
			temp += "fechatransaccion = ?, ";
			lista.add(after.getFechatransaccion());
		}else if(before.getFechatransaccion() != after.getFechatransaccion() && (before.getFechatransaccion() == null || after.getFechatransaccion() == null)){
			temp += "fechatransaccion = ?, ";
			lista.add(after.getFechatransaccion());
		}
		// When called from edit this does not fire, because the stored row was found by a WHERE
		// clause on this same id.
		if(before.getIdautorizalayout() != after.getIdautorizalayout()){
			temp += "idautorizalayout = ?, ";
			lista.add(after.getIdautorizalayout());
		}
		if(before.getTipolayout() != after.getTipolayout()){
			temp += "tipolayout = ?, ";
			lista.add(after.getTipolayout());
		}
		if(before.getIdautoriza() != after.getIdautoriza()){
			temp += "idautoriza = ?, ";
			lista.add(after.getIdautoriza());
		}
		// Comparing against the bare prefix detects that no column changed. Example: only estatus
		// went from 1 to 2, so temp is the prefix plus "estatus = ?, "; the trailing comma and
		// space are cut, the key clause added, and the list [2, id] is inlined by DBUtils.
		if(!temp.equals("UPDATE personal.autorizalayout#&tabla&# SET ".replace("#&tabla&#", tabla))){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idautorizalayout = ?";
			lista.add(after.getIdautorizalayout());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}
}
