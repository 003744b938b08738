/*
 * Maps rows of syveto.log to Log objects through plain JDBC. create, edit and remove write rows;
 * find and the two findBy overloads read them; getCount counts them. Query text is a base
 * statement plus, when a CriteriaBuilder is given, its prepared criteria and bound values. edit
 * calls find first to load the stored row, then runs UPDATE and swaps lastQuery for the shorter
 * text from getShortUpdate. For join queries getMapFromRS reads this table's aliased columns and
 * passes the remaining joins to the next DAO, which it gets from the injector.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Log;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

/**
 * DAO for the syveto.log table on the connection named "Server13". Every method opens its own
 * connection and closes it in finally. lastQuery keeps the text of the last statement so it can be
 * logged. Errors are logged and reported as -1 or null instead of being thrown.
 */
public class LogDao implements GenericDao<Log> {

    /**
     * Supplies a new connection for each call, chosen by the server name below.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Methods that run statements reset this to "" and fill it before executing, so a failure is
     * logged with the statement that failed; getCurrentDate leaves it untouched and logs its own
     * fixed text.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT
            = "SELECT COUNT(*) FROM syveto.log";

    private static final String FIND_BY_BASE
            = "SELECT * FROM syveto.log";

    private static final String FIND_BY_ID
            = "SELECT * FROM syveto.log WHERE indice = ? ";

    /**
     * The first column gets null and create reads the new key back through getGeneratedKeys; the
     * five values are bound in the same order as the UPDATE columns.
     */
    private static final String INSERT
            = "INSERT INTO syveto.log VALUES (null,?,?,?,?,?)";

    private static final String DELETE
            = "DELETE FROM syveto.log WHERE indice = ? ";

    private static final String UPDATE
            = "UPDATE syveto.log SET oficinaenvia = ?, fecha = ?, hora = ?, "
            + "instruccion = ?, oficinadestino = ? WHERE indice = ?";

