/*
 * JDBC data-access object for the clientes.cobroentesphistorico table: it inserts, updates,
 * deletes, reads and counts Cobroentesphistorico rows and reads the database's current timestamp.
 * Each public method opens its own connection through Persistencia with the injected server name,
 * prepares a statement, and closes the result set, statement and connection in finally. Most
 * methods reset lastQuery and then store a readable copy of their SQL with parameters filled in;
 * getLastQuery exposes it, and it is logged on failure. Failed operations return -1 or null
 * instead of throwing. Join queries are mapped by getMapFromRS, which chains into other DAOs taken
 * from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Cobroentesphistorico;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CobroentesphistoricoDao implements GenericDao<Cobroentesphistorico> {

	/**
	 * Source of connections; every method calls connect(server) itself and closes the connection
	 * before returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect, injected from the "Server13" binding.
	 */
	protected String server;
	/**
	 * Readable text of the most recent statement; it is instance state, so every call on the same
	 * DAO overwrites it.
	 */
	protected String lastQuery = "";
	/**
	 * Default base statement for getCount(cb); criteria are appended to it.
	 */
	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.cobroentesphistorico";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.cobroentesphistorico";
	private final static String FIND_BY_ID = FIND_BY_BASE + " WHERE idhistorico = ? ";
	/**
	 * With no column list, values must follow the table's column order; the first column gets null
	 * and create reads the new idhistorico back through the generated keys.
	 */
	private final static String INSERT = "INSERT INTO clientes.cobroentesphistorico VALUES (null,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.cobroentesphistorico WHERE idhistorico = ? ";
	/**
	 * Seven placeholders: the six data columns in order, then idhistorico in the WHERE clause.
	 */
	private final static String UPDATE = "UPDATE clientes.cobroentesphistorico SET idclientecobro = ?, idoficinacobro = ?, importe = ?, idpersonal = ?, fechamod = ?, estatus = ? WHERE idhistorico = ?";

	/**
	 * Both arguments come from Guice; server is resolved by the "Server13" name binding.
	 */
	@Inject
	public CobroentesphistoricoDao(Persistencia persistencia,  @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Cobroentesphistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		long key;
		try {
			// RETURN_GENERATED_KEYS is what lets getGeneratedKeys below return the new
			// idhistorico.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdclientecobro());
			pp.setString(i++, o.getIdoficinacobro());
			pp.setDouble(i++, o.getImporte());
			pp.setInt(i++, o.getIdpersonal());
			// A null fechamod is bound as SQL null; otherwise the Date becomes a Timestamp with
			// the same milliseconds.
			pp.setTimestamp(i++, (o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null));
			pp.setInt(i++, o.getEstatus());
			// Set before execution so that a failure logs the exact statement that was attempted.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count and is replaced by the generated key when one
			// is returned; if the driver returns no key, the caller gets the count (for example 1)
			// instead of an id.
			key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Cobroentesphistorico obj) {
		lastQuery = "";
		// Loads the stored row by idhistorico; with no such row the method returns -1 without
		// updating, and the loaded row is the "before" state that getShortUpdate compares against.
		Cobroentesphistorico original = find(obj);
		if(original!=null){
			Cobroentesphistorico o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			int key;
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdclientecobro());
				pp.setString(i++, o.getIdoficinacobro());
				pp.setDouble(i++, o.getImporte());
				pp.setInt(i++, o.getIdpersonal());
				pp.setTimestamp(i++, (o.getFechamod()!=null?new Timestamp(o.getFechamod().getTime()):null));
				pp.setInt(i++, o.getEstatus());
				pp.setLong(i++, o.getIdhistorico());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				// executeUpdate returns zero or more, so after any successful update lastQuery is
				// replaced by a statement listing only the changed columns, or "" when nothing
				// differs.
				if(key>=0){
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
						Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}else{
			return -1;
		}
	}

	@Override
	public int remove(Cobroentesphistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cobroentesphistorico find(Cobroentesphistorico o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getIdhistorico());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// The return inside the loop means only the first row is read.
			while(rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder, returns an empty list without touching the database or lastQuery.
		if(jb==null){
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when the criteria carry values; otherwise
				// getPreparedCriteria is appended directly after the base text with no separator.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " +
							cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order starting at parameter 1, matching the
						// placeholders in the prepared criteria.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " +
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				// Each row gets a fresh iterator over the join list, so getMapFromRS starts again
				// at the first join, reads this table under that join's alias and recurses through
				// the rest; rows mapped to null are skipped.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null){
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}
	
	@Override
	public List<Cobroentesphistorico> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cobroentesphistorico o = null;
		List<Cobroentesphistorico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
							cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " +
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while(rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null){
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Cobroentesphistorico> findAll() {
		// A null criteria runs the bare SELECT with no filter.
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
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " +
							cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " +
							cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = query + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if(rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
		}finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		// Reached only after the catch, because the try block always returns.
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

	@Override
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			while(rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Cobroentesphistorico getEntityFromRS(ResultSet rs) throws SQLException {
		Cobroentesphistorico o = null;
		if(rs!=null){
			o = new Cobroentesphistorico();
			o.setIdhistorico(rs.getLong("idhistorico"));
			o.setIdclientecobro(rs.getInt("idclientecobro"));
			o.setIdoficinacobro(rs.getString("idoficinacobro"));
			o.setImporte(rs.getDouble("importe"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getTimestamp("fechamod"));
			o.setEstatus(rs.getInt("estatus"));
			return o;
		}else{
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cobroentesphistorico o = null;
		if(rs!=null && join!=null){
			//si es Join de bd entonces join contendra un join que describira la tabla Cobroentesphistorico
			//por lo que se realiza lo siguiente
			//el nombre que aparecera en el modelmap
			String alias = null;
			//el join actual no es nulo cuando se esta leyendo el join especificio de un resultset que
			// fue cedido por un padre
			if(actual!=null){
				// If neither branch applies, alias stays null and the labels read below become
				// "null.idhistorico" and so on.
				alias = actual.getAlias();
			}else if(join.hasNext()){
				//el join actual es nulo, por lo que se obtiene el siguiente join en la lista y se obtiene el alias con el
				// que sera identificado en el modelmap
				Join j = join.next();
				alias = j.getAlias();
			}
			//se arma la clase maestro de este modelo, como lleva la base
			//de los datos del resultset, se llenan los datos
			o = new Cobroentesphistorico();
			o.setIdhistorico(rs.getLong(alias+"."+"idhistorico"));
			// Columns are read by label, so index only tracks the seven columns consumed; called
			// with 1, it passes 8 to the next DAO.
			index++;
			o.setIdclientecobro(rs.getInt(alias+"."+"idclientecobro"));
			index++;
			o.setIdoficinacobro(rs.getString(alias+"."+"idoficinacobro"));
			index++;
			o.setImporte(rs.getDouble(alias+"."+"importe"));
			index++;
			o.setIdpersonal(rs.getInt(alias+"."+"idpersonal"));
			index++;
			o.setFechamod(rs.getTimestamp(alias+"."+"fechamod"));
			index++;
			o.setEstatus(rs.getInt(alias+"."+"estatus"));
			index++;
			//se verifica si existe algun join en la lista
			if(join.hasNext()) {
				//los joins seran de modelos vinculados a este
				//por lo que se obtiene el dao de dicho modelo
				Join j = join.next();
				if(j.getDao()==null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The child DAO is created by the injector from the class stored in the join.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				//se lanza la misma funcion para que retorne el mapa de nombre y objeto dentro de un join
				//en este punto se pasa el resultset, se "salta" el indice que recorrio esta clase y se pasa
				//la lista de joins y el join actual
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				//si no existe join se inicializa
				mc = new ModelMap(new HashMap<>());
			}
			//se agrega el valor de este modelo al map
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	private String getShortUpdate(Cobroentesphistorico before, Cobroentesphistorico after) throws SQLException{
		// Builds a readable UPDATE containing only the columns whose values differ between the
		// stored row and the edited object, used only as the text of lastQuery.
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.cobroentesphistorico SET ";
		if (before.getIdhistorico() != after.getIdhistorico()) {
			temp += ("idhistorico = ?, ");
			lista.add(after.getIdhistorico());
		}
		if (before.getIdclientecobro() != after.getIdclientecobro()) {
			temp += ("idclientecobro = ?, ");
			lista.add(after.getIdclientecobro());
		}
		// The stored idoficinacobro is dereferenced, so this comparison expects it to be non-null.
		if (!before.getIdoficinacobro().equals(after.getIdoficinacobro())) {
			temp += ("idoficinacobro = ?, ");
			lista.add(after.getIdoficinacobro());
		}
		// Exact double comparison: any difference in the value counts as a change.
		if (before.getImporte() != after.getImporte()) {
			temp += ("importe = ?, ");
			lista.add(after.getImporte());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += ("idpersonal = ?, ");
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null stored date that differs, including a new null; the
		// else branch covers a null stored date replaced by a value; both null counts as
		// unchanged.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += ("fechamod = ?, ");
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += ("fechamod = ?, ");
			lista.add(after.getFechamod());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += ("estatus = ?, ");
			lista.add(after.getEstatus());
		}
		// If any column was added, the trailing ", " is cut and the id condition appended; for
		// example, a change to importe alone gives "UPDATE clientes.cobroentesphistorico SET
		// importe = ? WHERE idhistorico = ?" with the new importe and the idhistorico as values.
		if(!temp.equals("UPDATE clientes.cobroentesphistorico SET ")){
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idhistorico = ?";
			lista.add(after.getIdhistorico());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}else{
			return "";
		}
	}
}
