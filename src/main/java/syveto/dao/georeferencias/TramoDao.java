/*
 * Maps rows of the georeferencias.tramo table to Tramo objects and back through plain JDBC. Each
 * query-running method asks the injected Persistencia for a fresh connection to the configured
 * server and closes the result set, statement and connection in a finally block. Most operations
 * first record the executed SQL, with its values inlined, in lastQuery so that callers and error
 * logs can see what ran; edit later replaces this with a statement listing only the changed
 * columns. Most failures are logged and reported as -1 or null rather than thrown. Join queries
 * build one ModelMap per row by chaining getMapFromRS across the DAOs named in a JoinBuilder.
 */
package syveto.dao.georeferencias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.georeferencias.Tramo;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class TramoDao implements GenericDao<Tramo>{
    /**
     * Source of connections: each method asks it for a new one for server and closes that
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Key passed to persistencia.connect, fixed at construction from the binding named Server23.
     */
    protected String server;
    /**
     * Text of the last statement prepared by this instance, with parameters inlined. Most methods
     * reset it to empty, and the next call overwrites it, so read it right after the call of
     * interest.
     */
    protected String lastQuery = "";
    /**
     * Default base for getCount; the count is read from the first column of the first row.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM georeferencias.tramo";
    /**
     * Base for findBy and findAll; criteria text is appended to it, with or without WHERE.
     */
    private static final String FIND_BY_BASE = "SELECT * FROM georeferencias.tramo";
    private static final String FIND_BY_ID =
            FIND_BY_BASE+" WHERE idtramo = ? ";
    /**
     * The leading null leaves idtramo to the database. The seven placeholders follow the table's
     * column order, so the binds in create must keep that order.
     */
    private static final String INSERT =
            "INSERT INTO georeferencias.tramo VALUES (null,?,?,?,?,?,?,?)";
    private static final String DELETE =
            "DELETE FROM georeferencias.tramo WHERE idtramo = ? ";
    /**
     * idtramo is the last placeholder and is bound after the seven data columns in edit.
     */
    private static final String UPDATE =
            "UPDATE georeferencias.tramo SET idejetroncal = ?, nombre = ?, idgeocercaorigen = ?, idgeocercadestino = ?, fechahoramod = ?, idpersonal = ?, estatus = ? WHERE idtramo = ?";
    
    /**
     * Guice injection point; server selects which connection persistencia opens on every call.
     */
    @Inject
    public TramoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }    
    
    /**
     * Only meaningful after a call on the same instance; it is empty if that call reset it and
     * failed before building its query.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Inserts o's fields and returns the generated idtramo, read from column 1 of the generated
     * keys, or -1 on any SQLException.
     */
    @Override
    public long create(Tramo o) {
        lastQuery="";
        long key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdejetroncal());
            pp.setString(i++, o.getNombre());
            pp.setLong(i++, o.getIdgeocercaorigen());
            pp.setLong(i++, o.getIdgeocercadestino());
            // Converting only non-null dates lets a missing fechahoramod be stored as SQL null
            // instead of throwing.
            pp.setTimestamp(i++, (o.getFechahoramod() != null ?
                    new Timestamp(o.getFechahoramod().getTime()) : null));
            pp.setInt(i++, o.getIdpersonal());
            pp.setInt(i++, o.getEstatus());
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // The row count is assigned first, so if the driver returns no generated key row, the
            // method returns this count (for example 1) instead of an id.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Loads the stored row by obj's idtramo first; if none is found, or the lookup fails, it
     * returns -1 without updating. Otherwise it runs the full UPDATE and returns the affected row
     * count, or -1 on SQLException.
     */
    @Override
    public int edit(Tramo obj) {
        lastQuery="";
        int key;
        Tramo o;
        Tramo original;
        // find resets and sets lastQuery, so it must run before this method builds its own query;
        // original is kept so it can be compared with obj afterwards.
        original = find(obj);
        if (original != null) {
            o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdejetroncal());
                pp.setString(i++, o.getNombre());
                pp.setLong(i++, o.getIdgeocercaorigen());
                pp.setLong(i++, o.getIdgeocercadestino());
                pp.setTimestamp(i++, (o.getFechahoramod() != null ?
                        new Timestamp(o.getFechahoramod().getTime()) : null));
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getEstatus());
                pp.setLong(i++, o.getIdtramo());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // On success, lastQuery is replaced by a statement naming only the columns that
                // differ between the stored row and obj; it becomes empty when nothing changed.
                if (key >= 0) {
                    lastQuery = getShortUpdate(original, o);
                }
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                key = -1;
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

    /**
     * Deletes by idtramo only, ignoring o's other fields. Returns the affected row count, 0 when
     * no row matches, or -1 on SQLException.
     */
    @Override
    public int remove(Tramo o) {
        lastQuery="";
        int key;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            key = -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Looks up a row by o's idtramo and returns a new Tramo built from it; the argument is only
     * reassigned locally. Returns null when no row matches or on SQLException.
     */
    @Override
    public Tramo find(Tramo o) {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdtramo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next()) {
                o = getEntityFromRS(rs);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            o = null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Runs the query text from jb plus the criteria and turns each row into a ModelMap keyed by
     * join alias. A null jb gives an empty list without connecting. Any exception, including the
     * RuntimeException raised for a join without a DAO, gives null instead of a partial list.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) {
            return new ArrayList<>();
        }
        lastQuery="";
        ModelMap mm;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // WHERE is added only when the criteria carry bound values; otherwise
            // getPreparedCriteria is appended as is, so any separator must come from that text
            // itself.
            if (cb == null) {
                ps = conn.prepareStatement(jb.toString());
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                // Values are bound in list order from index 1, so they must follow the placeholder
                // order in getPreparedCriteria.
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = jb.toString()+cb.getPreparedCriteria();
                }
            } else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // A fresh iterator per row and a null current join make getMapFromRS take the
                // first join, which supplies this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) {
                    list.add(mm);
                }
            }
        } catch (Exception ex) {
            list = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Uses the same criteria handling as the join variant, but against FIND_BY_BASE, returning one
     * Tramo per row. A null cb reads the whole table; an SQLException returns null.
     */
    @Override
    public List<Tramo> findBy(CriteriaBuilder cb) {
        lastQuery="";
        Tramo o;
        List<Tramo> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                }
                lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                } else{
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            } else{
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
            list = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Null criteria make findBy run FIND_BY_BASE unfiltered.
     */
    @Override
    public List<Tramo> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a SELECT whose first column holds the count, and criteria are appended as in
     * findBy. Returns 0 when the query yields no row and -1 on SQLException.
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
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                    ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(
                            query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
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
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }    
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }
    
    /**
     * Returns the database server's CURRENT_TIMESTAMP rather than the JVM clock, or null on error.
     * Unlike the other methods, it leaves lastQuery unchanged.
     */
    @Override
    public Date getCurrentDate() {
        Date o;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (rs.next()) {
                o = rs.getTimestamp(1);
            } else {
                o = null;
            }
        } catch (SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads the current row by unqualified column name, so rs must already be positioned with
     * next(). Only a null rs gives null.
     */
    @Override
	public Tramo getEntityFromRS(ResultSet rs) throws SQLException {
        Tramo o = null;
        if (rs != null) {
            o = new Tramo();
            o.setIdtramo(rs.getLong("idtramo"));
            o.setIdejetroncal(rs.getLong("idejetroncal"));
            o.setNombre(rs.getString("nombre"));
            o.setIdgeocercaorigen(rs.getLong("idgeocercaorigen"));
            o.setIdgeocercadestino(rs.getLong("idgeocercadestino"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setEstatus(rs.getInt("estatus"));
        }
        return o;
    }
    
    /**
     * Builds one row's ModelMap across a chain of joins. With actual null, the next join from the
     * shared iterator supplies this table's alias; otherwise actual's alias is used, and columns
     * are read as alias.column. For joins A then B, A reads its columns, B's DAO is called with
     * the same iterator, and A's Tramo is added to the map it returns.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tramo o;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o=new Tramo();
            o.setIdtramo(rs.getLong(alias+".idtramo"));
            // index advances once per column read, eight in all, and is passed on to the next DAO;
            // the columns here are read by label, not by index.
            index++;
            o.setIdejetroncal(rs.getLong(alias+".idejetroncal"));
            index++;
            o.setNombre(rs.getString(alias+".nombre"));
            index++;
            o.setIdgeocercaorigen(rs.getLong(alias+".idgeocercaorigen"));
            index++;
            o.setIdgeocercadestino(rs.getLong(alias+".idgeocercadestino"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias+".fechahoramod"));
            index++;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            index++;
            o.setEstatus(rs.getInt(alias+".estatus"));
            index++;
                
            if (join.hasNext()) {
                Join j = join.next();
                // A join without a DAO class cannot be continued, so the whole row fails, and
                // findBy turns the failure into a null result.
                if (j.getDao() == null) {
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector, so it receives its own bindings; passing j
                // as actual tells it which alias to read.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // When no join remains, this level starts the map that the earlier levels then
                // fill.
                mc = new ModelMap(new HashMap<>());
            }
            // Added after the recursive call returns, so entities from deeper joins are already in
            // mc.
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds, for logging, an UPDATE that lists only the columns whose values differ between
     * before and after. Returns an empty string when no column changed. For example, if only
     * nombre and estatus differ, the text is UPDATE georeferencias.tramo SET nombre = ?, estatus =
     * ? WHERE idtramo = ?, before DBUtils inlines the two new values and after's idtramo.
     */
    private String getShortUpdate(Tramo before, Tramo after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE georeferencias.tramo SET ";
        if(before.getIdtramo() != after.getIdtramo()){
            temp += "idtramo = ?, ";
            lista.add(after.getIdtramo());
        }
        if (before.getIdejetroncal() != after.getIdejetroncal()) {
            temp += "idejetroncal = ?, ";
            lista.add(after.getIdejetroncal());
        }
        if (!before.getNombre().equals(after.getNombre())) {
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if (before.getIdgeocercaorigen() != after.getIdgeocercaorigen()) {
            temp += "idgeocercaorigen = ?, ";
            lista.add(after.getIdgeocercaorigen());
        }
        if (before.getIdgeocercadestino() != after.getIdgeocercadestino()) {
            temp += "idgeocercadestino = ?, ";
            lista.add(after.getIdgeocercadestino());
        }
        // Together the two branches include fechahoramod when the dates differ, including when
        // exactly one side is null; both null or equal dates are skipped.
        if ((before.getFechahoramod() != null) && !(before.getFechahoramod().equals(after.getFechahoramod()))) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        } else if ((before.getFechahoramod() != after.getFechahoramod()) && (before.getFechahoramod() == null || after.getFechahoramod() == null)) {
            temp += "fechahoramod = ?, ";
            lista.add(after.getFechahoramod());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        // If any column was added, the trailing comma and space are cut before WHERE, and after's
        // idtramo is appended last to match the final placeholder.
        if (!temp.equals("UPDATE georeferencias.tramo SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idtramo = ?";
            lista.add(after.getIdtramo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
