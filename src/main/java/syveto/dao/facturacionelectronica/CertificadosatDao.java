/*
 * Reads and writes rows of facturacionelectronica.certificadosat through JDBC. Each call opens its
 * own connection from the injected Persistencia for the configured server and closes the
 * statement, result set and connection in a finally block. create, edit and remove bind a
 * Certificadosat's fields to fixed SQL. find, findBy and getCount build SELECTs from constants
 * plus an optional CriteriaBuilder, and map rows with getEntityFromRS. getMapFromRS walks a
 * JoinBuilder's join list and hands the same row to each joined table's DAO, taken from the
 * injector. Every operation stores its SQL, with parameters inlined, in lastQuery, and SQL errors
 * are logged and returned as -1 or null instead of being thrown.
 */
package syveto.dao.facturacionelectronica;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.facturacionelectronica.Certificadosat;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Dao (Data Access Object) de la tabla FACTURACIONELECTRONICA.CERTIFICADOSAT
 */
@SuppressWarnings("Duplicates")
public class CertificadosatDao implements GenericDao<Certificadosat> {

	/**
	 * Source of connections; connect(server) is called once per operation and the connection is
	 * closed when that operation ends.
	 */
	protected Persistencia persistencia;
	/**
	 * Name passed to persistencia.connect, injected under the name Server13.
	 */
	protected String server;

	/**
	 * Text of the most recent statement with values inlined by DBUtils. After a completed edit it
	 * holds only the changed columns, or "" when nothing changed. Calls on the same instance from
	 * several threads overwrite each other's value.
	 */
	protected String lastQuery = "";

	private static final String
			GET_COUNT = "SELECT COUNT(*) FROM facturacionelectronica.certificadosat";
	/**
	 * Base for FIND_BY_ID and findBy(cb); criteria text is appended directly after it.
	 */
	private static final String
			FIND_BY_BASE = "SELECT * FROM facturacionelectronica.certificadosat";
	private static final String
			FIND_BY_ID = FIND_BY_BASE
			+ " WHERE idcertificado = ? ";

	/**
	 * Positional insert: the first column gets null and its generated value is read back in
	 * create. The ten placeholders must follow the table's column order, which is the same order
	 * as the setters in create.
	 */
	private static final String
			INSERT = "INSERT INTO facturacionelectronica.certificadosat VALUES (null,?,?,?,?,?,?,?,?,?,?)";

	private static final String
			DELETE = "DELETE FROM facturacionelectronica.certificadosat WHERE idcertificado = ? ";

	/**
	 * Parameter order here matches the setters in edit, with idcertificado bound eleventh for the
	 * WHERE.
	 */
	private static final String
			UPDATE = "UPDATE facturacionelectronica.certificadosat SET "
			+ "idempresa = ?, estatus = ?, anioaprobacion = ?, noaprobacion = ?, nocertificado = ?, "
			+ "llavepublica = ?, llaveprivada = ?, pass = ?, fechainicio = ?, fechafin = ? WHERE idcertificado = ?";

