/*
 * Provides create, read, update, delete and count operations over JDBC for the table
 * talones.sanciones_documentospendientes_sustituciones, and maps each row to a
 * Sanciones_documentospendientes_sustituciones holding its five columns. Each operation gets its
 * own connection from Persistencia for the injected server name. It binds values in order on a
 * prepared statement and closes the result set, statement and connection in a finally block. The
 * only state shared between calls is lastQuery, the rendered text of the latest statement, which
 * is logged on SQLException and returned by getLastQuery. Criteria queries append CriteriaBuilder
 * text to a base SELECT or to JoinBuilder text. The join form builds a ModelMap through chained
 * getMapFromRS calls across DAOs.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Sanciones_documentospendientes_sustituciones;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * talones.sanciones_documentospendientes_sustituciones Data access object
 */
public class Sanciones_documentospendientes_sustitucionesDao implements GenericDao<Sanciones_documentospendientes_sustituciones>{
    /**
     * Source of connections; every operation calls connect(server) on it and closes the returned
     * connection before returning.
     */
    protected Persistencia persistencia;
    /**
     * Name passed to persistencia.connect, injected from the binding named "Server23".
     */
    protected String server;
    /**
     * Per-instance text of the most recent statement, so it shows whichever call on this DAO ran
     * last; each operation first resets it to "" so a failure logs only its own SQL.
     */
    protected String lastQuery = "";
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.sanciones_documentospendientes_sustituciones";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.sanciones_documentospendientes_sustituciones";
    private static final String FIND_BY_ID = "SELECT * FROM talones.sanciones_documentospendientes_sustituciones WHERE idsancion = ? ";
    /**
     * Has no column list, so the values go to the table's columns by position: the first column
     * gets null and the generated key is read back in create. The four placeholders take
     * iddocumentopendiente, idoficina, idcargoa and idpersonal_sancion in that order.
     */
    private static final String INSERT = "INSERT INTO talones.sanciones_documentospendientes_sustituciones VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM talones.sanciones_documentospendientes_sustituciones WHERE idsancion = ? ";
    /**
     * Placeholder order is the four data columns followed by the idsancion key, and edit binds
     * them in exactly this order.
     */
    private static final String UPDATE = "UPDATE talones.sanciones_documentospendientes_sustituciones SET iddocumentopendiente = ?, idoficina = ?, idcargoa = ?, idpersonal_sancion = ? WHERE idsancion = ?";

