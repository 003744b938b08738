/*
 * Data access for the remolques.asignacion_viaje table, whose rows are identified by the pair
 * idclientes_remolque and idviaje. Each public method opens its own connection through
 * persistencia for the injected server name, binds parameters, stores the rendered SQL in
 * lastQuery, executes, and closes everything in finally. SQL errors are logged together with
 * lastQuery and turned into -1 or null instead of being thrown. The JoinBuilder variant of findBy
 * builds one ModelMap per row by chaining getMapFromRS through the DAOs of each join, which are
 * resolved from the injector. Most methods reset lastQuery on entry, so getLastQuery reports the
 * most recent statement of this instance.
 */
package syveto.dao.remolques;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.remolques.Asignacion_viaje;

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

public class Asignacion_viajeDao implements GenericDao<Asignacion_viaje>{
    //PROPIEDADES//
    protected Persistencia persistencia;
    /**
     * Injected under the name "Server13" and passed to connect on every call, so all queries of
     * this DAO go to that one server.
     */
    protected String server; 
    /**
     * Holds the SQL with its parameters rendered, so it can be logged when a statement fails;
     * starts empty and is reset by most methods.
     */
    protected String lastQuery = "";
    
    //CONSTANTES DE LOS QUERYS//
    private static final String GET_COUNT = "SELECT COUNT(*) FROM remolques.asignacion_viaje";
    /**
     * Filtering clauses are appended to this base by findBy(CriteriaBuilder).
     */
    private static final String FIND_BY_BASE = "SELECT * FROM remolques.asignacion_viaje";
    /**
     * Both key columns are needed to address a single row.
     */
    private static final String FIND_BY_ID = "SELECT * FROM remolques.asignacion_viaje WHERE idclientes_remolque = ? AND idviaje = ? ";
    /**
     * Has no column list, so values bind by position in table column order; create binds them as
     * idclientes_remolque, idviaje, idpersonal, fecha, hora.
     */
    private static final String INSERT = "INSERT INTO remolques.asignacion_viaje VALUES (?,?,?,?,?)";
    private static final String DELETE = "DELETE FROM remolques.asignacion_viaje WHERE idclientes_remolque = ? AND idviaje = ? ";
    /**
     * Only the three non-key columns change; the key parameters come last, in positions 4 and 5.
     */
    private static final String UPDATE = "UPDATE remolques.asignacion_viaje SET idpersonal = ?, fecha = ?, hora = ? WHERE idclientes_remolque = ? AND idviaje = ?";

    //CONSTRUCTOR//
    @Inject
    public Asignacion_viajeDao(Persistencia persistencia, @Named("Server13")String server){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }
    
    @Override
    public long create(Asignacion_viaje o){
        // Cleared first, so a failure before the SQL is rendered logs an empty query rather than
        // the previous one.
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        // A new connection is taken for each call and closed in finally, so no connection outlives
        // the method.
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientes_remolque());
            pp.setInt(i++, o.getIdviaje());
            pp.setInt(i++, o.getIdpersonal());
            // The java.util.Date is converted through its millisecond value; a null fecha is bound
            // as SQL NULL.
            pp.setDate(i++, (o.getFecha()!= null)? new java.sql.Date(o.getFecha().getTime()):null);
            pp.setTime(i++, (o.getHora()!= null)? new java.sql.Time(o.getHora().getTime()):null);

