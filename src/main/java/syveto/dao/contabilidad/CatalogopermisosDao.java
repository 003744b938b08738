/*
 * Reads and writes rows of the contabilidad.catalogopermisos table through JDBC, with each row
 * identified by the pair idcatalogo and idpersonal. Each public method opens its own connection
 * from the injected Persistencia for the configured server name, runs one statement, and closes
 * the result set, statement and connection in a finally block. Most methods first reset lastQuery,
 * then store a readable copy of the SQL with its values filled in. The catch blocks log that copy,
 * and callers can read it through getLastQuery. Failures are logged and returned as -1 or null
 * instead of being thrown, and joined queries pass row mapping along a chain of DAOs, one per
 * Join.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Catalogopermisos;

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

public class CatalogopermisosDao implements GenericDao<Catalogopermisos> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the most recent statement with its values substituted. It is shared by
	 * every method of the instance, so each call overwrites what the previous one left.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.catalogopermisos";
	private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.catalogopermisos";
	private static final String FIND_BY_ID = "SELECT * FROM contabilidad.catalogopermisos WHERE idcatalogo = ? AND idpersonal = ? ";
	/**
	 * Values are bound by position with no column list, so create must set them in the table's
	 * column order: idcatalogo, idpersonal, solicitar, autorizar, consultar.
	 */
	private static final String INSERT = "INSERT INTO contabilidad.catalogopermisos VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contabilidad.catalogopermisos WHERE idcatalogo = ? AND idpersonal = ? ";
	/**
	 * Only the three flag columns are changed, and the key pair is bound last, at positions 4 and
	 * 5.
	 */
	private static final String UPDATE = "UPDATE contabilidad.catalogopermisos SET solicitar = ?, autorizar = ?, consultar = ? WHERE idcatalogo = ? AND idpersonal = ?";

	/**
	 * The server name comes from the Guice binding named "Server13" and is passed to
	 * persistencia.connect on every call.
	 */
	@Inject
	public CatalogopermisosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Catalogopermisos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		long key;
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getSolicitar());
			pp.setInt(i++, o.getAutorizar());
			pp.setInt(i++, o.getConsultar());

			// lastQuery is set before execution so that a failing insert is logged together with
			// its values.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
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
	public int edit(Catalogopermisos obj) {
		this.lastQuery = "";
		Catalogopermisos original = find(obj);
		if (original != null) {
			Catalogopermisos o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			int key;
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getSolicitar());
				pp.setInt(i++, o.getAutorizar());
				pp.setInt(i++, o.getConsultar());

				pp.setInt(i++, o.getIdcatalogo());
				pp.setInt(i++, o.getIdpersonal());
				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery is replaced by a diff against the old
					// row. For example, if solicitar goes from 0 to 1 and nothing else changes, it
					// records an UPDATE that sets only solicitar. If no field differs, it becomes
					// empty.
					this.lastQuery = getShortUpdate(original, o);
				}
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
						Thread.currentThread().getStackTrace());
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
	public int remove(Catalogopermisos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		int key;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			pp.setInt(i++, o.getIdpersonal());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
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
	public Catalogopermisos find(Catalogopermisos o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdcatalogo());
			pp.setInt(i++, o.getIdpersonal());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// " WHERE " is inserted only when cb has at least one bound value. With a null or
				// empty values list, the criteria text is appended directly to the base SQL.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}

			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row gets a fresh iterator from jb.getJoinList(), so the first Join's alias
				// always names this DAO's columns. The column counter starts at 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Catalogopermisos> findBy(CriteriaBuilder cb) {
		this.lastQuery = "";
		Catalogopermisos o = null;
		List<Catalogopermisos> list = new ArrayList<Catalogopermisos>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return list;
	}

	@Override
	public List<Catalogopermisos> findAll() {
		// Passing null criteria runs the unfiltered FIND_BY_BASE.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
							cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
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
		// Counts over the whole table, narrowed by cb when it is not null.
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
		Connection conn = this.persistencia.connect(this.server);
		Date o;
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				o = rs.getTimestamp(1);
			} else {
				return null;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), java.util.logging.Level.SEVERE, ex,
					"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return o;
	}

	@Override
	public Catalogopermisos getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogopermisos o = null;
		if (rs != null) {
			o = new Catalogopermisos();
			o.setIdcatalogo(rs.getInt("idcatalogo"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setSolicitar(rs.getInt("solicitar"));
			o.setAutorizar(rs.getInt("autorizar"));
			o.setConsultar(rs.getInt("consultar"));
		} else {
			return null;
		}
		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogopermisos o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Catalogopermisos();
			o.setIdcatalogo(rs.getInt(alias + ".idcatalogo"));
			// index is advanced once per column read and passed to the next DAO, but the columns
			// themselves are read by name, not by position.
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setSolicitar(rs.getInt(alias + ".solicitar"));
			index++;
			o.setAutorizar(rs.getInt(alias + ".autorizar"));
			index++;
			o.setConsultar(rs.getInt(alias + ".consultar"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A Join without a DAO class stops mapping with a RuntimeException. The joined
					// findBy catches it and returns null.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next joined entity is mapped by its own DAO, obtained from the injector
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	// Builds a loggable UPDATE containing only the columns that changed
	private String getShortUpdate(Catalogopermisos before, Catalogopermisos after) throws SQLException {
        // Compares all five fields of the old and new rows. Each changed field adds "column = ?, "
        // to the SET clause and puts its new value into lista, in field order.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE contabilidad.catalogopermisos SET ";
        if (before.getIdcatalogo() != after.getIdcatalogo()) {
            temp += "idcatalogo = ?, ";
            lista.add(after.getIdcatalogo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getSolicitar() != after.getSolicitar()) {
            temp += "solicitar = ?, ";
            lista.add(after.getSolicitar());
        }
        if (before.getAutorizar() != after.getAutorizar()) {
            temp += "autorizar = ?, ";
            lista.add(after.getAutorizar());
        }
        if (before.getConsultar() != after.getConsultar()) {
            temp += "consultar = ?, ";
            lista.add(after.getConsultar());
        }
        // If the text still equals the bare prefix, no field changed and the result is "".
        // Otherwise substring drops the trailing ", ". For example, if solicitar and consultar
        // changed, the result is "SET solicitar = ?, consultar = ?" with a WHERE clause using
        // after's key pair. The values are then [solicitar, consultar, idcatalogo, idpersonal].
        if(!temp.equals("UPDATE contabilidad.catalogopermisos SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcatalogo = ? AND idpersonal = ?";
                        lista.add(after.getIdcatalogo());
            lista.add(after.getIdpersonal());
            return com.syveto.datautilsapi.db.DBUtils.getQueryFromprepareStatement(temp, lista);
        }else
            return "";
    }
}
