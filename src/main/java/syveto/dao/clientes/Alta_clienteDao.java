/*
 * Maps rows of the clientes.alta_cliente table to Alta_cliente objects and back over JDBC, with
 * insert, update, delete, lookup by id, criteria searches, joined searches and counts. Every
 * database operation opens its own connection through persistencia.connect(server) and closes the
 * statement, result set and connection in a finally block, so no connection is held between calls.
 * Before running SQL, each operation except getCurrentDate resets lastQuery and then stores the
 * statement text with its parameters filled in. That text is logged when an exception is caught
 * and is returned by getLastQuery afterwards. Exceptions caught inside these operations are logged
 * and turned into return values: -1 for keys and counts, null for lookups and lists.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Alta_cliente;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * <p>
 * Implementación de la clase Dao para la tabla ALTA_CLIENTE
 */
public class Alta_clienteDao implements GenericDao<Alta_cliente> {

    /**
     * Connection source; connect(server) is called once per operation, and the connection is
     * closed in the same method.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Text of the last statement built by this instance, shared by every call on it. It is empty
     * until a method sets it, and after a successful update edit replaces it with the shorter
     * changed-columns form.
     */
    protected String lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of INSERT. It stays set for every later create
     * on this instance until setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    //Query construidos en base al modelo del objeto
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.alta_cliente";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.alta_cliente";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.alta_cliente WHERE id_cliente = ? ";
    /**
     * The leading null fills the first column, so the database assigns the key that create reads
     * back. The ten placeholders follow the remaining columns in table order and must match the
     * ten pp.set calls in create.
     */
    private static final String INSERT = "INSERT INTO clientes.alta_cliente VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.alta_cliente VALUES (null,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.alta_cliente WHERE id_cliente = ? ";
    /**
     * Ten SET placeholders are followed by the id in the WHERE clause, so edit binds eleven values
     * with the id last.
     */
    private static final String UPDATE = "UPDATE clientes.alta_cliente SET nombre_cliente = ?, requisitos_uo = ?, requisitos_cd = ?, rcontrol_cliente = ?, cliente_especial = ?, observaciones = ?, id_oficina = ?, id_personal = ?, fecha_mod = ?, estatus = ? WHERE id_cliente = ?";

    /**
     * Guice supplies the connection source and the server string bound under the given name. The
     * insert mode always starts as plain INSERT.
     */
    @Inject
    public Alta_clienteDao(Persistencia persistencia, @Named(value = "Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o and returns the generated key, or -1 if the statement fails.
     */
    @Override
    public long create(Alta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre_cliente());
            pp.setString(i++, o.getRequisitos_uo());
            pp.setString(i++, o.getRequisitos_cd());
            pp.setInt(i++, o.getRcontrol_cliente());
            pp.setInt(i++, o.getCliente_especial());
            pp.setString(i++, o.getObservaciones());
            pp.setString(i++, o.getId_oficina());
            pp.setInt(i++, o.getId_personal());
            // A null modification date is bound as SQL null; otherwise the Date is converted to a
            // Timestamp that keeps its milliseconds.
            pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus());
            // The logged text is rebuilt from the same statement that was prepared, so it matches
            // the IGNORE choice made above.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            long key;
            // key first holds the affected row count and is replaced only when the driver returns
            // a generated key row. If no key row comes back, the caller gets the row count
            // instead.
            key = ps.executeUpdate();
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
     * Updates the row with obj's id and returns the affected row count. Returns -1 when no row
     * with that id exists or when the update fails.
     */
    @Override
    public int edit(Alta_cliente obj) {
        lastQuery = "";
        // The current row is read first, on its own connection. This rejects ids that have no row
        // and keeps the old values for comparison afterwards. find also resets lastQuery.
        Alta_cliente original = find(obj);
        if (original != null) {
            Alta_cliente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre_cliente());
                pp.setString(i++, o.getRequisitos_uo());
                pp.setString(i++, o.getRequisitos_cd());
                pp.setInt(i++, o.getRcontrol_cliente());
                pp.setInt(i++, o.getCliente_especial());
                pp.setString(i++, o.getObservaciones());
                pp.setString(i++, o.getId_oficina());
                pp.setInt(i++, o.getId_personal());
                pp.setTimestamp(i++, o.getFecha_mod() != null ? new Timestamp(o.getFecha_mod().getTime()) : null);
                pp.setInt(i++, o.getEstatus());
                // The id is bound last, as the eleventh parameter, to match the WHERE clause of
                // UPDATE.
                pp.setInt(i++, o.getId_cliente());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key;
                key = ps.executeUpdate();
                // Once executeUpdate returns a count, lastQuery is replaced by a statement that
                // lists only the columns differing from the row read by find. It becomes empty
                // when no column changed.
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
        } else {
            return -1;
        }
    }

