/*
 * Maps rows of syveto.respaldo_bdhistorico to Respaldo_bdhistorico objects and back through JDBC,
 * implementing the GenericDao operations for insert, update, delete, lookup by composite key,
 * criteria search, counting and join mapping. Each public database method opens its own connection
 * from Persistencia for the injected server name, binds values through PreparedParams or
 * setObject, and closes result set, statement and connection in a finally block. Single-table
 * reads become entities through getEntityFromRS, while joined reads go through getMapFromRS, which
 * reads alias-qualified columns and hands the rest of the row to the next join's DAO. Most
 * operations clear lastQuery on entry and then store the statement text with its values filled in.
 * The CRUD, search and count methods log SQL failures and return -1 or null instead of throwing.
 */
package syveto.dao.syveto;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.syveto.Respaldo_bdhistorico;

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

public class Respaldo_bdhistoricoDao implements GenericDao<Respaldo_bdhistorico>{
    /**
     * Persistencia supplies a new connection per call for the server name below, and no connection
     * is kept between calls.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the most recent statement text with parameters filled in, or an empty string; it is
     * overwritten by the next call on this instance.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT = "SELECT COUNT(*) FROM syveto.respaldo_bdhistorico";
    private final static String FIND_BY_BASE = "SELECT * FROM syveto.respaldo_bdhistorico";
    /**
     * FIND_BY_ID, DELETE and UPDATE all identify a row by the same four-column key, id plus
     * fechaultimorespaldo, horaultimorespaldo and idoficina, bound in that order.
     */
    private final static String FIND_BY_ID = "SELECT * FROM syveto.respaldo_bdhistorico WHERE id = ? AND fechaultimorespaldo = ? AND horaultimorespaldo = ? AND idoficina = ? ";
    /**
     * The INSERT has no column list, so values must be bound in the table's column order: id,
     * host, user, password, database_name, fechaultimorespaldo, horaultimorespaldo, idoficina.
     */
    private final static String INSERT = "INSERT INTO syveto.respaldo_bdhistorico VALUES (?,?,?,?,?,?,?,?)";
    private final static String DELETE = "DELETE FROM syveto.respaldo_bdhistorico WHERE id = ? AND fechaultimorespaldo = ? AND horaultimorespaldo = ? AND idoficina = ? ";
    private final static String UPDATE = "UPDATE syveto.respaldo_bdhistorico SET host = ?, user = ?, password = ?, database_name = ? WHERE id = ? AND fechaultimorespaldo = ? AND horaultimorespaldo = ? AND idoficina = ?";

