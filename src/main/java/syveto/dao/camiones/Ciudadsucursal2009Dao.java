/*
 * Maps rows of the camiones.ciudadsucursal2009 table, keyed by idzona plus idciudad, to
 * Ciudadsucursal2009 objects and back over plain JDBC. Each public method opens its own connection
 * from the injected Persistencia for the configured server, builds a prepared statement, and
 * closes the statement, result set and connection in a finally block. Before running, most methods
 * store the SQL with its parameters filled in, in lastQuery, for error logging and for callers.
 * Failures are logged and turned into -1 or null instead of being thrown. Joined reads chain
 * through other DAOs, each filling one alias of a shared ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Ciudadsucursal2009;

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

public class Ciudadsucursal2009Dao implements GenericDao<Ciudadsucursal2009> {

	/**
	 * Supplies connections; every method asks it for a fresh one using server and closes it before
	 * returning.
	 */
	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds only the most recent call's statement text; every method except getCurrentDate clears
	 * it first, so a failed call never shows the previous query.
	 */
	protected String lastQuery = "";
	private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.ciudadsucursal2009";
	private static final String FIND_BY_BASE = "SELECT * FROM camiones.ciudadsucursal2009";
	private static final String FIND_BY_ID = "SELECT * FROM camiones.ciudadsucursal2009 WHERE idzona = ? AND idciudad = ? ";
	/**
	 * Positional insert, so the six values must follow the table's column order; create binds them
	 * as idzona, idciudad, idoficina, idpersonal, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO camiones.ciudadsucursal2009 VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM camiones.ciudadsucursal2009 WHERE idzona = ? AND idciudad = ? ";
	/**
	 * Binding order is the four SET columns first, then the two key columns, which is how edit
	 * fills it.
	 */
	private static final String UPDATE = "UPDATE camiones.ciudadsucursal2009 SET idoficina = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idzona = ? AND idciudad = ?";


	@Inject
	public Ciudadsucursal2009Dao(Persistencia persistencia, @Named("Server13") String server) {

		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {

		return lastQuery;
	}

	@Override
	public long create(Ciudadsucursal2009 o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {

			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());
			pp.setString(i++, o.getIdoficina());
			pp.setInt(i++, o.getIdpersonal());
			// The model's java.util.Date is turned into java.sql.Date by its millisecond value; a
			// null date stays null and is bound as SQL NULL.
			pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
			pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));

			// Recorded before execution so the log in the catch block shows the statement that
			// failed.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate returns the number of rows inserted, not a generated key; the caller
			// gets 1 for one row, or -1 if an SQLException was caught.
			long key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery,
					Thread.currentThread().getStackTrace());
			return -1;
		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Ciudadsucursal2009 obj) {

		this.lastQuery = "";
		// The current row is read first so that a key with no row returns -1 without running
		// UPDATE, and so the old values can be compared afterwards.
		Ciudadsucursal2009 original = this.find(obj);
		if (original != null) {

			Ciudadsucursal2009 o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = this.persistencia.connect(this.server);
			try {

				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getIdoficina());
				pp.setInt(i++, o.getIdpersonal());
				pp.setDate(i++, ((o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null));
				pp.setTime(i++, ((o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null));
				pp.setInt(i++, o.getIdzona());
				pp.setInt(i++, o.getIdciudad());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				// A successful executeUpdate never returns a negative count, so after any
				// successful update lastQuery is replaced by the shorter statement listing only
				// changed columns; that text is empty when nothing differed.
				if (key >= 0)
					this.lastQuery = this.getShortUpdate(original, o);

				return key;
			} catch (SQLException ex) {

				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread()
						.getStackTrace());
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
	public int remove(Ciudadsucursal2009 o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {

			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns the count of deleted rows; 0 means no row had that key.
			int key = ps.executeUpdate();

			return key;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread()
					.getStackTrace());
			return -1;
		} finally {

			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ciudadsucursal2009 find(Ciudadsucursal2009 o) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {

			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdzona());
			pp.setInt(i++, o.getIdciudad());

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// retrieve only first row if there are more than one
			if (rs.next()) {

				// The returned object is fresh; the caller's instance is not filled in.
				o = this.getEntityFromRS(rs);
			} else
				return null;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread()
					.getStackTrace());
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
		// Without a JoinBuilder there is nothing to select, so an empty list is returned and no
		// connection is opened.
		if(jb == null)
			return new ArrayList<ModelMap>();

		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			// jb.toString() supplies the SELECT with its joins; criteria that carry values are
			// added after " WHERE ", while criteria with an empty value list are appended as they
			// stand.
			if(cb==null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						// Values are bound in list order from index 1, so they must match the
						// order of the ? marks in getPreparedCriteria.
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
			else
				this.lastQuery = jb.toString();

			rs = ps.executeQuery();
			while (rs.next()) {
				// Starting at column 1 with no current join makes getMapFromRS take the first join
				// from the list as this table's alias.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm!=null)
					list.add(mm);
			}
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Ciudadsucursal2009> findBy(CriteriaBuilder cb) {

		this.lastQuery = "";
		Ciudadsucursal2009 o = null;
		List<Ciudadsucursal2009> list = new ArrayList<Ciudadsucursal2009>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			else
				this.lastQuery = FIND_BY_BASE ;

			rs = ps.executeQuery();
			while (rs.next()) {
				o = this.getEntityFromRS(rs);
				if (o!=null)
					list.add(o);
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}

		return list;
	}

	@Override
	public List<Ciudadsucursal2009> findAll() {

		return this.findBy(null);
	}

	@Override
	public int getCount(CriteriaBuilder cb, String query) {

		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		int rows = 0;
		Connection conn = this.persistencia.connect(this.server);
		try {
			if(cb==null)
				ps = conn.prepareStatement(query);
			else
				if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());

			int i = 1;
			if(cb!=null)
				if(cb.getValuesList()!=null){
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				}
				else
					this.lastQuery = query + cb.getPreparedCriteria();
			else
				this.lastQuery = query;

			rs = ps.executeQuery();
			// retrieve only first row

			if (rs.next())
				rows = rs.getInt(1);
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		Connection conn = this.persistencia.connect(this.server);
		try {

			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {

				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;
		} catch (SQLException ex) {

			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread
					.currentThread().getStackTrace());
			return null;
		} finally {

			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public Ciudadsucursal2009 getEntityFromRS(ResultSet rs) throws SQLException {

		Ciudadsucursal2009 o = null;
		if (rs != null) {
			o = new Ciudadsucursal2009();
			o.setIdzona(rs.getInt("idzona"));
			o.setIdciudad(rs.getInt("idciudad"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));

		} else
			return null;

		return o;
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Ciudadsucursal2009 o = null;
		if (rs != null) {
			// With a null iterator nothing is read and mc stays null, so the method returns null.
			if(join != null){
				String alias = null;
                if(actual != null){
                	alias = actual.getAlias();
                }else{
                	if(join.hasNext()){
                        Join j = join.next();
                        alias = j.getAlias();
                	}else
                		alias = null;
                }
				o = new Ciudadsucursal2009();
				o.setIdzona(rs.getInt(alias + ".idzona"));
		    // index counts the six columns read so the next DAO continues from the right position,
		    // though columns here are read by alias-qualified name.
		    index ++;
				o.setIdciudad(rs.getInt(alias + ".idciudad"));
		    index ++;
				o.setIdoficina(rs.getString(alias + ".idoficina"));
		    index ++;
				o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		    index ++;
				o.setFechamod(rs.getDate(alias + ".fechamod"));
		    index ++;
				o.setHoramod(rs.getTime(alias + ".horamod"));
		    index ++;

				// The iterator is shared, so this call consumes the next join and the DAO it names
				// handles it as actual.
				if(join.hasNext()){
                    Join j = join.next();
                    if(j.getDao()!=null){
                        @SuppressWarnings("unchecked")
						GenericDao<Object> dao = (GenericDao<Object>)InjectorContainer.getInject().getInstance(j.getDao());
                        mc = dao.getMapFromRS(rs, index, join, j);
                    }else
                    	throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}else
					mc = new ModelMap(new HashMap<String, Object>());

				mc.addModel(alias, o);
			}
		} else
			return null;

		return mc;
	}

	/**
	 * Builds an UPDATE naming only the columns whose values differ, for lastQuery. Example: only
	 * idpersonal changes from 3 to 5, so temp becomes "SET idpersonal = ?, ", the last two
	 * characters are cut, the key clause is added, and the values are 5, idzona, idciudad.
	 */
	private String getShortUpdate(Ciudadsucursal2009 before, Ciudadsucursal2009 after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.ciudadsucursal2009 SET ";
		if (before.getIdzona() != after.getIdzona()) {

			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
		if (before.getIdciudad() != after.getIdciudad()) {

			temp += "idciudad = ?, ";
			lista.add(after.getIdciudad());
		}
		if (!before.getIdoficina().equals(after.getIdoficina())) {

			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {

			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers an old date that differs from the new one, including a new null;
		// the second covers an old null with a new value, since equals cannot be called on null.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {

			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {

			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		}

		// An unchanged prefix means no column differed, so an empty string is returned instead of
		// an UPDATE with no SET list.
		if (!temp.equals("UPDATE camiones.ciudadsucursal2009 SET ")) {

			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idzona = ? AND idciudad = ?";
			lista.add(after.getIdzona());
			lista.add(after.getIdciudad());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
	}

}
