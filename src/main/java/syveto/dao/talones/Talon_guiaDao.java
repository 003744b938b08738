/*
 * Data access for the talones.talon_guia table, whose rows are keyed by the pair idtipotalon and
 * idtipoguia. Each public method opens its own connection through persistencia for the injected
 * server, binds values positionally, and closes the statement, result set and connection in a
 * finally block. Most methods clear lastQuery and then store a readable copy of the SQL before
 * running it. Failures are logged and reported as -1 or null rather than thrown. edit calls find
 * first, and the join variant of findBy chains getMapFromRS across DAOs resolved from
 * InjectorContainer.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Talon_guia;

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

public class Talon_guiaDao implements GenericDao<Talon_guia> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every call on this instance, so it only describes the most recent statement;
     * getCurrentDate neither clears nor sets it.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.talon_guia";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.talon_guia";
    private static final String FIND_BY_ID = "SELECT * FROM talones.talon_guia WHERE idtipotalon = ? AND idtipoguia = ? ";
    /**
     * Values bind by position, so create must supply them in the table's column order:
     * idtipotalon, idtipoguia, estatus, observaciones, idpersonal, fechamod, horamod.
     */
    private static final String INSERT = "INSERT INTO talones.talon_guia VALUES (?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.talon_guia WHERE idtipotalon = ? AND idtipoguia = ? ";
    /**
     * Only the five non-key columns appear in SET; the key pair sits in WHERE, so edit can never
     * change a row's key.
     */
    private static final String UPDATE = "UPDATE talones.talon_guia SET estatus = ?, observaciones = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idtipotalon = ? AND idtipoguia = ?";

    @Inject
    public Talon_guiaDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Talon_guia o) {
        lastQuery = ""; // Clear last saved query
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipotalon());
            pp.setInt(i++, o.getIdtipoguia());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted through their millisecond time into
            // java.sql.Date and java.sql.Time; a null field is bound as null.
            pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
            pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));

            // Built before execution so that the log call in the catch block can show the exact
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            key = -1L;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    @Override
    public int edit(Talon_guia obj) {
        lastQuery = ""; // Clear last saved query

        int key;
        // find resets lastQuery too; the snapshot it returns is what getShortUpdate later compares
        // against.
        Talon_guia original = find(obj);

        if (original != null) {
            Talon_guia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

                pp.setInt(i++, o.getEstatus());
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, ((o.getFechamod() != null) ? new java.sql.Date(o.getFechamod().getTime()) : null));
                pp.setTime(i++, ((o.getHoramod() != null) ? new java.sql.Time(o.getHoramod().getTime()) : null));
                pp.setInt(i++, o.getIdtipotalon());
                pp.setInt(i++, o.getIdtipoguia());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update runs, lastQuery is replaced by an UPDATE that lists only
                    // the columns that changed. For example, if only estatus went from 1 to 2, it
                    // becomes "UPDATE talones.talon_guia SET estatus = ? WHERE idtipotalon = ? AND
                    // idtipoguia = ?" rendered with 2 and the key values. If nothing changed, it
                    // becomes "".
                    lastQuery = getShortUpdate(original, obj);
                }
            } catch (SQLException ex) {
                key = -1;
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        } else {
            key = -1;
        }

        return key;
    }

    @Override
    public int remove(Talon_guia o) {
        lastQuery = ""; // Clear last saved query
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipotalon());
            pp.setInt(i++, o.getIdtipoguia());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            key = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Talon_guia find(Talon_guia o) {
        lastQuery = ""; // Clear last saved query

        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdtipotalon());
            pp.setInt(i++, o.getIdtipoguia());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery = ""; // Clear last saved query
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // " WHERE " is inserted only when the criteria carry at least one value. Otherwise
            // getPreparedCriteria() is appended directly, so any leading space or keyword must
            // come from it.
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
                // Each row starts with index 1 and a fresh iterator over the joins, so the first
                // join's alias is the one used for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talon_guia> findBy(CriteriaBuilder cb) {
        lastQuery = ""; // Clear last saved query
        Talon_guia o = null;
        List<Talon_guia> list = new ArrayList();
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
                // getEntityFromRS reads unqualified column names, which match because FIND_BY_BASE
                // selects from this table alone.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch (SQLException ex) {
            list = null;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Talon_guia> findAll() {
        // A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = ""; // Clear last saved query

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
        } catch (SQLException ex) {
            rows = -1;
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Trace: getCount() calls getCount(null), which calls getCount(null, GET_COUNT) and runs
        // "SELECT COUNT(*) FROM talones.talon_guia" unchanged.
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
        java.util.Date o;
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
                return o;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public Talon_guia getEntityFromRS(ResultSet rs) throws SQLException {
        Talon_guia o;
        if (rs != null) {
            o = new Talon_guia();

            o.setIdtipotalon(rs.getInt("idtipotalon"));
            o.setIdtipoguia(rs.getInt("idtipoguia"));
            o.setEstatus(rs.getInt("estatus"));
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
        Talon_guia o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Talon_guia();

            o.setIdtipotalon(rs.getInt(alias + ".idtipotalon"));
            // index advances once per column read, seven in total, and its final value is passed
            // to the next DAO in the chain.
            index++;
            o.setIdtipoguia(rs.getInt(alias + ".idtipoguia"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setObservaciones(rs.getString(alias + ".observaciones"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

            // If joins remain, the next Join's DAO is obtained from the injector and recursed into
            // with that Join as actual. The innermost call creates the ModelMap, and each level
            // adds its own model on the way back. For joins [t, g], this DAO reads t.*, the g DAO
            // reads g.* and creates the map with g, and then t is added here.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } else {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            } else {
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Regresa una consulta UPDATE para actualizar los datos que pueden ser
     * modificados.
     */
    private String getShortUpdate(Talon_guia before, Talon_guia after) throws SQLException {
        // lista collects the values for the placeholders in the order the SET clauses are
        // appended, followed by the two key values.
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE talones.talon_guia SET ";

        // When called from edit, before was loaded with after's key pair, so these two key checks
        // find no difference there.
        if (before.getIdtipotalon() != after.getIdtipotalon()) {
            temp += "idtipotalon = ?, ";
            lista.add(after.getIdtipotalon());
        }
        if (before.getIdtipoguia() != after.getIdtipoguia()) {
            temp += "idtipoguia = ?, ";
            lista.add(after.getIdtipoguia());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // Objects.equals treats two nulls as equal and avoids a NullPointerException when either
        // text is null.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp += "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before value that differs from after, including a
        // null after. The else branch covers a null before with a non-null after. Two nulls add
        // nothing.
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

        // Something was appended, so the trailing ", " (two characters) is cut off before WHERE.
        // For example, "SET estatus = ?, observaciones = ?, " becomes "SET estatus = ?,
        // observaciones = ?" with four values in lista.
        if (!temp.equals("UPDATE talones.talon_guia SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtipotalon = ? AND idtipoguia = ?";
            lista.add(after.getIdtipotalon());
            lista.add(after.getIdtipoguia());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No field differed, so there is no statement to report and edit leaves lastQuery empty.
        return "";
    }
}