    @Inject
    public Respaldo_bdhistoricoDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Respaldo_bdhistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setString(i++, o.getHost());
            pp.setString(i++, o.getUser());
            pp.setString(i++, o.getPassword());
            pp.setString(i++, o.getDatabase_name());
            // A java.util.Date is converted to java.sql.Date through its millisecond value; a null
            // date binds as SQL NULL instead of throwing.
            pp.setDate(i++, o.getFechaultimorespaldo()!=null ? new java.sql.Date(o.getFechaultimorespaldo().getTime())  : null  );
            pp.setTime(i++, o.getHoraultimorespaldo()!=null ? new java.sql.Time(o.getHoraultimorespaldo().getTime())  : null  );
            pp.setString(i++, o.getIdoficina());
            // Built after all eight values are bound so the stored text shows the exact values
            // sent.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            // Log the statement without parameter values so the password is not written to the log
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, INSERT, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Respaldo_bdhistorico obj){
        lastQuery = "";
        // Loads the stored row by obj's key first; with no match the method returns -1 without
        // running the UPDATE, and the loaded copy is later compared against obj to build the short
        // log text.
        Respaldo_bdhistorico original = find(obj);
        if(original != null) {
            Respaldo_bdhistorico o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                // The four SET values come first, then the four key values, matching the
                // placeholder order in UPDATE.
                pp.setString(i++, o.getHost());
                pp.setString(i++, o.getUser());
                pp.setString(i++, o.getPassword());
                pp.setString(i++, o.getDatabase_name());
                pp.setInt(i++, o.getId());
                pp.setDate(i++, o.getFechaultimorespaldo()!=null ? new java.sql.Date(o.getFechaultimorespaldo().getTime())  : null  );
                pp.setTime(i++, o.getHoraultimorespaldo()!=null ? new java.sql.Time(o.getHoraultimorespaldo().getTime())  : null  );
                pp.setString(i++, o.getIdoficina());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                if (key >= 0) {
                    // Replaces the full statement text with one listing only the changed columns;
                    // if nothing differs, getShortUpdate returns an empty string and lastQuery
                    // ends up empty.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch (SQLException ex) {
                // Log the statement without parameter values so the password is not written to the log
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, UPDATE, Thread.currentThread().getStackTrace());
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
    public int remove(Respaldo_bdhistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setDate(i++, o.getFechaultimorespaldo()!=null ? new java.sql.Date(o.getFechaultimorespaldo().getTime())  : null  );
            pp.setTime(i++, o.getHoraultimorespaldo()!=null ? new java.sql.Time(o.getHoraultimorespaldo().getTime())  : null  );
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Respaldo_bdhistorico find(Respaldo_bdhistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getId());
            pp.setDate(i++, o.getFechaultimorespaldo()!=null ? new java.sql.Date(o.getFechaultimorespaldo().getTime())  : null  );
            pp.setTime(i++, o.getHoraultimorespaldo()!=null ? new java.sql.Time(o.getHoraultimorespaldo().getTime())  : null  );
            pp.setString(i++, o.getIdoficina());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // Only the first row is read even if several match the key.
            if (!rs.next()) {
                return null;
            } else {
                o = getEntityFromRS(rs);
            }
            return o;
        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null JoinBuilder yields an empty list without opening a connection or touching
        // lastQuery.
        if(jb == null){
            return new ArrayList<ModelMap>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // A non-empty value list gets " WHERE " placed before the prepared criteria, while a
            // criteria without values is appended as it stands, so it must supply its own leading
            // keyword or spacing.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Placeholders are filled in list order starting at index 1, so the value list
                    // must follow the order of the ? marks in the criteria.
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
                // A fresh iterator over the join list is passed for every row, so each row is
                // mapped starting from the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) {
                    list.add(mm);
                }
            }
        }catch (Exception ex) {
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
    public List<Respaldo_bdhistorico> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Respaldo_bdhistorico o = null;
        List<Respaldo_bdhistorico> list = new ArrayList<Respaldo_bdhistorico>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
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
                if(o != null) {
                    list.add(o);
                }
            }
        }catch (SQLException ex) {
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
    public List<Respaldo_bdhistorico> findAll(){
        // A null criteria takes the unfiltered branch, so every row in the table is returned.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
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
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }catch (SQLException ex) {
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
    public int getCount(CriteriaBuilder cb){
        // Uses the COUNT(*) statement for this table as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            } else {
                java.util.Date o = rs.getTimestamp(1);
                return o;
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
    public Respaldo_bdhistorico getEntityFromRS(ResultSet rs) throws SQLException {
        Respaldo_bdhistorico o = null;
        if (rs != null) {
            o = new Respaldo_bdhistorico();
            o.setId(rs.getInt("id"));
            o.setHost(rs.getString("host"));
            o.setUser(rs.getString("user"));
            o.setPassword(rs.getString("password"));
            o.setDatabase_name(rs.getString("database_name"));
            o.setFechaultimorespaldo(rs.getDate("fechaultimorespaldo"));
            o.setHoraultimorespaldo(rs.getTime("horaultimorespaldo"));
            o.setIdoficina(rs.getString("idoficina"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Respaldo_bdhistorico o = null;
        if (rs != null && join != null) {
            String alias = null;
            // When called from another DAO, actual is the join already taken from the iterator for
            // this table, so it is not taken again.
            if (actual != null) {
                alias = actual.getAlias();
            } else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Respaldo_bdhistorico();
            o.setId(rs.getInt(alias + ".id"));
            // index is only counted here, one step per column read, and is handed to the next DAO;
            // the reads themselves use column labels.
            index++;
            o.setHost(rs.getString(alias + ".host"));
            index++;
            o.setUser(rs.getString(alias + ".user"));
            index++;
            o.setPassword(rs.getString(alias + ".password"));
            index++;
            o.setDatabase_name(rs.getString(alias + ".database_name"));
            index++;
            o.setFechaultimorespaldo(rs.getDate(alias + ".fechaultimorespaldo"));
            index++;
            o.setHoraultimorespaldo(rs.getTime(alias + ".horaultimorespaldo"));
            index++;
            o.setIdoficina(rs.getString(alias + ".idoficina"));
            index++;
            // The iterator is shared down the chain, so each DAO consumes exactly one Join and the
            // last one in the chain creates the empty ModelMap.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null) {
                    // Gets the next table's DAO from the injector by the class set on the Join; a
                    // Join without a DAO class stops the mapping with a RuntimeException.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                } else {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    // Builds an UPDATE statement containing only the columns that changed, for logging purposes
    private String getShortUpdate(Respaldo_bdhistorico before, Respaldo_bdhistorico after)  throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE syveto.respaldo_bdhistorico SET ";
        // Each field that differs adds a "column = ?, " clause and its new value, so the parameter
        // list stays in step with the placeholders. For example, changing only host from h1 to h2
        // gives "SET host = ?, " with list [h2].
        if (before.getId() != after.getId()) {
            temp += "id = ?, ";
            lista.add(after.getId());
        }
        if (!before.getHost().equals(after.getHost())) {
            temp += "host = ?, ";
            lista.add(after.getHost());
        }
        if (!before.getUser().equals(after.getUser())) {
            temp += "user = ?, ";
            lista.add(after.getUser());
        }
        if (!before.getPassword().equals(after.getPassword())) {
            temp += "password = ?, ";
            lista.add(after.getPassword());
        }
        if (!before.getDatabase_name().equals(after.getDatabase_name())) {
            temp += "database_name = ?, ";
            lista.add(after.getDatabase_name());
        }
        // The first branch covers a non-null old date that differs, including a new null; the
        // second covers a null old date with a non-null new one. When both are null the references
        // are equal and nothing is added.
        if (before.getFechaultimorespaldo()!=null && !before.getFechaultimorespaldo().equals(after.getFechaultimorespaldo())) {
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        } else if (before.getFechaultimorespaldo()!=after.getFechaultimorespaldo() && (before.getFechaultimorespaldo() == null || after.getFechaultimorespaldo() == null)) {
            temp += "fechaultimorespaldo = ?, ";
            lista.add(after.getFechaultimorespaldo());
        }
        if (before.getHoraultimorespaldo()!=null && !before.getHoraultimorespaldo().equals(after.getHoraultimorespaldo())) {
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        } else if (before.getHoraultimorespaldo()!=after.getHoraultimorespaldo() && (before.getHoraultimorespaldo() == null || after.getHoraultimorespaldo() == null)) {
            temp += "horaultimorespaldo = ?, ";
            lista.add(after.getHoraultimorespaldo());
        }
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        // The text still equals the bare prefix only when no field changed, and then an empty
        // string is returned.
        if (!temp.equals("UPDATE syveto.respaldo_bdhistorico SET ")) {
            // Drops the trailing comma and space left by the last clause, then adds the key
            // condition. In the host example the key values follow h2, giving [h2, id, fecha,
            // hora, idoficina].
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE id = ? AND fechaultimorespaldo = ? AND horaultimorespaldo = ? AND idoficina = ?";
            lista.add(after.getId());
            lista.add(after.getFechaultimorespaldo());
            lista.add(after.getHoraultimorespaldo());
            lista.add(after.getIdoficina());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
