/*
 * Reads and writes rows of bitacorasinhouse.negociaciones_clientes through JDBC, and each query or
 * update method opens its own connection from persistencia under the server key and closes it in a
 * finally block. Insert, update and delete bind the entity's fields with PreparedParams. Edit
 * first loads the stored row through find, so that it can record only the columns that changed.
 * Queries build their SQL from a base string plus optional CriteriaBuilder text, and the join
 * variant passes each row along a chain of DAOs through getMapFromRS. Most operations reset
 * lastQuery and then fill it with the rendered SQL, which is logged on SQLException and can be
 * read through getLastQuery.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Negociaciones_clientes;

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

public class Negociaciones_clientesDao implements GenericDao<Negociaciones_clientes>{

    /**
     * Supplies a fresh Connection for the server key on every call; the DAO keeps no connection
     * between calls.
     */
    protected Persistencia persistencia;
    protected String server;
	/**
	 * Holds the rendered SQL of the latest operation. Each operation overwrites it, so read it
	 * right after the call you care about.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; no other method reads it.
	 */
	protected boolean IGNORE = false;

	private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.negociaciones_clientes";
	private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.negociaciones_clientes";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE id_negociacion_cliente = ? ";
	/**
	 * The leading null fills the first column, whose value the database generates. The eleven
	 * placeholders follow the table's column order, so the binding order in create must match the
	 * table layout.
	 */
	private static final String INSERT = "INSERT INTO bitacorasinhouse.negociaciones_clientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.negociaciones_clientes VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM bitacorasinhouse.negociaciones_clientes WHERE id_negociacion_cliente = ? ";
	/**
	 * Takes eleven SET parameters plus the key in the WHERE clause, twelve in all, bound in this
	 * order by edit.
	 */
	private static final String UPDATE = "UPDATE bitacorasinhouse.negociaciones_clientes SET id_negociacion = ?, id_cliente_inhouse = ?, fletefijo = ?, adicional_kms = ?, variable_kms = ?, kms_garantizados = ?, monto_casetas = ?, fecha_mod = ?, hora_mod = ?, id_personal_mod = ?, estatus_activo = ? WHERE id_negociacion_cliente = ?";
    
    @Inject
    public Negociaciones_clientesDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }

    @Override
    public long create(Negociaciones_clientes o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
		long key = -1;
		try {
		    PreparedParams pp;
			int i=1;
			if (isIGNORE()) {
				ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
			}
			else {
				ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
			}
			pp = new PreparedParams(ps);
			pp.setInt(i++,o.getId_negociacion());
			pp.setInt(i++,o.getId_cliente_inhouse());
			pp.setDouble(i++,o.getFletefijo());
			pp.setDouble(i++,o.getAdicional_kms());
			pp.setDouble(i++,o.getVariable_kms());
			pp.setDouble(i++,o.getKms_garantizados());
			pp.setDouble(i++,o.getMonto_casetas());
			// Converts java.util.Date values to the java.sql types, and a null date or time is
			// bound as a null parameter.
			pp.setDate(i++,o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
			pp.setTime(i++,o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
			pp.setInt(i++,o.getId_personal_mod());
			pp.setInt(i++,o.getEstatus_activo());
			// The query text is rendered only after all parameters are bound, so that the logged
			// SQL shows the actual values.
			if (isIGNORE()) {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
			}
			else {
				lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			}
			key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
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

    @Override
	public int edit(Negociaciones_clientes obj) {
        lastQuery = "";
        // find opens its own connection and resets lastQuery, and it must run before the update so
        // the old values are still available for getShortUpdate.
        Negociaciones_clientes original = find(obj);
		if (original != null) {
            Negociaciones_clientes o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                PreparedParams pp;
                int i = 1;
                ps = conn.prepareStatement(UPDATE);
                pp = new PreparedParams(ps);
                pp.setInt(i++,o.getId_negociacion());
                pp.setInt(i++,o.getId_cliente_inhouse());
                pp.setDouble(i++,o.getFletefijo());
                pp.setDouble(i++,o.getAdicional_kms());
                pp.setDouble(i++,o.getVariable_kms());
                pp.setDouble(i++,o.getKms_garantizados());
                pp.setDouble(i++,o.getMonto_casetas());
                pp.setDate(i++,o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++,o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++,o.getId_personal_mod());
                pp.setInt(i++,o.getEstatus_activo());
                // The twelfth parameter is the key in the WHERE clause, so the id itself is never
                // changed by this statement.
                pp.setInt(i++,o.getId_negociacion_cliente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key =  ps.executeUpdate();
				// On success, lastQuery is replaced by the shorter diff statement. It becomes an
				// empty string when no field differs from the stored row.
				if (key >= 0) {
					lastQuery = getShortUpdate(original, obj);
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

    @Override
    public int remove(Negociaciones_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            PreparedParams pp ;
            int i = 1;
            ps = conn.prepareStatement(DELETE);
            pp  = new PreparedParams(ps);
            pp.setInt(i++,o.getId_negociacion_cliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key =  ps.executeUpdate();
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
    public Negociaciones_clientes find(Negociaciones_clientes o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            PreparedParams pp ;
            int i = 1;
            ps = conn.prepareStatement(FIND_BY_ID);
            pp  = new PreparedParams(ps);
            pp.setInt(i++,o.getId_negociacion_cliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o= getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
            int i = 1;
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // Criteria without bound values are appended directly after the join SQL with no
                // WHERE keyword, so that text must bring any keyword it needs. Once values exist,
                // " WHERE " is inserted before the criteria.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound positionally from 1 in list order, which must match the
                    // order of the ? marks in getPreparedCriteria.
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
                // A fresh iterator is taken for each row because getMapFromRS consumes joins from
                // it as it walks the DAO chain.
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
    public List<Negociaciones_clientes> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Negociaciones_clientes o = null;
        List<Negociaciones_clientes> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            int i = 1;
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList()==null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE +" WHERE "+ cb.getPreparedCriteria());
                }
            }
            if(cb!=null){
                if (cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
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
	public List<Negociaciones_clientes> findAll() {
		// With null criteria the query is the bare SELECT *, so every row of the table is
		// returned.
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
            int i=1;
            if(cb==null){
                ps=conn.prepareStatement(query);
            } else {
                // Uses the same WHERE rule as findBy: if there are no values the criteria text is
                // appended as it is, otherwise " WHERE " comes first.
                if (cb.getValuesList()==null||cb.getValuesList().isEmpty()) {
                    ps=conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps=conn.prepareStatement(query + " WHERE "+ cb.getPreparedCriteria());
				}
			}
			if(cb!=null){
                if (cb.getValuesList()!=null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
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
            ps=conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
				java.util.Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
			}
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
	public Negociaciones_clientes getEntityFromRS(ResultSet rs) throws SQLException {
        Negociaciones_clientes o = null;
		if (rs != null) {
            o = new Negociaciones_clientes();
            o.setId_negociacion_cliente(rs.getInt("id_negociacion_cliente"));
			o.setId_negociacion(rs.getInt("id_negociacion"));
			o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
			o.setFletefijo(rs.getDouble("fletefijo"));
			o.setAdicional_kms(rs.getDouble("adicional_kms"));
			o.setVariable_kms(rs.getDouble("variable_kms"));
			o.setKms_garantizados(rs.getDouble("kms_garantizados"));
			o.setMonto_casetas(rs.getDouble("monto_casetas"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
			o.setHora_mod(rs.getTime("hora_mod"));
			o.setId_personal_mod(rs.getInt("id_personal_mod"));
			o.setEstatus_activo(rs.getInt("estatus_activo"));
			return o;
		} else {
            return null;
		}
	}

    @Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
        Negociaciones_clientes o = null;
		if (rs != null && join != null) {
			String alias = null;
			// actual is null only for the first call of the chain. In that case this DAO takes its
			// alias from the first join in the iterator, and later DAOs receive their join as
			// actual.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
                Join j = join.next();
				alias = j.getAlias();
			}
            o = new Negociaciones_clientes();
            // Columns are read by alias-qualified label, for example "n.fletefijo" for alias n.
            // index is counted up but never used for reading here.
            o.setId_negociacion_cliente(rs.getInt(alias + ".id_negociacion_cliente"));
            index++;
            o.setId_negociacion(rs.getInt(alias + ".id_negociacion"));
            index++;
            o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse"));
            index++;
            o.setFletefijo(rs.getDouble(alias + ".fletefijo"));
            index++;
            o.setAdicional_kms(rs.getDouble(alias + ".adicional_kms"));
            index++;
            o.setVariable_kms(rs.getDouble(alias + ".variable_kms"));
            index++;
            o.setKms_garantizados(rs.getDouble(alias + ".kms_garantizados"));
            index++;
            o.setMonto_casetas(rs.getDouble(alias + ".monto_casetas"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setId_personal_mod(rs.getInt(alias + ".id_personal_mod"));
            index++;
            o.setEstatus_activo(rs.getInt(alias + ".estatus_activo"));
            // After twelve increments an incoming index of 1 becomes 13, the value passed on to
            // the next DAO in the chain.
            index++;
			if (join.hasNext()) {
                Join j = join.next();
				if (j.getDao() != null) {
					//noinspection unchecked
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else {
                    // Every join after the first must name a DAO class, otherwise the row cannot
                    // be mapped.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
			} else {
                mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Renders an UPDATE that lists only the fields whose values differ between before and after,
	 * used solely as the log text in lastQuery. Example: if only fletefijo changed from 100.0 to
	 * 120.0, the result is "UPDATE ... SET fletefijo = ? WHERE id_negociacion_cliente = ?"
	 * rendered with 120.0 and the id.
	 */
	private String getShortUpdate(Negociaciones_clientes before, Negociaciones_clientes after) throws SQLException
    {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE bitacorasinhouse.negociaciones_clientes SET ";
        if (before.getId_negociacion_cliente() != after.getId_negociacion_cliente()) {
            temp += "id_negociacion_cliente = ?, ";
            lista.add(after.getId_negociacion_cliente());
        }
        if (before.getId_negociacion() != after.getId_negociacion()) {
			temp += "id_negociacion = ?, ";
			lista.add(after.getId_negociacion());
		}
		if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
			temp += "id_cliente_inhouse = ?, ";
			lista.add(after.getId_cliente_inhouse());
		}
		if (before.getFletefijo() != after.getFletefijo()) {
			temp += "fletefijo = ?, ";
			lista.add(after.getFletefijo());
		}
		if (before.getAdicional_kms() != after.getAdicional_kms()) {
			temp += "adicional_kms = ?, ";
			lista.add(after.getAdicional_kms());
		}
		if (before.getVariable_kms() != after.getVariable_kms()) {
			temp += "variable_kms = ?, ";
			lista.add(after.getVariable_kms());
		}
		if (before.getKms_garantizados() != after.getKms_garantizados()) {
			temp += "kms_garantizados = ?, ";
			lista.add(after.getKms_garantizados());
		}
		if (before.getMonto_casetas() != after.getMonto_casetas()) {
			temp += "monto_casetas = ?, ";
			lista.add(after.getMonto_casetas());
		}
        // This branch catches a non-null old date that differs, including a new date of null. The
        // else branch is reached when the old date is null and the new one is not, because the
        // references then differ. When both are null nothing is written.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod()) {
			if (before.getFecha_mod() == null || after.getFecha_mod() == null) {
				temp += "fecha_mod = ?, ";
				lista.add(after.getFecha_mod());
			}
		}
        if (before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
        } else if (before.getHora_mod() != after.getHora_mod()) {
			if (before.getHora_mod() == null || after.getHora_mod() == null) {
				temp += "hora_mod = ?, ";
				lista.add(after.getHora_mod());
			}
		}
		if (before.getId_personal_mod() != after.getId_personal_mod()) {
			temp += "id_personal_mod = ?, ";
			lista.add(after.getId_personal_mod());
		}
		if (before.getEstatus_activo() != after.getEstatus_activo()) {
			temp += "estatus_activo = ?, ";
			lista.add(after.getEstatus_activo());
		}
		// If no field was added the prefix is unchanged and an empty string is returned. Otherwise
		// the trailing ", " is removed (two characters) before the WHERE clause is appended.
		if (!temp.equals("UPDATE bitacorasinhouse.negociaciones_clientes SET ")) {
			temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_negociacion_cliente = ?";
            lista.add(after.getId_negociacion_cliente());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

	public boolean isIGNORE() {
		return IGNORE;
	}

	/**
	 * Changes the behaviour of every later create on this instance until it is set again.
	 */
	public void setIGNORE(boolean IGNORE) {
		this.IGNORE = IGNORE;
	}
    
    
}
