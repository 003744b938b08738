/*
 * Reads and writes rows of the talones.coordcircuito table, mapping each one to a Coordcircuito
 * with id, idruta, asignadoa, idpersonal and fechamod. Each method that runs SQL opens its own
 * connection from the injected Persistencia for the configured server, runs one prepared
 * statement, and closes the result set, statement and connection in a finally block. All of them
 * except getCurrentDate first reset lastQuery and then store the SQL text with its values inlined,
 * so callers can read it through getLastQuery after the call. Filtered reads and counts append a
 * CriteriaBuilder's prepared criteria to a base query. Join reads chain through other DAOs via
 * getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Coordcircuito;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class CoordcircuitoDao implements GenericDao<Coordcircuito>{
    /**
     * persistencia supplies connections; server is the name passed to it on every connect, and
     * lastQuery holds the most recent SQL text with its values filled in.
     */
    protected Persistencia persistencia;
    protected String lastQuery = "", server;

    private static final String GET_COUNT =           "SELECT COUNT(*) FROM talones.coordcircuito";
    private static final String FIND_BY_BASE =        "SELECT * FROM talones.coordcircuito";
    private static final String FIND_BY_ID =          "SELECT * FROM talones.coordcircuito WHERE id = ? ";
    /**
     * The first column gets null so the database assigns the id; the four placeholders are bound
     * in the order idruta, asignadoa, idpersonal, fechamod.
     */
    private static final String INSERT =              "INSERT INTO talones.coordcircuito VALUES (null,?,?,?,?)";
    private static final String DELETE =              "DELETE FROM talones.coordcircuito WHERE id = ? ";
    /**
     * The id goes last because it fills the WHERE placeholder after the four SET values.
     */
    private static final String UPDATE =              "UPDATE talones.coordcircuito SET idruta = ?, asignadoa = ?, idpersonal = ?, fechamod = ? " +
                                                      "WHERE id = ?";


    /**
     * Guice injects the connection source and the server name bound under the name "Server23".
     */
    @Inject
    public CoordcircuitoDao(Persistencia p, @Named("Server23") String server){
        persistencia = p;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    /**
     * Returns the generated id. If the driver returns no generated key row, the affected-row count
     * from executeUpdate is returned instead. Returns -1 when an SQLException occurs.
     */
    @Override
    public long create(Coordcircuito o) {
        lastQuery = "";

        long key = -1;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        PreparedParams pp;
        try {
            ps = conn.prepareStatement(INSERT,
                            Statement.RETURN_GENERATED_KEYS);

            pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getAsignadoa());
            pp.setInt(i++, o.getIdpersonal());
            // A null fechamod is bound as SQL NULL; otherwise its milliseconds are converted to a
            // java.sql.Date.
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);

            // Captured before execution so the log entry in the catch block shows the failing
            // statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();

            if(rs.next()){
                key = rs.getLong(1);
            }

            return key;

        }catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            return -1;

        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row by id first so it can be compared with obj afterwards. Returns -1 when
     * no row has that id or the update fails; otherwise returns the affected-row count.
     */
    @Override
    public int edit(Coordcircuito obj) {
        lastQuery = "";
        Coordcircuito original = find(obj);
        Coordcircuito o;
        if(original != null){
            o = obj;
        }else{
            return -1;
        }
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        int key = -1;

        try {
            ps = conn.prepareStatement(UPDATE);

            pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdruta());
            pp.setInt(i++, o.getAsignadoa());
            pp.setInt(i++, o.getIdpersonal());
            pp.setDate(i++, o.getFechamod() != null ? new Date(o.getFechamod().getTime()) : null);
            pp.setLong(i++, o.getId());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            key = ps.executeUpdate();
            if(key >= 0){
                // After a successful update, lastQuery is replaced by a statement listing only the
                // changed columns. It becomes "" when nothing changed.
                lastQuery = getShortUpdate(original, o);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());
            return -1;

        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    /**
     * Deletes by id only; the other fields of o are ignored. key starts at -1, so on an
     * SQLException the method returns -1 after logging.
     */
    @Override
    public int remove(Coordcircuito o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;
        int key = -1;

        try {
            ps = conn.prepareStatement(DELETE);

            pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getId());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                        pp.getParamLIst());

            key = ps.executeUpdate();

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                        Thread.currentThread().getStackTrace());

        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        return key;
    }

    /**
     * Looks up by o's id and returns a new Coordcircuito built from the row. Returns null when no
     * row matches or an SQLException occurs.
     */
    @Override
    public Coordcircuito find(Coordcircuito o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        PreparedParams pp;

        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            pp = new PreparedParams(ps);
            int i = 1;

            pp.setLong(i++, o.getId());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,
                pp.getParamLIst());

            rs = ps.executeQuery();

            if (!rs.next())
                return null;

            o = getEntityFromRS(rs);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return o;
    }

    /**
     * Runs the JoinBuilder's SELECT and turns each row into a ModelMap holding one model per
     * joined table, keyed by alias. A null jb yields an empty list. Any exception, including
     * failures to create DAOs for the join, is logged and yields null.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb == null){
            return new ArrayList<>();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            // With no criteria the join query runs as is. With bound values, " WHERE " is inserted
            // before the criteria. With a null or empty value list, the criteria text is appended
            // directly, since it carries no WHERE of its own.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " +
                    cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() +
                    cb.getPreparedCriteria());
            }

            int i = 1;

            // Values are bound in list order to placeholders 1..n, so their order must match the
            // placeholders in getPreparedCriteria.
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        jb.toString() + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()){
                // A fresh join iterator is used for each row, so every row walks the whole chain
                // of joins from its first alias.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Returns every matching row as a Coordcircuito, building the SQL the same way as the join
     * variant but on the plain SELECT *. An SQLException yields null rather than an empty list.
     */
    @Override
    public List<Coordcircuito> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Coordcircuito o = null;
        List<Coordcircuito> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +
                    cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE +
                    cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();

            while (rs.next()){
                o = getEntityFromRS(rs);

                if(o != null)
                    list.add(o);
            }

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
            return null;

        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null CriteriaBuilder makes findBy run the unfiltered base query.
     */
    @Override
    public List<Coordcircuito> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SQL; criteria are appended as in findBy. Returns the integer in the first
     * column of the first row, 0 when no row comes back, and -1 on an SQLException.
     */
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
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " +
                    cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query +
                    cb.getPreparedCriteria());
            }

            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList())
                        ps.setObject(i++, value);

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query + " WHERE " + cb.getPreparedCriteria(),
                        cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();

            if(rs.next())
                rows = rs.getInt(1);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    /**
     * Counts rows matching cb using the COUNT(*) base query.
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
     * Asks the database, not the JVM, for its current timestamp and returns it as a
     * java.sql.Timestamp. Returns null on no row or error. lastQuery is not touched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if(!rs.next())
                return null;

            o = rs.getTimestamp(1);

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;

        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    /**
     * Reads columns by their bare names, so the result set must come from a query on this table
     * without aliases. A null result set yields null.
     */
    @Override
    public Coordcircuito getEntityFromRS(ResultSet rs) throws SQLException{
        Coordcircuito o;

        if(rs != null){
            o = new Coordcircuito();

            o.setId(rs.getLong("id"));
            o.setIdruta(rs.getInt("idruta"));
            o.setAsignadoa(rs.getInt("asignadoa"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));

        }else{
            return null;
        }

        return o;
    }

    /**
     * Builds this table's model from alias-qualified columns, then hands the rest of the shared
     * join iterator to the next DAO. Each DAO in the chain consumes one Join, so the last one
     * creates the ModelMap and each caller adds its own model as the recursion unwinds.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Coordcircuito o = null;

        if(rs != null && join != null){
            String alias = null;

            // actual is set when a previous DAO in the chain already took this table's Join; on
            // the first call the alias comes from the iterator instead.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Coordcircuito();

            o.setId(rs.getLong(alias + ".id"));
            // index moves past the five columns of this table, so starting at 1 the next DAO
            // receives 6.
            ++index;
            o.setIdruta(rs.getInt(alias + ".idruta"));
            ++index;
            o.setAsignadoa(rs.getInt(alias + ".asignadoa"));
            ++index;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            ++index;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            ++index;


            if(join.hasNext()){
                Join j = join.next();
                // The next table's DAO class comes from the Join and is created through the Guice
                // injector. It must be set, or the chain cannot continue.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }

            mc.addModel(alias, o);
        }

        return mc;
    }

    /**
     * Builds a log-friendly UPDATE naming only the columns whose values differ between the stored
     * row and the new object, with values inlined. Example: if only idruta changes from 3 to 5,
     * the template is "UPDATE talones.coordcircuito SET idruta = ? WHERE id = ?" with values [5,
     * id].
     */
    private String getShortUpdate(Coordcircuito before, Coordcircuito after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE talones.coordcircuito SET ";

        if(before.getId() != after.getId()){
            temp += "id = ?, ";
            lista.add(after.getId());
        }

        if(before.getIdruta() != after.getIdruta()){
            temp += "idruta = ?, ";
            lista.add(after.getIdruta());
        }

        if(before.getAsignadoa() != after.getAsignadoa()){
            temp += "asignadoa = ?, ";
            lista.add(after.getAsignadoa());
        }

        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // True when the dates differ by equals, or when exactly one of them is null. Two nulls
        // count as unchanged.
        if((before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())) ||
                    (before.getFechamod() != after.getFechamod() &&
                    (before.getFechamod() == null || after.getFechamod() == null))){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }


        // If any column was added, the trailing ", " is cut off and the WHERE clause appended. If
        // the text is still the bare prefix, nothing changed and "" is returned.
        if(!temp.equals("UPDATE talones.coordcircuito SET "))
            temp = temp.substring(0, temp.length() - 2) + " WHERE id = ?";
        else
            return "";

        // The id is added last so it binds to the final WHERE placeholder.
        lista.add(after.getId());

        return DBUtils.getQueryFromprepareStatement(temp, lista);
    }
}
