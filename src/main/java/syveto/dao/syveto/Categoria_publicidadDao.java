/*
 * Reads and writes rows of the syveto.categoria_publicidad table over JDBC, mapping each row to a
 * Categoria_publicidad object. Each database method opens its own connection from the injected
 * Persistencia for the configured server and closes it in a finally block. Errors are logged and
 * reported as -1 or null rather than thrown, except in getEntityFromRS and getMapFromRS. The
 * lastQuery field is shared between calls and holds a rendered copy of the most recent statement
 * for logging; edit replaces it with an UPDATE that lists only changed columns. Join queries map
 * each row by chaining getMapFromRS through the DAOs named in a JoinBuilder.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Categoria_publicidad;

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

public class Categoria_publicidadDao implements GenericDao<Categoria_publicidad>{

	/**
	 * Source of connections; connect(server) is called once per operation, and the connection is
	 * closed when that operation ends.
	 */
	protected Persistencia persistencia;
	/**
	 * Server name injected through the "Server13" binding and passed to every connect call.
	 */
	protected String server;
	/**
	 * Instance state, not per call, so concurrent use of one DAO can mix up the logged text; most
	 * methods reset it to "" first, but getCurrentDate leaves it alone.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM syveto.categoria_publicidad";
	private static final String FIND_BY_BASE = "SELECT * FROM syveto.categoria_publicidad";
	private static final String FIND_BY_ID = "SELECT * FROM syveto.categoria_publicidad WHERE idcategoria = ? ";
	/**
	 * The seven positional values rely on the table's column order matching the order bound in
	 * create: idcategoria, nombre, orden, principal, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO syveto.categoria_publicidad VALUES (?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM syveto.categoria_publicidad WHERE idcategoria = ? ";
	/**
	 * idcategoria is the seventh and last parameter, so edit must bind it after the six SET
	 * values.
	 */
	private static final String UPDATE = "UPDATE syveto.categoria_publicidad SET nombre = ?, orden = ?, principal = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idcategoria = ?";
                
    @Inject
	public Categoria_publicidadDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * After a successful edit this holds the changed-columns UPDATE, or "" when nothing changed.
	 */
	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Categoria_publicidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcategoria());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getOrden());
			pp.setInt(i++, o.getPrincipal());
			pp.setInt(i++, o.getIdpersonal());
			// Converts through epoch milliseconds into java.sql.Date; a null date is bound as
			// null.
			pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));

            // Rendered before execution so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}finally{
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Categoria_publicidad obj) {
		lastQuery = "";
		Categoria_publicidad original = find(obj);
		
		if (original != null) {
			
			Categoria_publicidad o = obj;
			
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getOrden());
				pp.setInt(i++, o.getPrincipal());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, (o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null));
				// Bound last for the WHERE clause, so this UPDATE cannot change a row's
				// idcategoria.
				pp.setInt(i++, o.getIdcategoria());
	
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				
				// A JDBC row count is not negative, so after any successful execution lastQuery
				// becomes the short diff form, even when 0 rows matched.
				if(key>=0){
					lastQuery = getShortUpdate(original , o);
				}
				
				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}finally{
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}

		return -1;
	}

	@Override
	public int remove(Categoria_publicidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcategoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Categoria_publicidad find(Categoria_publicidad o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcategoria());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			
			// No matching row yields null, which edit treats as "does not exist".
			if (!rs.next()){ return null; }
			
			o = getEntityFromRS(rs);
			
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
		
		if(jb == null) return new ArrayList<>();
		
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			// WHERE is inserted only when there are bound values. Otherwise the criteria text is
			// appended directly and must carry its own leading space. Example: values [5] with
			// criteria "idcategoria = ?" gives "<join select> WHERE idcategoria = ?".
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order starting at 1, matching placeholders from
					// left to right.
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
				// Every row starts a new chain at index 1 with a fresh iterator, so the first
				// join's alias names this table's columns.
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if (mm != null) {
					list.add(mm);
				}
			}

			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Categoria_publicidad> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Categoria_publicidad o = null;
		List<Categoria_publicidad> list = new ArrayList<Categoria_publicidad>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			
			if(cb == null){
				ps = conn.prepareStatement(Categoria_publicidadDao.FIND_BY_BASE);
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(Categoria_publicidadDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(Categoria_publicidadDao.FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
	
					lastQuery = DBUtils.getQueryFromprepareStatement(Categoria_publicidadDao.FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = Categoria_publicidadDao.FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = Categoria_publicidadDao.FIND_BY_BASE;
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Categoria_publicidad> findAll() {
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
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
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
			
			if (rs.next()){
				rows = rs.getInt(1);
			}
			
			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			
			if (!rs.next()){ return null; }
			
			java.util.Date o = rs.getTimestamp(1);
			
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally{
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		
	}
	
	@Override
	public Categoria_publicidad getEntityFromRS(ResultSet rs) throws SQLException {
        Categoria_publicidad o = null;

        if (rs != null) {
            o = new Categoria_publicidad();

			o.setIdcategoria(rs.getInt("idcategoria"));
			o.setNombre(rs.getString("nombre"));
			o.setOrden(rs.getInt("orden"));
			o.setPrincipal(rs.getInt("principal"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
		
            return o;
        }

        return null;
	}

	@Override
	@SuppressWarnings({"rawtypes", "unchecked"})
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Categoria_publicidad o = null;
		
        if (rs != null && join != null) {
			
			String alias = null;
			// When called from a previous DAO in the chain, actual is the join that DAO already
			// took from the iterator. When this DAO starts the chain, it takes the next join
			// itself. If neither applies, alias stays null and the labels become
			// "null.idcategoria".
			if(actual!=null){
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
				
            o = new Categoria_publicidad();
			// index goes up once per column, seven in all, and is only passed along because
			// columns are read by label. Example: called with 1, the next DAO receives 8.
			o.setIdcategoria(rs.getInt(alias + ".idcategoria"));index++;
			o.setNombre(rs.getString(alias + ".nombre"));index++;
			o.setOrden(rs.getInt(alias + ".orden"));index++;
			o.setPrincipal(rs.getInt(alias + ".principal"));index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));index++;
		
			// Delegate the remaining columns to the next joined DAO
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class aborts the mapping of the whole row; the join findBy
				// catches this and returns null.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The injector supplies the DAO for the next join, which takes the following join
				// itself. The map is therefore created at the end of the chain, and each DAO adds
				// its entity while the calls return.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
			}else{
				// The last DAO in the chain creates the map that every earlier DAO adds to.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			
			mc.addModel(alias, o);
        }

        return mc;
	}
	
	/**
	 * Builds an UPDATE statement listing only the columns that changed between both objects.
	 */
	private String getShortUpdate(Categoria_publicidad before, Categoria_publicidad after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE syveto.categoria_publicidad SET ";
		
		// Within edit, before was loaded using after's idcategoria, so this branch does not fire
		// on that path.
		if ( before.getIdcategoria() != after.getIdcategoria() ) {
			temp+= "idcategoria = ?, ";
			lista.add(after.getIdcategoria());
		}
		if ( !before.getNombre().equals(after.getNombre()) ) {
			temp+= "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if ( before.getOrden() != after.getOrden() ) {
			temp+= "orden = ?, ";
			lista.add(after.getOrden());
		}
		if ( before.getPrincipal() != after.getPrincipal() ) {
			temp+= "principal = ?, ";
			lista.add(after.getPrincipal());
		}
		if ( before.getIdpersonal() != after.getIdpersonal() ) {
			temp+= "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		
		// The first branch covers a non-null old value that differs, including a new null. The
		// second covers an old null with a new non-null value. When both are null, nothing is
		// added.
		if ( before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
			temp+= "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp+= "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		
		if ( before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
			temp+= "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp+= "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		
        if(!temp.equals("UPDATE syveto.categoria_publicidad SET ")) {
			// Drops the trailing ", " left by the last added column before the WHERE clause is
			// appended.
			temp = temp.substring(0,temp.length()-2);
            temp+= " WHERE idcategoria = ?";
            lista.add(after.getIdcategoria());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        
        return "";
		
	}

	
}
