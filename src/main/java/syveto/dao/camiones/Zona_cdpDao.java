/*
 * Reads and writes rows of the camiones.zona_cdp table over JDBC, converting between Zona_cdp
 * objects and result rows. Each query method opens its own connection through
 * persistencia.connect(server), binds parameters through PreparedParams, and closes the result
 * set, statement and connection in its finally block. Most methods first reset lastQuery, then set
 * it to the SQL text with the values filled in, so a failure is logged with that text and callers
 * can read it through getLastQuery. SQL errors are logged and returned as -1 or null rather than
 * thrown. The join variant of findBy builds each row's map through a chain of getMapFromRS calls
 * across several DAOs.
 */
package syveto.dao.camiones;

import syveto.core.GenericDao;
import syveto.core.InjectorContainer;
import syveto.core.Join;
import syveto.core.JoinBuilder;
import syveto.core.ModelMap;
import syveto.core.Persistencia;
import syveto.core.PreparedParams;
import syveto.model.camiones.Zona_cdp;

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
import java.util.Objects;
import java.util.logging.Level;

public class Zona_cdpDao implements GenericDao<Zona_cdp>
{
    
    /**
     * Source of connections; every query method asks it for a fresh connection to the named server
     * and closes that connection before returning.
     */
    protected Persistencia persistencia;
    protected String server;
    /**
     * Shared by every method of this instance, so it only reflects the most recent call; edit
     * calls find internally, which overwrites it before the update text is stored.
     */
    protected String lastQuery = "";
    
    /**
     * Base count query used by getCount(cb); criteria are appended to it in the same way as in
     * findBy.
     */
    private static final String GET_COUNT = 
    "SELECT COUNT(*) FROM camiones.zona_cdp";
    
    /**
     * Base select that findBy(cb) extends with criteria; findAll runs it unchanged.
     */
    private static final String FIND_BY_BASE = 
    "SELECT * FROM camiones.zona_cdp";
    
    private static final String FIND_BY_ID =
    "SELECT * FROM camiones.zona_cdp WHERE idzona = ? ";
    
    /**
     * No column list, so the values follow the table's column order: null for the first column so
     * the database generates the key, then nombre, porcentaje_cdp, idpersonal, fechamod and
     * horamod, matching the binding order in create.
     */
    private static final String INSERT = 
    "INSERT INTO camiones.zona_cdp VALUES (null,?,?,?,?,?)";

    private static final String DELETE = 
    "DELETE FROM camiones.zona_cdp WHERE idzona = ? ";

    /**
    * Sentencia update que utiliza todos los campos, expcepto la llave primaria, para modificar
    * todos los valores de la tabla en base a la PK.
    */
    private static final String UPDATE = 
    "UPDATE camiones.zona_cdp SET nombre = ?, porcentaje_cdp = ?, "
        + "idpersonal = ?, "
        + "fechamod = ?, horamod = ? WHERE idzona = ?";

    /**
     * Built by Guice, which supplies the persistence helper and the server name bound under
     * "Server13".
     */
    @Inject
    public Zona_cdpDao(Persistencia persistencia,@Named("Server13")String server) 
    {
        this.persistencia = persistencia;
        this.server = server;
    }
    
    public String getLastQuery()
    {
        return lastQuery;
    }
      
    /**
     * Returns the generated key of the new row, the affected row count if the driver returns no
     * key, or -1 on an SQLException.
     */
    @Override
    public long create(Zona_cdp o) 
    {
	lastQuery = "";
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
            // RETURN_GENERATED_KEYS is required, otherwise getGeneratedKeys below has no key to
            // read.
            ps = conn.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);

            PreparedParams pp = new PreparedParams(ps);

