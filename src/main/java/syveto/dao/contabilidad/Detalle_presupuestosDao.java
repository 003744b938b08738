/*
 * Reads and writes rows of contabilidad.detalle_presupuestos, which are identified by the pair
 * idpresupuesto and iddetalle, through plain JDBC. Every database method gets a connection from
 * persistencia for the injected server name. It prepares one statement, binds the values in
 * placeholder order and runs it, then closes the result set, statement and connection in its
 * finally block. SQLExceptions are logged together with the rendered SQL and turned into -1 or
 * null results. Most methods reset the shared lastQuery field and then store the statement text
 * with its values filled in. getMapFromRS builds join results by handing the same ResultSet along
 * a chain of DAOs.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Detalle_presupuestos;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * GenericDao implementation for Detalle_presupuestos. lastQuery is instance state written by
 * nearly every call, so concurrent calls on one instance overwrite each other's recorded query.
 */
public class Detalle_presupuestosDao implements GenericDao<Detalle_presupuestos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the last statement text with its parameters rendered, for logging and for
     * getLastQuery. It stays "" when a call fails before rendering, and edit may leave it as ""
     * when nothing changed.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.detalle_presupuestos";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.detalle_presupuestos";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.detalle_presupuestos "
                                           + "WHERE idpresupuesto = ? "
                                           + "AND iddetalle = ? ";
    /**
     * Has no column list, so the nine placeholders map to the table's column order; create must
     * bind its values in exactly that order.
     */
    private static final String INSERT = "INSERT INTO contabilidad.detalle_presupuestos VALUES "
                                       + "(?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.detalle_presupuestos "
                                       + "WHERE idpresupuesto = ? "
                                       + "AND iddetalle = ? ";
    /**
     * Key columns are not updated here: they are bound last, as the WHERE values in parameters 8
     * and 9.
     */
    private static final String UPDATE = "UPDATE contabilidad.detalle_presupuestos SET "
                                       + "idproveedor = ?, "
                                       + "descripcion = ?, "
                                       + "cantidad = ?, "
                                       + "medida = ?, "
                                       + "costounitariosiniva = ?, "
                                       + "costounitarioconiva = ?, "
                                       + "total = ? "
                                       + "WHERE idpresupuesto = ? AND iddetalle = ?";

    /**
     * The "Server13" binding supplies the server name passed to persistencia.connect on every
     * call, so each method works on its own short-lived connection.
     */
    @Inject
    public Detalle_presupuestosDao(Persistencia persistencia, @Named("Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (1 for one inserted row), not a generated
     * key. Returns -1 after a logged SQLException.
     */
    @Override
    public long create(Detalle_presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            // The i++ sequence keeps parameter indexes 1 to 9 aligned with the INSERT
            // placeholders; reordering these lines would put values in the wrong columns.
            int i = 1;
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setLong(i++, o.getIddetalle());
            pp.setInt(i++, o.getIdproveedor());
            pp.setString(i++, o.getDescripcion());
            pp.setDouble(i++, o.getCantidad());
            pp.setString(i++, o.getMedida());
            pp.setDouble(i++, o.getCostounitariosiniva());
            pp.setDouble(i++, o.getCostounitarioconiva());
            pp.setDouble(i++, o.getTotal());
            // Rendered before execution so that the log written in the catch block shows the
            // failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch(SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(rs).close(ps).close(conn); }
        return -1;
    }

    /**
     * Loads the stored row by key first and returns -1 without writing if no row exists. Otherwise
     * it runs the full UPDATE and then replaces lastQuery with a statement listing only the
     * changed columns. For example, if only total moved from 10.0 to 12.5, lastQuery ends as an
     * UPDATE setting just total to 12.5 for that key. If no field changed, lastQuery ends as "".
     */
    @Override
    public int edit(Detalle_presupuestos obj) {
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery before this method
        // opens a second connection.
        Detalle_presupuestos original = find(obj);
        if (original != null) {
            Detalle_presupuestos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdproveedor());
                pp.setString(i++, o.getDescripcion());
                pp.setDouble(i++, o.getCantidad());
                pp.setString(i++, o.getMedida());
                pp.setDouble(i++, o.getCostounitariosiniva());
                pp.setDouble(i++, o.getCostounitarioconiva());
                pp.setDouble(i++, o.getTotal());
                pp.setLong(i++, o.getIdpresupuesto());
                pp.setLong(i++, o.getIddetalle());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count on success, so the short form
                // replaces the full statement after every run without an exception, including one
                // that matched zero rows.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                     Thread.currentThread().getStackTrace());
            } finally { DBUtils.close(rs).close(ps).close(conn); }
        }
		// Reached both when no stored row was found and after a logged SQLException.
		return -1;
    }

    /**
     * Deletes by the key pair only and returns the deleted-row count: 0 when no row matches, -1
     * after a logged SQLException.
     */
    @Override
    public int remove(Detalle_presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setLong(i++, o.getIddetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(rs).close(ps).close(conn); }
		return -1;
    }

    /**
     * Reads only the two key fields of the argument. It returns a new entity built from the first
     * matching row, or null when no row matches or an SQLException is logged. The caller's object
     * is not modified, because only the local parameter is reassigned.
     */
    @Override
    public Detalle_presupuestos find(Detalle_presupuestos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdpresupuesto());
            pp.setLong(i++, o.getIddetalle());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(ps).close(rs).close(conn); }
        return null;
    }

    /**
     * Runs the join SELECT produced by jb and returns one ModelMap per row. A null jb gives an
     * empty list without touching the database. It returns null after a failure, and it catches
     * Exception because the row mapping can also throw reflection exceptions and RuntimeException.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; with no values the
                // prepared criteria text is appended exactly as given.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so the list order must match
                    // the order of ? marks in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() 
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else { lastQuery = jb.toString(); }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator is taken for each row, so every row walks the joins from the
                // first one, whose alias names this DAO's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(ps).close(rs).close(conn); }
        return null;
    }

    /**
     * Same criteria rules as the join variant, applied to a plain SELECT * on this table. A null
     * cb returns every row, no matches give an empty list, and an SQLException gives null.
     */
    @Override
    public List<Detalle_presupuestos> findBy(CriteriaBuilder cb) {
		lastQuery = "";
        Detalle_presupuestos o = null;
        List<Detalle_presupuestos> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE 
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else { lastQuery = FIND_BY_BASE; }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(ps).close(rs).close(conn); }
        return null;
    }

    /**
     * Passing null selects the whole table with no WHERE clause.
     */
    @Override
    public List<Detalle_presupuestos> findAll() {
        return findBy(null);
    }

    /**
     * query must return the count in its first column. Returns 0 when the query yields no row and
     * -1 after a logged SQLException. cb is appended with the same WHERE rules as findBy.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query 
                                + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            } else { lastQuery = query; }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(ps).close(rs).close(conn); }
        return -1;
    }

    /**
     * Counts rows of this table that match cb, or all rows when cb is null.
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
     * Takes the time from the database server rather than the JVM clock and returns the JDBC
     * Timestamp as a Date. It leaves lastQuery untouched and logs the literal statement on
     * failure.
     */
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                                 Thread.currentThread().getStackTrace());
        } finally { DBUtils.close(ps).close(rs).close(conn); }
        return null;
    }

    /**
     * Maps the current row by plain column name, so the caller must already have moved the cursor
     * with next(). A null rs gives null. Following JDBC getter rules, SQL NULL in numeric columns
     * becomes 0 and in text columns becomes null.
     */
    @Override
    public Detalle_presupuestos getEntityFromRS(ResultSet rs) throws SQLException {
        Detalle_presupuestos o = null;
        if (rs != null) {
            o = new Detalle_presupuestos();
            o.setIdpresupuesto(rs.getLong("idpresupuesto"));
            o.setIddetalle(rs.getLong("iddetalle"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setMedida(rs.getString("medida"));
            o.setCostounitariosiniva(rs.getDouble("costounitariosiniva"));
            o.setCostounitarioconiva(rs.getDouble("costounitarioconiva"));
            o.setTotal(rs.getDouble("total"));
            return o;
        }
        return null;
    }

    /**
     * Builds one row of a join result recursively. Columns are read by the labels "alias.column",
     * so the join SQL must expose them under those labels. index grows by one per column read (9
     * in all) but is only handed on to the next DAO. Example with joins a (this table) and b:
     * called with actual null, alias becomes a and index goes from 1 to 10; join b's DAO is called
     * with index 10 and returns a map holding b, and a's entity is then added to that same map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                                  throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Detalle_presupuestos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A non-null actual means an earlier DAO already took this join from the iterator;
            // only the first call takes it here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Detalle_presupuestos();
            o.setIdpresupuesto(rs.getLong(alias + ".idpresupuesto"));
            index++;
            o.setIddetalle(rs.getLong(alias + ".iddetalle"));
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setMedida(rs.getString(alias + ".medida"));
            index++;
            o.setCostounitariosiniva(rs.getDouble(alias + ".costounitariosiniva"));
            index++;
            o.setCostounitarioconiva(rs.getDouble(alias + ".costounitarioconiva"));
            index++;
            o.setTotal(rs.getDouble(alias + ".total"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // Each further join must name a DAO class, because it is instantiated through the
                // injector to map its own columns.
                if (j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map, and every DAO back up the chain adds
                // its entity to it.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds the display form of an update that lists only the fields that differ. Numbers are
     * compared exactly with !=, and the two text fields use Objects.equals so that nulls compare
     * without an exception. When called from edit the keys are equal, because the stored row was
     * found by the same key, so the key branches do not fire there. The WHERE values come from
     * after.
     */
    private String getShortUpdate(Detalle_presupuestos before, Detalle_presupuestos after) 
                                  throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
		String temp = "UPDATE contabilidad.detalle_presupuestos SET ";
		if (before.getIdpresupuesto() != after.getIdpresupuesto()) {
			temp += "idpresupuesto = ?, ";
            lista.add(after.getIdpresupuesto());
		}
		if (before.getIddetalle() != after.getIddetalle()) {
			temp += "iddetalle = ?, ";
            lista.add(after.getIddetalle());
		}
		if (before.getIdproveedor() != after.getIdproveedor()) {
			temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        if (!Objects.equals(before.getDescripcion(), after.getDescripcion())) {
			temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
		}
		if (before.getCantidad() != after.getCantidad()) {
			temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
		}
		if (!Objects.equals(before.getMedida(), after.getMedida())) {
			temp += "medida = ?, ";
            lista.add(after.getMedida());
		}
		if (before.getCostounitariosiniva() != after.getCostounitariosiniva()) {
			temp += "costounitariosiniva = ?, ";
            lista.add(after.getCostounitariosiniva());
		}
		if (before.getCostounitarioconiva() != after.getCostounitarioconiva()) {
			temp += "costounitarioconiva = ?, ";
            lista.add(after.getCostounitarioconiva());
		}
		if (before.getTotal() != after.getTotal()) {
			temp += "total = ?, ";
            lista.add(after.getTotal());
		}
		// Still equal to the bare prefix means no field differed, and then "" is returned instead
		// of an incomplete statement.
		if (!temp.equals("UPDATE contabilidad.detalle_presupuestos SET ")) {
			// Drops the trailing ", " left by the last added column; for example "SET total = ?, "
			// becomes "SET total = ?".
			temp = temp.substring(0, temp.length() - 2);
			temp += " WHERE idpresupuesto = ? AND iddetalle = ?";
            lista.add(after.getIdpresupuesto());
            lista.add(after.getIddetalle());
			return DBUtils.getQueryFromprepareStatement(temp, lista);
		}
        return "";
    }
}
