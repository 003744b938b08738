/*
 * Reads and writes rows of the camiones.citapreliq table through JDBC and maps each row to a
 * Citapreliq. Every database method opens its own connection from the injected Persistencia for
 * the configured server and prepares one statement. It closes the result set, statement and
 * connection in a finally block. SQL errors are logged and turned into -1 or null rather than
 * thrown. Before running, most methods store the statement with its parameters rendered into
 * lastQuery, which the error logger prints; edit first calls find to load the stored row, and
 * after updating it replaces lastQuery with a statement that lists only the changed columns. Join
 * queries pass each row through a chain of getMapFromRS calls, one per joined DAO.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Citapreliq;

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
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

public class CitapreliqDao implements GenericDao<Citapreliq>{
    
    /**
     * Source of connections: each method asks it for a fresh connection and closes that connection
     * before returning, so no connection is kept between calls.
     */
    protected Persistencia persistencia;
    /**
     * Server name passed to persistencia.connect on every call; Guice injects it under the name
     * Server13.
     */
    protected String server;
    /**
     * Rendered text of the most recent statement, reset to empty at the start of most methods. It
     * is plain instance state, so calls made on one instance from several threads overwrite each
     * other's value.
     */
    protected String lastQuery = "";
    
    
    
    /**
     * Base count statement; getCount appends criteria to it and adds WHERE only when the criteria
     * carry values.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.citapreliq";
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.citapreliq";
    private static final String FIND_BY_ID = "SELECT * FROM camiones.citapreliq WHERE idcita = ? ";
    /**
     * No column names are listed, so the 15 placeholders bind in the table's column order. The
     * first column receives null, and create then reads back any key the database generated.
     */
    private static final String INSERT = "INSERT INTO camiones.citapreliq VALUES (null,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM camiones.citapreliq WHERE idcita = ? ";
    /**
     * Parameter order: the 15 data columns in the same order create binds them, then idcita as the
     * 16th, which selects the row.
     */
    private static final String UPDATE = "UPDATE camiones.citapreliq SET unidad = ?, tipounidad = ?, idoperador = ?, diassinliq = ?, fechacita = ?, idpersonal = ?, idoficina = ?, status = ?, idpreliq = ?, fechaalta = ?, horaalta = ?, idpersonalmod = ?, fechamod = ?, horamod = ?, observaciones = ? WHERE idcita = ?";
    
    
    
    /**
     * Guice supplies both arguments; the server name comes from the binding named Server13.
     */
    @Inject
    public CitapreliqDao(Persistencia persistencia, @Named(value = "Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns the rendered text of the last statement this instance prepared; it is empty after an
     * edit that changed nothing, and may be empty after a failure that happens before rendering.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Citapreliq o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            // Binding order must follow the INSERT column order exactly; a null date or time is
            // passed on as null instead of being wrapped.
            int i=1;
                    pp.setInt(i++, o.getUnidad());
                    pp.setInt(i++, o.getTipounidad());
                    pp.setInt(i++, o.getIdoperador());
                    pp.setInt(i++, o.getDiassinliq());
                    // A java.util.Date is rewrapped as java.sql.Date or Time from its millisecond
                    // value, which these setters require.
                    pp.setDate(i++, o.getFechacita()!=null?new java.sql.Date(o.getFechacita().getTime()):null);
                    pp.setInt(i++, o.getIdpersonal());
                    pp.setString(i++, o.getIdoficina());
                    pp.setInt(i++, o.getStatus());
                    pp.setInt(i++, o.getIdpreliq());
                    pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
                    pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
                    pp.setInt(i++, o.getIdpersonalmod());
                    pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                    pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                    pp.setString(i++, o.getObservaciones());
                    
            // Rendered before execution so that a failing insert is logged together with its
            // values.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            
            // Holds the affected-row count until a generated key, if any, replaces it.
            long key = ps.executeUpdate();
            
            rs = ps.getGeneratedKeys();

            if (rs.next()) 
                key = rs.getLong(1);
            
                return key;
        } catch (SQLException ex) {
            // The exception is logged with the rendered statement and the current stack, and it
            // does not reach the caller.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            // These closes run on success and failure alike, releasing the per-call connection.
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
        
        
    }

    @Override
    public int edit(Citapreliq obj){
        lastQuery = "";
        // Loads the stored row first, over a separate connection. If no row has this idcita, the
        // method returns -1 without running the update; otherwise the loaded copy is later diffed
        // to build lastQuery.
        Citapreliq original = find(obj);
        if(original != null){
            Citapreliq o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(this.server);

            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                // Same binding order as create, with idcita added last for the WHERE clause.
                int i = 1;
                pp.setInt(i++, o.getUnidad());
                pp.setInt(i++, o.getTipounidad());
                pp.setInt(i++, o.getIdoperador());
                pp.setInt(i++, o.getDiassinliq());
                pp.setDate(i++, o.getFechacita()!=null?new java.sql.Date(o.getFechacita().getTime()):null);
                pp.setInt(i++, o.getIdpersonal());
                pp.setString(i++, o.getIdoficina());
                pp.setInt(i++, o.getStatus());
                pp.setInt(i++, o.getIdpreliq());
                pp.setDate(i++, o.getFechaalta()!=null?new java.sql.Date(o.getFechaalta().getTime()):null);
                pp.setTime(i++, o.getHoraalta()!=null?new Time(o.getHoraalta().getTime()):null);
                pp.setInt(i++, o.getIdpersonalmod());
                pp.setDate(i++, o.getFechamod()!=null?new java.sql.Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, o.getHoramod()!=null?new Time(o.getHoramod().getTime()):null);
                pp.setString(i++, o.getObservaciones());
                pp.setLong(i++,o.getIdcita());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();
                // executeUpdate does not return a negative count, so after any completed update
                // lastQuery becomes the shortened form, which is empty when no field differed from
                // the stored row.
                if(key >= 0)
                    this.lastQuery = getShortUpdate(original, o);
                
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // Reached only when find returned null, meaning no such row exists or the lookup failed.
        return -1;
    }

    @Override
    public int remove(Citapreliq o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdcita());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Citapreliq find(Citapreliq  o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(this.server);
        
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setLong(i++, o.getIdcita());
            
            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            
            rs = ps.executeQuery();
            // idcita is the lookup key, so at most the first matching row is mapped.
            if (!rs.next()) return null;
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        // Without a JoinBuilder there is no statement to run, so an empty list is returned; a
        // failed query returns null instead.
        if(jb == null)
            return new ArrayList<>();
        
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try
        {
            
            if(cb == null)
                ps  = conn.prepareStatement(jb.toString());
            else
            {
                // WHERE is inserted only when the criteria carry bound values; otherwise the
                // criteria text is appended as is, so it must supply its own leading space and
                // keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps  = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());
                else
                    ps  = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values bind in list order starting at 1, matching the ? marks produced by
                    // getPreparedCriteria.
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    this.lastQuery = jb.toString()+cb.getPreparedCriteria();
            }    
            else
                this.lastQuery = jb.toString();
            rs = ps.executeQuery();
            
            while (rs.next()) 
            {
                // A fresh iterator is used for each row, so every row walks the whole join chain
                // starting at index 1.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
            
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Citapreliq> findBy(CriteriaBuilder cb){
        this.lastQuery = "";
        Citapreliq o = null;
        List<Citapreliq> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        
        Connection conn = persistencia.connect(this.server);
        try
        {
            
            if(cb == null)
                ps  = conn.prepareStatement(FIND_BY_BASE);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps  = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());
                else
                    ps  = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    this.lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
            }    
            else
                this.lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            
            while (rs.next()) 
            {
                o = getEntityFromRS(rs);
                if(o != null) list.add(o);
            }
            
            return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Citapreliq> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        
        Connection conn = persistencia.connect(this.server);
        try
        {
            
            if(cb == null)
                ps  = conn.prepareStatement(query);
            else
            {
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                    ps  = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());
                else
                    ps  = conn.prepareStatement(query+cb.getPreparedCriteria());
            }
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(),cb.getValuesList());
                }else
                    this.lastQuery = query+cb.getPreparedCriteria();
            }    
            else
                this.lastQuery = query;
            rs = ps.executeQuery();
            
            // The 0 default only matters when the given query returns no rows at all.
            if(rs.next())
                rows = rs.getInt(1);
            
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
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
        Connection conn = persistencia.connect(this.server);
        String query = "SELECT CURRENT_TIMESTAMP";

        try {
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if (!rs.next()) return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, query, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Citapreliq getEntityFromRS(ResultSet rs) throws SQLException{
        Citapreliq o = null;
        if(rs != null){
            o = new Citapreliq();
                    // JDBC getInt and getLong return 0 for SQL NULL, so null numeric columns come
                    // back as 0, while dates, times and strings stay null.
                    o.setIdcita(rs.getLong("idcita"));
                    o.setUnidad(rs.getInt("unidad"));
                    o.setTipounidad(rs.getInt("tipounidad"));
                    o.setIdoperador(rs.getInt("idoperador"));
                    o.setDiassinliq(rs.getInt("diassinliq"));
                    o.setFechacita(rs.getDate("fechacita"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
                    o.setIdoficina(rs.getString("idoficina"));
                    o.setStatus(rs.getInt("status"));
                    o.setIdpreliq(rs.getInt("idpreliq"));
                    o.setFechaalta(rs.getDate("fechaalta"));
                    o.setHoraalta(rs.getTime("horaalta"));
                    o.setIdpersonalmod(rs.getInt("idpersonalmod"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
                    o.setObservaciones(rs.getString("observaciones"));
                    return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Citapreliq o = null;
        if(rs != null && join != null){
            String alias = null;
            // When another DAO makes this call, actual is the Join it already took off the
            // iterator for this table; when this is the first link, the next Join supplies the
            // alias.
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            
            o = new Citapreliq();
            // Columns are read by label, not by position; index only counts the 16 columns read,
            // so the next DAO receives the position after them. For example, starting at 1, index
            // leaves as 17.
            o.setIdcita(rs.getLong(alias+".idcita"));
            ++index;
            o.setUnidad(rs.getInt(alias+".unidad"));
            ++index;
            o.setTipounidad(rs.getInt(alias+".tipounidad"));
            ++index;
            o.setIdoperador(rs.getInt(alias+".idoperador"));
            ++index;
            o.setDiassinliq(rs.getInt(alias+".diassinliq"));
            ++index;
            o.setFechacita(rs.getDate(alias+".fechacita"));
            ++index;
            o.setIdpersonal(rs.getInt(alias+".idpersonal"));
            ++index;
            o.setIdoficina(rs.getString(alias+".idoficina"));
            ++index;
            o.setStatus(rs.getInt(alias+".status"));
            ++index;
            o.setIdpreliq(rs.getInt(alias+".idpreliq"));
            ++index;
            o.setFechaalta(rs.getDate(alias+".fechaalta"));
            ++index;
            o.setHoraalta(rs.getTime(alias+".horaalta"));
            ++index;
            o.setIdpersonalmod(rs.getInt(alias+".idpersonalmod"));
            ++index;
            o.setFechamod(rs.getDate(alias+".fechamod"));
            ++index;
            o.setHoramod(rs.getTime(alias+".horamod"));
            ++index;
            o.setObservaciones(rs.getString(alias+".observaciones"));
            ++index;
            // Example with joins c then p: this call takes c and reads c.idcita and the other
            // columns, then takes p and calls p's DAO with index 17. That DAO finds no more joins,
            // creates the map, adds its model under p and returns, and this call then adds its
            // model under c.
            if(join.hasNext()){
                Join j = join.next();
                // A join must name its DAO class, because the next link's columns are read by that
                // DAO.
                if(j.getDao() == null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                
                // An instance of the join's DAO class is obtained from the injector held by
                // InjectorContainer and continues the chain with the same iterator.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else{
                // End of the chain: an empty map is created here and filled as each call returns.
                mc = new ModelMap(new HashMap<>());
            }
            
            // Added after the deeper calls have returned, so the models of later joins are already
            // in the map.
            mc.addModel(alias,o);
        }
        return mc;
    }
    
/**
 * Renders an UPDATE that names only the fields whose value differs between before, the stored row,
 * and after, the values just written. The result is used as lastQuery and is never executed; it is
 * empty when nothing differs.
 */
private String getShortUpdate(Citapreliq before, Citapreliq after)throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.citapreliq SET ";

                // Numeric getters are compared with !=. idcita normally matches, because before
                // was loaded by after's idcita.
                if(before.getIdcita() != after.getIdcita()){
                    temp += "idcita = ?, ";
                    lista.add(after.getIdcita());
                }
                if(before.getUnidad() != after.getUnidad()){
                    temp += "unidad = ?, ";
                    lista.add(after.getUnidad());
                }
                if(before.getTipounidad() != after.getTipounidad()){
                    temp += "tipounidad = ?, ";
                    lista.add(after.getTipounidad());
                }
                if(before.getIdoperador() != after.getIdoperador()){
                    temp += "idoperador = ?, ";
                    lista.add(after.getIdoperador());
                }
                if(before.getDiassinliq() != after.getDiassinliq()){
                    temp += "diassinliq = ?, ";
                    lista.add(after.getDiassinliq());
                }
                // Dates and times use two branches. The first catches a non-null before that
                // differs from after, including an after of null; the second catches a null before
                // with a non-null after. Two nulls count as unchanged.
                if(before.getFechacita() != null && !before.getFechacita().equals(after.getFechacita())){
                    temp += "fechacita = ?, ";
                    lista.add(after.getFechacita());
                }
                else if(before.getFechacita() != after.getFechacita() && (before.getFechacita() == null || after.getFechacita() == null)){
                            temp += "fechacita = ?, ";
                            lista.add(after.getFechacita());
                        }
                if(before.getIdpersonal() != after.getIdpersonal()){
                    temp += "idpersonal = ?, ";
                    lista.add(after.getIdpersonal());
                }
                // Strings use Objects.equals, which treats two nulls as equal.
                if(!Objects.equals(before.getIdoficina(), after.getIdoficina())){
                    temp += "idoficina = ?, ";
                    lista.add(after.getIdoficina());
                }
                if(before.getStatus() != after.getStatus()){
                    temp += "status = ?, ";
                    lista.add(after.getStatus());
                }
                if(before.getIdpreliq() != after.getIdpreliq()){
                    temp += "idpreliq = ?, ";
                    lista.add(after.getIdpreliq());
                }
                if(before.getFechaalta() != null && !before.getFechaalta().equals(after.getFechaalta())){
                    temp += "fechaalta = ?, ";
                    lista.add(after.getFechaalta());
                }
                else if(before.getFechaalta() != after.getFechaalta() && (before.getFechaalta() == null || after.getFechaalta() == null)){
                            temp += "fechaalta = ?, ";
                            lista.add(after.getFechaalta());
                        }
                if(before.getHoraalta() != null && !before.getHoraalta().equals(after.getHoraalta())){
                    temp += "horaalta = ?, ";
                    lista.add(after.getHoraalta());
                }
                else if(before.getHoraalta() != after.getHoraalta() && (before.getHoraalta() == null || after.getHoraalta() == null)){
                            temp += "horaalta = ?, ";
                            lista.add(after.getHoraalta());
                        }
                if(before.getIdpersonalmod() != after.getIdpersonalmod()){
                    temp += "idpersonalmod = ?, ";
                    lista.add(after.getIdpersonalmod());
                }
                if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
                    temp += "fechamod = ?, ";
                    lista.add(after.getFechamod());
                }
                else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
                            temp += "fechamod = ?, ";
                            lista.add(after.getFechamod());
                        }
                if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
                    temp += "horamod = ?, ";
                    lista.add(after.getHoramod());
                }
                else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
                            temp += "horamod = ?, ";
                            lista.add(after.getHoramod());
                        }
                if(!Objects.equals(before.getObservaciones(), after.getObservaciones())){
                    temp += "observaciones = ?, ";
                    lista.add(after.getObservaciones());
                }
        // Example: if only status went from 1 to 2, temp is "UPDATE camiones.citapreliq SET status
        // = ?, ". The trailing comma and space are cut, " WHERE idcita = ?" is appended, and the
        // values [2, idcita] are rendered in.
        if(!temp.equals("UPDATE camiones.citapreliq SET ")){
            temp = temp.substring(0, temp.length()-2);
            temp += " WHERE idcita = ?";
            lista.add(after.getIdcita());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // No field changed, so there is no statement to report.
        return "";
    }
    
}
