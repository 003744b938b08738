/*
 * Reads and writes rows of the camiones.destinosrecoleccion table, whose rows are identified by
 * the pair idoficina (text) and idciudad (integer). Each method opens its own connection from the
 * injected Persistencia for the configured server, prepares a statement, binds values through
 * PreparedParams or setObject, and closes everything in a finally block. Before running, most
 * methods store a readable rendering of the statement in lastQuery, so getLastQuery reports the
 * latest call on this instance and the error log can include it. SQL errors are logged and then
 * reported as -1 or null rather than thrown. Rows become entities through getEntityFromRS, or
 * become ModelMap entries through getMapFromRS when a JoinBuilder chains several DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Destinosrecoleccion;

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
import java.util.logging.Level;

public class DestinosrecoleccionDao implements GenericDao<Destinosrecoleccion> {

    /**
     * Supplies a new connection on every call, and that connection is closed before the method
     * returns, so no connection is held between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name injected under the "Server13" binding and handed to persistencia.connect by
     * every query method.
     */
    protected String server;
    /**
     * Holds the text of the most recent statement with its values filled in; getCurrentDate is the
     * only query method that leaves it untouched.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.destinosrecoleccion";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.destinosrecoleccion";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.destinosrecoleccion WHERE idoficina = ? AND idciudad = ? ";
    /**
     * Values are bound by column position, so the bind order in create must match the table's
     * column order: idoficina, idciudad, estatus, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO camiones.destinosrecoleccion VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.destinosrecoleccion WHERE idoficina = ? AND idciudad = ? ";
    /**
     * Only the four non-key columns are changed, and the two key values fill the last two
     * placeholders.
     */
    private static final String UPDATE = "UPDATE camiones.destinosrecoleccion SET estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idoficina = ? AND idciudad = ?";

    /**
     * Built by Guice, which supplies both the Persistencia and the named server string.
     */
    @Inject
    public DestinosrecoleccionDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Destinosrecoleccion o) {
        // Cleared first so that a failure before the text is built does not log the previous
        // call's statement.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date by epoch millis; a null date stays null,
            // and the same applies to the time on the next line.
            pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a single
            // successful insert yields 1, and an SQLException yields -1.
            long key = ps.executeUpdate();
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
    public int edit(Destinosrecoleccion obj) {
        lastQuery = "";
        // The stored row is loaded by key first; if none exists, or the lookup fails, the method
        // returns -1 without running the UPDATE. The loaded copy is kept to work out which columns
        // changed.
        Destinosrecoleccion original = find(obj);
        if (original != null) {
            Destinosrecoleccion o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

                // The key values come after the four SET values because they fill WHERE
                // placeholders 5 and 6.
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdciudad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so this branch runs on every
                // successful execution, even when 0 rows matched. lastQuery is then replaced by
                // the changed-columns text, which is empty when no field differs.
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
    public int remove(Destinosrecoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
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
    public Destinosrecoleccion find(Destinosrecoleccion o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdciudad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            } else {
                return null;
            }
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
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is inserted only when there are values to bind; otherwise the criteria
                // text is appended as is, for example when it is empty or only orders results.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound from index 1 in list order, so they must follow the order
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
                // Each row starts a new iterator over the join list, with index 1 and no current
                // join, so the first join supplies this table's alias and later joins are handled
                // by their own DAOs.
                mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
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
    public List<Destinosrecoleccion> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Destinosrecoleccion o = null;
        List<Destinosrecoleccion> list = new ArrayList();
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Destinosrecoleccion> findAll() {
        // A null builder means the bare SELECT * with no WHERE clause, so every row is returned.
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
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        // Counts every row, because the null builder leaves GET_COUNT unchanged.
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        //fecha de BD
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
                return null;//no hay objeto, el set de datos está vacío
            }
        } catch (SQLException ex) {
            //en caso de error
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Destinosrecoleccion getEntityFromRS(ResultSet rs) throws SQLException {
        Destinosrecoleccion o = null;
        if (rs != null) {
            o = new Destinosrecoleccion();
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdciudad(rs.getInt("idciudad"));
            o.setEstatus(rs.getInt("estatus"));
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
        Destinosrecoleccion o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Destinosrecoleccion();
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            o.setIdciudad(rs.getInt(alias + ".idciudad"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // Thrown when a join has no DAO class; findBy's catch block logs it and
                    // returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The raw GenericDao type allows any entity's DAO to continue the chain.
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
     * Builds log text only and never executes it. Compares the stored row with the edited one and
     * lists just the columns that differ. For the dates, the first branch handles a non-null old
     * value that differs, and the else-if handles a change from null to a value: an old null with
     * a new date passes both tests, while two nulls are skipped.
     */
    private String getShortUpdate(Destinosrecoleccion before, Destinosrecoleccion after) throws SQLException {
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.destinosrecoleccion SET ";
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdciudad() != after.getIdciudad()) {
            temp += "idciudad = ?, ";
            lista.add(after.getIdciudad());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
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
        // If nothing differs, the SET prefix is unchanged and "" is returned. Otherwise the
        // trailing ", " (2 characters) is cut and the key clause is added. For example, if only
        // estatus goes from 1 to 2, the text is "UPDATE camiones.destinosrecoleccion SET estatus =
        // ? WHERE idoficina = ? AND idciudad = ?" with the values [2, idoficina, idciudad].
        if (!temp.equals("UPDATE camiones.destinosrecoleccion SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idoficina = ? AND idciudad = ?";
            lista.add(after.getIdoficina());
            lista.add(after.getIdciudad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
