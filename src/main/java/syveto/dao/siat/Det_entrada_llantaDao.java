/*
 * Reads and writes rows of siat.det_entrada_llanta, which are identified by the composite key
 * iddetalleentrada, identrada and idllanta. Every public database method gets a new connection
 * from Persistencia for the injected server name. It binds values positionally and closes the
 * statement, result set and connection in finally. SQL errors are logged and turned into -1 or
 * null returns, never rethrown. Each call first resets lastQuery, then stores a readable form of
 * its SQL there. edit calls find before updating, and the join form of findBy passes rows to
 * getMapFromRS, which chains into other DAOs.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Det_entrada_llanta;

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
import java.util.logging.Level;

public class Det_entrada_llantaDao implements GenericDao<Det_entrada_llanta> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds only the most recent call's SQL with its values filled in. It is set before execution,
     * so the catch blocks can log the exact statement that failed. It is "" when nothing has been
     * rendered yet.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.det_entrada_llanta";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.det_entrada_llanta";
    /**
     * The three placeholders are always bound in the order iddetalleentrada, identrada, idllanta,
     * and the same order is used by DELETE and UPDATE.
     */
    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE iddetalleentrada = ? AND identrada = ? AND idllanta = ? ";
    /**
     * There is no column list, so the seven values bound in create must follow the table's
     * physical column order.
     */
    private static final String INSERT = "INSERT INTO siat.det_entrada_llanta VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.det_entrada_llanta WHERE iddetalleentrada = ? AND identrada = ? AND idllanta = ? ";
    /**
     * Only the four non-key columns are set here. The key columns come last, so edit binds them
     * after the four values.
     */
    private static final String UPDATE = "UPDATE siat.det_entrada_llanta SET renglon = ?, precio = ?, vitalizado = ?, tipo = ? WHERE iddetalleentrada = ? AND identrada = ? AND idllanta = ?";

    /**
     * The named binding supplies the server identifier, and connect receives it again on every
     * call. The DAO never holds a connection between calls.
     */
    @Inject
    public Det_entrada_llantaDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate, not a generated key: 1 for a normal
     * insert, or -1 after an SQLException such as a duplicate composite key.
     */
    @Override
    public long create(Det_entrada_llanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleentrada());
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdllanta());
            pp.setInt(i++, o.getRenglon());
            pp.setDouble(i++, o.getPrecio());
            pp.setDouble(i++, o.getVitalizado());
            pp.setInt(i++, o.getTipo());
            // The readable SQL is built before execution so that a failure is logged with the
            // values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1L;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Det_entrada_llanta obj) {
        lastQuery = "";
        // find replaces lastQuery with its SELECT. If no row has these three key values, edit
        // returns -1 without attempting an update.
        Det_entrada_llanta original = this.find(obj);
        if (original != null) {
            Det_entrada_llanta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // These bindings follow the UPDATE's placeholder order: renglon, precio,
                // vitalizado and tipo, then the three keys for the WHERE clause.
                pp.setInt(i++, o.getRenglon());
                pp.setDouble(i++, o.getPrecio());
                pp.setDouble(i++, o.getVitalizado());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getIddetalleentrada());
                pp.setInt(i++, o.getIdentrada());
                pp.setInt(i++, o.getIdllanta());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // A successful executeUpdate returns 0 or more, so on success lastQuery is always
                // replaced by the diff-only statement. That statement is "" when obj matches the
                // stored row.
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
            // The same -1 covers both a missing row and an SQL failure, so callers cannot tell
            // them apart.
            return -1;
        }
    }

    /**
     * Returns the number of deleted rows: 1 when the composite key matched, 0 when it did not, and
     * -1 on SQLException.
     */
    @Override
    public int remove(Det_entrada_llanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleentrada());
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdllanta());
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
     * Only the three key getters of the argument are read. On a hit it returns a new entity built
     * from the row; the argument itself is left unchanged.
     */
    @Override
    public Det_entrada_llanta find(Det_entrada_llanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddetalleentrada());
            pp.setInt(i++, o.getIdentrada());
            pp.setInt(i++, o.getIdllanta());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                // The key is the full primary key, so at most one row is expected, and only the
                // first is read.
                o = getEntityFromRS(rs);
            } else {
                return null;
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

    /**
     * A null JoinBuilder returns an empty list without opening a connection. A failure returns
     * null, so callers must tell null (error) apart from an empty list (no matches).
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind from index 1 in list order and must match the order of the ?
                    // markers in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the join list starting at index 1. The first
                // join's alias therefore labels this table's columns, and the following joins fill
                // the rest of the map.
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

    /**
     * Builds the SQL with the same three-way rule as the join variant, but on the plain SELECT *.
     * Each row is mapped through getEntityFromRS, and an SQLException returns null.
     */
    @Override
    public List<Det_entrada_llanta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Det_entrada_llanta o = null;
        List<Det_entrada_llanta> list = new ArrayList<>();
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
    public List<Det_entrada_llanta> findAll() {
        // A null CriteriaBuilder selects the whole table with no WHERE clause.
        return findBy(null);
    }

    /**
     * The query must return the count in its first column. The result is 0 if no row comes back
     * and -1 on SQLException.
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
        // Counts rows of this table that match the criteria, using the same WHERE-joining rule as
        // findBy.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the database server's clock, not the JVM's, and leaves lastQuery untouched.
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
            } else {
                return null;
            }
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
     * Reads the current row by plain column name without moving the cursor, so the caller must
     * already have called next. A null result set gives null.
     */
    @Override
    public Det_entrada_llanta getEntityFromRS(ResultSet rs) throws SQLException {
        Det_entrada_llanta o = null;
        if (rs != null) {
            o = new Det_entrada_llanta();
            o.setIddetalleentrada(rs.getInt("iddetalleentrada"));
            o.setIdentrada(rs.getInt("identrada"));
            o.setIdllanta(rs.getInt("idllanta"));
            o.setRenglon(rs.getInt("renglon"));
            o.setPrecio(rs.getDouble("precio"));
            o.setVitalizado(rs.getDouble("vitalizado"));
            o.setTipo(rs.getInt("tipo"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's seven columns under labels of the form alias.column, then recurses into
     * the next join's DAO. Results are added on the way back, so the returned map holds one model
     * per join, keyed by alias.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Det_entrada_llanta o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called directly from findBy, actual is null and this table's alias comes from
            // the first join. In a chained call, actual is the join the previous DAO already took
            // from the shared iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Det_entrada_llanta();
            o.setIddetalleentrada(rs.getInt(alias + ".iddetalleentrada"));
            // The index is not used for reading here; it is passed along so the next DAO starts
            // after these seven columns. For example, starting at 1 the next DAO receives 8.
            index++;
            o.setIdentrada(rs.getInt(alias + ".identrada"));
            index++;
            o.setIdllanta(rs.getInt(alias + ".idllanta"));
            index++;
            o.setRenglon(rs.getInt(alias + ".renglon"));
            index++;
            o.setPrecio(rs.getDouble(alias + ".precio"));
            index++;
            o.setVitalizado(rs.getDouble(alias + ".vitalizado"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            // The same iterator is shared along the whole chain, so each DAO consumes exactly one
            // join. The last DAO creates the empty ModelMap that the earlier ones fill.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join with no DAO class stops mapping with this exception. Inside findBy it
                    // is caught, and the whole result becomes null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Renders an UPDATE that sets only the fields that differ between before and after. Called
     * from edit, the key fields always match because find looked up the row by the same keys, so
     * only the four data columns can appear.
     */
    private String getShortUpdate(Det_entrada_llanta before, Det_entrada_llanta after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE siat.det_entrada_llanta SET ";
        if (before.getIddetalleentrada() != after.getIddetalleentrada()) {
            temp += "iddetalleentrada = ?, ";
            lista.add(after.getIddetalleentrada());
        }
        if (before.getIdentrada() != after.getIdentrada()) {
            temp += "identrada = ?, ";
            lista.add(after.getIdentrada());
        }
        if (before.getIdllanta() != after.getIdllanta()) {
            temp += "idllanta = ?, ";
            lista.add(after.getIdllanta());
        }
        if (before.getRenglon() != after.getRenglon()) {
            temp += "renglon = ?, ";
            lista.add(after.getRenglon());
        }
        if (before.getPrecio() != after.getPrecio()) {
            temp += "precio = ?, ";
            lista.add(after.getPrecio());
        }
        if (before.getVitalizado() != after.getVitalizado()) {
            temp += "vitalizado = ?, ";
            lista.add(after.getVitalizado());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        // Each changed field appends "col = ?, ". For example, renglon 3→4 and tipo 1→2 give "SET
        // renglon = ?, tipo = ?, ". The last two characters are cut off and the key WHERE is
        // added, with values 4, 2 and the three keys.
        if (!temp.equals("UPDATE siat.det_entrada_llanta SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE iddetalleentrada = ? AND identrada = ? AND idllanta = ?";
            lista.add(after.getIddetalleentrada());
            lista.add(after.getIdentrada());
            lista.add(after.getIdllanta());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // With no differences there is nothing to record, so the caller's lastQuery becomes
            // "".
            return "";
        }
    }

}
