/*
 * Reads and writes rows of the clientes.rangos_km table for Rangos_km objects. Each public
 * operation opens its own connection through persistencia.connect(server), runs one prepared
 * statement, and closes the statement, result set and connection in finally. SQL errors are logged
 * and turned into -1 or null instead of being thrown. Most operations reset lastQuery and then
 * fill it with the statement text, parameters inlined, so getLastQuery reports the latest one.
 * edit calls find before updating and then rewrites lastQuery through getShortUpdate, while the
 * JoinBuilder form of findBy maps joined rows by chaining getMapFromRS across the DAOs it gets
 * from the injector.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Rangos_km;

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
import java.util.logging.Level;

public class Rangos_kmDao implements GenericDao<Rangos_km> {

    protected Persistencia persistencia;
    /**
     * Connection name handed to persistencia.connect on every call; it is injected from the
     * binding named Server13.
     */
    protected String server;
    /**
     * Per-instance state that every operation except getCurrentDate overwrites. If preparing a
     * statement fails before it is set, it stays empty, and that empty text is what gets logged.
     */
    protected String lastQuery = "";

	/**
	 * Default base query for getCount(cb); the criteria text is appended after it.
	 */
	private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.rangos_km";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.rangos_km";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.rangos_km WHERE idrango_km = ? ";
    /**
     * There is no column list, so the six values bind in the table's own column order, which
     * create assumes is id, initial range, final range, personal id, date, time.
     */
    private static final String INSERT = "INSERT INTO clientes.rangos_km VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.rangos_km WHERE idrango_km = ? ";
    /**
     * The id is not changed here; it is bound last, only to pick the row in the WHERE clause.
     */
    private static final String UPDATE = "UPDATE clientes.rangos_km SET rangoinicial = ?, rangofinal = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idrango_km = ?";

    @Inject
    public Rangos_kmDao(Persistencia persistencia, @Named(value = "Server13")String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    
    public String getLastQuery(){
        return this.lastQuery;
    }
    
    /**
     * Returns the affected row count from executeUpdate, normally 1, not a generated key, and -1
     * on SQLException. The id must be set on the object because it is inserted explicitly.
     */
    @Override
    public long create(Rangos_km o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        long key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango_km());
            pp.setDouble(i++, o.getRangoinicial());
            pp.setDouble(i++, o.getRangofinal());
            pp.setInt(i++, o.getIdpersonal());
            // Converts the java.util.Date value to java.sql.Date through its epoch milliseconds,
            // and the time likewise to java.sql.Time; a null value is passed on as null.
            pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
            pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);

            // Set before executing so that the catch block logs the statement that failed.
            this.lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Returns -1 without touching the row when find cannot load the current row, either because no
     * row has this id or because find failed. Otherwise it returns the row count, or -1 on error.
     */
    @Override
    public int edit(Rangos_km obj) {
        this.lastQuery = "";
        Rangos_km original = this.find(obj);
        if(original != null){
            Rangos_km o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            int key;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setDouble(i++, o.getRangoinicial());
                pp.setDouble(i++, o.getRangofinal());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null)?new Date(o.getFechamod().getTime()):null);
                pp.setTime(i++, (o.getHoramod() != null)?new Time(o.getHoramod().getTime()):null);
                // Bound last to match the WHERE placeholder at the end of UPDATE.
                pp.setInt(i++, o.getIdrango_km());

                this.lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so after any completed update
                // lastQuery is replaced by a statement listing only the changed columns. It
                // becomes empty when nothing changed, even if the full UPDATE ran.
                if(key >= 0){
                    this.lastQuery = getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            } finally {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }
    
    
    
    @Override
    public int remove(Rangos_km o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int key;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango_km());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Rangos_km find(Rangos_km o) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdrango_km());

            this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
            }else{
                return null;
            }
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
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
        this.lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            // Adds " WHERE " only when there are values to bind. Otherwise the criteria text is
            // appended exactly as returned, so it must supply its own spacing and keywords.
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
                    // Values bind in list order to the placeholders, counting from 1, in the order
                    // getPreparedCriteria wrote them.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = jb.toString();
            }
            rs = ps.executeQuery();
            while(rs.next()){
                // Each row restarts at column 1 with a fresh join iterator. The select produced by
                // jb must therefore list each joined table's columns in join order.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null){
                    list.add(mm);
                }
            }
            return list;
        } catch (Exception ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Rangos_km> findBy(CriteriaBuilder cb) {
        this.lastQuery = "";
        Rangos_km o = null;
        List<Rangos_km> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = FIND_BY_BASE;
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public List<Rangos_km> findAll(){
        return this.findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        this.lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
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
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    this.lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }else{
                    this.lastQuery = query + cb.getPreparedCriteria();
                }
            }else{
                this.lastQuery = query;
            }
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int getCount(CriteriaBuilder cb) {
        // For example, a criteria with one value and text "idpersonal = ?" runs SELECT COUNT(*)
        // FROM clientes.rangos_km WHERE idpersonal = ?.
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
        java.util.Date o;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                o = rs.getTimestamp(1);
            }else{
                return null;
            }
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
    
    
    

    @Override
    public Rangos_km getEntityFromRS(ResultSet rs) throws SQLException {
        Rangos_km o = null;
        if(rs != null){
            o = new Rangos_km();
            o.setIdrango_km(rs.getInt("idrango_km"));
            o.setRangoinicial(rs.getDouble("rangoinicial"));
            o.setRangofinal(rs.getDouble("rangofinal"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Rangos_km o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Rangos_km();
            o.setIdrango_km(rs.getInt(index++));
            o.setRangoinicial(rs.getDouble(index++));
            o.setRangofinal(rs.getDouble(index++));
            o.setIdpersonal(rs.getInt(index++));
            o.setFechamod(rs.getDate(index++));
            o.setHoramod(rs.getTime(index++));
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class comes from the Join, so its getMapFromRS continues the same
                    // iterator and fills the same map.
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }else{
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
            }else{
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    
    private String getShortUpdate(Rangos_km before, Rangos_km after) throws SQLException{
        // Holds the new values in the same order as the placeholders appended to temp, with the id
        // added last.
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.rangos_km SET ";

        if(before.getIdrango_km() != after.getIdrango_km()){
            temp = temp + "idrango_km = ?, ";
            lista.add(after.getIdrango_km());
        }
        // Compares primitive values directly, so 10.0 versus 15.0 adds "rangofinal = ?, " with
        // 15.0 bound.
        if(before.getRangoinicial() != after.getRangoinicial()){
            temp = temp + "rangoinicial = ?, ";
            lista.add(after.getRangoinicial());
        }
        if(before.getRangofinal() != after.getRangofinal()){
            temp = temp + "rangofinal = ?, ";
            lista.add(after.getRangofinal());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null before that differs from after, including a null
        // after. The second covers a null before with a non-null after. When both are null,
        // neither branch runs.
        if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod())){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null)){
            temp = temp + "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod())){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null)){
            temp = temp + "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // An unchanged prefix means no column differed, so an empty string is returned and no
        // WHERE clause is built.
        if(!temp.equals("UPDATE clientes.rangos_km SET ")){
            // Drops the trailing ", " left by the last column appended.
            temp = temp.substring(0, temp.length()-2);
            temp = temp + " WHERE idrango_km = ?";
            lista.add(after.getIdrango_km());

            // Only builds display text for lastQuery; the statement is never executed.
            return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }

}
