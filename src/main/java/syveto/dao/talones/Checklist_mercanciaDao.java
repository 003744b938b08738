/*
 * Reads and writes rows of the talones.checklist_mercancia table through JDBC and maps them to
 * Checklist_mercancia objects or to join-based ModelMaps. Each method opens its own connection
 * from persistencia for the injected server name, binds parameters through PreparedParams or
 * setObject, and closes the result set, statement and connection in finally. Before executing,
 * most methods store the SQL with its values filled in as lastQuery, which the logger receives
 * when a caught exception occurs; errors then surface as -1 or null rather than as exceptions.
 * edit calls find first to load the stored row, then after the update replaces lastQuery with a
 * statement naming only the changed columns, built by getShortUpdate. getMapFromRS reads
 * alias-qualified columns and passes the same result set and join iterator to the next joined DAO,
 * so one ModelMap collects one model per alias.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Checklist_mercancia;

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

public class Checklist_mercanciaDao implements GenericDao<Checklist_mercancia>{
		
	/**
	 * Source of connections; every operation calls connect(server) itself and closes what it gets,
	 * so no connection outlives a single call.
	 */
	protected Persistencia persistencia;
	
	protected String server;

	/**
	 * Reset to "" at the start of most operations and later set to the filled-in SQL, so after a
	 * failure it shows how far the call got.
	 */
	protected String lastQuery = "";
	
	/**
	 * When true, create uses INSERT_IGNORE; the constructor sets it to false and only setIGNORE
	 * changes it, and the setting stays for later calls on this instance.
	 */
	protected boolean IGNORE = false;
	
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.checklist_mercancia";

	private static final String FIND_BY_BASE = "SELECT * FROM talones.checklist_mercancia";

	private static final String FIND_BY_ID = "SELECT * FROM talones.checklist_mercancia WHERE id_mercancia = ? ";

	/**
	 * No column list is given, so the twelve placeholders must follow the table's column order;
	 * the leading null is for id_mercancia, whose generated value create reads back.
	 */
	private static final String INSERT = "INSERT INTO talones.checklist_mercancia VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
	/**
	 * With MySQL's INSERT IGNORE a row that hits a duplicate key is skipped instead of raising an
	 * error, so create can report an update count of 0 instead of -1.
	 */
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO talones.checklist_mercancia VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.checklist_mercancia WHERE id_mercancia = ? ";

	/**
	 * id_mercancia is the thirteenth placeholder, after the twelve SET columns, which is why edit
	 * binds it last.
	 */
	private static final String UPDATE = "UPDATE talones.checklist_mercancia SET id_tipo_mercancia = ?, cla_talon = ?, unidad = ?, destino = ?, observaciones = ?, inventario = ?, id_personal = ?, fecha_alta = ?, hora_alta = ?, fechamod = ?, horamod = ?, estatus = ? WHERE id_mercancia = ?";

	
	@Inject
	public Checklist_mercanciaDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
        this.IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the generated key if the driver reports one, otherwise the update count, or -1 after
	 * an SQLException.
	 */
	@Override
	public long create(Checklist_mercancia mercancia) {
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
            if (isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, mercancia.getId_tipo_mercancia());
			pp.setString(i++, mercancia.getCla_talon());
			pp.setInt(i++, mercancia.getUnidad());
			pp.setString(i++, mercancia.getDestino());
			pp.setString(i++, mercancia.getObservaciones());
			pp.setString(i++, mercancia.getInventario());
			pp.setInt(i++, mercancia.getId_personal());
			// Date and time fields are converted through epoch milliseconds into java.sql.Date and
			// java.sql.Time; a null field is bound as null.
			pp.setDate(i++, mercancia.getFecha_alta()!=null ? new java.sql.Date(mercancia.getFecha_alta().getTime()) : null);
			pp.setTime(i++, mercancia.getHora_alta()!=null ? new java.sql.Time(mercancia.getHora_alta().getTime()) : null);
			pp.setDate(i++, mercancia.getFechamod()!=null ? new java.sql.Date(mercancia.getFechamod().getTime()) : null);
			pp.setTime(i++, mercancia.getHoramod()!=null ? new java.sql.Time(mercancia.getHoramod().getTime()) : null);
			pp.setInt(i++, mercancia.getEstatus());

            // lastQuery is set before executing so that a failure inside executeUpdate logs the
            // statement with its values.
            if (isIGNORE())
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			// key first holds the update count, for example 1, and is replaced by the first
			// generated key column, for example 57, when the driver returns one.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next())
				key = rs.getLong(1);
			
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		
		return -1;
	}


	/**
	 * Only obj's id_mercancia decides which row is updated; if find returns no row for it, edit
	 * returns -1 without preparing any statement.
	 */
	@Override
	public int edit(Checklist_mercancia obj) {
			this.lastQuery = "";
		
		// find opens and closes its own connection and resets lastQuery; the row it returns is the
		// "before" state compared in getShortUpdate.
		Checklist_mercancia original = find(obj);
		
		if (original != null) {
			Checklist_mercancia mercancia = null;
			mercancia = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				
				PreparedParams pp = new PreparedParams(ps);
				
				int i = 1;
				pp.setInt(i++, mercancia.getId_tipo_mercancia());
				pp.setString(i++, mercancia.getCla_talon());
				pp.setInt(i++, mercancia.getUnidad());
				pp.setString(i++, mercancia.getDestino());
				pp.setString(i++, mercancia.getObservaciones());
				pp.setString(i++, mercancia.getInventario());
				pp.setInt(i++, mercancia.getId_personal());
				pp.setDate(i++, mercancia.getFecha_alta()!=null ? new java.sql.Date(mercancia.getFecha_alta().getTime()) : null);
				pp.setTime(i++, mercancia.getHora_alta()!=null ? new java.sql.Time(mercancia.getHora_alta().getTime()) : null);
				pp.setDate(i++, mercancia.getFechamod()!=null ? new java.sql.Date(mercancia.getFechamod().getTime()) : null);
				pp.setTime(i++, mercancia.getHoramod()!=null ? new java.sql.Time(mercancia.getHoramod().getTime()) : null);
				pp.setInt(i++, mercancia.getEstatus());
				pp.setInt(i++, mercancia.getId_mercancia());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				
				int key = ps.executeUpdate();
				
				// A successful executeUpdate returns a count of 0 or more, so this runs after
				// every update, even one matching no rows; if no column differs, getShortUpdate
				// returns "" and lastQuery ends empty.
				if (key >= 0)
					this.lastQuery = getShortUpdate(original,mercancia);
				
				return key;
				
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);				
			}
		}
		
		return -1;
	}


	/**
	 * Only id_mercancia of the argument is read; returns the number of deleted rows, 0 when none
	 * matched, or -1 after an SQLException.
	 */
	@Override
	public int remove(Checklist_mercancia mercancia) {
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			
			PreparedParams pp = new PreparedParams(ps);
			
			int i = 1;
			pp.setInt(i++, mercancia.getId_mercancia());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return -1;
	}

	
	/**
	 * Only id_mercancia of the argument is read, and reassigning the parameter leaves the caller's
	 * object unchanged; the result is a new object built from the first row, or null.
	 */
	@Override
	public Checklist_mercancia find(Checklist_mercancia mercancia) {
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);

			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, mercancia.getId_mercancia());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();
			
			if (rs.next()) {
				mercancia = getEntityFromRS(rs);
				return mercancia;
			} else return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}

	
	/**
	 * A null JoinBuilder gives an empty list with no database access; otherwise the SELECT text
	 * comes from jb.toString().
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();

		this.lastQuery = "";
	
		ModelMap modelMap = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			
			// " WHERE " is inserted only when the criteria have bound values; with a null or empty
			// value list the criteria text is appended exactly as getPreparedCriteria returns it.
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			// Values are bound from position 1 in list order, so their order must match the
			// placeholders in getPreparedCriteria.
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator over the join list, index 1 and no current join,
				// so this DAO takes the first join's alias and the rest are handled down the
				// chain.
				modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (modelMap!=null) {
					list.add(modelMap);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		// null here signals a failure, unlike the empty list returned for a null JoinBuilder or a
		// query with no rows.
		return null;
	}

	
	/**
	 * Same query-building rules as the join version but over FIND_BY_BASE, and each row is mapped
	 * by unqualified column names through getEntityFromRS.
	 */
	@Override
	public List<Checklist_mercancia> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		
		Checklist_mercancia mercancia = null;
		List<Checklist_mercancia> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
		if (cb==null)
			ps = conn.prepareStatement(FIND_BY_BASE);
		else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
		else
			ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				this.lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next()) {
				mercancia = getEntityFromRS(rs);
				if (mercancia!=null) {
					list.add(mercancia);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public List<Checklist_mercancia> findAll() {
		// A null CriteriaBuilder makes findBy run FIND_BY_BASE with no filter and no parameters.
		return findBy(null);
	}

	
	/**
	 * query is the base statement the criteria are appended to; returns the first column of the
	 * first row, 0 when there is no row, or -1 after an SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
		if (cb==null)
			ps = conn.prepareStatement(query);
		else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
			ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
		else
			ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = query + cb.getPreparedCriteria();
			} else
				this.lastQuery = query;

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	
	@Override
	public int getCount(CriteriaBuilder cb) {
			return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}
	
	/**
	 * Returns the database server's CURRENT_TIMESTAMP as a java.sql.Timestamp, which is a
	 * java.util.Date; null if no row comes back or an SQLException occurs. lastQuery is not
	 * touched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date date = rs.getTimestamp(1);
				return date;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
		return null;
	}

	
	/**
	 * Reads the current row without moving the cursor; under JDBC, getInt gives 0 for SQL NULL,
	 * while strings, dates and times come back as null.
	 */
	@Override
	public Checklist_mercancia getEntityFromRS(ResultSet rs) throws SQLException {
		Checklist_mercancia mercancia = null;
		
		if (rs != null) {
			mercancia = new Checklist_mercancia();
			mercancia.setId_mercancia(rs.getInt("id_mercancia"));
			mercancia.setId_tipo_mercancia(rs.getInt("id_tipo_mercancia"));
			mercancia.setCla_talon(rs.getString("cla_talon"));
			mercancia.setUnidad(rs.getInt("unidad"));
			mercancia.setDestino(rs.getString("destino"));
			mercancia.setObservaciones(rs.getString("observaciones"));
			mercancia.setInventario(rs.getString("inventario"));
			mercancia.setId_personal(rs.getInt("id_personal"));
			mercancia.setFecha_alta(rs.getDate("fecha_alta"));
			mercancia.setHora_alta(rs.getTime("hora_alta"));
			mercancia.setFechamod(rs.getDate("fechamod"));
			mercancia.setHoramod(rs.getTime("horamod"));
			mercancia.setEstatus(rs.getInt("estatus"));
		} else return null;
		
		return mercancia;
	}

	/**
	 * One step of the join mapping: with actual null this DAO is the first in the chain and takes
	 * its alias from the next join, otherwise it uses actual's alias. Returns null when rs or join
	 * is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap modelMap = null;
		Checklist_mercancia mercancia = null;

		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();

				}
			}
		
			mercancia = new Checklist_mercancia();
			// Columns are read by the label alias.column, for example "m.unidad" for alias m;
			// index only counts the thirteen columns, going for example from 1 to 14, and is
			// passed on to the next DAO.
			mercancia.setId_mercancia(rs.getInt(alias+".id_mercancia"));
			index++;
			mercancia.setId_tipo_mercancia(rs.getInt(alias+".id_tipo_mercancia"));
			index++;
			mercancia.setCla_talon(rs.getString(alias+".cla_talon"));
			index++;
			mercancia.setUnidad(rs.getInt(alias+".unidad"));
			index++;
			mercancia.setDestino(rs.getString(alias+".destino"));
			index++;
			mercancia.setObservaciones(rs.getString(alias+".observaciones"));
			index++;
			mercancia.setInventario(rs.getString(alias+".inventario"));
			index++;
			mercancia.setId_personal(rs.getInt(alias+".id_personal"));
			index++;
			mercancia.setFecha_alta(rs.getDate(alias+".fecha_alta"));
			index++;
			mercancia.setHora_alta(rs.getTime(alias+".hora_alta"));
			index++;
			mercancia.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			mercancia.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			mercancia.setEstatus(rs.getInt(alias+".estatus"));
			index++;

			// Remaining joins are handled by their own DAOs on the same result set and the same
			// iterator, so each call consumes exactly one join in list order.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class named in the join is instantiated through the Guice injector, so
				// it must be a GenericDao that the injector can build.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				modelMap = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map; as the calls return, each DAO
				// adds its model under its alias, so the last join's model goes in first.
				modelMap = new ModelMap(new HashMap<>());
			}
			
				modelMap.addModel(alias, mercancia);			

		}
			
		return modelMap;
	}

	/**
	 * Builds a logging statement with one "column = ?, " entry for each field where after differs
	 * from before, bound to after's value. String fields are compared with before's equals, so
	 * before must hold non-null strings there.
	 */
	private String getShortUpdate(Checklist_mercancia before, Checklist_mercancia after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.checklist_mercancia SET ";
		
		// When called from edit, before was loaded using after's id, so the ids match and this
		// column is not added.
		if (before.getId_mercancia() != after.getId_mercancia()) {
			temp += "id_mercancia = ?, ";
			lista.add(after.getId_mercancia());
		}
		
		if (before.getId_tipo_mercancia() != after.getId_tipo_mercancia()) {
			temp += "id_tipo_mercancia = ?, ";
			lista.add(after.getId_tipo_mercancia());
		}
		
		if (!before.getCla_talon().equals(after.getCla_talon())) {
			temp += "cla_talon = ?, ";
			lista.add(after.getCla_talon());
		}
		
		if (before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}
		
		if (!before.getDestino().equals(after.getDestino())) {
			temp += "destino = ?, ";
			lista.add(after.getDestino());
		}
		
		if (!before.getObservaciones().equals(after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		
		if (!before.getInventario().equals(after.getInventario())) {
			temp += "inventario = ?, ";
			lista.add(after.getInventario());
		}
		
		if (before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
		
		// The first branch catches a change from a non-null value, including one to null; the
		// second catches null to non-null. Both null, or equal values, add nothing.
		if (before.getFecha_alta() != null
				&& !before.getFecha_alta().equals(after.getFecha_alta())) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		} else if (before.getFecha_alta() != after.getFecha_alta() 
				&&(before.getFecha_alta() == null 
					|| after.getFecha_alta() == null)) {
			temp += "fecha_alta = ?, ";
			lista.add(after.getFecha_alta());
		}
		
		if (before.getHora_alta() != null 
				&& !before.getHora_alta().equals(after.getHora_alta())) {
			temp += "hora_alta = ?, ";
			lista.add(after.getHora_alta());
		} else if (before.getHora_alta() != after.getHora_alta() 
				&&(before.getHora_alta() == null 
					|| after.getHora_alta() == null)) {
			temp += "hora_alta = ?, ";
			lista.add(after.getHora_alta());
		}

		if (before.getFechamod() != null 
				&& !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() 
				&&(before.getFechamod() == null
					|| after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null 
				&& !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() 
				&&(before.getHoramod() == null 
					|| after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		
		// If no column was added, temp still equals the bare prefix and "" is returned. Otherwise
		// the trailing ", " is cut and the id is appended; for example, with only unidad going
		// from 3 to 5 the result is "... SET unidad = ? WHERE id_mercancia = ?" filled with 5 and
		// the id.
		if (!temp.equals("UPDATE talones.checklist_mercancia SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_mercancia = ?";
			lista.add(after.getId_mercancia());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
	public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
