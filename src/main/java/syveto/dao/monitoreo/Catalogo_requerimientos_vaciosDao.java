/*
 * Reads and writes rows of the monitoreo.catalogo_requerimientos_vacios table as
 * Catalogo_requerimientos_vacios objects over plain JDBC. Each public method opens its own
 * connection from persistencia for the injected server name, runs one statement, and closes the
 * result set, statement and connection in finally. Each operation except getCurrentDate first
 * clears lastQuery, then records the SQL with its bound values, which is logged when an
 * SQLException is turned into a -1 or null result. The join variant of findBy passes one row
 * through a chain of DAOs taken from the injector, and each DAO adds its own alias to a shared
 * ModelMap.
 */
package syveto.dao.monitoreo;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.monitoreo.Catalogo_requerimientos_vacios;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * Implements the GenericDao contract for one table. The parameter order in create and edit must
 * match the column order of INSERT and UPDATE.
 */
public class Catalogo_requerimientos_vaciosDao implements GenericDao<Catalogo_requerimientos_vacios>{
	/**
	 * Supplies a new connection through connect(server) on every call; no connection is kept
	 * between calls.
	 */
	protected Persistencia persistencia;
	/**
	 * Connection target name, injected through the "Server13" qualifier.
	 */
	protected String server;
	/**
	 * SQL text of the most recent call on this instance, with parameter values filled in. It is
	 * logged on failure and exposed by getLastQuery; every call on the same instance overwrites
	 * it.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create sends INSERT IGNORE instead of INSERT.
	 */
	protected boolean IGNORE = false;

	/**
	 * Querys
	 */
	
	private static final String GET_COUNT =
		"SELECT COUNT(*) FROM monitoreo.catalogo_requerimientos_vacios";
	/**
	 * Criteria from a CriteriaBuilder are appended to this text in findBy.
	 */
	private static final String FIND_BY_BASE =
		"SELECT * FROM monitoreo.catalogo_requerimientos_vacios";
	private static final String FIND_BY_ID =
		"SELECT * FROM monitoreo.catalogo_requerimientos_vacios" +
        " WHERE id = ? ";
	/**
	 * Positional insert: the first column gets null and the eight placeholders follow the table's
	 * column order. The new id is read back through generated keys.
	 */
	private static final String INSERT =
		"INSERT INTO monitoreo.catalogo_requerimientos_vacios" +
        " VALUES (null,?,?,?,?,?,?,?,?)";
	/**
	 * With INSERT IGNORE, a row the server skips yields an update count of 0 and no generated key
	 * row, so create returns 0.
	 */
	private static final String INSERT_IGNORE =
		"INSERT IGNORE INTO monitoreo.catalogo_requerimientos_vacios" +
        " VALUES (null,?,?,?,?,?,?,?,?)";
	private static final String DELETE =
		"DELETE FROM monitoreo.catalogo_requerimientos_vacios" +
        " WHERE id = ? ";
	/**
	 * The id is bound last, as the ninth parameter, after the eight SET values.
	 */
	private static final String UPDATE =
		"UPDATE monitoreo.catalogo_requerimientos_vacios" +
		" SET nombre = ?, descripcion = ?, estatus = ?, aplica_requerimiento = ?, aplica_desplazamiento = ?, id_catalogo_viaje = ?, id_personal = ?, fecha_mod = ? WHERE id = ?";