            // Rendered before execution so that the catch block can log the exact statement that
            // failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate gives the number of affected rows, not a generated key, so a
            // successful insert returns 1.
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            // -1 tells callers the statement failed, unlike 0, which means no row was affected.
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public int edit(Asignacion_viaje obj){
        lastQuery = "";
        // The current row is read first because it serves as the before-image for getShortUpdate;
        // only the key fields of obj are used for the lookup.
        Asignacion_viaje original =  this.find(obj);
        if(original != null){
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = this.persistencia.connect(this.server);
            try{
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setInt(i++, obj.getIdpersonal());
                pp.setDate(i++, (obj.getFecha()!= null)? new java.sql.Date(obj.getFecha().getTime()):null);
                pp.setTime(i++, (obj.getHora()!= null)? new java.sql.Time(obj.getHora().getTime()):null);
                pp.setInt(i++, obj.getIdclientes_remolque());
                pp.setInt(i++, obj.getIdviaje());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success, lastQuery is replaced by a statement listing only the changed
                // columns. If nothing changed, it becomes "".
                if(key >= 0)
                    lastQuery = this.getShortUpdate(original, obj);
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }finally{
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        else
        {
            // No row with this key exists, so no UPDATE is attempted.
            return -1;
        }
    }

    @Override
    public int remove(Asignacion_viaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdclientes_remolque());
            pp.setInt(i++, o.getIdviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            // Returns how many rows were deleted: 0 when the key does not exist, -1 on an SQL
            // error.
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }
    
    @Override
    public Asignacion_viaje find(Asignacion_viaje o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            // Only the two key fields of o are read; its other fields have no effect on the
            // lookup.
            pp.setInt(i++, o.getIdclientes_remolque());
            pp.setInt(i++, o.getIdviaje());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            // null means no matching row, but the catch also returns null, so callers cannot tell
            // "not found" from "failed".
            if(!rs.next())
                return null;
            // A new object is built from the row, and the argument is not modified.
            o = this.getEntityFromRS(rs);
            return o;
        }catch(SQLException ex){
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
        // A missing JoinBuilder gives an empty list without touching the database, whereas an
        // error gives null.
        if(jb== null)
            return new ArrayList<ModelMap>();
        
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            
            // With no criteria, the join SQL runs as is; with bound values, " WHERE " is inserted
            // before the criteria; otherwise the criteria text is appended directly and must
            // supply its own leading space or keyword.
            if(cb== null)
                ps = conn.prepareStatement(jb.toString());
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    // Values are bound in list order starting at index 1, so they must match the
                    // order of the ? marks in getPreparedCriteria.
                    for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
                        Object value = it.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
            }
            else
                lastQuery = jb.toString();
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // A fresh iterator over the join list is passed for each row, so every row starts
                // its chain at the first join.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                    list.add(mm);
            }
            return list;
        }catch(Exception ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Asignacion_viaje> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Asignacion_viaje o = null;
        List<Asignacion_viaje> list = new ArrayList<Asignacion_viaje>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            
            // The same three-way assembly as the join variant, using FIND_BY_BASE as the base.
            if(cb== null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
                        Object value = it.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
            }
            else
                lastQuery = FIND_BY_BASE;
            
            rs = ps.executeQuery();
            
            while(rs.next()){
                // Columns are read by their plain, unqualified names, which works because
                // FIND_BY_BASE selects from this single table.
                o = this.getEntityFromRS(rs);
                if(o != null)
                    list.add(o);
            }
            return list;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Asignacion_viaje> findAll(){
        // A null criteria selects every row with no WHERE clause.
        return this.findBy(null);
    }
    
    @Override
    public int getCount(CriteriaBuilder cb, String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = this.persistencia.connect(this.server);
        try{
            if(cb== null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria() );
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());
            
            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for (Iterator it = cb.getValuesList().iterator(); it.hasNext();) {
                        Object value = it.next();
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                    lastQuery = query + cb.getPreparedCriteria();
            }
            else
                lastQuery = query;
                            
            rs = ps.executeQuery();
            
            if(rs.next()){
                rows = rs.getInt(1);
            }
            return rows;
        }catch(SQLException ex){
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, this.lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table that match cb.
        return this.getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount(){
        return this.getCount(null);
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = this.persistencia.connect(this.server);
        try{
            String query = "SELECT CURRENT_TIMESTAMP";
            ps = conn.prepareStatement(query);
            rs = ps.executeQuery();
            if(!rs.next())
                return null;
            java.util.Date o = rs.getTimestamp(1);
            return o;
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
    public Asignacion_viaje getEntityFromRS(ResultSet rs)throws SQLException{
        Asignacion_viaje o = null;
        if(rs != null){
            o = new Asignacion_viaje();
            o.setIdclientes_remolque(rs.getInt("idclientes_remolque"));
            o.setIdviaje(rs.getInt("idviaje"));
            o.setIdpersonal(rs.getInt("idpersonal"));
            o.setFecha(rs.getDate("fecha"));
            o.setHora(rs.getTime("hora"));
        }
        else
        {
            return null;
        }
        return o;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual)throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Asignacion_viaje o = null;
        if(rs != null && join != null){
            String alias= null;
            if(actual != null)
                alias = actual.getAlias();
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o= new Asignacion_viaje();
            o.setIdclientes_remolque(rs.getInt(alias + ".idclientes_remolque"));
            // index moves forward by one per column read, 5 in total for this entity, and is
            // handed on to the next DAO in the chain, although the reads here go by name.
            index++;
            o.setIdviaje(rs.getInt(alias + ".idviaje"));
            index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal"));
            index++;
            o.setFecha(rs.getDate(alias + ".fecha"));
            index++;
            o.setHora(rs.getTime(alias + ".hora"));
            index++;
                    
            // If more joins remain, the next join's DAO continues the chain on the same row. The
            // map is created at the end of the chain and filled on the way back, so the last
            // join's model is added first. Example with this join then join B: this DAO reads its
            // fields, B's DAO creates the map and adds B, then this DAO adds its own model under
            // its alias.
            if(join.hasNext()){
                Join j = join.next();//joinList
                if(j.getDao()== null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                // The DAO for the next join is obtained from the injector, so it gets the same
                // kind of injected dependencies as this one.
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }
    
    // Arma el UPDATE solo con los campos que cambiaron, para dejarlo en lastQuery
    private String getShortUpdate(Asignacion_viaje before, Asignacion_viaje after) throws SQLException {
        // Collects the values for the ? marks in the same order the column names are appended,
        // followed by the two key values.
        ArrayList lista = new ArrayList();
        String temp = "UPDATE remolques.asignacion_viaje SET ";
        // The ints are compared by value. When called from edit, the key fields already match
        // because find used them, so these first two branches add nothing there.
        if (before.getIdclientes_remolque() != after.getIdclientes_remolque()) {
            temp = temp + "idclientes_remolque = ?, ";
            lista.add(after.getIdclientes_remolque());
        }
        if (before.getIdviaje() != after.getIdviaje()) {
            temp = temp + "idviaje = ?, ";
            lista.add(after.getIdviaje());
        }
        if (before.getIdpersonal() != after.getIdpersonal()) {
            temp = temp + "idpersonal = ?, ";
            lista.add(after.getIdpersonal());
        }
        // A non-null before value is compared with equals. The else branch catches a null before
        // value with a non-null after value, since only a change to or from null can make the
        // references differ there.
        if( before.getFecha() != null && !before.getFecha().equals(after.getFecha()) ){
            temp = temp + "fecha = ?, ";
            lista.add(after.getFecha());
        }
        else if ( before.getFecha() != after.getFecha()){
            if (before.getFecha() == null || after.getFecha() == null) {
                temp = temp + "fecha = ?, ";
                lista.add(after.getFecha());
            }        
        }
        if (before.getHora() != null && !before.getHora().equals(after.getHora())) {
            temp = temp + "hora = ?, ";
            lista.add(after.getHora());
        } else if (before.getHora() != after.getHora()) {
            if (before.getHora() == null || after.getHora() == null) {
                temp = temp + "hora = ?, ";
                lista.add(after.getHora());
            }
        }
        // Text still equal to the bare prefix means no column changed, so "" is returned.
        // Otherwise the trailing ", " is cut off: for example, only idpersonal changing 3 to 7
        // gives "... SET idpersonal = ? WHERE ..." with values [7, key1, key2].
        if (!temp.equals("UPDATE remolques.asignacion_viaje SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp = temp + " WHERE idclientes_remolque = ? AND idviaje = ?";
            lista.add(after.getIdclientes_remolque());
            lista.add(after.getIdviaje());
            // The WHERE clause uses the after-image's key, and DBUtils renders the values into the
            // final text.
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
