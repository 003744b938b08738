/*
 * Maps rows of documentos.depto_tipo_solicitud_proceso to Depto_tipo_solicitud_proceso objects and
 * back through plain JDBC, covering insert, update, delete, lookup by id, filtered and joined
 * queries, and counts for the GenericDao contract. Each operation opens its own connection through
 * Persistencia for the injected server name, binds values by position, and closes the result set,
 * statement and connection in a finally block, so no connection is kept between calls. Most
 * operations also store the SQL with its values filled in as lastQuery, which is logged when a
 * SQLException is caught. The query and write methods report database errors through -1 or null
 * instead of throwing. Joined queries pass one result row along a chain of getMapFromRS calls
 * across the DAOs named in a JoinBuilder.
 */
package syveto.dao.documentos;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.documentos.Depto_tipo_solicitud_proceso;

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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class Depto_tipo_solicitud_procesoDao implements GenericDao<Depto_tipo_solicitud_proceso> 
{

    /**
     * Source of connections; connect(server) is called once per operation and the connection is
     * closed again in that operation's finally block.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Reset to "" at the start of each operation except getCurrentDate, then filled with the
     * executed SQL and its inlined values; it is per instance, so each call overwrites what the
     * previous one left for getLastQuery.
     */
    protected String lastQuery="";
    /**
     * When true, create runs INSERT_IGNORE instead of INSERT; the constructor starts it as false
     * and only setIGNORE changes it.
     */
    protected boolean IGNORE = false;
    
    private static final String GET_COUNT 	   				=   "SELECT COUNT(*) FROM documentos.depto_tipo_solicitud_proceso";
    private final static String FIND_BY_BASE 				=   "SELECT * FROM documentos.depto_tipo_solicitud_proceso";
    private final static String FIND_BY_ID 	   				=   "SELECT * FROM documentos.depto_tipo_solicitud_proceso WHERE id_depto_tipo_solicitud_proceso = ? ";
    /**
     * The first column is written as null so the database assigns the key; no column list is
     * given, so the six placeholders must follow the table's column order: id_depto, estatus,
     * id_personal_mod, fecha_mod, hora_mod, id_tipo_solicitud_proceso.
     */
    private static final String INSERT 		   				=   "INSERT INTO documentos.depto_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?)";
    private final static String INSERT_IGNORE 				=   "INSERT IGNORE INTO documentos.depto_tipo_solicitud_proceso VALUES (null,?,?,?,?,?,?)";
    private static final String DELETE 		   				=   "DELETE FROM documentos.depto_tipo_solicitud_proceso WHERE id_depto_tipo_solicitud_proceso = ? ";
    /**
     * The six SET placeholders use the same order as INSERT, and the seventh is the id in WHERE,
     * which edit binds last.
     */
    private static final String UPDATE 		   				=   
        "UPDATE documentos.depto_tipo_solicitud_proceso SET id_depto = ?, estatus = ?, id_personal_mod = ?, fecha_mod = ?, hora_mod = ?, id_tipo_solicitud_proceso = ? WHERE id_depto_tipo_solicitud_proceso = ?";

    /**
     * Guice supplies the Persistencia and the string bound under the given name, which is passed
     * unchanged to every connect call.
     */
    @Inject
    public Depto_tipo_solicitud_procesoDao(Persistencia persistencia, @Named("Server13") String server ) 
    {
        this.persistencia = persistencia;
        this.server = server;
        this.IGNORE = false;
    }

    public String getLastQuery()
    {
        return lastQuery;
    }
    
    /**
     * Returns the generated key when the driver reports one; otherwise the row count from
     * executeUpdate stays as the result, and -1 means a SQLException was caught and logged.
     */
    @Override
    public long create(Depto_tipo_solicitud_proceso o)
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        long key;
        int i;
        Connection conn = persistencia.connect(this.server);
         try
         {
            // The same flag is checked again when lastQuery is built, so the logged SQL matches
            // the statement that ran.
            if(isIGNORE())
                ps = conn.prepareStatement(INSERT_IGNORE, Statement.RETURN_GENERATED_KEYS);
             else
                ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            
            pp = new PreparedParams(ps);
            i=1;
            pp.setString(i++,o.getId_depto());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getId_personal_mod());
            // java.util.Date values become java.sql.Date and java.sql.Time through their epoch
            // milliseconds, and a null field is bound as null.
            pp.setDate(i++, (o.getFecha_mod()!=null)?new java.sql.Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++, (o.getHora_mod()!=null)?new java.sql.Time(o.getHora_mod().getTime()):null);
            pp.setInt(i++,o.getId_tipo_solicitud_proceso());
            if(isIGNORE())
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT_IGNORE, pp.getParamLIst());
            else
                lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count, for example 1; if getGeneratedKeys yields a
            // row such as 57, that key replaces the count and is returned.
            key = ps.executeUpdate();
            rs = ps.getGeneratedKeys();
            if (rs.next()) 
            {
                key = rs.getLong(1);
            }
            return key;
         }
         catch (SQLException ex) 
         {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE ,ex , lastQuery, Thread.currentThread().getStackTrace() );
             return -1;
         }
         finally{
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }
    }

    /**
     * Loads the stored row first; if it is missing or the lookup fails, -1 is returned and no
     * UPDATE runs, and the loaded row is later compared with obj to build the logged statement.
     */
    @Override
    public int edit(Depto_tipo_solicitud_proceso obj)
    {
    	lastQuery = "";
        final Depto_tipo_solicitud_proceso original = find(obj);
        if(original == null)
        	return -1;

        Depto_tipo_solicitud_proceso o = obj;
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        int key, i;
        try
        {
            ps = conn.prepareStatement(UPDATE);
            pp = new PreparedParams(ps); 
            i=1;
            pp.setString(i++,o.getId_depto());
            pp.setInt(i++,o.getEstatus());
            pp.setInt(i++,o.getId_personal_mod());
            pp.setDate(i++, (o.getFecha_mod()!=null)?new java.sql.Date(o.getFecha_mod().getTime()):null);
            pp.setTime(i++, (o.getHora_mod()!=null)?new java.sql.Time(o.getHora_mod().getTime()):null);
            pp.setInt(i++,o.getId_tipo_solicitud_proceso());
        
            // The id goes last because it fills the WHERE placeholder after the six SET values.
            pp.setInt(i++,o.getId_depto_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());
            key = ps.executeUpdate();
             // executeUpdate returns 0 or more on success, so after any successful update
             // lastQuery becomes the shorter statement listing only changed columns, or "" when
             // nothing differs.
             if(key>=0)
             {
                 lastQuery = getShortUpdate(original, o);
             }
            return key;
        }
        catch (SQLException ex) 
        {
           LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
           return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Only the id of the argument is used; returns the number of deleted rows, 0 when no row has
     * that id, or -1 on error.
     */
    @Override
    public int remove(Depto_tipo_solicitud_proceso o) 
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
        int key;
        try
        {
        		ps = conn.prepareStatement(DELETE);
            pp = new PreparedParams(ps);
            int i = 1;
            pp.setInt(i++,o.getId_depto_tipo_solicitud_proceso());    
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());         
            key = ps.executeUpdate();
            return key;
        }
        catch (SQLException ex) 
        {
              LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            return -1;
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

    }

    /**
     * Only the id is read from the argument; the result is a new object built from the row, or
     * null when no row matches or the query fails.
     */
    @Override
    public Depto_tipo_solicitud_proceso find(Depto_tipo_solicitud_proceso o) 
    {
        lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        PreparedParams pp;
        Connection conn = persistencia.connect(server);
         try
         {
            ps = conn.prepareStatement(FIND_BY_ID);

            pp = new PreparedParams(ps);

            int i = 1;
            pp.setInt(i++,o.getId_depto_tipo_solicitud_proceso());
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();
            if (rs.next())
            {
                o = getEntityFromRS(rs);
                return  o;
            }
            else
            {
                return null;
            }
         }
         catch (SQLException ex) 
         {
              LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
             return null;
         }
         finally
         {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
    }
    
    /**
     * A null JoinBuilder returns an empty list without touching the database; otherwise the SQL
     * starts from jb.toString(), and any Exception, including the RuntimeException from
     * getMapFromRS, is logged and turns into a null result.
     */
    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb) 
    {
        if (jb == null)
        {
            return new ArrayList<>();
        }
        else
        {
            lastQuery="";
            ModelMap mm = null;
            List<ModelMap> list = new ArrayList<>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            int i;
            Connection conn = persistencia.connect(server);
             try
             {
                // Three cases: no criteria runs the join SQL as is; criteria with no values append
                // their text directly with no WHERE added, so that text must bring its own
                // keywords; criteria with values get " WHERE " inserted before them.
                if(cb==null)
                {
                    ps = conn.prepareStatement(jb.toString());  
                }
                else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
                {
                    ps = conn.prepareStatement(jb.toString()+cb.getPreparedCriteria()); 
                }
                else
                {
                    ps = conn.prepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria());  
                }

                i=1;
                if(cb!=null)
                {
                    if(cb.getValuesList()!=null)
                    {
                        // Values are bound from index 1 in list order, so the placeholders in the
                        // criteria text must appear in the same order as the values list.
                        for (Object value : cb.getValuesList())
                        {
                            ps.setObject(i++, value);
                        }
                        lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString()+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                    }
                    else
                    {
                        lastQuery = jb.toString()+cb.getPreparedCriteria();
                    }
                }
                else
                {
                    lastQuery = jb.toString();
                }
                rs = ps.executeQuery();
                while (rs.next()) 
                { 
                    // Each row gets a fresh iterator over the join list, so every row walks the
                    // chain from the first join, starting at column index 1.
                    mm = getMapFromRS(rs, 1, jb.getJoinList().iterator(),null);
                    if(mm != null)
                    {
                        list.add(mm);
                    }
                }
                return list;
             }
             catch (Exception ex) 
             {
                  LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
                 return null;
             }
             finally
             {
                DBUtils.close(ps);
                DBUtils.close(rs);
                DBUtils.close(conn);
             }
        }
    }

    /**
     * Returns one entity per row, an empty list when nothing matches, or null when a SQLException
     * occurs; criteria are attached with the same three cases as the joined findBy.
     */
    @Override
    public List<Depto_tipo_solicitud_proceso> findBy(CriteriaBuilder cb) 
    {
        lastQuery="";
        Depto_tipo_solicitud_proceso o = null;
        List<Depto_tipo_solicitud_proceso> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        int i;
        Connection conn = persistencia.connect(server);
         try
         {
            // Example: criteria "estatus = ?" with values [1] run "SELECT * FROM
            // documentos.depto_tipo_solicitud_proceso WHERE estatus = ?" with 1 bound at index 1.
            if(cb==null)
             {
                 ps = conn.prepareStatement(FIND_BY_BASE);  
             }
             else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
             {
                 ps = conn.prepareStatement(FIND_BY_BASE+cb.getPreparedCriteria()); 
             }
             else
             {
                 ps = conn.prepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria());  
             }

            i=1;
            if(cb!=null)
            {

                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = FIND_BY_BASE+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = FIND_BY_BASE;
            }
        
            rs = ps.executeQuery();
            while (rs.next()) 
            { 
                 o = getEntityFromRS(rs);
                 if(o != null)
                 {
                    list.add(o);
                 }
            }
            return list;
         }
         catch (SQLException ex) 
         {
              LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery,Thread.currentThread().getStackTrace());
             return null;
         }
         finally
         {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
        
    }
    
    /**
     * Passing null selects the first case in findBy, so every row of the table is read with no
     * filter.
     */
    @Override
    public List<Depto_tipo_solicitud_proceso> findAll() {
        return findBy(null);
    }
    
    /**
     * query must be a complete SELECT without a WHERE clause, since criteria are appended after
     * it; the result is the first column of the first row, 0 when no row comes back, or -1 on
     * error.
     */
    @Override
    public int getCount(CriteriaBuilder cb, String query) 
    {
        lastQuery="";
        PreparedStatement ps = null;
        ResultSet rs = null;
         int rows = 0;
         int i;
        Connection conn = persistencia.connect(server);
         try
         {
            if(cb==null)
             {
                 ps = conn.prepareStatement(query);  
             }
             else if(cb.getValuesList()==null||cb.getValuesList().isEmpty())
             {
                 ps = conn.prepareStatement(query+cb.getPreparedCriteria()); 
             }
             else
             {
                 ps = conn.prepareStatement(query+" WHERE "+cb.getPreparedCriteria());  
             }

            i=1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    lastQuery = DBUtils.getQueryFromprepareStatement(query+" WHERE "+cb.getPreparedCriteria(), cb.getValuesList());
                }
                else
                {
                    lastQuery = query+cb.getPreparedCriteria();
                }
            }
            else
            {
                lastQuery = query;
            }
        
            rs = ps.executeQuery();
            if (rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
         }
         catch (SQLException ex)
         {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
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
    public int getCount(CriteriaBuilder cb)
    {
        // Uses the plain COUNT(*) statement, so the result is the number of rows matching cb, or
        // of the whole table when cb is null.
        return getCount(cb,GET_COUNT);
    }
    
    @Override
    public int getCount()
    {
        return getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's; the returned Timestamp is a
     * java.util.Date subclass, lastQuery is left untouched, and the log gets the literal SQL.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
         try
         {
        	 ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
        	 rs = ps.executeQuery();
                java.util.Date o;
                if (rs.next())
                {
                    o = rs.getTimestamp(1);
                    return  o;
                }
                else
                {
                    return null;
                }
         }
         catch (SQLException ex) 
         {
              LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
             return null;
         }
         finally
         {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
         }
    }
    /**
     * Reads the row the cursor is on by unqualified column names, so the caller must already have
     * called next(); find and findBy rely on this, and a null ResultSet gives null.
     */
    @Override
    public Depto_tipo_solicitud_proceso getEntityFromRS(ResultSet rs) throws SQLException
    {
        Depto_tipo_solicitud_proceso o = null;
        if (rs != null)
        {
                o = new Depto_tipo_solicitud_proceso();
                o.setId_depto_tipo_solicitud_proceso(rs.getInt("id_depto_tipo_solicitud_proceso"));
                o.setId_depto(rs.getString("id_depto"));
                o.setEstatus(rs.getInt("estatus"));
                o.setId_personal_mod(rs.getInt("id_personal_mod"));
                o.setFecha_mod(rs.getDate("fecha_mod"));
                o.setHora_mod(rs.getTime("hora_mod"));
                o.setId_tipo_solicitud_proceso(rs.getInt("id_tipo_solicitud_proceso"));
                return o;
        }
        return null;
    }


    /**
     * Builds this table's object from one joined row, then either hands the same row and iterator
     * to the DAO of the next join or, at the end of the chain, creates the ModelMap; on the way
     * back each level adds its own object to that map.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException 
    {
        ModelMap mc = null;
        Depto_tipo_solicitud_proceso o = null;
        String alias=null;
        if (rs != null && join != null)
        {
            // actual is set when a previous DAO in the chain calls this one; on the first call it
            // is null, so this DAO takes the next join from the iterator as its own, and columns
            // are read as alias.column.
            if(actual!=null)
            {
                alias = actual.getAlias();
            }
            else
            {
                if(join.hasNext()) 
                {
                    Join j = join.next();
                    alias = j.getAlias();
                }
            }

                o = new Depto_tipo_solicitud_proceso();
                o.setId_depto_tipo_solicitud_proceso(rs.getInt(alias+".id_depto_tipo_solicitud_proceso"));    
                    // Reads here go by column name, not by index; index only counts the seven
                    // columns this table contributes, so a call started at 1 passes 8 to the next
                    // DAO.
                    index++;
                o.setId_depto(rs.getString(alias+".id_depto"));    
                    index++;
                o.setEstatus(rs.getInt(alias+".estatus"));    
                    index++;
                o.setId_personal_mod(rs.getInt(alias+".id_personal_mod"));    
                    index++;
                o.setFecha_mod(rs.getDate(alias+".fecha_mod"));    
                    index++;
                o.setHora_mod(rs.getTime(alias+".hora_mod"));    
                    index++;
                o.setId_tipo_solicitud_proceso(rs.getInt(alias+".id_tipo_solicitud_proceso"));    
                    index++;
            // The DAO class stored on the next join is fetched from the Guice injector and called
            // with the same iterator and that join as actual, so it reads its columns under its
            // own alias and moves the iterator on.
            if(join.hasNext()) 
            {
                Join j = join.next();
                if(j.getDao()==null)
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                GenericDao dao = (GenericDao)InjectorContainer.getInject().getInstance(j.getDao());
                mc = dao.getMapFromRS(rs,index, join, j);
            }
            else
                mc = new ModelMap(new HashMap<>());
            mc.addModel(alias, o);
        }
        return mc;
    }

    /**
     * Builds a log-only UPDATE that lists just the columns whose values differ between before and
     * after, taking values from after; the result is never executed, only stored in lastQuery.
     */
    private String getShortUpdate(Depto_tipo_solicitud_proceso before, Depto_tipo_solicitud_proceso after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE documentos.depto_tipo_solicitud_proceso SET ";
       	if(before.getId_depto_tipo_solicitud_proceso() != after.getId_depto_tipo_solicitud_proceso())
        {
            temp += "id_depto_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_depto_tipo_solicitud_proceso());
        }
       	if(!before.getId_depto().equals(after.getId_depto()))
        {
            temp += "id_depto = ?, ";
            lista.add(after.getId_depto());
        }
       	if(before.getEstatus() != after.getEstatus())
        {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
       	if(before.getId_personal_mod() != after.getId_personal_mod())
        {
            temp += "id_personal_mod = ?, ";
            lista.add(after.getId_personal_mod());
        }
		// Dates are compared with equals when before has one; the else branch covers before null
		// with after set. Example: before null, after a date, so the first test fails, the second
		// passes and fecha_mod is listed; both null fails both tests.
		if(before.getFecha_mod() != null && !before.getFecha_mod().equals(after.getFecha_mod()))
		{
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		else if(before.getFecha_mod() != after.getFecha_mod() && (before.getFecha_mod() == null || after.getFecha_mod() == null))
		{
			temp += "fecha_mod = ?, ";
			lista.add(after.getFecha_mod());
		}
		if(before.getHora_mod() != null && !before.getHora_mod().equals(after.getHora_mod()))
		{
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
		else if(before.getHora_mod() != after.getHora_mod() && (before.getHora_mod() == null || after.getHora_mod() == null))
		{
			temp += "hora_mod = ?, ";
			lista.add(after.getHora_mod());
		}
       	if(before.getId_tipo_solicitud_proceso() != after.getId_tipo_solicitud_proceso())
        {
            temp += "id_tipo_solicitud_proceso = ?, ";
            lista.add(after.getId_tipo_solicitud_proceso());
        }
       // If no column was appended the text still equals the prefix, and "" is returned so edit
       // records an empty lastQuery.
       if(temp.equals("UPDATE documentos.depto_tipo_solicitud_proceso SET "))
          return "";
       else
       {
           // Removes the trailing ", " left by the last column. Example: "SET estatus = ?, "
           // becomes "SET estatus = ?", and with values [2, 15] the logged text becomes the UPDATE
           // setting estatus to 2 for id 15.
           temp = temp.substring(0, temp.length() - 2);
           temp +=" WHERE id_depto_tipo_solicitud_proceso = ?";
           lista.add(after.getId_depto_tipo_solicitud_proceso());
           return DBUtils.getQueryFromprepareStatement(temp, lista);
       }
    }
    /**
     * Read by create twice, once to choose the statement and once to build lastQuery.
     */
    public boolean isIGNORE() {
        return IGNORE;
    }

    /**
     * Changes the insert mode for every later create call on this instance.
     */
    public void setIGNORE(boolean IGNORE) {
        this.IGNORE = IGNORE;
    } 
}
