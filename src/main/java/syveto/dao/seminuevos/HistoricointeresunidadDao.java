/*
 * Reads and writes rows of seminuevos.historicointeresunidad over JDBC and maps them to
 * Historicointeresunidad objects, or to ModelMap entries when rows come from a join. Each public
 * method gets its own connection from persistencia for the injected server name, binds values
 * through PreparedParams or setObject, and closes the result set, statement and connection in
 * finally. SQL errors are logged and reported as -1 or null rather than thrown. lastQuery is
 * instance state that most methods reset and then fill with the statement text, values inlined.
 * getLastQuery therefore shows whichever call wrote it last. edit runs find first and then
 * overwrites lastQuery with its own text.
 */
package syveto.dao.seminuevos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seminuevos.Historicointeresunidad;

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

public class HistoricointeresunidadDao implements GenericDao<Historicointeresunidad> {

    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the readable SQL of the latest call. It is filled before execution, so a failure log
     * carries the statement that failed. getCurrentDate never touches it.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM seminuevos.historicointeresunidad";
    private static final String FIND_BY_BASE = "SELECT * FROM seminuevos.historicointeresunidad";
    private static final String FIND_BY_ID = "SELECT * FROM seminuevos.historicointeresunidad WHERE idhistorico = ? ";
    /**
     * The first column gets null and the other six placeholders are matched by position, so this
     * depends on the table's column order; idhistorico is the key that FIND_BY_ID, DELETE and
     * UPDATE use.
     */
    private static final String INSERT = "INSERT INTO seminuevos.historicointeresunidad VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seminuevos.historicointeresunidad WHERE idhistorico = ? ";
    /**
     * Seven placeholders; the last one is the row id, so edit binds idhistorico after the six data
     * columns.
     */
    private static final String UPDATE = "UPDATE seminuevos.historicointeresunidad SET idtipounidad = ?, plazo = ?, interes = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idhistorico = ?";

