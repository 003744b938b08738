/*
 * Reads and writes rows of talones.guiaviaje, which are keyed by idviaje, idoficina and no_guia.
 * Each method opens its own connection through persistencia for the configured server and binds
 * values positionally through PreparedParams or setObject. It stores a rendered copy of the SQL in
 * lastQuery, executes it, and closes the result set, statement and connection in finally. Failures
 * are logged and reported as -1 or null instead of being thrown. edit reads the stored row through
 * find before updating, then replaces lastQuery with an UPDATE that lists only the changed
 * columns. Join queries chain getMapFromRS across DAOs obtained from the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Guiaviaje;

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

/**
 * Every public method overwrites lastQuery except getCurrentDate, so one instance used from
 * several threads would mix up each call's reported query.
 */
public class GuiaviajeDao implements GenericDao<Guiaviaje>{
	
	/**
	 * Supplies connections; each method asks it for a fresh one using server and closes that
	 * connection itself.
	 */
	protected Persistencia persistencia;
	/**
	 * Value injected under the name Server23, passed unchanged to persistencia.connect on every
	 * call.
	 */
	protected String server;
	/**
	 * Rendered text of the most recent statement with parameters filled in, meant for logs and
	 * getLastQuery; most methods reset it to an empty string first.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.guiaviaje";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.guiaviaje";
	private static final String FIND_BY_ID = "SELECT * FROM talones.guiaviaje WHERE idviaje = ? AND idoficina = ? AND no_guia = ? ";
	/**
	 * Eighteen positional placeholders in table column order, so create must bind the fields in
	 * exactly that order.
	 */
	private static final String INSERT = "INSERT INTO talones.guiaviaje VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.guiaviaje WHERE idviaje = ? AND idoficina = ? AND no_guia = ? ";
	/**
	 * Fifteen SET columns followed by the three key columns in the WHERE clause, so the key fields
	 * cannot be changed through this statement.
	 */
	private static final String UPDATE = "UPDATE talones.guiaviaje SET " + 
			 "idoficinaguia = ?, estatusguia = ?, consecutivo = ?, impresionpreguia = ?, impresionguia = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ?, " + 
			 "totalguia = ?, idoficinadeposito = ?, totaldeposito = ?, operacionguia = ?, idoficinadestino = ?, visitada = ? WHERE idviaje = ? AND idoficina = ? AND no_guia = ?";
	
