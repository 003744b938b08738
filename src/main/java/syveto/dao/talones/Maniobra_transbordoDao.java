/*
 * Reads and writes rows of the talones.maniobra_transbordo table over JDBC and maps them to
 * Maniobra_transbordo objects. Each public method gets its own connection from persistencia for
 * the injected server name, binds values by position through PreparedParams, stores a readable
 * form of the SQL in lastQuery, and closes the result set, statement and connection in finally.
 * SQL errors are logged with that text and returned as -1 or null instead of being thrown. edit
 * reads the stored row through find before it writes, then swaps lastQuery for an UPDATE that
 * lists only the changed columns. getMapFromRS maps joined rows by handing a shared Join iterator
 * from one DAO to the next.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobra_transbordo;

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

/**
 * Implements GenericDao so that another DAO can reach getMapFromRS through the injector when a
 * join chain gets to this table. The only state kept between calls is lastQuery.
 */
public class Maniobra_transbordoDao implements GenericDao<Maniobra_transbordo>{

	/**
	 * Called once per method through connect(server); that same method closes the connection in
	 * its finally block.
	 */
	protected Persistencia persistencia ;
	/**
	 * Injected target name, passed unchanged to every connect call.
	 */
	protected String server ;
	/**
	 * Shared by every call on this instance, so it holds the text from the most recent call. Each
	 * method except getCurrentDate clears it first, so a failure before the SQL is built leaves it
	 * empty.
	 */
	protected String lastQuery = "";

	/**
	 * Also used as the default query for getCount(cb); criteria text is appended to it the same
	 * way the findBy methods append theirs.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobra_transbordo";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobra_transbordo";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idmaniobra_transbordo = ? ";

	/**
	 * The values are positional. The first column gets null and the 29 placeholders fill the
	 * remaining columns in table order, so the setter order in create must follow the table's
	 * column order, not the column names.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobra_transbordo VALUES " +
			"(null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM talones.maniobra_transbordo " +
			"WHERE idmaniobra_transbordo = ? ";

	/**
	 * 29 SET placeholders plus the key in WHERE make 30 parameters. edit binds them in exactly
	 * this order, so adding a column means changing this text and the binding sequence together.
	 */
	private static final String UPDATE = "UPDATE talones.maniobra_transbordo SET " + 
			"idmaniobras_especiales = ?, folio = ?, folioregistro = ?, cla_talon = ?, " +
			"idoficina = ?, no_guia = ?, hechapor = ?, realizadaen = ?, " +
			"metodo_pago = ?, estatus = ?, estatus_sustitucion = ?, idvale = ?, " +
			"importe_maniobra = ?, estibadores_externos = ?, importe_estibadores_externos = ?, idviaje = ?, " +
			"idoficinaviaje = ?, noeconomico = ?, idoperador = ?, fletetotal_viaje = ?, " +
			"observaciones = ?, idcatalogo_transbordos = ?, noeconomico_apoyo = ?, fecha_hora_siniestro = ?, " +
			"idciudad_siniestro = ?, lugar_siniestro = ?, idpersonal = ?, fechamod = ?, " +
			"horamod = ? WHERE idmaniobra_transbordo = ?";
	
