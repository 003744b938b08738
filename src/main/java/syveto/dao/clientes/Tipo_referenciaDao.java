/*
 * Reads and writes rows of the clientes.tipo_referencia table and maps each row's five columns to
 * and from a Tipo_referencia entity. Every database method opens its own connection from the
 * injected Persistencia for the injected server name, prepares one statement, binds its parameters
 * and closes everything in a finally block. Most methods reset lastQuery and then fill it with the
 * statement and its values, so getLastQuery and the SQLException log both show what ran. Errors
 * are not rethrown: they become -1 or null. edit relies on find to load the stored row, and
 * getMapFromRS passes a join chain on to other DAOs.
 */
package syveto.dao.clientes;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.clientes.Tipo_referencia;

import com.syveto.criteriaapi.core.CriteriaBuilder;
import com.syveto.datautilsapi.db.DBUtils;
import com.syveto.datautilsapi.log.LoggerUtils;
import com.google.inject.Inject;
import com.google.inject.name.Named;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

/**
 * One instance keeps no per-call state except lastQuery, which every call overwrites, so its value
 * reflects whichever method wrote it last.
 */
public class Tipo_referenciaDao implements GenericDao<Tipo_referencia>{

    protected Persistencia persistencia;
    protected String server;
    protected String lastQuery = "";

    /**
     * Guice supplies the persistence helper and the server name bound under the name "Server13";
     * each later call passes that name to connect.
     */
    @Inject
    public Tipo_referenciaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    /**
     * getCount(cb) appends criteria to this text, with or without a WHERE keyword.
     */
    private static final String GET_COUNT = "SELECT COUNT(*) FROM clientes.tipo_referencia";
    private static final String FIND_BY_BASE = "SELECT * FROM clientes.tipo_referencia";
    private static final String FIND_BY_ID = "SELECT * FROM clientes.tipo_referencia WHERE idtipo_referencia = ? ";
    /**
     * The statement has no column list, so the table's column order must match the bind order used
     * in create: id, nombre, estatus, fechahoramod, idpersonal.
     */
    private static final String INSERT = "INSERT INTO clientes.tipo_referencia VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM clientes.tipo_referencia WHERE idtipo_referencia = ? ";
    /**
     * The id is the fifth and last parameter because it belongs to the WHERE clause, which is why
     * edit binds it last.
     */
    private static final String UPDATE = "UPDATE clientes.tipo_referencia SET nombre = ?, estatus = ?, fechahoramod = ?, idpersonal = ? WHERE idtipo_referencia = ?";