	@Inject
	public GuiaviajeDao(Persistencia persistencia, @Named("Server23")String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Guiaviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		// The connection is obtained before the try, but the finally block still closes it on
		// every path that enters the try.
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Binding order mirrors the column order of INSERT; adding a column means changing
			// both the SQL and this sequence.
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			pp.setString(i++, o.getIdoficinaguia());
			pp.setInt(i++, o.getEstatusguia());
			pp.setInt(i++, o.getConsecutivo());
			pp.setInt(i++, o.getImpresionpreguia());
			pp.setInt(i++, o.getImpresionguia());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null date or time is bound as SQL NULL; otherwise the millisecond value is copied
			// into the matching java.sql type.
			pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setDouble(i++, o.getTotalguia());
			pp.setString(i++, o.getIdoficinadeposito());
			pp.setDouble(i++, o.getTotaldeposito());
			pp.setInt(i++, o.getOperacionguia());
			pp.setString(i++, o.getIdoficinadestino());
			pp.setInt(i++, o.getVisitada());
			
			// Rendered before execution so the log shows the failing statement if executeUpdate
			// throws.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected-row count, so a successful insert yields 1 here,
			// not a generated identifier.
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			// -1 lets callers tell a failure apart from a real row count.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Guiaviaje obj) {
		lastQuery = "";
		// Loads the stored row by obj's keys; a missing row or a failed query gives null, and edit
		// then returns -1 without updating. find also rewrites lastQuery.
		Guiaviaje original = find(obj);
		if(original != null){
			Guiaviaje o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				// Positions 1 to 15 fill the SET list and 16 to 18 fill the key columns, matching
				// UPDATE.
				int i = 1;
				pp.setString(i++, o.getIdoficinaguia());
				pp.setInt(i++, o.getEstatusguia());
				pp.setInt(i++, o.getConsecutivo());
				pp.setInt(i++, o.getImpresionpreguia());
				pp.setInt(i++, o.getImpresionguia());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setDouble(i++, o.getTotalguia());
				pp.setString(i++, o.getIdoficinadeposito());
				pp.setDouble(i++, o.getTotaldeposito());
				pp.setInt(i++, o.getOperacionguia());
				pp.setString(i++, o.getIdoficinadestino());
				pp.setInt(i++, o.getVisitada());
				pp.setLong(i++, o.getIdviaje());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNo_guia());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A row count is never negative, so after any successful execution lastQuery
				// becomes the short form. If no field differs from the stored row, getShortUpdate
				// returns an empty string.
				if(key >= 0)
					lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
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

	@Override
	public int remove(Guiaviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			// The delete matches on the full three-part key, so at most the rows sharing that key
			// are removed; the count is returned.
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Guiaviaje find(Guiaviaje o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdviaje());
			pp.setString(i++, o.getIdoficina());
			pp.setString(i++, o.getNo_guia());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped, and an empty result gives null, the same
			// value returned on error.
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			} else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Guiaviaje> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Guiaviaje o = null;
		List<Guiaviaje> list = new ArrayList<Guiaviaje>();		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// A null builder runs the bare SELECT. A builder with no values has its criteria text
			// appended directly, so that text must carry its own leading space and keyword. A
			// builder with values gets " WHERE " inserted. For example, criteria "idviaje = ?"
			// with values [5] runs "SELECT * FROM talones.guiaviaje WHERE idviaje = ?" with 5
			// bound at position 1.
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			int i = 1;			
			if(cb != null){
				// Values are bound in list order starting at parameter 1, so the criteria
				// placeholders must appear in that same order.
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}else
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();			
			while(rs.next()){
				o = getEntityFromRS(rs);				
				// getEntityFromRS returns null only for a null result set, so every fetched row is
				// normally added.
				if(o != null)
					list.add(o);
			}	
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			// null signals failure, while no matching rows give an empty list; callers must check
			// for both.
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a join description there is no SELECT to run, so an empty list is returned and
		// lastQuery is left untouched.
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The JoinBuilder's text supplies the SELECT and FROM part; criteria are attached with
			// the same three-way rule as the single-table findBy.
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			int i = 1;			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}else
				lastQuery = jb.toString();
			rs = ps.executeQuery();			
			while(rs.next()){
				// Each row starts a new chain: column index 1, a fresh iterator over the join
				// list, and no current join. This DAO therefore takes the first join's alias for
				// its own columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Guiaviaje> findAll() {
		// A null builder makes findBy run the unfiltered SELECT, returning every row.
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
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if(cb.getValuesList() == null || cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			else
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			int i = 1;			
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else
					lastQuery = query + cb.getPreparedCriteria();
			}else
				lastQuery = query;
			rs = ps.executeQuery();			
			if(rs.next()){
				rows = rs.getInt(1);				
			}	
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace() );
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Uses GET_COUNT, so only rows of talones.guiaviaje matching the criteria are counted.
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * Reads the database server's clock rather than the JVM's, and leaves lastQuery unchanged.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				// Timestamp extends java.util.Date, so it is returned without conversion; a NULL
				// value comes back as null.
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace() );
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Guiaviaje getEntityFromRS(ResultSet rs) throws SQLException {
		Guiaviaje o = null;
		if(rs != null){
			o = new Guiaviaje();		
			o.setIdviaje(rs.getLong("idviaje"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_guia(rs.getString("no_guia"));
			o.setIdoficinaguia(rs.getString("idoficinaguia"));
			o.setEstatusguia(rs.getInt("estatusguia"));
			o.setConsecutivo(rs.getInt("consecutivo"));
			o.setImpresionpreguia(rs.getInt("impresionpreguia"));
			o.setImpresionguia(rs.getInt("impresionguia"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			// Stored as java.sql.Date and java.sql.Time, which are subclasses of java.util.Date.
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setTotalguia(rs.getDouble("totalguia"));
			o.setIdoficinadeposito(rs.getString("idoficinadeposito"));
			o.setTotaldeposito(rs.getDouble("totaldeposito"));
			o.setOperacionguia(rs.getInt("operacionguia"));
			o.setIdoficinadestino(rs.getString("idoficinadestino"));
			o.setVisitada(rs.getInt("visitada"));
		}
		return o;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Guiaviaje o = null;
		// With a null result set or iterator the method returns null, and the caller skips that
		// row.
		if(rs != null && join != null){
			String alias = null;
			// When called from a preceding DAO in the chain, actual is the join that DAO already
			// took from the iterator. The first DAO in the chain pulls its own join instead.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Guiaviaje();
			// Columns are read as alias.column labels so that same-named columns of different
			// joined tables stay distinct.
			o.setIdviaje(rs.getLong(alias+".idviaje"));
			// index is counted past this table's 18 columns, so a chain starting at 1 hands 19 to
			// the next DAO; the reads here go by label, not by index.
			index++;
			o.setIdoficina(rs.getString(alias+".idoficina"));
			index++;
			o.setNo_guia(rs.getString(alias+".no_guia"));
			index++;
			o.setIdoficinaguia(rs.getString(alias+".idoficinaguia"));
			index++;
			o.setEstatusguia(rs.getInt(alias+".estatusguia"));
			index++;
			o.setConsecutivo(rs.getInt(alias+".consecutivo"));
			index++;
			o.setImpresionpreguia(rs.getInt(alias+".impresionpreguia"));
			index++;
			o.setImpresionguia(rs.getInt(alias+".impresionguia"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias+".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			o.setTotalguia(rs.getDouble(alias+".totalguia"));
			index++;
			o.setIdoficinadeposito(rs.getString(alias+".idoficinadeposito"));
			index++;
			o.setTotaldeposito(rs.getDouble(alias+".totaldeposito"));
			index++;
			o.setOperacionguia(rs.getInt(alias+".operacionguia"));
			index++;
			o.setIdoficinadestino(rs.getString(alias+".idoficinadestino"));
			index++;
			o.setVisitada(rs.getInt(alias+".visitada"));
			index++;
			// The next join's DAO class is created through the injector and called with the same
			// result set and iterator. The last DAO in the chain creates the empty map, and each
			// earlier DAO adds its own model on the way back.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}else
				mc = new ModelMap(new HashMap<String, Object>());
			// The model is stored under its join alias, so the aliases in a JoinBuilder need to be
			// distinct to avoid overwriting one another.
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a rendered UPDATE containing only the columns whose values differ between the stored
	 * and the new object, for use as lastQuery. Numbers are compared with != and strings with
	 * equals.
	 */
	private String getShortUpdate(Guiaviaje before, Guiaviaje after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.guiaviaje SET ";
		if(before.getIdviaje() != after.getIdviaje()){
			temp += "idviaje = ?, ";
			lista.add(after.getIdviaje());
		}
		if(!before.getIdoficina().equals(after.getIdoficina())){
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if(!before.getNo_guia().equals(after.getNo_guia())){
			temp += "no_guia = ?, ";
			lista.add(after.getNo_guia());
		}
		if(!before.getIdoficinaguia().equals(after.getIdoficinaguia())){
			temp += "idoficinaguia = ?, ";
			lista.add(after.getIdoficinaguia());
		}
		if(before.getEstatusguia() != after.getEstatusguia()){
			temp += "estatusguia = ?, ";
			lista.add(after.getEstatusguia());
		}
		if(before.getConsecutivo() != after.getConsecutivo()){
			temp += "consecutivo = ?, ";
			lista.add(after.getConsecutivo());
		}
		if(before.getImpresionpreguia() != after.getImpresionpreguia()){
			temp += "impresionpreguia = ?, ";
			lista.add(after.getImpresionpreguia());
		}
		if(before.getImpresionguia() != after.getImpresionguia()){
			temp += "impresionguia = ?, ";
			lista.add(after.getImpresionguia());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch catches a non-null old date that changed, including a change to null.
		// The second catches a null old date that became non-null. For example, old null and new
		// set fails the first test, then passes the second because the references differ and old
		// is null. Both null means no change.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){			
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){			
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// Doubles are compared exactly, so any difference in the last bit counts as a change.
		if(before.getTotalguia() != after.getTotalguia()){
			temp += "totalguia = ?, ";
			lista.add(after.getTotalguia());
		}
		if(!before.getIdoficinadeposito().equals(after.getIdoficinadeposito())){
			temp += "idoficinadeposito = ?, ";
			lista.add(after.getIdoficinadeposito());
		}
		if(before.getTotaldeposito() != after.getTotaldeposito()){
			temp += "totaldeposito = ?, ";
			lista.add(after.getTotaldeposito());
		}
		if(before.getOperacionguia() != after.getOperacionguia()){
			temp += "operacionguia = ?, ";
			lista.add(after.getOperacionguia());
		}
		if(!before.getIdoficinadestino().equals(after.getIdoficinadestino())){
			temp += "idoficinadestino = ?, ";
			lista.add(after.getIdoficinadestino());
		}
		if(before.getVisitada() != after.getVisitada()){
			temp += "visitada = ?, ";
			lista.add(after.getVisitada());
		}
		// If no column was appended, the prefix is unchanged and an empty string is returned.
		// Otherwise the trailing ", " is cut off and the key condition is added using after's key
		// values. For example, a change only to estatus renders "UPDATE talones.guiaviaje SET
		// estatus = ? WHERE idviaje = ? AND idoficina = ? AND no_guia = ?" with the four values
		// filled in.
		if(!temp.equals("UPDATE talones.guiaviaje SET ")){
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE idviaje = ? AND idoficina = ? AND no_guia = ?";
			lista.add(after.getIdviaje());
			lista.add(after.getIdoficina());
			lista.add(after.getNo_guia());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}			
		return "";
	}
}
