/*
 * Reads and writes rows of the camiones.unidades_dobleoper_historico table over JDBC, one row per
 * Unidades_dobleoper_historico object. Each public method opens its own connection through
 * Persistencia for the injected server name, binds values with PreparedParams, runs one statement
 * and closes the result set, statement and connection in a finally block. Before executing, each
 * method except getCurrentDate stores the rendered SQL in lastQuery, the one piece of mutable
 * state the methods share, so a caller reads it right after a call on the same instance. Failures
 * are logged and reported as -1 or null rather than thrown, except the RuntimeException that
 * getMapFromRS raises. findBy with a JoinBuilder chains getMapFromRS across other DAOs to build
 * one ModelMap per joined row.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_dobleoper_historico;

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

/**
 * Implements GenericDao for the history table and can also serve as one link in a multi-DAO join
 * through getMapFromRS.
 */
public class Unidades_dobleoper_historicoDao implements GenericDao<Unidades_dobleoper_historico> {

    /**
     * Hands out a new Connection for the server name on every call; each method closes its own
     * connection.
     */
    protected Persistencia persistencia;
    protected String server;

    /**
     * Holds the SQL text of the most recent statement, or an empty string after a no-op edit or
     * before any statement is bound; every method that resets it overwrites it, so concurrent
     * calls on one instance overwrite each other's value.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades_dobleoper_historico";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.unidades_dobleoper_historico";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.unidades_dobleoper_historico WHERE idhistorico = ? ";
    /**
     * The first column receives null and the eight placeholders follow the table's column order,
     * matching the bind order in create; the generated idhistorico is read back afterwards.
     */
    private static final String INSERT = "INSERT INTO camiones.unidades_dobleoper_historico VALUES (null,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.unidades_dobleoper_historico WHERE idhistorico = ? ";
    /**
     * idhistorico is the ninth placeholder, so edit binds it last.
     */
    private static final String UPDATE = "UPDATE camiones.unidades_dobleoper_historico SET noeconomico = ?, idtipounidad = ?, idoperador1 = ?, idoperador2 = ?, idsiguienteoperador = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idhistorico = ?";