    /**
     * Guice supplies the persistence layer and the server name bound under "Server13"; every query
     * in this class goes to that server.
     */
    @Inject
    public HistoricointeresunidadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one; otherwise it returns the update
     * count, and -1 after an SQLException. For example, one inserted row with generated key 57
     * returns 57, and with no key row it returns 1.
     */
    @Override
    public long create(Historicointeresunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required for getGeneratedKeys below to return the new id.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtipounidad());
            pp.setInt(i++, o.getPlazo());
            pp.setFloat(i++, o.getInteres());
            pp.setInt(i++, o.getIdpersonal());
            // Converts java.util.Date to java.sql.Date and Time through epoch milliseconds, and
            // passes null through unchanged so the column is written as NULL.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected-row count as a fallback in case no generated key comes
            // back.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Updates only a row that already exists: find looks it up by obj's idhistorico, and if there
     * is no row (or the lookup fails) it returns -1 and runs no UPDATE. On success it returns the
     * affected-row count.
     */
    @Override
    public int edit(Historicointeresunidad obj) {
        lastQuery = "";
        Historicointeresunidad original = find(obj);
        if (original != null) {
            Historicointeresunidad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIdtipounidad());
                pp.setInt(i++, o.getPlazo());
                pp.setFloat(i++, o.getInteres());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, o.getHoramod() != null ? new Time(o.getHoramod().getTime()) : null);
                pp.setInt(i++, o.getIdhistorico());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate gives a row count of zero or more for an UPDATE, so after a
                // successful run lastQuery is replaced by the short form, which lists only changed
                // columns, or by "" when nothing differs.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by idhistorico alone and ignores the other fields. It returns the number of rows
     * deleted (0 when the id is absent) or -1 on error.
     */
    @Override
    public int remove(Historicointeresunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Only the argument's idhistorico is used. The result is a new object read from the row, not
     * the argument filled in.
     */
    @Override
    public Historicointeresunidad find(Historicointeresunidad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdhistorico());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // A missing row and an SQLException both end in null, so callers cannot tell them
            // apart from the return value.
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Runs the JoinBuilder's SQL and turns each row into a ModelMap holding one model per join
     * alias. A null JoinBuilder gives an empty list without touching the database. It catches
     * Exception because getMapFromRS can also throw reflection exceptions and a RuntimeException
     * for a join without a DAO.
     */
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
                // " WHERE " is added only when the criteria carry bound values; otherwise the
                // prepared criteria text is appended as is.
                if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                } else {
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at position 1, so they must line up
                    // with the ? marks in getPreparedCriteria.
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
                // Each row gets a fresh iterator over the joins, with actual null, so the first
                // join supplies this table's alias and the recursion consumes the rest.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Same SQL assembly as the join variant, but over FIND_BY_BASE, with each row mapped by
     * getEntityFromRS. For example, values [5] with criteria "idtipounidad = ?" run "SELECT * FROM
     * seminuevos.historicointeresunidad WHERE idtipounidad = ?" with 5 bound at position 1. A null
     * criteria selects the whole table; it returns null on SQLException.
     */
    @Override
    public List<Historicointeresunidad> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Historicointeresunidad o = null;
        List<Historicointeresunidad> list = new ArrayList<Historicointeresunidad>();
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
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Historicointeresunidad> findAll() {
        return findBy(null);
    }

    /**
     * Appends the criteria to the caller's base query the same way findBy does, and returns the
     * first column of the first row. It returns 0 if the query yields no row and -1 on
     * SQLException.
     */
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
        // Counts rows of this table that match the criteria.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Reads the time from the database server rather than the JVM clock. The returned value is a
     * java.sql.Timestamp, which is a subclass of java.util.Date. It returns null when there is no
     * row or on error.
     */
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Reads the row under the cursor by plain column name, so the caller must already have called
     * next. Following JDBC rules, SQL NULL in a numeric column comes back as 0. A null result set
     * gives null.
     */
    @Override
    public Historicointeresunidad getEntityFromRS(ResultSet rs) throws SQLException {
        Historicointeresunidad o = null;
        if (rs != null) {
            o = new Historicointeresunidad();
            o.setIdhistorico(rs.getInt("idhistorico"));
            o.setIdtipounidad(rs.getInt("idtipounidad"));
            o.setPlazo(rs.getInt("plazo"));
            o.setInteres(rs.getFloat("interes"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }

    /**
     * Maps one joined row recursively. This level reads its columns under its alias, taken from
     * actual or else from the next join. If joins remain, it gets the next join's DAO from the
     * injector and recurses with the same iterator. The deepest level creates the ModelMap, and
     * each level adds its model on the way back. For example, joins [h, t] read h.* here, t.* in
     * t's DAO, and return a map with both aliases.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Historicointeresunidad o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Historicointeresunidad();
            o.setIdhistorico(rs.getInt(alias + ".idhistorico"));
            // index counts the seven columns consumed and is only passed on to the next DAO. The
            // columns themselves are read by alias-qualified label, not by index.
            index++;
            o.setIdtipounidad(rs.getInt(alias + ".idtipounidad"));
            index++;
            o.setPlazo(rs.getInt(alias + ".plazo"));
            index++;
            o.setInteres(rs.getFloat(alias + ".interes"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class stops the mapping. findBy with a JoinBuilder catches
                // this and logs it, then returns null.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The iterator is shared, so the next DAO's own join.hasNext check continues from
                // the following join.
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
     * Builds a log-friendly UPDATE that names only the columns whose values differ between the
     * stored row and the new object, with values inlined by DBUtils. It is not executed. For
     * example, plazo 12 before and 24 after, with all else equal, gives "UPDATE
     * seminuevos.historicointeresunidad SET plazo = ? WHERE idhistorico = ?" with 24 and the id
     * filled in.
     */
    private String getShortUpdate(Historicointeresunidad before, Historicointeresunidad after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE seminuevos.historicointeresunidad SET ";
        if (before.getIdhistorico() != after.getIdhistorico()) {
            temp += "idhistorico = ?, ";
            lista.add(after.getIdhistorico());
        }
        if (before.getIdtipounidad() != after.getIdtipounidad()) {
            temp += "idtipounidad = ?, ";
            lista.add(after.getIdtipounidad());
        }
        if (before.getPlazo() != after.getPlazo()) {
            temp += "plazo = ?, ";
            lista.add(after.getPlazo());
        }
        if (before.getInteres() != after.getInteres()) {
            temp += "interes = ?, ";
            lista.add(after.getInteres());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // Dates use equals when the old value is non-null; the else branch catches the case where
        // only the old value is null and the new one is set.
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
        // If any column was added, the trailing ", " is cut off and the WHERE clause on the new
        // idhistorico is appended. Otherwise it returns "" to mean nothing changed.
        if (!temp.equals("UPDATE seminuevos.historicointeresunidad SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idhistorico = ?";
            lista.add(after.getIdhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } else {
            return "";
        }
    }
}
