/*
 * Reads and writes rows of camiones.unidades_dobleoper, whose key is the pair noeconomico and
 * idtipounidad. Each public method gets its own connection from Persistencia for the injected
 * server name, binds values in placeholder order and closes the statement, result set and
 * connection in finally. SQL errors are logged together with the rendered statement and returned
 * as -1 or null instead of being thrown. lastQuery is instance state: each operation clears it and
 * then fills it, and getLastQuery reads it back, so calls on a shared instance overwrite each
 * other's value. The join variant of findBy passes one result set down a chain of DAOs through
 * getMapFromRS.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_dobleoper;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Unidades_dobleoperDao implements GenericDao<Unidades_dobleoper> {

	/**
	 * Gives a new Connection for each call; every method closes the connection it opened.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the rendered SQL of the latest operation. It stays "" when a call fails before its
	 * statement is built.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades_dobleoper";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidades_dobleoper";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE noeconomico = ? AND "
            + "idtipounidad = ? ";
	/**
	 * Nine positional values with no column list, so they go in table column order; create binds
	 * them in that same order.
	 */
	private static final String INSERT = "INSERT INTO camiones.unidades_dobleoper VALUES "
            + "(?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.unidades_dobleoper WHERE "
            + "noeconomico = ? AND idtipounidad = ? ";
	/**
	 * The key columns come last, so edit binds the seven data fields first and then noeconomico
	 * and idtipounidad.
	 */
	private static final String UPDATE = "UPDATE camiones.unidades_dobleoper SET idoperador1 = ?, "
            + "idoperador2 = ?, idsiguienteoperador = ?, fechamod = ?, horamod = ?, idpersonal = ?, "
            + "idoficina = ? WHERE noeconomico = ? AND idtipounidad = ?";
	
	/**
	 * Built by Guice; server is the value bound under the name "Server13".
	 */
	@Inject
	public Unidades_dobleoperDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	@Override
	public long create(Unidades_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1; // Indice de parametros de consulta comienza en 1

			pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdtipounidad());
			pp.setInt(i++, o.getIdoperador1());
			pp.setInt(i++, o.getIdoperador2());
			pp.setInt(i++, o.getIdsiguienteoperador());
			// Copies the millisecond value of the java.util.Date into a java.sql.Date.
			pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setString(i++, o.getIdoficina());
			
			// Set before execution so that a failure logs the statement with its values.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int edit(Unidades_dobleoper obj) {
		lastQuery = "";
		// find also writes lastQuery; the lines below overwrite it with the UPDATE text.
		Unidades_dobleoper original = this.find(obj);
		if(original != null) {
			Unidades_dobleoper o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1; // Indice para sentencia preparada
				pp.setInt(i++, o.getIdoperador1());
				pp.setInt(i++, o.getIdoperador2());
				pp.setInt(i++, o.getIdsiguienteoperador());
				pp.setDate(i++, o.getFechamod()!=null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod()!=null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				pp.setInt(i++, o.getIdpersonal());
				pp.setString(i++, o.getIdoficina());
				pp.setString(i++, o.getNoeconomico());
				pp.setInt(i++, o.getIdtipounidad());
				
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// For example, if only idoperador2 went from 5 to 7, lastQuery becomes an UPDATE
				// that sets only idoperador2, rendered with 7 and the key values. It becomes ""
				// when nothing changed.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			} finally {
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		} else {
			return -1;
		}
	}
	
	@Override
	public int remove(Unidades_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice de parametros de consulta comienza en 1

            pp.setString(i++, o.getNoeconomico());
			pp.setInt(i++, o.getIdtipounidad());
			
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Unidades_dobleoper find(Unidades_dobleoper o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1; // Indice de parametros de consulta comienza en 1

            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdtipounidad());
			
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
			rs = ps.executeQuery();
			if (rs.next()) {
				// Rebinds the local reference only, so the caller's object is left unchanged.
				o = this.getEntityFromRS(rs);
			} else {
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// " WHERE " is put in front only when the criteria have values; criteria with no
			// values are appended to the join SQL as they are.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values bind from index 1 in list order and must match the order of the
					// placeholders in getPreparedCriteria.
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
				// Each row gets a new iterator over the joins, so the mapping chain starts again
				// at the first join with column index 1.
				mm = this.getMapFromRS(rs,1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public List<Unidades_dobleoper> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Unidades_dobleoper o = null;
		List<Unidades_dobleoper> list = new ArrayList<Unidades_dobleoper>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
				o = this.getEntityFromRS(rs);
				if (o != null) {
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Unidades_dobleoper> findAll() {
		return this.findBy(null);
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
				if (cb.getValuesList()==null || cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public int getCount(CriteriaBuilder cb) {
		return this.getCount(cb, GET_COUNT);
	}
	
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	@Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
        	LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
	public Unidades_dobleoper getEntityFromRS(ResultSet rs) throws SQLException {
		Unidades_dobleoper o = null;
		if (rs != null) {
			o = new Unidades_dobleoper();
			o.setNoeconomico(rs.getString("noeconomico"));
			o.setIdtipounidad(rs.getInt("idtipounidad"));
			o.setIdoperador1(rs.getInt("idoperador1"));
			o.setIdoperador2(rs.getInt("idoperador2"));
			o.setIdsiguienteoperador(rs.getInt("idsiguienteoperador"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setIdoficina(rs.getString("idoficina"));
			return o;
		} else {
			return null;
		}
	}
	
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, 
			Iterator<Join> join, Join actual)
			throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Unidades_dobleoper o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Unidades_dobleoper();
			o.setNoeconomico(rs.getString(alias + ".noeconomico"));
			// index moves up by one for each of the nine columns, so a chain that starts at 1
			// hands 10 to the next DAO.
			index++;
			o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
			index++;
			o.setIdoperador1(rs.getInt(alias + ".idoperador1"));
			index++;
			o.setIdoperador2(rs.getInt(alias + ".idoperador2"));
			index++;
			o.setIdsiguienteoperador(rs.getInt(alias + ".idsiguienteoperador"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				// A join with no DAO class cannot be mapped, so the whole row fails.
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				//Si ya no hay mas joins, crear un mapa vacio
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds an UPDATE that lists only the columns whose values differ between before and after.
	 * It is used as the log text after edit. Primitives are compared with !=, strings and dates
	 * with equals.
	 */
	private String getShortUpdate(Unidades_dobleoper before, Unidades_dobleoper after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE camiones.unidades_dobleoper SET ";
		if (!before.getNoeconomico().equals(after.getNoeconomico())) {
			temp += "noeconomico = ?, ";
			lista.add(after.getNoeconomico());
		}
		if (before.getIdtipounidad() != after.getIdtipounidad()) {
			temp += "idtipounidad = ?, ";
			lista.add(after.getIdtipounidad());
		}
		if (before.getIdoperador1() != after.getIdoperador1()) {
			temp += "idoperador1 = ?, ";
			lista.add(after.getIdoperador1());
		}
		if (before.getIdoperador2() != after.getIdoperador2()) {
			temp += "idoperador2 = ?, ";
			lista.add(after.getIdoperador2());
		}
		if (before.getIdsiguienteoperador() != after.getIdsiguienteoperador()) {
			temp += "idsiguienteoperador = ?, ";
			lista.add(after.getIdsiguienteoperador());
		}
		// The first test catches a non-null stored date that differs. The else branch covers a
		// null on one side only; for example, before null and after set gives true, and both null
		// gives false.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else {
			if (before.getFechamod() != after.getFechamod() 
					&& (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else {
			if (before.getHoramod() != after.getHoramod() 
					&& (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (!temp.equals("UPDATE camiones.unidades_dobleoper SET ")) {
			// Removes the trailing ", " that follows the last assignment.
			temp = temp.substring(0,(temp.length()-2));
			temp = temp + " WHERE noeconomico = ? AND "
                    + "idtipounidad = ?";
			// The WHERE values are taken from after's key.
			lista.add(after.getNoeconomico());
			lista.add(after.getIdtipounidad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		// Returned when no column differs, which leaves edit's lastQuery empty.
		return "";
	}
}
