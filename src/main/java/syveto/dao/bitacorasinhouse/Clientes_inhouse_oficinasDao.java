/*
 * Reads and writes rows of the bitacorasinhouse.clientes_inhouse_oficinas table over JDBC. The
 * query methods each get a connection from Persistencia for the injected server name, bind values
 * through PreparedParams or setObject, and close the result set, statement and connection in
 * finally. Every one of them except getCurrentDate first clears lastQuery and then stores the SQL
 * text with its values filled in, which the logger receives on SQLException and callers can read
 * through getLastQuery. The edit method runs find first, and after the update it replaces
 * lastQuery with a smaller UPDATE built by getShortUpdate. The findBy overload that takes a
 * JoinBuilder chains getMapFromRS across the DAOs named in the join list.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Clientes_inhouse_oficinas;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * lastQuery and IGNORE are plain mutable instance fields with no locking, so getLastQuery reports
 * whichever call on this instance last wrote the field.
 */
public class Clientes_inhouse_oficinasDao implements GenericDao<Clientes_inhouse_oficinas> {

    /**
     * Source of connections; each query method calls connect(server) once per call.
     */
    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect, injected under the binding name Server23.
     */
    protected String server;
    /**
     * Cleared at the start of each query method and set before the statement executes, so a
     * failure log carries the statement that failed.
     */
    protected String lastQuery = "";
    /**
     * Read by create to choose between INSERT and INSERT IGNORE; it stays false until setIGNORE is
     * called.
     */
    protected boolean IGNORE = false; // Variable para hacer inserts con ignore

