/*
 * Reads and writes rows of the talones.rendimientoshistorico table through JDBC: insert, update,
 * delete, lookup by id, criteria queries, counts, and mapping result rows to entities or to
 * ModelMaps across joins. Each method that reaches the database opens its own connection from
 * persistencia for server, binds a prepared statement and closes the result set, statement and
 * connection in finally. Most of these methods also store an inlined rendering of the statement in
 * lastQuery before running it, so a failure log shows it. Errors are logged and reported as -1 or
 * null rather than thrown. edit calls find first and then getShortUpdate, and getMapFromRS passes
 * a shared Join iterator from DAO to DAO so each joined table adds its own model.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Rendimientoshistorico;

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

/**
 * All failures surface as sentinel values (-1 for counts and keys, null for entities and lists),
 * so callers must check return values instead of catching SQLException.
 */
public class   RendimientoshistoricoDao implements GenericDao<Rendimientoshistorico> {


    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds one value per instance; each call resets or overwrites it, so calls on the same
     * instance replace each other's text.
     */
    protected String lastQuery = "";

    
    private static final String GET_COUNT = "SELECT COUNT(*) FROM talones.rendimientoshistorico";
    private static final String FIND_BY_BASE = "SELECT * FROM talones.rendimientoshistorico";

    private static final String FIND_BY_ID = FIND_BY_BASE + " WHERE idrendimiento = ? ";
    
    /**
     * The leading null leaves idrendimiento to the database; the eight placeholders are
     * positional, so create must bind them in the table's column order.
     */
    private static final String INSERT = "INSERT INTO talones.rendimientoshistorico VALUES (null,?,?,?,?,?,?,?,?)" ;
    private static final String DELETE = "DELETE FROM talones.rendimientoshistorico WHERE idrendimiento = ? " ;
    /**
     * The eight data columns are bound first and the id is the ninth parameter; edit's binding
     * order must follow this exact sequence.
     */
    private static final String UPDATE = "UPDATE talones.rendimientoshistorico SET tipounidad = ?, tipocircuito = ?, optimo = ?, minimo = ?, maximo = ?, fechamod = ?, horamod = ?, idpersonal = ? WHERE idrendimiento = ?" ;

    /**
     * The "Server23" name picks which server string persistencia.connect receives for every query
     * in this DAO.
     */
    @Inject
    public RendimientoshistoricoDao(Persistencia persistencia, @Named("Server23") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }


    public String getLastQuery(){
        return this.lastQuery;
    }

    @Override
    public long create(Rendimientoshistorico o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT,Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getTipounidad());
            pp.setInt(i++, o.getTipocircuito());
            pp.setDouble(i++, o.getOptimo());
            pp.setDouble(i++, o.getMinimo());
            pp.setDouble(i++, o.getMaximo());
            // Converts the java.util.Date through its millisecond value into java.sql.Date; a null
            // date is bound as null.
            pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
            pp.setInt(i++, o.getIdpersonal());

