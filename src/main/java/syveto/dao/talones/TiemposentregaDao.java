/*
 * Reads and writes rows of the talones.tiemposentrega table as Tiemposentrega objects over JDBC.
 * Each method that touches the database opens its own connection for the injected server name,
 * binds parameters in column order, and closes the result set, statement and connection in
 * finally. Before executing, most methods store the statement text with its values filled in as
 * lastQuery, so a logged failure shows what ran. SQL errors are logged and reported as -1 or null
 * instead of being thrown. edit loads the stored row through find before updating, and the join
 * variant of findBy hands each row to a chain of DAOs through getMapFromRS.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Tiemposentrega;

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

public class TiemposentregaDao implements GenericDao<Tiemposentrega>{
protected Persistencia persistencia;
    /**
     * Server name bound under "Server23"; every connect call uses it.
     */
    protected String server;
    /**
     * Holds the rendered text of the latest statement; most methods reset it to "" on entry, so it
     * reflects only the most recent call on this instance.
     */
    protected String lastQuery = "";

    private final static String GET_COUNT =
            "SELECT COUNT(*) FROM talones.tiemposentrega";
    private final static String FIND_BY_BASE =
            "SELECT * FROM talones.tiemposentrega";
    private final static String FIND_BY_ID =
            "SELECT * FROM talones.tiemposentrega WHERE idtiemposentrega = ? ";
    /**
     * Values are positional: the leading null takes the first column and the six placeholders must
     * follow the table's column order, matching the bind order in create.
     */
    private final static String INSERT =
            "INSERT INTO talones.tiemposentrega VALUES (null,?,?,?,?,?,?)";
    private final static String DELETE =
            "DELETE FROM talones.tiemposentrega WHERE idtiemposentrega = ? ";
    /**
     * The six SET values are bound first and the key is bound seventh, in the order edit sets
     * them.
     */
    private final static String UPDATE =
            "UPDATE talones.tiemposentrega SET "
            + "minimo = ?, "
            + "maximo = ?, "
            + "tiempo = ?, "
            + "idpersonal = ?, "
            + "fechamod = ?, "
            + "horamod = ? "
            + "WHERE idtiemposentrega = ?";

    /**
     * Built by Guice, which supplies the Persistencia and the named server string.
     */
    @Inject
    public TiemposentregaDao(Persistencia persistencia,
            @Named("Server23") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * @return the lastQuery
     */
    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the generated key when the driver reports one, otherwise the affected row count, and
     * -1 on SQLException.
     */
    @Override
    public long create(Tiemposentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getMinimo());
            pp.setInt(i++, o.getMaximo());
            pp.setInt(i++, o.getTiempo());
            pp.setInt(i++, o.getIdpersonal());
            // A null date is bound as SQL NULL; a non-null one is copied into a java.sql.Date with
            // the same millisecond value, and horamod is handled the same way as a java.sql.Time.
            pp.setDate(i++, o.getFechamod()!=null
            ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, o.getHoramod()!=null
            ? new Time(o.getHoramod().getTime()) : null);
            
            // lastQuery is set before execution so the catch block can log the exact statement
            // that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,
                    pp.getParamLIst());
            // key starts as the update count; for example, an insert that assigns id 42 returns
            // 42, but if getGeneratedKeys yields no row the method returns 1, the count.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if(rs.next()){
                key = rs.getLong(1);
            }
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns the updated row count, or -1 when the row is not found or the update fails. When the
     * row is missing, no UPDATE runs and lastQuery keeps the SELECT issued by find.
     */
    @Override
    public int edit(Tiemposentrega obj) {
        lastQuery = "";
            // find looks up only by obj's id, so original is the stored state used later to work
            // out which columns changed.
            Tiemposentrega original = find(obj);
            if(original != null){
                Tiemposentrega o = obj;
                PreparedStatement ps = null;
                ResultSet rs = null;
                Connection conn = persistencia.connect(server);
                try{
                    ps = conn.prepareStatement(UPDATE);
                    PreparedParams pp = new PreparedParams(ps);
                    int i = 1;
                    pp.setInt(i++, o.getMinimo());
                    pp.setInt(i++, o.getMaximo());
                    pp.setInt(i++, o.getTiempo());
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setDate(i++, o.getFechamod()!=null
                            ? new Date(o.getFechamod().getTime()) : null);
                    pp.setTime(i++, o.getHoramod()!=null
                            ? new Time(o.getHoramod().getTime()) : null);
                    pp.setInt(i++, o.getIdtiemposentrega());

                    lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,
                            pp.getParamLIst());
                    int key = ps.executeUpdate();
                    // After the update succeeds, lastQuery is replaced by the shorter statement
                    // listing only changed columns. It becomes "" when no field differs.
                    if(key >= 0){
                        lastQuery = getShortUpdate(original, o);
                    }
                    return key;
                }catch(SQLException ex){
                    LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                        Thread.currentThread().getStackTrace());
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
     * Deletes by id alone and returns the affected row count: 0 when no row has that id, -1 on
     * error.
     */
    @Override
    public int remove(Tiemposentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdtiemposentrega());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,
                    pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Only the id of the argument is read. The result is a new object built from the first
     * matching row, or null when nothing matches or the query fails.
     */
    @Override
    public Tiemposentrega find(Tiemposentrega o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
                pp.setInt(i++, o.getIdtiemposentrega());
            lastQuery = DBUtils.
                    getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Runs the join SQL produced by jb, optionally filtered by cb, and returns one ModelMap per
     * row. A null jb gives an empty list; any exception gives null.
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
        try{
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so they must line up with the
                    // placeholders in getPreparedCriteria.
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE "
                            + cb.getPreparedCriteria(),
                            cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is taken for every row so each row's chain starts again at the
                // first join. Passing a null actual makes this DAO take its alias from that first
                // join.
                mm = getMapFromRS(rs,1, jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            // Exception is caught here, not just SQLException, so the RuntimeException thrown for
            // a join without a DAO also ends in a null result.
            list = null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * Same statement building as the join variant but over the plain SELECT. It returns an empty
     * list when no rows match and null on SQLException.
     */
    @Override
    public List<Tiemposentrega> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Tiemposentrega o = null;
        List<Tiemposentrega> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " 
                            + cb.getPreparedCriteria(),
                            cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o != null){
                    list.add(o);
                }
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            list = null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    /**
     * A null criteria builder means the bare SELECT with no filter.
     */
    @Override
    public List<Tiemposentrega> findAll() {
        return findBy(null);
    }

    /**
     * query is the base SELECT text and cb is appended to it by the same rules as findBy. Returns
     * the first column of the first row, 0 if the query gives no row, or -1 on error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++ , value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " 
                            + cb.getPreparedCriteria(),
                            cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,
                Thread.currentThread().getStackTrace());
            rows = -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts with the table's own COUNT(*) statement.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Takes the current time from the database server, not the local clock. Returns null on error,
     * and it leaves lastQuery untouched.
     */
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }
            return null;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",
                Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tiemposentrega getEntityFromRS(ResultSet rs) throws SQLException{
        Tiemposentrega o = null;
        if(rs != null){
            o = new Tiemposentrega();
            o.setIdtiemposentrega(rs.getInt("idtiemposentrega"));
o.setMinimo(rs.getInt("minimo"));
o.setMaximo(rs.getInt("maximo"));
o.setTiempo(rs.getInt("tiempo"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }

    /**
     * Builds one link of a joined row. The alias comes from actual when another DAO calls this one
     * in the chain, or from the next join when the chain starts here. Columns are looked up by the
     * label alias.column, so the join SQL must expose those labels. The deepest DAO creates the
     * ModelMap and each DAO adds its model on the way back, so this entity is added after the ones
     * that follow it.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index,
            Iterator<Join> join, Join actual)
            throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Tiemposentrega o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else{
                if(join.hasNext()){
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }
            o = new Tiemposentrega();
            
            o.setIdtiemposentrega(rs.getInt(alias + ".idtiemposentrega"));
            // index advances once per column read, seven in all. For example, it enters at 1 and
            // the next DAO receives 8; the lookups themselves use names, not this index.
            index++;
            o.setMinimo(rs.getInt(alias + ".minimo"));
            index++;
            o.setMaximo(rs.getInt(alias + ".maximo"));
            index++;
            o.setTiempo(rs.getInt(alias + ".tiempo"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;

           
            // If joins remain, the next one's DAO is taken from the injector and given the same
            // result set, iterator and advanced index. Example: joins [t, p] give a call for alias
            // t that reads t.*, hands p's DAO index 8, gets back a map already holding p, then
            // adds t.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().
                            getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    // A join without a DAO class stops the whole mapping. findBy(cb, jb) catches
                    // it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al "
                        + "armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Produces a readable UPDATE containing only the fields that differ between before and after,
     * with values filled in; it is used only for lastQuery and is never executed.
     */
    private String getShortUpdate(Tiemposentrega before, Tiemposentrega after)
            throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.tiemposentrega SET ";
        
        // Integer fields are compared with != on their values; the dates below need equals plus
        // null handling.
        if(before.getIdtiemposentrega() != after.getIdtiemposentrega()){
            temp += "idtiemposentrega = ?, ";
            lista.add(after.getIdtiemposentrega());
        }
        if(before.getMinimo() != after.getMinimo()){
            temp += "minimo = ?, ";
            lista.add(after.getMinimo());
        }
        if(before.getMaximo() != after.getMaximo()){
            temp += "maximo = ?, ";
            lista.add(after.getMaximo());
        }
        if(before.getTiempo() != after.getTiempo()){
            temp += "tiempo = ?, ";
            lista.add(after.getTiempo());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old value that differs, including a new null. The
        // else-if covers an old null becoming non-null. Two nulls produce no change.
        if(before.getFechamod()!= null && 
                !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod()
                && (before.getFechamod() == null 
                || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null && 
                !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod()
                && (before.getHoramod() == null 
                || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Example: if only maximo changed from 10 to 15, the trailing ", " is cut and the result
        // renders "UPDATE talones.tiemposentrega SET maximo = 15 WHERE idtiemposentrega = <id>".
        // If nothing changed, the text still equals the prefix and "" is returned.
        if(!temp.equals("UPDATE talones.tiemposentrega SET ")){
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE idtiemposentrega = ?";
            lista.add(after.getIdtiemposentrega());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
