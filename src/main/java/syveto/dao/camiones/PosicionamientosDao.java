/*
 * Reads and writes rows of camiones.posicionamientos through JDBC. It covers insert, update,
 * delete, lookup by id, criteria searches, row counts and multi-table join mapping. Each public
 * method opens its own connection from persistencia for the injected server name, binds parameters
 * in column order, and stores a readable copy of the SQL in lastQuery. Each method closes its
 * statement, result set and connection in finally. SQL errors are logged and turned into -1 or
 * null instead of being thrown. edit calls find first and, after updating, replaces lastQuery with
 * a statement listing only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Posicionamientos;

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

public class PosicionamientosDao implements GenericDao<Posicionamientos> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the most recent statement with its values written inline, for logging and for callers
	 * through getLastQuery. Most methods reset it at the start, so it only reflects the last call
	 * on this instance; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.posicionamientos";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.posicionamientos";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.posicionamientos WHERE idposicionamiento = ? ";
	/**
	 * The leading null leaves the first column for the database to fill, and create reads that
	 * value back as the generated key. The 14 placeholders follow the table's column order, so the
	 * set calls in create must stay in the same order.
	 */
	private static final String INSERT = "INSERT INTO camiones.posicionamientos VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.posicionamientos WHERE idposicionamiento = ? ";
	/**
	 * Has 14 SET placeholders plus the id in WHERE, 15 in all, and edit binds them in exactly this
	 * order.
	 */
	private static final String UPDATE = "UPDATE camiones.posicionamientos SET idrequerimiento = ?, orden = ?, idoficina = ?, estatus = ?, fechacaptura = ?, horacaptura = ?, unidad = ?, fechamod = ?, horamod = ?, idpersonal = ?, idviaje = ?, idoficinaviaje = ?, idremolque = ?, idciudad = ? WHERE idposicionamiento = ?";
	
	/**
	 * Guice supplies both arguments; the "Server13" name is passed to persistencia.connect on
	 * every call to pick the database.
	 */
	@Inject
	public PosicionamientosDao(Persistencia persistencia,
			@Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server=server;
	}

	public String getLastQuery(){
		return this.lastQuery;
	}

	@Override
	public long create(Posicionamientos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is obtained before the try, so the finally block can close it whatever
		// happens inside.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			pp.setInt(i++,  o.getIdrequerimiento());
			pp.setInt(i++,  o.getOrden());
			pp.setString(i++,  o.getIdoficina());
			pp.setInt(i++,  o.getEstatus());
			// java.util.Date values are narrowed to java.sql.Date and Time, keeping only the date
			// or time part; a null field is bound as SQL NULL.
			pp.setDate(i++,  o.getFechacaptura() != null ? new Date(o.getFechacaptura().getTime()) : null);
			pp.setTime(i++, o.getHoracaptura() != null ? new Time(o.getHoracaptura().getTime()) : null );
			pp.setInt(i++,  o.getUnidad());
			pp.setDate(i++,  o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ?  new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++,  o.getIdpersonal());
			pp.setLong(i++,  o.getIdviaje());
			pp.setString(i++,  o.getIdoficinaviaje());
			pp.setInt(i++,  o.getIdremolque());
			pp.setInt(i++,  o.getIdciudad());
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
			// key first holds the affected row count, 1 for this single-row insert. It is replaced
			// by the generated id when the driver returns one. If no generated key comes back, the
			// caller gets 1, not an id.
			long key = ps.executeUpdate();
			rs=ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 is this DAO's failure marker for methods that return a number.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);						
		}
	}

	@Override
	public int edit(Posicionamientos obj) {
		lastQuery = "";
		// The stored row is loaded first, both to confirm it exists and to compare against later.
		// If there is no row with this id, or find fails, edit returns -1 without running the
		// UPDATE.
		Posicionamientos original = find(obj);
		if(original != null){
			Posicionamientos o=obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp=new PreparedParams(ps);
				int i=1;
				pp.setInt(i++,  o.getIdrequerimiento());
				pp.setInt(i++,  o.getOrden());
				pp.setString(i++,  o.getIdoficina());
				pp.setInt(i++,  o.getEstatus());
				pp.setDate(i++,  o.getFechacaptura() != null ? new Date(o.getFechacaptura().getTime()) : null);
				pp.setTime(i++, o.getHoracaptura() != null ? new Time(o.getHoracaptura().getTime()) : null );
				pp.setInt(i++,  o.getUnidad());
				pp.setDate(i++,  o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ?  new Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++,  o.getIdpersonal());
				pp.setLong(i++,  o.getIdviaje());
				pp.setString(i++,  o.getIdoficinaviaje());
				pp.setInt(i++,  o.getIdremolque());
				pp.setInt(i++,  o.getIdciudad());
				pp.setInt(i++,  o.getIdposicionamiento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// On success, lastQuery is replaced by the changes-only statement. For example, if
				// only estatus went from 1 to 2 on id 7, it becomes the UPDATE with SET estatus =
				// 2 WHERE idposicionamiento = 7. When nothing changed it becomes an empty string.
				if(key >=0 )
					lastQuery = this.getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);						
			}
		} else
			return -1;
	}

	@Override
	public int remove(Posicionamientos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
				PreparedParams pp=new PreparedParams(ps);
				int i=1;
				// Only the id of the argument is used, and the other fields are ignored. The
				// method returns the number of deleted rows, so 0 means no row had that id.
				pp.setInt(i++,  o.getIdposicionamiento());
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
	public Posicionamientos find(Posicionamientos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp=new PreparedParams(ps);
			int i=1;
			// Only the id of the argument is read. The result is a new object built from the row,
			// not the argument. A missing row and an SQL error both produce null.
			pp.setInt(i++, o.getIdposicionamiento());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
			} else
				o = null;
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

	@SuppressWarnings({ "unchecked"})
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// Without a JoinBuilder there is nothing to select, so an empty list is returned without
		// touching the database. This differs from the null returned on errors.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list=new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {						
			// " WHERE " is inserted only when the criteria carry bound values. With a null or
			// empty value list, the prepared criteria text is appended directly, so any keyword it
			// needs must already be part of that text.
			if(cb == null)
				ps=conn.prepareStatement(jb.toString());
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps=conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps=conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}					
			int i=1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound to placeholders 1..n in list order, which must match the
					// order of the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else
				lastQuery = jb.toString();
			rs=ps.executeQuery();
			while(rs.next()){
				// Each row starts at column index 1 with a fresh iterator over the join list.
				// getMapFromRS consumes joins from the iterator as it moves through the chain, so
				// the iterator cannot be reused across rows.
				mm =getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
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

	@Override
	public List<Posicionamientos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Posicionamientos o = null;
		List<Posicionamientos> list=new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {						
			if(cb == null)
				ps=conn.prepareStatement(FIND_BY_BASE);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps=conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps=conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else
				lastQuery = FIND_BY_BASE;
			rs=ps.executeQuery();
			while(rs.next()){
				o =getEntityFromRS(rs);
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

	@Override
	public List<Posicionamientos> findAll() {
		// A null criteria selects every row with no WHERE clause.
		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {						
			if(cb == null)
				ps=conn.prepareStatement(query);
			else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps=conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps=conn.prepareStatement(query + cb.getPreparedCriteria());
			}	
			int i=1;
			if(cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else
				lastQuery = query;
			rs=ps.executeQuery();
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
		// Counts the rows of this table that match the criteria, or all of them when cb is null.
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database for its own clock, so the result follows the server's time rather
			// than the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;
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
	 * Reads the row the cursor is already on, using unqualified column names. The caller must have
	 * called next() first. A null result set gives null.
	 */
	@Override
	public Posicionamientos getEntityFromRS(ResultSet rs) throws SQLException {
		Posicionamientos o = null;
		if(rs != null){
			o=new Posicionamientos();	
		o.setIdposicionamiento(rs.getInt("idposicionamiento"));
		o.setIdrequerimiento(rs.getInt("idrequerimiento"));
		o.setOrden(rs.getInt("orden"));
		o.setIdoficina(rs.getString("idoficina"));
		o.setEstatus(rs.getInt("estatus"));
		o.setFechacaptura(rs.getDate("fechacaptura"));
		o.setHoracaptura(rs.getTime("horacaptura"));
		o.setUnidad(rs.getInt("unidad"));
		o.setFechamod(rs.getDate("fechamod"));
		o.setHoramod(rs.getTime("horamod"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setIdviaje(rs.getLong("idviaje"));
		o.setIdoficinaviaje(rs.getString("idoficinaviaje"));
		o.setIdremolque(rs.getInt("idremolque"));
		o.setIdciudad(rs.getInt("idciudad"));
		} else
			return null;
		return o;
	}	
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(java.sql.ResultSet rs, int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Posicionamientos o = null;
		if(rs != null && join !=null){
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}	
			o=new Posicionamientos();	
			o.setIdposicionamiento(rs.getInt(alias + ".idposicionamiento"));
		index++;
		o.setIdrequerimiento(rs.getInt(alias + ".idrequerimiento"));
		index++;
		o.setOrden(rs.getInt(alias + ".orden"));
		index++;
		o.setIdoficina(rs.getString(alias + ".idoficina"));
		index++;
		o.setEstatus(rs.getInt(alias + ".estatus"));
		index++;
		o.setFechacaptura(rs.getDate(alias + ".fechacaptura"));
		index++;
		o.setHoracaptura(rs.getTime(alias + ".horacaptura"));
		index++;
		o.setUnidad(rs.getInt(alias + ".unidad"));
		index++;
		o.setFechamod(rs.getDate(alias + ".fechamod"));
		index++;
		o.setHoramod(rs.getTime(alias + ".horamod"));
		index++;
		o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		index++;
		o.setIdviaje(rs.getLong(alias + ".idviaje"));
		index++;
		o.setIdoficinaviaje(rs.getString(alias + ".idoficinaviaje"));
		index++;
		o.setIdremolque(rs.getInt(alias + ".idremolque"));
		index++;
		o.setIdciudad(rs.getInt(alias + ".idciudad"));
		index++;
			// When more joins remain, the next join's DAO class is obtained from the injector and
			// called with the same iterator. The ModelMap it returns, created by the last DAO in
			// the chain, collects every model. Only the last DAO creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
					mc=dao.getMapFromRS(rs, index, join,j);
				} else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else
				mc = new ModelMap(new HashMap<String,Object>());
			mc.addModel(alias, o);
		} else
			mc = null;
		return mc;
	}

	/**
	 * Builds an UPDATE naming only the columns that differ, with values written inline, for
	 * logging. Primitive fields are compared with !=, and strings with equals on the before value.
	 * For dates and times, the first branch catches a non-null before that differs from after,
	 * including an after of null. The second branch catches a null before with a non-null after.
	 */
	private String getShortUpdate(Posicionamientos before, Posicionamientos after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.posicionamientos SET " ;
		// When called from edit, the before object was loaded with the same id, so this branch
		// adds no column there.
		if (before.getIdposicionamiento() != after.getIdposicionamiento()) {
			temp += "idposicionamiento = ?, ";
			lista.add(after.getIdposicionamiento());
		}

		if (before.getIdrequerimiento() != after.getIdrequerimiento()) {
			temp += "idrequerimiento = ?, ";
			lista.add(after.getIdrequerimiento());
		}

		if (before.getOrden() != after.getOrden()) {
			temp += "orden = ?, ";
			lista.add(after.getOrden());
		}

		if (!before.getIdoficina().equals(after.getIdoficina())) { 
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}

		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}

		if (before.getFechacaptura() != null && !before.getFechacaptura().equals(after.getFechacaptura())) {
			temp += "fechacaptura = ?, ";
			lista.add(after.getFechacaptura());
		} else if (before.getFechacaptura() != after.getFechacaptura() && (before.getFechacaptura() == null || after.getFechacaptura() == null)) {
			temp += "fechacaptura = ?, ";
			lista.add(after.getFechacaptura());
		}

		if (before.getHoracaptura() != null && !before.getHoracaptura().equals(after.getHoracaptura())) {
			temp += "horacaptura = ?, ";
			lista.add(after.getHoracaptura());
		} else if (before.getHoracaptura() != after.getHoracaptura() && (before.getHoracaptura() == null || after.getHoracaptura() == null)) {
			temp += "horacaptura = ?, ";
			lista.add(after.getHoracaptura());
		}

		if (before.getUnidad() != after.getUnidad()) {
			temp += "unidad = ?, ";
			lista.add(after.getUnidad());
		}

		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}

		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}

		if (before.getIdviaje() != after.getIdviaje()) {
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}

		if (!before.getIdoficinaviaje().equals(after.getIdoficinaviaje())) { 
			temp += "idoficinaviaje = ?, ";
			lista.add(after.getIdoficinaviaje());
		}

		if (before.getIdremolque() != after.getIdremolque()) {
			temp += "idremolque = ?, ";
			lista.add(after.getIdremolque());
		}

		if (before.getIdciudad() != after.getIdciudad()) {
			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}

		// If no column was added, the text is unchanged and an empty string is returned. Otherwise
		// the trailing ", " (two characters) is cut off and the id is added as the last value for
		// the WHERE.
		if(!temp.equals("UPDATE camiones.posicionamientos SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idposicionamiento = ?";
			lista.add(after.getIdposicionamiento());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		} else
			return "";
	}
}