    //SQL Statements
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.clientes_inhouse_oficinas";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.clientes_inhouse_oficinas";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.clientes_inhouse_oficinas WHERE id_cliente_inhouse_oficina = ? ";
    /**
     * The first value is null so the database assigns the id column; the three placeholders are
     * bound as cliente, oficina, estatus, which relies on the table's column order.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.clientes_inhouse_oficinas VALUES (null,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.clientes_inhouse_oficinas VALUES (null,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.clientes_inhouse_oficinas WHERE id_cliente_inhouse_oficina = ? ";
    /**
     * Placeholder order is cliente, oficina, estatus, then the id in the WHERE clause, and edit
     * binds them in exactly that order.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.clientes_inhouse_oficinas SET id_cliente_inhouse = ?, id_oficina_inhouse = ?, estatus = ? WHERE id_cliente_inhouse_oficina = ?";

    //constructor
    @Inject
    public Clientes_inhouse_oficinasDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        // Every new instance starts with plain INSERT, whatever the field initializer says.
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Clientes_inhouse_oficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse());
            pp.setString(i++, o.getId_oficina_inhouse());
            pp.setInt(i++, o.getEstatus());

            // The text is rendered before executeUpdate, so it is already in lastQuery if
            // execution throws.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Holds the affected-row count until a generated key replaces it, so the method
            // returns the new id when the driver reports one and otherwise the count; for example,
            // 0 after an ignored duplicate under INSERT IGNORE.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers that the insert failed; valid generated ids are positive.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
	}

    @Override
    public int edit(Clientes_inhouse_oficinas obj) {
        lastQuery = "";
        // Loads the stored row by the id in obj; if no row exists the UPDATE is never sent and -1
        // is returned. The loaded row is also the "before" side for getShortUpdate.
        Clientes_inhouse_oficinas original = find(obj);
        if(original != null) {
			Clientes_inhouse_oficinas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_cliente_inhouse());
                pp.setString(i++, o.getId_oficina_inhouse());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getId_cliente_inhouse_oficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more, so this always replaces the full UPDATE text
                // with the changed-columns version; it becomes "" when no field differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                // Number of rows the UPDATE matched or changed, as reported by the driver.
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
		// Row not found, the same result as a failed update.
		return -1;
	}

    @Override
    public int remove(Clientes_inhouse_oficinas o) {
        // Only the id of o is used; returns the rows deleted, 0 for an unknown id, -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse_oficina());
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
    public Clientes_inhouse_oficinas find(Clientes_inhouse_oficinas o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente_inhouse_oficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // No matching row and an SQLException both give null, so callers cannot tell them
                // apart.
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a JoinBuilder there is no FROM clause to run, so an empty list is returned
        // without touching the database.
        if (jb == null) return new ArrayList<>(); //no hay joins, no es posible ejecutar el query
        lastQuery = "";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With null criteria the join SQL runs as is; with bound values the criteria follow "
            // WHERE "; with no values the criteria text is appended directly and must carry its
            // own leading separator.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order starting at parameter 1, matching the ?
                        // order in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list and a null current
                // join, so the first join's alias names this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        // null on failure, unlike the empty list returned when jb is null.
        return null;
    }

    @Override
    public List<Clientes_inhouse_oficinas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Clientes_inhouse_oficinas o;
        List<Clientes_inhouse_oficinas> list = new ArrayList<Clientes_inhouse_oficinas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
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
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Clientes_inhouse_oficinas> findAll() {
        // Null criteria select every row with no WHERE clause.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with this table's COUNT(*) prefix and the given criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Clientes_inhouse_oficinas getEntityFromRS(ResultSet rs) throws SQLException {
        Clientes_inhouse_oficinas o = null;
        if (rs != null) {
            o = new Clientes_inhouse_oficinas();
            o.setId_cliente_inhouse_oficina(rs.getInt("id_cliente_inhouse_oficina"));
            o.setId_cliente_inhouse(rs.getInt("id_cliente_inhouse"));
            o.setId_oficina_inhouse(rs.getString("id_oficina_inhouse"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Clientes_inhouse_oficinas o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) alias = actual.getAlias();
            else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            //obtenemos la entidad del tipo correspondiente
            o = new Clientes_inhouse_oficinas();
            o.setId_cliente_inhouse_oficina(rs.getInt(alias + ".id_cliente_inhouse_oficina")); index++;
            o.setId_cliente_inhouse(rs.getInt(alias + ".id_cliente_inhouse")); index++;
            o.setId_oficina_inhouse(rs.getString(alias + ".id_oficina_inhouse")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        // null when rs or join is null; findBy skips such rows.
        return mc;
    }

    private String getShortUpdate(Clientes_inhouse_oficinas before, Clientes_inhouse_oficinas after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
		// Prefix up to and including "SET " taken from UPDATE, so the table name stays in one
		// place.
		String temp = UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ";
        // When called from edit the ids match, because before was loaded by after's id, so this
        // branch adds nothing there.
        if (before.getId_cliente_inhouse_oficina() != after.getId_cliente_inhouse_oficina()) {
            temp += "id_cliente_inhouse_oficina = ?, "; lista.add(after.getId_cliente_inhouse_oficina());
        }
        if (before.getId_cliente_inhouse() != after.getId_cliente_inhouse()) {
            temp += "id_cliente_inhouse = ?, "; lista.add(after.getId_cliente_inhouse());
        }
        // Strings are compared by value; here before comes from the database and after from the
        // caller.
        if (!before.getId_oficina_inhouse().equals(after.getId_oficina_inhouse())) {
            temp += "id_oficina_inhouse = ?, "; lista.add(after.getId_oficina_inhouse());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, "; lista.add(after.getEstatus());
        } 
		// Still equal to the bare prefix means no column changed, so "" is returned. Otherwise the
		// trailing ", " is cut and the id is bound last. Example: only estatus changes, 1 to 0, on
		// id 7, giving "... SET estatus = ? WHERE id_cliente_inhouse_oficina = ?" rendered with 0
		// and 7.
		if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf("SET") + 3) + " ")) {
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE id_cliente_inhouse_oficina = ?";
            lista.add(after.getId_cliente_inhouse_oficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
		return "";
	}

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Setting true makes later create calls use INSERT IGNORE, MySQL syntax that skips rows which
     * would break a unique key instead of raising an error; the flag stays set until changed.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
