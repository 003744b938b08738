/*
 * Reads and writes rows of personal.valediesel over JDBC, keyed by the pair idvalediesel and
 * idvale. Every method that runs SQL gets a fresh connection for the configured server from
 * persistencia, and closes the statement, result set and connection in its finally block. The
 * lastQuery field holds the SQL text of the most recent call, with its parameters filled in, for
 * callers and for error logs. After an update completes, lastQuery is replaced by a shorter UPDATE
 * that lists only the columns that changed. Plain queries map rows through getEntityFromRS; join
 * queries go through getMapFromRS, which hands off to other DAOs. SQL failures are logged and
 * returned as -1 or null instead of being thrown.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Valediesel;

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

/**
 * GenericDao implementation for Valediesel; the composite key used by find, edit and remove is
 * idvalediesel together with idvale.
 */
@SuppressWarnings("unchecked")
public class ValedieselDao implements GenericDao<Valediesel> {
  protected Persistencia persistencia;
  protected String server;
  /**
   * Each call resets this instance field at its start, so concurrent calls on one instance
   * overwrite each other's value.
   */
  protected String lastQuery = "";
  /**
   * Default base query for getCount(cb); criteria are appended to it the same way as in findBy.
   */
  private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.valediesel";
  private static final String FIND_BY_BASE = "SELECT * FROM personal.valediesel";
  private static final String FIND_BY_ID = "SELECT * FROM personal.valediesel WHERE idvalediesel = ? AND idvale = ? ";
  /**
   * The leading null leaves the first column for the database to fill; the 13 placeholders follow
   * the table's column order, starting at idvale.
   */
  private static final String INSERT = "INSERT INTO personal.valediesel VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  private static final String DELETE = "DELETE FROM personal.valediesel WHERE idvalediesel = ? AND idvale = ? ";
  /**
   * Placeholders 1 to 12 set the data columns and 13 and 14 bind the key, matching the order of
   * the setters in edit.
   */
  private static final String UPDATE = "UPDATE personal.valediesel SET tiposuministro = ?, idunidad = ?, tipooficina = ?, idgasolinera = ?, idpersonalvale = ?, litros = ?, importe = ?, importe_recibido = ?, status = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idvalediesel = ? AND idvale = ?";

  @Inject
  public ValedieselDao(Persistencia persistencia, @Named("Server13") String server) {
    this.persistencia = persistencia;
    this.server = server;
  }

  	public String getLastQuery() {
  		return lastQuery;
  	}

