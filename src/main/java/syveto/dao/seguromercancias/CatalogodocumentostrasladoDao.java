/*
 * Reads and writes rows of the seguromercancias.catalogodocumentostraslado table over JDBC and
 * maps them to Catalogodocumentostraslado objects or join-aware ModelMaps. Each public method
 * opens its own connection through persistencia.connect(server) and builds a prepared statement.
 * It stores the SQL text with parameters filled in into lastQuery and closes the result set,
 * statement and connection in finally. An SQLException is logged with that text and becomes -1 or
 * null, not an exception. edit first loads the stored row through find, and afterwards lastQuery
 * holds a shorter UPDATE naming only the columns that changed. getMapFromRS walks a chain of
 * joins, passing each row to the next join's DAO.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Catalogodocumentostraslado;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CatalogodocumentostrasladoDao implements GenericDao<Catalogodocumentostraslado> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest call on this instance; every query method clears it first, so
	 * after a failure it holds only what that call reached before the error.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT="SELECT COUNT(*) FROM seguromercancias.catalogodocumentostraslado";

	private final static String FIND_BY_BASE = "SELECT * FROM seguromercancias.catalogodocumentostraslado";
	private final static String FIND_BY_ID = "SELECT * FROM seguromercancias.catalogodocumentostraslado WHERE iddocumentotraslado = ? ";
	/**
	 * The statement names no columns, so the leading null and the nine placeholders must match the
	 * table's column order; create binds them from tipomercancia through idpersonalmod.
	 */
	private final static String INSERT = "INSERT INTO seguromercancias.catalogodocumentostraslado VALUES (null,?,?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM seguromercancias.catalogodocumentostraslado WHERE iddocumentotraslado = ? ";
	/**
	 * Ten placeholders: the nine column values in this order, then the id for the WHERE clause,
	 * matching the binding order in edit.
	 */
	private final static String UPDATE = "UPDATE seguromercancias.catalogodocumentostraslado SET tipomercancia = ?, documento = ?, descripcion = ?, fechaalta = ?, horaalta = ?, idpersonalalta = ?, fechamod = ?, horamod = ?, idpersonalmod = ? WHERE iddocumentotraslado = ?";

	@Inject
	public CatalogodocumentostrasladoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}
	
	@Override
	public long create(Catalogodocumentostraslado o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getTipomercancia());			
			pp.setString(i++, o.getDocumento());			
			pp.setString(i++, o.getDescripcion());			
			// Converts through epoch milliseconds into java.sql.Date; a null date is bound as null
			// rather than dereferenced.
			pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
			pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalalta());			
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonalmod());			
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key first holds the affected row count and is replaced by the generated key when the
			// driver returns one. If no key comes back, a one-row insert returns 1, not an id.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 is the failure signal; callers can't tell it from an id except by sign.
			return -1L;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Catalogodocumentostraslado obj) {
		this.lastQuery = "";
		// The stored row is fetched before updating, both to confirm it exists and to compute the
		// short UPDATE text. With no matching id, edit returns -1 without issuing the UPDATE, the
		// same value as an SQL error.
		Catalogodocumentostraslado original = find(obj);
		if (original != null) {
			Catalogodocumentostraslado o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getTipomercancia());			
				pp.setString(i++, o.getDocumento());			
				pp.setString(i++, o.getDescripcion());			
				pp.setDate(i++, o.getFechaalta() != null ? new java.sql.Date(o.getFechaalta().getTime()) : null);
				pp.setTime(i++, o.getHoraalta() != null ? new java.sql.Time(o.getHoraalta().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalalta());			
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonalmod());			
				// The id is bound last because it fills the WHERE placeholder after the nine SET
				// values.
				pp.setInt(i++, o.getIddocumentotraslado());				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate returns zero or more, so this replaces the full
				// UPDATE text with the changed-columns version. If no field differed, lastQuery
				// ends up as an empty string.
				if(key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				// Returns rows updated; 0 if the row disappeared between find and this UPDATE.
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
	
	@Override
	public int remove(Catalogodocumentostraslado o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is used; its other fields are ignored. The result is the
			// number of rows deleted, 0 when the id is absent.
			pp.setInt(i++, o.getIddocumentotraslado());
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
	public Catalogodocumentostraslado find(Catalogodocumentostraslado o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the id of the argument is bound. On a match, a new object built from the row is
			// returned in place of the argument; with no row, the result is null.
			pp.setInt(i++, o.getIddocumentotraslado());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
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
		// A null join builder yields an empty list before any connection is opened.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is inserted only when there are values to bind; otherwise the criteria
				// text is appended as is. For example, values [5] with criteria "d.tipomercancia =
				// ?" give "<join select> WHERE d.tipomercancia = ?".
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
						// Values are bound by position starting at 1, so their order must match
						// the placeholders in getPreparedCriteria.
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
				// A fresh iterator is taken for every row so each row's mapping starts again at
				// the first join; index 1 and a null current join tell getMapFromRS it is at the
				// head of the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Catalogodocumentostraslado> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogodocumentostraslado o = null;
		List<Catalogodocumentostraslado> list = new ArrayList<>();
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
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

    @Override
    public List<Catalogodocumentostraslado> findAll() {
        // Null criteria selects every row without a filter.
        return findBy(null);
    }

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = persistencia.connect(server);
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
			if (rs.next()) {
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
		// Counts over the whole table with GET_COUNT as the base query.
		return getCount(cb, GET_COUNT);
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
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
			return null;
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
    public Catalogodocumentostraslado getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogodocumentostraslado o = null;
        if (rs != null) {
			o = new Catalogodocumentostraslado();
			o.setIddocumentotraslado(rs.getInt("iddocumentotraslado"));
			o.setTipomercancia(rs.getString("tipomercancia"));
			o.setDocumento(rs.getString("documento"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
		} else {
			return null;
		}
        return o;
    }

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Catalogodocumentostraslado o = null;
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
			o = new Catalogodocumentostraslado();
			o.setIddocumentotraslado(rs.getInt(alias + "." + "iddocumentotraslado"));
			// index tracks the column position as ten columns are read: starting at 1 it leaves at
			// 11. It is not used for reading here, only passed on to the next DAO.
			index++;
			o.setTipomercancia(rs.getString(alias + "." + "tipomercancia"));
			index++;
			o.setDocumento(rs.getString(alias + "." + "documento"));
			index++;
			o.setDescripcion(rs.getString(alias + "." + "descripcion"));
			index++;
			o.setFechaalta(rs.getDate(alias + "." + "fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias + "." + "horaalta"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias + "." + "idpersonalalta"));
			index++;
			o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias + "." + "idpersonalmod"));
			index++;
            if (join.hasNext()) {
				Join j = join.next();
                // A join without a DAO class cannot continue the chain, so mapping stops with an
                // unchecked exception, which findBy catches.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is obtained from the injector by its class, so it gets
                // the same constructor injection as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
			} else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
	}

	/**
	 * Builds the UPDATE text only for logging, with SET entries just for fields whose values
	 * differ and carrying the new values; the statement is never executed. It returns an empty
	 * string when every field matches.
	 */
	private String getShortUpdate(Catalogodocumentostraslado before, Catalogodocumentostraslado after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE seguromercancias.catalogodocumentostraslado SET ";
		if(before.getIddocumentotraslado() != after.getIddocumentotraslado()) {
			temp += "iddocumentotraslado = ?, ";
			lista.add(after.getIddocumentotraslado());
		}
		if(!Objects.equals(before.getTipomercancia(), after.getTipomercancia())) {
			temp += "tipomercancia = ?, ";
			lista.add(after.getTipomercancia());
		}
		if(!Objects.equals(before.getDocumento(), after.getDocumento())) {
			temp += "documento = ?, ";
			lista.add(after.getDocumento());
		}
		if(!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
		// The first branch covers a non-null old date that differs from the new one, including a
		// new null. The else branch catches the remaining case of an old null and a new non-null
		// date. For example, before null and after set skips the first test and passes the second.
		if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		} else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)) {
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())) {
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		} else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)) {
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if(before.getIdpersonalalta() != after.getIdpersonalalta()) {
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if(before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if(!temp.equals("UPDATE seguromercancias.catalogodocumentostraslado SET ")) {
			// Drops the trailing ", " (two characters) from the last SET entry. The id is added to
			// the parameter list last so it lines up with the WHERE placeholder.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE iddocumentotraslado = ?";
			lista.add(after.getIddocumentotraslado());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
	
}