    /**
    * Constructor
    * @param persistencia
    * @param server 
    */
    @Inject
    public Sanciones_documentospendientes_sustitucionesDao(Persistencia persistencia, @Named ("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Create
     * @param o Sanciones_documentospendientes_sustituciones
     * @return long
     */
    @Override
    public long create(Sanciones_documentospendientes_sustituciones o) {
        // Stays empty until the parameters are bound, so a failure while preparing logs an empty
        // query.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // RETURN_GENERATED_KEYS is requested so the key assigned to the first column can be
            // read back after the insert.
            ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIddocumentopendiente());
            pp.setString(i++, o.getIdoficina());
            pp.setInt(i++, o.getIdcargoa());
            pp.setInt(i++, o.getIdpersonal_sancion());
            lastQuery = DBUtils.getQueryFromprepareStatement(Sanciones_documentospendientes_sustitucionesDao.INSERT, pp.getParamLIst());
            // key first holds the affected-row count. If the driver returns no generated key row,
            // that count (for example 1) is returned instead of an id.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()){
                key = rs.getLong(1);
            }
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure, so callers must treat a negative result as an error rather than as
            // an id.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Edit
     * @param obj Sanciones_documentospendientes_sustituciones
     * @return int
     */
    @Override
    public int edit(Sanciones_documentospendientes_sustituciones obj) {
        lastQuery = "";
        // find runs first on its own connection, and it also overwrites lastQuery with the SELECT.
        // If no row has this idsancion, the update is skipped and -1 is returned.
        Sanciones_documentospendientes_sustituciones original = this.find(obj);
        if(original != null){
            Sanciones_documentospendientes_sustituciones o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, o.getIddocumentopendiente());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getIdcargoa());
                pp.setInt(i++, o.getIdpersonal_sancion());
                // idsancion is bound last because it fills the WHERE placeholder.
                pp.setInt(i++, o.getIdsancion());
                lastQuery = DBUtils.getQueryFromprepareStatement(Sanciones_documentospendientes_sustitucionesDao.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns zero or more, so this branch always runs once the
                // statement succeeds. lastQuery then becomes the changed-columns summary, or ""
                // when nothing differs.
                if (key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                // Returns the affected-row count, which is 0 when the row vanished between the
                // find and the update.
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Remove
     * @param o Sanciones_documentospendientes_sustituciones
     * @return int
     */
    @Override
    public int remove(Sanciones_documentospendientes_sustituciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only idsancion is read from the argument; the other fields have no effect on what is
            // deleted.
            pp.setInt(i++, o.getIdsancion());
            lastQuery = DBUtils.getQueryFromprepareStatement(Sanciones_documentospendientes_sustitucionesDao.DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            // Affected-row count: 0 means no row had this idsancion, and -1 comes only from the
            // catch below.
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Find
     * @param o Sanciones_documentospendientes_sustituciones
     * @return Sanciones_documentospendientes_sustituciones
     */
    @Override
    public Sanciones_documentospendientes_sustituciones find(Sanciones_documentospendientes_sustituciones o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the idsancion of o is used as the lookup key.
            pp.setInt(i++, o.getIdsancion());
            lastQuery = DBUtils.getQueryFromprepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            // Returns a new object built from the row rather than filling in the argument.
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery , Thread.currentThread().getStackTrace());
            // null covers both "no such row" and an SQL error, so callers cannot tell them apart.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * FindBy
     * @param cb CriteriaBuilder
     * @param jb JoinBuilder
     * @return List ModelMap
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder yields an empty list without touching the database; a null result
        // instead signals an exception.
        if (jb == null) return new ArrayList<>();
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
                // A WHERE keyword is added only when there are bound values. Otherwise the
                // criteria text is appended as is, so it must bring its own leading space and
                // keywords (for example an ORDER BY).
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    // Values are bound 1-based in list order, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString()+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row gets a fresh iterator over the join list and starts at index 1 with no
                // current join, so getMapFromRS takes its first Join as this table's alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null) list.add(mm);
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * FindBy
     * @param cb CriteriaBuilder
     * @return List Sanciones_documentospendientes_sustituciones
     */
    @Override
    public List<Sanciones_documentospendientes_sustituciones> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Sanciones_documentospendientes_sustituciones o = null;
        List<Sanciones_documentospendientes_sustituciones> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                // With no criteria this selects every row; findAll relies on this path.
                ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE);
            } else {
                // The WHERE rule matches the join variant: it is added only when values exist, and
                // otherwise the criteria text is appended directly.
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE+ cb.getPreparedCriteria();
                }
            } else {
                lastQuery = Sanciones_documentospendientes_sustitucionesDao.FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Uses unqualified column names, which works here because FIND_BY_BASE selects
                // from this one table.
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex , lastQuery , Thread.currentThread().getStackTrace());
            // null signals failure, whereas an empty list means the query ran and matched nothing.
            return null;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * FindAll
     * @return List Sanciones_documentospendientes_sustituciones
     */
    @Override
    public List<Sanciones_documentospendientes_sustituciones> findAll() {
        return findBy(null);
    }

    /**
     * Count the rows that match the criteria
     * @param cb CriteriaBuilder
     * @param query SQL SELECT COUNT
     * @return row count
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        // query is the counting statement that criteria are appended to; getCount(cb) supplies
        // GET_COUNT, and other callers may pass their own.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(query);
            } else {
                if (cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query+cb.getPreparedCriteria());
                }
            }
            int i = 1;
            if (cb != null) {
                if (cb.getValuesList()!=null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query+cb.getPreparedCriteria();
                }
            } else {
                lastQuery = query;
            }
            rs = ps.executeQuery();
            // Reads the first column of the first row; if the query yields no row, the count stays
            // 0.
            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 distinguishes an SQL error from a real count of 0.
            return -1;
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Count entity
     * @param cb 
     * @return int
     */
    @Override
    public int getCount(CriteriaBuilder cb) {
        return getCount(cb, GET_COUNT);
    }

    /**
     * Count entity
     * @return int
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Fetch Current Date
     * SQL constant: CURRENT_TIMESTAMP
     * @return Date
     */
    @Override
    public Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Asks the database server rather than the JVM clock, so the time follows the server's
            // clock and time zone. lastQuery is left untouched.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            // Timestamp is a subclass of java.util.Date, so it is returned directly without
            // conversion.
            Date o = rs.getTimestamp(1);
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

    /**
     * Fetch entity from RS
     * @param rs RS
     * @return Sanciones_documentospendientes_sustituciones
     */
    @Override
    public Sanciones_documentospendientes_sustituciones getEntityFromRS(ResultSet rs) throws SQLException{
        // The caller must already have moved rs to a row with next(); this method reads the
        // current row and never advances it.
        Sanciones_documentospendientes_sustituciones o = null;
        if (rs != null) {
            o = new Sanciones_documentospendientes_sustituciones();
            // getInt returns 0 for SQL NULL, so a null integer column cannot be told apart from 0
            // here.
            o.setIdsancion(rs.getInt("idsancion"));
            o.setIddocumentopendiente(rs.getInt("iddocumentopendiente"));
            o.setIdoficina(rs.getString("idoficina"));
            o.setIdcargoa(rs.getInt("idcargoa"));
            o.setIdpersonal_sancion(rs.getInt("idpersonal_sancion"));
            return o;
        } else {
            return null;
        }
    }

    /**
     * Get MAP Relation
     * @param rs ResultSet
     * @param index Index
     * @param join Iterator of Join
     * @param actual Join
     * @return ModelMap
     * @throws java.sql.SQLException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // Builds one link of a join chain. With actual null (the first call) the next Join in the
        // iterator supplies this table's alias. Otherwise the Join passed in by the previous DAO
        // does.
        ModelMap mc = null;
        Sanciones_documentospendientes_sustituciones o = null;
        if (rs != null && join != null) {
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            }else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Sanciones_documentospendientes_sustituciones();
            // Columns are read by alias-qualified label, for example "s.idsancion" for alias "s",
            // so the join SQL must expose labels in that form.
            o.setIdsancion(rs.getInt(alias+".idsancion"));
            // index is not used for reading here. It is advanced once per column read (five times,
            // so 1 becomes 6) and passed on so the next DAO receives the position after this
            // table's columns.
            index++;
            o.setIddocumentopendiente(rs.getInt(alias+".iddocumentopendiente"));
            index++;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            index++;
            o.setIdcargoa(rs.getInt(alias+".idcargoa"));
            index++;
            o.setIdpersonal_sancion(rs.getInt(alias+".idpersonal_sancion"));
            index++;
            // If another Join remains, its DAO class is created through the injector. That DAO
            // reads its own columns and carries the iterator further, and the call returns the map
            // it builds.
            if (join.hasNext()) {
                Join j = join.next();
                // A Join without a DAO class stops the whole row with a RuntimeException, which
                // findBy catches.
                if (j.getDao() == null) throw new RuntimeException ("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            } else {
                // The last link in the chain creates the empty map. Each level then adds its model
                // under its alias on the way back, so the map holds one model per join.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Get a short update reference
     * @param before
     * @param after
     * @return UPDATE query with only the changed columns, or "" if nothing changed
     */
    private String getShortUpdate(Sanciones_documentospendientes_sustituciones before, Sanciones_documentospendientes_sustituciones after) throws SQLException {
        // Builds a readable UPDATE that lists only the changed columns. It is used only as text
        // for lastQuery and is never executed.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.sanciones_documentospendientes_sustituciones SET ";
        if (before.getIdsancion() != after.getIdsancion()) {
            temp += "idsancion = ?, ";
            lista.add(after.getIdsancion());
        }
        if (before.getIddocumentopendiente() != after.getIddocumentopendiente()) {
            temp += "iddocumentopendiente = ?, ";
            lista.add(after.getIddocumentopendiente());
        }
        // idoficina is a String and is compared with equals, whereas the int columns use !=.
        if (!before.getIdoficina().equals(after.getIdoficina())) {
            temp += "idoficina = ?, ";
            lista.add(after.getIdoficina());
        }
        if (before.getIdcargoa() != after.getIdcargoa()) {
            temp += "idcargoa = ?, ";
            lista.add(after.getIdcargoa());
        }
        if (before.getIdpersonal_sancion() != after.getIdpersonal_sancion()) {
            temp += "idpersonal_sancion = ?, ";
            lista.add(after.getIdpersonal_sancion());
        }
        // The SET prefix unchanged means no column differed, and the method returns "". For
        // example, if only idcargoa changed from 3 to 5, temp is "...SET idcargoa = ?, ".
        if (!temp.equals("UPDATE talones.sanciones_documentospendientes_sustituciones SET ")) {
            // Strips the trailing ", " (two characters) left by the last added column, giving
            // "...SET idcargoa = ?".
            temp = temp.substring(0,temp.length()-2);
            temp += " WHERE idsancion = ?";
            // The key comes last to fill the WHERE placeholder. In the example the list becomes
            // [5, idsancion] before the query text is rendered.
            lista.add(after.getIdsancion());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }    
}
