/*
 * Gives create, read, update, delete and count access to the camiones.unidades_mensajeria table,
 * whose rows are keyed by idunidad, tipounidad and idoficina together. Each public method opens
 * its own connection from the injected Persistencia for the configured server, binds parameters by
 * position, runs one statement and closes the result set, statement and connection in a finally
 * block. Failures are logged together with lastQuery and reported as -1 or null, not thrown. The
 * rendered text of the last statement is kept in lastQuery, and the IGNORE flag decides whether
 * create uses INSERT IGNORE. getMapFromRS chains with other DAOs to turn the rows of a join query
 * into ModelMaps.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Unidades_mensajeria;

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

public class Unidades_mensajeriaDao implements GenericDao<Unidades_mensajeria>{

    protected Persistencia persistencia;
    /**
     * Name of the server passed to persistencia.connect on every call, so all methods of one
     * instance work against the same database.
     */
    protected String server;
    /**
     * Holds the rendered SQL of the most recent call. Each method resets it first and sets it
     * before running the statement, so the catch blocks can log the statement that failed. It is
     * per instance, so concurrent calls on a shared instance overwrite each other's value.
     */
    protected String lastQuery="";
    /**
     * When true, create sends INSERT IGNORE instead of INSERT. It starts false and changes only
     * through setIGNORE.
     */
    protected boolean IGNORE=false;

    //Count
    private final static String GET_COUNT = "SELECT COUNT(*) FROM camiones.unidades_mensajeria";
    //Find by base
    private final static String FIND_BY_BASE="SELECT * FROM camiones.unidades_mensajeria";
    //Find prepared statement
    private final static String FIND_BY_ID=FIND_BY_BASE+" WHERE idunidad = ? AND tipounidad = ? AND idoficina = ? ";
    //INSERT prepared statement
    private final static String INSERT="INSERT INTO camiones.unidades_mensajeria VALUES (?,?,?,?,?,?,?,?,?)";
    //INSERT IGNORE prepared statement
    private final static String INSERT_IGNORE="INSERT IGNORE INTO camiones.unidades_mensajeria VALUES (?,?,?,?,?,?,?,?,?)";
    //Delete prepared statement
    private final static String DELETE="DELETE FROM camiones.unidades_mensajeria WHERE idunidad = ? AND tipounidad = ? AND idoficina = ? ";
    //Update prepared statement
    private final static String UPDATE="UPDATE camiones.unidades_mensajeria SET fechaAlta = ?, horaAlta = ?, estatus = ?, idpersonal = ?, fechamod = ?, horamod = ? " +
        "WHERE idunidad = ? AND tipounidad = ? AND idoficina = ?";

    @Inject
    public Unidades_mensajeriaDao(Persistencia persistencia,@Named("Server13") String server) {
        this.persistencia = persistencia;
        this.server=server;
        this.IGNORE=false;
    }
    
    

    /**
     * Gives the statement text from the last call on this instance. After a successful edit it
     * holds only the reduced UPDATE built by getShortUpdate, or an empty string if nothing
     * changed.
     */
    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Unidades_mensajeria o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {

            // The flag is read twice, here and for lastQuery below, so both use the same statement
            // text only if IGNORE is not changed between the two reads.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE);
            else 
                ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
pp.setString(i++,o.getIdoficina());
// A null date or time is bound as SQL NULL. A non-null value is rebuilt from its millisecond value
// as java.sql.Date or java.sql.Time.
pp.setDate(i++,o.getFechaAlta()!= null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
pp.setTime(i++,o.getHoraAlta()!= null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
pp.setDate(i++,o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++,o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);

          if(isIGNORE())
              lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
          else 
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }



    @Override
    public int edit(Unidades_mensajeria obj) {
        lastQuery="";
        Unidades_mensajeria original = find(obj);
        if (original != null) {
            Unidades_mensajeria o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;

pp.setDate(i++,o.getFechaAlta()!= null ? new java.sql.Date(o.getFechaAlta().getTime()) : null);
pp.setTime(i++,o.getHoraAlta()!= null ? new java.sql.Time(o.getHoraAlta().getTime()) : null);
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getIdpersonal());
pp.setDate(i++,o.getFechamod()!= null ? new java.sql.Date(o.getFechamod().getTime()) : null);
pp.setTime(i++,o.getHoramod()!= null ? new java.sql.Time(o.getHoramod().getTime()) : null);


                // The key columns come after the six SET values, which fills placeholders 7 to 9
                // of the WHERE clause.
                pp.setInt(i++, o.getIdunidad());
                pp.setInt(i++, o.getTipounidad());
pp.setString(i++, o.getIdoficina());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // After the update, lastQuery is replaced by a statement listing only the columns
                // that differ between the stored row and obj. It is an empty string when nothing
                // differs.
                if(key>=0){
                lastQuery=getShortUpdate(original,o);
                }
                return key;
            } catch (SQLException ex) {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int remove(Unidades_mensajeria o) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
pp.setString(i++,o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        } finally {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidades_mensajeria find(Unidades_mensajeria o) {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getIdunidad());
            pp.setInt(i++,o.getTipounidad());
pp.setString(i++,o.getIdoficina());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            o = getEntityFromRS(rs);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) {
        if(jb==null) return new ArrayList<ModelMap>();
        lastQuery= "";
        ModelMap mm=null;
        List<ModelMap> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
        if(cb==null)
            ps = conn.prepareStatement(jb.toString());
        else {
            // " WHERE " is added only when the criteria carry bound values. With no values, the
            // criteria text is appended as it is, so it must bring its own leading space or
            // keyword.
            if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            else 
               ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());    
        }    
        int i = 1;
        if(cb!=null){
            if(cb.getValuesList()!=null){
        // Values are bound in list order starting at 1, so the placeholders in getPreparedCriteria
        // must appear in the same order.
        for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());    
        }else
            lastQuery = jb.toString() + cb.getPreparedCriteria(); 
        }else 
            lastQuery = jb.toString();
        
        rs = ps.executeQuery();
        while (rs.next()) {
            // Each row gets a new iterator over the join list and starts at column index 1, so the
            // chain of getMapFromRS calls walks the joins from the first one again for every row.
            mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
            if(mm!=null)
            list.add(mm);
        }
        return list;
        }catch(Exception ex){
                          LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    
    
    
    }

    @Override
    public List<Unidades_mensajeria> findBy(CriteriaBuilder cb) {
        lastQuery= "";
        Unidades_mensajeria o =null;
        List<Unidades_mensajeria> list = new ArrayList();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try {
        if(cb==null)
            ps = conn.prepareStatement(FIND_BY_BASE);
        else {
            if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else 
               ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());    
        }    
        int i = 1;
        if(cb!=null){
            if(cb.getValuesList()!=null){
        for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());    
        }else
            lastQuery = FIND_BY_BASE + cb.getPreparedCriteria(); 
        }else 
            lastQuery = FIND_BY_BASE;
        
        rs = ps.executeQuery();
        while (rs.next()) {
            o = getEntityFromRS(rs);
            if(o!=null)
            list.add(o);
        }
        return list;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Unidades_mensajeria> findAll() {
        // A null criteria selects every row with no WHERE clause.
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb, String query) {
        lastQuery= "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try {
        if(cb==null)
            ps = conn.prepareStatement(query);
        else {
            if(cb.getValuesList()!=null&&!cb.getValuesList().isEmpty())
               ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else 
               ps = conn.prepareStatement(query + cb.getPreparedCriteria());    
        }    
        int i = 1;
        if(cb!=null){
            if(cb.getValuesList()!=null){
        for (Object value : cb.getValuesList()) {
            ps.setObject(i++, value);
        }
        lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());    
        }else
            lastQuery = query + cb.getPreparedCriteria(); 
        }else 
            lastQuery = query;
        
        rs = ps.executeQuery();
        if (rs.next()) {
            rows = rs.getInt(1);
        }
        return rows;
    } catch (SQLException ex) {
        LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        return -1;
    } finally {
        DBUtils.close(ps);
        DBUtils.close(rs);
        DBUtils.close(conn);
    }
    }

    @Override
    public int getCount(CriteriaBuilder cb) {
        // Counts rows of this table only, using GET_COUNT as the base query.
        return getCount(cb,GET_COUNT);    
    }

    @Override
    public int getCount() {
        return getCount(null);    
    }
    
    @Override
    public java.util.Date getCurrentDate() {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try {
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if (!rs.next()) {
                return null;
            }
            java.util.Date o = rs.getTimestamp(1);
            return o;
        } catch (SQLException ex) {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        } finally {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Unidades_mensajeria getEntityFromRS(ResultSet rs) throws SQLException {
        Unidades_mensajeria o = null;
        if (rs != null) {
            o = new Unidades_mensajeria();
o.setIdunidad(rs.getInt("idunidad"));
o.setTipounidad(rs.getInt("tipounidad"));
o.setIdoficina(rs.getString("idoficina"));
o.setFechaAlta(rs.getDate("fechaAlta"));
o.setHoraAlta(rs.getTime("horaAlta"));
o.setEstatus(rs.getInt("estatus"));
o.setIdpersonal(rs.getInt("idpersonal"));
o.setFechamod(rs.getDate("fechamod"));
o.setHoramod(rs.getTime("horamod"));

            return o;
        }
        return null;
    }
    
    @Override
    public ModelMap getMapFromRS(ResultSet rs,int index, Iterator<Join> join,Join actual) throws SQLException, InstantiationException, IllegalAccessException {
       ModelMap mc=null;
       Unidades_mensajeria o = null;
       if(rs!=null&&join!=null){
       String alias=null;
       if(actual!=null)  alias=actual.getAlias(); 
       else if(join.hasNext()){
            Join j=join.next();
            alias=j.getAlias();
       }    
       o = new Unidades_mensajeria();
o.setIdunidad(rs.getInt(alias+".idunidad"));
index++;
o.setTipounidad(rs.getInt(alias+".tipounidad"));
index++;
o.setIdoficina(rs.getString(alias+".idoficina"));
index++;
o.setFechaAlta(rs.getDate(alias+".fechaAlta"));
index++;
o.setHoraAlta(rs.getTime(alias+".horaAlta"));
index++;
o.setEstatus(rs.getInt(alias+".estatus"));
index++;
o.setIdpersonal(rs.getInt(alias+".idpersonal"));
index++;
o.setFechamod(rs.getDate(alias+".fechamod"));
index++;
o.setHoramod(rs.getTime(alias+".horamod"));
index++;
       if(join.hasNext()){
           Join j=join.next();
           // Every join after the first must name a DAO class, because it is looked up through the
           // injector to map its part of the row.
           if(j.getDao()==null)throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder."); 
           GenericDao dao=(GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
           mc = dao.getMapFromRS(rs, index, join, j);
       }else 
           mc=new ModelMap(new HashMap<String,Object>());
       mc.addModel(alias, o);
       
       }
      return mc;
    }    
    

    
    /**
     * Builds UPDATE text that lists only the columns whose values differ between before and after,
     * with after's values, and keys the WHERE clause on after's key fields. The text is only
     * rendered through DBUtils and never run. Example: if only estatus changed from 1 to 2, the
     * result is "UPDATE camiones.unidades_mensajeria SET estatus = ? WHERE idunidad = ? AND
     * tipounidad = ? AND idoficina = ?" with values 2 and the three keys.
     */
    private String getShortUpdate(Unidades_mensajeria before,Unidades_mensajeria after) throws SQLException{
        ArrayList<Object> lista = new ArrayList();
        String temp="UPDATE camiones.unidades_mensajeria SET ";
        if(before.getIdunidad()!=after.getIdunidad()){
            temp+="idunidad = ?, ";
            lista.add((after).getIdunidad());
        }
        if(before.getTipounidad()!=after.getTipounidad()){
            temp+="tipounidad = ?, ";
            lista.add((after).getTipounidad());
        }
        if(!before.getIdoficina().equals(after.getIdoficina())){
            temp+="idoficina = ?, ";
            lista.add((after.getIdoficina()));
        }
        // Date and time columns are compared with equals when before is non-null. The else branch
        // catches the remaining change, where before is null and after is not. Two nulls count as
        // unchanged.
        if(before.getFechaAlta()!=null&&!before.getFechaAlta().equals(after.getFechaAlta())){
            temp+="fechaAlta = ?, ";
            lista.add((after).getFechaAlta());
        }else if(before.getFechaAlta()!=after.getFechaAlta()&&(before.getFechaAlta()==null||after.getFechaAlta()==null)){
            temp+="fechaAlta = ?, ";
            lista.add((after).getFechaAlta());
        }
        if(before.getHoraAlta()!=null&&!before.getHoraAlta().equals(after.getHoraAlta())){
            temp+="horaAlta = ?, ";
            lista.add((after).getHoraAlta());
        }else if(before.getHoraAlta()!=after.getHoraAlta()&&(before.getHoraAlta()==null||after.getHoraAlta()==null)){
            temp+="horaAlta = ?, ";
            lista.add((after).getHoraAlta());
        }
        if(before.getEstatus()!=after.getEstatus()){
            temp+="estatus = ?, ";
            lista.add((after).getEstatus());
        }
        if(before.getIdpersonal()!=after.getIdpersonal()){
            temp+="idpersonal = ?, ";
            lista.add((after).getIdpersonal());
        }
        if(before.getFechamod()!=null&&!before.getFechamod().equals(after.getFechamod())){
            temp+="fechamod = ?, ";
            lista.add((after).getFechamod());
        }else if(before.getFechamod()!=after.getFechamod()&&(before.getFechamod()==null||after.getFechamod()==null)){
            temp+="fechamod = ?, ";
            lista.add((after).getFechamod());
        }
        if(before.getHoramod()!=null&&!before.getHoramod().equals(after.getHoramod())){
            temp+="horamod = ?, ";
            lista.add((after).getHoramod());
        }else if(before.getHoramod()!=after.getHoramod()&&(before.getHoramod()==null||after.getHoramod()==null)){
            temp+="horamod = ?, ";
            lista.add((after).getHoramod());
        }
        // If the text still equals the bare prefix, no column changed and the method returns an
        // empty string. Otherwise substring cuts the trailing ", " left by the last column added.
        if(!temp.equals("UPDATE camiones.unidades_mensajeria SET ")){
        temp=temp.substring(0, temp.length()-2);
        temp+=" WHERE idunidad = ? AND tipounidad = ? AND idoficina = ?";
        lista.add((after).getIdunidad());
        lista.add((after).getTipounidad());
        lista.add((after).getIdoficina());
        return DBUtils.getQueryFromprepareStatement(temp,lista);
        }
        return "";
    }



    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes which insert statement every later create on this instance uses.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    }


}