	/**
	 * Constructor con Guice
	 * @param persistencia
	 */
	@Inject
	public CertificadosatDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param o
	 * @return
	 */
	@Override
	public long create(Certificadosat o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
			// JDBC placeholders start at 1; the ten setters consume ?1 through ?10 in order.
			int i = 1;
						pp.setInt( i++, o.getIdempresa());
			pp.setInt( i++, o.getEstatus());
			pp.setInt( i++, o.getAnioaprobacion());
			pp.setInt( i++, o.getNoaprobacion());
			pp.setString( i++, o.getNocertificado());
			pp.setString( i++, o.getLlavepublica());
			pp.setString( i++, o.getLlaveprivada());
			pp.setString( i++, o.getPass());
			// The java.util.Date is rebuilt as java.sql.Date from its milliseconds; a null date is
			// bound as null.
			pp.setDate( i++, o.getFechainicio() == null ? null : new Date(o.getFechainicio().getTime()));
			pp.setDate( i++, o.getFechafin() == null ? null : new Date(o.getFechafin().getTime()));
			
			// Recorded before execution, so getLastQuery still shows the insert when executeUpdate
			// throws.
			this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			// executeUpdate gives the affected row count (1). It is returned only if the driver
			// hands back no generated key; otherwise it is replaced by the new idcertificado.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
			return key;
		} catch (SQLException ex) {
			// se registra la sentencia sin parametros para no dejar llaves ni contrasenas en el log
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
			// -1 marks failure, so callers test for it instead of catching an exception.
			return -1;
		} finally {
          DBUtils.close(rs);
          DBUtils.close(ps);
          DBUtils.close(conn);
		}
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param obj
	 * @return
	 */
	@Override
	public int edit(Certificadosat obj) {
		this.lastQuery = "";
		// The current row is read first; if it does not exist or the lookup fails, -1 is returned
		// without running the UPDATE. The row read here is later diffed against obj for lastQuery.
		Certificadosat original = this.find(obj);
		if (original != null) {

			Certificadosat o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

				pp.setInt( i++, o.getIdempresa());
				pp.setInt( i++, o.getEstatus());
				pp.setInt( i++, o.getAnioaprobacion());
				pp.setInt( i++, o.getNoaprobacion());
				pp.setString( i++, o.getNocertificado());
				pp.setString( i++, o.getLlavepublica());
				pp.setString( i++, o.getLlaveprivada());
				pp.setString( i++, o.getPass());
				pp.setDate( i++, o.getFechainicio() == null ? null : new Date(o.getFechainicio().getTime()));
				pp.setDate( i++, o.getFechafin() == null ? null : new Date(o.getFechafin().getTime()));
				// The key goes last because the WHERE placeholder follows the ten SET
				// placeholders.
				pp.setInt( i++, o.getIdcertificado());

				this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				// Row count: 0 when no row has that id, 1 otherwise.
				int key = ps.executeUpdate();

				// executeUpdate counts are 0 or more, so after any completed update lastQuery is
				// replaced by the shorter diff statement, which is empty if no column changed.
				if ( key >= 0 ) {
					this.lastQuery = getShortUpdate(original, o);
				}
				return key;
			} catch (SQLException ex) {
				// se registra la sentencia sin parametros para no dejar llaves ni contrasenas en el log
				LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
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
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param o
	 * @return
	 */
	@Override
	public int remove(Certificadosat o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
					// Only the id of the argument is read; its other fields play no part in the
					// delete.
					pp.setInt( i++, o.getIdcertificado());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// 0 when no row had that id.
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

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param o
	 * @return
	 */
	@Override
	public Certificadosat find(Certificadosat o) {
		this.lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
					// Only getIdcertificado of the argument is used; a new object built from the
					// row is returned, not the argument.
					pp.setInt( i++, o.getIdcertificado());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

			rs = ps.executeQuery();
			// null is returned both for a missing row and on an SQL error.
			if (!rs.next()) {
				return null;
			}
			o = this.getEntityFromRS( rs);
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

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param cb
	 * @param jb
	 * @return
	 */
	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// Without a JoinBuilder there is no SELECT text to run, so an empty list is returned.
		if (jb == null) {
			return new ArrayList<>();
		}
		this.lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// With no criteria the join text runs as is. With bound values, " WHERE " joins it to
			// the criteria; otherwise the criteria text is appended directly. Example: criteria
			// "a.estatus = ?" with values [1] yields join text + " WHERE a.estatus = ?" with ?1
			// set to 1.
			if (cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else {
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				} else {
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					// Values are bound in list order to ?1, ?2 and so on, so the list must follow
					// the placeholder order in getPreparedCriteria.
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
				// Each row gets a fresh iterator over the join list starting at column index 1, so
				// the first join supplies this table's alias.
				mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;
		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// null signals an error, while a query with no matching rows gives an empty list.
			return null;
		} finally {
          DBUtils.close(ps);
          DBUtils.close(rs);
          DBUtils.close(conn);
		}
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param cb
	 * @return
	 */
	@Override
	public List<Certificadosat> findBy(CriteriaBuilder cb) {
		// Uses the same criteria handling as the join variant, but against FIND_BY_BASE, and each
		// row is mapped by column name through getEntityFromRS.
		this.lastQuery = "";
		Certificadosat o = null;
		List<Certificadosat> list = new ArrayList<>();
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
				o = this.getEntityFromRS( rs);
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

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @return
	 */
	@Override
	public List<Certificadosat> findAll() {
		// A null criteria selects every row; the result is null if the query fails.
		List<Certificadosat> list = this.findBy(null);
		return list;
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param cb
	 * @param query
	 * @return
	 */
	@Override
	public int getCount(CriteriaBuilder cb, String query) {
		// query supplies the COUNT statement, and criteria are appended to it exactly as in
		// findBy.
		this.lastQuery = "";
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
			// 0 when the statement returns no row; -1 is returned on error.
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

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param cb
	 * @return
	 */
	@Override
	public int getCount(CriteriaBuilder cb) {
		// GET_COUNT counts the whole table, narrowed by cb when given.
		return this.getCount(cb, GET_COUNT);
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @return
	 */
	@Override
	public int getCount() {
		return this.getCount(null);
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @return
	 */
	@Override
	public java.util.Date getCurrentDate() {
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			// Asks the database for its clock, so the time comes from the server rather than the
			// JVM.
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if (!rs.next()) {
				return null;
			}
			// Timestamp extends java.util.Date, so it is returned directly.
			java.util.Date o = rs.getTimestamp(1);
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

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param rs
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Certificadosat getEntityFromRS( ResultSet rs) throws SQLException {
		Certificadosat o = null;
		// Columns are read by name, so the column order of SELECT * does not matter. SQL NULL in
		// an int column becomes 0 through getInt.
		if (rs != null) {
			o = new Certificadosat();
			o.setIdcertificado(rs.getInt( "idcertificado"));
			o.setIdempresa(rs.getInt( "idempresa"));
			o.setEstatus(rs.getInt( "estatus"));
			o.setAnioaprobacion(rs.getInt( "anioaprobacion"));
			o.setNoaprobacion(rs.getInt( "noaprobacion"));
			o.setNocertificado(rs.getString( "nocertificado"));
			o.setLlavepublica(rs.getString( "llavepublica"));
			o.setLlaveprivada(rs.getString( "llaveprivada"));
			o.setPass(rs.getString( "pass"));
			o.setFechainicio(rs.getDate( "fechainicio"));
			o.setFechafin(rs.getDate( "fechafin"));
			return o;
		}
		return null;
	}

	/**
	 * La definicion de este metodo puede encontrarse en la clase GenericDao
	 * @param rs
	 * @param index
	 * @param join
	 * @return
	 * @throws SQLException
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Certificadosat o = null;
		if (rs != null && join != null) {
			String alias = null;
			// When another DAO calls in, actual is the join it already took from the iterator. On
			// the first call, the next join is consumed here to get this table's alias.
			if (actual != null) {
				alias = actual.getAlias();
			} else {
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}
			o = new Certificadosat();
			// Columns are looked up by labels of the form alias.column, so the joined query must
			// expose them that way.
			o.setIdcertificado(rs.getInt(alias + ".idcertificado"));
			// index advances once per column, eleven in all, and is passed to the next DAO as its
			// starting position. For example, starting at 1, the next DAO receives 12.
			index++;
			o.setIdempresa(rs.getInt(alias + ".idempresa"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setAnioaprobacion(rs.getInt(alias + ".anioaprobacion"));
			index++;
			o.setNoaprobacion(rs.getInt(alias + ".noaprobacion"));
			index++;
			o.setNocertificado(rs.getString(alias + ".nocertificado"));
			index++;
			o.setLlavepublica(rs.getString(alias + ".llavepublica"));
			index++;
			o.setLlaveprivada(rs.getString(alias + ".llaveprivada"));
			index++;
			o.setPass(rs.getString(alias + ".pass"));
			index++;
			o.setFechainicio(rs.getDate(alias + ".fechainicio"));
			index++;
			o.setFechafin(rs.getDate(alias + ".fechafin"));
			index++;
			// The next join's DAO class is resolved through the injector and fills in the rest of
			// the row. The last DAO in the chain creates the empty ModelMap. Each level then adds
			// its model on the way back, so the map ends with one entry per alias.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				@SuppressWarnings("unchecked")
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				mc = new ModelMap(new HashMap<>() );
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Builds an UPDATE that lists only the columns whose values differ between before and after,
	 * with values inlined by DBUtils. edit stores it in lastQuery; it is never executed.
	 */
	private String getShortUpdate(Certificadosat before, Certificadosat after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE facturacionelectronica.certificadosat SET ";

		// int fields are compared with !=, and String fields with equals on the before value.
		if (before.getIdcertificado() != after.getIdcertificado()) {
			temp += "idcertificado = ?, ";
			lista.add(after.getIdcertificado());
		}
		if (before.getIdempresa() != after.getIdempresa()) {
			temp += "idempresa = ?, ";
			lista.add(after.getIdempresa());
		}
		if (before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if (before.getAnioaprobacion() != after.getAnioaprobacion()) {
			temp += "anioaprobacion = ?, ";
			lista.add(after.getAnioaprobacion());
		}
		if (before.getNoaprobacion() != after.getNoaprobacion()) {
			temp += "noaprobacion = ?, ";
			lista.add(after.getNoaprobacion());
		}
		if (!before.getNocertificado().equals(after.getNocertificado())) {
			temp += "nocertificado = ?, ";
			lista.add(after.getNocertificado());
		}
		if (!before.getLlavepublica().equals(after.getLlavepublica())) {
			temp += "llavepublica = ?, ";
			lista.add(after.getLlavepublica());
		}
		if (!before.getLlaveprivada().equals(after.getLlaveprivada())) {
			temp += "llaveprivada = ?, ";
			lista.add(after.getLlaveprivada());
		}
		if (!before.getPass().equals(after.getPass())) {
			temp += "pass = ?, ";
			lista.add(after.getPass());
		}
		// When before has a date, equals decides. Otherwise the else branch adds the column only
		// when exactly one side is null. Example: before null, after set, gives "fechainicio = ?"
		// with the new date; both null adds nothing.
		if (before.getFechainicio() != null && !before.getFechainicio().equals(after.getFechainicio())) {
			temp += "fechainicio = ?, ";
			lista.add(after.getFechainicio());
		} else {
			if (before.getFechainicio() != after.getFechainicio())  {
				if (before.getFechainicio() == null || after.getFechainicio() == null) {
					temp += "fechainicio = ?, ";
					lista.add(after.getFechainicio());
				}
			}
		}
		if (before.getFechafin() != null && !before.getFechafin().equals(after.getFechafin())) {
			temp += "fechafin = ?, ";
			lista.add(after.getFechafin());
		} else {
			if (before.getFechafin() != after.getFechafin())  {
				if (before.getFechafin() == null || after.getFechafin() == null) {
					temp += "fechafin = ?, ";
					lista.add(after.getFechafin());
				}
			}
		}

		// If any column was added, the trailing ", " (two characters) is removed and the id WHERE
		// clause is appended. Example: only estatus changed from 1 to 2 on id 7 gives SET estatus
		// = ? WHERE idcertificado = ? with values [2, 7]. Otherwise "" is returned.
		if (!temp.equals("UPDATE facturacionelectronica.certificadosat SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idcertificado = ?";
			lista.add(after.getIdcertificado());

			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

}