    /**
     * Guice supplies both arguments; the server string is only passed to persistencia.connect.
     */
    @Inject
    public Unidades_dobleoper_historicoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return this.lastQuery;
    }

    @Override
    public long create(Unidades_dobleoper_historico o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is obtained outside the try, so it is opened before any statement is
        // prepared and closed by the finally block.
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS lets the auto-assigned idhistorico be fetched after the
            // insert.
            ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNoeconomico());
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdoperador1());
            pp.setInt(i++, o.getIdoperador2());
            pp.setInt(i++, o.getIdsiguienteoperador());
            // Converts the java.util.Date through its millisecond value; a null date is bound as
            // SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            pp.setInt(i++, o.getIdpersonal());
            // lastQuery is filled before execution so a failing insert is logged with its full
            // statement text.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // key first holds the affected-row count and is replaced by the generated key when the
            // driver returns one; inserting one row gives 1 if no key comes back, otherwise the
            // new id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 signals failure, so callers cannot tell it apart from a real key only by sign
            // checks on the count path.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Unidades_dobleoper_historico obj) {
        this.lastQuery = "";
        // Loads the stored row by idhistorico first; if it is absent the method returns -1 without
        // opening a second connection, and the loaded copy is later diffed against obj.
        Unidades_dobleoper_historico original = find(obj);
        if (original != null) {
            Unidades_dobleoper_historico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {

                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNoeconomico());
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getIdoperador1());
                pp.setInt(i++, o.getIdoperador2());
                pp.setInt(i++, o.getIdsiguienteoperador());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdpersonal());

                // Binds idhistorico last for the WHERE clause; every other column is overwritten
                // with obj's values, not only the changed ones.
                pp.setInt(i++, o.getIdhistorico());
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate returns a non-negative count, so after a successful update
                // lastQuery always holds the shortened form listing only changed columns, or an
                // empty string when nothing differed.
                if (key >= 0) {
                    this.lastQuery = getShortUpdate(original, o);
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
    public int remove(Unidades_dobleoper_historico o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idhistorico is read from the argument; the returned count is the number of
            // deleted rows, so 0 means no row had that id.
            pp.setInt(i++, o.getIdhistorico());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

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
    public Unidades_dobleoper_historico find(Unidades_dobleoper_historico o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idhistorico of the argument is used, and the result is a new object built from
            // the row rather than the argument itself.
            pp.setInt(i++, o.getIdhistorico());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                // Null is returned both when no row matches and on SQL failure.
                return null;
            }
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
        // A null JoinBuilder yields an empty list without opening a connection.
        if (jb == null) {
            return new ArrayList<>();
        }
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order starting at 1, so the
                    // placeholders in getPreparedCriteria must appear in the same order as the
                    // list.
                    Iterator<Object> it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row starts a fresh iterator over the join list at index 1 with no current
                // join, so this DAO takes the first join's alias for its own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // Null here marks an error, while a query with no rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidades_dobleoper_historico> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Unidades_dobleoper_historico o = null;
        List<Unidades_dobleoper_historico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Same criteria handling as the join version, but over the plain SELECT of this table.
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator<Object> it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // getEntityFromRS reads unqualified column names, so this path works on the
                // single-table SELECT.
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
    public List<Unidades_dobleoper_historico> findAll() {
        // Null criteria means the unfiltered base SELECT, so every row of the table is loaded.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else if (cb.getValuesList() == null || (cb.getValuesList() != null && cb.getValuesList().isEmpty())) {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    Iterator<Object> it = cb.getValuesList().iterator();
                    while (it.hasNext()) {
                        ps.setObject(i++, it.next());
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            } else {
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                // Reads only the first column of the first row; with no row the result stays 0,
                // and -1 is returned on SQL failure.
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
        // Counts rows of this table matching the criteria, using the fixed COUNT(*) statement as
        // the base.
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
            if (rs.next()) {
                // A Timestamp is a subclass of java.util.Date, so it is returned without
                // conversion.
                java.util.Date o = rs.getTimestamp(1);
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
    public Unidades_dobleoper_historico getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_dobleoper_historico o = null;
        if (rs != null) {
            o = new Unidades_dobleoper_historico();
            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setNoeconomico(rs.getString("noeconomico"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setIdoperador1(rs.getInt("idoperador1"));
            o.setIdoperador2(rs.getInt("idoperador2"));
            o.setIdsiguienteoperador(rs.getInt("idsiguienteoperador"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Unidades_dobleoper_historico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A join passed in from the previous DAO supplies the alias; otherwise the next join
            // in the iterator does, which is the case for the first table in the chain.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Unidades_dobleoper_historico();
            // Columns are read by name as alias.column, so the joined SELECT must expose them
            // under those labels.
            o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
            // index advances once per column read, nine in all, so starting from 1 the next DAO
            // receives 10.
            index++;
            o.setNoeconomico(rs.getString(alias + ".noeconomico"));
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setIdoperador1(rs.getInt(alias + ".idoperador1"));
            index++;
            o.setIdoperador2(rs.getInt(alias + ".idoperador2"));
            index++;
            o.setIdsiguienteoperador(rs.getInt(alias + ".idsiguienteoperador"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next DAO is obtained from the Guice injector by its class and continues
                    // with the shared iterator, so iteration order decides which DAO reads which
                    // alias.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join without a DAO class stops the whole row mapping, and findBy then logs
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // Only the last DAO in the chain creates the map; earlier links receive it from
                // the recursive call.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE listing only the columns whose values differ between the stored row
     * and the new object, used solely as the text of lastQuery.
     */
    private String getShortUpdate(Unidades_dobleoper_historico before, Unidades_dobleoper_historico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.unidades_dobleoper_historico SET ";
        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        // Strings are compared with equals, while the int fields above and below use !=.
        if (!before.getNoeconomico().equals(after.getNoeconomico())) {
            temp += "noeconomico = ?, ";
            lista.add(after.getNoeconomico());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdoperador1() != after.getIdoperador1()) {
            temp += "idoperador1 = ?, ";
            lista.add(after.getIdoperador1());
        }
        if (before.getIdoperador2() != after.getIdoperador2()) {
            temp += "idoperador2 = ?, ";
            lista.add(after.getIdoperador2());
        }
        if (before.getIdsiguienteoperador() != after.getIdsiguienteoperador()) {
            temp += "idsiguienteoperador = ?, ";
            lista.add(after.getIdsiguienteoperador());
        }
        // A date counts as changed when the old value is non-null and not equal to the new one;
        // the else branch covers a null old value paired with a non-null new one, while two nulls
        // match.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else {
            if (before.getFechamod() != (after.getFechamod()) && (before.getFechamod() == null || after.getFechamod() == null)) {
                temp += "fechamod = ?, ";
                lista.add(after.getFechamod());
            }
        }
        // Times use the same null-aware comparison as dates.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else {
            if (before.getHoramod() != (after.getHoramod()) && (before.getHoramod() == null || after.getHoramod() == null)) {
                temp += "horamod = ?, ";
                lista.add(after.getHoramod());
            }
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // With only idoperador1 changed from 5 to 7, temp ends in "idoperador1 = ?, ", the last
        // two characters are cut, the WHERE clause is added and the values are [7, idhistorico].
        if (!temp.equals("UPDATE camiones.unidades_dobleoper_historico SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            // An empty string means no column differed, which edit leaves in lastQuery.
            return "";
        }

    }

}