    /**
     * Deletes by id only; the other fields of o are ignored. Returns the number of rows deleted, 0
     * when the id has no row, or -1 on failure.
     */
    @Override
    public int remove(Alta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key;
            key = ps.executeUpdate();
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
     * Looks up one row by o's id and returns a new object built from it. A null result means
     * either no row or a failed query, and callers cannot tell these apart.
     */
    @Override
    public Alta_cliente find(Alta_cliente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_cliente());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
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

    /**
     * Runs the select built by the JoinBuilder and turns each row into a ModelMap holding one
     * model per joined table, keyed by alias. A null JoinBuilder gives an empty list, and a
     * failure gives null.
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
            // When the criteria have values, the criteria text is appended after " WHERE ". With
            // no values it is appended as is, with no WHERE added, so it must then carry its own
            // clause text.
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
                    // Values are bound in list order starting at position 1, so their order must
                    // match the placeholders in the criteria text.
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
                // A fresh iterator over the join list is passed for each row, so every row is
                // mapped starting from the first join. The column index starts at 1.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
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
     * Handles criteria the same way as the joined findBy, but selects from alta_cliente alone and
     * maps each row straight to Alta_cliente. A null builder selects every row, and a failure
     * returns null instead of a list.
     */
    @Override
    public List<Alta_cliente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Alta_cliente o = null;
        List<Alta_cliente> list = new ArrayList<Alta_cliente>();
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null builder makes findBy skip the WHERE clause and select every row.
     */
    @Override
    public List<Alta_cliente> findAll() {
        return this.findBy(null);
    }

    /**
     * Counts rows using a base query supplied by the caller, adding criteria the same way as
     * findBy. Returns the first column of the first row, 0 if no row comes back, or -1 on failure.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses COUNT(*) over alta_cliente as the base query.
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
     * Reads the time from the database server rather than the JVM clock and returns it as a
     * Timestamp typed as Date, or null on failure. It leaves lastQuery untouched and logs the
     * fixed query text instead.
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Reads the current row by column label, so the column order in the result does not matter.
     * Under JDBC rules, SQL NULL in an int column becomes 0. The method returns null only when rs
     * itself is null.
     */
    @Override
    public Alta_cliente getEntityFromRS(ResultSet rs) throws SQLException {
        Alta_cliente o;
        if (rs != null) {
            o = new Alta_cliente();
            o.setId_cliente(rs.getInt("id_cliente"));
            o.setNombre_cliente(rs.getString("nombre_cliente"));
            o.setRequisitos_uo(rs.getString("requisitos_uo"));
            o.setRequisitos_cd(rs.getString("requisitos_cd"));
            o.setRcontrol_cliente(rs.getInt("rcontrol_cliente"));
            o.setCliente_especial(rs.getInt("cliente_especial"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setId_oficina(rs.getString("id_oficina"));
            o.setId_personal(rs.getInt("id_personal"));
            o.setFecha_mod(rs.getTimestamp("fecha_mod"));
            o.setEstatus(rs.getInt("estatus"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Maps one row of a joined select by reading columns labelled with this table's alias, then
     * hands the same row to the dao of the next join.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Alta_cliente o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On a recursive call, the join for this table is passed in. On the first call it is
            // taken from the iterator, which also moves the iterator past it.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Alta_cliente();
            o.setId_cliente(rs.getInt(alias + ".id_cliente"));
            // index is advanced once per column read, eleven times in all, even though reading
            // goes by label. A call that starts at 1 hands 12 to the next dao.
            index++;
            o.setNombre_cliente(rs.getString(alias + ".nombre_cliente"));
            index++;
            o.setRequisitos_uo(rs.getString(alias + ".requisitos_uo"));
            index++;
            o.setRequisitos_cd(rs.getString(alias + ".requisitos_cd"));
            index++;
            o.setRcontrol_cliente(rs.getInt(alias + ".rcontrol_cliente"));
            index++;
            o.setCliente_especial(rs.getInt(alias + ".cliente_especial"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setId_oficina(rs.getString(alias + ".id_oficina"));
            index++;
            o.setId_personal(rs.getInt(alias + ".id_personal"));
            index++;
            o.setFecha_mod(rs.getTimestamp(alias + ".fecha_mod"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            // Recursion ends at the last join, where an empty ModelMap is created. Each level then
            // adds its own model under its alias as the calls return, so the outermost call
            // returns a map holding every joined model.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next dao is built by the injector from the class stored in the join. It
                    // receives the shared iterator, so it continues from the following join.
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
     * Builds a readable UPDATE that lists only the columns whose values differ between before and
     * after, using after's values and after's id in the WHERE clause. Int fields are compared with
     * != and object fields with Objects.equals. Returns an empty string when nothing differs.
     */
    private String getShortUpdate(Alta_cliente before, Alta_cliente after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList<Object>();
        String temp = "UPDATE clientes.alta_cliente SET ";
        if (before.getId_cliente() != after.getId_cliente()) {
            temp = temp + "id_cliente = ?, ";
            lista.add(after.getId_cliente());
        }
        if (!Objects.equals(before.getNombre_cliente(), after.getNombre_cliente())) {
            temp = temp + "nombre_cliente = ?, ";
            lista.add(after.getNombre_cliente());
        }
        if (!Objects.equals(before.getRequisitos_uo(), after.getRequisitos_uo())) {
            temp = temp + "requisitos_uo = ?, ";
            lista.add(after.getRequisitos_uo());
        }
        if (!Objects.equals(before.getRequisitos_cd(), after.getRequisitos_cd())) {
            temp = temp + "requisitos_cd = ?, ";
            lista.add(after.getRequisitos_cd());
        }
        if (before.getRcontrol_cliente() != after.getRcontrol_cliente()) {
            temp = temp + "rcontrol_cliente = ?, ";
            lista.add(after.getRcontrol_cliente());
        }
        if (before.getCliente_especial() != after.getCliente_especial()) {
            temp = temp + "cliente_especial = ?, ";
            lista.add(after.getCliente_especial());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (!Objects.equals(before.getId_oficina(), after.getId_oficina())) {
            temp = temp + "id_oficina = ?, ";
            lista.add(after.getId_oficina());
        }
        if (before.getId_personal() != after.getId_personal()) {
            temp = temp + "id_personal = ?, ";
            lista.add(after.getId_personal());
        }
        // Together the two fecha_mod branches cover every change. The first handles a non-null old
        // date that differs from the new one, and the second a null old date with a non-null new
        // one. When both are null, before != after is false and the column is left out.
        if (before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        } else if (before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp = temp + "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp = temp + "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // The SET clause grows only when some column differs. The last ", " (two characters) is
        // cut before the WHERE is added. For example, if only estatus changed from 1 to 2, the
        // result is the UPDATE with "estatus = ?" filled with 2 and the id filled into the WHERE
        // clause.
        if (!temp.equals("UPDATE clientes.alta_cliente SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE id_cliente = ?";
            lista.add(after.getId_cliente());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    /**
     * Current insert mode, read by create.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Switches create between INSERT and INSERT IGNORE for all later calls on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
