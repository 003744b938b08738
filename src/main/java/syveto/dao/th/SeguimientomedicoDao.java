/*
 * Reads and writes rows of th.seguimientomedico and builds row maps for queries that join several
 * tables. Each database method opens its own connection through persistencia with the injected
 * server name and runs one prepared statement. It closes the result set, statement and connection
 * in finally, and logs any SQLException, returning -1 or null instead of throwing it. create,
 * edit, remove, find, findBy and getCount reset lastQuery and then fill it with the statement text
 * including its values, and getLastQuery exposes that text. getMapFromRS hands the same ResultSet
 * and Join iterator on to other DAOs so one joined row becomes one ModelMap.
 */
package syveto.dao.th;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.th.Seguimientomedico;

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
import java.util.Objects;
import java.util.logging.Level;

public class SeguimientomedicoDao implements GenericDao<Seguimientomedico> {

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Holds the text of the last statement built, with its values filled in. It stays empty when a
	 * call fails before that text is built, so the log entry then carries an empty query.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM th.seguimientomedico";
	private static final String FIND_BY_BASE = "SELECT * FROM th.seguimientomedico";
	private static final String FIND_BY_ID = "SELECT * FROM th.seguimientomedico WHERE idseguimiento = ? ";
	/**
	 * The leading null leaves idseguimiento for the database to fill, and create reads it back
	 * through the generated keys. The six placeholders follow the order in which create binds
	 * them.
	 */
	private static final String INSERT = "INSERT INTO th.seguimientomedico VALUES (null,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM th.seguimientomedico WHERE idseguimiento = ? ";
	private static final String UPDATE = "UPDATE th.seguimientomedico SET idpersonal = ?, estatus = ?, observaciones = ?, idpersonalcaptura = ?, fecha = ?, hora = ? WHERE idseguimiento = ?";

