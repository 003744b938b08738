/*
 * Maps rows of the siat.inspeccionescanceladas table to Inspeccionescanceladas objects and back,
 * using plain JDBC statements on connections obtained from Persistencia for the injected server
 * name. Each public operation opens its own connection, binds parameters through PreparedParams or
 * setObject, and closes result set, statement and connection in a finally block. The lastQuery
 * field is shared state: most operations reset it and then store the SQL text with values
 * substituted, which LoggerUtils receives on failure and getLastQuery exposes afterwards. edit
 * calls find before updating, and getMapFromRS chains into other DAOs resolved through the
 * injector so one joined row becomes a ModelMap keyed by alias.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Inspeccionescanceladas;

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

public class InspeccionescanceladasDao implements GenericDao<Inspeccionescanceladas> {

    /**
     * Source of connections; every operation asks it for a fresh connection to the server name
     * below.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server205" binding and passed to each persistencia.connect
     * call.
     */
    protected String server;
    /**
     * Readable SQL of the most recent operation on this instance; overwritten by each create,
     * edit, remove, find, findBy and getCount call.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.inspeccionescanceladas";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.inspeccionescanceladas";
    private static final String FIND_BY_ID = "SELECT * FROM siat.inspeccionescanceladas WHERE idinspeccioncancelada = ? ";
    /**
     * Column order is positional: the first column receives null and the five placeholders follow
     * in the same order create binds them.
     */
    private static final String INSERT = "INSERT INTO siat.inspeccionescanceladas VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.inspeccionescanceladas WHERE idinspeccioncancelada = ? ";
    private static final String UPDATE = "UPDATE siat.inspeccionescanceladas SET fechacancelacion = ?, horacancelacion = ?, motivo = ?, idpersonal = ?, idporinspeccionar = ? WHERE idinspeccioncancelada = ?";

    @Inject
    public InspeccionescanceladasDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Inspeccionescanceladas inspeccion) {
        // Cleared first so a failure before the statement is built logs an empty query rather than
        // the previous call's text.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // java.util.Date values are turned into java.sql.Date and java.sql.Time through their
            // millisecond value; a null field binds null.
            pp.setDate(i++, inspeccion.getFechacancelacion() != null ? new java.sql.Date(inspeccion.getFechacancelacion().getTime()) : null);
            pp.setTime(i++, inspeccion.getHoracancelacion() != null ? new java.sql.Time(inspeccion.getHoracancelacion().getTime()) : null);
            pp.setString(i++, inspeccion.getMotivo());
            pp.setInt(i++, inspeccion.getIdpersonal());
            pp.setInt(i++, inspeccion.getIdporinspeccionar());
            // The rendered SQL is stored before execution so the catch block can log exactly what
            // was sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // Starts as the affected-row count and is replaced by the generated key when the
            // driver returns one, so with keys available an insert yields the new
            // idinspeccioncancelada.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException, so -1 marks failure.
        return -1;
    }

    @Override
    public int edit(Inspeccionescanceladas obj) {
        lastQuery = "";
        // Loads the stored row first; it is both the existence check and the "before" image for
        // getShortUpdate, and it uses its own connection.
        Inspeccionescanceladas original = find(obj);
        if (original != null) {
            Inspeccionescanceladas inspeccion = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDate(i++, inspeccion.getFechacancelacion() != null ? new java.sql.Date(inspeccion.getFechacancelacion().getTime()) : null);
                pp.setTime(i++, inspeccion.getHoracancelacion() != null ? new java.sql.Time(inspeccion.getHoracancelacion().getTime()) : null);
                pp.setString(i++, inspeccion.getMotivo());
                pp.setInt(i++, inspeccion.getIdpersonal());
                pp.setInt(i++, inspeccion.getIdporinspeccionar());
                // The sixth placeholder is the WHERE key, so the id of obj selects the row being
                // overwritten.
                pp.setInt(i++, inspeccion.getIdinspeccioncancelada());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // On success lastQuery is replaced by an UPDATE listing only the columns that
                    // differ from the stored row; when nothing differs getShortUpdate returns "",
                    // so lastQuery ends empty.
                    lastQuery = getShortUpdate(original, inspeccion);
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
        // Returned both when no row exists for the id and when the update throws.
        return -1;
    }

    @Override
    public int remove(Inspeccionescanceladas inspeccion) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, inspeccion.getIdinspeccioncancelada());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of deleted rows, so 0 means no row had that id.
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

    @Override
    public Inspeccionescanceladas find(Inspeccionescanceladas inspeccion) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, inspeccion.getIdinspeccioncancelada());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                inspeccion = getEntityFromRS(rs);
            } else {
                // No matching row yields null, the same value returned after an SQLException.
                return null;
            }
            return inspeccion;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Without a join description there is no SQL to run, so an empty list is returned without
        // connecting.
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap modelMap = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended as is and must carry its own leading space and keywords.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values bind in list order starting at index 1, so they must match the order
                    // of the placeholders in getPreparedCriteria.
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
                // Each row starts a fresh iterator over the join list and index 1, so every row
                // walks the whole join chain from the first join.
                modelMap = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (modelMap != null) {
                    list.add(modelMap);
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
    public List<Inspeccionescanceladas> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Inspeccionescanceladas inspeccion = null;
        List<Inspeccionescanceladas> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                // Same WHERE rule as the join variant: with no values the criteria text is
                // concatenated directly onto the base SELECT.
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
                inspeccion = getEntityFromRS(rs);
                if (inspeccion != null) {
                    list.add(inspeccion);
                }
            }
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

    @Override
    public List<Inspeccionescanceladas> findAll() {
        // A null CriteriaBuilder makes findBy run the base SELECT with no filter.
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
                // A query that returns no row leaves rows at 0; -1 is returned only after an
                // SQLException.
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

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the fixed COUNT(*) over the whole table plus any criteria.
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
                // java.sql.Timestamp extends java.util.Date, so the value is returned without
                // conversion.
                java.util.Date fecha = rs.getTimestamp(1);
                return fecha;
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

    @Override
    public Inspeccionescanceladas getEntityFromRS(ResultSet rs) throws SQLException {
        Inspeccionescanceladas inspeccion = null;
        if (rs != null) {
            inspeccion = new Inspeccionescanceladas();
            inspeccion.setIdinspeccioncancelada(rs.getInt("idinspeccioncancelada"));
            inspeccion.setFechacancelacion(rs.getDate("fechacancelacion"));
            inspeccion.setHoracancelacion(rs.getTime("horacancelacion"));
            inspeccion.setMotivo(rs.getString("motivo"));
            // getInt yields 0 for an SQL NULL, so a missing idpersonal or idporinspeccionar reads
            // as 0.
            inspeccion.setIdpersonal(rs.getInt("idpersonal"));
            inspeccion.setIdporinspeccionar(rs.getInt("idporinspeccionar"));
        } else {
            return null;
        }
        return inspeccion;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap modelMap = null;
        Inspeccionescanceladas inspeccion = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller in the chain passes the Join it has already taken from the iterator; the
            // first call passes null, so this DAO takes the first join itself.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join nextJoin = join.next();
                    alias = nextJoin.getAlias();
                }
            }
            inspeccion = new Inspeccionescanceladas();
            // Columns are read by the label alias.column, so the join SQL must expose them under
            // those names.
            inspeccion.setIdinspeccioncancelada(rs.getInt(alias + ".idinspeccioncancelada"));
            // index counts the six columns read and is handed to the next DAO; the reads here use
            // labels rather than this position.
            index++;
            inspeccion.setFechacancelacion(rs.getDate(alias + ".fechacancelacion"));
            index++;
            inspeccion.setHoracancelacion(rs.getTime(alias + ".horacancelacion"));
            index++;
            inspeccion.setMotivo(rs.getString(alias + ".motivo"));
            index++;
            inspeccion.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            inspeccion.setIdporinspeccionar(rs.getInt(alias + ".idporinspeccionar"));
            index++;
            // Example with joins [a: this DAO, b: another]: the first call takes "a", reads a.*
            // and moves index from 1 to 7, then takes b, instantiates its DAO and calls it with
            // index 7 and that Join.
            if (join.hasNext()) {
                Join nextJoin = join.next();
                if (nextJoin.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO class comes from the Join and is created by the injector; it
                // receives the same iterator, so it continues from the following join.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(nextJoin.getDao());
                modelMap = dao.getMapFromRS(rs, index, join, nextJoin);
            } else {
                // Todos los joins fueron consumidos: se crea el mapa vacío
                modelMap = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added on the way back out of the recursion, so the deepest DAO creates
            // the map and each earlier DAO adds its model under its own alias.
            modelMap.addModel(alias, inspeccion);
        }
        return modelMap;
    }

    /**
     * Builds a readable UPDATE that names only the fields whose values differ between the stored
     * row and the edited object, for use as lastQuery.
     */
    private String getShortUpdate(Inspeccionescanceladas before, Inspeccionescanceladas after) throws SQLException {
        java.util.ArrayList<Object> lista = new java.util.ArrayList();
        String temp = "UPDATE siat.inspeccionescanceladas SET ";
        if (before.getIdinspeccioncancelada() != after.getIdinspeccioncancelada()) {
            temp += "idinspeccioncancelada = ?, ";
            lista.add(after.getIdinspeccioncancelada());
        }
        // When the old date is non-null, equals decides; when it is null, the field counts as
        // changed only if the new date is non-null.
        if (before.getFechacancelacion() != null ? (!before.getFechacancelacion().equals(after.getFechacancelacion())) : 
                before.getFechacancelacion() != after.getFechacancelacion() && (before.getFechacancelacion() == null || after.getFechacancelacion() == null)) {
            temp += "fechacancelacion = ?, ";
            lista.add(after.getFechacancelacion());
        }
        if (before.getHoracancelacion() != null ? (!before.getHoracancelacion().equals(after.getHoracancelacion())) : 
                before.getHoracancelacion() != after.getHoracancelacion() && (before.getHoracancelacion() == null || after.getHoracancelacion() == null)) {
            temp += "horacancelacion = ?, ";
            lista.add(after.getHoracancelacion());
        }
        // Null-aware comparison: null to null is unchanged, null to text or text to null is
        // changed, otherwise equals decides.
        if (before.getMotivo() == null ? after.getMotivo() != null : !before.getMotivo().equals(after.getMotivo())) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        // Primitive ints are compared with !=, so a change from 0 to a real id counts.
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getIdporinspeccionar() != after.getIdporinspeccionar()) {
            temp += "idporinspeccionar = ?, ";
            lista.add(after.getIdporinspeccionar());
        }
        // Comparing with the bare prefix detects whether any field was added; if none was, the
        // method returns "".
        if (!temp.equals("UPDATE siat.inspeccionescanceladas SET ")) {
            // Drops the trailing ", " from the last assignment; for example "SET motivo = ?, "
            // becomes "SET motivo = ?", followed by the WHERE on the id.
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idinspeccioncancelada = ?";
            // The id is appended last so it fills the WHERE placeholder after every SET value.
            // With only motivo changed the values are [new motivo, id].
            lista.add(after.getIdinspeccioncancelada());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
