/*
 * Reads and writes rows of the documentos.tipo_solicitud table. Each public method that runs SQL
 * gets its own connection from the injected Persistencia for the configured server, runs one
 * prepared statement, and closes the result set, statement and connection in a finally block.
 * Statement methods other than getCurrentDate first clear lastQuery and then store the statement
 * text with its values filled in, so getLastQuery reports what was sent and the logger receives it
 * on failure. Errors are logged and returned as -1 or null instead of being thrown. Rows are
 * turned into Tipo_solicitud objects by getEntityFromRS, or into ModelMaps by getMapFromRS when a
 * JoinBuilder chains several DAOs over one result set.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Tipo_solicitud;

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

public class Tipo_solicitudDao implements GenericDao<Tipo_solicitud>  {

	/**
	 * Source of connections; each call opens a new connection for server and closes it before
	 * returning.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect, injected under the binding named "Server13".
	 */
	protected String server;
	/**
	 * Statement text with its bound values filled in, kept for logging and getLastQuery; after a
	 * successful edit it holds the shorter changed-columns form instead.
	 */
	protected String lastQuery="";
	/**
	 * Instance state read by create on every call, so a setIGNORE(true) also affects all later
	 * inserts made through the same instance.
	 */
	protected boolean IGNORE=false;

	@Inject
	public Tipo_solicitudDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE=false;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	private static final String GET_COUNT = "SELECT COUNT(*) FROM documentos.tipo_solicitud";
	private static final String FIND_BY_BASE = "SELECT * FROM documentos.tipo_solicitud";
	private static final String FIND_BY_ID = "SELECT * FROM documentos.tipo_solicitud WHERE id_tipo_solicitud = ? ";
	/**
	 * The leading null leaves the key to the database, and create reads the generated value back;
	 * the three placeholders are bound as nombre, estatus, descripcion.
	 */
	private static final String INSERT = "INSERT INTO documentos.tipo_solicitud VALUES (null,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO documentos.tipo_solicitud VALUES (null,?,?,?)";
	private static final String DELETE = "DELETE FROM documentos.tipo_solicitud WHERE id_tipo_solicitud = ? ";
	/**
	 * The three data columns come first and the id last, matching the binding order in edit.
	 */
	private static final String UPDATE = "UPDATE documentos.tipo_solicitud SET nombre = ?, estatus = ?, descripcion = ? WHERE id_tipo_solicitud = ?";

	/**
	 * Returns the generated id_tipo_solicitud. If the driver returns no key row, it returns the
	 * row count from executeUpdate instead, and it returns -1 on SQLException.
	 */
	public long create(Tipo_solicitud o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
	
			if(isIGNORE())
				ps = conn.prepareStatement(INSERT_IGNORE,PreparedStatement.RETURN_GENERATED_KEYS );
			else
				ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS );

			PreparedParams pp = new PreparedParams(ps);
            int i=1;
		    	pp.setString(i++,o.getNombre());
		    	pp.setInt(i++,o.getEstatus());
		    	pp.setString(i++,o.getDescripcion());
		
			// lastQuery is set before execution so that the logger already has the full statement
			// if executeUpdate fails.
			if(isIGNORE())
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE,pp.getParamLIst());
			else
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());


			// Holds the affected-row count at first and is replaced by the generated key when one
			// comes back; for example, a count of 1 with a key of 42 returns 42.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if(rs.next()){
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Reads the stored row by obj's id through find, which also sets lastQuery; if no row exists
	 * it returns -1 without running an UPDATE. Otherwise it writes all three data columns and
	 * returns the row count.
	 */
	public int edit(Tipo_solicitud obj) {
		lastQuery="";
		Tipo_solicitud original = find(obj);
		if(original!=null){
			Tipo_solicitud o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
                int i=1;
	    		pp.setString(i++,o.getNombre());
	    		pp.setInt(i++,o.getEstatus());
	    		pp.setString(i++,o.getDescripcion());
 // The id is bound last because it fills the WHERE placeholder of UPDATE.
 pp.setInt(i++,o.getId_tipo_solicitud());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				int key = ps.executeUpdate();
				// After the update, lastQuery is replaced by the changed-columns statement from
				// getShortUpdate, which is an empty string when no field differs from the stored
				// row.
				if(key>=0){
					lastQuery = getShortUpdate(original,o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
			} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
			}
		}
		return -1;
	}

	/**
	 * Deletes by id only and ignores the other fields. Returns the number of rows deleted, which
	 * is 0 when the id is absent, or -1 on SQLException.
	 */
	public int remove(Tipo_solicitud o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
                int i=1;
 pp.setInt(i++,o.getId_tipo_solicitud());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	 * Looks up by the argument's id and returns a new object built from the row. Returns null when
	 * no row matches or on SQLException; the argument itself is not filled in.
	 */
	public Tipo_solicitud find(Tipo_solicitud o) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
                int i=1;
 pp.setInt(i++,o.getId_tipo_solicitud());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * A null jb returns an empty list without touching the database. When the criteria values list
	 * is non-empty, " WHERE " is put between the join SQL and the criteria text; otherwise the
	 * criteria text is appended directly. For example, values [5] produce jb + " WHERE " +
	 * criteria with 5 bound to parameter 1.
	 */
	public List<ModelMap> findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb,JoinBuilder jb) {
		if(jb==null)
			return new ArrayList<ModelMap>();

		lastQuery="";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString() + "");
			} else {
			if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() + "");
			else
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria() + "");
			}
	        int i=1;
			if (cb == null) {
				lastQuery = jb.toString();
			}else{
			if(cb.getValuesList()!=null){
				for(Object value : cb.getValuesList()){
				ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() + "",cb.getValuesList());

			}else
				lastQuery = jb.toString() + cb.getPreparedCriteria() + "";
			}
				rs = ps.executeQuery();
			while (rs.next()) {
				// A new iterator over jb's join list is created for each row, so every row walks
				// the join chain from its first entry.
				mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
				if(mm!=null)
				list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Builds the statement in the same way on the plain SELECT. A null cb reads every row, no
	 * match gives an empty list, and SQLException gives null.
	 */
	public List<Tipo_solicitud> findBy(com.syveto.criteriaapi.core.CriteriaBuilder cb) {
		lastQuery="";
		Tipo_solicitud o = null;
		List<Tipo_solicitud> list = new ArrayList<Tipo_solicitud>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE + "");
			} else {
			if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() + "");
			else
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria() + "");
			}
	        int i=1;
			if (cb == null) {
				lastQuery = FIND_BY_BASE;
			}else{
			if(cb.getValuesList()!=null){
				for(Object value : cb.getValuesList()){
				ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() + "",cb.getValuesList());

			}else
				lastQuery = FIND_BY_BASE + cb.getPreparedCriteria() + "";
			}
				rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if(o!=null)
				list.add(o);
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	public List<Tipo_solicitud> findAll() {
		return findBy(null);

	}

	/**
	 * query is the base statement that the criteria are appended to. Returns the first column of
	 * the first row, 0 when there is no row, and -1 on SQLException.
	 */
	public int getCount(com.syveto.criteriaapi.core.CriteriaBuilder cb,String query) {
		lastQuery="";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(query + "");
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() + "");
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria() + "");
			}
			int i=1;
			if (cb == null) {
			lastQuery = query;
			}else{
			if(cb.getValuesList()!=null){
				for(Object value : cb.getValuesList()){
				ps.setObject(i++, value);
				}
				lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria() + "",cb.getValuesList());

			}else
				lastQuery = query + cb.getPreparedCriteria() + "";
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	public int getCount(com.syveto.criteriaapi.core.CriteriaBuilder cb) {
	return getCount(cb,GET_COUNT);
	}

	public int getCount() {
		return getCount(null);
	}

	/**
	 * Asks the database for its current timestamp rather than using the JVM clock. Leaves
	 * lastQuery untouched and logs the literal query on failure.
	 */
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				Date o = rs.getTimestamp(1);
				return o;
			} else {
				return null;
			}

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	 * Reads the row the caller has already moved to, using unqualified column names; a null rs
	 * gives null.
	 */
	public Tipo_solicitud getEntityFromRS(ResultSet rs) throws SQLException {
		Tipo_solicitud o = null;
		if (rs != null) {
			o = new Tipo_solicitud();
			o.setId_tipo_solicitud(rs.getInt("id_tipo_solicitud"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setDescripcion(rs.getString("descripcion"));
			return o;
		} else {
			return null;
		}
	}

	/**
	 * Reads this entity's columns under an alias prefix and then hands the same row to the next
	 * join's DAO, so one ModelMap collects a model per join. The alias comes from actual when a
	 * previous DAO made the call; otherwise it comes from the first join taken from the iterator.
	 * index grows by four, one per column, and is passed on.
	 */
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException,
			InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Tipo_solicitud o = null;
		if (rs != null && join!=null) {
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new  Tipo_solicitud();
			o.setId_tipo_solicitud(rs.getInt(alias+".id_tipo_solicitud"));
			index++;;
			o.setNombre(rs.getString(alias+".nombre"));
			index++;;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;;
			o.setDescripcion(rs.getString(alias+".descripcion"));
			index++;;
			// The iterator is shared along the whole chain, so each DAO takes the next join, and
			// the recursion ends when the joins run out; the last DAO creates the empty map.
			if(join.hasNext()){
				Join j = join.next();
				if(j.getDao() != null){
				// The next DAO is obtained from the injector, so the class a Join names must be
				// bound there.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs,index,join,j);
				}else{
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			}else{
				mc = new ModelMap(new HashMap<String, Object>());
			}
			// The model is added only after the deeper DAOs return, under the alias this call
			// used.
			mc.addModel(alias, o);
		}
		return mc;
	}

	// Builds an UPDATE statement with only the changed columns, used as the logged query
	private String getShortUpdate(Tipo_solicitud before,Tipo_solicitud after) throws SQLException
	{
		// Each differing field adds "col = ?, " and its new value. For example, if only estatus
		// changes from 1 to 2, the result is the statement "SET estatus = ? WHERE
		// id_tipo_solicitud = ?" with values [2, id].
		ArrayList lista = new ArrayList();
		String temp = "UPDATE documentos.tipo_solicitud SET ";
		if(before.getId_tipo_solicitud() != after.getId_tipo_solicitud()){
			temp += "id_tipo_solicitud = ?, ";
			lista.add(after.getId_tipo_solicitud());
		}
		// equals is called on the stored values, so the stored nombre and descripcion must be
		// non-null when this runs.
		if(!before.getNombre().equals(after.getNombre())){
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
		if(before.getEstatus() != after.getEstatus()){
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!before.getDescripcion().equals(after.getDescripcion())){
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}

		if(!temp.equals("UPDATE documentos.tipo_solicitud SET ")){
			// Removes the trailing ", " left by the last appended column before the WHERE clause
			// is added.
			temp = temp.substring(0,temp.length()-2);
			temp+=" WHERE id_tipo_solicitud = ?";
			lista.add(after.getId_tipo_solicitud());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		}else{
			return "";
		}
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Takes effect on the next create call and stays in effect until it is set again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
}
