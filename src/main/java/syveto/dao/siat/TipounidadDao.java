/*
 * Reads and writes rows of the siat.tipounidad table as Tipounidad objects over plain JDBC. Each
 * public operation gets its own connection from the injected Persistencia for the configured
 * server, binds its parameters through PreparedParams or setObject, and closes the result set,
 * statement and connection in a finally block. Most of them record the filled-in SQL text in the
 * shared lastQuery field and pass it to the logger when an SQLException occurs. Failures are
 * reported by return value rather than by exception: -1 for counts, null for single rows and
 * lists. edit calls find before updating, and findBy with a JoinBuilder uses getMapFromRS to hand
 * each row on to the other DAOs in the join.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Tipounidad;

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

public class TipounidadDao implements GenericDao<Tipounidad> {

    /**
     * Supplies a new connection for each operation; the DAO keeps no connection open between
     * calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name that Guice injects under the "Server205" binding and that is passed to
     * persistencia.connect on every call.
     */
    protected String server;
    /**
     * Holds the SQL text of the latest call on this instance. Each call overwrites it, so calls on
     * the same instance from several threads can see each other's text.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.tipounidad";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.tipounidad";
    private static final String FIND_BY_ID = "SELECT * FROM siat.tipounidad WHERE idtipounidad = ? ";
    /**
     * There is no column list, so the seven placeholders must follow the table's column order,
     * which create binds as id, nombre, estatus, idpersonal, fecha, hora, idcroquis.
     */
    private static final String INSERT = "INSERT INTO siat.tipounidad VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.tipounidad WHERE idtipounidad = ? ";
    /**
     * The key is the seventh and last placeholder, so edit binds idtipounidad after the six SET
     * values.
     */
    private static final String UPDATE = "UPDATE siat.tipounidad SET nombre = ?, estatus = ?, idpersonal = ?, "
            + "fecha = ?, hora = ?, idcroquis = ? WHERE idtipounidad = ?";

    /**
     * Guice calls this constructor and supplies the Persistencia instance and the named server
     * string.
     */
    @Inject
    public TipounidadDao(Persistencia persistencia, @Named("Server205") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * After edit succeeds this returns the short diff statement built by getShortUpdate, not the
     * full UPDATE.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // java.util dates are turned into java.sql.Date and Time from their millisecond
            // values; a null field is bound as null.
            pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
            pp.setInt(i++, o.getIdcroquis());
            // The readable SQL is recorded before execution so that the log entry for a failure
            // shows the values that were sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
    public int edit(Tipounidad obj) {
        lastQuery = "";
        // find opens its own connection and overwrites lastQuery. The row it loads is kept as the
        // before image for getShortUpdate.
        Tipounidad original = find(obj);
        if (original != null) {
            Tipounidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFecha() != null) ? new Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, (o.getHora() != null) ? new Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdcroquis());
                pp.setInt(i++, o.getIdtipounidad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after a successful run
                // lastQuery always ends up as the diff. If nothing changed, that diff is the empty
                // string.
                if (key >= 0) {
                    lastQuery = this.getShortUpdate(original, o);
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
    public int remove(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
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
    public Tipounidad find(Tipounidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = this.getEntityFromRS(rs);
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
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Three cases: no criteria runs the join query alone; criteria without values are
            // appended as is, with no WHERE, so any keyword they need must be in their text;
            // criteria with values get " WHERE " inserted before them.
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
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? marks in the prepared criteria.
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
                // Passing null as the current Join makes getMapFromRS take the first join from a
                // fresh iterator for each row. That first join's alias names this table's columns.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);//FORZAR INDEX A 1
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
    public List<Tipounidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tipounidad o = null;
        List<Tipounidad> list = new ArrayList<Tipounidad>();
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
                o = this.getEntityFromRS(rs);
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
    public List<Tipounidad> findAll() {
        return this.findBy(null);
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
        // Uses the table's own COUNT(*) query; a null cb counts every row.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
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
    public Tipounidad getEntityFromRS(ResultSet rs) throws SQLException {
        Tipounidad o = null;
        if (rs != null) {
            o = new Tipounidad();
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setIdcroquis(rs.getInt("idcroquis"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tipounidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // The first DAO in the chain gets actual as null and takes its alias from the
            // iterator. Later DAOs receive the Join that the previous one read, so each join is
            // taken from the iterator exactly once.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipounidad();
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            // index moves on once per column read, seven in all: a call with index 1 passes 8 to
            // the next DAO. The values here are still read by label, not by index.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setIdcroquis(rs.getInt(alias + ".idcroquis"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                   throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The DAO for the next join is taken from the Guice injector by the class stored
                // in the Join. It continues with the same iterator, so the joins are consumed in
                // JoinBuilder order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // The model is stored under its alias after the rest of the chain has returned, so
            // each table's model sits under its own alias in one map.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a readable UPDATE naming only the columns whose values differ between before and
     * after. For example, if only nombre changed to X, the result is the update of nombre = X
     * where idtipounidad is the id, with the values filled in. If nothing changed, it returns the
     * empty string.
     */
    private String getShortUpdate(Tipounidad before, Tipounidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE siat.tipounidad SET ";
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        // Null-aware string comparison: a null before counts as changed only when after is
        // non-null.
        if (before.getNombre() == null ? after.getNombre() != null : !before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a non-null before that differs from after, including an after
        // of null. The else branch only adds the case where before is null and after is not; both
        // null counts as unchanged.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if ((before.getFecha() != after.getFecha()) && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if ((before.getHora() != after.getHora()) && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }
        if (before.getIdcroquis() != after.getIdcroquis()) {
            temp += "idcroquis = ?, ";
            lista.add(after.getIdcroquis());
        }
        // Any change leaves temp longer than the prefix, so this test tells whether at least one
        // column was added.
        if (!temp.equals("UPDATE siat.tipounidad SET ")) {
            // drop the trailing ", " before adding the WHERE clause
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipounidad = ?";
            // The WHERE value is added last so that it lines up with the final ? after all the SET
            // values.
            lista.add(after.getIdtipounidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
