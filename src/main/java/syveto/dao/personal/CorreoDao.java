/*
 * Reads and writes rows of the personal.correo table: insert, update, delete, lookup by id,
 * criteria queries, counts, the database clock, and mapping rows into Correo objects or
 * alias-keyed ModelMaps. Each public database method opens its own connection through persistencia
 * for the configured server name and closes it with its statement and result set in finally. A
 * SQLException is logged with the recorded statement text and turned into -1 or null rather than
 * thrown. edit calls find first so that getShortUpdate can rewrite lastQuery to name only the
 * changed columns. getMapFromRS walks a shared join iterator, handing the same ResultSet on to the
 * DAO of each later join.
 */
package syveto.dao.personal;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.personal.Correo;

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

/**
 * Every call that resets lastQuery overwrites it, so reading getLastQuery reflects only the most
 * recent such call on this instance; IGNORE likewise persists across calls until changed.
 */
public class CorreoDao implements GenericDao<Correo>{

    /**
     * Source of connections; connect(server) is called once per database method, and the
     * connection is closed before the method returns.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound as "Server13" by the injector and passed to every connect call.
     */
    protected String server;
    /**
     * SQL text with its parameter values filled in, used as context in error logs and exposed
     * through getLastQuery; getCurrentDate leaves it untouched.
     */
    protected String lastQuery = "";
    /**
     * When true, create issues INSERT IGNORE instead of INSERT; the constructor starts it false.
     */
    protected boolean IGNORE = false;

    //Funcion de conteo
    private static final String GET_COUNT = "SELECT COUNT(*) FROM personal.correo";

    //Funcion Buscar todo
    private static final String FIND_BY_BASE = "SELECT * FROM personal.correo";

    //Funcion Buscar (by ID)
    private static final String FIND_BY_ID = "SELECT * FROM personal.correo WHERE id_correo = ? ";

    //Insert
    private static final String INSERT = "INSERT INTO personal.correo VALUES (null,?,?,?,?,?)";

    //Insert - Ignore
    private static final String INSERT_IGNORE = "INSERT IGNORE INTO personal.correo VALUES (null,?,?,?,?,?)";

    //Delete
    private static final String DELETE = "DELETE FROM personal.correo WHERE id_correo = ? ";

    //Update
    private static final String UPDATE = "UPDATE personal.correo SET correo = ?, estatus = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ? WHERE id_correo = ?";

