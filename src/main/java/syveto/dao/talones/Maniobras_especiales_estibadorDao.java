/*
 * Reads and writes rows of the talones.maniobras_especiales_estibador table, which is keyed by
 * idestibador together with idmaniobras_especiales. Each query method opens its own connection to
 * the injected server and builds a prepared statement. It stores a readable copy of the SQL with
 * the values filled in as lastQuery, and closes every resource in finally. SQL failures are logged
 * and turned into -1 or null, not thrown. edit first reads the stored row through find, then sets
 * lastQuery to a statement that lists only the changed columns. The JoinBuilder form of findBy
 * maps joined rows by chaining getMapFromRS through the DAO of each join, each one obtained from
 * the injector.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Maniobras_especiales_estibador;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Maniobras_especiales_estibadorDao implements GenericDao<Maniobras_especiales_estibador> {

	protected Persistencia persistencia;
    protected String server;
	/**
	 * Shared by every method: most of them reset it to "" first, so read getLastQuery right after
	 * the call you care about; getCurrentDate never sets it.
	 */
	protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.maniobras_especiales_estibador";
	private static final String FIND_BY_BASE = "SELECT * FROM talones.maniobras_especiales_estibador";
	private static final String FIND_BY_ID = "SELECT * FROM talones.maniobras_especiales_estibador WHERE idestibador = ? AND idmaniobras_especiales = ? ";
	/**
	 * Values are positional, so the six setters in create must follow the table's column order
	 * exactly.
	 */
	private static final String INSERT = "INSERT INTO talones.maniobras_especiales_estibador VALUES (?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM talones.maniobras_especiales_estibador WHERE idestibador = ? AND idmaniobras_especiales = ? ";
	/**
	 * The four SET values come first and the two key columns last; edit cannot change a row's key,
	 * because the key only selects the row.
	 */
	private static final String UPDATE = "UPDATE talones.maniobras_especiales_estibador SET importe = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idestibador = ? AND idmaniobras_especiales = ?";

	@Inject
	public Maniobras_especiales_estibadorDao(Persistencia persistencia, @Named("Server23") String server) {
		this.persistencia = persistencia;
        this.server = server;
	}

	public String getLastQuery() {
		return lastQuery;
	}

	@Override
	public long create(Maniobras_especiales_estibador o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

		long key = -1;
		try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestibador());
			pp.setLong(i++, o.getIdmaniobras_especiales());
			pp.setDouble(i++, o.getImporte());
			// A null date or time is bound as SQL NULL; otherwise only the millisecond value is
			// carried into the java.sql type.
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			// lastQuery is set before executing so that the log in the catch block shows the
			// statement that failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
            DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int edit(Maniobras_especiales_estibador obj) {
		lastQuery = "";
		Maniobras_especiales_estibador original, o;
		// find also resets lastQuery, and a missing row makes edit return -1 without running any
		// UPDATE.
		original = find(obj);
		if (original == null) {
			return -1;
		}
		o = obj;

		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		int key = -1;
		try {
			ps = conn.prepareStatement(UPDATE);
			PreparedParams pp = new PreparedParams(ps);

			int i = 1;
			pp.setDouble(i++, o.getImporte());
			pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
			pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
			pp.setInt(i++, o.getIdpersonal());
			pp.setInt(i++, o.getIdestibador());
			pp.setLong(i++, o.getIdmaniobras_especiales());
			lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
			key = ps.executeUpdate();
			// executeUpdate never returns a negative count, so on success lastQuery always becomes
			// the short form, for example "SET importe = ?" bound to 120.0 when only importe moved
			// from 100.0, or "" when no field differs.
			if(key >= 0)
				lastQuery = getShortUpdate(original, o);
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public int remove(Maniobras_especiales_estibador o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

		int key = -1;
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestibador());
			pp.setLong(i++, o.getIdmaniobras_especiales());
			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
			// Returns 0 when no row matches the key, and -1 only on an SQLException.
			key = ps.executeUpdate();
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			key = -1;
		} finally {
			DBUtils.close(rs);
			DBUtils.close(ps);
			DBUtils.close(conn);
		}
		return key;
	}

	@Override
	public Maniobras_especiales_estibador find(Maniobras_especiales_estibador o) {
		lastQuery = "";
		PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

		try {
			ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setInt(i++, o.getIdestibador());
			pp.setLong(i++, o.getIdmaniobras_especiales());
			lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
			rs = ps.executeQuery();
			// Only the first matching row is mapped; no row, or an exception, falls through to
			// return null.
			if (rs.next()) {
				o = getEntityFromRS(rs);
				return o;
			}
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			o = null;
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
		// A null JoinBuilder returns an empty list without touching the database.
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
			if(cb == null){
				// Without criteria the join SQL runs as built by the JoinBuilder.
				ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				// " WHERE " is added only when there are values to bind.
				ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
				// With no values, the criteria text is appended as is, so it must bring its own
				// leading separator.
				ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

			int i = 1;
			if(cb != null) {
                if(cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values bind in list order from index 1, matching the order of the ?
                        // marks in the prepared criteria.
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
				// Each row gets a fresh iterator over the join list, so the first join's alias is
				// consumed by this DAO and the chain starts again from index 1.
				mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
				if (mm != null) {
					list.add(mm);
				}
			}
			return list;

		} catch (Exception ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

    @Override
	public List<Maniobras_especiales_estibador> findBy(CriteriaBuilder cb) {
        lastQuery = "";
		Maniobras_especiales_estibador o = null;
        List<Maniobras_especiales_estibador> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                // Same three shapes as the join query: base SELECT alone, with " WHERE " when
                // values exist, or criteria appended directly.
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null) {
                if(cb.getValuesList() != null) {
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
			while(rs.next()) {
				// Columns are read by name, so the SELECT * column order does not matter here.
				o = getEntityFromRS(rs);
				if(o != null){
					list.add(o);
				}
			}
            return list;
		} catch (SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null signals a failure, while an empty list means the query ran and matched nothing.
            return null;
		} finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
		}
	}

	@Override
	public List<Maniobras_especiales_estibador> findAll() {
		// A null builder selects every row with the plain base query.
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
			if(cb == null){
				ps = conn.prepareStatement(query);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
				ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
				ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

			int i = 1;
			if(cb != null) {
                if(cb.getValuesList() != null) {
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
			if(rs.next()) {
				rows = rs.getInt(1);
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
			rows = -1;
		} finally {
            DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return rows;
	}

	@Override
	public int getCount(CriteriaBuilder cb) {
		// Counts with the table's own COUNT(*) query.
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
			if(rs.next()) {
				java.util.Date o = rs.getTimestamp(1);
				return o;
			}
		} catch(SQLException ex) {
			LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
		} finally {
			DBUtils.close(ps);
			DBUtils.close(rs);
			DBUtils.close(conn);
		}
		return null;
	}

	@Override
	public Maniobras_especiales_estibador getEntityFromRS(ResultSet rs) throws SQLException {
		Maniobras_especiales_estibador o = null;
		// A null ResultSet yields null rather than an empty entity.
		if (rs != null) {
			o = new Maniobras_especiales_estibador();
			o.setIdestibador(rs.getInt("idestibador"));
			o.setIdmaniobras_especiales(rs.getLong("idmaniobras_especiales"));
			o.setImporte(rs.getDouble("importe"));
			o.setFechamod(rs.getDate("fechamod"));
			o.setHoramod(rs.getTime("horamod"));
			o.setIdpersonal(rs.getInt("idpersonal"));
			return o;
		}
		return null;
	}


	@Override
	public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
		ModelMap mc = null;
		Maniobras_especiales_estibador o = null;
		if (rs != null && join != null) {
			String alias = null;
			if(actual != null){
				alias = actual.getAlias();
			} else if (join.hasNext()) {
				Join j = join.next();
				alias = j.getAlias();
			}

			o = new Maniobras_especiales_estibador();
			o.setIdestibador(rs.getInt(alias + ".idestibador"));
			index++;
			o.setIdmaniobras_especiales(rs.getLong(alias + ".idmaniobras_especiales"));
			index++;
			o.setImporte(rs.getDouble(alias + ".importe"));
			index++;
			o.setFechamod(rs.getDate(alias + ".fechamod"));
			index++;
			o.setHoramod(rs.getTime(alias + ".horamod"));
			index++;
			o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
			index++;
			// The same iterator is passed on, so each DAO consumes one join. For aliases a and b,
			// this DAO reads a.*, b's DAO reads b.* and creates the map, and each level adds its
			// model while returning.
			if (join.hasNext()) {
				Join j = join.next();
				if (j.getDao() == null) {
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
                // The DAO class named in the join is created through the Guice injector, so it
                // receives its own Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				mc = dao.getMapFromRS(rs, index, join, j);
			} else {
				// Only the last DAO in the chain creates the map that all the earlier levels add
				// to.
				mc = new ModelMap(new HashMap<>());
			}
			mc.addModel(alias, o);
		}
		return mc;
	}

	/**
	 * Compares the stored row with the edited one field by field and builds a logging-only UPDATE
	 * that names only the differing columns. It binds the new values and then the key taken from
	 * after.
	 */
	private String getShortUpdate(Maniobras_especiales_estibador before, Maniobras_especiales_estibador after) throws SQLException {
			ArrayList<Object> lista = new ArrayList<>();
			String temp = "UPDATE talones.maniobras_especiales_estibador SET ";
			if(before.getIdestibador() != after.getIdestibador()) {
				temp += "idestibador = ?, ";
				lista.add(after.getIdestibador());
		 	}
			if(before.getIdmaniobras_especiales() != after.getIdmaniobras_especiales()) {
				temp += "idmaniobras_especiales = ?, ";
				lista.add(after.getIdmaniobras_especiales());
		 	}
			// importe is compared with != on the double values, so any exact difference counts as
			// a change.
			if(before.getImporte() != after.getImporte()) {
				temp += "importe = ?, ";
				lista.add(after.getImporte());
		 	}
			// First branch: the stored date is present and differs from the new one, including a
			// new null.
			if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()) ) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
		 	} else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
				temp += "fechamod = ?, ";
				lista.add(after.getFechamod());
		 	}
			if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()) ) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
		 	} else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
				temp += "horamod = ?, ";
				lista.add(after.getHoramod());
		 	}
			if(before.getIdpersonal() != after.getIdpersonal()) {
				temp += "idpersonal = ?, ";
				lista.add(after.getIdpersonal());
		 	}
			 // If the text still equals the bare prefix, no column differed and "" is returned.
			 if(!temp.equals("UPDATE talones.maniobras_especiales_estibador SET ")) {
				 // Removes the trailing ", " left by the last column added.
				 temp = temp.substring(0, temp.length() - 2);
		     	temp += " WHERE idestibador = ? AND idmaniobras_especiales = ?";
				 lista.add(after.getIdestibador());
			 	lista.add(after.getIdmaniobras_especiales());
				 return DBUtils.getQueryFromprepareStatement(temp, lista);
			 }
			 return "";
	}
}
