/*
 * Gives JDBC create, read, update, delete and count access to the
 * talones.conceptosbaseguiasprepagadas table. Each call opens its own connection from the injected
 * Persistencia for the configured server, then closes statement, result set and connection in
 * finally. Plain rows become Conceptosbaseguiasprepagadas through getEntityFromRS. Queries driven
 * by a JoinBuilder become ModelMaps through getMapFromRS, which passes each row on to the next
 * join's DAO. Errors are logged and turned into -1 or null rather than thrown, and most methods
 * reset lastQuery, so getLastQuery reports only the latest statement.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Conceptosbaseguiasprepagadas;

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

public class ConceptosbaseguiasprepagadasDao implements GenericDao<Conceptosbaseguiasprepagadas>{

	protected Persistencia persistencia;
	/**
	 * Server name injected under the "Server23" binding and passed to persistencia.connect on
	 * every call.
	 */
	protected String server;
	/**
	 * Rendered text of the latest statement, with parameters filled in. It is used as context in
	 * error logs and is the empty string until a method sets it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.conceptosbaseguiasprepagadas";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.conceptosbaseguiasprepagadas";
	private static final String FIND_BY_ID = "SELECT * FROM talones.conceptosbaseguiasprepagadas WHERE idconcepto = ? ";
	/**
	 * The eight unnamed placeholders follow the table's column order: idconcepto first, then the
	 * seven double columns, as create binds them.
	 */
	private static final String INSERT = "INSERT INTO talones.conceptosbaseguiasprepagadas VALUES (?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.conceptosbaseguiasprepagadas WHERE idconcepto = ? ";
	/**
	 * The key is the eighth placeholder, so edit binds the seven values first and idconcepto last.
	 */
	private static final String UPDATE = "UPDATE talones.conceptosbaseguiasprepagadas SET rangoinicialkg = ?, rangofinalkg = ?, maniobra = ?, entrega = ?, seguro = ?, seguroquimico = ?, porcefletequimico = ? WHERE idconcepto = ?";


	@Inject
	public ConceptosbaseguiasprepagadasDao (Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery(){
		return this.lastQuery;
	}

	/* CREATE */
	@Override
	public long create(Conceptosbaseguiasprepagadas o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet         rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			/* Columns */
			pp.setInt (i++, o.getIdconcepto());
			pp.setDouble (i++, o.getRangoinicialkg());
			pp.setDouble (i++, o.getRangofinalkg());
			pp.setDouble (i++, o.getManiobra());
			pp.setDouble (i++, o.getEntrega());
			pp.setDouble (i++, o.getSeguro());
			pp.setDouble (i++, o.getSeguroquimico());
			pp.setDouble (i++, o.getPorcefletequimico());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the affected row count, not a generated key, so a successful
			// insert yields 1.
			long key = ps.executeUpdate();

			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		// Reached only after a logged SQLException.
		return -1;
	}

	/* UPDATE */
	@Override
	public int edit(Conceptosbaseguiasprepagadas obj)
	{
		lastQuery = "";
		// Loads the stored row by obj's idconcepto so the change can be diffed. If no row exists,
		// or find fails and returns null, no UPDATE runs and -1 is returned.
		Conceptosbaseguiasprepagadas original = this.find (obj);

		if (original != null) {
			Conceptosbaseguiasprepagadas o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				/* VALUES */
				pp.setDouble (i++, o.getRangoinicialkg());
				pp.setDouble (i++, o.getRangofinalkg());
				pp.setDouble (i++, o.getManiobra());
				pp.setDouble (i++, o.getEntrega());
				pp.setDouble (i++, o.getSeguro());
				pp.setDouble (i++, o.getSeguroquimico());
				pp.setDouble (i++, o.getPorcefletequimico());
				pp.setInt (i++, o.getIdconcepto());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				if (key >= 0){
					// Replaces the full statement with one naming only changed columns; it becomes
					// "" when nothing differed.
					lastQuery = getShortUpdate(original, o);
				}
				return key;

			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	/* DELETE */
	@Override
	public int remove(Conceptosbaseguiasprepagadas o)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet         rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			/* PK */
			pp.setInt (i++, o.getIdconcepto());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

			// Returns the number of rows deleted, which is 0 when no row has this idconcepto.
			int key = ps.executeUpdate();
			return key;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}

		return -1;
	}

	/* GET */
	@Override
	public Conceptosbaseguiasprepagadas find(Conceptosbaseguiasprepagadas o)
	{
		lastQuery = "";

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			/* PK */
			pp.setInt (i++, o.getIdconcepto());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,  pp.getParamLIst());

			rs = ps.executeQuery();

			// No matching row yields null; only the first row is read.
			if (!rs.next()) {
				return null;
			}

			// Rebinds the local parameter, so the caller's object is left unchanged and a new
			// entity is returned.
			o = getEntityFromRS(rs);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	/* GET BY */
	@Override
	public List<ModelMap> findBy (CriteriaBuilder cb, JoinBuilder jb)
	{
		// A null JoinBuilder returns an empty list without connecting.
		if (jb == null){
			return new ArrayList <ModelMap>();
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
				// Without bound values the criteria text is appended as is, so it must carry its
				// own spacing and keyword. With values, " WHERE " is inserted between base query
				// and criteria.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}

			if (cb != null) {
				if (cb.getValuesList() != null) {
					int i = 1;
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// A fresh iterator for each row restarts the join chain at the first join; index 1
				// is the first column.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		// Null signals an error (any Exception, including the missing-DAO RuntimeException),
		// whereas no matches give an empty list.
		return null;
	}

	/* GET BY */
	@Override
	public List<Conceptosbaseguiasprepagadas> findBy(CriteriaBuilder cb)
	{
		lastQuery = "";
		Conceptosbaseguiasprepagadas o = null;
		List<Conceptosbaseguiasprepagadas> list = new ArrayList<Conceptosbaseguiasprepagadas>();

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				// Same criteria rules as the join variant, applied to the unjoined base SELECT.
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				}
			}

			if (cb != null) {
				if (cb.getValuesList() != null){
					int i = 1;

					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());

				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	/* GET ALL */
	@Override
	public List<Conceptosbaseguiasprepagadas> findAll() {
		// A null builder selects every row with FIND_BY_BASE.
		return this.findBy(null);
	}

	/* GET COUNT*/
	@Override
	public int getCount(CriteriaBuilder cb,String query)
	{
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);

		try {
			if (cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty() ) {
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
			}

			if (cb != null) {
				if (cb.getValuesList() != null) {
					int i = 1;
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

			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return -1;
	}

	@Override
	public int getCount(CriteriaBuilder cb){
		// Counts rows in this table matching cb.
		return getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		// Counts all rows, since a null builder adds no criteria.
		return this.getCount(null);
	}

	/* GET CURRENT DATE */
	@Override
	public Date getCurrentDate(){

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			// Reads the database server's clock, not the JVM's; lastQuery is left untouched here.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();

			if (!rs.next()) {
				return null;
			}

			// The value is a java.sql.Timestamp returned as a Date.
			Date o = rs.getTimestamp(1);
			return o;

		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return null;
	}

	@Override
	public Conceptosbaseguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException {

		Conceptosbaseguiasprepagadas o = null;

		// Reads the current row by unqualified column name, so the caller must already have moved
		// rs with next(). A null rs gives null.
		if (rs != null) {
			o = new Conceptosbaseguiasprepagadas();

			o.setIdconcepto(rs.getInt("idconcepto"));
			o.setRangoinicialkg(rs.getDouble("rangoinicialkg"));
			o.setRangofinalkg(rs.getDouble("rangofinalkg"));
			o.setManiobra(rs.getDouble("maniobra"));
			o.setEntrega(rs.getDouble("entrega"));
			o.setSeguro(rs.getDouble("seguro"));
			o.setSeguroquimico(rs.getDouble("seguroquimico"));
			o.setPorcefletequimico(rs.getDouble("porcefletequimico"));
		} else {
			return null;
		}

		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
		throws SQLException, InstantiationException, IllegalAccessException
	{
		ModelMap mc = null;
		Conceptosbaseguiasprepagadas o = null;
		GenericDao dao;

		// Null rs or join gives null, which findBy skips.
		if ((rs != null) && (join != null)) {

			String alias = null;
			// A recursive call passes its own join as actual; the top-level call instead takes the
			// first join from the iterator as this table's alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Conceptosbaseguiasprepagadas();
			// Columns are read by labels of the form alias.column, so the JoinBuilder query must
			// expose them under those labels.
			o.setIdconcepto(rs.getInt(alias +".idconcepto"));
			// index counts the columns this table consumes and is not used for lookups here.
			// Starting at 1, it reaches 9 after the eight fields and is passed on to the next DAO.
			index++;
			o.setRangoinicialkg(rs.getDouble(alias +".rangoinicialkg"));
			index++;
			o.setRangofinalkg(rs.getDouble(alias +".rangofinalkg"));
			index++;
			o.setManiobra(rs.getDouble(alias +".maniobra"));
			index++;
			o.setEntrega(rs.getDouble(alias +".entrega"));
			index++;
			o.setSeguro(rs.getDouble(alias +".seguro"));
			index++;
			o.setSeguroquimico(rs.getDouble(alias +".seguroquimico"));
			index++;
			o.setPorcefletequimico(rs.getDouble(alias +".porcefletequimico"));
			index++;

			// The next join's DAO comes from the injector and receives the same iterator, so it
			// continues the chain. Each level adds its model to the map returned by the deepest
			// call, keyed by its alias.
			if (join.hasNext()) {
				Join j = join.next();

				if (j.getDao() != null) {
					dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				} else {
					// A join without a DAO class aborts the whole row mapping; findBy catches this
					// and returns null.
					throw new java.lang.RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}

				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The last table in the chain creates the map that every earlier level fills.
				mc = new ModelMap(new HashMap<String, Object>());
			}

			mc.addModel(alias, o);
		}

		return mc;
	}

	/**
	 * Builds a log-only UPDATE listing only the columns whose values differ between before and
	 * after. Example: if only maniobra changed from 10 to 12, the result renders "UPDATE ... SET
	 * maniobra = ? WHERE idconcepto = ?" with 12 and the id.
	 */
	private String getShortUpdate(Conceptosbaseguiasprepagadas before, Conceptosbaseguiasprepagadas after) throws SQLException{

		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE talones.conceptosbaseguiasprepagadas SET ";

		// When called from edit, before was found by after's idconcepto, so this branch adds
		// nothing there.
		if (before.getIdconcepto() != after.getIdconcepto()) {
			temp += "idconcepto = ?, ";
			lista.add(after.getIdconcepto());
		}

		// Doubles are compared exactly with !=, so any tiny difference counts as a change.
		if (before.getRangoinicialkg() != after.getRangoinicialkg()) {
			temp += "rangoinicialkg = ?, ";
			lista.add(after.getRangoinicialkg());
		}

		if (before.getRangofinalkg() != after.getRangofinalkg()) {
			temp += "rangofinalkg = ?, ";
			lista.add(after.getRangofinalkg());
		}

		if (before.getManiobra() != after.getManiobra()) {
			temp += "maniobra = ?, ";
			lista.add(after.getManiobra());
		}

		if (before.getEntrega() != after.getEntrega()) {
			temp += "entrega = ?, ";
			lista.add(after.getEntrega());
		}

		if (before.getSeguro() != after.getSeguro()) {
			temp += "seguro = ?, ";
			lista.add(after.getSeguro());
		}

		if (before.getSeguroquimico() != after.getSeguroquimico()) {
			temp += "seguroquimico = ?, ";
			lista.add(after.getSeguroquimico());
		}

		if (before.getPorcefletequimico() != after.getPorcefletequimico()) {
			temp += "porcefletequimico = ?, ";
			lista.add(after.getPorcefletequimico());
		}

		// Unchanged text means no column differed, and "" is returned.
		if (!temp.equals("UPDATE talones.conceptosbaseguiasprepagadas SET ")) {
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idconcepto = ?";
			lista.add(after.getIdconcepto());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}

}
