/*
 * Reads and writes rows of the seguromercancias.tipo_proceso table through plain JDBC, mapping
 * each row to a Tipo_proceso or, for joined queries, to a ModelMap keyed by table alias. Each
 * database method opens its own connection from Persistencia for the injected server name, binds
 * parameters, stores the rendered SQL in lastQuery before executing, and closes the statement,
 * result set and connection in finally. SQL failures are logged with that query text and turned
 * into -1 or null instead of being thrown. edit relies on find to load the current row and on
 * getShortUpdate to record only the changed columns. getMapFromRS can hand off to other DAOs to
 * build one map across several joined tables.
 */
package syveto.dao.seguromercancias;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.seguromercancias.Tipo_proceso;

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
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Tipo_procesoDao implements GenericDao<Tipo_proceso>{

    /**
     * Connection source; connect(server) is called once per operation and the connection is closed
     * by that same operation.
     */
    protected Persistencia persistencia;
    /**
     * Connection name injected by Guice under the name "Server13" and passed to every connect
     * call.
     */
    protected String server;
    /**
     * Text of the most recent statement, reset to "" at the start of most methods; one instance
     * shares it across calls, so it only reflects the last call that set it.
     */
    protected String lastQuery = "";

    /**
     * Appended after each changed column name in getShortUpdate; the trailing ", " of the last one
     * is cut off before the WHERE clause is added.
     */
    private static final String SETS = " = ?, ";

    private static final String GET_COUNT = "SELECT COUNT(*) FROM seguromercancias.tipo_proceso";
    private static final String FIND_BY_BASE = "SELECT * FROM seguromercancias.tipo_proceso";
    private static final String FIND_BY_ID = "SELECT * FROM seguromercancias.tipo_proceso WHERE idtipo_proceso = ? ";

    /**
     * No column list, so the four placeholders must follow the table's column order: nombre,
     * estatus, idpersonal, fechahoramod; the id column receives null and its value is read back as
     * a generated key.
     */
    private static final String INSERT = "INSERT INTO seguromercancias.tipo_proceso VALUES (null,?,?,?,?)";
    private static final String DELETE = "DELETE FROM seguromercancias.tipo_proceso WHERE idtipo_proceso = ? ";
    /**
     * The id placeholder comes last, so callers binding parameters must set it fifth.
     */
    private static final String UPDATE = "UPDATE seguromercancias.tipo_proceso SET nombre = ?, estatus = ?, idpersonal = ?, fechahoramod = ? WHERE idtipo_proceso = ?";

    @Inject
    public Tipo_procesoDao(Persistencia persistencia, @Named("Server13")String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery() {
        return lastQuery;
    }

    @Override
    public long create(Tipo_proceso o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // RETURN_GENERATED_KEYS is needed for getGeneratedKeys below to hold the new
            // idtipo_proceso.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setInt(i++, o.getEstatus());
            pp.setInt(i++, o.getIdpersonal());
            pp.setTimestamp(i++,o.getFechahoramod() != null ?new Timestamp(o.getFechahoramod().getTime()) :null);

            // Set before executing so the catch block logs the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            

            // key starts as the affected-row count; if the driver returns a generated key it is
            // replaced by the new id, e.g. 1 becomes 42, otherwise the count itself is returned.
            long key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            {
                key = rs.getLong(1);            
            }

            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // -1 marks failure; callers must check for it before using the value as an id.
            return -1;
        }finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public int edit(Tipo_proceso obj)
    {
        lastQuery = "";
        // Loads the stored row by id first; if none exists, or the lookup fails and returns null,
        // edit returns -1 without running the UPDATE.
        Tipo_proceso original = this.find(obj);
        if(original != null)
        {
            Tipo_proceso o = obj;

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);
                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setInt(i++, o.getEstatus());
                pp.setInt(i++, o.getIdpersonal());
                pp.setTimestamp(i++,o.getFechahoramod() != null ?new Timestamp(o.getFechahoramod().getTime()) :null);
                // The id is bound last to fill the WHERE placeholder of UPDATE.
                pp.setInt(i++, o.getIdtipo_proceso());

                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                // Row count from the driver: 0 means no row matched the id, for example if it was
                // deleted after find ran.
                int key = ps.executeUpdate();
                if(key >= 0){
                    // On success lastQuery is replaced by a statement listing only the changed
                    // columns, or by "" when nothing differs from the stored row.
                    lastQuery = getShortUpdate(original, o);
                }
                return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                return -1;
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        return -1;
    }

     @Override
    public int remove(Tipo_proceso o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(DELETE);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            // Only the id is used; the object's other fields are ignored.
            pp.setInt(i++, o.getIdtipo_proceso());

            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

            // Returns the number of rows deleted, 0 when no row has that id.
            int key = ps.executeUpdate();

            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_proceso find(Tipo_proceso o)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            ps = conn.prepareStatement(FIND_BY_ID);
            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++, o.getIdtipo_proceso());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();
            // No matching row gives null, the same value an SQL error gives; only the log tells
            // them apart.
            if(!rs.next())
            {
                return null;
            }
            // A new object is built from the row; the argument passed in is not modified.
            o= this.getEntityFromRS(rs);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }


    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {
        // Without a JoinBuilder there is no SELECT text to run, so an empty list is returned and
        // no connection is opened.
        if(jb == null){
            return new ArrayList<>();
        }
        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else{
                // " WHERE " is added only when criteria carry bound values; otherwise the criteria
                // text is appended as-is and must supply its own leading space or keyword.
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = jb.toString() + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = jb.toString();
            }

            rs = ps.executeQuery();
            while(rs.next())
           {
                // Each row gets a fresh iterator over the join list, so the chain of DAOs walks
                // the aliases from the first join for every row.
                mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm!=null){
                    list.add(mm);
                }
           }
           return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return null;
        }
       finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_proceso> findBy(CriteriaBuilder cb)
    {
        lastQuery = "";
        Tipo_proceso o = null;
        List<Tipo_proceso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {

            // A null criteria selects every row of the table.
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else{
                // Same WHERE rule as the join variant: values present means the criteria follow "
                // WHERE ".
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()){
                    ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }

            rs = ps.executeQuery();
            while(rs.next())
           {
                o = this.getEntityFromRS(rs);
                if(o!=null){
                    list.add(o);
                }
           }
           return list;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // null on error, while no matching rows gives an empty list.
            return null;
        }
       finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public List<Tipo_proceso> findAll()
    {
        // Passing null makes findBy run FIND_BY_BASE with no filter.
        return this.findBy(null);
    }


    @Override
    public int getCount(CriteriaBuilder cb, String query)
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);
        try
        {
            if(cb == null) {
                ps = conn.prepareStatement(query);
            }else{
                if(cb.getValuesList() != null && !cb.getValuesList().isEmpty()) {
                    ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
                }else{
                    ps = conn.prepareStatement(query + cb.getPreparedCriteria());
                }
            }

            int i = 1;
            if(cb != null){
                if(cb.getValuesList() != null){
                    for(Object value: cb.getValuesList()){
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query + cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }

            rs = ps.executeQuery();
            if(rs.next()) {
                rows = rs.getInt(1);
            }
           return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public int getCount(CriteriaBuilder cb){
        // Counts rows of this table using GET_COUNT as the base query.
        return getCount(cb, GET_COUNT);
    }

    @Override
    public int getCount()
    {
        // Null criteria counts every row.
        return getCount(null);
    }

    @Override
    public Date getCurrentDate()
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        try
        {
            // Asks the database for its clock rather than the JVM's; lastQuery is left untouched
            // here.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs = ps.executeQuery();
            if(!rs.next())
            {
                return null;
            }
            // Timestamp extends Date, so it is returned without conversion.
            Date o = rs.getTimestamp(1);
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
            return null;
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
    }

    @Override
    public Tipo_proceso getEntityFromRS(ResultSet rs) throws SQLException
    {
        Tipo_proceso o = null;
        if(rs != null)
        {
            o = new Tipo_proceso();
            o.setIdtipo_proceso(rs.getInt("idtipo_proceso")); 
            o.setNombre(rs.getString("nombre")); 
            o.setEstatus(rs.getInt("estatus")); 
            o.setIdpersonal(rs.getInt("idpersonal")); 
            o.setFechahoramod(rs.getTimestamp("fechahoramod"));
            return o;
        }
        return null;
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException
    {
        ModelMap mc = null;
        Tipo_proceso o = null;
        if(rs != null && join != null)
        {
            String alias = null;
            if(actual != null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext()){
                Join j = join.next();
                alias = j.getAlias();
            }
            o = new Tipo_proceso();
            // index is advanced once per column read and passed on, but columns here are read by
            // label, not by position.
            o.setIdtipo_proceso(rs.getInt(alias + ".idtipo_proceso")); index++;
            o.setNombre(rs.getString(alias + ".nombre")); index++;
            o.setEstatus(rs.getInt(alias + ".estatus")); index++;
            o.setIdpersonal(rs.getInt(alias + ".idpersonal")); index++;
            o.setFechahoramod(rs.getTimestamp(alias + ".fechahoramod")); index++;
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao() == null)
                {
                    // A Join without a DAO class cannot be mapped; this exception reaches the join
                    // variant of findBy, which logs it and returns null.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                // The next DAO is obtained from the shared Guice injector using the class stored
                // in the Join.
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs, index, join, j);
            }
            else
            {
                // The last DAO in the chain creates the map that every earlier DAO then adds its
                // model to.
                mc = new ModelMap(new HashMap<>());
            }
            mc.addModel(alias, o);
        }
        return mc;
    }




    /**
     * Builds an UPDATE text that lists only the fields where after differs from before, with
     * values filled in, for use as lastQuery after edit.
     */
    private String getShortUpdate(Tipo_proceso before, Tipo_proceso after) throws SQLException
    {
        String temp = "UPDATE seguromercancias.tipo_proceso SET ";

        ArrayList<Object> lista = new ArrayList<>();

        if(before.getIdtipo_proceso()!= after.getIdtipo_proceso())
        {
          temp += "idtipo_proceso"+SETS;
          lista.add(after.getIdtipo_proceso());
        }

        if(!before.getNombre().equals(after.getNombre()))
        {
          temp += "nombre"+SETS;
          lista.add(after.getNombre());
        }

        if(before.getEstatus()!= after.getEstatus())
        {
          temp += "estatus"+SETS;
          lista.add(after.getEstatus());
        }

        if(before.getIdpersonal()!= after.getIdpersonal())
        {
          temp += "idpersonal"+SETS;
          lista.add(after.getIdpersonal());
        }

        // A date counts as changed when before has one that differs from after's; when before is
        // null, the else branch catches after having a value. Both null leaves the column out.
        if(before.getFechahoramod()!= null && !before.getFechahoramod().equals(after.getFechahoramod()))
        {
          temp += "fechahoramod"+SETS;
          lista.add(after.getFechahoramod());
        }
        else if(before.getFechahoramod()!= after.getFechahoramod() && (before.getFechahoramod()== null || after.getFechahoramod()== null)){
           temp += "fechahoramod"+SETS;
           lista.add(after.getFechahoramod());
        }


        // If no column was appended the text still equals the bare prefix, and "" is returned.
        if(!temp.equals("UPDATE seguromercancias.tipo_proceso SET "))
        {
            // Drops the trailing ", " left by the last SETS.
            temp = temp.substring(0, (temp.length() - 2));
            temp = temp + " WHERE idtipo_proceso = ?";
            // The id value is added last so it lines up with the WHERE placeholder when the values
            // are filled in.
            lista.add(after.getIdtipo_proceso());
            temp = DBUtils.getQueryFromprepareStatement(temp, lista);

            return temp;
        }

        return "";
    }


}
