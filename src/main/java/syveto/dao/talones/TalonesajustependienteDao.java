/*
 * Reads and writes rows of the talones.talonesajustependiente table, keyed by the pair cla_talon
 * and idunidadbodeguero, through plain JDBC prepared statements. Each statement-running method
 * opens its own connection from the injected Persistencia for the injected server name, binds
 * parameters in column order, and closes statement, result set and connection in a finally block.
 * Before executing, each of them except getCurrentDate stores a readable form of its SQL in
 * lastQuery, which is passed to LoggerUtils on failure and exposed through getLastQuery. These
 * methods log SQL errors instead of throwing, so callers get -1 or null. Rows become entities
 * through getEntityFromRS, or ModelMaps through getMapFromRS when one query reads several joined
 * tables.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talonesajustependiente;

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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class TalonesajustependienteDao implements GenericDao<Talonesajustependiente>{

    protected Persistencia persistencia;
    /**
     * Name handed to persistencia.connect on every call, so all statements of one instance go to
     * the same server.
     */
    protected String server;
    /**
     * Per-instance mutable text of the most recent statement with its parameters filled in; each
     * method resets it first, so after a failure it shows the statement that failed.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talonesajustependiente";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talonesajustependiente";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talonesajustependiente WHERE cla_talon = ? AND idunidadbodeguero = ? ";
    /**
     * No column list is given, so the seven binds in create must follow the table's own column
     * order: cla_talon, idunidadbodeguero, motivo, estatus_ajuste, unidad, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO talones.talonesajustependiente VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talonesajustependiente WHERE cla_talon = ? AND idunidadbodeguero = ? ";
    /**
     * The five SET values are bound first and the two key columns last, which is the order edit
     * uses.
     */
    private static final String UPDATE = "UPDATE talones.talonesajustependiente SET motivo = ?, estatus_ajuste = ?, unidad = ?, fecha = ?, hora = ? WHERE cla_talon = ? AND idunidadbodeguero = ?";

    /**
     * Guice supplies both arguments; the server string comes from the binding named Server23.
     */
    @Inject
    public TalonesajustependienteDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Talonesajustependiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdunidadbodeguero());
            pp.setInt(i++, o.getMotivo());
            pp.setInt(i++, o.getEstatus_ajuste());
            pp.setString(i++, o.getUnidad());
            // java.util.Date values are narrowed to java.sql.Date and java.sql.Time through their
            // millisecond value; a null date or time is bound as SQL NULL.
            pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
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

    @Override
    public int edit(Talonesajustependiente obj) {
        lastQuery = "";
        // Loads the stored row by the same key first; when none exists, find returns null and the
        // method returns -1 without sending any UPDATE.
        Talonesajustependiente original = find(obj);
        if (original != null) {
            Talonesajustependiente o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getMotivo());
                pp.setInt(i++, o.getEstatus_ajuste());
                pp.setString(i++, o.getUnidad());
                pp.setDate(i++, (o.getFecha() != null)?new java.sql.Date(o.getFecha().getTime()):null);
                pp.setTime(i++, (o.getHora() != null)?new java.sql.Time(o.getHora().getTime()):null);
                pp.setString(i++, o.getCla_talon());
                pp.setInt(i++, o.getIdunidadbodeguero());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full statement text in lastQuery is replaced by a shorter one
                // naming only the changed columns; when nothing changed it becomes an empty
                // string.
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

    @Override
    public int remove(Talonesajustependiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdunidadbodeguero());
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

    @Override
    public Talonesajustependiente find(Talonesajustependiente o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setInt(i++, o.getIdunidadbodeguero());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read; the composite key is expected to match at most one.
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
        // Null means either no matching row or a logged SQL error; the two cases are not told
        // apart here.
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // Returns an empty list without opening a connection when no join is given.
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
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended directly, so any separator it needs must be in that
                // text.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound with setObject in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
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
                // A fresh iterator is taken for every row so each row walks the join chain from
                // the first join.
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
        // Null here signals an error, while a query that finds nothing returns the empty list
        // built above.
        return null;
    }

    @Override
    public List<Talonesajustependiente> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talonesajustependiente o = null;
        List<Talonesajustependiente> list = new ArrayList();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Talonesajustependiente> findAll() {
        // A null criteria makes findBy run the bare FIND_BY_BASE select, returning every row.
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
                // If the query yields no row, rows stays 0; -1 is returned only after a logged SQL
                // error.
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
        // Counting rows of this table uses the fixed COUNT(*) query as the base text.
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
                java.sql.Timestamp o = rs.getTimestamp(1);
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

    @Override
    public Talonesajustependiente getEntityFromRS(ResultSet rs) throws SQLException {
        Talonesajustependiente o = null;
        if (rs != null) {
            o = new Talonesajustependiente();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setIdunidadbodeguero(rs.getInt("idunidadbodeguero"));
            o.setMotivo(rs.getInt("motivo"));
            o.setEstatus_ajuste(rs.getInt("estatus_ajuste"));
            o.setUnidad(rs.getString("unidad"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Talonesajustependiente o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A caller further up the chain passes the join it already took from the iterator; at
            // the start of the chain the first join is taken here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Talonesajustependiente();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            // The index is only counted, not used for reading; after the seven columns, a start of
            // 1 becomes 8, which is handed to the next dao.
            index++;
            o.setIdunidadbodeguero(rs.getInt(alias + ".idunidadbodeguero"));
            index++;
            o.setMotivo(rs.getInt(alias + ".motivo"));
            index++;
            o.setEstatus_ajuste(rs.getInt(alias + ".estatus_ajuste"));
            index++;
            o.setUnidad(rs.getString(alias + ".unidad"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // Delegate the remaining columns to the dao of the next join
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next table's dao is obtained from the Guice injector by the class stored in
                // the join, so that dao class must be bound there.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // Only the last dao in the chain creates the map; each level then adds its own
                // model while the recursion returns.
                mc = new ModelMap(new HashMap());
            }
            // Models are stored under their join alias, so for joins a then b, b is added first
            // and a last, both in the one map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds a readable UPDATE with only the columns that changed
    private String getShortUpdate(Talonesajustependiente before, Talonesajustependiente after) throws SQLException {
        // Example: stored motivo 2 and unidad null against new motivo 3 and unidad null gives the
        // statement UPDATE talones.talonesajustependiente SET motivo = ? WHERE cla_talon = ? AND
        // idunidadbodeguero = ?, with the values filled in by DBUtils.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.talonesajustependiente SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (before.getIdunidadbodeguero() != after.getIdunidadbodeguero()) {
            temp += "idunidadbodeguero = ?, ";
            lista.add(after.getIdunidadbodeguero());
        }
        if (before.getMotivo() != after.getMotivo()) {
            temp += "motivo = ?, ";
            lista.add(after.getMotivo());
        }
        if (before.getEstatus_ajuste() != after.getEstatus_ajuste()) {
            temp += "estatus_ajuste = ?, ";
            lista.add(after.getEstatus_ajuste());
        }
        if (!Objects.equals(before.getUnidad(), after.getUnidad())) {
            temp += "unidad = ?, ";
            lista.add(after.getUnidad());
        }
        // If the stored date is set, any difference counts, including a new null; if it is null,
        // the second branch catches only a new non-null date, and two nulls count as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        // Same three-way comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        // Comparing against the untouched prefix detects that no column differed, in which case an
        // empty string is returned.
        if (!temp.equals("UPDATE talones.talonesajustependiente SET ")) {
            // Drops the trailing comma and space left by the last appended column before the WHERE
            // clause is added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ? AND idunidadbodeguero = ?";
            lista.add(after.getCla_talon());
            lista.add(after.getIdunidadbodeguero());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
