/*
 * Reads and writes rows of the clientes.servicios_oficina table, whose rows are keyed by office id
 * and service id, and maps them to Servicios_oficina objects or, for joined queries, into ModelMap
 * entries. Each public method opens its own connection from Persistencia, binds parameters through
 * PreparedParams or the criteria's value list, and closes the result set, statement and connection
 * in a finally block. Before running, each method except getCurrentDate stores the SQL with its
 * values filled in as lastQuery, so a SQLException can be logged with the statement that failed.
 * Failures are logged and reported as -1 or null rather than thrown.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Servicios_oficina;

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

public class Servicios_oficinaDao implements GenericDao<Servicios_oficina> {
	
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Text of the SQL for the most recent call on this instance; every call except getCurrentDate
	 * first resets it to an empty string.
	 */
	protected String lastQuery = "";
	
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.servicios_oficina";
	private static final String FIND_BY_BASE = "SELECT * FROM clientes.servicios_oficina";
	private static final String FIND_BY_ID = "SELECT * FROM clientes.servicios_oficina WHERE idoficina = ? AND idservicio = ? ";
	/**
	 * Values are positional, so the five bindings in create must follow the table's column order:
	 * idoficina, idservicio, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.servicios_oficina VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.servicios_oficina WHERE idoficina = ? AND idservicio = ? ";
	/**
	 * Only the non-key columns are set; the composite key is matched in the WHERE clause.
	 */
	private static final String UPDATE = "UPDATE clientes.servicios_oficina SET idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND idservicio = ?";
	
	@Inject
	public Servicios_oficinaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}
	
	@Override
	public long create(Servicios_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdservicio());
			pp.setInt(i++, o.getIdpersonal());
			// Converts through epoch milliseconds into the JDBC date type; a null date is bound as
			// SQL NULL.
			pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!= null) ? new Time(o.getHoramod().getTime()):null);
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// The value returned is the row count from executeUpdate, not a generated key; -1
			// signals a SQLException.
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
	public int edit(Servicios_oficina obj) {
		lastQuery = "";
		// Loads the stored row first: with no matching row (or a failed lookup) nothing is updated
		// and -1 is returned, and the stored copy is later compared with obj to build lastQuery.
		Servicios_oficina original = find(obj);
		if (original != null) {
			Servicios_oficina o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, (o.getHoramod()!= null) ? new Time(o.getHoramod().getTime()):null);
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdservicio());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative count, so after any completed update
				// lastQuery is replaced with the shorter statement listing only the changed
				// columns, or with an empty string when nothing differed.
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
		}
		return -1;
	}
	 
	@Override 
	public int remove(Servicios_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdservicio());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the number of rows deleted, 0 when no row has this key pair.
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
	public Servicios_oficina find(Servicios_oficina o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdservicio());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// A missing row gives null, the same result as a SQLException, so callers cannot tell
			// the two apart by the return value.
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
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
		// Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
		// opening a connection.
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
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			}else{
				// With bound values the criteria text is appended after " WHERE "; with no values
				// it is appended directly, so that text must supply its own leading keyword and
				// spacing.
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					// Values are bound in list order, so their order must match the placeholders
					// in getPreparedCriteria().
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
            while (rs.next()) {
               // Each row starts at column index 1 with a fresh iterator over the joins, so every
               // row walks the full join chain from the first alias.
               mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
               if (mm != null) {
            	   list.add(mm);
               }
            }
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	}
	
	@Override
	public List<Servicios_oficina> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Servicios_oficina o = null;
		List<Servicios_oficina> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			}else{
				lastQuery = FIND_BY_BASE;
			}
			rs = ps.executeQuery();
			while (rs.next()) {
               // getEntityFromRS reads the row under the cursor that rs.next() just advanced.
               o = getEntityFromRS(rs);
               if (o != null) {
            	   list.add(o);
               }
            }
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
	}

	@Override
	public List<Servicios_oficina> findAll() {
		// Passing null makes findBy run FIND_BY_BASE with no WHERE clause.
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
			}else{
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}else{
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb!=null){
				if(cb.getValuesList()!=null){
					for(Object value : cb.getValuesList()){
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}else{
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
		// Counts this table with the criteria appended to GET_COUNT.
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
            if (!rs.next()) {
                return null;
            }
            java.util.Date o =  rs.getTimestamp(1);
            return o;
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
	public Servicios_oficina getEntityFromRS(ResultSet rs) throws SQLException {
		Servicios_oficina o = null;
		if (rs != null) {
			o = new Servicios_oficina();
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdservicio(rs.getInt("idservicio"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Servicios_oficina o = null;
		if (rs != null && join != null) {
			String alias = null;
			// On the first call actual is null, so this DAO takes its alias from the first Join in
			// the iterator; on nested calls the caller has already consumed that Join and passes
			// it in as actual.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Servicios_oficina();
			o.setIdoficina(rs.getString(alias + ".idoficina"));
			// index advances once per column read, five in all, so the next DAO receives the
			// position after this entity's columns, for example 1 becoming 6.
			index++;
			o.setIdservicio(rs.getInt(alias + ".idservicio"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				// The DAO class named by the next join is obtained from the injector and continues
				// reading the same row.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// The innermost level creates the map, and each level adds its model on the way
				// back out, so every alias in the chain ends up in one ModelMap.
				mc = new ModelMap(new HashMap<String, Object>());
			}
			mc.addModel(alias, o);
		} 
		return mc;
	}
	
	/**
	 * Renders an UPDATE that lists only the columns whose values differ between before and after,
	 * for use as a readable lastQuery; it is not executed.
	 */
	private String getShortUpdate(Servicios_oficina before, Servicios_oficina after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE clientes.servicios_oficina SET ";
		if (!before.getIdoficina().equals(after.getIdoficina())) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdservicio() != after.getIdservicio()) {
			temp += "idservicio = ?, ";
			lista.add(after.getIdservicio());
		}
		if (before.getIdpersonal()!= after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before value that differs, including a null after
		// value; the else-if covers a null before value with a non-null after value, so two nulls
		// count as unchanged.
		if ((before.getFechamod()!= null) && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if ((before.getHoramod()!= null) && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// If no column differs the text still equals the bare prefix and an empty string is
		// returned; otherwise the trailing ", " is cut off. For example, if only idpersonal
		// changes from 3 to 7, the result is "SET idpersonal = ? WHERE idoficina = ? AND
		// idservicio = ?" with 7 and the key values filled in.
		if (!temp.equals("UPDATE clientes.servicios_oficina SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idoficina = ? AND idservicio = ?";
			lista.add(after.getIdoficina());
			lista.add(after.getIdservicio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}
}
