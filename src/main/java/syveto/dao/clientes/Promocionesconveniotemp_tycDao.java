/*
 * Maps rows of table clientes.promocionesconveniotemp_tyc to Promocionesconveniotemp_tyc objects
 * and back over JDBC, under the GenericDao contract. Each public database method asks Persistencia
 * for a connection to the injected server and prepares one statement. It binds values through
 * PreparedParams or setObject, then closes result set, statement and connection in a finally
 * block. Rows are identified by the four key columns idconvenio, versionconv, idpromocion and
 * idpersonalmod. Most methods clear and then refill the per-instance lastQuery field with the SQL
 * they built, and edit replaces it with an UPDATE listing only the changed columns. SQL failures
 * are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Promocionesconveniotemp_tyc;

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
import java.util.Objects;
import java.util.logging.Level;

public class Promocionesconveniotemp_tycDao implements GenericDao<Promocionesconveniotemp_tyc>{
	/**
	 * Source of connections; every database method requests its own connection for server and
	 * closes it in its finally block.
	 */
	protected Persistencia persistencia;
	/**
	 * Target name handed to persistencia.connect, injected under the name Server13.
	 */
	protected String server;

	/**
	 * Text of the statement most recently built by this instance. Query methods reset it to empty
	 * on entry, and edit overwrites it with a diff of the changed columns.
	 */
	protected String lastQuery = "";

	/**
	 * Default base statement for getCount; criteria text is appended after it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.promocionesconveniotemp_tyc";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.promocionesconveniotemp_tyc";
	/**
	 * Placeholders follow the key order idconvenio, versionconv, idpromocion, idpersonalmod, and
	 * find and remove bind in that same order.
	 */
	private final static String FIND_BY_ID = "SELECT * FROM clientes.promocionesconveniotemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ? ";
	/**
	 * Positional insert with 24 placeholders and no column list, so create must bind in the
	 * table's column order. In that order idpersonalmod is the 22nd value, between observaciones
	 * and fecha.
	 */
	private final static String INSERT = "INSERT INTO clientes.promocionesconveniotemp_tyc VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.promocionesconveniotemp_tyc WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ? ";
	/**
	 * Sets the 20 non-key columns and then matches the four key columns, so edit binds 20 values
	 * followed by the key. The key columns are never changed by this statement.
	 */
	private final static String UPDATE = "UPDATE clientes.promocionesconveniotemp_tyc SET "
			+ 	"idcategoria = ?, idempaque = ?, contiene = ?, " 
                  + "tipopromocionconv = ?, minimopiezas = ?, maximopiezas = ?, "
                  + "minimopeso = ?, maximopeso = ?, idtipounidad = ?, "
                  + "estatus = ?, idpersonal = ?, fechamod = ?, "
                  + "horamod = ?, tiporecorrido = ?, esquimico = ?, "
                  + "aplicaempaques = ?, idpromocionreemplazo = ?, observaciones = ?, "
                  + "fecha = ?, hora = ? " 
			+ "WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ?";

	/**
	 * Guice supplies the Persistencia and the Server13 name; no connection is opened at
	 * construction.
	 */
	@Inject
	public Promocionesconveniotemp_tycDao(Persistencia persistencia, @Named ("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Empty when the latest call returned before building its statement, as findBy does for a null
	 * JoinBuilder.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Binds all 24 fields of o and returns the row count from executeUpdate, not a generated key,
	 * so a successful single insert yields 1. An SQLException is logged with lastQuery and yields
	 * -1.
	 */
	@Override
	public long create(Promocionesconveniotemp_tyc o){
		this.lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdpromocion());
			pp.setInt(i++, o.getIdcategoria());
			pp.setInt(i++, o.getIdempaque());
			pp.setString(i++, o.getContiene());
			pp.setInt(i++, o.getTipopromocionconv());
			pp.setInt(i++, o.getMinimopiezas());
			pp.setInt(i++, o.getMaximopiezas());
			pp.setDouble(i++, o.getMinimopeso());
			pp.setDouble(i++, o.getMaximopeso());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// java.util dates are converted to java.sql.Date and Time through their epoch
			// milliseconds; a null field is passed on as null.
			pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getTiporecorrido());
			pp.setInt(i++, o.getEsquimico());
			pp.setInt(i++, o.getAplicaempaques());
			pp.setInt(i++, o.getIdpromocionreemplazo());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
						
			// Recorded before executing so the catch block can log the exact statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			// rs is never assigned in this method and stays null; closing in finally releases the
			// statement and connection on success and on failure alike.
			DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
		}


	}
	
	/**
	 * Writes only when find returns a stored row for obj's key, and otherwise returns -1 without
	 * touching the table. On success it returns the executeUpdate row count, and an SQLException
	 * gives -1.
	 */
	@Override
	public int edit(Promocionesconveniotemp_tyc obj){
		this.lastQuery = "";		
		
		// The stored row serves both as the existence check and as the before image that
		// getShortUpdate compares against; find completes and closes its own resources before this
		// method connects.
		Promocionesconveniotemp_tyc original = find(obj);
		if(original!=null){
			Promocionesconveniotemp_tyc o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdcategoria());
				pp.setInt(i++, o.getIdempaque());
				pp.setString(i++, o.getContiene());
				pp.setInt(i++, o.getTipopromocionconv());
				pp.setInt(i++, o.getMinimopiezas());
				pp.setInt(i++, o.getMaximopiezas());
				pp.setDouble(i++, o.getMinimopeso());
				pp.setDouble(i++, o.getMaximopeso());
				pp.setInt(i++, o.getIdtipounidad());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getTiporecorrido());
				pp.setInt(i++, o.getEsquimico());
				pp.setInt(i++, o.getAplicaempaques());
				pp.setInt(i++, o.getIdpromocionreemplazo());
				pp.setString(i++, o.getObservaciones());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++, o.getIdconvenio());
				pp.setInt(i++, o.getVersionconv());
				pp.setInt(i++, o.getIdpromocion());
				pp.setInt(i++, o.getIdpersonalmod());

				// The full UPDATE text is recorded first so that a failure logs the statement
				// actually sent.
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();

				// executeUpdate does not return a negative count, so this runs whenever no
				// exception occurred, even when 0 rows matched. Example: if only estatus changed
				// from 1 to 2, lastQuery becomes an UPDATE setting estatus alone, and it becomes
				// empty when nothing changed.
				if(key>=0){
					//Operacion exitosa, ahora guardamos el log de operaciones
					this.lastQuery = this.getShortUpdate(original, o);
				}

				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
			}
		}else{
			// A missing row, or a find that failed and returned null, is reported with the same -1
			// as an SQL error.
			return -1;
		}
	}

	/**
	 * Deletes by the four key columns only, ignoring every other field of o. Returns the number of
	 * rows deleted, 0 when none matched, or -1 on SQLException.
	 */
	@Override
	public int remove(Promocionesconveniotemp_tyc o){
		this.lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdpromocion());
			pp.setInt(i++, o.getIdpersonalmod());


			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();


			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);DBUtils.close(ps);DBUtils.close(conn);
		}
	}
	
	/**
	 * Returns a new entity built from the matching row, not the argument. null stands both for no
	 * match and for a logged SQLException.
	 */
	@Override
	public Promocionesconveniotemp_tyc find(Promocionesconveniotemp_tyc o){
		this.lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdconvenio());
			pp.setInt(i++, o.getVersionconv());
			pp.setInt(i++, o.getIdpromocion());
			pp.setInt(i++, o.getIdpersonalmod());


			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// Only the first row is read; any further rows are ignored.
			if (!rs.next()) {
				return null;
			}
			o = this.getEntityFromRS(rs);
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}
	
	/**
	 * Runs the SQL text produced by jb, optionally filtered by cb, and turns each row into a
	 * ModelMap holding one model per join alias. A null jb returns an empty list without touching
	 * the database, and any exception is logged and gives null. That includes the RuntimeException
	 * raised by getMapFromRS.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if(jb==null) return new ArrayList<ModelMap>();
		
		this.lastQuery = "";		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// SQL takes one of three shapes. With no criteria the join text runs as is. With a
			// non-empty value list, " WHERE " goes before the prepared criteria. Otherwise the
			// criteria text is appended directly, so it must begin with its own spacing and
			// keyword.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}
			else if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}



			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) {
						// Values bind positionally from 1 in list order, matching the placeholders
						// inside the prepared criteria.
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = jb.toString();
			}		

			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator over the join list is passed for each row, so every row is
				// mapped again from the first join, with the column index starting at 1.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}

	/**
	 * Uses the same three SQL shapes as the join variant but over FIND_BY_BASE, mapping each row
	 * with getEntityFromRS. A null cb selects every row, and an SQLException is logged and gives
	 * null rather than an empty list.
	 */
	@Override
	public List<Promocionesconveniotemp_tyc> findBy(CriteriaBuilder cb){
		this.lastQuery = "";		
		Promocionesconveniotemp_tyc o = null;
		List<Promocionesconveniotemp_tyc> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}



			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = FIND_BY_BASE;
			}		

			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}

	/**
	 * Null criteria makes findBy run FIND_BY_BASE with no filter.
	 */
	@Override
	public List<Promocionesconveniotemp_tyc> findAll(){
		return this.findBy(null);
	}

	/**
	 * query is raw SQL text from the caller, combined with cb in the same three shapes findBy
	 * uses. The result is the integer in the first column of the first row; it is 0 if no row
	 * comes back and -1 on SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query){
		this.lastQuery = "";		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query); 
			}
			else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query  + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query  + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}

					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,  Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}

	/**
	 * Counts with the table's own COUNT(*) statement as the base.
	 */
	@Override
	public int getCount(CriteriaBuilder cb){
		return this.getCount(cb, GET_COUNT);
	}


	/**
	 * Counts every row by passing null criteria down to the two-argument overload.
	 */
	@Override
	public int getCount(){
		return this.getCount(null);
	}

	/**
	 * Reads CURRENT_TIMESTAMP from the database, so the time comes from the server rather than the
	 * JVM clock, and returns the Timestamp typed as java.util.Date. It leaves lastQuery alone, and
	 * an SQLException is logged with the literal SQL and gives null.
	 */
	@Override
	public java.util.Date getCurrentDate(){
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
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
			DBUtils.close(ps);DBUtils.close(rs);DBUtils.close(conn);
		}
	}


	/**
	 * Reads the row the cursor is already on, by unqualified column name. SQL NULL in a numeric
	 * column comes back as 0 from getInt or getDouble, and as null for date and time columns.
	 * Returns null only when rs itself is null.
	 */
	@Override
	public Promocionesconveniotemp_tyc getEntityFromRS(ResultSet rs) throws SQLException{
		Promocionesconveniotemp_tyc o = null;
		if(rs!=null) {
			o = new Promocionesconveniotemp_tyc();
			o.setIdconvenio(rs.getInt("idconvenio"));
			o.setVersionconv(rs.getInt("versionconv"));
			o.setIdpromocion(rs.getInt("idpromocion"));
			o.setIdcategoria(rs.getInt("idcategoria"));
			o.setIdempaque(rs.getInt("idempaque"));
			o.setContiene(rs.getString("contiene"));
			o.setTipopromocionconv(rs.getInt("tipopromocionconv"));
			o.setMinimopiezas(rs.getInt("minimopiezas"));
			o.setMaximopiezas(rs.getInt("maximopiezas"));
			o.setMinimopeso(rs.getDouble("minimopeso"));
			o.setMaximopeso(rs.getDouble("maximopeso"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTiporecorrido(rs.getInt("tiporecorrido"));
			o.setEsquimico(rs.getInt("esquimico"));
			o.setAplicaempaques(rs.getInt("aplicaempaques"));
			o.setIdpromocionreemplazo(rs.getInt("idpromocionreemplazo"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			
			return o;
		}
		return null;
	}

	
	/**
	 * Builds one entity from alias-qualified columns, then hands off to the DAO of the next join
	 * so each joined table adds its own model to one shared ModelMap. Reads go by name; index is
	 * only advanced, by 24 here, and passed on. Returns null when rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Promocionesconveniotemp_tyc o = null;
		if(rs!=null && join!=null) {
            String alias = null;
            // actual is the join the caller already took from the iterator. findBy passes null, so
            // the first call takes the next join itself. Example: with joins [A, B], this call
            // maps under A's alias, then takes B and asks B's DAO to map with actual set to B.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
			
			o = new Promocionesconveniotemp_tyc();
			o.setIdconvenio(rs.getInt(alias+".idconvenio")); index++;
			o.setVersionconv(rs.getInt(alias+".versionconv")); index++;
			o.setIdpromocion(rs.getInt(alias+".idpromocion")); index++;
			o.setIdcategoria(rs.getInt(alias+".idcategoria")); index++;
			o.setIdempaque(rs.getInt(alias+".idempaque")); index++;
			o.setContiene(rs.getString(alias+".contiene")); index++;
			o.setTipopromocionconv(rs.getInt(alias+".tipopromocionconv")); index++;
			o.setMinimopiezas(rs.getInt(alias+".minimopiezas")); index++;
			o.setMaximopiezas(rs.getInt(alias+".maximopiezas")); index++;
			o.setMinimopeso(rs.getDouble(alias+".minimopeso")); index++;
			o.setMaximopeso(rs.getDouble(alias+".maximopeso")); index++;
			o.setIdtipounidad(rs.getInt(alias+".idtipounidad")); index++;
			o.setEstatus(rs.getInt(alias+".estatus")); index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal")); index++;
			o.setFechamod(rs.getDate(alias+".fechamod")); index++;
			o.setHoramod(rs.getTime(alias+".horamod")); index++;
			o.setTiporecorrido(rs.getInt(alias+".tiporecorrido")); index++;
			o.setEsquimico(rs.getInt(alias+".esquimico")); index++;
			o.setAplicaempaques(rs.getInt(alias+".aplicaempaques")); index++;
			o.setIdpromocionreemplazo(rs.getInt(alias+".idpromocionreemplazo")); index++;
			o.setObservaciones(rs.getString(alias+".observaciones")); index++;
			o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod")); index++;
			o.setFecha(rs.getDate(alias+".fecha")); index++;
			o.setHora(rs.getTime(alias+".hora")); index++;
			
			
			// The deepest call, on reaching the end of the iterator, creates the empty ModelMap.
			// Each caller adds its own model under its alias after the deeper call returns, so
			// models are added from the last join back to the first.
			if(join.hasNext()){
                Join j = join.next();
                if(j.getDao()!=null){
                    // The next DAO is fetched from the Guice injector by the class the join names.
                    // A join without a DAO class stops mapping with a RuntimeException.
                    GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join,j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE listing only the columns whose values differ between before and after,
	 * using after's values and after's four key columns, then renders it through DBUtils with
	 * those values. Returns an empty string when no column differs.
	 */
	private String getShortUpdate(Promocionesconveniotemp_tyc before, Promocionesconveniotemp_tyc after) throws SQLException{


		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE clientes.promocionesconveniotemp_tyc SET ";

		// Primitive fields compare with !=, so doubles such as minimopeso and maximopeso must
		// match exactly; 1.0 against 1.0000001 counts as a change.
		if(before.getIdconvenio()!=after.getIdconvenio()){
			temp += "idconvenio = ?, ";
			lista.add(after.getIdconvenio());
		}

		if(before.getVersionconv()!=after.getVersionconv()){
			temp += "versionconv = ?, ";
			lista.add(after.getVersionconv());
		}

		if(before.getIdpromocion()!=after.getIdpromocion()){
			temp += "idpromocion = ?, ";
			lista.add(after.getIdpromocion());
		}

		if(before.getIdcategoria()!=after.getIdcategoria()){
			temp += "idcategoria = ?, ";
			lista.add(after.getIdcategoria());
		}

		if(before.getIdempaque()!=after.getIdempaque()){
			temp += "idempaque = ?, ";
			lista.add(after.getIdempaque());
		}

		// Objects.equals treats two nulls as equal and null against any text as a change.
		if(!Objects.equals(before.getContiene(), after.getContiene())){
			temp += "contiene = ?, ";
			lista.add(after.getContiene());
		}

		if(before.getTipopromocionconv()!=after.getTipopromocionconv()){
			temp += "tipopromocionconv = ?, ";
			lista.add(after.getTipopromocionconv());
		}

		if(before.getMinimopiezas()!=after.getMinimopiezas()){
			temp += "minimopiezas = ?, ";
			lista.add(after.getMinimopiezas());
		}

		if(before.getMaximopiezas()!=after.getMaximopiezas()){
			temp += "maximopiezas = ?, ";
			lista.add(after.getMaximopiezas());
		}

		if(before.getMinimopeso()!=after.getMinimopeso()){
			temp += "minimopeso = ?, ";
			lista.add(after.getMinimopeso());
		}

		if(before.getMaximopeso()!=after.getMaximopeso()){
			temp += "maximopeso = ?, ";
			lista.add(after.getMaximopeso());
		}

		if(before.getIdtipounidad()!=after.getIdtipounidad()){
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}

		if(before.getEstatus()!=after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if(before.getIdpersonal()!=after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		// The first test catches a non-null before value that differs from after, including a null
		// after. The second catches a null before with a non-null after. Two nulls or two equal
		// values add nothing.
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

		if(before.getTiporecorrido()!=after.getTiporecorrido()){
			temp += "tiporecorrido = ?, ";
			lista.add(after.getTiporecorrido());
		}

		if(before.getEsquimico()!=after.getEsquimico()){
			temp += "esquimico = ?, ";
			lista.add(after.getEsquimico());
		}

		if(before.getAplicaempaques()!=after.getAplicaempaques()){
			temp += "aplicaempaques = ?, ";
			lista.add(after.getAplicaempaques());
		}

		if(before.getIdpromocionreemplazo()!=after.getIdpromocionreemplazo()){
			temp += "idpromocionreemplazo = ?, ";
			lista.add(after.getIdpromocionreemplazo());
		}

		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}

		if(before.getIdpersonalmod()!=after.getIdpersonalmod()){
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}

		if(before.getFecha()!=null && !before.getFecha().equals(after.getFecha())){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}else if(before.getFecha()!=after.getFecha() && (before.getFecha()==null || after.getFecha()==null)){
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}

		if(before.getHora()!=null && !before.getHora().equals(after.getHora())){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}else if(before.getHora()!=after.getHora() && (before.getHora()==null || after.getHora()==null)){
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}

		
		// An unchanged prefix means no column differed. Otherwise the trailing ", " is cut by two
		// characters before the WHERE clause is added. Example: "SET estatus = ?, " becomes "SET
		// estatus = ?" and the values become [2, idconvenio, versionconv, idpromocion,
		// idpersonalmod].
		if(!temp.equals("UPDATE clientes.promocionesconveniotemp_tyc SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idconvenio = ? AND versionconv = ? AND idpromocion = ? AND idpersonalmod = ?";
			lista.add(after.getIdconvenio());
			lista.add(after.getVersionconv());
			lista.add(after.getIdpromocion());
			lista.add(after.getIdpersonalmod());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}

	}

}
