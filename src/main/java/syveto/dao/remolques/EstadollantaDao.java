package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Estadollanta;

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

/**
 * DAO for remolques.estadollanta. Every public method opens its own connection to the configured
 * server and closes it before returning, so no connection or statement outlives a call.
 */
public class EstadollantaDao implements GenericDao<Estadollanta>{

    protected Persistencia persistencia;
    protected String server;
    /**
     * Rendered SQL of the most recent call, used only for logging and getLastQuery. Each method
     * resets it first, so a failure before binding logs an empty string.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.estadollanta";
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.estadollanta";
    private static final String FIND_BY_ID = "SELECT * FROM remolques.estadollanta WHERE idestado = ? ";
    /**
     * Positional insert: the six values are bound in table column order (idestado, nombre,
     * estatus, idpersonal, fecha, hora). Reordering columns or parameters in create breaks this
     * silently.
     */
    private static final String INSERT = "INSERT INTO remolques.estadollanta VALUES (?,?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.estadollanta WHERE idestado = ? ";
    /**
     * idestado is the last placeholder, so edit binds it after the five SET values.
     */
    private static final String UPDATE = "UPDATE remolques.estadollanta SET nombre = ?, estatus = ?, idpersonal = ?, fecha = ?, hora = ? WHERE idestado = ?";

