/*
 * Reads and writes rows of the bitacorasinhouse.viajes_asistencia_operadores table over JDBC for
 * the GenericDao contract: single-row create, edit, remove and lookup by id, criteria-filtered
 * lists, counts, and the database clock. Every public operation opens its own connection through
 * Persistencia with the injected server name and closes the result set, statement and connection
 * in a finally block. Each operation that runs table SQL records a readable copy of it, with
 * parameters filled in, in lastQuery; getLastQuery exposes it and the error log reuses it.
 * getMapFromRS lets this DAO take part in multi-table joins by chaining into other DAOs resolved
 * from the injector, and the IGNORE flag chooses which insert statement create runs.
 */
package syveto.dao.bitacorasinhouse;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.bitacorasinhouse.Viajes_asistencia_operadores;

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

public class Viajes_asistencia_operadoresDao implements GenericDao<Viajes_asistencia_operadores> {

    /**
     * Source of connections, asked for one by server name at the start of every operation.
     */
    protected Persistencia persistencia;
    /**
     * Connection key injected from the "Server23" binding and passed to every persistencia.connect
     * call.
     */
    protected String server;
    /**
     * Most operations reset this to empty, then set it to the rendered statement once parameters
     * are bound, so after a failure it holds the SQL that was about to run.
     */
    protected String lastQuery = "";
    /**
     * When true, create runs INSERT IGNORE, so errors such as a duplicate key skip the row instead
     * of throwing.
     */
    protected boolean IGNORE = false;
    private static final String GET_COUNT = "SELECT COUNT(*) FROM bitacorasinhouse.viajes_asistencia_operadores";
    private static final String FIND_BY_BASE = "SELECT * FROM bitacorasinhouse.viajes_asistencia_operadores";
    private static final String FIND_BY_ID = "SELECT * FROM bitacorasinhouse.viajes_asistencia_operadores WHERE id_viaje_asistencia_operador = ? ";
    /**
     * The leading null leaves the first column for the database to fill; the five placeholders
     * match the binding order in create.
     */
    private static final String INSERT = "INSERT INTO bitacorasinhouse.viajes_asistencia_operadores VALUES (null,?,?,?,?,?)";
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO bitacorasinhouse.viajes_asistencia_operadores VALUES (null,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM bitacorasinhouse.viajes_asistencia_operadores WHERE id_viaje_asistencia_operador = ? ";
    /**
     * Five data columns first, then the id for the WHERE clause, which is why edit binds the id
     * last.
     */
    private static final String UPDATE = "UPDATE bitacorasinhouse.viajes_asistencia_operadores SET id_asistencia_operador = ?, id_periodo_operadores = ?, id_personal_operador = ?, id_viaje = ?, fecha_viaje = ? WHERE id_viaje_asistencia_operador = ?";

    @Inject
    public Viajes_asistencia_operadoresDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Viajes_asistencia_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            if (isIGNORE()) {
                // RETURN_GENERATED_KEYS lets the database-assigned id be read back after the
                // insert.
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
            } else {
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            }

            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_asistencia_operador());
            pp.setInt(i++, o.getId_periodo_operadores());
            pp.setInt(i++, o.getId_personal_operador());
            pp.setInt(i++, o.getId_viaje());
            // The date is rebuilt from its millisecond time as a java.sql.Date; a null date is
            // handed to setDate as null.
            pp.setDate(i++, o.getFecha_viaje() != null ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);

