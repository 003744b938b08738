/*
 * Maps rows of the logisticarga.pagoderelaciones table to Pagoderelaciones objects and back
 * through plain JDBC. Each public method opens its own connection from persistencia using the
 * injected server name, runs one prepared statement and closes the result set, statement and
 * connection in a finally block. Reads share getEntityFromRS for single-table rows and
 * getMapFromRS for joined rows, where one join iterator is passed along a chain of DAOs. Each
 * method that takes a query first clears lastQuery and then records the rendered SQL for logging
 * and for callers. SQL failures are logged and turned into -1 or null instead of being thrown.
 */
package syveto.dao.logisticarga;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.logisticarga.Pagoderelaciones;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class PagoderelacionesDao implements GenericDao<Pagoderelaciones> {

    /**
     * Source of connections; connect(server) is called once per method, and that same method
     * closes the connection it got.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect to choose which connection is opened; injected under the
     * qualifier Server13.
     */
    protected String server;
    /**
     * Text of the most recent statement, used in error logs and returned by getLastQuery; each
     * call resets it, so it reflects only the latest call on this instance.
     */
    protected String lastQuery = "";

    @Inject
    public PagoderelacionesDao(Persistencia persistencia,
            @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Base for the default row count; getCount appends any criteria from a CriteriaBuilder to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM logisticarga.pagoderelaciones";
	private static final String FIND_BY_BASE = "SELECT * FROM logisticarga.pagoderelaciones";
	/**
	 * These statements bind by position. INSERT names no columns, so its eleven values must follow
	 * the table's column order: the first is sent as null and the key is read back from the
	 * generated keys, then the ten placeholders follow the order set in create. UPDATE binds the
	 * ten data columns and then the id as its eleventh parameter.
	 */
	private static final String FIND_BY_ID = "SELECT * FROM logisticarga.pagoderelaciones "
											+ "WHERE idpagoderelaciones = ? ";	private static final String INSERT = "INSERT INTO logisticarga.pagoderelaciones VALUES "
										+ "(null,?,?,?,?,?,?,?,?,?,?)";	private static final String DELETE = "DELETE FROM logisticarga.pagoderelaciones "
										+ "WHERE idpagoderelaciones = ? ";	private static final String UPDATE = "UPDATE logisticarga.pagoderelaciones "
										+ "SET numerorelacion = ?, cuenta = ?, poliza = ?, importe = ?, referencia = ?, "
										+ "idoficina = ?, fechahoramod = ?, idpersonal = ?, idproveedor = ?, tipo "
										+ "= ? WHERE idpagoderelaciones = ?";

    /**
     * Binds the ten data fields in INSERT order and returns the new id. key starts as the
     * affected-row count from executeUpdate and is replaced by the first generated key if the
     * driver returns one, so an insert that yields no generated key returns the row count instead.
     * A SQLException is logged with the rendered query and gives -1.
     */
    @Override
    public long create(Pagoderelaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);

        try {
			ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getNumerorelacion());
            pp.setString(i++, o.getCuenta());
            pp.setLong(i++, o.getPoliza());
            pp.setDouble(i++, o.getImporte());
            pp.setString(i++, o.getReferencia());
            pp.setInt(i++, o.getIdoficina());
            // A null modification date is sent as SQL NULL; otherwise the java.util.Date becomes a
            // Timestamp with the same milliseconds.
            pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getIdproveedor());
            pp.setInt(i++, o.getTipo());

            // Rendered before execution so the log in the catch block shows the statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            long key = ps.executeUpdate();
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
     * Reloads the stored row by id first; if none exists nothing is sent and -1 is returned. After
     * the update, lastQuery is replaced by getShortUpdate's text, which lists only the columns
     * that differ from the stored row, or is empty when nothing changed. Returns the affected-row
     * count, or -1 on a SQL error.
     */
    @Override
    public int edit(Pagoderelaciones obj) {
        lastQuery = "";
        // find clears lastQuery and opens and closes its own connection before this method opens a
        // second one; its result is the snapshot the diff is later built against.
        Pagoderelaciones original = find(obj);
        if (original != null) {
			Pagoderelaciones o = obj;
			PreparedStatement ps = null;
			ResultSet rs = null;
			Connection conn = persistencia.connect(server);
			try {
				ps = conn.prepareStatement(UPDATE);
				PreparedParams pp = new PreparedParams(ps);
				int i = 1;

            	pp.setInt(i++, o.getNumerorelacion());
            	pp.setString(i++, o.getCuenta());
            	pp.setLong(i++, o.getPoliza());
            	pp.setDouble(i++, o.getImporte());
            	pp.setString(i++, o.getReferencia());
            	pp.setInt(i++, o.getIdoficina());
            	pp.setTimestamp(i++, o.getFechahoramod() != null ? new Timestamp(o.getFechahoramod().getTime()) : null);
            	pp.setInt(i++, o.getIdpersonal());
            	pp.setInt(i++, o.getIdproveedor());
            	pp.setInt(i++, o.getTipo());
            	// The id fills the eleventh placeholder, in the WHERE clause, so it must stay
            	// last.
            	pp.setInt(i++, o.getIdpagoderelaciones());

				lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

				int key = ps.executeUpdate();
				if (key >= 0) {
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
	 * Deletes by id only; the other fields of o are ignored. Returns the number of rows deleted,
	 * which is 0 when the id is absent, or -1 after a logged SQLException.
	 */
	@Override
	public int remove(Pagoderelaciones o) {
		lastQuery = "";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection conn = persistencia.connect(server);
		try {
			ps = conn.prepareStatement(DELETE);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpagoderelaciones());

			lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
     * Looks up by idpagoderelaciones and returns a new object built by getEntityFromRS, not the
     * argument. Returns null both when no row matches and after a logged SQLException, so callers
     * cannot tell the two apart.
     */
    @Override
    public Pagoderelaciones find(Pagoderelaciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
			PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdpagoderelaciones());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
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
     * Runs the SQL text produced by jb, optionally followed by cb's criteria, and turns each row
     * into a ModelMap through getMapFromRS. A null jb returns an empty list without touching the
     * database. Catches Exception because row mapping can also throw reflection errors and the
     * RuntimeException for a join without a dao; any of these is logged and null is returned.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);
        try {
            // Three forms: with no criteria the base text runs alone; criteria with no bound
            // values are appended as they are, without WHERE; criteria with values are joined with
            // " WHERE ".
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
                    // Values are bound in list order starting at 1, so they must match the ?
                    // markers in getPreparedCriteria one for one.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text uses the WHERE form whenever a values list exists, even an
                    // empty one.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for every row because getMapFromRS consumes joins from
                // it as it recurses.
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
     * Same three-way criteria handling as the join variant, but on the plain table, with rows
     * mapped by getEntityFromRS. Returns an empty list when nothing matches and null after a
     * logged SQLException.
     */
    @Override
    public List<Pagoderelaciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Pagoderelaciones o = null;
        List<Pagoderelaciones> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
		Connection conn = persistencia.connect(server);        try {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Pagoderelaciones> findAll() {
        // A null CriteriaBuilder takes the FIND_BY_BASE branch, so every row is returned.
        return findBy(null);
    }

    /**
     * Appends cb's criteria to the caller's query the same way findBy does and reads column 1 of
     * the first row, so the query must produce a count there, as GET_COUNT does. Returns 0 when no
     * row comes back and -1 after a logged SQLException.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database, not the JVM, for its current timestamp; returns null on error or when no
     * row comes back. lastQuery is left unchanged.
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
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
     * Reads the current row by unqualified column names, so the caller must already have moved rs
     * with next(). SQL NULL in numeric columns comes back as 0 from getInt, getLong and getDouble.
     * A null rs gives null.
     */
    @Override
    public Pagoderelaciones getEntityFromRS(ResultSet rs) throws SQLException {
        Pagoderelaciones o = null;
        if (rs != null) {
            o = new Pagoderelaciones();
            o.setIdpagoderelaciones(rs.getInt("idpagoderelaciones"));
		o.setNumerorelacion(rs.getInt("numerorelacion"));
		o.setCuenta(rs.getString("cuenta"));
		o.setPoliza(rs.getLong("poliza"));
		o.setImporte(rs.getDouble("importe"));
		o.setReferencia(rs.getString("referencia"));
		o.setIdoficina(rs.getInt("idoficina"));
		o.setFechahoramod(rs.getTimestamp("fechahoramod"));
		o.setIdpersonal(rs.getInt("idpersonal"));
		o.setIdproveedor(rs.getInt("idproveedor"));
		o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    /**
     * Builds one object from alias-qualified column labels and hands the rest of the row to the
     * next join's DAO. When actual is null this is the first table, and its alias comes from
     * consuming the first Join of the iterator; otherwise actual's alias is used. If another Join
     * remains, its DAO is obtained from the injector and called with the same iterator and the
     * advanced index. The innermost call creates the ModelMap, and each level adds its own object
     * under its alias on the way back.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Pagoderelaciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Pagoderelaciones();
            o.setIdpagoderelaciones(rs.getInt(alias + ".idpagoderelaciones"));
		// index is not used for reading here; it counts this table's eleven columns, so a call
		// that starts at 1 passes 12 to the next DAO.
		index++;o.setNumerorelacion(rs.getInt(alias + ".numerorelacion"));
		index++;o.setCuenta(rs.getString(alias + ".cuenta"));
		index++;o.setPoliza(rs.getLong(alias + ".poliza"));
		index++;o.setImporte(rs.getDouble(alias + ".importe"));
		index++;o.setReferencia(rs.getString(alias + ".referencia"));
		index++;o.setIdoficina(rs.getInt(alias + ".idoficina"));
		index++;o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
		index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
		index++;o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
		index++;o.setTipo(rs.getInt(alias + ".tipo"));
		index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a dao class cannot be mapped, so mapping stops with a
                // RuntimeException, which findBy(cb, jb) catches and logs.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Builds a compact UPDATE that names only the columns whose values differ between before and
     * after, each set to after's value, for use as the logged query. Primitive fields compare with
     * !=, importe by exact double equality; strings use Objects.equals, so two nulls count as
     * equal. Example: if only importe goes from 10.0 to 12.5 for id 7, the result is the statement
     * that sets importe where idpagoderelaciones matches, rendered with 12.5 and 7.
     */
    private String getShortUpdate(Pagoderelaciones before, Pagoderelaciones after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE logisticarga.pagoderelaciones SET ";
        if (before.getIdpagoderelaciones() != after.getIdpagoderelaciones()) {
            temp += "idpagoderelaciones = ?, ";
            lista.add(after.getIdpagoderelaciones());
        }
        if (before.getNumerorelacion() != after.getNumerorelacion()) {
            temp += "numerorelacion = ?, ";
            lista.add(after.getNumerorelacion());
        }
        if (!Objects.equals(before.getCuenta(), after.getCuenta())) {
            temp += "cuenta = ?, ";
            lista.add(after.getCuenta());
        }
        if (before.getPoliza() != after.getPoliza()) {
            temp += "poliza = ?, ";
            lista.add(after.getPoliza());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (!Objects.equals(before.getReferencia(), after.getReferencia())) {
            temp += "referencia = ?, ";
            lista.add(after.getReferencia());
        }
        if (before.getIdoficina() != after.getIdoficina()) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The first branch covers a non-null before date that differs from after, including a null
        // after; the second covers a null before with a non-null after. Two null dates record no
        // change.
        if (before.getFechahoramod() != null && !before.getFechahoramod().equals(after.getFechahoramod())) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if (before.getFechahoramod() != after.getFechahoramod() 
                && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // The text still equals its prefix only when no column differed, and then an empty string
        // is returned.
        if (!temp.equals("UPDATE logisticarga.pagoderelaciones SET ")) {
            // Quitar la ultima coma y el espacio.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idpagoderelaciones = ?";
            // The id value is added last because its placeholder comes after the SET list.
            lista.add(after.getIdpagoderelaciones());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
