/*
 * Reads and writes rows of the table talones.talones_originalescontabilidad through JDBC, using
 * cla_talon as the row key. Each public operation opens its own connection via
 * persistencia.connect(server), prepares and binds a statement, and stores a rendered copy of the
 * SQL in lastQuery before running it. It closes the result set, statement and connection in
 * finally, and turns SQLExceptions into a log entry plus -1 or null instead of throwing. edit
 * first calls find to load the stored row, runs the full UPDATE, then swaps lastQuery for a
 * statement that names only the changed columns. getEntityFromRS maps plain selects; getMapFromRS
 * maps joined selects by passing the same ResultSet along a chain of DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talones_originalescontabilidad;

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
import java.util.Objects;
import java.util.logging.Level;

public class Talones_originalescontabilidadDao implements GenericDao<Talones_originalescontabilidad> {

    /**
     * No connection is kept between calls; each method gets a new one from persistencia for the
     * injected server name and closes it before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared per-instance state: most methods reset it to "" and then set it to the filled-in SQL,
     * so after a failure it holds the statement that failed; calls running at the same time on one
     * instance overwrite each other's value.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talones_originalescontabilidad";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talones_originalescontabilidad";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talones_originalescontabilidad WHERE cla_talon = ? ";
    /**
     * No column list is given, so the eight binds in create must follow the table's own column
     * order, ending with fechamod and horamod.
     */
    private static final String INSERT = "INSERT INTO talones.talones_originalescontabilidad VALUES (?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talones_originalescontabilidad WHERE cla_talon = ? ";
    /**
     * cla_talon is only in the WHERE clause, so it is the eighth and last parameter bound in edit,
     * and this statement cannot change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.talones_originalescontabilidad SET cla_talonoriginal = ?, estatus_contable = ?, tipomovimiento = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE cla_talon = ?";

    /**
     * Guice supplies the Persistencia and the server string bound under the name "Server23".
     */
    @Inject
    public Talones_originalescontabilidadDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Holds whatever the last call on this instance rendered; getCurrentDate does not change it,
     * and after a successful edit with no differing fields it is "".
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the affected-row count from executeUpdate (1 for a successful single-row insert),
     * not a generated key, or -1 when preparing or executing throws SQLException.
     */
    @Override
    public long create(Talones_originalescontabilidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            pp.setString(i++, o.getCla_talonoriginal());
            pp.setInt(i++, o.getEstatus_contable());
            pp.setInt(i++, o.getTipomovimiento());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // Both timestamps are rebuilt from epoch millis as java.sql.Date and java.sql.Time; a
            // null field is passed through as null.
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);

            // Rendered before execution so the catch block can log the exact statement with its
            // values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            // rs is never assigned in this method; closing it here only keeps the same cleanup
            // shape as the query methods.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Talones_originalescontabilidad obj) {
        // Resetting here is followed at once by find, which sets lastQuery to its own SELECT.
        lastQuery = "";
        // The stored row is needed both as an existence check and as the "before" image for
        // getShortUpdate; when find returns null (no row or an error) edit returns -1 without
        // opening a second connection.
        Talones_originalescontabilidad original = find(obj);
        if (original != null) {
            Talones_originalescontabilidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
            pp.setString(i++, o.getCla_talonoriginal());
            pp.setInt(i++, o.getEstatus_contable());
            pp.setInt(i++, o.getTipomovimiento());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, (o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // Bound last to match the single placeholder in the WHERE clause.
                pp.setString(i++, o.getCla_talon());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count on success, so this holds even when
                // 0 rows matched. lastQuery then becomes the diff statement, e.g. only
                // observaciones changed gives UPDATE ... SET observaciones = ? WHERE cla_talon = ?
                // with both values filled in.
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
        }
        return -1;
    }

    @Override
    public int remove(Talones_originalescontabilidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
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
    public Talones_originalescontabilidad find(Talones_originalescontabilidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getCla_talon());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read, so cla_talon is treated as unique; no row gives null,
            // the same result as an error.
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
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
        return o;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        ModelMap mm = null;
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are bound values; otherwise
                // getPreparedCriteria() is appended with no separator, so that text must carry its
                // own leading space and keyword.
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
                        // Values are bound positionally in list order, so their order must match
                        // the placeholders in getPreparedCriteria().
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A new iterator is taken from the join list for every row, so each row's mapping
                // starts again at the first join with index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talones_originalescontabilidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Talones_originalescontabilidad o = null;
        List<Talones_originalescontabilidad> list = new ArrayList<>();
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
            }else{
                lastQuery = FIND_BY_BASE;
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
            // null signals a failure; a query with no matching rows returns an empty list.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talones_originalescontabilidad> findAll() {
        // Null criteria makes findBy run FIND_BY_BASE with nothing appended.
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
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with GET_COUNT as the base; getCount() passes null criteria and so counts the
        // whole table.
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
    public Talones_originalescontabilidad getEntityFromRS(ResultSet rs) throws SQLException {
        Talones_originalescontabilidad o = null;
        if (rs != null) {
            o = new Talones_originalescontabilidad();
            o.setCla_talon(rs.getString("cla_talon"));
            o.setCla_talonoriginal(rs.getString("cla_talonoriginal"));
            o.setEstatus_contable(rs.getInt("estatus_contable"));
            o.setTipomovimiento(rs.getInt("tipomovimiento"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Talones_originalescontabilidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talones_originalescontabilidad();
            o.setCla_talon(rs.getString(alias + ".cla_talon"));
            index++;
            o.setCla_talonoriginal(rs.getString(alias + ".cla_talonoriginal"));
            index++;
            o.setEstatus_contable(rs.getInt(alias + ".estatus_contable"));
            index++;
            o.setTipomovimiento(rs.getInt(alias + ".tipomovimiento"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The DAO for the next link is obtained from the Guice injector by the class
                    // stored in the Join, so every joined entity type must have a bound DAO.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A Join without a DAO class aborts mapping of the whole row; findBy with a
                    // JoinBuilder catches this and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
            
        }
        return mc;
    }

    /**
     * Builds an UPDATE naming only the columns whose value in after differs from before, with
     * values collected in the same order and cla_talon appended for the WHERE clause, rendered
     * through DBUtils. Strings use Objects.equals and ints use !=. cla_talon is compared with
     * before.getCla_talon().equals, so before must have a non-null key; since edit loads before by
     * after's key, that column normally matches.
     */
    private String getShortUpdate(Talones_originalescontabilidad before, Talones_originalescontabilidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.talones_originalescontabilidad SET ";
        if (!before.getCla_talon().equals(after.getCla_talon())) {
            temp += "cla_talon = ?, ";
            lista.add(after.getCla_talon());
        }
        if (!Objects.equals(before.getCla_talonoriginal(), after.getCla_talonoriginal())) {
            temp += "cla_talonoriginal = ?, ";
            lista.add(after.getCla_talonoriginal());
        }
        if (before.getEstatus_contable()!=(after.getEstatus_contable())) {
            temp += "estatus_contable = ?, ";
            lista.add(after.getEstatus_contable());
        }
        if (before.getTipomovimiento()!=(after.getTipomovimiento())) {
            temp += "tipomovimiento = ?, ";
            lista.add(after.getTipomovimiento());
        }
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal()!=(after.getIdpersonal())) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs from after; the else branch
        // covers before null and after set. Example: before null, after set gives null != after
        // and before == null, so fechamod is listed. When both are null, before != after is false
        // and it is skipped.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod()== null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }        
        // Same two-branch comparison as fechamod, applied to horamod.
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod()== null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // When the text still equals the bare prefix, no column differed and "" is returned;
        // otherwise substring drops the trailing ", " before the WHERE clause is added.
        if (!temp.equals("UPDATE talones.talones_originalescontabilidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE cla_talon = ?";
            lista.add(after.getCla_talon());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
    

}
