/*
 * Provides create, read, update, delete and count access to the siat.kardex table through plain
 * JDBC prepared statements. Each public operation opens its own connection from the injected
 * Persistencia for the configured server, binds parameters through PreparedParams, and closes the
 * result set, statement and connection in a finally block. Rows are identified by an eight-column
 * composite key, and rows map to Kardex objects either directly or, for joined queries, through a
 * chain of DAOs that share one Join iterator. Every operation except getCurrentDate first resets
 * lastQuery, then sets it to the rendered SQL, which callers can read back afterwards.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Kardex;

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

public class KardexDao implements GenericDao<Kardex> {

    /**
     * Supplies connections by server name; each operation asks it for a fresh connection and
     * closes that connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call, injected from the binding named in
     * the constructor.
     */
    protected String server;
    /**
     * Rendered SQL of the most recent operation with parameters filled in, also passed to the
     * error log. It is one field per instance, so concurrent calls on the same DAO overwrite each
     * other's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.kardex";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.kardex";
    /**
     * The eight key columns in this WHERE clause are the same ones, in the same order, used by
     * DELETE, UPDATE and getShortUpdate, so binding code for all of them follows this order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM siat.kardex WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ? ";
    /**
     * Has no column list, so the fourteen bound values must follow the table's physical column
     * order; create binds them in the same order that getEntityFromRS reads them.
     */
    private static final String INSERT = "INSERT INTO siat.kardex VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.kardex WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ? ";
    /**
     * The six SET columns are the only ones edit can change; key columns appear only in the WHERE
     * clause.
     */
    private static final String UPDATE = "UPDATE siat.kardex SET idalmacen = ?, cantidad = ?, precio = ?, estatus = ?, esnueva = ?, idmoneda = ? WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ?";

    /**
     * Guice builds the DAO, injecting the persistence helper and the server name bound under the
     * given name.
     */
    @Inject
    public KardexDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the row count that executeUpdate reports for the INSERT, not a generated key, or -1
     * when an SQLException is caught and logged.
     */
    @Override
    public long create(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdproveedor());
            // Converts java.util.Date values to java.sql.Date and Time for JDBC, passing null
            // through so a missing date or time binds as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getIdalmacen());
            pp.setDouble(i++, o.getCantidad());
            pp.setDouble(i++, o.getPrecio());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getEsnueva());
            pp.setInt(i++, o.getIdmoneda());
            pp.setInt(i++, o.getIdlote());
            // Rendered before execution so that a failing statement is logged with its actual
            // parameter values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates the six non-key columns of the row matching obj's key. It returns -1 without
     * touching the database when find(obj) finds no such row.
     */
    @Override
    public int edit(Kardex obj) {
        lastQuery = "";
        // The lookup uses a separate connection, and the row it returns is kept so the changed
        // columns can be described once the update succeeds.
        Kardex original = find(obj);
        if (original != null) {
            Kardex o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // Binding order: the six SET values first, then the eight key values for the WHERE
                // clause, matching the UPDATE text.
                pp.setInt(i++, o.getIdalmacen());
                pp.setDouble(i++, o.getCantidad());
                pp.setDouble(i++, o.getPrecio());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getEsnueva());
                pp.setInt(i++, o.getIdmoneda());
                pp.setInt(i++, o.getIdrefaccion());
                pp.setInt(i++, o.getIdproveedor());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getTipomovimiento());
                pp.setInt(i++, o.getNomovimiento());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIdlote());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more on success, so any successful update replaces
                // the full statement text with the shorter diff. If no column differs,
                // getShortUpdate returns an empty string and lastQuery ends up empty.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by the full eight-column key and returns the number of rows removed, 0 when nothing
     * matched, or -1 after a logged SQLException.
     */
    @Override
    public int remove(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdproveedor());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdlote());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Looks up a row by the key fields of o and returns a new Kardex built from it. Fields outside
     * the key in the argument are ignored, and null is returned when no row matches or an
     * SQLException occurs.
     */
    @Override
    public Kardex find(Kardex o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrefaccion());
            pp.setInt(i++, o.getIdproveedor());
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getTipomovimiento());
            pp.setInt(i++, o.getNomovimiento());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getIdlote());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first matching row is read.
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
     * Runs the SELECT text produced by the JoinBuilder, optionally followed by criteria, and turns
     * each row into a ModelMap holding one model per joined alias. It returns null when any
     * exception is caught, including the reflection errors that getMapFromRS can throw.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join builder there is no SELECT text, so an empty list is returned and no
        // connection is opened.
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
                // " WHERE " is added only when the criteria have bound values. With no values, the
                // criteria text is appended directly, so it has to supply any WHERE, ORDER BY or
                // similar clause itself.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    // The logged text always inserts " WHERE " whenever the values list is not
                    // null, including when that list is empty.
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next() == true) {
                // A fresh iterator is taken for every row because the DAO chain in getMapFromRS
                // consumes joins from it as it goes.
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
     * Same criteria handling as the join variant, but against SELECT * FROM siat.kardex with rows
     * read by plain column names. For example, values [3] with criteria text "idproveedor = ?"
     * would run "SELECT * FROM siat.kardex WHERE idproveedor = ?" with 3 bound at position 1.
     */
    @Override
    public List<Kardex> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Kardex o = null;
        List<Kardex> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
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
            while (rs.next() == true) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            // Returns an empty list when no rows match, and null only after a logged SQLException.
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
     * A null builder makes findBy run the base SELECT with no filter.
     */
    @Override
    public List<Kardex> findAll() {
        return findBy(null);
    }

    /**
     * Runs a caller-supplied query with the same criteria rules as findBy and returns the integer
     * in the first column of the first row. It returns 0 when the query yields no row and -1 after
     * a logged SQLException.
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
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Counts kardex rows matching the criteria by using the table's COUNT(*) query as the base.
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
     * Reads the database server's CURRENT_TIMESTAMP rather than the local clock, and returns null
     * if the query fails or yields no row. lastQuery is left untouched here.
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
     * Reads columns by plain name, so it suits SELECT * results; a null result set gives null. The
     * caller must already have positioned the cursor on a row.
     */
    @Override
    public Kardex getEntityFromRS(ResultSet rs) throws SQLException {
        Kardex o = null;
        if (rs != null) {
            o = new Kardex();
            o.setIdrefaccion(rs.getInt("idrefaccion"));
            o.setIdproveedor(rs.getInt("idproveedor"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setNomovimiento(rs.getInt("nomovimiento"));
            o.setIdalmacen(rs.getInt("idalmacen"));
            o.setCantidad(rs.getDouble("cantidad"));
            o.setPrecio(rs.getDouble("precio"));
            o.setEstatus(rs.getInt("estatus"));
            o.setTipo(rs.getInt("tipo"));
            o.setEsnueva(rs.getInt("esnueva"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setIdlote(rs.getInt("idlote"));
            return o;
        }
        return null;
    }
    
    /**
     * Builds one row's ModelMap across a chain of DAOs. Each DAO reads its own columns under its
     * alias and hands the same Join iterator to the DAO of the next join. The final DAO in the
     * chain creates the map, and each DAO adds its model as the calls return.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Kardex o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO in the chain gets a null actual and takes its alias from the first
            // Join. Later DAOs receive the Join that the previous DAO already consumed.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            // Columns are looked up as "alias.column" labels, so the join query must expose its
            // columns under those qualified names.
            o = new Kardex();
            o.setIdrefaccion(rs.getInt(alias + ".idrefaccion"));
            // index is not used for reading here. It only counts the fourteen columns, so a call
            // that starts at 1 passes 15 to the next DAO.
            index++;
            o.setIdproveedor(rs.getInt(alias + ".idproveedor"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;
            o.setNomovimiento(rs.getInt(alias + ".nomovimiento"));
            index++;
            o.setIdalmacen(rs.getInt(alias + ".idalmacen"));
            index++;
            o.setCantidad(rs.getDouble(alias + ".cantidad"));
            index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setEsnueva(rs.getInt(alias + ".esnueva"));
            index++;
            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;
            o.setIdlote(rs.getInt(alias + ".idlote"));
            index++;
            // When another join remains, it is consumed here, and the DAO responsible for it
            // continues the chain before this alias's model is added.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the Guice injector by the class that the Join
                // names, so that class must be bound and must implement GenericDao.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the empty map, which every DAO on the way back
                // adds its model to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are keyed by alias, so two joins with the same alias would leave only the
            // last model added under it.
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Builds a readable UPDATE containing only the columns that changed, used as the last query text
    private String getShortUpdate(Kardex before, Kardex after) throws SQLException {
        // Collects the new values in the same order as the placeholders, so the renderer can fill
        // them in positionally.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.kardex SET ";
        if (before.getIdrefaccion() != after.getIdrefaccion()) {
            temp += "idrefaccion = ?, ";
            lista.add(after.getIdrefaccion());
        }
        if (before.getIdproveedor() != after.getIdproveedor()) {
            temp += "idproveedor = ?, ";
            lista.add(after.getIdproveedor());
        }
        // Covers the case where before has a date that differs from after's, including a null in
        // after.
        if (before.getFecha() != null && before.getFecha().equals(after.getFecha()) == false) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && before.getHora().equals(after.getHora()) == false) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getTipomovimiento() != after.getTipomovimiento()) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if (before.getNomovimiento() != after.getNomovimiento()) {
            temp += "nomovimiento = ?, ";
            lista.add(after.getNomovimiento());
        }
        if (before.getIdalmacen() != after.getIdalmacen()) {
            temp += "idalmacen = ?, ";
            lista.add(after.getIdalmacen());
        }
        // Doubles are compared with != directly, so any difference in value, however small, counts
        // as a change.
        if (before.getCantidad() != after.getCantidad()) {
            temp += "cantidad = ?, ";
            lista.add(after.getCantidad());
        }
        if (before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getEsnueva() != after.getEsnueva()) {
            temp += "esnueva = ?, ";
            lista.add(after.getEsnueva());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (before.getIdlote() != after.getIdlote()) {
            temp += "idlote = ?, ";
            lista.add(after.getIdlote());
        }
        // If no column differed, the text still equals the prefix, and the method returns an empty
        // string instead of a statement with no SET list.
        if (temp.equals("UPDATE siat.kardex SET ") == false) {
            // Drops the trailing ", " left by the last changed column. For example, if only
            // cantidad changed from 5.0 to 7.5, the text becomes "UPDATE siat.kardex SET cantidad
            // = ?" and lista starts with 7.5.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idrefaccion = ? AND idproveedor = ? AND fecha = ? AND hora = ? AND tipomovimiento = ? AND nomovimiento = ? AND tipo = ? AND idlote = ?";
            // WHERE values come from after. Because edit found the original row using after's key,
            // these are normally the same key values as before's.
            lista.add(after.getIdrefaccion());
            lista.add(after.getIdproveedor());
            lista.add(after.getFecha());
            lista.add(after.getHora());
            lista.add(after.getTipomovimiento());
            lista.add(after.getNomovimiento());
            lista.add(after.getTipo());
            lista.add(after.getIdlote());
            
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    
}
