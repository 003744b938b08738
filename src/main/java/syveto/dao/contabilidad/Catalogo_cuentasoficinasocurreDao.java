/*
 * Reads and writes rows of the contabilidad.catalogo_cuentasoficinasocurre table, whose three text
 * columns (idsucursal, idagencia, idoficinanuevo) map onto Catalogo_cuentasoficinasocurre, with
 * idsucursal plus idagencia as the lookup key. Each database method opens its own connection
 * through Persistencia for the injected server name, runs one prepared statement and closes the
 * statement, result set and connection in finally. The query and write methods record the rendered
 * SQL in lastQuery, which is what errors are logged with and what getLastQuery returns. SQL errors
 * are logged rather than thrown: writes and counts return -1, lookups return null. The join
 * variant of findBy walks a chain of DAOs through getMapFromRS to fill one ModelMap per row.
 */
package syveto.dao.contabilidad;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.contabilidad.Catalogo_cuentasoficinasocurre;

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

public class Catalogo_cuentasoficinasocurreDao implements GenericDao<Catalogo_cuentasoficinasocurre> {

    /**
     * Source of connections; connect(server) is called once per operation, so no connection
     * outlives a method call.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected from the binding named "Server13" and passed unchanged to every
     * connect call.
     */
    protected String server;
    /**
     * Text of the most recent statement with its values filled in; each method overwrites it, so
     * on a shared instance it only reflects the latest call.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM contabilidad.catalogo_cuentasoficinasocurre";
    private static final String FIND_BY_BASE = "SELECT * FROM contabilidad.catalogo_cuentasoficinasocurre";
    private static final String FIND_BY_ID = "SELECT * FROM contabilidad.catalogo_cuentasoficinasocurre WHERE idsucursal = ? AND idagencia = ?";
    /**
     * No column list, so the three values bind in table column order, which create supplies as
     * idsucursal, idagencia, idoficinanuevo.
     */
    private static final String INSERT = "INSERT INTO contabilidad.catalogo_cuentasoficinasocurre VALUES (?,?,?)";
    private static final String DELETE = "DELETE FROM contabilidad.catalogo_cuentasoficinasocurre WHERE idsucursal = ? AND idagencia = ?";
    /**
     * The first three markers take the new values and the last two locate the row by its current
     * key, which lets the key columns themselves be rewritten.
     */
    private static final String UPDATE = "UPDATE contabilidad.catalogo_cuentasoficinasocurre SET idsucursal = ?, idagencia = ?, idoficinanuevo = ? WHERE idsucursal = ? AND idagencia = ?";

    @Inject
    public Catalogo_cuentasoficinasocurreDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * Returns the executeUpdate row count widened to long (1 when the row is inserted), not a
     * generated key; -1 on SQLException.
     */
    @Override
    public long create(Catalogo_cuentasoficinasocurre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdagencia());
            pp.setString(i++, o.getIdoficinanuevo());
            
