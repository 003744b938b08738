/*
 * Reads and writes claim rows in a family of tables named seguromercancias.siniestros plus a
 * suffix chosen with setTabla, which must be called before any call that touches the table. Every
 * SQL template carries the #&tabla&# marker, and each method swaps it for that suffix. Each public
 * method opens its own connection on the configured server, binds parameters, keeps a readable
 * copy of the statement in lastQuery and closes the result set, statement and connection in
 * finally. SQL errors are logged and turned into -1 or null rather than thrown. Rows become
 * SiniestrosMA objects, or ModelMap entries when a JoinBuilder chains several DAOs over one joined
 * result set.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.SiniestrosMA;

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
 * Holds one mutable table suffix and one lastQuery per instance, so calls that set or read them on
 * the same instance from several threads see each other's values.
 */
public class SiniestrosMADao implements GenericDao<SiniestrosMA> {

    /**
     * Source of connections. Every method asks it for a new connection and closes that connection
     * before returning.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected from the "Server13" binding and passed to persistencia.connect on every
     * call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent statement, with parameters filled in. Each method resets it
     * to "" first, so after a failure it holds whatever was built before the error.
     */
    protected String lastQuery = "";
    /**
     * Suffix appended to "siniestros" to pick the physical table. It stays null until setTabla is
     * called, and the table-bound methods throw while it is null.
     */
    protected String tabla;

    // "#&tabla&#" is replaced with the table suffix set through setTabla()
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.siniestros#&tabla&#";
    /**
     * Has no WHERE clause of its own. findBy appends criteria to it, with or without " WHERE ",
     * depending on whether the criteria carry bound values.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.siniestros#&tabla&#";
    /**
     * The single placeholder takes the id. find uses it, and edit uses it indirectly through find.
     */
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.siniestros#&tabla&# WHERE idsiniestro = ? ";
    /**
     * The leading null fills the first column, and the 12 placeholders follow table column order.
     * create must bind values in exactly that order, because the statement names no columns.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.siniestros#&tabla&#"
            + " VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?)";
    /**
     * Deletes by id only. The other fields of the object passed to remove are ignored.
     */
    private static final String DELETE = "DELETE FROM seguromercancias.siniestros#&tabla&# WHERE idsiniestro = ? ";
    /**
     * It takes 13 parameters: 12 data columns in the same order as INSERT, then the id for the
     * WHERE clause. check is quoted with backticks because it is a reserved word in SQL.
     */
    private static final String UPDATE = "UPDATE seguromercancias.siniestros#&tabla&#"
            + " SET no_guia = ?, cla_talon = ?, bultos = ?, empaque = ?, que_contiene = ?,"
            + " tiposeguro = ?, idstatus = ?, bultosda = ?, descripcion = ?,"
            + " tipo = ?, `check` = ?, idsiniestrogeneral = ?"
            + " WHERE idsiniestro = ?";

    /**
     * Guice supplies both arguments. The table suffix is not injected and must be set later
     * through setTabla.
     */
    @Inject
    public SiniestrosMADao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Callers read it after a call to see, or record, the statement that was just run.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * A null or empty suffix is stored as the literal "NULL", so later queries target
     * seguromercancias.siniestrosNULL instead of throwing. Only a DAO on which setTabla was never
     * called fails the null check.
     */
    public void setTabla(String tabla) {
        if (tabla == null || tabla.equals("")) {
            this.tabla = "NULL";
        } else {
            this.tabla = tabla;
        }
    }

    @Override
    public long create(SiniestrosMA o) {
        // Guard shared by every table-bound method. It throws before a connection is opened.
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        // The connection is obtained outside the try, so it is only closed once the try block has
        // been entered.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the id that the database assigns in place of the leading
            // null be read back after the insert.
            ps = conn.prepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);
            // i starts at 1 because JDBC parameters are 1-based. The post-increment advances it
            // once per bound value, ending at 13 after twelve values.
            int i = 1;

