/*
 * Reads and writes rows of talones.preguia_carga_descarga, whose key is the pair no_guia plus
 * idunidadbodeguero and which holds two talon totals. Each public method opens its own connection
 * from persistencia for the injected server, binds parameters in order, stores the rendered SQL in
 * lastQuery, and closes the statement, result set and connection in finally. SQL failures are
 * logged with lastQuery and returned as -1 or null instead of being thrown. edit calls find before
 * updating and then swaps lastQuery for a statement showing only the changed columns. The join
 * variant of findBy and getMapFromRS pass one row through a chain of DAOs, each adding its own
 * alias to a shared ModelMap.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Preguia_carga_descarga;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Preguia_carga_descargaDao implements GenericDao<Preguia_carga_descarga>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Instance state reset to "" at the start of every method except getCurrentDate. It is set
	 * before execution, so a failing statement is still logged with its values, and it is read
	 * through getLastQuery; calls sharing one instance overwrite it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.preguia_carga_descarga";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.preguia_carga_descarga";
	private static final String FIND_BY_ID = "SELECT * FROM talones.preguia_carga_descarga WHERE no_guia = ? AND idunidadbodeguero = ? ";
	/**
	 * No column list, so the four values fill the table's columns in table order; create binds
	 * no_guia, idunidadbodeguero, totaltalonesguia, totaltalonesleidos in that order.
	 */
	private static final String INSERT = "INSERT INTO talones.preguia_carga_descarga VALUES (?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.preguia_carga_descarga WHERE no_guia = ? AND idunidadbodeguero = ? ";
	private static final String UPDATE = "UPDATE talones.preguia_carga_descarga SET "
			+ "totaltalonesguia = ?, " + "totaltalonesleidos = ? " + "WHERE "
			+ "no_guia = ? AND idunidadbodeguero = ?";

	/**
	 * The "Server13" name picks which binding supplies the server string passed to
	 * persistencia.connect in every method.
	 */
	@Inject
	public Preguia_carga_descargaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the affected row count from executeUpdate (1 for one inserted row), not a generated
	 * key; -1 on SQLException.
	 */
	@Override
	public long create(Preguia_carga_descarga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getIdunidadbodeguero());
			pp.setInt(i++, o.getTotaltalonesguia());
			pp.setInt(i++, o.getTotaltalonesleidos());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Without a row matching obj's key it returns -1 and issues no UPDATE. Only the two totals are
	 * written, while obj's key fields go into the WHERE clause.
	 */
	@Override
	public int edit(Preguia_carga_descarga obj) {
		lastQuery = "";
		Preguia_carga_descarga original = this.find(obj);
		if(original != null){
			Preguia_carga_descarga o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTotaltalonesguia());
				pp.setInt(i++, o.getTotaltalonesleidos());
				pp.setString(i++, o.getNo_guia());
				pp.setInt(i++, o.getIdunidadbodeguero());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate never returns a negative count, so this always runs
				// after success. Example: stored totals 10/4 and obj 10/7 leave lastQuery showing
				// only totaltalonesleidos set to 7; with no change it becomes "".
				if(key>=0)
					this.lastQuery = getShortUpdate(original, o);
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),
						Level.SEVERE,
						ex,
						lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		else
			return -1;
	}

	/**
	 * Returns the number of rows deleted, 0 when the key matches nothing, -1 on SQLException.
	 */
	@Override
	public int remove(Preguia_carga_descarga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getIdunidadbodeguero());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	/**
	 * Builds a new object from the first matching row and does not fill in the argument. It
	 * returns null both when nothing matches and on SQLException, so callers cannot tell these
	 * apart.
	 */
	@Override
	public Preguia_carga_descarga find(Preguia_carga_descarga o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getNo_guia());
			pp.setInt(i++, o.getIdunidadbodeguero());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * jb.toString() supplies the SELECT with its joins, and a null jb gives an empty list. " WHERE
	 * " is inserted only when cb has values; otherwise getPreparedCriteria is appended as is, so
	 * it must start with its own clause keyword or be empty.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement( jb.toString() );
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement( jb.toString() + cb.getPreparedCriteria() );

			// Placeholders are bound from 1 in the order of getValuesList, which must match the
			// order of ? in getPreparedCriteria.
			int i = 1;
			if(cb != null){
				if( cb.getValuesList() != null ){
					for( Object value : cb.getValuesList() ){
						ps.setObject( i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			}
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();

			// Each row starts a fresh iterator over the join list with index 1 and no current
			// join, so the first join's alias names this table's columns.
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Same clause rule as the join variant but over FIND_BY_BASE; a null cb selects every row,
	 * which is how findAll uses it.
	 */
	@Override
	public List<Preguia_carga_descarga> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Preguia_carga_descarga o = null;
		List<Preguia_carga_descarga> list = new ArrayList<Preguia_carga_descarga>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement( FIND_BY_BASE );
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement( FIND_BY_BASE + cb.getPreparedCriteria() );

			int i = 1;
			if(cb != null){
				if( cb.getValuesList() != null ){
					for( Object value : cb.getValuesList() ){
						ps.setObject( i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			}
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Preguia_carga_descarga> findAll() {
		return findBy(null);
	}

	/**
	 * query must be a SELECT whose first column holds the count, such as GET_COUNT. Criteria are
	 * appended by the same WHERE rule as findBy. The result is 0 if no row comes back and -1 on
	 * SQLException.
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(server);
		try {
			if(cb == null)
				ps = conn.prepareStatement(query);
			else if( cb.getValuesList() != null && !cb.getValuesList().isEmpty() )
				ps = conn.prepareStatement( query + " WHERE " + cb.getPreparedCriteria() );
			else
				ps = conn.prepareStatement( query + cb.getPreparedCriteria() );

			int i = 1;
			if(cb != null){
				if( cb.getValuesList() != null ){
					for( Object value : cb.getValuesList() ){
						ps.setObject( i++, value );
					}
					lastQuery = DBUtils.getQueryFromprepareStatement( query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList() );
				}
				else
					lastQuery = query + cb.getPreparedCriteria();
			}
			else
				lastQuery = query;

			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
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
	 * Returns the database server's CURRENT_TIMESTAMP, not the local clock, and leaves lastQuery
	 * unchanged.
	 */
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(server);
		try {
			ps = conn.prepareStatement( "SELECT CURRENT_TIMESTAMP" );
			rs = ps.executeQuery();
			Date o = null;
			if (rs.next()) {
				o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),
					Level.SEVERE,
					ex,
					"SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	/**
	 * Reads the row the caller has already moved to, by column name. By JDBC rules getInt yields 0
	 * for SQL NULL, so a NULL total reads as 0. Returns null only when rs is null.
	 */
	@Override
	public Preguia_carga_descarga getEntityFromRS(ResultSet rs) throws SQLException {
		Preguia_carga_descarga o = null;
		if (rs != null) {
			o = new Preguia_carga_descarga();
			o.setNo_guia(rs.getString("no_guia"));
			o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
			o.setTotaltalonesguia(rs.getInt("totaltalonesguia"));
			o.setTotaltalonesleidos(rs.getInt("totaltalonesleidos"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Recursive step of a join chain. Called with a current join, it uses that join's alias;
	 * otherwise it takes the first join from the iterator. Columns are read as alias.column
	 * labels. If joins remain, the next join's DAO is fetched from the injector, continues with
	 * the same iterator and returns the map; this object is then added to it. Example with joins p
	 * and g: this DAO reads p.*, the g DAO finds no further join, creates the map and adds g, and
	 * p is added on return. Returns null if rs or join is null.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Preguia_carga_descarga o = null;
		if(rs != null && join != null)
		{
			// Maneja el alias y comprueba que exista un siguiente join
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext())
			{
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Preguia_carga_descarga();
			o.setNo_guia(rs.getString(alias + ".no_guia"));
			// index counts the four columns consumed and is passed on to the next DAO, although
			// the reads here use alias labels, not positions.
			index++;
			o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
			index++;
			o.setTotaltalonesguia(rs.getInt(alias + ".totaltalonesguia"));
			index++;
			o.setTotaltalonesleidos(rs.getInt(alias + ".totaltalonesleidos"));
			index++;

			// Si existe un join, lo obtiene, si no, regresa el mapa vacio
			if(join.hasNext())
			{
				Join j = join.next();
				if (j.getDao() != null)
				{
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				}
				else
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			else
				mc = new ModelMap(new HashMap<String, Object>());

			// Mete el objeto en el modelmap antes de regresarlo
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE listing only the fields that differ between before and after. The
	 * WHERE clause uses after's key. before.getNo_guia() must be non-null because equals is called
	 * on it.
	 */
	private String getShortUpdate(Preguia_carga_descarga before, Preguia_carga_descarga after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE talones.preguia_carga_descarga SET ";
		if( !before.getNo_guia().equals(after.getNo_guia()) ){
			temp += "no_guia = ?, ";
			lista.add( after.getNo_guia() );
		}
		if( before.getIdunidadbodeguero() != after.getIdunidadbodeguero() ){
			temp += "idunidadbodeguero = ?, ";
			lista.add( after.getIdunidadbodeguero() );
		}
		if( before.getTotaltalonesguia() != after.getTotaltalonesguia() ){
			temp += "totaltalonesguia = ?, ";
			lista.add( after.getTotaltalonesguia() );
		}
		if( before.getTotaltalonesleidos() != after.getTotaltalonesleidos() ){
			temp += "totaltalonesleidos = ?, ";
			lista.add( after.getTotaltalonesleidos() );
		}
		// If the text still equals the bare prefix, no field differed, and "" is returned.
		if(!temp.equals("UPDATE talones.preguia_carga_descarga SET ")){
			// Cuts the trailing ", " left by the last SET entry, e.g. "totaltalonesleidos = ?, "
			// becomes "totaltalonesleidos = ?".
			temp = temp.substring(0,temp.length()-2);
			temp += " WHERE no_guia = ? AND idunidadbodeguero = ?";
			lista.add( after.getNo_guia() );
			lista.add( after.getIdunidadbodeguero() );
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		else
			return "";
	}
}