	/**
	 * Built by Guice; server comes from the binding named "Server13".
	 */
	@Inject
	public Catalogo_requerimientos_vaciosDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		this.IGNORE = false;
	}
		
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated id when the driver reports one; otherwise the affected row count; -1
	 * on SQLException. Example: one inserted row with generated key 57 returns 57.
	 */
	@Override
	public long create(Catalogo_requerimientos_vacios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(isIGNORE())
                        ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
                else
                        ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
                // PreparedParams records each bound value so lastQuery can be rebuilt as readable
                // SQL.
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getAplica_requerimiento());
                pp.setInt(i++, o.getAplica_desplazamiento());
                pp.setInt(i++, o.getId_catalogo_viaje());
                pp.setInt(i++, o.getId_personal());
                // A null fecha_mod is bound as SQL NULL; otherwise the Date is converted to a
                // Timestamp with the same milliseconds.
                pp.setTimestamp(i++, o.getFecha_mod() != null? new Timestamp(o.getFecha_mod().getTime()): null);
                // lastQuery is set before execution so a failure log shows the statement that
                // failed.
                if(isIGNORE())
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
                else
                        lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
                // key starts as the affected row count and is replaced only if the driver returns
                // a generated key row.
                long key = ps.executeUpdate();
                rs = ps.getGeneratedKeys();
                if(rs.next()) {
                        key = rs.getLong(1);
                }
                return key;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
        } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
	}

	/**
	 * Loads the stored row by id first. If it is absent, or the lookup fails, no update runs and
	 * -1 is returned. Otherwise it returns the affected row count, or -1 on SQLException.
	 */
	@Override
	public int edit(Catalogo_requerimientos_vacios obj) {
		lastQuery = "";
		// find clears and then sets lastQuery itself, so this call's own statement text replaces
		// it below.
		Catalogo_requerimientos_vacios original = find(obj);
		if(original != null) {
			Catalogo_requerimientos_vacios o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
	        Connection conn = persistencia.connect(server);
	        try {
					ps = conn.prepareStatement(UPDATE);
					PreparedParams pp = new PreparedParams(ps);
					int i = 1;
					pp.setString(i++, o.getNombre());
					pp.setString(i++, o.getDescripcion());
					pp.setInt(i++, o.getEstatus());
					pp.setInt(i++, o.getAplica_requerimiento());
					pp.setInt(i++, o.getAplica_desplazamiento());
					pp.setInt(i++, o.getId_catalogo_viaje());
					pp.setInt(i++, o.getId_personal());
					pp.setTimestamp(i++, o.getFecha_mod() != null? new Timestamp(o.getFecha_mod().getTime()): null);
					pp.setInt(i++, o.getId());
					lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
					// On success, lastQuery becomes the shorter diff statement from
					// getShortUpdate, which lists only changed columns, or "" when nothing
					// differs.
					int key = ps.executeUpdate();
					if(key >= 0) {
						lastQuery = getShortUpdate(original, o);
					}
					return key;
			} catch (SQLException ex) {
				// After logging, control leaves the try and reaches the final return -1.
				LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}	
		} 
		return -1;
	}

	/**
	 * Deletes by id alone; the other fields of o are ignored. Returns 1 or 0 depending on whether
	 * the row existed, or -1 on SQLException.
	 */
	@Override
	public int remove(Catalogo_requerimientos_vacios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(DELETE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
                int key = ps.executeUpdate();
                return key;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
        } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
        }
	}

	/**
	 * Looks up the row by o.getId() and returns a newly built object; the argument itself is not
	 * filled in. Returns null when no row matches or on SQLException.
	 */
	@Override
	public Catalogo_requerimientos_vacios find(Catalogo_requerimientos_vacios o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement(FIND_BY_ID);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId());
                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
                rs = ps.executeQuery();
                if(!rs.next()) return null;
                o = getEntityFromRS(rs);
                return o;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
	}

	/**
	 * A null JoinBuilder returns an empty list without touching the database. The SELECT text
	 * comes from jb.toString(). Criteria without values are appended as they are, while criteria
	 * with values get " WHERE " inserted first. Values are bound with setObject in list order.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<ModelMap>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null) {
                        ps = conn.prepareStatement(jb.toString());
                } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(jb.toString() 
                                        +
                                cb.getPreparedCriteria());
                } else {
                        ps = conn.prepareStatement(jb.toString() 
                                        +
                                " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                        if(cb.getValuesList() != null) {
                                for(Object value : cb.getValuesList()) {
                                        ps.setObject(i++, value);
                                }
                                lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()
                                                + " WHERE "
                                                + cb.getPreparedCriteria(), cb.getValuesList());
                        } else {
                                lastQuery = jb.toString()
                                                + cb.getPreparedCriteria();
                        }
                } else {
                        lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                        // Each row gets a new iterator over the join list, so the DAO chain
                        // restarts at the first join with column index 1.
                        mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                        if(mm != null) {
                                list.add(mm);
                        }
                }
                return list;
        } catch (Exception ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
	}
	
	/**
	 * Same three-way criteria handling as the join variant, applied to FIND_BY_BASE. Returns an
	 * empty list when no rows match, and null on SQLException.
	 */
	@Override
	public List<Catalogo_requerimientos_vacios> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Catalogo_requerimientos_vacios o = null;
		List<Catalogo_requerimientos_vacios> list = new ArrayList<Catalogo_requerimientos_vacios>();
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                if(cb == null) {
                        ps = conn.prepareStatement(FIND_BY_BASE);
                } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(FIND_BY_BASE 
                                +
                                cb.getPreparedCriteria());
                } else {
                        ps = conn.prepareStatement(FIND_BY_BASE 
                                +
                                " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                        if(cb.getValuesList() != null) {
                                for(Object value : cb.getValuesList()) {
                                        ps.setObject(i++, value);
                                }
                                lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE
                                                + " WHERE "
                                                + cb.getPreparedCriteria(), cb.getValuesList());
                        } else {
                                lastQuery = FIND_BY_BASE
                                                + cb.getPreparedCriteria();
                        }
                } else {
                        lastQuery = FIND_BY_BASE;
                }
                rs = ps.executeQuery();
                while(rs.next()) {
                        o = getEntityFromRS(rs);
                        if(o != null) {
                                list.add(o);
                        }
                }
                return list;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
	
	}

	@Override
	public List<Catalogo_requerimientos_vacios> findAll() {
		// A null CriteriaBuilder selects the whole table unfiltered.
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
                if(cb == null) {
                        ps = conn.prepareStatement(query);
                } else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                        ps = conn.prepareStatement(query 
                                        +
                                cb.getPreparedCriteria());
                } else {
                        ps = conn.prepareStatement(query 
                                        +
                                " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb != null) {
                        if(cb.getValuesList() != null) {
                                for(Object value : cb.getValuesList()) {
                                        ps.setObject(i++, value);
                                }
                                lastQuery = DBUtils.getQueryFromprepareStatement(query
                                                + " WHERE "
                                                + cb.getPreparedCriteria(), cb.getValuesList());
                        } else {
                                lastQuery = query
                                                + cb.getPreparedCriteria();
                        }
                } else {
                        lastQuery = query;
                }
                rs = ps.executeQuery();
                if(rs.next()) {
                        rows = rs.getInt(1);
                }
                return rows;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	 * Reads the database server's clock, not the JVM's, and leaves lastQuery untouched.
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
                ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
                rs = ps.executeQuery();
                if(!rs.next()) return null;
                // java.sql.Timestamp extends java.util.Date, so it is returned directly.
                Date o = rs.getTimestamp(1);
                return o;
        } catch (SQLException ex) {
                LoggerUtils.printLog( getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
                return null;
        } finally {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
        }
	}
	
	/**
	 * Maps the current row by column name, so the caller must already have advanced rs with
	 * next(). JDBC getInt returns 0 for SQL NULL, so null numeric columns arrive as 0.
	 */
	@Override
	public Catalogo_requerimientos_vacios getEntityFromRS(ResultSet rs) throws SQLException {
		Catalogo_requerimientos_vacios o = null;
		if(rs != null) {
			o = new Catalogo_requerimientos_vacios();
			o.setId(rs.getInt("id"));
			o.setNombre(rs.getString("nombre"));
			o.setDescripcion(rs.getString("descripcion"));
			o.setEstatus(rs.getInt("estatus"));
			o.setAplica_requerimiento(rs.getInt("aplica_requerimiento"));
			o.setAplica_desplazamiento(rs.getInt("aplica_desplazamiento"));
			o.setId_catalogo_viaje(rs.getInt("id_catalogo_viaje"));
			o.setId_personal(rs.getInt("id_personal"));
			o.setFecha_mod(rs.getTimestamp("fecha_mod"));
			return o;
		} else
			return null;
	}
	
	/**
	 * Recursive step of a join read. actual is the Join passed in by the previous DAO; if none is
	 * given, the first join is taken from the iterator. Columns are read by the label
	 * alias.column. The shared iterator is passed on, so each join is consumed once. The last DAO
	 * creates the ModelMap, and each level adds its object on return. Example: for joins [a, b],
	 * this DAO reads a.*, b's DAO reads b.* and creates the map with b, then this DAO adds a.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
		ModelMap mc = null;
		Catalogo_requerimientos_vacios o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else if(join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Catalogo_requerimientos_vacios();
			o.setId(rs.getInt(alias + ".id"));
			// index counts the columns consumed and is handed to the next DAO, even though values
			// here are read by label.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setDescripcion(rs.getString(alias + ".descripcion"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setAplica_requerimiento(rs.getInt(alias + ".aplica_requerimiento"));
			index++;
			o.setAplica_desplazamiento(rs.getInt(alias + ".aplica_desplazamiento"));
			index++;
			o.setId_catalogo_viaje(rs.getInt(alias + ".id_catalogo_viaje"));
			index++;
			o.setId_personal(rs.getInt(alias + ".id_personal"));
			index++;
			o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
			index++;
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The next join's DAO class is resolved through the Guice injector, so that class
				// must be bound there.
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
	 * Builds an UPDATE that sets only the columns whose values differ, for logging. Primitive
	 * fields are compared with != and strings with Objects.equals. Example: if only nombre
	 * changed, the result is "UPDATE ... SET nombre = ? WHERE id = ?" with the new nombre and the
	 * id filled in.
	 */
	private String getShortUpdate(Catalogo_requerimientos_vacios before, Catalogo_requerimientos_vacios after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE monitoreo.catalogo_requerimientos_vacios SET ";
        if (before.getId() != after.getId()) {
			temp += "id = ?, ";
			lista.add(after.getId());
		}
        if (!Objects.equals(before.getNombre(), after.getNombre())) {
			temp += "nombre = ?, ";
			lista.add(after.getNombre());
		}
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
			lista.add(after.getDescripcion());
		}
        if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
        if (before.getAplica_requerimiento() != after.getAplica_requerimiento()) {
			temp += "aplica_requerimiento = ?, ";
			lista.add(after.getAplica_requerimiento());
		}
        if (before.getAplica_desplazamiento() != after.getAplica_desplazamiento()) {
			temp += "aplica_desplazamiento = ?, ";
			lista.add(after.getAplica_desplazamiento());
		}
        if (before.getId_catalogo_viaje() != after.getId_catalogo_viaje()) {
			temp += "id_catalogo_viaje = ?, ";
			lista.add(after.getId_catalogo_viaje());
		}
        if (before.getId_personal() != after.getId_personal()) {
			temp += "id_personal = ?, ";
			lista.add(after.getId_personal());
		}
        // The first branch covers a non-null old date that differs, including a new null. The
        // second branch covers an old null with a new non-null date. Two nulls count as unchanged.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		} else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
	    // If the text still equals the bare prefix, no column changed and "" is returned.
	    if (!temp.equals("UPDATE monitoreo.catalogo_requerimientos_vacios SET ")) {
			// Removes the trailing ", " left by the last SET item.
			temp = temp.substring(0, temp.length()-2);
			temp += " WHERE id = ?";
			lista.add(after.getId());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Affects every later create call on this instance until it is changed again.
	 */
	public void setIGNORE(boolean iGNORE) {
		IGNORE = iGNORE;
	}
}
