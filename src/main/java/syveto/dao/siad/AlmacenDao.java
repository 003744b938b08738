/*
 * Reads and writes rows of the siad.almacen table over JDBC, and also builds joined results keyed
 * by alias. Each public method gets its own connection from Persistencia for the injected server
 * name, prepares a statement, stores the rendered SQL in lastQuery, and closes the statement,
 * result set and connection in finally. A SQLException is logged and turned into -1 or null rather
 * than thrown. edit calls find to load the stored row, and after updating it records only the
 * changed columns through getShortUpdate. The join form of findBy chains getMapFromRS across the
 * DAOs named by each Join.
 */
package syveto.dao.siad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siad.Almacen;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class AlmacenDao implements GenericDao<Almacen> {

	/**
	 * Supplies a new connection on every call; the server value picks which database connect
	 * targets.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Every call on this instance overwrites this text, so it only reflects the most recent
	 * operation. It stays empty when a call fails before its SQL is rendered, for example when
	 * prepareStatement throws.
	 */
	protected String lastQuery = "";

	/**
	 * Guice fills in the server name from the binding named "Server13".
	 */
	@Inject
	public AlmacenDao(Persistencia persistencia, @Named("Server13") String server){
		this.persistencia = persistencia;
		this.server = server;
	}

	/**
	 * Gives the SQL of the last call with its parameter values filled in, or the short update text
	 * after edit.
	 */
	public String getLastQuery() {
		return lastQuery;
	}

	//Consultas
	private static final String GET_COUNT = "SELECT COUNT(*) FROM siad.almacen";

	private static final String FIND_BY_BASE = "SELECT * FROM siad.almacen";

	private static final String FIND_BY_ID = "SELECT * FROM siad.almacen WHERE idalmacen = ? ";

	/**
	 * The nine placeholders follow the table's column order, so create binds idalmacen first and
	 * cuentaingresos last; a change to the table's columns breaks this statement.
	 */
	private static final String INSERT = "INSERT INTO siad.almacen VALUES (?,?,?,?,?,?,?,?,?)";

	private static final String DELETE = "DELETE FROM siad.almacen WHERE idalmacen = ? ";

	/**
	 * The key is the ninth placeholder, so edit binds idalmacen after the eight SET values.
	 */
	private static final String UPDATE = "UPDATE siad.almacen SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ?, idtaller = ?, cuentaalmacen = ?, cuentaingresos = ? WHERE idalmacen = ?";

	@Override
	public long create(Almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;

		final Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++ , o.getIdalmacen());
			pp.setString(i++ , o.getNombre());
			pp.setInt(i++ , o.getEstatus());
			pp.setInt(i++ , o.getIdpersonal());
			// The date is rebuilt as java.sql.Date from its milliseconds, and a null date is
			// passed through as null.
			pp.setDate(i++ , (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
			pp.setTime(i++ , (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
			pp.setInt(i++ , o.getIdtaller());
			pp.setString(i++ , o.getCuentaalmacen());
			pp.setString(i++ , o.getCuentaingresos());
			// The SQL is rendered before it runs so that the catch block can log the exact
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			//Se liberan los recursos de las clases Java, no las de la base de datos.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Almacen obj) {
		lastQuery = "";
		// find runs first and also overwrites lastQuery; when no row has this idalmacen, edit
		// returns -1 without sending an UPDATE.
		Almacen original = find(obj);
		if(original != null){
			Almacen o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			final Connection conn = persistencia.connect(server);
	
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++ , o.getNombre());
				pp.setInt(i++ , o.getEstatus());
				pp.setInt(i++ , o.getIdpersonal());
				pp.setDate(i++ , (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
				pp.setTime(i++ , (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
				pp.setInt(i++ , o.getIdtaller());
				pp.setString(i++ , o.getCuentaalmacen());
				pp.setString(i++ , o.getCuentaingresos());
				pp.setInt(i++ , o.getIdalmacen());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a count of zero or more when it does not throw, so a
				// successful call always replaces lastQuery with the changed-columns text, which
				// is empty if nothing differed.
				if(key >= 0){
				    lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
				return -1;
			}
			finally {
				//Se liberan los recursos de las clases Java, no las de la base de datos.
				DBUtils.close(rs);
				DBUtils.close(ps);
				DBUtils.close(conn);
			}
		}
		return -1;
	}

	@Override
	public int remove(Almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++ , o.getIdalmacen());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		}
		finally {
			//Se liberan los recursos de las clases Java, no las de la base de datos.
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Almacen find(Almacen o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		final Connection conn = persistencia.connect(server);

		try{
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++ , o.getIdalmacen());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o =  getEntityFromRS(rs);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null){
		    return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		final Connection conn = persistencia.connect(server);

		try {
			// The base SQL is the JoinBuilder's text. When the criteria carry values, " WHERE "
			// goes before the prepared criteria; otherwise the criteria text is appended as it is.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound by position starting at 1, in the order of the criteria's
					// list, so they must match the order of the placeholders in
					// getPreparedCriteria.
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
				// Each row gets a fresh iterator over the join list with no current join, so
				// getMapFromRS takes the first join's alias for this table.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm != null){
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Almacen> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Almacen o = null;
		List<Almacen> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;

		final Connection conn = persistencia.connect(server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
				if(o != null){
					list.add(o);
				}
			}
			return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Almacen> findAll() {
		// Null criteria select every row of the table.
		return findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;

		final Connection conn = persistencia.connect(server);

		try {
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts rows of siad.almacen that match the criteria, or all rows when cb is null.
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
		final Connection conn = persistencia.connect(server);

		try{
			String query = "SELECT CURRENT_TIMESTAMP";
			ps = conn.prepareStatement(query);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o =  rs.getTimestamp(1);
				return o;
			}
			return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
			return null;
		}
		finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Almacen getEntityFromRS(ResultSet rs) throws SQLException {
		Almacen o = null;
		if(rs != null){
			o = new Almacen();
			o.setIdalmacen(rs.getInt("idalmacen"));
			o.setNombre(rs.getString("nombre"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));
			o.setIdtaller(rs.getInt("idtaller"));
			o.setCuentaalmacen(rs.getString("cuentaalmacen"));
			o.setCuentaingresos(rs.getString("cuentaingresos"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Almacen o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null) {
				alias = actual.getAlias();
			}else if(join.hasNext()){
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Almacen();
			o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
			// index goes up by one per column, nine in all, and is passed to the next DAO; the
			// columns here are read by label, not by this index.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;
			o.setIdtaller(rs.getInt(alias + ".idtaller"));
			index++;
			o.setCuentaalmacen(rs.getString(alias + ".cuentaalmacen"));
			index++;
			o.setCuentaingresos(rs.getString(alias + ".cuentaingresos"));
			index++;
			
			// When joins remain, the next Join's DAO class is resolved through the injector and
			// continues on the same row and iterator. The last DAO in the chain creates the
			// ModelMap, and each level adds its model under its own alias on the way back. For
			// example, joins [a, b] give one map holding this Almacen under a and the b DAO's
			// model under b.
			if (join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null){
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}
	
	/**
	 * Compares the stored row with the edited one field by field. Each difference adds "column =
	 * ?, " and its new value, kept in the same order as the placeholders.
	 */
	private String getShortUpdate(Almacen before, Almacen after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE siad.almacen SET ";
	    if(before.getIdalmacen() != after.getIdalmacen()){
	    	temp += "idalmacen = ?, ";
	    	lista.add(after.getIdalmacen());
	    }
	    if(!before.getNombre().equals(after.getNombre())){
	    	temp += "nombre = ?, ";
	    	lista.add(after.getNombre());
	    }
	    if(before.getEstatus() != after.getEstatus()){
	    	temp += "estatus = ?, ";
	    	lista.add(after.getEstatus());
	    }
	    if(before.getIdpersonal() != after.getIdpersonal()){
	    	temp += "idpersonal = ?, ";
	    	lista.add(after.getIdpersonal());
	    }
	    // The first branch catches a non-null old date that differs, including a change to null;
	    // the else-if catches a null old date that is now set.
	    if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
	    	temp += "fecha = ?, ";
	    	lista.add(after.getFecha());
	    } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)){
	    	temp += "fecha = ?, ";
	    	lista.add(after.getFecha());
	    }
	    if(before.getHora() != null && !before.getHora().equals(after.getHora())){
	    	temp += "hora = ?, ";
	    	lista.add(after.getHora());
	    } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)){
	    	temp += "hora = ?, ";
	    	lista.add(after.getHora());
	    }
	    if(before.getIdtaller() != after.getIdtaller()){
	    	temp += "idtaller = ?, ";
	    	lista.add(after.getIdtaller());
	    }
	    if(!before.getCuentaalmacen().equals(after.getCuentaalmacen())){
	    	temp += "cuentaalmacen = ?, ";
	    	lista.add(after.getCuentaalmacen());
	    }
	    if(!before.getCuentaingresos().equals(after.getCuentaingresos())){
	    	temp += "cuentaingresos = ?, ";
	    	lista.add(after.getCuentaingresos());
	    }
	    // The trailing ", " (two characters) is cut off and the key condition added. For example,
	    // if only nombre and estatus changed, the text is "UPDATE siad.almacen SET nombre = ?,
	    // estatus = ? WHERE idalmacen = ?" with three values filled in.
	    if(!temp.equals("UPDATE siad.almacen SET ")){
	    	temp = temp.substring(0, temp.length() - 2);
	    	temp += " WHERE idalmacen = ?";
	    	lista.add(after.getIdalmacen());
	    	return DBUtils.getQueryFromprepareStatement(temp, lista);
	    }
	    // An empty string means no column differed.
	    return "";
	}

}