            pp.setString(i++, o.getNo_guia());
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getBultos());
            pp.setString(i++, o.getEmpaque());
            pp.setString(i++, o.getQue_contiene());
            pp.setInt(i++, o.getTiposeguro());
            pp.setInt(i++, o.getIdstatus());
            pp.setInt(i++, o.getBultosda());
            pp.setString(i++, o.getDescripcion());
            pp.setInt(i++, o.getTipo());
            pp.setInt(i++, o.getCheck());
            pp.setInt(i++, o.getIdsiniestrogeneral());

            // The marker substitution is repeated here so that the logged text matches the
            // prepared statement exactly.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            // key first holds the affected-row count. If the driver returns a generated key it is
            // replaced; otherwise the count is returned. For example, a one-row insert with no key
            // row returns 1.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells a failure apart from both a real id and a row count, since neither can be
            // negative.
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public int edit(SiniestrosMA obj) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        int key;
        // Reads the stored row first. It is needed both to confirm the row exists and as the
        // before-image for getShortUpdate. This find opens and closes its own connection.
        SiniestrosMA original = find(obj);
        if (original != null) {
            SiniestrosMA o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla));

                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNo_guia());
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getBultos());
                pp.setString(i++, o.getEmpaque());
                pp.setString(i++, o.getQue_contiene());
                pp.setInt(i++, o.getTiposeguro());
                pp.setInt(i++, o.getIdstatus());
                pp.setInt(i++, o.getBultosda());
                pp.setString(i++, o.getDescripcion());
                pp.setInt(i++, o.getTipo());
                pp.setInt(i++, o.getCheck());
                pp.setInt(i++, o.getIdsiniestrogeneral());
                // The 13th parameter is the id in the WHERE clause. The id itself is never changed
                // by this statement.
                pp.setInt(i++, o.getIdsiniestro());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

                key = ps.executeUpdate();
                // On success, lastQuery is replaced by a statement listing only the columns whose
                // values differ from the stored row. It becomes "" when nothing differs, even
                // though the full UPDATE still ran.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            // Editing a row that find cannot return, whether missing or unreadable, gives -1
            // without touching the database.
            key = -1;
        }
        return key;
    }

    @Override
    public int remove(SiniestrosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdsiniestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            // Returns the number of deleted rows: 0 when no row has that id, 1 when it existed.
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public SiniestrosMA find(SiniestrosMA o) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla));

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is read. The result is a new object, and the argument is
            // not filled in.
            pp.setInt(i++, o.getIdsiniestro());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID.replaceFirst("#&tabla&#", tabla), pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Returning inside try still runs finally, so the resources are closed when no row
                // matches.
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Both "not found" and "SQL error" end up as null, so callers cannot tell them apart.
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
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
                // " WHERE " is added only when the criteria carry bound values. Criteria with no
                // values are appended as they are, so their text must bring its own keyword or
                // clause.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order with setObject, so their order must match
                        // the ? order produced by getPreparedCriteria.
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
                // Each row restarts at column index 1 with a fresh iterator over the join list.
                // The first Join's alias names this DAO's columns, and any further joins are read
                // by the DAOs they name.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<SiniestrosMA> findBy(CriteriaBuilder cb) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTabla()");
        }
        lastQuery = "";
        SiniestrosMA o;
        List<SiniestrosMA> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla));
            } else {
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = FIND_BY_BASE.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Rows already collected are dropped. On error the caller gets null, never a partial
            // list.
            list = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<SiniestrosMA> findAll() {
        // Delegates with null criteria, so no WHERE clause is added and every row of the current
        // suffix table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        if (tabla == null) {
            throw new RuntimeException("Debe especificar el mes y año de la consulta usando el metodo setTaba()");
        }
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla));
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query.replaceFirst("#&tabla&#", tabla) + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = query.replaceFirst("#&tabla&#", tabla) + cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query.replaceFirst("#&tabla&#", tabla);
            }
            rs = ps.executeQuery();

            // A query that yields no row leaves rows at 0, and an SQL error gives -1.
            if (rs.next()) {
                rows = rs.getInt(1);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            rows = -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Uses the COUNT(*) template, so the criteria filter the rows of the current suffix table.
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

    @Override
    public SiniestrosMA getEntityFromRS(ResultSet rs) throws SQLException {
        SiniestrosMA o = null;
        if (rs != null) {
            o = new SiniestrosMA();
            o.setIdsiniestro(rs.getInt("idsiniestro"));
            o.setNo_guia(rs.getString("no_guia"));
            o.setCla_talon(rs.getString("cla_talon"));
            o.setBultos(rs.getInt("bultos"));
            o.setEmpaque(rs.getString("empaque"));
            o.setQue_contiene(rs.getString("que_contiene"));
            o.setTiposeguro(rs.getInt("tiposeguro"));
            o.setIdstatus(rs.getInt("idstatus"));
            o.setBultosda(rs.getInt("bultosda"));
            o.setDescripcion(rs.getString("descripcion"));
            o.setTipo(rs.getInt("tipo"));
            o.setCheck(rs.getInt("check"));
            o.setIdsiniestrogeneral(rs.getInt("idsiniestrogeneral"));

        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        SiniestrosMA o = null;
        String alias;
        if (rs != null && join != null) {
            // When an earlier DAO already consumed the Join for this link, it is passed in as
            // actual. Otherwise this is the head of the chain, and its alias is taken from the
            // iterator.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            } else {
                alias = null;
            }

            o = new SiniestrosMA();
            o.setIdsiniestro(rs.getInt(alias + ".idsiniestro"));
            // index counts the 13 columns this entity consumes, so a chain starting at 1 passes 14
            // to the next DAO. Columns themselves are read by label, not by this index.
            index++;
            o.setNo_guia(rs.getString(alias + ".no_guia"));
            index++;
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setBultos(rs.getInt(alias + ".bultos"));
            index++;
            o.setEmpaque(rs.getString(alias + ".empaque"));
            index++;
            o.setQue_contiene(rs.getString(alias + ".que_contiene"));
            index++;
            o.setTiposeguro(rs.getInt(alias + ".tiposeguro"));
            index++;
            o.setIdstatus(rs.getInt(alias + ".idstatus"));
            index++;
            o.setBultosda(rs.getInt(alias + ".bultosda"));
            index++;
            o.setDescripcion(rs.getString(alias + ".descripcion"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            o.setCheck(rs.getInt(alias + ".check"));
            index++;
            o.setIdsiniestrogeneral(rs.getInt(alias + ".idsiniestrogeneral"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class cannot be resolved through the injector, so the chain
                // is stopped with an exception.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                // The next DAO receives the same iterator, so each Join is consumed exactly once
                // as the recursion moves down the chain.
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The deepest link creates the empty map. Each level then adds its own model on
                // the way back up.
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);

        }
        return mc;
    }

    /**
     * Returns a readable UPDATE naming only the columns whose values differ between before and
     * after. It is used as the edit log text, and this method runs no SQL itself.
     */
    private String getShortUpdate(SiniestrosMA before, SiniestrosMA after) throws SQLException {
        ArrayList lista = new ArrayList();
        String temp = "UPDATE seguromercancias.siniestros" + tabla + " SET ";
        
        if (before.getIdsiniestro() != after.getIdsiniestro()) {
            temp += "idsiniestro = ?, ";
            lista.add(after.getIdsiniestro());
        }
        // String fields are compared with equals, while int fields use !=.
        if (!before.getNo_guia().equals(after.getNo_guia())) {
            temp += "no_guia = ?, ";
            lista.add(after.getNo_guia());
        }
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getBultos() != after.getBultos()) {
            temp += "bultos = ?, ";
            lista.add(after.getBultos());
        }
        if (!before.getEmpaque().equals(after.getEmpaque())) {
            temp += "empaque = ?, ";
            lista.add(after.getEmpaque());
        }
        if (!before.getQue_contiene().equals(after.getQue_contiene())) {
            temp += "que_contiene = ?, ";
            lista.add(after.getQue_contiene());
        }
        if (before.getTiposeguro() != after.getTiposeguro()) {
            temp += "tiposeguro = ?, ";
            lista.add(after.getTiposeguro());
        }
        if (before.getIdstatus() != after.getIdstatus()) {
            temp += "idstatus = ?, ";
            lista.add(after.getIdstatus());
        }
        if (before.getBultosda() != after.getBultosda()) {
            temp += "bultosda = ?, ";
            lista.add(after.getBultosda());
        }
        if (!before.getDescripcion().equals(after.getDescripcion())) {
            temp += "descripcion = ?, ";
            lista.add(after.getDescripcion());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }
        if (before.getCheck()!= after.getCheck()) {
            temp += "check = ?, ";
            lista.add(after.getCheck());
        }
        if (before.getIdsiniestrogeneral() != after.getIdsiniestrogeneral()) {
            temp += "idsiniestrogeneral = ?, ";
            lista.add(after.getIdsiniestrogeneral());
        }
        
        // Matching the bare prefix means no column differed, and the empty string is returned.
        // Otherwise the trailing ", " (two characters) is cut and the id condition added. For
        // example, if only bultos changes from 3 to 5, the result is "... SET bultos = 5 WHERE
        // idsiniestro = <id>".
        if (!temp.equals("UPDATE seguromercancias.siniestros" + tabla + " SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idsiniestro = ?";
            lista.add(after.getIdsiniestro());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
