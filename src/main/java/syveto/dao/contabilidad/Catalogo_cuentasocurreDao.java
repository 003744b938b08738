/*
 * JDBC data access for rows of contabilidad.catalogo_cuentasocurre, keyed by the pair idsucursal
 * and idagencia. Each public method opens its own connection through persistencia for the injected
 * server name and runs one prepared statement. It closes the result set, statement and connection
 * in finally, and reports SQL errors as -1 or null after logging them instead of throwing. Most
 * methods reset the shared lastQuery field and then fill it with the rendered SQL so callers can
 * read it through getLastQuery. The join variant of findBy builds ModelMap rows by chaining
 * getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Catalogo_cuentasocurre;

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
 * Provee métodos para el acceso a base de datos para el objeto 
 * syveto.model.contabilidad.Catalogo_cuentasocurre
 * identificado por idsucursal e idagencia.
 **/
public class Catalogo_cuentasocurreDao implements GenericDao<Catalogo_cuentasocurre>{	
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered text of the most recent statement. It is an empty string at the start of most
	 * calls, and after an edit that found nothing to report.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.catalogo_cuentasocurre";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.catalogo_cuentasocurre";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idsucursal = ? AND idagencia = ? ";
	/**
	 * No column list is given, so the six values go in by table column order; create binds them as
	 * idcatalogo, idsucursal, idagencia, cuenta, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.catalogo_cuentasocurre VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.catalogo_cuentasocurre WHERE idsucursal = ? AND idagencia = ? ";
	
	/**
	 * The key columns appear only in WHERE, so an edit can change the four other columns but never
	 * move a row to another key.
	 */
	private static final String UPDATE = "UPDATE contabilidad.catalogo_cuentasocurre SET "
			+ "idcatalogo = ?, cuenta = ?, fechamod = ?, horamod = ? WHERE idsucursal = ? AND idagencia = ?";
	
	/**
	 * Built by Guice, with server bound by the name "Server13"; it is the only key passed to
	 * persistencia.connect by every method.
	 */
	@Inject
	public Catalogo_cuentasocurreDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery(){
		return lastQuery;
	}

