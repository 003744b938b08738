/*
 * Maps rows of the talones.codigozonaguiasprepagadas table to Codigozonaguiasprepagadas objects
 * and back through plain JDBC, keyed by idcodigo. Every data method opens its own connection from
 * persistencia for the configured server, runs one prepared statement, and closes everything in a
 * finally block. Failures are logged and turned into -1 or null rather than thrown. Each call
 * overwrites the shared lastQuery field with the statement text and its values filled in, so
 * getLastQuery reflects only the most recent call on this instance. getMapFromRS lets this DAO act
 * as one link in a chain of joined DAOs described by a JoinBuilder.
 */
package syveto.dao.talones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.talones.Codigozonaguiasprepagadas;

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

public class CodigozonaguiasprepagadasDao implements GenericDao<Codigozonaguiasprepagadas>{

    /**
     * Source of connections; each method asks it for a fresh connection to server and closes that
     * connection itself before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Statement text with bound values substituted, kept for logging and for callers of
     * getLastQuery; it is reset to empty at the start of most methods, so a value from an earlier
     * call never survives into a later one.
     */
    protected String lastQuery = "";

    private static final String GET_COUNT               = "SELECT COUNT(*) FROM talones.codigozonaguiasprepagadas";
    private static final String FIND_BY_BASE            = "SELECT * FROM talones.codigozonaguiasprepagadas";
    private static final String FIND_BY_ID              = "SELECT * FROM talones.codigozonaguiasprepagadas WHERE idcodigo = ? ";
    /**
     * No column list is given, so the bind order in create (idcodigo, claveregionorigen,
     * claveregiondestino, idzona) must match the table's physical column order.
     */
    private static final String INSERT                  = "INSERT INTO talones.codigozonaguiasprepagadas VALUES (?,?,?,?)";
    private static final String DELETE                  = "DELETE FROM talones.codigozonaguiasprepagadas WHERE idcodigo = ? ";
    /**
     * idcodigo is the last placeholder because it sits in the WHERE clause, which is why edit
     * binds it after the three SET values.
     */
    private static final String UPDATE                  = "UPDATE talones.codigozonaguiasprepagadas SET claveregionorigen = ?, claveregiondestino = ?, idzona = ? WHERE idcodigo = ?";

