/*
 * JDBC data access for the clientes.tipostarifa table: insert, update, delete, lookup by id,
 * criteria and join searches, row counts and the database clock. Each query method opens its own
 * connection through persistencia for the injected server name and binds parameters by position.
 * It records the rendered SQL in lastQuery and closes the statement, result set and connection in
 * finally. SQLExceptions are logged with lastQuery and turned into -1 or null rather than thrown.
 * edit calls find before updating, and getMapFromRS chains into DAOs taken from the injector so
 * that one ModelMap holds every joined entity of a row.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tipostarifa;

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

public class TipostarifaDao implements GenericDao<Tipostarifa>{

	protected Persistencia persistencia;
	protected String server;
	/**
	 * Rendered SQL of the latest statement on this instance, overwritten by each operation, so
	 * getLastQuery only reflects the most recent call; getCurrentDate leaves it untouched.
	 */
	protected String lastQuery = "";

	

	/**
	 * Query para lista de registros Tabla
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.tipostarifa";
	/**
	 * Base of the criteria search: the criteria text goes after " WHERE " when it has bound values
	 * and is appended as-is otherwise.
	 */
	private static final String FIND_BY_BASE ="SELECT * FROM clientes.tipostarifa";
	/**
	 * Queries para Tabla tipostarifa
	 */
	private static final String FIND_BY_ID = "SELECT * FROM clientes.tipostarifa WHERE idtipotarifa = ? ";
	/**
	 * No column list is given, so the five values must be bound in the table's own column order,
	 * which create follows: id, nombre, estauts, fechamod, horamod.
	 */
	private static final String INSERT = "INSERT INTO clientes.tipostarifa VALUES (?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM clientes.tipostarifa WHERE idtipotarifa = ? ";
	/**
	 * The id placeholder comes last, so edit binds it as the fifth parameter.
	 */
	private static final String UPDATE = "UPDATE clientes.tipostarifa SET nombre = ?, estauts = ?, fechamod = ?, horamod = ? WHERE idtipotarifa = ?";


	/**
	 * server is the value bound under the name "Server13" and is passed to persistencia.connect on
	 * every call.
	 */
	@Inject
	public TipostarifaDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Tipostarifa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/*
			 * INSERT
			 */
			
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtipotarifa());
			pp.setString(i++, o.getNombre());
			pp.setInt(i++, o.getEstauts());
			// A null date or time is bound as SQL NULL; otherwise its millisecond value is wrapped
			// in the matching java.sql type.
			pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
			// Rendered before execution so that a failure is logged with the full statement.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

			long key = ps.executeUpdate();

			return key;
			
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Tipostarifa obj) {
		lastQuery = "";
		// Loads the stored row by the id of obj; when none exists the method returns -1 with no
		// UPDATE and lastQuery still holding the SELECT.
		Tipostarifa original = find(obj);
		if(original != null){
			Tipostarifa o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				/*
				 * UPDATE
				 */
				
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;
				pp.setString(i++, o.getNombre());
				pp.setInt(i++, o.getEstauts());
				pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
				pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
				// The id is bound last to fill the WHERE placeholder of UPDATE.
				pp.setInt(i++, o.getIdtipotarifa());
				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());

				int key = ps.executeUpdate();
				
				if(key >= 0) {
					// Keep only the changed columns in the logged query
					lastQuery = getShortUpdate(original, o);
				}
				return key;
				
			}

			catch (SQLException ex) {
				LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
	public int remove(Tipostarifa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/*
			 * DELETE
			 */
			
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtipotarifa());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());

			int key = ps.executeUpdate();

			return key;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Tipostarifa find(Tipostarifa o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/*
			 * SELECT BY ID
			 */
			
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdtipotarifa());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());

			rs = ps.executeQuery();

			if (!rs.next())
				return null;

			o = getEntityFromRS(rs);
			
			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if(jb == null) {
			return new ArrayList<ModelMap>();
		}
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<ModelMap>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/*
			 * SELECT BY CRITERIA
			 */
			if(cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() +cb.getPreparedCriteria());
			// Criteria values are bound in list order starting at parameter 1, so their order must
			// match the placeholders in getPreparedCriteria.
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = jb.toString() +cb.getPreparedCriteria();
			else
				lastQuery = jb.toString();

			rs = ps.executeQuery();

			
			while (rs.next()){
				// Each row starts a new chain with index 1, a fresh iterator over the joins and no
				// current join, so the first Join supplies this table's alias.
				mm = getMapFromRS(rs , 1, jb.getJoinList().iterator() , null);
				if(mm != null)
					list.add(mm);
			}					
			
			return list;
		}

		catch (Exception ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tipostarifa> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Tipostarifa o = null;
		List<Tipostarifa> list = new ArrayList<Tipostarifa>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			/*
			 * SELECT BY CRITERIA
			 */
			if(cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE +cb.getPreparedCriteria());
			int i = 1;
			if(cb != null)
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE +cb.getPreparedCriteria();
			else
				lastQuery = FIND_BY_BASE;

			rs = ps.executeQuery();

			
			while (rs.next()){
				o = getEntityFromRS(rs);
				if(o != null)
					list.add(o);
			}					
			
			return list;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<Tipostarifa> findAll() {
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
			/*
			 * GET Count
			 */
			if(cb == null) {
				ps = conn.prepareStatement(query);
			}
			else {
				if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				}
				else {
					ps = conn.prepareStatement(query +cb.getPreparedCriteria());
				}
			}
			int i = 1;
			if(cb != null) {
				if(cb.getValuesList() != null) {
					for(Object value : cb.getValuesList()) {
						ps.setObject(i++,value);
					}
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
				}
				else
					lastQuery = query +cb.getPreparedCriteria();
			}
			else
				lastQuery = query;

			rs = ps.executeQuery();

			if (rs.next())
				rows = rs.getInt(1);
			
			return rows;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// getCount() reaches here with null criteria, so it counts the whole table.
		return getCount(cb,GET_COUNT);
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
		String query = "SELECT CURRENT_TIMESTAMP";
		try {
			/*
			 * GET CURRENT_TIMESTAMP
			 */
			ps = conn.prepareStatement(query);

			rs = ps.executeQuery();

			if (!rs.next())
				return null;

			java.util.Date o = rs.getTimestamp(1);
			
			return o;
		}

		catch (SQLException ex) {
			LoggerUtils.printLog(getClass(),Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}
	
	@Override
	public Tipostarifa getEntityFromRS(ResultSet rs) throws SQLException {
		Tipostarifa o = null;
		if(rs != null) {
			o = new Tipostarifa();
			o.setIdtipotarifa(rs.getInt("idtipotarifa"));
			o.setNombre(rs.getString("nombre"));
			o.setEstauts(rs.getInt("estauts"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			return o;
		}
		return null;
	}
	

	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join , Join actual) throws SQLException, InstantiationException, IllegalAccessException  {
		ModelMap mc = null;

		Tipostarifa o = null;
		if(rs != null && join != null) {
			String alias = null;
			if(actual != null)
				alias = actual.getAlias();
			else {
				if(join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			}

			o = new Tipostarifa();
			o.setIdtipotarifa(rs.getInt(alias + ".idtipotarifa"));
			// index goes up by one per column read, five in all, so a call with index 1 hands 6 to
			// the next DAO; this class itself reads by label.
			index++;
			o.setNombre(rs.getString(alias + ".nombre"));
			index++;
			o.setEstauts(rs.getInt(alias + ".estauts"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// The iterator is shared along the chain, so each DAO consumes one Join; the last DAO
			// creates the ModelMap and each one adds its entity on the way back.
			if(join.hasNext()) {
				Join j = join.next();
				if(j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The DAO class named by the Join is created through the injector, so it gets the
				// same kind of injected Persistencia and server.
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			}
			else
				mc = new ModelMap(new HashMap<String,Object>());

			mc.addModel(alias , o);

		}
		return mc;
	}
	
	/**
	 * Builds the UPDATE text listing only columns that differ; for example nombre "A" changed to
	 * "B" with other fields equal renders SET nombre = 'B' WHERE idtipotarifa = id.
	 */
	private String getShortUpdate(Tipostarifa before , Tipostarifa after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.tipostarifa SET ";

        if(before.getIdtipotarifa() != after.getIdtipotarifa()) {
            temp +=  ("idtipotarifa = ?, ");
            lista.add(after.getIdtipotarifa());
        }
        // Needs before's nombre to be non-null, since equals is called on it.
        if(!before.getNombre().equals(after.getNombre())) {
            temp +=  ("nombre = ?, ");
            lista.add(after.getNombre());
        }
        if(before.getEstauts() != after.getEstauts()) {
            temp +=  ("estauts = ?, ");
            lista.add(after.getEstauts());
        }
        // A non-null old date is compared with equals; otherwise a change counts only when exactly
        // one side is null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        else if(before.getFechamod() != after.getFechamod()) {
            if(before.getFechamod() == null || after.getFechamod() == null) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Same null-aware comparison as fechamod.
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        else if(before.getHoramod() != after.getHoramod()) {
            if(before.getHoramod() == null || after.getHoramod() == null) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }

        if(!temp.equals("UPDATE clientes.tipostarifa SET ")) {
            // Drops the trailing ", " left by the last changed column.
            temp = temp.substring(0, temp.length() - 2);
            temp += (" WHERE idtipotarifa = ?");
            // The id is added last to match the WHERE placeholder.
            lista.add(after.getIdtipotarifa());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }

        // Empty when no column changed, which edit then stores as lastQuery.
        return "";
    }


}
