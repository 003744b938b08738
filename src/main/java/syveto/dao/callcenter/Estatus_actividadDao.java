/*
 * Reads and writes rows of the callcenter.estatus_actividad table over JDBC, opening a connection
 * to the injected server through Persistencia. Most public methods get their own connection, build
 * a prepared statement, store the rendered SQL in lastQuery and close the result set, statement
 * and connection in finally. SQL errors are logged with that query and turned into -1 or null
 * instead of being thrown. edit first reads the stored row with find, then updates it and replaces
 * lastQuery with an UPDATE naming only the changed columns. findBy with a JoinBuilder maps each
 * joined row through a chain of DAOs: getMapFromRS hands the shared join iterator on to the next
 * table's DAO.
 */
package syveto.dao.callcenter;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.callcenter.Estatus_actividad;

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

public class Estatus_actividadDao implements GenericDao<Estatus_actividad>   {

    /**
     * Supplies connections by server name; each call to connect is paired with DBUtils.close in
     * the same method.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Overwritten at the start of each query method, so getLastQuery only reflects the most recent
     * call on this instance.
     */
    protected String lastQuery= "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM callcenter.estatus_actividad";
    private static final String FIND_BY_BASE = "SELECT * FROM callcenter.estatus_actividad";
    private static final String FIND_BY_ID = "SELECT * FROM callcenter.estatus_actividad WHERE idestatus_actividad = ? ";
    /**
     * The first column gets null so the database assigns the key; the four placeholders follow the
     * column order nombre, idpersonal, fechamod, horamod, which is the order getEntityFromRS reads
     * them back.
     */
    private static final String INSERT = "INSERT INTO callcenter.estatus_actividad VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM callcenter.estatus_actividad WHERE idestatus_actividad = ? ";
    /**
     * The key goes last, so binding code must set the id after the four data columns.
     */
    private static final String UPDATE = "UPDATE callcenter.estatus_actividad SET nombre = ?, idpersonal = ?, fechamod = ?, horamod = ? WHERE idestatus_actividad = ?";

    @Inject
    public Estatus_actividadDao(Persistencia persistencia, @Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return  lastQuery;
    }

    @Override
    public long create(Estatus_actividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT,PreparedStatement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getIdpersonal());
            // java.util.Date values are converted to java.sql.Date by epoch millis; a null date is
            // bound as null rather than failing.
            pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key starts as the affected row count and is only replaced by the generated id when
            // the driver returns one; without a generated key a single insert returns 1.
            long key = ps.executeUpdate();
                    rs = ps.getGeneratedKeys ();
            if (rs.next ()) key = rs.getLong(1);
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
    public int edit(Estatus_actividad obj) {
        lastQuery = "";
        // find resets lastQuery and loads the current row; if no row has this id, the method
        // returns -1 and lastQuery holds the lookup query.
        Estatus_actividad original = find(obj);
        if(original != null){
            Estatus_actividad o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, (o.getFechamod() != null) ? new Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, (o.getHoramod() != null) ? new Time(o.getHoramod().getTime()) : null);
                // The id is bound fifth to match the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdestatus_actividad());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE,pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success the full UPDATE text is replaced by a diff against the row loaded
                // before the write, which is empty when nothing changed.
                if (key>=0){
                    lastQuery = getShortUpdate(original, o);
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
        }
        return -1;
    }

