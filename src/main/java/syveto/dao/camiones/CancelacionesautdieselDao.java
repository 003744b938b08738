/*
 * Reads and writes rows of the camiones.cancelacionesautdiesel table, whose rows are identified by
 * the three columns idliquidacion, fecha and hora. Each public method opens its own connection
 * through persistencia for the injected server name, prepares one statement, stores a readable
 * copy with parameters filled in as lastQuery, runs it and closes everything in finally. SQL
 * errors are logged together with lastQuery and turned into -1 or null instead of being thrown.
 * edit depends on find to load the stored row first, and on success replaces lastQuery with a
 * statement naming only the changed columns. getMapFromRS chains into other DAOs from the injector
 * so that a joined row fills one ModelMap.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Cancelacionesautdiesel;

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
import java.util.Objects;
import java.util.logging.Level;

public class CancelacionesautdieselDao implements GenericDao<Cancelacionesautdiesel>{
    
    /**
     * Source of connections; connect(server) is called once per method call, and that connection
     * is closed before the method returns.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Holds the text of the most recent statement with its values inlined, for logging and for
     * callers via getLastQuery. Every method except getCurrentDate resets it to an empty string on
     * entry, so it only ever describes the latest call.
     */
    protected String lastQuery = "";
    
    /**
     * Default base query for getCount(cb); the count ends up in column 1, which is where getCount
     * reads it.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.cancelacionesautdiesel";

    private static final String FIND_BY_BASE = "SELECT * FROM camiones.cancelacionesautdiesel";

    /**
     * The three placeholders are bound in the order idliquidacion, fecha, hora by find, and DELETE
     * and UPDATE use the same key order.
     */
    private static final String FIND_BY_ID = "SELECT * FROM camiones.cancelacionesautdiesel WHERE idliquidacion = ? AND fecha = ? AND hora = ? ";

    /**
     * No column list is given, so the six values fill the table's columns by position; create
     * binds idliquidacion, observaciones, idcancelo, estatuscancelo, fecha, hora, and that order
     * must match the table definition.
     */
    private static final String INSERT = "INSERT INTO camiones.cancelacionesautdiesel VALUES (?,?,?,?,?,?)";

    private static final String DELETE = "DELETE FROM camiones.cancelacionesautdiesel WHERE idliquidacion = ? AND fecha = ? AND hora = ? ";
    
    /**
     * Only the three non-key columns can change here; the key columns are bound last, as
     * placeholders 4 to 6.
     */
    private static final String UPDATE = "UPDATE camiones.cancelacionesautdiesel SET observaciones = ?, idcancelo = ?, estatuscancelo = ? WHERE idliquidacion = ? AND fecha = ? AND hora = ?";
    
    /**
     * Built by Guice, with the server name taken from the binding named "Server13".
     */
    @Inject
    public CancelacionesautdieselDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Cancelacionesautdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setString(i++, o.getObservaciones());
            pp.setInt(i++, o.getIdcancelo());
            pp.setInt(i++, o.getEstatuscancelo());
            // The entity's date is converted to java.sql.Date through its epoch milliseconds; a
            // null date is passed on as null.
            pp.setDate(i++, ((o.getFecha() != null) ? new Date( o.getFecha().getTime()): null));
            pp.setTime(i++, ((o.getHora() != null) ? new Time( o.getHora().getTime()): null));
            
            // lastQuery is set before execution so that, if the insert fails, the log entry shows
            // the statement that was attempted.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            
            long key = ps.executeUpdate();
            
            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Cancelacionesautdiesel obj) {
        lastQuery = "";
        Cancelacionesautdiesel original = this.find(obj);
        if(original!= null){
            Cancelacionesautdiesel o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getObservaciones());
                pp.setInt(i++, o.getIdcancelo());
                pp.setInt(i++, o.getEstatuscancelo());

                pp.setInt(i++, o.getIdliquidacion());
                pp.setDate(i++, ((o.getFecha() != null) ? new Date( o.getFecha().getTime()): null));
                pp.setTime(i++, ((o.getHora() != null) ? new Time( o.getHora().getTime()): null));
                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                
                // A successful executeUpdate never returns a negative count, so lastQuery is
                // replaced after every update that does not throw. If no field differs,
                // getShortUpdate returns "" and lastQuery ends up empty.
                if(key >= 0){
                    this.lastQuery = this.getShortUpdate(original, o);
                }

                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } 
            finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    

    @Override
    public int remove(Cancelacionesautdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setDate(i++, ((o.getFecha() != null) ? new Date( o.getFecha().getTime()): null));
            pp.setTime(i++, ((o.getHora() != null) ? new Time( o.getHora().getTime()): null));
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            
            int key = ps.executeUpdate();

            return key;
        } 
        catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } 
        finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Cancelacionesautdiesel find(Cancelacionesautdiesel o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdliquidacion());
            pp.setDate(i++, ((o.getFecha() != null) ? new Date( o.getFecha().getTime()): null));
            pp.setTime(i++, ((o.getHora() != null) ? new Time( o.getHora().getTime()): null));
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // The result set must be moved onto a row before getEntityFromRS can read it.
            if (!rs.next()) return null;

            o = getEntityFromRS(rs);
            return o; 
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if (jb == null) return new ArrayList<>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // Picks the SQL in three ways: no criteria means no filter, a non-empty values list
            // adds " WHERE " before the criteria, and otherwise the criteria text is appended as
            // it is.
            if(cb == null){
                //Buscar todos
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                //Si no esta vacio
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    // Criteria values are bound to placeholders 1..n in list order, so their order
                    // must match the placeholders in getPreparedCriteria().
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                // Each row is mapped starting at column 1, with a fresh iterator over the join
                // list so the first join supplies the first alias.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if (mm != null) list.add(mm);
            }
            return list;

        } catch (Exception ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
        
    }

    @Override
    public List<Cancelacionesautdiesel> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Cancelacionesautdiesel o = null;
        List<Cancelacionesautdiesel> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = FIND_BY_BASE;
            }
            rs = ps.executeQuery();
            while (rs.next()) {
                o = getEntityFromRS(rs);
                if (o != null) list.add(o);
            }
            return list;

        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    @Override
    public List<Cancelacionesautdiesel> findAll() {
        // A null criteria selects every row of the table.
        return findBy(null);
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
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else {
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null){
                if (cb.getValuesList() != null) {
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else{
                lastQuery = query;
            }
            rs = ps.executeQuery();

            if (rs.next()) {
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        } finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
            
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount() {
        return this.getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();

            if (!rs.next()) return null;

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

        @Override
    public Cancelacionesautdiesel getEntityFromRS(ResultSet rs) throws SQLException {
        Cancelacionesautdiesel o = null;

        if (rs != null) {
            o = new Cancelacionesautdiesel();

            o.setIdliquidacion(rs.getInt("idliquidacion"));
            o.setObservaciones(rs.getString("observaciones"));
            o.setIdcancelo(rs.getInt("idcancelo"));
            o.setEstatuscancelo(rs.getInt("estatuscancelo"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));

            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Cancelacionesautdiesel o = null;
        if (rs != null && join != null) {

            String alias = null;

            // A caller in the chain passes the Join it resolved, so its alias is used; at the top
            // of the chain, the first Join from the iterator supplies the alias.
            if (actual != null) {
                alias = actual.getAlias();
            } else if (join.hasNext()) {
                Join j = join.next();
                alias = j.getAlias();
            }

            o = new Cancelacionesautdiesel();

            o.setIdliquidacion(rs.getInt(index++));
            o.setObservaciones(rs.getString(index++));
            o.setIdcancelo(rs.getInt(index++));
            o.setEstatuscancelo(rs.getInt(index++));
            o.setFecha(rs.getDate(index++));
            o.setHora(rs.getTime(index++));


            if (join.hasNext()) {
                Join j = join.next();

                // Each Join after the first must name a DAO class. The injector builds that DAO,
                // and the iterator it receives has already moved past this Join.
                if(j.getDao() != null){
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
                else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }

            } else {
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;

    }

    /**
     * Builds a text-only UPDATE that lists just the columns whose values differ between before and
     * after, with values inlined for logging. It is never executed and returns "" when nothing
     * differs.
     */
    private String getShortUpdate(Cancelacionesautdiesel before, Cancelacionesautdiesel after) throws SQLException {

        ArrayList<Object> lista = new ArrayList<>();

        String temp = "UPDATE camiones.cancelacionesautdiesel SET ";

        if (before.getIdliquidacion() != after.getIdliquidacion()) {
            temp = temp + "idliquidacion = ?, ";
            lista.add(after.getIdliquidacion());
        }
        // Objects.equals treats two null observaciones as equal, so nulls do not count as a
        // change.
        if (!Objects.equals(before.getObservaciones(), after.getObservaciones())) {
            temp = temp + "observaciones = ?, ";
            lista.add(after.getObservaciones());
        }
        if (before.getIdcancelo() != after.getIdcancelo()) {
            temp = temp + "idcancelo = ?, ";
            lista.add(after.getIdcancelo());
        }
        if (before.getEstatuscancelo() != after.getEstatuscancelo()) {
            temp = temp + "estatuscancelo = ?, ";
            lista.add(after.getEstatuscancelo());
        }
        // The first branch covers a non-null old date that differs from the new one. The else
        // branch covers an old value of null with a non-null new value. Example: null before and a
        // date after adds "fecha = ?"; null on both sides adds nothing.
        if (before.getFecha() != null && !before.getFecha().equals(after.getFecha())) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        } else if (before.getFecha() != after.getFecha() && (before.getFecha() == null || after.getFecha() == null)) {
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora() && (before.getHora() == null || after.getHora() == null)) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        }
        
        if(!temp.equals("UPDATE camiones.cancelacionesautdiesel SET ")){
            // Drops the trailing ", " left by the last column that was added.
            temp = temp.substring(0, temp.length() - 2);

            temp = temp + " WHERE idliquidacion = ? AND fecha = ? AND hora = ?";
            // The key values in the WHERE clause are taken from after, in the same order as the
            // placeholders.
            lista.add(after.getIdliquidacion());
            lista.add(after.getFecha());
            lista.add(after.getHora());


            return DBUtils.getQueryFromprepareStatement(temp, lista);
        } 
        else return "";
    }
}
