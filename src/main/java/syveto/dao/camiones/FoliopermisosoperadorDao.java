package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Foliopermisosoperador;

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
import java.sql.Statement;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

	public class FoliopermisosoperadorDao implements GenericDao<Foliopermisosoperador>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the most recent statement run by this instance. Every call resets or
	 * overwrites it, so concurrent calls on one instance overwrite each other's value.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.foliopermisosoperador";

	private final static String FIND_BY_BASE = "SELECT * FROM camiones.foliopermisosoperador";

	private final static String FIND_BY_ID = "SELECT * FROM camiones.foliopermisosoperador WHERE idfolio = ? ";

	/**
	 * The first column is passed as null so the database assigns idfolio, which create reads back
	 * through the generated keys. The five placeholders follow the table's column order, so they
	 * must be set in that order.
	 */
	private final static String INSERT = "INSERT INTO camiones.foliopermisosoperador VALUES (null,?,?,?,?,?)";		

	private final static String DELETE = "DELETE FROM camiones.foliopermisosoperador WHERE idfolio = ? ";		

	private final static String UPDATE = "UPDATE camiones.foliopermisosoperador SET idpermisooperador = ?, idpersonal = ?, idoficina = ?, fecha = ?, hora = ? WHERE idfolio = ?";

	@Inject	// We use constructor method injection
	public FoliopermisosoperadorDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia; 
		this.server = server;
	}

	public String getLastQuery() {
		return this.lastQuery;
	}

	/**
	* Insert an instance of Foliopermisosoperador o into the database.
	* @param o Foliopermisosoperador
	* @return long the primary key column from the inserted object. -1 if error.
	*/
	@Override
	public long create(Foliopermisosoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
		
			int i = 1;
			pp.setInt(i++, o.getIdpermisooperador());
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdoficina());
			// A null fecha is bound as SQL NULL. Otherwise the value is converted to java.sql.Date
			// using its milliseconds.
			pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null );
			// A null hora is bound as SQL NULL. Otherwise the value is converted to java.sql.Time
			// using its milliseconds.
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null );

			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the row count here, so if the driver returns no generated key
			// the method returns that count (normally 1) rather than an idfolio.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			}
			// On SQLException the error is logged with lastQuery and -1 is returned.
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
	* Update an instance of Foliopermisosoperador into the database. We will compare 'obj' Foliopermisosoperador with a
	* Foliopermisosoperador instance in database matching the same primary key columns, if there are any difference (column values)
	* then we will modify the database record with the non equal values of 'obj' Foliopermisosoperador ;
	* @param obj Foliopermisosoperador
	* @return int the number of rows affected in the database , the description of columns
	* that were updated in database is set in the member variable lastQuery.
	*/
	@Override
	public int edit(Foliopermisosoperador obj) {
		lastQuery = "";
		// The row is loaded first so it can be compared with obj. If no row has obj's idfolio,
		// nothing is updated and -1 is returned.
		Foliopermisosoperador original = find(obj);
		if (original != null) {
			Foliopermisosoperador o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
			
				int i = 1;
				pp.setInt(i++, o.getIdpermisooperador());
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getIdoficina());
				pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null );
				pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null );
				pp.setInt(i++, o.getIdfolio());		

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
				int key = ps.executeUpdate();
				if (key >= 0) {
					// After a successful update, lastQuery is replaced with a statement listing
					// only the changed columns. It holds an empty string when nothing differed.
					this.lastQuery = getShortUpdate(original, o);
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
	* Removes all record matching the primary key columns of Foliopermisosoperador parameter
	* @param o Foliopermisosoperador
	* @return -1 if error, >= 0, number of rows affected
	*/
	@Override
	public int remove(Foliopermisosoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
		
			int i = 1;
			pp.setInt(i++, o.getIdfolio());		

			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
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

	/**
	* Find just one instance of Foliopermisosoperador
	* @param o Foliopermisosoperador
	* @return A Foliopermisosoperador with values based on primary key o instance variables
	*/
	@Override
	public Foliopermisosoperador find(Foliopermisosoperador o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
		
			int i = 1;
			pp.setInt(i++, o.getIdfolio());		

			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
			} else {
				// Returns null both when no row matches and when an SQLException occurs, so
				// callers cannot tell the two apart.
				return null;
			}
			return o;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	* Return a List of Foliopermisosoperador and their equivalent relations which are member-classes(table joins)
	* @param cb CriteriaBuilder
	* @param jb JoinBuilder (JoinBuilder is required)
	* @return a List of Foliopermisosoperador and their equivalent relations which are member-classes(table joins)
	* in case of error, null may be probable return value.<br>
	* <br>
	* <br>*exmaple for jb param when you wish to extract member-class(table relations)<br>
	* JoinBuilder jb = new JoinBuilder().merge(new FoliopermisosoperadorJB().all());
	*/
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder gives an empty list and no query is run.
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
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				// WHERE is added only when the criteria carry bound values. Otherwise the criteria
				// text is appended as it stands.
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound from index 1 in list order, so they must match the order of
					// '?' in the prepared criteria.
					for (Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = jb.toString();
			}
			rs = ps.executeQuery();
			while (rs.next()) {
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	* Return a List of Foliopermisosoperador
	* @param cb CriteriaBuilder (it can be null)
	* @return a List of Foliopermisosoperador
	*/
	@Override
	public List<Foliopermisosoperador> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Foliopermisosoperador o = null;
		List<Foliopermisosoperador> list = new ArrayList<Foliopermisosoperador>();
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = FIND_BY_BASE;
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
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	* Return a List of all data of Foliopermisosoperador
	* @return a List of all data of Foliopermisosoperador
	*/
	@Override
	public List<Foliopermisosoperador> findAll() {
		return findBy(null);
	}

	/**
	* Return the number of rows(Foliopermisosoperador objects) based on cb
	* @param cb CriteriaBuilder (it can be null)
	* @param query Query sql that may already have WHERE clause. For example to query on a 
	* relation (JOIN) query may be:<br>
	* ... FROM camiones.foliopermisosoperador<br>
	* INNER JOIN datalogger.Persona ON Persona.RowId = foliopermisosoperador.rfId
	* @return the number of rows (of array objects) based on cb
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
					this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else {
					this.lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				this.lastQuery = query;
			}
			rs = ps.executeQuery();
			// The count is 0 if the query returns no row, and -1 on SQLException.
			if (rs.next()) {
				rows = rs.getInt(1);
			}
			return rows;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return -1;
	}

	/**
	* Return the number of rows(Foliopermisosoperador objects) based on cb
	* @param cb CriteriaBuilder (it can be null)
	* @return the number of rows (of array objects) based on cb
	*/
	@Override
	public int getCount(CriteriaBuilder cb) {
		return getCount(cb, GET_COUNT);
	}

	/**
	* @return the number of all Foliopermisosoperadors
	*/
	@Override
	public int getCount() {
		return getCount(null);
	}

	/**
	* @return the database's current date
	*/
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// The date comes from the database clock, not the JVM's. It is null on error.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	/**
	* @param rs ResultSet
	* @return Foliopermisosoperador marshalled database data
	* @throws SQLException
	*/
	@Override
	public Foliopermisosoperador getEntityFromRS(ResultSet rs) throws SQLException {
		Foliopermisosoperador o = null;
		if (rs != null) {
			o = new Foliopermisosoperador();
			o.setIdfolio(rs.getInt("idfolio")); 
			o.setIdpermisooperador(rs.getInt("idpermisooperador")); 
			o.setIdpersonal(rs.getInt("idpersonal")); 
			o.setIdoficina(rs.getInt("idoficina")); 
			o.setFecha(rs.getDate("fecha")); 
			o.setHora(rs.getTime("hora")); 
		} else {
			return null;
		}
		return o;
	}

	/**
	* @param rs ResultSet
	* @param index index used to get the start of the column values of Foliopermisosoperador in ResultSet values
	* @param join Iterator<Join> required to get all relations to be added to ModeliMap
	* @param actual (Join) relation(value of join parameter) that will be added to mapping(current relation). Note when
	* you call this method from Foliopermisosoperador this relation will be null, thus the first relation retrieved from join
	* will be added to mapping.
	* @return ModelMap
	* @throws SQLException
	*/
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index , Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Foliopermisosoperador o = null;
		if (rs != null && join != null) {
			String alias = null;
			// With no current relation, the first Join is taken from the iterator as this entity's
			// alias, so the iterator advances before the columns are read.
			if (actual != null) {
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}
			o = new Foliopermisosoperador();
			// Columns are read by alias-qualified label, not by position. index only grows by six
			// for each entity and is passed on to the next dao in the join chain.
			o.setIdfolio(rs.getInt(alias + ".idfolio")); index++;
			o.setIdpermisooperador(rs.getInt(alias + ".idpermisooperador")); index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
			o.setIdoficina(rs.getInt(alias + ".idoficina")); index++;
			o.setFecha(rs.getDate(alias + ".fecha")); index++;
			o.setHora(rs.getTime(alias + ".hora")); index++;
			// Each remaining join is handled by its own dao, which fills the rest of the map
			// first. The last entity in the chain creates the empty ModelMap, and each caller adds
			// its model to it on the way back.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					// A join without a dao class cannot be mapped, so building the map stops here.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<Class, Object>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	private String getShortUpdate(Foliopermisosoperador before, Foliopermisosoperador after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = "UPDATE camiones.foliopermisosoperador SET ";
		if (before.getIdfolio() != after.getIdfolio()) {
			temp += "idfolio = ?, ";
			lista.add(after.getIdfolio());
		}
		if (before.getIdpermisooperador() != after.getIdpermisooperador()) {
			temp += "idpermisooperador = ?, ";
			lista.add(after.getIdpermisooperador());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if (before.getIdoficina() != after.getIdoficina()) {
			temp += "idoficina = ?, ";
			lista.add(after.getIdoficina());
		}
		// A non-null fecha that differs is written even when the new value is null. The else
		// branch covers a null fecha that gains a value. Two nulls count as unchanged.
		if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if (before.getFecha() != after.getFecha()) {
			if (before.getFecha() == null || after.getFecha() == null) {
				temp += "fecha = ?, ";
				lista.add(after.getFecha());
			}
		}
		if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if (before.getHora() != after.getHora()) {
			if (before.getHora() == null || after.getHora() == null) {
				temp += "hora = ?, ";
				lista.add(after.getHora());
			}
		}
		if (!temp.equals("UPDATE camiones.foliopermisosoperador SET ")) {
			// Drops the trailing ", " left by the last column. For example, "SET idpersonal = ?, "
			// becomes "SET idpersonal = ?" before WHERE is appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idfolio = ?";
			lista.add(after.getIdfolio());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
	}

}
