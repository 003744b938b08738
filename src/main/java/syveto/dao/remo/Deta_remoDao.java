/*
 * Reads and writes rows of the remo.deta_remo table as Deta_remo objects over JDBC, opening a
 * connection from persistencia for the injected server name in each call and closing it in a
 * finally block. Errors are not thrown to callers: each method logs the SQLException and returns
 * -1 or null instead. The shared lastQuery field is reset at the start of each call except
 * getCurrentDate and then set to the rendered SQL, and edit replaces it with a shortened UPDATE
 * that lists only changed columns. The JoinBuilder overload of findBy maps each row through a
 * chain of DAOs, each calling the next one's getMapFromRS.
 */
package syveto.dao.remo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remo.Deta_remo;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Deta_remoDao implements GenericDao<Deta_remo> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the latest call on this instance; after a failure it holds the
	 * text built so far, or "" if the failure came before the query string was rendered.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM remo.deta_remo";
	private static final String FIND_BY_BASE = "SELECT * FROM remo.deta_remo";
	private static final String FIND_BY_ID = "SELECT * FROM remo.deta_remo WHERE idextra = ? ";
	/**
	 * The list has no column names, so values go in by position: null for the first column, then
	 * the five placeholders in the order create binds them.
	 */
	private static final String INSERT = "INSERT INTO remo.deta_remo VALUES (null,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM remo.deta_remo WHERE idextra = ? ";
	/**
	 * The five data placeholders come first and idextra last, matching the binding order in edit.
	 */
	private static final String UPDATE = "UPDATE remo.deta_remo SET id_entrega = ?, tipo = ?, id_usuario = ?, pluscode = ?, id_tipo_incidencia = ? WHERE idextra = ?";
	/**
	 * Guice supplies the server name bound as "Server13", which every method passes to
	 * persistencia.connect.
	 */
	@Inject
	public Deta_remoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	//CREATE
	@Override
	public long create(Deta_remo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// The counter gives placeholder positions 1 to 5 in the same order as the INSERT
			// values.
			int i=1;

			pp.setInt(i++, o.getId_entrega());
			pp.setString(i++, o.getTipo());
			pp.setInt(i++, o.getId_usuario());
			pp.setString(i++, o.getPluscode());
			pp.setInt(i++, o.getId_tipo_incidencia());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the update count and is replaced only if the driver returns a
			// generated key; e.g. a new row with key 57 returns 57, while a driver that reports no
			// keys makes the method return 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()){
				key = rs.getLong(1);
			}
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

	//EDIT
	@Override
	public int edit(Deta_remo obj) {
		lastQuery = "";
		// Loads the stored row by idextra first; if no row matches, or the lookup fails, the
		// UPDATE never runs and -1 is returned. The loaded row is also the "before" side of
		// getShortUpdate.
		Deta_remo original = find(obj);
		if( original!= null){
			Deta_remo o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getId_entrega());
				pp.setString(i++, o.getTipo());
				pp.setInt(i++, o.getId_usuario());
				pp.setString(i++, o.getPluscode());
				pp.setInt(i++, o.getId_tipo_incidencia());

				pp.setInt(i++,o.getIdextra());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more on success, so this holds whenever
				// no exception occurs; lastQuery then shows only the changed columns, or "" if
				// nothing changed.
				if(key >= 0){
					lastQuery = getShortUpdate(original, o);
				}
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
		return -1;
	}

	//REMOVE
	@Override
	public int remove(Deta_remo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			// Only idextra is read from the argument; the result is the number of rows deleted, 0
			// when no row matches.
			pp.setInt(i++,o.getIdextra());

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

	//FIND BY ID
	@Override
	public Deta_remo find(Deta_remo o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i= 1;
			// Only idextra of the argument is used; the returned object is a new instance built
			// from the row. Both "no row" and an error give null.
			pp.setInt(i++, o.getIdextra());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if(rs.next()){
				o = getEntityFromRS(rs);
				return o;
			}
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database.
		if(jb == null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Three SQL shapes: no criteria gives the bare join SQL; criteria with values adds "
			// WHERE " before the prepared criteria; criteria without values has its text appended
			// directly with no separator.
			if(cb == null){
				ps = conn.prepareStatement(jb.toString());
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(jb.toString()+ " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}
			int i=1;
			// Values are bound to placeholders 1..n in list order, so the list must match the
			// placeholder order in getPreparedCriteria.
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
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
				// Each row gets a fresh iterator over the join list and starts at column index 1,
				// so this DAO maps the first join and hands the rest on; rows that map to null are
				// dropped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	//FIND BY
	@Override
	public List<Deta_remo> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Deta_remo o = null;
		List<Deta_remo> list = new ArrayList<Deta_remo>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same three SQL shapes as the join overload, built on FIND_BY_BASE.
			if(cb == null){
				ps = conn.prepareStatement(FIND_BY_BASE);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(FIND_BY_BASE+ " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Maps by unqualified column names, which SELECT * over this single table
				// provides.
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	//FIND ALL
	@Override
	public List<Deta_remo> findAll() {
		// Null criteria selects every row; the result is null if the query fails.
		return findBy(null);
	}

	//GET COUNT
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query is the base SELECT; the count comes from the first column of the first row, 0 if
		// no row comes back, -1 on error; e.g. GET_COUNT plus " WHERE " plus the criteria counts
		// only the matching rows.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null){
				ps = conn.prepareStatement(query);
			}else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}else{
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}
			int i=1;
			if(cb != null){
				if(cb.getValuesList() != null){
					for(Object value : cb.getValuesList()){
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
			if(rs.next()){
				rows = rs.getInt(1);
			}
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

	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	//GET DATE
	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Reads the database server's clock, not the JVM's; the java.sql.Timestamp is returned
			// as a Date, and lastQuery is left unchanged.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(rs.next()){
				Date o = rs.getTimestamp(1);
				return o;
			}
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


	//GET FROM RESULTSET
	@Override
	public Deta_remo getEntityFromRS(ResultSet rs) throws SQLException {
		Deta_remo o = null;
		// Reads only the current row, so the caller must already have positioned the cursor with
		// next(); a null ResultSet gives null.
		if (rs != null) {
			o = new Deta_remo();

			o.setIdextra(rs.getInt("idextra"));
			o.setId_entrega(rs.getInt("id_entrega"));
			o.setTipo(rs.getString("tipo"));
			o.setId_usuario(rs.getInt("id_usuario"));
			o.setPluscode(rs.getString("pluscode"));
			o.setId_tipo_incidencia(rs.getInt("id_tipo_incidencia"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Deta_remo o = null;
		// Returns null when there is no ResultSet or join iterator, so findBy drops that row.
		if(rs == null || join == null){
			return mc;
		}
		String alias = null;
		// A non-null actual means another DAO in the chain called this one with its join;
		// otherwise this is the head of the chain and it takes the first join from the iterator.
		if(actual != null){
			alias = actual.getAlias();
		}else if( join.hasNext()){
			Join j = join.next();
			alias = j.getAlias();
		}
		o = new Deta_remo();

		// Columns are read by alias-qualified labels such as "d.idextra", so the joined SELECT
		// must expose them under that alias.
		o.setIdextra(rs.getInt(alias+".idextra"));
		// index advances once per column, so a call that starts at 1 hands 7 to the next DAO; this
		// method reads by label, not by position.
		index++;
		o.setId_entrega(rs.getInt(alias+".id_entrega"));
		index++;
		o.setTipo(rs.getString(alias+".tipo"));
		index++;
		o.setId_usuario(rs.getInt(alias+".id_usuario"));
		index++;
		o.setPluscode(rs.getString(alias+".pluscode"));
		index++;
		o.setId_tipo_incidencia(rs.getInt(alias+".id_tipo_incidencia"));
		index++;

		// Next join in the chain is resolved by its own DAO
		if(join.hasNext()){
			Join j = join.next(); 
			// The Join must name a DAO class, which the injector turns into an instance; the
			// recursion reaches the last join first, which creates the ModelMap, and each DAO adds
			// its own model as the calls return.
			if(j.getDao() == null){
				throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			}
			GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
			mc = dao.getMapFromRS(rs, index, join, j);
		}else{
			mc = new ModelMap(new HashMap<String, Object>());
		}

		// Each model is stored under its join alias, so callers look up this row's Deta_remo by
		// that alias.
		mc.addModel(alias, o);
		return mc;
	}

	/**
	 * Metodo para generar una version abreviada de la sentencia UPDATE mas la ultima clausula 
	 * WHERE construido con base a la comparacion entre dos objetos Deta_remo: before y after, tipicamente
	 * el objeto before es aquel antes del update y after es aquel despues del update
	 * @param before
	 * @param after
	 * @return string que contiene la version abreviada de la sentencia update
	 * @throws SQLException
	 */
	private String getShortUpdate(Deta_remo before, Deta_remo after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE remo.deta_remo SET ";

		// The int fields are compared with != and the String fields with equals, so each changed
		// column adds one "col = ?, " fragment and its new value in matching order.
		if(before.getIdextra() != after.getIdextra()){
			temp += "idextra = ?, ";
			lista.add(after.getIdextra());
		}

		if(before.getId_entrega() != after.getId_entrega()){
			temp += "id_entrega = ?, ";
			lista.add(after.getId_entrega());
		}

		// equals is called on the stored value, so a null tipo or pluscode in before throws a
		// NullPointerException out of edit, while a null in after only counts as a change.
		if(!before.getTipo().equals(after.getTipo())){
			temp += "tipo = ?, ";
			lista.add(after.getTipo());
		}

		if(before.getId_usuario() != after.getId_usuario()){
			temp += "id_usuario = ?, ";
			lista.add(after.getId_usuario());
		}

		if(!before.getPluscode().equals(after.getPluscode())){
			temp += "pluscode = ?, ";
			lista.add(after.getPluscode());
		}

		if(before.getId_tipo_incidencia() != after.getId_tipo_incidencia()){
			temp += "id_tipo_incidencia = ?, ";
			lista.add(after.getId_tipo_incidencia());
		}

		// With no column changed the SET clause stays empty and "" is returned, which edit stores
		// as lastQuery.
		if(temp.equals("UPDATE remo.deta_remo SET ")){
			return "";
		}
		// Drops the trailing ", "; e.g. if only tipo changed the result is "UPDATE remo.deta_remo
		// SET tipo = ? WHERE idextra = ?" bound with the new tipo and the idextra.
		temp = temp.substring(0, temp.length() - 2);
		temp += " WHERE idextra = ?";
		lista.add(after.getIdextra());

		return DBUtils.getQueryFromprepareStatement(temp, lista);
	}

}