	/**
	 * The "Server13" name is bound by Guice and passed to persistencia.connect on every call, so
	 * every method of this DAO targets that one server.
	 */
	@Inject
	public SeguimientomedicoDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}	

	public String getLastQuery() {
		return lastQuery;
	}	

	@Override
	public long create(Seguimientomedico o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {			
			ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getEstatus());
			pp.setString(i++, o.getObservaciones());
			pp.setInt(i++, o.getIdpersonalcaptura());
			// Copies the epoch milliseconds of the java.util.Date into a java.sql.Date, and passes
			// null through as SQL NULL. The time field below is handled the same way.
			pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
			pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);			

			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());

			// key first holds the affected row count and is replaced by the first generated key if
			// the driver returns one. For example, an insert that returns key 42 gives 42, and one
			// that returns no key gives 1, the row count.
			long key = ps.executeUpdate();
			rs = ps.getGeneratedKeys();
			if (rs.next()) {
				key = rs.getLong(1);
			} 
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			// -1 signals failure, so callers must not treat a negative result as a key.
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}  
	}

	@Override
	public int edit(Seguimientomedico obj) {

		lastQuery = "";
		// Loads the stored row by id before updating it. If no row matches or the lookup fails,
		// edit returns -1 without running the UPDATE. The lookup also writes its own SELECT text
		// into lastQuery, and that text is overwritten below.
		Seguimientomedico original  = this.find(obj);
		if (original != null) {  
			Seguimientomedico o = obj;

			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);

			try {			
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);

				int i = 1;
				pp.setInt(i++, o.getIdpersonal());
				pp.setInt(i++, o.getEstatus());
				pp.setString(i++, o.getObservaciones());
				pp.setInt(i++, o.getIdpersonalcaptura());
				pp.setDate(i++, (o.getFecha() != null) ? new java.sql.Date(o.getFecha().getTime()) : null);
				pp.setTime(i++, (o.getHora() != null) ? new java.sql.Time(o.getHora().getTime()) : null);
				// The id is bound last because it fills the WHERE placeholder that follows the six
				// SET placeholders.
				pp.setInt(i++, o.getIdseguimiento());				

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				int key = ps.executeUpdate();

				// executeUpdate returns a row count, so this branch runs for every successful
				// update, zero rows included. lastQuery then holds the short form listing only the
				// changed columns, or "" when nothing differed.
				if (key >= 0) { 
					lastQuery = this.getShortUpdate(original, o);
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
	public int remove(Seguimientomedico o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			// Only the id is read from the argument; every other field is ignored.
			pp.setInt(i++, o.getIdseguimiento());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			// Returns the number of rows deleted, which is 0 when no row has that id.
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


	@Override
	public Seguimientomedico find(Seguimientomedico o) {

		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setInt(i++, o.getIdseguimiento());

			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();
			// No matching row gives null, the same value returned after an SQLException, so
			// callers cannot tell the two apart by the result.
			if(!rs.next()) {
				return null;
			}

			// Reassigns the local parameter, so the caller's object is left unchanged and a new
			// instance is returned.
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

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {

		// A null JoinBuilder returns an empty list before lastQuery is reset or any connection is
		// opened.
		if(jb == null) {
			return new ArrayList<>();
		}
		lastQuery = "";
		ModelMap mm = null; 
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			     		
			// There are three ways to build the SQL. With no criteria, the join text runs alone.
			// With bound values, " WHERE " and the criteria are appended. With no values, the
			// criteria text is appended directly, so it must supply its own spacing and keywords.
			if(cb == null) {
				ps = conn.prepareStatement(jb.toString());
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {		
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
			} else {				
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						// Placeholders are filled in the order of getValuesList, starting at 1.
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = jb.toString() + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = jb.toString();
			}

			rs = ps.executeQuery();
			while(rs.next()) {			

				// Verificar si la lectura del query es a partir del modelo principal
				mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
				if(mm != null) {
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

	/**
	 * Works like the join variant but on the base SELECT, mapping each row with getEntityFromRS
	 * and its unqualified column names.
	 */
	@Override
	public List<Seguimientomedico> findBy(CriteriaBuilder cb) {

		lastQuery = "";
		Seguimientomedico o = null; 
		List<Seguimientomedico> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {			     		
			if(cb == null) {
				ps = conn.prepareStatement(FIND_BY_BASE);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {				

				ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
			} else {
				ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = FIND_BY_BASE;
			}

			rs = ps.executeQuery();
			while(rs.next()) {			

				o = getEntityFromRS(rs);
				if(o != null) {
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
	public List<Seguimientomedico> findAll() {
		// Null criteria selects every row through FIND_BY_BASE.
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
			if(cb == null) {
				ps = conn.prepareStatement(query);
			} else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {		
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
			} else {				
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			}

			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++, value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else {
					lastQuery = query + cb.getPreparedCriteria();
				}
			} else {
				lastQuery = query;
			}

			rs = ps.executeQuery();
			if(rs.next()) {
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
		// Applies the criteria to the plain COUNT(*) over the table.
		return this.getCount(cb,GET_COUNT);
	}

	@Override
	public int getCount() {
		// The cast selects the single-argument overload, which resolves to counting every row.
		return this.getCount((CriteriaBuilder) null);
	}

	@Override
	public java.util.Date getCurrentDate() {

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
			rs = ps.executeQuery();
			if(!rs.next()) {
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


	@Override
	public Seguimientomedico getEntityFromRS(ResultSet rs) throws SQLException {

		Seguimientomedico o = null;
		if(rs != null) {

			o = new Seguimientomedico();
			o.setIdseguimiento(rs.getInt("idseguimiento"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			o.setEstatus(rs.getInt("estatus"));
			o.setObservaciones(rs.getString("observaciones"));
			o.setIdpersonalcaptura(rs.getInt("idpersonalcaptura"));
			o.setFecha(rs.getDate("fecha"));
			o.setHora(rs.getTime("hora"));

			return o;
		} else {
			return null;
		}
	}

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException,InstantiationException, IllegalAccessException {

		ModelMap mc = null;
		Seguimientomedico o = null;
		if(rs != null && join != null) {

			String alias = null;
			//Verificar si no es nulo y obtiene el join entrante.
			if(actual != null) {  
				alias = actual.getAlias();
			} else if(join.hasNext()) {            // Si es nulo, significa que este es el primer elemento en el mapa
				Join j = join.next();   // y no existe ningun join con que comparar
				alias = j.getAlias();            // si hay alguno en join, se procede a verificar el modelo.
			}

			o = new Seguimientomedico();
			o.setIdseguimiento(rs.getInt(alias + ".idseguimiento"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setEstatus(rs.getInt(alias + ".estatus"));
			index++;
			o.setObservaciones(rs.getString(alias + ".observaciones"));
			index++;
			o.setIdpersonalcaptura(rs.getInt(alias + ".idpersonalcaptura"));
			index++;
			o.setFecha(rs.getDate(alias + ".fecha"));
			index++;
			o.setHora(rs.getTime(alias + ".hora"));
			index++;   

			// Verificar y proceder a seguir la recursivad con el join entrante.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() != null) {

					// The DAO class stored in the join is looked up through the Guice injector, so
					// each joined table's own mapping is used.
					GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
					mc = dao.getMapFromRS(rs,index,join,j);

				} else {
					// A join without a DAO class stops the whole row with an unchecked exception,
					// which findBy catches and turns into a null result.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
			} else {
				mc = new ModelMap(new HashMap<>());
			}

			mc.addModel(alias,o);

			// Retornar mapa con resultado
			return mc;

		} else {
			return null;
		}
	}

	/**
	 * Builds, but does not run, an UPDATE naming only the columns whose values differ, with values
	 * taken from after and the WHERE id taken from after. For example, with only estatus changed
	 * from 1 to 2 on id 7, it renders "UPDATE ... SET estatus = ? WHERE idseguimiento = ?" with 2
	 * and 7 filled in.
	 */
	private String getShortUpdate(Seguimientomedico before, Seguimientomedico after) throws SQLException {

		ArrayList<Object> lista = new ArrayList<>();            
		String temp = "UPDATE th.seguimientomedico SET ";

		if(before.getIdseguimiento() != after.getIdseguimiento()) {
			temp += "idseguimiento = ?, ";
			lista.add(after.getIdseguimiento());
		}
		if(before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		if(before.getEstatus() != after.getEstatus()) {
			temp += "estatus = ?, ";
			lista.add(after.getEstatus());
		}
		if(!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
			temp += "observaciones = ?, ";
			lista.add(after.getObservaciones());
		}
		if(before.getIdpersonalcaptura() != after.getIdpersonalcaptura()) {
			temp += "idpersonalcaptura = ?, ";
			lista.add(after.getIdpersonalcaptura());
		}
		// The first test covers a stored date that changed or was cleared, and the second covers a
		// null date that gained a value. When both are null, no column is added.
		if((before.getFecha() != null && !before.getFecha().equals(after.getFecha()))) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		} else if((before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null))) {
			temp += "fecha = ?, ";
			lista.add(after.getFecha());
		}
		if((before.getHora() != null && !before.getHora().equals(after.getHora()))) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		} else if((before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null))) {
			temp += "hora = ?, ";
			lista.add(after.getHora());
		}
		// If no column differs, the text still equals the prefix and "" is returned.
		if(!temp.equals("UPDATE th.seguimientomedico SET ")) {
			// Drops the trailing ", " left by the last appended column.
			temp = temp.substring(0,temp.length() - 2);
			temp += " WHERE idseguimiento = ?";
			lista.add(after.getIdseguimiento());
			return DBUtils.getQueryFromprepareStatement(temp,lista);
		} else {
			return "";
		}
	}

}