    @Inject
    public CorreoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
        IGNORE = false;
    }


    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated id_correo when the driver reports one, otherwise the row count from
     * executeUpdate, and -1 after a logged SQLException.
     */
    @Override
    public long create(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // The same flag is checked again below so the logged text matches the statement that
            // was prepared.
            if(isIGNORE()) {
                ps = conn.prepareStatement(INSERT_IGNORE, PreparedStatement.RETURN_GENERATED_KEYS);
            }else {
                ps = conn.prepareStatement(INSERT, PreparedStatement.RETURN_GENERATED_KEYS);
            }
            PreparedParams pp = new PreparedParams(ps);
            // Placeholders follow the table's column order after the null id: correo, estatus,
            // id_personal_mod, fecha_mod, hora_mod.
            int i = 1;
            pp.setString(i++, o.getCorreo());//Correo -- String
            pp.setInt(i++, o.getEstatus());//Estatus -- int
            pp.setInt(i++, o.getId_personal_mod());//Id_personal_mod -- int
            // A null date or time is bound as SQL NULL instead of being converted.
            pp.setDate(i++, (o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null);//Fecha_mod -- Date
            pp.setTime(i++, (o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null);//Hora_mod -- Time
            if(isIGNORE()) {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            }else {
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            }
            // key first holds the affected row count, so if no generated key comes back the count
            // is returned, for example 1 for one inserted row.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            // After logging, the finally block closes everything and control falls through to
            // return -1.
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Returns -1 when no row has obj's id or on a SQLException; otherwise the number of rows
     * updated.
     */
    @Override
    public int edit(Correo obj) {
        lastQuery = "";
        // find uses its own connection and resets lastQuery; the stored row is kept to compare
        // against the new values afterward.
        Correo original = find(obj);
        if(original != null) {
            Correo o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getCorreo());//Correo -- String
                pp.setInt(i++, o.getEstatus());//Estatus -- int
                pp.setInt(i++, o.getId_personal_mod());//Id_personal_mod -- int
                pp.setDate(i++, (o.getFecha_mod() != null) ? new java.sql.Date(o.getFecha_mod().getTime()) : null);//Fecha_mod -- Date
                pp.setTime(i++, (o.getHora_mod() != null) ? new java.sql.Time(o.getHora_mod().getTime()) : null);//Hora_mod -- Time

                // The id goes last because it fills the sixth placeholder, the one in the WHERE
                // clause.
                pp.setInt(i++, o.getId_correo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery becomes the shorter statement naming only
                // changed columns, which is "" when nothing differed.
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
            return -1;
        }
        return -1;
    }

    /**
     * Deletes by id_correo alone; returns the number of rows removed, 0 when no row matched, -1 on
     * error.
     */
    @Override
    public int remove(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo());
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

    /**
     * Only the id of the argument is read; on a hit a new Correo built from the row is returned,
     * and null is returned when no row matches or on error.
     */
    @Override
    public Correo find(Correo o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId_correo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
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

    /**
     * A null JoinBuilder returns an empty list without connecting; any exception during the query
     * returns null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null) {
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // With no criteria the join query runs as is; with bound values " WHERE " is inserted;
            // with a null or empty value list the criteria text is appended with no separator, so
            // it must carry its own leading space and keyword.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound in list order starting at index 1, so their order must
                    // match the placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                } else {
                    lastQuery = (jb.toString() + cb.getPreparedCriteria());
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row lets the first join's alias name this table's columns
                // for every row, with the column index starting at 1.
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

    /**
     * Builds the query on the plain SELECT of this table with the same three cases as the join
     * version; returns null on a SQLException.
     */
    @Override
    public List<Correo> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Correo o = null;
        List<Correo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
                    lastQuery = (FIND_BY_BASE + cb.getPreparedCriteria());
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

    /**
     * Passing null criteria runs the unfiltered SELECT.
     */
    @Override
    public List<Correo> findAll() {
        return findBy(null);
    }

    /**
     * query is the base statement; the first column of the first row is returned, 0 if the result
     * is empty, -1 on error.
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
            } else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else {
                    lastQuery = (query+cb.getPreparedCriteria());
                }
            }else {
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

    /**
     * Counts over this table, with cb adding the WHERE part.
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Asks the database for its current timestamp, so the value follows the server clock, not the
     * JVM's; returns null if no row comes back or on error.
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
            // Timestamp extends java.util.Date, so it is returned without conversion.
            java.util.Date o = rs.getTimestamp(1);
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

    /**
     * Reads the row the cursor is already on, so callers must have called next first; by JDBC
     * rules a SQL NULL integer column becomes 0, while a NULL date or time stays null.
     */
    @Override
    public Correo getEntityFromRS(ResultSet rs) throws SQLException {
        Correo o = null;
        if (rs != null) {
            o = new Correo();
            o.setId_correo(rs.getInt("id_correo"));
            o.setCorreo(rs.getString("correo"));
            o.setEstatus(rs.getInt("estatus"));
            o.setId_personal_mod(rs.getInt("id_personal_mod"));
            o.setFecha_mod(rs.getDate("fecha_mod"));
            o.setHora_mod(rs.getTime("hora_mod"));
            return o;
        }
        return null;
    }

    /**
     * Reads this table's columns as alias.column, then either lets the DAO of the next join build
     * the map from the same row or creates an empty map when no joins remain; the entity is added
     * under its alias on the way back. For joins [c, p], this reads c.*, p's DAO reads p.* and
     * creates the map, then c is added.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Correo o = null;
        if (rs != null && join != null) {
            String alias = null;
            // A nested call passes its own Join as actual, while the first call takes the next one
            // from the iterator.
            if(actual != null) {
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Correo();
            o.setId_correo(rs.getInt(alias+".id_correo"));
            // index counts columns read so far, going from 1 to 7 across the six fields, and is
            // handed to the next DAO; values here are fetched by label rather than by this index.
            index++;
            o.setCorreo(rs.getString(alias+".correo"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
            o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));
            index++;
            o.setFecha_mod(rs.getDate(alias+".fecha_mod"));
            index++;
            o.setHora_mod(rs.getTime(alias+".hora_mod"));
            index++;
            if(join.hasNext()) {
                Join j = join.next();
                // A join must name its DAO class, since that class is looked up in the injector to
                // read its part of the row.
                if(j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ, taking values from after and
     * the WHERE id from after; returns "" when nothing differs. With id 5 and only estatus changed
     * from 1 to 2, it renders "UPDATE personal.correo SET estatus = ? WHERE id_correo = ?" with
     * values 2 and 5.
     */
    private String getShortUpdate(Correo before, Correo after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE personal.correo SET ";
        if (before.getId_correo() != after.getId_correo()) {
            temp += "id_correo = ?, ";
            lista.add(after.getId_correo());
        }
        // before's correo must be non-null here, because equals is called on it.
        if (!before.getCorreo().equals(after.getCorreo())) {
            temp += "correo = ?, ";
            lista.add(after.getCorreo());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (before.getId_personal_mod() != after.getId_personal_mod()) {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
        // The first branch catches a non-null old date that differs, including a new null; the
        // second catches a null old date with a non-null new one; both null counts as unchanged.
        if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod())) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }else if(before.getFecha_mod() != after.getFecha_mod()
                && (before.getFecha_mod() == null || after.getFecha_mod() == null)) {
            temp += "fecha_mod = ?, ";
            lista.add(after.getFecha_mod());
        }
        if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod())) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }else if(before.getHora_mod() != after.getHora_mod()
                && (before.getHora_mod() == null || after.getHora_mod() == null)) {
            temp += "hora_mod = ?, ";
            lista.add(after.getHora_mod());
        }


        // The text still equals the bare prefix only when no column was added; otherwise the
        // trailing ", " is cut before the WHERE clause.
        if (!temp.equals("UPDATE personal.correo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id_correo = ?";
            // Added last to fill the WHERE placeholder, which appears after all SET placeholders.
            lista.add(after.getId_correo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else {
            return "";
        }
    }

    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Affects every later create call on this instance until it is set again.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }

}
