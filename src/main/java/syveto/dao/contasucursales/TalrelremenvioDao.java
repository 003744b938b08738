/*
 * Reads and writes rows of the contasucursales.talrelremenvio table over plain JDBC, with each row
 * identified by the composite key no_rel, idoficina and no_talon. Each operation gets its own
 * connection from Persistencia for the injected server name, binds values through PreparedParams,
 * and closes the statement, result set and connection in a finally block. Most operations first
 * store the SQL text with its values filled in, in lastQuery. SQL errors are logged along with
 * that text and then returned as -1 or null, not thrown. edit calls find before it updates, and
 * the joined findBy passes control along a chain of getMapFromRS calls across DAOs.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Talrelremenvio;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TalrelremenvioDao implements GenericDao<Talrelremenvio> {
	
	protected Persistencia persistencia;
    /**
     * Name of the server that Persistencia.connect opens for every operation in this class.
     */
    protected String server;
    /**
     * Shared mutable state: holds the SQL of the most recent operation, for logging and for
     * getLastQuery. Concurrent calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

	private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.talrelremenvio";
	private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.talrelremenvio";
	private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";
	/**
	 * There is no column list, so the 11 placeholders must follow the table's own column order,
	 * which create binds in that order.
	 */
	private static final String INSERT = "INSERT INTO contasucursales.talrelremenvio VALUES (?,?,?,?,?,?,?,?,?,?,?)";
	private static final String DELETE = "DELETE FROM contasucursales.talrelremenvio WHERE no_rel = ? AND idoficina = ? AND no_talon = ? ";
	/**
	 * Sets only the 8 non-key columns; the key goes last, in the WHERE clause, so edit cannot
	 * change a row's key.
	 */
	private static final String UPDATE = "UPDATE contasucursales.talrelremenvio SET" +
                               " talon_sust = ?, remision = ?, remite = ?, importe = ?, fecha = ?, sepago = ?, idcliente = ?, idoficinacliente = ?" +
							   " WHERE no_rel = ? AND idoficina = ? AND no_talon = ?";
							   
	/**
	 * Built by Guice, with the server name taken from the binding named "Server13".
	 */
	@Inject
    public TalrelremenvioDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * Returns the SQL of the last call, with values filled in. After a successful edit it holds
     * only the changed columns, and it is empty if nothing changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }
	
	/**
	 * Inserts one row and returns the count from executeUpdate (normally 1), not a generated key.
	 * Returns -1 on an SQLException.
	 */
	@Override
	public long create(Talrelremenvio o) {
		lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
			ps = conn.prepareStatement(INSERT);
			PreparedParams pp = new PreparedParams(ps);
			int i = 1;
			pp.setLong(i++, o.getNo_rel());
			pp.setString(i++, o.getIdoficina());
			pp.setLong(i++, o.getNo_talon());
			pp.setLong(i++, o.getTalon_sust());
			pp.setString(i++, o.getRemision());
			pp.setString(i++, o.getRemite());
			pp.setDouble(i++, o.getImporte());
			// A null fecha is bound as SQL NULL. Otherwise it is copied into a java.sql.Date built
			// from the same millisecond value.
			pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
			pp.setInt(i++, o.getSepago());
			pp.setInt(i++, o.getIdcliente());
			pp.setString(i++, o.getIdoficinacliente());
			// Stored before the execute so the catch block can log the exact statement that
			// failed.
			lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
			long key = ps.executeUpdate();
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
	 * Updates the non-key columns of the row with obj's key. It returns -1, and touches nothing,
	 * when find cannot locate that row or fails.
	 */
	@Override
    public int edit(Talrelremenvio obj) {
        lastQuery = "";
        // The current row is read first so getShortUpdate can compare the old values with the new
        // ones after the write.
        Talrelremenvio original = find(obj);
        if (original != null) {
            Talrelremenvio o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
				// Bind order matches UPDATE: the 8 SET values first, then no_rel, idoficina and
				// no_talon for the WHERE clause.
				pp.setLong(i++, o.getTalon_sust());
				pp.setString(i++, o.getRemision());
				pp.setString(i++, o.getRemite());
				pp.setDouble(i++, o.getImporte());
				pp.setDate(i++, o.getFecha() != null ? new Date(o.getFecha().getTime()) : null);
				pp.setInt(i++, o.getSepago());
				pp.setInt(i++, o.getIdcliente());
				pp.setString(i++, o.getIdoficinacliente());
				pp.setLong(i++, o.getNo_rel());
				pp.setString(i++, o.getIdoficina());
				pp.setLong(i++, o.getNo_talon());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so on success lastQuery is always
                // replaced with the diff-only form.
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
        } else {
            return -1;
        }
    }
	/**
	 * Deletes by composite key only and returns the number of rows removed: 0 when no row matches,
	 * -1 on an SQLException.
	 */
	@Override
    public int remove(Talrelremenvio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_rel());
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getNo_talon());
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

	/**
	 * Looks up a row using only the three key fields of o. It returns a new entity and leaves the
	 * argument unchanged. A missing row and an SQL error both give null.
	 */
	@Override
    public Talrelremenvio find(Talrelremenvio o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getNo_rel());
            pp.setString(i++, o.getIdoficina());
            pp.setLong(i++, o.getNo_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                return null;
            }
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
     * Runs the SELECT produced by jb.toString() and maps each row into a ModelMap that holds one
     * model per join alias. A null jb returns an empty list without opening a connection. Any
     * exception, including one from the reflective DAO lookup in getMapFromRS, is logged and gives
     * null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
                // " WHERE " is added only when there are values to bind. Criteria without values,
                // such as ordering text, are appended directly.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound by position, in list order, so they must match the order of
                    // the ? markers in getPreparedCriteria.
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
                // Each row starts a new iterator at the first join with no current join, so the
                // first alias in the JoinBuilder names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	/**
	 * Same criteria handling as the joined findBy, but against this table alone. A null cb selects
	 * every row. No rows give an empty list, and an SQLException gives null.
	 */
	@Override
    public List<Talrelremenvio> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talrelremenvio o = null;
        List<Talrelremenvio> list = new ArrayList<Talrelremenvio>();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

	@Override
	public List<Talrelremenvio> findAll() {
		return findBy(null);
	}

	/**
	 * Runs a counting query with optional criteria and returns the integer in the first column of
	 * the first row. No row gives 0, and an SQLException gives -1. For example, criteria
	 * "idoficina = ?" with one value becomes "SELECT COUNT(*) FROM contasucursales.talrelremenvio
	 * WHERE idoficina = ?".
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
	}

	/**
	 * Counts rows of this table that match cb, using GET_COUNT as the base query.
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
	 * Asks the database for its current timestamp rather than using the JVM clock. It returns the
	 * Timestamp as a java.util.Date, or null on an error or an empty result. lastQuery is left
	 * untouched.
	 */
	@Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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

	/**
	 * Maps the row at the cursor's current position by plain column names. It does not advance the
	 * cursor, so the caller must call next() first. SQL NULL in a numeric column arrives as 0, per
	 * the JDBC primitive getters.
	 */
	@Override
    public Talrelremenvio getEntityFromRS(ResultSet rs) throws SQLException {
        Talrelremenvio o = null;
        if (rs != null) {
            o = new Talrelremenvio();
			o.setNo_rel(rs.getLong("no_rel"));
			o.setIdoficina(rs.getString("idoficina"));
			o.setNo_talon(rs.getLong("no_talon"));
			o.setTalon_sust(rs.getLong("talon_sust"));
			o.setRemision(rs.getString("remision"));
			o.setRemite(rs.getString("remite"));
			o.setImporte(rs.getDouble("importe"));
			o.setFecha(rs.getDate("fecha"));
			o.setSepago(rs.getInt("sepago"));
			o.setIdcliente(rs.getInt("idcliente"));
			o.setIdoficinacliente(rs.getString("idoficinacliente"));
            return o;
        } else {
            return null;
        }
    }

	/**
	 * Builds one entity from columns named alias.column, then either passes the shared iterator to
	 * the next join's DAO or creates an empty ModelMap. The entity is added under its alias as the
	 * recursion unwinds, so the last join's model goes in first. A null rs or join gives null,
	 * which findBy skips.
	 */
	@Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talrelremenvio o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means another DAO earlier in the chain called this one and has
            // already taken this join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
			o = new Talrelremenvio();
			// Columns are read by label, so index only counts the 11 columns read here and is
			// passed on to the next DAO.
			o.setNo_rel(rs.getLong(alias + ".no_rel")); index++;
			o.setIdoficina(rs.getString(alias + ".idoficina")); index++;
			o.setNo_talon(rs.getLong(alias + ".no_talon")); index++;
			o.setTalon_sust(rs.getLong(alias + ".talon_sust")); index++;
			o.setRemision(rs.getString(alias + ".remision")); index++;
			o.setRemite(rs.getString(alias + ".remite")); index++;
			o.setImporte(rs.getDouble(alias + ".importe")); index++;
			o.setFecha(rs.getDate(alias + ".fecha")); index++;
			o.setSepago(rs.getInt(alias + ".sepago")); index++;
			o.setIdcliente(rs.getInt(alias + ".idcliente")); index++;
			o.setIdoficinacliente(rs.getString(alias + ".idoficinacliente")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is taken from the Guice injector by the class stored on the
                    // join, so that class must have a binding.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
	
	/**
	 * Builds an UPDATE whose SET clause has only the columns whose value differs between before
	 * and after. Values are filled in by DBUtils, and the result is used only as the text of
	 * lastQuery. For example, if only importe changes from 100.0 to 150.0, the result is "UPDATE
	 * contasucursales.talrelremenvio SET importe = 150.0 WHERE ..." followed by after's key.
	 */
	private String getShortUpdate(Talrelremenvio before, Talrelremenvio after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE contasucursales.talrelremenvio SET ";
        if (before.getNo_rel() != after.getNo_rel()) {
            temp += "no_rel = ?, ";
            lista.add(after.getNo_rel());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getNo_talon() != after.getNo_talon()) {
            temp += "no_talon = ?, ";
            lista.add(after.getNo_talon());
        }
        if (before.getTalon_sust() != after.getTalon_sust()) {
            temp += "talon_sust = ?, ";
            lista.add(after.getTalon_sust());
        }
        if (!before.getRemision().equals(after.getRemision())) {
            temp += "remision = ?, ";
            lista.add(after.getRemision());
        }
        if (!before.getRemite().equals(after.getRemite())) {
            temp += "remite = ?, ";
            lista.add(after.getRemite());
        }
        // Exact double comparison: any change in the stored value, however small, counts as a
        // change.
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        // Covers a non-null old date that differs from the new one, including a new null. The else
        // branch adds only the null-to-date case, so two null dates produce no entry.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if (before.getSepago() != after.getSepago()) {
            temp += "sepago = ?, ";
            lista.add(after.getSepago());
        }
        if (before.getIdcliente() != after.getIdcliente()) {
            temp += "idcliente = ?, ";
            lista.add(after.getIdcliente());
        }
        if (!before.getIdoficinacliente().equals(after.getIdoficinacliente())) {
            temp += "idoficinacliente = ?, ";
            lista.add(after.getIdoficinacliente());
        }
		// When at least one column changed, the trailing ", " is cut off and the WHERE clause is
		// bound with after's key. When nothing changed, an empty string is returned.
		if (!temp.equals("UPDATE contasucursales.talrelremenvio SET ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE no_rel = ? AND idoficina = ? AND no_talon = ?";
			lista.add(after.getNo_rel());
			lista.add(after.getIdoficina());
			lista.add(after.getNo_talon());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		} else {
			return "";
		}
    }
}
