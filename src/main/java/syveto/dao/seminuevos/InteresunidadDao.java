/*
 * Runs JDBC create, read, update, delete and count operations on rows of seminuevos.interesunidad
 * and maps each row to an Interesunidad. Each database operation opens its own connection through
 * the injected Persistencia for the configured server name, runs one prepared statement, and
 * closes the result set, statement and connection in a finally block. SQLExceptions are logged
 * with the last rendered query and turned into -1 or null results instead of being rethrown. Most
 * operations clear lastQuery and then store the SQL with its parameters filled in, so getLastQuery
 * reports the latest call on this instance; concurrent calls on one instance overwrite each
 * other's value.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Interesunidad;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class InteresunidadDao implements GenericDao<Interesunidad> {
    /**
     * Connection source; connect(server) is called once per operation, and the connection is
     * closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13", passed unchanged to every connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement, or "" before one is built; edit replaces it with the
     * shortened UPDATE from getShortUpdate.
     */
    protected String lastQuery = "";

    /**
     * Default base for getCount(cb); criteria text is appended to it the same way as in findBy.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.interesunidad";

    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.interesunidad";

    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.interesunidad WHERE idinteresunidad = ? ";

    /**
     * The first value is null so the database supplies the key; the six placeholders are bound in
     * create in the order UPDATE names its columns, so the table's column order must match.
     */
    private static final String INSERT = "INSERT INTO seminuevos.interesunidad VALUES (null,?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM seminuevos.interesunidad WHERE idinteresunidad = ? ";

    /**
     * Seven placeholders: the six data columns in INSERT order, then the key for the WHERE clause.
     */
    private static final String UPDATE = "UPDATE seminuevos.interesunidad SET idtipounidad = ?, idplazo = ?, idpersonal = ?, fechamod = ?, horamod = ?, estatus = ? WHERE idinteresunidad = ?";

    /**
     * Built by Guice; the server name comes from the binding named "Server13".
     */
    @Inject
    public InteresunidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Interesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getIdplazo());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date and Time from their epoch
            // millis; null stays null and binds as SQL NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            pp.setString(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected-row count and is replaced only if the driver returns a
            // generated key, so without one the result is the count (for example 1), not an id.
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
        // Reached only after a logged SQLException.
        return -1;
    }

    @Override
    public int edit(Interesunidad obj) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Re-reads the stored row by id; its values serve both as an existence check and as the
        // "before" state for getShortUpdate. This call overwrites lastQuery with its SELECT.
        Interesunidad original = this.find(obj);
        Interesunidad o;
        if (original != null) {
            o = obj;
        } else {
            // No row with this id: returns -1 without sending an UPDATE, the same value as a
            // failed update.
            return -1;
        }
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());pp.setInt(i++, o.getIdplazo());pp.setInt(i++, o.getIdpersonal());pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);pp.setString(i++, o.getEstatus());pp.setInt(i++, o.getIdinteresunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // executeUpdate never returns a negative count, so on success lastQuery is always the
            // short form, which is "" when no column changed.
            if (key >= 0) {lastQuery = getShortUpdate(original, o);}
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
    public int remove(Interesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument; the other fields are ignored.
            pp.setInt(i++, o.getIdinteresunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Number of rows deleted, 0 when no row has this id.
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
    public Interesunidad find(Interesunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; the result is a new object, and the argument is
            // not filled in.
            pp.setInt(i++, o.getIdinteresunidad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row returns null, which callers cannot tell apart from the null returned
            // after an exception.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list is returned without
        // connecting.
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
            // Three forms: no criteria runs the join SQL as is; non-empty values add " WHERE "
            // before the criteria; null or empty values append the criteria text directly with no
            // WHERE.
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
                    // Values are bound positionally from 1 in list order, so they must match the
                    // placeholder order in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins and a null current join, so the
                // first Join supplies this DAO's alias and the rest are chained from there.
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
        return null;
    }

    @Override
    public List<Interesunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Interesunidad o = null;
        List<Interesunidad> list = new ArrayList<>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Interesunidad> findAll() {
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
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
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o =rs.getTimestamp(1);
            return o;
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
    public Interesunidad  getEntityFromRS(ResultSet rs) throws SQLException {
        Interesunidad o = null;
        if (rs != null) {
            o = new Interesunidad();
            o.setIdinteresunidad(rs.getInt("idinteresunidad"));o.setIdtipounidad(rs.getInt("idtipounidad"));o.setIdplazo(rs.getInt("idplazo"));o.setIdpersonal(rs.getInt("idpersonal"));o.setFechamod(rs.getDate("fechamod"));o.setHoramod(rs.getTime("horamod"));o.setEstatus(rs.getString("estatus"));
            return o;
        }
        return null;
    }

    @Override
    //Mejorar forma de pasar Join List
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Interesunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A DAO called from an earlier DAO receives its Join as actual; the first call takes
            // its alias from the iterator instead.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Interesunidad();
            o.setIdinteresunidad(rs.getInt(alias + ".idinteresunidad"));
            // index grows by one per column read but does not choose the column, because every
            // read uses the label; it only passes the position on to the next DAO.
            index++;o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;o.setIdplazo(rs.getInt(alias + ".idplazo"));
            index++;o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;o.setEstatus(rs.getString(alias + ".estatus"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // The DAO class must be set on every Join after the first, because it is resolved
                // through the injector to continue the chain.
                if (j.getDao() == null) {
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
     * Builds a rendered UPDATE that names only the columns whose values differ; the result is
     * stored only in lastQuery and never executed. Int fields are compared with !=.
     */
    private String getShortUpdate(Interesunidad before, Interesunidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE seminuevos.interesunidad SET ";
        if (before.getIdinteresunidad() != after.getIdinteresunidad()) {
            temp += "idinteresunidad = ?, ";
            lista.add(after.getIdinteresunidad());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getIdplazo() != after.getIdplazo()) {
            temp += "idplazo = ?, ";
            lista.add(after.getIdplazo());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch catches a change from a non-null date; the else-if catches a change
        // from null to a value. For example, null before and a date after skips the first test and
        // matches the second.
        if (before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if (before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)) {
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if (before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if (before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)) {
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        // Example: estatus "A" before and "B" after, all else equal, gives "UPDATE
        // seminuevos.interesunidad SET estatus = ? WHERE idinteresunidad = ?" rendered with 'B'
        // and the id.
        if (!before.getEstatus().equals(after.getEstatus())) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }

        // If no column was added, the prefix is unchanged and "" is returned; otherwise the
        // trailing ", " is cut off by the two-character substring before the WHERE clause is
        // added.
        if (!temp.equals("UPDATE seminuevos.interesunidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idinteresunidad = ?";
            lista.add(after.getIdinteresunidad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
