/*
 * Reads and writes rows of the bitacorasinhouse.negociaciones_clientes_conceptos table over JDBC.
 * Each data method asks persistencia for a connection to the injected server, runs one prepared
 * statement, and closes the result set, statement and connection in its finally block. Most
 * methods first reset lastQuery and then set it to the SQL text with its parameters filled in, so
 * the log on failure and getLastQuery both show what was sent. SQL errors are logged, not thrown,
 * and come back as -1 or null. The join-aware findBy reads each joined row through getMapFromRS,
 * which hands the rest of the row to the next join's DAO, resolved by the injector.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Negociaciones_clientes_conceptos;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Negociaciones_clientes_conceptosDao implements GenericDao<Negociaciones_clientes_conceptos> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call on this DAO; the next call that resets it overwrites it,
     * and getCurrentDate leaves it unchanged.
     */
    protected String lastQuery = "";
    /**
     * Read on every create call, so setIGNORE changes how all later inserts on this instance
     * behave.
     */
    protected boolean IGNORE = false;

    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.negociaciones_clientes_conceptos";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.negociaciones_clientes_conceptos";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.negociaciones_clientes_conceptos "
                                    + "WHERE id_negociacion_cliente_concepto = ? ";
    /**
     * VALUES has no column list, so the six placeholders bind in the table's column order; the
     * leading null leaves the key column to the database, and create reads the generated value
     * back.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.negociaciones_clientes_conceptos "
                                    + "VALUES (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.negociaciones_clientes_conceptos "
                                    + "VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.negociaciones_clientes_conceptos "
                                    + "WHERE id_negociacion_cliente_concepto = ? ";
    /**
     * The seventh placeholder is the WHERE key. Every column is rewritten, whether or not it
     * changed.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.negociaciones_clientes_conceptos "
                                    + "SET id_negociacion_cliente = ?, id_catalogo_concepto = ?, valor = ?, "
                                    + "fecha_mod = ?, hora_mod = ?, estatus_activo = ? "
                                    + "WHERE id_negociacion_cliente_concepto = ?";

    /**
     * The server name comes from the binding named "Server23". IGNORE starts false, so plain
     * INSERT is the default.
     */
    @Inject
    public Negociaciones_clientes_conceptosDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    /**
     * After a successful edit this holds the shorter changed-columns statement from
     * getShortUpdate, not the full UPDATE that was run. It is "" if no column differed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver returns a key row. Otherwise it returns the
     * affected-row count from executeUpdate, and -1 on SQLException. The key field of o is neither
     * bound nor set.
     */
    @Override
    public long create(Negociaciones_clientes_conceptos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(this.isIGNORE()){
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            }else{
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);

            // Binding order must match the table's column order after the key column, since INSERT
            // names no columns.
            int i = 1;
            pp.setInt(i++, o.getId_negociacion_cliente());
            pp.setInt(i++, o.getId_catalogo_concepto());
            pp.setDouble(i++, o.getValor());
            // Keeps the millisecond value of the java.util.Date as a java.sql.Date. A null date or
            // time is bound as null rather than failing.
            pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
            pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
            pp.setInt(i++, o.getEstatus_activo());
            // lastQuery is set before execution so that a failing insert is logged with its full
            // text.
            if(this.isIGNORE()){
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else{
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // Starts as the row count and is replaced only if a generated key comes back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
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
    }

    /**
     * Loads the stored row first through find, which opens and closes its own connection. If no
     * row has this id, or the lookup fails, it returns -1 without updating. On success it returns
     * the executeUpdate row count.
     */
    @Override
    public int edit(Negociaciones_clientes_conceptos obj) {
        lastQuery = "";
        Negociaciones_clientes_conceptos original = find(obj);

        if (original != null) {
            Negociaciones_clientes_conceptos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setInt(i++, o.getId_negociacion_cliente());
                pp.setInt(i++, o.getId_catalogo_concepto());
                pp.setDouble(i++, o.getValor());
                pp.setDate(i++, o.getFecha_mod() != null ? new java.sql.Date(o.getFecha_mod().getTime()) : null);
                pp.setTime(i++, o.getHora_mod() != null ? new java.sql.Time(o.getHora_mod().getTime()) : null);
                pp.setInt(i++, o.getEstatus_activo());
                // The key goes last because it fills the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getId_negociacion_cliente_concepto());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();

                // This holds for any count executeUpdate returns, so lastQuery is always replaced
                // by the diff text after a successful update. For example, if only valor changes
                // from 10.0 to 12.5 on id 7, it becomes the SET valor statement with 12.5 and 7 as
                // parameters.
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
     * Deletes by key alone; the other fields of o are ignored. Returns the number of rows deleted,
     * which is 0 when the id is absent, or -1 on SQLException.
     */
    @Override
    public int remove(Negociaciones_clientes_conceptos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getId_negociacion_cliente_concepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return -1;
    }

    /**
     * Looks up by the key of o only and returns a new entity; the argument object is not filled
     * in. Returns null both when no row matches and when the query fails.
     */
    @Override
    public Negociaciones_clientes_conceptos find(Negociaciones_clientes_conceptos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getId_negociacion_cliente_concepto());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    /**
     * A null JoinBuilder returns an empty list without a connection. A failure returns null
     * instead, because this method catches every Exception, including the ones getMapFromRS
     * throws.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // WHERE is added only when the criteria carry values. Otherwise the criteria text
                // is appended directly after the join SQL.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order from index 1, so the placeholders in
                    // getPreparedCriteria must appear in that same order.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at column index 1,
                // so every row walks the whole join chain from its first alias.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
     * Selects whole rows and maps them by plain column name. A null builder selects every row. It
     * returns an empty list when nothing matches and null on SQLException.
     */
    @Override
    public List<Negociaciones_clientes_conceptos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Negociaciones_clientes_conceptos o = null;
        List<Negociaciones_clientes_conceptos> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same rule as the join variant: WHERE goes in only when values exist, and bare
                // criteria text is appended as is.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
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

    /**
     * Passes null criteria, so the result is every row of the table, or null if the query fails.
     */
    @Override
    public List<Negociaciones_clientes_conceptos> findAll() {
        return findBy(null);
    }

    /**
     * The query is used as prepared SQL text, and the count is read from the first column of the
     * first row. With no row it returns 0, and on SQLException it returns -1.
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
                // Criteria are appended to the given query with the same WHERE rule as findBy, so
                // the query must end where a WHERE clause can follow.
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),
                                cb.getValuesList());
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

    /**
     * Counts rows of this table matching the criteria, using GET_COUNT as the base query.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Null criteria make this count every row in the table.
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns the database server's current timestamp, not the JVM clock, or null on failure. It
     * logs the literal query and does not touch lastQuery.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                        Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row the cursor is already on; the caller must have called next() first. Integer
     * and double columns that are NULL come back as 0, while NULL date and time columns come back
     * as null.
     */
    @Override
    public Negociaciones_clientes_conceptos getEntityFromRS(ResultSet rs) throws SQLException {
        Negociaciones_clientes_conceptos o = null;
        if (rs != null) {

            o = new Negociaciones_clientes_conceptos();
            o.setId_negociacion_cliente_concepto(rs.getInt("id_negociacion_cliente_concepto"));
            o.setId_negociacion_cliente(rs.getInt("id_negociacion_cliente"));
            o.setId_catalogo_concepto(rs.getInt("id_catalogo_concepto"));
            o.setValor(rs.getDouble("valor"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            o.setEstatus_activo(rs.getInt("estatus_activo"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Reads one joined entity from the current row and recurses into the next join. Column labels
     * are qualified as alias.column, and index only counts columns for the next DAO.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)
                throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Negociaciones_clientes_conceptos o = null;

        if (rs != null && join != null) {
            String alias = null;
            // With actual set, this DAO was reached from an earlier DAO in the chain. Without it,
            // this is the start of the chain, which takes the first join from the iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Negociaciones_clientes_conceptos();
            o.setId_negociacion_cliente_concepto(rs.getInt(alias + ".id_negociacion_cliente_concepto"));
            // Seven columns are read, so an index that comes in as 1 leaves as 8 for the next DAO.
            index++;
            o.setId_negociacion_cliente(rs.getInt(alias + ".id_negociacion_cliente"));
            index++;
            o.setId_catalogo_concepto(rs.getInt(alias + ".id_catalogo_concepto"));
            index++;
            o.setValor(rs.getDouble(alias + ".valor"));
            index++;
            o.setFecha_mod(rs.getDate(alias + ".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias + ".hora_mod"));
            index++;
            o.setEstatus_activo(rs.getInt(alias + ".estatus_activo"));
            index++;
            // The iterator is shared, so each DAO in the chain consumes one join. The map is
            // created at the end of the chain, and each level adds its own entity under its alias
            // as the calls return.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is resolved from the injector by the class stored in the join, not
                // created directly.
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
     * Builds the text of an UPDATE that lists only the columns that differ between the two
     * entities. The text only feeds lastQuery and is never executed. Values and the WHERE key are
     * taken from after.
     */
    private String getShortUpdate(Negociaciones_clientes_conceptos before, Negociaciones_clientes_conceptos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp ="UPDATE bitacorasinhouse.negociaciones_clientes_conceptos SET ";

        // In edit, before is fetched by after's key, so this comparison does not fire there.
        if(before.getId_negociacion_cliente_concepto() != after.getId_negociacion_cliente_concepto()){
            temp += "id_negociacion_cliente_concepto = ?, ";
            lista.add(after.getId_negociacion_cliente_concepto());
        }if(before.getId_negociacion_cliente() != after.getId_negociacion_cliente()){
            temp += "id_negociacion_cliente = ?, ";
            lista.add(after.getId_negociacion_cliente());
        }if(before.getId_catalogo_concepto() != after.getId_catalogo_concepto()){
            temp += "id_catalogo_concepto = ?, ";
            lista.add(after.getId_catalogo_concepto());
        }if(before.getValor() != after.getValor()){
            temp += "valor = ?, ";
            lista.add(after.getValor());
        }if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null)){
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null)){
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }if(before.getEstatus_activo() != after.getEstatus_activo()){
            temp += "estatus_activo = ?, ";
            lista.add(after.getEstatus_activo());
        }

        // Text still equal to the prefix means no column differed, and the method returns "".
        // Otherwise substring drops the trailing ", " left by the last SET item.
        if(!temp.equals("UPDATE bitacorasinhouse.negociaciones_clientes_conceptos SET ")){
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_negociacion_cliente_concepto = ?";
            lista.add(after.getId_negociacion_cliente_concepto());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Setting this to true makes each later create on this instance use INSERT IGNORE until it is
     * set back to false.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
