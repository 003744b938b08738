/*
 * Reads and writes rows of the contabilidad.catalogorequerimientos table, where each row is
 * identified by the pair idcatalogo and idtiporeq. Each public operation opens its own connection
 * through Persistencia for the injected server name. It binds parameters through PreparedParams or
 * setObject, records the statement with its values in lastQuery, and closes the statement, result
 * set and connection in a finally block. An SQLException is logged and turned into a sentinel
 * result: -1 for counts and updates, null for single lookups and lists. Join queries are mapped
 * row by row through getMapFromRS, which passes each further join to the DAO the injector returns
 * for it.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Catalogorequerimientos;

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

public class CatalogorequerimientosDao implements GenericDao<Catalogorequerimientos> {

	protected Persistencia persistencia;

	protected String server;

	/**
	 * All methods share this field, and every call except getCurrentDate clears it first, so it
	 * only describes the latest call on this instance.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.catalogorequerimientos";

	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.catalogorequerimientos";

	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.catalogorequerimientos WHERE idcatalogo = ? AND idtiporeq = ? ";

	/**
	 * This is a positional insert with no column list, so the values must follow the table's
	 * column order: idcatalogo, then idtiporeq.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.catalogorequerimientos VALUES (?,?)";

	private static final String DELETE = "DELETE FROM contabilidad.catalogorequerimientos WHERE idcatalogo = ? AND idtiporeq = ? ";

	/**
	 * Only the two key values are bound, both in the WHERE clause, so the statement matches the
	 * row by its key pair.
	 */
	private static final String UPDATE = "UPDATE contabilidad.catalogorequerimientos SET idcatalogo = idcatalogo WHERE idcatalogo = ? AND idtiporeq = ?";

	/**
	 * Guice supplies the Persistencia and the server name bound as Server13, and each call later
	 * passes that name to persistencia.connect.
	 */
	@Inject
	public CatalogorequerimientosDao(Persistencia persistencia,@Named("Server13") String server) {
		super();
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Catalogorequerimientos o) {
		// This is cleared first, so a failure before the statement is built logs an empty query
		// rather than the previous call's.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		long key;

		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcatalogo());

			pp.setInt(i++, o.getIdtiporeq());

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			// The result is the affected row count from executeUpdate, not a generated key, and -1
			// marks an SQLException.
			key = ps.executeUpdate();

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Catalogorequerimientos obj) {
		lastQuery = "";
		// Looks up the stored row by the key pair of obj. When no row exists, the method returns
		// -1 without running the update.
		Catalogorequerimientos original = find(obj);
		if (original != null) {
			Catalogorequerimientos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			int key;

			Connection conn = persistencia.connect(server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt(i++, o.getIdcatalogo());

				pp.setInt(i++, o.getIdtiporeq());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				key = ps.executeUpdate();
				// On success, lastQuery is replaced by a statement that lists only the columns
				// differing between the stored row and obj, or by an empty string when none
				// differ.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery, Thread.currentThread().getStackTrace());
				key = -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
			return key;
		}
		return -1;
	}

	@Override
	public int remove(Catalogorequerimientos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int key;

		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcatalogo());

			pp.setInt(i++, o.getIdtiporeq());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			// A count of 0 means no row had that key pair.
			key = ps.executeUpdate();

		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Catalogorequerimientos find(Catalogorequerimientos o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;

			pp.setInt(i++, o.getIdcatalogo());

			pp.setInt(i++, o.getIdtiporeq());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			// Only the first matching row is mapped. Returning null here still runs the finally
			// block that closes the resources.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
					Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}


	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb,JoinBuilder jb) {
		// Without a JoinBuilder there is no query text to run, so an empty list comes back before
		// any connection is opened.
		if(jb == null){
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null) {
					ps = conn.prepareStatement(jb.toString());
				} else {
					// The WHERE keyword is added only when the criteria carry values. Otherwise
					// getPreparedCriteria is appended directly after the base query.
					if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
						ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
					} else {
						ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
					}
				}

				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						// Values are bound in list order, so they must match the placeholders in
						// getPreparedCriteria one to one.
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
					} else {
						lastQuery = jb.toString()+ cb.getPreparedCriteria();
					}
				} else {
					lastQuery = jb.toString();
				}

				rs = ps.executeQuery();
				while (rs.next()) {
					// Each row gets a fresh iterator over the join list, so the mapping walks
					// every join from the first. Column position 1 is the start index passed down
					// the chain.
					mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
					if (mm != null) {
						list.add(mm);
					}
				}
			} catch (Exception ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery,
						Thread.currentThread()
						.getStackTrace());
				// Returning null, not an empty list, lets callers tell a failed query from one
				// with no rows.
				list = null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Catalogorequerimientos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogorequerimientos o = null;
		List<Catalogorequerimientos> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		Connection conn = persistencia.connect(server);
		try {
			try {
				if (cb == null) {
					// With null criteria every row is selected, and findAll depends on this.
					ps = conn.prepareStatement(FIND_BY_BASE);
				} else {
					if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
						ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
					}
					else{
						ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
					}
				}

				int i = 1;
				if (cb != null) {
					if (cb.getValuesList() != null) {
						for (Object value : cb.getValuesList()) {
							ps.setObject(i++, value);
						}
						lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery,
						Thread.currentThread()
						.getStackTrace());
				list = null;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Catalogorequerimientos> findAll() {
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb,String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		Connection conn = persistencia.connect(server);
		try {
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
						lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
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
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
						lastQuery,
						Thread.currentThread()
						.getStackTrace());
				rows = -1;
			}
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// With null criteria, GET_COUNT runs unchanged and counts every row in the table.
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
		java.util.Date o = null;

		Connection conn = persistencia.connect(server);
		try {
			// The timestamp comes from the database server's clock, not the JVM's.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// A Timestamp is a java.util.Date, so it is returned without conversion.
			o = rs.getTimestamp(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread()
					.getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return o;
	}


	@Override
	public Catalogorequerimientos getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogorequerimientos o = null;
		if (rs != null) {
			o = new Catalogorequerimientos();

			o.setIdcatalogo(rs.getInt("idcatalogo"));

			o.setIdtiporeq(rs.getInt("idtiporeq"));

			return o;
		}
		return null;
	}


	@Override
	public ModelMap getMapFromRS(ResultSet rs,int index,Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogorequerimientos o = null;
		if(rs != null && join != null){
			String alias = null;
			// A non-null actual means an earlier DAO already took this join from the iterator.
			// Only the first call in the chain pulls its own join.
			if(actual != null){
				alias = actual.getAlias();
			} else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogorequerimientos();
			o.setIdcatalogo(rs.getInt(alias+".idcatalogo"));
			// index grows by one per column read, so the next DAO gets the position after these
			// two columns, even though the reads themselves use aliased names.
			index++;
			o.setIdtiporeq(rs.getInt(alias+".idtiporeq"));
			index++;

			if(join.hasNext()){
				Join j = join.next();
				// Every join after the first must name a DAO class, because that class is
				// instantiated through the injector to map its columns.
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao<Object> dao = (GenericDao<Object>)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join,j);
			} else {
				// Only the last DAO in the chain creates the map, and each earlier DAO adds its
				// model to it on the way back.
				mc = new ModelMap(new HashMap<String,Object>());
			}
			mc.addModel(alias,o);
		}
		return mc;
	}

	/**
	 * Builds a readable UPDATE text, used only for lastQuery, that lists just the changed columns,
	 * with the WHERE clause taken from after's values. If before.idtiporeq is 3 and
	 * after.idtiporeq is 5 with the same idcatalogo 7, the text is SET idtiporeq = ? WHERE
	 * idcatalogo = ? AND idtiporeq = ?, with values 5, 7 and 5.
	 */
	private String getShortUpdate(Catalogorequerimientos before, Catalogorequerimientos after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.catalogorequerimientos SET ";

		if (before.getIdcatalogo()!= after.getIdcatalogo()) {
			temp += "idcatalogo = ?, ";
			lista.add(after.getIdcatalogo());
		}

		if (before.getIdtiporeq()!= after.getIdtiporeq()) {
			temp += "idtiporeq = ?, ";
			lista.add(after.getIdtiporeq());
		}

		// An unchanged header means no column differs, so an empty string is returned.
		if(!temp.equals("UPDATE contabilidad.catalogorequerimientos SET ")){

			// This drops the trailing comma and space left by the last SET entry.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE idcatalogo = ? AND idtiporeq = ?";
			lista.add(after.getIdcatalogo());
			lista.add(after.getIdtiporeq());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}

		return "";
	}
}