            if (isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            } else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected-row count and is replaced by the generated key when one
            // comes back. Example: one row inserted with id 57 returns 57; an ignored duplicate
            // with no key row returns the count, 0.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Callers see -1 for any SQL failure; details only go to the log.
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Viajes_asistencia_operadores obj) {
        lastQuery = "";
        // Reloads the stored row by the argument's id; when none exists, edit returns -1 without
        // running the update.
        Viajes_asistencia_operadores original = find(obj);
        if (original != null) {
            Viajes_asistencia_operadores o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getId_asistencia_operador());
                pp.setInt(i++, o.getId_periodo_operadores());
                pp.setInt(i++, o.getId_personal_operador());
                pp.setInt(i++, o.getId_viaje());
                pp.setDate(i++, o.getFecha_viaje() != null ? new java.sql.Date(o.getFecha_viaje().getTime()) : null);
                // Binds the id to the sixth placeholder, the WHERE clause.
                pp.setInt(i++, o.getId_viaje_asistencia_operador());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // After the update runs, lastQuery is replaced by the shorter diff from
                    // getShortUpdate, which is empty when no column changed; the return value is
                    // the row count.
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
    public int remove(Viajes_asistencia_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id of the argument is used; its other fields are ignored.
            pp.setInt(i++, o.getId_viaje_asistencia_operador());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Returns the number of rows deleted, 0 when no row has that id.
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
    public Viajes_asistencia_operadores find(Viajes_asistencia_operadores o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the id is read from the argument. The returned object is a fresh instance from
            // getEntityFromRS, not the argument.
            pp.setInt(i++, o.getId_viaje_asistencia_operador());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                // No matching row and an SQL error both yield null, so callers can't tell the two
                // apart.
                return null;
            }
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
        // Without a JoinBuilder there is no SELECT to run, so an empty list comes back and no
        // connection is opened.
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
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else {
                // " WHERE " is added only when there are values to bind; otherwise the criteria
                // text is appended as is and must supply its own spacing or keyword.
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
                        // Placeholders are bound from 1 in the order of the values list.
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
                // A fresh iterator per row restarts the join chain at the first join, and actual
                // is null so getMapFromRS pulls that first join itself.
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
    public List<Viajes_asistencia_operadores> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Viajes_asistencia_operadores o = null;
        List<Viajes_asistencia_operadores> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria the whole table is read; findAll relies on this.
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
                    // The same branch choice as in the joined findBy decides whether " WHERE "
                    // separates base and criteria.
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }

            } else {
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Columns are read by plain name, which fits the unaliased SELECT * used here.
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Returns null on error, while an empty list means no rows matched.
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Viajes_asistencia_operadores> findAll() {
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
                // rows stays 0 when the query returns no row; -1 is reserved for SQL errors.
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
        // Counts over this table with optional criteria through the shared counting path.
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
            // The time comes from the database server rather than the JVM, so it matches
            // timestamps the database writes.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // A Timestamp is a java.util.Date, so the time of day is kept in the returned value.
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Viajes_asistencia_operadores getEntityFromRS(ResultSet rs) throws SQLException {
        Viajes_asistencia_operadores o = null;
        // A null result set yields null rather than an empty entity.
        if (rs != null) {
            o = new Viajes_asistencia_operadores();
            o.setId_viaje_asistencia_operador(rs.getInt("id_viaje_asistencia_operador"));
            o.setId_asistencia_operador(rs.getInt("id_asistencia_operador"));
            o.setId_periodo_operadores(rs.getInt("id_periodo_operadores"));
            o.setId_personal_operador(rs.getInt("id_personal_operador"));
            o.setId_viaje(rs.getInt("id_viaje"));
            // getDate drops the time of day from fecha_viaje.
            o.setFecha_viaje(rs.getDate("fecha_viaje"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Viajes_asistencia_operadores o = null;
        if (rs != null && join != null) {
            String alias = null;
            // Inside a join chain the caller has already taken this DAO's join from the iterator
            // and passes it as actual. At the head of the chain the first join is pulled here.
            if (actual != null) {
                alias = actual.getAlias();
            } else {
                if (join.hasNext()) {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

            o = new Viajes_asistencia_operadores();
            // Columns are read by "alias.column" labels, so the joined SELECT must expose them
            // under those names.
            o.setId_viaje_asistencia_operador(rs.getInt(alias + ".id_viaje_asistencia_operador"));
            // index counts the columns this entity spans: six per entity, so a chain starting at 1
            // hands 7 to the next DAO. This method itself reads by label, not by index.
            index++;
            o.setId_asistencia_operador(rs.getInt(alias + ".id_asistencia_operador"));
            index++;
            o.setId_periodo_operadores(rs.getInt(alias + ".id_periodo_operadores"));
            index++;
            o.setId_personal_operador(rs.getInt(alias + ".id_personal_operador"));
            index++;
            o.setId_viaje(rs.getInt(alias + ".id_viaje"));
            index++;
            o.setFecha_viaje(rs.getDate(alias + ".fecha_viaje"));
            index++;
            // The next join names the DAO class for the next table. It is fetched from the
            // injector and given the same result set and shared iterator, so each DAO in the chain
            // consumes exactly one join.
            if (join.hasNext()) {
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last DAO in the chain creates the map that every earlier DAO then adds to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            // Models are added as the recursion unwinds, so the map ends with one entry per alias,
            // the deepest join's entity added first.
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE containing only the columns that changed between before and after
    private String getShortUpdate(Viajes_asistencia_operadores before, Viajes_asistencia_operadores after) throws SQLException {
        // lista collects the new values in the same order as the placeholders appended to temp.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE bitacorasinhouse.viajes_asistencia_operadores SET ";
        // Each column is compared between the stored and the submitted row. Only a differing one
        // adds a "column = ?" clause and its new value.
        if (before.getId_viaje_asistencia_operador() != after.getId_viaje_asistencia_operador()) {
            temp += "id_viaje_asistencia_operador = ?, ";
            lista.add(after.getId_viaje_asistencia_operador());
        }

        if (before.getId_asistencia_operador() != after.getId_asistencia_operador()) {
            temp += "id_asistencia_operador = ?, ";
            lista.add(after.getId_asistencia_operador());
        }

        if (before.getId_periodo_operadores() != after.getId_periodo_operadores()) {
            temp += "id_periodo_operadores = ?, ";
            lista.add(after.getId_periodo_operadores());
        }

        if (before.getId_personal_operador() != after.getId_personal_operador()) {
            temp += "id_personal_operador = ?, ";
            lista.add(after.getId_personal_operador());
        }

        if (before.getId_viaje() != after.getId_viaje()) {
            temp += "id_viaje = ?, ";
            lista.add(after.getId_viaje());
        }

        // Dates need two branches. The first covers a stored date that differs from the new one,
        // including a new null. The second covers a stored null replaced by a date. Both null or
        // equal adds nothing.
        if (before.getFecha_viaje() != null && !before.getFecha_viaje().equals(after.getFecha_viaje())) {
            temp += "fecha_viaje = ?, ";
            lista.add(after.getFecha_viaje());
        } else if (before.getFecha_viaje() != after.getFecha_viaje() && (before.getFecha_viaje() == null || after.getFecha_viaje() == null)) {
            temp += "fecha_viaje = ?, ";
            lista.add(after.getFecha_viaje());
        }

        // If no clause was added the text is still the bare prefix, and an empty string is
        // returned.
        if (!temp.equals("UPDATE bitacorasinhouse.viajes_asistencia_operadores SET ")) {
            // Cuts the trailing ", " left by the last clause. Example: only id_viaje changed from
            // 3 to 4 gives "SET id_viaje = ? WHERE id_viaje_asistencia_operador = ?", rendered
            // with values 4 and the id.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_viaje_asistencia_operador = ?";
            lista.add(after.getId_viaje_asistencia_operador());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is changed again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }
}