            // Set before execution so the catch block can log the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if (rs.next()) {
                key = rs.getLong(1);
            }
        }catch(SQLException ex) {
            key = -1;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        }finally {		
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    @SuppressWarnings("PMD.SimplifyStartsWith")
    public int edit(Rendimientoshistorico obj){
        lastQuery = "";
        // find opens and closes its own connection and overwrites lastQuery, so the read and the
        // update run on separate connections; the loaded row is the baseline for getShortUpdate.
        Rendimientoshistorico original = find(obj);
        if(original!=null){
            Rendimientoshistorico o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i=1;
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getTipocircuito());
                pp.setDouble(i++, o.getOptimo());
                pp.setDouble(i++, o.getMinimo());
                pp.setDouble(i++, o.getMaximo());
                pp.setDate(i++, (o.getFechamod()!=null)?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod()!=null)?new java.sql.Time(o.getHoramod().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdrendimiento());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate returns zero or more rows when it succeeds, so any successful
                // update replaces the full UPDATE text with the diff, which is "" if nothing
                // changed; e.g. changing only minimo from 1.5 to 2.0 leaves a statement setting
                // minimo and filtering on the id.
                if(key>=0){
                    this.lastQuery = getShortUpdate(original, o);
                }
            } catch(SQLException ex) {
                key = -1;
                LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            } finally {		
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
            return key;
        }else{
            return -1;
        }
    }

    @Override
    public int remove(Rendimientoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrendimiento());
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            key = ps.executeUpdate();
        } catch(SQLException ex) {
            key = -1;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally {		
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        return key;
    }

    @Override
    public Rendimientoshistorico find(Rendimientoshistorico o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);

            PreparedParams pp = new PreparedParams(ps);
            int i=1;
            pp.setInt(i++, o.getIdrendimiento());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()){
                // Returning from inside try still runs finally, so the resources are closed on
                // this path too.
                return null;
            } else{
                o= getEntityFromRS(rs);
            }    
        } catch(SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally{		
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @SuppressWarnings("empty-statement")
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList();
        }

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();	
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound from index 1 in list order, so they must match the order of
                    // the ? marks in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }

            rs = ps.executeQuery();

            while (rs.next()) {
                // A fresh iterator per row lets getMapFromRS take the first join's alias again for
                // every row, starting at column index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if (mm != null){
                    list.add(mm);
                }
            }
        } catch(Exception ex) {
            mm = null;
            list = null;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally{		
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @SuppressWarnings("empty-statement")
    @Override
    public List<Rendimientoshistorico> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Rendimientoshistorico o = null;
        List<Rendimientoshistorico> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if (cb == null) {
                ps = conn.prepareStatement(FIND_BY_BASE);
            } else if (cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            } else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) {
                    list.add(o);
                }
            }
        } catch(SQLException ex) {
            o = null;
            list = null;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally{		
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }



    @Override
    public List<Rendimientoshistorico> findAll() {
        // A null criteria runs FIND_BY_BASE with no filter.
        return findBy(null);
    }

    @SuppressWarnings("empty-statement")
    @Override
    public int getCount(CriteriaBuilder cb, String query){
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

            int i=1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    this.lastQuery =query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }

            rs = ps.executeQuery();
            if (rs.next()) {
                rows = rs.getInt(1);
            }    
        } catch(SQLException ex) {
            rows = -1;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
        } finally{		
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
    public int getCount(){
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        java.util.Date o = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();	
            if (!rs.next()){
                return null;
            } else{
                o= rs.getTimestamp(1);
            }
        } catch(SQLException ex) {
            o = null;
            LoggerUtils.printLog(getClass(),Level.SEVERE, ex,"SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        } finally{		
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return o;
    }

    @Override
    public Rendimientoshistorico getEntityFromRS(ResultSet rs) throws SQLException{
        Rendimientoshistorico o = null;
        if(rs != null){
            o = new Rendimientoshistorico();
            o.setIdrendimiento(rs.getInt("idrendimiento"));
            o.setTipounidad(rs.getInt("tipounidad"));
            o.setTipocircuito(rs.getInt("tipocircuito"));
            o.setOptimo(rs.getDouble("optimo"));
            o.setMinimo(rs.getDouble("minimo"));
            o.setMaximo(rs.getDouble("maximo"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            return o;
        }

        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{	
        ModelMap mc = null;
        Rendimientoshistorico o = null;
        if(rs != null && join != null){

            String alias = null;
            // A caller DAO passes the Join it already took as actual; only the first call in a
            // chain pulls its own Join from the iterator.
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Rendimientoshistorico();

            o.setIdrendimiento(rs.getInt(alias + ".idrendimiento"));
            // index advances once per column read, so a call starting at 1 passes 10 to the next
            // DAO, though this class itself reads by name.
            index++;
            o.setTipounidad(rs.getInt(alias + ".tipounidad"));
            index++;
            o.setTipocircuito(rs.getInt(alias + ".tipocircuito"));
            index++;
            o.setOptimo(rs.getDouble(alias + ".optimo"));
            index++;
            o.setMinimo(rs.getDouble(alias + ".minimo"));
            index++;
            o.setMaximo(rs.getDouble(alias + ".maximo"));
            index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));
            index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;

            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    // A Join without a DAO class cannot be mapped, and the exception makes the
                    // whole findBy call return null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the injector by class, so it receives its own
                // injected Persistencia and server.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap());
            }

            mc.addModel(alias, o);
        }
        return mc;		
    }

    @SuppressWarnings("empty-statement")
    private String getShortUpdate(Rendimientoshistorico before, Rendimientoshistorico after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE talones.rendimientoshistorico SET ";

        if(before.getIdrendimiento() != after.getIdrendimiento()){
            temp += "idrendimiento = ?, ";
            lista.add(after.getIdrendimiento());
        }
        if(before.getTipounidad() != after.getTipounidad()){
            temp += "tipounidad = ?, ";
            lista.add(after.getTipounidad());
        }
        if(before.getTipocircuito() != after.getTipocircuito()){
            temp += "tipocircuito = ?, ";
            lista.add(after.getTipocircuito());
        }
        if(before.getOptimo() != after.getOptimo()){
            temp += "optimo = ?, ";
            lista.add(after.getOptimo());
        }
        if(before.getMinimo() != after.getMinimo()){
            temp += "minimo = ?, ";
            lista.add(after.getMinimo());
        }
        if(before.getMaximo() != after.getMaximo()){
            temp += "maximo = ?, ";
            lista.add(after.getMaximo());
        }
        // This branch covers a non-null before value that differs, including an after value of
        // null.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        } else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        } else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }

        // Comparing with the bare prefix tells whether any column was added; the substring strips
        // the final ", " before WHERE is appended.
        if(!temp.equals("UPDATE talones.rendimientoshistorico SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idrendimiento = ?";
            lista.add(after.getIdrendimiento());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }

}