	/**
	 * Guice supplies the Persistencia and the String bound under the given name; neither is
	 * checked for null here.
	 */
	@Inject
	public Maniobra_transbordoDao(Persistencia persistencia,@Named("Server23") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	/**
	 * Returns the generated key, or -1 after a logged SQLException. If the driver returns no key
	 * row, the result is the affected row count from executeUpdate, which is 1 for this single-row
	 * insert.
	 */
	public long create(Maniobra_transbordo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameter positions start at 1. Each i++ moves to the next placeholder, so the
			// 29th setter lands on position 29.
			int i = 1;
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setString(i++, o.getFolio());
			pp.setString(i++, o.getFolioregistro());
			pp.setString(i++, o.getCla_talon());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getHechapor());
			pp.setInt(i++, o.getRealizadaen());
			pp.setInt(i++, o.getMetodo_pago());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getEstatus_sustitucion());
			pp.setString(i++, o.getIdvale());
			pp.setDouble(i++, o.getImporte_maniobra());
			pp.setInt(i++, o.getEstibadores_externos());
			pp.setDouble(i++, o.getImporte_estibadores_externos());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdoperador());
			pp.setDouble(i++, o.getFletetotal_viaje());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdcatalogo_transbordos());
			pp.setString(i++, o.getNoeconomico_apoyo());
			// Each java.util.Date is copied into the matching java.sql type through its
			// millisecond value; a null date is bound as SQL null instead of being dereferenced.
			pp.setTimestamp(i++, (o.getFecha_hora_siniestro() != null ? new java.sql.Timestamp(o.getFecha_hora_siniestro().getTime()) : null));
			pp.setInt(i++, o.getIdciudad_siniestro());
			pp.setString(i++, o.getLugar_siniestro());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
			// Built before execution so that a failure log shows the statement with its values
			// filled in.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// Holds the affected row count and is kept only if getGeneratedKeys yields no row.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();

			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}
		// Reached only after a caught SQLException, because the try block returns on success.
		return -1;
	}

	/**
	 * Returns the affected row count from updating all 29 columns of the row with obj's id.
	 * Returns -1, with nothing written, when find returns null (no such row, or a logged lookup
	 * error), and also -1 after an SQLException during the update.
	 */
	public int edit(Maniobra_transbordo obj) {
		lastQuery = "";
		// original is a separate object built from the database, so comparing it with obj later
		// shows what this call changes. find also overwrites lastQuery, which is set again below.
		Maniobra_transbordo original = find(obj);
		if(original !=null){
			Maniobra_transbordo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);

				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setLong(i++, o.getIdmaniobras_especiales());
				pp.setString(i++, o.getFolio());
				pp.setString(i++, o.getFolioregistro());
				pp.setString(i++, o.getCla_talon());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getHechapor());
				pp.setInt(i++, o.getRealizadaen());
				pp.setInt(i++, o.getMetodo_pago());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getEstatus_sustitucion());
				pp.setString(i++, o.getIdvale());
				pp.setDouble(i++, o.getImporte_maniobra());
				pp.setInt(i++, o.getEstibadores_externos());
				pp.setDouble(i++, o.getImporte_estibadores_externos());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdoperador());
				pp.setDouble(i++, o.getFletetotal_viaje());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdcatalogo_transbordos());
				pp.setString(i++, o.getNoeconomico_apoyo());
				pp.setTimestamp(i++, (o.getFecha_hora_siniestro() != null ? new java.sql.Timestamp(o.getFecha_hora_siniestro().getTime()) : null));
				pp.setInt(i++, o.getIdciudad_siniestro());
				pp.setString(i++, o.getLugar_siniestro());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null));
				// The key is bound last, at position 30, to match the WHERE placeholder.
				pp.setLong(i++, o.getIdmaniobra_transbordo());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				// Once the statement runs, even when it matches 0 rows, lastQuery is replaced by
				// the diff-only form. If the stored row already equals obj, lastQuery becomes
				// empty.
				if (key >= 0)
					lastQuery = getShortUpdate(original, o);

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			}
			finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);

			}
			return -1;
		}
		return -1;
	}

	/**
	 * Deletes by idmaniobra_transbordo only; the other fields of o are ignored. Returns the
	 * affected count: 0 when no row has that id, -1 after an SQLException.
	 */
	public int remove(Maniobra_transbordo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);

			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_transbordo());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		}
		finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);

		}
		return -1;
	}

	/**
	 * Looks up the row with o's idmaniobra_transbordo and returns a new entity from it, leaving
	 * o's fields unchanged. It returns null both when no row matches and after a logged error, so
	 * callers can tell these apart only from the log.
	 */
	public Maniobra_transbordo find(Maniobra_transbordo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdmaniobra_transbordo());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
			else
				return null;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Runs the SELECT text produced by jb, adds the criteria from cb, and turns each row into a
	 * ModelMap through the join chain. A null jb returns an empty list without touching the
	 * database. Because it catches Exception, reflection errors and the RuntimeException that
	 * getMapFromRS throws for a Join without a DAO class are also logged and turned into null.
	 */
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The SQL takes one of three shapes. With no cb, the jb text runs alone. When cb has
			// values, " WHERE " goes before the criteria; for example, criteria "estatus = ?" with
			// values [2] binds 2 at position 1. When cb has no values, the criteria text is
			// appended exactly as given, so it must carry its own spacing and keywords.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to positions 1, 2 and so on, so the
					// placeholders in the criteria must appear in the same order as getValuesList.
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator, starting at index 1 with no current Join, so the
				// first Join in the list supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Same three SQL shapes as the join overload, built on SELECT * of this table. Rows are mapped
	 * by plain column names through getEntityFromRS, and the result is null after an SQLException.
	 */
	public List<Maniobra_transbordo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Maniobra_transbordo o = null;
		List<Maniobra_transbordo> list = new ArrayList<Maniobra_transbordo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			// Positions count from 1 for the ? marks in the criteria.
			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * A null criteria selects every row, with no WHERE clause.
	 */
	public List<Maniobra_transbordo> findAll() {
		return findBy(null);
	}

	/**
	 * query must return the count in the first column of its first row. The result is 0 when no
	 * row comes back and -1 after an SQLException; criteria are added just as in findBy.
	 */
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of this table, optionally filtered by cb.
		return getCount(cb,GET_COUNT);
	}

	public int getCount() {
		// Counts every row of the table.
		return getCount(null);
	}

	/**
	 * Reads the time from the database server through CURRENT_TIMESTAMP, so the value comes from
	 * the database clock rather than the application host's. It does not touch lastQuery, and its
	 * log entry carries the literal query.
	 */
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			else
				return null;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Maps the row the cursor already points at by unqualified column names and never advances the
	 * cursor, so callers must call next first. JDBC getInt, getLong and getDouble return 0 for SQL
	 * NULL, so nullable numeric columns come back as 0.
	 */
	public Maniobra_transbordo getEntityFromRS(ResultSet rs) throws SQLException{
		Maniobra_transbordo o = null;
		if(rs !=null){
			o = new Maniobra_transbordo();
			o.setIdmaniobra_transbordo(rs.getLong("idmaniobra_transbordo"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setFolio(rs.getString("folio"));
			o.setFolioregistro(rs.getString("folioregistro"));
			o.setCla_talon(rs.getString("cla_talon"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setHechapor(rs.getInt("hechapor"));
			o.setRealizadaen(rs.getInt("realizadaen"));
			o.setMetodo_pago(rs.getInt("metodo_pago"));
			o.setEstatus(rs.getInt("estatus"));
			o.setEstatus_sustitucion(rs.getInt("estatus_sustitucion"));
			o.setIdvale(rs.getString("idvale"));
			o.setImporte_maniobra(rs.getDouble("importe_maniobra"));
			o.setEstibadores_externos(rs.getInt("estibadores_externos"));
			o.setImporte_estibadores_externos(rs.getDouble("importe_estibadores_externos"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdoperador(rs.getInt("idoperador"));
			o.setFletetotal_viaje(rs.getDouble("fletetotal_viaje"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdcatalogo_transbordos(rs.getInt("idcatalogo_transbordos"));
			o.setNoeconomico_apoyo(rs.getString("noeconomico_apoyo"));
			o.setFecha_hora_siniestro(rs.getTimestamp("fecha_hora_siniestro"));
			o.setIdciudad_siniestro(rs.getInt("idciudad_siniestro"));
			o.setLugar_siniestro(rs.getString("lugar_siniestro"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		else
			return null;
	}

	/**
	 * Builds this table's model and continues the join chain. For example, with Joins [A for this
	 * table with alias "mt", B for another table]: the first call has actual null, takes A, and
	 * reads "mt.folio" and the other columns while index goes from 1 to 31. It then takes B, gets
	 * B's DAO from the injector and calls it with index 31 and B. Returns null when rs or join is
	 * null.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index ,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobra_transbordo o = null;
		if (rs != null && join!=null) {
			String alias = null;
			// When another DAO calls this one, actual is the Join it already took from the
			// iterator for this table, so no extra next() is consumed here.
			if(actual != null){
				alias = actual.getAlias();
			}
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Maniobra_transbordo();
			// Columns are read by the label alias + "." + name, so the SELECT from JoinBuilder
			// must expose them under those labels. index only counts columns and is never used for
			// reading.
			o.setIdmaniobra_transbordo(rs.getLong(alias + ".idmaniobra_transbordo"));
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
			index++;
			o.setFolio(rs.getString(alias + ".folio"));
			index++;
			o.setFolioregistro(rs.getString(alias + ".folioregistro"));
			index++;
			o.setCla_talon(rs.getString(alias + ".cla_talon"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			index++;
			o.setHechapor(rs.getInt(alias + ".hechapor"));
			index++;
			o.setRealizadaen(rs.getInt(alias + ".realizadaen"));
			index++;
			o.setMetodo_pago(rs.getInt(alias + ".metodo_pago"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setEstatus_sustitucion(rs.getInt(alias + ".estatus_sustitucion"));
			index++;
			o.setIdvale(rs.getString(alias + ".idvale"));
			index++;
			o.setImporte_maniobra(rs.getDouble(alias + ".importe_maniobra"));
			index++;
			o.setEstibadores_externos(rs.getInt(alias + ".estibadores_externos"));
			index++;
			o.setImporte_estibadores_externos(rs.getDouble(alias + ".importe_estibadores_externos"));
			index++;
			o.setIdviaje(rs.getLong(alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
			index++;
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setFletetotal_viaje(rs.getDouble(alias + ".fletetotal_viaje"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdcatalogo_transbordos(rs.getInt(alias + ".idcatalogo_transbordos"));
			index++;
			o.setNoeconomico_apoyo(rs.getString(alias + ".noeconomico_apoyo"));
			index++;
			o.setFecha_hora_siniestro(rs.getTimestamp(alias + ".fecha_hora_siniestro"));
			index++;
			o.setIdciudad_siniestro(rs.getInt(alias + ".idciudad_siniestro"));
			index++;
			o.setLugar_siniestro(rs.getString(alias + ".lugar_siniestro"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The iterator is shared down the chain and each level takes exactly one Join, so
			// models are built in list order.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				@SuppressWarnings({ "unchecked", "rawtypes" })
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index,join,j);
			}
			else
				mc = new ModelMap(new HashMap());

			mc.addModel(alias, o);
		}
		return mc;
	}
	
	// Builds a readable UPDATE holding only the columns that differ between both records
	private String getShortUpdate(Maniobra_transbordo before, Maniobra_transbordo after) throws SQLException {
    	// before is the row as stored and after is the object that was written. Strings are
    	// compared with equals, numbers with !=, and each value added is the after value, so the
    	// placeholders and values stay in the same order.
    	ArrayList<Object> lista = new ArrayList<>();
    	String temp = "UPDATE talones.maniobra_transbordo SET ";
    	// When called from edit the ids match, because before was fetched by after's id, so this
    	// branch adds nothing there.
    	if(before.getIdmaniobra_transbordo() != after.getIdmaniobra_transbordo()) {
    		temp += "idmaniobra_transbordo = ?, ";
    		lista.add(after.getIdmaniobra_transbordo());
    	}
    	if(before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
    		temp += "idmaniobras_especiales = ?, ";
    		lista.add(after.getIdmaniobras_especiales());
    	}
    	if(!before.getFolio().equals(after.getFolio())) {
    		temp += "folio = ?, ";
    		lista.add(after.getFolio());
    	}
    	if(!before.getFolioregistro().equals(after.getFolioregistro())) {
    		temp += "folioregistro = ?, ";
    		lista.add(after.getFolioregistro());
    	}
    	if(!before.getCla_talon().equals(after.getCla_talon())) {
    		temp += "cla_talon = ?, ";
    		lista.add(after.getCla_talon());
    	}
    	if(!before.getIdoficina().equals(after.getIdoficina())) {
    		temp += "idoficina = ?, ";
    		lista.add(after.getIdoficina());
    	}
    	if(!before.getNo_guia().equals(after.getNo_guia())) {
    		temp += "no_guia = ?, ";
    		lista.add(after.getNo_guia());
    	}
    	if(before.getHechapor() != after.getHechapor()) {
    		temp += "hechapor = ?, ";
    		lista.add(after.getHechapor());
    	}
    	if(before.getRealizadaen() != after.getRealizadaen()) {
    		temp += "realizadaen = ?, ";
    		lista.add(after.getRealizadaen());
    	}
    	if(before.getMetodo_pago() != after.getMetodo_pago()) {
    		temp += "metodo_pago = ?, ";
    		lista.add(after.getMetodo_pago());
    	}
    	if(before.getEstatus() != after.getEstatus()) {
    		temp += "estatus = ?, ";
    		lista.add(after.getEstatus());
    	}
    	if(before.getEstatus_sustitucion() != after.getEstatus_sustitucion()) {
    		temp += "estatus_sustitucion = ?, ";
    		lista.add(after.getEstatus_sustitucion());
    	}
    	if(!before.getIdvale().equals(after.getIdvale())) {
    		temp += "idvale = ?, ";
    		lista.add(after.getIdvale());
    	}
    	if(before.getImporte_maniobra() != after.getImporte_maniobra()) {
    		temp += "importe_maniobra = ?, ";
    		lista.add(after.getImporte_maniobra());
    	}
    	if(before.getEstibadores_externos() != after.getEstibadores_externos()) {
    		temp += "estibadores_externos = ?, ";
    		lista.add(after.getEstibadores_externos());
    	}
    	if(before.getImporte_estibadores_externos() != after.getImporte_estibadores_externos()) {
    		temp += "importe_estibadores_externos = ?, ";
    		lista.add(after.getImporte_estibadores_externos());
    	}
    	if(before.getIdviaje() != after.getIdviaje()) {
    		temp += "idviaje = ?, ";
    		lista.add(after.getIdviaje());
    	}
    	if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) {
    		temp += "idoficinaviaje = ?, ";
    		lista.add(after.getIdoficinaviaje());
    	}
    	if(!before.getNoeconomico().equals(after.getNoeconomico())) {
    		temp += "noeconomico = ?, ";
    		lista.add(after.getNoeconomico());
    	}
    	if(before.getIdoperador() != after.getIdoperador()) {
    		temp += "idoperador = ?, ";
    		lista.add(after.getIdoperador());
    	}
    	if(before.getFletetotal_viaje() != after.getFletetotal_viaje()) {
    		temp += "fletetotal_viaje = ?, ";
    		lista.add(after.getFletetotal_viaje());
    	}
    	if(!before.getObservaciones().equals(after.getObservaciones())) {
    		temp += "observaciones = ?, ";
    		lista.add(after.getObservaciones());
    	}
    	if(before.getIdcatalogo_transbordos() != after.getIdcatalogo_transbordos()) {
    		temp += "idcatalogo_transbordos = ?, ";
    		lista.add(after.getIdcatalogo_transbordos());
    	}
    	if(!before.getNoeconomico_apoyo().equals(after.getNoeconomico_apoyo())) {
    		temp += "noeconomico_apoyo = ?, ";
    		lista.add(after.getNoeconomico_apoyo());
    	}
    	// Nullable dates take two branches. The first catches a stored date that differs from the
    	// new value, including a new null. The second catches a stored null replaced by a date.
    	// For example, if before is null and after is set, the first branch is skipped and the
    	// second adds the column; if both are null, != is false and nothing is added.
    	if(before.getFecha_hora_siniestro() != null && !before.getFecha_hora_siniestro().equals(after.getFecha_hora_siniestro())) {
    		temp += "fecha_hora_siniestro = ?, ";
    		lista.add(after.getFecha_hora_siniestro());
    	}
    	else if(before.getFecha_hora_siniestro() != after.getFecha_hora_siniestro() && (before.getFecha_hora_siniestro() == null || after.getFecha_hora_siniestro() == null)) {
    		temp += "fecha_hora_siniestro = ?, ";
    		lista.add(after.getFecha_hora_siniestro());		
    	}
    	if(before.getIdciudad_siniestro() != after.getIdciudad_siniestro()) {
    		temp += "idciudad_siniestro = ?, ";
    		lista.add(after.getIdciudad_siniestro());
    	}
    	if(!before.getLugar_siniestro().equals(after.getLugar_siniestro())) {
    		temp += "lugar_siniestro = ?, ";
    		lista.add(after.getLugar_siniestro());
    	}
    	if(before.getIdpersonal() != after.getIdpersonal()) {
    		temp += "idpersonal = ?, ";
    		lista.add(after.getIdpersonal());
    	}
    	// Same two-branch null handling as fecha_hora_siniestro.
    	if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
    		temp += "fechamod = ?, ";
    		lista.add(after.getFechamod());
    	}
    	else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
    		temp += "fechamod = ?, ";
    		lista.add(after.getFechamod());		
    	}
    	// Same two-branch null handling as fecha_hora_siniestro.
    	if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
    		temp += "horamod = ?, ";
    		lista.add(after.getHoramod());
    	}
    	else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
    		temp += "horamod = ?, ";
    		lista.add(after.getHoramod());		
    	}
    	// If any column was added, the trailing ", " (two characters) is cut and the key is
    	// appended as the last value. For example, if only estatus changed from 1 to 2 on id 7,
    	// the text is "SET estatus = ? WHERE idmaniobra_transbordo = ?" with values [2, 7],
    	// rendered by DBUtils. If nothing changed, the result is empty.
    	if(!temp.equals("UPDATE talones.maniobra_transbordo SET ")) {
    		temp = temp.substring(0, temp.length()-2);
    		temp = temp + " WHERE idmaniobra_transbordo = ?";
    		lista.add(after.getIdmaniobra_transbordo());
    		return DBUtils.getQueryFromprepareStatement(temp, lista);
    	}
    	else return "";
    }
}