    @Inject
    public CodigozonaguiasprepagadasDao(
            Persistencia persistencia,
            @Named("Server23") String server
    ){
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery(){
        return lastQuery;
    }

    @Override
    public long create(Codigozonaguiasprepagadas o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(    i++, o.getIdcodigo() );
            pp.setString( i++, o.getClaveregionorigen() );
            pp.setString( i++, o.getClaveregiondestino() );
            pp.setInt(    i++, o.getIdzona() );
            // lastQuery is built before execution so that the log call in the catch block can show
            // the failing statement.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            long key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Codigozonaguiasprepagadas obj){
        lastQuery = "";
        // find resets lastQuery and uses its own connection, so the lookup and the update run on
        // two separate connections, one after the other.
        Codigozonaguiasprepagadas original = find(obj);
        if(original != null){
            Codigozonaguiasprepagadas o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try{
                ps = conn.prepareStatement(this.UPDATE);
                PreparedParams pp = new PreparedParams(ps);
                int i = 1;
                pp.setString( i++, o.getClaveregionorigen() );
                pp.setString( i++, o.getClaveregiondestino() );
                pp.setInt(    i++, o.getIdzona() );
                pp.setInt(    i++, o.getIdcodigo() );
                lastQuery = DBUtils.getQueryFromprepareStatement(this.UPDATE, pp.getParamLIst());
                int key = ps.executeUpdate();
                // On success lastQuery is replaced by a statement listing only the changed
                // columns. If nothing changed, getShortUpdate returns "", so lastQuery ends up
                // empty even though the update ran.
                if(key >= 0){
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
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
    public int remove(Codigozonaguiasprepagadas o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcodigo());
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();
            return key;
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return -1;
        }finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Codigozonaguiasprepagadas find(Codigozonaguiasprepagadas o){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++, o.getIdcodigo());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID,pp.getParamLIst());
            rs = ps.executeQuery();
            if(rs.next()){
                o = getEntityFromRS(rs);
                return o;
            }else{
                return null;
            }
        }catch(SQLException ex){
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb){
        if(jb == null ) return new ArrayList<ModelMap>();
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<ModelMap>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            try{
                // Three ways to build the statement: with no criteria the join text runs alone;
                // criteria without bound values are appended as is, with no WHERE; otherwise "
                // WHERE " joins them. For example, a criteria of "idzona = ?" with values [3]
                // becomes jb + " WHERE idzona = ?" with 3 bound at position 1.
                if(cb == null){
                    ps = conn.prepareStatement(jb.toString());
                }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement( jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb == null){
                    lastQuery = jb.toString();
                }else if(cb.getValuesList() != null){
                    // Values are bound in list order starting at 1, so their order must match the
                    // placeholders in getPreparedCriteria.
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
                rs = ps.executeQuery();
                while(rs.next()){
                    // A new iterator over the join list is passed for each row, so the chain of
                    // DAOs is walked from its start again for every row.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                    if(mm != null){
                        list.add(mm);
                    }
                }
            }catch(Exception ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Codigozonaguiasprepagadas> findBy(CriteriaBuilder cb){
        lastQuery = "";
        Codigozonaguiasprepagadas o = null;
        List<Codigozonaguiasprepagadas> list = new ArrayList<Codigozonaguiasprepagadas>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try{
            try{
                if(cb == null){
                    ps = conn.prepareStatement(FIND_BY_BASE);
                }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb == null){
                    lastQuery = this.FIND_BY_BASE;
                }else if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
                rs = ps.executeQuery();
                while(rs.next()){
                    o = getEntityFromRS(rs);
                    if(o != null){
                        list.add(o);
                    }
                }
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return null;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return list;
    }

    @Override
    public List<Codigozonaguiasprepagadas> findAll(){
        return findBy(null);
    }

    @Override
    public int getCount(CriteriaBuilder cb , String query){
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try{
            try{
                if(cb == null){
                    ps = conn.prepareStatement(query);
                }else if(cb.getValuesList() == null || cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }
                int i = 1;
                if(cb == null){
                    lastQuery = query;
                }else if(cb.getValuesList() != null){
                    for (Object value : cb.getValuesList()) {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }else{
                    lastQuery = query + cb.getPreparedCriteria();
                }
                rs = ps.executeQuery();
                if(rs.next()){
                    rows = rs.getInt(1);
                }
            }catch(SQLException ex){
                LoggerUtils.printLog(getClass(),Level.SEVERE,ex,lastQuery,Thread.currentThread().getStackTrace());
                return -1;
            }
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return rows;
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts through the table's COUNT(*) base, so getCount() becomes getCount(null,
        // GET_COUNT) and counts the whole table.
        return getCount( cb , GET_COUNT );
    }

    @Override
    public int getCount(){
        return getCount( null );
    }

    @Override
    public Date getCurrentDate(){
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
            LoggerUtils.printLog(getClass(),Level.SEVERE,ex,"SELECT CURRENT_TIMESTAMP",Thread.currentThread().getStackTrace());
            return null;
        }finally{
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Codigozonaguiasprepagadas getEntityFromRS(ResultSet rs) throws SQLException{
        Codigozonaguiasprepagadas o = null;
        if(rs != null){
            o = new Codigozonaguiasprepagadas();
            o.setIdcodigo(rs.getInt("idcodigo"));
            o.setClaveregionorigen(rs.getString("claveregionorigen"));
            o.setClaveregiondestino(rs.getString("claveregiondestino"));
            o.setIdzona(rs.getInt("idzona"));
        }else{
            return null;
        }
        return o;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException{
        ModelMap mc = null;
        Codigozonaguiasprepagadas o = null;
        if(rs != null && join != null){
            String alias = null;
            if(actual != null){
                alias = actual.getAlias();
            }else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Codigozonaguiasprepagadas();
            o.setIdcodigo(rs.getInt(alias + ".idcodigo"));
            // index goes up by one for each mapped column, four in total, and is handed to the
            // next DAO, although the columns here are read by name and not by index.
            index++;
            o.setClaveregionorigen(rs.getString(alias + ".claveregionorigen"));
            index++;
            o.setClaveregiondestino(rs.getString(alias + ".claveregiondestino"));
            index++;
            o.setIdzona(rs.getInt(alias + ".idzona"));
            index++;
            if(join.hasNext()){
                Join j = join.next();
                // A join step must name its DAO class, because the next entity can only be mapped
                // by that class's own getMapFromRS.
                if(j.getDao() == null){
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }else{
                // The last DAO in the chain creates the map that all earlier DAOs add their models
                // to.
                mc = new ModelMap(new HashMap<String, Object>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE naming only the columns whose values differ between the stored row
     * and the new object. The string fields are compared with equals on the stored values. For
     * example, with idcodigo 10 and only idzona changed from 3 to 5, the result is the rendered
     * "UPDATE ... SET idzona = ? WHERE idcodigo = ?" with values [5, 10].
     */
    private String getShortUpdate(Codigozonaguiasprepagadas before, Codigozonaguiasprepagadas after) throws SQLException{
        ArrayList<Object> lista = new ArrayList<Object>();
        String temp = "UPDATE talones.codigozonaguiasprepagadas SET ";
        if(before.getIdcodigo() != after.getIdcodigo()){
            temp += "idcodigo = ?, ";
            lista.add(after.getIdcodigo());
        }
        if(!before.getClaveregionorigen() .equals(after.getClaveregionorigen())){
            temp += "claveregionorigen = ?, ";
            lista.add(after.getClaveregionorigen());
        }
        if(!before.getClaveregiondestino() .equals(after.getClaveregiondestino())){
            temp += "claveregiondestino = ?, ";
            lista.add(after.getClaveregiondestino());
        }
        if(before.getIdzona() != after.getIdzona()){
            temp += "idzona = ?, ";
            lista.add(after.getIdzona());
        }
        // The text still equals the bare prefix only when no field differed, and then "" is
        // returned.
        if(!temp.equals("UPDATE talones.codigozonaguiasprepagadas SET ")){
            // Removes the trailing ", " left by the last added column before the WHERE clause is
            // appended.
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idcodigo = ?";
            // The WHERE value is the new object's idcodigo, added last to match the final
            // placeholder.
            lista.add(after.getIdcodigo());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        return "";
    }
}
