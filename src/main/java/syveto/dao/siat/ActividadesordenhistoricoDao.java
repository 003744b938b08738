/*
 * Maps rows of siat.actividadesordenhistorico to and from Actividadesordenhistorico objects over
 * JDBC. Each database method opens its own connection from the injected Persistencia for the
 * configured server and closes it in a finally block, so no connection is kept between calls. The
 * query methods record the statement they run, with parameters filled in, in the per-instance
 * lastQuery field, which getLastQuery reports. SQL errors are logged rather than thrown, and
 * callers get -1 or null instead. The join-aware findBy and getMapFromRS pass one shared join
 * iterator through the DAOs of the joined tables, resolved from the injector, to build one
 * ModelMap per row.
 */
package syveto.dao.siat;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.siat.Actividadesordenhistorico;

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
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * Clase DAO de de la tabla actividadesordenhistorico
 */
public class ActividadesordenhistoricoDao implements GenericDao<Actividadesordenhistorico>  {

    /**
     * Supplies connections; every call asks it for a new connection to the server name below.
     */
    protected Persistencia persistencia;
    /**
     * Connection target passed to persistencia.connect, injected under the name Server205.
     */
    protected String server;

    /**
     * Statement of the latest query method with values substituted. It is reset to empty at the
     * start of each query method, so it stays empty if a call fails before the text is built, and
     * getCurrentDate never changes it.
     */
    protected String lastQuery = "";

    /**
     * Base for getCount(cb); the criteria text is appended to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM siat.actividadesordenhistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM siat.actividadesordenhistorico";
    private static final String FIND_BY_ID = "SELECT * FROM siat.actividadesordenhistorico WHERE idactividadesordenhistorico = ? ";
    /**
     * Has no column list, so the five values go in the table's column order; create binds them as
     * id, ordenservicio, ordenservicionueva, idactividadorden, idactividadordennueva.
     */
    private static final String INSERT = "INSERT INTO siat.actividadesordenhistorico VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM siat.actividadesordenhistorico WHERE idactividadesordenhistorico = ? ";
    /**
     * The id appears only in the WHERE clause, so an update never changes it, and edit binds the
     * id as the fifth and last parameter.
     */
    private static final String UPDATE = "UPDATE siat.actividadesordenhistorico SET ordenservicio = ?, ordenservicionueva = ?, idactividadorden = ?, idactividadordennueva = ? WHERE idactividadesordenhistorico = ?";




