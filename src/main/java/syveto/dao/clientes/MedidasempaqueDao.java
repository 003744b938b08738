/*
 * Reads and writes rows of clientes.medidasempaque over JDBC. Each row holds a package id, weight,
 * length, width, height, a staff id and a modification date and time. Every method that queries
 * opens a connection from persistencia for the injected server name, binds values through
 * PreparedParams, and closes the result set, statement and connection in finally. Most methods
 * reset lastQuery and then store the statement with its values filled in, so the logger can print
 * it on failure. Errors are logged and reported as -1 or null rather than thrown. The join variant
 * of findBy builds one ModelMap per row by chaining getMapFromRS across the DAOs named in the
 * JoinBuilder.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Medidasempaque;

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

public class MedidasempaqueDao implements GenericDao<Medidasempaque> {

	protected Persistencia persistencia;
	/**
	 * Connection name passed to persistencia.connect on every call; it is injected under the name
	 * "Server13".
	 */
	protected String server;
	/**
	 * Instance state overwritten by each call, so it only describes the most recent operation on
	 * this instance.
	 */
	protected String lastQuery = "";

	private final static String GET_COUNT = "SELECT COUNT(*) FROM clientes.medidasempaque";
	private final static String FIND_BY_BASE = "SELECT * FROM clientes.medidasempaque";
	private final static String FIND_BY_ID = "SELECT * FROM clientes.medidasempaque WHERE idempaque = ? ";
	/**
	 * The INSERT has no column list, so the eight bound values must follow the table's column
	 * order: idempaque, peso, largo, ancho, alto, idpersonal, fechamod, horamod.
	 */
	private final static String INSERT = "INSERT INTO clientes.medidasempaque VALUES (?,?,?,?,?,?,?,?)";
	private final static String DELETE = "DELETE FROM clientes.medidasempaque WHERE idempaque = ? ";
	/**
	 * idempaque is the last placeholder, so edit binds the seven SET values first and the key
	 * last; this statement never changes the key.
	 */
	private final static String UPDATE = "UPDATE clientes.medidasempaque SET peso = ?, largo = ?, ancho = ?, alto = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idempaque = ?";
	/**
	 * getShortUpdate uses this both as the prefix and as the marker that no column changed.
	 */
	private final static String UPDATE_BASE = "UPDATE clientes.medidasempaque SET ";
	private final static String CURRENT_TIMESTAMP = "SELECT CURRENT_TIMESTAMP";

	@Inject
	public MedidasempaqueDao(Persistencia persistencia, @Named("Server13") String server) {
		this.persistencia = persistencia;
		this.server = server;
	}

    public String getLastQuery() {
		return lastQuery;
    }

	@Override
	public long create(Medidasempaque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdempaque());
			pp.setDouble(i++, o.getPeso());
			pp.setDouble(i++, o.getLargo());
			pp.setDouble(i++, o.getAncho());
			pp.setDouble(i++, o.getAlto());
			pp.setInt(i++, o.getIdpersonal());
			// A null date or time is bound as SQL null; otherwise the value is converted to the
			// JDBC type through its millisecond value.
			pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
			// Set before execution so the catch block logs the exact statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
			 return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int edit(Medidasempaque obj) {
		this.lastQuery = "";
		// Lectura del registro original que hará las veces de 
		// referencia para el log.
		Medidasempaque original = find(obj);
		if (original == null)
			return -1;
		Medidasempaque o = obj;
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setDouble(i++, o.getPeso());
			pp.setDouble(i++, o.getLargo());
			pp.setDouble(i++, o.getAncho());
			pp.setDouble(i++, o.getAlto());
			pp.setInt(i++, o.getIdpersonal());
			pp.setDate(i++, (o.getFechamod() != null)? new Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null)? new Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdempaque());
			this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			int key = ps.executeUpdate();
			// executeUpdate does not return a negative count, so after any successful run
			// lastQuery is replaced by the short diff. For example, changing only peso from 2.0 to
			// 2.5 leaves "UPDATE clientes.medidasempaque SET peso = 2.5 WHERE idempaque = …", and
			// changing nothing leaves "".
			if (key >= 0)
				lastQuery = getShortUpdate(original, o);
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public int remove(Medidasempaque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdempaque());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			int key = ps.executeUpdate();
			return key;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
	}

	@Override
	public Medidasempaque find(Medidasempaque o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdempaque());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			} else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		if (jb == null)
			return new ArrayList<>();
		lastQuery = "";
		ModelMap mm = null;
		List<ModelMap> list = new ArrayList<>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(jb.toString());
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = jb.toString() + cb.getPreparedCriteria();
			} else 
				lastQuery = jb.toString();
			rs = ps.executeQuery();
			while (rs.next()) {
				// A fresh iterator per row makes every row start from the first join, and column
				// index 1 is the start of the chain.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null)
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
	public List<Medidasempaque> findBy(CriteriaBuilder cb) {
		lastQuery = "";
		Medidasempaque o = null;
		List<Medidasempaque> list = new ArrayList<Medidasempaque>();
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(this.server);
		try {
			if (cb == null)
				ps = conn.prepareStatement(FIND_BY_BASE);
			else
				if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
			} else 
				lastQuery = FIND_BY_BASE;
			rs = ps.executeQuery();
			while (rs.next()) {
				o = getEntityFromRS(rs);
				if (o != null)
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
	public List<Medidasempaque> findAll() {
		// Null criteria means no WHERE and no parameters, so every row of the table is returned.
		return findBy(null);
	}

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(this.server);
        try {
            if (cb == null)
                ps = conn.prepareStatement(query);
            else
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty())
					ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
				else
					ps = conn.prepareStatement(query + cb.getPreparedCriteria());
			int i = 1;
			if (cb != null) {
				if (cb.getValuesList() != null) {
					for (Object value : cb.getValuesList())
						ps.setObject(i++, value);
					lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
				} else
					lastQuery = query + cb.getPreparedCriteria();
			} else 
				lastQuery = query;
            rs = ps.executeQuery();
            if (rs.next())
                rows = rs.getInt(1);
            return rows;
        } catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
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
		Connection conn = persistencia.connect(this.server);
		try {
			ps = conn.prepareStatement(CURRENT_TIMESTAMP);
			rs = ps.executeQuery();
			if (rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			} else
				return null;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, CURRENT_TIMESTAMP, Thread.currentThread().getStackTrace());
			return null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
	}

	@Override
    public Medidasempaque getEntityFromRS(ResultSet rs) throws SQLException {
        Medidasempaque o = null;
		if (rs != null) {
            o = new Medidasempaque();
			o.setIdempaque(rs.getInt("idempaque"));
			o.setPeso(rs.getDouble("peso"));
			o.setLargo(rs.getDouble("largo"));
			o.setAncho(rs.getDouble("ancho"));
			o.setAlto(rs.getDouble("alto"));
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
		Medidasempaque o = null;
		if (rs != null && join != null) {
			String alias = null;
			if (actual != null)
				alias = actual.getAlias();
			else
				if (join.hasNext()) {
					Join j = join.next();
					alias = j.getAlias();
				}
			o = new Medidasempaque();
			o.setIdempaque(rs.getInt(alias + ".idempaque"));
			index++;
			o.setPeso(rs.getDouble(alias + ".peso"));
			index++;
			o.setLargo(rs.getDouble(alias + ".largo"));
			index++;
			o.setAncho(rs.getDouble(alias + ".ancho"));
			index++;
			o.setAlto(rs.getDouble(alias + ".alto"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			// Each DAO consumes one join from the shared iterator. The last DAO in the chain
			// creates the empty ModelMap, and every level adds its own model under its alias as
			// the calls return.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null)
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				// The next DAO is created through the injector from the class stored on the join,
				// so that class must be bound there.
				GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else
				mc = new ModelMap(new HashMap<>());
			mc.addModel(alias, o);
		}
		return mc;
	}
	
    /**
     * Builds, for the log only, an UPDATE listing just the columns whose values differ, bound with
     * the new values. Numbers are compared with exact != on doubles. When called from edit both
     * objects share the same idempaque, so the first branch does not fire there.
     */
    private String getShortUpdate(Medidasempaque before, Medidasempaque after) throws SQLException {
		ArrayList<Object> lista = new ArrayList<Object>();
		String temp = UPDATE_BASE;
		if (before.getIdempaque() != after.getIdempaque()) {
			temp += "idempaque = ?, ";
			lista.add(after.getIdempaque());
		}
		if (before.getPeso() != after.getPeso()) {
			temp += "peso = ?, ";
			lista.add(after.getPeso());
		}
		if (before.getLargo() != after.getLargo()) {
			temp += "largo = ?, ";
			lista.add(after.getLargo());
		}
		if (before.getAncho() != after.getAncho()) {
			temp += "ancho = ?, ";
			lista.add(after.getAncho());
		}
		if (before.getAlto() != after.getAlto()) {
			temp += "alto = ?, ";
			lista.add(after.getAlto());
		}
		if (before.getIdpersonal() != after.getIdpersonal()) {
			temp += "idpersonal = ?, ";
			lista.add(after.getIdpersonal());
		}
		// The first branch covers an old date that is non-null and differs, including a new null.
		// The second covers an old null with a new non-null value. When both are null, nothing is
		// added.
		if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
			temp += "fechamod = ?, ";
			lista.add(after.getFechamod());
		} else
			if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
			}
		if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
			temp += "horamod = ?, ";
			lista.add(after.getHoramod());
		} else
			if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
			}
		if (!temp.equals(UPDATE_BASE)) {
			// Drops the trailing ", " left by the last added column before the key condition is
			// appended.
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idempaque = ?";
			lista.add(after.getIdempaque());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else
			return "";
    }
	 
}
