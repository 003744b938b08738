/*
 * Reads and writes rows of the camiones.codigospostales table over JDBC, where a row is identified
 * by the three columns c_estado, c_mnpio and id_asenta_cpcons. Each data-access method gets a new
 * connection from persistencia for the injected server name, binds values by position, and closes
 * statement, result set and connection in finally. Just before running, it stores the SQL with its
 * values filled in as lastQuery, for the log and for callers. SQLExceptions are logged and turned
 * into -1 or null instead of being thrown. For joined queries, getMapFromRS chains through the
 * DAOs of a JoinBuilder, so one result row becomes one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Codigospostales;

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

public class CodigospostalesDao implements GenericDao<Codigospostales>{
    
    /**
     * Source of connections, asked for a new one by server name on every call; the caller here
     * closes each one.
     */
    protected Persistencia persistencia;
    /**
     * Server name bound under "Server13" in the injector, passed to persistencia.connect by every
     * method that queries.
     */
    protected String server;
    /**
     * Instance state shared by all methods: most calls first reset it to "" and then overwrite it,
     * so it only reflects the latest call on this instance.
     */
    protected String lastQuery ="";

    /**
     * Default statement for the getCount overloads; criteria from a CriteriaBuilder are appended
     * to it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.codigospostales";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.codigospostales";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.codigospostales WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ? ";
    /**
     * Has no column list, so the 14 values that create binds must follow the table's own column
     * order: d_codigo through d_CP, then c_estado, c_oficina, c_CP, c_tipo_asenta, c_mnpio,
     * id_asenta_cpcons, d_zona.
     */
    private static final String INSERT = "INSERT INTO camiones.codigospostales VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.codigospostales WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ? ";
    /**
     * Sets the 11 non-key columns and matches on the three key columns, so edit can change data
     * but never a row's key.
     */
    private static final String UPDATE = "UPDATE camiones.codigospostales SET d_codigo = ?, d_asenta = ?, d_tipo_asenta = ?, d_mnpio = ?, d_estado = ?, d_ciudad = ?, d_CP = ?, c_oficina = ?, c_CP = ?, c_tipo_asenta = ?, d_zona = ? WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ?";
    
    /**
     * Guice builds this through the injector; the server string is whatever is bound to the name
     * "Server13".
     */
    @Inject
    public CodigospostalesDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    /**
     * After edit this holds the changed-columns-only statement, or "" when nothing changed; if
     * edit found no row, it still holds the find query.
     */
    public String getLastQuery(){
        return lastQuery;
    }
    
    /**
     * Returns the affected-row count from executeUpdate as a long (1 for one inserted row), not a
     * generated key; -1 when the insert raises SQLException.
     */
    @Override
    public long create(Codigospostales o){ 
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getD_codigo());
            pp.setString(i++,o.getD_asenta());
            pp.setString(i++,o.getD_tipo_asenta());
            pp.setString(i++,o.getD_mnpio());
            pp.setString(i++,o.getD_estado());
            pp.setString(i++,o.getD_ciudad());
            pp.setString(i++,o.getD_CP());
            pp.setString(i++,o.getC_estado());
            pp.setString(i++,o.getC_oficina());
            pp.setString(i++,o.getC_CP());
            pp.setString(i++,o.getC_tipo_asenta());
            pp.setString(i++,o.getC_mnpio());
            pp.setString(i++,o.getId_asenta_cpcons());
            pp.setString(i++,o.getD_zona());
            // Rendered before executing, so when the insert fails the catch logs the exact
            // statement and values.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; without one (or when find fails) it returns -1 and never sends
     * the UPDATE.
     */
    @Override
    public int edit(Codigospostales obj){ 
        lastQuery ="";
        Codigospostales original = find(obj);
        if(original!=null){
            Codigospostales o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setString(i++,o.getD_codigo());
                pp.setString(i++,o.getD_asenta());
                pp.setString(i++,o.getD_tipo_asenta());
                pp.setString(i++,o.getD_mnpio());
                pp.setString(i++,o.getD_estado());
                pp.setString(i++,o.getD_ciudad());
                pp.setString(i++,o.getD_CP());
                pp.setString(i++,o.getC_oficina());
                pp.setString(i++,o.getC_CP());
                pp.setString(i++,o.getC_tipo_asenta());
                pp.setString(i++,o.getD_zona());
                // The last three values feed the WHERE clause, so obj's key picks the row to
                // update.
                pp.setString(i++,o.getC_estado());
                pp.setString(i++,o.getC_mnpio());
                pp.setString(i++,o.getId_asenta_cpcons());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate returns 0 or more on success, so this branch runs on every
                // success, including when no row matched.
                if(key>=0){
                    // Replaces the full UPDATE text with one that names only the changed columns,
                    // comparing the row read by find with obj.
                    lastQuery = getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

    /**
     * Deletes by key only; the other fields of o are ignored. Returns rows deleted (0 when nothing
     * matched) or -1 on SQLException.
     */
    @Override
    public int remove(Codigospostales o){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getC_estado());
            pp.setString(i++,o.getC_mnpio());
            pp.setString(i++,o.getId_asenta_cpcons());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Uses only o's three key fields; o itself is not changed, and the result is a new object
     * built from the row.
     */
    @Override
    public Codigospostales find(Codigospostales o){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setString(i++,o.getC_estado());
            pp.setString(i++,o.getC_mnpio());
            pp.setString(i++,o.getId_asenta_cpcons());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            // No matching row gives null, the same value as a failed query, so callers can't tell
            // the two apart.
            if(!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null JoinBuilder returns an empty list without touching the database; a failure returns
     * null, so callers must handle both.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null){
            return new ArrayList<>();
        }
        lastQuery ="";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                // jb.toString() supplies the SELECT with its joins; with no criteria it runs as
                // is.
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                // " WHERE " is only added when there are values to bind; otherwise the criteria
                // text is appended as it stands, for example an ORDER BY.
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    // Values bind in list order starting at 1, so they must follow the order of
                    // the ? marks in getPreparedCriteria().
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list, so the chain in getMapFromRS
                // starts again at the first join for every row.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list; 
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null; 
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Same query building as the join version, but over FIND_BY_BASE; each row is mapped by
     * getEntityFromRS with unqualified column names.
     */
    @Override
    public List<Codigospostales> findBy(CriteriaBuilder cb){
        lastQuery ="";
        Codigospostales o  = null;
        List<Codigospostales> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // A null builder selects every row of the table, which is how findAll works.
            if(cb==null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE "+ cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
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
            return list; 
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null; 
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Codigospostales> findAll(){
        return findBy(null);
    }

    /**
     * query must return an integer in its first column; criteria follow the same WHERE rule as
     * findBy. Returns 0 when no row comes back and -1 on SQLException.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery ="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            if(cb==null){
                ps = conn.prepareStatement(query);
            }else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i =1;
            if(cb!=null){
                if(cb.getValuesList()!=null){
                    for(Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = query;
            }

            rs = ps.executeQuery();
            // Only the first row is read; with a grouped query the counts of the other groups are
            // ignored.
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows; 
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    /**
     * Counts rows of the whole table that match cb, using GET_COUNT as the base.
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount(){
        return getCount(null);
    }
   
    /**
     * Reads the database server's clock, not the JVM's, so values match timestamps the database
     * itself writes. Returns the Timestamp as a Date, null on no row or error, and leaves
     * lastQuery alone.
     */
    @Override
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) {
                return null;
            } 
            Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        } finally {    
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Maps the row rs is on by plain column names, so the caller must already have called next();
     * a null rs gives null.
     */
    @Override
    public Codigospostales getEntityFromRS(ResultSet rs) throws SQLException{
        Codigospostales o = null;
        if (rs != null) {
            o = new Codigospostales();
            o.setD_codigo(rs.getString("d_codigo"));
            o.setD_asenta(rs.getString("d_asenta"));
            o.setD_tipo_asenta(rs.getString("d_tipo_asenta"));
            o.setD_mnpio(rs.getString("d_mnpio"));
            o.setD_estado(rs.getString("d_estado"));
            o.setD_ciudad(rs.getString("d_ciudad"));
            o.setD_CP(rs.getString("d_CP"));
            o.setC_estado(rs.getString("c_estado"));
            o.setC_oficina(rs.getString("c_oficina"));
            o.setC_CP(rs.getString("c_CP"));
            o.setC_tipo_asenta(rs.getString("c_tipo_asenta"));
            o.setC_mnpio(rs.getString("c_mnpio"));
            o.setId_asenta_cpcons(rs.getString("id_asenta_cpcons"));
            o.setD_zona(rs.getString("d_zona"));
            return o;
        }
        return null;
    }
    
    /**
     * One step of a recursive chain: each DAO reads its own columns and passes the same iterator
     * on, so each DAO takes one Join entry. For joins [a: this table, b: another], the first call
     * takes alias "a", reads "a.d_codigo" and the rest, then hands join "b" to b's DAO, which
     * builds the map; returning here adds this row under "a".
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Codigospostales o = null;
        String alias = null;
        if (rs != null && join !=null) {
            // actual is set when an earlier DAO in the chain has already taken the Join for this
            // table; only the first call pulls its own entry from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Codigospostales();
            o.setD_codigo(rs.getString(alias + ".d_codigo"));
            // Columns are read by label, not position; index only counts the 14 columns read and
            // is passed on to the next DAO.
            index++;
            o.setD_asenta(rs.getString(alias + ".d_asenta"));
            index++;
            o.setD_tipo_asenta(rs.getString(alias + ".d_tipo_asenta"));
            index++;
            o.setD_mnpio(rs.getString(alias + ".d_mnpio"));
            index++;
            o.setD_estado(rs.getString(alias + ".d_estado"));
            index++;
            o.setD_ciudad(rs.getString(alias + ".d_ciudad"));
            index++;
            o.setD_CP(rs.getString(alias + ".d_CP"));
            index++;
            o.setC_estado(rs.getString(alias + ".c_estado"));
            index++;
            o.setC_oficina(rs.getString(alias + ".c_oficina"));
            index++;
            o.setC_CP(rs.getString(alias + ".c_CP"));
            index++;
            o.setC_tipo_asenta(rs.getString(alias + ".c_tipo_asenta"));
            index++;
            o.setC_mnpio(rs.getString(alias + ".c_mnpio"));
            index++;
            o.setId_asenta_cpcons(rs.getString(alias + ".id_asenta_cpcons"));
            index++;
            o.setD_zona(rs.getString(alias + ".d_zona"));
            index++;

            // Anything left in the iterator belongs to the next joined table, so its DAO continues
            // the chain and returns the map.
            if (join.hasNext()) {
                Join j = join.next();
                if (j.getDao() == null) {
                    // A Join without a DAO class can't be resolved, so the chain stops here
                    // instead of building a partial map.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                } 
                // The DAO for the next table comes from the shared injector, so it must be bound
                // there and return a ModelMap the same way.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index,join,j);
            } else {
                // The last DAO in the chain creates the empty map; each level adds its model on
                // the way back, giving one entry per alias.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    /**
     * Needs every field of before to be non-null, since each check calls equals on it. When only
     * d_zona changes, temp becomes "... SET d_zona = ?, ", loses its last two characters ", ", and
     * gets the key WHERE, with values [new d_zona, c_estado, c_mnpio, id_asenta_cpcons].
     */
    private String getShortUpdate(Codigospostales before,Codigospostales after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE camiones.codigospostales SET ";
        if(!before.getD_codigo().equals(after.getD_codigo())){
            temp += "d_codigo = ?, ";
            lista.add(after.getD_codigo());
        }
        if(!before.getD_asenta().equals(after.getD_asenta())){
            temp += "d_asenta = ?, ";
            lista.add(after.getD_asenta());
        }
        if(!before.getD_tipo_asenta().equals(after.getD_tipo_asenta())){
            temp += "d_tipo_asenta = ?, ";
            lista.add(after.getD_tipo_asenta());
        }
        if(!before.getD_mnpio().equals(after.getD_mnpio())){
            temp += "d_mnpio = ?, ";
            lista.add(after.getD_mnpio());
        }
        if(!before.getD_estado().equals(after.getD_estado())){
            temp += "d_estado = ?, ";
            lista.add(after.getD_estado());
        }
        if(!before.getD_ciudad().equals(after.getD_ciudad())){
            temp += "d_ciudad = ?, ";
            lista.add(after.getD_ciudad());
        }
        if(!before.getD_CP().equals(after.getD_CP())){
            temp += "d_CP = ?, ";
            lista.add(after.getD_CP());
        }
        if(!before.getC_estado().equals(after.getC_estado())){
            temp += "c_estado = ?, ";
            lista.add(after.getC_estado());
        }
        if(!before.getC_oficina().equals(after.getC_oficina())){
            temp += "c_oficina = ?, ";
            lista.add(after.getC_oficina());
        }
        if(!before.getC_CP().equals(after.getC_CP())){
            temp += "c_CP = ?, ";
            lista.add(after.getC_CP());
        }
        if(!before.getC_tipo_asenta().equals(after.getC_tipo_asenta())){
            temp += "c_tipo_asenta = ?, ";
            lista.add(after.getC_tipo_asenta());
        }
        if(!before.getC_mnpio().equals(after.getC_mnpio())){
            temp += "c_mnpio = ?, ";
            lista.add(after.getC_mnpio());
        }
        // find matched the stored row on after's key, so the three key checks normally find no
        // change.
        if(!before.getId_asenta_cpcons().equals(after.getId_asenta_cpcons())){
            temp += "id_asenta_cpcons = ?, ";
            lista.add(after.getId_asenta_cpcons());
        }
        if(!before.getD_zona().equals(after.getD_zona())){
            temp += "d_zona = ?, ";
            lista.add(after.getD_zona());
        }
        // Text still equal to the prefix means no column differed; then "" is returned, not a
        // statement with an empty SET.
        if(!temp.equals("UPDATE camiones.codigospostales SET ")){
            temp = temp.substring(0,temp.length() - 2);
            temp += " WHERE c_estado = ? AND c_mnpio = ? AND id_asenta_cpcons = ?";
            lista.add(after.getC_estado());
            lista.add(after.getC_mnpio());
            lista.add(after.getId_asenta_cpcons());
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }
}