	/**
	 * Returns the row count from executeUpdate, not a generated key: normally 1 for this
	 * single-row insert, or -1 after a logged SQLException.
	 */
	@Override
	public long create(Catalogo_cuentasocurre o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdcatalogo() );
			pp.setString(i++, o.getIdsucursal() );
			pp.setString(i++, o.getIdagencia() );
			pp.setString(i++, o.getCuenta() );
			// A null date or time is bound as SQL null; otherwise the value is copied through its
			// millisecond value into the java.sql type.
			pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null );
			pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null );
			// Rendered before execution so the log call in the catch block can show the failing
			// statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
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

	/**
	 * Loads the stored row by key first. If find returns null (no row, or a failed lookup), it
	 * returns -1 without any UPDATE. Note that find also resets lastQuery.
	 */
	@Override
	public int edit(Catalogo_cuentasocurre obj) {
		lastQuery = "";
		Catalogo_cuentasocurre original = this.find(obj);
		if (original != null){
			Catalogo_cuentasocurre o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;

			Connection conn = persistencia.connect(server);
			try {				
				try {
					ps = conn.prepareStatement(UPDATE);
					
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					// Binding order follows the UPDATE placeholders: the four SET values first,
					// then idsucursal and idagencia for WHERE.
					pp.setLong(i++, o.getIdcatalogo() );
					pp.setString(i++, o.getCuenta() );
					pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null );
					pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null );
					pp.setString(i++, o.getIdsucursal() );
					pp.setString(i++, o.getIdagencia() );
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					
					int key = ps.executeUpdate();
					
					// On success, lastQuery is replaced by a shorter statement listing only the
					// changed columns. For example, if only cuenta differs it becomes the rendered
					// form of "UPDATE ... SET cuenta = ? WHERE idsucursal = ? AND idagencia = ?".
					// If nothing differs it becomes "".
					if (key >= 0){
						lastQuery = getShortUpdate(original, o);
					}
					
					return key;
				} catch (SQLException ex) {
					LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
					return -1;
				}
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by the key pair only; other fields of o are ignored. Returns the rows removed, 0
	 * when no row matched, or -1 on error.
	 */
	@Override
	public int remove(Catalogo_cuentasocurre o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(DELETE);
	
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdsucursal() );
			pp.setString(i++, o.getIdagencia() );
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

	/**
	 * Only idsucursal and idagencia of o are read. The result is a new object built from the first
	 * matching row, not the argument itself.
	 */
	@Override
	public Catalogo_cuentasocurre find(Catalogo_cuentasocurre o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdsucursal() );
			pp.setString(i++, o.getIdagencia() );
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			
			rs = ps.executeQuery();

			/** Si el query regresa algún resultado pasarlo 
			 *  al objeto, si no regresar null. */
			if (!rs.next())
				return null;

			o = this.getEntityFromRS(rs);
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

	/**
	 * A null JoinBuilder gives an empty list before any connection is opened. A failure gives null
	 * instead, so callers must tell the two apart.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		if (jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try{
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());			
			} else {
				// " WHERE " is inserted only when there are values to bind. With no values, the
				// criteria text is appended to the join SQL as it stands.
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria());
			}
			
			int i = 1;
			
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}			
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), 
							cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			
			while(rs.next()){
				// Each row starts a new walk with index 1 and a fresh iterator over the join list;
				// its first join supplies this table's alias.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			
			return list;
		}catch(Exception ex){
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}		
	}
	
	@Override
	public List<Catalogo_cuentasocurre> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		
		Catalogo_cuentasocurre o = null;
		List<Catalogo_cuentasocurre> list = new ArrayList<Catalogo_cuentasocurre>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();

			while (rs.next()) {

				// getEntityFromRS returns null only for a null result set, so in practice every
				// fetched row is added.
				o = this.getEntityFromRS(rs);

				//Si el DTO no se pudo recuperar correctamente
				//No añadirlo dentro de la lista a regresar
				if (o != null)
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
	public List<Catalogo_cuentasocurre> findAll() {
		return this.findBy(null);
	}
	
	/**
	 * query is a full count statement, with the criteria appended by the same rule as findBy.
	 * Returns the first column of the first row, 0 if there is no row, or -1 on error.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);

		try {

			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();

			if (rs.next())
				rows = rs.getInt(1);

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
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return this.getCount(null);
	}
	
	/**
	 * Reads the database server's CURRENT_TIMESTAMP rather than the JVM clock. lastQuery is left
	 * untouched, so it keeps the previous statement.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);

		try {
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);

			rs = ps.executeQuery();

			/** Si el query regresa algún resultado pasarlo 
			 *  al objeto, si no regresar null. */
			if (!rs.next())
				return null;

			java.util.Date o = rs.getTimestamp(1);
			
			//Regresar el objeto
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
	 * Reads the current row by column name, so the caller must already have moved the cursor with
	 * next(). Column order in the SELECT does not matter.
	 */
	@Override
	public Catalogo_cuentasocurre getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogo_cuentasocurre o = null;
		//Verificar que el resultset no sea null
		if(rs != null) {
			o = new Catalogo_cuentasocurre();

			o.setIdcatalogo( rs.getLong("idcatalogo") );
			o.setIdsucursal( rs.getString("idsucursal") );
			o.setIdagencia( rs.getString("idagencia") );
			o.setCuenta( rs.getString("cuenta") );
			o.setFechamod( rs.getDate("fechamod") );
			o.setHoramod( rs.getTime("horamod") );
			
			return o;
		} else {
			return null;
		}
	}
	
	/**
	 * Maps one table's columns, read as alias.column, and recurses into the next join's DAO; the
	 * deepest call creates the ModelMap and each level adds its own model as the calls return. For
	 * example, with joins [a, b] this DAO reads a.*, b's DAO reads b.* and finds no further join,
	 * so it makes the map and adds "b", and this level then adds "a".
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
		throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogo_cuentasocurre o = null;
		
		if (rs == null || join == null)
			return mc;
		
		String alias = null;
		// When another DAO calls in, actual carries the alias already taken from the iterator. A
		// first call instead takes the next join from the shared iterator.
		if (actual != null){
			alias = actual.getAlias();
		}else if (join.hasNext()){
			Join j = join.next();
			alias = j.getAlias();
		}
		
		o = new Catalogo_cuentasocurre();

		o.setIdcatalogo( rs.getLong(alias + ".idcatalogo") );
		// index rises by one per column (six here) and is passed down the chain, but the columns
		// themselves are read by label, not by position.
		index++;
		o.setIdsucursal( rs.getString(alias + ".idsucursal") );
		index++;
		o.setIdagencia( rs.getString(alias + ".idagencia") );
		index++;
		o.setCuenta( rs.getString(alias + ".cuenta") );
		index++;
		o.setFechamod( rs.getDate(alias + ".fechamod") );
		index++;
		o.setHoramod( rs.getTime(alias + ".horamod") );
		index++;
		
		
		Join j;
		if (join.hasNext()){
			j = join.next();
			
			if(j.getDao() == null){
				// Every join after the first must name a DAO class, because that class is resolved
				// through the Guice injector to map its columns.
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		}else{
			mc = new ModelMap(new HashMap<String, Object>());
		}
		
		mc.addModel(alias, o);
		
		return mc;
		
	}
		
	/**
	 * Builds a SET clause from only the fields that differ between the stored row and the new
	 * values. It calls equals on before's idsucursal, idagencia and cuenta, so those must be
	 * non-null on the stored row.
	 */
	private String getShortUpdate(Catalogo_cuentasocurre before, Catalogo_cuentasocurre after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();
		
		String temp = "UPDATE contabilidad.catalogo_cuentasocurre SET ";
		
		if ( before.getIdcatalogo() != after.getIdcatalogo() ){
			temp = temp + "idcatalogo = ?, ";
			lista.add( after.getIdcatalogo());
		}
		if ( !before.getIdsucursal().equals( after.getIdsucursal()) ){
			temp = temp + "idsucursal = ?, ";
			lista.add( after.getIdsucursal());
		}
		if ( !before.getIdagencia().equals( after.getIdagencia()) ){
			temp = temp + "idagencia = ?, ";
			lista.add( after.getIdagencia());
		}
		if ( !before.getCuenta().equals( after.getCuenta()) ){
			temp = temp + "cuenta = ?, ";
			lista.add( after.getCuenta());
		}
		// The first branch covers a non-null stored date that differs, including a new null. The
		// second covers a null stored date replaced by a value. When both are null, != is false
		// and no column is added.
		if ( before.getFechamod() != null && !before.getFechamod().equals( after.getFechamod()) ){
			temp = temp + "fechamod = ?, ";
			lista.add( after.getFechamod());
		}else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
			temp = temp + "fechamod = ?, ";
			lista.add( after.getFechamod());
		}
		if ( before.getHoramod() != null && !before.getHoramod().equals( after.getHoramod()) ){
			temp = temp + "horamod = ?, ";
			lista.add( after.getHoramod());
		}else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
			temp = temp + "horamod = ?, ";
			lista.add( after.getHoramod());
		}
		
		// Unchanged text means no column differed, so an empty string is returned instead of an
		// UPDATE without a SET list.
		if (!temp.equals("UPDATE contabilidad.catalogo_cuentasocurre SET ")){
			// Drops the trailing ", " left by the last column that was added.
			temp = temp.substring(0, temp.length()-2);
			temp = temp + " WHERE idsucursal = ? AND idagencia = ?";
			// Uses the new object's keys, the same ones the real UPDATE bound in its WHERE.
			lista.add( after.getIdsucursal() );
			lista.add( after.getIdagencia() );
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else
			return "";
		
	}
}