    @Inject
    public EstadollantaDao(Persistencia persistencia, @Named("Server13") String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    /**
     * Returns last executed query.
     * @return query in String format
     */
    public String getLastQuery(){
        return this.lastQuery;
    }

    /**
     * Inserts given Estadollanta object.
     * @param o Estadollanta object
     * @return number of rows affected (1 or maybe 0 -or other value- if fails, -1 if there were any sql exception)
     */
    @Override
    public long create(Estadollanta o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestado());
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            // Converts through epoch millis so the time part of a java.util.Date is kept in the
            // value sent. A null date stays SQL NULL.
            pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
            pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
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
     * Updates given object in database.
     * @param obj Estadollanta object.
     * @return number of rows affected (1 or maybe 0 -or other value- if fails, -1 if no record found in database for given object)
     */
    @Override
    public int edit(Estadollanta obj) {
        lastQuery = "";
        // find overwrites lastQuery, which is why it is set again after the update.
        Estadollanta original = this.find(obj);
        if(original != null){
            Estadollanta o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setDate(i++, o.getFecha() != null ? new java.sql.Date(o.getFecha().getTime()) : null);
                pp.setTime(i++, o.getHora() != null ? new java.sql.Time(o.getHora().getTime()) : null);
                pp.setInt(i++, o.getIdestado());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // executeUpdate never returns a negative count, so the short query is always built
                // once the statement runs, even when 0 rows changed.
                if(key >= 0){ //si se actualizo correctamente
                    lastQuery = this.getShortUpdate(original, o);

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
        }else{
            return -1;
        }
    }

    /**
     * Removes given object from database.
     * @param o Estadollanta object
     * @return number of rows affected (1 or maybe 0 -or other value- if fails, -1 if there were any sql exception)
     */
    @Override
    public int remove(Estadollanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestado());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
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
     * Finds object Estadollanta with same values as given object.
     * @param o Estadollanta object
     * @return found Estadollanta object or <b>null</b> if no record found in database for given object or exception occurred.
     */
    @Override
    public Estadollanta find(Estadollanta o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdestado());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS( rs);
            }else{
                o = null;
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

    /**
     * Retrieves Estadollanta objects from database according to given values in
     * CriteriaBuilder object and JoinBuilder object.<br>
     * Also, retrieves child objects according too Join object list.
     * @param cb CriteriaBuilder object
     * @param jb JoinBuilder object
     * @return List of ModelMap object (list of objects Estadollanta within mapped value from database according to Join object list).
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){ //sin criterios
                ps = conn.prepareStatement(jb.toString());
            }else{
                // " WHERE " is added only when there are bound values. With none, the criteria
                // text is appended as is, so it must bring its own leading space or keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con criterios
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //se llena el preparestatement y se crea la cadena query (lastQuery)
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value : cb.getValuesList()){
                        // Values bind in list order, so the "?" markers in getPreparedCriteria
                        // must appear in the same order and number.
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
                // Each row gets a fresh iterator, so the whole join chain is walked again starting
                // at the first Join.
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

    /**
     * Retrieves Estadollanta objects from database according to given values in
     * CriteriaBuilder object.<br>
     * @param cb CriteriaBuilder object
     * @return List of Estadollanta objects
     */
    @Override
    public List<Estadollanta> findBy(CriteriaBuilder cb) {
        lastQuery = "";
        Estadollanta o = null;
        List<Estadollanta> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){ //sin criterios
                ps = conn.prepareStatement(FIND_BY_BASE);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con criterios
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //se llena el preparestatement y se crea la cadena query (lastQuery)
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
                o = getEntityFromRS( rs);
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

    /**
     * Retrieves all Estadollanta objects from database.
     * @return List of Estadollanta objects
     */
    @Override
    public List<Estadollanta> findAll() {
        return findBy(null);
    }

    /**
     * Retrieves number of rows obtained from given query and criteria.
     * @param cb CriteriaBuilder object
     * @return number of rows for given query and criteria
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try {
            if(cb == null){ //sin criterios
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){ //con criterios
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }
            int i = 1;
            //se llena el preparestatement y se crea la cadena query (lastQuery)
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
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Retrieves number of rows obtained from given criteria.
     * @param cb CriteriaBuilder object
     * @return number of rows for given criteria
     */
    @Override
    public int getCount(CriteriaBuilder cb){
        return getCount(cb, GET_COUNT);
    }

    /**
     * Retrieves number of rows of entity table.
     * @return number of rows of entity table
     */
    @Override
    public int getCount() {
        return getCount(null);
    }

    /**
     * Returns current date (today) in to Date (java.util.date) object from server.<br>
     * Note: Calls query: SELECT CURRENT_TIMESTAMP
     * @return current date (today)
     */
    @Override
    public java.util.Date getCurrentDate(){
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(rs.next()){
                java.util.Date o = rs.getTimestamp(1);
                return o;
            }else{
                return null;
            }
        } catch (SQLException ex) {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    /**
     * Internal method implementation for mapping ResultSet object's row with the values of <b>Estadollanta</b> table.
     * @param rs ResultSet object
     * @return Estadollanta object with ResultSet object's row values
     */
    @Override
    public Estadollanta getEntityFromRS(ResultSet rs) throws SQLException {
        Estadollanta o = null;
        if(rs != null){
            o = new Estadollanta();
            o.setIdestado(rs.getInt("idestado"));
            o.setNombre(rs.getString("nombre"));
            o.setEstatus(rs.getInt("estatus"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
            return o;
        }else{
            return null;
        }

    }

    /**
     * Internal method implementation for mapping ResultSet object's row with the values of <b>Estadollanta</b> table.<br>
     * Also, retrieves child objects according too Join object list.
     * @param rs ResultSet object
     * @return ModelMap object with Estadollanta object and objects related with it (according to Join object list)
     */
    @Override
    public ModelMap getMapFromRS( ResultSet rs, int index, Iterator<Join> join, Join actual)  throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Estadollanta o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Estadollanta();
            // Columns are read by label alias.column. index advances once per column (six here),
            // so the next DAO receives the position just after this table's columns, e.g. 1
            // becomes 7.
            o.setIdestado(rs.getInt(alias + ".idestado"));
            index++;
            o.setNombre(rs.getString(alias + ".nombre"));
            index++;
            o.setEstatus(rs.getInt(alias + ".estatus"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
            // The next Join's DAO is resolved through the injector and continues on the same
            // iterator, so each Join is consumed once. The last DAO in the chain creates the map,
            // and each caller adds its own model on the way back.
            if(join.hasNext()){
                Join j = join.next();
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }else{
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }else{
                mc = new ModelMap(new HashMap());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Method that allows to retrieve a short update query from given old and new Estadollanta object's values.
     * @param before Estadollanta object with old values
     * @param after Estadollanta object with the new (current) values to be updated in database.
     * @return String with short update query.
     */
    private String getShortUpdate(Estadollanta before, Estadollanta after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp = "UPDATE remolques.estadollanta SET ";

        if(before.getIdestado() != after.getIdestado()){
            temp += "idestado = ?, ";
            lista.add(after.getIdestado());
        }
        if(!before.getNombre().equals(after.getNombre())){
            temp += "nombre = ?, ";
            lista.add(after.getNombre());
        }
        if(before.getEstatus() != after.getEstatus()){
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if(before.getIdpersonal() != after.getIdpersonal()){
            temp += "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // The first branch covers an old date that is non-null and differs. The else branch covers
        // old null with new non-null. Two distinct but equal instances fail the inner null check,
        // so they are not listed.
        if(before.getFecha() != null && !before.getFecha().equals(after.getFecha())){
            temp += "fecha = ?, ";
            lista.add(after.getFecha());
        }else if(before.getFecha() != after.getFecha()){
            if(before.getFecha() == null || after.getFecha() == null){
                temp += "fecha = ?, ";
                lista.add(after.getFecha());
            }
        }
        if(before.getHora() != null && !before.getHora().equals(after.getHora())){
            temp += "hora = ?, ";
            lista.add(after.getHora());
        }else if(before.getHora() != after.getHora()){
            if(before.getHora() == null || after.getHora() == null){
                temp += "hora = ?, ";
                lista.add(after.getHora());
            }
        }

        if(!temp.equals("UPDATE remolques.estadollanta SET ")){
            // Drops the trailing ", ". For example "SET nombre = ?, " becomes "SET nombre = ?".
            temp = temp.substring(0, temp.length()-2); //se elimina lo restante de la cadena para evitar el ", "
            temp += " WHERE idestado = ?";
            // The WHERE value uses the new idestado, which is the same id the update targeted.
            lista.add(after.getIdestado());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }else{
            return "";
        }
    }
}