    @Override
    public int remove(Estatus_actividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestatus_actividad());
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
    public Estatus_actividad find(Estatus_actividad o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;

            pp.setInt(i++, o.getIdestatus_actividad());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
            // The cursor was already advanced by rs.next, which getEntityFromRS needs because it
            // reads the current row.
            o = getEntityFromRS(rs);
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
        if(jb == null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // With bound values the criteria is joined with " WHERE "; without values it is
            // appended as is, so the builder must supply its own leading text in that case.
            if(cb == null){
                ps = conn.prepareStatement(jb.toString());
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(jb.toString() + " WHERE " +cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order from index 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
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
                // A fresh iterator is taken for each row because getMapFromRS consumes joins as it
                // walks the chain of DAOs.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
        }catch(Exception ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estatus_actividad> findBy(CriteriaBuilder cb)  {
        lastQuery = "";
        Estatus_actividad o = null;
        List<Estatus_actividad> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            // A null criteria selects every row; the WHERE handling follows the same three cases
            // as the join variant.
            if(cb == null){
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " +cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
                if(o != null)
                    list.add(o);
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Estatus_actividad> findAll() {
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
            }else if(cb.getValuesList()!= null && !cb.getValuesList().isEmpty()){
                ps = conn.prepareStatement(query + " WHERE " +cb.getPreparedCriteria());
            }else{
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            }
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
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
    public int getCount(CriteriaBuilder cb)  {
        // Counts against the table's own COUNT(*) query, filtered by cb when it is not null.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()  {
        return getCount(null);
    }

    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{

            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next()){
                return null;
            }
			// A Timestamp is a java.util.Date subclass, so it is returned without conversion.
			java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Estatus_actividad getEntityFromRS(ResultSet rs) throws SQLException {

        Estatus_actividad o = null;
        if( rs != null ){
            o = new Estatus_actividad();
            o.setIdestatus_actividad(rs.getInt("idestatus_actividad"));
            o.setNombre(rs.getString("nombre"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFechamod(rs.getDate("fechamod"));
            o.setHoramod(rs.getTime("horamod"));
            return o;
        }
        return null;
    }
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {

        ModelMap mc = null;

        Estatus_actividad o = null;
        if( rs != null && join != null){

            //Nombre de tabla actual, ya trae las iniciales
            String alias = null;
            // When called from another DAO in the chain, actual carries this table's join; at the
            // head of the chain the first join is taken from the iterator instead.
            if(actual != null)
                alias = actual.getAlias();
            else if (join.hasNext() ){
                Join j = join.next();
                //Tabla actual
                alias = j.getAlias();
            }

            o = new Estatus_actividad();
            // Columns are read by alias-qualified labels, and index advances by five so the next
            // DAO receives the column position after this table's columns.
            o.setIdestatus_actividad(rs.getInt(alias + ".idestatus_actividad"));index++;
            o.setNombre(rs.getString(alias + ".nombre"));index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));index++;
            o.setFechamod(rs.getDate(alias + ".fechamod"));index++;
            o.setHoramod(rs.getTime(alias + ".horamod"));index++;

            // Example with joins [ea, p]: this call consumes ea, reads ea.* and then hands p to
            // its DAO, which reads p.*, creates the map holding p and returns it, after which ea
            // is added here.
            if (join.hasNext() ){
                Join j = join.next();
                if(j.getDao() != null){
                    // The DAO class named in the join is resolved through the injector, so it must
                    // be bound there and implement GenericDao.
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
    /**
     * Builds an UPDATE listing only columns whose values differ between the stored row and the new
     * one, rendered with its values for logging.
     */
    private String getShortUpdate(Estatus_actividad before, Estatus_actividad after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE callcenter.estatus_actividad SET ";
        // In edit, before was loaded by after's id, so this branch does not fire there.
        if(before.getIdestatus_actividad() != after.getIdestatus_actividad()){
            temp += "idestatus_actividad = ?, ";
            lista.add(after.getIdestatus_actividad());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers a non-null old date that differs; the second covers exactly one
        // side being null. Both null means unchanged and adds nothing.
        if(before.getFechamod()!= null && !before.getFechamod().equals(after.getFechamod())){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }else if(before.getFechamod() != after.getFechamod() && (before.getFechamod() == null || after.getFechamod() == null) ){
            temp += "fechamod = ?, ";
            lista.add(after.getFechamod());
        }
        if(before.getHoramod()!= null &&!before.getHoramod().equals(after.getHoramod())){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }else if(before.getHoramod() != after.getHoramod() && (before.getHoramod() == null || after.getHoramod() == null) ){
            temp += "horamod = ?, ";
            lista.add(after.getHoramod());
        }

        // Example: only nombre changed from "A" to "B" gives "UPDATE callcenter.estatus_actividad
        // SET nombre = ? WHERE idestatus_actividad = ?" with values [B, id].
        if(!temp.equals("UPDATE callcenter.estatus_actividad SET ")){
            // Drops the trailing ", " left by the last column added.
            temp = temp.substring(0, temp.length() -2);
            temp += " WHERE idestatus_actividad = ?";
            lista.add(after.getIdestatus_actividad());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            // No changed column yields an empty string, which edit stores as lastQuery.
            return "";
        }
    }
}