            // Rendered before executing so that, if executeUpdate fails, the catch block logs the
            // statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Catalogo_cuentasoficinasocurre obj) {
        lastQuery = "";
        // Loads the stored row with obj's key on its own connection; a missing row or a lookup
        // error both make edit return -1 without running the update, and this call replaces
        // lastQuery.
        Catalogo_cuentasoficinasocurre original = find(obj);
        if(original != null){
            Catalogo_cuentasoficinasocurre o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                
                pp.setString(i++, o.getIdsucursal());
                pp.setString(i++, o.getIdagencia());
                pp.setString(i++, o.getIdoficinanuevo());
                // The WHERE values come from the stored row, not from obj.
                pp.setString(i++, original.getIdsucursal());
                pp.setString(i++, original.getIdagencia());
                
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // An executeUpdate count is never negative, so after a successful run lastQuery is
                // replaced by the changed-columns form; if no column differs it becomes the empty
                // string.
                if(key >= 0){
                    // Armamos un update donde solo queden los campos que cambiaron //
                    lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Catalogo_cuentasoficinasocurre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdagencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;

        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Catalogo_cuentasoficinasocurre find(Catalogo_cuentasoficinasocurre o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getIdsucursal());
            pp.setString(i++, o.getIdagencia());
            
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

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
            // Three shapes: no criteria runs the join SQL alone; a non-empty values list adds "
            // WHERE " before the criteria; a null or empty values list appends the criteria text
            // directly, with no separator.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next()){
                // Each row gets a fresh iterator over the join list and a null current join, so
                // getMapFromRS takes the first join as this table's alias and hands the rest down
                // the chain.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),  null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Catalogo_cuentasoficinasocurre> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Catalogo_cuentasoficinasocurre o = null;
        List<Catalogo_cuentasoficinasocurre> list = new ArrayList<>();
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
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * A null criteria makes findBy run FIND_BY_BASE with no WHERE clause.
     */
    @Override
    public List<Catalogo_cuentasoficinasocurre> findAll() {
        return this.findBy(null);
    }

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
            }else{
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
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
        try{
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Catalogo_cuentasoficinasocurre getEntityFromRS(ResultSet rs) throws SQLException{
        Catalogo_cuentasoficinasocurre o = null;
        if(rs != null){
            o = new Catalogo_cuentasoficinasocurre();
            o.setIdsucursal(rs.getString("idsucursal"));
            o.setIdagencia(rs.getString("idagencia"));
            o.setIdoficinanuevo(rs.getString("idoficinanuevo"));
            return o;
        }else{
            return null;
        }
    }
    
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Catalogo_cuentasoficinasocurre o = null;
			
        if(rs != null && join != null){
            String alias = null;
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

        o = new Catalogo_cuentasoficinasocurre();
        
        o.setIdsucursal(rs.getString(alias + ".idsucursal"));
        // index rises by one per column read and is passed to the next DAO, although values here
        // are fetched by label rather than position.
        index++;
        o.setIdagencia(rs.getString(alias + ".idagencia"));
        index++;
        o.setIdoficinanuevo(rs.getString(alias + ".idoficinanuevo"));
        index++;

        // Si existe hijo entonces obtenemos instancia de GenericDao para obtener el modelmap //   
        if(join.hasNext()){                
            Join j = join.next();
            // A join without a DAO class cannot be resolved, so the whole row mapping is aborted.
            if (j.getDao() == null) {
                throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
            }
            // The next DAO is obtained from the Guice injector for each row and shares the same
            // iterator, so it consumes the following joins.
            GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
            mc =  dao.getMapFromRS(rs, index, join, j);
        }else{
            mc = new ModelMap(new HashMap<>());
        }

        // Added after the nested call returns, so the final map holds one model per alias in the
        // chain.
        mc.addModel(alias, o);
        }
        return mc;
    }
    

    /**
     * Produces a log-only UPDATE listing just the columns whose values differ by equals; it is
     * never executed. New values go into the list in column order and the key of the after object
     * ends it.
     */
    private String getShortUpdate(Catalogo_cuentasoficinasocurre before, Catalogo_cuentasoficinasocurre after) throws SQLException {
        // Armamos un update donde solo queden los campos que cambiaron //
            ArrayList<Object> lista = new ArrayList<>();
            String temp = "UPDATE contabilidad.catalogo_cuentasoficinasocurre SET ";
                                    
                if(!before.getIdsucursal().equals(after.getIdsucursal())){
                    temp += "idsucursal = ?, ";
                    lista.add(after.getIdsucursal());
                }
                if(!before.getIdagencia().equals(after.getIdagencia())){
                    temp += "idagencia = ?, ";
                    lista.add(after.getIdagencia());
                }
                if(!before.getIdoficinanuevo().equals(after.getIdoficinanuevo())){
                    temp += "idoficinanuevo = ?, ";
                    lista.add(after.getIdoficinanuevo());
                }
            
            // Equality with the bare prefix means no column changed, which yields the empty string
            // instead of an UPDATE with no SET list.
            if(!temp.equals("UPDATE contabilidad.catalogo_cuentasoficinasocurre SET ")){
                // Drops the trailing ", ". If only idoficinanuevo changed, the result is "UPDATE ...
                // SET idoficinanuevo = ? WHERE idsucursal = ? AND idagencia = ?" with three values.
                temp = temp.substring(0, temp.length() - 2);
                temp += " WHERE idsucursal = ? AND idagencia = ?";
                // The WHERE uses the key of the after object, i.e. the key the row carries once
                // the update has run.
                lista.add(after.getIdsucursal());
                lista.add(after.getIdagencia());
                // Una vez que ya armamos el update lo seteamos en el lastQuery //
                return DBUtils.getQueryFromprepareStatement(temp, lista);
            }else{
                return "";
            }
    }
}