            int i = 1;
            pp.setString(i++, o.getNombre());
            pp.setDouble(i++,o.getPorcentaje_cdp());
            pp.setInt(i++,o.getIdpersonal());
            // A null date or time is bound as SQL null; otherwise the java.util.Date is converted
            // to the JDBC type through its millisecond value.
            pp.setDate(i++,
                    o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
            pp.setTime(i++, 
                    o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);

            //Obtenemos la cadena lastQuery para ser utilizada posteriormente.
            lastQuery = DBUtils.getQueryFromprepareStatement(INSERT, pp.getParamLIst());
            // key first holds the affected row count, for example 1; if the driver returns a
            // generated key such as 42, that value replaces it.
            long key = ps.executeUpdate();

            rs = ps.getGeneratedKeys();
            if(rs.next())
                key = rs.getLong(1);

            return key;

        }
		catch (SQLException ex)
		{
            // lastQuery was set before execution, so the log shows the exact statement that
            // failed.
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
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
     * Returns -1 when no row with the object's idzona exists or on an SQL error; otherwise returns
     * the row count from the full update of every non-key column.
     */
    @Override
    public int edit(Zona_cdp obj) 
    {
	lastQuery = "";
	Zona_cdp o;

	//Evitamos edición si el objeto que queremos editar no existe en BD.
            Zona_cdp original =  find(obj);

            if(original != null)
            {
                o = obj;
            }
            else
            {
               return -1;
            }

            PreparedStatement ps = null;
            ResultSet rs = null;
            Connection conn = persistencia.connect(server);
            try
            {
                ps = conn.prepareStatement(UPDATE);

                PreparedParams pp = new PreparedParams(ps);

                int i = 1;
                pp.setString(i++, o.getNombre());
                pp.setDouble(i++,o.getPorcentaje_cdp());
                pp.setInt(i++,o.getIdpersonal());
                pp.setDate(i++,
                        o.getFechamod() != null ? new java.sql.Date(o.getFechamod().getTime()) : null);
                pp.setTime(i++, 
                        o.getHoramod() != null ? new java.sql.Time(o.getHoramod().getTime()) : null);
                // The key is bound last because it fills the sixth placeholder, in the WHERE
                // clause of UPDATE.
                pp.setInt(i++,o.getIdzona());
                lastQuery = DBUtils.getQueryFromprepareStatement(UPDATE, pp.getParamLIst());

                int key = ps.executeUpdate();

                // executeUpdate returns a row count that is never negative, so after a successful
                // update lastQuery becomes the statement with only the changed columns, or an
                // empty string if nothing changed.
                if(key >= 0)
                {
                    lastQuery=this.getShortUpdate(original, o);
                }

                return key;

            }
            catch (SQLException ex)
            {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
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
     * Deletes by idzona only; returns 0 when no row matched and -1 on an SQL error.
     */
    @Override
    public int remove(Zona_cdp o) 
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
            pp.setInt(i++,o.getIdzona());

            //Obtenemos la cadena lastQuery para ser utilizada posteriormente.
            lastQuery = DBUtils.getQueryFromprepareStatement(DELETE, pp.getParamLIst());
            int key = ps.executeUpdate();

            return key;

        }
        catch (SQLException ex)
        {
                LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                    Thread.currentThread().getStackTrace());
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
     * Only the argument's idzona is used; the result is a new object built from the row. null is
     * returned both when no row matches and when the query fails, so callers cannot tell these
     * apart.
     */
    @Override
    public Zona_cdp find(Zona_cdp o) 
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
            pp.setInt(i++,o.getIdzona());

            //Obtenemos la cadena lastQuery para ser utilizada posteriormente.
            lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_ID, pp.getParamLIst());

            rs = ps.executeQuery();

            if (rs.next()) 
            {
                o = getEntityFromRS(rs);
            }
            else
            {
                return null;
            }

            return o;

        }
        catch (SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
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
    * A null JoinBuilder gives an empty list without touching the database. Any exception,
    * including the one thrown by getMapFromRS for a join without a DAO class, is logged and turned
    * into a null result.
    */
   @Override
   public List<ModelMap> findBy(CriteriaBuilder cb, JoinBuilder jb)
   {
	if(jb == null) {return new ArrayList<>();}
	lastQuery = "";

        ModelMap mm = null;
        List<ModelMap> list = new ArrayList<>();

        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	try
	{
            // Three shapes: no criteria runs the join SQL alone; criteria with values insert "
            // WHERE " before them; criteria with a null or empty value list are appended as they
            // are, so any leading keyword must come from getPreparedCriteria itself.
            if(cb == null)
            {
                ps = conn.prepareStatement(jb.toString());
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(jb.toString() + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(jb.toString() + cb.getPreparedCriteria());
            }

           int i = 1;
           if(cb != null)
           {
               if(cb.getValuesList() != null)
               {
                   //Obtenemos los valores pre parseados
                   for (Object value : cb.getValuesList())
                   {
                       // Values are bound in list order, so the list must follow the order of the
                       // placeholders in getPreparedCriteria.
                       ps.setObject(i++, value);
                   }
                   //Obetenemos la cadena lastQuery para ser utilizada posteriormente.
                   lastQuery = DBUtils.getQueryFromprepareStatement(jb.toString() + " WHERE " + 
                       cb.getPreparedCriteria(), cb.getValuesList());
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
			
           while (rs.next()) 
           {
		// A new iterator from the join list is passed for every row, so each row's mapping chain
		// starts again at the first join, with column index 1.
		mm = this.getMapFromRS(rs, 1, jb.getJoinList().iterator(), null);
                if(mm != null)
                {
                    list.add(mm);
                }
	   }
			
           return list;
        }
        catch (Exception ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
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
     * Same three statement shapes as the join variant, over FIND_BY_BASE. No matching rows give an
     * empty list, while an SQL error gives null.
     */
    @Override
    public List<Zona_cdp> findBy(CriteriaBuilder cb) 
    {
	lastQuery = "";

        Zona_cdp o = null;
        List<Zona_cdp> list = new ArrayList<Zona_cdp>();

        PreparedStatement ps = null;
	ResultSet rs = null;
        Connection conn = persistencia.connect(server);
	try
	{
            if(cb == null)
            {
                ps = conn.prepareStatement(FIND_BY_BASE);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps = conn.prepareStatement(FIND_BY_BASE + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps = conn.prepareStatement(FIND_BY_BASE + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                   //Obtenemos los valores pre parseados
                   for (Object value : cb.getValuesList())
                   {
                        ps.setObject(i++, value);
                   }
                   //Obetenemos la cadena lastQuery para ser utilizada posteriormente.
                   lastQuery = DBUtils.getQueryFromprepareStatement(FIND_BY_BASE + " WHERE " + 
                        cb.getPreparedCriteria(), cb.getValuesList());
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
        catch(SQLException ex)
        {
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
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
    public List<Zona_cdp> findAll() 
    {
    	// A null CriteriaBuilder selects the plain FIND_BY_BASE branch, so every row is returned.
    	return findBy(null);
    }
    
    /**
     * query is the base count SQL that criteria are appended to. The first column of the first row
     * is taken as the count: 0 if no row comes back, -1 on an SQL error.
     */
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
            if(cb == null)
            {
                ps  = conn.prepareStatement(query);
            }
            else if(cb.getValuesList() != null && !cb.getValuesList().isEmpty())
            {
                ps  = conn.prepareStatement(query + " WHERE " + cb.getPreparedCriteria());
            }
            else
            {
                ps  = conn.prepareStatement(query + cb.getPreparedCriteria());
            }

            int i = 1;
            if(cb != null)
            {
                if(cb.getValuesList() != null)
                {
                    //Obtenemos los valores pre parseados
                    for (Object value : cb.getValuesList())
                    {
                        ps.setObject(i++, value);
                    }
                    //Obetenemos la cadena lastQuery para ser utilizada posteriormente.

                    lastQuery = DBUtils.getQueryFromprepareStatement(
                        query + " WHERE " + cb.getPreparedCriteria(), cb.getValuesList());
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
			
            if(rs.next()) 
            {
                rows = rs.getInt(1);
            }
			
            return rows;
        }
	catch (SQLException ex) 
	{
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, lastQuery, 
                Thread.currentThread().getStackTrace());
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
		
    	// Counts the rows matching cb in zona_cdp through the GET_COUNT base query.
    	return getCount(cb, GET_COUNT);
    }
    
    @Override
    public int getCount() 
    {
    	// With null criteria, GET_COUNT runs without a WHERE clause, counting every row.
    	return getCount(null);
    }
    
    /**
     * Reads the database server's clock rather than the JVM's. This method leaves lastQuery as it
     * is, so its log entry uses the literal query text.
     */
    @Override
    public java.util.Date getCurrentDate() 
    {
	java.util.Date o;
	
	PreparedStatement ps = null;
	ResultSet rs = null;
	Connection conn = persistencia.connect(server);
	try
	{
            String query = "SELECT CURRENT_TIMESTAMP";
			
            ps = conn.prepareStatement(query);
			
            rs = ps.executeQuery();
		
            if(rs.next()) 
            {
                // Timestamp extends java.util.Date, so the value is returned directly and keeps
                // its fractional seconds.
                o = rs.getTimestamp(1);
            }
            else
            {
                return null;
            }
	
            return o;
        }
	catch (SQLException ex) 
	{
            LoggerUtils.printLog(this.getClass(), Level.SEVERE, ex, "SELECT CURRENT_TIMESTAMP", 
                Thread.currentThread().getStackTrace());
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
     * Reads the row the cursor is on, by column name; the caller must already have moved to it
     * with next(). A null result set gives null.
     */
    @Override
    public Zona_cdp getEntityFromRS(ResultSet rs) throws SQLException 
    {
	Zona_cdp o = null;
	if(rs != null)
	{
            o = new Zona_cdp();
                    o.setIdzona(rs.getInt("idzona"));
                    o.setNombre(rs.getString("nombre"));
                    o.setPorcentaje_cdp(rs.getDouble("porcentaje_cdp"));
                    o.setIdpersonal(rs.getInt("idpersonal"));
                    o.setFechamod(rs.getDate("fechamod"));
                    o.setHoramod(rs.getTime("horamod"));
			
            return o;
        }
	
	return null;
    }

    /**
     * When another DAO calls this, _current carries this entity's join and its alias; on the first
     * call the alias comes from the next join in the iterator. Columns are read by alias-qualified
     * label such as "z.idzona". index counts the six columns used here, so a chain that starts at
     * 1 hands 7 to the next DAO. The last DAO in the chain creates an empty ModelMap, and each
     * level adds its entity under its alias as the recursion returns. A null result set or
     * iterator gives null.
     */
    @Override
    public ModelMap getMapFromRS(ResultSet rs, int index, Iterator<Join> join, Join _current) 
                throws SQLException, InstantiationException, IllegalAccessException
    {
	ModelMap mc = null;

        Zona_cdp o = null;
	if(rs != null && join != null)
	{
			String alias = null;
			if(_current != null){
				alias = _current.getAlias();
			}else{
				if(join.hasNext()){
					Join j = join.next();
					alias = j.getAlias();
				}
			}

            o = new Zona_cdp();
                    o.setIdzona(rs.getInt(alias + "." + "idzona"));
			index++;
                    o.setNombre(rs.getString(alias + "." + "nombre"));
			index++;
                    o.setPorcentaje_cdp(rs.getDouble(alias + "." + "porcentaje_cdp"));
			index++;
                    o.setIdpersonal(rs.getInt(alias + "." + "idpersonal"));
			index++;
                    o.setFechamod(rs.getDate(alias + "." + "fechamod"));
			index++;
                    o.setHoramod(rs.getTime(alias + "." + "horamod"));
			index++;

			//Si quedan joins, el siguiente dao arma el resto del mapa.
			if(join.hasNext()){
				Join j = join.next();
				if (j.getDao() == null) {
					// Every Join after the first must name its DAO class, because that class is
					// fetched from the injector to map its part of the row.
					throw new RuntimeException("Clase dao no puede ser nula al armar un join, verificar JoinBuilder.");
				}
				GenericDao dao = (GenericDao) InjectorContainer.getInject().getInstance(j.getDao());
				// Passes the same iterator on, so the called DAO continues with the joins after j.
				mc = dao.getMapFromRS(rs, index, join, j);
			}else
				mc = new ModelMap(new HashMap<String,Object>());
			
			//ascosiar su modelo al objeto ModelMap actual.
			mc.addModel(alias, o);

            return mc;
        }

		return null;
    }
	
	/**
	 * Compares before and after field by field and lists only the columns that differ. For
	 * example, if only nombre changes from "A" to "B" with id 5, the result is UPDATE
	 * camiones.zona_cdp SET nombre = 'B' WHERE idzona = 5, with values filled in by DBUtils. If
	 * nothing differs, it returns an empty string.
	 */
	private String getShortUpdate(Zona_cdp before, Zona_cdp after) throws SQLException
	{
		/* Se arma una CADENA con el UPDATE que solo incluye los campos modificados, 
		con un "?" por cada parametro, y una LISTA con los valores correspondientes.
		
		Con la CADENA y la LISTA se obtiene el valor de lastQuery haciendo uso del metodo
		getQueryFromprepareStatement de la clase DBUtils.
		*/
		
		ArrayList<Object> lista = new ArrayList<>();
		
		String temp = "UPDATE camiones.zona_cdp SET ";
		
		// In edit, original was fetched by after's idzona, so this branch normally adds nothing.
		if(before.getIdzona() != after.getIdzona())
		{
			temp += "idzona = ?, ";
			lista.add(after.getIdzona());
		}
                                // Objects.equals treats two nulls as equal, and only one null as a
                                // change.
                                if(!Objects.equals(before.getNombre(), after.getNombre()))
                {
                        temp += "nombre = ?, ";
                        lista.add(after.getNombre());
                }
                                if(before.getPorcentaje_cdp() != after.getPorcentaje_cdp())
                {
                        temp += "porcentaje_cdp = ?, ";
                        lista.add(after.getPorcentaje_cdp());
                }
                                if(before.getIdpersonal() != after.getIdpersonal())
                {
                        temp += "idpersonal = ?, ";
                        lista.add(after.getIdpersonal());
                }
                                // Handles a non-null before value that differs from after,
                                // including when after is null.
                                if(before.getFechamod() != null && !before.getFechamod().equals(after.getFechamod()))
                {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                }
                else if(before.getFechamod() != after.getFechamod() && 
                                (before.getFechamod() == null || after.getFechamod() == null))
                {
                        temp += "fechamod = ?, ";
                        lista.add(after.getFechamod());
                }
                                if(before.getHoramod() != null && !before.getHoramod().equals(after.getHoramod()))
                {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                }
                else if(before.getHoramod() != after.getHoramod() && 
                                (before.getHoramod() == null || after.getHoramod() == null))
                {
                        temp += "horamod = ?, ";
                        lista.add(after.getHoramod());
                }

		// The text is unchanged only when no column differed; then no statement is built.
		if(!temp.equals("UPDATE camiones.zona_cdp SET "))
		{
			//Elimina la ultima coma que sale en la ultima linea de codigo
			temp = temp.substring(0, temp.length()-2);
			
			temp += " WHERE idzona = ?";
			// The key value is added last so it matches the final placeholder, after the changed
			// column values in the order they were added.
			lista.add(after.getIdzona());
			
			return DBUtils.getQueryFromprepareStatement(temp, lista);		
		}
		
		return "";
	}
}
