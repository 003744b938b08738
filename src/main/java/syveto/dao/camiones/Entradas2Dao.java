/*
 * Reads and writes rows of camiones.entradas2, keyed by identrada plus idoficina, and maps each
 * row to and from an Entradas2 object. Each method that touches the database opens its own
 * connection through the injected Persistencia, binds values by position, runs one statement, and
 * closes the statement, result set and connection in a finally block. SQL failures are logged with
 * the rendered statement and returned as -1 or null instead of being thrown. Before executing, the
 * query methods other than getCurrentDate store the statement text, with values filled in, in
 * lastQuery. Join queries pass each row down a chain of DAOs through getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Entradas2;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Entradas2Dao implements GenericDao<Entradas2>{

	/**
	 * Supplies a new connection for each call, and each method closes the connection it receives
	 * in its finally block, so no connection outlives a call.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection target passed to persistencia.connect on every call; it is injected from the
	 * binding named Server13.
	 */
	protected String server;
	/**
	 * Holds the SQL of the latest statement with its parameters substituted, for logging and for
	 * getLastQuery. It is shared instance state, so a later call on the same DAO overwrites it.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; the constructor starts it as false
	 * and only setIGNORE changes it.
	 */
	protected boolean IGNORE = false;
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.entradas2";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.entradas2";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.entradas2 WHERE identrada = ? AND idoficina = ? ";
	/**
	 * There is no column list, so the 26 placeholders are bound in the table's column order, and
	 * create must keep its bind order identical to that layout.
	 */
	private static final String INSERT = "INSERT INTO camiones.entradas2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.entradas2 VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.entradas2 WHERE identrada = ? AND idoficina = ? ";
	/**
	 * 24 SET placeholders are followed by the 2 key placeholders, and edit binds in exactly this
	 * order, so the key fields land at positions 25 and 26.
	 */
	private static final String UPDATE = "UPDATE camiones.entradas2 SET noeconomico = ?, tipounidad = ?, fechamod = ?, horamod = ?, idpersonal = ?, idpatio = ?, idestatus = ?, claveautoriza = ?, idoficinaorigen = ?, edounidad = ?, remolque = ?, esquimico = ?, liquida = ?, idviaje = ?, idoficinaviaje = ?, pendienteestatus = ?, idoficinadestino = ?, tipodestino = ?, preliquidando = ?, tipoviaje = ?, fechadiaspatio = ?, horadiaspatio = ?, idestatuspizarron = ?, candado = ? WHERE identrada = ? AND idoficina = ?";
		
	@Inject
	public Entradas2Dao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		
		this.IGNORE = false;
	}
	
	public String getLastQuery() {
		return this.lastQuery;
	}
	
	/**
	 * Inserts one row from o and returns the affected-row count from executeUpdate, not a
	 * generated key: 1 on success, 0 when INSERT IGNORE skips a duplicate, and -1 after a logged
	 * SQLException.
	 */
	@Override
	public long create(Entradas2 o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			// The flag is checked again when lastQuery is rendered below, so the logged text
			// matches the statement that was actually prepared.
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE);
			else
                ps = conn.prepareStatement(INSERT);
                		
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdentrada());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getNoeconomico());
			pp.setInt(i++, o.getTipounidad());
			// Null dates and times are passed as null rather than dereferenced; non-null ones are
			// rebuilt from their epoch milliseconds as the JDBC date and time types.
			pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null) );
			pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null) );
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdpatio());
			pp.setInt(i++, o.getIdestatus());
			pp.setString(i++, o.getClaveautoriza());
			pp.setString(i++, o.getIdoficinaorigen());
			pp.setInt(i++, o.getEdounidad());
			pp.setString(i++, o.getRemolque());
			pp.setInt(i++, o.getEsquimico());
			pp.setInt(i++, o.getLiquida());
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficinaviaje());
			pp.setInt(i++, o.getPendienteestatus());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getTipodestino());
			pp.setInt(i++, o.getPreliquidando());
			pp.setInt(i++, o.getTipoviaje());
			pp.setDate(i++, ((o.getFechadiaspatio() != null) ? new java.sql.Date(o.getFechadiaspatio().getTime()) : null) );
			pp.setTime(i++, ((o.getHoradiaspatio() != null) ? new java.sql.Time(o.getHoradiaspatio().getTime()) : null) );
			pp.setInt(i++, o.getIdestatuspizarron());
			pp.setString(i++, o.getCandado());

		    // lastQuery is set before executeUpdate so that the catch block can log the exact
		    // statement that failed.
		    if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();

			return key;
		} catch( SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Updates every non-key column of the row that matches o's identrada and idoficina. It first
	 * loads the current row with find, which uses its own connection. If no row exists it returns
	 * -1 without writing, the same value it returns on an SQL error.
	 */
	@Override
	public int edit(Entradas2 o) {
		lastQuery = "";
		
		Entradas2 original = find(o);
		if(original != null) {
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try{
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getNoeconomico());
				pp.setInt(i++, o.getTipounidad());
				pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null) );
				pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null) );
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdpatio());
				pp.setInt(i++, o.getIdestatus());
				pp.setString(i++, o.getClaveautoriza());
				pp.setString(i++, o.getIdoficinaorigen());
				pp.setInt(i++, o.getEdounidad());
				pp.setString(i++, o.getRemolque());
				pp.setInt(i++, o.getEsquimico());
				pp.setInt(i++, o.getLiquida());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficinaviaje());
				pp.setInt(i++, o.getPendienteestatus());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setInt(i++, o.getTipodestino());
				pp.setInt(i++, o.getPreliquidando());
				pp.setInt(i++, o.getTipoviaje());
				pp.setDate(i++, ((o.getFechadiaspatio() != null) ? new java.sql.Date(o.getFechadiaspatio().getTime()) : null) );
				pp.setTime(i++, ((o.getHoradiaspatio() != null) ? new java.sql.Time(o.getHoradiaspatio().getTime()) : null) );
				pp.setInt(i++, o.getIdestatuspizarron());
				pp.setString(i++, o.getCandado());

				// The key values go last to fill the two WHERE placeholders after the 24 SET
				// values.
				pp.setLong(i++, o.getIdentrada());
				pp.setString(i++, o.getIdoficina());
			
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// On success the full UPDATE text is replaced by a diff against the row read
				// before, so only the changed columns appear. If no field differs, lastQuery ends
				// up empty.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
					
				return key;
			}catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		
		return -1;
	}
	
	/**
	 * Deletes by the composite key and returns the affected-row count, so 0 means no row matched
	 * and -1 means a logged SQLException.
	 */
	@Override
	public int remove(Entradas2 o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdentrada());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Only the key fields of o are read. The result is a new Entradas2 built from the first
	 * matching row, or null when nothing matches or the query fails.
	 */
	@Override
	public Entradas2 find(Entradas2 o) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdentrada());
			pp.setString(i++, o.getIdoficina());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();

			// The cursor must be advanced before getEntityFromRS, which reads whatever row the
			// cursor is on.
			if(!rs.next())
				return null;

			o = getEntityFromRS(rs);
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}

	/**
	 * Runs the select built by the JoinBuilder, optionally filtered by the criteria, and turns
	 * each row into a ModelMap that holds one model per joined alias. A null JoinBuilder yields an
	 * empty list. Any exception, including the RuntimeException raised for a join without a DAO,
	 * is logged and yields null.
	 */
	@SuppressWarnings("resource")
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<>();
		
		lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{

			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else{
				// Without bound values the criteria text is appended as is, with no WHERE, so it
				// must be valid directly after the select; when there are values, WHERE is
				// inserted first.
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					// Values are bound by position in list order, so they must match the order of
					// the ? marks in getPreparedCriteria.
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else
				lastQuery = jb.toString();
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				// A new iterator is taken for each row because getMapFromRS consumes it while
				// walking down the join chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}

			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Builds the query the same way as the join variant, but over FIND_BY_BASE, and maps each row
	 * with getEntityFromRS. A null criteria selects the whole table, and an SQLException yields
	 * null rather than an empty list.
	 */
	@Override
	public List<Entradas2> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Entradas2 o = null;
		List<Entradas2> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else
				lastQuery = FIND_BY_BASE;
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}

			return list;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
		
	/**
	 * Delegates with null criteria, so it loads every row of camiones.entradas2 into memory.
	 */
	@Override
	public List<Entradas2> findAll() {
		return findBy(null);
	}

	/**
	 * Counts using a base query supplied by the caller, adds criteria the same way findBy does,
	 * and returns the first column of the first row. It returns 0 if no row comes back and -1 on a
	 * logged SQLException.
	 */
	@SuppressWarnings("resource")
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);

		try{
			if(cb == null)
				ps = conn.prepareStatement(query);
			else{
				if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList())
						ps.setObject(i++, value);
					
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else
				lastQuery = query;
			
			rs = ps.executeQuery();
			if(rs.next())
				rows = rs.getInt(1);

			return rows;
		}catch(SQLException ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Uses GET_COUNT as the base, so filters apply to SELECT COUNT(*) FROM camiones.entradas2.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
    }
	
	@Override
    public int getCount() {
		return getCount(null);
    }
	
	/**
	 * Reads the database server's CURRENT_TIMESTAMP, not the JVM clock, and returns it as a
	 * Timestamp typed as java.util.Date. It leaves lastQuery untouched and logs the fixed SQL text
	 * on failure.
	 */
	@Override
	public java.util.Date getCurrentDate(){
	    PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();

			if(!rs.next())
				return null;

			java.util.Date o = rs.getTimestamp(1);
			return o;
		}catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	/**
	 * Maps the current row by column label without moving the cursor. SQL NULL in numeric columns
	 * comes back as 0 through getInt and getLong, so null and zero cannot be told apart. A null
	 * ResultSet yields null.
	 */
	@Override
	public Entradas2 getEntityFromRS(ResultSet rs) throws SQLException{

		Entradas2 o = null;

		if(rs != null){
			o = new Entradas2();
			o.setIdentrada(rs.getLong("identrada"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNoeconomico(rs.getInt("noeconomico"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdpatio(rs.getInt("idpatio"));
			o.setIdestatus(rs.getInt("idestatus"));
			o.setClaveautoriza(rs.getString("claveautoriza"));
			o.setIdoficinaorigen(rs.getString("idoficinaorigen"));
			o.setEdounidad(rs.getInt("edounidad"));
			o.setRemolque(rs.getString("remolque"));
			o.setEsquimico(rs.getInt("esquimico"));
			o.setLiquida(rs.getInt("liquida"));
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
			o.setPendienteestatus(rs.getInt("pendienteestatus"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setTipodestino(rs.getInt("tipodestino"));
			o.setPreliquidando(rs.getInt("preliquidando"));
			o.setTipoviaje(rs.getInt("tipoviaje"));
			o.setFechadiaspatio(rs.getDate("fechadiaspatio"));
			o.setHoradiaspatio(rs.getTime("horadiaspatio"));
			o.setIdestatuspizarron(rs.getInt("idestatuspizarron"));
			o.setCandado(rs.getString("candado"));
		} else
			o = null;

		return o;
	}

	/**
	 * Reads this table's columns under the label alias.column, then recurses into the next join's
	 * DAO. It adds its own model to the map on the way back, so the last DAO in the chain creates
	 * the ModelMap and each earlier DAO adds its alias to it.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Entradas2 o = null;

		if(rs != null && join != null){
			
			// On the first call actual is null and the alias comes from the first join in the
			// iterator; recursive calls pass the join already taken as actual.
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			
			o = new Entradas2();

			o.setIdentrada(rs.getLong( alias + ".identrada"));
			// index counts the 26 columns read here, so a call that starts at 1 hands 27 to the
			// next DAO. The reads themselves use labels, not index.
			index++;
			o.setIdoficina(rs.getString( alias + ".idoficina"));
			index++;
			o.setNoeconomico(rs.getInt( alias + ".noeconomico"));
			index++;
			o.setTipounidad(rs.getInt( alias + ".tipounidad"));
			index++;
			o.setFechamod(rs.getDate( alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime( alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt( alias + ".idpersonal"));
			index++;
			o.setIdpatio(rs.getInt( alias + ".idpatio"));
			index++;
			o.setIdestatus(rs.getInt( alias + ".idestatus"));
			index++;
			o.setClaveautoriza(rs.getString( alias + ".claveautoriza"));
			index++;
			o.setIdoficinaorigen(rs.getString( alias + ".idoficinaorigen"));
			index++;
			o.setEdounidad(rs.getInt( alias + ".edounidad"));
			index++;
			o.setRemolque(rs.getString( alias + ".remolque"));
			index++;
			o.setEsquimico(rs.getInt( alias + ".esquimico"));
			index++;
			o.setLiquida(rs.getInt( alias + ".liquida"));
			index++;
			o.setIdviaje(rs.getLong( alias + ".idviaje"));
			index++;
			o.setIdoficinaviaje(rs.getString( alias + ".idoficinaviaje"));
			index++;
			o.setPendienteestatus(rs.getInt( alias + ".pendienteestatus"));
			index++;
			o.setIdoficinadestino(rs.getString( alias + ".idoficinadestino"));
			index++;
			o.setTipodestino(rs.getInt( alias + ".tipodestino"));
			index++;
			o.setPreliquidando(rs.getInt( alias + ".preliquidando"));
			index++;
			o.setTipoviaje(rs.getInt( alias + ".tipoviaje"));
			index++;
			o.setFechadiaspatio(rs.getDate( alias + ".fechadiaspatio"));
			index++;
			o.setHoradiaspatio(rs.getTime( alias + ".horadiaspatio"));
			index++;
			o.setIdestatuspizarron(rs.getInt( alias + ".idestatuspizarron"));
			index++;
			o.setCandado(rs.getString( alias + ".candado"));
			index++;

			// Delegate the next joined table to its own DAO
			if(join.hasNext()){
				Join j = join.next();
				
				if(j.getDao() != null) {
					// The DAO class is resolved through the injector, so it must be obtainable
					// there and must implement GenericDao for the cast to succeed.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				// At the end of the chain, this DAO creates the empty map that every earlier
				// caller adds its model to.
				mc = new ModelMap(new HashMap<>());
			}
			
			mc.addModel(alias, o);

		} else
			mc = null;

		return mc;
	}
		
	// Builds a loggable UPDATE holding only the columns that changed
	private String getShortUpdate(Entradas2 before, Entradas2 after) throws SQLException{
		// Values collected here line up one to one with the ? marks appended to temp, with the key
		// values added last.
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.entradas2 SET ";
		
		// Primitive fields are compared with !=, and string fields call equals on the before
		// value. Date and time fields use two branches so that a change to or from null is also
		// caught.
		if(before.getIdentrada() != after.getIdentrada()){
			temp += "identrada = ?, ";
			lista.add(after.getIdentrada());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(before.getNoeconomico() != after.getNoeconomico()){
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if(before.getTipounidad() != after.getTipounidad()){
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		// The first branch handles a before value that is set and differs, including an after
		// value of null. The second handles a null before value with a non-null after value, since
		// the references differ and one is null. Both null counts as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getIdpatio() != after.getIdpatio()){
			temp += "idpatio = ?, ";
			lista.add(after.getIdpatio());
		}
		if(before.getIdestatus() != after.getIdestatus()){
			temp += "idestatus = ?, ";
			lista.add(after.getIdestatus());
		}
		if(!before.getClaveautoriza().equals(after.getClaveautoriza())){
			temp += "claveautoriza = ?, ";
			lista.add(after.getClaveautoriza());
		}
		if(!before.getIdoficinaorigen().equals(after.getIdoficinaorigen())){
			temp += "idoficinaorigen = ?, ";
			lista.add(after.getIdoficinaorigen());
		}
		if(before.getEdounidad() != after.getEdounidad()){
			temp += "edounidad = ?, ";
			lista.add(after.getEdounidad());
		}
		if(!before.getRemolque().equals(after.getRemolque())){
			temp += "remolque = ?, ";
			lista.add(after.getRemolque());
		}
		if(before.getEsquimico() != after.getEsquimico()){
			temp += "esquimico = ?, ";
			lista.add(after.getEsquimico());
		}
		if(before.getLiquida() != after.getLiquida()){
			temp += "liquida = ?, ";
			lista.add(after.getLiquida());
		}
		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())){
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}
		if(before.getPendienteestatus() != after.getPendienteestatus()){
			temp += "pendienteestatus = ?, ";
			lista.add(after.getPendienteestatus());
		}
		if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if(before.getTipodestino() != after.getTipodestino()){
			temp += "tipodestino = ?, ";
			lista.add(after.getTipodestino());
		}
		if(before.getPreliquidando() != after.getPreliquidando()){
			temp += "preliquidando = ?, ";
			lista.add(after.getPreliquidando());
		}
		if(before.getTipoviaje() != after.getTipoviaje()){
			temp += "tipoviaje = ?, ";
			lista.add(after.getTipoviaje());
		}
		if(before.getFechadiaspatio() != null && !before.getFechadiaspatio().equals(after.getFechadiaspatio())){
			temp += "fechadiaspatio = ?, ";
			lista.add(after.getFechadiaspatio());
		}else if(before.getFechadiaspatio() != after.getFechadiaspatio() && (before.getFechadiaspatio() == null || after.getFechadiaspatio() == null)){
			temp += "fechadiaspatio = ?, ";
			lista.add(after.getFechadiaspatio());
		}
		if(before.getHoradiaspatio() != null && !before.getHoradiaspatio().equals(after.getHoradiaspatio())){
			temp += "horadiaspatio = ?, ";
			lista.add(after.getHoradiaspatio());
		}else if(before.getHoradiaspatio() != after.getHoradiaspatio() && (before.getHoradiaspatio() == null || after.getHoradiaspatio() == null)){
			temp += "horadiaspatio = ?, ";
			lista.add(after.getHoradiaspatio());
		}
		if(before.getIdestatuspizarron() != after.getIdestatuspizarron()){
			temp += "idestatuspizarron = ?, ";
			lista.add(after.getIdestatuspizarron());
		}
		if(!before.getCandado().equals(after.getCandado())){
			temp += "candado = ?, ";
			lista.add(after.getCandado());
		}
		// If anything was appended, substring cuts the trailing ", " and the key condition is
		// added. For example, if only tipoviaje changes from 1 to 2, the template is SET tipoviaje
		// = ? WHERE identrada = ? AND idoficina = ?, with values [2, identrada, idoficina].
		if(!temp.equals("UPDATE camiones.entradas2 SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp +=	" WHERE identrada = ? AND idoficina = ?";
			
			lista.add(after.getIdentrada());
			lista.add(after.getIdoficina());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		
		// An empty string signals that no field differs, and edit then leaves lastQuery empty.
		return "";
	}
	
	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects only later create calls on this instance, and the flag stays as set until it is
	 * changed again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
