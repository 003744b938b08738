/*
 * Maps rows of the personal.cuerpodepositosaoperadoreshost table to and from
 * Cuerpodepositosaoperadoreshost objects through plain JDBC prepared statements. Each public
 * method opens its own connection from the injected Persistencia for the injected server name,
 * binds parameters through PreparedParams, and closes result set, statement and connection in its
 * finally block. The one piece of state shared between calls is lastQuery, which each data method
 * resets and then fills with the rendered SQL so that logs and callers can see what ran. Failures
 * are logged and turned into sentinel returns (-1, -1L or null) rather than thrown, except for the
 * join mapping, which can throw.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Cuerpodepositosaoperadoreshost;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CuerpodepositosaoperadoreshostDao implements GenericDao<Cuerpodepositosaoperadoreshost> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the SQL of the most recent call with its parameters filled in; it is set before
	 * execution so a failing statement is still logged with its text, and getCurrentDate leaves it
	 * untouched.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.cuerpodepositosaoperadoreshost";
	private static final String FIND_BY_BASE = "SELECT * FROM personal.cuerpodepositosaoperadoreshost";
	private static final String FIND_BY_ID = "SELECT * FROM personal.cuerpodepositosaoperadoreshost WHERE idcuepodep = ? ";
	/**
	 * Eight placeholders plus a literal null as the eighth value, so the table's column order must
	 * match create's binding order: seven bound values, the null, then tipo last.
	 */
	private static final String INSERT = "INSERT INTO personal.cuerpodepositosaoperadoreshost VALUES (?,?,?,?,?,?,?,null,?)";
	private static final String DELETE = "DELETE FROM personal.cuerpodepositosaoperadoreshost WHERE idcuepodep = ? ";
	private static final String UPDATE = "UPDATE personal.cuerpodepositosaoperadoreshost SET iddepositosaoperadores = ?, idoperador = ?, idtarjeta = ?, importe = ?, idunidad = ?, tipounidad = ?, referencia = ?, tipo = ? WHERE idcuepodep = ?";

	@Inject
	public CuerpodepositosaoperadoreshostDao(Persistencia persistencia, @Named("Server13") String server)
	{
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Cuerpodepositosaoperadoreshost o) {
		// Returns the generated key when the driver reports one; otherwise key keeps the
		// executeUpdate row count (for example 1). A SQLException yields -1L.
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setInt(i++,o.getIddepositosaoperadores());
            pp.setInt(i++,o.getIdoperador());
            pp.setInt(i++,o.getIdtarjeta());
            pp.setDouble(i++,o.getImporte());
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
            pp.setString(i++,o.getReferencia());
            pp.setInt(i++,o.getTipo());
            // Rendered before executeUpdate so the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1L;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Cuerpodepositosaoperadoreshost obj) {
		lastQuery = "";
		// Loads the stored row first; if no row has this idcuepodep (or the lookup fails) the
		// update is skipped and -1 is returned. The loaded copy is also the baseline for
		// getShortUpdate.
		Cuerpodepositosaoperadoreshost original = find(obj);
		if (original != null) {
			Cuerpodepositosaoperadoreshost o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i=1;
	            pp.setInt(i++,o.getIddepositosaoperadores());
	            pp.setInt(i++,o.getIdoperador());
	            pp.setInt(i++,o.getIdtarjeta());
	            pp.setDouble(i++,o.getImporte());
	            pp.setInt(i++,o.getIdunidad());
	            pp.setInt(i++,o.getTipounidad());
	            pp.setString(i++,o.getReferencia());
	            pp.setInt(i++,o.getTipo());
	            // The key is bound last because it fills the WHERE placeholder that follows the
	            // eight SET columns.
	            pp.setLong(i++,o.getIdcuepodep());
	            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// After the update runs, lastQuery is replaced by the shorter form listing only
				// changed columns, or by "" when nothing differed.
				if(key >= 0) lastQuery = getShortUpdate(original, o);
		        return key;
			}
			catch (SQLException ex) {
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
	public int remove(Cuerpodepositosaoperadoreshost o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setLong(i++,o.getIdcuepodep());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, so 0 means no row had this idcuepodep; -1
			// signals a SQLException.
			int key = ps.executeUpdate();
			return key;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cuerpodepositosaoperadoreshost find(Cuerpodepositosaoperadoreshost o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i=1;
            pp.setLong(i++,o.getIdcuepodep());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
			return o;
		}
		catch (SQLException ex) {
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
		// A null JoinBuilder gives an empty list without touching the database; a query failure
		// instead gives null.
		if (jb == null) return new ArrayList<ModelMap>(); 
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join SQL runs as is; with bound values " WHERE " is inserted
			// before the criteria; with a criteria builder but no values its text is appended
			// directly.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());			
			} else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            int i=1;
			if (cb!=null) {
	            if(cb.getValuesList()!=null) {
		            // Values are bound in list order starting at index 1, so they must line up
		            // with the placeholders in getPreparedCriteria.
		            for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
		            lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
	            } else lastQuery = jb.toString() + cb.getPreparedCriteria();
	        } else lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row starts a fresh pass over the join list at column index 1; the first
				// join's DAO (this one) reads its columns and hands the iterator on to the next
				// join's DAO.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) list.add(mm);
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
	public List<Cuerpodepositosaoperadoreshost> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Cuerpodepositosaoperadoreshost o = null;
		List<Cuerpodepositosaoperadoreshost> list = new ArrayList<Cuerpodepositosaoperadoreshost>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());			
			} else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            int i=1;
			if (cb!=null) {
	            if(cb.getValuesList()!=null) {
		            for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
		            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
	            } else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
	        } else lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null) list.add(o);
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
	public List<Cuerpodepositosaoperadoreshost> findAll() {
		// A null builder makes findBy run FIND_BY_BASE with no WHERE clause.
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
			} else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());			
			} else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            int i=1;
			if (cb!=null) {
	            if(cb.getValuesList()!=null) {
		            for (Object value : cb.getValuesList()) {
	                    ps.setObject(i++, value);
	                }
		            lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
	            } else lastQuery = query + cb.getPreparedCriteria();
	        } else lastQuery = query;
			rs = ps.executeQuery();
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		}
		catch (SQLException ex) {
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
	public Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Date o = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = rs.getTimestamp(1);
			return o;
		}
		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Cuerpodepositosaoperadoreshost getEntityFromRS(ResultSet rs) throws SQLException {
		Cuerpodepositosaoperadoreshost o = null;
		if (rs!=null) {
			o = new Cuerpodepositosaoperadoreshost();
        	o.setIddepositosaoperadores(rs.getInt("iddepositosaoperadores"));
        	o.setIdoperador(rs.getInt("idoperador"));
        	o.setIdtarjeta(rs.getInt("idtarjeta"));
        	o.setImporte(rs.getDouble("importe"));
        	o.setIdunidad(rs.getInt("idunidad"));
        	o.setTipounidad(rs.getInt("tipounidad"));
        	o.setReferencia(rs.getString("referencia"));
        	o.setIdcuepodep(rs.getLong("idcuepodep"));
        	o.setTipo(rs.getInt("tipo"));
			return o;
		} else return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Cuerpodepositosaoperadoreshost o = null;
		if (rs != null && join!=null) {	
			String alias = null;
			// When called from another DAO, actual is the join already taken from the iterator; on
			// the first call the alias comes from the iterator's first element.
			if (actual!=null) alias = actual.getAlias();
			else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Cuerpodepositosaoperadoreshost();
			o.setIddepositosaoperadores(rs.getInt(alias + ".iddepositosaoperadores"));
			// index grows by one per column, from index to index + 9 here (1 to 10 on the first
			// call), but the reads go by label, so index only matters to DAOs further down the
			// chain.
			index++;
			o.setIdoperador(rs.getInt(alias + ".idoperador"));
			index++;
			o.setIdtarjeta(rs.getInt(alias + ".idtarjeta"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setIdunidad(rs.getInt(alias + ".idunidad"));
			index++;
			o.setTipounidad(rs.getInt(alias + ".tipounidad"));
			index++;
			o.setReferencia(rs.getString(alias + ".referencia"));
			index++;
			o.setIdcuepodep(rs.getLong(alias + ".idcuepodep"));
			index++;
			o.setTipo(rs.getInt(alias + ".tipo"));
			index++;
			// Example with joins A then B: A's DAO reads A's columns, takes B, calls B's DAO with
			// actual = B; B finds no further join, creates the empty ModelMap and adds B; control
			// returns and A adds its entity to the same map.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao()!=null) {
					// The next DAO is looked up by class through the injector, so every Join after
					// the first must name a DAO class the injector can build.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs, index, join, j);
				} else throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
			} else mc = new ModelMap(new HashMap<String, Object>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Builds a readable UPDATE containing only the columns whose values differ between the stored
	 * and the edited object, used for logging after edit. Example: if only importe changes from
	 * 10.0 to 12.5 the result is the UPDATE with "SET importe = ? WHERE idcuepodep = ?" rendered
	 * with 12.5 and the key.
	 */
	private String getShortUpdate(Cuerpodepositosaoperadoreshost before, Cuerpodepositosaoperadoreshost after) throws SQLException
	{
		ArrayList lista = new ArrayList();
		String temp = "UPDATE personal.cuerpodepositosaoperadoreshost SET ";
		if(before.getIddepositosaoperadores() != after.getIddepositosaoperadores())
		{ temp += "iddepositosaoperadores = ?, "; lista.add(after.getIddepositosaoperadores()); }
		if(before.getIdoperador() != after.getIdoperador())
		{ temp += "idoperador = ?, "; lista.add(after.getIdoperador()); }
		if(before.getIdtarjeta() != after.getIdtarjeta())
		{ temp += "idtarjeta = ?, "; lista.add(after.getIdtarjeta()); }
		if(before.getImporte() != after.getImporte())
		{ temp += "importe = ?, "; lista.add(after.getImporte()); }
		if(before.getIdunidad() != after.getIdunidad())
		{ temp += "idunidad = ?, "; lista.add(after.getIdunidad()); }
		if(before.getTipounidad() != after.getTipounidad())
		{ temp += "tipounidad = ?, "; lista.add(after.getTipounidad()); }
		// referencia is compared with Objects.equals so a null on either side counts as a
		// difference instead of throwing.
		if(!Objects.equals(before.getReferencia(), after.getReferencia()))
		{ temp += "referencia = ?, "; lista.add(after.getReferencia()); }
		if(before.getIdcuepodep() != after.getIdcuepodep())
		{ temp += "idcuepodep = ?, "; lista.add(after.getIdcuepodep()); }
		if(before.getTipo() != after.getTipo())
		{ temp += "tipo = ?, "; lista.add(after.getTipo()); }
		// The prefix is unchanged only when no column differed, in which case "" is returned.
		if(!temp.equals("UPDATE personal.cuerpodepositosaoperadoreshost SET ")){
			// Drops the trailing ", " left by the last appended column before adding the WHERE
			// clause.
			temp = temp.substring(0,(temp.length()-2));
			temp += " WHERE idcuepodep = ?";
			// The key is appended after the changed values so it fills the final placeholder.
			lista.add(after.getIdcuepodep());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else return "";
	}

}