    /**
     * Built by Guice, which supplies the persistence object and the named server string.
     */
    @Inject
    public ActividadesordenhistoricoDao(Persistencia persistencia,
                        @Named("Server205") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Query ejecutado por última vez
     * @return lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

      /**
     * Toma los valores del objeto pasado como parametro
     * y los inserta en la BD
     * @param o
     *
     * @return el numero de registros insertados, -1 en caso de error
     */
    @Override
    public long create(Actividadesordenhistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // The connection is opened before the try, so it is closed in the finally block even when
        // prepareStatement fails.
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // The id comes from the caller and is inserted as given.
            pp.setInt(i++, o.getIdactividadesordenhistorico());
            pp.setInt(i++, o.getOrdenservicio());
            pp.setInt(i++, o.getOrdenservicionueva());
            pp.setInt(i++, o.getIdactividadorden());
            pp.setInt(i++, o.getIdactividadordennueva());

            // Built before execution so the log entry shows the exact statement if executeUpdate
            // fails.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());

            // Holds the affected row count from executeUpdate, normally 1, not a generated key.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        // Reached only after an SQLException has been caught and logged.
        return -1;
    }

    /**
     *
     * @param obj
     * @return el numero de registros modificados, -1 en caso de error o si no existe
     */
    @Override
    public int edit(Actividadesordenhistorico obj){
        lastQuery = "";

        // Loads the stored row by obj's id first, on its own connection. If no row matches, the
        // method returns -1 without updating and lastQuery keeps the SELECT text set by find.
        Actividadesordenhistorico original = find(obj);
        if(original != null) {
        Actividadesordenhistorico o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(UPDATE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getOrdenservicio());
            pp.setInt(i++, o.getOrdenservicionueva());
            pp.setInt(i++, o.getIdactividadorden());
            pp.setInt(i++, o.getIdactividadordennueva());
            pp.setInt(i++, o.getIdactividadesordenhistorico());

            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

            int key = ps.executeUpdate();
            // After the update, lastQuery is replaced with a statement listing only the changed
            // columns. For example, if the stored ordenservicio is 10 and obj has 12 with all else
            // equal, it becomes the UPDATE setting ordenservicio to 12 for that id; if nothing
            // differs it becomes empty.
            if (key >= 0) {
                lastQuery = getShortUpdate(original, o);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        }
        // Returned both when the row does not exist and after a logged SQLException, so callers
        // cannot tell these cases apart.
        return -1;
    }

    @Override
    public int remove(Actividadesordenhistorico o){
        // Deletes by id only and ignores the other fields. It returns the deleted row count (0 if
        // nothing matched) or -1 on SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividadesordenhistorico());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Busca un objeto por su ID
     * @param o
     * @return el objeto encontrado
     */
    @Override
    public Actividadesordenhistorico find(Actividadesordenhistorico o){
        // Looks up only the argument's id. The argument itself is not modified; a new object built
        // from the row is returned.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdactividadesordenhistorico());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // Only the first row is read; a missing row gives null, the same result as a logged
            // error.
            if(!rs.next())
                return null;
            o = getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // A null join builder returns an empty list without opening a connection; jb.toString()
        // supplies the joined SELECT.
        if(jb == null)
            return new ArrayList<>();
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
                // WHERE is added only when the criteria has bound values; otherwise the criteria
                // text is appended directly after the SELECT.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(jb.toString() + " WHERE " +  cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;

            if (cb != null) {
                if (cb.getValuesList() != null) {
                    // Values are bound to placeholders 1..n in list order, so the list must match
                    // the placeholder order in getPreparedCriteria.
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
                // Each row starts with a fresh iterator over the join list and a null current
                // join, so the first join supplies the alias for this table's columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null)
                    list.add(mm);
            }
            // No matching rows give an empty list. Any exception, including reflection errors and
            // the missing-DAO RuntimeException from getMapFromRS, is caught, logged and turned
            // into null.
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                Thread.currentThread().getStackTrace());
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Busca todos los objetos de la tabla que
     * concuerden con la cb
     * @param cb
     * @return
     */
    @Override
    public List<Actividadesordenhistorico> findBy(CriteriaBuilder cb){
        // Builds the query the same way as the join variant, but on the plain SELECT * and mapping
        // rows with getEntityFromRS.
        lastQuery = "";
        Actividadesordenhistorico o = null;
        List<Actividadesordenhistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +  cb.getPreparedCriteria());
                else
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
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            // An empty list means no rows matched; null is returned only after an SQLException.
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Despliega toda la lista de objetos en la tabla
     * @return
     */
    @Override
    public List<Actividadesordenhistorico> findAll() {
        // Null criteria takes the unfiltered branch, so every row of the table is returned.
        return findBy(null);
    }

    /**
     * Ejecuta una per-query de conteo de registros
     * usando la sentencia query recibida y el criteria builder recibido
     * @param cb
     * @param query
     * @return el numero de registros
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        // query is the base count statement, and the criteria is appended exactly as in findBy.
        // The first column of the first row is the count; 0 if no row comes back, -1 on
        // SQLException.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps = conn.prepareStatement(query + " WHERE " +  cb.getPreparedCriteria());
                else
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;

            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else
                    lastQuery = query + cb.getPreparedCriteria();
            }else
                lastQuery = query;

            rs = ps.executeQuery();
            if(rs.next())
                rows = rs.getInt(1);
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    /**
     * Obtiene el numero de objeros en la tabla que cumplan el criteria builder recibido
     * @param cb
     * @return
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts with the table's own COUNT(*) statement as base.
        return getCount(cb, GET_COUNT);
    }

    /**
     * Obtiene el numero de registros en la tabla
     * @return
     */
    @Override
    public int getCount() {
        // Null criteria counts every row.
        return getCount(null);
    }
    
    @Override
    public Date getCurrentDate(){
        // The time comes from the database's CURRENT_TIMESTAMP, so it follows the database clock,
        // not the JVM's. The JDBC Timestamp is returned as a Date, or null when there is no row or
        // an error occurs.
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            Date o = rs.getTimestamp(1);
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP",
                    Thread.currentThread().getStackTrace());
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    /**
     * Devuelve un objeto a partir de los valores
     * mapeados en el result set
     * @param rs
     * @return
     * @throws SQLException
     */
    @Override
    public Actividadesordenhistorico getEntityFromRS(ResultSet rs) throws SQLException {
        // Reads the current row by unaliased column names, so the caller must already have
        // advanced the cursor. JDBC getInt turns SQL NULL into 0.
        Actividadesordenhistorico o = null;
        if(rs != null){
            o = new Actividadesordenhistorico();
            o.setIdactividadesordenhistorico(rs.getInt("idactividadesordenhistorico"));
            o.setOrdenservicio(rs.getInt("ordenservicio"));
            o.setOrdenservicionueva(rs.getInt("ordenservicionueva"));
            o.setIdactividadorden(rs.getInt("idactividadorden"));
            o.setIdactividadordennueva(rs.getInt("idactividadordennueva"));

            return o;
        }
        return null;
    }

    /**
     * Arma el objeto del alias actual y delega en el dao del siguiente join
     * para completar el mapa de modelos
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        // When called from a previous DAO in the chain, actual already holds this table's join and
        // supplies the alias. Otherwise the first join is taken from the iterator.
        ModelMap mc = null;
        Actividadesordenhistorico o = null;
        if(rs != null && join != null){
            String alias = null;
            Join j = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                j = join.next();
                alias = j.getAlias();
            }
            o = new Actividadesordenhistorico();
            // Columns are read by alias-qualified label, such as alias.ordenservicio. index rises
            // by one per column (five here) and is passed on, while the lookups themselves use
            // labels.
            o.setIdactividadesordenhistorico(rs.getInt(alias + ".idactividadesordenhistorico"));
            index++;
            o.setOrdenservicio(rs.getInt(alias + ".ordenservicio"));
            index++;
            o.setOrdenservicionueva(rs.getInt(alias + ".ordenservicionueva"));
            index++;
            o.setIdactividadorden(rs.getInt(alias + ".idactividadorden"));
            index++;
            o.setIdactividadordennueva(rs.getInt(alias + ".idactividadordennueva"));
            index++;
            // With joins [a, b], this DAO takes a and reads its columns, then takes b and calls
            // b's DAO with index 6 and actual b. That DAO finds no further join, creates the map
            // and adds its model; on return this DAO adds its own object under a.
            if(join.hasNext()){
                j = join.next();
                // A join without a DAO class stops the mapping with a RuntimeException; findBy
                // catches it and returns null.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO comes from the injector and shares the same ResultSet and iterator,
                // so each DAO consumes one join in order.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<>());
            }
             mc.addModel(alias, o);
        }
        return mc;
    }

    
    /**
     * Builds the logged text of an update that sets only the fields that differ between before and
     * after, using the new values. When called from edit, before was loaded by after's id, so the
     * id clause normally does not appear.
     */
    private String getShortUpdate(Actividadesordenhistorico before, Actividadesordenhistorico after) throws SQLException {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE siat.actividadesordenhistorico SET ";
        if (before.getIdactividadesordenhistorico() != after.getIdactividadesordenhistorico()) {
            temp += "idactividadesordenhistorico = ?, ";
            lista.add(after.getIdactividadesordenhistorico());
        }
        if (before.getOrdenservicio() != after.getOrdenservicio()) {
            temp += "ordenservicio = ?, ";
            lista.add(after.getOrdenservicio());
        }
        if (before.getOrdenservicionueva() != after.getOrdenservicionueva()) {
            temp += "ordenservicionueva = ?, ";
            lista.add(after.getOrdenservicionueva());
        }
        if (before.getIdactividadorden() != after.getIdactividadorden()) {
            temp += "idactividadorden = ?, ";
            lista.add(after.getIdactividadorden());
        }
        if (before.getIdactividadordennueva() != after.getIdactividadordennueva()) {
            temp += "idactividadordennueva = ?, ";
            lista.add(after.getIdactividadordennueva());
        }

        // Still equal to the bare prefix means no field changed, and the method returns an empty
        // string instead of an UPDATE with no SET list.
        if (!temp.equals("UPDATE siat.actividadesordenhistorico SET ")) {
            // Strips the trailing comma and space left by the last SET clause before the WHERE is
            // added.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idactividadesordenhistorico = ?";
            // The id value is added last, matching the WHERE placeholder that follows the SET
            // values.
            lista.add(after.getIdactividadesordenhistorico());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
       
    }
   
}
