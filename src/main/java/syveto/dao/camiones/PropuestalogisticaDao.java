/*
 * Reads and writes rows of camiones.propuestalogistica over JDBC, one row per Propuestalogistica
 * keyed by idbitacora. Each public method opens its own connection through persistencia with the
 * injected server name, prepares a statement, keeps a readable copy of the SQL with its bound
 * values in lastQuery, runs it and closes the statement, result set and connection in finally. SQL
 * failures are logged and turned into -1 or null rather than thrown. The join variant of findBy
 * chains getMapFromRS across the DAOs of joined tables, each adding its own model to one ModelMap
 * under its alias. edit reads the stored row through find first, so that it can compare old and
 * new values and replace lastQuery with a shorter UPDATE naming only the changed columns.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Propuestalogistica;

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

public class PropuestalogisticaDao implements GenericDao<Propuestalogistica> {
    //------------------------------ ATRIBUTOS ---------------------------------------------------------
    protected Persistencia persistencia;
    /**
     * Server name injected under "Server13"; it is passed to persistencia.connect on every call,
     * so each operation uses a fresh connection to that server.
     */
    protected String server;
    /**
     * Holds the SQL of the latest call only, with parameters filled in for logging; most calls
     * reset it to empty at the start, so after a failure it holds whatever was built before the
     * exception.
     */
    protected String lastQuery="";
    //Descripcion de querys
    private static final String GET_COUNT = "SELECT COUNT(*) FROM camiones.propuestalogistica" ;
    private static final String FIND_BY_BASE = "SELECT * FROM camiones.propuestalogistica" ;
    private static final String FIND_BY_ID = "SELECT * FROM camiones.propuestalogistica WHERE idbitacora = ? " ;
    /**
     * No column list is given, so the six placeholders follow the table's own column order; create
     * binds idbitacora, venta, objetivo, beneficios, estatus, observacion in that order.
     */
    private static final String INSERT = "INSERT INTO camiones.propuestalogistica VALUES (?,?,?,?,?,?)" ;
    private static final String DELETE = "DELETE FROM camiones.propuestalogistica "+ "WHERE idbitacora = ? " ;
    /**
     * The key is the last placeholder, which is why edit binds idbitacora after the five data
     * columns.
     */
    private static final String UPDATE = "UPDATE camiones.propuestalogistica "+"SET venta = ?, objetivo = ?, beneficios = ?, estatus = ?, observacion = ? "+"WHERE idbitacora = ?";

    @Inject
    public PropuestalogisticaDao(Persistencia persistencia, @Named("Server13") String server)
    {
        this.persistencia = persistencia;
        this.server = server;
    }

    public String getLastQuery()
    {
    	return lastQuery;
    }

    //--------------------------------------------CRUD----------------------------------------------------
    //Create

    @Override
    public long create(Propuestalogistica o)
    {
    	lastQuery = "";
    	PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            ps = conn.prepareStatement(INSERT);
            PreparedParams pp = new PreparedParams(ps);
            int i = 1;
            pp.setLong(i++, o.getIdbitacora());
            pp.setDouble(i++, o.getVenta());
            pp.setString(i++, o.getObjetivo());
            pp.setString(i++, o.getBeneficios());
            pp.setInt(i++, o.getEstatus());
            pp.setString(i++, o.getObservacion());
            // lastQuery is built before execution so that the log written in the catch block shows
            // the exact statement that failed.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // executeUpdate returns the number of affected rows, not a generated key, so a
            // successful single insert yields 1, widened to long.
            long key = ps.executeUpdate();
            return key;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(rs);
            DBUtils.close(ps);
            DBUtils.close(conn);
        }

        // Reached only when an SQLException was caught.
        return -1;
    }

    //Read

    @Override
    public Propuestalogistica find(Propuestalogistica o)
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
            pp.setLong(i++, o.getIdbitacora());

            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());
            rs = ps.executeQuery();

            // Only the first matching row is mapped; if there is none the method returns null.
            if(rs.next())
            {
                // The argument is replaced by a new object built from the row; the caller's
                // instance is not filled in.
                o = getEntityFromRS(rs);
            }
            else
            {
                return null;
            }
            return o;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }

        return null;
    }

    @Override
    public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
    {

        // Without a join builder there is no SQL to run, so an empty list is returned and the
        // database is never touched.
        if(jb==null)
            return new ArrayList<>();

        lastQuery = "";
        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);

        try
        {
            // Three cases: no criteria runs the join SQL as is; criteria with values get " WHERE "
            // inserted before them; criteria without values are appended directly, so that text
            // must carry its own leading separator.
            if(cb==null)
                ps = conn.prepareStatement(jb.toString());

            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());

            else
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());

            int i = 1;

            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    // Values are bound from index 1 in list order, so their order must match the
                    // order of the ? marks in getPreparedCriteria.
                    for(Object value : cb.getValuesList())
                    {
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

            while(rs.next())
            {
                // Each row starts a fresh iterator over the join list with index 1 and no current
                // join, so getMapFromRS takes the first Join as this table's alias and walks the
                // rest.
                mm = getMapFromRS(rs,1,jb.getJoinList().iterator(),null);
                if(mm!=null)
                    list.add(mm);
            }
            return list;
        }
        catch(Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            // Any exception, including the reflective ones from getMapFromRS, gives null, which
            // callers can tell apart from an empty result list.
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
    public List<Propuestalogistica> findBy(CriteriaBuilder cb)
    {
    	lastQuery = "";
        Propuestalogistica o = null;
        List<Propuestalogistica> list = new ArrayList<>();
        PreparedStatement ps = null;
        ResultSet rs = null;
        Connection conn = persistencia.connect(server);
        
    	try
    	{
    		// Same three-way choice as the join variant, applied to the plain SELECT * of this
    		// table.
    		if(cb==null)
                ps = conn.prepareStatement(FIND_BY_BASE);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());

            int i = 1;

            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value : cb.getValuesList())
                    {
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

            while(rs.next())
            {
                // Columns are read by unqualified name here, unlike getMapFromRS, which reads
                // alias-qualified names.
                o = getEntityFromRS(rs);
                if(o!=null)
                    list.add(o);
            }
            return list;
    	}
    	catch(SQLException ex)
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

    @Override
    public List<Propuestalogistica> findAll()
    {
    	// A null criteria takes the first branch of findBy, so every row of the table is returned.
    	return findBy(null);
    }

    //Update

    @Override
    public int edit(Propuestalogistica obj)
    {
    	lastQuery = "";
        // Loads the stored row by the same idbitacora; when it is missing nothing is updated and
        // -1 is returned, and when present it is kept to compute the changed columns afterwards.
        Propuestalogistica original = find(obj);
        if(original!=null)
        {
            Propuestalogistica o = obj;
            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);

            try
            {
                 ps = conn.prepareStatement(UPDATE);
                  PreparedParams pp = new PreparedParams(ps);
                  int i = 1;
		                  pp.setDouble(i++, o.getVenta());
		                  pp.setString(i++, o.getObjetivo());
		                  pp.setString(i++, o.getBeneficios());
		                  pp.setInt(i++, o.getEstatus());
		                  pp.setString(i++, o.getObservacion());
		            	  pp.setLong(i++, o.getIdbitacora());
                 lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                 int key = ps.executeUpdate();
                 // executeUpdate never returns a negative count, so after any successful update
                 // lastQuery is replaced by the short form, which is an empty string when no
                 // column differed.
                 if(key>=0)
                    lastQuery = getShortUpdate(original,o);
                 return key;
            }
            catch(SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
            }
            finally
            {
                DBUtils.close(rs);
                DBUtils.close(ps);
                DBUtils.close(conn);
            }
        }
        // -1 covers both a missing row and an SQLException.
        return -1;
    }

    //Delete

    @Override
    public int remove(Propuestalogistica o)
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
             // Rows are deleted by idbitacora alone; the returned count is 0 when no row matched
             // and -1 on an SQLException.
             pp.setLong(i++, o.getIdbitacora());

             lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());

             int key = ps.executeUpdate();
             return key;
         }
         catch(SQLException ex)
         {
             LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
         }
         finally
         {
             DBUtils.close(rs);
             DBUtils.close(ps);
             DBUtils.close(conn);
         }

         return -1;
    }

    //--------------------------------------- Only Read --------------------------------------------------
    @Override
    public int getCount(CriteriaBuilder cb,String query)
    {
    	// query is the base SELECT supplied by the caller and follows the same criteria rules as
    	// findBy; the result is the first column of the first row, 0 when no row comes back and -1
    	// on an SQLException.
    	lastQuery = "";
        PreparedStatement ps = null;
        ResultSet rs = null;
        int rows = 0;
        Connection conn = persistencia.connect(server);

        try
        {
            if(cb==null)
                ps = conn.prepareStatement(query);
            else if(cb.getValuesList()!=null && !cb.getValuesList().isEmpty())
                ps = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            else
                ps = conn.prepareStatement(query + cb.getPreparedCriteria());

            int i = 1;
            if(cb!=null)
            {
                if(cb.getValuesList()!=null)
                {
                    for(Object value : cb.getValuesList())
                    {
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

            if(rs.next())
            {
                rows = rs.getInt(1);
            }
            return rows;
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return -1;
    }

    @Override
    public int getCount(CriteriaBuilder cb)
    {
    	// Counts with the fixed COUNT(*) of this table as the base query.
    	return getCount(cb,GET_COUNT);
    }

    @Override
    public int getCount()
    {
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
            // Asks the database for its clock, so the time comes from the server and not from the
            // JVM; lastQuery is left untouched by this call.
            ps = conn.prepareStatement("SELECT CURRENT_TIMESTAMP");
            rs= ps.executeQuery();
            if(rs.next())
            {
                Date o = rs.getTimestamp(1);
                return o;
            }
            else
            {
                return null;
            }
        }
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", Thread.currentThread().getStackTrace());
        }
        finally
        {
            DBUtils.close(ps);
            DBUtils.close(rs);
            DBUtils.close(conn);
        }
        return null;
    }

    //---------------------------------------- Generics ---------------------------------------------------
    //Entity

    @Override
    public Propuestalogistica getEntityFromRS(ResultSet rs) throws SQLException {
        // The caller must already have moved rs onto a row with next(); a null rs gives null
        // instead of an exception.
        Propuestalogistica o = null;
        if(rs!=null)
        {
            o = new Propuestalogistica();
            o.setIdbitacora(rs.getLong("idbitacora"));
            o.setVenta(rs.getDouble("venta"));
            o.setObjetivo(rs.getString("objetivo"));
            o.setBeneficios(rs.getString("beneficios"));
            o.setEstatus(rs.getInt("estatus"));
            o.setObservacion(rs.getString("observacion"));
            return o;
        }
        else
        {
            return null;
        }
    }

    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join actual) throws SQLException, InstantiationException, IllegalAccessException {
        ModelMap mc = null;
        Propuestalogistica o = null;

        // With a null result set or iterator nothing is built and null is returned, which findBy
        // skips.
        if(rs!=null && join!=null)
        {
            //Por si me invocan sin actual, tomar la siguiente clase como actual
            String alias = null;
            // A non-null actual is the Join the previous DAO already took from the shared iterator
            // for this table; only the first call in a chain takes its own Join here.
            if(actual!=null)
            {
                alias = actual.getAlias();
            }
            else if(join.hasNext())
            {
                Join j = join.next();
                alias = j.getAlias();
            }

            // Columns are read by alias-qualified name, so index is only counted here and handed
            // to the next DAO; called with 1, this table's six columns pass 7 along.
            o = new Propuestalogistica();
            o.setIdbitacora (rs.getLong(alias + ".idbitacora"));
            index++;
            o.setVenta (rs.getDouble (alias + ".venta"));
            index++;
            o.setObjetivo (rs.getString(alias + ".objetivo"));
            index++;
            o.setBeneficios (rs.getString(alias + ".beneficios"));
            index++;
            o.setEstatus (rs.getInt(alias + ".estatus"));
            index++;
            o.setObservacion (rs.getString(alias + ".observacion"));
            index++;

            //Verificar joins
            if(join.hasNext())
            {
                Join j = join.next();
                if(j.getDao()==null)
                {
                    // Message reads: the dao class cannot be null when building a join, check
                    // JoinBuilder.
                    throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
                }
                else
                {
                    GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
                    mc = dao.getMapFromRS(rs, index, join, j);
                }
            }
            else
            {
                mc = new ModelMap(new HashMap<String,Object>());
            }

            mc.addModel(alias,o);
        }

        return mc;
    }

    /**
     * Builds an UPDATE listing only the columns whose values differ between the stored row and the
     * new object, for use as lastQuery. The string columns are compared with equals on the stored
     * values, so a null objetivo, beneficios or observacion in the stored row raises a
     * NullPointerException that edit does not catch.
     */
    private String getShortUpdate(Propuestalogistica before, Propuestalogistica after) throws SQLException
    {
        ArrayList<Object> lista = new ArrayList<>();
        String temp = "UPDATE camiones.propuestalogistica SET ";
        if (before.getIdbitacora() != after.getIdbitacora()) {
            temp += "idbitacora = ?, ";
            lista.add(after.getIdbitacora());
        }
        // Plain != on doubles: a change from 10.0 to 10.5 adds "venta = ?" with 10.5.
        if (before.getVenta() != after.getVenta()) {
            temp += "venta = ?, ";
            lista.add(after.getVenta());
        }
        if (! before.getObjetivo().equals(after.getObjetivo())) {
            temp += "objetivo = ?, ";
            lista.add(after.getObjetivo());
        }
        if (! before.getBeneficios().equals(after.getBeneficios())) {
            temp += "beneficios = ?, ";
            lista.add(after.getBeneficios());
        }
        if (before.getEstatus() != after.getEstatus()) {
            temp += "estatus = ?, ";
            lista.add(after.getEstatus());
        }
        if (! before.getObservacion().equals(after.getObservacion())) {
            temp += "observacion = ?, ";
            lista.add(after.getObservacion());
        }
        // When at least one column was added, the trailing ", " (two characters) is cut off and
        // the key condition appended; for example, if only estatus changes from 1 to 2, this
        // yields "UPDATE camiones.propuestalogistica SET estatus = ? WHERE idbitacora = ?" filled
        // with 2 and the id.
        if (!temp.equals("UPDATE camiones.propuestalogistica SET ")) {
            temp = temp.substring(0, temp.length() - 2);
            temp += " WHERE idbitacora = ?";
            lista.add(after.getIdbitacora());
            return DBUtils.getQueryFromprepareStatement(temp, lista);
        }
        // An empty string means the stored row already matched every column.
        return "";
    }
}
