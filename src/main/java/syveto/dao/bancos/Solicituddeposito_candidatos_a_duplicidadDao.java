/*
 * Reads and writes rows of bancos.solicituddeposito_candidatos_a_duplicidad over JDBC, mapping
 * each row to a Solicituddeposito_candidatos_a_duplicidad object or, for joined queries, into a
 * ModelMap keyed by alias. Each method that runs SQL opens its own connection with
 * persistencia.connect(server), binds parameters positionally, records the SQL with values filled
 * in as lastQuery, executes, and closes result set, statement and connection in finally. SQL
 * failures are logged with lastQuery and returned as -1 or null rather than thrown. edit first
 * loads the stored row through find, then replaces lastQuery with a diff built by getShortUpdate.
 * getMapFromRS walks a shared join iterator, handing later joins to other DAOs obtained from the
 * injector.
 */
package syveto.dao.bancos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bancos.Solicituddeposito_candidatos_a_duplicidad;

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

public class Solicituddeposito_candidatos_a_duplicidadDao implements GenericDao<Solicituddeposito_candidatos_a_duplicidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Instance state shared by every call on this DAO, so it holds the text of whichever statement
     * ran last; most query methods reset it to "" first, but getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the constructor sets it to false,
     * so each new instance starts with plain inserts.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bancos.solicituddeposito_candidatos_a_duplicidad";
    private static final String FIND_BY_BASE = "SELECT * FROM bancos.solicituddeposito_candidatos_a_duplicidad";
    private static final String FIND_BY_ID = "SELECT * FROM bancos.solicituddeposito_candidatos_a_duplicidad WHERE idcandidatos_a_duplicidad = ? ";
    /**
     * No column list, so the values are positional: null lets the database assign
     * idcandidatos_a_duplicidad, and the six placeholders must follow the table's column order,
     * which is the order create binds them in.
     */
    private static final String INSERT = "INSERT INTO bancos.solicituddeposito_candidatos_a_duplicidad VALUES" + " (null,?,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bancos.solicituddeposito_candidatos_a_duplicidad VALUES" + " (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bancos.solicituddeposito_candidatos_a_duplicidad WHERE idcandidatos_a_duplicidad = ? ";
    /**
     * The key is the seventh placeholder, so edit binds the id last, after the six SET values in
     * this same order.
     */
    private static final String UPDATE = "UPDATE bancos.solicituddeposito_candidatos_a_duplicidad SET valores_considerados_duplicados = ?, fecha = ?, hora = ?, duplicado_con = ?, idsolicitud = ?, tipo = ? WHERE idcandidatos_a_duplicidad = ?";

    /**
     * The server name bound under "Server13" selects which database persistencia connects to for
     * every query.
     */
    @Inject
    public Solicituddeposito_candidatos_a_duplicidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Solicituddeposito_candidatos_a_duplicidad o) {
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
            pp.setString(i++, o.getValores_considerados_duplicados());
            // Copies the millisecond value into a java.sql.Date; a null fecha is passed on as null
            // rather than dereferenced.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getDuplicado_con());
            pp.setLong(i++, o.getIdsolicitud());
            pp.setInt(i++, o.getTipo());
            // Built after binding so the logged text carries the actual values, in the same INSERT
            // or INSERT IGNORE form that is executed.
            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated id when one
            // comes back; e.g. a new row with id 57 returns 57, while an INSERT IGNORE that skips
            // the row and yields no key returns the count 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks an SQL failure, distinguishable from a generated id or a row count.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Solicituddeposito_candidatos_a_duplicidad obj) {
        lastQuery = "";
        // The stored row is needed both to confirm the id exists and to diff against; if find
        // returns null (no row or an error) no UPDATE is sent and -1 is returned.
        Solicituddeposito_candidatos_a_duplicidad original = find(obj);
        if (original != null) {
            Solicituddeposito_candidatos_a_duplicidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getValores_considerados_duplicados());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getDuplicado_con());
                pp.setLong(i++, o.getIdsolicitud());
                pp.setInt(i++, o.getTipo());
                // The id goes into the WHERE placeholder, so only the row with obj's id is
                // changed.
                pp.setInt(i++, o.getIdcandidatos_a_duplicidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is swapped for the shorter statement listing only changed
                // columns, or "" when nothing differs from the stored row.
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
        }
        return -1;
    }

    @Override
    public int remove(Solicituddeposito_candidatos_a_duplicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcandidatos_a_duplicidad());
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
    public Solicituddeposito_candidatos_a_duplicidad find(Solicituddeposito_candidatos_a_duplicidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcandidatos_a_duplicidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // At most one row is read, since the lookup is on the key column.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // With no values the criteria text is appended as is; with values it is placed
                // after " WHERE ". The same rule is used in the other findBy and in getCount.
                if (cb.getValuesList() == null || cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at placeholder 1, so their order
                    // must match the ? marks in getPreparedCriteria().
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
                // Each row starts at index 1 with a fresh iterator over the join list, so the
                // first join's alias is read by this DAO and later joins are passed along in
                // order; rows that map to null are skipped.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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

    @Override
    public List<Solicituddeposito_candidatos_a_duplicidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Solicituddeposito_candidatos_a_duplicidad o = null;
        List<Solicituddeposito_candidatos_a_duplicidad> list = new ArrayList<Solicituddeposito_candidatos_a_duplicidad>();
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

    @Override
    public List<Solicituddeposito_candidatos_a_duplicidad> findAll() {
        // A null criteria runs FIND_BY_BASE unfiltered, returning every row.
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        String query = "SELECT CURRENT_TIMESTAMP";
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Solicituddeposito_candidatos_a_duplicidad getEntityFromRS(ResultSet rs) throws SQLException {
        Solicituddeposito_candidatos_a_duplicidad o = null;
        if (rs != null) {
            o = new Solicituddeposito_candidatos_a_duplicidad();
            o.setIdcandidatos_a_duplicidad(rs.getInt("idcandidatos_a_duplicidad"));
            o.setValores_considerados_duplicados(rs.getString("valores_considerados_duplicados"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setDuplicado_con(rs.getString("duplicado_con"));
            o.setIdsolicitud(rs.getLong("idsolicitud"));
            o.setTipo(rs.getInt("tipo"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Solicituddeposito_candidatos_a_duplicidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Solicituddeposito_candidatos_a_duplicidad();
            o.setIdcandidatos_a_duplicidad(rs.getInt(alias + ".idcandidatos_a_duplicidad"));
            // index counts the seven columns consumed so the next DAO in the chain gets the
            // position after them; columns here are read by alias name, not by index.
            index++;
            o.setValores_considerados_duplicados(rs.getString(alias + ".valores_considerados_duplicados"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setDuplicado_con(rs.getString(alias + ".duplicado_con"));
            index++;
            o.setIdsolicitud(rs.getLong(alias + ".idsolicitud"));
            index++;
            o.setTipo(rs.getInt(alias + ".tipo"));
            index++;
            // The last DAO in the chain creates the empty ModelMap and each level adds its model
            // on return; e.g. with joins [a, b], this call reads a.*, delegates b with index 8,
            // and then adds its own object under a to the map that comes back.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A join without a DAO class cannot be mapped, so this fails at once; the join
                    // findBy catches it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join comes from the injector, so it gets its own
                // constructor bindings.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a readable UPDATE naming only columns whose values differ between before and after;
     * it is used only as lastQuery text and is never executed.
     */
    private String getShortUpdate(Solicituddeposito_candidatos_a_duplicidad before, Solicituddeposito_candidatos_a_duplicidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE bancos.solicituddeposito_candidatos_a_duplicidad SET ";

        // Since edit locates before by after's id, the ids normally match and this branch adds
        // nothing.
        if (before.getIdcandidatos_a_duplicidad() != after.getIdcandidatos_a_duplicidad()) {
            temp += "idcandidatos_a_duplicidad = ?, ";
            lista.add(after.getIdcandidatos_a_duplicidad());
        }
        if (!before.getValores_considerados_duplicados().equals(after.getValores_considerados_duplicados())) {
            temp += "valores_considerados_duplicados = ?, ";
            lista.add(after.getValores_considerados_duplicados());
        }
        // The first branch covers a non-null before value that differs, including an after value
        // of null; the else branch covers before null with after set, e.g. before hora null and
        // after hora set adds "hora = ?".
        if (before.getFecha() != null && !(before.getFecha().equals(after.getFecha()))) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !(before.getHora().equals(after.getHora()))) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (!before.getDuplicado_con().equals(after.getDuplicado_con())) {
            temp += "duplicado_con = ?, ";
            lista.add(after.getDuplicado_con());
        }
        // idsolicitud and tipo are compared with != as numbers, while the string columns use
        // equals on the before value.
        if (before.getIdsolicitud() != after.getIdsolicitud()) {
            temp += "idsolicitud = ?, ";
            lista.add(after.getIdsolicitud());
        }
        if (before.getTipo() != after.getTipo()) {
            temp += "tipo = ?, ";
            lista.add(after.getTipo());
        }

        // If no column was added, temp still equals the bare prefix and "" is returned; otherwise
        // the trailing ", " is cut and the WHERE added, e.g. only tipo going from 1 to 2 gives
        // "... SET tipo = ? WHERE idcandidatos_a_duplicidad = ?" with values [2, id].
        if (!temp.equals("UPDATE bancos.solicituddeposito_candidatos_a_duplicidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcandidatos_a_duplicidad = ?";
            lista.add(after.getIdcandidatos_a_duplicidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the INSERT form for all later create calls on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