    @Override
    public long create(Tipo_referencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdtipo_referencia());
            pp.setString(i++,o.getNombre());
            pp.setInt(i++,o.getEstatus());
            // Converts the java.util.Date to a Timestamp with the same millisecond value; a null
            // date is bound as null.
            pp.setTimestamp(i++,o.getFechahoramod()!=null?new java.sql.Timestamp(o.getFechahoramod().getTime()):null);
            pp.setString(i++,o.getIdpersonal());
            // lastQuery is set before executing, so a failing insert is logged with its full
            // statement text.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT,pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipo_referencia obj){
        lastQuery = "";
        // The stored row is loaded first so getShortUpdate can later compare old and new values;
        // find also rewrites lastQuery, which is then replaced.
        Tipo_referencia original = find(obj);
        if(original!=null) {
            Tipo_referencia o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setTimestamp(i++, o.getFechahoramod() != null ? new java.sql.Timestamp(o.getFechahoramod().getTime()) : null);
                pp.setString(i++, o.getIdpersonal());
                pp.setInt(i++, o.getIdtipo_referencia());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After a successful update, lastQuery holds only the changed columns; for
                // example, a change to nombre alone gives an UPDATE that sets only nombre, and no
                // change at all leaves it empty.
                if (key >= 0) {
                lastQuery = this.getShortUpdate(original, o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Tipo_referencia o){
        lastQuery = "";
        PreparedStatement ps= null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdtipo_referencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE,pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_referencia find(Tipo_referencia o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdtipo_referencia());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if( rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        // A null JoinBuilder returns an empty list without running a query or touching lastQuery.
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(jb.toString());
            else{
                // WHERE is inserted only when the criteria carry values; otherwise the criteria
                // text is appended directly to the base query.
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null)  {
                if(cb.getValuesList() != null) {
                    // Values are bound in list order to placeholders starting at 1, matching their
                    // order in the prepared criteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else lastQuery = jb.toString();
            rs = ps.executeQuery();
            while(rs.next()){
                // A fresh iterator is made for each row, with start index 1 and no current join,
                // so the first join's alias applies to this DAO's own columns.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null) list.add(mm);
            }
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // This catch covers any exception, including the RuntimeException from a join without
            // a DAO, and returns null, unlike the empty list returned when no rows match.
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tipo_referencia> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Tipo_referencia o = null;
        List<Tipo_referencia> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(FIND_BY_BASE);
            else{
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb!=null) {
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else lastQuery = FIND_BY_BASE;
            rs = ps.executeQuery();
            while(rs.next()){
                o = getEntityFromRS(rs);
                if(o!=null) list.add(o);
            }
        }catch(SQLException  ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Tipo_referencia> findAll(){
        // Null criteria means the unfiltered SELECT of every row.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(server);
        try{
            if(cb==null) ps = conn.prepareStatement(query);
            else {
                if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty()) ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                else ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList()!=null){
                    for(Object value:cb.getValuesList()){
                        ps.setObject(i++,value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(),cb.getValuesList());
                }
                else lastQuery = query + cb.getPreparedCriteria();
            }
            else lastQuery = query;
            rs = ps.executeQuery();
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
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
    public Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(server);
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
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_referencia getEntityFromRS(ResultSet rs) throws SQLException{
        Tipo_referencia o = null;
        if(rs!=null){
            o = new Tipo_referencia();
            o.setIdtipo_referencia(rs.getInt("idtipo_referencia"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            o.setIdpersonal(rs.getString("idpersonal"));
            return o;
        }else{
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) 
            throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Tipo_referencia o = null;
        // With a null result set or iterator the method returns null, and findBy skips null maps.
        if(rs!=null && join != null){
            String alias = null;
            // A non-null actual join means a previous DAO in the chain already took this join from
            // the iterator; otherwise this call takes the first join.
            if(actual!=null) alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next(); alias = j.getAlias();
            }
            o = new Tipo_referencia();
            o.setIdtipo_referencia(rs.getInt(alias + ".idtipo_referencia"));
            // index advances once per column read and is passed on to the next DAO, though this
            // DAO itself reads columns by label.
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod"));
            index++;
            o.setIdpersonal(rs.getString(alias + ".idpersonal"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // A join with no DAO class stops mapping with a RuntimeException, which findBy(cb,
                // jb) logs before returning null.
                if(j.getDao()==null) throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else mc = new ModelMap(new HashMap<>());
            mc.addModel(alias,o);
        }
        return mc;
    }

    /**
     * Builds an UPDATE text listing only the columns whose values differ between the stored row
     * and the new values, each with its new value.
     */
    private String getShortUpdate(Tipo_referencia before, Tipo_referencia after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE clientes.tipo_referencia SET ";
        // When called from edit, both ids are equal because find looked the row up by the same id,
        // so this clause does not apply there.
        if(before.getIdtipo_referencia()!=after.getIdtipo_referencia()){
        temp += "idtipo_referencia = ?, ";
        lista.add(after.getIdtipo_referencia());
        }
        if(!before.getNombre().equals(after.getNombre())){
        temp += "nombre = ?, ";
        lista.add(after.getNombre());
        }
        if(before.getEstatus()!=after.getEstatus()){
        temp += "estatus = ?, ";
        lista.add(after.getEstatus());
        }
        // The first branch covers a stored date that differs from the new one, including a new
        // null; the second covers a null stored date with a non-null new one.
        if(before.getFechahoramod()!=null && !before.getFechahoramod().equals(after.getFechahoramod())){
        temp += "fechahoramod = ?, ";
        lista.add(after.getFechahoramod());
        }else if(before.getFechahoramod()!=after.getFechahoramod() && (before.getFechahoramod()==null||after.getFechahoramod()==null)){
        temp += "fechahoramod = ?, ";
        lista.add(after.getFechahoramod());
        }
        if(!before.getIdpersonal().equals(after.getIdpersonal())){
        temp += "idpersonal = ?, ";
        lista.add(after.getIdpersonal());
        }
        // When no column changed, the result is an empty string; otherwise the trailing comma and
        // space are cut, and the id becomes the last value for the WHERE clause, as in estatus
        // changing from 1 to 0 giving values [0, id].
        if(!temp.equals("UPDATE clientes.tipo_referencia SET ")){
          temp = temp.substring(0, temp.length()-2);
          temp = temp + " WHERE idtipo_referencia = ?";
          lista.add(after.getIdtipo_referencia());
          return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
      return "";
    }

}
