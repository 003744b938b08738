/*
 * Reads and writes rows of the facturacionelectronica.xml table, each holding an id and an xml
 * text, through a connection that persistencia opens for the injected server string. Every
 * database method opens its own connection, binds parameters in placeholder order, runs one
 * statement and closes the statement, result set and connection in its finally block. Each method
 * except getCurrentDate also overwrites lastQuery with the rendered SQL. When a call fails, the
 * error is logged with that SQL and the method returns -1 or null. The join-aware findBy walks a
 * JoinBuilder's joins by handing one shared iterator from DAO to DAO through getMapFromRS.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Xml;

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

public class XmlDao implements GenericDao<Xml> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the latest call on this instance, with its parameters filled in, and is
	 * used as the log context when a statement fails; edit replaces it with the shorter form from
	 * getShortUpdate.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.xml";
	private static final String FIND_BY_BASE = "SELECT * FROM facturacionelectronica.xml";
	private static final String FIND_BY_ID = "SELECT * FROM facturacionelectronica.xml WHERE idfacturaselectronicas = ? ";
	/**
	 * The values are positional, so the table's column order must be id first, then xml, matching
	 * the binding order in create.
	 */
	private static final String INSERT = "INSERT INTO facturacionelectronica.xml VALUES (?,?)";
	private static final String DELETE = "DELETE FROM facturacionelectronica.xml WHERE idfacturaselectronicas = ? ";
	private static final String UPDATE = "UPDATE facturacionelectronica.xml SET xml = ? WHERE idfacturaselectronicas = ?";

    @Inject
    public XmlDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Xml o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getIdfacturaselectronicas()); // 1
			pp.setString(i++, o.getXml()); // 2


			// lastQuery is set before executing so that a failing statement is logged with its
			// actual parameter values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			// executeUpdate returns the number of rows inserted, not a generated key, so a
			// successful insert yields a row count and a SQLException yields -1.
			long key = ps.executeUpdate();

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
	public int edit(Xml obj) {
		lastQuery = "";

		Xml o;
		// find opens its own connection and resets lastQuery; when no row has this id, edit
		// returns -1 and never inserts.
		Xml original = find(obj);
		if (original != null) {
			o = obj;
		} else {
			return -1;
		}

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// The binding order follows UPDATE: the new xml goes to placeholder 1 and the id to
			// placeholder 2.
			pp.setString(i++, o.getXml()); // 1
			pp.setLong(i++, o.getIdfacturaselectronicas()); // 2


			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

			int key = ps.executeUpdate();

			if (key >= 0) {
				// After the update succeeds, lastQuery is replaced by a statement listing only the
				// columns that changed; it is empty when nothing differs.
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

	@Override
	public int remove(Xml o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getIdfacturaselectronicas()); // 1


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
	public Xml find(Xml o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setLong(i++, o.getIdfacturaselectronicas()); // 1


			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// Only the first matching row is read; both "no row" and a SQLException return null,
			// so callers cannot tell them apart.
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}

			return o;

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

		// A null JoinBuilder yields an empty list without opening a connection.
		if (jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";

		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// With a null cb the join SQL runs as is; with no values the criteria text is appended
			// directly, so it must carry its own leading keyword; otherwise " WHERE " joins them,
			// e.g. criteria "x.idfacturaselectronicas = ?" with values [5].
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;

			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from placeholder 1 in list order, so their order must match
					// the ? marks in getPreparedCriteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery =  DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();

			while (rs.next()) {
				// Each row restarts from column index 1 with a fresh iterator over the join list,
				// so every row is mapped through the full join chain.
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

	@Override
	public List<Xml> findBy(CriteriaBuilder cb) {
		lastQuery = "";

		Xml o;
		o = null;
		List<Xml> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			// The SQL is built the same way as in the join version, but with the plain SELECT *
			// base and a mapping of each row to an Xml entity.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			}


			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery =  DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;

	}

	@Override
	public List<Xml> findAll() {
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
			} else if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery =  DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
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
		Date o;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Xml getEntityFromRS(ResultSet rs) throws SQLException {
		Xml o = null;
		if (rs != null) {
			o = new Xml();

			// Campo idfacturaselectronicas
			o.setIdfacturaselectronicas(rs.getLong("idfacturaselectronicas"));
			// Campo xml
			o.setXml(rs.getString("xml"));

			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Xml o = null;

		if (rs != null && join != null) {

			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			GenericDao dao;

			o = new Xml();

			// Campo idfacturaselectronicas
			o.setIdfacturaselectronicas(rs.getLong(alias + "." + "idfacturaselectronicas"));
			// index counts the columns this level consumes so that the next DAO in the chain
			// receives its starting position; here the columns themselves are read by name.
			index ++;
			// Campo xml
			o.setXml(rs.getString(alias + "." + "xml"));
			index ++;

			if (join.hasNext()) {

				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next DAO is obtained from the injector by its class, so every joined DAO
				// class must be bindable there.
				dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);

			} else {

				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;

	}

	/**
	 * Builds a logging-only UPDATE that lists just the changed columns and reuses the WHERE clause
	 * of UPDATE. If only xml differs, the result is "UPDATE facturacionelectronica.xml SET xml = ?
	 * WHERE idfacturaselectronicas = ?" rendered with the new xml and the id.
	 */
	private String getShortUpdate(Xml before, Xml after) throws SQLException{
		ArrayList<Object> lista = new ArrayList<>();

		String temp = "UPDATE facturacionelectronica.xml SET ";

		if(before.getIdfacturaselectronicas() != after.getIdfacturaselectronicas()){
			temp += "idfacturaselectronicas = ?, ";
			lista.add(after.getIdfacturaselectronicas());
		}
		if(!before.getXml().equals(after.getXml())){
			temp += "xml = ?, ";
			lista.add(after.getXml());
		}

		if(!temp.equals("UPDATE facturacionelectronica.xml SET ")){
			// Drops the trailing ", " left by the last SET item before the WHERE clause is
			// appended.
			temp = temp.substring(0,temp.length()-2);
			temp += " "+UPDATE.substring(UPDATE.indexOf("WHERE"));
			lista.add(after.getIdfacturaselectronicas());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
