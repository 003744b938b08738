/*
 * Reads and writes rows of contasucursales.abonos through JDBC, mapping each row to an Abonos
 * model and back. Each public method opens its own connection from persistencia for the injected
 * server name, runs one prepared statement and closes result set, statement and connection in
 * finally, so no connection is kept between calls. SQL errors are logged and reported as -1 or
 * null instead of being thrown. Every operation except getCurrentDate first clears lastQuery and
 * then stores a readable form of the SQL it ran, which getLastQuery returns. getMapFromRS hands
 * off to other DAOs so that one joined row can fill several models.
 */
package syveto.dao.contasucursales;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contasucursales.Abonos;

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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class AbonosDao implements GenericDao<Abonos> {

    /**
     * Supplies connections; each method asks it for a new one and closes it before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, chosen by the "Server13" binding, so it decides which
     * database every query here reaches.
     */
    protected String server;
    /**
     * Readable SQL of the latest call, with parameters filled in; it is also the text logged when
     * a statement fails.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contasucursales.abonos";
    private static final String FIND_BY_BASE = "SELECT * FROM contasucursales.abonos";
    private static final String FIND_BY_ID = "SELECT * FROM contasucursales.abonos WHERE idabono = ? ";
    /**
     * The leading null fills idabono so the key comes from the database; the eight placeholders
     * follow the column order that create binds.
     */
    private static final String INSERT = "INSERT INTO contasucursales.abonos VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM contasucursales.abonos WHERE idabono = ? ";
    /**
     * idabono is the ninth placeholder, in the WHERE clause; getShortUpdate slices this exact
     * string at " SET" and " WHERE", so those words must stay in it.
     */
    private static final String UPDATE = "UPDATE contasucursales.abonos SET idpoliza = ?, importe = ?, tipo_abono = ?, num_deposito = ?, fecha_deposito = ?, idbanco = ?, idmoneda = ?, idVale = ? WHERE idabono = ?";

    @Inject
    public AbonosDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts every field except idabono and returns the generated key, or -1 on an SQL error.
     */
    @Override
    public long create(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // The counter advances once per bound value, so the setter order must match the
            // placeholder order in INSERT.
            int i = 1;
            pp.setLong(i++, o.getIdpoliza());
            pp.setDouble(i++, o.getImporte());
            pp.setInt(i++, o.getTipo_abono());
            pp.setString(i++, o.getNum_deposito());
            // A null date is bound as SQL null; otherwise its millisecond value is wrapped in
            // java.sql.Date.
            pp.setDate(i++, (o.getFecha_deposito() != null) ? new java.sql.Date(o.getFecha_deposito().getTime()) : null);
            pp.setInt(i++, o.getIdbanco());
            pp.setInt(i++, o.getIdmoneda());
            pp.setString(i++, o.getIdVale());

            // Set before execution so the catch block can log the statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Starts as the affected-row count; if the driver returns a generated key it replaces
            // it, e.g. count 1 becomes key 57.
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
     * Updates all eight columns of the row with obj's idabono and returns the affected-row count,
     * or -1 if the row is missing or the update fails.
     */
    @Override
    public int edit(Abonos obj) {
        lastQuery = "";
        // Loads the stored row first; if there is none, nothing is updated and -1 is returned, and
        // the loaded copy is later compared with obj.
        Abonos original = find(obj);
        if (original != null) {
            Abonos o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdpoliza());
                pp.setDouble(i++, o.getImporte());
                pp.setInt(i++, o.getTipo_abono());
                pp.setString(i++, o.getNum_deposito());
                pp.setDate(i++, (o.getFecha_deposito() != null) ? new java.sql.Date(o.getFecha_deposito().getTime()) : null);
                pp.setInt(i++, o.getIdbanco());
                pp.setInt(i++, o.getIdmoneda());
                pp.setString(i++, o.getIdVale());

                // idabono is bound last because it fills the WHERE placeholder.
                pp.setLong(i++, o.getIdabono());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                if (key >= 0) {
                    // Replaces the full statement with one that names only the columns that differ
                    // between the stored row and obj, or with an empty string when none differ.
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
     * Deletes by idabono alone and returns the deleted-row count, which is 0 when no row has that
     * id.
     */
    @Override
    public int remove(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getIdabono());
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
     * Only idabono is read from the argument; the result is a new Abonos built from the row, and
     * null means either no row or an SQL error.
     */
    @Override
    public Abonos find(Abonos o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdabono());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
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
        // Without a join description there is no SQL to run, so an empty list is returned before
        // any connection is opened.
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
            // With values, criteria go after " WHERE "; with a null or empty value list they are
            // appended as is, so any spacing or keyword must come from getPreparedCriteria.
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
                    // Values are bound in list order to placeholders 1..n.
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
                // Each row is read with a fresh iterator over the join list, starting at column 1;
                // the first join gives this DAO's alias.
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
     * Same statement-building rules as the join version, but on FIND_BY_BASE, with each row mapped
     * by unqualified column names.
     */
    @Override
    public List<Abonos> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Abonos o = null;
        List<Abonos> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Abonos> findAll() {
        // A null criteria builder selects every row without a filter.
        return findBy(null);
    }

    /**
     * The query's first column in the first row is taken as the count; no row gives 0 and an SQL
     * error gives -1.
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
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of contasucursales.abonos matching the criteria, or all rows when cb is
        // null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its clock rather than using the JVM's, so times agree with the server.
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
            return null;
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
     * Reads columns by plain name from the row the cursor is on; the caller must already have
     * called rs.next().
     */
    @Override
    public Abonos getEntityFromRS(ResultSet rs) throws SQLException {
        Abonos o = null;
        if (rs != null) {
            o = new Abonos();

            o.setIdabono(rs.getLong("idabono"));
            o.setIdpoliza(rs.getLong("idpoliza"));
            o.setImporte(rs.getDouble("importe"));
            o.setTipo_abono(rs.getInt("tipo_abono"));
            o.setNum_deposito(rs.getString("num_deposito"));
            o.setFecha_deposito(rs.getDate("fecha_deposito"));
            o.setIdbanco(rs.getInt("idbanco"));
            o.setIdmoneda(rs.getInt("idmoneda"));
            o.setIdVale(rs.getString("idVale"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Abonos o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO reached through the chain gets its Join passed in; the first call takes it
            // from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Abonos();

            // Column labels are alias-prefixed, e.g. alias "a" reads "a.idabono", so the join SQL
            // must expose columns under those labels.
            o.setIdabono(rs.getLong(alias + ".idabono"));
            // index moves past the nine columns of this table, e.g. from 1 to 10, and is handed to
            // the next DAO.
            index++;

            o.setIdpoliza(rs.getLong(alias + ".idpoliza"));
            index++;

            o.setImporte(rs.getDouble(alias + ".importe"));
            index++;

            o.setTipo_abono(rs.getInt(alias + ".tipo_abono"));
            index++;

            o.setNum_deposito(rs.getString(alias + ".num_deposito"));
            index++;

            o.setFecha_deposito(rs.getDate(alias + ".fecha_deposito"));
            index++;

            o.setIdbanco(rs.getInt(alias + ".idbanco"));
            index++;

            o.setIdmoneda(rs.getInt(alias + ".idmoneda"));
            index++;

            o.setIdVale(rs.getString(alias + ".idVale"));
            index++;

            // Recursion continues while joins remain; each step consumes one Join from the shared
            // iterator.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be mapped, so the whole read is aborted.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next table is obtained from the injector by class, so it gets
                // its own bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last step in the chain creates the map that every earlier step fills as the
                // calls return.
                mc = new ModelMap(new HashMap<>());
            }

            // Models are added while the recursion unwinds, so the last join's model goes in first
            // and this one afterwards under its alias.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE holding only changed columns, with the new values filled in, for
     * lastQuery.
     */
    private String getShortUpdate(Abonos before, Abonos after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        // First cut drops the WHERE clause, the second keeps text up to and including "SET ", i.e.
        // "UPDATE contasucursales.abonos SET ".
        String temp = UPDATE.substring(0, UPDATE.indexOf(" WHERE"));

        temp = temp.substring(0, UPDATE.indexOf(" SET") + 5);
        // Numeric fields use !=, so importe is compared exactly; 100.0 against 100.0000001 counts
        // as a change.
        if (before.getIdabono() != after.getIdabono()) {
            temp += "idabono = ?, ";
            lista.add(after.getIdabono());
        }
        if (before.getIdpoliza() != after.getIdpoliza()) {
            temp += "idpoliza = ?, ";
            lista.add(after.getIdpoliza());
        }
        if (before.getImporte() != after.getImporte()) {
            temp += "importe = ?, ";
            lista.add(after.getImporte());
        }
        if (before.getTipo_abono() != after.getTipo_abono()) {
            temp += "tipo_abono = ?, ";
            lista.add(after.getTipo_abono());
        }
        if (!Objects.equals(before.getNum_deposito(), after.getNum_deposito())) {
            temp += "num_deposito = ?, ";
            lista.add(after.getNum_deposito());
        }
        // Covers a non-null old date that differs from the new one, including a new null; the else
        // branch catches an old null with a new non-null date.
        if (before.getFecha_deposito() != null && !before.getFecha_deposito().equals(after.getFecha_deposito())) {
            temp += "fecha_deposito = ?, ";
            lista.add(after.getFecha_deposito());
        } else if (before.getFecha_deposito() != after.getFecha_deposito() && (before.getFecha_deposito() == null || after.getFecha_deposito() == null)) {
            temp += "fecha_deposito = ?, ";
            lista.add(after.getFecha_deposito());
        }
        if (before.getIdbanco() != after.getIdbanco()) {
            temp += "idbanco = ?, ";
            lista.add(after.getIdbanco());
        }
        if (before.getIdmoneda() != after.getIdmoneda()) {
            temp += "idmoneda = ?, ";
            lista.add(after.getIdmoneda());
        }
        if (!Objects.equals(before.getIdVale(), after.getIdVale())) {
            temp += "idVale = ?, ";
            lista.add(after.getIdVale());
        }

        // If no clause was appended the prefix is unchanged and an empty string is returned;
        // otherwise the trailing ", " is cut.
        if (!temp.equals(UPDATE.substring(0, UPDATE.indexOf(" SET") + 5))) {
            temp = temp.substring(0, temp.length() - 2);
            /*Where*/
            temp += " WHERE idabono = ?";
            // The id is added last to match the WHERE placeholder, e.g. only importe 100.0 to
            // 150.0 gives "... SET importe = ? WHERE idabono = ?" with [150.0, id].
            lista.add(after.getIdabono());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