    @Inject
    public LogDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is required, or getGeneratedKeys below would have no key to
            // return.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getOficinaenvia());
            // Converts java.util.Date to java.sql.Date by copying the millisecond value; a null
            // fecha or hora is bound as null.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
            pp.setString(i++, o.getInstruccion());
            pp.setString(i++, o.getOficinadestino());

            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the update count, 1 for one inserted row, and is replaced by the
            // generated id when the driver returns one, so with no key returned the caller gets 1
            // instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any SQLException is logged and becomes -1, which cannot collide with a real count or
            // id.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Log obj) {
        lastQuery = "";
        // Loads the stored row by indice; when no row matches, nothing is updated and the method
        // falls through to -1.
        Log original = find(obj);
        if (original != null) {

            Log o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;

            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getOficinaenvia());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new Time(o.getHora().getTime()) : null);
                pp.setString(i++, o.getInstruccion());
                pp.setString(i++, o.getOficinadestino());
                // indice is bound sixth to fill the WHERE placeholder, after the five SET values.
                pp.setLong(i++, o.getIndice());

                //Para imprimir la ultima instruccion ejecutada
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    //Para imprimir solo los campos que cambiaron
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
        // Reached both when find returned null and when the UPDATE threw, so -1 does not tell the
        // two apart.
        return -1;
    }

    @Override
    public int remove(Log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only indice is read from the argument; its other fields play no part in the delete.
            pp.setLong(i++, o.getIndice());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns the number of rows deleted, 0 when no row has that indice.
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
    public Log find(Log o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the argument's indice is used; on a hit o is rebound to a new Log, so the
            // caller's object is not filled in.
            pp.setLong(i++, o.getIndice());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                // Returns null for no match, the same value as on an SQLException.
                return null;
            }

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
        // A null JoinBuilder gives an empty list without opening a connection.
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
            //Si cb es null, se usa la consulta de jb tal cual
            if (cb == null) {
                // Three shapes: no criteria runs the join text as is; criteria with values get "
                // WHERE " before them; criteria without values are appended directly, so their
                // text must bring its own leading keyword or space.
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""));
            } else {
                ps = conn.prepareStatement(jb.toString() + ((cb != null) ? cb.getPreparedCriteria() : ""));
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        // Values are bound in list order, starting at placeholder 1, so their
                        // order must match the placeholders in getPreparedCriteria.
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""), cb.getValuesList());
                } else {
                    lastQuery = jb.toString() + ((cb != null) ? cb.getPreparedCriteria() : "");
                }
            } else {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and a null current join, so
                // the first join supplies the alias for this table.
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

        // null means an error; a query with no rows returns the empty list above.
        return null;
    }

    @Override
    public List<Log> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Log o = null;
        List<Log> list = new ArrayList<>();

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                // Same three query shapes as the join overload, built on SELECT * from this table.
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""));
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + ((cb != null) ? cb.getPreparedCriteria() : ""));
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + ((cb != null) ? cb.getPreparedCriteria() : "");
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
    public List<Log> findAll() {
        // A null builder runs the bare SELECT * with no WHERE and no bound values.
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
                ps = conn.prepareStatement(query + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""));
            } else {
                ps = conn.prepareStatement(query + ((cb != null) ? cb.getPreparedCriteria() : ""));
            }

            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }

                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + ((cb != null) ? cb.getPreparedCriteria() : ""), cb.getValuesList());
                } else {
                    lastQuery = query + ((cb != null) ? cb.getPreparedCriteria() : "");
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
        // Counts with the fixed COUNT(*) statement for this table.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    @Override
    public Date getCurrentDate() {

        PreparedStatement ps = null;
        ResultSet rs = null;

        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");

            rs = ps.executeQuery();
            if (rs.next()) {
                Date o = rs.getTimestamp(1);
                return o;
            } else {
                return null;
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
    public Log getEntityFromRS(ResultSet rs) throws SQLException {
        Log o = null;
        if (rs != null) {
            o = new Log();
            o.setIndice(rs.getLong("indice"));
            o.setOficinaenvia(rs.getString("oficinaenvia"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            o.setInstruccion(rs.getString("instruccion"));
            o.setOficinadestino(rs.getString("oficinadestino"));
            return o;
        } else {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Log o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Log();
            o.setIndice(rs.getLong(alias + ".indice"));
            // index starts at the caller's value and rises once per column, 1 to 7 for the six
            // columns, then goes to the next DAO; the values themselves are read by label, not by
            // this index.
            index++;
            o.setOficinaenvia(rs.getString(alias + ".oficinaenvia"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            o.setInstruccion(rs.getString(alias + ".instruccion"));
            index++;
            o.setOficinadestino(rs.getString(alias + ".oficinadestino"));
            index++;
            GenericDao dao;
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() != null) {
                    // The next join names a DAO class, and the injector builds an instance of it
                    // to read that join's columns from the same row.
                    dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    // A join with no DAO class cannot be mapped, so building stops with an
                    // unchecked exception, which findBy catches and logs.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                // The last join in the chain creates the empty map that every earlier level then
                // adds its model to.
                mc = new ModelMap(new HashMap<>());
            }

            // Each model is stored under its own alias, so callers look up a table's object by the
            // alias they gave it in the JoinBuilder.
            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * This builds a log-only UPDATE listing just the columns that differ between before and after,
     * with values inlined by DBUtils. It returns "" when nothing differs. Example: if only
     * instruccion changed, the result is "UPDATE syveto.log SET instruccion = ? WHERE indice =
     * ?" filled with the new instruccion and the indice.
     */
    private String getShortUpdate(Log before, Log after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.log SET ";
        if (before.getIndice() != after.getIndice()) {
            temp += "indice = ?, ";
            lista.add(after.getIndice());
        }

        if (!Objects.equals(before.getOficinaenvia(), after.getOficinaenvia())) {
            temp += "oficinaenvia = ?, ";
            lista.add(after.getOficinaenvia());
        }

        // The first branch catches any change when before has a date, including after being null;
        // the else-if covers before null with after set. Example: before null and after 2020-01-01
        // takes the second branch, and both null adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }

        // Same null-aware comparison as fecha, applied to hora.
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }

        if (!Objects.equals(before.getInstruccion(), after.getInstruccion())) {
            temp += "instruccion = ?, ";
            lista.add(after.getInstruccion());
        }

        if (!Objects.equals(before.getOficinadestino(), after.getOficinadestino())) {
            temp += "oficinadestino = ?, ";
            lista.add(after.getOficinadestino());
        }

        // An unchanged header means no column differed.
        if (!temp.equals("UPDATE syveto.log SET ")) {
            // Drops the trailing ", " left by the last added column.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE indice = ?";
            // indice is added last because the WHERE placeholder follows all the SET placeholders.
            lista.add(after.getIndice());

            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
