/*
 * JDBC data access for the table clientes.logconvenios_tyc_mensajeria, covering insert, update,
 * delete, lookup by indice, criteria and join queries, and row counts. Every public call opens its
 * own connection through persistencia.connect(server), binds parameters in column order, and
 * records a readable copy of the SQL in lastQuery. It then executes the statement and closes the
 * result set, statement and connection in finally. Failures are logged with that text and reported
 * as -1 or null rather than thrown. lastQuery and the IGNORE flag are per-instance state, so they
 * reflect whichever call ran last on this object.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Logconvenios_tyc_mensajeria;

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

public class Logconvenios_tyc_mensajeriaDao implements GenericDao<Logconvenios_tyc_mensajeria> {

    /**
     * Supplies a fresh connection for each operation; nothing here keeps a connection between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * server is the connection name passed to persistencia on every call; lastQuery holds the
     * rendered SQL of the latest operation, reset to "" at the start of most methods.
     */
    protected String server, lastQuery = "";
    /**
     * When true, create uses INSERT IGNORE instead of a plain INSERT; no other method reads it.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.logconvenios_tyc_mensajeria";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.logconvenios_tyc_mensajeria";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.logconvenios_tyc_mensajeria WHERE indice = ? ";
    /**
     * No column list is given, so the nine placeholders after the leading null must follow the
     * table's physical column order; the null lets the database assign indice.
     */
    private static final String INSERT = "INSERT INTO clientes.logconvenios_tyc_mensajeria VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO clientes.logconvenios_tyc_mensajeria VALUES (null,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.logconvenios_tyc_mensajeria WHERE indice = ? ";
    /**
     * Ten placeholders: the nine data columns in the same order as INSERT, then indice for the
     * WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.logconvenios_tyc_mensajeria SET oficinaenvia = ?, fecha = ?, hora = ?, instruccion = ?, oficinadestino = ?, identificador = ?, oficinareenvia = ?, estatus = ?, idtipoinstruccion = ? WHERE indice = ?";

    /**
     * The server name comes from the injector binding named "Server13" and is fixed for the life
     * of the instance.
     */
    @Inject
    public Logconvenios_tyc_mensajeriaDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Logconvenios_tyc_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // The same flag is checked again below, so the logged text matches the statement
            // actually prepared.
            if (isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getOficinaenvia());
            // java.util values are converted to java.sql.Date/Time for JDBC while a null field
            // stays null.
            pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
            pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
            pp.setString(i++, o.getInstruccion());
            pp.setString(i++, o.getOficinadestino());
            pp.setString(i++, o.getIdentificador());
            pp.setString(i++, o.getOficinareenvia());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdtipoinstruccion());

            if (isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the row count and is replaced only if a generated key row exists.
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

    @Override
    public int edit(Logconvenios_tyc_mensajeria obj) {
        lastQuery = "";
        // The stored row is read before updating so getShortUpdate can diff old against new; find
        // also overwrites lastQuery and uses its own connection.
        Logconvenios_tyc_mensajeria original = find(obj);
        if (original != null) {
            Logconvenios_tyc_mensajeria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getOficinaenvia());
                pp.setDate(i++, (o.getFecha() != null ? new Date(o.getFecha().getTime()) : null));
                pp.setTime(i++, (o.getHora() != null ? new Time(o.getHora().getTime()) : null));
                pp.setString(i++, o.getInstruccion());
                pp.setString(i++, o.getOficinadestino());
                pp.setString(i++, o.getIdentificador());
                pp.setString(i++, o.getOficinareenvia());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdtipoinstruccion());
                pp.setLong(i++, o.getIndice());

                // The full UPDATE text is kept so a failure logs it; on success it is replaced by
                // the shorter diff.
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // lastQuery ends up listing only the changed columns, or "" when every field
                    // matched the stored row.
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

    @Override
    public int remove(Logconvenios_tyc_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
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

    @Override
    public Logconvenios_tyc_mensajeria find(Logconvenios_tyc_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIndice());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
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
            // SQL is composed three ways: no criteria runs the join text as is; criteria with
            // bound values get " WHERE " inserted; criteria with no values are appended directly
            // without WHERE.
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
                    // Values bind positionally from 1 in list order, so they must match the order
                    // of the ? marks in getPreparedCriteria().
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
                // A new iterator over the join list is taken for every row, starting at column
                // index 1 with no current join, so each row walks the full join chain from its
                // first entry.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Logconvenios_tyc_mensajeria> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Logconvenios_tyc_mensajeria o = null;
        List<Logconvenios_tyc_mensajeria> list = new ArrayList<Logconvenios_tyc_mensajeria>();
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

    @Override
    public List<Logconvenios_tyc_mensajeria> findAll() {
        // A null CriteriaBuilder takes the no-criteria branch, so this reads the whole table.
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
        // Counts rows of this table only, using GET_COUNT as the base.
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
            java.util.Date o = null;
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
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
    public Logconvenios_tyc_mensajeria getEntityFromRS(ResultSet rs) throws SQLException {
        Logconvenios_tyc_mensajeria o = null;
        if (rs != null) {
            o = new Logconvenios_tyc_mensajeria();
            o.setIndice(rs.getLong("indice"));
            o.setOficinaenvia(rs.getString("oficinaenvia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setOficinadestino(rs.getString("oficinadestino"));
            o.setIdentificador(rs.getString("identificador"));
            o.setOficinareenvia(rs.getString("oficinareenvia"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdtipoinstruccion(rs.getInt("idtipoinstruccion"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Logconvenios_tyc_mensajeria o = null;
        if (rs != null && join != null) {
            String alias = null;
            // On a chained call the caller already took this level's Join and passes it as actual.
            // On the first call the first Join is taken from the iterator here. If neither exists,
            // alias stays null and the labels read as "null.indice".
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Logconvenios_tyc_mensajeria();
            // Columns are read by the label alias + "." + column, so the join SQL must expose them
            // under those qualified labels.
            o.setIndice(rs.getLong(alias + ".indice"));
            // index grows by one per column, ten in all, and is handed to the next DAO. Reads at
            // this level use labels, not index.
            index++;
            o.setOficinaenvia(rs.getString(alias + ".oficinaenvia"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setInstruccion(rs.getString(alias + ".instruccion"));
            index++;
            o.setOficinadestino(rs.getString(alias + ".oficinadestino"));
            index++;
            o.setIdentificador(rs.getString(alias + ".identificador"));
            index++;
            o.setOficinareenvia(rs.getString(alias + ".oficinareenvia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdtipoinstruccion(rs.getInt(alias + ".idtipoinstruccion"));
            index++;
            // Example: joins [a, b] where b names another DAO class. Level a reads a.* and takes
            // b, and that DAO's getMapFromRS receives the same iterator with b as actual. Once the
            // iterator is empty the deepest level creates the ModelMap, and each level adds its
            // model under its alias as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO for the next join is obtained from the injector by its class, so it
                    // must be bindable there.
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
     * Renders a readable UPDATE naming only the columns whose values differ between the stored row
     * and the edited one, for logging through lastQuery. It is never executed.
     */
    private String getShortUpdate(Logconvenios_tyc_mensajeria before, Logconvenios_tyc_mensajeria after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE clientes.logconvenios_tyc_mensajeria SET ";
        // indice, estatus and idtipoinstruccion are compared with != and the remaining columns
        // with equals.
        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }
        if (!before.getOficinaenvia().equals(after.getOficinaenvia())) {
            temp += "oficinaenvia = ?, ";
            lista.add(after.getOficinaenvia());
        }
        // Date/time columns count as changed when a non-null old value differs, or when exactly
        // one side is null. Example: old fecha null, new fecha set gives a false first test,
        // different references, and old null, so fecha = ? is added. Both null adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else {
            if (before.getFecha() != after.getFecha()) {
                if (before.getFecha() == null || after.getFecha() == null) {
                    temp += "fecha = ?, ";
                    lista.add(after.getFecha());
                }
            }
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else {
            if (before.getHora() != after.getHora()) {
                if (before.getHora() == null || after.getHora() == null) {
                    temp += "hora = ?, ";
                    lista.add(after.getHora());
                }
            }
        }
        if (!before.getInstruccion().equals(after.getInstruccion())) {
            temp += "instruccion = ?, ";
            lista.add(after.getInstruccion());
        }
        if (!before.getOficinadestino().equals(after.getOficinadestino())) {
            temp += "oficinadestino = ?, ";
            lista.add(after.getOficinadestino());
        }
        if (!before.getIdentificador().equals(after.getIdentificador())) {
            temp += "identificador = ?, ";
            lista.add(after.getIdentificador());
        }
        if (!before.getOficinareenvia().equals(after.getOficinareenvia())) {
            temp += "oficinareenvia = ?, ";
            lista.add(after.getOficinareenvia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdtipoinstruccion() != after.getIdtipoinstruccion()) {
            temp += "idtipoinstruccion = ?, ";
            lista.add(after.getIdtipoinstruccion());
        }

        // Something changed only if text was appended after SET. Then the trailing ", " is cut,
        // and the WHERE uses the edited object's indice as the last bound value. Example: only
        // estatus 1 to 2 gives "... SET estatus = ? WHERE indice = ?" with values [2, indice].
        if (!temp.equals("UPDATE clientes.logconvenios_tyc_mensajeria SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE indice = ?";
            lista.add(after.getIndice());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // No differences yields "", which edit stores as lastQuery.
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    public void setIGNORE(boolean IGNORE) {
        // Takes effect on the next create call made through this instance.
        this.IGNORE = IGNORE;
    }

}
