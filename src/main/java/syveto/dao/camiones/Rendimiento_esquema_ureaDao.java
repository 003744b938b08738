/*
 * Reads and writes rows of camiones.rendimiento_esquema_urea over JDBC. Each public method opens
 * its own connection through Persistencia for the injected server name, binds values to a prepared
 * statement, and closes the result set, statement and connection in a finally block. A readable
 * copy of the SQL with its values filled in goes to lastQuery before execution. SQL errors are
 * logged with that text and turned into -1 or null rather than thrown. edit calls find first and
 * afterwards swaps lastQuery for an UPDATE naming only the changed columns, while findBy with a
 * JoinBuilder hands each row to getMapFromRS, which chains into the DAO of every following join.
 * lastQuery and IGNORE are per-instance fields, so calls sharing one instance see each other's
 * values.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Rendimiento_esquema_urea;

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
import java.util.logging.Level;

public class Rendimiento_esquema_ureaDao implements GenericDao<Rendimiento_esquema_urea> {

	protected Persistencia persistencia;
	/**
	 * Name handed to persistencia.connect on every call, taken from the injection binding named
	 * "Server13".
	 */
	protected String server;
	/**
	 * Reset to "" at the start of most methods and filled before execution, so after a failure it
	 * still holds the statement that failed; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";
	/**
	 * When true, create issues INSERT IGNORE instead of INSERT; it stays set for every later
	 * create on this instance until changed.
	 */
	protected boolean IGNORE = false;
	
	/**
	 * QUERYS
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.rendimiento_esquema_urea";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.rendimiento_esquema_urea";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.rendimiento_esquema_urea WHERE idrendimiento = ? ";
	/**
	 * The first column gets null and the other eleven placeholders follow table column order, so
	 * the bind order in create must match the table exactly; create reads the database-assigned
	 * key back through getGeneratedKeys.
	 */
	private static final String INSERT = "INSERT INTO camiones.rendimiento_esquema_urea VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String INSERT_IGNORE = "INSERT IGNORE INTO camiones.rendimiento_esquema_urea VALUES (null,?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.rendimiento_esquema_urea WHERE idrendimiento = ? ";
	/**
	 * Eleven SET placeholders followed by the id as the twelfth, which is why edit binds
	 * getIdrendimiento last.
	 */
	private static final String UPDATE = "UPDATE camiones.rendimiento_esquema_urea SET idesquema = ?, tipounidad = ?, rendimiento = ?, idinhouse = ?, estatus = ?, idpersonalalta = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ? WHERE idrendimiento = ?";
	

	/**
	 * Forces IGNORE back to false so a new instance always starts with plain INSERT.
	 */
	@Inject
	public Rendimiento_esquema_ureaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
		IGNORE = false;
	}
	
	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * Returns the generated key when the driver reports one; otherwise the affected-row count from
	 * executeUpdate is returned, for example 1 for one inserted row or 0 when nothing was
	 * inserted. Returns -1 on an SQLException.
	 */
	@Override
	public long create(Rendimiento_esquema_urea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
			    ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
			PreparedParams pp = new PreparedParams(ps);
			// JDBC parameters are 1-based, and each set call advances i so the values land on
			// placeholders 1 through 11 in the order written here.
			int i = 1;
			pp.setInt(i++, o.getIdesquema());
			pp.setInt(i++, o.getTipounidad());
			pp.setDouble(i++, o.getRendimiento());
			pp.setInt(i++, o.getIdinhouse());
			pp.setInt(i++, o.getEstatus());
			pp.setInt(i++, o.getIdpersonalalta());
			// A null date is bound as SQL null; otherwise the epoch milliseconds are copied into a
			// java.sql.Date, and the same pattern is used for the time fields with java.sql.Time.
			pp.setDate(i++, (o.getFechaalta()!=null)?new java.sql.Date(o.getFechaalta().getTime()):null);
			pp.setTime(i++, (o.getHoraalta()!=null)?new java.sql.Time(o.getHoraalta().getTime()):null);
			pp.setInt(i++, o.getIdpersonalmod());
			pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
			pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
			// The readable text is built from the same statement string that was prepared, so the
			// log on failure matches what was actually sent.
			if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
			long key = (long) ps.executeUpdate();
			rs = ps.getGeneratedKeys();		
			if (rs.next()) {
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

	/**
	 * Returns -1 without touching the table when find yields null, which covers both a missing id
	 * and a failed lookup. Otherwise it returns the affected-row count, or -1 on an SQLException.
	 */
	@Override
	public int edit(Rendimiento_esquema_urea obj) {
		lastQuery = "";
		// find opens and closes its own connection and resets lastQuery before this method opens a
		// second connection for the update.
		Rendimiento_esquema_urea original = find(obj);
		if (original != null) {
			Rendimiento_esquema_urea o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {			
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getIdesquema());
				pp.setInt(i++, o.getTipounidad());
				pp.setDouble(i++, o.getRendimiento());
				pp.setInt(i++, o.getIdinhouse());
				pp.setInt(i++, o.getEstatus());
				pp.setInt(i++, o.getIdpersonalalta());
				pp.setDate(i++, (o.getFechaalta()!=null)?new java.sql.Date(o.getFechaalta().getTime()):null);
				pp.setTime(i++, (o.getHoraalta()!=null)?new java.sql.Time(o.getHoraalta().getTime()):null);
				pp.setInt(i++, o.getIdpersonalmod());
				pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
				pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
				pp.setInt(i++, o.getIdrendimiento());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key =  ps.executeUpdate();
				// On success lastQuery is replaced by the column-by-column difference against the
				// row loaded above, which is "" when no column changed.
				if(key>=0){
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
		return -1;
	}
	
	/**
	 * Only the id of the argument is used; returns the number of rows deleted, 0 when no row has
	 * that id, or -1 on error.
	 */
	@Override
	public int remove(Rendimiento_esquema_urea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdrendimiento());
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
	
	/**
	 * Looks up by id alone and returns a fresh object built from the row, not the argument. null
	 * means either no row or an SQLException, and callers cannot tell which.
	 */
	@Override
	public Rendimiento_esquema_urea find(Rendimiento_esquema_urea o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdrendimiento());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			o = getEntityFromRS(rs);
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

	/**
	 * A null JoinBuilder yields an empty list without touching the database. When the criteria has
	 * values, " WHERE " is inserted between the join text and the criteria; otherwise the criteria
	 * text is appended directly. For example, join text "SELECT ... FROM x" with criteria "x.a =
	 * ?" and values [5] executes "SELECT ... FROM x WHERE x.a = ?" with 5 bound at position 1.
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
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
				// Each row gets a fresh iterator over the join list and a starting index of 1, so
				// the first join's alias is always consumed for this DAO's columns.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if(mm!=null)
					list.add(mm);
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

	/**
	 * Builds the statement from FIND_BY_BASE with the same WHERE rule as the join variant. Returns
	 * an empty list when nothing matches and null on an SQLException.
	 */
	@Override
	public List<Rendimiento_esquema_urea> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Rendimiento_esquema_urea o = null;
		List<Rendimiento_esquema_urea> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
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

	/**
	 * A null criteria selects every row of the table.
	 */
	@Override
	public List<Rendimiento_esquema_urea> findAll() {
		return findBy(null);
	}

	/**
	 * query must return the count in the first column of its first row. The result is that value,
	 * 0 when no row comes back, or -1 on an SQLException.
	 */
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			rs = ps.executeQuery();
			if (rs.next())
				rows = rs.getInt(1);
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

	/**
	 * Counts with GET_COUNT as the base statement plus the given criteria.
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	 * The time comes from the database server's clock, not the JVM's. null is returned when no row
	 * comes back or the query fails.
	 */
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
			java.util.Date o = rs.getTimestamp(1);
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

	/**
	 * Reads the row the cursor already points at by plain column names, so the caller must have
	 * called next. A null ResultSet gives null.
	 */
	@Override
	public Rendimiento_esquema_urea getEntityFromRS(ResultSet rs) throws SQLException {
		Rendimiento_esquema_urea o = null;
		if (rs != null) {			
			o = new Rendimiento_esquema_urea();
			o.setIdrendimiento(rs.getInt("idrendimiento"));
			o.setIdesquema(rs.getInt("idesquema"));
			o.setTipounidad(rs.getInt("tipounidad"));
			o.setRendimiento(rs.getDouble("rendimiento"));
			o.setIdinhouse(rs.getInt("idinhouse"));
			o.setEstatus(rs.getInt("estatus"));
			o.setIdpersonalalta(rs.getInt("idpersonalalta"));
			o.setFechaalta(rs.getDate("fechaalta"));
			o.setHoraalta(rs.getTime("horaalta"));
			o.setIdpersonalmod(rs.getInt("idpersonalmod"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	
	/**
	 * Reads this table's columns under the labels alias.column. The alias comes from actual when
	 * given, else from the next join in the iterator. If another join follows, the DAO class of
	 * that join is taken from the injector and called with the same row, iterator and index; the
	 * map it returns then receives this model under alias. The last DAO in the chain creates the
	 * empty ModelMap, so models are added from the last join back to the first.
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Rendimiento_esquema_urea o = null;
		if (rs != null && join!=null) {
			String alias = null;
			if(actual!=null)
				alias = actual.getAlias();
			else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Rendimiento_esquema_urea();
			o.setIdrendimiento(rs.getInt(alias+".idrendimiento"));
			// index is advanced once per column, twelve times in all, so a call starting at 1
			// passes 13 to the next DAO, although the reads here go by label rather than by
			// position.
			index++;
			o.setIdesquema(rs.getInt(alias+".idesquema"));
			index++;
			o.setTipounidad(rs.getInt(alias+".tipounidad"));
			index++;
			o.setRendimiento(rs.getDouble(alias+".rendimiento"));
			index++;
			o.setIdinhouse(rs.getInt(alias+".idinhouse"));
			index++;
			o.setEstatus(rs.getInt(alias+".estatus"));
			index++;
			o.setIdpersonalalta(rs.getInt(alias+".idpersonalalta"));
			index++;
			o.setFechaalta(rs.getDate(alias+".fechaalta"));
			index++;
			o.setHoraalta(rs.getTime(alias+".horaalta"));
			index++;
			o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
			index++;
			o.setFechamod(rs.getDate(alias+".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias+".horamod"));
			index++;
			if(join.hasNext()){
				Join j = join.next();
				// A join without a DAO class cannot be mapped, so the whole row stops here with a
				// RuntimeException.
				if(j.getDao()==null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO's entity type differs per join, so it is used through the raw
				// GenericDao type.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}else{
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored row with the edited one column by column and returns an UPDATE with
	 * values filled in for only the columns that differ, or "" when none do.
	 */
	private String getShortUpdate(Rendimiento_esquema_urea before, Rendimiento_esquema_urea after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.rendimiento_esquema_urea SET ";
		if (before.getIdrendimiento() != after.getIdrendimiento()) {
			temp += "idrendimiento = ?, ";
			lista.add(after.getIdrendimiento());
		}
		if (before.getIdesquema() != after.getIdesquema()) {
			temp += "idesquema = ?, ";
			lista.add(after.getIdesquema());
		}
		if (before.getTipounidad() != after.getTipounidad()) {
			temp += "tipounidad = ?, ";
			lista.add(after.getTipounidad());
		}
		if (before.getRendimiento() != after.getRendimiento()) {
			temp += "rendimiento = ?, ";
			lista.add(after.getRendimiento());
		}
		if (before.getIdinhouse() != after.getIdinhouse()) {
			temp += "idinhouse = ?, ";
			lista.add(after.getIdinhouse());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getIdpersonalalta() != after.getIdpersonalalta()) {
			temp += "idpersonalalta = ?, ";
			lista.add(after.getIdpersonalalta());
		}
		// The first branch catches a non-null old value that differs; the second catches the case
		// where the old value is null and the new one is not. For example, an old null with a new
		// date is skipped by the first check, then passes the second because the references differ
		// and the old one is null, while two nulls fail both checks.
		if(before.getFechaalta()!=null && !before.getFechaalta().equals(after.getFechaalta())){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}else if(before.getFechaalta()!=after.getFechaalta() && (before.getFechaalta()==null || after.getFechaalta()==null)){
			temp += "fechaalta = ?, ";
			lista.add(after.getFechaalta());
		}
		if(before.getHoraalta()!=null && !before.getHoraalta().equals(after.getHoraalta())){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}else if(before.getHoraalta()!=after.getHoraalta() && (before.getHoraalta()==null || after.getHoraalta()==null)){
			temp += "horaalta = ?, ";
			lista.add(after.getHoraalta());
		}
		if (before.getIdpersonalmod() != after.getIdpersonalmod()) {
			temp += "idpersonalmod = ?, ";
			lista.add(after.getIdpersonalmod());
		}
		if(before.getFechamod()!=null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod()!=after.getFechamod() && (before.getFechamod()==null || after.getFechamod()==null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod()!=null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod()!=after.getHoramod() && (before.getHoramod()==null || after.getHoramod()==null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		if (!temp.equals("UPDATE camiones.rendimiento_esquema_urea SET ")) {
			// Every column fragment ends in ", ", so the last two characters are cut: "SET estatus
			// = ?, " becomes "SET estatus = ?".
			temp = temp.substring(0, temp.length() - 2); //quita ", "
			temp += " WHERE idrendimiento = ?";
			// Added after every changed value because the id placeholder comes last in the text.
			lista.add(after.getIdrendimiento());
			temp = DBUtils.getQueryFromprepareStatement(temp, lista);
			return temp; 
		}
		return "";
	}

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