	@Override
	public long create(Valediesel o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Requesting generated keys lets create return the id the database assigned to the new
			// row.
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// The index increments in step with the INSERT column list, so reordering these
			// setters shifts every later value into the wrong column.
			pp.setString(i++, o.getIdvale());
			pp.setInt(i++, o.getTiposuministro());
			pp.setString(i++, o.getIdunidad());
			pp.setInt(i++, o.getTipooficina());
			pp.setInt(i++, o.getIdgasolinera());
			pp.setInt(i++, o.getIdpersonalvale());
			pp.setDouble(i++, o.getLitros());
			pp.setDouble(i++, o.getImporte());
			pp.setDouble(i++, o.getImporte_recibido());
			pp.setInt(i++, o.getStatus());
			pp.setInt(i++, o.getIdpersonal());
			// A null date or time is passed as SQL NULL; otherwise the millisecond value is copied
			// into the java.sql type.
			pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
			// Set before execution so the catch block can log the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// key starts as the affected-row count and is overwritten by the generated id when the
			// driver returns one. For example, a one-row insert with generated id 57 returns 57,
			// and with no generated keys it returns 1.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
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

	@Override
	public int edit(Valediesel obj) {
		lastQuery = "";
		// Loading the stored row first serves two purposes: a missing row ends with -1 before any
		// update, and the stored values become the baseline for getShortUpdate. find also clears
		// lastQuery.
		Valediesel original = find(obj);
		if (original != null) {
			Valediesel o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setInt(i++, o.getTiposuministro());
				pp.setString(i++, o.getIdunidad());
				pp.setInt(i++, o.getTipooficina());
				pp.setInt(i++, o.getIdgasolinera());
				pp.setInt(i++, o.getIdpersonalvale());
				pp.setDouble(i++, o.getLitros());
				pp.setDouble(i++, o.getImporte());
				pp.setDouble(i++, o.getImporte_recibido());
				pp.setInt(i++, o.getStatus());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
				// The key values go last, in the same order as the WHERE clause of UPDATE.
				pp.setInt(i++, o.getIdvalediesel());
				pp.setString(i++, o.getIdvale());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// executeUpdate returns a non-negative count whenever it does not throw, so this
				// replacement happens after every completed update, including one that matched
				// zero rows.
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
	public int remove(Valediesel o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			// Only the two key fields of the argument are used.
			pp.setInt(i++, o.getIdvalediesel());
			pp.setString(i++, o.getIdvale());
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
	public Valediesel find(Valediesel o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The argument supplies only the key; the row that is returned is a new object built
			// from the result set.
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdvalediesel());
			pp.setString(i++, o.getIdvale());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else {
				return null;
			}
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
		// Returns an empty list without connecting when there is no join description.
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
				// WHERE is added only when the criteria carry bound values; otherwise the criteria
				// text is appended directly and must supply its own leading separator, such as an
				// ORDER BY.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound 1-based, in list order, to the placeholders in the criteria
					// text.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row restarts the join iterator at column index 1, so the first join gives
				// the alias for this table and the later joins feed the chained DAOs.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
					list.add(mm);
			}
			return list;
		} catch (Exception ex) {
			// Any exception ends here, including the RuntimeException from getMapFromRS for a join
			// without a DAO class, and the caller receives null rather than a partial list.
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Valediesel> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Valediesel o = null;
		List<Valediesel> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Same SQL building and binding as the join variant, with the unaliased base SELECT in
			// place of the join text.
			if (cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}
			
			rs = ps.executeQuery();
			while (rs.next()) {
				// Each row is mapped by column name, without table aliases.
				o = getEntityFromRS(rs);
				if (o != null)
					list.add(o);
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
	public List<Valediesel> findAll() {
		// With null criteria, findBy runs the bare SELECT and returns every row.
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
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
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
					lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}
			
			rs = ps.executeQuery();
			// Reads the first column of the first row; with no row the result stays 0, and -1
			// means the query failed.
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
			// Returns the database server's clock, not the JVM's, and leaves lastQuery unchanged.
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
	public Valediesel getEntityFromRS(ResultSet rs) throws SQLException {
		// Reads the row the cursor is on, so the caller must already have called next; a null
		// result set yields null.
		Valediesel o = null;
		if (rs != null) {
			o = new Valediesel();
			o.setIdvalediesel(rs.getInt("idvalediesel"));
			o.setIdvale(rs.getString("idvale"));
			o.setTiposuministro(rs.getInt("tiposuministro"));
			o.setIdunidad(rs.getString("idunidad"));
			o.setTipooficina(rs.getInt("tipooficina"));
			o.setIdgasolinera(rs.getInt("idgasolinera"));
			o.setIdpersonalvale(rs.getInt("idpersonalvale"));
			o.setLitros(rs.getDouble("litros"));
			o.setImporte(rs.getDouble("importe"));
			o.setImporte_recibido(rs.getDouble("importe_recibido"));
			o.setStatus(rs.getInt("status"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Valediesel o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if(join.hasNext()){
					Join j =  join.next();
					alias = j.getAlias();
				}
					
			}
			o = new Valediesel();
			// Columns are read by alias-qualified label, and index counts the 14 columns consumed.
			// A call that starts at 1 passes 15 to the next DAO.
			o.setIdvalediesel(rs.getInt(alias + ".idvalediesel"));
			++index;
			o.setIdvale(rs.getString(alias + ".idvale"));
			++index;
			o.setTiposuministro(rs.getInt(alias + ".tiposuministro"));
			++index;
			o.setIdunidad(rs.getString(alias + ".idunidad"));
			++index;
			o.setTipooficina(rs.getInt(alias + ".tipooficina"));
			++index;
			o.setIdgasolinera(rs.getInt(alias + ".idgasolinera"));
			++index;
			o.setIdpersonalvale(rs.getInt(alias + ".idpersonalvale"));
			++index;
			o.setLitros(rs.getDouble(alias + ".litros"));
			++index;
			o.setImporte(rs.getDouble(alias + ".importe"));
			++index;
			o.setImporte_recibido(rs.getDouble(alias + ".importe_recibido"));
			++index;
			o.setStatus(rs.getInt(alias + ".status"));
			++index;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			++index;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			++index;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			++index;

			// The next join's DAO is created through the injector and receives the same iterator,
			// so joins are used up in order. The deepest call creates the ModelMap, and each level
			// adds its model under its alias as the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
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
	 * Compares the stored row with the new values field by field and builds an UPDATE that
	 * contains only the changed columns, each taking its value from after. edit stores the
	 * rendered text in lastQuery.
	 */
	private String getShortUpdate(Valediesel before, Valediesel after) throws SQLException{
	    ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE personal.valediesel SET ";
		if(before.getIdvalediesel() != after.getIdvalediesel()){
			temp += "idvalediesel = ?, ";
			lista.add(after.getIdvalediesel());
		}
		if(!before.getIdvale().equals(after.getIdvale())){
			temp += "idvale = ?, ";
			lista.add(after.getIdvale());
		}
		if(before.getTiposuministro() != after.getTiposuministro()){
			temp += "tiposuministro = ?, ";
			lista.add(after.getTiposuministro());
		}
		if(!before.getIdunidad().equals(after.getIdunidad())){
			temp += "idunidad = ?, ";
			lista.add(after.getIdunidad());
		}
		if(before.getTipooficina() != after.getTipooficina()){
			temp += "tipooficina = ?, ";
			lista.add(after.getTipooficina());
		}
		if(before.getIdgasolinera() != after.getIdgasolinera()){
			temp += "idgasolinera = ?, ";
			lista.add(after.getIdgasolinera());
		}
		if(before.getIdpersonalvale() != after.getIdpersonalvale()){
			temp += "idpersonalvale = ?, ";
			lista.add(after.getIdpersonalvale());
		}
		// The amounts are compared with !=, so any difference in the double value counts as a
		// change.
		if(before.getLitros() != after.getLitros()){
			temp += "litros = ?, ";
			lista.add(after.getLitros());
		}
		if(before.getImporte() != after.getImporte()){
			temp += "importe = ?, ";
			lista.add(after.getImporte());
		}
		if(before.getImporte_recibido() != after.getImporte_recibido()){
			temp += "importe_recibido = ?, ";
			lista.add(after.getImporte_recibido());
		}
		if(before.getStatus() != after.getStatus()){
			temp += "status = ?, ";
			lista.add(after.getStatus());
		}
		if(before.getIdpersonal() != after.getIdpersonal()){
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers a non-null before value that differs, including an after value
		// of null. The second covers before null and after set. Both null counts as unchanged.
		if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}
		// When nothing changed, the result is an empty string. Otherwise the trailing ", " is cut
		// and the key is appended. If only litros changed, the result is "UPDATE
		// personal.valediesel SET litros = ? WHERE idvalediesel = ? AND idvale = ?" with three
		// values filled in.
		if(!temp.equals("UPDATE personal.valediesel SET ")){
	   		temp = temp.substring(0, temp.length()-2);
	   		temp += " WHERE idvalediesel = ? AND idvale = ?";
	   		lista.add(after.getIdvalediesel());
	   		lista.add(after.getIdvale());
	   		return DBUtils.getQueryFromprepareStatement(temp, lista);
	    }else{
			return "";
		}
	}

}
